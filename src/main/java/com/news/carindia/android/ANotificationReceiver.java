/*
 * Handles the broadcast sent by a notification's Share action. When the action matches, it copies
 * the message, id and payload from the broadcast extras into a splash-activity intent marked as a
 * share and starts it. For every action it then closes the notification shade.
 */
package com.news.carindia.android;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.news.carindia.activity.SplashActivity;

public class ANotificationReceiver extends BroadcastReceiver {
	
	
	private Bundle bundle;
	private BroadcastReceiver reciver;
	private static final String SHARE_ACTION = "android.intent.action.CI_SHARE_ACTION";
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		Bundle bundle = intent.getExtras();
		Intent share = new Intent(context, SplashActivity.class);
		if (SHARE_ACTION.equals(action)) {
			// These keys are the ones generateNotification puts into the share broadcast, so a
			// broadcast with this action is expected to carry extras.
			share.putExtra("NotificationMessage", bundle.getString("carindia_2"));
			share.putExtra("NotificationId", bundle.getString("carindia_22"));
			share.putExtra("NOTIFICATION_PAYLOAD", bundle.getString("carindia_222"));
			share.putExtra("SharingType", "Share");
			// NEW_TASK is required because a receiver's context is not an activity.
			share.addFlags(	Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				
			context.startActivity(share);
		
		}

		
		// This runs for every action, not only shares, so the shade closes and the started
		// activity is visible.
		Intent closeNotificationShade = new Intent(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.sendBroadcast(closeNotificationShade);

	}
}
