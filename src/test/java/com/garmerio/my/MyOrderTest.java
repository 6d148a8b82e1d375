/*
 * Tests the order list and the order detail screen, built on FishingTest's login and booking
 * helpers. It covers the list's total and rows, paying a pending order through PayTask, the
 * message for each Alipay status, cancelling with a reason through CancelOrderAct, and the view
 * shown when loading fails. Order state is set directly through OrderApi where no screen would set
 * it, and screens are reopened or paused and resumed to pick the change up. PayTask.lastOrderInfo
 * and answerForTest let a test read what was sent for payment and choose the answer.
 */
package com.garmerio.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.garmerio.R;
import com.garmerio.fishingpoint.FishingTest;
import com.garmerio.my.activity.CancelOrderAct;
import com.garmerio.my.activity.MyOrderAct;
import com.garmerio.my.activity.MyOrderDetailAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.OrderApi;

public class MyOrderTest extends FishingTest {

	/**
	 * Waiting before returning means the order reply has arrived before any check.
	 */
	private static MyOrderAct orders() throws Exception {
		MyOrderAct activity = Robolectric.buildActivity(MyOrderAct.class).setup().get();
		waitForReplies();
		return activity;
	}

	private static MyOrderDetailAct details(int orderId) throws Exception {
		// The detail screen is given only the int orderId extra and loads the rest itself.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAct.class).putExtra("orderId", orderId);
		MyOrderDetailAct activity = Robolectric.buildActivity(MyOrderDetailAct.class, intent).setup().get();
		waitForReplies();
		return activity;
	}

	/** Alipay tells the server an order is paid; no stand-in does, so the test does it for the server. */
	private static void paid(int orderId) {
		// State 2 is what the detail screen shows as 已支付.
		OrderApi.order(orderId).orderState = 2;
	}

	/** Tapping the state of an order that is not to pay starts no payment. */
	private static void noPayment(MyOrderDetailAct detail) throws Exception {
		PayTask.lastOrderInfo = null;
		click(detail.findViewById(R.id.orderState));
		// Clearing lastOrderInfo first means any payment the tap starts would show up; the short
		// pause gives such work time to begin before the check.
		Thread.sleep(300);
		waitForReplies();
		assertNull(PayTask.lastOrderInfo);
	}

	@Test
	public void listsTheOrdersWithTheTotalPaidAndOpensOne() throws Exception {
		login("13933330001");
		// book returns the new order's id, which paid and details take.
		paid(book("13933330001", 101, 1, 1));
		book("13933330001", 102, 2, 2);
		MyOrderAct activity = orders();
		assertEquals("钓友0001", text(activity, R.id.user_name));
		// The total is ¥60, the paid order only; the pending ¥220 order at row 0 is left out, and
		// its detail below shows 待支付.
		assertEquals("¥60", text(activity, R.id.sumPrice));
		PullToRefreshListView list = activity.findViewById(R.id.orderList);
		assertEquals(List.of("东湖垂钓中心 西岸钓台", "东湖垂钓中心 东岸钓台"), texts(list, R.id.fishingPointName));
		assertEquals(List.of("¥220", "¥60"), texts(list, R.id.price));
		click(rows(list.getRefreshableView()).get(0).findViewById(R.id.orderDetailLayout));
		MyOrderDetailAct detail = started(activity, MyOrderDetailAct.class);
		assertEquals(List.of("东湖垂钓中心 西岸钓台", "¥220", "待支付", "027-86780001", "地址: 武汉市武昌区东湖路58号", "取消订单>>"),
				List.of(text(detail, R.id.pointName), text(detail, R.id.payPrice), text(detail, R.id.orderState),
						text(detail, R.id.phoneNum), text(detail, R.id.address), text(detail, R.id.cancelOrder)));
		assertTrue(shown(detail.findViewById(R.id.cancelOrder)));
	}

	@Test
	public void paysAPendingOrderFromItsDetails() throws Exception {
		login("13933330002");
		MyOrderDetailAct detail = details(book("13933330002", 101, 1, 1));
		click(detail.findViewById(R.id.orderState));
		// The first tap finds no Alipay and stops; after installAlipay the next tap reaches
		// PayTask.
		waitForToast("请安装支付宝");
		installAlipay();
		click(detail.findViewById(R.id.orderState));
		// No answer has been chosen yet, so the payment fails and the state stays pending.
		waitForToast("支付失败");
		assertEquals("待支付", text(detail, R.id.orderState));
		// The order string sent to Alipay must end with total_fee set to the shown price without
		// its ¥ sign; for example, a shown ¥60 must end it with total_fee="60".
		assertTrue(PayTask.lastOrderInfo.endsWith("&total_fee=\"" + text(detail, R.id.payPrice).substring(1) + "\""));
		// 9000 is the status the screen treats as success.
		PayTask.answerForTest("9000");
		click(detail.findViewById(R.id.orderState));
		waitForToast("支付成功");
		assertEquals("已支付", text(detail, R.id.orderState));
		assertFalse(shown(detail.findViewById(R.id.cancelOrder)));
		// Once the order is paid, tapping its state must not start another payment.
		noPayment(detail);
	}

