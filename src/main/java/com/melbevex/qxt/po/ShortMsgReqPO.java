/*
 * Carries every property of a message to send. NormalMessageSendRequest writes each one into its
 * own element under SM, turning the int and long properties into decimal text and null strings
 * into empty elements.
 */
package com.melbevex.qxt.po;

/**
 * 待发送的短消息
 */
public class ShortMsgReqPO {

	/**
	 * 发送地址
	 */
	private String boa;

	/**
	 * 目标号码，多个以逗号分隔
	 */
	private String dg;

	/**
	 * 是否批量发送
	 */
	private int pl;

	/**
	 * 开始时间
	 */
	private String st;

	/**
	 * 结束时间
	 */
	private String et;

	/**
	 * 是否需要状态报告
	 */
	private int hs;

	/**
	 * 客户端类型
	 */
	private int ctype;

	/**
	 * 短信类别
	 */
	private int cid;

	/**
	 * 消息内容
	 */
	private String ct;

	/**
	 * 企业ID
	 */
	private int eid;

	/**
	 * 用户ID
	 */
	private long sid;

	/**
	 * 发送通道
	 */
	private int sc;

	/**
	 * 消息类型
	 */
	private String mt;

	/**
	 * 发送方式
	 */
	private int sendType;

	public String getBoa() {
		return boa;
	}

	public void setBoa(String boa) {
		this.boa = boa;
	}

	public String getDg() {
		return dg;
	}

	public void setDg(String dg) {
		this.dg = dg;
	}

	/**
	 * pl is sent as its decimal value in the Pl element, so 1 goes out as "1"; no range is checked
	 * here.
	 */
	public int getPl() {
		return pl;
	}

	public void setPl(int pl) {
		this.pl = pl;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public int getHs() {
		return hs;
	}

	public void setHs(int hs) {
		this.hs = hs;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	/**
	 * ct is sent as the Ct element text with no length or encoding check in this class.
	 */
	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	/**
	 * sid is a long, matching UserInfo.subID, while eid is an int like UserInfo.entID.
	 */
	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public int getSc() {
		return sc;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	/**
	 * sendType is written last, as the SendType element.
	 */
	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
}
