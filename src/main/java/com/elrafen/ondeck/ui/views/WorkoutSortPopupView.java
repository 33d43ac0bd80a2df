package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort popup with two grouping criteria, location and roster group; location is selected by
 * default, and each option's label comes from UIHelper.
 */
public class WorkoutSortPopupView extends FloatPopupView<Constants.ATTENDANCE_GROUP_BY> {
    public WorkoutSortPopupView(Context context) {
        super(context);
    }

    public WorkoutSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs)
    {
        // Items, the default selection and the title are set before the base class inflates the
        // content view.
        initData();
        return super.inflateContentView(context, attrs);
    }


    private void initData(){
        List<Constants.ATTENDANCE_GROUP_BY> types = new ArrayList<>(2);
        types.add(Constants.ATTENDANCE_GROUP_BY.LOCATION);
        types.add(Constants.ATTENDANCE_GROUP_BY.ROSTER_GROUP);
        setItems(types);
        setSelectedItem(types.get(0));
        setTitle(getResources().getString(R.string.label_title_sort_criteria));
    }

    @Override
    protected String getDisplayText(Constants.ATTENDANCE_GROUP_BY item)
    {
        // Item labels come from the shared practice group-by text, not from the enum names.
        return UIHelper.getPracticeGroupByString(getContext(), item);
    }
}
