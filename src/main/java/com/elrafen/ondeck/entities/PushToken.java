package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The device's FCM registration token, as registered with the server.
 */
public class PushToken implements Serializable {

    /**
     * The token is kept as given; null is stored without checks.
     */
    public PushToken(String token) {
        this.token = token;
    }
    private String token;

    public String getToken() {
        return token;
    }
}
