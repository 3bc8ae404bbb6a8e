// Stand-in for the app's backend (port 3002): Jetty answering POST/GET /mobile/<name> with the JSON envelope,
// serving the files its answers name (seed pictures, uploads) and the webSocketServer presence socket.
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

public class StandInServer {

    /** One endpoint: reads the request, fills the answer after "status" and "message", or throws Refused. */
    interface Api {
        void call(Req r, ObjectNode out) throws Refused;
    }

    /** A refusal: its status and message make the whole answer. */
    static class Refused extends Exception {
        final String status;

        Refused(String status, String message) {
            super(message);
            this.status = status;
        }

        Refused(String message) {
            this("400", message);
        }
    }

    /** The request's parameters (form, query or multipart text parts) and uploaded files. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String html;   // set by the share pages, which answer HTML instead of JSON

        /** The value, "" when missing (the app's client drops null values). */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String need(String name) throws Refused {
            String v = param(name);
            if (v.isEmpty()) throw new Refused("缺少参数" + name);
            return v;
        }

        int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** Endpoints by name; each area adds its own (a chat area can add more the same way). */
    static final Map<String, Api> API = new HashMap<>();

    private static Store store;
    private static String started;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3002;
        Server server = build(port);
        server.start();
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/");
        server.join();
    }

    /**
     * Starts the server once per class loader (each Robolectric sandbox has its own) on a free port; every call
     * points traffic.server at it, for the classes the caller's sandbox reads it in, and returns that address.
     */
    public static synchronized String start() {
        if (started == null) {
            try {
                Server server = build(0);
                server.start();
                started = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty("traffic.server", started);
        return started;
    }

    /** The server's data, for tests. */
    public static Store store() {
        return store;
    }

    private static Server build(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
            store = new Store(in);
        }
        Accounts.register(API, store);
        Topics.register(API, store);
        Infos.register(API, store);
        Roads.register(API, store);
        Guides.register(API, store);
        Chats.register(API, store);

        QueuedThreadPool pool = new QueuedThreadPool();
        pool.setDaemon(true);
        Server server = new Server(pool);
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder api = new ServletHolder(new ApiServlet());
        api.getRegistration().setMultipartConfig(
                new MultipartConfigElement(System.getProperty("java.io.tmpdir"), -1, -1, 16 << 20));
        context.addServlet(api, "/mobile/*");
        context.addServlet(new ServletHolder(new Roads.Presence()), "/webSocketServer");
        context.addServlet(new ServletHolder(new FileServlet()), "/");
        server.setHandler(context);
        return server;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static class ApiServlet extends HttpServlet {
        @Override
        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            if (req.getCharacterEncoding() == null) req.setCharacterEncoding("UTF-8");
            Req r = new Req();
            for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
                r.params.put(e.getKey(), e.getValue()[0]);
            }
            String type = req.getContentType();
            if (type != null && type.startsWith("multipart/")) {
                try {
                    for (Part part : req.getParts()) {
                        byte[] bytes = readAll(part.getInputStream());
                        String pt = part.getContentType();
                        if (part.getSubmittedFileName() != null || (pt != null && !pt.startsWith("text/"))) {
                            if (bytes.length > 0) r.files.put(part.getName(), bytes);
                        } else {
                            r.params.put(part.getName(), new String(bytes, StandardCharsets.UTF_8));
                        }
                    }
                } catch (javax.servlet.ServletException e) {
                    throw new IOException(e);
                }
            }
            String name = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
            ObjectNode out = Store.MAPPER.createObjectNode();
            out.put("status", "200");
            out.put("message", "成功");
            Api api = API.get(name);
            try {
                if (api == null) throw new Refused("404", "没有这个接口：" + name);
                synchronized (store) {
                    api.call(r, out);
                }
            } catch (Refused e) {
                out.removeAll();
                out.put("status", e.status);
                out.put("message", e.getMessage());
            }
            String base = req.getScheme() + "://" + req.getHeader("Host") + "/";
            String body = r.html != null ? r.html : Store.MAPPER.writeValueAsString(out);
            resp.setContentType(r.html != null ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
            resp.getOutputStream().write(body.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded files first, then the seed's files (pictures, pages) from the classpath under /server/. */
    private static class FileServlet extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String path = req.getRequestURI().substring(1);
            byte[] bytes = store.files.get(path);
            if (bytes == null && !path.contains("..") && !path.endsWith(".json")) {
                try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + path)) {
                    if (in != null) bytes = readAll(in);
                }
            }
            if (bytes == null || path.isEmpty()) {
                resp.sendError(404);
                return;
            }
            resp.setContentType(path.endsWith(".png") ? "image/png" : path.endsWith(".html")
                    ? "text/html;charset=utf-8" : "image/jpeg");
            resp.getOutputStream().write(bytes);
        }
    }
}
