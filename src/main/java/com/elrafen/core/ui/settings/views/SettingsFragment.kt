/*
 * Shows a settings list backed by a view model and turns user actions on it into view-model
 * updates. onCreate builds the view model. onCreateView inflates the binding and registers this
 * fragment as the list's handler with reordering on. onViewCreated starts observing and then asks
 * the view model to load the settings. Each true change signal replaces the adapter's data with
 * the view model's list. Clicks open a web page or a preference center, switch changes go to the
 * view model, and drags copy the adapter order back; back press saves.
 */
package com.elrafen.core.ui.settings.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.SettingFmBinding
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.core.ui.settings.SettingsFragmentViewModel
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils

class SettingsFragment : BaseFragment(), SettingsAdapter.ISettingChanged {
    private lateinit var viewModel: SettingsFragmentViewModel
    var viewBinding: SettingFmBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so viewModel is set before onViewCreated observes it.
        viewModel = makeViewModel(SettingsFragmentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent container; the root is returned for the fragment to attach.
        viewBinding = SettingFmBinding.inflate(layoutInflater)
        viewBinding?.listSettings?.apply {
            settingHandler = this@SettingsFragment
            enableReorder()
        }
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts before the load request so the change it signals refreshes the list.
        observeViewModel(viewModel)

        viewModel.getMobileAppSetting()
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        this.viewModel.onSettingChanged.observe(viewLifecycleOwner) {
            // A false signal is ignored, and nothing happens if the binding has already been
            // cleared.
            if (it) getSettingAdapter()?.settingDatas = this.viewModel.settings
        }
    }

    override fun handleBackPressed(): Boolean {
        // Saves the current settings, including any order copied in by didSwapPosition, before the
        // default back handling.
        viewModel.saveMobileAppSetting()
        return super.handleBackPressed()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding = null
    }

    override fun doClicked(setting: SettingItem) {
        // Navigation items with extra data open a web page; otherwise fall back to key handling
        if (setting is SettingNavigateItem && setting.data != null) {
            // The cast throws if data holds any other type.
            val settingAdditionData = setting.data as SettingsFragmentViewModel.SettingAdditionData
            navigateWeb(settingAdditionData.screenTitle, settingAdditionData.url)
            // Tracking is skipped when gaAction is empty.
            if (settingAdditionData.gaAction.isNotEmpty())
                trackGA(settingAdditionData.gaAction)
            return
        }
        // Items without web data land here; only the doNotSell key has a response.
        if (setting.fieldKey == "doNotSell") {
            OneTrustService.showPreferenceCenter(requireActivity())
        }
    }

    private fun getSettingAdapter() = viewBinding?.listSettings?.settingAdapter

    override fun doSwitchChanged(setting: SwitchSettingItem, isChecked: Boolean) {
        LogUtils.dLog("Switch ${setting.fieldKey} => $isChecked")
        // The view model records the new value whether or not a dialog follows.
        viewModel.onDidChangedSwitch(setting.fieldKey, isChecked)

        // Only turning isEnableBio on shows the acknowledgement; turning it off shows nothing.
        if (setting.fieldKey == "isEnableBio" && isChecked) {
            var message = UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info_format)
            message = message.format(UIHelper.appName())

            // trimIndent drops the first and last blank lines and the indent, so this text is
            // joined straight onto the formatted message with no separator.
            message += """
                Your biometric account:
                ${CacheDataManager.getCurrentLoggedInUsername()}
                """.trimIndent()
            DialogHelper.displayInfoDialog(activity, "Info", message, "OK") {}
        }
    }

    override fun didSwapPosition() {
        // Falls back to an empty list when the binding is gone.
        viewModel.settings = getSettingAdapter()?.settingDatas ?: listOf()
        viewModel.gaTracking("move_widget_placement")
    }

    private fun trackGA(action: String){
        viewModel.gaTracking(action)
    }

    private fun navigateWeb(title: String, link: String): Boolean {
         return UIHelper.openWebLink(activity, link, title, null, null)
    }

    override fun onDestroyView() {
        // Cleared once the view goes, so getSettingAdapter returns null from here on.
        viewBinding = null
        super.onDestroyView()
    }

}
