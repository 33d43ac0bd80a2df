// Stand-in for the team's server: a small HTTP server on this machine (loopback) that answers the
// calls the app makes through com.elrafen.mainset.remoting (the region locator, sign-in and team
// pick, and the first loads of the main screens) from the data in a TeamData file, kept in memory.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wire format, as the app's invocation handlers speak it:
 * <ul>
 * <li>@Api interfaces (RemoteInvocationHandler): URL = base + "/" + prefix + "/" + uri; GET parameters
 * in the query, POST parameters as an application/x-www-form-urlencoded body, or a JSON body for a
 * postBody parameter.</li>
 * <li>@ApiService interfaces (APIRestInvocationHandler): always POST base + "/api/&lt;service&gt;/&lt;method&gt;"
 * with a JSON object of the named parameters ("{}" without any).</li>
 * <li>The session travels in the X-Auth-Token header (the token of the picked team's login
 * result), with the team's alias in X-TU-Team.</li>
 * <li>A refusal is a JSON object whose "reason" the app shows; a bad session answers 401 with the
 * reason "Invalid token", which the app treats as a lost session.</li>
 * </ul>
 * Sign-in answers with the status codes of mainset.service.response.ResponseStatus: "0" signed in,
 * "-1" no such user, "-2" wrong password, "-5" no team with that code.
 */
public class TeamServer {
    static final String OK = "0";
    static final String INVALID_USER = "-1";
    static final String WRONG_PASSWORD = "-2";
    static final String TEAM_NOT_FOUND = "-5";

    private static final Pattern TEAM_PROFILE = Pattern.compile("rest/ondeck/team/(-?\\d+)/profile");
    /** IMeetService's "../event/category/$teamId", sent as is under rest/ondeck/v2. */
    private static final Pattern MEET_CATEGORIES = Pattern.compile("rest/ondeck/(?:v2/\\.\\./)?event/category/(-?\\d+)");
    private static final Pattern PLAIN_SETTING = Pattern.compile("rest/ondeck/settings/plain/([^/]+)");
    private static final Pattern SOCIAL_TOKEN = Pattern.compile("rest/social/([^/]+)/token");

    private volatile TeamData data;
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The areas (one handler class each, its data in its own file beside teams.json) asked before the core paths. */
    private final List<Area> areas = new ArrayList<>();
    /** The query string of the call being answered (for paths that carry their parameters in the URL). */
    private static final ThreadLocal<String> query = new ThreadLocal<>();
    /** Teams whose subscription invoices a test's own call has set as paid (setInvoicesPaid). */
    private final java.util.Set<String> invoicesPaid = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private ExecutorService executor;

    /** One signed-in user on one team, found by its token. */
    static class Session {
        final TeamData.UserEntry user;
        final TeamData.AccountEntry account;
        final TeamData.TeamEntry team;
        volatile long lastInAt;
        volatile String pushToken;

        Session(TeamData.UserEntry user, TeamData.AccountEntry account, TeamData.TeamEntry team) {
            this.user = user;
            this.account = account;
            this.team = team;
        }
    }

    /** What a handler answers: an HTTP status and a JSON body (null for an empty body). */
    static class Reply {
        final int status;
        final String body;
        /** A file's bytes and their content type, where the answer is a file (a PDF, a ZIP) rather than JSON text. */
        byte[] file;
        String contentType = "application/json; charset=UTF-8";

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply file(byte[] bytes, String contentType) {
            Reply reply = new Reply(HTTP_OK, null);
            reply.file = bytes;
            reply.contentType = contentType;
            return reply;
        }
    }

    public TeamServer(TeamData data) {
        this.data = data;
        // One line an area, each with its data file <name>.json beside teams.json.
        areas.add(new MembersApi(this));
        areas.add(new FeedApi(this));
        areas.add(new AttendanceApi(this));
        areas.add(new PracticesApi(this));
        areas.add(new MeetsApi(this));
        areas.add(new ResultsApi(this));
        areas.add(new JobsApi(this));
        areas.add(new SessionApi(this));
        areas.add(new FinanceApi(this));
        areas.add(new PosApi(this));
        areas.add(new StudioApi(this));
        areas.add(new VideoApi(this));
        areas.add(new CertificationApi(this));
    }

    /** The data the server holds now (areas read and change it in place). */
    public TeamData data() {
        return data;
    }

