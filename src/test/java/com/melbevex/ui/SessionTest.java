/*
 * Checks Session.getNodeValue against a real QueryWebDeliverCount response and against replies
 * that lack the element. Also checks that getNextSequence hands out distinct values to concurrent
 * threads.
 */
package com.melbevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbevex.mobileopen.web.http.HttpManager;
import com.melbevex.qxt.message.LoginRequest;
import com.melbevex.qxt.message.LoginResponse;
import com.melbevex.qxt.message.sm.QueryWebDeliverCountRequest;
import com.melbevex.qxt.message.sm.QueryWebDeliverCountResponse;

import java.util.HashSet;
import java.util.Set;

import mbopserver.StandInTest;
import net.i314.util.MD5;

import org.junit.Test;

public class SessionTest extends StandInTest {

	@Test
	public void getNodeValueReadsNum() throws Exception {
		SmsSender sender = new SmsSender();
		// The message is sent to the account's own number first, so the deliver count read below
		// is above zero.
		sender.login("127.0.0.1", 8101, "", 0, "", "", 30, "11111", "demo", "111111", true);
		sender.sendMsg("13000000000", "节点", "", false);
		sender.close();
		Session session = new Session();
		// Logs in directly through HttpManager, so the session id goes into a plain Session that
		// the test controls.
		HttpManager http = HttpManager.getInstance("127.0.0.1", 8101, "", 0, "", "", 5, 30, 30);
		LoginRequest login = new LoginRequest();
		login.setEnterID("11111");
		login.setUserName("demo");
		// With client type 1, the password goes as its MD5 hex; MbopServer compares that ignoring
		// case.
		login.setUserPwd(new MD5().getMD5ofStr("111111"));
		login.setClientType(1);
		LoginResponse logged = new LoginResponse();
		logged.readObject(http.send(login, session));
		session.setSessionId(logged.getSessionID());
		byte[] bytes = http.send(new QueryWebDeliverCountRequest(), session);
		QueryWebDeliverCountResponse count = new QueryWebDeliverCountResponse();
		count.readObject(bytes);
		assertTrue(count.getNum() > 0);
		// getNodeValue must read the same Num value that QueryWebDeliverCountResponse parses.
		assertEquals(count.getNum(), session.getNodeValue(bytes, "Num"));
		// A missing element, a reply without SCT and a non-MBOP document must all give 0.
		assertEquals(0, session.getNodeValue(bytes, "Missing"));
		assertEquals(0, session.getNodeValue("<MBOP><Status>4</Status></MBOP>".getBytes(), "Num"));
		assertEquals(0, session.getNodeValue("<html/>".getBytes(), "Num"));
	}

	@Test
	public void sequenceNumbersDifferAcrossThreads() throws Exception {
		final Session session = new Session();
		// 每轮60000个，不到一个序列号周期，所以同一轮里不该重复
		for (int round = 0; round < 50; round++) {
			// 4 threads × 15000 calls = 60000 values per round, and a HashSet counts the distinct
			// ones, so a single duplicate makes the size less than 60000; 50 rounds give races
			// more chances to show.
			final int[][] got = new int[4][15000];
			Thread[] threads = new Thread[got.length];
			for (int i = 0; i < threads.length; i++) {
				final int[] mine = got[i];
				threads[i] = new Thread() {
					public void run() {
						for (int j = 0; j < mine.length; j++) {
							mine[j] = session.getNextSequence();
						}
					}
				};
				threads[i].start();
			}
			Set seen = new HashSet();
			for (int i = 0; i < threads.length; i++) {
				// join comes before reading the thread's array, so its writes are visible here.
				threads[i].join();
				for (int j = 0; j < got[i].length; j++) {
					seen.add(new Integer(got[i][j]));
				}
			}
			assertEquals(60000, seen.size());
		}
	}
}
