/*
 * Starts the team server from the bundled teams.json before each test and stops it after, then
 * drives it over plain HTTP as the app would. Sign-in posts a URL-encoded form; later calls post
 * JSON with the token in an X-Auth-Token header. Every request goes through one helper that
 * asserts the expected status before reading the body. The tests check the locator's URL, the
 * per-team sign-in results, and that member and account lists and lookups keep to the signed-in
 * team.
 */
package teamserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in team server's sign-in rules, read back in the fields the app's SignInResponse and LocatorResponse read. */
public class TeamServerTest {
    private TeamServer server;

    @Before
    public void start() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/teamserver/teams.json")) {
            // start(0) returns the TeamServer kept in the field; the try closes only the resource
            // stream, which the data has already been read from.
            server = new TeamServer(TeamData.read(new InputStreamReader(in, StandardCharsets.UTF_8))).start(0);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInChecksPasswordsAndLocatorNamesThisMachine() throws Exception {
        JsonObject locator = JsonParser.parseString(call("GET", "rest/locator/getServer", null)).getAsJsonObject();
        String url = locator.getAsJsonObject("current").get("url").getAsString();
        // The locator must name this same instance, or the app's later calls would go elsewhere;
        // the prefix check ties it to the loopback address.
        assertEquals(server.getUrl(), url);
        assertTrue(url.startsWith("http://127.0.0.1:"));

        // The family password opens two of the user's three teams; the swim school has its own.
        JsonObject signedIn = signIn("parent@family.test", "family-pass");
        assertEquals("0", signedIn.get("statusCode").getAsString());
        // One result per team of the user. The loop tells them apart by alias: splashschool, with
        // its own password, expects "-2" and an empty token, the others "0" and a token, and every
        // team's serverUrl points back here.
        assertEquals(3, signedIn.getAsJsonArray("multiTeamsloginResults").size());
        for (JsonElement element : signedIn.getAsJsonArray("multiTeamsloginResults")) {
            JsonObject result = element.getAsJsonObject();
            JsonObject team = result.getAsJsonArray("teams").get(0).getAsJsonObject();
            boolean ownPassword = "splashschool".equals(team.get("alias").getAsString());
            assertEquals(ownPassword ? "-2" : "0", result.get("statusCode").getAsString());
            assertEquals(ownPassword, result.get("token").getAsString().isEmpty());
            assertEquals(server.getUrl(), team.get("serverUrl").getAsString());
        }

        // A wrong password fails the whole sign-in and each team's result, so no token is handed
        // out.
        JsonObject refused = signIn("parent@family.test", "guess");
        assertEquals("-2", refused.get("statusCode").getAsString());
        assertFalse(refused.get("success").getAsBoolean());
        for (JsonElement element : refused.getAsJsonArray("multiTeamsloginResults")) {
            assertEquals("-2", element.getAsJsonObject().get("statusCode").getAsString());
            assertTrue(element.getAsJsonObject().get("token").getAsString().isEmpty());
        }
    }

    @Test
    public void teamListsAndAccountsAreScopedToTheSignedInTeam() throws Exception {
        // Keeps the token of the last team result; the calls below all use it.
        String dolphinsToken = null;
        for (JsonElement element : signIn("coach@dolphins.test", "dolphins-pass").getAsJsonArray("multiTeamsloginResults")) {
            dolphinsToken = element.getAsJsonObject().get("token").getAsString();
        }
        JsonObject members = JsonParser.parseString(call("POST", "api/amaService/getSimpleListAllMembersOfMyTeam",
                "{}", dolphinsToken, HttpURLConnection.HTTP_OK)).getAsJsonObject();
        // The families' swimmers are on the swim team; their dancers and swim school students are not.
        assertEquals(4, members.get("count").getAsInt());

        assertEquals(3, JsonParser.parseString(call("POST", "api/amaService/getSimpleListAllAccountsOfMyTeam",
                "{}", dolphinsToken, HttpURLConnection.HTTP_OK)).getAsJsonObject().get("count").getAsInt());
        // An id lookup under the dolphins token must give 400, and any token the server never
        // issued must give 401; call asserts each status itself.
        call("POST", "api/amaService/getAccountById", "{\"id\": 6101}", dolphinsToken, HttpURLConnection.HTTP_BAD_REQUEST);
        call("POST", "api/amaService/getAccountById", "{\"id\": 5101}", "not-a-token", HttpURLConnection.HTTP_UNAUTHORIZED);
    }

    private JsonObject signIn(String username, String password) throws Exception {
        String form = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        // No token is passed, so call sends this body as a form, as the login endpoint reads it.
        return JsonParser.parseString(call("POST", "rest/ondeck/login", form)).getAsJsonObject();
    }

    private String call(String method, String path, String form) throws Exception {
        // Sign-in and the locator carry no token and must answer 200.
        return call(method, path, form, null, HttpURLConnection.HTTP_OK);
    }

    private String call(String method, String path, String content, String token, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("X-Auth-Token", token);
        if (content != null) {
            connection.setDoOutput(true);
            // The token also picks the body format: a form before sign-in, JSON after.
            connection.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request; checking it first makes a wrong status fail with both
        // codes shown instead of an I/O error.
        assertEquals(status, connection.getResponseCode());
        // For 400 and above HttpURLConnection throws from getInputStream, so the body is read from
        // the error stream instead.
        try (InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
