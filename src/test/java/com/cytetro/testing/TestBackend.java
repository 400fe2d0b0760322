/*
 * Serves fixed JSON to the app under test and lets tests wait for its answers. before() turns
 * ButterKnife clicks back on and starts the server on a free port. It then publishes the server in
 * godcar.server and in the static current. The handler threads append to requests, which request()
 * searches and idleUntil's timeout message prints. after() restores the property and stops the
 * server. Tests register answers with on() before the app sends its requests, since the handler
 * reads the map on each request.
 */
package com.cytetro.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import butterknife.internal.DebouncingOnClickListener;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/**
 * The maker's server for tests: a loopback HTTP server that answers each path with the JSON given by
 * {@link #on}, 404 otherwise, and records each request (path, query and form body). While it runs,
 * {@code godcar.server} points the app's HTTP helpers at it; on close it gets back the value it had (the test
 * run's default in pom.xml, also on this machine), so late requests stay here too.
 */
public class TestBackend extends ExternalResource {
    /**
     * Keyed by the exact path without its query, so one answer serves every query string; a later
     * on() for the same path replaces the earlier answer.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Filled from the server's threads while the test thread reads it, hence the copy-on-write
     * list; entries are raw, not URL-decoded.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * The backend started last; only idleUntil reads it, for its failure message, and after()
     * leaves it set.
     */
    private static TestBackend current;
    private String outside;

    public TestBackend on(String path, String json) {
        answers.put(path, json);
        return this;
    }

    @Override
    protected void before() throws Exception {
        // ButterKnife turns clicks back on from the main looper after each click; a test that ended
        // before its looper ran would leave them off for the tests after it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // property's URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // Example: GET /a?x=1 with no body records "/a?x=1 " and a POST to /a with form body
            // k=v records "/a? k=v", so every entry has a ? right after its path.
            requests.add(path + "?" + (query == null ? "" : query) + " " + read(exchange.getRequestBody()));
            String json = answers.get(path);
            byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // Length -1 tells HttpServer there is no body, so a 404, or an answer registered as an
            // empty string, sends headers only.
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        current = this;
        // Read before it is overwritten, so after() can restore the outer value or clear the
        // property if there was none.
        outside = System.getProperty("godcar.server");
        System.setProperty("godcar.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        if (outside == null) {
            System.clearProperty("godcar.server");
        } else {
            System.setProperty("godcar.server", outside);
        }
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** The first recorded request to this path (with its query and URL-decoded body), or null. */
    public String request(String path) {
        for (String r : requests) {
            // Matching on path plus ? keeps /a from matching a request to /ab; the whole record,
            // body included, is decoded, so + in a form body comes back as a space.
            if (r.startsWith(path + "?")) {
                return URLDecoder.decode(r, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers come back on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The limit is 30 seconds of wall-clock time, not looper time; each round idles the main
        // looper and then sleeps 20 ms so server threads can answer.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper; requests: "
                        + (current == null ? "none" : current.requests));
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without failing, and the interrupt flag is set again
                // for the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more idle runs any tasks posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the body to its end, so an empty body gives an empty string.
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
