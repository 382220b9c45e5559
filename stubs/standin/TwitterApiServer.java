/*
 * Stand-in for Twitter's API server, which can't be reached from here. It answers the calls that
 * twitter4j makes for an OAuth 1.0a login and a tweet with an image, issues its own tokens and
 * verifiers, refuses ones it did not issue, and keeps and prints each posted tweet.
 * Run by itself: java -cp target/classes standin.TwitterApiServer PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterApiServer {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final HttpServer server;
	private final Map<String, String> callbacks = new ConcurrentHashMap<>();
	private final Map<String, String> verifiers = new ConcurrentHashMap<>();
	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	/** Each posted tweet: its text and the size of its image. */
	public final List<String> tweets = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		TwitterApiServer api = new TwitterApiServer(Integer.parseInt(args[0]));
		System.out.println("Twitter stand-in on http://127.0.0.1:" + api.port() + "/");
	}

	public TwitterApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The consumer key and the request signature are never checked here, whereas Twitter
		// rejects a request whose OAuth signature does not verify.
		server.createContext("/oauth/request_token", ex -> {
			String token = issue();
			callbacks.put(token, oauth(ex).getOrDefault("oauth_callback", "oob"));
			reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + issue() + "&oauth_callback_confirmed=true");
		});
		server.createContext("/oauth/authorize", ex -> {
			String token = query(ex.getRequestURI().getRawQuery()).getOrDefault("oauth_token", "");
			String callback = callbacks.get(token);
			if (callback == null) {
				reply(ex, 401, "unknown request token");
				return;
			}
			// The verifier is issued at once and the browser is redirected, whereas Twitter first
			// shows the user a sign-in and consent page; an oob callback also gets a redirect here
			// instead of a PIN.
			String verifier = issue();
			verifiers.put(token, verifier);
			ex.getResponseHeaders().add("Location", callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			reply(ex, 302, "");
		});
		server.createContext("/oauth/access_token", ex -> {
			Map<String, String> oauth = oauth(ex);
			String token = oauth.getOrDefault("oauth_token", "");
			String verifier = verifiers.get(token);
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				reply(ex, 401, "invalid request token or verifier");
				return;
			}
			verifiers.remove(token);
			callbacks.remove(token);
			String access = issue();
			accessTokens.add(access);
			// The user id and screen name are fixed, unlike Twitter, which returns those of the
			// account that authorized.
			reply(ex, 200, "oauth_token=" + access + "&oauth_token_secret=" + issue() + "&user_id=1&screen_name=player");
		});
		server.createContext("/1.1/statuses/update_with_media.json", ex -> {
			if (!accessTokens.contains(oauth(ex).getOrDefault("oauth_token", ""))) {
				reply(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "--");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			String text = null;
			int imageSize = -1;
			for (String part : body.split(Pattern.quote(boundary))) {
				if (!part.contains("Content-Disposition")) {
					continue;
				}
				String content = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2);
				if (part.contains("filename=")) {
					imageSize = content.length();
				} else if (part.contains("name=\"status\"")) {
					text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				}
			}
			if (text == null || imageSize < 0) {
				reply(ex, 400, "{\"errors\":[{\"code\":44,\"message\":\"status and media are required.\"}]}");
				return;
			}
			String tweet = text + " [image " + imageSize + " bytes]";
			tweets.add(tweet);
			System.out.println("Tweet posted: " + tweet);
			// The reply holds only an id counted from one, whereas Twitter answers with the whole
			// tweet object.
			reply(ex, 200, "{\"id\":" + tweets.size() + "}");
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private static String issue() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The OAuth parameters of a request: its Authorization header's and its form body's. */
	private static Map<String, String> oauth(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> values = (type != null && type.startsWith("application/x-www-form-urlencoded"))
				? query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : new HashMap<>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		Matcher m = OAUTH_PARAM.matcher(header == null ? "" : header);
		while (m.find()) {
			values.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		}
		return values;
	}

	private static Map<String, String> query(String text) {
		Map<String, String> values = new HashMap<>();
		for (String pair : (text == null ? "" : text).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				values.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
