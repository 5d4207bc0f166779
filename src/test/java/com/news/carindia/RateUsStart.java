/*
 * Launches the rate-us MainActivity again and again until a launch starts another activity, then
 * taps that activity's feedback-rating button. Each launch gets a fresh ActivityController, but
 * all launches share the app's default SharedPreferences, so the AppOpenCount read after each
 * launch carries over from one launch to the next. Each launch that opens nothing is torn down
 * before the next one is built.
 */
package com.news.carindia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.brabelor.rateus.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rate-us example's start (mvn -B -Pstart test -Dstart=RateUsStart): MainActivity launched
 * until its prompt opens, each launch's stored count and what it opens printed, then the example's
 * button tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsStart {

    /**
     * Gives "nothing" for null; otherwise gives the short class name followed by each extra as
     * key="value". The intent must name a component and carry extras.
     */
    static String opened(Intent intent) {
        if (intent == null)
            return "nothing";
        StringBuilder text = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : intent.getExtras().keySet())
            text.append(" ").append(key).append("=\"").append(intent.getStringExtra(key)).append("\"");
        return text.toString();
    }

    @Test
    public void start() {
        Intent opened = null;
        MainActivity activity = null;
        // The loop has no launch cap. It ends only on the first launch whose setup starts an
        // activity.
        for (int launch = 1; opened == null; launch++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            activity = controller.get();
            opened = shadowOf(activity).getNextStartedActivity();
            System.out.println("Launch " + launch + ": AppOpenCount="
                    + PreferenceManager.getDefaultSharedPreferences(activity).getInt("AppOpenCount", 0)
                    + ", opens " + opened(opened));
            // Only launches that opened nothing are destroyed, so the last activity stays alive
            // for the button lookup below.
            if (opened == null)
                controller.pause().stop().destroy();
        }
        // The button is looked up on the activity from the launch that opened the prompt.
        Button button = (Button) activity.findViewById(com.brabelor.rateus.R.id.xbtnFeedbackRating);
        button.performClick();
        System.out.println("Tap \"" + button.getText() + "\": opens "
                + opened(shadowOf(activity).getNextStartedActivity()));
    }
}
