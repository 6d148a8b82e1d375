/*
 * Shows the body of one message as a web page. After configuring the WebView for scripts, zoom and
 * fit-to-width, it loads a page whose path is built from the message id. When the user is logged
 * in, the user name is inserted as an extra path segment.
 */
package com.garmerio.my.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.application.MyApplication;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 消息详情页
 *
 */
public class MessageDetailsAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back,click = true)
	private ImageView back;

	@BindView(id = R.id.advert)
	private WebView advert;

	// 消息Id
	private int messageId;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_advert);
	}

	@Override
	protected void initData() {
		super.initData();
		// The title is set here, in initData.
		titleName.setText("消息详情");
		WebSettings webSettings = advert.getSettings();
		// 设置WebView属性,运行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setSupportZoom(true);
		// 是否出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		// 自适应屏幕
		webSettings.setUseWideViewPort(true);
		// Single-column layout together with overview mode fits the page to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		// 获取到messageId
		messageId = getIntent().getExtras().getInt("messageId");
		// 未登录，仅加载messageId
		if (!MyApplication.isUserLogin(aty)) {
			// For messageId 42 the path ends in "message/42.html"; when logged in it becomes
			// "message/<userName>/42.html".
			advert.loadUrl("https://www.appserver.example:8080/appInterface/message/" + messageId + ".html");
		} else {
			// 已登录，加载userName和messageId
			advert.loadUrl("https://www.appserver.example:8080/appInterface/message/" + MyApplication.getUserbean(aty).getUserName() + "/" + messageId + ".html");
		}

		// Installing a WebViewClient keeps links the page follows inside this WebView instead of
		// passing them to an external browser.
		advert.setWebViewClient(new WebViewClient() {});
	}

	@Override
	public void widgetClick(View v) {
		// The base class sees the click before back is handled here.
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
