/*
 * Shows a server page in a WebView under a title bar whose back button finishes the screen.
 * Subclasses give only the title and the address. Both are asked for in initData, so url() may
 * read the intent's extras.
 */
package com.garmerio.ui;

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
 * 服务器上的页面(同MessageDetailsAct)：标题栏、返回键和显示页面的WebView，子类只说标题和地址
 */
public abstract class WebPageAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.advert)
	private WebView advert;

	protected abstract String title();

	protected abstract String url();

	@Override
	public void setRootView() {
		// The layout is shared by every subclass and must hold titleName, back and the advert
		// WebView.
		setContentView(R.layout.activity_advert);
	}

	@Override
	protected void initData() {
		super.initData();
		titleName.setText(title());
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
		advert.loadUrl(url());
		// With a WebViewClient set, links tapped in the page open in this WebView instead of
		// handing the address to a browser.
		advert.setWebViewClient(new WebViewClient() {});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
