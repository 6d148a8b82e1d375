/*
 * Part of the replacement server: what users create while it runs, kept in memory
 * (accounts, SMS codes, uploads ...).
 */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Store {

	public static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();

	/** The last SMS code sent to each phone. */
	public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();

	/** Uploaded images by path. */
	public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<String, byte[]>();

	/** Each user's messages by login name; a message is unread while its "read" is false. */
	public static final Map<String, List<JsonObject>> MESSAGES = new ConcurrentHashMap<String, List<JsonObject>>();

	static final AtomicInteger IDS = new AtomicInteger(1000);

	static {
		// the accounts the seed posts were written by
		for (JsonElement seed : Data.list("users")) {
			User user = new Gson().fromJson(seed, User.class);
			USERS.put(user.loginName, user);
		}
	}

	public static class User {
		public final int userId = IDS.incrementAndGet();
		public String loginName;
		public String password;
		public String nickName = "";
		public String headImg = "";
		public int gender;
		public int age;
		public String telephone = "";
		public String userGrade = "1";
		public int county;
		/** Registered through QQ ("1") rather than by phone. */
		public boolean third;
		/** The device of the latest login; another device's login ends this one's session. */
		public String token;
		public int points;
		/** The day (yyyy-mm-dd) of the last login that earned points. */
		public String lastPointsDay = "";
	}

	public static int unread(String loginName) {
		int unread = 0;
		for (JsonObject message : MESSAGES.getOrDefault(loginName, List.of())) {
			unread += message.get("read").getAsBoolean() ? 0 : 1;
		}
		return unread;
	}

	public static User user(String loginName) {
		return loginName == null ? null : USERS.get(loginName);
	}
}
