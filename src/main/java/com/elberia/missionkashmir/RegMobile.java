/*
 * Registers the device with the service. regUser builds a JSON body with the ANDROID_ID as
 * deviceid and the device model as name, and RegisterTask POSTs it off the UI thread. The userid
 * in the reply is stored in the shared Login_activity.uId, which later requests read.
 */
package com.elberia.missionkashmir;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.elberia.common.ConsumeServices;
import com.elberia.common.WebUrl;

import org.json.JSONObject;

public class RegMobile {

	/**
	 * Registers this mobile with the service in the background, and keeps the
	 * user id that the service answers in Login_activity.uId
	 * 
	 * @param ctx
	 */
	public static void regUser(Context ctx) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("deviceid", Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
			jo.put("name", Build.MODEL);
			new RegisterTask().execute(jo);
		} catch (Exception e) {
			// Any failure while building the body is only printed, and no request is sent, so uId
			// stays as it was.
			System.out.println("register mobile" + e);
		}
	}

	private static class RegisterTask extends AsyncTask<JSONObject, Void, String> {

		@Override
		protected String doInBackground(JSONObject... arg0) {
			String serviceResponse = null;
			try {
				ConsumeServices objcs = new ConsumeServices();
				// A failed POST or a reply without userid throws before the assignment, so uId
				// keeps its previous value, which is null on a first launch.
				serviceResponse = objcs.doPost(WebUrl.REGISTER_URL, arg0[0]);
				// set here, so that the tasks executed after this one read it
				Login_activity.uId = new JSONObject(serviceResponse).getString("userid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return serviceResponse;
		}
	}
}
