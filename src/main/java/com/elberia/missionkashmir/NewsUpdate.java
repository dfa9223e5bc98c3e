/*
 * Shows the bundled latest-news page in a WebView under a styled action bar titled " LATEST NEWS".
 * Pressing Back does not pop the stack normally: it starts Drawer_Activity with CLEAR_TOP and then
 * finishes this activity.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

public class NewsUpdate extends ActionBarActivity {
	private ActionBar actionBar;
	private WebView wvnewsupdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsupdate);

		actionBar = getSupportActionBar();
		// The title keeps its leading space, and InfoScreensTest compares it exactly.
		String title = " LATEST NEWS";
		actionBar.setTitle(title);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		wvnewsupdate = (WebView) findViewById(R.id.wvnewsupdate);
		// The page is read from the app's own assets, so it shows without any network request.
		wvnewsupdate.loadUrl("file:///android_asset/news_update.html");
	}

	@Override
	public void onBackPressed() {
	    Intent i = new Intent(this, Drawer_Activity.class);
	    // CLEAR_TOP reuses the main screen below and closes whatever sits above it instead of
	    // adding another copy.
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		// finish() makes sure this screen closes even if no main screen was found below it.
		finish();
	}

}
