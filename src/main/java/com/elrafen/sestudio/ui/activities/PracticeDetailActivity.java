/*
 * Hosts one PracticeDetailFragment, built from a practice list and a start position stored in the
 * CoreAppService bundle under "PracticeDetailActivity" and from a view_only_mode intent extra.
 * fragmentKeys records the tags of fragments placed in the container so that back navigation can
 * restore the current fragment and toolbar. Back on the detail fragment finishes the activity; on
 * any other fragment it pops the back stack. A pop that throws IllegalStateException is retried in
 * onResume. The static onShown flag is true from onStart until finish.
 */
package com.elrafen.sestudio.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;

import java.util.ArrayList;
import java.util.List;

public class PracticeDetailActivity extends BaseActivity {

    /**
     * Set true in onStart and false in finish; static, so it is shared by all instances.
     */
    public static boolean onShown = false;
    /**
     * Fragment tags in the order they were added; the last entry belongs to the top fragment.
     */
    private List<String> fragmentKeys;
    private boolean popBackStackWhenResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.practice_detail_activity);

        fragmentKeys = new ArrayList<>();

        initToolBar();

        addChildFragments();
    }


    private boolean isViewOnlyMode() {
        // False when there are no extras or no such key; a present value is cast to boolean.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("view_only_mode") != null) {
            return (boolean) getIntent().getExtras().get("view_only_mode");
        }
        return false;
    }

    private void addChildFragments() {
        // The bundle must be stored before launch, with a UIObjectList under "Practices";
        // "position" defaults to 0 when absent.
        Bundle args = CoreAppService.getInstance().getBundle("PracticeDetailActivity");
        UIObjectList practiceUIObjectList = BundleCompat.Companion.getSerializable(args,"Practices", UIObjectList.class);
        ArrayList practices = new ArrayList<>(practiceUIObjectList.getObjects());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        PracticeDetailFragment practiceDetailTabFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeDetailFragment.class);
        practiceDetailTabFragment.setDataList(practices);
        Bundle pracArgs = new Bundle();
        pracArgs.putBoolean("view_only_mode", isViewOnlyMode());
        pracArgs.putInt("position",args.getInt("position", 0));

        practiceDetailTabFragment.setArguments(pracArgs);
        // The same makeKey tag is recorded in fragmentKeys below, so refreshToolbar can find this
        // fragment with findFragmentByTag.
        fragmentTransaction.add(R.id.fragment_container, practiceDetailTabFragment, makeKey(practiceDetailTabFragment));

        fragmentTransaction.commit();

        invalidateToolbarSingleFragment(getResources().getString(R.string.practice_detail));

        setCurrentFragment(practiceDetailTabFragment);
        fragmentKeys.add(makeKey(practiceDetailTabFragment));
    }

    @Override
    public void onFragmentTransitionCompleted(Bundle d, final Fragment topFragment, boolean isTransitionForward, ActionMenuItem menuItem) {
        super.onFragmentTransitionCompleted(d, topFragment, isTransitionForward, menuItem);
        // Records the top fragment's tag after every completed transition, whatever its direction.
        fragmentKeys.add(makeKey(topFragment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateToolbar();
        invalidateOptionsMenu();
        if (popBackStackWhenResume) {
            getSupportFragmentManager().popBackStackImmediate();
            popBackStackWhenResume = false;
        }
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onHomeAsUpClicked() {
        onBackPressed();
    }

    @Override
    public void back() {
        Fragment currentFragment = getCurrentFragment();
        if(currentFragment != null && currentFragment instanceof PracticeDetailFragment){
            finish();
        }else {
            // Both codes are reset to 0 before the pop.
            setRequestCode(0);
            setResultCode(0);
            try {
                getSupportFragmentManager().popBackStackImmediate();
                refreshToolbar();
            }catch (IllegalStateException e) {
                // Back stack can't be popped after state was saved; retry on resume
                popBackStackWhenResume = true;
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    @Override
    public void finish() {
        onShown = false;
        super.finish();
    }

    @Override
    protected void onStart() {
        onShown =true;
        super.onStart();
    }

    private void refreshToolbar() {
        // The root entry is never removed. Example: keys [A, B] become [A], and the fragment
        // tagged A becomes current.
        if (fragmentKeys.size() > 1) {
            fragmentKeys.remove(fragmentKeys.get(fragmentKeys.size() - 1));
            FragmentManager fm = getSupportFragmentManager();
            Fragment frgPrevious = fm.findFragmentByTag(fragmentKeys.get(fragmentKeys.size() - 1));
            if (frgPrevious != null) {
                setCurrentFragment(frgPrevious);
            }
        }
        invalidateToolbar();
    }

}
