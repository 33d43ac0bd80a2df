/*
 * A recent-sale line whose price is unit price times quantity and whose subtitle shows when it
 * sold.
 */
package com.elrafen.pos.model;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class DashboardRecentSaleItem extends DashboardSaleBaseItem {
    private Date saleDate;
    private String name;
    private int quantity;
    private int storeId;
    private double price;

    @Override
    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Example: price 2.5 and quantity 4 give 10.0, which getTotalAmount also returns.
     */
    @Override
    public double getPrice() {
        return price * quantity;
    }

    @Override
    public double getTotalAmount() {
        return getPrice();
    }

    public Date getSaleDate() {
        return saleDate;
    }

    /**
     * The day part is "Today" when Utils.todayIsBirthDay holds for saleDate, else a "MMM d" date;
     * the "hh:mm a" time follows after a space.
     */
    public String getSubName() {
        String dateTxt = Utils.todayIsBirthDay(saleDate) ? "Today" :
                DateFormatUtils.Companion.dateToString(saleDate, "MMM d");
        String timeTxt = DateFormatUtils.Companion.dateToString(saleDate, "hh:mm a");

        return String.format("%s %s", dateTxt, timeTxt);
    }
}
