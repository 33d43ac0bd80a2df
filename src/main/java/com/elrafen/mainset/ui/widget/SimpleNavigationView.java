/*
 * Header widget that steps through a list of items, either with previous and next arrow buttons
 * around a content slot or with a row of tabs, as chosen by getNavigationMode. setItems stores the
 * list and calls bind. bind builds an internal navigator whose onNavigationTo records the shown
 * item, calls the subclass's onNavigateTo, refills the header slot and refreshes the arrow states.
 * Button clicks, tab selection and navigateTo all go through that navigator and read or move the
 * shared currentIndex. bind must run before any navigation, because the navigator is created
 * there.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Subclasses supply onNavigateTo and showHeaderContentView. The protected methods that do nothing
 * or return constants are hooks for changing how tabs look and how the buttons behave.
 */
abstract public class SimpleNavigationView<T> extends LinearLayout {
    List<T> items;
    ImageButton nextButton;
    ImageButton prevButton;
    LinearLayout middleHeaderContainer;
    /**
     * Position in items shared by the buttons, the tabs and navigateTo. It is reset to 0 when the
     * list is null.
     */
    int currentIndex = 0;
    T showingItem;
    private int tabMode = TabLayout.MODE_SCROLLABLE;
    /**
     * Created by bind and null until then. Button clicks return early while it is null.
     */
    INavigationView<T> navigationView;
    TabLayout tabLayout;

    public SimpleNavigationView(Context context) {
        super(context);
        init(null);
    }

    public SimpleNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SimpleNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Read from init during construction, so an override runs before subclass fields are assigned
     * and should return a fixed value.
     */
    protected NavigationMode getNavigationMode() {
        return NavigationMode.SimpleMode;
    }

    /**
     * Called after currentIndex has moved forward and before the navigator shows the item.
     */
    protected void onNextButtonClicked(final T updatedData) {

    }

    protected void onPreviousButtonClicked(final T updatedData) {
    }

    /**
     * The index is kept across a list swap while it is still in range: index 2 stays for a 5-item
     * list, but index 4 with a new 3-item list resets to 0. bind then rebuilds the navigator and,
     * in tab mode, every tab.
     */
    public void setItems(List<T> items) {
        this.items = items;
        if (items == null || currentIndex >= items.size())
            currentIndex = 0;
        this.bind();
    }

