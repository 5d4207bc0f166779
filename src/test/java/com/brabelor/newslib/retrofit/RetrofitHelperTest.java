/*
 * Calls each RetrofitHelper request on the test server, then on the same path with a port that
 * does not answer. Results go to one Reports listener per test, so each call's result is report n
 * in call order. Cached feeds come back from their encrypted files on the second pass; searches
 * keep no copy, so that pass reports null for them.
 */
package com.brabelor.newslib.retrofit;

import static com.brabelor.newslib.Reports.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Reports;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {
	/**
	 * BASE and DOWN differ only in port; the endpoint name is passed separately to each request.
	 */
	private static final String BASE = "http://news-api.example:82/api/News/v1.2", DOWN = "http://news-api.example:1/api/News/v1.2";
	private final Reports r = new Reports();
	/**
	 * JUnit builds a new instance for each test, so the listener and helper start empty every
	 * time.
	 */
	private final RetrofitHelper helper = new RetrofitHelper(RuntimeEnvironment.getApplication(), r);

	@Before
	public void setUp() {
		Host.startServer();
	}

	/** Categories, merge feeds and quick view online (encrypted cache), then from that cache when the server is down. */
	@Test
	public void feedsOnlineThenCached() throws Exception {
		helper.requestAllCategories(BASE, "GetCategoriesForNP", 12);
		List<String> names = titles(r.await(1));
		assertEquals(asList("Home", "Cars", "Reviews", "Launches", "Bikes", "Keep Me Informed", "Videos"), names);
		// Merge feed for app 12, category 101, page 1; its cache is Articles_cat_id_101_pg_1.json.
		helper.requestMergeFeeds(BASE, "GetMergefeed", 12, 101, 1, NewsData.ARTICLES);
		List<String> merged = titles(r.await(2));
		assertEquals(asList("Kestrel SUV bookings open ahead of April launch", "Fuel prices unchanged for the third week",
				"Highway toll rates to rise from April 1", "City adds 40 fast chargers for electric cars",
				"Orbit sedan gets a six-speed automatic", "Vayu hatchback crosses one lakh sales"), merged);
		// Quick view takes no page, yet its cache is still named with pg_1.
		helper.requestQuickViewArticles(BASE, "QuickViewArticle", 12, 105, NewsData.ARTICLES);
		List<String> quick = titles(r.await(3));
		assertEquals(6, quick.size());
		assertEquals("Tern EV range rated at 420 km", quick.get(5));
		// The same cache names and encryption as Parser's own caches.
		Reports.assertEncrypted("Categories_12.json");
		Reports.assertEncrypted("Articles_cat_id_101_pg_1.json");
		Reports.assertEncrypted("Articles_cat_id_105_pg_1.json");

		helper.requestAllCategories(DOWN, "GetCategoriesForNP", 12);
		// Compared as sets: the cached categories have the same names but are not checked for
		// order.
		assertEquals(new HashSet<>(names), new HashSet<>(titles(r.await(4))));
		helper.requestMergeFeeds(DOWN, "GetMergefeed", 12, 101, 1, NewsData.ARTICLES);
		// The merged feed keeps its order from the cache.
		assertEquals(merged, titles(r.await(5)));
		helper.requestQuickViewArticles(DOWN, "QuickViewArticle", 12, 105, NewsData.ARTICLES);
		assertEquals(quick, titles(r.await(6)));
	}

	/** Complete and quick search online; with the server down each reports null (they keep no fallback). */
	@Test
	public void searches() {
		// Complete search is scoped by the app id, 12, while quick search below takes a category
		// id, 102.
		helper.requestCompleteSearchArticles(BASE, "GetcompleteSearchedArticle", 12, "Kestrel", 1);
		assertEquals(asList("Kestrel SUV bookings open ahead of April launch", "Kestrel SUV variants and prices explained",
				"Kestrel SUV review: a roomy family car"), titles(r.await(1)));
		helper.requestQuickSearchArticles(BASE, "GetSearchedArticle", 102, "vayu", 1);
		assertEquals(asList("Vayu hatchback crosses one lakh sales", "Mileage figures for the new Vayu CNG",
				"Vayu special edition with dual-tone paint"), titles(r.await(2)));
		helper.requestCompleteSearchArticles(DOWN, "GetcompleteSearchedArticle", 12, "Kestrel", 1);
		// No cache to fall back on, so the failed request reports a null list.
		assertNull(r.await(3));
		helper.requestQuickSearchArticles(DOWN, "GetSearchedArticle", 102, "vayu", 1);
		assertNull(r.await(4));
	}
}
