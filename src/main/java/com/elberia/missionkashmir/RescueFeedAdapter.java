/*
 * Turns RescueFeedBean items into list rows. Each call inflates a new row, fills in the title,
 * description and age, and wires up the reply and share buttons. Row images are looked up first in
 * FeedsFragment.bmImages by row position. On a miss, a GetImage task downloads the image and
 * stores the bitmap back under the same position, so later getView calls for that row reuse it.
 * That array must therefore hold at least as many slots as the feed list has items. Reply opens
 * AddReply_activity carrying the feed id and title, and share sends the title and description as
 * plain text.
 */
package com.elberia.missionkashmir;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elberia.beans.RescueFeedBean;
import com.elberia.common.WebUrl;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class RescueFeedAdapter extends ArrayAdapter<RescueFeedBean>{

	ArrayList<RescueFeedBean> feeds;
	Activity ctx;
	int pos;

	public RescueFeedAdapter(Activity context, int textViewResourceId,
			ArrayList<RescueFeedBean> objects) {
		super(context, textViewResourceId, objects);
		ctx = context;
		feeds = objects;
	}
	
	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.activity_adapterrescue_feed, parent, false);
		TextView feed_title = (TextView) view.findViewById(R.id.tvFeedTitle);
		TextView days_ago = (TextView) view.findViewById(R.id.tvDaysAgo);
		LinearLayout btnReply = (LinearLayout) view.findViewById(R.id.btnReply);
		LinearLayout btnShare = (LinearLayout) view.findViewById(R.id.btnShare);
		ImageView feedImage = (ImageView) view.findViewById(R.id.imgFeed);
		ImageView imgHelp = (ImageView) view.findViewById(R.id.imgHelp);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.feedImageProgress);
		RelativeLayout imageFeed = (RelativeLayout) view.findViewById(R.id.feedImage);
		
		final RescueFeedBean objBean = feeds.get(position);
		// An empty image path hides the whole image container. Otherwise a type of "0" also shows
		// the help marker.
		if(!objBean.getImage().equals("")) {
			pos = position;
			if(objBean.getType().equals("0"))
				imgHelp.setVisibility(View.VISIBLE);
			// A cached bitmap is shown at once with the spinner hidden. A miss starts a download
			// and leaves the spinner to GetImage.
			if(FeedsFragment.bmImages[position] != null) {
				feedImage.setImageBitmap(FeedsFragment.bmImages[position]);
				feedImage.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
			}
			else{
				new GetImage(pb,feedImage,position).execute(new String[] { objBean.getImage() });
				imageFeed.setVisibility(View.VISIBLE);
			}
			
		} 
		else {
			imageFeed.setVisibility(View.GONE);
		}
		TextView feed_desc = (TextView) view.findViewById(R.id.tvFeedDescription);
		
		feed_title.setText(objBean.getFeedTitle());
		feed_desc.setText(objBean.getFeedDesc());
		days_ago.setText(objBean.getDaysAgo());
		
		btnReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    Bundle b=new Bundle();
	            b.putString("feedid", objBean.getFeedid());
	            b.putString("feedbyname", objBean.getFeedTitle());
				Intent i = new Intent(ctx, AddReply_activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				ctx.startActivity(i);
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "SAVE KASHMIR");
				// For example, a title "Camp 3" and description "Need water" are shared as "Camp 3
				// says - Need water".
				intent.putExtra(Intent.EXTRA_TEXT, objBean.getFeedTitle()+" says - "+objBean.getFeedDesc());
				 ctx.startActivity(Intent.createChooser(intent, "Share via"));
			}
		});
		
		return view;
	}	

	/**
	 * The bitmap is decoded off the UI thread into the bm field, and onPostExecute reads that
	 * field on the UI thread. The returned string is "true" only when no exception was thrown, and
	 * null otherwise.
	 */
	private class GetImage extends AsyncTask<String, Void, String> {
		ImageView img;
		int position;
		Bitmap bm;
		ProgressBar progressBar;
		public GetImage(ProgressBar pb,ImageView img,int pos) {
			this.img = img;
			this.position = pos;
			this.progressBar = pb;
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
		try {
			// The first character of the path is dropped, so "/img/a.jpg" is fetched from
			// WS_BASE_URL followed by "img/a.jpg".
			URL url = new URL(WebUrl.WS_BASE_URL+params[0].substring(1));
			InputStream in = url.openConnection().getInputStream();
		    // decodeStream yields null for data it cannot decode, which leaves bm null even though
		    // result becomes "true".
		    bm = BitmapFactory.decodeStream(in);
		    in.close();
			result = "true";
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	return result;
	} 
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The check is on bm rather than result. On failure the spinner stays visible and nothing
		// is cached, so the row tries again the next time getView runs for it.
		if(bm!=null){
			progressBar.setVisibility(View.GONE);
			img.setImageBitmap(bm);
			// cache the downloaded bitmap so the row can reuse it
			FeedsFragment.bmImages[position] = bm;
			img.setVisibility(View.VISIBLE);
	        }
		}
	}

}
