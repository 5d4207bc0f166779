/*
 * Opens RateDialog from the given MainActivity on each click, passing a fixed package name, app
 * name and title under the extra keys RateDialog reads.
 */
package com.brabelor.rateus;

import android.content.Intent;
import android.view.View;

class FeedbackRatingClickListener implements View.OnClickListener{

    final MainActivity activity;

    FeedbackRatingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, RateDialog.class);
        i.putExtra("packagename", "com.example.newsapp");
        i.putExtra("Appname", "Sample News");
        i.putExtra("FeedbackString", "Feedback & Rating");
        activity.startActivity(i);
    }


}
