/*
 * Feeds a ViewPager one full-size ImageView per URL. instantiateItem builds the view, starts its
 * image load, adds it to the container and returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem casts the key back to remove it.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmerio.util.ImageLoaderUtil;

/**
 * Pager of the images of a fishing point or shop, one full-size image per page.
 */
public class SitesImgAdapter extends PagerAdapter {

	private Context context;
	private String[] sitesImgs;

	public SitesImgAdapter(Context context, String[] sitesImgs) {
		this.context = context;
		this.sitesImgs = sitesImgs;
	}

	@Override
	public int getCount() {
		return sitesImgs.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// CENTER_CROP keeps the aspect ratio and trims what overflows the page.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderUtil.loadImg(sitesImgs[position], imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
