/*
 * Shows the main screen with a button that opens the rating dialog on demand. It also counts app
 * launches in the default shared preferences and opens the same dialog once, on the launch that
 * reaches the target count.
 */
package com.brabelor.rateus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

public class MainActivity extends Activity {

    Typeface typeface;


    /**
     * Each call raises the stored "AppOpenCount" by one until it is one below the target. On the
     * next call it stores the target and opens the dialog, and after that the equal count stops
     * any further change. With a target of 5 and no stored count, the first four calls store 1 to
     * 4, the fifth stores 5 and shows the dialog, and later calls do nothing.
     */
    public void callRatingDialog(int RatingAfterCount) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        try {

            int launchcount = preferences.getInt("AppOpenCount", 0);

            if (RatingAfterCount != launchcount) {
                if (RatingAfterCount == launchcount + 1) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("AppOpenCount", RatingAfterCount);
                    // The count is committed before the dialog starts, so a crash or exit in the
                    // dialog cannot make it appear again.
                    editor.commit();

                    Intent i = new Intent(this, RateDialog.class);
                    i.putExtra("packagename", "package name");
                    i.putExtra("Appname", "App name");
                    i.putExtra("FeedbackString", "Feedback & Rating");
                    startActivity(i);
                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("AppOpenCount", launchcount + 1);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        Button btnFeedbackRating = (Button) findViewById(R.id.xbtnFeedbackRating);
        btnFeedbackRating.setOnClickListener(new FeedbackRatingClickListener(this));
        // Runs on every onCreate, so any re-creation of this activity also counts as a launch.
        callRatingDialog(5);
    }
}
