/*
 * Hosts the tabbed workout pages and also works as a list editor that returns the workouts picked
 * across those pages. Arguments set the mode. createEditor writes showMySet=false,
 * forceSelection=true and the ids of the current workouts. onActivityCreated then drops the
 * MySetPager tab, and onPageCreated gives the shared dialogHandler to each BaseSetFragment page. A
 * selection change in such a page updates selectedCounter, which validateActionsButton shows on
 * the positive button's label. getValue walks every registered page and merges their selected
 * Workout items.
 */
package com.elrafen.mainset.ui.fragments;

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

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.AdminType;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.swimcore.ui.fragments.mainset.MySetPager;
import com.elrafen.swimcore.ui.fragments.mainset.MyWorkoutPager;
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment;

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
     * Argument bundle keys. SHOW_MY_SET and FILTER_ITEMS hold the same strings that showMySet and
     * createEditor use as literals, so a change to one must be matched in the other.
     */
    public static final String COURSE_ID = "course.id";
    public static final String EXCLUDE_ITEMS = "exclude.items";
    public static final String FILTER_ITEMS = "filterItemIds";
    public static final String SCROLL_TO_ITEM = "scroll.to.item";
    public static final String SHOW_DRAFT = "showDraft";
    public static final String SHOW_MY_SET = "showMySet";

    /**
     * Shared selection-change listener, created in onCreate. It is handed only to pages shown for
     * forced selection, so it must exist before any page is created.
     */
    private IDialogChangeState dialogHandler;
    /**
     * Outer receiver for sets chosen in any BaseSetFragment page. It may be null, in which case
     * page events are dropped.
     */
    private IHandler<BaseSet> setHandler;

    /**
     * Extra workouts passed to MyWorkoutPager pages; null until setExtraWorkouts is called.
     */
    private List<Workout> extraWorkouts;
    /**
     * Count shown in the positive button's label; it stays 0 until the first selection change.
     */
    private int selectedCounter = 0;

    public void setWorkoutIHandler(IHandler<BaseSet> handler){
        setHandler = handler;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the pages. The argument
     * must not be null, because the ArrayList copy constructor throws on null.
     */
    public void setExtraWorkouts(List<Workout> extraDatas){
        this.extraWorkouts = new ArrayList<>(extraDatas);
    }

    /**
     * Never returns null: when nothing was set, it returns a fresh empty list.
     */
    private List<Workout> getExtraWorkouts(){
        return this.extraWorkouts == null ? new ArrayList<Workout>() : this.extraWorkouts;
    }

    /**
     * For the positive button, strips a previous "[n]" counter and appends the current count.
     * Repeated calls therefore replace the counter instead of stacking new ones.
     */
    @Override
    protected void validateActionsButton(Button button, int id) {
        super.validateActionsButton(button, id);
        switch (id){
            case DialogInterface.BUTTON_POSITIVE:
                // Replace any existing "[n]" counter with the current selection count
                String title = button.getText() == null ? "" : button.getText().toString();
                Pattern pattern = Pattern.compile("(\\[\\d+\\])");
                Matcher m = pattern.matcher(title);
                if(m.find()) {
                    // The pattern has one group, so groupCount() - 1 is 0 and group(0) is the
                    // whole match. For example, "Select [3]" becomes "Select", then "Select [5]"
                    // when five items are chosen. replace removes every occurrence of that text.
                    title = title.replace(m.group(m.groupCount() - 1), "").trim();
                }
                button.setText(String.format("%s [%d]", title,  selectedCounter));
                break;
            default:
        }
    }

    /**
     * Adds onChange to the swimcore dialog-state contract so that a page can report the children
     * it currently has selected.
     */
    public interface IDialogChangeState<T extends ODObject> extends com.elrafen.swimcore.ui.fragments.mainset.WorkoutFragment.IDialogChangeState<T> {
        void onChange(List<T> children);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Raw-typed so that the same listener fits pages of any item type.
        dialogHandler = new IDialogChangeState() {
            @Override
            public void onChange(List children) {
                // In exclusive selection the count is fixed at 1, whatever the list holds.
                // Otherwise it is the list size, and a null or empty list gives 0.
                selectedCounter = getArguments().getBoolean("exclusiveSelection", false)
                        ? 1 : (CollectionUtils.isEmpty(children) ? 0 : children.size());
                validateDialogActions();
            }
        };
    }

    /**
     * Notifies listeners that workouts and swim sets have changed.
     */
    @Override
    public void onStart() {
        // Posted before super.onStart, so subscribers refresh their workout and swim set data each
        // time this fragment starts.
        EventBus.getDefault().post(new MessageEvent("workouts_changed"));
        EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
        super.onStart();
    }

    protected boolean showMySet(){
        // Defaults to true: unless the arguments set it to false, the MySetPager tab is kept and
        // role rules apply.
        return getArguments().getBoolean("showMySet", true);
    }

    @Override
    protected void onPageCreated(Fragment fragment) {
        super.onPageCreated(fragment);
        // MyWorkoutPager pages receive the extra workouts only when they are created. A later
        // setExtraWorkouts call does not reach pages that already exist.
        if (fragment instanceof MyWorkoutPager){
            ((MyWorkoutPager) fragment).setExtraDatas(getExtraWorkouts());
        }
        if(fragment instanceof BaseSetFragment){
            LogUtil.d("Setting workout handler for " + fragment);
            BaseSetFragment setFragment = (BaseSetFragment) fragment;
            // The wrapper reads setHandler when an event arrives, so a handler set after page
            // creation is still used.
            setFragment.setSetHandler(new IHandler<BaseSet>() {
                @Override
                public void handle(BaseSet data) {
                    if(setHandler == null){
                        return;
                    }
                    setHandler.handle(data);
                }
            });
            // Only pages shown for forced selection report selection counts back to the dialog.
            boolean isShowForSelection = (getArguments() != null && getArguments().getBoolean("forceSelection", false));
            if (isShowForSelection) {
                setFragment.setDialogChangeStateHandler(dialogHandler);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the cast requires the layout's root to be a LinearLayout.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.workout_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected boolean hasActions() {
        // Dialog actions exist only in the selection mode set up by createEditor, where showMySet
        // is false.
        return !showMySet();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selection mode hides the user's own sets; otherwise which tabs show depends on the
        // account's role.
        if(showMySet() == false){
            msTabLayout.removeTab(MySetPager.class.getName());
        }else{
            applyRole();
        }
    }

    protected void applyRole(){
        AccountInfo ac = LocalDataManager.getInstance().getCurrentWorkingSession().getAccountInfo();
        AdminType adminRole = ac == null ? null : AdminType.get(ac.getAdminType());
        // && binds tighter than ||. Tabs therefore hide when the account's admin type is NAA, or
        // when CacheDataManager reports an NAA user.
        msTabLayout.setTabsVisibility(adminRole != null && AdminType.NAA.equals(adminRole) || CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);

        // NAA users lose both the MySetPager and the WorkoutLibraryPager tabs.
        if (CacheDataManager.isNAAUser()) {
            LogUtil.d("ms Tab " + msTabLayout);
            if (msTabLayout != null) {
                msTabLayout.removeTab(MySetPager.class.getName());
                msTabLayout.removeTab(WorkoutLibraryPager.class.getName());
            }
        }
    }

    /**
     * Turns this fragment into a selection editor by rewriting its arguments instead of building a
     * view, and returns null. When a bundle already exists, the keys are written into it in place.
     */
    @Override
    public View createEditor(Context context, List<Workout> crr) {
        Bundle data = getArguments() == null ? new Bundle() : getArguments();
        data.putBoolean("showMySet", false);
        data.putBoolean("forceSelection", true);
        // Maps each workout to its id as an Integer, with null entries becoming 0. For example,
        // workouts 12 and 40 give [12, 40]. A null or empty list stores a null id list.
        List<Integer> filterWorkouts = crr == null || crr.size() == 0 ? null : Collections.transfer(crr, new Collections.IObjectTransformer<Workout, Integer>() {
            @Override
            public Integer transfer(Workout workout) {
                return workout == null ? 0 : Integer.parseInt("" + workout.getId());
            }
        });
        data.putIntegerArrayList("filterItemIds", (ArrayList<Integer>)filterWorkouts);
        setArguments(data);
        return null;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public boolean longView() {
        return false;
    }

    /**
     * True only in the selection mode that createEditor sets up.
     */
    @Override
    public boolean showAsActivity() {
        return !showMySet();
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public void validate() {

    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    @Override
    public String toDisplayValue(List<Workout> workouts) {
        return null;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem menuItem) {

    }

    /**
     * Merges the selections from every registered page. A HashSet drops workouts selected in more
     * than one tab (going by Workout's equals and hashCode), so the returned list has no set
     * order. Returns null when there is no adapter, and an empty list when nothing is selected.
     */
    @Override
    public List<Workout> getValue() {
        MsTabLayout.MsTabPagerAdapter adapter = getAdapter();
        if(adapter == null){
            return null;
        }
        int count = adapter.getCount();
        Set<Workout> result = new HashSet<>();
        BasePagerFragment pager;
        for (int index = 0; index < count; index++){
            Fragment crr = adapter.getRegisteredFragment(index);
            System.out.println("Fragment " + crr);
            // Skips empty slots, since instanceof is false for null, and pages not derived from
            // BasePagerFragment.
            if(crr instanceof BasePagerFragment == false){
                continue;
            }
            pager = (BasePagerFragment)crr;
            Collection<?> selectedItems = pager.getListView().getAllSelectedItems();
            System.out.println("Selected item " + (selectedItems == null ? "NULL" : selectedItems.size()));
            if(selectedItems == null){
                continue;
            }
            for(Object crrWorkout : selectedItems){
                System.out.println("Item " + crrWorkout);
                // Selected items that are not Workout instances are left out of the result.
                if(crrWorkout instanceof Workout == false){
                    continue;
                }
                result.add((Workout) crrWorkout);
            }
        }
        System.out.println("Size " + result.size());
        return new ArrayList<>(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShown() {
        // Each time the editor is shown, it opens on the MyWorkoutPager tab.
        msTabLayout.selectTab(MyWorkoutPager.class.getName());
    }

}
