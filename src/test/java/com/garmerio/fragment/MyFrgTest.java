/*
 * Checks the my tab of the main activity: what it shows when logged out and logged in, where each
 * row leads, sharing the app for points, and the unread badges. myTab switches to that tab and
 * stores the activity in the activity field, which the tests read started intents from. It also
 * clears earlier started activities and toasts, so each check sees only what its own click caused.
 * Tests call it again after logging in, so the page they check belongs to the new state.
 */
package com.garmerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garmerio.R;
import com.garmerio.adapter.MyPostPageAdapter;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.login.LoginAct;
import com.garmerio.my.MyTabTest;
import com.garmerio.my.activity.MyCouponAct;
import com.garmerio.my.activity.MyInfomationAct;
import com.garmerio.my.activity.MyMessageAct;
import com.garmerio.my.activity.MyModifyPwdAct;
import com.garmerio.my.activity.MyOrderAct;
import com.garmerio.my.activity.MyPointAct;
import com.garmerio.my.activity.MyPostAct;
import com.garmerio.my.activity.SettingAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

public class MyFrgTest extends MyTabTest {

	/**
	 * Set by each call to myTab, and null until the first call.
	 */
	private NavigationFragAct activity;

	@Test
	public void loggedOutOffersLoginAndLoggedInShowsTheUserAndEachRowOpensItsScreen() throws Exception {
		View my = myTab();
		assertEquals("登录/注册", text(my, R.id.user_name));
		// While logged out, the icon comes from the myuser_icon resource.
		assertEquals(R.drawable.myuser_icon, shadowOf(((ImageView) my.findViewById(R.id.userIcon)).getDrawable()).getCreatedFromResId());
		for (int row : new int[] { R.id.me, R.id.my_points, R.id.my_post, R.id.software_share }) {
			click(my.findViewById(row));
			// Each of these four rows leads to the login screen while nobody is logged in.
			assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		Store.User user = account("13700000101", "123456");
		user.headImg = "images/head1.png";
		login(user);
		my = myTab();
		// After login the page shows the account's nickname and loads its head image.
		assertEquals("钓友0101", text(my, R.id.user_name));
		ImageView head = my.findViewById(R.id.userIcon);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
		// Each pair is a row id and the activity its click must start once the user is logged in.
		Object[][] rows = { { R.id.my_points, MyPointAct.class }, { R.id.my_coupon, MyCouponAct.class },
				{ R.id.my_order, MyOrderAct.class }, { R.id.user_datas, MyInfomationAct.class },
				{ R.id.password_change, MyModifyPwdAct.class }, { R.id.system_message, MyMessageAct.class },
				{ R.id.my_post, MyPostAct.class }, { R.id.setting, SettingAct.class } };
		for (Object[] row : rows) {
			click(my.findViewById((Integer) row[0]));
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void sharesTheAppThroughQqForPointsOnce() throws Exception {
		Store.User user = login("13700000102");
		int points = user.points;
		View my = myTab();
		click(my.findViewById(R.id.software_share));
		IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		// The share is started for a result, with request code 10103 and the target package named
		// below.
		assertEquals(10103, share.requestCode);
		assertEquals("com.tencent.mobileqq", share.intent.getPackage());
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
		waitForReplies();
		// A cancelled share gives no points.
		assertEquals(points, user.points);

		click(my.findViewById(R.id.software_share));
		share = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
		waitForToast("分享成功,获得+10积分");
		// The first successful share adds 10 to the server's record of the user's points.
		assertEquals(points + 10, user.points);

		click(my.findViewById(R.id.software_share));
		share = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
		waitForToast("分享成功,分享积分已领取过");
		// A second successful share is accepted, but the points stay at the first award.
		assertEquals(points + 10, user.points);
	}

	@Test
	public void marksUnreadMessagesAndPostNewsUntilMyPostsListThem() throws Exception {
		Store.User user = login("13700000103");
		Store.User other = account("13700000104", "123456");
		// Another user's post, with a reply involving this user, gives both badges something to
		// show.
		reply(post(other, "周末约钓"), other, user);

		View my = myTab();
		waitFor(() -> my.findViewById(R.id.post_new).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, my.findViewById(R.id.message_new).getVisibility());
		click(my.findViewById(R.id.my_post));
		Intent myPosts = shadowOf(activity).getNextStartedActivity();
		// The my-posts row asks for the user's own posts, not for their replies.
		assertTrue(myPosts.getBooleanExtra("byUser", false));
		assertFalse(myPosts.getBooleanExtra("replyUser", true));

		MyPostAct posts = Robolectric.buildActivity(MyPostAct.class, myPosts).setup().get();
		Fragment atMe = ((MyPostPageAdapter) ((ViewPager) posts.findViewById(R.id.pager)).getAdapter()).getItem(2);
		// Waiting for the single row on the third page means the at-me list has been fetched.
		waitForRows((PullToRefreshListView) atMe.getView().findViewById(R.id.postList), 1);
		click(activity.findViewById(R.id.home));
		click(activity.findViewById(R.id.my));
		waitFor(() -> my.findViewById(R.id.message_new).getVisibility() == View.VISIBLE);
		// Going home and back reloads the tab. The message badge stays, but the post badge is gone
		// once those posts were listed.
		assertEquals(View.GONE, my.findViewById(R.id.post_new).getVisibility());
	}

	/** The launcher on the my tab. */
	private View myTab() throws Exception {
		// Each call replaces the activity field, so earlier references to the tab's page belong to
		// the previous activity.
		activity = tab(R.id.my);
		shadowOf(activity).clearNextStartedActivities();
		ShadowToast.reset();
		return page(activity, MyFrg.class);
	}
}
