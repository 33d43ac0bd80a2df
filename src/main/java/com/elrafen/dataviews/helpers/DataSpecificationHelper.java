/*
 * Returns the spec's configured time zone name for the date range dialog when DataViewManager
 * reports that the spec checks team time zone; otherwise it returns an empty string.
 */
package com.elrafen.dataviews.helpers;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.services.DataViewManager;

public class DataSpecificationHelper {
    public static String getWarningTimeZoneInfoForDateRangeDialog(String specId){
        DataTableViewSpecification spec = DataViewManager.getSpecification(specId);
        boolean isCheckTeamTimezone = DataViewManager.checkTeamTimezoneForSpec(spec);
        if(isCheckTeamTimezone)
            return spec.getLocalConfig().getTimeZoneName();
        return "";
    }
}
