// Stand-in for the team's server: the volunteer jobs area (events with jobs, time periods, slots and
// the accounts signed up), IEventService's rest/ondeck/volunteer paths. Data: jobs.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * jobs.json per team: {"events": [{"id", "name", "inDays", "days", "accountSignupLimit", "jobs": [{"id",
 * "name", "notes", "enabled", "periods": [{"id", "slots", "points", "startHour", "hours",
 * "volunteers": [{"id", "accountID", "slot"}]}]}]}]}. Dates are given in days from today (inDays, a
 * negative number for a past event) and hours of that day, and made into dates in the team's time zone
 * when the data is first read, so the events stay upcoming on any day.
 */
public class JobsApi extends Area {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    private static final Pattern EVENT = Pattern.compile("rest/ondeck/volunteer/event/(\\d+)/job(?:/(\\d+))?");
    private static final Pattern PERIOD = Pattern.compile(
            "rest/ondeck/volunteer/event/(\\d+)/job/(\\d+)/timeperiod(?:/(\\d+))?(/signup(?:/(\\d+))?)?");

    public JobsApi(TeamServer server) {
        super(server, "jobs");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!path.startsWith("rest/ondeck/volunteer/")) return null;
        JsonArray events = events(session);
        switch (path) {
            case "rest/ondeck/volunteer/events":
            case "rest/ondeck/volunteer/events/upcoming":
                return TeamServer.json(byEnd(events, true));
            case "rest/ondeck/volunteer/events/past":
                return TeamServer.json(byEnd(events, false));
            default:
                break;
        }
        Matcher period = PERIOD.matcher(path);
        if (period.matches()) {
            JsonObject job = find(jobs(find(events, period.group(1))), period.group(2));
            if (job == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such job");
            if (period.group(4) != null) {
                JsonObject slot = find(job.getAsJsonArray("periods"), period.group(3));
                if (slot == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such time period");
                return "DELETE".equals(method) ? removeVolunteer(slot, period.group(5)) : signUp(session, slot, TeamServer.parseJson(body));
            }
            if ("DELETE".equals(method)) {
                JsonObject removed = find(job.getAsJsonArray("periods"), period.group(3));
                if (removed == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such time period");
                job.getAsJsonArray("periods").remove(removed);
                return jobResponse(job);
            }
            return savePeriod(job, TeamServer.parseJson(body));
        }
        Matcher eventJob = EVENT.matcher(path);
        if (eventJob.matches()) {
            JsonObject event = find(events, eventJob.group(1));
            if (event == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such event");
            if ("DELETE".equals(method)) {
                JsonObject job = find(jobs(event), eventJob.group(2));
                if (job == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such job");
                jobs(event).remove(job);
                return jobResponse(job);
            }
            return saveJob(event, TeamServer.parseJson(body));
        }
        return null;
    }

    /** The team's events, their dates set from the day offsets on first use. */
    private JsonArray events(TeamServer.Session session) {
        JsonObject data = teamData(session);
        if (!data.has("events")) data.add("events", new JsonArray());
        JsonArray events = data.getAsJsonArray("events");
        ZoneId zone = ZoneId.of(session.team.timeZone);
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            if (!event.has("inDays")) continue;
            LocalDate day = LocalDate.now(zone).plusDays(event.remove("inDays").getAsInt());
            int days = event.has("days") ? event.remove("days").getAsInt() : 1;
            event.addProperty("startDate", ISO.format(day.atTime(7, 0).atZone(zone)));
            event.addProperty("endDate", ISO.format(day.plusDays(days - 1L).atTime(20, 0).atZone(zone)));
            event.addProperty("jobSignupDeadlineDate", ISO.format(day.atStartOfDay(zone)));
            for (JsonElement job : jobs(event)) {
                job.getAsJsonObject().add("eventId", event.get("id"));
                for (JsonElement period : job.getAsJsonObject().getAsJsonArray("periods")) {
                    JsonObject p = period.getAsJsonObject();
                    p.add("jobId", job.getAsJsonObject().get("id"));
                    ZonedDateTime start = day.atTime(p.remove("startHour").getAsInt(), 0).atZone(zone);
                    p.addProperty("start", ISO.format(start));
                    p.addProperty("end", ISO.format(start.plusHours(p.remove("hours").getAsInt())));
                    for (JsonElement volunteer : p.getAsJsonArray("volunteers")) {
                        named(volunteer.getAsJsonObject(), session);
                        if (!volunteer.getAsJsonObject().has("extraInfo")) volunteer.getAsJsonObject().addProperty("extraInfo", "");
                    }
                }
                jobDates(job.getAsJsonObject());
            }
        }
        return events;
    }

    /**
     * The main screen's jobs tile (the dashboard's myJobs) for the signed-in team: each upcoming event with
     * its jobs' slots added up (availableSlots) and the slots taken (slotsFilled).
     */
    void fillDashboardTile(JsonObject dataMap, TeamServer.Session session) {
        JsonArray tile = new JsonArray();
        for (JsonElement element : byEnd(events(session), true)) {
            JsonObject event = element.getAsJsonObject();
            int slots = 0;
            int filled = 0;
            for (JsonElement job : jobs(event)) {
                for (JsonElement period : job.getAsJsonObject().getAsJsonArray("periods")) {
                    slots += period.getAsJsonObject().get("slots").getAsInt();
                    filled += period.getAsJsonObject().getAsJsonArray("volunteers").size();
                }
            }
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "name", "startDate", "endDate"}) row.add(key, event.get(key));
            row.addProperty("eventId", event.get("id").getAsInt());
            row.addProperty("availableSlots", slots);
            row.addProperty("slotsFilled", filled);
            tile.add(row);
        }
        JsonObject myJobs = new JsonObject();
        myJobs.add("jobs", tile);
        dataMap.add("myJobs", myJobs);
    }

    private static JsonArray byEnd(JsonArray events, boolean upcoming) {
        long now = System.currentTimeMillis();
        JsonArray kept = new JsonArray();
        for (JsonElement event : events) {
            boolean ended = millis(event.getAsJsonObject().get("endDate").getAsString()) < now;
            if (ended != upcoming) kept.add(event);
        }
        return kept;
    }

    private TeamServer.Reply saveJob(JsonObject event, JsonObject posted) {
        String name = TeamServer.string(posted, "name");
        if (name == null || name.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The job needs a name");
        JsonObject job = find(jobs(event), String.valueOf(TeamServer.intParam(posted, "id")));
        boolean created = job == null;
        if (created) {
            job = new JsonObject();
            job.addProperty("id", nextId());
            job.add("periods", new JsonArray());
            jobs(event).add(job);
            if (posted.has("periods") && posted.get("periods").isJsonArray()) {
                for (JsonElement period : posted.getAsJsonArray("periods")) savePeriod(job, period.getAsJsonObject());
            }
        }
        job.addProperty("name", name.trim());
        job.addProperty("notes", TeamServer.string(posted, "notes"));
        job.addProperty("enabled", !posted.has("enabled") || posted.get("enabled").getAsBoolean());
        job.addProperty("hideTime", posted.has("hideTime") && posted.get("hideTime").getAsBoolean());
        job.addProperty("eventId", event.get("id").getAsInt());
        jobDates(job);
        return created ? TeamServer.json(job) : jobResponse(job);
    }

    /** A new period (id 0) or a change of an existing one's slots, points and times. */
    private TeamServer.Reply savePeriod(JsonObject job, JsonObject posted) {
        int slots = TeamServer.intParam(posted, "slots");
        JsonObject period = find(job.getAsJsonArray("periods"), String.valueOf(TeamServer.intParam(posted, "id")));
        int taken = period == null ? 0 : period.getAsJsonArray("volunteers").size();
        if (slots < Math.max(1, taken)) return TeamServer.refuse(HTTP_BAD_REQUEST, "A time period needs at least " + Math.max(1, taken) + " slots");
        if (period == null) {
            period = new JsonObject();
            period.addProperty("id", nextId());
            period.add("volunteers", new JsonArray());
            job.getAsJsonArray("periods").add(period);
        }
        period.addProperty("jobId", job.get("id").getAsInt());
        period.addProperty("slots", slots);
        if (posted.has("points")) period.add("points", posted.get("points"));
        if (TeamServer.string(posted, "start") != null) period.add("start", posted.get("start"));
        if (TeamServer.string(posted, "end") != null) period.add("end", posted.get("end"));
        jobDates(job);
        JsonObject saved = period.deepCopy();
        return TeamServer.json(posted.has("id") && TeamServer.intParam(posted, "id") != 0 ? answer(job) : saved);
    }

    private TeamServer.Reply signUp(TeamServer.Session session, JsonObject period, JsonObject posted) {
        JsonArray volunteers = period.getAsJsonArray("volunteers");
        JsonObject replaced = find(volunteers, String.valueOf(TeamServer.intParam(posted, "id")));
        if (replaced == null && volunteers.size() >= period.get("slots").getAsInt()) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "All slots of this time period are filled");
        }
        JsonObject volunteer = new JsonObject();
        volunteer.addProperty("id", replaced == null ? nextId() : replaced.get("id").getAsInt());
        volunteer.addProperty("accountID", TeamServer.intParam(posted, "accountID"));
        volunteer.addProperty("periodId", period.get("id").getAsInt());
        volunteer.addProperty("slot", TeamServer.intParam(posted, "slot"));
        volunteer.addProperty("checkedIn", false);
        String extraInfo = TeamServer.string(posted, "extraInfo");
        volunteer.addProperty("extraInfo", extraInfo == null ? "" : extraInfo);
        if (!named(volunteer, session)) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such account on this team");
        if (replaced != null) volunteers.remove(replaced); // a sign-up with a volunteer's id takes over that slot
        volunteers.add(volunteer);
        return TeamServer.json(volunteer);
    }

