/*
 * Collects one three-element String array per Report element, in State, Numbers, Codes order. An
 * absent child leaves null in its slot, and the list stays empty on a non-zero status.
 */
package com.melbevex.qxt.message.sm;

import com.melbevex.mbop.message.MbopBaseMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 查询状态报告响应
 */
public class CheckMessageStatusResponse extends MbopBaseMessage {

	/**
	 * 每个Report一个String[]{State, Numbers, Codes}
	 */
	private List statusList = new ArrayList();

	public List getStatusList() {
		return statusList;
	}

	protected void readBody(Element sct) {
		for (Iterator it = sct.elementIterator("Report"); it.hasNext();) {
			Element e = (Element) it.next();
			statusList.add(new String[] {e.elementText("State"), e.elementText("Numbers"), e.elementText("Codes")});
		}
	}
}
