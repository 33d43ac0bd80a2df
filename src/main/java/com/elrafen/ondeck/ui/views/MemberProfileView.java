/*
 * Member profile screen. inflateContentView inflates the layout from getResourceLayoutId and
 * caches the contact groups. It wires taps: the account text opens the cached account, phone dials
 * the group's tag, and SMS and email send only while their icons are visible. show() needs member
 * detail and passes this view as the renderer's decoration. decorate() then reformats dates and
 * phone numbers, stores contact values as group tags, and hides icons for absent values. The tap
 * handlers therefore depend on what decorate() has set.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class MemberProfileView extends PersonInfoView implements IViewDecoration<Member, View> {
    private GMTextView txtAccount;
    /**
     * The group layouts are both click targets and holders, via their tags, of the phone, SMS and
     * email values set in decorate().
     */
    private View ltPhoneGroup, ltSMSGroup, ltEmailGroup, ltCustomFieldGroup;

    private GMTextView lblSwimmerID;

    public MemberProfileView(Context context) {
        super(context);
    }

    public MemberProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(getResourceLayoutId(), this);

        txtAccount = rootView.findViewById(R.id.txtAccount);
        ltPhoneGroup = rootView.findViewById(R.id.ltPhoneGroup);
        ltSMSGroup = rootView.findViewById(R.id.ltSMSGroup);
        ltEmailGroup = rootView.findViewById(R.id.ltEmailGroup);
        ltCustomFieldGroup = rootView.findViewById(R.id.ltCustomFieldGroup);
        lblSwimmerID = rootView.findViewById(R.id.lblSwimmerID);
        lblSwimmerID.setText(UIHelper.getResourceString(context, R.string.label_member_id));
        // Icons start in the blue "valid" color; decorate() recolors the SMS icon once
        // deliverability is known.
        setStateColorView(ltSMSGroup.findViewById(R.id.imgSMS), true);
        setStateColorView(ltEmailGroup.findViewById(R.id.imgEmail), true);
        txtAccount.setOnClickListener(v -> gotoAccountView());
        ltPhoneGroup.setOnClickListener(v -> {
            // The tag is set by decorate() only when a phone value is displayed, so it is null
            // before that.
            String phoneNumber = (String)v.getTag();
            callPhone(phoneNumber);
        });
        ltSMSGroup.setOnClickListener(v -> {
            View imgSMS = ltSMSGroup.findViewById(R.id.imgSMS);
            // A hidden icon acts as the disabled flag: decorate() hides it when there is no SMS
            // value or the team has SMS turned off.
            if (imgSMS.getVisibility() == GONE) return;

            // Sending needs hasValidSMS, while the icon color comes from isSMSDeliverable; a
            // number that fails hasValidSMS gets a warning dialog instead.
            if (getMember().hasValidSMS()) {
                sendSMS(true);
            } else {
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.label_unverified_sms));
            }
        });
        ltEmailGroup.setOnClickListener(v -> {
            if (ltEmailGroup.findViewById(R.id.imgEmail).getVisibility() == GONE) return;
            sendMail(true);

        });

        TextView lblSMS = rootView.findViewById(R.id.lblSMS);
        lblSMS.setText(UIHelper.getResourceString(R.string.label_sms));
        return rootView;
    }

    /**
     * Subclasses may return another layout, but it must contain every id looked up in
     * inflateContentView and decorate().
     */
    protected int getResourceLayoutId() {
        return R.layout.member_profile_view;
    }

    @Override
    public void setTitle(String message) {

    }

    /**
     * Hook for subclasses; this default ignores both arguments and renders getMember() with this
     * view as the decoration.
     */
    protected void onShowImpl(Member member, MemberDetail memberDetail) {
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(), DataViewManager.getDataTableViewSpecificationMap().get("ama-members"),
                this);
    }

    @Override
    public void show() {
        Member member = getMember();
        // A null member or missing detail stops show() before anything is rendered.
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if(memberDetail == null)
            return;

        onShowImpl(member, memberDetail);
    }

    @Override
    public MemberProfileViewListener getListener() {
        return (MemberProfileViewListener) super.getListener();
    }

    private void gotoAccountView() {
        // The account is looked up in the cache by the member's account id; if it is not cached,
        // an info dialog is shown instead of notifying the listener.
        final Account acc = CacheDataManager.getAccountById(getMember().getAccountId());
        if (acc != null) {
            getListener().onAccountSelected(acc);
        } else {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_account_not_found));
        }
    }

    @Override
    public void decorate(boolean i, Member mem, View view) {
        // format data and display them into UI
        int viewId = view.getId();
        // Each displayed date is parsed with stringBirthdayToDate and rewritten as a short slash
        // date, e.g. a stored birthday string becomes "MM/dd/yyyy"-style text; empty or
        // undisplayed values are left alone.
        if (viewId == R.id.txtBirthday || viewId == R.id.txtJoinDate || viewId == R.id.txtInactiveDate ||
                viewId == R.id.txtAttachDate) {
            TextView txtView = (TextView) view;
            String displayValue  = txtView.getText().toString();
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(displayValue)) {
                Date date = Utils.stringBirthdayToDate(displayValue);
                txtView.setText(Utils.dateToShortDateSlashString(date, false));
            }
        } else if (viewId == R.id.txtPhone) {
            TextView txtView = (TextView) view;
            String displayValue  = txtView.getText().toString();
            if (hasDisplayedValue(view)) {
                displayValue = Utils.formatPhoneNumber(displayValue);
                // The formatted number is trimmed unless formatting returned null; the same value
                // becomes the tap target's tag.
                displayValue = displayValue == null ? null : displayValue.trim();
                txtView.setText(displayValue);
                ltPhoneGroup.setTag(displayValue);
            } else {
                // With no phone value only the icon is hidden; the group's tag is not cleared
                // here.
                ltPhoneGroup.findViewById(R.id.imgPhone).setVisibility(View.GONE);
            }
        } else if (viewId == R.id.txtSMS) {
            TextView txtView = (TextView) view;
            String displayValue  = txtView.getText().toString();
            View imgSMS = ltSMSGroup.findViewById(R.id.imgSMS);
            if (hasDisplayedValue(view)) {
                displayValue = Utils.formatPhoneNumber(displayValue);
                displayValue = displayValue == null ? null : displayValue.trim();
                txtView.setText(displayValue);
                ltSMSGroup.setTag(displayValue);
                // The icon and number turn blue or gray by isSMSDeliverable, then the icon is
                // hidden outright when team SMS is off, which also disables the SMS tap.
                boolean isValid = getMember().isSMSDeliverable();
                setStateColorView(ltSMSGroup.findViewById(R.id.imgSMS), isValid);
                setStateColorView(ltSMSGroup.findViewById(R.id.txtSMS), isValid);
                UIHelper.setGoneView(imgSMS, !OrgContextManager.Companion.isTeamEnableSms());
            } else {
                UIHelper.setGoneView(imgSMS, true);
            }
        } else if (viewId == R.id.txtEmail) {
            TextView txtView = (TextView) view;
            String displayValue  = txtView.getText().toString();
            if (hasDisplayedValue(view)) {
                // Email is stored as displayed, with no formatting.
                ltEmailGroup.setTag(displayValue);
            } else {
                ltEmailGroup.findViewById(R.id.imgEmail).setVisibility(View.GONE);
            }
        } else if(viewId == R.id.ltCustomFieldPopupableView) {
            KeyValuePopupableView popupableView = (KeyValuePopupableView) view;
            // The label comes from the current team's first team; if either is missing the key is
            // null.
            Team team = CacheDataManager.getCurrentTeam() == null ? null : CacheDataManager.getCurrentTeam().getFirstTeam();
            String key = team == null ? null : team.getMemberCustomFieldLabel();
            popupableView.setKey(key);
            String displayValue = popupableView.getValueView().getText().toString();
            if (hasDisplayedValue(popupableView.getValueView())) {
                // With a value shown, the group appears only when a label exists, otherwise it is
                // hidden; without a displayed value the raw text is shown in light gray and group
                // visibility is left unchanged.
                if (TextUtils.isEmpty(key)) {
                    ltCustomFieldGroup.setVisibility(View.GONE);
                } else {
                    ltCustomFieldGroup.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(displayValue)) popupableView.setValue(displayValue);
                }
            } else {
                popupableView.setValue(displayValue);
                popupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }
    }
    /**
     * Blue for valid and secondary gray otherwise; views that are neither ImageView nor TextView
     * are left untouched.
     */
    protected void setStateColorView(View view, boolean isSMSValid) {
        if (view instanceof ImageView) {
            DrawableHelper.changeDrawableColor((ImageView)view,
                    UIHelper.getResourceColor(getContext(),
                            isSMSValid ? R.color.primary_blue : R.color.secondary_gray));
        } else if (view instanceof TextView) {
            ((TextView)view).setTextColor(UIHelper.getResourceColor(getContext(),
                    isSMSValid ? R.color.primary_blue : R.color.secondary_gray));
        }

    }

    /**
     * getListener() casts to this type, so whoever attaches the listener must implement it to
     * receive onAccountSelected.
     */
    public interface MemberProfileViewListener extends BaseViewListener {
        void onAccountSelected(Account account);
    }
}
