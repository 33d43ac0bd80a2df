/*
 * Binds a list of attendee view models to attendance rows. groupPracticeAttendances copies and
 * sorts the list, fixes the row count and refreshes; each bind then fills name, avatar, age, note,
 * status chip and balance warning through overridable display steps. Tapping the status moves it
 * to the next attendance state held in the status view's tag and reports it to the listener, but
 * only when accept allows it, which the base class never does. Checked rows are kept as member ids
 * in string form in selectedItems, which the row checkboxes, selectAll and deselectAll all share.
 * Editing and member-detail access are both off for NAA users.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.views.ViewExtensionKt;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonAttendanceDetailMembersAdapter extends RecyclerView.Adapter<CommonAttendanceDetailMembersAdapter.ViewHolder> {
    protected BaseAthleteAdapterListener listener;
    protected final Context currentContext;
    /**
     * Chooses which cache lookup getAttendanceType uses to turn a state id into a state.
     */
    protected boolean isMainSetPractice = false;
    protected boolean practiceHasWorkouts = false;
    protected boolean isOnDemandPractice = false;
    /**
     * Member ids, as strings, of the rows the user has checked; the bind listener checks contains
     * before adding, so an id appears at most once from that path.
     */
    protected List<String> selectedItems;
    protected String keywords;
    /**
     * Built by groupPracticeAttendances and stays null until that method runs.
     */
    protected List<IAttendeeUIViewModel> practiceAttendees;
    /**
     * Row count reported by getItemCount; it is zero until groupPracticeAttendances sets it from
     * the list size, so no row is bound before a list exists.
     */
    protected int totalPracticeAttendances;

    protected boolean isOfflineMode;

    public List<IAttendeeUIViewModel> getUIModels() {
        return practiceAttendees;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMainSetPractice(boolean mainSetPractice) {
        isMainSetPractice = mainSetPractice;
    }

    public void setOnDemandPractice(boolean onDemandPractice) {
        isOnDemandPractice = onDemandPractice;
    }

    public void setPracticeHasWorkouts(boolean practiceHasWorkouts) {
        this.practiceHasWorkouts = practiceHasWorkouts;
    }

    public CommonAttendanceDetailMembersAdapter(Context context) {
        this.currentContext = context;
        selectedItems = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_attendance_detail_member_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if(holder.workoutInfoContainer != null) {
            holder.workoutInfoContainer.setVisibility(View.GONE); // hide it by default
        }

        final IAttendeeUIViewModel model = practiceAttendees.get(position);
        Member cachedMember = createMemberIfNull(holder, model);
        displayMemberDetailInfo(holder, model, cachedMember);
        displayNote(holder, model, model.getMember());
        displayAttendanceStatus(holder, model, model.getMember());
        displayCustomFeature(holder, model, model.getMember());
        setupOnClickEvents(holder, model, model.getMember());

        // Inactive attendees keep the checkbox's space but hide it; users without edit rights lose
        // it entirely, which overrides the previous line.
        holder.chkSelect.setVisibility(model.isInActiveAttendee() ? View.INVISIBLE : View.VISIBLE);
        if (!isAllowToEdit()) {
            holder.chkSelect.setVisibility(View.GONE);
        }

        // A click listener rather than a checked-change listener, so the setChecked call below
        // that restores state neither edits selectedItems nor reports anything.
        holder.chkSelect.setOnClickListener(view -> {
            if (holder.chkSelect.isChecked()) {
                if (!selectedItems.contains(String.valueOf(model.getMemberId()))) {
                    selectedItems.add(String.valueOf(model.getMemberId()));
                }
            } else {
                selectedItems.remove(String.valueOf(model.getMemberId()));
            }
            // Runs after selectedItems is updated, so the listener sees the new selection.
            getListener().onAthleteCheckChanged(model, holder.chkSelect.isChecked());
        });

        holder.chkSelect.setChecked(selectedItems.contains(String.valueOf(model.getMemberId())));
    }

    /**
     * Both clear and restore only redraw rows from the current list and selection; neither changes
     * any data.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return totalPracticeAttendances;
    }

    /**
     * Gate for status taps; the base always refuses, so status only changes in subclasses that
     * override this.
     */
    protected boolean accept(Member cachedMember) {
        return false;
    }

    protected IAttendanceState getAttendanceType(int stateId) {
        return isMainSetPractice ? CacheDataManager.getMSAttendanceState(stateId)
                : CacheDataManager.getOldOnDeckAttendanceState(stateId);
    }
    /**
     * Background, short name and text color all come from the same state through
     * AttendanceTypeHelper, so the chip's parts stay consistent.
     */
    protected void updateAttendanceStatus(ViewHolder holder, IAttendanceState attendanceType) {
        final Drawable statusBackgroundResource = ContextCompat.getDrawable(currentContext, AttendanceTypeHelper.Companion.getDrawableResourceId(attendanceType));
        holder.statusContainer.setBackground(statusBackgroundResource);
        holder.txtStatus.setText(attendanceType.getShortName());
        holder.txtStatus.setTextColor(ContextCompat.getColor(currentContext, AttendanceTypeHelper.Companion.getTextColorResourceId(attendanceType)));
    }

    protected void displayCustomFeature(ViewHolder holder, final IAttendeeUIViewModel model, final Member member) { // have to override by child class
    }

    protected void validateOverdueBalance(ViewHolder viewHolder, AccountOutstandingBalance accountOutstandingBalance) {
        // Falls back to an empty day when team options are absent. The icon shows only for a
        // non-null balance flagged outstanding, and the click handler below reads that balance, so
        // it runs only while the icon is shown.
        String notificationDay = CacheDataManager.getTeamOptions() != null ?
                CacheDataManager.getTeamOptions().getAttendanceFinancialNotificationDay() : "";
        ViewExtensionKt.setVisible(viewHolder.icnWarning, accountOutstandingBalance != null && accountOutstandingBalance.isOutstandingBalance());
        String dayForDialog = notificationDay;
        viewHolder.icnWarning.setOnClickListener(v -> DialogHelper.displayWarningDialog(viewHolder.itemView.getContext(),
                String.format(UIHelper.getResourceString(R.string.message_attendance_account_outstanding_balance),
                        accountOutstandingBalance.getAccountName(), dayForDialog)));
    }

    /**
     * The base returns the model's own member; subclasses can supply another, and only
     * displayMemberDetailInfo receives the result.
     */
    protected Member createMemberIfNull(ViewHolder viewHolder, IAttendeeUIViewModel model) {
        return model.getMember();
    }

    protected void displayMemberDetailInfo(ViewHolder holder, final IAttendeeUIViewModel model, final Member cachedMember) {
        // Name color: light gray for inactive attendees, otherwise green for visitors, otherwise
        // the primary text color. Avatar and gender come from cachedMember, while the name, DOB
        // text and age come from the model.
        holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, model.isInActiveAttendee() ? R.color.light_gray
                : (model.isVisitor() ? R.color.primary_green : R.color.text_color_primary)));
        holder.txtName.setText(model.getFullNameInList());

        holder.imageGroupView.setData(cachedMember.getImageUrl(), R.color.gray, cachedMember.getDateOfBirth(true), model.isTokenRegistered());

        holder.txtBirthday.setText("DOB: " + DateFormatUtils.Companion.dateToString(model.getDob(), "MM/dd/yy"));
        holder.txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(model.getDob())));
        holder.txtGender.setText(cachedMember.getGenderOptionBySex().getName());

        // The taken-at block is shown only when a timestamp exists and is hidden explicitly
        // otherwise, so a recycled row does not keep the previous row's value.
        if (model.getTakenAt() != null) {
            holder.txtTakenAt.setText(DateFormatUtils.Companion.dateToString(model.getTakenAt(), "MM/dd/yy hh:mm a"));
            holder.attInfoContainer.setVisibility(View.VISIBLE);
        } else {
            holder.attInfoContainer.setVisibility(View.GONE);
        }
        // The balance lookup runs only for positive account ids; otherwise the icon is hidden so
        // a recycled row does not keep the previous row's warning state.
        if (model.getAccountId() > 0) {
            AccountOutstandingBalance accountOutstandingBalance = AttendanceDataManager.getAccountOutstandingBalance(model.getAccountId());
            validateOverdueBalance(holder, accountOutstandingBalance);
        } else {
            ViewExtensionKt.setVisible(holder.icnWarning, false);
        }
    }

    protected void displayNote(ViewHolder holder, final IAttendeeUIViewModel model, final Member cachedMember) {
        // TextUtils.isEmpty covers both null and empty notes, and either one hides the icon.
        if (TextUtils.isEmpty(model.getNote())) {
            holder.icNote.setVisibility(View.GONE);
        } else {
            holder.icNote.setVisibility(View.VISIBLE);
            holder.icNote.setOnClickListener(view -> DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(currentContext, R.string.label_member_notes), model.getNote()));
        }
    }

    /**
     * The new state is written back to the tag before the display and the listener are updated, so
     * the next tap advances from it; two taps move two steps in AttendanceTypeHelper's order. The
     * listener is called only if one is set.
     */
    protected void updateNextStatus(ViewHolder holder, IAttendanceState attendanceType, Member member) {
        IAttendanceState nextStatus = AttendanceTypeHelper.Companion.nextAttendanceType(attendanceType);
        holder.statusContainer.setTag(nextStatus);
        updateAttendanceStatus(holder, nextStatus);

        if (listener != null) {
            listener.onAthleteAttendanceTypeChanged(member, nextStatus);
        }
    }

    protected void displayAttendanceStatus(ViewHolder holder, final IAttendeeUIViewModel model, final Member cachedMember) {
        // The cast means every model bound here must be a PracticeAttendee.
        final PracticeAttendee practiceAttendee = (PracticeAttendee) model;
        holder.statusContainer.setAlpha(model.isInActiveAttendee() ? 0.5f : 1f);
        // Taps are ignored for inactive attendees and whenever accept refuses; an attendee whose
        // workout is not changeable gets a warning dialog instead of a change.
        View.OnClickListener statusClickListener = view -> {
            Member member = model.getMember();
            if (model.isInActiveAttendee()) {
                return;
            }
            if (!accept(member)) {
                return;
            }

            if (!practiceAttendee.isWorkoutChangeable()) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(currentContext, R.string.message_cannot_change_status_for_attendee));
            }
            else {
                updateNextStatus(holder, (IAttendanceState) holder.statusContainer.getTag(), member);
            }
        };

        // The tag set here is the starting state that updateNextStatus reads, and the percentages
        // text shares the same handler as the status chip.
        IAttendanceState stateType = getAttendanceType(model.getState());
        holder.statusContainer.setTag(stateType);
        updateAttendanceStatus(holder, stateType);
        holder.statusContainer.setOnClickListener(statusClickListener);
        holder.txtPercentages.setOnClickListener(statusClickListener);
    }

    protected void setupOnClickEvents(ViewHolder holder, final IAttendeeUIViewModel model, final Member cachedMember) {
        // The info area and the avatar both open member detail under the same three conditions: an
        // active attendee, a listener that is set, and allowed access.
        holder.llMemberInfo.setOnClickListener(view -> {
            if (!model.isInActiveAttendee() && listener != null && isAllowToAccessMemberDetail(model)) {
                listener.onAthleteSelected(model);
            }
        });

        holder.imageGroupView.setOnClickListener(view -> {
            if (!model.isInActiveAttendee() && listener != null && isAllowToAccessMemberDetail(model)) {
                listener.onAthleteSelected(model);
            }
        });
    }

    protected void sortAttendances() {
        // Sorts in place. For example, "bob", "Anna" and an entry without a member end up as Anna,
        // bob and then the memberless entry, because names are compared ignoring case.
        Comparator<IAttendeeUIViewModel> comparator = new Comparator<IAttendeeUIViewModel>() {
            @Override
            public int compare(IAttendeeUIViewModel c1, IAttendeeUIViewModel c2) {
                // Attendees without a member are placed after all attendees with a member.
                if (c1.getMember() == null && c2.getMember() == null) return 0;
                if (c1.getMember() == null) return 1;
                if (c2.getMember() == null) return -1;
                return c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList());
            }
        };
        Collections.sort(practiceAttendees, comparator);
    }

    public void groupPracticeAttendances(List<?> attendeeList) {
        // Replaces the list instead of appending, and casts each element to IAttendeeUIViewModel,
        // so an element of any other type throws ClassCastException. selectedItems is left as it
        // was, so ids chosen from an earlier list stay selected.
        practiceAttendees = new ArrayList<>();
        for (int i = 0; i < attendeeList.size(); i++) {
            practiceAttendees.add((IAttendeeUIViewModel) attendeeList.get(i));
        }

        sortAttendances();

        // The count is set after sorting and before notifying, so the refresh sees the new size.
        totalPracticeAttendances = practiceAttendees.size();
        this.notifyDataSetChanged();
    }

    public BaseAthleteAdapterListener getListener() {
        return listener;
    }

    public List<String> getSelectedItems() {
        // The constructor already creates this list; this only guards against a null that a
        // subclass might leave.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems;
    }

    public void setListener(BaseAthleteAdapterListener listener) {
        this.listener = listener;
    }

    public void selectAll() {
        // Clears first so ids from an earlier list are dropped, then selects every attendee except
        // inactive ones.
        selectedItems.clear();
        for (IAttendeeUIViewModel model : practiceAttendees) {
            if (!model.isInActiveAttendee()) {
                selectedItems.add(String.valueOf(model.getMemberId()));
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public boolean isAllowToEdit() {
        return !CacheDataManager.isNAAUser();
    }

    /**
     * Depends only on the NAA flag; the attendee argument is not consulted here.
     */
    protected boolean isAllowToAccessMemberDetail(IAttendeeUIViewModel swimmer) {
        return !CacheDataManager.isNAAUser();
    }

    public List<IAttendeeUIViewModel> getAllAttendees() {
        return practiceAttendees;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOfflineMode(boolean mode) {
        isOfflineMode = mode;
    }

    /**
     * Callbacks for status changes, checkbox changes and taps on a row.
     */
    public interface BaseAthleteAdapterListener {
        void onAthleteAttendanceTypeChanged(Member swimmer, IAttendanceState value);

        void onAthleteCheckChanged(IAttendeeUIViewModel swimmer, boolean value);

        void onAthleteSelected(IAttendeeUIViewModel swimmer);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup llMemberInfo;
        public CheckBox chkSelect;
        public TextView txtName;
        public TextView txtPercentages;
        public ImageView icNote;
        public TextView txtStatus;
        public AvatarIndicatorImageGroupView imageGroupView;
        public TextView workoutTextView;
        public View workoutInfoContainer;
        public View statusContainer;
        public TextView txtAge;
        public TextView txtGender;
        public TextView txtBirthday;
        public TextView txtTakenAt;
        public View attInfoContainer;

        public View icnWarning;

        public ViewHolder(View v) {
            super(v);
            llMemberInfo = v.findViewById(R.id.llMemberInfo);
            chkSelect = v.findViewById(R.id.chkSelect);
            txtName = v.findViewById(R.id.txtName);
            txtPercentages = v.findViewById(R.id.txtPercentages);
            icNote = v.findViewById(R.id.icNote);
            txtStatus = v.findViewById(R.id.txtStatus);
            imageGroupView = v.findViewById(R.id.swimmerAvatar);
            workoutTextView = v.findViewById(R.id.workoutTextView);
            workoutInfoContainer = v.findViewById(R.id.workout_info_container);
            statusContainer = v.findViewById(R.id.statusContainer);
            txtAge = v.findViewById(R.id.txtAge);
            txtGender = v.findViewById(R.id.txtGender);
            txtBirthday = v.findViewById(R.id.txtBirthday);
            View ltSwimmerDetailInfo = v.findViewById(R.id.ltSwimmerDetailInfo);
            // The detail block is shown only in the SeStudio module; the null check lets layouts
            // without it still work.
            if (ltSwimmerDetailInfo != null) {
                ltSwimmerDetailInfo.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
            }
            txtTakenAt = v.findViewById(R.id.txtTakenAt);
            attInfoContainer = v.findViewById(R.id.attInfoContainer);
            icnWarning = v.findViewById(R.id.icnWarning);
        }
    }
}
