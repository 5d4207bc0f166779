/*
 * Records every callback from the library's listener interfaces in two parallel lists, result and
 * tag, so a test can wait for its nth result whichever interface sent it; both error callbacks
 * feed a third list. The static helpers locate, read, check and age the cache files the parsers
 * write under DownloadHelper's directory on external storage, or remove the network. The lists are
 * copy-on-write because callbacks and the waiting test may run on different threads.
 */
package com.brabelor.newslib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.flickr.FlickrParsingProcess;
import com.brabelor.newslib.flickr.PhotoCls;
import com.brabelor.newslib.helper.DomainParserListener;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.template.PageCountCls;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;

import support.Host;

/** A listener of every kind the library reports to: keeps each report in order, and the test's shared bits. */
public class Reports implements NewsParsingProcess, ParserListener, DomainParserListener, FlickrParsingProcess {
	/**
	 * DEAD is API on port 1, which gets no answer, for tests of the fallback to cache.
	 */
	public static final String API = "http://news-api.example:82/api/News/v1.2/", DEAD = "http://news-api.example:1/api/News/v1.2/";
	/**
	 * PAGES expects the category id and "&pageno=N" appended, as in PAGES + "102&pageno=1".
	 */
	public static final String PAGES = API + "GetArticles?CategoryId=", CATEGORIES = API + "GetCategoriesForNP?applicationId=12";

	/** Each report's list or article (null too), and beside it its NewsData or id. */
	public final List<Object> got = new CopyOnWriteArrayList<>(), tags = new CopyOnWriteArrayList<>();
	/**
	 * Filled by both OnErrorOccurred and OnErrorOccured.
	 */
	public final List<String> errors = new CopyOnWriteArrayList<>();

	/** Waits on the main looper for the nth report (1 = first) and returns it. */
	@SuppressWarnings("unchecked")
	public <T> T await(int n) {
		// The count spans reports of every kind, so a test's third call of any sort is await(3);
		// on timeout the message lists all results and errors so far.
		assertTrue("report " + n + " did not come; got " + got + ", errors " + errors, Host.await(() -> got.size() >= n));
		// The cast is unchecked: a wrong T fails later with ClassCastException where the value is
		// used.
		return (T) got.get(n - 1);
	}

	private void add(Object o, Object tag) {
		// The tag goes in first, so once await sees got reach size n, tags already holds n
		// entries.
		tags.add(tag);
		got.add(o);
	}

	/** The titles (names, domains) of a reported list, in its order. */
	public static List<String> titles(List<?> list) {
		// Anything not matched above must be a PhotoCls, or the cast throws ClassCastException.
		return list.stream().map(o -> o instanceof ArticleCls a ? a.getStrTitle() : o instanceof GalleryCls g ? g.getStrTitle()
				: o instanceof VideoCls v ? v.getStrTitle() : o instanceof CategoryCls c ? c.getStrCategoryName()
				: o instanceof DomainCls d ? d.getStrDomain() : ((PhotoCls) o).strTitle).collect(Collectors.toList());
	}

	public static File cache(String name) {
		// Joined by plain string concatenation: storage root, then the library's cache directory
		// string, then the file name.
		return new File(Environment.getExternalStorageDirectory() + new DownloadHelper(RuntimeEnvironment.getApplication()).getStrDirectory() + name);
	}

	public static String read(String name) throws Exception {
		return new String(Files.readAllBytes(cache(name).toPath()), UTF_8);
	}

	/** The cache file holds no JSON on disk, and the JSON once decrypted. */
	public static void assertEncrypted(String name) throws Exception {
		String text = read(name);
		// No brace on disk means the JSON is not stored as plain text; decrypting with the app's
		// EncryptionHelper must give a JSON object.
		assertFalse(text.contains("{"));
		assertTrue(EncryptionHelper.getInstance(RuntimeEnvironment.getApplication()).decryptString(text).startsWith("{\""));
	}

	/** Dates the cache file 4 hours back. */
	public static void age(String name) {
		// 4 × 3 600 000 ms = 14 400 000 ms back; setLastModified returns false when the file is
		// missing, which fails the test.
		assertTrue(cache(name).setLastModified(System.currentTimeMillis() - 4 * 3600_000L));
	}

	public static void offline() {
		// The Robolectric shadow reports no active network; Robolectric resets it between tests.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	@Override
	public void OnParsingCategoryCompleted(ArrayList<CategoryCls> list, int appId) {
		// The app id is the tag.
		add(list, appId);
	}

	@Override
	public void OnParsingArticlesCompleted(ArrayList<?> list, int catId, int page, NewsData newsData) {
		add(list, newsData);
	}

	@Override
	public void OnParsingArticlesCompletedSearch(ArrayList<?> list, int catId, int page, NewsData newsData) {
		add(list, newsData);
	}

	@Override
	public void OnParsingPageCountCompleted(ArrayList<PageCountCls> list) {
		// Page counts and domain lists carry no tag, so null is stored.
		add(list, null);
	}

	@Override
	public void OnErrorOccurred(String message) {
		// String.valueOf turns a null message into "null", so a null error is still counted.
		errors.add(String.valueOf(message));
	}

	@Override
	public void onParsingArticleCompleted(ArticleCls article, int processType, String tag) {
		add(article, tag);
	}

	@Override
	public void onParsingArticleCompleted(ArticleCls article, int processType, long id) {
		// Two overloads: one tags the article with a string, this one with a numeric id.
		add(article, id);
	}

	@Override
	public void onParsingDomainCompleted(ArrayList<DomainCls> list) {
		add(list, null);
	}

	@Override
	public void OnErrorOccured(String message) {
		errors.add(String.valueOf(message));
	}

	@Override
	public void OnParsingPhotosCompleted(ArrayList<PhotoCls> list) {
		add(list, null);
	}
}
