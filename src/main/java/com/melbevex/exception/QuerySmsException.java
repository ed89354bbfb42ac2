/*
 * Checked exception carrying only a message, declared by MOClient.GetDeliverMsg.
 */
package com.melbevex.exception;

/**
 * 查询短消息失败
 */
public class QuerySmsException extends Exception {

	public QuerySmsException(String message) {
		super(message);
	}
}
