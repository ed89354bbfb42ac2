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
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import mbopserver.StandInTest;

import org.junit.Test;

/**
 * 经由要求Basic认证的HTTP代理发送；HttpManager只用第一次的代理，所以单独一个测试类
 */
public class CoCaldaBexProxyTest extends StandInTest {

	/**
	 * 代理转发过的命令字
	 */
	private final List forwarded = new ArrayList();

	private final String authorization = "Basic " + Base64.getEncoder().encodeToString("proxy:secret".getBytes());

	@Test
	public void sendsThroughAnAuthenticatingProxy() throws Exception {
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (!authorization.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
					exchange.sendResponseHeaders(407, -1);
					exchange.close();
					return;
				}
				String pragma = exchange.getRequestHeaders().getFirst("Pragma");
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8101/").openConnection();
				c.setDoOutput(true);
				c.setRequestProperty("Pragma", pragma);
				copy(exchange.getRequestBody(), c.getOutputStream());
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				copy(c.getInputStream(), answer);
				forwarded.add(pragma);
				exchange.sendResponseHeaders(c.getResponseCode(), answer.size());
				answer.writeTo(exchange.getResponseBody());
				exchange.close();
			}
		});
		proxy.start();
		String ret = new CoCaldaBex().CaldaBex("127.0.0.1", "127.0.0.1", proxy.getAddress().getPort(), "proxy",
				"secret", "demo", "111111", "13000000000", "代理", "", "0", "0", "0", "0");
		proxy.stop(0);
		assertTrue(ret, ret.contains("<RstMsg>发送成功</RstMsg>"));
		assertTrue(forwarded.toString(), forwarded.containsAll(Arrays.asList("Login", "NormalMessageSend")));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		for (int n = in.read(buf); n != -1; n = in.read(buf)) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
	}
}
