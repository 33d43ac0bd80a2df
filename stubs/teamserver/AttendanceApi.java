// Stand-in for the team's server: the attendance area (practice and class calendars, a practice
// instance's attendance, the attendance screens' data-view specifications), records in attendance.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A team's practices (swim team, swim school) and classes (sports team) are weekly series in the data
 * file: "weekdays" (1 Monday .. 7 Sunday) and a "startTime" in the team's time zone. Their instances
 * are made for whatever date range the calendar asks, so the calendar holds them on any day. An
 * instance's schedule id is the series id times 100000 plus its day (days since 1970-01-01), so a
 * later call can find it again. Attendance taken on an instance is kept under "attendances" by
 * schedule id; until then an instance's attendees are the series' swimmers with no state.
 */
public class AttendanceApi extends Area {
    private static final Pattern FULL_PRACTICE = Pattern.compile("rest/mainset/practice/instance/full/(\\d+)(/ondeck)?");
    private static final Pattern SAVE_INSTANCE = Pattern.compile("rest/mainset/practice/instance/(-?\\d+)");
    private static final Pattern MEMBER_PRACTICES = Pattern.compile("rest/ondeck/workout/v2/member/(\\d+)");
    private static final Pattern DELETE_ATTENDANCE = Pattern.compile("rest/ondeck/workout/delete/(\\d+)");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final int DAYS = 100000;
    /** Who saved a mark or a practice's attendance last, and when: an upload of attendance taken offline compares by them. */
    private static final String[] LAST_MODIFIED = {"lastModifiedOn", "lastModifiedByAccountId", "lastModifiedBy"};

