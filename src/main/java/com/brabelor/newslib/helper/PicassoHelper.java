/*
 * Loads an image, from a URL or a drawable resource, into one ImageView through Picasso,
 * downscaling it so its width fits the screen or a share of it while keeping its aspect ratio. A
 * helper is built with the view and URL, then optionally given a placeholder drawable or resource
 * id, a fallback bitmap and a status listener through the setters. The drawable, bitmap and
 * resource id must be set before an apply variant is called, because each variant reads them when
 * it builds its request. The transformations record the bitmap they return in sourceBitmap, which
 * saveImageToSDCard later writes out.
 */
package com.brabelor.newslib.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.brabelor.newslib.utilities.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicassoHelper {
	/**
	 * Holds the request of the latest apply call; each call replaces it.
	 */
	RequestCreator mRequestCreator;
	Context context;
	String strImageUrl;
	Drawable defaultDrawable;
	/**
	 * defaultBitmap is the failure fallback when no defaultDrawable is set, and the only fallback
	 * in apply(int); sourceBitmap is written by the transformations of the apply variants.
	 */
	Bitmap defaultBitmap, sourceBitmap;
	ImageView imageView;
	/**
	 * -1 means no placeholder resource; any other value takes priority over defaultDrawable as the
	 * placeholder.
	 */
	private int iDefResID = -1;
	StatusListener mStatusListener;
	public PicassoHelper(Context context, ImageView view, String imageUrl) {
		this.context = context;
		this.imageView = view;
		this.strImageUrl = imageUrl;
	}

	public PicassoHelper(Context context, ImageView view, String imageUrl,
			Drawable defaultDrawable) {
		this.context = context;
		this.imageView = view;
		this.strImageUrl = imageUrl;
		this.defaultDrawable = defaultDrawable;

	}

	/**
	 * Loads the drawable resource resDrawable, with the same resource as placeholder, scaled to
	 * the screen width; unlike the apply variants it updates neither sourceBitmap nor the status
	 * listener and only logs the outcome.
	 */
	public void applyWithUri(final int resDrawable) {
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int desiredWidth = context.getResources().getDisplayMetrics().widthPixels;

				// Only bitmaps wider than the screen are scaled and narrower ones are returned
				// untouched, never upscaled; e.g. screen 1080 px and source 2160x1440 give ratio
				// 0.667 and a 1080x720 result, the height truncated by the int cast.
				if (source.getWidth() > desiredWidth) {
					double aspectRatio = (double) source.getHeight()
							/ (double) source.getWidth();
					int targetHeight = (int) (desiredWidth * aspectRatio);
					Bitmap result = Bitmap.createScaledBitmap(source,
							desiredWidth, targetHeight, false);

					// Picasso requires the input to be recycled when a new bitmap is returned, but
					// createScaledBitmap can hand back the same object, which must not be
					// recycled.
					if (result != source) {
						source.recycle();
					}
					return result;
				} else {
					return source;
				}
			}

			@Override
			public String key() {
				// Picasso uses this key to tell cached results apart; apply() and apply(false) use
				// the same string and scale the same way.
				return "transformation" + " desiredWidth";
			}
		};
		mRequestCreator = Picasso.with(context).load(resDrawable);
		mRequestCreator.placeholder(resDrawable);
		mRequestCreator.transform(transformation).into(imageView,
				new Callback() {

					@Override
					public void onError() {
						MyLog.d("PicassoHelper", "ImageLoadError: resid="
								+ resDrawable);
					}

					@Override
					public void onSuccess() {
						MyLog.d("PicassoHelper", "ImageLoadSuccess: resid="
								+ resDrawable);
					}
				});

	}

	/**
	 * Loads strImageUrl scaled down to the screen width, using the placeholder and failure
	 * fallback from the fields set beforehand.
	 */
	public void apply() {
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				// Keeps the bitmap as it was delivered for saveImageToSDCard, or its scaled copy once
				// the delivered one is recycled.
				sourceBitmap = source;
				int desiredWidth = context.getResources().getDisplayMetrics().widthPixels;
				
				if (source.getWidth() > desiredWidth) {
					
					double aspectRatio = (double) source.getHeight()
							/ (double) source.getWidth();
					int targetHeight = (int) (desiredWidth * aspectRatio);
					Bitmap result = Bitmap.createScaledBitmap(source,
							desiredWidth, targetHeight, false);

					if (result != source) {
						source.recycle();
						sourceBitmap = result;
					}
					return result;
				} else {
					return source;
				}
			}

			@Override
			public String key() {
				return "transformation" + " desiredWidth";
			}
		};
		// A null or empty URL starts no request: the view keeps what it shows and the listener, if
		// set, gets onError straight away, before apply returns.
		if (strImageUrl != null && !strImageUrl.isEmpty()) {
			
			mRequestCreator = Picasso.with(context).load(strImageUrl);
			if (defaultDrawable != null && iDefResID == -1) {
				mRequestCreator.placeholder(defaultDrawable);
			}
			// When a resource id is set, it is the placeholder instead of the drawable (Picasso
			// takes only one).
			if (iDefResID != -1) {
				mRequestCreator.placeholder(iDefResID);
			}
			
			mRequestCreator.transform(transformation).into(imageView,
					new Callback() {

						@Override
						public void onError() {
							MyLog.d("PicassoHelper", "ImageLoadError: url="
									+ strImageUrl);
							// On failure the fallback is put into the view: the drawable if set,
							// else the bitmap, else nothing.
							if (imageView != null && defaultDrawable != null) {
								imageView.setImageDrawable(defaultDrawable);
							} else if (imageView != null && defaultBitmap != null) {
								imageView.setImageBitmap(defaultBitmap);
							}
							
							if (mStatusListener != null) {
								mStatusListener.onError(imageView);
							}
						}

						@Override
						public void onSuccess() {
							MyLog.d("PicassoHelper", "ImageLoadSuccess: url="
									+ strImageUrl);
							if (mStatusListener != null) {
								mStatusListener.onSuccess(imageView);
							}
						}

					});
		} else {
			if (mStatusListener != null) {
				mStatusListener.onError(imageView);
			}
		}

	}
	
	/**
	 * Like apply() but fits the image to the screen width minus lessWidth pixels, e.g. 1080 - 80 =
	 * 1000 px; lessWidth has to stay below the screen width so the target width stays positive.
	 */
	public void apply(final int lessWidth) {
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				sourceBitmap = source;
				int desiredWidth = context.getResources().getDisplayMetrics().widthPixels;
				
				desiredWidth = desiredWidth  - lessWidth;
				
				if (source.getWidth() > desiredWidth) {
					
					double aspectRatio = (double) source.getHeight()
							/ (double) source.getWidth();
					int targetHeight = (int) (desiredWidth * aspectRatio);
					Bitmap result = Bitmap.createScaledBitmap(source,
							desiredWidth, targetHeight, false);

					if (result != source) {
						source.recycle();
						// Moves sourceBitmap off the recycled bitmap so a later save reads the
						// scaled copy.
						sourceBitmap = result;
					}
					return result;
				} else {
					return source;
				}
			}

			@Override
			public String key() {
				// lessWidth is part of the key so loads with different margins do not share cached
				// bitmaps.
				return "transformation" + " desiredWidth-" + lessWidth;
			}
		};
		if (strImageUrl != null && !strImageUrl.isEmpty()) {
			
			mRequestCreator = Picasso.with(context).load(strImageUrl);
			if (defaultDrawable != null && iDefResID == -1) {
				mRequestCreator.placeholder(defaultDrawable);
			}
			if (iDefResID != -1) {
				mRequestCreator.placeholder(iDefResID);
			}
			
			mRequestCreator.transform(transformation).into(imageView,
					new Callback() {

						@Override
						public void onError() {
							MyLog.d("PicassoHelper", "ImageLoadError: url="
									+ strImageUrl);
							
							// Here a failure falls back only to defaultBitmap; defaultDrawable
							// serves only as the placeholder.
							if (imageView != null && defaultBitmap != null) {
								imageView.setImageBitmap(defaultBitmap);
							}
							
							
							if (mStatusListener != null) {
								mStatusListener.onError(imageView);
							}
						}

						@Override
						public void onSuccess() {
							MyLog.d("PicassoHelper", "ImageLoadSuccess: url="
									+ strImageUrl);
							if (mStatusListener != null) {
								mStatusListener.onSuccess(imageView);
							}
						}

					});
		} else {
			if (mStatusListener != null) {
				mStatusListener.onError(imageView);
			}
		}

	}
	
	/**
	 * Fits the image to widthPercentage percent of the screen width, truncated to whole pixels: 50
	 * on a 1080 px screen gives 540 px; the value has to be above zero for the target width to
	 * stay positive.
	 */
	public void apply(float widthPercentage) {
		
		final float percentWidth = widthPercentage;
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				sourceBitmap = source;
				int desiredWidth = context.getResources().getDisplayMetrics().widthPixels;
				
				desiredWidth = (int) ((percentWidth * desiredWidth)/100);
				if (source.getWidth() > desiredWidth) {
					
					double aspectRatio = (double) source.getHeight()
							/ (double) source.getWidth();
					int targetHeight = (int) (desiredWidth * aspectRatio);
					Bitmap result = Bitmap.createScaledBitmap(source,
							desiredWidth, targetHeight, false);

					if (result != source) {
						source.recycle();
						sourceBitmap = result;
					}
					return result;
				} else {
					return source;
				}
			}

			@Override
			public String key() {
				// The percentage is in the key, so each width gets its own cache entry; 50 gives
				// "transformation desiredWidth 50.0%".
				return "transformation" + " desiredWidth " + percentWidth + "%";
			}
		};
		if (strImageUrl != null && !strImageUrl.isEmpty()) {
			
			mRequestCreator = Picasso.with(context).load(strImageUrl);
			if (defaultDrawable != null && iDefResID == -1) {
				mRequestCreator.placeholder(defaultDrawable);
			}
			if (iDefResID != -1) {
				mRequestCreator.placeholder(iDefResID);
			}
			
			mRequestCreator.transform(transformation).into(imageView,
					new Callback() {

						@Override
						public void onError() {
							MyLog.d("PicassoHelper", "ImageLoadError: url="
									+ strImageUrl);
							
							if (imageView != null && defaultDrawable != null) {
								imageView.setImageDrawable(defaultDrawable);
							} else if (imageView != null && defaultBitmap != null) {
								imageView.setImageBitmap(defaultBitmap);
							}
							
							
							if (mStatusListener != null) {
								mStatusListener.onError(imageView);
							}
						}

						@Override
						public void onSuccess() {
							MyLog.d("PicassoHelper", "ImageLoadSuccess: url="
									+ strImageUrl);
							if (mStatusListener != null) {
								mStatusListener.onSuccess(imageView);
							}
						}

					});
		} else {
			if (mStatusListener != null) {
				mStatusListener.onError(imageView);
			}
		}

	}
	/**
	 * With isFullSize true the bitmap passes through at its original size; false behaves like
	 * apply().
	 */
	public void apply(final boolean isFullSize) {
		Transformation transformation = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				sourceBitmap = source;
				int desiredWidth = context.getResources().getDisplayMetrics().widthPixels;

				// Only downscale when the full-size image was not requested.
				if (!isFullSize && source.getWidth() > desiredWidth) {
					double aspectRatio = (double) source.getHeight()
							/ (double) source.getWidth();
					int targetHeight = (int) (desiredWidth * aspectRatio);
					Bitmap result = Bitmap.createScaledBitmap(source,
							desiredWidth, targetHeight, false);

					if (result != source) {
						source.recycle();
						sourceBitmap = result;
					}
					return result;
				} else {
					return source;
				}
			}

			@Override
			public String key() {
				// Distinct keys keep full-size and screen-width results apart in Picasso's cache.
				return "transformation" + (isFullSize ? " fullSize" : " desiredWidth");
			}
		};
		if (strImageUrl != null && !strImageUrl.isEmpty()) {
			
			mRequestCreator = Picasso.with(context).load(strImageUrl);
			if (defaultDrawable != null && iDefResID == -1) {
				mRequestCreator.placeholder(defaultDrawable);
			}
			if (iDefResID != -1) {
				mRequestCreator.placeholder(iDefResID);
			}
			mRequestCreator.transform(transformation).into(imageView,
					new Callback() {

						@Override
						public void onError() {
							MyLog.d("PicassoHelper", "ImageLoadError: url="
									+ strImageUrl);
							if (imageView != null && defaultDrawable != null) {
								imageView.setImageDrawable(defaultDrawable);
							} else if (imageView != null && defaultBitmap != null) {
								imageView.setImageBitmap(defaultBitmap);
							}
							
							if (mStatusListener != null) {
								mStatusListener.onError(imageView);
							}
						}

						@Override
						public void onSuccess() {
							MyLog.d("PicassoHelper", "ImageLoadSuccess: url="
									+ strImageUrl);
							if (mStatusListener != null) {
								mStatusListener.onSuccess(imageView);
							}
						}

					});
		} else {
			if (mStatusListener != null) {
				mStatusListener.onError(imageView);
			}
		}

	}

	public String getStrImageUrl() {
		return strImageUrl;
	}

	/**
	 * Writes the last bitmap that reached a transformation (scaled, when it was) as a quality-75
	 * JPEG to test.jpg at the external storage root, replacing any earlier contents. Does nothing
	 * if no load has reached a transformation yet.
	 */
	public void saveImageToSDCard() throws IOException {
		// sourceBitmap is only set once a transformation runs, so calling this before a new load
		// reaches that point saves the image of an earlier load.
		if (sourceBitmap != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Compresses into memory first, so the file is opened only once the JPEG bytes exist.
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
			// create a new file named "test.jpg" in the sdcard folder.
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "test.jpg");
			f.createNewFile();
			// write the bytes in file
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				// close the FileOutput
				fo.close();
			}
		}
	}
	public void setDefaultBitmap(Bitmap defaultBmp) {
		this.defaultBitmap = defaultBmp;
	}
	public void setDefaultDrawable(Drawable defaultDrawable) {
		this.defaultDrawable = defaultDrawable;
	}

	/**
	 * Makes the resource the placeholder in place of defaultDrawable; -1 hands that role back to
	 * the drawable.
	 */
	public void setDefaultResource(int resid) {
		this.iDefResID = resid;
	}

	/**
	 * The callbacks read this field when a load finishes, so a listener set after apply still
	 * hears that load's outcome, but not the immediate onError for an empty URL.
	 */
	public void setStatusListener(StatusListener listener) {
		this.mStatusListener = listener;
	}

	/**
	 * Told the outcome of each apply call along with the target view; applyWithUri never calls it.
	 */
	public interface StatusListener {
		public void onError(ImageView imageView);

		public void onSuccess(ImageView imageView);

	}
}
