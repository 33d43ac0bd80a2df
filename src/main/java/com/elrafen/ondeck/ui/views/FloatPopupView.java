/*
 * Shows a floating list of items of type T, with a title, a tap-to-dismiss area and a check mark
 * on the selected item; subclasses give each item's label through getDisplayText. The caller sets
 * the items, can pick a selection, then calls show, which rebuilds the item rows. Each row is
 * tagged with its Integer index, and both the row click handler and selectItem use that tag to
 * find rows among the container's other children. Tapping a row stores the selection, restyles the
 * rows and notifies the listener; tapping the dismiss area only notifies onDismiss.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class FloatPopupView<T> extends BaseView {
    private TextView txtTitle;
    /**
     * Holds a title set before inflation so inflateContentView can apply it once txtTitle exists.
     */
    private String title;

    private View ltDismiss;

    private FloatPopupViewListener listener;
    private List<T> items;
    /**
     * Compared with equals in show, so a selection equal to an item marks it even if it is a
     * different instance.
     */
    private T selectedItem;
    /**
     * Holds the item rows together with any fixed children from the layout; rows are the children
     * whose tag is an Integer.
     */
    private ViewGroup container;

    public FloatPopupView(Context context) {
        super(context);
    }

    public FloatPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.float_popup_view, this);

        container = (ViewGroup) contentView.findViewById(R.id.container);
        txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
        if (title != null) {
            txtTitle.setText(title);
        }

        ltDismiss = contentView.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        return contentView;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (this.title != null && txtTitle != null) {
            txtTitle.setText(this.title);
        }
    }

    public void setListener(FloatPopupViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setSelectedItem(T selectedItem) {
        // indexOf uses equals; with items [A, B, C], selecting B gives index 1, while an item that
        // is not in the list or a null list leaves the earlier selection as it was.
        int selIndex = this.items == null ? -1 : this.items.indexOf(selectedItem);
        if (selIndex < 0) {
            return;
        }
        this.selectedItem = selectedItem;
        selectItem(selIndex);
    }

    @Override
    public void show() {
        // With null or empty items nothing changes, and rows from an earlier show stay visible.
        if (CollectionUtils.isEmpty(this.items)) {
            return;
        }
        // Rows added by an earlier call are removed before the current items are added.
        for (int index = container.getChildCount() - 1; index >= 0; index--) {
            if (container.getChildAt(index).getTag() instanceof Integer) {
                container.removeViewAt(index);
            }
        }
        for(int i=0; i<this.items.size(); i++) {
            T item = this.items.get(i);
            View popupItemView = inflate(getContext(), R.layout.float_popup_item, null);
            TextView content = (TextView)popupItemView.findViewById(R.id.txtName);
            View chkSelect = popupItemView.findViewById(R.id.chkSelect);
            content.setText(getDisplayText(item));
            // item.equals is called on each list entry, so the list must not contain null.
            if (item.equals(this.selectedItem)) {
                content.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(VISIBLE);
            } else {
                content.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(GONE);
            }
            // The tag is the row's position in items, which the click handler and selectItem read
            // back.
            popupItemView.setTag(i);
            popupItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer indx = (Integer) v.getTag();
                    if (indx == null || indx < 0) {
                        return;
                    }
                    FloatPopupView.this.onItemSelected(indx);
                }
            });

            container.addView(popupItemView);
        }
    }

    protected abstract String getDisplayText(T item);

    /**
     * Works only after inflation, because ltDismiss is assigned in inflateContentView.
     */
    public void changeDismissBackgroundColor(int resourceId) {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(resourceId));
    }

    private void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onItemSelected(int position) {
        // The position comes from the row tag, so items must still match the list that show last
        // used.
        this.selectedItem = this.items.get(position);
        selectItem(position);

        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    private void selectItem(int position) {
        // Before inflation only the stored selection changes; show applies it later.
        if (container == null) {
            return;
        }
        View popupItemView;
        Integer currentIndex;
        TextView content;
        View chkSelect;
        for(int index=0; index<container.getChildCount(); index++) {
            popupItemView = container.getChildAt(index);
            currentIndex = (Integer) popupItemView.getTag();
            // Children without a tag are the layout's fixed views and are skipped.
            if (currentIndex == null) {
                continue;
            }
            content = (TextView)popupItemView.findViewById(R.id.txtName);
            chkSelect = popupItemView.findViewById(R.id.chkSelect);
            if (position == currentIndex) {
                content.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(VISIBLE);
            } else {
                content.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(GONE);
            }
        }
    }

    public interface FloatPopupViewListener<T>{
        public void onDismiss();
        public void onItemSelected(T item);
    }
}
