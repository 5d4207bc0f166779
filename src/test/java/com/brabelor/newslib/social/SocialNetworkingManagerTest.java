/*
 * Drives SocialNetworkingManager for each share type under Robolectric and checks what it leaves
 * behind: the next intent the activity started, the latest toast, or the latest dialog. A fresh
 * SocialBundle is filled in setUp. The share helper builds a new manager for every call, so each
 * share reads the same bundle values. Started intents are popped off the shadow activity's queue
 * one at a time, so a share that starts nothing yields null, as the WHATSAPP case expects. The
 * Twitter test depends on TwitterSession state persisting within the test, so the second manager
 * finds the token stored before it.
 */
package com.brabelor.newslib.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.brabelor.newslib.social.SocialNetworkingManager.SocialNetworkType;
import com.brabelor.newslib.social.twitter.TwitterDialog;
import com.brabelor.newslib.social.twitter.TwitterSession;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import support.Host;
import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworkingManagerTest {

    Activity activity;
    /**
     * JUnit creates a new instance per test method, so this bundle starts empty each time until
     * setUp fills it.
     */
    SocialBundle bundle = new SocialBundle();

    /**
     * Runs once per class, before any activity is built; the twitter test later polls through
     * Host.await.
     */
    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the manager's dialogs
        // and toasts have a live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bundle.app_name = "Car India";
        bundle.PostMessage = "New hatchback launched";
        bundle.caption = "News";
        bundle.ulink = "http://www.motorsnews.example/a/1";
        bundle.plink = "http://www.motorsnews.example/a/1.png";
        bundle.twitter_consumer_key = "consumer";
        bundle.twitter_secret_key = "consumer-secret";
        bundle.twitter_callback_url = "carindia://twitter";
    }

    /**
     * Runs one share and returns the next intent the activity started, or null if none is queued;
     * each call pops one intent, so the results of several shares in a test stay separate.
     */
    Intent share(SocialNetworkType type) {
        new SocialNetworkingManager(activity, type, bundle).doSocialNetworking();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * True only when the dialog is showing and some view in its window matches;
     * FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case, so a longer
     * line containing it also counts.
     */
    static boolean shows(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return dialog.isShowing() && !found.isEmpty();
    }

    /** E-mail, SMS and "more" start their intents with the bundle's text. */
    @Test
    public void emailSmsAndMore() {
        Intent mail = share(SocialNetworkType.EMAIL);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Car India", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("New hatchback launched", mail.getStringExtra(Intent.EXTRA_TEXT));

        Intent sms = share(SocialNetworkType.MESSAGE);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("New hatchback launched", sms.getStringExtra("sms_body"));

        Intent chooser = share(SocialNetworkType.MORE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // MORE wraps the send intent in a chooser, so type and title are read from the inner
        // intent in EXTRA_INTENT, not from the chooser itself.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", inner.getType());
        assertEquals("News", inner.getStringExtra(Intent.EXTRA_TITLE));
    }

    /** WhatsApp is refused with a toast until installed, then shared through a chooser. */
    @Test
    public void whatsApp() {
        // With no package of that name installed, nothing is started and a toast is shown instead.
        assertNull(share(SocialNetworkType.WHATSAPP));
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // Registering a PackageInfo with the shadow package manager makes the next share find the
        // package as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The installed case also goes through a chooser, whose inner intent is addressed to the
        // package directly.
        Intent inner = share(SocialNetworkType.WHATSAPP).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", inner.getPackage());
        assertEquals("New hatchback launched", inner.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Facebook and Google+ share through their stand-ins. */
    @Test
    public void facebookAndGooglePlus() {
        Intent fb = share(SocialNetworkType.FACEBOOK);
        assertEquals("Car India", fb.getStringExtra(Intent.EXTRA_SUBJECT));
        // The FACEBOOK text is PostMessage and ulink joined by a single space.
        assertEquals("New hatchback launched http://www.motorsnews.example/a/1", fb.getStringExtra(Intent.EXTRA_TEXT));

        new SocialNetworkingManager(activity, SocialNetworkType.GOOGLEPLUS, bundle).doSocialNetworking();
        // GOOGLEPLUS is started for a result, so it lands on the for-result queue rather than the
        // one share() reads; the request code expected is 0.
        IntentForResult plus = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, plus.requestCode);
        assertTrue(plus.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("New hatchback launched"));
    }

    /** Twitter without a session starts authorisation; with a stored one the user is welcomed back. */
    @Test
    public void twitter() {
        new SocialNetworkingManager(activity, SocialNetworkType.TWITTER, bundle).doSocialNetworking();
        // Without a stored session, the login dialog appears asynchronously, hence the polling
        // wait rather than an immediate check.
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof TwitterDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Storing a token persists a session, so the next manager finds a logged-in user and
        // greets them with an AlertDialog instead of opening the login dialog.
        new TwitterSession(activity).storeAccessToken(new AccessToken("1-token", "secret"), "carfan");
        new SocialNetworkingManager(activity, SocialNetworkType.TWITTER, bundle).doSocialNetworking();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(shows(dialog, "Welcome : carfan"));
    }
}
