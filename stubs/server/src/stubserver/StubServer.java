/*
 * Backend stand-in: a small HTTP server that answers the app's PHP scripts by file name, whatever the
 * placeholder host and path prefix, and Google's Places API over TLS. State lives in memory, seeded
 * from stubs/server/seed.json. Not the real backend; see README.md.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One script: returns a JsonElement (sent as JSON), a String (sent as HTML) or a byte[] (a PNG). */
    public interface Script {
        Object answer(Req req) throws Exception;
    }

    /** A request: its script name and its parameters, from the query and a form body alike. */
    public static final class Req {
        public final String method, path, script;
        public final Map<String, String> params = new LinkedHashMap<>();

        Req(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.script = path.substring(path.lastIndexOf('/') + 1);
            parse(query);
            parse(body);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    params.put(k, v);
                }
            }
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static final Map<String, Script> SCRIPTS = new HashMap<>();
    public static Store store;
    /** Scripts the tests break: an empty text answers 500 (a failed request), any other is the reply sent. */
    public static final Map<String, String> BROKEN = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    static {
        AccountScripts.register(SCRIPTS);
        VideoScripts.register(SCRIPTS);
        SubscriptionScripts.register(SCRIPTS);
    }

    /** Starts both listeners once; each call gives fresh state from the seed file. */
    public static synchronized void start() throws Exception {
        store = Store.seeded();
        BROKEN.clear();
        if (http != null) return;
        int port = Integer.getInteger("stub.http.port", 80), tls = Integer.getInteger("stub.https.port", 443);
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(ip, port), 50);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        String ks = System.getProperty("stub.keystore", "target/stub-tls.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(ip, tls), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newFixedThreadPool(2));
        https.start();
    }

    private static void handle(HttpExchange ex) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    body.toString("UTF-8"));
            String broken = BROKEN.get(req.script);
            if (broken != null) {
                send(ex, broken.isEmpty() ? 500 : 200, "text/html", broken.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            Script script = SCRIPTS.get(req.script);
            synchronized (StubServer.class) {
                out = script != null ? script.answer(req) : AccountScripts.file(req);
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) out);
            } else if (out instanceof JsonElement) {
                send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on " + System.getProperty("stub.ip", "127.0.0.1") + " (http " + Integer.getInteger("stub.http.port", 80)
                + ", https " + Integer.getInteger("stub.https.port", 443) + ")");
    }
}
