/*
 * Builds a paged query for sent messages: writeBody writes the seven settable fields as children
 * of SCT in the order CurPage, PageSize, SubID, QueryType, DestAddr, StartTime, EndTime.
 */
package com.melbevex.qxt.message.report;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 查询已发送短消息请求
 */
public class QuerySMRequest extends MbopBaseMessage {

	/**
	 * 页码，从1开始
	 */
	private int curPage;

	/**
	 * 页大小
	 */
	private int pageSize;

	/**
	 * 用户ID
	 */
	private String subID;

	/**
	 * 查询类型
	 */
	private int queryType;

	/**
	 * 目标号码
	 */
	private String destAddr;

	/**
	 * 开始时间
	 */
	private String startTime;

	/**
	 * 结束时间
	 */
	private String endTime;

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Every element is written even when unset, so an unset page number is sent as "0" and a null
	 * SubID, DestAddr or time as an empty element.
	 */
	protected void writeBody(Element sct) {
		addElement(sct, "CurPage", String.valueOf(curPage));
		addElement(sct, "PageSize", String.valueOf(pageSize));
		addElement(sct, "SubID", subID);
		addElement(sct, "QueryType", String.valueOf(queryType));
		addElement(sct, "DestAddr", destAddr);
		addElement(sct, "StartTime", startTime);
		addElement(sct, "EndTime", endTime);
	}
}
