/*
 * Shows one feed passed in the serializable "feed" extra: its title in the action bar and header,
 * and its description. Reply opens the reply screen with the feed id and title and then closes
 * this one, and Share sends the title and description as plain text through a chooser. onCreate
 * starts LoadReplies, which fetches the replies for this feed id, parses a JSON array into
 * FeedRepliesBean objects and binds them to the list. The list stays hidden until Load Replies is
 * pressed; that button and Hide Replies swap the description and the list.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elberia.beans.FeedRepliesBean;
import com.elberia.beans.RescueFeedBean;
import com.elberia.common.ConsumeServices;
import com.elberia.common.Utility;
import com.elberia.common.WebUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailActivity extends ActionBarActivity {

	private ActionBarDrawerToggle drawerToggle;
	private ActionBar actionBar;
	private CharSequence drawerTitle;
	private CharSequence fragTitle;
	private TextView tvFeedbyname, tvFeedContent;
	/**
	 * Rebuilt on every LoadReplies run; objRepliesBean below holds only the bean being filled in
	 * the current loop pass.
	 */
	private ArrayList<FeedRepliesBean> replies;
	private RescueFeedBean objFeedBean;
	private FeedRepliesBean objRepliesBean;
	private Button btnLoadReplies, btnHideReplies;
	private ListView lvReplies;
	private LinearLayout btnReply, btnShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the action bar overlay the content
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_feed_detail);

		// Reading data from previous activity
		// to know which feed is to be displayed on this page.
		objFeedBean = (RescueFeedBean) getIntent().getExtras().getSerializable("feed");

		// For a feed title "ab" this gives " HELP AB", and the same text becomes the drawer and
		// fragment titles.
		String title = " HELP " + objFeedBean.getFeedTitle().toUpperCase();
		setTitle(title);
		actionBar = getSupportActionBar();
		drawerTitle = title;
		fragTitle = title;

		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500"))); // it
																								// will
																								// set
																								// color
																								// if
																								// screen
																								// size
																								// is
																								// small
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		tvFeedbyname = (TextView) findViewById(R.id.tvFeedbyname);
		tvFeedContent = (TextView) findViewById(R.id.tvFeedContent);
		tvFeedbyname.setText(objFeedBean.getFeedTitle().toUpperCase());
		tvFeedContent.setText(objFeedBean.getFeedDesc());
		btnLoadReplies = (Button) findViewById(R.id.bntLoadReplies);
		btnHideReplies = (Button) findViewById(R.id.bntHideReplies);
		lvReplies = (ListView) findViewById(R.id.lvReplies);
		// The list starts hidden, but LoadReplies runs anyway, so the replies are usually ready by
		// the time the user shows them.
		lvReplies.setVisibility(View.GONE);

		// Reply Button Click
		// It will Navigate to Add Replies activity
		btnReply = (LinearLayout) findViewById(R.id.btnReplyFeed);

		// Share Button Click
		// Sharing feeds functionality
		btnShare = (LinearLayout) findViewById(R.id.btnShareFeed);

		// Reply Button Click
		btnReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("feedid", objFeedBean.getFeedid());
				b.putString("feedbyname", objFeedBean.getFeedTitle());
				Intent i = new Intent(FeedDetailActivity.this, AddReply_activity.class);
				// Because this activity finishes right after starting the reply screen, pressing
				// back there does not return to this detail view.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				startActivity(i);
				finish();
			}

		});

		// Share Button Click
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "SAVE KASHMIR");
				// A title "X" and description "Y" are shared as "X says - Y".
				intent.putExtra(Intent.EXTRA_TEXT, objFeedBean.getFeedTitle() + " says - " + objFeedBean.getFeedDesc());
				startActivity(Intent.createChooser(intent, "Share via"));
			}

		});

		// Load Replies Button Click
		// Shows the Replies
		btnLoadReplies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Load and Hide mirror each other: exactly one of the two buttons is visible, and
				// the description and the list swap visibility.
				btnLoadReplies.setVisibility(View.GONE);
				tvFeedContent.setVisibility(View.GONE);
				lvReplies.setVisibility(View.VISIBLE);
				btnHideReplies.setVisibility(View.VISIBLE);
			}
		});

		// Hide Replies Button Click
		// Hides the Replies
		btnHideReplies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLoadReplies.setVisibility(View.VISIBLE);
				tvFeedContent.setVisibility(View.VISIBLE);
				lvReplies.setVisibility(View.GONE);
				btnHideReplies.setVisibility(View.GONE);
			}
		});
		
		// Load The Replies
		// That are Added by
		// People
		new LoadReplies().execute();
	}

	/**
	 * Task Responsible to Retrieve Replies of the Currently Opened Feed
	 */
	private class LoadReplies extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// Starting from "" rather than null means a failed request reaches onPostExecute as
			// "", which new JSONArray rejects with a JSONException, so the failure message still
			// shows.
			String result = "";

			try {
				// Consuming Webservices
				ConsumeServices cs = new ConsumeServices();
				result = cs.doGet(WebUrl.GET_FEED_DETAIL + objFeedBean.getFeedid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println(result);
			try {
				// A reply that is not an array, or an element missing any of the five keys, throws
				// JSONException. The adapter is then never set, and the user sees the retry
				// message, even though some beans may already be in replies.
				JSONArray arr = new JSONArray(result);
				replies = new ArrayList<FeedRepliesBean>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject reply = (JSONObject) arr.get(i);
					System.out.println(reply);
					objRepliesBean = new FeedRepliesBean();
					objRepliesBean.setRepliername(reply.getString("repliername").toUpperCase());
					objRepliesBean.setReplyby(reply.getString("replyby"));
					objRepliesBean.setFeedid(reply.getString("feedid"));
					objRepliesBean.setReplytext(reply.getString("replytext"));
					objRepliesBean.setReplytime(reply.getString("replytime"));
					replies.add(objRepliesBean);
				}

				// Adaptor Responsible to get each reply
				// on the List of replies
				RepliesAdapter adaptor = new RepliesAdapter(getApplicationContext(), R.layout.activity_adapterrescue_feed, replies);
				// Setting the adaptor with Replies List View
				lvReplies.setAdapter(adaptor);
			} catch (JSONException e) {
				e.printStackTrace();
				Utility.showMsg("Replies not loaded, please try again", FeedDetailActivity.this);
			}
		}

	}

}
