/*
 * Loads one swimmer's practice attendance for a date range and keeps the result in a field that
 * callers read after their success callback fires. getSwimmerPractice returns null until a load
 * has succeeded. The remaining methods are overridable hooks with pass-through or empty defaults
 * for the attendance history screen.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.view.View;

import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

public class SwimmerAttendanceHistoryProvider {
    /**
     * Protected and non-final, so subclasses can read or replace the loaded data.
     */
    protected SwimmerPractice swimmerPractice;
    public void loadSwimmerPractice(final Member swimmer,
                                    final DateRange dateRange,
                                    final Runnable successRunnable,
                                    final Runnable errorRunnable,
                                    IProgressWatcher progressWatcher) {
        // Requests by the swimmer's id, so swimmer must not be null.
        AttendanceDataManager.getSwimmerPracticesImmediately(swimmer.getId(), dateRange, new BaseDataManager.DataManagerListener<SwimmerPractice>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(SwimmerPractice response) {
                // The field is assigned before successRunnable runs, so the runnable can read it
                // through getSwimmerPractice.
                swimmerPractice = response;
                successRunnable.run();
            }

            @Override
            public void onError(String errMsg) {
                // The error message is dropped and the field is left as it was, so a failed reload
                // keeps any earlier result.
                errorRunnable.run();
            }
        }, progressWatcher);
    }

    public SwimmerPractice getSwimmerPractice() {
        return swimmerPractice;
    }

    public AttendanceHistoryViewPager getAttendanceHistoryPager(Context context){
        return new AttendanceHistoryViewPager(context);
    }

    public void hideToolBar(boolean isShown){

    }

    public void initUIControls(View view){

    }

    public List<PracticeTally> filterAttendanceHistory(List<PracticeTally> practiceTallies){
        // Returns the list unchanged; a subclass can override this to filter it.
        return practiceTallies;
    }

}
