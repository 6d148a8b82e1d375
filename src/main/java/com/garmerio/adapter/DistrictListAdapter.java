/*
 * Lists counties and reports a tap on a county name to its owner through ItemListener, passing the
 * whole CountyBean instead of a position. Rows are recycled through a ViewHolder stored in the
 * view's tag.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.CountyBean;

import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
	private List<CountyBean> countyBeans;
	private Context context;
	private LayoutInflater inflater;
	private ItemListener itemListener;
	public DistrictListAdapter(List<CountyBean> countyBeans,Context context,ItemListener itemListener){
		this.countyBeans = countyBeans;
		this.context = context;
		this.itemListener = itemListener;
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
		ViewHolder holder = null;
	 if(convertView == null){
		 holder = new ViewHolder();
		 convertView = inflater.inflate(R.layout.item_district, null);
		 holder.countyName = (TextView) convertView.findViewById(R.id.countyName);
		 holder.districtLayout = (LinearLayout) convertView.findViewById(R.id.districtLayout);
		 convertView.setTag(holder);
	 }else{
		 holder = (ViewHolder) convertView.getTag();
	 }
	 final CountyBean countyBean = countyBeans.get(position);
	 // Four leading spaces indent the name, the same way as in the country list rows.
	 holder.countyName.setText("    "+countyBean.getCounty());
	 // Set on every bind, so a recycled row reports the bean now at this position rather than an
	 // earlier one.
	 holder.countyName.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			itemListener.check(countyBean);
		}
	});
	 // Registering a listener, even an empty one, makes the layout clickable, so taps on it are
	 // consumed here and do nothing.
	 holder.districtLayout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	});
		return convertView;
	}
	private class ViewHolder{
		private TextView countyName;
		private LinearLayout districtLayout;
	}
	/**
	 * Implemented by the owner to receive the chosen county.
	 */
	public interface ItemListener{
	  public void check(CountyBean countyBean);
	}
}
