/*
 * Shows a class's attendance list, where each row displays a student's status, skills, make-up
 * count, note, costume sizing and recording controls, followed by one footer row that holds the
 * make-up students in a nested list. The row count, the footer position and the binding all depend
 * on totalPracticeAttendances and isHeaderEnabled from the base adapter. The footer's nested
 * adapter is another ClassAttendeeAdapter with the header disabled, so it never adds a footer of
 * its own. User actions are not applied to data here: rows update their look and pass the change
 * to the ClassAttendeeAdapterListener, and posting make-up selections and costume events works the
 * same way. A per-holder bind counter keeps member details that arrive late from being drawn into
 * a recycled row.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Attendance adapter that assumes every item is an Attendee, because several methods cast
 * IAttendeeUIViewModel to Attendee without checking.
 */
public class ClassAttendeeAdapter extends CommonAttendanceDetailMembersAdapter {

    /**
     * Session data that the binding code reads without a null check for class id, make-ups flag
     * and make-up members, so it must be set before rows or the footer bind.
     */
    private SlotInstanceAttendance slotInstanceAttendance;
    /**
     * Make-up attendees currently selected in the footer. It is rebuilt on footer rebind or by
     * select-all, and stays null until one of those runs.
     */
    private List<IAttendeeUIViewModel> selectedMakeupsAttendees;

    /**
     * True adds one extra slot after the attendees, and that slot becomes the make-up footer. The
     * nested make-up adapter turns it off.
     */
    private boolean isHeaderEnabled;

    public void setHeaderEnabled(boolean headerEnabled) {
        isHeaderEnabled = headerEnabled;
    }

