/*
 * Part of the replacement server: what users create while it runs, kept in memory
 * (accounts, SMS codes, uploads ...).
 */
package stubserver;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Store {

	public static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();

	/** The last SMS code sent to each phone, until a registration or password reset uses it. */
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
		/** Points won and spent, newest first. */
		public final List<Points> history = new CopyOnWriteArrayList<Points>();
		public final List<Coupon> coupons = new CopyOnWriteArrayList<Coupon>();
	}

	/** One change of a user's points: value (spent is negative), what for, when. */
	public static class Points {
		public int pointsValue;
		public String pointType;
		public String pointDate;
	}

	/** A coupon a user holds for a fishing site; couponState 1 usable, 2 used, 3 expired. */
	public static class Coupon {
		public final int couponId = IDS.incrementAndGet();
		public int sitesId;
		public String sitesName;
		public int denominationNumber;
		public int orderMinSmount;
		public String endTime;
		public int couponState = 1;
	}

	/** Adds value (negative to spend) to the user's points and notes it in the history. */
	public static void points(User user, int value, String type) {
		user.points += value;
		Points change = new Points();
		change.pointsValue = value;
		change.pointType = type;
		change.pointDate = LocalDate.now().toString();
		user.history.add(0, change);
	}

	/** Gives the user a usable coupon of the site, good for 90 days. */
	public static Coupon giveCoupon(User user, int sitesId, String sitesName, int denomination, int orderMin) {
		Coupon coupon = new Coupon();
		coupon.sitesId = sitesId;
		coupon.sitesName = sitesName;
		coupon.denominationNumber = denomination;
		coupon.orderMinSmount = orderMin;
		coupon.endTime = LocalDate.now().plusDays(90).toString();
		user.coupons.add(coupon);
		return coupon;
	}

	/** The user's messages, newest first; a new list holds the notices of data.json, unread. */
	public static List<JsonObject> messages(String loginName) {
		return MESSAGES.computeIfAbsent(loginName, name -> {
			List<JsonObject> messages = new CopyOnWriteArrayList<JsonObject>();
			for (JsonElement notice : Data.list("messages")) {
				notice.getAsJsonObject().addProperty("read", false);
				messages.add(notice.getAsJsonObject());
			}
			return messages;
		});
	}

	public static int unread(String loginName) {
		int unread = 0;
		for (JsonObject message : messages(loginName)) {
			unread += message.get("read").getAsBoolean() ? 0 : 1;
		}
		return unread;
	}

	public static User user(String loginName) {
		return loginName == null ? null : USERS.get(loginName);
	}
}
