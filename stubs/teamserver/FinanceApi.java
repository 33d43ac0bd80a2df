// Stand-in for the team's server: the finance area (the finance module data, account ledgers and
// their items, wallets, payments, the billing manager's account overview and statements), its
// records per team in finance.json beside teams.json. As a payment stand-in it declines every card
// payment unless a test's own call (setPaymentsApproved) sets otherwise.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FinanceApi extends Area {
    static final String LEDGER_SPEC = "financial-account-ledger";
    static final String OVERVIEW_SPEC = "financial-overview";
    /** The ledger item types as the app names them, and the service method that loads each one. */
    private static final String[][] ITEM_GETTERS = {{"getCharge", "CHARGE"}, {"getPayment", "PAYMENT"},
            {"getCredit", "CREDIT"}, {"getRefund", "REFUND"}, {"getPaymentReversal", "PAYMENT_REVERSAL"}};

    public FinanceApi(TeamServer server) {
        super(server, "finance");
    }

    /**
     * The payment stand-in declines card payments unless a test's own call approves them for a team
     * (kept with the team's data in memory, so TeamServer.reset declines them again).
     */
    public static void setPaymentsApproved(TeamServer server, String teamAlias, boolean approved) {
        JsonObject file = server.data().areas.computeIfAbsent("finance", key -> new JsonObject());
        if (!file.has(teamAlias)) file.add(teamAlias, new JsonObject());
        file.getAsJsonObject(teamAlias).addProperty("paymentsApproved", approved);
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        JsonObject team = teamData(session);
        if (team.has("billing")) {
            TeamServer.Reply billing = billing(team.getAsJsonObject("billing"), session, method, path, body);
            if (billing != null) return billing;
        }
        if ("GET".equals(method) && team.has("registrationPackages")) {
            TeamServer.Reply packages = registrationPackages(team, session, path);
            if (packages != null) return packages;
        }
        if ("POST".equals(method) && team.has("registrationPackages") && path.matches("rest/generate_reg_pkg/\\d+")) {
            return generatePackage(team, session, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)), TeamServer.parseJson(body));
        }
        if (!"POST".equals(method) || !path.startsWith("api/")) return null;
        if (!team.has("ledger")) return null;
        JsonObject params = TeamServer.parseJson(body);
        String service = path.substring("api/".length());
        for (String[] getter : ITEM_GETTERS) {
            if (service.equals("financeService/" + getter[0])) {
                JsonObject item = item(team, TeamServer.intParam(params, "id"));
                if (item == null || !getter[1].equals(TeamServer.string(item, "type"))) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "No such " + getter[1].toLowerCase().replace('_', ' ') + " on this team");
                }
                return TeamServer.json(detail(team, item));
            }
        }
        switch (service) {
            case "coreService/loadClientModuleData":
                if (!"finance".equals(TeamServer.string(params, "moduleName"))) return null;
                return TeamServer.json(moduleData(team, session));
            case "dataViewService/getSpecification": {
                JsonElement spec = team.getAsJsonObject("specifications").get(String.valueOf(TeamServer.string(params, "specId")));
                return spec == null ? null : TeamServer.json(spec);
            }
            case "dataViewService/getAllSavedViewsBySpecification":
                // No saved views: the screens use their default view.
                if (!team.getAsJsonObject("specifications").has(String.valueOf(TeamServer.string(params, "savedView")))) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            case "dataViewService/list": {
                String specId = TeamServer.string(params, "specId");
                JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
                if (LEDGER_SPEC.equals(specId)) {
                    return TeamServer.json(ledgerPage(team, accountIdFilter(filters, session)));
                }
                if (OVERVIEW_SPEC.equals(specId)) {
                    return TeamServer.json(TeamServer.paginated(overview(team, session, TeamServer.string(filters, "searchTerm"))));
                }
                return null;
            }
            case "dataViewService/listAllIds": {
                if (!OVERVIEW_SPEC.equals(TeamServer.string(params, "specId"))) return null;
                JsonArray ids = new JsonArray();
                for (JsonElement row : overview(team, session, null)) ids.add(row.getAsJsonObject().get("id"));
                return TeamServer.json(TeamServer.paginated(ids));
            }
            case "financeService/getAccountLedgerInfo": {
                // No account (0): the signed-in account's own.
                int accountId = TeamServer.intParam(params, "accountId") > 0 ? TeamServer.intParam(params, "accountId") : session.account.accountId;
                if (accountName(session, accountId) == null) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
                }
                return TeamServer.json(ledgerInfo(team, session, accountId));
            }
            case "financeAccountService/getMyFinanceInfo": {
                JsonObject info = ledgerInfo(team, session, session.account.accountId);
                info.addProperty("id", session.account.accountId);
                info.addProperty("cardCount", wallet(team, session.account.accountId).getAsJsonArray("cardList").size());
                return TeamServer.json(info);
            }
            case "financeAccountService/getMyWalletInfo":
                return TeamServer.json(walletJson(team, session.account.accountId));
            case "financeAccountService/saveMyEpmConfig": {
                JsonObject wallet = wallet(team, session.account.accountId);
                if (params.has("config") && params.get("config").isJsonObject()) {
                    wallet.add("epmConfig", params.getAsJsonObject("config"));
                }
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "financePaymentProcessingService/deleteAccountCard": {
                JsonArray cards = wallet(team, TeamServer.intParam(params, "accountId")).getAsJsonArray("cardList");
                int cardId = TeamServer.intParam(params, "accountCardTokenId");
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getAsJsonObject().get("id").getAsInt() == cardId) {
                        cards.remove(i);
                        return TeamServer.json(new JsonPrimitive(true));
                    }
                }
                return TeamServer.refuse(HTTP_BAD_REQUEST, "No such card on the account");
            }
            case "financePaymentProcessingService/getAccountWithPaymentInfo": {
                // The account with its on-demand payment method from its wallet (no account, 0: the signed-in one).
                int accountId = TeamServer.intParam(params, "accountId") > 0 ? TeamServer.intParam(params, "accountId") : session.account.accountId;
                if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
                JsonObject epm = wallet(team, accountId).has("epmConfig") ? wallet(team, accountId).getAsJsonObject("epmConfig") : new JsonObject();
                JsonObject account = new JsonObject();
                account.addProperty("accountId", accountId);
                account.addProperty("id", accountId);
                for (TeamData.UserEntry user : server.data().users) {
                    TeamData.AccountEntry entry = server.accountOn(user, session.team);
                    if (entry == null || entry.accountId != accountId) continue;
                    account.addProperty("firstName", user.firstName);
                    account.addProperty("lastName", user.lastName);
                    account.addProperty("email", user.username);
                }
                account.add("paymentMethod", epm.get("paymentMethod"));
                account.addProperty("ondemand_account_vault_token_id", epm.has("ondemandAccountVaultTokenId") ? epm.get("ondemandAccountVaultTokenId").getAsString() : "0");
                return TeamServer.json(account);
            }
            case "financePaymentProcessingService/listAccountCards": {
                JsonArray cards = new JsonArray();
                int accountId = TeamServer.intParam(params, "accountId") > 0 ? TeamServer.intParam(params, "accountId") : session.account.accountId;
                for (JsonElement card : wallet(team, accountId).getAsJsonArray("cardList")) {
                    JsonObject cardInfo = card.getAsJsonObject().deepCopy();
                    cardInfo.add("cardName", cardInfo.get("name"));
                    cards.add(cardInfo);
                }
                return TeamServer.json(cards);
            }
            case "financeService/calculateProcessingFee": {
                // The team passes no processing fee on to its payers.
                JsonObject fee = new JsonObject();
                fee.addProperty("totalAmount", 0);
                return TeamServer.json(fee);
            }
            case "financeService/sendAccountStatementsViaEmail":
            case "financeService/sendPaymentSetupGuidelineViaEmail": {
                JsonArray ids = params.has("accountIds") ? params.getAsJsonArray("accountIds") : new JsonArray();
                if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "No accounts chosen");
                JsonObject sent = new JsonObject();
                sent.addProperty("kind", service.endsWith("Statements" + "ViaEmail") ? "statement" : "paymentSetupGuideline");
                sent.add("accountIds", ids);
                team.getAsJsonArray("sentStatements").add(sent);
                return TeamServer.json(new JsonPrimitive("Sent to " + ids.size() + " account(s)"));
            }
            case "financeService/makePayment":
                return makePayment(team, session, params);
            case "financeService/getRequisiteData":
                return requisiteData(team, session, TeamServer.string(params, "action"),
                        params.has("input") && params.get("input").isJsonObject() ? params.getAsJsonObject("input") : new JsonObject());
            case "amaService/getAccountFullNameByIds": {
                // The names of the chosen accounts, as the bulk forms list them.
                JsonObject names = new JsonObject();
                for (JsonElement id : params.has("ids") ? params.getAsJsonArray("ids") : new JsonArray()) {
                    String name = accountName(session, id.getAsInt());
                    if (name != null) names.addProperty(id.getAsString(), name);
                }
                return TeamServer.json(names);
            }
            case "stripeIntegrationService/getPaymentVerificationList": {
                // The signed-in account's payments that wait for the payer's verification, a page at a time.
                JsonArray all = verifications(team, session.account.accountId);
                int offset = TeamServer.intParam(params, "offset"), limit = params.has("limit") ? TeamServer.intParam(params, "limit") : 10;
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
                JsonObject result = new JsonObject();
                result.addProperty("count", all.size());
                result.addProperty("offset", offset);
                result.addProperty("limit", limit);
                result.add("result", page);
                return TeamServer.json(result);
            }
            case "stripeIntegrationService/rejectPaymentIntent": {
                JsonArray all = verifications(team, session.account.accountId);
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getAsJsonObject().get("transactionId").getAsString().equals(TeamServer.string(params, "id"))) {
                        all.remove(i);
                        return TeamServer.json(new JsonPrimitive(true));
                    }
                }
                return TeamServer.refuse(HTTP_BAD_REQUEST, "No such payment waiting for verification");
            }
            case "financeSimulationService/startBillingSimulationForAccount": {
                // No account (0): the signed-in account's own, its ledger kept under the id asked for (as the app looks it up).
                int asked = TeamServer.intParam(params, "accountId");
                return simulateBilling(team, session, asked > 0 ? asked : session.account.accountId, asked, params.get("simulatedDate"));
            }
            case "financeService/bulkIssueCredits":
                return bulkIssueCredits(team, session, params.has("creationParam") && params.get("creationParam").isJsonObject() ? params.getAsJsonObject("creationParam") : new JsonObject());
            case "financeService/bulkMakePayments":
                return bulkMakePayments(team, session, params.has("creationParam") && params.get("creationParam").isJsonObject() ? params.getAsJsonObject("creationParam") : new JsonObject());
            case "jobService/getJobExecutionResult": {
                // The finance jobs run at once when started: their state is done, with the result kept under the job's id.
                JsonObject jobs = team.has("jobs") ? team.getAsJsonObject("jobs") : new JsonObject();
                String jobId = TeamServer.string(params, "jobId");
                if (jobId == null || !jobs.has(jobId)) return null;
                JsonObject state = new JsonObject();
                state.addProperty("running", false);
                state.addProperty("done", true);
                state.addProperty("processed", 1);
                state.addProperty("total", 1);
                state.add("data", jobs.get(jobId));
                return TeamServer.json(state);
            }
            case "financeService/issueCredit":
                return issueCredit(team, session, params);
            case "financeService/saveCharge":
                return saveCharge(team, session, params.has("charge") && params.get("charge").isJsonObject() ? params.getAsJsonObject("charge") : new JsonObject());
            case "financeService/bulkNewCharges":
                return bulkNewCharges(team, session, params.has("creationParam") && params.get("creationParam").isJsonObject() ? params.getAsJsonObject("creationParam") : new JsonObject());
            case "financeService/issueRefund":
                return issueRefund(team, session, params.has("refund") && params.get("refund").isJsonObject() ? params.getAsJsonObject("refund") : new JsonObject(),
                        params.has("appliedChargeAmounts") && params.get("appliedChargeAmounts").isJsonArray() ? params.getAsJsonArray("appliedChargeAmounts") : new JsonArray());
            default:
                return null;
        }
    }

    /**
     * The team's USA Swimming registration packages (usareg/regPackage/list) and each package's PDF,
     * written from its record: a cover page with the package, the team and the day it was generated,
     * then a page listing its registered swimmers.
     */
    private static TeamServer.Reply registrationPackages(JsonObject team, TeamServer.Session session, String path) {
        JsonArray packages = team.getAsJsonArray("registrationPackages");
        if ("rest/ondeck/usareg/regPackage/list".equals(path)) return TeamServer.json(packages);
        for (JsonElement each : packages) {
            JsonObject registration = each.getAsJsonObject();
            if (path.equals(TeamServer.string(registration, "zipUrl"))) return packageZip(registration, session);
            if (!path.equals(TeamServer.string(registration, "pdfUrl"))) continue;
            return TeamServer.Reply.file(packagePdf(registration, session).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), "application/pdf");
        }
        return null;
    }

    /**
     * A new registration package of the chosen swimmers for the year (generate_reg_pkg/{year}): each
     * swimmer registers new, or renews where an earlier package registered them, at the team's fees
     * for that kind; the package joins the list, its PDF and ZIP written from its record.
     */
    private TeamServer.Reply generatePackage(JsonObject team, TeamServer.Session session, int year, JsonObject params) {
        JsonArray ids = params.has("ids") && params.get("ids").isJsonArray() ? params.getAsJsonArray("ids") : new JsonArray();
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "No swimmers chosen");
        JsonArray packages = team.getAsJsonArray("registrationPackages");
        JsonArray swimmers = new JsonArray();
        int renewals = 0, id = 0;
        for (JsonElement member : ids) {
            String name = memberName(session, member.getAsInt());
            if (name == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Member " + member.getAsString() + " not found on this team");
            swimmers.add(name);
            for (JsonElement earlier : packages) {
                if (earlier.getAsJsonObject().getAsJsonArray("swimmers").contains(new JsonPrimitive(name))) {
                    renewals++;
                    break;
                }
            }
        }
        for (JsonElement earlier : packages) id = Math.max(id, earlier.getAsJsonObject().get("id").getAsInt());
        String file = session.team.alias() + "-" + year + "-" + (id + 1);
        JsonObject record = new JsonObject();
        record.addProperty("id", id + 1);
        record.addProperty("year", year);
        record.addProperty("name", year + " USA Swimming Registration, " + swimmers.size() + " swimmers");
        record.addProperty("generatedDate", java.time.LocalDate.now().toString());
        record.addProperty("pdfUrl", "rest/ondeck/usareg/regPackage/file/" + file + ".pdf");
        record.addProperty("zipUrl", "rest/ondeck/usareg/regPackage/file/" + file + ".zip");
        record.add("swimmers", swimmers);
        packages.add(record);
        JsonArray items = new JsonArray();
        double total = 0;
        int[] counts = {swimmers.size() - renewals, renewals};
        String[] kinds = {"New", "Renewal"};
        for (int i = 0; i < kinds.length; i++) {
            if (counts[i] == 0) continue;
            JsonObject fees = team.getAsJsonObject("registrationFees").getAsJsonObject(kinds[i]);
            JsonObject item = new JsonObject();
            item.addProperty("id", counts[i]);
            item.addProperty("name", kinds[i]);
            item.add("regFee", fees.get("regFee"));
            item.add("lscFee", fees.get("lscFee"));
            item.addProperty("total", counts[i] * (fees.get("regFee").getAsDouble() + fees.get("lscFee").getAsDouble()));
            total += item.get("total").getAsDouble();
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("pdfFile", record.get("pdfUrl"));
        answer.addProperty("pdfFileName", file + ".pdf");
        answer.add("zipFile", record.get("zipUrl"));
        answer.addProperty("zipFileName", file + ".zip");
        answer.addProperty("numberOfMembers", swimmers.size());
        answer.addProperty("total", total);
        answer.add("calculationValues", items);
        return TeamServer.json(answer);
    }

    private String memberName(TeamServer.Session session, int memberId) {
        // The team's accounts as the members area joins them (teams.json's and members.json's), as the USAS list shows them.
        for (JsonElement account : new MembersApi(server).accounts(session)) {
            JsonObject each = MembersApi.member(account.getAsJsonObject(), memberId);
            if (each != null) return TeamServer.string(each, "firstName") + " " + TeamServer.string(each, "lastName");
        }
        return null;
    }

    /** The package's PDF: a cover page with the package, the team and the day it was generated, then its registered swimmers. */
    private static String packagePdf(JsonObject registration, TeamServer.Session session) {
        crl.android.pdfwriter.PDFWriter pdf = new crl.android.pdfwriter.PDFWriter(612, 792);
        pdf.addText(72, 700, 20, TeamServer.string(registration, "name"));
        pdf.addText(72, 670, 12, TeamServer.string(session.team.profile, "name") + ", generated " + TeamServer.string(registration, "generatedDate"));
        pdf.newPage();
        int top = 700;
        pdf.addText(72, top, 14, "Registered swimmers");
        for (JsonElement swimmer : registration.getAsJsonArray("swimmers")) {
            top -= 20;
            pdf.addText(72, top, 12, swimmer.getAsString());
        }
        return pdf.asString();
    }

    /** The package's ZIP archive (zipUrl), written from its record: the package's PDF under its file name. */
    private static TeamServer.Reply packageZip(JsonObject registration, TeamServer.Session session) {
        String pdfUrl = TeamServer.string(registration, "pdfUrl");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1)));
            zip.write(packagePdf(registration, session).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            zip.closeEntry();
        } catch (java.io.IOException notInMemory) {
            throw new IllegalStateException(notInMemory);
        }
        return TeamServer.Reply.file(bytes.toByteArray(), "application/zip");
    }

    /** The finance module's data: the team's settings from the file and the signed-in account's admin rights. */
    private JsonObject moduleData(JsonObject team, TeamServer.Session session) {
        JsonObject module = team.getAsJsonObject("clientModule").deepCopy();
        String admin = team.getAsJsonObject("financialAdmins").has(String.valueOf(session.account.accountId))
                ? team.getAsJsonObject("financialAdmins").get(String.valueOf(session.account.accountId)).getAsString() : "";
        module.addProperty("isFinancialAdmin", admin.equals("full") || admin.equals("admin"));
        module.addProperty("isFullFinancialAdmin", admin.equals("full"));
        module.addProperty("isFinancialLimitedAccess", admin.equals("limited"));
        module.add("SELECT_OPTIONS", session.team.selectOptions);
        // The team's payment currency and country; no processor key, as nothing is charged here.
        JsonObject paymentInfo = new JsonObject();
        JsonElement currency = session.team.profile.get("currency");
        paymentInfo.addProperty("currency", currency != null && currency.isJsonObject() ? TeamServer.string(currency.getAsJsonObject(), "currencyCode") : null);
        paymentInfo.addProperty("country", TeamServer.string(session.team.profile, "IOS3166Alpha2CountryCode"));
        module.add("TEAM_PAYMENT_INFO", paymentInfo);
        JsonObject accountInfo = new JsonObject();
        accountInfo.addProperty("id", session.account.accountId);
        module.add("ACCOUNT_INFO", accountInfo);
        return module;
    }

    /** The ledger's account: the filter's, or the signed-in account's. */
    private static int accountIdFilter(JsonObject filters, TeamServer.Session session) {
        JsonElement value = filters.get("accountId");
        if (value != null && value.isJsonArray()) value = value.getAsJsonArray().size() > 0 ? value.getAsJsonArray().get(0) : null;
        int accountId = value == null || value.isJsonNull() || value.getAsString().trim().isEmpty() ? 0 : Integer.parseInt(value.getAsString().trim());
        return accountId > 0 ? accountId : session.account.accountId;
    }

    private static List<JsonObject> items(JsonObject team, int accountId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : team.getAsJsonArray("ledger")) {
            if (element.getAsJsonObject().get("accountId").getAsInt() == accountId) items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject item(JsonObject team, int id) {
        for (JsonElement element : team.getAsJsonArray("ledger")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** One page holding the account's whole ledger, newest first, with its totals. */
    private static JsonObject ledgerPage(JsonObject team, int accountId) {
        List<JsonObject> items = items(team, accountId);
        items.sort(Comparator.comparingLong((JsonObject item) -> TeamServer.millis(TeamServer.string(item, "createdAt"))).reversed());
        double charges = 0, payments = 0, credits = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            String type = TeamServer.string(item, "type");
            double amount = item.get("amount").getAsDouble();
            if ("CHARGE".equals(type)) charges += amount;
            if ("PAYMENT".equals(type)) payments += amount;
            if ("CREDIT".equals(type)) credits += amount;
            rows.add(item);
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("totalCharges", charges);
        totals.addProperty("totalPayments", payments);
        totals.addProperty("totalCredits", credits);
        JsonObject extra = new JsonObject();
        extra.add("summary", totals);
        JsonObject page = TeamServer.paginated(rows);
        page.add("extra", extra);
        return page;
    }

    /**
     * The account's standing from its ledger: what its charges still owe, the part already due, the
     * payments and credits not yet applied, and the next charge coming due.
     */
    private JsonObject ledgerInfo(JsonObject team, TeamServer.Session session, int accountId) {
        double balance = 0, overdue = 0, unapplied = 0;
        JsonObject next = null;
        long now = System.currentTimeMillis();
        for (JsonObject item : items(team, accountId)) {
            String type = TeamServer.string(item, "type");
            double open = item.get("balance").getAsDouble();
            if ("CHARGE".equals(type)) {
                balance += open;
                long due = TeamServer.millis(TeamServer.string(item, "dueDate"));
                if (due < now) overdue += open;
                else if (open > 0 && (next == null || due < TeamServer.millis(TeamServer.string(next, "dueDate")))) next = item;
            } else if ("PAYMENT".equals(type) || "CREDIT".equals(type)) {
                unapplied += open;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("accountId", accountId);
        info.addProperty("accountName", accountName(session, accountId));
        info.addProperty("balanceDue", balance - unapplied);
        info.addProperty("overdueBalance", overdue);
        info.addProperty("unappliedPaymentAmount", unapplied);
        if (next != null) {
            info.add("nextPaymentDate", next.get("dueDate"));
            info.addProperty("nextPaymentAmount", next.get("balance").getAsDouble());
        }
        boolean admin = team.getAsJsonObject("financialAdmins").has(String.valueOf(session.account.accountId));
        JsonObject actions = new JsonObject();
        actions.addProperty("NEW_PAYMENT", balance - unapplied > 0);
        actions.addProperty("NEW_CHARGE", admin);
        actions.addProperty("NEW_CREDIT", admin);
        actions.addProperty("BILLING_SIMULATION", true);
        info.add("availabilityByFinancialActionMap", actions);
        return info;
    }

    /** An item as its detail screen loads it: the item and the items it is applied to or from. */
    private static JsonObject detail(JsonObject team, JsonObject item) {
        JsonObject detail = item.deepCopy();
        JsonArray related = new JsonArray();
        int id = item.get("id").getAsInt();
        for (JsonElement element : team.getAsJsonArray("ledger")) {
            JsonObject other = element.getAsJsonObject();
            JsonElement appliedTo = other.get("appliedTo");
            if (appliedTo != null && appliedTo.getAsInt() == id) related.add(other);
            if (item.has("appliedTo") && other.get("id").getAsInt() == item.get("appliedTo").getAsInt()) related.add(other);
        }
        detail.add("relatedItems", TeamServer.paginated(related));
        // What the detail offers on the item: the admin actions the stand-in supports.
        JsonObject actions = new JsonObject();
        actions.addProperty("NEW_PAYMENT", item.get("balance").getAsDouble() > 0);
        for (String action : new String[]{"NEW_CREDIT", "NEW_REFUND", "UPDATE_CHARGE", "DELETE_CHARGE", "DELETE_CREDIT", "DELETE_PAYMENT"}) {
            actions.addProperty(action, false);
        }
        detail.add("availabilityByFinancialActionMap", actions);
        if ("CHARGE".equals(TeamServer.string(item, "type"))) detail.add("chargeDate", item.get("createdAt"));
        if ("PAYMENT".equals(TeamServer.string(item, "type"))) {
            // A payment is refunded, by the team, up to what it has not refunded yet.
            actions.addProperty("NEW_REFUND", item.get("balance").getAsDouble() + appliedAmount(item) > 0);
            detail.addProperty("electronicallyRefundable", true);
            detail.add("status", item.get("paymentStatus"));
            detail.addProperty("effectiveAmount", item.get("amount").getAsDouble());
        }
        return detail;
    }

    /** The billing manager's rows: each account of the team with its balance from its ledger. */
    private JsonArray overview(JsonObject team, TeamServer.Session session, String searchTerm) {
        JsonArray rows = new JsonArray();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            String name = (user.firstName + " " + user.lastName).trim();
            if (searchTerm != null && !searchTerm.isEmpty() && !name.toLowerCase().contains(searchTerm.toLowerCase())) continue;
            JsonObject info = ledgerInfo(team, session, account.accountId);
            JsonObject row = new JsonObject();
            row.addProperty("id", account.accountId);
            row.addProperty("accountId", account.accountId);
            row.addProperty("accountName", name);
            row.addProperty("firstName", user.firstName);
            row.addProperty("lastName", user.lastName);
            row.addProperty("email", user.username);
            row.addProperty("first_name", user.firstName);
            row.addProperty("last_name", user.lastName);
            row.add("balanceDue", info.get("balanceDue"));
            row.add("balance", info.get("balanceDue"));
            row.add("overdueBalance", info.get("overdueBalance"));
            row.add("unappliedPaymentAmount", info.get("unappliedPaymentAmount"));
            row.addProperty("by_account_id", account.accountId);
            JsonObject totals = ledgerPage(team, account.accountId).getAsJsonObject("extra").getAsJsonObject("summary");
            for (String total : new String[]{"totalCharges", "totalPayments", "totalCredits"}) row.add(total, totals.get(total));
            row.add("totalChargeAmount", totals.get("totalCharges"));
            row.add("totalPaymentAmount", totals.get("totalPayments"));
            row.add("totalCreditAmount", totals.get("totalCredits"));
            row.add("availabilityByFinancialActionMap", info.get("availabilityByFinancialActionMap"));
            // The cards on file by brand, as the row's payment methods read them.
            JsonObject cards = new JsonObject();
            for (JsonElement card : wallet(team, account.accountId).getAsJsonArray("cardList")) {
                String brand = TeamServer.string(card.getAsJsonObject(), "brand");
                cards.addProperty(brand, cards.has(brand) ? cards.get(brand).getAsInt() + 1 : 1);
            }
            row.add("bankCardMap", cards);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject wallet(JsonObject team, int accountId) {
        JsonObject wallets = team.getAsJsonObject("wallets");
        if (!wallets.has(String.valueOf(accountId))) {
            JsonObject wallet = new JsonObject();
            wallet.add("cardList", new JsonArray());
            wallet.add("achInfoList", new JsonArray());
            wallets.add(String.valueOf(accountId), wallet);
        }
        return wallets.getAsJsonObject(String.valueOf(accountId));
    }

    /**
     * The main screen's finance tile (the dashboard's myFinance, where the team's dashboard has one) for
     * the signed-in account as this area holds it: its balance, overdue amount, saved cards, payment
     * setup and the actions open to it, the same standing that getMyFinanceInfo answers, loaded (status).
     */
    void fillDashboardTile(JsonObject dataMap, TeamServer.Session session) {
        JsonObject team = teamData(session);
        if (!dataMap.has("myFinance") || !team.has("ledger")) return;
        JsonObject tile = dataMap.getAsJsonObject("myFinance");
        JsonObject info = ledgerInfo(team, session, session.account.accountId);
        JsonObject wallet = walletJson(team, session.account.accountId);
        tile.add("balanceDue", info.get("balanceDue"));
        tile.add("overDue", info.get("overdueBalance"));
        tile.add("cardList", wallet.get("cardList"));
        if (wallet.has("epmConfig")) tile.add("accountEpmConfig", wallet.get("epmConfig"));
        tile.add("availabilityByFinancialActionMap", info.get("availabilityByFinancialActionMap"));
        tile.addProperty("status", "Successful");
    }

    private JsonObject walletJson(JsonObject team, int accountId) {
        JsonObject wallet = wallet(team, accountId).deepCopy();
        wallet.addProperty("accountId", accountId);
        wallet.addProperty("isACHInfoAvailable", wallet.getAsJsonArray("achInfoList").size() > 0);
        return wallet;
    }

    /**
     * A payment of the account's charges: by card through the payment stand-in (declined unless a
     * test approved payments), by cash or check recorded at once. An accepted payment is applied to
     * the charges it names (their apply amounts) and shows in the ledger; the answer lists it.
     */
    private TeamServer.Reply makePayment(JsonObject team, TeamServer.Session session, JsonObject params) {
        JsonObject payment = params.has("payment") && params.get("payment").isJsonObject() ? params.getAsJsonObject("payment") : new JsonObject();
        JsonObject process = params.has("processParams") && params.get("processParams").isJsonObject() ? params.getAsJsonObject("processParams") : new JsonObject();
        double amount = payment.has("amount") ? payment.get("amount").getAsDouble() : 0;
        int accountId = payment.has("accountId") && payment.get("accountId").getAsInt() > 0 ? payment.get("accountId").getAsInt() : session.account.accountId;
        if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        if (amount <= 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The payment amount must be more than zero");
        String paymentMethod = process.has("paymentMethod") ? process.get("paymentMethod").getAsString() : "CreditCard";
        if (!"CASH".equalsIgnoreCase(paymentMethod) && !"CHECK".equalsIgnoreCase(paymentMethod)
                && !(team.has("paymentsApproved") && team.get("paymentsApproved").getAsBoolean())) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "Your card was declined.");
        }
        JsonObject recorded = new JsonObject();
        recorded.addProperty("id", nextId(team));
        recorded.addProperty("accountId", accountId);
        recorded.addProperty("type", "PAYMENT");
        String title = TeamServer.string(payment, "title");
        recorded.addProperty("title", title == null || title.isEmpty() ? "Payment" : title);
        recorded.addProperty("description", TeamServer.string(payment, "description"));
        recorded.addProperty("amount", amount);
        double left = amount;
        JsonArray applied = params.has("appliedChargeAmounts") && params.get("appliedChargeAmounts").isJsonArray()
                ? params.getAsJsonArray("appliedChargeAmounts") : new JsonArray();
        for (JsonElement element : applied) {
            JsonObject charge = item(team, element.getAsJsonObject().get("id").getAsInt());
            if (charge == null || charge.get("accountId").getAsInt() != accountId) continue;
            JsonElement wanted = element.getAsJsonObject().has("applyAmount") ? element.getAsJsonObject().get("applyAmount") : element.getAsJsonObject().get("amount");
            double part = Math.min(left, Math.min(charge.get("balance").getAsDouble(), wanted == null ? 0 : wanted.getAsDouble()));
            charge.addProperty("balance", charge.get("balance").getAsDouble() - part);
            left -= part;
        }
        recorded.addProperty("balance", left);
        recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
        recorded.addProperty("creationMethod", "MANUAL");
        recorded.addProperty("paymentMethod", paymentMethod);
        recorded.addProperty("paymentStatus", "SUCCEED");
        team.getAsJsonArray("ledger").add(recorded);
        JsonArray answer = new JsonArray();
        // As its detail reads it: with its status, as the payment's result shows it.
        answer.add(detail(team, recorded));
        return TeamServer.json(answer);
    }

    /** What a new charge, credit or payment of the account is made from: its open charges, balance and the team's categories. */
    private TeamServer.Reply requisiteData(JsonObject team, TeamServer.Session session, String action, JsonObject input) {
        // No account (0): the signed-in account's own.
        int accountId = input.has("accountId") && input.get("accountId").getAsInt() > 0 ? input.get("accountId").getAsInt() : session.account.accountId;
        if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        JsonObject data = new JsonObject();
        data.add("chargeCategoryList", TeamServer.paginated(team.getAsJsonArray("chargeCategories")));
        if ("NEW_CHARGE".equals(action) || "BULK_ACCOUNT_CHARGE_POSTING".equals(action)) {
            data.addProperty("dueDate", java.time.OffsetDateTime.now().plusDays(14).toString());
            data.add("taxList", TeamServer.paginated(new JsonArray()));
            return TeamServer.json(data);
        }
        if ("VIEW_BILLING_SIMULATION".equals(action)) {
            // The dates a simulation can look ahead to, besides a day picked on the calendar.
            JsonArray durations = new JsonArray();
            for (int days : new int[]{30, 60}) {
                JsonObject duration = new JsonObject();
                duration.addProperty("name", "In " + days + " days");
                duration.addProperty("value", java.time.OffsetDateTime.now().plusDays(days).toString());
                durations.add(duration);
            }
            data.add("billingSimulationInput", durations);
            return TeamServer.json(data);
        }
        if ("BULK_ACCOUNT_CREDIT_POSTING".equals(action)) {
            // The bulk credit form picks a charge category and a reason (the module data's).
            return TeamServer.json(data);
        }
        if ("NEW_REFUND".equals(action)) return refundRequisiteData(team, session, data, TeamServer.intParam(input, "paymentId"));
        if (!"NEW_PAYMENT".equals(action) && !"NEW_CREDIT".equals(action)) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "No requisite data for " + action);
        }
        JsonArray open = new JsonArray();
        for (JsonObject item : items(team, accountId)) {
            if ("CHARGE".equals(TeamServer.string(item, "type")) && item.get("balance").getAsDouble() > 0) open.add(item);
        }
        JsonObject info = ledgerInfo(team, session, accountId);
        data.add("openChargeList", TeamServer.paginated(open));
        data.add("accountBalance", info.get("balanceDue"));
        data.add("balanceDue", info.get("balanceDue"));
        data.add("unappliedPaymentAmount", info.get("unappliedPaymentAmount"));
        return TeamServer.json(data);
    }

    /**
     * A credit on the account: applied to the charges it names (their amounts, up to what each
     * still owes), the rest left unapplied; the answer lists it.
     */
    private TeamServer.Reply issueCredit(JsonObject team, TeamServer.Session session, JsonObject params) {
        JsonObject credit = params.has("credit") && params.get("credit").isJsonObject() ? params.getAsJsonObject("credit") : new JsonObject();
        int accountId = credit.has("accountId") ? credit.get("accountId").getAsInt() : 0;
        double amount = credit.has("amount") ? credit.get("amount").getAsDouble() : 0;
        String title = TeamServer.string(credit, "title");
        if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        if (amount <= 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The credit amount must be more than zero");
        if (TeamServer.string(credit, "motivation") == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "The credit needs a reason");
        double left = amount;
        JsonArray applied = params.has("appliedChargeAmounts") && params.get("appliedChargeAmounts").isJsonArray()
                ? params.getAsJsonArray("appliedChargeAmounts") : new JsonArray();
        for (JsonElement element : applied) {
            JsonObject charge = item(team, element.getAsJsonObject().get("id").getAsInt());
            if (charge == null || charge.get("accountId").getAsInt() != accountId) continue;
            double part = Math.min(left, Math.min(charge.get("balance").getAsDouble(), element.getAsJsonObject().get("amount").getAsDouble()));
            charge.addProperty("balance", charge.get("balance").getAsDouble() - part);
            left -= part;
        }
        JsonObject recorded = new JsonObject();
        recorded.addProperty("id", nextId(team));
        recorded.addProperty("accountId", accountId);
        recorded.addProperty("type", "CREDIT");
        recorded.addProperty("title", title == null || title.trim().isEmpty() ? "Credit" : title.trim());
        recorded.addProperty("description", TeamServer.string(credit, "description"));
        recorded.addProperty("amount", amount);
        recorded.addProperty("balance", left);
        recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
        recorded.addProperty("creationMethod", "MANUAL");
        recorded.add("motivation", credit.get("motivation"));
        recorded.add("chargeCategoryId", credit.get("chargeCategoryId"));
        team.getAsJsonArray("ledger").add(recorded);
        JsonArray answer = new JsonArray();
        answer.add(recorded);
        return TeamServer.json(answer);
    }

    /**
     * Bulk credits: each chosen account gets the credit; where asked, it is applied to the account's
     * open charges, earliest due first, and what is left stays unapplied. Runs as a job whose result
     * lists each account's credit.
     */
    private TeamServer.Reply bulkIssueCredits(JsonObject team, TeamServer.Session session, JsonObject param) {
        JsonArray ids = param.has("accountIds") && param.get("accountIds").isJsonArray() ? param.getAsJsonArray("accountIds") : new JsonArray();
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "No accounts chosen");
        JsonObject credit = param.has("credit") && param.get("credit").isJsonObject() ? param.getAsJsonObject("credit") : new JsonObject();
        double amount = credit.has("amount") ? credit.get("amount").getAsDouble() : 0;
        String title = TeamServer.string(credit, "title");
        if (amount <= 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The credit amount must be more than zero");
        if (title == null || title.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The credit needs a title");
        if (TeamServer.string(credit, "motivation") == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "The credit needs a reason");
        boolean apply = param.has("applyToOutstandingCharges") && param.get("applyToOutstandingCharges").getAsBoolean();
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            int accountId = id.getAsInt();
            String name = accountName(session, accountId);
            if (name == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
            double left = amount;
            if (apply) {
                List<JsonObject> open = new ArrayList<>();
                for (JsonObject item : items(team, accountId)) {
                    if ("CHARGE".equals(TeamServer.string(item, "type")) && item.get("balance").getAsDouble() > 0) open.add(item);
                }
                open.sort(Comparator.comparingLong(item -> TeamServer.millis(TeamServer.string(item, "dueDate"))));
                for (JsonObject charge : open) {
                    double part = Math.min(left, charge.get("balance").getAsDouble());
                    charge.addProperty("balance", charge.get("balance").getAsDouble() - part);
                    left -= part;
                }
            }
            JsonObject recorded = new JsonObject();
            recorded.addProperty("id", nextId(team));
            recorded.addProperty("accountId", accountId);
            recorded.addProperty("type", "CREDIT");
            recorded.addProperty("title", title.trim());
            recorded.add("description", credit.get("description"));
            recorded.addProperty("amount", amount);
            recorded.addProperty("balance", left);
            recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
            recorded.addProperty("creationMethod", "BULK");
            recorded.add("motivation", credit.get("motivation"));
            recorded.add("chargeCategoryId", credit.get("chargeCategoryId"));
            team.getAsJsonArray("ledger").add(recorded);
            JsonObject item = new JsonObject();
            item.addProperty("accountName", name);
            item.addProperty("title", title.trim());
            item.addProperty("description", left < amount ? String.format("Applied %.2f, %.2f unapplied", amount - left, left) : String.format("%.2f unapplied", left));
            item.addProperty("status", "SUCCEED");
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("creationItems", items);
        result.addProperty("succeededItemCount", ids.size());
        result.addProperty("failedItemCount", 0);
        result.addProperty("accountCount", ids.size());
        result.addProperty("applyToOutstandingCharges", apply);
        return TeamServer.json(new JsonPrimitive(startJob(team, result)));
    }

    /**
     * Bulk payments: each chosen account pays its outstanding balance (or the amount given) with its
     * preferred method on file, through the payment stand-in; an account that owes nothing gets no
     * payment. Runs as a job whose result lists each account's outcome.
     */
    private TeamServer.Reply bulkMakePayments(JsonObject team, TeamServer.Session session, JsonObject param) {
        JsonArray ids = param.has("accountIds") && param.get("accountIds").isJsonArray() ? param.getAsJsonArray("accountIds") : new JsonArray();
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "No accounts chosen");
        JsonObject payment = param.has("payment") && param.get("payment").isJsonObject() ? param.getAsJsonObject("payment") : new JsonObject();
        boolean outstanding = param.has("payOutstandingBalance") && param.get("payOutstandingBalance").getAsBoolean();
        boolean approved = team.has("paymentsApproved") && team.get("paymentsApproved").getAsBoolean();
        JsonArray items = new JsonArray();
        int succeeded = 0, failed = 0, notPosted = 0;
        for (JsonElement id : ids) {
            int accountId = id.getAsInt();
            String name = accountName(session, accountId);
            if (name == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
            double amount = outstanding ? ledgerInfo(team, session, accountId).get("balanceDue").getAsDouble()
                    : param.has("paymentAmount") ? param.get("paymentAmount").getAsDouble() : 0;
            JsonObject item = new JsonObject();
            item.addProperty("accountName", name);
            item.add("title", payment.get("title"));
            String status;
            if (amount <= 0) {
                status = "NO_CREATE";
                item.addProperty("description", "Nothing owed");
                notPosted++;
            } else if (wallet(team, accountId).getAsJsonArray("cardList").size() == 0) {
                status = "FAILED";
                item.addProperty("description", "No payment method on file");
                failed++;
            } else if (!approved) {
                status = "FAILED";
                item.addProperty("description", "Your card was declined.");
                failed++;
            } else {
                status = "SUCCEED";
                item.addProperty("description", "Paid " + amount);
                JsonObject recorded = new JsonObject();
                recorded.addProperty("id", nextId(team));
                recorded.addProperty("accountId", accountId);
                recorded.addProperty("type", "PAYMENT");
                recorded.add("title", payment.get("title"));
                recorded.add("description", payment.get("description"));
                recorded.addProperty("amount", amount);
                recorded.addProperty("balance", amount);
                recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
                recorded.addProperty("creationMethod", "BULK");
                recorded.addProperty("paymentMethod", "CreditCard");
                recorded.addProperty("paymentStatus", "SUCCEED");
                team.getAsJsonArray("ledger").add(recorded);
                succeeded++;
            }
            item.addProperty("status", status);
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("creationItems", items);
        result.addProperty("succeededItemCount", succeeded);
        result.addProperty("failedItemCount", failed);
        result.addProperty("noPostedItemCount", notPosted);
        result.addProperty("accountCount", ids.size());
        result.addProperty("payOutstandingBalance", outstanding);
        return TeamServer.json(new JsonPrimitive(startJob(team, result)));
    }

    /**
     * The account's ledger as it will stand on the simulated date: each charge still owing and due
     * by then is paid by auto-pay (a simulated payment) where the account is enrolled with a card on
     * file. Runs as a job whose result maps the account to its simulated ledger.
     */
    private TeamServer.Reply simulateBilling(JsonObject team, TeamServer.Session session, int accountId, int asked, JsonElement simulatedDate) {
        if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        long until = TeamServer.millis(isoDate(simulatedDate));
        JsonObject wallet = wallet(team, accountId);
        JsonObject epm = wallet.has("epmConfig") ? wallet.getAsJsonObject("epmConfig") : new JsonObject();
        boolean autoPay = epm.has("autoPayEnrollmentSelected") && epm.get("autoPayEnrollmentSelected").getAsBoolean()
                && wallet.getAsJsonArray("cardList").size() > 0;
        JsonArray items = new JsonArray();
        double charges = 0, payments = 0, credits = 0, generatedPayments = 0, balance = 0, overdue = 0;
        for (JsonObject item : items(team, accountId)) {
            JsonObject simulated = item.deepCopy();
            simulated.addProperty("simulated", false);
            items.add(simulated);
            String type = TeamServer.string(item, "type");
            double amount = item.get("amount").getAsDouble(), open = item.get("balance").getAsDouble();
            if ("CHARGE".equals(type)) {
                charges += amount;
                boolean due = TeamServer.millis(TeamServer.string(item, "dueDate")) <= until;
                if (due && open > 0 && autoPay) {
                    JsonObject payment = new JsonObject();
                    payment.addProperty("id", 0);
                    payment.addProperty("accountId", accountId);
                    payment.addProperty("type", "PAYMENT");
                    payment.addProperty("title", "Auto-pay: " + TeamServer.string(item, "title"));
                    payment.addProperty("amount", open);
                    payment.addProperty("balance", 0);
                    payment.add("createdAt", item.get("dueDate"));
                    payment.addProperty("simulated", true);
                    items.add(payment);
                    payments += open;
                    generatedPayments += open;
                    open = 0;
                }
                balance += open;
                if (due) overdue += open;
            } else if ("PAYMENT".equals(type)) {
                payments += amount;
                balance -= open;
            } else if ("CREDIT".equals(type)) {
                credits += amount;
                balance -= open;
            }
        }
        JsonObject ledger = ledgerInfo(team, session, accountId);
        ledger.add("combinedSimulatedItems", items);
        ledger.addProperty("totalChargeAmount", charges);
        ledger.addProperty("totalPaymentAmount", payments);
        ledger.addProperty("totalCreditAmount", credits);
        JsonObject summary = new JsonObject();
        summary.addProperty("totalGeneratedCharges", 0);
        summary.addProperty("totalGeneratedPayments", generatedPayments);
        summary.addProperty("totalBalance", balance);
        summary.addProperty("totalOverdue", overdue);
        JsonObject ledgers = new JsonObject();
        ledgers.add(String.valueOf(asked), ledger);
        JsonObject result = new JsonObject();
        result.add("accountLedgerMap", ledgers);
        result.add("summary", summary);
        return TeamServer.json(new JsonPrimitive(startJob(team, result)));
    }

    private static JsonArray verifications(JsonObject team, int accountId) {
        if (!team.has("paymentVerifications")) team.add("paymentVerifications", new JsonObject());
        JsonObject all = team.getAsJsonObject("paymentVerifications");
        if (!all.has(String.valueOf(accountId))) all.add(String.valueOf(accountId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(accountId));
    }

    /** Keeps a finished job's result under a new job id, for getJobExecutionResult. */
    private static String startJob(JsonObject team, JsonElement result) {
        if (!team.has("jobs")) team.add("jobs", new JsonObject());
        String jobId = "finance-job-" + (team.getAsJsonObject("jobs").size() + 1);
        team.getAsJsonObject("jobs").add(jobId, result);
        return jobId;
    }

    /** A new charge on the account, due as the form set it, owing its whole amount. */
    private TeamServer.Reply saveCharge(JsonObject team, TeamServer.Session session, JsonObject charge) {
        int accountId = charge.has("accountId") ? charge.get("accountId").getAsInt() : 0;
        String title = TeamServer.string(charge, "title");
        double amount = charge.has("amount") ? charge.get("amount").getAsDouble() : 0;
        if (accountName(session, accountId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        if (title == null || title.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The charge needs a title");
        if (amount <= 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The charge amount must be more than zero");
        JsonObject recorded = new JsonObject();
        recorded.addProperty("id", nextId(team));
        recorded.addProperty("accountId", accountId);
        recorded.addProperty("type", "CHARGE");
        recorded.addProperty("title", title.trim());
        recorded.addProperty("description", TeamServer.string(charge, "description"));
        recorded.addProperty("amount", amount);
        recorded.addProperty("balance", amount);
        recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
        recorded.addProperty("dueDate", isoDate(charge.get("dueDate")));
        recorded.addProperty("creationMethod", "MANUAL");
        team.getAsJsonArray("ledger").add(recorded);
        JsonObject answer = recorded.deepCopy();
        JsonObject actions = new JsonObject();
        actions.addProperty("NEW_PAYMENT", true);
        answer.add("availabilityByFinancialActionMap", actions);
        answer.addProperty("consumedUnappliedAmount", 0);
        return TeamServer.json(answer);
    }

    private static int nextId(JsonObject team) {
        int id = 0;
        for (JsonElement element : team.getAsJsonArray("ledger")) id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    /** A date the app sent (epoch millis or an ISO text) as the data file keeps dates; two weeks from now where none came. */
    private static String isoDate(JsonElement date) {
        if (date != null && date.isJsonPrimitive() && date.getAsJsonPrimitive().isNumber()) {
            return java.time.Instant.ofEpochMilli(date.getAsLong()).atOffset(java.time.ZoneOffset.UTC).toString();
        }
        if (date != null && date.isJsonPrimitive()) {
            try {
                return java.time.OffsetDateTime.parse(date.getAsString()).toString();
            } catch (java.time.format.DateTimeParseException notIso) {
                // falls through to the default
            }
        }
        return java.time.OffsetDateTime.now().plusDays(14).toString();
    }

    /**
     * Bulk charges: the charge is posted to each chosen account as saveCharge posts one; where asked,
     * each new charge is then paid with the account's card on file through the payment stand-in
     * (declined unless a test approved payments). Runs as a job whose result lists each account's
     * charge, and the payments' outcomes.
     */
    private TeamServer.Reply bulkNewCharges(JsonObject team, TeamServer.Session session, JsonObject param) {
        JsonArray ids = param.has("accountIds") && param.get("accountIds").isJsonArray() ? param.getAsJsonArray("accountIds") : new JsonArray();
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "No accounts chosen");
        JsonObject charge = param.has("charge") && param.get("charge").isJsonObject() ? param.getAsJsonObject("charge") : new JsonObject();
        boolean pay = param.has("payCreatedCharges") && param.get("payCreatedCharges").getAsBoolean();
        boolean approved = team.has("paymentsApproved") && team.get("paymentsApproved").getAsBoolean();
        JsonArray items = new JsonArray(), payments = new JsonArray();
        int paid = 0, declined = 0;
        for (JsonElement id : ids) {
            JsonObject one = charge.deepCopy();
            one.addProperty("accountId", id.getAsInt());
            TeamServer.Reply saved = saveCharge(team, session, one);
            if (saved.status != HTTP_OK) return saved;
            JsonArray ledger = team.getAsJsonArray("ledger");
            JsonObject recorded = ledger.get(ledger.size() - 1).getAsJsonObject();
            recorded.addProperty("creationMethod", "BULK");
            double amount = recorded.get("amount").getAsDouble();
            JsonObject item = new JsonObject();
            item.addProperty("accountName", accountName(session, id.getAsInt()));
            item.add("title", recorded.get("title"));
            item.addProperty("description", String.format("Charged %.2f, due %s", amount, TeamServer.string(recorded, "dueDate").substring(0, 10)));
            item.addProperty("status", "SUCCEED");
            items.add(item);
            if (!pay) continue;
            JsonObject payment = item.deepCopy();
            if (wallet(team, id.getAsInt()).getAsJsonArray("cardList").size() == 0 || !approved) {
                payment.addProperty("status", "FAILED");
                payment.addProperty("description", approved ? "No payment method on file" : "Your card was declined.");
                declined++;
            } else {
                JsonObject paidItem = new JsonObject();
                paidItem.addProperty("id", nextId(team));
                paidItem.addProperty("accountId", id.getAsInt());
                paidItem.addProperty("type", "PAYMENT");
                paidItem.addProperty("title", "Payment of " + TeamServer.string(recorded, "title"));
                paidItem.addProperty("amount", amount);
                paidItem.addProperty("balance", 0);
                paidItem.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
                paidItem.addProperty("creationMethod", "BULK");
                paidItem.addProperty("paymentMethod", "CreditCard");
                paidItem.addProperty("paymentStatus", "SUCCEED");
                paidItem.add("appliedTo", recorded.get("id"));
                ledger.add(paidItem);
                recorded.addProperty("balance", 0);
                payment.addProperty("description", String.format("Paid %.2f", amount));
                paid++;
            }
            payments.add(payment);
        }
        JsonObject result = new JsonObject();
        result.add("creationItems", items);
        result.addProperty("succeededItemCount", ids.size());
        result.addProperty("failedItemCount", 0);
        result.addProperty("accountCount", ids.size());
        result.addProperty("payCreatedCharges", pay);
        if (pay) {
            JsonObject paymentResult = new JsonObject();
            paymentResult.add("creationItems", payments);
            paymentResult.addProperty("succeededItemCount", paid);
            paymentResult.addProperty("failedItemCount", declined);
            paymentResult.addProperty("accountCount", ids.size());
            result.add("paymentCreationResult", paymentResult);
        }
        return TeamServer.json(new JsonPrimitive(startJob(team, result)));
    }

    /** What a payment still holds on the charge it was applied to (its applied part less what was refunded of it). */
    private static double appliedAmount(JsonObject payment) {
        double refunded = payment.has("refundedApplied") ? payment.get("refundedApplied").getAsDouble() : 0;
        return payment.has("appliedTo") ? payment.get("amount").getAsDouble() - payment.get("balance").getAsDouble() - refunded : 0;
    }

    /** What a refund of the payment is made from: the payment, the charge it paid (what it holds there), its refunds so far and the account's balance. */
    private TeamServer.Reply refundRequisiteData(JsonObject team, TeamServer.Session session, JsonObject data, int paymentId) {
        JsonObject payment = item(team, paymentId);
        if (payment == null || !"PAYMENT".equals(TeamServer.string(payment, "type")) || accountName(session, payment.get("accountId").getAsInt()) == null) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "No such payment on this team");
        }
        JsonArray targets = new JsonArray(), refunds = new JsonArray();
        JsonObject charge = payment.has("appliedTo") ? item(team, payment.get("appliedTo").getAsInt()) : null;
        if (charge != null) {
            JsonObject target = charge.deepCopy();
            target.addProperty("balance", appliedAmount(payment));
            targets.add(target);
        }
        for (JsonElement each : team.getAsJsonArray("ledger")) {
            if (each.getAsJsonObject().has("refundOf") && each.getAsJsonObject().get("refundOf").getAsInt() == paymentId) refunds.add(each);
        }
        JsonObject info = ledgerInfo(team, session, payment.get("accountId").getAsInt());
        data.add("payment", detail(team, payment));
        data.add("targetChargeList", TeamServer.paginated(targets));
        data.add("refundList", TeamServer.paginated(refunds));
        data.add("balanceDue", info.get("balanceDue"));
        data.add("accountBalance", info.get("balanceDue"));
        return TeamServer.json(data);
    }

    /**
     * A refund of a payment: of its unapplied part (all of it for a full refund, else the amount
     * given) and of what it paid on its charge (all for a full refund, else the amounts given), which
     * that charge owes again; where asked, a credit offsets the charge's refunded part. The answer lists it.
     */
    private TeamServer.Reply issueRefund(JsonObject team, TeamServer.Session session, JsonObject refund, JsonArray chargeAmounts) {
        JsonObject payment = item(team, TeamServer.intParam(refund, "paymentId"));
        if (payment == null || !"PAYMENT".equals(TeamServer.string(payment, "type")) || accountName(session, payment.get("accountId").getAsInt()) == null) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "No such payment on this team");
        }
        boolean full = refund.has("fullRefundOption") && refund.get("fullRefundOption").getAsBoolean();
        double unapplied = payment.get("balance").getAsDouble();
        double fromUnapplied = full ? unapplied : Math.min(unapplied, refund.has("unappliedPaymentAmount") ? refund.get("unappliedPaymentAmount").getAsDouble() : 0);
        double fromCharge = 0;
        JsonObject charge = payment.has("appliedTo") ? item(team, payment.get("appliedTo").getAsInt()) : null;
        if (charge != null) {
            double wanted = full ? appliedAmount(payment) : 0;
            for (JsonElement each : chargeAmounts) {
                if (each.getAsJsonObject().get("id").getAsInt() == charge.get("id").getAsInt()) wanted += each.getAsJsonObject().get("amount").getAsDouble();
            }
            fromCharge = Math.min(wanted, appliedAmount(payment));
        }
        if (fromUnapplied + fromCharge <= 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "Nothing to refund");
        payment.addProperty("balance", unapplied - fromUnapplied);
        payment.addProperty("refundedApplied", (payment.has("refundedApplied") ? payment.get("refundedApplied").getAsDouble() : 0) + fromCharge);
        boolean credit = refund.has("issueRefundCreditOption") && refund.get("issueRefundCreditOption").getAsBoolean() && fromCharge > 0;
        if (charge != null && !credit) charge.addProperty("balance", charge.get("balance").getAsDouble() + fromCharge);
        JsonObject recorded = new JsonObject();
        recorded.addProperty("id", nextId(team));
        recorded.add("accountId", payment.get("accountId"));
        recorded.addProperty("type", "REFUND");
        recorded.addProperty("title", "Refund of " + TeamServer.string(payment, "title"));
        recorded.addProperty("description", TeamServer.string(refund, "description"));
        recorded.addProperty("amount", fromUnapplied + fromCharge);
        recorded.addProperty("balance", 0);
        recorded.addProperty("createdAt", java.time.OffsetDateTime.now().toString());
        recorded.addProperty("creationMethod", "MANUAL");
        recorded.add("refundOf", payment.get("id"));
        team.getAsJsonArray("ledger").add(recorded);
        if (credit) {
            JsonObject offset = new JsonObject();
            offset.addProperty("id", nextId(team));
            offset.add("accountId", payment.get("accountId"));
            offset.addProperty("type", "CREDIT");
            offset.addProperty("title", "Credit for " + recorded.get("title").getAsString());
            offset.addProperty("amount", fromCharge);
            offset.addProperty("balance", 0);
            offset.addProperty("createdAt", recorded.get("createdAt").getAsString());
            offset.addProperty("creationMethod", "MANUAL");
            offset.addProperty("motivation", "Refund");
            offset.add("chargeCategoryId", refund.get("creditChargeCategoryId"));
            offset.add("appliedTo", charge.get("id"));
            team.getAsJsonArray("ledger").add(offset);
        }
        JsonArray answer = new JsonArray();
        answer.add(recorded);
        return TeamServer.json(answer);
    }

    private String accountName(TeamServer.Session session, int accountId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account != null && account.accountId == accountId) return (user.firstName + " " + user.lastName).trim();
        }
        return null;
    }

    private static final java.util.regex.Pattern BILLING_PATH = java.util.regex.Pattern.compile("rest/ondeck/accounts/(\\d+)/invoices/current(/items|/payments|/send)?");

    /**
     * The swim team's billing (auto-invoice teams): each account's current invoice with its items
     * (charges, credits as negative amounts) and payments, kept under "billing" by account id; the
     * balances of all the team's accounts; the team's chart of accounts. Items and payments are added
     * and deleted on the invoice; a delete of an item that is not there answers the reason the
     * screen reads ("Unable to find ...").
     */
    private TeamServer.Reply billing(JsonObject billing, TeamServer.Session session, String method, String path, String body) {
        if ("GET".equals(method) && "rest/chartofaccounts/forteam/summary".equals(path)) {
            return TeamServer.json(billing.getAsJsonArray("chartOfAccounts"));
        }
        if ("GET".equals(method) && "rest/ondeck/accounts/balances/v2".equals(path)) {
            JsonArray balances = new JsonArray();
            // every account on the team (as the accounts list shows them), owing or not
            for (JsonElement account : new MembersApi(server).accounts(session)) {
                int accountId = account.getAsJsonObject().get("id").getAsInt();
                JsonObject balance = new JsonObject();
                balance.addProperty("accountID", accountId);
                balance.addProperty("balance", invoiceJson(billing, accountId).get("balance").getAsDouble());
                balance.addProperty("isManualPay", true);
                balances.add(balance);
            }
            return TeamServer.json(balances);
        }
        java.util.regex.Matcher matcher = BILLING_PATH.matcher(path);
        if (!matcher.matches()) return null;
        int accountId = Integer.parseInt(matcher.group(1));
        if (accountName(session, accountId) == null && new MembersApi(server).account(session, accountId) == null) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "Account " + accountId + " not found on this team");
        }
        String part = matcher.group(2) == null ? "" : matcher.group(2);
        if ("GET".equals(method) && part.isEmpty()) return TeamServer.json(invoiceJson(billing, accountId));
        if ("GET".equals(method) && "/send".equals(part)) {
            if (!billing.has("sentInvoices")) billing.add("sentInvoices", new JsonArray());
            billing.getAsJsonArray("sentInvoices").add(accountId);
            return TeamServer.json(invoiceJson(billing, accountId));
        }
        if (part.isEmpty() || "/send".equals(part)) return null;
        JsonObject given = TeamServer.parseJson(body);
        JsonArray list = invoice(billing, accountId).getAsJsonArray("/items".equals(part) ? "items" : "payments");
        JsonObject found = null;
        for (JsonElement each : list) {
            if (each.getAsJsonObject().get("id").getAsInt() == TeamServer.intParam(given, "id")) found = each.getAsJsonObject();
        }
        if ("DELETE".equals(method)) {
            JsonObject answer = new JsonObject();
            if (found == null) answer.addProperty("reason", "Unable to find the " + ("/items".equals(part) ? "invoice item" : "payment"));
            else list.remove(found);
            return TeamServer.json(answer);
        }
        if (!"POST".equals(method)) return null;
        double amount = given.has("amount") ? given.get("amount").getAsDouble() : 0;
        String description = TeamServer.string(given, "description");
        if (amount == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The amount must not be zero");
        if ("/items".equals(part)) {
            boolean known = false;
            for (JsonElement coa : billing.getAsJsonArray("chartOfAccounts")) known |= coa.getAsJsonObject().get("id").getAsInt() == TeamServer.intParam(given, "categoryID");
            if (description == null || description.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The charge needs a name");
            if (!known) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such chart of account on this team");
        }
        // a payment the invoice holds is edited; anything else is added under a new id
        JsonObject item = found != null ? found : new JsonObject();
        if (found == null) {
            int id = 0;
            for (JsonElement each : invoice(billing, accountId).getAsJsonArray("items")) id = Math.max(id, each.getAsJsonObject().get("id").getAsInt());
            for (JsonElement each : invoice(billing, accountId).getAsJsonArray("payments")) id = Math.max(id, each.getAsJsonObject().get("id").getAsInt());
            item.addProperty("id", Math.max(id + 1, accountId * 100 + 1));
            list.add(item);
        }
        item.addProperty("accountID", accountId);
        item.addProperty("amount", amount);
        item.addProperty("description", description == null ? "" : description.trim());
        item.addProperty("postDate", given.has("postDate") ? TeamServer.string(given, "postDate") : java.time.OffsetDateTime.now().toString());
        item.addProperty("billingDataType", 1);
        if ("/items".equals(part)) {
            item.addProperty("categoryID", TeamServer.intParam(given, "categoryID"));
            item.addProperty("invoiceType", amount < 0 ? "CREDIT" : "CHARGE");
        } else {
            item.addProperty("paymentType", TeamServer.intParam(given, "paymentType"));
            item.add("transaction_id", given.get("transactionId"));
        }
        return TeamServer.json(invoiceJson(billing, accountId));
    }

    /** The account's current invoice as kept (an empty one for this month where it has none yet). */
    private static JsonObject invoice(JsonObject billing, int accountId) {
        if (!billing.has("invoices")) billing.add("invoices", new JsonObject());
        JsonObject invoices = billing.getAsJsonObject("invoices");
        if (!invoices.has(String.valueOf(accountId))) {
            JsonObject invoice = new JsonObject();
            java.time.LocalDate today = java.time.LocalDate.now();
            invoice.addProperty("month", today.getMonthValue());
            invoice.addProperty("year", today.getYear());
            invoice.addProperty("dateGenerated", today.withDayOfMonth(1).toString());
            invoice.add("items", new JsonArray());
            invoice.add("payments", new JsonArray());
            invoices.add(String.valueOf(accountId), invoice);
        }
        return invoices.getAsJsonObject(String.valueOf(accountId));
    }

    /** The invoice as the app reads it (Billing): its items and payments with the totals and balance worked out from them. */
    private static JsonObject invoiceJson(JsonObject billing, int accountId) {
        JsonObject answer = invoice(billing, accountId).deepCopy();
        double invoiced = 0, paid = 0;
        for (JsonElement item : answer.getAsJsonArray("items")) invoiced += item.getAsJsonObject().get("amount").getAsDouble();
        for (JsonElement payment : answer.getAsJsonArray("payments")) paid += payment.getAsJsonObject().get("amount").getAsDouble();
        answer.addProperty("accountID", accountId);
        answer.addProperty("currentAmount", invoiced);
        answer.addProperty("paidAmount", paid);
        answer.addProperty("balance", invoiced - paid);
        return answer;
    }

    /**
     * The account's financial-admin type on its team (AccountDetail.financialAdmin): the id of the
     * team's financial_admin_types option named as the finance area's financialAdmins record gives the
     * account's level; 0 (none) where the team lists no such option.
     */
    static int financialAdminType(TeamServer server, TeamData.TeamEntry team, int accountId) {
        JsonObject file = server.data().areas.get("finance");
        JsonObject data = file == null || !file.has(team.alias()) ? new JsonObject() : file.getAsJsonObject(team.alias());
        JsonObject admins = data.has("financialAdmins") ? data.getAsJsonObject("financialAdmins") : new JsonObject();
        if (!admins.has(String.valueOf(accountId)) || !team.selectOptions.has("financial_admin_types")) return 0;
        for (JsonElement option : team.selectOptions.getAsJsonArray("financial_admin_types")) {
            if (TeamServer.string(option.getAsJsonObject(), "name").equalsIgnoreCase(admins.get(String.valueOf(accountId)).getAsString())) {
                return option.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }
}
