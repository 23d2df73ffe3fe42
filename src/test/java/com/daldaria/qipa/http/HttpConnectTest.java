/*
 * Calls HttpConnect against the app's server and against a local HttpServer. One test shows how a
 * feedback url gets its extra pairs appended and form-encoded. Another registers a fresh user,
 * posts a comment on a url full of reserved characters and reads it back by that url. The last
 * shows that a response with no body comes back as an empty string.
 */
package com.daldaria.qipa.http;

import static com.daldaria.qipa.app.Constants.*;
import static org.junit.Assert.*;

import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.http.HttpConnect.HttpMethod;
import com.daldaria.qipa.utils.JsonToObjectUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

public class HttpConnectTest {

	@Test
	public void feedBackUrlAppendsEncodedPairs() {
		HttpConnect http = new HttpConnect();
		// With null parameters the base url is returned unchanged.
		assertEquals(feedback_url, http.getFeedBackUrl(feedback_url, null));
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("a", "x y&z=1");
		p.put("b", "奇");
		// Pairs keep the map's insertion order; space becomes "+", "&" becomes %26, "=" becomes
		// %3D and the character 奇 becomes its three UTF-8 bytes.
		assertEquals(feedback_url + "&a=x+y%26z%3D1&b=%E5%A5%87", http.getFeedBackUrl(feedback_url, p));
	}

	/** A comment posted on an odd url is read back by a GET whose query carries that url. */
	@Test
	public void oddValuesReachTheServerIntact() {
		HttpConnect http = new HttpConnect();
		Map<String, String> p = new HashMap<String, String>();
		// A random value registers a new user, so this run never reuses another run's user.
		p.put("mac_address_md5", UUID.randomUUID().toString());
		String user = JsonToObjectUtils.getUserObject(http.connect(null, MAC_URL, p, HttpMethod.GET)).getId();
		// The random suffix makes the url unique, so exactly one comment is found for it below.
		String url = "http://site.funapp.example/a b?x=1&y=奇葩+100%#" + UUID.randomUUID();
		String text = "a+b & c=d 简直 50%";
		p.clear();
		p.put("user_id", user);
		p.put("url", url);
		p.put("text", text);
		// A post that arrives intact is answered with "success":1.
		assertTrue(http.connect(null, CREAT_COMMENT_URL, p, HttpMethod.POST).contains("\"success\":1"));
		p.clear();
		p.put("client_key", CLIENT_KEY);
		p.put("url", url);
		p.put("since", "0");
		p.put("max", "10");
		String json = http.connect(null, GET_COMMENT_URL, p, HttpMethod.GET);
		List<Comment> list = JsonToObjectUtils.getCommentObject(json);
		assertEquals(1, JsonToObjectUtils.getCommentNum(json));
		assertEquals(text, list.get(0).getText());
	}

	/** A response without a body, such as 204, comes back as an empty body. */
	@Test
	public void aResponseWithoutABodyGivesAnEmptyString() throws Exception {
		// Port 0 lets the system choose a free port, read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A length of -1 sends the headers with no body at all.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/?";
			assertEquals("", new HttpConnect().connect(null, url, null, HttpMethod.GET));
		} finally {
			// Stopped in finally so the port is freed even when the assertion fails.
			server.stop(0);
		}
	}
}
