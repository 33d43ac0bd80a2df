/*
 * Lists a meet's events grouped under sticky section headers that can be collapsed, with keyword
 * search, a saved custom filter, a sort popup with an ascending/descending toggle, and an action
 * bar that combines or uncombines selected events. Data comes in through showData, which copies
 * the list, loads the saved sort, and calls displayMeets; that runs initAdapter, then doFilter,
 * then groupEventMeets, and then attaches the adapter. Shared state is meetEvents (the full list),
 * displayedMeets (the filtered subset, refilled in place), keyword, sortBy and
 * selectedCustomizedFilter, and most user actions regroup the adapter from these. Link and unlink
 * requests go through MeetDataManager and clear the selection on success. Before an event is
 * handed to the host, the scroll position and the collapsed headers are stored, and the next
 * showData puts them back.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventMeetsAdapter;
import com.elrafen.ondeck.ui.adapters.RunmeetMeetEventsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunmeetMeetEventsListView extends BaseView {
    /**
     * Rebuilt from scratch (set to null, then initAdapter) when the sort or filter changes;
     * otherwise the same instance is reused and initAdapter only resets it.
     */
    private RunmeetMeetEventsAdapter adapter;

    protected ODSearchView searchView;
    protected View ltListView;
    protected TextView txtNoMeetFound;
    protected ODIconButton btnToggle;
    protected ExpandableStickyListHeadersListView lstMeets;
    /**
     * An empty keyword makes doFilter keep every event whatever its title.
     */
    protected String keyword = "";

    /**
     * Tracks the toggle button's all-collapsed state; it is saved under the "collapse" key and
     * reset to false whenever the sort or filter changes.
     */
    protected boolean isCollapsed;
    /**
     * Filtered subset of meetEvents; the same list instance is cleared and refilled by doFilter
     * and is also passed to MeetDataManager.setDisplayingMeetEventList.
     */
    protected List<MEMeetEvent> displayedMeets;
    /**
     * Full event list, null until showData runs; doFilter handles null, and link/unlink read the
     * meet id from its first element.
     */
    protected List<MEMeetEvent> meetEvents;

    protected View ltAction;
    protected UIHelper.AnimationExecutor animationExecutor;

    private EventMeetsSortPopupView ltSortAction;
    private ODSortButton btnSort;
    private ODActionButtonView btnCombine;
    private ODCompoundButton btnFilter;
    /**
     * Enum constants are singletons, so the descending flag set on this value is shared by every
     * holder of the same constant; grouping reads the direction from it.
     */
    private Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * index and top hold the first visible row and its pixel offset, written by saveScrollPosition
     * and read by restoreScrollPosition.
     */
    private int index = 0;
    private int top = 0;
    /**
     * Header ids stored as strings, null until the first event selection saves them.
     */
    private List<String> listSaveCollapsedItems;

    private SwipeRefreshLayout swipeRefreshLayout;

    public RunmeetMeetEventsListView(Context context) {
        super(context);
    }

    public RunmeetMeetEventsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initVariables() {
        // EVENT_NUMBER is only the starting sort; showData replaces it with the saved setting
        // before anything is displayed.
        displayedMeets = new ArrayList<>();
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.run_meet_meet_events_list_view, this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        lstMeets = view.findViewById(R.id.lstMeets);
        animationExecutor = new UIHelper.AnimationExecutor();
        // Refresh is driven by the surrounding SwipeRefreshLayout, whose listener is set below.
        lstMeets.disablePullToRefresh();
        lstMeets.setAnimExecutor(animationExecutor);
        // Clicking a header flips that header's id in the adapter's collapsed-id list;
        // toggleListView(false, ...) then rebuilds the list and collapses every id still in the
        // list. Expanding also scrolls the clicked header to the top.
        lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstMeets.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    toggleListView(false, adapter.getCollapsedItems());
                    lstMeets.setSelectionFromTop(itemPosition, 0);
                } else {
                    // The contains check keeps each header id in the list at most once.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    toggleListView(false, adapter.getCollapsedItems());
                }

            }
        });
        // The host performs the refresh and must call onRefreshCompleted to stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListener().onRefreshStarted();
            }
        });
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapsed = !isCollapsed;
                // An empty list is passed, so per-header collapses are discarded. Collapsing
                // collapses every section, while expanding leaves collapsed only the sections that
                // have no meets.
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed)
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                else
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        txtNoMeetFound = (TextView) view.findViewById(R.id.txtNoMeetFound);
        //Setup for sort button
        ltSortAction = (EventMeetsSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.invalidateOptions(new Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY[]{Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS});
        ltSortAction.setSortListener(new EventMeetsSortPopupView.EventMeetsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
                RunmeetMeetEventsListView.this.sortBy = sortBy;
                //reset sort order to  default (ascending)
                btnSort.setDescendingOrder(false);
                // The enum's own flag must be cleared as well, because grouping calls read
                // sortBy.isDescendingOrder() rather than the button.
                sortBy.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                adapter = null;
                initAdapter();
                doSort(sortBy);
                lstMeets.setAdapter(adapter);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // Changing direction regroups the existing adapter in place; there is no refilter
                // and no new setAdapter call, so collapse state in the adapter is kept.
                sortBy.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                adapter.groupEventMeets(displayedMeets, sortBy, isDescending);
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup; opening it also hides the soft keyboard.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        ltListView = view.findViewById(R.id.ltListView);
        ltAction = view.findViewById(R.id.ltAction);

        btnCombine = (ODActionButtonView) ltAction.findViewById(R.id.btnCombine);
        btnCombine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any selected event is not combined yet, the button combines; it uncombines
                // only when every matched selected event is already combined.
                if (hasNotCombinedYetEvent()) confirmCombineEvents();
                else confirmUncombineEvents();
            }
        });

        btnFilter = (ODCompoundButton) view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        // viewName is the key under which sort settings are saved and loaded.
        setViewName("RunmeetMeetEventsListView");
        return view;
    }

    @Override
    public RunmeetMeetEventsListViewListener getListener() {
        // The host's listener must implement RunmeetMeetEventsListViewListener, otherwise this
        // cast throws ClassCastException.
        return (RunmeetMeetEventsListViewListener) super.getListener();
    }

    /**
     * Creates the adapter and its listener only once; later calls call resetData on the existing
     * adapter, so callers that need a fresh adapter set the field to null first.
     */
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new RunmeetMeetEventsAdapter(getActivity());
            adapter.setListener(new RunmeetMeetEventsAdapter.RunmeetMeetEventsAdapterListener() {
                @Override
                public void onEventMeetSelected(MEMeetEvent meetEvent) {
                    // Before handing off, clears the multi-selection, hides the action bar and
                    // records scroll and collapsed headers so the next showData can put the list
                    // back where it was.
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    UIHelper.collapse(ltAction);
                    saveScrollPosition();
                    getListener().onMeetEventSelected(meetEvent, adapter.getAllEvents());
                }

                @Override
                public void onEventMeetCheckChanged(MEMeetEvent event, boolean isSelected) {
                    changeSavingStatus();
                }

                @Override
                public void onRequestedSwimmersRequired(MEMeetEvent event) {
                    // The adapter asks for an event's requested swimmers when it needs them; this
                    // loads them and redraws.
                    loadEventRequestedSwimmers(event);
                }
            });

        } else adapter.resetData();
    }

    private void loadEventRequestedSwimmers(final MEMeetEvent event) {
        MeetDataManager.getRequestedEventSwimmers(event.getMeetId(), event.getEventNumber(), true,
                new BaseDataManager.DataManagerListener<List<Swimmer>>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(List<Swimmer> items) {
                        // The returned list is not used here; the adapter is only told to redraw.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                },
                getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected void displayMeets() {
        // Order matters: filtering must fill displayedMeets before grouping, and the adapter is
        // attached only after grouping.
        initAdapter();
        doFilter();
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        MeetDataManager.setDisplayingMeetEventList(displayedMeets);
        lstMeets.setAdapter(adapter);

        // Sections with no meets start collapsed.
        for (int index = 0; index < adapter.getAllSections().size(); index++) {
            if (!adapter.getAllSections().get(index).hasMeets())
                lstMeets.collapse(adapter.getAllSections().get(index).getId());
        }

        // The empty message also shows when no meet categories are selected in the cache, even if
        // events match.
        if (CacheDataManager.getUserSelectMeetCategories().size() == 0 || displayedMeets.size() == 0) {
            ltListView.setVisibility(View.GONE);
            txtNoMeetFound.setVisibility(View.VISIBLE);
        } else {
            ltListView.setVisibility(View.VISIBLE);
            txtNoMeetFound.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the list and reapplies collapse state. Selected items and displayed requested
     * swimmers are read before initAdapter resets the adapter, then put back.
     */
    private void toggleListView(boolean isCollapse, final List<String> collapsedItems) {
        List<String> selectedItems = adapter.getSelectedItems();
        List<String> requestedSwimmers = adapter.getDisplayedRequestedSwimmers();
        initAdapter();
        doFilter();
        adapter.setSelectedItems(selectedItems);
        adapter.setDisplayedRequestedSwimmers(requestedSwimmers);
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        lstMeets.setAdapter(adapter);

        // Speed 0 lets the immediate collapses in the expand branch happen without animation; the
        // speed is set back to 200 at the end of this method.
        animationExecutor.setAnimationSpeed(0);
        if (isCollapse) {
            // The collapse-all is posted 10 ms later, so it runs after this method returns and
            // after the adapter has been set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < adapter.getAllSections().size(); index++) {
                        lstMeets.collapse(adapter.getAllSections().get(index).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();

                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10l);

        } else {
            for (int index = 0; index < adapter.getAllSections().size(); index++) {
                MeetEntriesEventMeetsAdapter.HeaderInfo section = adapter.getAllSections().get(index);
                // A section collapses when it has no meets or its id is listed; for example,
                // header id 3 with collapsedItems ["3"] collapses section 3.
                if (!section.hasMeets() || (collapsedItems != null && collapsedItems.contains(String.valueOf(section.getId())))) {
                    lstMeets.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }

        animationExecutor.setAnimationSpeed(200);
    }

    protected void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        // Each keystroke reruns the full filter, group and attach sequence.
        displayMeets();
    }

    /**
     * Keeps an event only if its title contains the keyword, ignoring case, and it matches every
     * option of the selected filter; for example, "free" keeps "100 Freestyle". A null filter
     * passes every event.
     */
    private void doFilter() {
        displayedMeets.clear();
        if (meetEvents != null) {
            for (int index = 0; index < meetEvents.size(); index++) {
                if (TextUtils.isEmpty(keyword) || meetEvents.get(index).getEventTitle().toLowerCase().contains(keyword.toLowerCase())) {
                    CustomizedFilter filter = selectedCustomizedFilter;
                    if (filter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(filter, meetEvents.get(index)))
                        displayedMeets.add(meetEvents.get(index));
                }
            }
        }
    }

    /**
     * keyword and isCollapsed come back from the bundle with empty and false as defaults;
     * isCollapsed is only stored here, not applied to the list.
     */
    public void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword", "");
            isCollapsed = savedInstanceState.getBoolean("collapse", false);
        }

        // A saved keyword is put back into the search box and the box takes focus.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        // These keys must match the ones read in restoreViewState.
        Bundle bundle = new Bundle();
        bundle.putBoolean("collapse", isCollapsed);
        bundle.putString("keyword", keyword);
        return bundle;
    }

    private void displaySortPopup() {
        // The popup is opened with the current sort marked.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * Groups displayedMeets as they are, so callers run doFilter first when the filter changed; it
     * hides the popup but leaves the sort button's status to the caller.
     */
    private void doSort(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        this.sortBy = sortBy;
        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
        ltSortAction.setVisibility(View.GONE);
    }

    private void dismissSearchView() {
        // Only hides the soft keyboard; the keyword stays.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {

    }


    public void onRefreshCompleted() {
        // Called by the host after a refresh started through onRefreshStarted; it stops both the
        // swipe spinner and the list's own indicator.
        swipeRefreshLayout.setRefreshing(false);
        lstMeets.onRefreshCompleted();
    }


    /**
     * The host implements this to run refreshes and to open a selected event along with the whole
     * event list.
     */
    public interface RunmeetMeetEventsListViewListener extends BaseViewListener {
        void onRefreshStarted();

        void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> allMeets);
    }


    /**
     * Drives the action bar from the selection. With exactly one item selected, the bar shows only
     * if that event is combined, and it offers uncombine. With several, it offers combine if any
     * is not combined, else uncombine. With none, the bar hides.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            if (adapter.getSelectedItems().size() <= 1) {
                String meetId = adapter.getSelectedItems().get(0);
                boolean isCombined = false;
                for (MEMeetEvent event : meetEvents) {
                    // Selected items hold event ids as strings, so each id is compared to the
                    // string form of event.getId().
                    if (meetId.equalsIgnoreCase(String.valueOf(event.getId())) && event.isCombined()) {
                        isCombined = true;
                        break;
                    }
                }
                if (isCombined) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                    UIHelper.expand(ltAction);
                } else {
                    UIHelper.collapse(ltAction);
                }


            } else {
                if (hasNotCombinedYetEvent()) {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_link));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_combine));
                } else {
                    btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                    btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                }

                UIHelper.expand(ltAction);
            }

        } else {
            UIHelper.collapse(ltAction);
        }
    }


    private void displayFilterByDialog() {
        // Cancel leaves the current filter untouched.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        selectedCustomizedFilter = filter;
        // The filter button is tinted blue only while a non-default filter is active, and black
        // otherwise.
        int filterColor = selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black;
        btnFilter.setTintColor(UIHelper.getResourceColor(filterColor));
        // The adapter is rebuilt, refiltered and then regrouped in that order, and the toggle
        // returns to the expanded state.
        adapter = null;
        initAdapter();
        doFilter();
        doSort(sortBy);
        lstMeets.setAdapter(adapter);
        isCollapsed = false;
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    private void doCombineEvents() {
        // The meet id comes from the first event in meetEvents, on the assumption that all listed
        // events share one meet; the event numbers come from the current selection.
        MeetDataManager.linkEvents(meetEvents.get(0).getMeetId(), getSelectedEventNumbers(),
                new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<MEMeetEvent> response) {
                        // The response list is not merged into meetEvents; displayedMeets is
                        // regrouped as it is, and the selection and action bar are cleared.
                        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);

                        DialogHelper.displayWarningDialog(getContext(), "Events linked successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                },
                getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.saving)));
    }

    private void doUncombineEvents() {
        // Mirrors doCombineEvents with the unlink call, and resets the selection and action bar
        // the same way on success.
        MeetDataManager.unlinkEvents(meetEvents.get(0).getMeetId(), getSelectedEventNumbers(),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String response) {
                        adapter.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder());
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);
                        DialogHelper.displayWarningDialog(getContext(), "Events unlinked successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                },
                getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Builds a question from the numbers and colours each "#n" red. For example, "Combine" with
     * ["3","5"] gives "Combine #3 and #5?"; with first item "2" and ["4"] it gives "... #2 from
     * #4?".
     */
    private SpannableString getConfirmMessage(String message, List<String> items, String firstItem) {
        if (!TextUtils.isEmpty(firstItem)) message += " #" + firstItem + " from";
        for (int index = 0; index < items.size(); index++) {
            message += " #" + items.get(index);
            if (index < items.size() - 1) message += " and";
            else message += "?";
        }
        SpannableString spannableString = new SpannableString(message);
        int from = message.indexOf("#", 0);
        while (from >= 0) {
            int to = message.indexOf(" ", from);
            // The last number has no following space, so the span ends at length - 1, which leaves
            // the closing "?" uncoloured.
            to = to < 0 ? message.length() - 1 : to;
            spannableString.setSpan(
                    new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)),
                    from,
                    to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from from + 1 moves to the next '#', so each number gets its own span.
            from = message.indexOf("#", from + 1);
        }
        return spannableString;
    }

    /**
     * Maps each selected id to its event number, in selection order; a selected id with no
     * matching event is skipped.
     */
    private List<String> getSelectedEventNumbers() {

        List<String> eventNumbers = new ArrayList<>();
        for (String selectedItem : adapter.getSelectedItems()) {
            for (MEMeetEvent meetEvent : meetEvents) {
                if (selectedItem.equals(String.valueOf(meetEvent.getId()))) {
                    eventNumbers.add(meetEvent.getEventNumber());
                    break;
                }

            }

        }
        return eventNumbers;
    }

    private void confirmCombineEvents() {
        // The empty first item means the message lists only the selected numbers.
        SpannableString message = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_combine_events), getSelectedEventNumbers(), "");

        DialogHelper.displayConfirmDialog(getActivity(),
                "Combined Events",
                message,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doCombineEvents();
                    }

                    // Cancelling clears the selected events and headers and hides the bar, so the
                    // next check starts from nothing.
                    @Override
                    public void onCancelButtonClicked() {
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.getSelectedHeaders().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);
                    }
                });
    }

    /**
     * Returns true at the first selected id that matches an uncombined event; it returns false for
     * an empty selection or when every matched event is combined.
     */
    private boolean hasNotCombinedYetEvent() {
        for (int index = 0; index < adapter.getSelectedItems().size(); index++)
            for (MEMeetEvent event : meetEvents) {
                if (String.valueOf(event.getId()).equalsIgnoreCase(adapter.getSelectedItems().get(index))) {
                    if (!event.isCombined()) {
                        return true;
                    }
                }
            }
        return false;
    }

    private void confirmUncombineEvents() {

        SpannableString message;
        // With one selection, the message names that event and the events linked to it, for
        // example "#12 from #13 and #14?". If the id matches no event, the message is empty.
        if (adapter.getSelectedItems().size() <= 1) {
            MEMeetEvent meetEvent = null;
            for (MEMeetEvent event : meetEvents) {
                if (String.valueOf(event.getId()).equalsIgnoreCase(adapter.getSelectedItems().get(0))) {
                    meetEvent = event;
                    break;
                }

            }
            if (meetEvent != null)
                message = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_event), meetEvent.getLinkedEvents(), meetEvent.getEventNumber());
            else message = new SpannableString("");
        } else {
            // With several selections, the message names the selected event numbers.
            message = getConfirmMessage(UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_events), getSelectedEventNumbers(), "");
        }
        DialogHelper.displayConfirmDialog(getActivity(),
                "Uncombined Events",
                message,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doUncombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);
                    }
                });
    }


    protected void saveSortSettings(String viewScreenName) {
        SortSettings settings = new SortSettings();
        // The enum's value and its descending flag are stored under the screen name given.
        settings.setSortValue(sortBy.getValue());
        settings.setDescending(sortBy.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewScreenName, settings);
    }

    protected void loadSortSettings() {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(), so it must be a valid position in
        // the enum's declared order.
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[settings.getSortValue()];
        // The button and the enum flag are both set, so the arrow shown matches the direction used
        // for grouping.
        btnSort.setDescendingOrder(settings.isDescending());
        sortBy.setDescendingOrder(settings.isDescending());
    }

    public void showData(List<MEMeetEvent> meetEvents) {
        int userColor = selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ? R.color.primary_blue : R.color.primary_black;
        btnFilter.setTintColor(UIHelper.getResourceColor(userColor));
        loadSortSettings();
        // A copy is kept, so later changes to the caller's list do not change this view.
        this.meetEvents = new ArrayList<>(meetEvents);
        // Sort settings are loaded first because displayMeets groups with sortBy, and the scroll
        // is restored only after the adapter is attached.
        displayMeets();
        restoreScrollPosition();
    }

    private void saveScrollPosition() {
        listSaveCollapsedItems = new ArrayList<>(adapter.getCollapsedItems());
        index = lstMeets.getFirstVisiblePosition();
        View v = lstMeets.getChildAt(0);
        // The offset is measured below the padding and the sticky header, so setSelectionFromTop
        // puts the row back in place; for example, child top 120, padding 0 and header 48 give 72.
        top = (v == null) ? 0 : (v.getTop() - lstMeets.getPaddingTop() - lstMeets.getHeaderHeight());
    }

    private void restoreScrollPosition() {
        // Saved ids are parsed back to long and collapsed in both the list and the adapter; the
        // saved list is not cleared, so every later showData applies it again.
        if (listSaveCollapsedItems != null) {
            for (String headerId : listSaveCollapsedItems) {
                lstMeets.collapse(Long.parseLong(headerId));
                adapter.collapse(Long.parseLong(headerId));
            }
        }
        lstMeets.setSelectionFromTop(index, top);
    }

    public void restoreInstantState() {
    }
}
