package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (not part of the app): the HTTP API under /app/web/ and, through
 * PushServer, the push socket. State lives in memory, seeded from stubs/server/seed.json (or the
 * file named by the house.seed property); every answer is computed from that state and the request.
 */
public final class HouseServer {

	interface Handler {
		JSONObject handle(Req q) throws Exception;
	}

	/** One request: its form fields, its uploaded files and the user its PHPSESSID names. */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		final List<Upload> files = new ArrayList<>();
		JSONObject user;

		String str(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		int num(String key) {
			try {
				return (int) Double.parseDouble(str(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int uid() {
			return user.optInt("uid");
		}
	}

	static final class Upload {
		final String field, name;
		final byte[] bytes;

		Upload(String field, String name, byte[] bytes) {
			this.field = field;
			this.name = name;
			this.bytes = bytes;
		}
	}

	static final Object LOCK = new Object();
	static JSONObject db;
	/** Uploaded files by the path the replies name; served back at /app/web/<path> and /house/web/<path>. */
	static final Map<String, byte[]> uploads = new HashMap<>();
	private static final Map<String, Handler> routes = new HashMap<>();
	private static boolean started;
	/** True when another copy (another class loader or process) already holds the ports. */
	private static boolean elsewhere;
	private static URI server;

	private HouseServer() {
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		server = URI.create(System.getProperty("house.server", "http://127.0.0.1:18080"));
		int push = Integer.parseInt(System.getProperty("house.push.port", "8000"));
		HouseApi.register();
		AgentApi.register();
		WalletApi.register();
		RingApi.register();
		synchronized (LOCK) {
			load();
		}
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getPort()), 0);
			http.createContext("/", HouseServer::exchange);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "house-http");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			PushServer.start(push);
		} catch (BindException e) {
			elsewhere = true;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		started = true;
	}

	/** Puts the state back to the seed (through POST /reset when another copy serves the ports). */
	public static void reset() {
		if (elsewhere) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(server + "/reset").openConnection();
				c.setRequestMethod("POST");
				c.getResponseCode();
				c.disconnect();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return;
		}
		synchronized (LOCK) {
			load();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("house server on " + server + " (push port "
				+ System.getProperty("house.push.port", "8000") + ")");
		new CountDownLatch(1).await();
	}

	/** A path; with user, a request whose PHPSESSID names no user gets status 300. */
	static void route(String path, boolean user, Handler h) {
		routes.put(path, user ? q -> q.user == null ? fail("请先登录") : h.handle(q) : h);
	}

	private static void load() {
		try {
			String p = System.getProperty("house.seed", "stubs/server/seed.json");
			db = new JSONObject(new String(Files.readAllBytes(Paths.get(p)), StandardCharsets.UTF_8));
			// activity times are given in seconds from now
			long t0 = System.currentTimeMillis();
			for (JSONObject a : list("activities")) {
				a.put("start", fmt(new Date(t0 + a.getLong("start") * 1000)));
				a.put("end", fmt(new Date(t0 + a.getLong("end") * 1000)));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed", e);
		}
		uploads.clear();
	}

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			int code = 200;
			byte[] out;
			String type = "application/json; charset=utf-8";
			synchronized (LOCK) {
				String rel = path.startsWith("/app/web/") ? path.substring(9) : null;
				Handler h = rel == null ? null : routes.get(rel);
				String file = path.replaceFirst("^/(app|house)/web/", "");
				if ("/reset".equals(path) && "POST".equals(ex.getRequestMethod())) {
					load();
					out = json(new JSONObject().put("status", 200));
				} else if (uploads.containsKey(file)) {
					out = uploads.get(file);
					type = "application/octet-stream";
				} else if (h == null) {
					code = 404;
					out = json(fail("没有这个接口"));
				} else {
					out = json(h.handle(parse(ex, body)));
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] out = ("{\"status\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] json(JSONObject o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Req parse(HttpExchange ex, byte[] body) throws IOException {
		Req q = new Req();
		form(ex.getRequestURI().getRawQuery(), q);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find()) {
				multipart(body, m.group(1), q);
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), q);
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		for (String c : cookie == null ? new String[0] : cookie.split(";")) {
			if (c.trim().startsWith("PHPSESSID=")) {
				q.user = find(arr("users"), "sid", c.trim().substring(10));
			}
		}
		return q;
	}

	private static void form(String s, Req q) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static void multipart(byte[] b, String boundary, Req q) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(b, delim, start);
			int headEnd = indexOf(b, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, headEnd + 4, next - 2);
			String name = attr(head, "(?:^|[;\\s])name"), file = attr(head, "filename");
			if (file != null) {
				q.files.add(new Upload(name, file, data));
			} else if (name != null) {
				q.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- helpers shared by the API classes ----

	static JSONObject ok(String msg, Object entities) throws JSONException {
		JSONObject o = new JSONObject().put("status", 200).put("msg", msg);
		return entities == null ? o : o.put("entities", entities);
	}

	static JSONObject ok(Object entities) throws JSONException {
		return ok("操作成功", entities);
	}

	static JSONObject fail(String msg) {
		try {
			return new JSONObject().put("status", 300).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONArray arr(String name) {
		return db.optJSONArray(name);
	}

	static List<JSONObject> list(String name) {
		return all(arr(name), null, null);
	}

	/** The records of a whose key has the value v (all records when key is null). */
	static List<JSONObject> all(JSONArray a, String key, Object v) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (key == null || o.optString(key).equals(String.valueOf(v))) {
				out.add(o);
			}
		}
		return out;
	}

	static JSONObject find(JSONArray a, String key, Object v) {
		List<JSONObject> l = all(a, key, v);
		return l.isEmpty() ? null : l.get(0);
	}

	static void remove(JSONArray a, JSONObject o) {
		for (int i = a.length() - 1; i >= 0; i--) {
			if (a.opt(i) == o) {
				a.remove(i);
			}
		}
	}

	static int newId(JSONArray a, String key) {
		int max = 0;
		for (JSONObject o : all(a, null, null)) {
			max = Math.max(max, o.optInt(key));
		}
		return max + 1;
	}

	/** The records sorted by the text of key, greatest first (times and ids: newest first). */
	static List<JSONObject> newestFirst(List<JSONObject> l, String key) {
		l.sort(Comparator.comparing((JSONObject o) -> {
			Object v = o.opt(key);
			return v instanceof Number ? String.format("%012d", ((Number) v).longValue()) : String.valueOf(v);
		}).reversed());
		return l;
	}

	static JSONObject user(int uid) {
		return find(arr("users"), "uid", uid);
	}

	/** Picture fields the app reads through JSONUtil.getImagePath: JSON text naming the path. */
	static String img(String path) {
		try {
			return new JSONObject().put("image1", path == null ? "" : path).toString().replace("\\/", "/");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts a number, leaving out a missing one (NaN). */
	static JSONObject putNum(JSONObject o, String key, double v) throws JSONException {
		return Double.isNaN(v) ? o : o.put(key, v);
	}

	/** Stores the files of a request under prefix and returns their paths, in the order of the fields' numbers. */
	static List<String> store(Req q, String prefix) {
		List<String> paths = new ArrayList<>();
		q.files.sort(Comparator.comparingInt(u -> Integer.parseInt("0" + u.field.replaceAll("\\D", ""))));
		for (Upload u : q.files) {
			String path = prefix + u.field + "_" + u.name;
			uploads.put(path, u.bytes);
			paths.add(path);
		}
		return paths;
	}

	static String now() {
		return fmt(new Date());
	}

	static Date parseTime(String time) throws java.text.ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
	}

	static String fmt(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
