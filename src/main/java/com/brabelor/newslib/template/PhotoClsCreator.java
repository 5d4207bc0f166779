/*
 * Factory behind PhotoCls.CREATOR, which readArrayList in GalleryCls uses to rebuild each photo;
 * it also allocates PhotoCls arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoClsCreator implements Parcelable.Creator {

	@Override
	public PhotoCls createFromParcel(Parcel parcel) {
		return new PhotoCls(parcel);
	}

	@Override
	public PhotoCls[] newArray(int size) {
		return new PhotoCls[size];
	}
}
