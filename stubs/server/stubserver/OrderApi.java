/*
 * Part of the replacement server: booking a seat of a fishing site and the users' orders
 * (orderManageAct.htm): the seats, time slots, rods and coupons to choose from (order), the price
 * of a choice (choose), the new order (goPay), the user's orders (list, details) and cancelling
 * (reason, cancel). Seats, slots and rods come from data.json; orders are kept in memory. No
 * payment service tells this server of payments, so an order stays unpaid (1) unless cancelled (4).
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Store.Coupon;
import stubserver.Store.User;

public class OrderApi {

	/** One booking; orderState 1 unpaid, 2 paid, 3 done, 4 cancelled, 5 expired. */
	public static class Order {
		public final int orderId = Store.IDS.incrementAndGet();
		public String loginName;
		public String siteName;
		public String siteImg;
		public String siteAddress;
		public String telephone;
		public int payAmount;
		public int couponAmount;
		public Coupon coupon;
		public int orderState = 1;
		public String orderDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		public int reasonTypeId;
		public String reasonDesc;
	}

	public static final List<Order> ORDERS = new CopyOnWriteArrayList<Order>();

	/** A priced choice: the reply's code, msg and price, and what the order is made of. */
	private static class Quote {
		String code = "0";
		String msg = "成功";
		int price;
		JsonObject site;
		JsonObject seat;
		Coupon coupon;
	}

	static void register() {
		StubServer.api("orderManageAct.htm", "order", OrderApi::choices);
		StubServer.api("orderManageAct.htm", "choose", r -> {
			Quote quote = quote(r);
			JsonObject reply = Data.reply(quote.code, quote.msg);
			reply.addProperty("price", quote.price);
			return reply;
		});
		StubServer.api("orderManageAct.htm", "goPay", OrderApi::goPay);
		StubServer.api("orderManageAct.htm", "list", r -> {
			JsonArray list = new JsonArray();
			int payCount = 0;
			for (Order order : ORDERS) {
				if (order.loginName.equals(r.get("loginName")) && order.orderState != 4) {
					JsonObject row = new JsonObject();
					row.addProperty("orderId", order.orderId);
					row.addProperty("orderDate", order.orderDate);
					row.addProperty("siteName", order.siteName);
					row.addProperty("payAmount", order.payAmount);
					row.addProperty("couponAmount", order.couponAmount);
					list.add(row);
					payCount += order.orderState == 2 || order.orderState == 3 ? order.payAmount : 0;
				}
			}
			JsonObject reply = Data.list(list);
			reply.addProperty("payCount", payCount);
			return reply;
		});
		StubServer.api("orderManageAct.htm", "details", r -> {
			Order order = order(r.getInt("orderId", 0));
			if (order == null) {
				return Data.reply("1", "订单不存在");
			}
			JsonObject obj = new JsonObject();
			obj.addProperty("orderId", order.orderId);
			obj.addProperty("siteImg", order.siteImg);
			obj.addProperty("siteName", order.siteName);
			obj.addProperty("payAmount", order.payAmount);
			obj.addProperty("orderState", order.orderState);
			obj.addProperty("orderDate", order.orderDate);
			obj.addProperty("telephone", order.telephone);
			obj.addProperty("siteAddress", order.siteAddress);
			JsonObject reply = Data.reply("0", "成功");
			reply.add("obj", obj);
			return reply;
		});
		StubServer.api("orderManageAct.htm", "reason", r -> Data.list(Data.list("cancelReasons")));
		StubServer.api("orderManageAct.htm", "cancel", r -> {
			Order order = order(r.getInt("orderId", 0));
			if (order == null || !order.loginName.equals(r.get("loginName"))) {
				return Data.reply("1", "订单不存在");
			} else if (order.orderState != 1) {
				return Data.reply("1", "该订单不能取消");
			}
			boolean reason = false;
			for (JsonElement element : Data.list("cancelReasons")) {
				reason |= element.getAsJsonObject().get("reasonId").getAsInt() == r.getInt("reasonTypeId", 0);
			}
			if (!reason) {
				return Data.reply("1", "请选择一项取消原因");
			}
			order.orderState = 4;
			order.reasonTypeId = r.getInt("reasonTypeId", 0);
			order.reasonDesc = r.get("reasonDesc");
			if (order.coupon != null) {
				order.coupon.couponState = 1;
			}
			return Data.reply("0", "订单已取消");
		});
	}

	public static Order order(int orderId) {
		for (Order order : ORDERS) {
			if (order.orderId == orderId) {
				return order;
			}
		}
		return null;
	}

	/** {site, seat} of a seat id, or of a site id (its first seat); null for neither. */
	private static JsonObject[] seat(int id) {
		for (JsonElement element : Data.get().getAsJsonArray("sites")) {
			JsonObject site = element.getAsJsonObject();
			JsonArray seats = SiteApi.array(site, "seats");
			for (JsonElement seat : seats) {
				if (seat.getAsJsonObject().get("sitesId").getAsInt() == id) {
					return new JsonObject[] { site, seat.getAsJsonObject() };
				}
			}
			if (site.get("sitesId").getAsInt() == id && seats.size() > 0) {
				return new JsonObject[] { site, seats.get(0).getAsJsonObject() };
			}
		}
		return null;
	}

	/** The entry of the data list whose idKey is id, if the site offers it (its ids under siteKey). */
	private static JsonObject offered(JsonObject site, String list, String idKey, String siteKey, int id) {
		for (JsonElement element : Data.get().getAsJsonArray(list)) {
			JsonElement entryId = element.getAsJsonObject().get(idKey);
			if (entryId.getAsInt() == id && SiteApi.array(site, siteKey).contains(entryId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The time slots, rods (the site's own ones choosable, the first chosen), the user's coupons of the site and its seats. */
	private static Object choices(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		JsonObject[] seat = seat(r.getInt("siteId", 0));
		if (user == null || seat == null) {
			return Data.reply("1", user == null ? "请先登录" : "钓位不存在");
		}
		JsonObject obj = new JsonObject();
		obj.add("listTime", options(seat[0], "timeSlots", "timeId", "times", "whetherTime"));
		obj.add("listRod", options(seat[0], "rods", "rodId", "rods", "whetherRod"));
		JsonArray coupons = new JsonArray();
		for (Coupon coupon : user.coupons) {
			if (coupon.couponState == 1 && coupon.sitesId == seat[0].get("sitesId").getAsInt()) {
				JsonObject row = new JsonObject();
				row.addProperty("couponId", coupon.couponId);
				row.addProperty("denominationNumber", coupon.denominationNumber);
				coupons.add(row);
			}
		}
		obj.add("listCoupon", coupons);
		JsonArray seats = new JsonArray();
		for (JsonElement element : SiteApi.array(seat[0], "seats")) {
			JsonObject row = new JsonObject();
			row.add("sitesId", element.getAsJsonObject().get("sitesId"));
			row.add("siteName", element.getAsJsonObject().get("siteName"));
			seats.add(row);
		}
		obj.add("listSite", seats);
		JsonObject reply = Data.reply("0", "成功");
		reply.add("obj", obj);
		return reply;
	}

	private static JsonArray options(JsonObject site, String list, String idKey, String siteKey, String offeredKey) {
		JsonArray options = new JsonArray();
		boolean chosen = false;
		for (JsonElement element : Data.list(list)) {
			JsonObject option = element.getAsJsonObject();
			boolean offered = SiteApi.array(site, siteKey).contains(option.get(idKey));
			option.remove("price");
			option.addProperty(offeredKey, offered);
			option.addProperty("whetherDefault", offered && !chosen);
			chosen |= offered;
			options.add(option);
		}
		return options;
	}

	/**
	 * The price of number places on the seat (siteId) in the slot (timeId) with the rods (rodId):
	 * (seat + slot + rods) x number, less the coupon (couponId) when the total reaches its minimum
	 * (else code -3 and no coupon); code 1 for a choice that cannot be booked.
	 */
	private static Quote quote(StubServer.Request r) {
		Quote quote = new Quote();
		User user = Store.user(r.get("loginName"));
		JsonObject[] seat = seat(r.getInt("siteId", 0));
		JsonObject slot = seat == null ? null : offered(seat[0], "timeSlots", "timeId", "times", r.getInt("timeId", 0));
		JsonObject rod = seat == null ? null : offered(seat[0], "rods", "rodId", "rods", r.getInt("rodId", 0));
		int number = r.getInt("number", 0);
		quote.code = "1";
		if (user == null) {
			quote.msg = "请先登录";
		} else if (seat == null) {
			quote.msg = "钓位不存在";
		} else if (slot == null) {
			quote.msg = "请选择时段";
		} else if (rod == null) {
			quote.msg = "请选择钓竿";
		} else if (number < 1) {
			quote.msg = "请选择人数";
		} else {
			quote.code = "0";
			quote.site = seat[0];
			quote.seat = seat[1];
			quote.price = (seat[1].get("price").getAsInt() + slot.get("price").getAsInt() + rod.get("price").getAsInt()) * number;
		}
		if (quote.code.equals("0") && !r.get("couponId").isEmpty()) {
			for (Coupon coupon : user.coupons) {
				if (coupon.couponId == r.getInt("couponId", 0) && coupon.couponState == 1
						&& coupon.sitesId == seat[0].get("sitesId").getAsInt()) {
					quote.coupon = coupon;
				}
			}
			if (quote.coupon == null) {
				quote.code = "-3";
				quote.msg = "该优惠券不可用";
			} else if (quote.price < quote.coupon.orderMinSmount) {
				quote.code = "-3";
				quote.msg = "订单满" + quote.coupon.orderMinSmount + "元才能使用该优惠券";
				quote.coupon = null;
			} else {
				quote.price = Math.max(0, quote.price - quote.coupon.denominationNumber);
			}
		}
		return quote;
	}

	/** Makes the unpaid order of the priced choice; its coupon is used until the order is cancelled. */
	private static Object goPay(StubServer.Request r) {
		Quote quote = quote(r);
		if (!quote.code.equals("0")) {
			return Data.reply(quote.code, quote.msg);
		}
		Order order = new Order();
		order.loginName = r.get("loginName");
		order.siteName = quote.site.get("sitesName").getAsString() + " " + quote.seat.get("siteName").getAsString();
		order.siteImg = SiteApi.image(quote.site.get("sitesImg").getAsString());
		order.siteAddress = SiteApi.CITY + quote.site.get("countyName").getAsString() + quote.site.get("address").getAsString();
		order.telephone = quote.site.has("telephone") ? quote.site.get("telephone").getAsString() : "";
		order.payAmount = quote.price;
		if (quote.coupon != null) {
			order.coupon = quote.coupon;
			order.couponAmount = quote.coupon.denominationNumber;
			quote.coupon.couponState = 2;
		}
		ORDERS.add(0, order);
		JsonObject reply = Data.reply("0", "下单成功，请尽快支付");
		reply.addProperty("orderId", order.orderId);
		return reply;
	}
}
