/*
 * Turns a string extra from the launching intent into a YouTube video id and plays it. onCreate
 * reads the extra under R.string.streamvideokey into both strVideoID and strUrl, then derives the
 * id from the URL's shape. Only a non-empty id leads to initializing the YouTubePlayerView with
 * this activity as listener. onInitializationSuccess then loads strVideoID, so the field must be
 * settled before initialize is called.
 */
package com.news.carindia.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.news.carindia.R;
import com.news.carindia.google.youtube.YouTubeFailureRecoveryActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Plays a YouTube video passed in the intent extras.
 **/
public class VideoPlayerActivity extends YouTubeFailureRecoveryActivity{
	String strVideoID="";
	Bundle bundle;
	String strUrl=null;

	public static String getYoutubeVideoId(String youtubeUrl){
		String video_id="";
		if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.contains("http")) {
			String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
			CharSequence input = youtubeUrl;
			Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				String groupIndex1 = matcher.group(7);
				if(groupIndex1!=null &&  groupIndex1.length()==11)
					video_id = groupIndex1;
				else
					video_id = "";	
			}
		}
		return video_id;
	}

	/**
	 * Extracts the video id from the src attribute of the first iframe in an HTML body.
	 */
	private String get_Videourl(String strBody){
		String strVideoId=null,tempbody=null;
		// Only the first iframe is examined, and a body without "<iframe" returns null.
		if(strBody!=null && strBody.contains("<iframe")){
			String splitA =strBody.substring(strBody.indexOf("<iframe"), strBody.indexOf("</iframe>")+9);
			if(splitA.contains("src")){
				tempbody=strBody.replace(splitA, "");
				// src value enclosed in double quotes
				String s=splitA.substring(splitA.indexOf("src"));
				strVideoId=s.substring(s.indexOf("src")+4, s.indexOf(" "));
				strVideoId=strVideoId.substring(strVideoId.lastIndexOf("/")+1,strVideoId.length()-1);
				
				if(strVideoId.contains("?"))
					strVideoId=strVideoId.replace(strVideoId.substring(strVideoId.indexOf("?")),"");
			}
			strVideoId.trim();
		}
		return strVideoId;
	}

	/**
	 * Reads the screen size.
	 */
	private void setupviews() {
		try {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a string starting with "v=" changes, to the part after the last "v=", so "v=abc" gives
	 * "abc"; a null argument comes back as null after the caught exception.
	 */
	public String extractURL(String url) {
		try {
			if (url.startsWith("v=")) {
				int ampersandPosition = url.lastIndexOf("v=");
				if (ampersandPosition != -1) {
					url = url.substring(ampersandPosition + 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	public String getVideoId(String video_url) {
		String video_id="";
		try {
			String expression = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch?v=)([^#&?]*).*$";
			CharSequence input = video_url;
			Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				video_id = matcher.group(1);
			}
		} catch (PatternSyntaxException ex) {
			ex.printStackTrace();
		}
		return video_id;
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.ytv_videoview);
	}

	/**
	 * Pressing back finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle inSavedInstance) {
		super.onCreate(inSavedInstance);
		setContentView(R.layout.activity_streamvideo);

		bundle = getIntent().getExtras();
		strVideoID = bundle.getString(getString(R.string.streamvideokey));
		strUrl = bundle.getString(getString(R.string.streamvideokey));
		try {


			if(strUrl!=null){
				// Other strings keep the last path segment, ending before the last "?", so
				// ".../embed/abcd?rel=0" gives "abcd"; without a "?" the final character is
				// dropped. An exception here leaves strVideoID as read.
				if(!strUrl.contains("youtu.be") ){
					if(strVideoID!=null){
						if(strVideoID.contains("?") )
							strVideoID = strVideoID.substring(strVideoID.lastIndexOf("/")+1, strVideoID.lastIndexOf("?"));
						else
							strVideoID = strVideoID.substring(strVideoID.lastIndexOf("/")+1,strVideoID.length()-1);
					}
				}
				else if(strUrl!=null){					
					try{						
						// Text before the link is cut because the pattern is anchored at http, and
						// "</p>" is removed so it is not captured into the id.
						if(strUrl.contains("https://youtu.be/")){
							int index = strUrl.indexOf("https://youtu.be/");
							strUrl = strUrl.substring(index);
							if(strUrl.contains("</p>"))
								strUrl = strUrl.replaceAll("</p>","");
							strVideoID = getVideoId(strUrl);
						}
					}catch (PatternSyntaxException patternSyntaxException){
						patternSyntaxException.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if(strVideoID != null && !strVideoID.isEmpty())
			{
				setupviews();
				YouTubePlayerView youtubePlayerView = (YouTubePlayerView)findViewById(R.id.ytv_videoview);
				youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player resumes its saved state, so the video is loaded only on a fresh
		// initialization.
		if(!wasRestored) {
			try{
				player.loadVideo(strVideoID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
