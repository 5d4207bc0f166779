// Stand-in for the GCM client library's GCMBaseIntentService: dispatches the c2dm intents.
// REGISTRATION: registration_id (kept for GCMRegistrar.getRegistrationId) -> onRegistered,
// unregistered -> onUnregistered, error SERVICE_NOT_AVAILABLE -> onRecoverableError, other error -> onError.
// RECEIVE: message_type deleted_messages (total_deleted) -> onDeletedMessages, else onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    /**
     * This stub ignores the sender ids, which the real service keeps for retrying registration.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String regId = intent.getStringExtra("registration_id"), error = intent.getStringExtra("error");
        if (REGISTRATION.equals(intent.getAction())) {
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (intent.hasExtra("unregistered")) {
                regId = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, regId);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                // This stub ignores the return value, while the real service retries with backoff
                // when it is true.
                onRecoverableError(context, error);
            } else {
                onError(context, error);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages(context, Integer.parseInt(intent.getStringExtra("total_deleted")));
            } else {
                onMessage(context, intent);
            }
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onDeletedMessages(Context context, int total);

    protected abstract void onError(Context context, String errorId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }
}
