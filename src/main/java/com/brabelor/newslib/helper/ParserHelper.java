/*
 * Fetches JSON lists of articles, categories, page counts, galleries and videos, keeps an
 * encrypted copy of each response on external storage, and parses typed lists from that copy. When
 * the device is online, each method without the Offline suffix downloads from the given URL,
 * encrypts the text and writes it to a cache file, then prefers the decrypted cache file as its
 * result. When offline, or in the Offline variants, only the cache file is read. The file name is
 * built from the kind of data, the category id and, for paged data, the page number, so the online
 * and offline method for one kind share a file. A missing cache file is reported through
 * NewsParsingProcess.OnErrorOccurred and yields an empty or download-parsed list; read errors are
 * reported while online but thrown while offline.
 */
package com.brabelor.newslib.helper;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.CategoryContainer;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.GalleryRootContainer;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.template.PageCountContainer;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.template.VideoRootContainer;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

public class ParserHelper
{
	/**
	 * Passed to EncryptionHelper.getInstance on every encrypt and decrypt call; the constructor
	 * also hands the same context to both helpers.
	 */
	Context context;
	/**
	 * Callback that receives the error messages these methods report instead of throwing, such as
	 * a missing cache file or a failed cache read while online.
	 */
	NewsParsingProcess parsingProcess;
	/**
	 * Converts streams to strings and back, writes the cache file, and supplies the directory
	 * string that every cache path in this class is built from.
	 */
	private DownloadHelper downloadHelper;
	/**
	 * Its isOnline answer chooses between the download path and the cache-only path in each method
	 * without the Offline suffix.
	 */
	Utilities mUtilities;

	/**
	 * Both helpers are built once per instance and shared by every parse method, so reads and
	 * writes made through one ParserHelper use the same cache directory.
	 */
	public ParserHelper(Context context, NewsParsingProcess parsingProcess)
	{
		this.context = context;
		downloadHelper = new DownloadHelper(context);
		mUtilities = new Utilities(context);
		this.parsingProcess = parsingProcess;
	}

