/*
 * Factory behind VideoCls.CREATOR: it rebuilds a VideoCls from a Parcel and allocates VideoCls
 * arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoClsCreator implements Parcelable.Creator {

	@Override
	public VideoCls createFromParcel(Parcel parcel) {
		return new VideoCls(parcel);
	}

	@Override
	public VideoCls[] newArray(int size) {
		return new VideoCls[size];
	}
	
}
