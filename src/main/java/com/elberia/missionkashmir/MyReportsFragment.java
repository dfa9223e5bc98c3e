/*
 * Loads the reports posted by this mobile's user and lists them with RescueReportsAdapter. A
 * background task appends Login_activity.uId to the MY_REPORTS address, so the result depends on
 * registration having stored the id first. The objects in the returned JSON array become
 * RescueReportsBean values on the UI thread.
 */
package com.elberia.missionkashmir;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elberia.beans.RescueReportsBean;
import com.elberia.common.ConsumeServices;
import com.elberia.common.WebUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReportsFragment extends Fragment {

	private ListView lvReports;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myreports, container, false);
		// lvReports must be found before the task starts, because onPostExecute sets its adapter.
		lvReports = (ListView) view.findViewById(R.id.lvReports);
		new LoadReports().execute();
		return view;
	}

	/**
	 * Task Responsible to Retrieve the Reports of this User
	 */
	private class LoadReports extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// uId is read here, after the registration has run
				ConsumeServices cs = new ConsumeServices();
				// If uId is still null, string concatenation appends the four characters "null" to
				// the address.
				result = cs.doGet(WebUrl.MY_REPORTS + Login_activity.uId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// An empty result from a failed request makes this throw JSONException, leaving
				// the list without an adapter.
				JSONArray arr = new JSONArray(result);
				ArrayList<RescueReportsBean> reports = new ArrayList<RescueReportsBean>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject feed = arr.getJSONObject(i);
					RescueReportsBean objBean = new RescueReportsBean();
					// The service's "feed" key becomes the report text; any missing key stops the
					// whole list through JSONException.
					objBean.setFeedid(feed.getString("feedid"));
					objBean.setReport(feed.getString("feed"));
					objBean.setCreationtime(feed.getString("creationtime"));
					objBean.setType(feed.getString("type"));
					reports.add(objBean);
				}
				lvReports.setAdapter(new RescueReportsAdapter(getActivity(), R.layout.activity_adapterrescue_reports, reports));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
