// Stand-ins for the app's unreachable backends: starts each one on its own JDK HttpServer bound to
// 127.0.0.1 on a free port. Today: "shop", the shop's REST API (Hybris OCC style paths).
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class StubServers implements AutoCloseable {
    /** Every backend, by name; each gets its own server and URL. */
    private static Map<String, Supplier<HttpHandler>> backends() {
        Map<String, Supplier<HttpHandler>> b = new LinkedHashMap<>();
        b.put("shop", ShopBackend::new);
        OtherBackends.create(Seed.products()).forEach((name, handler) -> b.put(name, () -> handler));
        return b;
    }

    private final Map<String, HttpServer> servers = new LinkedHashMap<>();
    /** What each backend's server hands its requests to; reset() and fail() swap it. */
    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, InetSocketAddress> stopped = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServers() {}

    /** Starts every backend with fresh in-memory state. */
    public static StubServers start() throws IOException {
        StubServers s = new StubServers();
        try {
            for (Map.Entry<String, Supplier<HttpHandler>> e : backends().entrySet()) {
                s.handlers.put(e.getKey(), e.getValue().get());
                s.servers.put(e.getKey(), s.serve(e.getKey(), new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0)));
            }
        } catch (IOException | RuntimeException e) {
            s.close();
            throw e;
        }
        return s;
    }

    private HttpServer serve(String backend, InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", ex -> handlers.get(backend).handle(ex));
        server.setExecutor(executor);
        server.start();
        return server;
    }

    /** Fresh in-memory state (the seed's) for every backend, at the same addresses. */
    public void reset() {
        backends().forEach((name, handler) -> handlers.put(name, handler.get()));
    }

    /** Until restart(), the backend refuses every connection, as one that can't be reached. */
    public void stop(String backend) {
        stopped.put(backend, servers.get(backend).getAddress());
        servers.remove(backend).stop(0);
    }

    /** Serves a stopped backend again, at the same address and with the state it had. */
    public void restart(String backend) throws IOException {
        servers.put(backend, serve(backend, stopped.remove(backend)));
    }

    /** Until reset(), the backend answers every request with 503, as one that is down. */
    public void fail(String backend) {
        handlers.put(backend, ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
    }

    /** e.g. "http://127.0.0.1:43125/" for "shop". */
    public String url(String backend) {
        HttpServer server = servers.get(backend);
        if (server == null) throw new IllegalArgumentException("No stand-in backend named " + backend + "; have " + servers.keySet());
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        for (HttpServer server : servers.values()) server.stop(0);
        servers.clear();
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServers s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        for (String name : s.servers.keySet()) System.out.println(name + " " + s.url(name));
        System.out.flush();
        Thread.currentThread().join();
    }
}
