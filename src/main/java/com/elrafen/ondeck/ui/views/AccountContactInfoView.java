/*
 * Shows an account's contact details, status, balance, address and custom field inside a person
 * info view, and turns taps on them into calls, SMS, mail, status changes, password resets and
 * login-instruction emails. inflateContentView inflates the layout once, caches its child views in
 * fields and attaches every listener, while show() later fills and adjusts those views. show()
 * first has DataViewSpecificationUIRenderer render the "ama-accounts" specification into the root
 * view, handing this object in as the decoration so decorate() can rework the address and
 * custom-field rows. It then reads the rendered text and the R.id.tag_data view tags to set
 * visibility, "n+" counts and icon colours. Several click handlers rely on tags written during
 * show(), so taps made before it has run are ignored. Role flags from CacheDataManager decide
 * which actions are offered, and server calls go through UserDataManager with listeners that
 * report results in dialogs.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing IViewDecoration lets the renderer call decorate() on each rendered view, and this
 * class acts only on the address and custom-field popupable views.
 */
public class AccountContactInfoView extends PersonInfoView implements IViewDecoration<Account, View> {

    /**
     * Root returned by inflation. show() passes it to the renderer as the ViewGroup to fill.
     */
    private View parentView;

    /**
     * Holds the optional minus sign and the currency symbol, so the number in txtBalance can be
     * shown without its sign.
     */
    private TextView lblCurrency;
    private TextView txtMemberCount;
    private TextView txtStatus;
    private TextView txtSEConnected;
    private TextView txtLastIn;
    private View ltPhoneGroup;
    private TextView txtPhoneCount;
    private ImageView imgPhone;
    private ImageView imgEmergencyPhone;
    private TextView txtPhone;
    private TextView txtWorkPhone;
    private TextView txtEmergencyPhone;
    private TextView txtEmergencyPhoneContact;
    private View ltPhoneExpander;
    private View ltPhoneExpandableContainer;
    private View ltEmergencyPhoneGroup;

    private View ltSMSGroup;
    private View ltSMSExpander;
    private TextView txtSMSCount;
    private TextView txtSMS1;
    private TextView txtSMS2;
    private View ltSMSExpandableContainer;

    private View ltEmailGroup;
    private TextView txtEmailCount;
    private TextView txtEmail;
    private TextView txtEmail1;
    private TextView txtEmail2;
    private TextView txtEmail3;
    private View ltEmailExpander;
    private View ltEmailExpandableContainer;
    private View ltSEConnectedGroup;

    private View ltCustomFieldGroup;
    /**
     * Both popupable views are looked up at inflation, and decorate() later sets their key, value
     * and colour.
     */
    private KeyValuePopupableView ltCustomFieldPopupableView;
    private KeyValuePopupableView ltAddressPopupableView;
    private TextView btnLoginEmailInstruction;

    /**
     * Its rendered text is read and rewritten by showAccountBalanceInfo.
     */
    protected TextView txtBalance;
    /**
     * Its tag holds a Boolean saying whether a balance is displayed, and the balance click handler
     * only acts when that tag is true.
     */
    private View ltBalance;
    private View txtBilling;

    private View statusGroup;
    private View btnResetPassword;
    private ImageView btnStatus;
    private View icnAddMember;

    private View indicator;
    /**
     * Any child of this layout that is a PersonInfoView gets this view's person at the end of
     * show().
     */
    private LinearLayout ltOtherPersonView;

    public AccountContactInfoView(Context context) {
        super(context);
    }

    public AccountContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden with an empty body, so setting a title leaves this view unchanged.
     */
    @Override
    public void setTitle(String s) {

    }

    /**
     * The account is the person for this view, and show() returns at once when it is null.
     */
    @Override
    protected Person getAssociatedPerson() {
        return getAccount();
    }

    /**
     * Layout used by inflateContentView. A subclass can override it to inflate a different layout
     * with the same ids.
     */
    protected int getViewResourceId() {
        return R.layout.account_contact_view;
    }