    /** Starts again from the given data: sessions end and invoices are unpaid again. */
    public synchronized void reset(TeamData data) {
        this.data = data;
        sessions.clear();
        invoicesPaid.clear();
    }

    /**
     * As a billing stand-in, the server bills every team's subscription as past due; only a test's own
     * call sets a team's invoices as paid.
     */
    public void setInvoicesPaid(String teamAlias) {
        invoicesPaid.add(teamAlias.toLowerCase());
    }

    /** Starts on the loopback interface; port 0 takes a free port. */
    public synchronized TeamServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "team-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        try {
            GraphStandIn.start(this);
        } catch (Exception e) {
            throw new IOException("the Graph stand-in did not start", e);
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** java teamserver.TeamServer &lt;data file&gt; [port]: serves until the process is ended. */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: TeamServer <data.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        TeamServer teamServer = new TeamServer(TeamData.read(Paths.get(args[0]))).start(port);
        System.out.println(teamServer.getUrl());
        // The server's threads are daemons, so the main thread keeps the process alive.
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Session session = null;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            String method = exchange.getRequestMethod();
            query.set(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            session = sessions.get(header(exchange, "X-Auth-Token"));
            if (session != null) {
                String teamAlias = header(exchange, "X-TU-Team");
                if (!teamAlias.isEmpty() && !teamAlias.equalsIgnoreCase(session.team.alias())) {
                    session = null;
                }
            }
            // The data is shared, plain JSON: requests that come side by side (an SMS and a push
            // sent at once) are answered one at a time, so neither save is lost.
            synchronized (this) {
                reply = route(method, path, body, session);
            }
        } catch (RuntimeException ex) {
            reply = refuse(HTTP_BAD_REQUEST, "Bad request: " + ex.getMessage());
        }
        if (session != null) {
            // The team's time zone goes with every answer inside a session, as the app reads it
            // from any 2xx answer.
            exchange.getResponseHeaders().set("X-TU-TeamTZ", session.team.timeZone);
            exchange.getResponseHeaders().set("X-TU-TeamCurrentZO", String.valueOf(offsetMillis(session.team)));
        }
        byte[] bytes = reply.file != null ? reply.file : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(String method, String path, String body, Session session) {
        // Calls made before a session exists.
        if ("GET".equals(method) && "rest/locator/getServer".equals(path)) {
            return json(locator());
        }
        if ("POST".equals(method) && "rest/ondeck/login".equals(path)) {
            return login(parseForm(body));
        }
        if ("POST".equals(method) && "api/authInfoService/forgotPassword".equals(path)) {
            return forgotPassword(parseJson(body));
        }
        for (Area area : areas) {
            Reply reply = area.handleOpen(method, path, body);
            if (reply != null) return reply;
        }

        if (session == null) {
            return refuse(HTTP_UNAUTHORIZED, "Invalid token");
        }
        for (Area area : areas) {
            Reply reply = area.handle(method, path, body, session);
            if (reply != null) return reply;
        }
        if (!isServed(method, path)) {
            return refuse(HTTP_NOT_FOUND, "Not served by the stand-in team server: " + method + " /" + path);
        }
        TeamData.TeamEntry team = session.team;
        Matcher profile = TEAM_PROFILE.matcher(path);
        if (profile.matches()) {
            if (Integer.parseInt(profile.group(1)) != team.teamId()) {
                return refuse(HTTP_FORBIDDEN, "Permission denied");
            }
            return json(teamJson(team));
        }
        Matcher categories = MEET_CATEGORIES.matcher(path);
        if (categories.matches()) {
            if (Integer.parseInt(categories.group(1)) != team.teamId()) {
                return refuse(HTTP_FORBIDDEN, "Permission denied");
            }
            return json(team.meetCategories);
        }
        Matcher plainSetting = PLAIN_SETTING.matcher(path);
        if (plainSetting.matches()) {
            String key = URLDecoder.decode(plainSetting.group(1), StandardCharsets.UTF_8);
            JsonObject answer = new JsonObject();
            answer.addProperty("setting_key", key);
            answer.addProperty("setting_value", session.account.settings.get(key));
            return json(answer);
        }
        Matcher socialToken = SOCIAL_TOKEN.matcher(path);
        if (socialToken.matches()) {
            // The account's linked social account of that type; without one, the type with no
            // token and no publishing targets.
            String type = socialToken.group(1).toLowerCase();
            JsonObject linked = session.account.socialTokens.get(type);
            if (linked == null) {
                linked = new JsonObject();
                linked.addProperty("type", type);
                // ExtendedSocialTokenInfo's keys: googlePublishingTargets, faceBookPublishingTargets.
                linked.add("facebook".equals(type) ? "faceBookPublishingTargets" : type + "PublishingTargets", new JsonArray());
            }
            return json(linked);
        }
        switch (path) {
            case "rest/ondeck/account/logLastIn":
                session.lastInAt = System.currentTimeMillis();
                return new Reply(HTTP_OK, null);
            case "rest/ondeck/login/logLastIn": {
                session.lastInAt = System.currentTimeMillis();
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.addProperty("statusCode", OK);
                return json(answer);
            }
            case "rest/ondeck/v2/meet/getAllTeams": {
                // The swim teams of this region, for picking a meet's teams.
                JsonArray swimTeams = new JsonArray();
                for (TeamData.TeamEntry each : data.teams) {
                    if ("SWIM".equals(each.teamType())) swimTeams.add(teamJson(each));
                }
                return json(swimTeams);
            }
            case "rest/ondeck/volunteer/events/upcoming":
                return json(upcoming(team.events, "endDateTime", "startDateTime"));
            case "rest/ondeck/v2/meets/upcoming":
                return json(upcoming(team.meets, "endDateTime", "startDateTime"));
            case "rest/ondeck/v2/standards/list/team":
                return json(team.timeStandards);
            case "rest/ondeck/lsc/org/team":
                return json(team.lscs);
            case "api/coreService/loadClientModuleData":
                return json(clientModuleData(session, string(parseJson(body), "moduleName")));
            case "api/attndService/getAttendanceFilter": {
                JsonObject filters = team.attendanceFilters.deepCopy();
                filters.add("classes", team.lessonClasses);
                return json(filters);
            }
            case "api/dataViewService/getSpecification": {
                String specId = string(parseJson(body), "specId");
                JsonElement specification = specId == null ? null : team.specifications.get(specId);
                if (specification == null) {
                    return refuse(HTTP_BAD_REQUEST, "No data view specification " + specId);
                }
                return json(specification);
            }
            case "api/financeAccountService/getMyFinanceInfo": {
                if (!team.financeActive) {
                    return refuse(HTTP_BAD_REQUEST, "Finance is not active on this team");
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", session.account.accountId);
                info.addProperty("balanceDue", session.account.balanceDue);
                info.addProperty("overdueBalance", session.account.overdueBalance);
                info.addProperty("unappliedPaymentAmount", session.account.unappliedPaymentAmount);
                info.addProperty("cardCount", session.account.cardCount);
                return json(info);
            }
            case "api/cmsService/autoPaySetupRequired":
                // Required where the team bills by auto-pay and the account has not set it up.
                return json(new JsonPrimitive(team.financeActive && team.autoPayRequired && !session.account.autoPaySetUp));
            case "rest/ondeck/v2/teamoptions":
                return json(team.teamOptions);
            case "rest/ondeck/v2/selectoptions":
            case "rest/selectoptions":
                return json(team.selectOptions);
            case "rest/teamfeed/getLessonClassesForTeam":
                return json(team.lessonClasses);
            case "rest/ondeck/v2/push/notification/submitToken": {
                JsonObject pushToken = parseJson(body);
                session.pushToken = string(pushToken, "token");
                JsonObject answer = new JsonObject();
                answer.addProperty("token", session.pushToken);
                return json(answer);
            }
            case "api/teamInfoService/getSportType":
                return json(team.sportType() == null ? JsonNull.INSTANCE : new JsonPrimitive(team.sportType()));
            case "api/myTuInvoiceService/getCurrentInvoiceStatusInfo": {
                // Paid answers null; any other answer (InvoiceStatusInfo) blocks a SuperUser's sign-in.
                if (invoicesPaid.contains(team.alias().toLowerCase())) return json(JsonNull.INSTANCE);
                JsonObject pastDue = new JsonObject();
                pastDue.addProperty("pastDue", 30);
                pastDue.addProperty("title", "Invoice past due");
                pastDue.addProperty("showPayNow", false);
                return json(pastDue);
            }
            case "api/featureManagementService/getEnabledFeaturesOfMyTeam":
                return json(gson.toJsonTree(team.enabledFeatures));
            case "api/featureManagementService/isFeatureActiveOnTeam": {
                JsonObject params = parseJson(body);
                TeamData.TeamEntry asked = teamById(intParam(params, "teamId"));
                String featureKey = string(params, "featureKey");
                return json(new JsonPrimitive(asked != null && asked.enabledFeatures.contains(featureKey)));
            }
            case "api/waiverService/countRequiredUnsignedAgreements":
                return countRequiredUnsignedAgreements(session, intParam(parseJson(body), "accountId"));
            case "api/financeStatusService/isActive":
                return json(new JsonPrimitive(team.financeActive));
            case "api/classRegService/isUsingClassPaymentPlan":
                return json(new JsonPrimitive(team.usingClassPaymentPlan));
            case "api/businessReviewService/isBusinessReviewEnabled":
                return json(new JsonPrimitive(team.businessReviewEnabled));
            case "api/businessReviewService/isPromptingForFeedback":
                return json(new JsonPrimitive(team.businessReviewEnabled && team.promptingForFeedback));
            case "api/businessReviewService/getAssociatedContacts":
                return json(new JsonArray());
            case "api/usasOMRService/isOMRConnectedForMyTeam":
                return json(new JsonPrimitive(team.omrConnected));
            default:
                return refuse(HTTP_NOT_FOUND, "Not served by the stand-in team server: " + method + " /" + path);
        }
    }

    private static boolean isServed(String method, String path) {
        if (TEAM_PROFILE.matcher(path).matches()
                || MEET_CATEGORIES.matcher(path).matches()
                || PLAIN_SETTING.matcher(path).matches()
                || SOCIAL_TOKEN.matcher(path).matches()) return "GET".equals(method);
        switch (path) {
            case "rest/selectoptions":
            case "rest/teamfeed/getLessonClassesForTeam":
            case "rest/ondeck/v2/standards/list/team":
            case "rest/ondeck/lsc/org/team":
                return "GET".equals(method);
            case "rest/ondeck/account/logLastIn":
            case "rest/ondeck/login/logLastIn":
            case "rest/ondeck/v2/meet/getAllTeams":
            case "rest/ondeck/volunteer/events/upcoming":
            case "rest/ondeck/v2/meets/upcoming":
            case "api/coreService/loadClientModuleData":
            case "api/attndService/getAttendanceFilter":
            case "api/dataViewService/getSpecification":
            case "api/financeAccountService/getMyFinanceInfo":
            case "api/cmsService/autoPaySetupRequired":
            case "rest/ondeck/v2/teamoptions":
            case "rest/ondeck/v2/selectoptions":
            case "rest/ondeck/v2/push/notification/submitToken":
            case "api/teamInfoService/getSportType":
            case "api/myTuInvoiceService/getCurrentInvoiceStatusInfo":
            case "api/featureManagementService/getEnabledFeaturesOfMyTeam":
            case "api/featureManagementService/isFeatureActiveOnTeam":
            case "api/waiverService/countRequiredUnsignedAgreements":
            case "api/financeStatusService/isActive":
            case "api/classRegService/isUsingClassPaymentPlan":
            case "api/businessReviewService/isBusinessReviewEnabled":
            case "api/businessReviewService/isPromptingForFeedback":
            case "api/businessReviewService/getAssociatedContacts":
            case "api/usasOMRService/isOMRConnectedForMyTeam":
                return "POST".equals(method);
            default:
                return false;
        }
    }

    /** The locator names this server as the current and only region. */
    private JsonObject locator() {
        JsonObject region = new JsonObject();
        region.addProperty("id", data.region.id);
        region.addProperty("name", data.region.name);
        region.addProperty("currency", data.region.currency);
        region.addProperty("url", getUrl());
        JsonArray regions = new JsonArray();
        regions.add(region);
        JsonObject answer = new JsonObject();
        answer.add("current", region);
        answer.add("regions", regions);
        return answer;
    }

    /**
     * Without a team: one login result per team account of the user, signed in where the password
     * is that account's, "-2" with an empty token where it is not. With a team (a team code typed
     * at the team pick): the one result for that team.
     */
    private Reply login(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        String password = form.getOrDefault("password", "");
        // The forgotten-password screen signs in with an empty password to learn the user's teams.
        if (username.isEmpty()) {
            return refuse(HTTP_BAD_REQUEST, "Username is required");
        }
        String teamAlias = form.getOrDefault("team", "");
        TeamData.UserEntry user = data.findUser(username);
        JsonArray results = new JsonArray();
        String statusCode;

        if (!teamAlias.isEmpty()) {
            TeamData.TeamEntry team = data.findTeam(teamAlias);
            TeamData.AccountEntry account = team == null || user == null ? null : accountOn(user, team);
            if (team == null) {
                JsonObject unknown = new JsonObject();
                unknown.addProperty("alias", teamAlias);
                unknown.addProperty("name", teamAlias);
                // No server URL: the app then fills in its own and gives the team a type, which it
                // reads before it looks at the status code.
                statusCode = TEAM_NOT_FOUND;
                results.add(loginResult(unknown, null, 0, statusCode, null, null));
            } else if (account == null) {
                statusCode = INVALID_USER;
                results.add(loginResult(teamJson(team), team, 0, statusCode, null, null));
            } else if (!account.passwordMatches(user, password)) {
                statusCode = WRONG_PASSWORD;
                results.add(loginResult(teamJson(team), team, 0, statusCode, null, null));
            } else {
                statusCode = OK;
                results.add(signedIn(user, account, team));
            }
        } else if (user == null) {
            statusCode = INVALID_USER;
        } else {
            statusCode = WRONG_PASSWORD;
            for (TeamData.AccountEntry account : user.accounts) {
                TeamData.TeamEntry team = data.findTeam(account.team);
                if (team == null) continue;
                if (account.passwordMatches(user, password)) {
                    statusCode = OK;
                    results.add(signedIn(user, account, team));
                } else {
                    results.add(loginResult(teamJson(team), team, 0, WRONG_PASSWORD, null, null));
                }
            }
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("success", OK.equals(statusCode));
        answer.addProperty("statusCode", statusCode);
        answer.add("multiTeamsloginResults", results);
        if (OK.equals(statusCode) && user.accountPIN != null) {
            answer.addProperty("accountPIN", user.accountPIN);
        }
        return json(answer);
    }

    private JsonObject signedIn(TeamData.UserEntry user, TeamData.AccountEntry account, TeamData.TeamEntry team) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, account, team));
        return loginResult(teamJson(team), team, account.accountId, OK, account.role, token);
    }

    private JsonObject loginResult(JsonObject teamJson, TeamData.TeamEntry team, int accountId,
                                   String statusCode, String role, String token) {
        JsonObject authorization = new JsonObject();
        authorization.addProperty("role", role);
        authorization.addProperty("status", token != null ? "OK" : "Unauthorized");
        authorization.addProperty("team", string(teamJson, "alias"));
        authorization.addProperty("accountID", accountId);
        authorization.addProperty("teamId", team == null ? 0 : team.teamId());

        JsonArray teams = new JsonArray();
        teams.add(teamJson);
        JsonObject result = new JsonObject();
        result.add("teams", teams);
        result.add("authorization", authorization);
        // The app reads an empty token as "not signed in to this team" and asks for its password.
        result.addProperty("token", token == null ? "" : token);
        result.addProperty("statusCode", statusCode);
        if (team != null) {
            result.addProperty("timeZone", team.timeZone);
            result.addProperty("timeZoneOffset", offsetMillis(team));
            // The team offers volunteer jobs where the jobs area holds its events.
            JsonObject jobs = data.areas.get("jobs");
            result.addProperty("hasJobs", jobs != null && jobs.has(team.alias()));
            // and events (meets) where the meets area holds its meets
            JsonObject meets = data.areas.get("meets");
            result.addProperty("hasEvents", meets != null && meets.has(team.alias()));
        }
        return result;
    }

    /** The reset mail itself is not sent; the request is accepted for a user who has that team. */
    private Reply forgotPassword(JsonObject params) {
        TeamData.UserEntry user = data.findUser(string(params, "email"));
        String teamAlias = string(params, "teamAlias");
        JsonArray teams = new JsonArray();
        boolean known = false;
        if (user != null) {
            for (TeamData.AccountEntry account : user.accounts) {
                TeamData.TeamEntry team = data.findTeam(account.team);
                if (team == null) continue;
                teams.add(teamJson(team));
                known |= teamAlias == null || teamAlias.isEmpty() || teamAlias.equalsIgnoreCase(team.alias());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", known);
        answer.addProperty("statusCode", known ? OK : INVALID_USER);
        answer.add("teams", teams);
        if (!known) answer.addProperty("errorMessage", "No account with that e-mail on this team");
        return json(answer);
    }

    /** Agreements the team requires that the account (of this team) has not signed. */
    private Reply countRequiredUnsignedAgreements(Session session, int accountId) {
        TeamData.AccountEntry account = null;
        for (TeamData.UserEntry user : data.users) {
            TeamData.AccountEntry candidate = accountOn(user, session.team);
            if (candidate != null && candidate.accountId == accountId) account = candidate;
        }
        if (account == null) {
            return refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        }
        int count = 0;
        for (String agreement : session.team.requiredAgreements) {
            if (!account.signedAgreements.contains(agreement)) count++;
        }
        return json(new JsonPrimitive(count));
    }

    /** Entries (events, meets) that have not ended yet, soonest first. */
    private static JsonArray upcoming(JsonArray entries, String endKey, String startKey) {
        long now = System.currentTimeMillis();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            String end = string(entry, endKey) != null ? string(entry, endKey) : string(entry, startKey);
            if (end == null || millis(end) >= now) kept.add(entry);
        }
        kept.sort(Comparator.comparingLong(entry ->
                string(entry, startKey) == null ? Long.MAX_VALUE : millis(string(entry, startKey))));
        JsonArray answer = new JsonArray();
        kept.forEach(answer::add);
        return answer;
    }

    /** Data file dates are ISO with an offset, as the app's DateTypeAdapter reads them. */
    static long millis(String isoDate) {
        // the app writes offsets as +0000 as well as +00:00
        return OffsetDateTime.parse(isoDate.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant().toEpochMilli();
    }

    /**
     * The module's client data from the data file, with the team's select options, the team's
     * payment currency and country (no payment keys: nothing is charged here) and the signed-in account.
     */
    private JsonObject clientModuleData(Session session, String moduleName) {
        TeamData.TeamEntry team = session.team;
        JsonElement stored = moduleName == null ? null : team.clientModules.get(moduleName);
        JsonObject answer = stored == null ? new JsonObject() : stored.getAsJsonObject().deepCopy();
        answer.add("SELECT_OPTIONS", team.selectOptions);
        JsonObject paymentInfo = new JsonObject();
        JsonElement currency = team.profile.get("currency");
        paymentInfo.addProperty("currency", currency != null && currency.isJsonObject()
                ? string(currency.getAsJsonObject(), "currencyCode") : null);
        paymentInfo.addProperty("country", string(team.profile, "IOS3166Alpha2CountryCode"));
        answer.add("TEAM_PAYMENT_INFO", paymentInfo);
        JsonObject accountInfo = answer.has("ACCOUNT_INFO") ? answer.getAsJsonObject("ACCOUNT_INFO") : new JsonObject();
        accountInfo.addProperty("id", session.account.accountId);
        answer.add("ACCOUNT_INFO", accountInfo);
        return answer;
    }

    /** A PaginatedList holding every row on one page. */
    static JsonObject paginated(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.addProperty("count", rows.size());
        page.add("result", rows);
        return page;
    }

    JsonObject teamJson(TeamData.TeamEntry team) {
        JsonObject teamJson = team.profile.deepCopy();
        if (!teamJson.has("id")) teamJson.addProperty("id", team.teamId());
        teamJson.addProperty("serverUrl", getUrl());
        return teamJson;
    }

    TeamData.AccountEntry accountOn(TeamData.UserEntry user, TeamData.TeamEntry team) {
        for (TeamData.AccountEntry account : user.accounts) {
            if (team.alias().equalsIgnoreCase(account.team)) return account;
        }
        return null;
    }

    private TeamData.TeamEntry teamById(int teamId) {
        for (TeamData.TeamEntry team : data.teams) {
            if (team.teamId() == teamId) return team;
        }
        return null;
    }

    private static int offsetMillis(TeamData.TeamEntry team) {
        return TimeZone.getTimeZone(team.timeZone).getOffset(System.currentTimeMillis());
    }

    static Reply json(JsonElement element) {
        return new Reply(HTTP_OK, gson.toJson(element));
    }

    static Reply refuse(int status, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("reason", reason);
        answer.addProperty("httpCode", status);
        return new Reply(status, gson.toJson(answer));
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The parameters in the URL's query of the call being answered. */
    static Map<String, String> query() {
        return parseForm(query.get() == null ? "" : query.get());
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static JsonObject parseJson(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The pairs of one of the app's param objects (BaseParam and its kin): Gson writes them under "params". */
    static JsonObject pairs(JsonObject object) {
        return object.has("params") && object.get("params").isJsonObject() ? object.getAsJsonObject("params") : object;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int intParam(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
