// Stand-in for the team's server: the practices and workouts area (workout library, swim sets and their
// totals, scrapbooks, test sets and their results, reports, practice detail and saves), its records per
// team in practices.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Workouts hold their sets by id ("setSwimsIds"); a workout's detail and lists carry its sets
 * ("setSwims") and totals summed from them. A set's totals are calculated from its swims: distance
 * and duration (interval) times reps, times the circuit's repeats; stress is distance weighted by
 * the pace's stress (percent).
 */
public class PracticesApi extends Area {
    private static final Pattern WORKOUT = Pattern.compile("rest/mainset/workout/(-?\\d+)");
    private static final Pattern WORKOUT_IDS = Pattern.compile("rest/mainset/workout/([-\\d,]+)");
    private static final Pattern WORKOUT_CLONE = Pattern.compile("rest/mainset/workout/clone/(\\d+)");
    private static final Pattern SET = Pattern.compile("rest/mainset/setswims/(-?\\d+)");
    private static final Pattern SET_HIDE = Pattern.compile("rest/mainset/(setswims|workout)/hide/([-\\d,]+)");
    private static final Pattern TEST_SET_REPORT = Pattern.compile("rest/mainset/report/testset/(\\d+)");
    private static final Pattern INTENSITY = Pattern.compile("rest/mainset/report/perf/(\\d+|team)");
    private static final Pattern ACCOUNT = Pattern.compile("rest/mainset/accounts/(\\d+)");
    private static final Pattern PRACTICE_SERIES = Pattern.compile("rest/mainset/practice/(-?\\d+)");
    private static final Pattern PRACTICE_SHARE = Pattern.compile("rest/mainset/practice/share/(\\d+)");
    private static final Pattern TEST_SET_SAVE = Pattern.compile("rest/mainset/practice/testset/(-?\\d+)");
    private static final Pattern SCRAPBOOK = Pattern.compile("rest/scrapbook/(\\d+)");
    private static final Pattern SCRAPBOOK_SAVE = Pattern.compile("rest/scrapbook/standalone/(-?\\d+)");

