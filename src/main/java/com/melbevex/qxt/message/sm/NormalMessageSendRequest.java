/*
 * Writes the message to send as an SM element inside SCT, one child per ShortMsgReqPO property.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.qxt.po.ShortMsgReqPO;

import org.dom4j.Element;

/**
 * 发送短消息请求
 */
public class NormalMessageSendRequest extends MbopBaseMessage {

	/**
	 * 待发送的短消息
	 */
	private ShortMsgReqPO sm;

	public void setSm(ShortMsgReqPO sm) {
		this.sm = sm;
	}

	/**
	 * sm must be set before writeObject runs, otherwise the first getter call throws
	 * NullPointerException. Numeric properties are sent as decimal text and null strings as empty
	 * elements.
	 */
	protected void writeBody(Element sct) {
		Element e = sct.addElement("SM");
		addElement(e, "Boa", sm.getBoa());
		addElement(e, "Dg", sm.getDg());
		addElement(e, "Pl", String.valueOf(sm.getPl()));
		addElement(e, "St", sm.getSt());
		addElement(e, "Et", sm.getEt());
		addElement(e, "Hs", String.valueOf(sm.getHs()));
		addElement(e, "Ctype", String.valueOf(sm.getCtype()));
		addElement(e, "Cid", String.valueOf(sm.getCid()));
		addElement(e, "Ct", sm.getCt());
		addElement(e, "Eid", String.valueOf(sm.getEid()));
		addElement(e, "Sid", String.valueOf(sm.getSid()));
		addElement(e, "Sc", String.valueOf(sm.getSc()));
		addElement(e, "Mt", sm.getMt());
		addElement(e, "SendType", String.valueOf(sm.getSendType()));
	}
}
