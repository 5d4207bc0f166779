/*
 * Shares a SocialBundle through one network chosen at construction. doSocialNetworking dispatches
 * on the type to a private method that either starts an Android intent, opens the Facebook share
 * dialog, or runs the Twitter flow through TwitterManager. The Twitter manager is kept in a field,
 * so repeated Twitter shares on the same instance reuse its state. When a stored Twitter token
 * exists, a dialog built in code lets the user post, switch account or cancel. Otherwise
 * authorization starts straight away.
 */
package com.brabelor.newslib.social;

import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.brabelor.newslib.social.twitter.TwitterManager;

public class SocialNetworkingManager {

	public enum SocialNetworkType {
		FACEBOOK, TWITTER, EMAIL, WHATSAPP, MESSAGE, GOOGLEPLUS,MORE

	}

	public static final String TAG = SocialNetworkingManager.class
			.getSimpleName();
	Activity activity;
	SocialNetworkType socialNetworkType;
	SocialBundle socialBundle;
	/**
	 * Created lazily on the first Twitter share and reused after that. ShowContinueDialog replaces
	 * it with a fresh instance when the user switches account.
	 */
	TwitterManager twitterManager;

	public SocialNetworkingManager(Activity activity,
			SocialNetworkType socialNetworkType, SocialBundle socialEntity) {
		this.activity = activity;
		this.socialNetworkType = socialNetworkType;
		this.socialBundle = socialEntity;
	}

	public void doSocialNetworking() {
		callMethod();
	}

	private void callMethod() {
		// Every enum constant has a case. A null socialNetworkType makes the switch itself throw
		// NullPointerException.
		switch (socialNetworkType) {
		case FACEBOOK:
			doSocialNetworkingWithFacebook();
			break;
		case TWITTER:
			doSocialNetworkingWithTwitter();
			break;
		case EMAIL:
			doSocialNetworkingWithEmail();
			break;
		case WHATSAPP:
			doSocialNetworkingWithWhatsApp();
			break;
		case MESSAGE:
			doSocialNetworkingWithMessage();
			break;
		case MORE:
			doSocialNetworkingWithOthers();
			break;
		case GOOGLEPLUS:
			doSocialNetworkingWithGooglePlus();
			break;
		}
	}

	/**
	 * Sends app_name as the subject and PostMessage as the body. Any exception, such as no app
	 * handling ACTION_SEND, is printed and reported with a short toast instead of propagating.
	 */
	private void doSocialNetworkingWithEmail() {
		try {
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					socialBundle.app_name);
			emailIntent.setType("text/image");
			emailIntent
					.putExtra(android.content.Intent.EXTRA_TEXT, socialBundle.PostMessage);
			activity.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "Email is not available",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void doSocialNetworkingWithFacebook() {

		// When the SDK says the link share dialog cannot be shown, the method returns without any
		// feedback. Null bundle fields are skipped, so the builder keeps its own defaults for
		// them.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();

			if (socialBundle.app_name != null)
				linkBuilder.setContentTitle(socialBundle.app_name);

			if (socialBundle.PostMessage != null)
				linkBuilder.setContentDescription(socialBundle.PostMessage);

			// ulink becomes the shared link and plink the preview image, both parsed as Uri.
			if (socialBundle.ulink != null)
				linkBuilder.setContentUrl(Uri.parse(socialBundle.ulink));

			if (socialBundle.plink != null)
				linkBuilder.setImageUrl(Uri.parse(socialBundle.plink));

			ShareLinkContent shareLinkContent = linkBuilder.build();
			ShareDialog.show(activity, shareLinkContent);
		}
	}

	private void doSocialNetworkingWithGooglePlus() {
		Intent shareIntent = null;

		// The intent is built by PlusShare with plain text, the post message and a fixed content
		// URL.
		shareIntent = new PlusShare.Builder(activity)
 				.setType("text/plain")
				.setText(socialBundle.PostMessage)
				.setContentUrl(
						Uri.parse("https://developers.google.com/+/"))
				.getIntent();

		// Request code 0 is used, and this class does not read the result.
		activity.startActivityForResult(shareIntent, 0);

	}

	/**
	 * Opens the SMS app with the message prefilled and no recipient. This call has no try/catch,
	 * unlike the email path, so a missing handler surfaces as an exception to the caller.
	 */
	private void doSocialNetworkingWithMessage() {
		String message = socialBundle.PostMessage;
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("sms_body", message);
		smsIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(smsIntent);
	}

