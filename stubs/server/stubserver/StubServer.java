/*
 * Replacement for the app's backend, image host and weather service (none can be had), run
 * in-process by the tests and the start. Hosts are mapped to this machine by stubs/hosts.
 * Port 8080 answers the API over TLS (with the weather's key, see WeatherApi): a request is dispatched on the last path segment and its tag or
 * type parameter ("userAct.htm" + "login"), whatever the host and path prefix; a handler returns
 * the JSON reply (or a page). Port 8181 serves the uploaded and reference images, and 443 the
 * weather (WeatherApi).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

	/** One endpoint: answers a request with its reply body (JSON, or HTML for pages). */
	public interface Api {
		Object handle(Request request) throws Exception;
	}

	private static final Map<String, Api> APIS = new HashMap<String, Api>();

	private static boolean started;

	/** Set by a test: every API call fails (503), as when the phone loses its connection. */
	public static volatile boolean down;

	/** Registers the handler of "name" (last path segment) with the given tag or type value ("" for none). */
	public static void api(String name, String tag, Api api) {
		APIS.put(name + "?" + tag, api);
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		AccountApi.register();
		HomeApi.register();
		PostApi.register();
		SiteApi.register();
		OrderApi.register();
		CommunityApi.register();
		MyApi.register();
		MessageApi.register();
		HttpsServer api = HttpsServer.create(new InetSocketAddress(8080), 50);
		api.setHttpsConfigurator(WeatherApi.tls());
		api.createContext("/", StubServer::dispatch);
		api.setExecutor(Executors.newCachedThreadPool());
		api.start();
		HttpServer images = HttpServer.create(new InetSocketAddress(8181), 50);
		images.createContext("/", StubServer::image);
		images.setExecutor(Executors.newCachedThreadPool());
		images.start();
		WeatherApi.start();
		started = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("replacement server on 8080 (API), 8181 (images) and 443 (weather)");
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		Request request;
		Object reply;
		int status = 200;
		try {
			request = new Request(exchange);
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Api handler = APIS.get(name + "?" + request.selector());
			if (handler == null) {
				handler = APIS.get(name + "?");
			}
			if (handler == null) {
				handler = pageOf(path);
			}
			reply = handler == null || down ? null : handler.handle(request);
			if (down) {
				status = 503;
				reply = "unavailable";
			} else if (reply == null) {
				status = 404;
				reply = "not found: " + exchange.getRequestURI();
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e);
		}
		String body = reply.toString();
		String type = body.startsWith("{") ? "application/json" : "text/html";
		send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** A handler registered for a page folder ("message/" for ".../message/12.html"). */
	private static Api pageOf(String path) {
		for (String folder = path; folder.lastIndexOf('/') > 0;) {
			folder = folder.substring(0, folder.lastIndexOf('/'));
			Api page = APIS.get(folder.substring(folder.lastIndexOf('/') + 1) + "/?");
			if (page != null) {
				return page;
			}
		}
		return null;
	}

	/** Images: the path less its first segment (manage/, appManage/ ...), from uploads or the reference images. */
	private static void image(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+[^/]*/+", "");
		byte[] data = Store.UPLOADS.get(path);
		File file = new File(Data.DIR, path);
		if (data == null && file.isFile() && file.getCanonicalPath().startsWith(Data.DIR.getCanonicalPath())) {
			data = Files.readAllBytes(file.toPath());
		}
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/png", data);
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The parameters of a call (query string and form or multipart body) and its uploaded files. */
	public static class Request {

		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		/** The path asked for (a page's name: ".../sharePost/12.html"). */
		public final String path;

		public Request(HttpExchange exchange) throws IOException {
			path = exchange.getRequestURI().getPath();
			parse(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
			} else {
				parse(body.toString(StandardCharsets.UTF_8));
			}
		}

		String selector() {
			return params.containsKey("tag") ? params.get("tag") : params.getOrDefault("type", "");
		}

		/** The parameter, or "" when it was not sent. */
		public String get(String name) {
			return params.getOrDefault(name, "");
		}

		public int getInt(String name, int otherwise) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		private void parse(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}

		private void multipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
				String value = part.substring(split + 4, part.length() - 2);
				if (head.contains("filename=")) {
					files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
	}
}
