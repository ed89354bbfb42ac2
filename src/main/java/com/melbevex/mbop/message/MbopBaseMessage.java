/*
 * Converts protocol messages to and from XML. A root MBOP element carries the header and a nested
 * SCT element carries the body. writeObject builds the header from the fields, lets a subclass
 * fill SCT through writeBody, and serializes the result as GBK. readObject parses a reply, copies
 * SessionID, Status and ErrorDesc into the fields, and calls readBody only when Status is 0. The
 * command name comes from the concrete class name, so the request and response subclasses of one
 * command share it.
 */
package com.melbevex.mbop.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * MBOP消息的基类：读写消息头(MBOP元素)，子类只读写自己的消息体(SCT元素)
 */
public abstract class MbopBaseMessage {

	/**
	 * 消息序列号
	 */
	private int messageSequence;

	/**
	 * 会话ID
	 */
	private String sessionID = "";

	/**
	 * 协议版本
	 */
	private String vesion;

	/**
	 * 消息认证码
	 */
	private String aPad;

	/**
	 * 响应状态，0为成功
	 */
	private int messageStatus;

	/**
	 * 响应的错误描述
	 */
	private String errorDesc;

	/**
	 * 命令字，即类名去掉Request或Response
	 * @return String
	 */
	public String getCommandID() {
		String name = getClass().getName();
		name = name.substring(name.lastIndexOf('.') + 1);
		// For LoginRequest the simple name is LoginRequest and the result is Login;
		// ShakeHandResponse gives ShakeHand.
		return StringUtils.removeEnd(StringUtils.removeEnd(name, "Request"), "Response");
	}

	public void setMessageSequence(int messageSequence) {
		this.messageSequence = messageSequence;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getVesion() {
		return vesion;
	}

	public void setVesion(String vesion) {
		this.vesion = vesion;
	}

	public void setAPad(String aPad) {
		this.aPad = aPad;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	/**
	 * 请求消息打包为GBK编码的XML
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] writeObject() throws Exception {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("MBOP");
		addElement(root, "CommandID", getCommandID());
		addElement(root, "Sequence", String.valueOf(messageSequence));
		addElement(root, "SessionID", sessionID);
		addElement(root, "Version", vesion);
		addElement(root, "APad", aPad);
		writeBody(root.addElement("SCT"));
		OutputFormat format = new OutputFormat();
		format.setEncoding("GBK");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLWriter writer = new XMLWriter(out, format);
		writer.write(doc);
		writer.close();
		return out.toByteArray();
	}

	/**
	 * 解包响应消息
	 * @param bytes GBK编码的XML
	 * @throws Exception
	 */
	public void readObject(byte[] bytes) throws Exception {
		Element root = new SAXReader().read(new ByteArrayInputStream(bytes)).getRootElement();
		sessionID = root.elementText("SessionID");
		// A reply without a Status element makes parseInt fail with NumberFormatException. On a
		// non-zero status readBody is skipped, so a subclass's body fields keep their defaults.
		messageStatus = Integer.parseInt(root.elementText("Status"));
		errorDesc = root.elementText("ErrorDesc");
		if (messageStatus == 0) readBody(root.element("SCT"));
	}

	/**
	 * 写消息体，请求消息按需覆盖
	 * @param sct
	 */
	protected void writeBody(Element sct) {
	}

	/**
	 * 读消息体，响应消息按需覆盖
	 * @param sct
	 */
	protected void readBody(Element sct) {
	}

	/**
	 * 添加一个文本元素，null写为空串
	 */
	protected static void addElement(Element parent, String name, String value) {
		parent.addElement(name).setText(value == null ? "" : value);
	}
}
