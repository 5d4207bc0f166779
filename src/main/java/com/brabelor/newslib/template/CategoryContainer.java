/*
 * Gson target for a category list response, holding the CategoryCls entries found under the key
 * Category.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryContainer {
	/**
	 * Has no initializer, so the list is null when the key is absent.
	 */
	@SerializedName("Category")
	ArrayList<CategoryCls>Categories;

	public ArrayList<CategoryCls> getCategories() {
		return Categories;
	}

	public void setCategories(ArrayList<CategoryCls> categories) {
		Categories = categories;
	}
	
}
