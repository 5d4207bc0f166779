/*
 * Settings screen with three actions: opening a rating activity, swapping the container for a
 * MyTagFragment on the back stack, and toggling a notification-sound flag. onCreateView inflates
 * the layout, initialiseContents looks up the views and builds Utilities, and setListeners then
 * wires the clicks. This order matters because the listeners use the fields that
 * initialiseContents fills.
 */
package com.news.carindia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.carindia.R;
import com.news.carindia.activity.BaseActivity;
import com.brabelor.newslib.utilities.Utilities;
import com.brabelor.rateus.RateDialog;

public class SettingFragment extends Fragment {
	
	private LinearLayout xlinlayManageNotification,xlinlayRateus;
	private TextView  txtCategoryName;
	private Utilities utility;
	private ImageView imgvwNotification;



	private void initialiseContents(View view) {
    	((BaseActivity)getActivity()).ivChangedImageView.setVisibility(View.GONE);
    	utility = new Utilities(getActivity());
    	
    	xlinlayRateus =(LinearLayout)view.findViewById(R.id.xlinlayRateus);
    	xlinlayManageNotification=(LinearLayout)view.findViewById(R.id.xlinlayManageNotification);
    	imgvwNotification=(ImageView)view.findViewById(R.id.imgvwNotification);

	}

	private void setListeners() {
		
		xlinlayRateus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The extras are keyed "packagename", "Appname" and "FeedbackString"; the package
                // name comes from the application context.
                Intent in = new Intent(getActivity(), RateDialog.class);
                in.putExtra("packagename", getActivity().getApplicationContext().getPackageName());
                in.putExtra("Appname", getActivity().getResources().getString(R.string.app_name));
                in.putExtra("FeedbackString", "Feedback and Rating");
                startActivity(in);
                
			}
		});
          xlinlayManageNotification.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The new fragment gets tag_homecheck set to false. It replaces the container and
				// is pushed onto the back stack under the same tag string, so its back press
				// returns here.
				MyTagFragment myTagFragment = new MyTagFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean(getString(R.string.tag_homecheck), false);
				myTagFragment.setArguments(bundle);
				getFragmentManager().beginTransaction().replace(R.id.container, myTagFragment, getString(R.string.fragment_My_Tags)).addToBackStack(getString(R.string.fragment_My_Tags)).commit();
			}
		});
        imgvwNotification.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

                setNotificationSound();
			}
		});
	}
	
	@Override
	public  View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle){
		View view = inflater.inflate(R.layout.fragment_setting, null);
		initialiseContents(view);
		setListeners();
		return view;
	}

    /**
     * set notification sound ON/OFF
     */
    protected void setNotificationSound() {
        // Each tap flips the stored NotificationSound flag, reading a missing value as on, so the
        // first tap turns sound off. The icon changes and a toast names the new state.
        if(utility.getFromPreferences("NotificationSound",true)){
            utility.saveInPreferences("NotificationSound",false);
            imgvwNotification.setImageResource(R.drawable.on_);
            utility.showToast("Notification sound is OFF");
        }else{
            utility.saveInPreferences("NotificationSound",true);
            imgvwNotification.setImageResource(R.drawable.off_);
            utility.showToast("Notification sound is ON");
        }
    }

}
