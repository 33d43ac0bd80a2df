/*
 * A floating popup for choosing how swimmers are grouped, with entries labelled from string
 * resources. The base popup's content creation is preceded by initData, which sets the options,
 * the starting selection and the title. The nested relay variant overrides initData to offer a
 * different pair of options.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SwimmerSortPopupView extends FloatPopupView<Constants.SWIMMER_GROUP_BY>{
    public SwimmerSortPopupView(Context context) {
        super(context);
    }

    public SwimmerSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // initData has to come before the parent builds its content so that items, selection and
        // title are already set when the popup view is created.
        initData();
        return super.inflateContentView(context, attrs);
    }

    protected void initData() {
        List<Constants.SWIMMER_GROUP_BY> items = new ArrayList<>(3);
        items.add(Constants.SWIMMER_GROUP_BY.ALPHABETICALLY);
        items.add(Constants.SWIMMER_GROUP_BY.ROSTER_GROUP);
        items.add(Constants.SWIMMER_GROUP_BY.LOCATION);

        setItems(items);
        // The first option, ALPHABETICALLY, starts selected.
        setSelectedItem(items.get(0));
        setTitle(getResources().getString(R.string.label_title_sort_criteria));
    }

    @Override
    protected String getDisplayText(Constants.SWIMMER_GROUP_BY item) {
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(item));
    }


    /**
     * The relay variant offers ALPHABETICALLY and FASTEST_TIME, starts on ALPHABETICALLY, and uses
     * a literal title instead of a string resource.
     */
    public static class RelaySwimmerSortPopupView extends SwimmerSortPopupView {
        public RelaySwimmerSortPopupView(Context context) {
            super(context);
        }
        public RelaySwimmerSortPopupView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void initData() {
            List<Constants.SWIMMER_GROUP_BY> items = new ArrayList<>(2);
            items.add(Constants.SWIMMER_GROUP_BY.ALPHABETICALLY);
            items.add(Constants.SWIMMER_GROUP_BY.FASTEST_TIME);

            setItems(items);
            setSelectedItem(items.get(0));
            setTitle("sort swimmers by");
        }
    }
}
