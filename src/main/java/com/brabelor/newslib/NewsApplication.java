package com.brabelor.newslib;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application class: keeps the one Volley request queue of the process.
 */
public class NewsApplication extends Application {

	private static NewsApplication instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static synchronized NewsApplication getInstance() {
		return instance;
	}

	/** The queue is made on first use. */
	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		request.setTag(tag);
		getRequestQueue().add(request);
	}
}
