package com.melbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melbevex.exception.LoginException;
import com.melbevex.exception.SendSMSException;
import com.melbevex.mobileopen.web.http.HttpManager;
import com.melbevex.qxt.message.LogoutRequest;
import com.melbevex.qxt.message.sm.MessageErrorList;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mbopserver.StandInTest;

import org.junit.Test;

public class SmsSenderTest extends StandInTest {

	/**
	 * Logs in as demo with the given password and service code; most tests pass "" as the service
	 * code.
	 */
	private SmsSender login(String pwd, String serviceCode) throws LoginException {
		SmsSender sender = new SmsSender();
		sender.login("127.0.0.1", 8101, "", 0, "", "", 30, "11111", "demo", pwd, true, serviceCode, 0);
		return sender;
	}

	@Test
	public void refusedWithoutLogin() throws Exception {
		try {
			login("111112", "");
			fail();
		} catch (LoginException e) {
			// MbopServer's status-1 refusal text comes back unchanged as the exception message.
			assertEquals("企业代码、用户名或密码错误", e.getMessage());
		}
		try {
			// A fresh SmsSender that never logged in must refuse with "用户未登录".
			new SmsSender().sendMsg("13000000000", "test", "", true);
			fail();
		} catch (SendSMSException e) {
			assertEquals("用户未登录", e.getErrorDesc());
		}
	}

	@Test
	public void handshakeLogsInAgainAfterTheSessionEnds() throws Exception {
		SmsSender sender = login("111111", "");
		// Reflection reads the private session, so the test can log it out behind the sender's
		// back; MbopServer then drops the session id.
		Field session = SmsSender.class.getDeclaredField("session");
		session.setAccessible(true);
		HttpManager.getInstance("127.0.0.1", 8101, "", 0, "", "", 5, 30, 30).send(new LogoutRequest(),
				(Session) session.get(sender));
		Thread.sleep(35000);
		// After 35 seconds the send must still succeed, which needs the sender to have logged in
		// again on its own.
		assertTrue(sender.sendMsg("13100000000", "重新登录", "", false).getRequestID() > 0);
		sender.close();
	}

	@Test
	public void logsInAgainAfterClose() throws Exception {
		SmsSender sender = login("111111", "");
		sender.close();
		// The same object logs in again after close, and the three-argument-shorter login returns
		// true.
		assertTrue(sender.login("127.0.0.1", 8101, "", 0, "", "", 30, "11111", "demo", "111111", true));
		assertTrue(sender.sendMsg("13100000000", "再次登录", "", false).getRequestID() > 0);
		sender.close();
	}

	@Test
	public void statusReportOfEachNumber() throws Exception {
		SmsSender sender = login("111111", "");
		// "123" fails MbopServer's 1\d{10} check, so one error is reported; the other two numbers
		// are recorded under the RequestID.
		MessageErrorList sent = sender.sendMsg("13100000000,123,13900000000", "状态", "", true);
		assertEquals(1, sent.getErrorCount());
		List l = sender.queryMessageStatus(sent.getRequestID());
		Map desc = new HashMap();
		for (int i = 0; i < l.size(); i++) {
			StatusReport s = (StatusReport) l.get(i);
			desc.put(s.getPhone(), s.getStatusDesc());
		}
		// One entry per number: "123" from the state-0 report, 13900000000 with code 2041, and
		// 13100000000 with DELIVRD.
		assertEquals(3, desc.size());
		assertEquals("已收到", desc.get("13100000000"));
		assertEquals("无效别名或号码", desc.get("123"));
		assertEquals("提交失败(手机号码在系统黑名单中)", desc.get("13900000000"));
		sender.close();
	}

	@Test
	public void deliverCountGrowsWithWhatIsReceived() throws Exception {
		SmsSender sender = login("111111", "");
		int before = sender.queryDeliverCount();
		sender.sendMsg("13000000000", "计数", "", false);
		// A send to 13000000000 adds exactly one entry to the account's inbox, so the count rises
		// by 1.
		assertEquals(before + 1, sender.queryDeliverCount());
		sender.close();
	}

	@Test
	public void loginRegistersTheServiceCode() throws Exception {
		SmsSender sender = login("111111", "123");
		// MbopServer returns its spNumber setting followed by the code, so "123" gives
		// "1065712345123".
		assertEquals("1065712345123", sender.regServiceCode("123"));
		sender.close();
		try {
			login("111111", "12a");
			fail();
		} catch (LoginException e) {
			// "12a" fails MbopServer's \d+ check; the login itself succeeded, but the sender
			// throws LoginException with a text that states both facts.
			assertEquals("用户登录成功，注册业务代码失败,业务代码不正确：12a", e.getMessage());
		}
	}
}
