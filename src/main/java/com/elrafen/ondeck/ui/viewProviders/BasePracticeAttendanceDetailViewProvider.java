/*
 * Drives the practice attendance detail screen. It binds the layout's summary, member list,
 * select-all box, search box and action toolbar, then fills them from an attendance model passed
 * in a Bundle. setDataToView stores the model and works out offline mode, which may run on a
 * background thread. It then has showData run on the UI thread; showData resets the selection and
 * rebuilds the list through showMemberList and searchMember. The selected attendees list is shared
 * state: the adapter's check callbacks and the select-all box fill it, searchMember rebuilds it,
 * and the toolbar actions read it when clicked. User actions are posted as AttendanceDetailEvent
 * objects on the default EventBus, except removing selected visitors, which edits the model's
 * lists directly; bindUIControls must run first, since most later methods use its views without
 * null checks.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailSummaryView;
import com.elrafen.core.ui.takeattendance.detail.PracticeAttendanceDetailSummaryView;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class BasePracticeAttendanceDetailViewProvider implements ITUViewProvider {
    /**
     * Set only by bindUIControls; until then getContext and getResources both return null.
     */
    Context context;

    protected BaseAttendanceDetailSummaryView summaryView;
    protected CheckBox chkSelectAll;
    protected MsToolBar toolBar;
    protected FrameLayout llSearch;
    protected TextView lblMemberCountInfo;
    protected TextView txtCount;
    protected ImageButton btnAdd;

    protected LinearLayoutManager layoutManager;

    /**
     * Built by setupMemberList with one entry per attendance entry in the same order, null where
     * the member is not cached; it is sent with ON_ATTENDEE_SELECTED.
     */
    protected List<Member> members;


    /**
     * Returns the list view bound in bindUIControls, or null before binding.
     */
    public RecyclerView getLstSwimmers() {
        return lstSwimmers;
    }

    protected RecyclerView lstSwimmers;
    protected CommonAttendanceDetailMembersAdapter adapter;

    /**
     * Attendees currently ticked. searchMember rebuilds it from the adapter's selection, and
     * toolbar handlers read it at click time, using its first entry as the event's main item.
     */
    @Nonnull
    protected List<IAttendeeUIViewModel> selectedPracticeAttendees = new ArrayList<>();
    /**
     * Attendees matching the current search text, refilled by filterAttendee; an empty search
     * copies the whole attendance list.
     */
    protected List<IAttendeeUIViewModel> filteredAttendees = new ArrayList<>();

    protected boolean isAttendanceHistory;

    /**
     * Set by checkOfflineMode; when true the message action and the add button are hidden.
     */
    protected boolean isOfflineMode;

    protected IAttendanceUIViewModel attendanceModel;

    @Override
    public int getViewResourceId() {
        return R.layout.base_practice_attendance_detail_view;
    }

    @Override
    public void onInitComponent(View view) {

    }

    @Override
    public void executeCommand(String command) {
        // Commands are matched ignoring case; any other command does nothing.
        if (PracticeAttendanceDetailView.SHOW_MEMBER_KEY.equalsIgnoreCase(command)){
            showMemberList();
        }else if (PracticeAttendanceDetailView.SHOW_DISPLAY_INFO.equalsIgnoreCase(command)){
            summaryView.showAttendanceDisplayInfo(attendanceModel);
        }
    }

    @Override
    public void setTargetFragment(Fragment fragment) {

    }

    @Override
    public void setDataToView(Bundle bundle) {
        // A null bundle leaves the previous model and flags as they were.
        if (bundle == null) return;
        // The history flag defaults to false when the key is missing.
        isAttendanceHistory = bundle.getBoolean("AttendanceHistoryView", false);
        attendanceModel = (IAttendanceUIViewModel) bundle.getSerializable(PracticeAttendanceDetailView.ATTENDANCE_KEY);

        // checkOfflineMode may call back on a background thread, so showData is posted to the UI
        // thread, where view updates must happen.
        checkOfflineMode(new Runnable() {
            @Override
            public void run() {
                BaseActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showData();
                    }
                });
            }
        });
    }

    @Override
    public void setBaseViewListener(BaseView.BaseViewListener baseViewListener) {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    @Override
    public void bindUIControls(Context context, ViewGroup rootView) {
        this.context = context;
        // The summary view must exist before showData, which reaches it through showAttendanceInfo
        // and searchMember.
        initSummaryLayout(context, rootView.findViewById(R.id.summaryContainer));

        lblMemberCountInfo = rootView.findViewById(R.id.lblMemberCountInfo);
        txtCount = rootView.findViewById(R.id.txtCount);

        chkSelectAll = rootView.findViewById(R.id.chkSelectAll);
        lstSwimmers = rootView.findViewById(R.id.lstSwimmers);
        // Kept in a field so searchMember can read and restore the scroll position.
        layoutManager = new LinearLayoutManager(getContext());
        lstSwimmers.setLayoutManager(layoutManager);
        toolBar = rootView.findViewById(R.id.toolBar);
        btnAdd = rootView.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(v -> onAddSwimmers());
        // Select-all first updates the selection, then rebuilds the toolbar so its actions match
        // the new selection.
        chkSelectAll.setOnClickListener(v -> {
            onCheckAllChanged(chkSelectAll.isChecked());
            changeSavingStatus();
        });

        llSearch = rootView.findViewById(R.id.llSearch);

        MsSearchView searchView = new MsSearchView(getContext());
        searchView.setId(Utils.getRandomInt());
        searchView.setHint(UIHelper.getResourceString(R.string.search_members_hint));
        int padding = (int) UIHelper.dpToPixel(5);
        searchView.setPadding(padding, padding, padding, padding);
        searchView.switchToSearch();
        searchView.setFilterChangeListener(new MsSearchView.FilterChangeListener() {
            @Override
            public void onFilterChanged(String keywords, SavedFilter filter, SortCriterion sortCriteria, boolean fromClear, DateRangeFilterEditor.DateRange dateRangeFilter) {

            }

            @Override
            public void onTextChange(String text, SavedFilter filter, SortCriterion sortCriteria, boolean fromClear, DateRangeFilterEditor.DateRange dateRangeFilter) {
                // filterAttendee dereferences the model, so typing before a model is set is
                // ignored.
                if(getAttendanceModel()!=null) {
                    searchMember(text);
                }
            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRangeFilter) {

            }
        });
        llSearch.addView(searchView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLayoutChange() {
        refreshViews();
    }

    protected void initSummaryLayout(Context context, FrameLayout summaryContainer) {
        // Uses the context field assigned in bindUIControls just before this call; subclasses can
        // override this to supply another summary view.
        summaryView = new PracticeAttendanceDetailSummaryView(getContext());
        FrameLayout.LayoutParams summaryParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        summaryContainer.addView(summaryView, summaryParam);
    }

    @Override
    public void notifyDataChange() {

    }

    /**
     * Returns false in this class, so every guard that calls it lets the action through and the
     * adapter's accept always returns true.
     */
    public boolean notifyIfIsMainsetPractice() {
        return false;
    }

    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        // Each handler reads selectedPracticeAttendees when clicked, not when built, and passes
        // its first entry plus the whole list.
        MsToolBar.ActionItem messageAtion = new MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon);
        messageAtion.setClickHandler(new Runnable() {
            @Override
            public void run() {
                AttendanceDetailEvent<IAttendeeUIViewModel> event = new AttendanceDetailEvent<>("ON_MESSAGE_TO_ATTENDEES", selectedPracticeAttendees.get(0), selectedPracticeAttendees);
                EventBus.getDefault().post(event);
            }
        });
        MsToolBar.ActionItem attendanceAction = new MsToolBar.ActionItem(R.string.action_attendance, R.drawable.icn_attendance);
        attendanceAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                if(notifyIfIsMainsetPractice()) return;
                AttendanceDetailEvent<IAttendeeUIViewModel> event = new AttendanceDetailEvent<>("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED", selectedPracticeAttendees.get(0), selectedPracticeAttendees);
                EventBus.getDefault().post(event);
            }
        });

        MsToolBar.ActionItem noteAction = new MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon);
        noteAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                if(notifyIfIsMainsetPractice()) return;
                AttendanceDetailEvent<IAttendeeUIViewModel> event = new AttendanceDetailEvent<>("ON_NOTE_TO_ATTENDEES", selectedPracticeAttendees.get(0), selectedPracticeAttendees);
                EventBus.getDefault().post(event);
            }
        });

        MsToolBar.ActionItem removeAction = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
        removeAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                if(notifyIfIsMainsetPractice()) return;
                // Removal asks for confirmation first; the cancel runnable does nothing.
                GuiUtil.askAndExecute(getContext(), getContext().getString(R.string.remove_swimmers_title),
                        getContext().getString(R.string.remove_swimmers_msg),
                        getContext().getString(R.string.label_remove),
                        getContext().getString(R.string.label_cancel), new Runnable() {
                            @Override
                            public void run() {
                                removeVisitorFromAttendanceList();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
            }
        });
        List<MsToolBar.ActionItem> actions = new ArrayList<>();

        // With no selection the list stays empty. Example: two selected non-visitors while online
        // give attendance, message and note in that order, and adding a selected visitor also adds
        // remove.
        boolean hasSelectedItem = selectedPracticeAttendees.size() > 0;
        if (hasSelectedItem) {
            actions.add(attendanceAction);
            if (!isOfflineMode)
                actions.add(messageAtion);
            actions.add(noteAction);

            // Remove is offered when at least one selected attendee is a visitor.
            boolean isContainVisitor = false;
            for (IAttendeeUIViewModel attendee : selectedPracticeAttendees) {
                if (attendee.isVisitor()) {
                    isContainVisitor = true;
                    break;
                }
            }
            if (isContainVisitor) {
                actions.add(removeAction);
            }
        }
        return actions;
    }

    private void initToolbarItems() {
        List<MsToolBar.ActionItem> actions = getToolbarActionItems();
        toolBar.setItems(actions);
    }

    public void showData() {
        // Without a model nothing is reset or shown.
        if (attendanceModel == null) return;
        if (toolBar != null) {
            // The toolbar stays hidden and empty until a selection rebuilds it through
            // changeSavingStatus.
            toolBar.setVisibility(View.GONE);
            toolBar.reset();
        }
        clearSelectedAttendees();
        chkSelectAll.setChecked(false);
        showAttendanceInfo();
        if (adapter != null) {
            // searchMember restores ticks from the adapter's selection, so clearing it here keeps
            // old ticks from reappearing on the new model.
            adapter.getSelectedItems().clear();
        }
        showMemberList();
        // Runs after the list is built, so listeners of ON_ATTENDANCE_DISPLAYED see the filled
        // view.
        onAttendanceShown();
    }

    protected void onAttendanceShown() {
        AttendanceDetailEvent<IAttendeeUIViewModel> event = new AttendanceDetailEvent<>("ON_ATTENDANCE_DISPLAYED");
        EventBus.getDefault().post(event);

        btnAdd.setVisibility(isOfflineMode ? View.GONE : View.VISIBLE);
    }

    public void refreshViews() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected boolean isSwimmerAvailable(Member swimmer) {
        // A saved attendance (positive id) counts every member as available, even a null one; a
        // new attendance accepts only a non-null active member.
        if (attendanceModel.getId() > 0) return true;
        if(swimmer == null) return false;
        if (!swimmer.isActive()) {
            return false;
        }
        return true;
    }

    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter() {
        return new CommonAttendanceDetailMembersAdapter(getContext()){
            @Override
            protected boolean accept(Member swimmers) {
                return !notifyIfIsMainsetPractice();
            }
        };
    }

    private void onCheckAllChanged(boolean checked) {
        if (adapter == null) return;

        if (checked) {
            if(attendanceModel!=null) {
                // The selection is rebuilt from the attendees currently listed, so earlier ticks
                // are not added twice and attendees hidden by the search are left out.
                selectedPracticeAttendees.clear();
                for (int i = 0; i < filteredAttendees.size(); i++) {
                    IAttendeeUIViewModel a = filteredAttendees.get(i);
                    // Inactive attendees are left out of the selection list; what
                    // adapter.selectAll marks is decided by the adapter.
                    if(a.isInActiveAttendee()) continue;
                    selectedPracticeAttendees.add(a);
                }
            }
            adapter.selectAll();
        } else {
            selectedPracticeAttendees.clear();
            adapter.deselectAll();
        }
    }

    protected void changeSavingStatus() {
        // The toolbar is emptied and rebuilt on every call so its actions match the current
        // selection.
        toolBar.reset();

        // Shown only when something is selected and the rebuilt toolbar holds at least one item.
        if (getSelectedAttendees() != null && getSelectedAttendees().size() > 0) {
            initToolbarItems();
            boolean hasMenuItem = toolBar.getItemCount() > 0;
            if (hasMenuItem) {
                toolBar.setVisibility(View.VISIBLE);
            } else {
                toolBar.setVisibility(View.GONE);
            }
        } else {
            toolBar.setVisibility(View.GONE);
        }
    }

    protected IAttendanceUIViewModel getAttendanceModel(){
        return attendanceModel;
    }

    protected void onSaveAttendance(){
        // The cast requires a PracticeAttendance model. Workouts marked as not found are reset
        // before the save event is posted.
        PracticeAttendance pAttend = (PracticeAttendance) getAttendanceModel();
        pAttend.resetNotFoundWorkoutForAttendees();

        AttendanceDetailEvent<IAttendanceUIViewModel> event = new AttendanceDetailEvent<>("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    protected void onAddSwimmers() {
        AttendanceDetailEvent<IAttendanceUIViewModel> event = new AttendanceDetailEvent<>("ON_ADD_SWIMMER", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    /**
     * Recalculates the attendance percentage first. It then sets the count to the full attendance
     * list size; searchMember later overwrites this with the filtered size, which is the same when
     * there is no search text.
     */
    protected void showAttendanceInfo() {
        ((PracticeAttendance) getAttendanceModel()).calculateAttendancePercentage();

        chkSelectAll.setChecked(false);
        txtCount.setText(String.valueOf(getAttendanceModel().getAttendanceList().size()));
        Constants.ATTENDANCE_DISTANCE_SETTINGS distanceTypeSetting = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();
        // Only a new attendance (id 0) with no distance type gets one from the user's setting:
        // METER gives "m", any other value gives "y".
        if (getAttendanceModel().getId() == 0 && TextUtils.isEmpty(((PracticeAttendance) getAttendanceModel()).getDistanceType())) {
            ((PracticeAttendance) getAttendanceModel()).setDistanceType(distanceTypeSetting == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m" : "y");
        }

        summaryView.displayVoiceNote(getAttendanceModel());
    }

    /**
     * Creates the adapter through getAthleteAdapter and wires its callbacks; searchMember calls it
     * the first time it runs.
     */
    protected void initializeAdapter() {
        adapter = getAthleteAdapter();
        adapter.setListener(new CommonAttendanceDetailMembersAdapter.BaseAthleteAdapterListener() {
            @Override
            public void onAthleteSelected(IAttendeeUIViewModel attendee) {
                // Posts the tapped attendee's member together with the whole members list.
                AttendanceDetailEvent<Member> memberEvent = new AttendanceDetailEvent<>("ON_ATTENDEE_SELECTED", attendee.getMember(), members);
                EventBus.getDefault().post(memberEvent);
            }

            @Override
            public void onAthleteCheckChanged(IAttendeeUIViewModel attendee, boolean check) {
                if (check) {
                    // The contains check keeps an attendee from being added twice if the same tick
                    // is reported again.
                    if (!selectedPracticeAttendees.contains(attendee))
                        selectedPracticeAttendees.add(attendee);
                } else {
                    // Unticking any single attendee also unticks select-all, since not every
                    // attendee is selected any more.
                    chkSelectAll.setChecked(false);
                    selectedPracticeAttendees.remove(attendee);
                }
                changeSavingStatus();
            }

            @Override
            public void onAthleteAttendanceTypeChanged(Member member, IAttendanceState type) {
                // The new attendance state travels as the event's extra data.
                AttendanceDetailEvent<Member> memberEvent = new AttendanceDetailEvent<>("ON_ATTENDEE_STATUS_CHANGED", member);
                memberEvent.setExtraData(type);
                EventBus.getDefault().post(memberEvent);
            }
        });
    }

    public void showMemberList() {
        // The selection is cleared and the member list rebuilt before an empty search lists every
        // attendee.
        selectedPracticeAttendees.clear();
        setupMemberList();
        searchMember("");
    }

    protected void searchMember(String newText) {
        // The selection is refilled below only from attendees that pass the filter and whose
        // attendee id or member id is among the adapter's selected item strings, so attendees
        // hidden by the search drop out of it.
        selectedPracticeAttendees.clear();
        filterAttendee(newText);
        int index = 0;
        int top = 0;
        // On the first call the adapter is built and index and top stay 0, which scrolls to the
        // top.
        if (adapter == null) {
            initializeAdapter();
        } else {
            List<String> selectedItems = adapter.getSelectedItems();
            if (selectedItems != null) {
                for (IAttendeeUIViewModel attendee : filteredAttendees) {
                    boolean selected = (selectedItems.contains(String.valueOf(attendee
                            .getId())) || selectedItems.contains(String.valueOf(attendee
                            .getMemberId())));
                    if (selected) {
                        selectedPracticeAttendees.add(attendee);
                    }
                }
            }
            // Saves the scroll position before the adapter is set again: the first visible row,
            // and its child's top minus the list's top padding. For example, a child at -30 px
            // with 10 px padding gives -40.
            index = layoutManager.findFirstVisibleItemPosition();
            View v = lstSwimmers.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop() - lstSwimmers.getPaddingTop());
        }
        // Adapter flags are recomputed from the model on every search; a null model gives false
        // for all three.
        adapter.setMainSetPractice(getAttendanceModel() != null && ((PracticeAttendance)getAttendanceModel()).isMainSetPractice());
        adapter.setOnDemandPractice(getAttendanceModel() != null && ((PracticeAttendance)getAttendanceModel()).getPractice() != null && ((PracticeAttendance)getAttendanceModel()).getPractice().isOnDemand());
        adapter.setPracticeHasWorkouts(getAttendanceModel() != null && ((PracticeAttendance)getAttendanceModel()).hasWorkouts());
        adapter.groupPracticeAttendances(filteredAttendees);
        lstSwimmers.setAdapter(adapter);

        txtCount.setText(String.valueOf(filteredAttendees.size()));
        showHeaderTextCount(newText, filteredAttendees.size());

        this.summaryView.displayTotalAttendance(this.attendanceModel);
        changeSavingStatus();

        if (index >= 0) {
            // findFirstVisibleItemPosition returns -1 when no row is visible, so no scroll is
            // attempted then.
            layoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    protected void setupMemberList() {
        members = new ArrayList<>();
        // One entry is added per attendance entry, keeping the same order, including null when the
        // member is not cached.
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            IAttendeeUIViewModel attendee = (IAttendeeUIViewModel) getAttendanceModel().getAttendanceList().get(i);
            Member swimmer = CacheDataManager.getMemberById(attendee.getMemberId());
            // For a cached member whose attendee is deleted or who is not available, names, roster
            // group and location are overwritten with the values stored on the attendee.
            if (swimmer != null && (attendee.isDeleted() || !isSwimmerAvailable(swimmer))) {
                swimmer.setFirstName(attendee.getFirstName());
                swimmer.setLastName(attendee.getLastName());
                swimmer.setRosterGroupID(attendee.getRosterGroupId());
                swimmer.setLocationID(attendee.getLocationId());
            }
            members.add(swimmer);
        }
    }

    protected void filterAttendee(String keyword) {
        filteredAttendees.clear();
        // An empty or null keyword copies the whole attendance list.
        if (TextUtils.isEmpty(keyword)) {
            filteredAttendees.addAll((Collection<? extends IAttendeeUIViewModel>) getAttendanceModel().getAttendanceList());
            return;
        }
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            IAttendeeUIViewModel attendee = (IAttendeeUIViewModel) getAttendanceModel().getAttendanceList().get(i);
            // Case-insensitive substring match on the list name; for example the keyword "AN"
            // matches the name "Joanna".
            if (TextUtils.isEmpty(keyword) || attendee.getFullNameInList().toLowerCase().contains(keyword.toLowerCase())) {
                filteredAttendees.add(attendee);
            }
        }
    }

    protected void showHeaderTextCount(String keyword, int count) {
        // The keyword must be non-null. Blank text counts as not searching, which shows txtCount
        // and the plain label.
        boolean isSearching = !TextUtils.isEmpty(keyword.trim());
        txtCount.setVisibility(isSearching ? View.GONE : View.VISIBLE);
        if (isSearching) {
            // Example: a count of 12 gives "12 <label> found". The first space is at index 2, so
            // only the two digits are enlarged by 1.2 and made bold.
            String strCountInfo = String.format("%d %s found", count, UIHelper.getResourceString(getContext(), R.string.label_members));
            int span_lenght = strCountInfo.indexOf(" ");
            Spannable wordtoSpan = new SpannableString(strCountInfo);
            wordtoSpan.setSpan(new RelativeSizeSpan(1.2f), 0, span_lenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, span_lenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lblMemberCountInfo.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
        } else {
            lblMemberCountInfo.setText(UIHelper.getResourceString(getContext(), R.string.label_members));
        }
    }

    /**
     * Keeps every non-visitor and every unselected visitor. Selected visitors go to the removed
     * list, which replaces the model's removed swimmers.
     */
    protected void removeVisitorFromAttendanceList() {
        List<PracticeAttendee> tmp = new ArrayList<>();
        List<PracticeAttendee> tmpRemoved = new ArrayList<>();
        for (int i = 0; i < getAttendanceModel().getAttendanceList().size(); i++) {
            IAttendeeUIViewModel attendee = (IAttendeeUIViewModel) getAttendanceModel().getAttendanceList().get(i);
            if (!attendee.isVisitor()) {
                tmp.add((PracticeAttendee) attendee);
            } else {
                if (!selectedPracticeAttendees.contains(attendee)) {
                    tmp.add((PracticeAttendee) attendee);
                } else {
                    tmpRemoved.add((PracticeAttendee) attendee);
                }
            }
        }
        ((PracticeAttendance)getAttendanceModel()).setRemovedSwimmers(tmpRemoved);
        ((PracticeAttendance)getAttendanceModel()).setAttendanceList(tmp);

        // The selection is dropped, the list rebuilt and the toolbar hidden before the event is
        // posted.
        selectedPracticeAttendees.clear();
        showMemberList();
        changeSavingStatus();

        // The first removed visitor is the event's main item and the full removed list goes with
        // it. This is reached from the remove action, which appears only when a selected visitor
        // exists.
        AttendanceDetailEvent removeEvent = new AttendanceDetailEvent<>("ON_REMOVE_VISITOR", tmpRemoved.get(0), tmpRemoved);
        EventBus.getDefault().post(removeEvent);
    }

    @Nonnull
    protected List<IAttendeeUIViewModel> getSelectedAttendees(){
        // Returns the live list, so changes made by callers change the selection itself.
        return selectedPracticeAttendees;
    }

    protected void clearSelectedAttendees(){
        selectedPracticeAttendees.clear();
    }

    protected void checkOfflineMode(Runnable onCompleted) {
        // Reset on each call so a previous model's offline state does not carry over.
        isOfflineMode = false;
        // With a usable connection, or with offline attendance turned off, the callback runs at
        // once on the calling thread and offline mode stays false.
        if (ConnectionManager.hasUsableNetworkConnection(getContext()) || !CoreAppService.getInstance().isEnableOfflineAttendance()) {
            onCompleted.run();
            return;
        }

        JavaAsyncTask.Companion.execute(() -> {
            // Offline mode is on when the offline service has preserved info or a stored offline
            // attendance for this model; the callback then runs on the task's thread.
            isOfflineMode = DataManagerFactory.getOfflineService().hasPreserveAttendanceInfo(attendanceModel) ||
                    DataManagerFactory.getOfflineService().getOfflineAttendance(attendanceModel) != null;
            onCompleted.run();
        });

    }
}
