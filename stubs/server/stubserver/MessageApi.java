/*
 * Part of the replacement server: the user's messages (messageManageAct.htm and the message pages
 * message/<id>.html, message/<user>/<id>.html) and the lists of "my posts"
 * (postmanageAct.htm?tag=myPost) with their new-reply and new-@ markers.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.PostApi.Post;
import stubserver.PostApi.Reply;

public class MessageApi {

	/** The postType of the my-post lists: the user's posts, posts the user replied to, posts that @ the user. */
	static final int MINE = 1, JOINED = 2, AT_ME = 3;

	/** The replies each user has had listed as new, by reply id. */
	static final Map<String, Set<Integer>> SEEN = new ConcurrentHashMap<String, Set<Integer>>();

	static void register() {
		StubServer.api("messageManageAct.htm", "list", r -> {
			String loginName = r.get("loginName");
			if (!loginName.isEmpty() && Store.user(loginName) == null) {
				return Data.reply("1", "该用户不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement message : loginName.isEmpty() ? Data.list("messages") : Store.messages(loginName)) {
				JsonObject row = message.deepCopy().getAsJsonObject();
				row.addProperty("newMessage", row.has("read") && !row.remove("read").getAsBoolean());
				row.remove("content");
				list.add(row);
			}
			return Data.list(Data.page(list, r));
		});
		// a notice (message/3.html), or the user's own message, which it marks read (message/<user>/3.html)
		StubServer.api("message/", "", r -> {
			String[] path = r.path.replaceAll(".*/message/(.*)\\.html$", "$1").split("/");
			Iterable<? extends JsonElement> messages = path.length == 1 ? Data.list("messages")
					: Store.user(path[0]) == null ? List.<JsonElement>of() : Store.messages(path[0]);
			for (JsonElement each : messages) {
				JsonObject message = each.getAsJsonObject();
				if (message.get("messageId").getAsString().equals(path[path.length - 1])) {
					message.addProperty("read", true);
					return MyApi.page(message.get("messageTitle").getAsString(), "<p>" + message.get("messageTime").getAsString()
							+ "</p><p>" + message.get("content").getAsString() + "</p>");
				}
			}
			return null;
		});
		StubServer.api("postmanageAct.htm", "myPost", MessageApi::myPost);
	}

	/** Whether the reply is news to the user: a reply of another to the user's post (MINE) or an @ of the user (AT_ME), not yet listed. */
	static boolean news(String loginName, Post post, Reply reply, int postType) {
		if (loginName.equals(reply.loginName) || SEEN.getOrDefault(loginName, Set.of()).contains(reply.replyId)) {
			return false;
		}
		return postType == MINE ? loginName.equals(post.loginName) : postType == AT_ME && loginName.equals(reply.byLoginName);
	}

	/** Whether any post holds news of the kind postType for the user. */
	static boolean unseen(String loginName, int postType) {
		for (Post post : PostApi.POSTS) {
			for (Reply reply : post.replies) {
				if (news(loginName, post, reply, postType)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Object myPost(StubServer.Request r) {
		String loginName = r.get("loginName");
		int postType = r.getInt("postType", MINE);
		if (Store.user(loginName) == null) {
			return Data.reply("1", "该用户不存在");
		}
		List<Post> posts = new ArrayList<Post>();
		for (Post post : PostApi.POSTS) {
			boolean joined = false, atMe = false;
			for (Reply reply : post.replies) {
				joined |= loginName.equals(reply.loginName);
				atMe |= loginName.equals(reply.byLoginName);
			}
			if (postType == MINE ? loginName.equals(post.loginName) : postType == JOINED ? joined : atMe) {
				posts.add(post);
			}
		}
		posts.sort(Comparator.comparingInt((Post p) -> -p.postId));
		JsonArray rows = new JsonArray();
		for (Post post : posts) {
			Store.User author = Store.user(post.loginName);
			JsonObject row = new JsonObject();
			row.addProperty("postId", post.postId);
			row.addProperty("headImg", author == null ? "" : author.headImg);
			row.addProperty("nickName", author == null ? "" : author.nickName);
			row.addProperty("issueTime", post.issueTime);
			row.addProperty("title", post.title);
			row.addProperty("newMessage", post.replies.stream().anyMatch(reply -> news(loginName, post, reply, postType)));
			rows.add(row);
		}
		JsonArray page = Data.page(rows, r);
		// what this page lists is news no more
		Set<Integer> seen = SEEN.computeIfAbsent(loginName, name -> ConcurrentHashMap.newKeySet());
		for (JsonElement row : page) {
			Post post = PostApi.post(row.getAsJsonObject().get("postId").getAsInt());
			for (Reply reply : post.replies) {
				if (news(loginName, post, reply, postType)) {
					seen.add(reply.replyId);
				}
			}
		}
		return Data.list(page);
	}
}
