/*
 * Status-report query whose body carries the request ID and message type, both written as decimal
 * text; unset values are sent as "0".
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 查询状态报告请求
 */
public class CheckMessageStatusRequest extends MbopBaseMessage {

	/**
	 * 消息请求ID
	 */
	private long requestID;

	/**
	 * 消息类型
	 */
	private int messageType;

	public void setRequestID(long requestID) {
		this.requestID = requestID;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "RequestID", String.valueOf(requestID));
		addElement(sct, "MessageType", String.valueOf(messageType));
	}
}
