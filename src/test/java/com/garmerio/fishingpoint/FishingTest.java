package com.garmerio.fishingpoint;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garmerio.AppTest;
import com.garmerio.application.MyApplication;
import com.garmerio.util.NetWorkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Helpers of the fishing-point and order tests: each starts and ends logged out, with Alipay answering unpaid. */
public abstract class FishingTest extends AppTest {

	@Before
	@After
	public void loggedOut() {
		MyApplication.setUserbean(null);
		PayTask.answerForTest(PayTask.UNPAID);
		phoneState();
	}

	/** Alipay's app on the phone, as the user installs it. */
	protected static void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	/** A new order made on the server as OrderAct's 去支付 makes it; its id. */
	protected static int book(String phone, int seat, int rods, int number) throws Exception {
		JSONObject reply = new JSONObject(NetWorkUtil.doPost("https://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=goPay",
				Map.of("loginName", phone, "siteId", seat + "", "timeId", "1", "rodId", rods + "", "number", number + "")));
		return reply.getInt("orderId");
	}

	/** The activity that from started last (it must be of that type), created. */
	protected static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
		T activity = Robolectric.buildActivity(type, next(from, type)).setup().get();
		waitForReplies();
		return activity;
	}

	/** The rows of a list as the adapter draws them. */
	protected static List<View> rows(AbsListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter(list).getCount(); i++) {
			rows.add(row(list, i));
		}
		return rows;
	}

	/** The text of view id in each row. */
	protected static List<String> texts(AbsListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list)) {
			texts.add(text(row, id));
		}
		return texts;
	}

	protected static List<String> texts(PullToRefreshListView list, int id) {
		return texts(list.getRefreshableView(), id);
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

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
