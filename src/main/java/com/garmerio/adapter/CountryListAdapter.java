/*
 * Lists county names for picking one. A tap on a name highlights it, hands the name back to the
 * hosting activity and closes that activity. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.garmerio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.CountyBean;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {
	private Context context;
	private List<CountyBean> countyBeans;
	private LayoutInflater inflater;
	public CountryListAdapter(Context context,List<CountyBean> countyBeans){
	   this.context = context;
	   this.countyBeans = countyBeans;
	   inflater = LayoutInflater.from(context);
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
		// Declared final so the click listener below can reach the same holder.
		final ViewHolder holder;
	 if(convertView == null){
		 holder = new ViewHolder();
		 convertView = inflater.inflate(R.layout.item_country, null);
		 holder.countyName = (TextView) convertView.findViewById(R.id.countyName);
		 convertView.setTag(holder);
	 }else{
		 holder = (ViewHolder) convertView.getTag();
	 }
	 final CountyBean countyBean = countyBeans.get(position);
	 // Four leading spaces indent the name within the row.
	 holder.countyName.setText("    "+countyBean.getCounty());
	 // The listener is set on every bind, so a recycled row always reports the county now at this
	 // position rather than an earlier one.
	 holder.countyName.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Highlights the tapped name before the activity closes.
			holder.countyName.setBackground(context.getResources().getDrawable(R.drawable.got_category_shape));
			holder.countyName.setTextColor(context.getResources().getColor(R.color.white));
			Intent intent = new Intent();
		    // The caller reads the choice from the "countryName" extra with result code 1. context
		    // must be an Activity, or the casts below throw ClassCastException.
		    intent.putExtra("countryName", countyBean.getCounty());
			((Activity) context).setResult(1, intent);
			((Activity) context).finish();
		}
	});
		return convertView;
	}
	private class ViewHolder{
		private TextView countyName;
	}

}
