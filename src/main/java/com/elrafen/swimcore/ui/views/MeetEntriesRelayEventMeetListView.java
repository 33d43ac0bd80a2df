/*
 * Shows relay meet events as a searchable, sortable list grouped under sticky headers that can be
 * collapsed. showData stores the full event list, loads the saved sort settings for this view and
 * rebuilds the list through displayMeetEvents. That rebuild filters by keyword into
 * displayedEvents, groups them in the adapter and collapses sections with no events. Header taps,
 * the toggle button, search text and sort choices each rebuild the adapter from displayedEvents
 * and then reapply the collapse state. Picking an event records the scroll offset and collapsed
 * header ids, which the next showData puts back. inflateContentView must run first, because it
 * binds the list, buttons and viewName that the rest of the code uses.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.RelayEventsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.MeetEntriesRelayEventMeetsAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesRelayEventMeetListView extends BaseView {
    protected ExpandableStickyListHeadersListView lstEvents;
    protected TextView txtNoMeetFound;
    protected ODSearchView searchView;
    /**
     * Full, unfiltered event list from the last showData call; it can be null until then, which
     * doFilter tolerates.
     */
    protected List<MEMeetEvent> events;
    /**
     * Subset of events that matches keyword; doFilter clears and refills it, so it is the list the
     * adapter groups.
     */
    protected List<MEMeetEvent> displayedEvents;

    protected InputMethodManager mgr;
    /**
     * Starts empty, which lets every event through the filter.
     */
    protected String keyword="";

    private MeetEntriesRelayEventMeetsAdapter adapter;
    private RelayEventsSortPopupView ltSortAction;

    private ODSortButton btnSort;

    protected ODIconButton btnToggle;
    /**
     * Collapse flag driven by the toggle button; setIsCollapsed keeps the button icon in step with
     * it.
     */
    protected boolean isCollapsed;
    protected UIHelper.AnimationExecutor animationExecutor;

    /**
     * Collapsed header ids as strings, copied when an event is picked and collapsed again by
     * restoreScrollPosition.
     */
    private List<String> listSaveCollapsedItems;
    private Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy = Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER;
    protected View ltAction;
    /**
     * Saved first visible position and its pixel offset; both stay 0 until an event is picked, so
     * a restore before that scrolls to the top.
     */
    private int index = 0;
    private int top = 0;

    public interface MeetEntriesRelayEventMeetListViewListener extends BaseView.BaseViewListener {
        void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> events);
    }

    public MeetEntriesRelayEventMeetListView(Context context) {
        super(context);
    }

    public MeetEntriesRelayEventMeetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshEnable(boolean enabled){
        // Called before inflateContentView, this does nothing because the list is not bound yet.
        if(lstEvents == null) return;
        if(!enabled) {
            lstEvents.disablePullToRefresh();
        } else {
            lstEvents.enablePullToRefresh();
        }
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.meet_entries_relay_event_meet_list_view, this);
        lstEvents = (ExpandableStickyListHeadersListView) contentView.findViewById(R.id.lstEvents);
        // Lets the inner list join nested scrolling so it can scroll inside a nested-scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(lstEvents.getWrappedList(), true);
        lstEvents.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);

        // Flips one header and stores its id as a string in the adapter's collapsed set, adding it
        // only once. The full rebuild in toggleListView then resets the adapter and collapses
        // those ids again.
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstEvents.expand(headerId);
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstEvents.collapse(headerId);
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchView = (ODSearchView) contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                onSearchKeywordChanged(text);
            }
        });


        txtNoMeetFound = (TextView) contentView.findViewById(R.id.txtNoMeetFound);

        ltSortAction = (RelayEventsSortPopupView) contentView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new RelayEventsSortPopupView.RelayEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY value) {
                sortBy = value;
                sortBy.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                saveSortSettings(viewName);
                isCollapsed = false;
                initAdapter();
                doSort(value);
                lstEvents.setAdapter(adapter);
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = (ODSortButton) contentView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descendingOrder) {
                sortBy.setDescendingOrder(descendingOrder);
                saveSortSettings(viewName);
                adapter.groupEventMeets(displayedEvents, sortBy);
                lstEvents.setAdapter(adapter);
            }

            @Override
            public void onButtonClicked() {
                // The sort button acts as a toggle for the popup; opening it also hides the soft
                // keyboard.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else
                    dismissSortView();
            }
        });

        btnToggle = (ODIconButton) contentView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Passing an empty list drops collapse choices made on single headers when the
                // list is expanded again.
                setIsCollapsed(!isCollapsed);
                toggleListView(isCollapsed, new ArrayList<String>());
            }
        });
        // viewName is the key under which sort settings are saved and loaded, so it must be set
        // before showData calls loadSortSettings.
        this.viewName = "MeetEntriesRelayEventMeetListView";
        return contentView;
    }

    /**
     * Sort settings must load before displayMeetEvents groups by sortBy. The scroll restore comes
     * last because it needs the new adapter to be set.
     */
    public void showData(List<MEMeetEvent> events) {
        this.events = events;
        loadSortSettings();
        displayMeetEvents();
        restoreScrollPosition();
    }

    @Override
    public void show() {

    }

    @Override
    public void initVariables() {
        displayedEvents = new ArrayList<>();
    }

    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public MeetEntriesRelayEventMeetListViewListener getListener() {
        return (MeetEntriesRelayEventMeetListViewListener) super.getListener();
    }

    /**
     * The adapter is built only once and keeps its selection listener; later calls just clear its
     * data. Its callback saves the scroll state before passing the event and list to the view's
     * listener.
     */
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new MeetEntriesRelayEventMeetsAdapter(getActivity());
            adapter.setListener(new MeetEntriesRelayEventMeetsAdapter.MeetEntriesRelayEventMeetsAdapterListener() {
                @Override
                public void onEventMeetSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> events) {
                    saveScrollPosition();
                    getListener().onMeetEventSelected(selectedEvent, events);
                }
            });
        } else {
            adapter.resetData();
        }
    }

    /**
     * Each search change runs this full rebuild. It collapses sections with no events and resets
     * the toggle to expanded. When nothing matches, the list is swapped for the no-results label.
     */
    protected void displayMeetEvents() {
        initAdapter();
        doFilter();
        adapter.groupEventMeets(displayedEvents, sortBy);
        lstEvents.setAdapter(adapter);

        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasEvents()) {
                lstEvents.collapse(adapter.getAllSections().get(i).getId());
            }
        }

        setIsCollapsed(false);
        if (displayedEvents.size() == 0) {
            lstEvents.setVisibility(GONE);
            txtNoMeetFound.setVisibility(VISIBLE);
        } else {
            lstEvents.setVisibility(VISIBLE);
            txtNoMeetFound.setVisibility(GONE);
        }
    }

    protected void onSearchKeywordChanged(String text) {
        keyword = text;
        displayMeetEvents();
    }

    /**
     * Case-insensitive substring match on the event title, trimming only the keyword. For example,
     * " Free " becomes "free" and matches "200 Freestyle Relay". A keyword of only spaces trims to
     * "", which every title contains, so all events show.
     */
    private void doFilter() {
        displayedEvents.clear();
        if (events != null)
            for (int i = 0; i < events.size(); i++) {
                if (TextUtils.isEmpty(keyword)
                        || events.get(i).getEventTitle().toLowerCase().contains(keyword.toLowerCase().trim())) {
                    displayedEvents.add(events.get(i));
                }
            }
    }

    public void restoreViewState(Bundle savedState) {
        // Keys that are missing fall back to an empty keyword and not collapsed.
        if(savedState != null) {
            keyword = savedState.getString("keyword", "");
            isCollapsed = savedState.getBoolean("collapse", false);
        }
        if(!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
        }
    }

    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collapse", isCollapsed);
        bundle.putString("keyword", keyword);
        return bundle;
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    /**
     * Sets sortBy, regroups the current displayedEvents and hides the popup; the caller still has
     * to call setAdapter.
     */
    private void doSort(Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY value) {
        sortBy = value;
        adapter.groupEventMeets(displayedEvents, sortBy);
        ltSortAction.setVisibility(GONE);
    }

    private void toggleListView(boolean isCollapsed, List<String> busyCollapsedGroups){

        // The selected items are read before initAdapter resets the data and are put back
        // afterwards, so the selection survives the rebuild.
        List<String> selectedItems = adapter.getSelectedItems();
        initAdapter();
        doFilter();
        adapter.setSelectedItems(selectedItems);
        adapter.groupEventMeets(displayedEvents, sortBy);
        lstEvents.setAdapter(adapter);
        // Animation speed is 0 while the adapter is swapped so the collapses apply without
        // animation; it is set back to 200 at the end, and again inside the delayed task.
        animationExecutor.setAnimationSpeed(0);

        if(isCollapsed) {
            // collapse once the list has been laid out with the new adapter
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        }else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // Expanded mode still collapses sections with no events and any section whose id,
                // as a string, is in busyCollapsedGroups. Both the list and the adapter are told,
                // so the headers and rows agree.
                if (!adapter.getAllSections().get(i).hasEvents() || (busyCollapsedGroups != null
                        && busyCollapsedGroups.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        animationExecutor.setAnimationSpeed(200);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * Direction is read from btnSort, not from sortBy; both are set together by the sort
     * listeners.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored number is used as an index into values(), so getValue() must equal the
        // constant's position. A value out of range throws ArrayIndexOutOfBoundsException.
        sortBy = Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    private void setIsCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
        // The "more" icon shows while collapsed and the "less" icon while expanded.
        if(isCollapsed) btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    private void saveScrollPosition() {
        // Copies the adapter's collapsed ids so a later resetData cannot change the saved list.
        listSaveCollapsedItems = new ArrayList<>(adapter.getCollapsedItems());
        index = lstEvents.getFirstVisiblePosition();
        View v = lstEvents.getChildAt(0);
        // The offset is measured from the list's top padding and header height. For example, a
        // child top of 40 with 8 padding and a 20 header gives 12. With no child, the offset is 0.
        top = (v == null) ? 0 : (v.getTop() - lstEvents.getPaddingTop()) - lstEvents.getHeaderHeight();
    }

    private void restoreScrollPosition() {
        if(listSaveCollapsedItems != null)
            for(String itemId:listSaveCollapsedItems){
                // The ids were saved with String.valueOf(long), so parseLong gets the header ids
                // back.
                lstEvents.collapse(Long.parseLong(itemId));
                adapter.collapse(Long.parseLong(itemId));
            }
        lstEvents.setSelectionFromTop(index, top);
    }
}
