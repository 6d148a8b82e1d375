package com.garmerio.bean;

import java.io.Serializable;

/**
 * One time slot on the order screen; whetherTime tells if it can be chosen.
 */
public class OrderTimeSlotBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int timeId;
	private String timeName;
	private boolean whetherTime;
	private boolean whetherDefault;
	public int getTimeId() {
		return timeId;
	}
	public String getTimeName() {
		return timeName;
	}
	public boolean isWhetherTime() {
		return whetherTime;
	}
	public boolean isWhetherDefault() {
		return whetherDefault;
	}
	public void setWhetherDefault(boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
}
