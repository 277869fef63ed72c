// Stand-in for the app's server, which is not to be had: serves the version and the config from a
// data file, captcha images, SMS codes (printed on the console), registration and third-party login.
// Run: java stubs/server/appserver/AppServer.java PORT [DATA_FILE]
package appserver;

import com.sun.net.httpserver.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    /** Seven-segment figures: segments a to g (x, y, width, height) and each digit's segments */
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 15}, {11, 15, 3, 15}, {0, 27, 14, 3},
            {0, 15, 3, 15}, {0, 0, 3, 15}, {0, 14, 14, 3}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    public volatile String version;
    public volatile String config;
    /** Captcha digits by captcha id, oldest first. */
    public final Map<String, String> captchas = Collections.synchronizedMap(new LinkedHashMap<>());
    /** SMS codes by mobile + ":" + event. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public volatile String installParams;
    private final Map<String, Long> users = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(1);
    private final Random random = new Random();
    private final HttpServer server;

    public AppServer(int port, Path dataFile) throws IOException {
        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(dataFile, UTF_8)) {
            data.load(reader);
        }
        version = data.getProperty("version");
        config = data.getProperty("config");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data.properties"));
        System.out.println("listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        if (path.startsWith("/captcha/")) {
            captcha(exchange, path.substring("/captcha/".length()));
            return;
        }
        String json = path.equals("/api/version") ? reply(1, "", version)
                : path.equals("/api/config") ? reply(1, "", config)
                : path.equals("/api/sms/send") ? sendSms(form)
                : path.equals("/api/user/register") ? register(form)
                : path.equals("/api/user/third_login") ? thirdPartyLogin(form) : null;
        send(exchange, json == null ? 404 : 200, "application/json; charset=utf-8",
                (json == null ? fail("not found") : json).getBytes(UTF_8));
    }

    private String sendSms(Map<String, String> form) {
        String key = form.get("mobile") + ":" + form.get("event");
        if (isEmpty(form.get("mobile")) || isEmpty(form.get("event"))) {
            return fail("手机号不能为空");
        }
        if (form.get("event").equals("register") && !captchaMatches(form)) {
            return fail("图形验证码错误");
        }
        smsCodes.put(key, String.format("%06d", random.nextInt(1000000)));
        System.out.println("SMS to " + key + ": " + smsCodes.get(key));
        return reply(1, "验证码已发送", "null");
    }

    private String register(Map<String, String> form) {
        String mobile = form.get("mobile");
        String password = form.get("password");
        if (!captchaMatches(form)) {
            return fail("图形验证码错误");
        }
        if (isEmpty(mobile) || !form.getOrDefault("code", "").equals(smsCodes.get(mobile + ":register"))) {
            return fail("短信验证码错误");
        }
        if (config.matches("(?s).*\"superiorSmsVerifyStatus\"\\s*:\\s*\"Y\".*")
                && !form.getOrDefault("superior_code", "").equals(smsCodes.get(form.get("superior_mobile") + ":mobilelogin"))) {
            return fail("推荐人验证码错误");
        }
        if (password == null || password.length() < 6) {
            return fail("登录密码不能小于六位数");
        }
        if (users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        users.put(mobile, nextUserId.getAndIncrement());
        return reply(1, "注册成功", "null");
    }

    private String thirdPartyLogin(Map<String, String> form) {
        if (isEmpty(form.get("platform")) || isEmpty(form.get("code"))) {
            return fail("登录失败，授权码为空");
        }
        String key = form.get("platform") + ":" + form.get("code");
        installParams = form.get("install_params");
        boolean isNew = !users.containsKey(key);
        long userId = users.computeIfAbsent(key, k -> nextUserId.getAndIncrement());
        return reply(1, "登录成功", "{\"user_id\":" + userId + ",\"token\":\"" + UUID.randomUUID() + "\",\"is_new\":" + isNew + "}");
    }

    private boolean captchaMatches(Map<String, String> form) {
        String expected = captchas.get(form.getOrDefault("captcha_id", ""));
        return expected != null && expected.equals(form.get("captcha"));
    }

    /** A PNG of 4 random digits, drawn as seven-segment figures, remembered for the id. */
    private void captcha(HttpExchange exchange, String id) throws IOException {
        if (isEmpty(exchange.getRequestHeaders().getFirst("gameid"))) {
            send(exchange, 400, "application/json", fail("缺少 gameid").getBytes(UTF_8));
            return;
        }
        String digits = String.format("%04d", random.nextInt(10000));
        captchas.put(id, digits);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1E6FD9));
        for (int i = 0; i < 4; i++) {
            for (int s = 0; s < 7; s++) {
                if ((DIGITS[digits.charAt(i) - '0'] >> s & 1) == 1) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(8 + i * 22 + r[0], 5 + r[1], r[2], r[3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    private static String fail(String msg) {
        return reply(0, msg, "null");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
