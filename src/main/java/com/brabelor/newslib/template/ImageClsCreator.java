/*
 * Factory behind ImageCls.CREATOR: it rebuilds an ImageCls from a Parcel and allocates ImageCls
 * arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageClsCreator implements Parcelable.Creator {
    public ImageCls createFromParcel(Parcel parcel) {
        return new ImageCls(parcel);
    }

    public ImageCls[] newArray(int size) {
        return new ImageCls[size];
    }

}
