/*
 * Shows a paged list of swim meets grouped under collapsible sticky headers, and reports taps on a
 * meet to a listener. A date-range change fetches meet summaries from IMeetService, sorts them,
 * marks each one and caches them in findMeets. Course, meet type, keyword and "my swimmer" changes
 * only re-filter that cache, with no new fetch. Each path then rebuilds localFilteredMeets,
 * recomputes the page count and renders the current page of up to MEETS_PER_PAGE meets. The header
 * views must be inflated before showData or any change handler runs.
 */
package com.elrafen.swimcore.ui.meet.results;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.FindMeetsAdapter;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * List view for meet search results; initVariables must set up the lists before any filtering,
 * because the filters clear and fill them in place.
 */
public class MeetsListView extends BaseView {
    /**
     * Callback used when a meet row is tapped; it receives the full filtered list, not just the
     * current page.
     */
    public interface MeetsListViewListener extends BaseView.BaseViewListener {
        void onMeetSelected(Meet meet, List<Meet> meetList);
    }

    /**
     * Page size; page n covers indexes n*20 to n*20+19 of localFilteredMeets.
     */
    private static final int MEETS_PER_PAGE = 20;

    private ExpandableStickyListHeadersListView lstMeets;
    private FindMeetsAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;

    private TextView txtNoMeets;
    private String keyword = "";
    private MeetType selectedMeetType = null;
    private Course selectedCourse = null;
    private boolean isMySwimmer;
    /**
     * Zero-based page index; each filter change sets it back to 0 so a shorter result list never
     * starts on a page past its end.
     */
    private int currentPageIndex;
    /**
     * Number of pages, worked out by resetPaging from localFilteredMeets.
     */
    private int totalPage;
    private DateRange dateRange;

    /**
     * Meets of the current page only, refilled on every render.
     */
    private List<Meet> displayingMeets;
    /**
     * Unfiltered, sorted server result from the last fetch; the local filters always start from
     * this copy.
     */
    private List<Meet> findMeets;
    /**
     * Result of the course, type and keyword filter plus the "my swimmer" filter; paging and the
     * no-meets label read this list.
     */
    private List<Meet> localFilteredMeets;

    public MeetsListView(Context context) {
        super(context);
    }

