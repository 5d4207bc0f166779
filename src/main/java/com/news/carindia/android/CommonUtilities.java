package com.news.carindia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the push service's status messages (GCMIntentService) to the user.
 */
public final class CommonUtilities {

	/** Callable from the service's worker thread: the Toast is shown on the main thread. */
	static void displayMessage(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