	/**
	 * Returns the sorted articles of one category page. Online, it downloads from URLString,
	 * caches an encrypted copy, and then returns whatever the cache file decodes to. Offline, it
	 * decodes the cache file alone. Cache-read errors while online go to parsingProcess and the
	 * method carries on; errors while offline are thrown.
	 */
	public ArrayList<ArticleCls> parseArticles(String URLString, int catID, int pageCount)
			throws Exception
	{
		ArrayList<ArticleCls> listArticle = new ArrayList<ArticleCls>();

		// Worked example: catID 5 and pageCount 2 give Articles_cat_id_5_pg_2.json.
		// parseArticlesOffline builds the same name, so both methods use one file.
		String fileName = "Articles_cat_id_" + catID + "_pg_" + pageCount + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		// Gson reads Date fields with this pattern: month and day without zero padding, a
		// two-digit year, a two-digit 12-hour clock hour, minutes and an AM/PM marker.
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		Exception ioException = new Exception("parseArticles Exception");

		// Online, the result comes from the cache file after the download attempt, whether or not
		// the attempt worked. Offline, only an existing cache file gives a result.
		if (mUtilities.isOnline())
		{
			try
			{
				URL url = new URL(URLString);
				URLConnection conn = url.openConnection();
				// This is a JVM-wide system property, so it affects later URL connections in the
				// whole process and not only this one.
				System.setProperty("http.keepAlive", "false");
				conn.connect();

				InputStream stream = conn.getInputStream();

				// The whole response body is held in memory as one string. It is both the input to
				// encryption and the text parsed below.
				String data = downloadHelper.convertStreamToString(stream);

				// The cache holds the encrypted text, but the response is parsed from the plain
				// text. Both copies come from the same download.
				String encryData = EncryptionHelper.getInstance(context).encryptString(data);

				// The encrypted string is turned back into a stream so it can be handed to
				// CopyXmlFileFromServer, which takes a stream.
				stream = downloadHelper.getStreamFromString(encryData);

				// Writes the encrypted text under fileName in the cache directory. The write comes
				// before the parse, so a response that fails to parse is still cached. The
				// read-back in finally then hits the same parse failure and reports it.
				downloadHelper.CopyXmlFileFromServer(fileName, stream);

				// Parses the plain downloaded text. An empty body makes fromJson return null, and
				// the next call then throws into the catch below.
				ArticleRootContainer rootContainer = gson.fromJson(data, ArticleRootContainer.class);
				listArticle = rootContainer.getArticleContainer().getAlArticleCls();
				// Sorts in place the list the container returned, using the order
				// ArticleClsComparator defines.
				Collections.sort(listArticle, new ArticleClsComparator());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ioException = e;

			}
			finally
			{
				// The encrypted cached copy is read back whenever it exists
				try
				{
					File cacheFile =
							new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
					// The file is normally the one just written. If the download failed before the
					// write, it is whatever copy an earlier call left. If no file exists, the miss
					// is reported and the download result, possibly empty, goes on to the end of
					// the method.
					if (cacheFile.exists())
					{

						File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
						InputStream stream1 = new FileInputStream(file);
						String data1 = downloadHelper.convertStreamToString(stream1);
						// The file holds what encryptString produced, so this call has to reverse
						// it before Gson sees the text.
						String decryData1 = EncryptionHelper.getInstance(context).decryptString(data1);

						ArticleRootContainer rootContainer = gson.fromJson(decryData1, ArticleRootContainer.class);
						listArticle = rootContainer.getArticleContainer().getAlArticleCls();

						Collections.sort(listArticle, new ArticleClsComparator());
						// This return inside finally decides the result whenever the cache file
						// exists. It replaces the list parsed above and discards any exception
						// from the try block, so the caller gets the file contents, including an
						// older copy if the download failed.
						return listArticle;

					}

					else
					{
						// Reached when no cache file exists for this category page, such as after
						// a failed first download. The caller then gets the list from the try
						// block, which stays empty if that block failed before parsing.
						parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					// A failure anywhere in the cached read, including decryption or parsing, is
					// reported here and not thrown. Control then reaches the final sort and
					// return.
					parsingProcess.OnErrorOccurred("parseArticles : " + e.getMessage());
				}

			}
		}

		else
		{
			// The path is plain string concatenation, so any separators between the storage root,
			// the directory string and the file name must come from the value getStrDirectory
			// returns.
			File cacheFile =
					new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			if (cacheFile.exists())
			{

				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
				InputStream stream = new FileInputStream(file);
				String data = downloadHelper.convertStreamToString(stream);
				// Nothing here is wrapped in try, unlike the online path, so a read, decrypt or
				// parse failure is thrown to the caller.
				String decryData = EncryptionHelper.getInstance(context).decryptString(data);

				ArticleRootContainer rootContainer = gson.fromJson(decryData, ArticleRootContainer.class);
				listArticle = rootContainer.getArticleContainer().getAlArticleCls();
				Collections.sort(listArticle, new ArticleClsComparator());
				return listArticle;

			}

			else
			{
				// With no connection and no cache file, the miss is reported and the method
				// returns an empty list.
				parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
			}

		}
		// Reached only when no earlier return ran: online with a missing or unreadable cache file,
		// or offline with no file. The list is the last one assigned: the download result, a
		// cached list whose processing failed part way, or the empty starting list.
		Collections.sort(listArticle, new ArticleClsComparator());
		return listArticle;
	}

	/**
	 * Reads only the cache file for one category page, never the network. It shares the file name
	 * of parseArticles, so it returns what the last successful online call cached.
	 */
	public ArrayList<ArticleCls> parseArticlesOffline(String URLString, int catID,
			int pageCount) throws Exception
	{
		ArrayList<ArticleCls> listArticle = new ArrayList<ArticleCls>();
		String fileName = "Articles_cat_id_" + catID + "_pg_" + pageCount + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File cacheFile =
				new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
		// A missing file is reported through parsingProcess and gives an empty list. Any failure
		// reading, decrypting or parsing an existing file is thrown.
		if (cacheFile.exists())
		{

			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			InputStream stream = new FileInputStream(file);
			String data = downloadHelper.convertStreamToString(stream);
			String decryData = EncryptionHelper.getInstance(context).decryptString(data);
			ArticleRootContainer rootContainer = gson.fromJson(decryData, ArticleRootContainer.class);
			listArticle = rootContainer.getArticleContainer().getAlArticleCls();

			Collections.sort(listArticle, new ArticleClsComparator());
		}

		else
		{
			parsingProcess.OnErrorOccurred("parseArticlesOffline : " + AppConstants.FileNotFound);
		}

		return listArticle;
	}

	/**
	 * Follows the same flow as parseArticles for the categories of catID: download, cache
	 * encrypted, then return the sorted contents of the cache file when it exists. The parameter
	 * order is catID first, unlike the article methods.
	 */
	public ArrayList<CategoryCls> parseCategories(int catID, String URLString)
			throws Exception
	{
		ArrayList<CategoryCls> listCategories = new ArrayList<CategoryCls>();

		// There is one file per catID with no page part; catID 5 gives Categories_5.json. Each
		// download writes the file that parseCategoriesOffline reads.
		String fileName = "Categories_" + catID + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		Exception ioException = new Exception("parseCategories Exception");

		if (mUtilities.isOnline())
		{
			try
			{
				URL url = new URL(URLString);
				URLConnection conn = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();

				InputStream stream = conn.getInputStream();

				String data = downloadHelper.convertStreamToString(stream);

				String encryData = EncryptionHelper.getInstance(context).encryptString(data);

				stream = downloadHelper.getStreamFromString(encryData);

				downloadHelper.CopyXmlFileFromServer(fileName, stream);

				// Parsed from the plain text and sorted here; if the cache read in finally
				// succeeds, that sorted cached list replaces this one.
				CategoryContainer categoryContainer = gson.fromJson(data, CategoryContainer.class);
				listCategories = categoryContainer.getCategories();

				Collections.sort(listCategories, new CategoryClsComparator());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ioException = e;

			}
			finally
			{
				// The encrypted cached copy is read back whenever it exists
				try
				{
					File cacheFile =
							new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
					if (cacheFile.exists())
					{

						File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
						InputStream stream1 = new FileInputStream(file);
						String data1 = downloadHelper.convertStreamToString(stream1);
						String decryData1 = EncryptionHelper.getInstance(context).decryptString(data1);

						CategoryContainer categoryContainer =
								gson.fromJson(decryData1, CategoryContainer.class);
						listCategories = categoryContainer.getCategories();
						Collections.sort(listCategories, new CategoryClsComparator());
						// Returning from finally makes the cached copy the result whenever the
						// file exists. Any exception caught from the download goes no further.
						return listCategories;

					}

					else
					{
						parsingProcess.OnErrorOccurred("parseCategories : " + AppConstants.FileNotFound);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					parsingProcess.OnErrorOccurred("parseCategories : " + e.getMessage());
				}
			}
		}

		else
		{
			File cacheFile =
					new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			if (cacheFile.exists())
			{

				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
				InputStream stream = new FileInputStream(file);
				String data = downloadHelper.convertStreamToString(stream);
				// This offline branch is not wrapped in try, so read, decrypt and parse failures
				// are thrown.
				String decryData = EncryptionHelper.getInstance(context).decryptString(data);

				CategoryContainer categoryContainer = gson.fromJson(decryData, CategoryContainer.class);
				listCategories = categoryContainer.getCategories();
				Collections.sort(listCategories, new CategoryClsComparator());
				return listCategories;

			}

			else
			{
				parsingProcess.OnErrorOccurred("parseCategories : " + AppConstants.FileNotFound);
			}

		}
		// Reached when the online cache read did not return, or offline with no file. The list is
		// the download result, the last value assigned before a failure, or empty.
		Collections.sort(listCategories, new CategoryClsComparator());
		return listCategories;
	}

	/**
	 * Cache-only counterpart of parseCategories, reading the same Categories_ file for catID. A
	 * missing file gives an empty list and an error callback; read or parse failures are thrown.
	 */
	public ArrayList<CategoryCls> parseCategoriesOffline(int catID, String URLString)
			throws Exception
	{
		ArrayList<CategoryCls> listCategories = new ArrayList<CategoryCls>();

		String fileName = "Categories_" + catID + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File cacheFile =
				new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
		if (cacheFile.exists())
		{

			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			InputStream stream = new FileInputStream(file);
			String data = downloadHelper.convertStreamToString(stream);
			String decryData = EncryptionHelper.getInstance(context).decryptString(data);

			CategoryContainer categoryContainer = gson.fromJson(decryData, CategoryContainer.class);
			listCategories = categoryContainer.getCategories();
			Collections.sort(listCategories, new CategoryClsComparator());

		}

		else
		{
			parsingProcess.OnErrorOccurred("parseCategoriesOffline : " + AppConstants.FileNotFound);
		}

		return listCategories;
	}

	/**
	 * Returns the page-count entries for catID using the download, encrypted caching and read-back
	 * flow of parseArticles. Unlike articles and categories, this list keeps the order the JSON
	 * gives and is not sorted.
	 */
	public ArrayList<PageCountCls> parseCategoryPageCount(String URLString, int catID)
			throws Exception
	{
		ArrayList<PageCountCls> listCount = new ArrayList<PageCountCls>();

		// For example, catID 5 gives PageCount_5.json, the file shared with
		// parseCategoryPageCountOffline.
		String fileName = "PageCount_" + catID + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		Exception ioException = new Exception("parseCategoryPageCount Exception");

		if (mUtilities.isOnline())
		{
			try
			{
				URL url = new URL(URLString);
				URLConnection conn = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();

				InputStream stream = conn.getInputStream();

				String data = downloadHelper.convertStreamToString(stream);

				String encryData = EncryptionHelper.getInstance(context).encryptString(data);

				stream = downloadHelper.getStreamFromString(encryData);

				downloadHelper.CopyXmlFileFromServer(fileName, stream);

				// This parsed list is kept only if the cache read in finally does not return.
				PageCountContainer countContainer = gson.fromJson(data, PageCountContainer.class);
				listCount = countContainer.getAlCountCls();

			}
			catch (Exception e)
			{
				e.printStackTrace();
				ioException = e;

			}
			finally
			{
				// The encrypted cached copy is read back whenever it exists
				try
				{
					File cacheFile =
							new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
					if (cacheFile.exists())
					{

						File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
						InputStream stream1 = new FileInputStream(file);
						String data1 = downloadHelper.convertStreamToString(stream1);
						String decryData1 = EncryptionHelper.getInstance(context).decryptString(data1);

						PageCountContainer countContainer =
								gson.fromJson(decryData1, PageCountContainer.class);
						listCount = countContainer.getAlCountCls();
						// When the cache file exists, this return decides the result, as in
						// parseArticles.
						return listCount;

					}

					else
					{
						parsingProcess.OnErrorOccurred("parseCategoryPageCount : "
								+ AppConstants.FileNotFound);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					parsingProcess.OnErrorOccurred("parseCategoryPageCount : " + e.getMessage());
				}

			}
		}

		else
		{
			// With no connection, this branch does not return early. A decoded list goes on to the
			// single return at the end, and read failures are thrown.
			File cacheFile =
					new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			if (cacheFile.exists())
			{

				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
				InputStream stream = new FileInputStream(file);
				String data = downloadHelper.convertStreamToString(stream);
				String decryData = EncryptionHelper.getInstance(context).decryptString(data);

				PageCountContainer countContainer = gson.fromJson(decryData, PageCountContainer.class);
				listCount = countContainer.getAlCountCls();

			}

			else
			{
				parsingProcess.OnErrorOccurred("parseCategoryPageCount : "
						+ AppConstants.FileNotFound);
			}

		}
		// Holds the downloaded list, the cached list or the empty starting list, by the same rules
		// as parseArticles.
		return listCount;
	}

	/**
	 * Cache-only read of the PageCount_ file for catID. The list keeps the JSON order, a missing
	 * file gives an empty list, and other failures are thrown.
	 */
	public ArrayList<PageCountCls> parseCategoryPageCountOffline(String URLString, int catID)
			throws Exception
	{
		ArrayList<PageCountCls> listCount = new ArrayList<PageCountCls>();

		String fileName = "PageCount_" + catID + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File cacheFile =
				new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
		if (cacheFile.exists())
		{

			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			InputStream stream = new FileInputStream(file);
			String data = downloadHelper.convertStreamToString(stream);
			String decryData = EncryptionHelper.getInstance(context).decryptString(data);

			PageCountContainer countContainer = gson.fromJson(decryData, PageCountContainer.class);
			listCount = countContainer.getAlCountCls();

		}

		else
		{
			parsingProcess.OnErrorOccurred("parseCategoryPageCountOffline : "
					+ AppConstants.FileNotFound);
		}

		return listCount;
	}

	/**
	 * Returns the gallery items of one category page, using the download, encrypted caching and
	 * read-back flow of parseArticles, without sorting.
	 */
	public ArrayList<GalleryCls> parseGallery(String URLString, int catID, int pageCount)
			throws Exception
	{
		ArrayList<GalleryCls> listGallery = new ArrayList<GalleryCls>();

		// For example, catID 5 and pageCount 2 give Gallery_cat_id_5_pg_2.json, the file
		// parseGalleryOffline reads.
		String fileName = "Gallery_cat_id_" + catID + "_pg_" + pageCount + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		Exception ioException = new Exception("parseArticles Exception");

		if (mUtilities.isOnline())
		{
			try
			{
				URL url = new URL(URLString);
				URLConnection conn = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();

				InputStream stream = conn.getInputStream();

				String data = downloadHelper.convertStreamToString(stream);

				String encryData = EncryptionHelper.getInstance(context).encryptString(data);

				stream = downloadHelper.getStreamFromString(encryData);

				downloadHelper.CopyXmlFileFromServer(fileName, stream);

				GalleryRootContainer rootContainer = gson.fromJson(data, GalleryRootContainer.class);
				// Two container levels lead to the list. If Gson leaves the inner container null,
				// getAlGalleryCls throws into the catch below.
				listGallery = rootContainer.getGalleryContainer().getAlGalleryCls();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ioException = e;

			}
			finally
			{
				// The encrypted cached copy is read back whenever it exists
				try
				{
					File cacheFile =
							new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
					if (cacheFile.exists())
					{

						File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
						InputStream stream1 = new FileInputStream(file);
						String data1 = downloadHelper.convertStreamToString(stream1);
						String decryData1 = EncryptionHelper.getInstance(context).decryptString(data1);

						GalleryRootContainer rootContainer = gson.fromJson(decryData1, GalleryRootContainer.class);
						listGallery = rootContainer.getGalleryContainer().getAlGalleryCls();
						// The cached copy wins whenever it exists, as with the article list.
						return listGallery;

					}

					else
					{
						parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					parsingProcess.OnErrorOccurred("parseArticles : " + e.getMessage());
				}

			}
		}

		else
		{
			File cacheFile =
					new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			if (cacheFile.exists())
			{

				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
				InputStream stream = new FileInputStream(file);
				String data = downloadHelper.convertStreamToString(stream);
				String decryData = EncryptionHelper.getInstance(context).decryptString(data);

				GalleryRootContainer rootContainer = gson.fromJson(decryData, GalleryRootContainer.class);
				// Offline, the cached list goes on to the shared return at the end, and any
				// failure here is thrown.
				listGallery = rootContainer.getGalleryContainer().getAlGalleryCls();

			}

			else
			{
				parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
			}

		}

		// This is the download result, the last list assigned before a failed cache read, the
		// offline cached list, or empty.
		return listGallery;
	}

	/**
	 * Cache-only read of the gallery page file. A missing file yields an empty list after the
	 * error callback, while read, decrypt or parse errors are thrown.
	 */
	public ArrayList<GalleryCls> parseGalleryOffline(String URLString, int catID, int pageCount)
			throws Exception
	{
		ArrayList<GalleryCls> listGallery = new ArrayList<GalleryCls>();

		String fileName = "Gallery_cat_id_" + catID + "_pg_" + pageCount + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File cacheFile =
				new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
		if (cacheFile.exists())
		{

			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			InputStream stream = new FileInputStream(file);
			String data = downloadHelper.convertStreamToString(stream);
			String decryData = EncryptionHelper.getInstance(context).decryptString(data);
			GalleryRootContainer rootContainer = gson.fromJson(decryData, GalleryRootContainer.class);
			listGallery = rootContainer.getGalleryContainer().getAlGalleryCls();

		}

		else
		{
			parsingProcess.OnErrorOccurred("parseArticlesOffline : " + AppConstants.FileNotFound);
		}

		return listGallery;
	}

	/**
	 * Returns the video items of one category page, handled like parseGallery: download, encrypted
	 * caching and read-back from the cache file, without sorting.
	 */
	public ArrayList<VideoCls> parseVideos(String URLString, int catID, int pageCount)
			throws Exception
	{
		ArrayList<VideoCls> listVideos = new ArrayList<VideoCls>();

		// For example, catID 5 and pageCount 2 give Videos_cat_id_5_pg_2.json, the file shared
		// with parseVideosOffline.
		String fileName = "Videos_cat_id_" + catID + "_pg_" + pageCount + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		Exception ioException = new Exception("parseArticles Exception");

		if (mUtilities.isOnline())
		{
			try
			{
				URL url = new URL(URLString);
				URLConnection conn = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();

				InputStream stream = conn.getInputStream();

				String data = downloadHelper.convertStreamToString(stream);

				String encryData = EncryptionHelper.getInstance(context).encryptString(data);

				stream = downloadHelper.getStreamFromString(encryData);

				downloadHelper.CopyXmlFileFromServer(fileName, stream);

				VideoRootContainer rootContainer = gson.fromJson(data, VideoRootContainer.class);
				// Parsed from the plain text and replaced by the cached copy below whenever that
				// file exists.
				listVideos = rootContainer.getVideoContainer().getAlVideoCls();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ioException = e;

			}
			finally
			{
				// The encrypted cached copy is read back whenever it exists
				try
				{
					File cacheFile =
							new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
					if (cacheFile.exists())
					{

						File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
						InputStream stream1 = new FileInputStream(file);
						String data1 = downloadHelper.convertStreamToString(stream1);
						String decryData1 = EncryptionHelper.getInstance(context).decryptString(data1);

						VideoRootContainer rootContainer = gson.fromJson(decryData1, VideoRootContainer.class);
						listVideos = rootContainer.getVideoContainer().getAlVideoCls();
						// This is an early return from finally, as in the other online methods, so
						// the cached list wins.
						return listVideos;

					}

					else
					{
						parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					parsingProcess.OnErrorOccurred("parseArticles : " + e.getMessage());
				}

			}
		}

		else
		{
			File cacheFile =
					new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			if (cacheFile.exists())
			{

				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
				InputStream stream = new FileInputStream(file);
				String data = downloadHelper.convertStreamToString(stream);
				String decryData = EncryptionHelper.getInstance(context).decryptString(data);

				VideoRootContainer rootContainer = gson.fromJson(decryData, VideoRootContainer.class);
				// Offline, the decoded list goes on to the shared return at the end, and any
				// failure here is thrown.
				listVideos = rootContainer.getVideoContainer().getAlVideoCls();

			}

			else
			{
				parsingProcess.OnErrorOccurred("parseArticles : " + AppConstants.FileNotFound);
			}

		}

		// This is the download result, the last list assigned before a failed cache read, the
		// offline cached list, or empty.
		return listVideos;
	}

	/**
	 * Reads only the cached video page file. A missing file gives an empty list after the error
	 * callback, and other failures are thrown.
	 */
	public ArrayList<VideoCls> parseVideosOffline(String URLString, int catID, int pageCount)
			throws Exception
	{
		ArrayList<VideoCls> listVideos = new ArrayList<VideoCls>();

		String fileName = "Videos_cat_id_" + catID + "_pg_" + pageCount + ".json";

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File cacheFile =
				new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
		if (cacheFile.exists())
		{

			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + fileName);
			InputStream stream = new FileInputStream(file);
			String data = downloadHelper.convertStreamToString(stream);
			String decryData = EncryptionHelper.getInstance(context).decryptString(data);
			VideoRootContainer rootContainer = gson.fromJson(decryData, VideoRootContainer.class);
			listVideos = rootContainer.getVideoContainer().getAlVideoCls();

		}

		else
		{
			parsingProcess.OnErrorOccurred("parseArticlesOffline : " + AppConstants.FileNotFound);
		}

		return listVideos;
	}
}
