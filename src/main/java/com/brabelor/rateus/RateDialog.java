/*
 * Shows three smiley choices and logs each tap as an analytics event with the choice's label. Poor
 * and Average open Feedback and pass on the app name and title this dialog received. Good opens
 * the store listing for the package name that came in the intent extras.
 */
package com.brabelor.rateus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelor.newslib.helper.AnalyticsHelper;

public class RateDialog extends Activity implements View.OnClickListener {

    TextView txtvwPoor, txtvwMedium, txtvwGood, txvwTitle, txvwRateus;
    LinearLayout linlayPoor, linlayMedium, linlayGood;
    /**
     * These "" defaults remain only when the intent has no extras; if the extras lack a key,
     * getString returns null instead.
     */
    String strPackageName = "";
    String strAppName = "";
    String strTitle = "";

    AnimationDrawable frameAnimation;

    private void setUpViews() {

        txvwTitle = (TextView) findViewById(R.id.xtxvwTitle);
        txtvwPoor = (TextView) findViewById(R.id.xtxtvwPoor);
        txtvwMedium = (TextView) findViewById(R.id.xtxtvwMedium);
        txtvwGood = (TextView) findViewById(R.id.xtxtvwGood);
        txvwRateus = (TextView) findViewById(R.id.xtxvwRateus);

        linlayPoor = (LinearLayout) findViewById(R.id.xlinlayPoor);
        linlayMedium = (LinearLayout) findViewById(R.id.xlinlayMedium);
        linlayGood = (LinearLayout) findViewById(R.id.xlinlayGood);

        linlayPoor.setOnClickListener(this);
        linlayMedium.setOnClickListener(this);
        linlayGood.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String strLabel = "";

        // Compares by identity against the three layouts bound in setUpViews, which are the only
        // views that register this listener.
        if (v == linlayPoor) {
            strLabel = "Poor";

            AnalyticsHelper.getInstance(this).TrackEvent("Rate us dialog",
                    "Smiley clicked", strLabel, null);


            // Passes the received app name and title on under the same keys that Feedback.onCreate
            // reads.
            Intent intent = new Intent(this, Feedback.class);
            intent.putExtra("Appname", strAppName);
            intent.putExtra("FeedbackString", strTitle);
            startActivity(intent);

        } else if (v == linlayMedium) {

            strLabel = "Average";

            AnalyticsHelper.getInstance(this).TrackEvent("Rate us dialog",
                    "Smiley clicked", strLabel, null);

            Intent intent = new Intent(this, Feedback.class);
            intent.putExtra("Appname", strAppName);
            intent.putExtra("FeedbackString", strTitle);
            startActivity(intent);

        } else if (v == linlayGood) {
            strLabel = "Good";
            AnalyticsHelper.getInstance(this).TrackEvent("Rate us dialog",
                    "Smiley clicked", strLabel, null);

            // The market URI is handled by an installed store app. If no app can handle it,
            // ActivityNotFoundException is thrown and the same listing is opened as a web URL
            // instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + strPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + strPackageName)));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_dialog);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strPackageName = extras.getString("packagename");
            strAppName = extras.getString("Appname");
            strTitle = extras.getString("FeedbackString");
        }
        // Binds views only after setContentView has inflated rate_us_dialog, since findViewById
        // searches that layout.
        setUpViews();
    }


}
