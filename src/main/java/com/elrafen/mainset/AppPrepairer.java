/*
 * Gives role enums their display names from string resources and turns workout display settings
 * into text labels. run must be called with a Context before the role names are read. It names
 * four AdminType constants and CoachType.NAC, calls lock() on every AdminType constant, and only
 * then raises the isDone flag. initDisplaySetting is independent of run and only reads resources.
 */
package com.elrafen.mainset;

import android.content.Context;
import android.content.res.Resources;

import com.elrafen.core.R;
import com.elrafen.mainset.model.AdminType;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.WorkoutDisplaySetting;

public class AppPrepairer {
    /**
     * Static and never reset: it stays false if initRoles throws, and once true it stays true for
     * the life of the process.
     */
    private static boolean isDone = false;

    public static boolean isDone() {
        return isDone;
    }

    public static void run(final Context context)
    {
        initRoles(context);
        isDone = true;
    }

    /**
     * A null setting gives an empty string, and so does any constant not listed in the switch;
     * PACE_RACE returns fixed English text instead of a resource string.
     */
    public static String initDisplaySetting(Context context, WorkoutDisplaySetting workoutDisplaySetting) {

        Resources res = context.getResources();
        if(workoutDisplaySetting == null)
            return "";
        switch (workoutDisplaySetting) {
            case PACE:
                return res.getString(R.string.workoutDetail_displaySetting_pace);
            case DISTANCE:
                return res.getString(R.string.workoutDetail_displaySetting_distance);
            case TYPE:
                return res.getString(R.string.workoutDetail_displaySetting_type);
            case STROKE:
                return res.getString(R.string.workoutDetail_displaySetting_stroke);
            case DURATION:
                return res.getString(R.string.workoutDetail_displaySetting_duration);
            case ENERGY:
                return res.getString(R.string.workoutDetail_displaySetting_energy);
            case ADDITION:
                return res.getString(R.string.workoutDetail_displaySetting_addition);
            case REST_BETWEEN_SWIMS:
                return res.getString(R.string.workoutDetail_displaySetting_restBetweenSwims);
            case REST_BETWEEN_SETS:
                return res.getString(R.string.workoutDetail_displaySetting_restBetweenSets);
            case PACE_RACE:
                return "Race Pace";
        }

        return "";
    }

    private static void initRoles(Context context) {
        Resources res = context.getResources();

        // Every AdminType constant reaches lock(), even one outside the four cases, which is
        // locked with no name set here.
        for (AdminType adminType : AdminType.values()) {
            switch (adminType) {
                case SUPER:
                    adminType.setName(res.getString(R.string.role_admin_superUser));
                    break;
                case WEB:
                    adminType.setName(res.getString(R.string.role_admin_webMaster));
                    break;
                case EPC:
                    adminType.setName(res.getString(R.string.role_admin_epc));
                    break;
                case NAA:
                    adminType.setName(res.getString(R.string.role_admin_naa));
                    break;
            }
            adminType.lock();
        }

        CoachType.NAC.setName(res.getString(R.string.role_coach_nac));
    }
}
