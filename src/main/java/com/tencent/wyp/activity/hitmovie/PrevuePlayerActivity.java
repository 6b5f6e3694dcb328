/*
 * Plays one video from the video_path extra in a VideoView with system media controls. The source
 * is set in onStart, and once it is prepared onPrepared seeks to videoPosition.
 * onConfigurationChanged saves that position before switching the window between fullscreen
 * (landscape) and normal (portrait). The activity ends when playback completes or the close view
 * is tapped, and errors are shown as a toast.
 */
package com.tencent.wyp.activity.hitmovie;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.wyp.R;

public class PrevuePlayerActivity extends Activity implements
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, View.OnClickListener {

	private static final String TAG = "PrevuePlayerActivity";
	private String path = "";
	private VideoView mVideoView;
	private MediaController mMediaController;
	/**
	 * Playback position in milliseconds, captured at the last configuration change; 0 means start
	 * from the beginning.
	 */
	private int videoPosition = 0;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prevue_player);
		path = getIntent().getStringExtra("video_path");
		findViewById(R.id.tv_finish_activity_prevue_play).setOnClickListener(this);

		mVideoView = (VideoView) findViewById(R.id.videoView_prevue);
		mMediaController = new MediaController(this);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_finish_activity_prevue_play:
				finish();
				break;
		}
	}

	@Override protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the activity sets the video source again.
		loadVideo();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// The position is read before the new configuration is applied; this callback runs only
		// when the activity handles the change itself instead of being recreated.
		videoPosition=mVideoView.getCurrentPosition();
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreen(true);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreen(false);
		}
	}

	@Override public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override public void onPrepared(MediaPlayer mp) {
		mp.seekTo(videoPosition);
		// A fresh load (position 0) plays automatically; a restored position, such as 42000 ms
		// after a rotation, is sought to but left paused.
		if(videoPosition==0){
			mp.start();
		}else{
			mp.pause();
		}
	}

	@Override public boolean onError(MediaPlayer mp, int what, int extra) {
		String err = "未知错误";
		switch (what) {
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				err = "媒体服务终止";
				break;
		}
		Toast.makeText(this, err, Toast.LENGTH_LONG).show();
		// Returning true marks the error as handled, so the completion listener is not called and
		// the activity stays open with the toast.
		return true;
	}

	private void loadVideo() {
		Uri video = null;
		try {
			// A null path makes Uri.parse throw; the exception is logged and nothing plays.
			video = Uri.parse(path);
			mVideoView.setVideoURI(video);
		}catch (Exception ex){
			Log.e(TAG, ex.getMessage()+"播放预告片出错");
		}
	}

	private void fullscreen(boolean enable){
		WindowManager.LayoutParams WMlp;
		// Fullscreen is toggled through both the FLAG_FULLSCREEN bit in the window attributes and
		// FLAG_LAYOUT_NO_LIMITS, which lets the layout extend past the screen decorations.
		if(enable){
			WMlp = getWindow().getAttributes();
			WMlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(WMlp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			WMlp = getWindow().getAttributes();
			WMlp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(WMlp);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
}
