package com.garmerio.my.activity;

import com.garmerio.application.MyApplication;
import com.garmerio.ui.WebPageAct;

/**
 * 礼品兑换: the server's page of the gift exchange rules and the user's exchanged gifts. The
 * gift shop (PointGiftAct) opens it, so a user is logged in.
 */
public class GiftExchangeAct extends WebPageAct {

	@Override
	protected String title() {
		return "礼品兑换";
	}

	@Override
	protected String url() {
		return "https://www.appserver.example:8080/appInterface/giftExchange/"
				+ MyApplication.getUserbean(aty).getUserName() + ".html";
	}
}
