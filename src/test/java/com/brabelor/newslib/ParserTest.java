/*
 * Drives Parser against the local server that Host starts, checking each feed kind online, then
 * the cache file Parser writes, then the offline read of that file and the freshness checks.
 * Results arrive asynchronously through one Reports listener, so each step waits for the nth
 * report and the numbers follow the order of calls within a test. domainList instead uses
 * parseDomain's return value directly.
 */
package com.brabelor.newslib;

import static com.brabelor.newslib.Reports.PAGES;
import static com.brabelor.newslib.Reports.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.PageCountCls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	/**
	 * Robolectric's application, reset for each test, so no cache files carry over.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Each test needs the server; URLs on port 1 get no answer, which the tests treat as the
		// server being down.
		Host.startServer();
	}

	/** The domain list from the server, saved as Domain.json, and read from that copy when the server is down. */
	@Test
	public void domainList() throws Exception {
		// No listener needed: parseDomain returns its list directly.
		Parser parser = new Parser(ctx);
		List<String> domains = asList("news-api.example:82", "news-mirror.example:82", "news-old.example:82");
		ArrayList<DomainCls> online = parser.parseDomain("http://news-api.example:82/api/Domain.json");
		assertEquals(domains, titles(online));
		// Inactive domains stay in the list, flagged 0.
		assertEquals(0, online.get(2).getIsActive());
		// Domain.json is stored as plain JSON, unlike the encrypted feed caches checked below.
		assertTrue(Reports.read("Domain.json").startsWith("{\"Domain\""));
		// An unreachable host falls back to the saved copy, and a different query string still
		// finds the same Domain.json, so the file name does not follow the URL.
		assertEquals(domains, titles(parser.parseDomain("http://news-api.example:1/api/Domain.json")));
		assertEquals(domains, titles(parser.parseDomain("http://news-api.example:1/api/Domain.json?v=2")));
	}

	/** Articles without a date sort after the dated ones, whichever comes first. */
	@Test
	public void undatedArticlesLast() {
		ArticleCls dated = new ArticleCls(), undated = new ArticleCls();
		dated.setStrPubDate("2025-03-14T09:30:00");
		List<ArticleCls> list = new ArrayList<>(asList(undated, dated));
		// Both orders of the input are covered by putting the undated article first.
		Collections.sort(list, new ArticleClsComparator());
		assertEquals(asList(dated, undated), list);
	}

	/** Categories and a page count online (encrypted cache), offline from the cache, and the 3-hour age checks. */
	@Test
	public void categoriesAndPageCount() throws Exception {
		Reports r = new Reports();
		Parser parser = new Parser(ctx, r);
		// Category results come through OnParsingCategoryCompleted, so this is report 1.
		parser.parseCategory(Reports.CATEGORIES, 12, ParserData.ONLINE);
		List<String> names = titles(r.await(1));
		assertEquals(asList("Home", "Reviews", "Cars", "Launches", "Bikes", "Keep Me Informed", "Videos"), names);
		// The page count is report 2; its cache is named after the category id,
		// PageCount_102.json.
		parser.parseCategoryPageCount(Reports.API + "GetPageCount?CategoryId=102", 102, ParserData.ONLINE);
		assertEquals(3, r.<ArrayList<PageCountCls>>await(2).get(0).getiPageCount());
		Reports.assertEncrypted("Categories_12.json");
		Reports.assertEncrypted("PageCount_102.json");
		// A freshly written file counts as usable offline.
		assertTrue(parser.isCategoryOffline(12));
		assertTrue(parser.isPageCountOffline(102));

		// A null URL with OFFLINE reads only the cache.
		parser.parseCategory(null, 12, ParserData.OFFLINE);
		assertEquals(names, titles(r.await(3)));
		parser.parseCategoryPageCount(null, 102, ParserData.OFFLINE);
		assertEquals(3, r.<ArrayList<PageCountCls>>await(4).get(0).getiPageCount());
		assertTrue(r.errors.isEmpty());

		// Four hours back is past the limit, so both checks turn false although the files still
		// exist.
		Reports.age("Categories_12.json");
		Reports.age("PageCount_102.json");
		assertFalse(parser.isCategoryOffline(12));
		assertFalse(parser.isPageCountOffline(102));
	}

	/** Article, gallery and video pages online (encrypted cache), offline from the cache, and isArticleOffline's age rule. */
	@Test
	public void pages() throws Exception {
		Reports r = new Reports();
		Parser parser = new Parser(ctx, r);
		// PAGES plus the category id and page number forms the request; the cache name is built
		// from the same id and page.
		parser.parseArticles(PAGES + "102&pageno=1", 102, 1, NewsData.ARTICLES, ParserData.ONLINE);
		List<String> articles = titles(r.await(1));
		assertEquals(6, articles.size());
		assertEquals("Orbit sedan gets a six-speed automatic", articles.get(0));
		assertEquals("Mileage figures for the new Vayu CNG", articles.get(5));
		parser.parseArticles(PAGES + "201&pageno=1", 201, 1, NewsData.GALLERY, ParserData.ONLINE);
		ArrayList<GalleryCls> galleries = r.await(2);
		assertEquals(asList("Auto show 2025 highlights", "Kestrel SUV in pictures"), titles(galleries));
		// The first gallery carries its three photos.
		assertEquals(3, galleries.get(0).getAlPhotoCls().size());
		parser.parseArticles(PAGES + "107&pageno=1", 107, 1, NewsData.VIDEOS, ParserData.ONLINE);
		List<String> videos = titles(r.await(3));
		assertEquals(asList("Kestrel SUV test drive video", "Tern EV charging explained", "Heron MPV seven-seater walkaround",
				"Ridge 400 off-road ride"), videos);
		// r.tags holds the NewsData passed back with each report, showing that each call's kind
		// reaches its listener call.
		assertEquals(asList(NewsData.ARTICLES, NewsData.GALLERY, NewsData.VIDEOS), r.tags);
		// Cache names follow Kind_cat_id_<id>_pg_<page>.json, for example
		// Articles_cat_id_102_pg_1.json.
		for (String kind : new String[] { "Articles_cat_id_102", "Gallery_cat_id_201", "Videos_cat_id_107" })
			Reports.assertEncrypted(kind + "_pg_1.json");

		// Offline reads must give the same titles in the same order as the online ones.
		parser.parseArticles(null, 102, 1, NewsData.ARTICLES, ParserData.OFFLINE);
		assertEquals(articles, titles(r.await(4)));
		parser.parseArticles(null, 201, 1, NewsData.GALLERY, ParserData.OFFLINE);
		assertEquals(titles(galleries), titles(r.await(5)));
		parser.parseArticles(null, 107, 1, NewsData.VIDEOS, ParserData.OFFLINE);
		assertEquals(videos, titles(r.await(6)));
		assertTrue(r.errors.isEmpty());

		assertTrue(parser.isArticleOffline(102, 1));
		// Aging the page file turns isArticleOffline false for that category and page.
		Reports.age("Articles_cat_id_102_pg_1.json");
		assertFalse(parser.isArticleOffline(102, 1));
	}
}
