/*
 * Receives GCM callbacks for registration, messages, deleted-message counts and errors, and
 * reports status through CommonUtilities. generateNotification stores each message under a
 * time-derived id. It then posts a notification whose tap opens the splash activity and whose
 * Share action broadcasts SHARE_ACTION, the action ANotificationReceiver handles. The tap and the
 * share carry the same message, id and payload. On registration the id is stored in
 * UserRegistration.regId and, when online, sent to the server on a background thread. That thread
 * records success in the default shared preferences.
 */
package com.news.carindia.android;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.news.carindia.R;
import com.news.carindia.activity.SplashActivity;
import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.brabelor.newslib.utilities.MyLog;
import com.brabelor.newslib.utilities.Utilities;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	/**
	 * Static and set in onRegistered; the sending thread in savePushNotificationDetails reads it
	 * for shared preferences, so the assignment must come first.
	 */
	static Context context;
	Utilities mtuils;
	ServerUtilities serverutility = new ServerUtilities(context);
	private static final String SHARE_ACTION = "android.intent.action.CI_SHARE_ACTION";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		try {
			this.context = context;
			mtuils = new Utilities(context);
			Log.i(TAG, "Device registered: regId = " + registrationId);
			CommonUtilities.displayMessage(context,
					getString(R.string.gcm_registered));
			// The id is read back from GCMRegistrar rather than taken from the argument. It must
			// be set before savePushNotificationDetails, whose thread sends
			// UserRegistration.regId.
			UserRegistration.regId = GCMRegistrar.getRegistrationId(this);
			 savePushNotificationDetails();
			 Log.v(TAG, UserRegistration.regId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method called on device unregistred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// The check only logs; nothing is sent to the server on unregistration.
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		Log.i(TAG, "Received message");
		String link= null;
		// The deeplinking extra is optional, but a message without a body extra creates no
		// notification.
		if (intent.getExtras().containsKey("deeplinking"))
			link = intent.getExtras().getString("deeplinking");
		MyLog.e("Received notification", "Notification");
		if (intent.getExtras().containsKey("body")) {
			String message = intent.getExtras().getString("body");
			Log.i(TAG, "Received message " + message);
			// The third argument becomes the payload. It is the deep link when that is present and
			// is neither empty nor the text "null"; otherwise it is the message itself. For
			// example, deeplinking "null" with body "Hi" gives payload "Hi".
			if (link != null)
			{
				if (!link.equalsIgnoreCase("")
						&& !link.equalsIgnoreCase("null"))
				{
					 generateNotification(context, message, link);
				} else {
					generateNotification(context, message, message);
				}
			} else {
				generateNotification(context, message, message);
			}
		}

		
		MyLog.e("Received notification", "Notification");
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// The count is formatted into the string resource, and the resulting text is used as both
		// message and payload.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message,message);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		Log.v(TAG, errorId);
		
		CommonUtilities.displayMessage(context, getString(
				R.string.gcm_recoverable_error, errorId));

		// Retrying is left to the base class decision.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * The stored row, the notification id and both PendingIntent request codes all share notId.
	 * Each call therefore gets its own pending intents, and a tap or share can be matched to the
	 * saved row.
	 */
	public static void generateNotification(Context context,
			String message, String carnintdialink) {

		// Casting the millisecond clock to int keeps its low 32 bits, so the id can be negative.
		// Two calls in the same millisecond get the same id, and the later notification replaces
		// the earlier one.
		int notId = (int) System.currentTimeMillis() ;
		String notIdstr = Integer.toString(notId);
		DatabaseHelper_Notification mDatabaseHelperNote = new DatabaseHelper_Notification(
				context);
		mDatabaseHelperNote.insertNotification(message, notId);
	
		NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
		
		Intent resultIntent = new Intent(context, SplashActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		resultIntent.putExtra("fromNotification", true);
		resultIntent.putExtra("NotificationMessage", message);
		resultIntent.putExtra("NOTIFICATION_PAYLOAD", carnintdialink);
		resultIntent.putExtra("SharingType", "View");
		resultIntent.putExtra("NotificationId", String.valueOf(notId));
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				notId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		
		// No component is set, so this reaches whichever receiver listens for SHARE_ACTION. The
		// bundle keys match those ANotificationReceiver reads.
		Intent share = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("carindia_2", message);
		bundle.putString("carindia_22", notIdstr);
		bundle.putString("carindia_222", carnintdialink); 
		share.putExtras(bundle);
		share.setAction(SHARE_ACTION);
		

		PendingIntent shareIntent = PendingIntent.getBroadcast(context,notId,share,PendingIntent.FLAG_UPDATE_CURRENT);
		
	
		// large notification icon
		Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_launcher_car_lib_small)
				.setLargeIcon(bitmap)
				.setContentTitle("CarIndia").setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setContentIntent(resultPendingIntent)
				.addAction(0, "Share", shareIntent)
				.setAutoCancel(true);
	
		// NotificationSound defaults to true, so the bundled raw sound plays unless the preference
		// was turned off. When it is off, only the vibrate default is applied.
		if (new Utilities(context).getFromPreferences(
				"NotificationSound", true)){
			
			Uri soundUri = Uri.parse("android.resource://com.news.carindia/"
					+ R.raw.notification);
			builder.setSound(soundUri);
		}
		else 
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		mNotificationManager.notify(notId,builder.build());

	}

	public void savePushNotificationDetails() {
		// This reads mtuils, so onRegistered must create it first. When offline nothing is sent
		// and the local flag stays unset.
		if (mtuils.isOnline()) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					Boolean result;
					try {
						// Sending is skipped when no registration id was obtained.
						if (UserRegistration.regId != null
								&& !UserRegistration.regId.equals("")) {
							result = serverutility
									.SendDataToServer(UserRegistration.regId);
							// The flag is written only when the server reports success; failures
							// and exceptions leave it unchanged.
							if (result) {
										SharedPreferences preferences = PreferenceManager
												.getDefaultSharedPreferences(context);
										SharedPreferences.Editor editor = preferences.edit();
										editor.putBoolean("UserRegistration_Local", true);
										editor.commit();
										
								}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

}
