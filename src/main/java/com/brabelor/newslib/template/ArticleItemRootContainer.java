package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of a page holding one article, {"root":{"Item":{...}}}.
 */
public class ArticleItemRootContainer {
	@SerializedName("root")
	ArticleItemContainer articleItemContainer;

	public ArticleItemContainer getArticleItemContainer() {
		return articleItemContainer;
	}
}
