/*
 * Adds three swimming start-certification dates (forward, back start without ledge, back start
 * with ledge) to the member profile editor, stored in the member detail's RSC date and the two
 * back-start certification dates. The date buttons set the inherited dateSettings to 6, 7 or 8 and
 * open the picker. setDate then uses that code to send the picked date to the matching field and
 * label, and passes any other code to the superclass. show loads the stored dates for US orgs and
 * keeps each one as its label's tag. readPersonInfo writes the non-null dates back, and
 * hasDataChanged compares the current dates with those tags.
 */
package com.elrafen.swimcore.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.util.Date;

public class SwimmingMemberProfileEditView extends MemberProfileEditView {

    private ConstraintLayout clUSRacingCertifiedGroup;
    private GMTextView tvNonUSRacingStartCertified;
    private GMTextView txtForward;
    private GMTextView txtBackStartNoLedge;
    private GMTextView txtBackStartLedge;
    /**
     * Dates currently shown; each stays null until show loads a stored value or the user picks
     * one.
     */
    private Date forwardDate;
    private Date backNoLedgeDate;
    private Date backLedgeDate;

    public SwimmingMemberProfileEditView(Context context) {
        super(context);
    }

    public SwimmingMemberProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(final Context context, final AttributeSet attrs) {
        View root = super.inflateContentView(context, attrs);
        clUSRacingCertifiedGroup = root.findViewById(R.id.clUSRacingCertifiedGroup);
        tvNonUSRacingStartCertified = root.findViewById(R.id.tvNonUSRacingStartCertified);
        View btnAlpha = root.findViewById(R.id.btnRSCDate);
        // For swimming, the RSC date button and the non-US label take one visibility and the US
        // certified group the opposite, keyed on the org region; other sports pass true for all
        // three.
        if (SportsTypeUtils.Companion.isSportSwimming()) {
            boolean isUSOrg = OrgContextManager.Companion.isUSOrgRegion();
            UIHelper.setGoneView(btnAlpha, isUSOrg);
            UIHelper.setGoneView(clUSRacingCertifiedGroup, !isUSOrg);
            UIHelper.setGoneView(tvNonUSRacingStartCertified, isUSOrg);
        } else {
            UIHelper.setGoneView(btnAlpha, true);
            UIHelper.setGoneView(clUSRacingCertifiedGroup, true);
            UIHelper.setGoneView(tvNonUSRacingStartCertified, true);
        }

        View btnForward = root.findViewById(R.id.btnForward);
        View btnBackNoLedge = root.findViewById(R.id.btnBackStartNoLedge);
        View btnBackLedge = root.findViewById(R.id.btnBackStartLedge);
        boolean isSuperUser = CacheDataManager.isSuperUser();

        // Click listeners are attached only for super users; other users see the buttons at half
        // alpha with no listener set here.
        if (isSuperUser) {
            btnForward.setOnClickListener(view -> {
                // Hides the soft keyboard, then records code 6 so setDate knows the next picked
                // date is the forward date; the picker opens on the current value, which may be
                // null.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dateSettings = 6;
                displayDatePickerDialog(forwardDate);
            });

            btnBackNoLedge.setOnClickListener(view -> {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dateSettings = 7;
                displayDatePickerDialog(backNoLedgeDate);
            });

            btnBackLedge.setOnClickListener(view -> {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dateSettings = 8;
                displayDatePickerDialog(backLedgeDate);
            });
        }
        btnForward.setAlpha(isSuperUser ? 1.0f : 0.5f);
        btnBackNoLedge.setAlpha(isSuperUser ? 1.0f : 0.5f);
        btnBackLedge.setAlpha(isSuperUser ? 1.0f : 0.5f);

        // The label lookups must finish before setDate or show run, because both write to these
        // views without a null check.
        txtForward = root.findViewById(R.id.txtForward);
        txtBackStartNoLedge = root.findViewById(R.id.txtBackStartNoLedge);
        txtBackStartLedge = root.findViewById(R.id.txtBackStartLedge);
        return root;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.sw_member_profile_edit_view;
    }

