// Stand-in for the YouTube Android Player API's YouTubePlayer: plays nothing, records the id of
// the video last loaded.
package com.google.android.youtube.player;

public class YouTubePlayer {
    public String videoId;

    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
