/*
 * Stand-in for the app's web-service server, which can't be had here. Tests and the start command
 * run it in-process on 127.0.0.1, at the port of string ws_url. It serves each endpoint that the
 * app posts to, reads the request keys that the app sends, keeps what the calls record in memory,
 * and answers "error_code" (1 on success, 0 when refused) with "errormessage".
 */
package com.BririVik.stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WebServiceStub {

	public static final int PORT = 18765;

	/** userId to {login e-mail, auth token} */
	public static final Map<String, String[]> USERS = new ConcurrentHashMap<>(Map.of(
			"1", new String[] { "amira@example.com", "token-amira" },
			"2", new String[] { "ben@example.com", "token-ben" }));
	public static final Map<String, String> LANGUAGES = new LinkedHashMap<>();
	/** languageId to (English word to label) */
	public static final Map<String, Map<String, String>> LABELS = new ConcurrentHashMap<>();
	/** bundleId to {bodytemplate, email, subject, appLogoUrl} */
	public static final Map<String, String[]> APPS = new ConcurrentHashMap<>();
	/** "eventId/userId" to attendance status */
	public static final Map<String, String> ATTENDANCE = new ConcurrentHashMap<>();
	/** userId to the "profileType/id" entries that user follows */
	public static final Map<String, Set<String>> FOLLOWS = new ConcurrentHashMap<>();
	/** "sendBy->sentTo" to friendship status */
	public static final Map<String, String> FRIENDSHIPS = new ConcurrentHashMap<>();

	static {
		LANGUAGES.put("7", "Français");
		LANGUAGES.put("22", "中文");
		LANGUAGES.put("39", "English");
		LABELS.put("7", Map.of("Dashboard", "Tableau de bord", "OK", "D'accord"));
		LABELS.put("22", Map.of("Dashboard", "仪表板", "OK", "确定"));
		LABELS.put("39", Map.of("Dashboard", "My Dashboard", "OK", "OK"));
		APPS.put("com.BririVik", new String[] { "<p>Hello {name}, welcome to BririVik.</p>", "support@example.com",
				"Welcome to BririVik", "http://127.0.0.1:" + PORT + "/logo.png" });
	}

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/ws/", WebServiceStub::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring("/ws/".length());
		JSONObject answer;
		try {
			answer = answer(endpoint, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} catch (Exception e) {
			answer = reply(0, "Bad request: " + e.getMessage());
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JSONObject reply(int code, String message) {
		try {
			return new JSONObject().put("error_code", code).put("errormessage", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject answer(String endpoint, JSONObject request) throws Exception {
		String userId = request.optString("userId", null);
		String authToken = request.optString("authToken", null);
		if (userId != null && authToken != null && (!USERS.containsKey(userId) || !USERS.get(userId)[1].equals(authToken))) {
			return reply(0, "Invalid user or auth token");
		}
		switch (endpoint) {
		case "getLanguageList": {
			JSONArray languages = new JSONArray();
			for (Map.Entry<String, String> language : LANGUAGES.entrySet()) {
				languages.put(new JSONObject().put("languageId", language.getKey()).put("languageName", language.getValue()));
			}
			return reply(1, "Language list").put("languages", languages);
		}
		case "getLanguageLabels": {
			Map<String, String> words = LABELS.get(request.getString("languageId"));
			if (words == null) {
				return reply(0, "Unknown language " + request.getString("languageId"));
			}
			JSONArray labels = new JSONArray();
			for (Map.Entry<String, String> word : words.entrySet()) {
				labels.put(new JSONObject().put("word", word.getKey()).put("label", word.getValue()));
			}
			return reply(1, "Language labels").put("labels", labels);
		}
		case "addEventAttendance":
			ATTENDANCE.put(request.getString("eventId") + "/" + userId, request.getString("attendanceStatus"));
			return reply(1, "Attendance saved");
		case "addFollowProfile": {
			String profileType = request.getString("profileType");
			Set<String> follows = FOLLOWS.computeIfAbsent(userId, key -> ConcurrentHashMap.newKeySet());
			JSONArray walls = request.getJSONArray("wallIdList"), profiles = request.getJSONArray("profileIdList");
			for (int i = 0; i < walls.length(); i++) {
				follows.remove(profileType + "/" + walls.get(i));
			}
			for (int i = 0; i < profiles.length(); i++) {
				follows.add(profileType + "/" + profiles.get(i));
			}
			return reply(1, "Follow list updated");
		}
		case "addFriendsByIdAndType":
			FRIENDSHIPS.put(request.getString("sendBy") + "->" + request.getString("sentTo"), request.getString("fStatus"));
			return reply(1, "Friendship saved");
		case "forgotPassword": {
			String login = request.getString("userLoginId");
			for (String[] user : USERS.values()) {
				if (user[0].equalsIgnoreCase(login)) {
					return reply(1, "A password reset link was sent to " + login);
				}
			}
			return reply(0, "No user with login " + login);
		}
		case "generateOborUserQrCode": {
			String content = "userId=" + userId + ";languageId=" + request.optString("languageId") + ";bundleId=" + request.getString("bundleId");
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
			for (int x = 0; x < matrix.getWidth(); x++) {
				for (int y = 0; y < matrix.getHeight(); y++) {
					image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
				}
			}
			File file = new File(System.getProperty("java.io.tmpdir"), "bririvik-qr-" + userId + ".png");
			ImageIO.write(image, "png", file);
			return reply(1, "QR code generated").put("qrImagePath", file.getAbsolutePath());
		}
		case "getAllDataForAppId": {
			String[] app = APPS.get(request.getString("bundleId"));
			if (app == null) {
				return reply(0, "Unknown app " + request.getString("bundleId"));
			}
			return reply(1, "App data").put("bodytemplate", app[0]).put("email", app[1]).put("subject", app[2]).put("appLogoUrl", app[3]);
		}
		default:
			return null;
		}
	}
}