    public AttendanceApi(TeamServer server) {
        super(server, "attendance");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        Matcher full = FULL_PRACTICE.matcher(path);
        if (full.matches() && "GET".equals(method)) {
            JsonObject practice = practice(session, Integer.parseInt(full.group(1)));
            return practice == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "Practice not found") : TeamServer.json(practice);
        }
        Matcher save = SAVE_INSTANCE.matcher(path);
        if (save.matches() && "POST".equals(method)) {
            if (Integer.parseInt(save.group(1)) <= 0) {
                JsonObject created = newPractice(session, TeamServer.parseJson(body));
                return created == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "A practice needs a title and a start") : TeamServer.json(created);
            }
            return saveAttendance(session, Integer.parseInt(save.group(1)), TeamServer.parseJson(body));
        }
        Matcher deleted = DELETE_ATTENDANCE.matcher(path);
        if (deleted.matches() && "DELETE".equals(method)) return deleteAttendance(session, Integer.parseInt(deleted.group(1)));
        Matcher memberPractices = MEMBER_PRACTICES.matcher(path);
        if (memberPractices.matches() && "POST".equals(method)) {
            return memberPractices(session, Integer.parseInt(memberPractices.group(1)), TeamServer.parseJson(body));
        }
        switch (path) {
            case "api/dataViewService/getSpecification": {
                JsonElement spec = specifications(session).get(TeamServer.string(TeamServer.parseJson(body), "specId"));
                return spec == null ? null : TeamServer.json(spec);
            }
            case "api/dataViewService/getAllSavedViewsBySpecification": {
                String specId = TeamServer.string(TeamServer.parseJson(body), "savedView");
                if (specId == null || !specifications(session).has(specId)) return null;
                JsonObject views = new JsonObject();
                views.add("result", new JsonArray());
                return TeamServer.json(views);
            }
            case "rest/mainset/practice/calendar":
                return practiceCalendar(session, TeamServer.parseJson(body));
            case "api/attndService/getCalendar":
                return classCalendar(session, TeamServer.parseJson(body));
            case "api/attndService/getHistory":
                return classHistory(session, TeamServer.parseJson(body));
            case "rest/ondeck/workout/members/history":
                return membersHistory(session, TeamServer.parseJson(body));
            case "api/attndService/getAttendances": {
                JsonObject slot = slotInstance(session, TeamServer.parseJson(body));
                return slot == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "Class not found on that day") : TeamServer.json(slot);
            }
            case "api/bookingsService/getBookingSlotAppointmentInfo": {
                JsonObject info = slotAppointments(session, TeamServer.intParam(TeamServer.parseJson(body), "bookingSlotId"));
                return info == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "Booking slot not found") : TeamServer.json(info);
            }
            case "api/attndService/saveAttendances":
                return saveClassAttendance(session, TeamServer.parseJson(body));
            case "api/attndService/getAvailableStudents":
                return availableStudents(session, TeamServer.parseJson(body));
            case "api/attndService/assignSkillsForMultiMembers":
                return assignSkills(session, TeamServer.parseJson(body));
            case "rest/mainset/swimmers":
                return swimmers(session, TeamServer.parseJson(body));
            case "rest/ondeck/account/attendanceOutstandingBalance":
                return outstandingBalances(session, TeamServer.parseJson(body));
            case "rest/ondeck/member/groups": {
                // the attendance home's first load: the team's billing groups and their sub-groups
                JsonObject groups = new JsonObject();
                JsonElement billing = session.team.selectOptions.get("billing_group");
                JsonElement sub = session.team.selectOptions.get("sub_billing_group");
                groups.add("billingGroups", billing == null ? new JsonArray() : billing);
                groups.add("subBillingGroups", sub == null ? new JsonArray() : sub);
                return TeamServer.json(groups);
            }
            default:
                return null;
        }
    }

    private JsonObject specifications(TeamServer.Session session) {
        JsonObject specs = teamData(session).getAsJsonObject("specifications");
        return specs == null ? new JsonObject() : specs;
    }

    private JsonArray series(TeamServer.Session session, String kind) {
        JsonArray list = teamData(session).getAsJsonArray(kind);
        return list == null ? new JsonArray() : list;
    }

    /**
     * The attendance taken, by schedule id. The data file's "history" (attendance taken on practices
     * or classes some days ago: {"practice" or "class", "daysAgo", "notes", "marks": [{"memberId", "state", "note"}]}) joins it
     * at the first look, dated from today.
     */
    private JsonObject attendances(TeamServer.Session session) {
        JsonObject data = teamData(session);
        if (!data.has("attendances")) data.add("attendances", new JsonObject());
        JsonObject taken = data.getAsJsonObject("attendances");
        JsonElement history = data.remove("history");
        if (history != null) {
            ZoneId zone = ZoneId.of(session.team.timeZone);
            for (JsonElement each : history.getAsJsonArray()) {
                JsonObject record = each.getAsJsonObject();
                LocalDate day = LocalDate.now(zone).minusDays(TeamServer.intParam(record, "daysAgo"));
                int series = TeamServer.intParam(record, record.has("class") ? "class" : "practice");
                int scheduleId = series * DAYS + (int) (day.toEpochDay() % DAYS);
                JsonArray attendees = new JsonArray();
                for (JsonElement mark : record.getAsJsonArray("marks")) {
                    JsonObject attendee = attendee(session, TeamServer.intParam(mark.getAsJsonObject(), "memberId"), scheduleId);
                    if (attendee == null) continue;
                    attendee.add("state", mark.getAsJsonObject().get("state"));
                    attendee.add("note", mark.getAsJsonObject().get("note"));
                    attendees.add(attendee);
                }
                JsonObject record2 = new JsonObject();
                record2.add("attendances", attendees);
                record2.add("visitors", new JsonArray());
                record2.add("notes", record.get("notes"));
                taken.add(String.valueOf(scheduleId), record2);
            }
        }
        return taken;
    }

    /** PracticeCalendar: the practice instances that start inside the asked range. */
    private TeamServer.Reply practiceCalendar(TeamServer.Session session, JsonObject range) {
        long from = dateMillis(TeamServer.string(range, "from"));
        long to = dateMillis(TeamServer.string(range, "to"));
        if (from < 0 || to < from) return TeamServer.refuse(HTTP_BAD_REQUEST, "A date range (from, to) is required");
        JsonArray events = new JsonArray();
        int totalYards = 0;
        for (JsonObject instance : instances(session, "practices", "id", from, to)) {
            JsonObject event = practiceJson(session, instance, false);
            totalYards += TeamServer.intParam(event, "total_distance");
            events.add(event);
        }
        JsonObject calendar = new JsonObject();
        calendar.add("events", events);
        JsonArray myPractices = new JsonArray();
        for (JsonObject instance : instances(session, "practices", "id", from, to)) {
            if (staff(session, instance, "coaches", new JsonObject()).contains(new JsonPrimitive(session.account.accountId))) {
                myPractices.add(TeamServer.intParam(instance, "scheduleId"));
            }
        }
        calendar.add("coaches", new JsonObject());
        calendar.add("myPracticeInstances", myPractices);
        calendar.add("practices", new JsonArray());
        calendar.addProperty("totalYards", totalYards);
        return TeamServer.json(calendar);
    }

    /** ClassCalendar: the team's class instances ("cm") and practice instances ("ms") in the asked range. */
    private TeamServer.Reply classCalendar(TeamServer.Session session, JsonObject range) {
        long from = dateMillis(TeamServer.string(range, "startDate"));
        long to = dateMillis(TeamServer.string(range, "endDate"));
        if (from < 0 || to < from) return TeamServer.refuse(HTTP_BAD_REQUEST, "A date range (startDate, endDate) is required");
        JsonArray events = new JsonArray();
        JsonArray practices = new JsonArray();
        for (JsonElement each : series(session, "practices")) {
            JsonObject practice = new JsonObject();
            practice.addProperty("id", String.valueOf(TeamServer.intParam(each.getAsJsonObject(), "id")));
            practice.addProperty("shortTitle", TeamServer.string(each.getAsJsonObject(), "short_title"));
            practices.add(practice);
        }
        for (JsonObject instance : instances(session, "practices", "id", from, to)) {
            JsonObject full = practiceJson(session, instance, false);
            JsonObject event = new JsonObject();
            event.addProperty("eventType", "ms");
            event.addProperty("id", String.valueOf(TeamServer.intParam(full, "id")));
            event.addProperty("practiceId", TeamServer.intParam(full, "id"));
            event.addProperty("practiceScheduleId", TeamServer.intParam(full, "practice_schedule_id"));
            event.addProperty("title", TeamServer.string(full, "title"));
            event.addProperty("shortTitle", TeamServer.string(full, "short_title"));
            event.addProperty("eventStart", TeamServer.string(full, "event_start"));
            event.addProperty("eventEnd", TeamServer.string(full, "event_end"));
            event.addProperty("duration", TeamServer.intParam(full, "duration"));
            event.addProperty("locationId", TeamServer.intParam(full, "location_id"));
            event.addProperty("locationName", TeamServer.string(full, "location_name"));
            event.addProperty("rosterGroupId", TeamServer.intParam(full, "roster_group_id"));
            event.addProperty("rosterGroupName", TeamServer.string(full, "roster_group_name"));
            event.addProperty("distance", TeamServer.intParam(full, "total_distance"));
            event.addProperty("distanceType", TeamServer.string(full, "distanceType"));
            event.addProperty("isMainset", true);
            event.addProperty("editable", true);
            event.addProperty("isTakenAttendance", full.get("isTakenAttendance").getAsBoolean());
            event.addProperty("totalAttendances", TeamServer.intParam(full, "total_attendances"));
            events.add(event);
        }
        for (JsonObject instance : instances(session, "classes", "classId", from, to)) {
            events.add(classJson(session, instance));
        }
        // The signed-in account's own practices and classes (the ones it coaches or teaches, or its members attend), and who
        // coaches or teaches each instance.
        JsonArray myPractices = new JsonArray();
        JsonArray mySlots = new JsonArray();
        JsonObject coachIds = new JsonObject();
        JsonObject instructorIds = new JsonObject();
        JsonObject accounts = new JsonObject();
        for (JsonObject instance : instances(session, "practices", "id", from, to)) {
            JsonArray coaches = staff(session, instance, "coaches", accounts);
            coachIds.add(String.valueOf(TeamServer.intParam(instance, "scheduleId")), coaches);
            if (coaches.contains(new JsonPrimitive(session.account.accountId)) || attends(session, instance, "swimmers")) {
                myPractices.add(TeamServer.intParam(instance, "scheduleId"));
            }
        }
        for (JsonObject instance : instances(session, "classes", "classId", from, to)) {
            JsonArray instructors = staff(session, instance, "instructors", accounts);
            instructorIds.add(String.valueOf(TeamServer.intParam(instance, "classId") * 10), instructors);
            if (instructors.contains(new JsonPrimitive(session.account.accountId)) || attends(session, instance, "students")) {
                mySlots.add(TeamServer.intParam(instance, "scheduleId"));
            }
        }
        // The booked appointments ("bk"), one event a booking slot and day; the account's own are those it teaches or its members booked.
        JsonArray myAppointments = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject[]>> slot : bookingSlots(session).entrySet()) {
            JsonObject booking = slot.getValue().get(0)[0];
            JsonObject appointment = slot.getValue().get(0)[1];
            ZonedDateTime start = appointmentStart(session, slot.getKey(), appointment);
            if (start.toInstant().toEpochMilli() < from || start.toInstant().toEpochMilli() > to) continue;
            JsonObject event = new JsonObject();
            event.addProperty("eventType", "bk");
            event.addProperty("id", String.valueOf(slot.getKey()));
            event.addProperty("bookingId", TeamServer.intParam(booking, "id"));
            event.addProperty("bookingSlotId", slot.getKey());
            event.addProperty("appointmentId", TeamServer.intParam(appointment, "id"));
            event.addProperty("bookingTitle", TeamServer.string(booking, "name"));
            event.addProperty("instructorId", TeamServer.intParam(booking, "instructorId"));
            event.addProperty("locId", TeamServer.intParam(booking, "locationId"));
            event.addProperty("locName", TeamServer.string(booking, "locationName"));
            event.addProperty("programId", TeamServer.intParam(booking, "programId"));
            event.addProperty("programTitle", TeamServer.string(booking, "programName"));
            event.addProperty("subProgramTitle", TeamServer.string(booking, "subProgramName"));
            event.addProperty("duration", TeamServer.intParam(booking, "duration"));
            event.addProperty("eventStart", ISO.format(start));
            event.addProperty("eventEnd", ISO.format(start.plusMinutes(TeamServer.intParam(booking, "duration"))));
            event.addProperty("editable", true);
            events.add(event);
            JsonObject taught = new JsonObject();
            taught.add("instructors", new JsonArray());
            taught.getAsJsonArray("instructors").add(TeamServer.intParam(booking, "instructorId"));
            taught.add("students", new JsonArray());
            for (JsonObject[] each : slot.getValue()) taught.getAsJsonArray("students").add(TeamServer.intParam(each[0], "memberId"));
            if (staff(session, taught, "instructors", accounts).contains(new JsonPrimitive(session.account.accountId)) || attends(session, taught, "students")) {
                myAppointments.add(TeamServer.intParam(appointment, "id"));
            }
        }
        JsonObject calendar = new JsonObject();
        calendar.add("events", events);
        calendar.add("practices", practices);
        calendar.add("myPracticeInstances", myPractices);
        calendar.add("mySlotInstances", mySlots);
        calendar.add("mySlotInstanceIds", mySlots);
        calendar.add("myAppointmentIds", myAppointments);
        calendar.add("instructorIds", instructorIds);
        calendar.add("coachIds", coachIds);
        calendar.add("accounts", accounts);
        return TeamServer.json(calendar);
    }

    /**
     * ClassCalendar of the attendance history: the class instances ("cm" in eventTypes) in [startDate,
     * endDate] whose attendance was taken, each with the share of its attendees who were there.
     */
    private TeamServer.Reply classHistory(TeamServer.Session session, JsonObject range) {
        long from = dateMillis(TeamServer.string(range, "startDate"));
        long to = dateMillis(TeamServer.string(range, "endDate"));
        if (from < 0 || to < from) return TeamServer.refuse(HTTP_BAD_REQUEST, "A date range (startDate, endDate) is required");
        boolean classes = range.has("eventTypes") && range.get("eventTypes").toString().contains("\"cm\"");
        JsonArray events = new JsonArray();
        JsonObject instructorIds = new JsonObject();
        JsonObject accounts = new JsonObject();
        for (JsonObject instance : classes ? instances(session, "classes", "classId", from, to) : new ArrayList<JsonObject>()) {
            JsonObject taken = attendances(session).getAsJsonObject(String.valueOf(TeamServer.intParam(instance, "scheduleId")));
            if (taken == null) continue;
            JsonObject event = classJson(session, instance);
            JsonArray marks = taken.getAsJsonArray("attendances");
            event.addProperty("attendancePercentage", marks.size() == 0 ? 0 : Math.round(present(marks, true) * 100f / marks.size()));
            events.add(event);
            instructorIds.add(String.valueOf(TeamServer.intParam(instance, "classId") * 10), staff(session, instance, "instructors", accounts));
        }
        JsonObject calendar = new JsonObject();
        calendar.add("events", events);
        calendar.add("instructorIds", instructorIds);
        calendar.add("coachIds", new JsonObject());
        calendar.add("accounts", accounts);
        return TeamServer.json(calendar);
    }

    /**
     * The studio area's bookings (studio.json: each with its appointments, a slot id, days from today and
     * time), by booking slot on a day (slot id x 100000 + day, as schedule ids): each appointment with its booking.
     */
    private Map<Integer, List<JsonObject[]>> bookingSlots(TeamServer.Session session) {
        JsonObject studio = server.data().areas.get("studio");
        JsonArray bookings = studio == null || !studio.has(session.team.alias()) ? null
                : studio.getAsJsonObject(session.team.alias()).getAsJsonArray("bookings");
        Map<Integer, List<JsonObject[]>> slots = new TreeMap<>();
        LocalDate today = LocalDate.now(ZoneId.of(session.team.timeZone));
        for (JsonElement booking : bookings == null ? new JsonArray() : bookings) {
            for (JsonElement appointment : booking.getAsJsonObject().getAsJsonArray("appointments")) {
                LocalDate day = today.plusDays(TeamServer.intParam(appointment.getAsJsonObject(), "inDays"));
                int id = TeamServer.intParam(appointment.getAsJsonObject(), "slotId") * DAYS + (int) (day.toEpochDay() % DAYS);
                slots.computeIfAbsent(id, key -> new ArrayList<>()).add(new JsonObject[]{booking.getAsJsonObject(), appointment.getAsJsonObject()});
            }
        }
        return slots;
    }

    private static ZonedDateTime appointmentStart(TeamServer.Session session, int bookingSlotId, JsonObject appointment) {
        return LocalDate.ofEpochDay(bookingSlotId % DAYS).atTime(LocalTime.parse(TeamServer.string(appointment, "time")))
                .atZone(ZoneId.of(session.team.timeZone));
    }

    /** BookingSlotAppointmentInfo: the booking slot's appointments on its day, each with its member, or null for no such slot. */
    private JsonObject slotAppointments(TeamServer.Session session, int bookingSlotId) {
        List<JsonObject[]> slot = bookingSlots(session).get(bookingSlotId);
        if (slot == null) return null;
        DateTimeFormatter wire = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");
        JsonArray appointments = new JsonArray();
        for (JsonObject[] each : slot) {
            JsonObject booking = each[0];
            ZonedDateTime start = appointmentStart(session, bookingSlotId, each[1]);
            JsonObject member = member(session, TeamServer.intParam(booking, "memberId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", TeamServer.intParam(each[1], "id"));
            row.addProperty("bookingId", TeamServer.intParam(booking, "id"));
            row.addProperty("bookingName", TeamServer.string(booking, "name"));
            row.addProperty("bookingSlotId", bookingSlotId);
            row.addProperty("memberId", TeamServer.intParam(booking, "memberId"));
            row.addProperty("memberFirstName", member == null ? null : TeamServer.string(member, "firstName"));
            row.addProperty("memberLastName", member == null ? null : TeamServer.string(member, "lastName"));
            row.addProperty("memberAge", member == null ? 0 : TeamServer.intParam(member, "age"));
            row.addProperty("memberGender", member == null ? "" : TeamServer.string(member, "sexCode"));
            row.addProperty("startTime", wire.format(start));
            row.addProperty("endTime", wire.format(start.plusMinutes(TeamServer.intParam(booking, "duration"))));
            row.addProperty("instructorId", TeamServer.intParam(booking, "instructorId"));
            row.addProperty("paymentPlanId", TeamServer.intParam(booking, "paymentPlanId"));
            row.addProperty("paymentPlanName", "");
            appointments.add(row);
        }
        ZonedDateTime start = appointmentStart(session, bookingSlotId, slot.get(0)[1]);
        JsonObject info = new JsonObject();
        info.addProperty("id", bookingSlotId);
        info.addProperty("bookingId", TeamServer.intParam(slot.get(0)[0], "id"));
        info.addProperty("startTime", wire.format(start));
        info.addProperty("endTime", wire.format(start.plusMinutes(TeamServer.intParam(slot.get(0)[0], "duration"))));
        info.add("appointments", appointments);
        return info;
    }

    /** The taken record's instance (a practice's or a class's, by its schedule id), or null. */
    private JsonObject takenInstance(TeamServer.Session session, int scheduleId) {
        ZoneId zone = ZoneId.of(session.team.timeZone);
        for (String kind : new String[]{"classes", "practices"}) {
            String idKey = kind.equals("classes") ? "classId" : "id";
            for (JsonElement each : series(session, kind)) {
                if (TeamServer.intParam(each.getAsJsonObject(), idKey) != scheduleId / DAYS) continue;
                return instanceOn(each.getAsJsonObject(), idKey, LocalDate.ofEpochDay(scheduleId % DAYS), zone);
            }
        }
        return null;
    }

    /**
     * MemberAttendanceHistory of each member marked in the attendance taken in [fromDate, toDate]
     * (practices only with practiceOnly, classes only with classOnly; practices of the asked roster
     * groups and locations): the share of the member's marks that were there, and the member's classes.
     */
    private TeamServer.Reply membersHistory(TeamServer.Session session, JsonObject params) {
        long from = dateMillis(TeamServer.string(params, "fromDate"));
        long to = params.has("toDate") ? dateMillis(TeamServer.string(params, "toDate")) : Long.MAX_VALUE;
        if (from < 0 || to < from) return TeamServer.refuse(HTTP_BAD_REQUEST, "A date range (fromDate, toDate) is required");
        boolean practiceOnly = params.has("practiceOnly") && params.get("practiceOnly").getAsBoolean();
        boolean classOnly = params.has("classOnly") && params.get("classOnly").getAsBoolean();
        Map<Integer, int[]> tallies = new java.util.LinkedHashMap<>();
        Map<Integer, JsonArray> classIds = new java.util.HashMap<>();
        for (Map.Entry<String, JsonElement> taken : attendances(session).entrySet()) {
            JsonObject instance = takenInstance(session, Integer.parseInt(taken.getKey()));
            if (instance == null) continue;
            boolean isClass = instance.has("classId");
            long start = dateMillis(TeamServer.string(instance, "start"));
            if (start < from || start > to || (isClass ? practiceOnly : classOnly)) continue;
            if (!isClass && (!among(params, "rosterGroupIds", instance.get("roster_group_id")) || !among(params, "locationIds", instance.get("location_id")))) continue;
            for (JsonElement each : taken.getValue().getAsJsonObject().getAsJsonArray("attendances")) {
                int memberId = TeamServer.intParam(each.getAsJsonObject(), "memberId");
                int[] tally = tallies.computeIfAbsent(memberId, id -> new int[2]);
                JsonArray one = new JsonArray();
                one.add(each);
                tally[0] += present(one, isClass);
                tally[1]++;
                classIds.computeIfAbsent(memberId, id -> new JsonArray());
                if (isClass && !classIds.get(memberId).contains(instance.get("classId"))) classIds.get(memberId).add(instance.get("classId"));
            }
        }
        JsonArray history = new JsonArray();
        for (Map.Entry<Integer, int[]> tally : tallies.entrySet()) {
            JsonObject member = new JsonObject();
            member.addProperty("memberId", tally.getKey());
            member.addProperty("attendancePercentage", tally.getValue()[0] * 100f / tally.getValue()[1]);
            member.add("classIds", classIds.get(tally.getKey()));
            history.add(member);
        }
        return TeamServer.json(history);
    }

    /** Whether the value is among the params' ids of that key (any value when none are asked). */
    private static boolean among(JsonObject params, String key, JsonElement value) {
        return !params.has(key) || !params.get(key).isJsonArray() || params.getAsJsonArray(key).size() == 0
                || (value != null && params.getAsJsonArray(key).contains(value));
    }

    /** Whether one of the signed-in account's members is among the series' swimmers or students (a parent's own). */
    private static boolean attends(TeamServer.Session session, JsonObject series, String key) {
        for (JsonElement member : session.account.members) {
            if (series.has(key) && series.getAsJsonArray(key).contains(member.getAsJsonObject().get("id"))) return true;
        }
        return false;
    }

    /** The series' coaches or instructors (account ids of this team), each also put in accounts by id. */
    private JsonArray staff(TeamServer.Session session, JsonObject series, String key, JsonObject accounts) {
        JsonArray ids = new JsonArray();
        if (!series.has(key)) return ids;
        for (JsonElement id : series.getAsJsonArray(key)) {
            for (TeamData.UserEntry user : server.data().users) {
                TeamData.AccountEntry account = server.accountOn(user, session.team);
                if (account == null || account.accountId != id.getAsInt()) continue;
                ids.add(account.accountId);
                JsonObject info = new JsonObject();
                info.addProperty("id", account.accountId);
                info.addProperty("firstName", user.firstName);
                info.addProperty("lastName", user.lastName);
                info.addProperty("fullName", (user.firstName + " " + user.lastName).trim());
                accounts.add(String.valueOf(account.accountId), info);
            }
        }
        return ids;
    }

    /** A class instance as the app's ClassAttendance reads it (slot: the class's slot of the day; weekDay 1 Monday .. 7 Sunday). */
    private JsonObject classJson(TeamServer.Session session, JsonObject instance) {
        JsonObject event = new JsonObject();
        int slotInstanceId = TeamServer.intParam(instance, "scheduleId");
        JsonObject taken = attendances(session).getAsJsonObject(String.valueOf(slotInstanceId));
        event.addProperty("eventType", "cm");
        event.addProperty("id", String.valueOf(slotInstanceId));
        event.addProperty("slotInstanceId", slotInstanceId);
        for (String key : new String[]{"classId", "classTitle", "programId", "programTitle", "locId", "locName", "duration", "totalSlotLimit"}) {
            event.add(key, instance.get(key));
        }
        event.addProperty("slot", 1);
        event.addProperty("weekDay", OffsetDateTime.parse(TeamServer.string(instance, "start"), ISO).getDayOfWeek().getValue());
        event.addProperty("lessonClassShedId", TeamServer.intParam(instance, "classId") * 10);
        event.addProperty("eventStart", TeamServer.string(instance, "start"));
        event.addProperty("eventEnd", TeamServer.string(instance, "end"));
        event.addProperty("totalSlotRegisters", instance.getAsJsonArray("students").size());
        event.addProperty("isTakenAttendance", taken != null);
        event.addProperty("totalAttendances", taken == null ? 0 : present(taken.getAsJsonArray("attendances"), true));
        return event;
    }

    /**
     * The class instance (of "classId") on the day of "takenDate", else of the "slotInstanceId" it was
     * loaded with (a save names it so: class id x DAYS + day), or null.
     */
    private JsonObject classInstance(TeamServer.Session session, JsonObject params) {
        long taken = dateMillis(TeamServer.string(params, "takenDate"));
        int instanceId = TeamServer.intParam(params, "slotInstanceId");
        if (taken < 0 && instanceId <= 0) return null;
        ZoneId zone = ZoneId.of(session.team.timeZone);
        LocalDate day = taken >= 0 ? Instant.ofEpochMilli(taken).atZone(zone).toLocalDate() : LocalDate.ofEpochDay(instanceId % DAYS);
        for (JsonElement each : series(session, "classes")) {
            if (TeamServer.intParam(each.getAsJsonObject(), "classId") != TeamServer.intParam(params, "classId")) continue;
            return instanceOn(each.getAsJsonObject(), "classId", day, zone);
        }
        return null;
    }

    /** SlotInstanceAttendance: the class instance with its students as attendees (their taken states where kept). */
    private JsonObject slotInstance(TeamServer.Session session, JsonObject params) {
        JsonObject instance = classInstance(session, params);
        if (instance == null) return null;
        JsonObject slot = classJson(session, instance);
        int slotInstanceId = TeamServer.intParam(instance, "scheduleId");
        JsonObject taken = attendances(session).getAsJsonObject(String.valueOf(slotInstanceId));
        List<Integer> memberIds = new ArrayList<>();
        for (JsonElement memberId : instance.getAsJsonArray("students")) memberIds.add(memberId.getAsInt());
        if (taken != null) {
            for (JsonElement kept : taken.getAsJsonArray("attendances")) {
                int memberId = TeamServer.intParam(kept.getAsJsonObject(), "memberId");
                if (!memberIds.contains(memberId)) memberIds.add(memberId);
            }
        }
        JsonArray attendees = new JsonArray();
        for (int memberId : memberIds) {
            JsonObject member = member(session, memberId);
            if (member == null) continue;
            JsonObject attendee = new JsonObject();
            attendee.addProperty("id", memberId);
            attendee.addProperty("memberId", memberId);
            attendee.addProperty("accountId", TeamServer.intParam(member, "accountIdByMember"));
            attendee.addProperty("firstName", TeamServer.string(member, "firstName"));
            attendee.addProperty("lastName", TeamServer.string(member, "lastName"));
            attendee.addProperty("classId", TeamServer.intParam(instance, "classId"));
            attendee.addProperty("classTitle", TeamServer.string(instance, "classTitle"));
            attendee.add("slot", slot.get("slot"));
            attendee.add("weekday", slot.get("weekDay"));
            attendee.addProperty("slotInstanceId", slotInstanceId);
            if (taken != null) {
                for (JsonElement kept : taken.getAsJsonArray("attendances")) {
                    JsonObject mark = kept.getAsJsonObject();
                    if (TeamServer.intParam(mark, "memberId") != memberId) continue;
                    attendee.addProperty("state", TeamServer.intParam(mark, "state"));
                    attendee.addProperty("note", TeamServer.string(mark, "note"));
                    attendee.addProperty("isVisitor", mark.has("isVisitor") && mark.get("isVisitor").getAsBoolean());
                    attendee.addProperty("attndId", memberId);
                    for (String key : LAST_MODIFIED) attendee.add(key, mark.get(key));
                }
            }
            JsonArray skills = instance.has("skills") ? instance.getAsJsonArray("skills") : new JsonArray();
            JsonElement passed = passedSkills(session).get(TeamServer.intParam(instance, "classId") + "/" + memberId);
            attendee.add("passedSkills", passed == null ? new JsonArray() : passed);
            attendee.addProperty("totalPassedSkills", passed == null ? 0 : passed.getAsJsonArray().size());
            attendee.addProperty("totalSkills", skills.size());
            attendees.add(attendee);
        }
        slot.add("attendances", attendees);
        slot.add("skills", instance.has("skills") ? instance.get("skills") : new JsonArray());
        slot.addProperty("maxLimit", TeamServer.intParam(instance, "totalSlotLimit"));
        // the day the attendance is (or is to be) taken: the app asks for the instance's available students by it
        slot.addProperty("takenDate", taken == null ? TeamServer.string(instance, "start") : TeamServer.string(taken, "takenDate"));
        return slot;
    }

    /**
     * saveAttendances (PostEntities.AttendanceEntity): keeps each attendee's state and note on the instance,
     * each changed mark with who saved it and when (lastModifiedOn, lastModifiedByAccountId, lastModifiedBy),
     * by which an upload of attendance taken offline finds a change made on the server meanwhile.
     */
    private TeamServer.Reply saveClassAttendance(TeamServer.Session session, JsonObject entity) {
        JsonObject instance = classInstance(session, entity);
        if (instance == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Class not found on that day");
        JsonObject before = attendances(session).getAsJsonObject(String.valueOf(TeamServer.intParam(instance, "scheduleId")));
        JsonObject taken = new JsonObject();
        JsonArray marks = new JsonArray();
        if (entity.has("attendances") && entity.get("attendances").isJsonArray()) {
            for (JsonElement each : entity.getAsJsonArray("attendances")) {
                JsonObject mark = each.getAsJsonObject().deepCopy();
                JsonObject kept = null;
                for (JsonElement old : before == null ? new JsonArray() : before.getAsJsonArray("attendances")) {
                    if (TeamServer.intParam(old.getAsJsonObject(), "memberId") == TeamServer.intParam(mark, "memberId")) kept = old.getAsJsonObject();
                }
                if (kept != null && kept.has("lastModifiedOn") && TeamServer.intParam(kept, "state") == TeamServer.intParam(mark, "state")) {
                    for (String key : LAST_MODIFIED) mark.add(key, kept.get(key));
                } else {
                    savedBy(session, mark);
                }
                marks.add(mark);
            }
        }
        taken.add("attendances", marks);
        taken.addProperty("takenDate", TeamServer.string(entity, "takenDate"));
        attendances(session).add(String.valueOf(TeamServer.intParam(instance, "scheduleId")), taken);
        return TeamServer.json(slotInstance(session, entity));
    }

    /** A class's passed skills by "classId/memberId" (the skills' ids), as assignSkillsForMultiMembers keeps them. */
    private JsonObject passedSkills(TeamServer.Session session) {
        if (!teamData(session).has("passedSkills")) teamData(session).add("passedSkills", new JsonObject());
        return teamData(session).getAsJsonObject("passedSkills");
    }

    /** assignSkillsForMultiMembers ({"memberSkills": [PostEntities.AttendeeSkill]}): keeps each member's passed skills in the class. */
    private TeamServer.Reply assignSkills(TeamServer.Session session, JsonObject params) {
        if (!params.has("memberSkills") || !params.get("memberSkills").isJsonArray()) return TeamServer.refuse(HTTP_BAD_REQUEST, "No member skills sent");
        for (JsonElement each : params.getAsJsonArray("memberSkills")) {
            JsonObject skill = each.getAsJsonObject();
            if (member(session, TeamServer.intParam(skill, "memberId")) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            passedSkills(session).add(TeamServer.intParam(skill, "classId") + "/" + TeamServer.intParam(skill, "memberId"),
                    skill.has("currItemIds") && skill.get("currItemIds").isJsonArray() ? skill.get("currItemIds") : new JsonArray());
        }
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return TeamServer.json(done);
    }

    /** SlotInstanceAvailableStudents: the team's members who are not yet in the class instance. */
    private TeamServer.Reply availableStudents(TeamServer.Session session, JsonObject params) {
        JsonObject slot = slotInstance(session, params);
        if (slot == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Class not found on that day");
        List<Integer> inClass = new ArrayList<>();
        for (JsonElement attendee : slot.getAsJsonArray("attendances")) inClass.add(TeamServer.intParam(attendee.getAsJsonObject(), "memberId"));
        JsonArray students = new JsonArray();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            for (JsonElement each : account.members) {
                JsonObject member = each.getAsJsonObject();
                if (inClass.contains(TeamServer.intParam(member, "id"))) continue;
                JsonObject student = member.deepCopy();
                student.addProperty("memberId", TeamServer.intParam(member, "id"));
                student.addProperty("accountId", account.accountId);
                students.add(student);
            }
        }
        JsonObject available = new JsonObject();
        available.add("students", students);
        available.add("rosterGroups", new JsonArray());
        available.add("classes", new JsonArray());
        return TeamServer.json(available);
    }

    /**
     * The accounts asked ("ids") with whether each still owes on its invoice in the finance area's
     * billing (its charges less its payments), as a practice's attendance flags them.
     */
    private TeamServer.Reply outstandingBalances(TeamServer.Session session, JsonObject params) {
        JsonObject finance = server.data().areas.get("finance");
        JsonObject billing = finance == null || !finance.has(session.team.alias()) ? null
                : finance.getAsJsonObject(session.team.alias()).getAsJsonObject("billing");
        JsonObject invoices = billing == null ? null : billing.getAsJsonObject("invoices");
        JsonArray answer = new JsonArray();
        for (JsonElement id : params.has("ids") ? params.getAsJsonArray("ids") : new JsonArray()) {
            int accountId = id.getAsInt();
            JsonObject invoice = invoices == null ? null : invoices.getAsJsonObject(String.valueOf(accountId));
            double owed = 0;
            if (invoice != null) {
                for (JsonElement item : invoice.getAsJsonArray("items")) owed += item.getAsJsonObject().get("amount").getAsDouble();
                for (JsonElement paid : invoice.getAsJsonArray("payments")) owed -= paid.getAsJsonObject().get("amount").getAsDouble();
            }
            JsonObject balance = new JsonObject();
            balance.addProperty("accountId", accountId);
            for (TeamData.UserEntry user : server.data().users) {
                TeamData.AccountEntry account = server.accountOn(user, session.team);
                if (account != null && account.accountId == accountId) balance.addProperty("accountName", user.firstName + " " + user.lastName);
            }
            balance.addProperty("isOutstandingBalance", owed > 0.005);
            answer.add(balance);
        }
        return TeamServer.json(answer);
    }

    /** The team's swimmers (mainset Swimmer), a page of "amount" (-1: all) from "offset", with the total. */
    private TeamServer.Reply swimmers(TeamServer.Session session, JsonObject params) {
        JsonArray all = new JsonArray();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            for (JsonElement each : account.members) {
                JsonObject member = each.getAsJsonObject();
                JsonObject swimmer = new JsonObject();
                swimmer.addProperty("id", TeamServer.intParam(member, "id"));
                swimmer.addProperty("first_name", TeamServer.string(member, "firstName"));
                swimmer.addProperty("last_name", TeamServer.string(member, "lastName"));
                swimmer.addProperty("account_id", account.accountId);
                swimmer.addProperty("member_status_id", TeamServer.intParam(member, "status"));
                all.add(swimmer);
            }
        }
        int offset = Math.max(0, TeamServer.intParam(params, "offset"));
        int amount = TeamServer.intParam(params, "amount");
        JsonArray items = new JsonArray();
        for (int i = offset; i < all.size() && (amount < 0 || items.size() < amount); i++) items.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("total", all.size());
        return TeamServer.json(page);
    }

    /**
     * The instances of a kind's series ("practices", "classes") that start within [from, to]: each a copy
     * of its series with "scheduleId", "start" and "end" (ISO in the team's zone) added.
     */
    private List<JsonObject> instances(TeamServer.Session session, String kind, String idKey, long from, long to) {
        ZoneId zone = ZoneId.of(session.team.timeZone);
        LocalDate first = Instant.ofEpochMilli(from).atZone(zone).toLocalDate().minusDays(1);
        LocalDate last = Instant.ofEpochMilli(to).atZone(zone).toLocalDate().plusDays(1);
        if (last.isAfter(first.plusDays(400))) last = first.plusDays(400);
        List<JsonObject> found = new ArrayList<>();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (JsonElement each : series(session, kind)) {
                JsonObject instance = instanceOn(each.getAsJsonObject(), idKey, day, zone);
                if (instance == null) continue;
                long start = OffsetDateTime.parse(TeamServer.string(instance, "start"), ISO).toInstant().toEpochMilli();
                if (start >= from && start <= to) found.add(instance);
            }
        }
        return found;
    }

    /** The series' instance on that day, or null where the series does not meet on that weekday. */
    private static JsonObject instanceOn(JsonObject series, String idKey, LocalDate day, ZoneId zone) {
        boolean meets = false;
        for (JsonElement weekday : series.getAsJsonArray("weekdays")) {
            meets |= weekday.getAsInt() == day.getDayOfWeek().getValue();
        }
        if (!meets) return null;
        if (series.has("from") && day.isBefore(LocalDate.parse(TeamServer.string(series, "from")))) return null;
        if (series.has("until") && day.isAfter(LocalDate.parse(TeamServer.string(series, "until")))) return null;
        ZonedDateTime start = day.atTime(LocalTime.parse(TeamServer.string(series, "startTime"))).atZone(zone);
        // Practices count their duration in seconds, classes in minutes.
        long seconds = series.has("classId") ? TeamServer.intParam(series, "duration") * 60L : TeamServer.intParam(series, "duration");
        JsonObject instance = series.deepCopy();
        instance.addProperty("scheduleId", TeamServer.intParam(series, idKey) * DAYS + (int) (day.toEpochDay() % DAYS));
        instance.addProperty("start", start.format(ISO));
        instance.addProperty("end", start.plusSeconds(seconds).format(ISO));
        return instance;
    }

    /**
     * A new practice (saved with no id): a series of its own from its start ("start_date", or the
     * rule's "practice_start_date") in the team's zone, on the rule's days (BYDAY, else the start's
     * day) until the rule's UNTIL, or that one day without a rule. Its first instance is answered.
     * The series save that follows a new practice's instance save (same title and start) finds it.
     */
    JsonObject newPractice(TeamServer.Session session, JsonObject body) {
        String title = TeamServer.string(body, "title");
        String rule = TeamServer.string(body, "rrule");
        long startMillis = dateMillis(TeamServer.string(body, rule != null && body.has("practice_start_date") ? "practice_start_date" : "start_date"));
        if (title == null || title.trim().isEmpty() || startMillis < 0) return null;
        ZoneId zone = ZoneId.of(session.team.timeZone);
        ZonedDateTime start = Instant.ofEpochMilli(startMillis).atZone(zone);
        JsonArray practices = teamData(session).has("practices") ? teamData(session).getAsJsonArray("practices") : new JsonArray();
        teamData(session).add("practices", practices);
        JsonObject series = null;
        int id = 0;
        for (JsonElement each : practices) {
            id = Math.max(id, TeamServer.intParam(each.getAsJsonObject(), "id"));
            if (title.equals(TeamServer.string(each.getAsJsonObject(), "title"))
                    && start.toLocalDate().toString().equals(TeamServer.string(each.getAsJsonObject(), "from"))
                    && start.toLocalTime().withNano(0).toString().equals(TeamServer.string(each.getAsJsonObject(), "startTime"))) {
                series = each.getAsJsonObject();
            }
        }
        if (series == null) {
            series = new JsonObject();
            series.addProperty("id", id + 1);
            series.add("swimmers", new JsonArray());
            JsonArray coaches = new JsonArray();
            coaches.add(session.account.accountId);
            series.add("coaches", coaches);
            practices.add(series);
        }
        JsonArray weekdays = new JsonArray();
        String until = start.toLocalDate().toString();
        if (rule != null) {
            String[] days = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
            for (String part : rule.split(";")) {
                String[] pair = part.split("=", 2);
                if (pair.length == 2 && pair[0].equals("BYDAY")) {
                    for (String day : pair[1].split(",")) weekdays.add(java.util.Arrays.asList(days).indexOf(day.replaceAll("[^A-Z]", "")) + 1);
                }
                if (pair.length == 2 && pair[0].equals("UNTIL")) {
                    until = java.time.LocalDateTime.parse(pair[1].replace("Z", ""), DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))
                            .atZone(ZoneId.of("UTC")).withZoneSameInstant(zone).toLocalDate().toString();
                }
            }
            series.addProperty("rrule", rule);
        }
        if (weekdays.size() == 0) weekdays.add(start.getDayOfWeek().getValue());
        series.addProperty("title", title);
        series.addProperty("short_title", TeamServer.string(body, "short_title"));
        series.add("weekdays", weekdays);
        series.addProperty("startTime", start.toLocalTime().withNano(0).toString());
        series.addProperty("from", start.toLocalDate().toString());
        series.addProperty("until", until);
        int duration = TeamServer.intParam(body, rule != null && body.has("practice_duration") ? "practice_duration" : "duration");
        series.addProperty("duration", duration > 0 ? duration : 3600);
        for (String key : new String[]{"roster_group_id", "location_id", "course_id"}) series.add(key, body.get(key));
        List<JsonObject> first = instances(session, "practices", "id", startMillis - 1000, startMillis + 8 * 86400000L);
        for (JsonObject instance : first) {
            if (TeamServer.intParam(instance, "id") == TeamServer.intParam(series, "id")) return practiceJson(session, instance, false);
        }
        return null;
    }

    /** The practice instances in [from, to] of the series a member swims in (every series for member 0), with their attendees. */
    List<JsonObject> memberPracticeInstances(TeamServer.Session session, int memberId, long from, long to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject instance : instances(session, "practices", "id", from, to)) {
            boolean swims = memberId == 0;
            for (JsonElement id : instance.getAsJsonArray("swimmers")) swims |= id.getAsInt() == memberId;
            if (swims) found.add(practiceJson(session, instance, true));
        }
        return found;
    }

    /** The practice instance of that schedule id, with its attendees, or null. */
    private JsonObject practice(TeamServer.Session session, int scheduleId) {
        ZoneId zone = ZoneId.of(session.team.timeZone);
        for (JsonElement each : series(session, "practices")) {
            JsonObject series = each.getAsJsonObject();
            if (TeamServer.intParam(series, "id") != scheduleId / DAYS) continue;
            JsonObject instance = instanceOn(series, "id", LocalDate.ofEpochDay(scheduleId % DAYS), zone);
            return instance == null ? null : practiceJson(session, instance, true);
        }
        return null;
    }

    /** A practice instance as the app's Practice / PracticeEvent reads it; withAttendees adds its attendees. */
    private JsonObject practiceJson(TeamServer.Session session, JsonObject instance, boolean withAttendees) {
        int scheduleId = TeamServer.intParam(instance, "scheduleId");
        JsonObject taken = attendances(session).getAsJsonObject(String.valueOf(scheduleId));
        JsonObject practice = new JsonObject();
        practice.addProperty("id", TeamServer.intParam(instance, "id"));
        practice.addProperty("practice_id", TeamServer.intParam(instance, "id"));
        practice.addProperty("practice_schedule_id", scheduleId);
        for (String key : new String[]{"title", "short_title", "duration", "roster_group_id", "roster_group_name",
                "location_id", "location_name", "total_distance", "distanceType"}) {
            practice.add(key, instance.get(key));
        }
        practice.addProperty("event_start", TeamServer.string(instance, "start"));
        practice.addProperty("event_end", TeamServer.string(instance, "end"));
        practice.addProperty("start_date", TeamServer.string(instance, "start"));
        practice.addProperty("end_date", TeamServer.string(instance, "end"));
        practice.addProperty("isMainset", true);
        practice.addProperty("editable", true);
        PracticesApi.addPlan(server, session, instance, practice);
        practice.addProperty("isTakenAttendance", taken != null);
        practice.addProperty("notes", taken == null ? null : TeamServer.string(taken, "notes"));
        JsonArray attendees = taken != null ? taken.getAsJsonArray("attendances") : rosterAttendees(session, instance);
        practice.addProperty("total_attendances", taken == null ? 0 : present(attendees, false));
        for (String key : LAST_MODIFIED) {
            if (taken != null && taken.has(key)) practice.add(key, taken.get(key));
        }
        if (withAttendees) {
            practice.add("attendances", attendees.deepCopy());
            practice.add("visitors", taken != null && taken.has("visitors") ? taken.get("visitors").deepCopy() : new JsonArray());
        }
        return practice;
    }

    /** The series' swimmers, as attendees with no state yet. */
    private JsonArray rosterAttendees(TeamServer.Session session, JsonObject instance) {
        JsonArray attendees = new JsonArray();
        for (JsonElement memberId : instance.getAsJsonArray("swimmers")) {
            JsonObject attendee = attendee(session, memberId.getAsInt(), TeamServer.intParam(instance, "scheduleId"));
            if (attendee == null) continue;
            attendee.add("roster_group_id", instance.get("roster_group_id"));
            attendee.add("location_id", instance.get("location_id"));
            // each swims the series' planned workout, in no lane yet
            attendee.addProperty("workout_id", PracticesApi.plannedWorkout(server, session, TeamServer.intParam(instance, "id")));
            attendee.addProperty("lane", 0);
            attendees.add(attendee);
        }
        return attendees;
    }

    /** A team member as a practice instance's attendee (PracticeAttendee), or null for no such member. */
    private JsonObject attendee(TeamServer.Session session, int memberId, int scheduleId) {
        JsonObject member = member(session, memberId);
        if (member == null) return null;
        JsonObject attendee = new JsonObject();
        attendee.addProperty("id", memberId);
        attendee.addProperty("memberId", memberId);
        attendee.addProperty("swimmer_id", memberId);
        attendee.addProperty("first_name", TeamServer.string(member, "firstName"));
        attendee.addProperty("last_name", TeamServer.string(member, "lastName"));
        attendee.addProperty("account_id", TeamServer.intParam(member, "accountIdByMember"));
        attendee.addProperty("practice_schedule_id", scheduleId);
        return attendee;
    }

    /**
     * SwimmerPractice: the practices and classes in [fromDate, toDate] whose taken attendance lists the
     * member, each a tally with the member's mark, newest first as the app sorts them.
     */
    private TeamServer.Reply memberPractices(TeamServer.Session session, int memberId, JsonObject range) {
        long from = dateMillis(TeamServer.string(range, "fromDate"));
        long to = dateMillis(TeamServer.string(range, "toDate"));
        if (from < 0 || to < from) return TeamServer.refuse(HTTP_BAD_REQUEST, "A date range (fromDate, toDate) is required");
        if (member(session, memberId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member " + memberId + " not found on this team");
        JsonArray tallies = new JsonArray();
        int present = 0;
        for (Map.Entry<String, JsonElement> taken : attendances(session).entrySet()) {
            JsonObject practice = practice(session, Integer.parseInt(taken.getKey()));
            if (practice == null) {
                JsonObject tally = classTally(session, memberId, Integer.parseInt(taken.getKey()), taken.getValue().getAsJsonObject(), from, to);
                if (tally != null) tallies.add(tally);
                if (tally != null && TeamServer.intParam(tally, "present") > 0) present++;
                continue;
            }
            long start = dateMillis(TeamServer.string(practice, "event_start"));
            if (start < from || start > to) continue;
            for (JsonElement each : practice.getAsJsonArray("attendances")) {
                JsonObject attendee = each.getAsJsonObject();
                if (TeamServer.intParam(attendee, "memberId") != memberId) continue;
                int state = TeamServer.intParam(attendee, "state");
                boolean in = state == 1 || state >= 4;
                present += in ? 1 : 0;
                JsonObject mark = new JsonObject();
                mark.addProperty("memberId", memberId);
                mark.addProperty("attendance", state == 1 ? "In" : state == 3 ? "Excused" : state >= 4 ? "Part" : "Out");
                mark.addProperty("attendedPercentage", in ? 100 : 0);
                mark.addProperty("memberTallyNote", TeamServer.string(attendee, "note"));
                JsonObject tally = new JsonObject();
                tally.addProperty("id", TeamServer.intParam(practice, "practice_schedule_id"));
                tally.addProperty("practiceId", TeamServer.intParam(practice, "id"));
                tally.addProperty("practiceAttendanceId", TeamServer.intParam(practice, "practice_schedule_id"));
                tally.addProperty("practiceName", TeamServer.string(practice, "title"));
                tally.addProperty("full_date_format", TeamServer.string(practice, "event_start"));
                tally.add("distance", practice.get("total_distance"));
                tally.add("distanceType", practice.get("distanceType"));
                tally.add("groupId", practice.get("roster_group_id"));
                tally.add("locationId", practice.get("location_id"));
                tally.addProperty("isMainSetPractice", true);
                tally.add("note", practice.get("notes"));
                tally.add("members", mark);
                tallies.add(tally);
            }
        }
        JsonObject swimmer = new JsonObject();
        swimmer.addProperty("memberId", memberId);
        swimmer.addProperty("attendancePercentage", tallies.size() == 0 ? 0f : present * 100f / tallies.size());
        swimmer.add("workoutTallies", tallies);
        return TeamServer.json(swimmer);
    }

    /** AttendanceTally of a class instance in [from, to] whose taken attendance marks the member ("classInfo": the class), or null. */
    private JsonObject classTally(TeamServer.Session session, int memberId, int scheduleId, JsonObject taken, long from, long to) {
        JsonObject instance = takenInstance(session, scheduleId);
        if (instance == null || !instance.has("classId")) return null;
        long start = dateMillis(TeamServer.string(instance, "start"));
        if (start < from || start > to) return null;
        for (JsonElement each : taken.getAsJsonArray("attendances")) {
            JsonObject attendee = each.getAsJsonObject();
            if (TeamServer.intParam(attendee, "memberId") != memberId) continue;
            JsonArray one = new JsonArray();
            one.add(attendee);
            int in = present(one, true);
            int state = TeamServer.intParam(attendee, "state");
            JsonObject mark = new JsonObject();
            mark.addProperty("memberId", memberId);
            mark.addProperty("attendance", in > 0 ? "Present" : state == 5 ? "Excused" : "Absent");
            mark.addProperty("attendedPercentage", in * 100);
            mark.addProperty("memberTallyNote", TeamServer.string(attendee, "note"));
            JsonObject classInfo = new JsonObject();
            classInfo.add("classId", instance.get("classId"));
            classInfo.add("title", instance.get("classTitle"));
            classInfo.addProperty("weekday", LocalDate.ofEpochDay(scheduleId % DAYS).getDayOfWeek().getValue());
            classInfo.addProperty("slot", 1);
            classInfo.addProperty("slotOrder", 1);
            classInfo.addProperty("takenDate", TeamServer.string(instance, "start"));
            JsonElement passed = passedSkills(session).get(TeamServer.intParam(instance, "classId") + "/" + memberId);
            classInfo.addProperty("passedSkills", passed == null ? 0 : passed.getAsJsonArray().size());
            classInfo.addProperty("totalSkills", instance.has("skills") ? instance.getAsJsonArray("skills").size() : 0);
            JsonObject tally = new JsonObject();
            tally.addProperty("id", scheduleId);
            tally.addProperty("practiceAttendanceId", scheduleId);
            tally.addProperty("practiceName", TeamServer.string(instance, "classTitle"));
            tally.addProperty("full_date_format", TeamServer.string(instance, "start"));
            tally.add("locationId", instance.get("locId"));
            // a class covers no distance
            tally.addProperty("distance", 0);
            tally.addProperty("distanceType", "Y");
            tally.add("members", mark);
            tally.add("classInfo", classInfo);
            tally.addProperty("present", in);
            return tally;
        }
        return null;
    }

    /** A member of the session's team (with "accountIdByMember"), or null. */
    JsonObject member(TeamServer.Session session, int memberId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            for (JsonElement each : account.members) {
                if (TeamServer.intParam(each.getAsJsonObject(), "id") == memberId) {
                    JsonObject member = each.getAsJsonObject().deepCopy();
                    member.addProperty("accountIdByMember", account.accountId);
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Attendees who were there, by the app's state ids: a practice's (main-set) states are 1 in,
     * 2 out, 3 excused, 4..6 a quarter to three quarters; a class's are 0 out, 1..3 part, 4 in, 5 excused.
     */
    private static int present(JsonArray attendees, boolean classStates) {
        int count = 0;
        for (JsonElement attendee : attendees) {
            int state = TeamServer.intParam(attendee.getAsJsonObject(), "state");
            count += (classStates ? state >= 1 && state <= 4 : state == 1 || state >= 4) ? 1 : 0;
        }
        return count;
    }

    /** saveInstancePractice: keeps the instance's attendees (states, notes, added swimmers) and notes, with who saved them and when. */
    private TeamServer.Reply saveAttendance(TeamServer.Session session, int scheduleId, JsonObject practice) {
        if (practice(session, scheduleId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Practice not found");
        JsonObject taken = new JsonObject();
        JsonArray attendees = new JsonArray();
        if (practice.has("attendances") && practice.get("attendances").isJsonArray()) {
            for (JsonElement attendee : practice.getAsJsonArray("attendances")) {
                JsonObject kept = attendee.getAsJsonObject().deepCopy();
                kept.addProperty("practice_schedule_id", scheduleId);
                attendees.add(kept);
            }
        }
        taken.add("attendances", attendees);
        taken.add("visitors", practice.has("visitors") && practice.get("visitors").isJsonArray()
                ? practice.get("visitors") : new JsonArray());
        taken.addProperty("notes", TeamServer.string(practice, "notes"));
        savedBy(session, taken);
        attendances(session).add(String.valueOf(scheduleId), taken);
        return TeamServer.json(practice(session, scheduleId));
    }

    /** Stamps the record with the signed-in account and the time (LAST_MODIFIED). */
    private static void savedBy(TeamServer.Session session, JsonObject record) {
        record.addProperty("lastModifiedOn", System.currentTimeMillis());
        record.addProperty("lastModifiedByAccountId", session.account.accountId);
        record.addProperty("lastModifiedBy", session.user.firstName + " " + session.user.lastName);
    }

    /**
     * deletePracticeAttendance: the app hands the practice's id, which for the stand-in's practice instances is
     * their series' id; the attendance saved last on that series is removed.
     */
    private TeamServer.Reply deleteAttendance(TeamServer.Session session, int practiceId) {
        String last = null;
        long lastOn = -1;
        for (Map.Entry<String, JsonElement> each : attendances(session).entrySet()) {
            JsonObject taken = each.getValue().getAsJsonObject();
            if (Integer.parseInt(each.getKey()) / DAYS != practiceId || !taken.has("lastModifiedOn")) continue;
            if (taken.get("lastModifiedOn").getAsLong() > lastOn) {
                last = each.getKey();
                lastOn = taken.get("lastModifiedOn").getAsLong();
            }
        }
        if (last == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Practice attendance not found");
        attendances(session).remove(last);
        return new TeamServer.Reply(HTTP_OK, null);
    }

    /** The app's dates: ISO with an offset written +hh:mm or +hhmm (milliseconds optional); -1 if none. */
    static long dateMillis(String value) {
        if (value == null || value.isEmpty()) return -1;
        String iso = value.replaceFirst("([+-]\\d{2})(\\d{2})$", "$1:$2");
        try {
            return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        } catch (RuntimeException ex) {
            return -1;
        }
    }
}
