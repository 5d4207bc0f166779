/*
 * Turns the raw string body of an articles request into ArticleCls objects and reports them as an
 * ARTICLES result for one category page. org.json is used first, only to see whether root.Item is
 * an array or an object. Gson then maps the whole body to the container that fits that shape. The
 * list is stored in the shared helper's alArticleCls before the callback, so it replaces what an
 * earlier request left there. On failure the request gets an offline parse of strArticlesURL when
 * the device is offline, and an empty list otherwise.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticlesResponseListener implements Listener<String> {
	final VolleyParserHelper volleyParserHelper;
	final int pageNum;
	final int cat_id;
	/**
	 * strArticlesURL is passed on only to the offline fallback parser.
	 */
	final String strArticlesURL;
	final Gson gson;

	ArticlesResponseListener(final VolleyParserHelper volleyParserHelper,
			final Gson gson, final int cat_id, final int pageNum,
			final String strArticlesURL) {
		this.volleyParserHelper = volleyParserHelper;
		this.gson = gson;
		this.cat_id = cat_id;
		this.pageNum = pageNum;
		this.strArticlesURL = strArticlesURL;
	}

	@Override
	public void onResponse(final String response) {
		System.out.print("Success" + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			// getJSONObject, and the get of Item below, throw JSONException when the key is
			// missing. That lands in the outer catch, not in the empty-list branch.
			final JSONObject newsObj = jsonObject.getJSONObject("root");
			// "Item" may be an array of articles or a single object. Each shape maps to a
			// different Gson container, and any other type is a page with no articles.
			final Object item = newsObj.get("Item");

			if (item instanceof JSONArray) {
				final ArticleRootContainer articleRootContainer = gson
						.fromJson(response, ArticleRootContainer.class);
				volleyParserHelper.alArticleCls = articleRootContainer
						.getArticleContainer().getAlArticleCls();
				// A sort failure is only logged, and the list is then delivered in the order Gson
				// produced.
				try {
					Collections.sort(volleyParserHelper.alArticleCls,
							new ArticleClsComparator());
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
						volleyParserHelper.alArticleCls, cat_id, pageNum,
						NewsData.ARTICLES);
			} else if (item instanceof JSONObject) {
				final ArticleItemRootContainer articleRootContainer = gson
						.fromJson(response, ArticleItemRootContainer.class);
				final ArticleCls articleCls = articleRootContainer
						.getArticleItemContainer().getArticle();
				// A single Item is wrapped in a one-element list, so the callback gets a list for
				// both shapes.
				volleyParserHelper.alArticleCls = new ArrayList<ArticleCls>();
				volleyParserHelper.alArticleCls.add(articleCls);
				volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
						volleyParserHelper.alArticleCls, cat_id, pageNum,
						NewsData.ARTICLES);
			} else {
				// In this branch alArticleCls keeps its earlier value; only the delivered list is
				// new.
				volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
						new ArrayList<ArticleCls>(), cat_id, pageNum,
						NewsData.ARTICLES);
			}
		} catch (final Exception ex) {
			// On any failure the list of an earlier load is dropped: an empty list is delivered,
			// or when offline the locally stored copy is parsed instead.
			ex.printStackTrace();
			volleyParserHelper.alArticleCls = new ArrayList<ArticleCls>();
			try {
				if (!volleyParserHelper.mUtilities.isOnline()) {
					new AsyncOfflineParser(volleyParserHelper.context,
							volleyParserHelper.parsingProcess).parseArticles(
							strArticlesURL, cat_id, pageNum, NewsData.ARTICLES);
				} else {
					volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
							volleyParserHelper.alArticleCls, cat_id, pageNum,
							NewsData.ARTICLES);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				// If the offline parser cannot be started, the request still completes, with the
				// empty list set above.
				volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
						volleyParserHelper.alArticleCls, cat_id, pageNum,
						NewsData.ARTICLES);
			}
		}

	}
}
