/*
 * A named skill entry in attendance, with its ids, pass flag and pass date.
 */
package com.elrafen.sestudio.entities;

import java.util.Date;

public class Skill extends AttendanceElement {

    private int skillId;
    private String skillName;
    private int skillItemId;

    private Date passedDate;
    private boolean passed;
    public boolean isPassed() {
        return passed;
    }

    /**
     * The name is given to the element as its title.
     */
    public Skill(String skillName) {
        setTitle(skillName);
    }

    public int getSkillId() {
        return skillId;
    }
    public String getSkillName() {
        return skillName;
    }

    public int getSkillItemId() {
        return skillItemId;
    }
}
