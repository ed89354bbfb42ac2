/*
 * Plain record of one sent message, filled by GetWebHistoryDetailResponse.readShortMsgs from a
 * ShortMsg element, with the request ID parsed as a long and the other fields kept as element
 * text.
 */
package com.melbevex.qxt.po;

/**
 * 已发送的短消息记录
 */
public class ShortMsgPO {

	/**
	 * 消息请求ID
	 */
	private long requestID;

	/**
	 * 发送时间
	 */
	private String sendTime;

	/**
	 * 目标号码
	 */
	private String destAddr;

	/**
	 * 消息内容
	 */
	private String content;

	public long getRequestID() {
		return requestID;
	}

	public void setRequestID(long requestID) {
		this.requestID = requestID;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getDestAddr() {
		return destAddr;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
