/* Stand-in for the game's server (stubs/): one small HTTP server on a loopback port, on the JDK's
 * com.sun.net.httpserver, with the Android platform's org.json for its replies. It answers the
 * init/config request with the config of server-data.json beside it, its API_URLS pointing back at
 * itself; the bonus code check (200 only for a code listed in that file); and every SCORE_* call,
 * keeping what is posted per fb_user_id so that reads return what was written. No accounts, no game
 * rules: every player but the asking one counts as a friend. */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer implements HttpHandler {
    public static final String INIT_PATH = "/api/get_moreapp/";
    private static final String API_PATH = "/api/";
    private static final String[] API_KEYS = {"CHECK_BONUS_CODE", "SCORE_SYNC_DATA", "SCORE_GET_FRIEND_HIGHSCORE",
            "SCORE_GET_GLOBAL_HIGHSCORE", "SCORE_ASK_GIFT_REQUEST", "SCORE_GET_FRIEND_REQUEST",
            "SCORE_ACCEPT_GIFT_REQUEST", "SCORE_MARK_RECEIVED_REQUEST", "SCORE_GET_BEST_USERS_ON_MAP",
            "SCORE_POST_HIGHSCORES", "SCORE_GET_FULL_FRIENDS", "SCORE_LOGOUT_FB", "SCORE_GET_FRIEND_UNLOCK_LEVEL_ON_MAP",
            "SCORE_POST_UNLOCK_LEVEL", "SCORE_SYNC_GAME_ATTR", "SCORE_UPDATE_INVITED_FRIENDS",
            "SCORE_GET_CURRENT_LEVEL_VERSION"};

    private final HttpServer server;
    private final JSONObject data;
    /** Players by fb_user_id, in the order they were first seen. */
    private final Map<String, JSONObject> players = new LinkedHashMap<String, JSONObject>();
    /** Gift requests: from, to, gift_type, fb_request_id, accepted, received. */
    private final List<JSONObject> requests = new ArrayList<JSONObject>();

    private GameServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on a free loopback port (port 0) or the given one. */
    public static GameServer start(int port) throws IOException, JSONException {
        InputStream in = GameServer.class.getResourceAsStream("server-data.json");
        GameServer gameServer = new GameServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0),
                new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        gameServer.server.createContext("/", gameServer);
        gameServer.server.start();
        return gameServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String initUrl() {
        return baseUrl() + INIT_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                reply = path.equals(INIT_PATH) ? config()
                        : path.startsWith(API_PATH) ? answer(path.substring(API_PATH.length()), form) : null;
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            reply = status(400, String.valueOf(e.getMessage()));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject config() throws JSONException {
        JSONObject config = new JSONObject(data.getJSONObject("config").toString());
        JSONObject urls = new JSONObject();
        for (String key : API_KEYS) urls.put(key, baseUrl() + API_PATH + key);
        return config.put("API_URLS", urls);
    }

    private JSONObject answer(String key, Map<String, String> form) throws JSONException {
        if (key.equals("CHECK_BONUS_CODE")) {
            boolean valid = contains(data.getJSONArray("bonus_codes"), form.get("code"));
            return valid ? status(200, "valid code").put("code", form.get("code")) : status(403, "invalid code");
        }
        if (key.equals("SCORE_GET_CURRENT_LEVEL_VERSION")) {
            return status(200, "ok").put("level_version", data.getInt("level_version"));
        }
        String userId = form.get("fb_user_id");
        if (userId == null || userId.isEmpty()) return status(400, "fb_user_id is missing");
        JSONObject me = player(userId);
        String giftType = form.get("gift_type");
        switch (key) {
            case "SCORE_SYNC_DATA":
                for (String field : new String[]{"device_id", "device_os", "notify_id", "token", "onesignal_userid"}) {
                    me.put(field, form.get(field));
                }
                return status(200, "synced").put("user", me.put("logged_in", true));
            case "SCORE_LOGOUT_FB":
                me.put("logged_in", false).remove("token");
                return status(200, "logged out");
            case "SCORE_SYNC_GAME_ATTR":
                me.put("game_attributes", form.get("game_attributes"))
                        .put("game_version", Integer.parseInt(form.get("game_version")));
                return status(200, "synced").put("game_attributes", me.get("game_attributes"))
                        .put("game_version", me.get("game_version"));
            case "SCORE_POST_UNLOCK_LEVEL": {
                String scoreType = String.valueOf(form.get("score_type"));
                if (!scoreType.matches("unlock_level_\\d+")) return status(400, "bad score_type " + scoreType);
                int level = Integer.parseInt(scoreType.substring("unlock_level_".length()));
                me.put("unlock_level", Math.max(level, me.optInt("unlock_level")));
                return status(200, "saved").put("unlock_level", me.getInt("unlock_level"));
            }
            case "SCORE_GET_FRIEND_UNLOCK_LEVEL_ON_MAP":
                return status(200, "ok").put("friends", ranked("unlock_level", userId, false));
            case "SCORE_GET_BEST_USERS_ON_MAP":
                return status(200, "ok").put("users", ranked("unlock_level", null, false));
            case "SCORE_POST_HIGHSCORES": {
                JSONObject posted = new JSONObject(form.get("score_json"));
                JSONObject scores = me.optJSONObject("scores") == null ? new JSONObject() : me.getJSONObject("scores");
                for (Iterator<String> it = posted.keys(); it.hasNext(); ) {
                    String type = it.next();
                    scores.put(type, Math.max(posted.getLong(type), scores.optLong(type)));
                }
                me.put("scores", scores);
                return status(200, "saved").put("scores", scores);
            }
            case "SCORE_GET_FRIEND_HIGHSCORE":
                return status(200, "ok").put("score_type", form.get("score_type"))
                        .put("scores", ranked("scores." + form.get("score_type"), userId, true));
            case "SCORE_GET_GLOBAL_HIGHSCORE":
                return status(200, "ok").put("score_type", form.get("score_type"))
                        .put("scores", ranked("scores." + form.get("score_type"), null, true));
            case "SCORE_ASK_GIFT_REQUEST": {
                int sent = 0;
                for (String to : split(form.get("recipients"))) {
                    requests.add(new JSONObject().put("from_fb_user_id", userId).put("to_fb_user_id", to)
                            .put("gift_type", giftType).put("fb_request_id", form.get("fb_request_id"))
                            .put("accepted", false).put("received", false));
                    sent++;
                }
                return status(200, "sent").put("sent", sent);
            }
            case "SCORE_GET_FRIEND_REQUEST": {
                JSONArray list = new JSONArray();
                for (JSONObject request : requests) {
                    if (request.getString("to_fb_user_id").equals(userId) && !request.getBoolean("received")
                            && request.optString("gift_type").equals(giftType)) list.put(request);
                }
                return status(200, "ok").put("gift_type", giftType).put("requests", list);
            }
            case "SCORE_ACCEPT_GIFT_REQUEST":
                return status(200, "accepted").put("accepted", mark(userId, giftType, form.get("from_friends"), "accepted"));
            case "SCORE_MARK_RECEIVED_REQUEST":
                return status(200, "received").put("received", mark(userId, giftType, form.get("from_friends"), "received"));
            case "SCORE_GET_FULL_FRIENDS":
                return status(200, "ok").put("page_id", form.get("page_id")).put("nav_action", form.get("nav_action"))
                        .put("friends", ranked(null, userId, false));
            case "SCORE_UPDATE_INVITED_FRIENDS": {
                JSONArray invited = me.optJSONArray("invited_friends") == null ? new JSONArray() : me.getJSONArray("invited_friends");
                for (String id : split(form.get("recipients"))) {
                    if (!contains(invited, id)) invited.put(id);
                }
                me.put("invited_friends", invited);
                return status(200, "saved").put("invited_friends", invited);
            }
            default:
                return null;
        }
    }

    private JSONObject player(String userId) throws JSONException {
        if (!players.containsKey(userId)) players.put(userId, new JSONObject().put("fb_user_id", userId));
        return players.get(userId);
    }

    /**
     * Players other than except (all when null) as {fb_user_id, value}, best value first. field is
     * a player field, or "scores.TYPE"; a player without it is left out. No field: ids only.
     */
    private JSONArray ranked(String field, String except, boolean leaveOutMissing) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : players.values()) {
            if (p.getString("fb_user_id").equals(except)) continue;
            JSONObject row = new JSONObject().put("fb_user_id", p.getString("fb_user_id"));
            if (field != null) {
                boolean score = field.startsWith("scores.");
                JSONObject holder = score ? p.optJSONObject("scores") : p;
                String name = score ? field.substring("scores.".length()) : field;
                if (holder == null || !holder.has(name)) {
                    if (leaveOutMissing) continue;
                    row.put(name, 0);
                } else {
                    row.put(name, holder.getLong(name));
                }
                row.put("value", row.getLong(name));
            }
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("value"), a.optLong("value"));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            row.remove("value");
            out.put(row);
        }
        return out;
    }

    private int mark(String userId, String giftType, String fromFriends, String flag) throws JSONException {
        List<String> from = split(fromFriends);
        int count = 0;
        for (JSONObject request : requests) {
            if (request.getString("to_fb_user_id").equals(userId) && request.optString("gift_type").equals(giftType)
                    && from.contains(request.getString("from_fb_user_id")) && !request.getBoolean(flag)) {
                request.put(flag, true);
                count++;
            }
        }
        return count;
    }

    private static JSONObject status(int status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) return true;
        }
        return false;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<String>();
        for (String id : String.valueOf(ids).split(",")) {
            if (!id.trim().isEmpty() && !id.equals("null")) list.add(id.trim());
        }
        return list;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
