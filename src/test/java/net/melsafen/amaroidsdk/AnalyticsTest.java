/*
 * Drives the analytics SDK end to end against StubServer under Robolectric. An event must open a
 * session, keep it in default shared preferences and reuse it; a stored id the server rejects must
 * be replaced; and an empty account id must send nothing. Other tests check the DeviceCapabilities
 * bit mapping with no network, and the numeric codes AmaroidWebService.request returns for each
 * kind of failure. StubServer keeps its records across tests, so each test counts sessions first
 * and compares against that baseline.
 */
package net.melsafen.amaroidsdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.melsafen.amaroid.api.AmaroidWebService;
import net.melsafen.amaroid.dto.SonSession;
import net.melsafen.amaroidsdk.dto.SonSuccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The analytics SDK's sessions, events, retry, switch, masks and error codes. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Preference key the tests read and write directly, to inspect the stored session id or plant
     * one.
     */
    private static final String PREF = "MELSAFEN_ANALYTICS_SESSION_ID";
    /**
     * The same singleton serves every test, so setUp clears its stored session before each one.
     */
    private final AnalyticsManager manager = AnalyticsManager.getInstance();
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        manager.clearSessionId(app);
    }

    /** The server's record of the event carrying this pushAction, or null. */
    private static Map<String, String> sent(String action) {
        for (Map<String, String> e : StubServer.events()) {
            if (e.get("param").contains("\"pushAction\":\"" + action + "\"")) return e;
        }
        return null;
    }

    /** That record, waited for. */
    private static Map<String, String> event(String action) throws Exception {
        // Polls until the asynchronous send has reached the stub server, then reads the record
        // again.
        AppHost.until(() -> sent(action) != null);
        return sent(action);
    }

    private long stored() {
        // -1 is the default read back when no session id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong(PREF, -1);
    }

    @Test
    public void sendEventCreatesAStoredSessionThenSendsTheEvent() throws Exception {
        // The server's session count so far; it also makes the action name "first-N" new on every
        // run within the process.
        int sessions = StubServer.sessions().size();
        manager.setTags("Ads", "sabacell1", null);
        manager.sendEvent(app, 7L, "first-" + sessions, null, "install");
        Map<String, String> first = event("first-" + sessions);

        assertNotNull(first);
        assertEquals(sessions + 1, StubServer.sessions().size());
        Map<String, String> session = StubServer.sessions().get(sessions);
        assertTrue(session.get("param").contains("\"tag\":\"Ads\",\"tag2\":\"sabacell1\""));
        // The session carries the account id under accountId, and its id is the one both the event
        // and the preference hold.
        assertEquals("app-stub-id", session.get("accountId"));
        assertEquals(session.get("id"), first.get("sessionId"));
        assertEquals(Long.parseLong(session.get("id")), stored());
        // An event sent with a pushId is recorded with type "Push".
        assertEquals("Push", first.get("type"));
        assertTrue(first.get("param").contains("\"pushId\":7"));

        // the next event reuses the session
        manager.sendEvent(app, 8L, "second-" + sessions, null, null);
        assertEquals(session.get("id"), event("second-" + sessions).get("sessionId"));
        assertEquals(sessions + 1, StubServer.sessions().size());
    }

    @Test
    public void unknownOrForeignSessionIsDroppedAndTheEventSentOnceMoreWithANewOne() throws Exception {
        // Opens a real session under another account, so the loop can plant an id the server knows
        // but that does not belong to this app.
        SonSession foreign = AmaroidWebService.getInstance().sendSession("other.app", "1", 1, null, null,
                null, null, null, 35, null, null, null, null, null, null, null, "other-account");
        // 100: an id the server never gave; 101: a session of another accountId
        for (long id : new long[] {987654321L, foreign.getId()}) {
            manager.clearSessionId(app);
            // commit() writes synchronously, so the planted id is in place before sendEvent reads
            // it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(PREF, id).commit();
            int sessions = StubServer.sessions().size();
            manager.sendEvent(app, 1L, "retry-" + id, null, null);
            Map<String, String> sent = event("retry-" + id);

            assertNotNull(sent);
            // Exactly one new session: the bad id is dropped, one session is made, and the event
            // is sent once with it.
            assertEquals(sessions + 1, StubServer.sessions().size());
            assertEquals(StubServer.sessions().get(sessions).get("id"), sent.get("sessionId"));
            assertEquals(Long.parseLong(sent.get("sessionId")), stored());
        }
    }

    @Test
    public void emptyAmaroidIdSendsNothing() throws Exception {
        Resources real = app.getResources();
        // The real resources, except that the amaroidId string resolves to "", so only the account
        // id changes.
        final Resources empty = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.amaroidId ? "" : super.getString(id);
            }
        };
        // A context that hands out those resources, used wherever the test wants the SDK off.
        Context off = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return empty;
            }
        };
        // a session asked for with no accountId gets no id from the server: nothing is stored
        assertNull(manager.getSessionId(off));
        // Asking for a session with the empty id left the preference untouched.
        assertEquals(-1, stored());

        // A send with the real context comes first, so a stored session exists that the "off" send
        // must leave alone.
        manager.sendEvent(app, 1L, "on-before", null, null);
        String session = event("on-before").get("sessionId");
        int sessions = StubServer.sessions().size();
        manager.sendEvent(off, 1L, "off", null, null);
        // the same single-thread executor: once this one is in, an earlier send would have run
        manager.sendEvent(app, 1L, "on-after", null, null);

        assertEquals(session, event("on-after").get("sessionId"));
        // No new session: the off send neither asked for one nor cleared the stored one, which
        // on-after still uses.
        assertEquals(sessions, StubServer.sessions().size());
        assertNull(sent("off"));
    }

    @Test
    public void featureAndAbiMasks() {
        // Bits 18 and 19 are set whatever the device reports, so an empty feature list yields
        // exactly this mask.
        long forced = (1L << 18) | (1L << 19);
        assertEquals(forced, DeviceCapabilities.featureMask(Collections.<String>emptyList()));
        // Four known features give four extra bits; the duplicate nfc entry ORs the same bit twice
        // and the unknown name adds none. The shifts past 31 need a long operand, since the int 1
        // << 33 would wrap to 2.
        assertEquals(forced | 1L | (1L << 11) | (1L << 33) | (1L << 36), DeviceCapabilities.featureMask(Arrays.asList(
                "android.hardware.audio.low_latency", "android.hardware.nfc", "android.hardware.wifi",
                "android.software.sip.voip", "android.hardware.nfc", "no.such.feature")));
        // A name that is not a known ABI, even a real feature name, contributes nothing.
        assertEquals(0L, DeviceCapabilities.abiMask(Arrays.asList("sparc", "android.hardware.wifi")));
        // Four distinct ABIs with armeabi repeated give 1 + 2 + 32 + 128 = 163; the duplicate adds
        // no bit.
        assertEquals(1L | 2L | 32L | 128L, DeviceCapabilities.abiMask(Arrays.asList(
                "armeabi", "armeabi-v7a", "arm64-v8a", "x86_64", "armeabi")));
    }

    @Test
    public void requestErrorCodes() throws Exception {
        AmaroidWebService ws = AmaroidWebService.getInstance();
        // Port 0 lets the system choose a free loopback port, read back through getAddress().
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // Length -1 tells HttpServer to send a 200 with no body, which the client reports as
            // 99.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            assertEquals(99, code(ws.request("http://ws.analytics.example:" + empty.getAddress().getPort() + "/",
                    "ws/analytics/event", "x", SonSuccess.class, "app-stub-id")));
        } finally {
            empty.stop(0);
        }
        // nothing listens there: no HTTP code
        assertEquals(98, code(ws.request("http://ws.analytics.example:1/", "ws/analytics/event", "x",
                SonSuccess.class, "app-stub-id")));
        // an error status: its code
        assertEquals(404, code(ws.request("https://ws.analytics.example/", "no/such/path", "x",
                SonSuccess.class, "app-stub-id")));
        // the server's own: no session, then no accountId
        assertEquals(100, ws.sendPushEvent(null, 1L, "a", null, null, "app-stub-id").getErrorCode());
        // With an empty account id the server answers 102 and gives no session id.
        SonSession none = ws.sendSession("p", "1", 1, null, null, null, null, null, 35, null, null, null, null,
                null, null, null, "");
        assertEquals(102, none.getErrorCode());
        assertNull(none.getId());
    }

    /**
     * Casts the result of request to SonSuccess, the base of every answer class, to read its error
     * code.
     */
    private static int code(Object result) {
        return ((SonSuccess) result).getErrorCode();
    }
}
