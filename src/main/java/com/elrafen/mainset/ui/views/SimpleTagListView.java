/*
 * Displays removable tags in a grid or a list, each tag being one model object or a named group of
 * them. SimpleTagListItem holds a tag's objects, name and id and defines when two tags are equal.
 * addItem checks a new tag through invalidateTag against the current entries, adds it, then moves
 * the null add-more entry to the end. The add-more cell only runs an external Runnable. The
 * enabled XML attribute decides both whether that cell exists and whether each tag shows a clear
 * button.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ListView.DisplayMode;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;

public class SimpleTagListView<T extends SimpleTagListView.SimpleTagListItem> extends RemovableListView<T> {
    /**
     * Run when the add-more cell is tapped; while null, the tap does nothing.
     */
    private Runnable addMoreListener;

    /**
     * Wraps either a single object or a group; the single form takes name and id from the object,
     * the group form takes them as arguments.
     */
    public static class SimpleTagListItem<T extends BaseModelObject> {
        private List<T> items;
        private String tagName;
        private int tagId;
        private boolean isGroup;

        protected String getTagNameFromItem(T item) {
            return item.getName();
        }

        public SimpleTagListItem(T item) {
            // A null item leaves every field at its default: no items, null name, id 0, not a
            // group.
            if (item == null) {
                return;
            }
            isGroup = false;
            items = Arrays.asList(item);
            setTagName(getTagNameFromItem(item));
            // The object's id goes through its string form to an int; a value that does not parse
            // as an int gives 0.
            setTagId(NumberUtils.toInt(String.valueOf(item.getId())));
        }

        public SimpleTagListItem(List<T> items, String tagName, int tagId) {
            // A null or empty list also leaves the fields unset, so an empty group is not marked
            // as a group.
            if (items == null || items.size() == 0) {
                return;
            }
            isGroup = true;
            this.items = items;
            setTagName(tagName);
            setTagId(tagId);
        }

        public boolean isGroupTag() {
            return isGroup;
        }

        public List<T> getItems() {
            return items;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * True when any object in this tag also appears in the given list.
         */
        public boolean hasIncludeItemsInGroup(List<T> targetList) {
            return CollectionUtils.containsAny(items, targetList);
        }

        /**
         * Equal when the group flag, id and item count match and this tag's items contain all of
         * the other's, so order does not matter: group id 5 of [A, B] equals group id 5 of [B, A].
         */
        public boolean equals(Object obj) {
            boolean ok = false;
            if (obj != null && obj instanceof SimpleTagListItem) {
                SimpleTagListItem outIt = (SimpleTagListItem) obj;
                if (isGroupTag() == outIt.isGroupTag() && tagId == outIt.getTagId() && items.size() == outIt.getItems().size()) {
                    ok = true;
                }
                if (ok) {
                    ok = CollectionUtils.containsAll(items, outIt.getItems());
                }
            }
            return ok;
        }
    }

    /**
     * Selects List instead of Grid in defaultDisplayMode; changed through setListLayout.
     */
    private boolean isListLayout = false;

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return isListLayout ? DisplayMode.List : DisplayMode.Grid;
    }

    /**
     * Set from the enabled XML attribute, default true; it gates the add-more cell and the clear
     * buttons.
     */
    private boolean enabled = true;
    /**
     * Minimum line count applied to tag names at bind time.
     */
    private int defaultMinLines = 1;

    /**
     * This constructor skips initSeft, so enabled stays true and nested scrolling keeps its
     * default.
     */
    public SimpleTagListView(Context context) {
        super(context);
    }

    public SimpleTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft(context, attrs);
    }

    public SimpleTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSeft(context, attrs);
    }

    private void initSeft(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTagListView);
        // Only attributes present in the XML are iterated; without an enabled attribute the field
        // stays true.
        for (int i = 0; i < a.getIndexCount(); ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SimpleTagListView_enabled) {
                enabled = a.getBoolean(attr, true);
            }
        }

        // The list does not take part in nested scrolling.
        ViewCompat.setNestedScrollingEnabled(this, false);
    }

    /**
     * Returns true when the tag may be added, and false for null or for a clash with a current
     * non-empty entry.
     */
    private boolean invalidateTag(T tag) {
        if (tag == null) {
            return false;
        }
        List<T> realItems = getItems();

        boolean ok = true;
        for (T item : realItems) {
            // Null entries, such as the add-more placeholder, and tags without objects are
            // skipped.
            if (item == null || item.getItems().size() == 0) {
                continue;
            }

            // a single tag is rejected when an existing group already contains its item
            if (item.isGroupTag() && !tag.isGroupTag()) {
                // Example: with group {A, B} present, adding the single tag A fails here.
                if (item.hasIncludeItemsInGroup(tag.getItems())) {
                    ok = false;
                    break;
                }
            } else if (item.equals(tag)) {
                // All other pairings use equals, so a group {A} can still be added next to a
                // single tag A because their group flags differ.
                ok = false;
                break;
            }
        }
        return ok;
    }

    @Override
    protected GridLayoutManager getGridLayoutManager() {
        // Column count comes from preferredColumns.
        return new GridLayoutManager(getContext(), preferredColumns());
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean supportAddItem() {
        // The enabled attribute alone decides whether the add-more cell is offered.
        return enabled;
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // With an external add view, no add-more cell is built and null is returned.
        if (!useExternalAddView()) {
            return new TagListView.TagAddItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.add_new_tag_item, null, false));
        } else {
            return null;
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tag_person_item, null, false));
    }

    @Override
    public void addItem(T item) {
        if (item == null || !invalidateTag(item)) {
            return;
        }
        super.addItem(item);
        // Moves the null add-more entry to the end: a new null is appended and announced first,
        // then the old one is removed at its index and announced, so the cell ends up last. This
        // happens only when the cell is built in and the list holds more than one entry.
        if (supportAddItem() && !useExternalAddView() && getItemCount() > 1) {
            int addMoreIndex = getIndexOf(null);
            // A negative index means no placeholder is present, so nothing moves.
            if (addMoreIndex >= 0) {
                getItems().add(null);
                notifyDataAdded(getItemCount());
                getItems().remove(addMoreIndex);
                notifyDataRemoved(addMoreIndex);
            }
        }

    }

    @Override
    protected void onAddMoreClick() {
        if (getAddMoreListener() != null) {
            getAddMoreListener().run();
        }
    }

    @Override
    protected int getMinColumnWidth() {
        // Minimum column width of 200 dp, converted to pixels.
        return (int) UIHelper.dpToPixel(200);
    }

    @Override
    protected void onItemClickImpl(int index, T data) {
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, T item) {
        if (holder instanceof SimpleTagListView.ItemViewHolder) {
            // The remove action captures the index and item of this bind.
            final Runnable removeAction = () -> {
                removeItem(index, item);
            };
            ((ItemViewHolder) holder).init(item, removeAction);
        }
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int index, T item) {
        // The add cell's icon is aligned left and centred vertically; tag cells reuse the list
        // binding, so both modes bind tags the same way.
        if (holder instanceof TagListView.TagAddItemViewHolder) {
            TagListView.TagAddItemViewHolder tagAddItemViewHolder = (TagListView.TagAddItemViewHolder) holder;
            ((LinearLayout.LayoutParams) tagAddItemViewHolder.imageView.getLayoutParams()).gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if(holder instanceof SimpleTagListView.ItemViewHolder) {
            setupListItem(holder, index, item);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameTextView;
        ViewGroup countContainer;
        TextView txtCount;
        ImageButton iconClear;
        Runnable onRemoveClick;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tagNameTextView = itemView.findViewById(R.id.tagNameTextView);
            countContainer = itemView.findViewById(R.id.count_container);
            txtCount = itemView.findViewById(R.id.txtCount);
            iconClear = itemView.findViewById(R.id.clearIcon);
            // The clear button's visibility is fixed from enabled when the holder is created, and
            // its click listener is attached only if it is shown.
            iconClear.setVisibility(enabled ? VISIBLE : GONE);
            if (iconClear.getVisibility() == VISIBLE) {
                iconClear.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the remove action stored by the latest init that passed one.
                        if (onRemoveClick != null) {
                            onRemoveClick.run();
                        }
                    }
                });
            }
        }

        public void init(SimpleTagListItem item) {
            this.init(item, null);
        }

        public void init(SimpleTagListItem item, Runnable onRemoveClick) {
            String itemTagName = item.getTagName();
            tagNameTextView.setText(itemTagName);
            tagNameTextView.setMinLines(getDefaultMinLines());
            // The count badge shows only for groups and holds the number of objects, so a group of
            // 3 shows "3".
            countContainer.setVisibility(item.isGroup ? View.VISIBLE : View.GONE);
            if (item.isGroup) {
                txtCount.setText(String.valueOf(item.getItems().size()));
            }
            // A null action keeps the previous one, so init(item) on a reused holder leaves the
            // old remove action in place.
            if (onRemoveClick != null) {
                this.onRemoveClick = onRemoveClick;
            }
        }
    }

    public boolean isListLayout() {
        return isListLayout;
    }

    public void setListLayout(boolean listLayout) {
        isListLayout = listLayout;
        // Applies the new mode at once.
        showMode(defaultDisplayMode());
    }

    public Runnable getAddMoreListener() {
        return addMoreListener;
    }

    public void setAddMoreListener(Runnable addMoreListener) {
        this.addMoreListener = addMoreListener;
    }

    public int getDefaultMinLines() {
        return defaultMinLines;
    }

    public void setDefaultMinLines(int defaultMinLines) {
        // Takes effect at the next bind.
        this.defaultMinLines = defaultMinLines;
    }
}
