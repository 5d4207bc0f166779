/*
 * Factory behind PageCountCls.CREATOR: it rebuilds a PageCountCls from a Parcel and allocates
 * arrays of it.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class PageCountClsCreator implements Parcelable.Creator {
	public PageCountCls createFromParcel(Parcel parcel) {
		return new PageCountCls(parcel);
	}

	public PageCountCls[] newArray(int size) {
		return new PageCountCls[size];
	}
}
