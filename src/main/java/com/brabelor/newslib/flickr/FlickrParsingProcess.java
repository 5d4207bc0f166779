package com.brabelor.newslib.flickr;

import java.util.ArrayList;

/**
 * Callbacks of PhotosParserAsync: the album's photos, or a message when loading fails.
 */
public interface FlickrParsingProcess {

	public void OnErrorOccured(String message);
	public void OnParsingPhotosCompleted(ArrayList<PhotoCls> photosArr);
}
