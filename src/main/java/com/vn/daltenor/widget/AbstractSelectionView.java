/*
 * Shows the items of an IFilterSource in a ModernListView and keeps a list of the selected ones.
 * Each row shows a radio button, checkbox or switch, chosen by getSelectionViewType(). The
 * constructor builds the child views once through overridable hooks, and render() must then be
 * called after setSource() to load items and hook up paging. Clicks, defaults, select-all and
 * toggles all go through selectItem or a direct edit of the selection list, and then through
 * onSelectionItemChanged. That method keeps the all-selected flag, the toolbar subtitle, the
 * select-all button and the external listener in step.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSelectionView<T> extends LinearLayout {
    /**
     * Built by createToolbar() in the constructor; onSelectionItemChanged writes the selected
     * count into its subtitle.
     */
    private Toolbar toolbar;

    /**
     * Receives notify=true for user-driven changes (row clicks and the select-all buttons, which
     * refresh single rows) and false for programmatic ones such as render, selectDefaults,
     * toggleSelection and reset.
     */
    public interface ISelectionItemChangedListener {
        void onSelectionItemChange(boolean notify);
    }

    /**
     * A TextView whose tag equals this value keeps its own style; changeStyle skips it when
     * recolouring a row.
     */
    public static final String IGNORE_CHANGE_STYLE = "IgnoreChangeStyle";
    ModernListView<T> listView;
    /**
     * Must be set before render(), which throws without it; the list also filters every item
     * through source.accept(item, null).
     */
    IFilterSource<T> source;
    private String viewTitle;
    private ISelectionItemChangedListener itemChangedListener;
    private ProgressBar progressBar;
    /**
     * Recomputed in onSelectionItemChanged. For checkbox and switch it is true only when the
     * selection count is non-zero and equals the loaded item count. For radio it mirrors the
     * select-all radio button.
     */
    private boolean isSelectingAllItems = false;

    public void setItemChangedListener(ISelectionItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    /**
     * Selection store that ignores duplicates. Only add(T) is overridden, so add(int, T) (used in
     * render) and addAll still let a duplicate in; code that must keep the
     * list unique should call add(T).
     */
    private List<T> selectedsData = new ArrayList<T>() {
        @Override
        public boolean add(T t) {
            if (contains(t)) {
                return false;
            }
            return super.add(t);
        }
    };
    /**
     * Created only when supportCoordinatorLayout() returns true; null otherwise.
     */
    private CoordinatorLayout coordinatorLayout = null;

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Set only in the constructor's non-coordinator, no-quick-scroll branch, when
     * supportQuickSelectAll() is true and the type is CHECKBOX or RADIO; null in every other
     * layout.
     */
    private CompoundButton selectAllButton = null;

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and must not depend on them.
     */
    protected boolean supportCoordinatorLayout() {
        return false;
    }

    public void setSource(IFilterSource<T> source) {
        this.source = source;
    }

    public IFilterSource<T> getSource() {
        return source;
    }

    public ModernListView<T> getListView() {
        return listView;
    }

    public enum SelectionViewType {
        NONE, RADIO, CHECKBOX, SWITCH
    }

    /**
     * Read from the constructor and on every bind and selection change; it should return the same
     * value for the life of the view, since listeners and layout are chosen once.
     */
    public abstract SelectionViewType getSelectionViewType();

    protected boolean showSelectionIndicator() {
        return getSelectionViewType() != SelectionViewType.NONE;
    }

    /**
     * A null or empty title leaves the toolbar hidden (GONE) after construction.
     */
    protected String getViewTitle() {
        return null;
    }

    /**
     * Forwarded to the list's grid mode as its column count.
     */
    protected int preferredColumns() {
        return 3;
    }

    /**
     * Checked once in the constructor; changing it later has no effect.
     */
    protected boolean showDivider() {
        return true;
    }

    public AbstractSelectionView(Context context) {
        this(context, null);
    }

    /**
     * The inflated layout must contain views with ids checkbox and radio, because the constructor
     * uses both without a null check.
     */
    protected View createSelectAllView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.selection_all_view, null);
        return view;
    }

    /**
     * If the returned view is a TextView, the constructor sets its text, font and colours; any
     * other view only gets padding and a top margin.
     */
    protected View createDescriptionView() {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        return view;
    }

    public Toolbar createToolbar(String viewTitle) {
        Toolbar toolbar = new Toolbar(getContext());
        toolbar.setTitle(viewTitle);
        return toolbar;
    }

    protected String getDescriptions() {
        return null;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        listView.setLayoutManager(manager);
    }

    /**
     * Binds one recycled row. item and index hold whatever was bound last.
     */
    private class SelectionItemHolderView extends RecyclerView.ViewHolder {
        T item;
        LinearLayout container;
        RadioButton radioButton;
        CheckBox checkBox;
        int index;
        SwitchCompat switchView;

        public RadioButton getRadioButton() {
            return radioButton;
        }

        /**
         * The row layout must provide all four ids; init() calls methods on each view
         * unconditionally.
         */
        public SelectionItemHolderView(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio);
            checkBox = itemView.findViewById(R.id.checkbox);
            container = itemView.findViewById(R.id.selectionItemContainer);
            switchView = itemView.findViewById(R.id.switchView);
        }

        /**
         * render() styles the row first, then all three indicators are hidden so a recycled holder
         * loses the previous binding's indicator, and only the one for the current type is shown
         * again. postSetup runs last so a subclass can override anything set here.
         */
        public void init(int position, T item) {
            this.item = item;
            index = position;
            render(container, position, item);
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);

            boolean isSelectedItem = isSelected(item);
            if (enableSelectionMode()) {
                // Resolves to the enclosing view's enabled flag, so setEnabled(false) greys out
                // indicators only as rows are rebound.
                boolean isEnabled = isEnabled();
                int visible = showSelectionIndicator() ? View.VISIBLE : View.GONE;
                switch (getSelectionViewType()) {
                    case RADIO:
                        radioButton.setVisibility(visible);
                        radioButton.setChecked(isSelectedItem);
                        radioButton.setEnabled(isEnabled);
                        break;
                    case CHECKBOX:
                        checkBox.setVisibility(visible);
                        checkBox.setChecked(isSelectedItem);
                        checkBox.setEnabled(isEnabled);
                        break;
                    case SWITCH:
                        switchView.setVisibility(visible);
                        switchView.setChecked(isSelectedItem);
                        switchView.setEnabled(isEnabled);
                        break;
                }
            }
            postSetup(itemView, item);
        }
    }

    protected boolean isSelected(int position) {
        return isSelected(listView.getItemAt(position));
    }

    /**
     * getSelectedsData() never returns null and builds a fresh copy, so each call copies the whole
     * selection; membership uses equals.
     */
    protected boolean isSelected(T item) {
        return getSelectedsData() != null && getSelectedsData().contains(item);
    }

    /**
     * Joins the list with the fast-scroller bubble callback; the constructor creates the only
     * concrete subclass anonymously.
     */
    private abstract class SelectionListView extends ModernListView<T> implements RecyclerViewFastScroller.BubbleTextGetter {

        public SelectionListView(Context context) {
            super(context);
        }
    }

    /**
     * Returning a view changes the layout: the list and this view share a FrameLayout, and no
     * progress bar or select-all row is created.
     */
    protected View createQuickScrollView() {
        return null;
    }

    protected int getTopMargin() {
        return 0;
    }

    /**
     * Loads the source's items, wires paging, installs an observer that reapplies defaults as
     * items arrive, then refreshes. In radio mode it may force a selection.
     */
    public void render() {
        if (source == null) throw new IllegalArgumentException("Required filter source");
        List<T> allItems = source.allItems();
        if (source instanceof IPaginatedLoaderFilterSource) {
            PaginatedLoader paginatedLoader = ((IPaginatedLoaderFilterSource) source).getLoader();
            if (paginatedLoader != null) {
                System.out.println("paginatedLoader = " + paginatedLoader);
                // Paging resumes after the loader's page: with current page 2 the next request is
                // page 3. At page 0 the list keeps its own next index.
                int currentPageIndex = paginatedLoader.getCurrentPageIndex();
                if (currentPageIndex > 0) listView.setNextPageIndex(currentPageIndex + 1);
                System.out.println("Load more with page " + listView.getNextPageIndex());
                // The progress watcher exists only when progressBar was created, which is only
                // when createQuickScrollView() returned null.
                if (progressBar != null)
                    listView.setProgressIndicator(new IProgressWatcher() {
                        @Override
                        public void onTaskBegins() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTaskEnds() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onInfo(float completed, @Nullable String message) {

                        }
                    });
                listView.setLoader(paginatedLoader);
            }
        }

        listView.setItems(allItems);
        // lastTotalItem makes defaults reapply only when the item count changes. For example,
        // pages giving 20 and then 40 items trigger twice, while a repeated 40 is skipped.
        // onNoItem resets it to -1, so the next non-empty result always triggers.
        listView.setObserverListener(new ListView.OnItemsObserverListener() {
            int lastTotalItem = -1;

            @Override
            public void onNoItem() {
                lastTotalItem = -1;
            }

            @Override
            public void onGotItems(int lastItemIndex, int totalItem) {
                if (totalItem == lastTotalItem) return;
                lastTotalItem = totalItem;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        checkSelectedDefaults();
                        onSelectionItemChanged(false);
                    }
                };
                // RecyclerView rejects adapter updates during a layout pass, so the task is posted
                // to run after it.
                if (listView.isComputingLayout()) {
                    post(task);
                } else {
                    task.run();
                }
            }
        });
        listView.refreshView();
        // In radio mode with items present, the first item is force-selected whenever
        // atLeastOneItemSelected is true. This replaces any earlier selection; a default among
        // the items is then selected in its place.
        if (isExclusiveSelection() && allItems != null && allItems.size() > 0) {
            if (atLeastOneItemSelected()) {
                T firstItem = allItems.get(0);
                selectedsData.clear();
                selectedsData.add(0, firstItem);
                listView.notifyDataChanged(0);
                onSelectionItemChanged(false);
                listView.smoothScrollToPosition(0);
                // Runs after the forced first item, so a matching default replaces it.
                checkSelectedDefaults();
            }
        }
    }

    /**
     * Only consulted by render() in radio mode; returning false leaves the selection untouched
     * there.
     */
    protected boolean atLeastOneItemSelected() {
        return true;
    }

    protected boolean isVerticalList() {
        return true;
    }

    /**
     * The list's own flag makes the click handler ignore taps; row indicators pick up the change
     * only when rebound.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        listView.setEnabled(enabled);
    }

    /**
     * Returning null makes the list fall back to its own grid item layout params.
     */
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public List<T> getItems() {
        return listView.getItems();
    }

    /**
     * Holds a private copy set by selectDefaults; it stays stored across reset() and is reapplied
     * by render's observer whenever the item count changes.
     */
    List<T> defaultSelectedItems = null;

    /**
     * Matches loaded items against the defaults through equals(int, T, T) and selects each match
     * with a full refresh. Radio mode uses only the first default and stops at the first match.
     * Other modes select every matching item and scroll to each, so the view ends at the last
     * match. Selections that are not defaults are kept in those modes.
     */
    private void checkSelectedDefaults() {
        if (defaultSelectedItems == null || defaultSelectedItems.size() == 0) return;
        if (isExclusiveSelection()) {
            List<T> currentItems = listView.getItems();
            for (int i = 0, s = currentItems.size(); i < s; i++) {
                if (equals(i, currentItems.get(i), defaultSelectedItems.get(0))) {
                    selectItem(currentItems.get(i), true, false);
                    if (!isSelectingAllItems) {
                        scrollToPosition(i);
                    }
                    break;
                }
            }
        } else {
            List<T> currentItems = listView.getItems();
            for (int i = 0, s = currentItems.size(); i < s; i++) {
                // Scrolling is skipped only while select-all is active and a select-all button
                // exists.
                boolean scrollToDefault = !(isSelectingAllItems && selectAllButton != null);
                for (T defaultItem : defaultSelectedItems) {
                    if (equals(i, currentItems.get(i), defaultItem)) {
                        selectItem(currentItems.get(i), true, false);
                        if (scrollToDefault) {
                            scrollToPosition(i);
                            // When scrolling, the inner loop stops at the first matching default;
                            // otherwise it continues, and further matches are dropped by the
                            // duplicate-ignoring add(T).
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * null or empty input just clears the selection. Only items already loaded are matched now;
     * items loaded later are matched through render's observer.
     */
    public void selectDefaults(List<T> defaults) {
        if (defaults != null) {
            defaultSelectedItems = new ArrayList<>(defaults);
        } else {
            defaultSelectedItems = new ArrayList<>();
        }
        selectedsData.clear();
        onSelectionItemChanged(false);
        checkSelectedDefaults();
        listView.refreshView();
    }

    /**
     * Override to match items by key. The current list index is passed but not used here. Two
     * nulls match, one null never matches, and otherwise equals or identity decides.
     */
    protected boolean equals(int predictTempPosition, T itemInList, T defaultItem) {
        if (itemInList == null && defaultItem == null) {
            return true;
        } else if (itemInList == null && defaultItem != null || itemInList != null && defaultItem == null) {
            return false;
        }
        return itemInList.equals(defaultItem) || itemInList == defaultItem;
    }

    /**
     * Flips between selecting all items and none. Items are added through add(T), so items
     * already selected are not listed twice.
     */
    public void toggleSelection() {
        if (isSelectingAllItems) {
            isSelectingAllItems = false;
            selectedsData.clear();
        } else {
            isSelectingAllItems = true;
            List<T> items = listView.getItems();
            for (int i = 0, s = items.size(); i < s; i++) {
                selectedsData.add(items.get(i));
            }
        }
        // A full refresh because every row's indicator may change. Turning off clears all
        // selections, including those made before select-all.
        listView.refreshView();
        // This recomputes the flag from the counts. With an empty list, toggling on leaves count
        // 0, so for checkbox the flag falls back to false.
        onSelectionItemChanged(false);
    }

    /**
     * Example: with 5 loaded items in checkbox mode, 5 selected sets the flag and the subtitle "5
     * items", 1 selected gives "1 item", and 0 gives an empty subtitle. Radio mode never shows a
     * count. The item count is the loaded count, so with paging "all" means all loaded rows.
     */
    protected void onSelectionItemChanged(boolean notify) {
        int count = selectedsData.size();
        if (count <= 0 || count != listView.getItems().size()) {
            if (getSelectionViewType() == SelectionViewType.RADIO) {
                if (selectAllButton != null && selectAllButton.isChecked()) {
                    isSelectingAllItems = true;
                } else {
                    isSelectingAllItems = false;
                }
            } else {
                isSelectingAllItems = false;
            }
        } else {
            isSelectingAllItems = true;
        }
        String message = count <= 0 || isExclusiveSelection() ? "" : String.format(count > 1 ? "%d items" : "%d item", count);
        toolbar.setSubtitle(message);
        if (selectAllButton != null) {
            // The listener is detached so that syncing the button's state does not run the
            // select-all or clear logic. It is then reattached, picked by type, which also
            // restores the one that radioCheckedListener removed.
            selectAllButton.setOnCheckedChangeListener(null);
            selectAllButton.setChecked(isSelectingAllItems);
            // Scrolls to the top only for programmatic changes that leave every checkbox selected.
            if (!notify && isSelectingAllItems && getSelectionViewType() == SelectionViewType.CHECKBOX) {
                scrollToPosition(0);
            }
            selectAllButton.setOnCheckedChangeListener(getSelectionViewType() == SelectionViewType.RADIO ? radioCheckedListener : selectAllCheckedListener);
        }
        if (itemChangedListener != null) {
            itemChangedListener.onSelectionItemChange(notify);
        }
    }

    /**
     * Returns a new list every time and never null, so callers may change it without touching the
     * selection.
     */
    public List<T> getSelectedsData() {
        if (selectedsData.size() == 0) return new ArrayList<>();
        return new ArrayList<>(selectedsData);
    }

    /**
     * Non-null only in radio mode with a selection; checkbox and switch callers must use
     * getSelectedsData().
     */
    public T getSelectedData() {
        return isExclusiveSelection() && selectedsData.size() > 0 ? this.selectedsData.get(0) : null;
    }

    public boolean isSelectingAllItems() {
        return isSelectingAllItems;
    }

    /**
     * Clears the list and the selection but keeps defaultSelectedItems.
     */
    public void reset() {
        listView.reset();
        selectedsData.clear();
        onSelectionItemChanged(false);
    }

    public void addFooterView(View view) {
        // Appended after the children the constructor added, so it sits below the list container,
        // or below the coordinator layout and the other headers.
        addView(view);
    }

    public void setTitleTextAppearance(Context context, int resId) {
        if (toolbar == null) return;
        toolbar.setTitleTextAppearance(context, resId);
    }

    public void showMode(ListView.DisplayMode mode) {
        listView.showMode(mode);
    }

    private boolean enableSelectionMode() {
        return getSelectionViewType() != AbstractSelectionView.SelectionViewType.NONE;
    }

    private boolean isExclusiveSelection() {
        return getSelectionViewType() == SelectionViewType.RADIO;
    }

    public void scrollToPosition(int index) {
        listView.scrollToPosition(index);
    }

    /**
     * Uses equals via indexOf; does nothing when the item is not loaded.
     */
    public void scrollTo(T targetItem) {
        List<T> items = listView.getItems();
        int positionIndex = items == null ? -1 : items.indexOf(targetItem);
        if (positionIndex >= 0) {
            scrollToPosition(positionIndex);
        }
    }

    /**
     * Acts only on an item already in the selection: it returns early otherwise, and then
     * reselects the item with a full refresh and a non-notifying change callback.
     */
    public void selectItem(int position) {
        T item = listView.getItemAt(position);
        if (selectedsData.indexOf(item) < 0) return;
        selectItem(item, true, false);
    }

    // partialRefresh: refresh only the affected rows instead of the whole list
    private boolean selectItem(T item, boolean checked, boolean partialRefresh) {
        SelectionViewType selectionViewType = getSelectionViewType();
        // Radio mode: a specific pick always unchecks the select-all radio. If that button was
        // checked, its listener fires with false.
        if (selectionViewType == SelectionViewType.RADIO) {
            if (selectAllButton != null) {
                selectAllButton.setChecked(false);
            }
            if (checked) {
                // The previous position is captured before clearing so its row can be redrawn
                // unchecked. For example, moving from row 2 to row 5 notifies rows 5 and 2.
                Integer lastIndex = null;
                if (selectedsData.size() > 0) {
                    lastIndex = this.listView.getIndexOf(selectedsData.get(0));
                }
                this.selectedsData.clear();
                this.selectedsData.add(item);
                if (partialRefresh) {
                    int index = this.listView.getIndexOf(item);
                    this.listView.notifyDataChanged(index);
                    // -1 means the previous item is no longer in the list, so there is no row to
                    // redraw.
                    if (lastIndex != null && lastIndex != -1) {
                        this.listView.notifyDataChanged(lastIndex);
                    }
                } else {
                    listView.refreshView();
                }
                onSelectionItemChanged(partialRefresh);
            } else {
                if (partialRefresh) {
                    listView.notifyDataChanged(listView.getIndexOf(item));
                } else {
                    listView.refreshView();
                }
                onSelectionItemChanged(partialRefresh);
            }
        } else if (selectionViewType == SelectionViewType.CHECKBOX || selectionViewType == SelectionViewType.SWITCH) {
            // add(T) ignores duplicates; remove drops the first equal element.
            if (checked) {
                this.selectedsData.add(item);
            } else {
                this.selectedsData.remove(item);
            }
            if (partialRefresh) {
                listView.notifyDataChanged(listView.getIndexOf(item));
            } else {
                listView.refreshView();
            }
            // The live selection list is passed, not a copy, so the hook may edit it and return
            // true to force a second full refresh.
            if (prepareDataIfHavingAllSelection(item, this.selectedsData, checked)) {
                listView.refreshView();
            }
            onSelectionItemChanged(partialRefresh);
        }
        return true;
    }

    /**
     * The constructor calls this twice and adds the second result, so an override should return a
     * view on both calls or null on both.
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * A positive id is inflated into the toolbar menu, and clicks go to onMenuItemClick.
     */
    protected int menuResourceId() {
        return 0;
    }

    protected boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    /**
     * Forwarded to the list's adapter; holder creation ignores the type, so every row uses the
     * same layout.
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    /**
     * Applies the new state to every loaded item with per-row refresh. Each selectItem ends in
     * onSelectionItemChanged, which re-syncs this button with its listener detached, so the loop
     * does not re-enter itself.
     */
    CompoundButton.OnCheckedChangeListener selectAllCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            selectAllButton.setOnCheckedChangeListener(null);
            List<T> items = getItems();
            if (items == null) return;
            for (int i = 0, s = items.size(); i < s; i++) {
                selectItem(items.get(i), checked, true);
            }
            selectAllButton.setOnCheckedChangeListener(this);
        }
    };

    /**
     * For radio, checking select-all clears any single choice. Unchecking leaves the selection as
     * is, and onSelectionItemChanged then reattaches this listener.
     */
    CompoundButton.OnCheckedChangeListener radioCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            selectAllButton.setOnCheckedChangeListener(null);
            isSelectingAllItems = checked;
            if (checked) {
                selectedsData.clear();
                listView.refreshView();
            }
            onSelectionItemChanged(true);
        }
    };

    /**
     * Child order: the coordinator layout when supported, so it sits above the header and toolbar;
     * then header, toolbar and description; then the select-all row and list container. Every hook
     * called here runs before subclass field initializers.
     */
    public AbstractSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        boolean isSupportCoordinatorLayout = supportCoordinatorLayout();
        if (isSupportCoordinatorLayout) {
            coordinatorLayout = new CoordinatorLayout(getContext());
            addView(coordinatorLayout, new LinearLayoutCompat.LayoutParams(-1, -1));
        }

        // Created before the list because the list's layout manager decides whether it is visible.
        final View quickScrollView = createQuickScrollView();
        listView = new SelectionListView(context) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                // The overlay layout is chosen by supportCheckableViewOverlay(); it is inflated
                // without a parent, so the row keeps its own layout params.
                return new SelectionItemHolderView(LayoutInflater.from(getContext()).inflate(supportCheckableViewOverlay() ? R.layout.selection_item_overlay_view : R.layout.selection_item_view, null, false));
            }

            @Override
            public String getTextToShowInBubble(int itemIndex) {
                return AbstractSelectionView.this.getTextIndicator(getItemAt(itemIndex));
            }

            @Override
            protected boolean isVerticalList() {
                return AbstractSelectionView.this.isVerticalList();
            }

            @Override
            protected GridLayoutManager getGridLayoutManager() {
                return super.getGridLayoutManager();
            }

            @Override
            protected LinearLayoutManager getLinearLayoutManager() {
                // After each layout pass the scroller shows only if items overflow the visible
                // rows. For example, 50 items with rows 0 to 9 visible gives 50 > 10, so it is
                // shown; 8 items with rows 0 to 7 visible gives 8 > 8, false, so it is hidden.
                // NO_POSITION (nothing laid out) hides it.
                if (quickScrollView == null) return super.getLinearLayoutManager();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        super.onLayoutChildren(recycler, state);
                        if (quickScrollView == null) return;
                        int firstVisibleItemPosition = findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition != 0) {
                            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                                quickScrollView.setVisibility(View.GONE);
                                return;
                            }
                        }
                        int lastVisibleItemPosition = findLastVisibleItemPosition();
                        boolean hasVisibleItemsMoreThanPossible = listView.getItemCount() > (lastVisibleItemPosition - firstVisibleItemPosition + 1);
                        quickScrollView.setVisibility(hasVisibleItemsMoreThanPossible ? View.VISIBLE : View.GONE);
                    }
                };
                linearLayoutManager.setAutoMeasureEnabled(true);
                return linearLayoutManager;
            }

            // Grid mode reuses the list holder and binding, so both modes show the same row.
            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
                return getListItemHolder(viewType);
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder itemHoldder, int position, T itemObj) {
                setupListItem(itemHoldder, position, itemObj);
            }

            @Override
            protected int getItemViewType(int position) {
                return AbstractSelectionView.this.getItemViewType(position);
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder itemHoldder, int position, T itemObj) {
                ((SelectionItemHolderView) itemHoldder).init(position, itemObj);
            }

            @Override
            protected int preferredColumns() {
                return AbstractSelectionView.this.preferredColumns();
            }

            @Override
            protected boolean acceptResult(T item) {
                return AbstractSelectionView.this.source == null ? true : AbstractSelectionView.this.source.accept(item, null);
            }

            // The hook is called twice, and a null result falls back to the list's default params.
            @Override
            protected RecyclerView.LayoutParams getGridItemLayoutParams() {
                return AbstractSelectionView.this.getGridItemLayoutParams() == null ? super.getGridItemLayoutParams() : AbstractSelectionView.this.getGridItemLayoutParams();
            }
        };
        listView.setId(R.id.listViewId);
        if (showDivider()) {
            listView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.devider_item));
        }
        // Always consumes the click. While disabled it does nothing. In NONE mode it goes to
        // onItemClicked; otherwise it flips this row's selection with a per-row refresh and
        // notify=true.
        listView.setOnItemClicked(new ListView.OnItemClicked<T>() {
            @Override
            public boolean clicked(int position, T item) {
                if (!listView.isEnabled()) return true;
                if (!enableSelectionMode()) {
                    onItemClicked(position, item);
                } else {
                    boolean highlighted = isSelected(item);
                    selectItem(item, !highlighted, true);
                }
                return true;
            }
        });

        if (createHeaderView() != null) {
            addView(createHeaderView(), new LinearLayout.LayoutParams(-1, -2));
        }

        viewTitle = getViewTitle();
        toolbar = createToolbar(viewTitle);
        boolean hasFullHeader = false;

        if (toolbar != null) {
            if (menuResourceId() > 0) {
                toolbar.inflateMenu(menuResourceId());
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return AbstractSelectionView.this.onMenuItemClick(item);
                    }
                });
            }
            addView(toolbar, new LayoutParams(-1, -2));
            // Visibility is fixed here from the title; later setTitle calls do not show a hidden
            // toolbar.
            toolbar.setVisibility(TextUtils.isEmpty(toolbar.getTitle()) ? GONE : VISIBLE);
            initToolBar(toolbar);
        }

        // The top margin goes to the first block below a hidden toolbar. hasFullHeader records
        // that a description or select-all row already took it, so the list does not get it twice.
        int topMargin = getTopMargin();

        String des = getDescriptions();
        if (!TextUtils.isEmpty(des)) {
            View descriptionLbl = createDescriptionView();
            // The horizontal padding is ten times the one_dp dimension.
            int paddingLeftRight = 10 * getResources().getDimensionPixelSize(R.dimen.one_dp);
            descriptionLbl.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
            if (descriptionLbl instanceof TextView) {
                TextView textView = (TextView) descriptionLbl;
                textView.setText(des);
                textView.setGravity(Gravity.LEFT);
                textView.setTypeface(FontUtils.Companion.createMediumFont(getContext()), Typeface.NORMAL);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.spinner_item_color_black));
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.spinner_item_color_white));
            }
            LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
            int descriptionTopMargin = 0;
            if (topMargin != 0 && (toolbar == null || toolbar.getVisibility() != VISIBLE)) {
                // The padding is subtracted from the margin. For example, topMargin 40 px with
                // padding 30 px gives 10 px; a margin smaller than the padding gives a negative
                // value.
                descriptionTopMargin = topMargin - paddingLeftRight;
            }
            layoutParams1.topMargin = descriptionTopMargin;
            addView(descriptionLbl, layoutParams1);
            hasFullHeader = true;
        }

        // Height wrap_content with weight 1 lets the list container take the space left below the
        // headers.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1, -2);
        lp1.weight = 1;

        boolean supportQuickSelectAll = supportQuickSelectAll();
        // In this branch there is no progress bar, and no select-all row is created.
        if (quickScrollView != null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            frameLayout.addView(listView, params);

            params = new FrameLayout.LayoutParams(-2, -1);
            params.gravity = Gravity.RIGHT;
            frameLayout.addView(quickScrollView, params);

            if (isSupportCoordinatorLayout) {
                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-1, -1);
                // ScrollingViewBehavior lays the content out below an AppBarLayout sibling in the
                // coordinator layout.
                lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                coordinatorLayout.addView(frameLayout, lp);
            } else {
                addView(frameLayout, lp1);
            }
            if (quickScrollView instanceof RecyclerViewFastScroller) {
                ((RecyclerViewFastScroller) quickScrollView).setRecyclerView(listView);
            }
        } else {
            FrameLayout frameLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            frameLayout.addView(listView, params);
            frameLayout.setId(R.id.scrollViewId);
            // Hidden until render's progress watcher reports a paging task starting.
            progressBar = new ProgressBar(getContext());
            params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER;
            progressBar.setVisibility(GONE);
            frameLayout.addView(progressBar, params);
            if (isSupportCoordinatorLayout) {
                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-1, -1);
                // In the coordinator path the list gets the top margin only when there is no
                // description and the toolbar exists but is hidden.
                if (!hasFullHeader && toolbar != null && toolbar.getVisibility() == GONE) {
                    lp.topMargin = topMargin;
                }
                lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                coordinatorLayout.addView(frameLayout, lp);
            } else {
                // The select-all row is built only outside a coordinator layout, and only for
                // CHECKBOX or RADIO.
                if (supportQuickSelectAll) {
                    if (getSelectionViewType() == SelectionViewType.CHECKBOX || getSelectionViewType() == SelectionViewType.RADIO) {
                        View quickSelectAllView = createSelectAllView();
                        CheckBox chkSelectAll = quickSelectAllView.findViewById(R.id.checkbox);
                        RadioButton radSelectAll = quickSelectAllView.findViewById(R.id.radio);
                        boolean isCheckBox = getSelectionViewType() == SelectionViewType.CHECKBOX;
                        if (isCheckBox) {
                            selectAllButton = chkSelectAll;
                            selectAllButton.setOnCheckedChangeListener(selectAllCheckedListener);
                            radSelectAll.setVisibility(GONE);
                            chkSelectAll.setVisibility(VISIBLE);
                        } else {
                            selectAllButton = radSelectAll;
                            selectAllButton.setOnCheckedChangeListener(radioCheckedListener);
                            radSelectAll.setVisibility(VISIBLE);
                            chkSelectAll.setVisibility(GONE);
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The select-all row takes the top margin and marks the header as done, so
                        // the list below it gets none.
                        if (!hasFullHeader && toolbar != null && toolbar.getVisibility() == GONE) {
                            hasFullHeader = true;
                            lp.topMargin = topMargin;
                        }
                        addView(quickSelectAllView, lp);
                    }
                }
                if (!hasFullHeader && toolbar != null && toolbar.getVisibility() == GONE) {
                    lp1.topMargin = topMargin;
                }
                addView(frameLayout, lp1);
            }
        }
    }

    protected boolean supportQuickSelectAll() {
        return false;
    }

    /**
     * Called at the end of each bind, after the indicators are set, so changes made here win.
     */
    protected void postSetup(View itemView, T data) {

    }

    protected boolean supportCheckableViewOverlay() {
        return false;
    }

    /**
     * Supplies the fast-scroll bubble text for the item at the scrolled position.
     */
    protected String getTextIndicator(T item) {
        return null;
    }

    protected void initToolBar(Toolbar toolbar) {
    }

    protected void setTextStyle(TextView textView) {
    }

    /**
     * Highlight follows selection membership (equals via indexOf); changeStyle then walks the
     * row's view tree.
     */
    protected void render(ViewGroup container, int index, T item) {
        boolean needHighlight = selectedsData.indexOf(item) >= 0;
        changeStyle(container, needHighlight, item);
    }

    /**
     * Recolours every TextView under the view. It uses the colorNeutral attribute for a row with
     * no data that is not highlighted, colorAccent when highlighted, and colorPrimary otherwise.
     * setTextStyle runs first, so the colour set here wins.
     */
    protected void changeStyle(View view, boolean highlightStyle, T objectData) {
        if (view instanceof TextView) {
            if (IGNORE_CHANGE_STYLE.equals(view.getTag())) return;
            setTextStyle(((TextView) view));
            ((TextView) view).setTextColor(SectionListView.getColorFrom(view.getContext(), 0, objectData == null && !highlightStyle ? "colorNeutral" : highlightStyle ? "colorAccent" : "colorPrimary"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0, c = ((ViewGroup) view).getChildCount(); i < c; i++) {
                changeStyle(((ViewGroup) view).getChildAt(i), highlightStyle, objectData);
            }
        }
    }

    /**
     * Default NONE-mode click action: just redraws that row.
     */
    protected void onItemClicked(int position, T item) {
        notifyDataChanged(position);
    }

    public void notifyDataChanged(int posiion) {
        listView.notifyDataChanged(posiion);
    }

    /**
     * Called after each checkbox or switch change with the live selection list; returning true
     * triggers an extra full refresh.
     */
    protected boolean prepareDataIfHavingAllSelection(T item, List<T> selectedsData, boolean checked) {
        return false;
    }

    /**
     * Position in selection order, not in the list; -1 when the item is not selected.
     */
    protected int getIndexOfSelectedItem(T item) {
        return selectedsData.indexOf(item);
    }
}
