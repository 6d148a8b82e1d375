package com.garmerio.community;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.bean.UserBean;
import com.garmerio.fragment.CommunityFrg;
import com.garmerio.fragmentact.NavigationFragAct;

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

	/** A phone account with points, signed in as the login screen leaves it. */
	static Store.User signIn(String phone, int points) {
		Store.User user = account(phone, "123456");
		user.points = points;
		UserBean bean = new UserBean();
		bean.setUserName(phone);
		bean.setNickName(user.nickName);
		bean.setHeadImg("");
		MyApplication.setUserbean(bean);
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

	static BaseAdapter adapter(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	/** The row the list shows at position. */
	static View row(AbsListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	static View row(PullToRefreshListView list, int position) {
		return row(list.getRefreshableView(), position);
	}

	/** The titles of the rows of a post or article list. */
	static List<String> titles(PullToRefreshListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter(list.getRefreshableView()).getCount(); i++) {
			titles.add(((TextView) row(list, i).findViewById(R.id.postTitle)).getText().toString());
		}
		return titles;
	}

	/** The launcher with the community tab shown, its pages filled. */
	static NavigationFragAct communityTab() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class).setup().get();
		waitForReplies();
		click(activity.findViewById(R.id.community));
		waitForReplies();
		return activity;
	}

	/** The view of the community tab (CommunityFrg) or of one of its pages. */
	static View page(NavigationFragAct activity, Class<? extends Fragment> type) {
		for (Fragment tab : activity.getFragmentManager().getFragments()) {
			if (tab instanceof CommunityFrg) {
				if (type == CommunityFrg.class) {
					return tab.getView();
				}
				for (Fragment page : tab.getChildFragmentManager().getFragments()) {
					if (type.isInstance(page)) {
						return page.getView();
					}
				}
			}
		}
		return null;
	}

	/** Pulls the list down from its top, or up from its end, as a finger would, and waits for the reply. */
	static void pull(PullToRefreshListView list, boolean down) throws Exception {
		ListView rows = list.getRefreshableView();
		for (int i = 0; i < rows.getCount(); i++) {
			rows.scrollListBy(down ? -rows.getHeight() : rows.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idle();
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = list.getHeight() / 2f;
		float way = down ? 60 : -60;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, x, y + way * step, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, x, y + way * 10, 0));
		waitForReplies();
	}
}
