/*
 * Holds one domain entry from a Gson-decoded domain list and can be passed between components as a
 * Parcelable. Its only constructor reads from a Parcel in the order writeToParcel writes: id,
 * domain name, then isActive.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DomainCls implements Parcelable
{
	@SerializedName("Id")
	int iID;
	@SerializedName("Domain_Name")
	String strDomain;
	@SerializedName("isActive")
	int isActive;

	/**
	 * Typed CREATOR, so Parcel reads that use it return DomainCls without a cast.
	 */
	public static final Parcelable.Creator<DomainCls> CREATOR = new DomainClsCreator();	

	/**
	 * Protected, so DomainClsCreator in the same package can reach it; reads must stay in
	 * writeToParcel's order.
	 */
	protected DomainCls(Parcel parcel)
	{
		iID = parcel.readInt();
		strDomain = parcel.readString();
		isActive = parcel.readInt();
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	public int getIsActive() {
		return isActive;
	}

	public String getStrDomain() {
		return strDomain;
	}

	public int getiID() {
		return iID;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setStrDomain(String strDomain) {
		this.strDomain = strDomain;
	}

	public void setiID(int iID) {
		this.iID = iID;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) 
	{
		parcel.writeInt(iID);
		parcel.writeString(strDomain);
		parcel.writeInt(isActive);
	}


}
