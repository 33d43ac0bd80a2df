package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;

/**
 * A swimmer's entry change sent to the server (the swimmer, or one of the swimmer's events) and the
 * server's result for it; status 1 means success.
 */
public class SwimmerAuditInfo implements IRequestStatusProvider {
    private int status;

    public SwimmerAuditInfo() {
    }

    /**
     * Only the swimmer is set; event stays null until setEvent is called.
     */
    public SwimmerAuditInfo(Swimmer swimmer) {
        this.swimmer = swimmer;
    }
    private int memberId;
    private String eventNumber;
    private Swimmer swimmer;
    private SwimmerEvent event;

    public int getMemberId() {
        return memberId;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public SwimmerEvent getEvent() {
        return event;
    }

    public void setEvent(SwimmerEvent event) {
        this.event = event;
    }

    /**
     * Any status other than 1 counts as failure, including the default 0 when no status was set.
     */
    @Override
    public boolean isSuccess() {
        return status == 1;
    }
}
