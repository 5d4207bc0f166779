/*
 * Gives player screens one handler for a failed player start: a dialog shows the error reason,
 * Close dismisses it, and Retry starts the same provider again with this activity as listener, so
 * a further failure comes back here.
 */
package com.news.carindia.google.youtube;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: when the player fails to initialise, it shows the error and offers
 * to retry.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        new AlertDialog.Builder(this).setMessage("Could not play the video: " + errorReason)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing this activity again means a new failure reopens the dialog, so
                        // Retry can be pressed any number of times.
                        getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", YouTubeFailureRecoveryActivity.this);
                    }
                }).setNegativeButton("Close", null).show();
    }

    /**
     * Subclasses return the provider they first initialised; Retry restarts whatever this returns.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