    public ClassAttendeeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_attendance_detail_list_footer_view, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_attendance_member_item, parent, false);
        return new ClassAttendeeAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (practiceAttendees == null) return 0;
        if (totalPracticeAttendances == 0) return isHeaderEnabled ? 1 : 0;
        return totalPracticeAttendances + (isHeaderEnabled ? 1 : 0);
    }

    private static final int FOOTER_VIEW = 1;

    @Override
    public int getItemViewType(int position) {
        // The footer always sits right after the last attendee. With the header disabled, no
        // position reaches this index.
        if (position == totalPracticeAttendances) return FOOTER_VIEW;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CommonAttendanceDetailMembersAdapter.ViewHolder parentHolder, final int position) {
        if (parentHolder instanceof FooterViewHolder) {
            renderFooterView(parentHolder);
            return;
        }
        ((ViewHolder) parentHolder).bindCount++;
        super.onBindViewHolder(parentHolder, position);
    }

    /**
     * Wires the make-up footer. It creates the nested adapter once per footer holder, recovers the
     * selection from it on later binds, then refills it with the keyword-filtered make-up members.
     */
    private void renderFooterView(CommonAttendanceDetailMembersAdapter.ViewHolder parentHolder) {
        final FooterViewHolder holder = (FooterViewHolder) parentHolder;
        holder.ltMakeupsHeader.setOnClickListener(view -> holder.toggleMakeupList());
        holder.chkSelectAllMakeups.setVisibility(isAllowToEdit() ? View.VISIBLE : View.INVISIBLE);
        // Updates the footer's own selection first, so the listener receives the list as it stands
        // after the toggle.
        holder.chkSelectAllMakeups.setOnClickListener(view -> {
            holder.onCheckAllMakeUpsChanged(holder.chkSelectAllMakeups.isChecked());
            getListener().onAllMakeUpsCheckChanged(selectedMakeupsAttendees, holder.chkSelectAllMakeups.isChecked());
        });
        if (holder.makeupsAdapter == null) {
            // The nested adapter uses the current activity, not this adapter's context.
            holder.makeupsAdapter = new ClassAttendeeAdapter(CoreAppService.getInstance().getCurrentActivity());
            // Forwards only the add, select-all, camera and check events to the outer listener.
            // The four other callbacks do nothing, so status or skill changes made inside the
            // nested list go nowhere.
            holder.makeupsAdapter.setListener(new ClassAttendeeAdapterListener() {
                @Override
                public void onAddMakeUpStudent(IAttendeeUIViewModel student) {
                    getListener().onAddMakeUpStudent(student);
                }

                @Override
                public void onAllMakeUpsCheckChanged(List<IAttendeeUIViewModel> students, boolean isChecked) {
                    getListener().onAllMakeUpsCheckChanged(students, isChecked);
                }

                @Override
                public void onCameraClicked(IAttendeeUIViewModel student) {
                    getListener().onCameraClicked(student);
                }

                @Override
                public void onAthleteCheckChanged(IAttendeeUIViewModel student, boolean isChecked) {
                    getListener().onAthleteCheckChanged(student, isChecked);
                }

                @Override
                public void onAthleteAttendanceTypeChanged(Member athlete, IAttendanceState type) {

                }

                @Override
                public void onAthleteSelected(IAttendeeUIViewModel athlete) {

                }

                @Override
                public void onStudentSkillChanged(IAttendeeUIViewModel student) {

                }

                @Override
                public void onStudentStatusChanged(
                        IAttendeeUIViewModel student, IAttendanceState classAttendance) {

                }
            });
        } else {
            List<String> selectedItems = holder.makeupsAdapter.getSelectedItems();
            if (selectedItems != null) {
                // Rebuilds selectedMakeupsAttendees from the nested list's current selection.
                selectedMakeupsAttendees = new ArrayList<>();
                List<Attendee> makeUps = slotInstanceAttendance.getMakeupMembers();
                for (Attendee m : makeUps) {
                    // A make-up counts as selected if the nested adapter's selected ids contain
                    // either its attendance id or its member id, compared as strings.
                    boolean isSelected = selectedItems.contains(String.valueOf(m.getId())) || selectedItems.contains(String.valueOf(m.getMemberId()));
                    if (isSelected) selectedMakeupsAttendees.add(m);
                }
            }
        }
        holder.makeupsAdapter.setSlotInstanceAttendance(slotInstanceAttendance);
        List<IAttendeeUIViewModel> attendees = new ArrayList<>();
        // Marks each make-up member as under make-up and as a visitor before binding. These flags
        // change the row colour, hide status and note, and show the add icon.
        for (Attendee member : slotInstanceAttendance.getMakeupMembers()) {
            member.setUnderMakeUp(true);
            member.setGender(member.getSex());
            member.setVisitor(true);

            // The filter is case-insensitive and trims the keywords. An empty keyword keeps
            // everyone, so the count label shows only the members that match.
            if (TextUtils.isEmpty(keywords) || member.getFullNameInList().toLowerCase().contains(keywords.trim().toLowerCase()))
                attendees.add(member);
        }
        // The header is disabled so the nested list has no footer slot and does not recurse.
        holder.makeupsAdapter.setHeaderEnabled(false);
        holder.makeupsAdapter.groupPracticeAttendances(attendees);
        holder.lstMakeups.setAdapter(holder.makeupsAdapter);
        holder.txtMakeupsCount.setText(String.valueOf(attendees.size()));
    }

    @Override
    protected Member createMemberIfNull(final CommonAttendanceDetailMembersAdapter.ViewHolder finalViewHolder, final IAttendeeUIViewModel attendee) {
        Member member = CacheDataManager.getMemberById(attendee.getMemberId(), false);
        if (member == null) {
            // Not cached: load the details in the background and refresh the row when they arrive
            final Member newMember = new Member();
            newMember.setId(attendee.getMemberId());
            newMember.setFirstName(attendee.getFirstName());
            newMember.setLastName(attendee.getLastName());
            newMember.setRosterGroupID(attendee.getRosterGroupId());
            final ViewHolder requestHolder = (ViewHolder) finalViewHolder;
            // Records which bind started the request. If the holder has been rebound since then,
            // the response is stored on the temporary member but not drawn.
            final int requestBind = requestHolder.bindCount;
            UserDataManager.getMemberDetail(newMember, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(MemberDetail data) {
                    newMember.setMemberDetailInfo(data);
                    if (requestHolder.bindCount != requestBind) return;
                    displayMemberDetailInfo(finalViewHolder, attendee, newMember);
                }

                @Override
                public void onError(String error) {

                }
            }, null);
        }
        return member;
    }

    @Override
    protected void displayNote(CommonAttendanceDetailMembersAdapter.ViewHolder holder, final IAttendeeUIViewModel attendee, final Member member) {
        View icNote = holder.icNote;
        // Make-up rows never show the note icon, even when a note exists.
        if (TextUtils.isEmpty(attendee.getNote()) || ((Attendee) attendee).isUnderMakeUp()) {
            icNote.setVisibility(View.GONE);
        } else
            super.displayNote(holder, attendee, member);
    }

    @Override
    protected void displayMemberDetailInfo(CommonAttendanceDetailMembersAdapter.ViewHolder holder, final IAttendeeUIViewModel attendee, Member member) {
        super.displayMemberDetailInfo(holder, attendee, member);
        ClassAttendeeAdapter.ViewHolder viewHolder = (ClassAttendeeAdapter.ViewHolder) holder;

        Attendee classAttendance = (Attendee) attendee;

        int textColor;
        // Inactive takes precedence, so an inactive visitor is gray rather than green.
        if (attendee.isInActiveAttendee()) {
            textColor = com.elrafen.core.R.color.light_gray;
        } else if (attendee.isVisitor() || classAttendance.isUnderMakeUp()) {
            textColor = R.color.primary_green;
        } else {
            textColor = R.color.text_color_primary;
        }

        holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, textColor));

        int passedCount = classAttendance.getDisplayPassedSkillCount(slotInstanceAttendance.getClassId());
        boolean isSkillDisabled = classAttendance.isAssigningSkillDisabled(slotInstanceAttendance.getClassId());
        viewHolder.txtSkills.setText(
                LayoutHelper.Companion.createMemberAttendanceSkillInfo(currentContext,
                        passedCount, R.color.primaryTextColor,
                        classAttendance.getTotalSkills(), R.color.secondTextColor)
        );

        // Dimmed to half opacity unless skills are editable and not disabled for this class.
        viewHolder.txtSkills.setAlpha((isAllowToEditSkills(classAttendance, slotInstanceAttendance.getClassId()) && !isSkillDisabled) ? 1.0f : 0.5f);
        viewHolder.txtSkills.setOnClickListener(view -> {
            if (isSkillDisabled || !isAllowToEdit())  return;
            if (getListener() != null)
                getListener().onStudentSkillChanged(attendee);
        });
        viewHolder.txtMakeUps.setText(String.valueOf(classAttendance.getMakeups()));
        // The make-up count shows only online, when the session enables make-ups, and when the
        // count is above zero.
        viewHolder.txtMakeUps.setVisibility(!isOfflineMode && slotInstanceAttendance.isMakeupsEnabled() && classAttendance.getMakeups() > 0 ? View.VISIBLE : View.GONE);
        // Make-up rows swap the status badge for an add button. Regular rows show the status and
        // show the kiosk icon only when getTakenFrom() returns 1.
        if (classAttendance.isUnderMakeUp()) {
            viewHolder.icnAdd.setVisibility(isAllowToEdit() ? View.VISIBLE : View.GONE);
            viewHolder.icnAdd.setOnClickListener(view -> getListener().onAddMakeUpStudent(attendee));
            viewHolder.txtStatus.setVisibility(View.GONE);
            viewHolder.icnKiosk.setVisibility(View.GONE);
        } else {
            viewHolder.icnAdd.setVisibility(View.GONE);
            viewHolder.txtStatus.setVisibility(View.VISIBLE);
            viewHolder.icnKiosk.setVisibility(classAttendance.getTakenFrom() == 1 ? View.VISIBLE : View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.txtStatus.getLayoutParams();
        // A value of -1 is RelativeLayout.TRUE, so the status centres when the kiosk icon is
        // hidden. The rule is removed in the other case because recycled holders keep their old
        // layout params.
        if (viewHolder.icnKiosk.getVisibility() != View.VISIBLE) layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        else layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.txtStatus.setLayoutParams(layoutParams);

        IAttendanceState state = ClassDataManager.getClassAttendanceState(classAttendance.getState());
        // Also stores the state id in the status view's tag, which changeAttendanceSerially reads
        // on click.
        viewHolder.setAttendanceStyle(state);

        ((ClassAttendeeAdapter.ViewHolder) holder).icnMakeupsMember.setVisibility(classAttendance.isVisitor() ? View.VISIBLE : View.GONE);

        // The taken-at block appears only for saved attendance (id above 0) on a regular row whose
        // state is not REMOVED. The time uses a 12-hour month/day/year format.
        if (classAttendance.getAttendanceId() > 0

                && !classAttendance.isUnderMakeUp()
                && !ClassAttendanceType.compareStates(state, ClassAttendanceType.Type.REMOVED)
        ) {
            viewHolder.txtTakenAt.setText(DateFormatUtils.Companion.dateToString(classAttendance.getTakenAt(), "MM/dd/yy hh:mm a"));

            viewHolder.attInfoContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.attInfoContainer.setVisibility(View.GONE);
        }
        viewHolder.icnRecord.setOnClickListener(view -> getListener().onCameraClicked(attendee));
        // Recording requires the team video feature, online mode, a non-history view and edit
        // rights.
        viewHolder.icnRecord.setVisibility(TeamFeaturesManager.isVideoEnabled() && !isOfflineMode && !isAttendanceHistory && isAllowToEdit() ? View.VISIBLE : View.GONE);
        holder.chkSelect.setVisibility(!isAllowToEdit() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Skills count as editable only with attendance rights, a passed count other than -1 and at
     * least one skill.
     */
    public boolean isAllowToEditSkills(Attendee attendee, int classId) {
        return isAllowToEdit() &&
                attendee.getDisplayPassedSkillCount(classId) != -1 && attendee.getTotalSkills() > 0;
    }

    @Override
    protected void displayAttendanceStatus(CommonAttendanceDetailMembersAdapter.ViewHolder viewHolder, final IAttendeeUIViewModel attendee, final Member cachedMember) {
        // Because && binds tighter than ||, this reads as no edit rights, or inactive, or (visitor
        // and not allowed to edit make-ups).
        boolean isDisabled = !isAllowToEdit() || attendee.isInActiveAttendee() || attendee.isVisitor() && !isAllowToEditMK();
        ClassAttendeeAdapter.ViewHolder holder = (ClassAttendeeAdapter.ViewHolder) viewHolder;

        Attendee classAttendance = (Attendee) attendee;
        holder.txtStatus.setAlpha(isDisabled ? 0.5f : 1.0f);

        // Taps on a disabled row are ignored, and the base accept check on the cached member can
        // veto the change too.
        final View.OnClickListener listener = view -> {
            if (isDisabled) return;
            if (!accept(cachedMember)) return;
            changeAttendanceSerially(attendee, holder, view);
        };
        holder.txtGender.setText(CacheDataManager.getSelectOptions().getGenderById(classAttendance.getGender()).getShortName());

        holder.txtStatus.setOnClickListener(listener);
    }

    /**
     * Moves the row to the next state from the one stored in the tag, so setAttendanceStyle must
     * have run first. Visitors pass the absent states to the state lookup, while others pass null.
     * The badge updates at once, and the listener then persists the change.
     */
    private void changeAttendanceSerially(IAttendeeUIViewModel attendee, ClassAttendeeAdapter.ViewHolder viewHolder, View view) {
        int state = (int) view.getTag();
        IAttendanceState nextState = ClassDataManager.getNextAttendance(ClassDataManager.getClassAttendanceState(state),
                attendee.isVisitor() ? ClassAttendanceType.getAbsentStates() : null);
        viewHolder.setAttendanceStyle(nextState);
        if (getListener() != null)
            getListener().onStudentStatusChanged(attendee, nextState);
    }

    @Override
    protected void displayCustomFeature(CommonAttendanceDetailMembersAdapter.ViewHolder holder, final IAttendeeUIViewModel attendee, Member member) {
        ViewHolder attendeeHolder = (ViewHolder) holder;
        // With costume management off, the icon is hidden. With it on, a tap posts a sizing event
        // with this attendee on the default EventBus.
        if (TeamFeaturesManager.isCostumeManagementEnabled()) {
            displayCostumeSizingState(attendeeHolder, (Attendee) attendee);
            attendeeHolder.ivCustomFeature.setOnClickListener(view -> {
                EventBus.getDefault().post(new CostumeEventBus(CostumeEventBus.CostumeEventType.COSTUME_SIZING_ATTENDANCE.name(), attendee));
            });
        } else{
            attendeeHolder.ivCustomFeature.setVisibility(View.GONE);
        }
    }

    private void displayCostumeSizingState(ViewHolder viewHolder, Attendee classAttendance) {
        int sizingState = classAttendance.getSizingState();
        // Shows the not-sized icon for sizing states 0 and 1, and hides it for any other value.
        if (sizingState == 0 || sizingState == 1) {
            viewHolder.ivCustomFeature.setVisibility(View.VISIBLE);
            viewHolder.ivCustomFeature.setImageResource(R.drawable.ic_costume_size_not_sized);
        } else {
            viewHolder.ivCustomFeature.setVisibility(View.GONE);
        }
    }

    // Lets the user pick the new state from a popup list
    private void changeAttendanceWithList(Attendee classAttendance, ClassAttendeeAdapter.ViewHolder viewHolder, View view) {
        KBulkAttendanceStateList stateList = new KBulkAttendanceStateList(viewHolder.itemView.getContext());
        List<IAttendanceState> allStates = ClassDataManager.getAllAttendancesState();
        // Visitors are offered only the states that getAttendState picks from the full list.
        stateList.setSupportedStates(classAttendance.isVisitor() ? ClassDataManager.getAttendState(allStates) : allStates);
        stateList.setBackground(UIHelper.getDrawable(R.drawable.rectangle_shadow_white_bg));
        ODSimplePopup popup = ODSimplePopup.showContent(viewHolder.itemView.getContext(), stateList, view, 0.65f,
                (int) UIHelper.dpToPixel(5), 0, null);
        // The picked state restyles the row before the popup closes, and the listener hears of it
        // last.
        stateList.setHandler(state -> {
            viewHolder.setAttendanceStyle(state);
            popup.dismiss();
            if (getListener() != null)
                getListener().onStudentStatusChanged(classAttendance, state);
        });
    }

    static class ViewHolder extends CommonAttendanceDetailMembersAdapter.ViewHolder {
        TextView txtStatus, txtSkills, txtAge, txtGender, txtMakeUps, icnKiosk;
        View icnAdd, icnMakeupsMember;
        ImageView icnRecord, ivCustomFeature;
        /**
         * Counts the binds of this holder. Only onBindViewHolder increments it, and
         * createMemberIfNull compares it.
         */
        int bindCount;

        public ViewHolder(View v) {
            super(v);
            txtStatus = v.findViewById(R.id.txtStatus);
            txtSkills = v.findViewById(R.id.txtSkills);
            txtAge = v.findViewById(R.id.txtAge);
            txtGender = v.findViewById(R.id.txtGender);
            txtMakeUps = v.findViewById(R.id.txtMakeUps);
            icnKiosk = v.findViewById(R.id.icnKiosk);
            icnAdd = v.findViewById(R.id.icnAdd);
            icnMakeupsMember = v.findViewById(R.id.icnMakeupsMember);
            icnRecord = v.findViewById(R.id.icnRecord);
            ivCustomFeature = v.findViewById(R.id.ivCustomFeature);
        }

        /**
         * Besides formatting the indicator, this keeps the state id as the view tag, so the next
         * click knows the current state.
         */
        private void setAttendanceStyle(IAttendanceState type) {
            ClassAttendanceType.formatIndicator(txtStatus, type);
            txtStatus.setTag(type.getId());
        }
    }

    /**
     * An inner class, not static, because its select-all logic writes the outer adapter's
     * selectedMakeupsAttendees and reads its slotInstanceAttendance.
     */
    public class FooterViewHolder extends ViewHolder {
        private TextView txtMakeupsCount;
        private CheckBox chkSelectAllMakeups;
        private RecyclerView lstMakeups;
        private ClassAttendeeAdapter makeupsAdapter;
        private View icMakeupsArrow, ltMakeupsHeader;

        public FooterViewHolder(View itemView) {
            // The parent constructor also looks up the row view ids in the footer layout.
            super(itemView);
            txtMakeupsCount = itemView.findViewById(R.id.txtMakeupsCount);
            chkSelectAllMakeups = itemView.findViewById(R.id.chkSelectAllMakeups);
            lstMakeups = itemView.findViewById(R.id.lstMakeups);
            lstMakeups.setLayoutManager(new LinearLayoutManager(CoreAppService.getInstance().getCurrentActivity()));
            icMakeupsArrow = itemView.findViewById(R.id.icMakeupsArrow);
            ltMakeupsHeader = itemView.findViewById(R.id.makeups_control_container);
        }

        /**
         * Uses the list's visibility as the state: GONE expands it and shows the arrow, and any
         * other state collapses it and hides the arrow.
         */
        public void toggleMakeupList() {
            if (lstMakeups.getVisibility() == View.GONE) {
                UIHelper.expand(lstMakeups);
                icMakeupsArrow.setVisibility(View.VISIBLE);
            } else {
                UIHelper.collapse(lstMakeups);
                icMakeupsArrow.setVisibility(View.GONE);
            }
        }

        /**
         * Checking selects every make-up member of the session, including ones the keyword filter
         * hides, and mirrors that in the nested adapter. Unchecking empties both.
         */
        public void onCheckAllMakeUpsChanged(boolean isChecked) {
            if (isChecked) {
                selectedMakeupsAttendees = new ArrayList<>();
                selectedMakeupsAttendees.addAll(slotInstanceAttendance.getMakeupMembers());
                makeupsAdapter.selectAll();
            } else {
                selectedMakeupsAttendees.clear();
                makeupsAdapter.deselectAll();
            }
        }
    }


    public SlotInstanceAttendance getSlotInstanceAttendance() {
        return slotInstanceAttendance;
    }

    public void setSlotInstanceAttendance(SlotInstanceAttendance slotInstanceAttendance) {
        this.slotInstanceAttendance = slotInstanceAttendance;
    }

    public List<IAttendeeUIViewModel> getSelectedMakeupsAttendees() {
        return selectedMakeupsAttendees;
    }

    @Override
    public ClassAttendeeAdapterListener getListener() {
        // Casts the base listener, so whatever is set must implement ClassAttendeeAdapterListener.
        // Some callers here use it without a null check.
        return (ClassAttendeeAdapterListener) listener;
    }

    @Override
    protected void sortAttendances() {
        // Sorts by lower-cased full name, so "adam" sorts before "Bob". Ties keep their order,
        // because Collections.sort is stable.
        Comparator<IAttendeeUIViewModel> comparator = (IAttendeeUIViewModel model, IAttendeeUIViewModel nextModel) ->
                model.getFullNameInList().toLowerCase().compareTo(nextModel.getFullNameInList().toLowerCase());
        Collections.sort(practiceAttendees, comparator);
    }

    public void setAttendanceHistory(boolean attendanceHistory) {
        isAttendanceHistory = attendanceHistory;
    }

    /**
     * Set through setAttendanceHistory. When true, it hides the record button.
     */
    private boolean isAttendanceHistory;

    @Override
    public boolean isAllowToEdit() {
        // Every editing gate in this adapter goes through this access-level check.
        return ClassAccessLevelUtils.Companion.isAbleTakeAttendance();
    }

    @Override
    protected boolean isAllowToAccessMemberDetail(IAttendeeUIViewModel attendee) {
        // Users who are not NAA users may open any member. NAA users may open only the kids of the
        // current account.
        return !CacheDataManager.isNAAUser() || CacheDataManager.isCurrentAccountKids(attendee.getMemberId());
    }

    private boolean isAllowToEditMK() {
        return true;
    }

    /**
     * Callbacks through which the adapter reports make-up, camera, skill and status actions. This
     * adapter only restyles its rows and never saves anything itself.
     */
    public interface ClassAttendeeAdapterListener extends BaseAthleteAdapterListener {
        void onAddMakeUpStudent(IAttendeeUIViewModel student);

        void onAllMakeUpsCheckChanged(List<IAttendeeUIViewModel> students, boolean isChecked);

        void onCameraClicked(IAttendeeUIViewModel student);

        void onStudentSkillChanged(IAttendeeUIViewModel student);

        void onStudentStatusChanged(IAttendeeUIViewModel student, IAttendanceState classAttendance);

    }
}
