/*
 * Declares the Retrofit call that fetches an application's categories asynchronously; the request
 * path is supplied at call time and the parsed result arrives through a callback.
 */
package com.brabelor.newslib.retrofit;

import com.brabelor.newslib.template.CategoryContainer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CategoriesEndPoint {
	@GET("/{GetCategoriesForNP}")
	public void getCategories(@Path(value = "GetCategoriesForNP") String catPath, @Query("applicationId") long applicationId, Callback<CategoryContainer> callback);
}
