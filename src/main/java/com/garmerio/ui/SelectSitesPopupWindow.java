/*
 * Lists OrderSitesInfoBean sites in a full-width drop-down below an anchor view and hands the
 * tapped site to a SitesImp callback. Each click delivers the bean to the callback, then clears
 * the selected flag on the bean at lastSelect. It sets the flag on the tapped bean, stores the new
 * position and dismisses the popup. The handler indexes the orderSitesInfoBeans field, so the list
 * passed in at construction or through refresh must be the one the adapter displays.
 */
package com.garmerio.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garmerio.R;
import com.garmerio.adapter.SelectSitesAdapter;
import com.garmerio.bean.OrderSitesInfoBean;

import java.util.List;

/**
 * 选择站点
 */


@SuppressWarnings("deprecation")
public class SelectSitesPopupWindow extends PopupWindow {

	private View contentView;
	private ListView sortList;
	/**
	 * Position of the site flagged selected, 0 before any refresh. Tapping 1 first clears site 0,
	 * flags site 1 and stores 1.
	 */
	private int lastSelect = 0;

	SelectSitesAdapter adapter;
	List<OrderSitesInfoBean> orderSitesInfoBeans;

	public SelectSitesPopupWindow(final Activity context,
								  final SitesImp sitesImp,
								  List<OrderSitesInfoBean> orderSitesInfoBeans,
								  SelectSitesAdapter adapter) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_site_popup, null);
		this.orderSitesInfoBeans = orderSitesInfoBeans;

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


		sortList = (ListView) contentView.findViewById(R.id.SelectSortList);
		sortList.setAdapter(adapter);
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				// The callback runs first: while it runs, the beans still hold the old selection
				// and the popup is still showing.
				sitesImp.onSetSites(SelectSitesPopupWindow.this.orderSitesInfoBeans.get(arg2));
				SelectSitesPopupWindow.this.orderSitesInfoBeans.get(lastSelect).setSelected(false);
				lastSelect = arg2;
				SelectSitesPopupWindow.this.orderSitesInfoBeans.get(arg2).setSelected(true);

				SelectSitesPopupWindow.this.dismiss();
			}
		});
	}

	/**
	 * Keeps the caller's list rather than a copy and tells the adapter nothing; an out-of-range
	 * lastSelect makes the next click throw IndexOutOfBoundsException.
	 */
	public void refresh(List<OrderSitesInfoBean> orderSitesInfoBeans, int lastSelect) {
		this.orderSitesInfoBeans = orderSitesInfoBeans;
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


	public interface SitesImp {
		void onSetSites(OrderSitesInfoBean item);
	}
}
