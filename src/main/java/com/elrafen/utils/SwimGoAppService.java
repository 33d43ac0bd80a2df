package com.elrafen.utils;

import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.gomotion.util.GoMotionClassInstanceFactory;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ui.customization.SwimGoViewProviderImpl;

/**
 * App-wide service for GoMotion teams whose sport is swimming (SwimGo): the GoMotion module with
 * the swimming resources and the swimming view provider (its screens, navigation and menu).
 */
public class SwimGoAppService extends GoMotionAppService {
    /**
     * Invoked by reflection from the Application for swim-school teams; replaces the three core
     * singletons like the other modules do.
     */
    public static void initAppService() {
        // Each setInstance call replaces a process-wide instance, so calling this again swaps all
        // three.
        setInstance(new SwimGoAppService());
        // The factory is the plain GoMotion one; only the service and resources are
        // swimming-specific.
        CoreClassInstanceFactory.setInstance(new GoMotionClassInstanceFactory());
        CoreResourceUtils.setInstance(new SwimmingResourceUtils());
    }

    public SwimGoAppService() {
        super();
    }

    @Override
    public ITUProvider getTUViewHelper() {
        // Created on first request and reused afterwards.
        if (viewTUHelper == null) {
            // This view provider decides the screens, navigation and menu for SwimGo.
            viewTUHelper = new SwimGoViewProviderImpl();
        }
        return viewTUHelper;
    }
}
