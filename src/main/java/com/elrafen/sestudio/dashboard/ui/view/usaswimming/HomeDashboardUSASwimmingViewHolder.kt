/*
 * Builds the USA Swimming card on the home dashboard. onCreateContainerView inflates the binding
 * and sets up a list that does not scroll, backed by a USASwimmingAdapter. setInfoContainer later
 * gives that adapter the model's items and shows or hides the registration block. Taps do not
 * navigate here; they post DashboardBusEvent values on the default EventBus, either the
 * registration type with the model's registrationURL or the SafeSport type with the tapped item's
 * url. setInfoContainer reads viewBinding and the adapter set up in onCreateContainerView, so that
 * method must run first.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.R as CoreR
import com.elrafen.core.busevents.DashboardBusEvent
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardUsaSwimmingItemBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import org.greenrobot.eventbus.EventBus

class HomeDashboardUSASwimmingViewHolder(
    context: Context
) : HomeDashboardViewHolder<HomeDashboardUSASwimming>(context) {
    /**
     * Linear layout manager whose vertical scrolling can be turned off at runtime without changing
     * how rows are laid out.
     */
    class CustomLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {
        var isScrollEnabled = true

        override fun canScrollVertically(): Boolean {
            // Both the flag and the base check must allow scrolling, so setting isScrollEnabled to
            // false always blocks vertical scrolling.
            return isScrollEnabled && super.canScrollVertically()
        }
    }

    /**
     * Assigned only in onCreateContainerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: HomeDashboardUsaSwimmingItemBinding

    override fun getContainerLayoutResId(): Int = 0

    override fun getVisibilityNavigation(): Int = View.GONE

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardUSASwimming) {
        // The cast holds only because onCreateContainerView puts a USASwimmingAdapter on this
        // list; any other adapter throws ClassCastException here.
        val usaSwimmingAdapter = viewBinding.recycleView.adapter as USASwimmingAdapter
        usaSwimmingAdapter.setDisplayUSASwimmingItems(data.getUsaItems())
        data.run {
            // When some member is unregistered, the hint block is shown, but the register button
            // appears only if there is a non-empty URL. With no unregistered member, both are
            // hidden and the hint text is left unchanged.
            if (hasMemberUnregistered()) {
                viewBinding.llRegistrationInfo.isVisible = true
                viewBinding.btnUSARegister.isVisible = !registrationURL.isNullOrEmpty()
                viewBinding.tvRegistration.text = createHintMessage()
            } else {
                viewBinding.llRegistrationInfo.isVisible = false
                viewBinding.btnUSARegister.isVisible = false
            }

            // The listener is attached on every bind, even when the button is hidden. The null
            // check means no event is posted without a URL, though an empty URL would still pass.
            viewBinding.btnUSARegister.setOnClickListener {
                if (registrationURL != null) {
                    EventBus.getDefault().post(
                        DashboardBusEvent(
                            DashboardBusEvent.Type.DASHBOARD_USAS_REGISTRATION,
                            registrationURL
                        )
                    )
                }
            }
        }
    }


    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardUsaSwimmingItemBinding.inflate(LayoutInflater.from(context))
        viewBinding.btnUSARegister.useBottomRound = true
        viewBinding.recycleView.layoutManager =
            CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // Scrolling is off so the rows stay fixed inside the dashboard card instead of
                // scrolling within it.
                isScrollEnabled = false
            }
        viewBinding.recycleView.apply {
            addItemDecoration(
                SimpleDividerItemDecoration(context)
            )
            // The adapter passes any tapped row's data here. Only a DashboardUSASwimmingItem with
            // a non-empty url that is SafeSport posts an event; all other taps do nothing.
            adapter = USASwimmingAdapter(context) {
                val item = it as? HomeDashboardUSASwimming.DashboardUSASwimmingItem
                item?.url?.let { url ->
                    if (url.isNotEmpty() && item.isSafeSport()) {
                        EventBus.getDefault().post(
                            DashboardBusEvent(
                                DashboardBusEvent.Type.DASHBOARD_SAFESPORT,
                                url
                            )
                        )
                    }
                }
            }
        }

        return viewBinding.root
    }

    /**
     * Joins five styled spans into one message: the fixed wording in secondary color and style,
     * and the team name and "USA Swimming" in bold primary color.
     */
    private fun createHintMessage(): CharSequence {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(
            LayoutHelper.createSpannableStringByStyle(
                context,
                "In addition to being a member of ",
                CoreR.color.secondTextColor,
                CoreR.style.BodyMediumSecondary
            )
        )

        // Read from the cache each time the hint is built, so the text names whichever team is
        // logged in at bind time.
        val teamName = CacheDataManager.getCurrentLoggedTeam().name
        stringBuilder.append(
            LayoutHelper.createSpannableStringByStyle(
                context,
                teamName,
                CoreR.color.primaryTextColor,
                CoreR.style.BodyMediumBold
            )
        )

        stringBuilder.append(
            LayoutHelper.createSpannableStringByStyle(
                context,
                ", member must also register with ",
                CoreR.color.secondTextColor,
                CoreR.style.BodyMediumSecondary
            )
        )

        stringBuilder.append(
            LayoutHelper.createSpannableStringByStyle(
                context,
                "USA Swimming",
                CoreR.color.primaryTextColor,
                CoreR.style.BodyMediumBold
            )
        )

        stringBuilder.append(
            LayoutHelper.createSpannableStringByStyle(
                context,
                ". Please use the link below to register for your members:",
                CoreR.color.secondTextColor,
                CoreR.style.BodyMediumSecondary
            )
        )
        return stringBuilder
    }

}
