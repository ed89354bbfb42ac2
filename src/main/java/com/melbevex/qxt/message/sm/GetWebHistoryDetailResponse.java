/*
 * Parses sent-message detail replies; readShortMsgs is static so QuerySMResponse can parse its
 * Pages element the same way.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.qxt.po.ShortMsgPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 查询已发送短消息明细响应
 */
public class GetWebHistoryDetailResponse extends MbopBaseMessage {

	/**
	 * ShortMsgPO的列表
	 */
	private List history = new ArrayList();

	public List getHistory() {
		return history;
	}

	protected void readBody(Element sct) {
		history = readShortMsgs(sct);
	}

	/**
	 * 读出元素下的各个ShortMsg
	 * @param parent
	 * @return ShortMsgPO的列表
	 */
	public static List readShortMsgs(Element parent) {
		// Builds a new ShortMsgPO per ShortMsg child in document order. No children give an empty
		// list, and a missing or non-numeric RequestID throws NumberFormatException.
		List l = new ArrayList();
		for (Iterator it = parent.elementIterator("ShortMsg"); it.hasNext();) {
			Element e = (Element) it.next();
			ShortMsgPO msg = new ShortMsgPO();
			msg.setRequestID(Long.parseLong(e.elementText("RequestID")));
			msg.setSendTime(e.elementText("SendTime"));
			msg.setDestAddr(e.elementText("DestAddr"));
			msg.setContent(e.elementText("Content"));
			l.add(msg);
		}
		return l;
	}
}
