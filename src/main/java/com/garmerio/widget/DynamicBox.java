package com.garmerio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerio.R;

/**
 * Loading and no-network views laid over the content of a target layout. The views are added as
 * the target's last children at full size, so the target must be a layout that stacks its children
 * (RelativeLayout or FrameLayout). At most one of them shows at a time.
 */
public class DynamicBox {

	private View loadingView;
	private View internetOffView;

	public DynamicBox(Context context, ViewGroup targetView) {
		LayoutInflater inflater = LayoutInflater.from(context);
		loadingView = inflater.inflate(R.layout.exception_loading_content, targetView, false);
		internetOffView = inflater.inflate(R.layout.exception_no_internet, targetView, false);
		targetView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		targetView.addView(internetOffView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		hideAll();
	}

	public void showLoadingLayout() {
		hideAll();
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showInternetOffLayout() {
		hideAll();
		internetOffView.setVisibility(View.VISIBLE);
	}

	/** The listener of the retry button on the no-network view. */
	public void setClickListener(View.OnClickListener listener) {
		internetOffView.findViewById(R.id.exception_button).setOnClickListener(listener);
	}

	public void hideAll() {
		loadingView.setVisibility(View.GONE);
		internetOffView.setVisibility(View.GONE);
	}
}
