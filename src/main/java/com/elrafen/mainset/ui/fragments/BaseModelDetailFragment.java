/*
 * Shows one entry at a time from a list of model objects, with previous/next buttons, optional
 * tabs, a title or custom header, an additional-details view and a detail list that subclasses
 * supply. getFloatContentView inflates the layout and wires it in order: action items, views,
 * tabs, then padding and title. onViewCreated then calls showDetail for the position read from the
 * arguments in onCreate. showDetail renders an entry directly when isCompleted accepts it;
 * otherwise it loads it through requestDetail and passes the result to receiveDetail, which stores
 * it back in the list and fills either the related-model navigation or the detail view. The fields
 * position, dataList, dataListSize and currentChildIndex carry state between these steps, and
 * setDataList must have been called first or getItem finds nothing.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.teamfeed.FloatingActionFragment;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IRelatedModelProvider;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the type of the list entries and V is the type the detail list renders; from() turns one
 * into the other, by default with a plain cast.
 */
public abstract class BaseModelDetailFragment<T extends BaseModelObject, V extends BaseModelObject> extends FloatingActionFragment implements TabLayout.BaseOnTabSelectedListener, IEditor<T> {
    public static final String DISMISS_THIS_WHEN_EXIT_PREVIEW="dismiss.when.exit.preview";
    /**
     * Argument key for the starting index; when the key is absent, getInt yields 0.
     */
    public static final String POSITION_KEY = "position";
    /**
     * Argument key holding a DisplayMode constant name; a string that is not a constant name makes
     * valueOf throw IllegalArgumentException in onCreate.
     */
    public static final String DISPLAY_MODE_KEY = "display.mode.key";
    protected MsTextView distance;
    protected MsTextView duration;
    protected MsTextView stress;
    protected LinearLayout infoPane;
    protected View nextButton;
    protected View backButton;
    protected MsTextView titleTextView;
    protected int mediumGapPixel;
    protected ViewGroup swimSetSwimContainer;
    protected LinearLayout modelDetailPane;
    protected ViewGroup navbarContainer;
    protected LinearLayout customHeaderContainer;

    public enum DisplayMode {
        Detail, Preview;
    }

    /**
     * Detail shows the bottom action bar and reserves its height as bottom margin; Preview hides
     * the bar, uses zero margin and is passed on to detailListView.show.
     */
    protected DisplayMode displayMode = DisplayMode.Detail;

    private String fragmentTitle;
    /**
     * Index of the related child model to navigate to inside the current entry; prev/next reset it
     * to 0 and receiveDetail clamps it to the related list.
     */
    private int currentChildIndex = 0;

