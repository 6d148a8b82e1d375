/*
 * setViewPager must be called once the pager has its adapter. It builds one weighted TextView per
 * page, registers this view as the pager's page listener and marks the current page. A tap or a
 * swipe reaches setCurrentItem through onPageSelected. setCurrentItem recolours the tabs, scrolls
 * the selected tab toward the middle and invalidates, so dispatchDraw draws the underline at
 * selectedIndex.
 */
package com.garmerio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. Tapping a tab
 * turns to its page; the tab of the current page has the base colour and a line under it. The
 * tabs share the width when they fit and scroll sideways when they do not.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Read by dispatchDraw; an index with no tab draws no line.
	 */
	private int selectedIndex;
	private Paint linePaint = new Paint();
	private int lineHeight;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// With fillViewport the tab row is at least as wide as this view, so each tab's weight of
		// 1 spreads the tabs when they fit.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		linePaint.setColor(getResources().getColor(R.color.base_color));
		lineHeight = dp(3);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any page listener set on the pager before.
		view.setOnPageChangeListener(this);
		PagerAdapter adapter = view.getAdapter();
		tabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(dp(16), dp(10), dp(16), dp(10));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(view.getCurrentItem());
	}

	private void setCurrentItem(int item) {
		selectedIndex = item;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(getResources().getColor(i == item ? R.color.base_color : R.color.word_black));
		}
		final View selected = tabLayout.getChildAt(item);
		if (selected != null) {
			// After layout, so that the tab's position is known.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: e.g. a tab at 300 px and 100 px wide, in a 400 px view,
					// scrolls to 300 - 150 = 150. smoothScrollTo keeps the position within the
					// scroll range, so the first tabs stay at the start.
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View selected = tabLayout.getChildAt(selectedIndex);
		if (selected != null) {
			// Tab positions are relative to tabLayout, so its own left is added. The line is
			// lineHeight pixels tall at the bottom of this view.
			int left = tabLayout.getLeft() + selected.getLeft();
			canvas.drawRect(left, getHeight() - lineHeight, left + selected.getWidth(), getHeight(), linePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	/**
	 * The underline jumps on selection and does not follow a drag.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, dp(3) is 4.5 + 0.5 = 5 pixels.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
