/*
 * Stand-in server: one HTTP server on 127.0.0.1:80 that answers for every host the app names
 * (the hosts file stubs/hosts maps them all to this machine). It dispatches on the Host header and
 * the path, and each part's routes work on in-memory data seeded from stubs/src/main/resources/seed.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One route's work: the request in, the reply out. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static HttpServer server;

    private StubServer() {
    }

    /** Registers a route; a path ending in '*' matches every path that starts with what stands before it. */
    public static void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    public static synchronized void start() throws Exception {
        // One server a JVM: a test class in another Robolectric sandbox (its own copy of these classes)
        // takes the port over, with its own routes and data.
        Object running = System.getProperties().get("stubs.server");
        if (server != null && server == running) {
            return;
        }
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        routes.clear();
        MainRoutes.register();
        // each part registers its routes below
        // management
        ManagementRoutes.register();

        // association
        AssociationRoutes.register();

        // interaction
        InteractionRoutes.register();

        // schtool/bus and schtool/express
        BusRoutes.register();

        // schtool/news and schtool/entrance
        NewsRoutes.register();

        // schtool/fastfood
        FastfoodRoutes.register();

        // schtool/job and schtool/library
        JobLibraryRoutes.register();

        // schtool/lostandfound
        LafRoutes.register();

        // schtool/newspaper and schtool/schmap
        NewspaperRoutes.register();

        // schtool/teachmanage
        TeachRoutes.register();

        // schtool/usedbook
        UsedbookRoutes.register();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stubs.ip", "127.0.0.1")), 80), 50);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.getProperties().put("stubs.server", server);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove("stubs.server", server);
            server = null;
        }
    }

    private static Handler find(String host, String path) {
        Handler h = routes.get(host + path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && (host + path).startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Handler h = find(req.host, req.path);
            reply = h == null ? Reply.status(404, "no route for " + req.host + req.path) : h.handle(req);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, List<String>> e : reply.headers.entrySet()) {
            ex.getResponseHeaders().put(e.getKey(), e.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
