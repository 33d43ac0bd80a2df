/*
 * A vertical layout that inflates a tab strip and a ViewPager, turns MsTabItem children declared
 * in XML into Material tabs with custom views, and keeps the selected tab, the pager page and the
 * fragments' selection flags in step. A tab tap goes through onTabSelectedListener into
 * setTabSelected, which moves the pager and restyles every tab, while a swipe comes back through
 * onPageChangeListener. Both listeners are registered only while the view is attached to a window.
 * The nested MsTabPagerAdapter builds each page's fragment by reflection from its tab item's class
 * name and records live fragments by position, so the layout can flag them as selected or remove
 * them. Swiping is locked when fewer than two pages exist and the pager is an EViewPager.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.fragments.BaseTabFragment;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.EViewPager;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class MsTabLayout extends LinearLayout{

    /**
     * Kept parallel to the tabs in the strip: addTabFromItemView appends to both and removeTab
     * removes from both at the same index, and updateTabView looks items up by tab position.
     */
    private ArrayList<MsTabItem> tabItems = new ArrayList<MsTabItem>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Both colors come from Material TabLayout attributes in init, falling back to app colors when
     * the attribute is absent.
     */
    private int tabTextColor;
    private int tabTextSelectedColor;
    /**
     * Zero means unset, and the divider keeps the background from the inflated layout.
     */
    private int bottomLineColor;

    /**
     * The other two constructors delegate here, so init runs exactly once per instance.
     */
    public MsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MsTabLayout(Context context) {
        this(context, null);
    }

    public MsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setViewPagerAdapter(MsTabPagerAdapter viewPagerAdapter){
        setViewPagerAdapter(viewPagerAdapter, 0);
    }

    /**
     * Only the first adapter takes effect; later calls do nothing while an adapter is set. After
     * attaching it, selectedPos is pushed through setTabSelected so the tab, page and fragment
     * flag agree, and the swipe lock is then computed from the page count.
     */
    public void setViewPagerAdapter(MsTabPagerAdapter viewPagerAdapter, int selectedPos){
        if(!withViewPager()) return;
        if(viewPager.getAdapter() == null){
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(1);
            LogUtil.d("Move to page " + selectedPos + " when setViewPagerAdapter");
            setTabSelected(selectedPos, true);
            swipeLockIfNeeded();
        }
    }

	/**
	 * Has an effect only when the inflated pager is an EViewPager; other pagers ignore the
	 * request.
	 */
	public void setViewPagerSwipeEnabled(boolean swipeEnabled) {
		if(!withViewPager()) return;
		if (viewPager instanceof EViewPager) {
			((EViewPager) viewPager).setSwipeLocked(!swipeEnabled);
		}
    }

	public ViewPager getViewPager() {
		return viewPager;
	}

    /**
     * Inflation must come first because every findViewById below reads from the inflated layout.
     * The page-change listener is built last because it captures tabLayout.
     */
    private void init(Context context, AttributeSet attrs){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.workout_tabpager, this, true);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewGroup wrap = findViewById(R.id.tabpager_tabs);
        this.tabLayout = findViewById(R.id.tabLayout);
        TypedArray array = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, 0,
                com.google.android.material.R.style.Widget_Design_TabLayout);
        Resources resources = getResources();
        this.tabTextColor = array.getColor(com.google.android.material.R.styleable.TabLayout_tabTextColor, resources.getColor(R.color.primary_black));
        this.tabTextSelectedColor = array.getColor(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor, resources.getColor(R.color.blue_ocean));
        array.recycle();

        // Reads the widget's own attributes; onlyIcon must be set here, before XML children become
        // tabs, because getTabView reads it when each tab is built.
        array = context.obtainStyledAttributes(attrs, R.styleable.MsTabLayout, 0, 0);

        if(array != null){
            onlyIcon = array.getBoolean(R.styleable.MsTabLayout_onlyIcon, false);
            showCounter = array.getBoolean(R.styleable.MsTabLayout_showCounter, false);
            bottomLineColor = array.getColor(R.styleable.MsTabLayout_bottomLineColor, 0);
            array.recycle();
        }
        ViewPager v = findViewById(R.id.tabpager_viewPager);
        // When withViewPager() is false the pager view is dropped and the viewPager field stays
        // null, which is why later methods null-check it.
        if(!withViewPager()){
            removeView(v);
        }else {
            viewPager = v;
            // Returning false leaves touch handling to the pager itself.
            v.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }

        if (bottomLineColor != 0) {
            findViewById(R.id.bottomTabDevider).setBackground(null);
            findViewById(R.id.bottomTabDevider).setBackgroundColor(bottomLineColor);
        }

        // The superclass moves the strip's indicator. The override also selects the matching tab
        // when a swipe changed the page, and tells an already instantiated BaseDialogFragment that
        // its page became visible.
        onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if(tab != null && !tab.isSelected()){
                    tab.select();
                }

                MsTabPagerAdapter adapter = ((MsTabPagerAdapter) viewPager.getAdapter());
                Fragment f = adapter!= null ? adapter.getRegisteredFragment(position) : null;
                if(f != null && f instanceof BaseDialogFragment){
                    ((BaseDialogFragment) f).onPageSelected();
                }

            }
        };
    }

    /**
     * A tap moves the pager and then calls setTabSelected to update every tab's style and the new
     * fragment's flag; unselecting clears the old fragment's flag and restores the plain colors
     * and icon.
     */
    TabLayout.BaseOnTabSelectedListener onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int pos = tab.getPosition();
            Logger.trace("TAB SELECTED  " + pos);

            if (viewPager != null) {
                LogUtil.d("setCurrentItem to " + pos);
                viewPager.setCurrentItem(pos);
            }
            setTabSelected(pos, true);
            updateTabView(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if(tab == null) return;
            setTabSelected(tab.getPosition(), false);
            updateTabView(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Assigned in init; added and removed together with the tab listener.
     */
    TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;

    /**
     * Mirrors onAttachedToWindow so a detached view holds no listeners on its strip or pager and
     * gets them back when it is re-attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        if(viewPager != null && onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        if(viewPager != null && onPageChangeListener != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Only GONE hides the tabs; any other value shows them.
     */
    public void setTabsVisibility(int visibility){
        tabLayout.setVisibility(visibility == View.GONE ? View.GONE : View.VISIBLE);
    }

    public TabLayout getTabLayout(){
        return tabLayout;
    }

    /**
     * All four addView overloads route through addViewInternal, so MsTabItem children inflated
     * from XML become tabs instead of child views; index -1 appends.
     */
    @Override
    public void addView(View child) {
        addViewInternal(child, -1, null);
    }

    @Override
    public void addView(View child, int index) {
        addViewInternal(child, index, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addViewInternal(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addViewInternal(child, index, params);
    }

    private void addViewInternal(final View child, final int index,
                                 final ViewGroup.LayoutParams params) {
        if (child instanceof MsTabItem) {
            addTabFromItemView((MsTabItem) child);
        } else {
            super.addView(child, index, params);
        }
    }
    /**
     * Both flags are read by getTabView and showCounterView; changing onlyIcon later affects only
     * tabs added afterwards.
     */
    boolean onlyIcon = false;
    boolean showCounter = false;

    /**
     * The item is stored as the tab's tag so counter permission can be read from the tab alone.
     */
    private void addTabFromItemView(MsTabItem item) {
        tabItems.add(item);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(getTabView(item));
        tab.setTag(item);
        tabLayout.addTab(tab);
    }

    /**
     * The counter is shown only when the item allows it, count is zero or more, this tab is the
     * selected one and counters are enabled; a count of -1 hides it. The valueSet tag is set
     * either way, letting updateTabView show the counter when the tab is selected later.
     */
    public void setTabItemCount(int pos, int count){
        TabLayout.Tab tab = getTabLayout().getTabAt(pos);
        if(tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        boolean allowCounter = true;
        if(tab.getTag() instanceof MsTabItem){
            MsTabItem item = (MsTabItem)tab.getTag();
            allowCounter = item.isAllowCounter();
        }
        TextView tabCounterView = customView.findViewById(R.id.tabCounterView);
        tabCounterView.setVisibility(allowCounter && count >= 0  && tabLayout.getSelectedTabPosition() == pos && showCounterView() ? View.VISIBLE : View.GONE);
        tabCounterView.setText(String.valueOf(count));
        tabCounterView.setTag(R.id.valueSet, true);
        // Layout is recomputed only for a visible counter.
        if(tabCounterView.getVisibility() != View.VISIBLE) return;
        ImageView tabIconImageView = customView.findViewById(R.id.icon);
        TextView tabTextView = customView.findViewById(R.id.text);
        View trailing = customView.findViewById(R.id.tabLayoutTrailingContainer);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tabTextViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Four mutually exclusive layouts: counter alone pinned top-right; text then counter;
        // text, counter and trailing container side by side; otherwise text is hidden and trailing
        // is visible, and the counter is right-aligned, after the icon if there is one.
        boolean justShowCounter = tabCounterView.getVisibility() == VISIBLE && tabTextView.getVisibility() != VISIBLE && trailing.getVisibility() != VISIBLE;
        boolean justShowTextAndCounter = tabTextView.getVisibility() == VISIBLE && tabCounterView.getVisibility() == VISIBLE && trailing.getVisibility() != VISIBLE;
        boolean allVisible = tabCounterView.getVisibility() == VISIBLE && tabTextView.getVisibility() == VISIBLE && trailing.getVisibility() == VISIBLE;
        boolean hasIcon = tabIconImageView.getVisibility() == VISIBLE;
        // One tinyGap in pixels is used for every margin below.
        int gap = getResources().getDimensionPixelSize(R.dimen.tinyGap);
        if(justShowCounter){
            layoutParams.setMargins(0, gap, gap, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }else if(justShowTextAndCounter){
            layoutParams.setMargins(gap, gap, gap, gap);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, tabTextView.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            tabTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if(hasIcon) {
                tabTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, tabIconImageView.getId());
            }else{
                tabTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            // The text gets a left gap only when an icon precedes it, so an icon-less tab starts
            // flush with its left edge.
            tabTextViewLayoutParams.setMargins(hasIcon ? gap : 0, 0, gap, 0);
        }else if(allVisible){
            layoutParams.setMargins(gap, gap, gap, gap);
            layoutParams.addRule(RelativeLayout.LEFT_OF, trailing.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            tabTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tabTextViewLayoutParams.addRule(RelativeLayout.LEFT_OF, tabCounterView.getId());
            if(hasIcon) {
                tabTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, tabIconImageView.getId());
            }else{
                tabTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            tabTextViewLayoutParams.setMargins(hasIcon ? gap : 0, 0, gap, 0);
        }
        else{
            layoutParams.setMargins(gap, gap, gap, gap);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if(hasIcon) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, tabIconImageView.getId());
            }
        }
        // New params replace those from the layout file; in the counter-only and fallback cases
        // the text view gets bare wrap-content params with no rules.
        tabCounterView.setLayoutParams(layoutParams);
        tabTextView.setLayoutParams(tabTextViewLayoutParams);
    }

    /**
     * Inflated without a parent; TabLayout sizes it as the tab's custom view. When onlyIcon is
     * false but the item has no text, the text view keeps the visibility from the layout file.
     */
    private View getTabView(MsTabItem item){
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.workout_tab_item, null);
        TextView textView = tabView.findViewById(R.id.text);
        if(!onlyIcon) {
            if (item.getText() != null){
                textView.setText(item.getText());
                textView.setVisibility(VISIBLE);
                textView.setTextColor(tabTextColor);
            }
        }else{
            textView.setVisibility(GONE);
        }

        ImageView imageView = tabView.findViewById(R.id.icon);
        if (item.getIcon() != null) {
            imageView.setImageDrawable(item.getIcon());
            imageView.setVisibility(VISIBLE);
        }else{
            imageView.setVisibility(GONE);
        }

        // The counter starts hidden until setTabItemCount supplies a value.
        View counterView = tabView.findViewById(R.id.tabCounterView);
        counterView.setVisibility(GONE);
        return tabView;
    }

    /**
     * The counter appears only on a selected tab whose count has been set (valueSet tag true),
     * whose item allows counters, and when counters are enabled. The selected state also swaps the
     * icon for the item's selected icon.
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected){

        View tabView = tab.getCustomView();
        if(tabView == null) return;
        TextView textView = tabView.findViewById(R.id.text);
        ImageView imageView = tabView.findViewById(R.id.icon);
        View counterView = tabView.findViewById(R.id.tabCounterView);
        boolean allowCounter = true;
        if(tab.getTag() instanceof MsTabItem){
            MsTabItem item = (MsTabItem)tab.getTag();
            allowCounter = item.isAllowCounter();
        }
        Object v = counterView.getTag(R.id.valueSet);
        boolean valueReady = (v instanceof Boolean) && (Boolean) v;
        counterView.setVisibility(allowCounter && showCounterView() && selected && valueReady ? VISIBLE : GONE);

        // Relies on tabItems matching tab order; a tab whose index is past the list's end would
        // throw here.
        MsTabItem item = tabItems.get(tab.getPosition());

        if(selected){
            textView.setTextColor(tabTextSelectedColor);
            imageView.setImageDrawable(item.getSelectedIcon());
        }else{
            textView.setTextColor(tabTextColor);
            imageView.setImageDrawable(item.getIcon());
        }
    }

    /**
     * Protected hook so subclasses can decide counter display by rule rather than the XML flag.
     */
    protected boolean showCounterView(){
        return showCounter;
    }

    /**
     * The new color is applied the next time updateTabView runs for a tab.
     */
    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabTextSelectedColor(int tabTextSelectedColor) {
        this.tabTextSelectedColor = tabTextSelectedColor;
    }

    public void setOnlyIcon(boolean onlyIcon) {
        this.onlyIcon = onlyIcon;
    }

    public void setShowCounter(boolean showCounter) {
        this.showCounter = showCounter;
    }

    /**
     * Order matters: the fragment flag is set first, then the tab is selected, then all tabs are
     * restyled, and the pager moves last only if it is not already there. When the tab is not yet
     * selected, tab.select() fires onTabSelected, which re-enters this method for the same
     * position; on that pass the tab is already selected, so the nesting stops.
     */
    private void setTabSelected(int position, boolean selected){
        TabLayout.Tab tab = tabLayout.getTabAt(position);

        MsTabPagerAdapter adapter = viewPager == null ? null : ((MsTabPagerAdapter) viewPager.getAdapter());
        if(adapter != null) {
            Fragment f = adapter.getRegisteredFragment(position);
            if (f != null && f instanceof BaseDialogFragment) {
                ((BaseDialogFragment) f).setIsSelected(selected);
            }
        }

        if(tab != null) {
            if(selected) {
                tab.select();
            }
        }
        // Exactly one tab is styled as selected when selected is true; when it is false, every tab
        // is styled as unselected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            updateTabView(tabLayout.getTabAt(i),i == position && selected);
        }

        if(selected && viewPager != null && viewPager.getCurrentItem() != position){
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * The tab matched by handler class name is removed together with its tabItems entry, which
     * keeps indices aligned. Its live fragment is then destroyed, the adapter notified and the
     * swipe lock re-evaluated. The finally block restyles all tabs even after an early return.
     * Example: removing the middle of tabs A, B, C leaves A, C at positions 0 and 1.
     */
    public void removeTab(String classReportName){
        try {
            int pos = find(classReportName);
            LogUtil.d("Position of key : " + classReportName + " ---> " +pos);
            if (pos < 0) return;
            try {
                getTabLayout().removeTabAt(pos);
                tabItems.remove(pos);
                LogUtil.d("remove tab --> " + pos + " | " + classReportName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!withViewPager()) return;

            MsTabPagerAdapter adapter = ((MsTabPagerAdapter) getViewPager().getAdapter());
            if (adapter != null) {
                // Checked against the adapter's own count, which the subclass derives from its
                // data.
                if(pos >= 0 && pos < adapter.getCount()){
                    adapter.removeFragment(pos);
                }

                adapter.notifyDataSetChanged();
            }
            swipeLockIfNeeded();
        }finally {
            int count = tabLayout.getTabCount();
            // The pager position is preferred; without a pager the strip's own selection decides
            // which tab is styled as selected.
            int currentPos = viewPager != null ? viewPager.getCurrentItem() : tabLayout.getSelectedTabPosition();
            for (int i =0; i< count; i++){
                if(i == currentPos){
                    updateTabView(tabLayout.getTabAt(i), true);
                }else{
                    updateTabView(tabLayout.getTabAt(i), false);
                }
            }
        }
    }

    /**
     * Counts adapter pages when an adapter exists, otherwise tabs. Example: one page gives count
     * 1, so enabled is false and the pager is locked.
     */
    private void swipeLockIfNeeded(){
        if(!withViewPager()) return;
        MsTabPagerAdapter adapter = ((MsTabPagerAdapter) getViewPager().getAdapter());
        int count = adapter == null ? tabLayout.getTabCount() : adapter.getCount();
        LogUtil.d("Item in pager " + count);
        boolean enabled = count >= 2;
        LogUtil.d("Swipe enable " + enabled);
        setViewPagerSwipeEnabled(enabled);
    }

    /**
     * Linear scan in tab order: the first match wins when class names repeat, items with no class
     * name are skipped, and -1 means no match or an empty list.
     */
    private int find(String reportClassname){
        int count = tabItems.size();
        for (int i = 0; i < count; i++){
            MsTabItem item = tabItems.get(i);
            LogUtil.d("Checking "+item.getHandlerClassName() + " vs "+ reportClassname);
            if(item == null || item.getHandlerClassName() ==null ) continue;
            if(item.getHandlerClassName().equals(reportClassname)) {
                LogUtil.d("Return pos "+ i + " for "+ reportClassname);
                return i;
            }
        }
        LogUtil.d("Return pos "+-1 + " for "+ reportClassname);
        return -1;
    }

    /**
     * Returns null for out-of-range positions instead of throwing.
     */
    public MsTabItem getTabItemAt(int pos){
        if(pos < 0 || pos >= tabItems.size()) return null;
        return tabItems.get(pos);
    }

    /**
     * Negative positions are ignored.
     */
    public void selectTab(int pos){
        if (pos < 0) {
            return;
        }
        LogUtil.d("Found tab position:  "+ pos);
        setTabSelected(pos, true);
    }

    public void selectTab(String className){
        LogUtil.d("Select tab " +className);
        int pos = find(className);
        if (pos < 0) {
            return;
        }
        LogUtil.d("Found tab position:  "+ pos);
        setTabSelected(pos, true);
    }

    /**
     * Subclasses return false for a tab strip without a pager; init calls this during
     * construction.
     */
    protected boolean withViewPager(){
        return true;
    }

    /**
     * Subclasses supply getTabItem; setTabLayout must be called for getItem to pass the layout to
     * ITabLayoutAware fragments and to mark the initially selected page.
     */
    public static abstract class MsTabPagerAdapter extends FragmentStatePagerAdapter {

        Bundle args;
        MsTabLayout tabLayout;
        FragmentManager fragmentManager;
        /**
         * Holds only fragments currently instantiated, keyed by position; filled in
         * instantiateItem and cleared in destroyItem.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();
        BaseTabFragment.TabVisibilityRequest tabVisibilityRequest;

        public void setTabVisibilityRequest(BaseTabFragment.TabVisibilityRequest tabVisibilityRequest) {
            this.tabVisibilityRequest = tabVisibilityRequest;
        }

        public MsTabPagerAdapter(FragmentManager fm, Bundle arg) {
            super(fm);
            args = arg;
            this.fragmentManager = fm;
        }

        /**
         * The superclass either returns a fragment restored from saved state or calls getItem, so
         * the visibility request is injected here to cover both paths.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if(fragment instanceof BaseTabFragment.TabVisibilityRequestAware){
                ((BaseTabFragment.TabVisibilityRequestAware)fragment).setRequest(this.tabVisibilityRequest);
            }
            registeredFragments.put(position, fragment);
            return fragment;
        }

        /**
         * The entry is dropped before delegating, and any error from the superclass is printed
         * rather than rethrown.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.d("Destroy fragment " + position + " --- " + object);
            registeredFragments.remove(position);
            try {
                super.destroyItem(container, position, object);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Nullable
        public Fragment getFragment(int position){
            MsTabItem tabItem = getTabItem(position);
            if(!TextUtils.isEmpty(tabItem.getHandlerClassName())) {
                try {
                    return (Fragment) Class.forName(tabItem.getHandlerClassName()).newInstance();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Every fragment receives the same args Bundle. A page matching the strip's selected tab
         * is flagged as selected at creation, and onPageCreated runs last. Any failure, including
         * a null fragment, is printed and null is returned.
         */
        @Override
        public Fragment getItem(int position) {
            try {
                Fragment fragment = getFragment(position);
                fragment.setArguments(args);
                LogUtil.d(args == null ? "NULL arg" : args.toString());
                if (fragment instanceof ITabLayoutAware) {
                    ((ITabLayoutAware) fragment).setTabLayout(tabLayout);
                }
                if(fragment instanceof BasePagerFragment){
                    ((BasePagerFragment) fragment).setMyIndex(position);
                }
                LogUtil.d("CREATE FRAGMENT ITEM " + fragment);
                boolean selected = tabLayout != null && position == tabLayout.getTabLayout().getSelectedTabPosition();
                if(selected && fragment instanceof BaseDialogFragment){((BaseDialogFragment) fragment).setIsSelected(true);}
                onPageCreated(fragment);
                return fragment;
            }catch (Throwable e){
                e.printStackTrace();
            }
            return null;
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        public SparseArray<Fragment> getRegisteredFragments() {
            return registeredFragments;
        }

        /**
         * No-op hook for subclasses to configure each new fragment.
         */
        protected void onPageCreated(Fragment fragment){

        }

        /**
         * The title comes from the tab item's text.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            MsTabItem tabItem = getTabItem(position);
            return tabItem.getText();
        }

        public void setTabLayout(MsTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public abstract MsTabItem getTabItem(int position);

        /**
         * Only live fragments are destroyed; a position with no instantiated fragment is a no-op.
         * The container is passed as null.
         */
        public void removeFragment(int pos) {
            Fragment fragment = registeredFragments != null ? registeredFragments.get(pos) : null;
            if(fragment != null) {
                destroyItem(null, pos, fragment);
            }
        }
    }
}
