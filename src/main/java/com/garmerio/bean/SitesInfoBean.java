/*
 * Describes the physical features of one site: rod length, type, area, depth and seat count as
 * strings, plus boolean facility flags, all behind plain getters and setters that store values
 * without checks.
 */
package com.garmerio.bean;

import java.io.Serializable;

public class SitesInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Private, unlike the other fields, so the id can be changed only through setSitesId; it is 0
	 * until set.
	 */
	private int sitesId;
	public String rodLength;
	public String siteType;
	public String area;
	public String depth;
	/**
	 * Kept as a string like area and depth, so no count, unit or range is enforced here.
	 */
	public String seatAmount;
	/**
	 * This flag and the four below it start false and change only through their setters or direct
	 * assignment.
	 */
	public boolean foot;
	public boolean stop;
	public boolean night;
	public boolean liveBait;
	public boolean fish;
	public int getSitesId() {
		return sitesId;
	}
	public void setSitesId(int sitesId) {
		this.sitesId = sitesId;
	}
	public String getRodLength() {
		return rodLength;
	}
	public void setRodLength(String rodLength) {
		this.rodLength = rodLength;
	}
	public String getSeatAmount() {
		return seatAmount;
	}
	public void setSeatAmount(String seatAmount) {
		this.seatAmount = seatAmount;
	}
	public String getSiteType() {
		return siteType;
	}
	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	public boolean isFoot() {
		return foot;
	}
	public void setFoot(boolean foot) {
		this.foot = foot;
	}
	public boolean isStop() {
		return stop;
	}
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	public boolean isNight() {
		return night;
	}
	public void setNight(boolean night) {
		this.night = night;
	}
	public boolean isLiveBait() {
		return liveBait;
	}
	public void setLiveBait(boolean liveBait) {
		this.liveBait = liveBait;
	}
	public boolean isFish() {
		return fish;
	}
	public void setFish(boolean fish) {
		this.fish = fish;
	}
	
}
