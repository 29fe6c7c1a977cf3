// The replacement of the CRM server for runs and tests: an HTTPS server on 127.0.0.1 serving the
// paths of the app's Retrofit services from an in-memory store (CrmStore) loaded from crm-data.json.
package crm.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Test-side use: {@code CrmServer.useTrustStore()} before the app's first HTTPS call, then
 * {@code CrmServer server = CrmServer.start(0)}, point the app's server setting at
 * {@code server.url()}, and {@code server.stop()} at the end. Standalone: main(port).
 */
public final class CrmServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String PASS = "changeit";
    private static File keyStoreFile;
    private static File trustStoreFile;
    private static boolean jsseReady;

    private final HttpsServer http;
    private final ExecutorService executor;
    private final CrmStore store;

    private CrmServer(HttpsServer http, ExecutorService executor, CrmStore store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) with a fresh store from the data file. */
    public static CrmServer start(int port) throws IOException {
        makeKeys();
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStoreFile)) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            initJsse(ssl);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "crm-server");
            t.setDaemon(true);
            return t;
        });
        CrmStore store = new CrmStore(loadData());
        CrmServer server = new CrmServer(http, executor, store);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        store.baseUrl = server.url();
        return server;
    }

    /** The base URL the app's server setting takes, e.g. "https://127.0.0.1:8443/". */
    public String url() {
        return "https://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The PKCS12 trust store (password "changeit") holding the server's certificate. */
    public static synchronized File trustStore() throws IOException {
        makeKeys();
        return trustStoreFile;
    }

    /** Makes the JVM's default trust manager trust this server; call before the first HTTPS use. */
    public static void useTrustStore() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        CrmServer server = start(port);
        System.out.println("CRM server replacement at " + server.url());
        System.out.println("Trust store (PKCS12, password " + PASS + "): " + trustStore().getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * The JDK's TLS sets up its named groups once per JVM from the first security provider. Under
     * Robolectric that is Conscrypt, which refuses some of them, so the providers placed before the
     * JDK's own are set aside while the first engine is made.
     */
    private static synchronized void initJsse(SSLContext ssl) {
        if (jsseReady) {
            return;
        }
        Provider[] all = Security.getProviders();
        int sun = 0;
        while (sun < all.length && !all[sun].getName().equals("SUN")) {
            sun++;
        }
        if (sun == all.length) {
            sun = 0;
        }
        for (int i = 0; i < sun; i++) {
            Security.removeProvider(all[i].getName());
        }
        try {
            ssl.createSSLEngine().getSupportedCipherSuites();
        } finally {
            for (int i = 0; i < sun; i++) {
                Security.insertProviderAt(all[i], i + 1);
            }
        }
        jsseReady = true;
    }

    /** One key pair per JVM, made by keytool into a temp dir, with its certificate exported as a trust store. */
    private static synchronized void makeKeys() throws IOException {
        if (keyStoreFile != null) {
            return;
        }
        File dir = Files.createTempDirectory("crm-server").toFile();
        dir.deleteOnExit();
        File ks = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "crm", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                keys.load(in, PASS.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("crm", keys.getCertificate("crm"));
            File ts = new File(dir, "truststore.p12");
            try (OutputStream o = new FileOutputStream(ts)) {
                trust.store(o, PASS.toCharArray());
            }
            ks.deleteOnExit();
            ts.deleteOnExit();
            keyStoreFile = ks;
            trustStoreFile = ts;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The data file: a class-path resource beside this class (or at the root), else the source tree. */
    private static JsonObject loadData() throws IOException {
        InputStream in = CrmServer.class.getResourceAsStream("crm-data.json");
        if (in == null) {
            in = CrmServer.class.getResourceAsStream("/crm-data.json");
        }
        if (in == null) {
            File f = new File("stubs/server/crm/server/crm-data.json");
            if (!f.exists()) {
                throw new IOException("crm-data.json not found");
            }
            in = new FileInputStream(f);
        }
        try (InputStream s = in) {
            return JsonParser.parseString(new String(s.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        CrmStore.Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.put(k, v);
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = null;
            if (!text.isBlank()) {
                JsonElement e = JsonParser.parseString(text);
                body = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            reply = store.dispatch(ex.getRequestMethod(), path, query, body,
                    ex.getRequestHeaders().getFirst("X-PCC-SESSION-TOKEN"));
        } catch (CrmStore.Fail f) {
            reply = CrmStore.Reply.json(f.http, CrmStore.status(new JsonObject(), f.code, f.getMessage()));
        } catch (RuntimeException e) {
            reply = CrmStore.Reply.json(400, CrmStore.status(new JsonObject(), 400, "Bad request: " + e));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.disposition != null) {
            ex.getResponseHeaders().set("Content-Disposition", reply.disposition);
        }
        ex.sendResponseHeaders(reply.http, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }
}
