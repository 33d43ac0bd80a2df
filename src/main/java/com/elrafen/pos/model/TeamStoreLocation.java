package com.elrafen.pos.model;

import java.io.Serializable;

/**
 * A store location of the team, with the id of its card-reader location at the payment provider.
 */
public class TeamStoreLocation extends BasePosTeamDataModel implements Serializable {
    /**
     * The payment provider's id of the card-reader location, held as text. It is not this store
     * location's own numeric id.
     */
    private String stripeLocationId;

    public String getStripeLocationId() {
        return stripeLocationId;
    }
}
