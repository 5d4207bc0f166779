package com.brabelor.newslib.volley;

import android.content.Context;
import android.os.Environment;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;
import com.brabelor.newslib.volley.helper.VolleyParserHelper;

import java.io.File;
import java.util.Date;

/**
 * The Volley counterpart of Parser: ONLINE requests go through VolleyParserHelper, OFFLINE ones
 * read the helper's encrypted cache through AsyncOfflineParser. Results reach parsingProcess on
 * the main thread; an exception before a request is queued reaches OnErrorOccurred.
 */
public class VolleyParser {
	Context context;
	NewsParsingProcess parsingProcess;
	VolleyParserHelper volleyParserHelper;

	/** parsingProcess may be null when only parseArticle is used. */
	public VolleyParser(Context context, NewsParsingProcess parsingProcess) {
		this.context = context;
		this.parsingProcess = parsingProcess;
		volleyParserHelper = new VolleyParserHelper(context, parsingProcess);
	}

	public void parseCategory(String strUrl, int appId, ParserData parserData) {
		if (parserData == ParserData.OFFLINE) {
			new AsyncOfflineParser(context, parsingProcess).parseCategory(strUrl, appId);
			return;
		}
		try {
			volleyParserHelper.parseCategories(strUrl, appId);
		} catch (Exception e) {
			e.printStackTrace();
			parsingProcess.OnErrorOccurred(e.getMessage());
		}
	}

	public void parseArticles(String strUrl, int catId, int pgNo, NewsData newsData, ParserData parserData) {
		if (parserData == ParserData.OFFLINE) {
			new AsyncOfflineParser(context, parsingProcess).parseArticles(strUrl, catId, pgNo, newsData);
			return;
		}
		try {
			switch (newsData) {
			case GALLERY:
				volleyParserHelper.parseGallery(strUrl, catId, pgNo);
				break;
			case VIDEOS:
				volleyParserHelper.parseVideos(strUrl, catId, pgNo);
				break;
			default:
				volleyParserHelper.parseArticles(strUrl, catId, pgNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parsingProcess.OnErrorOccurred(e.getMessage());
		}
	}

	/**
	 * True when the helper's cached page of this kind exists and is at most 3 whole hours old, the
	 * rule of Parser.isArticleOffline.
	 */
	public boolean isArticleOffline(int catId, int pgNo, NewsData newsData) {
		String strKind = newsData == NewsData.GALLERY ? "Gallery" : newsData == NewsData.VIDEOS ? "Videos" : "Articles";
		File file = new File(Environment.getExternalStorageDirectory() + new DownloadHelper(context).getStrDirectory()
				+ strKind + "_cat_id_" + catId + "_pg_" + pgNo + ".json");
		long hours = new Parser(context).printDifference(new Date(file.lastModified()), new Date());
		return hours <= 3 && file.exists();
	}

	/** Fetches one article (a deep link) and reports it, or null, to parserListener. */
	public void parseArticle(String strUrl, int catId, long articleId, ParserListener parserListener) {
		volleyParserHelper.parseDeepLinkArticle(strUrl, catId, articleId, parserListener);
	}
}
