/*
 * Stand-in for the app's web service (WebUrl.BASE_URL), which can't be had here: a small working
 * replacement, written from the app's own calls, that keeps users, feeds, replies and pictures in memory.
 * Start: see README.md; the setting -Dws.base.url points the app at it.
 */
package reliefservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReliefService {

	private final Map<String, String> userIds = new HashMap<>(); // device id -> user id
	private final Map<String, String> userNames = new HashMap<>(); // user id -> name
	private final Map<String, JSONObject> feeds = new LinkedHashMap<>();
	private final JSONArray replies = new JSONArray();
	private final Map<String, byte[]> pictures = new HashMap<>();
	private int lastId;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ReliefService()::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("Relief service replacement: -Dws.base.url=http://127.0.0.1:"
				+ server.getAddress().getPort() + "/missionkashmir/");
	}

	// <base>MissionKashmir.svc/<call>[/<argument>], or <base>images/<name> for a picture
	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] answer = null;
		try {
			int svc = path.indexOf(".svc/");
			if (svc < 0) {
				answer = pictures.get(path.substring(path.lastIndexOf('/') + 1));
			} else {
				String[] call = path.substring(svc + 5).split("/");
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Object result = answer(call[0], call.length > 1 ? call[1] : "", body.isEmpty() ? null : new JSONObject(body));
				if (result != null)
					answer = result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			System.out.println(path + ": " + e);
		}
		ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null)
			ex.getResponseBody().write(answer);
		ex.close();
	}

	private Object answer(String call, String arg, JSONObject in) throws Exception {
		switch (call) {
		case "RegisterUser": {
			String id = userIds.get(in.optString("deviceid"));
			if (id == null)
				userIds.put(in.optString("deviceid"), id = String.valueOf(++lastId));
			userNames.put(id, in.optString("name"));
			return new JSONObject().put("userid", id);
		}
		case "AddFeed": {
			String name = userNames.get(in.getString("feedby"));
			if (name == null)
				return null;
			String id = String.valueOf(++lastId);
			String picture = in.optString("imagepath");
			if (!picture.isEmpty())
				pictures.put(id + ".png", Base64.getMimeDecoder().decode(picture));
			feeds.put(id, new JSONObject().put("feedid", id).put("feed", in.getString("feed"))
					.put("feedby", in.getString("feedby")).put("feedbyname", name)
					.put("imagepath", picture.isEmpty() ? "" : "/images/" + id + ".png").put("creationtime", now())
					.put("type", in.getString("type")).put("totalreplies", "0"));
			return new JSONObject().put("feedid", id);
		}
		case "GetAllFeeds":
		case "MyFeeds": {
			JSONArray list = new JSONArray();
			for (JSONObject feed : feeds.values())
				if (call.equals("GetAllFeeds") || feed.getString("feedby").equals(arg))
					list.put(feed);
			return list;
		}
		case "UpdateFeed": {
			JSONObject feed = feeds.get(in.getString("feedid"));
			return feed == null ? null : feed.put("feed", in.getString("feed")).put("type", in.getString("type"));
		}
		case "DeleteFeed":
			return feeds.remove(arg) == null ? null : "true";
		case "AddReply": {
			JSONObject feed = feeds.get(in.getString("feedid"));
			String name = userNames.get(in.getString("replyby"));
			if (feed == null || name == null)
				return null;
			JSONObject reply = new JSONObject().put("feedid", feed.getString("feedid"))
					.put("replyby", in.getString("replyby")).put("repliername", name)
					.put("replytext", in.getString("replytext")).put("replytime", now());
			replies.put(reply);
			feed.put("totalreplies", String.valueOf(feed.getInt("totalreplies") + 1));
			return reply;
		}
		case "GetFeedDetail": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < replies.length(); i++)
				if (replies.getJSONObject(i).getString("feedid").equals(arg))
					list.put(replies.getJSONObject(i));
			return list;
		}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date());
	}
}
