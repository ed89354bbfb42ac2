/*
 * Detail query for a sent message whose body holds MessageID and MessageType as decimal text;
 * unset values are sent as "0".
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 查询已发送短消息明细请求
 */
public class GetWebHistoryDetailRequest extends MbopBaseMessage {

	/**
	 * 消息请求ID
	 */
	private long messageID;

	/**
	 * 消息类型
	 */
	private int messageType;

	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "MessageID", String.valueOf(messageID));
		addElement(sct, "MessageType", String.valueOf(messageType));
	}
}
