/*
 * Binds one class-membership row: setData stores the model, then fills the class name, a
 * state-colored subtitle, the slot, the payment plan, the costume count and the start/drop dates.
 * Click listeners are attached once at construction and read the stored model when clicked, so
 * they act on the row bound most recently. Clicks on the slot and payment-plan views go through
 * handleClassMemberClicked. It fetches class detail via getClassDetailHandler, then either opens a
 * slot popup or forwards the click to actionHandler. The date-edit and costume views call their
 * own callbacks.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.databinding.AccountDetailClassshipItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.sestudio.entities.ClassDetailInfo
import com.elrafen.sestudio.ui.views.AMAClassMembershipSlotsView

import java.util.Locale

import org.apache.commons.collections4.CollectionUtils

class AccountClassMembershipItemHolder(val context: Context, val actionHandler: AccountClassMembershipHandler? = null, private val itemViewBinding: AccountDetailClassshipItemBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
    /**
     * If this is unset or returns null for the class id, slot and payment-plan clicks do nothing.
     */
    var getClassDetailHandler: ((classId: Int) -> ClassDetailInfo?)? = null
    var onEditClassDatesPolicy: ((classInfo: ClassInMemberDetaillUIModel) -> Unit)? = null
    var onCostumeClicked: ((classInfo: ClassInMemberDetaillUIModel) -> Unit)? = null

    /**
     * Null until setData runs; every click path reads this field at click time instead of
     * capturing the model.
     */
    private var classMemberData: ClassInMemberDetaillUIModel? = null

    interface AccountClassMembershipHandler {
        fun onViewClicked(view: View, data: ClassInMemberDetaillUIModel, position: Int)
    }

    init {
        bindView()
    }

    /**
     * Runs once from init, so a recycled holder keeps these listeners and only its data changes on
     * rebind.
     */
    private fun bindView() {
        itemViewBinding.ltPaymentPlanInfo.setOnClickListener {
            handleClassMemberClicked(it, classMemberData)
        }
        itemViewBinding.icPaymentPlanInfo.setOnClickListener {
            handleClassMemberClicked(it, classMemberData)
        }
        itemViewBinding.ltSlot.setOnClickListener {
            handleClassMemberClicked(it, classMemberData)
        }
        itemViewBinding.btnStartDropDates.setOnClickListener {
            // Ignores clicks that arrive before any data is bound.
            classMemberData ?: return@setOnClickListener
            onEditClassDatesPolicy?.invoke(classMemberData!!)
        }
        itemViewBinding.btnSlot.setOnClickListener {
            handleClassMemberClicked(it, classMemberData)
        }
    }

    private fun handleCostumeView() {
        // Shown only when the team feature is on and costumeIds has entries; a null list counts as
        // empty.
        UIHelper.setVisible(itemViewBinding.llCostume, TeamFeaturesManager.isCostumeManagementEnabled() && CollectionUtils.isNotEmpty(classMemberData?.costumeIds))
        if (itemViewBinding.llCostume.visibility == View.VISIBLE) {
            // The text is the count followed by the lowercased plural label chosen for that count.
            val costumeStringFormat = UIHelper.getQuantityResourceString(R.plurals.label_plural_item, classMemberData!!.costumeIds.size)
                .toLowerCase(Locale.getDefault())
            itemViewBinding.ivCostumeCount.text = "${classMemberData!!.costumeIds.size} $costumeStringFormat"
            // Reassigned on each bind where the row is visible; it reads the field at click time.
            itemViewBinding.ivCostumeInfo.setOnClickListener {
                onCostumeClicked?.invoke(classMemberData!!)
            }
        }
    }

    fun setData(data: ClassInMemberDetaillUIModel) {
        classMemberData = data
        itemViewBinding.tvClassName.text = classMemberData?.classTitle
        setSubtitle(classMemberData)
        // The stored slot is shifted by one for display, so a stored 0 shows as "#1".
        setSlot((classMemberData?.slot.safe() + 1), classMemberData?.canChangeSlot.safe())
        //3 Payment Plan Name
        setPaymentPlan()
        //4 Change Payment Plan Visible
        UIHelper.setGoneView(itemViewBinding.icChangePaymentPlan, !data.canChangePaymentPLan)
        //5 Costume
        handleCostumeView()

        //6. Start Dates
        itemViewBinding.tvStart.text = DateFormatUtils.dateToString(data.startDropDatePolicyStartDate, "MM/dd/yyyy")
        //6.1 Drop Dates
        itemViewBinding.tvDrop.text = DateFormatUtils.dateToString(data.startDropDatePolicyDropDate, "MM/dd/yyyy")
        //6.3 button Edit Start/Drop dates
        UIHelper.setVisible(itemViewBinding.btnStartDropDates, data.allowEditStartDrop)
    }

    /**
     * Exactly one of the two slot views is shown: the button when editable, the plain text
     * otherwise. Both carry the same styled text.
     */
    private fun setSlot(slot: Int, editable: Boolean) {
        //2 Slot
        val slotStr = UIHelper.formatSpannableString("SLOT: %s", "#$slot", ForegroundColorSpan(UIHelper.getResourceColor(R.color.primaryTextColor)), RelativeSizeSpan(1.2f))
        itemViewBinding.tvSlot.text = slotStr
        UIHelper.setGoneView(itemViewBinding.tvSlot, editable)
        itemViewBinding.btnSlot.setText(slotStr)
        UIHelper.setGoneView(itemViewBinding.btnSlot, !editable)
    }

    private fun setPaymentPlan() {
        // Relies on setData having assigned classMemberData first; a null model would throw here.
        val paymentPlanStr = UIHelper.formatSpannableString("%s", classMemberData!!.paymentPlanName, ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), RelativeSizeSpan(1.1f))
        itemViewBinding.tvPaymentPlanName.text = paymentPlanStr
    }

    private fun setSubtitle(classMember: ClassInMemberDetaillUIModel?) {
        // Called only from setData with the just-bound model, so the forced non-null holds.
        val dateStr = DateFormatUtils.dateToString(classMember!!.registration, "MM/dd/yyyy")
        val stateText = classMember.currentClassState.name
        val spannableStringBuilder = SpannableStringBuilder()
        // Builds "<STATE>  |  <fullName>  | Reg: MM/dd/yyyy". Only the state name takes the
        // state's own color.
        spannableStringBuilder.append(
            UIHelper.formatSpannableString("%s", stateText, ForegroundColorSpan(UIHelper.getResourceColor(classMember.currentClassState.getColorId())))
        )
            .append(String.format("  |  %s  | Reg: %s", classMember.fullName, dateStr))
        itemViewBinding.vSubtitle.text = spannableStringBuilder
    }

    private fun handleClassMemberClicked(view: View, classDvInfo: ClassInMemberDetaillUIModel?) {
        // Clicks made before any data is bound are dropped.
        classDvInfo ?: return
        classDvInfo.classId
            .let { classId ->
                val classInfo = getClassDetailHandler?.invoke(classId)
                if (classInfo != null) {
                    // ltSlot opens the popup with the stored, unshifted slot. Every other listened
                    // view, including btnSlot, goes to actionHandler with the holder's current
                    // layoutPosition.
                    when(view.id) {
                        R.id.ltSlot -> showSlotInfoOfClass(view, classDvInfo.slot, classInfo)
                        else -> actionHandler?.onViewClicked(view, classDvInfo, layoutPosition)
                    }
                }
            }
    }

    private fun showSlotInfoOfClass(anchorView: View, currentSlot: Int, classDetail: ClassDetailInfo) {
        // The anchor stays selected while the popup is open. The dismiss callback clears the
        // selection.
        anchorView.isSelected = true
        AMAClassMembershipSlotsView(context).run {
            this.setClassDetail(classDetail, currentSlot)
            ODSimplePopup.showContent(context, this, anchorView, 1.0f, 0, 0) {
                anchorView.isSelected = false
            }
        }
    }
}
