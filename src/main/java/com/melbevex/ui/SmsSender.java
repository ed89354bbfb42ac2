/*
 * Wraps one account on an SMS gateway that is reached over HTTP. login encrypts the password,
 * sends a login request, stores the returned session and account in a Session, optionally
 * registers a service code, and starts a heartbeat thread. All later calls (sending, status and
 * history queries, inbox polling, logout) reuse the one HttpManager and that Session, and they
 * refuse to run until isLogin is set. The heartbeat runs this object's run method on a separate
 * thread and handshakes every 30 seconds until close clears isRun under the obj lock. A lost
 * handshake clears isLogin and, if auto-reconnect was requested, logs in again with the stored
 * credentials.
 */
package com.melbevex.ui;

import com.melbevex.exception.LoginException;
import com.melbevex.exception.QuerySmsException;
import com.melbevex.exception.SendSMSException;
import com.melbevex.mbop.Bits;
import com.melbevex.mbop.DESEncryptUtil;
import com.melbevex.mobileopen.web.http.HttpManager;
import com.melbevex.qxt.message.LoginRequest;
import com.melbevex.qxt.message.LoginResponse;
import com.melbevex.qxt.message.LogoutRequest;
import com.melbevex.qxt.message.LogoutResponse;
import com.melbevex.qxt.message.ShakeHandRequest;
import com.melbevex.qxt.message.ShakeHandResponse;
import com.melbevex.qxt.message.devinterface.RegServiceCodeRequest;
import com.melbevex.qxt.message.devinterface.RegServiceCodeResponse;
import com.melbevex.qxt.message.report.QuerySMRequest;
import com.melbevex.qxt.message.report.QuerySMResponse;
import com.melbevex.qxt.message.sm.CheckDeliverMessageRequest;
import com.melbevex.qxt.message.sm.CheckDeliverMessageResponse;
import com.melbevex.qxt.message.sm.CheckMessageStatusRequest;
import com.melbevex.qxt.message.sm.CheckMessageStatusResponse;
import com.melbevex.qxt.message.sm.GetWebHistoryDetailRequest;
import com.melbevex.qxt.message.sm.GetWebHistoryDetailResponse;
import com.melbevex.qxt.message.sm.MessageErrorList;
import com.melbevex.qxt.message.sm.NormalMessageSendRequest;
import com.melbevex.qxt.message.sm.NormalMessageSendResponse;
import com.melbevex.qxt.message.sm.QueryWebDeliverCountRequest;
import com.melbevex.qxt.message.sm.QueryWebDeliverCountResponse;
import com.melbevex.qxt.po.PageRecord;
import com.melbevex.qxt.po.ShortMsgReqPO;
import com.melbevex.qxt.po.UserInfo;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import net.i314.util.MD5;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends Thread, but login starts it wrapped in a new Thread, so run executes on that heartbeat
 * thread; one instance holds one logged-in account.
 */
public class SmsSender extends Thread {
	/**
	 * 是否登录
	 */
	private boolean isLogin = false;

	/**
	 * 会话
	 */
	private Session session = null;
	/**
	 * 同步锁
	 */
	private Object obj = new Object();
	/**
	 * 连接数
	 */
	private static final int connectNum = 5;
	/**
	 * 连接超时时间
	 */
	private static final int conntctTimeout = 30;
	/**
	 * 读超时时间
	 */
	private static final int timeOut = 30;
	/**
	 * 断开后是否重新连接
	 */
	private boolean isReconnect;
	
	/**
	 * Keeps the heartbeat loop alive; login and close write it and run reads it inside
	 * synchronized(obj), and isExit returns it.
	 */
	private boolean isRun = false;
	
	private Log log = LogFactory.getLog(this.getClass().getName());
	
	/**
	 * Client type sent in the initial login request and stamped as ctype on each outgoing message;
	 * reLogin sends client type 1 instead.
	 */
	public static final int DEV_CLIENT_TYPE = 8;

