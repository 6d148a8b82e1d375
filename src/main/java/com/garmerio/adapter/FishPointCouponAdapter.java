/*
 * Lists coupons that a fishing site offers for points and runs the exchange of one of them.
 * Tapping a row's exchange label opens a confirmation dialog. Confirming gathers the site id, the
 * logged-in user's name and the coupon id into a map and posts it on a background task, whose
 * reply is shown as a toast. context has to be an ExchangeCouponAct, since the site id is read
 * from it by cast.
 */
package com.garmerio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.CouponBean;
import com.garmerio.fishingpoint.activity.ExchangeCouponAct;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class FishPointCouponAdapter extends BaseAdapter {
	private ArrayList<CouponBean> couponBeans;
	private Context context;
	private LayoutInflater inflater;

	public FishPointCouponAdapter(ArrayList<CouponBean> couponBeans,
			Context context) {
		this.couponBeans = couponBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return couponBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return couponBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fishpoint_coupon, null);
			holder.denominationBig = (TextView) convertView
					.findViewById(R.id.denominationBig);
			holder.denominationSmall = (TextView) convertView
					.findViewById(R.id.denominationSmall);
			holder.pointsValue = (TextView) convertView
					.findViewById(R.id.pointsValue);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.whetherExchange = (TextView) convertView
					.findViewById(R.id.whetherExchange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponBean couponBean = couponBeans.get(position);
		// Face value 10 shows "10" here and "10元现金券" below; the "" concatenation keeps setText
		// from treating the int as a resource id.
		holder.denominationBig.setText(couponBean.getDenominationNumber() + "");
		holder.denominationSmall.setText(couponBean.getDenominationNumber()
				+ "元现金券");
		// A points cost of 200 shows as "200积分".
		holder.pointsValue.setText(couponBean.getPointsAmount() + "积分");
		holder.endTime.setText(couponBean.getEndTime());
		// Set on every bind, so the dialog always exchanges the coupon now shown in this row.
		holder.whetherExchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setMessage("兑换需扣除积分\n是否兑换？").setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// All values are sent as strings, so the numbers are
										// concatenated with "".
										Map<String, String> pair = new HashMap<String, String>();
										pair.put("siteId",((ExchangeCouponAct)context).getSiteId()+"");
										// The user name comes from the user bean that
										// MyApplication returns for this context.
										pair.put("loginName",MyApplication.getUserbean(context).getUserName());
										pair.put("couponId",couponBean.getCounponId()+"");
										new exchangeCouponAsync().execute(pair);
									}
								}).setNegativeButton("返回",
										new DialogInterface.OnClickListener() {

											// Choosing this button sends nothing; the dialog
											// closes on its own.
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView denominationBig;
		private TextView denominationSmall;
		private TextView pointsValue;
		private TextView endTime;
		private TextView whetherExchange;
	}

	/**
	 * Sends one exchange request. doInBackground posts the first parameter map, and onPostExecute
	 * turns the reply into a toast on the UI thread.
	 */
	class exchangeCouponAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Any failure in the post is caught and leaves res null, which onPostExecute reports
			// as a connection error.
			String res = null;
			try {
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-app.example:8080/appInterface/front//couponmanageAct.htm?tag=exchange",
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
					String code = jsonObject.getString("code");
					// A code of "0" means success; any other code shows the server's msg text. A
					// reply that is not JSON, or that lacks code or msg, falls to the catch and
					// shows the same error as no reply.
					if (code.equals("0")) {
						ViewInject.toast("兑换成功，请到我的优惠劵里查看");
					}else{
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
}
