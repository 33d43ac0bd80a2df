/*
 * Adjusts the inherited practice detail screen for preview: after the base header renders, the
 * header nav view is switched into detail mode, and the secondary info pane is forced visible.
 */
package com.elrafen.swimcore.ui.practice.run

import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.mainset.model.Practice
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment

class SwimPracticePreviewDetailFragment : OnDeckPracticeDetailFragment() {

	override fun renderCustomHeader(customHeaderContainer: LinearLayout, practice: Practice) {
		super.renderCustomHeader(customHeaderContainer, practice)
		practiceHeaderNavView.setShowDetailInfo(true)
	}

	override fun showSecondaryInfoInHeader(shown: Boolean) {
		// The shown flag is ignored, so the pane is made visible on every call; before the view
		// exists, the safe call does nothing.
		view?.findViewById<View>(R.id.secondaryInfoPane)?.visibility = View.VISIBLE
	}

}
