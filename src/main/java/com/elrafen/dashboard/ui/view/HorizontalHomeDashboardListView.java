/*
 * Horizontal dashboard list that creates finance and wallet tile holders by view type and returns
 * null for any other type. customItemHolderRender sizes every row to six sevenths of the list's
 * measured width at full height, with a 6 dp right gap after every tile except the wallet tile.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class HorizontalHomeDashboardListView extends HomeDashboardListView {
    public HorizontalHomeDashboardListView(   Context context) {
        super(context);
    }

    public HorizontalHomeDashboardListView(   Context context,    AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalHomeDashboardListView(   Context context,    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        switch (viewType) {
            case HomeDashboardType.FINANCE_ID:
                return new HomeDashboardFinanceViewHolder(getContext());
            case HomeDashboardType.WALLET_ID:
                return new HomeDashboardWalletViewHolder(getContext());
        }
        // View types other than finance and wallet get no holder here.
        return null;
    }

    @Override
    public void customItemHolderRender(  RecyclerView.ViewHolder holder) {
        View innerView = holder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) innerView.getLayoutParams();
        // Integer math on the list width: 700 px gives 700 * 6 / 7 = 600 px per tile.
        int itemWidth = getMeasuredWidth() * 6 / 7;
        params.width = itemWidth;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The wallet tile gets no right margin; every other tile gets a 6 dp gap.
        if(!(holder instanceof HomeDashboardWalletViewHolder)) {
            int rightSpace = (int) UIHelper.dpToPixel(6);
            params.rightMargin = rightSpace;
        }
        innerView.setLayoutParams(params);
    }

    @Override
    protected boolean isVerticalList() {
        return false;
    }

}
