/*
 * Result of a send: the request ID plus a mutable list of MessageError, which
 * NormalMessageSendResponse appends to directly through getErrorList.
 */
package com.melbevex.qxt.message.sm;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送短消息的结果：消息请求ID和各号码的错误
 */
public class MessageErrorList {

	/**
	 * 消息请求ID
	 */
	private long requestID;

	/**
	 * MessageError的列表
	 */
	private List errorList = new ArrayList();

	public long getRequestID() {
		return requestID;
	}

	public void setRequestID(long requestID) {
		this.requestID = requestID;
	}

	public List getErrorList() {
		return errorList;
	}

	/**
	 * 错误数
	 * @return int
	 */
	public int getErrorCount() {
		return errorList.size();
	}
}
