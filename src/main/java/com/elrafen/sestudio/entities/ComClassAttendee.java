/*
 * Pairs an online and an offline Attendee record and resolves conflicts between them on two axes:
 * attendance state and passed skills. Each axis has its own selection, and both start at
 * NO_SELECT. getDataCompareInfo uses those selections to pick and merge the record to keep. The
 * class skill list is carried alongside for callers.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.Constants;

import java.util.List;

public class ComClassAttendee extends BaseCompareAttendeeModel<Attendee> {
    private Constants.SELECT_COM_ATTENDANCE sttSkill;
    private List<Skill> skillList;

    public Constants.SELECT_COM_ATTENDANCE getSttSkill() {
        return sttSkill;
    }

    public void setSttSkill(Constants.SELECT_COM_ATTENDANCE sttSkill) {
        this.sttSkill = sttSkill;
    }

    public List<Skill> getSkillList() {
        return skillList;
    }

    public ComClassAttendee(List<Skill> skillList) {
        setSttSkill(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
        setSttState(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
        this.skillList = skillList;
    }

    @Override
    public boolean isConflict() {
        return isConflictState() || isConflictSkills();
    }

    public boolean isConflictSkills() {
        // Counts as a conflict when either side is missing or the pass counts differ; two empty
        // lists never conflict. Example: online [3, 5] and offline [5, 3] agree, while [3, 5] and
        // [3, 7] conflict.
        if (getDataOnline() != null && getDataOffline() != null && getDataOnline().getPassedSkills().size() == getDataOffline().getPassedSkills().size()) {
            int countSelect = getDataOnline().getPassedSkills().size();
            if (countSelect == 0) return false;
            return !comparePassSkill();
        }
        return true;
    }

    private boolean comparePassSkill() {
        for (int skill : getDataOnline().getPassedSkills()) {
            if (!getDataOffline().getPassedSkills().contains(skill))
                return false;
        }
        return true;
    }

    @Override
    public Attendee getDataCompareInfo() {
        // Starts from the record picked for state, then copies passed skills and their total from
        // the record picked for skills. With no state pick, the skill pick is used whole when both
        // sides exist. Visitors get attendance id 0.
        if (isConflictState() || isConflictSkills()) {
            Attendee attendee = null;
            if (isConflictState()) {
                attendee = getSelectDataInfo(getSttState());
            }
            if (isConflictSkills()) {
                Attendee attSkill = getSelectDataInfo(getSttSkill());
                if (attendee == null && getDataOnline() != null && getDataOffline() != null)
                    attendee = attSkill;
                if (attendee != null && attSkill != null) {
                    attendee.setPassedSkills(attSkill.getPassedSkills());
                    attendee.setTotalPassedSkills(attSkill.getPassedSkills().size());
                }
            }
            if(attendee != null && attendee.isVisitor()) {
                attendee.setAttendanceId(0);
            }
            return attendee;
        }
        return getDataInfo();
    }
}
