/*
 * Carries the category details nested in an ArticleCls under CategoryInfo, with the same fields
 * and Parcel order as CategoryCls but different JSON keys for the id and the title. ArticleCls
 * writes it with Parcel.writeValue and reads it with readValue, which finds CategoryInfoClsCreator
 * and so reaches readFromParcel. Being Serializable also lets an ArticleCls holding one go through
 * Java serialization.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryInfoCls implements Parcelable, Serializable
{
	/**
	 * A fixed version keeps earlier serialized streams readable after compatible changes such as
	 * added fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The key ItemId, not CategoryId as in CategoryCls, fills the category id here.
	 */
	@SerializedName("ItemId")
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
	 * NPCategoryTitle fills strSwenTitle, whereas CategoryCls puts a SwenTitle key into
	 * strPublisherLink.
	 */
	@SerializedName("NPCategoryTitle")
	String strSwenTitle;
	@SerializedName("ParentId")
	int iParentId;
	@SerializedName("DisplayOrder")
	int iDisplayOrder;
	@SerializedName("IsGallery")
	int iIsGallery;
	/**
	 * Named isUrl without the i prefix; getIsUrl and setIsUrl follow that name.
	 */
	@SerializedName("IsURL")
	int isUrl;
	@SerializedName("RowCount")
	int iRowCount;

	/**
	 * Looked up by name when ArticleCls reads this nested value back from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new CategoryInfoClsCreator();

	public CategoryInfoCls()
	{
		
	}
	
	public CategoryInfoCls (Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/**
	 * Must mirror writeToParcel exactly: an int, six strings, then five ints, because a Parcel
	 * holds values by position, not by name.
	 */
	private void readFromParcel (Parcel parcel)
	{
		iCategoryId = parcel.readInt();
		strCategoryName = parcel.readString();
		strVernacularCategoryName = parcel.readString();
		strDescription = parcel.readString();
		strThumbUrl = parcel.readString();
		strImageUrl = parcel.readString();
		strSwenTitle = parcel.readString();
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

	public String getStrSwenTitle() {
		return strSwenTitle;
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

	public void setStrSwenTitle(String strSwenTitle) {
		this.strSwenTitle = strSwenTitle;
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
	 * The flag is ignored; changing this order without changing readFromParcel corrupts every
	 * later field.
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
		parcel.writeString(strSwenTitle);
		parcel.writeInt(iParentId);
		parcel.writeInt(iDisplayOrder);
		parcel.writeInt(iIsGallery);
		parcel.writeInt(isUrl);
		parcel.writeInt(iRowCount);
	}
}
