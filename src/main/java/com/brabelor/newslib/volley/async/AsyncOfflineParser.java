/*
 * Every public method starts a new OfflineTask whose parse step calls one offline method of a
 * fresh VolleyParserHelper on a pool thread. The task itself is that helper's NewsParsingProcess,
 * so each callback the helper makes while parsing is queued as a Runnable and replayed against the
 * caller's parsingProcess once parse has returned or thrown. Nothing reaches the caller while the
 * background step is still running.
 */
package com.brabelor.newslib.volley.async;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.helper.DomainParserListener;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.volley.helper.VolleyParserHelper;

import java.util.ArrayList;

/**
 * Reads the cached feeds with the offline methods of VolleyParserHelper on a background thread and
 * makes their callbacks on the main thread, as the Volley responses are. An exception of an
 * offline method reaches OnErrorOccurred with its message.
 */
public class AsyncOfflineParser {
	Context context;
	NewsParsingProcess parsingProcess;

	public AsyncOfflineParser(Context context, NewsParsingProcess parsingProcess) {
		this.context = context;
		this.parsingProcess = parsingProcess;
	}

	public void parseArticles(final String strUrl, final int catId, final int pgNo, final NewsData newsData) {
		new OfflineTask() {
			@Override
			void parse(VolleyParserHelper helper) throws Exception {
				// GALLERY and VIDEOS each have their own cache reader. Every other NewsData value
				// reads the article cache.
				switch (newsData) {
				case GALLERY:
					helper.parseGalleryOffline(strUrl, catId, pgNo);
					break;
				case VIDEOS:
					helper.parseVideosOffline(strUrl, catId, pgNo);
					break;
				default:
					helper.parseArticlesOffline(strUrl, catId, pgNo);
				}
			}
		}.start();
	}

	public void parseArticlesWithCount(final String strUrl, final int catId, final int pgNo, final NewsData newsData) {
		new OfflineTask() {
			@Override
			void parse(VolleyParserHelper helper) throws Exception {
				// Same choice as parseArticles, but it calls the helper's WithCount readers.
				switch (newsData) {
				case GALLERY:
					helper.parseGalleryWithCountOffline(strUrl, catId, pgNo);
					break;
				case VIDEOS:
					helper.parseVideosWithCountOffline(strUrl, catId, pgNo);
					break;
				default:
					helper.parseArticlesWithCountOffline(strUrl, catId, pgNo);
				}
			}
		}.start();
	}

	public void parseCategory(final String strUrl, final int appId) {
		new OfflineTask() {
			@Override
			void parse(VolleyParserHelper helper) throws Exception {
				helper.parseCategoriesOffline(strUrl, appId);
			}
		}.start();
	}

	public void parseCategoryPageCount(final String strUrl, final int catId) {
		new OfflineTask() {
			@Override
			void parse(VolleyParserHelper helper) throws Exception {
				helper.parseCategoryPageCountOffline(strUrl, catId);
			}
		}.start();
	}

	public void parseDomains(final String strUrl, final DomainParserListener domainParserListener) {
		new OfflineTask() {
			@Override
			void parse(VolleyParserHelper helper) {
				// Domain results use their own listener instead of NewsParsingProcess. This
				// wrapper queues them through deliver, so the caller's domainParserListener is
				// also called on the main thread after parsing ends.
				helper.parseDomainsOffline(strUrl, new DomainParserListener() {
					@Override
					public void onParsingDomainCompleted(final ArrayList<DomainCls> domains) {
						deliver(new Runnable() {
							@Override
							public void run() {
								domainParserListener.onParsingDomainCompleted(domains);
							}
						});
					}
				});
			}
		}.start();
	}

	/**
	 * Runs parse() on the thread pool with a helper whose callbacks are kept, and makes them in
	 * order in onPostExecute, on the main thread.
	 */
	abstract class OfflineTask extends AsyncTask<Void, Void, Void> implements NewsParsingProcess {
		/**
		 * Written on the worker thread and read on the main thread. AsyncTask runs onPostExecute
		 * only after doInBackground returns, so the list is never read while it is still being
		 * filled.
		 */
		final ArrayList<Runnable> results = new ArrayList<Runnable>();

		abstract void parse(VolleyParserHelper helper) throws Exception;

		void start() {
			// THREAD_POOL_EXECUTOR lets several offline reads run at the same time instead of
			// queuing behind each other. Each task instance can be started only once.
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		void deliver(Runnable result) {
			results.add(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The helper gets this task, not parsingProcess, as its callback target; that is
				// what routes its results into the queue.
				parse(new VolleyParserHelper(context, this));
			} catch (final Exception e) {
				e.printStackTrace();
				// The exception is queued after any callbacks already made, so a caller may get
				// partial results followed by an error.
				deliver(new Runnable() {
					@Override
					public void run() {
						parsingProcess.OnErrorOccurred(e.getMessage());
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Replays the callbacks in arrival order on the main thread. If there was no callback
			// and no exception, the caller hears nothing.
			for (Runnable result : results) {
				result.run();
			}
		}

		@Override
		public void OnParsingCategoryCompleted(final ArrayList<CategoryCls> categoryClsArr, final int appId) {
			deliver(new Runnable() {
				@Override
				public void run() {
					parsingProcess.OnParsingCategoryCompleted(categoryClsArr, appId);
				}
			});
		}

		@Override
		public void OnParsingArticlesCompleted(final ArrayList<?> newsArr, final int catId, final int currentPageNo, final NewsData newsData) {
			deliver(new Runnable() {
				@Override
				public void run() {
					parsingProcess.OnParsingArticlesCompleted(newsArr, catId, currentPageNo, newsData);
				}
			});
		}

		@Override
		public void OnParsingArticlesCompletedSearch(final ArrayList<?> newsArr, final int catId, final int currentPageNo, final NewsData newsData) {
			deliver(new Runnable() {
				@Override
				public void run() {
					parsingProcess.OnParsingArticlesCompletedSearch(newsArr, catId, currentPageNo, newsData);
				}
			});
		}

		@Override
		public void OnParsingPageCountCompleted(final ArrayList<PageCountCls> pageCountArr) {
			deliver(new Runnable() {
				@Override
				public void run() {
					parsingProcess.OnParsingPageCountCompleted(pageCountArr);
				}
			});
		}

		@Override
		public void OnErrorOccurred(final String message) {
			deliver(new Runnable() {
				@Override
				public void run() {
					parsingProcess.OnErrorOccurred(message);
				}
			});
		}
	}
}
