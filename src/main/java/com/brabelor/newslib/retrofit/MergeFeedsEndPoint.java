/*
 * Declares the Retrofit call for merged-feed articles; it sends only the caller's path and the
 * application id, and the parsed container arrives through a callback.
 */
package com.brabelor.newslib.retrofit;

import com.brabelor.newslib.template.ArticleRootContainer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface MergeFeedsEndPoint {
	 @GET("/{GetMergefeed}")
	  public void getMergeFeedArticles(@Path(value = "GetMergefeed") String articlePath,@Query("applicationId") long applicationId, Callback<ArticleRootContainer> callback);
}
