package com.elrafen.swimmotion.managers;

import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter;

/**
 * The calendar filter of swim-school teams. Opened from the coaching tools, the calendar is about
 * practices only, so the filter works in practice mode there whatever the saved mode is; the
 * setup is cleared when that screen stops.
 */
public class SwimmingGomoCalendarGlobalFilter extends GomoCalendarGlobalFilter {
    /**
     * False until the coaching tools set it, so the saved mode applies by default.
     */
    private boolean inCoachingTool;

    public void setIsInCoachingTool(boolean inCoachingTool) {
        this.inCoachingTool = inCoachingTool;
    }

    public void clearCoachingToolSetup() {
        inCoachingTool = false;
    }

    @Override
    public boolean isPracticeMode() {
        // This can only force practice mode on, never off.
        return inCoachingTool || super.isPracticeMode();
    }
}
