package com.garmerio.my.activity;

import com.garmerio.ui.WebPageAct;

/**
 * 积分规则: the server's page of how points are earned and spent.
 */
public class PointsRuleAct extends WebPageAct {

	@Override
	protected String title() {
		return "积分规则";
	}

	@Override
	protected String url() {
		return "https://www.appserver.example:8080/appInterface/pointsRule.html";
	}
}
