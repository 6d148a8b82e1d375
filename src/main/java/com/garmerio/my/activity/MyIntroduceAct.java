/*
 * Reuses the help screen with the introduction's layout, text view, title and string.
 */
package com.garmerio.my.activity;

import com.garmerio.R;

/** 平台介绍: 同使用帮助，另一段文字 */
public class MyIntroduceAct extends MyHelpAct {

	public MyIntroduceAct() {
		super(R.layout.activity_introduce, R.id.platform, "平台介绍", R.string.my_introduce);
	}
}
