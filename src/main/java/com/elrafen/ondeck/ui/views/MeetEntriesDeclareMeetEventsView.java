/*
 * Builds the member list for declaring a meet's entries, one row per active swimmer who is not
 * lesson-only, and shows a count of those rows. showData stores the meet and account, sorts the
 * given list in place by lowercased list name, and clears and refills the container. Each row
 * shows name, age, status, gender, avatar and a commitment and approval summary. For NAA users,
 * rows of restricted members are dimmed and get no row click handler. Row taps, approval-strip
 * taps and the reload button are passed to the listener, and each callback receives the same
 * sorted list. showData relies on the views found in inflateContentView, and rows read
 * currentMeet, so showData must set it before any row is built.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class MeetEntriesDeclareMeetEventsView extends BaseView{
    /**
     * Emptied and refilled on each showData call, so rows never pile up across reloads.
     */
    private LinearLayout ltAccountMembers;
    private TextView txtMemberCount;
    private Account account;
    /**
     * Null until showData runs; row building and the click handlers read it, including later when
     * a row is tapped.
     */
    private MEMeet currentMeet;
    public MeetEntriesDeclareMeetEventsView(Context context) {
        super(context);
    }

    public MeetEntriesDeclareMeetEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_declare_meet_events_view, this);
        this.ltAccountMembers = (LinearLayout)view.findViewById(R.id.ltAccountMembers);
        txtMemberCount = view.findViewById(R.id.txtMemberCount);
        // Calls getListener() with no null check, unlike the row click path, so a listener must be
        // set before this button can be tapped.
        view.findViewById(R.id.btnReload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onReloadSwimmersCommitment();
            }
        });
        return view;
    }

    /**
     * members must not be null, since size() is called on it. The list is sorted in place, so the
     * caller sees the new order. The count is the number of rows added, not members.size().
     */
    public void showData(MEMeet meet, Account account, List<Swimmer> members) {
        this.currentMeet = meet;
        this.account = account;
        ltAccountMembers.removeAllViews();
        int displayedMemberCount = 0;
        if (members.size() > 0) {
            // Lowercasing makes the order ignore case: "adams" comes before "Baker", whereas plain
            // compareTo would put every uppercase initial first.
            Collections.sort(members, new Comparator<Swimmer>() {
                @Override
                public int compare(Swimmer member1, Swimmer member2) {
                    String firstName1 = member1.getFullNameInList().toLowerCase();
                    String firstName2 = member2.getFullNameInList().toLowerCase();
                    return firstName1.compareTo(firstName2);
                }
            });
            for (Swimmer swimmer : members) {
                // Inactive and lesson-only members are skipped, but they stay in the list passed
                // to rows and callbacks.
                if (swimmer.getMember().isActive() && !swimmer.getMember().isLessonOnlyAccountMember()) {
                    ltAccountMembers.addView(createMemberListItem(swimmer, members));
                    displayedMemberCount++;
                }
            }
        }
        // An empty list, or one where every member is filtered out, still writes "0" here.
        txtMemberCount.setText(String.valueOf(displayedMemberCount));
    }
    /**
     * Walks the whole tree and sets alpha only on leaf views. Containers keep their own alpha, so
     * passing false restores every leaf to full opacity.
     */
    private void setRestrictionStatusForSubViews(ViewGroup vgParent, boolean restricted){
        for(int nIndex=0; nIndex<vgParent.getChildCount(); nIndex++){
            View vChild = vgParent.getChildAt(nIndex);
            if(vChild instanceof ViewGroup){
                setRestrictionStatusForSubViews((ViewGroup)vChild, restricted);
            }else{
                vChild.setAlpha(restricted?0.5f:1.0f);
            }
        }
    }
    private View createMemberListItem(final Swimmer swimmer, final List<Swimmer> swimmers) {
        Member member = swimmer.getMember();

        // Only NAA users can be restricted, either by a meet-wide declaration restriction or by
        // this member not being allowed to commit. For any other user this is always false.
        boolean memberRestricted = CacheDataManager.isNAAUser() && (currentMeet.getJsonMeetFinancialRequirement().isDeclarationRestricted() || !currentMeet.isMemberAllowedToCommit(member));
        View view = View.inflate(getContext(), R.layout.meet_entries_declare_member_item, null);
        TextView txtMemberName = (TextView) view.findViewById(R.id.txtMemberName);
        txtMemberName.setText(member.getFullNameInList());
        View sepYrs = view.findViewById(R.id.sepYrs);
        TextView txtEligible = (TextView) view.findViewById(R.id.txtEligible);
        // Shown only for the per-member reason. A row restricted only by the meet-wide rule is
        // dimmed but has no eligibility label.
        txtEligible.setVisibility(CacheDataManager.isNAAUser() && !currentMeet.isMemberAllowedToCommit(member) ? View.VISIBLE : View.GONE);
        TextView txtYrs = (TextView) view.findViewById(R.id.txtYrs);
        txtYrs.setText(String.valueOf(swimmer.getQualifiedAge()));
        
        // Yes/no-response meets hide the age and its separator. The age text is still filled in
        // either way.
        sepYrs.setVisibility(currentMeet.isYesNoResponse() ? View.GONE : View.VISIBLE);
        txtYrs.setVisibility(currentMeet.isYesNoResponse() ? View.GONE : View.VISIBLE);

        // The status name sets both the label text and its colour.
        FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
        TextView txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtStatus.setText(status.getName());
        txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));
        TextView txtGender = (TextView) view.findViewById(R.id.txtGender);
        // A gender value of 0 shows "Female"; any other value shows "Male".
        txtGender.setText(member.getGender() == 0 ? "Female" : "Male");
        ImageGroupView swimmerAvatar = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
        String avatarUrl = Member.getImageUrl(member.getId(),
                getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
        swimmerAvatar.setUrl(avatarUrl, R.color.gray);
        // Restricted rows get no row click handler. The notes icon and approval strip get their
        // own handlers in displayMemberApprovalStatus, so those stay tappable even when the row is
        // dimmed.
        if(!memberRestricted){
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the row is tapped, not when it is built. After the
                            // deadline the user must confirm with Continue; No closes the dialog
                            // without selecting.
                            if(currentMeet.isRegistrationDeadlineOver()){
                                DialogHelper.displayConfirmDialog(getActivity(), "NOTES", UIHelper.getResourceString(getContext(),CacheDataManager.isNAAUser()?R.string.message_meet_registration_deadline_passed_for_member_signup_naa:R.string.message_meet_registration_deadline_passed_for_member_signup), UIHelper.getResourceString(getContext(), R.string.label_continue), UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {    
                                        // The confirm path checks for a listener just like the
                                        // direct path below.
                                        if (getListener() != null)
                                            getListener().onMemberSelected(swimmer, swimmers);
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {

                                    }
                                });
                            } else {
                                if (getListener() != null)
                                    getListener().onMemberSelected(swimmer, swimmers);
                            }
                        }
                    });

                }
            });
        }
        // Applied before dimming, so the dimming pass also fades the approval views filled in
        // here.
        displayMemberApprovalStatus(view, swimmer, swimmers);

        setRestrictionStatusForSubViews((ViewGroup)view, memberRestricted);
        return view;
    }

    /**
     * Fills a row's commitment icon and label, notes icon, last-update time and approval summary
     * strip. The strip's visibility and text depend on whether the meet is committed by event.
     */
    private void displayMemberApprovalStatus(View memberItemView, final Swimmer swimmer, final List<Swimmer> swimmers) {
        View icnNotes = memberItemView.findViewById(R.id.icnNotes);
        View ltCoachApproved = memberItemView.findViewById(R.id.ltCoachApproved);
        View icnApprovalStatus = memberItemView.findViewById(R.id.icnApprovalStatus);
        View ltApprovalTime = memberItemView.findViewById(R.id.ltApprovalTime);
        TextView txtEventsCount = (TextView) memberItemView.findViewById(R.id.txtEventsCount);
        TextView txtApprovalTime = (TextView) memberItemView.findViewById(R.id.txtApprovalTime);
        TextView txtApprovalStatus = (TextView) memberItemView.findViewById(R.id.txtApprovalStatus);
        TextView lblCoachApproved = (TextView) memberItemView.findViewById(R.id.lblCoachApproved);

        // Starting visibility: the row is committed with at least one selected event. The no-count
        // branch below can hide it again, but nothing shows it again once hidden.
        ltCoachApproved.setVisibility((swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED
                && swimmer.getSelectedEventsCount() > 0) ? View.VISIBLE : View.GONE);
        // The notes listener is attached even when the icon is hidden; it only opens the notes
        // text in a dialog.
        icnNotes.setVisibility(TextUtils.isEmpty(swimmer.getNotes()) ? View.GONE : View.VISIBLE);
        icnNotes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.displayInfoDialog(getActivity(), "SignUp Notes", swimmer.getNotes());
            }
        });
        // Visibility follows the raw time string, but the formatted time is always written, even
        // when the row is hidden.
        ltApprovalTime.setVisibility(TextUtils.isEmpty(swimmer.getLastUpdatedTime()) ? View.GONE : View.VISIBLE);
        txtApprovalTime.setText(Utils.dateToDateTimeString(swimmer.getLastUpdatedTimeValue()));

        // A three-way choice: COMMITED gives the green check, UNDECLARE the undeclared icon, and
        // any other value the declined icon. The text colour below uses the same choice.
        UIHelper.setImageBackground(icnApprovalStatus, UIHelper.getDrawable(getContext(), (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) ? R.drawable.checked_green : (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.UNDECLARE ? R.drawable.ic_undeclared_swimmer : R.drawable.ic_declined_swimmer)));
        txtApprovalStatus.setText(WordUtils.capitalizeFully(swimmer.getCommittedStatus()));
        txtApprovalStatus.setTextColor(UIHelper.getResourceColor(getContext(),
                (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) ? R.color.primary_green
                : (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.UNDECLARE ? R.color.meet_entry_manage_undeclare : R.color.meet_entry_manage_declined)));
        // By-event meets: any approved events show "Coach Approved" with that count. Otherwise, if
        // every selected event was declined, it shows "Declined", and else "Pending" with the
        // not-approved count. Example: selected 3, approved 0, declined 3 gives "Declined" and 3.
        // With 0 selected and 0 declined it also picks "Declined", but the strip is already hidden
        // by the rule above.
        if (currentMeet.isCommittedByEvent()){
            
            if(swimmer.getApprovedEventsCount() > 0){
                lblCoachApproved.setText("Coach Approved");                
                // The plural form is picked by the count and then formatted with that same count,
                // so "1 event" and "2 events" agree.
                txtEventsCount.setText(String.format(getContext().getResources().getQuantityString(R.plurals.label_coach_approved_events, swimmer.getApprovedEventsCount()), swimmer.getApprovedEventsCount()));
            }
            else if(swimmer.getDeclinedEventsCount() == swimmer.getSelectedEventsCount()){
                lblCoachApproved.setText("Declined");
                txtEventsCount.setText(String.format(getContext().getResources().getQuantityString(R.plurals.label_coach_approved_events, swimmer.getDeclinedEventsCount()), swimmer.getDeclinedEventsCount()));
            }
            else {
                lblCoachApproved.setText("Pending");
                txtEventsCount.setText(String.format(getContext().getResources().getQuantityString(R.plurals.label_coach_approved_events, swimmer.getNotApprovedEventsCount()), swimmer.getNotApprovedEventsCount()));
            }

        }else{
            // Whole-meet commitment: approved wins over declined. With neither count above zero,
            // the strip is blanked and hidden.
            if(swimmer.getApprovedEventsCount() > 0){
                lblCoachApproved.setText("Coach Approved");
                txtEventsCount.setText(String.format(getContext().getResources().getQuantityString(R.plurals.label_coach_approved_events, swimmer.getApprovedEventsCount()), swimmer.getApprovedEventsCount()));
            }else if(swimmer.getDeclinedEventsCount() > 0){
                lblCoachApproved.setText("Declined");
                txtEventsCount.setText(String.format(getContext().getResources().getQuantityString(R.plurals.label_coach_approved_events, swimmer.getDeclinedEventsCount()), swimmer.getDeclinedEventsCount()));
            }else{
                lblCoachApproved.setText("");
                txtEventsCount.setText("");
                ltCoachApproved.setVisibility(View.GONE);
            }
        }
        // Attached even when the strip is hidden. It calls the listener with no null check.
        ltCoachApproved.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onMemberApprovedEventsSelected(swimmer, swimmers);
            }
        });
    }

    /**
     * Returns the stored listener as this view's listener type.
     */
    @Override
    public MeetEntriesDeclareMeetEventsListener getListener() {
        return (MeetEntriesDeclareMeetEventsListener)super.getListener();
    }

    /**
     * Accepts only the view-specific type, so callbacks can be called on it directly.
     */
    public void setListener(MeetEntriesDeclareMeetEventsListener listener) {
        super.setListener(listener);
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Row selection, approved-events selection and reload requests. The first two callbacks
     * receive the tapped swimmer and the sorted list it came from.
     */
    public interface MeetEntriesDeclareMeetEventsListener extends BaseView.BaseViewListener{
        void onMemberSelected(Swimmer swimmer, List<Swimmer> swimmers);
        void onMemberApprovedEventsSelected(Swimmer swimmer, List<Swimmer> swimmers);
        void onReloadSwimmersCommitment();
    }
}
