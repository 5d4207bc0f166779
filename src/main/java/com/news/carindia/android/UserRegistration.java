/*
 * Collects a name, city and email, checks the email, and sends the device's push registration id
 * to a server on a worker thread before closing the screen. onCreate binds the views, builds
 * ServerUtilities and runs push registration, so regId is set before any button is pressed. Submit
 * needs a non-empty, well-formed email and the update checkbox ticked. Skip saves with no checks.
 * Both paths end in nextActivity or start_NextActivity, which finish the activity. Many fields are
 * static, so the dialog, the views and the entered values live on the class and are replaced by
 * each new instance.
 */
package com.news.carindia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.news.carindia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegistration extends Activity implements View.OnClickListener {

	Button btnRegistration, btnSkip, post_message, btn_logout;
	EditText Message;
	private SharedPreferences mPrefs;
	/**
	 * Set by SaveInServer on the worker thread and read back on that same thread. Only when it is
	 * true does the submit path post nextActivity to the UI thread.
	 */
	boolean bcomplete = false;
	public String TAG = "UserInformation";

	public static byte MessageType;
	static Context context;
	static ProgressDialog progressDialog;
	/**
	 * Assigned in onCreate, so they point at the views of the most recently created instance.
	 */
	static EditText EdtName, EdtEmail, EdtAge, EdtSex, EdtCity, EdtCountry;
	String strFirstName, strEmail, strLocation;
	ServerUtilities serverUtilities;
	CheckBox chk_Upload_image_Facebook, chkEmail_AppUpdates;
	TextView txtvwFacebookDetails;
	/**
	 * Hold a single space until a successful submit copies the typed values in, just before the
	 * save starts.
	 */
	static String str_name = " ";
	static String str_email_id = " ";
	static String str_city = " ";
	public boolean isconnected;
	public static String Type;
	public static int Network_Type;
	/**
	 * Filled by doPushNotifiacationProcess and sent by SaveInServer. It stays empty until push
	 * registration has produced an id.
	 */
	public static String regId = "";	

	public static String CurrentTrackNameForSharing;
	/**
	 * Lets nextActivity tell a submit from a skip: only a submit shows the toast and sets the
	 * stored flag.
	 */
	public static boolean buttonSkipClick = false;
	
	Spinner spinner;
	Activity activity;

	

	SharedPreferences selectPreferences;
	
	

	/**
	 * Checks the Wi-Fi and mobile networks one by one and returns true if either is connected. If
	 * the device has no network of a type, its info is null and that type counts as offline.
	 */
	public static boolean CheckInternet(Context ctx) {
		ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		android.net.NetworkInfo wifi_api = connec.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo mobile_api = connec.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
		if (wifi_api != null && wifi_api.isConnected()) {
			return true;
		} else if (mobile_api != null && mobile_api.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(inputStr);

		if (matcher.matches())
			isValid = true;

		return isValid;
	}
	
	void SaveInServer()
	{
				
		// Only null is skipped, so an empty id is still sent. If SendDataToServer throws,
		// bcomplete stays false and the submit path never moves on.
		if (UserRegistration.regId != null) {

			serverUtilities.SendDataToServer(UserRegistration.regId);
			bcomplete = true;

		}

	}

	/**
	 * value may be null; both callers pass null.
	 */
	public void TrackEvent(String category , String action , String Label , Long value)
	{
			EasyTracker easyTracker = EasyTracker.getInstance(UserRegistration.this);
	
			// MapBuilder.createEvent().build() returns a Map of event fields and values
			// that are set and sent with the hit.
			easyTracker.send(MapBuilder
				    .createEvent(category,   // Event category (required)
				                 action,  // Event action (required)
				                 Label,   // Event label
				                 value)            // Event value
				    .build());
	}
	
	public void doPushNotifiacationProcess(Context context)
	{
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(context);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(context);
		// An empty id means none is stored, so a registration request is made. The request
		// completes asynchronously, so the second read below may still return empty.
		regId = GCMRegistrar.getRegistrationId(context);

		if (regId.equals("")) {
			try {				
				// Register with GCM
				GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			regId = GCMRegistrar.getRegistrationId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
		
		
	/**
	 * Besides returning the state, it records the network's name and type in the static Type and
	 * Network_Type. If an exception occurs, it returns the last stored isconnected value.
	 */
	public boolean isInternetConnected() {
		try {
			ConnectivityManager ConnectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (ConnectionManager.getActiveNetworkInfo() == null) {
				isconnected = false;
				Type = "Unavailable";

			} else if (ConnectionManager.getActiveNetworkInfo()
					.isConnected()) {
				NetworkInfo ActiveNetwork = ConnectionManager
						.getActiveNetworkInfo();
				isconnected = true;
				Type = ActiveNetwork.getTypeName();
				Network_Type = ActiveNetwork.getType();

			} else {
				isconnected = false;
				Type = "Unknown Internet Error";
			}
		} catch (Exception e) {
			if (e != null)
				e.printStackTrace();
		}
		return isconnected;
	}

	/**
	 * Must run on the UI thread because it dismisses the dialog and shows a toast. After a submit,
	 * it commits the "UserRegistration" preference as true if it is not already set. In both cases
	 * it then reaches start_NextActivity.
	 */
	void nextActivity()
	{			
		hideProgressDialog();
		if (!buttonSkipClick) {
			Toast.makeText(UserRegistration.this, "Saved successfully...",
					Toast.LENGTH_SHORT).show();
			selectPreferences = PreferenceManager
					.getDefaultSharedPreferences(UserRegistration.this);

			if (selectPreferences.getBoolean("UserRegistration", false)) {
				finish();
			} else {
				selectPreferences = PreferenceManager
						.getDefaultSharedPreferences(UserRegistration.this);
				SharedPreferences.Editor editor = selectPreferences.edit();
				editor.putBoolean("UserRegistration", true);
				editor.commit();
				finish();
			}

		}
		
		start_NextActivity();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// Submit checks in this order: empty email shows a field error; an unticked checkbox shows
		// a toast; a malformed email shows a field error; no connection shows a toast and closes
		// the screen; otherwise the save runs.
		if (v == btnRegistration) {
			buttonSkipClick = false;
			
			TrackEvent("User Registration Screen ", "Button Clicked", "Registration Submit", null);
			String strEmail = EdtEmail.getText().toString();
			if (strEmail.equals("")) {
				EdtEmail.setError("Please enter your Email ID.");
				EdtEmail.requestFocus();
			} 
			else if(chkEmail_AppUpdates.isChecked()) {
				
				if (isEmailValid(strEmail) ) {
					if(CheckInternet(getApplicationContext()))		
					{
						// The values are copied on the UI thread before the worker starts, so the
						// worker never touches the views.
						str_name = EdtName.getText().toString();
						str_email_id = EdtEmail.getText().toString();								
						str_city = EdtCity.getText().toString();
						
						UserRegistration.showProgressDialog("" + getString(R.string.app_name), "Saving Data");
					
						
						// The server call runs off the UI thread. Only after a completed save is
						// nextActivity posted back with runOnUiThread, since the dialog and toast
						// need the main thread.
						Thread thread = new Thread(new Runnable(){
		               	        public void run()
		               	        {
		               	        	
				               	   try
		                 	       { 
				               		   SaveInServer(); 
				               		   
		                 	       }catch(Exception ex){
		                 	          ex.printStackTrace();
		                 	       }
				               	
				               	   if(bcomplete)
				               	   {
				               		   runOnUiThread(new Runnable(){
				               			   public void run()
				               			   {
				               				   
				               				   nextActivity();
				               			   }
				               		   });
				               	   }
		               	               		              	
		               	        }
		               	});
	
	
		               	thread.start() ;	
						
					}
					else
					{
						Toast.makeText(UserRegistration.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
						start_NextActivity();
					}
					
				} else {
					EdtEmail.setError("Please enter your Email ID.");
					EdtEmail.requestFocus();
				}
				
			}
			else
			{
				Toast.makeText(UserRegistration.this, "Please select the checkbox", Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
		else if (v == btnSkip) {

			TrackEvent("User Registration Screen ", "Button Clicked", "Registration Skip", null);
			// The save starts on a worker, but nextActivity runs at once without waiting for it.
			// With the skip flag set, it only hides any dialog and finishes.
			buttonSkipClick = true;
			if(CheckInternet(getApplicationContext()))		
			{
				
				Thread thread = new Thread(new Runnable(){
           	        public void run()
           	        {
	               	   try
                 	       { 
	               		   SaveInServer();	                 		   	               		   
                 	       }catch(Exception ex){
                 	          ex.printStackTrace();
                 	       }	               		              	
           	        }
					
           	   });
           
           	thread.start() ;
				nextActivity();
			}
			else
			{
				start_NextActivity();
			}
			
			
		} 
		else if (v == txtvwFacebookDetails) {
			
			if(CheckInternet(getApplicationContext()))
				doSocialNetworkinWithFacebook();
			else
			{
				Toast.makeText(UserRegistration.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}


	}
	
	private void doSocialNetworkinWithFacebook() 
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_registration);
		
		// The static context must be set before ServerUtilities is built and before
		// showProgressDialog, which builds its dialog from this context.
		context = this;
		activity = this;
		serverUtilities = new ServerUtilities(context);
		serverUtilities.settingProductCode(getString(R.string.app_name));

		txtvwFacebookDetails = (TextView) findViewById(R.id.txtvwFacebookDetails);
		EdtName = (EditText) findViewById(R.id.EdtName);
		EdtCity = (EditText) findViewById(R.id.EdtCity);
		EdtEmail = (EditText) findViewById(R.id.EdtEmail);
		
		btnRegistration = (Button) findViewById(R.id.btnRegistration);		
		chkEmail_AppUpdates = (CheckBox) findViewById(R.id.chkEmail_AppUpdates);
		btnSkip = (Button) findViewById(R.id.btnSkip);
		btnSkip.setOnClickListener(this);
		btnRegistration.setOnClickListener(this);
		txtvwFacebookDetails.setOnClickListener(this);
		doPushNotifiacationProcess(this);
		
	}
	

  	// *********** Progress Dialog
			public static void showProgressDialog(String title,
					final String message) {
				// Hides any open dialog first, so the static field holds at most one showing
				// dialog.
				hideProgressDialog();
				progressDialog = new ProgressDialog(context);
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.show();
			}

			public static void hideProgressDialog() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
	
		@Override
		public void onStart() {
			super.onStart();
			// Each activityStart here is paired with the activityStop in onStop, so the tracker
			// can measure the visible session.
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		}
		
		/**
		 * Fills the three fields and ticks the checkbox, so a later submit passes the checkbox
		 * check and only the email has to be valid.
		 */
		public void setUserInfoFromFacebook(String str_name,String str_city, String str_email)
		{
			EdtName.setText(str_name);
			EdtCity.setText(str_city);
			EdtEmail.setText(str_email);
			chkEmail_AppUpdates.setChecked(true);		
		}
	
		public void start_NextActivity() {
			finish();
		}


}
