/*
 * Lists an account's members for declaring meet entries, one inflated row per active member who is
 * not lesson-only, and shows how many rows were added. showData stores the meet and account, sorts
 * the caller's list in place and builds each row through createMemberListItem and
 * displayMemberApprovalStatus, both of which read currentMeet. Rows for NAA users are dimmed and
 * left unclickable when the meet restricts declaration or the member may not commit. Row taps,
 * approval-area taps and the reload button are forwarded to the listener given to setListener; the
 * reload button and approval area call it without a null check, so it must be set before they are
 * tapped.
 */
package com.elrafen.core.ui.meets.declares;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesDeclareMeetEventsViewBinding;
import com.elrafen.core.databinding.MeetEntriesDeclareMemberItemBinding;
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
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class MeetEntriesDeclareMeetEventsView extends BaseView {
    private MeetEntriesDeclareMeetEventsViewBinding binding;
    /**
     * Set by showData and read by every row builder, so rows can only be built after showData has
     * stored it.
     */
    private MEMeet currentMeet;
    private Account account;

    /**
     * Stays null until setListener is called; only the row tap path checks for null.
     */
    private MeetEntriesDeclareMeetEventsListener eventsListener;
    public interface MeetEntriesDeclareMeetEventsListener {
        /**
         * Receives the same list that showData sorted, so the listener sees members in display
         * order, including members that were filtered out of the rows.
         */
        void onMemberSelected(Swimmer selectedSwimmer, List<Swimmer> listSwimmers);
        void onMemberApprovedEventsSelected(Swimmer selectedSwimmer, List<Swimmer> listSwimmers);

        void onReloadSwimmersCommitment();
    }

    public MeetEntriesDeclareMeetEventsView(Context context) {
        super(context);
    }

    public MeetEntriesDeclareMeetEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MeetEntriesDeclareMeetEventsViewBinding.inflate(inflater, this, true);
        // Forwarded straight to the listener with no check, so a tap before setListener has been
        // called would fail.
        binding.btnReload.setOnClickListener(view -> getEventsListener().onReloadSwimmersCommitment());

        return binding.getRoot();
    }

    /**
     * Left empty; rows appear only when showData is called.
     */
    @Override
    public void show() {

    }

    /**
     * Rebuilds the list from scratch on every call; an empty list leaves no rows and a count of 0.
     */
    public void showData(MEMeet currentMeet, Account myAccount, List<Swimmer> accountMembers) {
        this.currentMeet = currentMeet;
        this.account = myAccount;
        // Clears earlier rows so repeated calls do not stack duplicates.
        binding.ltAccountMembers.removeAllViews();
        int numberOfMembers = 0;
        if(accountMembers.size() > 0) {
            // Compares lower-cased display names, so "adam" sorts before "Bob" instead of after it
            // as a case-sensitive compare would place it.
            Collections.sort(accountMembers, new Comparator<Swimmer>() {
                @Override
                public int compare(Swimmer c1, Swimmer c2) {
                    return  c1.getFullNameInList().toLowerCase().compareTo(c2.getFullNameInList().toLowerCase());
                }
            });
            for (Swimmer member : accountMembers) {
                // Inactive and lesson-only members are skipped and not counted. For example, three
                // members with one inactive give two rows and a count of "2".
                if (member.getMember().isActive() && !member.getMember().isLessonOnlyAccountMember()) {
                    View memberItem = createMemberListItem(member, accountMembers);
                    binding.ltAccountMembers.addView(memberItem);
                    numberOfMembers++;
                }
            }
        }

        binding.txtMemberCount.setText(String.valueOf(numberOfMembers));
    }

    /**
     * Walks the tree recursively and sets alpha only on leaf views, nested groups being descended
     * into. Restricted rows get 0.5 and others 1.0, so calling it again with false undoes the
     * dimming.
     */
    private void setRestrictionStatusForSubViews(ViewGroup container, boolean isRestricted) {
        for(int i = 0; i < container.getChildCount(); i ++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                setRestrictionStatusForSubViews((ViewGroup) view, isRestricted);
            }
            else {
                view.setAlpha(isRestricted ? 0.5f : 1.0f);
            }
        }
    }

    private View createMemberListItem(final Swimmer member, final List<Swimmer> swimmers) {
        final Member mem = member.getMember();
        // Restriction applies only to NAA users: either the meet-wide declaration restriction or
        // this member's own commit permission is enough to set it.
        boolean isRestricted = CacheDataManager.isNAAUser() &&
                (currentMeet.getJsonMeetFinancialRequirement().isDeclarationRestricted() || !currentMeet.isMemberAllowedToCommit(mem));

        // Inflated without a parent; showData attaches the returned root with addView.
        MeetEntriesDeclareMemberItemBinding itemBinder = MeetEntriesDeclareMemberItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        itemBinder.txtMemberName.setText(mem.getFullNameInList());
        // The eligibility label depends only on the member's commit permission, so a row
        // restricted by the meet-wide rule alone is dimmed without showing the label.
        itemBinder.txtEligible.setVisibility(CacheDataManager.isNAAUser() &&
                !currentMeet.isMemberAllowedToCommit(mem) ? View.VISIBLE : View.GONE);
        itemBinder.txtYrs.setText(String.valueOf(member.getQualifiedAge()));
        // Yes/no meets hide both the age text and its separator.
        itemBinder.sepYrs.setVisibility(currentMeet.isYesNoResponse() ? View.GONE : View.VISIBLE);
        itemBinder.txtYrs.setVisibility(currentMeet.isYesNoResponse() ? View.GONE : View.VISIBLE);
        FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(mem.getStatus());
        itemBinder.txtStatus.setText(memberStatus.getName());
        itemBinder.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
        // A gender value of 0 shows "Female"; any other value shows "Male".
        itemBinder.txtGender.setText(mem.getGender() == 0 ? "Female" : "Male");
        itemBinder.swimmerAvatar.setUrl(Member.getImageUrl(mem.getId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)), R.color.gray);

        // Restricted rows get no click listener at all, so tapping them does nothing.
        if (!isRestricted) {
            itemBinder.getRoot().setOnClickListener(view -> {
                   UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // After the deadline a confirm dialog comes first, and only its continue
                        // button forwards the selection; cancelling drops it.
                        if(currentMeet.isRegistrationDeadlineOver()) {
                            DialogHelper.displayConfirmDialog(getActivity(), "NOTES",
                                    UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.message_meet_registration_deadline_passed_for_member_signup_naa :
                                            R.string.message_meet_registration_deadline_passed_for_member_signup),
                                    UIHelper.getResourceString(getContext(), R.string.label_continue),
                                    UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onOKButtonClicked() {
                                            if(getEventsListener() != null) {
                                                getEventsListener().onMemberSelected(member, swimmers);
                                            }
                                        }

                                        @Override
                                        public void onCancelButtonClicked() {
                                        }
                                    });
                        }
                        else {
                            if(getEventsListener() != null) {
                                getEventsListener().onMemberSelected(member, swimmers);
                            }
                        }
                    }
                });
            });
        }
        // Runs before the dimming step so the approval views it fills in are dimmed together with
        // the rest of a restricted row.
        displayMemberApprovalStatus(itemBinder, member, swimmers);
        setRestrictionStatusForSubViews(itemBinder.getRoot(), isRestricted);

        return itemBinder.getRoot();
    }

    private void displayMemberApprovalStatus(MeetEntriesDeclareMemberItemBinding memberItemBinder, final Swimmer member, final List<Swimmer> swimmers) {
        // Shown only for committed members with at least one selected event; the non-by-event
        // branch below can still hide it again.
        memberItemBinder.ltCoachApproved.setVisibility(member.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED &&
                member.getSelectedEventsCount() > 0 ? View.VISIBLE : View.GONE);
        memberItemBinder.icnNotes.setVisibility(!TextUtils.isEmpty(member.getNotes()) ? View.VISIBLE : View.GONE);
        // The listener is attached even when the icon is hidden, so it only fires once notes
        // exist.
        memberItemBinder.icnNotes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.displayInfoDialog(getActivity(), "SignUp Notes", member.getNotes());
            }
        });
        memberItemBinder.ltApprovalTime.setVisibility(TextUtils.isEmpty(member.getLastUpdatedTime())?View.GONE:View.VISIBLE);
        memberItemBinder.txtApprovalTime.setText(Utils.dateToDateTimeString(member.getLastUpdatedTimeValue()));
        // A committed status picks the green check, an undeclared one the undeclared icon, and
        // every other status the declined icon; the text color below follows the same three-way
        // choice.
        UIHelper.setImageBackground(memberItemBinder.icnApprovalStatus, UIHelper.getDrawable(getContext(), member.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED ? R.drawable.checked_green :
                member.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.UNDECLARE ? R.drawable.ic_undeclared_swimmer : R.drawable.ic_declined_swimmer));
        memberItemBinder.txtApprovalStatus.setText(WordUtils.capitalizeFully(member.getCommittedStatus()));
        memberItemBinder.txtApprovalStatus.setTextColor(UIHelper.getResourceColor(getContext(), member.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED ?
                R.color.primary_green : member.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.UNDECLARE ? R.color.meet_entry_manage_undeclare : R.color.meet_entry_manage_declined));

        // For by-event meets, any approved event wins; otherwise the row reads "Declined" only
        // when every selected event was declined, e.g. 3 selected and 3 declined, while 3 selected
        // and 1 declined reads "Pending" with the not-approved count.
        if(currentMeet.isCommittedByEvent()) { // by event
            if (member.getApprovedEventsCount() > 0) {
                memberItemBinder.lblCoachApproved.setText("Coach Approved");
                memberItemBinder.txtEventsCount.setText(String.format(getContext().getResources()
                        .getQuantityString(R.plurals.label_coach_approved_events, member.getApprovedEventsCount()), member.getApprovedEventsCount()));
            } else {
                // With 0 selected and 0 declined events the counts are equal, so this branch shows
                // "Declined" with a count of 0.
                if(member.getDeclinedEventsCount() == member.getSelectedEventsCount()) {
                    memberItemBinder.lblCoachApproved.setText("Declined");
                    memberItemBinder.txtEventsCount.setText(String.format(getContext().getResources()
                            .getQuantityString(R.plurals.label_coach_approved_events, member.getDeclinedEventsCount()), member.getDeclinedEventsCount()));
                }
                else {
                    memberItemBinder.lblCoachApproved.setText("Pending");
                    memberItemBinder.txtEventsCount.setText(String.format(getContext().getResources()
                            .getQuantityString(R.plurals.label_coach_approved_events, member.getNotApprovedEventsCount()), member.getNotApprovedEventsCount()));
                }
             }
        }
        else {
            // For meets not committed by event, approved events win, then declined ones; with
            // neither, the labels are cleared and the area is hidden.
            if (member.getApprovedEventsCount() > 0) {
                memberItemBinder.lblCoachApproved.setText("Coach Approved");
                memberItemBinder.txtEventsCount.setText(String.format(getContext().getResources()
                        .getQuantityString(R.plurals.label_coach_approved_events, member.getApprovedEventsCount()), member.getApprovedEventsCount()));
            }
            else if(member.getDeclinedEventsCount() > 0) {
                memberItemBinder.lblCoachApproved.setText("Declined");
                memberItemBinder.txtEventsCount.setText(String.format(getContext().getResources()
                        .getQuantityString(R.plurals.label_coach_approved_events, member.getDeclinedEventsCount()), member.getDeclinedEventsCount()));
            }
            else {
                memberItemBinder.lblCoachApproved.setText("");
                memberItemBinder.txtEventsCount.setText("");
                memberItemBinder.ltCoachApproved.setVisibility(View.GONE);
            }
        }

        // Tapping the approval area calls the listener with no null check, unlike the row tap.
        memberItemBinder.ltCoachApproved.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getEventsListener().onMemberApprovedEventsSelected(member, swimmers);
            }
        });
    }

    public MeetEntriesDeclareMeetEventsListener getEventsListener() {
        return eventsListener;
    }

    public void setListener(MeetEntriesDeclareMeetEventsListener listener) {
        this.eventsListener = listener;
    }

    /**
     * Also overwritten by every showData call, so a value set through setAccount lasts only until
     * the next showData call.
     */
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Left empty; the view shows no title.
     */
    @Override
    public void setTitle(String title) {
    }
}
