/*
 * Shows one fishing site and the coupons offered there, for the siteId passed in the starting
 * Intent's extras. initData sends that id to the coupon endpoint through sitesCouponAsync. Its
 * onPostExecute fills a SitesCouponBean, writes the site header views and builds the coupon list
 * adapter from the reply. The only interaction is the back button, which closes the screen.
 */
package com.garmerio.fishingpoint.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.FishPointCouponAdapter;
import com.garmerio.bean.CouponBean;
import com.garmerio.bean.SitesCouponBean;
import com.garmerio.util.ImageLoaderUtil;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 优惠券兑换
 * 
 */
public class ExchangeCouponAct extends BaseActivity {
	@BindView(id = R.id.back)
	private ImageView back;
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id=R.id.fishPointCouponList)
	private MyListView fishPointCouponList;
	/**
	 * Coupons parsed from the reply, handed to an adapter created once the reply arrives.
	 */
	private ArrayList<CouponBean> couponBeans;
	/**
	 * Starts as the id from the Intent and is replaced by the sitesId the server returns;
	 * getSiteId gives the current value.
	 */
	private int siteId;
	FishPointCouponAdapter fishPointCouponAdapter;
	@BindView(id = R.id.fishingPointName)
	private TextView fishingPointName;
	@BindView(id = R.id.fishingPointLocation)
	private TextView fishingPointLocation;
	@BindView(id = R.id.fishPointCondition)
	private TextView fishPointCondition;
	@BindView(id = R.id.fishingPointImg)
	private ImageView fishingPointImg;

	private SitesCouponBean sitesCouponBean;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_exchange_coupon);
	}

	@Override
	protected void initData() {
		super.initData();
		// The starting Intent must carry extras; a missing siteId key reads as 0 and is sent as
		// such.
		siteId=getIntent().getExtras().getInt("siteId");
		couponBeans = new ArrayList<CouponBean>();
		sitesCouponBean=new SitesCouponBean();
		
		Map<String,String> pair=new HashMap<String, String>();
		pair.put("siteId",siteId + "");
		new sitesCouponAsync().execute(pair);
		
	}

	@Override
	protected void initWidget() {
		super.initWidget();
	
		// back is bound without click handling, so it is registered here with the activity as
		// listener and handled in widgetClick.
		back.setOnClickListener(this);
		titleName.setText("优惠券兑换");

		
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	public int getSiteId() {
		return siteId;
	}

	class sitesCouponAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost("https://www.api-server.example:8080/appInterface/"
						+ "front//couponmanageAct.htm?tag=site", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A missing or mistyped key in the reply raises JSONException, which gets the same
			// network-error toast as a null result; a non-"0" code shows nothing.
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object=jsonObject.getJSONObject("obj");
						
						sitesCouponBean.setSitesId(object.getInt("sitesId"));
						sitesCouponBean.setSitesName(object.getString("sitesName"));
						sitesCouponBean.setSitesImg(object.getString("sitesImg"));
						sitesCouponBean.setAddress(object.getString("address"));
						sitesCouponBean.setCityName(object.getString("cityName"));
						sitesCouponBean.setCountyName(object.getString("countyName"));
						sitesCouponBean.setFishesCategory(object.getString("fishesCategory"));
						// From here on siteId follows the server's value rather than the one from
						// the Intent.
						siteId=object.getInt("sitesId");
						
						
						//////初始化UI//////
						fishingPointName.setText(sitesCouponBean.getSitesName());
						// The location reads city/county/address; for example, cityName A,
						// countyName B and address C give "A/B/C".
						fishingPointLocation.setText(sitesCouponBean.getCityName()+"/"+sitesCouponBean.getCountyName()+"/"+sitesCouponBean.getAddress());
						fishPointCondition.setText("鱼情："+sitesCouponBean.getFishesCategory());
						ImageLoaderUtil.loadImg(sitesCouponBean.getSitesImg(), fishingPointImg);
						JSONArray jsonArray=object.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object2 = jsonArray.getJSONObject(i);
							CouponBean couponBean = new CouponBean();
							Gson gson = new Gson();
							// Each coupon object is mapped by Gson onto CouponBean and appended in
							// reply order.
							couponBean = gson.fromJson(object2.toString(), new TypeToken<CouponBean>() {}.getType());
							couponBeans.add(couponBean);
						}
						// The list stays empty until this adapter is set after a successful reply.
						fishPointCouponAdapter = new FishPointCouponAdapter(couponBeans,aty);
						fishPointCouponList.setAdapter(fishPointCouponAdapter);
						fishPointCouponAdapter.notifyDataSetChanged();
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
