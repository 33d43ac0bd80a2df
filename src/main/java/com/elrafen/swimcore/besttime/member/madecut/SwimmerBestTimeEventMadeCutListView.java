/*
 * Section list of time standard details for one swimmer top time, with a header area above it. The
 * header shows the meet date and name, the best time in a chosen course, and a chart of the cuts.
 * showData sets the top time and displayTimeStandards supplies the sections for the rows plus a
 * flat list for the chart. Tapping the time cycles through converted course times and remembers,
 * per meet id, which course is shown. Tapping a row marks it selected, redraws the rows with a
 * highlight and passes the selection to the chart. Chart callbacks come back as info dialogs.
 */
package com.elrafen.swimcore.besttime.member.madecut;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailMadeCutListViewBinding;
import com.vn.daltenor.widget.SectionListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwimmerBestTimeEventMadeCutListView extends BaseSectionListView<TimeStandardDetail> implements BestTimeChart.InterfaceBestTimeChart {
    private SwimmerBestTimeEventDetailMadeCutListViewBinding binding;
    /**
     * The single selected row, matched with equals in initItemView; null until a row is tapped.
     */
    private TimeStandardDetail timeStandardDetailSelected = null;
    private SwimmerTopTime swimmerTopTime;
    /**
     * hasBestTimeCuts records whether the last list passed to the chart was non-empty.
     * isBestTimeCutsCollapsed is flipped by the collapse button and reset to false when new data
     * arrives or a row is tapped.
     */
    private boolean isBestTimeCutsCollapsed, hasBestTimeCuts;
    /**
     * Maps the meet id, as a string, to the course code currently shown. It is passed back into
     * the top time's converted-time lookups so the display stays on, or advances from, that
     * course.
     */
    private Map<String, String> displayedBestTimeCourses;

    public SwimmerBestTimeEventMadeCutListView(Context context) {
        super(context);
    }

    public SwimmerBestTimeEventMadeCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        binding = SwimmerBestTimeEventDetailMadeCutListViewBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        displayedBestTimeCourses = new HashMap<>();

        initUIControls(binding.getRoot());

        viewName = "SwimmerBestTimeEventMadeCutListView";

        binding.btnToggle.setOnClickListener(view -> toggleMeetNameView());

        binding.bestTimeCutsView.setInterfaceBestTimeChart(this);

        binding.btnCollapse.setOnClickListener(view -> {
            isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;

            if(isBestTimeCutsCollapsed) {
                hideBestTimeCutsView();
            } else {
                showBestTimeCutsView();
            }
        });

        binding.llSwimmerTopTime.setOnClickListener(view -> {
            // Each tap asks for the converted time after the course currently shown for this meet,
            // and displayBestTime stores the new code. This needs showData to have set
            // swimmerTopTime first.
            String next = swimmerTopTime.getNextConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(swimmerTopTime.getMeetId())));
            displayBestTime(swimmerTopTime, next);
        });
        return binding.getRoot();
    }

    /**
     * Parses a value split on "-". With three parts the course code is at index 1 and the time at
     * index 2; with two parts they are at 0 and 1. For example, "c-59870" gives course code "c"
     * and time 59870. Any other part count, or an empty or null value, shows a warning naming the
     * distance and the available courses.
     */
    private void displayBestTime(SwimmerTopTime swimmerTopTime, String timeCourse) {
        if(!TextUtils.isEmpty(timeCourse)) {
            String[] times = timeCourse.split("-");
            if (times.length == 3) {
                Course course = MeetUtils.Companion.courseByCode(times[1]);
                // parseInt throws if the time part is not a whole number.
                binding.txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(times[2])));
                binding.txtType.setText(course.getName());
                // The course name is black when the course is the swim's own course and red when
                // it is a converted one.
                binding.txtType.setTextColor(UIHelper.getResourceColor(course.getId() == swimmerTopTime.getCourseId() ? R.color.black : R.color.primary_red));
                displayedBestTimeCourses.put(String.valueOf(swimmerTopTime.getMeetId()), course.getCode());
            } else if (times.length == 2) {
                Course course = MeetUtils.Companion.courseByCode(times[0]);
                binding.txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(times[1])));
                binding.txtType.setText(course.getName());
                binding.txtType.setTextColor(UIHelper.getResourceColor(course.getId() == swimmerTopTime.getCourseId() ? R.color.black : R.color.primary_red));
                displayedBestTimeCourses.put(String.valueOf(swimmerTopTime.getMeetId()), course.getCode());
            } else {
                DialogHelper.displayWarningDialog(getContext(), String.format("%d is only suitable for %s", swimmerTopTime.getDistance(), swimmerTopTime.getAvailableCourses()));
            }
            // The prelim label is shown only for swims that are not finals; it is left untouched
            // when the value could not be used.
            binding.txtPrelim.setVisibility(swimmerTopTime.isFinal() ? GONE : VISIBLE);
        } else {
            DialogHelper.displayWarningDialog(getContext(), String.format("%d is only suitable for %s", swimmerTopTime.getDistance(), swimmerTopTime.getAvailableCourses()));
        }
    }

    public void showData(SwimmerTopTime swimmerTopTime) {
        this.swimmerTopTime = swimmerTopTime;
        // Builds text such as "<short date>  -  <meet name>"; the spans below style only the date
        // part.
        String meetName = DateFormatUtils.Companion.dateToStringShortYear(swimmerTopTime.getSwimDateValue()) + "  -  " + swimmerTopTime.getMeetName();
        SpannableString spannMeetName = new SpannableString(meetName);
        // The first 8 characters hold the short date
        spannMeetName.setSpan(new StyleSpan(Typeface.NORMAL), 0, 8, 0);
        spannMeetName.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.gray)), 0, 8, 0);
        binding.txtMeetName.setText(spannMeetName, TextView.BufferType.SPANNABLE);
        // Uses the course remembered for this meet, so a reload keeps the course the user chose by
        // tapping.
        displayBestTime(swimmerTopTime, swimmerTopTime.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(swimmerTopTime.getMeetId()))));
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltTimeStandards;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmer_best_time_event_detail_made_cut_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<TimeStandardDetail> headerInfo, int sectionIndex) {
        TextView txtTitle = headerView.findViewById(R.id.txtTitle);
        txtTitle.setText(headerInfo.getTitle());

        View ltTitle = headerView.findViewById(R.id.ltTitle);
        // The "did not make cut" section, found by a case-insensitive title match with the label
        // string, gets its own header background; every other section gets primary_green.
        ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), headerInfo.getTitle().equalsIgnoreCase(getContext().getString(R.string.label_did_not_make_cut)) ? R.color.time_standard_did_not_make_cut_header_bg : R.color.primary_green));
    }

    @Override
    protected boolean onHeaderClicked(int sectionIndex, SectionListView.Section<TimeStandardDetail> headerInfo) {
        super.onHeaderClicked(sectionIndex, headerInfo);
        return false;
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmer_best_time_event_detail_made_cut_sub_item, null, false);
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section<TimeStandardDetail> section, int sectionIndex, TimeStandardDetail timeStandardDetail, int itemIndex) {
        LinearLayout ltContent = itemView.findViewById(R.id.ltContent);

        TextView txtName = itemView.findViewById(R.id.txtName);
        TextView txtTime = itemView.findViewById(R.id.txtTime);
        TextView txtDelta = itemView.findViewById(R.id.txtDelta);
        TextView txtDesignator = itemView.findViewById(R.id.txtDesignator);

        txtName.setText(timeStandardDetail.getStandardName());
        txtDesignator.setText(timeStandardDetail.getDesignator());
        txtTime.setText(UIHelper.getRaceLapTimeString(timeStandardDetail.getTime()));
        // delta is the standard's time minus the swimmer's time. For example, a standard of 6000
        // and a swim of 5900 give 100: zero or more shows "-" in green, and a negative delta shows
        // "+" in red. The two branches cover every value, so selectColor is always set.
        int deltaTime = timeStandardDetail.getTime() - swimmerTopTime.getTimeInPercentages();
        int selectColor = 0;
        if(deltaTime >= 0){
            txtDelta.setText(UIHelper.stringRemovedFirstZero("-" + UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
            txtDelta.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            selectColor = UIHelper.getResourceColor(R.color.green_light);
        } else if(deltaTime < 0) {
            txtDelta.setText(UIHelper.stringRemovedFirstZero("+" + UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
            txtDelta.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
            selectColor = UIHelper.getResourceColor(R.color.light_red);
        }

        // The selected row is tinted light green or light red to match its delta; all other rows
        // are white.
        if(timeStandardDetailSelected != null && timeStandardDetailSelected.equals(timeStandardDetail)) {
            ltContent.setBackgroundColor(selectColor);
        } else {
            ltContent.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
        }
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section<TimeStandardDetail> section) {
        // Empty views that are not a TextView keep whatever the base class gave them.
        if (!(emptyView instanceof TextView)) return;

        TextView tv = (TextView) emptyView;
        SpannableString spannEmptyMessage = new SpannableString("No cuts to display!\n" + "Select cuts by pressing the SELECT button above");
        // The offsets depend on the exact message: "No cuts to display!\n" is 20 characters and
        // "Select cuts by pressing the " is 28 more, so 48 to 54 covers "SELECT". Any change to
        // the text means recomputing them.
        spannEmptyMessage.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)), 48, 54, 0);
        tv.setText(spannEmptyMessage, TextView.BufferType.SPANNABLE);
        tv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        tv.setMinLines(1);
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER);
        tv.setHeight((int) UIHelper.dpToPixel(100));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.smallFontSize));
    }

    @Override
    protected void onItemClicked(int sectionIndex, TimeStandardDetail timeStandardDetail) {
        // The selection is stored before notifyChanged so the redraw highlights the new row.
        // Resetting the collapse flag means the next collapse tap hides the chart.
        timeStandardDetailSelected = timeStandardDetail;
        sectionListView.notifyChanged();
        showBestTimeCutsView();
        isBestTimeCutsCollapsed = false;
        binding.bestTimeCutsView.setTimeStandardDetailSelected(timeStandardDetail);
    }


    @Override
    protected boolean dataEquals(TimeStandardDetail data1, TimeStandardDetail data2) {
        // Reports no two items as equal, whatever their contents.
        return false;
    }

    @Override
    protected void onRefresh() {
        // Forwards the list's refresh to the listener, where the fragment reloads the standards;
        // nothing happens without a listener.
        if (getListener() != null) {
            getListener().onRefreshData();
        }
    }

    @Override
    protected void onToggleFinished() {

    }

    public void displayTimeStandards(List<TimeStandardDetail> timeStandardDetails, List<SectionListView.Section<TimeStandardDetail>> sections) {
        // Sections drive the rows; the flat list drives the chart and decides whether the cuts
        // area is shown.
        setSections(sections);
        bindTimeStandardDetailChart(timeStandardDetails);
    }

    private void toggleMeetNameView() {
        if (binding.txtMeetName.getVisibility() == View.VISIBLE) {
            UIHelper.collapse(binding.txtMeetName);
            binding.btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_down));
        } else {
            UIHelper.expand(binding.txtMeetName);
            binding.btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_up));
        }
    }

    private void bindTimeStandardDetailChart(List<TimeStandardDetail> timeStandardDetails) {
        // An empty list hides the chart, the column header and the chart container. A non-empty
        // list fills the chart, expands the container and resets the collapse state.
        hasBestTimeCuts = timeStandardDetails.size() > 0;
        if (hasBestTimeCuts) {
            binding.bestTimeCutsView.showData(timeStandardDetails, swimmerTopTime);
            binding.bestTimeCutsView.setVisibility(View.VISIBLE);
            binding.lblNoTimeStandards.setVisibility(View.GONE);
            binding.llColName.setVisibility(View.VISIBLE);
            UIHelper.expand(binding.ltBestTimeCutsView);
            isBestTimeCutsCollapsed = false;
        } else {
            binding.llColName.setVisibility(View.GONE);
            binding.bestTimeCutsView.setVisibility(View.GONE);
            binding.ltBestTimeCutsView.setVisibility(View.GONE);
        }
    }

    private void showBestTimeCutsView() {
        // Expanding shows the chart only when the last list had cuts, but the arrow icon changes
        // either way.
        int visibility = hasBestTimeCuts ? View.VISIBLE : View.GONE;
        binding.bestTimeCutsView.setVisibility(visibility);
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    private void hideBestTimeCutsView() {
        binding.bestTimeCutsView.setVisibility(View.GONE);
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    @Override
    public void noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(getActivity(), "There's no time standard filtered for selected cut");
    }

    @Override
    public void clickTimeStandardDetail(TimeStandardDetail timeStandardDetail) {
        DialogHelper.displayInfoDialog(getActivity(), timeStandardDetail.getStandardName() + " | " + timeStandardDetail.getDesignator());
    }

    @Override
    public OnBaseSectionListener getListener() {
        // Narrowing cast of the base listener; a listener of any other type would throw
        // ClassCastException here.
        return (OnBaseSectionListener) super.getListener();
    }
}
