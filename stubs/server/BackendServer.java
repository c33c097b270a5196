/*
 * Stand-in replacement for the app's backend (POST /easy-earn/mobileapp/<endpoint>), written for this
 * project. It keeps users, a points ledger, claims, spins, game plays, quiz attempts, voucher uses and
 * votes in memory; the fixed content (settings, quiz, pages, news, players, ...) comes from seed.json
 * (path: system property "easyearn.seed", default stubs/server/seed.json). It listens on 127.0.0.1 only.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class BackendServer {

    static final String PREFIX = "/easy-earn/mobileapp/";
    static final String[] CLAIMS = {"facebook", "instagram", "telegram", "youtube", "daily"};

    static class User {
        int id;
        String name, email, mobile, password, referal, device = "", token = "", reset = "";
        User referrer;
        boolean blocked;
    }

    /** One row of the points ledger; also records plays and spins worth 0 points. */
    static class Event {
        User user;
        String kind, reason, payout = "";
        int points, status = -1;
        long time;
    }

    static class Attempt {
        User user;
        String quizId, quizName;
        List<JSONObject> questions;
        int correct, wrong, skip, totalTime, remainTime, points;
        long time;
    }

    private final HttpServer http;
    private final JSONObject seed, settings;
    private final TimeZone zone;
    private final long started = System.currentTimeMillis();
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Attempt> attempts = new ArrayList<>();
    private final Map<Integer, Integer> candySession = new HashMap<>();
    private final List<String[]> voucherUses = new ArrayList<>(); // user id, code, address, city, state, pincode
    private final List<String[]> votes = new ArrayList<>(); // user id, match id, captain, vice captain, keeper
    private final List<String[]> messages = new ArrayList<>(); // name, email, mobile_no, message

    private BackendServer(int port) throws IOException, JSONException {
        String path = System.getProperty("easyearn.seed", "stubs/server/seed.json");
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        settings = seed.getJSONObject("settings");
        zone = TimeZone.getTimeZone(settings.getString("timezone"));
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject s = seedUsers.getJSONObject(i);
            create(s.getString("name"), s.getString("email"), s.getString("mobile_no"), s.getString("password"), null)
                    .blocked = s.optBoolean("blocked");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        parseForm(query == null ? "" : query, params);
        parseForm(body.toString("UTF-8"), params);
        String endpoint = exchange.getRequestURI().getPath().substring(PREFIX.length());
        int status = 200;
        Object answer;
        try {
            answer = answer(endpoint, params);
            if (answer == null) {
                status = 404;
                answer = "unknown endpoint " + endpoint;
            }
        } catch (JSONException | RuntimeException e) {
            answer = "{\"result\":\"0\"}"; // bad input (a number that is not one, a malformed list) is refused
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        String type = endpoint.equals("getInfo") ? "text/html" : status != 200 || endpoint.equals("checkVersion") ? "text/plain" : "application/json";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Object answer(String endpoint, Map<String, String> p) throws JSONException {
        long now = System.currentTimeMillis();
        User u = null;
        for (User x : users) {
            if (String.valueOf(x.id).equals(p.get("userid"))) {
                u = x;
            }
        }
        User active = u != null && !u.blocked ? u : null;
        JSONObject o = new JSONObject();
        switch (endpoint) {
            case "checkVersion":
                return u == null ? "-2" : u.blocked ? "-1" : String.valueOf(settings.getInt("app_version_code"));

            case "loginUserNew": {
                String password = param(p, "password");
                for (User x : users) {
                    if (!x.mobile.isEmpty() && x.mobile.equals(param(p, "mobile_no")) && !password.isEmpty()
                            && (password.equals(x.password) || password.equals(x.reset))) {
                        if (x.blocked) {
                            return result("-2");
                        }
                        return signedIn(x, p);
                    }
                }
                return result("-1");
            }

            case "signupUserNew": {
                String name = param(p, "name").trim(), email = param(p, "email").trim();
                String mobile = param(p, "mobile_no").trim(), password = param(p, "password");
                String device = param(p, "deviceid"), code = referralCode(p);
                if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
                    return result("0");
                }
                User referrer = null;
                for (User x : users) {
                    if (x.referal.equals(code)) {
                        referrer = x;
                    }
                }
                for (User x : users) {
                    if (x.mobile.equals(mobile)) {
                        return result("-1");
                    }
                }
                for (User x : users) {
                    if (x.email.equalsIgnoreCase(email)) {
                        return result("-2");
                    }
                }
                for (User x : users) {
                    if (!device.isEmpty() && device.equals(x.device)) {
                        return result("-3");
                    }
                }
                if (!code.isEmpty() && referrer == null) {
                    return result("-4");
                }
                return signedIn(create(name, email, mobile, password, referrer), p);
            }

            case "socialUserNew": {
                String email = param(p, "email").trim(), code = referralCode(p);
                if (email.isEmpty()) {
                    return result("0");
                }
                for (User x : users) {
                    if (x.email.equalsIgnoreCase(email)) {
                        return x.blocked ? result("-2") : signedIn(x, p);
                    }
                }
                User referrer = null; // an unknown referral code is ignored here: the screen has no message for it
                for (User x : users) {
                    if (!code.isEmpty() && x.referal.equals(code)) {
                        referrer = x;
                    }
                }
                String name = param(p, "name").trim();
                return signedIn(create(name.isEmpty() ? email : name, email, "", "", referrer), p);
            }

            case "forgotPassword":
                for (User x : users) {
                    if (!x.mobile.isEmpty() && x.mobile.equals(param(p, "mobile_no").trim())) {
                        x.reset = String.valueOf(100000 + random.nextInt(900000));
                        // No SMS here: the temporary password (valid besides the old one) goes to the log.
                        System.out.println("backend: temporary password for " + x.mobile + " is " + x.reset);
                        return result("1");
                    }
                }
                return result("-1");

            case "sendMessage":
                messages.add(new String[]{param(p, "name"), param(p, "email"), param(p, "mobile_no"), param(p, "message")});
                return result("1");

            case "checkNotifications": {
                int count = 0;
                JSONArray list = seed.getJSONArray("notifications");
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getInt("hours_ago") < settings.getInt("notif_recent_hours")) {
                        count++;
                    }
                }
                return o.put("notif_count", count);
            }

            case "getNotifications":
                return o.put("notifications", pick(seed.getJSONArray("notifications"), "title", "message", "image", "url"));

            case "getNews":
                return o.put("earnings", pick(seed.getJSONArray("news"), "id", "title", "description", "image", "created_at"));

            case "getInfo":
                return seed.getJSONObject("info").optString(param(p, "type"), "");

            case "getUserPointsNew":
                if (active == null) {
                    return result("0");
                }
                o.put("youtube", settings.getString("youtube"));
                o.put("candy_crush", settings.getString("candy_crush"));
                o.put("total_points", String.valueOf(balance(active)));
                o.put("other_allow", settings.getString("other_allow"));
                o.put("other_link", settings.getString("other_link"));
                o.put("withdraw_list", withdrawList());
                o.put("slider", pick(seed.getJSONArray("slider"), "id", "image", "url"));
                return o.put("notice_text", settings.getString("notice_text"));

            case "getUserPoints":
                if (active == null) {
                    return result("0");
                }
                o.put("total_points", String.valueOf(balance(active)));
                o.put("wallet_point_message", settings.getString("wallet_point_message"));
                o.put("small_point", settings.getString("small_point"));
                o.put("large_point", settings.getString("large_point"));
                o.put("small_point_check", String.valueOf(settings.getInt("small_point_check")));
                o.put("large_point_check", String.valueOf(settings.getInt("large_point_check")));
                o.put("is_fw", count(active, "withdraw", 0) == 0 ? "1" : "0");
                return o.put("withdraw_list", withdrawList());

            case "saveWithdrawRequest": {
                if (active == null) {
                    return result("0");
                }
                int points = Integer.parseInt(param(p, "points").trim());
                boolean first = count(active, "withdraw", 0) == 0;
                if (!(points == settings.getInt("large_point_check") || first && points == settings.getInt("small_point_check"))
                        || points > balance(active)) {
                    return result("0");
                }
                String type = param(p, "payment_type"), mobile = param(p, "mobile_no").trim(), payout;
                if (type.equals("Bank")) {
                    payout = param(p, "acc_holder_name").trim().isEmpty() || param(p, "ifsc_code").trim().isEmpty()
                            ? "" : param(p, "acc_number").trim();
                } else if (type.equals("Paypal")) {
                    payout = param(p, "paypal_id").trim();
                } else if (type.equals("Upi")) {
                    payout = param(p, "upi_id").trim();
                } else {
                    payout = mobile.matches("[0-9]+") ? mobile : "";
                }
                if (payout.isEmpty()) {
                    return result("0");
                }
                Event e = add(active, "withdraw", -points, "Withdraw via " + (type.isEmpty() ? "mobile" : type));
                e.status = 0; // pending until someone approves it
                e.payout = mobile.isEmpty() ? payout : mobile;
                return result("1");
            }

            case "getWalletTransactions": {
                if (active == null) {
                    return result("0");
                }
                JSONArray list = new JSONArray();
                SimpleDateFormat format = format("dd-MM-yyyy HH:mm");
                for (int i = events.size() - 1; i >= 0; i--) {
                    Event e = events.get(i);
                    if (e.user == active && e.points != 0) {
                        list.put(new JSONObject().put("date", format.format(new Date(e.time))).put("reason", e.reason)
                                .put("points", String.valueOf(Math.abs(e.points)))
                                // the app shows debit "0" as "- N Point": withdrawals carry "0"
                                .put("debit", e.points < 0 ? "0" : "1")
                                .put("payment_status", String.valueOf(Math.max(e.status, 0))));
                    }
                }
                return o.put("transactions", list);
            }

            case "getTopInviteWinner": {
                Map<String, Integer> invites = new LinkedHashMap<>();
                for (User x : users) {
                    if (x.referrer != null) {
                        String key = x.referrer.id + "\n" + x.referrer.name;
                        invites.put(key, invites.containsKey(key) ? invites.get(key) + 1 : 1);
                    }
                }
                o.put("invite_image", settings.getString("invite_image"));
                o.put("invite_message", settings.getString("invite_message"));
                return o.put("top_invite", top(invites, settings.getInt("top_list_size")));
            }

            case "getEarn500Winner": {
                Map<String, Integer> earned = new LinkedHashMap<>();
                long week = dayStart(now) - ((dayOfWeek(now) + 5) % 7) * 86400000L; // Monday 00:00
                for (Event e : events) {
                    if (e.points > 0 && e.time >= week) {
                        String key = e.user.id + "\n" + e.user.name;
                        earned.put(key, (earned.containsKey(key) ? earned.get(key) : 0) + e.points);
                    }
                }
                o.put("terms_condition", settings.getString("earn500_terms"));
                return o.put("top_earn", top(earned, settings.getInt("top_list_size")));
            }

            case "checkUserPoints": {
                if (active == null) {
                    return result("0");
                }
                Event spin = null;
                for (Event e : events) {
                    if (e.user == active && e.kind.equals("wheel")) {
                        spin = e;
                    }
                }
                SimpleDateFormat format = format("yyyy-MM-dd HH:mm:ss");
                o.put("facebook", settings.getString("facebook"));
                o.put("instagram", settings.getString("instagram"));
                o.put("youtube", settings.getString("earn_youtube"));
                o.put("is_spin_wheel", spin == null || now - spin.time >= spinCooldown() ? "1" : "0");
                o.put("current_date", format.format(new Date(now)));
                o.put("last_date", spin == null ? "" : format.format(new Date(spin.time)));
                for (String claim : CLAIMS) {
                    o.put("is_" + claim + "_point", claimable(active, claim, now) ? "1" : "0");
                }
                return o;
            }

            case "saveUserPoints": {
                String type = param(p, "type");
                if (active == null || !settings.getJSONObject("claims").has(type) || !claimable(active, type, now)) {
                    return result("0");
                }
                JSONObject claim = settings.getJSONObject("claims").getJSONObject(type);
                add(active, type, claim.getInt("points"), claim.getString("reason"));
                return result("1");
            }

            case "saveUserWheel": {
                String prize = param(p, "prize");
                boolean allowed = false;
                JSONArray prizes = settings.getJSONArray("spin_prizes");
                for (int i = 0; i < prizes.length(); i++) {
                    allowed |= prizes.getString(i).equals(prize);
                }
                if (active == null || !allowed) {
                    return result("0");
                }
                for (Event e : events) {
                    if (e.user == active && e.kind.equals("wheel") && now - e.time < spinCooldown()) {
                        return result("0");
                    }
                }
                add(active, "wheel", Integer.parseInt(prize), "Spin wheel");
                return result("1");
            }

            case "getLimit":
                return active == null ? result("0") : o.put("limit", String.valueOf(limit(active, param(p, "type"), now)));

            case "insertGameHistory": {
                String type = p.containsKey("types") ? param(p, "types") : param(p, "type");
                JSONObject caps = settings.getJSONObject("game_points");
                if (active == null || !caps.has(type) || limit(active, type, now) <= 0) {
                    return result("0");
                }
                int points = Math.max(0, Math.min(Integer.parseInt(param(p, "point").trim()), caps.getInt(type)));
                add(active, "game" + type, points, settings.getJSONObject("game_names").getString(type));
                return result("1");
            }

            case "insertCandyCrushHistoryNew": {
                if (active == null) {
                    return result("0");
                }
                // The app sends the running score of its session ("0" when it starts): credit only the growth.
                int score = Integer.parseInt(param(p, "point").trim());
                Integer last = candySession.get(active.id);
                if (last == null || score == 0) {
                    last = 0;
                }
                int left = limit(active, "5", now);
                if (score > last && left > 0) {
                    int points = Math.min(score - last, left);
                    add(active, "game5", points, settings.getJSONObject("game_names").getString("5"));
                    left -= points;
                }
                candySession.put(active.id, Math.max(last, score));
                return left > 0 ? result("1").put("limit", String.valueOf(left)) : result("0");
            }

            case "getTshirtWinner": {
                JSONArray list = new JSONArray();
                for (int i = voucherUses.size() - 1; i >= 0 && list.length() < settings.getInt("top_list_size"); i--) {
                    for (User x : users) {
                        if (String.valueOf(x.id).equals(voucherUses.get(i)[0])) {
                            list.put(new JSONObject().put("name", x.name));
                        }
                    }
                }
                o.put("how_to_win", settings.getString("how_to_win"));
                return o.put("top_tshirt", list);
            }

            case "checkTshirtRequest":
                return active == null ? result("0") : result(voucher(active, param(p, "tshirt_code").trim()));

            case "saveTshirtRequest": {
                String code = param(p, "tshirt_code").trim();
                if (active == null || !voucher(active, code).equals("1") || param(p, "address").trim().isEmpty()
                        || param(p, "city").trim().isEmpty() || param(p, "state").trim().isEmpty()
                        || param(p, "pincode").trim().length() != 6) {
                    return result("0");
                }
                voucherUses.add(new String[]{String.valueOf(active.id), code, param(p, "address"), param(p, "city"),
                        param(p, "state"), param(p, "pincode")});
                return result("1");
            }

            case "getQuizCategory": {
                JSONArray roots = new JSONArray();
                for (JSONObject c : categories("0")) {
                    List<JSONObject> childs = categories(c.getString("c_id"));
                    roots.put(childs.isEmpty() ? c : c.put("childs", new JSONArray(childs)));
                }
                return o.put("category", roots);
            }

            case "checkNgetQuizQuestion": {
                String quizId = param(p, "category");
                JSONObject category = category(quizId);
                if (active == null || category == null) {
                    return result("0");
                }
                Attempt attempt = attempt(active, quizId);
                if (attempt != null) {
                    o.put("result", "2");
                    o.put("detail", new JSONObject().put("quiz_name", attempt.quizName)
                            .put("total_time", String.valueOf(attempt.totalTime)));
                    return o.put("questions", new JSONArray(attempt.questions));
                }
                o.put("result", "1");
                o.put("quiz_question", new JSONArray(questions(quizId)));
                return o.put("ques_time", String.valueOf(category.optInt("ques_time", settings.getInt("ques_time"))));
            }

            case "saveReportQuizNew": {
                String quizId = param(p, "quiz_id");
                JSONObject category = category(quizId);
                if (active == null || category == null) {
                    return result("0");
                }
                Attempt attempt = attempt(active, quizId);
                if (attempt != null) {
                    return rank(attempt).put("point", 0); // only the first attempt counts
                }
                attempt = new Attempt();
                attempt.user = active;
                attempt.quizId = quizId;
                attempt.quizName = param(p, "quiz_name").isEmpty() ? category.getString("category") : param(p, "quiz_name");
                attempt.questions = questions(quizId);
                // Re-grade the posted answers against the stored ones instead of trusting the posted counts.
                Map<String, Integer> answers = new HashMap<>();
                JSONArray posted = new JSONArray(param(p, "questionList"));
                for (int i = 0; i < posted.length(); i++) {
                    answers.put(posted.getJSONObject(i).getString("question_id"), posted.getJSONObject(i).optInt("user_answer"));
                }
                for (JSONObject q : attempt.questions) {
                    Integer chosen = answers.get(q.getString("id"));
                    if (chosen == null || chosen == 0) {
                        attempt.skip++;
                    } else if (chosen == q.getInt("answer")) {
                        attempt.correct++;
                    } else {
                        attempt.wrong++;
                    }
                }
                attempt.totalTime = Math.max(0, Integer.parseInt(param(p, "total_time").trim()));
                attempt.remainTime = Math.max(0, Math.min(attempt.totalTime, Integer.parseInt(param(p, "remain_time").trim())));
                attempt.points = attempt.correct * settings.getInt("quiz_points_per_correct");
                attempt.time = now;
                attempts.add(attempt);
                add(active, "quiz", attempt.points, "Quiz: " + attempt.quizName);
                return rank(attempt).put("point", attempt.points);
            }

            case "getQuizRank": {
                Attempt attempt = active == null ? null : attempt(active, param(p, "quiz_id"));
                if (attempt == null) {
                    return result("0");
                }
                return rank(attempt).put("correct_ques", String.valueOf(attempt.correct))
                        .put("total_time", String.valueOf(attempt.totalTime))
                        .put("remain_time", String.valueOf(attempt.remainTime));
            }

            case "getLeaderboard": {
                JSONArray list = new JSONArray();
                List<Attempt> ranked = ranked(param(p, "id"));
                for (int i = 0; i < ranked.size() && i < settings.getInt("leaderboard_size"); i++) {
                    Attempt a = ranked.get(i);
                    list.put(new JSONObject().put("name", a.user.name).put("rank", String.valueOf(i + 1))
                            .put("total_time", String.valueOf(a.totalTime)).put("remain_time", String.valueOf(a.remainTime))
                            .put("correct_ques", String.valueOf(a.correct)));
                }
                return o.put("leaderboard", list);
            }

            case "getPlayerList": {
                JSONObject match = match(p);
                JSONArray team1 = new JSONArray(), team2 = new JSONArray();
                JSONArray players = match.getJSONArray("players");
                for (int i = 0; i < players.length(); i++) {
                    JSONObject player = players.getJSONObject(i);
                    (player.getInt("team") == 1 ? team1 : team2).put(new JSONObject().put("id", player.getString("id"))
                            .put("player_name", player.getString("player_name")).put("image", player.getString("image"))
                            .put("designation", player.getString("designation")));
                }
                return o.put("player1", team1).put("player2", team2);
            }

            case "getPlayerVoting": {
                if (active == null) {
                    return result("0");
                }
                JSONObject match = match(p);
                String matchId = match.getString("id");
                boolean closed = now >= started + match.getLong("voting_hours") * 3600000L;
                JSONArray list = new JSONArray();
                JSONArray players = match.getJSONArray("players");
                for (int i = 0; i < players.length(); i++) {
                    list.put(new JSONObject().put("id", players.getJSONObject(i).getString("id"))
                            .put("player_name", players.getJSONObject(i).getString("player_name")));
                }
                boolean voted = vote(active, matchId) != null;
                o.put("is_voting", voted || closed ? "1" : "0");
                o.put("player", list);
                int total = 0;
                for (String[] v : votes) {
                    total += v[1].equals(matchId) ? 1 : 0;
                }
                if ((voted || closed) && total > 0) { // results: the most voted player per role
                    JSONObject winner = new JSONObject();
                    String[] roles = {"captain", "v_captain", "w_keeper"};
                    for (int r = 0; r < 3; r++) {
                        Map<String, Integer> tally = new LinkedHashMap<>();
                        for (String[] v : votes) {
                            if (v[1].equals(matchId) && !v[2 + r].isEmpty()) {
                                tally.put(v[2 + r], (tally.containsKey(v[2 + r]) ? tally.get(v[2 + r]) : 0) + 1);
                            }
                        }
                        String best = "";
                        int most = 0;
                        for (Map.Entry<String, Integer> t : tally.entrySet()) {
                            if (t.getValue() > most) {
                                best = t.getKey();
                                most = t.getValue();
                            }
                        }
                        winner.put(roles[r] + "_name", best.isEmpty() ? "" : player(match, best).getString("player_name"));
                        winner.put(roles[r] + "_percent", String.valueOf(Math.round(100.0 * most / total)));
                    }
                    o.put("match_winner", winner);
                }
                return o;
            }

            case "savePlayerVoting": {
                if (active == null) {
                    return result("0");
                }
                JSONObject match = match(p);
                String captain = param(p, "captain"), vice = param(p, "vice_captain"), keeper = param(p, "wicket_keeper");
                if (now >= started + match.getLong("voting_hours") * 3600000L) {
                    return result("-1");
                }
                if (player(match, captain) == null || player(match, vice) == null || player(match, keeper) == null
                        || captain.equals(vice) || vote(active, match.getString("id")) != null) {
                    return result("0");
                }
                votes.add(new String[]{String.valueOf(active.id), match.getString("id"), captain, vice, keeper});
                return result("1");
            }

            default:
                return null;
        }
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static JSONObject result(String code) throws JSONException {
        return new JSONObject().put("result", code);
    }

    private static String referralCode(Map<String, String> p) {
        String code = param(p, "use_referal").trim();
        return code.equals("null") ? "" : code;
    }

    private User create(String name, String email, String mobile, String password, User referrer) throws JSONException {
        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.email = email;
        u.mobile = mobile;
        u.password = password;
        u.referal = String.format("EE%04d", u.id);
        u.referrer = referrer;
        users.add(u);
        if (settings.getInt("signup_bonus") > 0) {
            add(u, "signup", settings.getInt("signup_bonus"), "Signup bonus");
        }
        if (referrer != null && settings.getInt("referral_bonus") > 0) {
            add(referrer, "referral", settings.getInt("referral_bonus"), "Referral: " + name);
        }
        return u;
    }

    private static JSONObject signedIn(User u, Map<String, String> p) throws JSONException {
        if (!param(p, "deviceid").isEmpty()) {
            u.device = param(p, "deviceid");
        }
        u.token = param(p, "tokenid");
        return result("1").put("data", new JSONObject().put("id", String.valueOf(u.id)).put("name", u.name)
                .put("mobile_no", u.mobile).put("email", u.email).put("own_referal", u.referal));
    }

    private Event add(User u, String kind, int points, String reason) {
        Event e = new Event();
        e.user = u;
        e.kind = kind;
        e.points = points;
        e.reason = reason;
        e.time = System.currentTimeMillis();
        events.add(e);
        return e;
    }

    private int balance(User u) {
        int total = 0;
        for (Event e : events) {
            total += e.user == u ? e.points : 0;
        }
        return total;
    }

    private int count(User u, String kind, long since) {
        int n = 0;
        for (Event e : events) {
            n += e.user == u && e.kind.equals(kind) && e.time >= since ? 1 : 0;
        }
        return n;
    }

    private boolean claimable(User u, String type, long now) throws JSONException {
        JSONObject claim = settings.getJSONObject("claims").getJSONObject(type);
        long since = claim.getString("period").equals("once") ? 0 : dayStart(now);
        return count(u, type, since) < claim.getInt("per_period");
    }

    /** Plays (or, for candy crush "5", points) left today for a game type. */
    private int limit(User u, String type, long now) throws JSONException {
        JSONObject limits = settings.getJSONObject("daily_limit");
        if (!limits.has(type)) {
            return 0;
        }
        int used = 0;
        for (Event e : events) {
            if (e.user == u && e.kind.equals("game" + type) && e.time >= dayStart(now)) {
                used += type.equals("5") ? e.points : 1;
            }
        }
        return Math.max(0, limits.getInt(type) - used);
    }

    private long spinCooldown() throws JSONException {
        return settings.getInt("spin_cooldown_minutes") * 60000L;
    }

    private SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        return format;
    }

    private long dayStart(long time) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private int dayOfWeek(long time) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private JSONArray withdrawList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = events.size() - 1; i >= 0 && list.length() < settings.getInt("top_list_size"); i--) {
            Event e = events.get(i);
            if (e.kind.equals("withdraw")) {
                String id = e.payout;
                String masked = id.length() <= 4 ? id : id.substring(0, 2) + id.substring(2, id.length() - 2).replaceAll(".", "X")
                        + id.substring(id.length() - 2);
                list.put(new JSONObject().put("mobile_no", masked).put("withdraw_points", String.valueOf(-e.points)));
            }
        }
        return list;
    }

    /** Rows {name, value} of the largest totals; keys are "id\nname". */
    private static JSONArray top(Map<String, Integer> totals, int size) throws JSONException {
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(totals.entrySet());
        Collections.sort(rows, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size() && i < size; i++) {
            list.put(new JSONObject().put("name", rows.get(i).getKey().substring(rows.get(i).getKey().indexOf('\n') + 1))
                    .put("value", String.valueOf(rows.get(i).getValue())));
        }
        return list;
    }

    /** Copies of the seed rows with just the given keys, "" where one is absent. */
    private static JSONArray pick(JSONArray rows, String... keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject();
            for (String key : keys) {
                row.put(key, rows.getJSONObject(i).optString(key, ""));
            }
            list.put(row);
        }
        return list;
    }

    private String voucher(User u, String code) throws JSONException {
        JSONArray vouchers = seed.getJSONArray("vouchers");
        for (int i = 0; i < vouchers.length(); i++) {
            if (vouchers.getJSONObject(i).getString("code").equalsIgnoreCase(code)) {
                int uses = 0;
                for (String[] use : voucherUses) {
                    if (use[1].equalsIgnoreCase(code)) {
                        if (use[0].equals(String.valueOf(u.id))) {
                            return "-2";
                        }
                        uses++;
                    }
                }
                return uses < vouchers.getJSONObject(i).getInt("max_uses") ? "1" : "-1";
            }
        }
        return "-1";
    }

    /** Categories with the given parent, in the shape the app reads. */
    private List<JSONObject> categories(String parent) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = seed.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("parent").equals(parent)) {
                list.add(new JSONObject().put("c_id", c.getString("c_id")).put("category", c.getString("category"))
                        .put("image", c.getString("image")).put("parent", parent).put("menu", c.getString("menu")));
            }
        }
        return list;
    }

    private JSONObject category(String id) throws JSONException {
        JSONArray all = seed.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("c_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private List<JSONObject> questions(String quizId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = seed.getJSONArray("questions");
        for (int i = 0; i < all.length() && list.size() < settings.getInt("quiz_question_count"); i++) {
            JSONObject q = all.getJSONObject(i);
            if (q.getString("c_id").equals(quizId)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "question", "image", "option1", "option2", "option3", "option4",
                        "answer", "instruction", "explanation"}) {
                    item.put(key, q.optString(key, ""));
                }
                list.add(item);
            }
        }
        return list;
    }

    private Attempt attempt(User u, String quizId) {
        for (Attempt a : attempts) {
            if (a.user == u && a.quizId.equals(quizId)) {
                return a;
            }
        }
        return null;
    }

    /** Attempts of a quiz, best first: most correct, then least time used, then earliest. */
    private List<Attempt> ranked(String quizId) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt a : attempts) {
            if (a.quizId.equals(quizId)) {
                list.add(a);
            }
        }
        Collections.sort(list, new Comparator<Attempt>() {
            @Override
            public int compare(Attempt a, Attempt b) {
                if (a.correct != b.correct) {
                    return b.correct - a.correct;
                }
                int used = (a.totalTime - a.remainTime) - (b.totalTime - b.remainTime);
                return used != 0 ? used : Long.compare(a.time, b.time);
            }
        });
        return list;
    }

    private JSONObject rank(Attempt attempt) throws JSONException {
        List<Attempt> ranked = ranked(attempt.quizId);
        return result("1").put("rank", String.valueOf(ranked.indexOf(attempt) + 1)).put("total_user", String.valueOf(ranked.size()));
    }

    /** The match named by match_id, or the first (current) one. */
    private JSONObject match(Map<String, String> p) throws JSONException {
        JSONArray matches = seed.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            if (matches.getJSONObject(i).getString("id").equals(param(p, "match_id"))) {
                return matches.getJSONObject(i);
            }
        }
        return matches.getJSONObject(0);
    }

    private static JSONObject player(JSONObject match, String id) throws JSONException {
        JSONArray players = match.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("id").equals(id)) {
                return players.getJSONObject(i);
            }
        }
        return null;
    }

    private String[] vote(User u, String matchId) {
        for (String[] v : votes) {
            if (v[0].equals(String.valueOf(u.id)) && v[1].equals(matchId)) {
                return v;
            }
        }
        return null;
    }
}
