/*
 * Feeds a RecyclerView with upcoming meets, one row per meet showing title, date range, a
 * time-race button and a declare button. groupMeetResults supplies and sorts the list;
 * onBindViewHolder reads it, the constructor's member and static state in CacheDataManager,
 * OnDeckConfiguration and MeetDataManager to decide which buttons show and whether they work. Taps
 * go to the listener from setListener, so groupMeetResults and setListener are expected to run
 * before rows are bound or tapped.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FutureMeetsAdapter extends RecyclerView.Adapter<FutureMeetsAdapter.ViewHolder>{
    /**
     * Unset until groupMeetResults runs; from then on it is never null, because a null argument
     * becomes an empty list.
     */
    private List<MEMeet> meets;
    private Member member;
    private final Context currentContext;
    public FutureMeetsAdapter(Context context, Member member) {
        this.currentContext = context;
        this.member = member;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.future_meet_sub_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MEMeet meet = meets.get(position);

        // The meet is captured per bind, so a recycled row reports the meet it currently shows.
        holder.rootView.setOnClickListener(view -> UIHelper.onRippleControlClicked(() -> listener.onMeetClicked(meet)));

        // Hidden for yes/no-response meets and meets with sign-up disabled; the touch pad check
        // further down can hide it again.
        holder.btnTimeRace.setVisibility(meet.isYesNoResponse() || meet.isSignUpDisabled() ? View.GONE : View.VISIBLE);
        // Computed once per bind and used for the click guard, the background and the enabled
        // state, so a gray button is also disabled and ignores taps.
        final boolean approved = meet != null && MeetDataManager.isMemberRunmeetEnabled(meet);
        holder.btnTimeRace.setOnClickListener(v -> {
            if(!approved) {
                return;
            }
            UIHelper.onRippleControlClicked(() -> listener.onTimeRaceButtonClicked(meet));
        });
        holder.btnTimeRace.setBackgroundResource(approved ? R.drawable.rounded_rectangle_no_border_green_bg : R.drawable.rounded_rectangle_no_border_gray_bg);
        holder.btnTimeRace.setEnabled(approved);
        if (meet != null) {
            holder.txtName.setText(meet.getEventTitle());
            holder.txtDate.setText(UIHelper.getDateRangeString(holder.itemView.getContext(), meet.getStartDateTimeValue(), meet.getEndDateTimeValue()));
            // Hidden when the team has declaring off or the meet is an unaccepted touch pad event;
            // otherwise showAddOption decides.
            if (!OnDeckConfiguration.teamHasDeclareEnabled() || (meet != null && meet.isUnacceptedTouchPadEvent())) {
                holder.btnDeclareOption.setVisibility(View.GONE);
            } else {
                boolean isLoggedAccountAsMember = isAccountMember(member);
                // All four must hold: sign-up open, not an e-registration event, the account is
                // linked to the member and the meet lets this member commit.
                boolean showAddOption = !meet.isSignUpDisabled() && !meet.isERegEvent() && isLoggedAccountAsMember && meet.isMemberAllowedToCommit(member);
                holder.btnDeclareOption.setVisibility(showAddOption ? View.VISIBLE : View.GONE);
                if (showAddOption) {
                    // Declared members get the view-commitment label once the registration
                    // deadline is over and the edit-commitment label before it.
                    if (meet.isMemberDeclared()) {
                        holder.btnDeclareOption.setText(UIHelper.getResourceString(currentContext, meet.isRegistrationDeadlineOver() ? R.string.label_button_view_commitment : R.string.label_button_edit_commitment));
                    } else {
                        if (meet.isYesNoResponse()) {
                            holder.btnDeclareOption.setText(CacheDataManager.isNAAUser() ? "RSVP" : "RSVP'S");
                        } else {
                            holder.btnDeclareOption.setText(UIHelper.getResourceString(currentContext, R.string.label_button_declare));
                        }
                    }
                    holder.btnDeclareOption.setOnClickListener(v -> {
                        UIHelper.onRippleControlClicked(() -> {
                            // For NAA users, a meet whose financial requirement restricts
                            // declaring shows the restriction dialog instead, and the listener is
                            // not called.
                            if (CacheDataManager.isNAAUser() && meet.getJsonMeetFinancialRequirement().isDeclarationRestricted()) {
                                DialogHelper.displayDeclarationRestrictionMessages(meet);
                                return;
                            }
                            listener.onDeclareButtonClicked(meet, meets);
                        });
                    });
                }
            }
            if (meet.isUnacceptedTouchPadEvent()) {
                holder.btnTimeRace.setVisibility(View.GONE);
            }
        }
    }
    /**
     * NAA users always count as linked; otherwise the cached account detail must exist and list
     * the member's id as attached, else the result is false.
     */
    private boolean isAccountMember(Member member) {
        // If this is the NAA user, do not check for member relationship
        if (CacheDataManager.isNAAUser())
            return true;

        return CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(member.getId());
    }

    @Override
    public int getItemCount() {
        return meets.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtName;
        TextView txtDate;
        ODButton btnTimeRace;
        ODButton btnDeclareOption;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            txtName = v.findViewById(R.id.txtName);
            txtDate = rootView.findViewById(R.id.txtDate);
            btnTimeRace = rootView.findViewById(R.id.btnTimeRace);
            btnDeclareOption = rootView.findViewById(R.id.btnDeclareOption);
        }
    }

    /**
     * Neither clear nor restore changes the list; both only rebind every row from the current
     * meets.
     */
    public void clear()  {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }
    /**
     * Keeps the given list itself, so the sort reorders the caller's list too. Order is ascending
     * by start date with null dates first, e.g. start times 30, null, 10 become null, 10, 30;
     * Collections.sort is stable, so equal or both-null dates keep their input order.
     */
    public void groupMeetResults(List<MEMeet> meets) {
        this.meets = meets;
        if (this.meets == null) {
            this.meets = new ArrayList<MEMeet>();
        }

        if (this.meets.size() > 1) {
            Collections.sort(this.meets, new Comparator<MEMeet>() {
                @Override
                public int compare(MEMeet o1, MEMeet o2) {
                    Date d1 = o1.getStartDateTimeValue();
                    Date d2 = o2.getStartDateTimeValue();
                    if (d1 == null && d2 != null)
                        return -1;
                    else if (d1 != null && d2 == null)
                        return 1;
                    else if (d1 == null && d2 == null)
                        return 0;
                    else
                        return d1.compareTo(d2);
                }
            });
        }

        notifyDataSetChanged();
    }

    public interface FutureMeetsAdapterListener {
        void onDeclareButtonClicked(MEMeet meet, List<MEMeet> meets);
        void onMeetClicked(MEMeet meet);
        void onTimeRaceButtonClicked(MEMeet meet);
    }

    private FutureMeetsAdapterListener listener;

    public FutureMeetsAdapterListener getListener() {
        return listener;
    }

    public void setListener(FutureMeetsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than particular
        // meets.
        return position;
    }
}