    /**
     * Runs once to build the view: it caches child views and wires listeners, but it does not read
     * any account data, which is left to show().
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, LayoutInflater.inflate(int, ViewGroup) attaches the layout to this
        // view and returns the root, so v and parentView are this view itself.
        View v = inflater.inflate(getViewResourceId(), this);
        parentView = v;

        ((TextView)v.findViewById(R.id.lblSMS)).setText(UIHelper.getResourceString(R.string.label_sms));
        lblCurrency = v.findViewById(R.id.lblCurrency);
        txtMemberCount = v.findViewById(R.id.txtMemberCount);
        txtStatus = v.findViewById(R.id.txtStatus);
        txtSEConnected = v.findViewById(R.id.txtSEConnected);
        txtLastIn = v.findViewById(R.id.txtLastIn);

        ltPhoneGroup = v.findViewById(R.id.ltPhoneGroup);
        txtPhoneCount = ltPhoneGroup.findViewById(R.id.txtPhoneCount);
        imgPhone = ltPhoneGroup.findViewById(R.id.imgPhone);
        imgEmergencyPhone = ltPhoneGroup.findViewById(R.id.imgEmergencyPhone);
        txtPhone = ltPhoneGroup.findViewById(R.id.txtPhone);
        txtWorkPhone = ltPhoneGroup.findViewById(R.id.txtWorkPhone);
        txtEmergencyPhone = ltPhoneGroup.findViewById(R.id.txtEmergencyPhone);
        txtEmergencyPhoneContact = ltPhoneGroup.findViewById(R.id.txtEmergencyPhoneContact);
        ltPhoneExpandableContainer = ltPhoneGroup.findViewById(R.id.ltPhoneExpandableContainer);
        ltEmergencyPhoneGroup = ltPhoneGroup.findViewById(R.id.ltEmergencyPhoneGroup);
        ltPhoneExpander = ltPhoneGroup.findViewById(R.id.ltPhoneExpander);
        // Opens or closes the extra phone rows. toggle swaps the expander icon and hides the count
        // label while the rows are open.
        ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setOnClickListener(v1 -> toggle(ltPhoneExpander, txtPhoneCount, ltPhoneExpandableContainer));

        // A tap dials the number held in the tapped view's R.id.tag_data tag, but only when
        // hasDisplayedValue reports a value. The emergency group's tag is copied in by
        // showPhoneInfo, so that group cannot dial before show() has run.
        for (View phoneView: new View[] {txtPhone, txtWorkPhone, ltEmergencyPhoneGroup}) {
            phoneView.setOnClickListener(v12 -> {
                if (hasDisplayedValue(v12)) {
                    callPhone((String) v12.getTag(R.id.tag_data));
                }
            });
        }


        ltSMSGroup = v.findViewById(R.id.ltSMSGroup);
        txtSMSCount = ltSMSGroup.findViewById(R.id.txtSMSCount);
        txtSMS1 = ltSMSGroup.findViewById(R.id.txtSMS1);
        txtSMS2 = ltSMSGroup.findViewById(R.id.txtSMS2);
        ltSMSExpandableContainer = ltSMSGroup.findViewById(R.id.ltSMSExpandableContainer);
        ltSMSExpander = ltSMSGroup.findViewById(R.id.ltSMSExpander);
        ltSMSGroup.findViewById(R.id.ltSMSExpander).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(ltSMSExpander, txtSMSCount, ltSMSExpandableContainer);
            }
        });

        for (View smsView: new View[] {txtSMS1, txtSMS2}) {
            smsView.setOnClickListener(v12 -> {
                // The checks run in order: UK-region orgs, then NAA users, then an empty SMS
                // section all return without doing anything. The count tag is written by
                // showSMSInfo, so a tap before show() finds it null and is ignored.
                if (OrgContextManager.Companion.isUKOrgRegion()) return;
                // don't allow view sms sending for NAA users
                if (CacheDataManager.isNAAUser()) return;
                if (txtSMSCount.getTag(R.id.tag_data) == null || (int)txtSMSCount.getTag(R.id.tag_data) == 0) return;

                // Each flag needs the tapped row to be that number's row, the detail to mark the
                // number valid, and a displayed value. For example, tapping txtSMS2 when only SMS1
                // is valid makes both flags false and shows the unverified warning instead of
                // sending.
                boolean canSendNumber1 = v12.getId() == R.id.txtSMS1
                        && getAccount().getDetailInfo().isSms1Valid()
                        && hasDisplayedValue(txtSMS1);
                boolean canSendNumber2 = v12.getId() == R.id.txtSMS2
                        && getAccount().getDetailInfo().isSms2Valid()
                        && hasDisplayedValue(txtSMS2);

                boolean canSend = canSendNumber1 || canSendNumber2;
                if (canSend) {
                    sendSMS(false);
                } else {
                    DialogHelper.displayWarningDialog(getActivity(),
                            UIHelper.getResourceString(R.string.label_unverified_sms));
                }
            });
        }

        // Tapping this group opens a web page. The group itself is shown only for SSO teams by
        // setSEConnectControlStatus.
        ltSEConnectedGroup = v.findViewById(R.id.ltSEConnectedGroup);

        ltEmailGroup = v.findViewById(R.id.ltEmailGroup);
        txtEmailCount = ltEmailGroup.findViewById(R.id.txtEmailCount);
        txtEmail = ltEmailGroup.findViewById(R.id.txtEmail);
        txtEmail1 = ltEmailGroup.findViewById(R.id.txtEmail1);
        txtEmail2 = ltEmailGroup.findViewById(R.id.txtEmail2);
        txtEmail3 = ltEmailGroup.findViewById(R.id.txtEmail3);
        ltEmailExpandableContainer = ltEmailGroup.findViewById(R.id.ltEmailExpandableContainer);
        ltEmailExpander = ltEmailGroup.findViewById(R.id.ltEmailExpander);
        ltEmailGroup.findViewById(R.id.ltEmailExpander).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(ltEmailExpander, txtEmailCount, ltEmailExpandableContainer);
            }
        });

        // Every email row leads to the same sendMail call. It needs the Boolean tag that
        // showEmailInfo puts on imgEmail, so before show() the tag is null and taps do nothing,
        // and NAA users are stopped first by disableSendingEmail.
        for (View emailView: new View[] {txtEmail, txtEmail1, txtEmail2, txtEmail3}) {
            emailView.setOnClickListener(v12 -> {
                if (disableSendingEmail()) return;
                if (ltEmailGroup.findViewById(R.id.imgEmail).getTag() != null
                    && (boolean) ltEmailGroup.findViewById(R.id.imgEmail).getTag()) {
                    sendMail(false);
                }
            });
        }

        // The emergency phone icon is tinted red once here, while showPhoneInfo only changes its
        // visibility.
        int emergencyEmailColor = UIHelper.getResourceColor(context, R.color.primary_red);
        DrawableHelper.changeDrawableColor(imgEmergencyPhone, emergencyEmailColor);

        ltAddressPopupableView = (KeyValuePopupableView) v.findViewById(R.id.ltAddressPopupableView);
        ltCustomFieldGroup = v.findViewById(R.id.ltCustomFieldGroup);
        ltCustomFieldPopupableView = (KeyValuePopupableView) v.findViewById(R.id.ltCustomFieldPopupableView);

        btnLoginEmailInstruction = v.findViewById(R.id.btnLoginEmailInstruction);

        txtBalance = v.findViewById(R.id.txtBalance);
        ltBalance = v.findViewById(R.id.ltBalance);
        // Opening billing details needs three things: the balance flag that showAccountBalanceInfo
        // writes, a super user, and a listener. If any is missing the tap is ignored.
        ltBalance.setOnClickListener(v12 -> {
            if (ltBalance.getTag() != null && (boolean) ltBalance.getTag()) {
                if(CacheDataManager.isSuperUser()) {
                    if (getListener() != null) {
                        getListener().onButtonBillingDetailClicked(getAccount());
                    }
                }
            }
        });

        statusGroup = v.findViewById(R.id.ltStatusGroup);
        btnStatus = v.findViewById(R.id.btnStatus);
        // Hidden first and shown only when allowEditingStatus agrees. The click listener is
        // attached only in that case, so users who cannot edit get a status row that does nothing
        // when tapped. show() re-evaluates the button's visibility later.
        btnStatus.setVisibility(View.GONE);
        if (allowEditingStatus()) {
            btnStatus.setVisibility(View.VISIBLE);
            statusGroup.setOnClickListener(v13 -> {
                // Without cached select options there is nothing to offer, so the tap is ignored.
                if (CacheDataManager.getSelectOptions() == null) return;

                List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions("accountStatus");
                // The preselected option is the account's current status found by id in the cache.
                // Without an account or detail it falls back to the first option of the
                // "accountStatus" list.
                FilterOption selectedOption = getAccount() != null && getAccount().getDetailInfo() != null ? CacheDataManager.getSelectOptions().getAccountStatusById(getAccount().getDetailInfo().getAccountStatusId()) : filterOptions.get(0);
                GuiUtil.showExclusiveSelection(getContext(),
                        UIHelper.getResourceString(R.string.label_title_change_account_status),
                        filterOptions,
                        selectedOption,
                        UIHelper.getResourceString(R.string.label_done),
                        UIHelper.getResourceString(R.string.label_cancel),
                        (optionView, position, filterOption, isOptionChecked) -> {
                            // Row binder for the selection dialog: each option's title is written
                            // in the colour UIHelper picks for that status name.
                            TextView titleTextView = optionView.findViewById(R.id.titleTextView);
                            if (titleTextView != null) {
                                titleTextView.setText(filterOption.getName());
                                titleTextView.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), filterOption.getName()));
                            }
                        },
                        (value, checkedOptions) -> {
                            // Only the Done button saves, and it sends the id of the first checked
                            // option, since the selection is exclusive.
                            if (value == Dialog.BUTTON_POSITIVE) {
                                updateAccountStatus(checkedOptions.get(0).getId());
                            }
                            return false;
                        });
            });
        }

        btnResetPassword = v.findViewById(R.id.btnResetPassword);
        // Three paths. On an SSO team, a super user triggers a reset email for this account, while
        // anyone else sends a forgot-password request for the logged-in user. On a team without
        // SSO, a dialog collects a new password, which is then sent by resetPassword.
        btnResetPassword.setOnClickListener(v14 -> {
            if (CacheDataManager.teamHasSSOEnabled()) {
                if (CacheDataManager.isSuperUser()) {
                    sendPasswordResetEmailToAccounts();
                }
                else {
                    fakeForgotPassword();
                }
            }
            else {
                DialogHelper.displayResetPasswordDialog(getActivity(), getAccount(), password -> {
                    resetPassword(password);
                });
            }
        });

        // Nothing is sent until the user confirms. Cancel has an empty body.
        btnLoginEmailInstruction.setOnClickListener(v15 -> DialogHelper.displayConfirmDialog(getActivity(), "Login Instruction", UIHelper.getResourceString(getContext(), R.string.message_emailed_login_instruction_confirm)
                , "Send", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                sendEmailLoginInstruction();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }));
        icnAddMember = v.findViewById(R.id.icnAddMember);
        // The null check lets a layout without this id still inflate, for example one chosen by an
        // overriding getViewResourceId.
        if(icnAddMember != null) {
            icnAddMember.setOnClickListener(v15 -> gotoAddMemberScreen());
        }

        // These role-based visibilities are first values only: show() overrides the
        // login-instruction button through setButtonStatusByAccountRole, and txtBilling and
        // indicator through showAccountBalanceInfo.
        btnLoginEmailInstruction.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        txtBilling = v.findViewById(R.id.txtBilling);
        txtBilling.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);

        indicator = v.findViewById(R.id.indicator);
        ltOtherPersonView = (LinearLayout) v.findViewById(R.id.ltOtherPersonView);
        indicator.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);

        ltSEConnectedGroup.setOnClickListener(v12 -> {
            UIHelper.openWebLink(getContext(),
                    UIHelper.getResourceString(R.string.url_se_connected),
                    "Single Sign On",
                    "Close", null);
        });

        return v;
    }

    /**
     * Flips one expandable section. A gone container becomes visible, the expander gets the
     * less_detail image and the count label is hidden; any other state does the reverse with
     * more_detail.
     */
    private void toggle(View imgDetail, View txtDetail, View ltDetail) {
        if (ltDetail.getVisibility() == GONE) {
            ltDetail.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(imgDetail, UIHelper.getDrawable(imgDetail.getContext(), R.drawable.less_detail));
            txtDetail.setVisibility(View.GONE);
        } else {
            ltDetail.setVisibility(View.GONE);
            UIHelper.setImageBackground(imgDetail, UIHelper.getDrawable(imgDetail.getContext(), R.drawable.more_detail));
            txtDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters. Role-based buttons are set first, then the renderer fills the views, then
     * the show steps read what it produced. They run only when the account has detail info.
     */
    @Override
    public void show() {
        if (getAssociatedPerson() == null) return;

        setButtonStatusByAccountRole();

        // render DataView Values
        DataViewSpecificationUIRenderer.displayAMAValues(
                getContext(), (ViewGroup) parentView,
                getAssociatedPerson(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts"),
                this);

        final Account account = getAccount();
        // accountDetail and detail hold the same object. Returning when it is null skips every
        // step below, including the balance, SSO and nested-view updates.
        final AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
        final AccountDetail detail = account == null ? null : account.getDetailInfo();
        if (accountDetail == null) return;
        checkShowAccountPIN(accountDetail);

        // These read the rendered text and tags, so they must run after the renderer call above.
        showPhoneInfo();
        showSMSInfo(detail);
        showEmailInfo();

        // When a status is shown it is coloured by name and the edit arrow is hidden. Only an
        // empty status falls back to allowEditingStatus for the arrow.
        if(hasDisplayedValue(txtStatus)) {
            txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), txtStatus.getText() + ""));
            btnStatus.setVisibility(View.GONE);
        }else{
            btnStatus.setVisibility(allowEditingStatus() ? View.VISIBLE : View.GONE);
        }
        showAccountBalanceInfo();
        loadBillingData();
        showMemberList(accountDetail);

        setSEConnectControlStatus();

        // Nested person views are given the same account so they render from the same data.
        for(int i=0; i< ltOtherPersonView.getChildCount(); i++){
            View view = ltOtherPersonView.getChildAt(i);
            if(view instanceof PersonInfoView){
                ((PersonInfoView)view).setPerson(getAssociatedPerson());
            }
        }
    }

