package com.news.carindia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens BaseActivity with every extra of its own intent (a notification's message,
 * sharing type, id and payload) and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
