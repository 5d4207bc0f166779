/*
 * Persists favourite articles in a local SQLite database of two tables: one FavouriteNews row per
 * article and any number of FavouriteImages rows, linked only by the article's app link id stored
 * as NewsID. The public add, update and delete methods act on the news row first and then call the
 * private image helpers, and they return true only when both steps changed at least one row. The
 * read methods rebuild ArticleCls objects from the news rows and attach an ImageContainer only
 * when matching image rows exist. Handles are opened inside each call and closed before it
 * returns, except that getAllNews without arguments leaves its handle open while a transaction is
 * active.
 */
package com.brabelor.newslib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ImageCls;
import com.brabelor.newslib.template.ImageContainer;

import java.util.ArrayList;

public class DatabaseHelper_Favourites extends SQLiteOpenHelper {
	public String TAG = "DatabaseHelper_Favourites:";

	static final String DATABASE_NAME = "Favourites";

	/**
	 * Raising this number makes onUpgrade drop both tables, so every saved favourite and image row
	 * is lost on upgrade.
	 */
	static final int DATABASE_VERSION = 3;

	final String NEWS_TABLE_NAME = "FavouriteNews";
	final String IMAGES_TABLE_NAME = "FavouriteImages";

	/**
	 * Declared INTEGER PRIMARY KEY, so SQLite fills it as the rowid; no insert here sets it and no
	 * lookup reads it.
	 */
	final String _RowID = "RowID";
	/**
	 * Holds the article's app link id and is the only link between the news and image tables; it
	 * is not declared unique, so addNews keeps one row per id by looking the id up with getNews
	 * before inserting.
	 */
	final String _NewsID = "NewsID";
	final String _NewsCategory = "NewsCategory";
	final String _NewsTitle = "NewsTitle";
	final String _NewsContent = "NewsContent";
	final String _NewsDescription = "NewsDescription";
	final String _NewsDate = "NewsDate";
	final String _NewsLink = "NewsLink";
	final String _NewsImageUrl = "NewsImageUrl";

	/**
	 * Within one NewsID, ReferenceId picks the image row that updateImages rewrites.
	 */
	final String _ReferenceId = "ReferenceId";
	final String _ColumnName = "ColumnName";
	final String _ImageURL = "ImageURL";
	
	private final Context context;

