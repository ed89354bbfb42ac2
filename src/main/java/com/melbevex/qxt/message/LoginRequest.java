/*
 * Builds the login request body: writeBody writes enterprise account, user name, password, user
 * type and client type as children of SCT, in that order, after the base class has written the
 * header.
 */
package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;

import org.dom4j.Element;

/**
 * 登录请求
 */
public class LoginRequest extends MbopBaseMessage {

	/**
	 * 企业帐号
	 */
	private String enterID;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 加密后的密码
	 */
	private String userPwd;

	/**
	 * 用户类型
	 */
	private int userType;

	/**
	 * 客户端类型
	 */
	private int clientType;

	public void setEnterID(String enterID) {
		this.enterID = enterID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	protected void writeBody(Element sct) {
		addElement(sct, "EnterID", enterID);
		addElement(sct, "UserName", userName);
		addElement(sct, "UserPwd", userPwd);
		// Unset int fields go out as "0", and unset strings become empty elements through
		// addElement.
		addElement(sct, "UserType", String.valueOf(userType));
		addElement(sct, "ClientType", String.valueOf(clientType));
	}
}
