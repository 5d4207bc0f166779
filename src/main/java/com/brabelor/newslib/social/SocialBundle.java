/*
 * Holds the content and settings for one share action: title, message text, caption, two link
 * strings, a Twitter icon resource id and the Twitter consumer key, key pair and callback URL.
 * Being Serializable, it can be put into an Intent extra or Bundle.
 */
package com.brabelor.newslib.social;

import java.io.Serializable;

public class SocialBundle implements Serializable {

	public String app_name;
	public String PostMessage;
	public String caption;
	public String ulink;
	public String plink;
	public int res_drawable_twitter_icon;
	public String twitter_consumer_key;
	public String twitter_secret_key;
	public String twitter_callback_url;
	 
	
	public SocialBundle() {
	}
	
	/**
	 * Copies every field one by one. The copy shares the same String instances, which are
	 * immutable, so later changes to either bundle's fields do not affect the other.
	 */
	public SocialBundle(SocialBundle socialEntity) {
		this.app_name = socialEntity.app_name;
		this.PostMessage = socialEntity.PostMessage;
		this.caption = socialEntity.caption;
		this.ulink = socialEntity.ulink;
		this.plink = socialEntity.plink;
		this.res_drawable_twitter_icon = socialEntity.res_drawable_twitter_icon;
		this.twitter_consumer_key = socialEntity.twitter_consumer_key;
		this.twitter_secret_key = socialEntity.twitter_secret_key;
		this.twitter_callback_url = socialEntity.twitter_callback_url;
	}

}