	private void doSocialNetworkingWithOthers() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, socialBundle.app_name);
		shareIntent.putExtra(Intent.EXTRA_TEXT, socialBundle.PostMessage);
		shareIntent.putExtra(Intent.EXTRA_TITLE, socialBundle.caption);
		shareIntent.setType("text/plain");
		// Wrapping the intent in a chooser makes the system list every app that accepts
		// text/plain, even when the user has picked a default.
		activity.startActivity(Intent.createChooser(shareIntent,
				"Share via..."));
	}

	private void doSocialNetworkingWithTwitter() {
		if(twitterManager == null ) {
			twitterManager = new TwitterManager(activity,socialBundle);
		}
		// The tweet text is set before either branch, so it is ready whether posting happens now
		// or after authorization completes.
		twitterManager.setTweetData(socialBundle.PostMessage);
		if (twitterManager.isAccessTokenAvailable()) {
			// id 1 tells ShowContinueDialog that the Twitter branches should act.
			ShowContinueDialog(twitterManager.getTwitterUserName(), 1);
		} else {
			twitterManager.authorize();
		}

	}

	private void doSocialNetworkingWithWhatsApp() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		String shareBody = null;
		if (socialBundle.PostMessage != null)
			shareBody = socialBundle.PostMessage;
		else
			shareBody = socialBundle.PostMessage;

		// Restricting the intent to WhatsApp's package means the chooser offers only that app,
		// once isPackageExisted has confirmed it is installed.
		intent.setPackage("com.whatsapp");

		if (intent != null) {
			if (isPackageExisted("com.whatsapp")) {
				intent.putExtra(android.content.Intent.EXTRA_TEXT,socialBundle.PostMessage);
				activity.startActivity(Intent.createChooser(intent, "Share via..."));
			} else {
				Toast.makeText(activity, "Whatsapp is not installed",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Scans all installed applications, with flags 0, for an exact package-name match. It returns
	 * false when the list is empty or has no match.
	 */
	public boolean isPackageExisted(String targetPackage) {
		List<ApplicationInfo> packages;
		PackageManager pm;

		pm = activity.getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	/**
	 * Builds the dialog layout in code as a vertical column: a row holding the Twitter icon and
	 * welcome text, then Continue, Switch user and Cancel buttons. Only id 1 triggers work; any
	 * other id just closes the dialog.
	 */
	public void ShowContinueDialog(String twitterUserName, final int id) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);

		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout dialogLaout = new LinearLayout(activity);
		dialogLaout.setOrientation(LinearLayout.VERTICAL);
		dialogLaout.setGravity(Gravity.LEFT);
		dialogLaout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		alertDialogBuilder.setView(dialogLaout);
		alertDialogBuilder.setCancelable(true);

		// The dialog is created before its views are added. This still works because the views go
		// into dialogLaout, the same layout object already handed to the builder.
		final AlertDialog dialog = alertDialogBuilder.create();

		TextView txtTermsCondition = new TextView(activity);
		// With a null user name the text view stays empty, but the icon and buttons still show.
		if (twitterUserName != null)
			txtTermsCondition.setText("Welcome : " + twitterUserName);
		txtTermsCondition.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 25));
		txtTermsCondition.setGravity(Gravity.CENTER);
		txtTermsCondition.setTextColor(Color.WHITE);
		txtTermsCondition.setMaxLines(2);
		txtTermsCondition.setEllipsize(TruncateAt.END);
		txtTermsCondition.setTextSize(16);

		LinearLayout layoutLogoText = new LinearLayout(activity);
		layoutLogoText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layoutLogoText.setOrientation(LinearLayout.HORIZONTAL);
		layoutLogoText.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imgTerms = new ImageView(activity);
		imgTerms.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 75));
		imgTerms.setImageResource(socialBundle.res_drawable_twitter_icon);

		layoutLogoText.addView(imgTerms);
		layoutLogoText.addView(txtTermsCondition);

		dialogLaout.addView(layoutLogoText);

		Button btnContinue = new Button(activity);
		btnContinue.setText("Continue");
		btnContinue.setTextSize(16);
		dialogLaout.addView(btnContinue);

		Button btnChangeUser = new Button(activity);
		btnChangeUser.setText("Sign in as different user");
		btnChangeUser.setTextSize(16);
		dialogLaout.addView(btnChangeUser);

		Button btnCancel = new Button(activity);
		btnCancel.setText("Cancel");
		btnCancel.setTextSize(16);
		dialogLaout.addView(btnCancel);

		btnContinue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog first, so it closes even if the following
				// Twitter call fails.
				dialog.dismiss();
				if (id == 1) {
					twitterManager.postMessage(socialBundle.PostMessage);
				} else if (id == 2) {
				}
			}
		});

		btnChangeUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (id == 1) {
					// Clears the stored token before building a new manager. This way authorize()
					// cannot reuse the old account, and the new manager gets the tweet text again
					// before authorizing.
					twitterManager.resetAccessToken();
					twitterManager = null;
					twitterManager = new TwitterManager(activity, socialBundle);
					twitterManager.setTweetData(socialBundle.PostMessage);
					twitterManager.authorize();
				} else if (id == 2) {
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// show alert dialog
		dialog.show();
	}

}
