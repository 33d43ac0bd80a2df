/*
 * Shows one swimmer's attendance history: member details, previous/next member buttons, a
 * date-range button, a sort button with popup, and a list of practice tallies under a summary
 * header. Construction inflates the layout, wires every control and applies the saved sort
 * settings before any data arrives. Callers then supply data through setMember or
 * showAttendanceList. showPracticeList filters the tallies by the selected date range, computes
 * the header totals and hands the rows to the adapter. Sort changes are saved per screen name and
 * reapplied on each refresh, while member navigation and date-range changes are passed out through
 * SwimmerDetailViewListener.
 */
package com.elrafen.attendance.history.members.detail;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.core.views.USASStatusView;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwimmerDetailView extends RelativeLayout {
    /**
     * Key for both saving and loading sort settings, so stored settings are read back only while
     * this value stays the same.
     */
    private final String viewName = "SwimmerDetailView";

    private MemberDetailInfoView memberDetailInfoView;
    private TextView txtNoAttendance;
    private USASStatusView usasStatusView;
    private ViewGroup llUSASGroup;
    protected AttendanceInfoHeaderView attendanceInfoHeaderView;
    private View btnPreviousMember;
    private View btnNextMember;

    protected ListView lstPractices;

    protected ODSortButton btnSort;
    private SwimmerAttendancesSortPopupView ltSortAction;

    /**
     * Holds the chosen sort option together with its descending flag. Enum constants are
     * singletons, so setDescendingOrder changes the flag on the shared constant itself.
     */
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;

    /**
     * Cached date range; it stays null until getSelectedDateRange, updateUI or the date dialog
     * fills it.
     */
    private DateRange selectedDateRange;

    protected ODCompoundButton btnDateRange;

    /**
     * Source rows for showPracticeList; while it is null the list and header show no tallies.
     */
    protected SwimmerPractice swimmerPractice;
    protected SwimmerPracticesAdapter adapter;
    private SwimmerDetailViewListener listener;
    /**
     * Member passed to the previous/next callbacks; set by displayMemberDetailInfo or setMember,
     * so it is null before either runs.
     */
    private Member member;

    public interface SwimmerDetailViewListener {
        void navigateToPreviousMember(Member member);
        void navigateToNextMember(Member member);
        void onDateRangeChanged(DateRange dateRange);
    }

    public SwimmerDetailViewListener getListener() {
        return listener;
    }

    public void setListener(SwimmerDetailViewListener listener) {
        this.listener = listener;
    }

    public SwimmerDetailView(final Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public SwimmerDetailView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public SwimmerDetailView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Inflates into this view as parent, so the layout's children become this view's children.
     * initUIControls must run before loadSortSettings, because loading writes to btnSort.
     */
    protected void inflateContentView(final Context context) {
        final LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int resSwimmerDetailViewId = CoreAppService.getMergedResourceId(R.layout.swimmer_detail_view);
        final View view = li.inflate(resSwimmerDetailViewId, this);
        initUIControls(view);
        loadSortSettings(viewName);

    }

    protected void initUIControls(final View view) {
        memberDetailInfoView = view.findViewById(R.id.memberDetailInfoView);
        txtNoAttendance = view.findViewById(R.id.txtNoAttendance);
        llUSASGroup = view.findViewById(R.id.llUSASGroup);
        usasStatusView = view.findViewById(R.id.usasStatusView);
        attendanceInfoHeaderView = view.findViewById(R.id.attendance_header_info);
        btnPreviousMember = view.findViewById(R.id.btnPreviousMember);
        // Passes whatever member is current at click time; nothing is sent when no listener is
        // set.
        btnPreviousMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.navigateToPreviousMember(member);
            }
        });
        btnNextMember = view.findViewById(R.id.btnNextMember);
        btnNextMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.navigateToNextMember(member);
            }
        });
        lstPractices = view.findViewById(R.id.lstPractices);
        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // A direction toggle updates the current option's flag, saves it and re-sorts the
                // list right away.
                sortBy.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                showPracticeList();
            }

            @Override
            public void onButtonClicked() {
                // Visibility of the popup decides the toggle: GONE opens it and highlights the
                // button, otherwise it closes.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    dismissSortView();
                }
            }
        });

        ltSortAction = view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortSelected) {
                // The new option keeps its own stored descending flag, and the button's arrow is
                // synced to that flag before the settings are saved.
                sortBy = sortSelected;
                btnSort.setDescendingOrder(sortBy.isDescendingOrder());
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                showPracticeList();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        // Hook for subclasses that lay out different controls; the base version wires only the
        // date-range button.
        initParticularUI(view);
    }

    protected void initParticularUI(final View view){
        btnDateRange = view.findViewById(R.id.btnDateRange);
        // The cast picks the listener interface that the lambda implements.
        btnDateRange.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) () -> {
            displayDateRangeDialog();

        });
    }

    protected void initAdapter() {
        // The adapter is created and attached once; later calls reuse it, so its click listener is
        // never registered twice.
        if (adapter == null) {
            adapter = new SwimmerPracticesAdapter(getContext());
            adapter.setListener(new SwimmerPracticesAdapter.SwimmerPracticesAdapterListener() {
                @Override
                public void onPracticeClicked(PracticeTally practiceTally, List<PracticeTally> listAll) {
                    // Main-set tallies open the practice detail screen; all other tallies open the
                    // attendance view with the non-main-set tallies as siblings.
                    if (practiceTally.isMainSetPractice()) {
                        List<Practice> lstPractices = new ArrayList<>();
                        // Position indexes the filtered main-set list, not listAll. Example:
                        // listAll [A main id 5, B other, C main id 9] with C clicked gives
                        // practices [5, 9] and position 1. With no id match it stays 0.
                        int position = 0;
                        for (int i = 0; i < listAll.size(); i++) {
                            if (!listAll.get(i).isMainSetPractice()) continue;

                            Practice practice = new Practice();
                            practice.setId(listAll.get(i).getPracticeId());
                            // The practice id also fills the schedule id.
                            practice.setScheduleId(listAll.get(i).getPracticeId());
                            practice.setMainset(true);
                            lstPractices.add(practice);
                            if (listAll.get(i).getPracticeId() == practiceTally.getPracticeId()) {
                                position = lstPractices.size() - 1;
                            }
                        }

                        openPracticeDetailDialog(position, lstPractices);
                    } else {
                        List<PracticeAttendance> lstPractices = new ArrayList<>();
                        // Stays null when no tally's id matches the clicked tally.
                        PracticeAttendance attendance = null;
                        for (final PracticeTally tally : listAll) {
                            // Null entries and main-set entries are skipped, so only regular
                            // practices become PracticeAttendance rows.
                            if (tally == null || tally.isMainSetPractice()) continue;
                            final PracticeAttendance attendance1 = new PracticeAttendance(tally);
                            attendance1.refresh();
                            attendance1.setId(tally.getWorkoutId());
                            attendance1.setDate(tally.getDateValue());
                            attendance1.setGroupId(tally.getGroupId());
                            attendance1.setLocationId(tally.getLocationId());
                            lstPractices.add(attendance1);
                            if (tally.getId() == practiceTally.getId()) {
                                attendance = attendance1;
                            }
                        }
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                                .showMainSetPracticeAttendanceView(getContext(), attendance, lstPractices, true);

                    }
                }

                @Override
                public void onListFinishRendering() {

                }
            });
            lstPractices.setAdapter(adapter);
        }
    }

    protected void openPracticeDetailDialog(int selectedPosition, final List<Practice> practices) {
        // An empty list returns without navigating; otherwise the selected index travels in the
        // bundle under "position".
        if (CollectionUtils.isEmpty(practices)) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("position", selectedPosition);
        BaseActivity baseActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
        // A menu item is built only when the host activity implements IMainActivity; otherwise
        // null is passed on.
        IMainActivity mainActivity = baseActivity instanceof IMainActivity ? (IMainActivity) baseActivity : null;

        final ActionMenuItem item = mainActivity != null ?
                mainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT) : null;
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showPracticeDetailFragment(getContext(), practices, bundle, item);
    }

    private void displayUSASLogoAndJoinedDate() {
        // The USAS group's visibility follows the cached setting, but the status is set either
        // way, which needs a non-null member.
        boolean allowDisplayingUSASMemberInfo = CacheDataManager.allowDisplayingUSASMemberInfo();
        UIHelper.setVisible(llUSASGroup, allowDisplayingUSASMemberInfo);
        usasStatusView.setUSASStatus(member.getUSASRegStatus());
    }

    /**
     * Stores the member for the navigation callbacks. Hidden arrows use GONE so they take no
     * layout space.
     */
    public void displayMemberDetailInfo(final Member member, boolean showNextMember, boolean showPreviousMember) {
        this.member = member;
        memberDetailInfoView.displayMember(member);
        if(showNextMember)
            btnNextMember.setVisibility(View.VISIBLE);
        else
            btnNextMember.setVisibility(View.GONE);
        if(showPreviousMember)
            btnPreviousMember.setVisibility(View.VISIBLE);
        else
            btnPreviousMember.setVisibility(View.GONE);
    }

    public void showAttendanceList(SwimmerPractice swimmerPractice) {
        this.swimmerPractice = swimmerPractice;
        showPracticeList();
    }

    /**
     * Stores the range and its caption only when the date-range button exists; the list is not
     * refiltered here.
     */
    public void updateUI(final DateRange dateRange) {
        if (btnDateRange != null) {
            this.selectedDateRange = dateRange;
            btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(getContext(), getSelectedDateRange().getDateRange()));
        }
    }

    protected void showPracticeList() {

        initAdapter();

        // Defaults to metres. Any matching tally with distance type "y" (any case) switches the
        // whole header to yards.
        Constants.DISTANCE_DISPLAY_UNIT distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;

        List<PracticeTally> listData = new ArrayList<>();
        if (swimmerPractice != null) {
            for (PracticeTally tally: swimmerPractice.getPracticeTallyList()) {
                if (getSelectedDateRange().isMatched(tally.getDateValue())) {
                    listData.add(tally);

                    if (tally.getDistanceType().equalsIgnoreCase("y")) {
                        distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
                    }
                }
            }
        }
        // The computed total is converted with convertYardToMeter only when the unit stayed
        // METERS, that is when no matching tally used yards.
        float distance = AttendanceDataManager.calculateAttendanceDistance(listData);
        if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) {
            distance = Utils.convertYardToMeter(distance);
        }

        // The stored percentage from swimmerPractice wins when present and is truncated, so 87.9
        // shows as 87. The computed fallback runs only when swimmerPractice is null, which leaves
        // listData empty.
        int percentage = (int) (swimmerPractice != null ? swimmerPractice.getAttendancePercentage() : AttendanceDataManager.calculateAttendancePercentage(listData,false));
        float count = AttendanceDataManager.calculateAttendanceDisplayCount(listData, true);
        // The header gets the computed display count and the raw number of matching tallies.
        AttendanceInfoHeaderView.AttendanceHeaderData data = new AttendanceInfoHeaderView.AttendanceHeaderData(distance, distanceUnit, percentage, count, listData.size());
        attendanceInfoHeaderView.showData(data);
        // The adapter orders the rows by the current sortBy option.
        adapter.setPractices(listData, sortBy);

        // Runs after setPractices so the adapter's count reflects the new rows.
        showOrHideTxtNoAttendance();

    }

    /**
     * Loads the swimmer's practices from the data manager by member id but does not redraw. Call
     * showPracticeList or showAttendanceList to display them.
     */
    public void setMember(Member selectedSwimmerBySwimmerId) {
        this.member = selectedSwimmerBySwimmerId;
        setAttendanceModel();
    }

    protected void setAttendanceModel() {
        swimmerPractice = AttendanceDataManager.getSwimmerPracticesBySwimmerId(member.getId());
    }

    private void displayDateRangeDialog() {
        // The dialog is hosted by BaseActivity.getInstance() rather than this view's own context.
        DialogHelper.displayCustomDateRangeDialog(
                BaseActivity.getInstance(),
                getSelectedDateRange(),
                new CustomDateRangeDialog.CustomDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(DateRange selectedDateRange) {
                        // Updates the caption and stores the range; onDateRangeChanged then stores
                        // it again and caches it here.
                        btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), selectedDateRange.getDateRange()));
                        AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange);
                        onDateRangeChanged(selectedDateRange);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                },
                null);
    }

    /**
     * A listener must already be set, since getListener() is dereferenced without a null check.
     * The list is not refiltered here.
     */
    private void onDateRangeChanged(DateRange selectedDateRange) {
        this.selectedDateRange = selectedDateRange;
        AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange);
        getListener().onDateRangeChanged(selectedDateRange);
    }

    /**
     * Returns the cached range, or on first use pulls the range from AttendanceDataManager and
     * caches it.
     */
    public DateRange getSelectedDateRange() {
        if (this.selectedDateRange != null) {
            return this.selectedDateRange;
        }
        if (this.selectedDateRange == null) {
            this.selectedDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
        } else {
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(this.selectedDateRange);
        }
        return this.selectedDateRange;
    }

    /**
     * Closing the popup also clears the sort button's highlighted state.
     */
    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    private void displaySortPopup() {
        // The popup is preselected with the current option before it becomes visible.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    protected void saveSortSettings(String screenName) {
        SortSettings settings = new SortSettings();
        settings.setSortValue(sortBy.getValue());
        // The descending flag is read from the button, which both sort listeners keep in step with
        // sortBy.
        settings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings);
    }

    protected void loadSortSettings(String screenName) {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        // The stored sort value is an index into the enum's values(), so reordering the constants
        // changes which option a saved index restores, and an index past the end throws.
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[settings.getSortValue()];
        sortBy.setDescendingOrder(settings.isDescending());
        btnSort.setDescendingOrder(settings.isDescending());
    }

    /**
     * Only starts the fetch; the result reaches the caller's listener, and this view is not
     * updated by it.
     */
    public void loadSwimmerPractice(final int swimmerId, final DateRange dateRange, final BaseDataManager.DataManagerListener<SwimmerPractice> listener) {
        AttendanceDataManager.getSwimmerPracticesImmediately(swimmerId, dateRange, listener);
    }

    protected void showOrHideTxtNoAttendance(){
        // An empty adapter hides the list and shows the no-attendance message; otherwise the
        // reverse.
        if(adapter.getCount()==0){
            lstPractices.setVisibility(View.GONE);
            txtNoAttendance.setVisibility(View.VISIBLE);
        }else{
            lstPractices.setVisibility(View.VISIBLE);
            txtNoAttendance.setVisibility(View.GONE);
        }
    }
}
