/*
 * Reads the Smr element of a send reply into the held MessageErrorList: the request ID, then one
 * MessageError per Error child in document order.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import java.util.Iterator;

import org.dom4j.Element;

/**
 * 发送短消息响应
 */
public class NormalMessageSendResponse extends MbopBaseMessage {

	/**
	 * 消息请求ID和各号码的错误
	 */
	private MessageErrorList smr = new MessageErrorList();

	public MessageErrorList getSmr() {
		return smr;
	}

	protected void readBody(Element sct) {
		Element e = sct.element("Smr");
		// A missing Smr element makes e null and throws NullPointerException; a missing RequestID
		// or ErrorID throws NumberFormatException.
		smr.setRequestID(Long.parseLong(e.elementText("RequestID")));
		for (Iterator it = e.elementIterator("Error"); it.hasNext();) {
			Element err = (Element) it.next();
			MessageError error = new MessageError();
			error.setErrorID(Integer.parseInt(err.elementText("ErrorID")));
			error.setErrorDes(err.elementText("ErrorDes"));
			smr.getErrorList().add(error);
		}
	}
}
