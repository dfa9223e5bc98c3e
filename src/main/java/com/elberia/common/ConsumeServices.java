/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the whole response body as
 * one UTF-8 string. GET and POST both end in readResponse, which reads the body and then always
 * disconnects. The callers shown in the app run these calls inside AsyncTask.doInBackground.
 */
package com.elberia.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ConsumeServices {

	/**
	 * Description : GET on the url, answers the response body.
	 */
	public String doGet(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		return readResponse(con);
	}

	/**
	 * Description : POST of the JSON object as the request body, answers the
	 * response body.
	 */
	public String doPost(String url, JSONObject body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		// setDoOutput(true) must come before getOutputStream below, which would otherwise throw.
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = con.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		// Closing the stream ends the body; the status and reply are read only when readResponse
		// asks for the input stream.
		out.close();
		return readResponse(con);
	}

	private String readResponse(HttpURLConnection con) throws Exception {
		try {
			// For a status of 400 or more getInputStream throws an IOException, so the caller gets
			// an exception rather than a body, and the finally block still disconnects.
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				bos.write(buffer, 0, n);
			in.close();
			// The bytes are collected first and decoded once, so a multi-byte UTF-8 character
			// split across two 4096-byte reads still decodes correctly.
			return bos.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}
}
