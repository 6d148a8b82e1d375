/*
 * Part of the replacement server: the community. Categories (categroyManageAct.htm), the post
 * search and lists (searchAct.htm?tag=post), the fishing techniques and encyclopedia
 * (fishingSkillAct.htm, data.json "articles", pages fishingSkill/<id>.html), a post's details,
 * replies and new posts (postmanageAct.htm), praise that costs points (praisePointAct.htm), points
 * for sharing (sharePostAct.htm, pages sharePost/<id>.html) and post pictures (fileUpload.htm?type=2).
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.PostApi.Post;
import stubserver.PostApi.Reply;
import stubserver.Store.User;

public class CommunityApi {

	/** Points a praise costs, a user's first reply to a post earns, and a first share of a post earns. */
	static final int PRAISE_COST = 2;
	static final int REPLY_POINTS = 2;
	static final int SHARE_POINTS = 3;

	/** How many praising nicknames a folded praise row names. */
	static final int FOLDED_PRAISES = 3;

	/** Where the app loads full image URLs from (categories, post pictures). */
	static final String IMAGES = "http://www.fishing.example:8181/appManage/";

	static void register() {
		StubServer.api("categroyManageAct.htm", "list", r -> categories(true));
		StubServer.api("categroyManageAct.htm", "post", r -> categories(false));
		StubServer.api("searchAct.htm", "post", CommunityApi::search);
		StubServer.api("fishingSkillAct.htm", "list", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement article : Data.get().getAsJsonArray("articles")) {
				JsonObject a = article.getAsJsonObject();
				if (a.get("fishingType").getAsInt() == r.getInt("fishingType", 0)) {
					JsonObject row = a.deepCopy();
					row.remove("fishingType");
					list.add(row);
				}
			}
			return Data.list(Data.page(list, r));
		});
		StubServer.api("fishingSkill/", "", r -> {
			for (JsonElement article : Data.get().getAsJsonArray("articles")) {
				JsonObject a = article.getAsJsonObject();
				if (a.get("fishingId").getAsInt() == pageId(r)) {
					return page(a.get("title").getAsString(), a.get("content").getAsString());
				}
			}
			return null;
		});
		StubServer.api("sharePost/", "", r -> {
			Post post = PostApi.post(pageId(r));
			return post == null ? null : page(post.title, post.content);
		});
		StubServer.api("postmanageAct.htm", "details", CommunityApi::details);
		StubServer.api("postmanageAct.htm", "reply", CommunityApi::reply);
		StubServer.api("postmanageAct.htm", "add", CommunityApi::add);
		StubServer.api("praisePointAct.htm", "add", r -> {
			JsonObject reply = Data.reply("0", "成功");
			reply.addProperty("pointValue", PRAISE_COST);
			return reply;
		});
		StubServer.api("praisePointAct.htm", "save", CommunityApi::praise);
		StubServer.api("sharePostAct.htm", "", CommunityApi::share);
		StubServer.api("fileUpload.htm", "2", AccountApi::upload);
	}

	/** The categories; for the tiles also their picture and the time of their newest post. */
	private static Object categories(boolean tiles) {
		JsonArray list = new JsonArray();
		for (JsonElement category : Data.list("categories")) {
			JsonObject c = category.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("categoryId", c.get("categoryId").getAsInt());
			row.addProperty("categoryName", c.get("categoryName").getAsString());
			if (tiles) {
				row.addProperty("categoryImg", IMAGES + c.get("categoryImg").getAsString());
				String newest = "";
				for (Post post : PostApi.POSTS) {
					if (post.categoryId == c.get("categoryId").getAsInt() && post.issueTime.compareTo(newest) > 0) {
						newest = post.issueTime;
					}
				}
				row.addProperty("categoryUpdateTime", newest);
			}
			list.add(row);
		}
		return Data.list(list);
	}

	/**
	 * Posts of a category (categoryId) whose title or text holds value, newest first; sort
	 * "elite" keeps the essence posts, "answe" the posts with replies, latest reply first.
	 */
	private static Object search(StubServer.Request r) {
		int categoryId = r.getInt("categoryId", 0);
		String value = r.get("value").trim();
		String sort = r.get("sort");
		List<Post> found = new ArrayList<Post>();
		for (Post post : PostApi.POSTS) {
			if ((categoryId == 0 || post.categoryId == categoryId)
					&& (post.title.contains(value) || post.content.contains(value))
					&& (!sort.equals("elite") || post.elite) && (!sort.equals("answe") || !post.replies.isEmpty())) {
				found.add(post);
			}
		}
		found.sort(sort.equals("answe")
				? Comparator.comparingInt((Post p) -> p.replies.get(p.replies.size() - 1).replyId).reversed()
				: Comparator.comparing((Post p) -> p.issueTime).thenComparingInt(p -> p.postId).reversed());
		JsonArray rows = new JsonArray();
		for (Post post : found) {
			rows.add(PostApi.row(post));
		}
		return Data.list(Data.page(rows, r));
	}

	private static Object details(StubServer.Request r) {
		Post post = PostApi.post(r.getInt("postId", 0));
		if (post == null) {
			return Data.reply("1", "帖子不存在");
		}
		User author = Store.user(post.loginName);
		JsonObject obj = new JsonObject();
		obj.addProperty("postId", post.postId);
		obj.addProperty("title", post.title);
		obj.addProperty("content", post.content);
		obj.addProperty("nickName", author.nickName);
		obj.addProperty("headImg", author.headImg);
		obj.addProperty("userGrade", grade(author));
		obj.addProperty("elite", post.elite);
		List<String> images = new ArrayList<String>();
		for (String image : post.images) {
			images.add(IMAGES + image);
		}
		obj.addProperty("postImg", String.join(",", images));
		// praise: whether this user may still praise it
		obj.addProperty("praise", !post.praises.contains(r.get("loginName")));
		List<String> names = new ArrayList<String>();
		for (String praiser : post.praises) {
			if (names.size() < FOLDED_PRAISES || r.get("show").equals("1")) {
				names.add(Store.user(praiser).nickName);
			}
		}
		obj.addProperty("praiseNickName", String.join("、", names));
		obj.addProperty("praiseNickNameSuffix", post.praises.isEmpty() ? ""
				: (names.size() < post.praises.size() ? "等" : "") + post.praises.size() + "人觉得很赞");
		JsonArray comments = new JsonArray();
		for (Reply reply : post.replies) {
			User user = Store.user(reply.loginName);
			User by = Store.user(reply.byLoginName);
			JsonObject comment = new JsonObject();
			comment.addProperty("userId", user.userId);
			comment.addProperty("nickName", user.nickName);
			comment.addProperty("headImg", user.headImg);
			comment.addProperty("userGrade", grade(user));
			comment.addProperty("byNickName", by == null ? "" : by.nickName);
			comment.addProperty("content", reply.content);
			comment.addProperty("contentTime", reply.contentTime);
			comment.addProperty("landlord", reply.loginName.equals(post.loginName));
			comments.add(comment);
		}
		obj.add("listPostCommentBeans", comments);
		obj.addProperty("latitude", post.latitude);
		obj.addProperty("longitude", post.longitude);
		JsonObject reply = Data.reply("0", "成功");
		reply.add("obj", obj);
		return reply;
	}

	/** A reply, to the user byUserId when given; a user's first reply to a post earns points. */
	private static Object reply(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		Post post = PostApi.post(r.getInt("postId", 0));
		if (user == null || post == null) {
			return Data.reply("2", "用户或帖子不存在");
		}
		boolean first = true;
		for (Reply earlier : post.replies) {
			first &= !earlier.loginName.equals(user.loginName);
		}
		Reply reply = new Reply();
		reply.loginName = user.loginName;
		reply.content = r.get("content");
		reply.contentTime = now();
		for (User by : Store.USERS.values()) {
			if (by.userId == r.getInt("byUserId", 0)) {
				reply.byLoginName = by.loginName;
			}
		}
		post.replies.add(reply);
		if (first) {
			Store.points(user, REPLY_POINTS, "评论帖子");
		}
		JsonObject answer = Data.reply("0", "评论成功");
		answer.addProperty("pointValue", first ? REPLY_POINTS : 0);
		return answer;
	}

	/** A new post; a shared fishing point also has its place. */
	private static Object add(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		if (user == null) {
			return Data.reply("1", "请先登录");
		}
		Post post = new Post();
		post.postId = Store.IDS.incrementAndGet();
		post.loginName = user.loginName;
		post.categoryId = r.getInt("categoryId", 0);
		post.title = r.get("title");
		post.content = r.get("content");
		post.issueTime = now();
		for (String image : r.get("postImg").split(",")) {
			if (!image.isEmpty()) {
				post.images.add(image);
			}
		}
		post.latitude = r.get("latitude");
		post.longitude = r.get("longitude");
		PostApi.POSTS.add(post);
		return Data.reply("0", "发帖成功");
	}

	private static Object praise(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		Post post = PostApi.post(r.getInt("postId", 0));
		if (user == null || post == null) {
			return Data.reply("1", "用户或帖子不存在");
		}
		if (post.praises.contains(user.loginName)) {
			return Data.reply("1", "您已经赞过了");
		}
		if (user.points < PRAISE_COST) {
			return Data.reply("1", "积分不足，点赞需要" + PRAISE_COST + "积分");
		}
		Store.points(user, -PRAISE_COST, "点赞");
		post.praises.add(user.loginName);
		return Data.reply("0", "点赞成功");
	}

	/** A share reported done: points the first time a user shares a post. */
	private static Object share(StubServer.Request r) {
		User user = Store.user(r.get("loginName"));
		Post post = PostApi.post(r.getInt("postId", 0));
		if (user == null || post == null) {
			return Data.reply("2", "用户或帖子不存在");
		}
		boolean first = !post.shares.contains(user.loginName);
		JsonObject reply = Data.reply(first ? "0" : "1", first ? "分享成功" : "分享成功，该帖已领过分享积分");
		if (first) {
			post.shares.add(user.loginName);
			Store.points(user, SHARE_POINTS, "分享帖子");
		}
		reply.addProperty("pointValue", first ? SHARE_POINTS : 0);
		return reply;
	}

	private static String grade(User user) {
		return "images/grade" + user.userGrade + ".png";
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** The number a page is named by: 12 for ".../12.html". */
	private static int pageId(StubServer.Request r) {
		try {
			return Integer.parseInt(r.path.replaceAll(".*/(\\d+)\\.html$", "$1"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A page with a title and the text, its "#" pieces as paragraphs. */
	private static String page(String title, String text) {
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
				.append("</title></head><body><h3>").append(escape(title)).append("</h3>");
		for (String piece : text.split("#")) {
			page.append("<p>").append(escape(piece)).append("</p>");
		}
		return page.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
