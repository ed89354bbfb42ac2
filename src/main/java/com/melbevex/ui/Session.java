/*
 * Holds a session id and account, and stamps each outgoing MbopBaseMessage header with a sequence
 * number, the session id, a default version and an MD5 digest of the session id, sequence and a
 * fixed suffix. It also reads integer fields under /MBOP/SCT from GBK-encoded reply bytes and
 * tests permission strings.
 */
package com.melbevex.ui;

import com.melbevex.mbop.message.MbopBaseMessage;

import java.io.ByteArrayInputStream;

import net.i314.util.MD5;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 
 * 会话信息
 * 
 */
public class Session {

	private Account  acc;

	private String sessionId = "";

	private static final String version = "1.1";

	private static final String Apad = "ipi_mbop";

	private static final int TID_BEGIN = 0x0001;

	private static final int TID_END = 0xffff;
	
	/**
	 * Static, so all Session instances share one counter, guarded by the static lock.
	 */
	private static int TID = TID_BEGIN;
	
	private static Object lock = new Object();
	
	/**
	 * 获取唯一的消息序列号
	 * @return int
	 */
	public int getNextSequence(){
		// The counter is raised before it is returned, so the values run 2, 3, …, 65535 and then
		// wrap to 1.
		synchronized(lock){
			TID++;
			if (TID> TID_END){
				TID = TID_BEGIN;
			}
			return TID;
		}
	}

	/**
	 * 获取消息认证密钥
	 * @return String
	 */
	public String getApad(String sessionID,int sequence){
		MD5 md5=new MD5();
		// The sequence is appended in decimal: session "abc" with sequence 7 hashes
		// "abc7ipi_mbop".
		String temp = sessionID + sequence + Apad;
		temp=md5.getMD5ofStr(temp);
		return temp;
	}

	/**
	 * 设置请求消息头
	 * @param request
	 */
	public void setMessageHead(MbopBaseMessage request){
		// One sequence value feeds both the header and the digest; drawing it twice would make the
		// two disagree.
		int sequenc=getNextSequence();
		request.setMessageSequence(sequenc);
		request.setSessionID(this.sessionId);
		// A version already set on the request is kept; only a null or empty one is given 1.1.
		if(request.getVesion()==null||request.getVesion().equalsIgnoreCase("")){
			request.setVesion(Session.version);
		}
		request.setAPad(getApad(sessionId,sequenc));
	}

	 public int getNodeValue(byte[] responseXML,String nodeName){
		int result = 0;
        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("GBK"); 
        // 禁止解析外部实体
        try {
            // A failure to set any of these features is only printed, and parsing still goes
            // ahead.
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream bin = new ByteArrayInputStream(responseXML);
		
		try {
			Document doc = saxReader.read(bin);
			Node root = doc.selectSingleNode("/MBOP");
			Node sctNode = root == null ? null : root.selectSingleNode("SCT");
			Node childNode=sctNode == null ? null : sctNode.selectSingleNode(nodeName);
			// A missing MBOP, SCT or named node yields 0, as does a DocumentException; node text
			// that is not a number throws NumberFormatException to the caller.
			if (childNode == null) {
				return result;
			}
			result = Integer.parseInt(childNode.getText());
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
			
	 }
	 
	 
	 /**
	  * 检查权限串第7位或第8位是否为"1"
	  * @param pms
	  * @return boolean
	  */
	 public boolean checkPMS(String pms){
	    // Indexes 6 and 7 are the 7th and 8th characters; a string shorter than 8 throws
	    // StringIndexOutOfBoundsException.
	    String seven = String.valueOf(pms.charAt(6));
	    String eight = String.valueOf(pms.charAt(7));
		if(seven.equals("1") || eight.equals("1")){
			return true;
		}
		return false;
	 }
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public Account getAccount() {
		return acc;
	}
	public void setAccount(Account account) {
		this.acc = account;
	}
}
