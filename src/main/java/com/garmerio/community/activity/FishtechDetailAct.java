package com.garmerio.community.activity;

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
 * 钓鱼技巧详情：服务器上的页面(同MessageDetailsAct)
 */
public class FishtechDetailAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.advert)
	private WebView advert;

	private final String title;
	// 传入id的键
	private final String idKey;

	public FishtechDetailAct() {
		this("技巧详情", "skillId");
	}

	protected FishtechDetailAct(String title, String idKey) {
		this.title = title;
		this.idKey = idKey;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_advert);
	}

	@Override
	protected void initData() {
		super.initData();
		titleName.setText(title);
		WebSettings webSettings = advert.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		advert.loadUrl("http://www.fishing-app.example:8080/interface/fishingSkill/"
				+ getIntent().getExtras().getInt(idKey) + ".html");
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
