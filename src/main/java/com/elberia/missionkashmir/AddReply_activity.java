/*
 * Lets a user type a reply to one feed and send it. onCreate reads the feed id and the poster name
 * from the launching intent's extras. The Done menu item builds a JSON body from the trimmed text,
 * Login_activity.uId and that id, and AddReplyTask posts it off the main thread. A non-null
 * response closes the screen; a null one shows a toast and keeps the typed text for another try.
 */
package com.elberia.missionkashmir;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.elberia.common.ConsumeServices;
import com.elberia.common.Utility;
import com.elberia.common.WebUrl;

import org.json.JSONObject;

public class AddReply_activity extends ActionBarActivity{
	private ActionBar actionBar;
	private EditText txtReply;
	/**
	 * Starts empty, so a launch without extras still sends a feedid key, only with an empty value.
	 */
	private String feedid="";
	private Bundle b;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_addreply);
	initComponents();
	
	b=getIntent().getExtras();
	if(b!=null)
	{
		feedid=b.getString("feedid");
	}
	
	actionBar = getSupportActionBar();
	String title = " HELP "+ b.getString("feedbyname").toUpperCase();
	actionBar.setTitle(title);
	actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9500")));
	actionBar.setHomeButtonEnabled(true);
	actionBar.setDisplayHomeAsUpEnabled(true);
	actionBar.setDisplayUseLogoEnabled(false);
	actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
	
}

private void initComponents() {
	txtReply=(EditText)findViewById(R.id.txtReply);
	
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.addreply, menu);
	return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case R.id.done:
		try 
		{
			// Text of only whitespace counts as empty and gets an alert instead of a request.
			if(txtReply.getText().toString().trim().length()>0){
				JSONObject jo=new JSONObject();
				jo.put("replytext", txtReply.getText().toString().trim());			
				jo.put("replyby", Login_activity.uId);
				jo.put("feedid", feedid);
				AddReplyTask art=new AddReplyTask();
				art.execute(jo);
			}else
			{
				Utility.showAlertMsg("Please Add Reply.", AddReply_activity.this);
			}
		}
		catch (Exception e) {
			System.out.println("add feeds" + e);
		}

		break;
	}
	return super.onOptionsItemSelected(item);
}
private class AddReplyTask extends AsyncTask<JSONObject, Void, String>
{

	@Override
	protected String doInBackground(JSONObject... arg0) {
		// Stays null when doPost throws, and onPostExecute reads that as a failed send.
		String serviceResponse=null;
		try {
			ConsumeServices objcs = new ConsumeServices();
			serviceResponse = objcs.doPost(WebUrl.ADDREPLY_URL, arg0[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serviceResponse;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		// Any non-null response, whatever its content, is treated as success.
		if (result != null) {
			try {
				System.out.println("...............reppppppppppppp..........."+result);
				AddReply_activity.this.finish();
			}

			catch (Exception e) {

				e.printStackTrace();

			}

		}
		else
			Utility.showMsg("Reply not sent, please try again", AddReply_activity.this);
	}
	
}
}
