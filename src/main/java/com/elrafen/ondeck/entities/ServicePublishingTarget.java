/*
 * Data holder for a listing on an external service, with its service type, links, name, address,
 * logo, extra data, status and token. Status takes one of the TargetStatus values, and the service
 * is one of the two ServiceType values. All fields are public.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.IdObject;

import java.util.Date;
import java.util.Map;

public class ServicePublishingTarget extends IdObject {
    public String targetId;
    public long serviceAccountId;
    public ServiceType serviceType;
    public Map<String, String> otherLinks;
    public String name;
    public String address;
    public String logoUrl;
    public Date lastUpdatedTime;
    public Map<String, Object> extraInfos;
    public String shareLink;
    public String reviewLink;
    public TargetStatus status;
    public String token;

    public enum TargetStatus {
        UNVERIFIED,
        PENDING_VERIFICATION,
        VERIFIED,
        DUPLICATE,
        SUSPENDED,
        PUBLISHED,
        UNPUBLISHED
    }

    public enum ServiceType {
        GOOGLE, FACEBOOK
    }
}