    public MeetsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        keyword = "";
        dateRange = new DateRange();
        // Starts with a thirty-day window, so the first fetch is bounded unless showData passes
        // another range.
        dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        selectedMeetType = null;
        selectedCourse = null;
        displayingMeets = new ArrayList<>();
        findMeets = new ArrayList<>();
        localFilteredMeets = new ArrayList<>();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.meets_list_view, this);
        lstMeets = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstMeets);
        // Pull-to-refresh is turned off, so data reloads only through showData or the change
        // handlers.
        lstMeets.disablePullToRefresh();

        animationExecutor = new UIHelper.AnimationExecutor();
        lstMeets.setAnimExecutor(animationExecutor);

        // Toggles a header's section and keeps the adapter's collapsed-id set in step, so the
        // adapter can draw the header state; ids are stored as strings.
        lstMeets.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstMeets.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstMeets.expand(headerId);
                } else {
                    // The contains check keeps the collapsed set free of duplicate ids.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    lstMeets.collapse(headerId);
                }

                // Redraws so the headers show their new expanded or collapsed state.
                adapter.notifyDataSetChanged();
            }
        });

        txtNoMeets = (TextView) view.findViewById(R.id.txtNoMeets);

        return view;
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {
    }

    /**
     * Fetches with the current course, type and keyword filters, changing only the date range and
     * the "my swimmer" flag.
     */
    public void showData(DateRange dateRange, boolean isMySwimmer) {
        this.dateRange = dateRange;
        this.isMySwimmer = isMySwimmer;
        filterMeets(dateRange);
    }

    /**
     * Replaces every filter at once, then fetches; the page index is left as it is.
     */
    public void showData(DateRange dateRange, Course selectedCourse, MeetType selectedMeetType,
                         String keyword, boolean isMySwimmer) {
        this.isMySwimmer = isMySwimmer;
        this.keyword = keyword;
        this.dateRange = dateRange;
        this.selectedCourse = selectedCourse;
        this.selectedMeetType = selectedMeetType;
        filterMeets(dateRange);
    }

    @Override
    public MeetsListViewListener getListener() {
        return (MeetsListViewListener) super.getListener();
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public MeetType getSelectedMeetType() {
        return selectedMeetType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * Fetches meets for the date range, then filters and pages them; the lists and totalPage are
     * set in operate, before updateUI renders them.
     */
    private void filterMeets(DateRange dateRange) {
        // An ignored range or the ALL range gives null bounds, so no date key goes into the
        // request.
        Date from = dateRange.isIgnored() || dateRange.getDateRange() == Constants.DATE_RANGE.ALL ? null : dateRange.getFrom();
        Date to = dateRange.isIgnored() || dateRange.getDateRange() == Constants.DATE_RANGE.ALL ? null : dateRange.getTo();
        String lscId = "";

        Invoker.invoke(new Task<Void, List<Meet>>() {
            @Override
            public List<Meet> operate(Void... params) throws Exception {
                Calendar cal = Calendar.getInstance();
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetParam param = new MeetParam();

                if (from != null) param.put("fromDate", from);
                if (to != null) param.put("toDate", to);
                if (!TextUtils.isEmpty(lscId)) param.put("swimmerOrgId", lscId);

                List<Meet> meets = service.getMeetsSummary(param);

                // A null response leaves the cached and filtered lists as they were, and updateUI
                // still redraws them.
                if (meets != null) {
                    if (meets.size() > 1) {
                        // The second meet's date is passed to compareDate first, which reverses
                        // the order compareDate gives for two dates.
                        Collections.sort(meets, new Comparator<Meet>() {
                            @Override
                            public int compare(Meet o1, Meet o2) {
                                Date d1 = o1 == null ? null : Utils.stringToDate(o1.getStartDateTime(), "yyyy-MM-dd");
                                Date d2 = o2 == null ? null : Utils.stringToDate(o2.getStartDateTime(), "yyyy-MM-dd");
                                return SortUtil.compareDate(d2, d1);
                            }
                        });
                    }

                    for (Meet meet : meets) {
                        // Each meet is marked here, so filterMeetsByMySwimmers can later read
                        // isMySwimmersMeet without fetching again.
                        meet.checkMySwimmersMeet();
                    }

                    // Copies the response so the later local filters never change the list that
                    // operate returns.
                    MeetsListView.this.findMeets = new ArrayList<Meet>(meets);
                    filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType,
                            null, "", keyword));
                    resetPaging();
                }

                return meets;
            }

            @Override
            public String getDescription() {
                return MeetsListView.this.getActivity().getString(R.string.loading);
            }

            @Override
            public void updateUI(List<Meet> meets) {
                displayMeetsResult();
            }

            @Override
            public boolean handleErrorInUI(Throwable th) {
                DialogHelper.displayWarningDialog(MeetsListView.this.getContext(), th.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    /**
     * Renders the current page. For example, with 45 filtered meets and page index 2, startIndex
     * is 40 and endIndex 59, which is clamped to 44, so five meets are shown. With an empty list
     * endIndex becomes -1 and no meet is added.
     */
    private void displayMeetsResult() {
        if (localFilteredMeets.size() == 0) {
            txtNoMeets.setVisibility(View.VISIBLE);
        } else {
            txtNoMeets.setVisibility(View.GONE);
        }

        // The adapter and its listener are created once; later renders only reset its data, so
        // paging callbacks keep working against the same fields.
        if (adapter == null) {
            adapter = new FindMeetsAdapter(getActivity());
            adapter.setListener(new FindMeetsAdapter.FindMeetsAdapterListener() {
                @Override
                public void onMeetClicked(Meet meet) {
                    // Passes the whole filtered list along with the tapped meet, not only the
                    // current page.
                    getListener().onMeetSelected(meet, localFilteredMeets);
                }

                @Override
                public void onNextPageClicked() {
                    // Paging changes only the index and renders again from localFilteredMeets; it
                    // needs no new fetch.
                    if (currentPageIndex < totalPage) {
                        currentPageIndex += 1;
                        displayMeetsResult();
                    }
                }

                @Override
                public void onPreviousPageClicked() {
                    if (currentPageIndex > 0) {
                        currentPageIndex -= 1;
                        displayMeetsResult();
                    }
                }
            });
        } else {
            adapter.resetData();
        }

        displayingMeets.clear();
        int startIndex = currentPageIndex * MEETS_PER_PAGE;
        int endIndex = (currentPageIndex + 1) * MEETS_PER_PAGE - 1;
        if (endIndex >= localFilteredMeets.size()) {
            endIndex = localFilteredMeets.size() - 1;
        }
        for (int i = startIndex; i <= endIndex; i++) {
            displayingMeets.add(localFilteredMeets.get(i));
        }

        String title;
        // With a keyword, a fixed search title replaces the one built from the range, course and
        // type.
        if (TextUtils.isEmpty(keyword)) {
            title = UIHelper.getFindMeetsGroupTitle(getContext(), dateRange, selectedCourse,
                    null, selectedMeetType == null ? "" : selectedMeetType.getName());
        } else {
            title = "SEARCH RESULTS";
        }
        // The range and total are passed so the adapter can show the position within the whole
        // result.
        adapter.groupMeets(title, startIndex, endIndex, localFilteredMeets.size(), displayingMeets);

        // The adapter is set again after each regroup so the list picks up the new sections.
        lstMeets.setAdapter(adapter);

        //collapse empty header
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeet()) {
                lstMeets.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    /**
     * The only handler that fetches again, since the date bounds go into the server request.
     */
    public void onDateRangeChanged(DateRange dateRange) {
        currentPageIndex = 0;
        this.dateRange = dateRange;
        filterMeets(dateRange);
    }

    /**
     * Re-filters the cached meets with the new course and renders page 0; the next four handlers
     * follow the same steps.
     */
    public void onCourseChanged(Course course) {
        currentPageIndex = 0;
        this.selectedCourse = course;
        filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType,
                null, "", keyword));
        resetPaging();
        displayMeetsResult();
    }

    public void onMeetTypeChanged(MeetType meetType) {
        currentPageIndex = 0;
        this.selectedMeetType = meetType;
        filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType,
                null, "", keyword));
        resetPaging();
        displayMeetsResult();
    }

    public void onMySwimmersMeetChanged(boolean isMySwimmer) {
        currentPageIndex = 0;
        this.isMySwimmer = isMySwimmer;
        filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType,
                null, "", keyword));
        resetPaging();
        displayMeetsResult();
    }

    /**
     * Re-applies the same filters unchanged; no organisation value is sent in the request, so only
     * the local filter result is rebuilt.
     */
    public void onLSCSelectionChanged() {
        currentPageIndex = 0;
        filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType,
                null, "", keyword));
        resetPaging();
        displayMeetsResult();
    }

    public void onSearchKeywordChanged(String keyword) {
        currentPageIndex = 0;
        this.keyword = keyword;
        filterMeetsByMySwimmers(MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword));
        resetPaging();
        displayMeetsResult();
    }

    /**
     * Rounds up, so 45 meets give 45/20 = 2 full pages plus one for the remaining 5, making 3; an
     * empty list gives 0 pages.
     */
    private void resetPaging() {
        totalPage = localFilteredMeets.size() / MEETS_PER_PAGE;
        if (localFilteredMeets.size() % MEETS_PER_PAGE > 0) {
            totalPage += 1;
        }
    }

    /**
     * Clears and refills localFilteredMeets in place; when isMySwimmer is false every meet passes,
     * otherwise only meets marked as my swimmers' meets are kept.
     */
    private void filterMeetsByMySwimmers(List<Meet> meets) {
        localFilteredMeets.clear();
        for (int i = 0; i < meets.size(); i++) {
            if (!isMySwimmer || meets.get(i).isMySwimmersMeet()) {
                localFilteredMeets.add(meets.get(i));
            }
        }
    }
}
