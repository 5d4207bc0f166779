/*
 * Runs Twitter sign-in and tweet posting for one activity through twitter4j, reporting each step
 * with toasts and dialogs. The flow starts with authorize, which gets a request token on a worker
 * thread and tells mHandler to open TwitterDialog with the login URL. The dialog's callback URL
 * then goes to processToken, which swaps the verifier for an access token and saves it with the
 * screen name in TwitterSession. After that, mHandler opens the compose dialog filled with the
 * text given to setTweetData. Users who already have a stored token (see isAccessTokenAvailable)
 * can go straight to postMessage. The Tweet button calls postToTwitter, which sends the status on
 * a worker thread and reports the result through TweetHandler. Worker threads and the UI thread
 * share mTwitter, mRequestToken and mAccessToken, so authorize must finish before processToken
 * runs.
 */
package com.brabelor.newslib.social.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.newslib.social.SocialBundle;

import java.util.Properties;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.conf.PropertyConfiguration;

public class TwitterManager {

    ConfigurationBuilder conf_Builder = null;

    AccessToken mAccessToken;
    /**
     * Set by authorize and read by processToken, so the access-token exchange needs the request
     * token from the same instance.
     */
    RequestToken mRequestToken;
    TwitterSession mTwitterSession;
    ProgressDialog mProgressDialog;
    Twitter mTwitter;
    public Status status;

    /**
     * Filled by processToken from verifyCredentials once the access token is granted.
     */
    public User user;

    Activity activity;
    /**
     * Text for the compose dialog that opens right after a successful login; set through
     * setTweetData.
     */
    String TweetMessage;
    SocialBundle socialBundle;


