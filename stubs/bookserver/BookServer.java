// Stand-in for the app's book server (which can't be had): a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver + Gson) serving the paths of ApiService, OrderService, CodeService and UpImageService,
// the usage heartbeat, the web pages of WebActivity and placeholder images. Its state (State) starts from
// catalogue.json and changes with the requests.
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BookServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/swbook/index.php/api/entry/";
    private static final String SW = "/swbook/index.php/";
    private static final byte[] PNG = placeholderPng(60, 80);

    private final HttpServer server;
    private final State state;
    private final Entry entry;
    private final Random random = new Random();

    private BookServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        this.entry = new Entry(state);
    }

    public static BookServer start(int port) {
        try (InputStream in = BookServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) throw new IllegalStateException("bookserver/catalogue.json is not on the class path");
            Catalogue c = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final BookServer s = new BookServer(http, new State(c));
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's root, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The live state; read it inside synchronized (state) { … } while the app may be sending requests. */
    public State state() {
        return state;
    }

    public static void main(String[] args) {
        BookServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Book server stand-in listening on " + s.url() + " (API " + s.url() + API + ")");
    }

    /** One request: its parameters (query, form body or multipart fields) and the host it was sent to. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String host;

        Req(HttpExchange ex, byte[] body) {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null) type = "";
            if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("multipart/")) multipart(body, type);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** An absolute URL on this server for a path the data names; absolute URLs and "" stay as they are. */
        String abs(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
            return "http://" + host + path;
        }

        private void parse(String q) {
            if (q == null) return;
            for (String item : q.split("&")) {
                if (item.isEmpty()) continue;
                int eq = item.indexOf('=');
                p.put(decode(eq < 0 ? item : item.substring(0, eq)), eq < 0 ? "" : decode(item.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }

        private void multipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, content, 0, content.length);
                    if (head.contains("filename=")) files.put(name, content);
                    else p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (state) {
                    img = state.uploads.get(path);
                }
                if (img == null) img = PNG;
                boolean jpeg = img.length > 2 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", img);
                return;
            }
            if (path.startsWith("/web/")) {
                String html = web(path.substring(5), new Req(ex, new byte[0]));
                if (html == null) send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            Object out;
            synchronized (state) {
                out = route(path, r);
            }
            if (out == null) send(ex, 404, "application/json; charset=utf-8", GSON.toJson(Entry.err("接口不存在")).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Entry.err("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Req r) {
        if (path.startsWith(API)) {
            String name = path.substring(API.length());
            while (name.endsWith("?") || name.endsWith("/")) name = name.substring(0, name.length() - 1);
            return entry.handle(name, r);
        }
        if (path.equals("/heart/index.php/record")) return Entry.ok("", null);
        if (path.startsWith(SW + "user/send_sms_code/")) return smsCode(path.substring((SW + "user/send_sms_code/").length()), "register");
        if (path.startsWith(SW + "user/send_forget_sms_code/")) return smsCode(path.substring((SW + "user/send_forget_sms_code/").length()), "reset");
        if (path.startsWith(SW + "order/get_wxpay_info/") || path.startsWith(SW + "order/get_alipay_info/")) {
            boolean wx = path.contains("wxpay");
            State.Order o = null;
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (State.Order x : state.orders) if (x.order_id.equals(id)) o = x;
            if (o == null) return Entry.err("订单不存在");
            o.pay_type = wx ? "2" : "1";
            if (wx) return Entry.ok("", Entry.m("appid", "", "partnerid", "", "prepayid", "prepay" + o.order_id,
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
            return Entry.ok("", "out_trade_no=" + o.order_id + "&total_amount=" + o.money + "&subject=书币充值" + o.coins);
        }
        if (path.equals(SW + "publish/upload_image")) {
            byte[] img = r.files.get("UPLOAD_IMAGE");
            if (img == null || img.length == 0) return Entry.err("请选择图片");
            String served = "/img/upload/" + state.nextId() + ((img[0] & 0xff) == 0xff ? ".jpg" : ".png");
            state.uploads.put(served, img);
            return Entry.ok("上传成功", Entry.m("image_url", r.abs(served)));
        }
        return null;
    }

    private Object smsCode(String phone, String purpose) {
        if (!phone.matches("1\\d{10}")) return Entry.err("请输入正确的手机号");
        boolean exists = state.userByPhone(phone) != null;
        if (purpose.equals("register") && exists) return Entry.err("该手机号已注册");
        if (purpose.equals("reset") && !exists) return Entry.err("该手机号还未注册");
        State.SmsCode c = new State.SmsCode();
        c.phone = phone;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.purpose = purpose;
        c.create_date = State.now();
        state.smsCodes.add(c);
        return Entry.ok("验证码已发送", Entry.m("phone", phone));
    }

    private String web(String page, Req r) {
        String title, body;
        switch (page) {
            case "help.html":
                title = "帮助中心";
                body = "<h3>如何阅读付费章节？</h3><p>VIP章节需使用书币购买，购买后可永久阅读。</p>"
                        + "<h3>如何充值？</h3><p>在“我的账户”中点击“充值”，选择金额后支付即可。</p>";
                break;
            case "about.html":
                title = "关于我们";
                body = "<p>书城是一款小说阅读应用，提供玄幻、悬疑、科幻、言情等各类好书。</p>";
                break;
            case "more_ticket.html":
                title = "获取更多推荐票";
                body = "<p>每日阅读、充值书币均可获得推荐票。推荐票可以投给喜欢的书，帮助它登上推荐票榜。</p>";
                break;
            case "event.html":
                title = "活动页面";
                body = "<p>推荐票活动进行中：本月投票最多的书友将获得书币奖励。</p>";
                break;
            case "redpacket.html":
                title = "抢红包";
                body = "<p>红包活动暂未开始，敬请期待。</p>";
                break;
            case "share.html": {
                Catalogue.Book b;
                synchronized (state) {
                    b = state.book(r.s("cbid"));
                }
                if (b == null) return null;
                title = b.title;
                body = "<p>" + b.intro + "</p>";
                break;
            }
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid light-blue RGB PNG, built by hand (no AWT). */
    private static byte[] placeholderPng(int w, int h) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(0xc8);
                raw.write(0xd8);
                raw.write(0xe8);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
