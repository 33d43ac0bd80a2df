/*
 * Builds the display data for one cell of a payment-plan grid as a list of PaymentPlanChargeModel
 * entries. There is either one entry per projected charge or a single entry for a total amount.
 * Each entry is an anonymous implementation that reads its captured charge or amount each time it
 * is asked for a background resource, price text or date text. Text color is picked by
 * getColorTextByConfig from two inputs: whether the charge carries an override id, and whether the
 * text is a price or a date. Dates show only the day of month with an English ordinal suffix.
 */
package com.elrafen.sestudio.entities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentPlanCellModel {

    private List<PaymentPlanChargeModel> chargeModelList;

    /**
     * A null list leaves chargeModelList null, so getChargeList returns null rather than an empty
     * list. An empty input list gives an empty model list.
     */
    public PaymentPlanCellModel(List<ProjectedCharge> chargeList) {
        if (chargeList != null) {
            chargeModelList = new ArrayList<>();
            for (ProjectedCharge charge : chargeList) {
                chargeModelList.add(getChargeModel(charge));
            }
        }
    }

    /**
     * Total-only cell: exactly one entry, with a white background, the price in the plain price
     * color and a null date.
     */
    public PaymentPlanCellModel(double totalAmount) {
        chargeModelList = new ArrayList<>();
        chargeModelList.add(getTotalChargeModel(totalAmount));
    }

    public List<PaymentPlanChargeModel> getChargeList() {
        return chargeModelList;
    }

    private PaymentPlanChargeModel getChargeModel(final ProjectedCharge charge) {
        return new PaymentPlanChargeModel() {
            @Override
            public int getColorBg() {
                // REGISTRATION and CLASS_START map to drawable resources, but every other type
                // maps to a color resource, so callers must accept either kind of resource id. The
                // charge time type must be non-null, because switching on a null enum throws
                // NullPointerException.
                switch (charge.getChargeTimeType()) {
                    case REGISTRATION:
                        return R.drawable.rectangle_green_border_green_fill;
                    case CLASS_START:
                        return R.drawable.rectangle_blizzard_blue_border_blizzard_blue_fill;
                    default:
                        return com.elrafen.core.R.color.ultra_gray;
                }
            }

            @Override
            public SpannableString getStringChargePrice() {
                // Any non-null chargeOverrideId counts as an override and turns the price dark red
                // instead of black.
                return getColorStrigOverride(Utils.formatPOSPrice(charge.getAmount()),
                                             charge.getChargeOverrideId() != null, true);
            }

            @Override
            public SpannableString getStringChargeDate() {
                // Only SPECIFIC_DATE, CLASS_START and APPOINTMENT charges show a date; any other
                // type gets an empty span. An override colors the date light red instead of a
                // darker gray.
                return getColorStrigOverride(charge.getChargeTimeType() == ChargeTimeType.SPECIFIC_DATE
                                                     || charge.getChargeTimeType() == ChargeTimeType.CLASS_START
                                                     || charge.getChargeTimeType() == ChargeTimeType.APPOINTMENT
                        ? getStringDateIndicator(charge.getDate()) : "",
                                             charge.getChargeOverrideId() != null, false);
            }
        };
    }

    private PaymentPlanChargeModel getTotalChargeModel(final double amount) {
        return new PaymentPlanChargeModel() {
            @Override
            public int getColorBg() {
                return com.elrafen.core.R.color.primary_white;
            }

            @Override
            public SpannableString getStringChargePrice() {
                return getColorStrigOverride(Utils.formatPOSPrice(amount), false, true);
            }

            @Override
            public SpannableString getStringChargeDate() {
                // The total entry has no date, so callers of getStringChargeDate must handle null.
                return null;
            }
        };
    }

    /**
     * Puts a single foreground color span over the whole text. For an empty string the span covers
     * zero characters.
     */
    private SpannableString getColorStrigOverride(String text, boolean isOverride, boolean isPrice) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(getColorTextByConfig(isOverride, isPrice)), 0,
                                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Uses the default time zone and locale of Calendar.getInstance(). For example, the 22nd gives
     * "22nd", the 11th and 12th fall to "th", and the 3rd gives "3rd". The date must be non-null.
     * The initial "rd" is always replaced by the switch.
     */
    private String getStringDateIndicator(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String indicator = "rd";
        switch (day) {
            case 1:
            case 21:
            case 31:
                indicator = "st";
                break;
            case 2:
            case 22:
                indicator = "nd";
                break;
            case 3:
            case 23:
                indicator = "rd";
                break;
            default:
                indicator = "th";
                break;
        }
        return day + indicator;
    }

    /**
     * Contract for one entry of a cell. getColorBg returns a resource id, which may be either a
     * drawable or a color.
     */
    public interface PaymentPlanChargeModel {
        int getColorBg();

        SpannableString getStringChargePrice();

        SpannableString getStringChargeDate();
    }

    /**
     * Four outcomes, resolved to a color int by UIHelper: an overridden price is dark red, a plain
     * price is black, an overridden date is light primary red, and a plain date is secondary
     * darker gray.
     */
    private int getColorTextByConfig(boolean isOverride, boolean isPrice) {
        if (isPrice) {
            return UIHelper.getResourceColor(
                    isOverride ? com.elrafen.core.R.color.dark_red_text : com.elrafen.core.R.color.primary_black);
        } else {
            return UIHelper.getResourceColor(isOverride ? com.elrafen.core.R.color.light_primary_red : com.elrafen.core.R.color.secondary_darker_gray);
        }
    }
}
