/*
 * Lists a meet's events in collapsible sticky-header groups and narrows them by gender, age group,
 * stroke, distance and a title keyword. showData stores the events, meet and age groups. After
 * that, each picker choice, search edit or showData call reruns filterMeetEvents. It rebuilds
 * displayedEvents from meetEvents and passes it to displayMeetsResult to be sorted, grouped and
 * bound. The selected-filter fields are shared by the picker callbacks, the filter pass and the
 * saveInstanceState/restoreViewState pair, which round-trips them through a Bundle. Event taps go
 * to the host through MeetResultsEventListViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.ui.adapters.MeetResultsEventAdapter;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetResultsEventListView extends BaseView {
    private ExpandableStickyListHeadersListView lstEvents;
    private MeetResultsEventAdapter adapter;
    private View lblNoEvents;

    private ODCompoundButton btnMeetDay;
    private ODCompoundButton btnSession;
    private ODCompoundButton btnGender;
    private ODCompoundButton btnAgeGroup;
    private ODCompoundButton btnDistance;
    private ODCompoundButton btnStroke;
    private ODCompoundButton btnTeam;

    private ODSearchView searchView;

    /**
     * Null means any age group passes the filter.
     */
    private AgeGroup selectedAgeGroup;
    /**
     * Zero means no distance filter; any positive value must equal the event's distance exactly.
     */
    private int selectedDistance;
    private Meet currentMeet;
    /**
     * Null means any stroke passes the filter.
     */
    private Stroke selectedStroke;

    private List<MeetEvent> meetEvents;
    /**
     * Filtered subset, cleared and refilled on each filter pass; it is created in initVariables,
     * so filterMeetEvents needs that to have run first.
     */
    private List<MeetEvent> displayedEvents;
    /**
     * Source of the age-group picker entries; it starts empty, so the picker offers nothing until
     * showData replaces it.
     */
    private List<AgeGroup> ageGroups = new ArrayList<>();
    /**
     * Empty means no title filter, and the group header reads "All Events" instead of "Search
     * Results".
     */
    private String keyword = "";
    private GenderFilter selectedGender = GenderFilter.ALL;

    private UIHelper.AnimationExecutor animationExecutor;

    public MeetResultsEventListView(Context context) {
        super(context);
    }

    public MeetResultsEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        displayedEvents = new ArrayList<MeetEvent>();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.meet_results_event_list_view, this);
        lblNoEvents = view.findViewById(R.id.lblNoEvents);

        lstEvents = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstEvents);
        lstEvents.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);
        // Toggles a section and keeps the adapter's collapsed set in step, keyed by the header id
        // as a string (header 3 is stored as "3"); the contains check stops an id being added
        // twice, and notifyDataSetChanged redraws the rows.
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstEvents.expand(headerId);
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    lstEvents.collapse(headerId);
                }
                adapter.notifyDataSetChanged();
            }
        });

        btnMeetDay = (ODCompoundButton) view.findViewById(R.id.btnMeetDay);
        btnSession = (ODCompoundButton) view.findViewById(R.id.btnSession);
        btnGender = (ODCompoundButton) view.findViewById(R.id.btnGender);
        btnAgeGroup = (ODCompoundButton) view.findViewById(R.id.btnAgeGroup);
        btnDistance = (ODCompoundButton) view.findViewById(R.id.btnDistance);
        btnStroke = (ODCompoundButton) view.findViewById(R.id.btnStroke);
        btnTeam = (ODCompoundButton) view.findViewById(R.id.btnTeam);

        btnMeetDay.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
            }
        });
        btnSession.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
            }
        });
        btnGender.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Offers the four GenderFilter.VALUES with the current gender preselected; the
                // chosen text goes through createFilter in onGenderChanged.
                DialogHelper.displayPickStringsDialog(getActivity(), false, selectedGender.getValue(), GenderFilter.VALUES, new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onDoneButtonClicked(int index, String value) {
                        onGenderChanged(value);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        btnAgeGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Picker entries are the age groups' names in list order; the empty preselection
                // covers the case where no group is chosen.
                List<String> agValues = new ArrayList<>();
                for (int i = 0; i < ageGroups.size(); i++) {
                    AgeGroup ag = ageGroups.get(i);
                    agValues.add(ag.getName());
                }
                DialogHelper.displayPickStringsDialog(getActivity(), true, selectedAgeGroup != null ? selectedAgeGroup.getAgeRangeName() : "", agValues, new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onDoneButtonClicked(int index, String value) {
                        onAgeGroupChanged(value);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        btnDistance.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The current distance is preselected as text, or as "" when it is zero;
                // onDistanceChanged parses the chosen entry, so an entry that is not an integer
                // clears the filter.
                String[] values = getResources().getStringArray(R.array.distances);
                DialogHelper.displayPickStringsDialog(getActivity(), true, selectedDistance == 0 ? "" : String.valueOf(selectedDistance), values, new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onDoneButtonClicked(int index, String value) {
                        onDistanceChanged(value);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        btnStroke.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Stroke names come from the cached select options, and onStrokeChanged resolves
                // the chosen name back to a Stroke through the same options.
                DialogHelper.displayPickStringsDialog(getActivity(), true, selectedStroke != null ? selectedStroke.getName() : ""
                        , CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeNames(), new PickStringsDialog.PickStringsListener() {
                            @Override
                            public void onDoneButtonClicked(int index, String value) {
                                onStrokeChanged(value);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        });
        btnTeam.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
            }
        });

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newText) {
                // Until showData supplies events, search edits are dropped entirely, so the
                // keyword field is not updated either.
                if (meetEvents != null)
                    onSearchKeywordChanged(newText);
            }
        });


        return view;
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Replaces all three inputs and refilters at once, so any current filter selections apply to
     * the new events immediately.
     */
    public void showData(List<MeetEvent> meetEvents, Meet currentMeet, List<AgeGroup> groups) {
        this.currentMeet = currentMeet;
        this.meetEvents = meetEvents;
        this.ageGroups = groups;
        filterMeetEvents();
    }

    @Override
    public void showData() {
        filterMeetEvents();
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public MeetResultsEventListViewListener getListener() {
        return (MeetResultsEventListViewListener) super.getListener();
    }

    /**
     * Sorts displayedEvents in place by event number. It builds the adapter on the first call,
     * using the meet's touch-pad flag, so currentMeet must be set by then. Later calls reset and
     * regroup the same adapter.
     */
    private void displayMeetsResult() {
        //sort the list
        MeetDataManager.sortMREventsByEventNumberValue(this.displayedEvents, false);

        if (adapter == null) {
            adapter = new MeetResultsEventAdapter(getActivity(), currentMeet.isTouchPadEvent());
            adapter.setListener(new MeetResultsEventAdapter.MeetResultsEventAdapterListener() {
                @Override
                public void onEventClicked(MeetEvent meetEvent, List<MeetEvent> groupMeetEvents) {
                    getListener().onEventClicked(meetEvent, groupMeetEvents);
                }
            });
        } else {
            adapter.resetData();
        }
        // The group label shows whether a keyword is narrowing the list.
        if (TextUtils.isEmpty(keyword))
            adapter.groupMeetEvents("All Events", this.displayedEvents);
        else
            adapter.groupMeetEvents("Search Results", this.displayedEvents);
        lstEvents.setAdapter(adapter);
        // After binding, it collapses every section with no events, so empty groups show only
        // their header.
        for (int idx = 0; idx < adapter.getAllSections().size(); idx++) {
            if (!adapter.getAllSections().get(idx).hasMeetEvent()) {
                lstEvents.collapse(adapter.getAllSections().get(idx).getId());
            }
        }
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        filterMeetEvents();
    }

    private void onGenderChanged(String gender) {
        // Unrecognised text maps to ALL; the caption is the value upper-cased, so "Male" shows as
        // "MALE".
        this.selectedGender = GenderFilter.createFilter(gender);
        btnGender.setButtonCaption(selectedGender.getValue().toUpperCase());
        filterMeetEvents();
    }

    private void onAgeGroupChanged(String ageGroupName) {
        // Clearing first means a name that matches no group, such as "", leaves no age filter.
        // Names compare case-insensitively, and the first match wins.
        selectedAgeGroup = null;
        for(AgeGroup ag : ageGroups) {
            if(ag.getName().equalsIgnoreCase(ageGroupName)) {
                selectedAgeGroup = ag;
                break;
            }
        }
        if (selectedAgeGroup == null)
            btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnAgeGroup.setButtonCaption(selectedAgeGroup.getAgeRangeName());
        filterMeetEvents();
    }

    private void onStrokeChanged(String strokeName) {
        // A name with no matching stroke yields null, which removes the stroke filter and shows
        // the All caption.
        selectedStroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeByName(strokeName);
        if (selectedStroke == null)
            btnStroke.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnStroke.setButtonCaption(selectedStroke.getName());
        filterMeetEvents();
    }

    private void onDistanceChanged(String distance) {
        // "100" sets the distance to 100 with caption "100"; text that is not an integer throws,
        // and the catch resets the distance to 0 with the All caption.
        try {
            selectedDistance = Integer.parseInt(distance);
            btnDistance.setButtonCaption(distance);
        } catch (Exception ex) {
            selectedDistance = 0;
            btnDistance.setButtonCaption(getResources().getString(R.string.label_all));
        }
        filterMeetEvents();
    }

    /**
     * A null event list becomes an empty one. An empty list shows the no-events label, hides the
     * list and returns before the adapter is touched. Otherwise each event must pass every active
     * filter, in the order age group, gender, stroke, distance, keyword, to be kept.
     */
    private void filterMeetEvents() {
        if (this.meetEvents == null)
            this.meetEvents = new ArrayList<MeetEvent>();
        if (this.meetEvents.size() == 0) {
            this.lblNoEvents.setVisibility(VISIBLE);
            this.lstEvents.setVisibility(GONE);
            return;
        }
        this.lblNoEvents.setVisibility(GONE);
        this.lstEvents.setVisibility(VISIBLE);
        this.displayedEvents.clear();
        for (int idx = 0; idx < meetEvents.size(); idx++) {
            MeetEvent event = meetEvents.get(idx);
            if (selectedAgeGroup != null) {
                if (!selectedAgeGroup.isMatched(event))
                    continue;
            }
            // isMatch accepts a null SexCode, so an event whose sex code id is not in the cache
            // passes every gender filter.
            SexCode eventSex = CacheDataManager.getSexCodeById(event.getEventSexCode());
            if (!selectedGender.isMatch(eventSex))
                continue;
            // The stroke id is compared as text with the event's stroke field, ignoring case; id 2
            // matches "2".
            if (selectedStroke != null && !String.valueOf(selectedStroke.getId()).equalsIgnoreCase(event.getStroke()))
                continue;
            if (selectedDistance > 0)
                if (event.getDistance() != selectedDistance)
                    continue;
            // Case-insensitive substring test on the title; keyword "free" keeps "Girls 100
            // Freestyle".
            if (!TextUtils.isEmpty(keyword))
                if (event.getTitle().toLowerCase().indexOf(keyword.toLowerCase()) < 0)
                    continue;
            displayedEvents.add(event);
        }
        displayMeetsResult();
    }

    public void restoreInstantState() {

    }

    /**
     * Reads the keys written by saveInstanceState. A missing age group or stroke id defaults to 0
     * and leaves that field as it was. With no bundle, only the gender is reset, to ALL. Every
     * caption is then refreshed from the fields, but the list is not refiltered here.
     */
    public void restoreViewState(Bundle savedInstance) {
        if (savedInstance != null) {
            selectedDistance = savedInstance.getInt("distance", 0);
            int ageGroupId = savedInstance.getInt("agegroup", 0);
            if (ageGroupId > 0)
                selectedAgeGroup = CacheDataManager.getAgeGroupById(ageGroupId);
            int strokeId = savedInstance.getInt("stroke", 0);
            if (strokeId > 0)
                selectedStroke = CacheDataManager.getStrokeById(strokeId);
            String genderValue = savedInstance.getString("gender", "");
            selectedGender = GenderFilter.createFilter(genderValue);
            keyword = savedInstance.getString("keyword", "");
        } else
            selectedGender = GenderFilter.ALL;

        btnGender.setButtonCaption(selectedGender.getValue().toUpperCase());
        if (selectedAgeGroup == null)
            btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnAgeGroup.setButtonCaption(selectedAgeGroup.getAgeRangeName());
        if (selectedStroke == null)
            btnStroke.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnStroke.setButtonCaption(selectedStroke.getName());

        if (selectedDistance > 0)
            btnDistance.setButtonCaption(String.valueOf(selectedDistance));
        else
            btnDistance.setButtonCaption(getResources().getString(R.string.label_all));

        // A saved keyword is put back into the search box; otherwise the soft keyboard is hidden.
        if (!TextUtils.isEmpty(keyword))
            searchView.setText(keyword);
        else
            UIHelper.hideSoftKeyboard(searchView);
    }

    /**
     * Age group and stroke are stored by id only when one is selected. Gender is stored as its
     * value text, so createFilter can map it back.
     */
    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("distance", selectedDistance);
        if (selectedAgeGroup != null)
            bundle.putInt("agegroup", selectedAgeGroup.getId());
        if (selectedStroke != null)
            bundle.putInt("stroke", selectedStroke.getId());
        bundle.putString("gender", selectedGender.getValue());
        bundle.putString("keyword", keyword);

        return bundle;
    }

    /**
     * Clears every filter field and caption but does not call filterMeetEvents itself; the gender
     * caption uses the All label rather than the upper-cased value.
     */
    public void resetFilter() {
        selectedAgeGroup = null;
        btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));
        selectedDistance = 0;
        btnDistance.setButtonCaption(getResources().getString(R.string.label_all));
        selectedGender = GenderFilter.ALL;
        btnGender.setButtonCaption(getResources().getString(R.string.label_all));
        selectedStroke = null;
        btnStroke.setButtonCaption(getResources().getString(R.string.label_all));
        keyword = "";
        searchView.setText("");
    }

    /**
     * getListener casts the base listener to this type, so the host must implement it.
     */
    public static interface MeetResultsEventListViewListener extends BaseViewListener {
        void onEventClicked(MeetEvent meetEvent, List<MeetEvent> groupMeetEvents);
    }

    /**
     * Each constant's value text serves as the picker entry, the saved Bundle value and the source
     * of the button caption.
     */
    private enum GenderFilter {
        ALL("All"), MALE("Male"), FEMALE("Female"), MIXED("Mixed");
        /**
         * Declaration order, which sets the order of entries in the gender picker.
         */
        public static final String[] VALUES = new String[]{ALL.value, MALE.value, FEMALE.value, MIXED.value};
        private String value;

        private GenderFilter(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * True when the code is null, the filter is ALL, or the filter's sex agrees with the
         * code's flag; FEMALE against a male code returns false.
         */
        public boolean isMatch(@Nullable SexCode sexCode) {
            return sexCode == null || isAll() || (isMale() && sexCode.isMale()) || (isFemale() && sexCode.isFemale()) || (isMixed() && sexCode.isMixed());
        }

        boolean isAll() {
            return ALL.value.equalsIgnoreCase(this.value);
        }

        boolean isMale() {
            return MALE.value.equalsIgnoreCase(this.value);
        }

        boolean isFemale() {
            return FEMALE.value.equalsIgnoreCase(this.value);
        }

        boolean isMixed() {
            return MIXED.value.equalsIgnoreCase(this.value);
        }

        /**
         * Compares case-insensitively, so "female" gives FEMALE; empty or unknown text gives ALL.
         */
        static GenderFilter createFilter(String value) {
            if (TextUtils.isEmpty(value))
                return ALL;
            if (MALE.value.equalsIgnoreCase(value))
                return MALE;
            if (FEMALE.value.equalsIgnoreCase(value))
                return FEMALE;
            if (MIXED.value.equalsIgnoreCase(value))
                return MIXED;
            return ALL;
        }
    }
}