    public ImageButton getNextButton() {
        return nextButton;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Two nulls count as equal and a single null as unequal. Otherwise value equality is tried
     * first, then reference identity.
     */
    protected boolean equals(T obj1, T obj2) {
        if (obj1 == null && obj2 == null)
            return true;
        else if (obj1 == null && obj2 != null)
            return false;
        else if (obj1 != null && obj2 == null)
            return false;

        boolean result = obj1.equals(obj2);
        if (!result) {
            if (obj1 == obj2)
                result = true;
        }
        return result;
    }

    /**
     * Does nothing when the item is not found. When the list holds duplicates, the first match
     * wins.
     */
    public void navigateTo(T item) {
        if (items == null || item == null)
            return;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (equals(item, items.get(i))) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            this.currentIndex = index;

            // In tab mode the tab is selected and the listener is also called directly. This makes
            // navigation run even when the tab was already selected, where TabLayout only reports
            // a reselect, which this view ignores.
            if (getNavigationMode() == NavigationMode.TabMode) {
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(this.currentIndex);
                    if (tab != null) {
                        LogUtil.d("Move to tab " + this.currentIndex);
                        tab.select();
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabSelected(tab);
                        }
                    }
                }
            } else {
                LogUtil.d("Move to (onNavigationTo) " + this.currentIndex);
                // Simple mode needs bind to have run, since navigationView is used here without a
                // null check.
                navigationView.onNavigationTo(this.currentIndex, item);
            }
        }
    }

    abstract protected void onNavigateTo(int index, final T data);

    /**
     * Redraws the header slot for the given data without moving currentIndex or changing
     * showingItem. In tab mode the slot is null, so only validateUI runs.
     */
    public void refreshHeaderContentView(T data) {
        if (middleHeaderContainer != null) {
            showHeaderContentView(data, middleHeaderContainer);
        }
        validateUI();
    }

    protected void onTabChange(TabLayout.Tab tab, boolean selected) {

    }

    /**
     * Shared by every TabLayout that bind creates. Each tab's tag holds the item set in bind,
     * hence the cast back to T.
     */
    TabLayout.BaseOnTabSelectedListener onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            SimpleNavigationView.this.currentIndex = tab.getPosition();
            onTabChange(tab, true);
            navigationView.onNavigationTo(tab.getPosition(), (T) tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            onTabChange(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public void bind() {
        // Replaced on each bind. hasNext and hasPrev read currentIndex live: with 3 items at index
        // 2, hasNext is false and hasPrev is true.
        navigationView = new INavigationView<T>() {
            @Override
            public boolean hasNext() {
                if (items == null)
                    return false;
                return currentIndex + 1 < items.size();
            }

            @Override
            public boolean hasPrev() {
                if (items == null)
                    return false;
                return currentIndex - 1 >= 0;
            }

            @Override
            public void onNavigationTo(int index, T data) {
                // Order matters: the subclass sees the new index first, then the header is
                // refilled, then the arrows are updated for the new position.
                showingItem = data;
                onNavigateTo(index, data);
                if (middleHeaderContainer != null) {
                    showHeaderContentView(data, middleHeaderContainer);
                }
                validateUI();
            }
        };
        // This first pass hides an arrow that has nothing beyond it. validateUI later applies
        // getVisibilityDisabled instead.
        if (getNavigationMode() == NavigationMode.SimpleMode) {
            nextButton.setVisibility(navigationView.hasNext() ? View.VISIBLE : View.GONE);
            prevButton.setVisibility(navigationView.hasPrev() ? View.VISIBLE : View.GONE);
        } else {
            // Tab mode clears the inflated layout and drops the button and header references, so
            // no simple-mode code can reach the removed views.
            removeAllViews();
            prevButton = nextButton = null;
            middleHeaderContainer = null;
            if (items != null && items.size() > 0) {
                // The divider count is the item count, so MyTabLayout sets each tab's minimum
                // width to the screen width divided by the number of items.
                tabLayout = new MyTabLayout(this.getContext()) {
                    @Override
                    protected int getDividers() {
                        return getItems() == null ? 0 : getItems().size();
                    }
                };
                tabLayout.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
                if (!hasTabIndicator()) {
                    tabLayout.setSelectedTabIndicatorHeight(0);
                }
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(getTabMode());
                tabLayout.setTabTextColors(
                        ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()),
                        ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));
                for (T item : items) {
                    TabLayout.Tab curTab = tabLayout.newTab();
                    // A custom tab layout must contain R.id.icon and R.id.title. An icon id of 0
                    // hides the icon.
                    if (getTabCustomViewLayoutId() > 0) {
                        View viewCustomTab = LayoutInflater.from(getContext()).inflate(getTabCustomViewLayoutId(), null);
                        int iconResId = getTabIconResId(item);
                        ImageView icon = viewCustomTab.findViewById(R.id.icon);
                        if (iconResId > 0) {
                            icon.setImageDrawable(UIHelper.getDrawable(iconResId));
                        } else icon.setVisibility(View.GONE);
                        TextView txtTitle = viewCustomTab.findViewById(R.id.title);
                        txtTitle.setText(getDisplayText(item));
                        curTab.setCustomView(viewCustomTab);
                    } else curTab.setText(getDisplayText(item));
                    curTab.setTag(item);
                    tabLayout.addTab(curTab);
                    // The background is set on the tab's parent view, reached through the custom
                    // view, so it relies on a custom tab layout id being set as well.
                    if (getTabBackgroundResId() > 0) {
                        ViewGroup tab = (ViewGroup) curTab.getCustomView().getParent();
                        ((ViewGroup) curTab.getCustomView().getParent()).setBackgroundResource(getTabBackgroundResId());
                    }
                }
                addView(tabLayout, getTabLayoutParam());
                tabLayout.addOnTabSelectedListener(onTabSelectedListener);
                // With a single item the tab bar is hidden, and the typeface is applied only to a
                // visible bar.
                tabLayout.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
                if (tabLayout.getVisibility() == View.VISIBLE)
                    OnDeckFactory.changeTypeFaceView(tabLayout);
            }
        }
    }

    protected boolean hasTabIndicator() {
        return true;
    }

    protected int getTabMode() {
        return tabMode;
    }

    /**
     * Only bind reads this value, so a change takes effect on the next setItems or bind call.
     * MODE_FIXED and MODE_SCROLLABLE below are the values to pass.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    protected LinearLayout.LayoutParams getTabLayoutParam() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected String getDisplayText(T item) {
        return item == null ? "" : item.toString();
    }

    protected int getTabBackgroundResId() {
        return 0;
    }

    protected int getTabCustomViewLayoutId() {
        return 0;
    }

    protected int getTabIconResId(T item) {
        return 0;
    }

    abstract protected void showHeaderContentView(T data, LinearLayout containerView);

    /**
     * The default moves on at once. An override may delay the move by calling onFinished later, or
     * cancel it by never calling it. It receives the index and item from before the move.
     */
    protected void onPrepareToNavigate(int index, final T data, Runnable onFinished) {
        onFinished.run();

    }

    private void init(AttributeSet attrs) {
        // Inflated into this view. In tab mode the content is removed again and bind adds a
        // TabLayout instead.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_navigation_view, this);
        if (getNavigationMode() == NavigationMode.TabMode) {
            removeAllViews();
        } else {
            nextButton = findViewById(R.id.nextButton);
            prevButton = findViewById(R.id.prevButton);
            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current item before moving, so items must be set and non-empty.
                    onPrepareToNavigate(currentIndex, items.get(currentIndex), new Runnable() {
                        @Override
                        public void run() {
                            if (navigationView == null)
                                return;
                            currentIndex++;
                            // Clamps at the end: with 3 items at index 2 the increment gives 3,
                            // which is put back to 2, so the last item is shown again.
                            if (currentIndex == items.size())
                                currentIndex = items.size() - 1;

                            final T updatedData = items.get(currentIndex);
                            onNextButtonClicked(updatedData);
                            navigationView.onNavigationTo(currentIndex, updatedData);
                        }
                    });
                }
            });
            prevButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPrepareToNavigate(currentIndex, items.get(currentIndex), new Runnable() {
                        @Override
                        public void run() {
                            if (navigationView == null)
                                return;
                            currentIndex--;
                            // Clamps at the start the same way, so index 0 stays 0.
                            if (currentIndex < 0)
                                currentIndex = 0;

                            final T updatedData = items.get(currentIndex);
                            onPreviousButtonClicked(updatedData);
                            navigationView.onNavigationTo(currentIndex, updatedData);
                        }
                    });
                }
            });
            middleHeaderContainer = findViewById(R.id.middleContentView);
        }
    }

    /**
     * Only simple mode has arrows. A disabled arrow takes the visibility from
     * getVisibilityDisabled and shows a gray copy of its icon, made by converting the vector
     * drawable to a bitmap and recoloring it.
     */
    private void validateUI() {
        if (getNavigationMode() == NavigationMode.SimpleMode) {
            prevButton.setEnabled(navigationView.hasPrev());
            prevButton.setVisibility(prevButton.isEnabled() ? View.VISIBLE : getVisibilityDisabled());
            nextButton.setEnabled((navigationView.hasNext()));
            nextButton.setVisibility(nextButton.isEnabled() ? View.VISIBLE : getVisibilityDisabled());
            Drawable drawable = UIHelper.getVectorDrawable(getContext(), R.drawable.ic_keyboard_arrow_left_black_24dp);
            if (prevButton.isEnabled()) {
                prevButton.setImageDrawable(drawable);
            } else {
                prevButton.setImageDrawable(
                        DrawableHelper.covertBitmapToDrawable(getContext(),
                                DrawableHelper.changeImageColor(
                                        DrawableHelper.convertDrawableToBitmap(drawable), UIHelper.getResourceColor(getContext(), R.color.gray_disable))));
            }

            drawable = UIHelper.getVectorDrawable(getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp);
            if (nextButton.isEnabled()) {
                nextButton.setImageDrawable(drawable);
            } else {
                nextButton.setImageDrawable(
                        DrawableHelper.covertBitmapToDrawable(getContext(),
                                DrawableHelper.changeImageColor(
                                        DrawableHelper.convertDrawableToBitmap(drawable), UIHelper.getResourceColor(getContext(), R.color.gray_disable))));
            }
        }
    }

    /**
     * Visibility for an arrow with no item beyond it. VISIBLE keeps the grayed arrow in place; an
     * override may return GONE or INVISIBLE.
     */
    protected int getVisibilityDisabled() {
        return VISIBLE;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns null when the list is missing or the index is outside it.
     */
    public T getCurrentItem() {
        LogUtil.d("Current index : " + currentIndex);
        if (items != null && currentIndex >= 0 && currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return null;
    }

    public enum NavigationMode {
        TabMode, SimpleMode
    }

    /**
     * Instance copies of the TabLayout mode constants, for callers of setTabMode.
     */
    public int MODE_FIXED = TabLayout.MODE_FIXED;
    public int MODE_SCROLLABLE = TabLayout.MODE_SCROLLABLE;

    /**
     * TabLayout subclass whose constructors apply a minimum tab width derived from getDividers.
     * The base count of 0 leaves TabLayout's default width.
     */
    private class MyTabLayout extends TabLayout {
        public MyTabLayout(Context context) {
            super(context);
            initTabMinWidth();
        }

        public MyTabLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initTabMinWidth();
        }

        public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initTabMinWidth();
        }

        // Spreads the tabs over the screen width by setting TabLayout's private minimum tab width
        private void initTabMinWidth() {
            if (getDividers() <= 0)
                return;
            // For example, a 1080 px screen and 4 items give 270 px per tab. If the field lookup
            // or write fails, the stack trace is printed and the default width stays.
            int width = UIHelper.getScreenWidth(getContext()) / getDividers();
            try {
                Field field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
                field.setAccessible(true);
                field.set(this, width);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException f) {
                f.printStackTrace();
            }
        }

        private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";

        /**
         * Called from the constructors through initTabMinWidth. A value of 0 or less skips the
         * width change.
         */
        protected int getDividers() {
            return 0;
        }
    }

    /**
     * Navigator contract built in bind: bounds checks for the arrows, and the single step that
     * shows an item.
     */
    private interface INavigationView<T> {
        boolean hasNext();

        boolean hasPrev();

        void onNavigationTo(int index, final T data);
    }
}
