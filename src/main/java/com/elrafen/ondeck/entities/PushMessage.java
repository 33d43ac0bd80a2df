/*
 * Stores one received push message. Setters fill the named FCM fields (sender, send time, id,
 * collapse key, type) and the app's data fields, while setExtra records raw key/value pairs in a
 * map that getInteger later reads back as numbers. Among the named fields, only sentTime,
 * messageType, accountName and body have getters in this class. Being Serializable, the object
 * carries the map and every field with it.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

/**
 * A push notification received through FCM: the known data keys as fields, and every data key
 * (known or not) in the extras.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = -2517398562203141871L;

    /**
     * Created with the object, so setExtra never meets a null map; a key set twice keeps its last
     * value.
     */
    private Map<String, String> extras = new HashMap<>();
    private String from;
    private long sentTime;
    private String messageId;
    private String collapseKey;
    private String messageType;
    private String updateTime;
    private String code;
    private String accountId;
    private String accountName;
    private String time;
    private String body;

    public void setFrom(String from) {
        this.from = from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }
    /**
     * The extra under the key as an int, or the default when it is missing or not a number.
     */
    public int getInteger(String key, int defaultValue) {
        // For example, an extra "7" with default 0 gives 7, while "7.5" does not parse as an int
        // and gives the default.
        return NumberUtils.toInt(extras.get(key), defaultValue);
    }
}
