/*
 * Abstract base for a LinearLayout that shows attendance history as a sectioned, collapsible list
 * with a data-view toolbar for filter, search, sort and date range. Construction inflates the
 * binding and builds an anonymous SectionListView whose callbacks forward to overridable hooks of
 * this class. Attaching to the window registers on the EventBus, creates the view model once
 * through the subclass, observes its LiveData and installs the DataViewProvider toolbar.
 * MessageEvents for the matching saved view update and save the current SavedView, then route
 * through hooks into loadData, which subclasses implement. Detaching writes scroll and collapse
 * state into the view model's state holder before unregistering.
 */
package com.elrafen.attendance.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.AttendanceHistoryListViewBinding;
import com.elrafen.core.interfaces.OnAsyncRequestListener;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the row item type. Subclasses must assign historyListViewModel in initializeViewModel
 * before onAttachedToWindow continues, and override the empty hooks such as loadData, initItemView
 * and initHeaderView to show any data.
 */
public  abstract  class AttendanceHistoryListView<T> extends LinearLayout {
	protected SectionListView<T> sectionListView;
	protected AttendanceHistoryListViewModel historyListViewModel;

	protected  OnAsyncRequestListener asyncRequestListener;
	/**
	 * Set when a pull-to-refresh starts and cleared by onRefreshCompleted; onSetSections uses it
	 * to tell a refresh-driven section update from other updates.
	 */
	protected boolean isRefreshing;
	protected AttendanceHistoryListViewBinding binding;
	protected AttendanceHistoryListViewListener listener;

