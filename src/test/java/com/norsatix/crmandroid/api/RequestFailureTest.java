/*
 * Checks how a picklist request that gets no data is reported, as a Response event posted on the
 * default EventBus. One in-process CrmServer serves the whole class, and each test clears the
 * Session and points the settings at it. Each test then registers itself so the subscriber methods
 * push responses into a queue that the test polls. Without a session, the request is refused on
 * the device with a local error. After a real login whose token is then replaced, the server's own
 * status is carried back instead.
 */
package com.norsatix.crmandroid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norsatix.crmandroid.api.login.LoginApi;
import com.norsatix.crmandroid.api.picklist.PicklistApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.session.Session;
import crm.core.SettingsStore;
import crm.server.CrmServer;

/**
 * How a request that does not get its answer is reported: refused on the device without a
 * session, and with the server's own status when the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest {
    /**
     * Shared by all tests in the class: started once before them and stopped after them all.
     */
    private static CrmServer server;
    /**
     * Holds at most four undelivered answers; add throws IllegalStateException if a fifth arrives
     * before any is polled.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    @BeforeClass
    public static void startServer() throws Exception {
        CrmServer.useTrustStore();
        // The address is always read back through url(), so tests never depend on the value passed
        // here.
        server = CrmServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Clearing the session before each test is what makes the no-session case start signed
        // out, whatever an earlier test did.
        Session.getInstance().reset();
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setCustomUrl(server.url()).setUseCentralLogin(false).save();
        // Registered after the settings are saved, so every answer the test waits for comes from a
        // request to this server; unregistering in tearDown stops this instance from receiving
        // later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginApi.Login.Response response) {
        answers.add(response);
    }

    @Subscribe
    public void onPicklists(PicklistApi.RetrieveAll.Response response) {
        answers.add(response);
    }

    private PicklistApi.RetrieveAll.Response picklists() throws InterruptedException {
        // The receiver id 5 tags the request, and the response's isTargetReceiverId(5) check shows
        // the answer belongs to this call.
        new PicklistApi.RetrieveAll().setTargetReceiverId(5).postRequestAsync();
        // poll returns null after 20 seconds without an answer, which the assertion below reports
        // as "no answer".
        PicklistApi.RetrieveAll.Response response = (PicklistApi.RetrieveAll.Response) answers.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", response);
        assertTrue(response.isTargetReceiverId(5));
        return response;
    }

    @Test
    public void withoutSessionRequestIsRefusedOnDevice() throws Exception {
        PicklistApi.RetrieveAll.Response response = picklists();

        assertFalse(response.isSuccess());
        // Code 102 together with isLocalError means the app answered the request itself without
        // reaching the server.
        assertEquals(102, response.status.code);
        assertTrue(response.status.isLocalError());
    }

    @Test
    public void serverRefusalCarriesServerStatus() throws Exception {
        new LoginApi.Login("demo.asmith", "Welcome1!", "2.0.3").postRequestAsync();
        // The login answer is the first item queued, so it is polled and cast before any picklist
        // request is sent.
        assertTrue(((LoginApi.Login.Response) answers.poll(20, TimeUnit.SECONDS)).isSuccess());
        // the server no longer knows the session the app holds
        Session.getInstance().setAuthToken("expired-on-the-server");

        PicklistApi.RetrieveAll.Response response = picklists();

        assertFalse(response.isSuccess());
        // Code 2 with detail SESSION_INVALID and no local error shows that the server's refusal
        // reaches the caller unchanged.
        assertEquals(2, response.status.code);
        assertEquals("SESSION_INVALID", response.status.messageDetails);
        assertFalse(response.status.isLocalError());
    }
}
