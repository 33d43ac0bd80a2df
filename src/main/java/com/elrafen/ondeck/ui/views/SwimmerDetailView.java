/*
 * Shows one swimmer's profile and practice attendance history as an inflated RelativeLayout. A
 * caller sets the member with setMember, which pulls the swimmer's cached practice record, and
 * then calls showData with a date range. showData fills the header, builds the adapter, filters
 * practices by the range, and loads detail info from the cache or by an asynchronous request. The
 * sort choice and direction are restored from and saved to per-screen settings keyed by viewName,
 * and every sort or order change re-renders the list. Navigation and date range changes go to a
 * SwimmerDetailViewListener, while tapping a practice opens either a main-set practice detail
 * fragment or the main activity's practice detail view.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwimmerDetailView extends RelativeLayout {
    /**
     * Key under which this view's sort choice and direction are saved and loaded through
     * SortSettingsHelper.
     */
    private final String viewName = "SwimmerDetailView";
    private TextView txtMemberName;
    private TextView txtYearsOld;
    private TextView txtGender;
    private RosterTextView rosterView;
    private TextView txtJoinedDate;
    private TextView txtMemberStatus;
    private View logoUSAS;
    private View sepUSAS;
    protected AttendanceInfoHeaderView attendanceInfoHeaderView;
    private View btnPreviousMember;
    private View btnNextMember;
    protected ListView lstPractices;
    protected SwimmerPracticesAdapter adapter;
    private AvatarIndicatorImageGroupView imageGroupView;
    private Member member;
    /**
     * Cached date range used to filter practices; it is filled lazily by getSelectedDateRange when
     * still null.
     */
    private DateRange selectedDateRange;
    protected ODCompoundButton btnDateRange;
    protected ODSortButton btnSort;
    private SwimmerAttendancesSortPopupView ltSortAction;
    private SwimmerDetailViewListener listener;
    private TextView txtNoAttendance;
    /**
     * Current sort column; its descending flag is set on the enum constant itself, so every holder
     * of that constant sees the same flag.
     */
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;

    /**
     * Attendance record for the current member, taken from AttendanceDataManager in
     * setAttendanceModel; when it is null the list and totals are built from an empty list.
     */
    protected SwimmerPractice swimmerPractice;

    /**
     * Receives the date range chosen in the dialog and the previous/next taps, each passed the
     * member currently shown.
     */
    public interface SwimmerDetailViewListener {
        public void onDateRangeChanged(DateRange dateRange);
        public void navigateToPreviousMember(Member currentMember);
        public void navigateToNextMember(Member currentMember);
    }

    public SwimmerDetailView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public SwimmerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public SwimmerDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int r, int b) {
        super.onLayout(changed, left, top, r, b);

    }

    /**
     * Inflates into this view and wires the controls; loadSortSettings must run after
     * initUIControls because it writes to btnSort.
     */
    protected void inflateContentView(Context c){
        LayoutInflater inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.swimmer_detail_view, this);
        initUIControls(layout);

        loadSortSettings(viewName);
    }

    protected void initUIControls(View layout) {
        txtMemberName = (TextView) layout.findViewById(R.id.txtMemberName);
        txtYearsOld = (TextView) layout.findViewById(R.id.txtYearsOld);
        txtGender = (TextView) layout.findViewById(R.id.txtGender);
        rosterView = (RosterTextView) layout.findViewById(R.id.rosterNameTextView);
        txtJoinedDate = (TextView) layout.findViewById(R.id.txtJoinedDate);
        txtMemberStatus = (TextView) layout.findViewById(R.id.txtMemberStatus);
        txtNoAttendance = (TextView) layout.findViewById(R.id.txtNoAttendance);
        logoUSAS = layout.findViewById(R.id.logoUSAS);
        sepUSAS = layout.findViewById(R.id.sepUSAS);
        attendanceInfoHeaderView = (AttendanceInfoHeaderView) layout.findViewById(R.id.attendance_header_info);
        btnPreviousMember = layout.findViewById(R.id.btnPreviousMember);
        // Both navigation taps pass the current member to the listener and do nothing when no
        // listener is set.
        btnPreviousMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null) getListener().navigateToPreviousMember(member);
            }
        });

        btnNextMember = layout.findViewById(R.id.btnNextMember);
        btnNextMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null) getListener().navigateToNextMember(member);
            }
        });


        lstPractices = (ListView) layout.findViewById(R.id.lstPractices);

        imageGroupView = (AvatarIndicatorImageGroupView)layout.findViewById(R.id.swimmerAvatar);

        btnDateRange = (ODCompoundButton) layout.findViewById(R.id.btnDateRange);
        btnDateRange.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayDateRangeDialog();
            }
        });

        btnSort = (ODSortButton) layout.findViewById(R.id.btnSort);
        // Reversing the order keeps the current column, saves the settings and re-renders the
        // list.
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean newValue) {
                sortBy.setDescendingOrder(newValue);
                saveSortSettings(viewName);
                showPracticeList();
            }

            @Override
            public void onButtonClicked() {
                // The popup's visibility is the toggle state: if hidden it is shown and the button
                // highlighted, otherwise it is closed. ltSortAction is assigned below, which is
                // enough because this runs only on a later click.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    dismissSortView();
                }
            }
        });

        ltSortAction = (SwimmerAttendancesSortPopupView) layout.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
                // Adopts the chosen column and syncs the button arrow with that constant's own
                // descending flag before saving and re-rendering.
                SwimmerDetailView.this.sortBy = sortBy;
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

    }

    /**
     * Creates the adapter and binds it to the list once; later calls keep the existing adapter,
     * and showPracticeList depends on it existing.
     */
    protected void initAdapter() {
        if(adapter == null) {
            adapter = new SwimmerPracticesAdapter(getContext());
            adapter.setListener(new SwimmerPracticesAdapter.SwimmerPracticesAdapterListener(){
                @Override
                public void onPracticeClicked(PracticeTally item, List<PracticeTally> items) {
                    // For main-set practices, only main-set tallies become Practice entries, and
                    // currentPosition is the tapped item's index within that filtered list. For
                    // example, items [A non-main, B main id 5, C main id 7] with C tapped give [B,
                    // C] and position 1; if no id matches, position stays 0.
                    if (item.isMainSetPractice()) {
                        List<Practice> mainsetPractices = new ArrayList<>();
                        int currentPosition = 0;
                        for (int i = 0; i < items.size(); i++) {
                            if (!items.get(i).isMainSetPractice()) {
                                continue;
                            }
                            Practice aPractice = new Practice();
                            aPractice.setId(items.get(i).getPracticeId());
                            aPractice.setScheduleId(items.get(i).getPracticeId());
                            aPractice.setMainset(true);
                            mainsetPractices.add(aPractice);
                            if (items.get(i).getPracticeId() == item.getPracticeId()) {
                                currentPosition = mainsetPractices.size() - 1;
                            }
                        }
                        openPracticeDetailDialog(currentPosition, mainsetPractices);

                    } else {
                        // Other practices: each non-null, non-main-set tally becomes a refreshed
                        // PracticeAttendance keyed by its workout id. The tapped one is found by
                        // tally id and stays null if none matches.
                        List<PracticeAttendance> attandanceArr = new ArrayList<PracticeAttendance>();
                        PracticeAttendance currentAttendance = null;
                        for (PracticeTally aAttendance : items) {
                            if (aAttendance == null || aAttendance.isMainSetPractice()) {
                                continue;
                            }
                            PracticeAttendance currentPracticeAttendance = new PracticeAttendance(aAttendance);
                            currentPracticeAttendance.refresh();
                            currentPracticeAttendance.setId(aAttendance.getWorkoutId());
                            currentPracticeAttendance.setDate(aAttendance.getDateValue());
                            currentPracticeAttendance.setGroupId(aAttendance.getGroupId());
                            currentPracticeAttendance.setLocationId(aAttendance.getLocationId());
                            attandanceArr.add(currentPracticeAttendance);

                            if (aAttendance.getId() == item.getId()) {
                                currentAttendance = currentPracticeAttendance;
                            }
                        }
                        IMainActivity mainActivity = (IMainActivity) MainActivity.getInstance();
                        mainActivity.showPracticeDetailView(currentAttendance, attandanceArr, true,-1, new ArrayList<>());
                    }
                }

                @Override
                public void onListFinishRendering() {

                }
            });
            lstPractices.setAdapter(adapter);
        }
    }

    /**
     * Does nothing for a null or empty list. The start index travels in the Bundle under
     * "position", and a practice detail menu item is created only when the hosting activity
     * implements IMainActivity, otherwise null is passed.
     */
    protected void openPracticeDetailDialog(int position, List<Practice> items) {
        if(CollectionUtils.isEmpty(items)) return;

        Bundle args = new Bundle();
        args.putInt("position", position);
        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
        IMainActivity iMainActivity = activity instanceof IMainActivity ? (IMainActivity) activity : null;
        ActionMenuItem overridingMenu = iMainActivity != null
                ? iMainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT)
                : null;
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), items, args, overridingMenu);
    }

    /**
     * The USAS icon is the active one only if the member is active and UserDataManager also
     * accepts the last registration date; an inactive member skips that check.
     */
    private void displayUSASLogoAndJoinedDate() {
        String joinedDateString = member.getMemberDetailInfo().getLastRegGeneratedDate();

        boolean isActiveMember = member.isActive();
        if(isActiveMember) isActiveMember = UserDataManager.isUSASActiveMember(joinedDateString);

        UIHelper.setImageBackground(logoUSAS, UIHelper.getDrawable(getContext(),isActiveMember ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));

        // One cache flag controls the logo, separator and joined date together, so all three show
        // or hide as a group.
        boolean isASwimTeam = CacheDataManager.allowDisplayingUSASMemberInfo();
        logoUSAS.setVisibility(isASwimTeam ? View.VISIBLE : View.GONE);
        sepUSAS.setVisibility(isASwimTeam ? View.VISIBLE : View.GONE);

        if (isASwimTeam) {
            // A missing registration date shows "Not Registered"; otherwise the date string is
            // parsed and reformatted as a short slash date. The text is dark gray when active and
            // light gray otherwise.
            if (!TextUtils.isEmpty(joinedDateString)) {
                Date joinedDate = Utils.stringBirthdayToDate(joinedDateString);
                txtJoinedDate.setText(Utils.dateToShortDateSlashString(joinedDate));
            } else {
                txtJoinedDate.setText("Not Registered");
            }

            int joinedTextColor = isActiveMember ? UIHelper.getResourceColor(getContext(), R.color.dark_gray) : UIHelper
                    .getResourceColor(getContext(), R.color.light_gray);
            txtJoinedDate.setTextColor(joinedTextColor);
            txtJoinedDate.setVisibility(View.VISIBLE);
        } else {
            txtJoinedDate.setVisibility(View.GONE);
        }
    }

    /**
     * Cached details are reused only when the cached member exists and its detail has an account
     * id above zero; otherwise they are fetched asynchronously with a loading indicator. Either
     * way the result is stored on the member field, not on the parameter, and then displayed.
     */
    private void loadMemberDetailInfo(Person aMember) {
        final Member existingMember = CacheDataManager.getMemberById(aMember.getId());
        if (existingMember != null && existingMember.getMemberDetailInfo().getAccountId() > 0) {
            member.setMemberDetailInfo(existingMember.getMemberDetailInfo());
            displayMemberDetailInfo();
        } else {
            ApplicationDataManager.loadMemberDetail(aMember.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                @Override
                public void loadDataOnPrepare() {
                }

                @Override
                public void loadDataOnFinish(MemberDetail result) {
                    member.setMemberDetailInfo(result);
                    displayMemberDetailInfo();
                }

                @Override
                public void loadDataOnError(String message, String errorType) {
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }

    /**
     * The age is set only when a date of birth is present and is parsed with the pattern
     * yyyy-MM-dd. The gender is set only when the sex code resolves, and the status text color is
     * chosen from the status name.
     */
    protected void displayMemberDetailInfo() {
        displayUSASLogoAndJoinedDate();
        if(!TextUtils.isEmpty(member.getMemberDetailInfo().getDob())) txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(Utils.stringToDate(member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"}))));

        SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(member.getSexCode());
        if (sexCode!=null) {
            txtGender.setText(sexCode.getShortLabel());
        }

        rosterView.setRoster(member.getRosterGroupID());

        FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
        txtMemberStatus.setText(memberStatus.getName());
        txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
    }

    /**
     * setMember must be called first, since this reads member. initAdapter runs before
     * showPracticeList because the list pushes its rows into the adapter. The arrows are made
     * INVISIBLE rather than GONE, so the header layout keeps its space.
     */
    public void showData(DateRange dateRange, boolean hasNextMember, boolean hasPreviousMember) {
        selectedDateRange = dateRange;

        btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), getSelectedDateRange().getDateRange()));
        initAdapter();
        txtMemberName.setText(member.getFullName());
        imageGroupView.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));
        showPracticeList();
        btnNextMember.setVisibility(hasNextMember ? View.VISIBLE : View.INVISIBLE);
        btnPreviousMember.setVisibility(hasPreviousMember ? View.VISIBLE : View.INVISIBLE);
        loadMemberDetailInfo(member);
    }

    /**
     * Keeps only tallies whose date falls in the selected range. The unit starts as meters and
     * switches to yards if any kept tally has distance type "y" in either case. The summed
     * distance goes through convertYardToMeter only when the unit stayed meters: with three kept
     * tallies, one typed "Y", the total is shown in yards unconverted.
     */
    protected void showPracticeList(){
        Constants.DISTANCE_DISPLAY_UNIT distanceDisplayUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;
        List<PracticeTally> allDisplayAttendances = new ArrayList<>();
        if(swimmerPractice!=null){
            for (PracticeTally i:swimmerPractice.getPracticeTallyList()) {
                if(getSelectedDateRange().isMatched(i.getDateValue())) {
                    allDisplayAttendances.add(i);
                    if(i.getDistanceType().equalsIgnoreCase("y")) distanceDisplayUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
                }
            }
        }
        float totalDistance = AttendanceDataManager.calculateAttendanceDistance(allDisplayAttendances);
        if(distanceDisplayUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS)
            totalDistance = Utils.convertYardToMeter(totalDistance);
        // The percentage comes from the swimmer record when present, otherwise it is computed from
        // the filtered list; the cast to int drops the fraction, so 87.6 becomes 87.
        int attendancePercentage = (int) (swimmerPractice!=null ? swimmerPractice.getAttendancePercentage() : AttendanceDataManager.calculateAttendancePercentage(allDisplayAttendances, false));
        float otherAttendances = AttendanceDataManager.calculateAttendanceDisplayCount(allDisplayAttendances, true);
        AttendanceInfoHeaderView.AttendanceHeaderData attendanceHeaderData = new AttendanceInfoHeaderView.AttendanceHeaderData(
                totalDistance,
                distanceDisplayUnit,
                attendancePercentage,
                otherAttendances,
                allDisplayAttendances.size());
        attendanceInfoHeaderView.showData(attendanceHeaderData);

        adapter.setPractices(allDisplayAttendances,sortBy);
        showOrHideTxtNoAttendance();
    }

    public SwimmerDetailViewListener getListener() {
        return listener;
    }

    public void setListener(SwimmerDetailViewListener listener) {
        this.listener = listener;
    }

    public Member getMember() {
        return member;
    }

    /**
     * Replaces the member and reloads its cached practice record; the member id is written onto
     * the record only when one was found.
     */
    public void setMember(Member member) {
        this.member = member;
        setAttendanceModel();
        if(this.swimmerPractice!=null) this.swimmerPractice.setMemberId(member.getId());
    }

    protected void setAttendanceModel(){
        this.swimmerPractice = AttendanceDataManager.getSwimmerPracticesBySwimmerId(member.getId());
    }

    /**
     * On Done, the button caption is updated and the range is stored and forwarded through
     * onDateRangeChanged; Cancel leaves everything as it was.
     */
    private void displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(com.elrafen.ondeck.activities.BaseActivity.getInstance(), getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onCancelButtonClicked() {

            }

            @Override
            public void onDoneButtonClicked(DateRange selectedRange) {
                btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), selectedRange.getDateRange()));
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedRange);
                onDateRangeChanged(selectedRange);
            }
        }, null);
    }

    /**
     * Stores the range, saves it as the member-wide selected range and notifies the listener,
     * which is called without a null check.
     */
    private void onDateRangeChanged(DateRange dateRange) {
        this.selectedDateRange = dateRange;
        AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
        getListener().onDateRangeChanged(selectedDateRange);
    }

    /**
     * Returns the cached range when set; otherwise it reads the member-wide saved range from
     * AttendanceDataManager and caches it here.
     */
    public DateRange getSelectedDateRange() {
        if (this.selectedDateRange != null) return this.selectedDateRange;
        if (this.selectedDateRange == null) {
            this.selectedDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
        } else {
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(this.selectedDateRange);
        }

        return this.selectedDateRange;
    }

    /**
     * Hides the popup and clears the button's highlighted state together, so the two always match.
     */
    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * The column comes from sortBy but the direction is read from the button, so both must agree
     * before saving.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    /**
     * The stored integer is used as an index into the enum's values() to pick the column. The
     * saved direction is applied both to that constant and to the sort button.
     */
    protected void loadSortSettings(String screenName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());

    }

    /**
     * Delegates straight to AttendanceDataManager and returns the result only through the given
     * listener; it does not update swimmerPractice or redraw this view.
     */
    public void loadSwimmerPractice(int memberId, DateRange dateRange, BaseDataManager.DataManagerListener<SwimmerPractice> listener){
        AttendanceDataManager.getSwimmerPracticesImmediately(memberId, dateRange,listener);
    }

    /**
     * Swaps the list for the empty-state label whenever the adapter holds no rows, and back again
     * once it has any.
     */
    protected void showOrHideTxtNoAttendance(){
        if(adapter.getCount()==0){
            lstPractices.setVisibility(View.GONE);
            txtNoAttendance.setVisibility(View.VISIBLE);
        }else{
            lstPractices.setVisibility(View.VISIBLE);
            txtNoAttendance.setVisibility(View.GONE);
        }
    }

}
