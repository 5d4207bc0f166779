/*
 * Collects helpers built around one Context: parsing and formatting timestamps (the String
 * overloads add 5 h 30 min), scaling and captioning bitmaps, checking image links, filtering and
 * de-duplicating article lists, default preferences, toasts, dialogs and a connectivity check. The
 * instance holds at most one progress dialog, which showProgressDialog creates and
 * hideProgressDialog dismisses and clears. saveImage and shareImage post work to a Handler, stamp
 * a caption through drawTextToBitmap and write a JPEG to external storage.
 */
package com.brabelor.newslib.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.newslib.template.ArticleCls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Utilities
{
	/**
	 * Called by saveImage: success runs after the file is written and closed, and failure runs
	 * when an IOException stops the write.
	 */
	public interface ImageSaveListener
	{
		public void onImageSaveSuccess();

		public void onImageSaveFailed();
	}

	/**
	 * Null means no dialog is tracked, and the next showProgressDialog call creates one.
	 */
	private ProgressDialog pgdialog;
	Context context;

	public Utilities(Context context)
	{
		this.context = context;
	}

	/**
	 * Formats in the default time zone with US names; unlike the String overloads, it adds no time
	 * shift.
	 */
	public static String formatDate(long milli_seconds, String dateFormat)
	{
		Date 				date 		= new Date(milli_seconds);
		Calendar 			calendar 	= new GregorianCalendar(Locale.US);
		Date 				aDate 		= null;

		calendar.setTime(date);
		aDate = calendar.getTime();

		SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
		return dateFormatter.format(aDate);
	}

	/**
	 * Accepts "yyyy-MM-dd HH:mm:ss" with a space or a T before the time, adds 5 h 30 min and
	 * prints weekday, day, month and 12-hour time. Parsing only needs a leading match, so trailing
	 * text such as fractional seconds is ignored. Example: 20:45:00 becomes 02:15 AM on the next
	 * day. On failure the input comes back with its T replaced.
	 */
	public static String formatDate(String strDate)
	{
		String 				formatedDate 	= strDate;
		Calendar 			calendar 		= null;

		try
		{
			strDate = strDate.replace("T", " ");
			SimpleDateFormat 	sdf 		= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date 				date 		= sdf.parse(strDate);
			calendar 	= new GregorianCalendar(Locale.US);

			calendar.setTime(date);
			calendar.add(Calendar.HOUR_OF_DAY, 5);
			calendar.add(Calendar.MINUTE, 30);

			sdf.applyPattern("EEE, d MMMM hh:mm a");

			// The pattern is switched on the same formatter, so one instance both parses and
			// formats the shifted time.
			formatedDate = sdf.format(calendar.getTime());
		}
		catch (ParseException ParseException)
		{
			formatedDate = strDate;
			ParseException.printStackTrace();
		}

		return formatedDate;

	}

	/**
	 * Uses the same parse and 5 h 30 min shift as the overload above, but formats with the
	 * caller's pattern in the default locale.
	 */
	public static String formatDate(String strDate, String dateFormat)
	{
		String 				formatedDate 	= strDate;
		Calendar 			calendar 		= null;

		try
		{
			strDate = strDate.replace("T", " ");
			SimpleDateFormat 	sdf 		= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date 				date 		= sdf.parse(strDate);
			calendar 						= new GregorianCalendar(Locale.US);

			calendar.setTime(date);
			calendar.add(Calendar.HOUR_OF_DAY, 5);
			calendar.add(Calendar.MINUTE, 30);

			Date aDate = calendar.getTime();

			SimpleDateFormat mDateFormat = new SimpleDateFormat(dateFormat);
			formatedDate = mDateFormat.format(aDate);

			calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);

			MyLog.d("Utilities", "strDate = " + formatedDate);
		}
		catch (ParseException ParseException)
		{
			formatedDate = strDate;
			ParseException.printStackTrace();
		}

		return formatedDate;

	}

	/**
	 * Adds 5 h 30 min after parsing with the caller's pattern. Returns null for null input or a
	 * failed parse, since date is only assigned on success.
	 */
	public static Date getDate(String strDate, String strFormat)
	{
		Date 				date = null;

		if (strDate != null)
		{
			try
			{
				SimpleDateFormat 	simpleDateFormat 	= new SimpleDateFormat(strFormat);
				date = simpleDateFormat.parse(strDate);

				Calendar 			calendar 			= new GregorianCalendar(Locale.US);

				calendar.setTime(date);
				calendar.add(Calendar.HOUR_OF_DAY, 5);
				calendar.add(Calendar.MINUTE, 30);

				date = calendar.getTime();
			}
			catch (ParseException ParseException)
			{
				ParseException.printStackTrace();
			}
		}

		return date;
	}

	/**
	 * Sets one side to size and scales the other by the same ratio, truncating. Case is ignored,
	 * "x" fixes width and "y" fixes height. Example: 400x300 with size 200 and "x" gives ratio 0.5
	 * and 200x150. Any other sizeType, or a null bitmap, returns null. A side truncated to 0 makes
	 * createScaledBitmap throw.
	 */
	public static Bitmap getProportionalBitmap(Bitmap bitmapOriginal, int size, String sizeType)
	{
		Bitmap 				scaledBitmap 					= null;

		if (bitmapOriginal != null)
		{
			if (sizeType.toLowerCase().equals("x"))
			{
				int 			origBitmapWidth 				= bitmapOriginal.getWidth();
				int 			origBitmapHeight 				= bitmapOriginal.getHeight();

				float 			ratio 							= (float) size / origBitmapWidth;
				int 			calculatedHeight	 			= (int) (ratio * origBitmapHeight);

				scaledBitmap 									= Bitmap.createScaledBitmap(bitmapOriginal, size, calculatedHeight, true);
			}
			else if (sizeType.toLowerCase().equals("y"))
			{
				int 			origBitmapWidth 				= bitmapOriginal.getWidth();
				int 			origBitmapHeight 				= bitmapOriginal.getHeight();

				float 			ratio 							= (float) size / origBitmapHeight;
				int 			calculatedWidth	 			= (int) (ratio * origBitmapWidth);

				scaledBitmap 									= Bitmap.createScaledBitmap(bitmapOriginal, calculatedWidth, size, true);
			}
		}

		return scaledBitmap;
	}	
	
	public static boolean isImageLinkValid(String strImgLink)
	{
		boolean isImgLinkValid = true;

		if (strImgLink != null && !strImgLink.equalsIgnoreCase(""))
		{
			if (strImgLink.startsWith("#NA#"))
			{
				isImgLinkValid = false;
			}
			else if (!(strImgLink.startsWith("http://") || strImgLink.startsWith("https://")))
			{
				isImgLinkValid = false;
			}
			else if (!(strImgLink.contains(".gif") || strImgLink.contains(".GIF")
					|| strImgLink.contains(".jpg") || strImgLink.contains(".JPG")
					|| strImgLink.contains(".png") || strImgLink.contains(".PNG") || strImgLink
					.contains(".bmp") || strImgLink.contains(".BMP")))
			{
				isImgLinkValid = false;
			}
		}
		else
		{
			isImgLinkValid = false;
		}

		return isImgLinkValid;
	}

	/**
	 * Shows a short toast in the centre; any exception is printed and swallowed.
	 */
	public static void showToast(String message, Context context)
	{
		try
		{
			Toast msg = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}
	
	/**
	 * Returns a copy with the text drawn centred in red over a white shadow, and the input bitmap
	 * is not changed. A null config falls back to ARGB_8888 so that the copy can still be made.
	 */
	public Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text)
	{
		Resources 			resources 			= context.getResources();
		float 				scale 				= resources.getDisplayMetrics().density;
		Bitmap.Config 		bitmapConfig		= bitmap.getConfig();

		if (bitmapConfig == null)
		{
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}

		// Canvas needs a mutable bitmap, and drawing on a copy keeps the caller's bitmap
		// untouched.
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas 				canvas 				= new Canvas(bitmap);
		Paint 				paint 				= new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		// 14 units scaled by density, e.g. 28 px at density 2.0.
		int 				textSize 			= (int) (14 * scale);
		paint.setTextSize(textSize);
		paint.setShadowLayer(2f, 0f, 2f, Color.WHITE);

		Rect 				bounds 				= new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// These are baseline coordinates: a 400x300 bitmap with 100x20 text bounds gives 150 and
		// 160, which centres the text box.
		int 				x 					= (bitmap.getWidth() - bounds.width()) / 2;
		int 				y 					= (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(text, x, y, paint);

		return bitmap;
	}
	
	/**
	 * Returns only the articles that have a valid image link.
	 */
	public ArrayList<ArticleCls> getArticlesWithImages(ArrayList<ArticleCls> aNewsList_Method)
	{
		// The result is a new list in the original order, the input is not modified, and null
		// input gives an empty list.
		ArrayList<ArticleCls> aNewswithImage 	= new ArrayList<ArticleCls>();

		if (aNewsList_Method != null)
		{
			for (int i = 0; i < aNewsList_Method.size(); i++)
			{
				String strImage = aNewsList_Method.get(i).getStrImg();
				if (strImage != null && isImageLinkValid(strImage))
				{
					aNewswithImage.add(aNewsList_Method.get(i));
				}
			}
		}
		return aNewswithImage;
	}

	/**
	 * These getters and the saveInPreferences setters use the default preferences file, fetched
	 * again on every call.
	 */
	public float getFromPreferences(String strKey, float fDefValue)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getFloat(strKey, fDefValue);
	}
	
	public int getFromPreferences(String strKey, int nDefValue)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(strKey, nDefValue);
	}
	
	public long getFromPreferences(String strKey, long lDefValue)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getLong(strKey, lDefValue);
	}
	
	public String getFromPreferences(String strKey, String strDefval)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getString(strKey, strDefval);
	}	

	public boolean getFromPreferences(String strKey, boolean oDefval)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(strKey, oDefval);
	}

	/**
	 * Returns the lowercase hex MD5 of the text's bytes in the platform charset, 32 characters.
	 * Any exception, including one from a null text, yields an empty string.
	 */
	public String getMD5(String text)
	{
		String 				result 							= "";

		try
		{
			MessageDigest 						md5digit 		= MessageDigest.getInstance("md5");

			md5digit.update(text.getBytes());

			byte[] 								byteArray		= md5digit.digest();
			StringBuilder 						stringBuilder 	= new StringBuilder();

			for (int i = 0; i < byteArray.length; ++i)
			{
				// For a byte, %02X gives two unsigned digits (e.g. -1 becomes FF), so each byte
				// adds exactly two characters.
				stringBuilder.append(String.format("%02X", byteArray[i]));
			}
			result = stringBuilder.toString().toLowerCase();
		}
		catch (Exception e)
		{}

		return result;
	}

	/**
	 * Clears the field even when no dialog was held, so the next show call builds a new one.
	 */
	public void hideProgressDialog()
	{
		try
		{
			if (pgdialog != null)
			{
				pgdialog.dismiss();
				pgdialog.cancel();
			}

			pgdialog = null;
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}

	/**
	 * True only for an active network that is both available and connected; a null network or any
	 * exception gives false.
	 */
	public boolean isOnline()
	{
		boolean result = true;

		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (null != networkInfo &&
				networkInfo.isAvailable() &&
				networkInfo.isConnected())
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * Removes articles whose title repeats an earlier one in the list.
	 */

	public ArrayList<ArticleCls> removeDuplicateArticles(ArrayList<ArticleCls> aNewsList_Method)
	{
		ArrayList<String> aHashStringArray = new ArrayList<String>();

		if (aNewsList_Method != null)
		{
			for (int i = 0; i < aNewsList_Method.size(); i++)
			{
				String strHex = getMD5(aNewsList_Method.get(i).getStrTitle());

				if (aHashStringArray.contains(strHex))
				{
					aNewsList_Method.remove(i);
					// Removal shifts the next article into slot i. Example: titles A, B, A, C: at
					// i = 2 the second A goes, i drops to 1, the loop raises it to 2, and C is
					// checked next.
					i--;
				}
				else
				{
					aHashStringArray.add(strHex);
				}
			}
		}

		return aNewsList_Method;
	}

	public void saveImage(final Bitmap oimage, final String imageName,
			final ImageSaveListener oListener)
	{
		// The no-argument Handler binds to the calling thread's Looper, so the work runs later on
		// that thread, and a thread without a Looper throws here.
		Handler handler = new Handler();

		handler.post(new Runnable()
		{
			public void run()
			{

				Bitmap 				bitmap 						= drawTextToBitmap(context, oimage, ""+context.getString(context.getApplicationInfo().labelRes));
				ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();

				// The full JPEG is encoded at quality 100 into memory before any file is touched.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
				File 				wallpaperDirectory 			= new File(
						Environment.getExternalStorageDirectory() + File.separator + 
						context.getString(context.getApplicationInfo().labelRes));

				// create folder if not exists
				if (!wallpaperDirectory.exists())
				{
					// If the folder cannot be made, creating the file below throws IOException,
					// and the failure path runs.
					wallpaperDirectory.mkdirs();
				}
				
				File f = new File(
						Environment.getExternalStorageDirectory() + File.separator + 
						context.getString(context.getApplicationInfo().labelRes) + File.separator + imageName + ".jpg");

				try
				{
					// The false result for an existing file is ignored, and FileOutputStream then
					// truncates the file, so saving under the same name overwrites the earlier
					// image.
					f.createNewFile();

					FileOutputStream fo;

					fo = new FileOutputStream(f);

					try
					{
						fo.write(jpegStream.toByteArray());

						fo.flush();
					}
					finally
					{
						fo.close();
					}

					// The listener is called only after the stream has closed, and before the
					// toast.
					if (oListener != null)
					{
						oListener.onImageSaveSuccess();
					}
					showToast("Image saved");
				}
				catch (IOException e)
				{
					e.printStackTrace();

					if (oListener != null)
					{
						oListener.onImageSaveFailed();
					}
					showToast("Unable to save image. Try again later");
				}
			}
		});
	}

	public void saveInPreferences(String strKey, float fVal)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor 	editor 						= sharedPreferences.edit();

		editor.putFloat(strKey, fVal);
		// commit writes synchronously, and its result is ignored; the same holds for every
		// overload.
		editor.commit();
	}
	
	public void saveInPreferences(String strKey, int nVal)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor 	editor 						= sharedPreferences.edit();

		editor.putInt(strKey, nVal);
		editor.commit();
	}

	public void saveInPreferences(String strKey, long lVal)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor 	editor 						= sharedPreferences.edit();

		editor.putLong(strKey, lVal);
		editor.commit();
	}
	
	public void saveInPreferences(String strKey, String strVal)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor 	editor 						= sharedPreferences.edit();

		editor.putString(strKey, strVal);
		editor.commit();
	}
	
	public void saveInPreferences(String strKey, boolean oVal)
	{
		SharedPreferences 			sharedPreferences 			= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor 	editor 						= sharedPreferences.edit();

		editor.putBoolean(strKey, oVal);
		editor.commit();
	}
	
	public void shareImage(final Bitmap oimage, final String strTitle, final String strShareMessage)
	{
		Handler handler = new Handler();

		handler.post(new Runnable()
		{
			public void run()
			{
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
				shareIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage + " \n\n "
						+ "Note: This image is shared via - " + context.getString(context.getApplicationInfo().labelRes) + " App");
				shareIntent.setType("image/*");

				Bitmap 				bitmap 						= drawTextToBitmap(context, oimage, "Image is shared via - "
						+ context.getString(context.getApplicationInfo().labelRes) + " App");
				ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
				File 				f 							= new File(
						Environment.getExternalStorageDirectory()
								+ File.separator
								+ context.getString(context.getApplicationInfo().labelRes) + ".jpg");

				try
				{
					f.createNewFile();

					FileOutputStream fo;

					fo = new FileOutputStream(f);

					try
					{
						fo.write(jpegStream.toByteArray());
					}
					finally
					{
						fo.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					showToast("Unable to share image. Try again later");
				}

				String localImagePath = Environment.getExternalStorageDirectory() + File.separator
						+ context.getString(context.getApplicationInfo().labelRes) + ".jpg";
			}
		});
	}
	
	/**
	 * The one OK button dismisses the dialog; showing it needs a Context that can host a window.
	 */
	public void showAlertDialog(String strTitle, String strMsg)
	{
		AlertDialog.Builder oAlertDialog  = new AlertDialog.Builder(context);

		oAlertDialog.setTitle(strTitle);
		oAlertDialog.setMessage(strMsg);
		oAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				dialog.cancel();
			}
		});

		AlertDialog mAlertDialog = oAlertDialog.create();

		mAlertDialog.show();
	}

	public void showNetworkErrorToast()
	{
		try
		{
			Toast msg = Toast.makeText(context, AppConstants.NetworkErrorMessage,
					Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}

	/**
	 * Builds an indeterminate dialog only when none is held; a held dialog, shown or not, blocks a
	 * new one. Back can cancel it, but it stays in the field until hideProgressDialog.
	 */
	public void showProgressDialog()
	{
		try
		{
			if (pgdialog != null)
			{
				if (pgdialog.isShowing())
				{

				}
			}
			else
			{
				pgdialog = ProgressDialog.show(context, "", "Please wait...", true);
				pgdialog.setCanceledOnTouchOutside(false);
				pgdialog.setCancelable(true);
			}
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}
	
	/**
	 * The caller's message and cancel flag are ignored while a dialog is already held.
	 */
	public void showProgressDialog(String strMsg, boolean isCancelable)
	{
		try
		{
			if (pgdialog != null)
			{
				if (pgdialog.isShowing())
				{

				}
			}
			else
			{
				pgdialog = ProgressDialog.show(context, "", strMsg, true);
				pgdialog.setCanceledOnTouchOutside(false);
				pgdialog.setCancelable(isCancelable);
			}
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}

	public void showToast(Context context, String message)
	{
		showToast(message, context);
	}

	/**
	 * getString on an unknown id throws inside the try, and the exception is only printed.
	 */
	public void showToast(int resId)
	{
		try
		{
			Toast msg = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}

	public void showToast(String message)
	{
		try
		{
			Toast msg = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
		catch (Exception oException)
		{
			oException.printStackTrace();
		}
	}
}
