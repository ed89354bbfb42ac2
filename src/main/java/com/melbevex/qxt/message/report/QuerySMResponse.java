/*
 * Parses the query reply: readBody reuses GetWebHistoryDetailResponse.readShortMsgs on the Pages
 * element and replaces the record list of the held PageRecord with the result.
 */
package com.melbevex.qxt.message.report;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.qxt.message.sm.GetWebHistoryDetailResponse;
import com.melbevex.qxt.po.PageRecord;

import org.dom4j.Element;

/**
 * 查询已发送短消息响应
 */
public class QuerySMResponse extends MbopBaseMessage {

	/**
	 * 本页记录
	 */
	private PageRecord pages = new PageRecord();

	public PageRecord getPages() {
		return pages;
	}

	protected void readBody(Element sct) {
		pages.setRecord(GetWebHistoryDetailResponse.readShortMsgs(sct.element("Pages")));
	}
}
