/*
 * Declares a lookup contract for customizable parts: view providers and instances keyed by class,
 * views keyed by a name string, navigation, menu actions, the video editor activity and two
 * boolean feature queries.
 */
package com.elrafen.ondeck.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public interface ITUProvider {
    <T> IViewProvider get(Class<T> clas );
    <T> T getClassInstance(Class<T> clas);
    Class getClass(Class clas);
    <T> View getView(String clas, Context context);
    <T> View getView(String clas, Context context, Bundle extras);
    IViewNavigation getViewNavigation();
    BaseActionMenuAdapter getMenuActions();
    Activity getVideoEditorActivity();
    <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment);
    boolean isKioskModeEnabled();
}
