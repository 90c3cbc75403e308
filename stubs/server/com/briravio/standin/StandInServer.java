// Stand-in for the app's backends (user centre, member gateway, content system, weather, live platform): one local HTTP server.
package com.briravio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Listens on 127.0.0.1 and routes by path (whatever host the app named): family A and C17 to {@link UserCentre} /
 * {@link ContentSystem}, family B to {@link MemberGateway}, family C, D1 and E1 to {@link ContentSystem}. Uploaded files
 * are served back under /files/, sample pictures of the data file under /static/.
 */
public class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject data;
    private final UserCentre users;
    private final MemberGateway members;
    private final ContentSystem content;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int fileSeq;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        data = loadData(url());
        users = new UserCentre(this);
        members = new MemberGateway(this);
        content = new ContentSystem(this, users);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The content loaded from data.json ("{base}" replaced by {@link #url()}); changes take effect on the next request. */
    public JSONObject data() {
        return data;
    }

    /** The SMS code last sent to the phone by the user centre (A4), or null. */
    public synchronized String smsCode(String phone) {
        return users.smsCode(phone);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = Reply.json(500, Reply.envelope(500, "服务器内部错误", null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply route(Req r) {
        if (r.path.startsWith("/files/")) {
            byte[] bytes = files.get(r.path.substring(7));
            return bytes == null ? notFound() : new Reply(200, "application/octet-stream", bytes);
        }
        if (r.path.startsWith("/static/")) {
            return image(r.path.substring(8));
        }
        Reply reply = users.handle(r);
        if (reply == null) reply = members.handle(r);
        if (reply == null) reply = content.handle(r);
        return reply != null ? reply : notFound();
    }

    private static Reply notFound() {
        return Reply.json(404, Reply.envelope(404, "接口不存在", null));
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String store(byte[] bytes, String ext) {
        String name = "f" + (++fileSeq) + (ext.isEmpty() ? "" : "." + ext);
        files.put(name, bytes);
        return url() + "/files/" + name;
    }

    /** A plain one-colour PNG for each picture name the data file uses. */
    private Reply image(String name) {
        if (!name.matches(".+\\.(png|jpg|jpeg)")) return notFound();
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
        }
        return new Reply(200, "image/png", png);
    }

    private static JSONObject loadData(String base) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- helpers shared by the families ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** `{items, currentPage, totalPage, total}` as the A/B lists read it. */
    static JSONObject page(List<?> all, int page, int size) {
        JSONObject o = new JSONObject();
        o.put("items", slice(all, page, size));
        o.put("currentPage", page);
        o.put("totalPage", pages(all.size(), size));
        o.put("total", all.size());
        return o;
    }

    /** One request: path, query parameters and JSON body fields merged, headers, and the uploaded file if any. */
    static final class Req {
        final String path;
        final JSONObject params = new JSONObject();
        final Headers headers;
        byte[] file;
        String fileName = "";

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String p = uri.getPath();
            // a target like "//app/index.php" is read as an authority: put it back into the path
            if (uri.getScheme() == null && uri.getAuthority() != null) p = "/" + uri.getAuthority() + p;
            path = p.replaceAll("/{2,}", "/");
            headers = ex.getRequestHeaders();
            String query = uri.getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) multipart(body, m.group(1));
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) params.putAll(JSON.parseObject(text));
            }
        }

        String str(String key) {
            String v = params.getString(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }

        private void multipart(byte[] body, String boundary) {
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(all, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') break;
                int head = indexOf(all, headEnd, start);
                int next = head < 0 ? -1 : indexOf(all, delim, head + 4);
                if (next < 0) break;
                String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
                byte[] part = Arrays.copyOfRange(all, head + 4, next);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename != null) {
                    file = part;
                    fileName = decode(filename);
                } else if (name != null) {
                    params.put(name, new String(part, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=UTF-8",
                    JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }

        static JSONObject envelope(int code, String message, Object data) {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("message", message);
            o.put("data", data);
            return o;
        }

        /** Families A and B: `{code:10000, message, data}`. */
        static Reply ok(Object data, String message) {
            return json(200, envelope(10000, message, data));
        }

        static Reply fail(String message) {
            return fail(20000, message);
        }

        static Reply fail(int code, String message) {
            return json(200, envelope(code, message, null));
        }

        /** Family C: `{status:"ok", content}`. */
        static Reply cms(Object content) {
            JSONObject o = new JSONObject();
            o.put("status", "ok");
            o.put("content", content);
            return json(200, o);
        }

        static Reply cmsFail(String message) {
            JSONObject o = new JSONObject();
            o.put("status", "error");
            o.put("content", message);
            return json(200, o);
        }
    }
}
