package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of a gallery page, {"root":{"Gallery":[...]}}.
 */
public class GalleryRootContainer {
	@SerializedName("root")
	GalleryContainerCls galleryContainer;

	public GalleryContainerCls getGalleryContainer() {
		return galleryContainer;
	}
}