	public DatabaseHelper_Favourites(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No foreign key or cascade ties the two tables together, which is why the delete methods
		// remove the matching image rows themselves.
		String CREATE_NEWSTABLE = "CREATE TABLE " + NEWS_TABLE_NAME + "("
				+ _RowID + " INTEGER PRIMARY KEY," + _NewsID + " VARCHAR,"
				+ _NewsCategory + " VARCHAR," + _NewsTitle + " VARCHAR,"
				+ _NewsDescription + " VARCHAR," + _NewsContent + " VARCHAR,"
				+ _NewsDate + " VARCHAR," + _NewsLink + " VARCHAR,"
				+ _NewsImageUrl + " VARCHAR" + ")";
		db.execSQL(CREATE_NEWSTABLE);

		String CREATE_IMGTABLE = "CREATE TABLE " + IMAGES_TABLE_NAME + "("
				+ _RowID + " INTEGER PRIMARY KEY," + _NewsID + " VARCHAR,"
				+ _ReferenceId + " VARCHAR," + _ColumnName + " VARCHAR,"
				+ _ImageURL + " VARCHAR" + ")";
		db.execSQL(CREATE_IMGTABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards the stored favourites and recreates empty tables instead of migrating
		// rows.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Writes the image rows for one article: if any rows already exist for news_id they are
	 * updated through updateImages, otherwise each image is inserted.
	 */
	private boolean addImages(String news_id,
			ArrayList<ImageCls> imgArrayContainer) {
		boolean isImagesAdded = false;

		if (getImages(news_id) != null) {
			isImagesAdded = updateImages(news_id, imgArrayContainer);
		} else {
			// Only the last insert result survives the loop, so the return value reflects the
			// final image; an empty list leaves it at -1 and yields false.
			long insertResult = -1;
			for (ImageCls image : imgArrayContainer) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(_NewsID, news_id);
				values.put(_ReferenceId, image.getStrReferenceId());
				values.put(_ColumnName, image.getStrColumnName());
				values.put(_ImageURL, image.getStrImageURL());

				insertResult = db.insert(IMAGES_TABLE_NAME, null, values);
				db.close();
			}
			if (insertResult != -1) {
				isImagesAdded = true;
			}
		}

		return isImagesAdded;
	}

	/**
	 * Removes every image row; returns true only when at least one row was deleted, so an already
	 * empty table gives false.
	 */
	private boolean deleteAllImages() {

		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(IMAGES_TABLE_NAME, null, new String[] {});
		db.close();

		if (delResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Removes the image rows of one article; an article stored without images gives false because
	 * no row is deleted.
	 */
	private boolean deleteImages(String newsid) {

		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(IMAGES_TABLE_NAME, _NewsID + " = ?",
				new String[] { String.valueOf(newsid) });
		db.close();

		if (delResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Returns null, not an empty list, when the article has no image rows; addImages relies on
	 * that null to choose between insert and update.
	 */
	private ArrayList<ImageCls> getImages(String newsid) {
		ArrayList<ImageCls> imgArrayContainer = null;

		String selectQuery = "SELECT  * FROM " + IMAGES_TABLE_NAME + " WHERE "
				+ _NewsID + "=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(newsid) });

		if (cursor.moveToFirst()) {
			imgArrayContainer = new ArrayList<ImageCls>();
			do {
				ImageCls imgObj = new ImageCls();
				imgObj.setStrReferenceId(cursor.getString(cursor
						.getColumnIndex(_ReferenceId)));
				imgObj.setStrColumnName(cursor.getString(cursor
						.getColumnIndex(_ColumnName)));
				imgObj.setStrImageURL(cursor.getString(cursor
						.getColumnIndex(_ImageURL)));
				imgArrayContainer.add(imgObj);
			} while (cursor.moveToNext());

			cursor.close();
			db.close();

		}

		else {
			cursor.close();
			db.close();
			return null;
		}

		return imgArrayContainer;

	}

	/**
	 * Each image is matched on both NewsID and ReferenceId; an image whose reference id is not
	 * stored yet matches nothing and is not inserted, and stored images missing from the list are
	 * kept.
	 */
	private boolean updateImages(String news_id,
			ArrayList<ImageCls> imgArrayContainer) {
		int updateResult = -1;
		for (ImageCls image : imgArrayContainer) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(_NewsID, news_id);
			values.put(_ReferenceId, image.getStrReferenceId());
			values.put(_ColumnName, image.getStrColumnName());
			values.put(_ImageURL, image.getStrImageURL());

			updateResult = db.update(IMAGES_TABLE_NAME, values, _NewsID
					+ " = ? AND " + _ReferenceId + " = ?", new String[] {
					String.valueOf(news_id),
					String.valueOf(image.getStrReferenceId()) });
			db.close();
		}
		// Only the last image's count decides the result: with three images where just the last
		// matches a row, this returns true; if only the last misses, it returns false.
		if (updateResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Inserts the article or, when its app link id is already stored, replaces it. A new article
	 * without an image container is stored without images; a replaced one must carry one.
	 */
	public boolean addNews(ArticleCls article) {
		boolean isNewsInserted = false;

		// An article already stored under the same app link id is routed to updateNews, so
		// repeated adds do not create duplicate news rows.
		if (getNews(article.getStrAppLinkID()) != null) {
			isNewsInserted = updateNews(article);
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(_NewsID, article.getStrAppLinkID());
			values.put(_NewsCategory, article.getStrCategory());
			values.put(_NewsTitle, article.getStrTitle());
			values.put(_NewsDescription, article.getStrDescription());
			values.put(_NewsContent, article.getStrContent());
			values.put(_NewsDate, article.getStrPubDate());
			values.put(_NewsLink, article.getStrLink());
			values.put(_NewsImageUrl, article.getStrImg());

			long insertResult = db.insert(NEWS_TABLE_NAME, null, values);
			db.close();

			// Insert Images
			boolean isImagesInserted = article.getImageContainer() != null && addImages(article.getStrAppLinkID(), (article
					.getImageContainer().getAlCustomImages()));

			// Both writes must succeed: a new article whose two images insert returns true, while
			// one without an image container is still stored but returns false.
			if (isImagesInserted && insertResult != -1)
				isNewsInserted = true;
			else
				isNewsInserted = false;
		}

		return isNewsInserted;
	}

	/**
	 * Clears both tables; returns true only when news rows were deleted and deleteAllImages also
	 * removed at least one image row.
	 */
	public boolean deleteAllNews() {
		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(NEWS_TABLE_NAME, null, new String[] {});
		db.close();

		// Delete Images
		delResult = deleteAllImages() ? delResult : -1;

		// Example: three favourites with no images delete three news rows, but deleteAllImages
		// returns false, so delResult becomes -1 and the method returns false.
		if (delResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Only the article's app link id is used to find the rows; its other fields are ignored.
	 */
	public boolean deleteNews(ArticleCls article) {
		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(NEWS_TABLE_NAME, _NewsID + " = ?",
				new String[] { String.valueOf(article.getStrAppLinkID()) });
		db.close();

		// Delete Images
		delResult = deleteImages(article.getStrAppLinkID()) ? delResult : -1;

		// True only when the news row and at least one image row were removed; an article saved
		// without images reports false even though its row is gone.
		if (delResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Same deletion as the ArticleCls overload, keyed directly by the stored id.
	 */
	public boolean deleteNews(String newsid) {
		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(NEWS_TABLE_NAME, _NewsID + " = ?",
				new String[] { String.valueOf(newsid) });
		db.close();

		// Delete Images
		delResult = deleteImages(newsid) ? delResult : -1;

		if (delResult > 0)
			return true;
		else
			return false;

	}

	/**
	 * Returns the first row with this NewsID as an ArticleCls, or null when no row matches; RowID
	 * is left out of the projected columns.
	 */
	public ArticleCls getNews(String newsid) {
		ArticleCls article = null;
		ImageContainer imgContainer = null;
		ArrayList<ImageCls> imgArrayContainer = null;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(NEWS_TABLE_NAME, new String[] { _NewsID,
				_NewsCategory, _NewsTitle, _NewsDescription, _NewsContent,
				_NewsDate, _NewsLink, _NewsImageUrl }, _NewsID + "=?",
				new String[] { String.valueOf(newsid) }, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				article = new ArticleCls();
				article.setStrAppLinkID(cursor.getString(cursor
						.getColumnIndex(_NewsID)));
				article.setStrCategory(cursor.getString(cursor
						.getColumnIndex(_NewsCategory)));
				article.setStrTitle(cursor.getString(cursor
						.getColumnIndex(_NewsTitle)));
				article.setStrDescription(cursor.getString(cursor
						.getColumnIndex(_NewsDescription)));
				article.setStrContent(cursor.getString(cursor
						.getColumnIndex(_NewsContent)));
				article.setStrPubDate(cursor.getString(cursor
						.getColumnIndex(_NewsDate)));
				article.setStrLink(cursor.getString(cursor
						.getColumnIndex(_NewsLink)));
				article.setStrImg(cursor.getString(cursor
						.getColumnIndex(_NewsImageUrl)));

				// Get Images
				String selectQuery = "SELECT  * FROM " + IMAGES_TABLE_NAME
						+ " WHERE " + _NewsID + "=?";

				// Images are read on the same open handle before it is closed; with no image rows
				// the article's image container is never set.
				Cursor cur = db.rawQuery(selectQuery,
						new String[] { String.valueOf(newsid) });

				if (cur.moveToFirst()) {
					imgArrayContainer = new ArrayList<ImageCls>();
					imgContainer = new ImageContainer();
					do {
						ImageCls imgObj = new ImageCls();
						imgObj.setStrReferenceId(cur.getString(cur
								.getColumnIndex(_ReferenceId)));
						imgObj.setStrColumnName(cur.getString(cur
								.getColumnIndex(_ColumnName)));
						imgObj.setStrImageURL(cur.getString(cur
								.getColumnIndex(_ImageURL)));
						imgArrayContainer.add(imgObj);
					} while (cur.moveToNext());
					imgContainer.setAlCustomImages(imgArrayContainer);
					article.setImageContainer(imgContainer);

				}
				cur.close();
				db.close();
			} else {
				db.close();
			}
			cursor.close();
		} else {
			db.close();
		}
		return article;

	}

	/**
	 * Returns the favourites whose stored category equals the argument exactly, each with its
	 * images attached; an unmatched category gives an empty list, never null.
	 */
	public ArrayList<ArticleCls> getAllNews(String category) {
		ArrayList<ArticleCls> articleList = new ArrayList<ArticleCls>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(
				"SELECT  * FROM " + NEWS_TABLE_NAME + " WHERE "
						+ _NewsCategory + " = ?", new String[] { String
						.valueOf(category) });

		if (cursor.moveToFirst()) {
			do {
				ArticleCls article = new ArticleCls();
				article.setStrAppLinkID(cursor.getString(cursor
						.getColumnIndex(_NewsID)));
				article.setStrCategory(cursor.getString(cursor
						.getColumnIndex(_NewsCategory)));
				article.setStrTitle(cursor.getString(cursor
						.getColumnIndex(_NewsTitle)));
				article.setStrDescription(cursor.getString(cursor
						.getColumnIndex(_NewsDescription)));
				article.setStrContent(cursor.getString(cursor
						.getColumnIndex(_NewsContent)));
				article.setStrPubDate(cursor.getString(cursor
						.getColumnIndex(_NewsDate)));
				article.setStrLink(cursor.getString(cursor
						.getColumnIndex(_NewsLink)));
				article.setStrImg(cursor.getString(cursor
						.getColumnIndex(_NewsImageUrl)));

				// Get Images
				String selectQuery = "SELECT  * FROM " + IMAGES_TABLE_NAME
						+ " WHERE " + _NewsID + "=?";
				// One image query runs per article while the outer news cursor is still open on
				// the same handle.
				Cursor cur = db.rawQuery(selectQuery,
						new String[] { String.valueOf(article.getStrAppLinkID()) });

				if (cur.moveToFirst()) {
					ArrayList<ImageCls> imgArrayContainer = new ArrayList<ImageCls>();
					ImageContainer imgContainer = new ImageContainer();
					do {
						ImageCls imgObj = new ImageCls();
						imgObj.setStrReferenceId(cur.getString(cur
								.getColumnIndex(_ReferenceId)));
						imgObj.setStrColumnName(cur.getString(cur
								.getColumnIndex(_ColumnName)));
						imgObj.setStrImageURL(cur.getString(cur
								.getColumnIndex(_ImageURL)));
						imgArrayContainer.add(imgObj);
					} while (cur.moveToNext());
					imgContainer.setAlCustomImages(imgArrayContainer);
					article.setImageContainer(imgContainer);
				}
				cur.close();

				articleList.add(article);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return articleList;
	}

	/**
	 * Returns every favourite regardless of category, first reading all news rows and then, in a
	 * second pass, each article's images.
	 */
	public ArrayList<ArticleCls> getAllNews() {

		ArrayList<ArticleCls> articleList = new ArrayList<ArticleCls>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT  * FROM " + NEWS_TABLE_NAME, null);

		if (cursor.moveToFirst()) {
			do {
				ArticleCls article = new ArticleCls();
				article.setStrAppLinkID(cursor.getString(cursor
						.getColumnIndex(_NewsID)));
				article.setStrCategory(cursor.getString(cursor
						.getColumnIndex(_NewsCategory)));
				article.setStrTitle(cursor.getString(cursor
						.getColumnIndex(_NewsTitle)));
				article.setStrDescription(cursor.getString(cursor
						.getColumnIndex(_NewsDescription)));
				article.setStrContent(cursor.getString(cursor
						.getColumnIndex(_NewsContent)));
				article.setStrPubDate(cursor.getString(cursor
						.getColumnIndex(_NewsDate)));
				article.setStrLink(cursor.getString(cursor
						.getColumnIndex(_NewsLink)));
				article.setStrImg(cursor.getString(cursor
						.getColumnIndex(_NewsImageUrl)));

				articleList.add(article);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// The news cursor is closed and the handle reopened before the image pass, so each image
		// query runs with no other cursor open.
		db.close();
		db = this.getReadableDatabase();
		// Get Images
		ArrayList<ArticleCls> articleImagesList = new ArrayList<ArticleCls>();
		for (ArticleCls art : articleList) {
			Cursor cur = db.rawQuery("SELECT  * FROM " + IMAGES_TABLE_NAME
					+ " WHERE " + _NewsID + "=?",
					new String[] { String.valueOf(art.getStrAppLinkID()) });
			if (cur.moveToFirst()) {
				ArrayList<ImageCls> imgArrayContainer = new ArrayList<ImageCls>();
				ImageContainer imgContainer = new ImageContainer();
				do {
					ImageCls imgObj = new ImageCls();
					imgObj.setStrReferenceId(cur.getString(cur
							.getColumnIndex(_ReferenceId)));
					imgObj.setStrColumnName(cur.getString(cur
							.getColumnIndex(_ColumnName)));
					imgObj.setStrImageURL(cur.getString(cur
							.getColumnIndex(_ImageURL)));
					imgArrayContainer.add(imgObj);
				} while (cur.moveToNext());
				imgContainer.setAlCustomImages(imgArrayContainer);
				art.setImageContainer(imgContainer);
			}
			cur.close();
			// articleImagesList holds the same ArticleCls objects as articleList, in the same
			// order, now carrying their images.
			articleImagesList.add(art);
		}
		// The handle is closed only when no transaction is active on it.
		if (!db.inTransaction()) {
			db.close();
		}
		return articleImagesList;
	}

	/**
	 * Overwrites every news row stored under the article's app link id, then rewrites its images
	 * through updateImages.
	 */
	public boolean updateNews(ArticleCls article) {
		int updateResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(_NewsID, article.getStrAppLinkID());
		values.put(_NewsCategory, article.getStrCategory());
		values.put(_NewsTitle, article.getStrTitle());
		values.put(_NewsDescription, article.getStrDescription());
		values.put(_NewsContent, article.getStrContent());
		values.put(_NewsDate, article.getStrPubDate());
		values.put(_NewsLink, article.getStrLink());
		values.put(_NewsImageUrl, article.getStrImg());

		updateResult = db.update(NEWS_TABLE_NAME, values, _NewsID + " = ?",
				new String[] { String.valueOf(article.getStrAppLinkID()) });
		db.close();

		// UpdateImages
		updateResult = updateImages(article.getStrAppLinkID(),
				(article.getImageContainer().getAlCustomImages())) ? updateResult
				: -1;

		// True only when the news update hit a row and updateImages reported success for the last
		// image; updating an article that has no stored images therefore returns false.
		if (updateResult > 0)
			return true;
		else
			return false;

	}

}
