/*
 * Shows attendance history as a pull-to-refresh list of pinned, expandable sections whose
 * grouping, sort order, filters and date range come from a saved data view kept in step with a
 * toolbar. The base view inflates its layout and builds the section list and a DataViewProvider in
 * its constructor. Once showData is called, it loads the table specification and the saved views,
 * and only then calls loadData. The practices subclass groups practice attendances by day, roster
 * or location; the swimmers subclass groups members by name, roster, location or attendance band.
 * Both build sections on a background thread, restore the scroll and collapse state saved on
 * detach, and react to data-view events received over EventBus while attached.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.fragments.AttendancesFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base list view for rows of type T. The hooks here for loading data, binding rows and mapping
 * sort orders are empty or return defaults, and the nested subclasses fill them in. liveSavedView
 * is the one saved data view in force: toolbar events replace it, onSavedViewSetup installs it,
 * and the section builders read its filters and sort order.
 */
public class AttendanceHistoryListView<T>  extends LinearLayout {
    /**
     * Prefix of the key under which the selected saved filter id is stored, and the name passed to
     * the DataViewProvider. Subclasses overwrite it in initUIControls before the provider is
     * built.
     */
    protected String viewName = AttendanceHistoryListView.class.getSimpleName();
    /**
     * Set when a pull-to-refresh starts and cleared only by onRefreshCompleted. The swimmers view
     * passes it as forceReload, so during a refresh the attendance history is fetched again
     * instead of reused.
     */
    protected boolean isRefreshing;

    protected ODIconButton btnToggleList;
    /**
     * True when all sections should be collapsed. It drives the toggle button icon and is saved
     * and restored together with the scroll position.
     */
    protected boolean isAllBucketsCollapsed;

    protected AttendanceHistoryListViewListener listener;
    protected SectionListView<T> sectionListView;
    /**
     * Saved data view currently in force. getLiveSavedView creates a default one on first read, so
     * readers going through it never see null.
     */
    protected SavedView liveSavedView;

    /**
     * Compared with each practice row's workout id; the matching row is drawn with the highlighted
     * background.
     */
    protected int selectedPracticeID;
    /**
     * Grouping and direction that getSections switches on. updateSortByValue sets it from the live
     * view's sort order, so it must be updated before any rebuild that should reflect a new sort.
     */
    protected Constants.ATTENDANCE_HISTORY_SORT_BY sortBy;
    protected DataViewProvider dataViewProvider;
    /**
     * Holds scroll position and collapse state across detach and re-attach. Subclasses seed it
     * from a static field on AttendancesFragment and write it back there, so the state outlives
     * this view instance.
     */
    protected com.elrafen.ondeck.ui.entities.SavedView viewStateInfo;
    /**
     * Search text matched as a lower-cased substring of member list names in the swimmers section
     * builders; an empty value turns that matching off.
     */
    protected String currentKeyword = "";
    protected String dateRangeViewName;
    /**
     * Key for the specification, the saved views and the unsaved-view bookkeeping in
     * DataViewManager. It must already hold its final value when initDataViewProvider runs, which
     * is why subclasses assign it at the start of initUIControls.
     */
    protected String savedViewSpecId = "attendance-history-classes";
    private RelativeLayout ltDataViewToolbar;

    /**
     * Base answer is true for every view; the swimmers subclass narrows it to having attendance
     * percentages.
     */
    public boolean hasDataLoaded() {
        return true;
    }

