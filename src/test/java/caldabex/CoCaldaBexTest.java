/*
 * Tests CoCaldaBex against the gateway started by StandInTest: sending through the full argument
 * list, the ten-argument form with a chosen properties file, and querying history.
 */
package caldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import mbopserver.StandInTest;

import org.junit.Test;

public class CoCaldaBexTest extends StandInTest {

	/**
	 * 解析不了的地址：请求只能经由mobileopen.properties的host到达替身
	 */
	private static final String GATEWAY = "gateway.invalid";

	/**
	 * No proxy is used (empty host, port 0), and the account is demo/111111.
	 */
	private String send(CoCaldaBex bex, String destNo, String content, String querenuid) {
		return bex.CaldaBex(GATEWAY, "", 0, "", "", "demo", "111111", destNo, content, "", querenuid, "0", "0", "0");
	}

	@Test
	public void apitestWindowSends() {
		CoCaldaBex bex = new CoCaldaBex();
		String ret = send(bex, "13000000000;13100000000", "你好", "0");
		// Two numbers separated by a semicolon give MaxSendCount 2.
		assertTrue(ret, ret.contains("<RstMsg>发送成功</RstMsg><ResultCode>0</ResultCode><MaxSendCount>2</MaxSendCount>"));
		// The letter at the end makes the number invalid, which is reported in the return value.
		assertTrue(send(bex, "1300000000a", "你好", "0").contains("<RstMsg>手机号码不合法</RstMsg>"));
		// Only "0" and "1" are exercised elsewhere; "2" must be rejected as a bad status-report
		// flag.
		assertTrue(send(bex, "13000000000", "你好", "2").contains("<RstMsg>是否需要状态报告参数不正确</RstMsg>"));
	}

	@Test
	public void tenArgumentSend() {
		String ret = new CoCaldaBex("mobileopen.properties").CaldaBex(GATEWAY, "", 0, "", "", "demo", "111111",
				"13000000000", "test", "");
		assertTrue(ret, ret.contains("<RstMsg>发送成功</RstMsg>"));
		// A properties file that does not exist is reported in the returned text, not thrown.
		ret = new CoCaldaBex("missing.properties").CaldaBex(GATEWAY, "", 0, "", "", "demo", "111111",
				"13000000000", "test", "");
		assertTrue(ret, ret.contains("<RstMsg>配置文件加载错误，请检查配置文件是否在程序目录中</RstMsg>"));
	}

	@Test
	public void queryHistoryListsWhatWasSent() {
		CoCaldaBex bex = new CoCaldaBex();
		// nanoTime makes the content unique, so the history match can only come from this test's
		// send.
		String content = "历史" + System.nanoTime();
		send(bex, "13100000000", content, "0");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String ret = bex.Queryhistory(GATEWAY, "", 0, "", "", "demo", "111111", "13100000000", "1", today, today);
		assertTrue(ret, ret.contains("<smobileno>13100000000</smobileno><scontent>" + content + "</scontent>"));
		// The wrong password 111112 returns the bare error text rather than XML.
		assertEquals("企业代码、用户名或密码错误", new CoCaldaBex().Queryhistory(GATEWAY, "", 0, "", "", "demo", "111112",
				"", "1", today, today));
	}
}
