/*
 * Switch-style selection list of workout display settings. Each row shows the text
 * AppPrepairer.initDisplaySetting gives for a setting, under a description taken from resources,
 * and two settings count as equal when their enum ordinals match.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.AppPrepairer;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.vn.daltenor.widget.AbstractSelectionView;

public class WorkoutDetailDisplaySettingView extends BaseSelectionView<WorkoutDisplaySetting> {

    public WorkoutDetailDisplaySettingView(Context context) {
        super(context);
    }
    /**
     * The medium gap in pixels, used as the left padding of each row label.
     */
    private int mediumGapPixel = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);

    @Override
    protected String getDescriptions() {
        return getContext().getResources().getString(R.string.workoutDetail_displaySetting_description);
    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.SWITCH;
    }

    @Override
    protected void render(ViewGroup gridItemContainer, int position, WorkoutDisplaySetting model) {
        View v;
        // The first render inflates a simple_list_item_1 row into the empty container, and later
        // renders reuse child 0, so the container never holds more than one row from this method.
        if (gridItemContainer.getChildCount() == 0) {
            v = LayoutInflater.from(gridItemContainer.getContext()).inflate(android.R.layout.simple_list_item_1, null, true);
            gridItemContainer.addView(v);
        } else {
            v = gridItemContainer.getChildAt(0);
        }
        TextView tvDisplayName = v.findViewById(android.R.id.text1);
        tvDisplayName.setPadding(mediumGapPixel, 0, 0,0);
        tvDisplayName.setText(AppPrepairer.initDisplaySetting(getContext(), model));
    }

    @Override
    protected boolean equals(int position, WorkoutDisplaySetting model1, WorkoutDisplaySetting model2) {
        // Matching ordinals means the same enum constant; a null model throws
        // NullPointerException.
        return model1.ordinal() == model2.ordinal();
    }
}
