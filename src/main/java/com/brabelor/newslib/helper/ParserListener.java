/*
 * Receives a parsed article and its category, identified either by a string tag or a numeric id.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.ArticleCls;

public interface ParserListener {

	public void onParsingArticleCompleted(ArticleCls article, int catId,
			String tag);

	public void onParsingArticleCompleted(ArticleCls article, int catId,
			long id);
}
