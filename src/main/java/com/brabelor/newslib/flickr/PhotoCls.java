package com.brabelor.newslib.flickr;

/**
 * One photo of a Flickr-like photoset: its title, its image URL and the album it belongs to.
 */
public class PhotoCls {
	public String strTitle;
	public String strPhotoUrl;
	String strAlbumID;

	public String getStrAlbumID() {
		return strAlbumID;
	}

	public void setStrAlbumID(String strAlbumID) {
		this.strAlbumID = strAlbumID;
	}
}
