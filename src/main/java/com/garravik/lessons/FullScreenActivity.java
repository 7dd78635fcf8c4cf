/*
 * Plays a video full screen, taking its uri and start position from the launching intent's extras.
 * When the user goes back, it returns the current playback position to the caller as the activity
 * result.
 */
package com.garravik.lessons;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.avid.excel2007.R;

public class FullScreenActivity extends Activity {


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.full_screen);

		
		final Button boton = findViewById(R.id.button_back);
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		Bundle parametros = getIntent().getExtras();

		
		// Without extras no video is set up or started.
		if (parametros != null) {
			VideoView video;
			MediaController controller;
			video = findViewById(R.id.video_full_screen);
			controller = new MediaController(video.getContext());
			video.setMediaController(controller);

			Uri uri = (Uri) parametros.get("uri");
			video.setVideoURI(uri);

			// Milliseconds; getInt gives 0 when the key is absent, so playback starts at the
			// beginning.
			int tiempo = parametros.getInt("tiempo");
	
			video.seekTo(tiempo);
			video.start();

		}

	}

	/**
	 * Does not call super; it puts the position into the launching intent, returns that intent
	 * with result code 1, and finishes.
	 */
	public void onBackPressed() {

        Intent intent = getIntent();
        VideoView video = findViewById(R.id.video_full_screen);

        intent.putExtra("tiempo", video.getCurrentPosition());
        setResult(1, intent);

        finish();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}
