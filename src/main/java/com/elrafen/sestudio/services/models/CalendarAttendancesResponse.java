/*
 * Holds an account's calendar attendance reply: identity, admin type, member ids, a typed attendee
 * list, and the code, message and HTTP code fields. Error detection looks only at message.
 */
package com.elrafen.sestudio.services.models;

import android.text.TextUtils;

import com.elrafen.attendance.model.Attendee;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CalendarAttendancesResponse<T extends Attendee> {
    String accountFullName;
    int accountId;
    String code;
    String message;
    String httpCode;

    int adminType;
    List<Integer> memberIds;
    List<T> attendances;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountFullName() {
        return accountFullName;
    }

    public void setAccountFullName(String accountFullName) {
        this.accountFullName = accountFullName;
    }

    /**
     * A null list yields a new empty list on each call, so items added to that list are not kept
     * in the response.
     */
    public List<T> getAttendances() {
        return attendances == null ? new ArrayList<T>() : attendances;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    /**
     * Unlike attendances, this may return null.
     */
    public List<Integer> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<Integer> memberIds) {
        this.memberIds = memberIds;
    }

    /**
     * True whenever message is non-empty, regardless of code or httpCode; an empty or null message
     * counts as success.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(message);
    }
}
