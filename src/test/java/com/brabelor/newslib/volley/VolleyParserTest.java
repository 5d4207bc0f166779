/*
 * Tests VolleyParser against the local server for categories, for pages of articles, galleries and
 * videos, and for one deep-linked article. Each kind is fetched online and then served offline
 * from the cache that the online call wrote. Reports collects callbacks in arrival order, and each
 * await gets the running count of reports so far in the test. GALLERY and VIDEOS report twice per
 * online call, once from the cache and once from the network, which is why the counts jump by two
 * there. Every cache file written is checked to be stored encrypted.
 */
package com.brabelor.newslib.volley;

import static com.brabelor.newslib.Reports.PAGES;
import static com.brabelor.newslib.Reports.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.Reports;
import com.brabelor.newslib.template.ArticleCls;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class VolleyParserTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The server is started before each test here, and the Context is the Robolectric
		// application, not an activity.
		Host.startServer();
	}

	/** Categories online (encrypted cache), then offline from the cache. */
	@Test
	public void categories() throws Exception {
		Reports r = new Reports();
		VolleyParser parser = new VolleyParser(ctx, r);
		// ONLINE fetches and writes Categories_12.json; the OFFLINE call that follows passes a
		// null URL, so it can be served only from that file.
		parser.parseCategory(Reports.CATEGORIES, 12, ParserData.ONLINE);
		List<String> names = titles(r.await(1));
		assertEquals(asList("Home", "Reviews", "Cars", "Launches", "Bikes", "Keep Me Informed", "Videos"), names);
		Reports.assertEncrypted("Categories_12.json");
		parser.parseCategory(null, 12, ParserData.OFFLINE);
		assertEquals(names, titles(r.await(2)));
	}

	/** A videos page whose Item is one object, not a list, still ends in a report (after the cache's). */
	@Test
	public void videosPageOfOneObject() {
		Reports r = new Reports();
		// The second report is the network's; for this page read as VIDEOS it is an empty list
		// rather than an error.
		new VolleyParser(ctx, r).parseArticles(PAGES + "102&pageno=3", 102, 3, NewsData.VIDEOS, ParserData.ONLINE);
		assertTrue(r.<ArrayList<?>>await(2).isEmpty());
	}

	/**
	 * Pages of articles (an array, and a last page of one item), a gallery and videos online (encrypted
	 * cache), then offline from the cache; isArticleOffline by kind and age. Gallery and videos online also
	 * read the cache first: the online report is the second.
	 */
	@Test
	public void pages() throws Exception {
		Reports r = new Reports();
		VolleyParser parser = new VolleyParser(ctx, r);
		parser.parseArticles(PAGES + "102&pageno=1", 102, 1, NewsData.ARTICLES, ParserData.ONLINE);
		List<String> first = titles(r.await(1));
		assertEquals(6, first.size());
		assertEquals("Orbit sedan gets a six-speed automatic", first.get(0));
		parser.parseArticles(PAGES + "102&pageno=3", 102, 3, NewsData.ARTICLES, ParserData.ONLINE);
		// Page 3 holds a single item and still yields a one-element list.
		assertEquals(asList("Car makers plan price rise from April"), titles(r.await(2)));
		parser.parseArticles(PAGES + "201&pageno=1", 201, 1, NewsData.GALLERY, ParserData.ONLINE);
		// GALLERY online reports from the cache and then from the network, so reports 3 and 4 both
		// belong to this call.
		List<String> galleries = titles(r.await(4));
		assertEquals(asList("Auto show 2025 highlights", "Kestrel SUV in pictures"), galleries);
		parser.parseArticles(PAGES + "107&pageno=1&responsecount=3", 107, 1, NewsData.VIDEOS, ParserData.ONLINE);
		// VIDEOS does the same, giving reports 5 and 6; this page returns three videos.
		List<String> videos = titles(r.await(6));
		assertEquals(asList("Kestrel SUV test drive video", "Tern EV charging explained", "Heron MPV seven-seater walkaround"), videos);
		for (String kind : new String[] { "Articles_cat_id_102_pg_1", "Articles_cat_id_102_pg_3", "Gallery_cat_id_201_pg_1",
				"Videos_cat_id_107_pg_1" })
			Reports.assertEncrypted(kind + ".json");

		// Offline calls report once each, so the counts step by one, from 7 to 10.
		parser.parseArticles(null, 102, 1, NewsData.ARTICLES, ParserData.OFFLINE);
		assertEquals(first, titles(r.await(7)));
		parser.parseArticles(null, 102, 3, NewsData.ARTICLES, ParserData.OFFLINE);
		assertEquals(asList("Car makers plan price rise from April"), titles(r.await(8)));
		parser.parseArticles(null, 201, 1, NewsData.GALLERY, ParserData.OFFLINE);
		assertEquals(galleries, titles(r.await(9)));
		parser.parseArticles(null, 107, 1, NewsData.VIDEOS, ParserData.OFFLINE);
		assertEquals(videos, titles(r.await(10)));
		assertTrue(r.errors.isEmpty());

		assertTrue(parser.isArticleOffline(102, 1, NewsData.ARTICLES));
		assertTrue(parser.isArticleOffline(201, 1, NewsData.GALLERY));
		// The same category and page under another kind have no cache, because the kind is part of
		// the file name.
		assertFalse(parser.isArticleOffline(201, 1, NewsData.VIDEOS));
		// Reports.age makes the file old enough that isArticleOffline rejects it, although the
		// file still exists.
		Reports.age("Videos_cat_id_107_pg_1.json");
		assertFalse(parser.isArticleOffline(107, 1, NewsData.VIDEOS));
	}

	/** The deep-link article by category and id; with no network it reports none at once. */
	@Test
	public void deepLinkArticle() {
		Reports r = new Reports();
		// No listener is given to the constructor; parseArticle reports to the one passed with
		// each call and tags the result with the article id.
		VolleyParser parser = new VolleyParser(ctx, null);
		parser.parseArticle(Reports.API + "getArticle?CategoryId=102&ArticleId=250310011", 102, 250310011L, r);
		ArticleCls article = r.await(1);
		assertEquals("Orbit sedan gets a six-speed automatic", article.getStrTitle());
		assertEquals("Cars", article.getStrCategory());
		assertEquals(250310011L, r.tags.get(0));
		// With no network, the callback runs at once with null, so got already has two entries
		// without any await.
		Reports.offline();
		parser.parseArticle(Reports.API + "getArticle?CategoryId=102&ArticleId=250310011", 102, 250310011L, r);
		assertEquals(2, r.got.size());
		assertNull(r.got.get(1));
	}
}