    /**
     * The consumer key and secret from the bundle are set on mTwitter here, so authorize can ask
     * for a request token with no more setup.
     */
    public TwitterManager(Activity activity,SocialBundle socialBundle)
    {
        this.activity = activity;
        this.socialBundle = socialBundle;
        mTwitter = new TwitterFactory().getInstance();
        mTwitter.setOAuthConsumer(socialBundle.twitter_consumer_key, socialBundle.twitter_secret_key);
        mTwitterSession = new TwitterSession(activity);
        mProgressDialog = new ProgressDialog(activity);
        // The progress dialog is created once and reused by authorize and processToken; mHandler
        // dismisses it for every message it gets.
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds this manager; that
     * thread must have a Looper, normally the UI thread, so toasts and dialogs run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            // what 1 is a failure and arg1 says which step failed: 1 request token, 2 access
            // token, anything else upload.
            if (msg.what == 1) {
                String error = (msg.arg1 == 1 ? "Error getting request token" : msg.arg1 == 2 ? "Error getting access token"
                        : "Error in uploading image");

                Toast.makeText(activity, error + "", Toast.LENGTH_SHORT).show();
            }
            else if (msg.what == 2) {
                Toast.makeText(activity, "Unable to connect, Please try later", Toast.LENGTH_SHORT).show();
            }
            else {
                // what 0 is success: arg1 1 comes from authorize with the login URL in obj, and
                // arg1 2 comes from processToken once the token is stored.
                if (msg.arg1 == 1)
                    showLoginDialog((String) msg.obj);
                else {
                    showUserConnectStatusAndShowDialog();
                }
            }
        }
    };

    /**
     * Gets the posting result from postToTwitter: 0 sent, 2 rejected with HTTP 403 (shown as a
     * duplicate tweet), any other value failure.
     */
    Handler TweetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String Error = (msg.what == 0 ? "Status updated on twitter." : msg.what == 2 ? "Whoops! You already tweeted that... " :  "Post to Twitter failed");
            Toast.makeText(activity,  Error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Needs a stored session, because getTwitterUserName reads it and equals throws on a null
     * name.
     */
    protected void showUserConnectStatusAndShowDialog() {

        String username = getTwitterUserName();
        username = (username.equals("")) ? "No Name" : username;
        Toast.makeText(activity, "Connected to twitter as " + username, Toast.LENGTH_SHORT).show();
        ShowPostMesageDialog(TweetMessage);
    }

    /**
     * For users who already have a token: builds a fresh Twitter client with the stored access
     * token and opens the compose dialog with the given text. If anything throws, including a
     * missing token, the user gets a toast and no dialog.
     */
    public void postMessage(String message)
    {

        try {
            mTwitter = new TwitterFactory().getInstance();
            mTwitter.setOAuthConsumer(socialBundle.twitter_consumer_key, socialBundle.twitter_secret_key);
            mTwitter.setOAuthAccessToken(mTwitterSession.getAccessToken());
            ShowPostMesageDialog(message);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to connect, Please try later", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void authorize() {

        mProgressDialog.setMessage("Connecting to twitter...");
        mProgressDialog.show();
        new Thread() {
            @Override
            public void run() {
                String authUrl = "";
                // Starts as 2 so that any exception reaches mHandler as "Unable to connect"; it
                // becomes 0 only after the URL is built.
                int what = 2;
                try {
                    mRequestToken = mTwitter.getOAuthRequestToken(socialBundle.twitter_callback_url);
                    /*      -- to force login from twitter else automatic login  --      */
                    authUrl = mRequestToken.getAuthenticationURL() + "&force_login=true";
                    what = 0;
                } catch (TwitterException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // arg1 1 routes a success to showLoginDialog, which receives authUrl through obj.
                mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0, authUrl));
            }
        }.start();
    }


    /**
     * The update runs off the UI thread because it is a network call; only the result code goes
     * back to the UI through TweetHandler.
     */
    public void postToTwitter(final String txt) {

        new Thread() {
            @Override
            public void run() {
                int what = 1;

                try {
                    updateStatus(txt);
                    what = 0;
                } catch(TwitterException te){
                    if(te != null){
                        // Twitter returns 403 for a status it refuses, and TweetHandler turns code
                        // 2 into the duplicate-tweet message.
                        int myerr=te.getStatusCode();
                        if(myerr == 403){
                            what=2;
                        }
                    }
                    else{
                        what=0;
                    }
                } catch (Exception e) {
                    what = 1;
                }

                // The message object comes from mHandler's pool, but sendMessage sets its target
                // to TweetHandler, so TweetHandler is the one that handles it.
                TweetHandler.sendMessage(mHandler.obtainMessage(what));
            }
        }.start();
    }

    /**
     * Callback for TwitterDialog: onComplete receives the URL the login page redirected to, and
     * onError is called when the page can't be opened.
     */
    public interface TwitterDialogListener {

        public void onError(String error);

        public void onComplete(String tokenInfoURL);

    }

    /**
     * The verifier is read from the URL on the calling thread, before the worker starts. If the
     * URL has none, the empty string goes to the token exchange, which then fails with arg1 2
     * ("Error getting access token").
     */
    public void processToken(final String callbackUrl) {
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();
        final String verifier = getVerifier(callbackUrl);
        new Thread() {
            @Override
            public void run() {
                int what = 1;

                try {
                    mAccessToken = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
                    user = mTwitter.verifyCredentials();
                    final String imageurl = user.getProfileImageURL();
                    final String bigpic = imageurl.replaceAll("_normal", "");
                    // The token and screen name go into TwitterSession, where
                    // isAccessTokenAvailable, getTwitterUserName and postMessage read them later.
                    mTwitterSession.storeAccessToken(mAccessToken, user.getScreenName());

                    if(mAccessToken != null)
                        mTwitterSession.storeAccessToken(mAccessToken, user.getScreenName());
                    what = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
            }
        }.start();
    }

    /**
     * Returns "" unless callbackUrl starts with the configured callback URL. Only the first two
     * query parameters are checked. Example: "<callback>?oauth_token=abc&oauth_verifier=xyz"
     * splits into ["oauth_token=abc", "oauth_verifier=xyz"] and returns "xyz".
     */
    private String getVerifier(String callbackUrl) {
        String verifier = "";

        if(callbackUrl != null && callbackUrl.startsWith(socialBundle.twitter_callback_url)){
            try {
                String oauth_verifier = "";
                String oauth_token="";

                // A URL with no '?' or with only one parameter makes an index go out of range; the
                // catch below swallows this and leaves verifier as "".
                String[] urlParameters = callbackUrl.split("\\?")[1].split("&");

                if(urlParameters[0].startsWith("oauth_token"))
                    oauth_token = urlParameters[0].split("=")[1];
                else if(urlParameters[1].startsWith("oauth_token"))
                    oauth_token = urlParameters[1].split("=")[1];

                if(urlParameters[0].startsWith("oauth_verifier"))
                    oauth_verifier = urlParameters[0].split("=")[1];
                else if(urlParameters[1].startsWith("oauth_verifier"))
                    oauth_verifier = urlParameters[1].split("=")[1];
                verifier = oauth_verifier;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return verifier;
    }


    /*
      * shows the twitter login page.
      */
    final void showLoginDialog(String url) {
        // Links the login dialog's redirect to processToken, so finishing the login on the web
        // page moves on to the token exchange.
        final TwitterDialogListener listener = new TwitterDialogListener() {

            public void onComplete(String value) {
                processToken(value);
            }

            public void onError(String value) {

                Toast.makeText(activity, "Failed opening authorization page", Toast.LENGTH_SHORT).show();
            }

        };
        new TwitterDialog(activity, url, listener,socialBundle).show();

    }

    /*
     * user login status check.
     * @return true when an access token is stored.
     */
    public boolean isAccessTokenAvailable(){

        // resetAccessToken sets the session to null, so it is rebuilt here before reading.
        if (mTwitterSession == null) {
            mTwitterSession = new TwitterSession(activity);
        }
        // Reloads mAccessToken from storage, which resetAccessToken needs because it only acts
        // when this field is not null.
        mAccessToken = mTwitterSession.getAccessToken();

        return (mAccessToken != null) ? true : false;
    }

    /*
     * to get twitter user name.
     * @return user name stored in the session.
     */
    public String getTwitterUserName(){
        return mTwitterSession.getUsername();
    }


    /**
     * Has no effect unless mAccessToken was loaded first (by isAccessTokenAvailable or
     * processToken). Afterwards the session is null, so call isAccessTokenAvailable before any
     * other method that uses the session.
     */
    public void resetAccessToken() {
        if (mAccessToken != null) {
            mTwitterSession.resetAccessToken();
            mTwitterSession = null;
            mRequestToken = null;
            mAccessToken = null;
        }
    }

    public void setTweetData(String TweetQuery)
    {
        TweetMessage = TweetQuery;
    }

    Configuration configuration = null;
    /**
     * Builds a twitter4j configuration from the stored access token and the bundle's consumer key
     * and secret. A token must already be stored, or getAccessToken() returns null and the next
     * line throws. The result is kept in configuration for updateStatus.
     */
    public Configuration setTwitterCredential(TwitterSession mTwitterSession)
    {
        Properties props = new Properties();
        props.put("oauth.accessToken", mTwitterSession.getAccessToken().getToken());
        props.put("oauth.accessTokenSecret", mTwitterSession.getAccessToken().getTokenSecret());
        props.put("oauth.consumerKey", socialBundle.twitter_consumer_key);
        props.put("oauth.consumerSecret", socialBundle.twitter_secret_key);

        configuration = new PropertyConfiguration(props);

        return configuration;
    }

    public void updateStatus(String status) throws Exception{

        // The saved configuration is used only when mTwitter is null; the constructor and
        // postMessage both assign it, so the existing client is normally reused.
        if(mTwitter == null)
            mTwitter = new TwitterFactory(configuration).getInstance();

        try
        {
            mTwitter.updateStatus(status);
        }

        catch (TwitterException e)
        {
            // Passing the TwitterException on lets postToTwitter read its HTTP status code.
            throw e;
        }

    }

    /**
     * Builds the compose dialog in code: a gray vertical layout holding a row with the icon and
     * welcome title, a "Message :" label, the edit box, and a row with the character counter and
     * Tweet button.
     */
    public void ShowPostMesageDialog(String text) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        LinearLayout editLayout = new LinearLayout(activity);
        editLayout.setOrientation(LinearLayout.VERTICAL);
        editLayout.setGravity(Gravity.LEFT);

        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams txtImageLayoutLP=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams txtImageContentLayoutLP=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        editLayout.setPadding(10, 10, 10, 10);
        editLayout.setLayoutParams(rootLayoutParams);
        editLayout.setBackgroundColor(Color.rgb(150,150,150));


        //set view to alert dialog
        alertDialog.setView(editLayout);
        alertDialog.setCancelable(true);

        //make alert dialog object.

        final AlertDialog dialog = alertDialog.create();

        TextView txtTitle=new TextView(activity);
        String twitterusername=this.getTwitterUserName();
        if(twitterusername != null) {
            txtTitle.setText("Welcome : " + twitterusername);
        } else {
            txtTitle.setText("Welcome : ");
        }

        txtTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                25.f));
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(20);

        LinearLayout imgTextContentLayout=new LinearLayout(activity);
        imgTextContentLayout.setLayoutParams(txtImageContentLayoutLP);
        imgTextContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        imgTextContentLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView img=new ImageView(activity);
        img.setImageResource(socialBundle.res_drawable_twitter_icon);
        // Weights 75 and 25 out of the row's weightSum of 100 split the header between the icon
        // and the title.
        img.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                75.0f));

        imgTextContentLayout.setWeightSum(100.0f);
        imgTextContentLayout.addView(img);
        imgTextContentLayout.addView(txtTitle);
        editLayout.addView(imgTextContentLayout);

        TextView txtMsg=new TextView(activity);
        txtMsg.setLayoutParams(txtImageContentLayoutLP);
        txtMsg.setText("Message :");
        txtMsg.setTextColor(Color.WHITE);
        txtMsg.setTextSize(20);
        txtMsg.setPadding(0, 15, 0, 0);


        editLayout.addView(txtMsg);

        final TextView tvMessageLimit=new TextView(activity);
        // Width 0 with weight 50, like the Tweet button, gives the counter and the button half of
        // the row each.
        tvMessageLimit.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                50.f));

        tvMessageLimit.setGravity(Gravity.CENTER);
        tvMessageLimit.setText("0");
        tvMessageLimit.setTextSize(20);
        tvMessageLimit.setTextColor(Color.WHITE);

        final Button btnTweet = new Button(activity);
        btnTweet.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                50.f));

        btnTweet.setText("Tweet");
        btnTweet.setTextSize(20);
        btnTweet.setBackgroundColor(Color.rgb(51,204,255)
        );
        btnTweet.setTextColor(Color.WHITE);


        LinearLayout CancelOkBtnLayoutLinear = new LinearLayout(activity);
        CancelOkBtnLayoutLinear.setLayoutParams(txtImageContentLayoutLP);
        imgTextContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        CancelOkBtnLayoutLinear.setWeightSum(100.0f);
        CancelOkBtnLayoutLinear.setGravity(Gravity.CENTER_VERTICAL);

        CancelOkBtnLayoutLinear.addView(tvMessageLimit);
        CancelOkBtnLayoutLinear.addView(btnTweet);

        final EditText editText = new EditText(activity);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        editText.setText(text);
        // Shows the characters left for the pre-filled text; for example, a 100-character message
        // shows "40".
        tvMessageLimit.setText("" + (140 - editText.getText().toString().length()));
        editText.setMaxLines(4);
        editText.setTextSize(20);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int balanceCount = (140 - editText.getText().toString().length());
                // Over the limit, for example 150 characters gives -10, the counter shows the
                // limit message in place of a number.
                if(balanceCount < 0)
                {
                    tvMessageLimit.setText("Message limit is 140 character.");
                    btnTweet.setEnabled(false);
                }
                else {
                    tvMessageLimit.setText("" + balanceCount);
                }

                // The button is enabled for any non-empty text within the limit, including
                // whitespace only; the click handler rejects that case.
                if(editText.getText().toString().length() == 0 || balanceCount < 0)
                    btnTweet.setEnabled(false);
                else
                    btnTweet.setEnabled(true);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnTweet.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the trimmed text, but the untrimmed text is what gets posted; the
                // dialog closes only after a post has started.
                if (editText.getText().toString().trim().length() != 0) {
                    postToTwitter(editText.getText().toString());
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(activity, "Blank message can not be tweeted.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        editLayout.addView(editText);
        editLayout.addView(CancelOkBtnLayoutLinear);
        btnTweet.requestFocus();

        // Keeps the keyboard hidden when the dialog opens, and focus goes to the Tweet button
        // instead of the edit box.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }

}
