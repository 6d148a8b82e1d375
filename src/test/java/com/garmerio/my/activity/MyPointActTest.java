/*
 * Tests the points screen: the current total, and a history paged ten rows at a time with the
 * newest first. Pull-up loading stays off when the history is empty. The file also checks that the
 * rules link opens its page and that a failed pull is handled.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

public class MyPointActTest extends MyTabTest {

	@Test
	public void showsThePointsAndTheHistoryPagedOnPullUp() throws Exception {
		Store.User user = login("13700000701");
		for (int i = 1; i <= 11; i++) {
			Store.points(user, i, "分享软件");
		}
		// The history now holds +1 to +11 and then -20, plus the daily-login entry added at login:
		// 13 entries in all.
		Store.points(user, -20, "兑换鱼钩一盒");
		MyPointAct activity = Robolectric.buildActivity(MyPointAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.pointsList);
		waitForRows(list, 10);
		assertEquals(user.points + "", text(activity, R.id.currentPoints));
		// Newest first: the -20 entry, then +11. The oldest entry, at row 12, is the daily-login
		// one.
		assertEquals("-20", text(row(list, 0), R.id.pointsValue));
		assertEquals("兑换鱼钩一盒", text(row(list, 0), R.id.pointType));
		assertEquals("+11", text(row(list, 1), R.id.pointsValue));
		assertEquals(Mode.PULL_FROM_END, list.getMode());
		pull(list, false);
		waitForRows(list, 13);
		assertEquals("每日登录", text(row(list, 12), R.id.pointType));
		// A second pull finds nothing beyond the 13 entries, so the count stays the same.
		pull(list, false);
		assertEquals(13, adapter(list).getCount());
	}

	@Test
	public void anEmptyHistoryLeavesPullUpOff() throws Exception {
		Store.User user = account("13700000702", "123456");
		// Marking today as already credited keeps login from adding the daily entry, so both the
		// history and the total stay empty.
		user.lastPointsDay = LocalDate.now().toString();
		login(user);
		MyPointAct activity = Robolectric.buildActivity(MyPointAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.pointsList);
		// The total label turns to 0 when its reply arrives. Waiting for the remaining replies
		// lets the history reply land before its row count is checked.
		waitFor(() -> "0".equals(text(activity, R.id.currentPoints)));
		waitForReplies();
		assertEquals(0, adapter(list).getCount());
		assertEquals(Mode.DISABLED, list.getMode());
	}

	@Test
	public void pointsRuleShowsTheRulesPage() throws Exception {
		login("13700000703");
		MyPointAct activity = Robolectric.buildActivity(MyPointAct.class).setup().get();
		click(activity.findViewById(R.id.pointsRule));
		Intent started = shadowOf(activity).getNextStartedActivity();
		PointsRuleAct rules = Robolectric.buildActivity(PointsRuleAct.class, started).setup().get();
		String url = loadedUrl(rules);
		assertEquals("https://www.appserver.example:8080/appInterface/pointsRule.html", url);
		assertTrue(fetch(url).contains("每天首次登录: +5 积分"));
	}

	@Test
	public void aFailedPullStopsRefreshingAndSaysSo() throws Exception {
		login("13700000704");
		MyPointAct activity = Robolectric.buildActivity(MyPointAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.pointsList);
		// One row is enough here: the daily-login entry.
		waitForRows(list, 1);
		failedPull(list, false);
	}
}
