/*
 * Extends the marker view-provider type with the calls a view delegates to: a layout resource id,
 * control binding, target fragment, data, commands, a listener and layout-change notices.
 */
package com.elrafen.ondeck.ui.customization;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrafen.ondeck.ui.views.BaseView;

import javax.annotation.Nonnull;

public interface ITUViewProvider extends IViewProvider {
    void onInitComponent(View view);
    void setTargetFragment(Fragment baseFragment);
    void setDataToView(Bundle data);
    void onLayoutChange();
    void setBaseViewListener(BaseView.BaseViewListener baseViewListener);

    void executeCommand(String command);
    /**
     * TUBaseView calls this right after inflating getViewResourceId() into itself, and passes
     * itself as the parent.
     */
    void bindUIControls(@Nonnull Context ctx, @Nonnull ViewGroup parent);
    void notifyDataChange();
    Context getContext();
    int getViewResourceId();

    Resources getResources();
}
