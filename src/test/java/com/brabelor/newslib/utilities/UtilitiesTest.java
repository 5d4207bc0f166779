/*
 * Checks Utilities and MySharedPreference in one pass on a live activity: the online check, values
 * written and then read back through new instances, the formatting of feed times, and the progress
 * dialog and toast helpers.
 */
package com.brabelor.newslib.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brabelor.newslib.Reports;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	/** Online check, both preference stores, the feed's date formats, progress dialog and toast, as the app uses them. */
	@Test
	public void asTheAppUsesThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utilities utilities = new Utilities(activity);
		assertTrue(utilities.isOnline());
		Reports.offline();
		assertFalse(utilities.isOnline());

		utilities.saveInPreferences("PERMISSION_GRANTED", true);
		// The value is read through a new Utilities, so it must come from stored preferences, not
		// from a field of the instance that wrote it.
		assertTrue(new Utilities(activity).getFromPreferences("PERMISSION_GRANTED", false));
		utilities.saveInPreferences("Domain", "news-mirror.example:82");
		assertEquals("news-mirror.example:82", utilities.getFromPreferences("Domain", ""));
		MySharedPreference prefs = new MySharedPreference(activity);
		prefs.setSharedPref("AppOpenCount", 5);
		prefs.setSharedPref("UserRegistration", true);
		prefs.setSharedPref("UserName", "Priya");
		prefs.setSharedPref("LastSync", 1741944600000L);
		// As above, a new MySharedPreference reads the value written by another instance.
		assertEquals(5, (int) new MySharedPreference(activity).getPrefInt("AppOpenCount"));
		assertTrue(prefs.getPrefBoolean("UserRegistration"));
		assertEquals("Priya", prefs.getPrefString("UserName"));
		assertEquals(1741944600000L, prefs.getPrefLong("LastSync"));
		// A key that was never written reads as an empty string, not null.
		assertEquals("", prefs.getPrefString("Missing"));

		// The feed's times gain 5 h 30 min (IST) when read.
		assertEquals("14 Mar 2025 03:00 PM", Utilities.formatDate("2025-03-14T09:30:00", "dd MMM yyyy hh:mm a"));
		// Without a pattern, formatDate uses a form with the day name; 09:30 plus 5:30 gives
		// 15:00, shown as 03:00 PM.
		assertEquals("Fri, 14 March 03:00 PM", Utilities.formatDate("2025-03-14T09:30:00"));
		// getDate returns the shifted Date itself; formatting it in 24-hour form gives 15:00.
		assertEquals("2025-03-14 15:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
				.format(Utilities.getDate("2025-03-14T09:30:00", "yyyy-MM-dd'T'HH:mm:ss")));

		utilities.showProgressDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The same dialog is the latest both times, so hiding it leaves it in place but no longer
		// showing.
		utilities.hideProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		utilities.showToast("Loading Ad...");
		assertEquals("Loading Ad...", ShadowToast.getTextOfLatestToast());
	}
}
