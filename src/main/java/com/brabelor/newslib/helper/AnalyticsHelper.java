/*
 * Keeps one shared helper that sends Google Analytics hits, either through the EasyTracker bound
 * to the stored context or through a Tracker the caller passes in. Each getInstance call replaces
 * the stored context, and the Activity overload also replaces the stored activity, which onStart,
 * onStop and the screen methods hand to EasyTracker. onStart and onStop call activityStart and
 * activityStop on that activity, and each also sends an event named after the screen.
 */
package com.brabelor.newslib.helper;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {
	String strGoogle_Analytics_ID;
	/**
	 * The single instance; both constructors are private, so getInstance is the only way to create
	 * it, and the static field keeps it for the rest of the process.
	 */
	static AnalyticsHelper analyticsHelper;

	Context context;
	Activity activity;

    private AnalyticsHelper(Activity activity) {
		this.context = activity;
		this.activity = activity;
	}
    private AnalyticsHelper(Context context) {
		this.context = context;
	}
    
    public static AnalyticsHelper getInstance(Activity activity){
    	if(analyticsHelper!=null){
    		analyticsHelper.activity = activity;
    		analyticsHelper.context = activity;
    		return analyticsHelper;
    	}else{
    		analyticsHelper = new AnalyticsHelper(activity);
    		return analyticsHelper;
    	}
    }
    /**
     * Updates only the context; an instance first created here has a null activity, which the
     * activity-based methods then pass to EasyTracker.
     */
    public static AnalyticsHelper getInstance(Context context){
    	if(analyticsHelper!=null){
    		analyticsHelper.context = context;
    		return analyticsHelper;
    	}else{
    		analyticsHelper = new AnalyticsHelper(context);
    		return analyticsHelper;
    	}
    }
    
	/**
	 * The screen is prefixed to the label, so screen "Home" and label "Share" send label "Home >
	 * Share".
	 */
	public void TrackEvent(final Tracker tracker, String screen, String category, String action, String label, Long value) {
		label = screen + " > " + label;
		
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	public void TrackEvent(String category, String action, String label, Long value) {
		if (analyticsHelper == null)
			return;
		EasyTracker.getInstance(analyticsHelper.context).send(MapBuilder.createEvent(category, action, label, value).build());
	}

    public void TrackScreenStarted(String screen) {
        // The screen name set here stays on the tracker, so later hits also carry it until it is
        // set again.
        EasyTracker easyTracker = EasyTracker.getInstance(activity);
        easyTracker.set("&cd", screen + " Screen Started");
        
        easyTracker.send(MapBuilder.createAppView().build());
    }
    
    public void TrackScreenStopped(String screen) {
        EasyTracker easyTracker = EasyTracker.getInstance(activity);
        easyTracker.set("&cd", screen + " Screen Stopped");
        easyTracker.send(MapBuilder.createAppView().build());
    }
    /**
     * The ID is only stored and passed to getTracker; the event itself goes through EasyTracker.
     * Screen "Home" sends category "Home", action "Home - Screen Started", label "Home - Screen
     * Viewed" and no value.
     */
    public void onStart(String strGoogle_Analytics_ID, String strScreenName) {
		analyticsHelper.strGoogle_Analytics_ID = strGoogle_Analytics_ID;
		EasyTracker.getInstance(analyticsHelper.context).activityStart(analyticsHelper.activity);
		GoogleAnalytics.getInstance(analyticsHelper.context).getTracker(strGoogle_Analytics_ID);
		TrackEvent(strScreenName, strScreenName + " - Screen Started", strScreenName + " - Screen Viewed", null);
	}

	public void onStop(String strScreenname) {
		TrackEvent(strScreenname, strScreenname + " - Screen Stopped", strScreenname + " - Screen Closed", null);
		EasyTracker.getInstance(analyticsHelper.context).activityStop(analyticsHelper.activity);
	}
	/**
	 * The count is boxed into the event value, unlike the overload above, which sends none.
	 */
	public void onStop(String strScreenname, long NoOfArticlesRead) {
		TrackEvent(strScreenname, strScreenname + " - Screen Stopped", strScreenname + " - Screen Closed", NoOfArticlesRead);						
		EasyTracker.getInstance(analyticsHelper.context).activityStop(analyticsHelper.activity);
	}

	// Sends the value as custom metric 1 and custom dimension 1 with an app view hit.
	public void sendCustomEvent(double product_Id) {
		EasyTracker easyTracker = EasyTracker.getInstance(analyticsHelper.context);

		// Product ID is a custom metric.
		String metrix = product_Id + "";
		// The metric keeps the double's text and the dimension drops the fraction: 12.7 gives
		// metric "12.7" and dimension "12".
		easyTracker.set(Fields.customMetric(1), metrix);

		// Product ID is a custom dimension.
		String dimension = ((int) product_Id) + "";
		easyTracker.set(Fields.customDimension(1), dimension);

		// Send a Page View or Event hit.
		easyTracker.send(MapBuilder.createAppView().set(Fields.customDimension(1), dimension)
				.set(Fields.customMetric(1), metrix).build());
	}

	/**
	 * The tracker keeps the product ID in both custom fields for later hits. This hit itself
	 * carries Category as the custom dimension, and the product ID as the metric.
	 */
	public void sendCustomEvent(Tracker tracker, double product_Id, String Category) {
		// Product ID is a custom metric.
		String metrix = ((int) product_Id) + "";
		// Here the metric is cut to an int as well, so 12.7 gives "12" for both fields.
		tracker.set(Fields.customMetric(1), metrix);

		// Product ID is a custom dimension.
		String dimension = ((int) product_Id) + "";
		tracker.set(Fields.customDimension(1), dimension);
		
		// Send a Page View or Event hit.
		tracker.send(MapBuilder.createAppView().set(Fields.customDimension(1), Category)
				.set(Fields.customMetric(1), metrix).build());
	}
}
