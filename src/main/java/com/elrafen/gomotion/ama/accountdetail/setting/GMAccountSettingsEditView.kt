package com.elrafen.gomotion.ama.accountdetail.setting

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.rits.cloning.Cloner
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.dataviews.models.Filter
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.GmAccountSettingsEditViewBinding
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.ui.views.editor.filter.MultiSelectionFilterEditor
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AdminType
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.LessonAdminType
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AccountSettingsEditView
import com.elrafen.ondeck.ui.widgets.IButtonListener
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.pos.business.POSDataManager

open class GMAccountSettingsEditView : AccountSettingsEditView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var viewBinding: GmAccountSettingsEditViewBinding
    private lateinit var viewModel: GMAccountSettingsEditViewModel

    override fun onAttachedToWindow() {
        // The view model must exist before super.onAttachedToWindow(), since the base view may
        // call show() or setAdminType(), which use viewModel.
        initViewModel()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Observers are tied to the tree's lifecycle owner, not this view, so they are removed by
        // hand on detach; otherwise a re-attached view would observe twice.
        viewModel.onUpdateBookingAdminType.removeObservers(this.findViewTreeLifecycleOwner()!!)
        viewModel.onSetPosAdminType.removeObservers(this.findViewTreeLifecycleOwner()!!)
    }

    private fun initViewModel(){
        viewModel = ViewModelProvider(this.findViewTreeViewModelStoreOwner()!!)[GMAccountSettingsEditViewModel::class.java]
        viewModel.onUpdateBookingAdminType.observe(this.findViewTreeLifecycleOwner()!!) {
            showBookingAdmin(viewModel.bookingAdminType)
        }
        viewModel.onSetPosAdminType.observe(this.findViewTreeLifecycleOwner()!!){
            showPosAdminData()
        }
    }

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        // Inflation runs from the base constructor, before this class's own fields are set, so
        // viewBinding is assigned here rather than through a lazy property.
        viewBinding = GmAccountSettingsEditViewBinding.inflate(LayoutInflater.from(context), this, true);
        initUIComponents(viewBinding.root)
        formatCompoundButton(viewBinding.btnPointOfSaleAdmin)
        formatCompoundButton(viewBinding.btnPointOfSaleLocation)
        formatCompoundButton(viewBinding.btnBookingAdmin)
        // Location picking stays off until showPosAdminData() or setBtnPosLocation() enable it
        // from the admin type and the available locations.
        viewBinding.btnPointOfSaleLocation.setTapEnable(false)
        UIHelper.setGoneView(lblCoachAdmin, false)
        val shouldHaveTeamBuilderCoachMenu = TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.STAFFS)
        UIHelper.setGoneView(btnMainSetCoach,!shouldHaveTeamBuilderCoachMenu)
        UIHelper.setGoneView(viewBinding.ltCoachTypeTitle, !shouldHaveTeamBuilderCoachMenu)
        val shouldHide = !TeamFeaturesManager.isClassEnabled()
        UIHelper.setGoneView(viewBinding.lblLessonAdmin, shouldHide)
        UIHelper.setGoneView(viewBinding.btnLessionAdmin, shouldHide)
        UIHelper.setGoneView(viewBinding.lblLessonAccountAdmin, shouldHide)
        UIHelper.setGoneView(viewBinding.btnLessonAccountStatus, shouldHide)
        UIHelper.setGoneView(viewBinding.llClassInstructor, shouldHide)
        return viewBinding.root
    }

    override fun initUIComponents(view: View) {
        super.initUIComponents(view)
        btnLessionAdmin.setListener {
            val menuTitle = UIHelper.getResourceString(R.string.label_lesson_admin)
            showExclusiveSelection(
                    menuTitle,
                    lessonType as LessonAdminType,
                    CacheDataManager.getSelectOptions().lessonAdminTypes,
                    true
            ) { index, data ->
                if (index == -1 && data != null && data[0] != null) {
                    val newAdminType = data[0] as LessonAdminType
                    // The lesson admin type is checked against the current admin type as a pair;
                    // an invalid pair shows an error and keeps the old lesson type.
                    if (!AMAUtilities.ableChooseAdminAndClassAdminPair(newAdminType.id, adminType.id)) {
                        GuiUtil.showErrorDialog(context,
                                UIHelper.getResourceString(R.string.ama_admin_naa_assigned_wrong_class_admin_error_message))
                    } else {
                        btnLessionAdmin.buttonCaption = newAdminType.name
                        lessonType = newAdminType
                    }
                }
                // Returning false lets the selection dialog handle its own closing.
                false
            }
        }
        btnAdmin.setListener {
            val menuTitle = UIHelper.getResourceString(R.string.label_admin_types)
            showExclusiveSelection(
                    menuTitle,
                    adminType as AdminType,
                    CacheDataManager.getSelectOptions().adminTypes,
                    true
            ) { index, data ->
                if (index == -1 && data != null && data[0] != null) {
                    val newAdminType = data[0] as AdminType
                    // The same pairing rule applied from the other side: the new admin type is
                    // checked against the lesson type already chosen.
                    if (!AMAUtilities.ableChooseAdminAndClassAdminPair(lessonType.id, newAdminType.id)) {
                        GuiUtil.showErrorDialog(context,
                                UIHelper.getResourceString(R.string.ama_admin_epc_above_assigned_wrong_class_admin_error_message))
                    } else {
                        setAdminType(newAdminType)
                    }
                }
                false
            }
        }
        viewBinding.btnPointOfSaleAdmin.setListener {
            // Without loaded select options there is nothing to choose from, so the tap does
            // nothing.
            val posAdminTypes = viewModel.selectOption?.posAdminTypes ?: return@setListener
            val menuTitle = UIHelper.getResourceString(R.string.label_pos_admin)
            showExclusiveSelection(menuTitle, viewModel.pointOfSaleAdmin, posAdminTypes, true) { index, data ->
                if (index == -1 && data != null) {
                    ((data as List<*>)[0] as FilterOption?)?.let { dataFirst ->
                        viewModel.pointOfSaleAdmin = dataFirst
                        viewBinding.btnPointOfSaleAdmin.buttonCaption = dataFirst.name
                        // Changing the POS admin can change whether locations may be edited, so
                        // the location button is re-evaluated each time.
                        setBtnPosLocation(viewModel.isAbleChangeLocation())
                    }
                }
                false
            }
        }
        viewBinding.btnBookingAdmin.setListener {
            val bookingAdminTypes = viewModel.selectOption?.bookingAdminTypes ?: return@setListener
            val menuTitle = UIHelper.getResourceString(R.string.account_setting_lbl_booking_admin)
            showExclusiveSelection(menuTitle, viewModel.bookingAdminType, bookingAdminTypes, true) { index, data ->
                if (index == -1 && data != null){
                    ((data as List<*>)[0] as FilterOption?)?.let { dataFirst -> viewModel.setAccountBookingAdminType(dataFirst) }
                }
                false
            }
        }
        viewBinding.btnPointOfSaleLocation.setSingleLineCaption()
        viewBinding.btnPointOfSaleLocation.setListener(ODCompoundButton.CompoundButtonListener {
            openPickLocationDialog()
        } as IButtonListener)
    }

    override fun show() {
        super.show()
        // The base show() runs first so account is loaded before the view model reads its detail
        // info.
        viewModel.showAccount(account.detailInfo)
    }

    private fun openPickLocationDialog() {
        viewModel.getLocationFilter(emptyList()) { locationFilter ->
            val copiedFilter: Filter = Cloner.standard().deepClone(viewModel.locationFilter) as Filter
            // With no raw values there are no locations to offer, so no dialog opens.
            if (!copiedFilter.hasRawValues()) return@getLocationFilter
            // Several locations may be picked at once
            val filterEditor: IEditor = object : MultiSelectionFilterEditor() {
                // Forcing non-exclusive mode lets several locations be picked at once.
                override fun isExclusiveMode(filter: BaseFilter): Boolean = false
            }
            val title = resources.getString(R.string.label_pos_location_access_control)
            val positiveLabel = resources.getString(R.string.apply)
            val negativeLabel = resources.getString(R.string.label_cancel)
            GuiUtil.show(context, filterEditor, title, positiveLabel, negativeLabel, null, copiedFilter) { actionType: Int, data: Any? ->
                if (actionType == DialogInterface.BUTTON_POSITIVE) {
                    // Only Apply replaces the stored filter; the button caption is then rebuilt
                    // from it.
                    viewModel.locationFilter = data as BaseFilter?
                    viewBinding.btnPointOfSaleLocation.buttonCaption = viewModel.getLocationsName()
                }
                false
            }
        }
    }

    private fun showPosAdminData(){
        // The whole POS section is hidden when POS settings are not managed here.
        if(!POSDataManager.isPOSSettingAMA()){
            viewBinding.ltPosContainer.visibility = GONE
        }
        else{
            viewBinding.ltPosContainer.visibility = VISIBLE
            viewBinding.btnPointOfSaleAdmin.buttonCaption = viewModel.pointOfSaleAdmin?.name
            viewBinding.btnPointOfSaleAdmin.setTapEnable(!viewModel.isNAA())
            // Locations are tappable only when changing them is allowed and the filter offers at
            // least one option; a missing filter or definition counts as none.
            viewBinding.btnPointOfSaleLocation.setTapEnable(
                if (viewModel.isAbleChangeLocation()) (viewModel.locationFilter?.definition?.possibleOptions?.isNotEmpty() == true) else false
            )
            viewBinding.btnPointOfSaleLocation.buttonCaption = viewModel.getLocationsName()
        }
    }

    private fun showBookingAdmin(admin: FilterOption? = null) {
        viewBinding.ltBookingAdmin.visibility = if(viewModel.isBookingEnabled()) VISIBLE else GONE
        viewBinding.btnBookingAdmin.buttonCaption = admin?.name
        viewBinding.btnBookingAdmin.setTapEnable(viewModel.isNotNaaAndSU())
    }

    override fun readPersonInfo(account: Account?, showErrorMessage: Boolean): Boolean {
        // The view model writes its fields to the account first, so the location check below sees
        // the current edits.
        viewModel.readAccountInfo()
        // Without error messages, the POS location rule is skipped and only the base validation
        // runs.
        if (!showErrorMessage) return super.readPersonInfo(account, showErrorMessage)
        val locationCount = account!!.detailInfo.posAccountLocationIds?.size ?: 0
        val hasPosAdmin = account.detailInfo.posAdmin != 0
        // A POS admin set by a user who is neither NAA nor SU must have at least one location; a
        // null list counts as zero.
        if (viewModel.isNotNaaAndSU() && hasPosAdmin && locationCount < 1) {
            DialogHelper.displayWarningDialog(activity, UIHelper.getResourceString(R.string.message_edit_accoun_pos_require_location))
            return false
        }
        return super.readPersonInfo(account, showErrorMessage)
    }

    override fun setAdminType(adminType: AdminType?) {
        super.setAdminType(adminType)
        // The view model is told of the new admin type before the POS buttons are re-enabled,
        // since both states below are derived from it.
        viewModel.updateAdminType(adminType)
        viewBinding.btnPointOfSaleAdmin.setTapEnable(!viewModel.isNAA())
        setBtnPosLocation(viewModel.isAbleChangeLocation())
    }

    private fun setBtnPosLocation(isEnable: Boolean){
        // When enabled, the button waits for the location filter and is tappable only if it has
        // options.
        if (!isEnable) viewBinding.btnPointOfSaleLocation.setTapEnable(false)
        else viewModel.getLocationFilter(emptyList()){ locationFilter ->
            viewBinding.btnPointOfSaleLocation.setTapEnable(locationFilter.definition.possibleOptions.isNotEmpty())
        }
    }

    override fun hasDataChanged(): Boolean {
        // The view model is checked first; either side having changes marks the form as changed.
        return viewModel.hasDataChanged() || super.hasDataChanged()
    }

}
