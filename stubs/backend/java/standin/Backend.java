/*
 * Stand-in for the app's backend server, which cannot be had. This is its core: an HTTPS server on
 * 127.0.0.1:443 that answers every made-up host of the app (stubs/hosts), dispatches each call on
 * the last path segment plus the `action` form field (host and prefix are ignored), parses the
 * form, and hands the call to the handler an area class (Accounts, Catalogue, ...) registered.
 * Every answer is computed from the data set and state in Data; logical errors go in a 200 body.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** One call as the app sends it: path, and the query, form or multipart fields. */
    public static final class Req {
        public final String method, path;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String body = "";

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A field's value, "" when absent. */
        public String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        /** Puts the named fields into the row as they came, and returns the row. */
        Map<String, String> copy(Map<String, String> row, String... names) {
            for (String n : names) {
                row.put(n, get(n));
            }
            return row;
        }
    }

    /** Answers a call: a String (sent as text), a byte[] (a file), or null (no such file). */
    public interface Handler {
        Object answer(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final List<Handler> FILES = new ArrayList<>();
    private static boolean started;

    /** Registers the handler of a script name and action ("" for calls without an action). */
    static void on(String script, String action, Handler h) {
        HANDLERS.put(script + "#" + action, h);
    }

    /** Registers a handler for paths no script name matches (content files, pictures, zips). */
    static void files(Handler h) {
        FILES.add(h);
    }

    /**
     * Starts the server once per class loader. When the port is taken (a stand-in run on its own),
     * calls go there, and this loader's state stays unused.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Data.load();
        Accounts.register();
        Catalogue.register();
        Study.register();
        Quiz.register();
        Usage.register();
        Lectures.register();
        Doubts.register();
        Downloads.register();
        Profile.register();
        Crm.register();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        // Inside Robolectric the JDK's own TLS server fails; Conscrypt, which it installs, works.
        SSLContext ssl = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (BindException e) {
            System.err.println("Backend stand-in: 127.0.0.1:443 is taken; using the stand-in already running there");
            started = true;
            return;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", Backend::serve);
        s.start();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443 (data " + Data.dir + ")");
    }

    private static void serve(HttpExchange ex) {
        try {
            Req r = read(ex);
            String script = r.path.substring(r.path.lastIndexOf('/') + 1);
            Handler h = HANDLERS.get(script + "#" + r.get("action"));
            if (h == null) {
                h = HANDLERS.get(script + "#");
            }
            Object out = null;
            synchronized (Data.class) {
                if (h != null) {
                    out = h.answer(r);
                } else {
                    for (int i = 0; i < FILES.size() && out == null; i++) {
                        out = FILES.get(i).answer(r);
                    }
                }
            }
            if (Boolean.getBoolean("standin.log")) {
                System.err.println("stand-in: " + r.method + " " + r.path + " " + r.p.keySet() + " -> "
                        + (out instanceof String ? out : out == null ? "404" : "file"));
            }
            byte[] b = out instanceof byte[] ? (byte[]) out : out == null ? new byte[0]
                    : ((String) out).getBytes(StandardCharsets.UTF_8);
            String type = out instanceof String ? "text/html; charset=UTF-8" : URLConnection.guessContentTypeFromName(script);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(out == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(r, r.body);
            }
        }
        return r;
    }

    private static void form(Req r, String s) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            r.p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: text parts become fields, parts with a filename become files. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                r.files.put(key, value);
            } else {
                r.p.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A field preceded by its length in four digits, the form most answers are built of. */
    static String lp(Object value) {
        String s = String.valueOf(value);
        return String.format("%04d", s.length()) + s;
    }

    /** A row or object of the given name/value pairs, in order. */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
