/*
 * Shows a member's USA Swimming registration details, or a not-registered message inviting them to
 * register. show() reads the member's USAS detail. With registrations it renders them through the
 * data view renderer, passing this view as the decoration so that decorate() can colour the status
 * and expiry date. When there are no registrations, or they have expired, it asks the shared view
 * model for a registration link. Once the view is attached, it observes the view model's waiting
 * message and link, which drive the waiting dialog and enable the register button; both register
 * buttons open the loaded link.
 */
package com.elrafen.ondeck.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberUsasOrmViewBinding
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.RegistrationContextRequest
import com.elrafen.ondeck.entities.USASMemberDetailMapper
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang.StringUtils

class MemberUSASORMView: PersonInfoView, IViewDecoration<USASMemberDetailMapper, View> {

    lateinit var viewBinding: MemberUsasOrmViewBinding
    private var viewModel: MemberUSASORMViewModel? = null
    var reloadDetailSucceedMessageId: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var onRegistrationButtonClicked: OnClickListener

    /**
     * This must be assigned before inflateContentView attaches the listener to the buttons,
     * because reading the lateinit field earlier would throw.
     */
    override fun initVariables() {
        super.initVariables()
        onRegistrationButtonClicked = OnClickListener {
            // Clicks are ignored until the view model holds a non-empty link, so a tap while
            // loading, or after a failed fetch, does nothing.
            if (!viewModel?.registrationLink?.value.isNullOrEmpty()){
                DashboardNavRouter.navigateToUSASSwimmingPage(
                    context,
                    viewModel?.registrationLink?.value!!,
                    ApplicationDataManager.makeOTNavigatingConfirmationKey("KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION"))
            }
        }
    }

    override fun setTitle(title: String?) {

    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with attachToParent true, so the binding's root is already a child of this view
        // when it is returned.
        viewBinding = MemberUsasOrmViewBinding.inflate(inflater, this, true)
        viewBinding.btnRegisterNow.setOnClickListener(onRegistrationButtonClicked)
        viewBinding.btnExpiredRegisterNow.setOnClickListener(onRegistrationButtonClicked)
        return viewBinding.root
    }

    override fun show() {
        // A missing member leaves the view as it was, with neither panel toggled.
        val member = getMember() ?: return
        val usasMemberDetail = member.getUSASMemberDetail()
        // Only a non-empty registration list counts; a null detail or a null list shows the
        // not-registered panel instead.
        val shouldDisplayRegistrationInfo = !usasMemberDetail?.registrations.isNullOrEmpty()
        UIHelper.setVisible(viewBinding.llNotRegistered, !shouldDisplayRegistrationInfo)
        UIHelper.setVisible(viewBinding.svMain, shouldDisplayRegistrationInfo)

        // This is also true when nothing is registered, so the link is fetched in both cases. For
        // example, with no registrations it is true, and with a current registration it is false
        // and no fetch happens.
        val isRegistrationExpired = shouldDisplayRegistrationInfo.not() || usasMemberDetail?.isExpired == true
        if (isRegistrationExpired){
            viewModel?.fetchRegistrationLink(RegistrationContextRequest(
                byAccountId = CacheDataManager.getCurrentLoggedInAccountId(),
                memberIds = listOf(member.getId())
            ))
        }

        if (shouldDisplayRegistrationInfo){
            val usasMemberDetailMapper = USASMemberDetailMapper().createUSASMemberDetail(member)
            // Uses the "ama-members" table specification to fill the fields of this view from the
            // mapped member detail.
            DataViewSpecificationUIRenderer.displayAMAValues(
                context,
                this,
                usasMemberDetailMapper,
                DataViewManager.getDataTableViewSpecificationMap()["ama-members"],
                this)
            // The expired register button can only appear in the registration panel, and only when
            // the registration has expired.
            UIHelper.setVisible(viewBinding.btnExpiredRegisterNow, isRegistrationExpired)
        }
        else{
            // The message template receives the team name and the USA Swimming label, and is
            // rendered as legacy-mode HTML so that markup in the string resource takes effect.
            viewBinding.tvMessage.text = HtmlCompat.fromHtml(String.format(
                UIHelper.getResourceString(R.string.label_member_usasreg_usas_orm_message),
                CacheDataManager.getTeamName(),
                UIHelper.getResourceString(R.string.label_member_usasreg_member_usa_swimming)
            ), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
    /**
     * Called by the renderer for each displayed field; only the status and expiry date labels are
     * recoloured, and views with other ids are left unchanged.
     */
    override fun decorate(isHidden: Boolean, data: USASMemberDetailMapper?, view: View?) {
        // Maps each registration status to its text colour: expired in red, current in blue, and
        // expiring within 90 days in its own colour.
        val statusColorMap = hashMapOf(
            Pair(USASRegStatus.Expired, R.color.primary_red),
            Pair(USASRegStatus.Current, R.color.primary_blue),
            Pair(USASRegStatus.ExpiringWithin90Days, R.color.usas_reg_expiring_within_90_days_status)
        )

        // Assumes every decorated view is a TextView.
        val label = view as TextView
        val strValue = label.text.toString()
        when (label.id) {
            R.id.tvStatus -> {
                val hasValue =hasDisplayedValue(view)
                // Skips recolouring when the renderer showed no value or the label's text is
                // empty.
                if (!hasValue || TextUtils.isEmpty(strValue)) return
                label.setTextColor(UIHelper.getResourceColor(statusColorMap[data?.getStatus_2()]!!))
            }
            R.id.tvRegistrationExpiredDate -> {
                val hasValue = hasDisplayedValue(view)
                if (!hasValue || TextUtils.isEmpty(strValue)) return
                // The expiry date turns red only when the detail is marked expired; otherwise it
                // stays black, including when the data is null.
                label.setTextColor(UIHelper.getResourceColor(if(data?.isExpired == true) R.color.primary_red else R.color.primary_black))
            }
        }
    }

    override fun onAttachedToWindow() {
        // The view model comes from the owner of the view tree, so it is only available once the
        // view is attached and is shared by views with the same owner; it is set before the base
        // class's attach shows the member, whose show() fetches the registration link through it.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(MemberUSASORMViewModel::class.java)
        // A non-blank message opens the waiting display, and a blank or null one dismisses it; the
        // view model sets null when the fetch finishes.
        viewModel?.showWaitingMessage?.observe(findViewTreeLifecycleOwner()!!, Observer { waitingMsg ->
            if (StringUtils.isNotBlank(waitingMsg)){
                listener.displayWaitingMessage(waitingMsg)
            }
            else{
                listener.dismissWaitingMessage()
            }
        })
        // The link is reset to empty at the start of each fetch, so the register button stays
        // unclickable until a non-blank link arrives.
        viewModel?.registrationLink?.observe(findViewTreeLifecycleOwner()!!, Observer { registrationLink ->
            UIHelper.setClickableViewStatusNotFocus(viewBinding.btnRegisterNow, StringUtils.isNotBlank(registrationLink))
        })
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching calls the shared view model's onCancel.
        viewModel?.onCancel()
    }
}
