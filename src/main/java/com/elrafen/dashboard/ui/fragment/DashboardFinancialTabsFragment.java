/*
 * Tab host that pages between a billing summary fragment and a wallet fragment using a ViewPager
 * bound to a TabLayout, and forwards each EventBus MessageEvent to the tabs that implement
 * ITabContent. The adapter creates fragments lazily through getFragmentByClass, which checks the
 * cache map, then child fragments already held by the fragment manager, then builds a new instance
 * by reflection, recording each under its simple class name. Once the pager and tabs are wired,
 * invalidateAll gives every tab a custom text view and lets its content supply left and right
 * badge drawables. The maps are built in onCreate, so the adapter and onEvent rely on onCreate
 * having run first.
 */
package com.elrafen.dashboard.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.R;
import com.elrafen.dashboard.ui.interfaces.ITabContainer;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardFinancialTabsFragment extends com.elrafen.ondeck.ui.fragments.BaseFragment implements ITabContainer {

  private PagerAdapter vPagerAdapter;
  /**
   * The order of this array fixes tab order and tab count; index 1 is the wallet tab, which the
   * wallet fragment refreshes by that position.
   */
  private Class[] classes = new Class[]{ DashboardMyBillingSummaryFragment.class, DashboardNAAWalletFragment.class };
  private TabLayout tabLayout;
  private ViewPager vPager;
  /**
   * Fragments keyed by simple class name, filled lazily by getFragmentByClass and its helpers.
   */
  private Map<String, BaseFragment> mapContent;
  /**
   * The subset of mapContent that implements ITabContent; onEvent and badge updates read only this
   * map.
   */
  private Map<String, ITabContent> tabContents;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.group_financial_tab_fm, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initUIControls(view);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registers with the bus before super and builds the maps after it; onDestroy unregisters so
    // the bus stops delivering to this fragment.
    EventBus.getDefault().register(this);
    super.onCreate(savedInstanceState);
    initVars();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe
  @Override
  public void onEvent(MessageEvent event) {
    // Every tab content sees every event, and the boolean from onAction is ignored, so one tab
    // handling an event does not stop the others.
    Collection<ITabContent> items = tabContents.values();
    for (ITabContent tabContent: items) {
      tabContent.onAction(event, this);
    }
  }

  private void initVars() {
    mapContent = new ArrayMap<>();
    tabContents = new ArrayMap<>();
  }

  @Override
  protected void initUIControls(View view) {
    super.initUIControls(view);

    vPager = view.findViewById(R.id.vPager);
    tabLayout = view.findViewById(R.id.tab_layout);
    vPagerAdapter = getTabContentAdapter();
    vPager.setAdapter(vPagerAdapter);
    tabLayout.setupWithViewPager(vPager);
    // A transparent indicator hides the selection underline; the selected tab shows through the
    // text colour selector and the tab background instead.
    tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(android.R.color.transparent));
    // These two listeners keep the pager page and the selected tab in step in both directions.
    vPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vPager));

    // Must come after setupWithViewPager, because the tabs exist only once the layout is bound to
    // the adapter.
    invalidateAll();
  }

  private PagerAdapter getTabContentAdapter() {

    return new FragmentStatePagerAdapter(getChildFragmentManager()) {

      @Override
      public BaseFragment getItem(int position) {
        // Goes through getFragmentByClass, so repeated calls for a position return the cached
        // instance rather than a new one.
        return getFragmentByClass(position, classes[position]);
      }

      @Override
      public int getCount() {
        return classes.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        // Calls getItem, which may create and cache the fragment just to read its title; an empty
        // title shows the placeholder text.
        BaseFragment item = getItem(position);
        return !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "[TITLE]";
      }

    };
  }

  private BaseFragment getFragmentByClass(int idx, Class clazz) {
    String key = getKeyFromClass(clazz);

    // Example: after a configuration change mapContent starts empty, so position 1 misses the
    // cache, finds the restored wallet fragment in the child manager and caches it, and only if
    // none exists is a new one built.
    BaseFragment fm = mapContent.get(key);
    if (fm == null) {
      fm = findRestoredFragment(key, clazz);
    }
    if (fm == null) {
      fm = initFragments(key);
    }

    return  fm;
  }

  private BaseFragment findRestoredFragment(String key, Class clazz) {
    // Matches with isInstance, so the first child of this class or a subclass is taken and cached
    // under the key.
    for (Fragment f : getChildFragmentManager().getFragments()) {
      if (clazz.isInstance(f)) {
        mapContent.put(key, (BaseFragment) f);
        if (f instanceof ITabContent)
          tabContents.put(key, (ITabContent) f);
        return (BaseFragment) f;
      }
    }
    return null;
  }

  protected BaseFragment initFragments(String tag) {
    // The bundle is new and empty, so the RequestCode read below always yields its default of 0.
    Bundle args = new Bundle();
    BaseFragment fm = null;

    for (Class clazz : classes) {
      String key = getKeyFromClass(clazz);
      if (key.equalsIgnoreCase(tag)) {
        try {
          // Uses the no-argument constructor by reflection; on failure the exception is printed,
          // fm stays null and the loop goes on to the remaining classes.
          fm = (BaseFragment) clazz.newInstance();
          break;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
          e.printStackTrace();
        }
      }
    }

    // Only a created fragment is cached; if no class matched the tag or creation failed, null is
    // returned.
    if (fm != null) {
      fm.setFragmentCodeRequest(args.getInt("RequestCode", 0));
      fm.setArguments(args);
      mapContent.put(tag, fm);
    }

    if (fm instanceof ITabContent)
      tabContents.put(tag, (ITabContent) fm);

    return fm;
  }

  private void updateTabContentTitle(int position) {
    TabLayout.Tab tabForPos = tabLayout.getTabAt(position);
    // Only tabs already given an ODTextView by invalidateAtPosition are decorated.
    if (tabForPos == null || !(tabForPos.getCustomView() instanceof ODTextView))
      return;
    // Skips when no tab content has been registered yet or the position has no class.
    if (CollectionUtils.isEmpty(tabContents.keySet()) || position >= classes.length)
      return;

    Class clazz = classes[position];
    String key = getKeyFromClass(clazz);
    ITabContent tabContent = tabContents.get(key);
    if (tabContent == null)
      return;

    ODTextView tabText = ((ODTextView) tabForPos.getCustomView());

    // set tab width for wrap_content
    ViewGroup.LayoutParams layoutParams = tabText.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    tabText.setLayoutParams(layoutParams);


    Drawable rightTab = tabContent.rightBadgeDrawable();
    Drawable leftTab = tabContent.leftBadgeDrawable();
    // An 8 dp gap separates the text from each badge; a null drawable leaves that side empty.
    tabText.setCompoundDrawablePadding((int) UIHelper.dpToPixel(8));
    tabText.setCompoundDrawablesWithIntrinsicBounds(leftTab, null, rightTab, null);

  }

  private View createTabCustom(int position, String titleText) {
    ODTextView textView = new ODTextView(getContext());
    textView.setText(String.format("%s", titleText));
    textView.setGravity(Gravity.CENTER);
    textView.setAllCaps(true);
    textView.setTextColor(getResources().getColorStateList(R.color.primary_blue_text_color_selector));
    // The dimension is already in pixels, so the pixel unit avoids scaling it a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
    return textView;
  }

  private String getKeyFromClass(Class clazz) {
    // The simple name serves both as the map key and as the tag passed to initFragments.
    return clazz.getSimpleName();
  }

  @Override
  public void invalidateAll() {
    int totalTabs = tabLayout.getTabCount();
    for (int i = 0; i < totalTabs; i++) {
      invalidateAtPosition(i);
    }
  }

  @Override
  public void invalidateAtPosition(int position) {
    TabLayout.Tab tabForPos = tabLayout.getTabAt(position);

    // The custom view is built only the first time a tab is seen; later calls just refresh its
    // badges.
    if (!(tabForPos.getCustomView() instanceof ODTextView)) {
      String title = vPagerAdapter.getPageTitle(position).toString();
      View tabCustom = createTabCustom(position, title);
      tabForPos.setCustomView(tabCustom);
      // Once attached, the custom view's parent container gets the tab background selector.
      ViewGroup parent = (ViewGroup) tabCustom.getParent();
      if (parent != null)
        parent.setBackground(UIHelper.getDrawable(R.drawable.od_tab_item_selector));
    }

    updateTabContentTitle(position);
  }

  /**
   * Contract for tab fragments: onAction reacts to bus events and may refresh tabs through the
   * container, and the two badge methods return drawables, or null, shown left and right of the
   * tab title.
   */
  public interface ITabContent {

    boolean onAction(MessageEvent event, ITabContainer tabController);
    Drawable leftBadgeDrawable();
    Drawable rightBadgeDrawable();

  }

}