    @Override
    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);
    }

    protected void superInitToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
    }

    protected MsBaseModelAdditionalDetailsView<T> additionalDetails;
    protected List<WorkoutDisplaySetting> displaySettings;
    protected MsBaseModelDetailListView<V> detailListView;
    protected MsTextView noItemsTextView;
    protected int position;
    protected MsTabLayout tabLayout;
    private View contentView;
    protected BaseActivity activity;
    protected List<T> dataList;
    protected int dataListSize;
    protected ViewGroup detailHeaderGroup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModalDialog(false);

        Bundle bundle = getArguments();
        // A missing bundle or missing key both fall back to Detail, so preview mode only happens
        // when the caller asks for it.
        displayMode = bundle != null ? DisplayMode.valueOf(bundle.getString(DISPLAY_MODE_KEY,  DisplayMode.Detail.name())) : DisplayMode.Detail;
        position = bundle != null ? bundle.getInt(POSITION_KEY) : 0;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes bottom padding, bottom bar visibility and the title each time the screen
        // returns, since the action bar may have changed meanwhile.
        invalidateViews();
    }

    @Override
    public void onDestroyView() {
        // Remembers the selected tab so that initTabs, run again on a rebuilt view, restores the
        // same tab instead of the first one.
        if (tabLayout != null)
            selectedTabIndex = tabLayout.getTabLayout().getSelectedTabPosition();
        super.onDestroyView();
    }
    /**
     * Set by invalidateViews to the bottom action bar height, or 0 in preview mode or when there
     * are no actions.
     */
    protected Integer marginBottom=0;

    protected boolean showMoreInfoPane() {
        return true;
    }

    @Override
    public View createEditor(Context context, T data) {
        return wrapperView;
    }

    @Override
    protected int primaryMargin() {
        // The margin only applies while the bar is shown and has items; for example, a visible bar
        // with 3 items and marginBottom 120 gives 120, and a hidden bar gives 0 whatever
        // marginBottom holds.
        return marginBottom == null || bottomActionBar == null || !bottomActionBar.isShown() || bottomActionBar.getItemCount() == 0 ? 0 : marginBottom;
    }

    protected View parentView = null;


    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        return null;
    }

    @Override
    protected View getFloatContentView(View parent) {
        // Kept because the navbar, tab container and float header live in the parent, not in the
        // inflated content view, and onSettingsChanged needs it again later.
        parentView = parent;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.base_model_detail_fragment, null);
        initActionItems();
        // initUI must run before invalidateViews, which reads titleTextView or
        // customHeaderContainer, both set in initUI.
        initUI(contentView);
        initTabs(parent);
        invalidateViews();
        resetFloatActions();
        return contentView;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the starting entry once the view exists, keeping currentChildIndex, which is 0
        // unless setCurrentChildIndex changed it beforehand.
        showDetail(position, currentChildIndex);
    }

    @Override
    protected boolean wrapperViewIsNestedScroll() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected boolean isHiddenWorkoutDisplay() {
        return false;
    }

    protected List<WorkoutDisplaySetting>  getHiddenWorkoutHeaderItems() {
        return null;
    }

    /**
     * Rebuilds tabs and the content list, reapplies display flags and renders the current entry
     * again without writing it back to the list; it does nothing before the content view has been
     * inflated.
     */
    protected void onSettingsChanged() {
        Logger.trace();
        if (contentView == null)
            return;
        initTabs(parentView);
        initializeContent(contentView);
        onDisplaySettingChanged();
        receiveDetail(getCurrentItem(), false);
    }

    protected abstract MsBaseModelAdditionalDetailsView getAdditionalDetailView();

    protected abstract MsBaseModelDetailListView getDetailListView();

    /**
     * -1 means no tab has been remembered yet, and initTabs then selects the first tab.
     */
    protected int selectedTabIndex = -1;


    /**
     * Init UI, such as tabs
     *
     * @param parentView this is the parent view for finding child views
     */
    protected void initTabs(View parentView) {
        LinearLayout tabContainer = parentView.findViewById(R.id.tabContainer);
        // Layouts without a tab container get no tabs at all.
        if (tabContainer == null)
            return;
        // Removes the previous tab layout so that repeated calls from onSettingsChanged do not
        // stack tab bars.
        if (tabLayout != null)
            tabContainer.removeView(tabLayout);

        tabLayout = new MsTabLayout(getContext()) {

            @Override
            protected boolean withViewPager() {
                // Reports to MsTabLayout that no view pager is attached; selection here is handled
                // only through the tab listener.
                return false;
            }
        };

        MsToolBar.ActionItem[] tabs = getTabs();
        // With no tabs the container is hidden; the freshly created tabLayout is then left
        // unattached.
        if (tabs == null || tabs.length == 0) {
            tabContainer.setVisibility(View.GONE);
            return;
        }
        tabContainer.setVisibility(View.VISIBLE);

        // The indicator only appears with two or more tabs: a single tab is centred and gets an
        // indicator height of 0, while two tabs are left-aligned with a 5dp indicator.
        boolean showIndicator = tabs.length >= 2 ? true : false;
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setShowCounter(true);
        tabLayout.setTabTextSelectedColor(ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));
        tabLayout.setTabTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()));
        int bottomTabDevider = R.id.bottomTabDevider;
        View divider = tabLayout.findViewById(bottomTabDevider);

        // Drops MsTabLayout's own bottom divider when it has one.
        if (divider != null)
            tabLayout.removeView(divider);

        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        if (showIndicator)
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        else
            params.gravity = Gravity.CENTER;
        tabContainer.addView(tabLayout, 0, params);

        for (MsToolBar.ActionItem item : tabs) {
            MsTabItem tabItem = new MsTabItem(getContext());
            // The tab id is the label's string resource id, which findTabByItemId later matches
            // against.
            tabItem.setId(item.getLabel());
            tabItem.setText(getResources().getString(item.getLabel()));
            Drawable drawable = item.getDrawableId() == 0 ? null : ResourcesCompat.getDrawable(getResources(), item.getDrawableId(), getContext().getTheme());
            if (drawable != null)
                tabItem.setIcon(drawable);
            // The selected icon is the same drawable recoloured to primary blue, so selected and
            // unselected tabs share one image resource.
            Bitmap drawImage = DrawableHelper.changeImageColor(DrawableHelper.convertDrawableToBitmap(drawable), ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));
            tabItem.setSelectedIcon(DrawableHelper.covertBitmapToDrawable(getContext(), drawImage));
            tabItem.setSelectedIconColor(ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));
            tabItem.setAllowCounter(item.isAllowCounter());
            tabLayout.addView(tabItem);
        }
        TabLayout tabBar = tabLayout.getTabLayout();
        tabBar.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));
        tabBar.setSelectedTabIndicatorHeight(showIndicator ? (int) UIHelper.dpToPixel(5) : 0);
        tabBar.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));

        // The local shadows the field; for example, a remembered -1 selects tab 0, and a
        // remembered 2 selects tab 2 if it still exists.
        int selectedTabIndex = this.selectedTabIndex == -1 ? 0 : this.selectedTabIndex;
        TabLayout.Tab selectedTabTitle = tabBar.getTabAt(selectedTabIndex);
        if (selectedTabTitle != null) {
            tabLayout.selectTab(selectedTabIndex);
            // onTabSelected is called directly because the listener is only registered below, so
            // this call is how a subclass learns the initial tab.
            onTabSelected(selectedTabTitle);
        }

        tabBar.addOnTabSelectedListener(this);
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            // Each tab's custom view sits inside the tab's own container view, which is the one
            // given the white background.
            View tab = (View) tabBar.getTabAt(i).getCustomView().getParent();
            tab.setBackgroundColor(Color.WHITE);
        }

    }

    protected abstract void initActionItems();

    protected void initUI(View view) {
        this.mediumGapPixel = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
        activity = BaseActivity.scanForActivity(getContext());
        // Uses the title stored by setFragmentTitle; it stays null if that was never called.
        activity.setTitle(fragmentTitle);
        boolean showMoreInfoPane = showMoreInfoPane();
        ((LinearLayout) view.findViewById(R.id.moreInfoPane)).setVisibility(showMoreInfoPane ? View.VISIBLE : View.GONE);
        this.navbarContainer = parentView.findViewById(R.id.modelDetail_navbar);
        // With a custom header, the middle area of the navbar is emptied here and filled by
        // renderCustomHeader on each invalidateViews.
        if (!customHeader())
            this.titleTextView = navbarContainer.findViewById(R.id.navTitle);
        else {
            customHeaderContainer = navbarContainer.findViewById(R.id.middleContentView);
            customHeaderContainer.removeAllViews();
        }

        this.distance = (MsTextView) view.findViewById(R.id.workoutDetail_distance);
        this.duration = (MsTextView) view.findViewById(R.id.workoutDetail_duration);
        this.stress = (MsTextView) view.findViewById(R.id.workoutDetail_stress);
        this.infoPane = (LinearLayout) view.findViewById(R.id.moreInfoPane);

        this.backButton = navbarContainer.findViewById(R.id.prevButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to another entry resets the child index to 0, because child positions
                // belong to the previous entry.
                if (position > 0)
                    showDetail(position - 1, 0);

            }
        });

        this.nextButton = navbarContainer.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached dataListSize, so the last index is dataListSize - 1.
                if (position < dataListSize - 1)
                    showDetail(position + 1, 0);
            }
        });
        // Sets the button state for the initial position before any entry has been shown.
        checkButtonEnable();


        this.swimSetSwimContainer = (ViewGroup) view.findViewById(R.id.workoutDetail_swimSets_swim_container);
        // The additional-details view is placed in the parent's float header, outside the
        // scrolling content.
        this.detailHeaderGroup = parentView.findViewById(R.id.floatHeaderContainer);
        this.additionalDetails = getAdditionalDetailView();
        if (additionalDetails != null) {
            detailHeaderGroup.addView(additionalDetails, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        this.modelDetailPane = (LinearLayout) view.findViewById(R.id.modelDetailPane);

        // Builds the scrolling content first so that onDisplaySettingChanged can reach the new
        // detailListView.
        initializeContent(view);

        onDisplaySettingChanged();
    }

    /**
     * Empties the scrolling container and refills it with the subclass's detail list and a hidden
     * empty-state text; it does nothing if the view or container is missing.
     */
    protected void initializeContent(View view) {
        ViewGroup container = view == null ? null : (ViewGroup) view.findViewById(R.id.model_scrolling_container);
        if (container == null)
            return;
        container.removeAllViews();

        // Asks the subclass for the list view on every call, so onSettingsChanged replaces the old
        // instance.
        this.detailListView = getDetailListView();
        if (this.detailListView != null) {
            // Keeps layout params the subclass already set, and otherwise fills the width and
            // wraps the height.
            ViewGroup.LayoutParams detailLayoutParams = detailListView.getLayoutParams() != null
                    ? detailListView.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LogUtil.d("Add detail with params: " + detailLayoutParams);
            container.addView(detailListView, detailLayoutParams);
        }

        this.noItemsTextView = new MsTextView(getContext());
        this.noItemsTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.text_color_secondary));
        this.noItemsTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.noItemsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        int mediumGap = getResources().getDimensionPixelSize(R.dimen.mediumGap);
        this.noItemsTextView.setPadding(mediumGap, mediumGap, mediumGap, mediumGap);
        container.addView(this.noItemsTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden; receiveDetail shows it only when an entry has no related models.
        this.noItemsTextView.setVisibility(View.GONE);

        OnDeckFactory.changeTextViewTypeFace(this.noItemsTextView);
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }


    protected void setFragmentTitle(String name) {
        // Stored as well as set, because initUI applies fragmentTitle to the activity again when
        // the view is built.
        this.fragmentTitle = name;
        setTitle(fragmentTitle);
    }

    /**
     * Empty hook for subclasses; initTabs also calls it for the initially selected tab.
     */
    public void onTabSelected(TabLayout.Tab tab) {

    }

    public void onTabReselected(TabLayout.Tab tab) {

    }
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean longView() {
        return false;
    }

    /**
     * For example, with 5 entries at position 0 back is invisible and disabled while next is
     * active; at 4 it is the other way round; with 1 or 0 entries both are GONE, freeing their
     * space rather than leaving it blank as INVISIBLE does.
     */
    private void checkButtonEnable() {
        boolean prev = position > 0;
        backButton.setEnabled(prev);
        backButton.setAlpha(prev ? 1f : 0.3f);
        backButton.setVisibility(prev ? View.VISIBLE : View.INVISIBLE);

        boolean next = position < dataListSize - 1;
        nextButton.setEnabled(next);
        nextButton.setAlpha(!next ? 0.3f : 1f);

        nextButton.setVisibility(!next ? View.INVISIBLE : View.VISIBLE);
        if (!prev && !next) {

            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The size is cached here and read by navigation and receiveDetail; it is only refreshed when
     * this method is called again.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        this.dataListSize = dataList == null ? 0 : dataList.size();
    }

    public T getCurrentItem() {
        return getItem(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Any out-of-range index or a null list gives null instead of throwing, and showDetail relies
     * on this to ignore invalid positions.
     */
    public T getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size())
            return null;
        return dataList.get(position);
    }


    public void showDetail(int position) {
        showDetail(position, 0);
    }

    /**
     * A completed entry that provides related models goes through receiveDetail without being
     * stored again; any other completed entry is rendered directly, and an incomplete one is
     * fetched first.
     */
    public void showDetail(int position, int childPos) {
        Logger.trace("SHOW "  + position + " child pos : " + childPos);
        // Calls made while detached, such as a button click racing a teardown, are ignored.
        if (getActivity() == null) {
            LogUtil.d("Fragment does not attach to activity " + getClass().getName() + ". Show detail skipped...");
            return;
        }
        GuiUtil.hideSoftKeyboard(contentView);
        T item = getItem(position);
        if (item == null)
            return;
        // The position only changes once an entry exists, so an invalid index leaves the current
        // entry and buttons as they were.
        this.position = position;
        checkButtonEnable();
        showActions(item);
        currentChildIndex = childPos;
        if (isCompleted(item)) {
            if (item instanceof IRelatedModelProvider) {
                receiveDetail(item, false);
                return;
            }
            showDetailView(from(item, currentChildIndex));
        } else {
            // INVISIBLE keeps the list's space while the fetch runs, so the layout does not jump
            // when data arrives.
            if (detailListView != null)
                detailListView.setVisibility(View.INVISIBLE);
            getDetail(getId(item), item);
        }
    }

    /**
     * Default unchecked cast that assumes V is compatible with T; subclasses whose detail type
     * differs, or that pick a child by index, override this.
     */
    protected V from(T item, int currentChildIndex) {
        return (V) item;
    }

    protected abstract void showActions(T item);

    protected abstract boolean isCompleted(T data);

    /**
     * Padding is the measured bar height in Detail mode and 0 otherwise; for example, a bar with 2
     * items measured at 96 pixels gives 96 in Detail and 0 in Preview, and marginBottom only takes
     * it once the content view holds modelDetailPane.
     */
    protected void invalidateViews() {
        View detailPane = contentView == null ? null : contentView.findViewById(R.id.modelDetailPane);
        boolean hasAction = bottomActionBar != null && bottomActionBar.getItemCount() > 0;
        int padding = 0;
        if (hasAction) {
            padding = displayMode == DisplayMode.Detail ? bottomActionBar.getMeasuredHeight() : 0;
        }
        LogUtil.d("Padding bottom --> " + padding);
        if (detailPane != null)
            marginBottom = padding;

        showToolbarIfNeeded();
        // requireActivity throws IllegalStateException if the fragment is not attached.
        requireActivity().invalidateOptionsMenu();
        T item = getCurrentItem();
        if (!customHeader())
            this.titleTextView.setText(item.getName());
        else
            renderCustomHeader(customHeaderContainer, item);
    }


    /**
     * Id passed to requestDetail; the int from the entry is widened to long in getDetail.
     */
    protected int getId(T item) {
        return item.getId();
    }

    protected abstract T requestDetail(long id, T existDetail);

    protected boolean customHeader() {
        return false;
    }

    protected void renderCustomHeader(LinearLayout container, T item) {

    }

    protected void showAdditionalDetail(T item) {
        if (additionalDetails == null)
            return;
        additionalDetails.show(item);
    }


    /**
     * Loads one entry through Invoker using requestDetail, with the activity's progress watcher
     * showing the description below while it runs.
     */
    protected void getDetail(final long id, final T session) {
        if (CoreAppService.BuildConfig.DEBUG)
            Logger.trace("GET DETAIL " + id);
        // Position snapshot taken at request time and compared in updateUI with the position
        // current when the result arrives.
        final int detailPosition = position;
        Invoker.invoke(new Task<Void, T>() {
            @Override
            public T operate(Void... voids) throws Exception {
                T seet = requestDetail(id, session);
                return seet;
            }

            @Override
            public void updateUI(T results) {
                // A screen the user has left takes no result.
                if (!isAdded())
                    return;
                if (results != null) {
                    // A detail that arrives after the user moved to another item is dropped, as
                    // it belongs to another list entry; that item loads again when shown.
                    if (detailPosition == position)
                        receiveDetail(results, true);
                } else
                    handleErrorInUI(null);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // After detachment there is no context for a dialog, so the error is only reported
                // as handled.
                if (!isAdded())
                    return true;
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_loadingFailed), null);
                return true;
            }

            // On timeout the user is asked whether to reload; OK repeats getDetail with the same
            // id and entry, and Cancel does nothing.
            @Override
            public void handleTimeout() {
                if (getActivity() == null)
                    return;
                // Posted to the UI thread because a dialog is built here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Resources res = getResources();
                        UIUtil.askAndExecute(getContext(), res.getString(R.string.dialog_message_confirm_reloadByTimeout),
                                res.getString(R.string.label_ok),
                                res.getString(R.string.label_cancel),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getDetail(id, session);
                                    }
                                }, null);
                    }
                });
            }

            @Override
            public String getDescription() {
                // Message shown by the progress watcher while the request runs.
                return getResources().getString(R.string.progress_message_baseSet_load_detail);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    /**
     * Must be called before showDetail to take effect, since prev/next and receiveDetail reset or
     * clamp it.
     */
    public void setCurrentChildIndex(int currentChildIndex) {
        this.currentChildIndex = currentChildIndex;
    }

    protected void receiveDetail(T session, boolean overrideOldDetail) {
        // Writing the loaded entry back means later visits to this position find the completed
        // object instead of fetching again, as long as isCompleted accepts it.
        if (overrideOldDetail && this.position >= 0 && position < dataListSize)
            dataList.set(position, session);
        List list = null;
        if (session instanceof IRelatedModelProvider) {
            IRelatedModelProvider provider = (IRelatedModelProvider) session;
            list = provider.getRelatedModels();
        }
        // Entries are shown as a navigable list of related models when the detail list has a
        // navigation view, and as a single detail view otherwise.
        if (detailListView != null && detailListView.getSimpleNavigationView() != null) {
            SimpleNavigationView nav = detailListView.getSimpleNavigationView();
            nav.setItems(list == null ? new ArrayList<>() : list);
            System.out.println("Related model size --> " + nav.getItems().size());
            // No related models hides the list and shows the empty-state text with the child index
            // reset to 0.
            if (list == null || list.size() <= 0) {
                this.currentChildIndex = 0;
                this.detailListView.setVisibility(View.GONE);
                noItemsTextView.setVisibility(View.VISIBLE);
                CharSequence noItems = getDetailListNoItemsText();
                // With no text from getDetailListNoItemsText, the view keeps whatever text it
                // already had.
                if (noItems != null)
                    noItemsTextView.setText(noItems);
            } else {
                this.detailListView.setVisibility(View.VISIBLE);
                noItemsTextView.setVisibility(View.GONE);
                // Clamps the child index; for example, with 3 related models an index of 5 becomes
                // 0, while 2 selects the third model.
                if (this.currentChildIndex < 0 || this.currentChildIndex >= list.size())
                    this.currentChildIndex = 0;
                System.out.println("Moving to " + this.currentChildIndex);
                BaseModelObject item = (BaseModelObject) list.get(this.currentChildIndex);
                System.out.println("--> " + item);
                nav.navigateTo(item);
            }
            showAdditionalDetail(session);
        } else {
            showDetailView(from(session, currentChildIndex));
        }

        // Refreshes the title or custom header and the bottom padding for the entry just shown.
        invalidateViews();
    }

    public boolean isPreviewMode() {
        return displayMode == DisplayMode.Preview;
    }

    /**
     * A null detail hides the list, and a non-null one is shown in the current display mode.
     */
    protected void showDetailView(V detail) {
        if (detailListView != null) {
            detailListView.setVisibility(detail == null ? View.GONE : View.VISIBLE);
            if (detail != null) {
                detailListView.show(detail, displayMode);
            }
        }
        // Additional details always describe the current list entry, not the V value passed in.
        showAdditionalDetail(getCurrentItem());
        invalidateViews();
    }

    /**
     * The ADDITION flag controls the additional-details view; every other setting is mapped by
     * ordinal to its display flag and passed to the detail list.
     */
    protected void onDisplaySettingChanged() {
        if (additionalDetails != null)
            additionalDetails.setVisibility(WorkoutDisplaySetting.ADDITION.isDisplay ? View.VISIBLE : View.GONE);
        if (detailListView != null) {
            SparseArray<Boolean> displays = new SparseArray<>();
            for (WorkoutDisplaySetting s: WorkoutDisplaySetting.values()) {
                // Hidden items are forced off only when isHiddenWorkoutDisplay is true and the
                // subclass lists that setting; for example, a setting with isDisplay true that is
                // in the hidden list maps to false.
                if (isHiddenWorkoutDisplay() && getHiddenWorkoutHeaderItems() != null &&  getHiddenWorkoutHeaderItems().indexOf(s) > -1) {
                    displays.put(s.ordinal(), false);
                } else
                    displays.put(s.ordinal(), s.isDisplay);
            }
            detailListView.onDisplaySettingChanged(displays);
        }
    }


    protected CharSequence getDetailListNoItemsText() {
        return null;
    }

    protected MsToolBar.ActionItem[] getTabs() {
        return null;
    }


    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public final boolean showAsActivity() {
        // Final so that the activity-style presentation always follows whether the fragment is
        // shown as a dialog.
        return getShowsDialog();
    }

    @Override
    public void validate() {

    }


    @Override
    public void validateThirdAction() {
        validate();
    }


    protected void showToolbarIfNeeded() {
        // The bar is hidden when it has no items or the mode is Preview, and Preview never shows
        // actions.
        boolean hideBar = bottomActionBar == null || bottomActionBar.getItems() == null || bottomActionBar.getItems().size() == 0 || displayMode != DisplayMode.Detail;
        System.out.println("Action bottom bar show: " + hideBar);
        if (hideBar) {
            if (bottomActionBar != null) {
                bottomActionBar.setVisibility(View.GONE);
            }
            return;
        }

        if (bottomActionBar == null)
            return;

        BottomSheetBehavior behavior = null;
        // BottomSheetBehavior.from throws when the bar is not a CoordinatorLayout child with a
        // bottom sheet behaviour; in that case the bar is simply made visible.
        try {
            behavior = BottomSheetBehavior.from(bottomActionBar);
        } catch (Exception e) {

        }
        if (behavior != null) {
            // As a bottom sheet, the bar is expanded rather than only made visible, and the layout
            // is requested again so the expanded state takes effect.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomActionBar.requestLayout();
        } else
            bottomActionBar.setVisibility(View.VISIBLE);
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public String toDisplayValue(T value) {
        return null;
    }

    @Override
    public T getValue() {
        // The editor's value is whatever entry is shown now, or null if the position has no entry.
        return getCurrentItem();
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    /**
     * Matches the MsTabItem stored as each tab's tag against the label id set in initTabs; it
     * returns null when no tab matches and needs initTabs to have created tabLayout.
     */
    protected TabLayout.Tab findTabByItemId(int viewTagNfc) {
        for (int i = 0, len = tabLayout.getTabLayout().getTabCount();i < len;i++) {
            TabLayout.Tab tab = tabLayout.getTabLayout().getTabAt(i);
            MsTabItem tabItem = (MsTabItem) tab.getTag();
            if (tabItem != null && tabItem.getId() == viewTagNfc)
                return tab;
        }
        return null;
    }


}
