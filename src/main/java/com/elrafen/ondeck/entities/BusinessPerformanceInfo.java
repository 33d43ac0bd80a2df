/*
 * Holds social-service performance figures and related target links for one service, plus an
 * optional error.
 */
package com.elrafen.ondeck.entities;

import java.util.HashMap;
import java.util.Map;

public class BusinessPerformanceInfo {
    public BusinessErrorInfo error;
    public ServicePublishingTarget.ServiceType socialServiceType;
    public Map<String, Object> performances;
    public Map<String, String> targetLinks;
    public boolean defaultInfo = true;

    /**
     * With no argument the service type defaults to FACEBOOK.
     */
    public BusinessPerformanceInfo() {
        this(ServicePublishingTarget.ServiceType.FACEBOOK);
    }

    /**
     * Both maps start empty so callers can put into them at once, and error starts null.
     */
    public BusinessPerformanceInfo(ServicePublishingTarget.ServiceType socialServiceType) {
        this.performances = new HashMap<>();
        this.socialServiceType = socialServiceType;
        this.targetLinks = new HashMap<>();
        this.error = null;
    }

    /**
     * Inner class, so an instance needs an enclosing BusinessPerformanceInfo.
     */
    public class BusinessErrorInfo {
        String message;
        String code;
    }
}
