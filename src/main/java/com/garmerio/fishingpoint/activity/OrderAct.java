/*
 * Runs the booking screen for a fishing site. It loads the site's time slots, rod types, coupons
 * and sibling sites from the server, lets the user pick one slot, one rod, an optional coupon and
 * a quantity, and asks the server for a new total after each change. It then creates the order and
 * starts an Alipay payment. Control flows from initData to getSites, which builds the site popup,
 * then to getOrder and OrderActAsync, which fill the lists and call getPrice. OrderPriceActAsync
 * sets price and ispay, and those two values gate the toPay, ToPayActAsync and mhandler path.
 * Choosing another site goes through getOrderAgain.
 */
package com.garmerio.fishingpoint.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.OrderCheckRodAdapter;
import com.garmerio.adapter.OrderCheckTimeAdapter;
import com.garmerio.adapter.OrderCouponAdapter;
import com.garmerio.adapter.SelectSitesAdapter;
import com.garmerio.alipay.util.AlipayUtil;
import com.garmerio.alipay.util.PayResult;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.OrderCouponBean;
import com.garmerio.bean.OrderRodTypeBean;
import com.garmerio.bean.OrderSitesInfoBean;
import com.garmerio.bean.OrderTimeSlotBean;
import com.garmerio.my.activity.MyOrderAct;
import com.garmerio.ui.SelectSitesPopupWindow;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PackageManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.HorizontalListView;

public class OrderAct extends BaseActivity {

	/**
	 * 下单回调
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * siteId starts from the intent and changes when a site is picked. timeId, rodId and couponId
	 * are re-read from the lists before every price or pay request. orderNum is the quantity,
	 * which the min and plus buttons keep between 1 and 99.
	 */
	private int siteId, timeId, rodId, orderNum = 1, couponId = -1;

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	/**
	 * Hidden whenever the order data comes back with an empty coupon list.
	 */
	@BindView(id = R.id.LinearLayout2)
	private LinearLayout couponLayout;

	// ------------播位

	@BindView(id = R.id.num)
	private TextView num;

	/**
	 * The arrow and pointName both open the site popup. When the server returns one site or none,
	 * the arrow is hidden and pointName stops taking clicks.
	 */
	@BindView(id = R.id.arrow, click = true)
	private ImageView arrow;

	@BindView(id = R.id.pointName, click = true)
	private TextView pointName;

	@BindView(id = R.id.min, click = true)
	private TextView min;

	@BindView(id = R.id.plus, click = true)
	private TextView plus;

	// ------------列表

	@BindView(id = R.id.timeList)
	private HorizontalListView timeList;

	@BindView(id = R.id.otherList)
	private HorizontalListView otherList;

	@BindView(id = R.id.couponList)
	private PullToRefreshListView couponList;

	/**
	 * The three lists are handed to their adapters at creation and afterwards are only cleared,
	 * appended to or have their flags changed, never reassigned; each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<OrderTimeSlotBean> orderTimeSlotBeans;

	private List<OrderRodTypeBean> orderRodTypeBeans;

	private List<OrderCouponBean> orderCouponBeans;

	private OrderCheckTimeAdapter orderCheckTimeAdapter;

	private OrderCheckRodAdapter orderCheckRodAdapter;

	private OrderCouponAdapter orderCouponAdapter;

	// ---------底部

	@BindView(id = R.id.toPay, click = true)
	private TextView toPay;

	@BindView(id = R.id.totlePrice)
	private TextView totlePrice;

	/**
	 * Last total returned by the price query; ToPayActAsync passes it to Alipay as the amount.
	 */
	private int price;

