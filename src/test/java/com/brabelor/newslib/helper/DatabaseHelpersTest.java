/*
 * Exercises the two SQLite helpers through their public methods on Robolectric's application:
 * favourites store whole ArticleCls objects, built here from feed-style JSON with Gson, and
 * notifications store a text with a caller-chosen id. Each helper goes through a full life cycle,
 * with lists and counts read back after every change.
 */
package com.brabelor.newslib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.NotificationCls;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {
	/**
	 * Robolectric gives each test a fresh application, so both databases start empty.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A favourite article with its image is added, read by id and by category, updated and deleted; an upgrade starts afresh. */
	@Test
	public void favourites() {
		DatabaseHelper_Favourites db = new DatabaseHelper_Favourites(ctx);
		String img = "http://news-api.example:82/images/orbit-sedan.png";
		// Gson maps the feed's own key names onto ArticleCls, and the image appears both as the
		// main image and in CustomImages.
		ArticleCls article = new Gson().fromJson("{\"applinkid\":\"250310011\",\"title\":\"Orbit sedan gets a six-speed automatic\","
				+ "\"category\":\"Cars\",\"pubDate\":\"2025-03-10T18:20:00\",\"image\":\"" + img + "\",\"CustomImages\":{\"Image\":"
				+ "[{\"ReferenceId\":\"1011\",\"ColumnName\":\"content\",\"ImageURL\":\"" + img + "\"}]}}", ArticleCls.class);
		assertTrue(db.addNews(article));
		ArticleCls saved = db.getNews("250310011");
		assertEquals("Orbit sedan gets a six-speed automatic", saved.getStrTitle());
		assertEquals("2025-03-10T18:20:00", saved.getStrPubDate());
		// The custom image list survives the round trip, not only the flat fields.
		assertEquals(img, saved.getImageContainer().getAlCustomImages().get(0).getStrImageURL());
		// getAllNews with a name filters by the article's category.
		assertEquals(1, db.getAllNews("Cars").size());
		assertEquals(0, db.getAllNews("Bikes").size());

		article.setStrTitle("Orbit sedan automatic: prices announced");
		// The row is found from the article itself, which still has the same applinkid.
		assertTrue(db.updateNews(article));
		assertEquals("Orbit sedan automatic: prices announced", db.getAllNews().get(0).getStrTitle());

		assertTrue(db.deleteNews("250310011"));
		// A missing id gives null rather than an exception.
		assertNull(db.getNews("250310011"));
		assertTrue(db.getAllNews().isEmpty());

		assertTrue(db.addNews(article));
		// Calling onUpgrade from version 3 to 4 directly must leave the table empty, dropping the
		// favourite just added.
		db.onUpgrade(db.getWritableDatabase(), 3, 4);
		assertTrue(db.getAllNews().isEmpty());
	}

	/** Notifications are stored unread, read back, counted, marked read (one, then all) and deleted (one, then all). */
	@Test
	public void notifications() {
		DatabaseHelper_Notification db = new DatabaseHelper_Notification(ctx);
		// The id is the caller's, and the later calls refer to it.
		assertTrue(db.insertNotification("Kestrel SUV bookings open", 11));
		assertTrue(db.insertNotification("Fuel prices unchanged", 12));
		assertEquals(2, db.getNotificationsCount());
		assertEquals(2, db.getAllUnreadNotifications().size());

		assertTrue(db.markNotificationAsRead(11));
		ArrayList<NotificationCls> unread = db.getAllUnreadNotifications();
		assertEquals(1, unread.size());
		assertEquals(12, unread.get(0).getNotificationID());
		// The full list includes read notifications; here its first entry is the first one
		// inserted.
		NotificationCls first = db.getAllNotifications().get(0);
		assertEquals("Kestrel SUV bookings open", first.getStrNotificationText());
		assertTrue(first.isNotificationRead());
		// Marks the remaining unread one, so the unread list empties.
		assertTrue(db.markAllNotificationAsRead());
		assertTrue(db.getAllUnreadNotifications().isEmpty());

		// Deletion counts rows whether read or not.
		assertTrue(db.deleteNotification(11));
		assertEquals(1, db.getNotificationsCount());
		assertTrue(db.deleteAllNotifications());
		assertEquals(0, db.getNotificationsCount());
	}
}
