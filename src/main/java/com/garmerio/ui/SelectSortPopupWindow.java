/*
 * Opens a full-width list of SortBean categories under an anchor view and reports the tapped
 * category through a SortImp callback. A click gives the bean to the callback, shifts the selected
 * flag from the bean at lastSelect to the tapped one, records that position and closes the popup.
 * Clicks read the sortBeans field instead of the adapter, so refresh must receive the list the
 * adapter currently shows.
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
import com.garmerio.adapter.SelectSortAdapter;
import com.garmerio.bean.SortBean;

import java.util.List;

/**


 * 选择分类


 */
@SuppressWarnings("deprecation")
public class SelectSortPopupWindow extends PopupWindow {

	private View contentView;
	private ListView sortList;
	/**
	 * Flagged position, initially 0. A first tap on 2 clears bean 0, flags bean 2 and stores 2, so
	 * when another bean starts out selected the caller should set this position through refresh.
	 */
	private int lastSelect = 0;

	SelectSortAdapter adapter;
	List<SortBean> sortBeans;

	public SelectSortPopupWindow(final Activity context,
								 final SortImp sortImp,
								 List<SortBean> sortBeans,
								 SelectSortAdapter adapter) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_sort_popup, null);
		this.sortBeans = sortBeans;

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
				sortImp.onSetSort(SelectSortPopupWindow.this.sortBeans.get(arg2));
				SelectSortPopupWindow.this.sortBeans.get(lastSelect).setSelected(false);
				lastSelect = arg2;
				SelectSortPopupWindow.this.sortBeans.get(arg2).setSelected(true);

				SelectSortPopupWindow.this.dismiss();
			}
		});
	}
	/**
	 * lastSelect must be a valid index into the new list, or the next tap throws
	 * IndexOutOfBoundsException.
	 */
	public void refresh(List<SortBean> sortBeans, int lastSelect) {
		this.sortBeans = sortBeans;
		this.lastSelect = lastSelect;
	}
	// 显示PopupWindow窗口，已显示时关闭
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {

			// Placed directly below parent, aligned to its left edge.
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}


	public interface SortImp {
		void onSetSort(SortBean item);
	}
}
