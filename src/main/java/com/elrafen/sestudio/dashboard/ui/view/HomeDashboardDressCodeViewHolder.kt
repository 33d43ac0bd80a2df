/*
 * Builds the dashboard card for dress codes. The card shows at most five entries in a
 * HomeDashboardDressCodeListView, with a show more/less toggle, a purchase button and per-row taps
 * that open a dress code's link in a web view. onCreateContainerView must run before
 * setInfoContainer, because it sets the lateinit viewBinding that every other member uses.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardDressCodeItemBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.sestudio.dashboard.model.HomeDashboardDressCode
import com.elrafen.sestudio.entities.DressCode

class HomeDashboardDressCodeViewHolder(context: Context) :
    HomeDashboardViewHolder<HomeDashboardDressCode>(context) {
    lateinit var viewBinding: HomeDashboardDressCodeItemBinding
    /**
     * True while the full list is shown; it is flipped on each tap of the show-more row.
     */
    var isMore = false

    override fun setInfoContainer(
        viewContainer: View?,
        data: HomeDashboardDressCode
    ) {
        // Seven entries, for example, show the first five here and make the show-more row visible
        // below.
        viewBinding.listItem.setItems(if (data.classDressCodeInfos.size > 5) data.classDressCodeInfos.subList(0, 5) else data.classDressCodeInfos)
        viewBinding.listItem.addItemDecoration(
            SimpleDividerItemDecoration(
                context
            )
        )
        // Logs an analytics event whose value is the current account's member count, then opens
        // the card's first dress code.
        viewBinding.btnPurchaseNow.setOnClickListener {
            CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking(
                    "home_screen_dress_codes", "purchase_now",
                    "", CacheDataManager.getCurrentAccountMemberCount().toLong()
                )
            navigateDressCodeItem(data.firstDressCode())
        }
        viewBinding.llShowMore.visibility =
            if (data.classDressCodeInfos.size > 5) View.VISIBLE else View.GONE
        viewBinding.llShowMore.setOnClickListener {
            isMore = !isMore
            // The label and arrow are picked after the flip: expanded shows "show less" with the
            // up arrow, collapsed shows "show more" with the down arrow.
            val (textRes, icon) = if (isMore) {
                UIHelper.getResourceString(R.string.show_less) to R.drawable.arrow_up_button_blue
            } else {
                UIHelper.getResourceString(R.string.show_more) to R.drawable.arrow_down_button_blue
            }
            if (isMore) {
                viewBinding.listItem.setItems(data.classDressCodeInfos)
            } else {
                // The toggle is visible only when there are more than five entries, so subList(0,
                // 5) stays in range.
                viewBinding.listItem.setItems(data.classDressCodeInfos.subList(0, 5))
            }
            viewBinding.tvShowMore.text = textRes
            viewBinding.imgArrow.setImageDrawable(UIHelper.getDrawable(icon))
        }
        viewBinding.listItem.setOnItemClicked { _, item ->
            navigateDressCodeItem(item as DressCode)
            true
        }
    }

    /**
     * If no member has a deadline, the first member's URL is used. With no members or an empty
     * URL, nothing opens.
     */
    private fun navigateDressCodeItem(dressCode: DressCode) {
        // Prefer the URL of the first member with a deadline, otherwise the first member's URL
        val url = dressCode.members.firstOrNull { it.deadlineDate != null }?.dressCodeURL
            .let { if (it.isNullOrEmpty()) dressCode.members.firstOrNull()?.dressCodeURL else it }
        if (!url.isNullOrEmpty()) {
            UIHelper.openWebLink(
                context,
                url,
                "Teacher Store",
                "", null, true
            )
        }
    }

    override fun getVisibilityNavigation(): Int {
        // This card hides the shared navigation control.
        return View.GONE
    }

    override fun onCreateContainerView(): View? {
        viewBinding = HomeDashboardDressCodeItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun getContainerLayoutResId(): Int {
        // No layout resource is given; the view comes from the binding built in
        // onCreateContainerView.
        return 0
    }
}
