/*
 * Inflates the settings layout and returns it; its setup and listener methods are empty, so no
 * views are looked up and no clicks are handled.
 */
package com.news.carindia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.news.carindia.R;

public class NotificationHub extends Fragment {
	
	@Override
	public  View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle){
		View view = inflater.inflate(R.layout.fragment_setting, null);
		initialiseContents(view);
		setListeners();
		return view;
	}
	private void initialiseContents(View view) {
		
	}

	private void setListeners() {
		
	}

}