	/**
	 * Allows the pay button to act. It becomes true only after a price reply with code 0, 2 or -3,
	 * and false after code 1 or a failed request. Other codes leave it unchanged, and it starts
	 * false, so tapping pay before any price reply just shows a toast.
	 */
	private boolean ispay = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_order);

	}

	@Override
	protected void initData() {
		super.initData();

		// The launching intent must carry extras; Bundle.getInt returns 0 if "siteId" is absent.
		siteId = getIntent().getExtras().getInt("siteId");
		titleName.setText("下单");

		orderTimeSlotBeans = new ArrayList<OrderTimeSlotBean>();
		orderCheckTimeAdapter = new OrderCheckTimeAdapter(orderTimeSlotBeans,
				aty, new OrderCheckTimeAdapter.ItemCheck() {

					@Override
					public void check(OrderTimeSlotBean orderTimeSlotBean,
							boolean check) {

						// When check is false, the tapped slot becomes the only flagged slot and a
						// new price is requested. When check is true, the slot is only re-flagged
						// and no request is sent.
						if (!check) {
							for (int i = 0; i < orderTimeSlotBeans.size(); i++) {
								orderTimeSlotBeans.get(i).setWhetherDefault(false);
							}
						}

						orderTimeSlotBean.setWhetherDefault(true);
						orderCheckTimeAdapter.notifyDataSetChanged();

						// 查询价格
						if (!check) {
							getPrice();
						}

					}

				});
		timeList.setAdapter(orderCheckTimeAdapter);

		orderRodTypeBeans = new ArrayList<OrderRodTypeBean>();
		orderCheckRodAdapter = new OrderCheckRodAdapter(orderRodTypeBeans,
				aty, new com.garmerio.adapter.OrderCheckRodAdapter.ItemCheck() {

					@Override
					public void check(OrderRodTypeBean orderRodTypeBean,
							boolean check) {

						// Same single-selection rule as the time list, applied to rod types.
						if (!check) {
							for (int i = 0; i < orderRodTypeBeans.size(); i++) {
								orderRodTypeBeans.get(i).setWhetherDefault(false);
							}
						}

						orderRodTypeBean.setWhetherDefault(true);
						orderCheckRodAdapter.notifyDataSetChanged();

						// 查询价格
						if (!check) {
							getPrice();
						}

					}

				});
		otherList.setAdapter(orderCheckRodAdapter);

		orderCouponBeans = new ArrayList<OrderCouponBean>();
		orderCouponAdapter = new OrderCouponAdapter(orderCouponBeans, aty,
				new OrderCouponAdapter.ItemCheck() {

					@Override
					public void check(boolean state, int position) {

						// Selecting a coupon clears every other flag first, so at most one coupon
						// is flagged at a time. Deselecting leaves none flagged, and either way
						// the price is re-queried.
						if (state) {
							for (int i = 0; i < orderCouponBeans.size(); i++) {
								orderCouponBeans.get(i).setSelected(false);
							}
							orderCouponBeans.get(position).setSelected(true);
						} else {
							orderCouponBeans.get(position).setSelected(false);
						}

						orderCouponAdapter.notifyDataSetChanged();

						getPrice();

					}

				});
		couponList.setAdapter(orderCouponAdapter);

		// getSites creates the site list, adapter and popup that OrderActAsync's result handler
		// fills, so they must exist before that result arrives.
		getSites();

		getOrder();

	}

	private List<OrderSitesInfoBean> orderSitesInfoBeans;
	private SelectSitesAdapter selectSitesAdapter;
	private SelectSitesPopupWindow selectSitesPopupWindow;

	/**
	 * Builds an empty site list plus its adapter and popup; the entries arrive later from
	 * OrderActAsync. Picking a site in the popup updates siteId and the shown name, then reloads
	 * that site's options.
	 */
	private void getSites() {

		orderSitesInfoBeans = new ArrayList<OrderSitesInfoBean>();

		selectSitesAdapter = new SelectSitesAdapter(orderSitesInfoBeans, aty);
		selectSitesPopupWindow = new SelectSitesPopupWindow(aty,
				new SelectSitesPopupWindow.SitesImp() {

					@Override
					public void onSetSites(OrderSitesInfoBean orderSitesInfoBean) {
						siteId = orderSitesInfoBean.getSitesId();
						pointName.setText(orderSitesInfoBean.getSiteName());

						getOrderAgain();

					}
				}, orderSitesInfoBeans, selectSitesAdapter);

	}

	/**
	 * Initial load: posts only siteId and loginName to the order endpoint.
	 */
	private void getOrder() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("siteId", siteId + "");
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());

		new OrderActAsync().execute(map);

	}

	/**
	 * The network call runs on a background thread and parsing runs on the UI thread. Any
	 * exception in doPost leaves the result null, which onPostExecute reports as a connection
	 * error.
	 */
	class OrderActAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=order",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					// Only code "0" is handled; any other code leaves the screen empty without a
					// message.
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = jsonObject.getJSONObject("obj");

						// Time slots and rod types are added from the last array element to the
						// first. A server array [A, B, C] becomes the list [C, B, A], while
						// coupons and sites keep server order.
						JSONArray listTime = object.getJSONArray("listTime");
						for (int i = listTime.length() - 1; i >= 0; i--) {
							OrderTimeSlotBean orderTimeSlotBean = new OrderTimeSlotBean();
							orderTimeSlotBean = new Gson().fromJson(listTime
									.getJSONObject(i).toString(),
									new TypeToken<OrderTimeSlotBean>() {
									}.getType());
							orderTimeSlotBeans.add(orderTimeSlotBean);
						}
						orderCheckTimeAdapter.notifyDataSetChanged();

						JSONArray listRod = object.getJSONArray("listRod");
						for (int i = listRod.length() - 1; i >= 0; i--) {
							OrderRodTypeBean orderRodTypeBean = new OrderRodTypeBean();
							orderRodTypeBean = new Gson()
									.fromJson(listRod.getJSONObject(i)
											.toString(),
											new TypeToken<OrderRodTypeBean>() {
											}.getType());
							orderRodTypeBeans.add(orderRodTypeBean);
						}
						orderCheckRodAdapter.notifyDataSetChanged();

						JSONArray listCoupon = object.getJSONArray("listCoupon");
						for (int i = 0; i < listCoupon.length(); i++) {
							OrderCouponBean orderCouponBean = new OrderCouponBean();
							orderCouponBean = new Gson().fromJson(listCoupon
									.getJSONObject(i).toString(),
									new TypeToken<OrderCouponBean>() {
									}.getType());
							orderCouponBeans.add(orderCouponBean);
						}
						orderCouponAdapter.notifyDataSetChanged();

						// 优惠券布局隐藏
						if (listCoupon.length() == 0) {
							couponLayout.setVisibility(View.GONE);
						} else {
							couponLayout.setVisibility(View.VISIBLE);
						}
						
						JSONArray listSite = object.getJSONArray("listSite");
						
						//只有一个播位就隐藏向下箭头
						if(listSite.length()<=1){
							arrow.setVisibility(View.GONE);
							pointName.setClickable(false);
						}
						
						
						for (int i = 0; i < listSite.length(); i++) {
							OrderSitesInfoBean orderSitesInfoBean = new OrderSitesInfoBean();
							orderSitesInfoBean = new Gson()
									.fromJson(listSite.getJSONObject(i)
											.toString(),
											new TypeToken<OrderSitesInfoBean>() {
											}.getType());
							orderSitesInfoBeans.add(orderSitesInfoBean);
							// Both refresh calls run once per site, each time with the list built
							// so far and the current index.
							selectSitesAdapter.refresh(orderSitesInfoBeans);
							selectSitesPopupWindow.refresh(orderSitesInfoBeans,
									i);

						}
						// Only the displayed name comes from the first site; siteId keeps the
						// value from the intent.
						if (!orderSitesInfoBeans.isEmpty()) {
							pointName.setText(orderSitesInfoBeans.get(0)
									.getSiteName());
						}

						// 获取价格
						getPrice();
						
						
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

	/**
	 * Clears time slots, rods and coupons, but not sites, and refreshes the views at once so the
	 * old site's rows disappear while the new request runs.
	 */
	private void getOrderAgain() {

		orderTimeSlotBeans.clear();
		orderCheckTimeAdapter.notifyDataSetChanged();

		orderRodTypeBeans.clear();
		orderCheckRodAdapter.notifyDataSetChanged();

		orderCouponBeans.clear();
		orderCouponAdapter.notifyDataSetChanged();

		Map<String, String> map = new HashMap<String, String>();
		map.put("siteId", siteId + "");
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());

		new OrderAgainActAsync().execute(map);

	}

	/**
	 * Sends the same request and parses it the same way as OrderActAsync, but skips listSite. The
	 * site list, popup and arrow state therefore stay as the first load set them.
	 */
	class OrderAgainActAsync extends
			AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=order",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = jsonObject.getJSONObject("obj");

						JSONArray listTime = object.getJSONArray("listTime");
						for (int i = listTime.length() - 1; i >= 0; i--) {
							OrderTimeSlotBean orderTimeSlotBean = new OrderTimeSlotBean();
							orderTimeSlotBean = new Gson().fromJson(listTime
									.getJSONObject(i).toString(),
									new TypeToken<OrderTimeSlotBean>() {
									}.getType());
							orderTimeSlotBeans.add(orderTimeSlotBean);
						}
						orderCheckTimeAdapter.notifyDataSetChanged();

						JSONArray listRod = object.getJSONArray("listRod");
						for (int i = listRod.length() - 1; i >= 0; i--) {
							OrderRodTypeBean orderRodTypeBean = new OrderRodTypeBean();
							orderRodTypeBean = new Gson()
									.fromJson(listRod.getJSONObject(i)
											.toString(),
											new TypeToken<OrderRodTypeBean>() {
											}.getType());
							orderRodTypeBeans.add(orderRodTypeBean);
						}
						orderCheckRodAdapter.notifyDataSetChanged();

						JSONArray listCoupon = object.getJSONArray("listCoupon");
						for (int i = 0; i < listCoupon.length(); i++) {
							OrderCouponBean orderCouponBean = new OrderCouponBean();
							orderCouponBean = new Gson().fromJson(listCoupon
									.getJSONObject(i).toString(),
									new TypeToken<OrderCouponBean>() {
									}.getType());
							orderCouponBeans.add(orderCouponBean);
						}
						orderCouponAdapter.notifyDataSetChanged();

						// 优惠券布局隐藏
						if (listCoupon.length() == 0) {
							couponLayout.setVisibility(View.GONE);
						} else {
							couponLayout.setVisibility(View.VISIBLE);
						}

						getPrice();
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

	/**
	 * For each list, the last flagged entry wins. If nothing is flagged, timeId and rodId keep
	 * their previous values (0 at first). couponId is sent only when a coupon is flagged in this
	 * scan. Example: slot 5 flagged, rod 2 flagged, no coupon, quantity 3 gives timeId=5, rodId=2,
	 * number=3 and no couponId.
	 */
	private void getPrice() {
		for (int i = 0; i < orderTimeSlotBeans.size(); i++) {
			if (orderTimeSlotBeans.get(i).isWhetherDefault()) {
				timeId = orderTimeSlotBeans.get(i).getTimeId();
			}
		}

		for (int i = 0; i < orderRodTypeBeans.size(); i++) {
			if (orderRodTypeBeans.get(i).isWhetherDefault()) {
				rodId = orderRodTypeBeans.get(i).getRodId();
			}
		}

		boolean isCoupon = false;
		for (int i = 0; i < orderCouponBeans.size(); i++) {
			if (orderCouponBeans.get(i).isSelected()) {
				couponId = orderCouponBeans.get(i).getCouponId();
				isCoupon = true;
			}
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("siteId", siteId + "");
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("timeId", timeId + "");
		map.put("rodId", rodId + "");
		map.put("number", orderNum + "");
		if (isCoupon) {
			map.put("couponId", couponId + "");
		}

		new OrderPriceActAsync().execute(map);

	}

	class OrderPriceActAsync extends
			AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=choose",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Codes "0" and "2" are treated alike: show the total, store it and allow
					// paying.
					if (jsonObject.getString("code").equals("0")||jsonObject.getString("code").equals("2")) {
						totlePrice.setText("合计" + jsonObject.getInt("price")
								+ "元");
						price = jsonObject.getInt("price");
						ispay = true;
					}else if(jsonObject.getString("code").equals("-3")){
						totlePrice.setText("合计" + jsonObject.getInt("price")
								+ "元");
						ViewInject.toast(jsonObject.getString("msg"));
						price = jsonObject.getInt("price");
						ispay = true;
						
                         for(int i=0;i<orderCouponBeans.size();i++){
                         orderCouponBeans.get(i).setSelected(false);
                         }
                          orderCouponAdapter.notifyDataSetChanged();
						
					}else if(jsonObject.getString("code").equals("1")){
						totlePrice.setText(jsonObject.getString("msg"));
						ispay = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ispay = false;
					ViewInject.toast("网络连接出错");
				}

			} else {
				ispay = false;
				ViewInject.toast("网络连接出错");
			}
		}
	}

	/**
	 * Repeats getPrice's selection scan so the order uses the same current choices as the last
	 * price query, then posts them to the goPay endpoint.
	 */
	private void toPay() {
		for (int i = 0; i < orderTimeSlotBeans.size(); i++) {
			if (orderTimeSlotBeans.get(i).isWhetherDefault()) {
				timeId = orderTimeSlotBeans.get(i).getTimeId();
			}
		}

		for (int i = 0; i < orderRodTypeBeans.size(); i++) {
			if (orderRodTypeBeans.get(i).isWhetherDefault()) {
				rodId = orderRodTypeBeans.get(i).getRodId();
			}
		}

		boolean isCoupon = false;
		for (int i = 0; i < orderCouponBeans.size(); i++) {
			if (orderCouponBeans.get(i).isSelected()) {
				couponId = orderCouponBeans.get(i).getCouponId();
				isCoupon = true;
			}
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("siteId", siteId + "");
		map.put("timeId", timeId + "");
		map.put("rodId", rodId + "");
		map.put("number", orderNum + "");
		if (isCoupon) {
			map.put("couponId", couponId + "");
		}

		new ToPayActAsync().execute(map);
	}

	class ToPayActAsync extends
			AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-api.example:8080/fishingInterface/front/orderManageAct.htm?tag=goPay",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));

						// The numeric orderId is turned into a string for AlipayUtil, together
						// with the stored price.
						String orderId = jsonObject.getInt("orderId") + "";

						// When installZFB returns false, only the message toast is shown and the
						// pay button stays clickable.
						if (PackageManagerUtil.installZFB(aty)) {

						AlipayUtil alipayUtil = new AlipayUtil(aty, aty,
								"商品支付", "商品支付", orderId, price + "");
						alipayUtil.pay(mhandler);
						// Disabled until mhandler receives the payment result, so a second tap
						// cannot start another payment meanwhile.
						toPay.setClickable(false);
						}

					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}

			} else {
				ViewInject.toast("网络连接出错");
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
                 // The button is re-enabled before checking the status, so the user can retry
                 // after any outcome.
                 toPay.setClickable(true);
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ViewInject.toast("支付成功");
					
					Intent intent = new Intent();
					intent.setClass(aty, MyOrderAct.class);
					// MyOrderAct is opened without finishing this activity.
					startActivity(intent);

				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						ViewInject.toast("支付结果确认中");

					} else {
						// 其他值判断为支付失败，包括用户中途取消和网络连接出错
						 if (TextUtils.equals(resultStatus, "6001")) {
 							ViewInject.toast("用户中途取消");

						} else if (TextUtils.equals(resultStatus, "6002")) {
 							ViewInject.toast("网络连接出错");

						} else {
 							ViewInject.toast("支付失败");
						}
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void widgetClick(View v) {

		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.arrow:
		case R.id.pointName:		
			// The popup is anchored to pointName whether the arrow or the name was tapped.
			selectSitesPopupWindow.showPopupWindow(pointName);

			break;

		case R.id.min:
			
			// At 1 the count stays put, yet getPrice still runs and re-sends the same quantity.
			if (orderNum > 1) {
				orderNum--;
				num.setText(orderNum + "");
			} 

			getPrice();

			break;

		case R.id.plus:
			
			// Upper limit of 99; getPrice runs even when the limit blocks the increment.
			if(orderNum<99){
				orderNum++;
				num.setText(orderNum + "");
			}
			

			// 获取总价
			getPrice();

			break;

		case R.id.toPay:

			// ispay reflects the last price reply, so paying needs a successful price query first.
			if (ispay) {
				toPay();
			} else {
				ViewInject.toast("无法下单");
			}

			break;
		}

	}
}
