// Stand-in for the GCM client library's GCMBroadcastReceiver: passes each c2dm intent it receives
// to the intent service its subclass names.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
    }

    protected abstract String getGCMIntentServiceClassName(Context context);
}
