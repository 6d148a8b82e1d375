/*
 * Part of the replacement server: posts (postmanageAct.htm). Seed posts come from data.json;
 * posts and replies that users write are kept in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Store.User;

public class PostApi {

	/** How many posts the home tab lists. */
	static final int HOME_POSTS = 5;

	public static class Post {
		public int postId;
		public String loginName;
		public int categoryId;
		public String title;
		public String content;
		public String issueTime;
		public boolean elite;
		public List<String> images = new ArrayList<String>();
		public List<Reply> replies = new CopyOnWriteArrayList<Reply>();
		/** Who praised it, by login name. */
		public List<String> praises = new CopyOnWriteArrayList<String>();
		/** Who was given points for sharing it, by login name. */
		public List<String> shares = new CopyOnWriteArrayList<String>();
		/** The place of a shared fishing point (bd09ll), "" for other posts. */
		public String latitude = "";
		public String longitude = "";
	}

	/** A reply to a post; byLoginName is the user it answers ("@"), or null. */
	public static class Reply {
		public final int replyId = Store.IDS.incrementAndGet();
		public String loginName;
		public String byLoginName;
		public String content;
		public String contentTime;
	}

	public static final List<Post> POSTS = new CopyOnWriteArrayList<Post>();

	static void register() {
		for (JsonElement seed : Data.list("posts")) {
			POSTS.add(new Gson().fromJson(seed, Post.class));
		}
		// the hot posts: most replies first
		StubServer.api("postmanageAct.htm", "home", r -> {
			List<Post> hot = new ArrayList<Post>(POSTS);
			hot.sort(Comparator.comparingInt((Post p) -> -p.replies.size()));
			JsonArray list = new JsonArray();
			for (Post post : hot.subList(0, Math.min(HOME_POSTS, hot.size()))) {
				list.add(row(post));
			}
			return Data.list(list);
		});
	}

	public static Post post(int postId) {
		for (Post post : POSTS) {
			if (post.postId == postId) {
				return post;
			}
		}
		return null;
	}

	public static String categoryName(int categoryId) {
		for (JsonElement category : Data.get().getAsJsonArray("categories")) {
			if (category.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
				return category.getAsJsonObject().get("categoryName").getAsString();
			}
		}
		return "";
	}

	/** A post as the lists show it. */
	public static JsonObject row(Post post) {
		User author = Store.user(post.loginName);
		JsonObject row = new JsonObject();
		row.addProperty("postId", post.postId);
		row.addProperty("headImg", author == null ? "" : author.headImg);
		row.addProperty("nickName", author == null ? "" : author.nickName);
		row.addProperty("title", post.title);
		row.addProperty("issueTime", post.issueTime);
		row.addProperty("content", post.content);
		row.addProperty("categoryName", categoryName(post.categoryId));
		row.addProperty("postReply", post.replies.size());
		row.addProperty("elite", post.elite);
		return row;
	}
}
