/*
 * Lets the user file a report: pick a category from a spinner, type text and optionally attach a
 * camera photo. The capture item starts the camera, and onActivityResult turns the returned
 * thumbnail into Base64 PNG text kept in the image field. The Done item packs that field, the
 * text, Login_activity.uId and the spinner position into JSON for AddFeedTask, which posts it
 * while a progress dialog shows. The screen closes on any non-null response and shows a toast on
 * failure. Without a photo, the image field stays an empty string.
 */
package com.elberia.missionkashmir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elberia.common.ConsumeServices;
import com.elberia.common.Utility;
import com.elberia.common.WebUrl;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class AddReports_activity extends  ActionBarActivity
{

	private ActionBar actionBar;
	private LinearLayout spreport;
	private EditText txtfeeds;
	private Bitmap bm;
	/**
	 * Empty until a photo is captured; a later capture replaces it, so only the last photo is
	 * sent.
	 */
	private String image = "";
	private Uri uri;
	private Spinner spreports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addreports);
		initComponents();
		actionBar = getSupportActionBar();
		actionBar.setTitle("REPORTS");
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(R.drawable.ic_report);

	}

	private void initComponents() {
		spreport=(LinearLayout)findViewById(R.id.spreport);
		txtfeeds=(EditText)findViewById(R.id.txtfeeds);
		spreports=(Spinner)findViewById(R.id.spreports);

		// swap the placeholder row for the spinner and open it
		spreport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spreport.setVisibility(View.GONE);
				spreports.setVisibility(View.VISIBLE);
				spreports.performClick();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.addreport, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		
		case R.id.capture:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, 1001);
			break;
	
			
		case R.id.done:
				try 
			{
					int pos = spreports.getSelectedItemPosition();
					// Position 0 counts as no choice made, so the first spinner entry can't be
					// submitted; any other position goes out as the report type number.
					if(pos==0)
					{
						Utility.showMsg("Please select your option", this);
					}
					else 
					{
					JSONObject jo=new JSONObject();
					jo.put("feed", txtfeeds.getText().toString().trim());	
					System.out.println("OOoooooooooooooooooooooo  "+Login_activity.uId);
					jo.put("feedby", Login_activity.uId);
					jo.put("imagepath", image);
					jo.put("creationtime", "png");
					jo.put("type", pos);
	
					if(jo!=null)
					{
	
						AddFeedTask aft=new AddFeedTask();
						aft.execute(jo);
					}
					}
			}
			catch (Exception e) {
				System.out.println("add feeds" + e);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private class AddFeedTask extends AsyncTask<JSONObject, Void, String> {

		ProgressDialog pd;

		@Override
		protected String doInBackground(JSONObject... arg0) {
			String serviceResponse = null;
			try {
				System.out.println(WebUrl.ADDFEEDS_URL);
				System.out.println(arg0[0]);
				ConsumeServices objcs = new ConsumeServices();
				serviceResponse = objcs.doPost(WebUrl.ADDFEEDS_URL, arg0[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return serviceResponse;

		}

		@Override
		protected void onPreExecute() {
			// Created in onPreExecute on the UI thread so that it is showing before the background
			// post starts; onPostExecute dismisses it whether the post worked or not.
			pd = new ProgressDialog(AddReports_activity.this);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd.isShowing())
				pd.dismiss();

			if (result == null)
				Utility.showMsg("Report not sent, please try again", AddReports_activity.this);
			else
				AddReports_activity.this.finish();

		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		try {
			// The camera returns a small thumbnail in the data extra. If the capture is cancelled
			// and data is null, the exception is caught and image keeps its previous value.
			bm = (Bitmap) data.getExtras().get("data");
			uri = data.getData();
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			// PNG is lossless, so the quality value 75 has no effect; the bytes are then
			// Base64-encoded with DEFAULT flags, which insert line breaks into the text.
			bm.compress(Bitmap.CompressFormat.PNG, 75, bos);
			image = Base64.encodeToString(bos
					.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

}
