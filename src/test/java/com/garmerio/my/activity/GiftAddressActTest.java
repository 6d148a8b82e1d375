/*
 * Tests the gift delivery form reached from the gift list. The first test follows the whole path.
 * The gift dialog starts the form with the user and gift ids, and the district is picked through
 * the district picker, whose result is handed back by hand. The confirmation dialog's positive
 * button then sends the exchange, which the stub server records in its exchange list. The second
 * test walks the form's checks one field at a time, and the refuses helper asserts that each
 * failed send shows its toast and opens no dialog.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import stubserver.MyApi;
import stubserver.Store;

public class GiftAddressActTest extends MyTabTest {

	@Test
	public void theGiftDialogLeadsToTheAddressWhichSendsTheExchange() throws Exception {
		Store.User user = login("13700000901");
		// Together with the points added at login this gives 50. The first gift costs 20, which
		// leaves the 30 checked after the exchange.
		Store.points(user, 45, "分享软件");
		PointGiftAct gifts = Robolectric.buildActivity(PointGiftAct.class).setup().get();
		PullToRefreshListView list = gifts.findViewById(R.id.giftsList);
		waitForRows(list, 3);
		click(row(list, 0).findViewById(R.id.whetherExchange));
		// In this dialog it is the neutral button, not the positive one, that leads to the address
		// form.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		Intent address = shadowOf(gifts).getNextStartedActivity();
		assertEquals(user.userId, address.getIntExtra("userId", 0));
		// The gift in the first row has id 1.
		assertEquals(1, address.getIntExtra("giftId", 0));

		GiftAddressAct activity = Robolectric.buildActivity(GiftAddressAct.class, address).setup().get();
		type(activity.findViewById(R.id.address), "珞喻路1号");
		click(activity.findViewById(R.id.countyChoose));
		IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
		CountyChooseAct counties = Robolectric.buildActivity(CountyChooseAct.class, choose.intent).setup().get();
		ListView countyList = counties.findViewById(R.id.countryList);
		waitFor(() -> countyList.getAdapter() != null);
		click(countyList.getAdapter().getView(2, null, countyList).findViewById(R.id.countyName));
		// Robolectric does not route results between activities, so the picker's result code and
		// intent are fed to the form by hand.
		shadowOf(activity).receiveResult(choose.intent, shadowOf(counties).getResultCode(), shadowOf(counties).getResultIntent());
		assertEquals("洪山区", text(activity, R.id.countyName));
		type(activity.findViewById(R.id.personName), "王师傅");
		type(activity.findViewById(R.id.telNumber), "13700000901");
		type(activity.findViewById(R.id.zipCode), "430070");
		click(activity.findViewById(R.id.send));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog joins city, district and street with slashes. The address sent to the server,
		// checked below, is the same parts run together without separators.
		assertEquals("武汉/洪山区/珞喻路1号",
				text(shadowOf(confirm).getView(), R.id.delivery_address));
		click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		waitForToast("兑换成功");
		waitFor(activity::isFinishing);
		assertEquals(30, user.points);
		JsonObject exchange = MyApi.EXCHANGES.get(MyApi.EXCHANGES.size() - 1);
		assertEquals("鱼钩一盒", exchange.get("giftName").getAsString());
		assertEquals("武汉洪山区珞喻路1号", exchange.get("address").getAsString());
		assertEquals("王师傅", exchange.get("contactPerson").getAsString());
		assertEquals("13700000901", exchange.get("telephone").getAsString());
		assertEquals("430070", exchange.get("zipcode").getAsString());
	}

	@Test
	public void checksAddressDistrictNamePhoneAndZipInOrder() throws Exception {
		GiftAddressAct activity = Robolectric.buildActivity(GiftAddressAct.class,
				new Intent().putExtra("userId", 1).putExtra("giftId", 1)).setup().get();
		refuses(activity, "请填写详细地址！");
		type(activity.findViewById(R.id.address), "珞喻路1号");
		refuses(activity, "请选择区域！");
		// The district is typed straight into its label rather than picked, which is enough to
		// pass the district check.
		type(activity.findViewById(R.id.countyName), "洪山区");
		refuses(activity, "请填写收货人姓名！");
		type(activity.findViewById(R.id.personName), "王师傅");
		// Seven digits fails the phone check. The eleven-digit number typed next passes, so the
		// zip code is the next field checked.
		type(activity.findViewById(R.id.telNumber), "1370000");
		refuses(activity, "手机号格式不正确!");
		type(activity.findViewById(R.id.telNumber), "13700000902");
		refuses(activity, "请填写邮编！");
	}

	/**
	 * A refusal shows its toast and opens no confirmation dialog. No dialog is shown earlier in
	 * this test, so the latest dialog must still be null.
	 */
	private static void refuses(GiftAddressAct activity, String message) throws Exception {
		click(activity.findViewById(R.id.send));
		waitForToast(message);
		org.junit.Assert.assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
