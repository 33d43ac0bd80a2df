/*
 * Shows a popup of options of type T, with the currently chosen one marked green and checked.
 * Subclasses supply the options through getItems and may override getDisplayText and same. show
 * builds one row per item and tags the row with that item. Tapping a row stores the choice,
 * repaints the marks by tag and then notifies the listener. The listener must be set before any
 * row or the dismiss area is tapped.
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

public abstract class BasePopupView<T> extends BaseView {
    private TextView titleTextView;
    private ViewGroup container;
    private View ltDismiss;
    /**
     * Null until setSortBy or a row tap; while null, no non-null item is marked.
     */
    private T sortBy = null;
    /**
     * Raw type; onSortSelected receives the chosen T.
     */
    private BasePopupViewListener sortListener;

    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.sort_popup_view, this);
        titleTextView = rootView.findViewById(R.id.txtTitle);
        // Default heading; setTitle replaces it.
        titleTextView.setText(UIHelper.getResourceString(R.string.sort_members_by));
        container = rootView.findViewById(R.id.container);
        ltDismiss = rootView.findViewById(R.id.ltDismiss);

        ltDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortListener.onDismiss();
            }
        });
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Uses toString; subclasses override this to give readable labels.
     */
    public String getDisplayText(T sortType) {
        return sortType.toString();
    }

    /**
     * Rows are rebuilt on each call; item rows from an earlier call are removed first.
     */
    @Override
    public void show() {
        List<T> items = getItems();
        // Walks backwards so a removal doesn't shift children not yet visited. Only tagged
        // children are removed, so untagged views from the layout stay.
        for (int idx = container.getChildCount() - 1; idx >= 0; idx--) {
            if (container.getChildAt(idx).getTag() != null) {
                container.removeViewAt(idx);
            }
        }

        for (int idx = 0; idx < items.size(); idx++) {
            final T item = items.get(idx);

            View view = View.inflate(getContext(), R.layout.sort_popup_item, null);
            TextView txtName = view.findViewById(R.id.txtName);
            View chkSelect = view.findViewById(R.id.chkSelect);
            txtName.setText(getDisplayText(item));
            if (same(item, sortBy)) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(View.VISIBLE);
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored and repainted before the listener is called, so the
                    // listener sees the new highlight.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            sortBy = item;
                            renderOptions();
                            sortListener.onSortSelected(sortBy);
                        }
                    });
                }
            });
            view.setTag(item);
            container.addView(view);
        }
    }

    protected boolean same(T value1, T value2) {
        // A null first argument matches only a null second argument. renderOptions passes sortBy
        // first, so it may be null once rows exist.
        return value1 == value2 || (value1 != null && value1.equals(value2));
    }

    private void renderOptions() {
        for (int idx = 0; idx < container.getChildCount(); idx++) {
            View view = container.getChildAt(idx);
            if (view.getTag() != null) {
                // Only show sets tags, and always to an item of T, so this unchecked cast holds.
                T item = (T) view.getTag();
                TextView txtName = view.findViewById(R.id.txtName);
                View chkSelect = view.findViewById(R.id.chkSelect);
                if (same(sortBy, item)) {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    chkSelect.setVisibility(View.VISIBLE);
                } else {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    chkSelect.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If called before show, renderOptions finds no rows, and show applies the choice when it
     * builds them.
     */
    public void setSortBy(T sortBy) {
        this.sortBy = sortBy;
        renderOptions();
    }

    public BasePopupViewListener getSortListener() {
        return sortListener;
    }

    public void setSortListener(BasePopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Called once per show; rows are added in the list's order.
     */
    protected abstract List<T> getItems();

    public interface BasePopupViewListener<T> {
        void onSortSelected(T sortBy);

        void onDismiss();
    }
}
