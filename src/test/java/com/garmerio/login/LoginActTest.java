/*
 * Tests the login screen: phone-and-password login, the order of its refusals, QQ sign-in for a
 * new and for a known identity, and the hand-off to WeChat. QQ's answer is played by feeding a
 * result intent back to the activity. Every successful path must start the home screen with type 4
 * and clear-top. Before each test the device id and the static QQ handle are reset.
 */
package com.garmerio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.util.PreferenceUtil;

import stubserver.Store;

public class LoginActTest extends AppTest {

	@Before
	public void freshStart() {
		phone("imei-login");
		// mTencent is static, so it outlives the activity; clearing it keeps one test's QQ session
		// out of the next.
		LoginAct.mTencent = null;
	}

	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		account("13900003333", "pass123");
		LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
		type(activity.findViewById(R.id.userName), "13900003333");
		type(activity.findViewById(R.id.password), "pass123");
		click(activity.findViewById(R.id.login));
		waitFor(activity::isFinishing);
		// The activity has finished by now, so the bonus toast is already the latest one.
		assertEquals("登录成功，获得+5积分", ShadowToast.getTextOfLatestToast());
		assertHome(shadowOf(activity).getNextStartedActivity());
		UserBean user = MyApplication.getUserbean(activity);
		assertEquals("13900003333", user.getUserName());
		assertFalse(user.isThirdLogin());
		// The saved user keeps the server's nickname, here 钓友 plus the phone's last four digits,
		// and the typed password.
		assertEquals("钓友3333", PreferenceUtil.readUser(activity).getNickName());
		assertEquals("pass123", PreferenceUtil.readUser(activity).getPassword());
		assertEquals("imei-login", Store.user("13900003333").token);
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
		account("13900003334", "pass123");
		LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
		click(activity.findViewById(R.id.login));
		waitForToast("用户名不能为空!");
		type(activity.findViewById(R.id.userName), "13900003334");
		click(activity.findViewById(R.id.login));
		waitForToast("密码不能为空!");
		type(activity.findViewById(R.id.password), "wrong1");
		click(activity.findViewById(R.id.login));
		waitForToast("用户名或密码错误");
		assertFalse(activity.isFinishing());
		// After a refused login no current user is stored and no screen is started.
		assertNull(MyApplication.getUserbean(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void registersANewQqIdentityAndLogsItIn() throws Exception {
		LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
		signInWithQq(activity, "QQ-OPENID-NEW", "江边老钓");
		waitFor(activity::isFinishing);
		Store.User account = Store.user("QQ-OPENID-NEW");
		// A first QQ sign-in creates a third-party account named by the openid, with the fixed
		// password a123456.
		assertTrue(account.third);
		assertEquals("a123456", account.password);
		assertEquals("imei-login", account.token);
		assertHome(shadowOf(activity).getNextStartedActivity());
		UserBean user = MyApplication.getUserbean(activity);
		assertEquals("QQ-OPENID-NEW", user.getUserName());
		assertTrue(user.isThirdLogin());
		assertTrue(PreferenceUtil.readUser(activity).isThirdLogin());
	}

	@Test
	public void aKnownQqIdentityLogsStraightInAndTakesThisPhone() throws Exception {
		Store.User known = new Store.User();
		known.loginName = "QQ-OPENID-KNOWN";
		known.password = "a123456";
		known.third = true;
		known.token = "imei-other";
		Store.USERS.put("QQ-OPENID-KNOWN", known);
		LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
		signInWithQq(activity, "QQ-OPENID-KNOWN", "老钓友");
		waitFor(activity::isFinishing);
		assertHome(shadowOf(activity).getNextStartedActivity());
		assertEquals("QQ-OPENID-KNOWN", MyApplication.getUserbean(activity).getUserName());
		assertTrue(MyApplication.getUserbean(activity).isThirdLogin());
		// The known account's token moves from the other device to this one.
		assertEquals("imei-login", known.token);
	}

	@Test
	public void weChatLoginHandsTheAuthRequestToWeChat() throws Exception {
		LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
		// WeChat is reached through an intent to its package, with the auth scope and app id as
		// extras; no reply is played back here.
		click(activity.findViewById(R.id.login_weixin));
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
		assertEquals("YOUR_WX_APP_ID", request.getStringExtra("_wxapi_appid"));
	}

	/** Taps QQ and answers as the QQ app does when its user signs in. */
	private static void signInWithQq(LoginAct activity, String openId, String nickname) {
		click(activity.findViewById(R.id.login_qq));
		// The QQ request goes out for a result, which is what lets the test answer it through
		// receiveResult.
		Intent toQq = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.tencent.mobileqq", toQq.getPackage());
		// The extras hold what a QQ sign-in returns: the openid, an access token built from it,
		// the expiry in seconds and the nickname.
		shadowOf(activity).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("openid", openId)
				.putExtra("access_token", "token-" + openId).putExtra("expires_in", "7776000")
				.putExtra("nickname", nickname));
	}

	private static void assertHome(Intent started) {
		assertEquals(NavigationFragAct.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("type", 0));
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing home screen instead of
		// stacking a new one on top of them.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
