/*
 * Shows the user's cash coupons, styling each row by its state: 1 is usable, 2 used and 3 expired.
 * Usable rows get an active background and a text color picked by face value, and only they open
 * the detail screen of the fishing site the coupon belongs to. Used and expired rows share one
 * muted style and differ only in their label. Rows are recycled through a ViewHolder kept in the
 * view's tag, so every field shown has to be rewritten on each bind.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.CouponInfoBean;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;

import java.util.List;

public class CouponInfoAdapter extends BaseAdapter {
	private List<CouponInfoBean> couponInfoBeans;
	private LayoutInflater inflater;
	private Context context;
	public CouponInfoAdapter(List<CouponInfoBean> couponInfoBeans,Context context){
		this.couponInfoBeans = couponInfoBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return couponInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return couponInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_coupon_info, null);
			 holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
			 holder.cashCoupon = (TextView) convertView.findViewById(R.id.cashCoupon);
			 holder.denomination = (TextView) convertView.findViewById(R.id.denomination);
			 holder.sitesName = (TextView) convertView.findViewById(R.id.sitesName);
			 holder.yuan = (TextView) convertView.findViewById(R.id.yuan);
			 holder.couponState = (TextView) convertView.findViewById(R.id.couponState);
			 holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			 holder.orderMinSmount = (TextView) convertView.findViewById(R.id.orderMinSmount);
			 convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponInfoBean couponInfoBean = couponInfoBeans.get(position);
		// Captured as final so the click listener below tests the state from this bind, not that
		// of a later coupon shown in the same recycled row.
		final int couponState =  couponInfoBean.getCouponState();
		// Concatenating with "" passes a String; setText with a bare int would be read as a
		// resource id.
		holder.denomination.setText(couponInfoBean.getDenominationNumber()+"");
		// Wraps the site name as "only usable at <site>".
		holder.sitesName.setText("仅在"+couponInfoBean.getSitesName()+"使用");
		holder.endTime.setText(couponInfoBean.getEndTime());
		// A minimum of 50 shows "满50元使用". Zero or less clears the text, so a recycled row does not
		// keep the previous coupon's minimum.
		if(couponInfoBean.getOrderMinSmount() > 0){
		holder.orderMinSmount.setText("满"+couponInfoBean.getOrderMinSmount()+"元使用");
		}else{
		holder.orderMinSmount.setText("");
		}
		// State 1 picks the usable styling. A state other than 1, 2 or 3 changes neither the
		// background, the colors nor the label, so the row keeps what its recycled view last
		// showed.
		if(couponState == 1){
			holder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_yes));
			holder.couponState.setBackground(context.getResources().getDrawable(R.drawable.coupon_yes_shape));
			holder.couponState.setText("可使用");
			// Face values 5, 10 and 15 each get their own color across all six text views; any
			// other value, such as 20 or 0, takes the default branch.
			switch (couponInfoBean.getDenominationNumber()) {
			case 5:
				holder.cashCoupon.setTextColor(Color.parseColor("#5080A6"));
				holder.denomination.setTextColor(Color.parseColor("#5080A6"));
				holder.sitesName.setTextColor(Color.parseColor("#5080A6"));
				holder.yuan.setTextColor(Color.parseColor("#5080A6"));
				holder.endTime.setTextColor(Color.parseColor("#5080A6"));
				holder.orderMinSmount.setTextColor(Color.parseColor("#5080A6"));
				break;
			case 10:
				holder.cashCoupon.setTextColor(Color.parseColor("#6FA693"));
				holder.denomination.setTextColor(Color.parseColor("#6FA693"));
				holder.sitesName.setTextColor(Color.parseColor("#6FA693"));
				holder.yuan.setTextColor(Color.parseColor("#6FA693"));
				holder.endTime.setTextColor(Color.parseColor("#6FA693"));
				holder.orderMinSmount.setTextColor(Color.parseColor("#6FA693"));
				break;
			case 15:
				holder.cashCoupon.setTextColor(Color.parseColor("#FB6B14"));
				holder.denomination.setTextColor(Color.parseColor("#FB6B14"));
				holder.sitesName.setTextColor(Color.parseColor("#FB6B14"));
				holder.yuan.setTextColor(Color.parseColor("#FB6B14"));
				holder.endTime.setTextColor(Color.parseColor("#FB6B14"));
				holder.orderMinSmount.setTextColor(Color.parseColor("#FB6B14"));
				break;
			default:
				holder.cashCoupon.setTextColor(Color.parseColor("#B9310F"));
				holder.denomination.setTextColor(Color.parseColor("#B9310F"));
				holder.sitesName.setTextColor(Color.parseColor("#B9310F"));
				holder.yuan.setTextColor(Color.parseColor("#B9310F"));
				holder.endTime.setTextColor(Color.parseColor("#B9310F"));
				holder.orderMinSmount.setTextColor(Color.parseColor("#B9310F"));
				break;
			}
		}else if(couponState == 2 || couponState == 3 ){
			holder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_no));
			holder.couponState.setBackground(context.getResources().getDrawable(R.drawable.coupon_no_shape));
			holder.cashCoupon.setTextColor(Color.parseColor("#5D5F6E"));
			holder.denomination.setTextColor(Color.parseColor("#5D5F6E"));
			holder.sitesName.setTextColor(Color.parseColor("#5D5F6E"));
			holder.yuan.setTextColor(Color.parseColor("#5D5F6E"));
			holder.endTime.setTextColor(Color.parseColor("#5D5F6E"));
			holder.orderMinSmount.setTextColor(Color.parseColor("#5D5F6E"));
			switch (couponState) {
			case 2:
				holder.couponState.setText("已使用");
				break;
			case 3:
				holder.couponState.setText("已过期");
				break;
			}
		}
		// Reattached on every bind; taps on used or expired coupons do nothing.
		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(couponState == 1){
					Intent intent = new Intent();
					intent.setClass(context, FishingPointDetailAct.class);
					// sitesId tells FishingPointDetailAct which site to show.
					intent.putExtra("sitesId", couponInfoBean.getSitesId());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Holds the views found once at inflation, so rebinding skips findViewById.
	 */
	private class ViewHolder{
		private RelativeLayout relativeLayout;
		private TextView cashCoupon;
		private TextView denomination;
		private TextView sitesName;
		private TextView yuan;
		private TextView couponState;
		private TextView endTime;
		private TextView orderMinSmount;
	}

}
