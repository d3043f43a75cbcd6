/*
 * A Robolectric test of the first launch through the manifest's launcher intent against
 * StubServer. After the storage permission request it checks one new user log, the last Metrix
 * slug, the "install" Pushe topic, one new statistics event, and the operator choice dialog.
 * Counts are taken as baselines before launch, so only this launch's additions are measured.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.content.Intent;

import co.ronash.pushe.Pushe;

import ir.dorravo.sdk.Metrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher starts App and SplashActivity, logs the user and the install, then asks for the operator. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchLogsTheInstallAndOffersTheOperators() throws Exception {
        StubServer.start();
        int logs = StubServer.userLogs().size(), events = StubServer.events().size();
        // The launcher intent is resolved from the manifest, so the test covers the entry point
        // the app declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppHost.launch(launcher);
        assertTrue(AppHost.current instanceof SplashActivity);
        // App.currentUser is already set when the splash is current, so App creates it before the
        // splash runs.
        assertNotNull(App.currentUser);
        // storage is asked for first; the host allows it as the user does, and the splash goes on
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(AppHost.current).getLastRequestedPermission().requestedPermissions);
        // Lets the splash's delayed work run, then waits until the statistics event reaches the
        // server.
        AppHost.settle(5000);
        AppHost.until(() -> StubServer.events().size() > events);

        // The dialog holding btn_op1 is the operator choice shown at the end of the launch.
        assertNotNull(AppHost.dialog().findViewById(R.id.btn_op1));
        assertEquals(logs + 1, StubServer.userLogs().size());
        assertEquals("kemqo", Metrix.getInstance().getEvents().get(Metrix.getInstance().getEvents().size() - 1).slug);
        assertTrue(Pushe.getSubscribedTopics().contains("install"));
        assertEquals(events + 1, StubServer.events().size());
        // The one new event sits at index events, and its param must contain "statistics".
        assertTrue(StubServer.events().get(events).get("param").contains("statistics"));
    }
}
