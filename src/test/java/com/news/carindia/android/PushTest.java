/*
 * These tests deliver GCM pushes as c2dm broadcasts to the app's own receiver, which starts
 * GCMIntentService. They then check what the service posted through a shadow of the application's
 * NotificationManager and what it stored in the notification database. push() runs first in each
 * test and waits until some notification exists. The View and Share tests then fire the
 * notification's PendingIntents and use open() to walk SplashActivity into BaseActivity, granting
 * the permission BaseActivity asks for. Only then do they look at BaseActivity's fragments or at
 * the next activity it starts.
 */
package com.news.carindia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.brabelor.newslib.template.ArticleCls;
import com.news.carindia.R;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.SplashActivity;
import com.news.carindia.fragment.HomeFragment;
import com.news.carindia.fragment.NewsDetailsDeepLinkingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

import support.Host;

/** A push posts a notification and keeps its message; the notification's View and Share. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Every push here carries this same deeplinking payload, and only the presence of a body
     * varies.
     */
    private static final String LINK = "{\"ApplinkId\":250314001,\"CategoryId\":101,\"CategoryName\":\"Home\",\"ClientName\":\"Car India\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void setUp() {
        // The server is started before every test, ahead of any push or launch.
        Host.startServer();
    }

    /** Each push goes as a c2dm RECEIVE broadcast through GCMReceiver to one GCMIntentService, in order. */
    private void push(Intent... pushes) {
        // One service instance is kept across all pushes. The first push creates it, and later
        // ones reuse it with the new intent. Start ids run 1, 2, … in push order, so two pushes
        // give startCommand(0, 1) and then startCommand(0, 2).
        ServiceController<GCMIntentService> service = null;
        for (int i = 0; i < pushes.length; i++) {
            // The action is set here, so callers pass only extras. The package limits delivery to
            // the app's own receiver.
            app.sendBroadcast(pushes[i].setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
            // Idling runs the receiver, so its startService is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
            service = (service == null ? Robolectric.buildService(GCMIntentService.class, started).create()
                    : service.withIntent(started)).startCommand(0, i + 1);
        }
        // Posting may finish after startCommand returns, so this polls. It gives up after
        // Host.await's 10-second deadline.
        assertTrue(Host.await(() -> notifications.size() > 0));
    }

    /** Opens the app with the launcher intent a notification sent, storage permission granted. */
    private BaseActivity open(Intent launcher) {
        // setup() drives the splash activity through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next;
        // This skips the splash screen's other started activities until BaseActivity. If Splash
        // never starts BaseActivity, the loop ends on a null intent with a NullPointerException.
        while (!(next = shadowOf(splash).getNextStartedActivity()).getComponent().getClassName().equals(BaseActivity.class.getName()))
            ;
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        PermissionsRequest request = shadowOf(base).getLastRequestedPermission();
        // The permission dialog's activity is consumed, so later getNextStartedActivity calls see
        // only what BaseActivity starts next.
        shadowOf(base).getNextStartedActivity(); // the permission request's own activity
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result is delivered by hand, as the platform would after the dialog, with every
        // requested permission granted.
        base.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return base;
    }

    @Test
    public void pushPostsNotificationWithShareAndStoresMessage_noBodyPostsNothing() {
        // The bodiless push goes first. With one notification and one stored message afterwards,
        // it is shown to post and store nothing.
        push(new Intent().putExtra("deeplinking", LINK), new Intent().putExtra("body", "Kestrel SUV bookings open").putExtra("deeplinking", LINK));
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Kestrel SUV bookings open", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Share", n.actions[0].title);
        ArrayList<String> stored = new ArrayList<>();
        new DatabaseHelper_Notification(app).getAllNotifications().forEach(m -> stored.add(m.getStrNotificationText()));
        assertEquals(1, stored.size());
        assertEquals("Kestrel SUV bookings open", stored.get(0));
    }

    @Test
    public void viewOpensTheLinkedArticleAndCancelsTheNotification() throws Exception {
        push(new Intent().putExtra("body", "Kestrel SUV bookings open").putExtra("deeplinking", LINK));
        notifications.getAllNotifications().get(0).contentIntent.send();
        BaseActivity base = open(shadowOf(app).getNextStartedActivity());
        assertTrue(Host.await(() -> {
            // Both fragments are looked up by tag on each poll, since they are added
            // asynchronously.
            Fragment f = base.getSupportFragmentManager().findFragmentByTag(base.getString(R.string.tag_details_fragment));
            Fragment home = base.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
            // This also waits until listnewsHandler has no pending message with what 3, so the
            // checks below run after that work.
            return home != null && home.isAdded() && f instanceof NewsDetailsDeepLinkingFragment && f.isVisible()
                    && !base.listnewsHandler.hasMessages(3);
        }));
        Fragment details = base.getSupportFragmentManager().findFragmentByTag(base.getString(R.string.tag_details_fragment));
        // The details fragment gets its articles as a parcelable list under list_intent_key. The
        // first entry is the article the link opened.
        ArrayList<ArticleCls> shown = details.getArguments().getParcelableArrayList(base.getString(R.string.list_intent_key));
        assertEquals("Kestrel SUV bookings open ahead of April launch", shown.get(0).getStrTitle());
        // Opening the article removed the notification.
        assertEquals(0, notifications.size());
    }

    @Test
    public void shareGoesThroughReceiverAndLauncherToChooser() throws Exception {
        push(new Intent().putExtra("body", "Kestrel SUV bookings open").putExtra("deeplinking", LINK));
        // actions[0] is the Share action, as the first test asserts.
        notifications.getAllNotifications().get(0).actions[0].actionIntent.send();
        // Idling lets the action's receiver run and start the launcher intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        BaseActivity base = open(launcher);
        // A one-element array lets the lambda hand the started intent out.
        Intent[] chooser = new Intent[1];
        assertTrue(Host.await(() -> (chooser[0] = shadowOf(base).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual ACTION_SEND. Its text is the push body.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kestrel SUV bookings open", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, notifications.size());
    }
}
