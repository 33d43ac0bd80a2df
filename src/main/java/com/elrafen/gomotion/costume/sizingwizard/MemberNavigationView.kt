package com.elrafen.gomotion.costume.sizingwizard

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.mainset.ui.widget.SimpleNavigationView

/**
 * Moves the sizing wizard from member to member (by member id). The header shows the member
 * being sized; moving away from unsaved sizes asks first whether to skip them (discard and
 * move) or not (save them).
 */
internal class MemberNavigationView(
    private val fragment: MemberSizingWizardFragment,
    context: Context?
) : SimpleNavigationView<Int>(context) {

    override fun showHeaderContentView(data: Int?, containerView: LinearLayout) {
        // One info view is kept on the fragment and reused for every header, so member details
        // loaded into it are not lost between moves.
        var infoView = fragment.memberDetailInfoView
        if (infoView == null) {
            infoView = MemberDetailInfoView(containerView.context)
            fragment.memberDetailInfoView = infoView
        }
        // A view can have only one parent, so it is taken out of any old container before it is
        // added here.
        if (infoView.parent !== containerView) {
            (infoView.parent as? ViewGroup)?.removeView(infoView)
            containerView.removeAllViews()
            containerView.addView(
                infoView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    override fun onNavigateTo(index: Int, data: Int?) {
        // Null data means there is no member to load.
        data ?: return
        fragment.sizingWizardViewModel.loadMemberDetailInfo(data)
        fragment.loadSizingSettingOrSizingMember()
    }

    public override fun onPrepareToNavigate(index: Int, data: Int?, onFinished: Runnable) {
        // With unsaved sizes, the move waits for the skip dialog; otherwise the base class handles
        // it.
        if (fragment.sizingWizardViewModel.isChanged) {
            fragment.showSkipMemberEditsDialog(
                PrepareToNavigateReset(fragment, this, index, data, onFinished),
                PrepareToNavigateSave(fragment)
            )
        } else {
            super.onPrepareToNavigate(index, data, onFinished)
        }
    }
}
