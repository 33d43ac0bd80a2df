/*
 * Abstract base for a home dashboard tile in a RecyclerView: the constructor inflates a shared
 * frame (header, title, icon, navigation arrow, container) and fills the container with a subclass
 * view, from onCreateContainerView or else by inflating getContainerLayoutResId. initData then
 * either collapses the row when the data is empty and the subclass allows hiding, or applies the
 * subclass visibility hooks and hands the data to onFailUI or setInfoContainer. Subclasses also
 * get drag feedback through onItemSelected and onItemClear, and helpers that navigate the current
 * MainActivity to a fragment.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.ModernListView;

public abstract class HomeDashboardViewHolder<T extends HomeDashboardObject> extends RecyclerView.ViewHolder implements ModernListView.ItemTouchHelperViewHolder {
    private LinearLayout headerItem;
    private RelativeLayout container;
    private ODTextView title;
    protected ImageView iconTitle;
    protected ImageView navigation;
    protected Context context;
    private View viewContainer;
    public HomeDashboardViewHolder(Context context) {
        // The hooks called below run inside this super constructor, before any subclass field
        // initialisers, so onCreateContainerView and getContainerLayoutResId must not rely on
        // subclass fields.
        super(LayoutInflater.from(context).inflate(R.layout.home_dashboard_listview_item, null, false));
        this.context = context;
        headerItem = itemView.findViewById(R.id.headerItem);
        title = itemView.findViewById(R.id.title);
        iconTitle = itemView.findViewById(R.id.iconTitle);
        navigation = itemView.findViewById(R.id.navigation);
        container = itemView.findViewById(R.id.container);

        // The container is emptied first so that it holds only the one subclass view added below.
        container.removeAllViews();
        viewContainer = onCreateContainerView();
        if(viewContainer == null) {
            viewContainer = LayoutInflater.from(context).inflate(getContainerLayoutResId(), null, false);
        }
        container.addView(viewContainer,new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Tapping the header and tapping the arrow both go to the same overridable destination,
        // which does nothing in this base class.
        headerItem.setOnClickListener(v -> navigationDestinationFragment());
        navigation.setOnClickListener(v -> navigationDestinationFragment());
    }
    protected abstract int getContainerLayoutResId();
    protected View onCreateContainerView() {
        return null;
    }
    protected int getVisibilityHeader() {
        return View.VISIBLE;
    }

    protected int getVisibilityIconTitle() {
        return View.GONE;
    }

    protected int getBackgroundResourceIconTitle() {
        return 0;
    }
    protected int getVisibilityNavigation() {
        return View.VISIBLE;
    }

    /**
     * Returning false keeps the tile visible even when its data reports empty.
     */
    protected boolean isSupportHideEmpty(T data) {
        return true;
    }

    protected void onFailUI() {
    }

    protected void navigationDestinationFragment() {
    }

    /**
     * Hides by setting the row height to 0 rather than changing visibility, so a collapsed tile
     * takes no space; WRAP_CONTENT restores it. The holder must already have layout params.
     */
    private void setListItemVisibility(boolean visibility) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = visibility ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(params);
    }

    public void initData(T data) {
        if(isSupportHideEmpty(data) && data.isEmpty()) {
            setListItemVisibility(false);
            return;
        }
        // The height is restored on every non-empty bind, so a row collapsed by earlier data shows
        // again when new data arrives.
        setListItemVisibility(true);
        headerItem.setVisibility(getVisibilityHeader());
        title.setText(DashboardManager.getInstance().getTitleOfTile(data.getType()));
        iconTitle.setVisibility(getVisibilityIconTitle());
        iconTitle.setBackgroundResource(getBackgroundResourceIconTitle());
        navigation.setVisibility(getVisibilityNavigation());
        // Failed data never reaches setInfoContainer, so onFailUI alone decides what the container
        // shows in that case.
        if(data.isFailed()) {
            onFailUI();
        } else {
            setInfoContainer(viewContainer, data);
        }
    }

    protected void setInfoContainer(View containerView, T data) {

    }

    @Override
    public void onItemSelected() {
        // Shrinks the row to 90% and slightly fades it while it is being dragged; onItemClear puts
        // scale and alpha back to 1.
        itemView.setAlpha(0.9f);
        itemView.setScaleX(0.9f);
        itemView.setScaleY(0.9f);
    }

    @Override
    public void onItemClear() {
        itemView.setAlpha(1f);
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
    }
    protected Bundle getDashboardNavigateBundle(boolean displayHomeEnable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("K_DISPLAY_HOME_ENABLE", displayHomeEnable);
        return bundle;
    }

    /**
     * The current activity must be a MainActivity, since it is cast without a check. The
     * display-home flag is written after the null check, so it overrides any value the caller
     * already put under that key.
     */
    protected void dashboardNavigateTo(BaseFragment fragment, ActionMenuItem menuItem, Bundle bundle, boolean displayHomeEnable) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        MainActivity currentActivity = (MainActivity) BaseActivity.getInstance();
        bundle.putBoolean("K_DISPLAY_HOME_ENABLE", displayHomeEnable);
        currentActivity.showView(bundle, fragment);
        // Only when a menu item is given is its ordinal saved and the menu refreshed; the
        // overloads below pass null, which leaves the menu selection as it is.
        if(menuItem != null) {
            ApplicationDataManager.setSelectedMenuItemKeyOnRef(menuItem.getTypeOrdinal());
            ((MainActivity) BaseActivity.getInstance()).refreshMenu(menuItem);
        }
    }

    protected void dashboardNavigateTo(BaseFragment fragment, Bundle bundle) {
        // Shorthand that shows the home control (true) and leaves the menu selection untouched.
        dashboardNavigateTo(fragment, null, bundle, true);
    }

    protected void dashboardNavigateTo(BaseFragment fragment, Bundle bundle, boolean displayHomeEnable) {
        dashboardNavigateTo(fragment, null, bundle, displayHomeEnable);
    }
}
