/*
 * Declares the Retrofit call that fetches quick-view articles for an application; the URL path is
 * given at call time and results come back through a callback.
 */
package com.brabelor.newslib.retrofit;

import com.brabelor.newslib.template.ArticleRootContainer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ImageTimelineEndPoint {
	@GET("/{QuickViewArticle}")
	public void getQuickViewArticles(@Path(value = "QuickViewArticle") String articlePath, @Query("applicationId") long applicationId, Callback<ArticleRootContainer> callback);
}
