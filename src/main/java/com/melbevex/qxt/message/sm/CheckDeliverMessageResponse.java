/*
 * Turns each Deliver element of the reply body into an SMSList and appends it to deliverList in
 * document order.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.ui.SMSList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 收取短消息响应
 */
public class CheckDeliverMessageResponse extends MbopBaseMessage {

	/**
	 * SMSList的列表
	 */
	private List deliverList = new ArrayList();

	public List getDeliverList() {
		return deliverList;
	}

	protected void readBody(Element sct) {
		for (Iterator it = sct.elementIterator("Deliver"); it.hasNext();) {
			Element e = (Element) it.next();
			SMSList sms = new SMSList();
			sms.setMsg_id(e.elementText("MsgID"));
			sms.setDestnation_id(e.elementText("DestID"));
			// MsgFmt must be an integer. A missing or non-numeric value throws
			// NumberFormatException and stops the loop, leaving earlier entries in the list.
			sms.setMsg_fmt(Integer.parseInt(e.elementText("MsgFmt")));
			sms.setSrcterminal_id(e.elementText("SrcTerminalID"));
			sms.setMsg_content(e.elementText("MsgContent"));
			deliverList.add(sms);
		}
	}
}
