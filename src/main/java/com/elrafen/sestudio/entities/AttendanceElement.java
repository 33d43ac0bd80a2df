package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.entities.ODObject;

/**
 * An item of the studio's attendance filters and lists: a person (account, instructor, coach), a
 * class, a program, a location or a skill. People have first, last and full names; the others a
 * name or title. Instructors and coaches are tagged with their role when the lists are merged.
 */
public class AttendanceElement extends ODObject {

    /**
     * The role of a person in the merged instructor and coach list.
     */
    public enum ElementType {
        UNDEFINE,
        INSTRUCTOR,
        COACH,
        INSTRRUCTOR_AND_COACH
    }

    private String name;
    private String title;
    private String firstName;
    private String lastName;
    private String fullName;
    private String titleBgColor;
    private boolean hasValidSms;
    private boolean hasValidEmail;
    private int adminType;
    private String nameTitle;
    /**
     * transient, so not part of the serialized form. It stays UNDEFINE until a merged list tags
     * it.
     */
    private transient ElementType elementType = ElementType.UNDEFINE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The full name as given, else "First Last", else the name or the title.
     */
    public String getFullName() {
        // Never returns null.
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        // Trimming after the join drops the space when one part is empty: first " Ann " with last
        // null gives "Ann".
        String joined = (first + " " + last).trim();
        if (!joined.isEmpty()) {
            return joined;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return title == null ? "" : title;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * The background color of the element's title (programs), e.g. "#FF8800".
     */
    public String getTitleBgColor() {
        return titleBgColor;
    }

    public boolean isHasValidSms() {
        return hasValidSms;
    }

    public void setHasValidSms(boolean hasValidSms) {
        this.hasValidSms = hasValidSms;
    }

    public boolean isHasValidEmail() {
        return hasValidEmail;
    }

    public void setHasValidEmail(boolean hasValidEmail) {
        this.hasValidEmail = hasValidEmail;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    @Override
    public String getNameTitle() {
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public ElementType getElementType() {
        return elementType;
    }

    public void setElementType(ElementType elementType) {
        this.elementType = elementType;
    }

    /**
     * The role shown after a person's name: "(I)" instructor, "(C)" coach, "(I/C)" both; "" when
     * not tagged.
     */
    public String getElementTypeShortName() {
        // setElementType accepts null, which shows like UNDEFINE.
        if (elementType == null) {
            return "";
        }
        switch (elementType) {
            case INSTRUCTOR:
                return "(I)";
            case COACH:
                return "(C)";
            case INSTRRUCTOR_AND_COACH:
                return "(I/C)";
            default:
                return "";
        }
    }
}
