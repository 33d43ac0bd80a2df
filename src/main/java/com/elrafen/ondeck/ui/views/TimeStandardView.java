/*
 * Shows a swimming time-standard browser: the user picks a distance, then a stroke, then a course
 * (pool) and a gender, and the matching time-standard details are fetched and listed by age range.
 * Each pick narrows the next: a distance decides which stroke buttons are enabled, and distance
 * plus stroke decide which course buttons are enabled. When one choice is left, it is selected
 * automatically. Once stroke and course are both set, the selection is persisted as a preset and
 * the details are requested asynchronously. The result feeds an expandable list, which can hide
 * entries that have no swimmers. A saved preset is replayed on showData by simulating a click on
 * the stored distance, and list scroll, collapsed groups and filter-panel visibility round-trip
 * through a Bundle.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.adapters.TimeStandardDetailAdapter;
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter-and-list view built on BaseView; inflateContentView wires every widget and showData
 * drives the first load, so the selection fields below are only meaningful after showData has run.
 */
public class TimeStandardView extends BaseView {

    private TextView lblNoData, summaryTextView;
    private ODCompoundCenterButton tabMale;
    private ODCompoundCenterButton tabFemale;
    private ODIconButton btnToggleMale;
    private ODIconButton btnToggleFemale;
    private ODCompoundCenterButton toggleFilterButton;
    private View timeStandardFilterSelectionView;

    /**
     * Each distance button's tag holds its Integer distance, each stroke button's tag a Stroke and
     * each course button's tag a Course. Handlers and reset loops read the value back from the
     * tag, so list order does not matter.
     */
    private List<ODToggleButton> distanceButtons;
    private List<ODToggleButton> strokeButtons;
    private List<ODToggleButton> courseButtons;

    /**
     * Zero means no distance chosen; otherwise it equals the tag of one distance button and is the
     * distance passed to the pool lookup and the detail request.
     */
    private int selectedDistance;
    private Stroke selectedStroke;
    private Course selectedCourse;

    private ExpandableListView lstTSDetails;
    /**
     * When true, toggleListView has expanded every group and shown the collapse-less icon;
     * toggleSwimmerList flips it.
     */
    private boolean isCollapsed;

    /**
     * Pending scroll/collapse state to apply on the next displayTSSwimmers; it is cleared there
     * after one use so later refreshes expand all groups instead.
     */
    private TimeStandardSavedStateInfo stateInfo = null;

    /**
     * 1 is set by the male tab and initVariables, 2 by the female tab; sent with the detail
     * request and used to pick which toggle button is shown.
     */
    private int genderId;
    private TimeStandardDetailAdapter adapter;
    /**
     * Last loaded details, already filtered by course but not by the hide-standards switch, so
     * toggling the switch can re-filter without a new request; null until the first load.
     */
    private List<TimeStandardDetail> currentTSDetails;

    private Switch switchHideStandards;


    public TimeStandardView(Context context) {
        super(context);
    }

