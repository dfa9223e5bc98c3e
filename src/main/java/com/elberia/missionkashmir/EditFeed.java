/*
 * Edits an existing report. It reuses the add-report layout, hides the LinearLayout and shows the
 * spinner, and prefills the text and spinner from the intent extras "report" and "type". The done
 * menu item runs EditReports, which posts the feed id, the text and the selected type to the
 * update address. A null reply shows a retry message; any other reply closes the screen. The
 * intent must carry extras, because b is read without a null check.
 */
package com.elberia.missionkashmir;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elberia.common.ConsumeServices;
import com.elberia.common.Utility;
import com.elberia.common.WebUrl;

import org.json.JSONObject;

public class EditFeed extends ActionBarActivity {
	private ActionBar actionBar;

	private EditText etFeed;
	private LinearLayout feedTypes;
	private Spinner feedType;
	private Bundle b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addreports);

		etFeed = (EditText) findViewById(R.id.txtfeeds);
		feedTypes = (LinearLayout) findViewById(R.id.spreport);
		feedType = (Spinner) findViewById(R.id.spreports);
		feedTypes.setVisibility(View.GONE);
		feedType.setVisibility(View.VISIBLE);

		actionBar = getSupportActionBar();
		actionBar.setTitle(" REPORT");
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(R.drawable.ic_report);

		b = getIntent().getExtras();
		etFeed.setText(b.getString("report"));
		String type = b.getString("type");
		if (type != null && type.trim().length() > 0) {
			// type holds a spinner index as text, so "2" selects the third entry; text that is not
			// a number throws here.
			int pos = Integer.parseInt(type);
			feedType.setSelection(pos);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addreport, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.done:
			new EditReports().execute();
			break;
		}
		return false;
	}

	/**
	 * onPreExecute runs on the UI thread and shows the dialog, doInBackground performs the post
	 * off that thread, and onPostExecute is back on the UI thread to dismiss the dialog and act on
	 * the result.
	 */
	private class EditReports extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			try {
				JSONObject objFeed = new JSONObject();
				objFeed.put("feedid", b.getString("feedid"));
				objFeed.put("feed", etFeed.getText().toString());
				objFeed.put("type", String.valueOf(feedType.getSelectedItemId()));

			} catch (Exception e) {

			}
			pd = new ProgressDialog(EditFeed.this);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;

			try {
				JSONObject objFeed = new JSONObject();
				objFeed.put("feedid", b.getString("feedid"));
				objFeed.put("feed", etFeed.getText().toString());
				objFeed.put("type", String.valueOf(feedType.getSelectedItemId()));
				ConsumeServices cs = new ConsumeServices();
				// result stays null if building the JSON or posting throws. Any non-null reply,
				// whatever its content, counts as saved.
				result = cs.doPost(WebUrl.UPDATE_FEED, objFeed);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println(result);
			// The dialog is dismissed before either branch, so it closes on both success and
			// failure.
			pd.dismiss();
			if (result == null)
				Utility.showMsg("Report not saved, please try again", EditFeed.this);
			else
				finish();
		}
	}

}
