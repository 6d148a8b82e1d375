/*
 * Part of the replacement server: the weather service (https://api.thinkpage.cn/v3/weather/),
 * on port 443 with the TLS key that the build makes with keytool (the javax.net.ssl.trustStore
 * that the app's JVM trusts). now.json and daily.json answer for the location asked, from the
 * weather data in data.json; an unknown location gets the service's error reply.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class WeatherApi {

	static void start() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 50);
		server.setHttpsConfigurator(tls());
		server.createContext("/v3/weather/", WeatherApi::answer);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The TLS key that the build made, which the app's JVM trusts; the API on 8080 has it too. */
	static HttpsConfigurator tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		return new HttpsConfigurator(tls);
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		StubServer.Request request = new StubServer.Request(exchange);
		String path = exchange.getRequestURI().getPath();
		JsonObject weather = Data.get().getAsJsonObject("weather").getAsJsonObject(request.get("location"));
		JsonObject reply = new JsonObject();
		int status = 200;
		if (weather == null) {
			status = 404;
			reply.addProperty("status", "The location can not be found.");
			reply.addProperty("status_code", "AP010010");
		} else {
			JsonObject result = new JsonObject();
			result.add("location", weather.get("location"));
			result.add("last_update", weather.get("last_update"));
			if (path.endsWith("/now.json")) {
				result.add("now", weather.get("now"));
			} else {
				JsonArray days = weather.getAsJsonArray("daily");
				JsonArray asked = new JsonArray();
				for (int i = 0; i < days.size() && i < request.getInt("days", days.size()); i++) {
					asked.add(days.get(i));
				}
				result.add("daily", asked);
			}
			JsonArray results = new JsonArray();
			results.add(result);
			reply.add("results", results);
		}
		StubServer.send(exchange, status, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}
}
