package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.VideoCls;

import java.util.Comparator;

/**
 * Orders videos newest first: the rule of ArticleClsComparator, applied to the videos' pubDate.
 */
public class VideoClsComparator implements Comparator<VideoCls> {

	@Override
	public int compare(VideoCls video1, VideoCls video2) {
		ArticleCls article1 = new ArticleCls();
		ArticleCls article2 = new ArticleCls();
		article1.setStrPubDate(video1.getStrPubDate());
		article2.setStrPubDate(video2.getStrPubDate());
		return new ArticleClsComparator().compare(article1, article2);
	}
}
