/*
 * Shows a list of cancellation reasons, each row a CheckBox plus a text label bound from the
 * ReasonBean at the same position. A tick on a row is not stored here. It goes out through
 * ItemListener with the row's position, so the owner of the list decides how the bean's checked
 * flag changes, and a later redraw shows whatever the bean then holds.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.ReasonBean;

import java.util.List;

public class CancelOrderAdapter extends BaseAdapter {
	private List<ReasonBean> reasonBeans;
	private Context context;
	private LayoutInflater inflater;
	private ItemListener itemListener;
	public CancelOrderAdapter(List<ReasonBean> reasonBeans,Context context,ItemListener itemListener){
		this.reasonBeans = reasonBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.itemListener = itemListener;
	}
	@Override
	public int getCount() {
		return reasonBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return reasonBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call and convertView is not reused, so the
		// listener below always lands on a fresh CheckBox.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_cancel_reason, null);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		holder.reasonText = (TextView) convertView.findViewById(R.id.reasonText);
		ReasonBean reasonBean = reasonBeans.get(position);
		// The checked state is set before any listener is attached, so this programmatic change
		// never reaches itemListener.
		if(reasonBean.isChecked()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		holder.reasonText.setText(reasonBean.getReasonName());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// position is the final parameter captured at bind time, so it matches the index
				// into reasonBeans used for this row.
				itemListener.check(isChecked, position);
			}
		});
		return convertView;
	}
	/**
	 * Callback through which the owner learns which reason row was ticked or unticked.
	 */
	public interface ItemListener{
		public void check(boolean isChecked,int position);
	}
	private class ViewHolder{
		private CheckBox checkBox;
		private TextView reasonText;
	}

}
