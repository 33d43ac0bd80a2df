/*
 * Shows a member's bookings in two pager tabs, upcoming and past, each described by a Bundle of
 * tab settings. When the view attaches to a window, those bundles go into the tab adapter, the
 * pager takes the adapter and each tab's title is read from its bundle. show() writes the current
 * member's id into the same bundle objects and then tells the adapter to refresh. Detaching from
 * the window clears the adapter.
 */
package com.elrafen.gomotion.booking.memberdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabAdapter
import com.elrafen.gomotion.databinding.MemberBookingViewBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MemberBookingView: PersonInfoView {
    private var _binding: MemberBookingViewBinding? = null
    private val binding: MemberBookingViewBinding get() = _binding!!
    /**
     * The adapter is built when the view is constructed. The cast throws ClassCastException if the
     * current BaseActivity instance is not a FragmentActivity.
     */
    private val tabAdapter = MemberBookingTabAdapter(BaseActivity.getInstance() as FragmentActivity)
    /**
     * Tab order matters: TabLayoutMediator reads the title at the same index. The upcoming tab has
     * an empty TAB_TYPE and refreshing on. The past tab uses BOOKED with refreshing off.
     */
    val tabs = listOf(
        bundleOf(
            "TAB_TYPE" to "",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_upcoming),
            "CONFIG_REFRESING" to true,
            "CONFIG_HEADER_VISIBLE" to 1,
        ),
        bundleOf(
            "TAB_TYPE" to "BOOKED",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_past),
            "CONFIG_REFRESING" to false,
            "CONFIG_HEADER_VISIBLE" to 1,
        )
    )

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(context: Context?, initMember: Person?) : super(
        context,
        initMember
    )


    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        _binding = MemberBookingViewBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

    override fun onAttachedToWindow() {
        // Tabs are wired before the superclass attach handler runs. This happens on every attach,
        // not only the first.
        setupTabLayout()
        super.onAttachedToWindow()
    }

    override fun show() {
        // With no member set, show() does nothing, so the tabs get no member id.
        this.member?.let { person ->
            onDidSetMember(person.id)
        }
    }

    override fun setTitle(title: String?) {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tabAdapter.clear()
    }

    private fun setupTabLayout() {
        // The tab bundles are added to the adapter's own list. onDidSetMember later writes into
        // these bundles in place.
        tabAdapter.tabBundles.addAll(tabs)
        val pager = binding.pager
        // Only the send-mail button is handled. It passes one-element lists with the booking's
        // instructor name and id. A null instructorId stays null inside the list.
        tabAdapter.onBookingItemClicked = { resourceId, model ->
            if (resourceId == R.id.btnSendMail) {
                val arrInstructors = listOf(model.instructorName)
                val arrInstructorIds = listOf(model.instructorId?.toInt())
                ContactInstructorDialog.sendMailInstructor(
                    arrInstructors,
                    arrInstructorIds
                )
            }
        }
        pager.adapter = tabAdapter
        TabLayoutMediator(
            binding.tabs, binding.pager
        ) { tab, position ->
            tab.text = tabs[position].getString("TAB_NAME")
        }.attach()
    }

    private fun onDidSetMember(memberId : Int) {
        tabs.forEach {
            // Every tab bundle gets the same id under the key "Member id".
            it.putInt("Member id", memberId)
        }
        tabAdapter.notifyDataChanged()
    }
}
