/*
 * Tests the rate-us flow: how RateDialog routes each chosen rating, how Feedback validates input
 * and what mail it composes, and when MainActivity's launch count starts the dialog. Both screens
 * are started with the same extras from rateIntent. The results are read from the shadow
 * activity's queue of started intents, one intent per check.
 */
package com.brabelor.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    /**
     * The extras both screens read: the app name and heading are passed on to Feedback, and
     * packagename ends the store URL checked below.
     */
    private static Intent rateIntent() {
        Intent i = new Intent();
        i.putExtra("packagename", "com.news.carindia");
        i.putExtra("Appname", "Car India");
        i.putExtra("FeedbackString", "Feedback & Rating");
        return i;
    }

    /** poor and average lead to Feedback with name and heading; good opens the store page. */
    @Test
    public void rateDialogChoices() {
        RateDialog dialog = Robolectric.buildActivity(RateDialog.class, rateIntent()).setup().get();
        // Each of the two lower ratings must forward the name and heading to Feedback; every click
        // pops its own intent.
        for (int id : new int[]{R.id.xlinlayPoor, R.id.xlinlayMedium}) {
            dialog.findViewById(id).performClick();
            Intent next = shadowOf(dialog).getNextStartedActivity();
            assertEquals(Feedback.class.getName(), next.getComponent().getClassName());
            assertEquals("Car India", next.getStringExtra("Appname"));
            assertEquals("Feedback & Rating", next.getStringExtra("FeedbackString"));
        }
        dialog.findViewById(R.id.xlinlayGood).performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the URL is checked, so the test holds for any store address that ends
        // with the package id.
        assertTrue(store.getData().toString().endsWith("details?id=com.news.carindia"));
    }

    /** empty and short comments are refused; a valid one is mailed with ratings and priority. */
    @Test
    public void feedbackSubmit() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class, rateIntent()).setup().get();
        EditText comment = feedback.findViewById(R.id.xedtxtComments);
        // An empty comment is refused first, and a non-empty one under 60 characters gets the
        // length message; neither starts an activity.
        feedback.findViewById(R.id.xbtnSubmit).performClick();
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        comment.setText("too short");
        feedback.findViewById(R.id.xbtnSubmit).performClick();
        assertEquals("Minimum 60 characters are required for this field.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((RatingBar) feedback.findViewById(R.id.xratingBarDesign)).setRating(4);
        ((RatingBar) feedback.findViewById(R.id.xratingBarTechnical)).setRating(2);
        RadioButton high = feedback.findViewById(R.id.xradiobtnHigh);
        high.performClick();
        // 72 characters, which is over the 60 minimum.
        String text = "The news lists load well but the gallery pages could be quicker to open.";
        comment.setText(text);
        feedback.findViewById(R.id.xbtnSubmit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getData().toString());
        assertEquals("Car India Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body gives Design, Content, Technical and Priority before the comment; Content was
        // never set, so it reads 0, and the ratings print as whole numbers.
        assertEquals("Design: 4\nContent: 0\nTechnical: 2\nPriority: High\nComment: " + text,
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // Choosing High leaves Low unchecked, so the radio buttons behave as one group.
        assertFalse(((RadioButton) feedback.findViewById(R.id.xradiobtnLow)).isChecked());
    }

    /** the example opens RateDialog on the fifth launch only. */
    @Test
    public void mainActivityOpensRatingOnFifthLaunch() {
        // Each pass builds a new MainActivity while the launch count carries over between builds,
        // so only the fifth setup starts RateDialog; the sixth shows that it isn't repeated.
        for (int launch = 1; launch <= 6; launch++) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            if (launch == 5) {
                assertEquals(RateDialog.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull("launch " + launch, next);
            }
            // Each activity is destroyed before the next one is built, so only one instance is
            // live at a time.
            c.destroy();
        }
    }
}
