/*
 * Draws reply rows for a feed with the same row layout that feeds use. Each row puts the replier
 * name, reply text and time into the feed title, description and days-ago views. It hides the
 * picture and the reply and share buttons that a feed row shows.
 */
package com.elberia.missionkashmir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elberia.beans.FeedRepliesBean;

import java.util.ArrayList;

public class RepliesAdapter extends ArrayAdapter<FeedRepliesBean> {

	private Context ctx;
	private int resource;

	public RepliesAdapter(Context context, int textViewResourceId,
			ArrayList<FeedRepliesBean> objects) {
		super(context, textViewResourceId, objects);
		ctx = context;
		// The layout id is kept because getView inflates it itself instead of relying on
		// ArrayAdapter's default row.
		resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row from resource.
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with attachToRoot false gives the row the parent's layout params without
		// adding it to the parent.
		View view = inflater.inflate(resource, parent, false);
		TextView replier = (TextView) view.findViewById(R.id.tvFeedTitle);
		TextView reply_time = (TextView) view.findViewById(R.id.tvDaysAgo);
		TextView reply_text = (TextView) view.findViewById(R.id.tvFeedDescription);

		FeedRepliesBean objBean = getItem(position);
		replier.setText(objBean.getRepliername());
		reply_text.setText(objBean.getReplytext());
		reply_time.setText(objBean.getReplytime());
		// a reply has no picture and no reply or share of its own
		view.findViewById(R.id.feedImage).setVisibility(View.GONE);
		view.findViewById(R.id.btnReply).setVisibility(View.GONE);
		view.findViewById(R.id.btnShare).setVisibility(View.GONE);
		return view;
	}
}
