/*
 * Top-level Gson target for a video feed: the "Item" key maps to a list of VideoCls, and the
 * "@xmlns:xsi" attribute is kept as a string.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoContainer {
	@SerializedName("@xmlns:xsi")
	String xml_ns;

	/**
	 * This is an empty list by default, so a feed with no "Item" key gives zero videos rather than
	 * null.
	 */
	@SerializedName("Item")
	ArrayList<VideoCls> alVideoCls = new ArrayList<VideoCls>();

	public ArrayList<VideoCls> getAlVideoCls() {
		return alVideoCls;
	}

	public String getXml_ns() {
		return xml_ns;
	}

	public void setAlVideoCls(ArrayList<VideoCls> alVideoCls) {
		this.alVideoCls = alVideoCls;
	}

	public void setXml_ns(String xml_ns) {
		this.xml_ns = xml_ns;
	}

}
