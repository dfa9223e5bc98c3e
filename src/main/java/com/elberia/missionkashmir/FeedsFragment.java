/*
 * Fetches all feeds from the service in a background task, turns the JSON array into
 * RescueFeedBean objects and gives them to RescueFeedAdapter for the list. The parsed list stays
 * in the feeds field, so a tap can pass the chosen bean to FeedDetailActivity. Each load also
 * resets the static bmImages array to one empty slot per feed. FeedsTest shows those slots being
 * filled as pictures arrive and reused when a row is drawn again.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elberia.beans.RescueFeedBean;
import com.elberia.common.ConsumeServices;
import com.elberia.common.WebUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsFragment extends Fragment {

	// Pictures of the feeds, one slot per feed, kept once downloaded
	public static Bitmap[] bmImages = new Bitmap[0];
	private ListView lvFeeds;
	/**
	 * Stays null until a load succeeds; without an adapter the list has no rows, so no tap can
	 * reach it before then.
	 */
	private ArrayList<RescueFeedBean> feeds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feeds, container, false);
		lvFeeds = (ListView) view.findViewById(R.id.lvFeeds);

		// Opens the tapped feed with its replies
		lvFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getActivity(), FeedDetailActivity.class);
				// position indexes feeds directly, which holds because the adapter was built from
				// this same list.
				i.putExtra("feed", feeds.get(position));
				startActivity(i);
			}
		});

		// The load starts every time the view is created, so a recreated fragment fetches the
		// feeds again.
		new LoadFeeds().execute();
		return view;
	}

	/**
	 * Task Responsible to Retrieve All Feeds
	 */
	private class LoadFeeds extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				ConsumeServices cs = new ConsumeServices();
				// On any failure result stays empty, and new JSONArray("") then throws
				// JSONException in onPostExecute, so the list is left without an adapter.
				result = cs.doGet(WebUrl.GET_ALL_FEEDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// onPostExecute runs on the UI thread, which is why parsing and setAdapter happen
				// here rather than in doInBackground.
				JSONArray arr = new JSONArray(result);
				feeds = new ArrayList<RescueFeedBean>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject feed = arr.getJSONObject(i);
					RescueFeedBean objBean = new RescueFeedBean();
					// getString throws JSONException when a key is missing, which abandons the
					// whole list rather than just that feed.
					objBean.setFeedid(feed.getString("feedid"));
					objBean.setFeedTitle(feed.getString("feedbyname"));
					objBean.setFeedDesc(feed.getString("feed"));
					objBean.setImage(feed.getString("imagepath"));
					objBean.setType(feed.getString("type"));
					objBean.setDaysAgo(feed.getString("creationtime"));
					feeds.add(objBean);
				}
				// Reallocated after every load so slot i always matches feed i; bitmaps from an
				// earlier load are dropped.
				bmImages = new Bitmap[feeds.size()];
				lvFeeds.setAdapter(new RescueFeedAdapter(getActivity(), R.layout.activity_adapterrescue_feed, feeds));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
