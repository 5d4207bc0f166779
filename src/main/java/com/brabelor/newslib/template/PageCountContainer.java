package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target of a category's page count, {"PageCount":[{"PageCount":n}]}.
 */
public class PageCountContainer {
	@SerializedName("PageCount")
	ArrayList<PageCountCls> alCountCls;

	public ArrayList<PageCountCls> getAlCountCls() {
		return alCountCls;
	}
}
