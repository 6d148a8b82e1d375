package com.garmerio.my;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

import com.garmerio.AppTest;
import com.garmerio.application.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.PostApi;
import stubserver.Store;

/** Base of the "my" screens' tests: nobody is logged in at the start of a test, and posts it writes go after it. */
public abstract class MyTabTest extends AppTest {

	/** The posts a test wrote, taken away after it. */
	private final List<PostApi.Post> posts = new ArrayList<PostApi.Post>();

	@Before
	@After
	public void logout() {
		MyApplication.setUserbean(null);
		PostApi.POSTS.removeAll(posts);
	}

	/** A post of the user, as writing one would leave it on the server. */
	public PostApi.Post post(Store.User author, String title) {
		PostApi.Post post = new PostApi.Post();
		post.postId = 9000 + PostApi.POSTS.size();
		post.loginName = author.loginName;
		post.title = title;
		post.content = title;
		post.issueTime = "2026-12-20 08:0" + posts.size();
		PostApi.POSTS.add(post);
		posts.add(post);
		return post;
	}

	/** A reply of the user to the post, "@" another user or not (null). */
	public static PostApi.Reply reply(PostApi.Post post, Store.User user, Store.User at) {
		PostApi.Reply reply = new PostApi.Reply();
		reply.loginName = user.loginName;
		reply.byLoginName = at == null ? null : at.loginName;
		reply.content = at == null ? "顶" : "@" + at.nickName + " 一起去";
		post.replies.add(reply);
		return reply;
	}

	/** Waits until the list holds n rows. */
	public static void waitForRows(PullToRefreshListView list, int n) throws Exception {
		waitFor(() -> adapter(list) != null && adapter(list).getCount() == n);
	}
}
