package com.garmerio.community;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;

import stubserver.PostApi;
import stubserver.Store;

/** Helpers of the community tests: the signed-in user, posts made on the server, rows and pulls of lists. */
public abstract class CommunityTest extends AppTest {

	private static int postIds = 900000;

	/** Each test starts signed out, and ends with its replies handled and signed out. */
	@Before
	public void signOut() {
		MyApplication.setUserbean(null);
	}

	@After
	public void finish() throws Exception {
		waitForReplies();
		signOut();
	}

	/** A phone account with points, logged in. */
	static Store.User signIn(String phone, int points) throws Exception {
		Store.User user = login(phone);
		user.points = points;
		return user;
	}

	/** A post on the server, by the seed user 13800000001 unless another is named. */
	static PostApi.Post post(int categoryId, String title, String issueTime) {
		PostApi.Post post = new PostApi.Post();
		post.postId = ++postIds;
		post.loginName = "13800000001";
		post.categoryId = categoryId;
		post.title = title;
		post.content = title + "#正文";
		post.issueTime = issueTime;
		PostApi.POSTS.add(post);
		return post;
	}

	static PostApi.Reply reply(PostApi.Post post, String loginName, String content) {
		PostApi.Reply reply = new PostApi.Reply();
		reply.loginName = loginName;
		reply.content = content;
		reply.contentTime = "2026-12-01 08:00";
		post.replies.add(reply);
		return reply;
	}

	/** The category as the category tiles hand it on. */
	static AllCategoryBean category(int categoryId, String categoryName) {
		return new Gson().fromJson("{\"categoryId\":" + categoryId + ",\"categoryName\":\"" + categoryName + "\"}",
				AllCategoryBean.class);
	}

	/** The titles of the rows of a post or article list. */
	static List<String> titles(PullToRefreshListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter(list).getCount(); i++) {
			titles.add(text(row(list, i), R.id.postTitle));
		}
		return titles;
	}
}
