/*
 * Stand-in for the quiz game server that the app talks to: an HTTP
 * server on 127.0.0.1 that answers each call name (POST /<name>) from the data file
 * server/data.json and from in-memory state (users with their passwords, teams and points totals),
 * and serves the placeholder images and media, and uploaded profile pictures, under /files/<name>.
 * It counts the calls by name, for the tests.
 *
 * Scoring (utsvar-quiz-results): a right multiple-choice answer (qAnswer equal to the question's
 * qAns, bonus answers too) and a solved word-connect board (qAnswer "16") are worth 10 points plus
 * the seconds left (qRemTime); a spot-the-difference answer is worth 2 points per difference found
 * (qAnswer), plus the seconds left when all are found. The points are added to the user's total;
 * ranks come from the totals: the team rank among the users of the same team, the country rank
 * among all users.
 */
package com.ta.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private static final int PAGE_SIZE = 10;

	private final HttpServer server;
	private final String dataText;
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Integer> calls = new HashMap<String, Integer>();

	private GameServer(int port) throws IOException {
		dataText = new String(resource("data.json"), StandardCharsets.UTF_8);
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static GameServer start(int port) throws IOException {
		GameServer gameServer = new GameServer(port);
		gameServer.server.start();
		return gameServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** Forgets registrations, uploads and points: back to the data file's users. */
	public synchronized void reset() {
		users.clear();
		uploads.clear();
		calls.clear();
		try {
			JSONArray seed = new JSONObject(dataText).getJSONArray("users");
			for (int i = 0; i < seed.length(); i++) {
				users.put(seed.getJSONObject(i).getString("id"), seed.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** How many times the call of this name was asked since the last reset. */
	public synchronized int calls(String name) {
		return calls.getOrDefault(name, 0);
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = GameServer.class.getResourceAsStream("/server/" + name);
		if (in == null) {
			return null;
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		byte[] body = ex.getRequestBody().readAllBytes();
		calls.merge(name, 1, Integer::sum);
		try {
			if (name.startsWith("files/")) {
				String file = name.substring(6);
				byte[] bytes = uploads.containsKey(file) ? uploads.get(file) : resource("files/" + file);
				send(ex, bytes == null ? 404 : 200, contentType(file), bytes == null ? new byte[0] : bytes);
				return;
			}
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			JSONObject data = new JSONObject(dataText.replace("{base}", base));
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> parts = type != null && type.startsWith("multipart/") ? multipart(body, type) : null;
			String text = parts != null ? utf8(parts.get("json")) : new String(body, StandardCharsets.UTF_8).trim();
			JSONObject req = text.isEmpty() ? new JSONObject() : new JSONObject(text);
			JSONObject reply = switch (name) {
				case "getThemeImage" -> ok(new JSONArray().put(data.getJSONObject("theme")));
				case "user_login" -> login(req, data, base);
				case "forgot_password" -> forgotPassword(req);
				case "user_registration" -> register(req, parts, data, base);
				case "getAllTeams" -> ok(new JSONObject().put("allTeams", data.getJSONArray("teams")));
				case "selectTeam" -> selectTeam(req, data);
				case "getQuizCategory" -> ok(data.getJSONArray("categories"))
						.put("quizImage", data.getString("quizImage")).put("logoEnable", data.getString("logoEnable"));
				case "utsvar-quiz-overview" -> overview(req, data);
				case "utsvar-quiz-questions" -> questions(req, data);
				case "bonus-quiz-questions" -> bonusQuestions(req, data);
				case "getAdServer" -> ad(data.getJSONObject("ads").optJSONObject(req.optString("quizCatId")));
				case "getAdServerNew" -> ad(data.getJSONObject("adNew"));
				case "utsvar-quiz-results" -> results(req, data);
				case "utsvar-leader-board" -> leaderBoard(req, data, base);
				case "changePassword" -> changePassword(req);
				default -> null;
			};
			if (reply == null) {
				send(ex, 404, "text/plain", ("No call named " + name).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String contentType(String file) {
		String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
		return switch (ext) {
			case "png" -> "image/png";
			case "jpg", "jpeg" -> "image/jpeg";
			case "mp4" -> "video/mp4";
			case "mp3" -> "audio/mpeg";
			case "html" -> "text/html; charset=utf-8";
			default -> "application/octet-stream";
		};
	}

	/**
	 * Parts of a multipart/form-data body by name, each as ISO-8859-1 text (one char per byte); a
	 * file part's file name is kept under "<name>#file".
	 */
	private static Map<String, String> multipart(byte[] body, String type) {
		Map<String, String> parts = new HashMap<String, String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0];
		Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			Matcher m = disposition.matcher(part.substring(0, head));
			if (m.find()) {
				parts.put(m.group(1), part.substring(head + 4, part.length() - 2));
				if (m.group(3) != null) {
					parts.put(m.group(1) + "#file", m.group(3));
				}
			}
		}
		return parts;
	}

	private static String utf8(String isoText) {
		return new String(isoText.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
	}

	private static JSONObject ok(Object result) throws JSONException {
		return new JSONObject().put("Success", true).put("Message", "").put("Result", result);
	}

	private static JSONObject message(boolean success, String message) throws JSONException {
		return new JSONObject().put("Success", success).put("Message", message);
	}

	private static JSONObject team(JSONObject data, String teamId) throws JSONException {
		JSONArray teams = data.getJSONArray("teams");
		for (int i = 0; i < teams.length(); i++) {
			if (teams.getJSONObject(i).getString("teamId").equals(teamId)) {
				return teams.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user registered by this way ("email" or "facebook") whose key has this value. */
	private JSONObject findUser(String registrationType, String key, String value) {
		for (JSONObject u : users.values()) {
			if (u.optString("registration_type").equals(registrationType) && u.optString(key).equalsIgnoreCase(value)) {
				return u;
			}
		}
		return null;
	}

	private JSONObject addUser(JSONObject req) throws JSONException {
		JSONObject u = new JSONObject();
		for (String key : new String[] { "email", "password", "first_name", "last_name", "gender", "dob", "latitude",
				"longitude", "location", "registration_type", "social_id" }) {
			u.put(key, req.optString(key));
		}
		u.put("id", String.valueOf(users.size() + 1)).put("image", "").put("teamId", "").put("points", 0);
		users.put(u.getString("id"), u);
		return u;
	}

	/** Users of the team (teamId given) or of the whole country (null), highest total first. */
	private List<JSONObject> ranking(String teamId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : users.values()) {
			if (teamId == null || u.optString("teamId").equals(teamId)) {
				list.add(u);
			}
		}
		list.sort((a, b) -> b.optInt("points") - a.optInt("points"));
		return list;
	}

	/** 1 + the number of users in the list with a higher total. */
	private static int rank(List<JSONObject> ranking, JSONObject u) {
		int rank = 1;
		for (JSONObject other : ranking) {
			if (other.optInt("points") > u.optInt("points")) {
				rank++;
			}
		}
		return rank;
	}

	private static String fileUrl(String base, String file) {
		return file.isEmpty() ? "" : base + "files/" + file;
	}

	private JSONObject userResult(JSONObject u, JSONObject data, String base) throws JSONException {
		JSONObject r = new JSONObject();
		for (String key : new String[] { "id", "first_name", "last_name", "gender", "dob", "email", "latitude",
				"longitude", "location", "teamId" }) {
			r.put(key, u.optString(key));
		}
		JSONObject team = team(data, u.optString("teamId"));
		r.put("imageUrl", fileUrl(base, u.optString("image")));
		r.put("isTeam", team != null);
		r.put("teamImage", team == null ? "" : team.getString("teamImage"));
		r.put("teamRank", String.valueOf(rank(ranking(u.optString("teamId")), u)));
		r.put("teamScore", String.valueOf(u.optInt("points")));
		r.put("iceRank", String.valueOf(rank(ranking(null), u)));
		r.put("iceScore", String.valueOf(u.optInt("points")));
		r.put("flurryId", "");
		return r;
	}

	/** E-mail users give their password; Facebook users are looked up by social_id, or registered. */
	private JSONObject login(JSONObject req, JSONObject data, String base) throws JSONException {
		JSONObject u;
		if (req.optString("registration_type").equals("facebook")) {
			u = findUser("facebook", "social_id", req.optString("social_id"));
			if (u == null) {
				u = addUser(req);
			}
		} else {
			u = findUser("email", "email", req.optString("email"));
			if (u == null || !u.optString("password").equals(req.optString("password"))) {
				return message(false, "Wrong e-mail or password");
			}
		}
		return ok(userResult(u, data, base));
	}

	private JSONObject forgotPassword(JSONObject req) throws JSONException {
		if (findUser("email", "email", req.optString("email")) == null) {
			return message(false, "No user with this e-mail");
		}
		return message(true, "A password reminder was sent to " + req.optString("email"));
	}

	private JSONObject register(JSONObject req, Map<String, String> parts, JSONObject data, String base)
			throws JSONException {
		if (findUser("email", "email", req.optString("email")) != null) {
			return message(false, "This e-mail is already registered");
		}
		JSONObject u = addUser(req);
		if (parts != null && parts.containsKey("image1")) {
			String file = parts.get("image1#file");
			String image = "user_" + u.getString("id") + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg");
			uploads.put(image, parts.get("image1").getBytes(StandardCharsets.ISO_8859_1));
			u.put("image", image);
		}
		return ok(userResult(u, data, base));
	}

	private JSONObject selectTeam(JSONObject req, JSONObject data) throws JSONException {
		JSONObject u = users.get(req.optString("userId"));
		JSONObject team = team(data, req.optString("teamId"));
		if (u == null || team == null) {
			return message(false, "Unknown user or team");
		}
		u.put("teamId", team.getString("teamId"));
		return ok(new JSONObject().put("teamId", team.getString("teamId")).put("teamName", team.getString("teamName"))
				.put("teamImage", team.getString("teamImage"))
				.put("teamRank", String.valueOf(rank(ranking(team.getString("teamId")), u)))
				.put("iceRank", String.valueOf(rank(ranking(null), u)))
				.put("teamScore", String.valueOf(u.optInt("points"))));
	}

	private static JSONArray part(JSONObject data, String quizCatId, String partId) throws JSONException {
		JSONObject parts = data.getJSONObject("questions").optJSONObject(quizCatId);
		JSONArray questions = parts == null ? null : parts.optJSONArray(partId);
		return questions == null ? new JSONArray() : questions;
	}

	private static JSONObject overview(JSONObject req, JSONObject data) throws JSONException {
		JSONArray result = new JSONArray();
		for (int p = 1; p <= 9; p++) {
			int count = part(data, req.optString("quizCatId"), String.valueOf(p)).length();
			if (count > 0) {
				result.put(new JSONObject().put("questionTypeId", String.valueOf(p)).put("questionCount", String.valueOf(count)));
			}
		}
		return ok(result);
	}

	/** Questions of a part; part 6 gives its four pictures. Spot points are scaled to 600x350 below 1080 px. */
	private static JSONObject questions(JSONObject req, JSONObject data) throws JSONException {
		String partId = req.optString("partId");
		JSONArray questions = part(data, req.optString("quizCatId"), partId);
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			if (partId.equals("6")) {
				q.remove("questions");
				continue;
			}
			q.put("questionType", partId);
			JSONArray points = q.optJSONArray("centerPoints");
			if (points != null && req.optInt("width") < 1080) {
				JSONArray scaled = new JSONArray();
				for (int j = 0; j < points.length(); j++) {
					String[] xy = points.getString(j).split(",");
					scaled.put(Integer.parseInt(xy[0]) * 600 / 1000 + "," + Integer.parseInt(xy[1]) * 350 / 620);
				}
				q.put("centerPoints", scaled);
			}
		}
		return questionList(questions, data.getJSONObject("ads").optJSONObject(req.optString("quizCatId")));
	}

	private static JSONObject bonusQuestions(JSONObject req, JSONObject data) throws JSONException {
		JSONArray pictures = part(data, req.optString("quizCatId"), "6");
		JSONArray questions = new JSONArray();
		for (int i = 0; i < pictures.length(); i++) {
			if (pictures.getJSONObject(i).optString("imageId").equals(req.optString("imageId"))) {
				questions = pictures.getJSONObject(i).getJSONArray("questions");
			}
		}
		for (int i = 0; i < questions.length(); i++) {
			questions.getJSONObject(i).put("questionType", "6");
		}
		return questionList(questions, data.getJSONObject("ads").optJSONObject(req.optString("quizCatId")));
	}

	private static JSONObject questionList(JSONArray questions, JSONObject ad) throws JSONException {
		return ok(new JSONObject().put("quesCount", String.valueOf(questions.length()))
				.put("adName", ad == null ? "" : ad.getString("name"))
				.put("adImage", ad == null ? "" : ad.getString("uploadUrl"))
				.put("redirectLink", ad == null ? "" : ad.getString("rediectLink"))
				.put("questions", questions));
	}

	private static JSONObject ad(JSONObject ad) throws JSONException {
		return ad == null ? message(false, "No ad") : ok(ad);
	}

	private JSONObject results(JSONObject req, JSONObject data) throws JSONException {
		JSONObject u = users.get(req.optString("userId"));
		if (u == null) {
			return message(false, "Unknown user");
		}
		Map<String, JSONObject> byId = new HashMap<String, JSONObject>();
		for (int p = 1; p <= 9; p++) {
			JSONArray questions = part(data, req.optString("quizCatId"), String.valueOf(p));
			for (int i = 0; i < questions.length(); i++) {
				JSONArray bonus = questions.getJSONObject(i).optJSONArray("questions");
				for (int j = 0; bonus != null && j < bonus.length(); j++) {
					byId.put(bonus.getJSONObject(j).getString("quesId"), bonus.getJSONObject(j));
				}
				byId.put(questions.getJSONObject(i).optString("quesId"), questions.getJSONObject(i));
			}
		}
		int points = 0;
		for (String list : new String[] { "qAnsList", "bnsQAnsList", "spotQAnsList" }) {
			JSONArray answers = req.optJSONArray(list);
			for (int i = 0; answers != null && i < answers.length(); i++) {
				JSONObject a = answers.getJSONObject(i);
				JSONObject q = byId.get(a.optString("qId"));
				int secondsLeft = Math.max(0, a.optInt("qRemTime"));
				if (q == null) {
					continue;
				}
				JSONArray differences = q.optJSONArray("centerPoints");
				if (differences != null) {
					points += 2 * a.optInt("qAnswer") + (a.optInt("qAnswer") >= differences.length() ? secondsLeft : 0);
				} else if (q.has("group1") ? a.optString("qAnswer").equals("16") : a.optString("qAnswer").equals(q.optString("qAns"))) {
					points += 10 + secondsLeft;
				}
			}
		}
		u.put("points", u.optInt("points") + points);

		List<JSONObject> teamRanking = ranking(u.optString("teamId"));
		int teamRank = rank(teamRanking, u);
		int iceRank = rank(ranking(null), u);
		int total = u.optInt("points");
		int top = teamRanking.get(0).optInt("points");
		int next = top;
		int second = 0;
		for (JSONObject other : teamRanking) {
			if (other != u && other.optInt("points") > total) {
				next = Math.min(next, other.optInt("points"));
			}
			if (other != u) {
				second = Math.max(second, other.optInt("points"));
			}
		}
		JSONObject team = team(data, u.optString("teamId"));
		return ok(new JSONObject().put("userPoints", String.valueOf(points)).put("userRank", String.valueOf(teamRank))
				.put("teamName", team == null ? "" : team.getString("teamName")).put("iceRank", String.valueOf(iceRank))
				.put("isFacebook", u.optString("registration_type").equals("facebook"))
				.put("maxUserRank", String.valueOf(teamRank)).put("maxIceRank", String.valueOf(iceRank))
				.put("maxUserPoints", String.valueOf(total)).put("isCurrentUserTop", teamRank == 1)
				.put("topUserBehind", String.valueOf(teamRank == 1 ? total - second : top - total))
				.put("nextUserBehind", String.valueOf(teamRank == 1 ? 0 : next - total)));
	}

	/** type 0: the users of teamId, type 1: all users; pageNo counts pages of PAGE_SIZE rows from 0. */
	private JSONObject leaderBoard(JSONObject req, JSONObject data, String base) throws JSONException {
		List<JSONObject> ranking = ranking(req.optInt("type") == 0 ? req.optString("teamId") : null);
		JSONArray rows = new JSONArray();
		int from = req.optInt("pageNo") * PAGE_SIZE;
		for (int i = from; i < ranking.size() && i < from + PAGE_SIZE; i++) {
			JSONObject u = ranking.get(i);
			JSONObject team = team(data, u.optString("teamId"));
			rows.put(new JSONObject().put("userId", u.optString("id")).put("quizCatId", req.optString("quizCatId"))
					.put("teamId", u.optString("teamId"))
					.put("userName", u.optString("first_name") + " " + u.optString("last_name"))
					.put("userLocation", u.optString("location")).put("userPoints", String.valueOf(u.optInt("points")))
					.put("userImage", fileUrl(base, u.optString("image"))).put("userRank", String.valueOf(rank(ranking, u)))
					.put("teamName", team == null ? "" : team.getString("teamName"))
					.put("teamImage", team == null ? "" : team.getString("teamImage")));
		}
		return ok(rows);
	}

	/** Changes the password (currentPassword, newPassword) or, given currentImage, the profile picture. */
	private JSONObject changePassword(JSONObject req) throws JSONException {
		JSONObject u = users.get(req.optString("user_id"));
		if (u == null) {
			return message(false, "Unknown user");
		}
		if (req.has("currentImage")) {
			u.put("image", req.optString("currentImage"));
			return message(true, "Profile picture updated");
		}
		if (!u.optString("password").equals(req.optString("currentPassword"))) {
			return message(false, "The current password is wrong");
		}
		u.put("password", req.optString("newPassword"));
		return message(true, "Password changed");
	}
}
