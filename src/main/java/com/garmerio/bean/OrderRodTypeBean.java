package com.garmerio.bean;

import java.io.Serializable;

/**
 * One rod choice on the order screen; whetherRod tells if it can be chosen.
 */
public class OrderRodTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int rodId;
	private String rodName;
	private boolean whetherRod;
	private boolean whetherDefault;
	public int getRodId() {
		return rodId;
	}
	public String getRodName() {
		return rodName;
	}
	public boolean isWhetherRod() {
		return whetherRod;
	}
	public boolean isWhetherDefault() {
		return whetherDefault;
	}
	public void setWhetherDefault(boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
}
