package com.garmerio.bean;

import java.io.Serializable;

/**
 * One reason for cancelling an order; checked is the user's pick.
 */
public class ReasonBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int reasonId;
	private String reasonName;
	private boolean checked;
	public int getReasonId() {
		return reasonId;
	}
	public String getReasonName() {
		return reasonName;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
