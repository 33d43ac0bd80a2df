/*
 * Shows swimmers' best times for one event as collapsible sections, grouped by a chosen sort mode
 * and narrowed by a search keyword and a saved customized filter. showData stores a copy of the
 * swimmers and the event distance, loads the persisted sort settings and calls displaySwimmers.
 * displaySwimmers filters and groups the swimmers inside a JavaAsyncTask, then hands the sections
 * to the base class through setSections. The search box, the filter dialog, the sort popup and the
 * sort-direction button all end in displaySwimmers again. Each row can cycle its time through
 * converted courses and expand a split list; the course shown per swimmer and the expanded member
 * ids are kept in two fields so a re-bound row keeps its state.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.BestTimeSortPopupView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class BestTimeEventSwimmerListView extends
		BaseSectionListView<BestTimeSwimmer> {

	/**
	 * Starts as TOP_TIME until loadSortSettings or restoreViewState replaces it. Enum constants
	 * are shared objects, so setDescendingOrder on this value changes the flag for every holder of
	 * the same constant.
	 */
	private Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME;
	private CustomizedFilter selectedCustomizedFilter;
	private BestTimeSortPopupView ltSortAction;
	private ODIconButton btnToggle;
	private ODCompoundButton btnFilter;
	private ODSortButton btnSort;

	private ODSearchView searchView;
	/**
	 * An empty keyword means doFilter applies no name match.
	 */
	private String keyword = "";

	/**
	 * Written into and read back from the bundle by saveInstanceState and restoreViewState.
	 */
	private boolean isCollapsed;
	/**
	 * Full, unfiltered copy made by showData; doFilter reads it and yields an empty list while it
	 * is still null.
	 */
	private List<BestTimeSwimmer> swimmers;
	/**
	 * Flattened list of the swimmers in section order, rebuilt by every buildHeaders call and
	 * passed to the listener when a row is tapped.
	 */
	private List<BestTimeSwimmer> displayedSwimmers;
	/**
	 * Event distance passed to convertBestTimes when a header is bound and quoted in the warning
	 * shown when no converted time exists.
	 */
	private int distance;
	/**
	 * Member ids, as strings, whose split list is expanded; showData resets it for each new data
	 * set.
	 */
	private List<String> entryExpandItems = new ArrayList<>();

	//<swimmerId,bestTimeCourseCode>
	private Map<String, String> displayedBestTimeCourses;

	public BestTimeEventSwimmerListView(Context context) {
		super(context);
	}
	public BestTimeEventSwimmerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * May leave selectedCustomizedFilter null, which doFilter treats as no filter and the filter
	 * button tint treats as the default.
	 */
	@Override
	public void initVariables() {
		displayedSwimmers = new ArrayList<>();
		displayedBestTimeCourses = new HashMap<>();
		selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER);
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	protected boolean dataEquals(BestTimeSwimmer dataItem1,
			BestTimeSwimmer dataItem2) {
		return false;
	}

	@Override
	public void show() {

	}

	/**
	 * A null or empty argument leaves the current list in place. Otherwise the ids are copied into
	 * a new list, so later toggles do not write into the caller's list.
	 */
	public void setEntryExpandItems(List<String> entryExpandItems) {
		if (!CollectionUtils.isEmpty(entryExpandItems)){
			this.entryExpandItems = new ArrayList<>();
			this.entryExpandItems.addAll(entryExpandItems);
		}
	}

	/**
	 * Returns the live list rather than a copy; getStateInfo stores this same reference.
	 */
	public List<String> getEntryExpandItems() {
		return entryExpandItems;
	}

	/**
	 * Only acts on a MemberBestTimeStateInfo and only once the list exists. The saved list state
	 * is restored first and the explicit position second, so the stored first visible item and its
	 * top offset win; a null position or offset falls back to 0.
	 */
	public void restoreFromState(PracticeListView.StateInfo stateInfo) {
		if (stateInfo != null && sectionListView != null) {
			if (stateInfo instanceof MemberBestTimesView.MemberBestTimeStateInfo){
				ExpandableListView expandableListView = sectionListView.getListView();
				if (stateInfo.listState != null)
					expandableListView.onRestoreInstanceState(stateInfo.listState);
				int firstVisibleItemPosition = stateInfo.firstVisibleItemPosition == null ? 0 : stateInfo.firstVisibleItemPosition;
				int topY = stateInfo.topY == null ? 0 : stateInfo.topY;
				setEntryExpandItems(((MemberBestTimesView.MemberBestTimeStateInfo)stateInfo).entryExpandItems);
				expandableListView.setSelectionFromTop(firstVisibleItemPosition, topY);
			}
		}
	}

	/**
	 * Returns null before the list view is created. topY is the first visible child's top, which
	 * is negative when that row is partly scrolled off, and 0 when no child is laid out.
	 */
	public PracticeListView.StateInfo getStateInfo() {
		PracticeListView.StateInfo stateInfo = null;
		if (sectionListView != null){
			stateInfo = new MemberBestTimesView.MemberBestTimeStateInfo();
			stateInfo.firstVisibleItemPosition = sectionListView.getFirstVisiblePosition();
			ExpandableListView listView = sectionListView.getListView();
			View view = listView.getChildAt(0);
			stateInfo.topY = view == null ? 0 : view.getTop();
			stateInfo.listState = listView.onSaveInstanceState();
			((MemberBestTimesView.MemberBestTimeStateInfo)stateInfo).entryExpandItems = getEntryExpandItems();
		}
		return stateInfo;
	}

	public void restoreInstantState() {
	}

	/**
	 * Inflates the layout into this view and wires the sort button, sort popup, search box, filter
	 * button and collapse toggle. setViewName runs at the end, and saveSortSettings and
	 * loadSortSettings use that name as the key for stored sort settings.
	 */
	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.best_time_event_swimmer_list_view, this);

		initUIControls(view);
		btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
		// A direction change flips the flag on the current sort, persists it and redisplays. The
		// toggle icon is reset to the expanded look because buildHeaders opens every section
		// again.
		btnSort.setListener(new ODSortButton.SortButtonListener() {
			@Override
			public void onOrderChanged(boolean descendingOrder) {
				sortBy.setDescendingOrder(descendingOrder);
				saveSortSettings(viewName);
				btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				displaySwimmers();
			}

			@Override
			public void onButtonClicked() {
				// The same button opens and closes the popup; opening it also hides the soft
				// keyboard.
				if (ltSortAction.getVisibility() == View.GONE) {
					displaySortPopup();
					btnSort.setStatus(true);
					dismissSearchView();
				} else {
					dismissSortView();
				}
			}
		});

		ltSortAction = (BestTimeSortPopupView) view.findViewById(R.id.ltSortAction);
		ltSortAction.setSortListener(new BestTimeSortPopupView.BestTimeSortPopupViewListener() {
			@Override
			public void onSortSelected(Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY newSortBy) {
				// Picking the sort that is already active does nothing. A new sort always starts
				// ascending, on both the enum and the button, and the second saveSortSettings call
				// stores that choice under viewName.
				if (newSortBy != null && sortBy.equals(newSortBy)) {
					return;
				}
				saveSortSettings(viewName);
				sortBy = newSortBy;
				sortBy.setDescendingOrder(false);
				btnSort.setDescendingOrder(false);
				btnSort.setStatus(false);
				saveSortSettings(viewName);
				btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				displaySwimmers();
				dismissSortView();
			}

			@Override
			public void onDismiss() {
				dismissSortView();
			}
		});

		searchView = (ODSearchView) view.findViewById(R.id.searchView);
		// Every query change filters and regroups again straight away.
		searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
			@Override
			public void onQueryChanged(String keyword) {
				onSearchKeywordChanged(keyword);
			}
		});

		btnFilter = view.findViewById(R.id.btnFilter);
		btnFilter.setSingleLineCaption();
		btnFilter.capitalizeButtonCaption();
		// The keyboard is hidden before the filter dialog opens.
		btnFilter.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				dismissSearchView();
				onFilterButtonClicked();
			}
		});

		btnToggle = view.findViewById(R.id.btnToggle);
		// toggleListView collapses or expands all sections in the base class; the icon is then set
		// from isAllBucketsCollapsed.
		btnToggle.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				toggleListView();
				setButtonCollapsedStatus();
			}
		});
		setViewName("BestTimeEventSwimmerListView");
		return view;
	}
	@Override
	protected int getListViewContainerResourceId() {
		return R.id.ltSwimmers;
	}

	@Override
	protected View inflateHeaderView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.best_time_event_swimmer_group_item, null, false);
	}

	/**
	 * The hint and arrow show only for an opened section. Each header bind also reconverts every
	 * child's best times for distance, ahead of the getConvertedTimeAndCourse calls made when that
	 * section's rows are bound.
	 */
	@Override
	protected void initHeaderView(View view, SectionListView.Section<BestTimeSwimmer> section, int groupPosition) {
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
		TextView txtHint = (TextView) view.findViewById(R.id.txtHint);
		View icnArrow = view.findViewById(R.id.icnArrow);

		txtTitle.setText(section.getTitle());
		if(section.getItems().size() > 0) {
			txtCount.setText(String.valueOf(section.getItems().size()));
		}else {
			txtCount.setText("0");
		}
		if(!section.isOpenned()) {
			icnArrow.setVisibility(View.GONE);
			txtHint.setVisibility(View.GONE);
		}else {
			icnArrow.setVisibility(View.VISIBLE);
			txtHint.setVisibility(View.VISIBLE);
		}
		for (BestTimeSwimmer bestTimeSwimmer: section.getChildList()) {
			bestTimeSwimmer.convertBestTimes(distance);
		}
	}

	@Override
	protected View inflateItemView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.best_time_event_swimmer_sub_item, null, false);
	}

	@Override
	protected void initItemView(final View itemView, final SectionListView.Section<BestTimeSwimmer> section, final int groupPosition,
								final BestTimeSwimmer dataItem, final int childPosition){
		TextView txtName = itemView.findViewById(R.id.txtName);
		TextView txtDetail = itemView.findViewById(R.id.txtDetail);
		ImageGroupView swimmerAvatar = itemView.findViewById(R.id.swimmerAvatar);
		TextView txtTime = itemView.findViewById(R.id.txtTime);
		TextView txtType = itemView.findViewById(R.id.txtType);
		Button icEntry = itemView.findViewById(R.id.icEntry);
		LinearLayout btnConvert = itemView.findViewById(R.id.btnConvert);
		LinearLayout ltEntryList = itemView.findViewById(R.id.ltEntryList);
		LinearLayout ltSplitTimes = itemView.findViewById(R.id.ltSplitTimes);
		ODTextView txtNoSplit = itemView.findViewById(R.id.txtNoSplit);

		// The first child of a section hides its divider line.
		if (childPosition == 0) {
			itemView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
		} else {
			itemView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
		}

		txtName.setText(dataItem.getFullNameInList());
		String date = DateFormatUtils.Companion.dateToStringShortYear(dataItem.getSwimmerBestTime().getBestTimeDate());
		txtDetail.setText(date + " | " + dataItem.getSwimmerBestTime().getMeetName());

		swimmerAvatar.setUrl(dataItem.getMember().getImageUrl(), R.color.gray);
		txtTime.setText(dataItem.getSwimmerBestTime().getBestTime());
		// The entry list starts hidden for an opened section; for swimmers with splits, the posted
		// runnable below then sets it from entryExpandItems.
		ltEntryList.setVisibility(section.isOpenned() ? View.GONE : View.VISIBLE);
		icEntry.setBackground(getContext().getResources().getDrawable(dataItem.hasSplits() ? R.drawable.ic_mr_entry_blue : R.drawable.ic_mr_entry_gray));
		// The course code this swimmer last showed, or null on the first bind, so conversion
		// resumes from the course the user picked instead of resetting.
		String savedBestTime = displayedBestTimeCourses.get(String.valueOf(dataItem.getId()));
		String convertedTimeAndCourse = dataItem.getConvertedTimeAndCourse(savedBestTime);
		displayBestTime(dataItem, convertedTimeAndCourse, txtTime, txtType);

		// Each tap asks for the converted time that follows the one shown now, and displayBestTime
		// records the new course code so later binds keep it.
		btnConvert.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String bestTime = dataItem.getNextConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(dataItem.getId())));
				displayBestTime(dataItem, bestTime, txtTime, txtType);
			}
		});

		// The split container is cleared first, so binding the same view again does not stack a
		// second split list.
		if (dataItem.hasSplits()) {
			ltSplitTimes.removeAllViews();
			ltSplitTimes.setVisibility(View.VISIBLE);
			txtNoSplit.setVisibility(View.GONE);
			// The split list is built in a runnable posted to the item view, and the expanded
			// state is read when it runs. A null id makes setBestTimeInfoVisible update only the
			// views and leave entryExpandItems unchanged.
			itemView.post(new Runnable() {
				@Override
				public void run() {
					boolean expanded = entryExpandItems.contains(String.valueOf(dataItem.getMemberId()));
					MeetSwimmerBestTimesAdapter.SplitTimeListView listView = new MeetSwimmerBestTimesAdapter.SplitTimeListView(getContext());
					ltSplitTimes.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					listView.setItems(dataItem.getSplits());
					setBestTimeInfoVisible(itemView, expanded, null);
				}
			});
		} else {
			ltSplitTimes.setVisibility(View.GONE);
			txtNoSplit.setVisibility(View.VISIBLE);
		}

		// Rows without splits ignore the tap. Otherwise the state flips and the member id is added
		// or removed.
		icEntry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!dataItem.hasSplits()) return;
				boolean expanded = entryExpandItems.contains(String.valueOf(dataItem.getMemberId()));
				setBestTimeInfoVisible(itemView, !expanded, String.valueOf(dataItem.getMemberId()));
			}
		});

		itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(childPosition, dataItem);
            }
        });
	}

	/**
	 * Sets the entry list visibility and the icon colour: red when expanded, blue when collapsed.
	 * An empty or null id changes only the views. With an id, add happens only when the row was
	 * collapsed, so the same id is not added twice.
	 */
	private void setBestTimeInfoVisible(View itemView, boolean expanded, String id) {
		if (itemView == null) return;
		Button icEntry = itemView.findViewById(R.id.icEntry);
		LinearLayout ltEntryList = itemView.findViewById(R.id.ltEntryList);
		ltEntryList.setVisibility(expanded ? View.VISIBLE : View.GONE);
		icEntry.setBackground(getContext().getResources().getDrawable(expanded ? R.drawable.ic_mr_entry_red : R.drawable.ic_mr_entry_blue));

		if (StringUtils.isEmpty(id)) return;
		if (expanded) {
			entryExpandItems.add(id);
		} else {
			entryExpandItems.remove(id);
		}
	}

	@Override
	protected boolean showNoResultView() {
		return true;
	}

	/**
	 * Only a TextView is styled. The height is 100 dp converted to pixels, and setTextSize(18) is
	 * in sp.
	 */
	@Override
	protected void initEmptyView(View view, SectionListView.Section section) {
		if (!(view instanceof TextView)) {
			return;
		}

		TextView textView = (TextView) view;
		textView.setText(UIHelper.getResourceString(getContext(), R.string.no_active_member_to_show));
		int grayColor = UIHelper.getResourceColor(getContext(), R.color.gray);
		textView.setTextColor(grayColor);
		textView.setMinLines(1);
		textView.setMaxLines(2);
		textView.setGravity(Gravity.CENTER);
		textView.setHeight((int) UIHelper.dpToPixel(100));
		textView.setTextSize(18);
	}

	/**
	 * A missing "sort" entry reads as index 0, the first enum constant. A non-empty keyword is
	 * written back into the search box, and the box is focused.
	 */
	public void restoreViewState(Bundle state) {
		if (state != null){
			int value = state.getInt("sort", 0);
			sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.values()[value];
			keyword = state.getString("keyword", "");
			isCollapsed = state.getBoolean("collapse", false);
		}
		if (!TextUtils.isEmpty(keyword)) {
			searchView.setText(keyword);
			searchView.setFocusable(true);
			searchView.requestFocusFromTouch();
		}
	}

	/**
	 * Stores only the collapse flag and the keyword.
	 */
	public Bundle saveInstanceState() {
		Bundle state = new Bundle();
		state.putBoolean("collapse", isCollapsed);
		state.putString("keyword", keyword);
		return state;
	}

	/**
	 * The listener gets the tapped swimmer together with displayedSwimmers, in the order the last
	 * buildHeaders produced.
	 */
	@Override
	protected void onItemClicked(int position, BestTimeSwimmer swimmer) {
		UIHelper.hideSoftKeyboard(searchView);
		getListener().onSwimmerSelected(swimmer, displayedSwimmers);
	}

	@Override
	protected void onRefresh() {
		getListener().onRefreshStarted();
	}

	@Override
	protected void onToggleFinished() {
	}

	@Override
	public BestTimeEventSwimmerListViewListener getListener() {
		return (BestTimeEventSwimmerListViewListener) super.getListener();
	}

	/**
	 * After the base class applies the sections, the toggle icon is brought in line with the new
	 * collapse state.
	 */
	@Override
	protected void onSetSections(List<SectionListView.Section<BestTimeSwimmer>> sections) {
		super.onSetSections(sections);
		setButtonCollapsedStatus();
	}

	/**
	 * Stores the saved view in a static field of RunmeetMeetSwimmersFragment, so it outlives this
	 * view instance.
	 */
	@Override
	protected void persistSavedView() {
		RunmeetMeetSwimmersFragment.persistSavedView = getSavedView();
	}

	@Override
	protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
		super.onHeaderClicked(groupPosition, section);
		setButtonCollapsedStatus();
		return false;
	}

	/**
	 * Callbacks the host must provide; getListener casts the base listener to this type.
	 */
	public interface BestTimeEventSwimmerListViewListener extends BaseView.BaseViewListener {
		void onRefreshStarted();
		void onSwimmerSelected(BestTimeSwimmer bestTimeSwimmer, List<BestTimeSwimmer> displayedSwimmers);
	}

	private void displaySortPopup() {
		ltSortAction.setCurrentSortByValue(sortBy);
		ltSortAction.setVisibility(View.VISIBLE);
	}

	private void dismissSearchView() {
		UIHelper.hideSoftKeyboard(searchView);
	}

	private void dismissSortView() {
		ltSortAction.setVisibility(View.GONE);
		btnSort.setStatus(false);
	}

	/**
	 * Cancelling the dialog keeps the current filter.
	 */
	private void onFilterButtonClicked() {
		DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
			@Override
			public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
				onCustomizedFilterChanged(customizedFilter);
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
	}

	private void showFilterButton() {
		btnFilter.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_button_filter));
		btnFilter.setButtonCaptionColor(R.color.primary_black);
		btnFilter.setLeftImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_filter));
	}

	/**
	 * The new filter takes effect on redisplay; the filter button tint is updated in
	 * onPostExecute.
	 */
	private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
		this.selectedCustomizedFilter = customizedFilter;
		showFilterButton();
		displaySwimmers();
	}


	/**
	 * Sorts the filtered list by name first, descending only under ALPHABETICALLY. Each grouping
	 * appends swimmers in input order, so name order becomes the order inside a section; TOP_TIME
	 * then re-sorts by time. The list is sorted in place, but it is doFilter's fresh list, not the
	 * swimmers field. Sections with no items are dropped, for example roster groups or age groups
	 * nobody falls into.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSections(List<BestTimeSwimmer> swimmers) {
		MeetDataManager.sortBestTimeSwimmersByName(swimmers, sortBy ==Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.ALPHABETICALLY? sortBy.isDescendingOrder():false);
		List<SectionListView.Section<BestTimeSwimmer>> sections;
		switch (sortBy) {
			case ALPHABETICALLY:
				sections = getSectionsAlphabetically(swimmers);
				break;
			case AGE_GROUP:
				sections = getSectionsAgeGroup(swimmers);
				break;
			case GENDER:
				sections = getSectionsGender(swimmers);
				break;
			case LOCATION:
				sections = getSectionsByLocation(swimmers);
				break;
			case ROSTER_GROUP:
				sections = getSectionsByRoster(swimmers);
				break;
			case TOP_TIME:
				sections = getSectionsTopTime(swimmers);
				break;
			default:
				sections = getSectionsAlphabetically(swimmers);
				break;
		}

		List<SectionListView.Section<BestTimeSwimmer>> allSections = new ArrayList<>();
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i).getItems().size() > 0) {
				allSections.add(sections.get(i));
			}
		}

		return allSections;
	}

	/**
	 * The progress watcher wraps the task. Filtering and grouping run in doInBackground;
	 * onPostExecute hides the sort popup, tints the filter button blue when a non-default filter
	 * is selected, and applies the sections.
	 */
	private void displaySwimmers() {
		IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
		new JavaAsyncTask<Void, Void, List<SectionListView.Section<BestTimeSwimmer>>>() {
			@Override
			protected void onPreExecute() {
				watcher.onTaskBegins();
			}

			@Override
			protected List<SectionListView.Section<BestTimeSwimmer>> doInBackground(Void... aVoid) {
				return getSections(doFilter());
			}

			@Override
			protected void onPostExecute(List<SectionListView.Section<BestTimeSwimmer>> sections) {
				watcher.onTaskEnds();
				ltSortAction.setVisibility(View.GONE);
				boolean hasSelectCustomizedFilter = selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault();
				int tintColor = UIHelper.getResourceColor(hasSelectCustomizedFilter ? R.color.primary_blue : R.color.primary_black);
				btnFilter.setTintColor(tintColor);
				setSections(sections);
			}
		}.execute();
	}

	private void onSearchKeywordChanged(String keyword) {
		this.keyword = keyword;
		displaySwimmers();
	}

	/**
	 * Skips swimmers with no member or no member detail, then swimmers that fail the selected
	 * filter. The keyword is trimmed and compared in lower case as a substring of the full name: "
	 * ann " matches "hanna, lee". A keyword of spaces only is not empty but trims to "", so it
	 * matches everyone.
	 */
	private List<BestTimeSwimmer> doFilter() {
		List<BestTimeSwimmer> swimmers = new ArrayList<>();
		if (this.swimmers != null) {
			for (int i = 0; i < this.swimmers.size(); i++) {
				BestTimeSwimmer bestTimeSwimmer = this.swimmers.get(i);
				if (bestTimeSwimmer.getMember() == null || bestTimeSwimmer.getMember().getMemberDetailInfo() == null)
					continue;

				if (selectedCustomizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, bestTimeSwimmer.getMember()))
					continue;
				if (TextUtils.isEmpty(keyword) || bestTimeSwimmer.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase())) {
					swimmers.add(bestTimeSwimmer);
				}
			}
		}
		return swimmers;
	}

	/**
	 * Sorts a copy of the cached age groups by lower age, in the current direction, and keeps that
	 * order for the headers (isKeepOrder true). Each swimmer joins the first group in that order
	 * whose range holds its age. A swimmer with no matching group is left out.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsAgeGroup(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
		Collections.sort(ageGroups, new Comparator<AgeGroup>() {
			@Override
			public int compare(AgeGroup group1, AgeGroup group2) {
				if(sortBy.isDescendingOrder()) {
					return group2.getAgeLow() - group1.getAgeLow();
				}
				else {
					return group1.getAgeLow() - group2.getAgeLow();
				}
			}
		});

		for (int i = 0; i < ageGroups.size(); i++) {
			headerNames.add(ageGroups.get(i).getAgeRangeName());
		}

		for (BestTimeSwimmer bestTimeSwimmer : swimmers) {
			if (bestTimeSwimmer.getMember() == null) continue;
			for (int idx = 0; idx < ageGroups.size(); idx++) {
				if (ageGroups.get(idx).isInAgeRange(bestTimeSwimmer.getMember().getAge())) {
					String ageRangeName = ageGroups.get(idx).getAgeRangeName();
					if (!sectionMap.containsKey(ageRangeName)) {
						sectionMap.put(ageRangeName, new ArrayList<BestTimeSwimmer>());
					}
					sectionMap.get(ageRangeName).add(bestTimeSwimmer);
					break;
				}
			}
		}

		return buildHeaders(headerNames, sectionMap, true);
	}

	/**
	 * Gender id 1 maps to male, 2 to female and anything else to other. buildHeaders then sorts
	 * the headers, so ascending order is female, male, other.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsGender(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		for (BestTimeSwimmer bestTimeSwimmer : swimmers) {
			String gender;
			if (bestTimeSwimmer.getGenderId() == 1)
				gender = "male";
			else if (bestTimeSwimmer.getGenderId() == 2)
				gender = "female";
			else
				gender = "other";

			if (!headerNames.contains(gender))
				headerNames.add(gender);

			if (!sectionMap.containsKey(gender)) {
				sectionMap.put(gender, new ArrayList<BestTimeSwimmer>());
			}
			sectionMap.get(gender).add(bestTimeSwimmer);

		}
		return buildHeaders(headerNames, sectionMap, false);
	}

	/**
	 * A single "swimmers" section, ordered by best time value, smallest first, whatever the
	 * direction flag. For example, 64890 sorts before 65230 because 64890 minus 65230 is negative.
	 * Collections.sort is stable, so equal times keep the name order from getSections.
	 */
	private List<SectionListView.Section<BestTimeSwimmer>> getSectionsTopTime(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		headerNames.add("swimmers");
		Collections.sort(swimmers, new Comparator<BestTimeSwimmer>() {
			@Override
			public int compare(BestTimeSwimmer s1, BestTimeSwimmer s2) {
				return s1.getSwimmerBestTime().getBestTimeValue() - s2.getSwimmerBestTime().getBestTimeValue();
			}
		});

		sectionMap.put("swimmers", new ArrayList<>(swimmers));
		return buildHeaders(headerNames, sectionMap, false);
	}

	/**
	 * The key is the upper-cased first letter of the trimmed name; an empty name, a lone comma or
	 * a non-letter start uses "#". "  smith, ann" gives "S" and "3rd, x" gives "#". In ascending
	 * order "#" comes before every letter, because '#' sorts below 'A'.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsAlphabetically(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		String key;
		for (BestTimeSwimmer bestTimeSwimmer : swimmers) {
			if (TextUtils.isEmpty(bestTimeSwimmer.getFullNameInList().trim())
				|| bestTimeSwimmer.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(bestTimeSwimmer.getFullNameInList().trim().charAt(0))) {
				key = "#";
			} else {
				key = bestTimeSwimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
			}

			if (!headerNames.contains(key))
				headerNames.add(key);

			if (!sectionMap.containsKey(key)) {
				sectionMap.put(key, new ArrayList<BestTimeSwimmer>());
			}
			sectionMap.get(key).add(bestTimeSwimmer);
		}
		return buildHeaders(headerNames, sectionMap, false);
	}

	/**
	 * doFilter has already removed swimmers without a member, so getMember is not null here.
	 * Location names become headers, sorted alphabetically by buildHeaders.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsByLocation(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		for (BestTimeSwimmer bestTimeSwimmer : swimmers) {
			String locationName = CacheDataManager.getLocationName(bestTimeSwimmer.getMember().getLocationID());
			if (!headerNames.contains(locationName))
				headerNames.add(locationName);
			if (!sectionMap.containsKey(locationName)) {
				sectionMap.put(locationName, new ArrayList<BestTimeSwimmer>());
			}
			sectionMap.get(locationName).add(bestTimeSwimmer);
		}
		return buildHeaders(headerNames, sectionMap, false);

	}

	/**
	 * Every cached roster group name plus the unassigned label becomes a header, even before any
	 * swimmer is placed. A swimmer whose roster name matches none of these headers is never shown.
	 * Two groups with the same name produce two sections holding the same swimmers.
	 */
	protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsByRoster(List<BestTimeSwimmer> swimmers) {
		Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
		List<String> headerNames = new ArrayList<>();
		for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
			headerNames.add(rosterGroup.getName());
		}
		headerNames.add(UIHelper.getResourceString(R.string.label_unassigned));
		for (BestTimeSwimmer bestTimeSwimmer : swimmers) {
			String rosterName = CacheDataManager.getRosterName(bestTimeSwimmer.getMember().getRosterGroupID());
			if (!sectionMap.containsKey(rosterName)) {
				sectionMap.put(rosterName, new ArrayList<BestTimeSwimmer>());
			}
			sectionMap.get(rosterName).add(bestTimeSwimmer);
		}
		return buildHeaders(headerNames, sectionMap, false);
	}


	/**
	 * Sorts header names case-insensitively unless isKeepOrder is true. Each header becomes an
	 * open, visible section with a copy of its list, or an empty list, and a 1-based id.
	 * displayedSwimmers is rebuilt in the same order, inside the background task, before
	 * setSections runs.
	 */
	private List<SectionListView.Section<BestTimeSwimmer>> buildHeaders(List<String> headerNames, Map<String, List<BestTimeSwimmer>> sectionMap, boolean isKeepOrder) {
		List<SectionListView.Section<BestTimeSwimmer>> sectionList = new ArrayList<>();
		if(!isKeepOrder){
			Collections.sort(headerNames, new Comparator<String>() {
				@Override
				public int compare(String z1, String z2) {
					if (sortBy.isDescendingOrder()) {
						return z2.compareToIgnoreCase(z1);
					} else {
						return z1.compareToIgnoreCase(z2);
					}
				}
			});
		}
		displayedSwimmers = new ArrayList<>();
		for (int i = 0; i < headerNames.size(); i++) {
			SectionListView.Section<BestTimeSwimmer> section = new SectionListView.Section<>();
			List<BestTimeSwimmer> swimmers = sectionMap.get(headerNames.get(i));
			if (swimmers == null) {
				swimmers = new ArrayList<>();
			}
			displayedSwimmers.addAll(swimmers);
			section.setItems(new ArrayList<BestTimeSwimmer>(swimmers));
			section.setTitle(headerNames.get(i));
			section.setHidden(false);
			section.setOpenned(true);
			section.setId(i + 1);
			sectionList.add(section);
		}
		return sectionList;
	}

	/**
	 * The stored direction comes from the sort button, not from the flag on the enum.
	 */
	protected void saveSortSettings(String viewName) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(sortBy.getValue());
		sortSettings.setDescending(btnSort.isDescendingOrder());
		SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
	}

	/**
	 * The stored value indexes the enum's values(). Only the button's direction is set here;
	 * sortBy keeps whatever descending flag its constant already holds, and getSections reads that
	 * flag.
	 */
	protected void loadSortSettings(String viewName) {
		SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
		int value = settings.getSortValue();
		sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.values()[value];
		btnSort.setDescendingOrder(settings.isDescending());
	}

	/**
	 * Shows the "more" icon when every section is collapsed and the "less" icon otherwise.
	 */
	protected void setButtonCollapsedStatus()
	{
		if(isAllBucketsCollapsed)
		{
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		}
		else {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		}
	}

	/**
	 * Requires inflateContentView to have run first, since loadSortSettings and showFilterButton
	 * use its buttons. Expanded rows are cleared for the new data, and the sort popup is hidden
	 * right away, before the background task finishes.
	 */
	public void showData(List<BestTimeSwimmer> bestTimeSwimmers, int distance) {
		this.swimmers = new ArrayList<>(bestTimeSwimmers);
		this.entryExpandItems = new ArrayList<>();
		this.distance = distance;
		loadSortSettings(this.viewName);
		showFilterButton();
		displaySwimmers();
		dismissSortView();
	}

	/**
	 * bestTime has the form "<code>-65230": the part before "-" picks the course, and the number
	 * is formatted as the time. The course name turns red when it differs from the swimmer's
	 * recorded course. An empty value means no conversion exists for this distance, and a warning
	 * lists the available courses instead.
	 */
	private void displayBestTime(BestTimeSwimmer swimmer, String bestTime, TextView bestTimeView, TextView courseView) {
		if (!TextUtils.isEmpty(bestTime)) {
			String[] bests = bestTime.split("-");
			Course course = MeetUtils.Companion.courseByCode(bests[0]);
			courseView.setText(course.getName());
			courseView.setTextColor(UIHelper.getResourceColor(course.getId() == swimmer.getSwimmerBestTime().getCourseId() ? R.color.black : R.color.primary_red));
			bestTimeView.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(bests[1])));
			displayedBestTimeCourses.put(String.valueOf(swimmer.getId()), course.getCode());
		} else {
			DialogHelper.displayWarningDialog(getContext(), String.format("%d is only suitable for %s", distance, swimmer.getAvailableCourses()));
		}
	}
}
