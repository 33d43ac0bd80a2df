package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

/**
 * A payment plan a class offers (how its fees are charged).
 */
public class PaymentPlan extends ODObject {
    /**
     * Nothing in this class sets the name.
     */
    private String name;

    public String getName() {
        return name;
    }
}
