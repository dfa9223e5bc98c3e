/*
 * Turns RescueReportsBean items into list rows showing the report text and creation time, each
 * with edit and delete buttons. Edit opens EditFeed carrying the report, type and feed id. Delete
 * starts a DeleteFeed task, which calls WebUrl.DELETE_FEED plus the feed id through
 * ConsumeServices off the UI thread. Back on the UI thread, the task either removes that report
 * from the adapter or shows a retry message.
 */
package com.elberia.missionkashmir;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elberia.beans.RescueReportsBean;
import com.elberia.common.ConsumeServices;
import com.elberia.common.Utility;
import com.elberia.common.WebUrl;

import java.util.ArrayList;

public class RescueReportsAdapter extends ArrayAdapter<RescueReportsBean>{

		ArrayList<RescueReportsBean> reports;
		Context ctx;
		RescueReportsBean objBean;
		private String feedid;

		public RescueReportsAdapter(Context context, int textViewResourceId,
				ArrayList<RescueReportsBean> objects) {
			super(context, textViewResourceId, objects);
			ctx = context;
			reports = objects;
		}
		
		@Override
		public int getCount() {
			return reports.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.activity_adapterrescue_reports, parent, false);
			TextView report_desc = (TextView) view.findViewById(R.id.tvReportDesc);
			TextView days_ago = (TextView) view.findViewById(R.id.tvReportDaysAgo);
			LinearLayout btnEdit = (LinearLayout) view.findViewById(R.id.btnEdit);
			LinearLayout btnDelete = (LinearLayout) view.findViewById(R.id.btnDelete);
			
			// objBean is an adapter field that every getView call overwrites. Reading it at click
			// time would give whichever row was bound last, so the listeners capture the final
			// local instead.
			objBean = reports.get(position);
			// each row's buttons act on that row's report
			final RescueReportsBean rowBean = objBean;
			report_desc.setText(objBean.getReport());
			days_ago.setText(objBean.getCreationtime());
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new DeleteFeed(rowBean).execute(new String[] { rowBean.getFeedid() });
				}
			});
			btnEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b=new Bundle();
		            b.putString("report", rowBean.getReport());
		            b.putString("type", rowBean.getType());
		            b.putString("feedid", rowBean.getFeedid());
		            Intent i = new Intent(ctx,EditFeed.class);
		            i.putExtras(b);
		            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            ctx.startActivity(i);
				}
			});
			return view;
		}	

	
		/**
		 * The task holds the bean it will remove and receives the feed id as its only parameter.
		 */
		private class DeleteFeed extends AsyncTask<String, Integer, String> {
			RescueReportsBean report;
			public DeleteFeed(RescueReportsBean report) {
				this.report = report;
			}
			@Override  
	        protected void onPreExecute(){

	        }


	        @Override
	        protected String doInBackground(String... params) {
	           
	            String result=null;
	            try {
	            	ConsumeServices cs = new ConsumeServices();
	            	String feedid = params[0];
	            	// The response is kept as the result. Any exception leaves the result null,
	            	// which onPostExecute treats as failure.
	            	result = cs.doGet(WebUrl.DELETE_FEED+feedid);

	            } catch (Exception e) {
	               e.printStackTrace();
	            }
	  
	            return result;

	      }
	        @Override
	        protected void onPostExecute(String result) {
	            super.onPostExecute(result);
	            System.out.println(result);
	            // Any non-null response counts as success, whatever its content.
	            // ArrayAdapter.remove takes the report out of the list that was also stored as
	            // reports and refreshes the view, so getCount drops by one.
	            if (result == null)
	            	Utility.showMsg("Report not deleted, please try again", ctx);
	            else
	            	remove(report);
}
}
}
