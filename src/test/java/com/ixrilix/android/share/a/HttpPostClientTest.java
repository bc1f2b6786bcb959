/*
 * Runs HttpPostClient against a local HttpServer and checks three things: the form is sent UTF-8
 * URL-encoded, the body of a 200 comes back as a string, and null comes back for a path the server
 * does not serve.
 */
package com.ixrilix.android.share.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The form POST client against a local server: the body of a 200, null otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPostClientTest {

	@Test
	public void postsUtf8FormAndReturnsBodyOnlyOn200() throws Exception {
		final StringBuilder received = new StringBuilder();
		// Binds to localhost on port 0, a free port that getAddress reports.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Only /ok is served; any other path gets the server's 404.
		server.createContext("/ok", exchange -> {
			// Records the raw request body so the encoding can be checked exactly.
			received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = "{\"token\":\"abc\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://localhost:" + server.getAddress().getPort();
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A Chinese value with a space checks the encoding: each character becomes its
		// percent-encoded UTF-8 bytes and the space becomes a plus.
		pairs.add(new BasicNameValuePair("name", "磁力 链接"));
		pairs.add(new BasicNameValuePair("page", "1"));
		try {
			assertEquals("{\"token\":\"abc\"}", new HttpPostClient().post(base + "/ok", pairs));
			assertEquals("name=%E7%A3%81%E5%8A%9B+%E9%93%BE%E6%8E%A5&page=1", received.toString());
			// /missing has no context, so the server answers 404 and post returns null.
			assertNull(new HttpPostClient().post(base + "/missing", pairs));
		} finally {
			// Stops the server even when an assertion fails.
			server.stop(0);
		}
	}
}
