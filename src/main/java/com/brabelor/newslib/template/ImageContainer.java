/*
 * Wraps the list of ImageCls found under the "Image" key of a "CustomImages" object, which both
 * GalleryCls and VideoCls hold. It parcels itself as a single list that ImageContainerCreator
 * reads back, and it is Serializable too.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageContainer implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The list is empty by default, so an object without an "Image" key still gives a usable,
	 * empty list.
	 */
	@SerializedName("Image")
	ArrayList<ImageCls> alCustomImages = new ArrayList<ImageCls>();

	public static final Parcelable.Creator CREATOR = new ImageContainerCreator();
   
	public ImageContainer () {
        super();
    }
	
	public ImageContainer(Parcel parcel) {
        readFromParcel(parcel);
    }
	
	/**
	 * readArrayList rebuilds each element through ImageCls's CREATOR, found with this class
	 * loader. A list written as null reads back as null.
	 */
	private void readFromParcel(Parcel parcel) {
		this.alCustomImages = parcel.readArrayList(ImageCls.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<ImageCls> getAlCustomImages() {
		return alCustomImages;
	}

	public void setAlCustomImages(ArrayList<ImageCls> alCustomImages) {
		this.alCustomImages = alCustomImages;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(this.alCustomImages);
	}
	
}
