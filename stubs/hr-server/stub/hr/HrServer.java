/*
 * Stand-in for the HR portal server, which can't be had here. It answers every path the app
 * calls with replies computed from the request and its data file (hr-data.txt beside it):
 * users and passwords, sessions that logout ends, records filtered by the asked dates, leave and
 * feedback kept in memory. The app reaches it through the JVM's http.proxyHost / http.proxyPort,
 * so it serves the proxied absolute URLs of any host.
 *
 * Run on its own: java stubs/hr-server/stub/hr/HrServer.java [port] [data file]
 */
package stub.hr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HrServer {

	public static final String EXPIRED = "登录已过期，请重新登录";

	private final Path dir;
	private final HttpServer server;
	/** 工号 -> user line fields */
	private final Map<String, String[]> users = new LinkedHashMap<>();
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final List<Map<String, String>> leaveTypes = new ArrayList<>();
	/** gz|jx|kq + type|content -> key/value list */
	private final Map<String, List<Map<String, String>>> feedbackData = new HashMap<>();
	private final List<String[]> records = new ArrayList<>();
	/** session -> 工号 */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** requests kept: each with the user's 工号 under "no" and the query's parameters */
	public final List<Map<String, String>> leaves = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();

	public HrServer(int port, Path dataFile) throws IOException {
		dir = dataFile.toAbsolutePath().getParent();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			switch (f[0]) {
			case "user":
				users.put(f[1], f);
				passwords.put(f[1], f[2]);
				break;
			case "leave":
				leaveTypes.add(keyValue(f[1], f[2]));
				break;
			case "fbtype":
			case "fbcontent":
				feedbackData.computeIfAbsent(f[1] + f[0].substring(2), k -> new ArrayList<>()).add(keyValue(f[2], f[3]));
				break;
			case "record":
				records.add(f);
				break;
			default:
				throw new IOException("unknown line: " + line);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public HrServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getRawPath().split(";jsessionid=", 2);
		String name = path[0].substring(path[0].lastIndexOf('/') + 1);
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body;
		String type = "application/json;charset=UTF-8";
		if (name.equals("about.html") || name.equals("studygrow.txt")) {
			body = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
			type = name.endsWith(".html") ? "text/html;charset=UTF-8" : type;
		} else if (name.equals("login")) {
			body = login(q.get("usrId"), q.get("usrPwd"));
		} else {
			String no = path.length > 1 ? sessions.get(path[1]) : null;
			body = no == null ? reply("1", EXPIRED, "") : answer(name, no, path[1], q);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String login(String no, String pwd) {
		if (no == null || pwd == null || !pwd.equals(passwords.get(no))) {
			return reply("1", "工号或密码错误", "");
		}
		String[] u = users.get(no);
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, no);
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("access_token", token);
		user.put("name", u[3]);
		user.put("no", no);
		user.put("department", u[4]);
		Map<String, Object> auth = new LinkedHashMap<>();
		String[] modules = { "kq", "px", "gz", "jx", "my", "xf" };
		for (int i = 0; i < modules.length; i++) {
			auth.put(modules[i], u[5 + i]);
		}
		user.put("moduAuth", auth);
		return reply("0", "", user);
	}

	private String answer(String name, String no, String session, Map<String, String> q) {
		switch (name) {
		case "logout":
			sessions.remove(session);
			return reply("0", "", "");
		case "modify":
			if (!passwords.get(no).equals(q.get("oldUsrPwd"))) {
				return reply("1", "原密码错误", "");
			}
			if (isEmpty(q.get("newUsrPwd"))) {
				return reply("1", "新密码不能为空", "");
			}
			passwords.put(no, q.get("newUsrPwd"));
			return reply("0", "", "");
		case "initAskLeave":
			return reply("0", "", leaveTypes);
		case "askLeave":
			if (isEmpty(q.get("content")) || isEmpty(q.get("begDat")) || isEmpty(q.get("endDat"))
					|| leaveTypes.stream().noneMatch(t -> t.get("key").equals(q.get("type")))) {
				return reply("1", "请假信息不完整", "");
			}
			return keep(leaves, no, q);
		case "initFeedback": {
			List<Map<String, String>> types = feedbackData.get(q.get("type") + "type");
			if (types == null) {
				return reply("1", "没有该类反馈", "");
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("type", types);
			data.put("content", feedbackData.get(q.get("type") + "content"));
			return reply("0", "", data);
		}
		case "feedback":
			if (!hasKey(q.get("type") + "type", q.get("item")) || !hasKey(q.get("type") + "content", q.get("content"))) {
				return reply("1", "反馈信息不完整", "");
			}
			return keep(feedbacks, no, q);
		default:
			return search(name, no, q);
		}
	}

	private boolean hasKey(String list, String key) {
		return feedbackData.getOrDefault(list, new ArrayList<>()).stream().anyMatch(kv -> kv.get("key").equals(key));
	}

	private String keep(List<Map<String, String>> list, String no, Map<String, String> q) {
		Map<String, String> kept = new LinkedHashMap<>(q);
		kept.put("no", no);
		list.add(kept);
		return reply("0", "", "");
	}

	/** The path's records of this user (or everyone's) whose date lies in the asked range. */
	private String search(String name, String no, Map<String, String> q) {
		String from = null;
		String to = null;
		if (q.containsKey("begYear")) {
			from = date(q.get("begYear"), q.getOrDefault("begMonth", "1"), q.getOrDefault("begDay", "1"));
			to = date(q.get("endYear"), q.getOrDefault("endMonth", "12"), q.getOrDefault("endDay", "31"));
		} else if (q.containsKey("year")) {
			from = date(q.get("year"), q.getOrDefault("month", "1"), "1");
			to = date(q.get("year"), q.getOrDefault("month", "12"), "31");
		}
		boolean known = false;
		List<Map<String, String>> data = new ArrayList<>();
		for (String[] r : records) {
			if (!r[1].equals(name)) {
				continue;
			}
			known = true;
			if ((r[2].equals("*") || r[2].equals(no)) && (from == null || r[3].compareTo(from) >= 0 && r[3].compareTo(to) <= 0)) {
				Map<String, String> row = new LinkedHashMap<>();
				for (String field : Arrays.copyOfRange(r, 4, r.length)) {
					String[] kv = field.split("=", 2);
					row.put(kv[0], kv[1]);
				}
				data.add(row);
			}
		}
		return known ? reply("0", "", data) : reply("1", "未知的请求: " + name, "");
	}

	private static String date(String year, String month, String day) {
		return String.format("%04d-%02d-%02d", Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return q;
	}

	private static Map<String, String> keyValue(String key, String value) {
		Map<String, String> kv = new LinkedHashMap<>();
		kv.put("key", key);
		kv.put("value", value);
		return kv;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String reply(String code, String msg, Object data) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", code);
		r.put("msg", msg);
		r.put("data", data);
		return json(r);
	}

	private static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (o instanceof List) {
			sb.append('[');
			for (Object item : (List<?>) o) {
				sb.append(sb.length() > 1 ? "," : "").append(json(item));
			}
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 37084;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/hr-server/hr-data.txt");
		HrServer s = new HrServer(port, data).start();
		System.out.println("HR portal stand-in on 127.0.0.1:" + s.port() + " (point http.proxyHost/http.proxyPort here)");
	}
}
