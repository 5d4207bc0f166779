/*
 * Sends the device's push token and device details to a SOAP web service via ksoap2, and offers a
 * connectivity check and toasts. settingProductCode fills the static device fields and product
 * code from Build and TelephonyManager. SendDataToServer reads those fields along with
 * UserRegistration's name, email and city, so it should follow settingProductCode or those
 * properties are sent unset. The fields and context are static, so the latest constructor or
 * settingProductCode call applies to every instance. Toasts are posted to a static Handler, which
 * lets background threads request them.
 */
package com.news.carindia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Helper class used to communicate with the server.
 */
public class ServerUtilities {

	@SuppressWarnings("hiding")
	private static final String TAG = "ServerUtilities";
	static ProgressDialog pgdialog;
	static Context mContext;
	static String Manucaturer;
	static String AndroidVersion;
	static String Phone_Model_Name;
	static String Device_Id;
	static String WebServiceUrl = "http://service.example/inappservice.svc";
	public static String NAMESPACE = "http://tempuri.org/";
	public static String PackageName;
	public static String ApplicationName;
	final String METHOD_NAME = "SetTokenUserData";
	final String SOAP_ACTION = "http://tempuri.org/IService1/SetTokenUserData";

	public ServerUtilities(Context ctx) {
		mContext = ctx;

	}

	/**
	 * The Handler binds to the looper of the thread that first loads this class; showToast and
	 * showNetworkErrotToast run their toasts there.
	 */
	static Handler mHandler = new Handler();

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// A malformed endpoint surfaces as an unchecked IllegalArgumentException, not as the
			// declared IOException.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		// The body is key=value pairs joined by '&' in map iteration order, with values appended
		// as they are. For example, {a=1, b=2} gives "a=1&b=2", and an empty map posts an empty
		// body.
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v(TAG, "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// The fixed streaming length must equal the byte count written below, so both come
			// from the same array.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			// Any status other than 200 becomes an IOException; the finally block disconnects in
			// either case.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns true only when the call completes and the first response property equals "Success",
	 * ignoring case. Transport errors, SOAP faults, empty responses and any other value all return
	 * false.
	 */
	public boolean SendDataToServer(String InstanceCode) {
		boolean Status = false;
		SoapSerializationEnvelope envelope = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Platform", "Android");
			request.addProperty("ProductCode", ApplicationName);
			request.addProperty("tokenCode", InstanceCode);
			request.addProperty("IsDevelopment", "false");
			request.addProperty("DeviseDetails", Phone_Model_Name);
			request.addProperty("DeviceId", Device_Id);
			request.addProperty("OSVersion", AndroidVersion);
			// Concatenating with "" sends a null field as the text "null" instead of leaving it
			// out.
			request.addProperty("UserName", "" + UserRegistration.str_name);
			request.addProperty("email", "" + UserRegistration.str_email_id);
			request.addProperty("city", "" + UserRegistration.str_city);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// These ksoap2 settings use .NET-style serialization and leave out xsi type attributes
			// on the properties.
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					WebServiceUrl);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

		} catch (Exception e) {
			return Status;
		}

		try {
			if (envelope.bodyIn instanceof SoapFault) {
				Log.i("", ((SoapFault) envelope.bodyIn).faultstring);
				return false;
			} else {
				SoapObject response = (SoapObject) envelope.bodyIn;
				Log.d("WS", "" + response);
				// Only the first property is read. A response without properties throws, and the
				// catch below turns that into false.
				String ActionStatus = response.getProperty(0).toString();

				if (ActionStatus.equalsIgnoreCase("Success"))
					return true;

			}

		} catch (Exception e) {
			return false;
		}

		return Status;
	}

	/**
	 * Returns true only when an active network exists and is both available and connected. An
	 * exception during the lookup shows a toast and returns false.
	 */
	public boolean isOnline(Context ctx) {
		try {
			ConnectivityManager connec = (ConnectivityManager) ctx
					.getSystemService(ctx.CONNECTIVITY_SERVICE);
			if (connec.getActiveNetworkInfo() != null) {
				if (connec.getActiveNetworkInfo().isAvailable()
						&& connec.getActiveNetworkInfo().isConnected()) {
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			showToast("isOnline() Exception Raised\t:-\t" + e.getMessage(), ctx);
		}
		return false;
	}

	/**
	 * Must run before SendDataToServer; it reads the static mContext from the most recent
	 * constructor call.
	 */
	public void settingProductCode(String product) {
		AndroidVersion = Build.VERSION.RELEASE;
		Manucaturer = Build.MANUFACTURER;
		Phone_Model_Name = Build.MODEL;
		try {
			PackageName = mContext.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationName = product;
		TelephonyManager telephonyManager = ((TelephonyManager) mContext
				.getSystemService(mContext.TELEPHONY_SERVICE));
		Device_Id = telephonyManager.getDeviceId();
	}

	/**
	 * The toast is posted to the static Handler, so callers on any thread can request it.
	 */
	public void showNetworkErrotToast(Context ctx) {

		final Context context1 = ctx;
		mHandler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(context1,
						"Please check network connection ...", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	public void showToast(final String msg, Context ctx) {

		final Context context1 = ctx;

		mHandler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(context1, "" + msg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

}
