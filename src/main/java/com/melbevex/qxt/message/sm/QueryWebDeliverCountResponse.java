/*
 * Reads the Num element as an int; it stays 0 when the reply status is non-zero.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 查询已收短消息总数响应
 */
public class QueryWebDeliverCountResponse extends MbopBaseMessage {

	/**
	 * 已收短消息总数
	 */
	private int num;

	public int getNum() {
		return num;
	}

	protected void readBody(Element sct) {
		num = Integer.parseInt(sct.elementText("Num"));
	}
}
