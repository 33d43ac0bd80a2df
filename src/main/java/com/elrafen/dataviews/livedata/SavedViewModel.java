/*
 * Applies filter changes to the observed SavedView. Default views become newly created and are
 * appended to DataViewManager, other views are flagged unsaved, and the value is set again so
 * observers are notified.
 */
package com.elrafen.dataviews.livedata;

import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;

public class SavedViewModel extends LiveDataViewModel<SavedView> {
    public void updateFilter(Filter filter) {
        boolean shouldPublish = getLiveData().isDefaultSavedView();
        if (shouldPublish) {
            getLiveData().markAsNewCreated();
        } else {
            getLiveData().setHasUnsavedChanges(true);
        }

        getLiveData().updateFilter(filter);
        getLiveDataModel().setValue(getLiveData());

        // prevent publish when update normally
        if (shouldPublish) {
            DataViewManager.appendSavedView(getLiveData().getSpecId(), getLiveData());
        }
    }

}
