/*
 * Drives an MOClient from MOConnectionFactory through login, submit, fetching delivered messages
 * and disconnect. It also checks that an unreachable port and a missing properties file are
 * reported as exceptions.
 */
package com.melbevex.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melbevex.exception.InitException;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Iterator;

import mbopserver.StandInTest;

import org.junit.Test;

public class MOClientTest extends StandInTest {

	@Test
	public void testCaseConnectsSendsReceivesAndDisconnects() throws Exception {
		MOClient client = MOConnectionFactory.getInstance("mobileopen.properties").getClient();
		client.Login();
		String content = "收信" + System.nanoTime();
		// The message arrives only if 13000000000 is the phone number of the logged-in account:
		// MbopServer puts each send into the inbox of every account whose phone number matches the
		// destination.
		assertTrue(client.advSubmitShortMsg("13000000000", content) > 0);
		boolean received = false;
		for (Iterator it = client.GetDeliverMsg().iterator(); it.hasNext();) {
			// |= keeps received true once any delivered message matches.
			received |= content.equals(((SMSList) it.next()).getMsg_content());
		}
		assertTrue(received);
		client.disconnect();
	}

	@Test
	public void connectionErrors() throws Exception {
		// The port is bound and then closed, so nothing listens on it and getClient must throw
		// IOException.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		try {
			MOConnectionFactory.getInstance("127.0.0.1", port, 0, "", "", "", 0, 11111, "demo", "1", "", "111111",
					"", "", 0, "1", "30000").getClient();
			fail();
		} catch (IOException e) {
		}
		try {
			MOConnectionFactory.getInstance("missing.properties");
			fail();
		} catch (InitException e) {
		}
	}
}
