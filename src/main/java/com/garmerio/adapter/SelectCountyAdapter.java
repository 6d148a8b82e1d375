/*
 * Shows the county name of each CountyBean as a one-line row from item_select_county. refresh
 * swaps the list reference and calls notifyDataSetChanged so the attached list view redraws from
 * the new list. getView recycles rows through a ViewHolder kept as the view tag, and getItemId
 * returns the position itself.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.CountyBean;

import java.util.List;

public class SelectCountyAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Package-private, so classes in this package can replace the list directly, but that skips
	 * the notification refresh sends.
	 */
	List<CountyBean> countyBeans;
	public SelectCountyAdapter(List<CountyBean> countyBeans, Context context){
		this.countyBeans = countyBeans;
		inflater = LayoutInflater.from(context);
	}
	
	public void refresh(List<CountyBean> countyBeans){
		this.countyBeans = countyBeans;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return countyBeans.size();
	}
	
	@Override
	public Object getItem(int position) {
		return countyBeans.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// Inflation and lookup happen only for a new row; recycled rows reuse the cached TextView.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_county, null);
			holder.countyName = (TextView) convertView.findViewById(R.id.countyName);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CountyBean countyBean = countyBeans.get(position);
		
		holder.countyName.setText(countyBean.getCounty());
		
		
		return convertView;
	}

	private class ViewHolder {
		private TextView countyName;
	}
}
