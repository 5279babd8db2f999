package org.mimeno.paopao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.game.util.DataCollect;
import com.game.util.GameHttpClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host around the tests: serves the game server and the crash server on loopback port 80 (the hosts file
 * points their names here), sets the network, and waits for what runs on other threads.
 */
public final class TestHost {
    /**
     * One server serves the whole JVM, since port 80 can be bound only once. Later calls reuse it
     * and reset its state.
     */
    private static TestHost instance;
    /**
     * Requests are added on the server's threads and taken on the test thread.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * The test thread writes status and reply, and the server's handler thread reads them.
     */
    public volatile int status;
    public volatile String reply;

    /** The server, emptied, answering 200 with the given reply. */
    public static synchronized TestHost server(String reply) throws IOException {
        if (instance == null) {
            instance = new TestHost();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            server.createContext("/", instance::handle);
            server.start();
        }
        // Requests left by an earlier test are dropped, so next() sees only this test's.
        instance.requests.clear();
        instance.status = 200;
        instance.reply = reply;
        return instance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The path is joined with the decoded form body, not the URI's query, so tests can match
        // JSON text such as {"type":0,.
        requests.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(body, StandardCharsets.UTF_8));
        // The reply is read for each request, so a change made by a test applies to the next
        // request.
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        // An empty reply gives a length of 0, which HttpServer takes as a chunked body; closing
        // the exchange ends it with no bytes.
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** The next request's path and decoded form, waiting for it. */
    public String next() throws InterruptedException {
        // The 10 s limit turns a missing request into a failure instead of a hang.
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /**
     * Gives null when the time runs out, which tests use to show that nothing was sent.
     */
    public String poll(long millis) throws InterruptedException {
        return requests.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** A new app, online, whose phone ids may be read: the report singletons of an earlier test are dropped. */
    public static Application newApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The singletons are reset so they are built again with this app. The fields are named by
        // string, so a renamed field fails only at run time.
        ReflectionHelpers.setStaticField(DataCollect.class, "mCollect", null);
        ReflectionHelpers.setStaticField(GameHttpClient.class, "mClient", null);
        network(true);
        return app;
    }

    /** Online on wifi, or offline. */
    public static void network(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // No active network means offline.
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make at most 10 s. Idling runs work posted to the main looper by
        // other threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more, so a condition that turns true in the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
