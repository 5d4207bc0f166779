package com.brabelor.newslib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.newslib.asynctask.ArticlesParserAsync;
import com.brabelor.newslib.asynctask.CategoryParserAsync;
import com.brabelor.newslib.asynctask.PageCountParserAsync;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.DomainClsContainer;
import com.brabelor.newslib.utilities.MyLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;

/** A parser class which parses and provides data **/
public class Parser {

	Context context;
	// **a private instance of parsingPorcess class**//
	private NewsParsingProcess parsingProcess;
	/**
	 * Maximum age, in whole hours, for a cached file to count as offline data. Division truncates,
	 * so a file up to 3 h 59 min old still passes.
	 */
	final int iHours = 3;

	/**
	 * Initializing a parser class
	 * 
	 * @param context
	 */
	public Parser(Context context) {
		this.context = context;
	}

	/**
	 * Initializing a parser class
	 * 
	 * @param context
	 * @param parsingProcess
	 */
	public Parser(Context context, NewsParsingProcess parsingProcess) {
		this.context = context;
		this.parsingProcess = parsingProcess;
	}

	/**
	 * It helps to copy inputstream into output stream
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * It writes an InputStream to sd card
	 * 
	 * @param fileName
	 * @param stream
	 *            an InputStream
	 */
	public boolean CopyXmlFileFromServer(String fileName, InputStream stream) {
		// Get the app's directory on external storage
		DownloadHelper objDH = new DownloadHelper(context);
		File destDir = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory());
		// create one directory if does not exist.
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		// Creates a new File instance by converting the given pathname string into an abstract pathname
		File file = new File(destDir, fileName);

		// An existing copy is removed before writing, so the old content is not kept if the write
		// then fails.
		if (file.exists()) {
			file.delete();
		}

		// Creates a file output stream to write to the file; both streams are closed on a failure too.
		try (stream; OutputStream outStream = new FileOutputStream(file)) {
			copyFile(stream, outStream);
			// The caller's stream is closed here once it has been fully copied.
			stream.close();
			outStream.flush();
			outStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		Log.d("DOWNLOAD HELPER", "saved file to " + file.getPath());
		return true;

	}

