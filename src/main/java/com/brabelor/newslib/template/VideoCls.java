/*
 * Holds one video item from a feed: title, link id, link, publish date, creator, image, guid,
 * content text and an optional ImageContainer of custom images, which Gson fills from the
 * @SerializedName keys. VideoContainer lists these items. For Parcel transport, writeToParcel
 * writes the eight strings and then the container. The Parcel constructor, which VideoClsCreator
 * calls, reads them back in the same order. The class is Serializable as well, and its
 * ImageContainer is Serializable too.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCls implements Parcelable, Serializable {
	@SerializedName("title")
	String strTitle;
	@SerializedName("applinkid")
	String strAppLinkID;
	@SerializedName("link")
	String strLink;
	@SerializedName("pubDate")
	String strPubDate;
	@SerializedName("creator")
	String strCreator;

	@SerializedName("image")
	String strImage;
	@SerializedName("guid")
	String strGuid;
	@SerializedName("content")
	String strContent;
	/**
	 * This field may be null when the JSON has no "CustomImages" object; writeValue and readValue
	 * carry that null through a Parcel.
	 */
	@SerializedName("CustomImages")
	ImageContainer imageContainer;

	public static final Parcelable.Creator CREATOR = new VideoClsCreator();

	public VideoCls() {
		super();
	}

	public VideoCls(Parcel parcel) {
		this.readFromParcel(parcel);
	}

	/**
	 * Makes eight string reads in writeToParcel's order, then reads the container. A new field
	 * must go at the same position in both methods, or every later value lands in the wrong field.
	 */
	private void readFromParcel(Parcel parcel) {
		this.strTitle = parcel.readString();
		this.strAppLinkID = parcel.readString();
		this.strLink = parcel.readString();
		this.strPubDate = parcel.readString();
		this.strCreator = parcel.readString();
		this.strImage = parcel.readString();
		this.strGuid = parcel.readString();
		this.strContent = parcel.readString();
		// The class loader lets readValue find ImageContainer's CREATOR when it rebuilds the
		// container from its type tag.
		this.imageContainer = (ImageContainer) parcel.readValue(ImageContainer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ImageContainer getImageContainer() {
		return imageContainer;
	}

	public String getStrAppLinkID() {
		return strAppLinkID;
	}

	public String getStrContent() {
		return strContent;
	}

	public String getStrCreator() {
		return strCreator;
	}

	public String getStrGuid() {
		return strGuid;
	}

	public String getStrImage() {
		return strImage;
	}

	public String getStrLink() {
		return strLink;
	}

	public String getStrPubDate() {
		return strPubDate;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setImageContainer(ImageContainer imageContainer) {
		this.imageContainer = imageContainer;
	}

	public void setStrAppLinkID(String strAppLinkID) {
		this.strAppLinkID = strAppLinkID;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public void setStrCreator(String strCreator) {
		this.strCreator = strCreator;
	}

	public void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}

	public void setStrImage(String strImage) {
		this.strImage = strImage;
	}

	public void setStrLink(String strLink) {
		this.strLink = strLink;
	}

	public void setStrPubDate(String strPubDate) {
		this.strPubDate = strPubDate;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * flags is ignored, since neither the string writes nor the nested container write depend on
	 * it.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.strTitle);
		parcel.writeString(this.strAppLinkID);
		parcel.writeString(this.strLink);
		parcel.writeString(this.strPubDate);
		parcel.writeString(this.strCreator);
		parcel.writeString(this.strImage);
		parcel.writeString(this.strGuid);
		parcel.writeString(this.strContent);
		parcel.writeValue(this.imageContainer);
	}
}
