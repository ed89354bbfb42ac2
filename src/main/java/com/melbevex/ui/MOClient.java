/*
 * Wraps one SmsSender together with the settings of the MOConnectionFactory that built it. It
 * forwards login, send, receive and close calls to the sender and adapts their results.
 */
package com.melbevex.ui;

import com.melbevex.exception.LoginException;
import com.melbevex.exception.QuerySmsException;
import com.melbevex.exception.SendSMSException;
import com.melbevex.qxt.message.sm.MessageError;
import com.melbevex.qxt.message.sm.MessageErrorList;

import java.util.ArrayList;

/**
 * 一个连接的客户端，由MOConnectionFactory创建
 */
public class MOClient {

	private SmsSender sender;

	/**
	 * 连接参数
	 */
	private MOConnectionFactory f;

	MOClient(SmsSender sender, MOConnectionFactory f) {
		this.sender = sender;
		this.f = f;
	}

	/**
	 * 登录，断开后自动重连
	 * @throws LoginException
	 */
	public void Login() throws LoginException {
		// timeOut is in milliseconds and is divided by 1000 with integer division, so 30000
		// becomes 30 and anything under 1000 becomes 0. enterId is passed as decimal text.
		sender.login(f.host, f.port, f.proxyHost, f.proxyPort, f.proxyUser, f.proxyPwd, f.timeOut / 1000,
				String.valueOf(f.enterId), f.user, f.password, true, f.serviceCode, f.enterType);
	}

	/**
	 * 发送短消息
	 * @param destAddr 目标号码，多个以逗号分隔
	 * @param content 内容
	 * @return 消息请求ID
	 * @throws SendSMSException 发送失败，或服务器报告的第一个号码错误
	 */
	public long advSubmitShortMsg(String destAddr, String content) throws SendSMSException {
		MessageErrorList l = sender.sendMsg(destAddr, content, "", f.needReport);
		// Only the first reported error is thrown. With three errors, the exception carries the ID
		// and description of element 0, and the request ID is not returned.
		if (l.getErrorCount() > 0) {
			MessageError error = (MessageError) l.getErrorList().get(0);
			throw new SendSMSException(error.getErrorID(), error.getErrorDes());
		}
		return l.getRequestID();
	}

	/**
	 * 收取短消息
	 * @return SMSList的列表
	 * @throws QuerySmsException
	 */
	public ArrayList GetDeliverMsg() throws QuerySmsException {
		return new ArrayList(sender.deliverShortMsg());
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		sender.close();
	}
}
