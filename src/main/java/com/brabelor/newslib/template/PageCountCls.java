/*
 * Carries a single page count taken from the "PageCount" JSON key. It parcels that count as one
 * int through PageCountClsCreator, and it is also Serializable.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageCountCls implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int field cannot be null, so this count stays 0 when the key is absent.
	 */
	@SerializedName("PageCount")
	int iPageCount;

	public static final Parcelable.Creator CREATOR = new PageCountClsCreator();	
	
	public PageCountCls() {
		super();
	}

	public PageCountCls(Parcel parcel) {
		readFromParecl(parcel);
	}

	/**
	 * Reads the only int that writeToParcel writes, so the two methods must stay in step if a
	 * field is added.
	 */
	private void readFromParecl(Parcel parcel) {
		this.iPageCount = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getiPageCount() {
		return iPageCount;
	}

	public void setiPageCount(int iPageCount) {
		this.iPageCount = iPageCount;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(iPageCount);
	}

}
