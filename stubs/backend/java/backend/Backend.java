/*
 * Stand-in for the platform's web servers (the chat, school and image hosts the app names), which can't be had.
 *
 * A small HTTP server on 127.0.0.1 (a free port) that answers every request from files laid out by host and path:
 *   http://school-api.example/szschoolapi/myclasslist.json?x=1  ->  <data>/school-api.example/szschoolapi/myclasslist.json
 * - the query string is ignored; so is a port in the host (www.chat.example:8080 -> folder www.chat.example);
 * - a path ending in '/' or naming a folder answers that folder's index.json;
 * - 200 with the file's bytes (.json as application/json; charset=utf-8), 404 where there is no file.
 * Every request is kept (method, full URL with query, body as UTF-8) for a run to read.
 *
 * The app reaches it unchanged: useAsProxy() sets http.proxyHost/http.proxyPort to this server (and empties
 * http.nonProxyHosts), so HttpURLConnection sends every http:// request here with the absolute URL in the
 * request line. A relative request line is taken with its Host header. stop() puts the properties back.
 * https:// URLs are served too: useAsProxy() also sets https.proxyHost/https.proxyPort to a tunnel that takes the
 * client's CONNECT and hands the connection to an HTTPS server of this stand-in, whose certificate (made with the
 * JDK's keytool in useAsProxy(), and kept in the temp folder for later runs) the run trusts through
 * HttpsURLConnection's defaults until stop().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

    /** One request the server got. */
    public static class Recorded {
        public final String method;
        public final String url;
        public final String body;

        Recorded(String method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + url + (body.isEmpty() ? "" : " [" + body + "]");
        }
    }

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts",
            "https.proxyHost", "https.proxyPort"};
    private static final char[] STORE_PASSWORD = "backend".toCharArray();
    private static SSLContext tls;

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private HttpsServer httpsServer;
    private final ServerSocket tunnel;
    private final List<Recorded> requests = new ArrayList<>();
    private String[] savedProxy;
    private SSLSocketFactory savedSocketFactory;
    private HostnameVerifier savedVerifier;

    private Backend(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        tunnel = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
    }

    /** The HTTPS server, started at the first CONNECT. */
    private synchronized int httpsPort() throws IOException {
        if (httpsServer == null) {
            httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
            httpsServer.setExecutor(executor);
            httpsServer.createContext("/", this::handle);
            httpsServer.start();
        }
        return httpsServer.getAddress().getPort();
    }

    /** The TLS context of the stand-in: a self-signed key made once with keytool. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                // kept between runs (keytool is slow on a busy machine); made anew when 20 of its 30 days are gone
                File store = new File(System.getProperty("java.io.tmpdir"), "backend-stand-in-key.p12");
                if (!store.isFile() || store.lastModified() < System.currentTimeMillis() - 20L * 24 * 3600 * 1000) {
                    File made = File.createTempFile("backend", ".p12", store.getParentFile());
                    made.delete();
                    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                            "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "30",
                            "-dname", "CN=backend", "-storetype", "PKCS12", "-keystore", made.getPath(),
                            "-storepass", new String(STORE_PASSWORD)).redirectErrorStream(true).start();
                    keytool.getInputStream().readAllBytes();
                    if (keytool.waitFor() != 0) {
                        throw new IOException("keytool failed");
                    }
                    Files.move(made.toPath(), store.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                            java.nio.file.StandardCopyOption.ATOMIC_MOVE);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, STORE_PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, STORE_PASSWORD);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                tls = context;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Takes a client's CONNECT and joins the connection to the HTTPS server. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                executor.execute(() -> {
                    try (Socket c = client; Socket inner = new Socket("127.0.0.1", httpsPort())) {
                        InputStream in = c.getInputStream();
                        int last = 0;
                        int b;
                        while ((b = in.read()) != -1 && !(b == '\n' && last == '\n')) {
                            if (b != '\r') {
                                last = b;
                            }
                        }
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        c.getOutputStream().flush();
                        Thread back = new Thread(() -> pipe(inner, c));
                        back.setDaemon(true);
                        back.start();
                        pipe(c, inner);
                        back.join();
                    } catch (IOException | InterruptedException e) {
                        // the client went away
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    /** Starts serving dataDir on 127.0.0.1 at a free port. */
    public static Backend start(Path dataDir) throws IOException {
        Backend backend = new Backend(dataDir);
        backend.server.start();
        Thread tunnel = new Thread(backend::tunnel, "backend-tunnel");
        tunnel.setDaemon(true);
        tunnel.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Sends every http:// and https:// request of this JVM here, and trusts this stand-in's certificate
     * (made here, so that no https request waits for keytool).
     */
    public synchronized Backend useAsProxy() throws IOException {
        if (savedProxy == null) {
            savedProxy = new String[PROXY_KEYS.length];
            for (int i = 0; i < PROXY_KEYS.length; i++) {
                savedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        if (savedSocketFactory == null) {
            savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            savedVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
        return this;
    }

    /** Stops the server and puts the proxy properties back as they were. */
    public synchronized void stop() {
        if (savedProxy != null) {
            for (int i = 0; i < PROXY_KEYS.length; i++) {
                if (savedProxy[i] == null) {
                    System.clearProperty(PROXY_KEYS[i]);
                } else {
                    System.setProperty(PROXY_KEYS[i], savedProxy[i]);
                }
            }
            savedProxy = null;
            HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(savedVerifier);
            savedSocketFactory = null;
        }
        server.stop(0);
        synchronized (this) {
            if (httpsServer != null) {
                httpsServer.stop(0);
            }
        }
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        executor.shutdownNow();
    }

    /** Writes a file to serve, e.g. put("i.chat.example/users/login.json", "{...}"). */
    public void put(String hostAndPath, String body) throws IOException {
        String s = hostAndPath.replaceFirst("^[a-z]+://", "");
        int slash = s.indexOf('/');
        Path file = fileFor(slash < 0 ? s : s.substring(0, slash), slash < 0 ? "/" : s.substring(slash));
        if (file == null) {
            throw new IOException("outside the data folder: " + hostAndPath);
        }
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request whose URL contains urlPart, or null. */
    public Recorded last(String urlPart) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).url.contains(urlPart)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public void clear() {
        synchronized (requests) {
            requests.clear();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            String url = uri.isAbsolute() ? uri.toString()
                    : (exchange instanceof HttpsExchange ? "https://" : "http://") + host + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (requests) {
                requests.add(new Recorded(exchange.getRequestMethod(), url, new String(body, StandardCharsets.UTF_8)));
            }

            Path file = host == null ? null : fileFor(host, URI.create(path).getPath());
            if (file != null && Files.isDirectory(file)) {
                file = file.resolve("index.json");
            }
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head || bytes.length == 0 ? -1 : bytes.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The file for host (port dropped) and path, or null if it would fall outside the data folder. */
    private Path fileFor(String host, String path) {
        String name = host.toLowerCase();
        int colon = name.lastIndexOf(':');
        if (colon > 0 && name.indexOf(']') < colon) {
            name = name.substring(0, colon);
        }
        Path hostDir = dataDir.resolve(name).normalize();
        Path file = dataDir.resolve(name + path).normalize();
        if (name.contains("/") || !dataDir.equals(hostDir.getParent()) || !file.startsWith(hostDir)) {
            return null;
        }
        return path.endsWith("/") ? file.resolve("index.json") : file;
    }

    private static String contentType(String fileName) {
        if (fileName.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }
}
