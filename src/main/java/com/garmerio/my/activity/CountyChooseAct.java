/*
 * Shows a list of areas fetched from the server for one fixed cityId. initData starts CountyAsync,
 * which maps each entry of the reply list to a CountyBean with Gson. Entries whose letter is 距离
 * are dropped, and the rest fill countyBeans. The adapter is created only after a successful
 * reply, so the list stays empty until then, and it stays empty for good on a failed or non-zero
 * reply.
 */
package com.garmerio.my.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.CountryListAdapter;
import com.garmerio.bean.CountyBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.widget.MyListView;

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

/**
 * 选择区域
 */
public class CountyChooseAct extends BaseActivity {

	@BindView(id = R.id.back, click = true)
	private ImageView back;
	private CountryListAdapter countryListAdapter;
	@BindView(id = R.id.countryList)
	private MyListView countryList;
	private List<CountyBean> countyBeans;
	@BindView(id = R.id.titleName)
	private TextView titleName;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_country_choose);
	}

	@Override
	protected void initData() {
		// Created before the request starts, so the task always has a list to append to.
		countyBeans = new ArrayList<CountyBean>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", 172 + "");
		new CountyAsync().execute(params);
	}

	@Override
	protected void initWidget() {
		titleName.setText("选择区域");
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

	/*
	 * 区域
	 */
	class CountyAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front/countyAct.htm?tag=list";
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
					if (code.equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject obj = list.getJSONObject(i);
							CountyBean bean = new CountyBean();
							bean = new Gson().fromJson(obj.toString(),
									new TypeToken<CountyBean>() {
									}.getType());
							// 距离过滤
							if (!"距离".equals(bean.getLetter())) {
								countyBeans.add(bean);
							}
						}
						// The adapter is built over countyBeans only after every filtered entry
						// has been added.
						countryListAdapter = new CountryListAdapter(aty,
								countyBeans);
						countryList.setAdapter(countryListAdapter);
						countryListAdapter.notifyDataSetChanged();
					}
				} else {
					// Null means doPost threw; a JSON parse error below gets the same toast.
					ViewInject.toast("网络连接出错");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ViewInject.toast("网络连接出错");
			}
		}
	}

}
