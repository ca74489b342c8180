/*
 * Points the helper's domain preference at a BackendStub base URL and sends requests through
 * postEnData. It then checks what arrives in an Outcome callback. post() adds NO_ALERT and pumps
 * the main Robolectric looper in 10 ms steps until a callback has run. Outcome keeps either the
 * success text or the code and message, so code staying null shows that onSuccess ran. The failure
 * tests tell an HTTP status, given as text, from a failed connection, which leaves both fields
 * empty.
 */
package com.eldato.utils;

import android.content.Context;
import android.os.Looper;

import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.models.authentication.CompanyResult;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sends requests through HeptagonRestDataHelper to the backend stand-in (stubs/backend) and checks
 * what reaches the callback: the decrypted reply, the error text of a 400 and a 409, a 500 and a
 * transport failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HeptagonRestDataHelperTest {
    /**
     * Preference keys read by the helper: DOMAIN holds the base URL, and ACCESS_TOKEN holds the
     * full Authorization value including "Bearer".
     */
    private static final String DOMAIN = "com_heptagon_people_deskapp_domain";
    private static final String ACCESS_TOKEN = "com_heptagon_people_deskaccess_token";

    private BackendStub backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        // The manager is initialised before DOMAIN is written, since setString goes through it.
        HeptagonPreferenceManager.initializePreferenceManager(
                context.getSharedPreferences("HeptagonRestDataHelperTest", Context.MODE_PRIVATE));
        HeptagonPreferenceManager.setString(DOMAIN, backend.baseUrl("eldato"));
    }

    @Test
    public void registerAnswersTheCompanyDecrypted() throws Exception {
        Outcome outcome = post("api/register", new JSONObject().put("name", "eldato"));

        // Success leaves code null; onFailure never ran.
        assertNull(outcome.code);
        CompanyResult company = new Gson().fromJson(outcome.success, CompanyResult.class);
        assertTrue(company.getStatus());
        assertEquals(backend.baseUrl("eldato"), company.getDomain());
        assertEquals("EldaTo", company.getCompanyName());
        // The logo URL in the reply must be served by the same backend with status 200.
        HttpURLConnection logo = (HttpURLConnection) new URL(company.getMobile_logo()).openConnection();
        assertEquals(200, logo.getResponseCode());
        logo.disconnect();

        CompanyResult unknown = new Gson().fromJson(
                post("api/register", new JSONObject().put("name", "nosuchcompany")).success, CompanyResult.class);
        // An unknown company still arrives through onSuccess, with status false.
        assertFalse(unknown.getStatus());
    }

    @Test
    public void error400TextReachesOnFailure() throws Exception {
        // A body without a name gets HTTP 400, passed on as the code "400" with the server's text
        // as the message.
        Outcome outcome = post("api/register", new JSONObject());

        assertEquals("400", outcome.code);
        assertEquals("Enter the company name.", outcome.message);
    }

    @Test
    public void wrongTokenGets409() throws Exception {
        // An unknown token is answered with 409 and the session-expired text.
        HeptagonPreferenceManager.setString(ACCESS_TOKEN, "Bearer not-a-token");

        Outcome outcome = post("api/create_push_token", new JSONObject().put("push_token", "x"));

        assertEquals("409", outcome.code);
        assertEquals("Your session has expired. Please log in again.", outcome.message);
    }

    @Test
    public void failingHandlerGets500() throws Exception {
        backend.addPublic("POST", "test/fail", request -> {
            throw new IllegalStateException("handler failed on purpose");
        });

        Outcome outcome = post("test/fail", new JSONObject());

        assertEquals("500", outcome.code);
        // A handler that throws gives code "500" and an empty message.
        assertEquals("", outcome.message);
    }

    @Test
    public void noServerEndsInEmptyFailure() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there
        // when the request is sent.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HeptagonPreferenceManager.setString(DOMAIN, "http://localhost:" + port + "/eldato/");

        Outcome outcome = post("api/register", new JSONObject().put("name", "eldato"));

        // A failed connection reports empty code and message, unlike HTTP errors.
        assertEquals("", outcome.code);
        assertEquals("", outcome.message);
    }

    /**
     * postEnData with NO_ALERT, as CompanyLoginActivity sends it; the main looper is idled until
     * the callback has run (20 s at most).
     */
    private Outcome post(String path, JSONObject data) throws Exception {
        Outcome outcome = new Outcome();
        // NO_ALERT is added to the caller's own object, so a JSONObject reused across calls
        // already carries it.
        data.put("NO_ALERT", "NO_ALERT");
        new HeptagonRestDataHelper(context).postEnData(new String[]{path}, data, outcome);
        // The wait is at most 20 000 ms. Each pass idles the main looper and sleeps 10 ms so the
        // request can proceed off the main thread.
        long deadline = System.currentTimeMillis() + 20000;
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with the path when neither callback ran before the deadline.
        assertTrue("no callback for " + path, outcome.done);
        return outcome;
    }

    private static class Outcome implements HeptagonDataCallback {
        /**
         * Set by either callback; the wait loop in post polls it.
         */
        boolean done;
        String success;
        String code;
        String message;

        @Override
        public void onSuccess(String success) {
            this.success = success;
            done = true;
        }

        @Override
        public void onFailure(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }
}
