/*
 * Encyclopedia page for fishingType "2"; the paging is in FishSpotPageFrg.
 */
package com.garmerio.community.fragment;

/**
 * 鱼类百科
 */
public class FishSpotPageFrgB extends FishSpotPageFrg {

	public FishSpotPageFrgB() {
		super("2");
	}
}
