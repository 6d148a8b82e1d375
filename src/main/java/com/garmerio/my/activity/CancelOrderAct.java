/*
 * Lets the user pick one cancellation reason for an order and submit it. On start, the reason list
 * is fetched from the server and appended to reasonBeans, which the adapter displays; the
 * adapter's check callback leaves exactly one bean marked. Tapping finish collects the login name,
 * the orderId intent extra, the optional free text and the checked reason id, then posts them. On
 * code "0" it returns result code 1 to the caller and closes.
 */
package com.garmerio.my.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.CancelOrderAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.ReasonBean;
import com.garmerio.util.NetWorkUtil;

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
import org.kymjs.aframe.utils.StringUtils;

public class CancelOrderAct extends BaseActivity {

	@BindView(id = R.id.reasonList)
	private ListView reasonList;
	/**
	 * The adapter reads this same list, so items appended in CancelReasonAsync appear once
	 * notifyDataSetChanged is called.
	 */
	private List<ReasonBean> reasonBeans;
	private CancelOrderAdapter cancelOrderAdapter;
	@BindView(id = R.id.content)
	private EditText content;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id = R.id.finish, click = true)
    private TextView finish;
	/**
	 * Set true once a checked reason is found on a finish tap, and not cleared afterwards.
	 */
	private boolean isChoosed = false;
	private int  reasonId;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_cancel_order);
	}

	@Override
	protected void initData() {
		super.initData();
		reasonBeans = new ArrayList<ReasonBean>();
		cancelOrderAdapter = new CancelOrderAdapter(reasonBeans, aty,
				new CancelOrderAdapter.ItemListener() {

					@Override
					public void check(boolean state, int position) {
						// Clears every bean before marking the tapped one, so the list acts as
						// single choice regardless of the state argument.
						for (int i = 0; i < reasonBeans.size(); i++) {
							reasonBeans.get(i).setChecked(false);
						}
						reasonBeans.get(position).setChecked(true);
						cancelOrderAdapter.notifyDataSetChanged();
					}
				});
		reasonList.setAdapter(cancelOrderAdapter);

		Map<String, String> params = new HashMap<String, String>();
		// The reason request is posted with no parameters.
		new CancelReasonAsync().execute(params);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		titleName.setText("请选择取消原因");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.finish:
			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("loginName", MyApplication.getUserbean(aty)
					.getUserName());
			// Expects the caller to have put an int extra named orderId; it is sent as its decimal
			// string, so 42 becomes "42".
			params2.put("orderId", getIntent().getExtras().getInt("orderId")
					+ "");
			// reasonDesc is left out of the request entirely when the text box is blank after
			// trimming.
			if (!StringUtils.isEmpty(content.getText().toString().trim())) {
				params2.put("reasonDesc", content.getText().toString().trim());
			}
			// If several beans were checked, the last one in list order would win; the adapter
			// callback keeps at most one checked.
			for (int i = 0; i < reasonBeans.size(); i++) {
				if (reasonBeans.get(i).isChecked()) {
					reasonId = reasonBeans.get(i).getReasonId();
					isChoosed = true;
				}
			}
			if (isChoosed) {
				params2.put("reasonTypeId", reasonId + "");
				new CancelOrderAsync().execute(params2);
			}else{
				ViewInject.toast("请选择一项取消原因");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 取消订单
	 */
	class CancelOrderAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front/orderManageAct.htm?tag=cancel";
				result = NetWorkUtil.doPost(url, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						Intent intent = new Intent();
						// Result code 1 with an empty intent tells the opening activity that the
						// cancellation succeeded.
						setResult(1, intent);
						finish();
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

	/**
	 * 取消订单原因
	 */
	class CancelReasonAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front/orderManageAct.htm?tag=reason";
				result = NetWorkUtil.doPost(url, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					// Each list entry is mapped to a ReasonBean by Gson and appended. A non-zero
					// code leaves the list unchanged and shows no toast.
					if (code.equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject obj = list.getJSONObject(i);
							ReasonBean bean = new ReasonBean();
							bean = new Gson().fromJson(obj.toString(),
									new TypeToken<ReasonBean>() {
									}.getType());
							reasonBeans.add(bean);
						}
						cancelOrderAdapter.notifyDataSetChanged();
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
