/*
 * Drives the app's drawer screens under Robolectric, each test starting from the launcher intent
 * as a returning user, with the test server from Host running. The @Before method builds the
 * splash screen, follows its next started activity into BaseActivity, grants the permission it
 * requested and waits until Home is shown with no message 3 pending on the list handler. The
 * helpers tap a drawer group by its label, bind every RecyclerView row through its adapter, take
 * the next started intent, and click a button of the latest AlertDialog. They idle the main looper
 * after taps so that posted work has run. The tag tests check what reached StubServer's recorded
 * registrations.
 */
package com.news.carindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.utilities.Utilities;
import com.brabelor.rateus.RateDialog;
import com.google.android.youtube.player.YouTubePlayerView;
import com.news.carindia.Constant.AppConstants;
import com.news.carindia.Constant.UrlConstant;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.BrowserAct;
import com.news.carindia.activity.SplashActivity;
import com.news.carindia.activity.VideoPlayerActivity;
import com.news.carindia.fragment.AboutUsFragment;
import com.news.carindia.fragment.HomeFragment;
import com.news.carindia.fragment.MyTagFragment;
import com.news.carindia.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.StubServer;
import support.Host;

/** The drawer's screens, on the app started as its user starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * The main screen built in start(); every test and helper reaches the fragment container, the
     * drawer and the started intents through this field.
     */
    private BaseActivity base;

    @Before
    public void start() {
        // Started before any activity is built, so requests made during setup find the server
        // running.
        Host.startServer();
        // A returning user: the registration form (shown on a first launch) was answered before.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("UserRegistration", true).commit();
        // setup() takes the splash to resumed, and the activity it starts next supplies the intent
        // used to build BaseActivity below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        base = Robolectric.buildActivity(BaseActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // This test expects BaseActivity to ask for a permission during setup; if it asked for
        // none, request would be null and the next line would throw, whereas AppStart checks for
        // null.
        PermissionsRequest request = shadowOf(base).getLastRequestedPermission();
        // The grant is recorded on the application's shadow before the callback is invoked by
        // hand, because Robolectric does not answer permission requests itself.
        shadowOf(base.getApplication()).grantPermissions(request.requestedPermissions);
        base.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The test fails here unless Host.await reports that Home occupies the container and the
        // list handler has no message 3 pending, so every test begins from a settled Home.
        assertTrue(Host.await(() -> shown() instanceof HomeFragment && !base.listnewsHandler.hasMessages(3)));
        // Without this, the first started() call in a test would return that leftover intent
        // instead of the one the test triggered.
        shadowOf(base).clearNextStartedActivities(); // the permission request
    }

    /**
     * Returns the fragment now in R.id.container, or null when there is none; tests check its type
     * to tell which screen is showing.
     */
    private Fragment shown() {
        return base.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs what is queued on the main looper, so fragment transactions and UI updates posted by a
     * click are done before the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer entry of that name. */
    private void tap(String entry) {
        ExpandableListView drawer = (ExpandableListView) base.findViewById(R.id.exlvw_categories);
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        // Labels are matched with equals, so entry must be the exact text of a group; the first
        // matching group wins.
        for (int g = 0; g < groups.getGroupCount(); g++)
            if (groups.getGroup(g).equals(entry)) {
                // performItemClick takes a flat list position, which differs from the group index
                // once a group above is expanded; packing the group index and converting it covers
                // that case.
                int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                // A fresh row view comes from the adapter because the drawer may not be laid out;
                // the group index is passed as the id.
                drawer.performItemClick(drawer.getAdapter().getView(flat, null, drawer), flat, g);
                idle();
                return;
            }
        // Reached only when no group label equals entry.
        fail("no drawer entry " + entry);
    }

    /** Each row of the list, bound by its adapter. */
    private static List<View> rows(RecyclerView list) {
        // A new holder is created and bound for each position instead of reading laid-out
        // children, so rows off screen are included and rows.get(i) is always position i.
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is looked up per position, so a list that mixes row layouts gets the
            // matching holder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Takes and removes the oldest unread started intent, so each call consumes one start, and
        // the test fails when nothing was started.
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The dialog shown last, after a tap on its button. */
    private AlertDialog press(int button) {
        // The cast fails unless the latest dialog is a platform AlertDialog; returning it lets
        // callers check its title, its message or isShowing after the click.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void videosShowTheirGridAndPlayTheTappedVideo() {
        tap("Videos");
        // Videos also opens in a HomeFragment, so the wait also requires the view and the list
        // adapter before the rows are read.
        assertTrue(Host.await(() -> shown() instanceof HomeFragment && shown().getView() != null
                && ((RecyclerView) shown().getView().findViewById(R.id.rvNewsList)).getAdapter() != null));
        List<View> rows = rows((RecyclerView) shown().getView().findViewById(R.id.rvNewsList));
        // The row count and the titles at both ends pin the order of the server's video feed.
        assertEquals(4, rows.size());
        assertEquals("Kestrel SUV test drive video", text(rows.get(0), R.id.txtvwVideoName));
        assertEquals("Ridge 400 off-road ride", text(rows.get(3), R.id.txtvwVideoName));

        // The tap starts VideoPlayerActivity; building it from that intent shows which video id
        // reached the player.
        rows.get(0).performClick();
        Intent play = started();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("kT3vQ9mXw2A", ((YouTubePlayerView) player.findViewById(R.id.ytv_videoview)).player.videoId);

        rows.get(3).performClick(); // an embedded (iframe) video
        // started() consumes this second start, so nothing left over from the first tap can be
        // read here.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, started()).setup().get();
        assertEquals("Zr5yTn0kLw8", ((YouTubePlayerView) player.findViewById(R.id.ytv_videoview)).player.videoId);
    }

    @Test
    public void shareStartsAChooserWithTheAppLink() {
        // Share starts an activity straight away rather than putting a fragment in the container.
        tap(base.getString(R.string.menu_share));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT; the text only has to contain
        // the link, so the wording around it may change.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(UrlConstant.AppBitlylink));
    }

    @Test
    public void aboutShowsBothTextsAndALogoOpensItsSiteOnYes() {
        tap(base.getString(R.string.menu_about));
        // Checked right after the tap, without a wait, because About shows only string resources.
        assertTrue(shown() instanceof AboutUsFragment);
        View about = shown().getView();
        assertEquals(base.getString(R.string.client_description), text(about, R.id.txtvwAboutus_Client));
        assertEquals(base.getString(R.string.brabelor_description), text(about, R.id.txtvwAboutusBrabelor));

        // A logo tap shows a confirmation dialog; pressing yes returns the dialog so its message
        // can be checked before the VIEW intent's data is compared.
        about.findViewById(R.id.imgvwClient_logo).performClick();
        assertTrue(shadowOf(press(DialogInterface.BUTTON_POSITIVE)).getMessage().toString().contains("www.motorsnews.example"));
        assertEquals(UrlConstant.AppInfoUrl, started().getDataString());

        about.findViewById(R.id.imgvwBrabelor_logo).performClick();
        // No closes the dialog, and the null check then proves that nothing was started; the same
        // logo is tapped again to test yes.
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(base).getNextStartedActivity());
        about.findViewById(R.id.imgvwBrabelor_logo).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent site = started();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(UrlConstant.BrabelorUrl, site.getDataString());
    }

    @Test
    public void settingsRateUsSoundSwitchAndManageTags() {
        tap(base.getString(R.string.menu_preference));
        View settings = shown().getView();
        assertTrue(shown() instanceof SettingFragment);

        // Rate us launches RateDialog as an activity, passing the package name and the app name
        // under the keys checked below.
        settings.findViewById(R.id.xlinlayRateus).performClick();
        Intent rate = started();
        assertEquals(RateDialog.class.getName(), rate.getComponent().getClassName());
        assertEquals(base.getPackageName(), rate.getStringExtra("packagename"));
        assertEquals(base.getString(R.string.app_name), rate.getStringExtra("Appname"));

        // The default passed to each read is the opposite of the expected value, so a key that was
        // never written fails the check.
        Utilities prefs = new Utilities(base);
        // Each tap flips the sound flag and toasts the new state; two taps from the starting "on"
        // state cover both directions.
        settings.findViewById(R.id.imgvwNotification).performClick();
        assertFalse(prefs.getFromPreferences("NotificationSound", true));
        assertEquals("Notification sound is OFF", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.imgvwNotification).performClick();
        assertTrue(prefs.getFromPreferences("NotificationSound", false));
        assertEquals("Notification sound is ON", ShadowToast.getTextOfLatestToast());

        // Manage tags replaces Settings in the same container; idle lets that transaction run.
        settings.findViewById(R.id.xlinlayManageNotification).performClick();
        idle();
        assertTrue(shown() instanceof MyTagFragment);
    }

    /** Opens My tags from Settings and waits for the server's tags; returns the grid's rows. */
    private List<View> myTags() {
        // Works only while Settings is shown, since it clicks Settings' manage row; the wait
        // covers the tags arriving before the adapter is set.
        shown().getView().findViewById(R.id.xlinlayManageNotification).performClick();
        assertTrue(Host.await(() -> shown() instanceof MyTagFragment && ((RecyclerView) shown().getView()
                .findViewById(R.id.rclvwCategoryList)).getAdapter() != null));
        return rows((RecyclerView) shown().getView().findViewById(R.id.rclvwCategoryList));
    }

    /**
     * Keeps the Tags value of each recorded registration whose tokenCode equals token, in the
     * order registrations() lists them; a random token per test keeps other calls out.
     */
    private static List<String> sentTags(String token) {
        List<String> tags = new ArrayList<>();
        for (Map<String, String> call : StubServer.registrations())
            if (token.equals(call.get("tokenCode")))
                tags.add(call.get("Tags"));
        return tags;
    }

    private boolean ticked(View row) {
        // A row counts as chosen only when its tick is VISIBLE; INVISIBLE and GONE both count as
        // not chosen.
        return row.findViewById(R.id.imgvwSelectionTick).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myTagsListsTheServersTagsAndDoneSendsTheChoice() {
        String token = UUID.randomUUID().toString(); // the registration id GCM gave the app
        // Stored under regId in the GCM preferences; the checks below expect the tag calls to
        // carry this value as tokenCode.
        base.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", token).commit();
        tap(base.getString(R.string.menu_preference));

        List<View> rows = myTags();
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.txtvwCategoryName));
            // With a new token and nothing saved yet, no row is ticked.
            assertFalse(ticked(row));
        }
        assertEquals(Arrays.asList("New Cars", "SUV", "Electric", "Reviews", "Launches", "Two Wheelers", "Recalls"), names);

        // none chosen: the default tags
        shown().getView().findViewById(R.id.rplvwDone).performClick();
        idle();
        assertTrue(shown() instanceof SettingFragment);
        // The expected form on the wire joins the defaults with commas and removes spaces, e.g.
        // {"New Cars","SUV"} gives "NewCars,SUV".
        String defaults = String.join(",", AppConstants.DefTagList).replace(" ", "");
        // Exactly one call exists for this token so far, and it sent the defaults.
        assertTrue(Host.await(() -> sentTags(token).equals(Arrays.asList(defaults))));
        // The first call for the token also carries the app name as ProductCode and "Android" as
        // Platform.
        Map<String, String> call = StubServer.registrations().stream()
                .filter(c -> token.equals(c.get("tokenCode"))).findFirst().get();
        assertEquals(base.getString(R.string.app_name), call.get("ProductCode"));
        assertEquals("Android", call.get("Platform"));

        // the saved choice is shown again; SUV off, Electric on
        rows = myTags();
        // After saving, a row is ticked exactly when its name is one of the default tags.
        for (int i = 0; i < rows.size(); i++)
            assertEquals(Arrays.asList(AppConstants.DefTagList).contains(names.get(i)), ticked(rows.get(i)));
        // By the names list, rows 1 and 2 are SUV and Electric; each tap toggles its row, so the
        // choice becomes New Cars and Electric.
        rows.get(1).findViewById(R.id.rellayItemParent).performClick();
        rows.get(2).findViewById(R.id.rellayItemParent).performClick();
        shown().getView().findViewById(R.id.rplvwDone).performClick();
        idle();
        // The list of calls grows by one, with tags in row order; the first call stays in place
        // rather than being replaced.
        assertTrue(Host.await(() -> sentTags(token).equals(Arrays.asList(defaults, "NewCars,Electric"))));
        Utilities prefs = new Utilities(base);
        // Each tag's choice is also stored as a boolean preference under its name; opposite
        // defaults make a missing key fail.
        assertTrue(prefs.getFromPreferences("Electric", false));
        assertFalse(prefs.getFromPreferences("SUV", true));
    }

    @Test
    public void photoAndVideoGalleryOpenTheirLinksInTheBrowser() {
        // Pairs each drawer label with the URL that entry should hand to BrowserAct.
        String[][] entries = {{base.getString(R.string.Photogallery), base.getString(R.string.photogallerylink)},
                {base.getString(R.string.Videogallery), base.getString(R.string.videogallerylink)}};
        for (String[] entry : entries) {
            tap(entry[0]);
            Intent browse = started();
            assertEquals(BrowserAct.class.getName(), browse.getComponent().getClassName());
            assertEquals(entry[1], browse.getStringExtra("BROWSE_URL"));
            // Building BrowserAct from the captured intent checks that its WebView really loaded
            // the BROWSE_URL extra.
            BrowserAct browser = Robolectric.buildActivity(BrowserAct.class, browse).setup().get();
            assertEquals(entry[1], shadowOf((WebView) browser.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        }
    }

    @Test
    public void backAtTheRootAsksToExit() {
        // At Home, back shows a confirmation instead of finishing; pressing No leaves both the
        // activity and Home in place.
        base.onBackPressed();
        AlertDialog dialog = press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
        assertFalse(base.isFinishing());
        assertTrue(shown() instanceof HomeFragment);

        base.onBackPressed();
        // Yes finishes the activity and also kills the process, which ShadowProcess records for
        // this pid.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(base.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // Embedded videos in other forms (src the last attribute, no closing tag, a youtu.be src) each start one player
    @Test
    public void videosInOtherEmbeddedFormsPlay() {
        String[] embeds = {"<iframe src=\"https://www.youtube.com/embed/Zr5yTn0kLw8\"></iframe>",
                "<p><iframe width=\"560\" src=\"https://www.youtube.com/embed/Zr5yTn0kLw8\" frameborder=\"0\"><p>A ride",
                "<iframe src=\"https://youtu.be/Zr5yTn0kLw8\" frameborder=\"0\"></iframe>"};
        // The videos go straight into a HomeFragment's arguments without the server, with article
        // type 2 under the app's type key and the list under its list key.
        ArrayList<VideoCls> videos = new ArrayList<>();
        for (String embed : embeds) {
            VideoCls video = new VideoCls();
            video.setStrContent(embed);
            video.setStrImage("http://news-api.example:82/images/video-ridge.png");
            videos.add(video);
        }
        Bundle args = new Bundle();
        args.putInt(base.getString(R.string.article_type_intent_key), 2);
        args.putParcelableArrayList(base.getString(R.string.list_intent_key), videos);
        HomeFragment grid = new HomeFragment();
        grid.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        base.getSupportFragmentManager().beginTransaction().replace(R.id.container, grid).commitNow();
        List<View> rows = rows((RecyclerView) grid.getView().findViewById(R.id.rvNewsList));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).performClick();
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started()).setup().get();
            // The video id is checked only for the first two forms; the third only has to start a
            // player.
            if (i < 2)
                assertEquals("Zr5yTn0kLw8", ((YouTubePlayerView) player.findViewById(R.id.ytv_videoview)).player.videoId);
            // No second start is queued after a tap, which shows that each row starts exactly one
            // player.
            assertNull(shadowOf(base).getNextStartedActivity());
        }
    }

    // My tags left before a failed download of the tags ends: its message, no crash
    @Test
    public void myTagsLeftBeforeAFailedDownloadEnds() {
        tap(base.getString(R.string.menu_preference));
        // The paused executor holds the tag download's AsyncTask until runAll, so the screen can
        // be left before the download ends.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        shown().getView().findViewById(R.id.xlinlayManageNotification).performClick();
        idle();
        assertTrue(shown() instanceof MyTagFragment);
        // Back pops My tags while its download is still pending.
        base.onBackPressed();
        idle();
        assertTrue(shown() instanceof SettingFragment);
        // Stopping the server makes the held download fail; restarting it in finally keeps later
        // tests working even if the run throws.
        StubServer.stop();
        try {
            tasks.runAll();
            idle();
        } finally {
            StubServer.start();
        }
        // The connection message is still toasted after the fragment has gone.
        assertEquals(base.getString(R.string.tag_connect_app), ShadowToast.getTextOfLatestToast());
    }
}