    public TimeStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view, tags each filter button with its value and attaches
     * listeners that drive the selection cascade; returns the inflated hierarchy.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.time_standard_view, this);

        this.timeStandardFilterSelectionView = view.findViewById(R.id.timeStandardFilterSelectionView);
        summaryTextView = view.findViewById(R.id.filterSummaryTextView);

        this.toggleFilterButton = view.findViewById(R.id.toggleFilterButton);
        this.toggleFilterButton.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                // The status passed is true when the panel is currently hidden, so the button
                // reflects the state after this click expands or collapses it.
                TimeStandardView.this.toggleFilterButton.setStatus(timeStandardFilterSelectionView.getVisibility() != View.VISIBLE);
                if (timeStandardFilterSelectionView.getVisibility() == View.VISIBLE)
                    UIHelper.collapse(timeStandardFilterSelectionView);
                else
                    UIHelper.expand(timeStandardFilterSelectionView);
            }
        });
        this.lblNoData = view.findViewById(R.id.lblNoData);

        switchHideStandards = view.findViewById(R.id.switchHideStandards);
        // The switch starts from the stored preference; a change stores the new value and
        // re-filters the cached details without fetching again.
        switchHideStandards.setChecked(ApplicationDataManager.isNoTimeStandardsHidden());
        switchHideStandards.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ApplicationDataManager.setNoTimeStandardsVisibility(b);
                displayTSSwimmers();
            }
        });

        distanceButtons = new ArrayList<>();
        ODToggleButton btn200 = view.findViewById(R.id.btn200);
        btn200.setTag(200);
        distanceButtons.add(btn200);

        ODToggleButton btn100 = view.findViewById(R.id.btn100);
        btn100.setTag(100);
        distanceButtons.add(btn100);

        ODToggleButton btn1000 = view.findViewById(R.id.btn1000);
        btn1000.setTag(1000);
        distanceButtons.add(btn1000);

        ODToggleButton btn1500 = view.findViewById(R.id.btn1500);
        btn1500.setTag(1500);
        distanceButtons.add(btn1500);

        ODToggleButton btn1650 = view.findViewById(R.id.btn1650);
        btn1650.setTag(1650);
        distanceButtons.add(btn1650);

        ODToggleButton btn50 = view.findViewById(R.id.btn50);
        btn50.setTag(50);
        distanceButtons.add(btn50);

        ODToggleButton btn500 = view.findViewById(R.id.btn500);
        btn500.setTag(500);
        distanceButtons.add(btn500);

        ODToggleButton btn800 = view.findViewById(R.id.btn800);
        btn800.setTag(800);
        distanceButtons.add(btn800);

        ODToggleButton btn400 = view.findViewById(R.id.btn400);
        btn400.setTag(400);
        distanceButtons.add(btn400);

        ODToggleButton btn25 = view.findViewById(R.id.btn25);
        btn25.setTag(25);
        distanceButtons.add(btn25);

        // The handler restyles all distance buttons first, so clicking the already selected
        // distance only redraws. Only a real change stores the distance before onDistanceChanged,
        // because the pool lookup in onStrokeChanged reads selectedDistance.
        for(final ODToggleButton distanceButton : distanceButtons) {
            final int distance = (int) distanceButton.getTag();
            distanceButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetDistanceODToggleButtons(distance);
                    if(selectedDistance != distance) {
                        // update selected distance and re-load records.
                        selectedDistance = distance;
                        onDistanceChanged(distance);
                    }
                }
            });
        }

        strokeButtons = new ArrayList<>();
        ODToggleButton btnFree = view.findViewById(R.id.btnFree);
        btnFree.setTag(CacheDataManager.getStrokeByName("Free"));
        strokeButtons.add(btnFree);

        ODToggleButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setTag(CacheDataManager.getStrokeByName("Back"));
        strokeButtons.add(btnBack);

        ODToggleButton btnBreast = view.findViewById(R.id.btnBreast);
        btnBreast.setTag(CacheDataManager.getStrokeByName("Breast"));
        strokeButtons.add(btnBreast);

        ODToggleButton btnFly = view.findViewById(R.id.btnFly);
        btnFly.setTag(CacheDataManager.getStrokeByName("Fly"));
        strokeButtons.add(btnFly);

        ODToggleButton btnIM = view.findViewById(R.id.btnIM);
        btnIM.setTag(CacheDataManager.getStrokeByName("IM"));
        strokeButtons.add(btnIM);

        for(final ODToggleButton strokeButton : strokeButtons) {
            final Stroke stroke = (Stroke) strokeButton.getTag();
            strokeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Styles the clicked stroke as checked among enabled buttons; the course
                    // cascade and reload run only when the stroke differs from the current one.
                    resetStrokeODToggleButtons(stroke);
                    if(!stroke.equals(selectedStroke)) {
                        selectedStroke = stroke;
                        onStrokeChanged(stroke);
                    }
                }
            });
        }

        courseButtons = new ArrayList<>();
        ODToggleButton btnSCM = view.findViewById(R.id.btnSCM);
        btnSCM.setTag(CacheDataManager.getLegacyCourseByCode("SCM"));
        courseButtons.add(btnSCM);

        ODToggleButton btnSCY = view.findViewById(R.id.btnSCY);
        btnSCY.setTag(CacheDataManager.getLegacyCourseByCode("SCY"));
        courseButtons.add(btnSCY);

        ODToggleButton btnLCM = view.findViewById(R.id.btnLCM);
        btnLCM.setTag(CacheDataManager.getLegacyCourseByCode("LCM"));
        courseButtons.add(btnLCM);

        for(final ODToggleButton courseButton : courseButtons) {
            final Course course = (Course) courseButton.getTag();
            courseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the stroke handler, selectedCourse is not assigned here;
                    // onCourseChanged assigns it and triggers the reload.
                    resetCourseODToggleButtons(course);
                    if(!course.equals(selectedCourse)) {
                        onCourseChanged(course);
                    }
                }
            });
        }

        // Both expand/collapse buttons run the same toggle; setGenderTabs makes only the one for
        // the current gender visible.
        btnToggleMale = view.findViewById(R.id.btnToggleMale);
        btnToggleFemale = view.findViewById(R.id.btnToggleFemale);

        this.tabMale = view.findViewById(R.id.tabMale);
        this.tabFemale = view.findViewById(R.id.tabFemale);

        this.btnToggleFemale.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleSwimmerList();
            }
        });

        this.btnToggleMale.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleSwimmerList();
            }
        });

        this.tabFemale.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                // The gender must be set before onGenderChanged, because the reload sends genderId
                // with the request.
                genderId = 2;
                onGenderChanged();
            }
        });
        this.tabMale.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                genderId = 1;
                onGenderChanged();
            }
        });

        lstTSDetails = view.findViewById(R.id.lstTSDetails);
        lstTSDetails.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
        lstTSDetails.setDividerHeight(2);

        return view;
    }

    /**
     * The cast means any listener given to this view must implement TimeStandardViewListener, or
     * this call throws ClassCastException.
     */
    @Override
    public TimeStandardViewListener getListener() {
        return (TimeStandardViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * Gender defaults to 1 until a tab or a restored bundle changes it.
     */
    @Override
    public void initVariables() {
        this.genderId = 1;
    }

    /**
     * Loads the persisted preset into the selection fields; a null preset leaves the current
     * fields as they are.
     */
    private void presetSelection() {
        UITimeStandardPreset preset = TimeStandardDataManager.restoreTimeStandardPreset();
        setCurrentSelection(preset);
    }

    /**
     * Order matters: the preset fills the fields before the gender tabs are drawn, and then the
     * distance click is replayed. For a preset of 100/Free/SCY, performDistanceSelected finds the
     * button tagged 100 and clicks it. onDistanceChanged then keeps Free if it is available, and
     * onStrokeChanged keeps SCY if it is among the pools, which loads the details.
     */
    @Override
    public void showData() {

        presetSelection();
        resetGenderTabs();
        setGenderTabs();
        if(this.selectedDistance > 0){
          performDistanceSelected();
        } else {          
          // No button carries tag 0, so every distance button is unchecked; stroke and course are
          // cleared and unchecked too.
          resetDistanceODToggleButtons(0);
          this.selectedCourse = null;
          resetCourseODToggleButtons(null);
          this.selectedStroke = null;
          resetStrokeODToggleButtons(null);
        }
    }

    /**
     * Reads back the keys written by getInstanceStateBundle; the restored list state waits in
     * stateInfo until the list is next displayed. A null bundle just shows the data.
     */
    public void showData(Bundle bundle) {

        if (bundle != null) {
            this.genderId = bundle.getInt("genderID", 1);
            this.yearsYounger = bundle.getInt("years", 0);
            stateInfo = new TimeStandardSavedStateInfo();
            stateInfo.firstVisibleItemPosition = bundle.getInt("firstVisibleItemPosition");
            stateInfo.topY = bundle.getInt("topY");
            stateInfo.isExFilter = bundle.getBoolean("isExFilter");
            stateInfo.listState = bundle.getParcelable("listState");
            stateInfo.entryCollapseItems = bundle.getIntegerArrayList("entryCollapseItems");
        }

        this.showData();
    }

    /**
     * Simulates a click on the button whose tag equals the stored distance; if no tag matches,
     * nothing is clicked and the distance stays as stored.
     */
    private void performDistanceSelected() {
        for(ODToggleButton distanceButton : distanceButtons) {
            if(selectedDistance == (int) distanceButton.getTag()) {
              selectedDistance = 0; // reset so the click handler treats the distance as changed
              distanceButton.performClick();
              break;
            }
        }
    }

    /**
     * Hides the list first so stale rows never show for the new distance. With exactly one
     * available stroke, that stroke is forced. Otherwise the current stroke and course survive
     * only if the stroke is still available. onStrokeChanged then runs before the stroke buttons
     * are restyled, so the course cascade and any reload use the updated stroke.
     */
    private void onDistanceChanged(int distance) {
        lblNoData.setVisibility(View.VISIBLE);
        lstTSDetails.setVisibility(GONE);
        List<Stroke> availableStrokes = CacheDataManager.getStrokesByDistance(getContext(), distance);
        if(availableStrokes.size() == 1) {
          selectedStroke = availableStrokes.get(0);
        } else if(!availableStrokes.contains(selectedStroke)) {
          // if selected stroke is not available in selected distance -> reset available stroke and course.
          selectedStroke = null;
          selectedCourse = null;
        }
        onStrokeChanged(selectedStroke);
        // update stroke based on distance.
        for(ODToggleButton strokeButton : strokeButtons) {
            Stroke stroke = (Stroke) strokeButton.getTag();
            if(availableStrokes.contains(stroke)) {
              strokeButton.setEnabled(true);
              UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
              if(stroke.equals(selectedStroke)) {
                strokeButton.setChecked(true);
                strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
              } else {
                strokeButton.setChecked(false);
                strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
              }
            } else {
              strokeButton.setEnabled(false);
              UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
              strokeButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
        summaryFilter();
    }

    /**
     * Checks only the button whose tag equals the given distance and unchecks the rest, so passing
     * 0 unchecks them all.
     */
    private void resetDistanceODToggleButtons(int distance) {
        for(ODToggleButton distanceButton : distanceButtons) {
            if((int) distanceButton.getTag() == distance) {
              distanceButton.setChecked(true);
              distanceButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
            } else {
              distanceButton.setChecked(false);
              distanceButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }
        }
    }

    /**
     * Builds a de-duplicated list of pool codes for the current distance and the stroke's name. A
     * null stroke leaves it empty, which clears the course and disables every course button.
     */
    private void onStrokeChanged(Stroke stroke) {
        List<String> availableCourses = new ArrayList<>();
        if(stroke != null) {
          for(String courseCode : ApplicationDataManager.getConversionData().getAvailablePools(selectedDistance, stroke.getName())) {
            if(!availableCourses.contains(courseCode)) {
              availableCourses.add(courseCode);
            }
          }
        }
        // check if the current course is valid
        if(availableCourses.size() == 1) {
          onCourseChanged(CacheDataManager.getLegacyCourseByCode(availableCourses.get(0)));
        } else {
          String courseCode = selectedCourse != null ? selectedCourse.getName() : "";
          if(availableCourses.contains(courseCode)) {
            onCourseChanged(CacheDataManager.getLegacyCourseByCode(courseCode));
          } else {
            selectedCourse = null;
          }
        }
        // update course buttons.
        for(ODToggleButton courseButton : courseButtons) {
            Course course = (Course) courseButton.getTag();
            if(availableCourses.contains(course.getCode())) {
              courseButton.setEnabled(true);
              UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
              if(course.equals(selectedCourse)) {
                courseButton.setChecked(true);
                courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
              } else {
                courseButton.setChecked(false);
                courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
              }
            } else {
              courseButton.setEnabled(false);
              UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
              courseButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
        summaryFilter();
    }

    /**
     * Only enabled buttons can appear checked, so this depends on onDistanceChanged having set the
     * enabled flags; null unchecks all enabled buttons.
     */
    private void resetStrokeODToggleButtons(Stroke stroke) {
        for(ODToggleButton strokeButton : strokeButtons) {
            Stroke s = (Stroke) strokeButton.getTag();
            if(strokeButton.isEnabled()) {
              UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
              if(stroke != null && s.equals(stroke)) {
                strokeButton.setChecked(true);
                strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
              } else {
                strokeButton.setChecked(false);
                strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
              }
            } else {
              UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
              strokeButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
    }

    /**
     * Each call reloads, even when the course is unchanged, for example when onStrokeChanged keeps
     * the current course.
     */
    private void onCourseChanged(Course course) {
        selectedCourse = course;
        loadTimeStandardDetails();
    }

    /**
     * Same rule as for strokes: only enabled course buttons can be checked, and disabled ones are
     * greyed.
     */
    private void resetCourseODToggleButtons(Course course) {
        for(ODToggleButton courseButton : courseButtons) {
            Course c = (Course) courseButton.getTag();
            if(courseButton.isEnabled()) {
              UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
              if(course != null && c.equals(course)) {
                courseButton.setChecked(true);
                courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
              } else {
                courseButton.setChecked(false);
                courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
              }
            } else {
              UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
              courseButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
    }

    /**
     * Filters all time standards to a range of the current calendar year only and to the selected
     * regions, then joins their ids with commas. For example, ids 4 and 7 give "4,7"; the trailing
     * comma is cut, and no match gives an empty result.
     */
    private String getTimeStandardsInMyRegionThisYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        DateRange dateRange = new DateRange(year, year);
        List<TimeStandard> filteredTimeStandards = TimeStandardDataManager.filterTimeStandardList(
            TimeStandardDataManager.getTimeStandardList(),
            dateRange, TimeStandardDataManager.getSelectedRegions()
        );
        String timeStandardIds = "";
        for(TimeStandard timeStandard : filteredTimeStandards) {
          timeStandardIds += String.valueOf(timeStandard.getId()) + ",";
        }
        if(timeStandardIds.length() > 0){
          timeStandardIds = timeStandardIds.substring(0, timeStandardIds.length() - 1);
        }
        return timeStandardIds;
    }

    /**
     * Redraws the gender tabs before the reload so the right toggle button exists when
     * displayTSSwimmers expands the list.
     */
    private void onGenderChanged() {
        resetGenderTabs();
        setGenderTabs();
        loadTimeStandardDetails();
    }

    /**
     * Joins the parts that are set, separated by spaces, and upper-cases them with the default
     * locale. Distance 100, a stroke named Free and a course named SCY give "100 FREE SCY"; an
     * unset distance leaves a leading space before the stroke.
     */
    private void summaryFilter(){
        StringBuilder filterSummaryBuilder = new StringBuilder();
        if(selectedDistance > 0){
          filterSummaryBuilder.append(String.valueOf(selectedDistance));
        }
        if(selectedStroke != null){
          filterSummaryBuilder.append(" " +selectedStroke.getName());
        }
        if(selectedCourse != null){
          filterSummaryBuilder.append(" " + selectedCourse.getName());
        }
        summaryTextView.setText(filterSummaryBuilder.toString().toUpperCase());
    }


    /***
     * load time standard details
     */
    private void loadTimeStandardDetails() {
        // The subclass hook returns before anything else, so no summary, preset or request
        // happens.
        if(onlyFilter()){
            return;
        }

        // Stroke and course must both be set; the distance is not checked here.
        if(selectedStroke == null || selectedCourse == null){
          return;
        }
        summaryFilter();
        
        // With no standards selected, an empty list is cached so the no-data label shows; the
        // preset is not persisted on this path.
        if(TimeStandardDataManager.getSelectedTimeStandardList().size() == 0){
           currentTSDetails = new ArrayList<>();
           displayTSSwimmers();
           return;
        }

        // The preset is saved before the request, so the next showData restores this selection
        // even if the request fails.
        TimeStandardDataManager.persistTimeStandardPreset(new UITimeStandardPreset(selectedDistance, selectedStroke, selectedCourse));
        // onPrepare shows a waiting message, onResponse filters and displays, and onError only
        // dismisses the message, leaving the previous details cached and on screen.
        TimeStandardDataManager.getTimeStandardDetail(
            TimeStandardDataManager.getSelectedTimeStandardList(),
            selectedCourse.getId(),
            selectedStroke.getId(),
            genderId,
            selectedDistance,
            new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                @Override
                public void onResponse(List<TimeStandardDetail> response) {
                    currentTSDetails = new ArrayList<>();
                    for(int i =0; i < response.size(); i++) {
                        // Non-record entries are always kept, and record entries only when their
                        // course id equals the selected course's id. For example, a record for
                        // course id 2 is dropped while course id 1 is selected.
                        if(!response.get(i).isRecord() || response.get(i).getCourse() == selectedCourse.getId()) {
                            currentTSDetails.add(response.get(i));
                        }
                    }

                    displayTSSwimmers();

                    getListener().dismissWaitingMessage();
                }

                @Override
                public void onPrepare() {
                    getListener().displayWaitingMessage(getContext().getString(R.string.message_loading_data));
                }

                @Override
                public void onError(String errMsg) {
                    getListener().dismissWaitingMessage();
                }
            });
    }

    /**
     * Works on a local copy so the cached field stays unfiltered. With the switch on, details with
     * swimmer counts 0, 2 and 5 leave two rows. A null or empty result shows the no-data label
     * instead of the list.
     */
    private void displayTSSwimmers() {

        List<TimeStandardDetail> currentTSDetails = this.currentTSDetails;
        if(this.currentTSDetails != null){
           if(switchHideStandards.isChecked()) {
               currentTSDetails = new ArrayList<>();
               for (int i =0 ; i < this.currentTSDetails.size() ; i++) {
                   if (this.currentTSDetails.get(i).getSwimmerCount() > 0) {
                     currentTSDetails.add(this.currentTSDetails.get(i));
                   }
               }
           }
           else{
              currentTSDetails = new ArrayList<>(this.currentTSDetails);
           }
        }

        if (currentTSDetails == null || currentTSDetails.size() == 0) {
            lblNoData.setVisibility(View.VISIBLE);
            lstTSDetails.setVisibility(GONE);
            return;
        }

        lblNoData.setVisibility(View.GONE);
        lstTSDetails.setVisibility(View.VISIBLE);

        // The adapter is created once, with the activity as context or the application context
        // when there is no activity, and later refreshes only reset its data.
        if (adapter == null) {
            Context context =
                    getActivity() == null ? CoreAppService.getInstance().getApplicationContext() : getActivity();
            adapter = new TimeStandardDetailAdapter(context);
            adapter.setListener(new TimeStandardDetailAdapter.TimeStandardDetailAdapterListener() {
                @Override
                public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {
                    // Passes the clicked detail together with the adapter's current list to the
                    // view listener.
                    getListener().onTimeStandardDetailClicked(timeStandardDetail, adapter.getStandardDetails());
                }
            });
        } else {
            adapter.resetData();
        }

        // The adapter groups the details by age range, and it is set on the list again so the list
        // rebuilds its groups.
        adapter.groupTimeStandardDetailByAgeRange(currentTSDetails);

        lstTSDetails.setAdapter(adapter);
        // Without pending state, every group is expanded using the current gender's toggle button;
        // with pending state the saved scroll and collapsed groups are applied once and then
        // discarded.
        if (stateInfo == null) {
            toggleListView(true, lstTSDetails, adapter, this.genderId == 2 ? btnToggleFemale : btnToggleMale);
        } else {
            restoreSavedStateInfo(stateInfo);
            stateInfo = null;
        }
    }

    @Override
    public void show() {

    }

    /**
     * Stored by setYearsYounger and showData(Bundle), and written to the instance-state bundle
     * under "years".
     */
    private int yearsYounger;

    public void setYearsYounger(int years) {
        this.yearsYounger = years;
    }


    /**
     * Turns both tabs off and hides both toggle buttons; setGenderTabs must follow to show the
     * current gender's pair.
     */
    private void resetGenderTabs() {
        this.tabFemale.setStatus(false);
        this.tabMale.setStatus(false);
        this.btnToggleMale.setVisibility(GONE);
        this.btnToggleFemale.setVisibility(GONE);
    }

    /**
     * Flips the expanded state using the toggle button of the current gender; a genderId other
     * than 1 or 2 does nothing.
     */
    private void toggleSwimmerList() {
        switch (this.genderId) {
            case 1:
                toggleListView(!isCollapsed, lstTSDetails, adapter, this.btnToggleMale);
                break;
            case 2:
                toggleListView(!isCollapsed, lstTSDetails, adapter, this.btnToggleFemale);
                break;
        }
    }

    /**
     * Snapshots gender, years and list state under the keys that showData(Bundle) reads. It also
     * keeps the snapshot in stateInfo, so the next display in this instance restores it. Without a
     * list only gender and years are written.
     */
    public Bundle getInstanceStateBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("genderID", this.genderId);
        bundle.putInt("years", this.yearsYounger);
        stateInfo = getSavedStateInfo();
        if (stateInfo != null) {
            bundle.putInt("firstVisibleItemPosition", stateInfo.firstVisibleItemPosition);
            bundle.putInt("topY", stateInfo.topY);
            bundle.putBoolean("isExFilter", stateInfo.isExFilter);
            bundle.putParcelable("listState", stateInfo.listState);
            bundle.putIntegerArrayList("entryCollapseItems", stateInfo.entryCollapseItems);
        }

        return bundle;
    }

    /**
     * Marks the current gender's tab and shows its toggle button with the collapse-less icon; it
     * does not change isCollapsed.
     */
    private void setGenderTabs() {
        switch (this.genderId) {
            case 1:
                this.tabMale.setStatus(true);
                this.btnToggleMale.setVisibility(View.VISIBLE);
                this.btnToggleMale.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                break;
            case 2:
                this.tabFemale.setStatus(true);
                this.btnToggleFemale.setVisibility(View.VISIBLE);
                this.btnToggleFemale.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                break;
        }
    }


    /**
     * Dims the view to 30% opacity when options are not allowed. Each flag becomes allow AND its
     * current value, so calling with true never re-enables something already disabled; only false
     * changes state. On false, strokes and courses get grey styling, distances get the plain
     * background with green text, and the summary is cleared.
     */
    public void setAllowingPickingOptions(boolean allow) {
        this.setAlpha(allow ? 1f : 0.3f);
        for(ODToggleButton strokeButton : strokeButtons) {
            strokeButton.setEnabled(allow && strokeButton.isEnabled());
            // reset color to disable mode.
            if(!allow) {
                UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
                strokeButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
        for(ODToggleButton courseButton : courseButtons) {
            courseButton.setEnabled(allow && courseButton.isEnabled());
            // reset color to disable mode.
            if(!allow) {
                UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
                courseButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
            }
        }
        for(ODToggleButton distanceButton : distanceButtons) {
            distanceButton.setEnabled(allow && distanceButton.isEnabled());
            // reset to the default colors.
            if(!allow) {
                UIHelper.setImageBackground(distanceButton, UIHelper.getDrawable(R.drawable.button_time_standard_bg));
                distanceButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }
        }
        if(!allow) {
          summaryTextView.setText("");
        }
        this.tabFemale.setTapEnable(allow && tabFemale.isTapEnabled());
        this.tabMale.setTapEnable(allow && tabMale.isTapEnabled());
        this.btnToggleFemale.setTapEnable(allow && btnToggleFemale.isTapEnabled());
        this.btnToggleMale.setTapEnable(allow && btnToggleMale.isTapEnabled());
        this.toggleFilterButton.setTapEnable(allow && toggleFilterButton.isTapEnabled());
        this.switchHideStandards.setClickable(allow && switchHideStandards.isClickable());
    }

    /**
     * Returns a new preset built from the current fields; zero or null parts are passed through as
     * they are.
     */
    public UITimeStandardPreset getCurrentSelection() {
        return new UITimeStandardPreset(selectedDistance, selectedStroke, selectedCourse);
    }

    /**
     * Only assigns the fields without redrawing anything; showData applies them through the
     * replayed distance click. A null preset is ignored.
     */
    public void setCurrentSelection(UITimeStandardPreset preset) {
        if (preset != null) {
            selectedDistance = preset.getDistance();
            selectedCourse = preset.getSelectedCourse();
            selectedStroke = preset.getSelectedStroke();
        }
    }

    /**
     * True expands every group and shows the collapse-less icon; false collapses every group and
     * shows the collapse-more icon. With a null adapter the count is 0, so only the icon and the
     * flag change.
     */
    public void toggleListView(boolean isCollapsed,
                               final ExpandableListView lstTS,
                               final TimeStandardDetailAdapter tsAdapter,
                               ODIconButton toggleButton) {

        this.isCollapsed = isCollapsed;

        if (isCollapsed)
            toggleButton.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        else
            toggleButton.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);

        //Expand or collapse all groups
        int count = tsAdapter == null ? 0 : tsAdapter.getGroupCount();

        for (int position = 0; position < count; position++) {
            if (isCollapsed)
                lstTS.expandGroup(position);
            else
                lstTS.collapseGroup(position);
        }

    }

    /**
     * Restores the list's own saved state, then the scroll position, then collapses the listed
     * groups, and finally restores the filter panel's visibility and the button status. The
     * instanceof test also skips a null argument.
     */
    private void restoreSavedStateInfo(TimeStandardSavedStateInfo savedStateInfo) {
        if (savedStateInfo instanceof TimeStandardSavedStateInfo) {
            if (savedStateInfo.listState != null) {
                lstTSDetails.onRestoreInstanceState(savedStateInfo.listState);
            }

            // A missing position or offset falls back to 0, meaning the top of the list.
            int firstPosItem = savedStateInfo.firstVisibleItemPosition == null ? 0 : savedStateInfo.firstVisibleItemPosition;
            int firstY = savedStateInfo.topY == null ? 0 : savedStateInfo.topY;
            lstTSDetails.setSelectionFromTop(firstPosItem, firstY);
            for (Integer neStateInfo : savedStateInfo.entryCollapseItems) {
                lstTSDetails.collapseGroup(neStateInfo);
            }

            if(this.timeStandardFilterSelectionView != null)
               this.timeStandardFilterSelectionView.setVisibility(savedStateInfo.isExFilter ? View.VISIBLE : View.GONE);
            if(this.toggleFilterButton != null)
               this.toggleFilterButton.setStatus(savedStateInfo.isExFilter);
        }
    }

    /**
     * Records the first visible position, the pixel top of the first attached child (0 when there
     * is none), the list's own state and the filter panel's visibility. Collapsed groups are
     * collected by checking group positions from 0 up to the number of attached child views.
     * Returns null before the list exists.
     */
    private TimeStandardSavedStateInfo getSavedStateInfo() {
        if (this.lstTSDetails != null) {
            TimeStandardSavedStateInfo returnValue = new TimeStandardSavedStateInfo();
            returnValue.firstVisibleItemPosition = this.lstTSDetails.getFirstVisiblePosition();
            returnValue.topY = this.lstTSDetails.getChildAt(0) == null ? 0 : this.lstTSDetails.getChildAt(0).getTop();
            returnValue.listState = this.lstTSDetails.onSaveInstanceState();
            returnValue.entryCollapseItems = new ArrayList<>();
            if(this.timeStandardFilterSelectionView != null)
              returnValue.isExFilter = this.timeStandardFilterSelectionView.getVisibility() == View.VISIBLE;
            for (int index = 0; index < this.lstTSDetails.getChildCount(); index++) {
                if (!this.lstTSDetails.isGroupExpanded(index)) {
                    returnValue.entryCollapseItems.add(index);
                }
            }

            return returnValue;
        }
        return null;
    }

    /**
     * Subclasses may override this to skip loading the swimmer list.
     */
    protected boolean onlyFilter() {
        return false;
    }

    /**
     * Adds the filter-panel visibility and the collapsed group positions to the position, offset
     * and list state inherited from PracticeListView.StateInfo.
     */
    private class TimeStandardSavedStateInfo extends PracticeListView.StateInfo {
        boolean isExFilter;
        ArrayList<Integer> entryCollapseItems;
    }

    /**
     * Receives the tapped detail along with the full list the adapter is showing.
     */
    public interface TimeStandardViewListener extends BaseView.BaseViewListener {
        void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail, List<TimeStandardDetail> timeStandardDetails);
    }
}
