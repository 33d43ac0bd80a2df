/*
 * Builds a filter bar that joins a keyword box, a sort-criterion spinner, a saved-filter picker,
 * an optional date-range chip and an optional multi-choice selection row, and reports changes
 * through FilterChangeListener. Keyword searches, sort picks and the chosen saved filter are
 * written to Pref under keys made of prefix plus a fixed suffix, and restoreSelectedValues reads
 * them back each time the view is attached. Saved filters are fetched through ICommonService on
 * background Tasks and kept in a static map, keyed by saved view name, that every instance shares.
 * Creating, editing and deleting filters run in dialogs whose results go back to the service,
 * after which the picker reopens. A changed default is posted on EventBus so attached instances
 * with an open picker can reselect it.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.Column;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.views.filter.BaseFilterView;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsSearchView extends LinearLayout {

    /**
     * Length of the slide-out and slide-in animations that hide or show filterContainer as the
     * keyboard opens and closes.
     */
    public static final int DURATION_MILLIS = 100;
    /**
     * Pref key suffixes, always appended to prefix. If setPrefix is never called, Java string
     * concatenation turns the null prefix into the text "null", so every such instance reads and
     * writes the same keys.
     */
    public static final String TERM = "_term";
    public static final String SAVED_FILTER_ID = "_saved_filter_id";
    public static final String DIRECTION_SORT = "_direction_sort";
    public static final String GROUP_BY = "_group_by";
    /**
     * Static, so one map serves all instances. It stays null until the first load, and reset()
     * drops all of it. reloadSavedViews and SavedFilterSource.reset drop only the current
     * savedViewName entry, which makes the next load call the service again.
     */
    private static SimpleArrayMap<String, List<SavedFilter>> cachedSavedFiltersMap;
    private ImageView filterIndicatorImage;
    private LinearLayout filterContainer;

    private EditText keywordsEditText;
    private View cancelButton;

    private SortCriteriaSpinner sortCriteriaSpinner;
    private MsTextView filterNameTextView;
    private View filterButton;
    private View searchButton;

    private FilterChangeListener onFilterChangeListener;
    private IAction<String> onSearchTextChangeListener;
    /**
     * Currently selected saved filter. Null means none is selected: highlightActiveFilter then
     * shows the plain "Filter" label and selectFilterAndNotify stores a null id.
     */
    private SavedFilter savedFilter;

    private ODTextView tvSelection;
    private LinearLayout llSelection;

    /**
     * Passed to each EditSavedFilterView that openImpl creates.
     */
    private boolean isDefaultFilterHidden;

    //filter stuff
    private BaseFilterView savedFilterView;
    /**
     * Serves as the screen name sent to the service and as the cache key. When it is empty,
     * restoreSelectedValues skips loading saved filters.
     */
    private String savedViewName;
    private SortCriterion defaultSortCriterion;
    private String prefix = null;
    /**
     * Receives true after filterContainer slides out for the keyboard and false after it slides
     * back. While it is null, the layout listener does no animation at all.
     */
    private OnInputInteraction inputInteraction;
    /**
     * Root whose layout changes drive the keyboard heuristic. It is resolved once, in init, by
     * findContentView.
     */
    private View contentView;
    /**
     * hasUserAction separates taps from programmatic changes. Only taps write the choice to Pref,
     * but both kinds notify the listener with the current text, saved filter and date range.
     */
    private final MsSpinner.ItemSelectedChangedListener<SortCriterion> criterionItemSelectedChangedListener = new MsSpinner.ItemSelectedChangedListener<SortCriterion>() {
        @Override
        public void onItemSelectedChanged(SortCriterion itemData, boolean isSortDirectionDescending, boolean hasUserAction) {
            if (hasUserAction) {
                savePref(itemData, isSortDirectionDescending);
            }
            notifyFilterChange(getText(), savedFilter, itemData, isSortDirectionDescending, dateRange);
        }
    };
    private TextView dateRangeSelectionTextView;
    private boolean showDateRangeSelection;
    /**
     * Null is shown as "All" in the primary color. setShowDateRangeSelection(true) replaces null
     * with a one-week range.
     */
    DateRangeFilterEditor.DateRange dateRange = null;
    /**
     * Kept so that a second open can be skipped (filterListener) or can dismiss the earlier dialog
     * first (openFilterSelectionView).
     */
    private AlertDialog selectionDialog = null;
    /**
     * Kept so that openImpl can dismiss an editor that is still showing, and so that
     * onSaveFilterGot can close it after saving.
     */
    private AlertDialog editSavedFilterDialog = null;
    private String configName;
    /**
     * Set to true only by switchToSearchMode, and no method here sets it back to false. While
     * true, the keyboard layout listener stops early and the search and cancel buttons become
     * active.
     */
    private boolean isInSearchMode = false;
    public MsSearchView(Context context) {
        this(context, null);
    }

    public MsSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Both shorter constructors chain here, so init runs once per instance, with attrs null when
     * the view is built from code.
     */
    public MsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Ignores taps while the picker dialog is showing, so repeated taps don't stack dialogs.
     * performFilter calls this listener directly, passing the bar itself as the view.
     */
    View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectionDialog != null && selectionDialog.isShowing()) return;
            openFilterSelectionView();
        }
    };
    // The keyboard counts as open when the visible frame loses more than 15% of the root view's height
    final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            // In search mode, switchSearchModeImpl controls filterContainer's visibility, so the
            // keyboard heuristic must not fight it.
            if (isInSearchMode) return;
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentView.getRootView().getHeight();
            // Example: with a root height of 2000 px and a visible frame bottom of 1400,
            // keypadHeight is 600. That exceeds 300 (15%), so the keyboard counts as open.
            int keypadHeight = screenHeight - r.bottom;
            if (keypadHeight > screenHeight * 0.15) { // keyboard is opened

                Context context = keywordsEditText.getContext();
                BaseActivity activity = BaseActivity.scanForActivity(context);

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // Reacts only when the keyword box owns the input connection, so a keyboard opened
                // for another field leaves the filters alone.
                if (imm.isActive(keywordsEditText)) {
                    // The GONE check keeps repeated layout passes, while the keyboard stays open,
                    // from restarting the slide-out.
                    if (inputInteraction != null && filterContainer.getVisibility() != View.GONE) {
                        Animation animation = AnimationUtils.makeOutAnimation(keywordsEditText.getContext(), true);
                        animation.setDuration(DURATION_MILLIS);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hiding happens at the end so the slide-out stays visible. The
                                // callback fires only once the container is gone.
                                filterContainer.setVisibility(View.GONE);
                                if (inputInteraction != null) {
                                    inputInteraction.onInteraction(true);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        filterContainer.startAnimation(animation);
                    }
                }
            } else {

                // This branch runs whenever the keyboard is judged closed, whichever field had it.
                // The visibility check lets the slide-in start only once.
                if (inputInteraction != null && filterContainer.getVisibility() != View.VISIBLE) {

                    Animation animation = AnimationUtils.makeInAnimation(keywordsEditText.getContext(), false);
                    animation.setDuration(DURATION_MILLIS);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Made visible when the animation starts, since an animation on a GONE
                            // view would not be drawn.
                            filterContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (inputInteraction != null) {
                                inputInteraction.onInteraction(false);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    filterContainer.startAnimation(animation);
                }

            }
        }
    };
    /**
     * Empties the cache for every saved view name, so each later restore or picker load asks the
     * service again.
     */
    public static void reset() {
        cachedSavedFiltersMap = null;
    }
    public void setDefaultSortCriterion(SortCriterion defaultSortCriterion) {
        this.defaultSortCriterion = defaultSortCriterion;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Also called from init when XML attributes are present, after dateRangeSelectionTextView has
     * been found. The date separator follows the chip's visibility, and the label is redrawn at
     * the end.
     */
    public void setShowDateRangeSelection(boolean shown) {
        this.showDateRangeSelection = shown;
        if (dateRangeSelectionTextView != null)
            dateRangeSelectionTextView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown && dateRange == null) {
            dateRange = new DateRangeFilterEditor.DateRange(DateRangeFilterEditor.DateRange.DayDiff.Week);
        }
        View sv = findViewById(R.id.separator_date_range_view);
        if (sv != null) {
            sv.setVisibility(!this.showDateRangeSelection ? GONE : VISIBLE);
        }
        invalydateDateRangeSelected();
    }

    /**
     * Returns a new one-week range on each call, so callers never share the instance that
     * getDateRange re-initializes.
     */
    public static DateRangeFilterEditor.DateRange getDefaultDateRange() {
        return new DateRangeFilterEditor.DateRange(DateRangeFilterEditor.DateRange.DayDiff.Week);
    }

    /**
     * Only redraws the chip. No listener is notified, and null shows "All".
     */
    public void setDateRange(DateRangeFilterEditor.DateRange dateRange) {
        this.dateRange = dateRange;
        invalydateDateRangeSelected();
    }

    public void setSavedViewName(String savedViewName) {
        this.savedViewName = savedViewName;
    }

    public void setFilterChangeListener(FilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public void setInputInteraction(OnInputInteraction inputInteraction) {
        this.inputInteraction = inputInteraction;
    }

    /**
     * Clears the saved filter, keywords and date range, then selectFilterAndNotify stores a null
     * saved-filter id and reports the cleared state.
     */
    public void resetFilter() {
        savedFilter = null;
        if (null != keywordsEditText) {
            keywordsEditText.setText("");
        }
        dateRange = null;
        selectFilterAndNotify();
    }

    /**
     * Handles the "default_filter_change" event that onSaveFilterGot posts. It selects the item in
     * the open picker whose id matches the event's number. If no item has that id, for example the
     * 0 posted when a default is cleared, it falls back to the first item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

        if (!(messageEvent.getData() instanceof String)) return;
        if (!"default_filter_change".equals(messageEvent.getData())) return;
        if (!(messageEvent.getExtraData() instanceof Number)) return;
        int selectedFilterId = (Integer) messageEvent.getExtraData();
        List<ISavedView> items = savedFilterView == null ? null : savedFilterView.getItems();
        if (items == null) return;
        ISavedView selectedFilter = null;
        for (int i = 0; i < items.size(); i++) {
            ISavedView item = items.get(i);
            if (item != null && item.getFilterId() == selectedFilterId) {
                selectedFilter = item;
                break;
            }
        }
        if (selectedFilter == null) {
            selectedFilter = items != null && items.size() > 0 ? items.get(0) : null;
        }
        savedFilterView.selectDefaults(Arrays.asList(selectedFilter));
    }

    public void setHint(String hint) {
        keywordsEditText.setHint(hint);
    }

    /**
     * Stacks the text input above the filter controls, makes both full width, gives the filters a
     * small top gap and no left margin, and hides the separator between them.
     */
    public void switchToVerticalMode() {
        LinearLayout filterBarView = findViewById(R.id.filterBarView);
        filterBarView.setOrientation(VERTICAL);

        LinearLayout textInputContainer = findViewById(R.id.textInputContainer);
        LinearLayout.LayoutParams textInputContainerLayoutParams = (LayoutParams) textInputContainer.getLayoutParams();
        textInputContainerLayoutParams.width = LayoutParams.MATCH_PARENT;
        textInputContainerLayoutParams.height = LayoutParams.WRAP_CONTENT;
        textInputContainer.setLayoutParams(textInputContainerLayoutParams);

        LinearLayout filterContainer = findViewById(R.id.filterContainer);
        LinearLayout.LayoutParams filterContainerLayoutParams = (LayoutParams) filterContainer.getLayoutParams();
        filterContainerLayoutParams.width = LayoutParams.MATCH_PARENT;
        filterContainerLayoutParams.height = LayoutParams.WRAP_CONTENT;
        filterContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.smallGap);
        filterContainerLayoutParams.leftMargin = 0;
        filterContainer.findViewById(R.id.separator_view).setVisibility(View.GONE);
    }

    /**
     * Lets a host replace the built-in filter button. highlightActiveFilter tints whichever button
     * is set here if it is an ImageView.
     */
    public void setFilterButton(View filterButton) {
        this.filterButton = filterButton;
        this.filterButton.setOnClickListener(filterListener);
    }

    public void hideFilterButton() {
        filterButton.setVisibility(GONE);
        findViewById(R.id.separator_view).setVisibility(View.GONE);
    }

    public void performFilter() {
        filterListener.onClick(this);
    }

    /**
     * dateRangeSelectionTextView must be found before setShowDateRangeSelection runs, because that
     * call leads to invalydateDateRangeSelected, which dereferences it. The sort prompt is built
     * from savedViewName as it is at construction time.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ms_filterbar, this);

        filterIndicatorImage = findViewById(R.id.filterIndicatorImage);
        filterContainer = findViewById(R.id.filterContainer);// hidden while in search mode
        sortCriteriaSpinner = filterContainer.findViewById(R.id.sortCriteriaSpinner);
        sortCriteriaSpinner.getSpinner().setPrompt(String.format("Sort %s by", getSavedViewName(savedViewName)).toUpperCase());

        filterNameTextView = findViewById(R.id.filterNameTextView);
        setFilterButton(findViewById(R.id.model_button_filter));
        keywordsEditText = findViewById(R.id.model_input_search);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setVisibility(GONE);
        // Each edit, after the adapter's delay, runs a search that also stores the term in Pref.
        keywordsEditText.addTextChangedListener(new TextChangeDelayAdapter(keywordsEditText) {
            @Override
            public void afterDelay(String text) {
                performSearch(true);
            }
        });

        keywordsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled and consumed; any other action returns
                // false so its default handling still runs.
                boolean isEnterKey = actionId == EditorInfo.IME_ACTION_SEARCH;
                if (isEnterKey) {
                    UIUtil.hideSoftKeyboard(keywordsEditText);
                    performSearch(true);
                }
                return isEnterKey;
            }
        });
        // Tapping anywhere in the input area or on the search icon brings up the keyboard for the
        // keyword box.
        OnClickListener keyboardClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                GuiUtil.showKeyboard(keywordsEditText);
            }
        };
        findViewById(R.id.textInputLayout).setOnClickListener(keyboardClickListener);
        findViewById(R.id.model_inputGroup_search_icon).setOnClickListener(keyboardClickListener);
        // Resolved once here, so the attach and detach observers use whichever root was visible
        // when this view was built.
        contentView =findContentView(context);
        dateRangeSelectionTextView = findViewById(R.id.dateRangeSelectionTextView);
        dateRangeSelectionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor opens on the current range, or on one week if there is none. Cancel
                // changes nothing. On Done, only a range that differs from the current one is
                // stored and redrawn. That change fires onFilterDateRangeChanged, not
                // onFilterChanged.
                BaseFilter filter = new BaseFilter();
                final DateRangeFilterEditor dateRangeFilterEditor = new DateRangeFilterEditor();
                dateRangeFilterEditor.setSelectedDefault(dateRange == null ? new DateRangeFilterEditor.DateRange(DateRangeFilterEditor.DateRange.DayDiff.Week) : dateRange);
                LogUtil.d("Date range before: " + dateRange);
                GuiUtil.show(getContext(), dateRangeFilterEditor, "Select date range", "Done", "Cancel",
                        null, filter, new IActionListener<BaseFilter>() {
                            @Override
                            public boolean onAct(int actionType, BaseFilter data) {
                                if (DialogInterface.BUTTON_NEGATIVE == actionType) { //Cancel
                                    return false;
                                }
                                DateRangeFilterEditor.DateRange selectedDateRange = dateRangeFilterEditor.getSelectedDateRange();
                                if (dateRange == null || !dateRange.equals(selectedDateRange)) {
                                    LogUtil.d("Select date range " + selectedDateRange);
                                    dateRange = selectedDateRange;
                                    invalydateDateRangeSelected();
                                    if (onFilterChangeListener != null) {
                                        onFilterChangeListener.onFilterDateRangeChanged(dateRange);
                                    }
                                }
                                return false;
                            }
                        });
            }
        });
        // Without XML attributes, showDateRangeSelection keeps its false default and no default
        // range is created.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsSearchView);
            setShowDateRangeSelection(typedArray.getBoolean(R.styleable.MsSearchView_showDateRangeSelection, false));
            typedArray.recycle();
        }
        llSelection = findViewById(R.id.llSelection);
        tvSelection = findViewById(R.id.tvSelection);
    }

    /**
     * Null or DayDiff.All uses the primary color and any narrower range uses blue. The label is
     * "All" or the range's own name, upper-cased.
     */
    protected void invalydateDateRangeSelected() {
        final int colorResId = dateRange == null || dateRange.getDayDiff() == DateRangeFilterEditor.DateRange.DayDiff.All ? R.color.colorPrimary : R.color.blue_ocean;
        dateRangeSelectionTextView.setTextColor(ResourcesCompat.getColor(getResources(), colorResId, UIUtil.scanForActivity(getContext()).getTheme()));
        String tabTitle = dateRange == null ? "All"
                : dateRange.getName(getContext());
        dateRangeSelectionTextView.setText(tabTitle.toUpperCase());
    }

    /**
     * Null becomes an empty list, so the spinner always receives an array. The loop only logs each
     * item.
     */
    public void setSortItems(List<SortCriterion> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        for (SortCriterion sc : items) {
            LogUtil.d("Sort item: " + sc);
        }
        sortCriteriaSpinner.getSpinner().setItems(items.toArray(new Object[0]));
    }
    /**
     * Walks the main activity's fragments, and the last visible one wins. If that fragment is a
     * BaseDialogFragment its root view is used; in every other case, including no main activity,
     * the result is the android.R.id.content view of the activity found from context.
     */
    private View findContentView(Context context) {
        MainActivity activity =(MainActivity) CoreAppService.getInstance().getMainActivity();
        List<Fragment> fragments = activity != null ?activity.getSupportFragmentManager().getFragments():new ArrayList<>();
        Fragment currentFragment = null;
        for(Fragment fragment:fragments){
            if(fragment.isVisible()){
                currentFragment = fragment;
            }
        }
        if(currentFragment!=null){
            if(currentFragment instanceof BaseDialogFragment){
                return currentFragment.getView();
            }else{
               return BaseActivity.scanForActivity(context).findViewById(android.R.id.content);
            }
        }
        return BaseActivity.scanForActivity(context).findViewById(android.R.id.content);
    }
    /**
     * =================================================
     * lifecycle
     * =================================================
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
        restoreSelectedValues();
        if (showDateRangeSelection) {
            invalydateDateRangeSelected();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow. contentView is the same object both times, so the same
        // listener is removed from the tree it was added to.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * The listener receives the trimmed keyword text with action 0 on every performSearch.
     */
    public void setOnSearchTextChangeListener(IActionListener onSearchTextChangeListener) {
        this.onSearchTextChangeListener = onSearchTextChangeListener;
    }

    /**
     * The cancel button is wired only here, so it has no click handling until a search button is
     * supplied. Both buttons do nothing unless switchToSearchMode has run.
     */
    public void setSearchButton(View searchButton) {
        this.searchButton = searchButton;
        this.searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isInSearchMode) return;
                switchSearchModeImpl(true);
            }
        });

        this.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isInSearchMode) return;
                switchSearchModeImpl(false);
            }
        });
    }

    /**
     * Does nothing outside search mode. true shows the keyword box and cancel button, hides the
     * filters and opens the keyboard. false reverses this and clears the text only when some is
     * present, so an empty box isn't reset again.
     */
    public void switchSearchModeImpl(boolean isSearchMode) {
        if(!isInSearchMode) return;
        keywordsEditText.setVisibility(isSearchMode ? VISIBLE : GONE);
        filterContainer.setVisibility(isSearchMode ? GONE : VISIBLE);
        cancelButton.setVisibility(isSearchMode ? VISIBLE : GONE);


        if (isSearchMode) {
            keywordsEditText.requestFocus();
            UIHelper.showKeyboard(keywordsEditText);
        } else {
            if (keywordsEditText.getText() != null && !StringUtils.isEmpty(keywordsEditText.getText().toString()))
                keywordsEditText.setText("");
            UIHelper.hideSoftKeyboard(keywordsEditText);
        }
    }

    /**
     * Changes visibility only. isInSearchMode is left untouched, so the keyboard listener keeps
     * running.
     */
    public void switchToSearch() {
        findViewById(R.id.textInputContainer).setVisibility(VISIBLE);
        findViewById(R.id.filterContainer).setVisibility(GONE);
    }

    /**
     * Enters search mode with the keyword box hidden until the search button calls
     * switchSearchModeImpl(true).
     */
    public void switchToSearchMode() {
        isInSearchMode = true;
        keywordsEditText.setVisibility(GONE);
    }

    private void notifyFilterChange(String text, SavedFilter filter, SortCriterion sortCriterion, Boolean isSortDirectionDescending, DateRangeFilterEditor.DateRange dateRangeFilter) {
        if (onFilterChangeListener == null) return;

        onFilterChangeListener.onFilterChanged(text, filter, sortCriterion, isSortDirectionDescending, dateRangeFilter);
    }

    /**
     * If a group-by key is stored, builds a new criterion from that string with the stored
     * direction, "desc" for true and "asc" for false. Otherwise it returns the spinner's current
     * item as it is. Example: with prefix "w", "w_group_by" = "name" and "w_direction_sort" =
     * true, the result is a "desc" criterion on "name".
     */
    protected SortCriterion getSortDirection() {
        Boolean isDirectionSortDescending = Pref.getInstance().get(prefix + DIRECTION_SORT, false);
        String groupBy = Pref.getInstance().get(prefix + GROUP_BY, "");

        SortCriterion sortCriterion;
        if (TextUtils.isEmpty(groupBy)) {
            sortCriterion = (SortCriterion) sortCriteriaSpinner.getSpinner().getSelectedItem();
        } else {
            sortCriterion = new SortCriterion(groupBy);
            sortCriterion.setDirection(isDirectionSortDescending ? "desc" : "asc");
        }
        return sortCriterion;
    }

    /**
     * The search-text listener gets the trimmed text, while FilterChangeListener.onTextChange gets
     * it untrimmed and always with a null date range.
     */
    private void notifyTextChange(String text, SavedFilter filter, SortCriterion sortCriterion, Boolean isSortDirectionDescending) {
        if (onSearchTextChangeListener != null) {
            onSearchTextChangeListener.onAct(0, text.trim());
        }
        if (onFilterChangeListener == null) return;

        onFilterChangeListener.onTextChange(text, filter, sortCriterion, isSortDirectionDescending, null);
    }

    /**
     * A null argument leaves that stored value unchanged. The criterion is stored by its title
     * key, which getSortDirection later reads back.
     */
    private void savePref(SortCriterion sortCriterion, Boolean isSortDirectionDescending) {
        if (sortCriterion != null)
            Pref.getInstance().set(prefix + GROUP_BY, sortCriterion.getTitleKey());
        if (isSortDirectionDescending != null)
            Pref.getInstance().set(prefix + DIRECTION_SORT, isSortDirectionDescending);
    }

    /**
     * Re-initializes the stored range with the current date on every call, so a relative range
     * such as one week ends at the moment it is asked for. The same instance is returned.
     */
    public DateRangeFilterEditor.DateRange getDateRange() {
        if (dateRange != null) {
            dateRange.init(new Date()); // rescan date now
        }
        return dateRange;
    }

    /**
     * Sorting is restored synchronously. The saved filter is resolved on a background Task that
     * reuses the static cache or fills it from the service. updateUI then highlights the result
     * and notifies the listener.
     */
    public void restoreSelectedValues() {
        String value = Pref.getInstance().get(prefix + TERM, "");
        if (!TextUtils.isEmpty(savedViewName)) {//saved filter section
            Invoker.invoke(new Task<Void, Void>() {
                               @Override
                               public Void operate(Void... objects) throws Exception {
                                   // 0 means no id was stored. Then the first favorite filter is
                                   // chosen instead of a particular id.
                                   long selected = Pref.getInstance().get(prefix + SAVED_FILTER_ID, 0L);
                                   if (cachedSavedFiltersMap == null) {
                                       cachedSavedFiltersMap = new SimpleArrayMap<>();
                                   }
                                   List<SavedFilter> savedFilters = cachedSavedFiltersMap.get(savedViewName);
                                   if (savedFilters == null) {
                                       savedFilters = ServiceFactory.get(ICommonService.class).getAllSavedViews(savedViewName);
                                       cachedSavedFiltersMap.put(savedViewName, savedFilters);
                                   }
                                   if (savedFilters == null || savedFilters.size() == 0) return null;

                                   // If the stored id matches no filter, savedFilter keeps
                                   // whatever value it had before.
                                   if (selected > 0) {
                                       for (SavedFilter filter : savedFilters) {
                                           if (filter.getId() == selected) {
                                               savedFilter = filter;
                                               break;
                                           }
                                       }
                                   } else {
                                       for (SavedFilter filter : savedFilters) {
                                           if (filter.isFavorite()) {
                                               savedFilter = filter;
                                               break;
                                           }
                                       }
                                   }
                                   return null;
                               }

                               @Override
                               public void updateUI(Void data) {
                                   highlightActiveFilter(savedFilter);
                                   selectFilterAndNotify();
                               }
                           }, (com.vn.daltenor.iinterface.IProgressWatcher) null
            );
        }

        // Order of preference: stored group-by, then the spinner's selection, then
        // defaultSortCriterion. If all three are null, the spinner is left as it is.
        SortCriterion criterion = getSortDirection();
        if (criterion == null) {
            criterion = defaultSortCriterion;
        }
        LogUtil.d("restoreSelectedValues Using criterion : " + criterion);
        if (criterion != null) {
            sortCriteriaSpinner.getSpinner().setSelectedItem(criterion);
            sortCriteriaSpinner.setDirection(!criterion.isAsc(), false);

        }
        // Attached last. On the first attach, the restored item and direction are applied before
        // any listener exists.
        sortCriteriaSpinner.setSelectedChangedListener(criterionItemSelectedChangedListener);


    }

    public String getText() {
        return keywordsEditText.getText().toString().trim();
    }

    public EditText getKeywordsEditText() {
        return keywordsEditText;
    }

    public SortCriterion getSortCriterion() {
        return sortCriteriaSpinner.getSortCriterion();
    }

    public SavedFilter getSavedFilter() {
        return savedFilter;
    }

    public void setSavedFilter(SavedFilter savedFilter) {
        this.savedFilter = savedFilter;
    }

    public void performSearch() {
        performSearch(false);
    }

    /**
     * Only keyword-triggered searches store the raw text. A null criterion counts as descending
     * here, whereas selectFilterAndNotify treats null as ascending.
     */
    public void performSearch(boolean isKeywordsChanged) {
        String text = keywordsEditText.getText().toString();

        if (isKeywordsChanged) {
            Pref.getInstance().set(prefix + TERM, text);
        }
        SortCriterion sortCriterion = getSortDirection();
        notifyTextChange(text, savedFilter, sortCriterion, sortCriterion == null || !sortCriterion.isAsc());
    }

    /**
     * Any earlier picker is dismissed and a new BaseFilterView is built each time. The dialog
     * preselects the current savedFilter, or a list holding one null entry. Done runs selectTask,
     * which stores and reports the choice. Cancel returns false.
     */
    private void openFilterSelectionView() {
        if (selectionDialog != null) {
            selectionDialog.dismiss();
            selectionDialog = null;
        }
        BaseActivity activity = BaseActivity.scanForActivity(getContext());
        savedFilterView = new BaseFilterView(activity) {
            @Override
            public void onDestroy() {
                super.onDestroy();
            }

            @Override
            protected void editSavedFilter(ISavedView data) {
                MsSearchView.this.onEditSaveFilter();
                LogUtils.d("SAVE VIEW EDIT ON: " + (data == null? null: new Gson().toJson(data)));
                openEditSavedFilterView((SavedFilter) data);
            }

            @Override
            protected void deleteSavedFilter(ISavedView data) {
                BaseActivity bs = BaseActivity.scanForActivity(MsSearchView.this.getContext());
                UIUtil.askAndExecute(getContext(), "Confirm", String.format("Do you want to remove '%s' filter?", data.getName()), "Remove", "Cancel", new Runnable() {
                    @Override
                    public void run() {
                        Invoker.invoke(new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... params) throws Exception {
                                ServiceFactory.get(ICommonService.class).deleteFilter((int) data.getFilterId());
                                return null;
                            }

                            @Override
                            public void updateUI(Void result) {
                                if (MsSearchView.this.savedFilter != null && data.getFilterId() == MsSearchView.this.savedFilter.getId()) {
                                    Pref.getInstance().set(prefix + SAVED_FILTER_ID, 0L);
                                    savedFilter = null;
                                }
                                reloadSavedViews(null, null);
                            }

                            @Override
                            public String getDescription() {
                                return "Removing...";
                            }

                        }, bs.getDefaultProgressWatcher());
                    }
                }, null);
            }

            @Override
            protected String getSavedViewName() {
                return MsSearchView.this.getSavedViewName(savedViewName);
            }
        };
        savedFilterView.setTitleTextAppearance(getContext(), R.style.Mainset_AlertWindowTitleStyle);
        // accept returns true for every item, so the picker does no filtering on the client side.
        IPaginatedLoaderFilterSource<SavedFilter> savedFilterSource = new SavedFilterSource() {
            @Override
            public boolean accept(Object item, Filter filter) {
                return true;
            }
        };

        savedFilterView.setSource(savedFilterSource);

        final Runnable selectTask = new Runnable() {
            @Override
            public void run() {
                // Whatever the picker reports as selected replaces savedFilter before the dialog
                // closes and the change is stored and reported.
                savedFilter = (SavedFilter) savedFilterView.getSelectedData();
                if (selectionDialog != null) {
                    selectionDialog.dismiss();
                }
                selectFilterAndNotify();
            }
        };

        this.selectionDialog = GuiUtil.show(getContext(), savedFilterView,
                UIHelper.getResourceString(R.string.label_select_customized_filter),
                getResources().getString(R.string.label_done),
                getResources().getString(R.string.label_cancel),
                null,
                new ArrayList(Arrays.asList(savedFilter)),
                new com.elrafen.mainset.ui.listener.IActionListener<List<ISavedView>>() {
                    @Override
                    public boolean onAct(int action, List<ISavedView> data) {
                        if (DialogInterface.BUTTON_POSITIVE == action) {
                            selectTask.run();
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * With no filter, the label reads "Filter" and uses the default color with primary-colored
     * icons. Otherwise it shows the filter's name, and the label, indicator and any ImageView
     * filter button turn blue.
     */
    private void highlightActiveFilter(SavedFilter savedFilter) {
        boolean isNoFilter = savedFilter == null;
        String savedViewName = isNoFilter ? "Filter" : savedFilter.getName();
        filterNameTextView.setText(savedViewName);
        if (isNoFilter) {
            filterNameTextView.setTextColor(filterNameTextView.getDefaultTextColor());
        } else {
            filterNameTextView.setTextColor(getResources().getColor(R.color.blue_ocean));
        }
        DrawableHelper.changeDrawableColor(filterIndicatorImage,
                UIHelper.getResourceColor(getContext(), isNoFilter ? R.color.colorPrimary : R.color.blue_ocean));
        if (filterButton != null && filterButton instanceof ImageView) {
            DrawableHelper.changeDrawableColor((ImageView) filterButton,
                    UIHelper.getResourceColor(getContext(), isNoFilter ? R.color.colorPrimary : R.color.blue_ocean));
        }

    }

    /**
     * The cache entry is dropped first so the reopened picker fetches fresh data. The picker must
     * open before applyFilter, which reads savedFilterView's items.
     */
    private void reloadSavedViews(AlertDialog dlg, SavedFilter defaultFilter) {
        if (cachedSavedFiltersMap != null) {
            cachedSavedFiltersMap.remove(savedViewName);
        }
        if (dlg != null) dlg.dismiss();
        savedFilter = defaultFilter;
        openFilterSelectionView();
        applyFilter(defaultFilter);
    }

    /**
     * An id of 0, or no filter, is stored as null, which restoreSelectedValues reads as 0. A null
     * criterion is reported as ascending.
     */
    private void selectFilterAndNotify() {
        highlightActiveFilter(savedFilter);
        SortCriterion sortCriterion = getSortDirection();
        String key = prefix + SAVED_FILTER_ID;
        if (savedFilter != null && savedFilter.getId() != 0) {
            Pref.getInstance().set(key, (long) savedFilter.getId());
        } else {
            Pref.getInstance().set(key, null);
        }

        notifyFilterChange(getText(), savedFilter, sortCriterion, sortCriterion != null && !sortCriterion.isAsc(), dateRange);
    }

    /**
     * With neither a given filter nor a current one, the first favorite among the picker's items
     * becomes the selection. Otherwise the given filter, or failing that the current one, is
     * preselected, and a given filter also replaces savedFilter.
     */
    private void applyFilter(SavedFilter predefined) {
        List<SavedFilter> defaultSavedFilters = new ArrayList<>();
        if (predefined == null && savedFilter == null) {
            List<ISavedView> items = savedFilterView.getItems();
            if (items != null) {
                for (ISavedView filter : items) {
                    if (filter.isFavorite()) {
                        savedFilter = (SavedFilter) filter;
                        defaultSavedFilters.add(savedFilter);
                        break; //find only one
                    }
                }
            }
        } else {
            defaultSavedFilters.addAll(predefined == null ? Arrays.asList(savedFilter) : Arrays.asList(predefined));
            if (predefined != null) {
                savedFilter = predefined;
            }
        }
        savedFilterView.selectDefaults(new ArrayList<ISavedView>(defaultSavedFilters));
        selectFilterAndNotify();
    }

    /**
     * Uses the configuration cached in LocalDataManager under configName. On a miss, it loads one
     * in the background, first from getMyConfiguration and then from the service, sorts its filter
     * definitions alphabetically, caches it and opens the editor.
     */
    private void openEditSavedFilterView(final SavedFilter editSavedFilter) {
        final BaseActivity activity = BaseActivity.scanForActivity(getContext());
        Configuration configuration = LocalDataManager.getInstance().getConfigurationMap().get(configName);

        if (configuration == null) {
            Invoker.invoke(new Task<Void, Configuration>() {
                @Override
                public Configuration operate(Void... voids) throws Exception {
                    Configuration ntJson = getMyConfiguration();
                    if (ntJson == null) ntJson = ServiceFactory.get(ICommonService.class).getConfigurationForView(configName);
                    ntJson.sortFilterDefinitionAlphabetically();
                    LocalDataManager.getInstance().getConfigurationMap().put(configName, ntJson);
                    return ntJson;
                }

                @Override
                public void updateUI(Configuration configuration) {
                    openImpl(editSavedFilter, configuration);
                }

                @Override
                public String getDescription() {
                    return "Load configurations...";
                }
            }, activity.getDefaultProgressWatcher());
        } else {
            openImpl(editSavedFilter, configuration);
        }
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * Copies onto target every filter from source that the subclass's checkable accepts. Example:
     * target [a], source [b, c], and only b accepted gives [a, b]. If no checkable is set or
     * target is null, target is returned unchanged.
     */
    private SavedFilter updateFilterFromSource(SavedFilter source, SavedFilter target) {
        if (getExcludeBaseFilterFieldCheckable() == null || target == null) return target;
        List<IFilter> filters = new ArrayList<>(Arrays.asList(target.getFilters()));
        for (IFilter filter : source.getFilters()) {
            if (getExcludeBaseFilterFieldCheckable().accept(filter)) {
                filters.add(filter);
            }
        }
        target.setFilters(filters.toArray(new BaseFilter[0]));
        return target;
    }

    private boolean hasChanged(SavedFilter source, SavedFilter target) {
        return false;
    }

    /**
     * Builds a fresh editor over the filter being edited, or over null to create one. On cancel
     * with unsaved, uniquely named changes, it asks whether to stay, discard or save; the save
     * choice appears only when the view validates. On save, unmodified input is not sent, and a
     * duplicate name shows an error instead.
     */
    private void openImpl(final SavedFilter editSavedFilter, final Configuration configuration) {
        if (editSavedFilterDialog != null && editSavedFilterDialog.isShowing()) {
            editSavedFilterDialog.dismiss();
        }
        final EditSavedFilterView editSaveFilterView = new EditSavedFilterView(getContext());
        editSaveFilterView.setConfiguration(configuration);
        editSaveFilterView.setDefaultFilterHidden(isDefaultFilterHidden);
        final boolean createNew = editSavedFilter == null;

        editSavedFilterDialog = GuiUtil.show(getContext(), editSaveFilterView, UIHelper.getResourceString(createNew ? R.string.label_add_new_customized_filter : R.string.label_edit_customized_filter),
                "SAVE CHANGES",
                getResources().getString(R.string.label_cancel),
                null,
                editSavedFilter, new IActionListener<ISavedView>() {
                    @Override
                    public boolean onAct(int action, final ISavedView data) {
                        final Context context = getContext();
                        final SavedFilter newSavedFilter = (SavedFilter) editSaveFilterView.getValue();
                        // A new filter is used exactly as entered. An edited one first gains the
                        // original filters accepted by getExcludeBaseFilterFieldCheckable.
                        final SavedFilter selectedSaveFilter = createNew ? newSavedFilter : updateFilterFromSource(editSavedFilter, newSavedFilter);

                        if (action == DialogInterface.BUTTON_NEGATIVE) { // cancel
                            if (editSaveFilterView.hasModified() && allowChangeIfNotDuplicateName(selectedSaveFilter)) {
                                UIUtil.askAndExecute(context,
                                        UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                                        UIHelper.getResourceString(R.string.filter_edit_unsaved_message),
                                        UIHelper.getResourceString(R.string.label_stay),
                                        UIHelper.getResourceString(R.string.label_discard),
                                        editSaveFilterView.validateView(false) ? "SAVE CHANGES" : null,
                                        null,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                editSavedFilterDialog.dismiss();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                onSaveFilterGot(selectedSaveFilter, editSavedFilter, configuration, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        editSavedFilterDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                return true;
                            }
                        } else if (action == DialogInterface.BUTTON_POSITIVE) { // save
                            if (editSaveFilterView.hasModified()) {
                                if (!allowChangeIfNotDuplicateName(selectedSaveFilter)) {
                                    GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.msg_dulicate_name_of_customized));
                                    return true;
                                }
                                onSaveFilterGot(selectedSaveFilter, editSavedFilter, configuration, null);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Takes a copy of the cached list for this view name, removes the filter itself by equals, and
     * rejects any exact, case-sensitive name match among the rest. The cache must hold a list for
     * savedViewName; the picker's loader fills it.
     */
    private boolean allowChangeIfNotDuplicateName(SavedFilter selectedSaveFilter) {
        List<SavedFilter> filters = new ArrayList<>(cachedSavedFiltersMap.get(savedViewName));
        filters.remove(selectedSaveFilter);
        for (SavedFilter item : filters) {
            if (selectedSaveFilter.getName().equals(item.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renaming is treated as creating a new filter and then deleting the original. A new filter
     * gets every configuration column, one ascending sort on an empty field and empty search text.
     * An update keeps the original's columns, sort and search text, and its id.
     */
    private void onSaveFilterGot(final SavedFilter newSavedFilter, final SavedFilter editSavedFilter, final Configuration configuration, final Runnable afterSaveFilter) {
        boolean isDefaultFilter = newSavedFilter.isFavorite();
        final boolean isNameChanged = editSavedFilter != null && !editSavedFilter.getName().equals(newSavedFilter.getName());
        final boolean createNew = editSavedFilter == null || isNameChanged;
        Invoker.invoke(new Task<Void, SavedFilter>() {

            @Override
            public SavedFilter operate(Void... params) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                SavedFilterRequest frq = newSavedFilter.toRequest();
                frq.setScreen(savedViewName);
                if (createNew) { //fill default columns, and ALL criteria
                    Column[] columns = configuration.getColumns();
                    List<String> visibleColumnFields = new ArrayList<>();
                    for (Column column : columns) {
                        visibleColumnFields.add(column.getField());
                    }
                    frq.setColumns(visibleColumnFields.toArray(new String[0]));

                    SortCriterion criterion = new SortCriterion("");
                    criterion.setDirection("asc");
                    frq.setTextSearch("");
                    frq.setSort(new SortCriterion[]{criterion});
                } else {
                    frq.setColumns(editSavedFilter.getColumns());
                    frq.setSort(editSavedFilter.getSort());
                    frq.setTextSearch(!TextUtils.isEmpty(editSavedFilter.getTextSearch()) ? editSavedFilter.getTextSearch() : "");
                }
                LogUtil.d("Update filter " + !createNew);
                if (!createNew) {
                    frq.setId(editSavedFilter.getId());
                }

                SavedFilter sf = createNew ? commonService.createFilter(frq) : commonService.updateFilter(frq);

                // newDefaultId comes out as the saved id when the filter is marked favorite. It is
                // 0 when an edited former favorite is unmarked, which clears the default. It is -1
                // otherwise, meaning no change. Example: unmarking filter 7 gives 0, so
                // makeDefaultFilter(name, 0) runs and 0 is posted.
                int newDefaultId = 0;
                if (sf != null && isDefaultFilter) {

                    newDefaultId = sf.getId();
                } else if (!createNew && !isDefaultFilter && editSavedFilter.isFavorite()) {
                    newDefaultId = 0;
                } else {
                    newDefaultId = -1;
                }

                // The original is deleted only after its renamed copy has been created, so the old
                // name is not removed before the new one exists.
                if (isNameChanged) { //if change name, so delete the orig
                    commonService.deleteFilter(editSavedFilter.getId());
                }

                // The event lets every registered instance with an open picker reselect the new
                // default through onEvent.
                if (newDefaultId >= 0) {
                    LogUtil.d("make default id: " + newDefaultId);
                    commonService.makeDefaultFilter(savedViewName, newDefaultId);
                    MessageEvent msgEvent = new MessageEvent("default_filter_change");
                    msgEvent.setExtraData(newDefaultId);
                    EventBus.getDefault().post(msgEvent);
                }

                return sf;
            }

            @Override
            public String getDescription() {
                return editSavedFilter == null ? "Creating new filter..." : "Updating filter...";
            }

            @Override
            public void updateUI(final SavedFilter data) {
                // Reopens the picker with the saved filter preselected and closes the editor, then
                // runs the optional follow-up.
                reloadSavedViews(editSavedFilterDialog, data);
                if (afterSaveFilter != null) {
                    afterSaveFilter.run();
                }
            }
        }, BaseActivity.scanForActivity(getContext()).getDefaultProgressWatcher());
    }

    /**
     * Empty hook for subclasses. It runs just before the edit dialog opens.
     */
    protected void onEditSaveFilter() {
    }

    /**
     * Maps a few known raw view names to short upper-case labels used in prompts and titles. Any
     * other value, including null, is returned unchanged.
     */
    private String getSavedViewName(String rawViewName) {
        if ("mainsetWorkout".equals(rawViewName)) {
            return "WORKOUTS";
        }
        if ("mainsetSetSwims".equals(rawViewName)) {
            return "SETS";
        }
        if ("mainsetPractice".equals(rawViewName)) {
            return "PRACTICES";
        }
        if ("TeamFeed".equals(rawViewName)) {
            return "TEAMFEED";
        }
        return rawViewName;
    }

    /**
     * A loader that serves one page. Any page after 0 returns null, so loading stops. The list is
     * copied before sorting, so the cached list stays unsorted and never holds the null entry
     * added at index 0. Names are compared case-insensitively, so "beta" sorts before "Gamma".
     */
    private abstract class SavedFilterSource implements IPaginatedLoaderFilterSource<SavedFilter> {
        PaginatedLoader<SavedFilter> paginatedLoader;

        @Override
        public PaginatedLoader getLoader() {
            if (paginatedLoader == null) {
                paginatedLoader = new PaginatedLoader<SavedFilter>() {
                    @Override
                    public List<SavedFilter> loadNext(int page, int pageSize) {
                        if (page > 0) return null;

                        List<SavedFilter> savedFilters = cachedSavedFiltersMap == null ? null : cachedSavedFiltersMap.get(savedViewName);
                        if (savedFilters == null) {
                            savedFilters = ServiceFactory.get(ICommonService.class).getAllSavedViews(savedViewName);
                            if (cachedSavedFiltersMap == null)
                                cachedSavedFiltersMap = new SimpleArrayMap<>();
                            cachedSavedFiltersMap.put(savedViewName, savedFilters);
                            savedFilters = new ArrayList<>(savedFilters);
                        } else {
                            savedFilters = new ArrayList<>(savedFilters);
                        }
                        Collections.sort(savedFilters, new Comparator<SavedFilter>() {
                            @Override
                            public int compare(SavedFilter first, SavedFilter second) {
                                return first.getName().toLowerCase().compareTo(second.getName().toLowerCase());
                            }
                        });
                        savedFilters.add(0, null);

                        return savedFilters;
                    }
                };
            }

            return paginatedLoader;
        }

        @Override
        public List filter(Filter filter) {
            return null;
        }

        @Override
        public List<SavedFilter> allItems() {
            return new ArrayList<>();
        }

        /**
         * Drops this name's cache entry and the loader, so the next getLoader builds a new one
         * that refetches.
         */
        public void reset() {
            if (cachedSavedFiltersMap != null) {
                cachedSavedFiltersMap.remove(savedViewName);
            }
            paginatedLoader = null;
        }

    }

    /**
     * Subclass hook. The null default turns off the merging in updateFilterFromSource.
     */
    protected com.vn.daltenor.iinterface.IFilter getExcludeBaseFilterFieldCheckable() {
        return null;
    }

    public void setDefaultFilterHidden(boolean isDefaultFilterHidden) {
        this.isDefaultFilterHidden = isDefaultFilterHidden;
    }

    private boolean isSupportClearFilter() {
        return Constants.isSeStudioModule();
    }
    /**
     * Subclass hook for supplying a configuration locally. Null makes openEditSavedFilterView ask
     * the service.
     */
    protected Configuration getMyConfiguration(){
        return null;
    }
    public void setEnableSortDirectionClick(boolean enabled) {
        sortCriteriaSpinner.setEnableSortDirectionClick(enabled);
    }

    /**
     * Data for the multi-choice dialog: the title, every option, the options currently ticked and
     * the callback for applied changes. With the "all" option, item 0 is the all row and a checked
     * id of 0 stands for it.
     */
    public static class Selection {
        private String title;
        private List<NameValue> items;
        private List<NameValue> checkedItems;
        private OnValueChangeListener onValueChangeListener;

        public Selection() {
        }

        public Selection(String title, List<NameValue> items, List<NameValue> checkedItems, OnValueChangeListener onValueChangeListener) {
            this.title = title;
            this.items = items;
            this.checkedItems = checkedItems;
            this.onValueChangeListener = onValueChangeListener;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<NameValue> getItems() {
            return items;
        }

        public void setItems(List<NameValue> items) {
            this.items = items;
        }

        public List<NameValue> getCheckedItems() {
            return checkedItems;
        }

        public void setCheckedItems(List<NameValue> checkedItems) {
            this.checkedItems = checkedItems;
        }

        public OnValueChangeListener getOnValueChangeListener() {
            return onValueChangeListener;
        }

        public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
            this.onValueChangeListener = onValueChangeListener;
        }

        public interface OnValueChangeListener {
            public void onValueChange(List<NameValue> checkedItems);
        }
    }

    /**
     * Shows or hides the selection row. Each tap builds a new dialog from the current Selection.
     * Example: with items [All(0), A(1), B(2)] and checked [B], the rows start as [false, false,
     * true].
     */
    public void showSelection(@Nonnull Context context, boolean isShowSelection, @Nonnull Selection selection, boolean isAllOption) {
        UIHelper.setVisible(llSelection, isShowSelection);
        tvSelection.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(selection.getTitle());
            String[] items = new String[selection.getItems().size()];
            boolean[] checks = new boolean[selection.getItems().size()];
            for (int i = 0; i < selection.getItems().size(); i++) {
                items[i] = selection.getItems().get(i).getName();
                for (int j = 0; j < selection.getCheckedItems().size(); j++) {
                    // && binds tighter than ||. So when isAllOption is set and any checked item
                    // has id 0, every row starts ticked; otherwise a row is ticked only if its id
                    // matches a checked item.
                    if (isAllOption && selection.getCheckedItems().get(j).getId() == 0
                            || selection.getItems().get(i).getId() == selection.getCheckedItems().get(j).getId()) {
                        checks[i] = true;
                        break;
                    }
                }
            }
            // No listener is passed here. Taps are handled by the ListView listener attached after
            // show, which keeps checks in step.
            builder.setMultiChoiceItems(items, checks, null);

            builder.setCancelable(false);
            builder.setPositiveButton(UIHelper.getResourceString(R.string.label_apply), (dialog, which) -> {
                List<NameValue> checkedItems = new ArrayList<>();
                // When the all row is ticked, only item 0 is reported, not every row.
                if (isAllOption && checks[0]) {
                    checkedItems.add(selection.getItems().get(0));
                } else {
                    for(int i  = 0; i < checks.length; i++) {
                        if (checks[i]) {
                            checkedItems.add(selection.getItems().get(i));
                        }
                    }
                }

                // If nothing is ticked, item 0 is reported, so the callback always gets at least
                // one value.
                if(CollectionUtils.isEmpty(checkedItems)) {
                    checkedItems.add(selection.getItems().get(0));
                }
                selection.setCheckedItems(checkedItems);
                // The Selection's own listener is called without a null check, so it must be set.
                // statusChangeListener is optional.
                selection.getOnValueChangeListener().onValueChange(checkedItems);
                if (statusChangeListener != null) {
                    statusChangeListener.onStatusChange(checkedItems);
                }
            });
            builder.setNegativeButton(UIHelper.getResourceString(R.string.label_cancel), (dialog, which) -> {

            });
            builder.create();
            AlertDialog dialog = builder.create();
            dialog.show();
            // The ListView is taken only after show(), because the dialog creates it then.
            ListView lv = dialog.getListView();
            // Ticking "All" sets every row the same way; any other tap updates its row and, with
            // isAllOption, sets row 0 from whether all others are ticked.
            lv.setOnItemClickListener((parent, view, position, id) -> {
                boolean check = lv.isItemChecked(position);
                if (isAllOption && position == 0) {
                    for (int i = 0; i < checks.length; i++) {
                        checks[i] = check;
                        lv.setItemChecked(i, check);
                    }
                } else {
                    if (checks.length > 0) {
                        checks[position] = check;
                        if (isAllOption) {
                            checks[0] = isAll(checks);
                            lv.setItemChecked(0, checks[0]);
                        }
                    }
                }
            });
        });
    }

    /**
     * Index 0, the all row itself, is skipped. Example: [false, true, true] gives true and [true,
     * true, false] gives false. An array of length 0 or 1 also gives true.
     */
    private boolean isAll(boolean[] array) {
        for (int i = 1; i < array.length; i++) {
            if (!array[i]) {
                return false;
            }
        }
        return true;
    }

    public void setSelectionTitle(String selectionTitle) {
        if (tvSelection != null) {
            tvSelection.setText(selectionTitle);
        }
    }

    /**
     * Optional second receiver of the applied selection, called after the Selection's own
     * listener.
     */
    private StatusChangeListener statusChangeListener;

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public interface StatusChangeListener {
        void onStatusChange(List<NameValue> checkedItems);
    }

    /**
     * onTextChange receives keyword searches, always with a null date range. onFilterChanged
     * receives sort and saved-filter changes. onFilterDateRangeChanged receives new ranges from
     * the date chip.
     */
    public interface FilterChangeListener {
        void onTextChange(String text, SavedFilter savedFilter, SortCriterion sortCriterion, boolean isSortDirectionDescending, DateRangeFilterEditor.DateRange dateRangeFilter);

        void onFilterChanged(String text, SavedFilter savedFilter, SortCriterion sortCriterion, boolean isSortDirectionDescending, DateRangeFilterEditor.DateRange dateRangeFilter);

        void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange);
    }

    /**
     * true means the filters were hidden for the keyboard, and false means they are visible again.
     */
    public interface OnInputInteraction {
        void onInteraction(boolean isShown);
    }

    /**
     * Every method defaults to doing nothing, except onFilterChanged, which forwards to
     * onTextChange. A subclass that overrides only onTextChange therefore receives keyword, sort
     * and saved-filter changes alike.
     */
    public abstract static class FilterAdapter implements FilterChangeListener {
        public void onTextChange(String text, SavedFilter savedFilter, SortCriterion sortCriterion, boolean isSortDirectionDescending, DateRangeFilterEditor.DateRange dateRangeFilter) {

        }

        public void onFilterChanged(String text, SavedFilter savedFilter, SortCriterion sortCriterion, boolean isSortDirectionDescending, DateRangeFilterEditor.DateRange dateRangeFilter) {
            onTextChange(text, savedFilter, sortCriterion, isSortDirectionDescending, dateRangeFilter);
        }

        public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRangeFilter) {
        }
    }

}
