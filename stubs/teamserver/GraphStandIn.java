// Stand-in for Facebook's Graph API (a sign-in service's server): a small HTTPS server on this machine
// (loopback) that answers the Graph calls the app's Facebook source makes (me, me/accounts, me/groups)
// for the Facebook users in feed.json, found by their access token. The SDK reaches it through its own
// configurable domain: "teamserver.facebook.domain" names it, and its certificate, made at start, is
// trusted by this process's HTTPS connections (as a device would trust a test server's certificate).
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * feed.json, per team alias: "facebook": {"accessToken", "id", "name", "link", "pages": [Graph page: id,
 * name, category, tasks, access_token], "groups": [Graph group: id, name, privacy]}.
 */
class GraphStandIn {
    private static final char[] PASSWORD = "stand-in".toCharArray();

    /** Starts on a free loopback port; the Graph URL base is https://graph.{domain}, so the domain names the host after a user part. */
    static void start(TeamServer teamServer) throws Exception {
        File dir = Files.createTempDirectory("graph-stand-in").toFile();
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "graph", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-validity", "30", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool could not make the stand-in's certificate");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> answer(exchange, teamServer));
        server.start();
        System.setProperty("teamserver.facebook.domain", "stand-in@localhost:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, TeamServer teamServer) throws IOException {
        String token = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("access_token=")) token = URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
        }
        // the path after the API version, e.g. /v8.0/me/accounts -> me/accounts
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v[0-9.]+/", "").replaceAll("^/+", "");
        JsonObject user = token == null ? null : user(teamServer, token);
        JsonElement body;
        int status = HTTP_OK;
        if (user == null) {
            status = HTTP_BAD_REQUEST;
            body = error("Invalid OAuth access token.", 190);
        } else if ("me".equals(path)) {
            JsonObject me = new JsonObject();
            for (String key : new String[] {"id", "name", "link"}) me.add(key, user.get(key));
            body = me;
        } else if ("me/accounts".equals(path) || "me/groups".equals(path)) {
            JsonObject list = new JsonObject();
            JsonArray data = user.getAsJsonArray(path.equals("me/accounts") ? "pages" : "groups");
            list.add("data", data == null ? new JsonArray() : data);
            body = list;
        } else {
            status = HTTP_BAD_REQUEST;
            body = error("Unsupported request: " + path, 100);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject user(TeamServer teamServer, String token) {
        JsonObject feed = teamServer.data().areas.get("feed");
        for (String team : feed == null ? java.util.Collections.<String>emptySet() : feed.keySet()) {
            JsonObject facebook = feed.getAsJsonObject(team).getAsJsonObject("facebook");
            if (facebook != null && token.equals(TeamServer.string(facebook, "accessToken"))) return facebook;
        }
        return null;
    }

    private static JsonObject error(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
