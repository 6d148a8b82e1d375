package com.garmerio.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

/** Helpers of the fishing-point and order tests: each starts and ends logged out, with Alipay answering unpaid. */
public abstract class FishingTest extends AppTest {

	@Before
	@After
	public void loggedOut() {
		MyApplication.setUserbean(null);
		PayTask.answerForTest(PayTask.UNPAID);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** A new phone account, logged in: the server's login, then the user LoginAct keeps of it. */
	protected static Store.User logIn(String phone) throws Exception {
		Store.User user = account(phone, "123456");
		assertEquals("0", loginCode(phone, "123456"));
		UserBean bean = new UserBean();
		bean.setUserName(phone);
		bean.setPassword("123456");
		bean.setNickName(user.nickName);
		bean.setHeadImg(user.headImg);
		bean.setTelephone(phone);
		MyApplication.setUserbean(bean);
		return user;
	}

	/** The location the location fix saves (that of the stand-in, in Wuchang). */
	protected static void savedLocation() {
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "latitude", "30.5285");
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "longitude", "114.3619");
		PreferenceUtil.writeString(RuntimeEnvironment.getApplication(), "addrStr", "湖北省武汉市武昌区中北路");
	}

	/** Alipay's app on the phone, as the user installs it. */
	protected static void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	/** A new order made on the server as OrderAct's 去支付 makes it; its id. */
	protected static int book(String phone, int seat, int rods, int number) throws Exception {
		JSONObject reply = new JSONObject(NetWorkUtil.doPost("http://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=goPay",
				Map.of("loginName", phone, "siteId", seat + "", "timeId", "1", "rodId", rods + "", "number", number + "")));
		return reply.getInt("orderId");
	}

	/** The activity that from started last (it must be of that type), created. */
	protected static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		waitForReplies();
		return activity;
	}

	/** The rows of a list as the adapter draws them. */
	protected static List<View> rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** The text of view id in each row. */
	protected static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	protected static List<String> texts(PullToRefreshListView list, int id) {
		return texts(list.getRefreshableView(), id);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row of the popup list (id) that reads text, then waits for the replies. */
	protected static void pick(int listId, String text) throws Exception {
		AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
		for (int i = 0; i < list.getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list)).getText().toString().equals(text)) {
				list.performItemClick(null, i, i);
				waitForReplies();
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** A pull on the list, down from its top or up at its end, as the library reports it once released. */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshListView list, boolean down) throws Exception {
		assertTrue(down ? list.getMode().showHeaderLoadingLayout() : list.getMode().showFooterLoadingLayout());
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> both = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
		field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		if (both == null) {
			((PullToRefreshBase.OnRefreshListener<ListView>) field.get(list)).onRefresh(list);
		} else if (down) {
			both.onPullDownToRefresh(list);
		} else {
			both.onPullUpToRefresh(list);
		}
		waitForReplies();
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
