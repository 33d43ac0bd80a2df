/*
 * Shows one swimmer's intensity report for a chosen week, month or custom span: the member's name,
 * photo, age, gender, roster and location, four totals, a distance/stress bar chart and a
 * swipeable pager of further charts. Callers call setData and then showData. showData restores the
 * member, mode and range from the saved bundle on SwimmerIntensityReportFragment, or falls back to
 * the current week, then hands the range to onDateRangeChanged. Member navigation, range
 * navigation and the date buttons all end in loadSwimmerIntensityReport. Its response feeds both
 * charts and the totals, then loads member details. The fields member, members, dateMode,
 * currentDate and selectedDateRange are shared by all these paths, and saveState writes them back
 * before another screen opens.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.ui.fragments.VideoProducerSwimmersFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsCalendarBodyView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.DATE_RANGE;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.charts.IChartAdapter;
import com.elrafen.ondeck.ui.charts.MyPieChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityBarChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityPieChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityPieChart.IntensityPieChartMode;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerWorkoutsFragment;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.widget.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class SwimmerIntensityReportView extends RelativeLayout {
    /**
     * WEEKLY and MONTHLY allow stepping with the previous/next range buttons, while CUSTOM hides
     * them. The ordinal is what saveState stores and showData reads back, so reordering these
     * constants changes which mode a saved bundle restores to.
     */
    private enum DATE_MODE {
        WEEKLY,
        MONTHLY,
        CUSTOM
    }
    /**
     * Fired only when the user confirms a range in the custom dialog. Week or month changes,
     * stepping and restores from showData do not call it.
     */
    public  interface SwimmerIntensityReportViewListener {
        void onDateRangeChanged(DateRange range);
    }

    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;
    /**
     * Starts as WEEKLY and is rewritten by the date buttons, showData, the dialog's Done handler
     * and the fallback in getSelectedDateRange. It decides how the range label is formatted and
     * how stepping moves.
     */
    private DATE_MODE dateMode = DATE_MODE.WEEKLY;
    private ODCompoundCenterButton btnWeek, btnMonth, btnCustom;
    private View btnPreviousMember, btnNextMember, btnNextRange, btnPreviousRange;
    private TextView txtMemberName, txtWorkouts,
            txtDistance, txtAttendancePercentage, txtVideos, txtDateRange, txtYearsOld, txtGender, txtLocation;
    private RosterTextView rosterView;
    private SwimmerIntensityBarChart distanceStressChart;
    private SwimmerIntensityChartPager viewPager;
    private ViewGroup pagerGroup;
    private CirclePageIndicator pageIndicator;
    private ImageGroupView imageGroupView;
    /**
     * A private copy made in setData. Positions in this list drive member navigation, the enabled
     * state of the member buttons and the "memberIndex" saved by saveState.
     */
    private List<Member> members;
    private Member member;
    /**
     * The range currently on screen. It stays null until onDateRangeChanged or
     * getSelectedDateRange sets it, and the video filter in gotoSwimmerVideosView reads it
     * directly.
     */
    private DateRange selectedDateRange;
    /**
     * Used both as the calendar's first weekday and as the day that getWeeklyDateRange moves to,
     * so each week runs from Sunday through Saturday.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    private SwimmerIntensityReportViewListener listener;
    private View ltNoRecordFound;
    /**
     * Anchor for stepping and for the month label. Range stepping sets it to the start of the new
     * range, and the week and month buttons reset it to now. A custom range leaves it unchanged.
     */
    private Date currentDate = Calendar.getInstance().getTime();
    private IntensityReport intensityReport;
    /**
     * Holds the report's distance after Math.round, so a value of 1234.6 is kept as 1235.0.
     */
    private float totalDistance;

    public SwimmerIntensityReportView(Context context) {
        this(context, null);
    }

    public SwimmerIntensityReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the child views exist and have their listeners set
     * before setData or showData can be called.
     */
    public SwimmerIntensityReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);

    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Inflates the layout with this view as its root, caches the child views, wires every button
     * and builds the chart pager. No report is requested here; that waits for showData.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.swimmer_intensity_report_view, this);
        ((TextView)view.findViewById(R.id.tvMemberIntensityNoData)).setText(UIHelper.getResourceString(context, R.string.label_member_intensity_no_data));
        txtMemberName = view.findViewById(R.id.txtMemberName);
        txtYearsOld = view.findViewById(R.id.txtYearsOld);
        txtGender = view.findViewById(R.id.txtGender);
        rosterView = view.findViewById(R.id.rosterNameTextView);
        txtAttendancePercentage = view.findViewById(R.id.txtAttendancePercentage);
        txtVideos = view.findViewById(R.id.txtVideos);
        txtDistance = view.findViewById(R.id.txtDistance);
        txtLocation = view.findViewById(R.id.txtLocation);
        txtWorkouts = view.findViewById(R.id.txtWorkouts);
        txtDateRange = view.findViewById(R.id.txtDateRange);
        distanceStressChart = view.findViewById(R.id.distance_stress_chart);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        ltNoRecordFound = view.findViewById(R.id.ltNoRecordFound);
        btnPreviousMember = view.findViewById(R.id.btnPreviousMember);
        // The listener reads the member field when the click happens, so it always starts from
        // whichever swimmer is on screen then.
        btnPreviousMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToPreviousMember(member);
            }
        });
        btnNextMember = view.findViewById(R.id.btnNextMember);
        btnNextMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToNextMember(member);
            }
        });
        imageGroupView = view.findViewById(R.id.swimmerAvatar);

        // Distance and Workouts open the same screen. saveState runs first so that coming back can
        // restore the same member, mode and range.
        view.findViewById(R.id.btnDistance).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveState();
                gotoSwimmerWorkoutsView();
            }
        });
        view.findViewById(R.id.btnWorkouts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveState();
                gotoSwimmerWorkoutsView();
            }
        });
        // Saves state for the same reason, then opens the attendance history for the shown range.
        view.findViewById(R.id.btnAttendances).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveState();
                gotoSwimmerAttendancesView();
            }
        });
        view.findViewById(R.id.btnVideos).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video count is read from the overall map, as 0 when the map or its "videos"
                // entry is missing. Nothing happens until a report with videos has loaded.
                if (intensityReport != null && intensityReport.getTotalVideos() > 0) {
                    saveState();
                    gotoSwimmerVideosView();
                }
            }
        });
        // Both range buttons are hidden in CUSTOM mode by showCustomDateRangeMode, so these
        // handlers only run in weekly or monthly mode.
        btnNextRange = view.findViewById(R.id.btnNextRange);
        btnNextRange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToNextDateRange();
            }
        });
        btnPreviousRange = view.findViewById(R.id.btnPreviousRange);
        btnPreviousRange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToPreviousDateRange();
            }
        });
        //init week, month and custom range buttons.
        btnWeek = view.findViewById(R.id.btnWeek);
        // The anchor is reset to today before the range is computed, so this button always jumps
        // back to the current week rather than keeping a week reached by stepping.
        btnWeek.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                showWeeklyMode();
                currentDate = Calendar.getInstance().getTime();
                dateMode = DATE_MODE.WEEKLY;
                DateRange dateRange = getWeeklyDateRange(currentDate);
                onDateRangeChanged(dateRange);
            }
        });
        btnMonth = view.findViewById(R.id.btnMonth);
        // Like the week button, this always returns to the current month. The month label is built
        // from currentDate, so currentDate must fall inside the shown month.
        btnMonth.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                showMonthlyMode();
                currentDate = Calendar.getInstance().getTime();
                dateMode = DATE_MODE.MONTHLY;
                DateRange dateRange = getMonthlyDateRange(currentDate);
                onDateRangeChanged(dateRange);
            }
        });
        btnCustom = view.findViewById(R.id.btnCustom);
        // Only the button states change here. dateMode keeps its old value until the dialog's
        // Done, which lets Cancel return to the previous weekly or monthly mode.
        btnCustom.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                showCustomDateRangeMode();
                displayDateRangeDialog();
            }
        });
        // Opens the chooser that decides which bar-chart columns are shown; see
        // onIntensityViewOptionGot.
        view.findViewById(R.id.ltViewOptions).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openViewOptionsPopup();
            }
        });
        pagerGroup = view.findViewById(R.id.pagerContainer);
        viewPager = new SwimmerIntensityChartPager(this.getContext());
        // The null first item becomes the daily distance bar chart in getItemView, and each of the
        // four pie modes gets its own page, giving five pages in all.
        viewPager.setItems(Arrays.asList(null, IntensityPieChartMode.STROKE_MIX, IntensityPieChartMode.ENERGY, IntensityPieChartMode.SET_TYPE, IntensityPieChartMode.RACE_PACE));
        // Adapts the pager's indicator hook to the CirclePageIndicator from the layout, so the
        // dots follow whichever ViewPager the pager hands over.
        viewPager.setPageIndicator(new PageIndicator() {
            @Override
            public void setViewPager(ViewPager viewPager) {
                pageIndicator.setViewPager(viewPager);
            }
        });
        pagerGroup.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Age is shown only when the detail record has a non-empty birth date in yyyy-MM-dd form.
     * Gender is looked up by code in the cached select options and set only when found. Location
     * falls back to the "unassigned" label when the cached lookup returns null.
     */
    private void displayMemberDetailInfo() {
        if (member.getMemberDetailInfo() != null && !TextUtils.isEmpty(member.getMemberDetailInfo().getDob())) {
            Date dob = Utils.stringToDate(member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"});
            txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(dob)));
        }
        SexCode sex = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(member.getSexCode());
        if (sex != null) {
            txtGender.setText(sex.getShortLabel());
        }

        rosterView.setRoster(member.getRosterGroupID());
        Location location = CacheDataManager.getSelectOptions().getLocationById(member.getLocationID(), true);
        txtLocation.setText(location == null ? UIHelper.getResourceString(R.string.label_unassigned): location.getName());
    }
    /**
     * Takes an index into members. For example, with 3 members and index 2, Next is dimmed to 0.5
     * and disabled while Previous is enabled. An index of -1, for a member not in the list,
     * disables Previous and leaves Next enabled, and Next then moves to the first member.
     */
    private void setNavigationButtonsState(int selectedIndex) {
        btnNextMember.setAlpha(selectedIndex < members.size() - 1 ? 1f: 0.5f);
        btnNextMember.setEnabled(selectedIndex < members.size() - 1);
        btnPreviousMember.setAlpha(selectedIndex <= 0 ? 0.5f: 1f);
        btnPreviousMember.setEnabled(selectedIndex > 0);
    }

    /**
     * These three show methods only change the button highlight and the visibility of the range
     * arrows. Callers must set dateMode and the range themselves.
     */
    private void showWeeklyMode() {
        btnWeek.setStatus(true);
        btnMonth.setStatus(false);
        btnCustom.setStatus(false);
        btnNextRange.setVisibility(VISIBLE);
        btnPreviousRange.setVisibility(VISIBLE);
    }

    private void showMonthlyMode() {
        btnMonth.setStatus(true);
        btnWeek.setStatus(false);
        btnCustom.setStatus(false);
        btnNextRange.setVisibility(VISIBLE);
        btnPreviousRange.setVisibility(VISIBLE);
    }

    private void showCustomDateRangeMode() {
        btnCustom.setStatus(true);
        btnWeek.setStatus(false);
        btnMonth.setStatus(false);
        btnNextRange.setVisibility(GONE);
        btnPreviousRange.setVisibility(GONE);
    }
    /**
     * Requires setData first, since members is used directly. When a saved bundle exists, a
     * memberIndex of -1 keeps the member given to setData. Any other index is applied to the
     * current list, so it assumes the list has the same order as when it was saved. With no
     * bundle, the week around currentDate (set when this view was built) is shown. The bundle is
     * only read here, never cleared.
     */
    public void showData() {
        Bundle savedState = SwimmerIntensityReportFragment.savedState;
        int selectedIndex = -1;
        DateRange selectedDateRangeCached = null;
        if (savedState != null) {
            selectedIndex = savedState.getInt("memberIndex", -1);
            if (selectedIndex < 0) {
                selectedIndex = members.indexOf(member);
            } else {
                member = members.get(selectedIndex);
            }
            int dateModeIndex = savedState.getInt("dateMode", DATE_MODE.WEEKLY.ordinal());
            // Maps the stored ordinal back to a mode, matching dateMode.ordinal() in saveState.
            dateMode = DATE_MODE.values()[dateModeIndex];
            selectedDateRangeCached = BundleCompat.Companion.getSerializable(savedState, "dateRangeMap", DateRange.class);
            // Weekly and monthly modes move the anchor to the saved range's start so that stepping
            // and the month label continue from it. A saved custom range is shown as stored and
            // leaves currentDate alone.
            if (dateMode == DATE_MODE.WEEKLY) {
                showWeeklyMode();
                currentDate = selectedDateRangeCached.getFrom();
            } else if (dateMode == DATE_MODE.MONTHLY) {
                showMonthlyMode();
                currentDate = selectedDateRangeCached.getFrom();
            } else {
                showCustomDateRangeMode();
            }
        } else {
            selectedIndex = members.indexOf(member);
            dateMode = DATE_MODE.WEEKLY;
            selectedDateRangeCached = getWeeklyDateRange(currentDate);
            currentDate = selectedDateRangeCached.getFrom();
            showWeeklyMode();
        }
        // Button states are set before the range is applied because onDateRangeChanged starts the
        // report load at once.
        setNavigationButtonsState(selectedIndex);
        onDateRangeChanged(selectedDateRangeCached);
    }
    private void displayMemberInfo() {
        txtMemberName.setText(member.getFullName());
        imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
        displayMemberDetailInfo();
    }

    /**
     * Called only when the loaded report has data. Attendance goes through "%d%%", so 85 is shown
     * as "85%". Distance is rounded before UIHelper formats it.
     */
    private void showIntensityInfo() {
        totalDistance = Math.round(intensityReport.getTotalDistance());
        txtWorkouts.setText(String.valueOf(intensityReport.getTotalWorkouts()));
        txtDistance.setText(UIHelper.getTotalDistanceString(totalDistance));
        txtAttendancePercentage.setText(String.format("%d%%", intensityReport.getTotalAttendances()));
        txtVideos.setText(String.valueOf(intensityReport.getTotalVideos()));

    }

    public SwimmerIntensityReportViewListener getListener() {
        return listener;
    }

    public void setListener(SwimmerIntensityReportViewListener listener) {
        this.listener = listener;
    }

    public Member getMember() {
        return member;
    }

    /**
     * Copies the list so that later changes to the caller's list do not shift navigation indices.
     * Nothing is loaded or shown until showData is called.
     */
    public void setData(Member selectedMember, List<Member> members) {
        this.member = selectedMember;
        this.members = new ArrayList<>(members);
    }

    /**
     * The dialog opens on the current range with six presets. On Done, the end is moved to the end
     * of its day so the whole last day is counted. The range is stored in AttendanceDataManager,
     * the mode becomes CUSTOM, the report reloads and the outside listener is told, while
     * currentDate is left unchanged.
     */
    private void displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(BaseActivity.getInstance(),
                null,
                getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(DateRange selectedDateRange) {
                        Date finaleDate = DateTimeUtil.getEndOfDay(selectedDateRange.getTo());
                        selectedDateRange.setTo(finaleDate);
                        AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange);
                        dateMode = DATE_MODE.CUSTOM;
                        onDateRangeChanged(selectedDateRange);
                        if (listener != null) {
                            listener.onDateRangeChanged(selectedDateRange);
                        }
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Cancel calls performClick on the button of the mode that was active
                        // before the dialog opened. If the previous mode was already CUSTOM,
                        // nothing is called and the custom button stays highlighted.
                        if (dateMode == DATE_MODE.WEEKLY) {
                            btnWeek.performClick();
                        } else if (dateMode == DATE_MODE.MONTHLY) {
                            btnMonth.performClick();
                        }
                    }
                }, new DATE_RANGE[]{DATE_RANGE.SEVEN_DAYS, DATE_RANGE.FOURTEEN_DAYS, DATE_RANGE.ONE_MONTH, DATE_RANGE.THREE_MONTH, DATE_RANGE.SIX_MONTH, DATE_RANGE.YEAR});
    }

    /**
     * Every range change goes through here. The field is assigned first because the label built
     * next reads it through getSelectedDateRange, and the report load also reads it.
     */
    private void onDateRangeChanged(DateRange selectedDateRange) {
        this.selectedDateRange = selectedDateRange;
        txtDateRange.setText(getDateRangeDisplayedString());
        loadSwimmerIntensityReport();
    }

    /**
     * A lazy fallback. With no range yet, it forces WEEKLY and returns the week around
     * currentDate, so callers such as the dialog and saveState never get null.
     */
    public DateRange getSelectedDateRange() {
        if (selectedDateRange == null) {
            dateMode = DATE_MODE.WEEKLY;
            selectedDateRange = getWeeklyDateRange(currentDate);
        }
        return selectedDateRange;
    }
    /**
     * Details are fetched only when the member has none or their account id is 0 or less. The
     * result is stored on the Member object itself, so later visits to that member skip the fetch.
     * Both success and error end in displayMemberInfo, so the name and photo appear even when the
     * fetch fails.
     */
    private void loadMemberDetailInfo(Member member) {
        if (member.getMemberDetailInfo() == null || member.getMemberDetailInfo().getAccountId() <= 0) {
            UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(MemberDetail apiData) {
                    member.setMemberDetailInfo(apiData);
                    displayMemberInfo();
                }

                @Override
                public void onError(String message) {
                    displayMemberInfo();
                }
            }, MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            displayMemberInfo();
        }
    }
    /**
     * The end sent is one second past the range's end, so an end at 23:59:59 is sent as 00:00:00
     * of the next day. The range and member are read when the request starts, not when it returns.
     */
    private void loadSwimmerIntensityReport() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getSelectedDateRange().getTo());
        calendar.add(Calendar.SECOND, 1);

        ReportsDataManager.getIntensityReport(getSelectedDateRange().getFrom(),
                calendar.getTime(),
                true,
                member.getId(),
                new BaseDataManager.DataManagerListener<IntensityReport>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(IntensityReport intensityReport1) {
                        // Member details are loaded after every report reply, and on error too, so
                        // the header follows each member change made through navigation.
                        loadMemberDetailInfo(member);
                        intensityReport = intensityReport1;
                        // Checked before setReport, because once the report is set the chart has
                        // data and this could no longer tell a first load.
                        boolean firstTime = distanceStressChart.getData() == null;
                        distanceStressChart.setReport(intensityReport);
                        if (firstTime) {// apply the view option once the chart has its first data
                            onIntensityViewOptionGot();
                        }
                        // The pager gets the same report. Its pages are refreshed one by one as
                        // they become current; see SwimmerIntensityChartPager.
                        viewPager.setReport(intensityReport);
                        if (intensityReport1.hasData()) {
                            ltNoRecordFound.setVisibility(GONE);
                            showIntensityInfo();
                        } else {
                            ltNoRecordFound.setVisibility(VISIBLE);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        loadMemberDetailInfo(member);
                    }
                },
                MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Finds the current position with indexOf, which uses Member.equals. Only the member changes;
     * the range stays the same and the report is reloaded for the new swimmer.
     */
    private void navigateToNextMember(Member member) {
        int index = members.indexOf(member);
        if (index < members.size()-1) {
            this.member = members.get(index+1);
            setNavigationButtonsState(index+1);
            loadSwimmerIntensityReport();
        }
    }

    /**
     * Mirror of navigateToNextMember. Nothing happens at index 0, and nothing happens when the
     * member is not found (index -1).
     */
    private void navigateToPreviousMember(Member member) {
        int index = members.indexOf(member);
        if (index > 0) {
            this.member = members.get(index-1);
            setNavigationButtonsState(index-1);
            loadSwimmerIntensityReport();
        }
    }


    /**
     * get week date range for an arbitral date.
     */
    private DateRange getWeeklyDateRange(Date current) {
        // Works on a Calendar copy of current, so the argument is left unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        calendar.setMinimalDaysInFirstWeek(2);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        // Moves back to the Sunday of the same week, so a Wednesday maps to the Sunday three days
        // earlier. MsCalendarBodyView then lists that week's days, and the first and last become
        // the range, with the end moved to the end of its day.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        List<Date> days = MsCalendarBodyView.getDatesForWeek(calendar.getTime(), firstDayOfWeek);
        Date fromDate, toDate;
        fromDate = days.get(0);
        toDate = days.get(days.size()-1);
        toDate = DateTimeUtil.getEndOfDay(toDate);
        return new DateRange(fromDate, toDate);
    }

    /**
     * get month date range for an arbitral date.
     */
    private DateRange getMonthlyDateRange(Date current) {
        // For example, day 15 of a month becomes day 1. Adding one month and then taking off one
        // day gives that month's last day, even when it is the 28th or the 31st, because the day
        // is set to 1 before the month is added. Only the day field is set, so the start keeps the
        // time of day of current.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date fromDate, toDate;
        fromDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        toDate = calendar.getTime();
        toDate = DateTimeUtil.getEndOfDay(toDate);
        return new DateRange(fromDate,toDate);
    }

    private CharSequence getDateRangeDisplayedString() {
        // Weekly and custom ranges show both ends as MM/dd/yyyy. When both ends are in the same
        // year, the four-digit year is cut from the start only, leaving "MM/dd/" with a trailing
        // slash. Weekly labels begin with "Week N", where N is WEEK_OF_YEAR of the start date in a
        // default-locale Calendar. Monthly labels show only currentDate as "MMMM yyyy".
        if (dateMode == DATE_MODE.WEEKLY || dateMode == DATE_MODE.CUSTOM) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(getSelectedDateRange().getFrom());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(getSelectedDateRange().getTo());
            boolean sameYear = (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR));
            String fromDateStr = DateFormatUtils.Companion.dateToString(calendar1.getTime(), "MM/dd/yyyy");
            if (sameYear) {
                //remove year for the first part
                fromDateStr = fromDateStr.replace(String.format("%s", calendar1.get(Calendar.YEAR)), "");
            }
            String toDateStr = DateFormatUtils.Companion.dateToString(calendar2.getTime(), "MM/dd/yyyy");
            return dateMode == DATE_MODE.WEEKLY ? String.format("Week %d, %s - %s", calendar1.get(Calendar.WEEK_OF_YEAR), fromDateStr, toDateStr): String.format("%s - %s", fromDateStr, toDateStr);
        }
        return DateFormatUtils.Companion.dateToString(currentDate, "MMMM yyyy");
    }
    /**
     * Offers ALL, DISTANCE and STRESS, with the stored choice preselected. An empty selection
     * changes nothing. Otherwise the first selected option is stored in ApplicationDataManager and
     * applied at once.
     */
    private void openViewOptionsPopup() {
        Constants.INTENSITY_VIEW_OPTION[] rows = new Constants.INTENSITY_VIEW_OPTION[] {Constants.INTENSITY_VIEW_OPTION.ALL,
                Constants.INTENSITY_VIEW_OPTION.DISTANCE, Constants.INTENSITY_VIEW_OPTION.STRESS};
        Constants.INTENSITY_VIEW_OPTION selectedView = ApplicationDataManager.getIntensityViewOptionsOnRef();
        GuiUtil.showExclusiveSelection(this.getContext(),
                UIHelper.getResourceString(R.string.label_select_item),
                Arrays.asList(rows),
                selectedView,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                null,
                new IActionListener<List<Constants.INTENSITY_VIEW_OPTION>>() {
                    @Override
                    public boolean onAct(int i, List<Constants.INTENSITY_VIEW_OPTION> data) {
                        if (CollectionUtils.isEmpty(data)) {
                            return false;
                        }

                        ApplicationDataManager.setIntensityViewOptionsOnRef(data.get(0));
                        onIntensityViewOptionGot();
                        return false;
                    }
                });
    }

    /**
     * Skipped until the bar chart has data, which is why the first report reply calls this again.
     * ALL shows both columns and both axis labels, DISTANCE shows only column 0 with the left
     * label, and STRESS shows only column 1 with the right label. Any other stored value hides
     * both.
     */
    private void onIntensityViewOptionGot() {
        if (Objects.isNull(distanceStressChart) || Objects.isNull(distanceStressChart.getData())) {
            return;
        }
        Constants.INTENSITY_VIEW_OPTION selectedView = ApplicationDataManager.getIntensityViewOptionsOnRef();
        boolean isShowDistance = Constants.INTENSITY_VIEW_OPTION.ALL.equals(selectedView) || Constants.INTENSITY_VIEW_OPTION.DISTANCE.equals(selectedView);
        boolean isShowStress = Constants.INTENSITY_VIEW_OPTION.ALL.equals(selectedView) || Constants.INTENSITY_VIEW_OPTION.STRESS.equals(selectedView);
        // column 0 is distance, column 1 is stress
        distanceStressChart.setColumnVisible(0, isShowDistance);
        distanceStressChart.setColumnVisible(1, isShowStress);
        distanceStressChart.setLeftLableEnable(isShowDistance);
        distanceStressChart.setRightLabelEnable(isShowStress);
        distanceStressChart.invalidate();
    }
    /**
     * Weekly mode moves the anchor 7 days and rebuilds the whole week around it. Every other mode
     * moves it by one month and rebuilds that month. The new range's start becomes the anchor, so
     * repeated steps stay aligned: day 1 of one month leads to day 1 of the next.
     */
    private void navigateToNextDateRange() {
        DateRange dateRange;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(this.currentDate);
        if (dateMode == DATE_MODE.WEEKLY) {
            calendar1.add(Calendar.DATE, 7);
            dateRange = getWeeklyDateRange(calendar1.getTime());
        } else {
            calendar1.add(Calendar.MONTH, 1);
            dateRange = getMonthlyDateRange(calendar1.getTime());
        }
        currentDate = dateRange.getFrom();
        onDateRangeChanged(dateRange);
    }

    /**
     * Mirror of navigateToNextDateRange, stepping back 7 days or one month.
     */
    private void navigateToPreviousDateRange() {
        DateRange dateRange;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(this.currentDate);
        if (dateMode == DATE_MODE.WEEKLY) {
            calendar1.add(Calendar.DATE, -7);
            dateRange = getWeeklyDateRange(calendar1.getTime());
        } else {
            calendar1.add(Calendar.MONTH, -1);
            dateRange = getMonthlyDateRange(calendar1.getTime());
        }
        currentDate = dateRange.getFrom();
        onDateRangeChanged(dateRange);
    }
    /**
     * Writes the keys that showData reads: the mode ordinal, the member's index (-1 if the member
     * is not in the list) and the range. getSelectedDateRange may set a default week here first.
     * The bundle lives on the fragment class, not on this view.
     */
    public void saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("dateMode", dateMode.ordinal());
        bundle.putInt("memberIndex", members.indexOf(member));
        bundle.putSerializable("dateRangeMap", getSelectedDateRange());
        SwimmerIntensityReportFragment.savedState = bundle;
    }

    /**
     * Opens Workouts View of a swimmer.
     */
    private void gotoSwimmerWorkoutsView() {
        // Returns without doing anything when the hosting activity does not implement
        // IMainActivity.
        BaseActivity baseActivity = (BaseActivity)UIHelper.scanForActivity(this.getContext());
        IMainActivity mainActivity = baseActivity instanceof IMainActivity ? (IMainActivity) baseActivity : null;
        if (mainActivity == null) {
            return;
        }

        SwimmerWorkoutsFragment swimmerWorkoutsFragment = new SwimmerWorkoutsFragment();

        // A copy of the range is marked DATE_RANGE.CUSTOM, so selectedDateRange itself keeps its
        // own type. The boolean stored under DATE_MODE is true only for monthly mode.
        DateRange dateRange = new DateRange(getSelectedDateRange().getFrom(), getSelectedDateRange().getTo());
        dateRange.setDateRange(DATE_RANGE.CUSTOM);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SwimmerWorkoutsFragment.MEMBER_KEY, member);
        bundle.putSerializable(SwimmerWorkoutsFragment.DATE_RANGE_KEY, dateRange);
        bundle.putSerializable(SwimmerWorkoutsFragment.INTENSITY_REPORT, intensityReport);
        bundle.putSerializable(SwimmerWorkoutsFragment.DATE_MODE, dateMode == DATE_MODE.MONTHLY);
        String header = member.getFullName() + "' Workouts";
        swimmerWorkoutsFragment.setTitle(header);
        ActionMenuItem item = mainActivity.createMenuItem(UIHelper.getResourceString(this.getContext(), R.string.title_menu_workouts), Constants.MENU_ITEMS.WORKOUTS);
        mainActivity.openFragment(bundle, swimmerWorkoutsFragment, true, item);
    }

    /**
     * Opens Attendances View of a swimmer.
     */
    private void gotoSwimmerAttendancesView() {
        BaseActivity baseActivity = (BaseActivity)UIHelper.scanForActivity(this.getContext());
        IMainActivity mainActivity = baseActivity instanceof IMainActivity ? (IMainActivity) baseActivity : null;
        if (mainActivity == null) {
            return;
        }

        // Receives the full member list as well as the current member, along with a copy of the
        // shown range.
        SwimmerAttendanceHistoryFragment swimmerAttendanceHistoryFragment = new SwimmerAttendanceHistoryFragment(member, members);

        DateRange dateRange = new DateRange(getSelectedDateRange().getFrom(), getSelectedDateRange().getTo());
        dateRange.setDateRange(DATE_RANGE.CUSTOM);

        // apply date range from report to filter attendance
        swimmerAttendanceHistoryFragment.setDateRange(dateRange);

        String header = UIHelper.getResourceString(R.string.title_member_of_attendances);
        swimmerAttendanceHistoryFragment.setTitle(header);
        ActionMenuItem item = mainActivity.createMenuItem(UIHelper.getResourceString(this.getContext(), R.string.title_menu_attendance), Constants.MENU_ITEMS.WORKOUTS);
        Bundle bundle = new Bundle();
        bundle.putBoolean("Report", true);
        mainActivity.openFragment(bundle, swimmerAttendanceHistoryFragment, true, item);
    }
    /**
     * Opens Videos View of a swimmer.
     */
    private void gotoSwimmerVideosView() {
        // The video filter checks selectedDateRange when it runs, not at this moment. It accepts
        // every video when no range is set, and otherwise only videos whose creation date
        // isMatched by the range.
        MainActivity activity = (MainActivity) UIUtil.scanForActivity(getContext());
        VideoProducerSwimmersFragment swimmers = new VideoProducerSwimmersFragment();
        swimmers.setVideoFitler(new IFilter<BaseVideo>() {
            @Override
            public boolean accept(BaseVideo baseVideo) {
                if (selectedDateRange == null) {
                    return true;
                }

                return selectedDateRange.isMatched(baseVideo.getCreatedDate());
            }
        });
        swimmers.setActionListener(new IActionListener() {
            @Override
            public boolean onAct(int i, Object o) {
                System.out.println(String.format("actionId = [%s], data = [%s]", i, o));
                // Action id -2 is passed to the fragment's own back handling, and every other
                // action returns false after being printed to standard output.
                if (i == -2) {
                    return swimmers.handleBackPressed();
                }
                return false;
            }
        });

        // The required input parameters
        Bundle params = new Bundle();
        params.putBoolean("load.data.has.video", true);
        params.putBoolean("swimmer.section.enable", false);
        params.putBoolean("showAsActivity", true);
        params.putBoolean("force.view.video", true);
        params.putBoolean("import.video", true);
        params.putString("title", UIHelper.getResourceString(getContext(), R.string.member_videos));
        // The member's id is passed under "data.id" with the other flags.
        params.putInt("data.id", member.getId());

        activity.openFragment(params, swimmers, true, activity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_video_producer), Constants.MENU_ITEMS.VIDEO_PRODUCER));
    }

    /**
     * One page per item, each page holding a chart built in getItemView. Each page carries a flag
     * so that a new report is pushed into that page's chart once, when the page is current in
     * updateUI. The percent toggle is shared by every pie page.
     */
    private class SwimmerIntensityChartPager extends com.vn.daltenor.widget.ViewPager<IntensityPieChartMode> {
        IntensityReport report;
        /**
         * One flag per item. setReport sets them all to true, and updateUI clears the current
         * page's flag after it has run.
         */
        boolean[] pageRequestUpdate;
        /**
         * Set by the most recent percent toggle on any pie chart and applied to each pie page
         * whenever updateUI runs for it.
         */
        boolean isShowPieChartAsPercent = false;

        public SwimmerIntensityChartPager(Context context) {
            super(context);
        }

        public SwimmerIntensityChartPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SwimmerIntensityChartPager(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
        /**
         * With five items this creates five true flags. notifyDataHasChange updates the visible
         * page at once, and each other page is updated when it becomes current and onFinishUpdate
         * runs.
         */
        public void setReport(IntensityReport report) {
            this.report = report;
            this.pageRequestUpdate = new boolean[getItems().size()];
            for(int i = 0; i < this.getItems().size(); i++) {
                this.pageRequestUpdate[i] = true;
            }
            notifyDataHasChange();

        }

        @Override
        public ViewGroup.LayoutParams getLayoutParams() {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void setItems(List<IntensityPieChartMode> items) {
            super.setItems(items);
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            this.getPager().setOffscreenPageLimit(items.size() - 1);
        }

        @Override
        protected View getItemView(int position, IntensityPieChartMode item) {
            if (item == null) {
                SwimmerIntensityBarChart chart = new SwimmerIntensityBarChart(getContext()) {
                    @Override
                    protected boolean tooltipSupport() {
                        return false;
                    }
                };
                chart.setMode(SwimmerIntensityBarChart.ChartMode.DAY_WEEK_DISTANCE);
                return chart;
            }

            SwimmerIntensityPieChart chart = new SwimmerIntensityPieChart(getContext());
            chart.setMode(item);
            chart.setListener(new MyPieChart.IMyPieChartListener() {
                @Override
                public String onValidateLegendLabel(IChartAdapter iChartAdapter, String s, boolean b) {
                    return null;
                }

                @Override
                public String onValidateLegendValue(IChartAdapter iChartAdapter, String s, boolean b, boolean b1) {
                    return null;
                }

                @Override
                public void onPercentCheckChange(boolean isShowPieChartAsPercent) {
                    SwimmerIntensityChartPager.this.isShowPieChartAsPercent = isShowPieChartAsPercent;
                }
            });
            return chart;
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected void onFinishUpdate(ViewGroup container) {
            updateUI();
        }

        /**
         * Reselects the current index, pushes the report into that page, then calls refreshView.
         */
        private void notifyDataHasChange() {
            setSelection(getCurrentItemIndex(), false);
            updateUI();
            refreshView();
        }
        private void updateUI() {
            // Returns early until setReport has created the flags.
            if (this.pageRequestUpdate == null || this.pageRequestUpdate.length < 1) {
                return;
            }
            View currentChart = getCurrentView();
            boolean shouldUpdate = this.pageRequestUpdate[getCurrentItemIndex()];
            // A flagged bar chart receives the report. A pie chart receives the report only when
            // flagged, but always receives the shared percent setting. The current page's flag is
            // then cleared whatever view it holds.
            if(currentChart instanceof SwimmerIntensityBarChart && shouldUpdate) {
                ((SwimmerIntensityBarChart) currentChart).setReport(report);
            } else if (currentChart instanceof SwimmerIntensityPieChart) {
                if (shouldUpdate) {
                    ((SwimmerIntensityPieChart) currentChart).setReport(report);
                }
                ((SwimmerIntensityPieChart) currentChart).setShowAsPercent(isShowPieChartAsPercent);
            }
            this.pageRequestUpdate[getCurrentItemIndex()] = false;
        }
    }
}
