/*
 * Tests the coupon list. Coupons placed in the stub store come back in insertion order with their
 * state, value, site and minimum-order labels. Only a usable coupon opens its fishing point, and a
 * load made while offline shows the no-network view.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garmerio.R;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.my.MyTabTest;

import stubserver.Store;

public class MyCouponActTest extends MyTabTest {

	@Test
	public void listsTheUsersCouponsAndAUsableOneOpensItsFishingPoint() throws Exception {
		Store.User user = login("13700001001");
		Store.giveCoupon(user, 1, "东湖垂钓中心", 10, 50);
		// Setting couponState to 2 on the returned coupon marks it used.
		Store.giveCoupon(user, 2, "汤逊湖钓场", 5, 0).couponState = 2;
		// An end date of yesterday makes this coupon expired even though its state is untouched.
		Store.giveCoupon(user, 2, "汤逊湖钓场", 15, 0).endTime = LocalDate.now().minusDays(1).toString();
		MyCouponAct activity = Robolectric.buildActivity(MyCouponAct.class).setup().get();
		ListView list = activity.findViewById(R.id.couponList);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View usable = list.getAdapter().getView(0, null, list);
		assertEquals("可使用", text(usable, R.id.couponState));
		assertEquals("10", text(usable, R.id.denomination));
		assertEquals("仅在东湖垂钓中心使用", text(usable, R.id.sitesName));
		assertEquals("满50元使用", text(usable, R.id.orderMinSmount));
		View used = list.getAdapter().getView(1, null, list);
		assertEquals("已使用", text(used, R.id.couponState));
		assertEquals("已过期", text(list.getAdapter().getView(2, null, list), R.id.couponState));

		click(used.findViewById(R.id.relativeLayout));
		// Clicking a used coupon's row starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(usable.findViewById(R.id.relativeLayout));
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishingPointDetailAct.class.getName(), site.getComponent().getClassName());
		// The fishing point id 1 passed to giveCoupon comes back as the sitesId extra.
		assertEquals(1, site.getExtras().getInt("sitesId"));
	}

	@Test
	public void aFailedLoadShowsTheNoNetworkView() throws Exception {
		login("13700001002");
		// A one-element array carries the activity out of the lambda, because a plain local
		// assigned inside it would not be effectively final.
		MyCouponAct[] activity = new MyCouponAct[1];
		// offline runs the build while the stub server is unreachable, so the first load fails.
		offline(() -> activity[0] = Robolectric.buildActivity(MyCouponAct.class).setup().get());
		assertTrue(activity[0].findViewById(R.id.exception_button).isShown());
	}
}