	/**
	 * Every constructor inflates the binding and list at once, so binding and sectionListView
	 * exist from construction, while the view model only exists after onAttachedToWindow.
	 */
	public AttendanceHistoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context);

	}

	public AttendanceHistoryListView(Context context) {
		super(context, null);
		inflateContentView(context);
	}

	public AttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// greenrobot EventBus throws if the same subscriber is registered twice, so this relies on
		// the unregister in onDetachedFromWindow running between attachments.
		EventBus.getDefault().register(this);
		// The null check keeps the view model, its saved-view name and its observers from being
		// set up again when the view is detached and reattached; only the first attach creates
		// them.
		if(historyListViewModel == null) {
			initializeViewModel();
			// The saved-view name is the concrete subclass's simple class name, so each kind of
			// history list keys its own saved view.
			historyListViewModel.setSavedViewName(getClass().getSimpleName());
			observeViewModel();
		}
		// Provider and toolbar are rebuilt on every attach from the view model's current saved
		// view, so the toolbar reflects whatever was selected before detaching.
		initDataViewProvider();
		addDataViewToolbar();
	}

	abstract protected void initializeViewModel();

	/**
	 * Observers bind to the lifecycle owner found in the view tree, which resolves only once the
	 * view is attached; that is why this runs from onAttachedToWindow and not the constructor.
	 * Waiting messages and progress reach asyncRequestListener only after setListener has supplied
	 * one.
	 */
	protected void observeViewModel() {
		historyListViewModel.getShowWaitingMessage().observe(ViewKt.findViewTreeLifecycleOwner(this),
				message -> {
					if(asyncRequestListener != null) {
						asyncRequestListener.onShowWaitingMessage(message);
					}
				});
		historyListViewModel.getShowWaitingProgress().observe(ViewKt.findViewTreeLifecycleOwner(this),
				show -> {
					if(asyncRequestListener != null) {
						asyncRequestListener.onShowWaitingProgress(show);
					}
				});
		// A collapse-all change first swaps the button icon, then lets the subclass re-apply the
		// collapse state through toggleListView.
		historyListViewModel.getOnCollapsedSectionsToggleChanged().observe(ViewKt.findViewTreeLifecycleOwner(this),
				collapsed -> {
					setButtonCollapsedStatus();
					toggleListView();
				});

		// A loaded saved view is pushed into the provider and its toolbar; once setup is reported,
		// the options menu is rebuilt and data is reloaded with reloadData false.
		historyListViewModel.getOnSavedViewLoaded().observe(ViewKt.findViewTreeLifecycleOwner(this),
				savedView ->{
					historyListViewModel.getDataViewProvider().setSavedView(savedView);
					historyListViewModel.getDataViewProvider().updateToolbar(savedView);
				});

		historyListViewModel.getOnSavedViewSetup().observe(ViewKt.findViewTreeLifecycleOwner(this),
				savedView ->{
					BaseActivity.getInstance().invalidateOptionsMenu();
					filterData(false);
				});
	}

	protected void initUIControls(View rootView) {
		// The button flips the view model's flag instead of touching the list; the change comes
		// back through getOnCollapsedSectionsToggleChanged, which drives icon and list.
		binding.btnToggleList.setOnClickListener(v -> historyListViewModel.setAllSectionsCollapsed(!historyListViewModel.isAllSectionsCollapsed()));
		initSectionListView(binding.ltAttendances);

	}

	protected void inflateContentView(Context context) {
		// Inflated with attachToParent true, so the binding's root becomes a child of this
		// LinearLayout.
		binding = AttendanceHistoryListViewBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
		initUIControls(binding.getRoot());
	}



	/**
	 * The list runs in exclusive selection mode with pinned section headers, pull-to-refresh and
	 * stable ids, without its own toolbar or grid items; rendering, ids and empty states are
	 * delegated to this class's hooks, and the list fills containerView.
	 */
	private void initSectionListView(ViewGroup containerView) {
		sectionListView = new SectionListView<T>(getContext()) {
			@Override
			protected void onRefresh() {
				// doneRefresh runs before the flag is set and the subclass's onRefresh is called;
				// the flag lets a later onSetSections call onRefreshCompleted.
				doneRefresh();
				AttendanceHistoryListView.this.isRefreshing = true;
				AttendanceHistoryListView.this.onRefresh();
			}

			@Override
			public void initItemView(View convertView, Section<T> group, int groupPosition, T item,
									 int childPosition) {
				AttendanceHistoryListView.this.initItemView(convertView, group, groupPosition, item, childPosition);
				// The row divider is hidden only for the last child of its section; with 3 items,
				// childPosition 2 hides it while 0 and 1 show it.
				View itemDivider = convertView.findViewById(R.id.menu_divider);
				if (itemDivider != null) {
					itemDivider.setVisibility(childPosition== group.getItems().size()-1? View.GONE: View.VISIBLE);
				}
			}

			protected View showEmptyGroup(Section<T> group, View recycledView) {
				return AttendanceHistoryListView.this.showEmptyGroup(group, recycledView);
			}

			protected boolean isEmptyGroup(Section<T> group) {
				return AttendanceHistoryListView.this.isEmptyGroup(group);
			}

			@Override
			protected boolean equals(T data1, T data2) {
				return AttendanceHistoryListView.this.dataEquals(data1, data2);
			}

			@Override
			public View createItemView(Section<T> group, int groupPosition, T item, int childPosition) {
				return AttendanceHistoryListView.this.inflateItemView();
			}

			@Override
			public void initHeaderView(View convertView, Section<T> group, int groupPosition) {
				AttendanceHistoryListView.this.initHeaderView(convertView, group, groupPosition);
				// The header arrow is visible only while the section is opened.
				ImageView btnItemArrow = convertView.findViewById(R.id.menu_item_header_arrow);
				if (btnItemArrow != null) {
					btnItemArrow.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);
				}

				// The bottom divider hides for the last group, an opened group or a hidden group;
				// with 4 groups, a closed visible group at position 1 shows it, while the one at
				// position 3 hides it.
				View bottomDivider = convertView.findViewById(R.id.headerDividerView);
				if (bottomDivider != null) {
					bottomDivider.setVisibility(groupPosition == getGroupCount() -1
							|| group.isOpenned() || group.isHidden() ? View.GONE : View.VISIBLE);
				}
			}

			@Override
			public View createSectionHeaderView(Section<T> group, int groupPosition) {
				return AttendanceHistoryListView.this.inflateHeaderView();
			}

			// Checkboxes are hidden for both headers and rows, even though checkable view ids are
			// supplied below.
			@Override
			protected int getCheckboxVisibility(Section<T> group, int groupPosition) {
				return GONE;
			}

			@Override
			protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
				return GONE;
			}

			@Override
			protected int getHeaderCheckableViewId() {
				return R.id.workoutList_header_checkAll;

			}

			@Override
			protected int getItemCheckableViewId() {
				return R.id.workoutList_item_radio;
			}

			@Override
			protected int createHeaderItemId(Section<T> group) {
				// Titled headers get their title's hash code as id, untitled ones their index in
				// the section list; an untitled third section gets 2.
				return group.getTitle() == null ? sectionListView.getSections().indexOf(group) : group.getTitle().hashCode();
			}

			@Override
			protected int createChildItemId(T item) {
				// Row ids come from getChildItemId; with hasStableIds returning true, subclasses
				// supply per-item ids there.
				return AttendanceHistoryListView.this.getChildItemId(item);
			}

			@Override
			protected ExpandableListView createExpandableListView(Context context) {
				// When showListDivider is false, header dividers are switched off and divider
				// height set to 0; otherwise the widget's default list is returned unchanged.
				ExpandableListView listView = null;
				if(!AttendanceHistoryListView.this.showListDivider()) {
					listView = super.createExpandableListView(context);
					listView.setHeaderDividersEnabled(false);
					listView.setDividerHeight(0);
				}else {
					listView = super.createExpandableListView(context);
				}
				return  listView;
			}

			@Override
			protected boolean showNoResultView() {
				return AttendanceHistoryListView.this.showNoResultView();
			}

			@Override
			protected void initEmptyView(View view, Section group) {
				// The widget's own empty-view setup runs first, and this class's styling is
				// applied on top of it.
				super.initEmptyView(view, group);
				AttendanceHistoryListView.this.initEmptyView(view, group);
			}

			@Override
			protected void onSelectionChanged() {
				super.onSelectionChanged();
			}


			@Override
			protected ModernListView setupToolbar(LinearLayout containerForToolBar) {
				// No widget toolbar is built here; the data-view toolbar is placed separately by
				// addDataViewToolbar.
				return null;
			}

			@Override
			protected boolean supportSectionPinned() {
				return true;
			}

			@Override
			protected LinearLayout getToolbarContainer() {
				return null;
			}

			@Override
			protected boolean supportPullToRefresh() {
				return true;
			}

			@Override
			protected boolean enableToolBar() {
				return false;
			}

			@Override
			protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
				return null;
			}

			@Override
			protected boolean hasStableIds() {
				return true;
			}

			@Override
			protected void setupGridItem(RecyclerView.ViewHolder holder, int dataPosition, T itemData,
										 Section<T> group) {

			}

			@Override
			protected boolean allowListViewSupportNestedScroll() {
				return true;
			}
		};
		sectionListView.setOnGroupVisibilityChange((groupPosition, isVisible) -> {
		});
		sectionListView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
		// Section clicks go to onHeaderClicked and its result is returned to the widget; any other
		// item is cast unchecked to T for onItemClicked and reported as handled with true, so the
		// widget must only pass sections or T items.
		sectionListView.setOnItemClicked((selectedPosition, selectItem) -> {
			if (selectItem instanceof SectionListView.Section<?>) {
				return onHeaderClicked(selectedPosition, (SectionListView.Section<?>) selectItem);
			}
			else {
				onItemClicked(selectedPosition, (T) selectItem);
				return true;
			}
		});
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		containerView.addView(sectionListView, layoutParams);
	}

	protected boolean onHeaderClicked(int selectedPosition, SectionListView.Section selectItem) {
		return false;
	};

	protected void onItemClicked(final int position, T item) {};


	protected void initItemView(View convertView, SectionListView.Section<T> group, int groupPosition, T item,
								int childPosition) {

	}

	protected void initHeaderView(View convertView, SectionListView.Section<T> group, int groupPosition) {

	}

	/**
	 * Same id rule as createHeaderItemId: title hash for titled sections, section index otherwise.
	 */
	protected int getHeaderId(SectionListView.Section<T> group) {
		return group.getTitle() == null ? sectionListView.getSections().indexOf(group) : group.getTitle().hashCode();
	}

	/**
	 * Default gives every item id 0; subclasses override it to give each row its own id.
	 */
	protected int getChildItemId(T item) {
		return 0;
	}


	protected  View inflateHeaderView() {

		// Inflated without a parent, so the XML root's layout params are not applied until the
		// list places the view.
		return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
	}

	protected View inflateItemView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_sub_item, null, false);
	}

	protected View showEmptyGroup(SectionListView.Section<T> group, View recycledView) {
		return null;
	}

	protected  boolean isEmptyGroup(SectionListView.Section<T> group) {
		// A section counts as empty when it is null, has a null item list or has zero items.
		return group == null || group.getItems()== null || group.getItems().size()==0 ;
	}

	/**
	 * Only TextView empty views are styled: the typeface is changed and, when hosted in a
	 * FrameLayout, the text sits centered horizontally at the top with a mediumGap top margin;
	 * other layout params are left as they are.
	 */
	protected void initEmptyView(View view, SectionListView.Section group) {
		if (!(view instanceof TextView)) {
			return;
		}
		OnDeckFactory.changeTextViewTypeFace(view);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
			frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			frameLayoutParams.topMargin = getContext().getResources()
					.getDimensionPixelSize(R.dimen.mediumGap);
		}
	}

	/**
	 * Completes a pending pull-to-refresh once new sections arrive; sections set outside a refresh
	 * leave the flag untouched.
	 */
	protected void onSetSections(List<SectionListView.Section<T>> sections) {
		if(isRefreshing) {
			onRefreshCompleted();
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		// Scroll position and collapse state go into the view model's state holder, then
		// persistSavedView lets subclasses store it. The first visible child's top offset allows a
		// restore to the same pixel position; with no visible child, topY is 0 and no list state
		// is saved.
		com.elrafen.ondeck.ui.entities.SavedView.StateInfo stateInfo = new com.elrafen.ondeck.ui.entities.SavedView.StateInfo();
		stateInfo.firstVisibleItemPosition = sectionListView.getFirstVisiblePosition();
		View firstVisibleItem = sectionListView.getListView().getChildAt(0);
		stateInfo.topY = firstVisibleItem == null ? 0 : firstVisibleItem.getTop();
		if(firstVisibleItem != null) {
			stateInfo.listState = sectionListView.getListView().onSaveInstanceState();
		}
		stateInfo.setAllBucketCollapsed(historyListViewModel.isAllSectionsCollapsed());
		getSavedView().setStateInfo(stateInfo);

		persistSavedView();

		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	@Subscribe
	public void onEvent(MessageEvent messageEvent) {
		// Events are dropped while the current activity has any dialog open.
		if (BaseActivity.getInstance().hasOpenedDialogs()) {
			return;
		}
		// An event with a non-empty owner id is handled only if it equals this view's saved-view
		// name, ignoring case; events without one, or arriving while no provider is set, skip this
		// check.
		if (messageEvent.getOwnerId() != null && !TextUtils.isEmpty(messageEvent.getOwnerId().toString())) {
			// not match with current filter key
			if (historyListViewModel.getDataViewProvider() != null
					&& !historyListViewModel.getDataViewProvider().getSavedViewName().equalsIgnoreCase(messageEvent.getOwnerId().toString())) {
				return;
			}
		}
		// A discarded filter edit only redraws the toolbar from the current saved view, without
		// reloading data.
		if (messageEvent.isMe("DATA_VIEW_FILTER_DISCARD")) {
			historyListViewModel.getDataViewProvider().updateToolbar(historyListViewModel.getCurrentSavedView());
		} else if(messageEvent.isMe("SAVED_FILTER_RELOADED")) {
			// After saved filters reload, the instance equal to the current view replaces it and
			// onFilterReloaded runs; if no list exists for this spec id or none matches, nothing
			// changes.
			List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(historyListViewModel.getSavedViewSpecId());
			if(savedViews == null) {
				return;
			}
			for(SavedView savedView: savedViews) {
				if(savedView.equals(historyListViewModel.getCurrentSavedView())) {
					historyListViewModel.setCurrentSavedView(savedView);
					onFilterReloaded();
					return;
				}
			}
		} else if (messageEvent.isMe("DATA_VIEW_CHANGED")) {
			SavedView selectedSavedView = null;
			// Sort, search and date-range events each take the view from getUpdatedSavedView,
			// change it, save it through saveSavedView, mark it selected and call their hook,
			// which reloads data.
			if (messageEvent.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
				SavedView currentSavedView = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
				SortValue sortValue = (SortValue) messageEvent.getExtraData();
				currentSavedView.setSortedBy(sortValue.toOrder());
				historyListViewModel.saveSavedView(currentSavedView);
				selectedSavedView = currentSavedView;
				onDataViewSortByChanged();
			} else if (messageEvent.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
				SavedView currentSavedView = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
				Filter filter = (Filter) messageEvent.getExtraData();
				currentSavedView.updateFilter(filter);
				historyListViewModel.saveSavedView(currentSavedView);
				selectedSavedView = currentSavedView;
				onDataViewSearchChanged(filter);
			}else if (messageEvent.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
				SavedView currentSavedView = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
				// The range is wrapped in a fresh date filter for this spec id and merged into the
				// saved view through updateFilter.
				DateRange changedDateRange = (DateRange) messageEvent.getExtraData();
				Filter dateFilter = FilterHelper.createDateFilter(historyListViewModel.getSavedViewSpecId());
				dateFilter.updateRangeValue(changedDateRange);
				currentSavedView.updateFilter(dateFilter);
				historyListViewModel.saveSavedView(currentSavedView);
				selectedSavedView = currentSavedView;
				onDataViewDateRangeChanged(changedDateRange);
			} else {
				// Other DATA_VIEW_CHANGED events pick a target: the view in the event's extra
				// data, else the current view if it is the default, else the view model's default
				// view.
				if (messageEvent.getExtraData() != null) {
					selectedSavedView = (SavedView) messageEvent.getExtraData();
				} else {
					if(historyListViewModel.getCurrentSavedView()!= null && historyListViewModel.getCurrentSavedView().isDefaultSavedView()) {
						selectedSavedView = historyListViewModel.getCurrentSavedView();
					} else {
						selectedSavedView = historyListViewModel.defaultSavedView();
					}
				}
				// Filter and column edits save an updated version of the target; a plain
				// DATA_VIEW_CHANGED switches to it and reloads with reloadData true.
				if (messageEvent.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
					SavedView updatedSavedView = historyListViewModel.getUpdatedSavedView(selectedSavedView);
					historyListViewModel.saveSavedView(updatedSavedView);
					selectedSavedView = updatedSavedView;
					onDataViewFilterValuesChanged();
				} else if (messageEvent.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
					SavedView updatedSavedView = historyListViewModel.getUpdatedSavedView(selectedSavedView);
					historyListViewModel.saveSavedView(updatedSavedView);
					selectedSavedView = updatedSavedView;
					onDataViewColumnsChanged();
				} else if(messageEvent.hasEvent("DATA_VIEW_CHANGED")) {
					historyListViewModel.setCurrentSavedView(selectedSavedView);
					onDataViewSelected(selectedSavedView);
				}
			}
			// The chosen view becomes current only when its spec id matches this list's, ignoring
			// case, and then onDataViewChanged runs. The current view's filter id is then recorded
			// under this list's filter key.
			if (selectedSavedView != null && selectedSavedView.getSpecId().equalsIgnoreCase(historyListViewModel.getSavedViewSpecId())) {
				historyListViewModel.setCurrentSavedView(selectedSavedView);
				onDataViewChanged();
			}
			ApplicationDataManager.setSelectedSavedViewOnRef(historyListViewModel.getSavedViewFilterKey(), historyListViewModel.getCurrentSavedView().getFilterId());
		}
	}

	protected void onDataViewChanged() {
	}

	protected void onFilterReloaded() {}

	protected void onDataViewColumnsChanged() {

	}

	/**
	 * Selecting a saved view reloads with reloadData true, as does a date-range change; filter,
	 * sort and search changes reload with false.
	 */
	protected void onDataViewSelected(SavedView selectedSavedView) {
		historyListViewModel.setCurrentSavedView(selectedSavedView);
		filterData(true);
	}

	protected void onDataViewFilterValuesChanged() {
		filterData(false);

	}

	protected void onDataViewDateRangeChanged(DateRange dateRange) {
		filterData(true);
	}

	protected void onDataViewSortByChanged() {
		// The sort value is pushed into the view model before reloading, so loadData sees the new
		// order.
		historyListViewModel.updateSortByValue();

		filterData(false);
	}


	protected void onDataViewSearchChanged(Filter filter) {
		// The first filter value becomes the keyword; a filter with null or no values sets an
		// empty keyword.
		historyListViewModel.setCurrentKeyword(filter.getValues() == null || filter.getValues().length <= 0
				? "" : filter.getValues()[0].getValue());

		filterData(false);
	}


	protected void onRefresh() {

	}

	protected void resetData() {

	}

	protected void persistSavedView() {

	}

	/**
	 * Creates the state holder lazily, so callers such as onDetachedFromWindow get one even before
	 * any state was stored.
	 */
	protected com.elrafen.ondeck.ui.entities.SavedView getSavedView() {
		if (historyListViewModel.getViewStateInfo() == null)
		{
			historyListViewModel.setViewStateInfo(new com.elrafen.ondeck.ui.entities.SavedView());
		}
		return historyListViewModel.getViewStateInfo();
	}

	public void notifyAttendanceSettingsChanged() {
	}

	public void showData() {
		loadSpecification();
	}

	protected void onLoadSpecificationError(String errorMsg) {
		DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMsg);
	}

	protected void loadSpecification() {
		loadSpecification(false);
	}

	protected void loadSpecification(final boolean reloadData) {
		// Returns without loading while detached or when the view model has no spec id; otherwise
		// the view model loads the specification and receives the reloadData flag.
		if (!isAttachedToWindow() || TextUtils.isEmpty(historyListViewModel.getSavedViewSpecId())){
			return;
		}
		historyListViewModel.loadSpecification(reloadData);
	}


	/**
	 * Every reload triggered by a data-view change passes through here to the subclass's loadData.
	 */
	private void filterData(boolean reloadData) {
		loadData(reloadData);
	}

	protected void loadData(final boolean reloadData) {

	}

	public DataTableViewSpecification getDataTableViewSpecification() {
		// Looks up the specification that DataViewManager holds under this list's spec id.
		return DataViewManager.getDataTableViewSpecificationMap().get(historyListViewModel.getSavedViewSpecId());
	}

	public void refreshListView() {
	}

	public void toggleListView() {

	}

	public void toggleListView(boolean isCollapseAll, List<String> collapseItems) {

	}

	protected void initDataViewProvider() {
		// The provider is built from the view model's spec id, current saved view and saved-view
		// name; it reads sort values back from the view model, takes its toolbar layout from
		// getToolbarResourceId (-1 by default) and accepts every base filter field.
		historyListViewModel.setDataViewProvider(new DataViewProvider(getContext(),
				historyListViewModel.getSavedViewSpecId(),
				historyListViewModel.getCurrentSavedView(),
				historyListViewModel.getSavedViewName()
		) {

			@Override
			protected int getToolbarResourceId() {
				return AttendanceHistoryListView.this.getToolbarResourceId();
			}

			@Override
			protected void onPrepareEditSavedView() {
			}

			@Override
			protected IFilter getExcludeBaseFilterFieldCheckable() {
				return new IFilter<BaseFilter>(){
					@Override
					public boolean accept(BaseFilter baseFilterField) {
						return true;
					}
				};
			}

			@Override
			protected List<SortValue> getSortValues() {
				return historyListViewModel.getSortValues();
			}
		});
	}

	protected int getToolbarResourceId() {
		return -1;
	}

	/**
	 * Returns when no provider exists. A View can have only one parent and addView throws
	 * otherwise, so the toolbar's old parent is cleared first; that removes all of that parent's
	 * children, not just the toolbar.
	 */
	private void addDataViewToolbar() {
		if (historyListViewModel.getDataViewProvider() == null) {
			return;
		}
		if (historyListViewModel.getDataViewProvider().getDataViewToolbar().getParent() != null) {
			ViewGroup parent = (ViewGroup)historyListViewModel.getDataViewProvider().getDataViewToolbar().getParent();
			parent.removeAllViews();
		}

		historyListViewModel.getDataViewProvider().getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{
				DataViewToolbar.ButtonType.FILTER,
				DataViewToolbar.ButtonType.SEARCH,
				DataViewToolbar.ButtonType.SORT,
				DataViewToolbar.ButtonType.DATE_RANGE
		}));
		binding.ltDataViewToolbar.removeAllViews();
		binding.ltDataViewToolbar.addView(historyListViewModel.getDataViewProvider().getDataViewToolbar());
		// A screen width of 720 is below 800, so the toolbar is scaled to 0.8; a width of 1080
		// keeps full size.
		int width = UIHelper.getScreenWidth(getContext());
		// shrink the toolbar on narrow screens
		if (width < 800) {
			historyListViewModel.getDataViewProvider().getDataViewToolbar().setScale(0.8f);
		}
	}

	public AttendanceHistoryListViewListener getListener() {
		return listener;
	}

	/**
	 * Both listeners are replaced together; a null asyncRequestListener makes the waiting
	 * observers skip their callbacks.
	 */
	public void setListener(AttendanceHistoryListViewListener listener, OnAsyncRequestListener asyncRequestListener) {
		this.listener = listener;
		this.asyncRequestListener = asyncRequestListener;
	}

	protected void setButtonCollapsedStatus() {
		// The icon follows the view model's flag: the more icon while all sections are collapsed,
		// the less icon otherwise.
		if (historyListViewModel.isAllSectionsCollapsed()) {
			binding.btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		} else {
			binding.btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		}
	}

	protected  void onRefreshCompleted() {
		isRefreshing = false;
	};

	/**
	 * Host callbacks set through setListener: history loading, a swimmer picked with the full
	 * swimmer list and date range, or a workout attendance picked together with its sibling
	 * attendances.
	 */
	public interface AttendanceHistoryListViewListener {
		void onLoadingHistory();
		void onSwimmerSelected(Member swimmer, List<Member> swimmers, DateRange dateRange);
		void onWorkoutSelected(int workoutId, int selectedAttendanceId, PracticeAttendance practiceAttendance, List<PracticeAttendance> practiceAttendances);
	}

	protected void openPracticeNotes(PracticeAttendance practiceAttendance) {
		DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), practiceAttendance, "");
	}

	public boolean isAllBucketsCollapsed() {
		return historyListViewModel.isAllSectionsCollapsed();
	}

	public boolean hasDataLoaded() {
		return true;
	}

	/**
	 * Returns false by default, so no two items compare equal through the list's equals hook
	 * unless a subclass overrides it.
	 */
	protected boolean dataEquals(T data1, T data2) {
		return false;
	}

	protected boolean showNoResultView() {
		return false;
	}

	/**
	 * False by default, which makes createExpandableListView turn list dividers off.
	 */
	protected boolean showListDivider() {
		return false;
	}

	protected void dismissSearchView() {}
}
