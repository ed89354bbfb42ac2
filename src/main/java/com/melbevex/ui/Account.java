/*
 * Stores the account details of a logged-in user as plain strings and ints, including the password
 * and session ID. It has getters only for password, enterprise ID, user ID, enterprise account,
 * user permission string and login name.
 */
package com.melbevex.ui;

/**
 * 登录帐号信息
 */
public class Account {

	/**
	 * 密码
	 */
	private String pwd;

	/**
	 * 企业ID
	 */
	private String eid;

	/**
	 * 用户ID
	 */
	private String subID;

	/**
	 * 会话ID
	 */
	private String sid;

	/**
	 * 企业帐号
	 */
	private String entAccount;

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
	private String st;

	/**
	 * 用户权限串
	 */
	private String pms;

	/**
	 * 企业权限串
	 */
	private String epms;

	/**
	 * 企业名称
	 */
	private String enm;

	/**
	 * 企业简称
	 */
	private String entShortName;

	/**
	 * 地区
	 */
	private String district;

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 用户日流量上限
	 */
	private int subDayMaxFlow;

	/**
	 * 班组ID
	 */
	private int teamId;

	/**
	 * 用户月流量上限
	 */
	private int subMonthMaxFlow;

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * The enterprise ID is held as text, unlike the int entID in UserInfo, so copying between them
	 * needs a conversion.
	 */
	public String getEID() {
		return eid;
	}

	public void setEID(String eid) {
		this.eid = eid;
	}

	/**
	 * The user ID is likewise a String here, while UserInfo keeps subID as a long.
	 */
	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	/**
	 * Here sid is the session ID, whereas the sid property of ShortMsgReqPO holds a user ID.
	 */
	public void setSID(String sid) {
		this.sid = sid;
	}

	public String getEntAccount() {
		return entAccount;
	}

	public void setEntAccount(String entAccount) {
		this.entAccount = entAccount;
	}

	public void setFN(String fn) {
		this.fn = fn;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setMSISDN(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setST(String st) {
		this.st = st;
	}

	public String getPMS() {
		return pms;
	}

	public void setPMS(String pms) {
		this.pms = pms;
	}

	public void setEPMS(String epms) {
		this.epms = epms;
	}

	public void setENM(String enm) {
		this.enm = enm;
	}

	public void setEntShortName(String entShortName) {
		this.entShortName = entShortName;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * The flow limits and team ID carry different names in UserInfo (subDayMFlowLimit, tmid,
	 * subMonthMFlowLimit) for the same kinds of values.
	 */
	public void setSubDayMaxFlow(int subDayMaxFlow) {
		this.subDayMaxFlow = subDayMaxFlow;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setSubMonthMaxFlow(int subMonthMaxFlow) {
		this.subMonthMaxFlow = subMonthMaxFlow;
	}
}
