package com.brabelor.newslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.volley.VolleyParser;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

/** The error paths the parsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CacheErrorsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Reports r = new Reports();

	@Before
	public void setUp() {
		Host.startServer();
	}

	/** An unknown category gives an empty page. */
	@Test
	public void unknownCategory() {
		new VolleyParser(ctx, r).parseArticles(Reports.PAGES + "999&pageno=1", 999, 1, NewsData.ARTICLES, ParserData.ONLINE);
		assertTrue(r.<ArrayList<?>>await(1).isEmpty());
	}

	/** With no cache file, Parser reports the missing file and an empty page, no domains, VolleyParser empty categories; nothing counts as offline. */
	@Test
	public void missingCacheFile() throws Exception {
		Parser parser = new Parser(ctx, r);
		assertTrue(Reports.cache("").mkdirs());
		assertNull(parser.parseDomain("http://news-api.example:1/api/Domain.json"));
		parser.parseArticles(null, 102, 1, NewsData.ARTICLES, ParserData.OFFLINE);
		assertTrue(r.<ArrayList<?>>await(1).isEmpty());
		assertEquals("parseArticlesOffline : " + AppConstants.FileNotFound, r.errors.get(0));
		new VolleyParser(ctx, r).parseCategory(null, 12, ParserData.OFFLINE);
		assertTrue(r.<ArrayList<?>>await(2).isEmpty());
		assertFalse(parser.isArticleOffline(102, 1));
	}

	/** A cache file altered on disk does not decrypt: the offline read reports an error and no categories. */
	@Test
	public void tamperedCacheFile() throws Exception {
		Parser parser = new Parser(ctx, r);
		parser.parseCategory(Reports.CATEGORIES, 12, ParserData.ONLINE);
		assertEquals(7, r.<ArrayList<?>>await(1).size());
		StringBuilder text = new StringBuilder(Reports.read("Categories_12.json"));
		int i = text.length() - 6;
		text.setCharAt(i, text.charAt(i) == 'A' ? 'B' : 'A');
		Files.write(Reports.cache("Categories_12.json").toPath(), text.toString().getBytes("UTF-8"));
		parser.parseCategory(null, 12, ParserData.OFFLINE);
		assertNull(r.await(2));
		assertEquals(1, r.errors.size());
	}
}
