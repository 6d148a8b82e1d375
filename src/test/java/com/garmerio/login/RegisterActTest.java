/*
 * Tests the first registration screen. Asking for a code starts a 60-second countdown on the
 * button and asks the server whether the phone is still free. A correct code then opens
 * FinishRegisterAct with the phone and the code. The second test walks the refusals in order,
 * moving the main looper's clock forward so that the countdown ends and the button takes clicks
 * again.
 */
package com.garmerio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garmerio.AppTest;
import com.garmerio.R;

import stubserver.Store;

public class RegisterActTest extends AppTest {

	@Test
	public void checksThePhoneBySmsAndOpensFinishRegister() throws Exception {
		RegisterAct activity = Robolectric.buildActivity(RegisterAct.class).setup().get();
		TextView getCode = activity.findViewById(R.id.getCode);
		type(activity.findViewById(R.id.inputTelNum), "13900004444");
		click(getCode);
		// The countdown shows right after the click, before any reply arrives, and the button
		// stops taking clicks.
		assertEquals("60秒", getCode.getText().toString());
		assertFalse(getCode.isClickable());
		waitForToast("手机号可以注册");
		waitFor(() -> Store.SMS_CODES.containsKey("13900004444"));
		waitForReplies();
		type(activity.findViewById(R.id.inputCode), Store.SMS_CODES.get("13900004444"));
		click(activity.findViewById(R.id.nextstep));
		waitFor(activity::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FinishRegisterAct.class.getName(), next.getComponent().getClassName());
		assertEquals("13900004444", next.getStringExtra("inputTelNum"));
		assertEquals(Store.SMS_CODES.get("13900004444"), next.getStringExtra("code"));
		// Idling the main looper runs the countdown's delayed steps: one second gives 59, and
		// sixty more bring back the label and the clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", getCode.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
	}

	@Test
	public void refusesABadPhoneARegisteredOneAndAWrongCode() throws Exception {
		account("13900004445", "pass123");
		RegisterAct activity = Robolectric.buildActivity(RegisterAct.class).setup().get();
		type(activity.findViewById(R.id.inputTelNum), "1390000");
		click(activity.findViewById(R.id.getCode));
		waitForToast("手机号格式不正确!");
		click(activity.findViewById(R.id.nextstep));
		waitForToast("手机号格式不正确!");
		type(activity.findViewById(R.id.inputTelNum), "13900004445");
		click(activity.findViewById(R.id.getCode));
		waitForToast("您已是会员，只需登录即可!");
		// A phone that is already registered gets no code at all.
		assertFalse(Store.SMS_CODES.containsKey("13900004445"));
		type(activity.findViewById(R.id.inputTelNum), "13900004446");
		click(activity.findViewById(R.id.nextstep));
		waitForToast("验证码不正确!");
		// The clock is moved past the 60-second countdown so that the next getCode click is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(activity.findViewById(R.id.getCode));
		waitFor(() -> Store.SMS_CODES.containsKey("13900004446"));
		waitForReplies();
		type(activity.findViewById(R.id.inputCode), "x" + Store.SMS_CODES.get("13900004446"));
		// Clearing the recorded toasts keeps an earlier toast from meeting the wait that follows.
		ShadowToast.reset();
		click(activity.findViewById(R.id.nextstep));
		waitForToast("验证码错误");
		waitForReplies();
		assertFalse(activity.isFinishing());
		// The latest dialog is closed again after the failed check.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
