/*
 * Base list page for BaseSet items: it groups the shown data into titled, toggleable sections,
 * filters lists by filter type, keeps the item count and distances in the header views, and can
 * record checked ids into its arguments. getSections hands each item to a fresh SectionSummarizer
 * through Collections.convert, which yields a group key per item and records the option, account
 * or text behind that key in infoMap. Only after that pass can toDisplayName title a section and
 * sort order the sections. The arguments bundle is shared state: it is read for the scroll target,
 * selection mode and edit rights, and written with the selected ids and when a scroll target is
 * handled.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.ModelFilterType;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.editor.filter.NumberRangeFilterEditor;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.ISummarizer;
import com.vn.daltenor.util.SimpleArrayMapUtil;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

public abstract class BaseSetFragment<T extends BaseSet> extends BasePagerFragment<T> {
    /**
     * Shared day format: recent-added and recent-shared grouping turn created dates into yyyyMMdd
     * keys, and the summarizer parses the same keys back to order and title sections.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    protected WorkoutFragment.IDialogChangeState dialogChangeStateHandler;
    protected List<T> extraDatas;

    protected IHandler<BaseSet> setHandler;

    public void setExtraDatas(List<T> datas) {
        // Holds a copy, so later changes to the caller's list do not reach this field.
        this.extraDatas = new ArrayList<>(datas);
    }

    protected List<T> getExtraDatas() {
        // When nothing was set, each call returns a new empty list that is not stored, so adding
        // to it has no effect; once set, the stored copy itself is returned.
        return this.extraDatas == null ? new ArrayList<T>() : this.extraDatas;
    }

    public void setSetHandler(IHandler<BaseSet> setHandler) {
        this.setHandler = setHandler;
    }

    public void setDialogChangeStateHandler(WorkoutFragment.IDialogChangeState dialogChangeStateHandler) {
        this.dialogChangeStateHandler = dialogChangeStateHandler;
    }

    @Override
    protected boolean hasToggleSections() {
        return true;
    }

    protected int getScrollToItem() {
        // Id of the item to reveal after sections are set; 0 or a missing key means none, and
        // onSetSections removes the key once it acts on it.
        return getArguments().getInt("scroll.to.item", 0);
    }

    protected boolean forceSelection() {
        // When true, item checkboxes show regardless of the editing flag, and checked ids are
        // written into the arguments instead of going to the parent's selection handling.
        return getArguments().getBoolean("forceSelection", false);
    }

    @Override
    protected void onItemClicked(int groupPosition, T item) {
    }

    protected boolean canEditWorkoutZone() {
        // Both the account permission and the argument must allow editing; the argument counts as
        // allowed when absent.
        return CommonUtil.canAccountEditWorkoutZone() && getArguments().getBoolean("support_add_new_model", true);
    }

    /**
     * Flattens the sections in their current order; before the list view exists, or where sections
     * or their item lists are null, nothing is added, so an empty list may result.
     */
    public List<T> getAllItems() {
        List<T> items = new ArrayList<>();
        if (sectionListView == null) {
            return items;
        }
        List<SectionListView.Section<T>> sections = sectionListView.getSections();
        if (sections != null) {
            for (SectionListView.Section<T> section : sections) {
                List<T> sectionItems = section.getItems();
                if (sectionItems != null) {
                    items.addAll(sectionItems);
                }
            }
        }
        return items;
    }

    @Override
    protected int getChildItemId(T child) {
        return child.getId();
    }

    public boolean canEditItem(T item) {
        return CommonUtil.canEditBaseSet(item);
    }

    @Override
    protected void onSelectedItemsChanged(List<T> selectedItems, MsToolBar toolBar) {
    }

    /**
     * Each call builds a new summarizer with an empty infoMap, so what it learns is kept only for
     * one grouping pass.
     */
    ISummarizer<T> summarizerOf(final SortCriterion sortCriterion) {
        return new SectionSummarizer<>(sortCriterion);
    }

    @Override
    protected List<SectionListView.Section<T>> getSections(List<T> datas, final SortCriterion sortBy) {
        ISummarizer<T> summarizer = summarizerOf(sortBy);
        // Groups items under the key summarize returns for each one; the summarizer's infoMap is
        // filled during this pass.
        SimpleArrayMap<String, List<T>> groupMap = Collections.convert(datas, summarizer);

        getScrollToItem();
        // No groups, for example with an empty data list, still yields one open section holding
        // the data, titled from the criterion's title key when that key names a string resource.
        if (groupMap.size() == 0) {
            List<SectionListView.Section<T>> sections = new ArrayList<>();
            SectionListView.Section section = new SectionListView.Section<T>();
            String titleKey = sortBy.getTitleKey();
            // getIdentifier returns 0 when no resource has that name, and a null key is treated
            // the same way, so the section stays untitled.
            int titleResId = titleKey == null ? 0 : getResources().getIdentifier(titleKey, "string", CoreAppService.getInstance().getPackageName());
            if (titleResId > 0) {
                section.setTitle(getResources().getString(titleResId));
            }
            section.setOpenned(true);
            section.setItems(datas);
            sections.add(section);
            return sections;
        } else {
            List<SectionListView.Section<T>> sectionTiles = new ArrayList<>();
            for (String key : SimpleArrayMapUtil.<String>toKeys(groupMap)) {
                SectionListView.Section<T> section = new SectionListView.Section<>();
                section.setOpenned(true);
                List<T> sectionItems = groupMap.get(key);
                // Items inside each group are ordered by the criterion, with the descending flag
                // set only when a criterion exists and is not ascending.
                sort(sectionItems, sortBy, sortBy != null && !sortBy.isAsc());
                section.setItems(sectionItems);
                String displayName = key;
                if (summarizer instanceof SectionSummarizer) {
                    // This works only because convert has already run summarize and stored the
                    // value behind each key.
                    displayName = ((SectionSummarizer) summarizer).toDisplayName(key);
                }
                LogUtil.d("Tile " + displayName + " for " + key);
                section.setTitle(displayName);
                sectionTiles.add(section);
                // The raw key is kept on the section so SectionSummarizer.sort can find the stored
                // value for it.
                section.setExtra(key);
            }
            // Sections are put in order only after all of them have been built and titled.
            if (summarizer instanceof SectionSummarizer) {
                ((SectionSummarizer<T>) summarizer).sort(sectionTiles);
            }
            return sectionTiles;
        }
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        /**
         * remove all selected items when swipe next/back in view pager.
         */
        sectionListView.clearSelectedItems();
        // Clearing happens before the refresh and the dialog notice, so the handler is told about
        // the emptied selection.
        refreshView();
        onDialogStateChange();
    }

    private void onDialogStateChange() {
        // The handler hears nothing until the list has at least one section.
        if (dialogChangeStateHandler != null && isHasData()) {
            dialogChangeStateHandler.onChange(sectionListView.getAllSelectedItems());
        }
    }

    private boolean isHasData() {
        return sectionListView != null && !CollectionUtils.isEmpty(sectionListView.getSections());
    }

    @Override
    protected void onSelectionChanged() {
        onDialogStateChange();
        // In forced selection, the parent's selection handling is replaced by storing the checked
        // ids in the arguments.
        if (forceSelection()) {
            boolean isExclusive = getArguments().getBoolean("exclusiveSelection", false);
            if (!isHasData()) {
                return;
            }
            Collection<?> selectedModels = sectionListView.getAllSelectedItems();
            if (CollectionUtils.isEmpty(selectedModels)) {
                return;
            }
            Bundle dataSource = getArguments();
            if (dataSource == null) {
                dataSource = new Bundle();
            }
            ArrayList<Integer> list = new ArrayList<>();
            // Exclusive mode starts a fresh list; otherwise the ids already in the arguments are
            // kept and the current selection is appended without checking for repeats, e.g. stored
            // [3] and selection {5} give [3, 5], or [5] when exclusive.
            if (dataSource.getIntegerArrayList("filterItemIds") != null && !isExclusive) {
                list = dataSource.getIntegerArrayList("filterItemIds");
            }
            for (Object selectedModel : selectedModels) {
                if (selectedModel instanceof BaseSet) {
                    // Only BaseSet items contribute ids; other selected objects are skipped.
                    list.add(((BaseSet) selectedModel).getId());
                }
            }
            // Putting the list back and resetting the arguments keeps the ids in the bundle even
            // when that bundle was created here.
            dataSource.putIntegerArrayList("filterItemIds", list);
            setArguments(dataSource);
        } else {
            super.onSelectionChanged();
        }
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<T> section, int sectionIndex) {
        // Section checkboxes are removed entirely when workout editing is off; INVISIBLE keeps
        // their space when the zone cannot be edited.
        if (!Constants.editWorkoutEnabled()) {
            return View.GONE;
        }
        return canEditWorkoutZone() ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    protected int getCheckboxVisibility(T item, int groupPosition, int itemPosition) {
        // Forced selection shows item checkboxes even when workout editing is turned off.
        if (forceSelection()) {
            return View.VISIBLE;
        } else {
            if (!Constants.editWorkoutEnabled()) {
                return View.GONE;
            }
            return View.VISIBLE;
        }
    }

    @Override
    protected void showList(List<T> datas, SortCriterion sortBy, boolean isNewCriterion) {
        super.showList(datas, sortBy, isNewCriterion);
        LogUtils.d("on show list: " + sectionListView.getAllSelectedItems().size());
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<T>> sections) {
        super.onSetSections(sections);
        // Totals are refreshed on every section update, before the scroll target is handled.
        updateAmount(sections);
        int uid = getScrollToItem();
        if (uid <= 0 || sections == null || sections.size() == 0) {
            return;
        }
        // Removing the key makes the scroll target act once; later section updates read 0 and
        // return early.
        getArguments().remove("scroll.to.item");
        int expectedSectionPosition = -1;
        for (int i = 0; i < sections.size(); i++) {
            SectionListView.Section<T> section = sections.get(i);
            if (section.getItems() == null) {
                continue;
            }
            for (int j = 0; j < section.getItems().size(); j++) {
                if (section.getItems().get(j).getId() == uid) {
                    expectedSectionPosition = i;
                    break;
                }
            }
            if (expectedSectionPosition > 0) {
                break;
            }
        }
        if (expectedSectionPosition < 0) {
            System.out.println("Can not find item in data list " + uid);
            return;
        }
    }

    /**
     * The count is the number of items across all sections, and each item adds its distance text
     * and value to the distance view; a section with null items adds 0.
     */
    protected void updateAmount(List<SectionListView.Section<T>> sectionListView) {
        int totalAmount = 0;
        List<DistanceSwitchTextView.Distance> distances = new ArrayList<>();
        for (SectionListView.Section<T> section : sectionListView) {
            List<T> list = section.getItems();
            int sectionAmount = list == null ? 0 : list.size();
            totalAmount += sectionAmount;
            if (list != null) {
                for (BaseSet baseSet : list) {
                    distances.add(new DistanceSwitchTextView.Distance(baseSet.getDistanceString(), baseSet.getDistance()));
                }
            }
        }
        totalTextView.setText(FormatterUtil.formatNumber(totalAmount));
        distanceTextView.setDistances(distances);
    }

    @Override
    protected List filterBy(List list, IFilter filter, ModelFilterType filterType) {
        List result = list;
        switch (filterType) {
            case Distance:
            case TotalDistance:
                result = filterDistance(list, filter);
                break;
            case Stress:
            case TotalStress:
                result = filterStress(list, filter);
                break;
            case CreatedDate:
                result = filterCreatedDate(list, filter);
                break;
            case CreatedBy:
                result = filterCreatedBy(list, filter);
                break;
            case Course:
                result = filterCourse(list, filter);
                break;
            case WorkoutType:
                result = filterWorkoutType(list, filter);
                break;
            case Tags:
                result = filterTags(list, filter);
                break;
            case Favorite:
                result = filterFavorite(list, filter);
                break;
            case TestSet:
                result = filterTestSet(list, filter);
                break;
        }
        return result;
    }

    private List filterTestSet(List<T> list, IFilter filter) {
        // Anything other than exactly one value gives null rather than the input list.
        if (filter.getValues() == null || filter.getValues().length != 1) {
            return null;
        }
        // The single value becomes a boolean through BooleanUtils.toBoolean, and items whose
        // test-set flag equals it are kept.
        boolean value = BooleanUtils.toBoolean(filter.getValues()[0].getValue());
        LogUtil.d("Filter test set: " + value);
        List result = new ArrayList(list.size());
        for (T item : list) {
            if (item.hasTestSet() == value) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterCourse(List<T> list, IFilter filter) {
        // The filter applies only when the first item is a Workout; other lists, and null or empty
        // ones, come back unchanged.
        if (list == null || list.size() == 0 || !(list.get(0) instanceof Workout)) {
            return list;
        }
        Integer[] filterValues = getSortedIntValues(filter);
        if (filterValues == null || filterValues.length < 1) {
            return list;
        }
        List<T> result = new ArrayList(list.size());
        for (T item : list) {
            Workout workout = (Workout) item;
            // binarySearch needs the filter ids in ascending order, as the sorted values provide;
            // e.g. ids [2, 5] keep a workout with course 5 (index 1) and drop course 3 (negative
            // result).
            if (Arrays.binarySearch(filterValues, workout.getCourseId()) >= 0) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterWorkoutType(List<T> list, IFilter filter) {
        if (list == null || list.size() == 0 || !(list.get(0) instanceof Workout)) {
            return list;
        }
        // Matches the workout type id the same way filterCourse matches course ids.
        Integer[] filterValues = getSortedIntValues(filter);
        if (filterValues == null || filterValues.length < 1) {
            return list;
        }
        List<T> result = new ArrayList(list.size());
        for (T item : list) {
            Workout workout = (Workout) item;
            if (Arrays.binarySearch(filterValues, workout.getWorkoutTypeId()) >= 0) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterCreatedBy(List<T> list, IFilter filter) {
        Integer[] filterValues = getSortedIntValues(filter);
        if (filterValues == null || filterValues.length < 1) {
            return list;
        }
        List<T> result = new ArrayList(list.size());
        for (T item : list) {
            // Items with no owner info do not match; owner ids are matched against the sorted
            // filter ids.
            if (item.getOwnerInfo() != null && Arrays.binarySearch(filterValues, item.getOwnerInfo().getId()) >= 0) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterCreatedDate(List<T> list, IFilter filter) {
        // The range must have exactly two ends; otherwise nothing is filtered.
        Date[] dateRange = getDateValues(filter);
        if (dateRange == null || dateRange.length != 2) {
            LogUtil.d("filterCreatedDate range item not valid " + dateRange);
            return list;
        }
        // A null end leaves that side open by using the extreme long value.
        long startDate = dateRange[0] == null ? Long.MIN_VALUE : dateRange[0].getTime();
        long endDate = dateRange[1] == null ? Long.MAX_VALUE : dateRange[1].getTime();
        LogUtil.d("Distance From " + new Date(startDate) + " to " + new Date(endDate));
        List result = new ArrayList(list.size());
        for (T item : list) {
            Date date = item.getCreatedDate();
            // Items without a created date count as time 0, so they pass only when the start is
            // open or at or before the epoch; both ends are inclusive.
            long time = date == null ? 0 : date.getTime();
            if (startDate <= time && time <= endDate) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterDistance(List<T> list, IFilter filter) {
        Number[] numberRange = NumberRangeFilterEditor.getNumberRange(filter.getValues());
        if (numberRange == null || numberRange.length != 2) {
            LogUtil.d("Distance range item not valid " + numberRange);
            return list;
        }
        // Ends are truncated by intValue, so a bound of 99.9 becomes 99, and a null end is open;
        // both sides are inclusive, so range [100, open] keeps distances 100 and 5000 but drops
        // 99.5.
        int startDistance = numberRange[0] == null ? Integer.MIN_VALUE : numberRange[0].intValue();
        int endDistance = numberRange[1] == null ? Integer.MAX_VALUE : numberRange[1].intValue();
        LogUtil.d("Distance From " + startDistance + " to " + endDistance);
        List result = new ArrayList(list.size());
        for (T item : list) {
            double amount = item.getDistance();
            if (startDistance <= amount && amount <= endDistance) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterStress(List<T> list, IFilter filter) {
        Number[] numberRange = NumberRangeFilterEditor.getNumberRange(filter.getValues());
        if (numberRange == null || numberRange.length != 2) {
            LogUtil.d("Stress range item not valid " + numberRange);
            return list;
        }
        // Same bound rules as filterDistance, applied to each item's stress value.
        int startStress = numberRange[0] == null ? Integer.MIN_VALUE : numberRange[0].intValue();
        int endStress = numberRange[1] == null ? Integer.MAX_VALUE : numberRange[1].intValue();
        LogUtil.d("Stress From " + startStress + " to " + endStress);
        List result = new ArrayList(list.size());
        for (T item : list) {
            double amount = item.getStress();
            if (startStress <= amount && amount <= endStress) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterFavorite(List<T> list, IFilter filter) {
        // Same contract as the test-set filter: anything but exactly one value gives null;
        // otherwise items whose favorite flag equals the converted value are kept.
        if (filter.getValues() == null || filter.getValues().length != 1) {
            return null;
        }
        boolean value = BooleanUtils.toBoolean(filter.getValues()[0].getValue());
        LogUtil.d("Filter favorite: " + value);
        List result = new ArrayList(list.size());
        for (T item : list) {
            if (item.isFavorite() == value) {
                result.add(item);
            }
        }
        return result;
    }

    protected List<T> filterTags(List<T> list, IFilter filter) {
        // No names means no filtering.
        String[] nameValues = getStringValues(filter);
        if (nameValues == null || nameValues.length < 1) {
            return list;
        }
        // The map serves as a set of lowercased names, so matching ignores case.
        HashMap<String, Object> lowercaseNames = new HashMap<>(nameValues.length);
        for (String name : nameValues) {
            lowercaseNames.put(name.toLowerCase(), null);
        }
        List<T> result = new ArrayList(list.size());
        for (T item : list) {
            List<Tag> itemTags = item.getTags();
            if (itemTags != null) {
                for (Tag tag : itemTags) {
                    String tagName = tag == null ? null : tag.getName();
                    // An item is added once, on its first matching tag; items with no tags, null
                    // tags or nameless tags do not match.
                    if (tagName != null && lowercaseNames.containsKey(tagName.toLowerCase())) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns each item into a group key for the chosen criterion and remembers what the key stands
     * for, then titles and orders the resulting sections from that memory.
     */
    private static class SectionSummarizer<T extends BaseSet> implements ISummarizer<T> {

        /**
         * put keeps the first value stored for a key and returns the passed value without storing
         * it, so a team section keeps the AccountInfo of the first owner seen in that team.
         */
        private SimpleArrayMap<String, Object> infoMap = new SimpleArrayMap<String, Object>(){
            @Override
            public Object put(String key, Object value) {
                if (containsKey(key)) {
                    return value;
                }
                return super.put(key, value);
            }
        };

        private SortCriterion sortCriterion;

        public SectionSummarizer(SortCriterion sortCriterion) {
            this.sortCriterion = sortCriterion;
        }

        /**
         * Chooses the comparison by the value stored for each section's key: team or full names
         * for account groups, parsed days for date groups, option names for course groups, and
         * section titles for everything else.
         */
        public void sort(List<SectionListView.Section<T>> sections) {
            java.util.Collections.sort(sections, new Comparator<SectionListView.Section<T>>() {
                @Override
                public int compare(SectionListView.Section<T> lhsSection, SectionListView.Section<T> rhsSection) {
                    Object lhs = infoMap.get(lhsSection.getExtra());
                    Object rhs = infoMap.get(rhsSection.getExtra());
                    if (lhs instanceof AccountInfo && rhs instanceof AccountInfo && SortCriterion.TEAM.equals(sortCriterion)) {
                        return SortUtil.compareString(((AccountInfo) lhs).getTeamName(), ((AccountInfo) rhs).getTeamName());
                    } else if (lhs instanceof String && rhs instanceof String &&
                            (SortCriterion.RECENT_ADDED.equals(sortCriterion) || SortCriterion.RECENT_SHARED.equals(sortCriterion))) {
                        // A key that does not parse, such as the empty key of items with no date,
                        // leaves null, which is handed to compareDate as it is.
                        Date date1 = null;
                        try {
                            date1 = DATE_FORMAT.parse((String) lhs);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Date date2 = null;
                        try {
                            date2 = DATE_FORMAT.parse((String) rhs);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return SortUtil.compareDate(date1, date2);
                    } else if (lhs instanceof AccountInfo && rhs instanceof AccountInfo && SortCriterion.AUTHOR.equals(sortCriterion)) {
                        return SortUtil.compareString(((AccountInfo) lhs).getFullName(), ((AccountInfo) rhs).getFullName());
                    } else if (lhs instanceof BaseOption && rhs instanceof BaseOption && SortCriterion.COURSE.equals(sortCriterion)) {
                        return SortUtil.compareString(((BaseOption) lhs).getName(), ((BaseOption) rhs).getName());
                    } else {
                        return SortUtil.compareString(lhsSection.getTitle(), rhsSection.getTitle());
                    }
                }
            });
            // Sorting is ascending first; a descending criterion then reverses the whole list.
            if (!sortCriterion.isAsc()) {
                java.util.Collections.reverse(sections);
            }
        }

        /**
         * Turns a key into a section title using the value summarize stored for it; keys with no
         * stored value are returned as they are.
         */
        public String toDisplayName(String key) {
            Object value = infoMap.get(key);
            LogUtil.d("value of key " + key + " --> " + value);
            if (value == null) {
                return key;
            } else if (value instanceof AccountInfo) {
                AccountInfo accountInfo = (AccountInfo) value;
                // An account value under a criterion other than author or team falls through to
                // the resource lookup below.
                if (SortCriterion.AUTHOR.equals(sortCriterion)) {
                    return accountInfo.getFullName();
                } else if (SortCriterion.TEAM.equals(sortCriterion)) {
                    return accountInfo.getTeamName();
                }
            } else if (value instanceof BaseOption) {
                BaseOption option = (BaseOption) value;
                // Options show their code, or their name when the code is empty.
                return TextUtils.isEmpty(option.getCode()) ? option.getName() : option.getCode();
            } else if (value instanceof String &&
                    (SortCriterion.RECENT_ADDED.equals(sortCriterion) || SortCriterion.RECENT_SHARED.equals(sortCriterion))) {
                // A yyyyMMdd day key is reshown as MM/dd/yyyy; if parsing fails, as it does for
                // the empty key, the resource lookup below is used.
                try {
                    Date value1 = DATE_FORMAT.parse((String) value);
                    return DateFormatUtils.Companion.dateToString(value1, "MM/dd/yyyy");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Fallback: the key is tried as a string resource name, and the key itself is returned
            // when no such resource exists; the title-key groups from summarize are localized this
            // way.
            int keyId = CoreAppService.getInstance().getApplicationContext().getResources().getIdentifier(key, "string", CoreAppService.getInstance().getApplication().getPackageName());
            return keyId == 0 ? key : CoreAppService.getInstance().getApplicationContext().getResources().getString(keyId);
        }

        @Override
        public String summarize(T item) {
            String result = "";
            if (SortCriterion.ALPHABETICALLY.equals(this.sortCriterion)) {
                // Alphabetical keys are not recorded, so toDisplayName returns them unchanged.
                return SortUtil.getKey(item.getName()).toUpperCase();
            } else if (SortCriterion.COURSE.equals(this.sortCriterion)) {
                if (item instanceof Workout) {
                    int uid = ((Workout) item).getCourseId();
                    // The course comes from the local select options; when it is missing there, a
                    // new Course with this id is built and named from the cache, or given an empty
                    // name.
                    Course course = LocalDataManager.getInstance().getSelectOptions().getCourse(uid);
                    if (course == null) {
                        Course courseOnCache = CacheDataManager.getCourseById(uid, false);
                        course = new Course(uid);
                        course.setName(courseOnCache == null ? "" : courseOnCache.getName());
                    }
                    infoMap.put(String.valueOf(uid), course);
                    // Grouping is by course id, e.g. key "12", while the stored course supplies
                    // the title.
                    return uid + "";
                }
            } else if (SortCriterion.RECENT_ADDED.equals(this.sortCriterion) || SortCriterion.RECENT_SHARED.equals(this.sortCriterion)) {
                Date date = item.getCreatedDate();
                // Items without a created date share the empty key.
                String yearDateText = "";
                if (date != null) {
                    yearDateText = DATE_FORMAT.format(date);
                }
                LogUtil.d("Putting day " + yearDateText + " date --> " + date);
                infoMap.put(yearDateText, yearDateText);
                return yearDateText;
            } else if (SortCriterion.AUTHOR.equals(this.sortCriterion)) {
                AccountInfo accountInfo = item.getOwnerInfo();
                // Owners are grouped by account id; items without an owner fall through to the
                // title-key group.
                if (accountInfo != null) {
                    String key = "" + accountInfo.getId();
                    infoMap.put(key, accountInfo);
                    return key;
                }
            } else if (SortCriterion.TEAM.equals(this.sortCriterion)) {
                AccountInfo accountInfo = item.getOwnerInfo();
                if (accountInfo != null) {
                    // Team grouping uses the team id; the name shown comes from the first owner
                    // stored for it.
                    String key = "" + accountInfo.getTeamId();
                    LogUtil.d("Key " + key + " team name : " + accountInfo.getTeamName());
                    infoMap.put(key, accountInfo);
                    return key;
                }
            }
            // A null criterion gives the empty key; the key is stored as its own value so that
            // toDisplayName can resolve it as a resource name.
            if (this.sortCriterion != null)
                result = this.sortCriterion.getTitleKey();
            infoMap.put(result, result);
            return result;
        }
    }
}
