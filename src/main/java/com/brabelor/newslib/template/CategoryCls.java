/*
 * Holds one category as Gson decodes it from a category list, and moves between Android components
 * as a Parcelable or through Java serialization. writeToParcel and readFromParcel share one field
 * order: an int, six strings, then five ints. The Parcel constructor, reached through
 * CategoryClsCreator, is the only way back from a Parcel. Accessors read and write the fields
 * directly with no checks.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryCls implements Parcelable, Serializable
{
	/**
	 * A fixed version keeps earlier serialized categories readable after compatible changes such
	 * as added fields.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("CategoryId")
	int iCategoryId;
	@SerializedName("CategoryName")
	String strCategoryName;
	@SerializedName("VernacularCategoryName")
	String strVernacularCategoryName;
	@SerializedName("Description")
	String strDescription;
	@SerializedName("CDNUrl")
	String strThumbUrl;
	@SerializedName("ImageUrl")
	String strImageUrl;
	/**
	 * The key SwenTitle fills strPublisherLink, so searching by the key or by the field name finds
	 * only one side.
	 */
	@SerializedName("SwenTitle")
	String strPublisherLink;
	@SerializedName("ParentId")
	int iParentId;
	@SerializedName("DisplayOrder")
	int iDisplayOrder;
	@SerializedName("IsGallery")
	int iIsGallery;
	/**
	 * This field is named isUrl without the i prefix, and getIsUrl and setIsUrl follow that name.
	 */
	@SerializedName("IsURL")
	int isUrl;
	@SerializedName("RowCount")
	int iRowCount;

	/**
	 * Android finds this field by name when unparcelling; it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new CategoryClsCreator();

	public CategoryCls ()
	{
		
	}
	
	public CategoryCls (Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/**
	 * Mirrors writeToParcel step for step; because a Parcel keeps no names, a new field must sit
	 * at the same position in both methods, or iParentId, for example, would receive the value
	 * written for iDisplayOrder.
	 */
	private void readFromParcel (Parcel parcel)
	{
		iCategoryId = parcel.readInt();
		strCategoryName = parcel.readString();
		strVernacularCategoryName = parcel.readString();
		strDescription = parcel.readString();
		strThumbUrl = parcel.readString();
		strImageUrl = parcel.readString();
		strPublisherLink = parcel.readString();
		iParentId =  parcel.readInt();
		iDisplayOrder = parcel.readInt();
		iIsGallery = parcel.readInt();
		isUrl=parcel.readInt();
		iRowCount = parcel.readInt();
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	
	public int getIsUrl() {
		return isUrl;
	}
	public String getStrCategoryName() {
		return strCategoryName;
	}
	
	public String getStrDescription() {
		return strDescription;
	}

	public String getStrImageUrl() {
		return strImageUrl;
	}

	public String getStrPublisherLink() {
		return strPublisherLink;
	}

	public String getStrThumbUrl() {
		return strThumbUrl;
	}

	public String getStrVernacularCategoryName() {
		return strVernacularCategoryName;
	}

	public int getiCategoryId() {
		return iCategoryId;
	}
	

	public int getiDisplayOrder() {
		return iDisplayOrder;
	}

	public int getiIsGallery() {
		return iIsGallery;
	}

	public int getiParentId() {
		return iParentId;
	}

	public int getiRowCount() {
		return iRowCount;
	}

	public void setIsUrl(int isUrl) {
		this.isUrl = isUrl;
	}

	public void setStrCategoryName(String strCategoryName) {
		this.strCategoryName = strCategoryName;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public void setStrImageUrl(String strImageUrl) {
		this.strImageUrl = strImageUrl;
	}

	public void setStrPublisherLink(String strPublisherLink) {
		this.strPublisherLink = strPublisherLink;
	}

	public void setStrThumbUrl(String strThumbUrl) {
		this.strThumbUrl = strThumbUrl;
	}

	public void setStrVernacularCategoryName(String strVernacularCategoryName) {
		this.strVernacularCategoryName = strVernacularCategoryName;
	}

	public void setiCategoryId(int iCategoryId) {
		this.iCategoryId = iCategoryId;
	}
	

	public void setiDisplayOrder(int iDisplayOrder) {
		this.iDisplayOrder = iDisplayOrder;
	}

	public void setiIsGallery(int iIsGallery) {
		this.iIsGallery = iIsGallery;
	}

	public void setiParentId(int iParentId) {
		this.iParentId = iParentId;
	}

	public void setiRowCount(int iRowCount) {
		this.iRowCount = iRowCount;
	}

	/**
	 * The flag is ignored; this write order is the exact format readFromParcel depends on.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) 
	{
		parcel.writeInt(iCategoryId);
		parcel.writeString(strCategoryName);
		parcel.writeString(strVernacularCategoryName);
		parcel.writeString(strDescription);
		parcel.writeString(strThumbUrl);
		parcel.writeString(strImageUrl);
		parcel.writeString(strPublisherLink);
		parcel.writeInt(iParentId);
		parcel.writeInt(iDisplayOrder);
		parcel.writeInt(iIsGallery);
		parcel.writeInt(isUrl);
		parcel.writeInt(iRowCount);
	}
}
