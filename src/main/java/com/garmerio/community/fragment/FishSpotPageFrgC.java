/*
 * Encyclopedia page for fishingType "3"; the paging is in FishSpotPageFrg.
 */
package com.garmerio.community.fragment;

/**
 * 水域资料
 */
public class FishSpotPageFrgC extends FishSpotPageFrg {

	public FishSpotPageFrgC() {
		super("3");
	}
}
