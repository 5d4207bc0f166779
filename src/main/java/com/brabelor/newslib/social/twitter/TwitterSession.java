/*
 * Writes the token, its secret and the screen name together in one edit under the private
 * "twitter_session" preferences file. resetAccessToken clears that entire file, so all three
 * values are removed at once.
 */
package com.brabelor.newslib.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/**
 * Keeps the Twitter access token and the user's screen name in SharedPreferences.
 */
public class TwitterSession {

    SharedPreferences sharedPref;

    public TwitterSession(Context context) {
        sharedPref = context.getSharedPreferences("twitter_session", Context.MODE_PRIVATE);
    }

    public void storeAccessToken(AccessToken accessToken, String username) {
        sharedPref.edit().putString("auth_key", accessToken.getToken())
                .putString("auth_secret_key", accessToken.getTokenSecret())
                .putString("user_name", username).commit();
    }

    public void resetAccessToken() {
        sharedPref.edit().clear().commit();
    }

    public String getUsername() {
        // An empty string, not null, comes back when no name has been stored.
        return sharedPref.getString("user_name", "");
    }

    public AccessToken getAccessToken() {
        String token = sharedPref.getString("auth_key", null);
        String tokenSecret = sharedPref.getString("auth_secret_key", null);
        // Both halves must be stored. Before any store, or after a reset, null is returned instead
        // of a partial token.
        return (token != null && tokenSecret != null) ? new AccessToken(token, tokenSecret) : null;
    }
}
