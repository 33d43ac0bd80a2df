package com.elrafen.ondeck.entities;

import android.text.TextUtils;

/**
 * A staff member shown in the team's staff list, in a section (coaches, board, ...) with a
 * contact type, an avatar and a bio.
 */
public class Staff extends ODObject {
    /**
     * firstName has no getter; it is read only through getFullName.
     */
    private String firstName;
    private String lastName;
    private String email;
    private int sectionId;
    private String section;
    private String contactType;
    private String avatarUrl;
    private String bio;

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSection() {
        return section;
    }

    public String getContactType() {
        return contactType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public String getFullName() {
        // A missing part becomes an empty string and trim drops the spare space, so a last name
        // "Doe" alone gives "Doe", and no names give "".
        String fullName = (TextUtils.isEmpty(firstName) ? "" : firstName) + " " + (TextUtils.isEmpty(lastName) ? "" : lastName);
        return fullName.trim();
    }
}
