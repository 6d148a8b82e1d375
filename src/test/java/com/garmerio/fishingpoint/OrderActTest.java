/*
 * Drives the order screen reached from a fishing spot's detail page and checks its pricing,
 * ordering, paying and coupon rules. openOrder starts the detail activity for sitesId 1, presses
 * its order button and returns the OrderAct it starts. choose, tap and tickCoupon act on that
 * screen, and each then waits for replies so the total has been recomputed before it is read.
 * orders counts a phone's orders with state 1 in the stub server's list, which lets the pay test
 * see that each press of the pay button adds an order.
 */
package com.garmerio.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.garmerio.R;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.fishingpoint.activity.OrderAct;
import com.garmerio.my.activity.MyOrderAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.OrderApi;
import stubserver.Store;

public class OrderActTest extends FishingTest {

	/** The order screen, from the 立即预定 of 东湖垂钓中心's details. */
	private static OrderAct openOrder() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FishingPointDetailAct.class).putExtra("sitesId", 1);
		FishingPointDetailAct detail = Robolectric.buildActivity(FishingPointDetailAct.class, intent).setup().get();
		waitForReplies();
		click(detail.findViewById(R.id.order));
		return started(detail, OrderAct.class);
	}

	/** The time slots (timeList) or rods (otherList) on the screen. */
	private static List<CheckBox> choices(OrderAct order, int list) {
		// Only the list's first child is read, and every child of it must be a CheckBox or the
		// cast fails.
		ViewGroup row = (ViewGroup) ((ViewGroup) order.findViewById(list)).getChildAt(0);
		List<CheckBox> choices = new ArrayList<CheckBox>();
		for (int i = 0; i < row.getChildCount(); i++) {
			choices.add((CheckBox) row.getChildAt(i));
		}
		return choices;
	}

	private static List<String> texts(List<CheckBox> choices) {
		List<String> texts = new ArrayList<String>();
		choices.forEach(choice -> texts.add(choice.getText().toString()));
		return texts;
	}

	private static void choose(OrderAct order, int list, String name) throws Exception {
		for (CheckBox choice : choices(order, list)) {
			if (choice.getText().toString().equals(name)) {
				click(choice);
				waitForReplies();
				return;
			}
		}
		// Reaching here means no box carried that exact text, so the test fails and names the
		// missing choice.
		throw new AssertionError("no " + name);
	}

	/** The user's unpaid orders on the server. */
	private static int orders(String phone) {
		return (int) OrderApi.ORDERS.stream().filter(o -> o.loginName.equals(phone) && o.orderState == 1).count();
	}

	private static void tap(OrderAct order, int button) throws Exception {
		click(order.findViewById(button));
		waitForReplies();
	}

	private static void tickCoupon(OrderAct order, int row) throws Exception {
		// row indexes the rows of the coupon list's inner ListView; 0 is the first coupon the user
		// holds.
		click(rows(((PullToRefreshListView) order.findViewById(R.id.couponList)).getRefreshableView()).get(row));
		waitForReplies();
	}

	@Test
	public void pricesEachChoiceOfSeatCountRodsSlotAndCoupon() throws Exception {
		Store.giveCoupon(login("13922220001"), 1, "东湖垂钓中心", 10, 50);
		OrderAct order = openOrder();
		assertEquals("东岸钓台", text(order, R.id.pointName));
		assertEquals(List.of("夜钓场", "下午场", "上午场"), texts(choices(order, R.id.timeList)));
		// Of the three slots, index 2 (上午场) starts checked, and the rod choice starts unclickable.
		assertTrue(choices(order, R.id.timeList).get(2).isChecked());
		assertFalse(choices(order, R.id.otherList).get(0).isClickable());
		assertEquals("合计60元", text(order, R.id.totlePrice));
		click(order.findViewById(R.id.pointName));
		pick(R.id.SelectSortList, "西岸钓台");
		assertEquals("西岸钓台", text(order, R.id.pointName));
		assertEquals("合计80元", text(order, R.id.totlePrice));
		tap(order, R.id.plus);
		assertEquals("2", text(order, R.id.num));
		assertEquals("合计160元", text(order, R.id.totlePrice));
		tap(order, R.id.min);
		// Two presses of min from 2 leave 1, not 0, so the seat count stops at one.
		tap(order, R.id.min);
		assertEquals("1", text(order, R.id.num));
		assertEquals("合计80元", text(order, R.id.totlePrice));
		choose(order, R.id.otherList, "双竿");
		// The rod option adds 30 (80 to 110), and the night slot then adds 20 (110 to 130).
		assertEquals("合计110元", text(order, R.id.totlePrice));
		choose(order, R.id.timeList, "夜钓场");
		assertEquals("合计130元", text(order, R.id.totlePrice));
		tickCoupon(order, 0);
		// The coupon given above takes 10 off because 130 reaches its 50 threshold.
		assertEquals("合计120元", text(order, R.id.totlePrice));
	}

	@Test
	public void paysTheNewOrderWithAlipayWhenItIsInstalled() throws Exception {
		login("13922220002");
		OrderAct order = openOrder();
		click(order.findViewById(R.id.toPay));
		// Without Alipay the press still creates an order, which the counter sees as the first
		// unpaid one.
		waitForToast("下单成功，请尽快支付");
		assertEquals(1, orders("13922220002"));
		installAlipay();
		click(order.findViewById(R.id.toPay));
		waitForToast("支付失败");
		// The failed payment leaves a second unpaid order, so each press makes a new order.
		assertEquals(2, orders("13922220002"));
		// With the answer 9000 set for the pay task, the next press succeeds and the order list is
		// started.
		PayTask.answerForTest("9000");
		click(order.findViewById(R.id.toPay));
		waitForToast("支付成功");
		assertEquals(MyOrderAct.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dropsACouponTheOrderIsTooSmallFor() throws Exception {
		Store.giveCoupon(login("13922220003"), 1, "东湖垂钓中心", 20, 100);
		OrderAct order = openOrder();
		tickCoupon(order, 0);
		waitForToast("订单满100元才能使用该优惠券");
		// At 60 the coupon that needs 100 is refused with a toast, and the total stays at 60.
		assertEquals("合计60元", text(order, R.id.totlePrice));
		tap(order, R.id.plus);
		tickCoupon(order, 0);
		// Two seats make 120, which reaches the threshold, so the coupon of 20 gives 100.
		assertEquals("合计100元", text(order, R.id.totlePrice));
	}
}
