/*
 * Stand-in for the app's own backend (not part of this repository): a small HTTP server on the
 * loopback interface that answers what the app calls, the store API
 * (/store/api/v1.x/{action}.json), the cloud-drive API (/yunpan/api/v1.0/{action}.json), the file
 * service (/fs/api/v1.0/...) and the plain pages, on the state loaded from /server/seed.json.
 * Only the JDK's com.sun.net.httpserver and fastjson are used.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: {@link #start()} it, hand {@link #address()} to both RequestConfig.setServerAddress,
 * {@link #stop()} it at the end. The read accessors show what a phone or the back office would see.
 */
public class StandInServer {

    /** One action of an API: returns the datas of the answer, or throws {@link Fail}. */
    interface Action {
        Object run(Call call);
    }

    /** A failed action: flag, status and message of the answer. */
    static class Fail extends RuntimeException {
        final String flag;
        final int status;

        Fail(String flag, int status, String message) {
            super(message);
            this.flag = flag;
            this.status = status;
        }

        static Fail of(String message) {
            return new Fail("FAIL", 500, message);
        }
    }

    /** One request as the actions see it: its parameters, its host and the paging of the answer. */
    static class Call {
        final State state;
        final Map<String, List<String>> params;
        final String host;
        int pageIndex, pageSize, totalRecordCount, totalPageCount;

        Call(State state, Map<String, List<String>> params, String host) {
            this.state = state;
            this.params = params;
            this.host = host;
        }

        String p(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String key) {
            List<String> values = params.get(key);
            return values == null ? new ArrayList<String>() : values;
        }

        /** A required text parameter. */
        String text(String key) {
            String value = p(key);
            if (value == null || value.trim().isEmpty()) {
                throw Fail.of("缺少参数 " + key);
            }
            return value.trim();
        }

        long num(String key) {
            try {
                return Long.parseLong(text(key));
            } catch (NumberFormatException e) {
                throw Fail.of("参数 " + key + " 不是数字");
            }
        }

        int num(String key, int missing) {
            String value = p(key);
            try {
                return value == null || value.trim().isEmpty() ? missing : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw Fail.of("参数 " + key + " 不是数字");
            }
        }

        /** The session named by sessionUuid; an unknown one fails as not logged in. */
        State.Session session() {
            State.Session session = state.sessions.get(p("sessionUuid"));
            if (session == null) {
                throw new Fail("UNLOGIN", 401, "登录已失效，请重新登录");
            }
            return session;
        }

        /** The page of list that pageIndex (from 1; 0 counts as 1) and pageSize ask for. */
        <T> List<T> page(List<T> list) {
            long size = num("pageSize", 0);
            if (size <= 0) {
                size = Math.max(list.size(), 1);
            }
            pageIndex = Math.max(num("pageIndex", 1), 1);
            pageSize = (int) size;
            totalRecordCount = list.size();
            totalPageCount = (int) ((list.size() + size - 1) / size);
            long from = (pageIndex - 1) * size;
            if (from >= list.size()) {
                return new ArrayList<T>();
            }
            return new ArrayList<T>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
        }

        /** http://host/fs/api/v1.0/downloadFile.file?fileUuid= for a stored file. */
        String downloadUrl(String fileUuid) {
            return "http://" + host + "/fs/api/v1.0/downloadFile.file?fileUuid=" + fileUuid;
        }
    }

    private final State state = new State();
    private final Map<String, Action> store = new HashMap<>();
    private final Map<String, Action> drive = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer() {
        StoreActions.register(store);
        DriveActions.register(drive);
    }

    /** Starts a new server on 127.0.0.1 with a free port. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.executor = Executors.newFixedThreadPool(8);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** "127.0.0.1:PORT", the form RequestConfig.setServerAddress takes. */
    public String address() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile, as the phone would have received it; null if none. */
    public String lastSms(String mobile) {
        synchronized (state) {
            State.Sms sms = state.sms.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** Whether this session uuid still stands (log-out ends it). */
    public boolean isSessionLive(String sessionUuid) {
        synchronized (state) {
            return state.sessions.containsKey(sessionUuid);
        }
    }

    /** The push token (deviceId) last registered for the account with this mobile. */
    public String pushToken(String mobile) {
        synchronized (state) {
            JSONObject account = state.accountByMobile(mobile);
            return account == null ? null : account.getString("pushToken");
        }
    }

    /** The platform code sent with the last updateAccountPushToken of this account, or null. */
    public String pushPlatform(String mobile) {
        synchronized (state) {
            JSONObject account = state.accountByMobile(mobile);
            return account == null ? null : account.getString("pushPlatform");
        }
    }

    /** Whether the account with this mobile has read the message with this messageId. */
    public boolean isMessageRead(String messageId, String mobile) {
        synchronized (state) {
            JSONObject message = State.find(state.messages, "messageId", messageId);
            long accountId = state.accountByMobile(mobile).getLongValue("accountId");
            for (Object reader : message.getJSONArray("readBy")) {
                if (((Number) reader).longValue() == accountId) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The feedback received so far, oldest first: {accountId, phone, from, content, createDate}. */
    public List<JSONObject> feedback() {
        synchronized (state) {
            return new ArrayList<>(state.feedback);
        }
    }

    /** The bytes the file service holds under this uuid, or null. */
    public byte[] fileBytes(String fileUuid) {
        synchronized (state) {
            State.StoredFile file = state.files.get(fileUuid);
            return file == null ? null : file.bytes.clone();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            // "", app, "api", version, action.json
            if (parts.length == 5 && "api".equals(parts[2]) && parts[4].endsWith(".json")
                    && ("store".equals(parts[1]) || "yunpan".equals(parts[1]))) {
                Map<String, Action> actions = "store".equals(parts[1]) ? store : drive;
                String action = parts[3] + "/" + parts[4].substring(0, parts[4].length() - 5);
                answerAction(exchange, actions.get(action));
            } else if (path.startsWith("/fs/api/v1.0/")) {
                FileService.handle(exchange, state, path.substring("/fs/api/v1.0/".length()));
            } else if ("GET".equals(exchange.getRequestMethod()) && state.pages.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8", state.pages.get(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Runs one action and writes the envelope every API answer shares. */
    private void answerAction(HttpExchange exchange, Action action) throws IOException {
        if (action == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such action".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, List<String>> params = query(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(query(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Call call = new Call(state, params, host == null ? address() : host);
        JSONObject answer = new JSONObject(true);
        try {
            Object datas;
            synchronized (state) {
                datas = action.run(call);
            }
            answer.put("status", 200);
            answer.put("flag", "SUCCESS");
            answer.put("message", "操作成功");
            answer.put("datas", datas);
        } catch (Fail fail) {
            answer.put("status", fail.status);
            answer.put("flag", fail.flag);
            answer.put("message", fail.getMessage());
            answer.put("datas", null);
        }
        answer.put("pageIndex", call.pageIndex);
        answer.put("pageSize", call.pageSize);
        answer.put("totalRecordCount", call.totalRecordCount);
        answer.put("totalPageCount", call.totalPageCount);
        sendJson(exchange, answer);
    }

    static void sendJson(HttpExchange exchange, Object json) throws IOException {
        byte[] bytes = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", bytes);
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses a=1&b=2 (URL-encoded, UTF-8), keeping repeated keys in order. */
    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                add(params, key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static void add(Map<String, List<String>> params, String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
    }
}
