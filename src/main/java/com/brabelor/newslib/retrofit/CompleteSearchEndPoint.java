/*
 * Declares the asynchronous Retrofit call for a full article search; the caller supplies the URL
 * path, and application id, tags and page number become query parameters, with the page passed
 * through the argument named Category.
 */
package com.brabelor.newslib.retrofit;

import com.brabelor.newslib.template.ArticleRootContainer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CompleteSearchEndPoint {
	@GET("/{GetcompleteSearchedArticle}")
	public void getCompleteSearchArticles(@Path(value = "GetcompleteSearchedArticle") String articlePath, @Query("applicationId") long applicationId, @Query("tagKeyWords") String TagKeyWords, @Query("pageNo") long Category, Callback<ArticleRootContainer> callback);
}
