// Stand-in for the team's server: the studio area (sports teams and swim schools): classes with
// their slots, instructors and enrolled members, bookings with their
// appointments and payment plans, costume sizing, and the teacher store link.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Records of studio.json per team alias: "classes" (each with "slots" and "enrollments"),
 * "bookings", "sizingSettings", "memberSizes" and "teacherStore". Dates are kept as day offsets
 * from today ("startInDays", "endInDays", "inDays") and turned into dates at each call, in the
 * team's time zone, so the data stays in the coming weeks whatever day it is.
 */
public class StudioApi extends Area {
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");

    public StudioApi(TeamServer server) {
        super(server, "studio");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!"POST".equals(method)) return null;
        switch (path) {
            case "api/classAmaService/getAccountClasses":
                return accountClasses(session, TeamServer.parseJson(body));
            case "api/classAmaService/getMemberClassDetail":
                return memberClassDetail(session, TeamServer.parseJson(body));
            case "api/classAdminService/getClassDetailById":
                return classDetail(session, TeamServer.intParam(TeamServer.parseJson(body), "id"));
            case "api/bookingsAMAService/getMemberAppointmentsOfAccount":
                return accountBookings(session, TeamServer.parseJson(body));
            case "api/bookingsAMAService/getMemberBookings": {
                JsonObject params = TeamServer.parseJson(body);
                JsonObject member = memberOnTeam(session, TeamServer.intParam(params, "memberId"));
                if (member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
                return TeamServer.json(memberBookings(session, member, TeamServer.string(params, "status"), TeamServer.intParam(params, "recentMonths")));
            }
            case "api/bookingsService/projectMultiItemsForAppointment":
                return appointmentPaymentPlans(session, TeamServer.intParam(TeamServer.parseJson(body), "appointmentId"));
            case "api/bookingsService/getRequisiteData": {
                JsonObject requisite = new JsonObject();
                requisite.addProperty("isEmailToInstructorEnabled", teamData(session).has("emailToInstructorEnabled")
                        && teamData(session).get("emailToInstructorEnabled").getAsBoolean());
                return TeamServer.json(requisite);
            }
            case "api/discountdanceService/getRequisiteData": {
                // The teacher store's live link (VIEW_LIVE_STORE), where the team has one.
                JsonObject requisite = new JsonObject();
                requisite.addProperty("liveStoreLink", TeamServer.string(teamData(session), "teacherStoreLink"));
                return TeamServer.json(requisite);
            }
            case "api/costumeManagementService/isParentsSizingToolEnabled":
                return TeamServer.json(new JsonPrimitive(teamData(session).has("parentsSizingToolEnabled")
                        && teamData(session).get("parentsSizingToolEnabled").getAsBoolean()));
            case "api/costumeManagementService/getOrInitializeMemberSizingSettings": {
                JsonArray settings = teamData(session).getAsJsonArray("sizingSettings");
                return TeamServer.json(TeamServer.paginated(settings == null ? new JsonArray() : settings));
            }
            case "api/costumeManagementService/getOrInitializeMemberSizing":
                return memberSizing(session, TeamServer.intParam(TeamServer.parseJson(body), "memberId"));
            case "api/costumeManagementService/getMemberSizingStatus":
            case "api/costumeManagementService/isMemberSizingCompleted": {
                TeamServer.Reply sizing = memberSizing(session, TeamServer.intParam(TeamServer.parseJson(body), "memberId"));
                if (sizing.status != HTTP_OK) return sizing;
                int status = TeamServer.intParam(sizings(session).getAsJsonObject(String.valueOf(
                        TeamServer.intParam(TeamServer.parseJson(body), "memberId"))), "status");
                return TeamServer.json(path.endsWith("isMemberSizingCompleted") ? new JsonPrimitive(status == 3) : new JsonPrimitive(status));
            }
            case "api/costumeManagementService/updateMemberSizing":
                return updateSizing(session, TeamServer.parseJson(body).getAsJsonObject("memberSizing"));
            case "api/costumeManagementService/updateMemberSizings": {
                for (JsonElement each : TeamServer.parseJson(body).getAsJsonArray("memberSizings")) {
                    TeamServer.Reply reply = updateSizing(session, each.getAsJsonObject());
                    if (reply.status != HTTP_OK) return reply;
                }
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "api/costumeManagementService/updateMemberSizingStatus": {
                JsonObject params = TeamServer.parseJson(body);
                int memberId = TeamServer.intParam(params, "memberId");
                TeamServer.Reply sizing = memberSizing(session, memberId);
                if (sizing.status != HTTP_OK) return sizing;
                sizings(session).getAsJsonObject(String.valueOf(memberId)).addProperty("status", TeamServer.intParam(params, "status"));
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "api/costumeManagementService/clearMemberSizings": {
                for (JsonElement memberId : TeamServer.parseJson(body).getAsJsonArray("memberIdList")) {
                    if (memberOnTeam(session, memberId.getAsInt()) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
                    sizings(session).remove(memberId.getAsString());
                }
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "api/dataViewService/getSpecification": {
                JsonElement spec = specifications(session).get(TeamServer.string(TeamServer.parseJson(body), "specId"));
                return spec == null ? null : TeamServer.json(spec);
            }
            case "api/dataViewService/getAllSavedViewsBySpecification": {
                if (!specifications(session).has(TeamServer.string(TeamServer.parseJson(body), "savedView"))) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            }
            case "api/dataViewService/list":
            case "api/dataViewService/listAllIds": {
                JsonObject params = TeamServer.parseJson(body);
                JsonArray rows;
                if (SIZING_SPEC.equals(TeamServer.string(params, "specId"))) rows = sizingRows(session);
                else if (SIZING_CLASSES_SPEC.equals(TeamServer.string(params, "specId"))) rows = sizingClassRows(session);
                else if (ACCOUNT_APPOINTMENTS_SPEC.equals(TeamServer.string(params, "specId"))) {
                    JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
                    rows = accountAppointmentRows(session, TeamServer.intParam(filters, "accountId"));
                }
                else return null;
                if (path.endsWith("listAllIds")) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement row : rows) ids.add(TeamServer.intParam(row.getAsJsonObject(), "id"));
                    return TeamServer.json(TeamServer.paginated(ids));
                }
                int start = Math.min(TeamServer.intParam(params, "start"), rows.size());
                int count = TeamServer.intParam(params, "count") <= 0 ? rows.size() : TeamServer.intParam(params, "count");
                JsonArray page = new JsonArray();
                for (int i = start; i < Math.min(rows.size(), start + count); i++) page.add(rows.get(i));
                JsonObject answer = TeamServer.paginated(page);
                answer.addProperty("count", rows.size());
                return TeamServer.json(answer);
            }
            default:
                return null;
        }
    }

    /** This area's data-view specifications (the sizing tool's), by id. */
    private JsonObject specifications(TeamServer.Session session) {
        JsonObject specs = teamData(session).getAsJsonObject("specifications");
        return specs == null ? new JsonObject() : specs;
    }

    // ---- costume sizing

    private static final String SIZING_SPEC = "costume-member-sizing";

    private static final String SIZING_CLASSES_SPEC = "costume-member-sizing-classes";

    /** The sizing tool's class rows: each class of the team with its program colour and enrolled member count, by title. */
    private JsonArray sizingClassRows(TeamServer.Session session) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement each : classes(session)) {
            JsonObject clazz = each.getAsJsonObject();
            java.util.Set<Integer> members = new java.util.HashSet<>();
            for (JsonElement enrollment : clazz.getAsJsonArray("enrollments")) members.add(TeamServer.intParam(enrollment.getAsJsonObject(), "memberId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", TeamServer.intParam(clazz, "id"));
            row.addProperty("title", TeamServer.string(clazz, "title"));
            row.addProperty("clzname", TeamServer.string(clazz, "title"));
            row.addProperty("progName", TeamServer.string(clazz, "programName"));
            row.addProperty("prog_title_bkgcolor", TeamServer.string(clazz, "programColor"));
            row.addProperty("memberCount", members.size());
            rows.add(row);
        }
        rows.sort(java.util.Comparator.comparing(row -> TeamServer.string(row, "title")));
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    /** The sizing tool's rows: every member of the team with the sizing status, by name. */
    private JsonArray sizingRows(TeamServer.Session session) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            for (JsonElement each : account.members) {
                JsonObject member = each.getAsJsonObject();
                int memberId = TeamServer.intParam(member, "id");
                JsonObject sizing = sizings(session).getAsJsonObject(String.valueOf(memberId));
                JsonObject row = new JsonObject();
                row.addProperty("id", memberId);
                row.addProperty("memberId", memberId);
                row.addProperty("firstName", TeamServer.string(member, "firstName"));
                row.addProperty("lastName", TeamServer.string(member, "lastName"));
                row.addProperty("fullname", TeamServer.string(member, "firstName") + " " + TeamServer.string(member, "lastName"));
                row.addProperty("status", sizing == null ? 0 : TeamServer.intParam(sizing, "status"));
                if (sizing != null) row.addProperty("memberSizingId", memberId);
                rows.add(row);
            }
        }
        rows.sort(java.util.Comparator.comparing(row -> TeamServer.string(row, "fullname")));
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    /** The members' sizes by member id: the measurements (keys as the settings' names map them), "note" and "status". */
    private JsonObject sizings(TeamServer.Session session) {
        JsonObject data = teamData(session);
        if (!data.has("memberSizes")) data.add("memberSizes", new JsonObject());
        return data.getAsJsonObject("memberSizes");
    }

    /** The member's sizing, made empty (not sized) on first ask. */
    private TeamServer.Reply memberSizing(TeamServer.Session session, int memberId) {
        if (memberOnTeam(session, memberId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member " + memberId + " not found on this team");
        JsonObject sizings = sizings(session);
        String key = String.valueOf(memberId);
        if (!sizings.has(key)) {
            JsonObject sizing = new JsonObject();
            sizing.addProperty("status", 0);
            sizings.add(key, sizing);
        }
        JsonObject answer = sizings.getAsJsonObject(key).deepCopy();
        answer.remove("status");
        answer.addProperty("id", memberId);
        answer.addProperty("memberId", memberId);
        return TeamServer.json(answer);
    }

    /**
     * Keeps the sent measurements of the member's sizing; the status follows: completed where
     * every required measurement has a value, else not completed.
     */
    private TeamServer.Reply updateSizing(TeamServer.Session session, JsonObject sent) {
        if (sent == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No member sizing sent");
        int memberId = TeamServer.intParam(sent, "memberId");
        TeamServer.Reply existing = memberSizing(session, memberId);
        if (existing.status != HTTP_OK) return existing;
        JsonObject sizing = sizings(session).getAsJsonObject(String.valueOf(memberId));
        for (String key : sent.keySet()) {
            if (!key.equals("id") && !key.equals("memberId") && !key.equals("status")) sizing.add(key, sent.get(key));
        }
        boolean complete = true;
        JsonArray settings = teamData(session).getAsJsonArray("sizingSettings");
        for (JsonElement each : settings == null ? new JsonArray() : settings) {
            JsonObject setting = each.getAsJsonObject();
            if (!setting.get("requiredToCompleteSizing").getAsBoolean()) continue;
            JsonElement value = sizing.get(mappingKey(TeamServer.string(setting, "name")));
            complete &= value != null && !value.isJsonNull() && !value.getAsString().isEmpty();
        }
        if (TeamServer.intParam(sizing, "status") != 2) sizing.addProperty("status", complete ? 3 : 1);
        return new TeamServer.Reply(HTTP_OK, null);
    }

    /** A setting's name as the sizing's key: "WAIST_TO_HIP" is "waistToHip". */
    private static String mappingKey(String name) {
        String[] parts = name.toLowerCase(Locale.US).split("_");
        StringBuilder key = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) key.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return key.toString();
    }

    // ---- bookings

    /** The bookings of each member of the account, keyed by member id (UPCOMING or PAST, as getMemberBookings). */
    private TeamServer.Reply accountBookings(TeamServer.Session session, JsonObject params) {
        int accountId = TeamServer.intParam(params, "accountId");
        TeamData.AccountEntry account = accountById(session, accountId);
        if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        if (account != session.account && "NotAnAdmin".equals(session.account.role)) {
            return TeamServer.refuse(HTTP_FORBIDDEN, "Permission denied");
        }
        JsonObject answer = new JsonObject();
        for (JsonElement member : account.members) {
            JsonArray bookings = memberBookings(session, member.getAsJsonObject(), TeamServer.string(params, "status"),
                    TeamServer.intParam(params, "recentMonths"));
            if (bookings.size() > 0) answer.add(TeamServer.string(member.getAsJsonObject(), "id"), bookings);
        }
        return TeamServer.json(answer);
    }

    /**
     * The member's bookings with their appointments: UPCOMING those from today on, PAST those
     * before today and within the last recentMonths months (0: any time); a booking with no such
     * appointment is left out.
     */
    private JsonArray memberBookings(TeamServer.Session session, JsonObject member, String status, int recentMonths) {
        int memberId = TeamServer.intParam(member, "id");
        boolean upcoming = !"PAST".equals(status);
        LocalDate today = today(session);
        JsonArray answer = new JsonArray();
        JsonArray stored = teamData(session).getAsJsonArray("bookings");
        if (stored == null) return answer;
        for (JsonElement each : stored) {
            JsonObject booking = each.getAsJsonObject();
            if (TeamServer.intParam(booking, "memberId") != memberId) continue;
            JsonArray appointments = new JsonArray();
            LocalDate first = null;
            LocalDate last = null;
            for (JsonElement element : booking.getAsJsonArray("appointments")) {
                JsonObject appointment = element.getAsJsonObject();
                LocalDate date = day(session, appointment, "inDays");
                if (upcoming == date.isBefore(today)) continue;
                if (!upcoming && recentMonths > 0 && date.isBefore(today.minusMonths(recentMonths))) continue;
                LocalTime time = LocalTime.parse(TeamServer.string(appointment, "time"));
                JsonObject row = new JsonObject();
                row.addProperty("id", TeamServer.intParam(appointment, "id"));
                row.addProperty("status", TeamServer.string(appointment, "status"));
                row.addProperty("bookingId", TeamServer.intParam(booking, "id"));
                row.addProperty("bookingSlotId", TeamServer.intParam(appointment, "slotId"));
                row.addProperty("memberId", memberId);
                row.addProperty("startTime", wire(session, date, time));
                appointments.add(row);
                if (first == null || date.isBefore(first)) first = date;
                if (last == null || date.isAfter(last)) last = date;
            }
            if (appointments.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", TeamServer.intParam(booking, "id"));
            row.addProperty("name", TeamServer.string(booking, "name"));
            row.addProperty("progId", TeamServer.intParam(booking, "programId"));
            row.addProperty("programName", TeamServer.string(booking, "programName"));
            row.addProperty("programBgColor", TeamServer.string(booking, "programColor"));
            row.addProperty("subProgramName", TeamServer.string(booking, "subProgramName"));
            row.addProperty("locationName", TeamServer.string(booking, "locationName"));
            row.addProperty("locationId", TeamServer.intParam(booking, "locationId"));
            row.addProperty("duration", TeamServer.intParam(booking, "duration"));
            row.addProperty("startDate", wire(session, first, LocalTime.MIDNIGHT));
            row.addProperty("endDate", wire(session, last, LocalTime.MIDNIGHT));
            int instructorId = TeamServer.intParam(booking, "instructorId");
            TeamData.UserEntry instructor = userOfAccount(session, instructorId);
            row.addProperty("instructorId", instructorId);
            row.addProperty("instructorName", instructor == null ? null : instructor.firstName + " " + instructor.lastName);
            row.addProperty("memberFirstName", TeamServer.string(member, "firstName"));
            row.addProperty("memberLastName", TeamServer.string(member, "lastName"));
            row.addProperty("memberId", memberId);
            row.addProperty("teamId", session.team.teamId());
            row.add("appointments", appointments);
            answer.add(row);
        }
        return answer;
    }

    private static final String ACCOUNT_APPOINTMENTS_SPEC = "bookings-account-appointments";

    /** The appointments of the account's members' bookings (the account detail's Bookings tab), newest first. */
    private JsonArray accountAppointmentRows(TeamServer.Session session, int accountId) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        TeamData.AccountEntry account = accountById(session, accountId);
        JsonArray stored = teamData(session).getAsJsonArray("bookings");
        for (JsonElement each : account == null || stored == null ? new JsonArray() : account.members) {
            JsonObject member = each.getAsJsonObject();
            for (JsonElement element : stored) {
                JsonObject booking = element.getAsJsonObject();
                if (TeamServer.intParam(booking, "memberId") != TeamServer.intParam(member, "id")) continue;
                JsonObject plan = MembersApi.paymentPlan(booking, TeamServer.intParam(booking, "paymentPlanId"));
                for (JsonElement appointmentElement : booking.getAsJsonArray("appointments")) {
                    JsonObject appointment = appointmentElement.getAsJsonObject();
                    String status = TeamServer.string(appointment, "status");
                    JsonObject row = new JsonObject();
                    row.addProperty("id", TeamServer.intParam(appointment, "id"));
                    row.addProperty("bookingId", TeamServer.intParam(booking, "id"));
                    row.addProperty("bookingName", TeamServer.string(booking, "name"));
                    row.addProperty("bookingSlotId", TeamServer.intParam(appointment, "slotId"));
                    row.addProperty("accountId", accountId);
                    row.addProperty("memberId", TeamServer.intParam(member, "id"));
                    row.addProperty("memberFirstName", TeamServer.string(member, "firstName"));
                    row.addProperty("memberLastName", TeamServer.string(member, "lastName"));
                    row.addProperty("memberName", TeamServer.string(member, "firstName") + " " + TeamServer.string(member, "lastName"));
                    row.addProperty("age", TeamServer.intParam(member, "age"));
                    row.addProperty("memberDoB", wire(session, today(session).minusYears(TeamServer.intParam(member, "age")), LocalTime.MIDNIGHT));
                    int instructorId = TeamServer.intParam(booking, "instructorId");
                    TeamData.UserEntry instructor = userOfAccount(session, instructorId);
                    row.addProperty("instructorId", instructorId);
                    row.addProperty("instructorName", instructor == null ? "" : instructor.firstName + " " + instructor.lastName);
                    row.addProperty("startTime", wire(session, day(session, appointment, "inDays"), LocalTime.parse(TeamServer.string(appointment, "time"))));
                    row.addProperty("bookedAt", wire(session, day(session, booking, "bookedInDays"), LocalTime.NOON));
                    row.addProperty("bookingEndDate", wire(session, day(session, appointment, "inDays"), LocalTime.MIDNIGHT));
                    row.addProperty("canceled", "CANCELED".equals(status));
                    row.addProperty("displayStatus", status.charAt(0) + status.substring(1).toLowerCase(Locale.US));
                    row.addProperty("progId", TeamServer.intParam(booking, "programId"));
                    row.addProperty("paymentPlanId", TeamServer.intParam(booking, "paymentPlanId"));
                    row.addProperty("paymentType", plan == null ? null : TeamServer.string(plan, "name"));
                    rows.add(row);
                }
            }
        }
        rows.sort(java.util.Comparator.comparing((JsonObject row) -> TeamServer.string(row, "startTime")).reversed());
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    /**
     * The payment plans of the appointment's booking, each projected into its charges: a plan's "perAppointment"
     * amount is charged on each appointment's day, its "atBooking" amount on the day of booking; each day is a slot.
     */
    private TeamServer.Reply appointmentPaymentPlans(TeamServer.Session session, int appointmentId) {
        JsonObject booking = null;
        for (JsonElement each : teamData(session).has("bookings") ? teamData(session).getAsJsonArray("bookings") : new JsonArray()) {
            for (JsonElement appointment : each.getAsJsonObject().getAsJsonArray("appointments")) {
                if (TeamServer.intParam(appointment.getAsJsonObject(), "id") == appointmentId) booking = each.getAsJsonObject();
            }
        }
        if (booking == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Appointment " + appointmentId + " not found on this team");
        JsonArray items = new JsonArray();
        for (JsonElement each : booking.has("paymentPlans") ? booking.getAsJsonArray("paymentPlans") : new JsonArray()) {
            JsonObject plan = each.getAsJsonObject();
            JsonArray slots = new JsonArray();
            double total = 0;
            if (plan.has("atBooking")) {
                total += plan.get("atBooking").getAsDouble();
                slots.add(projectionSlot(session, "REGISTRATION", day(session, booking, "bookedInDays"), plan, "atBooking"));
            }
            if (plan.has("perAppointment")) {
                for (JsonElement appointment : booking.getAsJsonArray("appointments")) {
                    total += plan.get("perAppointment").getAsDouble();
                    slots.add(projectionSlot(session, "APPOINTMENT", day(session, appointment.getAsJsonObject(), "inDays"), plan, "perAppointment"));
                }
            }
            JsonObject planItem = new JsonObject();
            planItem.addProperty("id", TeamServer.intParam(plan, "id"));
            planItem.addProperty("paymentPlanId", TeamServer.intParam(plan, "id"));
            planItem.addProperty("name", TeamServer.string(plan, "name"));
            planItem.addProperty("key", "plan-" + TeamServer.intParam(plan, "id"));
            planItem.addProperty("totalAmount", total);
            JsonObject item = new JsonObject();
            item.add("paymentPlanItem", planItem);
            item.add("projectionSlots", slots);
            items.add(item);
        }
        return TeamServer.json(items);
    }

    private JsonObject projectionSlot(TeamServer.Session session, String type, LocalDate date, JsonObject plan, String amountKey) {
        JsonObject charge = new JsonObject();
        charge.addProperty("key", "plan-" + TeamServer.intParam(plan, "id") + "-" + date);
        charge.addProperty("date", wire(session, date, LocalTime.MIDNIGHT));
        charge.addProperty("dueDate", wire(session, date, LocalTime.MIDNIGHT));
        charge.addProperty("amount", plan.get(amountKey).getAsDouble());
        charge.addProperty("chargeTimeType", type);
        JsonObject slot = new JsonObject();
        slot.addProperty("slotTimeType", type);
        slot.addProperty("startDate", wire(session, date, LocalTime.MIDNIGHT));
        slot.addProperty("title", date.format(DateTimeFormatter.ofPattern("MMM d", Locale.US)));
        JsonArray charges = new JsonArray();
        charges.add(charge);
        slot.add("charges", charges);
        return slot;
    }

    // ---- classes

    private JsonArray classes(TeamServer.Session session) {
        JsonObject data = teamData(session);
        if (!data.has("classes")) data.add("classes", new JsonArray());
        return data.getAsJsonArray("classes");
    }

    private JsonObject findClass(TeamServer.Session session, int classId) {
        for (JsonElement each : classes(session)) {
            if (TeamServer.intParam(each.getAsJsonObject(), "id") == classId) return each.getAsJsonObject();
        }
        return null;
    }

    private ZoneId zone(TeamServer.Session session) {
        return ZoneId.of(session.team.timeZone);
    }

    private LocalDate today(TeamServer.Session session) {
        return LocalDate.now(zone(session));
    }

    private LocalDate day(TeamServer.Session session, JsonObject record, String key) {
        return today(session).plusDays(TeamServer.intParam(record, key));
    }

    private String wire(TeamServer.Session session, LocalDate date, LocalTime time) {
        return ZonedDateTime.of(date, time, zone(session)).format(WIRE_DATE);
    }

    /** The names of the team's accounts with these ids (instructors), in their order. */
    private JsonArray accountNames(TeamServer.Session session, JsonArray accountIds) {
        JsonArray names = new JsonArray();
        for (JsonElement id : accountIds) {
            TeamData.UserEntry user = userOfAccount(session, id.getAsInt());
            if (user != null) names.add(user.firstName + " " + user.lastName);
        }
        return names;
    }

    private TeamData.UserEntry userOfAccount(TeamServer.Session session, int accountId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account != null && account.accountId == accountId) return user;
        }
        return null;
    }

    private TeamData.AccountEntry accountById(TeamServer.Session session, int accountId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account != null && account.accountId == accountId) return account;
        }
        return null;
    }

    private JsonObject slotOf(JsonObject lessonClass, int slotId) {
        for (JsonElement slot : lessonClass.getAsJsonArray("slots")) {
            if (TeamServer.intParam(slot.getAsJsonObject(), "id") == slotId) return slot.getAsJsonObject();
        }
        return null;
    }

    /** "MON 4:00 PM", as the app lists a slot's weekday and time. */
    private static String slotText(JsonObject slot) {
        LocalTime time = LocalTime.parse(TeamServer.string(slot, "startTime"));
        String weekDay = DayOfWeek.of(TeamServer.intParam(slot, "weekDay")).getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase(Locale.US);
        return weekDay + " " + time.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
    }

    /**
     * The account's members' classes: classStatus 1 the classes not ended yet, 0 those that ended
     * within the last recentMonths months (0: any time); keyed by member id.
     */
    private TeamServer.Reply accountClasses(TeamServer.Session session, JsonObject params) {
        int accountId = TeamServer.intParam(params, "accountId");
        TeamData.AccountEntry account = accountById(session, accountId);
        if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        if (account != session.account && "NotAnAdmin".equals(session.account.role)) {
            return TeamServer.refuse(HTTP_FORBIDDEN, "Permission denied");
        }
        boolean active = TeamServer.intParam(params, "classStatus") == 1;
        int recentMonths = TeamServer.intParam(params, "recentMonths");
        LocalDate today = today(session);
        JsonObject answer = new JsonObject();
        for (JsonElement member : account.members) {
            int memberId = TeamServer.intParam(member.getAsJsonObject(), "id");
            JsonArray memberClasses = new JsonArray();
            for (JsonElement each : classes(session)) {
                JsonObject lessonClass = each.getAsJsonObject();
                LocalDate end = day(session, lessonClass, "endInDays");
                boolean ended = end.isBefore(today);
                if (active == ended) continue;
                if (!active && recentMonths > 0 && end.isBefore(today.minusMonths(recentMonths))) continue;
                for (JsonElement enrollment : lessonClass.getAsJsonArray("enrollments")) {
                    if (TeamServer.intParam(enrollment.getAsJsonObject(), "memberId") != memberId) continue;
                    memberClasses.add(memberClass(session, lessonClass, enrollment.getAsJsonObject(), member.getAsJsonObject()));
                }
            }
            answer.add(String.valueOf(memberId), memberClasses);
        }
        return TeamServer.json(answer);
    }

    private JsonObject memberClass(TeamServer.Session session, JsonObject lessonClass, JsonObject enrollment, JsonObject member) {
        JsonObject slot = slotOf(lessonClass, TeamServer.intParam(enrollment, "slotId"));
        JsonObject row = new JsonObject();
        row.addProperty("classId", TeamServer.intParam(lessonClass, "id"));
        row.addProperty("slotId", TeamServer.intParam(slot, "id"));
        row.addProperty("memberId", TeamServer.intParam(member, "id"));
        row.addProperty("title", TeamServer.string(lessonClass, "title"));
        row.addProperty("slotName", TeamServer.string(slot, "name"));
        row.addProperty("classLength", TeamServer.intParam(lessonClass, "classLength"));
        row.addProperty("programName", TeamServer.string(lessonClass, "programName"));
        row.addProperty("subProgramName", TeamServer.string(lessonClass, "subProgramName"));
        row.addProperty("programColorName", TeamServer.string(lessonClass, "programColor"));
        row.addProperty("locationName", TeamServer.string(lessonClass, "locationName"));
        row.add("instructorIds", lessonClass.getAsJsonArray("instructorIds"));
        row.add("instructorNames", accountNames(session, lessonClass.getAsJsonArray("instructorIds")));
        row.add("skills", skills(enrollment));
        row.addProperty("attendance", TeamServer.intParam(enrollment, "attendance"));
        row.addProperty("totalAttendance", TeamServer.intParam(enrollment, "totalAttendance"));
        JsonArray regSlot = new JsonArray();
        regSlot.add(slotText(slot));
        row.add("regSlot", regSlot);
        row.addProperty("fullNameInDetail", TeamServer.string(member, "firstName") + " " + TeamServer.string(member, "lastName"));
        row.addProperty("startDate", wire(session, day(session, lessonClass, "startInDays"), LocalTime.MIDNIGHT));
        row.addProperty("endDate", wire(session, day(session, lessonClass, "endInDays"), LocalTime.MIDNIGHT));
        return row;
    }

    private static JsonArray skills(JsonObject enrollment) {
        JsonArray skills = new JsonArray();
        if (!enrollment.has("skills")) return skills;
        for (JsonElement each : enrollment.getAsJsonArray("skills")) {
            JsonObject stored = each.getAsJsonObject();
            JsonObject skill = new JsonObject();
            skill.addProperty("id", TeamServer.intParam(stored, "id"));
            skill.addProperty("skillId", TeamServer.intParam(stored, "id"));
            skill.addProperty("skillName", TeamServer.string(stored, "name"));
            skill.addProperty("passed", stored.has("passed") && stored.get("passed").getAsBoolean());
            skills.add(skill);
        }
        return skills;
    }

    private TeamServer.Reply classDetail(TeamServer.Session session, int classId) {
        JsonObject lessonClass = findClass(session, classId);
        if (lessonClass == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Class " + classId + " not found");
        return TeamServer.json(scheduledClass(session, lessonClass));
    }

    /** The class as ScheduledClass reads it. */
    private JsonObject scheduledClass(TeamServer.Session session, JsonObject lessonClass) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", TeamServer.intParam(lessonClass, "id"));
        detail.addProperty("title", TeamServer.string(lessonClass, "title"));
        detail.addProperty("dateStart", wire(session, day(session, lessonClass, "startInDays"), LocalTime.MIDNIGHT));
        detail.addProperty("dateEnd", wire(session, day(session, lessonClass, "endInDays"), LocalTime.MIDNIGHT));
        detail.addProperty("duration", TeamServer.intParam(lessonClass, "classLength"));
        detail.addProperty("progId", TeamServer.intParam(lessonClass, "programId"));
        detail.addProperty("progName", TeamServer.string(lessonClass, "programName"));
        detail.addProperty("progTitle", TeamServer.string(lessonClass, "programName"));
        detail.addProperty("progTitleBkgColor", TeamServer.string(lessonClass, "programColor"));
        detail.addProperty("subProgName", TeamServer.string(lessonClass, "subProgramName"));
        detail.addProperty("lessonLocId", TeamServer.intParam(lessonClass, "locationId"));
        detail.addProperty("lessonLocName", TeamServer.string(lessonClass, "locationName"));
        detail.addProperty("timezoneId", session.team.timeZone);
        detail.addProperty("totalRegisters", lessonClass.getAsJsonArray("enrollments").size());
        detail.add("instructorNames", accountNames(session, lessonClass.getAsJsonArray("instructorIds")));
        // the class's payment plans (the members area projects and assigns them)
        if (lessonClass.has("paymentPlans")) detail.add("paymentPlans", lessonClass.get("paymentPlans"));
        return detail;
    }

    /** One member's registration in a class slot, with the skills the member has passed. */
    private TeamServer.Reply memberClassDetail(TeamServer.Session session, JsonObject params) {
        int classId = TeamServer.intParam(params, "classId");
        int memberId = TeamServer.intParam(params, "memberId");
        int slotId = TeamServer.intParam(params, "slot");
        JsonObject lessonClass = findClass(session, classId);
        if (lessonClass == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Class " + classId + " not found");
        for (JsonElement each : lessonClass.getAsJsonArray("enrollments")) {
            JsonObject enrollment = each.getAsJsonObject();
            if (TeamServer.intParam(enrollment, "memberId") != memberId || TeamServer.intParam(enrollment, "slotId") != slotId) continue;
            JsonObject member = memberOnTeam(session, memberId);
            JsonObject detail = new JsonObject();
            detail.addProperty("memberId", memberId);
            if (member != null) {
                detail.addProperty("firstName", TeamServer.string(member, "firstName"));
                detail.addProperty("lastName", TeamServer.string(member, "lastName"));
                detail.addProperty("fullName", TeamServer.string(member, "firstName") + " " + TeamServer.string(member, "lastName"));
            }
            detail.add("classDetail", scheduledClass(session, lessonClass));
            detail.add("skills", skills(enrollment));
            detail.add("instructorIds", lessonClass.getAsJsonArray("instructorIds"));
            detail.add("instructorNames", accountNames(session, lessonClass.getAsJsonArray("instructorIds")));
            return TeamServer.json(detail);
        }
        return TeamServer.refuse(HTTP_BAD_REQUEST, "The member is not registered in this class slot");
    }

    private JsonObject memberOnTeam(TeamServer.Session session, int memberId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            for (JsonElement member : account.members) {
                if (TeamServer.intParam(member.getAsJsonObject(), "id") == memberId) return member.getAsJsonObject();
            }
        }
        return null;
    }
}
