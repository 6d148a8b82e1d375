/*
 * Shows the name of each OrderSitesInfoBean in the list it holds, with position as both index and
 * item id. The list is kept by reference, so getCount and getView see its current contents;
 * refresh swaps in another list and calls notifyDataSetChanged so the widget redraws.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.OrderSitesInfoBean;

import java.util.List;

/**
 * Rows of the seat popup: the name of each OrderSitesInfoBean, using item_select_site.
 */
public class SelectSitesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderSitesInfoBean> orderSitesInfoBeans;

	public SelectSitesAdapter(List<OrderSitesInfoBean> orderSitesInfoBeans, Context context) {
		this.orderSitesInfoBeans = orderSitesInfoBeans;
		inflater = LayoutInflater.from(context);
	}

	/** Keeps the given list by reference and redraws. */
	public void refresh(List<OrderSitesInfoBean> orderSitesInfoBeans) {
		this.orderSitesInfoBeans = orderSitesInfoBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderSitesInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderSitesInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row looks up its TextView once and keeps it in a holder set as the row's tag; a
		// recycled row takes the holder back, so scrolling skips the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_site, parent, false);
			holder.siteName = (TextView) convertView.findViewById(R.id.siteName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.siteName.setText(orderSitesInfoBeans.get(position).getSiteName());
		return convertView;
	}

	private class ViewHolder {
		private TextView siteName;
	}
}
