/*
 * A view for choosing time standards, with an Available tab and a Selected tab. Standards are
 * loaded from TimeStandardDataManager and narrowed in two stages: first by the stored date range
 * and the selected regions, then by the search text. The result is shown grouped in two expandable
 * lists. Picking or removing a standard edits one working list, capped at 50 entries, and the
 * listener is told of each change. That list reaches the data manager only through
 * saveTimeStandardsSelection, and isDataHasChanged compares the two.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.adapters.MemberBestTimeStandardAdapter;
import com.elrafen.ondeck.ui.adapters.TimeStandardSelectAdapter;
import com.elrafen.ondeck.ui.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * display and manage list of available time standard
 * But user can only select a limited number of time standards.
 */
public class TimeStandardSelectView extends BaseView {

	/**
	 * Key under which the chosen date range is persisted and restored through
	 * AttendanceDataManager, so it survives across uses of this view.
	 */
	public static final String DATE_RANGE_VIEW_NAME = "TS_DATE_RANGE_VIEW_NAME";
	private TextView lbNotes;
	private View ltAvailable;
	private View ltSelections;
	private TextView txtAvailableCount;
	private TextView txtSelectedCount;

	private ODIconButton btnToggleAvailable;
	private ODIconButton btnToggleSelected;

	private ToolTipsView tooltipsView;
	private ExpandableListView lstAvailableTS;
	private ExpandableListView lstSelectedTS;

	/**
	 * Pipeline stages: availableTimeStandards holds everything loaded,
	 * displayedAvailableTimeStandards holds what passes the date and region filter, and
	 * filteredAvailableTimeStandards holds what also matches the search text.
	 */
	private List<TimeStandard> availableTimeStandards;
	private List<TimeStandard> displayedAvailableTimeStandards;
	private List<TimeStandard> filteredAvailableTimeStandards;
	/**
	 * Working selection edited by the view. It starts as a copy of the data manager's selection,
	 * so edits stay local until saveTimeStandardsSelection.
	 */
	private List<TimeStandard> preselectedTimeStandardList;

	private TextView txtYearRange;
	private ODCompoundButton btnRegion;
	private View ltTab;
	private View ltOptions;
	private View ltSearch;
	private ODSearchView searchView;

	private int selectedYear;

	private ODCompoundButton btnAvailable;
	private ODCompoundButton btnSelection;

	private TimeStandardSelectAdapter availableAdapter;
	private TimeStandardSelectAdapter selectedAdapter;

	private DateRange dateRange;
	/**
	 * One flag shared by both lists. It holds the value last passed to toggleListView for either
	 * list, and each toggle button inverts this shared value.
	 */
	protected boolean isCollapsed;
	/**
	 * Chooses the adapter type when the available list is first built, so it must be set before
	 * the first showData.
	 */
	protected boolean isExclusiveMode;

	public TimeStandardSelectView(Context context) {
		super(context);
	}

