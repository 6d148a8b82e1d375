package com.garmerio.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/** 平台介绍 */
public class MyIntroduceAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.platform)
	private TextView platform;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_introduce);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		titleName.setText("平台介绍");
		platform.setText(R.string.my_introduce);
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
