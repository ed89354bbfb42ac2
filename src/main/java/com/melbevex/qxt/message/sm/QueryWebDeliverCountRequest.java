/*
 * Count query for received messages whose body is a single Status element holding the status as
 * decimal text.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 查询已收短消息总数请求
 */
public class QueryWebDeliverCountRequest extends MbopBaseMessage {

	/**
	 * 状态
	 */
	private int status;

	public void setStatus(int status) {
		this.status = status;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "Status", String.valueOf(status));
	}
}
