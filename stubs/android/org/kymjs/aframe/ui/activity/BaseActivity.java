/*
 * Stand-in for the org.kymjs.aframe UI framework's activity: onCreate runs setRootView(),
 * binds the @BindView fields, then initData() and initWidget(); clicks go to widgetClick().
 */
package org.kymjs.aframe.ui.activity;

import org.kymjs.aframe.ui.AnnotateUtil;
import org.kymjs.aframe.ui.ViewInject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public Activity aty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aty = this;
		ViewInject.register(this);
		setRootView();
		AnnotateUtil.initBindView(this, getWindow().getDecorView(), this);
		initData();
		initWidget();
	}

	public abstract void setRootView();

	protected void initData() {
	}

	protected void initWidget() {
	}

	public void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/** The user a screen acts for; screens that have one override it. */
	public int getUserId() {
		return 0;
	}
}
