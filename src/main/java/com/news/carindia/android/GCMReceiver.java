package com.news.carindia.android;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Implementation of GCMBroadcastReceiver that hard-codes the intent service to
 * be used to handle GCM events.
 */
public class GCMReceiver extends GCMBroadcastReceiver {

    @SuppressWarnings("hiding")
	private static final String TAG = "GCMBroadcastReceiver";
    
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getName();
    }

}
