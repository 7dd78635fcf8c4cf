package com.garravik.lessons;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.avid.excel2007.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Main screen: a list of lessons on one side and a shared container that shows content, about, web
 * or video views.
 */
public class main extends Activity {
	private static String TAG = "main";

	// Lista de videos
	ListVideosAdapter videosAdapter;
	ArrayList<Video> videos = new ArrayList<Video>();

	// Video que se mostrara en el VideoView
	Video videoSelected;

	// Clases que administraran las ventas de interticial
	AdMobSetup adsAdMob;
	FacebookAdSetup adsFacebook;

	// Listas con las imagenes y los nombres de los videos
	int[] videoImages = new int[] { R.drawable.video_1_1, R.drawable.video_1_2,
			R.drawable.video_1_3, R.drawable.video_1_4,
			R.drawable.video_2_1, R.drawable.video_2_2,
			R.drawable.video_2_3, R.drawable.video_3_1,
			R.drawable.video_3_2, R.drawable.video_3_3,
			R.drawable.video_3_4, R.drawable.video_4_1,
			R.drawable.video_4_2, R.drawable.video_4_3,
			R.drawable.video_4_4, R.drawable.video_4_5,
			R.drawable.video_5_1, R.drawable.video_5_2,
			R.drawable.video_6_1, R.drawable.video_6_2,
			R.drawable.video_6_3 };

	String[] videoNames = new String[] {
			"1.1 Explore the UI and the Ribbon",
			"1.2 Customize the Quick Access Toolbar",
			"1.3 Navigate and Select in Excel",
			"1.4 Enter Data and Save a Workbook", "2.1 Create Basic Formulas",
			"2.2 Calculate with Functions",
			"2.3 Copy Formulas and Functions", "3.1 Manipulate Data",
			"3.2 Working with Cells, Columns, and Rows",
			"3.3 Search for Data in a Worksheet",
			"3.4 Spell Check a Worksheet", "4.1 Modify Fonts",
			"4.2 Add Borders and Color to Cells",
			"4.3 Change Column Width and Row Height",
			"4.4 Apply Number Formats", "4.5 Using Styles",
			"5.1 Print Workbook Contents Using Default Print Options",
			"5.2 Setting Page Breaks", "6.1 Format Worksheet Tabs ",
			"6.2 Manage Worksheets in a Workbook",
			"6.3 Manage the View of Large Worksheets" };

	String[] videoFileNames = new String[] { "excel2007basic_1_1.mp4",
			"excel2007basic_1_2.mp4", "excel2007basic_1_3.mp4",
			"excel2007basic_1_4.mp4", "excel2007basic_2_1.mp4",
			"excel2007basic_2_2.mp4", "excel2007basic_2_3.mp4",
			"excel2007basic_3_1.mp4", "excel2007basic_3_2.mp4",
			"excel2007basic_3_3.mp4", "excel2007basic_3_4.mp4",
			"excel2007basic_4_1.mp4", "excel2007basic_4_2.mp4",
			"excel2007basic_4_3.mp4", "excel2007basic_4_4.mp4",
			"excel2007basic_4_5.mp4", "excel2007basic_5_1.mp4",
			"excel2007basic_5_2.mp4", "excel2007basic_6_1.mp4",
			"excel2007basic_6_2.mp4", "excel2007basic_6_3.mp4" };

	/**
	 * Only the first three lessons have raw resources here, which is why the loop below splits at
	 * the length of this array.
	 */
	int[] videoIds = new int[] { R.raw.excel2007basic_1_1,
			R.raw.excel2007basic_1_2, R.raw.excel2007basic_1_3 };
	
	// Number to track what ads show in the ads method, first display the ads from Admob and next EVERY other time display ads from FB
	int increNum = 0;

	/** Called when the activity is first created. **/
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Setup AdMob ads, load the interstitial helper with AdMob
		adsAdMob = AdMobSetup.getAdsInstance(this);

		// Setup facebook ads, load the interstitial helper with Facebook
		adsFacebook = FacebookAdSetup.getAdsInstance(main.this);
		
