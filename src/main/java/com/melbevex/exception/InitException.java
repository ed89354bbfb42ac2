/*
 * Checked exception carrying only a message, thrown by MOConnectionFactory for bad settings.
 */
package com.melbevex.exception;

/**
 * 初始化连接参数失败
 */
public class InitException extends Exception {

	public InitException(String message) {
		super(message);
	}
}
