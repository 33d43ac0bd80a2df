package com.elrafen.mainset.ui.views.editor.practice;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Practice;

/**
 * Opens the practice editor of the running app (through its view navigation) on the current
 * activity.
 */
public class PracticeEditor {

    /**
     * Edits the practice, or creates a new one when it is null.
     */
    public static void showEditPracticeDialog(Practice practice) {
        // Looks up the singleton on each call, so the dialog opens on whatever activity is current
        // at that moment.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showEditPracticeDialog(CoreAppService.getInstance().getCurrentActivity(), practice);
    }
}
