/*
 * Reads the SrcAddr text from the reply body; it stays null on a non-zero status or when SrcAddr
 * is absent.
 */
package com.melbevex.qxt.message.devinterface;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 注册业务代码响应
 */
public class RegServiceCodeResponse extends MbopBaseMessage {

	/**
	 * 注册后的源地址
	 */
	private String srcAddr;

	public String getSrcAddr() {
		return srcAddr;
	}

	protected void readBody(Element sct) {
		srcAddr = sct.elementText("SrcAddr");
	}
}
