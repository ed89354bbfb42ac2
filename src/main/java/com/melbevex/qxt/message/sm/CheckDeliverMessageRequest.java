/*
 * Request for received messages whose body is a ServiceCode element; a null code goes out as an
 * empty element.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 收取短消息请求
 */
public class CheckDeliverMessageRequest extends MbopBaseMessage {

	/**
	 * 业务代码，可为空
	 */
	private String serviceCode;

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "ServiceCode", serviceCode);
	}
}
