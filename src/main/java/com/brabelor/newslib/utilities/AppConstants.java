/*
 * Holds shared static strings: error messages shown to users, three final request tag names, and
 * Flickr and Twitter credential fields that stay null until some code assigns them. Only the tags
 * are final, so every other field can be replaced at run time.
 */
package com.brabelor.newslib.utilities;

public class AppConstants
{
	public static String NetworkErrorMessage = "Internet connection is not available";
	public static String ServerErrorMessage = "Server is not responding. Please try later.";
	public static String DataNotAvailable = "Data not available";
	public static String UnknownErrorOccurred = "Unknown Error Occurred";
	public static String FeedNotAvailable = "Unable to load the data. Try again later.";
	public static String FileNotFound = "Local File not found. Please try later.";
	
	// Flickr related constant
	public static String flickr_api_key;
	public static String flickr_user_id;

	// Request tags
	public static final String tag_json_obj = "jobj_req";
	public static final String tag_string_req = "string_req";
	public static final String tag_json_arry = "jarray_req";

	// for twitter
	public static String twitter_consumer_key;
	public static String twitter_secret_key;
	public static String twitter_callback_url;
}
