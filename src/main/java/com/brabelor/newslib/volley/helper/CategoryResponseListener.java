/*
 * Handles a successful category request for app_id. The JSON body is encrypted with
 * EncryptionHelper and written to filename through the helper's downloadHelper. When that write
 * reports success, AsyncOfflineParser parses the categories; it is the same parser the catch block
 * uses. When the write does not succeed, Gson maps the body directly, and the list is sorted,
 * stored in the helper's arrayListCategoryCls and passed to OnParsingCategoryCompleted.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.CategoryClsComparator;
import com.brabelor.newslib.template.CategoryContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.Collections;

import org.json.JSONObject;

class CategoryResponseListener implements Listener<JSONObject> {
	final VolleyParserHelper volleyParserHelper;
	final int app_id;
	/**
	 * filename names the file the encrypted copy is written to; strCategoryURL is given only to
	 * the offline parser.
	 */
	final String filename;
	final String strCategoryURL;
	final Gson gson;

	CategoryResponseListener(final VolleyParserHelper volleyParserHelper, final String filename, final String strCategoryURL,
			final int app_id, final Gson gson) {
		this.volleyParserHelper = volleyParserHelper;
		this.filename = filename;
		this.strCategoryURL = strCategoryURL;
		this.app_id = app_id;
		this.gson = gson;
	}

	@Override
	public void onResponse(final JSONObject response) {
		try {
			// The same text is encrypted for storage and, when the write fails, parsed by Gson.
			final String strJSONData = response.toString();
			final EncryptionHelper encryptionHelper = EncryptionHelper
					.getInstance(volleyParserHelper.context);
			final String encryptedData = encryptionHelper
					.encryptString(strJSONData);
			final boolean write = volleyParserHelper.downloadHelper
					.CopyXmlFileFromServer(filename,
							volleyParserHelper.downloadHelper
									.getStreamFromString(encryptedData));
			if (write) {
				new AsyncOfflineParser(volleyParserHelper.context,
						volleyParserHelper.parsingProcess).parseCategory(
						strCategoryURL, app_id);
			} else {
				final CategoryContainer categoryContainer = gson.fromJson(
						strJSONData, CategoryContainer.class);
				volleyParserHelper.arrayListCategoryCls = categoryContainer
						.getCategories();
				// A sort failure is only logged, and the list is then delivered unsorted.
				try {
					Collections.sort(volleyParserHelper.arrayListCategoryCls,
							new CategoryClsComparator());
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				volleyParserHelper.parsingProcess.OnParsingCategoryCompleted(
						volleyParserHelper.arrayListCategoryCls, app_id);
			}
		} catch (final Exception e) {
			// Any failure still completes the request from the stored copy, as the error path does,
			// and not with the list arrayListCategoryCls held before.
			e.printStackTrace();
			new AsyncOfflineParser(volleyParserHelper.context,
					volleyParserHelper.parsingProcess).parseCategory(
					strCategoryURL, app_id);
		}
	}
}
