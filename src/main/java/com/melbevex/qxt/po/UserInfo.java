/*
 * Holds the profile returned after login. LoginResponse.readBody creates one per successful reply
 * and fills every field from the matching child of the User element.
 */
package com.melbevex.qxt.po;

/**
 * 登录成功后返回的用户信息
 */
public class UserInfo {

	/**
	 * 企业ID
	 */
	private int entID;

	/**
	 * 用户ID
	 */
	private long subID;

	/**
	 * 姓名
	 */
	private String fn;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 手机号码
	 */
	private String msisdn;

	/**
	 * 别名
	 */
	private String alias;

	/**
	 * 系统时间
	 */
	private String systemDate;

	/**
	 * 用户权限串
	 */
	private String pms;

	/**
	 * 企业权限串
	 */
	private String entPMS;

	/**
	 * 企业名称
	 */
	private String entName;

	/**
	 * 企业简称
	 */
	private String entShortName;

	/**
	 * 地区
	 */
	private String district;

	/**
	 * 用户日流量上限
	 */
	private int subDayMFlowLimit;

	/**
	 * 班组ID
	 */
	private int tmid;

	/**
	 * 用户月流量上限
	 */
	private int subMonthMFlowLimit;

	public int getEntID() {
		return entID;
	}

	/**
	 * Parsed from EntID with Integer.parseInt, so a value beyond the int range makes reading the
	 * login reply fail with NumberFormatException.
	 */
	public void setEntID(int entID) {
		this.entID = entID;
	}

	public long getSubID() {
		return subID;
	}

	/**
	 * Parsed from SubID with Long.parseLong, which accepts values past the int range.
	 */
	public void setSubID(long subID) {
		this.subID = subID;
	}

	public String getFN() {
		return fn;
	}

	/**
	 * Text fields such as this one hold null when the reply lacks the element, since elementText
	 * then returns null.
	 */
	public void setFN(String fn) {
		this.fn = fn;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getSystemDate() {
		return systemDate;
	}

	public void setSystemDate(String systemDate) {
		this.systemDate = systemDate;
	}

	/**
	 * Both permission strings are stored as received; nothing here splits or checks them.
	 */
	public String getPMS() {
		return pms;
	}

	public void setPMS(String pms) {
		this.pms = pms;
	}

	public String getEntPMS() {
		return entPMS;
	}

	public void setEntPMS(String entPMS) {
		this.entPMS = entPMS;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntShortName() {
		return entShortName;
	}

	public void setEntShortName(String entShortName) {
		this.entShortName = entShortName;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getSubDayMFlowLimit() {
		return subDayMFlowLimit;
	}

	/**
	 * The three limit fields and tmid are parsed with Integer.parseInt, so a missing element fails
	 * the whole read instead of leaving 0.
	 */
	public void setSubDayMFlowLimit(int subDayMFlowLimit) {
		this.subDayMFlowLimit = subDayMFlowLimit;
	}

	public int getTmid() {
		return tmid;
	}

	public void setTmid(int tmid) {
		this.tmid = tmid;
	}

	public int getSubMonthMFlowLimit() {
		return subMonthMFlowLimit;
	}

	public void setSubMonthMFlowLimit(int subMonthMFlowLimit) {
		this.subMonthMFlowLimit = subMonthMFlowLimit;
	}
}
