/*
 * Holds one gallery entry that Gson fills from the @SerializedName keys: a title, an image, a link
 * id, a guid, a publish date, an optional ImageContainer of custom images and a list of PhotoCls
 * items. It also implements Parcelable, so it can be written into an Android Parcel and rebuilt
 * from one. writeToParcel writes the five strings, then the container, then the photo list. The
 * Parcel constructor, which GalleryClsCreator calls, reads them back in that same order.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryCls implements Parcelable {
	@SerializedName("image")
	String strImage;
	@SerializedName("title")
	String strTitle;
	@SerializedName("applinkid")
	String strAppLinkID;
	@SerializedName("guid")
	String strGuid;
	@SerializedName("pubDate")
	String strPubDate;
	/**
	 * This field may be null when the JSON has no "CustomImages" object; writeValue and readValue
	 * carry that null through a Parcel.
	 */
	@SerializedName("CustomImages")
	ImageContainer imageContainer;

	/**
	 * The list starts empty, and Gson keeps it that way when "Item" is absent, because Gson sets
	 * fields after calling the no-arg constructor.
	 */
	@SerializedName("Item")
	ArrayList<PhotoCls> alPhotoCls = new ArrayList<PhotoCls>();

	public static final Parcelable.Creator CREATOR = new GalleryClsCreator();

	public GalleryCls() {
		super();
	}

	public GalleryCls(Parcel parcel) {
		this.readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<PhotoCls> getAlPhotoCls() {
		return alPhotoCls;
	}

	public ImageContainer getImageContainer() {
		return imageContainer;
	}

	public String getStrAppLinkID() {
		return strAppLinkID;
	}

	public String getStrGuid() {
		return strGuid;
	}

	public String getStrImage() {
		return strImage;
	}

	public String getStrPubDate() {
		return strPubDate;
	}

	public String getStrTitle() {
		return strTitle;
	}

	/**
	 * The reads must follow writeToParcel's order exactly (link id, title, image, guid, date,
	 * container, list), because Parcel data carries no field names. If two reads were swapped, one
	 * string would land in another field, or the typed values after it would be misread.
	 */
	public void readFromParcel(Parcel parcel) {
		this.strAppLinkID = parcel.readString();
		this.strTitle = parcel.readString();
		this.strImage = parcel.readString();
		this.strGuid = parcel.readString();
		this.strPubDate = parcel.readString();
		// readValue reads the type tag that writeValue stored, so a null container comes back as
		// null. The class loader lets it find ImageContainer's CREATOR.
		this.imageContainer = (ImageContainer) parcel.readValue(ImageContainer.class.getClassLoader());
		// readArrayList builds a fresh list and rebuilds each element through PhotoCls's CREATOR,
		// which it finds with this loader.
		this.alPhotoCls = parcel.readArrayList(PhotoCls.class.getClassLoader());
	}

	public void setAlPhotoCls(ArrayList<PhotoCls> alPhotoCls) {
		this.alPhotoCls = alPhotoCls;
	}

	public void setImageContainer(ImageContainer imageContainer) {
		this.imageContainer = imageContainer;
	}

	public void setStrAppLinkID(String strAppLinkID) {
		this.strAppLinkID = strAppLinkID;
	}

	public void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}

	public void setStrImage(String strImage) {
		this.strImage = strImage;
	}

	public void setStrPubDate(String strPubDate) {
		this.strPubDate = strPubDate;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * flags is ignored, since none of the nested writes depend on it.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.strAppLinkID);
		parcel.writeString(this.strTitle);
		parcel.writeString(this.strImage);
		parcel.writeString(this.strGuid);
		parcel.writeString(this.strPubDate);
		parcel.writeValue(this.imageContainer);
		parcel.writeList(this.alPhotoCls);
	}
}
