/*
 * Handles a successful deep-link article request and delivers one ArticleCls to the given
 * ParserListener, tagged with cat_id and strAppLinkId. The body is encrypted and written to
 * filename first. The shape of root.Item and the write result then decide between
 * parseDeepLinkArticleOffline and a direct Gson parse. Any exception, including a missing root or
 * Item, ends in parseDeepLinkArticleOffline, so this class reports no error to the listener
 * itself.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;

import org.json.JSONArray;
import org.json.JSONObject;

class DeepLinkArticleResponseListener implements Listener<JSONObject> {
	final VolleyParserHelper volleyParserHelper;
	final int cat_id;
	final String filename;
	final String strURL;
	/**
	 * Results go to parserListener directly, not through the helper's parsingProcess.
	 */
	final ParserListener parserListener;
	final String strAppLinkId;
	final Gson gson;

	DeepLinkArticleResponseListener(final VolleyParserHelper volleyParserHelper,
			final String filename, final String strURL, final int cat_id,
			final String strAppLinkId, final ParserListener parserListener,
			final Gson gson) {
		this.volleyParserHelper = volleyParserHelper;
		this.filename = filename;
		this.strURL = strURL;
		this.cat_id = cat_id;
		this.strAppLinkId = strAppLinkId;
		this.parserListener = parserListener;
		this.gson = gson;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			final String strDeepLinkArticle = response.toString();
			final EncryptionHelper encryptionHelper = EncryptionHelper
					.getInstance(volleyParserHelper.context);
			final String encryptedData = encryptionHelper
					.encryptString(strDeepLinkArticle);
			final boolean write = volleyParserHelper.downloadHelper
					.CopyXmlFileFromServer(filename,
							volleyParserHelper.downloadHelper
									.getStreamFromString(encryptedData));
			// The body is parsed again from the same string that was encrypted, only to read the
			// shape of root.Item.
			final JSONObject jsonObject = new JSONObject(strDeepLinkArticle);
			final JSONObject newsObj = jsonObject.getJSONObject("root");
			// get throws when Item is absent, which sends the request to the offline path through
			// the catch.
			final Object item = newsObj.get("Item");
			// The Item shape picks the container type. In both shapes a successful write sends
			// parsing through the stored file instead; any other Item goes to the stored copy too.
			if (item instanceof JSONArray) {
				if (write) {
					volleyParserHelper.parseDeepLinkArticleOffline(strURL,
							cat_id, strAppLinkId, parserListener);
				} else {
					final ArticleRootContainer articleRootContainer = gson
							.fromJson(strDeepLinkArticle,
									ArticleRootContainer.class);
					// From an array only the first article is delivered and the rest are ignored.
					// An empty array makes get(0) throw, which lands in the catch.
					final ArticleCls deepLinkArticle = articleRootContainer
							.getArticleContainer().getAlArticleCls().get(0);
					parserListener.onParsingArticleCompleted(deepLinkArticle,
							cat_id, strAppLinkId);
				}
			} else if (item instanceof JSONObject) {
				if (write) {
					volleyParserHelper.parseDeepLinkArticleOffline(strURL,
							cat_id, strAppLinkId, parserListener);
				} else {
					final ArticleItemRootContainer articleItemRootContainer = gson
							.fromJson(strDeepLinkArticle,
									ArticleItemRootContainer.class);
					// A single Item object is the article itself, so there is no list to pick
					// from.
					final ArticleCls deepLinkArticle = articleItemRootContainer
							.getArticleItemContainer().getArticle();
					parserListener.onParsingArticleCompleted(deepLinkArticle,
							cat_id, strAppLinkId);
				}
			} else {
				volleyParserHelper.parseDeepLinkArticleOffline(strURL, cat_id,
						strAppLinkId, parserListener);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			volleyParserHelper.parseDeepLinkArticleOffline(strURL, cat_id,
					strAppLinkId, parserListener);
		}
	}
}
