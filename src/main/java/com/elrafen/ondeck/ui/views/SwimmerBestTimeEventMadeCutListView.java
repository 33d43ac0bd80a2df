/*
 * Shows one swimmer's top time for an event next to the time standards (cuts) that apply to that
 * swimmer, in "made cut" and "did not make cut" sections plus a chart. showData stores the member,
 * top time and best time, renders the time and meet line, then calls loadTimeStandardDetails. That
 * call fetches standard details, keeps those that match the swimmer's age and relay type, and
 * hands them to displayTimeStandards. displayTimeStandards groups them on a background thread,
 * then binds the sections and the chart on the UI thread. The fields swimmerTopTime, member,
 * timeStandardDetails, timeStandardDetailSelected and displayedBestTimeCourses are shared across
 * these steps, so showData must run before a refresh or a tap on the top-time row.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.fragments.SwimmerBestTimeEventMadeCutFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the chart in inflateContentView, so the chart's callbacks
 * (noFindTimeStandardDetail, clickTimeStandardDetail) arrive here.
 */
public class SwimmerBestTimeEventMadeCutListView extends BaseSectionListView<TimeStandardDetail> implements BestTimeChart.InterfaceBestTimeChart {

    private SwimmerBestTime bestTimeEvent;
    private SwimmerTopTime swimmerTopTime;
    private TextView txtTime, txtType, txtPrelim, txtMeetName, lblNoTimeStandards;
    private ImageView btnToggle;
    private View llColName, btnCollapse;
    private View icnCollapse;
    /**
     * Maps a meet id, as a string, to the course name currently shown for that meet; tapping the
     * top-time row cycles from it, and showData reuses it on a later call.
     */
    private Map<String, String> displayedBestTimeCourses;
    private View ltBestTimeCutsView;
    private BestTimeChart bestTimeCutsView;
    /**
     * Set in bindTimeStandardDetailChart; while false, showBestTimeCutsView keeps the chart
     * hidden.
     */
    private boolean hasBestTimeCuts;
    /**
     * Flipped by the collapse button and reset to false when the chart is bound, so the next press
     * hides the chart.
     */
    private boolean isBestTimeCutsCollapsed;

    public SwimmerBestTimeEventMadeCutListView(Context context) {
        super(context);
    }

    public SwimmerBestTimeEventMadeCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this view and returns the root, so the
        // lookups below search the whole inflated layout.
        View view = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_list_view, this);

        // Created before any click handler or showData can read it; a lookup for an unseen meet
        // yields null.
        displayedBestTimeCourses = new HashMap<>();
        initUIControls(view);
        viewName = SwimmerBestTimeEventMadeCutListView.class.getSimpleName();
        txtTime = (TextView) view.findViewById(R.id.txtTime);
        txtType = (TextView) view.findViewById(R.id.txtType);
        txtPrelim = (TextView) view.findViewById(R.id.txtPrelim);
        txtMeetName = (TextView) view.findViewById(R.id.txtMeetName);
        lblNoTimeStandards = (TextView) view.findViewById(R.id.lblNoTimeStandards);
        btnToggle = (ImageView) view.findViewById(R.id.btnToggle);
        btnToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMeetNameView();
            }
        });

        bestTimeCutsView = (BestTimeChart) view.findViewById(R.id.bestTimeCutsView);
        bestTimeCutsView.setInterfaceBestTimeChart(this);
        ltBestTimeCutsView = view.findViewById(R.id.ltBestTimeCutsView);
        llColName = view.findViewById(R.id.llColName);

        icnCollapse = view.findViewById(R.id.icnCollapse);
        btnCollapse = view.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so its new value decides whether this press hides or
                // shows the chart.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed){
                    hideBestTimeCutsView();
                } else{
                    showBestTimeCutsView();
                }

            }
        });

        View llSwimmerTopTime = view.findViewById(R.id.llSwimmerTopTime);
        llSwimmerTopTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the top time for the converted time after the course now on screen, which
                // lets repeated taps step through the available courses; this needs showData to
                // have set swimmerTopTime first.
                String currentConvertedTimeAndCourse = swimmerTopTime
                        .getNextConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(swimmerTopTime.getMeetId())));

                displayBestTime(swimmerTopTime, currentConvertedTimeAndCourse);
            }
        });
        return view;
    }

    /**
     * Parses a hyphen-separated value whose last part is a time in milliseconds and whose part
     * before it is a course name. For example, a two-part value ending in 54320 shows time 54320
     * and uses the first part as the course. The course code turns red when that course differs
     * from the course the time was swum in, which marks a converted time. The shown course is
     * recorded per meet. Any part count other than two or three, or an empty value, brings up a
     * warning dialog instead.
     */
    private void displayBestTime(SwimmerTopTime swimmerTopTimeValue, String currentConvertedTimeAndCourse) {
        if(!TextUtils.isEmpty(currentConvertedTimeAndCourse)) {
            String [] objArr = currentConvertedTimeAndCourse.split("-");
            if(objArr.length == 3) {
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(objArr[2])));
                txtType.setText(CacheDataManager.getCourseCode(objArr[1]));
                int color = R.color.black;
                if(CacheDataManager.getCourseByName(objArr[1]).getId() != swimmerTopTimeValue.getCourse()) {
                    color = R.color.primary_red;
                }
                txtType.setTextColor(UIHelper.getResourceColor(color));
                displayedBestTimeCourses.put(String.valueOf(swimmerTopTimeValue.getMeetId()), objArr[1]);
            } else if(objArr.length == 2) {
                txtTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(objArr[1])));
                txtType.setText(CacheDataManager.getCourseCode(objArr[0]));
                int color = R.color.black;
                if(CacheDataManager.getCourseByName(objArr[0]).getId() != swimmerTopTimeValue.getCourse()) {
                    color = R.color.primary_red;
                }
                txtType.setTextColor(UIHelper.getResourceColor(color));
                displayedBestTimeCourses.put(String.valueOf(swimmerTopTimeValue.getMeetId()), objArr[0]);
            } else {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                        String.format("%d is only suitable for %s", swimmerTopTimeValue.getDistance(), swimmerTopTimeValue.getAvailableCourses()));
            }
            // The prelim label is shown only for a non-final swim, and only updated when there was
            // a value to show.
            txtPrelim.setVisibility(swimmerTopTimeValue.isFinal() ? View.GONE : View.VISIBLE);
        } else {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    String.format("%d is only suitable for %s", swimmerTopTimeValue.getDistance(), swimmerTopTimeValue.getAvailableCourses()));
        }
    }

    private Member member;

    public void showData(Member member, SwimmerTopTime swimmerTopTime, SwimmerBestTime bestTimeEvent) {
        this.member = member;
        this.bestTimeEvent = bestTimeEvent;
        this.swimmerTopTime = swimmerTopTime;

        // The meet line is the short date, a spaced hyphen, then the meet name.
        String topTimeMeetName = Utils.dateToStringShortYear(swimmerTopTime.getSwimDateValue()) + "  -  " + swimmerTopTime.getMeetName();

        Spannable spannable = new SpannableString(topTimeMeetName);
        // Both spans cover characters 0 to 8, which is the date part only when the formatted date
        // is eight characters long; setSpan throws if the whole text is shorter than eight.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, 8, 0);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.gray)), 0, 8, 0);
        txtMeetName.setText(spannable, TextView.BufferType.SPANNABLE);

        // Starts from the course last shown for this meet, or null on first display, so returning
        // to the same meet keeps the earlier course choice.
        displayBestTime(swimmerTopTime, swimmerTopTime.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(swimmerTopTime.getMeetId()))));

        loadTimeStandardDetails();
    }

    private String selectedStandardName = "";
    private void loadTimeStandardDetails() {
        // The name is kept only when exactly one standard list is selected; with none or several
        // it is empty.
        selectedStandardName = TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1 ?
                TimeStandardDataManager.getSelectedBestTimeStandardList().get(0).getName() : "";
        // Looks up details for the selected lists, matched on the swim's course, stroke and
        // distance and the member's gender; results arrive in the listener below.
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(),
                swimmerTopTime.getCourse(), swimmerTopTime.getStroke(), member.getGender(), swimmerTopTime.getDistance(), 0,
                new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<TimeStandardDetail> timeStandardDetailList) {
                // Each response replaces the previous list rather than adding to it.
                timeStandardDetails = new ArrayList<>();
                for (int i = 0; i < timeStandardDetailList.size(); i++) {
                    TimeStandardDetail timeStandardDetail = timeStandardDetailList.get(i);
                    // The age is taken at each standard's own age-up date, so the same member can
                    // fall in different age groups for different standards.
                    int age = member.getAgeUpDate(timeStandardDetail.getAgeUpDate());

                    // A bound of zero or less means no limit on that side. For example, with a low
                    // of 11 and a high of 12, age 13 is skipped; with a low of 0 and a high of 10,
                    // age 9 is kept.
                    if (timeStandardDetail.getAgeLow() > 0 && age < timeStandardDetail.getAgeLow()
                            || timeStandardDetail.getAgeHigh() > 0 && age > timeStandardDetail.getAgeHigh()) {
                        continue;
                    }

                    // Only relay standards are kept for a relay swim, and only individual ones for
                    // an individual swim.
                    if (timeStandardDetail.isRelayEvent() == swimmerTopTime.isRelay()) {
                        timeStandardDetails.add(timeStandardDetail);
                    }
                }
                displayTimeStandards();
            }

            @Override
            public void onError(String error) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * The detail whose row is highlighted and whose cut is marked on the chart; it is matched
     * against each row by equals.
     */
    private TimeStandardDetail timeStandardDetailSelected = null;
    private List<TimeStandardDetail> timeStandardDetails;

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(
                R.layout.swimmer_best_time_event_detail_made_cut_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<TimeStandardDetail> section, int i) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(section.getTitle());
        View ltTitle = view.findViewById(R.id.ltTitle);
        // Picks the header colour by comparing the title with the "did not make cut" label,
        // ignoring case; any other title gets green.
        int bgColor = section.getTitle().equalsIgnoreCase(getContext().getString(R.string.label_did_not_make_cut)) ?
                R.color.time_standard_did_not_make_cut_header_bg : R.color.primary_green;
        ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), bgColor));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(
                R.layout.swimmer_best_time_event_detail_made_cut_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, SectionListView.Section<TimeStandardDetail> section, int i,
                                TimeStandardDetail timeStandardDetail, int i2) {
        LinearLayout lltContent = (LinearLayout) view.findViewById(R.id.ltContent);
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
        TextView txtDelta = (TextView) view.findViewById(R.id.txtDelta);
        TextView txtDesignator = (TextView) view.findViewById(R.id.txtDesignator);

        txtName.setText(timeStandardDetail.getStandardName());
        txtDesignator.setText(timeStandardDetail.getDesignator());

        txtTime.setText(UIHelper.getRaceLapTimeString(timeStandardDetail.getTime()));

        // A positive or zero gap means the standard time is at least the swimmer's time, the same
        // test that places a row under "made cut".
        int delta = timeStandardDetail.getTime() - swimmerTopTime.getTimeInPercentages();

        int backgroundColor = 0;
        int colorStatus = 0;
        // For example, a standard of 6000 against a swim of 5800 gives a delta of 200, shown as
        // "-" plus the lap-time text for 200 in green; a delta of -200 is shown with "+" in red.
        // The two branches cover every delta, so backgroundColor is always set.
        if (delta >= 0) {
            colorStatus = R.color.green_light;
            txtDelta.setText(UIHelper.stringRemovedFirstZero("-" +  UIHelper.getRaceLapTimeString(Math.abs(delta))));
            txtDelta.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            backgroundColor = UIHelper.getResourceColor(colorStatus);
        } else if (delta < 0) {
            colorStatus = R.color.light_red;
            txtDelta.setText(UIHelper.stringRemovedFirstZero("+" + UIHelper.getRaceLapTimeString(Math.abs(delta))));
            txtDelta.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
            backgroundColor = UIHelper.getResourceColor(colorStatus);
        }
        // Only the selected row gets the status colour; every other row is reset to white because
        // list rows are recycled.
        if(timeStandardDetailSelected != null && timeStandardDetailSelected.equals(timeStandardDetail)) {
            lltContent.setBackgroundColor(backgroundColor);
        } else {
            lltContent.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
        }
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The green span at 48 to 54 covers exactly the word SELECT, counting the 20
            // characters of the first line and the newline; changing the text means moving these
            // indices.
            Spannable spannable = new SpannableString("No cuts to display!\nSelect cuts by pressing the SELECT button above");
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)), 48, 54, 0);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
            textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            textView.setMinLines(1);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight((int) UIHelper.dpToPixel(100));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.smallFontSize));
        }
    }

    /**
     * Reports every pair of items as different.
     */
    @Override
    protected boolean dataEquals(TimeStandardDetail member, TimeStandardDetail member2) {
        return false;
    }

    @Override
    protected void onItemClicked(int position, TimeStandardDetail timeStandardDetail) {
        // The selection is stored before notifyChanged, so the redraw highlights the new row and
        // clears the old one.
        timeStandardDetailSelected = timeStandardDetail;
        sectionListView.notifyChanged();

        // Showing the chart before passing the selection makes the selected cut visible on the
        // chart at once.
        showBestTimeCutsView();
        bestTimeCutsView.setTimeStandardDetailSelected(timeStandardDetail);
    }

    @Override
    protected void persistSavedView() {
        // Saves this view's state into a static field on the fragment.
        SwimmerBestTimeEventMadeCutFragment.persistSavedView = getSavedView();
    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    protected void onRefresh() {
        // A refresh repeats the full fetch, filter and section build for the current top time.
        loadTimeStandardDetails();
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void onSetSections(List<SectionListView.Section<TimeStandardDetail>> sections) {
        super.onSetSections(sections);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltTimeStandards;
    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section section) {
        super.onHeaderClicked(position, section);
        return false;
    }

    /**
     * Runs on the background thread in displayTimeStandards; sections with no items are dropped,
     * so an empty group never shows a header.
     */
    protected List<SectionListView.Section<TimeStandardDetail>> getSections(List<TimeStandardDetail> dataSource) {
        List<SectionListView.Section<TimeStandardDetail>> sections = getSectionsByMadeCut(dataSource);
        List<SectionListView.Section<TimeStandardDetail>> displaySections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                displaySections.add(sections.get(i));
            }
        }
        return displaySections;
    }

    @Override
    public void initVariables() {

    }

    private void displayTimeStandards() {
        // The progress indicator spans only the grouping work; the fetch before it has its own
        // indicator.
        IProgressWatcher progressWatcher =
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                        UIHelper.getResourceString(getContext(), R.string.message_waiting));

        new AsyncTask<Void, Void, List<SectionListView.Section<TimeStandardDetail>>>() {
            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<TimeStandardDetail>> doInBackground(Void... params) {
                return getSections(timeStandardDetails);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<TimeStandardDetail>> sections) {
                progressWatcher.onTaskEnds();
                // Sections are set before the chart is bound, and both run back on the UI thread.
                setSections(sections);
                bindTimeStandardDetailChart();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    protected List<SectionListView.Section<TimeStandardDetail>> getSectionsByMadeCut(List<TimeStandardDetail> timeStandardDetails) {
        //sort descending
        Collections.sort(timeStandardDetails, new Comparator<TimeStandardDetail>() {
            @Override
            public int compare(TimeStandardDetail lhs, TimeStandardDetail rhs) {
                return rhs.getTime() - lhs.getTime();
            }
        });
        List<String> displayedHeaders = new ArrayList<String>();
        // make cut or not;
        Map<String, List<TimeStandardDetail>> dataTimeStandardsObj = new HashMap<String, List<TimeStandardDetail>>();
        String madeCut = UIHelper.getResourceString(getContext(), R.string.label_made_cut);
        String didNotMakeCut = UIHelper.getResourceString(getContext(), R.string.label_did_not_make_cut);
        // The header order is fixed: "made cut" first, then "did not make cut", which become
        // section ids 1 and 2.
        displayedHeaders.add(madeCut);
        displayedHeaders.add(didNotMakeCut);
        for (TimeStandardDetail timeStandardDetail : timeStandardDetails) {
            String header;
            // A tie counts as made: a standard of 6000 against a swim of 6000 goes under "made
            // cut".
            if (timeStandardDetail.getTime() >= swimmerTopTime.getTimeInPercentages()) {
                header = madeCut;
            } else {
                header = didNotMakeCut;
            }
            if (!dataTimeStandardsObj.containsKey(header)) {
                dataTimeStandardsObj.put(header, new ArrayList<TimeStandardDetail>());
            }

            // Items keep the descending order from the sort within each group.
            dataTimeStandardsObj.get(header).add(timeStandardDetail);
        }

        return buildHeaders(displayedHeaders, dataTimeStandardsObj);
    }

    private List<SectionListView.Section<TimeStandardDetail>> buildHeaders(
            List<String> displayedHeaders, Map<String, List<TimeStandardDetail>> dataObj) {
        List<SectionListView.Section<TimeStandardDetail>> sections = new ArrayList<SectionListView.Section<TimeStandardDetail>>();
        for (int i = 0; i < displayedHeaders.size(); i++) {
            SectionListView.Section<TimeStandardDetail> section = new SectionListView.Section<TimeStandardDetail>();
            // A header with no matching items still yields an empty section here; getSections
            // removes it later.
            List<TimeStandardDetail> items = dataObj.get(displayedHeaders.get(i));
            if (items == null) {
                items = new ArrayList<TimeStandardDetail>();
            }

            // Each section gets its own copy of the group's list.
            section.setItems(new ArrayList<TimeStandardDetail>(items));
            section.setTitle(displayedHeaders.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);

            sections.add(section);
        }

        return sections;
    }

    private void toggleMeetNameView() {
        // Collapses the meet line when it is visible and expands it otherwise, switching the arrow
        // icon to match.
        if(txtMeetName.getVisibility() == View.VISIBLE) {
            UIHelper.collapse(txtMeetName);
            btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_down));
        } else {
            UIHelper.expand(txtMeetName);
            btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_up));
        }
    }

    private void bindTimeStandardDetailChart() {
        // Decides whether the chart and column headers appear at all; with no details, the chart
        // and its container stay hidden.
        hasBestTimeCuts = timeStandardDetails.size() > 0;
        if (hasBestTimeCuts){
            bestTimeCutsView.showData(timeStandardDetails, swimmerTopTime);
            bestTimeCutsView.setVisibility(VISIBLE);
            lblNoTimeStandards.setVisibility(GONE);
            llColName.setVisibility(View.VISIBLE);

            // Expands the container and clears the collapsed flag so it agrees with the chart now
            // being visible.
            UIHelper.expand(ltBestTimeCutsView);
            isBestTimeCutsCollapsed = false;
        } else {
            llColName.setVisibility(GONE);
            bestTimeCutsView.setVisibility(GONE);
            ltBestTimeCutsView.setVisibility(GONE);
        }

    }


    private void showBestTimeCutsView() {
        // Even when expanded, the chart stays hidden if there are no cuts; the down arrow marks
        // the shown state.
        bestTimeCutsView.setVisibility(hasBestTimeCuts ? VISIBLE : View.GONE);
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));

    }

    private void hideBestTimeCutsView() {
        bestTimeCutsView.setVisibility(View.GONE);
        // The up arrow marks the collapsed state.
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    @Override
    public void setTitle(String time) {

    }

    @Override
    public void show() {

    }

    @Override
    public void noFindTimeStandardDetail() {
        // Called by the chart when no standard matches the cut selected there.
        DialogHelper.displayInfoDialog(getActivity(), "There's no time standard filtered for selected cut");
    }

    @Override
    public void clickTimeStandardDetail(final TimeStandardDetail timeStandardDetail) {
        // The dialog shows the standard name and designator separated by a vertical bar.
        String dialogStr = timeStandardDetail.getStandardName() + " | " + timeStandardDetail.getDesignator();
        DialogHelper.displayInfoDialog(getActivity(),dialogStr);
    }
}