    @Override
    public void setDate(final Date date) {
        // Example: tapping the back-ledge button sets dateSettings to 8, so a picked date goes to
        // backLedgeDate and txtBackStartLedge. Any code other than 6, 7 or 8 is left to the
        // superclass.
        switch (dateSettings) {
            case 6:
                this.forwardDate = date;
                txtForward.setText(Utils.dateToShortDateSlashString(date));
                break;
            case 7:
                this.backNoLedgeDate = date;
                txtBackStartNoLedge.setText(Utils.dateToShortDateSlashString(date));
                break;
            case 8:
                this.backLedgeDate = date;
                txtBackStartLedge.setText(Utils.dateToShortDateSlashString(date));
                break;
            default:
                super.setDate(date);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Member member = getUpdatedMember();
        // The Swimmer ID build button is passed true for gone outside the US org region.
        UIHelper.setGoneView(btnBuildSwimmerID, !OrgContextManager.Companion.isUSOrgRegion());
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        // With no member or no detail, the date fields and labels keep whatever they held before.
        if (memberDetail == null) {
            return;
        }
        // Stored dates load only for US orgs, and an empty string leaves that field unchanged. The
        // tag records the loaded value as the baseline for hasDataChanged.
        if (OrgContextManager.Companion.isUSOrgRegion()) {
            if (!TextUtils.isEmpty(memberDetail.getRscDate())) {
                this.forwardDate = Utils.stringBirthdayToDate(memberDetail.getRscDate());
                txtForward.setText(Utils.dateToShortDateSlashString(forwardDate));
                txtForward.setTag(forwardDate);
            }
            if (!TextUtils.isEmpty(memberDetail.getDtBackStartNoLedgeCert())) {
                this.backNoLedgeDate = Utils.stringBirthdayToDate(memberDetail.getDtBackStartNoLedgeCert());
                txtBackStartNoLedge.setText(Utils.dateToShortDateSlashString(backNoLedgeDate));
                txtBackStartNoLedge.setTag(backNoLedgeDate);
            }
            if (!TextUtils.isEmpty(memberDetail.getDtBackStartCert())) {
                this.backLedgeDate = Utils.stringBirthdayToDate(memberDetail.getDtBackStartCert());
                txtBackStartLedge.setText(Utils.dateToShortDateSlashString(backLedgeDate));
                txtBackStartLedge.setTag(backLedgeDate);
            }
        }
    }

    @Override
    public boolean readPersonInfo(final Member member, final boolean isFilterRequiredField) {
        // The superclass result is returned unchanged, and the dates never affect validity. A date
        // still null leaves its stored string as it was, and member's detail is dereferenced
        // without a null check.
        boolean isValid = super.readPersonInfo(member, isFilterRequiredField);
        MemberDetail memberDetail = member.getMemberDetailInfo();
        if (forwardDate != null) {
            memberDetail.setRscDate(DateFormatUtils.Companion.dateToStringWithoutRegion(forwardDate));
        }
        if (backNoLedgeDate != null) {
            memberDetail.setDtBackStartNoLedgeCert(DateFormatUtils.Companion.dateToStringWithoutRegion(backNoLedgeDate));
        }
        if (backLedgeDate != null) {
            memberDetail.setDtBackStartCert(DateFormatUtils.Companion.dateToStringWithoutRegion(backLedgeDate));
        }
        return isValid;
    }

    @Override
    public boolean hasDataChanged() {
        // Each current date is compared with the tag set in show; when show loaded nothing, the
        // tag is null and the comparison is made against null.
        return super.hasDataChanged() ||
                SortUtil.compareDate(forwardDate, (Date) txtForward.getTag()) != 0 ||
                SortUtil.compareDate(backNoLedgeDate, (Date) txtBackStartNoLedge.getTag()) != 0 ||
                SortUtil.compareDate(backLedgeDate, (Date) txtBackStartLedge.getTag()) != 0;
    }
}
