package crm.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/**
 * Rules of the server replacement that the app's jobs rest on but no app test sees, checked over
 * HTTPS with the exported trust store as the app's client uses it under Robolectric: only a
 * signed-in session is served, and a session with an expired password can only change it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrmServerTest {
    private static CrmServer server;
    /** The TLS settings of the app's client (ApiClientBase), with the JVM's default trust. */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).cipherSuites(
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
                    CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256).build()))
            .build();

    @BeforeClass
    public static void startServer() throws Exception {
        CrmServer.useTrustStore();
        server = CrmServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Response call(String method, String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path);
        if (token != null) b.header("X-PCC-SESSION-TOKEN", token);
        b.method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        return client.newCall(b.build()).execute();
    }

    private JsonObject login(String user, String password) throws Exception {
        try (Response r = call("POST", "service/crm/login", null,
                "{\"username\":\"" + user + "\",\"password\":\"" + password + "\",\"version\":\"2.0.3\"}")) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void onlyASignedInSessionIsServed() throws Exception {
        assertEquals("error", login("demo.asmith", "wrong").get("responseCode").getAsString());
        try (Response r = call("GET", "service/crm/picklists", null, null)) {
            assertEquals(401, r.code());
        }
        String token = login("demo.asmith", "Welcome1!").get("sessionToken").getAsString();
        try (Response r = call("GET", "service/crm/picklists", token, null)) {
            assertEquals(200, r.code());
        }
        call("POST", "service/crm/logout", token, "").close();
        try (Response r = call("GET", "service/crm/picklists", token, null)) {
            assertEquals(401, r.code());
        }
    }

    @Test
    public void anExpiredPasswordOnlyAllowsChangingIt() throws Exception {
        JsonObject login = login("demo.clee", "Expired1!");
        assertEquals("PASSWORD_EXPIRED", login.get("responseCode").getAsString());
        String token = login.get("sessionToken").getAsString();
        try (Response r = call("GET", "service/crm/leads/v2/401", token, null)) {
            assertEquals(403, r.code());
        }
        try (Response r = call("POST", "service/password/change", token,
                "{\"oldPassword\":\"Expired1!\",\"newPassword\":\"Renewed1!\"}")) {
            assertEquals(0, JsonParser.parseString(r.body().string()).getAsJsonObject().get("code").getAsInt());
        }
        try (Response r = call("GET", "service/crm/leads/v2/401", token, null)) {
            assertEquals(200, r.code());
        }
    }
}
