/*
 * Shows one server page in the inherited web view screen; url() builds the page path from the int
 * extra stored under idKey(), which subclasses override to read another key.
 */
package com.garmerio.community.activity;

import com.garmerio.ui.WebPageAct;

/**
 * 钓鱼技巧详情：服务器上的页面
 */
public class FishtechDetailAct extends WebPageAct {

	@Override
	protected String title() {
		return "技巧详情";
	}

	// 传入id的键
	protected String idKey() {
		return "skillId";
	}

	@Override
	protected String url() {
		return "https://www.fishing-app.example:8080/interface/fishingSkill/"
				+ getIntent().getExtras().getInt(idKey()) + ".html";
	}
}
