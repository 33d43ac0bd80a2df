// Stand-in for the team's server: the point-of-sale area (the POS module data with the account's
// POS rights, the sales dashboard from the team's orders), its records per team in pos.json beside
// teams.json.
package teamserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public class PosApi extends Area {
    static final String ORDERS_SPEC = "pos-sale-orders";

    public PosApi(TeamServer server) {
        super(server, "pos");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!"POST".equals(method) || !path.startsWith("api/")) return null;
        JsonObject team = teamData(session);
        if (!team.has("orders")) return null;
        JsonObject params = TeamServer.parseJson(body);
        JsonObject filter = params.has("filter") && params.get("filter").isJsonObject() ? params.getAsJsonObject("filter") : new JsonObject();
        switch (path) {
            case "api/coreService/loadClientModuleData":
                if (!"pos".equals(TeamServer.string(params, "moduleName"))) return null;
                return TeamServer.json(moduleData(team, session));
            case "api/posService/getPosSessionStatus": {
                JsonObject status = new JsonObject();
                status.addProperty("accountId", session.account.accountId);
                // The session's store: the first of the team's store locations.
                status.add("lastStoreLocationId", team.getAsJsonArray("storeLocations").get(0).getAsJsonObject().get("id"));
                return TeamServer.json(status);
            }
            case "api/posService/getDashboardGrossSales":
            case "api/posService/getDashboardPaymentMethods":
                return TeamServer.json(TeamServer.paginated(sales(team, session, filter, "paymentMethod")));
            case "api/posService/getDashboardLocationSales":
                return TeamServer.json(TeamServer.paginated(sales(team, session, filter, "storeId")));
            case "api/posService/getDashboardTopSales":
                return TeamServer.json(TeamServer.paginated(sales(team, session, filter, "item")));
            case "api/posService/getDashboardRecentSales":
                return TeamServer.json(TeamServer.paginated(sales(team, session, filter, null)));
            case "api/dataViewService/getSpecification":
                if (!ORDERS_SPEC.equals(TeamServer.string(params, "specId"))) return null;
                return TeamServer.json(team.getAsJsonObject("specifications").get(ORDERS_SPEC));
            case "api/dataViewService/getAllSavedViewsBySpecification":
                // No saved views: the orders screen uses its default view.
                if (!ORDERS_SPEC.equals(TeamServer.string(params, "savedView")) && !ORDERS_SPEC.equals(TeamServer.string(params, "specId"))) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            case "api/dataViewService/list":
                if (!ORDERS_SPEC.equals(TeamServer.string(params, "specId"))) return null;
                return TeamServer.json(TeamServer.paginated(orders(team, session)));
            default:
                return null;
        }
    }

    /** The POS module's data: the team's settings from the file and the signed-in account's POS rights. */
    private JsonObject moduleData(JsonObject team, TeamServer.Session session) {
        JsonObject module = team.getAsJsonObject("clientModule").deepCopy();
        JsonObject accountInfo = new JsonObject();
        accountInfo.addProperty("id", session.account.accountId);
        JsonElement admin = team.getAsJsonObject("posAdmins").get(String.valueOf(session.account.accountId));
        accountInfo.addProperty("posAdminType", admin == null ? "None" : admin.getAsString());
        JsonArray locations = new JsonArray();
        for (JsonElement location : team.getAsJsonArray("storeLocations")) locations.add(location.getAsJsonObject().get("id"));
        accountInfo.add("accessibleLocations", locations);
        module.add("ACCOUNT_INFO", accountInfo);
        module.add("SELECT_OPTIONS", session.team.selectOptions);
        return module;
    }

    /** An order's time: hoursAgo in the data file counts back from now, so the dashboard's month holds it. */
    private static OffsetDateTime orderTime(JsonObject order) {
        return OffsetDateTime.now().minusHours(order.get("hoursAgo").getAsLong());
    }

    /**
     * The paid sales of the month asked for (all months where the date can't be read), at the store
     * asked for (all stores for 0), summed by the given key ("paymentMethod", "storeId", "item"), or
     * each sold line, newest first, for null.
     */
    private JsonArray sales(JsonObject team, TeamServer.Session session, JsonObject filter, String groupBy) {
        ZoneId zone = ZoneId.of(session.team.timeZone);
        ZonedDateTime month = monthOf(filter.get("inMonth"), zone);
        int storeId = TeamServer.intParam(filter, "storeLocationId");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonArray lines = new JsonArray();
        for (int i = team.getAsJsonArray("orders").size() - 1; i >= 0; i--) {
            JsonObject order = team.getAsJsonArray("orders").get(i).getAsJsonObject();
            ZonedDateTime at = orderTime(order).atZoneSameInstant(zone);
            if (!"PAID".equals(TeamServer.string(order, "status"))) continue;
            if (storeId > 0 && order.get("storeId").getAsInt() != storeId) continue;
            if (month != null && (at.getYear() != month.getYear() || at.getMonth() != month.getMonth())) continue;
            double orderTotal = 0;
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                double amount = item.get("price").getAsDouble() * item.get("quantity").getAsInt();
                orderTotal += amount;
                if ("item".equals(groupBy)) {
                    JsonObject row = groups.computeIfAbsent(TeamServer.string(item, "name"), name -> row(name, order));
                    row.addProperty("quantity", row.get("quantity").getAsInt() + item.get("quantity").getAsInt());
                    row.addProperty("totalAmount", row.get("totalAmount").getAsDouble() + amount);
                } else if (groupBy == null) {
                    JsonObject line = new JsonObject();
                    line.addProperty("saleDate", at.toOffsetDateTime().toString());
                    line.add("name", item.get("name"));
                    line.add("quantity", item.get("quantity"));
                    line.add("storeId", order.get("storeId"));
                    line.add("price", item.get("price"));
                    lines.add(line);
                }
            }
            if ("paymentMethod".equals(groupBy) || "storeId".equals(groupBy)) {
                String key = "storeId".equals(groupBy) ? storeName(team, order.get("storeId").getAsInt()) : TeamServer.string(order, "paymentMethod");
                JsonObject row = groups.computeIfAbsent(key, name -> row(name, order));
                row.addProperty("paymentMethod", TeamServer.string(order, "paymentMethod"));
                row.addProperty("transactions", row.get("transactions").getAsInt() + 1);
                row.addProperty("totalAmount", row.get("totalAmount").getAsDouble() + orderTotal);
            }
        }
        if (groupBy == null) return lines;
        JsonArray rows = new JsonArray();
        groups.values().forEach(rows::add);
        return rows;
    }

    /** The team's sale orders as the orders list shows them, newest first, each with its buyer, items and totals. */
    private JsonArray orders(JsonObject team, TeamServer.Session session) {
        JsonArray rows = new JsonArray();
        for (int i = team.getAsJsonArray("orders").size() - 1; i >= 0; i--) {
            JsonObject order = team.getAsJsonArray("orders").get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", order.get("id"));
            row.add("orderNumber", order.get("id"));
            row.addProperty("purchasedDate", orderTime(order).toString());
            row.addProperty("accountName", accountName(session, order.get("accountId").getAsInt()));
            row.add("paymentMethod", order.get("paymentMethod"));
            row.add("storeLocationId", order.get("storeId"));
            row.addProperty("hasReturned", "REFUNDED".equals(TeamServer.string(order, "status")));
            double total = 0;
            int count = 0;
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                total += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
                count += item.get("quantity").getAsInt();
                items.add(item);
            }
            row.add("items", items);
            row.addProperty("itemCount", count);
            for (String amount : new String[]{"subTotalAmount", "totalAmount", "grandTotalAmount", "totalOrder"}) row.addProperty(amount, total);
            rows.add(row);
        }
        return rows;
    }

    private String accountName(TeamServer.Session session, int accountId) {
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account != null && account.accountId == accountId) return (user.firstName + " " + user.lastName).trim();
        }
        return null;
    }

    private static JsonObject row(String name, JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.add("storeId", order.get("storeId"));
        row.addProperty("quantity", 0);
        row.addProperty("transactions", 0);
        row.addProperty("totalAmount", 0.0);
        return row;
    }

    private static String storeName(JsonObject team, int storeId) {
        for (JsonElement location : team.getAsJsonArray("storeLocations")) {
            if (location.getAsJsonObject().get("id").getAsInt() == storeId) return TeamServer.string(location.getAsJsonObject(), "name");
        }
        return "Store " + storeId;
    }

    /** The month a dashboard date names (epoch millis or ISO text), or null where it can't be read. */
    private static ZonedDateTime monthOf(JsonElement date, ZoneId zone) {
        try {
            if (date != null && date.isJsonPrimitive() && date.getAsJsonPrimitive().isNumber()) {
                return Instant.ofEpochMilli(date.getAsLong()).atZone(zone);
            }
            if (date != null && date.isJsonPrimitive()) return OffsetDateTime.parse(date.getAsString()).atZoneSameInstant(zone);
        } catch (RuntimeException unreadable) {
            // read as no month
        }
        return null;
    }
}