	public TimeStandardSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_standard_select_view, this);

		tooltipsView = (ToolTipsView) view.findViewById(R.id.tooltipsView);
		tooltipsView.setDisplayingLines(1, 6);

		// Region
		btnRegion = (ODCompoundButton) view.findViewById(R.id.btnRegion);
		btnRegion.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				DialogHelper.displayTimeStandardPickRegionDialog(getActivity(),
						new PickTimeStandardRegionDialog.PickTimeStandardRegionDialogListener() {
							@Override
							public void onDoneButtonClicked() {
								onSelectedRegionsChanged();
							}

							@Override
							public void onCancelButtonClicked() {
							}
						});
			}
		});

		// Expand / collapse toggles
		btnToggleAvailable = (ODIconButton) view.findViewById(R.id.btnToggleAvailable);
		btnToggleSelected = (ODIconButton) view.findViewById(R.id.btnToggleSelected);
		btnToggleAvailable.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				// Inverting the flag sets the available list to the opposite of the last toggle
				// state.
				toggleListView(!isCollapsed, lstAvailableTS, availableAdapter, btnToggleAvailable);
			}
		});
		btnToggleSelected.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				toggleListView(!isCollapsed, lstSelectedTS, selectedAdapter, btnToggleSelected);
			}
		});

		txtAvailableCount = (TextView) view.findViewById(R.id.txtAvailableCount);
		txtSelectedCount = (TextView) view.findViewById(R.id.txtSelectedCount);

		// Year
		txtYearRange = (TextView) view.findViewById(R.id.txtYearRange);
		
		view.findViewById(R.id.btnYear).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						DialogHelper.displayTimeStandardsDateRangeDialog(getActivity(),
								getSelectedDateRange(),
								new TimeStandardsDateRangeDialog.TimeStandardsDateRangeDialogListener() {
									@Override
									public void onDoneButtonClicked(DateRange dateRange) {
										// The new range is persisted and the lists are re-filtered
										// without reloading.
										onDateRangeChanged(dateRange);
									}

									@Override
									public void onCancelButtonClicked() {
									}
								});
					}
				});
		ltTab = view.findViewById(R.id.ltTab);
		// STANDARD LIST
		lstAvailableTS = (ExpandableListView) view.findViewById(R.id.lstAvailableTS);
		lstAvailableTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item));
		lstAvailableTS.setDividerHeight(2);
		lstSelectedTS = (ExpandableListView) view.findViewById(R.id.lstSelectedTS);
		lstSelectedTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item));
		lstSelectedTS.setDividerHeight(2);

		view.findViewById(R.id.btnClearSelection).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllSelection();
			}
		});

		ltOptions = view.findViewById(R.id.ltOptions);
		ltSearch = view.findViewById(R.id.ltSearch);
		ltSelections = view.findViewById(R.id.ltSelections);
		ltAvailable = view.findViewById(R.id.ltAvailable);

		btnAvailable = (ODCompoundButton) view.findViewById(R.id.btnAvailable);
		btnSelection = (ODCompoundButton) view.findViewById(R.id.btnSelection);

		btnAvailable.setCaptionCenter();
		btnAvailable.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				setupTabControls(true);

			}
		});

		btnSelection.setCaptionCenter();
		btnSelection.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				setupTabControls(false);
			}
		});
		initSearchComponent(view);
		return view;
	}

	/**
	 * Negative counts are clamped to 0. The number replaces "##" in the notes text and only that
	 * number is coloured green. For example, a count of 38 colours the two characters of "38"
	 * starting where the number first appears.
	 */
	private void setLabelRemainingSelection(int count) {
		count = count < 0 ? 0 : count;
		String resultNumber = String.valueOf(count);
		String displayingText = UIHelper.getResourceString(getContext(), R.string.label_select_standard_notes)
				.replace("##", resultNumber);
		SpannableString str = new SpannableString(displayingText);
		int index = displayingText.indexOf(resultNumber);
		str.setSpan(
				new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_green)),
				index, index + resultNumber.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		lbNotes.setText(str, TextView.BufferType.SPANNABLE);
	}

	private void initSearchComponent(View view) {
		lbNotes = (TextView) view.findViewById(R.id.lbNotes);
		// Shows the full allowance of 50 before any selection has been counted;
		// displaySelectedStandards later replaces it with the real remainder.
		setLabelRemainingSelection(50);
		searchView = (ODSearchView) view.findViewById(R.id.searchView);
		searchView
				.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
					@Override
					public void onQueryChanged(String newText) {
						// Every query change reruns only the search stage over the already date-
						// and region-filtered list, then rebuilds both lists.
						displayFilteredTimeStandard();
					}
				});
	}

	private void requestFocusOnSearchBox() {
		searchView.setFocusable(true);
		searchView.requestFocusFromTouch();
	}

	@Override
	public void initVariables() {
		// The new ArrayList makes a copy, so adding or removing here does not touch the data
		// manager's list.
		preselectedTimeStandardList = new ArrayList<>(
				TimeStandardDataManager.getSelectedTimeStandardList());
		displayedAvailableTimeStandards = new ArrayList<>();
		availableTimeStandards = new ArrayList<>();
		this.selectedYear = Calendar.getInstance().get(Calendar.YEAR);
	}

	@Override
	public TimeStandardSelectViewListener getListener() {
		return (TimeStandardSelectViewListener) super.getListener();
	}

	public int getSelectedYear() {
		return this.selectedYear;
	}

	/**
	 * Display all time standards in App
	 */
	@Override
	public void showData() {
		// Exclusive mode hides the tab bar and the remaining-count notes, leaving only the
		// available list.
		if (isExclusiveMode) {
			ltTab.setVisibility(View.GONE);
			lbNotes.setVisibility(View.GONE);
		}

		// Rebuilds the working list if a caller cleared it through
		// setPreselectedTimeStandardList(null).
		if (preselectedTimeStandardList == null) {
			preselectedTimeStandardList = new ArrayList<>(
					TimeStandardDataManager.getSelectedTimeStandardList());
		}
		displayYearRange();
		// Runs before loading because it may pick the user's own region when none is selected, and
		// that choice feeds the region filter.
		displayRegionButtonCaption();
		loadAvailableTimeStandard();

		if (searchView.getQuery().length() > 0) {
			requestFocusOnSearchBox();
		}
	}

	private void loadAvailableTimeStandard() {
		TimeStandardDataManager.getAllTimeStandard(
				new BaseDataManager.DataManagerListener<List<TimeStandard>>() {
					@Override
					public void onPrepare() {
					}

					@Override
					public void onResponse(List<TimeStandard> timeStandards) {
						// Results arrive in a callback. The copy is filtered and displayed, then
						// the listener receives the current selection so the host is in sync after
						// each load. Errors are ignored and leave the lists as they were.
						availableTimeStandards = new ArrayList<>(timeStandards);
						filterAvailableTimeStandards();
						getListener().onTimeStandardSelectionChanged(preselectedTimeStandardList);
					}

					@Override
					public void onError(String message) {
					}
				},
				BaseActivity.getInstance()
						.getDefaultProgressWatcher());
	}

	/**
	 * Switch between the available and the selected tab
	 */
	private void setupTabControls(boolean activeFirstTab) {
		// true shows the Available tab together with its options and search rows; false shows only
		// the selections layout.
		btnSelection.setStatus(!activeFirstTab);
		btnAvailable.setStatus(activeFirstTab);
		ltOptions
				.setVisibility(activeFirstTab ? View.VISIBLE : View.GONE);
		ltSearch.setVisibility(activeFirstTab ? View.VISIBLE : View.GONE);
		ltAvailable.setVisibility(activeFirstTab ? View.VISIBLE : View.GONE);
		ltSelections.setVisibility(activeFirstTab ? View.GONE : View.VISIBLE);
	}

	private void displayAvailableStandards() {
		// The adapter and its click listener are built once; later calls just reset and regroup
		// the data.
		if (availableAdapter == null) {
			if (isExclusiveMode) {
				availableAdapter = new MemberBestTimeStandardAdapter(getActivity());
			} else {
				availableAdapter = new TimeStandardSelectAdapter(getActivity());
			}

			availableAdapter
					.setListener(new TimeStandardSelectAdapter.TimeStandardSelectAdapterListener() {
						@Override
						public void onTimeStandardClicked(TimeStandard timeStandard) {
							// Clicking a standard that is already selected deselects it, and
							// clicking any other selects it, so each row acts as a toggle.
							if (preselectedTimeStandardList.contains(timeStandard)) {
								deselectTimeStandard(timeStandard);
								availableAdapter.setPreselectedTimeStandardList(preselectedTimeStandardList);
							} else {
								selectTimeStandard(timeStandard);

							}
						}

						@Override
						public void onTimeStandardInfoClicked(ODTooltipsTextView textView,
															  TimeStandard timeStandard) {
							showToolTips(textView, timeStandard);
						}
					});
		} else {
			availableAdapter.resetData();
		}
		availableAdapter.setPreselectedTimeStandardList(preselectedTimeStandardList);
		availableAdapter.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.AVAILABLE, filteredAvailableTimeStandards);
		lstAvailableTS.setAdapter(availableAdapter);
		// Lists are always expanded after a rebuild, which also sets the shared isCollapsed flag
		// to true.
		toggleListView(true, lstAvailableTS, availableAdapter, btnToggleAvailable);
		txtAvailableCount.setText(
				UIHelper.getResourceString(R.string.label_select_standard_available_items)
						+ "("
						+ String.valueOf(availableAdapter.getCount())
						+ ")");
	}

	/**
	 * Display selected time standards
	 */
	private void displaySelectedStandards() {
		if (selectedAdapter == null) {
			selectedAdapter = new TimeStandardSelectAdapter(getActivity());
			selectedAdapter
					.setListener(new TimeStandardSelectAdapter.TimeStandardSelectAdapterListener() {
						@Override
						public void onTimeStandardClicked(TimeStandard timeStandard) {
							deselectTimeStandard(timeStandard);
							// The available list is rebuilt so its rows stop showing the removed
							// standard as selected.
							displayAvailableStandards();
						}

						@Override
						public void onTimeStandardInfoClicked(ODTooltipsTextView textView,
															  TimeStandard timeStandard) {
							showToolTips(textView, timeStandard);
						}
					});
		} else {
			selectedAdapter.resetData();
		}
		selectedAdapter.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.SELECTED, preselectedTimeStandardList);
		lstSelectedTS.setAdapter(selectedAdapter);
		toggleListView(true, lstSelectedTS, selectedAdapter, btnToggleSelected);
		int selectedItemCount = selectedAdapter.getCount();
		txtSelectedCount
				.setText(UIHelper.getResourceString(R.string.label_select_standard_selected_items)
						+ "("
						+ String.valueOf(selectedItemCount)
						+ ")");
		// Remainder of the 50-item cap. For example, 12 selected leaves 38 in the notes, and
		// anything above 50 shows 0.
		setLabelRemainingSelection(50 - selectedItemCount);
	}

	private void filterAvailableTimeStandards() {
		// Cleared in place and refilled, because filteredAvailableTimeStandards may be this same
		// list object.
		displayedAvailableTimeStandards.clear();
		displayedAvailableTimeStandards.addAll(
				TimeStandardDataManager
						.filterTimeStandardList(availableTimeStandards,
								getSelectedDateRange(),
								TimeStandardDataManager.getSelectedRegions()));
		displayFilteredTimeStandard();
	}

	private void displayFilteredTimeStandard() {
		filterAvailableTimeStandardsBySearch();
		displayAvailableStandards();
		displaySelectedStandards();
	}

	private void filterAvailableTimeStandardsBySearch() {
		String searchText = searchView.getQuery();
		// With no query or no standards, the filtered list is the displayed list itself, not a
		// copy.
		if (displayedAvailableTimeStandards.isEmpty()
				|| TextUtils.isEmpty(searchText)) {
			filteredAvailableTimeStandards = displayedAvailableTimeStandards;
			return;
		}
		// The match is a case-insensitive substring on name or description. For example, the query
		// "Senior" keeps a standard described as "senior championship".
		searchText = searchText.toLowerCase();
		filteredAvailableTimeStandards = new ArrayList<>(
				displayedAvailableTimeStandards.size());
		for (TimeStandard timeStandard : displayedAvailableTimeStandards) {
			if (timeStandard.getName().toLowerCase().contains(searchText)
					|| timeStandard.getDescription().toLowerCase()
					.contains(searchText)) {
				filteredAvailableTimeStandards.add(timeStandard);
			}
		}
	}

	private void selectTimeStandard(TimeStandard timeStandard) {
		// At the cap of 50 an info dialog shows the limit. The list is left unchanged and the
		// listener is not called.
		if (preselectedTimeStandardList.size() >= 50) {
			DialogHelper.displayInfoDialog(
					getActivity(),
					UIHelper.getResourceString(
							getContext(), R.string.message_maximum_selected_time_standards_exceeded)
							.replace("##", String.valueOf(50)));
		} else {
			// Skips duplicates, so the same standard is never counted twice toward the cap.
			if (!preselectedTimeStandardList.contains(timeStandard)) {
				preselectedTimeStandardList.add(timeStandard);
			}
			getListener().onTimeStandardSelectionChanged(preselectedTimeStandardList);
		}

		// Runs in both branches, so the available rows and both counts are refreshed even when the
		// cap blocked the selection.
		availableAdapter.setPreselectedTimeStandardList(preselectedTimeStandardList);
		txtAvailableCount.setText(
				UIHelper.getResourceString(R.string.label_select_standard_available_items)
						+ "("
						+ String.valueOf(availableAdapter.getCount())
						+ ")");
		displaySelectedStandards();
	}

	private void deselectTimeStandard(TimeStandard timeStandard) {
		// List.remove(Object) removes the first element that equals the given one. Callers
		// clicking in the available list refresh only the highlight afterwards, not the whole
		// list.
		preselectedTimeStandardList.remove(timeStandard);
		displaySelectedStandards();
		getListener().onTimeStandardSelectionChanged(preselectedTimeStandardList);
	}

	private void clearAllSelection() {
		// Cleared in place, so any reference returned earlier by getSelectedTimeStandards also
		// becomes empty.
		preselectedTimeStandardList.clear();
		displayAvailableStandards();
		displaySelectedStandards();
		getListener().onTimeStandardSelectionChanged(preselectedTimeStandardList);
	}

	/**
	 * Returns the live working list, not a copy.
	 */
	public List<TimeStandard> getSelectedTimeStandards() {
		return preselectedTimeStandardList;
	}

	private void displayRegionButtonCaption() {
		String regionName = "";
		// Joins the names of the selected regions with ", ". For example, regions A and B give "A,
		// B".
		for (int i = 0; i < TimeStandardDataManager.getSelectedRegions().size(); i++) {
			if (i > 0)
				regionName += ", ";
			regionName += TimeStandardDataManager.getSelectedRegions().get(i)
					.getName();
		}
		// If the joined caption is empty, the user's own region is picked and its name is used
		// instead.
		if (TextUtils.isEmpty(regionName)) {
			TimeStandardDataManager.pickMyRegion();
			regionName = TimeStandardDataManager.getMyRegion().getName();
		}
		btnRegion.setButtonCaption(regionName);
	}

	private void displayYearRange() {
		// An ignored endpoint becomes 0 and is shown as "All". Equal years Y give "Y", both
		// ignored give "All", and an ignored start with end X gives "All - X".
		int fromYear = getSelectedDateRange().isFromYearIgnored() ? 0
				: getSelectedDateRange().getFromYear();
		int toYear = getSelectedDateRange().isToYearIgnored() ? 0
				: getSelectedDateRange().getToYear();
		if (fromYear == toYear) {
			if (fromYear > 0) {
				txtYearRange.setText(String.valueOf(fromYear));
			} else {
				txtYearRange.setText("All");
			}
		} else {
			txtYearRange.setText(String.format("%s - %s",
					fromYear == 0 ? "All" : fromYear,
					toYear == 0 ? "All" : toYear));
		}
	}

	public void showToolTips(final ODTooltipsTextView lbClicked,
							 TimeStandard timeStandard) {
		// Shows the description anchored to the tapped label, then links the label to the tooltip
		// after a 100 ms delay.
		tooltipsView.setText(timeStandard.getDescription());
		tooltipsView.display(lbClicked);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				lbClicked.setObservrable(tooltipsView,
						120, -15);
			}
		}, 100);
	}

	public List<TimeStandard> getPreselectedTimeStandardList() {
		return preselectedTimeStandardList;
	}

	public void setPreselectedTimeStandardList(List<TimeStandard> preselectedTimeStandardList) {
		this.preselectedTimeStandardList = preselectedTimeStandardList;
	}

	/**
	 * Resolved lazily and cached: the cached value first, then the persisted range, and otherwise
	 * the current year for both start and end.
	 */
	public DateRange getSelectedDateRange() {
		if (dateRange != null) {
			return dateRange;
		}
		dateRange = AttendanceDataManager.restoreDateRange(DATE_RANGE_VIEW_NAME);
		if (dateRange == null) {
			dateRange = new DateRange(
					Calendar.getInstance().get(Calendar.YEAR),
					Calendar.getInstance().get(Calendar.YEAR));
		}
		return dateRange;
	}

	/**
	 * The comparison ignores order. Sizes must match and each local item must appear in the
	 * manager's list, so [A, B] against [B, A] reports no change.
	 */
	public boolean isDataHasChanged() {
		List<TimeStandard> localTimeStandards = getSelectedTimeStandards();
		List<TimeStandard> serverTimeStandards = TimeStandardDataManager.getSelectedTimeStandardList();
		if (localTimeStandards.size() != serverTimeStandards.size()) {
			return true;
		}
		for (TimeStandard ts : localTimeStandards) {
			if (!serverTimeStandards.contains(ts)) {
				return true;
			}
		}
		return false;
	}

	public void saveTimeStandardsSelection() {
		// Hands the live working list to the data manager.
		TimeStandardDataManager
				.setSelectedTimeStandardList(getSelectedTimeStandards());
	}

	private void onDateRangeChanged(final DateRange dateRange) {
		this.dateRange = dateRange;
		AttendanceDataManager
				.persistDateRange(DATE_RANGE_VIEW_NAME, dateRange);
		displayYearRange();
		filterAvailableTimeStandards();
	}

	private void onSelectedRegionsChanged() {
		displayRegionButtonCaption();
		// Standards are reloaded from the data manager, not just re-filtered.
		loadAvailableTimeStandard();
	}

	// Expands all groups when collapsed is true, otherwise collapses them
	public void toggleListView(final boolean collapsed,
							   final ExpandableListView lstTS,
							   final TimeStandardSelectAdapter adapter,
							   ODIconButton btnToggle) {
		// The icon shows the state being applied: "less" when expanding, "more" when collapsing.
		isCollapsed = collapsed;
		if (collapsed) {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		} else {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);

		}
		// The groups are read when the posted task runs 10 ms later, so the count comes from the
		// adapter as it is at that moment.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (collapsed) {
						lstTS.expandGroup(i);
					} else {
						lstTS.collapseGroup(i);
					}
				}
			}
		}, 10);
	}

	public void setExclusiveMode(boolean isExclusiveMode) {
		this.isExclusiveMode = isExclusiveMode;
	}

	public static interface TimeStandardSelectViewListener extends BaseViewListener {
		/**
		 * Receives the view's live working list after each load, selection, removal or clear.
		 */
		void onTimeStandardSelectionChanged(List<TimeStandard> selectedTimeStandards);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void show() {

	}
}
