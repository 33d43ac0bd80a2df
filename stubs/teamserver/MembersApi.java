// Stand-in for the team's server: the members area (accounts and their members, the accounts and
// members data views, staff, the members' agreements and their signing, the accounts' class registrations and
// payment plans, the members' USA Swimming member IDs and multiple edit, the accounts' multiple edit and deletion).
// Its records: members.json beside teams.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The team's accounts are the accounts of teams.json's users on the team (sign-in accounts) and the
 * team's "accounts" of members.json (accounts without a sign-in), each with its members. The first
 * call of a session's team joins them into one list in this area's records, which saves change from
 * then on. members.json: {"specifications": {specId: DataTableViewSpecification} (the data views this
 * area lists), alias: {"accounts": [account], "accountMembers": {accountId: [Member]} (more members of
 * teams.json's accounts), "staff": [Staff], "ymcaCoaches": {coachId: YMCACoach}, "agreements": [{id, key, title,
 * description}] (the team's agreements; teams.json's requiredAgreements names the required ones), "signedAgreements":
 * {memberId: [{key, signedDate, signedByAccountId}]}, "annualRegPaid": {accountOrMemberId: date}, "classRegistrations":
 * [{id, classId, memberId, slot, paymentPlanId, registeredInDays}] (the class and its paymentPlans: studio.json)}};
 * an account: {id, firstName, lastName, email, phoneHome, address, city, state, zip, accountStatusId, members: [Member]};
 * a member may carry its USA Swimming registration under MemberDetail's names (swimmer_identity, season, reg_status, ...).
 */
public class MembersApi extends Area {
    static final String AGREEMENTS_SPEC = "member-signed-agreement";
    static final String CLASSES_SPEC = "clpayplan-account-members";
    static final List<String> SPECS = Arrays.asList("ama-accounts", "ama-members", AGREEMENTS_SPEC, CLASSES_SPEC);
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");
    static final String DASHBOARD = "api/userDashboardService/loadAllDashboardData";
    static final String REGISTRATION_LINK = "api/usasOMRService/getRegistrationLink";
    static final String USAS_MULTIPLE_EDIT = "rest/ondeck/member/usas/multiple/edit";

