/*
 * Reuses the skill detail page with its own title, reading the page id from the "spotsId" extra
 * instead.
 */
package com.garmerio.community.activity;

/**
 * 钓鱼百科详情：同钓鱼技巧详情，id来自"spotsId"
 */
public class FishspotDetailAct extends FishtechDetailAct {

	@Override
	protected String title() {
		return "百科详情";
	}

	@Override
	protected String idKey() {
		return "spotsId";
	}
}
