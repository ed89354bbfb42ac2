package caldabex;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mbopserver.StandInTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 经由要求Basic认证的HTTP代理发送；HttpManager只用第一次的代理，所以单独一个测试类
 */
public class CoCaldaBexProxyTest extends StandInTest {

	/**
	 * 代理收到的请求，每条为命令字加空格加消息体
	 */
	private static final List forwarded = new ArrayList();

	/**
	 * 代理对此命令字应答502，不转发
	 */
	private static volatile String failing = null;

	/**
	 * The proxy demands exactly this value; it is built from the same user and password that send
	 * passes, "proxy" and "secret".
	 */
	private static final String authorization = "Basic " + Base64.getEncoder().encodeToString("proxy:secret".getBytes());

	private static int proxyPort;

	@BeforeClass
	public static void startProxy() throws IOException {
		// Port 0 lets the system pick a free port, which is read back into proxyPort once the
		// server has started.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// A request whose header is missing or differs gets 407 with no body (-1) and is
				// neither logged nor relayed.
				if (!authorization.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
					exchange.sendResponseHeaders(407, -1);
					exchange.close();
					return;
				}
				String pragma = exchange.getRequestHeaders().getFirst("Pragma");
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(exchange.getRequestBody(), body);
				// Tests read this list from their own thread, so both adding and reading lock on
				// it.
				synchronized (forwarded) {
					forwarded.add(pragma + " " + body.toString("GBK"));
				}
				// The failing command is logged before it is refused, so a test can still see that
				// it was tried.
				if (pragma.equals(failing)) {
					exchange.sendResponseHeaders(502, -1);
					exchange.close();
					return;
				}
				// Relays to the fixed gateway port 8101, the same port the other tests in this
				// project use.
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8101/").openConnection();
				c.setDoOutput(true);
				c.setRequestProperty("Pragma", pragma);
				body.writeTo(c.getOutputStream());
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				copy(c.getInputStream(), answer);
				// The gateway's reply is buffered in full first, because sendResponseHeaders needs
				// the byte count before the body is written.
				exchange.sendResponseHeaders(c.getResponseCode(), answer.size());
				answer.writeTo(exchange.getResponseBody());
				exchange.close();
			}
		});
		proxy.start();
		proxyPort = proxy.getAddress().getPort();
	}

	/**
	 * Sends one message to 13000000000 through the proxy as demo/111111; querenuid is the only
	 * argument the tests vary.
	 */
	private String send(CoCaldaBex bex, String querenuid) {
		return bex.CaldaBex("127.0.0.1", "127.0.0.1", proxyPort, "proxy", "secret", "demo", "111111", "13000000000",
				"代理", "", querenuid, "0", "0", "0");
	}

	/**
	 * 代理收到的该命令字的最后一条请求，没有时为空串
	 */
	private static String last(String command) {
		// The scan runs from the end so the newest request wins; the trailing space keeps "Login"
		// from matching a longer command name.
		synchronized (forwarded) {
			for (int i = forwarded.size() - 1; i >= 0; i--) {
				if (((String) forwarded.get(i)).startsWith(command + " ")) {
					return (String) forwarded.get(i);
				}
			}
		}
		return "";
	}

	@Test
	public void sendsThroughAnAuthenticatingProxy() throws Exception {
		String ret = send(new CoCaldaBex(), "0");
		assertTrue(ret, ret.contains("<RstMsg>发送成功</RstMsg>"));
		assertTrue(forwarded.toString(), last("Login").length() > 0);
		// querenuid "0" is expected to reach the gateway as <Hs>0</Hs> in the NormalMessageSend
		// body.
		assertTrue(last("NormalMessageSend"), last("NormalMessageSend").contains("<Hs>0</Hs>"));
	}

	@Test(timeout = 20000)
	public void gatewayErrorsReleaseTheConnection() throws Exception {
		// Every Login gets 502, so all three sends must report the busy or network error; the
		// finally block clears failing even if an assertion fails. The fourth send must then
		// succeed, and the 20-second limit fails the test if any send blocks instead.
		failing = "Login";
		try {
			for (int i = 0; i < 3; i++) {
				String ret = send(new CoCaldaBex(), "1");
				assertTrue(ret, ret.contains("<RstMsg>系统忙或网络连接错误</RstMsg>"));
			}
		} finally {
			failing = null;
		}
		String ret = send(new CoCaldaBex(), "1");
		assertTrue(ret, ret.contains("<RstMsg>发送成功</RstMsg>"));
	}

	@Test
	public void failedHandshakeLogsInAgain() throws Exception {
		CoCaldaBex bex = new CoCaldaBex();
		send(bex, "1");
		// After one successful login, every handshake is refused for 35 seconds; afterwards at
		// least one ShakeHand must have been seen and the sender must still be logged in.
		failing = "ShakeHand";
		try {
			Thread.sleep(35000);
		} finally {
			failing = null;
		}
		assertTrue(forwarded.toString(), last("ShakeHand").length() > 0);
		assertTrue(bex.sender.isLogin());
	}

	/**
	 * Copies until end of stream and closes both streams, so the source must be fully drained
	 * before the caller uses the result.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		for (int n = in.read(buf); n != -1; n = in.read(buf)) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
	}
}
