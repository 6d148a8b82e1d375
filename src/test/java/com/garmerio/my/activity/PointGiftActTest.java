/*
 * Tests the gift list: the current points, which gifts offer an exchange, the confirmation dialog,
 * the exchange itself and the exchange record page. It also covers the server refusing an exchange
 * the points no longer cover, and a failed pull.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

public class PointGiftActTest extends MyTabTest {

	@Test
	public void exchangesAnAffordableGiftForItsPoints() throws Exception {
		Store.User user = login("13700000801");
		// With the points added at login, the total shown is 120.
		Store.points(user, 115, "分享软件");
		PointGiftAct activity = Robolectric.buildActivity(PointGiftAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.giftsList);
		waitForRows(list, 3);
		assertEquals("120", text(activity, R.id.currentPoints));
		assertEquals("兑换", text(row(list, 1), R.id.whetherExchange));
		// The gift in row 1 costs 100, which 120 covers; the gift in row 2 costs more than 120.
		assertEquals("无法兑换", text(row(list, 2), R.id.whetherExchange));

		click(row(list, 1).findViewById(R.id.whetherExchange));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("兑换高碳素鱼竿需扣除100积分\n是否兑换？", text(shadowOf(dialog).getView(), R.id.giftDialog));
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		waitForToast("兑换成功");
		// 120 minus 100 leaves 20, and the exchange record page opens afterwards.
		assertEquals(20, user.points);
		Intent started = shadowOf(activity).getNextStartedActivity();
		GiftExchangeAct exchanged = Robolectric.buildActivity(GiftExchangeAct.class, started).setup().get();
		String url = loadedUrl(exchanged);
		assertEquals("https://www.appserver.example:8080/appInterface/giftExchange/13700000801.html", url);
		assertTrue(fetch(url).contains("高碳素鱼竿 -100积分"));
	}

	@Test
	public void anUnaffordableGiftOffersNoExchangeAndTheServerRefusesOneThePointsNoLongerCover() throws Exception {
		Store.User user = login("13700000802");
		// 15 plus the login points gives 20. That is enough for the 20-point gift in row 0 but not
		// for the 100-point gift in row 1.
		Store.points(user, 15, "分享软件");
		PointGiftAct activity = Robolectric.buildActivity(PointGiftAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.giftsList);
		waitForRows(list, 3);
		click(row(list, 1).findViewById(R.id.whetherExchange));
		// An unaffordable row opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		View gift = row(list, 0);
		// The row was drawn while 20 points were held. Dropping to 10 afterwards leaves its
		// exchange button active, so only the server can refuse.
		Store.points(user, -10, "兑换");
		click(gift.findViewById(R.id.whetherExchange));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		waitForToast("积分不足,无法兑换");
		// The exchange is refused: the points stay at 10 and no record page opens.
		assertEquals(10, user.points);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aFailedPullStopsRefreshingAndSaysSo() throws Exception {
		login("13700000803");
		PointGiftAct activity = Robolectric.buildActivity(PointGiftAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.giftsList);
		waitForRows(list, 3);
		failedPull(list, false);
	}
}
