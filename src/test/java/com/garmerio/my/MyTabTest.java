package com.garmerio.my;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garmerio.AppTest;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.util.NetWorkUtil;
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

	/** A new phone account (password 123456), logged in. */
	public static Store.User login(String phone) throws Exception {
		return login(account(phone, "123456"));
	}

	/** Logs the user in on the server and in the app, as the login screen does. */
	public static Store.User login(Store.User user) throws Exception {
		JSONObject obj = new JSONObject(NetWorkUtil.doPost("http://api.example:8080/appInterface/front//userAct.htm?tag=login",
				Map.of("loginName", user.loginName, "passWord", user.password))).getJSONObject("obj");
		UserBean bean = new UserBean();
		bean.setUserName(user.loginName);
		bean.setPassword(user.password);
		bean.setNickName(obj.getString("nickName"));
		bean.setHeadImg(obj.getString("headImg"));
		bean.setGender(obj.getInt("gender"));
		bean.setAge(obj.getInt("age"));
		bean.setTelephone(obj.getString("telephone"));
		bean.setUserGrade(obj.getString("userGrade"));
		MyApplication.setUserbean(bean);
		return user;
	}

	/** The rows of a list's own adapter (without the pull-to-refresh header and footer). */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	public static ListAdapter rows(PullToRefreshListView list) {
		return rows(list.getRefreshableView());
	}

	/** The view of row i, as the list would draw it. */
	public static View row(PullToRefreshListView list, int i) {
		return rows(list).getView(i, null, list.getRefreshableView());
	}

	/** Waits until the list holds n rows. */
	public static void waitForRows(PullToRefreshListView list, int n) throws Exception {
		waitFor(() -> rows(list) != null && rows(list).getCount() == n);
	}

	/** A finger's pull up at the end of the list, and its release. */
	public static void pullUp(PullToRefreshListView list) throws Exception {
		list.getRefreshableView().setSelection(rows(list).getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y - 600, 0));
		waitForReplies();
	}

	/** The page a WebView is given, as it would load it. */
	public static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
