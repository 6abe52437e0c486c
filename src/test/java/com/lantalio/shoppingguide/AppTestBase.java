package com.lantalio.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantalio.shoppingguide.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import shopguide.stub.StubApiServer;

/**
 * Runs the app's screens under Robolectric against the stub API server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static String serverUrl;
    protected static StubApiServer server;

    @Before
    public void pointAtStubServer() throws IOException {
        if (server == null) {
            server = new StubApiServer();
            serverUrl = server.start(0);
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, serverUrl);
    }

    /**
     * Lets the answers still on their way land in this test, not in the next one.
     */
    @After
    public void letAnswersArrive() {
        long end = System.currentTimeMillis() + 300;
        waitUntil("answers on their way", () -> System.currentTimeMillis() > end);
    }

    /**
     * Points the app at a port where nothing listens, as if the server were down.
     */
    protected static void serverDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    protected static void serverUp() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, serverUrl);
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it from the io thread).
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
