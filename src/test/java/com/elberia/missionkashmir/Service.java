/*
 * Gives tests a running in-memory relief service and shortcuts that call it through the app's own
 * ConsumeServices client. start must run before register, post or find, because their requests go
 * to WebUrl addresses and the ws.base.url property it sets is what points the app at the
 * replacement. await pumps the Robolectric main looper, so work the app posts back to the main
 * thread can finish while a test polls for its result.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elberia.common.ConsumeServices;
import com.elberia.common.WebUrl;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import reliefservice.ReliefService;

/** Test helper: the service replacement from stubs/, and waiting for the tasks the app starts. */
final class Service {

	/** Starts the replacement once per run and points the app at it, unless ws.base.url is set already. */
	static synchronized void start() throws Exception {
		// The property is JVM-wide, so later calls reuse the first server. synchronized keeps two
		// callers from both seeing null and starting two servers.
		if (System.getProperty("ws.base.url") == null) {
			// Port 0 lets the system pick a free port, and the real one is read back from the
			// bound address.
			int port = ReliefService.start(0).getAddress().getPort();
			System.setProperty("ws.base.url", "http://127.0.0.1:" + port + "/missionkashmir/");
		}
	}

	/** Runs the main looper until the condition holds. */
	static void await(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			// The condition is checked before every wait, so one that already holds returns at
			// once. One that stays false fails the test after about ten seconds.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Running the queued main-looper tasks delivers callbacks that background work posted
			// back. The sleep gives those background threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Registers another mobile, as the app does, and answers its user id. */
	static String register(String device, String name) throws Exception {
		JSONObject jo = new JSONObject().put("deviceid", device).put("name", name);
		// Registering a device id that is already known gives back the same user id and only
		// renames it.
		return new JSONObject(new ConsumeServices().doPost(WebUrl.REGISTER_URL, jo)).getString("userid");
	}

	/** Posts a report, as AddReports_activity does, and answers its feed id. */
	static String post(String user, String text, String picture, int type) throws Exception {
		JSONObject jo = new JSONObject().put("feed", text).put("feedby", user).put("imagepath", picture)
				.put("creationtime", "png").put("type", type);
		// The service answers nothing unless user is a registered id, so register must come first.
		return new JSONObject(new ConsumeServices().doPost(WebUrl.ADDFEEDS_URL, jo)).getString("feedid");
	}

	/** The feed or reply with this text among what the service answers at url, or null. */
	static JSONObject find(String url, String key, String text) throws Exception {
		// The scan is linear and the first entry whose key matches wins. Every entry must have the
		// key, or getString throws.
		JSONArray list = new JSONArray(new ConsumeServices().doGet(url));
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString(key).equals(text))
				return list.getJSONObject(i);
		return null;
	}
}
