/*
 * Declares the Retrofit search call scoped to a category rather than an application; it sends
 * category id, search tags and page number as query parameters to a path the caller chooses.
 */
package com.brabelor.newslib.retrofit;

import com.brabelor.newslib.template.ArticleRootContainer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface QuickSearchEndPoint {
	@GET("/{GetSearchedArticle}")
	public void getQuickSearchArticles(@Path(value = "GetSearchedArticle") String articlePath, @Query("categoryId") long categoryId, @Query("tagKeyWords") String TagKeyWords, @Query("pageNo") long pageNo, Callback<ArticleRootContainer> callback);
}
