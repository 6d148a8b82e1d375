/*
 * Robolectric tests of the fishing-point and fishing-shop detail screens, run against the stub
 * server's data. Each test opens a screen through open, which waits for the detail request before
 * any assertion. The tests then check the fields shown and drive the buttons: the phone dialog
 * through call, the map chooser through navigate, and the order, coupon and error-report buttons.
 * Login state and the saved location come from inherited helpers, and FishingTest logs out before
 * and after every test, so a test without login sees the logged-out paths.
 */
package com.garmerio.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garmerio.R;
import com.garmerio.fishingpoint.activity.ExchangeCouponAct;
import com.garmerio.fishingpoint.activity.FishPointMistakeAct;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.fishingpoint.activity.FishingShopDetailAct;
import com.garmerio.fishingpoint.activity.OrderAct;
import com.garmerio.login.LoginAct;
import com.garmerio.login.RegisterAct;

import stubserver.Store;

public class DetailTest extends FishingTest {

	/**
	 * Sets up the activity with one int extra and waits so the detail reply has been drawn; key is
	 * "sitesId" for points and "shopId" for shops.
	 */
	private static <T extends Activity> T open(Class<T> type, String key, int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		waitForReplies();
		return activity;
	}

	/** Calls through the phone dialog: who answers, then the dialler's intent. */
	private static void call(Activity activity, String person, String number) {
		click(activity.findViewById(R.id.shopTelephone));
		// The contact views belong to the dialog's own layout, so the next two assertions search
		// its decor view and not the activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(person, text(dialog.getWindow().getDecorView(), R.id.contactsPerson));
		assertEquals(number, text(dialog.getWindow().getDecorView(), R.id.telephone));
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// getNextStartedActivity takes the intent off the queue, so this must be the dial intent
		// fired by the positive button.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	/** The map dialog: neither map app is on the phone. */
	private static void navigate(Activity activity, int button) {
		click(activity.findViewById(button));
		Dialog maps = ShadowDialog.getLatestDialog();
		click(maps.findViewById(R.id.baiduMap));
		// No map package is installed in these tests, so each tap only shows its toast;
		// startsTheMapAppThatIsInstalled covers the installed case.
		assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		click(maps.findViewById(R.id.gaodeMap));
		assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
		// Proves that neither tap started anything.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		click(maps.findViewById(R.id.cancel));
		assertFalse(maps.isShowing());
	}

	@Test
	public void showsAPointCallsItAndSendsTheLoggedOutToLogin() throws Exception {
		savedLocation();
		FishingPointDetailAct activity = open(FishingPointDetailAct.class, "sitesId", 1);
		assertEquals("东湖垂钓中心", text(activity, R.id.pointName));
		assertEquals("¥60/场", text(activity, R.id.pointPrice));
		assertEquals("武汉市/武昌区/东湖路58号", text(activity, R.id.pointLocation));
		// Compares the five spec fields as one list, so a failure shows every field at once.
		assertEquals(List.of("5.4米", "80个", "120亩", "2.5米", "湖泊"), List.of(text(activity, R.id.rodLength),
				text(activity, R.id.seatAmount), text(activity, R.id.area), text(activity, R.id.depth), text(activity, R.id.siteType)));
		assertTrue(((CheckBox) activity.findViewById(R.id.isNight)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.isLiveBait)).isChecked());
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertTrue(shown(activity.findViewById(R.id.exchangeCoupon)));
		assertTrue(shown(activity.findViewById(R.id.orderLayout)));
		call(activity, "张经理", "027-86780001");
		navigate(activity, R.id.gotoPoint);
		// Logged out, each of the three buttons starts LoginAct instead of its own screen; each
		// pass takes its intent off the queue.
		for (int button : new int[] { R.id.order, R.id.exchangeCoupon, R.id.mistakes }) {
			click(activity.findViewById(button));
			assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// a point that takes no orders, has no coupons and no phone
		activity = open(FishingPointDetailAct.class, "sitesId", 4);
		// Point 4 lacks order, coupon and phone data, so those views are not VISIBLE (shown only
		// tests for VISIBLE).
		assertEquals("沙湖钓鱼池", text(activity, R.id.pointName));
		assertFalse(shown(activity.findViewById(R.id.orderLayout)));
		assertFalse(shown(activity.findViewById(R.id.exchangeCoupon)));
		assertFalse(shown(activity.findViewById(R.id.shopTelephone)));
		// An empty spec field is drawn as a placeholder text instead of a blank.
		assertEquals("暂无", text(activity, R.id.rodLength));
	}

	@Test
	public void showsAShopAndCallsIt() throws Exception {
		savedLocation();
		FishingShopDetailAct activity = open(FishingShopDetailAct.class, "shopId", 1);
		assertEquals("老王渔具店", text(activity, R.id.shopName));
		assertEquals("武汉市/武昌区/中北路20号", text(activity, R.id.shopLocation));
		// The introduction is expected with five leading spaces in front of the stored text.
		assertEquals("     二十年老店，钓具齐全。", text(activity, R.id.shopIntroduction));
		assertEquals("鱼竿 鱼线 饵料", text(activity, R.id.shopMainProducts));
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
		call(activity, "老王", "027-86001111");
		navigate(activity, R.id.gotoShop);
		// Shop 3 has no phone, so its telephone view is not VISIBLE.
		activity = open(FishingShopDetailAct.class, "shopId", 3);
		assertEquals("光谷渔具行", text(activity, R.id.shopName));
		assertFalse(shown(activity.findViewById(R.id.shopTelephone)));
	}

	@Test
	public void doesNothingOnTheButtonsThatNeedTheDetailsWhenTheyFailedToLoad() throws Exception {
		// Logged in, so the order button would not fall back to LoginAct.
		login("13911110010");
		savedLocation();
		Activity[] screens = new Activity[2];
		// Both screens are created while requests fail; the array hands them out of the lambda,
		// because a captured local must be effectively final.
		offline(() -> {
			screens[0] = open(FishingPointDetailAct.class, "sitesId", 1);
			screens[1] = open(FishingShopDetailAct.class, "shopId", 1);
			return null;
		});
		// Order, phone and route all need the loaded details, so each tap must do nothing.
		for (int button : new int[] { R.id.order, R.id.shopTelephone, R.id.gotoPoint }) {
			click(screens[0].findViewById(button));
		}
		click(screens[1].findViewById(R.id.shopTelephone));
		click(screens[1].findViewById(R.id.gotoShop));
		// Neither screen opened a dialog, and the point screen started no activity.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(screens[0]).getNextStartedActivity());
	}

	@Test
	public void startsTheMapAppThatIsInstalled() throws Exception {
		// Both map packages are installed by name, so the chooser starts an app instead of showing
		// a toast.
		for (String app : new String[] { "com.baidu.BaiduMap", "com.autonavi.minimap" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		// Opened without savedLocation, so no origin is stored yet.
		FishingShopDetailAct activity = open(FishingShopDetailAct.class, "shopId", 1);
		click(activity.findViewById(R.id.gotoShop));
		Dialog maps = ShadowDialog.getLatestDialog();
		// no location saved yet: no route
		click(maps.findViewById(R.id.gaodeMap));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The location is saved while the dialog is already open, so the next tap reads it and now
		// builds an androidamap route URI.
		savedLocation();
		click(maps.findViewById(R.id.gaodeMap));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("androidamap://route?"));
		click(maps.findViewById(R.id.baiduMap));
		// The Baidu intent is addressed to the Baidu package.
		assertEquals("com.baidu.BaiduMap", shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void reportsAnErrorOnAPoint() throws Exception {
		login("13911110005");
		FishingPointDetailAct detail = open(FishingPointDetailAct.class, "sitesId", 3);
		click(detail.findViewById(R.id.mistakes));
		// The report screen is created from the intent the mistakes button started.
		FishPointMistakeAct report = started(detail, FishPointMistakeAct.class);
		assertEquals("钓点纠错", text(report, R.id.titleName));
		// Empty content is refused with a toast before anything is sent.
		click(report.findViewById(R.id.send));
		waitForToast("反馈意见为空");
		type(report.findViewById(R.id.content), "电话已经停用了");
		click(report.findViewById(R.id.send));
		waitForToast("提交成功，感谢您的纠错");
		// A successful send closes the report screen.
		assertTrue(report.isFinishing());
		// this user has reported this point
		assertFalse(shown(open(FishingPointDetailAct.class, "sitesId", 3).findViewById(R.id.mistakes)));
		// Point 4, not reported by this user, still shows the button, so hiding it is per user and
		// per point.
		assertTrue(shown(open(FishingPointDetailAct.class, "sitesId", 4).findViewById(R.id.mistakes)));
	}

	@Test
	public void exchangesPointsForACouponOfThePoint() throws Exception {
		Store.User user = login("13911110006");
		// Adds the difference so the balance is exactly 150; for example, 30 points gets 120
		// added.
		Store.points(user, 150 - user.points, "活动奖励");
		FishingPointDetailAct detail = open(FishingPointDetailAct.class, "sitesId", 1);
		click(detail.findViewById(R.id.exchangeCoupon));
		ExchangeCouponAct exchange = started(detail, ExchangeCouponAct.class);
		assertEquals("东湖垂钓中心", text(exchange, R.id.fishingPointName));
		assertEquals("鱼情：鲫鱼 鲤鱼 草鱼", text(exchange, R.id.fishPointCondition));
		ListView list = exchange.findViewById(R.id.fishPointCouponList);
		assertEquals(List.of("10元现金券", "20元现金券"), texts(list, R.id.denominationSmall));
		assertEquals(List.of("100积分", "180积分"), texts(list, R.id.pointsValue));
		click(rows(list).get(0).findViewById(R.id.whetherExchange));
		// The confirm dialog must be accepted before the exchange request is sent.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		waitForToast("兑换成功，请到我的优惠劵里查看");
		// 150 minus the first coupon's 100 points leaves 50.
		assertEquals(50, user.points);
		Store.Coupon coupon = user.coupons.get(user.coupons.size() - 1);
		// The new coupon is the last in the list: site 1, a denomination of 10 and state 1.
		assertEquals(List.of(1, 10, 1), List.of(coupon.sitesId, coupon.denominationNumber, coupon.couponState));
		click(rows(list).get(1).findViewById(R.id.whetherExchange));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// 50 is less than 180, so the second exchange is refused and the balance stays at 50.
		waitForToast("积分不足，兑换需要180积分");
		assertEquals(50, user.points);
	}

	@Test
	public void letsAQqAccountOrderOnlyAfterRegistering() throws Exception {
		// an account made through QQ
		login("13911110007").third = true;
		// The third flag, set on the stub user returned by login, makes the order button ask for
		// registration instead of ordering.
		FishingPointDetailAct detail = open(FishingPointDetailAct.class, "sitesId", 1);
		click(detail.findViewById(R.id.order));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("第三方登录，注册后才能下单\n是否注册？", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(RegisterAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// A plain account goes straight to OrderAct, whose extra key is "siteId" rather than the
		// detail screen's "sitesId".
		login("13911110008");
		detail = open(FishingPointDetailAct.class, "sitesId", 1);
		click(detail.findViewById(R.id.order));
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderAct.class.getName(), order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("siteId", 0));
	}
}
