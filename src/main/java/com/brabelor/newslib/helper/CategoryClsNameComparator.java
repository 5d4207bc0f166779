/*
 * Sorts categories by name in String's case-sensitive order, with null names first.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.CategoryCls;

import java.util.Comparator;

public class CategoryClsNameComparator implements Comparator<CategoryCls> {

	@Override
	public int compare(CategoryCls category1, CategoryCls category2) {
		// This reference check returns 0 when both names are null, before the null checks below.
		if (category1.getStrCategoryName() == category2.getStrCategoryName())
			return 0;
		if (category1.getStrCategoryName() == null)
			return -1;
		if (category2.getStrCategoryName() == null)
			return 1;
		return category1.getStrCategoryName().compareTo(category2.getStrCategoryName());
	}
}
