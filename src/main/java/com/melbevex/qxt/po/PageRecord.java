/*
 * Holds one page of query results; setRecord replaces the list rather than copying into it.
 */
package com.melbevex.qxt.po;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询的一页记录
 */
public class PageRecord {

	/**
	 * 本页的记录
	 */
	private List record = new ArrayList();

	public List getRecord() {
		return record;
	}

	public void setRecord(List record) {
		this.record = record;
	}
}
