package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of a video page, {"root":{"Item":[...]}}.
 */
public class VideoRootContainer {
	@SerializedName("root")
	VideoContainer videoContainer;

	public VideoContainer getVideoContainer() {
		return videoContainer;
	}
}
