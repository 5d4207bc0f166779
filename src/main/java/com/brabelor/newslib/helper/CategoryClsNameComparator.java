package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.CategoryCls;

import java.util.Comparator;

public class CategoryClsNameComparator implements Comparator<CategoryCls> {

	@Override
	public int compare(CategoryCls article1, CategoryCls article2) {
		// Reference equality also makes two null names equal. Null names sort first, and the
		// others sort case-sensitively.
		if (article1.getStrCategoryName() == article2.getStrCategoryName())
			return 0;
		if (article1.getStrCategoryName() == null)
			return -1;
		if (article2.getStrCategoryName() == null)
			return 1;
		return article1.getStrCategoryName().compareTo(article2.getStrCategoryName());
	}
}
