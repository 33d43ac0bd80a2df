/*
 * Hosts the video library as tabbed pages and adapts them to the launch arguments. onCreate
 * supplies an empty argument bundle if none was given and picks the title and the start page.
 * onActivityCreated removes tabs based on the arguments, the user's coach status and the sport,
 * then calls the base setup and listens for page changes. The import.video flag turns on
 * activity-style display, up navigation and a done menu titled Import; tapping done collects the
 * current page's list and passes it to actionListener. Every instance shares the static
 * isSwimmersScreenInactive flag, which page changes update and onDestroy resets.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.iiterface.IListProvider;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoLibraryFragment extends BaseTabFragment {
    public static final String IMPORT_VIDEO = "import.video";
    public static final String SELECT_VIDEO = "select.video";
    public static final String REMOVE_HOME = "remove.home";
    /**
     * Set to false when the swimmers producer tab is selected and to true for any other tab that
     * has a handler; any instance's onDestroy resets it to false.
     */
    public static boolean isSwimmersScreenInactive;

    /**
     * Start page index taken from the pos argument and returned by defaultPageIndex.
     */
    int pos = 0;
    /**
     * When set, onActivityCreated removes the tab registered under BaseDialogFragment.
     */
    boolean removeHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty bundle is created when none was given, so the argument reads below cannot fail
        // on null.
        if(getArguments() == null){
            setArguments(new Bundle());
        }
        pos =getArguments().getInt("pos",0);

        System.out.println("Created with args " + getArguments());

        removeHome = getArguments().getBoolean(REMOVE_HOME, false);
        // Title precedence: import mode gives Video Producer, select mode replaces that with the
        // library title, and a non-empty title argument replaces both; for example, import plus
        // select with no title shows the library title.
        if(getArguments().getBoolean(IMPORT_VIDEO, false)){
            setTitle("Video Producer");
        }else{
            setTitle(getResources().getString(R.string.video_library));
        }
        if(getArguments().getBoolean(SELECT_VIDEO, false)){
            setTitle(getResources().getString(R.string.video_library));
        }
        if(!TextUtils.isEmpty(getArguments().getString("title"))){
            setTitle(getArguments().getString("title"));
        }

    }

    @Override
    public void onDestroy() {
        // The soft keyboard is hidden using the current tab's view before the base teardown runs.
        Fragment currentTab = getCurrentFragment();
        if( currentTab!=null) {
            GuiUtil.hideSoftKeyboard(currentTab.getView());
        }
        super.onDestroy();
        isSwimmersScreenInactive = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {

            // Only the visible page is consulted, through the fragment the adapter registered for
            // that position.
            int position = msTabLayout.getViewPager().getCurrentItem();
            PagerAdapter adapter = msTabLayout.getViewPager().getAdapter();
            if (adapter instanceof MsTabLayout.MsTabPagerAdapter) {
                MsTabLayout.MsTabPagerAdapter pagerAdapter = (MsTabLayout.MsTabPagerAdapter) adapter;
                List selections = new ArrayList<>();
                Fragment fragment = pagerAdapter.getRegisteredFragment(position);
                // If the current page is not an IListProvider, the tap does nothing but is still
                // consumed.
                if (fragment != null && fragment instanceof IListProvider) {
                    LogUtil.d("On select fragment " + fragment);
                    List selectedList = ((IListProvider) fragment).getList();
                    if (selectedList != null && selectedList.size() > 0) {
                        selections.addAll(selectedList);
                    }
                    // The id -1 and a possibly empty list are passed on; if no listener handles
                    // them, the screen dismisses itself.
                    boolean handled = actionListener != null && actionListener.onAct(-1, selections);
                    if (!handled) {
                        dismiss();
                    }
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(menu == null){
            return;
        }
        MenuItem actionDone = menu.findItem(R.id.action_menu_done);
        // Only in import mode is the done item retitled Import.
        if (actionDone!=null && isImportVideoMode()) {

                actionDone.setTitle("Import");

        }

    }

    @Override
    protected boolean showAsActivity() {
        // Import mode also decides up navigation and whether the done menu is inflated.
        return isImportVideoMode();
    }

    private boolean isImportVideoMode() {
        return getArguments() != null && getArguments().getBoolean(IMPORT_VIDEO, false);
    }

    @Override
    protected boolean hasUpNav() {
        return isImportVideoMode();
    }

    @Override
    public int getMenuResourceId() {
        return isImportVideoMode()?R.menu.done_menu:0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Tabs are removed by class name, and all removals happen before super.onActivityCreated.
        if(removeHome){
            msTabLayout.removeTab(BaseDialogFragment.class.getName());
        }
        // Users who are not coaches lose the upload tab.
        if (!CacheDataManager.isCoach()){
            msTabLayout.removeTab(VideoUploadFragment.class.getName());
        }
        // When isGomoTeam holds but the sport is not swimming, the swimmeets producer tab is
        // removed, and the configured producer fragment's tab is removed too unless CV support is
        // upgraded.
        if(SportsTypeUtils.Companion.isGomoTeam() && !SportsTypeUtils.Companion.isSportSwimming()){
            msTabLayout.removeTab(VideoProducerSwimmeetsFragment.class.getName());
            BaseVideoRelatedFragment videoProducerFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getVideoProducerClassFragment();
            if (videoProducerFragment!=null && !ApplicationDataManager.isCVSupportUpgraded()){
                msTabLayout.removeTab(videoProducerFragment.getClass().getName());
            }
        }
        super.onActivityCreated(savedInstanceState);
        msTabLayout.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tab =msTabLayout.getTabLayout().getTabAt(position);
                if(tab!=null && tab.getTag() instanceof MsTabItem){
                    MsTabItem item =  (MsTabItem) tab.getTag();
                    // A tab without a handler class name leaves the flag at its previous value.
                    if (item.getHandlerClassName() != null) {
                        isSwimmersScreenInactive = !item.getHandlerClassName().equals(VideoProducerSwimmersFragment.class.getName());
                    }
                    // On the swimmers producer tab, accounts without browsing permission get an
                    // info dialog; the selected tab stays as it is.
                    if(!isSwimmersScreenInactive && !ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
                        DialogHelper.displayInfoDialog(getActivity(), "This account does not have permission to browse swimmer video data");
                    }
                    // Selecting the BaseDialogFragment tab, the same tab that REMOVE_HOME removes,
                    // acts as a back action through backToParent.
                    if(item.getHandlerClassName()!=null && item.getHandlerClassName().equals(BaseDialogFragment.class.getName())){
                        getMainActivity().backToParent();
                    }

                }
            }
        });
    }

    @Override
    protected int defaultPageIndex() {
        return pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved through getMergedResourceId, and the layout's root must be a
        // LinearLayout for the cast.
        LinearLayout viewLayout = (LinearLayout) inflater.inflate(CoreAppService.getMergedResourceId(R.layout.video_library_fragment),null);

        return viewLayout;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // If handleBackPressed consumes the cancel, the base onCancel is skipped.
        if (handleBackPressed()) return;
        super.onCancel(dialog);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

}
