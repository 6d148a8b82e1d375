/*
 * Read-only holder of one message's id, type, time, title and image, all strings except the id.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One message in the user's message list.
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int messageId;
	private String messageType;
	private String messageTime;
	private String messageTitle;
	private String messageImg;
	/**
	 * Read through isNewMessage; an unset value reads as false.
	 */
	private boolean newMessage;
	public int getMessageId() {
		return messageId;
	}
	public String getMessageType() {
		return messageType;
	}
	public String getMessageTime() {
		return messageTime;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public String getMessageImg() {
		return messageImg;
	}
	public boolean isNewMessage() {
		return newMessage;
	}
}
