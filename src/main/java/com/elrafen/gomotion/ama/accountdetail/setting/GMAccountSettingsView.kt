/*
 * Shows account settings only once the shared view model reports the account fully loaded. show()
 * asks the view model to load, and the onFullyLoadAccount observer then calls showFullyData, which
 * sets section visibility, runs the base show and fills the POS location. The view model and its
 * observer are set up on attach and the observers removed on detach, so show() must only run while
 * attached, because viewModel is lateinit until then.
 */
package com.elrafen.gomotion.ama.accountdetail.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.gomotion.databinding.GmAccountSettingsViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AccountSettingsView
import com.elrafen.pos.business.POSDataManager

open class GMAccountSettingsView: AccountSettingsView {
    private lateinit var binding :GmAccountSettingsViewBinding
    private lateinit var viewModel: GMAccountSettingViewModel

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        binding = GmAccountSettingsViewBinding.inflate(LayoutInflater.from(context), this, true)
        parentView = binding.root
        return binding.root
    }

    override fun onAttachedToWindow() {
        // Throws if no ViewModelStoreOwner is in the view tree; views under the same owner get the
        // same view model instance.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(GMAccountSettingViewModel::class.java)
        observeViewModel()
        // The observer is registered before the base attach logic runs.
        super.onAttachedToWindow()
    }

    private fun observeViewModel() {
        viewModel.onFullyLoadAccount.observe(findViewTreeLifecycleOwner()!!, Observer {
            showFullyData()
        })
    }

    override fun onDetachedFromWindow() {
        // This removes every observer bound to this lifecycle owner on onFullyLoadAccount, not
        // only this view's.
        removeObservers()
        super.onDetachedFromWindow()
    }

    private fun removeObservers() {
        viewModel.onFullyLoadAccount.removeObservers(findViewTreeLifecycleOwner()!!)
    }

    /**
     * Nothing renders here; drawing waits until onFullyLoadAccount emits.
     */
    override fun show() {
        viewModel.onShowAccount(account)
    }

    private fun showFullyData() {
        validateComponents()
        // Section visibility is settled before the base class shows its content.
        super.show()
        showPosAdminData()
    }

    private fun showPosAdminData() {
        val isPOSSettingAMA = POSDataManager.isPOSSettingAMA()
        UIHelper.setGoneView(binding.llPos, !isPOSSettingAMA)
        // The location is fetched only when the POS AMA setting is on and detail info exists; the
        // callback writes it into txtPosLocation.
        if(isPOSSettingAMA && account?.detailInfo != null) {
            viewModel.getPosLocation {
                DataViewSpecificationUIRenderer.displayTextViewValue(context, binding.txtPosLocation, it)
            }
        }
    }

    private fun validateComponents() {
        binding.ltInstructorBio.visibility = if(viewModel.account?.detailInfo?.isClassInstructor.safe()) VISIBLE else GONE
        // The lesson, class access and lesson account sections all follow the same isClassEnabled
        // check.
        binding.ltLesson.visibility = if(viewModel.isClassEnabled()) VISIBLE else GONE
        binding.ltClassAccess.visibility = if(viewModel.isClassEnabled()) VISIBLE else GONE
        binding.ltLessonAccount.visibility = if(viewModel.isClassEnabled()) VISIBLE else GONE
        binding.ltBookingAdmin.visibility = if(viewModel.isBookingVisible()) VISIBLE else GONE
        binding.ltMSCoach.visibility = if(viewModel.isCoachEnabled().not()) GONE else VISIBLE
    }
}
