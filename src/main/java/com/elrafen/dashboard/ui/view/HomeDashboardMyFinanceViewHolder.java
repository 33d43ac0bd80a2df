/*
 * Builds the finance tile as a horizontal two-page pager inside the vertical dashboard. The
 * constructor adds a dot indicator decoration and a `PagerSnapHelper` to the inner list.
 * `setInfoContainer` fills the inner list with the finance data followed by a wallet object that
 * `DashboardManager` derives from it. The `SelfScrollingHolder` methods expose the inner list's
 * scroll listener, page position and a stable key, so the outer list can track and restore which
 * page is showing.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.elrafen.core.R;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.customs.DotsIndicatorDecoration;
import com.elrafen.dashboard.model.HomeDashboardFinance;
import com.elrafen.dashboard.model.HomeDashboardObject;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardMyFinanceViewHolder extends HomeDashboardViewHolder<HomeDashboardFinance> implements VerticalHomeDashboardListView.SelfScrollingHolder {
    private HorizontalHomeDashboardListView horizontalListView;
    private static final String KEY_NAME_FINANCE_PARENT = "finance_parent_key";

    public HomeDashboardMyFinanceViewHolder(Context context) {
        super(context);
        horizontalListView = itemView.findViewById(R.id.horizontalListView);
        // Indicator sizes come from resources; if `margin_small` is 8px, the radius is 4 and the
        // dash width is 16.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.margin_small) / 2;
        int dashWidth = radius * 4;
        int height = context.getResources().getDimensionPixelSize(R.dimen.controls_height);
        int selectedColor = ContextCompat.getColor(context, R.color.primary_blue);
        int normalColor = ContextCompat.getColor(context, R.color.primary_white);
        int borderColor = ContextCompat.getColor(context, R.color.gray);
        horizontalListView.addItemDecoration(new DotsIndicatorDecoration(radius,
                dashWidth, height,
                normalColor, selectedColor, borderColor));
        // Snapping stops the inner list on whole pages, so one finance page is fully in view after
        // a fling.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(horizontalListView);
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_my_finance_item;
    }

    @Override
    protected int getVisibilityHeader() {
        // The shared tile header is hidden for this tile.
        return View.GONE;
    }

    @Override
    protected void setInfoContainer(View containerView, HomeDashboardFinance data) {
        super.setInfoContainer(containerView, data);
        horizontalListView.setItems(getHorizontalList(data));
        horizontalListView.requestFocus();
    }

    /**
     * Always yields two pages in fixed order: index 0 is the given finance data and index 1 is its
     * wallet form.
     */
    private List<HomeDashboardObject> getHorizontalList(HomeDashboardFinance homeDashboardFinance) {
        List<HomeDashboardObject> list = new ArrayList<>();
        HomeDashboardFinance homeDashboardFinanceWallet = DashboardManager.initFinanceWallet(homeDashboardFinance);
        list.add(homeDashboardFinance);
        list.add(homeDashboardFinanceWallet);
        return list;
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        horizontalListView.addOnScrollListener(scrollListener);
    }

    @Override
    public int getCompletelyVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalListView.getLayoutManager();
        // Returns 0 when no layout manager is set; otherwise it is the first fully visible page,
        // which `LinearLayoutManager` reports as `RecyclerView.NO_POSITION` when no page is fully
        // visible.
        return layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : 0;
    }

    @Override
    public String getHolderKey() {
        // Gives a key such as "homedashboardmyfinanceviewholder-finance_parent_key", built from
        // the lower-cased class simple name.
        return String.format("%s-%s", this.getClass().getSimpleName().toLowerCase(), KEY_NAME_FINANCE_PARENT);
    }

    @Override
    public void reloadToPosition(int position) {
        // Jumps to the page without animation.
        horizontalListView.scrollToPosition(position);
    }
}
