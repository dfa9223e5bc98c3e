/*
 * Shows the bundled donation HTML page in a JavaScript-enabled WebView, with the same orange
 * action bar as the other screens. Pressing back jumps to Drawer_Activity instead of the previous
 * screen.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;

public class Donation_activity extends ActionBarActivity {
	private ActionBar actionBar;
	private WebView wvdonation;
	private View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donations);

		actionBar = getSupportActionBar();
		String title = " DONATIONS";
		actionBar.setTitle(title);
		actionBar
				.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		wvdonation = (WebView) findViewById(R.id.wvDonation);
		// JavaScript is turned on so that scripts in the asset page can run.
		wvdonation.getSettings().setJavaScriptEnabled(true);
		wvdonation.loadUrl("file:///android_asset/donation.html");

	}
	
	@Override
	public void onBackPressed() {
	    Intent i = new Intent(this, Drawer_Activity.class);
	    // CLEAR_TOP clears anything stacked above an existing Drawer_Activity, and finish removes
	    // this screen, so the drawer becomes the screen the user sees.
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();
	}

}