		try {
			// Loading the names and paths of the videos in a "list" so we can
			// display in a listview
			for (int i = 0; i < videoFileNames.length; i++) {

				// Adding an image and path to the videos video array
				// Access the local ones (raw resources)
				Video video;

				// Indexes 0 to 2 play bundled raw videos. Every other lesson is fetched from the
				// server by its file name. The name, image and file name arrays must stay the same
				// length and in the same order.
				if (i < videoIds.length) {
					video = new Video(videoNames[i], videoIds[i], main.this, videoImages[i]);
				} else {
					// Online ones
					String name = videoFileNames[i];
					video = new Video(videoNames[i],
							"http://media.example/mobile/excel2007/"
									+ name, name, main.this, videoImages[i]);
				}

				videos.add(video);
			}

		} catch (Exception e) {
			// One failing entry stops the loop, so the list keeps only the videos added before it.
			Log.w("Lista de videos", e);
		}

		// Add action listeners to Button objects
		try {

			// Add content button
			Button buttonContent = findViewById(R.id.button_content);

			buttonContent.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Get the content layout
						LinearLayout visualizer = findViewById(R.id.visualizador);
						// The inflated view is not attached to a parent yet, and it is added only
						// after the container has been cleared.
						ScrollView contentView = (ScrollView) getLayoutInflater()
								.inflate(R.layout.content_view, null);

						// Add the content to the view
						visualizer.removeAllViews();
						TextView tv = contentView.findViewById(R.id.content_text);
						tv.setText(readFile("content.txt"));
						visualizer.addView(contentView);
						
						//Show the ad
						showInterstitialAd();
						
					} catch (Exception e) {
						Log.w("buttonContent OnClick", e);
					}
				}

			});

			// About Button
			Button buttonAbout = findViewById(R.id.button_about);

			buttonAbout.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Get the content layout
						LinearLayout visualizer = findViewById(R.id.visualizador);
						RelativeLayout aboutView = (RelativeLayout) getLayoutInflater()
								.inflate(R.layout.about_us, null);

						// Add the content to the view
						visualizer.removeAllViews();
						visualizer.addView(aboutView);
						
						//Display the ad
						showInterstitialAd();
					} catch (Exception e) {
						Log.w("buttonAbout onClick", e);
					}
				}

			});

			// Add more videos button
			Button buttonMoreVideos = findViewById(R.id.button_more_videos);

			buttonMoreVideos.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Get the content layout
						LinearLayout visualizer = findViewById(R.id.visualizador);
						// inflater
						LayoutInflater inflater = getLayoutInflater();
						visualizer.removeAllViews();
						// webview
						WebView moreVideos = (WebView) inflater.inflate(
								R.layout.lessons_online, null);
						moreVideos.loadUrl("http://www.media.example");
						visualizer.addView(moreVideos);
						
						//Display the ad
						showInterstitialAd();
						
					} catch (Exception e) {
						Log.w("buttonMoreVideos onClick", e);
					}
				}

			});

		} catch (Exception e) {
			Log.w("Botones", e);
		}

		// ------------------------
		// Setting up the ListView
		// ------------------------
		try {
			ListView lv = findViewById(R.id.lista);

			// The adapter holds the same list object, so changes to a Video show up after
			// notifyDataSetChanged.
			videosAdapter = new ListVideosAdapter(getApplicationContext(),
					videos);

			lv.setAdapter(videosAdapter);

			lv.setTextFilterEnabled(true);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// Get the content layout
						LinearLayout visualizer = findViewById(R.id.visualizador);
						// video
						final VideoView video = (VideoView) getLayoutInflater()
								.inflate(R.layout.video, null);

						// Add the layout with the video
						visualizer.removeAllViews();
						visualizer.addView(video);

						// Get the video that was selected
						final Video currentVideo = videos.get(position);

						// Change the video selected so in the onActivityResult
						// the correction is done with the right video
						videoSelected = currentVideo;

						// The time label of the selected list row
						final TextView videoTime = view
								.findViewById(R.id.video_time);

						
						// Redraws the rows so the loading icon and text set on the Video become
						// visible. It is also used to show the state after a failed download.
						final Runnable showImageDownload = new Runnable() {
							public void run() {

								videosAdapter.notifyDataSetChanged();

							}
						};
						
						// Run in a thread, this will happen when the video is
						// ready to be play
						final Runnable action = new Runnable() {
							// Must run on the UI thread because it touches views and starts an
							// activity.
							public void run() {
								// Refresh the videos list so the video time is
								// up to date
								videosAdapter.notifyDataSetChanged();

								// Video time
								videoTime.setText(currentVideo.getTime());

								// Media controller
								Uri videoUri = currentVideo.getUri();

								MediaController mediaController = new MediaController(
										video.getContext());
								video.setMediaController(mediaController);

								// Change the video that we want the view to
								// show
								video.setVideoURI(videoUri);

								// Start the fullscreen view
								Intent full = new Intent(getBaseContext(),
										FullScreenActivity.class);

								// Send the uri of the video so we can display
								// it
								// on fullscreen
								full.putExtra("uri", currentVideo.getUri());

								// Send the time of the video
								// Once we go back to the view we can start the
								// video in the current time
								full.putExtra("tiempo",
										video.getCurrentPosition());

								// We pass the current position that we got and
								// we get the new position in the
								// onActivityResult
								startActivityForResult(full, 1);
							}
						};

						// If the video is already downloaded we'll start the
						// video, if not we download it
						if (!currentVideo.isDownloaded()) {
							// ------------
							// Download the video
							// ------------

							// Thread to download
							Thread thread = new Thread() {
								public void run() {
									// These fields are changed from the background thread and then
									// read on the UI thread after the runnable is posted.
									currentVideo.setTime("Downloading...");
									currentVideo.setImageID(R.drawable.cargando);

									// Show the loading icon
									runOnUiThread(showImageDownload);

									// Download
									currentVideo.download();

									// Run the action only if the download succeeded
									if (currentVideo.isDownloaded())
										runOnUiThread(action);
									else {
										// Show missing icon
										runOnUiThread(showImageDownload);
									}

								}
							};

							// Start the thread
							thread.start();
						} else {
							// Run thge action
							runOnUiThread(action);
						}
					} catch (Exception e) {
						Log.w("Lista de videos onItemClick", e);
					}
				}

			});
		} catch (Exception e) {
			Log.w("Lista de videos", e);
		}
		
		// About us page by default
		LinearLayout visualizer = findViewById(R.id.visualizador);
		RelativeLayout aboutView = (RelativeLayout) getLayoutInflater().inflate(R.layout.about_us, null);
		visualizer.removeAllViews();
		visualizer.addView(aboutView);

	}

	// The VideoView gets the position where we stopped, this activity is called
	// when we finished viewing the video
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Change the position
		if(videoSelected != null){
			// This assumes the inflated video layout uses the id R.id.video. data may be null if
			// the full-screen activity ends without setting a result.
			VideoView video = findViewById(R.id.video);
			Bundle extras = data.getExtras();
			video.seekTo(extras.getInt("tiempo"));
		}
	}

	// Method to display an ad
	// Switching between AdMob and Facebook ads on each call
	public void showInterstitialAd() {
		// Alternates between the ad providers. AdMob is used first, then Facebook, then AdMob
		// again, so the calls run 0 then 1 then 0.
		if (increNum == 0) {
			increNum++;
			adsAdMob.showInterstitialAd();
		} else {
			increNum = 0;
			adsFacebook.showInterstitialAd();
		}
	}
	
	// Method to read a file from the assets folder
	public String readFile(String filename){
        // Returns an empty string when the asset is missing or unreadable. Each line gets a
        // trailing newline, so "a" followed by "b" becomes "a\nb\n".
        String r = "";
        AssetManager assetManager = getAssets();
        InputStream in = null;
        
        try{
        	in = assetManager.open(filename);
        	if( in != null ) {
        		InputStreamReader inputStreamReader = new InputStreamReader(in); 
        		BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
        		String temp = null;
        		while(( temp = bufferedReader.readLine()) != null)
        		    r += temp + "\n";
        	}
        	 
        } catch(Exception e) {
            Log.w("readFile", e);
        } finally{
        	// Closing the stream
        	if( in != null ) {
            	try{
            		in.close();
            	} catch (IOException ioex){
            		Log.w("readFile onClose", ioex);
            	}
        	}
        }
        
        return r;        
    }

}
