/*
 * Checks the password-reset screen against the server store. A correct reset changes which
 * password logs in. The refusals come in a fixed order: phone format, password length, password
 * match, the screen's own code check, and last the server's check of the code it sent.
 */
package com.garmerio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.garmerio.AppTest;
import com.garmerio.R;

import stubserver.Store;

public class FindPasswordTest extends AppTest {

	@Test
	public void resetsThePasswordWithTheSmsCode() throws Exception {
		account("13900001111", "old123");
		FindPassword activity = Robolectric.buildActivity(FindPassword.class).setup().get();
		type(activity.findViewById(R.id.inputTelNum), "13900001111");
		click(activity.findViewById(R.id.getCode));
		waitForReplies();
		// The code typed is whatever the server stored for this phone when getCode was pressed, so
		// this must follow the wait for replies.
		type(activity.findViewById(R.id.inputCode), Store.SMS_CODES.get("13900001111"));
		type(activity.findViewById(R.id.inputPassword), "new123");
		type(activity.findViewById(R.id.inputPasswordAgain), "new123");
		click(activity.findViewById(R.id.commit));
		waitFor(activity::isFinishing);
		assertEquals("0", loginCode("13900001111", "new123"));
		assertEquals("1", loginCode("13900001111", "old123"));
	}

	@Test
	public void checksPhonePasswordsAndCodeInOrder() throws Exception {
		account("13900002222", "old123");
		FindPassword activity = Robolectric.buildActivity(FindPassword.class).setup().get();
		type(activity.findViewById(R.id.inputTelNum), "1390000");
		click(activity.findViewById(R.id.getCode));
		waitForToast("手机号格式不正确!");
		click(activity.findViewById(R.id.commit));
		waitForToast("手机号格式不正确!");
		type(activity.findViewById(R.id.inputTelNum), "13900002222");
		type(activity.findViewById(R.id.inputPassword), "12345");
		click(activity.findViewById(R.id.commit));
		waitForToast("密码格式错误(长度需6位以上)");
		type(activity.findViewById(R.id.inputPassword), "123456");
		type(activity.findViewById(R.id.inputPasswordAgain), "654321");
		click(activity.findViewById(R.id.commit));
		waitForToast("两次输入密码不相同");
		type(activity.findViewById(R.id.inputPasswordAgain), "123456");
		click(activity.findViewById(R.id.commit));
		// No code has been requested yet, and this message differs from the server's 验证码错误 below,
		// which lets the test tell the screen's check apart from the server's.
		waitForToast("验证码不正确!");
		// the server checks the code it sent
		click(activity.findViewById(R.id.getCode));
		waitForReplies();
		// Prefixing "x" always yields a code that differs from the stored one, so the server has
		// to reject it.
		type(activity.findViewById(R.id.inputCode), "x" + Store.SMS_CODES.get("13900002222"));
		click(activity.findViewById(R.id.commit));
		waitForToast("验证码错误");
		waitForReplies();
		assertFalse(activity.isFinishing());
		// The failed reset left the old password in place, so the password typed here still does
		// not log in.
		assertEquals("1", loginCode("13900002222", "123456"));
	}
}
