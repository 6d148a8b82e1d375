/*
 * Shows the logged-in user's orders, with their nickname, avatar and total paid amount. initWidget
 * fills the header from the cached user bean. Each onResume builds a fresh list and adapter, then
 * starts MyOrderAsync with the login name. The task shows the DynamicBox loading layout and posts
 * the request. On code "0" it writes payCount into sumPrice and appends each Gson-mapped
 * OrderInfoBean before notifying the adapter; a null response or a JSON error switches the box to
 * its offline layout.
 */
package com.garmerio.my.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.OrderListAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.OrderInfoBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.widget.DynamicBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;

/** 我的订单 */
public class MyOrderAct extends BaseActivity {
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id = R.id.orderList)
	private PullToRefreshListView orderList;
	@BindView(id = R.id.loadingLayout)
	private RelativeLayout loadingLayout;
	/**
	 * Wraps loadingLayout to switch between loading, hidden and offline states; it is created in
	 * initData and driven by MyOrderAsync.
	 */
	private DynamicBox box;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	@BindView(id = R.id.sumPrice)
	private TextView sumPrice;
	@BindView(id = R.id.userIcon, click = true)
	private RoundImageView userIcon;
	@BindView(id = R.id.user_name)
	private TextView userName;
	private OrderListAdapter orderListAdapter;
	private List<OrderInfoBean> orderInfoBeans;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_order);
	}

	@Override
	protected void initData() {
		box = new DynamicBox(aty, loadingLayout);
	}

	@Override
	protected void initWidget() {
		titleName.setText(R.string.my_order);
		// An empty nickname keeps the layout's default name text, and an empty head image leaves
		// userIcon as it is.
		if (!MyApplication.getUserbean(aty).getNickName().equals("")) {
			userName.setText(MyApplication.getUserbean(aty).getNickName());
		}
		if (!MyApplication.getUserbean(aty).getHeadImg().equals("")) {
			// The stored head image value is a relative path appended to the image server's base
			// address.
			ImageLoader.getInstance().displayImage(
					"http://www.backend.example:8181/appManage/"
							+ MyApplication.getUserbean(aty).getHeadImg(),
					userIcon);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new list and adapter on every resume make returning to this screen reload all orders
		// rather than append duplicates.
		orderInfoBeans = new ArrayList<OrderInfoBean>();
		orderListAdapter = new OrderListAdapter(orderInfoBeans, aty);
		orderList.setAdapter(orderListAdapter);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("loginName", MyApplication.getUserbean(aty)
				.getUserName());
		new MyOrderAsync().execute(paramsMap);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	class MyOrderAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			box.showLoadingLayout();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String rm = null;
			try {
				rm = NetWorkUtil.doPost(
						"https://www.backend.example:8080/appInterface/front/orderManageAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rm;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// The loading box is hidden as soon as any response text arrives, before parsing,
				// so a non-"0" code leaves the list empty with nothing else shown.
				box.hideAll();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						// payCount is read as an int and prefixed with the currency sign; for
						// example, 25 shows as ¥25.
						sumPrice.setText("¥"
								+ jsonObject.getInt("payCount"));
						JSONArray array = jsonObject.getJSONArray("list");
						// Each element is turned back into JSON text, mapped to OrderInfoBean by
						// Gson and appended to the list the adapter holds.
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObjects = array.getJSONObject(i);
							OrderInfoBean tempOrderInfoBean = new OrderInfoBean();
							tempOrderInfoBean = new Gson()
									.fromJson(
											jsonObjects.toString(),
											new TypeToken<OrderInfoBean>() {
											}.getType());
							orderInfoBeans.add(tempOrderInfoBean);
						}
						orderListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A malformed body or a missing key shows the offline layout, the same as a
					// null response.
					e.printStackTrace();
					box.showInternetOffLayout();
				}
			} else {
				box.showInternetOffLayout();
			}
		}
	}

}
