/*
 * Stand-in for the SDK's server (the pay/login server behind UrlProvider and the danji/listcpay
 * address in PaymentHelper). It keeps the accounts registered with it in memory and answers from
 * each request: register, login, oauth login, role report, pay check, undelivered orders, and the
 * pay, J-point and Facebook privacy-policy pages; the SDK's server over TLS, the privacy-policy page (on
 * payments.example) in plain HTTP. It checks each request's sign as the SDK makes it (PaymentHelper.md5Hex).
 * Nothing here pays: a pay check answers unpaid (state code 1000); only a test may put an order in paid.
 */
package standin;

import com.ralradex.paysdk.payflow.PaymentHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayServerStandIn {

	private static HttpServer server;
	/** login name (or type:openid) -> {gameuid, password hash} */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
	/** gameuid -> session token */
	private static final Map<String, String> sessions = new HashMap<String, String>();
	/** gameuid -> paid orders {cporderid, orderid, price, ext}; nothing here adds one */
	public static final Map<String, List<String[]>> paid = new HashMap<String, List<String[]>>();

	/**
	 * Listens with TLS on port 443 of the address danji.payserver.example resolves to, with the key that
	 * javax.net.ssl.keyStore names, and serves payments.example's /feedback/ pages in plain HTTP on port 80;
	 * a second call does nothing.
	 */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		};
		try {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("danji.payserver.example"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			https.createContext("/", handler);
			HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getByName("payments.example"), 80), 0);
			pages.createContext("/feedback/", handler);
			https.start();
			pages.start();
			server = https;
		} catch (IOException | java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static synchronized void answer(HttpExchange exchange) throws IOException {
		Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		InputStream body = exchange.getRequestBody();
		for (int b; (b = body.read()) != -1;) {
			in.write(b);
		}
		p.putAll(parse(in.toString("UTF-8")));
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String type = "application/json";
		String out;
		try {
			if (path.endsWith("/api")) {
				out = api(p).toString();
			} else if (path.endsWith("/oauth")) {
				out = oauth(p).toString();
			} else if (path.endsWith("/danji/listcpay")) {
				out = listcpay(p).toString();
			} else if (path.endsWith("/facebook_privacy_policy.html")) {
				type = "text/html";
				out = page("Privacy policy", "Logging in with Facebook gives this game your Facebook id and a login token,"
						+ " used only to sign you in to your game account. Nothing is posted on Facebook for you.");
			} else if (path.endsWith("/pay") || path.endsWith("/jpoint")) {
				type = "text/html";
				out = path.endsWith("/pay") ? payPage(p) : jpointPage(p);
				status = out == null ? 403 : 200;
				out = out == null ? "<html><body>refused</body></html>" : out;
			} else {
				status = 404;
				out = "{}";
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = out.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static JSONObject api(Map<String, String> p) throws JSONException {
		String ac = p.get("ac");
		if ("login".equals(ac) || "register".equals(ac)) {
			if (!signed(p, true, "ac", "ln", "psw", "cpid", "gameid", "channelid")) {
				return state(1002, "sign error", null);
			}
			String[] account = accounts.get(p.get("ln"));
			if ("register".equals(ac)) {
				if (account != null) {
					return state(1003, "login name already taken", null);
				}
				account = new String[] { String.valueOf(100001 + accounts.size()), p.get("psw") };
				accounts.put(p.get("ln"), account);
			} else if (account == null || !account[1].equals(p.get("psw"))) {
				return state(1004, "wrong login name or password", null);
			}
			return session(account[0], p.get("ln"));
		}
		if ("roleloaded".equals(ac)) {
			if (!signed(p, false, "ac", "gameuid", "sessiontoken", "serverid", "servername", "rolename", "rolelevel",
					"cpid", "gameid", "channelid")) {
				return state(1002, "sign error", null);
			}
			return validSession(p) ? state(0, "ok", null) : state(1001, "invalid session", null);
		}
		if ("checkpay".equals(ac)) {
			if (!signed(p, false, "ac", "cporderid", "gameuid", "sessiontoken", "productid", "purchasedata", "cpid", "gameid")) {
				return state(1002, "sign error", null);
			}
			JSONObject data = new JSONObject().put("cporderid", p.get("cporderid"));
			for (String[] order : orders(p.get("gameuid"))) {
				if (order[0].equals(p.get("cporderid"))) {
					return state(0, "paid", data.put("price", Integer.parseInt(order[2])).put("ext", order[3]));
				}
			}
			return state(1000, "unpaid", data);
		}
		return state(1001, "unknown access", null);
	}

	private static JSONObject oauth(Map<String, String> p) throws JSONException {
		if (!signed(p, true, "type", "openid", "opentoken", "expire", "cpid", "gameid", "channelid")) {
			return state(1002, "sign error", null);
		}
		String key = p.get("type") + ":" + p.get("openid");
		if (!accounts.containsKey(key)) {
			accounts.put(key, new String[] { String.valueOf(100001 + accounts.size()), null });
		}
		return session(accounts.get(key)[0], p.get("openid"));
	}

	private static JSONObject listcpay(Map<String, String> p) throws JSONException {
		if (!signed(p, true, "cpid", "gameid", "gameuid", "sessiontoken")) {
			return state(1002, "sign error", null);
		}
		if (!validSession(p)) {
			return state(1001, "invalid session", null);
		}
		JSONArray list = new JSONArray();
		for (String[] order : orders(p.get("gameuid"))) {
			list.put(new JSONArray().put(order[0]).put(order[1]).put(order[2]));
		}
		return state(0, "ok", new JSONObject().put("list", list));
	}

	private static String payPage(Map<String, String> p) {
		String[] names = { "cpid", "gameid", "channel", "uid", "serverid", "servername", "rolename", "rolelevel", "price",
				"priceFixed", "ext", "cporderid", "token", "pn", "puid", "imei" };
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = p.get(names[i]);
		}
		if (!PaymentHelper.md5Hex(values).equals(p.get("psw"))) {
			return null;
		}
		return page("Pay", "Order " + p.get("cporderid") + ": " + p.get("productName") + ", price " + p.get("price")
				+ ", role " + p.get("rolename") + " (level " + p.get("rolelevel") + ") on " + p.get("servername"));
	}

	private static String jpointPage(Map<String, String> p) {
		if (!validSession(p)) {
			return null;
		}
		return page("Free J-points", "Offers for player " + p.get("gameuid") + ", page " + p.get("pn") + " ("
				+ p.get("psize") + " a page), from " + p.get("origin"));
	}

	private static String page(String title, String text) {
		text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}

	private static JSONObject session(String gameUid, String nickName) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(gameUid, token);
		return state(0, "ok", new JSONObject().put("gameuid", gameUid).put("sessiontoken", token).put("nickname", nickName));
	}

	private static boolean validSession(Map<String, String> p) {
		String token = sessions.get(p.get("gameuid"));
		return token != null && token.equals(p.get("sessiontoken"));
	}

	private static List<String[]> orders(String gameUid) {
		return paid.containsKey(gameUid) ? paid.get(gameUid) : new ArrayList<String[]>();
	}

	/** The SDK signs some requests with md5Hex of the values joined into one text, others with md5Hex(values...). */
	private static boolean signed(Map<String, String> p, boolean joined, String... names) {
		String[] values = new String[names.length];
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			values[i] = p.get(names[i]);
			all.append(values[i]);
		}
		String sign = joined ? PaymentHelper.md5Hex(all.toString()) : PaymentHelper.md5Hex(values);
		return sign.equals(p.get("sign"));
	}

	private static JSONObject state(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg)).put("data", data);
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (form != null && form.length() > 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
