/*
 * Drops a full-width grid of CountyBean entries below an anchor view and passes the tapped county
 * to a CountyImp callback. Each tap hands the bean to the callback and clears the selected flag of
 * the bean at lastSelect. It then sets the flag on the tapped bean, records the new position and
 * dismisses the popup. The click handler reads the countyBeans field rather than the adapter, so
 * refresh must be given the same list the adapter shows.
 */
package com.garmerio.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garmerio.R;
import com.garmerio.adapter.SelectCountyAdapter;
import com.garmerio.bean.CountyBean;

import java.util.List;

@SuppressWarnings("deprecation")
public class SelectCountyPopupWindow extends PopupWindow{

	private View contentView;
	private GridView CountyList;
	/**
	 * Index of the county currently flagged. With the default 0, tapping position 2 first clears
	 * bean 0, flags bean 2 and stores 2.
	 */
	private int lastSelect = 0;

	SelectCountyAdapter adapter;
	List<CountyBean> countyBeans;

	public SelectCountyPopupWindow(final Activity context,
								   final CountyImp countyImp,
								   List<CountyBean> countyBeans,
								   SelectCountyAdapter adapter) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_county_popup, null);
		this.countyBeans = countyBeans;

		// 设置PopupWindow的View
		this.setContentView(contentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.SelectCategoryPreview);



		CountyList = (GridView) contentView.findViewById(R.id.selectCountyList);
		CountyList.setAdapter(adapter);
		CountyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				// The callback comes first, so inside it the beans still hold the old selection
				// and the popup is still showing.
				countyImp.onSetCounty(SelectCountyPopupWindow.this.countyBeans.get(arg2));
						SelectCountyPopupWindow.this.countyBeans.get(lastSelect).setSelected(false);
						lastSelect = arg2;
						SelectCountyPopupWindow.this.countyBeans.get(arg2).setSelected(true);

						SelectCountyPopupWindow.this.dismiss();
			}
		});
	}
	/**
	 * Swaps the references without notifying the adapter; a lastSelect outside the new list's
	 * range makes the next tap throw IndexOutOfBoundsException.
	 */
	public void refresh(List<CountyBean> countyBeans, int lastSelect) {
		this.countyBeans = countyBeans;
		this.lastSelect = lastSelect;
	}
	// 显示PopupWindow窗口，已显示时关闭
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {

			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}


	public interface CountyImp {
		void onSetCounty(CountyBean item);
	}
}
