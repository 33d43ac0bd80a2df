/*
 * Trims the video library tabs for Gomo teams: after the base view setup, the classes tab and the
 * practices tab are each removed, by fragment class name, when the team has that feature disabled.
 * Other sports types keep every tab.
 */
package com.elrafen.sestudio.ui.fragments

import android.os.Bundle
import android.view.View
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment
import com.elrafen.mainset.ui.fragments.VideoProducerPracticesFragment

class GMVideoLibraryFragment : VideoLibraryFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (SportsTypeUtils.isGomoTeam()) {
            if (!TeamFeaturesManager.isClassEnabled()) {
                msTabLayout.removeTab(VideoProducerClassesFragment::class.java.name)
            }
            if (!TeamFeaturesManager.isPracticeEnabled()) {
                msTabLayout.removeTab(VideoProducerPracticesFragment::class.java.name)
            }
        }
    }
}
