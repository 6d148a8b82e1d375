/*
 * Shows one text row per RegistrationSendCouponBean, each a coupon description built from that
 * bean. Rows are recycled through a ViewHolder stored as the view's tag, and the single text view
 * is rebound on every call. The bean list from the constructor is read directly for count, items
 * and rows.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.RegistrationSendCouponBean;

import java.util.List;

public class RegistrationSendCouponAdapter extends BaseAdapter{

	private List<RegistrationSendCouponBean> registrationSendCouponBeans;
	private Context context;
	private LayoutInflater inflater;
	
	public RegistrationSendCouponAdapter(List<RegistrationSendCouponBean> registrationSendCouponBeans,
			Context context) {
		super();
		this.registrationSendCouponBeans = registrationSendCouponBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return registrationSendCouponBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return registrationSendCouponBeans.get(position);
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
			convertView = inflater.inflate(R.layout.item_sendcoupon, null);

			holder.couponName = (TextView) convertView
					.findViewById(R.id.couponName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RegistrationSendCouponBean registrationSendCouponBean = registrationSendCouponBeans.get(position);
		// The text joins the site name, a fixed label, the denomination number and a fixed unit
		// suffix with no spaces; the number becomes text through string concatenation.
		holder.couponName.setText(registrationSendCouponBean.getSitesName() + "优惠券" +registrationSendCouponBean.getDenominationNumber() + "元");
		
		
		return convertView;
	}

	private class ViewHolder {
		private TextView couponName;
	}
}
