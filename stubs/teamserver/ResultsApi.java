// Stand-in for the team's server: the results area (the results of the team's past meets, event by
// event, its swimmers' best times per event, and the time standards with their cuts and the regions
// (LSCs) they belong to), its records in results.json per team alias.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "bestTimes" holds each swimmer's best swim of an event (distance, stroke and course ids, the time
 * and the meet it was swum at, "daysAgo" for its date); the events list is made from them.
 */
public class ResultsApi extends Area {
    private static final Pattern EVENT_SWIMMERS =
            Pattern.compile("rest/ondeck/v2/meet/list/stats/swimmers/distance/(\\d+)/stroke/(\\d+)/course/(\\d+)");

    private static final Pattern MEET_CALL = Pattern.compile("rest/ondeck/v2/meet/(\\d+)/(.+)");

    private static final Pattern SWIMMER_BEST_TIMES = Pattern.compile("rest/ondeck/v2/meet/besttimes/swimmer/([^/]+)/?");

    private static final Pattern SWIMMER_TOP_TIMES =
            Pattern.compile("rest/ondeck/v2/meet/toptimes/swimmer/([^/]+)/distance/(\\d+)/stroke/(\\d+)/course/(\\d+)");

    public ResultsApi(TeamServer server) {
        super(server, "results");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        JsonObject data = teamData(session);
        if ("GET".equals(method) && path.equals("rest/ondeck/v2/meet/list/stats/eventSwimmers/")) {
            return TeamServer.json(bestTimeEvents(data));
        }
        Matcher eventSwimmers = EVENT_SWIMMERS.matcher(path);
        if ("GET".equals(method) && eventSwimmers.matches()) {
            JsonArray answer = new JsonArray();
            for (JsonElement element : list(data, "bestTimes")) {
                JsonObject swim = element.getAsJsonObject();
                if (!sameEvent(swim, Integer.parseInt(eventSwimmers.group(1)), Integer.parseInt(eventSwimmers.group(2)),
                        Integer.parseInt(eventSwimmers.group(3)))) continue;
                JsonObject swimmer = new JsonObject();
                for (String key : new String[]{"memberId", "firstName", "lastName", "sexCode", "genderId", "swimmerOrgId"}) {
                    swimmer.add(key, swim.get(key));
                }
                swimmer.add("id", swim.get("memberId"));
                JsonObject bestTime = new JsonObject();
                bestTime.add("bestTime", swim.get("bestTime"));
                bestTime.add("bestTimeValue", swim.get("bestTimeValue"));
                bestTime.add("meetName", swim.get("meetName"));
                bestTime.add("course", swim.get("course"));
                bestTime.addProperty("bestTimeDate", LocalDate.now(ZoneOffset.UTC)
                        .minusDays(TeamServer.intParam(swim, "daysAgo")) + "T12:00:00.000+00:00");
                swimmer.add("bestTime", bestTime);
                answer.add(swimmer);
            }
            return TeamServer.json(answer);
        }
        Matcher topTimes = SWIMMER_TOP_TIMES.matcher(path);
        if ("GET".equals(method) && topTimes.matches()) {
            JsonArray answer = new JsonArray();
            for (JsonElement element : list(data, "bestTimes")) {
                JsonObject best = element.getAsJsonObject();
                if (!topTimes.group(1).equals(TeamServer.string(best, "swimmerOrgId")) || !sameEvent(best, Integer.parseInt(topTimes.group(2)),
                        Integer.parseInt(topTimes.group(3)), Integer.parseInt(topTimes.group(4)))) continue;
                // the best swim and the swimmer's other swims of the event ("otherSwims"), fastest first
                List<JsonObject> swims = new ArrayList<>();
                swims.add(best);
                for (JsonElement other : list(best, "otherSwims")) swims.add(other.getAsJsonObject());
                swims.sort(java.util.Comparator.comparingInt(swim -> TeamServer.intParam(swim, "bestTimeValue")));
                for (JsonObject swim : swims) {
                    JsonObject topTime = new JsonObject();
                    for (String key : new String[]{"meetName", "bestTime", "bestTimeValue"}) topTime.add(key, swim.get(key));
                    for (String key : new String[]{"distance", "stroke", "course"}) topTime.add(key, best.get(key));
                    topTime.addProperty("isFinal", true);
                    topTime.addProperty("full_date_format", LocalDate.now(ZoneOffset.UTC)
                            .minusDays(TeamServer.intParam(swim, "daysAgo")) + "T12:00:00+0000");
                    answer.add(topTime);
                }
            }
            return TeamServer.json(answer);
        }
        switch ("GET".equals(method) ? path : "") {
            case "rest/ondeck/lsc/org/team":
                return TeamServer.json(list(data, "lscs"));
            case "rest/ondeck/v2/standards/list":
            case "rest/ondeck/v2/standards/list/team": {
                JsonArray standards = new JsonArray();
                for (JsonElement standard : list(data, "timeStandards")) {
                    JsonObject copy = standard.getAsJsonObject().deepCopy();
                    if (!copy.has("year")) copy.addProperty("year", LocalDate.now(ZoneOffset.UTC).getYear());
                    standards.add(copy);
                }
                return TeamServer.json(standards);
            }
            case "rest/ondeck/v2/standards/record/list":
                return TeamServer.json(new JsonArray());
            case "rest/ondeck/v2/standards/detail":
                return TeamServer.json(standardDetails(data, TeamServer.query()));
            case "rest/ondeck/v2/standards/swimmers":
                return TeamServer.json(standardSwimmers(data, TeamServer.query()));
            default:
                break;
        }
        if (!"POST".equals(method)) return null;
        if (path.equals("rest/ondeck/v2/meet/list/stats/swimmerEventCounts")) {
            return TeamServer.json(swimmerCounts(list(data, "bestTimes"), "memberId"));
        }
        Matcher bestTimes = SWIMMER_BEST_TIMES.matcher(path);
        if (bestTimes.matches()) {
            return TeamServer.json(swimmerBestTimes(data, bestTimes.group(1),
                    Integer.parseInt(TeamServer.query().getOrDefault("standardId", "0"))));
        }
        if (path.equals("rest/ondeck/v2/meets/result/details")) {
            JsonObject params = TeamServer.parseJson(body);
            Long from = MeetsApi.parseDate(TeamServer.string(params, "fromDate"));
            Long to = MeetsApi.parseDate(TeamServer.string(params, "toDate"));
            JsonArray answer = new JsonArray();
            for (JsonElement element : list(data, "meets")) {
                JsonObject meet = summary(data, element.getAsJsonObject());
                LocalDate start = LocalDate.parse(TeamServer.string(meet, "startDateTime"));
                long startMillis = start.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                if (from != null && startMillis + 86_400_000L * TeamServer.intParam(meet, "lengthDays") < from
                        || to != null && startMillis > to) continue;
                answer.add(meet);
            }
            return TeamServer.json(answer);
        }
        Matcher meetCall = MEET_CALL.matcher(path);
        if (!meetCall.matches()) return null;
        int meetId = Integer.parseInt(meetCall.group(1));
        JsonObject meet = null;
        for (JsonElement element : list(data, "meets")) {
            if (TeamServer.intParam(element.getAsJsonObject(), "id") == meetId) meet = element.getAsJsonObject();
        }
        switch (meetCall.group(2)) {
            case "details":
                if (meet == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No results of meet " + meetId);
                return TeamServer.json(meetEvents(data, meetId));
            case "stats/swimmerEventCounts": {
                if (meet == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No results of meet " + meetId);
                JsonArray results = new JsonArray();
                for (JsonElement result : list(data, "meetResults")) {
                    if (TeamServer.intParam(result.getAsJsonObject(), "meetId") == meetId) results.add(result);
                }
                return TeamServer.json(swimmerCounts(results, "swimmerOrgId"));
            }
            case "result/statistics": {
                if (meet == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No results of meet " + meetId);
                return TeamServer.json(summary(data, meet).get("meetStatistic"));
            }
            case "event/swimmers/result": {
                if (meet == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No results of meet " + meetId);
                String eventNumber = TeamServer.string(TeamServer.parseJson(body), "eventNumber");
                JsonArray answer = new JsonArray();
                for (JsonElement element : list(data, "meetResults")) {
                    JsonObject result = element.getAsJsonObject();
                    if (TeamServer.intParam(result, "meetId") == meetId && eventNumber != null
                            && eventNumber.equals(TeamServer.string(result, "eventNumber"))) answer.add(result);
                }
                return TeamServer.json(answer);
            }
            default:
                return null;
        }
    }

    /** The meet as the results list reads it (Meet: dates as yyyy-MM-dd, its statistics). */
    private static JsonObject summary(JsonObject data, JsonObject stored) {
        JsonObject meet = stored.deepCopy();
        LocalDate start = LocalDate.now(ZoneOffset.UTC).minusDays(TeamServer.intParam(stored, "daysAgo"));
        meet.addProperty("startDateTime", start.toString());
        meet.addProperty("endDateTime", start.plusDays(Math.max(1, TeamServer.intParam(stored, "lengthDays")) - 1).toString());
        int meetId = TeamServer.intParam(stored, "id");
        List<String> swimmers = new ArrayList<>();
        for (JsonElement element : list(data, "meetResults")) {
            JsonObject result = element.getAsJsonObject();
            String swimmer = TeamServer.string(result, "swimmerOrgId");
            if (TeamServer.intParam(result, "meetId") == meetId && !swimmers.contains(swimmer)) swimmers.add(swimmer);
        }
        JsonObject statistic = new JsonObject();
        statistic.addProperty("id", meetId);
        statistic.addProperty("numberOfTeams", TeamServer.intParam(stored, "numberOfTeams"));
        statistic.addProperty("numberOfSwimmers", swimmers.size());
        statistic.addProperty("numberOfEvents", meetEvents(data, meetId).size());
        meet.add("meetStatistic", statistic);
        return meet;
    }

    private static JsonArray meetEvents(JsonObject data, int meetId) {
        JsonArray events = new JsonArray();
        for (JsonElement element : list(data, "meetEvents")) {
            if (TeamServer.intParam(element.getAsJsonObject(), "meetId") == meetId) events.add(element);
        }
        return events;
    }

    /** The cuts of the asked standards for one event (course, stroke, gender, distance), each with how many swimmers made it. */
    private static JsonArray standardDetails(JsonObject data, java.util.Map<String, String> query) {
        List<String> standardIds = java.util.Arrays.asList(query.getOrDefault("standards", "").split(","));
        JsonArray details = new JsonArray();
        int id = 0;
        for (JsonElement element : list(data, "cuts")) {
            id++;
            JsonObject cut = element.getAsJsonObject();
            if (!standardIds.contains(String.valueOf(TeamServer.intParam(cut, "standardId"))) || !cutOfEvent(cut, query)) continue;
            JsonObject detail = cut.deepCopy();
            detail.addProperty("id", id);
            detail.addProperty("standardName", standardName(data, TeamServer.intParam(cut, "standardId")));
            int made = 0;
            for (JsonElement swim : swimsOfCut(data, cut)) {
                if (TeamServer.intParam(swim.getAsJsonObject(), "bestTimeValue") <= TeamServer.intParam(cut, "time")) made++;
            }
            detail.addProperty("swimmerCount", made);
            details.add(detail);
        }
        return details;
    }

    /** The swimmers of the cut's age group with a time in the standard's event, with their time as made or missed against its cut. */
    private static JsonArray standardSwimmers(JsonObject data, java.util.Map<String, String> query) {
        JsonArray swimmers = new JsonArray();
        int id = 0;
        for (JsonElement element : list(data, "cuts")) {
            JsonObject cut = element.getAsJsonObject();
            // the app asks by the cut's own id (the detail's id that standards/detail gives it)
            if (!query.getOrDefault("standardId", "").equals(String.valueOf(++id)) || !cutOfEvent(cut, query)) continue;
            for (JsonElement each : swimsOfCut(data, cut)) {
                JsonObject swim = each.getAsJsonObject();
                int age = TeamServer.intParam(swim, "age");
                // ageGroup "exact": the swimmers of the cut's age group, and those up to belowAgeLowBy years younger
                if (age > TeamServer.intParam(cut, "ageHigh")
                        || age < TeamServer.intParam(cut, "ageLow") - Integer.parseInt(query.getOrDefault("belowAgeLowBy", "0"))) continue;
                JsonObject swimmer = new JsonObject();
                swimmer.add("id", swim.get("memberId"));
                swimmer.addProperty("age", age);
                swimmer.add("ageLow", cut.get("ageLow"));
                swimmer.add("ageHigh", cut.get("ageHigh"));
                for (String key : new String[]{"firstName", "lastName", "swimmerOrgId"}) swimmer.add(key, swim.get(key));
                swimmer.addProperty("swimmerName", TeamServer.string(swim, "firstName") + " " + TeamServer.string(swim, "lastName"));
                swimmer.add("gender", swim.get("genderId"));
                swimmer.add("designator", cut.get("designator"));
                int time = TeamServer.intParam(swim, "bestTimeValue");
                swimmer.addProperty(time <= TeamServer.intParam(cut, "time") ? "madeCut" : "didNotMakeCut", time);
                swimmer.addProperty("timeDelta", String.valueOf(TeamServer.intParam(cut, "time") - time));
                swimmers.add(swimmer);
            }
        }
        return swimmers;
    }

    private static boolean cutOfEvent(JsonObject cut, java.util.Map<String, String> query) {
        for (String key : new String[]{"course", "stroke", "gender", "distance"}) {
            if (!query.getOrDefault(key, "").equals(String.valueOf(TeamServer.intParam(cut, key)))) return false;
        }
        return true;
    }

    private static JsonArray swimsOfCut(JsonObject data, JsonObject cut) {
        JsonArray swims = new JsonArray();
        for (JsonElement element : list(data, "bestTimes")) {
            JsonObject swim = element.getAsJsonObject();
            if (sameEvent(swim, TeamServer.intParam(cut, "distance"), TeamServer.intParam(cut, "stroke"), TeamServer.intParam(cut, "course"))
                    && TeamServer.intParam(swim, "genderId") == TeamServer.intParam(cut, "gender")) swims.add(swim);
        }
        return swims;
    }

    private static String standardName(JsonObject data, int standardId) {
        for (JsonElement standard : list(data, "timeStandards")) {
            if (TeamServer.intParam(standard.getAsJsonObject(), "id") == standardId) return TeamServer.string(standard.getAsJsonObject(), "name");
        }
        return null;
    }

    /**
     * A swimmer's best time of each event (SwimmerBestTime), with the fastest cut it made and the
     * next faster cut it missed among the cuts of the swimmer's age and gender (of the given
     * standard only, when one is given).
     */
    private static JsonArray swimmerBestTimes(JsonObject data, String swimmerOrgId, int standardId) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(data, "bestTimes")) {
            JsonObject swim = element.getAsJsonObject();
            if (!swimmerOrgId.equals(TeamServer.string(swim, "swimmerOrgId"))) continue;
            JsonObject bestTime = new JsonObject();
            for (String key : new String[]{"distance", "stroke", "course", "meetName", "bestTime", "bestTimeValue"}) {
                bestTime.add(key, swim.get(key));
            }
            bestTime.addProperty("eventTitle", TeamServer.intParam(swim, "distance") + " " + name(data, "strokes", TeamServer.intParam(swim, "stroke")));
            bestTime.addProperty("date", LocalDate.now(ZoneOffset.UTC).minusDays(TeamServer.intParam(swim, "daysAgo"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            int time = TeamServer.intParam(swim, "bestTimeValue");
            int age = TeamServer.intParam(swim, "age");
            JsonObject made = null;
            JsonObject next = null;
            for (JsonElement each : list(data, "cuts")) {
                JsonObject cut = each.getAsJsonObject();
                if (!sameEvent(swim, TeamServer.intParam(cut, "distance"), TeamServer.intParam(cut, "stroke"), TeamServer.intParam(cut, "course"))
                        || TeamServer.intParam(cut, "gender") != TeamServer.intParam(swim, "genderId")
                        || age < TeamServer.intParam(cut, "ageLow") || age > TeamServer.intParam(cut, "ageHigh")
                        || standardId != 0 && TeamServer.intParam(cut, "standardId") != standardId) continue;
                int cutTime = TeamServer.intParam(cut, "time");
                if (cutTime >= time && (made == null || cutTime < TeamServer.intParam(made, "time"))) made = cut;
                if (cutTime < time && (next == null || cutTime > TeamServer.intParam(next, "time"))) next = cut;
            }
            if (made != null) bestTime.add("madeCut", cut(TeamServer.intParam(made, "time") - time, "-", made));
            if (next != null) bestTime.add("nextCut", cut(time - TeamServer.intParam(next, "time"), "+", next));
            answer.add(bestTime);
        }
        return answer;
    }

    /** A cut made or missed by so many hundredths (BestTimeCut). */
    private static JsonObject cut(int hundredths, String sign, JsonObject cut) {
        JsonObject answer = new JsonObject();
        answer.addProperty("delta", sign + MeetsApi.timeText(hundredths));
        answer.add("desig", cut.get("designator"));
        answer.addProperty("deltaHsec", hundredths);
        return answer;
    }

    /** One row per swimmer (told apart by key) of the swims, with how many events they swam. */
    private static JsonArray swimmerCounts(JsonArray swims, String key) {
        JsonArray counts = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement element : swims) {
            JsonObject swim = element.getAsJsonObject();
            String swimmer = TeamServer.string(swim, key);
            int events = 0;
            for (JsonElement other : swims) {
                if (swimmer.equals(TeamServer.string(other.getAsJsonObject(), key))) events++;
            }
            if (seen.contains(swimmer)) continue;
            seen.add(swimmer);
            JsonObject count = new JsonObject();
            for (String field : new String[]{"memberId", "firstName", "lastName", "swimmerOrgId", "genderId", "sexCode", "swimmerName"}) {
                if (swim.has(field)) count.add(field, swim.get(field));
            }
            count.addProperty("totalEvent", events);
            count.addProperty("bestTimeNumber", events);
            counts.add(count);
        }
        return counts;
    }

    /** One row per event (distance, stroke, course) that the team's swimmers have a time in. */
    private static JsonArray bestTimeEvents(JsonObject data) {
        JsonArray events = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement element : list(data, "bestTimes")) {
            JsonObject swim = element.getAsJsonObject();
            int distance = TeamServer.intParam(swim, "distance");
            int stroke = TeamServer.intParam(swim, "stroke");
            int course = TeamServer.intParam(swim, "course");
            String key = distance + "/" + stroke + "/" + course;
            if (seen.contains(key)) continue;
            seen.add(key);
            int swimmers = 0;
            for (JsonElement other : list(data, "bestTimes")) {
                if (sameEvent(other.getAsJsonObject(), distance, stroke, course)) swimmers++;
            }
            JsonObject event = new JsonObject();
            event.addProperty("id", seen.size());
            event.addProperty("distance", distance);
            event.addProperty("stroke", stroke);
            event.addProperty("course", course);
            event.addProperty("totalSwimmers", swimmers);
            event.addProperty("eventTitle", distance + " " + name(data, "strokes", stroke) + " " + name(data, "courses", course));
            events.add(event);
        }
        return events;
    }

    private static boolean sameEvent(JsonObject swim, int distance, int stroke, int course) {
        return TeamServer.intParam(swim, "distance") == distance && TeamServer.intParam(swim, "stroke") == stroke
                && TeamServer.intParam(swim, "course") == course;
    }

    private static String name(JsonObject data, String table, int id) {
        JsonObject names = data.has(table) ? data.getAsJsonObject(table) : new JsonObject();
        return names.has(String.valueOf(id)) ? names.get(String.valueOf(id)).getAsString() : String.valueOf(id);
    }

    private static JsonArray list(JsonObject data, String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }
}
