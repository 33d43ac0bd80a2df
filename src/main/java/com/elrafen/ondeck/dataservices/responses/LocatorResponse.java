package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.core.configs.ServerLocator;

/**
 * The locator's answer: the region the device is in and every region it may pick.
 */
public class LocatorResponse {
    private ServerLocator current;
    /**
     * This is null when the reply has no regions. The setters let a caller fill both fields by
     * hand.
     */
    private ServerLocator[] regions;

    public ServerLocator getCurrent() {
        return current;
    }

    public void setCurrent(ServerLocator current) {
        this.current = current;
    }

    public ServerLocator[] getRegions() {
        return regions;
    }

    public void setRegions(ServerLocator[] regions) {
        this.regions = regions;
    }
}
