/*
 * Covers the last registration step, opened as if the phone's SMS code were already checked. The
 * full run picks a county through SelectDistrictAct, handing that screen's result back by hand,
 * and takes a camera avatar. It then registers and reads the coupon dialog of the home screen that
 * follows. Another test checks the crop request that a gallery pick makes, and a third walks the
 * field checks in order until only the district is missing.
 */
package com.garmerio.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.bean.CountyBean;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.home.activity.SelectDistrictAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

public class FinishRegisterActTest extends AppTest {

	@Before
	public void freshStart() {
		// Sets the device id for every test here; the registered user's token is checked against
		// it.
		phone("imei-register");
	}

	@Test
	public void registersWithDistrictAndAvatarThenShowsTheCoupons() throws Exception {
		FinishRegisterAct activity = open("13900005555");
		assertEquals("设置密码", text(activity, R.id.titleName));
		// the district, picked from the server's counties
		click(activity.findViewById(R.id.country_text));
		// Robolectric records the start instead of launching it, so the test builds
		// SelectDistrictAct from that intent itself and later feeds its result back.
		IntentForResult toDistricts = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, toDistricts.requestCode);
		SelectDistrictAct districts = Robolectric.buildActivity(SelectDistrictAct.class, toDistricts.intent).setup().get();
		// The county rows come from a server reply, so the list is waited on before it is read.
		waitFor(() -> counties(districts).size() > 0);
		assertEquals(List.of("东西湖区", "汉阳区", "洪山区", "江夏区", "江岸区", "武昌区"), counties(districts));
		click(countyName(districts, "江夏区"));
		assertTrue(districts.isFinishing());
		// Handing the district screen's result code and intent back through receiveResult is what
		// lets the county text fill; without it the field stays unset.
		shadowOf(activity).receiveResult(toDistricts.intent, shadowOf(districts).getResultCode(),
				shadowOf(districts).getResultIntent());
		assertEquals("江夏区", text(activity, R.id.country_text));
		// the avatar, taken with the camera
		takePhoto(activity, activity.findViewById(R.id.uploadUserIcon));

		type(activity.findViewById(R.id.inputPassword), "fish123");
		type(activity.findViewById(R.id.inputPasswordAgain), "fish123");
		type(activity.findViewById(R.id.nickname), "江夏钓客");
		type(activity.findViewById(R.id.age_text), "33");
		click(activity.findViewById(R.id.finishRegister));
		waitFor(activity::isFinishing);
		Store.User user = Store.user("13900005555");
		assertEquals("江夏钓客", user.nickName);
		assertEquals(33, user.age);
		// The server keeps the picked county as a numeric id, not as the name shown.
		assertEquals(1704, user.county);
		// The avatar name saved on the user must be a key in the server's uploads, which shows the
		// photo was sent and not only displayed.
		assertNotNull(Store.UPLOADS.get(user.headImg));
		assertEquals("imei-register", user.token);

		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(NavigationFragAct.class.getName(), home.getComponent().getClassName());
		// Registration starts the home screen with type 1, while a login starts it with type 4.
		assertEquals(1, home.getIntExtra("type", 0));
		// the manifest gives NavigationFragAct the standard launch mode: this start makes a new one
		Robolectric.buildActivity(NavigationFragAct.class, home).setup();
		AlertDialog coupons = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(coupons.isShowing());
		ListView couponList = coupons.findViewById(R.id.couponList);
		List<String> texts = new ArrayList<String>();
		// Each row is built through the adapter and its coupon name read, so the check also covers
		// the adapter's binding.
		for (int i = 0; i < couponList.getAdapter().getCount(); i++) {
			texts.add(text(row(couponList, i), R.id.couponName));
		}
		assertEquals(List.of("东湖垂钓中心优惠券10元", "汤逊湖钓场优惠券5元"), texts);
		waitForReplies();
	}

	@Test
	public void aGalleryPictureIsCroppedThenUploaded() throws Exception {
		FinishRegisterAct activity = open("13900005556");
		// Element 1 is the second request started for a result, the crop that follows the gallery
		// pick.
		Intent crop = pickPhoto(activity, activity.findViewById(R.id.uploadUserIcon))[1].intent;
		// The crop is square (1:1) and 240 by 240 pixels.
		assertArrayEquals(new int[] { 1, 1, 240, 240 }, new int[] { crop.getIntExtra("aspectX", 0),
				crop.getIntExtra("aspectY", 0), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0) });
	}

	@Test
	public void checksItsFieldsInOrder() throws Exception {
		FinishRegisterAct activity = open("13900005557");
		click(activity.findViewById(R.id.finishRegister));
		waitForToast("密码格式错误(长度需6位以上)");
		type(activity.findViewById(R.id.inputPassword), "fish123");
		type(activity.findViewById(R.id.inputPasswordAgain), "fish12");
		click(activity.findViewById(R.id.finishRegister));
		waitForToast("两次输入密码不相同");
		type(activity.findViewById(R.id.inputPasswordAgain), "fish123");
		// Eleven characters trips the nickname limit; exactly ten passes further down.
		type(activity.findViewById(R.id.nickname), "一二三四五六七八九十一");
		click(activity.findViewById(R.id.finishRegister));
		waitForToast("昵称长度不能大于10个字");
		// A lone space is treated as an empty nickname.
		type(activity.findViewById(R.id.nickname), " ");
		click(activity.findViewById(R.id.finishRegister));
		waitForToast("昵称不能为空");
		type(activity.findViewById(R.id.nickname), "一二三四五六七八九十");
		click(activity.findViewById(R.id.finishRegister));
		waitForToast("年龄不能为空");
		type(activity.findViewById(R.id.age_text), "40");
		click(activity.findViewById(R.id.finishRegister));
		// With every field filled but no county picked, the last check fires and no user is
		// created on the server.
		waitForToast("请选择区域");
		waitForReplies();
		assertFalse(activity.isFinishing());
		assertNull(Store.user("13900005557"));
	}

	/** The screen as RegisterAct opens it, once the code sent to the phone was typed. */
	private static FinishRegisterAct open(String phone) {
		// The stored SMS code matches the code extra, as it would after verification on
		// RegisterAct, so the server accepts the registration.
		Store.SMS_CODES.put(phone, "135790");
		return Robolectric.buildActivity(FinishRegisterAct.class,
				new Intent().putExtra("inputTelNum", phone).putExtra("code", "135790")).setup().get();
	}

	/** The county names the district list shows. */
	private static List<String> counties(SelectDistrictAct activity) {
		ListAdapter rows = ((PullToRefreshListView) activity.findViewById(R.id.countyList)).getRefreshableView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Only CountyBean items are named; any other item the adapter holds is skipped.
			if (rows.getItem(i) instanceof CountyBean) {
				names.add(((CountyBean) rows.getItem(i)).getCounty());
			}
		}
		return names;
	}

	/** The name view of the county's row, as the district list makes it. */
	private static View countyName(SelectDistrictAct activity, String county) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.countyList)).getRefreshableView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CountyBean
					&& county.equals(((CountyBean) list.getAdapter().getItem(i)).getCounty())) {
				// The row is made fresh by the adapter with no recycled view; clicking its name
				// view is what picks the county in the first test.
				return list.getAdapter().getView(i, null, list).findViewById(R.id.countyName);
			}
		}
		// A county the list lacks fails the test, with the name as the message.
		throw new AssertionError(county);
	}
}