    /**
     * Splits the sign from the rendered balance. For example, text "-12.50" becomes a label of "-"
     * plus the currency sign, and text "12.50". An unsigned balance gives a label with only the
     * sign, and no displayed balance gives an empty label with billing and indicator hidden. The
     * method needs the rendered text to still carry its minus: on text it has already stripped,
     * the label gets no minus.
     */
    public void showAccountBalanceInfo(){
        boolean hastBalanceInfo = hasDisplayedValue(txtBalance);
        String balance = txtBalance.getText().toString();
        lblCurrency.setText(hastBalanceInfo
                ? String.format("%s%s", balance.contains("-") ? "-" : "", ApplicationDataManager.getCurrencySign())
                : "");
        // Every "-" in the text is removed, not just a leading one.
        txtBalance.setText(balance.replace("-", ""));
        ltBalance.setTag(hastBalanceInfo);
        txtBilling.setVisibility(hastBalanceInfo && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        indicator.setVisibility(!hastBalanceInfo || !CacheDataManager.isSuperUser() ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts the displayed phone values among main, work and emergency, and sets up the phone icon
     * and the expander. For example, a main and an emergency number give 2, which shows the
     * expander with "1+". This method only ever hides imgPhone, and does so when nothing is shown
     * or only the main phone is.
     */
    private void showPhoneInfo() {
        int valueCount = 0;
        if (hasDisplayedValue(txtPhone)) valueCount++;
        // show/hide work phone
        if (TextUtils.isEmpty((String) txtWorkPhone.getTag(R.id.tag_data))) {
            txtWorkPhone.setVisibility(View.GONE);
        } else {
            txtWorkPhone.setVisibility(View.VISIBLE);
        }
        if (hasDisplayedValue(txtWorkPhone)) valueCount++;
        // show/hide emergency phone
        String emergencyPhoneValue = (String) txtEmergencyPhone.getTag(R.id.tag_data);
        if (TextUtils.isEmpty(emergencyPhoneValue)) {
            ltEmergencyPhoneGroup.setVisibility(View.GONE);
            imgEmergencyPhone.setVisibility(View.GONE);
        } else {
            ltEmergencyPhoneGroup.setVisibility(View.VISIBLE);
            imgEmergencyPhone.setVisibility(View.VISIBLE);
            // Copying the number onto the group's tag lets the group's click handler dial it,
            // since it is the group, not the text, that gets the listener.
            ltEmergencyPhoneGroup.setTag(R.id.tag_data, emergencyPhoneValue);
            String emergencyPhoneContactValue = (String) txtEmergencyPhoneContact.getTag(R.id.tag_data);
            if (TextUtils.isEmpty(emergencyPhoneContactValue)) {
                txtEmergencyPhoneContact.setVisibility(View.GONE);
            } else {
                txtEmergencyPhoneContact.setVisibility(View.VISIBLE);
                txtEmergencyPhoneContact.setText("(" + emergencyPhoneContactValue + ")");
            }
            // The emergency phone counts whenever its tag is non-empty, even though no
            // displayed-value check is made here.
            valueCount++;
        }
        boolean hasNoData = valueCount == 0;
        if (hasNoData || (valueCount == 1 && hasDisplayedValue(txtPhone))) imgPhone.setVisibility(View.GONE);

        if (valueCount < 2) {
            ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setVisibility(View.GONE);
        } else {
            ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setVisibility(View.VISIBLE);

            String numberText = getMoreCountText(valueCount);
            txtPhoneCount.setText(numberText);
            UIHelper.setImageBackground(ltPhoneExpander, UIHelper.getDrawable(getContext(),R.drawable.more_detail));
        }
    }

    /**
     * Starts from a collapsed state with every SMS part gone, then reopens parts by count. With 0
     * values the first row shows empty. With 1 value each row shows if its tag is non-empty, so a
     * lone SMS2 appears in the container while row one stays hidden. With 2 values row one and the
     * expander show with "1+". The count is then stored as the tag the SMS click handler checks.
     */
    private void showSMSInfo(AccountDetail detail) {
        if(detail == null) {
            ltSMSGroup.setVisibility(View.GONE);
            return;
        }

        LinearLayout smsView1 = (LinearLayout)ltSMSGroup.findViewById(R.id.infoSms1);
        smsView1.setVisibility(View.GONE);
        ltSMSExpandableContainer.setVisibility(View.GONE);
        ltSMSGroup.findViewById(R.id.ltSMSExpander).setVisibility(View.GONE);

        int valueCount = 0;
        boolean hasSMS1 = hasDisplayedValue(txtSMS1);
        if (hasSMS1) valueCount++;
        String zipValue1 = txtSMS1.getTag(R.id.tag_data) == null ? "" : (String)txtSMS1.getTag(R.id.tag_data);

        if (hasDisplayedValue(txtSMS2)) valueCount++;
        String zipValue2 = txtSMS2.getTag(R.id.tag_data) == null ? "" : (String)txtSMS2.getTag(R.id.tag_data);

        // A number's icon is blue only when it is displayed and the detail marks it valid, and
        // grey otherwise.
        boolean isSMS1Verify = hasSMS1 && detail.isSms1Valid();
        boolean isSMS2Verify = hasDisplayedValue(txtSMS2) && detail.isSms2Valid();

        setIconViewState(ltSMSGroup.findViewById(R.id.imgSMS1), isSMS1Verify);
        setIconViewState(ltSMSGroup.findViewById(R.id.imgSMS2), isSMS2Verify);

        if (valueCount == 0) {
            smsView1.setVisibility(View.VISIBLE);
        } else {
            if (valueCount < 2) {
                if (!TextUtils.isEmpty(zipValue1)) smsView1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(zipValue2)) ltSMSExpandableContainer.setVisibility(View.VISIBLE);
            } else {
                smsView1.setVisibility(View.VISIBLE);
                ltSMSGroup.findViewById(R.id.ltSMSExpander).setVisibility(View.VISIBLE);

                String numberText = getMoreCountText(valueCount);
                txtSMSCount.setText(numberText);
                UIHelper.setImageBackground(ltSMSExpander, UIHelper.getDrawable(getContext(),R.drawable.more_detail));
            }
        }

        txtSMSCount.setTag(R.id.tag_data, valueCount);
    }

    /**
     * Counts the four email rows. The count drives the Boolean tag on imgEmail that the email
     * click handlers read, and whether the expander is shown. For example, three addresses give
     * "2+" with the icon tinted blue. The icon is hidden with no address or only the primary one,
     * and it is tinted only in the expander branch.
     */
    private void showEmailInfo() {
        int valueCount = 0;
        if (hasDisplayedValue(txtEmail)) valueCount++;
        if (hasDisplayedValue(txtEmail1)) valueCount++;
        if (hasDisplayedValue(txtEmail2)) valueCount++;
        if (hasDisplayedValue(txtEmail3)) valueCount++;

        boolean isValidEmail = valueCount > 0;
        boolean hasNotEmailData = valueCount == 0;
        ImageView imgEmail = ltEmailGroup.findViewById(R.id.imgEmail);
        View emailExpander = ltEmailGroup.findViewById(R.id.ltEmailExpander);
        imgEmail.setTag(isValidEmail);

        if (hasNotEmailData || (valueCount == 1 && hasDisplayedValue(txtEmail))) imgEmail.setVisibility(View.GONE);

        if (valueCount < 2) {
            emailExpander.setVisibility(View.GONE);
        } else {
            emailExpander.setVisibility(View.VISIBLE);
            String numberText = getMoreCountText(valueCount);
            txtEmailCount.setText(numberText);
            UIHelper.setImageBackground(ltEmailExpander, UIHelper.getDrawable(getContext(),R.drawable.more_detail));
            setIconViewState(imgEmail, isValidEmail);
        }
    }

    /**
     * Has an empty body here. show() calls it with the account detail after the billing step.
     */
    private void showMemberList(AccountDetail detail) {
    }

    /**
     * Sends a one-element id list with the new status id. Waiting messages go through the listener
     * only when one is set. On success the label takes the cached status name and colour, and a
     * success dialog follows. On error only a failure dialog is shown.
     */
    protected void updateAccountStatus(final int accountStatusId) {
        List<Integer> atIds = new ArrayList<>();
        atIds.add(getAccount().getId());
        UserDataManager.updateAccountStatus(atIds, accountStatusId,
                new BaseDataManager.DataManagerListener<Response>() {
                    @Override
                    public void onPrepare() {
                        if (getListener() != null) {
                            getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (getListener() != null) {
                            getListener().dismissWaitingMessage();
                        }
                        // If the status id is not in the cache the label keeps its old text, but
                        // the success dialog still appears.
                        AccountStatus status = CacheDataManager.getSelectOptions().getAccountStatusById(accountStatusId);
                        if (status != null) {
                            txtStatus.setText(status.getName());
                            txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), status.getName()));
                        }
                        DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                                getResources().getString(R.string.message_update_account_status_successfully));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (getListener() != null)
                            getListener().dismissWaitingMessage();

                        DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                                getResources().getString(R.string.message_update_account_status_failed));
                    }
                }, null);
    }

    /**
     * Sends the password typed in the reset dialog for this account. It follows the same pattern
     * as updateAccountStatus: waiting message while the call runs, then a success or failure
     * dialog.
     */
    private void resetPassword(String nextPassword) {
        UserDataManager.resetPassword(getAccount().getId(), nextPassword, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {
                if (getListener() != null) {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                }
            }

            @Override
            public void onResponse(Response response) {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }

                DialogHelper.displayInfoDialog(MainActivity.getInstance(), getResources().getString(R.string.message_reset_password_successfully));
            }

            @Override
            public void onError(String errorMessage) {
                if (getListener() != null)
                    getListener().dismissWaitingMessage();

                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        getResources().getString(R.string.message_reset_password_failed));
            }
        }, null);
    }

    /**
     * The cast fails at run time if the superclass holds a listener of another BaseViewListener
     * type, so listeners should be set through the typed setListener below.
     */
    @Override
    public AccountContactInfoListener getListener() {
        return (AccountContactInfoListener) super.getListener();
    }

    public void setListener(AccountContactInfoListener listener) {
        super.setListener(listener);
    }

    /**
     * Extra callbacks used by this view: the billing tap passes the account, and a member
     * selection passes the member.
     */
    public interface AccountContactInfoListener extends BaseViewListener {
        void onButtonBillingDetailClicked(Account account);
        void onMemberSelected (Member member);
    }

    /**
     * Opens the add-member screen for this account through the main activity, with the add-member
     * request code.
     */
    private void gotoAddMemberScreen(){
        CoreAppService.getInstance().getMainActivity().showAddMemberView(Constants.ADD_MEMBER_REQUEST_CODE, getAccount());
    }

    /**
     * isAccountOwn is true when the logged-in authorization's account id equals this person's id.
     * Super users get every action. Owners get login instructions unless they are NAA users, and
     * get password reset only when SSO is off or the account has an SEUUID. The add-member icon is
     * left to super users.
     */
    private void setButtonStatusByAccountRole(){
        TeamsLoginResult teamsLoginResult = CacheDataManager.getCurrentTeam();
        Person person = getPerson();

        boolean isAccountOwn = person != null && teamsLoginResult != null
                && teamsLoginResult.getAuthorization().getAccountID() == getPerson().getId();

        btnLoginEmailInstruction.setVisibility(CacheDataManager.isSuperUser()
                || (!CacheDataManager.isNAAUser() && isAccountOwn)? View.VISIBLE: View.GONE);

        UIHelper.setClickableViewStatus(btnResetPassword, (CacheDataManager.isSuperUser() || isAccountOwn)
                && (!CacheDataManager.teamHasSSOEnabled() || hasSEConnected()));

        UIHelper.setGoneView(icnAddMember, !CacheDataManager.isSuperUser());

        if(SportsTypeUtils.Companion.isGomoTeam()){
            ltBalance.setVisibility(View.GONE);
        }
        else{
            // && binds tighter than ||, so the balance hides when there is no login result, or
            // auto invoicing is off, or the user is neither a super-user financial admin nor the
            // owner. For example, a super user who is not a financial admin sees the balance only
            // on their own account.
            ltBalance.setVisibility(teamsLoginResult == null
                    || !teamsLoginResult.getFirstTeam().isAutoInvoiceGeneration()
                    || (!CacheDataManager.isSuperUser() || !CacheDataManager.isCurrentAccountFinancialAdmin())
                    && !isAccountOwn? View.GONE
                    : View.VISIBLE);
        }
    }

    /**
     * On an SSO team the V2 call sends the account id and maps the job result to a message:
     * "EXECUTION_JOB_FAILED" means failed, "EXECUTION_JOB_DONE" means success, and any other value
     * means exception. The return keeps the older call, which sends the person id and uses
     * resource strings, for teams without SSO.
     */
    private void sendEmailLoginInstruction(){
        if(CacheDataManager.teamHasSSOEnabled()){
            UserDataManager.sendEmailLoginInstructionsV2(
                    (long) getAccount().getId(),
                    new BaseDataManager.DataManagerListener<String>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(String jobResult) {
                            String message = "Send email instructions exception!";
                            if (jobResult.equals("EXECUTION_JOB_FAILED")) {
                                message = "Send email instructions failed!";
                            }
                            else if (jobResult.equals("EXECUTION_JOB_DONE")) {
                                message = "Send email instructions success!";
                            }
                            DialogHelper.displayInfoDialog(
                                    getActivity(),
                                    message
                                    );
                        }

                        @Override
                        public void onError(String errorMessage) {
                            DialogHelper.displayInfoDialog(
                                    getActivity(),
                                    errorMessage
                                    );
                        }
                    },
                    getActivity().getDefaultProgressWatcher("Sending email")
                    );

            return;
        }

        UserDataManager.sendEmailLoginInstruction(getPerson().getId(),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(String s) {
                        DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_emailed_login_instruction));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_emailed_login_instruction_failed));
                    }
                }
                , getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting_sending_email)));
    }

    /**
     * True for NAA users, and the email click handlers return before sending when it is.
     */
    private boolean disableSendingEmail(){
        return CacheDataManager.isNAAUser();
    }

    /**
     * Called for rendered views, and acts only on the custom-field and address ids. When a
     * custom-field value is displayed, the group is hidden if the team has no label for it, and
     * otherwise the rendered text is written back. Without a displayed value the rendered text is
     * still set and shown in light grey.
     */
    @Override
    public void decorate(boolean edit, Account account, View uiMap) {
        if (uiMap.getId() == R.id.ltCustomFieldPopupableView) {
            Team team = CacheDataManager.getCurrentTeam() == null ? null : CacheDataManager.getCurrentTeam().getFirstTeam();
            String customFieldLabel = team == null ? null : team.getAccountCustomFieldLabel();
            ltCustomFieldPopupableView.setKey(customFieldLabel);
            final String customFieldValue = ((KeyValuePopupableView)uiMap).getValueView().getText().toString();
            if (hasDisplayedValue(ltCustomFieldPopupableView.getValueView())) {
                if (TextUtils.isEmpty(customFieldLabel)) {
                    ltCustomFieldGroup.setVisibility(GONE);
                } else {
                    ltCustomFieldGroup.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(customFieldValue)) {
                        ltCustomFieldPopupableView.setValue(customFieldValue);
                    }
                }
            } else {
                ltCustomFieldPopupableView.setValue(customFieldValue);
                ltCustomFieldPopupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }
        if (uiMap.getId() == R.id.ltAddressPopupableView) {
            ltAddressPopupableView.setKey(UIHelper.getResourceString(getContext(), R.string.label_address));
            String addressValue = ((KeyValuePopupableView)uiMap).getValueView().getText().toString();
            // City, state and zip are appended when present, separated by commas. Without an
            // account detail, only the rendered value is used.
            AccountDetail addressDetail = account.getDetailInfo();
            if (addressDetail != null) {
                // For example, a rendered "1 Main St" with city "Springfield", an empty state and
                // zip "12345" gives "1 Main St, Springfield, 12345". An empty rendered value with
                // only a city gives just the city, without a leading comma.
                for (String part : new String[] {addressDetail.getCity(), addressDetail.getState(), addressDetail.getZip()}) {
                    if (!TextUtils.isEmpty(part)) {
                        addressValue += (TextUtils.isEmpty(addressValue) ? "" : ", ") + part;
                    }
                }
            }
            // With a displayed value the combined text replaces it only when non-empty. Without
            // one the combined text is set anyway and greyed, as for the custom field.
            if (hasDisplayedValue(ltAddressPopupableView.getValueView())) {
                if (!TextUtils.isEmpty(addressValue)) {
                    ltAddressPopupableView.setValue(addressValue);
                }
            } else {
                ltAddressPopupableView.setValue(addressValue);
                ltAddressPopupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }
    }

    /**
     * Super users can always change the status, and web master users only on their own account. It
     * is used both at inflation and in show().
     */
    protected boolean allowEditingStatus(){
        TeamsLoginResult teamsLoginResult = CacheDataManager.getCurrentTeam();

        boolean isAccountOwn = getPerson() != null && teamsLoginResult != null
                && teamsLoginResult.getAuthorization().getAccountID() == getPerson().getId();

        return CacheDataManager.isSuperUser()
                || (CacheDataManager.isWebMasterUser() && isAccountOwn);
    }

    /**
     * Gives the total minus one with a plus sign, so 2 becomes "1+" and 4 becomes "3+". Zero gives
     * "0", but the callers only use this for counts of 2 or more.
     */
    protected String getMoreCountText(int countTotal) {
        if (countTotal == 0) return "0";
        return (countTotal - 1) + "+";
    }

    /**
     * Tints the icon primary blue when checked and secondary grey otherwise.
     */
    protected void setIconViewState(ImageView imageView, boolean checked) {
        int color = UIHelper.getResourceColor(getContext(), checked ? R.color.primary_blue : R.color.secondary_gray);
        DrawableHelper.changeDrawableColor(imageView, color);
    }

    /**
     * The SSO row is visible only for SSO teams. Its text and colour are "Connected" in green when
     * hasSEConnected is true, and "Not Connected" in red otherwise.
     */
    private void setSEConnectControlStatus() {
        boolean hasSEConnected = hasSEConnected();
        ltSEConnectedGroup.setVisibility(CacheDataManager.teamHasSSOEnabled() ? View.VISIBLE: View.GONE);
        txtSEConnected.setText(hasSEConnected? "Connected": "Not Connected");
        txtSEConnected.setTextColor(UIHelper.getResourceColor(
                getContext(),
                hasSEConnected ? R.color.primary_green: R.color.primary_red
                ));
    }

    /**
     * True only when the account has detail info with a non-empty SEUUID. This value also decides
     * whether owners can reset passwords on SSO teams.
     */
    private boolean hasSEConnected() {
        return !(getAccount().getDetailInfo() == null ||
                TextUtils.isEmpty(getAccount().getDetailInfo().getSEUUID()));
    }

    /**
     * Sends the reset email for this single account, passing its id as a long in a one-element
     * list. It maps the job result strings the same way sendEmailLoginInstruction does.
     */
    private void sendPasswordResetEmailToAccounts() {
        String waitingMessage = "Sending email";
        UserDataManager.sendPasswordResetEmailToAccounts(
                Arrays.asList((long) getAccount().getId()),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String jobResult) {
                        String message = "Send password reset email exception!";
                        if (jobResult.equals("EXECUTION_JOB_FAILED")) {
                            message = "Send password reset email failed!";
                        }
                        else if (jobResult.equals("EXECUTION_JOB_DONE")) {
                            message = "Send password reset email success. The reset password link will be sent to your email.";
                        }
                        DialogHelper.displayInfoDialog(
                                getActivity(),
                                message
                        );
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayInfoDialog(
                                getActivity(),
                                errorMessage
                        );
                    }
                },
                getActivity().getDefaultProgressWatcher(waitingMessage)
        );
    }

    /**
     * Sends a forgot-password request for the currently logged-in username and team alias, not for
     * the viewed account. A null or unsuccessful response shows a failure warning, and an error
     * appends the message on a new line. The progress watcher comes from
     * BaseActivity.getInstance() instead of getActivity().
     */
    private void fakeForgotPassword() {
        String waitingMessage = "Sending request";
        UserDataManager.forgotPassword(
                CacheDataManager.getCurrentLoggedInUsername(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(ForgotPasswordResponse forgotPasswordResponse) {
                        if (forgotPasswordResponse == null) {
                            DialogHelper.displayWarningDialog(
                                    getActivity(),
                                    "Send forgot password request failed!"
                            );
                            return;
                        }

                        if (forgotPasswordResponse.isSuccess()) {
                            DialogHelper.displayInfoDialog(
                                    getActivity(),
                                    "Send password reset email success. The reset password link will be sent to your email."
                                    );
                        }
                        else {
                            DialogHelper.displayWarningDialog(
                                    getActivity(),
                                    "Send forgot password request failed!"
                            );
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(
                                getActivity(),
                                "Send forgot password request failed!" + "\n"
                                + errorMessage
                                );
                    }
                },
                BaseActivity.getInstance().getDefaultProgressWatcher(waitingMessage)
        );
    }

    /**
     * Loads a host for password reset. An empty result shows a failure dialog. Otherwise that host
     * is opened over https with the path /users/sign_in, and an error shows nothing.
     */
    private void loadSEResetPasswordUrl() {
        UserDataManager.loadSEResetPasswordUrl(
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String url) {
                        if (TextUtils.isEmpty(url)) {
                            DialogHelper.displayInfoDialog(
                                    getActivity(),
                                    "Reset Password failed!"
                            );
                        }
                        else {
                            UIHelper.openWebLink(
                                    getContext(),
                                    String.format("https://%s/users/sign_in", url),
                                    "Reset Password",
                                    "Close"
                                    ,null);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                },
                getActivity().getDefaultProgressWatcher("Loading data")
        );
    }

    /**
     * Empty here. show() calls it right after the balance has been formatted.
     */
    protected void loadBillingData(){

    }

    /**
     * Empty here. show() calls it with the non-null detail before the phone, SMS and email steps.
     */
    protected void checkShowAccountPIN(AccountDetail accountDetail){

    }
}
