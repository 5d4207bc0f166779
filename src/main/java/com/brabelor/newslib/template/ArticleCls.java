/*
 * Holds one news article as Gson decodes it from a feed response, with each field bound to a JSON
 * key by its annotation, and lets it travel between Android components as a Parcelable or be
 * stored through Java serialization. writeToParcel flattens the fields into a Parcel, and the
 * Parcel constructor reads them back through readFromParcel in exactly the same order, so those
 * two methods together define one wire format. The category details and the image data are nested
 * objects, written as typed values rather than as plain fields. Getters and setters reach each
 * field directly with no checks, so any value, null strings included, is stored as given.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleCls implements Parcelable, Serializable
{
	/**
	 * Fixed so Java serialization does not derive a new version from the class shape, which lets
	 * streams written earlier still be read after compatible changes such as an added field.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each annotation names the JSON key Gson reads into the field below it; renaming the Java
	 * field leaves decoding unchanged, while editing the key string changes which input key fills
	 * the field.
	 */
	@SerializedName("title")
	String strTitle;
	@SerializedName("link")
	String strLink;
	@SerializedName("comments")
	String strComments;
	@SerializedName("pubDate")
	String strPubDate;
	@SerializedName("creator")
	String strCreator;
	@SerializedName("author")
	String strAuthor;
	@SerializedName("category")
	String strCategory;
	@SerializedName("guid")
	String strGuid;
	@SerializedName("description")
	String strDescription;
	@SerializedName("content")
	String strContent;
	@SerializedName("commentRss")
	String strCommentRSS;
	@SerializedName("commentSlash")
	String strCommentSlash;
	@SerializedName ("video")
	String strVideo;
	@SerializedName ("image")
	String strImg;
	@SerializedName("applinkid")
	String strAppLinkID;
	
	/**
	 * Numeric fields stay 0 when their key is missing, because Gson only assigns keys present in
	 * the input.
	 */
	@SerializedName("id")
	int iID;
	@SerializedName("categoryid")
	int iCategoryId;
	/**
	 * Nested objects decoded from their own JSON objects; each stays null when its key is absent.
	 */
	@SerializedName("CustomImages")
	ImageContainer imageContainer;
	@SerializedName("CategoryInfo")
	CategoryInfoCls categoryInfo;
	@SerializedName("Pcategory")
	String strParentCategory;
	@SerializedName("parentid")
	int iParentId;
	@SerializedName("likecount")
	int iLikeCount;
	@SerializedName("isurl")
	int iIsUrl;
	/**
	 * The key cdnurl fills strThumbUrl, so the JSON key and the accessor names differ.
	 */
	@SerializedName("cdnurl")
	String strThumbUrl;
	@SerializedName("VernacularCategoryName")
	String strVernacularCategoryName;
	@SerializedName("categoryname")
	String strCategoryName;
	
	

	/**
	 * Android looks up this static field by name to rebuild an ArticleCls from a Parcel;
	 * ArticleClsCreator hands the Parcel to the constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new ArticleClsCreator();
	
	/**
	 * Used by Gson and by callers building an article by hand; every field starts as null or 0.
	 */
	public ArticleCls ()
	{
	}
	
	public ArticleCls (Parcel parcel)
	{
		// Delegating keeps all restoring in one method whose order must match writeToParcel.
		readFromParcel(parcel);
	}
	
	/**
	 * Reads in strict write order: fifteen strings, two ints, the two nested values, one string,
	 * three ints, then three strings. A Parcel stores no field names, so each read takes whatever
	 * comes next; if writeToParcel swapped strTitle and strLink, a title "A" and link "B" would
	 * return as title "B" and link "A", and a mismatched int and string pair would misalign every
	 * read after it.
	 */
	private void readFromParcel (Parcel parcel)
	{
		strTitle = parcel.readString();
		strLink = parcel.readString();
		strComments = parcel.readString();
		strPubDate = parcel.readString();
		strCreator = parcel.readString();
		strAuthor = parcel.readString();
		strCategory = parcel.readString();
		strGuid = parcel.readString();
		strDescription = parcel.readString();
		strContent = parcel.readString();
		strCommentRSS = parcel.readString();
		strCommentSlash = parcel.readString();
		strVideo = parcel.readString();
		strImg = parcel.readString();
		strAppLinkID = parcel.readString();
		iID = parcel.readInt();
		iCategoryId =parcel.readInt();
		// readValue is given the nested class's own loader so it can find that class when
		// rebuilding what writeValue stored; a null written there comes back as null.
		imageContainer = (ImageContainer) parcel.readValue(ImageContainer.class.getClassLoader());
		categoryInfo = (CategoryInfoCls) parcel.readValue(CategoryInfoCls.class.getClassLoader());
		strParentCategory = parcel.readString();
		iParentId = parcel.readInt();
		iLikeCount = parcel.readInt();
		iIsUrl = parcel.readInt();
		strThumbUrl = parcel.readString();
		strVernacularCategoryName = parcel.readString();
		strCategoryName = parcel.readString();

	}
	
	/**
	 * 0 means the Parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * Accessors from here on return and replace field references directly, with no copying or
	 * validation.
	 */
	public CategoryInfoCls getCategoryInfo() {
		return categoryInfo;
	}

	public ImageContainer getImageContainer() {
		return imageContainer;
	}

	public String getStrAppLinkID() {
		return strAppLinkID;
	}
	public String getStrAuthor() {
		return strAuthor;
	}

	public String getStrCategory() {
		return strCategory;
	}
	
	public String getStrCategoryName() {
		return strCategoryName;
	}

	public String getStrCommentRSS() {
		return strCommentRSS;
	}
	
	public String getStrCommentSlash() {
		return strCommentSlash;
	}
	public String getStrComments() {
		return strComments;
	}

	public String getStrContent() {
		return strContent;
	}
	public String getStrCreator() {
		return strCreator;
	}
	
	public String getStrDescription() {
		return strDescription;
	}

	
	public String getStrGuid() {
		return strGuid;
	}

	public String getStrImg() {
		return strImg;
	}

	public String getStrLink() {
		return strLink;
	}

	public String getStrParentCategory() {
		return strParentCategory;
	}

	public String getStrPubDate() {
		return strPubDate;
	}

	public String getStrThumbUrl() {
		return strThumbUrl;
	}

	public String getStrTitle() {
		return strTitle;
	}
	
	public String getStrVernacularCategoryName() {
		return strVernacularCategoryName;
	}

	public String getStrVideo() {
		return strVideo;
	}
	
	public int getiCategoryId() {
		return iCategoryId;
	}

	public int getiID() {
		return iID;
	}

	public int getiIsUrl() {
		return iIsUrl;
	}
	
	public int getiLikeCount() {
		return iLikeCount;
	}

	public int getiParentId() {
		return iParentId;
	}

	public void setCategoryInfo(CategoryInfoCls categoryInfo) {
		this.categoryInfo = categoryInfo;
	}

	public void setImageContainer(ImageContainer imageContainer) {
		this.imageContainer = imageContainer;
	}

	public void setStrAppLinkID(String strAppLinkID) {
		this.strAppLinkID = strAppLinkID;
	}

	public void setStrAuthor(String strAuthor) {
		this.strAuthor = strAuthor;
	}

	public void setStrCategory(String strCategory) {
		this.strCategory = strCategory;
	}
	
	public void setStrCategoryName(String strCategoryName) {
		this.strCategoryName = strCategoryName;
	}

	public void setStrCommentRSS(String strCommentRSS) {
		this.strCommentRSS = strCommentRSS;
	}

	public void setStrCommentSlash(String strCommentSlash) {
		this.strCommentSlash = strCommentSlash;
	}

	public void setStrComments(String strComments) {
		this.strComments = strComments;
	}
	
	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public void setStrCreator(String strCreator) {
		this.strCreator = strCreator;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}
	
	public void setStrImg(String strImg) {
		this.strImg = strImg;
	}
	
	public void setStrLink(String strLink) {
		this.strLink = strLink;
	}

	public void setStrParentCategory(String strParentCategory) {
		this.strParentCategory = strParentCategory;
	}

	public void setStrPubDate(String strPubDate) {
		this.strPubDate = strPubDate;
	}

	public void setStrThumbUrl(String strThumbUrl) {
		this.strThumbUrl = strThumbUrl;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	
	public void setStrVernacularCategoryName(String strVernacularCategoryName) {
		this.strVernacularCategoryName = strVernacularCategoryName;
	}

	public void setStrVideo(String strVideo) {
		this.strVideo = strVideo;
	}


	public void setiCategoryId(int iCategoryId) {
		this.iCategoryId = iCategoryId;
	}


	public void setiID(int iID) {
		this.iID = iID;
	}

	public void setiIsUrl(int iIsUrl) {
		this.iIsUrl = iIsUrl;
	}

	
	public void setiLikeCount(int iLikeCount) {
		this.iLikeCount = iLikeCount;
	}

	public void setiParentId(int iParentId) {
		this.iParentId = iParentId;
	}

	/**
	 * The flag argument is unused, so every field is written the same way whatever the caller
	 * passes. This order is the format readFromParcel expects, so adding, removing or moving a
	 * field has to change both methods the same way.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) 
	{
		parcel.writeString(strTitle);
		parcel.writeString(strLink);
		parcel.writeString(strComments);
		parcel.writeString(strPubDate);
		parcel.writeString(strCreator);
		parcel.writeString(strAuthor);
		parcel.writeString(strCategory);
		
		parcel.writeString(strGuid);
		parcel.writeString(strDescription);
		parcel.writeString(strContent);
		parcel.writeString(strCommentRSS);
		parcel.writeString(strCommentSlash);
		parcel.writeString(strVideo);
		parcel.writeString(strImg);
		parcel.writeString(strAppLinkID);
	
		parcel.writeInt(iID);
		parcel.writeInt(iCategoryId);
		// writeValue records each object's type ahead of its contents, which lets readValue
		// rebuild it without the caller naming the type.
		parcel.writeValue(imageContainer);
		parcel.writeValue(categoryInfo);
		parcel.writeString(strParentCategory);
		parcel.writeInt(iParentId);
		parcel.writeInt(iLikeCount);
		parcel.writeInt(iIsUrl);
		parcel.writeString(strThumbUrl);
		parcel.writeString(strVernacularCategoryName);
		parcel.writeString(strCategoryName);
		
	}

}
