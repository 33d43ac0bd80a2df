/*
 * Subclasses VideoProducerFragment and makes isShowedSwimMeet return true in every case.
 */
package com.elrafen.fragment

import com.elrafen.mainset.ui.fragments.VideoProducerFragment

class SwimmingVideoProducerFragment : VideoProducerFragment() {
    override fun isShowedSwimMeet(): Boolean {
        return true
    }
}
