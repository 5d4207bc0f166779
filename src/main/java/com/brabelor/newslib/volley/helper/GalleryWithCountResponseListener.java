/*
 * Handles a successful gallery-with-count request for one category page. The body is encrypted and
 * saved to filename. A successful write sends the page to parseArticlesWithCount on the offline
 * parser; otherwise Gson maps the body to GalleryCls, and the list goes to
 * OnParsingArticlesCompleted tagged GALLERY. Failures are handed to GalleryWithCountErrorListener
 * instead of being handled here.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.GalleryRootContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

import org.json.JSONObject;

class GalleryWithCountResponseListener implements Listener<JSONObject> {

	final VolleyParserHelper volleyParserHelper;
	final String filename;
	final String strArticlesURL;
	final int cat_id;
	final int pageNum;
	final Gson gson;

	GalleryWithCountResponseListener(final VolleyParserHelper volleyParserHelper, final String filename,
			final String strArticlesURL, final int cat_id,
			final int pageNum, final Gson gson) {
		this.volleyParserHelper = volleyParserHelper;
		this.filename = filename;
		this.strArticlesURL = strArticlesURL;
		this.cat_id = cat_id;
		this.pageNum = pageNum;
		this.gson = gson;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			final String strJSONData = response.toString();
			final EncryptionHelper encryptionHelper = EncryptionHelper
					.getInstance(volleyParserHelper.context);
			final String encryptedData = encryptionHelper
					.encryptString(strJSONData);
			// write holds the result of saving the encrypted text, and it decides between the
			// offline parser and a direct Gson parse.
			final boolean write = volleyParserHelper.downloadHelper
					.CopyXmlFileFromServer(filename,
							volleyParserHelper.downloadHelper
									.getStreamFromString(encryptedData));
			if (write) {
				new AsyncOfflineParser(volleyParserHelper.context,
						volleyParserHelper.parsingProcess)
						.parseArticlesWithCount(strArticlesURL, cat_id, pageNum,
								NewsData.GALLERY);

			} else {
				final GalleryRootContainer galleryRootContainer = gson
						.fromJson(strJSONData, GalleryRootContainer.class);
				// If getGalleryContainer returns null, the NullPointerException falls into the
				// catch below.
				final ArrayList<GalleryCls> alGalleryCls = galleryRootContainer
						.getGalleryContainer().getAlGalleryCls();
				volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
						alGalleryCls, cat_id, pageNum, NewsData.GALLERY);
			}
		} catch (final Exception ex) {
			// A failure in the main block takes the error path: the stored copy.
			ex.printStackTrace();
			// A new error listener is built with the same URL, category and page, and it is given
			// null, which it never reads.
			new GalleryWithCountErrorListener(volleyParserHelper, strArticlesURL,
					cat_id, pageNum).onErrorResponse(null);
		}
	}
}
