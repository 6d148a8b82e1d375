/*
 * Part of the replacement server: the "my" tab - feedback (feedbackAct.htm), the points for
 * sharing the app (shareSoftwareAct.htm), points, gifts and their exchange (pointManageAct.htm),
 * the user's coupons (couponmanageAct.htm), and the points-rule and gift-exchange pages.
 */
package stubserver;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Store.User;

public class MyApi {

	/** Points for sharing the app, given once to each user. */
	static final int SHARE_POINTS = 10;

	static final String IMAGES = "http://www.app.example:8181/manage/images/";

	/** Feedback as sent: loginName, content, date. */
	public static final List<JsonObject> FEEDBACK = new CopyOnWriteArrayList<JsonObject>();

	/** The users who have had the share points. */
	static final Set<String> SHARED = ConcurrentHashMap.newKeySet();

	/** Gifts exchanged: loginName, giftName, pointsValue, date and the delivery fields sent, if any. */
	public static final List<JsonObject> EXCHANGES = new CopyOnWriteArrayList<JsonObject>();

	static final String[] DELIVERY = { "address", "contactPerson", "telephone", "zipcode" };

	static void register() {
		StubServer.api("feedbackAct.htm", "add", r -> {
			if (Store.user(r.get("loginName")) == null) {
				return Data.reply("1", "该用户不存在");
			}
			if (r.get("content").trim().isEmpty()) {
				return Data.reply("1", "反馈意见为空");
			}
			JsonObject feedback = new JsonObject();
			feedback.addProperty("loginName", r.get("loginName"));
			feedback.addProperty("content", r.get("content"));
			feedback.addProperty("date", LocalDate.now().toString());
			FEEDBACK.add(feedback);
			return Data.reply("0", "感谢您的反馈");
		});
		StubServer.api("shareSoftwareAct.htm", "", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("-1", "该用户不存在");
			}
			boolean first = SHARED.add(user.loginName);
			if (first) {
				Store.points(user, SHARE_POINTS, "分享软件");
			}
			JsonObject reply = Data.reply(first ? "0" : "1", first ? "分享成功" : "分享成功,分享积分已领取过");
			reply.addProperty("pointValue", first ? SHARE_POINTS : 0);
			return reply;
		});
		StubServer.api("pointManageAct.htm", "list", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			JsonArray history = new JsonArray();
			for (Store.Points change : user.history) {
				JsonObject row = Data.toJson(change).getAsJsonObject();
				row.addProperty("pointImg", IMAGES + "points.png");
				history.add(row);
			}
			return points(user, Data.page(history, r));
		});
		StubServer.api("pointManageAct.htm", "gift", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			JsonArray gifts = Data.list("gifts");
			for (JsonElement gift : gifts) {
				gift.getAsJsonObject().addProperty("whetherExchange",
						user.points >= gift.getAsJsonObject().get("pointsValue").getAsInt());
			}
			JsonObject reply = points(user, Data.page(gifts, r));
			reply.getAsJsonObject("obj").addProperty("userId", user.userId);
			return reply;
		});
		StubServer.api("pointManageAct.htm", "exchange", MyApi::exchange);
		StubServer.api("couponmanageAct.htm", "list", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			JsonArray list = new JsonArray();
			for (Store.Coupon coupon : user.coupons) {
				JsonObject row = Data.toJson(coupon).getAsJsonObject();
				row.remove("couponId");
				if (coupon.couponState == 1 && LocalDate.parse(coupon.endTime).isBefore(LocalDate.now())) {
					row.addProperty("couponState", 3);
				}
				list.add(row);
			}
			return Data.list(list);
		});
		StubServer.api("pointsRule.html", "", r -> page("积分规则",
				"<p>每天首次登录: +" + AccountApi.LOGIN_POINTS + " 积分</p>"
						+ "<p>把软件分享给QQ好友: +" + SHARE_POINTS + " 积分(仅一次)</p>"
						+ "<p>积分可在积分兑换礼品中兑换礼品,兑换时扣除礼品所需积分。</p>"));
		StubServer.api("giftExchange/", "", r -> {
			String loginName = r.path.replaceAll(".*/giftExchange/(.*)\\.html$", "$1");
			StringBuilder body = new StringBuilder("<p>积分够礼品所需时即可兑换,兑换成功即扣除积分;需要邮寄的礼品请填写收货地址。</p>");
			for (JsonObject exchange : EXCHANGES) {
				if (exchange.get("loginName").getAsString().equals(loginName)) {
					body.append("<p>").append(exchange.get("date").getAsString()).append(" ")
							.append(exchange.get("giftName").getAsString()).append(" -")
							.append(exchange.get("pointsValue").getAsInt()).append("积分 ")
							.append(exchange.get("address").getAsString()).append("</p>");
				}
			}
			return page("礼品兑换", body.toString());
		});
	}

	/** {code, msg, obj: {currentPoints, list}} */
	private static JsonObject points(User user, JsonArray list) {
		JsonObject obj = new JsonObject();
		obj.addProperty("currentPoints", user.points);
		obj.add("list", list);
		JsonObject reply = Data.reply("0", "成功");
		reply.add("obj", obj);
		return reply;
	}

	/** Exchanges a gift for the user's points, with or without a delivery address. */
	private static Object exchange(StubServer.Request r) {
		User user = null;
		for (User each : Store.USERS.values()) {
			if (each.userId == r.getInt("userId", 0)) {
				user = each;
			}
		}
		JsonObject gift = null;
		for (JsonElement each : Data.list("gifts")) {
			if (each.getAsJsonObject().get("giftId").getAsInt() == r.getInt("giftId", 0)) {
				gift = each.getAsJsonObject();
			}
		}
		if (user == null || gift == null) {
			return Data.reply("1", "礼品不存在");
		}
		int cost = gift.get("pointsValue").getAsInt();
		if (user.points < cost) {
			return Data.reply("1", "积分不足,无法兑换");
		}
		Store.points(user, -cost, "兑换" + gift.get("giftName").getAsString());
		JsonObject exchange = new JsonObject();
		exchange.addProperty("loginName", user.loginName);
		exchange.addProperty("giftName", gift.get("giftName").getAsString());
		exchange.addProperty("pointsValue", cost);
		exchange.addProperty("date", LocalDate.now().toString());
		for (String key : DELIVERY) {
			exchange.addProperty(key, r.get(key));
		}
		EXCHANGES.add(exchange);
		return Data.reply("0", "兑换成功");
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}
}
