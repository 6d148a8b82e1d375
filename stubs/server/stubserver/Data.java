/*
 * Part of the replacement server: the fixed reference data, read once from data.json beside it
 * (counties, sites, shops, categories, adverts, gifts ...), and the JSON replies.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Data {

	/** The server's folder: data.json and the reference images. */
	public static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));

	private static JsonObject data;

	public static synchronized JsonObject get() {
		if (data == null) {
			try (Reader in = Files.newBufferedReader(new File(DIR, "data.json").toPath(), StandardCharsets.UTF_8)) {
				data = JsonParser.parseReader(in).getAsJsonObject();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return data;
	}

	/** A copy of the reference list "name". */
	public static JsonArray list(String name) {
		return get().getAsJsonArray(name).deepCopy();
	}

	/** {code, msg} */
	public static JsonObject reply(String code, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		return reply;
	}

	/** {code: "0", msg, list} */
	public static JsonObject list(JsonArray list) {
		JsonObject reply = reply("0", "成功");
		reply.add("list", list);
		return reply;
	}

	/** The page pageNoStr (from 1) of pageSizeStr rows; all rows when no page is asked. */
	public static JsonArray page(JsonArray all, StubServer.Request request) {
		int size = request.getInt("pageSizeStr", all.size());
		int from = (request.getInt("pageNoStr", 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, from); i < all.size() && i < from + size; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	public static JsonElement toJson(Object bean) {
		return new Gson().toJsonTree(bean);
	}
}
