package com.garmerio.home.activity;

import com.garmerio.ui.WebPageAct;

/**
 * 广告详情页: the page of one home advert.
 */
public class AdvertAct extends WebPageAct {

	@Override
	protected String title() {
		return "广告详情";
	}

	@Override
	protected String url() {
		// 广告Id
		return "https://www.appserver.example:8080/appInterface/advert/"
				+ getIntent().getExtras().getInt("advertId") + ".html";
	}
}
