/*
 * Receives calendar practice models as they are listed.
 */
package com.elrafen.mainset.iiterface;

import com.elrafen.mainset.model.ICalendarUIModel;

import java.util.List;

public interface IPracticeSummaryProvider {
    void onListingPractices(List<ICalendarUIModel> list);
}
