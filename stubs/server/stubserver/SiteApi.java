/*
 * Part of the replacement server: fishing sites (sitesmanageAct.htm) and shops (shopmanageAct.htm)
 * with their lists (county or distance, type, sort, paging), search (searchAct.htm), details, the
 * sites' coupons bought with points (couponmanageAct.htm site, exchange) and the users' error
 * reports (errorcorrentionAct.htm). Sites and shops come from data.json.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.Store.User;

public class SiteApi {

	/** Every county of the data is in city 172. */
	static final String CITY = "武汉市";

	/** The error reports on each site, by site id: the text each reporter sent. */
	static final Map<Integer, Map<String, String>> REPORTS = new ConcurrentHashMap<Integer, Map<String, String>>();

	static void register() {
		StubServer.api("sitesmanageAct.htm", "list", r -> Data.list(Data.page(list("sites", r, ""), r)));
		StubServer.api("shopmanageAct.htm", "list", r -> Data.list(Data.page(list("shops", r, ""), r)));
		StubServer.api("searchAct.htm", "site", r -> Data.list(Data.page(list("sites", r, r.get("value").trim()), r)));
		StubServer.api("searchAct.htm", "shop", r -> Data.list(Data.page(list("shops", r, r.get("value").trim()), r)));
		StubServer.api("sitesmanageAct.htm", "details", SiteApi::siteDetails);
		StubServer.api("shopmanageAct.htm", "details", r -> {
			JsonObject shop = find("shops", "shopId", r.getInt("shopId", 0));
			if (shop == null) {
				return Data.reply("1", "店铺不存在");
			}
			JsonObject obj = copy(shop, "shopName", "telephone", "contactsPerson", "countyName", "address", "longitude",
					"latitude", "introduction", "mainProducts");
			obj.addProperty("shopImg", images(shop.get("shopImg").getAsString()));
			return details(shop, obj);
		});
		StubServer.api("couponmanageAct.htm", "site", r -> {
			JsonObject site = find("sites", "sitesId", r.getInt("siteId", 0));
			if (site == null) {
				return Data.reply("1", "钓点不存在");
			}
			JsonObject obj = copy(site, "sitesId", "sitesName", "address", "countyName", "fishesCategory");
			obj.addProperty("sitesImg", image(site.get("sitesImg").getAsString()));
			JsonArray list = new JsonArray();
			for (JsonElement offer : array(site, "coupons")) {
				JsonObject coupon = offer.getAsJsonObject().deepCopy();
				coupon.remove("orderMinSmount");
				coupon.addProperty("endTime", LocalDate.now().plusDays(90).toString());
				list.add(coupon);
			}
			obj.add("list", list);
			JsonObject reply = Data.reply("0", "成功");
			reply.add("obj", obj);
			return reply;
		});
		StubServer.api("couponmanageAct.htm", "exchange", SiteApi::exchange);
		StubServer.api("errorcorrentionAct.htm", "error", r -> {
			JsonObject site = find("sites", "sitesId", r.getInt("siteId", 0));
			if (Store.user(r.get("loginName")) == null) {
				return Data.reply("1", "请先登录");
			} else if (site == null) {
				return Data.reply("1", "钓点不存在");
			} else if (r.get("content").trim().isEmpty()) {
				return Data.reply("1", "纠错内容为空");
			}
			REPORTS.computeIfAbsent(r.getInt("siteId", 0), k -> new ConcurrentHashMap<String, String>()).put(r.get("loginName"), r.get("content"));
			return Data.reply("0", "提交成功，感谢您的纠错");
		});
	}

	/** The site or shop with that id, or null. */
	static JsonObject find(String kind, String idKey, int id) {
		for (JsonElement item : Data.get().getAsJsonArray(kind)) {
			if (item.getAsJsonObject().get(idKey).getAsInt() == id) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/** A full image URL on the image host, from a path of data.json. */
	static String image(String paths) {
		return "http://www.app.example:8181/manage/" + paths.split(",")[0];
	}

	private static String images(String paths) {
		List<String> urls = new ArrayList<String>();
		for (String path : paths.split(",")) {
			urls.add(image(path));
		}
		return String.join(",", urls);
	}

	static JsonArray array(JsonObject item, String key) {
		return item.has(key) ? item.getAsJsonArray(key) : new JsonArray();
	}

	/** The keys of the item ("" for a string it lacks), and the city. */
	private static JsonObject copy(JsonObject item, String... keys) {
		JsonObject copy = new JsonObject();
		for (String key : keys) {
			copy.add(key, item.has(key) ? item.get(key) : new JsonPrimitive(""));
		}
		copy.addProperty("cityName", CITY);
		return copy;
	}

	private static boolean flag(JsonObject item, String key) {
		return item.has(key) && item.get(key).getAsBoolean();
	}

	/**
	 * The list rows of kind: those that match the keyword (in name, address, county, fish or goods), the
	 * county (countyId) or lie within DISTANCE_VALUE km of the caller, and the type (sitesType); in
	 * the data's order, or nearest first for sort=distance.
	 */
	private static JsonArray list(String kind, StubServer.Request r, String keyword) {
		boolean sites = kind.equals("sites");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement element : Data.get().getAsJsonArray(kind)) {
			JsonObject item = element.getAsJsonObject();
			double distance = distance(r, item);
			String text = "";
			for (String key : new String[] { sites ? "sitesName" : "shopName", "address", "countyName",
					sites ? "fishesCategory" : "mainProducts" }) {
				text += item.get(key).getAsString() + " ";
			}
			if (!text.contains(keyword)
					|| !r.get("countyId").isEmpty() && r.getInt("countyId", 0) != item.get("countyId").getAsInt()
					|| !r.get("DISTANCE_VALUE").isEmpty() && !(distance <= r.getInt("DISTANCE_VALUE", 0))
					|| sites && !r.get("sitesType").isEmpty() && !r.get("sitesType").equals(item.get("sitesType").getAsString())) {
				continue;
			}
			JsonObject row = sites
					? copy(item, "sitesId", "sitesName", "sitesType", "price", "address", "countyName", "fishesCategory")
					: copy(item, "shopId", "shopName", "telephone", "address", "countyName");
			row.addProperty(sites ? "sitesImg" : "shopImg", image(item.get(sites ? "sitesImg" : "shopImg").getAsString()));
			if (!sites) {
				row.add("mianProducts", item.get("mainProducts"));
			}
			for (String key : new String[] { "cooperative", "certificated", "diaoyou", "call", "none" }) {
				row.addProperty(key, flag(item, key));
			}
			if (!Double.isNaN(distance)) {
				row.addProperty("distance", Math.round(distance * 10) / 10.0);
			}
			rows.add(row);
		}
		if ("distance".equals(r.get("sort"))) {
			rows.sort(Comparator.comparingDouble(row -> row.has("distance") ? row.get("distance").getAsDouble() : 1e9));
		}
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		return list;
	}

	/** Km from the caller's latitude and longitude to the item's; NaN when the caller sent none. */
	private static double distance(StubServer.Request r, JsonObject item) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(r.get("latitude")));
			double lat2 = Math.toRadians(item.get("latitude").getAsDouble());
			double lon = Math.toRadians(item.get("longitude").getAsDouble() - Double.parseDouble(r.get("longitude")));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(lon / 2), 2);
			return 2 * 6371 * Math.asin(Math.sqrt(h));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static Object siteDetails(StubServer.Request r) {
		JsonObject site = find("sites", "sitesId", r.getInt("sitesId", 0));
		if (site == null) {
			return Data.reply("1", "钓点不存在");
		}
		User user = Store.user(r.get("loginName"));
		JsonObject obj = copy(site, "sitesId", "sitesName", "price", "telephone", "contactsPerson", "countyName", "address",
				"longitude", "latitude", "siteNotices", "fishesCategoryInfo");
		obj.addProperty("sitesImg", images(site.get("sitesImg").getAsString()));
		obj.add("sitesInfoBeans", site.has("sitesInfoBeans") ? site.get("sitesInfoBeans") : new JsonObject());
		obj.addProperty("coupon", array(site, "coupons").size() > 0);
		obj.addProperty("order", flag(site, "order"));
		// the user has already reported an error on it; a QQ account must register to order
		obj.addProperty("error", user != null && REPORTS.getOrDefault(r.getInt("sitesId", 0), Map.of()).containsKey(user.loginName));
		obj.addProperty("other", user != null && user.third);
		return details(site, obj);
	}

	private static JsonObject details(JsonObject item, JsonObject obj) {
		for (String key : new String[] { "cooperative", "certificated", "diaoyou", "call", "none" }) {
			obj.addProperty(key, flag(item, key));
		}
		JsonObject reply = Data.reply("0", "成功");
		reply.add("obj", obj);
		return reply;
	}

	/** Buys a site's coupon with points: the points are spent and the coupon becomes the user's. */
	private static Object exchange(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		JsonObject site = find("sites", "sitesId", r.getInt("siteId", 0));
		if (user == null) {
			return Data.reply("1", "请先登录");
		}
		for (JsonElement element : site == null ? new JsonArray() : array(site, "coupons")) {
			JsonObject offer = element.getAsJsonObject();
			if (offer.get("counponId").getAsInt() == r.getInt("couponId", 0)) {
				int cost = offer.get("pointsAmount").getAsInt();
				if (user.points < cost) {
					return Data.reply("1", "积分不足，兑换需要" + cost + "积分");
				}
				Store.points(user, -cost, "兑换优惠券");
				Store.giveCoupon(user, site.get("sitesId").getAsInt(), site.get("sitesName").getAsString(),
						offer.get("denominationNumber").getAsInt(), offer.get("orderMinSmount").getAsInt());
				return Data.reply("0", "兑换成功");
			}
		}
		return Data.reply("1", "优惠券不存在");
	}
}
