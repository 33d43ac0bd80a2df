package com.elrafen.pos.model;

import android.text.TextUtils;

import com.elrafen.ondeck.entities.ODObject;

public class EmailAddress extends ODObject {

    public String getAddress() {
        return email;
    }

    public void setAddress(String address) {
        this.email = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String email;
    private String name;
    private String fullName;

    public EmailAddress(String address) {
        this.email = address;
        this.name = "";
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Gives "First L." from the full name, or the name plus "." when it is one word, and falls
     * back to the address when there is no full name. A run of spaces in the full name counts as
     * one separator.
     */
    public String getSortFullName() {
        if(TextUtils.isEmpty(getFullName())) {
            return getAddress();
        } else {
            String[] names = getFullName().split(" +");
            if(names.length == 1) {
                return getFullName() + ".";
            } else {
                return names[0] + " " + names[1].toCharArray()[0] + ".";
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EmailAddress) {
            EmailAddress otherEmail = (EmailAddress)o;
            if(email.equals(otherEmail.email)) {
                if(name != null && otherEmail.name != null &&
                        name.equalsIgnoreCase(otherEmail.name)) {
                    return true;
                }
                if(fullName != null && otherEmail.fullName != null &&
                        fullName.equalsIgnoreCase(otherEmail.fullName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
