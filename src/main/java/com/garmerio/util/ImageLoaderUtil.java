/*
 * Displays images through the Universal Image Loader singleton with the application's shared
 * display options.
 */
package com.garmerio.util;

import android.widget.ImageView;

import com.garmerio.application.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

	public static void loadImg(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, MyApplication.getOptions());
	}

	/** 圆角图片，radius为圆角半径(像素) */
	public static void loadRoundImg(String url, ImageView imageView, int radius) {
		// Each call builds a new options object that copies the shared options and only swaps in
		// the rounded-corner displayer, so the shared options stay as they are.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(MyApplication.getOptions())
				.displayer(new RoundedBitmapDisplayer(radius)).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
