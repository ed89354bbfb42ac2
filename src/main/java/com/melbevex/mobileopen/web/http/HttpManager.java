/*
 * Sends serialized messages to one configured server as HTTP POST requests and returns the raw
 * response bytes. getInstance builds a single shared manager with a pooled connection manager,
 * connection and read timeouts, and optional proxy settings. send lets the session fill in the
 * message header, serializes the message, posts it with the command ID as a header, and reads the
 * whole body into a byte array. It returns null on a non-200 status or any exception, and always
 * releases the connection afterwards. setPass builds the Basic proxy credential that send adds
 * when a proxy user is set.
 */
package com.melbevex.mobileopen.web.http;

import com.melbevex.mbop.message.MbopBaseMessage;
import com.melbevex.ui.Session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Base64;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpManager {

	private static HttpManager instance = null;

	private static Object obj = new Object();

	/**
	 * 服务器端IP
	 */
	private String host = null;

	/**
	 * 端口
	 */
	private int port = 80;

	/**
	 * 代理服务器IP
	 */
	private String proxyHost = null;

	/**
	 * 代理端口
	 */
	private int proxyPort = 0;

	/**
	 * 代理用户
	 */
	private String proxyUser = null;

	/**
	 * 代理用户的密码
	 */
	private String proxyPwd = "";

	/**
	 * 定义客户端连接
	 */
	private HttpClient httpClient = new HttpClient();

	/**
	 * 日志
	 */
	private Log log = LogFactory.getLog(getClass().getName());

	/**
	 * 获得一个实例
	 * 
	 * @return 返回本对象
	 */
	public static HttpManager getInstance(String serverIp, int port,
			String proxyHost, int proxyPort, String proxyUser, 
			String proxyPwd,int maxConnectNum,int connectTimeOut
			,int timeout) {
		/**
		 * 
		 * 如果还没有实例，那么产生一个新的实例，如果当前请求已经产生了一个内部的实例，那么将其返回
		 * 
		 */
		synchronized (obj) {
			// The whole check and creation run under the lock on obj, so two threads calling
			// together still create only one manager.
			if (instance == null) {
				instance = new HttpManager(serverIp, port, proxyHost,
						proxyPort, proxyUser, proxyPwd,maxConnectNum,connectTimeOut,timeout);
			}
		}
		// Once an instance exists, later calls get it back unchanged and their arguments are
		// ignored, so only the first caller's host, proxy and timeout settings take effect.
		return instance;
	}

	/**
	 * 
	 * 私有构造函数
	 * 
	 * @param serverIp
	 *            服务器的IP
	 * @param port
	 *            服务器端的端口
	 * @param proxy
	 *            代理服务器的IP
	 * @param proxyPort
	 *            代理服务器的端口
	 * @param proxyUser
	 *            代理服务器的用户
	 * @param proxyPwd
	 *            代理用户的密码
	 */
	private HttpManager(String serverIp, int port, String proxy,
			int proxyPort, String proxyUser, String proxyPwd,int maxConnectNum
			,int connectTimeOut,int timeout) {

		// 服务器的IP
		this.host = serverIp;
		
		//服务器的端口
		this.port = port;

		// 代理服务器的IP
		this.proxyHost = proxy;

		// 代理服务器的端口
		this.proxyPort = proxyPort;

		// 代理用户
		this.proxyUser = proxyUser;

		// 代理用户的密码
		if (proxyPwd != null) {
			// A null password keeps the default empty string, so setPass encodes "user:" rather
			// than "user:null".
			this.proxyPwd = proxyPwd;
		}

		 // The multithreaded manager lets the shared client pool connections; the pool size covers
		 // HTTP and HTTPS together.
		 MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		 connectionManager.setMaxTotalConnections(maxConnectNum);
		 //设置最大的连接数，是Http、Https协议的总和
         connectionManager.getParams().setConnectionTimeout(connectTimeOut*1000);
         //设置连接超时的毫秒数
         httpClient.setTimeout(timeout*1000);
         //设置读取超时的毫秒数
         //  设置连接管理器
         httpClient.setHttpConnectionManager(connectionManager);  		 
	}
	
	 /**
     * 发送消息
     * 
     * @param request
     *            需要发送的消息
     * @param session
     *            用于设置消息头的会话
     * @return 响应的字节数组，失败时返回null
     */
    public synchronized byte[] send(MbopBaseMessage request,Session session) {
            // 设置发送消息的头
            session.setMessageHead(request);
            // Starts as null so the finally block can tell whether a request object was created
            // before a failure.
            PostMethod method = null;
            try {
               // Serialized only after setMessageHead above, so the header the session sets is
               // part of the bytes that get sent.
               byte[] bytesXml = request.writeObject();
              
                    // 建立Post 发出消息
                    String httpUrl = null;
                    // 连接的URL
                    httpUrl = new StringBuffer().append("http://").append(host)
                                    .append(":").append(port).toString();
                    // The URL has only scheme, host and port, so every message goes to the server
                    // root path.
                    method= new PostMethod(httpUrl);
                    RequestEntity stream = new ByteArrayRequestEntity(bytesXml);
                    method.setRequestEntity(stream);
                    method.addRequestHeader("Pragma", request.getCommandID());
                    
                    /**
                     * 设置usernamePassword的值,格式为：UserName:Password
                     * 其中，UserName为访问所用到的连接用户（user），而Password为此用户登陆的密码（password）。
                     */
                    if (proxyHost != null && !proxyHost.equalsIgnoreCase("")) {                                                                               
                        // The proxy is set on the shared client, so it stays in effect for every
                        // later request through this manager.
                        httpClient.getHostConfiguration().setProxy(proxyHost, proxyPort);
                        if (proxyUser != null && !proxyUser.equalsIgnoreCase("")) {                        	
                            // 在HTTP 头中添加用户名和密码                           
                            method.addRequestHeader("Proxy-Authorization","Basic " + setPass());
                        }
                    }
                                      
                    // 实际发送HttpPost 请求                 
                    int statusCode = httpClient.executeMethod(method);
                                       
                    // 连接错误，系统将此消息输出到日志中
                    if (statusCode != HttpStatus.SC_OK) {
                            // Any status other than 200, including redirects, counts as a failure
                            // and gives the caller null.
                            System.out.println("发送消息"+request.toString()+"时响应失败,值:"+statusCode);
                            log.error("发送消息"+request.toString()+"时响应失败,值:"+statusCode);                            
                            return null;
                    }
                    // 取得回应消息
                    InputStream in = method.getResponseBodyAsStream();
                                       
                    // 创建用于存储XML串的数组
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Reads the body in 4096-byte chunks until read returns -1; for example a
                    // 10000-byte body takes reads of 4096, 4096 and 1808 bytes.
                    byte[] buf = new byte[4096];
                    int n = in.read(buf);
                    while (n != -1) {
                            bytes.write(buf, 0, n);
                            n = in.read(buf);
                    }
                    // Closes the response stream once the whole body has been copied.
                    in.close();
                    return bytes.toByteArray();
        } catch (Exception e) {
                // Any failure while serializing, connecting or reading is logged here and the
                // method falls through to return null.
                e.printStackTrace();
                log.error(e.getMessage());
        } finally {
                // 无论响应如何都归还连接，否则连接池用尽后发送会一直等待
                if (method != null) {
                        method.releaseConnection();
                }
        }
        // Reached only after an exception, since both the success path and the non-200 path return
        // inside the try.
        return null;
}
	 /**
     * 将用户名和密码进行必要的处理，使其生成需要的格式
     * 
     * @return 处理好的字符串
     */
    public String setPass() {
            // 将用户名和密码进行Base64编码
            
            // Base64 of "user:password" in the platform default charset, for example user "a" and
            // password "b" give "a:b", which encodes to "YTpi".
            String authParam = new String(Base64.getEncoder().encode(new StringBuffer()
                            .append(proxyUser).append(":").append(proxyPwd)
                            .toString().getBytes()));
            return authParam;
    }
}
