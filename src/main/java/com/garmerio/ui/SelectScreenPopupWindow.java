/*
 * Shows a full-width grid of SortBean filter options under an anchor view and reports the chosen
 * option to a SortImp callback. A tap passes the bean to the callback, moves the selected flag
 * from the bean at lastSelect to the tapped one, updates lastSelect and closes the popup.
 * Positions index the sortBeans field directly, so it must stay in step with the list the adapter
 * renders.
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
import com.garmerio.adapter.SelectScreenAdapter;
import com.garmerio.bean.SortBean;

import java.util.List;

/**
 * 筛选弹窗
 */

@SuppressWarnings("deprecation")
public class SelectScreenPopupWindow extends PopupWindow{

	private View contentView;
	private GridView sortList;
	/**
	 * Last tapped position, 0 until the first tap. Tapping 4 from the start clears bean 0, flags
	 * bean 4 and stores 4.
	 */
	private int lastSelect = 0;

	SelectScreenAdapter adapter;
	List<SortBean> sortBeans;

	public SelectScreenPopupWindow(final Activity context,
								   final SortImp sortImp,
								   List<SortBean> sortBeans,
								   SelectScreenAdapter adapter) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_screen_popup, null);
		this.sortBeans = sortBeans;

		// 设置PopupWindow的View
		this.setContentView(contentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// Focusable together with outside-touchable lets a touch outside the popup dismiss it,
		// alongside the toggle in showPopupWindow.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.SelectCategoryPreview);



		sortList = (GridView) contentView.findViewById(R.id.selectScreenList);
		sortList.setAdapter(adapter);
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				sortImp.onSetSort(SelectScreenPopupWindow.this.sortBeans.get(arg2));
						SelectScreenPopupWindow.this.sortBeans.get(lastSelect).setSelected(false);
						lastSelect = arg2;
						SelectScreenPopupWindow.this.sortBeans.get(arg2).setSelected(true);

						SelectScreenPopupWindow.this.dismiss();
			}
		});
	}
	/**
	 * Only swaps the references; the caller must keep lastSelect within the new list's bounds, or
	 * the next tap's get fails.
	 */
	public void refresh(List<SortBean> sortBeans, int lastSelect) {
		this.sortBeans = sortBeans;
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


	public interface SortImp {
		void onSetSort(SortBean item);
	}
}
