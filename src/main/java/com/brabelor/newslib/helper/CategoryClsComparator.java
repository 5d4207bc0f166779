/*
 * Sorts categories by display order ascending, e.g. order 2 before order 5; equal orders compare
 * as 0.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.CategoryCls;

import java.util.Comparator;

public class CategoryClsComparator implements Comparator<CategoryCls> {

	@Override
	public int compare(CategoryCls category1, CategoryCls category2) {
		return category1.getiDisplayOrder() > category2.getiDisplayOrder() ? 1 : category1.getiDisplayOrder() < category2.getiDisplayOrder() ? -1 : 0;
	}
}
