// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the stand-in player
// always initialises, so none of the failures is ever reported).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, NETWORK_ERROR, INTERNAL_ERROR
}
