/*
 * When CoreAppService reports a previous attendance activity, finishes the current activity
 * instead of opening another attendance detail screen; otherwise it keeps the base navigation.
 */
package com.elrafen.sestudio.ui.views.providers;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider;
import com.elrafen.ondeck.iinterface.IPracticeModel;

public class GomoPracticeAdditionDetailViewProvider<T extends IPracticeModel> extends PracticeAdditionDetailViewProvider<T> {
    @Override
    protected void gotoPracticeAttendanceDetailScreen(T practiceEvent){
        if(CoreAppService.getInstance().hasPreviousAttendanceActivity()){
            CoreAppService.getInstance().getCurrentActivity().finish();
        }else {
            super.gotoPracticeAttendanceDetailScreen(practiceEvent);
        }
    }
}
