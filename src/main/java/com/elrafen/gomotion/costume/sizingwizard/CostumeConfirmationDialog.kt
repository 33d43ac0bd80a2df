/*
 * Shows a member's sizing values for confirmation and writes the user's choice back into the
 * MemberSizingWizardViewModel it shares with the host activity. Edit resets settingId to 0,
 * tapping a row sets settingId to that row's setting id, cancel triggers onCancelSizes, and save
 * calls saveSizingMeasurement. The view model must be fetched before observeViewModel runs,
 * because the observers read it at once. When the save result arrives, the dialog closes and then
 * posts a sizing-saved event on the default EventBus.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.widgets.GMKeyValueView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.databinding.CostumeConfirmationDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

class CostumeConfirmationDialog: BaseDialogFragment() {
    lateinit var binding: CostumeConfirmationDlgBinding
    private lateinit var sizingWizardViewModel: MemberSizingWizardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CostumeConfirmationDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsService.trackScreenView("Sizing Wizard Confirmation")
        with(binding) {
            memberDetailInfoView.hideMemberInfoPanel1(true)
            cancelButton.setOnClickListener {
                dismiss()
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("sizing_wizard_confirmation", "cancel", "", 1)
                // Posted 100 ms after dismiss() on the main looper, so onCancelSizes fires after
                // the dialog has started closing, not inside the click.
                Handler(Looper.getMainLooper()).postDelayed({
                    sizingWizardViewModel.onCancelSizes.call()
                }, 100)

            }
            editButton.setOnClickListener {
                // 0 is also the activity's default when no setting extra is passed; a row click
                // sets a specific id instead.
                sizingWizardViewModel.settingId = 0
                dismiss()
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("sizing_wizard_confirmation", "edit_sizes", "", 1)
            }
            saveButton.setOnClickListener {
                sizingWizardViewModel.saveSizingMeasurement()
                CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("sizing_wizard_confirmation", "save", "", 1)
            }
        }

        // Scoped to requireActivity(), so this dialog shares the host activity's instance. It is
        // assigned after the listeners above, which read it only when clicked, and before
        // observeViewModel, which reads it immediately.
        sizingWizardViewModel = ViewModelProviders.of(requireActivity()).get(MemberSizingWizardViewModel::class.java)
        observeViewModel(sizingWizardViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        sizingWizardViewModel.onMemberDetailLoaded.observe(viewLifecycleOwner) {
            // The !! throws if a null member detail is emitted.
            binding.memberDetailInfoView?.displayAMA(it!!)
        }

        sizingWizardViewModel.onMemberSizingLoaded.observe(viewLifecycleOwner) {
            // The emitted value is ignored: rows are built from the current onSizingSettingsLoaded
            // value. If no settings are loaded, the empty fallback adds no rows.
            displayMemberSizing(sizingWizardViewModel.onSizingSettingsLoaded.value ?: listOf())
        }

        sizingWizardViewModel.onSizingMeasurementSaved.observe(this) {
            dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                // The event carries the enum constant's name as a string, not the enum itself.
                EventBus.getDefault().post(CostumeEventBus(CostumeEventBus.CostumeEventType.COSTUME_MEMBER_SIZING_SAVED.name))
            }, 100)
        }
    }

    private fun displayMemberSizing(settings: List<MemberSizingSetting>) {
        settings.forEach {
            GMKeyValueView(requireContext()).apply {
                padding = resources.getDimensionPixelOffset(R.dimen.gmMediumGap)
                style = "far"
                // Required settings get a trailing asterisk styled by UIHelper; optional ones show
                // the plain display name.
                leftText = (
                    if (!it.requiredToCompleteSizing)
                        SpannableString.valueOf(it.displayName)
                    else {
                        val name = "${it.displayName}*"
                        UIHelper.getRequiredLabel(requireContext(), name)
                    }
                )
                // The value shown is looked up in the view model by the setting's nameMappingKey.
                rightText = sizingWizardViewModel.getDisplayMemberSizingValue(it.nameMappingKey)
                background = UIHelper.getDrawable(R.drawable.border_bottom)
                // The click parameter is named _, so `it` below is still the setting from forEach.
                setOnClickListener { _ ->
                    sizingWizardViewModel.settingId = it.id
                    dismiss()
                }
            }.also {
                // Rows are appended to llContent in the order of the settings list, each at full
                // width and wrapped height.
                binding.llContent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun getTitle(): String {
        return UIHelper.getResourceString(R.string.label_costume_member_sizing_confirmation)
    }

    override fun getToolBarBackgroundResource() = R.color.top_bar_bg

    override fun getToolBarTitleTextColor() = R.color.primary_white

    override fun isLegacyDialog() = true

    override fun showAsActivity() = true
}
