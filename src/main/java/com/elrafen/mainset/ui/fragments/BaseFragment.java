/*
 * Base fragment that, on creation, takes a default progress watcher from its host activity and
 * logs resume and detach with the class name. setTitle only stores the title, and setSubTitle uses
 * that stored title to avoid a toolbar subtitle identical to it. Navigation goes through the main
 * activity's openFragment, and back presses are not consumed.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elrafen.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.iinterface.IProgressWatcher;

public class BaseFragment extends com.elrafen.ondeck.ui.fragments.BaseFragment {
    public String secondaryTitle;
    IProgressWatcher defaultProgressWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A BaseActivity host supplies the watcher directly; otherwise the main activity interface
        // is tried, and the field stays null if neither is available.
        if(getActivity() instanceof BaseActivity) {
            defaultProgressWatcher = ((BaseActivity) getActivity()).getDefaultProgressWatcher();
        } else {
            IMainActivity mainActivity = this.getMainActivity();
            if(mainActivity != null) {
                defaultProgressWatcher = mainActivity.getDefaultProgressWatcher();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume: " + this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d("onDetach: " + this.getClass().getSimpleName());
    }

    String title;

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSecondaryTitle(String title) {
        this.secondaryTitle = title;
        setSubTitle(title);
    }

    public void setSubTitle(String title) {
        // A null subtitle still passes and clears the toolbar subtitle; text equal to the stored
        // title is skipped.
        if(getActivity() != null && (title == null || !title.equals(this.title))) {
            Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);
            if(toolbar != null) {
                toolbar.setSubtitle(title);
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }


    public void showView(Fragment fragment, boolean addToBackstack)
    {
        this.getMainActivity().openFragment(fragment.getArguments(),fragment,addToBackstack,null);
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
