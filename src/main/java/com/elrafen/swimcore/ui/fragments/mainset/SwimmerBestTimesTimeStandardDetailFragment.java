/*
 * Variant of the shared time-standard detail screen for a swimmer's top time that hides its
 * header. Both constructors just forward to the base class.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;

public class SwimmerBestTimesTimeStandardDetailFragment extends com.elrafen.swimcore.ui.fragments.SwimmerBestTimesTimeStandardDetailFragment {
    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public SwimmerBestTimesTimeStandardDetailFragment() {
    }

    public SwimmerBestTimesTimeStandardDetailFragment(Member swimmer, SwimmerTopTime topTime) {
        super(swimmer, topTime);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }
}
