// Stand-in for the team's server: the data it keeps in memory (region, teams, users and their team
// accounts), read once from the JSON data file a run or test hands to TeamServer.
package teamserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file's shape (see src/test/resources/teamserver/teams.json):
 * <pre>
 * { "region": {"id", "name", "currency"},
 *   "teams": [ { "profile": {Team as the app reads it: teamId, alias, name, TeamType, sportType, ...},
 *                "timeZone", "enabledFeatures": [], "requiredAgreements": [], "financeActive",
 *                "usingClassPaymentPlan", "businessReviewEnabled", "promptingForFeedback", "omrConnected",
 *                "teamOptions": {}, "selectOptions": {},
 *                "lessonClasses": [], "dashboard": {DashboardData / GMDashboardData tiles},
 *                "clientModules": {moduleName: {ClientModuleData}}, "attendanceFilters": {AttendanceFilterCollection},
 *                "events": [Event], "meets": [MEMeet], "meetCategories": [], "timeStandards": [], "lscs": [],
 *                "specifications": {specId: {DataTableViewSpecification}}, "autoPayRequired" } ],
 *   "users": [ { "username", "password", "accountPIN", "firstName", "lastName",
 *                "accounts": [ {"team": alias, "accountId", "role", "password" (this team's own, optional),
 *                               "signedAgreements": [], "members": [Member], "balanceDue", "overdueBalance",
 *                               "unappliedPaymentAmount", "cardCount", "autoPaySetUp", "settings": {key: value},
 *                               "socialTokens": {type: {SocialTokenInfo}}} ] } ] }
 * </pre>
 * Beside it, each area's own data file (meets.json, finance.json, ...: see Area) holds that area's
 * records per team alias: { "dolphins": {...}, "stardance": {...} }.
 */
public class TeamData {
    public Region region = new Region();
    public List<TeamEntry> teams = new ArrayList<>();
    public List<UserEntry> users = new ArrayList<>();
    /** Each area's data file, by its name without ".json". */
    public transient Map<String, JsonObject> areas = new HashMap<>();

    public static class Region {
        public String id = "NA";
        public String name = "North America";
        public String currency = "$";
    }

    public static class TeamEntry {
        public JsonObject profile = new JsonObject();
        public String timeZone = "UTC";
        public List<String> enabledFeatures = new ArrayList<>();
        public List<String> requiredAgreements = new ArrayList<>();
        public boolean financeActive;
        public boolean usingClassPaymentPlan;
        public boolean businessReviewEnabled;
        public boolean promptingForFeedback;
        public boolean omrConnected;
        public JsonObject teamOptions = new JsonObject();
        public JsonObject selectOptions = new JsonObject();
        public JsonArray lessonClasses = new JsonArray();
        public JsonObject dashboard = new JsonObject();
        /** Per module name (pos, ibis, finance, bpi, ama, cm): the module's own client data. */
        public JsonObject clientModules = new JsonObject();
        /** AttendanceFilterCollection lists other than the classes (those are the lesson classes). */
        public JsonObject attendanceFilters = new JsonObject();
        public JsonArray events = new JsonArray();
        public JsonArray meets = new JsonArray();
        public JsonArray meetCategories = new JsonArray();
        public JsonArray timeStandards = new JsonArray();
        public JsonArray lscs = new JsonArray();
        /** DataTableViewSpecification per spec id. */
        public JsonObject specifications = new JsonObject();
        public boolean autoPayRequired;

        public String alias() {
            return string(profile, "alias");
        }

        public int teamId() {
            JsonElement id = profile.get("teamId");
            return id == null || id.isJsonNull() ? 0 : id.getAsInt();
        }

        public String teamType() {
            return string(profile, "TeamType");
        }

        public String sportType() {
            return string(profile, "sportType");
        }
    }

    public static class UserEntry {
        public String username;
        public String password;
        public String accountPIN;
        public String firstName;
        public String lastName;
        public List<AccountEntry> accounts = new ArrayList<>();
    }

    /** The user's account on one team; a team may give the account its own password. */
    public static class AccountEntry {
        public String team;
        public int accountId;
        public String role = "NotAnAdmin";
        public String password;
        public List<String> signedAgreements = new ArrayList<>();
        /** The account's members (swimmers, students) on this team, as Member objects. */
        public JsonArray members = new JsonArray();
        public double balanceDue;
        public double overdueBalance;
        public double unappliedPaymentAmount;
        public int cardCount;
        public boolean autoPaySetUp;
        /** Saved plain settings by key (e.g. customize_filters). */
        public Map<String, String> settings = new HashMap<>();
        /** Linked social accounts by type (facebook, google, ...), as SocialTokenInfo. */
        public Map<String, JsonObject> socialTokens = new HashMap<>();

        public boolean passwordMatches(UserEntry user, String given) {
            String expected = password != null ? password : user.password;
            return expected != null && expected.equals(given);
        }
    }

    public static TeamData read(Reader reader) {
        TeamData data = new Gson().fromJson(reader, TeamData.class);
        data = data == null ? new TeamData() : data;
        data.areas = new HashMap<>();
        return data;
    }

    /** The data file and, beside it, every area's data file. */
    public static TeamData read(Path file) throws IOException {
        TeamData data;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = read(reader);
        }
        try (DirectoryStream<Path> areaFiles = Files.newDirectoryStream(file.toAbsolutePath().getParent(), "*.json")) {
            for (Path areaFile : areaFiles) {
                if (areaFile.getFileName().equals(file.getFileName())) continue;
                try (Reader reader = Files.newBufferedReader(areaFile, StandardCharsets.UTF_8)) {
                    data.areas.put(areaFile.getFileName().toString().replaceAll("\\.json$", ""),
                            JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        }
        return data;
    }

    /** User names are e-mail addresses, matched without regard to case. */
    public UserEntry findUser(String username) {
        if (username == null) return null;
        for (UserEntry user : users) {
            if (username.trim().equalsIgnoreCase(user.username)) return user;
        }
        return null;
    }

    public TeamEntry findTeam(String alias) {
        if (alias == null) return null;
        for (TeamEntry team : teams) {
            if (alias.trim().equalsIgnoreCase(team.alias())) return team;
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
