/*
 * Shows one swimmer's practice attendance history over a chosen date range, with a navigation
 * strip for moving between swimmers, a summary header and a pager that has list and chart modes.
 * onStart feeds the swimmer list to the navigation view and navigates to the current member. Its
 * onNavigateTo callback then loads member detail or practice data as needed; each load callback
 * re-navigates so the chain re-enters onNavigateTo. Once a practice is cached,
 * onSwimmerPracticeGot filters its tallies by the date range and builds a PracticeAttendancesInfo
 * snapshot, which feeds the header and the pager. Pager scroll and app bar state are saved in
 * onDestroyView and applied once on the next data display.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.EAppBarLayout;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerAttendanceHistoryFragment extends BaseFragment {
    private EAppBarLayout appBarLayout;
    private SwimmerAttendanceHistoryProvider provider;
    /**
     * Cached practice data for the last loaded member; onNavigateTo reuses it only when both the
     * member id and the date range still match.
     */
    private SwimmerPractice swimmerPractice;
    private List<Member> swimmers;
    private Member member;
    private SimpleNavigationView<Member> navigationView;
    /**
     * Date range shared by the loading, filtering, caption and dialog code; the dialog replaces it
     * and persists it under DATE_RANGE_RESTORE_VIEW_NAME.
     */
    private DateRange dateRange;
    private ViewGroup navigationPanel, bodyContainer;
    private ImageButton listModeBtn, chartModeBtn;
    private ODCompoundButton btnDateRange;
    private AttendanceHistoryViewPager viewPager;
    private AttendanceInfoHeaderView attendanceHeaderInfoPanel;
    /**
     * Storage key used both to restore the range in the constructor and to persist it after the
     * dialog, so every instance reads what the last one saved.
     */
    private static String DATE_RANGE_RESTORE_VIEW_NAME = "practice_swimmer_history_date_range_key_value";
    /**
     * Snapshot of the derived header figures and filtered tallies for the current member; null
     * until a computation finishes and reset on every navigation.
     */
    private PracticeAttendancesInfo practiceAttendancesInfo;
    /**
     * Pager and app bar state captured when the view is destroyed; showSwimmerPracticeDetail
     * applies it once and clears it.
     */
    private BasePagerFragment.PagerStateInfo stateInfo;

    public SwimmerAttendanceHistoryFragment() {

    }

    /**
     * Copies the swimmer list so later changes by the caller do not alter the navigation items.
     * Falls back to a thirty-day range when no range was persisted before.
     */
    public SwimmerAttendanceHistoryFragment(Member member, List<Member> swimmers) {
        this.member = member;
        this.swimmers = new ArrayList<>(swimmers);
        this.dateRange = AttendanceDataManager.restoreDateRange(DATE_RANGE_RESTORE_VIEW_NAME);
        if (this.dateRange == null) {
            this.dateRange = new DateRange();
            this.dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        }
        this.viewName = "SwimmerAttendanceHistoryFragment";
    }

    /**
     * Unregisters from the event bus before the view goes away, pairing with the register call in
     * onCreateView. It then records whether the app bar was expanded and the pager's list scroll
     * state, so a recreated view can resume where it left off.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        this.stateInfo = new BasePagerFragment.PagerStateInfo();
        stateInfo.isAppbarExpand = appBarLayout.isExpanded();
        stateInfo.listState = viewPager.getLayoutManager().onSaveInstanceState();
    }

    /**
     * A data-filter change only re-runs the provider's filter over the cached tallies and
     * refreshes the pager; nothing is reloaded and the header is not recomputed.
     */
    @Subscribe
    public void onEvent(EBMessage message) {
        if (message.isMe("MESSAGE_DATA_FILTER_CHANGED"))
            showSwimmerPracticeDetail();
    }

    /**
     * Builds the layout, registers for events, obtains the provider and its pager, and wires the
     * date, list and chart buttons. It also builds the swimmer navigation view. No data is loaded
     * here; loading starts when onStart navigates to the member.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        provider = CoreAppService.getInstance().getTUViewHelper().getClassInstance(SwimmerAttendanceHistoryProvider.class);
        displayHomeAsUpEnabled = true;
        View v = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.swimmer_attendance_history_fm), container, false);
        navigationPanel = v.findViewById(R.id.navigationPanel);
        listModeBtn = v.findViewById(R.id.viewListMode);
        chartModeBtn = v.findViewById(R.id.viewChartMode);
        btnDateRange = v.findViewById(R.id.btnDateRange);
        bodyContainer = v.findViewById(R.id.bodyContainer);
        viewPager = provider.getAttendanceHistoryPager(getContext());
        attendanceHeaderInfoPanel = v.findViewById(R.id.attendance_header_info_panel);
        ((ODTextView) v.findViewById(R.id.tvHeaderMemberAttendance)).setText(UIHelper.getResourceString(getContext(), R.string.title_header_member_attendances));
        provider.initUIControls(v);
        appBarLayout = v.findViewById(R.id.appBarLayout);
        btnDateRange.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayDateRangeDialog();
            }
        });
        // When the swimmer chart feature is off, both mode buttons are invisible and get no
        // listeners, so the pager can only be viewed in its default mode.
        listModeBtn.setVisibility(Constants.isSwimmerChartEnabled() ? View.VISIBLE : View.INVISIBLE);
        chartModeBtn.setVisibility(Constants.isSwimmerChartEnabled() ? View.VISIBLE : View.INVISIBLE);
        if (Constants.isSwimmerChartEnabled()) {
            listModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list button selects page 0. It does nothing when the pager is empty or
                    // already showing the list.
                    AttendanceHistoryViewPager.PagerMode pagerMode = viewPager.getItemAt(viewPager.getCurrentItemIndex());
                    if (pagerMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY) || pagerMode.equals(AttendanceHistoryViewPager.PagerMode.LIST))
                        return;
                    viewPager.setSelection(0, true);
                }
            });
            chartModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chart button selects page 1, with the same guard for the empty and
                    // already-selected cases.
                    AttendanceHistoryViewPager.PagerMode pagerMode = viewPager.getItemAt(viewPager.getCurrentItemIndex());
                    if (pagerMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY) || pagerMode.equals(AttendanceHistoryViewPager.PagerMode.CHART))
                        return;
                    viewPager.setSelection(1, true);
                }
            });

            viewPager.setPageListener(new AttendanceHistoryViewPager.IPageUpdateListener() {
                @Override
                public void onPageUpdate(AttendanceHistoryViewPager.PagerMode pagerMode) {
                    // Both buttons are made visible first, so a null mode leaves them visible and
                    // untinted. An EMPTY mode hides them again; otherwise the active mode is
                    // tinted blue and the other gray.
                    listModeBtn.setVisibility(View.VISIBLE);
                    chartModeBtn.setVisibility(View.VISIBLE);
                    if (pagerMode == null) return;
                    // The provider's toolbar is shown only in LIST mode and hidden for CHART and
                    // EMPTY.
                    provider.hideToolBar(!pagerMode.equals(AttendanceHistoryViewPager.PagerMode.LIST));
                    if (pagerMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY)) {
                        listModeBtn.setVisibility(View.INVISIBLE);
                        chartModeBtn.setVisibility(View.INVISIBLE);
                    } else {
                        listModeBtn.setColorFilter(UIHelper.getResourceColor((pagerMode.equals(AttendanceHistoryViewPager.PagerMode.LIST)) ? R.color.parent_results_blue : R.color.gray_disable));
                        chartModeBtn.setColorFilter(UIHelper.getResourceColor((pagerMode.equals(AttendanceHistoryViewPager.PagerMode.CHART)) ? R.color.parent_results_blue : R.color.gray_disable));
                    }
                }
            });
        }
        // The navigation view owns the member detail header. Its isMemberDetailLoading flag
        // carries the result of the last header render into onNavigateTo.
        navigationView = new SimpleNavigationView<Member>(getContext()) {
            private boolean isMemberDetailLoading = false;
            private MemberDetailInfoView memberDetailInfoView;

            @Override
            protected void showHeaderContentView(Member item, LinearLayout parentView) {
                ViewGroup middleContentView = (ViewGroup) parentView.findViewById(R.id.middleContentView);
                // The detail view is created only once and replaces whatever the middle content
                // area held; later renders reuse it.
                if (memberDetailInfoView == null && middleContentView != null) {
                    middleContentView.removeAllViews();
                    memberDetailInfoView = new MemberDetailInfoView(getContext());
                    middleContentView.addView(memberDetailInfoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // A member without detail info, or with an account id of zero or less, is treated
                // as not yet loaded: the header is cleared and the flag makes the next
                // onNavigateTo fetch the detail first.
                if (item.getMemberDetailInfo() == null || item.getMemberDetailInfo().getAccountId() <= 0) {
                    this.isMemberDetailLoading = true;
                    this.memberDetailInfoView.displayMember(null);
                } else {
                    memberDetailInfoView.displayMember(item);
                    isMemberDetailLoading = false;
                }
            }

            @Override
            protected void onNavigateTo(int selectedIndex, Member item) {
                member = item;
                // Drops the previous member's computed info so nothing derived from it is used
                // while the new member loads.
                practiceAttendancesInfo = null;
                if (isMemberDetailLoading) {
                    loadMemberDetailInfo(item);
                } else {
                    // && binds tighter than ||, so a cached range only forces a reload when it is
                    // non-null and differs from the current one. For example, switching from
                    // member 5 to member 7 reloads, while revisiting member 7 with the same range
                    // reuses the cache.
                    if (swimmerPractice == null || swimmerPractice.getMemberId() != member.getId() || swimmerPractice.getPracticeDateRange() != null && !swimmerPractice.getPracticeDateRange().equals(dateRange))
                        loadSwimmerPractice();
                    else
                        onSwimmerPracticeGot(swimmerPractice);
                }
            }
        };


        // The provider's pager is created in code and added to the body container here rather than
        // inflated from the layout.
        bodyContainer.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        navigationPanel.addView(navigationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (getArguments() != null) {
            // A "Report" argument tells the pager to avoid opening on-deck practices; without
            // arguments the pager keeps its own default.
            boolean isReport = getArguments().getBoolean("Report", false);
            viewPager.setAvoidViewingOnDeckPractice(isReport);
        }

        initUIControls(v);
        return v;
    }

    /**
     * Turns a practice into header figures through an Invoker task. operate filters the tallies
     * and computes the figures; updateUI stores the result and refreshes the header first, then
     * the pager. A null practice is ignored, so the previous display stays as it was.
     */
    private void onSwimmerPracticeGot(final SwimmerPractice swimmerPractice) {
        if (swimmerPractice == null) return;
        Invoker.invoke(new Task<Void, PracticeAttendancesInfo>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public PracticeAttendancesInfo operate(Void... voids) throws Exception {
                if (swimmerPractice == null) return null;
                List<PracticeTally> practiceTallies = new ArrayList<>(swimmerPractice.getPracticeTallyList());
                List<PracticeTally> filteredTallies = new ArrayList<>();
                int yardsCount = 0;
                for (PracticeTally practiceTally : practiceTallies) {
                    if (dateRange.isMatched(practiceTally.getDateValue())) {
                        filteredTallies.add(practiceTally);
                        if (practiceTally.getDistanceType().equalsIgnoreCase("y"))
                            yardsCount++;
                    }
                }
                // The unit follows the majority of the tallies inside the date range
                String currentUnit = ((float) yardsCount / filteredTallies.size()) >= 0.5 ? "YARDS" : "METERS";
                float distance = Math.round(AttendanceDataManager.calculateAttendanceDistance(filteredTallies));
                // The rounded distance is treated as yards and converted only when the chosen unit
                // is METERS.
                float totalDistance = currentUnit.equals("METERS") ? Utils.convertYardToMeter(distance) : distance;

                // The percentage comes from the whole practice record and is truncated to an int,
                // while the count below is computed from the date-filtered tallies only.
                int percent = (int) swimmerPractice.getAttendancePercentage();
                float count = AttendanceDataManager.calculateAttendanceDisplayCount(filteredTallies, true);

                // The header counts and distance use only the tallies inside the date range, and
                // only those filtered tallies are passed on. The list view and header counts
                // then work from that filtered list.
                return new PracticeAttendancesInfo.Builder(member.getId()).setCurrentUnit(currentUnit).setAttendanceCount(count)
                        .setAttendancePercent(percent).setTotalDistance(totalDistance).setPracticeTallies(filteredTallies).build();
            }

            @Override
            public void updateUI(PracticeAttendancesInfo practiceAttendancesInfo) {
                SwimmerAttendanceHistoryFragment.this.practiceAttendancesInfo = practiceAttendancesInfo;
                displayPracticeAttendancesInfo();
                showSwimmerPracticeDetail();
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Opens practice details from the pager. It reads the full tally list of the cached practice,
     * not the date-filtered one, so the detail screen can page through every practice of the same
     * kind. It always returns false.
     */
    private ListView.OnItemClicked onPracticeClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, Object itemObject) {
            if (itemObject == null) return false;
            PracticeTally clickedTally = (PracticeTally) itemObject;
            List<PracticeTally> practiceTallies = new ArrayList<>(swimmerPractice.getPracticeTallyList());
            // A main-set tally opens the practice detail screen over all main-set tallies with a
            // positive practice id. The starting position is the index of the last entry whose id
            // equals the clicked one, or 0 if none matches.
            if (clickedTally.isMainSetPractice()) {
                List<Practice> practices = new ArrayList<>();
                int decisionPosition = 0;
                for (PracticeTally practiceTally : practiceTallies) {
                    if (practiceTally.isMainSetPractice() && practiceTally.getPracticeId() > 0) {
                        Practice practice = new Practice();
                        practice.setScheduleId(practiceTally.getPracticeId());
                        practice.setMainset(true);
                        practices.add(practice);
                        if (practiceTally.getPracticeId() == clickedTally.getPracticeId())
                            decisionPosition = practices.size() - 1;
                    }
                }

                BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
                if (activity instanceof IMainActivity) {
                    IMainActivity mainActivity = (IMainActivity) activity;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", decisionPosition);
                // forceAssigned and position are read by the practice detail screen. For example,
                // clicking the second of three main-set practices passes position 1.
                bundle.putBoolean("forceAssigned", true);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), practices, bundle, null);
            } else {
                // A non-main-set tally opens the attendance view over all non-main-set tallies,
                // each keyed by its workout id. The clicked entry is matched by tally id and stays
                // null if no tally matches.
                List<PracticeAttendance> practiceAttendances = new ArrayList<>();
                PracticeAttendance clickedAttendance = null;
                for (PracticeTally practiceTally : practiceTallies) {
                    if (!practiceTally.isMainSetPractice()) {
                        PracticeAttendance practiceAttendance = new PracticeAttendance(practiceTally);
                        practiceAttendance.setId(practiceTally.getWorkoutId());
                        practiceAttendances.add(practiceAttendance);
                        if (practiceTally.getId() == clickedTally.getId())
                            clickedAttendance = practiceAttendance;
                    }
                }
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(requireContext(), clickedAttendance, practiceAttendances, true);
            }
            return false;
        }
    };

    /**
     * Passes the pager both the full filtered tallies and the provider's filtered view of them,
     * using an empty list when no info has been computed yet. Any saved pager and app bar state is
     * applied before the data, and only once.
     */
    private void showSwimmerPracticeDetail() {
        List<PracticeTally> practiceTallies = practiceAttendancesInfo != null && practiceAttendancesInfo.practiceTallies != null ? practiceAttendancesInfo.practiceTallies : new ArrayList<>();
        if (this.stateInfo != null) {
            appBarLayout.setExpanded(stateInfo.isAppbarExpand);
            viewPager.setStateInfo(stateInfo);
            this.stateInfo = null;
        }
        viewPager.setData(practiceTallies, provider.filterAttendanceHistory(practiceTallies), dateRange);
    }

    /**
     * Fills the summary header from the current snapshot. With no snapshot or no tallies, only a
     * practice count of zero is set and the other header fields keep their defaults.
     */
    private void displayPracticeAttendancesInfo() {
        AttendanceInfoHeaderView.AttendanceHeaderData attendanceHeaderData = new AttendanceInfoHeaderView.AttendanceHeaderData();
        if (practiceAttendancesInfo != null && !CollectionUtils.isEmpty(practiceAttendancesInfo.practiceTallies)) {
            // Any unit other than "YARDS" (case ignored) shows as meters, including the builder's
            // default "Y". The only builder call here always sets YARDS or METERS.
            Constants.DISTANCE_DISPLAY_UNIT unit = (practiceAttendancesInfo.currentUnit.equalsIgnoreCase("YARDS")
                    ? Constants.DISTANCE_DISPLAY_UNIT.YARDS : Constants.DISTANCE_DISPLAY_UNIT.METERS);

            // In the studio module, tallies marked as practice attendance are counted as practices
            // and all others as classes. Elsewhere every tally counts as a practice, so five
            // tallies show as five practices.
            if (Constants.isSeStudioModule()) {
                int practiceCount = 0, classCount = 0;
                for (PracticeTally practiceTally : practiceAttendancesInfo.practiceTallies) {
                    if (practiceTally.isPracticeAttendance())
                        practiceCount++;
                    else
                        classCount++;
                }
                attendanceHeaderData.setPracticeCounts(practiceCount);
                attendanceHeaderData.setClassCounts(classCount);
            } else
                attendanceHeaderData.setPracticeCounts(practiceAttendancesInfo.practiceTallies.size());

            attendanceHeaderData.setAttendancePercent(practiceAttendancesInfo.attendancePercent);
            attendanceHeaderData.setAttendanceCount(practiceAttendancesInfo.attendanceCount);
            attendanceHeaderData.setDistance(practiceAttendancesInfo.totalDistance);
            attendanceHeaderData.setDistanceUnit(unit);
        } else
            attendanceHeaderData.setPracticeCounts(0);
        attendanceHeaderInfoPanel.showData(attendanceHeaderData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs on every start: refreshes the date caption, resets the navigation items and navigates
     * to the current member, which starts the whole load chain again.
     */
    @Override
    public void onStart() {
        super.onStart();
        btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), dateRange.getDateRange()));
        navigationView.setItems(swimmers);
        navigationView.navigateTo(member);
    }

    /**
     * Fetches the member's detail and, on success, navigates to the same member again. The
     * returned data is not read here. On failure it dismisses the waiting screen and shows a
     * generic error dialog, and no practice load follows.
     */
    private void loadMemberDetailInfo(final Member member) {
        UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(MemberDetail data) {
                navigationView.navigateTo(member);
            }

            @Override
            public void onError(String errorMsg) {
                dismissWaitingScreen();
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_info), UIHelper.getResourceString(R.string.error_msg), null);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Delegates loading to the provider for the current member and date range. On success it
     * caches the provider's practice and re-navigates, so onNavigateTo can reuse the cache. On
     * failure it builds an empty practice tagged with the range and member id and computes from it
     * directly, without caching it.
     */
    private void loadSwimmerPractice() {
        provider.loadSwimmerPractice(member, dateRange, new Runnable() {
            @Override
            public void run() {
                swimmerPractice = provider.getSwimmerPractice();
                navigationView.navigateTo(member);
            }
        }, new Runnable() {
            @Override
            public void run() {
                SwimmerPractice swimmerPractice = new SwimmerPractice();
                swimmerPractice.setPracticeDateRange(dateRange);
                swimmerPractice.setMemberId(member.getId());
                onSwimmerPracticeGot(swimmerPractice);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Opens the range picker seeded with the current range. Cancel leaves everything unchanged.
     */
    private void displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(BaseActivity.getInstance(), dateRange, new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(DateRange data) {
                LogUtils.d("PICK DATE RANGE:" + new Gson().toJson(data));
                // The new range is stored before re-navigating, so the cache check in onNavigateTo
                // sees a different range and reloads the practice. It is then persisted under this
                // screen's key and also passed to setMemberSelectedAttendanceDateRange.
                dateRange = data;
                btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), data.getDateRange()));
                navigationView.navigateTo(member);
                AttendanceDataManager.persistDateRange(DATE_RANGE_RESTORE_VIEW_NAME, data);
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(data);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, null, 366);
    }

    /**
     * Replaces the range only. The caption, the persisted value and the loaded data stay unchanged
     * until the next onStart or navigation.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;

    }

    /**
     * Immutable result of one computation in onSwimmerPracticeGot, holding the header figures and
     * the tallies inside the date range for one member.
     */
    private static class PracticeAttendancesInfo {
        private final int memberId;
        private final float totalDistance;
        private final String currentUnit;
        private final float attendanceCount;
        private final int attendancePercent;
        private final List<PracticeTally> practiceTallies;

        /**
         * Copies the builder's tally list, so setPracticeTallies must be called with a non-null
         * list before build; otherwise the ArrayList copy throws a NullPointerException.
         */
        private PracticeAttendancesInfo(Builder builder) {
            memberId = builder.memberId;
            totalDistance = builder.totalDistance;
            currentUnit = builder.currentUnit;
            attendanceCount = builder.attendanceCount;
            attendancePercent = builder.attendancePercent;
            practiceTallies = new ArrayList<>(builder.practiceTallies);
        }

        /**
         * Builder whose defaults are zero figures and unit "Y"; every setter returns the builder
         * so calls can be chained.
         */
        public static class Builder {
            private int memberId;
            private float totalDistance = 0;
            private String currentUnit = "Y";
            private float attendanceCount = 0;
            private int attendancePercent = 0;
            private List<PracticeTally> practiceTallies;

            public Builder(int memberId) {
                this.memberId = memberId;
            }

            public Builder setTotalDistance(float totalDistance) {
                this.totalDistance = totalDistance;
                return this;
            }

            public Builder setCurrentUnit(String currentUnit) {
                this.currentUnit = currentUnit;
                return this;
            }

            public Builder setAttendanceCount(float attendanceCount) {
                this.attendanceCount = attendanceCount;
                return this;
            }

            public Builder setAttendancePercent(int attendancePercent) {
                this.attendancePercent = attendancePercent;
                return this;
            }

            public Builder setPracticeTallies(List<PracticeTally> practiceTallies) {
                this.practiceTallies = practiceTallies;
                return this;
            }

            public PracticeAttendancesInfo build() {
                return new PracticeAttendancesInfo(this);
            }
        }
    }
}
