/*
 * Shows two descriptions, rendered from HTML string resources, next to two logos. Tapping a logo
 * builds a yes/no dialog; choosing yes opens the matching web address in a browser, but only while
 * online. onStart and onStop report the screen to the analytics helper.
 */
package com.news.carindia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.carindia.Constant.UrlConstant;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.R;
import com.brabelor.newslib.helper.AnalyticsHelper;

public class AboutUsFragment extends Fragment {

	TextView txtvwAboutusBrabelor, txtvwAboutus_Client, xtxtvwAboutusClient_title, xtxtvwAboutusBrabelor_title;
	private ImageView imgvwBrabelor_logo, imgvwClient_logo;
	AlertDialog.Builder RedirectConfirmationDialog;

	/**
	 * position 1 (the client logo) leads to UrlConstant.AppInfoUrl; any other value leads to
	 * BrabelorUrl. The builder is rebuilt on every tap, so the field always matches the last logo
	 * tapped, and callers must call show() themselves.
	 */
	final void createRedirectConfirmationDialog(final int position) {
		RedirectConfirmationDialog = new AlertDialog.Builder(getActivity());
		RedirectConfirmationDialog.setTitle(getResources().getString(R.string.app_name));
		if (position == 1) {
			RedirectConfirmationDialog.setMessage("Redirecting to www.motorsnews.example\n" + "Do you want to continue?");
		} else {
			RedirectConfirmationDialog.setMessage("Redirecting to www.appmaker.example\n" + "Do you want to continue?");
		}

		RedirectConfirmationDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				// Connectivity is checked when yes is pressed, not when the dialog opens. When
				// offline, only a toast appears and no browser is launched.
				if (((BaseActivity) getActivity()).utilities.isOnline()) {
					if (position == 1) {
						Uri uriUrl = Uri.parse(UrlConstant.AppInfoUrl);
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						startActivity(launchBrowser);
					} else {
						Uri uriUrl = Uri.parse(UrlConstant.BrabelorUrl);
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						startActivity(launchBrowser);
					}
				} else
					((BaseActivity) getActivity()).utilities.showToast(getActivity().getString(R.string.no_internet));

			}
		});

		RedirectConfirmationDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Also hides the activity's list/grid toggle icon, which this screen does not use.
	 */
	private void initialiseContents(View v) {
		((BaseActivity) getActivity()).ivChangedImageView.setVisibility(View.GONE);
		txtvwAboutus_Client = (TextView) v.findViewById(R.id.txtvwAboutus_Client);
		txtvwAboutusBrabelor = (TextView) v.findViewById(R.id.txtvwAboutusBrabelor);
		xtxtvwAboutusClient_title = (TextView) v.findViewById(R.id.txtvwAboutusClient_title);
		xtxtvwAboutusBrabelor_title = (TextView) v.findViewById(R.id.txtvwAboutusBrabelor_title);
		// Html.fromHtml turns the markup in the string resources into styled text.
		txtvwAboutusBrabelor.setText(Html.fromHtml(getResources().getString(R.string.brabelor_description)));
		txtvwAboutus_Client.setText(Html.fromHtml(getResources().getString(R.string.client_description)));
		xtxtvwAboutusClient_title.setText(getString(R.string.aboutus_client_title));

		imgvwBrabelor_logo = (ImageView) v.findViewById(R.id.imgvwBrabelor_logo);
		imgvwClient_logo = (ImageView) v.findViewById(R.id.imgvwClient_logo);

		imgvwClient_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createRedirectConfirmationDialog(1);
				RedirectConfirmationDialog.show();
			}
		});

		imgvwBrabelor_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createRedirectConfirmationDialog(2);
				RedirectConfirmationDialog.show();
			}
		});
		// Text colours are forced to white in code, so they override any colour the layout gives.
		txtvwAboutus_Client.setTextColor(Color.WHITE);
		txtvwAboutusBrabelor.setTextColor(Color.WHITE);
		xtxtvwAboutusClient_title.setTextColor(Color.WHITE);
		xtxtvwAboutusBrabelor_title.setTextColor(Color.WHITE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_about_us, null);
		initialiseContents(v);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start and stop calls use the same "About Us Activity" name, so the helper can pair them.
		AnalyticsHelper.getInstance(getActivity()).TrackScreenStarted("About Us");
		AnalyticsHelper.getInstance(getActivity()).onStart("UA-XXXXXXXX-X",
				"About Us Activity");
	}

	@Override
	public void onStop() {
		super.onStop();
		AnalyticsHelper.getInstance(getActivity()).TrackScreenStopped("About Us");
		AnalyticsHelper.getInstance(getActivity()).onStop("About Us Activity");
	}
}
