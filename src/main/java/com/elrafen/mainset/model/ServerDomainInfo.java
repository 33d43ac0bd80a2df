package com.elrafen.mainset.model;

import com.elrafen.core.CoreAppService;

import org.apache.commons.lang.StringUtils;

public enum ServerDomainInfo {
    PRODUCTION("Production Server", "www.server.example:444", true),
    TEST("Test Server", "test.server.example", true),
    TOPIC_B("TopicB Server", "topicb.server.example",  true),
    DEVELOPMENT("Development Server", "dev.server.example",  true),
    DEBUG("Debug Server", "debug.server.example",  true),
    TU_STAGING("TUStaging Server", "staging.server.example",  true);

    private static final String PROTOCOL_HTTPS = "https://";

    private String title;
    private String host;
    private boolean isNukeSSL;

    ServerDomainInfo(String title, String host, boolean isNukeSSL) {
        this.title = title;
        this.host = host;
        this.isNukeSSL = isNukeSSL;
    }

    public static ServerDomainInfo get(String serverHost) {
        if (StringUtils.isNotBlank(serverHost)) {
            for (ServerDomainInfo info : values()) {
                if (info.getHost().equalsIgnoreCase(serverHost)) {
                    return info;
                }
            }
        }

        if (CoreAppService.getInstance().isDebugMode()) {
            return ServerDomainInfo.TOPIC_B;
        } else {
            return ServerDomainInfo.PRODUCTION;
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Full https origin; getHostInShorten returns the same host without the scheme.
     */
    public String getHost() {
        return PROTOCOL_HTTPS + this.host;
    }

    public String getHostInShorten() {
        return host;
    }

    public boolean isNukeSSL() {
        return isNukeSSL;
    }
}
