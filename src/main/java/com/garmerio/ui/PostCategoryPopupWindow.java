/*
 * Drops a wrap-content list of SortBean categories below an anchor view and reports the tapped
 * entry through a SortImp callback. On a click the callback receives the bean first. Then the bean
 * at lastSelect loses its selected flag, the tapped bean gains it, lastSelect moves to the tapped
 * position, and the popup closes. Clicks index the sortBeans field, not the adapter, so the list
 * given to the constructor or to refresh should match what the adapter displays.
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
import com.garmerio.adapter.SelectCategotyAdapter;
import com.garmerio.bean.SortBean;

import java.util.List;

@SuppressWarnings("deprecation")
public class PostCategoryPopupWindow extends PopupWindow{

	private View contentView;
	private ListView sortList;
	/**
	 * Position whose bean is flagged selected, starting at 0, so the first click always clears
	 * bean 0: for example, tapping 3 clears 0, sets 3 and stores 3.
	 */
	private int lastSelect = 0;

	SelectCategotyAdapter adapter;
	List<SortBean> sortBeans;

	public PostCategoryPopupWindow(final Activity context,
								   final SortImp sortImp,
								   List<SortBean> sortBeans,
								   SelectCategotyAdapter adapter) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_sort_popup, null);
		this.sortBeans = sortBeans;

		// 设置PopupWindow的View
		this.setContentView(contentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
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
				// The callback runs before the flags move, so while it runs the beans still carry
				// the previous selection.
				sortImp.onSetSort(PostCategoryPopupWindow.this.sortBeans.get(arg2));
						PostCategoryPopupWindow.this.sortBeans.get(lastSelect).setSelected(false);
						lastSelect = arg2;
						PostCategoryPopupWindow.this.sortBeans.get(arg2).setSelected(true);

						PostCategoryPopupWindow.this.dismiss();
			}
		});
	}
	/**
	 * Replaces only the list and the stored position; lastSelect must be a valid index of the new
	 * list, or the next click's get throws IndexOutOfBoundsException.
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
