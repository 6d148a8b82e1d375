/*
 * Part of the replacement server: accounts (userAct.htm), SMS codes (sendTemplateSmsAct.htm),
 * counties (countyAct.htm) and uploads (fileUpload.htm).
 */
package stubserver;

import java.time.LocalDate;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Store.User;

public class AccountApi {

	/** Points for the first login of a day. */
	static final int LOGIN_POINTS = 5;

	private static final Random RANDOM = new Random();

	static void register() {
		StubServer.api("userAct.htm", "onlyPhone", r -> Store.user(r.get("loginName")) == null
				? Data.reply("0", "可以注册") : Data.reply("1", "该用户已注册"));
		StubServer.api("userAct.htm", "makepassword", AccountApi::makePassword);
		StubServer.api("userAct.htm", "login", AccountApi::login);
		StubServer.api("userAct.htm", "cheakToken", r -> {
			User user = Store.user(r.get("loginName"));
			return user != null && user.token != null && !user.token.equals(r.get("token"))
					? Data.reply("-2", "您的账号已在其他设备登录，请重新登录") : Data.reply("0", "有效");
		});
		StubServer.api("userAct.htm", "newMessage", r -> {
			JsonObject reply = Data.reply("0", "成功");
			reply.addProperty("totalNumber", Store.unread(r.get("loginName")));
			reply.addProperty("byUser", MessageApi.unseen(r.get("loginName"), MessageApi.AT_ME));
			reply.addProperty("replyUser", MessageApi.unseen(r.get("loginName"), MessageApi.MINE));
			return reply;
		});
		StubServer.api("userAct.htm", "retrievePassWord", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			if (!Store.SMS_CODES.remove(r.get("loginName"), r.get("code"))) {
				return Data.reply("1", "验证码错误");
			}
			user.password = r.get("passWord");
			return Data.reply("0", "密码重置成功");
		});
		StubServer.api("userAct.htm", "updtePassWord", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null || !user.password.equals(r.get("passWord"))) {
				return Data.reply("1", "原密码错误");
			}
			user.password = r.get("newPassWord");
			return Data.reply("0", "密码修改成功");
		});
		StubServer.api("userAct.htm", "updatNickName", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			user.nickName = r.get("nickName");
			return Data.reply("0", "昵称修改成功");
		});
		StubServer.api("userAct.htm", "updatGender", r -> {
			User user = Store.user(r.get("loginName"));
			if (user == null) {
				return Data.reply("1", "该用户不存在");
			}
			user.gender = r.getInt("gender", user.gender);
			return Data.reply("0", "性别修改成功");
		});
		StubServer.api("sendTemplateSmsAct.htm", "0", r -> sendCode(r.get("loginName")));
		StubServer.api("sendTemplateSmsAct.htm", "1", r -> Store.user(r.get("loginName")) == null
				? Data.reply("1", "该手机号未注册") : sendCode(r.get("loginName")));
		StubServer.api("sendTemplateSmsAct.htm", "2", r -> {
			String code = Store.SMS_CODES.get(r.get("loginName"));
			return code != null && code.equals(r.get("code")) ? Data.reply("0", "验证通过") : Data.reply("1", "验证码错误");
		});
		StubServer.api("countyAct.htm", "list", r -> {
			JsonArray counties = new JsonArray();
			for (JsonElement county : Data.list("counties")) {
				if (county.getAsJsonObject().get("cityId").getAsInt() == r.getInt("cityId", 0)) {
					counties.add(county);
				}
			}
			return Data.list(counties);
		});
		StubServer.api("fileUpload.htm", "1", AccountApi::upload);
	}

	/** An uploaded picture (type 1: a head image, of the user named; type 2: a post's picture); its address. */
	static Object upload(StubServer.Request r) {
		byte[] photo = r.files.get("photo");
		if (photo == null) {
			return Data.reply("1", "没有上传文件");
		}
		String url = "upload/" + Store.IDS.incrementAndGet() + ".png";
		Store.UPLOADS.put(url, photo);
		User user = Store.user(r.get("loginName"));
		if (user != null) {
			user.headImg = url;
		}
		JsonObject reply = Data.reply("0", "上传成功");
		reply.addProperty("url", url);
		return reply;
	}

	private static JsonObject sendCode(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Store.SMS_CODES.put(phone, code);
		// the SMS that reaches the phone; the code is checked here, never sent back to the app
		System.out.println("SMS code for " + phone + ": " + code);
		return Data.reply("0", "验证码已发送");
	}

	private static Object makePassword(StubServer.Request r) {
		String loginName = r.get("loginName");
		if (loginName.isEmpty() || r.get("passWord").isEmpty()) {
			return Data.reply("1", "用户名和密码不能为空");
		}
		// a phone account needs the SMS code sent to that phone (a QQ identity, type 1, has no phone)
		if (!"1".equals(r.get("type")) && !Store.SMS_CODES.remove(loginName, r.get("code"))) {
			return Data.reply("1", "验证码错误");
		}
		User user = new User();
		user.loginName = loginName;
		user.password = r.get("passWord");
		user.nickName = r.get("nickName");
		user.age = r.getInt("age", 0);
		user.county = r.getInt("county", 0);
		user.headImg = r.get("headImg");
		user.third = "1".equals(r.get("type"));
		user.telephone = user.third ? "" : loginName;
		if (Store.USERS.putIfAbsent(loginName, user) != null) {
			return Data.reply("1", "该用户已注册");
		}
		JsonArray coupons = Data.list("signupCoupons");
		for (JsonElement coupon : coupons) {
			JsonObject c = coupon.getAsJsonObject();
			Store.giveCoupon(user, c.get("sitesId").getAsInt(), c.get("sitesName").getAsString(),
					c.get("denominationNumber").getAsInt(), c.get("orderMinSmount").getAsInt());
		}
		return Data.list(coupons);
	}

	private static Object login(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		if (user == null || !user.password.equals(r.get("passWord"))) {
			return Data.reply("1", "用户名或密码错误");
		}
		if (!r.get("token").isEmpty()) {
			user.token = r.get("token");
		}
		int points = 0;
		String today = LocalDate.now().toString();
		if (!today.equals(user.lastPointsDay)) {
			user.lastPointsDay = today;
			points = LOGIN_POINTS;
			Store.points(user, points, "每日登录");
		}
		JsonObject reply = Data.reply(user.third ? "3" : "0", "登录成功");
		reply.addProperty("pointValue", points);
		JsonObject obj = new JsonObject();
		obj.addProperty("nickName", user.nickName);
		obj.addProperty("headImg", user.headImg);
		obj.addProperty("gender", user.gender);
		obj.addProperty("age", user.age);
		obj.addProperty("telephone", user.telephone);
		obj.addProperty("userGrade", user.userGrade);
		reply.add("obj", obj);
		return reply;
	}
}
