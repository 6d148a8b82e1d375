/*
 * Shows one order's details and lets the user pay for it or cancel it. initData reads orderId from
 * the launching intent. Each onResume resets type and fetches the details through
 * OrderDetailAsync, whose result fills the views and sets type from the order state. Tapping the
 * state text starts an AlipayUtil payment only while type is 1, and mhandler turns the payment
 * result into a toast, marking the order paid on "9000". Cancelling opens CancelOrderAct, and this
 * screen closes when that returns result code 1.
 */
package com.garmerio.my.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.alipay.util.AlipayUtil;
import com.garmerio.alipay.util.PayResult;
import com.garmerio.bean.OrderDeailsBean;
import com.garmerio.util.ImageLoaderUtil;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PackageManagerUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;

/** 订单详情 */
public class MyOrderDetailAct extends BaseActivity {
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id = R.id.pointImg)
	private ImageView pointImg;
	@BindView(id = R.id.pointName)
	private TextView pointName;
	@BindView(id = R.id.payPrice)
	private TextView payPrice;
	@BindView(id = R.id.orderState, click = true)
	private TextView orderState;
	@BindView(id = R.id.orderTime)
	private TextView orderTime;
	@BindView(id = R.id.phoneNum)
	private TextView phoneNum;
	@BindView(id = R.id.address)
	private TextView address;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	@BindView(id = R.id.cancelOrder, click = true)
	private TextView cancelOrder;
	/**
	 * Replaced by the parsed details on each successful load; its orderId and payAmount feed the
	 * payment call.
	 */
	private OrderDeailsBean orderDeailsBean;
	private int orderId;
	/**
	 * Reset to 0 on each resume, so payment stays blocked until the details load with state 1.
	 */
	private int type;// 1 待支付, 2 已支付
	/**
	 * mhandler acts only on this what value; any other value falls to default and is ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_order_detail);
	}

	@Override
	protected void initData() {
		super.initData();
		// getExtras is used directly, so the caller must start this screen with an orderId extra.
		orderId = getIntent().getExtras().getInt("orderId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		orderDeailsBean = new OrderDeailsBean();
		// Clearing type before the request blocks payment taps until fresh details report an
		// unpaid order.
		type = 0;
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orderId", orderId + "");
		new OrderDetailAsync().execute(paramsMap);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		titleName.setText("订单详情");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.orderState:
			// Payment is offered only while the order is unpaid (type 1); taps in any other state
			// do nothing.
			if (type != 1) {
				break;
			}
			// Without the Alipay app installed, the user only gets a toast asking them to install
			// it.
			if (PackageManagerUtil.installZFB(aty)) {
				// Order id and amount become strings by concatenation, for example order 42 sends
				// "42"; the same text serves as subject and body, and the payment result is
				// delivered to mhandler.
				new AlipayUtil(
						aty,
						aty,
						"商品支付",
						"商品支付",
						orderDeailsBean.getOrderId() + "",
						orderDeailsBean.getPayAmount() + "").pay(mhandler);
			} else {
				ViewInject.toast("请安装支付宝");
			}
			break;
		case R.id.cancelOrder:
			intent.setClass(aty, CancelOrderAct.class);
			intent.putExtra("orderId", orderId);
			// Request code 1 is sent, but onActivityResult checks only the result code and closes
			// this screen when it is 1.
			startActivityForResult(intent, 1);
			break;
		}
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is cast to String, so the payment call must post its raw result string.
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ViewInject.toast("支付成功");
					orderState.setText("已支付");
					// Local state switches to paid without refetching, which blocks further
					// payment taps and hides the cancel entry.
					type = 2;
					cancelOrder.setVisibility(View.GONE);
				} else {
					// "8000"代表支付结果确认中
					// "6001"代表用户中途取消
					// "6002"代表网络连接出错
					if (TextUtils.equals(resultStatus, "8000")) {
						ViewInject.toast("支付结果确认中");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						ViewInject.toast("用户中途取消");
					} else if (TextUtils.equals(resultStatus, "6002")) {
						ViewInject.toast("网络连接出错");
					} else {
						ViewInject.toast("支付失败");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class OrderDetailAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String rm = null;
			try {
				rm = NetWorkUtil.doPost(
						"https://www.backend.example:8080/appInterface/front/orderManageAct.htm?tag=details",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rm;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// A non-"0" code leaves the views unchanged and shows no toast.
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONObject orderObj = jsonObject.getJSONObject("obj");
						orderDeailsBean = new Gson()
								.fromJson(
										orderObj.toString(),
										new TypeToken<OrderDeailsBean>() {
										}.getType());
						ImageLoaderUtil.loadImg(orderDeailsBean.getSiteImg(),
								pointImg);
						pointName.setText(orderDeailsBean.getSiteName());
						payPrice.setText("¥" + orderDeailsBean.getPayAmount());
						// States 1 to 5 are mapped. State 1 makes the order payable and shows
						// cancel, 2 sets type to paid without changing cancel's visibility, and 3
						// to 5 hide cancel. Any other value leaves the state text and type
						// unchanged.
						switch (orderDeailsBean.getOrderState()) {
						case 1:
							// 待支付
							orderState.setText("待支付");
							type = 1;
							cancelOrder.setVisibility(View.VISIBLE);
							cancelOrder.setText("取消订单>>");
							break;
						case 2:
							orderState.setText("已支付");
							type = 2;
							break;
						case 3:
							orderState.setText("已完成");
							cancelOrder.setVisibility(View.GONE);
							break;
						case 4:
							orderState.setText("已取消");
							cancelOrder.setVisibility(View.GONE);
							break;
						case 5:
							orderState.setText("已过期");
							cancelOrder.setVisibility(View.GONE);
							break;
						}
						orderTime.setText(
								"下单时间: " + orderDeailsBean.getOrderDate());
						phoneNum.setText(orderDeailsBean.getTelephone());
						address
								.setText("地址: " + orderDeailsBean.getSiteAddress());
					}
				} else {
					ViewInject.toast("网络连接出错");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ViewInject.toast("网络连接出错");
			}
		}
	}
}
