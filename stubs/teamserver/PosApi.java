// Stand-in for the team's server: the point-of-sale area (the POS module data with the account's
// POS rights, the sales dashboard from the team's orders), its records per team in pos.json beside
// teams.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public class PosApi extends Area {
    static final String ORDERS_SPEC = "pos-sale-orders";
    static final String SALE_ITEMS_SPEC = "pos-sale-items";
    static final String ACCOUNTS_SPEC = "pos-accounts";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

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
                // The session's cart: the account's latest open cart.
                for (JsonElement cart : team.getAsJsonArray("carts")) {
                    if (cart.getAsJsonObject().get("accountId").getAsInt() == session.account.accountId) status.add("lastSaleCartId", cart.getAsJsonObject().get("id"));
                }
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
                if (!team.getAsJsonObject("specifications").has(String.valueOf(TeamServer.string(params, "specId")))) return null;
                return TeamServer.json(team.getAsJsonObject("specifications").get(TeamServer.string(params, "specId")));
            case "api/dataViewService/getAllSavedViewsBySpecification":
                // No saved views: the POS screens use their default views.
                if (!team.getAsJsonObject("specifications").has(String.valueOf(TeamServer.string(params, "savedView")))
                        && !team.getAsJsonObject("specifications").has(String.valueOf(TeamServer.string(params, "specId")))) return null;
                return TeamServer.json(TeamServer.paginated(new JsonArray()));
            case "api/dataViewService/list": {
                if (SALE_ITEMS_SPEC.equals(TeamServer.string(params, "specId"))) return TeamServer.json(TeamServer.paginated(saleItems(team)));
                if (ACCOUNTS_SPEC.equals(TeamServer.string(params, "specId"))) return TeamServer.json(TeamServer.paginated(saleAccounts(session)));
                if (!ORDERS_SPEC.equals(TeamServer.string(params, "specId"))) return null;
                JsonObject page = TeamServer.paginated(orders(team, session));
                page.add("extra", ordersSummary(team));
                return TeamServer.json(page);
            }
            case "api/posService/getSaleOrdersByIds": {
                JsonArray found = new JsonArray();
                for (JsonElement id : params.getAsJsonArray("ids")) {
                    JsonObject order = order(team, id.getAsLong());
                    if (order != null) found.add(orderDetail(team, session, order));
                }
                return TeamServer.json(found);
            }
            case "api/posService/getProductItemsByIds": {
                JsonArray found = new JsonArray();
                for (JsonElement id : params.getAsJsonArray("ids")) {
                    for (JsonElement product : team.getAsJsonArray("products")) {
                        if (product.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) found.add(productItem(product.getAsJsonObject(), storeOf(team, params)));
                    }
                }
                return TeamServer.json(found);
            }
            case "api/posService/addItemToCart": {
                JsonObject saleItem = params.getAsJsonObject("saleItem");
                long optionId = saleItem.get("productOptionId").getAsLong();
                if (option(team, optionId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such product option: " + optionId);
                JsonObject cart = cart(team, params.get("cartId").getAsLong());
                if (cart == null) {
                    // No open cart: a new one for the signed-in account at the store.
                    cart = new JsonObject();
                    cart.addProperty("id", 7000 + team.getAsJsonArray("carts").size() + 1);
                    cart.addProperty("accountId", session.account.accountId);
                    cart.addProperty("storeId", storeOf(team, params));
                    cart.add("items", new JsonArray());
                    team.getAsJsonArray("carts").add(cart);
                }
                JsonObject line = null;
                for (JsonElement each : cart.getAsJsonArray("items")) {
                    if (each.getAsJsonObject().get("optionId").getAsLong() == optionId) line = each.getAsJsonObject();
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("id", cart.get("id").getAsLong() * 100 + cart.getAsJsonArray("items").size() + 1);
                    line.addProperty("optionId", optionId);
                    line.addProperty("quantity", 0);
                    cart.getAsJsonArray("items").add(line);
                }
                line.addProperty("quantity", line.get("quantity").getAsLong() + saleItem.get("quantity").getAsLong());
                return TeamServer.json(saleCart(team, cart));
            }
            case "api/posService/getSaleCart":
            case "api/posService/updateInfoAndGetSaleCart": {
                JsonObject cart = cart(team, params.get("id").getAsLong());
                if (cart == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "SaleCartExpired");
                return TeamServer.json(saleCart(team, cart));
            }
            case "api/posService/processPayment":
                return processPayment(team, session, params);
            case "api/posPaymentService/listAccountCards": {
                JsonArray cards = new JsonArray();
                for (JsonElement card : cards(session, TeamServer.intParam(params, "accountId"))) {
                    JsonObject cardInfo = card.getAsJsonObject().deepCopy();
                    cardInfo.add("cardName", cardInfo.get("name"));
                    cards.add(cardInfo);
                }
                return TeamServer.json(cards);
            }
            case "api/posService/calculateSaleCartProcessingFee": {
                // The team passes no processing fee on to its buyers.
                JsonObject fee = new JsonObject();
                fee.addProperty("totalAmount", 0.0);
                return TeamServer.json(fee);
            }
            case "api/posService/sendOrdersViaEmail": {
                // The receipt "sent": kept with its orders and recipients, as the team's mail log.
                JsonObject receipt = new JsonObject();
                receipt.add("orderIds", params.get("orderIds"));
                receipt.add("recipients", params.get("userRecipients"));
                receipt.add("withPdfAttachment", params.get("withPdfAttachment"));
                team.getAsJsonArray("receipts").add(receipt);
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "api/posService/getProductPropertyValues":
                if (!"RefundReason".equals(TeamServer.string(params, "type"))) return null;
                return TeamServer.json(team.getAsJsonArray("refundReasons"));
            case "api/posService/calculateAndGetRefundSaleOrderSummary":
            case "api/posService/processRefundSaleOrder": {
                JsonObject order = order(team, params.get("orderId").getAsLong());
                if (order == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such order");
                JsonObject summary = new JsonObject();
                double subTotal = 0;
                int count = 0;
                for (JsonElement element : params.getAsJsonArray("items")) {
                    JsonObject refund = element.getAsJsonObject();
                    JsonObject item = orderItem(order, refund.get("saleOrderItemId").getAsLong());
                    if (item == null || item.has("returnedReason")) return TeamServer.refuse(HTTP_BAD_REQUEST, "The item can't be returned");
                    subTotal += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
                    count += item.get("quantity").getAsInt();
                    if (path.endsWith("processRefundSaleOrder")) item.addProperty("returnedReason", reasonName(team, refund.get("reasonId").getAsLong()));
                }
                if (path.endsWith("calculateAndGetRefundSaleOrderSummary")) {
                    summary.addProperty("itemCount", count);
                    summary.addProperty("subTotalAmount", subTotal);
                    summary.addProperty("totalAmount", subTotal);
                    summary.addProperty("refundPaymentInfo", "to " + TeamServer.string(order, "paymentMethod"));
                    return TeamServer.json(summary);
                }
                boolean allReturned = true;
                for (JsonElement item : order.getAsJsonArray("items")) allReturned &= item.getAsJsonObject().has("returnedReason");
                if (allReturned) order.addProperty("status", "REFUNDED");
                summary.add("order", orderDetail(team, session, order));
                return TeamServer.json(summary);
            }
            default:
                return null;
        }
    }

    /**
     * Pays a cart: cash and check are taken as given; a card must be one saved on the account, and the payment
     * stand-in declines it unless a test's own call approves payments (FinanceApi.setPaymentsApproved). A paid cart becomes a
     * PAID order of its account (its lines at their prices) and the cart is gone.
     */
    private TeamServer.Reply processPayment(JsonObject team, TeamServer.Session session, JsonObject params) {
        JsonObject cart = cart(team, params.get("saleCartId").getAsLong());
        if (cart == null || cart.getAsJsonArray("items").size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "SaleCartExpired");
        String method = TeamServer.string(params, "paymentMethod");
        JsonObject info = params.has("paymentInfo") && params.get("paymentInfo").isJsonObject() ? params.getAsJsonObject("paymentInfo") : new JsonObject();
        int accountId = TeamServer.intParam(params, "accountId");
        JsonObject order = new JsonObject();
        if ("CreditCard".equals(method)) {
            JsonObject card = null;
            for (JsonElement each : cards(session, accountId)) {
                if (each.getAsJsonObject().get("id").getAsInt() == TeamServer.intParam(info, "accountCardTokenId")) card = each.getAsJsonObject();
            }
            if (card == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such card on the account");
            JsonObject finance = financeTeam(session);
            if (finance == null || !finance.has("paymentsApproved") || !finance.get("paymentsApproved").getAsBoolean()) return TeamServer.refuse(HTTP_BAD_REQUEST, "Your card was declined.");
            order.addProperty("card", TeamServer.string(card, "brand") + " ending " + TeamServer.string(card, "last4"));
        } else if (!"Cash".equals(method) && !"Check".equals(method)) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "Payment method " + method + " is not taken here");
        }
        long id = 0;
        for (JsonElement each : team.getAsJsonArray("orders")) id = Math.max(id, each.getAsJsonObject().get("id").getAsLong());
        order.addProperty("id", id + 1);
        order.add("storeId", cart.get("storeId"));
        order.addProperty("accountId", accountId);
        order.addProperty("createdBy", session.account.accountId);
        order.addProperty("paymentMethod", method);
        order.addProperty("status", "PAID");
        order.addProperty("hoursAgo", 0);
        order.add("note", info.get("note"));
        JsonArray items = new JsonArray();
        for (JsonElement each : cart.getAsJsonArray("items")) {
            JsonObject line = each.getAsJsonObject();
            long optionId = line.get("optionId").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("id", (id + 1) * 10 + items.size() + 1);
            item.addProperty("optionId", optionId);
            for (JsonElement product : team.getAsJsonArray("products")) {
                for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                    if (variant.getAsJsonObject() == variantOf(team, optionId)) item.add("name", product.getAsJsonObject().get("name"));
                }
            }
            item.add("quantity", line.get("quantity"));
            item.add("price", option(team, optionId).get("price"));
            items.add(item);
        }
        order.add("items", items);
        team.getAsJsonArray("orders").add(order);
        team.getAsJsonArray("carts").remove(cart);
        JsonObject result = new JsonObject();
        result.add("order", orderDetail(team, session, order));
        return TeamServer.json(result);
    }

    /** The account's saved cards: its wallet in the finance area's data for the team. */
    private JsonArray cards(TeamServer.Session session, int accountId) {
        JsonObject team = financeTeam(session);
        JsonObject wallet = team == null || !team.has("wallets") ? null : team.getAsJsonObject("wallets").getAsJsonObject(String.valueOf(accountId));
        return wallet == null ? new JsonArray() : wallet.getAsJsonArray("cardList");
    }

    /** The finance area's data of the team: the accounts' wallets, and the payment stand-in's approval (FinanceApi.setPaymentsApproved). */
    private JsonObject financeTeam(TeamServer.Session session) {
        JsonObject finance = server.data().areas.get("finance");
        return finance == null ? null : finance.getAsJsonObject(session.team.alias());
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
                if (item.has("returnedReason")) continue;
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
            row.addProperty("purchasedDate", orderTime(order).format(DATE));
            row.addProperty("accountName", accountName(session, order.get("accountId").getAsInt()));
            row.add("paymentMethod", order.get("paymentMethod"));
            row.add("storeLocationId", order.get("storeId"));
            row.addProperty("hasReturned", returned(order) > 0);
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

    /** The orders list's summary: sold and returned amounts and profit over the team's orders. */
    private JsonObject ordersSummary(JsonObject team) {
        double amount = 0, returned = 0, cost = 0;
        for (JsonElement element : team.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            returned += returned(order);
            for (JsonElement line : order.getAsJsonArray("items")) {
                JsonObject item = line.getAsJsonObject();
                amount += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
                JsonObject option = option(team, item.get("optionId").getAsLong());
                if (!item.has("returnedReason") && option != null) cost += option.get("cost").getAsDouble() * item.get("quantity").getAsInt();
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalAmount", amount);
        summary.addProperty("totalReturned", returned);
        summary.addProperty("totalProfit", amount - returned - cost);
        JsonObject extra = new JsonObject();
        extra.add("summary", summary);
        return extra;
    }

    /** The amount of an order's returned items. */
    private static double returned(JsonObject order) {
        double returned = 0;
        for (JsonElement line : order.getAsJsonArray("items")) {
            JsonObject item = line.getAsJsonObject();
            if (item.has("returnedReason")) returned += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
        }
        return returned;
    }

    /** One order as its detail shows it: buyer, payment, totals, and each item with its product option. */
    private JsonObject orderDetail(JsonObject team, TeamServer.Session session, JsonObject order) {
        JsonObject detail = null;
        for (JsonElement row : orders(team, session)) {
            if (row.getAsJsonObject().get("id").getAsLong() == order.get("id").getAsLong()) detail = row.getAsJsonObject();
        }
        detail.addProperty("createdByAccountName", accountName(session, order.get("createdBy").getAsInt()));
        detail.addProperty("accountEmailAddress", accountEmail(order.get("accountId").getAsInt()));
        detail.add("paymentMethodIdentification", order.get("card"));
        detail.addProperty("totalRefundAmount", returned(order));
        detail.addProperty("subtotalRefundAmount", returned(order));
        JsonArray items = new JsonArray();
        for (JsonElement line : order.getAsJsonArray("items")) {
            JsonObject item = line.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("id", item.get("id"));
            shown.add("saleOrderId", order.get("id"));
            shown.add("quantity", item.get("quantity"));
            shown.add("price", item.get("price"));
            shown.addProperty("hasReturned", item.has("returnedReason"));
            shown.add("returnedReason", item.get("returnedReason"));
            JsonObject option = option(team, item.get("optionId").getAsLong()).deepCopy();
            JsonObject variant = variantOf(team, option.get("id").getAsLong()).deepCopy();
            variant.remove("options");
            option.add("variant", variant);
            shown.add("productOption", option);
            items.add(shown);
        }
        detail.add("items", items);
        return detail;
    }

    /** The catalog rows: each published product with its price range, sizes and first image. */
    private static JsonArray saleItems(JsonObject team) {
        JsonArray rows = new JsonArray();
        for (JsonElement each : team.getAsJsonArray("products")) {
            JsonObject product = each.getAsJsonObject();
            if (!product.get("published").getAsBoolean()) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "name", "description", "published", "taxExempt"}) row.add(key, product.get(key));
            double low = Double.MAX_VALUE, high = 0;
            java.util.List<String> sizes = new java.util.ArrayList<>();
            java.util.List<String> images = new java.util.ArrayList<>();
            for (JsonElement variant : product.getAsJsonArray("variants")) {
                images.add(TeamServer.string(variant.getAsJsonObject(), "imageUrls"));
                for (JsonElement option : variant.getAsJsonObject().getAsJsonArray("options")) {
                    double price = option.getAsJsonObject().get("price").getAsDouble();
                    low = Math.min(low, price);
                    high = Math.max(high, price);
                    String size = TeamServer.string(option.getAsJsonObject().getAsJsonObject("size"), "name");
                    if (!sizes.contains(size)) sizes.add(size);
                }
            }
            row.addProperty("lowestPrice", low);
            row.addProperty("highestPrice", high);
            row.addProperty("optionSizes", String.join(", ", sizes));
            row.addProperty("variantImageUrls", String.join(",", images));
            rows.add(row);
        }
        return rows;
    }

    /** The accounts a sale can be charged to: the team's accounts. */
    private JsonArray saleAccounts(TeamServer.Session session) {
        JsonArray rows = new JsonArray();
        for (TeamData.UserEntry user : server.data().users) {
            TeamData.AccountEntry account = server.accountOn(user, session.team);
            if (account == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", account.accountId);
            row.addProperty("accountName", (user.firstName + " " + user.lastName).trim());
            row.addProperty("first_name", user.firstName);
            row.addProperty("last_name", user.lastName);
            row.addProperty("email", user.username);
            row.addProperty("cardCount", account.cardCount);
            rows.add(row);
        }
        return rows;
    }

    private static long storeOf(JsonObject team, JsonObject params) {
        JsonElement store = params.get("storeLocationId");
        return store != null && !store.isJsonNull() && store.getAsLong() > 0 ? store.getAsLong()
                : team.getAsJsonArray("storeLocations").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** A product as the detail screen reads it: its variants and options, each option's stock and price at the store. */
    private static JsonObject productItem(JsonObject product, long storeId) {
        JsonObject item = product.deepCopy();
        for (JsonElement variant : item.getAsJsonArray("variants")) {
            for (JsonElement each : variant.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject option = each.getAsJsonObject();
                JsonElement stock = option.getAsJsonObject("stock").get(String.valueOf(storeId));
                long quantity = stock == null ? 0 : stock.getAsLong();
                JsonObject saleStock = new JsonObject();
                saleStock.add("productOptionId", option.get("id"));
                saleStock.add("productItemId", product.get("id"));
                saleStock.addProperty("quantity", quantity);
                saleStock.add("price", option.get("price"));
                saleStock.add("cost", option.get("cost"));
                saleStock.addProperty("soldOut", quantity == 0);
                option.add("saleStock", saleStock);
                option.remove("stock");
            }
        }
        return item;
    }

    private static JsonObject cart(JsonObject team, long id) {
        for (JsonElement cart : team.getAsJsonArray("carts")) {
            if (cart.getAsJsonObject().get("id").getAsLong() == id) return cart.getAsJsonObject();
        }
        return null;
    }

    /** A cart as the app reads it: its items with their options (variant, product, stock at the cart's store) and totals. */
    private static JsonObject saleCart(JsonObject team, JsonObject cart) {
        JsonObject shown = new JsonObject();
        shown.add("id", cart.get("id"));
        JsonArray items = new JsonArray();
        double subtotal = 0, exempt = 0;
        int count = 0;
        for (JsonElement each : cart.getAsJsonArray("items")) {
            JsonObject line = each.getAsJsonObject();
            long optionId = line.get("optionId").getAsLong();
            JsonObject product = null;
            for (JsonElement candidate : team.getAsJsonArray("products")) {
                for (JsonElement variant : candidate.getAsJsonObject().getAsJsonArray("variants")) {
                    if (variant.getAsJsonObject() == variantOf(team, optionId)) product = candidate.getAsJsonObject();
                }
            }
            JsonObject full = productItem(product, cart.get("storeId").getAsLong());
            JsonObject option = null, variant = null;
            for (JsonElement v : full.getAsJsonArray("variants")) {
                for (JsonElement o : v.getAsJsonObject().getAsJsonArray("options")) {
                    if (o.getAsJsonObject().get("id").getAsLong() == optionId) { option = o.getAsJsonObject(); variant = v.getAsJsonObject(); }
                }
            }
            variant.remove("options");
            full.remove("variants");
            variant.add("productItem", full);
            option.add("variant", variant);
            JsonObject item = new JsonObject();
            item.add("id", line.get("id"));
            item.add("saleCartId", cart.get("id"));
            item.add("quantity", line.get("quantity"));
            item.add("price", option.getAsJsonObject("saleStock").get("price"));
            boolean taxExempt = full.has("taxExempt") && full.get("taxExempt").getAsBoolean();
            item.addProperty("taxExempt", taxExempt);
            item.add("productOption", option);
            items.add(item);
            double amount = line.get("quantity").getAsLong() * option.getAsJsonObject("saleStock").get("price").getAsDouble();
            subtotal += amount;
            if (taxExempt) exempt += amount;
            count += line.get("quantity").getAsInt();
        }
        shown.add("items", items);
        shown.addProperty("itemCount", count);
        shown.addProperty("subTotalAmount", subtotal);
        shown.addProperty("taxExemptAmount", exempt);
        shown.addProperty("taxableAmount", subtotal - exempt);
        shown.addProperty("taxAmount", 0.0);
        shown.addProperty("discountAmount", 0.0);
        shown.addProperty("totalAmount", subtotal);
        return shown;
    }

    private static JsonObject order(JsonObject team, long id) {
        for (JsonElement order : team.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsLong() == id) return order.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject orderItem(JsonObject order, long id) {
        for (JsonElement item : order.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) return item.getAsJsonObject();
        }
        return null;
    }

    private static String reasonName(JsonObject team, long id) {
        for (JsonElement reason : team.getAsJsonArray("refundReasons")) {
            if (reason.getAsJsonObject().get("id").getAsLong() == id) return TeamServer.string(reason.getAsJsonObject(), "name");
        }
        return "Returned";
    }

    /** The product variant holding an option. */
    private static JsonObject variantOf(JsonObject team, long optionId) {
        for (JsonElement product : team.getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                for (JsonElement option : variant.getAsJsonObject().getAsJsonArray("options")) {
                    if (option.getAsJsonObject().get("id").getAsLong() == optionId) return variant.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject option(JsonObject team, long optionId) {
        JsonObject variant = variantOf(team, optionId);
        if (variant == null) return null;
        for (JsonElement option : variant.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("id").getAsLong() == optionId) return option.getAsJsonObject();
        }
        return null;
    }

    private String accountEmail(int accountId) {
        for (TeamData.UserEntry user : server.data().users) {
            for (TeamData.AccountEntry account : user.accounts) {
                if (account.accountId == accountId) return user.username;
            }
        }
        return null;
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
