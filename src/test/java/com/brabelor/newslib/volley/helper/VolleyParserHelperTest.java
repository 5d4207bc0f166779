/*
 * Tests VolleyParserHelper's search, domain-list and WithCount page parsers against the local
 * server. Each test gets a fresh Reports, and every result is awaited by its running count. Each
 * search result is tagged SEARCH_ARTICLES. The domain list and the WithCount pages write encrypted
 * cache files, and these serve the same calls when the server can't be reached or the device is
 * offline.
 */
package com.brabelor.newslib.volley.helper;

import static com.brabelor.newslib.Reports.API;
import static com.brabelor.newslib.Reports.PAGES;
import static com.brabelor.newslib.Reports.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Reports;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class VolleyParserHelperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance per test, so this Reports and its await counts start from one in
	 * every test.
	 */
	private final Reports r = new Reports();
	private VolleyParserHelper helper;

	@Before
	public void setUp() {
		Host.startServer();
		helper = new VolleyParserHelper(ctx, r);
	}

	/** Complete search (an application's articles) and quick search (one category's), newest first; a single result is one object. */
	@Test
	public void search() {
		helper.parseCompleteSearchArticles(API + "GetcompleteSearchedArticle?applicationId=12&tagKeyWords=kestrel&pageNo=1", 12, 1);
		assertEquals(asList("Kestrel SUV bookings open ahead of April launch", "Kestrel SUV variants and prices explained",
				"Kestrel SUV review: a roomy family car"), titles(r.await(1)));
		helper.parseQuickSearchArticles(API + "GetSearchedArticle?categoryId=102&tagKeyWords=Vayu&pageNo=1", 102, 1);
		assertEquals(asList("Vayu hatchback crosses one lakh sales", "Mileage figures for the new Vayu CNG",
				"Vayu special edition with dual-tone paint"), titles(r.await(2)));
		// A page whose Item is a single object still yields a one-element list for both kinds of
		// search.
		helper.parseCompleteSearchArticles(PAGES + "102&pageno=3", 102, 3);
		assertEquals(asList("Car makers plan price rise from April"), titles(r.await(3)));
		helper.parseQuickSearchArticles(PAGES + "102&pageno=3", 102, 3);
		// Quick search on the same page must give the same titles; await(3) returns the earlier
		// report again for the comparison.
		assertEquals(titles(r.await(3)), titles(r.await(4)));
		// Four search calls give four tags, all SEARCH_ARTICLES, whatever the category or page.
		assertEquals(Collections.nCopies(4, NewsData.SEARCH_ARTICLES), r.tags);
	}

	/** The domain list online (encrypted SWEN_Domains.json), and from that copy when the server is down. */
	@Test
	public void domains() throws Exception {
		// parseDomains takes its listener with each call and, on success, writes
		// SWEN_Domains.json.
		helper.parseDomains("http://news-api.example:82/api/Domain.json", r);
		List<String> domains = titles(r.await(1));
		assertEquals(asList("news-api.example:82", "news-mirror.example:82", "news-old.example:82"), domains);
		Reports.assertEncrypted("SWEN_Domains.json");
		// The request to port 1 fails, so the list is read from the file the previous call saved.
		helper.parseDomains("http://news-api.example:1/api/Domain.json", r);
		assertEquals(domains, titles(r.await(2)));
	}

	/** The WithCount pages online; offline, each comes from the cache it wrote. */
	@Test
	public void withCountPages() throws Exception {
		helper.parseArticlesWithCount(PAGES + "102&pageno=2", 102, 2);
		List<String> articles = titles(r.await(1));
		assertEquals(6, articles.size());
		assertEquals("Heron MPV gets a seven-seat option", articles.get(0));
		helper.parseGalleryWithCount(PAGES + "201&pageno=1", 201, 1);
		List<String> galleries = titles(r.await(2));
		assertEquals(asList("Auto show 2025 highlights", "Kestrel SUV in pictures"), galleries);
		helper.parseVideosWithCount(PAGES + "107&pageno=2&responsecount=2", 107, 2);
		List<String> videos = titles(r.await(3));
		assertEquals(asList("Heron MPV seven-seater walkaround", "Ridge 400 off-road ride"), videos);
		Reports.assertEncrypted("ArticlesWithCount_cat_id_102_pg_2.json");
		Reports.assertEncrypted("GalleryWithCount_cat_id_201_pg_1.json");
		Reports.assertEncrypted("VideosWithCount_cat_id_107_pg_2.json");

		// Offline, the same URLs are passed, so the helper itself must pick the cache; each file
		// name carries the kind, the category and the page.
		Reports.offline();
		helper.parseArticlesWithCount(PAGES + "102&pageno=2", 102, 2);
		assertEquals(articles, titles(r.await(4)));
		helper.parseGalleryWithCount(PAGES + "201&pageno=1", 201, 1);
		assertEquals(galleries, titles(r.await(5)));
		helper.parseVideosWithCount(PAGES + "107&pageno=2&responsecount=2", 107, 2);
		assertEquals(videos, titles(r.await(6)));
		assertTrue(r.errors.isEmpty());
	}
}