    public PracticesApi(TeamServer server) {
        super(server, "practices");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!path.startsWith("rest/mainset/") && !path.startsWith("rest/scrapbook/")) return null;
        JsonObject data = teamData(session);
        Matcher m;
        // the workout zone's first loads: coaches, rosters and locations, tags and the signed-in account's access levels
        if (method.equals("POST") && path.equals("rest/mainset/coach/browse")) return page(list(data, "coaches"));
        if (method.equals("GET") && path.equals("rest/mainset/member/groups")) {
            JsonObject groups = new JsonObject();
            groups.add("rosters", list(data, "rosters"));
            groups.add("locations", list(data, "locations"));
            return TeamServer.json(groups);
        }
        if (method.equals("GET") && path.equals("rest/mainset/tag/browse")) return TeamServer.json(list(data, "tags"));
        if ((m = ACCOUNT.matcher(path)).matches() && method.equals("GET")) {
            JsonObject account = find(list(data, "accounts"), Integer.parseInt(m.group(1)));
            return account == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such account") : TeamServer.json(account);
        }
        // reports: the test sets with results, and each one's times per swimmer
        if ((m = INTENSITY.matcher(path)).matches() && method.equals("POST")) {
            JsonObject param = TeamServer.parseJson(body);
            long from = AttendanceApi.dateMillis(TeamServer.string(param, "from"));
            long to = AttendanceApi.dateMillis(TeamServer.string(param, "to"));
            if (from < 0 || to <= from) return TeamServer.refuse(HTTP_BAD_REQUEST, "Choose the report's dates");
            int swimmerId = m.group(1).equals("team") ? 0 : Integer.parseInt(m.group(1));
            JsonObject report = intensity(session, swimmerId, from, to - 1);
            report.add("fromDate", param.get("from"));
            report.add("toDate", param.get("to"));
            return TeamServer.json(report);
        }
        if (method.equals("GET") && path.equals("rest/mainset/report/testset")) {
            JsonArray testSets = new JsonArray();
            for (JsonElement set : list(data, "sets")) {
                if (!results(data, TeamServer.intParam(set.getAsJsonObject(), "id")).isEmpty()) testSets.add(set);
            }
            return TeamServer.json(testSets);
        }
        if ((m = TEST_SET_REPORT.matcher(path)).matches() && method.equals("GET")) {
            JsonObject set = find(list(data, "sets"), Integer.parseInt(m.group(1)));
            if (set == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such test set");
            return TeamServer.json(testSetReport(set, results(data, TeamServer.intParam(set, "id"))));
        }
        // a test set timed in a practice: saved (refused as a duplicate, error code 2, unless overwritten), and read back
        if ((m = TEST_SET_SAVE.matcher(path)).matches() && method.equals("POST")) {
            return saveTestSetResult(session, data, Integer.parseInt(m.group(1)), TeamServer.parseJson(body));
        }
        if (method.equals("POST") && path.equals("rest/mainset/practice/testset/result")) {
            JsonObject param = TeamServer.parseJson(body);
            JsonObject held = timed(data, TeamServer.intParam(param, "practice_schedule_id"), TeamServer.intParam(param, "workout_id"),
                    TeamServer.intParam(param, "set_swims_id"));
            return held == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No results for this test set") : TeamServer.json(held);
        }
        if ((m = PRACTICE_SHARE.matcher(path)).matches() && method.equals("POST")) {
            return share(session, Integer.parseInt(m.group(1)), TeamServer.parseJson(body));
        }
        if ((m = PRACTICE_SERIES.matcher(path)).matches() && method.equals("POST")) {
            return saveSeries(session, Integer.parseInt(m.group(1)), TeamServer.parseJson(body));
        }
        if (method.equals("POST") && path.equals("rest/mainset/workout/browse")) {
            return page(withSets(data, visible(list(data, "workouts"))));
        }
        if (method.equals("POST") && path.equals("rest/mainset/workout/browse/shared")) {
            return page(withSets(data, list(data, "sharedWorkouts")));
        }
        if (method.equals("POST") && path.equals("rest/mainset/setswims/browse")) {
            return page(visible(list(data, "sets")));
        }
        if (method.equals("POST") && path.equals("rest/mainset/setswims/calc")) {
            JsonObject set = TeamServer.parseJson(body).getAsJsonObject("set");
            if (set == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No set to calculate");
            return TeamServer.json(calculate(set));
        }
        if (method.equals("POST") && path.equals("rest/mainset/setswims/single")) {
            JsonObject set = calculate(TeamServer.parseJson(body));
            set.addProperty("id", nextId(data));
            list(data, "sets").add(set);
            return TeamServer.json(set);
        }
        if (method.equals("POST") && path.equals("rest/mainset/workout/sendEmail")) {
            JsonObject sent = TeamServer.parseJson(body);
            JsonArray workouts = sent.getAsJsonArray("workout_ids");
            JsonArray swimmers = sent.getAsJsonArray("swimmer_ids");
            if (workouts == null || workouts.size() == 0 || swimmers == null || swimmers.size() == 0) {
                return TeamServer.refuse(HTTP_BAD_REQUEST, "Choose the workouts and the swimmers to send them to");
            }
            for (JsonElement id : workouts) {
                if (find(list(data, "workouts"), id.getAsInt()) == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such workout");
            }
            sent.addProperty("sentBy", session.account.accountId);
            list(data, "sentWorkouts").add(sent);
            return new TeamServer.Reply(HTTP_OK, null);
        }
        // scrapbooks: the team's (each with its count of nodes); one with its nodes; a new one or an edited one saved whole
        if (method.equals("POST") && path.equals("rest/scrapbook/browse/standalone")) {
            JsonArray books = new JsonArray();
            for (JsonElement each : list(data, "scrapbooks")) {
                JsonObject book = each.getAsJsonObject().deepCopy();
                book.addProperty("totalNodes", book.has("nodes") ? book.getAsJsonArray("nodes").size() : 0);
                book.remove("nodes");
                books.add(book);
            }
            return TeamServer.json(books);
        }
        if ((m = SCRAPBOOK.matcher(path)).matches() && method.equals("GET")) {
            JsonObject book = find(list(data, "scrapbooks"), Integer.parseInt(m.group(1)));
            return book == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such scrapbook") : TeamServer.json(book);
        }
        if ((m = SCRAPBOOK_SAVE.matcher(path)).matches() && method.equals("POST")) {
            int id = Integer.parseInt(m.group(1));
            JsonObject book = TeamServer.parseJson(body);
            if (!book.has("nodes") || book.getAsJsonArray("nodes").size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "A scrapbook needs an item");
            if (id > 0 && find(list(data, "scrapbooks"), id) == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such scrapbook");
            if (id <= 0) id = nextId(data);
            book.addProperty("id", id);
            book.addProperty("scrapbook_id", id);
            book.addProperty("editable", true);
            book.addProperty("teamId", session.team.profile.get("teamId").getAsInt());
            book.addProperty("lastModifiedDate", java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
            if (find(list(data, "scrapbooks"), id) != null) replace(list(data, "scrapbooks"), id, book);
            else list(data, "scrapbooks").add(book);
            return TeamServer.json(book);
        }
        if ((m = WORKOUT_CLONE.matcher(path)).matches() && method.equals("POST")) {
            JsonObject shared = find(list(data, "sharedWorkouts"), Integer.parseInt(m.group(1)));
            if (shared == null) shared = find(list(data, "workouts"), Integer.parseInt(m.group(1)));
            if (shared == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such workout");
            JsonObject copy = shared.deepCopy();
            copy.addProperty("id", nextId(data));
            copy.addProperty("is_imported", true);
            copy.addProperty("is_shared", false);
            copy.addProperty("editable", true);
            copy.addProperty("created_by", session.account.accountId);
            list(data, "workouts").add(copy);
            return TeamServer.json(withSets(data, copy));
        }
        if ((m = WORKOUT.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            if (method.equals("GET")) {
                JsonObject workout = find(list(data, "workouts"), id);
                if (workout == null) workout = find(list(data, "sharedWorkouts"), id);
                return workout == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such workout") : TeamServer.json(withSets(data, workout));
            }
            if (method.equals("POST")) return TeamServer.json(saveWorkout(data, id, TeamServer.parseJson(body), session));
        }
        if ((m = WORKOUT_IDS.matcher(path)).matches() && method.equals("DELETE")) {
            for (String id : m.group(1).split(",")) remove(list(data, "workouts"), Integer.parseInt(id));
            return new TeamServer.Reply(HTTP_OK, null);
        }
        if ((m = SET_HIDE.matcher(path)).matches() && method.equals("DELETE")) {
            for (String id : m.group(2).split(",")) {
                JsonObject set = find(list(data, m.group(1).equals("workout") ? "workouts" : "sets"), Integer.parseInt(id));
                if (set != null) set.addProperty("is_hidden", true);
            }
            return new TeamServer.Reply(HTTP_OK, null);
        }
        if ((m = SET.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            JsonObject set = find(list(data, "sets"), id);
            if (method.equals("GET")) {
                return set == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such set") : TeamServer.json(set);
            }
            if (method.equals("POST")) {
                JsonObject saved = calculate(TeamServer.parseJson(body));
                if (set == null) {
                    saved.addProperty("id", nextId(data));
                    list(data, "sets").add(saved);
                } else {
                    saved.addProperty("id", id);
                    replace(list(data, "sets"), id, saved);
                }
                return TeamServer.json(saved);
            }
        }
        return null;
    }

    /**
     * Adds to a practice instance of the attendance area (a weekly series there) its plan: the
     * series' start, duration and location, and the workouts planned for it ("practiceWorkouts"
     * maps a series id to workout ids), each with its sets.
     */
    static void addPlan(TeamServer server, TeamServer.Session session, JsonObject instance, JsonObject practice) {
        practice.addProperty("practice_start_date", TeamServer.string(instance, "start"));
        practice.add("practice_duration", instance.get("duration"));
        JsonObject location = new JsonObject();
        location.add("id", instance.get("location_id"));
        location.add("name", instance.get("location_name"));
        practice.add("location", location);
        JsonObject data = server.data().areas.computeIfAbsent("practices", key -> new JsonObject()).getAsJsonObject(session.team.alias());
        JsonObject planned = data == null ? null : data.getAsJsonObject("practiceWorkouts");
        JsonElement ids = planned == null ? null : planned.get(String.valueOf(TeamServer.intParam(instance, "id")));
        JsonArray workouts = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject workout = find(list(data, "workouts"), id.getAsInt());
                if (workout == null) continue;
                // the sets timed in this instance are marked as having results
                JsonObject plan = withSets(data, workout);
                JsonArray sets = new JsonArray();
                for (JsonElement set : plan.getAsJsonArray("setSwims")) {
                    JsonObject copy = set.getAsJsonObject().deepCopy();
                    if (timed(data, TeamServer.intParam(instance, "scheduleId"), id.getAsInt(), TeamServer.intParam(copy, "id")) != null) {
                        copy.addProperty("has_testset_result", true);
                        plan.addProperty("has_testset_result", true);
                    }
                    sets.add(copy);
                }
                plan.add("setSwims", sets);
                workouts.add(plan);
            }
        }
        practice.add("workoutIds", ids == null ? new JsonArray() : ids.deepCopy());
        practice.add("workouts", workouts);
    }

    /** The first workout planned for a practice series (its swimmers swim it), or 0. */
    static int plannedWorkout(TeamServer server, TeamServer.Session session, int seriesId) {
        JsonObject data = server.data().areas.computeIfAbsent("practices", key -> new JsonObject()).getAsJsonObject(session.team.alias());
        JsonObject planned = data == null ? null : data.getAsJsonObject("practiceWorkouts");
        JsonElement ids = planned == null ? null : planned.get(String.valueOf(seriesId));
        return ids == null || ids.getAsJsonArray().size() == 0 ? 0 : ids.getAsJsonArray().get(0).getAsInt();
    }

    /** The saved timing of a test set in a practice instance (TestSetResult as the app reads it), or null. */
    private static JsonObject timed(JsonObject data, int scheduleId, int workoutId, int setId) {
        for (JsonElement each : list(data, "testSetTimings")) {
            JsonObject result = each.getAsJsonObject();
            if (TeamServer.intParam(result, "practice_schedule_id") == scheduleId && TeamServer.intParam(result, "workout_id") == workoutId
                    && TeamServer.intParam(result, "set_swims_id") == setId) return result;
        }
        return null;
    }

    /**
     * saveTestSetResult: the timed swims and swimmers kept for the practice instance, workout and
     * set; the times of each swimmer also become a row of the test set's report (seconds a swim,
     * in swim order). A second save of the same set is refused with error code 2 unless it is to
     * overwrite.
     */
    private TeamServer.Reply saveTestSetResult(TeamServer.Session session, JsonObject data, int id, JsonObject posted) {
        int scheduleId = TeamServer.intParam(posted, "practiceScheduleId");
        int workoutId = TeamServer.intParam(posted, "workoutId");
        int setId = TeamServer.intParam(posted, "setSwimsId");
        if (find(list(data, "sets"), setId) == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such test set");
        JsonObject held = timed(data, scheduleId, workoutId, setId);
        boolean overwrite = posted.has("forceOverwrite") && posted.get("forceOverwrite").getAsBoolean();
        if (held != null && TeamServer.intParam(held, "id") != id && !overwrite) {
            JsonObject refused = new JsonObject();
            refused.addProperty("errorCode", 2);
            refused.addProperty("errorMessage", "This test set already has results");
            return TeamServer.json(refused);
        }
        if (held != null) {
            list(data, "testSetTimings").remove(held);
            for (int i = list(data, "testSetResults").size() - 1; i >= 0; i--) {
                if (TeamServer.intParam(list(data, "testSetResults").get(i).getAsJsonObject(), "timingId") == TeamServer.intParam(held, "id")) {
                    list(data, "testSetResults").remove(i);
                }
            }
        }
        String now = java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        JsonObject result = new JsonObject();
        result.addProperty("id", nextId(data));
        result.addProperty("practice_schedule_id", scheduleId);
        result.addProperty("practice_id", TeamServer.intParam(posted, "practiceId"));
        result.addProperty("workout_id", workoutId);
        result.addProperty("set_swims_id", setId);
        result.addProperty("order_in_workout", TeamServer.intParam(posted, "orderInWorkout"));
        result.addProperty("locationId", TeamServer.intParam(posted, "locationId"));
        result.addProperty("rosterId", TeamServer.intParam(posted, "rosterId"));
        result.addProperty("dt_taken", now);
        JsonArray swims = posted.has("swimResults") && posted.get("swimResults").isJsonArray() ? posted.getAsJsonArray("swimResults") : new JsonArray();
        result.add("swimResults", swims);
        result.add("swimmersInfo", posted.has("swimmerInfo") && posted.get("swimmerInfo").isJsonArray() ? posted.get("swimmerInfo") : new JsonArray());
        list(data, "testSetTimings").add(result);
        java.util.Map<Integer, java.util.TreeMap<Integer, Float>> times = new java.util.LinkedHashMap<>();
        for (JsonElement swim : swims) {
            JsonElement swimmers = swim.getAsJsonObject().get("swimmerResults");
            if (swimmers == null || !swimmers.isJsonArray()) continue;
            for (JsonElement each : swimmers.getAsJsonArray()) {
                JsonObject time = each.getAsJsonObject();
                float duration = time.has("duration") ? time.get("duration").getAsFloat() : 0;
                if (duration <= 0) continue;
                times.computeIfAbsent(TeamServer.intParam(time, "swimmer_id"), key -> new java.util.TreeMap<>())
                        .put(TeamServer.intParam(time, "swim_sequence"), duration);
            }
        }
        for (java.util.Map.Entry<Integer, java.util.TreeMap<Integer, Float>> swimmer : times.entrySet()) {
            JsonObject member = new AttendanceApi(server).member(session, swimmer.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(data));
            row.addProperty("timingId", TeamServer.intParam(result, "id"));
            row.addProperty("testSetId", setId);
            row.addProperty("swimmerId", swimmer.getKey());
            row.addProperty("firstName", member == null ? null : TeamServer.string(member, "firstName"));
            row.addProperty("lastName", member == null ? null : TeamServer.string(member, "lastName"));
            row.addProperty("gender", member != null && "F".equals(TeamServer.string(member, "sexCode")) ? 2 : 1);
            row.addProperty("dt_taken", now);
            JsonArray seconds = new JsonArray();
            for (Float duration : swimmer.getValue().values()) seconds.add(duration);
            row.add("times", seconds);
            list(data, "testSetResults").add(row);
        }
        return TeamServer.json(result);
    }

    /**
     * saveSeriesPractice: the series' title, alias and duration change on the attendance area's
     * weekly series, so each of its instances shows them; a new practice (no id) is made there.
     */
    private TeamServer.Reply saveSeries(TeamServer.Session session, int id, JsonObject practice) {
        if (id <= 0) {
            JsonObject created = new AttendanceApi(server).newPractice(session, practice);
            return created == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "A practice needs a title and a start") : TeamServer.json(created);
        }
        JsonObject attendance = server.data().areas.get("attendance").getAsJsonObject(session.team.alias());
        JsonObject series = attendance == null ? null : find(list(attendance, "practices"), id);
        if (series == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Practice not found");
        if (TeamServer.string(practice, "title") != null) series.addProperty("title", TeamServer.string(practice, "title"));
        if (TeamServer.string(practice, "short_title") != null) series.addProperty("short_title", TeamServer.string(practice, "short_title"));
        int duration = TeamServer.intParam(practice, "practice_duration");
        if (duration > 0) series.addProperty("duration", duration);
        JsonObject saved = series.deepCopy();
        saved.addProperty("practice_schedule_id", 0);
        return TeamServer.json(saved);
    }

    /**
     * sharePracticeInstance: the share is kept under "practiceShares"; shared to the feed, it is also
     * a new post of the feed area (its subject the practice's title, its text the message).
     */
    private TeamServer.Reply share(TeamServer.Session session, int scheduleId, JsonObject param) {
        JsonObject shared = param.deepCopy();
        shared.addProperty("practice_schedule_id", scheduleId);
        shared.addProperty("sharedBy", session.account.accountId);
        list(teamData(session), "practiceShares").add(shared);
        if (param.has("feed_share") && param.get("feed_share").getAsBoolean()) {
            JsonObject feed = server.data().areas.computeIfAbsent("feed", key -> new JsonObject()).getAsJsonObject(session.team.alias());
            if (feed != null) {
                JsonArray posts = list(feed, "posts");
                int id = 0;
                for (JsonElement post : posts) id = Math.max(id, TeamServer.intParam(post.getAsJsonObject(), "id"));
                JsonObject post = new JsonObject();
                post.addProperty("id", id + 1);
                post.addProperty("teamId", session.team.teamId());
                post.addProperty("title", TeamServer.string(param, "subject"));
                post.addProperty("description", TeamServer.string(param, "message"));
                post.add("nodes", new JsonArray());
                post.addProperty("isPinned", false);
                post.addProperty("isPublic", true);
                post.addProperty("editable", true);
                post.addProperty("postedDate", java.time.OffsetDateTime.now(java.time.ZoneId.of(session.team.timeZone))
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
                JsonObject by = new JsonObject();
                by.addProperty("id", session.account.accountId);
                post.add("postedBy", by);
                posts.add(post);
            }
        }
        return new TeamServer.Reply(HTTP_OK, null);
    }

    /**
     * An intensity report (a swimmer's, or the team's for swimmer 0): the workouts planned for the
     * practice instances in the range of the series the swimmer swims in, less those whose taken
     * attendance marks the swimmer absent; distance and stress by day (keys "yyyy-MM-dd 00:00:00.0")
     * and by weekday, distance by stroke and by energy from the sets' swims, and the totals: workouts,
     * distance, attendance (percent present of the practices taken) and the videos tagging the swimmer.
     */
    private JsonObject intensity(TeamServer.Session session, int swimmerId, long from, long to) {
        java.time.ZoneId zone = java.time.ZoneId.of(session.team.timeZone);
        JsonObject byDay = new JsonObject(), stress = new JsonObject(), byWeekday = new JsonObject(), strokes = new JsonObject(),
                energy = new JsonObject(), setTypes = new JsonObject(), workouts = new JsonObject(), workoutsByDate = new JsonObject();
        for (java.time.DayOfWeek day : new java.time.DayOfWeek[]{java.time.DayOfWeek.SUNDAY, java.time.DayOfWeek.MONDAY,
                java.time.DayOfWeek.TUESDAY, java.time.DayOfWeek.WEDNESDAY, java.time.DayOfWeek.THURSDAY, java.time.DayOfWeek.FRIDAY,
                java.time.DayOfWeek.SATURDAY}) {
            byWeekday.addProperty(day.getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US), 0);
        }
        int taken = 0, present = 0, count = 0;
        long total = 0;
        for (JsonObject practice : new AttendanceApi(server).memberPracticeInstances(session, swimmerId, from, to)) {
            if (swimmerId != 0 && practice.get("isTakenAttendance").getAsBoolean()) {
                taken++;
                int state = 0;
                for (JsonElement attendee : practice.getAsJsonArray("attendances")) {
                    if (TeamServer.intParam(attendee.getAsJsonObject(), "id") == swimmerId) state = TeamServer.intParam(attendee.getAsJsonObject(), "state");
                }
                if (state != 1 && state < 4) continue;
                present++;
            }
            java.time.ZonedDateTime start = java.time.Instant.ofEpochMilli(AttendanceApi.dateMillis(TeamServer.string(practice, "start_date"))).atZone(zone);
            String day = start.toLocalDate() + " 00:00:00.0";
            String weekday = start.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US);
            for (JsonElement each : practice.getAsJsonArray("workouts")) {
                JsonObject workout = each.getAsJsonObject();
                count++;
                workouts.add(String.valueOf(TeamServer.intParam(workout, "id")), workout);
                if (!workoutsByDate.has(day)) workoutsByDate.add(day, new JsonArray());
                workoutsByDate.getAsJsonArray(day).add(TeamServer.intParam(workout, "id"));
                for (JsonElement element : workout.getAsJsonArray("setSwims")) {
                    JsonObject set = element.getAsJsonObject();
                    int distance = TeamServer.intParam(set, "total_distance");
                    total += distance;
                    add(byDay, day, distance);
                    add(stress, day, TeamServer.intParam(set, "total_stress"));
                    add(byWeekday, weekday, distance);
                    add(setTypes, set.has("test_set") && set.get("test_set").getAsBoolean() ? "Test Set" : "Set", distance);
                    int circuits = Math.max(1, TeamServer.intParam(set, "circuits_reps"));
                    for (JsonElement swim : set.getAsJsonArray("swims")) {
                        JsonObject s = swim.getAsJsonObject();
                        int swum = TeamServer.intParam(s, "distance") * Math.max(1, TeamServer.intParam(s, "reps")) * circuits;
                        add(strokes, TeamServer.string(s, "stroke_name"), swum);
                        add(energy, TeamServer.string(s, "energy_name"), swum);
                    }
                }
            }
        }
        int videos = 0;
        JsonObject videoData = server.data().areas.containsKey("videos") ? server.data().areas.get("videos").getAsJsonObject(session.team.alias()) : null;
        if (videoData != null && videoData.has("videos")) {
            for (JsonElement video : videoData.getAsJsonArray("videos")) {
                long recorded = AttendanceApi.dateMillis(TeamServer.string(video.getAsJsonObject(), "recorded_date"));
                boolean tagged = swimmerId == 0;
                JsonElement ids = video.getAsJsonObject().get("swimmerIds");
                if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) tagged |= id.getAsInt() == swimmerId;
                if (tagged && recorded >= from && recorded <= to) videos++;
            }
        }
        JsonObject overall = new JsonObject();
        overall.addProperty("workouts", count);
        overall.addProperty("totalDistance", total);
        overall.addProperty("attendance", taken == 0 ? 0 : present * 100 / taken);
        overall.addProperty("videos", videos);
        JsonObject report = new JsonObject();
        report.add("distance", byDay);
        report.add("stress", stress);
        report.add("dayWeekDistance", byWeekday);
        report.add("strokeMix", strokes);
        report.add("energy", energy);
        report.add("setTypes", setTypes);
        report.add("racePace", new JsonObject());
        report.add("overall", overall);
        report.add("workouts", workouts);
        report.add("workoutsByDate", workoutsByDate);
        return report;
    }

    private static void add(JsonObject sums, String key, int value) {
        if (key == null) return;
        sums.addProperty(key, (sums.has(key) ? sums.get(key).getAsInt() : 0) + value);
    }

    /** The saved results of a test set: one row a swimmer and a practice, with a time (seconds) a swim. */
    private static java.util.List<JsonObject> results(JsonObject data, int testSetId) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement row : list(data, "testSetResults")) {
            if (TeamServer.intParam(row.getAsJsonObject(), "testSetId") == testSetId) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** A test set's report: each swimmer's results (one per practice) with their average times. */
    private static JsonObject testSetReport(JsonObject set, java.util.List<JsonObject> results) {
        java.util.Map<Integer, JsonObject> swimmers = new java.util.LinkedHashMap<>();
        for (JsonObject row : results) {
            JsonObject swimmer = swimmers.computeIfAbsent(TeamServer.intParam(row, "swimmerId"), id -> {
                JsonObject result = new JsonObject();
                result.addProperty("id", id);
                result.addProperty("first_name", TeamServer.string(row, "firstName"));
                result.addProperty("last_name", TeamServer.string(row, "lastName"));
                result.addProperty("gender", TeamServer.intParam(row, "gender"));
                result.addProperty("dt_dob", TeamServer.string(row, "dob"));
                result.add("swimsResult", new JsonArray());
                return result;
            });
            JsonArray times = new JsonArray();
            double sum = 0;
            int sequence = 0;
            for (JsonElement time : row.getAsJsonArray("times")) {
                JsonObject swim = new JsonObject();
                swim.addProperty("swim_sequence", ++sequence);
                swim.addProperty("duration", time.getAsFloat());
                swim.addProperty("status", 0);
                times.add(swim);
                sum += time.getAsDouble();
            }
            JsonObject setResult = new JsonObject();
            setResult.addProperty("id", TeamServer.intParam(row, "id"));
            setResult.addProperty("avg", sequence == 0 ? 0 : sum / sequence);
            setResult.addProperty("dt_taken", TeamServer.string(row, "dt_taken"));
            setResult.add("result", times);
            swimmer.getAsJsonArray("swimsResult").add(setResult);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject swimmer : swimmers.values()) {
            double sum = 0;
            for (JsonElement result : swimmer.getAsJsonArray("swimsResult")) sum += result.getAsJsonObject().get("avg").getAsDouble();
            swimmer.addProperty("avg", sum / swimmer.getAsJsonArray("swimsResult").size());
            rows.add(swimmer);
        }
        JsonObject report = new JsonObject();
        report.add("setSwimsInfo", set);
        report.add("swimmersResult", rows);
        return report;
    }

    /** Saves a workout (a new one for an id not held): its sets are kept by id, its totals summed. */
    private JsonObject saveWorkout(JsonObject data, int id, JsonObject workout, TeamServer.Session session) {
        JsonArray ids = new JsonArray();
        JsonArray sets = workout.has("setSwims") && workout.get("setSwims").isJsonArray() ? workout.getAsJsonArray("setSwims") : new JsonArray();
        for (JsonElement element : sets) {
            JsonObject set = calculate(element.getAsJsonObject());
            int setId = TeamServer.intParam(set, "id");
            if (setId <= 0 || find(list(data, "sets"), setId) == null) {
                setId = nextId(data);
                set.addProperty("id", setId);
                list(data, "sets").add(set);
            } else {
                replace(list(data, "sets"), setId, set);
            }
            ids.add(setId);
        }
        if (sets.size() == 0 && workout.has("setSwimsIds") && workout.get("setSwimsIds").isJsonArray()) {
            ids = workout.getAsJsonArray("setSwimsIds");
        }
        workout.remove("setSwims");
        workout.add("setSwimsIds", ids);
        JsonObject held = find(list(data, "workouts"), id);
        if (held == null) {
            workout.addProperty("id", nextId(data));
            workout.addProperty("created_by", session.account.accountId);
            workout.addProperty("editable", true);
            list(data, "workouts").add(workout);
        } else {
            workout.addProperty("id", id);
            replace(list(data, "workouts"), id, workout);
        }
        return withSets(data, workout);
    }

    /** A set with its totals calculated from its swims (a set without swims keeps its totals). */
    static JsonObject calculate(JsonObject set) {
        if (!set.has("swims") || !set.get("swims").isJsonArray() || set.getAsJsonArray("swims").size() == 0) return set;
        long distance = 0;
        long duration = 0;
        long stress = 0;
        int swims = 0;
        for (JsonElement element : set.getAsJsonArray("swims")) {
            JsonObject swim = element.getAsJsonObject();
            int reps = Math.max(1, TeamServer.intParam(swim, "reps"));
            long swimDistance = (long) TeamServer.intParam(swim, "distance") * reps;
            distance += swimDistance;
            duration += (long) TeamServer.intParam(swim, "interval") * reps;
            int paceStress = TeamServer.intParam(swim, "pace_stress");
            stress += swimDistance * (paceStress > 0 ? paceStress : 100) / 100;
            swims += reps;
        }
        int circuits = Math.max(1, TeamServer.intParam(set, "circuits_reps"));
        set.addProperty("total_distance", distance * circuits);
        set.addProperty("total_duration", duration * circuits);
        set.addProperty("total_stress", stress * circuits / 100);
        set.addProperty("total_swim", swims * circuits);
        return set;
    }

    /** A copy of the workout with its sets and its totals summed from them. */
    private static JsonObject withSets(JsonObject data, JsonObject workout) {
        JsonObject copy = workout.deepCopy();
        JsonArray sets = new JsonArray();
        long distance = 0;
        long duration = 0;
        long stress = 0;
        boolean testSet = false;
        if (workout.has("setSwimsIds")) {
            for (JsonElement id : workout.getAsJsonArray("setSwimsIds")) {
                JsonObject set = find(list(data, "sets"), id.getAsInt());
                if (set == null) continue;
                sets.add(set);
                distance += set.get("total_distance").getAsLong();
                duration += set.get("total_duration").getAsLong();
                stress += set.get("total_stress").getAsLong();
                testSet |= set.has("test_set") && set.get("test_set").getAsBoolean();
            }
        }
        copy.add("setSwims", sets);
        copy.addProperty("distance", distance);
        copy.addProperty("duration", duration);
        copy.addProperty("stress", stress);
        copy.addProperty("has_test_set", testSet);
        return copy;
    }

    private JsonArray withSets(JsonObject data, JsonArray workouts) {
        JsonArray rows = new JsonArray();
        for (JsonElement workout : workouts) rows.add(withSets(data, workout.getAsJsonObject()));
        return rows;
    }

    /** The rows not hidden. */
    private static JsonArray visible(JsonArray rows) {
        JsonArray shown = new JsonArray();
        for (JsonElement row : rows) {
            JsonElement hidden = row.getAsJsonObject().get("is_hidden");
            if (hidden == null || !hidden.getAsBoolean()) shown.add(row);
        }
        return shown;
    }

    /** A mainset Response page: every row with the total. */
    private static TeamServer.Reply page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("items", rows);
        page.addProperty("total", rows.size());
        return TeamServer.json(page);
    }

    static JsonArray list(JsonObject data, String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    public static JsonObject find(JsonArray rows, int id) {
        for (JsonElement row : rows) {
            if (TeamServer.intParam(row.getAsJsonObject(), "id") == id) return row.getAsJsonObject();
        }
        return null;
    }

    private static void replace(JsonArray rows, int id, JsonObject row) {
        for (int i = 0; i < rows.size(); i++) {
            if (TeamServer.intParam(rows.get(i).getAsJsonObject(), "id") == id) {
                rows.set(i, row);
                return;
            }
        }
    }

    private static void remove(JsonArray rows, int id) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (TeamServer.intParam(rows.get(i).getAsJsonObject(), "id") == id) rows.remove(i);
        }
    }

    /** A new record id, above every id the team's data holds. */
    static int nextId(JsonObject data) {
        int next = TeamServer.intParam(data, "nextId");
        data.addProperty("nextId", next + 1);
        return next;
    }
}
