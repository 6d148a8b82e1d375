/*
 * Tests the password change screen. A good change is saved both in the preferences and at the
 * server. Bad input is refused by local checks in a fixed order, and only then does the server
 * check the old password.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;
import com.garmerio.util.PreferenceUtil;

public class MyModifyPwdActTest extends MyTabTest {

	@Test
	public void changesThePasswordSoThatLoginTakesTheNewOne() throws Exception {
		// This account's password is 123456, the value typed as the old password.
		login("13700000401");
		MyModifyPwdAct activity = Robolectric.buildActivity(MyModifyPwdAct.class).setup().get();
		type(activity.findViewById(R.id.password), "123456");
		type(activity.findViewById(R.id.password1), "654321");
		type(activity.findViewById(R.id.password2), "654321");
		click(activity.findViewById(R.id.button));
		waitForToast("密码修改成功");
		waitFor(activity::isFinishing);
		assertEquals("654321", PreferenceUtil.readUser(activity).getPassword());
		// loginCode gives the server's login code: 0 when the password is accepted, 1 when it is
		// wrong.
		assertEquals("0", loginCode("13700000401", "654321"));
		assertEquals("1", loginCode("13700000401", "123456"));
	}

	@Test
	public void checksOldNewAndRepeatInOrderThenTheServerChecksTheOld() throws Exception {
		login("13700000402");
		MyModifyPwdAct activity = Robolectric.buildActivity(MyModifyPwdAct.class).setup().get();
		// Five characters fails the six-character minimum. Each following step fixes one field so
		// that the next check is reached.
		type(activity.findViewById(R.id.password), "12345");
		click(activity.findViewById(R.id.button));
		waitForToast("原密码格式错误(长度需6位以上)");
		type(activity.findViewById(R.id.password), "111111");
		type(activity.findViewById(R.id.password1), "65432");
		click(activity.findViewById(R.id.button));
		waitForToast("新密码格式错误(长度需6位以上)");
		type(activity.findViewById(R.id.password1), "654321");
		type(activity.findViewById(R.id.password2), "654320");
		click(activity.findViewById(R.id.button));
		waitForToast("两次输入的新密码不同");
		type(activity.findViewById(R.id.password2), "654321");
		click(activity.findViewById(R.id.button));
		// All local checks pass, but 111111 is not the old password. The server refuses, the
		// screen stays open, and the old password still works.
		waitForToast("原密码错误");
		assertFalse(activity.isFinishing());
		assertEquals("0", loginCode("13700000402", "123456"));
	}
}
