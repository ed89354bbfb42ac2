/*
 * Checks that HttpManager.send returns null when the TCP connection to the gateway never
 * completes.
 */
package com.melbevex.mobileopen.web.http;

import static org.junit.Assert.assertNull;

import com.melbevex.qxt.message.LogoutRequest;
import com.melbevex.ui.Session;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

/**
 * HttpManager只用第一次的地址，所以单独一个测试类
 */
public class HttpManagerTest {

	@Test(timeout = 15000)
	public void connectGivesUpAfterTheConnectTimeout() throws Exception {
		// 不接受连接且队列已满的端口：再来的连接请求得不到应答
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			// Connects until one attempt times out after 500 ms, which means the backlog of 1 is
			// full; ten tries bound the loop.
			for (int i = 0; i < 10; i++) {
				new Socket().connect(server.getLocalSocketAddress(), 500);
			}
		} catch (SocketTimeoutException e) {
		}
		// The 15-second test limit fails the test if send waits far longer instead of giving up.
		HttpManager http = HttpManager.getInstance("127.0.0.1", server.getLocalPort(), "", 0, "", "", 5, 2, 30);
		assertNull(http.send(new LogoutRequest(), new Session()));
		server.close();
	}
}
