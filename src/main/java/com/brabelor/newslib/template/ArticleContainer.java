/*
 * Top-level Gson target for an article list response, holding the articles under the key Item and
 * a namespace attribute string.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleContainer
{
	@SerializedName("@xmlns:xsi")
	String xml_ns;
	@SerializedName("Item")
	ArrayList<ArticleCls> alArticleCls;
	
	/**
	 * The list starts empty, so callers get an empty list rather than null when the Item key is
	 * absent.
	 */
	public ArticleContainer()
	{
		alArticleCls = new ArrayList<ArticleCls>();
	}
	
	public ArrayList<ArticleCls> getAlArticleCls() {
		return alArticleCls;
	}

	public String getXml_ns() {
		return xml_ns;
	}

	public void setAlArticleCls(ArrayList<ArticleCls> alArticleCls) {
		this.alArticleCls = alArticleCls;
	}

	public void setXml_ns(String xml_ns) {
		this.xml_ns = xml_ns;
	}
	
}
