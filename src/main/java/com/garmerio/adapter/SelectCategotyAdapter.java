/*
 * Shows the sort name of each SortBean as a one-line row from item_select_category. refresh swaps
 * the list reference and calls notifyDataSetChanged so the attached list view redraws from the new
 * list. getView recycles rows through a ViewHolder kept as the view tag, and getItemId returns the
 * position itself.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.SortBean;

import java.util.List;

public class SelectCategotyAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Package-private, so classes in this package can replace the list directly, but doing so
	 * skips the change notification that refresh sends.
	 */
	List<SortBean> sortBeans;
	public SelectCategotyAdapter(List<SortBean> sortBeans, Context context){
		this.sortBeans = sortBeans;
		inflater = LayoutInflater.from(context);
	}
	
	public void refresh(List<SortBean> sortBeans){
		this.sortBeans = sortBeans;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return sortBeans.size();
	}
	
	@Override
	public Object getItem(int position) {
		return sortBeans.get(position);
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
			convertView = inflater.inflate(R.layout.item_select_category, null);
			holder.sortName = (TextView) convertView.findViewById(R.id.sortName);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SortBean sortBean = sortBeans.get(position);
		
		holder.sortName.setText(sortBean.getSortName());
		
		return convertView;
	}

	private class ViewHolder {
		private TextView sortName;
	}
}
