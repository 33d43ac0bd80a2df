/*
 * Shows a meet's individual events in a sticky-header list that can be searched, sorted, collapsed
 * by section and multi-selected for bulk actions. showData keeps only individual events in
 * meetEvents, then displayMeets rebuilds the list: initAdapter creates or resets the adapter,
 * doFilter refills displayedMeets from the keyword, and the adapter groups them by sortBy and the
 * sort button's order. Selections held by the adapter expand or collapse the action bar, whose
 * message and approve buttons turn selected event ids into requested swimmers' member ids. The
 * sort choice is stored under viewName. Collapsed sections and the scroll offset are captured when
 * an event is opened and applied again by the next showData.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEventMeetsAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEventMeetListView extends BaseView {

    /**
     * Callbacks to the host: onMeetEventSelected gets the tapped event plus adapter.getAllEvents()
     * as context, onRefreshStarted comes from pull-to-refresh, and onSwimmersApprovalSuccess fires
     * only when the approve request reports success.
     */
    public interface MeetEntriesEventMeetListViewListener extends BaseViewListener {
        void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> contextData);

        void onRefreshStarted();

        void onSwimmersApprovalSuccess();
    }

    /**
     * Subset of meetEvents whose title contains keyword; doFilter clears and refills this same
     * instance, which is also handed to the adapter and to
     * MeetDataManager.setDisplayingMeetEventList.
     */
    protected List<MEMeetEvent> displayedMeets;
    /**
     * An empty keyword means no filtering; it is saved to and restored from the instance-state
     * Bundle.
     */
    protected String keyword = "";

    protected ODSearchView searchView;
    protected ExpandableStickyListHeadersListView lstMeets;
    protected ODIconButton btnToggle;
    protected View ltListView;
    protected TextView txtNoMeetFound;

    private EventMeetsSortPopupView ltSortAction;
    private MeetEntriesEventMeetsAdapter adapter;
    protected boolean isCollapsed;

    private ODSortButton btnSort;
    private Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
    protected UIHelper.AnimationExecutor animationExecutor;

    protected View ltAction;

    /**
     * Snapshot of the adapter's collapsed header ids as strings, taken when an event is opened; it
     * stays null until then, so restoreScrollPosition skips the collapse step.
     */
    private List<String> listSaveCollapsedItems;

    /**
     * First visible position and its pixel offset captured by saveScrollPosition; both are 0
     * before any capture, so the first showData scrolls to the top.
     */
    private int index = 0;
    private int top = 0;

    /**
     * Only individual events from the last showData; null before it, which makes doFilter leave
     * displayedMeets empty.
     */
    protected List<MEMeetEvent> meetEvents;

    public MeetEntriesEventMeetListView(Context context) {
        super(context);
    }

    public MeetEntriesEventMeetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MeetEntriesEventMeetListViewListener getListener() {
        // The listener set on this view must implement MeetEntriesEventMeetListViewListener, or
        // this cast throws ClassCastException.
        return (MeetEntriesEventMeetListViewListener) super.getListener();
    }

    @Override
    public void initVariables() {
        displayedMeets = new ArrayList<MEMeetEvent>();
        // Default only; showData replaces it through loadSortSettings before anything is grouped.
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meet_entries_event_meet_list_view, this);
        final View ltFilterHeader = view.findViewById(R.id.ltFilterHeader);
        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });
        lstMeets = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstMeets);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstMeets.setAnimExecutor(animationExecutor);
        ViewCompat.setNestedScrollingEnabled(lstMeets.getWrappedList(), true);
        lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {

            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l,
                                      View header, int itemPosition,
                                      long headerId,
                                      boolean currentlySticky) {

                // The adapter keeps collapsed header ids as strings, so expanding removes
                // String.valueOf(headerId) first; toggleListView(false, ...) then rebuilds and
                // collapses only empty sections and those still in that set.
                if (lstMeets.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstMeets.expand(headerId);
                    toggleListView(false, adapter.getCollapsedItems());
                    // A negative offset of the search view plus filter header height places the
                    // row that far above the list's top edge, e.g. 48 px and 40 px give -88.
                    lstMeets.setSelectionFromTop(itemPosition, -(searchView.getHeight() + ltFilterHeader.getHeight()));

                } else {
                    // The membership check keeps each header id in the collapsed set at most once.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstMeets.collapse(headerId);
                    toggleListView(false, adapter.getCollapsedItems());
                }
            }

        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // With an empty list, expanding all leaves only sections without meets collapsed,
                // since toggleListView has no saved ids to apply.
                setIsCollapsed(!isCollapsed);
                toggleListView(isCollapsed, new ArrayList<String>());
            }
        });

        txtNoMeetFound = (TextView) view.findViewById(R.id.txtNoMeetFound);

        ltSortAction = (EventMeetsSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.invalidateOptions(new Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY[]{Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE});
        ltSortAction.setSortListener(new EventMeetsSortPopupView.EventMeetsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortOption) {
                // A new sort always starts ascending and fully expanded. Setting adapter to null
                // makes initAdapter build a fresh instance instead of calling resetData, and
                // saveSortSettings runs after setDescendingOrder(false), so ascending order is
                // what gets stored.
                sortBy = sortOption;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                adapter = null;
                initAdapter();
                doSort(sortOption);
                lstMeets.setAdapter(adapter);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        // Only on tablets does the sort button show a caption; doSort keeps it matching the
        // current sortBy.
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_event_number));
            btnSort.setCustomBackgroundDrawable(UIHelper.getDrawable(getContext(), R.drawable.rectangle_white_border));
        }
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descendingOrder) {
                // Changing the order regroups inside the current adapter without calling
                // setAdapter or initAdapter.
                saveSortSettings(viewName);
                adapter.groupEventMeets(displayedMeets, sortBy, btnSort.isDescendingOrder());
            }

            @Override
            public void onButtonClicked() {
                // GONE is the popup's closed state; opening it also hides the soft keyboard of the
                // search view.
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

        View btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageSelectedSwimmers();
            }
        });

        View btnApprove = ltAction.findViewById(R.id.btnApprove);
        btnApprove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                approveSelectedSwimmers();
            }
        });

        // viewName is the key that saveSortSettings and loadSortSettings use for the stored sort.
        setViewName(MeetEntriesEventMeetListView.class.getSimpleName());

        return view;
    }

    public void setPullToRefreshEnable(boolean isEnable) {
        // lstMeets is null until inflateContentView has run, so the call does nothing before then.
        if (lstMeets == null) return;

        if (!isEnable) {
            lstMeets.disablePullToRefresh();
        } else {
            lstMeets.enablePullToRefresh();
        }
    }

    @Override
    public void show() {
        if (UIHelper.isRunningOnTablet(getContext())) {
            ltSortAction.setContentWidth((int) UIHelper.dpToPixel(200));
        }
    }

    /**
     * Sort settings load first so grouping uses the stored sort, and restoreScrollPosition runs
     * after displayMeets so saved collapses and the offset apply to the rebuilt list.
     */
    public void showData(List<MEMeetEvent> meetEvents) {
        loadSortSettings();
        this.meetEvents = new ArrayList<>();
        for (int i = 0; i < meetEvents.size(); i++) {
            if (meetEvents.get(i).isIndividualEvent()) {
                this.meetEvents.add(meetEvents.get(i));
            }
        }
        displayMeets();
        restoreScrollPosition();
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * The first call creates the adapter and wires its listener; later calls keep that instance
     * and its listener and only call resetData.
     */
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new MeetEntriesEventMeetsAdapter(getActivity());
            adapter.setListener(new MeetEntriesEventMeetsAdapter.MeetEntriesEventMeetsAdapterListener() {
                @Override
                public void onEventMeetSelected(MEMeetEvent eventMeet) {
                    // The scroll state is saved before the host is notified, so the next showData
                    // can return the list to this position.
                    saveScrollPosition();
                    getListener().onMeetEventSelected(eventMeet, adapter.getAllEvents());
                }

                @Override
                public void onEventMeetCheckChanged(MEMeetEvent evt, boolean isChecked) {
                    changeSavingStatus();

                }

                @Override
                public void onRequestedSwimmersRequired(MEMeetEvent evt) {
                    // Requested swimmers are fetched per event on demand; the response list is not
                    // read here, only a redraw of the adapter is triggered.
                    loadEventRequestedSwimmers(evt);
                }
            });
        } else {
            adapter.resetData();
        }
    }

    private void loadEventRequestedSwimmers(final MEMeetEvent evt) {
        BaseDataManager.DataManagerListener<List<Swimmer>> listener = new BaseDataManager.DataManagerListener<List<Swimmer>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<Swimmer> entity) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(getActivity(), message);
            }
        };
        MeetDataManager.getRequestedEventSwimmers(evt.getMeetId(), evt.getEventNumber(), true, listener, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Each call rebuilds from meetEvents and keyword, collapses sections that have no meets, and
     * resets the toggle button to its expanded state; an empty result hides the list and shows the
     * no-meet text.
     */
    protected void displayMeets() {
        initAdapter();

        doFilter();

        adapter.groupEventMeets(displayedMeets, sortBy, btnSort.isDescendingOrder());
        MeetDataManager.setDisplayingMeetEventList(displayedMeets);
        lstMeets.setAdapter(adapter);
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeets()) {
                lstMeets.collapse(adapter.getAllSections().get(i).getId());
            }
        }

        setIsCollapsed(false);

        if (displayedMeets.size() == 0) {
            ltListView.setVisibility(GONE);
            txtNoMeetFound.setVisibility(VISIBLE);
        } else {
            ltListView.setVisibility(VISIBLE);
            txtNoMeetFound.setVisibility(GONE);
        }
    }

    /**
     * Selected items and displayed requested swimmers are read before initAdapter and written back
     * after it, so the rebuild keeps them. Animation speed is 0 while collapsing; the collapse-all
     * path is posted on a Handler to run at least 10 ms later.
     */
    private void toggleListView(boolean isToggleAll, final List<String> savedCollapseItems) {
        List<String> savedSelectedItems = adapter.getSelectedItems();
        List<String> savedSelectedRequestedSwimmers = adapter.getDisplayedRequestedSwimmers();
        initAdapter();

        doFilter();
        adapter.setSelectedItems(savedSelectedItems);
        adapter.setDisplayedRequestedSwimmers(savedSelectedRequestedSwimmers);

        adapter.groupEventMeets(displayedMeets, sortBy, btnSort.isDescendingOrder());
        lstMeets.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isToggleAll) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstMeets.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                MeetEntriesEventMeetsAdapter.HeaderInfo section = adapter.getAllSections().get(i);
                if (!section.hasMeets() ||
                        (savedCollapseItems != null && savedCollapseItems.contains(String.valueOf(section.getId())))) {
                    lstMeets.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();

        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Each keyword change rebuilds the whole list through displayMeets, which also resets the
     * toggle state.
     */
    protected void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displayMeets();
    }

    /**
     * The match is a case-insensitive substring test on the event title, e.g. keyword "free" keeps
     * "Girls 100 Freestyle".
     */
    private void doFilter() {
        displayedMeets.clear();
        if (meetEvents == null) return;

        for (int i = 0; i < meetEvents.size(); i++) {
            MEMeetEvent mMEMeetEvent = meetEvents.get(i);
            if (TextUtils.isEmpty(keyword) || mMEMeetEvent.getEventTitle().toLowerCase().contains(keyword.toLowerCase())) {
                displayedMeets.add(mMEMeetEvent);
            }
        }
    }

    /**
     * The keys "keyword" and "collapse" must match those written by saveInstanceState; a null
     * Bundle leaves the current values.
     */
    public void restoreViewState(Bundle savedState) {
        if (savedState != null) {
            keyword = savedState.getString("keyword", "");
            isCollapsed = savedState.getBoolean("collapse", false);
        }

        // A restored non-empty keyword is written back into the search view, which then takes
        // focus.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    @Override
    public void restoreInstantState() {
    }

    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collapse", isCollapsed);
        bundle.putString("keyword", keyword);

        return bundle;
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * Regroups the current adapter and closes the popup; callers still have to attach the adapter
     * to the list, as onSortSelected does.
     */
    private void doSort(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortByValue) {
        sortBy = sortByValue;
        if (UIHelper.isRunningOnTablet(getContext())) {
            btnSort.setButtonCaption(getResources().getString(UIHelper.getSortStringId(sortByValue)));
        }
        adapter.groupEventMeets(displayedMeets, sortBy, btnSort.isDescendingOrder());
        ltSortAction.setVisibility(View.GONE);

    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    public void onRefreshCompleted() {
        lstMeets.onRefreshCompleted();
    }

    /**
     * The action bar is shown while at least one item is selected and hidden when none are.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Selected items are event ids as strings. Each is matched against meetEvents, and the first
     * matching event adds the member ids of all its requested swimmers, so a swimmer requested in
     * two selected events appears twice and an id with no matching event adds nothing.
     */
    private List<String> getSelectedSwimmers() {
        List<String> selectedItems = new ArrayList<>();
        List<String> newSelectedItems = adapter.getSelectedItems();
        for (String selectedItem : newSelectedItems) {
            for (MEMeetEvent evt : meetEvents) {
                if (selectedItem.equalsIgnoreCase(String.valueOf(evt.getId()))) {
                    List<Swimmer> requestedSwimmers = evt.getRequestedSwimmers();
                    for (Swimmer swimmer : requestedSwimmers) {
                        selectedItems.add(String.valueOf(swimmer.getMemberId()));
                    }
                    break;
                }
            }
        }
        return selectedItems;
    }

    private void messageSelectedSwimmers() {
        List<String> selectedItems = getSelectedSwimmers();
        DialogHelper.displaySendingMessageDialog(selectedItems, true);
    }

    private void approveSelectedSwimmers() {
        // The meet id for the request comes from the first event; with no events loaded the button
        // does nothing.
        MEMeetEvent mMEMeetEvent = (meetEvents != null && meetEvents.size() > 0) ? meetEvents.get(0) : null;
        if (mMEMeetEvent == null) return;
        List<String> selectedItems = getSelectedSwimmers();
        if (selectedItems.size() == 0) {
            UIUtil.toast(getContext(), "No swimmer selected!");
        } else {
            BaseDataManager.DataManagerListener<IRequestStatusProvider> listener = new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                @Override
                public void onPrepare() {
                    getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                }

                @Override
                public void onResponse(IRequestStatusProvider entity) {
                    getListener().dismissWaitingMessage();
                    // A null or unsuccessful status goes through onError, and in both outcomes the
                    // selection is cleared afterwards and the action bar collapses.
                    if (entity != null && entity.isSuccess()) {
                        getListener().onSwimmersApprovalSuccess();
                    } else {
                        onError(getResources().getString(R.string.error_msg));
                    }
                    adapter.getSelectedItems().clear();
                    changeSavingStatus();
                }


                @Override
                public void onError(String message) {
                    getListener().dismissWaitingMessage();
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            };
            MeetDataManager.approveSwimmersInPendingRequestedEvents(mMEMeetEvent.getMeetId(), selectedItems, listener);
        }
    }

    /**
     * The enum's getValue() is stored, while loadSortSettings reads it back as an index into
     * values(); the round trip only holds while each getValue() equals its ordinal, e.g. stored 2
     * restores values()[2].
     */
    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * The icon shows "more" when collapsed and "less" when expanded; this is the only method here
     * that also updates the icon along with the flag.
     */
    private void setIsCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
        if (isCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    private void saveScrollPosition() {
        listSaveCollapsedItems = new ArrayList<>(adapter.getCollapsedItems());
        // save top position
        index = lstMeets.getFirstVisiblePosition();
        View v = lstMeets.getChildAt(0);
        // The offset subtracts list padding and header height from the first child's top, e.g. top
        // 30, padding 8, header 50 gives -28; with no child it is 0.
        top = (v == null) ? 0 : (v.getTop() - lstMeets.getPaddingTop() - lstMeets.getHeaderHeight());
    }

    /**
     * Saved ids are parsed back to long and collapsed in both the list and the adapter so the two
     * agree before the saved position is restored.
     */
    private void restoreScrollPosition() {
        if (listSaveCollapsedItems != null) {
            for (String selectedItem : listSaveCollapsedItems) {
                lstMeets.collapse(Long.parseLong(selectedItem));
                adapter.collapse(Long.parseLong(selectedItem));
            }
        }
        // restore top position
        lstMeets.setSelectionFromTop(index, top);
    }
}
