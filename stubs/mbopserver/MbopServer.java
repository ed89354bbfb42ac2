/*
 * 替身(stand-in)：代替这里无法获得的MBOP短信网关，供本机试用和测试。
 * 按 ../shared/mbop-protocol.md 应答客户端，状态只保存在内存中；设置见同目录的 mbopserver.properties。
 */
package mbopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class MbopServer implements HttpHandler {

	/**
	 * 设置文件，相对于工作目录
	 */
	private static final String SETTINGS = "stubs/mbopserver/mbopserver.properties";

	private static final String[] USER = {"EntID", "SubID", "FN", "NickName", "Msisdn", "Alias", "SystemDate",
			"PMS", "EntPMS", "EntName", "EntShortName", "District", "SubDayMFlowLimit", "Tmid", "SubMonthMFlowLimit"};

	private static final String[] SHORT_MSG = {"RequestID", "SendTime", "DestAddr", "Content"};

	private static final String[] DELIVER = {"MsgID", "DestID", "MsgFmt", "SrcTerminalID", "MsgContent"};

	private static final String[] REPORT = {"State", "Numbers", "Codes"};

	private Properties settings = new Properties();

	/**
	 * 会话ID -> 帐号(企业代码.用户名)
	 */
	private Map sessions = new HashMap();

	/**
	 * 已发送的记录，每条String[]{会话ID, RequestID, SendTime, DestAddr, Content}
	 */
	private List records = new ArrayList();

	/**
	 * RequestID -> 该次发送的无效号码，逗号分隔
	 */
	private Map invalidNumbers = new HashMap();

	/**
	 * 帐号 -> 收到的短消息，每条String[]{MsgID, DestID, MsgFmt, SrcTerminalID, MsgContent}
	 */
	private Map inbox = new HashMap();

	/**
	 * 帐号 -> 已取走的短消息数
	 */
	private Map fetched = new HashMap();

	/**
	 * 最近分配的RequestID或MsgID
	 */
	private long lastId = 0;

	public static void main(String[] args) throws IOException {
		MbopServer server = new MbopServer();
		FileInputStream in = new FileInputStream(SETTINGS);
		server.settings.load(in);
		in.close();
		int port = Integer.parseInt(server.settings.getProperty("port"));
		HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", server);
		http.start();
		System.out.println("MBOP网关替身已启动，端口：" + port);
	}

	/**
	 * 按Pragma头分派请求，能解析的请求总是以HTTP 200应答一条响应消息
	 */
	public void handle(HttpExchange exchange) throws IOException {
		Element req;
		try {
			req = new SAXReader().read(exchange.getRequestBody()).getRootElement();
		} catch (DocumentException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		String command = StringUtils.defaultString(exchange.getRequestHeaders().getFirst("Pragma"));
		Document doc = DocumentHelper.createDocument();
		Element res = doc.addElement("MBOP");
		res.addElement("CommandID").setText(command);
		res.addElement("Sequence").setText(text(req, "Sequence"));
		Element sessionID = res.addElement("SessionID");
		sessionID.setText(text(req, "SessionID"));
		Element status = res.addElement("Status");
		Element sct = DocumentHelper.createElement("SCT");
		try {
			execute(command, req, sessionID, sct);
			status.setText("0");
		} catch (Exception e) {
			status.setText(e instanceof Refused ? String.valueOf(((Refused) e).status) : "3");
			res.addElement("ErrorDesc").setText(e instanceof Refused ? e.getMessage() : "请求不正确：" + e);
			sct.clearContent();
		}
		res.add(sct);
		OutputFormat format = new OutputFormat();
		format.setEncoding("GBK");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLWriter writer = new XMLWriter(out, format);
		writer.write(doc);
		writer.close();
		exchange.sendResponseHeaders(200, out.size());
		exchange.getResponseBody().write(out.toByteArray());
		exchange.close();
	}

	private void execute(String command, Element req, Element sessionID, Element sct) throws Exception {
		String session = text(req, "SessionID");
		if (!md5(session + text(req, "Sequence") + "ipi_mbop").equalsIgnoreCase(text(req, "APad"))) {
			throw new Refused(2, "APad校验失败");
		}
		Element body = req.element("SCT");
		if (command.equals("Login")) {
			sessionID.setText(login(body, sct));
			return;
		}
		String account = (String) sessions.get(session);
		if (account == null) {
			throw new Refused(4, "会话不存在或已结束");
		}
		if (command.equals("ShakeHand")) {
			return;
		} else if (command.equals("Logout")) {
			sessions.remove(session);
		} else if (command.equals("RegServiceCode")) {
			String code = field(body, "ServiceCode");
			if (!code.matches("\\d+")) {
				throw new Refused(3, "业务代码不正确：" + code);
			}
			sct.addElement("SrcAddr").setText(settings.getProperty("spNumber") + code);
		} else if (command.equals("NormalMessageSend")) {
			send(session, account, body == null ? null : body.element("SM"), sct);
		} else if (command.equals("QuerySM")) {
			query(session, body, sct.addElement("Pages"));
		} else if (command.equals("GetWebHistoryDetail")) {
			List l = recordsOf(session, field(body, "MessageID"));
			for (int i = 0; i < l.size(); i++) {
				addShortMsg(sct, (String[]) l.get(i));
			}
		} else if (command.equals("CheckMessageStatus")) {
			report(session, field(body, "RequestID"), sct);
		} else if (command.equals("QueryWebDeliverCount")) {
			sct.addElement("Num").setText(String.valueOf(inboxOf(account).size()));
		} else if (command.equals("CheckDeliverMessage")) {
			List l = inboxOf(account);
			Integer done = (Integer) fetched.get(account);
			for (int i = done == null ? 0 : done.intValue(); i < l.size(); i++) {
				add(sct, "Deliver", DELIVER, (String[]) l.get(i));
			}
			fetched.put(account, Integer.valueOf(l.size()));
		} else {
			throw new Refused(3, "未知的命令：" + command);
		}
	}

	/**
	 * 核对企业代码、用户名和密码，开一个会话
	 * @return 新的会话ID
	 */
	private String login(Element body, Element sct) throws Exception {
		String enterId = field(body, "EnterID");
		String user = field(body, "UserName");
		String value = settings.getProperty("account." + enterId + "." + user);
		if (value == null || !password(body, value.split(",")[0])) {
			throw new Refused(1, "企业代码、用户名或密码错误");
		}
		String[] a = value.split(",");
		String id = UUID.randomUUID().toString();
		sessions.put(id, enterId + "." + user);
		add(sct, "User", USER, new String[] {enterId, a[1], "", user, a[2], "", now(), a[3], a[3], "", "", "",
				"0", "0", "0"});
		return id;
	}

	/**
	 * ClientType为8时UserPwd是Base64(4字节长度+DES密文)，否则是密码的MD5
	 */
	private static boolean password(Element body, String pwd) throws Exception {
		String userPwd = field(body, "UserPwd");
		if (!field(body, "ClientType").equals("8")) {
			return md5(pwd).equalsIgnoreCase(userPwd);
		}
		try {
			byte[] raw = Base64.getDecoder().decode(userPwd);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("changeme".getBytes())));
			byte[] plain = cipher.doFinal(raw, 4, raw.length - 4);
			return new String(plain, 0, ByteBuffer.wrap(raw).getInt()).equals(pwd);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 发送：无效号码各报一个错误，有效号码记在新的RequestID下，发给帐号手机的进其收件箱
	 */
	private void send(String session, String account, Element sm, Element sct) throws Exception {
		String[] numbers = StringUtils.split(field(sm, "Dg"), ",");
		if (numbers.length == 0) {
			throw new Refused(3, "没有目标号码");
		}
		String id = String.valueOf(++lastId);
		String st = field(sm, "St");
		String sendTime = st.length() > 0 ? st : now();
		String content = field(sm, "Ct");
		Element smr = sct.addElement("Smr");
		smr.addElement("RequestID").setText(id);
		List invalid = new ArrayList();
		for (int i = 0; i < numbers.length; i++) {
			String n = numbers[i].trim();
			if (!n.matches("1\\d{10}")) {
				invalid.add(n);
				add(smr, "Error", new String[] {"ErrorID", "ErrorDes"}, new String[] {"2058", "号码不合法：" + n});
				continue;
			}
			records.add(new String[] {session, id, sendTime, n, content});
			for (Iterator it = settings.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				if (key.startsWith("account.") && settings.getProperty(key).split(",")[2].equals(n)) {
					inboxOf(key.substring(8)).add(new String[] {String.valueOf(++lastId), n, "15",
							settings.getProperty("account." + account).split(",")[2], content});
				}
			}
		}
		invalidNumbers.put(id, StringUtils.join(invalid.iterator(), ","));
	}

	/**
	 * 本会话的记录，新的在前，按号码和起止时间过滤后取一页
	 */
	private void query(String session, Element body, Element pages) throws Exception {
		int page = Integer.parseInt(field(body, "CurPage"));
		int size = Integer.parseInt(field(body, "PageSize"));
		String dest = field(body, "DestAddr");
		String start = field(body, "StartTime");
		String end = field(body, "EndTime");
		List found = new ArrayList();
		for (int i = records.size() - 1; i >= 0; i--) {
			String[] r = (String[]) records.get(i);
			if (r[0].equals(session) && (dest.length() == 0 || dest.equals(r[3]))
					&& (start.length() == 0 || r[2].compareTo(start) >= 0)
					&& (end.length() == 0 || r[2].compareTo(end) <= 0)) {
				found.add(r);
			}
		}
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			addShortMsg(pages, (String[]) found.get(i));
		}
	}

	/**
	 * 状态报告：State 0为无效号码，1为黑名单号码(2041)，2为其余号码(DELIVRD)
	 */
	private void report(String session, String requestID, Element sct) throws Exception {
		List l = recordsOf(session, requestID);
		List blacklist = Arrays.asList(StringUtils.split(settings.getProperty("blacklist", ""), ","));
		String[][] reports = {{"1", "", ""}, {"2", "", ""}};
		for (int i = 0; i < l.size(); i++) {
			String n = ((String[]) l.get(i))[3];
			String[] r = reports[blacklist.contains(n) ? 0 : 1];
			String sep = r[1].length() > 0 ? "," : "";
			r[1] += sep + n;
			r[2] += sep + (r == reports[0] ? "2041" : "DELIVRD");
		}
		add(sct, "Report", REPORT, new String[] {"0", (String) invalidNumbers.get(requestID), ""});
		for (int i = 0; i < reports.length; i++) {
			if (reports[i][1].length() > 0) {
				add(sct, "Report", REPORT, reports[i]);
			}
		}
	}

	/**
	 * 本会话某个RequestID的记录，没有时拒绝
	 */
	private List recordsOf(String session, String requestID) throws Refused {
		List l = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			String[] r = (String[]) records.get(i);
			if (r[0].equals(session) && r[1].equals(requestID)) {
				l.add(r);
			}
		}
		if (l.isEmpty()) {
			throw new Refused(3, "没有该消息：" + requestID);
		}
		return l;
	}

	private List inboxOf(String account) {
		List l = (List) inbox.get(account);
		if (l == null) {
			l = new ArrayList();
			inbox.put(account, l);
		}
		return l;
	}

	private static void addShortMsg(Element parent, String[] r) {
		add(parent, "ShortMsg", SHORT_MSG, new String[] {r[1], r[2], r[3], r[4]});
	}

	private static void add(Element parent, String name, String[] names, String[] values) {
		Element e = parent.addElement(name);
		for (int i = 0; i < names.length; i++) {
			e.addElement(names[i]).setText(values[i]);
		}
	}

	/**
	 * 必须有的字段
	 */
	private static String field(Element e, String name) throws Refused {
		String value = e == null ? null : e.elementText(name);
		if (value == null) {
			throw new Refused(3, "缺少字段：" + name);
		}
		return value;
	}

	private static String text(Element e, String name) {
		return StringUtils.defaultString(e.elementText(name));
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 拒绝请求，带响应状态
	 */
	private static class Refused extends Exception {
		int status;

		Refused(int status, String desc) {
			super(desc);
			this.status = status;
		}
	}
}
