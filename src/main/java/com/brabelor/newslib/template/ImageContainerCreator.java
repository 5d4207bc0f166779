/*
 * Factory behind ImageContainer.CREATOR, which Parcel.readValue uses when GalleryCls and VideoCls
 * read back their image container.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageContainerCreator implements Parcelable.Creator {
    public ImageContainer createFromParcel(Parcel parcel) {
        return new ImageContainer(parcel);
    }

    public ImageContainer[] newArray(int size) {
        return new ImageContainer[size];
    }

}
