/*
 * Tests WSConnector's four calls against a one-route HTTP server on loopback, started before and
 * stopped after each test. The server either returns the raw query text, so the parsers can be fed
 * any answer, or reports the request's method and body as JSON, so a test can see what a call
 * sent.
 */
package com.calvador.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSConnectorTest {

	HttpServer server;
	String url;

	/** Answers ?raw=TEXT with TEXT, anything else with its method and body as a JSON object on two lines. */
	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and url is then built from the address the
		// server got.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			String query = exchange.getRequestURI().getQuery();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			// The whole request body is read before answering so that a POST's content can be
			// reported.
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			// getQuery returns the decoded query, so ?raw=%5B1,2%5D is answered with [1,2].
			String answer = query != null && query.startsWith("raw=") ? query.substring(4)
					: "{\"method\": " + JSONObject.quote(exchange.getRequestMethod()) + ",\n\"body\": "
							+ JSONObject.quote(body.toString("UTF-8")) + "}";
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void callsReadTheServersAnswer() throws Exception {
		assertEquals("GET", WSConnector.getRequest(url).getString("method"));
		assertEquals(2, WSConnector.getJsonArray(url + "?raw=%5B1,2%5D").length());
		JSONObject posted = WSConnector.postRequest(new JSONObject().put("tag", "cats"), url);
		assertEquals("POST", posted.getString("method"));
		// postRequest sends the JSON as a form part named userinfo, which shows up in the reported
		// body.
		assertTrue(posted.getString("body").contains("name=\"userinfo\""));
		assertTrue(posted.getString("body").contains("{\"tag\":\"cats\"}"));
		// The string call joins the answer's lines with nothing between them, so the server's two
		// lines come back as one with the newline gone.
		assertEquals("{\"method\": \"GET\",\"body\": \"\"}", WSConnector.getRequestByString(url));
	}

	@Test
	public void failuresGiveNullOrEmpty() throws Exception {
		// Text that is not JSON, or the JSON null where an array is expected, gives null.
		assertNull(WSConnector.getRequest(url + "?raw=not%20json"));
		assertNull(WSConnector.getJsonArray(url + "?raw=null"));
		// Once the server is stopped the connection fails: the JSON calls return null and the
		// string call returns an empty string.
		server.stop(0);
		assertNull(WSConnector.getRequest(url));
		assertNull(WSConnector.getJsonArray(url));
		assertNull(WSConnector.postRequest(new JSONObject(), url));
		assertEquals("", WSConnector.getRequestByString(url));
	}
}
