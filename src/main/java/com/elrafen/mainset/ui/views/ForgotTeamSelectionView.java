/*
 * Shows teams as a radio-button single-choice list. Each option is a stock Android text row with
 * the team's name, the description is empty, and two teams count as the same choice when their
 * aliases are equal.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.entities.Team;
import com.vn.daltenor.widget.AbstractSelectionView;

public class ForgotTeamSelectionView extends BaseSelectionView<Team> {
    public ForgotTeamSelectionView(Context context) {
        super(context);
    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.RADIO;
    }

    @Override
    protected void render(ViewGroup item, int index, Team data) {
        View view = null;
        // The text row is inflated the first time a container is rendered, and later renders reuse
        // its first child.
        if (item.getChildCount() == 0) {
            view = LayoutInflater.from(item.getContext()).inflate(android.R.layout.simple_list_item_1, null, true);
            item.addView(view);
        } else
            view = item.getChildAt(0);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        // Clears the padding that the stock layout gives the text.
        tv.setPadding(0, 0, 0, 0);
        tv.setText(data.getName());
    }

    @Override
    protected String getDescriptions() {
        return "";
    }

    @Override
    protected boolean equals(int index, Team sample, Team value) {
        // Matching uses only the alias, so the sample team's alias must not be null.
        return sample.getAlias().equals(value.getAlias());
    }
}
