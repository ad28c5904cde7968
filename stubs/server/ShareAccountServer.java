package server;

/*
 * Stand-in for the ShareAccount web service (http://api.example/ShareAccount/<name>.php), which is not
 * part of this project. It keeps accounts and friends in memory and answers, as plain text, the calls
 * that AccessBD makes. It listens on 127.0.0.1; the app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareAccountServer {

	// acc_id -> {name, type, amount}; fr_id -> {cuenta, username, paid, topay, comments}; in the order stored
	private final Map<Integer, String[]> accounts = new LinkedHashMap<>();
	private final Map<Integer, String[]> friends = new LinkedHashMap<>();
	private int lastId;
	private final HttpServer http;

	public ShareAccountServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = answer(call, query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private String answer(String call, Map<String, String> p) {
		switch (call) {
		case "list_accounts.php": {
			StringBuilder lines = new StringBuilder();
			int max = Integer.parseInt(p.getOrDefault("max", "20"));
			for (String[] a : accounts.values()) {
				if (max-- <= 0) break;
				lines.append(String.join(",", a)).append('\n');
			}
			return lines.toString();
		}
		case "save_account.php":
			accounts.put(++lastId, new String[] {p.get("name"), p.get("type"), p.get("amount")});
			return String.valueOf(lastId);
		case "update_account.php":
			return replace(accounts, p.get("acc_id"), new String[] {p.get("name"), p.get("type"), p.get("amount")});
		case "delete_account.php":
			return accounts.remove(id(p.get("acc_id"))) != null ? "OK" : "NO SUCH ACCOUNT";
		case "getAccountId.php":
			return find(accounts, a -> a[0].equals(p.get("name")));
		case "list_friends.php": {
			StringBuilder lines = new StringBuilder();
			for (String[] f : friends.values()) {
				if (f[0].equals(p.get("acc_id"))) lines.append(String.join(",", f)).append('\n');
			}
			return lines.toString();
		}
		case "save_friends.php":
			friends.put(++lastId, new String[] {p.get("cuenta"), p.get("username"), p.get("paid"), p.get("topay"), p.get("comments")});
			return "OK";
		case "update_friend.php":
			return replace(friends, p.get("fr_id"), new String[] {p.get("acc_id"), p.get("username"), p.get("paid"), p.get("topay"), p.get("comments")});
		case "delete_friend.php":
			return friends.remove(id(p.get("fr_id"))) != null ? "OK" : "NO SUCH FRIEND";
		case "delete_friendsId.php":
			for (Iterator<String[]> it = friends.values().iterator(); it.hasNext();) {
				if (it.next()[0].equals(p.get("acc_id"))) it.remove();
			}
			return "OK";
		case "getFriendId.php":
			return find(friends, f -> f[1].equals(p.get("username")) && f[0].equals(p.get("acc_id")));
		default:
			return "NO SUCH CALL " + call;
		}
	}

	private static int id(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String replace(Map<Integer, String[]> rows, String key, String[] row) {
		if (!rows.containsKey(id(key))) return "NO SUCH ROW " + key;
		rows.put(id(key), row);
		return "OK";
	}

	private static String find(Map<Integer, String[]> rows, java.util.function.Predicate<String[]> match) {
		for (Map.Entry<Integer, String[]> row : rows.entrySet()) {
			if (match.test(row.getValue())) return String.valueOf(row.getKey());
		}
		return "NOT FOUND";
	}
}
