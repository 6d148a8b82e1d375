/*
 * Turns an array of image URLs into list rows: the position indexes the array, and getView reuses
 * a recycled row or inflates item_post_img, then asks ImageLoaderUtil to load that URL into the
 * row's image view.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garmerio.R;
import com.garmerio.util.ImageLoaderUtil;

/**
 * Rows of the images of a post, one image per row, using item_post_img.
 */
public class PostImgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] postImgs;

	public PostImgAdapter(Context context, String[] postImgs) {
		this.postImgs = postImgs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return postImgs.length;
	}

	@Override
	public Object getItem(int position) {
		return postImgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows still show the old picture, which the load below replaces for this
		// position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_post_img, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageLoaderUtil.loadImg(postImgs[position], image);
		return convertView;
	}
}
