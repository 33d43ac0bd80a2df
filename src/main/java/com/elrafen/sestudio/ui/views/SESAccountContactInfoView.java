/*
 * Extends the base account contact view with a PIN row, a send-PIN dialog, a billing balance
 * refresh and a guarded account status change. inflateContentView caches the PIN and other-person
 * widgets. checkShowAccountPIN fills them through loadAccountPin and isShowPin. Tapping the arrow
 * opens DialogSendPin, whose buttons go through onClickSendAccPin to sendAccountPin, using the
 * account id held in the clicked view's tag. updateAccountStatus intercepts the case where users
 * set their own account to a non-active status without god mode: it asks for confirmation, saves,
 * then logs out.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.dialogs.DialogSendPin;

import org.apache.commons.lang.StringUtils;

public class SESAccountContactInfoView extends AccountContactInfoView {

    private LinearLayout ltOtherPersonView;
    private View llYourPin, imgArrow;
    private TextView txtYourPin;
    /**
     * Holds the most recently shown send-PIN dialog so a button click can dismiss it; null until
     * showDialogSendPin runs.
     */
    private DialogSendPin dialogSendPin;

    public SESAccountContactInfoView(Context context) {
        super(context);
    }

    public SESAccountContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.gm_account_contact_view;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View contactView = super.inflateContentView(context, attrs);
        // These lookups run on the view returned by the base inflation. isShowPin and show() use
        // the fields without null checks, so the layout is expected to contain each of these ids.
        llYourPin = contactView.findViewById(R.id.ll_your_pin);
        txtYourPin = (TextView) contactView.findViewById(R.id.txt_your_pin);
        imgArrow = contactView.findViewById(R.id.img_arrow);
        ltOtherPersonView = (LinearLayout) contactView.findViewById(R.id.ltOtherPersonView);
        return contactView;
    }

    /**
     * Shared by every send button; maps the clicked view id to a delivery channel. It falls back
     * to EMAIL when the id matches none of the three buttons, so a click on btn_sms picks SMS and
     * any other view sends by email.
     */
    private View.OnClickListener onClickSendAccPin = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ClassDataManager.KIOSK_SEND_PIN send_pin = ClassDataManager.KIOSK_SEND_PIN.EMAIL;
            int viewId = v.getId();
            if (viewId == R.id.btn_email) {
                send_pin = ClassDataManager.KIOSK_SEND_PIN.EMAIL;
            } else if (viewId == R.id.btn_sms) {
                send_pin = ClassDataManager.KIOSK_SEND_PIN.SMS;
            } else if (viewId == R.id.btn_push) {
                send_pin = ClassDataManager.KIOSK_SEND_PIN.PUSH;
            }
            if (dialogSendPin != null && dialogSendPin.isVisible()) {
                dialogSendPin.dismiss();
            }
            // The clicked view's tag must hold an Integer account id; a missing tag makes the
            // unboxing throw a NullPointerException.
            sendAccountPin(send_pin, (Integer) v.getTag());
        }
    };

    /**
     * Sends the PIN for one account by wrapping its id in a one-element array. Only a successful
     * response shows the info dialog; errors produce no message here. Progress is shown through
     * the activity's default watcher with the "sending" text.
     */
    protected void sendAccountPin(ClassDataManager.KIOSK_SEND_PIN sendType, int accountId) {
        ClassDataManager.sendAccountPIN(sendType, new Integer[]{accountId},
                new BaseDataManager.DataManagerListener<Boolean>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(Boolean response) {
                        DialogHelper.displayInfoDialog(getActivity(), "Send PIN successfully");
                    }

                    @Override
                    public void onError(String message) {
                    }
                }, this.getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_sending)));
    }

    protected void showDialogSendPin(AccountDetail accountDetail) {
        // A new dialog is created on each call, replacing the previous reference in the field.
        dialogSendPin = new DialogSendPin(accountDetail, onClickSendAccPin, imgArrow);
        dialogSendPin.show(getActivity().getSupportFragmentManager(), "Send PIN");
    }

    /**
     * Shows the PIN row only for a non-empty pin; StringUtils.isEmpty treats null and "" alike, so
     * both hide the row. When CacheDataManager.isNAAUser() is true, the arrow is hidden and the
     * PIN text aligns to the parent's right edge. Otherwise the text sits left of the arrow, which
     * opens the send-PIN dialog. Both branches edit the existing layout params in place, so each
     * removes the other branch's rule to undo an earlier call.
     */
    private void isShowPin(String pin, AccountDetail accountDetail) {
        if (!StringUtils.isEmpty(pin)) {
            llYourPin.setVisibility(View.VISIBLE);
            txtYourPin.setText(pin);
            // The cast requires txtYourPin's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) txtYourPin.getLayoutParams();
            if (CacheDataManager.isNAAUser()) {
                imgArrow.setVisibility(View.GONE);
                arrowLayoutParams.removeRule(RelativeLayout.LEFT_OF);
                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            } else {
                imgArrow.setVisibility(View.VISIBLE);
                arrowLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_arrow);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imgArrow.setOnClickListener(v -> showDialogSendPin(accountDetail));
            }
        } else {
            llYourPin.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // After the base show, the current person is pushed into each PersonInfoView child of
        // ltOtherPersonView, which is then shown; children of other types are skipped.
        if (ltOtherPersonView.getChildCount() > 0) {
            for (int i = 0; i < ltOtherPersonView.getChildCount(); i++) {
                if (ltOtherPersonView.getChildAt(i) instanceof PersonInfoView) {
                    PersonInfoView pv = ((PersonInfoView) ltOtherPersonView.getChildAt(i));
                    pv.setPerson(getPerson());
                    pv.show();
                }
            }
        }
    }

    protected void loadAccountPin(AccountDetail accountDetail) {
        isShowPin(accountDetail.getPin(), accountDetail);
    }

    /**
     * Routes the base class's PIN hook through loadAccountPin, which reads the PIN directly from
     * accountDetail without another request.
     */
    @Override
    protected void checkShowAccountPIN(AccountDetail accountDetail) {
        loadAccountPin(accountDetail);
    }

    @Override
    protected void loadBillingData() {
        // Fetches billing only when hasDisplayedValue(txtBalance) is true. On success it updates
        // the cached balance for the person's id and shows it with two decimals, so 12.5 becomes
        // "12.50". A null result or an error leaves both untouched.
        if (hasDisplayedValue(txtBalance)) {
            ApplicationDataManager.getBillingDetail(getPerson().getId(), new ApplicationDataManager.ApplicationDataManagerListener<Billing>() {
                @Override
                public void loadDataOnPrepare() {

                }

                @Override
                public void loadDataOnFinish(Billing data) {
                    if (data != null) {
                        CacheDataManager.getAccountBalanceByAccountId(getPerson().getId()).setBalance(data.getBalance());
                        SESAccountContactInfoView.this.txtBalance.setText(String.format("%.2f", data.getBalance()));
                    }
                }

                @Override
                public void loadDataOnError(String errorCode, String errorDesc) {

                }
            });
        }
    }

    @Override
    protected String getMoreCountText(int simpleSize) {
        // For a nonzero size, shows one less than the size with a plus sign, so 4 gives "+3"; zero
        // falls back to the base text.
        return simpleSize != 0 ? "+" + (simpleSize - 1) : super.getMoreCountText(simpleSize);
    }

    @Override
    protected void setIconViewState(ImageView img, boolean isCheck) {
        // Selected state mirrors isCheck. For the two SMS icons only, the UK-region flag from
        // OrgContextManager is also passed to UIHelper.setGoneView.
        img.setSelected(isCheck);
        if (img.getId() == R.id.imgSMS1 || img.getId() == R.id.imgSMS2) {
            UIHelper.setGoneView(img, OrgContextManager.Companion.isUKOrgRegion());
        }
    }

    @Override
    public void updateAccountStatus(final int newStatusid) {
        AccountStatus activeStatus = CacheDataManager.getSelectOptions().getActiveAccountStatus();
        AccountStatus selectedStatus = CacheDataManager.getSelectOptions().getAccountStatusById(newStatusid);

        String accId = CacheDataManager.getCurrentLoggedInUsername();
        boolean isGodMode = UserDataManager.isGodMode(accId);
        boolean isOwnAccount = CacheDataManager.getCurrentLoggedInAccountId() == getAccount().getId();
        // The intercept applies only when the logged-in account is the account shown here, the
        // user is not in god mode, and the chosen status does not match the active one. Every
        // other case falls through to the base implementation.
        if (isOwnAccount && !isGodMode && !selectedStatus.isStatusMatched(activeStatus)) {
            final AccountDetail accDetail = getAccount().getDetailInfo();
            // The new status id and the web-master admin type are written onto the detail before
            // the confirmation dialog appears.
            accDetail.setAccountStatusId(newStatusid);
            accDetail.setAdminType(CacheDataManager.getSelectOptions().getWebMasterAdmin().getId());
            DialogHelper.displayConfirmDialog(this.getActivity(), UIHelper.getResourceString(R.string.label_warning),
                    UIHelper.getResourceString(R.string.message_warning_update_nonactive_account_status),
                    UIHelper.getResourceString(R.string.label_continue), UIHelper.getResourceString(R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            UserDataManager.saveAccount(getAccount().getId(), accDetail,
                                    new BaseDataManager.DataManagerListener<AccountDetail>() {
                                        @Override
                                        public void onResponse(AccountDetail response) {
                                            // A successful save clears all data and logs out; an
                                            // error or a cancel leaves the session as it is.
                                            CoreAppService.getInstance().clearAllDataThenLogout();
                                        }

                                        @Override
                                        public void onError(String errorCode) {

                                        }

                                        @Override
                                        public void onPrepare() {

                                        }
                                    }, getActivity().getDefaultProgressWatcher());
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
            // Returning here keeps the base updateAccountStatus from also running for the
            // intercepted case.
            return;
        }
        super.updateAccountStatus(newStatusid);
    }
}
