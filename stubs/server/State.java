/*
 * Stand-in for the app's own backend: its state. Accounts, children, schools, products, messages,
 * articles, pictures, releases and pages come from /server/seed.json; sessions, SMS codes,
 * uploaded files, pans, folders, files, shares and feedback are made while it runs. Every access
 * holds the lock of this object.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class State {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE = "yyyy-MM-dd";

    static class Session {
        String uuid;
        long accountId;
        /** The child chosen by selectFamilyStudent, or null. */
        JSONObject child;
        /** The school the session works in (the child's, or one bound by bindTenantIdToSession); 0 if none. */
        long tenantId;
    }

    static class Sms {
        String code;
        String purpose;
        long accountId;
        long time;
    }

    static class StoredFile {
        String name;
        String contentType;
        byte[] bytes;
    }

    static class Pan {
        long panId;
        int panType;
        /** The account (personal pan) or the school (common pan) it belongs to. */
        long owner;
        String panName;
    }

    static class Node {
        long fileId;
        long panId;
        long parentId;
        String fileName;
        /** 1 file, 2 folder. */
        int fileType;
        long fileSize;
        String fileUuid;
        Date updateDate;
    }

    static class Share {
        long shareId;
        long fileId;
        long accountId;
        String code;
        String password;
        Date shareDate;
    }

    final JSONArray schools, accounts, products, messages, articles, splashPictures, releases;
    final Map<String, String> pages = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<Long, Pan> pans = new LinkedHashMap<>();
    final Map<Long, Node> nodes = new LinkedHashMap<>();
    final Map<Long, Share> shares = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    State() {
        JSONObject seed = JSON.parseObject(readSeed());
        schools = seed.getJSONArray("schools");
        accounts = seed.getJSONArray("accounts");
        products = seed.getJSONArray("products");
        messages = seed.getJSONArray("messages");
        articles = seed.getJSONArray("articles");
        splashPictures = seed.getJSONArray("splashPictures");
        releases = seed.getJSONArray("releases");
        for (Map.Entry<String, Object> page : seed.getJSONObject("pages").entrySet()) {
            pages.put(page.getKey(), (String) page.getValue());
        }
        for (int i = 0; i < seed.getJSONArray("files").size(); i++) {
            JSONObject file = seed.getJSONArray("files").getJSONObject(i);
            putFile(file.getString("fileUuid"), file.getString("fileName"), content(file.getString("content")));
        }
        // Each release is kept as a zip (a bundle, or the package of the app) in the file service.
        for (int i = 0; i < releases.size(); i++) {
            JSONObject release = releases.getJSONObject(i);
            String fileUuid = newUuid();
            putFile(fileUuid, release.getString("fileName"), zip(release.getJSONObject("files")));
            release.put("fileUuid", fileUuid);
        }
    }

    private static String readSeed() {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/server/seed.json is not on the class path");
            }
            return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed content: "base64:..." for bytes, anything else for UTF-8 text. */
    private static byte[] content(String text) {
        return text.startsWith("base64:") ? Base64.getDecoder().decode(text.substring(7))
                : text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(JSONObject entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(content((String) entry.getValue()));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    long newId() {
        return ++nextId;
    }

    String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** count characters from chars, chosen at random. */
    String randomText(String chars, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    void putFile(String fileUuid, String name, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.name = name;
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        file.contentType = type == null ? "application/octet-stream" : type;
        file.bytes = bytes;
        files.put(fileUuid, file);
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** -1, 0 or 1 as version a (dotted numbers, e.g. "1.10.2") is older, the same or newer than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? number(x[i]) : 0, v = i < y.length ? number(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---- look-ups in the seed ----

    static JSONObject find(JSONArray list, String key, Object value) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (String.valueOf(item.get(key)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    static List<JSONObject> items(JSONArray list) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.getJSONObject(i));
        }
        return items;
    }

    JSONObject account(long accountId) {
        return find(accounts, "accountId", accountId);
    }

    JSONObject accountByMobile(String mobile) {
        return find(accounts, "mobile", mobile);
    }

    JSONObject school(long tenantId) {
        return find(schools, "schoolId", tenantId);
    }

    /** The class with this id, in whichever school holds it, or null. */
    JSONObject schoolClass(long classId) {
        for (JSONObject school : items(schools)) {
            JSONObject found = find(school.getJSONArray("classes"), "classId", classId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The school that holds this class. */
    JSONObject schoolOfClass(long classId) {
        for (JSONObject school : items(schools)) {
            if (find(school.getJSONArray("classes"), "classId", classId) != null) {
                return school;
            }
        }
        return null;
    }

    /** The employee record of this account in this school, or null. */
    JSONObject employeeOf(long accountId, long tenantId) {
        JSONObject school = school(tenantId);
        return school == null || accountId == 0 ? null : find(school.getJSONArray("employees"), "accountId", accountId);
    }

    JSONObject product(String productId) {
        return find(products, "productId", productId);
    }

    /** The latest release of this app key, or null. */
    JSONObject latestRelease(String appKey) {
        JSONObject latest = null;
        for (JSONObject release : items(releases)) {
            if (release.getString("appKey").equals(appKey)
                    && (latest == null || compareVersions(release.getString("version"), latest.getString("version")) > 0)) {
                latest = release;
            }
        }
        return latest;
    }

    // ---- sessions ----

    Session newSession(long accountId) {
        Session session = new Session();
        session.uuid = newUuid();
        session.accountId = accountId;
        sessions.put(session.uuid, session);
        return session;
    }
}
