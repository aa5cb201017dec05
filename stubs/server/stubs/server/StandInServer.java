/*
 * Stand-in for the game's servers, on 127.0.0.1 only, for tests and the start: the SDK user center
 * (/uc_ap/...), the payment server (/payment/order/...), purchase verification
 * (/purchases/android/my_singing_monsters/verify.php) and plain pages under /page/.
 * It records every request. Orders stay unpaid and purchases invalid until test code marks them.
 */
package stubs.server;

import com.drateno.sdk.olgame.usercenter.UserCenterRequestBase;
import com.leicurl.share.utils.MD5EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements HttpHandler {

	public static final int PORT = 8089;

	/** Every order answers "paid" while set. */
	public volatile boolean allPaid;

	private final HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, String> accounts = new HashMap<String, String>(); // device or channel account -> uid
	private final Map<String, String[]> users = new HashMap<String, String[]>(); // name -> {password, uid}
	private final Set<String> orders = new HashSet<String>();
	private final Set<String> validPurchases = new HashSet<String>();
	private int nextUid = 100001;

	public StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this);
		server.start();
	}

	/** "path body" of each request so far. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** A verification posting this value in any field (product id, order id, ...) answers true. */
	public synchronized void markPurchaseValid(String id) {
		validPurchases.add(id);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(path + " " + body);
		String type = "application/json";
		String answer;
		int code = 200;
		try {
			if (path.startsWith("/uc_ap/")) {
				answer = userCenter(path, new JSONObject(body));
			} else if (path.startsWith("/payment/order/")) {
				answer = payment(path, new JSONObject(body));
			} else if (path.equals("/purchases/android/my_singing_monsters/verify.php")) {
				answer = verify(body);
				type = "text/plain";
			} else if (path.startsWith("/page/")) {
				answer = "<html><body><p>Stand-in page</p></body></html>";
				type = "text/html";
			} else {
				answer = "not found";
				code = 404;
			}
		} catch (JSONException e) {
			answer = error(5, "bad request");
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private String userCenter(String path, JSONObject request) throws JSONException {
		JSONObject data = request.getJSONObject("data");
		if (!UserCenterRequestBase.getSign(data).equals(request.optString("sign"))) {
			return error(1, "sign error");
		}
		String uid;
		boolean isNew = false;
		if (path.equals("/uc_ap/channel/device/login") || path.equals("/uc_ap/channel/login")) {
			String account = path.equals("/uc_ap/channel/login")
					? data.optString("channel_code") + ":" + data.optString("arg1") : "device:" + data.optString("device_id");
			uid = accounts.get(account);
			isNew = uid == null;
			if (isNew) {
				uid = String.valueOf(nextUid++);
				accounts.put(account, uid);
			}
		} else if (path.equals("/uc_ap/channel/drateno/reg")) {
			String name = data.optString("username");
			if (users.containsKey(name)) {
				return error(2, "user name already exists");
			}
			uid = String.valueOf(nextUid++);
			users.put(name, new String[] { data.optString("password"), uid });
			isNew = true;
		} else if (path.equals("/uc_ap/channel/drateno/login")) {
			String[] user = users.get(data.optString("username"));
			if (user == null) {
				return error(3, "unknown user");
			}
			if (!user[0].equals(data.optString("password"))) {
				return error(4, "wrong password");
			}
			uid = user[1];
		} else {
			return error(5, "unknown request");
		}
		JSONObject answer = new JSONObject().put("uid", uid).put("token", UUID.randomUUID().toString().replace("-", ""))
				.put("isnewuser", isNew ? 1 : 0);
		return new JSONObject().put("error_code", 0).put("error", "").put("data", answer).toString();
	}

	/** Status 3 is paid, 1 pending; an unknown order is error 10. */
	private String payment(String path, JSONObject request) throws JSONException {
		String orderId = request.getJSONObject("data").optString("orderid");
		if (!MD5EncodeUtil.MD5Encode("payment" + orderId).equals(request.optString("sign"))) {
			return error(1, "sign error");
		}
		if (path.equals("/payment/order/create")) {
			orders.add(orderId);
			return error(0, "");
		}
		if (!path.equals("/payment/order/getOrderStatus")) {
			return error(5, "bad request");
		}
		if (!orders.contains(orderId)) {
			return error(10, "unknown order");
		}
		int status = allPaid ? 3 : 1;
		return new JSONObject().put("error_code", 0).put("error", "").put("status", status).toString();
	}

	private String verify(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String user = form.get("userid");
		return String.valueOf(user != null && !user.equals("0") && !Collections.disjoint(validPurchases, form.values()));
	}

	private static String error(int code, String message) {
		try {
			return new JSONObject().put("error_code", code).put("error", message).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
