/*
 * Plain record of one received message. CheckDeliverMessageResponse fills it from a Deliver
 * element, taking MsgID, DestID, SrcTerminalID and MsgContent as text and parsing MsgFmt as an
 * int.
 */
package com.melbevex.ui;

/**
 * 收到的短消息
 */
public class SMSList {

	/**
	 * 短消息ID
	 */
	private String msg_id;

	/**
	 * 目的地址
	 */
	private String destnation_id;

	/**
	 * 编码格式
	 */
	private int msg_fmt;

	/**
	 * 发信人
	 */
	private String srcterminal_id;

	/**
	 * 短消息内容
	 */
	private String msg_content;

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getDestnation_id() {
		return destnation_id;
	}

	public void setDestnation_id(String destnation_id) {
		this.destnation_id = destnation_id;
	}

	public int getMsg_fmt() {
		return msg_fmt;
	}

	/**
	 * msg_fmt holds the parsed MsgFmt value; this class does not use it to decode msg_content.
	 */
	public void setMsg_fmt(int msg_fmt) {
		this.msg_fmt = msg_fmt;
	}

	public String getSrcterminal_id() {
		return srcterminal_id;
	}

	public void setSrcterminal_id(String srcterminal_id) {
		this.srcterminal_id = srcterminal_id;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
}
