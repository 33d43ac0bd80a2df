/*
 * Builds a popup that lists sort options as tappable rows and marks the row whose value equals
 * sortBy. Subclasses supply the options through getTotalValues, getSortByValueAtIndex and
 * getSortByNameAtIndex. show() builds one row per index and stores each option value as the row's
 * tag, which renderOptions and invalidateOptions later read back. A tap sets sortBy, restyles the
 * rows and passes the value to onOptionSelected, while setCurrentSortByValue restyles without that
 * callback. Untagged children of the container belong to the layout and stay in place.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public abstract class BaseSortPopupView<T> extends BaseView {
    protected ViewGroup container;
    protected String title;
    /**
     * Tapping this area calls sortListener.onDismiss, so setSortListener has to run before the
     * area can be tapped.
     */
    protected View ltDismiss;
    protected TextView txtTitle;
    protected BaseSortPopupViewListener sortListener;
    /**
     * Must be non-null whenever rows are built or restyled, since both paths call sortBy.equals.
     */
    protected T sortBy;

    public BaseSortPopupView(Context context) {
        super(context);
    }

    public BaseSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself. It runs from BaseView's constructor while title is still
        // unset, so the label text comes from a later setTitle.
        View rootView = inflater.inflate(R.layout.sort_popup_view, this);

        container = (ViewGroup) rootView.findViewById(R.id.container);
        ltDismiss = rootView.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortListener.onDismiss();
            }
        });

        txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        return rootView;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        // txtTitle is assigned during construction, so this updates the label directly.
        txtTitle.setText(title);
    }

    @Override
    public void initVariables() {
        // Runs from BaseView's constructor, before inflation and before any subclass field
        // initializers. A value assigned here to a subclass field that has an initializer is
        // overwritten; sortBy has no initializer and keeps what is set.
        setDefaultSortViewValues();
    }

    public abstract void setDefaultSortViewValues();

    public abstract int getTotalValues();

    public abstract T getSortByValueAtIndex(int index);

    public abstract String getSortByNameAtIndex(int index);

    /**
     * Rows are rebuilt each time the view is attached, because BaseView calls show() from
     * onAttachedToWindow. Option rows from an earlier attach are removed first.
     */
    @Override
    public void show() {
        // Walks backwards so that removing a child doesn't shift the indexes still to be visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag() != null) {
                container.removeViewAt(i);
            }
        }
        for (int i = 0; i < getTotalValues(); i++) {
            T sortByData = getSortByValueAtIndex(i);
            View item = View.inflate(getContext(), R.layout.sort_popup_item, null);
            TextView txtName = (TextView) item.findViewById(R.id.txtName);
            View chkSelect = item.findViewById(R.id.chkSelect);
            txtName.setText(getSortByNameAtIndex(i));
            // With options A, B and C and sortBy B, only B's row turns green and shows its check
            // mark.
            if (sortBy.equals(sortByData)) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(View.VISIBLE);
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(View.GONE);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The change is applied in UIHelper.onRippleControlClicked's runnable; sortBy
                    // is updated before renderOptions, so the tapped row becomes the highlighted
                    // one.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            sortBy = sortByData;
                            renderOptions();
                            onOptionSelected(sortBy);
                        }
                    });
                }
            });
            // The tag marks the row as generated, so the next show() removes it, and holds the
            // value that renderOptions and invalidateOptions compare.
            item.setTag(sortByData);
            container.addView(item);
        }
    }

    public void invalidateOptions(Object[] invalidOptions) {
        List<Object> invalidList = new ArrayList<>();
        if (!ArrayUtils.isEmpty(invalidOptions)) {
            invalidList.addAll(Arrays.asList(invalidOptions));
        }
        // Every child is made visible first, so each call starts fresh and a null or empty array
        // shows all rows. Tagged rows whose value equals an entry are then hidden; rows built by a
        // later show() don't carry this state.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
            if (container.getChildAt(i).getTag() == null) {
                continue;
            }
            if (invalidList.contains(container.getChildAt(i).getTag())) {
                container.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restyles the existing rows in place without rebuilding them.
     */
    private void renderOptions() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View item = container.getChildAt(i);
            if (item.getTag() == null) {
                continue;
            }
            T sortByData = (T) item.getTag();
            TextView txtName = (TextView) item.findViewById(R.id.txtName);
            View chkSelect = item.findViewById(R.id.chkSelect);
            if (sortBy.equals(sortByData)) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(View.VISIBLE);
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(View.GONE);
            }
        }
    }

    public abstract T getCurrentSortByValue();

    public abstract void onOptionSelected(T sortByData);

    public BaseSortPopupViewListener getSortListener() {
        return sortListener;
    }

    public void setSortListener(BaseSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setCurrentSortByValue(T sortBy) {
        // Unlike a tap, this does not call onOptionSelected.
        this.sortBy = sortBy;
        renderOptions();
    }

    public interface BaseSortPopupViewListener {
        void onDismiss();
    }
}
