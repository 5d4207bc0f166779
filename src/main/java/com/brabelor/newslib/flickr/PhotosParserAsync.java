package com.brabelor.newslib.flickr;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one album's photo list in the background: params[0] is the photos URL and params[1] the
 * album ID. The result reaches flickrProcess in onPostExecute.
 */
public class PhotosParserAsync extends AsyncTask<String, String, Void> {
	DownloadHelper downloadHelper;
	Context context;
	FlickrParsingProcess flickrProcess;
	ArrayList<PhotoCls> photosList;
	String strPhotosUrl;
	String strAlbumID;
	Utilities mUtilities;
	ParserData parserData;

	public PhotosParserAsync(Context context, FlickrParsingProcess flickrProcess, ParserData parserData) {
		this.context = context;
		mUtilities = new Utilities(this.context);
		downloadHelper = new DownloadHelper(context);
		this.flickrProcess = flickrProcess;
		photosList = new ArrayList<PhotoCls>();
		this.parserData = parserData;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Needs at least two params, otherwise this throws before any loading starts.
		strPhotosUrl = params[0];
		strAlbumID = params[1];
		// Cache file per album, e.g. album "123" gives "Photos_123.json".
		String strFileName = "Photos_" + strAlbumID + ".json";
		InputStream input;
		Exception e = new Exception("parsePhotos Exception");

		// ONLINE with a network fetches and caches, ONLINE without a network reads the cache, and
		// OFFLINE reads the cache only. Any other value leaves the list empty.
		if (parserData == ParserData.ONLINE) {
			if (mUtilities.isOnline()) {
				boolean bLoadedFromServer = false;
				try {
					try {
						URL url = new URL(strPhotosUrl);
						URLConnection connection = url.openConnection();
						System.setProperty("http.keepAlive", "false");
						connection.connect();
						// download the file
						input = connection.getInputStream();

						// The whole response is parsed, then written to the cache file, so the cache
						// keeps the raw server text, and a reply that does not parse leaves the
						// cache as it was.
						String strResponse = downloadHelper.convertStreamToString(input);
						photosList = getPhotosListFromStringResponse(strResponse);
						InputStream is = downloadHelper.getStreamFromString(strResponse);
						downloadHelper.CopyXmlFileFromServer(strFileName, is);

						// Set only after the parse and the copy both return, so any exception
						// above makes the finally block fall back to the cached file.
						bLoadedFromServer = true;
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				} finally {
					// if loading from the server failed, load data from file.
					if (!bLoadedFromServer) {
						try {
							File f = null;
							f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + strFileName);

							String strJson = "";
							if (f.exists()) {
								FileInputStream mInputStream = new FileInputStream(f);
								strJson = downloadHelper.convertStreamToString(mInputStream);
								InputStream is = downloadHelper.getStreamFromString(strJson);
								downloadHelper.CopyXmlFileFromServer(strFileName, is);

								photosList = getPhotosListFromStringResponse(strJson);
							} else {
								// Error callbacks run on the background thread, and onPostExecute
								// still follows with an empty list.
								flickrProcess.OnErrorOccured("parsePhotos : " + AppConstants.FileNotFound);
							}
						} catch (Exception exception) {
							exception.printStackTrace();
							flickrProcess.OnErrorOccured("parsePhotos : " + exception.getMessage());
						}
					}
				}

			} else {
				try {
					File f = null;
					f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + strFileName);
					String strJson = "";

					if (f.exists()) {
						FileInputStream mInputStream = new FileInputStream(f);
						strJson = downloadHelper.convertStreamToString(mInputStream);
						InputStream is = downloadHelper.getStreamFromString(strJson);
						downloadHelper.CopyXmlFileFromServer(strFileName, is);

						photosList = getPhotosListFromStringResponse(strJson);
					} else {
						flickrProcess.OnErrorOccured("parsePhotos : " + AppConstants.FileNotFound);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					flickrProcess.OnErrorOccured("parsePhotos : " + exception.getMessage());
				}
			}
		} else if (parserData == ParserData.OFFLINE) {
			try {
				File f = null;
				f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + strFileName);
				String strJson = "";

				if (f.exists()) {
					FileInputStream mInputStream = new FileInputStream(f);
					strJson = downloadHelper.convertStreamToString(mInputStream);
					InputStream is = downloadHelper.getStreamFromString(strJson);
					downloadHelper.CopyXmlFileFromServer(strFileName, is);

					photosList = getPhotosListFromStringResponse(strJson);
				} else {
					flickrProcess.OnErrorOccured("parsePhotosOFFLINE : " + AppConstants.FileNotFound);
				}

			} catch (Exception exception) {
				exception.printStackTrace();
				flickrProcess.OnErrorOccured("parsePhotosOFFLINE : " + exception.getMessage());
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread after every path, including errors, so the list may be empty.
		flickrProcess.OnParsingPhotosCompleted(photosList);
	}

	/**
	 * Trims to the first "{" and the last "}", e.g. "cb({...})" becomes "{...}". With no "{" the
	 * substring call throws, and a JSONException is passed on too, so both reach the caller's catch.
	 */
	private ArrayList<PhotoCls> getPhotosListFromStringResponse(String response) throws JSONException {
		ArrayList<PhotoCls> photoslist = new ArrayList<PhotoCls>();
		// extracting only part of from opening { to closing }
		response = response.substring(response.indexOf("{"));
		response = response.substring(0, response.lastIndexOf("}") + 1);
		String last10Chars = response.substring(response.length() - 10);

		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing field or malformed JSON throws a JSONException, which is printed and
			// passed on, so no partial list is returned.
			JSONObject jsonObjPhotoSet = jsonObject.getJSONObject("photoset");
			String strAlbumId = jsonObjPhotoSet.getString("id");
			JSONArray jsonArrPhotos = jsonObjPhotoSet.getJSONArray("photo");

			for (int j = 0; j < jsonArrPhotos.length(); j++) {
				PhotoCls photo = new PhotoCls();
				JSONObject jsonObjPhoto = jsonArrPhotos.getJSONObject(j);
				String strTitle = jsonObjPhoto.getString("title");
				photo.strTitle = strTitle;
				// Flickr static photo URL built from farm, server, id and secret
				String strPhotoUrl = "http://farm" + jsonObjPhoto.getString("farm") + ".staticflickr.com/" + jsonObjPhoto.getString("server") + "/"
						+ jsonObjPhoto.getString("id") + "_" + jsonObjPhoto.getString("secret") + ".jpg";
				photo.strPhotoUrl = strPhotoUrl;
				// The album ID comes from the JSON "photoset" object, not from the ID passed to
				// the task.
				photo.setStrAlbumID(strAlbumId);
				photoslist.add(photo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
		return photoslist;
	}
}
