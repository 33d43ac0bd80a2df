/*
 * Declares what an activity offers its fragments for moving between screens: opening or showing a
 * fragment, going back one step or to the parent, popping the back stack to a named fragment, and
 * supplying progress watchers and menu items.
 */
package com.elrafen.ondeck;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.vn.daltenor.iinterface.IProgressWatcher;

public interface IBaseActivity {
    void openFragment(Bundle bundle, Fragment fragment, boolean isAdd, ActionMenuItem item);
    /**
     * This overload names the fragment by its class rather than an instance, with a back flag and
     * an arguments Bundle.
     */
    void showView(boolean back, Class<? extends BaseFragment> fragment, Bundle arguments);
    void showView(Fragment fragmentSrc);
    void showView(Bundle bundle, Fragment fragment);
    void back();
    /**
     * The back and backToParent overloads carry a request id and result code, and the last
     * backToParent form also carries a Bundle of models, so a result can travel along with the
     * navigation.
     */
    void back(int requestId, int resultCode);
    void backToParent();
    void backToParent(int requestId, int resultCode);
    void backToParent(int requestId, int resultCode, Bundle models);
    boolean popBackStackToFragment(String fragmentTag);
    IProgressWatcher getDefaultProgressWatcher();
    /**
     * Same watcher getter, with a flag saying whether finish is called on back.
     */
    IProgressWatcher getDefaultProgressWatcher(boolean callFinishWhenBack);
    ActionMenuItem createMenuItem(String title, Constants.MENU_ITEMS returnTo);
}
