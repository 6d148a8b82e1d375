package com.garmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

	/** Runs the action with the server out of reach, as on a lost connection, and waits for the failed replies. */
	public static void offline(Callable<?> action) throws Exception {
		StubServer.down = true;
		try {
			action.call();
			waitForReplies();
		} finally {
			StubServer.down = false;
		}
	}

	/** A pull while the server is out of reach: the list stops refreshing and says 网络连接出错. */
	public static void failedPull(PullToRefreshListView list, boolean down) throws Exception {
		offline(() -> {
			pull(list, down);
			return null;
		});
		assertFalse(list.isRefreshing());
		assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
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
		return loginReply(phone, password).getString("code");
	}

	private static JSONObject loginReply(String phone, String password) throws Exception {
		return new JSONObject(NetWorkUtil.doPost("https://api.example:8080/appInterface/front//userAct.htm?tag=login",
				Map.of("loginName", phone, "passWord", password)));
	}

	/** The app as a phone with this device id starts it: phone state readable, nobody logged in yet. */
	public static void phone(String deviceId) {
		phoneState();
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		MyApplication.setUserbean(null);
	}

	/** The phone's state readable to the app, as the user allows it. */
	public static void phoneState() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** The location the location fix saves (that of the stand-in, in Wuchang). */
	public static void savedLocation() {
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "latitude", "30.5285");
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "longitude", "114.3619");
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "addrStr", "湖北省武汉市武昌区中北路");
	}

	/** A new phone account (password 123456), logged in. */
	public static Store.User login(String phone) throws Exception {
		return login(account(phone, "123456"));
	}

	/** Logs the user in on the server and in the app, as the login screen does. */
	public static Store.User login(Store.User user) throws Exception {
		JSONObject reply = loginReply(user.loginName, user.password);
		assertEquals("0", reply.getString("code"));
		JSONObject obj = reply.getJSONObject("obj");
		UserBean bean = new UserBean();
		bean.setUserName(user.loginName);
		bean.setPassword(user.password);
		bean.setNickName(obj.getString("nickName"));
		bean.setHeadImg(obj.getString("headImg"));
		bean.setGender(obj.getInt("gender"));
		bean.setAge(obj.getInt("age"));
		bean.setTelephone(obj.getString("telephone"));
		bean.setUserGrade(obj.getString("userGrade"));
		MyApplication.setUserbean(bean);
		return user;
	}

	/** The launcher started as the phone starts it, phone state readable, with the server's replies shown: the home tab. */
	public static NavigationFragAct launch() throws Exception {
		phoneState();
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class).setup().get();
		waitForReplies();
		return activity;
	}

	/** The launcher on the tab of the button (R.id.fishingPoint, community, my), with its replies shown. */
	public static NavigationFragAct tab(int button) throws Exception {
		NavigationFragAct activity = launch();
		click(activity.findViewById(button));
		waitForReplies();
		return activity;
	}

	/** The view of the launcher's tab fragment of the type, or of a page (child fragment) of a tab. */
	public static View page(NavigationFragAct activity, Class<? extends Fragment> type) {
		for (Fragment tab : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(tab)) {
				return tab.getView();
			}
			for (Fragment page : tab.getChildFragmentManager().getFragments()) {
				if (type.isInstance(page)) {
					return page.getView();
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The screen the activity started, which must be of the class. */
	public static Intent next(Activity activity, Class<?> screen) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static List<String> texts(Activity activity, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(text(activity, id));
		}
		return texts;
	}

	public static List<Integer> visibilities(Activity activity, int... ids) {
		List<Integer> visibilities = new ArrayList<Integer>();
		for (int id : ids) {
			visibilities.add(activity.findViewById(id).getVisibility());
		}
		return visibilities;
	}

	/** The list's own adapter (without the pull-to-refresh header and footer). */
	public static ListAdapter adapter(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	public static ListAdapter adapter(PullToRefreshListView list) {
		return adapter(list.getRefreshableView());
	}

	/** The view of the row at position, as the list would draw it. */
	public static View row(AbsListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	public static View row(PullToRefreshListView list, int position) {
		return row(list.getRefreshableView(), position);
	}

	/** A finger pulling the list down from its top, or up at its end, and its release; then the replies. */
	public static void pull(PullToRefreshListView list, boolean down) throws Exception {
		assertTrue(down ? list.getMode().showHeaderLoadingLayout() : list.getMode().showFooterLoadingLayout());
		ListView rows = list.getRefreshableView();
		for (int i = 0; i < rows.getCount(); i++) {
			rows.scrollListBy(down ? -rows.getHeight() : rows.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, down);
		waitForReplies();
	}

	/** A finger dragging the view 600 pixels down (or up) from its middle, and its release. */
	public static void drag(View view, boolean down) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		float way = down ? 60 : -60;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, x, y + way * step, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, x, y + way * 10, 0));
	}

	/** The address the screen's page view (R.id.advert) was given to load. */
	public static String loadedUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.advert)).getLastLoadedUrl();
	}

	/** The page at the address, as a web view would load it. */
	public static String fetch(String url) throws Exception {
		return NetWorkUtil.doGet(url, Map.of());
	}

	/** A camera's or crop screen's answer: the picture in extra "data". */
	public static Intent photo() {
		Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		return new Intent().putExtra("data", picture);
	}

	/** Takes a picture with the camera for the slot (its dialog's first item) and waits for the upload; the camera's request. */
	public static IntentForResult takePhoto(Activity activity, View slot) throws Exception {
		click(slot);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo());
		waitForToast("上传成功");
		return camera;
	}

	/**
	 * Picks the gallery's picture (from the phone's shared pictures) for the slot (its dialog's second item),
	 * answers the crop screen that opens for it, and waits for the upload; the pick's and the crop's requests.
	 */
	public static IntentForResult[] pickPhoto(Activity activity, View slot) throws Exception {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		click(slot);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals("file:///sdcard/DCIM/fish.jpg", crop.intent.getDataString());
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, photo());
		waitForToast("上传成功");
		return new IntentForResult[] { pick, crop };
	}

	/** The phone's picture store: each picture's file path. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/DCIM/fish.jpg" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
