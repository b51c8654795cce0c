package com.alraro.bengalinewspaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test with the loopback content server up, and waits for the app's background
 * downloads while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The host starts the manifest's FirebaseInitProvider, as a device does at process start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.alraro.bengalinewspaper.firebaseinitprovider");
        // Each test gets a fresh server; stopServer stops it after the test.
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // This is a wall-clock deadline, since the background downloads run on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posted main-thread work, so results that background loads hand back are applied
            // before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the background threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
