package com.elrafen.pos.model;

import android.text.TextUtils;

import com.elrafen.core.utilities.DateFormatUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A completed sale of the store: who bought (an account or a guest), how it was paid, its items
 * and amounts, and what of it was refunded.
 */
public class SaleOrder extends BasePosOrder implements Serializable {
    /**
     * Matched case-insensitively in getFieldDataBy.
     */
    public static final String FIELD_PURCHASED_DATE = "purchasedDate";
    /**
     * Month and day only, e.g. "Jan 5", with no year.
     */
    private static final String PURCHASED_DATE_FORMAT = "MMM d";

    private long orderNumber;
    private Date purchasedDate;
    private String accountName;
    private String accountEmailAddress;
    private String createdByAccountName;
    private boolean guest;
    private String guestEmail;
    private String guestPhone;
    private String note;
    /**
     * The payment method name as SalePaymentMethod names it: "CreditCard", "Check", "Invoice".
     */
    private String paymentMethod;
    private String paymentMethodIdentification;
    private boolean hasReturned;
    private int itemCount;
    private double returnedItemCount;
    private double taxItemCount;
    private List<SaleOrderItem> items = new ArrayList<>();

    private double totalOrder;
    private double subTotalAmount;
    private double taxAmount;
    private double totalAmount;
    private double discountAmount;
    private double grandTotalAmount;
    private double subtotalRefundAmount;
    private double totalRefundAmount;
    private double totalRefundDiscountAmount;
    private double totalRefundTaxAmount;

    public long getOrderNumber() {
        return orderNumber;
    }

    public Date getPurchasedDate() {
        return purchasedDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountEmailAddress() {
        return accountEmailAddress;
    }

    public String getCreatedByAccountName() {
        return createdByAccountName;
    }

    public boolean isGuest() {
        return guest;
    }

    /**
     * A guest sale recorded without any name.
     */
    public boolean isAnonymousGuest() {
        // A guest with a name is not anonymous. A null name and an empty name both count as none.
        return guest && TextUtils.isEmpty(accountName);
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public String getNote() {
        return note;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isCreditCardPaymentMethod() {
        // Case-insensitive, so "creditcard" also matches. A null method matches no name.
        return SalePaymentMethod.CreditCard.name().equalsIgnoreCase(paymentMethod);
    }

    public boolean isInvoicePaymentMethod() {
        return SalePaymentMethod.Invoice.name().equalsIgnoreCase(paymentMethod);
    }

    /**
     * How the payment is identified to the buyer, e.g. the card brand and last digits.
     */
    public String getPaymentMethodIdentification() {
        return paymentMethodIdentification;
    }

    public boolean isHasReturned() {
        return hasReturned;
    }

    public int getItemCount() {
        return itemCount;
    }

    public double getReturnedItemCount() {
        return returnedItemCount;
    }

    public double getTaxItemCount() {
        return taxItemCount;
    }

    public List<SaleOrderItem> getItems() {
        return items;
    }

    public double getTotalOrder() {
        return totalOrder;
    }

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getGrandTotalAmount() {
        return grandTotalAmount;
    }

    public double getSubtotalRefundAmount() {
        return subtotalRefundAmount;
    }

    public void setSubtotalRefundAmount(double subtotalRefundAmount) {
        this.subtotalRefundAmount = subtotalRefundAmount;
    }

    public double getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public double getTotalRefundDiscountAmount() {
        return totalRefundDiscountAmount;
    }

    public double getTotalRefundTaxAmount() {
        return totalRefundTaxAmount;
    }

    /**
     * The value of a field by its name, for sorting and showing in data views: the purchase date
     * as shown text (e.g. "Jan 5"), any other field as stored (searched up the class hierarchy);
     * null for an unknown field or a value that cannot be compared.
     */
    public Comparable getFieldDataBy(String fieldname) {
        // The fieldname must not be null: the date check lets it through, and getDeclaredField
        // then throws NullPointerException, which is not caught.
        if (FIELD_PURCHASED_DATE.equalsIgnoreCase(fieldname)) {
            return DateFormatUtils.Companion.dateToString(purchasedDate, PURCHASED_DATE_FORMAT);
        }
        // The search starts from the runtime class, so a subclass's fields are found too. It then
        // walks up through BasePosOrder and its parents.
        Class<?> type = this.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldname);
                // The fields are private; without this, get would throw IllegalAccessException.
                field.setAccessible(true);
                Object value = field.get(this);
                // Primitive fields come back boxed (Long, Double, Boolean), which are Comparable.
                // A list such as items is not, so it gives null.
                return value instanceof Comparable ? (Comparable) value : null;
            } catch (NoSuchFieldException e) {
                // The field is not declared at this level, so the superclass is tried next. The
                // loop ends with null after passing Object.
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                // An unreadable field gives null, like an unknown one.
                return null;
            }
        }
        return null;
    }
}
