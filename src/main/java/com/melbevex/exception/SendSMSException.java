/*
 * Checked exception holding an error code plus a description, which is kept as the exception
 * message and returned by getErrorDesc.
 */
package com.melbevex.exception;

/**
 * 发送短信失败
 */
public class SendSMSException extends Exception {

	/**
	 * 错误码
	 */
	private int errorCode;

	public SendSMSException(int errorCode, String errorDesc) {
		super(errorDesc);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 错误描述
	 * @return String
	 */
	public String getErrorDesc() {
		return getMessage();
	}
}
