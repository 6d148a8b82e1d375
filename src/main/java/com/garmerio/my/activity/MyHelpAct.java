/*
 * Shows a screen of fixed text under a title bar whose back button closes it. The layout, the id
 * of the TextView that holds the text, the title and the string resource all come from the
 * constructor, so a subclass only passes its own four values.
 */
package com.garmerio.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/** 使用帮助 */
public class MyHelpAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private final int layout;
	// 显示文字的TextView
	private final int textId;
	private final String title;
	private final int text;

	public MyHelpAct() {
		this(R.layout.activity_help, R.id.help, "使用帮助", R.string.my_help);
	}

	protected MyHelpAct(int layout, int textId, String title, int text) {
		this.layout = layout;
		this.textId = textId;
		this.title = title;
		this.text = text;
	}

	@Override
	public void setRootView() {
		// The layout must hold the titleName and back views as well as the view with textId.
		setContentView(layout);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		titleName.setText(title);
		((TextView) findViewById(textId)).setText(text);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.back) {
			finish();
		}
	}

}
