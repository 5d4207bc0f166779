/*
 * Orders articles newest first by their publish date text, with undated articles after dated ones.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.utilities.Utilities;

import java.util.Comparator;
import java.util.Date;

public class ArticleClsComparator implements Comparator<ArticleCls>{
	
	@Override
	public int compare(ArticleCls article1, ArticleCls article2) {
		boolean noDate1 = article1.getStrPubDate() == null || article1.getStrPubDate().equals("");
		boolean noDate2 = article2.getStrPubDate() == null || article2.getStrPubDate().equals("");
		// Articles without a date go last, whichever side they are on.
		if (noDate1 || noDate2) {
			// Boolean.compare puts false before true, so a missing date on article1 alone returns
			// 1, and two missing dates return 0.
			return Boolean.compare(noDate1, noDate2);
		}
		
		Date date1 = Utilities.getDate(article1.getStrPubDate(), "yyyy-MM-dd'T'HH:mm:ss");
		Date date2 = Utilities.getDate(article2.getStrPubDate(), "yyyy-MM-dd'T'HH:mm:ss");
		
		// A date that does not parse in this format counts as equal to anything.
		if (date1 == null || date2 == null) {
			return 0;
		}
		
		if(date1.getTime()>date2.getTime())
             return -1;
        else if(date1.getTime()<date2.getTime())
             return 1;
        else 
             return 0;
    }
}
