/*
 * Serves as DomainCls.CREATOR, rebuilding domains through the protected Parcel constructor and
 * allocating typed arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class DomainClsCreator implements Parcelable.Creator<DomainCls> 
{

	@Override
	public DomainCls createFromParcel(Parcel parcel)
	{
		return new DomainCls(parcel);
	}

	@Override
	public DomainCls[] newArray(int size)
	{
		return new DomainCls[size];
	}

}
