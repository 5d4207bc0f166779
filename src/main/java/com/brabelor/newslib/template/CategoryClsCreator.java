/*
 * Serves as CategoryCls.CREATOR, rebuilding a category from a Parcel through its constructor and
 * allocating typed arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryClsCreator implements Parcelable.Creator {

	@Override
	public CategoryCls createFromParcel(Parcel parcel)
	{
		return new CategoryCls(parcel);
	}

	@Override
	public CategoryCls[] newArray(int size) 
	{
		return new CategoryCls[size];
	}

}
