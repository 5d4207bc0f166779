/*
 * These tests cover the form shown on first launch and the push registration it starts. launch()
 * builds SplashActivity and reads the activities it started. openForm() then builds
 * UserRegistration, idles so the c2dm REGISTRATION broadcast reaches the receiver, and runs
 * GCMIntentService on the started intent by hand. It waits until the static UserRegistration.regId
 * holds that intent's token. StubServer.registrations() holds what reached the server, and sent()
 * finds an entry by token and email. Registering also changes what later launches show.
 */
package com.news.carindia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.news.carindia.R;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.StubServer;
import support.Host;

/** The registration form the first launch shows, and the push registration it starts. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.startServer();
    }

    /** Launches the app; returns the activity started on top of the main screen (null if none). */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first launch, Splash starts the form and then BaseActivity, so top is the form
        // and next is BaseActivity, and the form is returned. On a later launch, only BaseActivity
        // is started, so next is null and becomes top, and null is returned.
        Intent top = shadowOf(splash).getNextStartedActivity(), next = shadowOf(splash).getNextStartedActivity();
        if (next == null)
            next = top;
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        return top == next ? null : top;
    }

    /** First launch: the form is shown; its GCM registration goes through GCMReceiver to GCMIntentService. */
    private UserRegistration openForm() {
        Intent form = launch();
        assertEquals(UserRegistration.class.getName(), form.getComponent().getClassName());
        UserRegistration reg = Robolectric.buildActivity(UserRegistration.class, form).setup().get();
        // Idling delivers the registration broadcast, so the receiver's startService is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", service.getAction());
        // The started service is run by hand with start id 1.
        Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
        // The token is the registration_id the broadcast carried. In the stub registrar it is a
        // fresh random UUID each time.
        String token = service.getStringExtra("registration_id");
        // regId is static, so it is read directly off the class once the service path has set it.
        assertTrue(Host.await(() -> token.equals(UserRegistration.regId)));
        return reg;
    }

    /**
     * Gives the first server record with this token and email, or null. Callers dereference the
     * result directly.
     */
    private static Map<String, String> sent(String token, String email) {
        for (Map<String, String> r : StubServer.registrations())
            if (r.get("tokenCode").equals(token) && r.get("email").equals(email))
                return r;
        return null;
    }

    private static void fill(UserRegistration reg, String email, boolean tick) {
        ((EditText) reg.findViewById(R.id.EdtName)).setText("Asha Rao");
        ((EditText) reg.findViewById(R.id.EdtCity)).setText("Pune");
        ((EditText) reg.findViewById(R.id.EdtEmail)).setText(email);
        ((CheckBox) reg.findViewById(R.id.chkEmail_AppUpdates)).setChecked(tick);
        // Clicking submits with a fixed name and city. Idling runs whatever the click posted.
        reg.findViewById(R.id.btnRegistration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushRegistrationSendsTokenWithProductAndDevice() {
        openForm();
        String token = UserRegistration.regId;
        // The upload is asynchronous, so the test waits until some record carries this run's
        // token.
        assertTrue(Host.await(() -> StubServer.registrations().stream().anyMatch(r -> r.get("tokenCode").equals(token))));
        Map<String, String> r = StubServer.registrations().stream().filter(m -> m.get("tokenCode").equals(token)).findFirst().get();
        assertEquals("Car India", r.get("ProductCode"));
        assertEquals("Android", r.get("Platform"));
        assertEquals(android.os.Build.MODEL, r.get("DeviseDetails"));
        assertEquals(android.os.Build.VERSION.RELEASE, r.get("OSVersion"));
        assertTrue(Host.await(() -> "Device registered for notifications.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void refusesEmptyEmailUntickedBoxAndMalformedEmail() {
        UserRegistration reg = openForm();
        EditText email = (EditText) reg.findViewById(R.id.EdtEmail);
        fill(reg, "", true);
        // getError() returns a CharSequence, so it is turned into a String for the comparison.
        assertEquals("Please enter your Email ID.", String.valueOf(email.getError()));
        // The error is cleared so the next check can show that an unticked box leaves the field
        // without an error.
        email.setError(null);
        fill(reg, "asha@example.com", false);
        assertEquals("Please select the checkbox", ShadowToast.getTextOfLatestToast());
        assertNull(email.getError());
        // An email without a dot after the @ gets the same message as an empty one.
        fill(reg, "asha@example", true);
        assertEquals("Please enter your Email ID.", String.valueOf(email.getError()));
        // After all three refusals the form is still open.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void validFormSendsDetailsWithTokenAndCloses_laterLaunchShowsNoForm() {
        UserRegistration reg = openForm();
        // The email includes the token's first eight characters, which ties it to this run's
        // registration.
        String token = UserRegistration.regId, email = "asha." + token.substring(0, 8) + "@example.com";
        fill(reg, email, true);
        assertTrue(Host.await(reg::isFinishing));
        Map<String, String> r = sent(token, email);
        assertEquals("Asha Rao", r.get("UserName"));
        assertEquals("Pune", r.get("city"));
        assertEquals("Car India", r.get("ProductCode"));
        assertEquals("Saved successfully...", ShadowToast.getTextOfLatestToast());
        // After a valid submit, a new launch starts only BaseActivity.
        assertNull(launch());
    }

    @Test
    public void skipCloses() {
        UserRegistration reg = openForm();
        reg.findViewById(R.id.btnSkip).performClick();
        // No wait is needed, because Skip finishes the form during the click.
        assertTrue(reg.isFinishing());
    }

    /** A device without Wi-Fi registers over its mobile network. */
    @Test
    public void formRegistersWithoutWifi() {
        UserRegistration reg = openForm();
        // Wi-Fi is removed after the form has opened and before submitting, so only the upload
        // sees no Wi-Fi.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        String token = UserRegistration.regId, email = "asha." + token.substring(0, 8) + "@example.com";
        fill(reg, email, true);
        assertTrue(Host.await(reg::isFinishing));
        assertEquals("Pune", sent(token, email).get("city"));
    }

    /** The service's fault answer (here to a call without a token) is a failure. */
    @Test
    public void faultAnswerIsNotRegistered() {
        openForm();
        // An empty token is sent directly, without going through the form.
        assertFalse(new ServerUtilities(app).SendDataToServer(""));
    }
}
