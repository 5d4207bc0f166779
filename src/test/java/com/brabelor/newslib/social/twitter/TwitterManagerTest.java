/*
 * Exercises TwitterManager end to end: authorisation through the login dialog's WebView, the
 * callback, session storage, and posting a status that StubServer records. The browser step is
 * played by a plain HttpURLConnection that stops at the authorize page's 302. Its Location is then
 * handed to the dialog's WebViewClient. The find helpers walk a dialog's view tree by visible text
 * or by view type. The second test skips login by storing a token first, then checks the post
 * dialog's length limit and its blank-text rule.
 */
package com.brabelor.newslib.social.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.brabelor.newslib.social.SocialBundle;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import support.Host;
import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class TwitterManagerTest {

    Activity activity;
    SocialBundle bundle = new SocialBundle();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bundle.twitter_consumer_key = "consumer";
        bundle.twitter_secret_key = "consumer-secret";
        bundle.twitter_callback_url = "carindia://twitter";
    }

    /** The view of the dialog showing text, else the first view of the given type. */
    static View find(View view, String text, Class<?> type) {
        ArrayList<View> found = new ArrayList<>();
        if (text != null)
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (!found.isEmpty() || type != null && type.isInstance(view))
            return found.isEmpty() ? view : found.get(0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), null, type);
                if (v != null)
                    return v;
            }
        return null;
    }

    static View find(Dialog dialog, String text, Class<?> type) {
        return find(dialog.getWindow().getDecorView(), text, type);
    }

    /** As the browser: the user allows the app on the authorize page, which redirects to the callback. */
    static String allow(String authorizeUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read; the callback
        // URL is returned rather than loaded.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** Authorise through the login page, then tweet; the server holds the status. */
    @Test
    public void authoriseAndTweet() throws Exception {
        TwitterManager manager = new TwitterManager(activity, bundle);
        // nanoTime makes the text unique per run, so the check on the last stored status can't be
        // satisfied by an earlier post.
        String text = "Road test of the new hatchback " + System.nanoTime();
        manager.setTweetData(text);
        manager.authorize();
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof TwitterDialog));
        Dialog login = ShadowDialog.getLatestDialog();
        // The login dialog's WebView has loaded the authorize URL; it is fetched below as the
        // browser would fetch it.
        WebView web = (WebView) find(login, null, WebView.class);
        String callback = allow(shadowOf(web).getLastLoadedUrl());
        assertTrue(callback.startsWith("carindia://twitter?oauth_token="));
        // Passing the callback to the dialog's WebViewClient completes the login, and the dialog
        // closes right after.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
        assertFalse(login.isShowing());

        // The token exchange is asynchronous, so the success toast is polled for; the stored
        // session is then read back through a new TwitterSession.
        assertTrue(Host.await(() -> "Connected to twitter as carindia_reader".equals(ShadowToast.getTextOfLatestToast())));
        TwitterSession session = new TwitterSession(activity);
        assertEquals("carindia_reader", session.getUsername());
        assertTrue(session.getAccessToken().getToken().startsWith("4012345678-"));

        // After login, the manager opens the post dialog prefilled with the text given to
        // setTweetData.
        Dialog post = ShadowDialog.getLatestDialog();
        assertEquals(text, ((EditText) find(post, null, EditText.class)).getText().toString());
        find(post, "Tweet", null).performClick();
        assertTrue(Host.await(() -> "Status updated on twitter.".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, String>> statuses = StubServer.statuses();
        // The newest recorded status must carry this text and the session's screen name.
        assertEquals(text, statuses.get(statuses.size() - 1).get("text"));
        assertEquals("carindia_reader", statuses.get(statuses.size() - 1).get("screen_name"));
    }

    /** A text over 140 characters shows the limit message and disables Tweet; a blank one is not tweeted. */
    @Test
    public void limitAndBlankText() {
        // A stored token makes postMessage open the post dialog directly, with no authorisation
        // step.
        new TwitterSession(activity).storeAccessToken(new AccessToken("1-token", "secret"), "carfan");
        TwitterManager manager = new TwitterManager(activity, bundle);
        manager.postMessage("");
        Dialog post = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) find(post, null, EditText.class);
        // new char[141] holds only '\0', which replace turns into 141 letters, one over the limit.
        edit.setText(new String(new char[141]).replace('\0', 'a'));
        assertTrue(find(post, "Message limit is 140 character.", null) != null);
        View tweet = find(post, "Tweet", null);
        assertFalse(tweet.isEnabled());
        // Three spaces are within the limit, so Tweet is enabled again, but the click is refused
        // as blank and the dialog stays open.
        edit.setText("   ");
        assertTrue(tweet.isEnabled());
        tweet.performClick();
        assertEquals("Blank message can not be tweeted.", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isShowing());
    }
}
