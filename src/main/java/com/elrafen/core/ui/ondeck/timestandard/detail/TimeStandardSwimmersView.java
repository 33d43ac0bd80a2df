/*
 * Shows the swimmers tied to a time standard detail and lets the user page between details, sort
 * the list and set a swim-up in years. A SimpleNavigationView pages through the details; the info
 * header is built once per showData call, and that build or a later navigation asks the listener
 * to load swimmers. The host answers through displayTSSwimmers, which fills the header, resets
 * sorting to the delta column and fills the expandable list through the adapter. The column
 * headers share their state through currentSortOrder, and every sort re-sorts the stored list and
 * rebuilds the adapter's groups.
 */
package com.elrafen.core.ui.ondeck.timestandard.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.TimeStandardSwimmersViewBinding;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.ui.adapters.TimeStandardSwimmerAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODSortColumnHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardSwimmersView extends BaseView {
    private SimpleNavigationView<TimeStandardDetail> timeNavigator;
    private TextView txtCutName;
    private TextView txtStandardName;
    private TextView txtStandardDescription;
    private TextView txtStandardTime;
    private TextView txtStandardSwimup;
    private TextView txtStandardDelta;
    private View icSwimup;
    private ViewGroup infoViewHolder;
    private List<ODSortColumnHeader> buttons;

    private TimeStandardSwimmersViewListener tsSwimmerListener;
    /**
     * Column whose comparator is applied; displayTSSwimmers resets it to DELTA on each load.
     */
    private TS_SWIMMERS_SORT_BY currentSortOrder = TS_SWIMMERS_SORT_BY.SWIMMER;
    private TimeStandardSwimmerAdapter adapter;
    private List<TimeStandardSwimmer> currentTSSwimmers;
    private TimeStandardDetail currentStandardDetail;
    private TimeStandardSwimmersViewBinding binding;
    private List<TimeStandardDetail> currentTSDetails;

    /**
     * Swim-up years; a value above zero shows the swim-up label and icon and adds a " - n" suffix
     * to the delta text.
     */
    private int yearsYounger;

    public TimeStandardSwimmersView(Context context) {
        super(context);
    }

    public TimeStandardSwimmersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = TimeStandardSwimmersViewBinding.inflate(inflater, this, true);
        binding.lblNoData.setText(UIHelper.getResourceString(getContext(), R.string.label_no_members_with_time_to_show));
        timeNavigator = new SimpleNavigationView<TimeStandardDetail>(getContext()) {
            @Override
            protected void showHeaderContentView(TimeStandardDetail item, LinearLayout container) {
                ViewGroup middleContentView = (ViewGroup) container.findViewById(R.id.middleContentView);
                if (middleContentView != null) {
                    // The info header is built only once per data set; showData resets it
                    if (infoViewHolder == null) {
                        // Clears whatever is in the middle slot before the info layout is added.
                        middleContentView.removeAllViews();
                        infoViewHolder = (ViewGroup) LayoutInflater.from(TimeStandardSwimmersView.this.getContext()).inflate(R.layout.time_standard_info_detail, null);
                        txtStandardName = infoViewHolder.findViewById(R.id.txtStandardName);
                        txtStandardDescription = infoViewHolder.findViewById(R.id.txtStandardDescription);
                        txtCutName = infoViewHolder.findViewById(R.id.txtCutName);
                        txtStandardSwimup = infoViewHolder.findViewById(R.id.txtStandardSwimup);
                        txtStandardDelta = infoViewHolder.findViewById(R.id.txtStandardDelta);
                        txtStandardTime = infoViewHolder.findViewById(R.id.txtStandardTime);
                        icSwimup = infoViewHolder.findViewById(R.id.icSwimup);
                        middleContentView.addView(infoViewHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
                        // The first load for a data set is requested here, after the text fields
                        // exist, so displayTSSwimmers can fill them.
                        tsSwimmerListener.onTimeStandardDetailSelected(item);
                    }
                }

            }

            @Override
            protected void onNavigateTo(int index, TimeStandardDetail item) {
                // The detail is recorded even before the header exists; until then the load is
                // left to showHeaderContentView.
                currentStandardDetail = item;
                if (infoViewHolder == null)
                    return;
                tsSwimmerListener.onTimeStandardDetailSelected(item);

            }
        };
        binding.ltNavigation.addView(timeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ));


        binding.lstSwimmers.setDividerHeight(1);
        binding.btnApplySwimUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog starts from the current years; on confirm the new value is kept here
                // and passed to the listener, which in the fragment reloads the swimmers.
                DialogHelper.displayTimeStandardSettingsDialog(getActivity(), yearsYounger, new DialogHelper.TimeStandardSwimUpSettingsDialogListener() {
                    @Override
                    public void OnConfirmSwimUpSetting(int years) {
                        yearsYounger = years;
                        tsSwimmerListener.onTimeStandardDetailChangeYearYoung(yearsYounger);
                    }
                });
            }
        });

        // Each header is registered with its enum value as its tag, which setColumnHeaderStatuses
        // uses to mark the active one.
        buttons = new ArrayList<>();
        binding.btnNameSort.setAlignLeftCaption();
        setupSortColumnHeader(binding.btnNameSort, TS_SWIMMERS_SORT_BY.SWIMMER);
        setupSortColumnHeader(binding.btnAgeSort, TS_SWIMMERS_SORT_BY.AGE);
        setupSortColumnHeader(binding.btnDeltaSort, TS_SWIMMERS_SORT_BY.DELTA);
        setupSortColumnHeader(binding.btnBestTimeSort, TS_SWIMMERS_SORT_BY.BEST_TIME);
        binding.btnNameSort.setButtonCaption(UIHelper.getResourceString(context, R.string.label_member));
        return binding.getRoot();
    }

    public TimeStandardSwimmersViewListener getTsSwimmersListener() {
        return tsSwimmerListener;
    }

    public void setTsSwimmerListener(TimeStandardSwimmersViewListener listener) {
        this.tsSwimmerListener = listener;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }
    public void showData(TimeStandardDetail timeStandardDetail, int yearsYounger){
        // The years are stored even when the detail is null, before the early return.
        this.yearsYounger = yearsYounger;
        if (timeStandardDetail == null)
            return;
        currentStandardDetail = timeStandardDetail;
        // Without a supplied list, navigation falls back to one page holding just this detail.
        if(currentTSDetails == null || currentTSDetails.size() == 0){
            currentTSDetails = new ArrayList<>();
            currentTSDetails.add(timeStandardDetail);
        }
        if (timeNavigator != null) {
            // Clearing the header holder makes the navigator rebuild the info header and request
            // swimmers for the detail it lands on.
            infoViewHolder = null;
            timeNavigator.setItems(currentTSDetails != null ? currentTSDetails : new ArrayList<>());
            timeNavigator.navigateTo(currentStandardDetail);
        }
    }
    void displayTSSwimmers(List<TimeStandardSwimmer> timeStandardSwimmers, int genderId, int distance, Stroke stroke, Course course ) {
        currentTSSwimmers = timeStandardSwimmers;
        // While the header is not built, the swimmers are only stored, not sorted or shown.
        if(infoViewHolder != null)
        {
            txtStandardName.setText(currentStandardDetail.getStandardName());
            // Gender id 2 maps to F, 1 to M and any other value to MX; for example, id 1 and
            // distance 100 give the age range name, then M 100, then the stroke name and course
            // code.
            txtStandardDescription.setText(String.format("%s %s %d %s %s", currentStandardDetail.getAgeRangeName(),
                    genderId == 2 ? "F" : (genderId == 1? "M" : "MX"),
                    distance,
                    stroke.getName(),
                    course.getCode()));
            txtStandardDelta.setText(yearsYounger > 0 ? String.format(" - %d", yearsYounger) : "");
            txtStandardTime.setText(currentStandardDetail.getTimeStringValue());
            txtStandardSwimup.setVisibility(yearsYounger > 0 ? VISIBLE : GONE);
            icSwimup.setVisibility(yearsYounger > 0 ? VISIBLE : GONE);
            txtCutName.setText(currentStandardDetail.getDesignator());
            // Each load resets sorting to the delta column with the descending flag off.
            currentSortOrder = TS_SWIMMERS_SORT_BY.DELTA;
            binding.btnDeltaSort.setDescendingOrder(false);
            setColumnHeaderStatuses();
            onSortOrderChanged(false);
        }

    }

    public void setCurrentTSDetails(List<TimeStandardDetail> currentTSDetails) {
        this.currentTSDetails = currentTSDetails;
    }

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
            return this.value;
        }
    }


    private void setupSortColumnHeader(final ODSortColumnHeader button, final TS_SWIMMERS_SORT_BY sortColumnHeaderValue) {
        button.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // Makes this column active and re-sorts in the button's current direction.
                currentSortOrder = sortColumnHeaderValue;
                setColumnHeaderStatuses();
                onSortOrderChanged(button.isDescendingOrder());
            }

            @Override
            public void onButtonClicked() {
                // Clicking the active column flips its direction; clicking another column makes it
                // active in non-descending order.
                if (currentSortOrder == sortColumnHeaderValue) {
                    button.setDescendingOrder(!button.isDescendingOrder());
                } else {
                    button.setDescendingOrder(false);
                }
                currentSortOrder = sortColumnHeaderValue;
                setColumnHeaderStatuses();
                onSortOrderChanged(button.isDescendingOrder());
            }
        });
        button.setTag(sortColumnHeaderValue.getValue());
        buttons.add(button);
    }

    private void onSortOrderChanged(final boolean isDescending) {

        // For AGE, BEST_TIME and the name fallback, non-descending puts the smallest first; for
        // DELTA the non-descending case puts larger deltas first: with deltas 5 and 2 it returns 2
        // - 5 = -3, so 5 comes first.
        Comparator timeComparator = new Comparator<TimeStandardSwimmer>() {
            @Override
            public int compare(TimeStandardSwimmer c1, TimeStandardSwimmer c2) {
                switch (currentSortOrder) {
                    case DELTA:
                        if (isDescending == true) {
                            return c1.getDeltaIntValue() - c2.getDeltaIntValue();
                        }
                        return c2.getDeltaIntValue() - c1.getDeltaIntValue();
                    case AGE:
                        if (isDescending == true) {
                            return c2.getAge() - c1.getAge();
                        }
                        return c1.getAge() - c2.getAge();

                    case BEST_TIME:
                        if (isDescending == true) {
                            return c2.getBestTime() - c1.getBestTime();
                        }
                        return c1.getBestTime() - c2.getBestTime();

                    // SWIMMER, the only other value, falls through to the name comparison below.
                    default:
                        break;
                }
                if (isDescending == true) {
                    return c2.getSwimmerNameInList().compareTo(c1.getSwimmerNameInList());
                }
                return c1.getSwimmerNameInList().compareTo(c2.getSwimmerNameInList());
            }
        };
        // With no swimmers loaded yet there is nothing to sort or show.
        if (currentTSSwimmers == null)
            return;
        Collections.sort(currentTSSwimmers, timeComparator);
        displaySwimmerBestTimes();
    }

    private void setColumnHeaderStatuses() {
        for (ODSortColumnHeader header : buttons) {
            // A header is active only when its tag equals the current sort value.
            header.setStatus(((int) (header.getTag()) == currentSortOrder.getValue()));
        }
    }

    private void displaySwimmerBestTimes() {
        // The adapter is created once and cleared on later calls, then regroups the sorted list
        // under the current detail.
        if (this.adapter == null) {
            this.adapter = new TimeStandardSwimmerAdapter(getContext());
        } else {
            this.adapter.resetData();
        }

        adapter.groupTimeStandardSwimmers(currentTSSwimmers, currentStandardDetail);
        binding.lstSwimmers.setAdapter(this.adapter);
        // Every section is expanded after the adapter is set, so all groups start open.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            binding.lstSwimmers.expandGroup(i);
        }
        // An empty list hides the list view and shows the no-data label instead.
        binding.lstSwimmers.setVisibility(currentTSSwimmers.size() > 0 ? VISIBLE : GONE);
        binding.lblNoData.setVisibility(currentTSSwimmers.size() == 0 ? VISIBLE : GONE);
    }
    /**
     * Callbacks to the host: a detail whose swimmers should load, a confirmed swim-up year count,
     * and a detail click.
     */
    public interface TimeStandardSwimmersViewListener {
        void onTimeStandardDetailSelected(TimeStandardDetail detail);
        void onTimeStandardDetailChangeYearYoung(int yearYoung);
        void onTimeStandardDetailClicked(TimeStandardDetail detail);
    }
}
