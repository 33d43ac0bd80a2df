/*
 * Tabbed browser and picker for workouts; its pages are built from tab types and hold the user's
 * workouts, sets and a workout library. When used as an editor, createEditor rewrites the fragment
 * arguments to turn off My Set and force selection. getValue then gathers the selected workouts
 * from every registered page. Pages are wired as they are created: the my-workout page receives
 * extra workouts, and set pages get a handler that forwards to setHandler. Under forced selection,
 * set pages also get the dialog handler that keeps the confirm button's count current.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.AdminType;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.fragments.BaseTabFragment;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class WorkoutFragment extends BaseTabFragment implements IEditor<List<Workout>> {
    /**
     * Argument keys. FILTER_ITEMS is filled by createEditor with the seeded workout ids.
     */
    public static final String COURSE_ID = "course.id";
    public static final String FILTER_ITEMS = "filterItemIds";
    public static final String EXCLUDE_ITEMS = "exclude.items";
    public static final String SHOW_MY_SET = "showMySet";
    public static final String SCROLL_TO_ITEM = "scroll.to.item";
    public static final String SHOW_DRAFT = "showDraft";

    /**
     * Receives a set picked in any set page. It may be assigned after pages exist, because the
     * page wrappers read it at call time.
     */
    private IHandler<BaseSet> setHandler;

    private List<Workout> extraWorkouts;

    /**
     * Number shown in brackets on the positive dialog button; dialogHandler updates it.
     */
    private int selectedCounter = 0;

    public interface IDialogChangeState<T extends ODObject> {
        void onChange(List<T> data);
    }

    private IDialogChangeState dialogHandler;

    public void setWorkoutIHandler(IHandler<BaseSet> handler) {
        this.setHandler = handler;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the pages. A null list
     * throws NullPointerException.
     */
    public void setExtraWorkouts(List<Workout> workouts) {
        this.extraWorkouts = new ArrayList<>(workouts);
    }

    /**
     * Never returns null, so pages can iterate the result directly.
     */
    private List<Workout> getExtraWorkouts() {
        if (extraWorkouts == null) return new ArrayList<Workout>();
        return extraWorkouts;
    }

    @Override
    protected void validateActionsButton(Button btnYes, int action) {
        super.validateActionsButton(btnYes, action);
        if (action == DialogInterface.BUTTON_POSITIVE) {
            String btnText = btnYes.getText() == null ? "" : btnYes.getText().toString();
            Pattern pattern = Pattern.compile("(\\[\\d+\\])");
            Matcher matcher = pattern.matcher(btnText);
            btnYes.setText(String.format("%s [%d]", matcher.find() ? btnText.replace(matcher.group(matcher.groupCount() - 1), "").trim() : btnText, selectedCounter));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // With exclusiveSelection the count is pinned at 1. Otherwise it is the list size, or 0
        // for a null or empty list. The dialog actions are revalidated after each change. This
        // handler requires non-null arguments.
        dialogHandler = new IDialogChangeState() {
            @Override
            public void onChange(List data) {
                selectedCounter = getArguments().getBoolean("exclusiveSelection", false) ? 1 :
                        (CollectionUtils.isEmpty(data) ? 0 : data.size());
                validateDialogActions();
            }
        };
    }

    @Override
    public void onStart() {
        // Both change events are posted before super.onStart, so subscribers reload workouts and
        // sets whenever the fragment starts.
        EventBus.getDefault().post(new MessageEvent("workouts_changed"));
        EventBus.getDefault().post(new MessageEvent("swimsets_changed"));

        super.onStart();
    }

    /**
     * Defaults to true when the key is absent. The arguments bundle must be non-null.
     */
    protected boolean showMySet() {
        return getArguments().getBoolean(SHOW_MY_SET, true);
    }

    @Override
    protected void onPageCreated(Fragment fragment) {
        super.onPageCreated(fragment);

        if (fragment instanceof MyWorkoutPager) {
            ((MyWorkoutPager) fragment).setExtraDatas(getExtraWorkouts());
        }

        if (fragment instanceof BaseSetFragment) {
            LogUtil.d("Setting workout handler for " + fragment);

            BaseSetFragment setFragment = (BaseSetFragment) fragment;
            // The wrapper reads setHandler on every call, so a handler assigned later is still
            // used. While it is null, chosen sets are dropped.
            setFragment.setSetHandler(new IHandler<BaseSet>() {
                @Override
                public void handle(BaseSet value) {
                    if (setHandler == null) return;
                    setHandler.handle(value);
                }
            });

            // The dialog handler is attached only under forceSelection, which createEditor sets.
            boolean isExclusive = getArguments() != null && getArguments().getBoolean("forceSelection", false);
            if(isExclusive) {
                setFragment.setDialogChangeStateHandler(dialogHandler);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.workout_fragment, null);
        return layout;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Actions and activity mode both follow !showMySet. The editor path turns My Set off, which
     * enables both.
     */
    @Override
    protected boolean hasActions() {
        return !showMySet();
    }

    @Override
    public void validate() {
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public boolean longView() {
        return false;
    }

    /**
     * Works only through the arguments and returns no view. The existing bundle is modified in
     * place. Ids are read by parsing their string form, and a null item maps to 0. A null or empty
     * list stores null under FILTER_ITEMS.
     */
    @Override
    public View createEditor(Context context, List<Workout> object) {
        Bundle bundle = this.getArguments() == null ? new Bundle() : this.getArguments();
        bundle.putBoolean(SHOW_MY_SET, false);
        bundle.putBoolean("forceSelection", true);

        List<Integer> seededItems = object == null || object.size() == 0 ? null : Collections.transfer(object, new Collections.IObjectTransformer<Workout, Integer>() {
            @Override
            public Integer transfer(Workout item) {
                return item == null ? 0 : Integer.parseInt("" + item.getId());
            }
        });
        bundle.putIntegerArrayList(FILTER_ITEMS, (ArrayList<Integer>) seededItems);

        this.setArguments(bundle);
        return null;
    }

    @Override
    public String toDisplayValue(List<Workout> value) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without My Set, that tab is removed and no role rules run. Otherwise applyRole decides
        // the visible tabs.
        if(!showMySet()) {
            msTabLayout.removeTab(MySetPager.class.getName());
        }
        else applyRole();
    }

    /**
     * The tab strip is hidden when the account's admin type is NAA or the cache marks the user as
     * NAA. NAA users also lose the My Set and Library tabs, so the My Workout tab is the only one
     * of those three left.
     */
    protected void applyRole() {
        AccountInfo accountInfo = LocalDataManager.getInstance().getAccountInfo();
        AdminType adminType = (accountInfo == null ? null : AdminType.get(accountInfo.getAdminType()));
        msTabLayout.setTabsVisibility(adminType != null && AdminType.NAA.equals(adminType) || CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        if(CacheDataManager.isNAAUser()){
            LogUtil.d("ms Tab " + msTabLayout);
            if(msTabLayout != null){
                msTabLayout.removeTab(MySetPager.class.getName());
                msTabLayout.removeTab(WorkoutLibraryPager.class.getName());
            }
        }
    }

    @Override
    public void onShown() {
        // Showing the editor always selects the My Workout tab.
        msTabLayout.selectTab(MyWorkoutPager.class.getName());
    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    @Override
    public boolean showAsActivity() {
        return !showMySet();
    }

    /**
     * The HashSet merges a workout that is selected in more than one page, using Workout equality,
     * and the result order is unspecified. Without an adapter the method returns null. Pages that
     * are unregistered or are not BasePagerFragment are skipped.
     */
    @Override
    public List<Workout> getValue() {
        MsTabLayout.MsTabPagerAdapter adapter = getAdapter();
        if (adapter == null) return null;
        int len = adapter.getCount();
        Set<Workout> workouts = new HashSet<>();

        for (int i = 0; i < len; i++) {
            Fragment fragment = adapter.getRegisteredFragment(i);
            System.out.println("Fragment " + fragment);

            if (fragment instanceof BasePagerFragment) {
                Collection selectedItems = ((BasePagerFragment) fragment).getListView().getAllSelectedItems();
                System.out.println("Selected item " + (selectedItems == null ? "NULL" : selectedItems.size()));

                if (selectedItems == null) continue;
                for (Object item : selectedItems) {
                    System.out.println("Item " + item);
                    if (item instanceof Workout) {
                        workouts.add((Workout) item);
                    }
                }
            }

        }

        System.out.println("Size " + workouts.size());

        return new ArrayList<>(workouts);
    }

    @Override
    protected void createAdapter() {
        adapter = new BaseTabFragment.MsBaseTabPagerAdapter(getChildFragmentManager(), getArguments()) {
            @Override
            public Fragment getFragment(int position) {
                MsTabItem item = getTabItem(position);
                try {
                    // Tab type 1 gives My Workout, 2 gives My Set and 3 gives the library. Any
                    // other type, or any Throwable raised while building the page, yields a null
                    // page.
                    switch (item.getTabType()) {
                        case 1:
                            return new MyWorkoutPager();
                        case 2:
                            return new MySetPager();
                        case 3:
                            return new WorkoutLibraryPager();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }
}
