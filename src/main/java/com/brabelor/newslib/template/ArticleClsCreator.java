/*
 * Serves as ArticleCls.CREATOR, rebuilding articles from a Parcel through the Parcel constructor
 * and allocating typed arrays.
 */
package com.brabelor.newslib.template;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleClsCreator implements Parcelable.Creator {

	@Override
	public ArticleCls createFromParcel(Parcel parcel)
	{
		return new ArticleCls(parcel);
	}

	@Override
	public ArticleCls[] newArray(int size) 
	{
		return new ArticleCls[size];
	}

}
