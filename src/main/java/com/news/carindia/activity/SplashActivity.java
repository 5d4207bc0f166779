package com.news.carindia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.news.carindia.android.UserRegistration;

/**
 * Launcher: opens BaseActivity with every extra of its own intent (a notification's message,
 * sharing type, id and payload) and finishes.
 * On a first launch (the registration form not yet saved) it also shows the registration form on top.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("UserRegistration", false))
            startActivity(new Intent(this, UserRegistration.class));
        finish();
    }
}
