/*
 * Gson deserializer for ledger items. It reads the item's type field and parses a copy of the JSON
 * into the matching financial item class. It then parses the original JSON as the ledger item
 * itself and attaches the first result to it.
 */
package com.elrafen.finance.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentReversalInfo;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;

import java.lang.reflect.Type;
import java.util.Map;

public class SimulatedAccountLedgerItemDeserializer implements JsonDeserializer<SimulatedAccountLedgerItem> {

    @Override
    public SimulatedAccountLedgerItem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        JsonElement typeEle = json.getAsJsonObject().get("type");
        String type = null;
        if (typeEle != null) {
            type = typeEle.getAsString();
        }

        // A fresh Gson without this deserializer registered, so parsing SimulatedAccountLedgerItem
        // below goes through reflection instead of calling back into this method. Only the
        // FinancialAction map adapter is added, so other adapters of the outer Gson do not apply.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<FinancialAction, Boolean>>() {
                }.getType(), new MapFinancialActionDeserializer())
                .create();
        JsonElement clone = json.deepCopy();
        FinancialItem financialItem = null;
        // The type string is matched against each FinancialItemType's toString(); e.g. CREDIT
        // gives a CreditInfo. A missing or unmatched type leaves financialItem null, and null is
        // then set on the item.
        if (FinancialItemType.CHARGE.toString().equals(type)) {
            financialItem = gson.fromJson(clone, ChargeInfo.class);
        } else if (FinancialItemType.CREDIT.toString().equals(type)) {
            financialItem = gson.fromJson(clone, CreditInfo.class);
        } else if (FinancialItemType.PAYMENT.toString().equals(type)) {
            financialItem = gson.fromJson(clone, PaymentInfo.class);
        } else if (FinancialItemType.PAYMENT_REVERSAL.toString().equals(type)) {
            financialItem = gson.fromJson(clone, PaymentReversalInfo.class);
        } else if (FinancialItemType.REFUND.toString().equals(type)) {
            financialItem = gson.fromJson(clone, RefundInfo.class);
        }
        SimulatedAccountLedgerItem simulatedAccountLedgerItem = gson.fromJson(json, SimulatedAccountLedgerItem.class);
        // Replaces any financialItem value from the parse above with the instance chosen by type.
        simulatedAccountLedgerItem.setFinancialItem(financialItem);
        return simulatedAccountLedgerItem;
    }
}