    /**
     * Every constructor inflates the layout and builds the data view provider. Java runs this
     * class's field initializers before that call, so the defaults above are in place. A
     * subclass's own field initializers run only after it, so state assigned from initUIControls
     * must live in base-class fields, or it is overwritten when the subclass initializers run.
     */
    public AttendanceHistoryListView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public AttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public AttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Registers for MessageEvent delivery. onDetachedFromWindow unregisters, so toolbar events are
     * handled only while the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Subclasses override this to set savedViewSpecId, viewName and the restored state before
     * calling super, then set sortBy again after it. The ALPHABETICALLY value assigned here
     * therefore only holds for the base class.
     */
    protected void initUIControls(View contentView) {
        sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        ltDataViewToolbar =  contentView.findViewById(R.id.ltDataViewToolbar);
        btnToggleList = (ODIconButton) contentView.findViewById(R.id.btnToggleList);
        // The flag is flipped first, so both the icon update and the toggleListView override read
        // the new value.
        btnToggleList.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isAllBucketsCollapsed = !isAllBucketsCollapsed;
                setButtonCollapsedStatus();
                toggleListView();
            }
        });

        // The section list is added to the ltAttendances container, not to this view directly.
        initSectionListView((ViewGroup) contentView.findViewById(R.id.ltAttendances));
    }

    /**
     * Inflating with this view as root attaches the layout and returns this view, so contentView
     * is this view. Controls are set up before initDataViewProvider because the provider is built
     * with the spec id and view name that initUIControls assigns.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.attendance_history_list_view, this);
        initUIControls(contentView);
        initDataViewProvider();
    }

    /**
     * Builds the SectionListView as an anonymous subclass that forwards most callbacks to
     * overridable methods of this view. It turns off checkboxes and its own toolbar, enables
     * pull-to-refresh and pinned sections, and reports stable ids. The finished list is added to
     * the given container, filling it.
     */
    private void initSectionListView(ViewGroup viewGroup) {
        sectionListView = new SectionListView<T>(getContext()) {
            @Override
            protected void onRefresh() {
                 doneRefresh();
                 AttendanceHistoryListView.this.isRefreshing = true;
                AttendanceHistoryListView.this.onRefresh();
            }

            @Override
            public void initHeaderView(View headerView, SectionListView.Section<T> section, int groupPosition) {
                AttendanceHistoryListView.this.initHeaderView(headerView, section, groupPosition);
                ImageView arrowIcon = (ImageView) headerView.findViewById(R.id.menu_item_header_arrow);
                if (arrowIcon != null) {
                    arrowIcon.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                }

                View headerDivider = headerView.findViewById(R.id.headerDividerView);
                if (headerDivider != null) {
                    headerDivider.setVisibility(groupPosition == this.getGroupCount() - 1 || section.isOpenned() || section.isHidden() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void initItemView(View view, SectionListView.Section<T> section, int groupPosition, T item, int childPosition) {
                AttendanceHistoryListView.this.initItemView(view, section, groupPosition, item, childPosition);
                View itemDividerView = view.findViewById(R.id.menu_divider);
                if (itemDividerView != null) {
                    itemDividerView.setVisibility(childPosition == section.getItems().size() - 1 ? View.GONE : View.VISIBLE);
                }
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
            public View createItemView(SectionListView.Section<T> section, int groupPosition, T item, int childPosition) {
                return AttendanceHistoryListView.this.inflateItemView();
            }

            @Override
            protected View showEmptyGroup(SectionListView.Section<T> section, View convertView) {
                return AttendanceHistoryListView.this.showEmptyGroup(section, convertView);
            }

            @Override
            protected boolean isEmptyGroup(SectionListView.Section<T> section) {
                return AttendanceHistoryListView.this.isEmptyGroup(section);
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<T> section, int groupPosition) {
                return View.GONE;
            }

            @Override
            protected int getCheckboxVisibility(T item, int groupPosition,
                                                int childPosition) {
                return View.GONE;
            }

            @Override
            protected ModernListView setupToolbar(LinearLayout toolbarLayout) {
                return null;
            }

            @Override
            protected boolean enableToolBar() {
                return false;
            }

            @Override
            public View createSectionHeaderView(SectionListView.Section<T> section, int groupPosition) {
                return AttendanceHistoryListView.this.inflateHeaderView();
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            // Header ids are the title's hashCode, or the section's position in the list when the
            // title is null. hasStableIds returns true, so a section with the same title keeps the
            // same id across rebuilds.
            @Override
            protected int createHeaderItemId(SectionListView.Section<T> section) {
                return section.getTitle() == null ? AttendanceHistoryListView.this.sectionListView.getSections().indexOf(section) : section.getTitle().hashCode();
            }

            @Override
            protected int createChildItemId(T t) {
                return AttendanceHistoryListView.this.getChildItemId(t);
            }

            @Override
            protected boolean hasStableIds() {
                return true;
            }

            @Override
            protected boolean supportSectionPinned() {
                return true;
            }

            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int columnPosition) {
                return null;
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder gridItemHolder, int columnPosition, T item, SectionListView.Section<T> section) {

            }

            @Override
            protected LinearLayout getToolbarContainer() {
                return null;
            }

            // When showListDivider is false, header dividers and divider height are switched off
            // and the rows supply their own divider views. Otherwise the default list is used
            // unchanged.
            @Override
            protected ExpandableListView createExpandableListView(Context context) {
                ExpandableListView exView;
                if (!AttendanceHistoryListView.this.showListDivider()) {
                    exView = super.createExpandableListView(context);
                    exView.setHeaderDividersEnabled(false);
                    exView.setDividerHeight(0);
                } else {
                    exView = super.createExpandableListView(context);

                }

                return exView;
            }

            @Override
            protected boolean showNoResultView() {
                return AttendanceHistoryListView.this.showNoResultView();
            }

            // Runs the list's default empty-view setup first, then the outer view's styling on top
            // of it.
            @Override
            protected void initEmptyView(View textView, Section section) {
                super.initEmptyView(textView, section);
                AttendanceHistoryListView.this.initEmptyView(textView, section);
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
            }

        };
         sectionListView.setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
             @Override
             public void onGroupVisibilityChanged(int groupIndex, boolean isVisibled) {
             }
         });
        // Exclusive selection mode keeps at most one row selected at a time.
        sectionListView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
        // A Section object means a header tap, and onHeaderClicked's result is passed back as the
        // handled flag. Anything else is cast to T and reported as an item tap, which is always
        // treated as handled.
        sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int index, Object o) {
                if (o instanceof SectionListView.Section) {
                    SectionListView.Section section = (SectionListView.Section) o;
                    return AttendanceHistoryListView.this.onHeaderClicked(index, section);
                } else {
                    AttendanceHistoryListView.this.onItemClicked(index, (T) o);
                    return true;
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewGroup.addView(sectionListView, layoutParams);
    }

    /**
     * Same id rule as the list's header ids: the title's hash, or the list position when untitled;
     * indexOf gives -1 for a section not in the list.
     */
    protected int getHeaderId(SectionListView.Section<T> section) {
        return section.getTitle() == null ? sectionListView.getSections().indexOf(section) : section.getTitle().hashCode();
    }

    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
    }

    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_sub_item, null, false);
    }

    /**
     * A null section, null items or zero items all count as empty.
     */
    protected boolean isEmptyGroup(SectionListView.Section<T> section) {
        return section == null || section.getItems() == null || section.getItems().size() == 0;
    }

    /**
     * Only TextView empty views are styled. The typeface is applied, and when the view sits in a
     * FrameLayout it is pinned top-centre with a mediumGap top margin.
     */
    protected void initEmptyView(View view, SectionListView.Section section) {
        if (!(view instanceof TextView)) {
            return;
        }
        OnDeckFactory.changeTextViewTypeFace(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            frameLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
        }
    }

    /**
     * Returning null leaves empty groups to the list's default handling; the swimmers view
     * overrides this.
     */
    protected View showEmptyGroup(SectionListView.Section<T> section, View convertView) {
        return null;
    }

    protected boolean showListDivider() {
        return false;
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected void persistSavedView(){ }

    protected void dismissSearchView() {}

    /**
     * Called after sections are installed; in the base class it completes a pending refresh.
     * Overrides that do not call super leave isRefreshing as the pull handler set it.
     */
    protected void onSetSections(List<SectionListView.Section<T>> sections) {
        if (this.isRefreshing) {
            onRefreshCompleted();
        }
    }

    protected void onFilterReloaded() {}

    /**
     * Captures the first visible position and the pixel offset of its top edge, the list's own
     * saved state when a child exists, and the collapse flag. persistSavedView then copies this
     * state out so setSections can restore it after re-attachment. Unregistering from EventBus
     * here pairs with onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        com.elrafen.ondeck.ui.entities.SavedView.StateInfo stateInfo = new com.elrafen.ondeck.ui.entities.SavedView.StateInfo();
        stateInfo.firstVisibleItemPosition = sectionListView.getFirstVisiblePosition();

        View currentFirstItemView = sectionListView.getListView().getChildAt(0);
        // With no child views, for example an empty list, the offset falls back to 0 and no list
        // state is kept.
        stateInfo.topY = currentFirstItemView != null ? currentFirstItemView.getTop() : 0;

        if (currentFirstItemView != null) {
            stateInfo.listState = sectionListView.getListView().onSaveInstanceState();
        }

        stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        getSavedView().setStateInfo(stateInfo);
        persistSavedView();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Handles data-view toolbar events. Nothing happens while the activity has a dialog open. An
     * event that names an owner reaches only the view whose provider saved view name equals that
     * owner, ignoring case; an event with no owner reaches every attached view.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(MessageEvent evt) {
        if (BaseActivity.getInstance().hasOpenedDialogs()) {
            return;// other dialog is showing
        }

        if (evt.getOwnerId() != null && !TextUtils.isEmpty(evt.getOwnerId().toString())) {
            if (this.dataViewProvider != null && !this.dataViewProvider.getSavedViewName().equalsIgnoreCase(evt.getOwnerId().toString())) {
                return;
            }

        }

        // Discarding filter edits only redraws the toolbar from the unchanged live view.
        if (evt.isMe("DATA_VIEW_FILTER_DISCARD")) {
            dataViewProvider.updateToolbar(getLiveSavedView());
            return;
        }

        // After saved filters reload, the cached view equal to the live one replaces it, so later
        // edits start from the reloaded instance; if none matches, the live view stays as it was.
        if(evt.isMe("SAVED_FILTER_RELOADED")){
            List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
            if(savedViews != null){
                for(SavedView savedView: savedViews){
                    if(savedView.equals(getLiveSavedView())){
                        updateLiveSavedView(savedView);
                        onFilterReloaded();
                        break;
                    }
                }
            }
            return;
        }

        // Sort, search and date-range changes each copy the live view, change one part, store the
        // copy and reload. Other DATA_VIEW_CHANGED events take a view from the extra data, or fall
        // back to a default, before deciding what changed.
        if (evt.isMe("DATA_VIEW_CHANGED")) {
            SavedView savedView = null;
            if (evt.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                // The extra data is a SortValue here; toOrder turns it into the Order kept on the
                // view, which onDataViewSortByChanged reads through updateSortByValue.
                savedView.setSortedBy(((SortValue) evt.getExtraData()).toOrder());
                saveSavedView(savedView);
                onDataViewSortByChanged();
            } else if (evt.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                Filter filter = (Filter) evt.getExtraData();
                savedView.updateFilter(filter);
                saveSavedView(savedView);
                onDataViewSearchChanged(filter);
            } else if (evt.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                DateRange dateRange = (DateRange) evt.getExtraData();
                // A new date filter carrying the chosen range replaces the saved one. The reload
                // is forced, so the practices view fetches practices for the new dates instead of
                // redisplaying the loaded ones.
                Filter filter = FilterHelper.createDateFilter(savedViewSpecId);
                filter.updateRangeValue(dateRange);
                savedView.updateFilter(filter);
                saveSavedView(savedView);
                onDataViewDateRangeChanged(dateRange);
            } else {
                // With no extra data, a live view that is already the default is reused; otherwise
                // a fresh default view is built.
                if (evt.getExtraData() == null) {
                    if (this.getLiveSavedView().isDefaultSavedView()) {
                        savedView = this.getLiveSavedView();
                    } else {
                        savedView = getDefaultSavedView();
                    }
                } else {
                    savedView = (SavedView) evt.getExtraData();
                }

                // Filter and column edits are copied and stored as unsaved views. A plain view
                // switch adopts the chosen view as it is and reruns its setup.
                if (evt.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    savedView = getUpdatedSavedView(savedView);
                    saveSavedView(savedView);
                    onDataViewFilterValuesChanged();
                } else if (evt.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    savedView = getUpdatedSavedView(savedView);
                    saveSavedView(savedView);
                    onDataViewColumnsChanged();
                } else if (evt.hasEvent("DATA_VIEW_CHANGED")) {
                    updateLiveSavedView(savedView);
                    onDataViewSelected(savedView);
                }
            }

            // update data view toolbar
            if (savedView != null && savedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                // Only a view whose spec id matches this list becomes live here, so a view
                // belonging to another spec never replaces this list's view.
                updateLiveSavedView(savedView);
                onDataViewChanged();
            }
            this.dataViewProvider.updateToolbar(getLiveSavedView());

            // Records the live view's filter id under getSavedViewKey, so the chosen view can be
            // looked up from ApplicationDataManager later.
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
        }
    }

    protected void updateLiveSavedView(SavedView newSavedView) {
        liveSavedView = newSavedView;
    }

    /**
     * Lazily creates a default view on first read; later reads return the same instance until it
     * is replaced.
     */
    protected SavedView getLiveSavedView() {
        if (liveSavedView == null) {
            liveSavedView = getDefaultSavedView();
        }

        return liveSavedView;
    }

    /**
     * Clears earlier unsaved views for this spec through DataViewManager, then clones the given
     * view for this spec. The caller edits and stores the clone rather than the view it passed in.
     */
    protected SavedView getUpdatedSavedView(SavedView savedView) {
        DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
        savedView = SavedView.clone(savedView, savedViewSpecId, true);

        return savedView;
    }

    /**
     * Makes the view live and appends it to DataViewManager's list for this spec, which is where
     * SAVED_FILTER_RELOADED looks views up again.
     */
    protected void saveSavedView(SavedView savedView) {
        liveSavedView = savedView;
        DataViewManager.appendSavedView(savedViewSpecId, savedView);
    }

    /**
     * Switching views reruns the setup (default values, sort mapping, toolbar binding) and forces
     * a reload.
     */
    protected void onDataViewSelected(SavedView savedView) {
        onSavedViewSetup(savedView);
        filterData(true);
    }

    /**
     * Filter values are applied to data already loaded, so the reload is not forced.
     */
    protected void onDataViewFilterValuesChanged() {
        filterData(false);
    }

    protected void onDataViewDateRangeChanged(DateRange dateRange) {
        filterData(true);
    }

    /**
     * sortBy is recomputed before the reload because the section builders switch on it.
     */
    protected void onDataViewSortByChanged() {
        this.updateSortByValue();
        filterData(false);
    }

    /**
     * The keyword is the first filter value, or empty when the filter has no values; an empty
     * keyword turns off name matching in the swimmers builders.
     */
    protected void onDataViewSearchChanged(Filter filter) {
        currentKeyword = filter.getValues() != null && filter.getValues().length > 0 ? filter.getValues()[0].getValue() : "";
        filterData(false);
    }

    protected void onDataViewColumnsChanged() {}
    protected void onDataViewChanged() {}
    protected Order getDefaultSortOrder(){
        return null;
    }

    /**
     * Builds a new default view for this spec on each call and lets it tidy its value map and
     * columns.
     */
    protected SavedView getDefaultSavedView() {
        SavedView savedView = new SavedView(savedViewSpecId);
        savedView.optimizeValueMapAndColumns();
        return savedView;
    }

    /**
     * Key for the selected filter id in ApplicationDataManager; for example viewName
     * "RostersAttendanceHistoryListView" gives "RostersAttendanceHistoryListView_saved_filter_id".
     */
    protected String getSavedViewKey() {
        return viewName + "_saved_filter_id";
    }

    /**
     * Lazily creates the holder for scroll and collapse state when no earlier state was supplied.
     */
    protected com.elrafen.ondeck.ui.entities.SavedView getSavedView() {
        if (viewStateInfo == null) {
            viewStateInfo = new com.elrafen.ondeck.ui.entities.SavedView();
        }

        return viewStateInfo;
    }

    protected void onLoadSpecificationError(String errorMessage) {
        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMessage);
    }

    /**
     * Entry point for loading: specification, then saved views, then data.
     */
    public void showData() {
        loadSpecification();
    }

    protected void loadSpecification() {
        loadSpecification(false);
    }

    /**
     * Uses the specification cached in DataViewManager unless none is cached or isShowDateRange
     * asks for a fresh fetch; both paths end in loadSavedView. With an empty spec id nothing is
     * loaded.
     */
    protected void loadSpecification(boolean isShowDateRange) {
        if (TextUtils.isEmpty(savedViewSpecId)) {
            return;
        }

        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);

        if (isShowDateRange || specification == null) {
            DataViewManager.getSpecification(savedViewSpecId, new DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {}

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    onSpecificationLoaded();

                    // Only the date-range path asks the activity to rebuild its options menu.
                    if (isShowDateRange) {
                        BaseActivity.getInstance().invalidateOptionsMenu();
                    }

                    loadSavedView();
                }

                @Override
                public void onError(String errorMSG) {
                    // A failed specification fetch shows a warning dialog and stops there; saved
                    // views are not loaded on this path.
                    onLoadSpecificationError(errorMSG);
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            loadSavedView();
        }
    }

    protected void onSpecificationLoaded() {}

    /**
     * A non-empty cached list is used directly. Otherwise the list is fetched, and a null response
     * or an error falls back to the default view through onAllSavedViewsMissing.
     */
    protected void loadSavedView() {
        List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);

        if (savedViews != null && savedViews.size() > 0) {
            onAllSavedViewsLoaded(savedViews);

            return;
        }

        DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new DataManagerListener<List<SavedView>>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(List<SavedView> response) {
                if (response == null) {
                    onAllSavedViewsMissing("Saved view not found!");
                } else {
                    onAllSavedViewsLoaded(response);
                }
            }

            @Override
            public void onError(String errorMSG) {
                onAllSavedViewsMissing(errorMSG);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Normalises the value ranges of every view and selects a favourite, the last one in list
     * order when several are marked; with none, the default view is used. Setup, toolbar mounting,
     * the stored filter id (0 for the default view) and an unforced load then follow in that
     * order.
     */
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        SavedView selectedSavedView = getDefaultSavedView();

        for (SavedView savedView : savedViews) {
            savedView.normalizeValueRangeInMap();
            if (savedView.isFavorite()) {
                selectedSavedView = savedView;
            }
        }
        onSavedViewSetup(selectedSavedView);
        this.addDataViewToolbar();

        long id = getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId();
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), id);

        this.filterData(false);
    }

    /**
     * Falls back to a default view and still mounts the toolbar and loads data, so the list works
     * without saved views.
     */
    protected void onAllSavedViewsMissing(String overideInfo) {
        onSavedViewSetup(getDefaultSavedView());
        this.addDataViewToolbar();
        this.filterData(false);
    }

    /**
     * Fills gaps in place: a LAST_MONTH date filter when the date filter is visible and the view
     * has no range, and getDefaultSortOrder when no sort order is set. It must run before
     * updateSortByValue, which reads the sort order.
     */
    protected void initSavedViewMissingValues(SavedView savedView) {
        if (this.hasVisibleDateFilter()) {
            if (!savedView.hasDateRangeFilterValue()) {
                Filter filter = FilterHelper.createDateFilter(savedViewSpecId);
                filter.updateRangeValue(savedView.getDateRangeFilterValue(new DateRange(Constants.DATE_RANGE.LAST_MONTH)));
                savedView.updateFilter(filter);
            }
        }

        if (!savedView.hasSortedBy()) {
            savedView.setSortedBy(this.getDefaultSortOrder());
        }

    }

    /**
     * Fills default values first, then makes the view live, maps its sort order to sortBy, and
     * pushes the view to the provider and toolbar. The sort mapping must come after the defaults
     * are filled.
     */
    protected void onSavedViewSetup(SavedView savedView) {
        initSavedViewMissingValues(savedView);
        updateLiveSavedView(savedView);
        updateSortByValue();
        dataViewProvider.setSavedView(this.getLiveSavedView());
        dataViewProvider.updateToolbar(this.getLiveSavedView());
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
    }

    protected void updateSortByValue() {
    }

    protected void resetData(){}

    protected void loadData(boolean force) {}

    /**
     * Single path from data-view changes to the subclass's loadData.
     */
    private void filterData(boolean force) {
        loadData(force);
    }

    public DataTableViewSpecification getDataTableViewSpecification() {
        return DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
    }

    /**
     * Supplies the toolbar's sort choices from the cached specification for this spec; the
     * practices subclass builds its own list instead.
     */
    protected List<SortValue> getSortValues() {
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        return dataTableViewSpecification.getSortValues();
    }

    protected void onDataViewProviderInitialized() {}

    protected boolean hasVisibleDateFilter(){
        return true;
    }
    protected int getToolbarResourceId(){
        return -1;
    }

    /**
     * Creates the provider with this spec id, the live view (the default one at this point) and
     * viewName. Its callbacks delegate to this view's overridable getters, and
     * getExcludeBaseFilterFieldCheckable accepts every filter.
     */
    protected void initDataViewProvider() {
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), viewName) {
            @Override
            protected int getToolbarResourceId() {
                return AttendanceHistoryListView.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return AttendanceHistoryListView.this.getSortValues();
            }

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return filter -> true;
            }

            @Override
            protected void onPrepareEditSavedView() {}
        };

        onDataViewProviderInitialized();
    }

    /**
     * Detaches the toolbar from any previous parent, limits it to filter, search, sort and
     * date-range buttons, and mounts it in ltDataViewToolbar. When getScreenWidth reports a value
     * under 800, the toolbar is scaled to 0.8.
     */
    private void addDataViewToolbar() {
        if (this.dataViewProvider != null) {

            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }

            this.dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.DATE_RANGE}));

            if (ltDataViewToolbar != null) {
                ltDataViewToolbar.removeAllViews();
                ltDataViewToolbar.addView(this.dataViewProvider.getDataViewToolbar());
            }
            if (UIHelper.getScreenWidth(this.getContext()) < 800) {
                this.dataViewProvider.getDataViewToolbar().setScale(0.8f);
            }
        }
    }

    protected void initHeaderView(View headerView, SectionListView.Section<T> section, int groupPosition){}

    protected void initItemView(View view, SectionListView.Section<T> section, int groupPosition, T t, int childPosition){}

    /**
     * Child id used by the list's stable ids; the base returns 0 for every item.
     */
    protected int getChildItemId(T t){
        return 0;
    }

    /**
     * The return value becomes the click handler's handled flag; the base leaves taps unhandled.
     */
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
        return false;
    }

    protected void onItemClicked(int groupPosition, T t) {
    }

    public AttendanceHistoryListViewListener getListener() {
        return listener;
    }

    public void setListener(AttendanceHistoryListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the "more" icon while collapsed and the "less" icon while expanded; call it after
     * every change to isAllBucketsCollapsed.
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    public void notifyAttendanceSettingsChanged() {
    }

    public void toggleListView() {

    }

    public void toggleListView(boolean isAllBucketsCollapsed, List<String> filterStatus) {
    }


    public boolean isAllBucketsCollapsed() {
        return isAllBucketsCollapsed;
    }

    public void refreshListView() {

    }

    protected boolean dataEquals(T t1, T t2){
        return false;
    }

    protected void onRefresh() {

    }

    /**
     * Clears the refresh flag; the base onSetSections calls it once sections are installed.
     */
    protected void onRefreshCompleted() {
        isRefreshing = false;
    }

    /**
     * Opens the notes dialog for the practice with an empty extra text argument.
     */
    protected void openPracticeNotes(PracticeAttendance workout) {
        DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), workout, "");
    }

    /**
     * Date range of the live view's date filter, with LAST_MONTH passed in as the fallback when
     * the view holds no range value.
     */
    protected DateRange getSelectedDateRange() {
        return getLiveSavedView().getDateRangeFilterValue(new DateRange(Constants.DATE_RANGE.LAST_MONTH));
    }

    protected void displayWorkouts(){
    }

    protected void loadAllPractices() {
        this.loadPracticesByDateRange(getSelectedDateRange());
    }

    /**
     * Asks AttendanceDataManager for practices in the range with empty id lists, then redraws
     * through displayWorkouts on success. Errors leave the list as it was.
     */
    private void loadPracticesByDateRange(DateRange dateRange) {
        AttendanceDataManager.getPracticesByDateRange(dateRange, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(IRequestStatusProvider results) {
                displayWorkouts();
            }

            @Override
            public void onError(String errorMSG) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(getResources().getString(R.string.message_loading_data)));
    }

    /**
     * Practice attendance history. It loads practices for the selected range into
     * AttendanceDataManager, then builds sections grouped by day, roster or location from that
     * data, applying the live view's filters in memory. allPracticeAttendances collects the shown
     * practices in display order and goes to the listener when a practice is tapped.
     */
    public static class RostersAttendanceHistoryListView extends AttendanceHistoryListView<ItemInfo> {

        private List<PracticeAttendance> allPracticeAttendances;

        public RostersAttendanceHistoryListView(Context context) {
            super(context);
        }

        public RostersAttendanceHistoryListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RostersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Sets spec id, view name and restored state before super, so the base setup and the
         * provider use them; sortBy is set after super because the base assigns its own default.
         */
        @Override
        protected void initUIControls(View contentView) {
            savedViewSpecId = "attendance-history-practices";
            viewName = RostersAttendanceHistoryListView.class.getSimpleName();
            dateRangeViewName = "ALL_" + viewName;
            // Reuses state a previous instance left in
            // AttendancesFragment.persistPracticesHistorySavedView; when that is null,
            // getSavedView creates an empty holder.
            viewStateInfo = AttendancesFragment.persistPracticesHistorySavedView;
            // The restored text search seeds the keyword, so the first build already reflects the
            // previous search.
            currentKeyword = this.getSavedView().getTextSearch();
            super.initUIControls(contentView);
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT;
        }

        /**
         * Hands the scroll and collapse state to AttendancesFragment so the next instance can
         * restore it.
         */
        @Override
        protected void persistSavedView(){
            AttendancesFragment.persistPracticesHistorySavedView = getSavedView();
        }

        @Override
        protected void displayWorkouts() {
            showAllPractices();
        }

        @Override
        public void refreshListView() {
            showAllPractices();
        }

        /**
         * Builds sections on a background thread through getSections and installs them on the main
         * thread. SERIAL_EXECUTOR runs overlapping requests one after another, so the last
         * request's result is the one left on screen.
         */
        private void showAllPractices() {
            IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
            new AsyncTask<Void, Void, List<SectionListView.Section<ItemInfo>>>() {
                @Override
                protected void onPreExecute() {
                    watcher.onTaskBegins();
                }

                @Override
                protected List<SectionListView.Section<ItemInfo>> doInBackground(Void... voids) {
                    return getSections();
                }

                @Override
                protected void onPostExecute(List<SectionListView.Section<ItemInfo>> sections) {
                    watcher.onTaskEnds();
                    setSections(sections);
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        /**
         * Applies the flag the toggle button has already flipped: true collapses every section,
         * false expands them all.
         */
        @Override
        public void toggleListView() {
            if (isAllBucketsCollapsed) {
                sectionListView.collapseAll();
            } else {
                sectionListView.expandAll();
            }
        }

        /**
         * Stores the flag, then inverts the list's actual state: a fully expanded list collapses,
         * anything else expands.
         */
        @Override
        public void toggleListView(boolean isAllBucketsCollapsed, List<String> filterStatus) {
            this.isAllBucketsCollapsed = isAllBucketsCollapsed;

            if (sectionListView.isExpandedAll()) {
                sectionListView.collapseAll();
            } else {
                sectionListView.expandAll();
            }
        }

        /**
         * Fetches again when forced or when the workout history is not yet loaded; otherwise
         * rebuilds sections from the practices already held by AttendanceDataManager.
         */
        @Override
        protected void loadData(boolean force) {
            if (force || !AttendanceDataManager.isWorkoutHistoryLoaded()) {
                loadAllPractices();
            } else {
                displayWorkouts();
            }
        }

        /**
         * Default order used when the saved view has none; the name taken_date maps to MOST_RECENT
         * in updateSortByValue.
         */
        @Override
        protected Order getDefaultSortOrder(){
            return new Order("taken_date", false, true);
        }

        /**
         * Five fixed choices: member group and location, each in both directions, plus most recent
         * by taken_date. Their names are the ones updateSortByValue maps to sortBy values.
         */
        @Override
        protected List<SortValue> getSortValues(){
            List<SortValue> sortValues = new ArrayList<>();

            SortValue sortValue;
            Boolean nulls = false;
            sortValue = new SortValue("member_group_id", false);
            sortValue.setTitle("Member Groups (A - Z)");
            sortValues.add(sortValue);
            sortValue.setNullSide(nulls);
            sortValue = new SortValue("member_group_id", true);
            sortValue.setTitle("Member Groups (Z - A)");
            sortValue.setNullSide(nulls);
            sortValues.add(sortValue);
            sortValue = new SortValue("location_id", false);
            sortValue.setTitle("Locations (A - Z)");
            sortValues.add(sortValue);
            sortValue.setNullSide(nulls);
            sortValue = new SortValue("location_id", true);
            sortValue.setTitle("Locations (Z - A)");
            sortValue.setNullSide(nulls);
            sortValues.add(sortValue);
            sortValue = new SortValue("taken_date", true);
            sortValue.setTitle("Most Recent");
            sortValue.setNullSide(nulls);
            sortValues.add(sortValue);

            return sortValues;
        }


        /**
         * member_group_id maps to ROSTER_LOCATION, location_id to LOCATION_ROSTER, and any other
         * name to MOST_RECENT; descending is the inverse of isAsc. Enum constants are single
         * shared instances, so setDescendingOrder changes the flag for every holder of that
         * constant.
         */
        @Override
        protected void updateSortByValue() {
            Order sortedByValue = getLiveSavedView().getSortedBy();
            Constants.ATTENDANCE_HISTORY_SORT_BY sortedBy;

            if ("member_group_id".equals(sortedByValue.getName())) {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION;
            } else if ("location_id".equals(sortedByValue.getName())) {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER;
            } else {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT;
            }

            sortedBy.setDescendingOrder(!sortedByValue.isAsc());
            sortBy = sortedBy;
        }

        @Override
        protected View inflateHeaderView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
        }

        /**
         * Reads the HeaderInfo stored as the section's extra. Every section with items gets one
         * from its builder, and empty sections are dropped by getSections. Headers with practice
         * rows show the rounded average percentage and a white title; otherwise the count area is
         * hidden.
         */
        @Override
        protected void initHeaderView(View headerView, SectionListView.Section<ItemInfo> section, int groupPosition) {
            TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
            TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
            View ltCount = headerView.findViewById(R.id.ltCount);
            View separatorView = headerView.findViewById(R.id.separator);

            HeaderInfo headerInfo = (HeaderInfo) section.getExtra();

            if (headerInfo != null) {
                txtTitle.setText(headerInfo.getTitle());

                if (headerInfo.isHasItem()) {
                    txtCount.setText(headerInfo.getPercentage());
                    txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
                    ltCount.setVisibility(View.VISIBLE);

                } else {
                    ltCount.setVisibility(View.GONE);

                }

                separatorView.setVisibility(View.GONE);
            }
        }

        @Override
        protected View inflateItemView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_sub_item, null, false);
        }

        /**
         * A row is either a sub-header item, which shows only its label, or a practice row with
         * time or date, percentage, notes icon and two extra fields.
         */
        @Override
        protected void initItemView(View view, Section<ItemInfo> section, int groupPosition, ItemInfo item, int childPosition) {

            TextView txtMainSet = (TextView) view.findViewById(R.id.txtMainset);
            View documentIcon = view.findViewById(R.id.documentEnabled);
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
            TextView txtExtra1 = (TextView) view.findViewById(R.id.txtExtra1);
            TextView txtExtra2 = (TextView) view.findViewById(R.id.txtExtra2);
            View container = view.findViewById(R.id.container);
            TextView subHeaderTxt = (TextView) view.findViewById(R.id.subHeaderTextView);
            View sepExtra1 = view.findViewById(R.id.sepExtra1);
            View sepExtra2 = view.findViewById(R.id.sepExtra2);
            View subHeaderView = view.findViewById(R.id.subHeaderView);
            View bottomLine = view.findViewById(R.id.bottomLine);

            // Sub-header rows have no bottom line, so the line separates practice rows only.
            bottomLine.setVisibility(item.isItemHeader() ? View.GONE : View.VISIBLE);

            View icApp = view.findViewById(R.id.icApp);
            ImageView extraIcon = (ImageView) view.findViewById(R.id.extraIcon);

            if (item.isItemHeader()) {
                subHeaderView.setVisibility(View.VISIBLE);
                subHeaderTxt.setText(item.getItemHeader());
                container.setVisibility(View.GONE);

            } else {
                // Most-recent rows carry no sub-header, so the roster group and location are shown
                // on the row itself.
                if (item.isMostRecentItem) {
                    txtExtra1.setText(item.getRosterGroupName());
                    txtExtra2.setText(item.getLocationName());
                    // Location text and its separator are hidden when no locations are cached,
                    // matching ItemInfo, which leaves the location name empty in that case.
                    txtExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
                    sepExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    // In the studio module both extra fields and their separators are hidden for
                    // grouped rows.
                    if(Constants.isSeStudioModule()){

                        sepExtra1.setVisibility(View.GONE);
                        txtExtra1.setVisibility(View.GONE);
                        txtExtra2.setVisibility(View.GONE);
                        sepExtra2.setVisibility(View.GONE);

                    }else{
                        // Distance is truncated to an int and labelled Yards when
                        // SortUtil.compareString finds the distance type equal to "y", else
                        // Meters; for example 1500.9 with type "y" shows "1500 Yards".
                        txtExtra1.setText(String.format("%d %s", (int) item.getWorkout().getPracticeAttendanceDistance(), SortUtil.compareString(item.getWorkout().getDistanceType(), "y") == 0 ? "Yards" : "Meters"));

                        if (item.getWorkout().isMainSetPractice()) {
                            txtExtra2.setText("Swim");
                        } else {
                            // Practices that are not main-set practices show their practice type
                            // name from the cache, or "Not Specified" when the id is unknown.
                            PracticeType obj = CacheDataManager.getPracticeTypeById(item.getWorkout().getPracticeType(), true);
                            txtExtra2.setText(obj == null ? "Not Specified" : obj.getName());
                        }
                    }
                }
                subHeaderView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

                txtCount.setText(item.getPercentage());

                // INVISIBLE keeps the icon's space, so rows line up whether or not notes exist.
                documentIcon.setVisibility(item.getWorkout().hasNotes() ? View.VISIBLE : View.INVISIBLE);
                // The listener is replaced on every bind, so a recycled row opens the notes of the
                // item it currently shows.
                documentIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPracticeNotes(item.getWorkout());
                    }
                });

                container.setTag(String.valueOf(item.getWorkout().getId()));

                if (item.getWorkout().isMainSetPractice()) {
                    txtMainSet.setText(item.getWorkout().getPracticeName());
                } else {
                    txtMainSet.setText("Practice");
                }

                txtTitle.setText(item.getTitle());

                icApp.setVisibility(item.getWorkout().isMainSetPractice() ? View.VISIBLE : View.GONE);

                // The row whose practice id equals selectedPracticeID is drawn gray; every other
                // row is reset to white, so recycled rows do not keep an old highlight.
                if (selectedPracticeID == item.getWorkout().getId()) {
                    container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));

                } else {
                    container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));

                }

            }
        }

        /**
         * Uses the practice's group id as the child id; sub-header rows have no practice and
         * return -1.
         */
        @Override
        protected int getChildItemId(ItemInfo itemInfo){
            return itemInfo.getRosterId();
        }

        /**
         * Syncs the collapse flag and icon with the list's expansion state and returns false,
         * leaving the tap unconsumed.
         */
        @Override
        protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
            isAllBucketsCollapsed = !sectionListView.isExpandedAll();
            setButtonCollapsedStatus();
            return false;
        }

        /**
         * Sub-header rows are ignored. A practice tap passes its group and location ids, the
         * practice, and allPracticeAttendances from the last build.
         */
        @Override
        protected void onItemClicked(int groupPosition, ItemInfo item) {
            if (!item.isItemHeader() && listener != null) {
                listener.onWorkoutSelected(item.getWorkout().getGroupId(), item.getWorkout().getLocationId(), item.getWorkout(), allPracticeAttendances);
            }
        }

        /**
         * Rows count as equal when their titles match, whether these are sub-header labels or
         * formatted dates.
         */
        @Override
        protected boolean dataEquals(ItemInfo item1, ItemInfo item2){
            return item1.getTitle().equals(item2.getTitle());
        }

        @Override
        protected void resetData(){
        }

        /**
         * Tells the listener a reload is starting, then forces a fetch of practices for the
         * selected range.
         */
        @Override
        protected void onRefresh() {
            this.getListener().onLoadingHistory();
            this.resetData();
            loadData(true);
        }

        @Override
        protected boolean showListDivider() {
            return false;
        }

        @Override
        protected boolean showNoResultView() {
            return true;
        }

        /**
         * Adds the practices message and 5dp padding on top of the base styling.
         */
        @Override
        protected void initEmptyView(View view, Section section) {
            super.initEmptyView(view, section);
            if (!(view instanceof TextView)) {
                return;
            }

            TextView emptyView = (TextView) view;
            emptyView.setText("No practice attendance found!");
            int padding = (int) UIHelper.dpToPixel(5);
            emptyView.setPadding(padding, padding, padding, padding);
        }

        /**
         * Keeps the practices the filter matches, in their original order.
         */
        private List<PracticeAttendance> filterPracticesImpl(List<PracticeAttendance> practices, com.elrafen.mainset.model.IFilter filter) {
            List<PracticeAttendance> filteredPractices = new ArrayList<>();

            for (PracticeAttendance practiceAttendance : practices) {
                if (filter.isMatched(practiceAttendance)) {
                    filteredPractices.add(practiceAttendance);
                }
            }
            return filteredPractices;
        }

        /**
         * Copies the list (starting empty for null), then narrows it with each live-view filter
         * that has values. The filters apply one after another, so a practice must match all of
         * them.
         */
        private List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practices, String keyword) {
            List<PracticeAttendance> filteredPractices = new ArrayList<>();

            if (practices != null) {
                filteredPractices.addAll(practices);
            }

            for (com.elrafen.mainset.model.IFilter filter : this.getLiveSavedView().getFiltersHavingValues()) {
                filteredPractices = filterPracticesImpl(filteredPractices, filter);
            }

            return filteredPractices;
        }

        /**
         * Builds sections for the current sortBy, then returns only those with items.
         */
        protected List<Section<ItemInfo>> getSections() {
            List<Section<ItemInfo>> sections;
            switch (sortBy) {
                case ROSTER_LOCATION:
                    sections = getSectionsByRosters();
                    break;
                case LOCATION_ROSTER:
                    sections = getSectionsByLocations();
                    break;

                    // MOST_RECENT and any other value share the day-based path, grouped or not per
                    // hasMostRecentWithGroup.
                    case MOST_RECENT:
                default:
                    sections = getSectionsByMostRecent(hasMostRecentWithGroup());
                    break;
            }
            // filter sections has not items
            List<Section<ItemInfo>> rs = new ArrayList<>();
            // Removing empty sections means days, rosters or locations without matching practices
            // show no header at all.
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getItems().size() > 0) {
                    rs.add(sections.get(i));
                }
            }

            return rs;
        }

        /**
         * Walks back one calendar day per step from today, or from the end of a custom range, for
         * as many steps as AttendanceDataManager has date keys; with three keys it looks up the
         * anchor day, the day before and the day before that. Each day becomes a section titled by
         * its date string, holding that day's filtered practices newest first.
         */
        private List<Section<ItemInfo>> getSectionsByMostRecentNoGroup() {
            allPracticeAttendances = new ArrayList<>();
            int dataSize = AttendanceDataManager.getPracticesByMostRecentDate().size();
            List<Section<ItemInfo>> sections = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            // A custom range anchors the walk at its end date instead of today.
            if (getSelectedDateRange().getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                calendar.setTime(getSelectedDateRange().getTo());
            }
            String todayKey = Utils.dateToDateString(calendar.getTime());

            // The yesterday key is always one day before the anchor, custom or not.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yesterdayKey = Utils.dateToDateString(calendar.getTime());

            int index = 0;

            while (index < dataSize) {
                // A fresh Calendar each step keeps offsets from piling up; step n looks at the
                // anchor minus n days.
                calendar = Calendar.getInstance();
                if (getSelectedDateRange().getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                    calendar.setTime(getSelectedDateRange().getTo());
                }
                calendar.add(Calendar.DAY_OF_YEAR, index * -1);

                String dateKey = Utils.dateToDateString(calendar.getTime());
                List<PracticeAttendance> filteredPractices = AttendanceDataManager.getPracticesByMostRecentDate().get(dateKey);
                // index is incremented before HeaderInfo is built, so header ids run 1, 2, 3 for
                // the anchor day, the day before and so on.
                index++;

                HeaderInfo headerInfo = new HeaderInfo(index, dateKey);
                Section<ItemInfo> section = new Section<>();
                section.setItems(new ArrayList<ItemInfo>());
                section.setTitle(dateKey);
                section.setHidden(false);
                section.setOpenned(true);
                // The section is added before the emptiness checks; days left empty are removed
                // later by getSections.
                sections.add(section);

                if (filteredPractices == null || filteredPractices.size() == 0) {
                    continue;
                }

                filteredPractices = filterSuitablePractice(filteredPractices, currentKeyword);
                if (filteredPractices.size() == 0) {
                    continue;
                }

                // Newest practice first within the day.
                Collections.sort(filteredPractices, new Comparator<PracticeAttendance>() {
                    @Override
                    public int compare(PracticeAttendance o1, PracticeAttendance o2) {
                        return o2.getDate().compareTo(o1.getDate());
                    }
                });
                // Practices are collected in display order so a tap can hand the listener the same
                // sequence shown.
                allPracticeAttendances.addAll(filteredPractices);

                int count = filteredPractices.size();
                ItemInfo item;
                for (int j = 0; j < count; j++) {
                    // Most-recent rows have no sub-header, and their titles show the time only.
                    item = headerInfo.appendWorkoutToMostRecentGroup(filteredPractices.get(j));
                    section.getItems().add(item);
                }

                headerInfo.normalizeRosterList();
                headerInfo.calculatePercentage();
                section.setExtra(headerInfo);

                // Relative titles replace the date only outside custom ranges, where the anchor
                // really is today.
                if (getSelectedDateRange().getDateRange() != Constants.DATE_RANGE.CUSTOM) {
                    if (dateKey.equals(todayKey)) {
                        headerInfo.setTitle("Today");
                        section.setTitle("Today");
                    } else if (dateKey.equals(yesterdayKey)) {
                        headerInfo.setTitle("Yesterday");
                        section.setTitle("Yesterday");
                    }
                }
            }

            return sections;
        }

        /**
         * Same day walk as getSectionsByMostRecentNoGroup, but within each day the practices are
         * grouped under "roster | location" sub-headers, with "Unassigned" for either part not
         * found in the cache. Sub-headers are ordered in reverse of SortUtil.compareString, and
         * practices keep newest-first order within each group.
         */
        private List<Section<ItemInfo>> getSectionsByMostRecentHasGroupByRosterLocation() {
            allPracticeAttendances = new ArrayList<>();
            int size = AttendanceDataManager.getPracticesByMostRecentDate().size();
            List<Section<ItemInfo>> sections = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            if (getSelectedDateRange().getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                calendar.setTime(getSelectedDateRange().getTo());
            }
            String todayKey = Utils.dateToDateString(calendar.getTime());

            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yesterdayKey = Utils.dateToDateString(calendar.getTime());

            int index = 0;

            while (index < size) {
                calendar = Calendar.getInstance();
                if (getSelectedDateRange().getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                    calendar.setTime(getSelectedDateRange().getTo());
                }
                calendar.add(Calendar.DAY_OF_YEAR, index * -1);

                String dateKey = Utils.dateToDateString(calendar.getTime());
                List<PracticeAttendance> filteredPractices = AttendanceDataManager.getPracticesByMostRecentDate().get(dateKey);
                index++;

                HeaderInfo headerInfo = new HeaderInfo(index, dateKey);
                Section<ItemInfo> section = new Section<>();
                section.setItems(new ArrayList<ItemInfo>());
                section.setTitle(dateKey);
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);

                if (filteredPractices == null || filteredPractices.size() == 0) {
                    continue;
                }

                filteredPractices = filterSuitablePractice(filteredPractices, currentKeyword);
                if (filteredPractices.size() == 0) {
                    continue;
                }

                Collections.sort(filteredPractices, new Comparator<PracticeAttendance>() {
                    @Override
                    public int compare(PracticeAttendance o1, PracticeAttendance o2) {
                        return o2.getDate().compareTo(o1.getDate());
                    }
                });
                // The map collects each group's practices in the newest-first order just sorted;
                // the set records the group names, which are re-sorted below.
                Map<String, List<PracticeAttendance>> groupedPracticeAttendances = new HashMap<>();
                Set<String> groupCollect = new LinkedHashSet<>();

                int count = filteredPractices.size();
                ItemInfo item;
                for (int j = 0; j < count; j++) {
                    PracticeAttendance practiceAttendance = filteredPractices.get(j);
                    RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(practiceAttendance.getGroupId());
                    Location location = CacheDataManager.getSelectOptions().getLocationById(practiceAttendance.getLocationId(), true);
                    // For example, a roster named "Seniors" with no cached location gives the
                    // group name "Seniors | Unassigned".
                    String groupName = String.format("%s | %s", rosterGroup == null ? "Unassigned" : rosterGroup.getName(), location == null ? "Unassigned" : location.getName());
                    List<PracticeAttendance> groups = groupedPracticeAttendances.get(groupName);
                    if (groups == null) {
                        groups = new ArrayList<>();
                        groupedPracticeAttendances.put(groupName, groups);
                    }

                    groups.add(practiceAttendance);

                    groupCollect.add(groupName);
                }

                List<String> roseterGroupHeaders = new ArrayList<>(groupCollect);

                // Arguments are swapped, so the sub-headers come in reverse of
                // SortUtil.compareString order.
                Collections.sort(roseterGroupHeaders, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return SortUtil.compareString(o2, o1);
                    }
                });

                // Each group adds a sub-header row followed by its practice rows, to both the
                // section and the HeaderInfo, so the header average covers the same rows.
                for (String rosterGroupKey : roseterGroupHeaders) {
                    ItemInfo itemInfo = new ItemInfo(rosterGroupKey);
                    headerInfo.getItems().add(itemInfo);
                    section.getItems().add(itemInfo);

                    for (int o = 0; o < groupedPracticeAttendances.get(rosterGroupKey).size(); o++) {
                        PracticeAttendance practiceAttendance = groupedPracticeAttendances.get(rosterGroupKey).get(o);
                        // false labels each practice row's sub-header with its roster group name.
                        item = headerInfo.appendWorkoutToGroup(practiceAttendance, false);
                        section.getItems().add(item);
                        allPracticeAttendances.add(practiceAttendance);
                    }
                }

                // normalizeRosterList must run before calculatePercentage and the header binding,
                // which read hasItem and the row list.
                headerInfo.normalizeRosterList();
                headerInfo.calculatePercentage();
                section.setExtra(headerInfo);

                if (getSelectedDateRange().getDateRange() != Constants.DATE_RANGE.CUSTOM) {
                    if (dateKey.equals(todayKey)) {
                        headerInfo.setTitle("Today");
                        section.setTitle("Today");
                    } else if (dateKey.equals(yesterdayKey)) {
                        headerInfo.setTitle("Yesterday");
                        section.setTitle("Yesterday");
                    }
                }
            }

            return sections;
        }

        /**
         * Hook choosing between the flat and the roster-and-location day layout; flat by default.
         */
        protected boolean hasMostRecentWithGroup(){ return false; }

        protected List<Section<ItemInfo>> getSectionsByMostRecent(boolean hasGroup) {
            if (!hasGroup) {
                return getSectionsByMostRecentNoGroup();
            }

            return getSectionsByMostRecentHasGroupByRosterLocation();
        }

        /**
         * One section per cached roster group with a positive id, plus a synthetic "Unassigned"
         * group with id 0, ordered by lower-cased name in sortBy's direction. Within each,
         * practices are labelled with their location name, sorted by it in the same direction and
         * split into location sub-groups in that order.
         */
        protected List<Section<ItemInfo>> getSectionsByRosters() {
            allPracticeAttendances = new ArrayList<>();

            List<RosterGroup> rosterGroups = new ArrayList<>();
            if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().getRosters())) {
                for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
                    if (rosterGroup.getId() > 0) {
                        rosterGroups.add(rosterGroup);
                    }
                }
            }
            // "Unassigned" is sorted together with the real names rather than pinned to an end,
            // and its id 0 is passed to getRosterPracticesByRosterId like any other id.
            rosterGroups.add(new RosterGroup(0, "Unassigned"));

            Collections.sort(rosterGroups, new Comparator<RosterGroup>() {
                @Override
                public int compare(RosterGroup o1, RosterGroup o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                    } else {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                }
            });

            List<Section<ItemInfo>> sections = new ArrayList<>();

            for (int i = 0; i < rosterGroups.size(); i++) {
                RosterGroup rosterGroup = rosterGroups.get(i);
                HeaderInfo headerInfo = new HeaderInfo(rosterGroup.getId(), rosterGroup.getName());

                Section<ItemInfo> section = new Section<>();
                section.setItems(new ArrayList<ItemInfo>());
                section.setTitle(rosterGroup.getName());
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);

                List<PracticeAttendance> practices = AttendanceDataManager.getRosterPracticesByRosterId(rosterGroup.getId());

                if (practices == null || practices.size() == 0) {
                    continue;
                }

                practices = filterSuitablePractice(practices, currentKeyword);
                if (practices.size() == 0) {
                    continue;
                }

                // Writes the location name onto each practice object. filterSuitablePractice
                // copied only the list, so these are the same objects the data manager returned.
                for (PracticeAttendance practiceAttendance : practices) {
                    Location location = CacheDataManager.getSelectOptions().getLocationById(practiceAttendance.getLocationId(), true);
                    if (location != null) {
                        practiceAttendance.setLocationName(location.getName());
                    } else {
                        practiceAttendance.setLocationName("Unassigned");
                    }

                }

                Collections.sort(practices, new Comparator<PracticeAttendance>() {
                    @Override
                    public int compare(PracticeAttendance o1, PracticeAttendance o2) {
                        if (sortBy.isDescendingOrder()) {
                            return o2.getLocationName().toLowerCase().compareTo(o1.getLocationName().toLowerCase());
                        } else {
                            return o1.getLocationName().toLowerCase().compareTo(o2.getLocationName().toLowerCase());
                        }
                    }
                });

                // locations records names in first-seen order, which is the sorted order. For
                // example, ascending, practices at "b", "A", "b" sort to A, b, b and give
                // sub-groups A then b.
                List<String> locations = new ArrayList<>();
                Map<String, List<PracticeAttendance>> groupedPracticeAttendances = new HashMap<>();
                for (int j = 0; j < practices.size(); j++) {
                    PracticeAttendance practiceAttendance = practices.get(j);

                    String location = practiceAttendance.getLocationName();
                    if (!locations.contains(location)) {
                        locations.add(location);
                    }

                    if (!groupedPracticeAttendances.containsKey(location)) {
                        groupedPracticeAttendances.put(location, new ArrayList<PracticeAttendance>());
                    }

                    groupedPracticeAttendances.get(location).add(practiceAttendance);
                }

                ItemInfo item;

                for (int c = 0; c < locations.size(); c++) {
                    ItemInfo itemInfo = new ItemInfo(locations.get(c));
                    headerInfo.getItems().add(itemInfo);
                    section.getItems().add(itemInfo);

                    for (int o = 0; o < groupedPracticeAttendances.get(locations.get(c)).size(); o++) {
                        PracticeAttendance practiceAttendance = groupedPracticeAttendances.get(locations.get(c)).get(o);
                        // true labels each row's sub-header with its location name.
                        item = headerInfo.appendWorkoutToGroup(practiceAttendance, true);
                        section.getItems().add(item);
                        allPracticeAttendances.add(practiceAttendance);
                    }
                }

                headerInfo.normalizeRosterList();
                headerInfo.calculatePercentage();
                section.setExtra(headerInfo);
            }

            return sections;
        }

        /**
         * Mirror of getSectionsByRosters: one section per location with a positive id plus
         * "Unassigned" (id 0), sorted by lower-cased name, with practices labelled by roster group
         * name, sorted by it and split into roster sub-groups.
         */
        protected List<Section<ItemInfo>> getSectionsByLocations() {
            allPracticeAttendances = new ArrayList<>();

            List<Location> locations = new ArrayList<>();
            if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().getLocations())) {
                for (Location location : CacheDataManager.getSelectOptions().getLocations()) {
                    if(location.getId() > 0){
                        locations.add(location);
                    }
                }
            }

            locations.add(new Location(0, "Unassigned"));

            Collections.sort(locations, new Comparator<Location>() {
                @Override
                public int compare(Location o1, Location o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                    } else {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                }
            });

            List<Section<ItemInfo>> sections = new ArrayList<>();

            for (int i = 0; i < locations.size(); i++) {
                Location location = locations.get(i);
                HeaderInfo headerInfo = new HeaderInfo(location.getId(), location.getName());

                Section<ItemInfo> section = new Section<>();
                section.setItems(new ArrayList<ItemInfo>());
                section.setTitle(location.getName());
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);

                List<PracticeAttendance> practices = AttendanceDataManager.getLocationPracticesByLocationId(location.getId());

                if (practices == null || practices.size() == 0) {
                    continue;
                }
                practices = filterSuitablePractice(practices, currentKeyword);
                if (practices.size() == 0) {
                    continue;
                }
                for (PracticeAttendance practiceAttendance : practices) {
                    // Labels each practice with its roster group name, or "Unassigned" when the
                    // group is not cached, for the sort and grouping below.
                    RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(practiceAttendance.getGroupId());
                    if (rosterGroup != null) {
                        practiceAttendance.setRosterGroupName(rosterGroup.getName());
                    } else {
                        practiceAttendance.setRosterGroupName("Unassigned");
                    }

                }

                Collections.sort(practices, new Comparator<PracticeAttendance>() {
                    @Override
                    public int compare(PracticeAttendance o1, PracticeAttendance o2) {
                        if (sortBy.isDescendingOrder()) {
                            return o2.getRosterGroupName().toLowerCase().compareTo(o1.getRosterGroupName().toLowerCase());
                        } else {
                            return o1.getRosterGroupName().toLowerCase().compareTo(o2.getRosterGroupName().toLowerCase());
                        }
                    }
                });

                List<String> rosterGroupNames = new ArrayList<>();
                Map<String, List<PracticeAttendance>> groupedPracticeAttendances = new HashMap<>();
                for (int j = 0; j < practices.size(); j++) {
                    PracticeAttendance practiceAttendance = practices.get(j);

                    String rosterGroup = practiceAttendance.getRosterGroupName();
                    if (!rosterGroupNames.contains(rosterGroup)) {
                        rosterGroupNames.add(rosterGroup);
                    }

                    if (!groupedPracticeAttendances.containsKey(rosterGroup)) {
                        groupedPracticeAttendances.put(rosterGroup, new ArrayList<PracticeAttendance>());
                    }

                    groupedPracticeAttendances.get(rosterGroup).add(practiceAttendance);
                }

                ItemInfo item;

                for (int c = 0; c < rosterGroupNames.size(); c++) {
                    ItemInfo itemInfo = new ItemInfo(rosterGroupNames.get(c));
                    headerInfo.getItems().add(itemInfo);
                    section.getItems().add(itemInfo);

                    for (int o = 0; o < groupedPracticeAttendances.get(rosterGroupNames.get(c)).size(); o++) {
                        PracticeAttendance practiceAttendance = groupedPracticeAttendances.get(rosterGroupNames.get(c)).get(o);
                        // false labels each row's sub-header with its roster group name.
                        item = headerInfo.appendWorkoutToGroup(practiceAttendance, false);
                        section.getItems().add(item);
                        allPracticeAttendances.add(practiceAttendance);
                    }
                }

                headerInfo.normalizeRosterList();
                headerInfo.calculatePercentage();
                section.setExtra(headerInfo);
            }

            return sections;
        }

        /**
         * Empty override: installing sections here does not call onRefreshCompleted, so
         * isRefreshing keeps the value the pull handler set.
         */
        @Override
        protected void onSetSections(List<SectionListView.Section<ItemInfo>> sections){}

        /**
         * Installs the sections, using an empty list for null. It then restores the saved scroll
         * position, offset, list state and collapse flag, or scrolls to the top with everything
         * marked expanded when no state was saved; the button icon is updated last.
         */
        public void setSections(List<SectionListView.Section<ItemInfo>> sections) {
            if (sections == null) {
                sections = new ArrayList<SectionListView.Section<ItemInfo>>(0);
            }

            sectionListView.setSections(sections);

            com.elrafen.ondeck.ui.entities.SavedView savedView = getSavedView();
            com.elrafen.ondeck.ui.entities.SavedView.StateInfo stateInfo = savedView.getStateInfo();

            if (stateInfo != null) {
                LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
                isAllBucketsCollapsed = stateInfo.isAllBucketCollapsed();
                // topY may be null in the saved state, in which case an offset of 0 is used.
                sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY != null ? stateInfo.topY : 0);

                if (stateInfo.listState != null) {
                    // The list's own saved state is applied after the position and takes
                    // precedence where both set the scroll.
                    sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
                }
            } else {
                isAllBucketsCollapsed = false;
                sectionListView.scrollToItemPosition(0);
            }

            LogUtil.d("sections.size() = " + sections.size());
            setButtonCollapsedStatus();
            onSetSections(sections);

        }
    }

    /**
     * Per-section summary kept as the section's extra: the title, the rows built under it and
     * their average attended percentage. As an inner class, each instance belongs to the list view
     * that created it.
     */
    public class HeaderInfo {
        private List<ItemInfo> items;
        private String title;
        private boolean hasItem;
        private int headerId;
        private float percentage;

        /**
         * Returns -1 when no row list is set, as indexOf does for an unknown row.
         */
        public int getIndexOf(ItemInfo itemInfo) {
            if (items == null) {
                return -1;
            }

            return items.indexOf(itemInfo);
        }

        /**
         * headerId is the day index, roster id or location id, depending on the builder.
         */
        public HeaderInfo(int headerId, String groupName) {
            this.setHeaderId(headerId);
            this.setItems(new ArrayList<ItemInfo>());
            this.setTitle(groupName);
        }

        /**
         * Wraps the practice in a row, sets its sub-header to the location name when isSubHeader
         * is true and to the roster group name otherwise, and adds it to this header's rows.
         */
        public ItemInfo appendWorkoutToGroup(PracticeAttendance workout, boolean isSubHeader) {
            ItemInfo itemInfo = new ItemInfo(workout);
            if(isSubHeader)
                itemInfo.setSubHeader(itemInfo.getLocationName());
            else
                itemInfo.setSubHeader(itemInfo.getRosterGroupName());
            items.add(itemInfo);

            return itemInfo;
        }

        /**
         * Adds a row flagged as most recent, whose title shows the time only and which shows
         * roster and location on the row.
         */
        public ItemInfo appendWorkoutToMostRecentGroup(PracticeAttendance workout) {
            ItemInfo itemInfo = new ItemInfo(workout, true);
            items.add(itemInfo);

            return itemInfo;
        }

        /**
         * Formats the rounded value as an integer with a percent sign; 85.0 gives "85%".
         */
        public String getPercentage() {
            return String.format("%d", (int) percentage) + "%";
        }

        /**
         * Averages the attended percentage over practice rows only: sub-header rows add nothing to
         * the count or the total. For example, a "Pool A" sub-header plus practices at 80 and 90
         * gives count 2, total 170 and 85. An empty or null row list gives 0.
         */
        public void calculatePercentage() {
            if (items == null || items.size() == 0) {
                percentage = 0;
                return;
            }

            float total = 0.0f;
            int count = 0;

            for (ItemInfo item : items) {
                if (!item.isItemHeader()) {
                    count++;
                }
                if (item.getWorkout() != null) {
                    total += item.getWorkout().getAttendedPercentage();
                }
            }

            percentage = Utils.round((total) / (float) count, 0);
        }

        /**
         * Practices of this header in row order, skipping sub-header rows.
         */
        public List<PracticeAttendance> getWorkoutGroup(){
            List<PracticeAttendance> workouts = new ArrayList<>();
            for(int i =0; i < items.size(); i++){
                if(items.get(i).getWorkout() != null) {
                    workouts.add(items.get(i).getWorkout());
                }
            }

            return workouts;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        public boolean isHasItem() {
            return hasItem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHeaderId() {
            return headerId;
        }

        public void setHeaderId(int headerId) {
            this.headerId = headerId;
        }

        /**
         * Sets hasItem and returns the row count. An empty list instead gets one blank sub-header
         * row, hasItem false and a return of 1, so the header hides its count.
         */
        public int normalizeRosterList() {
            if (items.size() > 0) {
                hasItem = true;
                return items.size();
            }
            ItemInfo emptyItem = new ItemInfo("");
            items.add(emptyItem);
            hasItem = false;

            return 1;
        }
    }

    /**
     * One row of the practices list: either a sub-header label (isItemHeader) or one practice
     * whose roster and location names are resolved from the cache when the row is built.
     */
    public static class ItemInfo {
        private PracticeAttendance practiceAttendance;
        private String rosterGroupName;
        private String locationName;
        private boolean isItemHeader;
        private String itemHeader;
        private boolean isMostRecentItem;
        private String subHeader;

        public ItemInfo(PracticeAttendance workout, boolean isMostRecentWorkout) {
            this.practiceAttendance = workout;
            this.isMostRecentItem = isMostRecentWorkout;
            setLocationAndRosterGroupName();
        }

        /**
         * Practice row that is not flagged as most recent, so its title shows date and time.
         */
        public ItemInfo(PracticeAttendance workout) {
            this.practiceAttendance = workout;

            setLocationAndRosterGroupName();
        }

        /**
         * Sub-header row with no practice, so getRosterId gives -1 and getPercentage an empty
         * string.
         */
        public ItemInfo(String itemHeader) {
            this.isItemHeader = true;
            this.itemHeader = itemHeader;
        }

        /**
         * Names are resolved once, so later cache changes do not reach rows already built. A
         * roster group not found gives "Unassigned Group"; a location not found gives
         * "Unassigned", or an empty name when no locations are cached at all.
         */
        private void setLocationAndRosterGroupName() {
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(practiceAttendance.getGroupId());
            if (rosterGroup != null) {
                rosterGroupName = rosterGroup.getName();
            } else {
                rosterGroupName = "Unassigned Group";
            }

            Location location = CacheDataManager.getSelectOptions().getLocationById(practiceAttendance.getLocationId(), true);
            if (location != null) {
                locationName = location.getName();
            } else {
                if(CacheDataManager.getSelectOptions().getLocations().size()==0)
                    locationName = "";
                else
                    locationName = "Unassigned";
            }
        }

        public String getSubHeader() {
            return subHeader;
        }

        public void setSubHeader(String subHeader) {
            this.subHeader = subHeader;
        }

        public boolean isMostRecentItem() {
            return isMostRecentItem;
        }

        public String getRosterGroupName() {
            return rosterGroupName;
        }

        public String getLocationName() {
            return locationName;
        }

        public boolean isItemHeader() {
            return isItemHeader;
        }

        public String getItemHeader() {
            return itemHeader;
        }

        public PracticeAttendance getWorkout() {
            return practiceAttendance;
        }

        /**
         * -1 marks sub-header rows, which have no practice.
         */
        public int getRosterId(){
           return practiceAttendance != null  ? practiceAttendance.getGroupId():-1;
        }

        public int getLocationId(){
            return practiceAttendance != null  ? practiceAttendance.getLocationId():-1;
        }

        /**
         * Truncates rather than rounds: 87.9 shows "87%". Sub-header rows give an empty string.
         */
        public String getPercentage() {
            if (practiceAttendance == null) {
                return "";
            } else {
                return String.format("%d", (int) practiceAttendance.getAttendedPercentage()) + "%";
            }
        }

        /**
         * Sub-headers show their label; most-recent practice rows show the time only, other
         * practice rows the date and time.
         */
        public String getTitle() {
            if (isItemHeader) {
                return itemHeader;
            } else {
                if (practiceAttendance == null) {
                    return "";
                } else {
                    return isMostRecentItem ? Utils.dateToTimeString(practiceAttendance.getDate()) : Utils.dateToDateTimeString(practiceAttendance.getDate());
                }
            }
        }
    }

    /**
     * Member attendance history. It loads members, filters them with the live view, fetches each
     * member's attendance percentage for the selected range, and groups members by name initial,
     * roster, location, roster and location pair, or attendance band. Members without an entry in
     * memberHistoryAttendancePercents are left out of every grouping.
     */
    public static class SwimmersAttendanceHistoryListView extends AttendanceHistoryListView<Member> {
        protected List<MemberAttendanceHistory> swimmerAttendances;
        protected List<Member> members;
        /**
         * Attendance percentage per member, keyed by the member id as a string and truncated to an
         * int.
         */
        protected Map<String, Integer> memberHistoryAttendancePercents;
        /**
         * "#" collects names whose first character is not a letter A to Z.
         */
        private String[] ALL_HEADERS = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        public SwimmersAttendanceHistoryListView(Context context) {
            super(context);
        }

        public SwimmersAttendanceHistoryListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SwimmersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Same order as the practices view: spec id, view name and restored state before super,
         * sortBy after.
         */
        @Override
        protected void initUIControls(View contentView) {
            savedViewSpecId = "attendance-history-swimmers";
            viewName = SwimmersAttendanceHistoryListView.class.getSimpleName();
            dateRangeViewName = "ALL_" + viewName;
            viewStateInfo = AttendancesFragment.persistSwimmersHistorySavedView;
            currentKeyword = this.getSavedView().getTextSearch();
            super.initUIControls(contentView);
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT;
            String searchHint = UIHelper.getResourceString(R.string.label_search_box_hint_search_for_swimmer);

            if(Constants.isSeStudioModule()) {
                searchHint.replace("Athlete", "Student");
            }
        }

        protected Constants.FILTER_TYPE getMembersFilterType() {
            return Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER;
        }

        /**
         * With members loaded, an attendance sort rebuilds the sections because band membership
         * depends on the legend thresholds, while other sorts only redraw the rows; without
         * members, the full load runs.
         */
        @Override
        public void notifyAttendanceSettingsChanged() {
            if (members != null) {
                if (sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) {
                    showAllSwimmers();
                } else {
                    sectionListView.notifyChanged();
                }
            } else {
                filterMembers();
            }
        }

        protected Constants.ATTENDANCE_HISTORY_SORT_BY[] getHiddenSortOptions() {
            return new Constants.ATTENDANCE_HISTORY_SORT_BY[]{
                    Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                    Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM
            };
        }

        /**
         * Uses the loaded members when present; otherwise starts the member load, which ends in a
         * forced history fetch.
         */
        @Override
        protected void displayWorkouts() {
            if (members != null) {
                displaySwimmerList(isRefreshing, members);
            } else {
                filterMembers();
            }
        }

        /**
         * Empty by default; passed to the history request as the location id list.
         */
        protected List<Integer> getLocationIdList() {
            List<Integer> locations = new ArrayList<>();

            return locations;
        }

        /**
         * Empty by default; passed to the history request as the roster id list.
         */
        protected List<Integer> getRosterIdList() {
            List<Integer> rosters = new ArrayList<>();

            return rosters;
        }

        /**
         * Reuses the cached history unless the load is forced or the cache is null or empty.
         * Otherwise it fetches per-member history for the selected range, with both
         * getRosterIdList and getLocationIdList passed on, and binds the result.
         */
        protected void displaySwimmerList(boolean forceReload, List<Member> data) {
            if (!forceReload && swimmerAttendances != null && swimmerAttendances.size() != 0) {
                bindSwimmerAttendancesList();
                return;
            }

            AttendanceDataManager.getMemberAttendanceHistory(getSelectedDateRange(), getRosterIdList(),
                    getLocationIdList(), new ArrayList<>(),
                    new ArrayList<>(), false, loadPracticeHistoryMembersOnly(),
                    loadClassHistoryMembersOnly(), new DataManagerListener<IRequestStatusProvider>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(IRequestStatusProvider results) {
                            // The response is copied into a new list before binding.
                            swimmerAttendances = new ArrayList<>((List<MemberAttendanceHistory>) results);
                            bindSwimmerAttendancesList();
                        }

                        @Override
                        public void onError(String errorMSG) {

                        }
                    }, BaseActivity.getInstance().getDefaultProgressWatcher(getResources().getString(R.string.message_loading_data)));
        }

        /**
         * Attaches the cached Member to each history entry, then rebuilds the percentage map from
         * scratch, so members absent from this response drop out of every section.
         */
        protected void bindSwimmerAttendancesList() {
            for(MemberAttendanceHistory memberAttendanceHistory : swimmerAttendances) {
                Member member = UserDataManager.getCachedMemberById(memberAttendanceHistory.getMemberId(), true);
                memberAttendanceHistory.setMember(member);
            }

            Map<String, Integer> percents = new HashMap<>();
            for (MemberAttendanceHistory item : swimmerAttendances) {
                percents.put(String.valueOf(item.getMemberId()), (int) item.getAttendancePercentage());
            }
            memberHistoryAttendancePercents = percents;

            showAllSwimmers();
        }

        /**
         * Copies the input and applies each live filter that has values, in turn. The taken_date
         * filter is skipped because the date range already goes to the history request, and the
         * "sex" filter goes through filterByGender.
         */
        protected List<Member> filterMembers(List<Member> members) {
            members = new ArrayList<>(members);

            for (com.elrafen.mainset.model.IFilter currentFilter : this.getLiveSavedView().getFiltersHavingValues()) {
                String filterKey = currentFilter.getFilterKey();
                if ("taken_date".equals(filterKey)) {
                    continue;
                }

                if ("sex".equals(filterKey)) {
                    members = filterByGender(members, currentFilter);
                } else {
                    members = filterMembersImpl(members, currentFilter);
                }

            }
            return members;
        }

        /**
         * Compares the member's gender, as a string, with the filter's first value: the raw gender
         * for DataViewMemberInfo, otherwise the id returned by getGenderByNonZeroId.
         */
        private List<Member> filterByGender(List<Member> members, com.elrafen.mainset.model.IFilter currentFilter) {
            List<Member> filteredMembers = new ArrayList<>();

            for (Member member : members) {

                boolean isMatched = false;
                if (member instanceof DataViewMemberInfo) {
                    isMatched = String.valueOf(((DataViewMemberInfo) member).getGender()).equals(currentFilter.getValues()[0].getValue());
                } else {
                    isMatched = String.valueOf(ApplicationDataManager.getGenderByNonZeroId(member.getGender()).getId()).equals(currentFilter.getValues()[0].getValue());
                }

                if (isMatched) {
                    filteredMembers.add(member);
                }
            }
            return filteredMembers;
        }

        private List<Member> filterMembersImpl(List<Member> members, com.elrafen.mainset.model.IFilter filter) {
            List<Member> filteredMembers = new ArrayList<>();

            for (Member member : members) {
                if (filter.isMatched(member)) {
                    filteredMembers.add(member);
                }
            }
            return filteredMembers;
        }

        /**
         * Extra per-member check used by the attendance and alphabetical builders; it accepts
         * every member by default.
         */
        protected boolean checkMemberCondition(Member member) {
            return true;
        }

        /**
         * Flag passed to the history request; false by default.
         */
        protected boolean loadClassHistoryMembersOnly() {
            return false;
        }

        /**
         * Flag passed to the history request; false by default.
         */
        protected boolean loadPracticeHistoryMembersOnly() {
            return false;
        }

        /**
         * Stops a second member load from starting while one is in flight; both callbacks clear
         * it.
         */
        private boolean isFilteringMember;

        /**
         * Loads members for caching, filters them, stores the result in members and forces a
         * history fetch. A call made while a load is pending returns at once, and that pending
         * load's result serves it.
         */
        protected synchronized void filterMembers() {
            if (isFilteringMember) {
                return;
            }

            isFilteringMember = true;
            UserDataManager.getMembersForCachingUsage(new DataManagerListener<List<DataViewMemberInfo>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<DataViewMemberInfo> results) {
                    isFilteringMember = false;
                    members = filterMembers(new ArrayList<Member>(results));
                    displaySwimmerList(true, members);
                }

                @Override
                public void onError(String errorMSG) {
                    isFilteringMember = false;
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), getContext().getString(R.string.message_can_not_load_all_members));
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(getResources().getString(R.string.message_loading_data)));
        }

        @Override
        public void refreshListView() {
            showAllSwimmers();
        }

        /**
         * Same background build as the practices view: getSections runs off the main thread, then
         * setSections runs on it, one request at a time.
         */
        protected void showAllSwimmers() {
            IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
            new AsyncTask<Void, Void, List<SectionListView.Section<Member>>>() {
                @Override
                protected void onPreExecute() {
                    watcher.onTaskBegins();
                }

                @Override
                protected List<SectionListView.Section<Member>> doInBackground(Void... voids) {
                    return getSections();
                }

                @Override
                protected void onPostExecute(List<SectionListView.Section<Member>> sections) {
                    watcher.onTaskEnds();
                    setSections(sections);
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        @Override
        protected void resetData(){
        }

        @Override
        public void toggleListView() {
            if (isAllBucketsCollapsed) {
                sectionListView.collapseAll();
            } else {
                sectionListView.expandAll();
            }
        }

        @Override
        public void toggleListView(boolean isAllBucketsCollapsed, List<String> filterStatus) {
            this.isAllBucketsCollapsed = isAllBucketsCollapsed;

            if (sectionListView.isExpandedAll()) {
                sectionListView.collapseAll();
            } else {
                sectionListView.expandAll();
            }
        }

        /**
         * Always reloads members, whether forced or not, so every reload also refetches attendance
         * history.
         */
        @Override
        protected void loadData(boolean force) {
            filterMembers();
        }

        @Override
        protected boolean showListDivider() {
            return false;
        }

        @Override
        protected boolean showNoResultView() {
            return true;
        }

        @Override
        protected void initEmptyView(View view, Section section) {
            super.initEmptyView(view, section);
            if (!(view instanceof TextView)) {
                return;
            }

            TextView emptyView = (TextView) view;

            // The studio module uses its own wording; otherwise the text comes from a string
            // resource.
            String ph = Constants.isSeStudioModule() ? "No students match your search." : UIHelper.getResourceString(R.string.label_no_swimmer);
            emptyView.setText(ph);
            int padding = (int) UIHelper.dpToPixel(5);
            emptyView.setPadding(padding, padding, padding, padding);
        }

        /**
         * Maps roster, location and attendance to ROSTER_GROUP, LOCATION and ATTENDANCES, and any
         * other name to ALPHABETICALLY; direction comes from isAsc as in the practices view, on
         * the same shared enum constants.
         */
        @Override
        protected void updateSortByValue() {
            Order sortedByValue = getLiveSavedView().getSortedBy();
            Constants.ATTENDANCE_HISTORY_SORT_BY sortedBy;

            if ("roster".equals(sortedByValue.getName())) {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP;
            } else if ("location".equals(sortedByValue.getName())) {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION;
            } else if ("attendance".equals(sortedByValue.getName())) {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES;
            } else {
                sortedBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
            }

            sortedBy.setDescendingOrder(!sortedByValue.isAsc());
            sortBy = sortedBy;
        }

        @Override
        protected View inflateHeaderView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_swimmer_group_item, null, false);
        }

        /**
         * Shows the section title and its member count. Under ATTENDANCES the title band and arrow
         * are green for HIGH, red for LOW and yellow otherwise, matched ignoring case; every other
         * sort uses blue.
         */
        @Override
        public void initHeaderView(View headerView, SectionListView.Section<Member> section, int groupPosition) {
            TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
            TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
            headerView.findViewById(R.id.icnArrow).setVisibility(View.GONE);
            headerView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
            txtTitle.setText(section.getTitle());
            txtCount.setText(String.valueOf(section.getItems().size()));

            View ltTitle = headerView.findViewById(R.id.ltTitle);

            ImageView arrow = (ImageView) headerView.findViewById(R.id.menu_item_header_arrow);

            if (sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(section.getTitle().equalsIgnoreCase("high") ? R.color.primary_green : (section.getTitle().equalsIgnoreCase("low") ? R.color.primary_red : R.color.primary_yellow)));

                UIHelper.setImageTintList(arrow, UIHelper.getResourceColorStateList(section.getTitle().equalsIgnoreCase("high") ? R.color.primary_green : (section.getTitle().equalsIgnoreCase("low") ? R.color.primary_red : R.color.primary_yellow)));
            } else {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                UIHelper.setImageTintList(arrow, UIHelper.getResourceColorStateList(R.color.primary_blue));
            }
        }

        @Override
        protected View inflateItemView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_swimmer_item, null, false);
        }

        protected FilterOption getLocationById(int locationId){
            return CacheDataManager.getSelectOptions().getLocationById(locationId, true);
        }

        /**
         * The percentage comes from the map, 0 for members not in it, and is coloured by the
         * legend of the member's roster. Age and DOB are blanked when the member has no date of
         * birth, and roster and location fall back to "Unassigned".
         */
        @Override
        public void initItemView(View view, Section<Member> section, int groupPosition, Member member, int childPosition) {
            TextView txtName = (TextView) view.findViewById(R.id.txtName);
            TextView txtYrs = (TextView) view.findViewById(R.id.txtYrs);
            TextView txtDOB = (TextView) view.findViewById(R.id.txtDOB);
            TextView txtGroup = (TextView) view.findViewById(R.id.txtGroup);
            TextView txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            TextView txtGender = (TextView) view.findViewById(R.id.txtGender);
            AvatarIndicatorImageGroupView avatarView = (AvatarIndicatorImageGroupView) view.findViewById(R.id.swimmerAvatar);
            TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
            TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);

            Integer memberHistoryAttendancePercent = memberHistoryAttendancePercents.get(String.valueOf(member.getId()));
            int percent = memberHistoryAttendancePercent == null? 0 : memberHistoryAttendancePercent;

            txtCount.setText(String.valueOf(percent) + "%");

            HistoryPercentLegend adminHistoryPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(member.getRosterGroupID());
            txtCount.setTextColor(UIHelper.getResourceColor(getContext(), adminHistoryPercentLegend.getResourceColor(percent)));
            txtName.setText(member.getFullNameInList());

            if (!TextUtils.isEmpty(member.getDob())) {
                txtYrs.setText(String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth())));
                if (txtDOB != null) {
                    txtDOB.setText("DOB: " + Utils.dateToShortDateSlashString(member.getDateOfBirth()));
                }

            } else {
                txtYrs.setText("");
                if (txtDOB != null) {
                    txtDOB.setText("");
                }
            }
            FilterOption rosterGroup = CacheDataManager.getSelectOptions().getRoster(member.getRosterGroupID());
            if (rosterGroup != null) {
                txtGroup.setText(rosterGroup.getName());
            } else {
                txtGroup.setText("Unassigned");
            }

            FilterOption location = getLocationById(member.getLocationID());
            if (location != null) {
                txtLocation.setText(location.getName());
            } else {
                txtLocation.setText("Unassigned");
            }

            // The status field is optional in the layout and is left untouched when the status is
            // not cached.
            if (txtStatus != null) {
                FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
                if (status != null) {
                    txtStatus.setText(status.getName());
                }
            }

            if (member instanceof DataViewMemberInfo) {
                // DataViewMemberInfo stores gender as a number: 0 shows "F", any other value "M";
                // other members use the name from getGenderByNonZeroId.
                txtGender.setText(((DataViewMemberInfo) member).getGender() == 0 ? "F" : "M");
            } else {
                txtGender.setText(ApplicationDataManager.getGenderByNonZeroId(member.getGender()).getName());
            }

            avatarView.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));
        }

        /**
         * The member id is the stable child id.
         */
        @Override
        protected int getChildItemId(Member member){
            return member.getId();
        }

        /**
         * Syncs the collapse flag and icon with the list's expansion state and leaves the tap
         * unconsumed.
         */
        @Override
        protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
            isAllBucketsCollapsed = !sectionListView.isExpandedAll();
            setButtonCollapsedStatus();
            return false;
        }

        /**
         * Passes the tapped member with every member in the current sections, flattened in display
         * order, and the selected date range.
         */
        @Override
        protected void onItemClicked(int groupPosition, Member item) {
            if (listener != null) {
                List<Member> members = new ArrayList<>();

                for (int i = 0; i < sectionListView.getSections().size(); i++) {
                    members.addAll(sectionListView.getSections().get(i).getItems());
                }

                listener.onSwimmerSelected(item, members, getSelectedDateRange());
            }
        }

        @Override
        protected boolean isEmptyGroup(Section<Member> section) {
            return section == null || section.getItems() == null || section.getItems().size() == 0;
        }

        /**
         * Outside NAA users empty groups get no view. For them a TextView is reused when
         * convertView already is one, or inflated from text_view otherwise.
         */
        @Override
        protected View showEmptyGroup(Section<Member> section, View convertView) {
            if(!CacheDataManager.isNAAUser())
                return null;

            TextView emptyView = convertView instanceof TextView ? (TextView) convertView : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);

            return emptyView;
        }

        @Override
        protected boolean dataEquals(Member item1, Member item2){
            return item1.getId() == item2.getId();
        }

        /**
         * Tells the listener a reload is starting, then reloads members, which forces a history
         * fetch.
         */
        @Override
        protected void onRefresh() {
            this.getListener().onLoadingHistory();
            this.resetData();
            this.filterMembers();
        }

        @Override
        protected void onSetSections(List<Section<Member>> sections){}

        /**
         * Same restore logic as the practices view: position, offset, list state and collapse
         * flag, or top and expanded without saved state.
         */
        public void setSections(List<SectionListView.Section<Member>> sections) {
            if (sections == null) {
                sections = new ArrayList<SectionListView.Section<Member>>(0);
            }

            sectionListView.setSections(sections);

            com.elrafen.ondeck.ui.entities.SavedView savedView = getSavedView();
            com.elrafen.ondeck.ui.entities.SavedView.StateInfo stateInfo = savedView.getStateInfo();

            if (stateInfo != null) {
                LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
                isAllBucketsCollapsed = stateInfo.isAllBucketCollapsed();
                sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY != null ? stateInfo.topY : 0);
                if (stateInfo.listState != null) {
                    sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
                }
            } else {
                isAllBucketsCollapsed = false;
                sectionListView.scrollToItemPosition(0);
            }

            LogUtil.d("sections.size() = " + sections.size());
            setButtonCollapsedStatus();

            onSetSections(sections);

        }

        /**
         * True only once attendance percentages have arrived for at least one member.
         */
        @Override
        public boolean hasDataLoaded() {
            return memberHistoryAttendancePercents != null && memberHistoryAttendancePercents.size() > 0;
        }

        /**
         * COMP_STUDENTS shares the roster-and-location grouping, and any value without its own
         * case groups alphabetically. Sections left empty are removed.
         */
        protected List<Section<Member>> getSections() {
            List<Section<Member>> sections;

            switch (sortBy) {
                case COMP_STUDENTS:
                case ROSTER_LOCATION:
                    sections = getSectionsByRosterLocations();
                    break;
                case ATTENDANCES:
                    sections = getSectionsByAttendances();
                    break;
                case ROSTER_GROUP:
                    sections = getSectionsByRosters();
                    break;
                case LOCATION:
                    sections = getSectionsByLocations();
                    break;
                default:
                    sections = getSectionsByAlphabetically();
                    break;
            }

            // filter sections has not items
            List<Section<Member>> rs = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getItems().size() > 0) {
                    rs.add(sections.get(i));
                }
            }

            return rs;
        }

        /**
         * Sorts members by percentage, then by lower-cased name, both in sortBy's direction. It
         * builds one section per HISTORY_LEGENDS value (RED titled LOW, GREEN HIGH, others
         * MEDIUM), in reverse value order when descending, and places each member by comparing its
         * percentage with its roster's medium and fair thresholds.
         */
        protected List<Section<Member>> getSectionsByAttendances() {
            // Sorts the shared members list in place; the other builders sort the same list again
            // by name.
            List<Member> members = this.members;
            Comparator<Member> comparator = new Comparator<Member>() {
                @Override
                public int compare(Member o1, Member o2) {
                    Integer percent1 = memberHistoryAttendancePercents.get(String.valueOf(o1.getId()));
                    Integer percent2 = memberHistoryAttendancePercents.get(String.valueOf(o2.getId()));

                    int value1 = percent1 == null ? 0 : percent1;
                    int value2 = percent2 == null ? 0 : percent2;

                    if (value1 == value2) {
                        if (sortBy.isDescendingOrder()) {
                            return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
                        } else {
                            return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                        }
                    } else {
                        if (sortBy.isDescendingOrder()) {
                            return value2 - value1;

                        } else {
                            return value1 - value2;

                        }
                    }
                }
            };

            Collections.sort(members, comparator);

            List<Section<Member>> sections = new ArrayList<>();

            Constants.HISTORY_LEGENDS histories[] = Constants.HISTORY_LEGENDS.values();
            int numberOfSections = histories.length;

            for (int i = 0; i < numberOfSections; i++) {
                // Descending reads the legend values from the end, so the section order matches
                // the mirrored index computed below.
                Constants.HISTORY_LEGENDS history = Constants.HISTORY_LEGENDS.values()[sortBy.isDescendingOrder() ? numberOfSections - i - 1 : i];

                Section<Member> section = new Section<>();
                section.setItems(new ArrayList<Member>());
                section.setTitle(history == Constants.HISTORY_LEGENDS.RED ? "LOW" : (history == Constants.HISTORY_LEGENDS.GREEN ? "HIGH" : "MEDIUM"));

                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);
            }

            int count = members.size();
            Member member;

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList().toLowerCase().contains(currentKeyword.toLowerCase())) {
                    continue;
                }

                if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
                    continue;
                }

                if (!checkMemberCondition(member)) {
                    continue;
                }

                int percent = memberHistoryAttendancePercents.get(String.valueOf(member.getId()));
                HistoryPercentLegend adminHistoryPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(member.getRosterGroupID());

                int sectionIndex;
                // For example, with medium 50 and fair 75, 49 goes to index 0, 60 to 1 and 75 to
                // 2. In descending order the index is mirrored, so 0 becomes numberOfSections - 1.
                if (percent < adminHistoryPercentLegend.getMediumPercent()) {
                    sectionIndex = 0;
                } else if (percent < adminHistoryPercentLegend.getFairPercent()) {
                    sectionIndex = 1;
                } else {
                    sectionIndex = 2;
                }

                if (sortBy.isDescendingOrder()) {
                    sectionIndex = numberOfSections - sectionIndex - 1;
                }

                sections.get(sectionIndex).getItems().add(member);
            }

            return sections;
        }

        /**
         * Sorts members by lower-cased list name and buckets them by the upper-cased first
         * character into "#" and A to Z, in reverse section order when descending.
         */
        protected List<Section<Member>> getSectionsByAlphabetically() {
            List<Member> members = this.members;
            Comparator<Member> comparator = new Comparator<Member>() {
                @Override
                public int compare(Member o1, Member o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
                    } else {
                        return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                    }
                }
            };

            Collections.sort(members, comparator);

            List<Section<Member>> sections = new ArrayList<>();
            int numberOfSections = ALL_HEADERS.length;
            List<String> headers = new ArrayList<>();


            for (int i = 0; i < numberOfSections; i++) {
                Section<Member> section = new Section<>();
                section.setItems(new ArrayList<Member>());
                section.setTitle(ALL_HEADERS[i]);
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);
                // headers is filled in display order, reversed when descending, so after the
                // section reversal below headers.get(k) names sections.get(k).
                headers.add(ALL_HEADERS[sortBy.isDescendingOrder() ? numberOfSections - i - 1 : i]);
            }

            if (sortBy.isDescendingOrder()) {
                Collections.reverse(sections);
            }

            int count = members.size();
            Member member;

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList().toLowerCase().contains(currentKeyword.toLowerCase())) {
                    continue;
                }

                if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
                    continue;
                }

                //check condition in deacndant
                if (!checkMemberCondition(member)) {
                    continue;
                }

                // Expects a non-empty list name; substring(0, 1) throws on an empty one.
                String firstChar = member.getFullNameInList().substring(0, 1).toUpperCase();
                int headerIndex = headers.indexOf(firstChar);
                // Characters outside A to Z go to the "#" section: index 0 ascending, and the last
                // index descending, where the reversal moved it. For example, descending, "Zoe"
                // maps to index 0 and "1st Team" to index 26.
                headerIndex = headerIndex < 0 ? (sortBy.isDescendingOrder() ? numberOfSections - 1 : 0) : headerIndex;
                sections.get(headerIndex).getItems().add(member);
            }

            return sections;
        }

        /**
         * One section per cached roster in cache order, reversed when descending, followed by
         * "Unassigned", which is always last. Members whose roster id matches none of the headers
         * land there, and so do members with roster 0. Members inside a section keep the name
         * order from the sort.
         */
        protected List<Section<Member>> getSectionsByRosters() {
            List<Member> members = this.members;
            Comparator<Member> comparator = new Comparator<Member>() {
                @Override
                public int compare(Member o1, Member o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
                    } else {
                        return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                    }
                }
            };

            Collections.sort(members, comparator);

            List<Section<Member>> sections = new ArrayList<>();

            List<String> headers = new ArrayList<>();
            int numberOfSections = CacheDataManager.getSelectOptions().getRosters().size();
            for (int i = 0; i < CacheDataManager.getSelectOptions().getRosters().size(); i++) {
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosters().get(i);
                Section<Member> section = new Section<>();
                section.setItems(new ArrayList<Member>());
                section.setTitle(rosterGroup.getName());
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);
                headers.add(String.valueOf(rosterGroup.getId()));
            }

            if (sortBy.isDescendingOrder()) {
                Collections.reverse(headers);
                Collections.reverse(sections);
            }

            Section<Member> section = new Section<>();
            section.setItems(new ArrayList<Member>());
            section.setTitle("Unassigned");
            section.setHidden(false);
            section.setOpenned(true);
            sections.add(section);
            headers.add(String.valueOf(0));

            int count = members.size();
            Member member;

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList().toLowerCase().contains(currentKeyword.toLowerCase())) {
                    continue;
                }

                if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
                    continue;
                }

                int groupIndex = headers.indexOf(String.valueOf(member.getRosterGroupID()));
                groupIndex = groupIndex < 0 ? headers.size() - 1 : groupIndex;
                sections.get(groupIndex).getItems().add(member);
            }

            return sections;
        }

        /**
         * Builds a section for every roster and location pair, each list extended with an
         * "Unassigned" entry of id 0, keyed "rosterId_locationId". For example, two rosters and
         * one location give 3 × 2 = 6 sections, and a member in roster 5 at location 9 goes to
         * "5_9".
         */
        protected List<Section<Member>> getSectionsByRosterLocations() {
            List<Member> members = this.members;
            Comparator<Member> comparator = new Comparator<Member>() {
                @Override
                public int compare(Member o1, Member o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
                    } else {
                        return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                    }
                }
            };

            Collections.sort(members, comparator);

            List<Section<Member>> sections = new ArrayList<>();

            List<String> headers = new ArrayList<>();
            List<RosterGroup> rosters = new ArrayList<>(CacheDataManager.getSelectOptions().getRosters());
            rosters.add(new RosterGroup(0, "Unassigned"));
            List<Location> locations = new ArrayList<>(CacheDataManager.getSelectOptions().getLocations());
            locations.add(new Location(0, "Unassigned"));

            int numberOfSections = 0;
            for (int i = 0; i < rosters.size(); i++) {
                RosterGroup rosterGroup = rosters.get(i);
                for (int j = 0; j < locations.size(); j++) {
                    Location location = locations.get(j);

                    Section<Member> section = new Section<>();
                    section.setItems(new ArrayList<Member>());
                    section.setTitle(rosterGroup.getName() + " | " + location.getName());
                    section.setHidden(false);
                    section.setOpenned(true);
                    sections.add(section);
                    headers.add(String.format("%d_%d", rosterGroup.getId(), location.getId()));
                    numberOfSections++;
                }

            }

            if (sortBy.isDescendingOrder()) {
                Collections.reverse(headers);
                Collections.reverse(sections);
            }

            int count = members.size();
            Member member;

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList().toLowerCase().contains(currentKeyword.toLowerCase())) {
                    continue;
                }

                if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
                    continue;
                }

                int groupIndex = headers.indexOf(String.format("%d_%d", member.getRosterGroupID(), member.getLocationID()));
                // Unmatched members go to the "Unassigned | Unassigned" section: the last index
                // ascending, and index 0 after the descending reversal.
                groupIndex = groupIndex < 0 ? (sortBy.isDescendingOrder() ? 0 : numberOfSections - 1) : groupIndex;
                sections.get(groupIndex).getItems().add(member);
            }

            return sections;
        }

        /**
         * Same shape as getSectionsByRosters, keyed by location id: cached locations in cache
         * order, reversed when descending, then "Unassigned" last, which collects members with
         * location 0 or with an unknown location.
         */
        protected List<Section<Member>> getSectionsByLocations() {
            List<Member> members = this.members;
            Comparator<Member> comparator = new Comparator<Member>() {
                @Override
                public int compare(Member o1, Member o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
                    } else {
                        return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
                    }
                }
            };

            Collections.sort(members, comparator);

            List<Section<Member>> sections = new ArrayList<>();

            List<String> headers = new ArrayList<>();
            int numberOfSections = CacheDataManager.getSelectOptions().getLocations().size();
            for (int i = 0; i < CacheDataManager.getSelectOptions().getLocations().size(); i++) {
                Location location = CacheDataManager.getSelectOptions().getLocations().get(i);
                Section<Member> section = new Section<>();
                section.setItems(new ArrayList<Member>());
                section.setTitle(location.getName());
                section.setHidden(false);
                section.setOpenned(true);
                sections.add(section);
                headers.add(String.valueOf(location.getId()));
            }

            if (sortBy.isDescendingOrder()) {
                Collections.reverse(headers);
                Collections.reverse(sections);
            }

            Section<Member> section = new Section<>();
            section.setItems(new ArrayList<Member>());
            section.setTitle("Unassigned");
            section.setHidden(false);
            section.setOpenned(true);
            sections.add(section);
            headers.add(String.valueOf(0));

            int count = members.size();
            Member member;

            for (int i = 0; i < count; i++) {
                member = members.get(i);

                if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList().toLowerCase().contains(currentKeyword.toLowerCase())) {
                    continue;
                }

                if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
                    continue;
                }

                int groupIndex = headers.indexOf(String.valueOf(member.getLocationID()));
                groupIndex = groupIndex < 0 ? headers.size() - 1 : groupIndex;
                sections.get(groupIndex).getItems().add(member);
            }

            return sections;
        }

        /**
         * Hands the scroll and collapse state to AttendancesFragment for the next swimmers
         * instance.
         */
        @Override
        protected void persistSavedView(){
            AttendancesFragment.persistSwimmersHistorySavedView = getSavedView();
        }
    }

    /**
     * Callbacks from both list variants to the hosting screen.
     */
    public interface AttendanceHistoryListViewListener {
        /**
         * Called for a tapped practice row with its group and location ids, the practice and all
         * practices shown, in display order.
         */
        void onWorkoutSelected(int rosterId, int locationId, PracticeAttendance workout, List<PracticeAttendance> workouts);

        /**
         * Called for a tapped member with every member shown, in display order, and the selected
         * date range.
         */
        void onSwimmerSelected(Member swimmer, List<Member> listSwimmer, DateRange dateRange);

        /**
         * Called when a pull-to-refresh starts, before the reload begins.
         */
        void onLoadingHistory();
    }

}
