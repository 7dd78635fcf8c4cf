/*
 * Adapts a list of Video objects to row_videos rows that show each video's name, duration text,
 * and either an image or a progress spinner. The item id is the row position.
 */
package com.garravik.lessons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avid.excel2007.R;

import java.util.ArrayList;

public class ListVideosAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Video> videos = new ArrayList<>();
	
	public ListVideosAdapter(Context context, ArrayList<Video> videos){
		this.context = context;
		// Keeps the caller's list and does not copy it, so the caller's changes to it show up
		// here.
		this.videos = videos;
	}
	
	public int getCount(){
		return videos.size();
	}
	
	public Object getItem(int position){
		return videos.get(position);
	}
	
	public long getItemId(int position){
		return position;
	}
	
	public View getView(int position, View view, ViewGroup parent){
		View v = view;
		// Reuses a recycled row when one is given; otherwise it inflates a new row.
		if(v == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.row_videos, null);
		}
		
		TextView nombrevideo = v.findViewById(R.id.video_name);
		TextView tiempovideo = v.findViewById(R.id.video_time);
		ImageView imagenvideo = v.findViewById(R.id.video_image);
		ProgressBar loading = v.findViewById(R.id.progress_bar);
	
		// The cargando drawable id marks a video as loading, so the spinner replaces the image for
		// that row.
		if(videos.get(position).getImageID() == R.drawable.cargando){
			imagenvideo.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
		}
		else{
			imagenvideo.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			imagenvideo.setImageResource(videos.get(position).getImageID());
		}
			
		
		nombrevideo.setText(videos.get(position).getNombre());
		// Shows "Download" until the video's duration has been read, then minutes and zero-padded
		// seconds, for example 3:07.
		tiempovideo.setText(videos.get(position).getTime());
	
		
		
		return v;
	}
	
	

}
