/*
 * Displays one member's practice attendance for a selected date range: a list of practice tallies,
 * a practice count, a total distance, and an attendance figure shown either as a percentage or as
 * a count. show and showData fetch a SwimmerPractice through AttendanceDataManager, using the
 * member's id and the date range stored there. The response goes through displayPracticeInfo into
 * showPracticeList, which rebuilds every summary field and the adapter from displayedList. The
 * sort choice is held in sortBy, saved and loaded per screen name through SortSettingsHelper, and
 * loaded while the UI is built. attendanceViewFilter carries the date range and must be set
 * through setAttendanceViewFilter before the date range dialog is opened or the range is changed.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.model.Practice;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.AttendanceViewFilter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberAttendanceView extends PersonInfoView {
    /**
     * Screen-name key under which this view's sort settings are saved and loaded.
     */
    private final String viewName = "MemberAttendanceView";
    protected TextView txtAttendancePercentage;
    protected TextView txtDistance;
    protected TextView txtDistanceUnit;
    protected TextView txtPractices;
    protected ListView lstPractices;
    protected SwimmerPracticesAdapter adapter;
    protected View noDataView;
    protected GMLeftRightIconButton btnDateRange;
    protected SwimmerPractice swimmerPractice;
    private View lblPercentageSettings;
    private View icnCountSettings;
    private View icnAttendanceDisplaySettings;
    /**
     * Copy of the tallies from the latest response, starting empty through initVariables; the
     * count, distance, attendance figure and empty state are all computed from it.
     */
    protected List<PracticeTally> displayedList;
    /**
     * Recomputed from the tallies on every showPracticeList, then flipped by the distance button
     * until the next refresh.
     */
    protected boolean isDisplayingInYards;
    protected ODSortButton btnSort;
    private SwimmerAttendancesSortPopupView ltSortAction;
    /**
     * Sort constant chosen at load time by loadSortSettings; saveSortSettings and the adapter read
     * it, so it must be set before either one runs.
     */
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;
    protected AttendanceViewFilter attendanceViewFilter;

    public MemberAttendanceView(Context context) {
        super(context);
    }

    public MemberAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(
                CoreAppService.getMergedResourceId(R.layout.member_attendance_view),
                this);
        // Child lookups only work after inflation into this view, so initUIControls has to run
        // after inflate.
        initUIControls(mainView);
        return mainView;
    }

    protected void initUIControls(View mainView) {
        ((TextView)mainView.findViewById(R.id.noData)).setText(UIHelper.getResourceString(getContext(),
                R.string.label_no_attendance_for_member));
        this.txtAttendancePercentage = mainView
                .findViewById(R.id.txtAttendancePercentage);
        
        this.txtDistance = mainView.findViewById(R.id.txtDistance);
        this.txtDistanceUnit = mainView
                .findViewById(R.id.txtDistanceUnit);
        this.txtPractices = mainView.findViewById(R.id.txtPractices);
        this.lstPractices = mainView.findViewById(R.id.lstPractices);
        this.noDataView = mainView.findViewById(R.id.noData);
        UIHelper.formatAMAEmptyDataView((TextView) noDataView);
        this.btnDateRange = mainView.findViewById(R.id.btnDateRange);
        this.btnDateRange.setOnClickListener(v -> {
            displayDateRangeDialog();
        });
        
        // Flips the display setting stored in ApplicationDataManager between PERCENT and COUNT,
        // then redraws the figure from the current displayedList without reloading.
        mainView.findViewById(R.id.btnAttendanceDisplaySettings)
                .setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Constants.ATTENDANCE_DISPLAY_SETTINGS displaySetting = ApplicationDataManager
								.getMemberAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT
								: Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
						ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(displaySetting);
						showAttendanceDisplayInfo(displayedList);						
					}
				});
                
        View btnDistance = mainView.findViewById(R.id.btnDistance);
        // In the SeStudio module the distance button is hidden and gets no listener, so the unit
        // cannot be toggled there.
        if (Constants.isSeStudioModule()) {
            btnDistance.setVisibility(View.GONE);
        } else {
            mainView.findViewById(R.id.btnDistance).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Changes only the unit of the shown total; the list and the practice
                            // count stay as they are.
                            isDisplayingInYards = !isDisplayingInYards;
                            displayDistanceWithUnit();
                        }
                    });
        }
        // Runs last because it loads the sort settings into btnSort, which it looks up first.
        this.initParticularUI(mainView);
    }

    protected void initParticularUI(View mainView){
        this.lblPercentageSettings = mainView.findViewById(R.id.lblPercentageSettings);
    	this.icnCountSettings = mainView.findViewById(R.id.icnCountSettings);
    	this.icnAttendanceDisplaySettings = mainView.
    			findViewById(R.id.icnAttendanceDisplaySettings);
    	this.btnSort = mainView.findViewById(R.id.btnSort);
		// When the order changes, the new direction is written onto the current sort constant,
		// saved, and the list is re-sorted.
		this.btnSort.setListener(new ODSortButton.SortButtonListener() {
			@Override
			public void onOrderChanged(boolean isDescendingOrder) {
				sortBy.setDescendingOrder(isDescendingOrder);
				saveSortSettings(viewName);
				showPracticeList();
			}

			@Override
			public void onButtonClicked() {
				// The button works as a toggle: it opens the popup when hidden and closes it
				// otherwise.
				if (ltSortAction.getVisibility() == View.GONE) {
					displaySortPopup();
					btnSort.setStatus(true);
				} else {
					dismissSortView();
				}
			}
		});

		this.ltSortAction = mainView.findViewById(R.id.ltSortAction);
		this.ltSortAction
				.setSortListener(new SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener() {
					@Override
					public void onSortSelected(
                            Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
						// sortBy is replaced by the chosen constant, and the button takes its
						// direction from that constant, so the direction saved next is the one the
						// constant already held.
						MemberAttendanceView.this.sortBy = sortBy;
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
		// Must follow the btnSort lookup above, because loadSortSettings sets the direction on
		// that button.
		this.loadSortSettings(this.viewName);
    }
    @Override
    public void initVariables() {
        this.displayedList = new ArrayList<>();
    }
    @Override
    public void show() {
        // With no person, nothing is loaded and the current display stays as it is.
        if (getPerson() == null) return;
        // The filter's range is copied into AttendanceDataManager because loadMemberAttendances
        // reads the range from there rather than from the filter.
        if (this.attendanceViewFilter != null) {
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(this.attendanceViewFilter.getDateRange());
            this.btnDateRange.setText(UIHelper.getPracticeDateRangeString(getActivity(), this.attendanceViewFilter.getDateRange().getDateRange()));
        }
        this.loadMemberAttendances();
    }

    protected void initAdapter() {
        // The adapter is created and attached once, then reused for every reload.
        if (this.adapter == null) {
            adapter = new SwimmerPracticesAdapter(this.getContext());
            adapter.setListener(new SwimmerPracticesAdapter.SwimmerPracticesAdapterListener() {
                @Override
                public void onListFinishRendering() {
                    // The end of rendering closes the waiting message that onPrepare opened, so
                    // the spinner stays up until the list is drawn.
                    getListener().dismissWaitingMessage();
                }

                @Override
                public void onPracticeClicked(PracticeTally practiceTally, List<PracticeTally> practiceTallyList) {
                    // Only main-set practices open a detail screen; a click on any other tally
                    // does nothing.
                    if (practiceTally.isMainSetPractice()) {
                        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
                        IMainActivity mainActivity = activity instanceof IMainActivity ? (IMainActivity) activity : null;
                        // If the hosting activity does not implement IMainActivity, the click is
                        // ignored.
                        if (mainActivity == null) {
                            return;
                        }
                        // The detail screen gets a one-element list holding a Practice built from
                        // just the schedule id and the main-set flag, with position 0 selecting
                        // it.
                        Bundle bundle = new Bundle();
                        Practice practice = new Practice();
                        practice.setScheduleId(practiceTally.getPracticeId());
                        practice.setMainset(true);
                        List<Practice> practiceList = new ArrayList<>();
                        bundle.putInt("position", 0);
                        practiceList.add(practice);
                        ActionMenuItem selectedActionMenuItem = mainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), practiceList, bundle, selectedActionMenuItem);
                    }
                }
            });
            this.lstPractices.setAdapter(adapter);
        }
    }

    @Override
    public void showData() {
        if (this.getPerson() == null) return;
        this.loadMemberAttendances();
    }

    protected void displayPracticeInfo() {
        initAdapter();
        // A new list is built so that later changes to displayedList leave the response's own list
        // untouched.
        this.displayedList = new ArrayList<>(swimmerPractice.getPracticeTallyList());
        this.showPracticeList();
    }

    protected void displayDistanceWithUnit() {
        // The total is computed in the unit chosen by the flag, and the label is set to the
        // matching fixed word.
        if (this.isDisplayingInYards) {
            float distance = AttendanceDataManager.calculateAttendanceDistance(this.displayedList);
            this.txtDistance.setText(UIHelper
                    .getTotalDistanceString(distance));
            this.txtDistanceUnit.setText("YARDS");
        } else {
            float distance = AttendanceDataManager.
                    calculateAttendanceDistanceInMeters(this.displayedList);
            this.txtDistance.setText(UIHelper
                    .getTotalDistanceString(distance));
            this.txtDistanceUnit.setText("METERS");
        }
    }

    protected void showPracticeList() {
        // Yards are chosen when any tally's distance type is "y" in any case; otherwise meters.
        // For example, types "m" and "Y" give yards, and "m" and "m" give meters.
        this.isDisplayingInYards = false;
        for (PracticeTally tally : this.displayedList) {
            if (tally.getDistanceType().equalsIgnoreCase("y")) {
                this.isDisplayingInYards = true;
                break;
            }
        }

        // The order matters: count, then distance using the flag set just above, then the adapter
        // with the current sort, then the attendance figure, then the empty or list view.
        this.txtPractices.setText(String.valueOf(AttendanceDataManager
                .getAttendancePracticeCount(this.displayedList)));
        this.displayDistanceWithUnit();
        this.adapter.setPractices(this.displayedList, this.getSortBy());
        this.showAttendanceDisplayInfo(this.displayedList);
        this.setLayoutForNoAttendanceFound();
    }

    protected void setLayoutForNoAttendanceFound() {
        // An empty list shows the no-data text in place of the list.
        setEmptyDataView(CollectionUtils.isEmpty(this.displayedList));
    }

    protected void setEmptyDataView(boolean isEmpty) {
        noDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        lstPractices.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    protected void loadMemberAttendances() {
        // The range comes from AttendanceDataManager, so callers store the wanted range there
        // before calling.
        AttendanceDataManager.getSwimmerPracticesImmediately(getMember().getId(),
                AttendanceDataManager.getMemberSelectedAttendanceDateRange(),
                new BaseDataManager.DataManagerListener<SwimmerPractice>() {
                    @Override
                    public void onResponse(SwimmerPractice response) {
                        // The response is kept so that percentage mode can use its own percentage
                        // value.
                        MemberAttendanceView.this.swimmerPractice = response;
                        displayPracticeInfo();
                    }

                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(MemberAttendanceView.this.getResources().
                                getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String message) {
                        // On error the waiting message is closed and the previous data stays on
                        // screen.
                        getListener().dismissWaitingMessage();
                    }
                }
        );
    }

    @Override
    public void setTitle(String title) {
    }

    protected boolean isAttendanceEnable() {
        return true;
    }

    private void displayDateRangeDialog() {
        CustomDateRangeDialog.CustomDateRangeDialogListener dateRangeListener = new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(DateRange dateRange) {
                // Done updates the button label, stores the range, and reloads through
                // onDateRangeChanged; Cancel leaves everything unchanged.
                MemberAttendanceView.this.btnDateRange.setText(
                        UIHelper.getPracticeDateRangeString(getActivity(), dateRange.getDateRange()));
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
                MemberAttendanceView.this.onDateRangeChanged(dateRange);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        };
        // The dialog opens on the filter's current range, so attendanceViewFilter must be set
        // first.
        DialogHelper.displayCustomDateRangeDialog(getActivity(), attendanceViewFilter.getDateRange(), dateRangeListener, null);
    }

    public void showAttendanceDisplayInfo(List<PracticeTally> attendanceList) {
        // The percentage comes from the response when one exists, otherwise it is computed from
        // the list; the int cast truncates, so 87.9 becomes 87.
        if (ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {

            int percentage = swimmerPractice != null ? (int) swimmerPractice.getAttendancePercentage()
                    : (int) AttendanceDataManager.calculateAttendancePercentage(attendanceList, true);
            txtAttendancePercentage
                    .setText(String.valueOf(percentage) + "%");
            icnAttendanceDisplaySettings.setVisibility(View.GONE);
            txtAttendancePercentage.setGravity(Gravity.CENTER);
            lblPercentageSettings.setAlpha(1);
            icnCountSettings.setAlpha(0.3f);
        } else {
            // In count mode trailing zeros and a bare point are stripped, e.g. 2.50 -> 2.5. The
            // alpha values dim whichever mode label is not active.
            txtAttendancePercentage.setText(String.valueOf(//truncate end 0: 3.00 -> 3.0 -> 3
                    AttendanceDataManager.calculateAttendanceDisplayCount(attendanceList, true)).replaceAll("\\.?0*$", ""));
            icnAttendanceDisplaySettings.setVisibility(View.VISIBLE);
            txtAttendancePercentage.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            lblPercentageSettings.setAlpha(0.3f);
            icnCountSettings.setAlpha(1);
        }
        // An empty list overrides either mode with "---", even when the response carries a
        // percentage.
        if (attendanceList.size() == 0) {
            //no practices in the selected range
            txtAttendancePercentage.setText("---");
            icnAttendanceDisplaySettings.setVisibility(View.GONE);
            txtAttendancePercentage.setGravity(Gravity.CENTER);
        }
    }
	
	private void onDateRangeChanged(DateRange dateRange) {
		// The new range is kept both in the filter and in AttendanceDataManager before reloading,
		// so a later show() pushes the same range again.
		this.attendanceViewFilter.setDateRange(dateRange);
		AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
		this.loadMemberAttendances();
	}

	private void dismissSortView() {
		this.ltSortAction.setVisibility(View.GONE);
		this.btnSort.setStatus(false);
	}

	private void displaySortPopup() {
		// The popup opens with the current sort marked as selected.
		this.ltSortAction.setCurrentSortByValue(this.getSortBy());
		this.ltSortAction.setVisibility(View.VISIBLE);
	}

	protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortBy() {
		return this.sortBy;
	}

	protected void saveSortSettings(String screenName) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(this.sortBy.getValue());
		sortSettings.setDescending(this.btnSort.isDescendingOrder());
		SortSettingsHelper.saveSortSettingsByScreenName(screenName,
				sortSettings);
	}

	protected void loadSortSettings(String screenName) {
		SortSettings sortSettings = SortSettingsHelper
				.getSortSettingsByScreenName(screenName);
		// The stored sort value is used as an index into the constants in declaration order, so 0
		// picks the first one; the saved direction is then applied to both the constant and the
		// button so they agree.
		this.sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[sortSettings
				.getSortValue()];
		this.sortBy.setDescendingOrder(sortSettings.isDescending());
		this.btnSort.setDescendingOrder(sortSettings.isDescending());
	}

	public void setAttendanceViewFilter(AttendanceViewFilter attendanceViewFilter) {
		// A null filter is replaced by a new empty one, so the later uses of attendanceViewFilter
		// have an object to work with.
		this.attendanceViewFilter = attendanceViewFilter != null ?
				attendanceViewFilter : new AttendanceViewFilter();
	}
}
