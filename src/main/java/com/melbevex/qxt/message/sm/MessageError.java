/*
 * Holds one error code and description that NormalMessageSendResponse reads from an Error element
 * and MOClient turns into SendSMSException.
 */
package com.melbevex.qxt.message.sm;

/**
 * 发送短消息时一个号码的错误
 */
public class MessageError {

	/**
	 * 错误码
	 */
	private int errorID;

	/**
	 * 错误描述
	 */
	private String errorDes;

	public int getErrorID() {
		return errorID;
	}

	public void setErrorID(int errorID) {
		this.errorID = errorID;
	}

	public String getErrorDes() {
		return errorDes;
	}

	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}
}
