/*
 * A horizontally scrolling action bar built on ModernListView in grid mode, where each ActionItem
 * is inflated from toolbar_item and bound in setupGridItem (label, icon, tint, background,
 * padding, disabled look). setItems sets the grid so each item spans 1 + weight columns and the
 * span count is the sum of those spans, which makes weighted items proportionally wider. Clicks
 * run the item's click handler, and visibility changes are reported to an IToolBarStatusListener.
 * Styling fields come from MsToolbar XML attributes or setters. They are read during view creation
 * or binding, so a setter change shows only on views built or bound later, for example after
 * updateViews re-sets the items.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class MsToolBar extends ModernListView<MsToolBar.ActionItem> {
    /**
     * Per-child widths for measureChildWidths: the original array is its input and the measured
     * array receives its result. Reset sets both to null, and a null original array makes
     * measureChildWidths return early.
     */
    private int[] originalChildWidths;
    private int[] measuredChildWidths;
    /**
     * Available width in pixels for measureChildWidths; any value below 1 makes it do nothing.
     */
    private int screenWidth;
    private IToolBarStatusListener toolBarStatusListener;
    /**
     * When positive, setupGridItem gives the icon a square layout of this size. The attribute
     * default of 0 leaves the icon's layout size untouched.
     */
    int iconMinWidth;
    /**
     * A value of -1 means unset. Only values of 0 or more are applied, and only to newly inflated
     * item views.
     */
    int innerPadding = -1;
    private boolean autoCalculateColumnWidth = true;
    /**
     * Reported to the base list as the minimum column width, and used by measureChildWidths as the
     * fixed width when the items do not fit.
     */
    private int defaultItemWidth;
    private int itemPadding = 0;
    /**
     * A value of -1 means unset. Unlike itemPadding, a value of 0 is applied here and clears the
     * clickable view's padding.
     */
    private int itemClickablePadding = -1;

    /**
     * When set and there is spare width, measureChildWidths gives every counted child an equal
     * share of screenWidth instead of its original width plus a share of the gap.
     */
    private boolean stretchColumnWidth = false;
    /**
     * When set, labels are held to exactly two lines in the smaller font size; otherwise to
     * exactly one line.
     */
    boolean labelTwoLinesEnable = false;
    /**
     * When set, a divider is shown before every item except the first.
     */
    boolean showDivider = false;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setLabelTwoLinesEnable(boolean labelTwoLinesEnable) {
        this.labelTwoLinesEnable = labelTwoLinesEnable;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener is called after the base change, so it sees the new state. INVISIBLE and
        // GONE are both reported as hidden.
        if (toolBarStatusListener != null) {
            // 3: shown, 4: hidden
            toolBarStatusListener.onStatusChanged(visibility == VISIBLE ? 3 : 4);
        }
    }

    @Override
    protected void setupEmptyView(View emptyView) {
        super.setupEmptyView(emptyView);
        // Only a TextView empty view is restyled; any other view keeps the base setup.
        if (emptyView instanceof TextView) {
            TextView emptyTextView = (TextView)emptyView;
            emptyTextView.setText("No actions available...");
            int p = getResources().getDimensionPixelSize(R.dimen.mediumGap);
            emptyTextView.setPadding(p, p, p, p);
            TextViewCompat.setTextAppearance (emptyTextView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
            OnDeckFactory.changeTextViewTypeFace(emptyTextView);
            emptyTextView.setGravity(Gravity.CENTER);
            // The bold style is applied after the factory typeface change, so it keeps that
            // typeface and only adds bold.
            emptyTextView.setTypeface(emptyTextView.getTypeface(), Typeface.BOLD);
            emptyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    public interface IToolBarStatusListener {
        void onStatusChanged(int status);
    }

    public void setToolBarStatusListener(IToolBarStatusListener toolBarStatusListener) {
        this.toolBarStatusListener = toolBarStatusListener;
    }

    public MsToolBar(Context context) {
        super(context);
        initImpl();
    }

    /**
     * Each attribute left out of XML falls back to the default passed here, and these match the
     * field initialisers. initImpl runs after the attributes are read.
     */
    public MsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsToolbar);
            if (ta != null) {
                iconMinWidth = ta.getDimensionPixelSize(R.styleable.MsToolbar_item_width_dimen_id, 0);
                innerPadding = ta.getDimensionPixelSize(R.styleable.MsToolbar_inner_padding, -1);
                autoCalculateColumnWidth = ta.getBoolean(R.styleable.MsToolbar_auto_calculate_column_width, true);
                defaultItemWidth = ta.getDimensionPixelSize(R.styleable.MsToolbar_default_item_width, 0);
                itemPadding = ta.getDimensionPixelSize(R.styleable.MsToolbar_item_padding, 0);
                stretchColumnWidth = ta.getBoolean(R.styleable.MsToolbar_stretch_column, false);
                itemClickablePadding = ta.getDimensionPixelSize(R.styleable.MsToolbar_item_clickable_padding, -1);
                ta.recycle();
            }
        }

        initImpl();
    }

    public void setAutoCalculateColumnWidth(boolean autoCalculateColumnWidth) {
        this.autoCalculateColumnWidth = autoCalculateColumnWidth;
    }

    public void setDefaultItemWidth(int defaultItemWidth) {
        this.defaultItemWidth = defaultItemWidth;
    }



    /**
     * Rebuilds every item view so the current styling fields take effect. The items are copied
     * before reset so they survive whatever reset does to the base list's collection.
     */
    protected void updateViews() {
        ArrayList<MsToolBar.ActionItem> items = new ArrayList<>(getItems());
        reset();
        setItems(items);
    }

    public void setStretchColumnWidth(boolean stretchColumnWidth) {
        this.stretchColumnWidth = stretchColumnWidth;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemClickablePadding(int itemClickablePadding) {
        this.itemClickablePadding = itemClickablePadding;
    }

    /**
     * Shared setup for both constructors: grid display, no overscroll effect, and click and
     * long-click handlers. A click always reports handled, even when the item has no handler. A
     * long click reports true only for a non-null item that has a description.
     */
    private void initImpl() {
        showMode(ListView.DisplayMode.Grid);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnItemClicked(new ListView.OnItemClicked<ActionItem>() {
            @Override
            public boolean clicked(int index, final ActionItem item) {
                Runnable r = item.getClickHandler();
                if (r != null) {
                    r.run();
                }
                return true;
            }
        });
        setOnItemLongClicked(new ListView.OnItemLongClicked<ActionItem>() {
            @Override
            public boolean longClicked(int position, ActionItem item, View itemView) {
                return item != null && item.getDescription() != null;
            }
        });
        setTag(com.vn.daltenor.R.id.ignoredScrollViewDetect, true);
    }

    @Override
    protected LinearLayoutManager getLinearLayoutManager() {
        // List mode lays items out in one horizontal row.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // In list mode items wrap their width and fill the bar's height; in grid mode they fill
        // their cell's width.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }



    /**
     * Turns originalChildWidths into measuredChildWidths, which must be non-null and at least as
     * long as the counted prefix. Example: screenWidth 400 and originals [100, 80, 0, 50] count 2
     * children, total 180, gap 220, extra 110, so the result is [210, 190]. With stretch it is
     * [200, 200]. If the total is 400 or more, each counted child gets defaultItemWidth when that
     * is positive, otherwise its original width.
     */
    private void measureChildWidths() {
        if (!autoCalculateColumnWidth || screenWidth < 1 || originalChildWidths == null) {
            return;
        }
        // count the leading children that have a measured width
        int childCount = 0;
        int childrenTotalWidth = 0;
        // Counting stops at the first width below 1, so children after it are left out even if
        // they have widths.
        while (childCount < originalChildWidths.length && originalChildWidths[childCount] >= 1) {
            childrenTotalWidth += originalChildWidths[childCount];
            childCount++;
        }
        if (childCount < 1) {
            return;
        }

        int widthGap = screenWidth - childrenTotalWidth;
        if (widthGap < 1) {
            if (defaultItemWidth > 0) {
                for (int i = 0; i < childCount; i++) {
                    measuredChildWidths[i] = defaultItemWidth;
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    measuredChildWidths[i] = originalChildWidths[i];
                }
            }
        } else {
            // Integer division drops the remainder: a gap of 220 over 3 children adds 73 each and
            // leaves 1 pixel unused.
            int extra = widthGap / childCount;
            for (int i = 0; i < childCount; i++) {
                measuredChildWidths[i] = originalChildWidths[i] + extra;
            }

            if (stretchColumnWidth) {
                // The variable is reused here as the equal share per child, and it replaces the
                // gap-based widths computed just above.
                childrenTotalWidth = screenWidth / childCount;
                if (childrenTotalWidth > 0) {
                    for (int i = 0; i < childCount; i++) {
                        measuredChildWidths[i] = childrenTotalWidth;
                    }
                }
            }

        }
        LogUtil.d(String.format("MsToolBar, measureChildWidths, screenW: %s, originalChildWidths: %s, measuredChildWidths: %s",
                screenWidth, Arrays.toString(originalChildWidths),
                Arrays.toString(measuredChildWidths)));

    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // List mode reuses the grid holder and the grid binding, so both modes look the same.
        return getGridItemHolder(viewType);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, ActionItem item) {
        setupGridItem(holder, position, item);
    }

    @Override
    protected int getMinColumnWidth() {
        return defaultItemWidth;
    }

    @Override
    protected int minExpectedColumns() {
        // Asking for as many columns as there are items keeps every item on a single row.
        return getItemCount();
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        // Inflated without a parent. innerPadding is applied only here, so a later change reaches
        // only newly created holders.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_item, null, false);
        if(innerPadding  >= 0) v.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        return new BottomActionBarViewHolder(v);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, ActionItem item) {
        // A hidden or null item keeps its adapter position but its view is GONE, and the rest of
        // the binding is skipped.
        if (item == null || !item.isVisible()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        BottomActionBarViewHolder viewHolder = (BottomActionBarViewHolder) holder;
        boolean dividerVisible = showDivider && position > 0;
        viewHolder.dividerView.setVisibility(dividerVisible ? VISIBLE : GONE);

        if (iconMinWidth > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconMinWidth, iconMinWidth);
            layoutParams.gravity = Gravity.CENTER;
            viewHolder.imageView.setLayoutParams(layoutParams);
        }

        // A non-empty name takes precedence over the label resource id. A label id of 0 or less,
        // together with no name, hides the text.
        if (item.getLabel() > 0 || !TextUtils.isEmpty(item.name)) {
            if (!TextUtils.isEmpty(item.name)) {
                viewHolder.textView.setText(item.name);
            } else {
                viewHolder.textView.setText(item.getLabel());
            }

            viewHolder.textView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.textView.getLayoutParams();
            // Any align other than CENTER or LEFT, including RIGHT, puts the label at the right.
            if (item.align == Paint.Align.CENTER) {
                params.gravity = Gravity.CENTER;
            } else if (item.align == Paint.Align.LEFT) {
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            } else {
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
            viewHolder.textView.setAllCaps(item.uppercase);
            // Setting both max and min lines fixes the label height, so labels line up across
            // items.
            viewHolder.textView.setMaxLines(labelTwoLinesEnable ? 2 : 1);
            viewHolder.textView.setMinLines(labelTwoLinesEnable ? 2 : 1);
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize( labelTwoLinesEnable ?  R.dimen.xSmallFontSize : R.dimen.smallFontSize));
        } else {
            viewHolder.textView.setVisibility(View.GONE);
        }

        int drawableId = item.getDrawableId();
        if (drawableId > 0) {
            viewHolder.imageView.setImageResource(drawableId);
            // A tint is applied only when the item has a positive color id.
            if (item.getColorId() > 0) {
                ImageViewCompat.setImageTintList(viewHolder.imageView, ResourcesCompat.getColorStateList(getResources(), item.getColorId(), getContext().getTheme()));
            }
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        int backgroudColorId = item.getBackgroudColorId();
        // A background colour is set only for a non-zero colour resource.
        if (backgroudColorId != 0) {
            viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(backgroudColorId));
        }

        // Only positive values are applied; 0 keeps the layout's own wrapper padding.
        if (itemPadding > 0) {
            viewHolder.wrapper.setPadding(itemPadding, itemPadding,itemPadding, itemPadding);
        }

        if(itemClickablePadding >= 0) {
            viewHolder.itemClickableView.setPadding(itemClickablePadding, itemClickablePadding, itemClickablePadding, itemClickablePadding);
        }

        // Disabled items stay visible but cannot be pressed, and they are drawn at half opacity.
        viewHolder.itemView.setEnabled(!item.disabled);
        viewHolder.itemView.setAlpha(item.disabled ? 0.5f : 1.0f);



    }

    @Override
    public void reset() {
        // Also clears the width arrays, so measureChildWidths does nothing until they are set
        // again.
        super.reset();
        originalChildWidths = null;
        measuredChildWidths = null;
    }

    @Override
    public void setItems(Collection<ActionItem> items) {
        // Grid spans: each item takes 1 + weight, and the span count is their sum. Example:
        // weights [0, 1, 0] give spans 1, 2, 1 and a span count of 4, so the middle item is twice
        // as wide. A null item takes one span.
        super.setItems(items);
        LogUtil.d("Set item in toolbar " + (items == null ? "NULL" : items.size()));
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int wightSize = 0;
            for (ActionItem item : items) {
                wightSize++;
                wightSize += item == null ? 0 : item.weight;
            }
            // An empty list would sum to 0, and the grid needs a span count of at least 1.
            gridLayoutManager.setSpanCount(Math.max(1, wightSize));
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ActionItem item = getItemAt(position);
                    if (item == null) {
                        return 1;
                    }
                    return 1 + item.weight;
                }
            });
        }
        // The view is refreshed before the empty check, so the empty view reflects the new items.
        super.refreshView();
        checkEmptyResult();
    }

    @Override
    public void showMode(ListView.DisplayMode viewMode) {
        super.showMode(viewMode);
    }

    public void onExpanded() {
        // Goes through setVisibility so the status listener is told the bar is shown.
        setVisibility(View.VISIBLE);
    }

    public void onCollapsed() {
        // GONE is reported to the listener as hidden.
        setVisibility(View.GONE);
    }

    /**
     * Fluent description of one toolbar entry. The label and drawable are resource ids, where 0
     * means none, and a non-empty name overrides the label.
     */
    public static class ActionItem {
        private int labelId;
        private String description;
        private boolean disabled = false;
        private boolean uppercase = true;
        private boolean allowCounter = true;
        Paint.Align align = Paint.Align.CENTER;
        private boolean visible = true;

        /**
         * Extra grid spans beyond the one every item gets; each call to bigger adds one.
         */
        int weight = 0;

        public String getDescription() {
            return description;
        }

        public ActionItem setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        private int colorId;

        public ActionItem setColorId(int colorId) {
            this.colorId = colorId;
            return this;
        }

        public boolean isVisible() {
            return visible;
        }

        public ActionItem() {
        }

        public ActionItem(int label, int drawableId) {
            this.labelId = label;
            this.drawableId = drawableId;
        }

        /**
         * Text-only item: the label and drawable ids are both 0, so only the name is shown.
         */
        public ActionItem(String name) {
            this(0, 0);
            this.name = name;
        }

        private String name;
        private Runnable clickHandler;

        public ActionItem upperCase(boolean uppercase) {
            this.uppercase = uppercase;
            return this;
        }

        public ActionItem bigger() {
            weight++;
            return this;
        }

        public ActionItem description(String description) {
            this.description = description;
            return this;
        }

        Object data;

        public ActionItem setData(Object data) {
            this.data = data;
            return this;
        }

        public Object getData() {
            return data;
        }

        public int getColorId() {
            return colorId;
        }

        public ActionItem setAlign(Paint.Align align) {
            this.align = align;
            return this;
        }

        public ActionItem setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public int getLabel() {
            return labelId;
        }

        public void setLabel(int label) {
            this.labelId = label;
        }

        private int drawableId;

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public Runnable getClickHandler() {
            return clickHandler;
        }

        public void setClickHandler(Runnable clickHandler) {
            this.clickHandler = clickHandler;
        }

        /**
         * Two items are equal by label id when both have one. Otherwise they are equal by drawable
         * id when both have one. Otherwise only the same instance is equal. For example, items
         * with labels 5 and 5 are equal whatever their drawables, while an item with label 5 and
         * one without a label are compared by drawable.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof ActionItem)) {
                return false;
            }

            ActionItem compare = (ActionItem) obj;

            if (getLabel() != 0 && compare.getLabel() != 0) {
                return getLabel() == compare.getLabel();
            }

            if (getDrawableId() != 0 && compare.getDrawableId() != 0) {
                return getDrawableId() == compare.getDrawableId();
            }

            return super.equals(obj);
        }

        public boolean isAllowCounter() {
            return allowCounter;
        }

        public void setAllowCounter(boolean allowCounter) {
            this.allowCounter = allowCounter;
        }
        private int backgroudColorId;

        public int getBackgroudColorId() {
            return backgroudColorId;
        }

        public void setBackgroudColorId(int backgroudColorId) {
            this.backgroudColorId = backgroudColorId;
        }

        public boolean isDisabled() {
            return this.disabled;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The bar reports that it can always scroll horizontally and never vertically.
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    /**
     * Caches the child views of one toolbar_item so binding does not look them up again.
     */
    class BottomActionBarViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout wrapper;
        View dividerView;
        LinearLayout itemClickableView;

        public BottomActionBarViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.bottomBar_text);
            imageView = v.findViewById(R.id.bottomBar_image);
            wrapper = v.findViewById(R.id.itemWrapperContainer);
            dividerView = v.findViewById(R.id.itemDividerView);
            itemClickableView = v.findViewById(R.id.itemClickableView);
        }
    }
}
