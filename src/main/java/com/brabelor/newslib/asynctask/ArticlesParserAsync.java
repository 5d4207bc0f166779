/*
 * Fetches one page of articles, gallery items or videos for a category off the UI thread and hands
 * the list to a NewsParsingProcess listener. doInBackground picks the ParserHelper method from the
 * source (ONLINE or OFFLINE) and the content kind, and stores the result in the matching list
 * field. onPostExecute then passes that field to OnParsingArticlesCompleted on the UI thread. An
 * AsyncTask runs only once, so each request needs a new instance.
 */
package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.VideoCls;

import java.util.ArrayList;

public class ArticlesParserAsync extends AsyncTask<String, Void, Void> {
	int cat_id, pageNum;
	Context context;
	NewsParsingProcess parsingProcess;
	NewsData newsData;
	ParserData parserData;
	/**
	 * Only one of these three lists is set per run, the one matching newsData; the other two stay
	 * null.
	 */
	ArrayList<ArticleCls> arrayListArticleCls;
	ArrayList<GalleryCls> galleryList;
	ArrayList<VideoCls> videoList;

	public ArticlesParserAsync(int cat_id, int pageNum, Context context, NewsParsingProcess parsingProcess,
			NewsData newsData, ParserData parserData) {
		this.cat_id = cat_id;
		this.pageNum = pageNum;
		this.context = context;
		this.parsingProcess = parsingProcess;
		this.newsData = newsData;
		this.parserData = parserData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected synchronized Void doInBackground(String... params) {
		ParserHelper objPH = new ParserHelper(context, parsingProcess);
		try {
			// The first argument is the API URL; a call with no arguments throws an index error,
			// which is caught below and reported as an error.
			String Api = params[0];

			switch (parserData) {
			case ONLINE:
				switch (newsData) {
				case ARTICLES:
					arrayListArticleCls = objPH.parseArticles(Api, cat_id, pageNum);
					break;
				case GALLERY:
					galleryList = objPH.parseGallery(Api, cat_id, pageNum);
					break;
				case VIDEOS:
					videoList = objPH.parseVideos(Api, cat_id, pageNum);
					break;
				default:
					break;
				}

				break;
			case OFFLINE:
				switch (newsData) {
				case ARTICLES:
					arrayListArticleCls = objPH.parseArticlesOffline(Api, cat_id, pageNum);
					break;
				case GALLERY:
					galleryList = objPH.parseGalleryOffline(Api, cat_id, pageNum);
					break;
				case VIDEOS:
					videoList = objPH.parseVideosOffline(Api, cat_id, pageNum);
					break;
				default:
					break;
				}
				break;
			default:
				break;

			}
		} catch (Exception e) {
			// The error is reported from the background thread, but the task still completes, so
			// onPostExecute also runs and the listener gets a completion call with a null list.
			e.printStackTrace();
			parsingProcess.OnErrorOccurred(e.getMessage());
		}
		return null;

	}

	@Override
	protected void onPostExecute(final Void unused) {
		super.onPostExecute(unused);
		// Only ARTICLES, GALLERY and VIDEOS reach the listener; any other value ends the task
		// without a callback.
		switch (newsData) {
		case ARTICLES:
			parsingProcess.OnParsingArticlesCompleted(arrayListArticleCls, cat_id, pageNum, NewsData.ARTICLES);
			break;
		case GALLERY:
			parsingProcess.OnParsingArticlesCompleted(galleryList, cat_id, pageNum, NewsData.GALLERY);
			break;
		case VIDEOS:
			parsingProcess.OnParsingArticlesCompleted(videoList, cat_id, pageNum, NewsData.VIDEOS);
			break;
		default:
			break;
		}
	}
}
