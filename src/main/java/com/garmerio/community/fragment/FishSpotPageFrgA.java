/*
 * Encyclopedia page for fishingType "1"; the paging is in FishSpotPageFrg.
 */
package com.garmerio.community.fragment;

/**
 * 渔具百科
 */
public class FishSpotPageFrgA extends FishSpotPageFrg {

	public FishSpotPageFrgA() {
		super("1");
	}
}
