/*
 * Validates and stores connection settings, either from arguments or from a properties file, then
 * hands itself to each MOClient it creates, which reads the package-private fields directly. The
 * file variant maps its values onto the argument variant, so both share the protocol and timeout
 * checks.
 */
package com.melbevex.ui;

import com.melbevex.exception.InitException;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

/**
 * 连接工厂：保存连接参数，为每个连接创建一个MOClient。
 * 只支持HTTP协议，spNumber、moHost和moPort在HTTP方式下不用。
 */
public class MOConnectionFactory {

	String host;
	int port;
	int enterType;
	String proxyHost;
	String proxyUser;
	String proxyPwd;
	int proxyPort;
	int enterId;
	String user;
	String serviceCode;
	String password;
	boolean needReport;
	/**
	 * 超时时间，毫秒
	 */
	int timeOut;

	/**
	 * 由参数创建连接工厂
	 * @param protocol 协议，"1"为HTTP
	 * @param needReport 是否需要状态报告，"1"或"0"
	 * @param timeOut 超时时间，毫秒
	 * @throws InitException 协议不支持或超时时间不是数字
	 */
	public static MOConnectionFactory getInstance(String host, int port, int enterType, String proxyHost,
			String proxyUser, String proxyPwd, int proxyPort, int enterId, String user, String protocol,
			String serviceCode, String password, String spNumber, String moHost, int moPort,
			String needReport, String timeOut) throws InitException {
		// Only protocol "1" passes. The check runs before the timeout is parsed, so an unsupported
		// protocol is reported even when the timeout is also bad.
		if (!"1".equals(protocol)) {
			throw new InitException("不支持的协议：" + protocol);
		}
		MOConnectionFactory f = new MOConnectionFactory();
		try {
			f.timeOut = Integer.parseInt(timeOut);
		} catch (NumberFormatException e) {
			throw new InitException("超时时间不正确：" + timeOut);
		}
		f.host = host;
		f.port = port;
		f.enterType = enterType;
		f.proxyHost = proxyHost;
		f.proxyUser = proxyUser;
		f.proxyPwd = proxyPwd;
		f.proxyPort = proxyPort;
		f.enterId = enterId;
		f.user = user;
		f.serviceCode = serviceCode;
		f.password = password;
		// Only the exact string "1" enables reports; "0", "true" or null all give false.
		f.needReport = "1".equals(needReport);
		return f;
	}

	/**
	 * 由配置文件(如mobileopen.properties)创建连接工厂
	 * @param file 配置文件
	 * @throws InitException 文件读不出或数字不正确
	 */
	public static MOConnectionFactory getInstance(String file) throws InitException {
		Properties props = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			props.load(in);
			in.close();
			// A protocol value of http in any letter case becomes "1"; anything else, including a
			// missing key, becomes "0" and is rejected. enterType and proxyPort default to 0,
			// while a missing port or enterId reaches parseInt as null and ends in the
			// NumberFormatException branch.
			return getInstance(props.getProperty("host"), Integer.parseInt(props.getProperty("port")),
					Integer.parseInt(props.getProperty("enterType", "0")), props.getProperty("proxyHost"),
					props.getProperty("proxyUser"), props.getProperty("proxyPwd"),
					Integer.parseInt(props.getProperty("proxyPort", "0")),
					Integer.parseInt(props.getProperty("enterId")), props.getProperty("user"),
					"http".equalsIgnoreCase(props.getProperty("protocol")) ? "1" : "0",
					props.getProperty("serviceCode"), props.getProperty("password"), null, null, 0,
					props.getProperty("needReport"), props.getProperty("timeOut"));
		} catch (IOException e) {
			throw new InitException("配置文件读取失败：" + e.getMessage());
		} catch (NumberFormatException e) {
			throw new InitException("配置文件中的数字不正确：" + e.getMessage());
		}
	}

	/**
	 * 试连服务器后创建一个客户端
	 * @return MOClient
	 * @throws IOException 服务器连不上
	 */
	public MOClient getClient() throws IOException {
		// Opens and closes a socket to host and port as a reachability check; if that fails, the
		// IOException propagates and no client is built.
		new Socket(host, port).close();
		return new MOClient(new SmsSender(), this);
	}
}
