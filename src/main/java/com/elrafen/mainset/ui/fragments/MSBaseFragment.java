/*
 * Base fragment that logs each resume and detach with the concrete class name and keeps the title
 * in a field. It shows a secondary title as the main toolbar's subtitle unless it equals the
 * title. It opens other fragments through the main activity and leaves back presses unhandled.
 */
package com.elrafen.mainset.ui.fragments;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class MSBaseFragment extends BaseFragment {
    String title;
    public String secondaryTitle;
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

    @Override
    public void setTitle(String title){
        this.title = title;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
        setSubTitle(secondaryTitle);
    }

    public void setSubTitle(String secondaryTitle) {
        if(getActivity() == null) return;
        // A null subtitle passes this check and clears the toolbar subtitle, while a subtitle
        // equal to the title leaves the toolbar unchanged.
        if(secondaryTitle == null || !secondaryTitle.equals(title)) {
            Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);
            if(toolbar != null) {
                toolbar.setSubtitle(secondaryTitle);
            }
        }
    }

    @Override
    public String getTitle(){
        return title;
    }

    public void showView(Fragment fragment, boolean addToStack){
        // The target fragment's own arguments bundle is passed as the bundle to open it with.
        getMainActivity().openFragment(fragment.getArguments(), fragment, addToStack, null);
    }
    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