    MembersApi(TeamServer server) {
        super(server, "members");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!path.startsWith("api/amaService/") && !path.startsWith("api/dataViewService/")
                && !path.startsWith("rest/coaches/") && !path.startsWith("api/waiverService/") && !path.equals(DASHBOARD)
                && !path.startsWith("api/classAdminService/") && !path.startsWith("rest/members/")
                && !path.equals(REGISTRATION_LINK) && !path.equals(USAS_MULTIPLE_EDIT) && !path.equals("rest/accounts/delete")) {
            return null;
        }
        if ("GET".equals(method) && path.split("\\?")[0].matches("rest/members/\\d+")) {
            // a member's detail with its USA Swimming registration (ISwimmerService.getSwimmerById)
            int memberId = Integer.parseInt(path.split("\\?")[0].substring("rest/members/".length()));
            for (JsonElement each : accounts(session)) {
                JsonObject member = member(each.getAsJsonObject(), memberId);
                if (member != null) return TeamServer.json(memberDetail(each.getAsJsonObject(), member));
            }
            return TeamServer.refuse(HTTP_NOT_FOUND, "Member not found on this team");
        }
        if ("GET".equals(method) && path.startsWith("rest/coaches/") && !path.equals("rest/coaches/contactStaffs")) {
            // A coach's YMCA certification record (the deck pass), kept by coach id.
            JsonObject coaches = object(teamData(session), "ymcaCoaches");
            String coachId = path.substring("rest/coaches/".length()).split("\\?")[0];
            return coaches.has(coachId) ? TeamServer.json(coaches.get(coachId)) : TeamServer.refuse(HTTP_NOT_FOUND, "No such coach");
        }
        JsonObject params = TeamServer.parseJson(body);
        switch (path) {
            case "rest/coaches/contactStaffs":
                return TeamServer.json(array(teamData(session), "staff"));
            case "api/dataViewService/getSpecification": {
                String specId = TeamServer.string(params, "specId");
                if (!SPECS.contains(specId)) return null;
                return TeamServer.json(specifications().get(specId));
            }
            case "api/dataViewService/getAllSavedViewsBySpecification":
                // No saved views: the screen shows its default view.
                if (!SPECS.contains(TeamServer.string(params, "savedView"))) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            case "api/dataViewService/list": {
                String specId = TeamServer.string(params, "specId");
                if (!SPECS.contains(specId)) return null;
                if (AGREEMENTS_SPEC.equals(specId)) return agreementList(session, params);
                if (CLASSES_SPEC.equals(specId)) return classRegistrationList(session, params);
                JsonArray rows = "ama-members".equals(specId) ? memberRows(session) : accountRows(session);
                JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
                return TeamServer.json(page(sorted(listed(searched(rows, TeamServer.string(filters, "searchTerm")), specifications().getAsJsonObject(specId), filters), params), params));
            }
            case "api/amaService/getSimpleListAllAccountsOfMyTeam":
                return TeamServer.json(TeamServer.paginated(accountRows(session)));
            case "api/amaService/getSimpleListAllMembersOfMyTeam":
                return TeamServer.json(TeamServer.paginated(memberRows(session)));
            case "api/amaService/getAccountById": {
                JsonObject account = account(session, TeamServer.intParam(params, "id"));
                if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
                return TeamServer.json(accountDetail(account));
            }
            case "api/amaService/getMembersByAccountId": {
                JsonObject account = account(session, TeamServer.intParam(params, "accountId"));
                if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
                JsonArray members = new JsonArray();
                for (JsonElement member : account.getAsJsonArray("members")) {
                    members.add(memberDetail(account, member.getAsJsonObject()));
                }
                return TeamServer.json(members);
            }
            case "api/amaService/getMemberById": {
                int memberId = TeamServer.intParam(params, "memberId");
                for (JsonElement each : accounts(session)) {
                    JsonObject account = each.getAsJsonObject();
                    JsonObject member = member(account, memberId);
                    if (member != null) return TeamServer.json(memberDetail(account, member));
                }
                return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            }
            case DASHBOARD:
                return dashboard(session);
            case REGISTRATION_LINK:
                return registrationLink(session, params.getAsJsonObject("context"));
            case USAS_MULTIPLE_EDIT:
                return usasMultipleEdit(session, params);
            case "api/amaService/multiEditAccounts":
                return multiEditAccounts(session, params);
            case "rest/accounts/delete":
                return deleteAccounts(session, params.has("ids") ? params.getAsJsonArray("ids") : new JsonArray());
            case "api/waiverService/countRequiredUnsignedAgreements": {
                // Sign-in accounts (teams.json) are counted by the core; this area counts its own accounts.
                JsonObject account = account(session, TeamServer.intParam(params, "accountId"));
                if (account == null || account.has("role")) return null;
                int unsigned = 0;
                for (JsonElement member : account.getAsJsonArray("members")) {
                    for (JsonElement agreement : array(teamData(session), "agreements")) {
                        JsonObject row = agreementRow(session, member.getAsJsonObject(), agreement.getAsJsonObject());
                        if ("REQUIRED_NOT_SIGNED".equals(string(row, "signedStatus"))) unsigned++;
                    }
                }
                return TeamServer.json(new JsonPrimitive(unsigned));
            }
            case "api/waiverService/getMemberSignedAgreementDetail":
                return agreementOf(session, TeamServer.intParam(params, "memberId"), TeamServer.string(params, "agreementKey"), null);
            case "api/waiverService/updateSignedWaiver": {
                JsonObject signed = params.getAsJsonObject("signedData");
                if (signed == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No signed data given");
                return agreementOf(session, TeamServer.intParam(signed, "memberId"), TeamServer.string(signed, "agreementKey"), signed);
            }
            case "api/amaService/getMobileAppSetting": {
                JsonObject saved = object(teamData(session), "mobileAppSettings");
                String accountId = String.valueOf(TeamServer.intParam(params, "accountId"));
                // None saved: the app keeps its own default tiles.
                JsonArray settings = saved.has(accountId) ? saved.getAsJsonArray(accountId) : new JsonArray();
                return TeamServer.json(TeamServer.paginated(settings));
            }
            case "api/amaService/saveMobileAppSetting": {
                JsonObject team = teamData(session);
                if (!team.has("mobileAppSettings")) team.add("mobileAppSettings", new JsonObject());
                JsonElement settings = params.get("settings");
                team.getAsJsonObject("mobileAppSettings").add(String.valueOf(TeamServer.intParam(params, "accountId")),
                        settings != null && settings.isJsonArray() ? settings : new JsonArray());
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "api/classAdminService/getAnnualRegByAccountId":
                return annualReg(session, TeamServer.intParam(params, "accountId"));
            case "api/classAdminService/projectMultiItemsForRegistration": {
                JsonObject info = params.has("projectedInfo") ? params.getAsJsonObject("projectedInfo") : new JsonObject();
                JsonObject registration = registration(session, TeamServer.intParam(info, "lessonClassInId"));
                if (registration == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such class registration on this team");
                return TeamServer.json(projection(session, registration, TeamServer.intParam(registration, "paymentPlanId")));
            }
            case "api/classAdminService/saveAssignedStudents":
                return saveAssignedStudents(session, params.has("students") ? params.getAsJsonArray("students") : new JsonArray());
            case "api/amaService/saveAccount":
                return saveAccount(session, TeamServer.intParam(params, "id"), params.getAsJsonObject("account"));
            case "rest/members/rebuildid":
                return rebuildMemberIds(session, params.has("ids") ? params.getAsJsonArray("ids") : new JsonArray());
            case "rest/members/merge":
                return mergeMemberId(session, TeamServer.string(params, "oldId"), TeamServer.string(params, "newId"));
            case "api/amaService/updateMember":
                return updateMember(session, TeamServer.intParam(params, "memberId"), params.getAsJsonObject("member"));
            default:
                return null;
        }
    }

    /**
     * USA Swimming's online registration page (the team's omrRegistrationUrl in members.json) for the asking account's
     * members of this team; none when the team has no such page.
     */
    private TeamServer.Reply registrationLink(TeamServer.Session session, JsonObject context) {
        String url = string(teamData(session), "omrRegistrationUrl");
        if (url == null) return TeamServer.json(new JsonPrimitive(""));
        StringBuilder ids = new StringBuilder();
        for (JsonElement id : context.getAsJsonArray("memberIds")) {
            JsonObject member = null;
            for (JsonElement each : accounts(session)) {
                if (member == null) member = member(each.getAsJsonObject(), id.getAsInt());
            }
            if (member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            ids.append(ids.length() == 0 ? "" : ",").append(id.getAsInt());
        }
        return TeamServer.json(new JsonPrimitive(url + "?team=" + session.team.alias() + "&account="
                + context.get("byAccountId").getAsInt() + "&members=" + ids));
    }

    /**
     * The team's dashboard tiles (teams.json) with the membership tile counted from the accounts: totals
     * and the members whose birthday comes within 30 days; the finance tile from the finance area, the jobs tile from the jobs area.
     */
    private TeamServer.Reply dashboard(TeamServer.Session session) {
        JsonObject dashboard = session.team.dashboard.deepCopy();
        if (!dashboard.has("dataMap")) return TeamServer.json(dashboard);
        JsonArray members = memberRows(session);
        JsonArray birthdays = new JsonArray();
        LocalDate today = LocalDate.now(ZoneId.of(session.team.timeZone));
        for (JsonElement each : members) {
            String dob = string(each.getAsJsonObject(), "dob");
            if (dob == null) continue;
            LocalDate born = LocalDate.parse(dob.substring(0, 10));
            LocalDate next = born.withYear(today.getYear());
            if (next.isBefore(today)) next = next.plusYears(1);
            if (!next.isAfter(today.plusDays(30))) birthdays.add(each);
        }
        JsonObject membership = new JsonObject();
        membership.addProperty("totalAccounts", accounts(session).size());
        membership.addProperty("totalMembers", members.size());
        membership.add("upcomingBirthdays", birthdays);
        dashboard.getAsJsonObject("dataMap").add("membership", membership);
        new FinanceApi(server).fillDashboardTile(dashboard.getAsJsonObject("dataMap"), session);
        new JobsApi(server).fillDashboardTile(dashboard.getAsJsonObject("dataMap"), session);
        return TeamServer.json(dashboard);
    }

    /** The account's (filter account_id) agreement rows, one for each member and agreement, with their summary. */
    private TeamServer.Reply agreementList(TeamServer.Session session, JsonObject params) {
        JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
        JsonObject account = account(session, TeamServer.intParam(filters, "account_id"));
        if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
        JsonArray rows = new JsonArray();
        int signed = 0;
        int required = 0;
        for (JsonElement member : account.getAsJsonArray("members")) {
            for (JsonElement agreement : array(teamData(session), "agreements")) {
                JsonObject row = agreementRow(session, member.getAsJsonObject(), agreement.getAsJsonObject());
                if (row.get("signed").getAsBoolean()) signed++;
                if (session.team.requiredAgreements.contains(string(row, "agreementKey"))) required++;
                rows.add(row);
            }
        }
        JsonObject page = page(sorted(rows, params), params);
        JsonObject summary = new JsonObject();
        summary.addProperty("totalAgreement", rows.size());
        summary.addProperty("totalSigned", signed);
        summary.addProperty("totalNotSigned", rows.size() - signed);
        summary.addProperty("totalRequired", required);
        summary.addProperty("totalOptional", rows.size() - required);
        JsonObject extra = new JsonObject();
        extra.add("summary", summary);
        page.add("extra", extra);
        return TeamServer.json(page);
    }

    /** The member's agreement (an Agreement) by key; with signed data given, first signs it (or takes the signature back). */
    private TeamServer.Reply agreementOf(TeamServer.Session session, int memberId, String key, JsonObject signedData) {
        JsonObject member = null;
        for (JsonElement each : accounts(session)) {
            if (member == null) member = member(each.getAsJsonObject(), memberId);
        }
        if (member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
        JsonObject agreement = null;
        for (JsonElement each : array(teamData(session), "agreements")) {
            if (each.getAsJsonObject().get("key").getAsString().equals(key)) agreement = each.getAsJsonObject();
        }
        if (agreement == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No agreement " + key + " on this team");
        if (signedData != null) {
            JsonObject team = teamData(session);
            if (!team.has("signedAgreements")) team.add("signedAgreements", new JsonObject());
            JsonObject signed = team.getAsJsonObject("signedAgreements");
            JsonArray ofMember = array(signed, String.valueOf(memberId));
            signed.add(String.valueOf(memberId), ofMember);
            for (int i = ofMember.size() - 1; i >= 0; i--) {
                if (key.equals(string(ofMember.get(i).getAsJsonObject(), "key"))) ofMember.remove(i);
            }
            if (signedData.has("signed") && signedData.get("signed").getAsBoolean()) {
                JsonObject signature = new JsonObject();
                signature.addProperty("key", key);
                signature.addProperty("signedDate", OffsetDateTime.now(ZoneId.of(session.team.timeZone))
                        .truncatedTo(ChronoUnit.SECONDS).toString());
                signature.addProperty("signedByAccountId", session.account.accountId);
                ofMember.add(signature);
            }
        }
        return TeamServer.json(agreementRow(session, member, agreement));
    }

    /** An Agreement: the member's state of one of the team's agreements. */
    private JsonObject agreementRow(TeamServer.Session session, JsonObject member, JsonObject agreement) {
        String key = agreement.get("key").getAsString();
        JsonObject signature = null;
        for (JsonElement each : array(object(teamData(session), "signedAgreements"), String.valueOf(member.get("id").getAsInt()))) {
            if (key.equals(string(each.getAsJsonObject(), "key"))) signature = each.getAsJsonObject();
        }
        boolean required = session.team.requiredAgreements.contains(key);
        JsonObject row = new JsonObject();
        row.addProperty("id", member.get("id").getAsInt());
        row.addProperty("signedMemberId", member.get("id").getAsInt());
        row.addProperty("firstName", string(member, "firstName"));
        row.addProperty("lastName", string(member, "lastName"));
        row.addProperty("memberFirstName", string(member, "firstName"));
        row.addProperty("memberLastName", string(member, "lastName"));
        row.addProperty("agreementKey", key);
        row.addProperty("agreementTitle", string(agreement, "title"));
        row.addProperty("agreementDescription", string(agreement, "description"));
        row.addProperty("currentAgreementId", agreement.get("id").getAsInt());
        row.addProperty("agreementEnabled", true);
        row.addProperty("agreementCurrentVersion", true);
        row.addProperty("updatableSigning", true);
        row.addProperty("signed", signature != null);
        row.addProperty("signedLatestVersion", signature != null);
        row.addProperty("signedStatus", signature != null ? "SIGNED" : required ? "REQUIRED_NOT_SIGNED" : "OPTIONAL_NOT_SIGNED");
        if (signature != null) {
            row.addProperty("signedDate", string(signature, "signedDate"));
            row.addProperty("signedByAccountId", TeamServer.intParam(signature, "signedByAccountId"));
        }
        return row;
    }

    /** The account's (filter ownerAccountId) members' class registrations, each with its class and payment plan, and their summary. */
    private TeamServer.Reply classRegistrationList(TeamServer.Session session, JsonObject params) {
        JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
        JsonObject account = account(session, TeamServer.intParam(filters, "ownerAccountId"));
        if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
        JsonArray rows = new JsonArray();
        int future = 0;
        for (JsonElement each : array(teamData(session), "classRegistrations")) {
            JsonObject registration = each.getAsJsonObject();
            JsonObject member = member(account, TeamServer.intParam(registration, "memberId"));
            JsonObject lessonClass = studioClass(session, TeamServer.intParam(registration, "classId"));
            if (member == null || lessonClass == null) continue;
            JsonObject plan = paymentPlan(lessonClass, TeamServer.intParam(registration, "paymentPlanId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", TeamServer.intParam(registration, "id"));
            row.addProperty("member_id", TeamServer.intParam(registration, "memberId"));
            row.addProperty("firstName", string(member, "firstName"));
            row.addProperty("lastName", string(member, "lastName"));
            row.addProperty("class_id", TeamServer.intParam(lessonClass, "id"));
            row.addProperty("class_title", string(lessonClass, "title"));
            row.addProperty("slot", TeamServer.intParam(registration, "slot"));
            row.addProperty("waiting", 0);
            row.addProperty("canceled", 0);
            row.addProperty("payment_plan_id", plan == null ? 0 : TeamServer.intParam(plan, "id"));
            row.addProperty("payment_plan_name", plan == null ? "" : string(plan, "name"));
            String registered = wire(session, TeamServer.intParam(registration, "registeredInDays"));
            row.addProperty("dt_registration", registered);
            row.addProperty("dt_created", registered);
            row.addProperty("class_date_start", wire(session, TeamServer.intParam(lessonClass, "startInDays")));
            row.addProperty("class_date_end", wire(session, TeamServer.intParam(lessonClass, "endInDays")));
            row.addProperty("timezone_id", session.team.timeZone);
            row.add("costumeIds", new JsonArray());
            if (TeamServer.intParam(lessonClass, "startInDays") > 0) future++;
            rows.add(row);
        }
        JsonObject page = page(sorted(rows, params), params);
        JsonObject summary = new JsonObject();
        summary.addProperty("totalEntered", rows.size() - future);
        summary.addProperty("totalWaiting", 0);
        summary.addProperty("totalCanceled", 0);
        summary.addProperty("totalFuture", future);
        JsonObject extra = new JsonObject();
        extra.add("summary", summary);
        page.add("extra", extra);
        return TeamServer.json(page);
    }

    /** An AnnualRegAccount: the account's and its members' annual registration paid dates (annualRegPaid, by id). */
    private TeamServer.Reply annualReg(TeamServer.Session session, int accountId) {
        JsonObject account = account(session, accountId);
        if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
        JsonObject paid = object(teamData(session), "annualRegPaid");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", accountId);
        answer.addProperty("fullName", fullName(account));
        if (paid.has(String.valueOf(accountId))) answer.addProperty("regTime", paidDate(session, paid, accountId));
        JsonArray members = new JsonArray();
        for (JsonElement each : account.getAsJsonArray("members")) {
            JsonObject member = each.getAsJsonObject();
            int memberId = member.get("id").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("id", memberId);
            row.addProperty("firstName", string(member, "firstName"));
            row.addProperty("lastName", string(member, "lastName"));
            if (paid.has(String.valueOf(memberId))) row.addProperty("regDate", paidDate(session, paid, memberId));
            members.add(row);
        }
        answer.add("memberList", members);
        return TeamServer.json(answer);
    }

    private static String paidDate(TeamServer.Session session, JsonObject paid, int id) {
        return ZonedDateTime.of(LocalDate.parse(string(paid, String.valueOf(id))), LocalTime.MIDNIGHT,
                ZoneId.of(session.team.timeZone)).format(WIRE_DATE);
    }

    /**
     * The registration's projected charges under one of its class's payment plans (ProjectedPaymentPlanItems): a manual
     * item is charged once at registration, a recurring one on the first of each month the class runs.
     */
    private JsonArray projection(TeamServer.Session session, JsonObject registration, int planId) {
        JsonObject lessonClass = studioClass(session, TeamServer.intParam(registration, "classId"));
        JsonObject plan = lessonClass == null ? null : paymentPlan(lessonClass, planId);
        JsonArray items = new JsonArray();
        if (plan == null) return items;
        ZoneId zone = ZoneId.of(session.team.timeZone);
        LocalDate today = LocalDate.now(zone);
        LocalDate registered = today.plusDays(TeamServer.intParam(registration, "registeredInDays"));
        LocalDate start = today.plusDays(TeamServer.intParam(lessonClass, "startInDays"));
        LocalDate end = today.plusDays(TeamServer.intParam(lessonClass, "endInDays"));
        for (JsonElement each : array(plan, "items")) {
            JsonObject item = each.getAsJsonObject();
            double amount = item.get("amount").getAsDouble();
            JsonArray slots = new JsonArray();
            if ("RECURRING".equals(string(item, "scheduleType"))) {
                for (LocalDate month = start.withDayOfMonth(1); !month.isAfter(end); month = month.plusMonths(1)) {
                    slots.add(projectionSlot("NEXT_CHARGE_DATE", ZonedDateTime.of(month, LocalTime.NOON, zone), item, amount));
                }
            } else {
                slots.add(projectionSlot("REGISTRATION", ZonedDateTime.of(registered, LocalTime.NOON, zone), item, amount));
            }
            JsonObject planItem = new JsonObject();
            planItem.addProperty("id", TeamServer.intParam(item, "id"));
            planItem.addProperty("paymentPlanId", planId);
            planItem.addProperty("name", string(item, "name"));
            planItem.addProperty("key", "item-" + TeamServer.intParam(item, "id"));
            planItem.addProperty("scheduleType", string(item, "scheduleType"));
            planItem.addProperty("amount", amount);
            planItem.addProperty("totalAmount", amount * slots.size());
            JsonObject projected = new JsonObject();
            projected.add("paymentPlanItem", planItem);
            projected.add("projectionSlots", slots);
            items.add(projected);
        }
        return items;
    }

    private static JsonObject projectionSlot(String type, ZonedDateTime date, JsonObject item, double amount) {
        JsonObject charge = new JsonObject();
        charge.addProperty("key", "item-" + TeamServer.intParam(item, "id"));
        charge.addProperty("date", date.format(WIRE_DATE));
        charge.addProperty("dueDate", date.format(WIRE_DATE));
        charge.addProperty("amount", amount);
        charge.addProperty("chargeTimeType", type);
        JsonArray charges = new JsonArray();
        charges.add(charge);
        JsonObject slot = new JsonObject();
        slot.addProperty("slotTimeType", type);
        slot.addProperty("startDate", date.format(WIRE_DATE));
        slot.addProperty("title", "REGISTRATION".equals(type) ? "At Registration"
                : date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US) + " " + date.getYear());
        slot.add("charges", charges);
        return slot;
    }

    /** Assigns each given registration (classInId) the payment plan (paymentPlanId) of its class; answers the PaymentPlanStudents. */
    private TeamServer.Reply saveAssignedStudents(TeamServer.Session session, JsonArray students) {
        JsonArray answer = new JsonArray();
        for (JsonElement each : students) {
            JsonObject student = TeamServer.pairs(each.getAsJsonObject()); // an AssignedStudentParam
            JsonObject registration = registration(session, TeamServer.intParam(student, "classInId"));
            if (registration == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such class registration on this team");
            JsonObject lessonClass = studioClass(session, TeamServer.intParam(registration, "classId"));
            JsonObject plan = lessonClass == null ? null : paymentPlan(lessonClass, TeamServer.intParam(student, "paymentPlanId"));
            if (plan == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "The class has no such payment plan");
            registration.addProperty("paymentPlanId", TeamServer.intParam(plan, "id"));
            JsonObject saved = new JsonObject();
            saved.addProperty("id", TeamServer.intParam(registration, "memberId"));
            saved.addProperty("classId", TeamServer.intParam(lessonClass, "id"));
            saved.addProperty("classInId", TeamServer.intParam(registration, "id"));
            saved.addProperty("paymentPlanId", TeamServer.intParam(plan, "id"));
            saved.addProperty("paymentPlanName", string(plan, "name"));
            answer.add(saved);
        }
        return TeamServer.json(answer);
    }

    private JsonObject registration(TeamServer.Session session, int registrationId) {
        for (JsonElement each : array(teamData(session), "classRegistrations")) {
            if (TeamServer.intParam(each.getAsJsonObject(), "id") == registrationId) return each.getAsJsonObject();
        }
        return null;
    }

    /** A class of the studio area's records (studio.json) for the team. */
    private JsonObject studioClass(TeamServer.Session session, int classId) {
        JsonObject studio = server.data().areas.get("studio");
        JsonObject team = studio == null ? null : object(studio, session.team.alias());
        for (JsonElement each : team == null ? new JsonArray() : array(team, "classes")) {
            if (TeamServer.intParam(each.getAsJsonObject(), "id") == classId) return each.getAsJsonObject();
        }
        return null;
    }

    /** The class's (or booking's) payment plan of that id, or null. */
    static JsonObject paymentPlan(JsonObject lessonClass, int planId) {
        for (JsonElement each : array(lessonClass, "paymentPlans")) {
            if (TeamServer.intParam(each.getAsJsonObject(), "id") == planId) return each.getAsJsonObject();
        }
        return null;
    }

    private static String wire(TeamServer.Session session, int inDays) {
        ZoneId zone = ZoneId.of(session.team.timeZone);
        return ZonedDateTime.of(LocalDate.now(zone).plusDays(inDays), LocalTime.MIDNIGHT, zone).format(WIRE_DATE);
    }

    private JsonObject specifications() {
        JsonObject file = server.data().areas.computeIfAbsent("members", key -> new JsonObject());
        return file.has("specifications") ? file.getAsJsonObject("specifications") : new JsonObject();
    }

    /** The team's accounts: joined once from teams.json's users and this file's accounts. */
    JsonArray accounts(TeamServer.Session session) {
        JsonObject team = teamData(session);
        if (!team.has("joined")) {
            JsonArray joined = new JsonArray();
            for (TeamData.UserEntry user : server.data().users) {
                TeamData.AccountEntry entry = server.accountOn(user, session.team);
                if (entry == null) continue;
                JsonObject account = new JsonObject();
                account.addProperty("id", entry.accountId);
                account.addProperty("firstName", user.firstName);
                account.addProperty("lastName", user.lastName);
                account.addProperty("email", user.username);
                account.addProperty("accountStatusId", 1);
                account.addProperty("role", entry.role);
                // staff (not a parent's account) may take a class's attendance (ClassAccessLevelUtils reads it)
                account.addProperty("isAbleTakeAttendanceOnClass", !"NotAnAdmin".equals(entry.role));
                // the account's financial-admin type, as the finance area records it (AccountDetail.financialAdmin)
                int financialAdmin = FinanceApi.financialAdminType(server, session.team, entry.accountId);
                if (financialAdmin != 0) account.addProperty("financialAdmin", financialAdmin);
                JsonArray members = entry.members.deepCopy();
                // Members of a sign-in account beyond teams.json's, by account id.
                JsonObject more = team.has("accountMembers") ? team.getAsJsonObject("accountMembers") : new JsonObject();
                for (JsonElement member : array(more, String.valueOf(entry.accountId))) members.add(member.deepCopy());
                account.add("members", members);
                joined.add(account);
            }
            for (JsonElement account : array(team, "accounts")) joined.add(account.deepCopy());
            team.add("joined", joined);
        }
        return team.getAsJsonArray("joined");
    }

    JsonObject account(TeamServer.Session session, int accountId) {
        for (JsonElement each : accounts(session)) {
            if (each.getAsJsonObject().get("id").getAsInt() == accountId) return each.getAsJsonObject();
        }
        return null;
    }

    static JsonObject member(JsonObject account, int memberId) {
        for (JsonElement each : account.getAsJsonArray("members")) {
            if (each.getAsJsonObject().get("id").getAsInt() == memberId) return each.getAsJsonObject();
        }
        return null;
    }

    /** Rows of the accounts list (DataViewAccountInfo). */
    private JsonArray accountRows(TeamServer.Session session) {
        JsonArray rows = new JsonArray();
        for (JsonElement each : accounts(session)) {
            JsonObject account = each.getAsJsonObject();
            JsonObject row = account.deepCopy();
            row.remove("members");
            row.addProperty("first_name", string(account, "firstName"));
            row.addProperty("last_name", string(account, "lastName"));
            row.addProperty("fullName", fullName(account));
            row.addProperty("account_status_id", intOf(account, "accountStatusId"));
            row.addProperty("status", accountStatus(intOf(account, "accountStatusId")));
            row.addProperty("hasValidEmail", account.has("email"));
            row.addProperty("memberCount", account.getAsJsonArray("members").size());
            rows.add(row);
        }
        return rows;
    }

    /** An account status's name ("Active"), as the accounts view's Status filter names its id. */
    private String accountStatus(int statusId) {
        JsonObject spec = specifications().getAsJsonObject("ama-accounts");
        for (JsonElement filter : spec == null ? new JsonArray() : spec.getAsJsonArray("filters")) {
            if (!"account_status_id".equals(string(filter.getAsJsonObject(), "fieldName"))) continue;
            for (JsonElement value : filter.getAsJsonObject().getAsJsonArray("values")) {
                if (String.valueOf(statusId).equals(string(value.getAsJsonObject(), "key"))) return string(value.getAsJsonObject(), "value");
            }
        }
        return null;
    }

    /** Rows of the members list (DataViewMemberInfo), each with its account's name. */
    private JsonArray memberRows(TeamServer.Session session) {
        JsonArray rows = new JsonArray();
        for (JsonElement each : accounts(session)) {
            JsonObject account = each.getAsJsonObject();
            for (JsonElement member : account.getAsJsonArray("members")) {
                JsonObject row = member.getAsJsonObject().deepCopy();
                row.addProperty("accountId", account.get("id").getAsInt());
                row.addProperty("account_first_name", string(account, "firstName"));
                row.addProperty("account_last_name", string(account, "lastName"));
                row.addProperty("fullName", fullName(row));
                row.addProperty("first_name", string(row, "firstName"));
                row.addProperty("last_name", string(row, "lastName"));
                row.addProperty("sex", "F".equals(string(row, "sexCode")) ? 2 : 1);
                // the sex code as the app reads a member's (a number: OnDeckManager.toSwimmer parses it)
                row.addProperty("sexCode", "F".equals(string(row, "sexCode")) ? "2" : "1");
                rows.add(row);
            }
        }
        return rows;
    }

    /** An AccountDetail: the account's fields and its members. */
    private static JsonObject accountDetail(JsonObject account) {
        JsonObject detail = account.deepCopy();
        detail.remove("members");
        detail.addProperty("accountId", account.get("id").getAsInt());
        detail.addProperty("emailValid", account.has("email"));
        JsonArray members = new JsonArray();
        for (JsonElement member : account.getAsJsonArray("members")) {
            JsonObject row = member.getAsJsonObject().deepCopy();
            row.addProperty("accountId", account.get("id").getAsInt());
            members.add(row);
        }
        detail.add("memberList", members);
        return detail;
    }

    /** A MemberDetail: the member's fields under the names MemberDetail reads. */
    private static JsonObject memberDetail(JsonObject account, JsonObject member) {
        JsonObject detail = member.deepCopy();
        detail.addProperty("first_name", string(member, "firstName"));
        detail.addProperty("last_name", string(member, "lastName"));
        detail.addProperty("account_id", account.get("id").getAsInt());
        detail.addProperty("accountIdByMember", account.get("id").getAsInt());
        detail.addProperty("account_firstname", string(account, "firstName"));
        detail.addProperty("account_lastname", string(account, "lastName"));
        detail.addProperty("email", string(account, "email"));
        detail.addProperty("member_status_id", intOf(member, "status"));
        detail.addProperty("sex", "F".equals(string(member, "sexCode")) ? 2 : 1);
        if (member.has("dob")) detail.addProperty("dt_dob", string(member, "dob"));
        return detail;
    }

    private static final List<String> ACCOUNT_FIELDS = Arrays.asList("firstName", "lastName", "email",
            "phoneHome", "phoneWork", "address", "address2", "city", "state", "zip", "sms1", "notes");

    /** Saves the account's fields (a new account for id 0 or -1); answers the saved AccountDetail. */
    private TeamServer.Reply saveAccount(TeamServer.Session session, int accountId, JsonObject given) {
        if (given == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No account given");
        if (isBlank(string(given, "firstName")) || isBlank(string(given, "lastName"))) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "First and last name are required");
        }
        JsonObject account = accountId <= 0 ? null : account(session, accountId);
        if (accountId > 0 && account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", nextId(session));
            account.addProperty("accountStatusId", 1);
            account.add("members", new JsonArray());
            accounts(session).add(account);
        }
        for (String field : ACCOUNT_FIELDS) {
            if (given.has(field)) account.add(field, given.get(field));
        }
        return TeamServer.json(accountDetail(account));
    }

    private static final String[][] MEMBER_FIELDS = {{"first_name", "firstName"}, {"last_name", "lastName"},
            {"prefer", "preferredName"}, {"dob", "dob"}, {"dt_dob", "dob"}, {"dt_joined", "dt_joined"}, {"note", "note"}};

    /** Saves the member's fields (a new member of the given account for id 0 or -1); answers {id}. */
    private TeamServer.Reply updateMember(TeamServer.Session session, int memberId, JsonObject given) {
        if (given == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No member given");
        JsonObject account = null;
        JsonObject member = null;
        for (JsonElement each : accounts(session)) {
            JsonObject candidate = each.getAsJsonObject();
            if (memberId > 0 && member(candidate, memberId) != null) {
                account = candidate;
                member = member(candidate, memberId);
            }
        }
        if (memberId > 0 && member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
        if (member == null) {
            account = account(session, TeamServer.intParam(given, "account_id"));
            if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
            member = new JsonObject();
            member.addProperty("id", nextId(session));
            account.getAsJsonArray("members").add(member);
        }
        for (String[] field : MEMBER_FIELDS) {
            if (given.has(field[0])) member.add(field[1], given.get(field[0]));
        }
        if (given.has("sex")) member.addProperty("sexCode", TeamServer.intParam(given, "sex") == 2 ? "F" : "M");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", member.get("id").getAsInt());
        return TeamServer.json(answer);
    }

    /**
     * Builds each given member's USA Swimming member ID from the birth date (MMddyy), the first three letters of the first
     * name, the middle initial and the first four letters of the last name (a missing letter is "*"); answers
     * {members: {memberId: newId}}, or {errors: [...]} for a member without a birth date.
     */
    private TeamServer.Reply rebuildMemberIds(TeamServer.Session session, JsonArray ids) {
        JsonObject built = new JsonObject();
        JsonArray errors = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject member = null;
            for (JsonElement each : accounts(session)) {
                if (member == null) member = member(each.getAsJsonObject(), id.getAsInt());
            }
            if (member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            String dob = string(member, "dob");
            if (isBlank(dob)) {
                errors.add(fullName(member) + " has no birth date");
                continue;
            }
            String memberId = LocalDate.parse(dob.substring(0, 10)).format(DateTimeFormatter.ofPattern("MMddyy"))
                    + idPart(string(member, "firstName"), 3) + idPart(string(member, "middleName"), 1) + idPart(string(member, "lastName"), 4);
            member.addProperty("swimmer_identity", memberId);
            member.addProperty("swimmer_identity_was_generated", true);
            built.addProperty(id.getAsString(), memberId);
        }
        JsonObject answer = new JsonObject();
        if (errors.size() > 0) answer.add("errors", errors);
        else answer.add("members", built);
        return TeamServer.json(answer);
    }

    /** Sets the status, admin type and hiding given (request) on each of the team's accounts named (accountIds). */
    private TeamServer.Reply multiEditAccounts(TeamServer.Session session, JsonObject params) {
        JsonObject request = params.has("request") && params.get("request").isJsonObject() ? params.getAsJsonObject("request") : new JsonObject();
        request = TeamServer.pairs(request); // the app's UserParam
        List<JsonObject> edited = new ArrayList<>();
        for (JsonElement id : params.has("accountIds") ? params.getAsJsonArray("accountIds") : new JsonArray()) {
            JsonObject account = account(session, id.getAsInt());
            if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
            edited.add(account);
        }
        for (JsonObject account : edited) {
            if (request.has("accountStatusID")) account.add("accountStatusId", request.get("accountStatusID"));
            if (request.has("adminTypeID")) account.add("adminTypeId", request.get("adminTypeID"));
            if (request.has("isHideFromMemberSearch")) account.add("hideFromMemberSearch", request.get("isHideFromMemberSearch"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return TeamServer.json(answer);
    }

    /** Removes the team's accounts named (ids), with their members. */
    private TeamServer.Reply deleteAccounts(TeamServer.Session session, JsonArray ids) {
        JsonArray accounts = accounts(session);
        List<JsonElement> deleted = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject account = account(session, id.getAsInt());
            if (account == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account not found on this team");
            deleted.add(account);
        }
        for (JsonElement account : deleted) accounts.remove(account);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return TeamServer.json(answer);
    }

    /** The USA Swimming fields of a multiple edit as it sends them, and as a member's record keeps them (MemberDetail's names). */
    private static final String[][] USAS_EDIT_FIELDS = {{"donation", "bdonation"}, {"newsletter", "bnewsletter"},
            {"otherfina", "bfina_other"}, {"repfina", "bfina_represented"}, {"hsgrad", "hs_graduation"},
            {"regstatus", "reg_status"}, {"season", "season"}, {"lastconfirmeddate", "dt_last_registered"},
            {"disabilities", "disability"}, {"ethnicities", "ethnic"}};

    /** Sets each given USA Swimming field (and US citizenship) on each of the team's members named (memberIds). */
    private TeamServer.Reply usasMultipleEdit(TeamServer.Session session, JsonObject params) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : params.has("memberIds") ? params.getAsJsonArray("memberIds") : new JsonArray()) {
            JsonObject member = null;
            for (JsonElement each : accounts(session)) {
                if (member == null) member = member(each.getAsJsonObject(), id.getAsInt());
            }
            if (member == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member not found on this team");
            members.add(member);
        }
        if (members.isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "No members given");
        for (JsonObject member : members) {
            for (String[] field : USAS_EDIT_FIELDS) {
                if (params.has(field[0])) member.add(field[1], params.get(field[0]));
            }
            if (params.has("uscitizen")) member.addProperty("citizen", params.get("uscitizen").getAsBoolean() ? "USA" : "");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return TeamServer.json(answer);
    }

    private static String idPart(String name, int length) {
        String letters = name == null ? "" : name.replaceAll("[^A-Za-z]", "").toUpperCase();
        StringBuilder part = new StringBuilder(letters.length() > length ? letters.substring(0, length) : letters);
        while (part.length() < length) part.append('*');
        return part.toString();
    }

    /** Gives the member holding the old USA Swimming member ID the new one. */
    private TeamServer.Reply mergeMemberId(TeamServer.Session session, String oldId, String newId) {
        if (isBlank(oldId) || isBlank(newId)) return TeamServer.refuse(HTTP_BAD_REQUEST, "Both member IDs are required");
        for (JsonElement each : accounts(session)) {
            for (JsonElement member : each.getAsJsonObject().getAsJsonArray("members")) {
                if (oldId.trim().equalsIgnoreCase(string(member.getAsJsonObject(), "swimmer_identity"))) {
                    member.getAsJsonObject().addProperty("swimmer_identity", newId.trim().toUpperCase());
                    return TeamServer.json(new JsonObject());
                }
            }
        }
        return TeamServer.refuse(HTTP_BAD_REQUEST, "No member has the ID " + oldId);
    }

    /** A new account or member id: above every id of the team. */
    private int nextId(TeamServer.Session session) {
        int max = 0;
        for (JsonElement each : accounts(session)) {
            JsonObject account = each.getAsJsonObject();
            max = Math.max(max, account.get("id").getAsInt());
            for (JsonElement member : account.getAsJsonArray("members")) {
                max = Math.max(max, member.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** The rows whose name or email holds the search term (any case); all rows for no term. */
    private static JsonArray searched(JsonArray rows, String term) {
        if (isBlank(term)) return rows;
        JsonArray found = new JsonArray();
        for (JsonElement each : rows) {
            JsonObject row = each.getAsJsonObject();
            String text = (fullName(row) + " " + (row.has("email") ? string(row, "email") : "")).toLowerCase();
            if (text.contains(term.trim().toLowerCase())) found.add(row);
        }
        return found;
    }

    /** The rows whose field holds one of the values picked in each of the spec's List filters; all rows where none is picked. */
    private static JsonArray listed(JsonArray rows, JsonObject spec, JsonObject filters) {
        for (JsonElement each : spec.getAsJsonArray("filters")) {
            String field = string(each.getAsJsonObject(), "fieldName");
            if (!"List".equals(string(each.getAsJsonObject(), "filterType")) || !filters.has(field) || !filters.get(field).isJsonArray()
                    || filters.getAsJsonArray(field).size() == 0) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement row : rows) {
                JsonElement value = row.getAsJsonObject().get(field);
                for (JsonElement picked : filters.getAsJsonArray(field)) {
                    if (value != null && value.getAsString().equals(picked.getAsString())) { kept.add(row); break; }
                }
            }
            rows = kept;
        }
        return rows;
    }

    /** Rows in the order of the first of "orders" (name, asc); by last name without one. */
    static JsonArray sorted(JsonArray rows, JsonObject params) {
        String key = "last_name";
        boolean asc = true;
        JsonElement orders = params.get("orders");
        if (orders != null && orders.isJsonArray() && orders.getAsJsonArray().size() > 0
                && orders.getAsJsonArray().get(0).isJsonObject()) {
            JsonObject order = orders.getAsJsonArray().get(0).getAsJsonObject();
            if (!isBlank(string(order, "name"))) key = string(order, "name");
            if (order.has("asc")) asc = order.get("asc").getAsBoolean();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : rows) list.add(row.getAsJsonObject());
        final String by = key;
        Comparator<JsonObject> comparator = Comparator.comparing(row -> {
            String value = string(row, by);
            return value == null ? "" : value.toLowerCase();
        });
        list.sort(asc ? comparator : comparator.reversed());
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    /** The rows from "start", at most "count" of them (all for a count of 0), with the whole count. */
    static JsonObject page(JsonArray rows, JsonObject params) {
        int start = TeamServer.intParam(params, "start");
        int count = TeamServer.intParam(params, "count");
        JsonArray result = new JsonArray();
        for (int i = start; i < rows.size() && (count <= 0 || i < start + count); i++) result.add(rows.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("count", rows.size());
        page.add("result", result);
        return page;
    }

    static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject object(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonObject(key) : new JsonObject();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static String fullName(JsonObject person) {
        String first = string(person, "firstName");
        String last = string(person, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
