// Stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver), state in memory, seeded from stubs/server/wyp-data.json.
// The app reaches it unchanged through the JVM proxy settings (http.proxyHost=127.0.0.1,
// http.proxyPort=<port>): each JSON request POSTed to http://yk.movie.commoncmd/<path> is
// answered by the handler registered for <path>, with {"head":{result,res_info,client_data},
// "body":{...}} holding the fields the app's Resp class decodes. Plain GETs serve the config file
// (global/Constants.APP_CONFIG_URL), the addresses it names, stored photos and generated images.
// Start: mvn -q compile exec:java -Dexec.mainClass=server.WypServer -Dexec.classpathScope=compile
//        -Dwyp.server.port=8080   (or java server.WypServer <port>; the port defaults to 8080)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WypServer {

    /** Error codes the app knows (global/ErrorCodeConstants and its callers). */
    static final int ERR_INVALID_TOKEN = 40030, ERR_SENSITIVE = 1003008, ERR_TOO_OFTEN = 1003005,
            ERR_DELETED = -36411, ERR_ZAN_DUPLICATE = -60017, ERR_UNKNOWN = -1;

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** One request: its body (or the bare object when there is no head) and the session's user. */
    static final class Req {
        final JSONObject head, body;
        final JSONObject me;

        Req(JSONObject head, JSONObject body, JSONObject me) {
            this.head = head;
            this.body = body;
            this.me = me;
        }

        String s(String k) {
            return body.optString(k, "");
        }

        int i(String k) {
            return body.optInt(k, 0);
        }
    }

    interface Source {
        JSONObject answer(Req r) throws Exception;
    }

    private final String host;
    private final JSONObject data;
    private final Map<String, Source> sources = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JSONObject> films = new LinkedHashMap<>();
    /** Insertion order is posting order; lists show the newest first. */
    private final Map<String, JSONObject> comments = new LinkedHashMap<>();
    private final List<JSONObject> pushes = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private long nextId = 100;
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("wyp.server.port", 8080);
        WypServer server = new WypServer();
        System.out.println("wyp server on 127.0.0.1:" + server.start(port)
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    public WypServer() throws IOException, JSONException {
        this(Paths.get(System.getProperty("wyp.server.data", "stubs/server/wyp-data.json")));
    }

    public WypServer(Path dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        host = data.getString("host");
        for (JSONObject u : objects(data.getJSONArray("users"))) {
            users.put(u.getString("user_id"), u);
        }
        for (JSONObject f : objects(data.getJSONArray("films"))) {
            films.put(f.getString("film_id"), f);
        }
        for (JSONObject c : objects(data.getJSONArray("comments"))) {
            c.put("replies", new JSONArray()).put("likes", new JSONArray()).put("client_data", "");
            comments.put(c.getString("comment_id"), c);
        }
        for (JSONObject r : objects(data.getJSONArray("replies"))) {
            comments.get(r.getString("comment_id")).getJSONArray("replies")
                    .put(r.put("reply_id", id("r")));
        }
        for (JSONObject l : objects(data.getJSONArray("likes"))) {
            comments.get(l.getString("comment_id")).getJSONArray("likes")
                    .put(l.put("surport_id", id("s")));
        }
        register();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // Through a proxy the request line holds the absolute URL; only its path counts.
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if ("POST".equals(ex.getRequestMethod()) && sources.containsKey(path.substring(1))) {
                String reply;
                synchronized (this) {
                    reply = post(path.substring(1), new String(in, StandardCharsets.UTF_8));
                }
                send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
            } else {
                send(ex, 404, "text/plain", "no such source".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String post(String path, String text) throws JSONException {
        JSONObject msg = new JSONObject(text);
        JSONObject head = msg.optJSONObject("head");
        JSONObject body = head == null ? msg : msg.optJSONObject("body");
        String clientData = head == null ? "" : head.optString("client_data", "");
        JSONObject out;
        try {
            JSONObject me = null;
            if (head != null && !path.startsWith("user_basic_info/login")
                    && !path.equals("user_basic_info/query_version")) {
                String uid = sessions.get(head.optString("session_id", ""));
                if (uid == null) {
                    throw new Fail(ERR_INVALID_TOKEN, "invalid session");
                }
                me = users.get(uid);
            }
            JSONObject answer = sources.get(path).answer(
                    new Req(head, body == null ? new JSONObject() : body, me));
            out = new JSONObject().put("head", o("result", 0, "res_info", "", "client_data", clientData))
                    .put("body", answer);
        } catch (Fail f) {
            out = new JSONObject().put("head", o("result", f.code, "res_info", f.getMessage(),
                    "client_data", clientData)).put("body", new JSONObject());
        } catch (Exception e) {
            out = new JSONObject().put("head", o("result", ERR_UNKNOWN, "res_info", String.valueOf(e),
                    "client_data", clientData)).put("body", new JSONObject());
        }
        return out.toString();
    }

    private void get(HttpExchange ex, String path) throws Exception {
        byte[] bytes = null;
        String type = "application/json; charset=UTF-8";
        synchronized (this) {
            if (path.equals("/conf/android.js")) {
                bytes = utf8(data.getJSONObject("config").toString());
            } else if (path.equals("/conf/top_ad.js")) {
                bytes = utf8(data.getJSONObject("top_ad").toString());
            } else if (path.equals("/conf/found.js")) {
                bytes = utf8(o("list", data.getJSONArray("found")).toString());
            } else if (data.getJSONObject("pages").has(path)) {
                bytes = utf8(data.getJSONObject("pages").getString(path));
                type = "text/html; charset=UTF-8";
            } else if (path.startsWith("/photo/")) {
                // A size suffix (/226, /0, ...) may follow the id.
                bytes = photos.get(path.split("/")[2]);
                type = "image/jpeg";
            } else if (path.startsWith("/img/")) {
                bytes = image(path.split("/")[2]);
                type = "image/png";
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", utf8("not found"));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** A solid placeholder picture whose colour follows the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- sources

    private void register() {
        // user_basic_info
        sources.put("user_basic_info/login", r -> {
            JSONObject u = null;
            for (JSONObject x : users.values()) {
                if (x.optString("code").equals(r.s("code"))) {
                    u = x;
                }
            }
            if (r.s("code").isEmpty()) {
                throw new Fail(40001, "no code");
            }
            // Any other code signs in as the first seeded user (the sign-in stand-in hands back
            // a code of its own).
            return login(u != null ? u : users.values().iterator().next());
        });
        sources.put("user_basic_info/login_visitor", r -> {
            String code = "visitor:" + r.s("code");
            for (JSONObject x : users.values()) {
                if (x.optString("code").equals(code)) {
                    return login(x);
                }
            }
            String uid = id("v");
            JSONObject u = o("user_id", uid, "action_id", "a" + uid, "openid", "o" + uid, "unionid",
                    uid, "code", code, "nick_name", "游客", "user_type", 0, "friends", new JSONArray());
            users.put(uid, u);
            return login(u);
        });
        sources.put("user_basic_info/query_version", r -> data.getJSONObject("version"));
        sources.put("user_basic_info/add_suggest", r -> {
            suggestions.add(o("user_id", uid(r.me), "user_contact", r.s("user_contact"),
                    "user_suggest", r.s("user_suggest")));
            return new JSONObject();
        });

        // comment: posting, reading, deleting
        sources.put("comment/issue_comment", r -> {
            JSONObject film = film(r.s("film_id"));
            checkWords(r.s("content"));
            // A user may comment again only after the seed's comment_interval (seconds) has passed.
            long last = 0;
            for (JSONObject x : select(x -> x.getString("user_id").equals(uid(r.me)))) {
                last = Math.max(last, parseLong(x.getString("time")));
            }
            if (parseLong(now()) - last < data.optInt("comment_interval", 0)) {
                throw new Fail(ERR_TOO_OFTEN, "comment too often, try again later");
            }
            JSONObject c = o("comment_id", id("c"), "user_id", uid(r.me), "film_id", film.getString("film_id"),
                    "score", r.i("score"), "comment", r.s("content"), "time", now(),
                    "comment_type", r.i("comment_type"), "music_id", r.s("music_id"),
                    "video_url", r.s("video_url"), "list", r.body.optJSONArray("list"),
                    "client_data", r.head.optString("client_data", ""),
                    "replies", new JSONArray(), "likes", new JSONArray());
            comments.put(c.getString("comment_id"), c);
            return o("film_id", film.getString("film_id"), "comment_id", c.getString("comment_id"),
                    "comment_time", c.getString("time"), "comment_count",
                    select(x -> x.getString("film_id").equals(film.getString("film_id"))).size(),
                    "score", c.getInt("score"), "action_id", r.me.getString("action_id"));
        });
        sources.put("comment/qry_user_op", r -> {
            int state = 0;
            for (JSONObject c : comments.values()) {
                if (r.i("type") == 1 && !r.s("orig_data").isEmpty() && c.getString("user_id").equals(uid(r.me))
                        && c.getString("client_data").equals(r.s("orig_data"))) {
                    state = 1;
                }
            }
            return o("state", state);
        });
        sources.put("comment/get_comment", r -> {
            JSONObject c = comment(r.s("comment_id"));
            return commentView(c, r.me).put("reply_count", c.getJSONArray("replies").length())
                    .put("surport_count", c.getJSONArray("likes").length())
                    .put("is_like", liked(c, r.me) ? 1 : 0);
        });
        sources.put("comment/del_comment", r -> {
            JSONObject c = comment(r.s("comment_id"));
            if (!c.getString("user_id").equals(uid(r.me))) {
                throw new Fail(ERR_UNKNOWN, "not your comment");
            }
            comments.remove(c.getString("comment_id"));
            pushes.removeIf(p -> p.optString("comment_id").equals(c.optString("comment_id")));
            return o("comment_id", c.getString("comment_id"), "score", c.getInt("score"));
        });
        sources.put("comment/report", r -> {
            reports.add(o("user_id", uid(r.me), "report_type", r.i("report_type"), "report_id",
                    r.s("report_id"), "report_reason", r.i("report_reason"), "report_desc", r.s("report_desc")));
            return new JSONObject();
        });
        sources.put("comment/friends_feeds", r -> {
            List<JSONObject> list = r.i("scene") == 0 ? select(x -> circle(r.me).contains(x.getString("user_id")))
                    : select(x -> true);
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, r.i("offset"), r.i("count"))) {
                out.put(trendView(c, r.me, r.i("scene")));
            }
            return o("total_count", list.size(), "scene", r.i("scene"), "list", out);
        });
        sources.put("comment/homepage", r -> {
            JSONObject u = r.s("content_id").isEmpty() ? r.me : user(r.s("content_id"));
            List<JSONObject> list = select(x -> x.getString("user_id").equals(uid(u)));
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, r.i("offset"), r.i("count"))) {
                out.put(trendView(c, r.me, r.i("scene")));
            }
            return o("total_count", list.size(), "headimg_url", head(u), "nick_name", u.getString("nick_name"),
                    "user_type", u.getInt("user_type"), "list", out);
        });
        sources.put("comment/get_comment_list", r -> {
            Set<String> circle = circle(r.me);
            int type = r.i("comment_type");
            List<JSONObject> list = select(x -> x.getString("film_id").equals(r.s("film_id"))
                    && (r.i("scene") != 0 || circle.contains(x.getString("user_id")))
                    && (type == 0 || (x.getInt("comment_type") & type) != 0));
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, r.i("offset"), r.i("count"))) {
                out.put(commentView(c, r.me));
            }
            int friends = select(x -> x.getString("film_id").equals(r.s("film_id"))
                    && circle.contains(x.getString("user_id"))).size();
            return o("list", out, "total_count", list.size(), "score", average(list), "friend_num", friends,
                    "scene", r.i("scene"), "film_id", r.s("film_id"));
        });
        sources.put("comment/friend_score", r -> o("film_id", r.s("film_id"), "friend_score",
                average(select(x -> x.getString("film_id").equals(r.s("film_id"))
                        && circle(r.me).contains(x.getString("user_id"))))));
        sources.put("comment/query_is_comment", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject q : objects(r.body.optJSONArray("list"))) {
                out.put(o("is_comment", mine(r.me, q.getString("film_id"), false) ? 1 : 0,
                        "film_id", q.getString("film_id")));
            }
            return o("total_count", out.length(), "list", out);
        });
        sources.put("comment/query_is_score", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject q : objects(r.body.optJSONArray("list"))) {
                out.put(o("is_score", mine(r.me, q.getString("film_id"), true) ? 1 : 0,
                        "film_id", q.getString("film_id")));
            }
            return o("total_count", out.length(), "list", out);
        });
        sources.put("comment/get_user_opnum", r -> {
            JSONObject u = r.s("content_id").isEmpty() ? r.me : user(r.s("content_id"));
            List<JSONObject> list = select(x -> x.getString("user_id").equals(uid(u)));
            Set<String> filmIds = new LinkedHashSet<>();
            for (JSONObject c : list) {
                filmIds.add(c.getString("film_id"));
            }
            // Type 11 counts the films commented on, type 1 the comments.
            return o("type", r.i("type"), "total_count", r.i("type") == 11 ? filmIds.size() : list.size());
        });
        sources.put("comment/get_wondful_comment", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < data.getJSONArray("wonderful").length(); i++) {
                JSONObject c = comments.get(data.getJSONArray("wonderful").getString(i));
                if (c != null && (r.s("film_id").isEmpty() || c.getString("film_id").equals(r.s("film_id")))
                        // The app sends an unset music id as the text "null".
                        && (r.s("music_id").isEmpty() || r.s("music_id").equals("null")
                            || c.optString("music_id").equals(r.s("music_id")))
                        && (r.i("comment_type") == 0 || (c.getInt("comment_type") & r.i("comment_type")) != 0)) {
                    list.add(c);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, r.i("offset"), r.i("count"))) {
                JSONObject u = users.get(c.getString("user_id"));
                out.put(o("id", c.getString("comment_id"), "unionid", u.getString("unionid"), "openid",
                        u.getString("openid"), "film_id", c.getString("film_id"), "comment_type",
                        c.getInt("comment_type"), "action_id", u.getString("action_id"), "role_type",
                        r.i("role_type"), "music_id", c.optString("music_id")));
            }
            return o("total_count", list.size(), "list", out);
        });
        sources.put("comment/get_music_comment", r -> {
            List<JSONObject> list = select(x -> x.getString("film_id").equals(r.s("film_id"))
                    && x.optString("music_id").equals(r.s("music_id")));
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, r.i("offset"), r.i("count"))) {
                out.put(o("comment_id", c.getString("comment_id"), "action_id",
                        users.get(c.getString("user_id")).getString("action_id")));
            }
            return o("list", out, "total_count", list.size(), "film_id", r.s("film_id"));
        });
        sources.put("comment/get_film_source", r -> {
            // The photos that commenters shared on this film (seqno/comment_id narrow it down).
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : select(x -> x.getString("film_id").equals(r.s("film_id"))
                    && (r.s("comment_id").isEmpty() || x.getString("comment_id").equals(r.s("comment_id"))))) {
                JSONObject u = users.get(c.getString("user_id"));
                for (JSONObject p : objects(c.optJSONArray("list"))) {
                    if (p.optInt("is_open", 1) == 1) {
                        list.add(o("photo_small_url", p.getString("photo_url"), "photo_url", p.getString("photo_url"),
                                "isSelected", 0, "comment_id", c.getString("comment_id"), "seqno", p.optInt("seqno"),
                                "film_id", c.getString("film_id"), "author", uid(u), "surport_cnt",
                                c.getJSONArray("likes").length(), "nickname", u.getString("nick_name"),
                                "remark", "", "headimg", head(u), "comment", c.getString("comment")));
                    }
                }
            }
            return o("list", new JSONArray(page(list, r.i("offset"), r.i("limit"))), "comment_id",
                    r.s("comment_id"), "film_id", r.s("film_id"), "total_count", list.size());
        });

        // comment: replies, likes, push messages
        sources.put("comment/add_reply", r -> {
            JSONObject c = comment(r.s("comment_id"));
            checkWords(r.s("content"));
            JSONObject reply = o("reply_id", id("r"), "user_id", uid(r.me), "content", r.s("content"), "time", now(),
                    "opreply_id", r.s("opreply_id"), "opreply_user", r.s("opreply_user"),
                    "opreply_userid", r.s("opreply_userid"));
            c.getJSONArray("replies").put(reply);
            push(c, r.me, 1, r.s("content"), c.getString("user_id"));
            if (!r.s("opreply_userid").isEmpty() && users.containsKey(r.s("opreply_userid"))
                    && !r.s("opreply_userid").equals(c.getString("user_id"))) {
                push(c, r.me, 1, r.s("content"), r.s("opreply_userid"));
            }
            return o("film_id", c.getString("film_id"), "comment_id", c.getString("comment_id"),
                    "reply_id", reply.getString("reply_id"), "reply_time", reply.getString("time"));
        });
        sources.put("comment/get_reply_list", r -> {
            JSONObject c = comment(r.s("comment_id"));
            List<JSONObject> list = objects(c.getJSONArray("replies"));
            if (r.i("order_type") == 1) {
                java.util.Collections.reverse(list);
            }
            JSONArray out = new JSONArray();
            for (JSONObject x : page(list, r.i("offset"), r.i("count"))) {
                out.put(replyView(x, c));
            }
            return o("list", out, "total_count", list.size(), "comment_id", r.s("comment_id"),
                    "action_id", users.get(c.getString("user_id")).getString("action_id"), "scene", r.i("scene"));
        });
        sources.put("comment/get_reply_count", r -> {
            JSONObject c = comment(r.s("comment_id"));
            return o("total_count", c.getJSONArray("replies").length(), "comment_id", r.s("comment_id"),
                    "action_id", r.s("action_id"));
        });
        sources.put("comment/surport", r -> {
            JSONObject c = comment(r.s("comment_id"));
            if (liked(c, r.me)) {
                throw new Fail(ERR_ZAN_DUPLICATE, "already liked");
            }
            c.getJSONArray("likes").put(o("surport_id", id("s"), "user_id", uid(r.me), "time", now()));
            push(c, r.me, 2, "", c.getString("user_id"));
            return o("comment_id", c.getString("comment_id"), "like_count", c.getJSONArray("likes").length());
        });
        sources.put("comment/cancel_surport", r -> {
            JSONObject c = comment(r.s("comment_id"));
            JSONArray likes = c.getJSONArray("likes");
            for (int i = likes.length() - 1; i >= 0; i--) {
                if (likes.getJSONObject(i).getString("user_id").equals(uid(r.me))) {
                    likes.remove(i);
                }
            }
            return o("comment_id", c.getString("comment_id"), "like_count", likes.length());
        });
        sources.put("comment/get_surport_count", r -> {
            JSONObject c = comment(r.s("comment_id"));
            return o("total_count", c.getJSONArray("likes").length(), "action_id", r.s("action_id"),
                    "comment_id", r.s("comment_id"));
        });
        sources.put("comment/get_surport_list", r -> {
            JSONObject c = comment(r.s("comment_id"));
            List<JSONObject> list = objects(c.getJSONArray("likes"));
            java.util.Collections.reverse(list);
            JSONArray out = new JSONArray();
            for (JSONObject l : page(list, r.i("offset"), r.i("count"))) {
                JSONObject u = users.get(l.getString("user_id"));
                out.put(o("surport_id", l.getString("surport_id"), "user_id", uid(u), "nick_name",
                        u.getString("nick_name"), "remark", "", "headimg_url", head(u), "time", l.getString("time"),
                        "user_type", u.getInt("user_type")));
            }
            return o("list", out, "total_count", list.size(), "comment_id", r.s("comment_id"), "action_id",
                    users.get(c.getString("user_id")).getString("action_id"), "is_like", liked(c, r.me) ? 1 : 0,
                    "scene", r.i("scene"));
        });
        sources.put("comment/query_is_like", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject q : objects(r.body.optJSONArray("list"))) {
                JSONObject c = comments.get(q.getString("comment_id"));
                out.put(o("is_like", c != null && liked(c, r.me) ? 1 : 0, "comment_id", q.getString("comment_id")));
            }
            return o("total_count", out.length(), "list", out);
        });
        sources.put("comment/get_push_list", r -> {
            // The messages newer than ctime (the newest one the app has seen), newest first.
            long since = parseLong(r.s("ctime"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = pushes.size() - 1; i >= 0; i--) {
                JSONObject p = pushes.get(i);
                if (p.getString("to").equals(uid(r.me)) && parseLong(p.getString("ctime")) > since) {
                    list.add(p);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : page(list, r.i("offset"), r.i("count"))) {
                out.put(o("msg_id", p.getString("msg_id"), "msg_type", p.getInt("msg_type"), "ctime",
                        p.getString("ctime")));
            }
            return o("total_count", list.size(), "list", out);
        });
        sources.put("comment/get_push_msg", r -> {
            for (JSONObject p : pushes) {
                if (p.getString("msg_id").equals(r.s("msg_id")) && p.getString("to").equals(uid(r.me))) {
                    JSONObject from = users.get(p.getString("from"));
                    return o("msg_id", p.getString("msg_id"), "msg_type", p.getInt("msg_type"), "ctime",
                            p.getString("ctime"), "user_id", uid(from), "nick_name", from.getString("nick_name"),
                            "remark", "", "headimg_url", head(from), "content", p.getString("content"),
                            "film_id", p.getString("film_id"), "comment_id", p.getString("comment_id"),
                            "film_cover", cover(p.getString("film_id")));
                }
            }
            throw new Fail(ERR_UNKNOWN, "no such message");
        });

        // movie
        sources.put("movie/get_films", r -> {
            List<JSONObject> list = new ArrayList<>();
            String label = r.s("film_label"), name = r.s("film_name");
            for (JSONObject f : films.values()) {
                boolean ok = r.i("state") == 5 || f.getInt("state") == r.i("state");
                if (r.i("checktype") == 4) {
                    ok &= f.getString("film_name").toLowerCase().contains(name.toLowerCase());
                } else if (r.i("checktype") == 0x0A) {
                    ok &= (r.i("labeltype") == 2 ? f.getString("film_region") : f.getString("film_type"))
                            .contains(label);
                }
                if (ok) {
                    list.add(f);
                }
            }
            list.sort((a, b) -> a.optString("film_time").compareTo(b.optString("film_time"))
                    * (r.i("ordertype") == 1 ? 1 : -1));
            JSONArray out = new JSONArray();
            for (JSONObject f : page(list, r.i("offset"), r.i("count"))) {
                String fid = f.getString("film_id");
                List<JSONObject> all = select(x -> x.getString("film_id").equals(fid));
                out.put(o("film_id", fid, "film_name", f.getString("film_name"), "film_cover", cover(fid),
                        "state", f.getInt("state"), "film_time", f.getString("film_time"), "score", average(all),
                        "is_comment", mine(r.me, fid, false) ? 1 : 0, "is_score", mine(r.me, fid, true) ? 1 : 0,
                        "comment_num", all.size(), "comment_friend_num",
                        select(x -> x.getString("film_id").equals(fid)
                                && circle(r.me).contains(x.getString("user_id"))).size(),
                        "film_actor", actorNames(f), "is_buyful", f.getInt("is_buyful"),
                        "comment_title", f.getString("comment_title")));
            }
            return o("type", r.i("state"), "list", out, "total_count", list.size());
        });
        sources.put("movie/movie_introduce", r -> {
            JSONObject f = film(r.s("film_id"));
            JSONArray actors = new JSONArray(), video = new JSONArray();
            for (JSONObject a : objects(f.getJSONArray("actors"))) {
                actors.put(o("type", a.getInt("type"), "headimg_url", host + "/img/actor-"
                        + a.getString("actor_name").replace(' ', '_'), "actor_name", a.getString("actor_name")));
            }
            for (JSONObject v : objects(f.getJSONArray("video"))) {
                video.put(o("video_url", v.getString("video_url"), "film_cover", cover(f.getString("film_id")),
                        "film_num", v.getString("film_num")));
            }
            return o("film_type", f.getString("film_type"), "film_region", f.getString("film_region"),
                    "film_language", f.getString("film_language"), "film_id", f.getString("film_id"),
                    "film_time", f.getString("film_time"), "film_name", f.getString("film_name"),
                    "film_long", f.getLong("film_long"), "film_desc", f.getString("film_desc"), "actors", actors,
                    "video", video, "film_state", f.getInt("state"), "cover", cover(f.getString("film_id")));
        });
        sources.put("movie/movie_music", r -> {
            JSONObject f = film(r.s("film_id"));
            List<JSONObject> list = objects(f.getJSONArray("music"));
            JSONArray out = new JSONArray();
            for (JSONObject m : page(list, r.i("offset"), r.i("count"))) {
                out.put(musicView(m, f));
            }
            return o("list", out, "total_count", list.size(), "film_id", r.s("film_id"));
        });
        sources.put("movie/getmusicinfobyid", r -> {
            for (JSONObject f : films.values()) {
                for (JSONObject m : objects(f.getJSONArray("music"))) {
                    if (m.getString("music_id").equals(r.s("musicid"))) {
                        return o("musicid", r.s("musicid"), "music_name", m.getString("music_song"), "singer",
                                m.getString("music_singer"), "type", m.getInt("music_type"), "musicurl",
                                host + "/media/" + m.getString("music_id") + ".mp3", "writer",
                                m.getString("music_writer"), "imgurl", host + "/img/music-" + m.getString("music_id"),
                                "modifytime ", f.getString("film_time"), "filmid", f.getString("film_id"));
                    }
                }
            }
            throw new Fail(ERR_UNKNOWN, "no such music");
        });
        sources.put("movie/movie_photo", r -> {
            JSONObject f = film(r.s("film_id"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < f.getInt("stills"); i++) {
                String url = host + "/img/still-" + f.getString("film_id") + "-" + i;
                list.add(o("photo_small_url", url, "photo_url", url, "isSelected", 0, "comment_id", "", "seqno", i,
                        "film_id", f.getString("film_id"), "author", "", "surport_cnt", 0, "nickname", "",
                        "remark", "", "headimg", "", "comment", ""));
            }
            // This offset counts from 1 (0 is taken as 1).
            return o("total_count", list.size(), "film_id", f.getString("film_id"), "film_name",
                    f.getString("film_name"), "list", new JSONArray(page(list, Math.max(r.i("offset"), 1) - 1,
                            r.i("count"))));
        });
        sources.put("movie/get_film_bigimg", r -> o("photo_url", host + "/img/big-" + film(r.s("film_id"))
                .getString("film_id"), "film_id", r.s("film_id")));
        sources.put("movie/get_film_cover", r -> o("cover", cover(film(r.s("film_id")).getString("film_id"))));
        sources.put("movie/get_share_page", r -> o("shareimg", host + "/img/share-"
                + film(r.s("film_id")).getString("film_id")));
        sources.put("movie/query_film_external", r -> {
            JSONObject f = film(r.s("film_id"));
            return o("gewara_id", f.getString("gewara_id"), "wepiao_id", f.getString("wepiao_id"), "timestamp", now());
        });
        sources.put("movie/store_photo", r -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.s("pic_info"));
            } catch (IllegalArgumentException e) {
                throw new Fail(ERR_UNKNOWN, "pic_info is not Base64");
            }
            if (bytes.length == 0) {
                throw new Fail(ERR_UNKNOWN, "empty picture");
            }
            String pid = id("p");
            photos.put(pid, bytes);
            return o("url", host + "/photo/" + pid);
        });
        sources.put("movie/friends_list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String uid : circle(r.me)) {
                JSONObject u = users.get(uid);
                list.add(o("action_id", u.getString("action_id"), "nick_name", u.getString("nick_name"), "remark", "",
                        "headimg_url", head(u), "action_owner", u == r.me ? "self" : ""));
            }
            return o("list", new JSONArray(page(list, r.i("offset"), r.i("count"))));
        });
        sources.put("movie/friends_rank_list", r -> {
            // Type 1 ranks the last 7 days, type 2 the last 30, by comments posted.
            long since = parseLong(now()) - (r.i("type") == 2 ? 30 : 7) * 86400L;
            List<JSONObject> list = new ArrayList<>();
            for (String uid : circle(r.me)) {
                JSONObject u = users.get(uid);
                list.add(o("action_id", u.getString("action_id"), "nickname", u.getString("nick_name"),
                        "action_owner", u == r.me ? "self" : "", "headimgurl", head(u), "remark", "",
                        "comment_count", select(x -> x.getString("user_id").equals(uid)
                                && parseLong(x.getString("time")) >= since).size()));
            }
            list.sort((a, b) -> b.optInt("comment_count") - a.optInt("comment_count"));
            return o("type", r.i("type"), "total_count", list.size(), "list",
                    new JSONArray(page(list, r.i("offset"), r.i("count"))));
        });

        // goupiao_server: these requests carry no head
        sources.put("goupiao_server/get_city_code", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : objects(data.getJSONArray("cities"))) {
                if (r.i("channel_id") == 0 || c.getInt("channel_id") == r.i("channel_id")) {
                    out.put(c);
                }
            }
            return o("list", out);
        });
        sources.put("goupiao_server/get_cinemainfo", r -> {
            for (JSONObject k : objects(data.getJSONArray("cinemas"))) {
                if (k.getString("cinemaid").equals(r.s("cinemaid"))) {
                    return new JSONObject(k.toString()).put("logo", host + "/img/logo-" + k.getString("cinemaid"));
                }
            }
            throw new Fail(ERR_UNKNOWN, "no such cinema");
        });
        sources.put("goupiao_server/get_city_cinemainfo", r -> {
            // A film on show in a city with cinemas sells through the city's channel; else 0.
            int channel = 0;
            JSONObject f = films.get(r.s("film_id"));
            for (JSONObject c : objects(data.getJSONArray("cities"))) {
                for (JSONObject k : objects(data.getJSONArray("cinemas"))) {
                    if (f != null && f.getInt("state") == 0 && c.getString("city_code").equals(r.s("city_code"))
                            && k.getString("city_code").equals(r.s("city_code"))) {
                        channel = c.getInt("channel_id");
                    }
                }
            }
            return o("channel_id", channel, "film_id", r.s("film_id"));
        });
        sources.put("goupiao_server/order_query", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : objects(data.getJSONArray("orders"))) {
                // The app names the buyer by the openid its login returned.
                if (users.get(order.getString("user_id")).getString("openid").equals(r.s("user_id"))
                        && (r.s("film_id").isEmpty() || order.getString("film_id").equals(r.s("film_id")))) {
                    JSONObject f = films.get(order.getString("film_id"));
                    JSONObject k = null;
                    for (JSONObject x : objects(data.getJSONArray("cinemas"))) {
                        if (x.getString("cinemaid").equals(order.getString("cinemano"))) {
                            k = x;
                        }
                    }
                    list.add(new JSONObject(order.toString()).put("moviename", f.getString("film_name"))
                            .put("external_film_id", f.getString("gewara_id"))
                            .put("cinemaname", k == null ? "" : k.getString("cinemaname")));
                }
            }
            return o("total_count", list.size(), "list", new JSONArray(page(list, r.i("offset"), r.i("limit"))));
        });
    }

    // ---------------------------------------------------------------- views and state helpers

    // A user's unionid is their user_id: the app tells its own comments by comparing a comment's
    // user_id with the unionid that login stored.
    private JSONObject login(JSONObject u) throws JSONException {
        String session = UUID.randomUUID().toString();
        sessions.put(session, uid(u));
        return o("user_id", uid(u), "openid", u.getString("openid"), "unionid", u.getString("unionid"),
                "user_name", u.getString("nick_name"), "session_id", session, "user_url", head(u),
                "user_type", u.getInt("user_type"));
    }

    /** The comment fields shared by get_comment, get_comment_list and the feeds. */
    private JSONObject commentView(JSONObject c, JSONObject me) throws JSONException {
        JSONObject u = users.get(c.getString("user_id"));
        JSONArray photos = new JSONArray();
        for (JSONObject p : objects(c.optJSONArray("list"))) {
            photos.put(o("seqno", p.optInt("seqno"), "photo_url", p.getString("photo_url")));
        }
        return o("comment_id", c.getString("comment_id"), "action_id", u.getString("action_id"), "owner",
                u == me ? "self" : "", "user_id", uid(u), "nick_name", u.getString("nick_name"), "remark", "",
                "headimg_url", head(u), "score", c.getInt("score"), "time", c.getString("time"), "comment",
                c.getString("comment"), "film_id", c.getString("film_id"), "film_name",
                films.get(c.getString("film_id")).getString("film_name"), "music_id", c.optString("music_id"),
                "video_url", c.optString("video_url"), "user_type", u.getInt("user_type"), "list", photos);
    }

    /** A feed entry: the comment with its latest replies under "replyListResp". */
    private JSONObject trendView(JSONObject c, JSONObject me, int scene) throws JSONException {
        List<JSONObject> replies = objects(c.getJSONArray("replies"));
        java.util.Collections.reverse(replies);
        JSONArray out = new JSONArray();
        for (JSONObject x : page(replies, 0, 5)) {
            out.put(replyView(x, c));
        }
        String actionId = users.get(c.getString("user_id")).getString("action_id");
        return commentView(c, me).put("replyListResp", o("list", out, "total_count", replies.size(),
                "comment_id", c.getString("comment_id"), "action_id", actionId, "scene", scene));
    }

    private JSONObject replyView(JSONObject x, JSONObject c) throws JSONException {
        JSONObject u = users.get(x.getString("user_id"));
        return o("reply_id", x.getString("reply_id"), "user_id", uid(u), "nick_name", u.getString("nick_name"),
                "remark", "", "headimg_url", head(u), "time", x.getString("time"), "opreply_id",
                x.optString("opreply_id"), "content", x.getString("content"), "film_cover",
                cover(c.getString("film_id")), "opreply_user", x.optString("opreply_user"), "opreply_userid",
                x.optString("opreply_userid"));
    }

    private JSONObject musicView(JSONObject m, JSONObject f) throws JSONException {
        String mid = m.getString("music_id");
        return o("music_id", mid, "music_rank", m.getString("music_rank"), "music_song", m.getString("music_song"),
                "music_singer", m.getString("music_singer"), "music_url", host + "/media/" + mid + ".mp3",
                "music_type", m.getInt("music_type"), "music_writer", m.getString("music_writer"), "img_url",
                host + "/img/music-" + mid, "total_count", select(x -> x.optString("music_id").equals(mid)).size(),
                "cover", cover(f.getString("film_id")));
    }

    /** A reply or like on a comment becomes a message for the comment's owner (not for oneself). */
    private void push(JSONObject c, JSONObject from, int type, String content, String to) throws JSONException {
        if (!to.equals(uid(from))) {
            pushes.add(o("msg_id", id("msg"), "to", to, "from", uid(from), "msg_type", type, "ctime", now(),
                    "content", content, "film_id", c.getString("film_id"), "comment_id", c.getString("comment_id")));
        }
    }

    private void checkWords(String text) throws Exception {
        for (int i = 0; i < data.getJSONArray("sensitive_words").length(); i++) {
            if (text.contains(data.getJSONArray("sensitive_words").getString(i))) {
                throw new Fail(ERR_SENSITIVE, "sensitive words");
            }
        }
    }

    /** The user and their friends. */
    private Set<String> circle(JSONObject me) throws JSONException {
        Set<String> set = new LinkedHashSet<>();
        set.add(uid(me));
        JSONArray friends = me.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            set.add(friends.getString(i));
        }
        return set;
    }

    private boolean mine(JSONObject me, String filmId, boolean scored) throws JSONException {
        return !select(x -> x.getString("user_id").equals(uid(me)) && x.getString("film_id").equals(filmId)
                && (!scored || x.getInt("score") > 0)).isEmpty();
    }

    private boolean liked(JSONObject c, JSONObject me) throws JSONException {
        for (JSONObject l : objects(c.getJSONArray("likes"))) {
            if (l.getString("user_id").equals(uid(me))) {
                return true;
            }
        }
        return false;
    }

    interface Test {
        boolean test(JSONObject c) throws JSONException;
    }

    /** The comments that pass, newest first. */
    private List<JSONObject> select(Test test) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (test.test(c)) {
                list.add(0, c);
            }
        }
        return list;
    }

    private static int average(List<JSONObject> list) {
        int sum = 0, n = 0;
        for (JSONObject c : list) {
            if (c.optInt("score") > 0) {
                sum += c.optInt("score");
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private JSONObject comment(String id) throws Fail {
        JSONObject c = comments.get(id);
        if (c == null) {
            throw new Fail(ERR_DELETED, "comment deleted");
        }
        return c;
    }

    private JSONObject film(String id) throws Fail {
        JSONObject f = films.get(id);
        if (f == null) {
            throw new Fail(ERR_UNKNOWN, "no such film");
        }
        return f;
    }

    /** A user by user_id or action_id. */
    private JSONObject user(String id) throws Exception {
        for (JSONObject u : users.values()) {
            if (uid(u).equals(id) || u.getString("action_id").equals(id)) {
                return u;
            }
        }
        throw new Fail(ERR_UNKNOWN, "no such user");
    }

    private static String actorNames(JSONObject f) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (JSONObject a : objects(f.getJSONArray("actors"))) {
            if (a.getInt("type") != 1) {
                sb.append(sb.length() == 0 ? "" : ",").append(a.getString("actor_name"));
            }
        }
        return sb.toString();
    }

    private static String uid(JSONObject u) {
        return u.optString("user_id");
    }

    private String head(JSONObject u) {
        return host + "/img/head-" + uid(u);
    }

    private String cover(String filmId) {
        return host + "/img/cover-" + filmId;
    }

    private String id(String prefix) {
        return prefix + (nextId++);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(count, 0))));
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
