/*
 * Gets the offline service by asking the core app service's helper for its CalendarDataManger
 * class instance.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.offline.IOfflineService;

public class DataManagerFactory {
    public static IOfflineService getOfflineService() {
        return CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarDataManger.class);
    }
}
