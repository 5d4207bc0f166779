/*
 * Fetches news JSON for article pages, categories, page counts, videos, galleries, deep-linked
 * articles, search results and domain lists, using Volley when Utilities.isOnline() is true and
 * otherwise falling back to AsyncOfflineParser or to the ...Offline methods here. Online replies
 * are mostly passed through DownloadHelper.manageDownloadedNewsJson, and the text it returns is
 * what gets deserialized by a Gson built with the "M/d/yy hh:mm a" date pattern. Offline methods
 * read a file whose name matches the one the online method passes on, from external storage under
 * downloadHelper's directory, and decrypt it with EncryptionHelper before parsing. Results go out
 * through NewsParsingProcess callbacks tagged with a Parser.NewsData kind, or through
 * ParserListener and DomainParserListener for deep links and domains. Many failure paths report an
 * empty list or a null article instead of throwing. The alArticleCls, arrayListCategoryCls and
 * alPageCountCls fields are shared by all calls on one instance.
 */
package com.brabelor.newslib.volley.helper;

import android.content.Context;
import android.os.Environment;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.newslib.NewsApplication;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.helper.CategoryClsComparator;
import com.brabelor.newslib.helper.DomainParserListener;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.helper.VideoClsComparator;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.CategoryContainer;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.DomainClsContainer;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.GalleryRootContainer;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.template.PageCountContainer;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.template.VideoRootContainer;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyParserHelper {
	/**
	 * Passed to DownloadHelper, Utilities, EncryptionHelper.getInstance and each
	 * AsyncOfflineParser created here, so all of them work against the same Context.
	 */
	Context context;
	/**
	 * Its isOnline() picks the online or offline branch in every public method, and it is checked
	 * once, when the method is called, before any request is built.
	 */
	Utilities mUtilities;
	/**
	 * Receives the category, page-count, article, video, gallery and search reports. The same
	 * object is handed to each AsyncOfflineParser, so offline results reach the same listener as
	 * online ones.
	 */
	NewsParsingProcess parsingProcess;
	/**
	 * Replaced by parseCategories on each successful reply and reset to a new empty list by
	 * parseCategoriesOffline. Replacing the field does not change a list that an earlier report
	 * already handed out.
	 */
	ArrayList<CategoryCls> arrayListCategoryCls;
	/**
	 * Shared by parseArticles and parseQuickSearchArticles. The other article methods declare
	 * locals with the same name that hide this field, so they never change it.
	 */
	ArrayList<ArticleCls> alArticleCls;
	/**
	 * Written only by the response handler in parseCategoryPageCount; the offline page-count
	 * method uses its own local list.
	 */
	ArrayList<PageCountCls> alPageCountCls;
	/**
	 * One DownloadHelper per helper instance. It provides manageDownloadedNewsJson for online
	 * replies and getStrDirectory plus convertStreamToString for the offline file reads.
	 */
	DownloadHelper downloadHelper;

	/**
	 * All three list fields start out as empty lists. parseQuickSearchArticles calls clear() on
	 * alArticleCls before it assigns it, and that needs the field to be non-null.
	 */
	public VolleyParserHelper(Context context, NewsParsingProcess parsingProcess) {
		this.context = context;
		downloadHelper = new DownloadHelper(context);
		mUtilities = new Utilities(context);
		this.parsingProcess = parsingProcess;
		arrayListCategoryCls = new ArrayList<CategoryCls>();
		alArticleCls = new ArrayList<ArticleCls>();
		alPageCountCls = new ArrayList<PageCountCls>();
	}

	/**
	 * Parse and save the Articles for the particular category
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseArticles(final String strUrl, final int catId,
			final int pgNo) throws Exception {
		
			// For example, catId 12 and pgNo 3 give "Articles_cat_id_12_pg_3.json".
			// parseArticlesOffline builds exactly the same name, so the two formats have to change
			// together.
			final String strFileName = "Articles_cat_id_" + catId + "_pg_"
					+ pgNo + ".json";
			
			// Each method builds its own Gson with this pattern: month and day without padding, a
			// two-digit year, and a twelve-hour clock with an AM/PM marker. Date fields in the
			// feed are read with it.
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			final Gson gson = gsonBuilder.create();
			// Being online is checked only at this moment. A connection lost after the request is
			// queued shows up through the ErrorListener, not through the offline branch.
			if (mUtilities.isOnline()) {
				try {
					StringRequest strReq = new StringRequest(Method.GET,
							strUrl, new Listener<String>() {
								@Override
								public void onResponse(String response) {
									// The raw reply goes in with the kind "Articles", the page
									// number, the URL, the file name, and the key "cat_id" with
									// catId. Only the returned text is parsed below, and a null
									// return ends in the empty report in the else branch.
									String strJsonData = downloadHelper
											.manageDownloadedNewsJson(response,
													"Articles", pgNo, strUrl,
													strFileName, 0, 0,
													"cat_id", catId,
													gson, 0);

								 	if (strJsonData != null) {

								 		try {
								 			// Each response starts from a new list, so no path reports
								 			// the list of an earlier call.
								 			alArticleCls = new ArrayList<ArticleCls>();
								 			// The text is parsed twice: first with org.json, only
								 			// to check the shape of root.Item, then with Gson into
								 			// the matching container. A missing "root" or "Item"
								 			// throws JSONException, which goes to the catch below.
								 			JSONObject jObject = new JSONObject(
								 					strJsonData);
								 			Object item = jObject
								 					.getJSONObject("root")
								 					.get("Item");

								 			// Item comes either as an array of articles or as a
								 			// single article object, and each shape needs its own
								 			// container class. Any other value leaves alArticleCls
								 			// empty, and that empty list is reported below.
								 			if (item instanceof JSONArray) {
								 				// Gson maps the whole document, not just Item, so
								 				// the container classes have to mirror the full root
								 				// structure.
								 				ArticleRootContainer articleRootContainer = gson.fromJson(
								 						strJsonData, ArticleRootContainer.class);

								 				alArticleCls = articleRootContainer
								 						.getArticleContainer()
								 						.getAlArticleCls();
								 				// The sort has its own try, so a comparator failure,
								 				// or a null list from the container, still reaches
								 				// the report below, with the list unsorted or null.
								 				try {
								 					Collections.sort(
								 							alArticleCls,
								 							new ArticleClsComparator());
								 				} catch (Exception e) {
								 					e.printStackTrace();
								 				}
								 				
											
										} else if (item instanceof JSONObject) {

										// This is the single-article shape: root.Item is one
										// object, so ArticleItemRootContainer exposes one
										// ArticleCls instead of a list.
										ArticleItemRootContainer articleItemRootContainer = gson
												.fromJson(
														strJsonData,
														ArticleItemRootContainer.class);
										ArticleCls articleCls = articleItemRootContainer
												.getArticleItemContainer()
												.getArticle();
										alArticleCls = new ArrayList<ArticleCls>();
										// Because of this null check, a container without an
										// article gives an empty list instead of a one-element
										// list holding null.
										if (articleCls != null) {
											alArticleCls.add(articleCls);
										}
									}
									// Runs for both shapes, and for any other shape of Item too.
									// It always passes the catId and pgNo given to this call, so
									// the listener can match the reply to its page.
									parsingProcess
											.OnParsingArticlesCompleted(
													alArticleCls, catId,
													pgNo,
													Parser.NewsData.ARTICLES);
								} catch (Exception e) {
									// A failure still produces a report. It carries whatever
									// this response put in alArticleCls when the exception hit.
									parsingProcess
											.OnParsingArticlesCompleted(
													alArticleCls, catId,
													pgNo,
													Parser.NewsData.ARTICLES);
									e.printStackTrace();
								}

							} else {
								// A null result from manageDownloadedNewsJson ends here as an
								// empty list tagged ARTICLES.
								parsingProcess
										.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>(), catId,
												pgNo, Parser.NewsData.ARTICLES);
							}
						}
					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// HTTP and network errors produce the same empty-list report as an
							// empty page, with the same catId, pgNo and ARTICLES tag.
							parsingProcess
									.OnParsingArticlesCompleted(
											new ArrayList<ArticleCls>(), catId,
											pgNo, Parser.NewsData.ARTICLES);
							error.printStackTrace();
						}
					});

					// This StringRequest is added to the queue directly, without the tag_json_obj
					// tag used with addToRequestQueue elsewhere.
					NewsApplication.getInstance().getRequestQueue()
							.add(strReq);
				} catch (Exception e) {
					// If building or queuing the request throws, the exception is only printed and
					// no report is sent for this page.
					e.printStackTrace();
				}
			} else {

				// When offline, the page goes to AsyncOfflineParser with the same listener and the
				// ARTICLES kind, so the caller still gets its report through parsingProcess.
				new AsyncOfflineParser(context, parsingProcess)
						.parseArticles(strUrl, catId, pgNo,
								Parser.NewsData.ARTICLES);
			}
		
	}

	/**
	 * If internet is not available then parse and load Articles from saved
	 * .json file
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseArticlesOffline(String strUrl, int catId, int pgNo)
			throws Exception {
		// These locals back the offline path. The alArticleCls declared below hides the shared
		// field, so offline parsing leaves it unchanged.
		ArticleRootContainer articleRootContainer;
		ArticleItemRootContainer articleItemRootContainer;
		String strJsonData;
		FileInputStream fis;
		ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();
		try {
			String strFileName = "Articles_cat_id_" + catId + "_pg_" + pgNo
					+ ".json";
			
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			// The path is built by plain string concatenation, so getStrDirectory's value has to
			// provide the separators on both sides.
			File file = new File(Environment.getExternalStorageDirectory()
					+ downloadHelper.getStrDirectory() + strFileName);
			// A missing file is not an error here: it ends in the empty-list report at the bottom
			// instead of OnErrorOccurred.
			if (file.exists()) {
				fis = new FileInputStream(file);

				try {
					// The file holds encrypted text. Only decryptString's output is JSON, and a
					// failure while reading or decrypting sends an empty report and returns before
					// any parsing.
					String readJsonData = downloadHelper
							.convertStreamToString(fis);
					strJsonData = EncryptionHelper.getInstance(context)
							.decryptString(readJsonData);

					
				} catch (Exception e) {
					e.printStackTrace();
					parsingProcess.OnParsingArticlesCompleted(
							new ArrayList<ArticleCls>(), catId, pgNo,
							Parser.NewsData.ARTICLES);
					// strJsonData is assigned only inside the try above. Without this return the
					// later null check would not compile, and the page would also get a second
					// report.
					return;
				}
				if (strJsonData != null) {
					try {
						JSONObject jObject = new JSONObject(strJsonData);
						Object item = jObject.getJSONObject("root").get(
								"Item");

						// This repeats the online check on root.Item: an array goes to
						// ArticleRootContainer and is sorted, and a single object goes to
						// ArticleItemRootContainer.
						if (item instanceof JSONArray) {
							articleRootContainer = gson.fromJson(strJsonData,
									ArticleRootContainer.class);
							alArticleCls = articleRootContainer
									.getArticleContainer().getAlArticleCls();
							try {
								Collections.sort(alArticleCls,
										new ArticleClsComparator());
							} catch (Exception e) {
								e.printStackTrace();
							}
							parsingProcess
									.OnParsingArticlesCompleted(alArticleCls,
											catId, pgNo,
											Parser.NewsData.ARTICLES);
						} else if (item instanceof JSONObject) {

							articleItemRootContainer = gson.fromJson(
									strJsonData, ArticleItemRootContainer.class);
							ArticleCls articleCls = articleItemRootContainer
									.getArticleItemContainer().getArticle();
							// The list always has exactly one entry here, whatever getArticle()
							// returned.
							alArticleCls = new ArrayList<ArticleCls>();
							alArticleCls.add(articleCls);
							parsingProcess.OnParsingArticlesCompleted(
									alArticleCls, catId, pgNo,
									Parser.NewsData.ARTICLES);
						} else {
							// If Item is neither an array nor an object, for example a string or a
							// number, the report still goes out, with an empty list.
							parsingProcess.OnParsingArticlesCompleted(
									new ArrayList<ArticleCls>(), catId, pgNo,
									Parser.NewsData.ARTICLES);
						}
					} catch (Exception e) {
						e.printStackTrace();
						parsingProcess.OnParsingArticlesCompleted(
								new ArrayList<ArticleCls>(), catId, pgNo,
								Parser.NewsData.ARTICLES);
					}
				}
			} else {

				parsingProcess.OnParsingArticlesCompleted(
						new ArrayList<ArticleCls>(), catId, pgNo,
						Parser.NewsData.ARTICLES);
			}
		} catch (Exception e) {
			// The outer catch covers the steps before parsing, such as building the Gson, the File
			// and the FileInputStream, and it reports an empty list for the page.
			e.printStackTrace();
			parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<ArticleCls>(), catId, pgNo,
					Parser.NewsData.ARTICLES);
		}

	}

	/**
	 * Parse Articles with Counts for the sub categories. Response json
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 */
	public void parseArticlesWithCount(final String strUrl, final int catId,
			final int pgNo) throws FileNotFoundException {
		
		// For example, catId 12 and pgNo 3 give "ArticlesWithCount_cat_id_12_pg_3.json". The
		// distinct prefix keeps these pages apart from the plain article pages with the same ids.
		final String strFileName = "ArticlesWithCount_cat_id_" + catId
				+ "_pg_" + pgNo + ".json";
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		if (mUtilities.isOnline()) {
			try {
				StringRequest strReq = new StringRequest(Method.GET,
						strUrl, new Listener<String>() {
							@Override
							public void onResponse(String response) {
								// Each response gets a fresh local list, so this method never
								// touches the shared alArticleCls field. The response is saved
								// under strFileName for parseArticlesWithCountOffline.
								downloadHelper.manageDownloadedNewsJson(response, "Articles",
										pgNo, strUrl, strFileName, 0, 0, "cat_id", catId, gson, 0);
								ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();
								try {
									// The reply text itself is parsed here, not the value
									// manageDownloadedNewsJson returns, so a null return from it
									// does not stop the report below.
									Object item = new JSONObject(response)
											.getJSONObject("root").get("Item");
									if (item instanceof JSONArray) {
										alArticleCls = gson
												.fromJson(response,
														ArticleRootContainer.class)
												.getArticleContainer()
												.getAlArticleCls();
										try {
											Collections.sort(alArticleCls,
													new ArticleClsComparator());
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else if (item instanceof JSONObject) {
										// A one-object Item adds exactly one entry, the result of
										// getArticle(), to the fresh local list.
										alArticleCls.add(gson
												.fromJson(response,
														ArticleItemRootContainer.class)
												.getArticleItemContainer()
												.getArticle());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// This runs once after the try, even when parsing failed, and
								// carries the list as it stood. If fromJson throws, that is still
								// the empty list created above.
								parsingProcess.OnParsingArticlesCompleted(
										alArticleCls, catId, pgNo,
										Parser.NewsData.ARTICLES);
							}

							
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(
									VolleyError error) {
								// A Volley error reports an empty list instead of falling back to
								// the saved file.
								parsingProcess.OnParsingArticlesCompleted(
										new ArrayList<ArticleCls>(), catId,
										pgNo, Parser.NewsData.ARTICLES);
								error.printStackTrace();
							}
						});

				NewsApplication.getInstance().getRequestQueue().add(strReq);
			} catch (Exception e) {
				// An exception while building or queuing the request is only printed, and no
				// report follows.
				e.printStackTrace();
			}
		} else {

			// Offline work goes to AsyncOfflineParser.parseArticlesWithCount. If it throws, the
			// listener gets OnErrorOccurred with the message instead of an empty list.
			try {
				new AsyncOfflineParser(context, parsingProcess)
						.parseArticlesWithCount(strUrl, catId, pgNo,
								Parser.NewsData.ARTICLES);
			} catch (Exception e) {
				e.printStackTrace();
				parsingProcess.OnErrorOccurred(e.getMessage());
			}
		}

	}

	/**
	 * Parse the downloads ".json" of Article information from mobile memory
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 */
	public void parseArticlesWithCountOffline(String strUrl, int catId,
			int pgNo) throws FileNotFoundException, NoSuchAlgorithmException,
			IllegalBlockSizeException, InvalidKeyException,
			BadPaddingException, NoSuchPaddingException {
		FileInputStream fis;
		String readJsonData = "";
		String strJsonData;
		// This local list is reported as it stands, empty, when the file is missing.
		ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();
		String strFileName = "ArticlesWithCount_cat_id_" + catId + "_pg_"
				+ pgNo + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// A missing file skips all reading and goes straight to the report in the else branch.
		if (file.exists()) {
			fis = new FileInputStream(file);
			
			// Reading and decrypting sit outside any try, so their exceptions, including the
			// checked cipher exceptions in the signature, reach the caller with no report sent.
			readJsonData = downloadHelper.convertStreamToString(fis);
			strJsonData = EncryptionHelper.getInstance(context).decryptString(
					readJsonData);

			if (strJsonData != null) {
				try {
					JSONObject jObject = new JSONObject(strJsonData);
					Object item = jObject.getJSONObject("root").get("Item");

					if (item instanceof JSONArray) {
						ArticleRootContainer articleRootContainer = gson
								.fromJson(strJsonData,
										ArticleRootContainer.class);

						alArticleCls = articleRootContainer
								.getArticleContainer().getAlArticleCls();
						try {
							Collections.sort(alArticleCls,
									new ArticleClsComparator());
						} catch (Exception e) {
							e.printStackTrace();
						}
						parsingProcess.OnParsingArticlesCompleted(
								alArticleCls, catId, pgNo,
								Parser.NewsData.ARTICLES);
					} else if (item instanceof JSONObject) {

						ArticleItemRootContainer articleItemRootContainer = gson
								.fromJson(strJsonData,
										ArticleItemRootContainer.class);
						ArticleCls articleCls = articleItemRootContainer
								.getArticleItemContainer().getArticle();
						// A fresh one-element list wraps the single article, which keeps this path
						// apart from the array path above.
						ArrayList<ArticleCls> list = new ArrayList<ArticleCls>();
						list.add(articleCls);

						parsingProcess.OnParsingArticlesCompleted(list,
								catId, pgNo, Parser.NewsData.ARTICLES);
					} else {
						// Any other type of Item, such as a string or number, gets an empty list
						// with the same catId and pgNo.
						parsingProcess.OnParsingArticlesCompleted(new ArrayList<ArticleCls>(),
								catId, pgNo, Parser.NewsData.ARTICLES);
					}
				} catch (Exception e) {
					e.printStackTrace();
					parsingProcess.OnParsingArticlesCompleted(
							new ArrayList<ArticleCls>(), catId, pgNo,
							Parser.NewsData.ARTICLES);
				}
			}
		} else {

			// The file is absent, so this sends the still-empty list created at the start.
			parsingProcess.OnParsingArticlesCompleted(alArticleCls, catId,
					pgNo, Parser.NewsData.ARTICLES);

		}
	}

	/**
	 * Parse category sructure information on the first time after installation
	 * of the application
	 * 
	 * @param strUrl
	 * @param catId
	 * @throws Exception
	 */
	public void parseCategories(final String strUrl, final int catId)
			throws Exception {
		// Category files carry no page number: catId 5 gives "Categories_5.json".
		final String strFileName = "Categories_" + catId + ".json";
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		if (mUtilities.isOnline()) {
			try {
				// The body is null for this GET. The JSONObject is turned back into
				// text with toString() before it reaches manageDownloadedNewsJson.
				JsonObjectRequest categoryJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {
	
							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// The kind is "Categories" with page 0. What comes back, not
									// the JSONObject, is deserialized below.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"Categories",
													0, strUrl, strFileName,
													0, 0,
													"cat_id", catId, gson,
													0);
								} catch (Exception e1) {
									// An exception inside manageDownloadedNewsJson is handled like
									// a null return and leads to the empty report.
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {
	
									try {
										CategoryContainer cc = gson
												.fromJson(
														str,
														CategoryContainer.class);
										// This writes the shared field, so a later parseCategories
										// or parseCategoriesOffline on this instance replaces it.
										arrayListCategoryCls = cc
												.getCategories();
										try {
											// The sort uses CategoryClsComparator and has its own
											// try, so a comparator failure leaves the categories
											// unsorted without blocking the report below.
											Collections
													.sort(arrayListCategoryCls,
															new CategoryClsComparator());
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (arrayListCategoryCls != null) {
											
											parsingProcess
													.OnParsingCategoryCompleted(
															arrayListCategoryCls, catId);
										}
									} catch (Exception e) {
										e.printStackTrace();
										// If the text does not fit CategoryContainer, an empty
										// list is reported with the catId of this call.
										parsingProcess
												.OnParsingCategoryCompleted(
														new ArrayList<CategoryCls>() ,catId);
									}
	
								} else {
									parsingProcess
											.OnParsingCategoryCompleted(
													new ArrayList<CategoryCls>() ,catId);
								}
							}
						}, new ErrorListener() {
	
							@Override
							public void onErrorResponse(VolleyError error) {
								// A network error reports an empty category list and does not read
								// the saved file.
								parsingProcess
										.OnParsingCategoryCompleted(
												new ArrayList<CategoryCls>() ,catId);
								error.printStackTrace();
	
							}
						});
	
				// Adding request to request queue
				NewsApplication.getInstance().addToRequestQueue(
						categoryJsonObjReq, AppConstants.tag_json_obj);
			} catch (Exception e) {
				// If building or queuing fails, the exception is only printed and no category
				// report is sent.
				e.printStackTrace();
			}
		} else {

			// When offline, the category load goes to AsyncOfflineParser with the same listener.
			new AsyncOfflineParser(context, parsingProcess).parseCategory(
					strUrl, catId);
		}

	}

	/**
	 * After the first time installation load/parse category information from
	 * the downloaded ".json"
	 * 
	 * @param strUrl
	 * @param catId
	 * @throws Exception
	 */
	public void parseCategoriesOffline(String strUrl, int catId)
			throws Exception {
		// The field is reset before anything else, so a missing file or a failure at any later
		// step reports an empty list instead of categories from an earlier call.
		arrayListCategoryCls = new ArrayList<CategoryCls>();
		
		try {
			String strFileName = "Categories_" + catId + ".json";
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			File file = new File(Environment.getExternalStorageDirectory()
					+ downloadHelper.getStrDirectory() + strFileName);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				String readJsonData = downloadHelper
						.convertStreamToString(fis);

				// Decrypting and mapping happen in one expression. An exception anywhere in it
				// leaves the field as the empty list from the start, and the catch reports that
				// list.
				arrayListCategoryCls = gson
						.fromJson(EncryptionHelper
								.getInstance(context)
								.decryptString(readJsonData),
								CategoryContainer.class).getCategories();
				// If getCategories() gives null, the sort throws inside its own try and the report
				// carries null.
				try {
					Collections.sort(arrayListCategoryCls,
							new CategoryClsComparator());
				} catch (Exception e) {	
					e.printStackTrace();
				}
				parsingProcess.OnParsingCategoryCompleted(
						arrayListCategoryCls, catId);

			} else {

				// A missing file reports the empty list that the reset at the top put in the
				// field.
				parsingProcess.OnParsingCategoryCompleted(
						arrayListCategoryCls, catId);

			}

		} catch (Exception e) {
			parsingProcess.OnParsingCategoryCompleted(arrayListCategoryCls,
					catId);
			 e.printStackTrace();
		}
	}

	/**
	 * Fetch the page count for different categories. Using this information you
	 * can show the pages of the articles and also for the sub categories.
	 * 
	 * @param strUrl
	 * @param catId
	 * @throws Exception
	 */
	public void parseCategoryPageCount(final String strUrl, final int catId)
			throws Exception {

		// Page counts are stored per category with no page number: catId 5 gives
		// "PageCount_5.json".
		final String strFileName = "PageCount_" + catId + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest categoryPageCountJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {
	
							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// The call uses the kind "PageCount" and page 0. The returned
									// text, not the raw reply, is parsed below.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"PageCount", 0,
													strUrl, strFileName, 0, 0,
													"cat_id", catId,
													gson, 0);
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {

									try {
										// The result is stored in the shared alPageCountCls field
										// before it is reported.
										alPageCountCls = gson
												.fromJson(
														str,
														PageCountContainer.class)
												.getAlCountCls();
										if (alPageCountCls != null) {

											parsingProcess
													.OnParsingPageCountCompleted(alPageCountCls);
										}
									} catch (Exception e) {
										e.printStackTrace();
										// A reply that does not fit PageCountContainer reports an
										// empty list. This callback carries no catId, so the
										// listener cannot tell which category failed.
										parsingProcess
												.OnParsingPageCountCompleted(new ArrayList<PageCountCls>());
									}

								} else {
									parsingProcess
											.OnParsingPageCountCompleted(new ArrayList<PageCountCls>());
								}
							}
						}, new ErrorListener() {
	
							@Override
							public void onErrorResponse(VolleyError error) {
								// A network error gives the same empty list as a reply that fails
								// to parse.
								parsingProcess
										.OnParsingPageCountCompleted(new ArrayList<PageCountCls>());
								error.printStackTrace();
	
							}
						});
	
				// Adding request to request queue
				NewsApplication.getInstance().addToRequestQueue(
						categoryPageCountJsonObjReq, AppConstants.tag_json_obj);
			} catch (Exception e) {
				// An exception while queuing is only printed, with no page-count report.
				e.printStackTrace();
			}
		} else {

			// When offline, the count goes to AsyncOfflineParser with the same listener.
			new AsyncOfflineParser(context, parsingProcess)
					.parseCategoryPageCount(strUrl, catId);
		}

	}

	/**
	 * After the first time installation load the page count information from
	 * ".json" file if Internet cannot be accessed
	 * 
	 * @param strUrl
	 * @param catId
	 * @throws Exception
	 */
	public void parseCategoryPageCountOffline(String strUrl, int catId)
			throws Exception {
		String strFileName = "PageCount_" + catId + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");

		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// This method has no try, so reading, decrypting or parsing failures propagate to the
		// caller as declared.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			String readJsonData = downloadHelper.convertStreamToString(fis);
			
			ArrayList<PageCountCls> alCountCls = gson.fromJson(EncryptionHelper.getInstance(
					context).decryptString(readJsonData),
					PageCountContainer.class).getAlCountCls();

			parsingProcess.OnParsingPageCountCompleted(alCountCls);
		} else {
			// This is the one offline method here that reports a missing file through
			// OnErrorOccurred, with a message made from this prefix and AppConstants.FileNotFound,
			// instead of an empty list.
			parsingProcess
					.OnErrorOccurred("parseCategoryPageCountOffline : "
							+ AppConstants.FileNotFound);
		}
	}

	/**
	 * Parse videos single article and multiple category wise
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseVideos(final String strUrl, final int catId, final int pgNo)
			throws Exception {

		// For example, catId 12 and pgNo 3 give "Videos_cat_id_12_pg_3.json", the same name
		// parseVideosOffline reads.
		final String strFileName = "Videos_cat_id_" + catId + "_pg_" + pgNo
				+ ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest videosJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {
	
							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"Videos", pgNo,
													strUrl, strFileName,
													0, 0,
													"cat_id", catId,
													gson, 0);
									// A null result leads to one more call with identical
									// arguments. If that also returns null, the empty report below
									// is used.
									if (str == null)
										str = downloadHelper
												.manageDownloadedNewsJson(
														response.toString(),
														"Videos",
														pgNo,
														strUrl,
														strFileName,
														0,
														0,
														"cat_id",
														catId, gson,
														0);
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {
									try {
	
									VideoRootContainer videoRootContainer = gson
											.fromJson(str,
													VideoRootContainer.class);
	
									// getAlVideoCls() gives a list of VideoCls, not ArticleCls, so
									// the NewsData tag is what tells the listener which kind it
									// received.
									ArrayList<VideoCls> alVideoCls = videoRootContainer
											.getVideoContainer()
											.getAlVideoCls();
									try {
										// VideoCls lists are ordered with VideoClsComparator
										// and follow the article ordering rule.
										Collections.sort(alVideoCls,
												new VideoClsComparator());
									} catch (Exception e) {
										e.printStackTrace();
									}
	
									// Videos go through the article callback with the VIDEOS tag.
									// Here it takes a list of VideoCls, while the empty reports
									// below pass new ArrayList<ArticleCls>().
									parsingProcess
											.OnParsingArticlesCompleted(
													alVideoCls, catId,
													pgNo, Parser.NewsData.VIDEOS);
	
									} catch (Exception e) {
										// A reply the container does not fit still gets an empty report.
										e.printStackTrace();
										parsingProcess.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>(), catId, pgNo,
												Parser.NewsData.VIDEOS);
									}
								} else {
									// A null result from both calls to manageDownloadedNewsJson
									// ends here as an empty VIDEOS report.
									parsingProcess
											.OnParsingArticlesCompleted(
													new ArrayList<ArticleCls>() ,catId,
													pgNo, Parser.NewsData.VIDEOS);
								}
							}
						}, new ErrorListener() {
	
							@Override
							public void onErrorResponse(VolleyError error) {
								// A Volley error reports an empty VIDEOS list with this call's
								// catId and pgNo.
								parsingProcess
										.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>() ,catId,
												pgNo, Parser.NewsData.VIDEOS);
								error.printStackTrace();
	
							}
						});
	
				// Adding request to request queue
				NewsApplication.getInstance().addToRequestQueue(
						videosJsonObjReq, AppConstants.tag_json_obj);
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike parseArticles, a failure while building or queuing the request does send
				// an empty report.
				parsingProcess.OnParsingArticlesCompleted(
						new ArrayList<ArticleCls>(), catId, pgNo,
						Parser.NewsData.VIDEOS);
	
			} finally {
				// The saved data is parsed as well, whether or not the request was queued
				try {
	
					// With a network available, parsingProcess is handed both to the request's
					// listeners and to this offline parser, so the same catId and pgNo can be
					// reported more than once.
					new AsyncOfflineParser(context, parsingProcess)
							.parseArticles(strUrl, catId, pgNo,
									Parser.NewsData.VIDEOS);
	
				} catch (Exception e1) {
					e1.printStackTrace();
					parsingProcess
							.OnParsingArticlesCompleted(
									new ArrayList<ArticleCls>() ,catId, pgNo,
									Parser.NewsData.VIDEOS);
				}
			}
		} else {
			// When offline, only the saved data is parsed, through AsyncOfflineParser with the
			// VIDEOS kind.
			new AsyncOfflineParser(context, parsingProcess).parseArticles(
					strUrl, catId, pgNo, Parser.NewsData.VIDEOS);
		}

	}

	/**
	 * Parse videos on offline mode from the downloaded ".json"
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseVideosOffline(String strUrl, int catId, int pgNo)
			throws Exception {
		String strFileName = "Videos_cat_id_" + catId + "_pg_" + pgNo
				+ ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// A missing file gives an empty VIDEOS report. Any exception from reading, decrypting or
		// mapping propagates, because this method has no try.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			String readJsonData = downloadHelper.convertStreamToString(fis);
			
			VideoRootContainer videoRootContainer = gson.fromJson(
					EncryptionHelper.getInstance(context).decryptString(
							readJsonData), VideoRootContainer.class);

			// No comparator is applied here, so videos are reported in the order they appear in
			// the file. The online handler sorts them with VideoClsComparator.
			ArrayList<VideoCls> alVideoCls = videoRootContainer.getVideoContainer()
					.getAlVideoCls();
			
			parsingProcess.OnParsingArticlesCompleted(alVideoCls, catId, pgNo,
					Parser.NewsData.VIDEOS);
		} else {
			parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<ArticleCls>() ,catId, pgNo, Parser.NewsData.VIDEOS);
		}
	}

	/**
	 * Parse video list for sub categories with count
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 */
	public void parseVideosWithCount(final String strUrl, final int catId,
			final int pgNo) throws FileNotFoundException {

		// For example, catId 12 and pgNo 3 give "VideosWithCount_cat_id_12_pg_3.json", separate
		// from the plain video pages.
		final String strFileName = "VideosWithCount_cat_id_" + catId
				+ "_pg_" + pgNo + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest videosWithCountJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {
	
							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// The kind is "Videos", the same as plain video pages. Only
									// the file name tells the two apart, and unlike parseVideos a
									// null here is not retried.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"Videos",
													pgNo,
													strUrl,
													strFileName,
													0,
													0, "cat_id",
													catId, gson, 0);
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {
									try {
	
									VideoRootContainer videoRootContainer = gson
											.fromJson(str,
													VideoRootContainer.class);
	
									ArrayList<VideoCls> alVideoCls = videoRootContainer
											.getVideoContainer()
											.getAlVideoCls();
									try {
										Collections.sort(alVideoCls,
												new VideoClsComparator());
									} catch (Exception e) {
										e.printStackTrace();
									}
	
									// The sorted list goes out tagged VIDEOS, the same tag plain
									// video pages use.
									parsingProcess
											.OnParsingArticlesCompleted(
													alVideoCls, catId,
													pgNo, Parser.NewsData.VIDEOS);
	
									} catch (Exception e) {
										// A reply the container does not fit still gets an empty report.
										e.printStackTrace();
										parsingProcess.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>(), catId, pgNo,
												Parser.NewsData.VIDEOS);
									}
								} else {
									parsingProcess
											.OnParsingArticlesCompleted(
													new ArrayList<ArticleCls>() ,catId,
													pgNo, Parser.NewsData.VIDEOS);
								}
							}
						}, new ErrorListener() {
	
							@Override
							public void onErrorResponse(VolleyError error) {
								parsingProcess
										.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>() ,catId,
												pgNo, Parser.NewsData.VIDEOS);
								error.printStackTrace();
	
							}
						});
	
				// Adding request to request queue
				NewsApplication.getInstance().addToRequestQueue(
						videosWithCountJsonObjReq, AppConstants.tag_json_obj);
			} catch (Exception e) {
				// A failure while building or queuing the request reports an empty VIDEOS list.
				e.printStackTrace();
				parsingProcess.OnParsingArticlesCompleted(
						new ArrayList<ArticleCls>() ,catId, pgNo, Parser.NewsData.VIDEOS);
			}
		} else {

			try {
				// When offline, AsyncOfflineParser.parseArticlesWithCount is called with the
				// VIDEOS kind, and its exceptions become OnErrorOccurred.
				new AsyncOfflineParser(context, parsingProcess)
						.parseArticlesWithCount(strUrl, catId, pgNo,
								Parser.NewsData.VIDEOS);
			} catch (Exception e) {
				e.printStackTrace();
				parsingProcess.OnErrorOccurred(e.getMessage());
			}
		}

	}

	/**
	 * Parse video list for sub categories with count from the downloaded
	 * ".json"
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 */
	public void parseVideosWithCountOffline(String strUrl, int catId, int pgNo)
			throws FileNotFoundException, NoSuchAlgorithmException,
			IllegalBlockSizeException, InvalidKeyException,
			BadPaddingException, NoSuchPaddingException {
		String strFileName = "VideosWithCount_cat_id_" + catId + "_pg_"
				+ pgNo + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// A missing file reports an empty list. Read and decrypt failures propagate to the caller,
		// including the checked cipher exceptions in the signature.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);

			String readJsonData = downloadHelper.convertStreamToString(fis);

			VideoRootContainer videoRootContainer = gson.fromJson(
					EncryptionHelper.getInstance(context).decryptString(
							readJsonData), VideoRootContainer.class);

			// As in parseVideosOffline, the list is reported in file order, with no sort.
			ArrayList<VideoCls> alVideoCls = videoRootContainer.getVideoContainer()
					.getAlVideoCls();
			
			parsingProcess.OnParsingArticlesCompleted(alVideoCls, catId, pgNo,
					Parser.NewsData.VIDEOS);
		} else {
			parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<ArticleCls>() ,catId, pgNo, Parser.NewsData.VIDEOS);
		}
	}

	/**
	 * Parse gallery images for single and also for multiple category wise.
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseGallery(final String strUrl, final int catId,
			final int pgNo) throws Exception {

			// For example, catId 12 and pgNo 3 give "Gallery_cat_id_12_pg_3.json", which
			// parseGalleryOffline reads.
			final String strFileName = "Gallery_cat_id_" + catId + "_pg_"
					+ pgNo + ".json";
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			final Gson gson = gsonBuilder.create();
			if (mUtilities.isOnline()) {
				try {
					JsonObjectRequest galleryJsonObjReq = new JsonObjectRequest(
							Method.GET, strUrl, null,
							new Listener<JSONObject>() {
	
								@Override
								public void onResponse(JSONObject response) {
									String str;
									try {
										str = downloadHelper
												.manageDownloadedNewsJson(
														response.toString(),
														"Gallery",
														pgNo, strUrl,
														strFileName, 0, 0,
														"cat_id",
														catId, gson, 0);
										// As in parseVideos, a null result leads to one repeat
										// call with the same arguments before falling through to
										// the empty report.
										if (str == null) {
											str = downloadHelper
													.manageDownloadedNewsJson(
															response.toString(),
															"Gallery",
															pgNo, strUrl, strFileName,
															0, 0,
															"cat_id",
															catId, gson, 0);
	
										}
									} catch (Exception e1) {
										str = null;
										e1.printStackTrace();
									}
									if (str != null) {
										try {
										GalleryRootContainer galleryRootContainer = gson
												.fromJson(str,
														GalleryRootContainer.class);
										// Gallery lists are not sorted anywhere in this class;
										// they keep the order Gson reads from the reply.
										ArrayList<GalleryCls> alGalleryCls = galleryRootContainer
												.getGalleryContainer()
												.getAlGalleryCls();
	
										// Gallery items go through the article callback with the
										// GALLERY tag, as a list of GalleryCls.
										parsingProcess
												.OnParsingArticlesCompleted(
														alGalleryCls, catId, pgNo,
														Parser.NewsData.GALLERY);
										} catch (Exception e) {
											// A reply the container does not fit still gets an empty report.
											e.printStackTrace();
											parsingProcess.OnParsingArticlesCompleted(
													new ArrayList<ArticleCls>(), catId, pgNo,
													Parser.NewsData.GALLERY);
										}
									} else {
										parsingProcess
												.OnParsingArticlesCompleted(
														new ArrayList<ArticleCls>() , catId,
														pgNo, Parser.NewsData.GALLERY);
									}
								}
							}, new ErrorListener() {
	
								@Override
								public void onErrorResponse(VolleyError error) {
									// A network error reports an empty GALLERY list for this page.
									parsingProcess
											.OnParsingArticlesCompleted(
													new ArrayList<ArticleCls>() , catId,
													pgNo, Parser.NewsData.GALLERY);
									error.printStackTrace();
	
								}
							});
	
					// Adding request to request queue
					NewsApplication.getInstance().addToRequestQueue(
							galleryJsonObjReq, AppConstants.tag_json_obj);
				} catch (Exception e) {
					e.printStackTrace();
					// A failure while building or queuing reports an empty GALLERY list, and the
					// finally block still runs the offline parse.
					parsingProcess.OnParsingArticlesCompleted(
							new ArrayList<ArticleCls>(), catId, pgNo,
							Parser.NewsData.GALLERY);
	
				} finally {
					// The saved data is parsed as well, whether or not the request was queued
					try {
	
						// The listener can therefore get a report from this offline parse and
						// another from the network reply for the same catId and pgNo.
						new AsyncOfflineParser(context, parsingProcess)
								.parseArticles(strUrl, catId, pgNo,
										Parser.NewsData.GALLERY);
	
					} catch (Exception e) {
						e.printStackTrace();
						parsingProcess.OnParsingArticlesCompleted(
								new ArrayList<ArticleCls>(), catId, pgNo,
								Parser.NewsData.GALLERY);
					}
				}
			} else {
				// When offline, only AsyncOfflineParser handles the page, with the GALLERY kind.
				new AsyncOfflineParser(context, parsingProcess).parseArticles(
						strUrl, catId, pgNo, Parser.NewsData.GALLERY);
			}
		
	}

	/**
	 * Parse gallery images from the downloaded ".json" on the offline mode
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws Exception
	 */
	public void parseGalleryOffline(String strUrl, int catId, int pgNo)
			throws Exception {
		ArrayList<GalleryCls> alGalleryCls = new ArrayList<GalleryCls>();
		String strFileName = "Gallery_cat_id_" + catId + "_pg_" + pgNo
				+ ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// A missing file reports an empty GALLERY list. Exceptions from reading, decrypting or
		// mapping propagate, because there is no try here.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			String readJsonData = downloadHelper.convertStreamToString(fis);
			GalleryRootContainer galleryRootContainer = gson.fromJson(
					EncryptionHelper.getInstance(context).decryptString(
							readJsonData), GalleryRootContainer.class);
			 alGalleryCls = galleryRootContainer.getGalleryContainer()
					.getAlGalleryCls();
			parsingProcess.OnParsingArticlesCompleted(alGalleryCls, catId,
					pgNo, Parser.NewsData.GALLERY);
		} else {
			parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<ArticleCls>(), catId, pgNo, Parser.NewsData.GALLERY);
		}

	}

	/**
	 * Parse the information of the gallery images with count.
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 */
	public void parseGalleryWithCount(final String strUrl, final int catId,
			final int pgNo) throws FileNotFoundException {
		// For example, catId 12 and pgNo 3 give "GalleryWithCount_cat_id_12_pg_3.json", distinct
		// from the plain gallery pages.
		final String strFileName = "GalleryWithCount_cat_id_" + catId
				+ "_pg_" + pgNo + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest galleryWithCountJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {
	
							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// The kind is "Gallery", the same as plain gallery pages, so
									// only strFileName sets this cache apart. A null here is not
									// retried.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"Gallery",
													pgNo,
													strUrl,
													strFileName,
													0,
													0, "cat_id",
													catId, gson, 0);
									
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {
									try {

									GalleryRootContainer galleryRootContainer = gson
											.fromJson(
													str,
													GalleryRootContainer.class);

									ArrayList<GalleryCls> alGalleryCls = galleryRootContainer
											.getGalleryContainer()
											.getAlGalleryCls();
									// The list is reported unsorted with the GALLERY tag.
									parsingProcess.OnParsingArticlesCompleted(
											alGalleryCls, catId, pgNo,
											Parser.NewsData.GALLERY);
									} catch (Exception e) {
										// A reply the container does not fit still gets an empty report.
										e.printStackTrace();
										parsingProcess.OnParsingArticlesCompleted(
												new ArrayList<ArticleCls>(), catId, pgNo,
												Parser.NewsData.GALLERY);
									}
								} else {
									parsingProcess
											.OnParsingArticlesCompleted(
													new ArrayList<ArticleCls>(),
													catId, pgNo,
													Parser.NewsData.GALLERY);
								}

							}

						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								parsingProcess.OnParsingArticlesCompleted(
										new ArrayList<ArticleCls>(), catId,
										pgNo, Parser.NewsData.GALLERY);
								error.printStackTrace();

							}
						});

				// Adding request to request queue
				NewsApplication.getInstance().addToRequestQueue(
						galleryWithCountJsonObjReq, AppConstants.tag_json_obj);
			} catch (Exception e) {
				e.printStackTrace();

				// A failure before the request is queued reports an empty GALLERY list. No offline
				// fallback runs in that case.
				parsingProcess.OnParsingArticlesCompleted(
						new ArrayList<ArticleCls>(), catId, pgNo,
						Parser.NewsData.GALLERY);
			}

		} else {

			try {
				// When offline, the count variant of AsyncOfflineParser is used with the GALLERY
				// kind, and its exceptions become OnErrorOccurred.
				new AsyncOfflineParser(context, parsingProcess)
						.parseArticlesWithCount(strUrl, catId, pgNo,
								Parser.NewsData.GALLERY);
			} catch (Exception e) {
				e.printStackTrace();
				parsingProcess.OnErrorOccurred(e.getMessage());
			}
		}

	}

	/**
	 * Parse the gallery list with count from the downloaded ".json"
	 * 
	 * @param strUrl
	 * @param catId
	 * @param pgNo
	 * @throws FileNotFoundException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 */
	public void parseGalleryWithCountOffline(String strUrl, int catId, int pgNo)
			throws FileNotFoundException, NoSuchAlgorithmException,
			IllegalBlockSizeException, InvalidKeyException,
			BadPaddingException, NoSuchPaddingException {
		ArrayList<GalleryCls> alGalleryCls = new ArrayList<GalleryCls>();
		String strFileName = "GalleryWithCount_cat_id_" + catId + "_pg_"
				+ pgNo + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		// A missing file reports an empty list. Other failures propagate through the declared
		// exceptions.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);

			String readJsonData = downloadHelper.convertStreamToString(fis);

			GalleryRootContainer galleryRootContainer = gson.fromJson(
					EncryptionHelper.getInstance(context).decryptString(
							readJsonData), GalleryRootContainer.class);

			alGalleryCls = galleryRootContainer.getGalleryContainer()
					.getAlGalleryCls();

			parsingProcess.OnParsingArticlesCompleted(alGalleryCls, catId,
					pgNo, Parser.NewsData.GALLERY);
		} else {
			parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<ArticleCls>(), catId, pgNo, Parser.NewsData.GALLERY);
		}
	}

	/**
	 * Parse information of the deep linked article on the online mode
	 * 
	 * @param strUrl
	 * @param catId
	 * @param articleId
	 * @param parserListener
	 */
	public void parseDeepLinkArticle(final String strUrl, final int catId,
			final long articleId, final ParserListener parserListener) {
		// For example, catId 5 and articleId 9001 give
		// "DeepLinkArticle_cat_id_5_article_id_9001.json".
		final String strFileName = "DeepLinkArticle_cat_id_" + catId
				+ "_article_id_" + articleId + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest deepLinkJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// This call passes null as the URL and articleId as the last
									// argument, where the other calls in this class pass strUrl
									// and 0.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"DeepLinkArticle",
													0, null, strFileName, 0,
													0, "cat_id",
													catId, gson, articleId);
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {

									// The single-article container is assumed here. root.Item is
									// not checked first, as it is in the article parsers.
									ArticleItemRootContainer articleItemRootContainer = gson
											.fromJson(
													str,
													ArticleItemRootContainer.class);

									// The listener gets one ArticleCls, or null on any failure,
									// together with catId and the numeric articleId.
									parserListener.onParsingArticleCompleted(
											articleItemRootContainer
													.getArticleItemContainer()
													.getArticle(), catId,
											articleId);

								} else {
									parserListener.onParsingArticleCompleted(
											null, catId, articleId);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
									// A network error reports a null article. This overload does
									// not try a saved file.
									parserListener.onParsingArticleCompleted(null, catId,
											articleId);
								error.printStackTrace();

							}
						});
				NewsApplication.getInstance().addToRequestQueue(deepLinkJsonObjReq,
						AppConstants.tag_json_obj);
			} catch (Exception e) {
				e.printStackTrace();
				parserListener.onParsingArticleCompleted(null, catId,
						articleId);
			}
		} else {
			// When offline, this overload reports a null article at once, without reading any
			// file.
			parserListener.onParsingArticleCompleted(null, catId, articleId);
		}
	}

	/**
	 * Parse information of the deep linked article, falling back to the
	 * downloaded ".json" when it cannot be fetched
	 * 
	 * @param strUrl
	 * @param catId
	 * @param appLinkId
	 * @param parserListener
	 */
	public void parseDeepLinkArticle(final String strUrl, final int catId,
			final String appLinkId, final ParserListener parserListener) {
		// For example, catId 5 and appLinkId "abc" give
		// "DeepLinkArticle_cat_id_5_AppLinkId_abc.json", the name parseDeepLinkArticleOffline
		// looks for.
		final String strFileName = "DeepLinkArticle_cat_id_" + catId
				+ "_AppLinkId_" + appLinkId + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest deepLinkJsonObjReq = new JsonObjectRequest(
						Method.GET, strUrl, null,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								String str;
								try {
									// Unlike the articleId overload, this one passes strUrl and 0
									// as the last argument.
									str = downloadHelper
											.manageDownloadedNewsJson(
													response.toString(),
													"DeepLinkArticle",
													0, strUrl, strFileName, 0,
													0, "cat_id",
													catId, gson, 0);
								} catch (Exception e1) {
									str = null;
									e1.printStackTrace();
								}
								if (str != null) {

									ArticleItemRootContainer articleItemRootContainer = gson
											.fromJson(
													str,
													ArticleItemRootContainer.class);

									parserListener.onParsingArticleCompleted(
											articleItemRootContainer
													.getArticleItemContainer()
													.getArticle(), catId,
											appLinkId);

								} else {
									// A null result does not send a null article. The saved file
									// is tried instead, through parseDeepLinkArticleOffline.
									parseDeepLinkArticleOffline(strUrl, catId,
											appLinkId, parserListener);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
								// Network errors fall back to the saved file. The listener hears
								// only from the offline method, which always reports once, with an
								// article or with null.
								parseDeepLinkArticleOffline(strUrl, catId,
										appLinkId, parserListener);

							}
						});
				NewsApplication.getInstance().addToRequestQueue(deepLinkJsonObjReq,
						AppConstants.tag_json_obj);
			} catch (Exception e) {
				e.printStackTrace();
				
				// A failure before queuing also falls back to the saved file.
				parseDeepLinkArticleOffline(strUrl, catId,
						appLinkId, parserListener);
			}
		} else {
			parseDeepLinkArticleOffline(strUrl, catId,
					appLinkId, parserListener);
		}
	}
	
	/**
	 * Loads the deep-linked article for catId and appLinkId from its encrypted file and reports it
	 * through parserListener. It is used directly, and as the fallback of the String overload of
	 * parseDeepLinkArticle.
	 */
	public void parseDeepLinkArticleOffline(final String strUrl, final int catId,
			final String appLinkId, final ParserListener parserListener) {
		final String strFileName = "DeepLinkArticle_cat_id_" + catId
				+ "_AppLinkId_" + appLinkId + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		ArticleItemRootContainer articleItemRootContainer;
		ArticleRootContainer articleRootContainer;
		String strJsonData;
		FileInputStream fis;
		// This starts as null, so the catch below reports null unless the failure came after an
		// article was assigned.
		ArticleCls articleCls = null;
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + strFileName);
		try {
			// A missing file reports null.
			if (file.exists()) {
				fis = new FileInputStream(file);

				String readJsonData = downloadHelper
						.convertStreamToString(fis);
				strJsonData = EncryptionHelper.getInstance(context)
						.decryptString(readJsonData);

				// A null decryption result also reports null.
				if (strJsonData != null) {
					JSONObject jObject = new JSONObject(strJsonData);
					Object item = jObject.getJSONObject("root").get("Item");

					if (item instanceof JSONArray) {

						articleRootContainer = gson.fromJson(strJsonData,
								ArticleRootContainer.class);
						// When Item is an array, only its first article is used. An empty array
						// throws here, and the catch reports null because articleCls has not been
						// assigned yet.
						articleCls = articleRootContainer
								.getArticleContainer().getAlArticleCls()
								.get(0);

						parserListener.onParsingArticleCompleted(articleCls,
								catId, appLinkId);
					} else if (item instanceof JSONObject) {

						articleItemRootContainer = gson.fromJson(strJsonData,
								ArticleItemRootContainer.class);
						articleCls = articleItemRootContainer
								.getArticleItemContainer().getArticle();

						parserListener.onParsingArticleCompleted(articleCls,
								catId, appLinkId);
					} else {
						// An Item that is neither an array nor an object reports null.
						parserListener
								.onParsingArticleCompleted(null, catId, appLinkId);
					}
				} else {
					parserListener
							.onParsingArticleCompleted(null, catId, appLinkId);
				}
			} else {
				parserListener
						.onParsingArticleCompleted(null, catId, appLinkId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parserListener.onParsingArticleCompleted(articleCls, catId,
					appLinkId);
		}
	}

	/***
	 * Parse complete search articles
	 * 
	 * @param articleURL
	 * @param cat_id
	 * @param page_no
	 */
	public void parseCompleteSearchArticles(String articleURL, final int cat_id, final int page_no) {

		// Search results are not cached: no file name is built, and manageDownloadedNewsJson is
		// never called.
		if (mUtilities.isOnline()) {
			
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			final Gson gson = gsonBuilder.create();
			StringRequest strReq = new StringRequest(Method.GET,
					articleURL, new Listener<String>() {
						@Override
						public void onResponse(String response) {							
							
							JSONObject jObject;
							// A fresh local list for each reply, so this method does not touch the
							// shared alArticleCls field.
							ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();
							try {
								jObject = new JSONObject(response);
								Object itemObject = jObject.getJSONObject(
										"root").get("Item");

								// The same shape check as the article parsers: an array maps to
								// ArticleRootContainer and is sorted with ArticleClsComparator.
								if (itemObject instanceof JSONArray) {
									ArticleRootContainer articleRootContainer = gson
											.fromJson(response,
													ArticleRootContainer.class);
									alArticleCls = articleRootContainer
											.getArticleContainer()
											.getAlArticleCls();
									try {
										Collections.sort(alArticleCls,
												new ArticleClsComparator());
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (itemObject instanceof JSONObject) {
									// A single result comes as one object.
									alArticleCls.add(gson.fromJson(response, ArticleItemRootContainer.class)
											.getArticleItemContainer().getArticle());
								}
								// Search results go to OnParsingArticlesCompletedSearch with
								// SEARCH_ARTICLES. Parse and network errors report through
								// OnParsingArticlesCompleted with ARTICLES, so a listener has
								// to watch both.
								parsingProcess.OnParsingArticlesCompletedSearch(alArticleCls ,cat_id ,page_no ,Parser.NewsData.SEARCH_ARTICLES);

							} catch (Exception e) {
								e.printStackTrace();
								// After a parse failure, the list as built so far is sent through
								// the ARTICLES callback. If the failure happened before Item was
								// read, that list is empty.
								parsingProcess.OnParsingArticlesCompleted(
										alArticleCls, cat_id, page_no, Parser.NewsData.ARTICLES);
							}
						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							parsingProcess.OnParsingArticlesCompleted(
									new ArrayList<ArticleCls>(), cat_id, page_no, Parser.NewsData.ARTICLES);
							error.printStackTrace();
						}
					});
			// Adding request to request queue
			NewsApplication.getInstance().getRequestQueue().add(strReq);
		} else {
			
			// When offline, no request is made and the listener gets null, not an empty list, with
			// the ARTICLES tag.
			parsingProcess.OnParsingArticlesCompleted(null, cat_id, page_no, Parser.NewsData.ARTICLES);
		}
	}
	

	/**
	 * Parse quick search articles.
	 * 
	 * @param article_URL
	 * @param cat_id
	 * @param page_no
	 */
	public void parseQuickSearchArticles(String article_URL,final int cat_id,final int page_no) {

		// The quick search follows the same path as parseCompleteSearchArticles, but it keeps its
		// results in the shared alArticleCls field.
		if (mUtilities.isOnline()) {

			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			final Gson gson = gsonBuilder.create();
			StringRequest strReq = new StringRequest(Method.GET,
					article_URL, new Listener<String>() {

						@Override
						public void onResponse(String strJsonData) {
                            
							if (strJsonData != null) {							
								// clear() empties whatever list the shared field holds at that
								// moment, which may be a list an earlier report already handed to
								// a listener.
								alArticleCls.clear();
								JSONObject objJsonObjectRoot;
								try {
									objJsonObjectRoot = new JSONObject(
											strJsonData);
									Object item = objJsonObjectRoot
											.getJSONObject("root")
											.get("Item");
									if (item instanceof JSONArray) {
										ArticleRootContainer articleRootContainer = gson
												.fromJson(
														strJsonData,
														ArticleRootContainer.class);
										// For the array shape, the field is replaced by the
										// container's list, so the cleared list is no longer used
										// here.
										alArticleCls = articleRootContainer
												.getArticleContainer()
												.getAlArticleCls();
										try {
											Collections
													.sort(alArticleCls,
															new ArticleClsComparator());
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else if (item instanceof JSONObject) {
										// A single result comes as one object.
										alArticleCls = new ArrayList<ArticleCls>();
										alArticleCls.add(gson.fromJson(strJsonData, ArticleItemRootContainer.class)
												.getArticleItemContainer().getArticle());
									}
									parsingProcess
											.OnParsingArticlesCompletedSearch(
													alArticleCls, cat_id,
													page_no, Parser.NewsData.SEARCH_ARTICLES);

								} catch (Exception e) {
									e.printStackTrace();
									// On a parse failure, the shared field is reported with the
									// ARTICLES tag. It holds whatever state it had when the
									// exception was thrown.
									parsingProcess.OnParsingArticlesCompleted(
											alArticleCls, cat_id, page_no, Parser.NewsData.ARTICLES);
								}

							} 
						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							parsingProcess.OnParsingArticlesCompleted(
									new ArrayList<ArticleCls>(), cat_id, page_no, Parser.NewsData.ARTICLES);
							error.printStackTrace();
						}
					});

			// Adding request to request queue
			NewsApplication.getInstance().getRequestQueue().add(strReq);
		} else {
			
			// When offline, the listener gets null with the ARTICLES tag and no request is made.
			parsingProcess.OnParsingArticlesCompleted(null, cat_id, page_no, Parser.NewsData.ARTICLES);
		}
	}
	
	/**
	 * Fetches the domain list from url and reports it through domainParserListener. Network
	 * errors, queuing failures and being offline all fall back to AsyncOfflineParser.parseDomains.
	 */
	public void parseDomains(final String url , final DomainParserListener domainParserListener ){

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		if (mUtilities.isOnline()) {
			try {
				JsonObjectRequest jsonObjReqDomain = new JsonObjectRequest(
						Method.GET, url, null, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						
						String str;
						try {
							// Domains use the fixed file name "SWEN_Domains.json", with no catId
							// or page, and pass null as the key name and 0 as the id.
							str = downloadHelper
									.manageDownloadedNewsJson(
											response.toString(),
											"SWEN_Domains", 0,
											url, "SWEN_Domains.json", 0,
											0, null, 0, gson, 0);
						} catch (Exception e1) {
							str = null;
							e1.printStackTrace();
						}
						if (str != null) {

						ArrayList<DomainCls> alDomains;
							try {
								// DomainClsContainer maps the returned text, and getAlDomains() is
								// reported as it is.
								alDomains = gson.fromJson(str, DomainClsContainer.class).getAlDomains();
								
								domainParserListener.onParsingDomainCompleted(alDomains);
							} catch (Exception e) {
								// A reply that does not fit DomainClsContainer reports an empty
								// list, without trying the saved file.
								domainParserListener.onParsingDomainCompleted(new ArrayList<DomainCls>());
								e.printStackTrace();
							}
							
						} else {
							// A null result from manageDownloadedNewsJson also reports an empty
							// list, not the saved file.
							domainParserListener.onParsingDomainCompleted(new ArrayList<DomainCls>());
							
						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						error.printStackTrace();
						// The offline parser gets null as its parsing process, so domain results
						// reach only domainParserListener.
						new AsyncOfflineParser(context, null).parseDomains(url, domainParserListener);

					}
				});
				NewsApplication.getInstance().addToRequestQueue(jsonObjReqDomain,
						AppConstants.tag_json_obj);

			} catch (Exception e) {
				e.printStackTrace();
				// A failure while building or queuing the request takes the same offline route.
				new AsyncOfflineParser(context, null).parseDomains(url, domainParserListener);
			}
		} else {
			new AsyncOfflineParser(context,null).parseDomains(url, domainParserListener);
		}
	}
	/**
	 * Reads "SWEN_Domains.json" from downloadHelper's directory, decrypts it, and reports the
	 * domain list. Exactly one report is made in every case.
	 */
	public void parseDomainsOffline(String url , DomainParserListener domainParserListener ){
		// This empty list is what the listener gets when the file is missing, or when reading,
		// decrypting or mapping fails before it is replaced.
		ArrayList<DomainCls> alDomains = new ArrayList<DomainCls>();
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		FileInputStream fis;
		String readJsonData;
		File file = new File(Environment.getExternalStorageDirectory() + 
				downloadHelper.getStrDirectory() + "SWEN_Domains.json");
		if (file.exists()) {
			try {
				fis = new FileInputStream(file);
				readJsonData = downloadHelper.convertStreamToString(fis);
				// The file is read, decrypted and mapped in one chain. An exception at any step
				// leaves alDomains empty for the catch below.
				alDomains = gson.fromJson(EncryptionHelper.getInstance(context).decryptString(readJsonData), DomainClsContainer.class).getAlDomains();
				domainParserListener.onParsingDomainCompleted(alDomains);
			} catch (Exception e) {
				domainParserListener.onParsingDomainCompleted(alDomains);
				e.printStackTrace();
				
			} 
		} else {
			domainParserListener.onParsingDomainCompleted(alDomains);
		}
	}
}
