/*
 * Describes one custom image from the feed JSON, with a reference id, a column name and an image
 * URL that Gson fills from the @SerializedName keys. It can travel as a Parcelable through
 * ImageClsCreator, and also through Java serialization.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageCls implements Parcelable, Serializable {

	/**
	 * This is the fixed version id for Java serialization. Change it only when the serialized form
	 * changes incompatibly, since a mismatch makes deserializing earlier instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("ReferenceId")
	String strReferenceId;

	@SerializedName("ColumnName")
	String strColumnName;

	@SerializedName("ImageURL")
	String strImageURL;

	public static final Parcelable.Creator CREATOR = new ImageClsCreator();

	public ImageCls() {
        super();
    }

    public ImageCls(Parcel parcel) {
    	readFromParcel(parcel);
    }
	
    /**
     * Reads the three strings in writeToParcel's order: reference id, column name, URL. A string
     * written as null reads back as null.
     */
    private void readFromParcel(Parcel parcel) {
    	this.strReferenceId = parcel.readString();
    	this.strColumnName = parcel.readString();
    	this.strImageURL = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getStrColumnName() {
		return strColumnName;
	}

	public String getStrImageURL() {
		return strImageURL;
	}

	public String getStrReferenceId() {
		return strReferenceId;
	}

	public void setStrColumnName(String strColumnName) {
		this.strColumnName = strColumnName;
	}

	public void setStrImageURL(String strImageURL) {
		this.strImageURL = strImageURL;
	}

	public void setStrReferenceId(String strReferenceId) {
		this.strReferenceId = strReferenceId;
	}

	/**
	 * The write order must stay the same as readFromParcel's read order; adding a field means
	 * adding it at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.strReferenceId);
		parcel.writeString(this.strColumnName);
		parcel.writeString(this.strImageURL);
	}
}
