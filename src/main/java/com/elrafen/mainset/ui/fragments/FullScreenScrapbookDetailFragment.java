package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.Arrays;

/**
 * A scrapbook shown alone on the full screen, without editing actions.
 */
public class FullScreenScrapbookDetailFragment extends ScrapbookDetailFragment {

    @Override
    protected boolean useFullscreenMode() {
        return true;
    }

    /**
     * Shows the scrapbook full screen over the activity of the context; nothing happens when the
     * context has no BaseActivity.
     */
    public static void open(Context context, Scrapbook scrapbook) {
        // A null scrapbook also opens nothing. The search must find a BaseActivity, whose fragment
        // manager shows the dialog.
        if (!(GuiUtil.scanForActivity(context) instanceof BaseActivity) || scrapbook == null) return;
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(context);
        FullScreenScrapbookDetailFragment fragment = new FullScreenScrapbookDetailFragment();
        // A one-item list, which the "position" argument of 0 selects.
        fragment.setDataList(Arrays.asList(scrapbook));
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        fragment.setArguments(bundle);
        // The class name is used as the fragment tag.
        fragment.show(activity.getSupportFragmentManager(), FullScreenScrapbookDetailFragment.class.getName());
    }
}
