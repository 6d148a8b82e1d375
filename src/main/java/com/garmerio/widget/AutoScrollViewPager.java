package com.garmerio.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns to the next page every interval between startAutoScroll and
 * stopAutoScroll; after the last page it goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// The adapter may still be empty (its list is filled later); the turns go on.
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Calling it again restarts the wait, so there is only ever one turn pending. */
	public void startAutoScroll() {
		removeCallbacks(nextPage);
		postDelayed(nextPage, interval);
	}

	public void stopAutoScroll() {
		removeCallbacks(nextPage);
	}

	/** Milliseconds between two turns; takes effect from the next turn. */
	public void setInterval(long interval) {
		this.interval = interval;
	}
}
