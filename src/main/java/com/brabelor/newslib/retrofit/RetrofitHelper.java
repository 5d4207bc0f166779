/*
 * Fetches categories and article lists from a news server through Retrofit and delivers each
 * result to the shared NewsParsingProcess listener. Each request method checks connectivity,
 * builds a RestAdapter for the given base URL, and calls the matching endpoint interface with
 * endPoint as the path. On success the listener is notified first; the container is then
 * serialised with Gson, encrypted by EncryptionHelper and written by DownloadHelper under a name
 * built from the request's ids and page. When offline or on failure, the category, merge-feed and
 * quick-view requests hand off to AsyncOfflineParser, while the two search methods report a null
 * list.
 */
package com.brabelor.newslib.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.template.CategoryContainer;
import com.brabelor.newslib.utilities.Utilities;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.io.InputStream;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitHelper {
	/**
	 * Used to obtain the encryption helper and to construct offline parsers in the fallback paths.
	 */
	Context context;
	/**
	 * Receives every result, online or fallback; the search methods pass it null when offline or
	 * when a request fails.
	 */
	NewsParsingProcess newsParsingProcess;
	/**
	 * Turns encrypted strings into streams and writes them to the cache file named by each
	 * request.
	 */
	DownloadHelper downloadHelper;
	/**
	 * Used only for the isOnline check that chooses between the network path and the fallback.
	 */
	Utilities mUtilities;

	/**
	 * Both helpers are built from the same context, so any request method can be called right
	 * after construction.
	 */
	public RetrofitHelper(Context context, NewsParsingProcess newsParsingProcess) {
		this.context = context;
		this.newsParsingProcess = newsParsingProcess;
		downloadHelper = new DownloadHelper(context);
		mUtilities = new Utilities(context);
	}

	/**
	 * Runs asynchronously: the method returns before either callback runs, and the categories
	 * reach the caller only through newsParsingProcess.
	 */
	public void requestAllCategories(final String baseUrl, final String endPoint, final int applicationId) {
		// The name depends only on the application id, e.g. applicationId 7 gives
		// Categories_7.json, so each successful fetch replaces the previous file.
		final String filename = "Categories_" + applicationId + ".json";
		if (mUtilities.isOnline()) {
			// A fresh adapter is built on every call, so baseUrl may differ from one request to
			// the next.
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(baseUrl).build();

			CategoriesEndPoint catEndPoint = restAdapter.create(CategoriesEndPoint.class);

			// endPoint fills the {GetCategoriesForNP} placeholder and so becomes the request path;
			// applicationId is sent as the applicationId query parameter.
			catEndPoint.getCategories(endPoint, applicationId, new Callback<CategoryContainer>() {

				@Override
				public void failure(RetrofitError error) {
					// A network or conversion failure takes the same route as being offline.
					new AsyncOfflineParser(context, newsParsingProcess).parseCategory(baseUrl, applicationId);
				}

				@Override
				public void success(CategoryContainer categoryContainer, Response response) {
					// The listener is notified outside the try, before caching, so it has the
					// result even if the write below fails.
					newsParsingProcess.OnParsingCategoryCompleted(categoryContainer.getCategories(), applicationId);

					try {
						// The parsed container is re-serialised instead of the raw body being
						// stored, so the file holds what Gson writes for CategoryContainer.
						String jsonInString = new Gson().toJson(categoryContainer);
						String encryptString = EncryptionHelper.getInstance(context).encryptString(jsonInString);
						InputStream encryptedStream = downloadHelper.getStreamFromString(encryptString);
						downloadHelper.CopyXmlFileFromServer(filename, encryptedStream);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			new AsyncOfflineParser(context, newsParsingProcess).parseCategory(baseUrl, applicationId);
		}
	}

	/**
	 * There is no offline fallback for this search: when offline or on failure the listener gets a
	 * null list tagged ARTICLES.
	 */
	public void requestCompleteSearchArticles(final String baseUrl, final String endPoint, final int applicationId, final String searchTags, final int pageNo) {
		// Raw search tags go into the name, e.g. app 7, tags sports, page 2 gives
		// CompleteSearch_app_id_7_query_sports_pg_2.json.
		final String filename = "CompleteSearch_app_id_" + applicationId + "_query_" + searchTags + "_pg_" + pageNo + ".json";
		if (mUtilities.isOnline()) {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(baseUrl).build();
			CompleteSearchEndPoint compSearchEndPoint = restAdapter.create(CompleteSearchEndPoint.class);
			// pageNo is passed through the interface argument named Category, which the interface
			// sends as the pageNo query parameter.
			compSearchEndPoint.getCompleteSearchArticles(endPoint, applicationId, searchTags, pageNo, new Callback<ArticleRootContainer>() {

				@Override
				public void failure(RetrofitError error) {
					newsParsingProcess.OnParsingArticlesCompleted(null, applicationId, pageNo, Parser.NewsData.ARTICLES);
				}

				@Override
				public void success(ArticleRootContainer articleRootContainer, Response response) {
					try {
						// Here the listener call sits inside the try, so an exception from it or
						// from a missing article container also skips the cache write.
						newsParsingProcess.OnParsingArticlesCompleted(articleRootContainer.getArticleContainer().getAlArticleCls(), applicationId, pageNo, Parser.NewsData.ARTICLES);

						String jsonInString = new Gson().toJson(articleRootContainer);
						String encryptString = EncryptionHelper.getInstance(context).encryptString(jsonInString);
						InputStream encryptedStream = downloadHelper.getStreamFromString(encryptString);
						downloadHelper.CopyXmlFileFromServer(filename, encryptedStream);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			newsParsingProcess.OnParsingArticlesCompleted(null, applicationId, pageNo, Parser.NewsData.ARTICLES);
		}
	}

	/**
	 * Only endPoint and applicationId reach the server; catId and pageNo serve only to name the
	 * cache file and tag the result.
	 */
	public void requestMergeFeeds(final String baseUrl, final String endPoint, final long applicationId, final int catId, final int pageNo, final Parser.NewsData newsData) {
		// Uses the same naming as requestQuickViewArticles, so page 1 of a category shares one
		// file, e.g. catId 5, page 1 gives Articles_cat_id_5_pg_1.json.
		final String filename = "Articles_cat_id_" + catId + "_pg_" + pageNo + ".json";
		if (mUtilities.isOnline()) {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(baseUrl).build();

			MergeFeedsEndPoint catEndPoint = restAdapter.create(MergeFeedsEndPoint.class);
			catEndPoint.getMergeFeedArticles(endPoint, applicationId, new Callback<ArticleRootContainer>() {

				@Override
				public void failure(RetrofitError error) {

					// The fallback always passes ARTICLES, whatever newsData the caller gave.
					new AsyncOfflineParser(context, newsParsingProcess).parseArticles(baseUrl, catId, pageNo, Parser.NewsData.ARTICLES);

				}

				@Override
				public void success(ArticleRootContainer articleRootContainer, Response response) {
					// The result is keyed by catId rather than applicationId, matching the key the
					// fallback uses.
					newsParsingProcess.OnParsingArticlesCompleted(articleRootContainer.getArticleContainer().getAlArticleCls(), catId, pageNo, newsData);

					try {
						String jsonInString = new Gson().toJson(articleRootContainer);
						String encryptString = EncryptionHelper.getInstance(context).encryptString(jsonInString);
						InputStream encryptedStream = downloadHelper.getStreamFromString(encryptString);
						downloadHelper.CopyXmlFileFromServer(filename, encryptedStream);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// The offline path uses the same category and page fallback as a failed request.
			new AsyncOfflineParser(context, newsParsingProcess).parseArticles(baseUrl, catId, pageNo, Parser.NewsData.ARTICLES);
		}
	}

	/**
	 * The search is scoped by category rather than application; categoryId is sent as the
	 * categoryId query parameter.
	 */
	public void requestQuickSearchArticles(final String baseUrl, final String endPoint, final int categoryId, final String searchTags, final int pageNo) {

		// e.g. category 3, tags sports, page 1 gives QuickSearch_cat_id_3_query_sports_pg_1.json.
		final String filename = "QuickSearch_cat_id_" + categoryId + "_query_" + searchTags + "_pg_" + pageNo + ".json";
		if (mUtilities.isOnline()) {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(baseUrl).build();

			QuickSearchEndPoint quickSearchEndPoint = restAdapter.create(QuickSearchEndPoint.class);
			quickSearchEndPoint.getQuickSearchArticles(endPoint, categoryId, searchTags, pageNo, new Callback<ArticleRootContainer>() {

				@Override
				public void failure(RetrofitError error) {
					// As with complete search, a failure delivers a null list instead of any
					// cached data.
					newsParsingProcess.OnParsingArticlesCompleted(null, categoryId, pageNo, Parser.NewsData.ARTICLES);
				}

				@Override
				public void success(ArticleRootContainer articleRootContainer, Response response) {

					try {
						newsParsingProcess.OnParsingArticlesCompleted(articleRootContainer.getArticleContainer().getAlArticleCls(), categoryId, pageNo, Parser.NewsData.ARTICLES);

						InputStream in = response.getBody().in();
						String responseBody = downloadHelper.convertStreamToString(in);

						String jsonInString = new Gson().toJson(articleRootContainer);
						String encryptString = EncryptionHelper.getInstance(context).encryptString(jsonInString);
						InputStream encryptedStream = downloadHelper.getStreamFromString(encryptString);
						downloadHelper.CopyXmlFileFromServer(filename, encryptedStream);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Offline also yields a null list tagged with the category and page.
			newsParsingProcess.OnParsingArticlesCompleted(null, categoryId, pageNo, Parser.NewsData.ARTICLES);
		}
	}

	/**
	 * Always treated as page 1: the cache name, the success tag and both fallbacks use page 1.
	 */
	public void requestQuickViewArticles(final String baseUrl, final String endPoint, final int applicationId, final int catId, final Parser.NewsData newsData) {
		final String filename = "Articles_cat_id_" + catId + "_pg_1.json";
		if (mUtilities.isOnline()) {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(baseUrl).build();
			ImageTimelineEndPoint articleEndPoint = restAdapter.create(ImageTimelineEndPoint.class);
			// Only applicationId is sent; catId serves to name the cache file and tag the result.
			articleEndPoint.getQuickViewArticles(endPoint, applicationId, new Callback<ArticleRootContainer>() {

				@Override
				public void failure(RetrofitError error) {
					// The fallback reads page 1 of the category with ARTICLES, whatever newsData
					// was passed in.
					new AsyncOfflineParser(context, newsParsingProcess).parseArticles(baseUrl, catId, 1, Parser.NewsData.ARTICLES);
				}

				@Override
				public void success(ArticleRootContainer articleRootContainer, Response response) {

					try {
						// newsData from the caller is used only on this success path.
						newsParsingProcess.OnParsingArticlesCompleted(articleRootContainer.getArticleContainer().getAlArticleCls(), catId, 1, newsData);

						String jsonInString = new Gson().toJson(articleRootContainer);
						String encryptString = EncryptionHelper.getInstance(context).encryptString(jsonInString);
						InputStream encryptedStream = downloadHelper.getStreamFromString(encryptString);
						downloadHelper.CopyXmlFileFromServer(filename, encryptedStream);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Offline takes the same page-1 fallback as a failed request.
			new AsyncOfflineParser(context, newsParsingProcess).parseArticles(baseUrl, catId, 1, Parser.NewsData.ARTICLES);
		}
	}
}
