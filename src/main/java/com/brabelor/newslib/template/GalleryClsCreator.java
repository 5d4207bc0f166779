/*
 * Factory behind GalleryCls.CREATOR: it rebuilds a GalleryCls through its Parcel constructor and
 * allocates arrays of them.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryClsCreator implements Parcelable.Creator {

	@Override
	public GalleryCls createFromParcel(Parcel parcel) {
		return new GalleryCls(parcel);
	}

	@Override
	public GalleryCls[] newArray(int size) {
		return new GalleryCls[size];
	}
}
