// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm). register answers as
// the GCM service would: the c2dm REGISTRATION intent, carrying a new registration_id, is broadcast
// to the app's own package, where its GCMBroadcastReceiver hands it to its GCMBaseIntentService,
// which keeps the id and calls onRegistered.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        context.sendBroadcast(new Intent(GCMBaseIntentService.REGISTRATION).setPackage(context.getPackageName())
                .putExtra("registration_id", UUID.randomUUID().toString()));
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).commit();
    }

    // Nothing marks the device registered on the app's server (setRegisteredOnServer is never called).
    public static boolean isRegisteredOnServer(Context context) {
        return false;
    }
}
