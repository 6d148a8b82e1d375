package com.garmerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmerio.util.NetWorkUtil;

import stubserver.StubServer;
import stubserver.Store;

/** Base of the app's tests: the replacement server runs, and the main thread is driven until a reply shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** Runs the main thread until the condition holds, for at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * Runs the main thread until every AsyncTask has run and its result is handled. The serial
	 * executor's active task is checked too: while it hands a task to the pool, that task is for a
	 * moment neither queued nor active in the pool.
	 */
	public static void waitForReplies() throws Exception {
		Field serial = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
		serial.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> {
			synchronized (AsyncTask.SERIAL_EXECUTOR) {
				return serial.get(AsyncTask.SERIAL_EXECUTOR) == null && pool.getActiveCount() == 0
						&& pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			}
		});
	}

	/** Runs the main thread until the latest toast reads text. */
	public static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(View view, String text) {
		((TextView) view).setText(text);
	}

	/** A phone account made on the server, as registering would. */
	public static Store.User account(String phone, String password) {
		Store.User user = new Store.User();
		user.loginName = phone;
		user.telephone = phone;
		user.password = password;
		user.nickName = "钓友" + phone.substring(7);
		Store.USERS.put(phone, user);
		return user;
	}

	/** The server's answer to a login, through the app's own network call. */
	public static String loginCode(String phone, String password) throws Exception {
		return new JSONObject(NetWorkUtil.doPost("http://api.example:8080/appInterface/front//userAct.htm?tag=login",
				Map.of("loginName", phone, "passWord", password))).getString("code");
	}

	/** The app as a phone with this device id starts it: phone state readable, nobody logged in yet. */
	public static void phone(String deviceId) {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setDeviceId(deviceId);
		com.garmerio.application.MyApplication.setUserbean(null);
	}
}
