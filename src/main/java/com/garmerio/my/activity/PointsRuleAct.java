package com.garmerio.my.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 积分规则: the server's page of how points are earned and spent.
 */
public class PointsRuleAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.advert)
	private WebView advert;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_advert);
	}

	@Override
	protected void initData() {
		super.initData();
		titleName.setText("积分规则");
		WebSettings webSettings = advert.getSettings();
		// 设置WebView属性,运行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setSupportZoom(true);
		// 是否出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		// 自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		advert.loadUrl("http://www.appserver.example:8080/appInterface/pointsRule.html");

		advert.setWebViewClient(new WebViewClient() {});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
