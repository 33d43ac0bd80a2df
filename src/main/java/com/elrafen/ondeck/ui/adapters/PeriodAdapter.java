/*
 * Shows a list of volunteer periods, one expandable row each: a coloured header with date,
 * unfilled-slot counts and action buttons, and a body listing the period's volunteers. getView
 * binds each period, hiding or showing controls by the current user's role from CacheDataManager,
 * the isChangeable flag and the event's signup deadline. Row actions go to the single
 * PeriodAdapterListener. Checkbox selection by volunteer id and per-period expand/collapse state
 * live in the inherited ExpandableAdapter helpers (selectItem, isSelected, collapse, expand), so
 * views rebuilt on redraw take their state from there.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PeriodAdapter extends ExpandableAdapter {

    /**
     * May stay null; every callback site checks for null first, so taps do nothing until a
     * listener is set.
     */
    @Setter
    private PeriodAdapterListener listener = null;
    /**
     * The pattern uses calendar year (yyyy), and its output depends on the default locale and time
     * zone.
     */
    private SimpleDateFormat mDateFormatter = new SimpleDateFormat("EEE, MM/dd/yyyy hh:mm a");
    /**
     * Backs getItem and getCount; positions passed to getView index straight into this list.
     */
    @Getter
    private List<Period> periods = new ArrayList<>();
    /**
     * When false, rows become read-only: header controls are hidden, the header turns red, and no
     * click handlers are attached to the volunteer rows.
     */
    @Setter
    private boolean isChangeable = true;

    /**
     * Set only by a period's header checkbox: the period whose box was last checked, or null after
     * any box is unchecked.
     */
    @Getter
    private Period selectedPeriod;

    public PeriodAdapter(Context context) {
        super(context);
    }

    @Override
    public Period getItem(int i) {
        return periods.get(i);
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    static class PeriodViewHolder {
        CheckBox chkSelect;
        TextView txtTime;
        TextView txtDate;
        TextView txtUnfilledSlots;
        TextView txtUnfilledSlotsMore;
        View lbSignupDeadlinePassed;
        ViewGroup ltVolunteers;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow, icnAddRemove;
        Button btnFill;
        Button btnSignUp;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Period item = periods.get(position);
        PeriodViewHolder holder;
        View view = null;

        // A new row is inflated only when the list has no view to recycle; otherwise the holder is
        // read back from the tag set here.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.period_item, null);
            holder = new PeriodViewHolder();
            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            holder.txtTime = (TextView) view.findViewById(R.id.txtTime);
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
            holder.txtUnfilledSlotsMore = (TextView) view.findViewById(R.id.txtUnfilledSlotsMore);
            holder.lbSignupDeadlinePassed = view.findViewById(R.id.lbSignupDeadlinePassed);
            holder.ltVolunteers = (ViewGroup) view.findViewById(R.id.ltVolunteers);
            holder.ltSubItem = (ViewGroup)view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup)view.findViewById(R.id.ltTitle);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.icnAddRemove = view.findViewById(R.id.icnAddRemove);
            holder.btnFill = (Button) view.findViewById(R.id.btnFill);
            holder.btnSignUp = (Button) view.findViewById(R.id.btnSignUp);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PeriodViewHolder)convertView.getTag();
        }

        // A recycled view without a holder tag is returned as is, with no binding.
        if (holder != null) {

            final ViewGroup ltSubView = holder.ltSubItem;
            final View icnArrow = holder.icnArrow;
            final CheckBox chkAll = holder.chkSelect;
            // Listeners are replaced on every bind so the captured position and item match the
            // current period; a recycled row would otherwise report the period it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(position, item);
                    }
                }
            });
            chkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting the header box selects every volunteer id in the period and makes
                    // it the selectedPeriod; unselecting clears both. notifyDataSetChanged then
                    // rebuilds the volunteer checkboxes from the selection state, and the listener
                    // gets a null volunteer to mean the whole period.
                    final boolean isSelected = chkAll.isChecked();
                    if (isSelected) {
                        selectedPeriod = item;
                    } else {
                        selectedPeriod = null;
                    }
                    for (int i = 0; i < item.getVolunteers().size(); i++) {
                        if (isSelected)
                            selectItem(item.getVolunteers().get(i).getId());
                        else
                            deselectItem(item.getVolunteers().get(i).getId());
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged(item, null, isSelected);
                    }
                }
            });
            holder.icnAddRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddRemoveSlotsButtonClicked(item);
                    }
                }
            });
            holder.btnFill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFillButtonClicked(item);
                    }
                }
            });
            holder.btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSignUpButtonClicked(item);
                    }
                }
            });

            // Managers here are NAA or email-print users; this flag drives most visibility choices
            // below.
            boolean isAllowedToManageVolunteers = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
            holder.icnAddRemove.setVisibility(isAllowedToManageVolunteers ? View.GONE:View.VISIBLE);

            // Example: 1 gives "1 unfilled slot", 3 gives "3 unfilled slots"; at 0 the text is set
            // but then hidden in the else branch below.
            int nunberOfEmptySlots = item.getCalculatedEmptySlots();

            if (nunberOfEmptySlots == 1) {
                holder.txtUnfilledSlotsMore.setText(String.format("%d unfilled slot", nunberOfEmptySlots));
            } else {
                holder.txtUnfilledSlotsMore.setText(String.format("%d unfilled slots", nunberOfEmptySlots));
            }
            // With free slots, managers get Sign Up and other users get Fill; with none, neither
            // button shows.
            if(nunberOfEmptySlots>0){
                holder.btnSignUp.setVisibility(isAllowedToManageVolunteers?View.VISIBLE:View.GONE);
                holder.txtUnfilledSlotsMore.setVisibility(View.VISIBLE);
                holder.btnFill.setVisibility(isAllowedToManageVolunteers?View.GONE:View.VISIBLE);
            }else{
                holder.btnSignUp.setVisibility(View.GONE);
                holder.txtUnfilledSlotsMore.setVisibility(View.GONE);
                holder.btnFill.setVisibility(View.GONE);
            }

            // This block runs after the slot check, so a non-changeable period loses Fill and Sign
            // Up whatever the slot count. Header colour: red when not changeable, else blue with
            // free slots, green when full.
            if (!isChangeable) {
                holder.chkSelect.setVisibility(View.GONE);
                holder.btnFill.setVisibility(View.GONE);
                holder.btnSignUp.setVisibility(View.GONE);
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
                holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
            } else {
                holder.chkSelect.setVisibility(isAllowedToManageVolunteers?View.GONE:View.VISIBLE);
                if (nunberOfEmptySlots > 0) {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                    holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);
                } else {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                    holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_green);
                }
            }

            // Hides Fill for managers after both branches above, whichever of them ran.
            if(isAllowedToManageVolunteers){
                holder.btnFill.setVisibility(View.GONE);
            }

            // The event is found through the period's job; if either is not cached, event stays
            // null and the deadline counts as not passed.
            Job job = CacheDataManager.getJobById(item.getJobId());
            Event event = job == null ?null: CacheDataManager.getEventById(job.getEventId());
            boolean checkTimingEvent = event != null && event.isJobSignupDeadlinePassed();
            // Runs after the visibility rules above, so it can only hide Sign Up for managers,
            // never show it.
            if(checkTimingEvent && isAllowedToManageVolunteers) holder.btnSignUp.setVisibility(View.GONE);

            // The recycled row still holds the previous period's volunteer rows; clearing them
            // first keeps the list from growing on each bind.
            holder.ltVolunteers.removeAllViews();
            for (int i = 0, count = item.getVolunteers().size(); i < count; i++) {
                final Volunteer volunteer = item.getVolunteers().get(i);
                // The user icon shows for super users, web masters, the volunteer whose account
                // matches the current team's authorization, or any volunteer with extra info.
                boolean isAllowedToAuditSignUpName = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()
                                || (CacheDataManager.getCurrentTeam().getAuthorization().getAccountID()==volunteer.getAccountID()) || !volunteer.getExtraInfo().isEmpty();
                // Each volunteer row is inflated fresh per bind, so its listeners and layout
                // params start from the layout every time.
                View childView = View.inflate(getContext(), R.layout.volunteer_item, null);
                final TextView txtName = (TextView) childView.findViewById(R.id.txtName);
                final ODTooltipsTextView txtSubName = (ODTooltipsTextView) childView.findViewById(R.id.txtSubName);
                final View icnUser = childView.findViewById(R.id.icnUser);
                final View icnAction = childView.findViewById(R.id.icnAction);
                final View icnCheck = childView.findViewById(R.id.icnStatus);
                final View jobRemove = childView.findViewById(R.id.jobRemove);
                final int id = volunteer.getId();
                final CheckBox chkSelectItem = (CheckBox) childView.findViewById(R.id.chkSelect);
                // Checked state comes from the inherited selection set, so a row rebuilt after
                // notifyDataSetChanged keeps what the user selected.
                chkSelectItem.setChecked(isSelected(volunteer.getId()));
                txtName.setText(volunteer.getAccountFullName());

                if(volunteer.getCheckedIn()){
                    icnCheck.setBackgroundResource(R.drawable.checked_green);
                }else{
                    icnCheck.setBackgroundResource(R.drawable.checked_gray);
                }

                // Extra info turns the user icon green and shows the text; with none the text is
                // cleared and the icon is grey.
                if(volunteer.getExtraInfo().isEmpty()){
                    txtSubName.setText("");
                    UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
                }else{
                    UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
                    txtSubName.setText(volunteer.getExtraInfo());
                }

                txtSubName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onVolunteerSubContactInfoCliked(txtSubName, item, volunteer);
                        }
                    }
                });

                //mainly Web Master can check
                icnCheck.setEnabled(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser());
                // Users who cannot toggle check-in see the icon at half opacity (0.5) beside the
                // disabled state.
                icnCheck.setAlpha(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()?1.0f:0.5f);
                icnUser.setVisibility(isAllowedToAuditSignUpName ? View.VISIBLE:View.GONE);

                // Own row: an NAA user whose account id equals the volunteer's. Remove shows only
                // on such a row while the volunteer is not checked in and the deadline has not
                // passed (or no event is known).
                boolean isOwnItem = CacheDataManager.isNAAUser() && volunteer.getAccountID() == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID();
                jobRemove.setVisibility(isOwnItem && !volunteer.getCheckedIn() && (event == null || !event.isJobSignupDeadlinePassed())?View.VISIBLE :View.GONE);

                txtName.setTextColor(UIHelper.getResourceColor(getContext(), isOwnItem ? R.color.primary_black: R.color.secondary_dark_gray));

                // In read-only mode the per-volunteer handlers below are never attached, so taps
                // on these fresh views do nothing.
                if (!isChangeable) {
                    chkSelectItem.setVisibility(View.GONE);
                } else {
                    chkSelectItem.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
                    icnAction.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //long clicks are not consumed here
                            return false;
                        }
                    });

                    jobRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null) listener.onRemoveSelectedVolunteer(item, volunteer);
                        }
                    });

                    icnCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // NAA users cannot toggle check-in. Others pass the flipped state: a
                            // checked-in volunteer sends false.
                            if((CacheDataManager.isNAAUser())) return;
                            if(listener!=null) listener.onCheckChanged(item, volunteer, !volunteer.getCheckedIn());
                        }
                    });

                    icnUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repeats the visibility rule, so a tap does nothing on a row where
                            // the icon should be hidden.
                            if(!isAllowedToAuditSignUpName) return;
                            if(listener!=null) listener.onOtherUserChanged(item, volunteer, !volunteer.getCheckedIn());
                        }
                    });

                    chkSelectItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Updates only this volunteer's id in the selection set;
                            // selectedPeriod and the header checkbox are left unchanged and no
                            // redraw is requested.
                            final boolean isSelected =  chkSelectItem.isChecked();
                            if (isSelected) {
                                selectItem(id);
                            } else {
                                deselectItem(id);
                            }
                            if (listener != null) {
                                listener.onSelectionChanged(item, volunteer, isSelected);
                            }
                        }
                    });
                }
                // Since the params come fresh from the layout on each bind, doubling does not
                // accumulate: a layout margin of 8 becomes 16 when the checkbox is gone, and 0
                // when it shows.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtName.getLayoutParams();
                if(chkSelectItem.getVisibility()==View.GONE) layoutParams.leftMargin *= 2;
                else layoutParams.leftMargin = 0;
                txtName.setLayoutParams(layoutParams);
                holder.ltVolunteers.addView(childView);
            }
            holder.txtUnfilledSlots.setText(String.valueOf(nunberOfEmptySlots));

            // Zero clears a check mark left on a recycled row by a self-assigned period.
            int drawable = 0;
            if (item.isSelfAssigned()) {
                drawable = R.drawable.check_mark_in_circle;
            } else {
                drawable = 0;
            }
            holder.txtDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

            Date startDate = item.getTeamStartDate();
            holder.txtDate.setText(mDateFormatter.format(startDate));
            holder.txtTime.setText(String.format("Unfilled Slots: %d", nunberOfEmptySlots));
            // A period stays collapsed if the adapter-wide flag is set or its id was collapsed
            // before; otherwise its id is recorded as expanded. needsAnimation chooses the
            // animated or instant show/hide.
            if ((isCollapsed || isCollapsed(item.getId()))) {
                if(!isCollapsed(item.getId())) collapse(item.getId());
                if(needsAnimation) UIHelper.collapse(holder.ltSubItem);
                else holder.ltSubItem.setVisibility(View.GONE);
            } else {
                expand(item.getId());
                if(needsAnimation) UIHelper.expand(holder.ltSubItem);
                else UIHelper.expandNoAnimation(holder.ltSubItem);
            }
            holder.ltSubItem.setOnTouchListener((v, event1) -> {
                return false;
            });
        }
        return view;
    }

    /**
     * Stores the given list as is and redraws; getItem and getCount then read it directly.
     */
    public void setPeriods(List<Period> items) {
        periods = items;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection with these volunteer ids. It does not redraw or change
     * selectedPeriod, so visible checkboxes update on the next redraw.
     */
    public void setSelectedVolunteerss(List<Volunteer> items) {
        deselectAll();
        for (Volunteer item : items) {
            selectItem(item.getId());
        }
    }

    @Override
    public boolean isCollapse() {
        return isCollapsed;
    }

    @Override
    public void setCollapse(boolean flag, boolean needsAnimation) {
        isCollapsed = flag;
        this.needsAnimation = needsAnimation;
        expandAll();
        if(flag) for(Period period:periods) collapse(period.getId());
        notifyDataSetChanged();
    }

    @Override
    public boolean isNeedsAnimation() {
        return needsAnimation;
    }

    @Override
    public void setNeedsAnimation(boolean flag) {
        this.needsAnimation = flag;
    }

    /**
     * Walks the view tree depth first, setting every CheckBox found, including those in nested
     * groups, to the given state.
     */
    private void onCheckAllChanged(ViewGroup parentView, boolean flag) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            if (childView instanceof CheckBox) {
                CheckBox chkSelect = (CheckBox) childView;
                chkSelect.setChecked(flag);
            } else if (childView instanceof ViewGroup) {
                onCheckAllChanged((ViewGroup) childView, flag);
            }
        }
    }

    /**
     * All callbacks run on taps inside rows. In onSelectionChanged a null volunteer means the
     * whole period was selected or unselected; the boolean passed to onCheckChanged and
     * onOtherUserChanged is the opposite of the volunteer's current check-in state.
     */
    public interface PeriodAdapterListener {

        public void onItemClicked(int index, Period period);

        public void onSelectionChanged(Period period, Volunteer volunteer, boolean isSelected);

        void onAddRemoveSlotsButtonClicked(Period period);

        void onVolunteerSubContactInfoCliked(ODTooltipsTextView txt, Period period, Volunteer volunteer);

        void onFillButtonClicked(Period period);

        void onSignUpButtonClicked(Period period);

        void onCheckChanged(Period period, Volunteer volunteer, boolean isChecked);

        void onOtherUserChanged(Period period, Volunteer volunteer, boolean isChecked);

        void onRemoveSelectedVolunteer(Period period, Volunteer volunteer);
    }
}
