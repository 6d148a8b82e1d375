/*
 * Shows fishing spots in tabbed pages: views are looked up by hand, both back controls close the
 * screen, the user icon shows the logged-in head image or a default, and a ViewPager filled by
 * FishSpotPageAdapter is tied to a tab indicator.
 */
package com.garmerio.community.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.FishSpotPageAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.widget.TabPageIndicator;

public class PostFishingSpotsAct extends FragmentActivity {
	private ImageView back, userIcon;
	private TextView backCategory, titleName;
	private ViewPager pager;
	private TabPageIndicator indicator;
	private FishSpotPageAdapter fishSpotPageAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_post_fishingspots_list);
		userIcon = (ImageView) findViewById(R.id.userIcon);
		back = (ImageView) findViewById(R.id.back);
		backCategory = (TextView) findViewById(R.id.backCategory);
		// backCategory and back share the same behaviour of finishing the activity.
		backCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		if (MyApplication.isUserLogin(this)) {
			ImageLoader.getInstance().displayImage("http://www.fishclub.example:8181/clubManage/"
					+ MyApplication.getUserbean(this).getHeadImg(), userIcon);
		} else {
			userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);
		fishSpotPageAdapter = new FishSpotPageAdapter(getSupportFragmentManager());
		// Keeps up to three pages on each side of the current one alive instead of rebuilding them
		// on swipe.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(fishSpotPageAdapter);
		// Linked after setAdapter, so the indicator is attached to a pager that already has its
		// pages.
		indicator.setViewPager(pager);
	}

}