	/**
	 * This method converts inputStream to string
	 * 
	 * @param is
	 * @return inputStream data as string
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();

		try {
			// InputStreamReader uses the platform default charset, while getStreamFromString
			// encodes UTF-8.
			reader = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so "a\nb" comes back as "ab". JSON survives
				// this because its newlines are only whitespace.
				sb.append(line);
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

		return sb.toString();
	}

	// To convert the InputStream to String we use the BufferedReader.readLine()
	// method. We iterate until the BufferedReader return null which means
	// there's no more data to read. Each line will appended to a StringBuilder
	// and returned as String.

	public InputStream getStreamFromString(String sourceString) {
		ByteArrayInputStream inputStream = null;
		try {
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			inputStream = new ByteArrayInputStream(sourceString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * This method helps to check is articles offline or not.
	 * 
	 * @param cat_id
	 *            (Category id)
	 * @param pgnum
	 *            (page no)
	 * @return true if Article is availble in sdcard.else false.
	 */
	public boolean isArticleOffline(int cat_id, int pgnum) {
		// For example, cat_id 5 and pgnum 2 look for Articles_cat_id_5_pg_2.json, appended
		// directly to the directory string.
		String strFileName = "Articles_cat_id_" + cat_id + "_pg_" + pgnum + ".json";
		DownloadHelper objDH = new DownloadHelper(context);
		File file = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory() + strFileName);
		Date lastModDate = new Date(file.lastModified());
		Date date = new Date();
		long hours = printDifference(lastModDate, date);
		// A missing file reports lastModified 0, so its age is decades and this returns false. A
		// file dated in the future gives a negative age and passes.
		if (hours <= iHours) {
			return file.exists();
		} else {
			return false;
		}

	}

	/**
	 * This methods check whether cotegory is offline or not
	 * 
	 * @param app_id
	 *            (Application id)
	 * @return true if offline data available in sd card else false.
	 */
	public boolean isCategoryOffline(int app_id) {

		String strFileName = "Categories_" + app_id + ".json";

		DownloadHelper objDH = new DownloadHelper(context);
		File file = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory() + strFileName);
		Date lastModDate = new Date(file.lastModified());
		Date date = new Date();
		long hours = printDifference(lastModDate, date);
		// Same age rule as isArticleOffline: a file older than iHours whole hours counts as
		// absent.
		if (hours <= iHours) {
			return file.exists();
		} else {
			return false;
		}

	}

	/**
	 * This method helps to check is pagecount offline or not.
	 * 
	 * @param cat_id
	 *            (Category id)
	 * @return true if PageCount is availble in sdcard.else false.
	 */
	public boolean isPageCountOffline(int cat_id) {
		String strFileName = "PageCount_" + cat_id + ".json";
		DownloadHelper objDH = new DownloadHelper(context);
		File file = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory() + strFileName);

		Date lastModDate = new Date(file.lastModified());
		Date date = new Date();
		long hours = printDifference(lastModDate, date);

		// Same age rule as isArticleOffline.
		if (hours <= iHours) {
			return file.exists();
		} else {
			return false;
		}

	}

	/**
	 * This method helps to parse the articles.
	 * 
	 * @param strUrl
	 *            Api url
	 * @param cat_id
	 *            (Category id)
	 * @param pgnum
	 *            (page no)
	 * @param newsData
	 *            This newsData value can be either Articles/Video/Gallery,
	 *            Based on value return as Bean Object
	 * @param parserData
	 *            This parserData value can be either online/offline,Based on
	 *            value response data as bean Object
	 */
	public void parseArticles(String strUrl, int cat_id, int pgnum, NewsData newsData, ParserData parserData) {
		ArticlesParserAsync objTask = new ArticlesParserAsync(cat_id, pgnum, context, parsingProcess, newsData,
				parserData);
		// executeOnExecutor exists from API 11, and from then on plain execute runs tasks one at a
		// time. The thread pool lets category, page-count and article loads run side by side.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			objTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUrl);
		else
			objTask.execute(strUrl);
	}

	/**
	 * This method helps to get the category collection.
	 * 
	 * @param strUrl
	 *            Api url
	 * @param app_id
	 *            (Application id)
	 * @param parserData
	 *            This parserData value can be either online/offline,Based on
	 *            value response data as bean Object
	 */
	public void parseCategory(String strUrl, int app_id, ParserData parserData) {
		CategoryParserAsync objTask = new CategoryParserAsync(app_id, context, parsingProcess, parserData);
		// Same API 11 split as parseArticles.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			objTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUrl);
		else
			objTask.execute(strUrl);
	}

	/**
	 * This method helps to get the category page count.
	 * 
	 * @param strUrl
	 *            Api url
	 * @param cat_id
	 *            (Category id)
	 * @param parserData
	 *            This parserData value can be either online/offline,Based on
	 *            value response data as bean Object
	 */
	public void parseCategoryPageCount(String strUrl, int cat_id, ParserData parserData) {
		PageCountParserAsync objTask = new PageCountParserAsync(cat_id, context, parsingProcess, parserData);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			objTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUrl);
		else
			objTask.execute(strUrl);
	}

	/**
	 * This method helps to get the domain collection if it has been parsed from
	 * server or parse from local.
	 * 
	 * @param strUrl
	 *            Api url
	 * @return ArrayList<DomainCls>, null when neither the server nor the saved copy has one
	 * @throws IOException
	 */
	public ArrayList<DomainCls> parseDomain(String strUrl) throws IOException {
		InputStream is = null;
		DownloadHelper objDH = new DownloadHelper(context);

		try {

			URL url = new URL(strUrl);
			URLConnection urlConnection = url.openConnection();
			// This is a process-wide property: it turns off keep-alive for all later HTTP
			// connections in the app, not only this one.
			System.setProperty("http.keepAlive", "false");
			urlConnection.connect();
			is = urlConnection.getInputStream();

			String strRes = convertStreamToString(is);
			// The response is read into memory once, saved as Domain.json, then parsed from the
			// same string, so the parsed data matches the saved copy.
			if (CopyXmlFileFromServer("Domain.json", getStreamFromString(strRes))) {
				GsonBuilder gsonBuilder = new GsonBuilder();
				// Dates are read in this pattern, e.g. "3/7/15 02:30 PM". The three builders in
				// this method must keep the same pattern.
				gsonBuilder.setDateFormat("M/d/yy hh:mm a");
				Gson gson = gsonBuilder.create();
				DomainClsContainer objDomainClsContainer = gson.fromJson(strRes, DomainClsContainer.class);

				return objDomainClsContainer.getAlDomains();
			} else {
				// The local file is the Domain.json saved above, whatever the URL's last segment.
				String strSFile = "Domain.json";
				File f = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory(), strSFile);
				if (!f.exists()) {
					// Creating an empty file lets the FileInputStream open instead of throwing
					// FileNotFoundException.
					f.createNewFile();
				}
				String strDRes = convertStreamToString(new FileInputStream(f));
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat("M/d/yy hh:mm a");
				Gson gson = gsonBuilder.create();
				DomainClsContainer objDomainClsContainer = gson.fromJson(strDRes, DomainClsContainer.class);
				// An empty file (nothing saved yet) parses to null: no domains.
				return objDomainClsContainer != null ? objDomainClsContainer.getAlDomains() : null;

			}
		} catch (Exception e) {
			// Any failure on the online path, including a parse error, lands here and falls back
			// to the local file.
			MyLog.d("ParserCls", "CONNECTION ERROR");
			String strSFile = "Domain.json";
			File f = new File(Environment.getExternalStorageDirectory() + objDH.getStrDirectory(), strSFile);
			if (!f.exists()) {
				f.createNewFile();
			}
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(f);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			String sData = convertStreamToString(inputStream);
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();
			DomainClsContainer objDomainClsContainer = gson.fromJson(sData, DomainClsContainer.class);
			return objDomainClsContainer != null ? objDomainClsContainer.getAlDomains() : null;

		}

	}

	/**
	 * Method used to get number of hours between two dates.
	 * 
	 * @param lastModDate
	 * @param date
	 * @return total elapsed hours
	 */
	public long printDifference(Date lastModDate, Date date) {

		// milliseconds
		long different = date.getTime() - lastModDate.getTime();
		System.out.println("startDate : " + lastModDate);
		System.out.println("endDate : " + date);
		System.out.println("different : " + different);
		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;
		long elapsedDays = different / daysInMilli;
		long elapsedHours = different / hoursInMilli;
		long elapsedMinutes = different / minutesInMilli;
		long elapsedSeconds = different / secondsInMilli;
		System.out.printf(
				"%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
		// Truncates toward zero: 10,799,999 ms gives 2 and 10,800,000 ms gives 3. Only the hour
		// figure is returned; days, minutes and seconds are only printed.
		return elapsedHours;
	}

	/** An enum used to specify the return type expected by the application **/
	public enum NewsData {
		/** assigns value of '0' if articles data is expected **/
		ARTICLES(0),
		/** assigns value of '1' if gallery data is expected **/
		GALLERY(1),
		/** assigns value of '2' if videos data is expected **/
		VIDEOS(2),
		/** assigns value of '3' if search results are expected **/
		SEARCH_ARTICLES(3);
		private final int value;

		NewsData(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/** An enum used to specify the data source from where the parser will retrieve the data **/
	public enum ParserData {
		/** assigns value of '0' for online data **/
		ONLINE(0),
		/** assigns value of '1' for offline data **/
		OFFLINE(1);
		private final int value;

		ParserData(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

	}
}
