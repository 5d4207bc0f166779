package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

/**
 * The "root" object of a page holding one article under "Item".
 */
public class ArticleItemContainer {
	@SerializedName("Item")
	ArticleCls article;

	public ArticleCls getArticle() {
		return article;
	}
}
