package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the app's API server, which can't be had here. On loopback it answers
 * GET /api/getjson.php?tagname=TAG from stubs/server/posts.json: object i of the answer holds the
 * i-th post tagged TAG (case-insensitively) of each network, Data "0" where a network has fewer;
 * a tag with no posts answers null.
 */
public class ApiServer {

	public static final String[] NETWORKS = { "Instagram", "Twitter", "Tumblr", "Facebook", "YouTube" };

	/** Starts the server on a free port and points the app's "hashtag.api" setting at it. */
	public static HttpServer start() throws IOException, JSONException {
		final JSONObject posts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/posts.json")),
				StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/getjson.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String tag = "";
				for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
					if (pair.startsWith("tagname=")) {
						tag = URLDecoder.decode(pair.substring("tagname=".length()), "UTF-8");
					}
				}
				byte[] body;
				try {
					body = answer(posts, tag).getBytes(StandardCharsets.UTF_8);
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.setProperty("hashtag.api", "http://" + server.getAddress().getAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/api/");
		return server;
	}

	static String answer(JSONObject posts, String tag) throws JSONException {
		JSONArray[] tagged = new JSONArray[NETWORKS.length];
		int rows = 0;
		for (int n = 0; n < NETWORKS.length; n++) {
			tagged[n] = new JSONArray();
			JSONArray networkPosts = posts.getJSONArray(NETWORKS[n]);
			for (int i = 0; i < networkPosts.length(); i++) {
				JSONObject post = new JSONObject(networkPosts.getJSONObject(i).toString());
				JSONArray tags = (JSONArray) post.remove("tags");
				boolean isTagged = false;
				for (int t = 0; t < tags.length(); t++) {
					isTagged |= tags.getString(t).equalsIgnoreCase(tag);
				}
				if (isTagged) {
					post.put("Data", "1");
					if (!NETWORKS[n].equals("YouTube")) {
						post.put("Tagged_by", tags.toString());
					}
					tagged[n].put(post);
				}
			}
			rows = Math.max(rows, tagged[n].length());
		}
		if (rows == 0) {
			return "null";
		}
		JSONArray objects = new JSONArray();
		for (int i = 0; i < rows; i++) {
			JSONObject object = new JSONObject();
			for (int n = 0; n < NETWORKS.length; n++) {
				object.put(NETWORKS[n], i < tagged[n].length() ? tagged[n].get(i) : new JSONObject().put("Data", "0"));
			}
			objects.put(object);
		}
		return new JSONArray().put(objects).toString();
	}
}
