/*
 * Streams one video from a fixed base address, taking the file name from the launching Intent's
 * "VideoString" extra, and gives it playback controls.
 */
package com.mitavio.solutionastrology;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mitavio.solutionastrology.util.ExceptionHandler;

public class MainActivity extends Activity {
	private static final String TAG="MainActivity";
	VideoView videoView;
	String VideoString;
	String BaseVideoUrl;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_main);
		BaseVideoUrl="http://media.example/androidVidFolder/";
		// The extra is appended to the base with no separator, so it must be the path under that
		// folder, e.g. "clip.mp4".
		VideoString=getIntent().getExtras().getString("VideoString");
		videoView = (VideoView) findViewById(R.id.videoView1);
		Log.d(TAG,BaseVideoUrl+VideoString);
		videoView.setVideoURI(Uri.parse(BaseVideoUrl+VideoString));
		videoView.start();
		// The controls are attached after start(), so playback does not wait for them.
		videoView.setMediaController(new MediaController(this));
		videoView.requestFocus();
		
	}

}
