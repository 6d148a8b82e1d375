/*
 * Loads the logged-in user's coupons when the screen opens and shows them in a list. MyCouponAsync
 * posts the login name and maps each entry of the reply's "list" array to a CouponInfoBean with
 * Gson. It then binds the filled list to a CouponInfoAdapter. A DynamicBox over the loading layout
 * shows the loading state during the request and an offline state on failure.
 */
package com.garmerio.my.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.CouponInfoAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.CouponInfoBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.widget.DynamicBox;
import com.garmerio.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 我的优惠券
 */
public class MyCouponAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back)
	private ImageView back;

	@BindView(id = R.id.loading)
	private RelativeLayout loading;

	@BindView(id = R.id.couponList)
	private MyListView couponList;

	// 加载页面框
	private DynamicBox box;

	// 优惠券List
	private List<CouponInfoBean> couponInfoBeans;

	// Coupon列表适配器
	CouponInfoAdapter couponInfoAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_coupon);
	}

	@Override
	protected void initData() {
		// The box must exist before the task starts, because onPreExecute uses it.
		box = new DynamicBox(aty, loading);
		// Created once; the task only appends to it.
		couponInfoBeans = new ArrayList<CouponInfoBean>();

		Map<String, String> params = new HashMap<String, String>();
		// The stored user's login name is the only request parameter.
		params.put("loginName", MyApplication.getUserbean(aty).getUserName());
		new MyCouponAsync().execute(params);
	}

	@Override
	protected void initWidget() {

		back.setOnClickListener(this);

		titleName.setText(R.string.my_coupon);

	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取优惠券数据
	 *
	 */
	class MyCouponAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			box.showLoadingLayout();
		}

		@Override
		protected String doInBackground(Map<String, String>... arg0) {
			String ret = null;
			try {
				ret = NetWorkUtil.doPost("https://www.appserver.example:8080/appInterface/front//couponmanageAct.htm?tag=list", arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// The loading overlay is hidden as soon as any reply arrives, before it is parsed.
				box.hideAll();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// If code is not "0", nothing is shown: no list and no error layout.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray jsonarry = jsonObject.getJSONArray("list");
						for (int i = 0; i < jsonarry.length(); i++) {
							JSONObject object = jsonarry.getJSONObject(i);
							CouponInfoBean couponInfoBean = new CouponInfoBean();
							Gson gson = new Gson();
							// Each element is turned back into text and mapped by Gson onto bean
							// fields; the bean created just above is discarded.
							couponInfoBean = gson.fromJson(object.toString(), new TypeToken<CouponInfoBean>() {
							}.getType());
							couponInfoBeans.add(couponInfoBean);
						}

						// The adapter is created only after every entry has been added, so the
						// list is bound once with the full data.
						couponInfoAdapter = new CouponInfoAdapter(couponInfoBeans, aty);
						couponList.setAdapter(couponInfoAdapter);
						couponInfoAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON shows the offline layout, even though the
					// server answered.
					e.printStackTrace();
					box.showInternetOffLayout();
				}
			} else {
				box.showInternetOffLayout();
			}
		}
	}
}
