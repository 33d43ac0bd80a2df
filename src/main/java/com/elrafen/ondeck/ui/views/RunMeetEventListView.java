/*
 * Shows a meet's events in collapsible sticky-header sections, with a keyword search, a saved
 * filter, a sort popup and a "My Kids" mode that hides those controls. Events can also be selected
 * and then linked or unlinked through a confirm dialog. showData keeps the meet and event list,
 * then each rebuild runs the same chain: initAdapter makes a fresh adapter, doFilter copies
 * matching events into displayedEvents, and doSort/bindAdapter groups them into sections. sortBy,
 * keyword, selectedCustomizedFilter and isMyKids are shared state read by that chain, and the
 * adapter's selected event numbers drive the combine action bar. The views wired in
 * inflateContentView must exist before showData, because loadSortSettings writes to btnSort.
 */
package com.elrafen.ondeck.ui.views;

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

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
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
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.ui.views.RunMeetEventsSortPopupView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunMeetEventListView extends BaseView {
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;

    private ODSearchView searchView;
    protected ODIconButton btnToggle;
    private View ltAction;
    private ODActionButtonView btnCombine;

    private ExpandableStickyListHeadersListView lstEvents;
    private RunMeetEventsAdapter adapter;
    private RunMeetEventsSortPopupView ltSortAction;

    /**
     * Starts at EVENT_NUMBER. It is replaced by loadSortSettings in showData, by restoreViewState,
     * and by a choice in the sort popup.
     */
    private Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
    /**
     * Read from the cache once, when the view is constructed. It changes only when the filter
     * dialog is confirmed.
     */
    private CustomizedFilter selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
    /**
     * An empty keyword disables title matching in doFilter.
     */
    private String keyword = "";
    private View lblApprovedEvents;
    private View lblMyKidsNotExist;
    /**
     * Flipped by btnToggle and kept across instance state through the "collapse" key.
     */
    protected boolean isCollapsed;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * The full list handed to showData, kept by reference. Combine and uncombine lookups search
     * it, not just the displayed subset.
     */
    private List<MEMeetEvent> events;
    /**
     * The same list object is cleared and refilled by every doFilter, and bindAdapter groups only
     * these events.
     */
    private List<MEMeetEvent> displayedEvents;
    private MEMeet meet;
    protected boolean isMyKids;
    /**
     * The list position restored after toggleListView rebuilds the list. A header click sets it,
     * and the expand-all/collapse-all toggle resets it to 0.
     */
    private int selectedPosition;

    public RunMeetEventListView(Context context) {
        super(context);
    }

    public RunMeetEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllKidsLayout() {
        lblApprovedEvents.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        btnSort.setVisibility(View.VISIBLE);
        btnFilter.setVisibility(View.VISIBLE);
    }

    /**
     * isMyKids is set before displayEvents because doFilter and bindAdapter both branch on it.
     */
    public void showAllKids() {
        this.isMyKids = false;
        setAllKidsLayout();
        displayEvents();
    }

    /**
     * The controls are hidden because in this mode doFilter ignores the keyword and filter, and
     * bindAdapter ignores sortBy.
     */
    public void setMyKidsLayout() {
        lblApprovedEvents.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        btnSort.setVisibility(View.GONE);
        btnFilter.setVisibility(View.GONE);
    }

    public void showMyKids() {
        this.isMyKids = true;
        setMyKidsLayout();
        displayEvents();
    }

    /**
     * Sort settings load first, so sortBy and the button's descending flag are in place before the
     * first bind.
     */
    public void showData(MEMeet meet, List<MEMeetEvent> events, boolean isMyKids) {
        loadSortSettings();
        this.meet = meet;
        this.events = events;

        // Both return values are ignored. The calls run before any display, so whatever they
        // prepare for these events exists when filtering and grouping run.
        MeetDataManager.getRunMeetEventAgeGroups(this.meet.getId(), events);
        MeetDataManager.getRunMeetEventDistanceStrokeRaceType(events);

        // The parameter only selects the mode; showMyKids or showAllKids stores it in the field
        // and triggers the display.
        if (isMyKids) {
            showMyKids();
        } else {
            showAllKids();
        }
    }

    @Override
    public void initVariables() {
        // Allocated once here because doFilter clears this list rather than creating a new one.
        this.displayedEvents = new ArrayList<>();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the layout to this view, so every findViewById below
        // searches this view's own children.
        View result = inflater.inflate(R.layout.run_meet_event_list_view, this);

        this.lstEvents = (ExpandableStickyListHeadersListView) result.findViewById(R.id.lstEvents);

        // The same executor is later slowed to 0 and restored to 200 by toggleListView, so
        // collapses done during a rebuild skip the animation.
        this.animationExecutor = new UIHelper.AnimationExecutor();
        // Set the animation executor
        this.lstEvents.setAnimExecutor(this.animationExecutor);

        this.lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The header's position is recorded so toggleListView can scroll back to it after
                // rebuilding the adapter.
                selectedPosition = adapter.getHeaderPosition(headerId);

                // A collapsed header is being expanded, so its id is dropped from the set;
                // otherwise it is added once. Ids are stored as strings of headerId.
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                }

                // The collapsed-set list belongs to the current adapter. It is passed in
                // explicitly because toggleListView creates a new adapter and hands this list over
                // to it.
                toggleListView(false, adapter.getCollapsedItems());
            }

            @Override
            public void onRefreshStarted() {
                getListener().onRefreshStarted();
            }
        });

        this.btnSort = (ODSortButton) result.findViewById(R.id.btnSort);
        this.btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                saveSortSettings(viewName);
                bindAdapter();
            }

            @Override
            public void onButtonClicked() {
                UIHelper.hideSoftKeyboard(searchView);

                // The popup's visibility and btnSort's status are kept in step: opening sets the
                // status true, and closing sets it false.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(View.GONE);
                    btnSort.setStatus(false);
                }
            }
        });

        this.btnFilter = (ODCompoundButton) result.findViewById(R.id.btnFilter);
        this.btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                displayFilterByDialog();
            }
        });

        this.ltSortAction = (RunMeetEventsSortPopupView) result.findViewById(R.id.ltSortAction);
        this.ltSortAction.setTitle("Sort Events By");
        this.ltSortAction.setSortListener(new RunMeetEventsSortPopupView.RunMeetEventsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sort) {
                // A new sort key always starts ascending, and the reset direction is what gets
                // saved. A fresh adapter is then built and the current displayedEvents are
                // regrouped without refiltering.
                sortBy = sort;

                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);

                initAdapter();
                doSort();

                // The listener is told the new grouping key after the list is rebuilt.
                getListener().onMeetEventGroupChanged(sortBy);
            }

            @Override
            public void onDismiss() {
                ltSortAction.setVisibility(View.GONE);
                btnSort.setStatus(false);
            }
        });
        this.searchView = (ODSearchView) result.findViewById(R.id.searchView);
        this.searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                // Every query change leads to a full displayEvents rebuild with the new keyword.
                onSearchKeywordChanged(keyword);
            }
        });

        this.btnToggle = (ODIconButton) result.findViewById(R.id.btnToggle);
        this.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Per-header choices are discarded by passing an empty list. When collapsing,
                // every section is closed; when expanding, only sections without events stay
                // closed, and the list returns to the top.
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

        this.lblApprovedEvents = result.findViewById(R.id.lblApprovedEvents);
        this.lblMyKidsNotExist = result.findViewById(R.id.lblMyKidsNotExist);

        this.ltAction = result.findViewById(R.id.ltAction);
        this.btnCombine = (ODActionButtonView) result.findViewById(R.id.btnCombine);
        this.btnCombine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same test as in changeSavingStatus. If any selected event is not combined
                // yet, the button links; otherwise it unlinks.
                if (hasNotCombinedYetEvent()) {
                    confirmCombineEvents();
                } else {
                    confirmUncombineEvents();
                }
            }
        });

        // saveSortSettings and loadSortSettings key the stored settings on this name.
        this.setViewName(RunMeetEventListView.class.getSimpleName());

        return result;
    }

    @Override
    public RunMeetEventListViewListener getListener() {
        // The registered listener must implement RunMeetEventListViewListener, or this cast throws
        // ClassCastException.
        return (RunMeetEventListViewListener) super.getListener();
    }

    public static interface RunMeetEventListViewListener extends BaseViewListener {
        void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY value);

        void onMeetEventSelected(MEMeetEvent event, List<MEMeetEvent> events);

        void onRefreshStarted();
    }

    private void initAdapter() {
        // Each call discards the previous adapter, together with its selection and collapsed
        // sections, unless a caller carries them over.
        this.adapter = new RunMeetEventsAdapter(getActivity(), meet);
        this.adapter.setListener(new RunMeetEventsAdapter.RunMeetEventsAdapterListener() {
            @Override
            public void onMeetEventSelected(MEMeetEvent event) {
                UIHelper.hideSoftKeyboard(searchView);
                // The listener receives the tapped event along with every event the adapter holds.
                getListener().onMeetEventSelected(event, adapter.getAllEvents());
            }

            @Override
            public void onSelectionChanged(MEMeetEvent event, boolean selected) {
                // Any selection change re-evaluates whether the combine/uncombine bar is shown and
                // what it says.
                changeSavingStatus();
            }
        });
        this.lstEvents.setAdapter(this.adapter);
    }

    private void displayEvents() {
        this.initAdapter();
        this.doFilter();
        this.doSort();
        // Sections that received no events start collapsed.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeetEvents()) {
                this.lstEvents.collapse(adapter.getAllSections().get(i).getId());
            }
        }

        this.ltSortAction.setVisibility(View.GONE);
        // The action bar is hidden because the new adapter starts with no selection.
        this.ltAction.setVisibility(View.GONE);
    }

    private void displaySortPopup() {
        // The popup opens showing the sort key currently in effect.
        this.ltSortAction.setSortBy(sortBy);
        this.ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        this.displayEvents();
    }

    /**
     * Keeps events that pass the saved filter and whose title contains the keyword, ignoring case.
     * In My Kids mode the filter and keyword are not applied and every event is kept.
     * An empty keyword matches every event, and a null events list yields an empty result.
     */
    private void doFilter() {
        this.displayedEvents.clear();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                boolean isMatched = isMyKids || ApplicationDataManager.isMatchedWithFilter(this.selectedCustomizedFilter, events.get(i));

                if (isMatched && (isMyKids || TextUtils.isEmpty(keyword) || events.get(i).getEventTitle().toLowerCase().indexOf(keyword.toLowerCase()) >= 0)) {
                    displayedEvents.add(events.get(i));
                }
            }
        }
    }

    /**
     * The "no kids" label is reset first and shown only when the kids grouping reports 0. In My
     * Kids mode the grouping key is always MEET_DAY, whatever sortBy holds.
     */
    private void bindAdapter() {
        lblMyKidsNotExist.setVisibility(View.GONE);

        if (isMyKids) {
            if (adapter.groupMeetEventsByKids(displayedEvents, Constants.RUN_MEET_MEET_EVENTS_SORT_BY.MEET_DAY, true) == 0) {
                lblMyKidsNotExist.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.groupMeetEvents(displayedEvents, this.sortBy, this.btnSort.isDescendingOrder());
        }
    }

    private void doSort() {
        // On tablets the sort button caption names the current key.
        if (UIHelper.isRunningOnTablet(getContext())) {
            this.btnSort.setButtonCaption(getResources().getString(UIHelper.getSortStringId(this.sortBy)));
        }

        // doSort does not create an adapter, so callers that need a fresh one call initAdapter
        // first.
        this.bindAdapter();
        this.ltSortAction.setVisibility(View.GONE);
    }

    public void restoreViewState(Bundle bundle) {
        if (bundle != null) {
            // The saved number comes from getValue() and is used here as an index into values(),
            // so each constant's value must equal its position in the enum. A missing key gives
            // index 0, the first constant.
            this.sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[bundle.getInt("sort", 0)];
            this.keyword = bundle.getString("keyword", "");
            this.isCollapsed = bundle.getBoolean("collapse", false);
        }

        // A restored non-empty keyword is put back into the search box, and the box takes focus.
        if (!TextUtils.isEmpty(this.keyword)) {
            this.searchView.setText(this.keyword);
            this.searchView.setFocusable(true);
            this.searchView.requestFocusFromTouch();
        }
    }

    /**
     * These keys and types match the ones read back in restoreViewState.
     */
    public Bundle saveInstanceState() {
        Bundle result = new Bundle();

        result.putInt("sort", this.sortBy.getValue());
        result.putBoolean("collapse", this.isCollapsed);
        result.putString("keyword", this.keyword);

        return result;
    }

    /**
     * This runs the same chain as displayEvents, except that empty sections are not collapsed and
     * the action bar's visibility is left unchanged.
     */
    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        this.selectedCustomizedFilter = filter;

        if (UIHelper.isRunningOnTablet(getContext())) {
            // On tablets the default filter shows the generic caption, and any other filter shows
            // its name.
            if (filter.isDefault()) {
                btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            } else {
                btnFilter.setButtonCaption(filter.getName());
            }
        }

        this.initAdapter();
        this.doFilter();
        this.doSort();
    }

    private void displayFilterByDialog() {
        // Cancelling the dialog leaves selectedCustomizedFilter as it was.
        DialogHelper.displaySelectFilterDialog(
                getActivity(),
                Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {

                    @Override
                    public void onDoneButtonClicked(CustomizedFilter filter) {
                        onCustomizedFilterChanged(filter);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }
        );
    }

    /**
     * BaseView hooks with no work to do in this view.
     */
    @Override
    public void setTitle(String value) {

    }

    @Override
    public void show() {

    }

    @Override
    public void restoreInstantState() {

    }

    /**
     * Rebuilds the adapter with the given collapsed ids, then either collapses every section or
     * collapses only empty and listed ones. The adapter is set on the list again after binding.
     */
    private void toggleListView(boolean collapse, List<String> collapsedItems) {
        this.initAdapter();
        this.doFilter();
        this.adapter.setCollapsedItems(collapsedItems);
        this.bindAdapter();
        this.lstEvents.setAdapter(this.adapter);

        // Speed 0 makes the collapses below take effect without animation.
        this.animationExecutor.setAnimationSpeed(0);

        if (collapse) {
            // Collapse-all runs 10 ms later through a Handler on this thread's looper, after the
            // newly set adapter's pass. Both the list view and the adapter are collapsed.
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
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // A section is collapsed when it is empty or its id string is in collapsedItems.
                // For example, with ["3"], section 3 closes even though it has events, section 5
                // closes if it is empty, and a non-empty section 4 stays open.
                if (!adapter.getAllSections().get(i).hasMeetEvents() || (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }

            this.adapter.notifyDataSetChanged();
            // Scrolls back to the header position recorded by the click handler.
            lstEvents.setSelection(selectedPosition);
        }

        this.animationExecutor.setAnimationSpeed(200);
    }

    /**
     * Ends the list's pull-to-refresh state started through onRefreshStarted.
     */
    public void onRefreshCompleted() {
        this.lstEvents.onRefreshCompleted();
    }

    /**
     * Shows or hides the action bar according to the selection. No selection hides it. More than
     * one shows Combine if any selected event is uncombined, or Uncombine if all are combined.
     * Exactly one shows Uncombine only when that event is already combined.
     */
    private void changeSavingStatus() {
        int eventCount = adapter.getSelectedItems().size();

        if (eventCount == 0) {
            UIHelper.collapse(ltAction);
        } else if (eventCount > 1) {
            // For example, selecting 3 and 5 where only 5 is combined gives Combine, because 3 is
            // not combined yet.
            if (hasNotCombinedYetEvent()) {
                btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_link));
                btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_combine));
            } else {
                btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
            }

            UIHelper.expand(ltAction);
        } else if (eventCount == 1) {
            // Selected items are event numbers as strings. They are matched case-insensitively
            // against the full events list.
            String selectedEventNumber = adapter.getSelectedItems().get(0);
            boolean isCombinedEvent = false;

            for (MEMeetEvent item : events) {
                if (selectedEventNumber.equalsIgnoreCase(item.getEventNumber()) && item.isCombined()) {
                    isCombinedEvent = true;
                    break;
                }
            }

            if (isCombinedEvent) {
                btnCombine.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_unlink));
                btnCombine.setCaption(UIHelper.getResourceString(getContext(), R.string.label_uncombine));
                UIHelper.expand(ltAction);
            } else {
                UIHelper.collapse(ltAction);
            }
        }
    }

    private void doCombineEvents() {
        // operate does the service call and the reload, and updateUI receives what operate
        // returns.
        final int meetId = meet.getId();
        // This is the adapter's selection list itself, not a copy. updateUI clears it only after
        // operate has used it.
        final List<String> eventNumbers = adapter.getSelectedItems();
        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {
            @Override
            public List<MEMeetEvent> operate(Void... params) throws Exception {
                String result = eventNumbers != null ? ServiceFactory.get(IMeetService.class).linkEvents(meetId, eventNumbers.toArray(new String[0])) : null;

                // An empty or null reply, or having no selection list, makes operate return null.
                // updateUI then shows the "Unable to link events" dialog.
                if (TextUtils.isEmpty(result)) return null;

                List<MEMeetEvent> resultList = MeetDataManager.getEventMeetEventsList(meetId);
                if (resultList != null) {
                    for (MEMeetEvent item : resultList) {
                        // Only reloaded events whose number is in the selection are marked as
                        // linked to the whole selected group.
                        if (eventNumbers.contains(item.getEventNumber())) {
                            item.linkEvents(eventNumbers);
                        }
                    }
                }

                return resultList;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.saving);
            }

            @Override
            public void updateUI(List<MEMeetEvent> result) {
                if (result != null) {
                    // result is the cached list that events also holds, and linkEvents marked its
                    // events in place, so the rebind from displayedEvents shows them linked.
                    bindAdapter();
                    // After a successful link the selection is cleared and the action bar closes.
                    adapter.setFirstSelectedEvent(null);
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    UIHelper.collapse(ltAction);

                    DialogHelper.displayWarningDialog(getActivity(), "Events linked successfully!");
                } else {
                    handleErrorInUI(new Throwable("Unable to link events"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // The warning dialog shows the throwable's message.
                DialogHelper.displayWarningDialog(getActivity(), error.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void doUncombineEvents() {
        // The returned string is not inspected; any response goes down the success path, which
        // rebinds from displayedEvents and clears the selection.
        MeetDataManager.unlinkEvents(meet.getId(), adapter.getSelectedItems(), new BaseDataManager.DataManagerListener<String>() {

            @Override
            public void onPrepare() {
                // The waiting message is dismissed in both onResponse and onError.
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(String result) {
                getListener().dismissWaitingMessage();
                bindAdapter();
                adapter.setFirstSelectedEvent(null);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();
                UIHelper.collapse(ltAction);

                DialogHelper.displayWarningDialog(getActivity(), "Events unlinked successfully!");
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Builds the confirm text and colours every "#number". For example, title T with ["3","5"] and
     * an empty from gives "T #3 and #5?", while from "7" with ["8"] gives "T #7 from #8?".
     */
    private SpannableString getConfirmMessage(String title, List<String> eventNumbers, String from) {
        String message = title;

        if (!TextUtils.isEmpty(from)) {
            message += " #" + from + " from";
        }

        // With an empty list nothing is appended, including the "?".
        for (int i = 0; i < eventNumbers.size(); i++) {
            message += " #" + eventNumbers.get(i);
            if (i < eventNumbers.size() - 1) {
                message += " and";
            } else {
                message += "?";
            }
        }

        SpannableString result = new SpannableString(message);

        int startIndex = message.indexOf("#", 0);

        while (startIndex >= 0) {
            // A span runs from '#' to the next space, so "#3 and" colours "#3".
            int endIndex = message.indexOf(" ", startIndex);

            if (endIndex < 0) {
                // The last number has no trailing space. Using length-1 ends the span just before
                // the final "?", so "#5?" colours "#5".
                endIndex = message.length() - 1;
            }

            result.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The search resumes after the current '#', so each marker is coloured once.
            startIndex = message.indexOf("#", startIndex + 1);
        }

        return result;
    }

    private void confirmCombineEvents() {
        String message = UIHelper.getResourceString(getContext(), R.string.message_confirm_combine_events);
        // An empty from gives the list-only form of the message, naming each selected event.
        SpannableString confirmMessage = getConfirmMessage(message, adapter.getSelectedItems(), "");

        DialogHelper.displayConfirmDialog(
                getActivity(),
                "Combined Events",
                confirmMessage,
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        doCombineEvents();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Declining clears the selection and closes the bar, the same way a
                        // successful link does.
                        adapter.setFirstSelectedEvent(null);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                        UIHelper.collapse(ltAction);
                    }
                }
        );
    }

    /**
     * Returns true when any selected number matches an event that is not combined. The break
     * leaves only the inner loop, but result stays true. An empty selection gives false.
     */
    private boolean hasNotCombinedYetEvent() {
        boolean result = false;

        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
            for (MEMeetEvent item : events) {
                if (item.getEventNumber().equalsIgnoreCase(adapter.getSelectedItems().get(i))) {
                    if (!item.isCombined()) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private void confirmUncombineEvents() {
        SpannableString confirmMessage;

        // Several selected events are listed directly. A single event is described by its own
        // number followed by its linked events.
        if (adapter.getSelectedItems().size() > 1) {
            String message = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_events);
            confirmMessage = getConfirmMessage(message, adapter.getSelectedItems(), "");
        } else {
            MEMeetEvent selectedEvent = null;
            for (MEMeetEvent item : events) {
                // Reads the first selected item, so there must be at least one. That holds while
                // the bar is showing, because changeSavingStatus collapses it at zero.
                if (item.getEventNumber().equalsIgnoreCase(adapter.getSelectedItems().get(0))) {
                    selectedEvent = item;
                    break;
                }
            }

            if (selectedEvent != null) {
                String message = UIHelper.getResourceString(getContext(), R.string.message_confirm_uncombine_event);
                confirmMessage = getConfirmMessage(message, selectedEvent.getLinkedEvents(), selectedEvent.getEventNumber());
            } else {
                confirmMessage = new SpannableString("");
            }
        }

        DialogHelper.displayConfirmDialog(
                getActivity(),
                "Uncombined Events",
                confirmMessage,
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
                }
        );
    }

    protected void saveSortSettings(String viewName) {
        // Stores the numeric key value and the button's direction under the view name.
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings() {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);

        // The stored value is turned back into a constant by index into values(), as in
        // restoreViewState.
        sortBy = Constants.RUN_MEET_MEET_EVENTS_SORT_BY.values()[sortSettings.getSortValue()];
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }
}
