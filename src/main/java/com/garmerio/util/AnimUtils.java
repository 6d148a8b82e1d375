/*
 * Plays the shake animation resource on a view, loaded with the view's own context.
 */
package com.garmerio.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.garmerio.R;

public class AnimUtils {

	/** 左右晃动，提示输入有误 */
	public static void shakeAnim(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
	}
}
