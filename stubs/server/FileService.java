/*
 * Stand-in for the app's own backend: the file service, /fs/api/v1.0/. uploadFile.json keeps the
 * bytes of a multipart "file" under a new fileUuid; downloadFile.file serves them back, from the
 * offset a Range header asks for; viewPic.file serves a picture, scaled down to size when asked.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class FileService {

    /** One part of a multipart/form-data body; fileName is null for a plain field. */
    private static class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static void handle(HttpExchange exchange, State state, String action) throws IOException {
        Map<String, List<String>> query = StandInServer.query(exchange.getRequestURI().getRawQuery());
        if ("uploadFile.json".equals(action) && "POST".equals(exchange.getRequestMethod())) {
            upload(exchange, state);
            return;
        }
        String fileUuid = query.containsKey("fileUuid") ? query.get("fileUuid").get(0) : "";
        State.StoredFile file;
        synchronized (state) {
            file = state.files.get(fileUuid);
        }
        if (file == null || !("downloadFile.file".equals(action) || "viewPic.file".equals(action))) {
            StandInServer.send(exchange, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        } else if ("viewPic.file".equals(action)) {
            int size = query.containsKey("size") ? Integer.parseInt(query.get("size").get(0)) : 0;
            viewPic(exchange, file, size);
        } else {
            download(exchange, file);
        }
    }

    /** Answers {flag, msg, data: [{fileUuid, fileName, fileSize}]}, the first "file" part kept. */
    private static void upload(HttpExchange exchange, State state) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StandInServer.readAll(exchange.getRequestBody());
        JSONObject answer = new JSONObject(true);
        JSONArray data = new JSONArray();
        for (Part part : type != null && type.startsWith("multipart/") ? parts(type, body) : new ArrayList<Part>()) {
            if ("file".equals(part.name) && part.fileName != null) {
                String fileUuid;
                synchronized (state) {
                    fileUuid = state.newUuid();
                    state.putFile(fileUuid, part.fileName, part.bytes);
                }
                JSONObject uploaded = new JSONObject(true);
                uploaded.put("fileUuid", fileUuid);
                uploaded.put("fileName", part.fileName);
                uploaded.put("fileSize", part.bytes.length);
                data.add(uploaded);
                break;
            }
        }
        answer.put("flag", data.isEmpty() ? "FAIL" : "SUCCESS");
        answer.put("msg", data.isEmpty() ? "没有上传文件" : "上传成功");
        answer.put("data", data);
        StandInServer.sendJson(exchange, answer);
    }

    /** The whole file (200), or from a Range's first byte on (206 with Content-Range). */
    private static void download(HttpExchange exchange, State.StoredFile file) throws IOException {
        long length = file.bytes.length;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Disposition",
                "attachment; filename*=UTF-8''" + URLEncoder.encode(file.name, "UTF-8").replace("+", "%20"));
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher == null || !matcher.matches()) {
            StandInServer.send(exchange, 200, file.contentType, file.bytes);
            return;
        }
        long from = Long.parseLong(matcher.group(1));
        long to = matcher.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(matcher.group(2)), length - 1);
        if (from >= length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            StandInServer.send(exchange, 416, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        StandInServer.send(exchange, 206, file.contentType, Arrays.copyOfRange(file.bytes, (int) from, (int) to + 1));
    }

    /** The picture as stored, or scaled so that its longer side is size when it is larger. */
    private static void viewPic(HttpExchange exchange, State.StoredFile file, int size) throws IOException {
        BufferedImage image = size > 0 ? ImageIO.read(new ByteArrayInputStream(file.bytes)) : null;
        if (image == null || Math.max(image.getWidth(), image.getHeight()) <= size) {
            StandInServer.send(exchange, 200, file.contentType, file.bytes);
            return;
        }
        double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(scaled, "png", png);
        StandInServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    /** Splits a multipart/form-data body at its boundary. */
    private static List<Part> parts(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(body, nextDelimiter, headersEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = header(headers, "name");
            part.fileName = header(headers, "filename");
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, end);
            parts.add(part);
            at = end + 2;
        }
        return parts;
    }

    /** The value of key="..." in a Content-Disposition header, or null. */
    private static String header(String headers, String key) {
        Matcher matcher = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
