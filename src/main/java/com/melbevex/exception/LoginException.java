/*
 * Checked exception carrying only a message, declared by MOClient.Login.
 */
package com.melbevex.exception;

/**
 * 登录失败
 */
public class LoginException extends Exception {

	public LoginException(String message) {
		super(message);
	}
}
