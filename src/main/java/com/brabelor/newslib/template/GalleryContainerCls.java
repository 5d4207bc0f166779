/*
 * Top-level Gson target for a gallery feed: the "Gallery" key maps to a list of GalleryCls, and
 * the "@xmlns:xsi" attribute is kept as a plain string.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryContainerCls {
	@SerializedName("@xmlns:xsi")
	String xml_ns;
	
	/**
	 * This is an empty list by default, so a feed without a "Gallery" key yields zero galleries
	 * rather than null.
	 */
	@SerializedName("Gallery")
	ArrayList<GalleryCls> alGalleryCls = new ArrayList<GalleryCls>();

	public ArrayList<GalleryCls> getAlGalleryCls() {
		return alGalleryCls;
	}

	public String getXml_ns() {
		return xml_ns;
	}

	public void setAlGalleryCls(ArrayList<GalleryCls> alGalleryCls) {
		this.alGalleryCls = alGalleryCls;
	}

	public void setXml_ns(String xml_ns) {
		this.xml_ns = xml_ns;
	}
	
	
}
