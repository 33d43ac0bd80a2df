/*
 * An Android view that lists a meet's events in collapsible sticky-header sections, with search,
 * filter and sort controls and an action bar to combine or uncombine selected events. showData
 * stores the meet and its events, loads the saved sort settings and then calls displayEvents.
 * displayEvents builds a new adapter, filters events into displayedEvents and groups them. Search,
 * filter, sort-field, header-click and toggle actions likewise rebuild the adapter before
 * regrouping, so any state kept on the old adapter must be carried over explicitly. Combine and
 * uncombine work on the adapter's selected event numbers: the user confirms a highlighted message,
 * a service or data manager call runs, and on success the selection is cleared. The sort field and
 * direction are saved under the view name, and the sort, keyword and collapse state round-trip
 * through a Bundle.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.RunMeetEventsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunMeetEventListView extends BaseView {
    protected ODIconButton btnToggle;
    private ODSearchView searchView;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ExpandableStickyListHeadersListView lstEvents;
    private RunMeetEventsSortPopupView ltSortAction;
    private View ltAction;
    private ODActionButtonView btnCombine;

    private RunMeetEventsAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;

    private View lblMyKidsNotExist;
    private View lblApprovedEvents;

    /**
     * Read from the cache once, when the view is constructed. Only a confirmed filter dialog
     * replaces it, and it is ignored in My Kids mode.
     */
    private CustomizedFilter selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
    /**
     * An empty keyword disables text matching. It is saved and restored through the view-state
     * Bundle.
     */
    private String keyword = "";
    /**
     * The subset of events that passed doFilter and is handed to the adapter for grouping. It is
     * cleared and refilled on every filter pass.
     */
    private List<MEMeetEvent> displayedEvents;
    /**
     * The full event list from showData. The combine logic also scans it by event number,
     * including events that the filter hides.
     */
    private List<MEMeetEvent> events;
    private MEMeet meet;
    protected boolean isMyKids;
    /**
     * The list position that toggleListView scrolls back to after expanding. A header click sets
     * it to that header's section, and the toggle button resets it to 0.
     */
    private int selectedPosition;
    /**
     * The default is only a fallback: loadSortSettings overwrites it in showData, and
     * restoreViewState may overwrite it again.
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
    /**
     * The global collapse-all state, flipped by btnToggle and saved as "collapse".
     */
    protected boolean isCollapsed;

    public RunMeetEventListView(Context context) {
        super(context);
    }

    public RunMeetEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflates the layout into this view and wires each control's listener. The closing
        // setViewName call supplies the key that the sort-settings methods read.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.run_meet_event_list_view, this);
        lstEvents = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.lstEvents);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The adapter keeps collapsed headers as strings of their ids. A collapsed header
                // is removed from that set (it will expand) and an expanded one is added once, so
                // no duplicates build up.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                }

                // toggleListView creates a new adapter, so this list from the current adapter is
                // passed in to carry the per-header choices over. Passing false keeps all other
                // sections open and scrolls back to selectedPosition.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        btnSort = (ODSortButton) rootView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {

            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                // Changing only the direction keeps the current adapter and regroups it. The new
                // direction is saved first so it survives the next load.
                saveSortSettings(viewName);
                bindAdapter();
            }

            @Override
            public void onButtonClicked() {
                UIHelper.hideSoftKeyboard(searchView);
                // The sort button opens and closes the popup, and its status mirrors whether the
                // popup is showing.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(View.GONE);
                    btnSort.setStatus(false);
                }
            }
        });

        btnFilter = (ODCompoundButton) rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {

            @Override
            public void onButtonClicked() {
                displayFilterByDialog();
            }
        });

        ltSortAction = (RunMeetEventsSortPopupView) rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setTitle("Sort Events By");
        ltSortAction.setSortListener(new RunMeetEventsSortPopupView.RunMeetEventsSortPopupViewListener() {

            @Override
            public void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {
                // A new sort field always starts ascending. The adapter is rebuilt rather than
                // just regrouped because the sections depend on the field, and the host is then
                // told which grouping is now in use.
                RunMeetEventListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(false);//reset sort to ascend
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                initAdapter();
                doSort();
                getListener().onMeetEventGroupChanged(sortBy);
            }

            @Override
            public void onDismiss() {
                ltSortAction.setVisibility(View.GONE);
                btnSort.setStatus(false);
            }
        });
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {

            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {

            @Override
            public void onButtonClicked() {
                // The toggle passes an empty list, so any headers collapsed one by one are
                // dropped. Resetting selectedPosition makes an expand return to the top.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });


        lblApprovedEvents = rootView.findViewById(R.id.lblApprovedEvents);
        lblMyKidsNotExist = rootView.findViewById(R.id.lblMyKidsNotExist);
        ((TextView) lblMyKidsNotExist).setText(UIHelper.getResourceString(getContext(), R.string.label_my_kids_not_exist));

        ltAction = rootView.findViewById(R.id.ltAction);

        btnCombine = (ODActionButtonView) rootView.findViewById(R.id.btnCombine);
        btnCombine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One button does both jobs. If any selected event is not yet combined, it offers
                // to combine; otherwise it offers to uncombine.
                if (hasNotCombinedYetEvent()) {
                    confirmCombineEvents();
                } else {
                    confirmUncombineEvents();
                }
            }
        });

        // saveSortSettings and loadSortSettings use this name as their storage key, so showData
        // depends on inflation having already run.
        setViewName("RunMeetEventListView");

        return rootView;
    }

    /**
     * Shows the search, sort and filter controls, which only affect all-kids mode.
     */
    public void setAllKidsLayout() {
        lblApprovedEvents.setVisibility(GONE);
        searchView.setVisibility(VISIBLE);
        btnSort.setVisibility(VISIBLE);
        btnFilter.setVisibility(VISIBLE);
    }

    public void showAllKids() {
        isMyKids = false;
        setAllKidsLayout();
        displayEvents();
    }

    /**
     * Hides search, sort and filter because in My Kids mode doFilter keeps every event and
     * bindAdapter always groups by meet day.
     */
    public void setMyKidsLayout() {
        lblApprovedEvents.setVisibility(VISIBLE);
        searchView.setVisibility(GONE);
        btnSort.setVisibility(GONE);
        btnFilter.setVisibility(GONE);
    }

    public void showMyKids() {
        isMyKids = true;
        setMyKidsLayout();
        displayEvents();
    }

    /**
     * The sort settings are loaded before anything is shown so the first grouping uses the saved
     * field and direction. The two MeetDataManager calls run on the same list before it is
     * displayed.
     */
    public void showData(MEMeet m, List<MEMeetEvent> events, boolean showMyKids) {
        loadSortSettings();
        this.meet = m;
        this.events = events;
        MeetDataManager.getRunMeetEventAgeGroups(m.getId(), events);
        MeetDataManager.getRunMeetEventDistanceStrokeRaceType(events);

        if (showMyKids) {
            showMyKids();
        } else {
            showAllKids();
        }
    }

    @Override
    public void initVariables() {
        // displayedEvents must exist before doFilter runs, because doFilter clears it rather than
        // creating it.
        displayedEvents = new ArrayList<MEMeetEvent>();
    }

    @Override
    public RunMeetEventListViewListener getListener() {
        return (RunMeetEventListViewListener) super.getListener();
    }

    /**
     * Every call creates a fresh adapter and sets it on the list, which drops the previous
     * adapter's selection and collapsed sections. The selection callback keeps the combine bar in
     * step with the current selection.
     */
    private void initAdapter() {
        adapter = new RunMeetEventsAdapter(getActivity(), meet);
        adapter.setListener(new RunMeetEventsAdapter.RunMeetEventsAdapterListener() {

            @Override
            public void onMeetEventSelected(MEMeetEvent meetEvent) {
                UIHelper.hideSoftKeyboard(searchView);
                getListener().onMeetEventSelected(meetEvent, adapter.getAllEvents());
            }

            @Override
            public void onSelectionChanged(MEMeetEvent meetEvent, boolean isSelected) {
                changeSavingStatus();
            }
        });
        lstEvents.setAdapter(adapter);
    }

    /**
     * A full rebuild. Sections with no events start collapsed. The action bar is hidden because
     * the new adapter has no selection.
     */
    private void displayEvents() {
        initAdapter();
        doFilter();
        doSort();
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeetEvents()) {
                lstEvents.collapse(adapter.getAllSections().get(i).getId());
            }
        }
        ltSortAction.setVisibility(View.GONE);
        ltAction.setVisibility(GONE);
    }

    private void displaySortPopup() {
        ltSortAction.setSortBy(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * Every query change triggers a full rebuild, filtering from the complete events list again.
     */
    private void onSearchKeywordChanged(String newKeyword) {
        this.keyword = newKeyword;
        displayEvents();
    }

    /**
     * Keeps events matching the saved filter and containing the keyword case-insensitively; an
     * empty keyword matches all. In My Kids mode every event is kept. A null events list leaves
     * the display empty.
     */
    private void doFilter() {
        displayedEvents.clear();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                // && binds tighter than ||, so isMyKids alone admits an event. Otherwise the event
                // must match the filter and the keyword. For example, keyword "FREE" matches the
                // title "Boys 100 Freestyle" because both sides are lowercased.
                if (isMyKids || ApplicationDataManager.isMatchedWithFilter(selectedCustomizedFilter, events.get(i))
                        && (TextUtils.isEmpty(keyword) || events.get(i).getEventTitle().toLowerCase().indexOf(keyword.toLowerCase()) >= 0)) {
                    displayedEvents.add(events.get(i));
                }
            }
        }
    }

    /**
     * The no-kids label is hidden first so it shows only when the current pass finds no kids. My
     * Kids grouping ignores sortBy and the sort button's direction.
     */
    private void bindAdapter() {
        lblMyKidsNotExist.setVisibility(View.GONE);
        if (isMyKids) {
            int kidsCount = adapter.groupMeetEventsByKids(displayedEvents, Constants.RUN_MEET_MEET_EVENTS_SORT_BY.MEET_DAY, true);
            if (kidsCount == 0) {
                lblMyKidsNotExist.setVisibility(View.VISIBLE);
            }
        } else {
            // Groups by the chosen field, using the sort button's current direction.
            adapter.groupMeetEvents(displayedEvents, sortBy, btnSort.isDescendingOrder());
        }
    }

    /**
     * Regroups with the current adapter and closes the sort popup.
     */
    private void doSort() {
        bindAdapter();
        ltSortAction.setVisibility(View.GONE);
    }

    public void restoreViewState(Bundle viewState) {
        if (viewState != null) {
            // The stored int is used as an index into the enum's values(). A null Bundle keeps the
            // current fields unchanged.
            sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[viewState.getInt("sort", 0)];
            keyword = viewState.getString("keyword", "");
            isCollapsed = viewState.getBoolean("collapse", false);
        }

        // A restored keyword is written back into the search box and given focus so the text box
        // matches the stored filter.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        Bundle savedViewState = new Bundle();
        // These keys must match the ones read in restoreViewState.
        savedViewState.putInt("sort", sortBy.getValue());
        savedViewState.putBoolean("collapse", isCollapsed);
        savedViewState.putString("keyword", keyword);
        return savedViewState;
    }

    /**
     * A confirmed filter triggers a full rebuild with the new filter.
     */
    private void onCustomizedFilterChanged(CustomizedFilter selectedFilter) {
        this.selectedCustomizedFilter = selectedFilter;
        initAdapter();
        doFilter();
        doSort();
    }

    /**
     * Cancelling the dialog leaves the previous filter in place.
     */
    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {

                    @Override
                    public void onDoneButtonClicked(CustomizedFilter selectedFilter) {
                        onCustomizedFilterChanged(selectedFilter);

                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * The collapsed items are set before bindAdapter so grouping sees them. Animation speed is set
     * to 0 so the collapses apply without animation, then it is set back to 200.
     */
    private void toggleListView(boolean isCollapse, List<String> collapseItems) {
        initAdapter();
        doFilter();
        adapter.setCollapsedItems(collapseItems);
        bindAdapter();
        lstEvents.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isCollapse) {
            // In the collapse-all path, collapsing is deferred by 10 ms through a Handler on the
            // current thread's looper. It then collapses every section in both the list and the
            // adapter.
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


        } else {
            // In the expand path, a section collapses if it has no events or if its id string is
            // in collapseItems. For example, with collapseItems ["4"], section 4 stays closed and
            // the others open. The list then scrolls to selectedPosition.
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                RunMeetEventsAdapter.HeaderInfo section = adapter.getAllSections().get(i);
                if ((!section.hasMeetEvents())
                        || (collapseItems != null && collapseItems.contains(String.valueOf(section.getId())))) {
                    lstEvents.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstEvents.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);

    }

    /**
     * Ends the pull-to-refresh that the header listener reported through onRefreshStarted.
     */
    public void onRefreshCompleted() {
        lstEvents.onRefreshCompleted();
    }

    /**
     * Selected items are event numbers. With exactly one selected, the bar appears only if that
     * event is combined, and then only to uncombine. With two or more, it offers combine if any of
     * them is uncombined, else uncombine. For example, #3 (combined) plus #7 (not) gives combine.
     * With none selected, the bar collapses.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            if (adapter.getSelectedItems().size() <= 1) {
                String eventNumber = adapter.getSelectedItems().get(0);
                boolean isLinked = false;
                // Event numbers are compared case-insensitively against the full events list, not
                // only the displayed ones.
                for (MEMeetEvent e : events) {
                    if (eventNumber.equalsIgnoreCase(e.getEventNumber())
                            && e.isCombined()) {
                        isLinked = true;
                        break;
                    }
                }
                if (isLinked) {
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

    private void doCombineEvents() {
        // The meet id and the adapter's own selection list are captured up front. The same list is
        // cleared in updateUI after a successful link.
        final int meetId = meet.getId();
        final List<String> eventNumbers = adapter.getSelectedItems();
        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {
            @Override
            public List<MEMeetEvent> operate(Void... voids) throws Exception {
                if (eventNumbers != null) {
                    IMeetService service = ServiceFactory.get(IMeetService.class);

                    // A non-empty event number returned by the service counts as success. In that
                    // case the meet's event list is reloaded, and every entry whose number was
                    // selected is given the full selected list through linkEvents. Any other
                    // outcome returns null.
                    String linkedEventNumber = service.linkEvents(meetId, eventNumbers.toArray(new String[0]));
                    if (!TextUtils.isEmpty(linkedEventNumber)) {
                        List<MEMeetEvent> allMeetEvents = MeetDataManager.getEventMeetEventsList(meetId);
                        if (allMeetEvents != null) {
                            for (int i = 0; i < allMeetEvents.size(); i++) {
                                if (eventNumbers.contains(allMeetEvents.get(i).getEventNumber())) {
                                    allMeetEvents.get(i).linkEvents(eventNumbers);
                                }
                            }
                        }
                        return allMeetEvents;
                    }
                }
                return null;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.saving);
            }

            @Override
            public void updateUI(List<MEMeetEvent> result) {
                // On success the view regroups, clears the selection and collapses the bar. A null
                // result goes through the same warning dialog as a thrown error.
                if (result != null) {
                    bindAdapter();
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    UIHelper.collapse(ltAction);
                    DialogHelper.displayWarningDialog(RunMeetEventListView.this.getContext(), "Events linked successfully!");
                }
                else {
                    handleErrorInUI(new Throwable("Unable to link events"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Shows the error's message in a warning dialog.
                DialogHelper.displayWarningDialog(RunMeetEventListView.this.getContext(), ex.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void doUncombineEvents() {
        // The waiting message is shown in onPrepare and dismissed in both onResponse and onError.
        // On success the view resets the same way as after combining.
        MeetDataManager.unlinkEvents(meet.getId(), adapter.getSelectedItems(),
                new BaseDataManager.DataManagerListener<String>() {

                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(
                                UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(String response) {
                        getListener().dismissWaitingMessage();
                        bindAdapter();
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);
                        DialogHelper.displayWarningDialog(getContext(), "Events unlinked successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                });
    }

    /**
     * Builds "prefix #first from #a and #b?" and colours each "#number" token. For example, the
     * prefix P with numbers ["3","7"] and no first number gives "P #3 and #7?". The span for #3
     * ends at the following space. #7 has no following space, so end becomes length-1, which
     * leaves the "?" uncoloured. An empty list appends no "?".
     */
    private SpannableString getConfirmMessage(String prefixMessage, List<String> eventNumbers, String firstEventNumber) {
        String confirmMessage = prefixMessage;
        if (!TextUtils.isEmpty(firstEventNumber)) {
            confirmMessage += " #" + firstEventNumber + " from";
        }
        for (int i = 0; i < eventNumbers.size(); i++) {
            confirmMessage += (" #" + eventNumbers.get(i));
            if (i < eventNumbers.size() - 1) {
                confirmMessage += " and";
            } else {
                confirmMessage += "?";
            }
        }

        SpannableString ss = new SpannableString(confirmMessage);
        int start = confirmMessage.indexOf("#", 0);
        while (start >= 0) {
            int end = confirmMessage.indexOf(" ", start);
            if (end < 0) {
                end = confirmMessage.length() - 1;
            }

            ForegroundColorSpan span = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = confirmMessage.indexOf("#", start + 1);
        }

        return ss;
    }

    /**
     * Passing an empty first number leaves out the "from" clause, so the message simply lists the
     * selection. Cancelling clears the selection and hides the bar.
     */
    private void confirmCombineEvents() {
        SpannableString confirmMessage = getConfirmMessage(UIHelper.getResourceString(getContext(),
                R.string.message_confirm_combine_events), adapter.getSelectedItems(), "");

        DialogHelper.displayConfirmDialog(getActivity(), "Combined Events", confirmMessage,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onOKButtonClicked() {
                        doCombineEvents();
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

    /**
     * Returns true as soon as any selected number matches, case-insensitively, an event that is
     * not combined. An empty selection returns false.
     */
    private boolean hasNotCombinedYetEvent() {
        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
            for (MEMeetEvent e : events) {
                if (e.getEventNumber().equalsIgnoreCase(adapter.getSelectedItems().get(i))
                        && !e.isCombined()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With several events selected, the message lists them. With one, it lists that event's linked
     * events "from" its own number, and it falls back to an empty message if the number is not in
     * events. get(0) relies on the bar only being visible while something is selected.
     */
    private void confirmUncombineEvents() {
        SpannableString confirmMessage;
        if (adapter.getSelectedItems().size() > 1) {// has multiple selected
            // events
            confirmMessage = getConfirmMessage(UIHelper.getResourceString(getContext(),
                    R.string.message_confirm_uncombine_events), adapter.getSelectedItems(), "");
        } else {
            MEMeetEvent displayedEvent = null;
            for (MEMeetEvent e : events) {
                if (e.getEventNumber().equalsIgnoreCase(adapter.getSelectedItems().get(0))) {
                    displayedEvent = e;
                    break;
                }
            }
            if (displayedEvent != null) {
                confirmMessage = getConfirmMessage(UIHelper.getResourceString(getContext(),
                        R.string.message_confirm_uncombine_event), displayedEvent.getLinkedEvents(),
                        displayedEvent.getEventNumber());
            } else {
                confirmMessage = new SpannableString("");
            }
        }
        DialogHelper.displayConfirmDialog(getActivity(), "Uncombined Events", confirmMessage,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {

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

    /**
     * Left empty, so calling show has no effect on this view.
     */
    @Override
    public void show() {

    }

    /**
     * Left empty, so a title passed here is not displayed.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * Saves the current field's value and the sort button's direction under the given key.
     */
    protected void saveSortSettings(String viewNameKey) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewNameKey, sortSettings);
    }

    /**
     * The saved value is used as an index into values(), and the direction is pushed into the sort
     * button, which later grouping reads.
     */
    protected void loadSortSettings() {
        SortSettings loadedSortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[loadedSortSettings.getSortValue()];
        btnSort.setDescendingOrder(loadedSortSettings.isDescending());
    }

    /**
     * Left empty, so calling it restores nothing.
     */
    public void restoreInstantState() {

    }

    /**
     * getListener casts the base listener to this type, so the host's listener must implement it.
     */
    public interface RunMeetEventListViewListener extends BaseView.BaseViewListener {
        /**
         * The second argument is every event the adapter holds, passed along with the one that was
         * tapped.
         */
        void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> allEvent);

        void onRefreshStarted();

        /**
         * Called after the user picks a new sort field, with that field.
         */
        void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy);
    }
}
