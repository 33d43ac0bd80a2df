package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;

import java.util.ArrayList;

/**
 * A reply that is a JSON array of items. It succeeds when every item that reports a status
 * succeeds; items without a status do not count.
 */
public class BaseArrayResponse<T> extends ArrayList<T> implements IRequestStatusProvider {
    @Override
    public boolean isSuccess() {
        for (T item : this) {
            // An empty array and null items count as success, unlike EventsAuditResponse.
            if (item instanceof IRequestStatusProvider && !((IRequestStatusProvider) item).isSuccess()) {
                return false;
            }
        }
        return true;
    }
}
