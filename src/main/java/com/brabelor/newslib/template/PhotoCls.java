/*
 * Represents one photo in a gallery's "Item" list, with a title, a numeric picture id, a URL, a
 * description and a publish date that Gson fills from the @SerializedName keys. GalleryCls writes
 * each PhotoCls into its parcelled list, and PhotoClsCreator rebuilds it with the Parcel
 * constructor.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoCls implements Parcelable{

	@SerializedName("title")
	String strTitle;
	/**
	 * A missing "picid" leaves this at 0, so a stored 0 cannot be told apart from an absent id.
	 */
	@SerializedName("picid")
	int iPhotoID;
	@SerializedName("url")
	String strImageURL;
	@SerializedName("description")
	String strDescription;
	@SerializedName("pubDate")
	String strPubDate;
	
	public static final Parcelable.Creator CREATOR = new PhotoClsCreator();
	
	public PhotoCls() {
		super();
	}
	
	public PhotoCls(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	/**
	 * The order is title, id, URL, description, date, matching writeToParcel. The int sits between
	 * strings, so reordering only one side would read string data as the id and shift every later
	 * field.
	 */
	private void readFromParcel(Parcel parcel) {
		this.strTitle = parcel.readString();
		this.iPhotoID = parcel.readInt();
		this.strImageURL = parcel.readString();
		this.strDescription = parcel.readString();
		this.strPubDate = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getStrDescription() {
		return strDescription;
	}

	public String getStrImageURL() {
		return strImageURL;
	}

	public String getStrPubDate() {
		return strPubDate;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public int getiPhotoID() {
		return iPhotoID;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public void setStrImageURL(String strImageURL) {
		this.strImageURL = strImageURL;
	}

	public void setStrPubDate(String strPubDate) {
		this.strPubDate = strPubDate;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public void setiPhotoID(int iPhotoID) {
		this.iPhotoID = iPhotoID;
	}

	/**
	 * Any field added here must also be read at the same position in readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.strTitle);
		parcel.writeInt(this.iPhotoID);
		parcel.writeString(this.strImageURL);
		parcel.writeString(this.strDescription);
		parcel.writeString(this.strPubDate);
	}
}
