/*
 * Declares the keys a class-detail request may carry, each registered with its value type when the
 * class loads: class, member, slot and account ids, a message, a recent-month count and a class
 * status.
 */
package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;

public class ClassDetailParam extends BaseParam  {
    public static final transient String CLASS_ID= "classId";
    public static final transient String MEMBER_ID = "memberId";
    public static final transient String SLOT = "slot";
    /**
     * accountIds takes an Integer array for several accounts, while accountId further down takes a
     * single Integer.
     */
    public static final transient String ACCOUNT_IDS = "accountIds";
    public static final transient String MESSAGE = "message";
    public static final transient String RECENT_MONTHS = "recentMonths";
    public static final transient String CLASS_STT = "classStatus";

    public static final transient String ACCOUNT_ID = "accountId";

    static {
        appendSupportKey(CLASS_ID, Integer.class);
        appendSupportKey(MEMBER_ID, Integer.class);
        appendSupportKey(SLOT, Integer.class);
        appendSupportKey(ACCOUNT_IDS, Integer[].class);
        appendSupportKey(MESSAGE, String.class);
        appendSupportKey(RECENT_MONTHS, Integer.class);
        appendSupportKey(CLASS_STT, Integer.class);
        appendSupportKey(ACCOUNT_ID, Integer.class);
    }
}
