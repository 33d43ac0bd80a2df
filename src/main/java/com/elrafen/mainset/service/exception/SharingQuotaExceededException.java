/*
 * Signals an exceeded sharing quota, and reports a fixed localized text instead of its own
 * message.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SharingQuotaExceededException extends BaseException {
    public SharingQuotaExceededException(String message) {
        super(message);
    }

    /**
     * The constructor message is ignored, so callers always get this resource string.
     */
    @Override
    public String getMessage() {
        return UIHelper.getResourceString(R.string.cant_share_more_workouts);
    }
}
