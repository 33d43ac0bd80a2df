/*
 * Hosts a set of swipeable pages above a row of indicator dots, both inside a vertical
 * LinearLayout. Subclasses build the page views in initView and fill them in setDataViewContent.
 * The inner adapter keeps a position-to-view map and a per-class store of holders taken from
 * destroyed pages, which it offers for reuse. The page count comes from getNumberTab, which starts
 * at 5, and setCountTabs rebuilds the dots and refreshes the adapter. selectedPosition is shared
 * by the page listener, tab selection and dot rendering: a swipe records it on page select and
 * redraws the lit dot once scrolling settles, while selectTabIndex redraws at once.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class PosTabPagerView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener{
    protected TabViewAdapter tabAdapter;

    protected ViewPager pager;
    /**
     * Row of indicator dots placed below the pager; it is created once in addIndicatorView and
     * refilled each time the tab count changes.
     */
    protected LinearLayout indicatorParent;
    /**
     * Dot currently drawn as selected; before choosing a new one, rerenderIndicator and
     * selectTabIndex draw it back as unselected, so it may still point at a dot removed by a
     * rebuild.
     */
    private View indicatorView;
    private int countTabs;
    private List<View> visibleViews;
    /**
     * Holders taken from destroyed pages, at most one per holder class name; the list is created
     * lazily and searched when a new page is built.
     */
    private List<TabHolder> removedHolderObjects;
    private int defaultIndicatorColorId;
    /**
     * Index of the highlighted dot; onPageSelected, selectTabIndex and addIndicatorView write it.
     */
    private int selectedPosition;
    /**
     * When false, the pager neither intercepts nor handles touches, so swiping is blocked while
     * setCurrentItem still changes pages.
     */
    private boolean scrollable = true;
    /**
     * Maps a page position to its view only while the pager holds that page; destroyItem removes
     * the entry.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();

    public PosTabPagerView(Context context) {
        super(context);
        initContentUI();
    }

    public PosTabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentUI();
    }

    protected void initContentUI() {
        setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
        setOrientation(LinearLayout.VERTICAL);
        defaultIndicatorColorId = R.color.primary_yellow;
        visibleViews = new ArrayList<>();
        // This later call sets the background that remains, replacing the green set above.
        setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        pager = new ViewPager(getContext()){
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollable && super.onTouchEvent(ev);
            }
        };
        LinearLayout.LayoutParams pgrl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1, together with the bar's fixed height, lets the pager take all the height above
        // the bar.
        pgrl.weight = 1;
        addView(pager, pgrl);

        tabAdapter = new TabViewAdapter();
        pager.setAdapter(tabAdapter);
        pager.addOnPageChangeListener(this);
        // Builds the first five dots and the adapter count; a subclass overriding getNumberTab
        // changes the page count but not the number of dots.
        setCountTabs(5);
    }

    protected void addIndicatorView() {
        // The bar is created only once, after the pager, so it sits below it; later calls only
        // rebuild its dots.
        if (indicatorParent == null) {
            indicatorParent = new LinearLayout(getContext());
            indicatorParent.setGravity(Gravity.CENTER);
            int barHeight = getIndicatorBarHeight();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
            addView(indicatorParent, params);
        }
        indicatorParent.removeAllViews();
        for (int i = 0; i < countTabs; i++) {
            View indicatorView = new View(getContext());
            int indicatorSize = getIndicatorSize();
            LayoutParams lp = new LayoutParams(indicatorSize, indicatorSize);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.mediumGap);
            indicatorParent.addView(indicatorView, lp);
            // Dots are rendered unselected here. rerenderIndicator then marks the dot at index 0
            // once selectedPosition is reset.
            renderIndicatorView(indicatorView, false);
            // The tag holds the dot index, e.g. the third dot gets 2, which onClick passes to
            // selectTabIndex.
            indicatorView.setTag(i);
        }
        // Every rebuild resets the highlight to the first dot; with zero tabs getChildAt(0) is
        // null and no dot is lit.
        setSelectPositon(0);
        rerenderIndicator();
    }

    /**
     * A new count rebuilds all dots and resets the highlight to index 0, but the pager's current
     * page is not moved.
     */
    public void setCountTabs(int countTabs) {
        this.countTabs = countTabs;
        addIndicatorView();
        tabAdapter.notifyDataSetChanged();
    }

    protected int getSelectedIndicatorBackgroundColor() {
        return R.color.light_gray;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelectPositon(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            rerenderIndicator();
        }
    }

    public void setIndicatorBottomMargin(float bottomMargin) {
        if (indicatorParent != null) {
            // Changes the existing params in place without calling setLayoutParams, so the margin
            // shows on the next layout pass.
            LayoutParams lp = ((LayoutParams) indicatorParent.getLayoutParams());
            lp.bottomMargin = (int) bottomMargin;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Unlike a swipe, this redraws the dot at once while the pager animates; an out-of-range index
     * finds no dot, so none is lit, and setCurrentItem clamps the page.
     */
    public void selectTabIndex(int index) {
        setSelectPositon(index);
        pager.setCurrentItem(index, true);

        if (indicatorView != null) {
            renderIndicatorView(indicatorView, false);
        }
        indicatorView = indicatorParent.getChildAt(index);
        renderIndicatorView(indicatorView, true);
    }

    protected void setSelectPositon(int positon) {
        selectedPosition = positon;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    private void rerenderIndicator() {
        if (indicatorView != null) {
            renderIndicatorView(indicatorView, false);
        }
        indicatorView = indicatorParent.getChildAt(selectedPosition);
        renderIndicatorView(indicatorView, true);
    }

    /**
     * Selected dots use getSelectedStateBackgroundId and getSelectedIndicatorSize, others use the
     * normal hooks; both default sizes are 25 pixels, so by default only the look differs.
     */
    private void renderIndicatorView(View indicatorView, boolean isSelected) {
        if (indicatorView == null) return;

        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        Drawable drawable;
        if (isSelected) {
            drawable = UIHelper.getDrawable(getSelectedStateBackgroundId());
            params.height = getSelectedIndicatorSize();
            params.width = getSelectedIndicatorSize();
        } else {
            drawable = UIHelper.getDrawable(getNormalStateBackgroundId());
            params.height = getIndicatorSize();
            params.width = getIndicatorSize();
        }
        indicatorView.setLayoutParams(params);
        // When the hook's drawable comes back null, a border shape is used and mutated so tinting
        // one dot does not recolor its other users; selected dots get
        // getSelectedIndicatorBackgroundColor (light gray) and the others primary yellow.
        if (drawable == null) {
            drawable = UIHelper.getDrawable(R.drawable.rectangle_border).mutate();
            ((GradientDrawable) drawable).setColor(UIHelper.getResourceColor(isSelected ? getSelectedIndicatorBackgroundColor() : defaultIndicatorColorId));
        }
        indicatorView.setBackground(drawable);

        // The selected state lets state-list backgrounds react as well.
        indicatorView.setSelected(isSelected);
    }

    /**
     * Returns null for positions whose page the pager has not built or has already destroyed.
     */
    public Object getObjectViewAt(int index) {
        return pageViews.get(index);
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer index, as set on each dot.
        selectTabIndex((int) v.getTag());

    }

    public void notifyDataChanged() {
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps one holder per class name; a second holder of a class already stored is dropped.
     */
    private void addRemovedHolder(TabHolder holder) {
        if (removedHolderObjects == null) {
            removedHolderObjects = new ArrayList<>();
        }
        if (!isSavedClass(holder)) {
            removedHolderObjects.add(holder);
        }
    }

    private boolean isSavedClass(Object object) {
        if (removedHolderObjects == null || removedHolderObjects.size() == 0) {
            return false;
        }
        for (TabHolder holder : removedHolderObjects) {
            // Class names are compared case-insensitively.
            if (holder.getClass().getName().equalsIgnoreCase(object.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    private TabHolder getHolderByName(String className) {
        for (TabHolder holder : removedHolderObjects) {
            if (holder.getClass().getName().equalsIgnoreCase(className)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * The adapter calls this after the page is attached and stored in pageViews, so
     * getObjectViewAt(position) already returns it.
     */
    protected void setDataViewContent(View view, int position) {
    }

    /**
     * Inflated without attaching, because instantiateItem adds it to the pager.
     */
    protected View initView(ViewGroup container, int position) {
        return LayoutInflater.from(getContext()).inflate(R.layout.pos_home_container_tab_view, container, false);
    }

    protected int getNormalStateBackgroundId() {
        return 0;
    }

    protected int getSelectedStateBackgroundId() {
        return 0;
    }

    /**
     * Sets the adapter's page count; the number of dots stays countTabs.
     */
    protected int getNumberTab() {
        return countTabs;
    }

    /**
     * Raw pixel values: the bar height here and the dot sizes below.
     */
    protected int getIndicatorBarHeight() {
        return 40;
    }

    protected int getIndicatorSize() {
        return 25;
    }

    protected int getSelectedIndicatorSize() {
        return 25;
    }


    public Object getVisibleItem() {
        return getObjectViewAt(getVisiblePosition());
    }

    public List<View> getVisibleViews() {
        // Lists every page view the pager currently holds, which may include neighbours kept
        // beside the page on screen.
        List<View> allViews = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof View) {
                allViews.add(pager.getChildAt(i));
            }
        }
        return allViews;
    }

    public int getVisiblePosition() {
        return pager.getCurrentItem();
    }

    private class TabViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getNumberTab();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is always inflated first; if a stored holder's class name matches the
            // view's class name, the holder's view is used instead and the holder stays in the
            // list.
            View view = initView(container, position);
            if (isSavedClass(view)) {
                TabHolder holder = getHolderByName(view.getClass().getName());
                if (holder != null) {
                    view = holder.view;
                }
            }
            container.addView(view);
            visibleViews.add(view);
            pageViews.put(position, view);
            // Runs after registration so the subclass can look the page up by position.
            PosTabPagerView.this.setDataViewContent(view, position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                // A tagged page is treated as carrying a TabHolder set through setView, and that
                // holder is saved for reuse.
                if (view.getTag() != null) {
                    visibleViews.remove(object);
                    addRemovedHolder((TabHolder) view.getTag());
                }
            }
            // The entry is cleared only if it still points at this view, so a newer page at the
            // same position is kept.
            if (pageViews.get(position) == object) pageViews.remove(position);
            container.removeView((View) object);
        }
    }

    /**
     * Pairs a page view with per-page state; setView links them both ways through the view's tag,
     * which destroyItem relies on.
     */
    public static class TabHolder  {
        public View view;
        public int currentPosition;

        public TabHolder() {
        }

        public TabHolder(View view) {
        }

        void setView(View view) {
            this.view = view;
            this.view.setTag(this);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * Empty hook for subclasses.
         */
        protected void bindData(Object object) {
        }
    }
}