    private static TeamServer.Reply removeVolunteer(JsonObject period, String volunteerId) {
        JsonObject volunteer = find(period.getAsJsonArray("volunteers"), volunteerId);
        if (volunteer == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such sign-up");
        period.getAsJsonArray("volunteers").remove(volunteer);
        return TeamServer.json(new JsonPrimitive("OK"));
    }

    /**
     * Gives a volunteer its account's names (a user's account, or one of the team's accounts in members.json); false
     * where the account is not on the session's team.
     */
    private boolean named(JsonObject volunteer, TeamServer.Session session) {
        int accountId = volunteer.get("accountID").getAsInt();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account != null && account.accountId == accountId) return named(volunteer, user.firstName, user.lastName);
        }
        JsonObject members = server.data().areas.get("members");
        JsonObject team = members == null ? null : members.getAsJsonObject(session.team.alias());
        JsonObject account = team == null || !team.has("accounts") ? null : find(team.getAsJsonArray("accounts"), String.valueOf(accountId));
        return account != null && named(volunteer, account.get("firstName").getAsString(), account.get("lastName").getAsString());
    }

    private static boolean named(JsonObject volunteer, String firstName, String lastName) {
        volunteer.addProperty("accountFirstName", firstName);
        volunteer.addProperty("accountLastName", lastName);
        volunteer.addProperty("accountFullName", firstName + " " + lastName);
        volunteer.addProperty("accountName", lastName + ", " + firstName);
        return true;
    }

    /** A job runs from its first period's start to its last period's end. */
    private static void jobDates(JsonObject job) {
        String start = null;
        String end = null;
        for (JsonElement element : job.getAsJsonArray("periods")) {
            JsonObject period = element.getAsJsonObject();
            String s = TeamServer.string(period, "start");
            String e = TeamServer.string(period, "end");
            if (s != null && (start == null || millis(s) < millis(start))) start = s;
            if (e != null && (end == null || millis(e) > millis(end))) end = e;
        }
        if (start != null) job.addProperty("startDate", start);
        if (end != null) job.addProperty("endDate", end);
    }

    /** A date as this file or the app writes it: an offset with or without its colon. */
    private static long millis(String date) {
        return TeamServer.millis(date.replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2"));
    }

    private static TeamServer.Reply jobResponse(JsonObject job) {
        return TeamServer.json(answer(job));
    }

    private static JsonObject answer(JsonObject job) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("job", job);
        return answer;
    }

    private static JsonArray jobs(JsonObject event) {
        if (event == null) return new JsonArray();
        if (!event.has("jobs")) event.add("jobs", new JsonArray());
        return event.getAsJsonArray("jobs");
    }

    private static JsonObject find(JsonArray rows, String id) {
        if (id == null) return null;
        for (JsonElement row : rows) {
            if (String.valueOf(row.getAsJsonObject().get("id").getAsInt()).equals(id)) return row.getAsJsonObject();
        }
        return null;
    }

    private int nextId() {
        return Math.max(90000, maxId(server.data().areas.get("jobs"))) + 1;
    }

    private static int maxId(JsonElement element) {
        int max = 0;
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) max = Math.max(max, maxId(child));
        } else if (element.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("id") && entry.getValue().isJsonPrimitive()) max = Math.max(max, entry.getValue().getAsInt());
                else max = Math.max(max, maxId(entry.getValue()));
            }
        }
        return max;
    }
}
