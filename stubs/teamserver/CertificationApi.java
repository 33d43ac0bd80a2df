// Stand-in for the team's server: the USA Swimming registration and stroke & turn certification area (the
// member registration data view, the registered swimmers and their start certifications), its records per
// team in certification.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * certification.json, per team alias: {"specification": the "ama-member-registration" data view
 * (DataTableViewSpecification), "members": [the team's registered swimmers as the view lists them
 * (DataViewMemberRegistration): id (the member's id on the team), first_name, last_name, gender, sex,
 * age, rosterGroupName, and their certifications: dt_diving_cert (forward start) with
 * forward_start_completed_step (0-5), dt_back_start_no_ledge_cert, dt_back_start_cert (yyyy-MM-dd)]}.
 * A certification update changes the swimmer's record in memory.
 */
class CertificationApi extends Area {
    static final String SPEC = "ama-member-registration";
    /** The certification fields as the app sends them (USASMemberCertification) and as the records keep them. */
    private static final String[][] FIELDS = {{"forwardStartCertDate", "dt_diving_cert"},
            {"forwardStartCompletedStep", "forward_start_completed_step"},
            {"backwardStartNoLedgeCertDate", "dt_back_start_no_ledge_cert"},
            {"backwardStartCertDate", "dt_back_start_cert"}};

    CertificationApi(TeamServer server) {
        super(server, "certification");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!"POST".equals(method)) return null;
        JsonObject data = teamData(session);
        switch (path) {
            case "api/dataViewService/getSpecification":
                if (!SPEC.equals(TeamServer.string(TeamServer.parseJson(body), "specId")) || !data.has("specification")) return null;
                return TeamServer.json(data.get("specification"));
            case "api/dataViewService/getAllSavedViewsBySpecification":
                // No saved views: the screen shows its default view.
                if (!SPEC.equals(TeamServer.string(TeamServer.parseJson(body), "savedView")) || !data.has("specification")) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            case "api/dataViewService/list": {
                JsonObject params = TeamServer.parseJson(body);
                if (!SPEC.equals(TeamServer.string(params, "specId")) || !data.has("specification")) return null;
                return TeamServer.json(MembersApi.page(MembersApi.sorted(members(data), params), params));
            }
            case "rest/usareg/filters":
                return TeamServer.json(members(data));
            case "rest/ondeck/member/cert/update":
                return update(data, JsonParser.parseString(body));
            default:
                return null;
        }
    }

    /** Each certification given (the whole state of a swimmer's starts) replaces the swimmer's; answers them as kept. */
    private TeamServer.Reply update(JsonObject data, JsonElement body) {
        if (!body.isJsonArray()) return TeamServer.refuse(HTTP_BAD_REQUEST, "No certifications given");
        List<JsonObject> swimmers = new ArrayList<>();
        for (JsonElement each : body.getAsJsonArray()) {
            JsonObject swimmer = member(data, TeamServer.intParam(each.getAsJsonObject(), "memberId"));
            if (swimmer == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            swimmers.add(swimmer);
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < swimmers.size(); i++) {
            JsonObject given = body.getAsJsonArray().get(i).getAsJsonObject();
            JsonObject swimmer = swimmers.get(i);
            JsonObject kept = new JsonObject();
            kept.addProperty("memberId", swimmer.get("id").getAsInt());
            for (String[] field : FIELDS) {
                JsonElement value = given.get(field[0]);
                if (value == null || value.isJsonNull()) swimmer.remove(field[1]);
                else swimmer.add(field[1], value);
                if (swimmer.has(field[1])) kept.add(field[0], swimmer.get(field[1]));
            }
            answer.add(kept);
        }
        return TeamServer.json(answer);
    }

    private static JsonArray members(JsonObject data) {
        return data.has("members") ? data.getAsJsonArray("members") : new JsonArray();
    }

    private static JsonObject member(JsonObject data, int id) {
        for (JsonElement each : members(data)) {
            if (each.getAsJsonObject().get("id").getAsInt() == id) return each.getAsJsonObject();
        }
        return null;
    }
}
