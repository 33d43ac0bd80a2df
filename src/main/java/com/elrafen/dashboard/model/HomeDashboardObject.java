/*
 * Base class for dashboard tile models: it interprets the status string each tile carries and
 * combines it with the subclass's hasData check to classify the tile.
 */
package com.elrafen.dashboard.model;

public abstract class HomeDashboardObject {
    protected String moduleId;
    protected String status;
    protected String errorMessage;

    public String getModuleId() {
        return moduleId;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        // The comparison ignores case, and a null status makes success, skipped and failed all
        // false.
        return "Successful".equalsIgnoreCase(status);
    }

    public boolean isSkipped() {
        return "Skipped".equalsIgnoreCase(status);
    }

    public boolean isEmpty() {
        // Empty only when the fetch succeeded or was skipped and the subclass found nothing to
        // show. A failed or unknown status never counts as empty.
        return (isSuccess() || isSkipped()) && !hasData();
    }

    public boolean isFailed() {
        return "Failed".equalsIgnoreCase(status);
    }

    protected abstract boolean hasData();

    public abstract HomeDashboardType getType();
}
