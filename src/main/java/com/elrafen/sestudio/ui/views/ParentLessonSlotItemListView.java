/*
 * A three-column grid of lesson slot titles. Titles arrive as strings or SlotViewModel objects and
 * go into an inner BaseAdapter. The adapter can insert a hidden placeholder before a lone last
 * item, and can highlight the slot whose title starts with today's short day name, exposing that
 * slot's times through getTimeSlot. adjustFixHeight sets a fixed height from the item count, and
 * onTouchEvent asks parents not to intercept touches while isScrollable is true. Subclasses can
 * change the item layout, item height, holder and scroll behavior through the protected hooks.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParentLessonSlotItemListView extends GridView {
    /**
     * Cells whose title equals this marker, ignoring case, are hidden with GONE.
     */
    protected final static String EMPTY_ITEM_ID = "#EMPTY_ITEM";
    private ParentLessonSlotItemListViewAdapter adapter;
    /**
     * Returned by getTimeSlot when no slot matches today.
     */
    private String startDateClass = "";

    public ParentLessonSlotItemListView(Context context) {
        super(context);
        init();
    }

    public ParentLessonSlotItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentLessonSlotItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Passing a null list makes setStringItems return early, so items stays null and getCount
        // is 0.
        adapter = new ParentLessonSlotItemListViewAdapter(null);
        setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(this, true);
        // alignCenterItems assumes exactly three columns, matching setNumColumns(3).
        setColumnWidth(80);
        setNumColumns(3);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Alignment is applied only when items are set, so this affects the next setItems or
     * setModelItems call, not the current list.
     */
    public void setCenterAlign(boolean isCenter) {
        if (adapter != null) {
            adapter.isAlignCenter = isCenter;
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(List<String> items) {
        // The call is skipped if another adapter has replaced this one. cleanup clears the old
        // list and highlight before the new items are set.
        if (!(getAdapter() instanceof ParentLessonSlotItemListViewAdapter)) {
            return;
        }
        ParentLessonSlotItemListViewAdapter adapter = (ParentLessonSlotItemListViewAdapter) getAdapter();
        adapter.cleanup();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setModelItems(List<SlotViewModel> items) {
        if (!(getAdapter() instanceof ParentLessonSlotItemListViewAdapter)) {
            return;
        }
        ParentLessonSlotItemListViewAdapter adapter = (ParentLessonSlotItemListViewAdapter) getAdapter();
        adapter.cleanup();
        adapter.setModelItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not refresh the grid, and it takes effect on the next setItems or setModelItems call.
     */
    public void setIsHighLightTodayItem(boolean isHightLight) {
        adapter.isHighLightToday = isHightLight;
    }

    public void setStartDateClass(String startDateClass) {
        this.startDateClass = startDateClass;
    }

    /**
     * Returns the "start end" part of today's slot, so "Mon 9:00 10:00" on a Monday gives "9:00
     * 10:00". Otherwise it returns startDateClass.
     */
    public String getTimeSlot() {
        if (adapter.getHighLightIndex() != -1 && adapter.getHighLightSlotInfo() != null) {
            String[] slotArr = adapter.getHighLightSlotInfo();
            return slotArr[1];
        }
        return startDateClass;
    }

    /**
     * Rows are the ceiling of count over columns, so 7 items in 3 columns give 2 + 1 = 3 rows,
     * capped to maxRow. With maxRow 2 the height is 2 item heights. maxRow 0 means no cap plus 5
     * extra px, and 0 items give height 0. Layout params must already exist.
     */
    public void adjustFixHeight(int maxRow) {
        int count = adapter.getCount();
        int numColumns = getNumColumns();
        int height = 0;
        if (count != 0) {
            if (numColumns > 1) {
                count = count / numColumns + (count % numColumns > 0 ? 1 : 0);
            }
            if (maxRow != 0) {
                count = (count <= maxRow) ? count : maxRow;
            } else
                height = 5;
            height = height + getHeightItem() * count;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Returns the adapter's [day name, "start end"] array, or null.
     */
    public String[] getHighLishtSlotInfo() {
        return adapter.getHighLightSlotInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each touch event asks the parents not to intercept, so the grid keeps the gesture inside
        // a scrolling container.
        if (isScrollable())
            requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    protected int getItemViewId() {
        return R.layout.parentlesson_slot_item;
    }

    protected int getHeightItem() {
        return getResources().getDimensionPixelSize(R.dimen.naa_pl_slot_grid_item_height);
    }

    protected ViewHolder getViewHolderForView(View view) {
        return new ViewHolder(view);
    }

    /**
     * Stored as each cell view's tag and reused when the view is recycled.
     */
    protected class ViewHolder {
        private View view;
        private TextView tvTitle;
        private SlotViewModel itemData;

        public SlotViewModel getItemData() {
            return itemData;
        }

        public void setItemData(SlotViewModel itemData) {
            this.itemData = itemData;
        }

        protected View getView() {
            return view;
        }

        public ViewHolder(View view) {
            this.view = view;
            findComponents();
        }

        protected void findComponents() {
            tvTitle = view.findViewById(R.id.tvWeekName);
        }

        /**
         * Anything that is not a String must be a SlotViewModel. Only models are stored in
         * itemData.
         */
        protected void bindSlotItem(Object itemData) {
            if (itemData instanceof SlotViewModel) {
                setItemData((SlotViewModel) itemData);
            }
            if (itemData instanceof String) {
                bindData((String) itemData);
            } else {
                bindData(((SlotViewModel) itemData).getTitle());
            }
        }

        protected void bindData(String itemData) {
            // The title must be non-null, and the placeholder marker hides the whole cell.
            if (itemData.equalsIgnoreCase(EMPTY_ITEM_ID)) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
                tvTitle.setText(itemData.toUpperCase());
            }
        }

        /**
         * Colors the title's background, not its text: red_brown when highlighted, secondary_gray
         * otherwise.
         */
        protected void setHighLightItem(boolean highlight) {
            int textColorId = highlight ? R.color.red_brown : R.color.secondary_gray;
            tvTitle.setBackgroundColor(UIHelper.getResourceColor(textColorId));
        }
    }

    protected class ParentLessonSlotItemListViewAdapter extends BaseAdapter {
        /**
         * By default today's slot is highlighted and no center alignment is done.
         */
        protected boolean isHighLightToday = true, isAlignCenter;
        private List<SlotViewModel> items;
        private int highLightIndex = -1;
        /**
         * Holds [day name, "start end"] for the matched slot, or null when none matched.
         */
        private String[] highLightSlotInfo = null;

        protected int getHighLightIndex() {
            return highLightIndex;
        }

        protected String[] getHighLightSlotInfo() {
            return (highLightSlotInfo == null || highLightSlotInfo.length == 0) ? null : highLightSlotInfo;
        }

        protected ParentLessonSlotItemListViewAdapter(List<String> items) {
            setStringItems(items);
        }

        protected void setItems(List<String> items) {
            setStringItems(items);
            alignCenterItems();
            findHighLightItemIfNeeded();
            notifyDataSetChanged();
        }

        public void setModelItems(List<SlotViewModel> items) {
            // The copy lets alignCenterItems insert the placeholder without changing the caller's
            // list.
            this.items = items == null ? null : new ArrayList<>(items);
            alignCenterItems();
            findHighLightItemIfNeeded();
            notifyDataSetChanged();
        }

        public void setStringItems(List<String> items) {
            List<SlotViewModel> slotModels = new ArrayList<>();
            // A null list returns before setModelItems, so the current items stay as they are.
            if (items == null) return;
            for (String title : items) {
                slotModels.add(new SlotViewModel(title));
            }
            setModelItems(slotModels);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflated without a parent, so an explicit layout is set with the configured item
                // height.
                view = LayoutInflater.from(getContext()).inflate(getItemViewId(), null);
                view.setTag(getViewHolderForView(view));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getHeightItem());
                view.setLayoutParams(params);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.bindSlotItem(items.get(position));
            // Highlight colors are applied only when some slot matched today, and otherwise the
            // background is left untouched.
            if (highLightIndex != -1) {
                holder.setHighLightItem(position == highLightIndex);
            }
            return view;
        }

        /**
         * Only lists whose size leaves remainder 1 over 3 get a placeholder. With 7 items, 7 % 3 =
         * 1, so the marker goes in at index 6 and the last row becomes placeholder then item.
         */
        private void alignCenterItems() {
            if (!isAlignCenter) return;
            int countRemain = items.size() % 3;
            if (countRemain != 1) return;
            //case final row has only one item, add 1 empty item to center line for item
            int indexPlaceHolder = items.size() - 1;
            items.add(indexPlaceHolder, new SlotViewModel(EMPTY_ITEM_ID));
        }

        /**
         * An empty name never matches. Otherwise it compares the name with today's date formatted
         * with the pattern "EEE", ignoring case.
         */
        private boolean compareDateName(String dateName) {
            if (dateName.isEmpty()) return false;

            String currentDateName = DateFormatUtils.Companion.dateToStringWithoutRegion(new Date(), "EEE");

            return currentDateName.equalsIgnoreCase(dateName);
        }

        /**
         * Both results are reset first, so an old highlight never survives. Titles must be
         * non-null, and those that do not split into exactly three parts, such as the placeholder,
         * are skipped. The loop does not stop at a match, so the last matching title wins.
         */
        private void findHighLightItemIfNeeded() {
            if (!isHighLightToday) {
                highLightIndex = -1;
                highLightSlotInfo = null;
                return;
            }
            highLightIndex = -1;
            highLightSlotInfo = null;
            for (SlotViewModel item : items) {
                String title = item.getTitle();
                String[] slotInfo = title.split(" ");
                //expected title is three space-separated parts, the first one being the day name
                if (slotInfo.length != 3) continue;
                String dateName = slotInfo[0];
                if (compareDateName(dateName)) {
                    highLightIndex = items.indexOf(item);
                    String startTime = slotInfo[1];
                    String endTime = slotInfo[2];
                    // "Tue 9:00 10:00" on a Tuesday gives ["Tue", "9:00 10:00"].
                    String[] result = {dateName, startTime + " " + endTime};
                    highLightSlotInfo = result;
                }
            }
        }

        /**
         * Setting an empty list also clears the highlight index and slot info.
         */
        protected void cleanup() {
            setModelItems(new ArrayList<>());
            notifyDataSetChanged();
        }
    }

    /**
     * Subclasses return false to stop onTouchEvent blocking parent interception.
     */
    protected boolean isScrollable() {
        return true;
    }

    /**
     * The id stays 0 when the one-argument constructor is used.
     */
    public static class SlotViewModel {
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private int id;

        public int getId() {
            return id;
        }

        public SlotViewModel(String title) {
            setTitle(title);
        }

        public SlotViewModel(String title, int id) {
            setTitle(title);
            setId(id);
        }
    }
}
