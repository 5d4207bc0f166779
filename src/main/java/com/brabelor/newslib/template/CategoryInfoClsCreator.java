/*
 * Serves as CategoryInfoCls.CREATOR, rebuilding category details from a Parcel through the
 * constructor and allocating typed arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryInfoClsCreator implements Parcelable.Creator {

	@Override
	public CategoryInfoCls createFromParcel(Parcel parcel)
	{
		return new CategoryInfoCls(parcel);
	}

	@Override
	public CategoryInfoCls[] newArray(int size) 
	{
		return new CategoryInfoCls[size];
	}

}
