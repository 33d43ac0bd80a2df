/*
 * Shows the swimmers measured against one time standard and lets the user page through related
 * standards, apply a swim-up age offset and re-sort the list. showData stores the filter (stroke,
 * course, gender, distance and years younger) and passes the standard list to an embedded
 * navigation header. The header's callbacks build the info panel and call
 * loadTimeStandardSwimmers. That load runs asynchronously: it shows a waiting message, keeps one
 * best-time entry per swimmer in the matching age range, fills the info panel and sorts by delta.
 * The column headers, currentSortOrder and the comparator share the sort state, and each re-sort
 * rebuilds the grouped expandable list.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.ui.adapters.TimeStandardSwimmerAdapter;
import com.elrafen.ondeck.ui.dialogs.TimeStandardSettingsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODSortColumnHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardSwimmersView extends BaseView {
    /**
     * Standards the navigator pages through; supplied by setCurrentTSDetails, or created by
     * showData as a one-item list when empty.
     */
    private List<TimeStandardDetail> currentTSDetails;
    private TimeStandardDetail currentStandardDetail;
    private TextView txtStandardName;
    private TextView txtStandardDelta;
    private TextView txtCutName;
    private TextView txtStandardTime;
    private TextView txtStandardSwimup;
    private View icSwimup;
    private TextView txtStandardDescription;
    private List<TimeStandardSwimmer> currentTSSwimmers;
    /**
     * Position of currentStandardDetail in currentTSDetails, moved by the next/previous methods;
     * it can be -1 when showData's indexOf lookup does not find the detail.
     */
    private int standardIndex;
    private ODSortColumnHeader nameHeader;
    private ODSortColumnHeader deltaHeader;
    private List<ODSortColumnHeader> buttons;
    private ExpandableListView lstSwimmers;
    private int strokeId;
    private int courseId;
    private int genderId;
    private int selectedDistance;
    /**
     * Swim-up offset in years, sent to the data manager and shown in the info panel only when
     * above zero.
     */
    private int yearsYounger;
    private TimeStandardSwimmerAdapter adapter;
    /**
     * Starts at SWIMMER, but every displayTSSwimmers call resets it to DELTA.
     */
    private TS_SWIMMERS_SORT_BY currentSortOrder = TS_SWIMMERS_SORT_BY.SWIMMER;
    private SimpleNavigationView<TimeStandardDetail> timeNavigator;
    /**
     * Inflated info panel inside the navigator header. Null means it must be rebuilt, and it also
     * acts as the flag that gates loading in onNavigateTo and display in displayTSSwimmers.
     */
    private ViewGroup infoViewHolder;
    private View lblNoData;

    public TimeStandardSwimmersView(Context context) {
        super(context);
    }

    public TimeStandardSwimmersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_standard_swimmers_view, this);
        lblNoData = view.findViewById(R.id.lblNoData);

        // Anonymous subclass supplies the header body and reacts to page changes; both callbacks
        // end in loadTimeStandardSwimmers.
        timeNavigator = new SimpleNavigationView<TimeStandardDetail>(getContext()) {
            @Override
            protected void showHeaderContentView(TimeStandardDetail data, LinearLayout headerContentViewHolder) {
                ViewGroup middleViewHolder = headerContentViewHolder.findViewById(R.id.middleContentView);
                if (middleViewHolder != null) {
                    // Builds the panel once per reset, so the header can be redrawn without
                    // re-inflating or reloading; showData clears infoViewHolder to force a
                    // rebuild.
                    if (infoViewHolder == null) {
                        middleViewHolder.removeAllViews();
                        infoViewHolder = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.time_standard_info_detail, null);
                        txtStandardName = infoViewHolder.findViewById(R.id.txtStandardName);
                        txtStandardDescription = infoViewHolder.findViewById(R.id.txtStandardDescription);
                        txtCutName = infoViewHolder.findViewById(R.id.txtCutName);
                        txtStandardSwimup = infoViewHolder.findViewById(R.id.txtStandardSwimup);
                        txtStandardDelta = infoViewHolder.findViewById(R.id.txtStandardDelta);
                        txtStandardTime = infoViewHolder.findViewById(R.id.txtStandardTime);
                        icSwimup = infoViewHolder.findViewById(R.id.icSwimup);
                        middleViewHolder.addView(infoViewHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // The first load starts here, because displayTSSwimmers needs the text
                        // views found just above.
                        loadTimeStandardSwimmers();
                    }
                }
            }

            @Override
            protected void onNavigateTo(int index, TimeStandardDetail item) {
                // The item is stored before loading, since the load reads currentStandardDetail
                // for its ids and age range.
                currentStandardDetail = item;
                // Before the panel exists, only the item is recorded; showHeaderContentView then
                // does the load, so no second request is made.
                if (infoViewHolder != null) {
                    loadTimeStandardSwimmers();
                }
            }
        };
        ViewGroup navLayout = (ViewGroup) view.findViewById(R.id.ltNavigation);
        if (navLayout != null) {
            navLayout.addView(timeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        lstSwimmers = (ExpandableListView) view.findViewById(R.id.lstSwimmers);
        lstSwimmers.setDividerHeight(1);
        View btnApplySwimUp = view.findViewById(R.id.btnApplySwimUp);
        btnApplySwimUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the current offset. On apply, the new value is stored and
                // the current detail is navigated to again; loadTimeStandardSwimmers reads
                // yearsYounger when it runs.
                DialogHelper.displayTimeStandardSettingsDialog(getActivity(), yearsYounger, new TimeStandardSettingsDialog.TimeStandardSettingsDialogListener() {
                    @Override
                    public void onApplyButtonClicked(int years) {
                        yearsYounger = years;
                        if(timeNavigator != null){
                            timeNavigator.navigateTo(currentStandardDetail);
                        }
                    }
                });
            }
        });

        // Must exist before setupSortColumnHeader runs, because that method appends each header
        // here for setColumnHeaderStatuses.
        buttons = new ArrayList<>();
        nameHeader = (ODSortColumnHeader) view.findViewById(R.id.btnNameSort);
        nameHeader.setAlignLeftCaption();
        setupSortColumnHeader(nameHeader,
                TS_SWIMMERS_SORT_BY.SWIMMER);
        setupSortColumnHeader((ODSortColumnHeader) view.findViewById(R.id.btnAgeSort),
                TS_SWIMMERS_SORT_BY.AGE);
        deltaHeader = (ODSortColumnHeader) view.findViewById(R.id.btnDeltaSort);
        setupSortColumnHeader(deltaHeader,
                TS_SWIMMERS_SORT_BY.DELTA);
        setupSortColumnHeader((ODSortColumnHeader) view.findViewById(R.id.btnBestTimeSort),
                TS_SWIMMERS_SORT_BY.BEST_TIME);
        return view;
    }

    @Override
    public TimeStandardSwimmersView.TimeStandardSwimmersViewListener getListener() {
        // The cast requires the attached listener to implement TimeStandardSwimmersViewListener;
        // otherwise it throws ClassCastException.
        return (TimeStandardSwimmersView.TimeStandardSwimmersViewListener) super.getListener();
    }

    @Override
    public void show() {

    }

    @Override
    public void initVariables() {
        // Gender code 1 is the default until showData supplies one; displayTSSwimmers shows 1 as
        // M, 2 as F and any other code as MX.
        genderId = 1;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Stores the filter even when selectedStandardDetail is null, but then shows nothing.
     * Otherwise it picks the page index. Example: with three details loaded and standardIndex 5,
     * the index falls back to indexOf(selectedStandardDetail), which is -1 if the detail is
     * absent.
     */
    public void showData(TimeStandardDetail selectedStandardDetail, int standardIndex,
                         int strokeId, int courseId,
                         int distance, int genderId, int yearsYounger) {
        this.courseId = courseId;
        this.genderId = genderId;
        selectedDistance = distance;
        this.strokeId = strokeId;
        this.yearsYounger = yearsYounger;

        if (selectedStandardDetail == null) {
            return;
        }
        this.currentStandardDetail = selectedStandardDetail;
        // With no list supplied through setCurrentTSDetails, the navigator gets a single page
        // holding the selected detail.
        if (currentTSDetails == null || currentTSDetails.size() == 0) {
            this.standardIndex = 0;
            currentTSDetails = new ArrayList<>();
            currentTSDetails.add(selectedStandardDetail);
        } else if (standardIndex < currentTSDetails.size()) {
            this.standardIndex = standardIndex;
        } else {
            this.standardIndex = currentTSDetails.indexOf(this.currentStandardDetail);
        }
        if (timeNavigator != null) {
            // Clearing the panel makes showHeaderContentView rebuild it and reload with the new
            // filter.
            infoViewHolder = null;
            timeNavigator.setItems(currentTSDetails == null ? new ArrayList<>() : currentTSDetails);
            timeNavigator.navigateTo(currentStandardDetail);
        }
    }

    private void displayTSSwimmers() {
        // A response can arrive after showData has cleared the panel; the views are not ready
        // then, so nothing is shown.
        if (infoViewHolder == null) {
            return;
        }
        txtStandardName.setText(currentStandardDetail.getStandardName());
        Stroke stroke = CacheDataManager.getStrokeById(strokeId);
        Course course = CacheDataManager.getCourseById(courseId);
        // Example: genderId 2 and distance 100 produce "<age range> F 100 <stroke> <course>".
        txtStandardDescription.setText(String.format("%s %s %d %s %s",
                currentStandardDetail.getAgeRangeName(),
                genderId == 2 ? "F" : genderId == 1 ? "M" : "MX",
                selectedDistance,
                stroke.getName(),
                course.getName()));
        // Example: yearsYounger 2 shows " - 2"; zero leaves the text empty and hides the swim-up
        // label and icon.
        txtStandardDelta.setText(yearsYounger > 0 ? String.format(" - %d", yearsYounger) : "");
        txtStandardTime.setText(currentStandardDetail.getTimeStringValue());
        txtStandardSwimup.setVisibility(yearsYounger > 0 ? View.VISIBLE : View.GONE);
        icSwimup.setVisibility(yearsYounger > 0 ? View.VISIBLE : View.GONE);
        txtCutName.setText(currentStandardDetail.getDesignator());

        // Each new load starts sorted by delta with descending off, whatever column was chosen
        // before.
        currentSortOrder = TS_SWIMMERS_SORT_BY.DELTA;
        deltaHeader.setDescendingOrder(false);
        setColumnHeaderStatuses();
        onSortOrderChanged(false);
    }

    private void loadTimeStandardSwimmers() {
        // Records and standards share one id slot pair: a record's id goes in the second argument
        // with 0 in the first, and a standard's id goes in the first with 0 in the second.
        TimeStandardDataManager.getTimeStandardSwimmers(currentStandardDetail.isRecord() ? 0 : currentStandardDetail.getId(),
                currentStandardDetail.isRecord() ? currentStandardDetail.getId() : 0,
                courseId, strokeId, genderId, selectedDistance, yearsYounger, new BaseDataManager.DataManagerListener<List<TimeStandardSwimmer>>() {
                    @Override
                    public void onResponse(List<TimeStandardSwimmer> swimmers) {
                        // Filtering and deduplicating happen first, so displayTSSwimmers sorts and
                        // shows only the reduced list.
                        getSwimmersWithBestTime(swimmers);
                        // The waiting message is dismissed before display, so it also goes away
                        // when displayTSSwimmers returns early.
                        getListener().dismissWaitingMessage();
                        displayTSSwimmers();
                    }

                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getContext().getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String error) {
                        // On error only the waiting message is removed; the previous list and
                        // panel stay as they were.
                        getListener().dismissWaitingMessage();
                    }
                });
    }

    public List<TimeStandardDetail> getCurrentTSDetails() {
        return currentTSDetails;
    }

    /**
     * Replaces the page list; showData uses the passed index only when it is below this list's
     * size.
     */
    public void setCurrentTSDetails(List<TimeStandardDetail> currentTSDetails) {
        this.currentTSDetails = currentTSDetails;
    }

    /**
     * Increments standardIndex before reading, so it must be below size minus one. The navigator
     * header is not moved here.
     */
    public void navigateToNextSwimmer() {
        currentStandardDetail = currentTSDetails.get(++standardIndex);
        loadTimeStandardSwimmers();
    }

    /**
     * Decrements before reading, so standardIndex must be above 0.
     */
    public void navigateToPreviousSwimmer() {
        currentStandardDetail = currentTSDetails.get(--standardIndex);
        loadTimeStandardSwimmers();
    }

    /**
     * Keeps only swimmers whose age range equals the current standard's, and one entry per swimmer
     * as judged by TimeStandardSwimmer.equals, keeping the lower best time. Example: entries with
     * best times 6540 and 6320 for the same swimmer leave only the 6320 one, and an entry from
     * another age band is skipped.
     */
    private void getSwimmersWithBestTime(List<TimeStandardSwimmer> swimmers) {
        currentTSSwimmers = new ArrayList<>();
        int existedIndex;
        for (int i = 0; i < swimmers.size(); i++) {
            if ((swimmers.get(i).getAgeHigh() != currentStandardDetail.getAgeHigh()) || (swimmers.get(i).getAgeLow() != currentStandardDetail.getAgeLow())) {
                continue;
            }
            // indexOf scans the list each time, so this loop is quadratic in the response size.
            existedIndex = currentTSSwimmers.indexOf(swimmers.get(i));
            if (existedIndex < 0) {
                currentTSSwimmers.add(swimmers.get(i));
            } else if (currentTSSwimmers.get(existedIndex).getBestTime() > swimmers.get(i).getBestTime()) {
                currentTSSwimmers.set(existedIndex, swimmers.get(i));
            }
        }
    }

    private void setupSortColumnHeader(final ODSortColumnHeader button,
                                       final TS_SWIMMERS_SORT_BY sortBy) {
        button.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Direction comes from the button's own state, not from the callback argument.
                currentSortOrder = sortBy;
                setColumnHeaderStatuses();
                onSortOrderChanged(button.isDescendingOrder());
            }

            @Override
            public void onButtonClicked() {
                // Tapping the active column toggles its direction; switching to another column
                // always starts with descending off.
                if (currentSortOrder == sortBy) {
                    button.setDescendingOrder(!button.isDescendingOrder());
                } else {
                    button.setDescendingOrder(false);
                }
                currentSortOrder = sortBy;
                setColumnHeaderStatuses();
                onSortOrderChanged(button.isDescendingOrder());
            }
        });
        // The tag holds the enum value that setColumnHeaderStatuses compares against
        // currentSortOrder.
        button.setTag(Integer.valueOf(sortBy.getValue()));
        buttons.add(button);
    }

    private void onSortOrderChanged(final boolean isDescending) {
        // The comparator reads currentSortOrder each time it compares, so that field must be set
        // before sorting. SWIMMER falls into the default branch and orders by the name shown in
        // the list.
        Comparator<TimeStandardSwimmer> comparator = new Comparator<TimeStandardSwimmer>() {
            @Override
            public int compare(TimeStandardSwimmer thisF, TimeStandardSwimmer thatF) {
                switch (currentSortOrder) {
                    case DELTA:
                        if (isDescending)
                            return thisF.getDeltaIntValue() - thatF.getDeltaIntValue();
                        else
                            return thatF.getDeltaIntValue() - thisF.getDeltaIntValue();
                    case BEST_TIME:
                        if (isDescending)
                            return thatF.getBestTime() - thisF.getBestTime();
                        else
                            return thisF.getBestTime() - thatF.getBestTime();
                    case AGE:
                        if (isDescending)
                            return thatF.getAge() - thisF.getAge();
                        else
                            return thisF.getAge() - thatF.getAge();
                    default:
                        if (isDescending)
                            return thatF.getSwimmerNameInList().compareTo(thisF.getSwimmerNameInList());
                        else
                            return thisF.getSwimmerNameInList().compareTo(thatF.getSwimmerNameInList());

                }
            }
        };

        // There is nothing to sort before the first response, so header taps only update the
        // header icons until then.
        if (currentTSSwimmers == null)
            return;
        Collections.sort(currentTSSwimmers, comparator);
        displaySwimmerBestTimes(CacheDataManager.getCourseById(courseId));
    }

    // Set state of the column header icons
    private void setColumnHeaderStatuses() {
        for (ODSortColumnHeader button : buttons) {
            // The four tags hold distinct values, so exactly one header, the one matching the
            // current order, is marked active.
            button.setStatus(((Integer) button.getTag()) == currentSortOrder.getValue());
        }
    }

    // Display swimmer best times
    private void displaySwimmerBestTimes(Course course) {
        // The adapter is created once and reused; later calls clear its data before regrouping.
        if (adapter == null) {
            adapter = new TimeStandardSwimmerAdapter(getActivity());
            adapter.setListener(new TimeStandardSwimmerAdapter.TimeStandardSwimmerAdapterListener() {
                @Override
                public void onTimeStandardSwimmerClicked(TimeStandardSwimmer standardSwimmer) {

                }
            });
        } else {
            adapter.resetData();
        }
        // Receives currentTSSwimmers already sorted, so section contents follow the chosen order.
        adapter.groupTimeStandardSwimmers(currentTSSwimmers, currentStandardDetail);
        lstSwimmers.setAdapter(adapter);
        // Every section is expanded after setAdapter, because expanding a group needs the adapter
        // attached.
        for (int i = 0; i < adapter.getAllSections().size(); ++i) {
            lstSwimmers.expandGroup(i);
        }
        // An empty result hides the list and shows the no-data label instead.
        lstSwimmers.setVisibility(currentTSSwimmers.size() > 0 ? View.VISIBLE : View.GONE);
        lblNoData.setVisibility(currentTSSwimmers.size() == 0 ? View.VISIBLE : View.GONE);
    }


    public interface TimeStandardSwimmersViewListener extends BaseView.BaseViewListener {
        void onTimeStandardDetailClicked(TimeStandardDetail standardDetail);
    }

    /**
     * The numeric values are stored in header tags and matched in setColumnHeaderStatuses, so they
     * must stay unique.
     */
    private enum TS_SWIMMERS_SORT_BY {
        SWIMMER(0),
        AGE(1),
        BEST_TIME(2),
        DELTA(3);

        private final int value;

        TS_SWIMMERS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
