// Stand-in for the team's server: the meets area (IMeetService's meets, meet categories, meet
// events, swimmers' entries and entry limits), its records in meets.json per team alias.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Meets are kept with their start as days from today ("startInDays", "lengthDays"), so that the
 * upcoming and past meets stay upcoming and past on any day; the answers carry the dates the app
 * reads (startDateTime, endDateTime). A swimmer's entry in a meet ("entries": meetId, memberId,
 * committedStatus, eventNumbers, entryTime) is what the entry screens show and change.
 */
public class MeetsApi extends Area {
    private static final String V2 = "rest/ondeck/v2/";
    private static final Pattern CATEGORIES = Pattern.compile("rest/ondeck/(?:v2/\\.\\./)?event/category/(-?\\d+)");
    private static final Pattern MEET = Pattern.compile("meet/(\\d+)/(.+)");
    private static final List<String> OWN_MEET_CALLS =
            List.of("max/entry", "events", "distanceAndStroke", "swimmers", "swimmers/status", "relays", "races/history", "notesSignup", "entryTime/bulk");
    private static final Pattern EVENT_RELAYS = Pattern.compile("event/([^/]+)/relays");
    private static final Pattern MEMBER = Pattern.compile("member/(\\d+)(/save)?");
    private static final Pattern EVENT_SAVE = Pattern.compile("event/([^/]+)/save");
    /** The relay builder's calls: an event's swimmers to pick from, and its teams saved. */
    private static final Pattern RELAY = Pattern.compile("relay/meet/(\\d+)/event/([^/]+)/(swimmers|multiple/save)");
    /** The run-meet calls: a swimmer's or relay team's lanes and races, an event's, and timed races saved or deleted. */
    private static final Pattern RUN_MEET = Pattern.compile(
            "member/(\\d+)/assignments|relay/([^/]+)/assignments|(?:event/([^/]+)/)?(swimmers|relays)?/?(deleteRaces|result/save)|event/([^/]+)/swimmers");
    /** The run meet's heats and lanes saved: an event's swimmers or relay teams, or a swimmer's events. */
    private static final Pattern HEAT_LANE = Pattern.compile("(?:event/([^/]+)/(swimmers|relays)|member/(\\d+))/heat_lane/assign");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    public MeetsApi(TeamServer server) {
        super(server, "meets");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        JsonObject data = teamData(session);
        Matcher categories = CATEGORIES.matcher(path);
        if (categories.matches()) {
            if (Integer.parseInt(categories.group(1)) != session.team.teamId()) {
                return TeamServer.refuse(HTTP_FORBIDDEN, "Permission denied");
            }
            return TeamServer.json(list(data, "categories"));
        }
        if (!path.startsWith(V2) || !"POST".equals(method)) return null;
        String call = path.substring(V2.length());
        switch (call) {
            case "meets/upcoming":
                return TeamServer.json(meets(data, true, TeamServer.parseJson(body)));
            case "meets/past":
                return TeamServer.json(meets(data, false, TeamServer.parseJson(body)));
            case "meets/description": {
                JsonArray answer = new JsonArray();
                for (JsonElement id : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject meet = meet(data, id.getAsInt());
                    if (meet == null) continue;
                    JsonObject description = new JsonObject();
                    description.addProperty("id", id.getAsInt());
                    description.addProperty("description", TeamServer.string(meet, "description"));
                    answer.add(description);
                }
                return TeamServer.json(answer);
            }
            case "meets/delete": {
                JsonObject params = param(TeamServer.parseJson(body));
                List<Integer> ids = new ArrayList<>();
                params.getAsJsonArray("meetIds").forEach(id -> ids.add(id.getAsInt()));
                for (int id : ids) {
                    if (meet(data, id) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + id + " not found");
                }
                JsonArray kept = new JsonArray();
                for (JsonElement meet : list(data, "meets")) {
                    if (!ids.contains(meet.getAsJsonObject().get("id").getAsInt())) kept.add(meet);
                }
                data.add("meets", kept);
                return TeamServer.json(success());
            }
            default:
                break;
        }
        Matcher relay = RELAY.matcher(call);
        if (relay.matches()) {
            int meetId = Integer.parseInt(relay.group(1));
            if (meet(data, meetId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
            if ("swimmers".equals(relay.group(3))) return TeamServer.json(relaySwimmers(data, meetId));
            return TeamServer.json(saveRelayTeams(data, meetId, decode(relay.group(2)), body));
        }
        Matcher meetCall = MEET.matcher(call);
        if (!meetCall.matches()) return null;
        Matcher runMeet = RUN_MEET.matcher(meetCall.group(2));
        if (runMeet.matches()) {
            int meetId = Integer.parseInt(meetCall.group(1));
            if (meet(data, meetId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
            if (runMeet.group(1) != null) {
                JsonObject swimmer = swimmer(data, Integer.parseInt(runMeet.group(1)));
                if (swimmer == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Swimmer " + runMeet.group(1) + " not found");
                return TeamServer.json(assignments(data, meetId, null, swimmer, null));
            }
            if (runMeet.group(2) != null) return TeamServer.json(assignments(data, meetId, null, null, decode(runMeet.group(2))));
            if (runMeet.group(6) != null) return TeamServer.json(assignments(data, meetId, runMeet.group(6), null, null));
            return TeamServer.json(saveRaces(data, meetId, runMeet.group(3), "relays".equals(runMeet.group(4)),
                    "deleteRaces".equals(runMeet.group(5)), body, session));
        }
        Matcher heatLane = HEAT_LANE.matcher(meetCall.group(2));
        if (heatLane.matches()) {
            int meetId = Integer.parseInt(meetCall.group(1));
            if (meet(data, meetId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
            return TeamServer.json(assignHeatLanes(data, meetId, heatLane.group(1) == null ? null : decode(heatLane.group(1)),
                    "relays".equals(heatLane.group(2)), heatLane.group(3) == null ? 0 : Integer.parseInt(heatLane.group(3)), body));
        }
        Matcher member = MEMBER.matcher(meetCall.group(2));
        if (member.matches()) {
            int meetId = Integer.parseInt(meetCall.group(1));
            JsonObject swimmer = swimmer(data, Integer.parseInt(member.group(1)));
            if (meet(data, meetId) == null || swimmer == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such meet or swimmer");
            if (member.group(2) != null) return TeamServer.json(saveSwimmerEvents(data, meetId, swimmer, body));
            return TeamServer.json(swimmerEvents(data, meetId, swimmer));
        }
        Matcher eventRelays = EVENT_RELAYS.matcher(meetCall.group(2));
        if (eventRelays.matches()) {
            int meetId = Integer.parseInt(meetCall.group(1));
            if (meet(data, meetId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
            return TeamServer.json(relayTeams(data, meetId, eventRelays.group(1)));
        }
        Matcher eventSave = EVENT_SAVE.matcher(meetCall.group(2));
        if (eventSave.matches()) {
            int meetId = Integer.parseInt(meetCall.group(1));
            if (meet(data, meetId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
            return saveEventSwimmers(data, meetId, decode(eventSave.group(1)), body);
        }
        if (!OWN_MEET_CALLS.contains(meetCall.group(2))) return null;
        int meetId = Integer.parseInt(meetCall.group(1));
        JsonObject meet = meet(data, meetId);
        if (meet == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Meet " + meetId + " not found");
        switch (meetCall.group(2)) {
            case "max/entry": {
                JsonObject maxEntry = meet.has("maxEntry") ? meet.getAsJsonObject("maxEntry").deepCopy() : new JsonObject();
                maxEntry.addProperty("id", meetId);
                return TeamServer.json(maxEntry);
            }
            case "events":
                return TeamServer.json(events(data, meetId));
            case "distanceAndStroke": {
                JsonArray types = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonElement element : events(data, meetId)) {
                    JsonObject event = element.getAsJsonObject();
                    String name = event.get("distance").getAsInt() + " " + TeamServer.string(event, "stroke");
                    if (seen.contains(name)) continue;
                    seen.add(name);
                    JsonObject type = new JsonObject();
                    type.addProperty("id", seen.size());
                    type.addProperty("name", name);
                    type.add("distance", event.get("distance"));
                    type.add("stroke", event.get("stroke"));
                    types.add(type);
                }
                return TeamServer.json(types);
            }
            case "relays":
                return TeamServer.json(relayTeams(data, meetId, null));
            case "notesSignup": {
                JsonObject notes = new JsonObject();
                notes.addProperty("id", meetId);
                notes.addProperty("notesSignup", TeamServer.string(meet, "notesSignup"));
                return TeamServer.json(notes);
            }
            case "races/history":
                // No race of this meet has been timed on this server yet.
                return TeamServer.json(new JsonArray());
            case "swimmers":
                return TeamServer.json(swimmers(data, meetId, TeamServer.string(TeamServer.parseJson(body), "eventNumber")));
            case "swimmers/status": {
                JsonArray statuses = new JsonArray();
                for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject change = param(element);
                    int memberId = TeamServer.intParam(change, "memberId");
                    if (swimmer(data, memberId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Swimmer " + memberId + " not found");
                    JsonObject entry = entry(data, meetId, memberId);
                    entry.addProperty("committedStatus", TeamServer.string(change, "signupStatus"));
                    if (change.has("eventNumbers")) entry.add("eventNumbers", change.get("eventNumbers"));
                    if (change.has("notes")) entry.add("notes", change.get("notes"));
                    JsonObject status = new JsonObject();
                    status.addProperty("memberId", memberId);
                    status.addProperty("signupStatus", TeamServer.string(change, "signupStatus"));
                    status.addProperty("status", 1);
                    statuses.add(status);
                }
                return TeamServer.json(statuses);
            }
            case "entryTime/bulk": {
                // Entry times adjusted in bulk (MeetParam per swimmer and event type: adjustedTime in hundredths).
                for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject change = param(element);
                    JsonObject entry = findEntry(data, meetId, TeamServer.intParam(change, "memberId"));
                    if (entry == null || hundredths(TeamServer.string(entry, "entryTime")) == 0) continue;
                    entry.addProperty("entryTime", timeText(hundredths(TeamServer.string(entry, "entryTime")) + TeamServer.intParam(change, "adjustedTime")));
                }
                return TeamServer.json(success());
            }
            default:
                return null;
        }
    }

    /** The team's meets that have not ended (upcoming) or have (past, inside the asked dates and categories), soonest first. */
    private JsonArray meets(JsonObject data, boolean upcoming, JsonObject params) {
        long now = System.currentTimeMillis();
        boolean withHidden = params.has("includeHiddenEvents") && params.get("includeHiddenEvents").getAsBoolean();
        Long from = params.has("fromDate") ? parseDate(TeamServer.string(params, "fromDate")) : null;
        Long to = params.has("toDate") ? parseDate(TeamServer.string(params, "toDate")) : null;
        List<Integer> categoryIds = new ArrayList<>();
        if (params.has("categoryIds")) params.getAsJsonArray("categoryIds").forEach(id -> categoryIds.add(id.getAsInt()));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : list(data, "meets")) {
            JsonObject meet = dated(element.getAsJsonObject());
            long start = TeamServer.millis(TeamServer.string(meet, "startDateTime"));
            long end = TeamServer.millis(TeamServer.string(meet, "endDateTime"));
            if (upcoming != end >= now) continue;
            if (meet.has("hiddenEvent") && meet.get("hiddenEvent").getAsBoolean() && !withHidden) continue;
            if (!upcoming) {
                if (from != null && end < from || to != null && start > to) continue;
                if (params.has("categoryIds") && !inCategories(meet, categoryIds)) continue;
            }
            kept.add(meet);
        }
        kept.sort(Comparator.comparingLong(meet -> TeamServer.millis(TeamServer.string(meet, "startDateTime"))));
        JsonArray answer = new JsonArray();
        kept.forEach(answer::add);
        return answer;
    }

    private static boolean inCategories(JsonObject meet, List<Integer> categoryIds) {
        JsonArray own = meet.has("categoryIds") ? meet.getAsJsonArray("categoryIds") : new JsonArray();
        if (own.size() == 0) return categoryIds.contains(0);
        for (JsonElement id : own) {
            if (categoryIds.contains(id.getAsInt())) return true;
        }
        return false;
    }

    /** A copy of the meet with its dates from today: starts 13:00 UTC startInDays from now, ends 21:00 on its last day. */
    private static JsonObject dated(JsonObject stored) {
        JsonObject meet = stored.deepCopy();
        ZonedDateTime start = LocalDate.now(ZoneOffset.UTC).plusDays(TeamServer.intParam(stored, "startInDays"))
                .atTime(13, 0).atZone(ZoneOffset.UTC);
        int length = Math.max(1, TeamServer.intParam(stored, "lengthDays"));
        ZonedDateTime end = start.plusDays(length - 1).withHour(21);
        meet.addProperty("startDateTime", ISO.format(start));
        meet.addProperty("endDateTime", ISO.format(end));
        meet.addProperty("registrationDeadline", ISO.format(start.minusDays(3)));
        // a meet with volunteer jobs closes their sign-up jobSignupDaysBefore its start
        if (stored.has("jobSignupDaysBefore")) meet.addProperty("jobSignupDeadline", ISO.format(start.minusDays(TeamServer.intParam(stored, "jobSignupDaysBefore"))));
        meet.remove("maxEntry");
        return meet;
    }

    /** The app sends dates as "yyyy-MM-dd'T'HH:mm:ss[.SSS]" with an offset, "+0000" or "+00:00". */
    static Long parseDate(String date) {
        if (date == null || date.isEmpty()) return null;
        return Instant.from(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]").parse(date)).toEpochMilli();
    }

    private JsonArray events(JsonObject data, int meetId) {
        JsonArray answer = new JsonArray();
        int id = 0;
        for (JsonElement element : list(data, "events")) {
            id++;
            JsonObject event = element.getAsJsonObject();
            if (TeamServer.intParam(event, "meetId") != meetId) continue;
            JsonObject copy = event.deepCopy();
            copy.addProperty("id", id);
            int swimmers = 0;
            for (JsonElement entry : list(data, "entries")) {
                JsonObject each = entry.getAsJsonObject();
                if (TeamServer.intParam(each, "meetId") == meetId && each.has("eventNumbers")
                        && each.getAsJsonArray("eventNumbers").contains(event.get("eventNumber"))) swimmers++;
            }
            copy.addProperty("numberSwimmers", swimmers);
            copy.addProperty("numberIndSwimmers", swimmers);
            answer.add(copy);
        }
        return answer;
    }

    /** The team's swimmers with their entry in the meet; with an event number, those entered in it. */
    private JsonArray swimmers(JsonObject data, int meetId, String eventNumber) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(data, "swimmers")) {
            JsonObject swimmer = element.getAsJsonObject().deepCopy();
            int memberId = TeamServer.intParam(swimmer, "memberId");
            JsonObject entry = findEntry(data, meetId, memberId);
            JsonArray eventNumbers = entry != null && entry.has("eventNumbers") ? entry.getAsJsonArray("eventNumbers") : new JsonArray();
            if (eventNumber != null && !eventNumber.isEmpty() && !eventNumbers.contains(new com.google.gson.JsonPrimitive(eventNumber))) continue;
            swimmer.addProperty("id", memberId);
            swimmer.addProperty("committedStatus", entry == null ? "undeclared" : TeamServer.string(entry, "committedStatus"));
            swimmer.addProperty("entryTime", entry == null ? "" : TeamServer.string(entry, "entryTime"));
            swimmer.addProperty("entryTimeValue", entry == null ? 0 : hundredths(TeamServer.string(entry, "entryTime")));
            if (entry != null && entry.has("approvals") && eventNumber != null && entry.getAsJsonObject("approvals").has(eventNumber)) {
                swimmer.add("approvalStatus", entry.getAsJsonObject("approvals").get(eventNumber));
            }
            swimmer.addProperty("selectedEventsCount", eventNumbers.size());
            swimmer.addProperty("approvedEventsCount", entry != null && "committed".equals(TeamServer.string(entry, "committedStatus")) ? eventNumbers.size() : 0);
            if (entry != null && entry.has("notes")) swimmer.add("notes", entry.get("notes"));
            swimmer.addProperty("eligibleEventsCount", events(data, meetId).size());
            answer.add(swimmer);
        }
        return answer;
    }

    /**
     * The meet's relay teams (of one event, or all), each with its swimmers by leg; the answer serves
     * both RelayTeam (entryTimeString) and RelaySwimmerTeam (entryTime, members).
     */
    private JsonArray relayTeams(JsonObject data, int meetId, String eventNumber) {
        JsonArray answer = new JsonArray();
        int id = 0;
        for (JsonElement element : list(data, "relayTeams")) {
            id++;
            JsonObject team = element.getAsJsonObject();
            if (TeamServer.intParam(team, "meetId") != meetId
                    || eventNumber != null && !eventNumber.equals(TeamServer.string(team, "eventNumber"))) continue;
            JsonObject copy = team.deepCopy();
            copy.addProperty("id", id);
            copy.add("entryTimeString", team.get("entryTime"));
            copy.add("entryTimeDisplay", team.get("entryTime"));
            // the meet's RelayTeam list reads entryTime as its value in hundredths, an event's RelaySwimmerTeam as the text
            if (eventNumber == null) copy.add("entryTime", team.get("entryTimeValue"));
            JsonArray members = new JsonArray();
            int leg = 0;
            for (JsonElement memberId : team.getAsJsonArray("members")) {
                leg++;
                JsonObject swimmer = swimmer(data, memberId.getAsInt());
                if (swimmer == null) continue;
                JsonObject relaySwimmer = swimmer.deepCopy();
                relaySwimmer.addProperty("id", memberId.getAsInt());
                relaySwimmer.addProperty("leg", leg);
                relaySwimmer.addProperty("fullName", TeamServer.string(swimmer, "firstName") + " " + TeamServer.string(swimmer, "lastName"));
                members.add(relaySwimmer);
            }
            copy.add("members", members);
            answer.add(copy);
        }
        return answer;
    }

    /** The meet's swimmers a relay team's legs are picked from (RelaySwimmer), with their status in the meet. */
    private JsonArray relaySwimmers(JsonObject data, int meetId) {
        JsonArray answer = swimmers(data, meetId, null);
        for (JsonElement element : answer) {
            JsonObject swimmer = element.getAsJsonObject();
            swimmer.addProperty("fullName", TeamServer.string(swimmer, "firstName") + " " + TeamServer.string(swimmer, "lastName"));
            swimmer.addProperty("gender", TeamServer.string(swimmer, "sexCode"));
        }
        return answer;
    }

    /**
     * The relay builder's teams of an event saved (PostRelayTeam list): a team's members are kept by
     * leg (0 for a leg left empty; alternates from leg 5), a team posted with isDelete is removed, a new name is added.
     */
    private JsonArray saveRelayTeams(JsonObject data, int meetId, String eventNumber, String body) {
        JsonArray teams = list(data, "relayTeams");
        JsonArray answer = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject posted = element.getAsJsonObject();
            JsonObject team = null;
            for (JsonElement each : teams) {
                JsonObject kept = each.getAsJsonObject();
                if (TeamServer.intParam(kept, "meetId") == meetId && eventNumber.equals(TeamServer.string(kept, "eventNumber"))
                        && TeamServer.string(posted, "teamName").equals(TeamServer.string(kept, "teamName"))) team = kept;
            }
            if (posted.has("isDelete") && posted.get("isDelete").getAsBoolean()) {
                if (team != null) teams.remove(team);
            } else {
                if (team == null) {
                    team = new JsonObject();
                    team.addProperty("meetId", meetId);
                    team.addProperty("eventNumber", eventNumber);
                    team.addProperty("teamName", TeamServer.string(posted, "teamName"));
                    team.addProperty("entryTime", "NT");
                    team.addProperty("entryTimeValue", 0);
                    teams.add(team);
                }
                JsonArray legs = new JsonArray();
                for (JsonElement member : posted.getAsJsonArray("members")) {
                    int leg = TeamServer.intParam(member.getAsJsonObject(), "leg");
                    if (leg < 1) continue;
                    while (legs.size() < leg) legs.add(0);
                    legs.set(leg - 1, member.getAsJsonObject().get("memberId"));
                }
                team.add("members", legs);
            }
            answer.add(success());
        }
        return answer;
    }

    /** The swimmer's schedule in the meet (SwimmerMeetEventsInfo): the meet's individual events, with the entry time where entered. */
    private JsonObject swimmerEvents(JsonObject data, int meetId, JsonObject stored) {
        int memberId = TeamServer.intParam(stored, "memberId");
        JsonObject entry = findEntry(data, meetId, memberId);
        JsonArray entered = entry != null && entry.has("eventNumbers") ? entry.getAsJsonArray("eventNumbers") : new JsonArray();
        JsonObject info = stored.deepCopy();
        info.addProperty("id", memberId);
        info.addProperty("swimmerId", String.valueOf(memberId));
        info.addProperty("committedStatus", entry == null ? "undeclared" : TeamServer.string(entry, "committedStatus"));
        JsonArray events = new JsonArray();
        for (JsonElement element : events(data, meetId)) {
            JsonObject event = element.getAsJsonObject();
            if (!"I".equals(TeamServer.string(event, "raceType"))) continue;
            JsonObject swimmerEvent = new JsonObject();
            for (String key : new String[]{"id", "eventNumber", "eventNo", "eventTitle", "distance", "stroke", "day", "session", "ageLow", "ageHigh"}) {
                swimmerEvent.add(key, event.get(key));
            }
            swimmerEvent.add("gender", event.get("gender"));
            swimmerEvent.add("eventSexCode", event.get("gender"));
            swimmerEvent.addProperty("isIndividual", true);
            // The weekday of the event's day of the meet, Sunday being 1.
            swimmerEvent.addProperty("dayOfWeek", LocalDate.now(ZoneOffset.UTC).plusDays(TeamServer.intParam(meet(data, meetId), "startInDays")
                    + Math.max(TeamServer.intParam(event, "day"), 1) - 1).getDayOfWeek().getValue() % 7 + 1);
            boolean isEntered = entered.contains(event.get("eventNumber"));
            swimmerEvent.addProperty("entryTime", isEntered ? TeamServer.string(entry, "entryTime") : "");
            swimmerEvent.addProperty("entryTimeValue", isEntered ? hundredths(TeamServer.string(entry, "entryTime")) : 0);
            JsonObject approvals = entry != null && entry.has("approvals") ? entry.getAsJsonObject("approvals") : new JsonObject();
            swimmerEvent.addProperty("approvalStatus", !isEntered ? "" : approvals.has(TeamServer.string(event, "eventNumber"))
                    ? TeamServer.string(approvals, TeamServer.string(event, "eventNumber")) : "approved");
            events.add(swimmerEvent);
        }
        info.add("detailsForEvents", events);
        return info;
    }

    /**
     * A swimmer's event choices saved (SwimmerAuditInfo per event): an event in adds it to the
     * swimmer's entry, one out (meetEventOut) takes it away, an approval status is kept for the
     * event; the swimmer is committed to the meet and the sign-up notes of the query kept.
     */
    private static JsonArray saveSwimmerEvents(JsonObject data, int meetId, JsonObject swimmer, String body) {
        int memberId = TeamServer.intParam(swimmer, "memberId");
        JsonObject entry = entry(data, meetId, memberId);
        JsonArray eventNumbers = entry.getAsJsonArray("eventNumbers");
        JsonArray audits = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            if (!element.isJsonObject()) continue;
            JsonObject change = param(element);
            com.google.gson.JsonPrimitive eventNumber = new com.google.gson.JsonPrimitive(TeamServer.string(change, "eventNumber"));
            eventNumbers.remove(eventNumber);
            if (!change.has("meetEventOut") || !change.get("meetEventOut").getAsBoolean()) eventNumbers.add(eventNumber);
            if (TeamServer.string(change, "approvalStatus") != null) {
                if (!entry.has("approvals")) entry.add("approvals", new JsonObject());
                entry.getAsJsonObject("approvals").add(eventNumber.getAsString(), change.get("approvalStatus"));
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("memberId", memberId);
            audit.add("eventNumber", eventNumber);
            audit.addProperty("status", 1);
            audits.add(audit);
        }
        entry.addProperty("committedStatus", "committed");
        String notes = TeamServer.query().get("signupNotes");
        if (notes != null) entry.addProperty("notes", notes);
        return audits;
    }

    /**
     * An event's swimmers saved from its entry detail (MeetParam per swimmer: entry time in
     * hundredths, approval status): the swimmer stays entered in the event, the entry keeps the
     * time and the event's approval ("approvals" by event number). The answer is a SwimmerAuditInfo each.
     */
    private static TeamServer.Reply saveEventSwimmers(JsonObject data, int meetId, String eventNumber, String body) {
        JsonArray audits = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            if (!element.isJsonObject()) continue;
            JsonObject change = param(element);
            int memberId = TeamServer.intParam(change, "memberId");
            if (swimmer(data, memberId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Swimmer " + memberId + " not found");
            JsonObject entry = entry(data, meetId, memberId);
            com.google.gson.JsonPrimitive number = new com.google.gson.JsonPrimitive(eventNumber);
            if (!entry.getAsJsonArray("eventNumbers").contains(number)) entry.getAsJsonArray("eventNumbers").add(number);
            int time = TeamServer.intParam(change, "entryTimeValue");
            if (time > 0) entry.addProperty("entryTime", timeText(time));
            if (!entry.has("approvals")) entry.add("approvals", new JsonObject());
            entry.getAsJsonObject("approvals").addProperty(eventNumber, TeamServer.string(change, "approvalStatus"));
            JsonObject audit = new JsonObject();
            audit.addProperty("memberId", memberId);
            audit.addProperty("eventNumber", eventNumber);
            audit.addProperty("status", 1);
            audits.add(audit);
        }
        return TeamServer.json(audits);
    }

    /** Hundredths of a second as the app writes a time: "38.50", "1:10.20". */
    static String timeText(int hundredths) {
        int minutes = hundredths / 6000;
        String seconds = String.format(java.util.Locale.US, "%05.2f", (hundredths % 6000) / 100.0);
        return minutes > 0 ? minutes + ":" + seconds : seconds.replaceFirst("^0(?=\\d\\.)", "");
    }

    /**
     * The run meet's lanes (SwimmerAssignment): one per event that the swimmer is entered in, or
     * whose relay team the swimmer swims in (or, given a team name, that team's; given an event,
     * the event's swimmers and teams), with the heat, lane and timed races kept in "raceResults".
     */
    private JsonArray assignments(JsonObject data, int meetId, String eventNumber, JsonObject swimmer, String teamName) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : events(data, meetId)) {
            JsonObject event = element.getAsJsonObject();
            String number = TeamServer.string(event, "eventNumber");
            if (eventNumber != null && !eventNumber.equals(number)) continue;
            if ("R".equals(TeamServer.string(event, "raceType"))) {
                for (JsonElement each : relayTeams(data, meetId, number)) {
                    JsonObject team = each.getAsJsonObject();
                    boolean swims = false;
                    for (JsonElement member : team.getAsJsonArray("members")) {
                        if (swimmer != null && member.getAsJsonObject().get("id").equals(swimmer.get("memberId"))) swims = true;
                    }
                    if (eventNumber != null || swims || TeamServer.string(team, "teamName").equals(teamName)) {
                        JsonObject lane = lane(data, meetId, event, null, TeamServer.string(team, "teamName"));
                        lane.add("entryTime", team.get("entryTimeString"));
                        if (swimmer != null) lane.add("memberId", swimmer.get("memberId"));
                        answer.add(lane);
                    }
                }
                continue;
            }
            if (teamName != null) continue;
            for (JsonElement each : list(data, "swimmers")) {
                JsonObject entered = each.getAsJsonObject();
                if (swimmer != null && entered != swimmer) continue;
                JsonObject entry = findEntry(data, meetId, TeamServer.intParam(entered, "memberId"));
                if (entry == null || !entry.getAsJsonArray("eventNumbers").contains(event.get("eventNumber"))) continue;
                JsonObject lane = lane(data, meetId, event, entered, null);
                lane.add("entryTime", entry.get("entryTime"));
                answer.add(lane);
            }
        }
        for (JsonElement lane : answer) {
            JsonObject each = lane.getAsJsonObject();
            each.addProperty("entryTimeValue", hundredths(TeamServer.string(each, "entryTime")));
        }
        return answer;
    }

    /** One SwimmerAssignment: the event, the swimmer or relay team, the heat and lane and the races kept for them. */
    private static JsonObject lane(JsonObject data, int meetId, JsonObject event, JsonObject swimmer, String teamName) {
        JsonObject lane = new JsonObject();
        for (String key : new String[]{"eventNumber", "eventNo", "eventTitle"}) lane.add(key, event.get(key));
        if (swimmer != null) {
            for (String key : new String[]{"memberId", "firstName", "lastName", "genderId", "age"}) lane.add(key, swimmer.get(key));
        } else {
            lane.addProperty("relayTeamName", teamName);
        }
        JsonObject kept = raceResult(data, meetId, TeamServer.string(event, "eventNumber"),
                swimmer == null ? 0 : TeamServer.intParam(swimmer, "memberId"), teamName, false);
        lane.addProperty("heat", kept == null ? 0 : TeamServer.intParam(kept, "heat"));
        lane.addProperty("lane", kept == null ? 0 : TeamServer.intParam(kept, "lane"));
        JsonArray races = kept == null ? new JsonArray() : kept.getAsJsonArray("races").deepCopy();
        boolean byAdmin = false;
        for (JsonElement race : races) {
            race.getAsJsonObject().add("eventNumber", event.get("eventNumber"));
            byAdmin |= race.getAsJsonObject().get("isCollectedByAdmin").getAsBoolean();
        }
        lane.add("races", races);
        lane.addProperty("hasResultCollectedByAdmin", byAdmin);
        return lane;
    }

    /**
     * Timed races saved (each swimmer's or team's races, by race number: a new number is added, a
     * known one replaced) or deleted (the race numbers sent); the answer is a TimeRaceResultInfo
     * with status 1 for each.
     */
    private JsonArray saveRaces(JsonObject data, int meetId, String eventNumber, boolean relays, boolean delete,
                                String body, TeamServer.Session session) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject change = param(element);
            String event = eventNumber != null ? eventNumber : TeamServer.string(change, "eventNumber");
            int memberId = relays ? 0 : TeamServer.intParam(change, "memberId");
            String teamName = relays ? TeamServer.string(change, "teamName") : null;
            JsonObject kept = raceResult(data, meetId, event, memberId, teamName, !delete);
            JsonArray races = kept == null ? new JsonArray() : kept.getAsJsonArray("races");
            if (delete) {
                for (JsonElement number : change.getAsJsonArray("raceNumbers")) {
                    for (int i = races.size() - 1; i >= 0; i--) {
                        if (TeamServer.intParam(races.get(i).getAsJsonObject(), "raceNumber") == number.getAsInt()) races.remove(i);
                    }
                }
            } else {
                for (JsonElement each : change.getAsJsonArray("races")) {
                    JsonObject sent = param(each);
                    JsonObject race = new JsonObject();
                    for (String key : new String[]{"raceNumber", "heat", "lane", "total", "splits"}) race.add(key, sent.get(key));
                    race.addProperty("isCollectedByAdmin", !"NotAnAdmin".equals(session.account.role));
                    race.addProperty("recordedDate", ISO.format(ZonedDateTime.now(ZoneOffset.UTC)));
                    for (int i = races.size() - 1; i >= 0; i--) {
                        if (races.get(i).getAsJsonObject().get("raceNumber").equals(race.get("raceNumber"))) races.remove(i);
                    }
                    races.add(race);
                    kept.add("heat", race.get("heat"));
                    kept.add("lane", race.get("lane"));
                }
            }
            JsonObject result = new JsonObject();
            if (relays) result.addProperty("relayTeamName", teamName);
            else result.addProperty("memberId", memberId);
            result.addProperty("meetId", meetId);
            result.addProperty("eventNumber", event);
            result.add("races", races.deepCopy());
            result.addProperty("status", 1);
            answer.add(result);
        }
        return answer;
    }

    /**
     * Heats and lanes assigned (each sent swimmer's, relay team's or, for a swimmer, event's heat
     * and lane kept with its races; an empty slot is skipped); the answer is an EventAuditInfo with
     * status 1 for each.
     */
    private static JsonArray assignHeatLanes(JsonObject data, int meetId, String eventNumber, boolean relays, int memberId, String body) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject sent = param(element);
            if (!sent.has("heat")) continue;
            String event = eventNumber != null ? eventNumber : TeamServer.string(sent, "eventNumber");
            int member = eventNumber == null ? memberId : relays ? 0 : TeamServer.intParam(sent, "memberId");
            String teamName = relays ? TeamServer.string(sent, "teamName") : null;
            JsonObject kept = raceResult(data, meetId, event, member, teamName, true);
            JsonObject audit = new JsonObject();
            for (String key : new String[]{"heat", "lane"}) {
                kept.addProperty(key, TeamServer.intParam(sent, key));
                audit.addProperty(key, TeamServer.intParam(sent, key));
            }
            audit.addProperty("eventNumber", event);
            audit.addProperty("memberId", member);
            audit.addProperty("teamName", teamName);
            audit.addProperty("forced", true);
            audit.addProperty("status", 1);
            answer.add(audit);
        }
        return answer;
    }

    /** The kept heat, lane and races of a swimmer (memberId) or relay team in a meet's event, made when asked. */
    private static JsonObject raceResult(JsonObject data, int meetId, String eventNumber, int memberId, String teamName, boolean make) {
        for (JsonElement element : list(data, "raceResults")) {
            JsonObject kept = element.getAsJsonObject();
            if (TeamServer.intParam(kept, "meetId") == meetId && String.valueOf(eventNumber).equals(TeamServer.string(kept, "eventNumber"))
                    && (teamName == null ? TeamServer.intParam(kept, "memberId") == memberId : teamName.equals(TeamServer.string(kept, "teamName")))) {
                return kept;
            }
        }
        if (!make) return null;
        JsonObject kept = new JsonObject();
        kept.addProperty("meetId", meetId);
        kept.addProperty("eventNumber", eventNumber);
        if (teamName == null) kept.addProperty("memberId", memberId);
        else kept.addProperty("teamName", teamName);
        kept.add("races", new JsonArray());
        list(data, "raceResults").add(kept);
        return kept;
    }

    /** "1:10.20" or "38.50" as hundredths of a second (0 for no time). */
    private static int hundredths(String time) {
        if (time == null || !time.matches("(\\d+:)?\\d+(\\.\\d+)?")) return 0;
        String[] parts = time.split(":");
        double seconds = Double.parseDouble(parts[parts.length - 1]) + (parts.length > 1 ? 60 * Integer.parseInt(parts[0]) : 0);
        return (int) Math.round(seconds * 100);
    }

    private static String decode(String part) {
        return java.net.URLDecoder.decode(part, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** One MeetParam of the app's array bodies: Gson writes an array's params with their pairs under "params". */
    private static JsonObject param(JsonElement element) {
        return TeamServer.pairs(element.getAsJsonObject());
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("statusCode", TeamServer.OK);
        return answer;
    }

    private static JsonArray list(JsonObject data, String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    private static JsonObject meet(JsonObject data, int id) {
        for (JsonElement meet : list(data, "meets")) {
            if (meet.getAsJsonObject().get("id").getAsInt() == id) return meet.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject swimmer(JsonObject data, int memberId) {
        for (JsonElement swimmer : list(data, "swimmers")) {
            if (TeamServer.intParam(swimmer.getAsJsonObject(), "memberId") == memberId) return swimmer.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findEntry(JsonObject data, int meetId, int memberId) {
        for (JsonElement element : list(data, "entries")) {
            JsonObject entry = element.getAsJsonObject();
            if (TeamServer.intParam(entry, "meetId") == meetId && TeamServer.intParam(entry, "memberId") == memberId) return entry;
        }
        return null;
    }

    /** The swimmer's entry in the meet, made when there is none. */
    private static JsonObject entry(JsonObject data, int meetId, int memberId) {
        JsonObject entry = findEntry(data, meetId, memberId);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("meetId", meetId);
            entry.addProperty("memberId", memberId);
            entry.add("eventNumbers", new JsonArray());
            list(data, "entries").add(entry);
        }
        return entry;
    }
}
