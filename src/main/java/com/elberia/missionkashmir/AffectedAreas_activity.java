/*
 * Shows a bundled HTML page of affected areas in a WebView with JavaScript and built-in zoom
 * turned on, under an orange action bar. Back always returns to Drawer_Activity rather than to the
 * previous screen.
 */
package com.elberia.missionkashmir;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

public class AffectedAreas_activity extends ActionBarActivity {
	private ActionBar actionBar;
	private WebView wvmaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affectedareas);

		actionBar = getSupportActionBar();
		String title = " AFFECTED AREAS";
		actionBar.setTitle(title);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		wvmaps = (WebView) findViewById(R.id.wvmaps);
		wvmaps.getSettings().setJavaScriptEnabled(true);
		wvmaps.getSettings().setBuiltInZoomControls(true);
		wvmaps.loadUrl("file:///android_asset/affected_areas.html");
	}

	@Override
	public void onBackPressed() {
	    Intent i = new Intent(this, Drawer_Activity.class);
	    // CLEAR_TOP removes any activities above an existing Drawer_Activity in the task, and
	    // finish drops this screen, so back from the drawer never leads here again.
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();
	}

}
