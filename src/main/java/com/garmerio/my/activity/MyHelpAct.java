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

	@BindView(id = R.id.help)
	private TextView help;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_help);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		titleName.setText("使用帮助");
		help.setText(R.string.my_help);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
