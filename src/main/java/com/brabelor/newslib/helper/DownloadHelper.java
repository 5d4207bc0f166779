package com.brabelor.newslib.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Saves and checks files in one folder on external storage. The folder path is relative to the
 * external storage root and starts and ends with a slash.
 */
public class DownloadHelper {

	private String strDirectory = "/.NewsLibrary/";
	Context context;

	/**
	 * Replaces the default folder with Android/data/<package>/files/, so each app that uses this
	 * library writes to its own folder.
	 */
	public DownloadHelper(Context context) {
		this.context = context;
		strDirectory = "/Android/data/"
				+ context.getApplicationContext().getPackageName() + "/files/";
	}

	private void copyFile(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1) {
			os.write(buffer, 0, length);
		}
	}

	/**
	 * Writes the stream to fileName in the folder and replaces any earlier file. Returns false on
	 * any I/O failure, leaving no partial file, and true only after the file is flushed and closed.
	 */
	public boolean CopyXmlFileFromServer(String fileName, InputStream inputStream) {
		File f = new File(Environment.getExternalStorageDirectory() + strDirectory);
		if (!f.exists()) {
			f.mkdirs();
		}
		File destFile = new File(f + "/" + fileName);
		if (destFile.exists()) {
			destFile.delete();
		}
		// Both streams are closed on a failure too.
		try (inputStream; OutputStream fileOutputStream = new FileOutputStream(destFile)) {
			copyFile(inputStream, fileOutputStream);
			inputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			destFile.delete();
			return false;
		}
		Log.d("DOWNLOAD HELPER", "saved file to "+destFile.getPath());
		return true;
	}

	public boolean FileExists(String url) {
		try {
			// Takes the text between the last slash and the last dot, e.g. "feeds/news.xml" gives
			// "news". If there is no dot after the last slash, substring throws and the method
			// returns false.
			String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			File f = new File(Environment.getExternalStorageDirectory()
					+ strDirectory);

			if (!f.exists())
				f.mkdirs();
			
			File newfile = new File(f + "/" + fileName);
			if (newfile.exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are lost. If a read fails, the text read
	 * so far is returned.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sbuilder = new StringBuilder();
		String line = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				sbuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sbuilder.toString();
	}

	/**
	 * Saves a downloaded feed encrypted as fileName in the folder, where the offline parsers read
	 * it, and returns the JSON for the caller to parse (null only when json is null). The other
	 * arguments describe the download and do not change what is saved. A failed save is printed
	 * and the JSON is still returned.
	 */
	public String manageDownloadedNewsJson(String json, String type, int pageNo, String url,
			String fileName, int unused1, int unused2, String idKey, int id, Gson gson,
			long articleId) {
		try {
			CopyXmlFileFromServer(fileName,
					getStreamFromString(EncryptionHelper.getInstance(context).encryptString(json)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getStrDirectory() {
		return strDirectory;
	}

	/**
	 * Returns null only if UTF-8 encoding is not supported.
	 */
	public InputStream getStreamFromString(String str) {
		ByteArrayInputStream is;
		try {
			is = new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			is = null;
		}
		return is;
	}

	public void setStrDirectory(String strDirectory) {
		this.strDirectory = strDirectory;
	}
}
