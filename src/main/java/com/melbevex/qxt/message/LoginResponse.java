/*
 * Reads the login reply body into a fresh UserInfo; the base class calls readBody only when Status
 * is 0 and stores the session ID itself.
 */
package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.qxt.po.UserInfo;

import org.dom4j.Element;

/**
 * 登录响应，会话ID在消息头中
 */
public class LoginResponse extends MbopBaseMessage {

	/**
	 * 用户信息
	 */
	private UserInfo user;

	public UserInfo getUser() {
		return user;
	}

	/**
	 * Expects a User child under SCT; without it e is null and the first read throws
	 * NullPointerException. A missing or non-numeric EntID, SubID or limit field throws
	 * NumberFormatException.
	 */
	protected void readBody(Element sct) {
		Element e = sct.element("User");
		user = new UserInfo();
		user.setEntID(Integer.parseInt(e.elementText("EntID")));
		user.setSubID(Long.parseLong(e.elementText("SubID")));
		user.setFN(e.elementText("FN"));
		user.setNickName(e.elementText("NickName"));
		user.setMsisdn(e.elementText("Msisdn"));
		user.setAlias(e.elementText("Alias"));
		user.setSystemDate(e.elementText("SystemDate"));
		user.setPMS(e.elementText("PMS"));
		user.setEntPMS(e.elementText("EntPMS"));
		user.setEntName(e.elementText("EntName"));
		user.setEntShortName(e.elementText("EntShortName"));
		user.setDistrict(e.elementText("District"));
		user.setSubDayMFlowLimit(Integer.parseInt(e.elementText("SubDayMFlowLimit")));
		user.setTmid(Integer.parseInt(e.elementText("Tmid")));
		user.setSubMonthMFlowLimit(Integer.parseInt(e.elementText("SubMonthMFlowLimit")));
	}
}
