/*
 * Gson-bound record pairing an app link id with an app id, a client name and a target category.
 * Unlike the other templates it is neither Parcelable nor Serializable, so it can't go into an
 * Intent extra or a Bundle as a single object.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class DeepLinkingCls {
	
	/**
	 * The app link id is a long here, while ArticleCls keeps its applinkid as a String.
	 */
	@SerializedName("ApplinkId")
	long lApplinkId;
	@SerializedName("AppId")
	int iAppId;
	@SerializedName("ClientName")
	String strClientName;
	@SerializedName("CategoryId")
	int iCategoryId;
	@SerializedName("CategoryName")
	String strCategoryName;
	
	
	
	public String getStrCategoryName() {
		return strCategoryName;
	}
	public String getStrClientName() {
		return strClientName;
	}
	public int getiAppId() {
		return iAppId;
	}
	public int getiCategoryId() {
		return iCategoryId;
	}
	public long getlApplinkId() {
		return lApplinkId;
	}
	public void setStrCategoryName(String strCategoryName) {
		this.strCategoryName = strCategoryName;
	}
	public void setStrClientName(String strClientName) {
		this.strClientName = strClientName;
	}
	public void setiAppId(int iAppId) {
		this.iAppId = iAppId;
	}
	public void setiCategoryId(int iCategoryId) {
		this.iCategoryId = iCategoryId;
	}
	public void setlApplinkId(long lApplinkId) {
		this.lApplinkId = lApplinkId;
	}
}
