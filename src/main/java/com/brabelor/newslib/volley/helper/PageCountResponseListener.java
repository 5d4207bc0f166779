package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.template.PageCountContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * {@link PageCountResponseListener} is used to parse response for pagecount
 * through Volley.It gets called when we get response in onResponse method.
 * 
 */
class PageCountResponseListener implements Response.Listener<JSONObject> {

	final VolleyParserHelper volleyParserHelper;
	final Gson gson;
	final String filename;
	final String strPageCountURL;
	final int catId;

	PageCountResponseListener(VolleyParserHelper volleyParserHelper, String filename,
			String strPageCountURL, int catId, Gson gson) {
		this.volleyParserHelper = volleyParserHelper;
		this.filename = filename;
		this.strPageCountURL = strPageCountURL;
		this.catId = catId;
		this.gson = gson;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			String data = response.toString();
			// The raw JSON is encrypted before it is written, so the file saved under filename
			// holds only the encrypted text.
			String encryptString = EncryptionHelper.getInstance(volleyParserHelper.context).encryptString(data);
			InputStream stream = volleyParserHelper.downloadHelper
					.getStreamFromString(encryptString);
			boolean flag = volleyParserHelper.downloadHelper.CopyXmlFileFromServer(filename, stream);
			// If the file was saved, the page count is parsed from that saved copy. Otherwise the
			// response is parsed directly into alPageCountCls and reported.
			if(flag){
				new AsyncOfflineParser(volleyParserHelper.context,
						volleyParserHelper.parsingProcess)
						.parseCategoryPageCount(strPageCountURL, catId);
			} else {
				PageCountContainer pageCountContainer = gson.fromJson(data, PageCountContainer.class);
				volleyParserHelper.alPageCountCls = pageCountContainer.getAlCountCls();
				volleyParserHelper.parsingProcess.OnParsingPageCountCompleted(volleyParserHelper.alPageCountCls);
			}
		} catch (Exception e) {
			// Errors from encrypting, saving or parsing take the error path: the saved copy, and
			// any error there goes to OnErrorOccurred.
			e.printStackTrace();
			new CategoryPageCountErrorListener(volleyParserHelper, strPageCountURL, catId)
					.onErrorResponse(null);
		}
	}
}
