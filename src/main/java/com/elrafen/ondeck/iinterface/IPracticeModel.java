/*
 * Contract for a serializable practice session: its IDs, coaches, workouts, owner, start date,
 * getRrule and getExDate strings, and its editing and attendance flags. Through convert(), any
 * implementation can be turned into a PracticeAttendance, so callers can treat different practice
 * models as one type.
 */
package com.elrafen.ondeck.iinterface;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.IWorkout;
import com.elrafen.ondeck.entities.PracticeAttendance;

import java.io.Serializable;
import java.util.Date;

public interface IPracticeModel extends Serializable {
    int getId();
    int[] getCoachIds();
    int getTotalAttendances();
    Integer[] getWorkoutIds();
    IWorkout[] getWorkouts();
    AccountInfo getOwnerInfo();
    Date getStartDate();
    String getExDate();
    String getRrule();
    boolean isPracticeUnderEditing();
    boolean isPastPractice();
    boolean isFullLoad();
    boolean isEditable();
    boolean isAbleToTakeAttendance();

    PracticeAttendance convert();
}
