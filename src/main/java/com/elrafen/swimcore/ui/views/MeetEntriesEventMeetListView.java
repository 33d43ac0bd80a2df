/*
 * A custom view that lists individual meet events in sticky-header sections that can be collapsed,
 * filtered by a search keyword and grouped by a chosen sort field and order. Data enters through
 * showData, which keeps only individual events in meetEvents; displayMeets then creates or resets
 * the adapter, filters into displayedMeets, groups them and rebinds the list. Collapse state is
 * held both by the list view and by the adapter's collapsed-id strings, and toggleListView keeps
 * the two in step while carrying the selection across each rebuild. Selecting events reveals an
 * action bar whose message and approve buttons collect the requested swimmers of those events.
 * Sort choices are saved and loaded under the view name.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.elrafen.core.databinding.MeetEntriesEventMeetListViewBinding;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventMeetsAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEventMeetListView extends BaseView {
	private MeetEntriesEventMeetListViewBinding binding;
	/**
	 * Individual events from the last showData call. It stays null until then, and doFilter treats
	 * null as empty.
	 */
	protected List<MEMeetEvent> meetEvents;
	/**
	 * Events from meetEvents whose title matches the keyword. doFilter clears and refills this
	 * same list, and the same instance is handed to the adapter and to MeetDataManager.
	 */
	protected List<MEMeetEvent> displayedMeets;
	protected String keyword = "";
	private MeetEntriesEventMeetsAdapter adapter;
	private Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
	protected boolean isCollapsed;
	protected UIHelper.AnimationExecutor animationExecutor;
	/**
	 * Collapsed header ids taken when an event is tapped. restoreScrollPosition reapplies them,
	 * together with index and top, on every later showData call.
	 */
	private List<String> listSaveCollapsedItems;
	private int index = 0;
	private int top = 0;

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void show() {

	}

	public void setPullToRefreshEnable(boolean enable){
		if(!enable)
			binding.lstMeets.disablePullToRefresh();
		else
			binding.lstMeets.enablePullToRefresh();
	}

	public MeetEntriesEventMeetListView(Context context) {
		super(context);
	}

	public MeetEntriesEventMeetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = MeetEntriesEventMeetListViewBinding.inflate(inflater, this, true);
		binding.searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
			@Override
			public void onQueryChanged(String query) {
				onSearchKeywordChanged(query);
			}
		});
		animationExecutor = new UIHelper.AnimationExecutor();
		binding.lstMeets.setAnimExecutor(animationExecutor);
		// Nested scrolling is turned on for the inner list, not for the sticky-header wrapper.
		ViewCompat.setNestedScrollingEnabled(binding.lstMeets.getWrappedList(), true);
		binding.lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
			@Override
			public void onRefreshStarted() {
				getListener().onRefreshStarted();
			}

			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
									  int itemPosition, long headerId, boolean currentlySticky) {
				// The id is removed from the adapter's collapsed set before the rebuild, so
				// toggleListView does not collapse the section again.
				if (binding.lstMeets.isHeaderCollapsed(headerId)) {
					adapter.getCollapsedItems().remove(String.valueOf(headerId));
					binding.lstMeets.expand(headerId);
					toggleListView(false, adapter.getCollapsedItems());
					// The negative offset places the item above the list top by the combined
					// height of the search view and the filter header. For example, 48px plus 40px
					// gives -88.
					binding.lstMeets.setSelectionFromTop(itemPosition, -(binding.searchView.getHeight() + binding.ltFilterHeader.getHeight()));
				} else {
					// The guard keeps the id from being added twice to the collapsed set.
					if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
						adapter.getCollapsedItems().add(String.valueOf(headerId));
					binding.lstMeets.collapse(headerId);
					toggleListView(false, adapter.getCollapsedItems());
				}
			}
		});

		binding.btnToggle.setListener(() -> {
			setIsCollapsed(!isCollapsed);
			// An empty list is passed, so on expand only sections without meets stay collapsed.
			toggleListView(isCollapsed, new ArrayList<>());
		});

		binding.ltSortAction.invalidateOptions(new Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY[]{
				Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE
		});
		binding.ltSortAction.setSortListener(new EventMeetsSortPopupView.EventMeetsSortPopupViewListener() {
			@Override
			public void onSortSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortSelected) {
				// A new sort field resets the order to ascending and the toggle to expanded, then
				// saves these settings. Nulling the adapter makes initAdapter build a fresh one,
				// which drops earlier selections and collapse state.
				sortBy = sortSelected;
				binding.btnSort.setDescendingOrder(false);
				binding.btnSort.setStatus(false);
				binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);

				saveSortSettings(viewName);
				isCollapsed = false;
				adapter = null;
				initAdapter();
				doSort(sortBy);
				binding.lstMeets.setAdapter(adapter);
			}

			@Override
			public void onDismiss() {
				dismissSortView();
			}
		});

		binding.btnSort.setListener(new ODSortButton.SortButtonListener() {
			@Override
			public void onOrderChanged(boolean newOrder) {
				// This regroups the current adapter in place using the order now on the button.
				// The adapter is not rebound.
				saveSortSettings(viewName);
				adapter.groupEventMeets(displayedMeets, sortBy, binding.btnSort.isDescendingOrder());
			}

			@Override
			public void onButtonClicked() {
				// The popup's visibility decides whether this click opens or closes it. Opening it
				// also hides the soft keyboard.
				if (binding.ltSortAction.getVisibility() == View.GONE) {
					displaySortPopup();
					binding.btnSort.setStatus(true);
					dismissSearchView();
				} else {
					dismissSortView();
				}
			}
		});

		binding.btnMessage.setOnClickListener(view -> {
			messageSelectedSwimmers();
		});

		binding.btnApprove.setOnClickListener(view -> {
			approveSelectedSwimmers();
		});

		// This name is the key under which saveSortSettings and loadSortSettings store the sort
		// settings.
		setViewName("MeetEntriesEventMeetListView");
		return binding.getRoot();
	}

	@Override
	public void initVariables() {
		displayedMeets = new ArrayList<MEMeetEvent>();

		// EVENT_NUMBER is used only until loadSortSettings replaces it in showData.
		sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
	}

	/**
	 * The argument is ignored; the adapter is only redrawn.
	 */
	public void showSwimmersInMeet(MEMeetEvent meetEvent) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clearing the selection also collapses the action bar through changeSavingStatus.
	 */
	public void clearSwimmersSelected(){
		adapter.getSelectedItems().clear();
		changeSavingStatus();
	}

	/**
	 * Sort settings are loaded first so grouping uses them. The scroll position is restored only
	 * after the rows exist.
	 */
	public void showData(List<MEMeetEvent> meetEntries) {
		loadSortSettings();
		meetEvents = new ArrayList<>();
		for (int i = 0; i < meetEntries.size(); i++) {
			if (meetEntries.get(i).isIndividualEvent())
				meetEvents.add(meetEntries.get(i));
		}
		displayMeets();
		restoreScrollPosition();
	}

	@Override
	public MeetEntriesEventMeetListView.MeetEntriesEventMeetListViewListener getListener() {
		return (MeetEntriesEventMeetListView.MeetEntriesEventMeetListViewListener) super.getListener();
	}

	/**
	 * The adapter is created once with its listener. Later calls keep that instance and call
	 * resetData on it.
	 */
	protected void initAdapter() {
		if (adapter == null) {
			adapter = new MeetEntriesEventMeetsAdapter(getActivity());
			adapter.setListener(new MeetEntriesEventMeetsAdapter.MeetEntriesEventMeetsAdapterListener() {
				@Override
				public void onEventMeetSelected(MEMeetEvent eventMeet) {
					// The position is saved before the listener runs, so a later showData can
					// return to the same place.
					saveScrollPosition();
					getListener().onMeetEventSelected(eventMeet, adapter.getAllEvents());
				}

				@Override
				public void onEventMeetCheckChanged(MEMeetEvent eventMeet, boolean isSelected) {
					changeSavingStatus();
				}

				@Override
				public void onRequestedSwimmersRequired(MEMeetEvent eventMeet) {
					getListener().onSwimmersListRequired(eventMeet);
				}
			});
		} else {
			adapter.resetData();
		}
	}

	protected void displayMeets() {
		initAdapter();
		doFilter();
		adapter.groupEventMeets(displayedMeets, sortBy, binding.btnSort.isDescendingOrder());
		MeetDataManager.setDisplayingMeetEventList(displayedMeets);
		binding.lstMeets.setAdapter(adapter);
		// Empty sections are collapsed only in the list view here, not in the adapter.
		for (int i = 0; i < adapter.getAllSections().size(); i ++) {
			if (!adapter.getAllSections().get(i).hasMeets())
				binding.lstMeets.collapse(adapter.getAllSections().get(i).getId());
		}
		setIsCollapsed(false);
		// With no matching events, the whole list area is swapped for the no-meets message.
		if (displayedMeets.size() == 0) {
			binding.ltListView.setVisibility(GONE);
			binding.txtNoMeetFound.setVisibility(VISIBLE);
		} else {
			binding.ltListView.setVisibility(VISIBLE);
			binding.txtNoMeetFound.setVisibility(GONE);
		}
	}

	private void toggleListView(boolean isCollapse, List<String> items) {
		// The selection and the displayed requested swimmers are read before initAdapter and set
		// again afterwards, so they survive the reset.
		List<String> selectedItems = adapter.getSelectedItems();
		List<String> displayedRequestedSwimmers = adapter.getDisplayedRequestedSwimmers();
		initAdapter();
		doFilter();
		adapter.setSelectedItems(selectedItems);
		adapter.setDisplayedRequestedSwimmers(displayedRequestedSwimmers);
		adapter.groupEventMeets(displayedMeets, sortBy, binding.btnSort.isDescendingOrder());
		binding.lstMeets.setAdapter(adapter);
		// Speed 0 makes the collapses done during the rebuild happen without animation.
		animationExecutor.setAnimationSpeed(0);
		if (isCollapse) {
			// Collapsing all sections is posted to the current thread's looper and runs 10 ms
			// after setAdapter returns.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < adapter.getAllSections().size(); i++) {
						binding.lstMeets.collapse(adapter.getAllSections().get(i).getId());
					}
					adapter.collapseAll();
					adapter.notifyDataSetChanged();
					animationExecutor.setAnimationSpeed(200);
				}
			}, 10);
		} else {
			for (int i = 0; i < adapter.getAllSections().size(); i++) {
				// A section is collapsed in both the list and the adapter when it has no meets or
				// its id is in items. For example, items ["5"] collapses section 5.
				if (!adapter.getAllSections().get(i).hasMeets() || (items != null && items.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
					binding.lstMeets.collapse(adapter.getAllSections().get(i).getId());
					adapter.collapse(adapter.getAllSections().get(i).getId());
				}
			}
			adapter.notifyDataSetChanged();
		}
		// This runs straight away, so in the collapse branch the delayed collapse runs with speed
		// 200.
		animationExecutor.setAnimationSpeed(200);
	}

	protected void onSearchKeywordChanged(String keyword) {
		this.keyword = keyword;
		// Every query change rebuilds the whole list.
		this.displayMeets();
	}

	private void doFilter() {
		displayedMeets.clear();
		if (meetEvents != null) {
			for (int i = 0; i < meetEvents.size(); i++) {
				// Titles match by case-insensitive substring. A null or empty keyword keeps every
				// event.
				if (TextUtils.isEmpty(keyword) || meetEvents.get(i).getEventTitle().toLowerCase().contains(keyword.toLowerCase())) {
					displayedMeets.add(meetEvents.get(i));
				}
			}
		}
	}

	public void restoreInstantState() {
	}

	/**
	 * A null bundle keeps the current keyword and flag. The restored collapse flag is stored but
	 * not applied to the list here.
	 */
	public void restoreViewState(Bundle savedState) {
		if (savedState != null) {
			keyword = savedState.getString("keyword", "");
			isCollapsed = savedState.getBoolean("collapse", false);
		}
		// A non-empty keyword is put back into the search view, and the view takes focus.
		if (!TextUtils.isEmpty(keyword)) {
			binding.searchView.setText(keyword);
			binding.searchView.setFocusable(true);
			binding.searchView.requestFocusFromTouch();
		}
	}

	public Bundle saveInstanceState() {
		Bundle data = new Bundle();
		// These keys must match those read in restoreViewState.
		data.putBoolean("collapse", isCollapsed);
		data.putString("keyword", keyword);
		return data;
	}

	private void displaySortPopup() {
		binding.ltSortAction.setCurrentSortByValue(sortBy);
		binding.ltSortAction.setVisibility(VISIBLE);
	}

	private void doSort(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		// This also hides the sort popup, which ends a sort selection.
		this.sortBy = sortBy;
		adapter.groupEventMeets(displayedMeets, sortBy, binding.btnSort.isDescendingOrder());
		binding.ltSortAction.setVisibility(GONE);
	}

	private void dismissSearchView() {
		UIHelper.hideSoftKeyboard(binding.searchView);
	}

	private void dismissSortView() {
		binding.ltSortAction.setVisibility(GONE);
		binding.btnSort.setStatus(false);
	}

	public void onRefreshCompleted() {
		binding.lstMeets.onRefreshCompleted();
	}

	public interface MeetEntriesEventMeetListViewListener extends BaseViewListener {
		void onMeetEventSelected(MEMeetEvent meet, List<MEMeetEvent> allMeetEvents);

		void onSwimmersListRequired(MEMeetEvent eventMeet);

		void onRefreshStarted();

		void onSwimmersInPendingRequestedEvent(MEMeetEvent eventMeet, List<String> swimmerIds);
	}

	private void changeSavingStatus() {
		// The action bar is shown while at least one event is selected.
		if (adapter.getSelectedItems().size() > 0) {
			UIHelper.expand(binding.ltAction);
		} else {
			UIHelper.collapse(binding.ltAction);
		}
	}

	private List<String> getSelectedSwimmers() {
		// Each selected item is an event id string, matched case-insensitively against meetEvents;
		// only the first match is used. The member ids of its requested swimmers are appended. For
		// example, selected ["12"] with members 3 and 8 gives ["3","8"]. Ids that match no event
		// add nothing, and duplicates across events are kept.
		List<String> swimmerIds = new ArrayList<>();
		for (String eventId: adapter.getSelectedItems()) {
			for (MEMeetEvent eventMeet: meetEvents) {
				if (eventId.equalsIgnoreCase(String.valueOf(eventMeet.getId()))) {
					for (Swimmer swimmer: eventMeet.getRequestedSwimmers()) {
						swimmerIds.add(String.valueOf(swimmer.getMemberId()));
					}
					break;
				}
			}
		}
		return swimmerIds;
	}

	private void messageSelectedSwimmers() {
		List<String> swimmerIds = getSelectedSwimmers();
		DialogHelper.displaySendingMessageDialog(swimmerIds, true);
	}

	private void approveSelectedSwimmers() {
		// The first event in meetEvents is reported, while the swimmer ids come from all selected
		// events.
		MEMeetEvent eventMeet = meetEvents != null && meetEvents.size() > 0 ? meetEvents.get(0) : null;
		if (eventMeet == null) {
			return;
		}
		List<String> swimmerIds = getSelectedSwimmers();
		// With no swimmers collected, a toast is shown and the listener is not called.
		if (swimmerIds.size() == 0) {
			UIUtil.toast(getContext(), "No swimmer selected!");
			return;
		}
		getListener().onSwimmersInPendingRequestedEvent(eventMeet, swimmerIds);
	}

	protected void saveSortSettings(String screenName) {
		SortSettings sortSettings = new SortSettings();
		// The stored value is the enum's getValue, and the stored direction is the button's
		// current order.
		sortSettings.setSortValue(sortBy.getValue());
		sortSettings.setDescending(binding.btnSort.isDescendingOrder());
		SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
	}

	protected void loadSortSettings() {
		SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
		// The stored value is used as an index into values(), so a value outside that range throws
		// ArrayIndexOutOfBoundsException.
		sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[sortSettings.getSortValue()];
		binding.btnSort.setDescendingOrder(sortSettings.isDescending());
	}

	private void setIsCollapsed(boolean isCollapsed) {
		this.isCollapsed = isCollapsed;
		// The collapsed state shows the "more" icon, and the expanded state shows the "less" icon.
		if (isCollapsed) {
			binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		} else {
			binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		}
	}

	private void saveScrollPosition() {
		// The collapsed ids are copied so later changes in the adapter do not alter the snapshot.
		listSaveCollapsedItems = new ArrayList<>(adapter.getCollapsedItems());
		index = binding.lstMeets.getFirstVisiblePosition();
		View v = binding.lstMeets.getChildAt(0);
		// The offset is the first child's top minus the list padding and header height. For
		// example, 30 - 10 - 20 = 0. With no child the offset is 0.
		top = (v == null) ? 0 : (v.getTop() - binding.lstMeets.getPaddingTop() - binding.lstMeets.getHeaderHeight());
	}

	private void restoreScrollPosition() {
		if (listSaveCollapsedItems != null) {
			for (String item: listSaveCollapsedItems) {
				// Each saved id is parsed as a long, so a non-numeric entry throws
				// NumberFormatException.
				binding.lstMeets.collapse(Long.parseLong(item));
				adapter.collapse(Long.parseLong(item));
			}
		}
		// This scrolls to the saved position with its pixel offset. Both stay 0 until a position
		// has been saved.
		binding.lstMeets.setSelectionFromTop(index, top);
	}
}
