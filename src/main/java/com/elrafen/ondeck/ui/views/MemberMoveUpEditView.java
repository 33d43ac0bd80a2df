/*
 * Edits a member's roster group, location, billing group, sub billing group, status,
 * hide-from-search flag and not-USA flag. The selections are held in the Integer id fields. The
 * picker buttons and the status row open dialogs that update those ids and the visible captions.
 * show() loads the ids from the updated member and also stores them as view tags, and it snapshots
 * the checkbox states. hasDataChanged() compares the ids with the tags and the checkboxes with the
 * snapshots. readPersonInfo copies everything back, optionally refusing when a required billing or
 * sub billing group cannot be resolved. The protected predicates at the end let subclasses change
 * the visibility and required rules.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.MemberMoveupEditViewBinding;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.dialogs.ChangePersonStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;

public class MemberMoveUpEditView extends PersonInfoView {
    /**
     * This is created in inflateContentView, and every other method reads it, so inflation must
     * happen first.
     */
    protected MemberMoveupEditViewBinding binding;
    /**
     * A null id means nothing is selected. readPersonInfo then leaves the member's matching value
     * unchanged.
     */
    protected Integer rosterId;
    protected Integer locationId;
    protected Integer billingId;
    protected Integer subBillingId;
    /**
     * This is set to the default member status during inflation and replaced when the member's own
     * status resolves.
     */
    protected Integer statusId;

    /**
     * Checkbox states are captured in show() as the baseline for hasDataChanged.
     */
    private boolean isHideMemberCheck = false;
    private boolean isNotUSACheck = false;

    public MemberMoveUpEditView(Context context) {
        super(context);
    }

    public MemberMoveUpEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MemberMoveupEditViewBinding.inflate(layoutInflater, this, true);

        binding.btnLocation.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        binding.btnLocation.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // A null id is looked up as 0. The result is passed to the dialog as its initial
                // selection.
                Location location = CacheDataManager.getSelectOptions().getLocationById(locationId == null ? 0 : locationId);
                DialogHelper.displayPickLocationDialog(getActivity(), location, new PickLocationDialog.PickLocationDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption selectedLocation) {
                        // Only Done changes the id. The button tag is not updated here, so the id
                        // now differs from the tag show() stored, and hasDataChanged reports a
                        // change.
                        locationId = selectedLocation.getId();
                        binding.btnLocation.setButtonCaption(selectedLocation.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        binding.btnRoster.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        binding.btnRoster.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(rosterId == null ? 0 : rosterId);
                DialogHelper.displayPickRosterDialog(getActivity(), rosterGroup, new PickRosterGroupDialog.PickRosterGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption selectedRoster) {
                        rosterId = selectedRoster.getId();
                        binding.btnRoster.setButtonCaption(selectedRoster.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        binding.btnBillingGroup.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        binding.btnBillingGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                BillingGroup group = CacheDataManager.getSelectOptions().getBillingGroupById(billingId == null ? 0 : billingId);
                DialogHelper.displayPickBillingGroupDialog(getActivity(), group, new PickBillingGroupDialog.PickBillingGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption selectedOption) {
                        billingId = selectedOption.getId();
                        binding.btnBillingGroup.setButtonCaption(selectedOption.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        binding.btnSubBillingGroup.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        binding.btnSubBillingGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                SubBillingGroup group = CacheDataManager.getSelectOptions().getSubBillingGroupById(subBillingId == null ? 0 : subBillingId);
                DialogHelper.displayPickSubBillingGroupDialog(getActivity(), group, new PickSubBillingGroupDialog.PickSubBillingGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption selectedOption) {
                        subBillingId = selectedOption.getId();
                        binding.btnSubBillingGroup.setButtonCaption(selectedOption.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        // The default status is applied before show() runs. show() overrides it if the member's
        // status id resolves.
        FilterOption defaultMemberStatus = UserDataManager.getDefaultMemberStatus();
        // default status
        statusId = defaultMemberStatus.getId();
        binding.txtStatus.setText(defaultMemberStatus.getName());
        binding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), defaultMemberStatus.getName()));

        binding.ltStatusGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current status id is copied so the dialog opens with it preselected.
                int statusId = MemberMoveUpEditView.this.statusId;

                DialogHelper.displayChangeMemberStatusDialog(getActivity(), statusId, new ChangePersonStatusDialog.ChangePersonStatusDialogListener() {
                    @Override
                    public void onDoneButtonClicked(int selectedOption) {
                        onMemberStatusChanged(selectedOption);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        String strNotesLabel = getResources().getString(R.string.label_notes_short);
        // Only the first asterisk is coloured red. For example, an asterisk at index 5 gets a span
        // from 5 to 6.
        int redLabelIdx = strNotesLabel.indexOf("*");
        SpannableString spannable = new SpannableString(strNotesLabel);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
        spannable.setSpan(foregroundColor, redLabelIdx, redLabelIdx + 1, 0);

        binding.lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        binding.lblNotes.setText(spannable, TextView.BufferType.SPANNABLE);

        binding.lblMemberStatus.setMovementMethod(LinkMovementMethod.getInstance());
        binding.lblMemberStatus.setText(getRequiredLabel(getResources().getString(R.string.label_member_status_required)), TextView.BufferType.SPANNABLE);

        //mark billing, sub group not require
        String billingLbl = getResources().getString(R.string.label_billing_group_required);
        // When billing is not required, the asterisk is removed before the label is built, so no
        // required marker appears.
        if (!isBillingGroupRequired()) billingLbl = billingLbl.replace("*", "");
        binding.lblBillingGroup.setMovementMethod(LinkMovementMethod.getInstance());
        binding.lblBillingGroup.setText(getRequiredLabel(billingLbl), TextView.BufferType.SPANNABLE);

        String subBillingLbl = getResources().getString(R.string.label_sub_billing_group_required);
        if (!isSubBillingGroupRequired()) subBillingLbl = subBillingLbl.replace("*", "");
        binding.lblSubBillingGroup.setMovementMethod(LinkMovementMethod.getInstance());
        binding.lblSubBillingGroup.setText(getRequiredLabel(subBillingLbl), TextView.BufferType.SPANNABLE);

        binding.btnBillingGroup.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        binding.btnLocation.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        binding.btnRoster.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        binding.btnSubBillingGroup.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        // Picker buttons accept taps only for super users, and the status row is hidden entirely
        // for everyone else.
        binding.btnBillingGroup.setTapEnable(CacheDataManager.isSuperUser());
        binding.btnLocation.setTapEnable(CacheDataManager.isSuperUser());
        binding.btnRoster.setTapEnable(CacheDataManager.isSuperUser());
        binding.btnSubBillingGroup.setTapEnable(CacheDataManager.isSuperUser());
        binding.ltStatusGroup.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    /**
     * The id is stored even when the lookup returns null. In that case the status text and colour
     * keep their previous values.
     */
    protected void onMemberStatusChanged(int selectedOption) {
        statusId = selectedOption;
        MemberStatus status = CacheDataManager.getSelectOptions().getMemberStatusById(selectedOption);
        if (status != null) {
            binding.txtStatus.setText(status.getName());
            binding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));
        }
    }

    @Override
    public void show() {
        // Visibility of the not-USA row and the sub billing row is recomputed from the hooks on
        // every show().
        binding.ltNotUSARegistered.setVisibility(isNotUSACheckboxVisible() ? VISIBLE : GONE);
        if (isSubBillingGroupEnable()) {
            binding.ltSubBillingGroup.setVisibility(VISIBLE);
        } else {
            binding.ltSubBillingGroup.setVisibility(GONE);
        }
        Member updatedMember = getUpdatedMember();
        if (updatedMember != null && updatedMember.getMemberDetailInfo() != null) {
            // The resolved option's id is stored, not the raw detail id. If the lookup returns
            // null, the field keeps its previous value and no tag is set.
            FilterOption roster = CacheDataManager.getSelectOptions().getActiveRoster(updatedMember.getMemberDetailInfo().getRosterGroupId(), true);
            if (roster != null) {
                this.rosterId = roster.getId();
                binding.btnRoster.setButtonCaption(roster.getName());
                // The tag is the baseline hasDataChanged compares rosterId against.
                binding.btnRoster.setTag(this.rosterId);
            }

            FilterOption location = CacheDataManager.getSelectOptions().getActiveLocationById(updatedMember.getMemberDetailInfo().getLocationId(), true);
            if (location != null) {
                this.locationId = location.getId();
                binding.btnLocation.setButtonCaption(location.getName());
                binding.btnLocation.setTag(this.locationId);
            }

            // The second argument is the negation of isBillingGroupRequired(), so with the
            // defaults here it is false.
            FilterOption pickedBillingGroup = CacheDataManager.getSelectOptions().getBillingGroupById(updatedMember.getMemberDetailInfo().getBillingGroupId(), !isBillingGroupRequired());
            if (pickedBillingGroup != null) {
                this.billingId = pickedBillingGroup.getId();
                binding.btnBillingGroup.setButtonCaption(pickedBillingGroup.getName());
                binding.btnBillingGroup.setTag(this.billingId);
            }

            FilterOption selectedSubBillingGroup = CacheDataManager.getSelectOptions().getSubBillingGroupById(updatedMember.getMemberDetailInfo().getSubBillingGroupId(), !isSubBillingGroupRequired());
            if (selectedSubBillingGroup != null) {
                this.subBillingId = selectedSubBillingGroup.getId();
                binding.btnSubBillingGroup.setButtonCaption(selectedSubBillingGroup.getName());
                binding.btnSubBillingGroup.setTag(this.subBillingId);

            }

            FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(updatedMember.getMemberDetailInfo().getMemberStatusId());
            if (memberStatus != null) {
                // Going through onMemberStatusChanged keeps the caption and colour in step with
                // statusId. The tag is set afterwards from the updated field.
                onMemberStatusChanged(memberStatus.getId());
                binding.txtStatus.setTag(this.statusId);
            }
            binding.chkHideMember.setChecked(updatedMember.getMemberDetailInfo().isHideFromSearch());
            isHideMemberCheck = binding.chkHideMember.isChecked();
            // getSwimmerId() must be non-null, or this throws. Without a swimmer id the checkbox
            // is made non-clickable and shows the stored citizenship.
            boolean isMemberHasSwimmerId = !updatedMember.getMemberDetailInfo().getSwimmerId().isEmpty();

            UIHelper.setClickableViewStatus(binding.chkNotUSARegistered, isMemberHasSwimmerId);
            // With a swimmer id, the checked state comes from the overridable
            // isMemberUsaRegistered. Without one, the box is checked when citizen is not "USA".
            binding.chkNotUSARegistered.setChecked(isMemberHasSwimmerId ? isMemberUsaRegistered(updatedMember)
                    : !"USA".equals(updatedMember.getMemberDetailInfo().getCitizen()));

            isNotUSACheck = binding.chkNotUSARegistered.isChecked();

        } else if (!hasDataChanged()) {
            this.rosterId = null;
            this.locationId = null;
            this.billingId = null;
            this.subBillingId = null;
        }
    }

    @Override
    public boolean readPersonInfo(Member member) {
        // The single-argument form always validates.
        return readPersonInfo(member, true);
    }

    /**
     * Roster and location are written before the billing check, so they are already on the member
     * when false is returned.
     */
    public boolean readPersonInfo(Member member, boolean isValidationRequired) {
        if (this.rosterId != null) {
            member.getMemberDetailInfo().setRosterGroupId(this.rosterId);
            member.setRosterGroupID(this.rosterId);
        }
        if (this.locationId != null) {
            member.getMemberDetailInfo().setLocationId(this.locationId);
            member.setLocationID(this.locationId);
        }

        BillingGroup billingGroup = this.billingId == null ? null : CacheDataManager.getSelectOptions().getBillingGroupById(this.billingId, !isBillingGroupRequired());
        // For example, billingId 7 that does not resolve, with billing required, shows a warning
        // dialog and returns false. A null billingId fails the same way.
        if (isValidationRequired && billingGroup == null && isBillingGroupRequired()) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_billing_group));
            return false;
        }
        // With validation off, the id is written even if it did not resolve.
        if (this.billingId != null)
            member.getMemberDetailInfo().setBillingGroupId(this.billingId);

        // The sub billing check runs only when CacheDataManager reports the feature enabled. The
        // id below is written either way.
        if (CacheDataManager.isSubBillingGroupEnabled()) {
            SubBillingGroup subBillingGroup = this.subBillingId == null ? null : CacheDataManager.getSelectOptions().getSubBillingGroupById(this.subBillingId, !isSubBillingGroupRequired());
            if (isValidationRequired && subBillingGroup == null && isSubBillingGroupRequired()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_sub_billing_group));
                return false;
            }
        }
        if (this.subBillingId != null)
            member.getMemberDetailInfo().setSubBillingGroupId(this.subBillingId);
        member.getMemberDetailInfo().setHideFromSearch(binding.chkHideMember.isChecked());
        // A checked box stores "", and an unchecked box stores "USA".
        member.getMemberDetailInfo().setCitizen(binding.chkNotUSARegistered.isChecked() ? "" : "USA");
        if (this.statusId != null) {
            member.setStatus(this.statusId);
            member.getMemberDetailInfo().setMemberStatusId(this.statusId);
        }
        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        Member selectedMember = getMember();
        if (selectedMember == null) return;

        if (getUpdatedMember() == null) setUpdatedMember(selectedMember);
        Member updatedMember = getUpdatedMember();
        if (updatedMember == null) {
            LogUtils.e("Updated member is null, cannot read person info....");
            return;
        }
        // Validation is off here, so saving never shows a warning dialog and the result is
        // ignored.
        readPersonInfo(updatedMember, false);
    }

    @Override
    public boolean hasDataChanged() {
        // A null id counts as unchanged. Ids are compared with the Integer tags from show(), so an
        // id with no tag set also counts as a change.
        if (binding.chkHideMember.isChecked() != isHideMemberCheck ||
                binding.chkNotUSARegistered.isChecked() != isNotUSACheck ||
                (this.rosterId != null && !this.rosterId.equals(binding.btnRoster.getTag())) ||
                (this.locationId != null && !this.locationId.equals(binding.btnLocation.getTag())) ||
                (this.billingId != null && !this.billingId.equals(binding.btnBillingGroup.getTag())) ||
                (this.subBillingId != null && !this.subBillingId.equals(binding.btnSubBillingGroup.getTag()))||
                (this.statusId != null && !this.statusId.equals(binding.txtStatus.getTag()))
        )
            return true;
        return false;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * This and the predicates below are hooks that subclasses may override. The defaults read
     * cache flags or return true.
     */
    protected boolean isSubBillingGroupEnable() {
        return CacheDataManager.isSubBillingGroupEnabled();
    }

    protected boolean isMemberUsaRegistered(Member updatedMember) {
        // Reads citizen from getMember(), not the argument. The result is true when citizen is
        // anything but "USA", including null.
        return !"USA".equals(getMember().getMemberDetailInfo().getCitizen());
    }

    /**
     * The checkbox row is visible only when USAS member info may be shown and the OMR connection
     * is not active.
     */
    protected boolean isNotUSACheckboxVisible() {
        return CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isUSASOMRConnected();
    }

    /**
     * This drives the label asterisk, the lookup flag and the validation in readPersonInfo.
     */
    protected boolean isBillingGroupRequired() {
        return true;
    }

    protected boolean isSubBillingGroupRequired() {
        return true;
    }
}