	/**
	 * Created by the first login and kept for the object's lifetime, so later login calls reuse it
	 * even if they pass another server or proxy; the query methods, close, shakeHand and reLogin
	 * treat null as not connected.
	 */
	private HttpManager httpClient = null;
	/**
	 * 业务代码
	 */
	private String serviceCode = null;
	
	private int delayTimeOut = 0;
	
	/**
	 * Time of the last inbox poll in milliseconds; because it starts at 0, the first
	 * deliverShortMsg call always reaches the server.
	 */
	private long queryMsgTIme = 0;
	
	/**
	 * 握手线程
	 */
	private Thread shakeThread = null;
	
	
	/**
	 * 登陆
	 * @param serverIp
	 * @param port
	 * @param proxyHost
	 * @param proxyPort
	 * @param proxyUser
	 * @param proxyPwd
	 * @param timeOut
	 * @param enterAccount
	 * @param user
	 * @param pwd
	 * @param autoReconnect
	 * @return
	 * @throws LoginException
	 */
	public boolean login(String serverIp,int port,String proxyHost,int proxyPort, 
    		String proxyUser,String proxyPwd, int timeOut,
    		String enterAccount,String user, String pwd, boolean autoReconnect) throws LoginException{
		// Delegates with an empty service code and enter type 0, so no service code is registered
		// and the user type sent is 0.
		return login(serverIp, port, proxyHost, proxyPort, proxyUser, proxyPwd, timeOut,
				enterAccount, user, pwd, autoReconnect, "", 0);
	}
	
