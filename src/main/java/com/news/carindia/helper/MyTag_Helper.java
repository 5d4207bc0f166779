/*
 * Builds a SetTokenUserData SOAP request from the device's push token, device fields and the
 * user's name, email, city and tags, then posts it on a new thread and logs the reply. The request
 * is filled on the caller's thread, so the context lookups run there and only the network call
 * runs on the worker. Nothing is returned: success and failure show only in the log.
 */
package com.news.carindia.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;
import com.news.carindia.R;
import com.brabelor.newslib.utilities.MyLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends the user's chosen notification tags to the registration service, with the registration
 * fields ServerUtilities sends, on a background thread.
 */
public class MyTag_Helper {

    static final String WebServiceUrl = "http://service.example/inappservice.svc";
    static final String NAMESPACE = "http://tempuri.org/";
    static final String METHOD_NAME = "SetTokenUserData";
    /**
     * Sent as the SOAPAction header; it joins NAMESPACE, the service interface name and
     * METHOD_NAME, so all three must change together.
     */
    static final String SOAP_ACTION = "http://tempuri.org/IService1/SetTokenUserData";
    private Context context;

    /**
     * Both contexts are the calling screen's; the first is used.
     */
    public MyTag_Helper(Context context, Context activity) {
        this.context = context;
    }

    public void SaveUserRegistration_TAG_Details(String name, String email, String city, String tags) {
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Platform", "Android");
        request.addProperty("ProductCode", context.getString(R.string.app_name));
        // The push token the service ties these tags to.
        request.addProperty("tokenCode", GCMRegistrar.getRegistrationId(context));
        request.addProperty("IsDevelopment", "false");
        request.addProperty("DeviseDetails", Build.MODEL);
        // ANDROID_ID identifies the device to the service beside the token.
        request.addProperty("DeviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        request.addProperty("OSVersion", Build.VERSION.RELEASE);
        request.addProperty("UserName", name);
        request.addProperty("email", email);
        request.addProperty("city", city);
        request.addProperty("Tags", tags);
        // Network I/O may not run on the main thread, so each call gets its own thread; nothing
        // waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // These two settings shape the XML for a .NET-style service: dotNet for its
                    // namespace form, implicitTypes to leave off xsi:type attributes.
                    envelope.dotNet = true;
                    envelope.implicitTypes = true;
                    envelope.setOutputSoapObject(request);
                    new HttpTransportSE(WebServiceUrl).call(SOAP_ACTION, envelope);
                    // bodyIn holds the parsed reply or a fault; it is only logged.
                    MyLog.d("MyTag_Helper", "" + envelope.bodyIn);
                } catch (Exception e) {
                    // Any network or SOAP error stops here and reaches no caller.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
