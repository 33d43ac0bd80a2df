// Stand-in for the team's server: the signed-in user's own settings and messages (notification
// settings, the mobile app settings, contact-us messages, the review prompt's answers). Data: session.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * session.json per team: {"notificationSettings": {"&lt;accountId&gt;": NotificationSetting}, "mobileAppSettings":
 * {"&lt;accountId&gt;": [AccountMobileAppSetting]}, "contactMessages": [ContactUs], "reviewPrompts": [PreviewPrompt],
 * "passwordResets": [user name]}.
 * An account without its own notification settings gets the team's "defaultNotificationSettings".
 */
public class SessionApi extends Area {

    public SessionApi(TeamServer server) {
        super(server, "session");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        JsonObject data = teamData(session);
        String account = String.valueOf(session.account.accountId);
        switch (path) {
            case "rest/teamfeed/notification/settings": {
                JsonObject all = object(data, "notificationSettings");
                if ("POST".equals(method)) {
                    JsonObject posted = TeamServer.parseJson(body);
                    posted.remove("status");
                    posted.remove("responseCode");
                    all.add(account, posted);
                    // a save answers the settings kept, with the status the app reads as saved (1)
                    JsonObject saved = posted.deepCopy();
                    saved.addProperty("status", 1);
                    return TeamServer.json(saved);
                }
                JsonElement mine = all.has(account) ? all.get(account) : data.get("defaultNotificationSettings");
                return TeamServer.json(mine == null ? new JsonObject() : mine);
            }
            case "api/amaService/getMobileAppSetting": {
                JsonObject all = object(data, "mobileAppSettings");
                JsonArray mine = all.has(account) ? all.getAsJsonArray(account) : new JsonArray();
                return TeamServer.json(TeamServer.paginated(mine));
            }
            case "api/amaService/saveMobileAppSetting": {
                JsonObject params = TeamServer.parseJson(body);
                if (TeamServer.intParam(params, "accountId") != session.account.accountId) {
                    return TeamServer.refuse(HTTP_FORBIDDEN, "Permission denied");
                }
                object(data, "mobileAppSettings").add(account, params.getAsJsonArray("settings"));
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "rest/contactus/submit": {
                JsonObject message = TeamServer.parseJson(body);
                String text = TeamServer.string(message, "message");
                if (text == null || text.trim().isEmpty()) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "Please enter a message");
                }
                message.addProperty("accountId", session.account.accountId);
                array(data, "contactMessages").add(message);
                JsonObject answer = new JsonObject();
                answer.addProperty("successful", true);
                return TeamServer.json(answer);
            }
            case "rest/ondeck/reviewPrompt/submit": {
                JsonObject answer = TeamServer.parseJson(body);
                answer.addProperty("accountId", session.account.accountId);
                array(data, "reviewPrompts").add(answer);
                JsonObject ok = new JsonObject();
                ok.addProperty("success", true);
                return TeamServer.json(ok);
            }
            default:
                return null;
        }
    }

    /** The reset mail of a forgotten password (the app sends the team in the query, which this server does not see). */
    @Override
    protected TeamServer.Reply handleOpen(String method, String path, String body) {
        if (!"rest/email/account/sendResetPasswordEmail".equals(path)) return null;
        JsonObject posted = TeamServer.pairs(TeamServer.parseJson(body)); // the app's UserParam
        String email = TeamServer.string(posted, "loginEmail");
        TeamData.UserEntry user = email == null ? null : server.data().findUser(email);
        if (user == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No account with that e-mail");
        JsonObject file = server.data().areas.computeIfAbsent("session", key -> new JsonObject());
        for (TeamData.AccountEntry account : user.accounts) {
            if (!file.has(account.team)) file.add(account.team, new JsonObject());
            array(file.getAsJsonObject(account.team), "passwordResets").add(user.username);
        }
        return TeamServer.json(new JsonPrimitive("Reset instructions sent to " + user.username));
    }

    private static JsonObject object(JsonObject data, String key) {
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject data, String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }
}