	/**
	 * 
	 * @param serverIp
	 * @param port
	 * @param proxyHost
	 * @param proxyPort
	 * @param proxyUser
	 * @param proxyPwd
	 * @param timeOut
	 * @param enterAccount
	 * @param user
	 * @param pwd
	 * @param autoReconnect
	 * @param serviceCode
	 * @param enterType
	 * @return
	 * @throws LoginException
	 */
    public boolean login(String serverIp,int port,String proxyHost,int proxyPort, 
    		String proxyUser,String proxyPwd, int timeOut,
    		String enterAccount,String user, String pwd, boolean autoReconnect, String serviceCode, int enterType) throws LoginException
	{
    	// Stored before the already-logged-in check, so calling login again while logged in
    	// replaces the code that deliverShortMsg and reLogin use, without registering it.
    	this.serviceCode = serviceCode;
		if (this.isLogin)
			return true;
		this.isReconnect = autoReconnect;
		if (this.httpClient == null )
		{
			// The read timeout passed here is the timeOut argument, which hides the static field
			// of the same name; the connection count and connect timeout come from the constants.
			this.httpClient = HttpManager.getInstance(serverIp, port, proxyHost, proxyPort, proxyUser, proxyPwd, connectNum, conntctTimeout, timeOut);			
		}
		LoginRequest req = new LoginRequest();
		req.setEnterID(enterAccount);
		req.setUserName(user);
		try {
			// 密码格式：4字节明文长度 + DES密文，再做Base64
			Key key = DESEncryptUtil.getKeyByValue("changeme") ;
            // getBytes uses the platform default charset. For a 3-byte password, Bits.putInt
            // writes 3 into the first 4 bytes of pwdByte, the DES ciphertext follows, and the
            // whole array is Base64-encoded.
            int len = pwd.getBytes().length;
            byte[] lenByte = new byte[4];
            Bits.putInt(lenByte, 0, len);
            byte[] cipherText = DESEncryptUtil.doEncrypt(key, pwd.getBytes()) ;
            byte[] pwdByte = new byte[lenByte.length + cipherText.length];
            System.arraycopy(lenByte, 0, pwdByte, 0, lenByte.length);
            System.arraycopy(cipherText, 0, pwdByte, lenByte.length, cipherText.length);
            req.setUserPwd(DESEncryptUtil.encodeBase64Byte(pwdByte));
		} catch (Exception e1) {
			throw new LoginException("密码加密失败" + e1.getMessage());
		}
		req.setUserType(enterType);
		req.setClientType(DEV_CLIENT_TYPE);
		// A fresh Session is made for every login; the server's session ID is set on it only after
		// a zero status.
		session = new Session();
		byte[] resbyte = this.httpClient.send(req, session);
		if (resbyte == null)
		{
			throw new LoginException("系统忙或网络连接错误");
		}
		LoginResponse res = new LoginResponse();

		try
		{
			res.readObject(resbyte);
			// Any nonzero status is a failure; the LoginException thrown here is caught below and
			// rethrown with the same message.
			if (res.getMessageStatus() != 0)
			{
				log.error("连接登录失败，错误码："+res.getMessageStatus()+",错误描述："+res.getErrorDesc());
				throw new LoginException(res.getErrorDesc());
			}
			session.setSessionId(res.getSessionID());

			Account acc = new Account();
			UserInfo userInfo = res.getUser();
			// The plain password is kept in the account so reLogin can rebuild the credentials
			// without the caller.
			acc.setPwd(pwd);
			acc.setEID(String.valueOf(userInfo.getEntID()));
			acc.setSubID(String.valueOf(userInfo.getSubID()));
			acc.setSID(res.getSessionID());
			acc.setEntAccount(enterAccount);
			acc.setFN(userInfo.getFN());
			acc.setNickName(userInfo.getNickName());
			acc.setMSISDN(userInfo.getMsisdn());
			acc.setAlias(userInfo.getAlias());
			acc.setST(userInfo.getSystemDate());
			acc.setPMS(userInfo.getPMS());
			acc.setEPMS(userInfo.getEntPMS());
			acc.setENM(userInfo.getEntName());
			acc.setEntShortName(userInfo.getEntShortName());
			acc.setDistrict(userInfo.getDistrict());
			acc.setLoginName(user);
			acc.setSubDayMaxFlow(userInfo.getSubDayMFlowLimit());
			acc.setTeamId(userInfo.getTmid());
			acc.setSubMonthMaxFlow(userInfo.getSubMonthMFlowLimit());
			session.setAccount(acc);
			// isLogin must be true before regServiceCode runs, because that method refuses to run
			// otherwise.
			this.isLogin = true;
			if (serviceCode != null && !serviceCode.equalsIgnoreCase(""))
			{
				String ret = null;
				try
				{
					ret = this.regServiceCode(serviceCode);
				}
				catch (Exception e )
				{
					// On registration failure isLogin goes back to false, but session and account
					// stay filled in and no heartbeat is started.
					isLogin = false;
					throw new Exception("用户登录成功，注册业务代码失败,"+e.getMessage());
					
				}
				// A null or empty source address from the server counts as a failed registration.
				if (ret == null || ret.equalsIgnoreCase(""))
				{
					isLogin = false;
					throw new Exception("用户登录成功，注册业务代码失败");
				}
			}
			synchronized(obj)
			{
				this.isRun = true;
			}
			// An earlier heartbeat that is still alive is reused, for example when close was
			// called less than 30 seconds ago and the thread has not yet woken, since isRun is
			// true again; otherwise a new thread runs this object's run method.
			if (shakeThread == null || !shakeThread.isAlive())
			{
				shakeThread = new Thread(this);
				shakeThread.start();
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Every failure after the request is built, including a failed registration, ends as a
			// LoginException that carries the inner message.
			throw new LoginException(e.getMessage());
		}		
	}

	/**
	 * 查询短消息
	 * @param destNo 短信目的号码
	 * @param sTime 开始时间
	 * @param eTime 结束时间
	 * @param pageNum 页码
	 * @param pageSize 页大小
	 * @return
	 * @throws QuerySmsException
	 */
	public PageRecord querySendShortMsg(String destNo, String sTime, String eTime,
			int pageNum, int pageSize) throws QuerySmsException 
	{
		// Both checks share one message: httpClient is null only before the first login, while
		// isLogin is also false after close, a lost handshake or a failed registration.
		if(httpClient == null)
		{
			throw new QuerySmsException("用户未登录");
		}		
		if (!isLogin)
		{
			throw new QuerySmsException("用户未登录");
		}
		QuerySMRequest queryWSHReq = new QuerySMRequest();
		queryWSHReq.setCurPage(pageNum);
		queryWSHReq.setPageSize(pageSize);
		queryWSHReq.setSubID(this.session.getAccount().getSubID());
		// Query type 0 and the logged-in sub-account ID scope the search; destNo, sTime and eTime
		// are passed unchanged.
		queryWSHReq.setQueryType(0);
		queryWSHReq.setDestAddr(destNo);
		queryWSHReq.setStartTime(sTime);
		queryWSHReq.setEndTime(eTime);

		byte[] queryWSHResByte = this.httpClient.send(queryWSHReq, this.session);
		QuerySMResponse queryWSHRes = null;
		// A parse failure is reported with the parser's message, and a null reply is caught by the
		// next check, so queryWSHRes is never read while null.
		if (queryWSHResByte != null)
		{
			queryWSHRes = new QuerySMResponse();
			try
			{
				queryWSHRes.readObject(queryWSHResByte);
			}
			catch (Exception e)
			{
				throw new QuerySmsException("查询短消息历史记录失败，详细原因："+e.getMessage());
			}
		}
		if (queryWSHResByte == null)
		{
			throw new QuerySmsException("查询短消息历史记录失败，返回结果为空");
		}
		if (queryWSHRes.getMessageStatus() != 0)
		{
			throw new QuerySmsException(queryWSHRes.getErrorDesc());
		}

		return queryWSHRes.getPages();
	}
	
	/**
	 * 查询已收短信总条数
	 * @return 已收短信总条数
	 */
	public int queryDeliverCount() throws QuerySmsException
	{
		int deliverCount = 0;
		if(httpClient == null)
		{
			throw new QuerySmsException("用户未登录");
		}		
		if (!isLogin)
		{
			throw new QuerySmsException("用户未登录");
		}
		QueryWebDeliverCountRequest req = new QueryWebDeliverCountRequest();
		// Status 0 is sent as the filter, and the count returned is the server's num field.
		req.setStatus(0);
		byte[] resByte = this.httpClient.send(req, this.session);
		QueryWebDeliverCountResponse res = null;
		if (resByte != null)
		{
			res = new QueryWebDeliverCountResponse();
			try{
				res.readObject(resByte);
			}catch(Exception e)
			{
				throw new QuerySmsException("查询已收消息总数失败," + e.getMessage());
			}
			if (res.getMessageStatus() != 0)
			{
				throw new QuerySmsException("查询已收消息总数失败，"+res.getErrorDesc());
			}
			deliverCount = res.getNum();
		}
		else
		{
			throw new QuerySmsException("查询已收消息总数失败");
		}		
		return deliverCount;
	}
	
	/**
	 * 查询短消息状态
	 * @param messageRequestId
	 * @return 返回的消息包含多条statusreport
	 * @throws QuerySmsException
	 */
	public List queryMessageStatus(long messageRequestId) throws QuerySmsException
	{
		if(httpClient == null)
		{
			throw new QuerySmsException("用户未登录");
		}		
		if (!isLogin)
		{
			throw new QuerySmsException("用户未登录");
		}
		List status = new ArrayList();
		// Runs two requests in order. The history-detail lookup must come back with status 0
		// before the status check is sent, and the reports are built from the second reply's
		// status list.
		GetWebHistoryDetailRequest getWebHisDetaReq = new GetWebHistoryDetailRequest();
		getWebHisDetaReq.setMessageID(messageRequestId);
		getWebHisDetaReq.setMessageType(0);
		byte[] getWebHisDetByte = this.httpClient.send(getWebHisDetaReq, session);
		GetWebHistoryDetailResponse getWebHisDetaRes = null;
		if (getWebHisDetByte != null)
		{
			getWebHisDetaRes = new GetWebHistoryDetailResponse();
			try
			{
				getWebHisDetaRes.readObject(getWebHisDetByte);
			}
			catch (Exception e)
			{
				throw new QuerySmsException("查询状态报告失败，响应消息解包错误");
			}
		}
		if (getWebHisDetByte == null)
		{
			throw new QuerySmsException("查询状态报告失败，返回结果为空");
		}	
		if (getWebHisDetaRes.getMessageStatus() != 0)
		{
			throw new QuerySmsException(getWebHisDetaRes.getErrorDesc());
		}
		List l = getWebHisDetaRes.getHistory();
		CheckMessageStatusRequest req = new CheckMessageStatusRequest();
		req.setRequestID(messageRequestId);
		req.setMessageType(0);
		
		byte[] resByte = this.httpClient.send(req, this.session);
		CheckMessageStatusResponse res = new CheckMessageStatusResponse();
		if (resByte == null)
		{
			throw new QuerySmsException("查询状态报告失败，返回结果为空");
		}
		else
		{
			try
			{
				res.readObject(resByte);
			}
			catch(Exception e)
			{
				throw new QuerySmsException("查询状态报告失败，返回结果为空");
			}
		}
		if (res.getMessageStatus() != 0)
		{
			throw new QuerySmsException(res.getErrorDesc());
		}
		// Each entry is expected as a String[3]: a result code, then a comma-separated list of
		// numbers, then a comma-separated third field; entries of any other length are skipped.
		l = res.getStatusList();
		for (int i = 0; i < l.size(); i++)
		{
			String[] tmp = (String[])l.get(i);
			if (tmp.length != 3)
			{
				continue;
			}
			// For code "0", each number in field 1 becomes a report marked as an invalid alias or
			// number, and each number in field 2 becomes one marked as not permitted, all with
			// status 0. For example, {"0","a,b","c"} yields three reports.
			if(tmp[0] != null && tmp[0].equalsIgnoreCase("0"))
			{
				//成功
				String[] tmp1 = StringUtils.split(tmp[1],",");
				// StringUtils.split returns null for null input and an empty array for an empty
				// string, so empty fields add no reports.
				if (tmp1 != null)
				{
					//无效别名或号码集
					for (int j = 0; j < tmp1.length; j++)
					{
						StatusReport s = new StatusReport();	
						s.setStatus(Integer.parseInt(tmp[0]));
						s.setPhone(tmp1[j]);
						s.setErrorCode("无效别名或号码");
						status.add(s);
					}
				}
				tmp1 = StringUtils.split(tmp[2],",");
				if (tmp1 != null)
				{
					//无权限别名或号码集
					for (int j = 0; j < tmp1.length; j++)
					{
						StatusReport s = new StatusReport();	
						s.setStatus(Integer.parseInt(tmp[0]));
						s.setPhone(tmp1[j]);
						s.setErrorCode("无权限别名或号码");
						status.add(s);
					}
				}
			}
			else
			{
				//失败
				if (tmp[1].length()>0)
				{
					// Reached only when field 1 is non-empty. Numbers in field 1 pair by index
					// with the error codes in field 2, and each report's status is the parsed
					// code, so a non-numeric code throws NumberFormatException.
					String[] tmp1 = StringUtils.split(tmp[1],",");
					String[] tmp2 = StringUtils.split(tmp[2],",");
					if (tmp1 != null)
					{
						for (int j = 0; j < tmp1.length; j++)
						{
							StatusReport s = new StatusReport();	
							s.setStatus(Integer.parseInt(tmp[0]));
							s.setPhone(tmp1[j]);
							s.setErrorCode(tmp2[j]);
							status.add(s);
						}
					}
				}
			}
		}		
		// Reports follow the order of the status list and, within an entry, the order of its
		// numbers.
		return status;
	}

	
	/**
	 * 已收短信
	 * @return 短信列表
	 * @throws QuerySmsException
	 */
	public List deliverShortMsg()  throws QuerySmsException
	{
		if(httpClient == null)
		{
			throw new QuerySmsException("用户未登录");
		}		
		if (!isLogin)
		{
			throw new QuerySmsException("用户未登录");
		}
		long systime = System.currentTimeMillis();
		// Polling is limited to once per 60 seconds. A call 30 s after the last poll returns an
		// empty list without contacting the server, and a call 61 s after it sends the request.
		if ((systime - queryMsgTIme)<60000)
		{
			return new ArrayList();
		}
		// The stamp is taken before sending, so a failed poll still blocks the next 60 seconds.
		queryMsgTIme = System.currentTimeMillis();
		CheckDeliverMessageRequest queryWDReq = new CheckDeliverMessageRequest();
		// The service-code filter is added only when a code was given at login.
		if (this.serviceCode != null && !this.serviceCode.equalsIgnoreCase(""))
		{
			queryWDReq.setServiceCode(serviceCode);
		}
		byte[] queryWDResByte = this.httpClient.send(queryWDReq, session);
		CheckDeliverMessageResponse queryWDRes = null;
		if (queryWDResByte != null)
		{
			queryWDRes = new CheckDeliverMessageResponse();
			try
			{
				queryWDRes.readObject(queryWDResByte);
			}
			catch (Exception e)
			{
				throw new QuerySmsException(e.getMessage());
			}
		}
		if (queryWDResByte == null)
		{
			throw new QuerySmsException("服务器忙或网络已断开");
		}
		if (queryWDRes.getMessageStatus() != 0)
		{
			throw new QuerySmsException(queryWDRes.getErrorDesc());
		}
		return queryWDRes.getDeliverList();
	}

	/**
	 * 注册业务代码
	 * @param serviceCode
	 * @throws QuerySmsException
	 */
	public String regServiceCode(String serviceCode) throws Exception
	{
		String ret = null;
		// login and reLogin call this right after setting isLogin, which is why the flag check
		// passes there.
		if(httpClient == null)
		{
			throw new QuerySmsException("用户未登录");
		}		
		if (!isLogin)
		{
			throw new QuerySmsException("用户未登录");
		}
		RegServiceCodeRequest regReq = new RegServiceCodeRequest();
		regReq.setServiceCode(serviceCode);
		byte[] regResByte = this.httpClient.send(regReq, session);
		RegServiceCodeResponse regRes = null;
		if (regResByte != null)
		{
			regRes = new RegServiceCodeResponse();
			try
			{
				regRes.readObject(regResByte);
			}
			catch (Exception e)
			{
				throw new Exception(e.getMessage());
			}
		}
		if (regResByte == null)
		{
			throw new Exception("服务器忙或网络已断开");
		}
		if (regRes.getMessageStatus() != 0)
		{
			throw new Exception(regRes.getErrorDesc());
		}
		// Callers treat a null or empty source address as a failed registration.
		ret = regRes.getSrcAddr();
		return ret;
	}
	
	/**
	 * 发送短信
	 * @param destAddr 目标号码
	 * @param content 内容
	 * @param scheduleTime 定时时间
	 * @param needStatusReport 是否需要状态报告
	 * @return 返回发送的消息结果
	 * @throws SendSMSException
	 */
	public MessageErrorList sendMsg(String destAddr, String content,String scheduleTime, boolean needStatusReport) throws SendSMSException
	{
		// Only isLogin is checked; httpClient is non-null whenever isLogin is true, because the
		// flag is set only after a client exists.
		if (!isLogin)
		{
			throw new SendSMSException(999,"用户未登录");
		}
		
		// The limit is on string length, not on a count of numbers: a destAddr of 3602 characters
		// is rejected with code 998 whatever it holds.
		if ((destAddr == null) || (destAddr.length() > 3601))
		{
			throw new SendSMSException(998,"最多只支持300个手机号码的发送");
		}
		
		// Content is measured in bytes of the default charset, so a multibyte character counts
		// more than once toward 800.
		if ((content == null) || (content.getBytes().length > 800))
		{
			throw new SendSMSException(997,"最多只支持800字节的内容发送");
		}
		
		NormalMessageSendRequest sendSMReq = new NormalMessageSendRequest();		
		
		ShortMsgReqPO smReqPO = new ShortMsgReqPO();
		
		//boa地址
		if(session.checkPMS(session.getAccount().getPMS()))
		{
			// When checkPMS accepts the account's permission value, the enterprise ID is used as
			// boa; otherwise the sub-account ID is used.
			smReqPO.setBoa(session.getAccount().getEID());
		}
		else
		{
			smReqPO.setBoa(session.getAccount().getSubID());
		}
		//设置目标号码
		smReqPO.setDg(destAddr);				
		//设置批量发送
		smReqPO.setPl(1);
		
		//设置开始时间
		if (scheduleTime == null)
		{
			// A null schedule time is sent as an empty string, and the end time below is always
			// empty.
			smReqPO.setSt("");	
		}
		else
		{
			smReqPO.setSt(scheduleTime);
		}
		
		smReqPO.setEt("");
		//设置是否需要状态报告
		smReqPO.setHs(needStatusReport ? 1 : 0);
		// 自定义设备
		smReqPO.setCtype(DEV_CLIENT_TYPE);
		//短信类别
		smReqPO.setCid(0);											
		//消息内容
		smReqPO.setCt(content);										
		//设置企业id   
		smReqPO.setEid(Integer.parseInt(session.getAccount().getEID()));			
		//设置用户id		
		smReqPO.setSid(Long.parseLong(session.getAccount().getSubID()));				
		smReqPO.setSc(1);	
		smReqPO.setMt("");
		smReqPO.setSendType(1);
		sendSMReq.setSm(smReqPO);											

		byte[] sendSMResByte = this.httpClient.send(sendSMReq, session);
		NormalMessageSendResponse sendSMRes = null;
		MessageErrorList smResList = null;
		if (sendSMResByte != null)
		{
			sendSMRes = new NormalMessageSendResponse();
			try
			{
				sendSMRes.readObject(sendSMResByte);
				// This status check sits inside the try, so the catch rethrows a nonzero status as
				// code 999 with the server's description; parse errors end the same way.
				if (sendSMRes.getMessageStatus() != 0)
				{
					throw new SendSMSException(sendSMRes.getMessageStatus(),sendSMRes.getErrorDesc());
				}
				smResList = sendSMRes.getSmr();

			}
			catch (Exception e)
			{
				throw new SendSMSException(999,e.getMessage());
			}
		}
		else
		{
			throw new SendSMSException(999,"发送短消息失败，返回结果为空");
		}
		return smResList;		
	}
	
	/**
	 * 注销
	 * @return
	 */
	public boolean close()
	{
		// Never logged in, so there is nothing to log out.
		if (this.httpClient == null)
			return true;
		LogoutRequest req = new LogoutRequest();

		// The logout reply is parsed only to log a parse error; the flags below are cleared
		// whatever the server answers.
		byte[] resByte = this.httpClient.send(req, session);
		LogoutResponse res = null;
		if (resByte != null)
		{
			res = new LogoutResponse();
			try
			{
				res.readObject(resByte);
			}
			catch(Exception e)
			{
				log.error("注销用户失败，详细原因："+e.getMessage());
			}
		}
		synchronized(obj)
		{
			// Clearing isRun lets the heartbeat thread leave its loop after its current sleep, up
			// to 30 seconds later.
			this.isRun = false;
		}		
		this.isLogin = false;
		// Returns false after a logout attempt, and true only when no client was ever created.
		return false;
	}
	
	/**
	 * 握手
	 */
	private void shakeHand()
	{
		log.debug("握手.......");
		if (this.httpClient == null)
		{
			return;
		}
		ShakeHandRequest shakeReq = new ShakeHandRequest();
		// A null reply or status 4 is handled as a lost session: isLogin is cleared so other calls
		// are refused, and a new login is tried only when autoReconnect was set.
		byte[] shakeByte = this.httpClient.send(shakeReq, session);
		ShakeHandResponse shakeRes = null;
		if (shakeByte != null)
		{
			shakeRes = new ShakeHandResponse();
			try
			{
				shakeRes.readObject(shakeByte);
				if (shakeRes.getMessageStatus() == 4)
				{
					isLogin = false;
					if (this.isReconnect)
						reLogin();					
				}

			}
			catch (Exception e)
			{
				// A parse error is only logged and leaves isLogin unchanged.
				log.error("发送握手消息失败，详细原因："+e.getMessage());
			}	
		}
		else
		{
			isLogin = false;
			if (this.isReconnect)
				reLogin();
		}
	}
	
	/**
	 * 线程
	 */
	public void run()
	{
		while (true)
		{
			try
			{
				// sleep is Thread's static method, so it pauses the heartbeat thread running this
				// loop; an interrupt only cuts the wait short.
				sleep(30*1000);
			}
			catch(InterruptedException e)
			{}
			synchronized(obj)
			{
				// isRun is checked after each sleep, so a stop request takes effect only at the
				// next wake-up.
				if(!this.isRun)
				{
					break;
				}
			}
			shakeHand();
		}
	}

	/**
	 * 重新登陆
	 */
	private void reLogin()
	{
		if (this.httpClient == null)
		{
			return;
		}
		log.info("会话已丢失，开始重新登录");
		LoginRequest req = new LoginRequest();
		// Credentials come from the account stored at login. This request carries an MD5 digest of
		// the plain password and client type 1, not the DES form and client type that login uses,
		// and it sets no user type.
		req.setEnterID(String.valueOf(session.getAccount().getEntAccount()));
		req.setUserName(session.getAccount().getLoginName());
		req.setUserPwd(new MD5().getMD5ofStr(session.getAccount().getPwd()));
		req.setClientType(1);
		Account acc = session.getAccount();
		// The new Session keeps the same Account object, so the fields below update it in place.
		session = new Session();
		session.setAccount(acc);

		byte[] resbyte = this.httpClient.send(req, session);
		if (resbyte == null)
		{
			 log.error("重新登录返回结果为空");
			 // On this and every other failure, isLogin stays false while the heartbeat keeps
			 // running and handshakes again after its next 30-second wait.
			 return;
		}
		LoginResponse res = new LoginResponse();
		try
		{
			res.readObject(resbyte);
			if (res.getMessageStatus() == 0)
			{
				session.setSessionId(res.getSessionID());
				UserInfo userInfo = res.getUser();
				acc.setEID(String.valueOf(userInfo.getEntID()));
				acc.setSubID(String.valueOf(userInfo.getSubID()));
				acc.setSID(res.getSessionID());
				acc.setFN(userInfo.getFN());
				acc.setNickName(userInfo.getNickName());
				acc.setMSISDN(userInfo.getMsisdn());
				acc.setAlias(userInfo.getAlias());
				acc.setST(userInfo.getSystemDate());
				acc.setPMS(userInfo.getPMS());
				acc.setEPMS(userInfo.getEntPMS());
				acc.setENM(userInfo.getEntName());
				acc.setEntShortName(userInfo.getEntShortName());
				acc.setDistrict(userInfo.getDistrict());
				acc.setSubDayMaxFlow(userInfo.getSubDayMFlowLimit());
				acc.setTeamId(userInfo.getTmid());
				acc.setSubMonthMaxFlow(userInfo.getSubMonthMFlowLimit());
				// isLogin is set before registration so regServiceCode passes its check; a failed
				// registration clears the flag again but is only logged, and nothing is thrown to
				// the heartbeat.
				this.isLogin = true;
				if (this.serviceCode != null && !this.serviceCode.equalsIgnoreCase(""))
				{
					String ret = null;
					try
					{
						ret = this.regServiceCode(serviceCode);
					}
					catch (Exception e )
					{
						isLogin = false;
						log.error("用户登录成功，注册业务代码失败,"+e.getMessage());
					}
					if (ret == null || ret.equalsIgnoreCase(""))
					{
						isLogin = false;
						log.error("用户登录成功，注册业务代码失败");
					}
				}				
			}
			else
			{
				log.error("重新登录失败，详细原因："+res.getErrorDesc());
			}
		}
		catch (Exception e)
		{
			 log.error("重新登录失败，详细原因："+e.toString());
		}
		
	}
	
	/**
	 * 是否登录
	 * @return
	 */
	public boolean isLogin()
	{
		return this.isLogin;
	}

	/**
	 * Returns isRun, so true means the heartbeat loop is still meant to run.
	 */
	public boolean isExit() {
		return this.isRun;
	}

	
}
