/*
 * Request whose body is a single ServiceCode element under SCT; a null code is written as an empty
 * element.
 */
package com.melbevex.qxt.message.devinterface;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 注册业务代码请求
 */
public class RegServiceCodeRequest extends MbopBaseMessage {

	/**
	 * 业务代码
	 */
	private String serviceCode;

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "ServiceCode", serviceCode);
	}
}
