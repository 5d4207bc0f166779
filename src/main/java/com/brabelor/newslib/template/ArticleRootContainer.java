package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of an article page, {"root":{"Item":[...]}}.
 */
public class ArticleRootContainer {
	@SerializedName("root")
	ArticleContainer articleContainer;

	public ArticleContainer getArticleContainer() {
		return articleContainer;
	}
}
