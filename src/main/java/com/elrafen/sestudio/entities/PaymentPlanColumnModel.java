/*
 * Adapts one ProjectionSlot into a grid column header. The background and subheader depend on the
 * slot's charge time type, and the title is the slot's own. For CLASS_START and APPOINTMENT slots,
 * the subheader prefers a start date held statically by PaymentPlanDetailFragment over the slot's
 * own subtitle.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment;

public class PaymentPlanColumnModel {
    private ProjectionSlot slot;

    public PaymentPlanColumnModel(ProjectionSlot slot) {
        this.slot = slot;
    }

    /**
     * CLASS_START gives a blue drawable and REGISTRATION a green drawable. Anything else gives a
     * color resource, so callers must accept both kinds of id.
     */
    public int getBgSpecialCol() {
        return slot.getSlotTimeType() == ChargeTimeType.CLASS_START
                ? R.drawable.rectangle_blue_border_blue_fill :
                slot.getSlotTimeType() == ChargeTimeType.REGISTRATION
                        ? R.drawable.rectangle_green_border_green_fill
                        : com.elrafen.gomotion.R.color.viewBackgroundColor;
    }

    public String getStringColHeader() {
        return slot.getTitle();
    }

    /**
     * Any other slot type has no subheader and returns null.
     */
    public String getStringRowSubHeader() {
        return slot.getSlotTimeType() == ChargeTimeType.CLASS_START || slot.getSlotTimeType() == ChargeTimeType.APPOINTMENT
                ? getClassStartSubTitle() : null;
    }

    /**
     * The shared fragment date, when set, overrides every slot's subtitle and is formatted as
     * MM/dd/yyyy.
     */
    private String getClassStartSubTitle() {
        return PaymentPlanDetailFragment.getSlotStartDate() != null
                ? DateFormatUtils.Companion.dateToString(PaymentPlanDetailFragment.getSlotStartDate(), "MM/dd/yyyy") : slot.getSubTitle();
    }
}
