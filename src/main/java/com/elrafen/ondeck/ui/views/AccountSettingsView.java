/*
 * Inflates the account settings layout into this view and hides the lesson, lesson scheduling,
 * coach, TUM, class access and instructor bio rows, with their separators, when the cached
 * main-set team flag is off. The inflated root is kept in parentView, and show() draws the current
 * account's values onto it from the "ama-accounts" table specification. show() reads parentView,
 * so it relies on inflateContentView having run first. After rendering, show() also hides the
 * instructor bio for accounts whose detail info says they are not class instructors.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountSettingsView extends PersonInfoView {
    /**
     * Root returned by inflateContentView. It stays null until inflation, and show() renders into
     * it and searches it.
     */
    protected View parentView;

    public AccountSettingsView(Context context) {
        super(context);
    }

    public AccountSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.account_settings_view, this);

        // The flag is read once at inflation, so a later change in the cache has no effect until
        // the layout is inflated again.
        boolean mainSetEnableTeam = CacheDataManager.isMainSetEnabledTeam();
        parentView = view;
        //hide lesson schedule
        UIHelper.setGoneView(view.findViewById(R.id.ltLesson), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepLesson), !mainSetEnableTeam);
        //hide lesson scheduling
        UIHelper.setGoneView(view.findViewById(R.id.ltLessonAccount), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepLessonAccount), !mainSetEnableTeam);
        // hide MS coach
        UIHelper.setGoneView(view.findViewById(R.id.ltMSCoach), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepMSCoach), !mainSetEnableTeam);

        // hide TUM
        UIHelper.setGoneView(view.findViewById(R.id.ltTUM), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepTUM), !mainSetEnableTeam);

        // hide class access and instructor bio
        UIHelper.setGoneView(view.findViewById(R.id.ltClassAccess), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepClassAccess), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.ltInstructorBio), !mainSetEnableTeam);
        UIHelper.setGoneView(view.findViewById(R.id.sepInstructorBio), !mainSetEnableTeam);
        return view;
    }

    @Override
    public void show() {
        // With no account there is nothing to render, and the row visibility set at inflation is
        // left as it was.
        if (getAccount() == null){
            return;
        }
        // The specification is looked up by a fixed key. If the map has no entry for it, null is
        // passed to the renderer.
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) parentView, getAccount(), dataTableViewSpecification, null);

        // hide instructor bio when the account is not a class instructor.
        if (getAccount() != null && getAccount().getDetailInfo() != null && !getAccount().getDetailInfo().isClassInstructor()) {
            UIHelper.setGoneView(parentView.findViewById(R.id.ltInstructorBio), true);
            UIHelper.setGoneView(parentView.findViewById(R.id.sepInstructorBio), true);
        }
    }
}