	@Test
	public void tellsEachAlipayStatusAndOffersNoCancelOnAPaidOrder() throws Exception {
		login("13933330003");
		int expiring = book("13933330003", 101, 1, 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAct.class).putExtra("orderId", expiring);
		ActivityController<MyOrderDetailAct> screen = Robolectric.buildActivity(MyOrderDetailAct.class, intent).setup();
		waitForReplies();
		MyOrderDetailAct detail = screen.get();
		installAlipay();
		// Each status code is answered in turn, and its toast is awaited before the next one.
		for (String[] answer : new String[][] { { "8000", "支付结果确认中" }, { "6001", "用户中途取消" },
				{ "6002", "网络连接出错" }, { "4000", "支付失败" } }) {
			PayTask.answerForTest(answer[0]);
			click(detail.findViewById(R.id.orderState));
			waitForToast(answer[1]);
		}
		OrderApi.order(expiring).orderState = 5; // it expires while the screen is away
		// Pausing and resuming makes the screen reload the order, so the change on the server
		// shows without reopening the screen.
		screen.pause().resume();
		waitForReplies();
		assertEquals("已过期", text(detail, R.id.orderState));
		// An expired order cannot be paid either.
		noPayment(detail);
		int order = book("13933330003", 102, 1, 1);
		paid(order);
		detail = details(order);
		assertEquals("已支付", text(detail, R.id.orderState));
		assertFalse(shown(detail.findViewById(R.id.cancelOrder)));
		noPayment(detail);
	}

	@Test
	public void cancelsAPendingOrderWithAReason() throws Exception {
		login("13933330004");
		int order = book("13933330004", 101, 1, 1);
		MyOrderDetailAct detail = details(order);
		click(detail.findViewById(R.id.cancelOrder));
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		CancelOrderAct cancel = Robolectric.buildActivity(CancelOrderAct.class, request).setup().get();
		waitForReplies();
		ListView reasons = cancel.findViewById(R.id.reasonList);
		// The reasons come from the server. Ticking row 1 picks the second reason, which the
		// server then stores as type id 2.
		assertEquals(List.of("行程有变", "选错钓位或时段", "价格不合适", "其他原因"), texts(reasons, R.id.reasonText));
		click(cancel.findViewById(R.id.finish));
		// Finishing without a reason is refused.
		waitForToast("请选择一项取消原因");
		click(rows(reasons).get(1).findViewById(R.id.checkBox));
		type(cancel.findViewById(R.id.content), "临时加班");
		click(cancel.findViewById(R.id.finish));
		waitForToast("订单已取消");
		assertTrue(cancel.isFinishing());
		// Handing the cancel screen's result back is what closes the detail screen.
		shadowOf(detail).receiveResult(request, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
		assertTrue(detail.isFinishing());
		// State 4 is the cancelled state, shown as 已取消 when the detail is reopened.
		assertEquals(List.of(4, 2, "临时加班"), List.of(OrderApi.order(order).orderState, OrderApi.order(order).reasonTypeId,
				OrderApi.order(order).reasonDesc));
		detail = details(order);
		assertEquals("已取消", text(detail, R.id.orderState));
		assertFalse(shown(detail.findViewById(R.id.cancelOrder)));
		// The cancelled order drops out of the list, which is now empty.
		assertEquals(List.of(), texts((PullToRefreshListView) orders().findViewById(R.id.orderList), R.id.fishingPointName));
	}

	@Test
	public void showsTheNoNetworkViewWhenTheOrdersFailToLoad() throws Exception {
		login("13933330005");
		MyOrderAct[] activity = new MyOrderAct[1];
		// offline runs the build while the server can't be reached, so the first load fails. The
		// one-element array carries the activity out of the lambda, whose captured locals must be
		// effectively final.
		offline(() -> activity[0] = Robolectric.buildActivity(MyOrderAct.class).setup().get());
		assertTrue(activity[0].findViewById(R.id.exception_button).isShown());
	}
}
