package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * Dialog fragment whose view holds an MsTabLayout: the tabs declared in the layout (each naming
 * the fragment class of its page) become the pages of a view pager. Subclasses may remove tabs
 * in onActivityCreated before calling super, which attaches the pager.
 */
public class BaseTabFragment extends BaseDialogFragment {

    /**
     * What a page may ask of the tab bar around it.
     */
    public interface TabVisibilityRequest {
        /**
         * Allows or forbids swiping between the pages.
         */
        void swipeTab(boolean enabled);

        /**
         * Shows or hides the tab bar (View.VISIBLE, View.GONE).
         */
        void setTabVisibility(int visibility);
    }

    /**
     * A page that is handed the TabVisibilityRequest of its tab bar.
     */
    public interface TabVisibilityRequestAware {
        void setRequest(TabVisibilityRequest request);
    }

    /**
     * Pager adapter over the tab items of an MsTabLayout; it tells its fragment about each page it
     * creates.
     */
    public static class MsBaseTabPagerAdapter extends MsTabLayout.MsTabPagerAdapter {
        private MsTabLayout msTabLayout;
        private BaseTabFragment owner;

        public MsBaseTabPagerAdapter(FragmentManager fm, Bundle args) {
            super(fm, args);
        }

        @Override
        public void setTabLayout(MsTabLayout tabLayout) {
            super.setTabLayout(tabLayout);
            this.msTabLayout = tabLayout;
        }

        void setOwner(BaseTabFragment owner) {
            this.owner = owner;
        }

        @Override
        public MsTabItem getTabItem(int position) {
            // Null until setTabLayout has been called.
            return msTabLayout == null ? null : msTabLayout.getTabItemAt(position);
        }

        @Override
        public int getCount() {
            // The page count follows the tabs left in the tab layout, so tabs a subclass removes
            // before super.onActivityCreated get no page.
            return msTabLayout == null || msTabLayout.getTabLayout() == null ? 0 : msTabLayout.getTabLayout().getTabCount();
        }

        @Override
        protected void onPageCreated(Fragment fragment) {
            // Pages created before setOwner are not reported.
            if (owner != null) owner.onPageCreated(fragment);
        }
    }

    protected MsTabLayout msTabLayout;
    protected MsTabLayout.MsTabPagerAdapter adapter;
    private IProgressWatcher watcher;

    /**
     * Found in onViewCreated: the first MsTabLayout of the fragment's view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depth-first search that takes the first MsTabLayout found. Null leaves onActivityCreated
        // without a pager.
        msTabLayout = findTabLayout(view);
    }

    /**
     * Attaches the pager, on the page of defaultPageIndex(). Every page gets the fragment's
     * arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (msTabLayout == null) return;
        createAdapter();
        // A subclass's createAdapter may leave adapter null; then no pager is attached.
        if (adapter == null) return;
        // Only an MsBaseTabPagerAdapter reports created pages to onPageCreated. Other adapters
        // from subclasses skip it.
        if (adapter instanceof MsBaseTabPagerAdapter) ((MsBaseTabPagerAdapter) adapter).setOwner(this);
        // Must come before setViewPagerAdapter, because getCount and getTabItem read the tab
        // layout. Without it the count is 0.
        adapter.setTabLayout(msTabLayout);
        adapter.setTabVisibilityRequest(new TabVisibilityRequest() {
            @Override
            public void swipeTab(boolean enabled) {
                if (msTabLayout != null) msTabLayout.setViewPagerSwipeEnabled(enabled);
            }

            @Override
            public void setTabVisibility(int visibility) {
                if (msTabLayout != null) msTabLayout.setTabsVisibility(visibility);
            }
        });
        // defaultPageIndex() is read once, at attach time.
        msTabLayout.setViewPagerAdapter(adapter, defaultPageIndex());
    }

    /**
     * Ends the progress watcher given by setWatcher once the fragment is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The watcher is ended and cleared on the first onStart only. Later starts do nothing.
        if (watcher != null) watcher.onTaskEnds();
        watcher = null;
    }

    /**
     * A watcher whose task begins now and ends when this fragment is shown.
     */
    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
        // onTaskBegins runs at once. onTaskEnds follows only if onStart runs after this call.
        if (this.watcher != null) this.watcher.onTaskBegins();
    }

    /**
     * Makes the pager adapter (into adapter); pages are made from the tab items' class names.
     */
    protected void createAdapter() {
        // Every page receives the fragment's arguments through the adapter.
        adapter = new MsBaseTabPagerAdapter(getChildFragmentManager(), getArguments());
    }

    /**
     * Index of the page shown first.
     */
    protected int defaultPageIndex() {
        return 0;
    }

    /**
     * Called with each page fragment the pager creates, before it is shown.
     */
    protected void onPageCreated(Fragment fragment) {
    }

    public MsTabLayout.MsTabPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The fragment of the page being shown, or null.
     */
    public Fragment getCurrentFragment() {
        if (adapter == null || msTabLayout == null || msTabLayout.getViewPager() == null) return null;
        return adapter.getRegisteredFragment(msTabLayout.getViewPager().getCurrentItem());
    }

    private static MsTabLayout findTabLayout(View view) {
        if (view instanceof MsTabLayout) return (MsTabLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MsTabLayout found = findTabLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
