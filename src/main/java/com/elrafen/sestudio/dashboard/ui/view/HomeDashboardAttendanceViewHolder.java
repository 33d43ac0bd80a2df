/*
 * Fills the home dashboard's attendance card: it inflates a layout that holds a member list, then
 * on each bind sorts the members' attendance entries by name and shows them. A register button,
 * shown only when registration is open, opens the registration URL in an external browser. A
 * welcome block appears when there are no member entries. The card's navigation action opens the
 * main activity on a menu entry passed through the intent extras.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomeDashboardAttendanceItemBinding;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.dashboard.model.HomeDashboardAttendance;
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyAttendance;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HomeDashboardAttendanceViewHolder extends HomeDashboardViewHolder<HomeDashboardAttendance> {

    private HomeDashboardAttendanceItemBinding viewBinding;

    public HomeDashboardAttendanceViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContainerView() {
        // The binding is kept in a field because setInfoContainer reads it later, so this method
        // must run before any bind.
        viewBinding = HomeDashboardAttendanceItemBinding.inflate(LayoutInflater.from(context), null, false);
        viewBinding.listMember.addItemDecoration(new SimpleDividerItemDecoration(context));
        return viewBinding.getRoot();
    }

    @Override
    protected void setInfoContainer(View infoView, HomeDashboardAttendance data) {
        super.setInfoContainer(infoView, data);
        List<HomeDashboardMyAttendance> myMembers = data.getMyMembersAttendances();
        // Sorts the model's own list in place by lower-cased full name, so the sorted order stays
        // in the data object; for example, "bob" sorts before "Carl" despite the capitals.
        Collections.sort(myMembers, (o1, o2) -> o1.getMember().getFullName().toLowerCase().compareTo(o2.getMember().getFullName().toLowerCase()));
        viewBinding.listMember.setItems(myMembers);
        viewBinding.llViewMore.setVisibility(View.GONE);
        viewBinding.btnRegister.setVisibility(data.isRegistrable() ? View.VISIBLE : View.GONE);
        // A new click listener is set on every bind and captures the current data's registration
        // URL.
        viewBinding.btnRegister.setOnClickListener((view) -> showClassSignup(data.getRegistrationUrl()));

        viewBinding.llWelcome.setVisibility(CollectionUtils.isEmpty(myMembers)? View.VISIBLE : View.GONE);
    }

    private void showClassSignup(String registrationUrl) {
        AnalyticsService.INSTANCE.trackScreenView("CLASS_SIGN_UP");

        // The screen view is tracked even when no BaseActivity can be found, in which case nothing
        // is opened.
        BaseActivity activityContext = (BaseActivity) UIHelper.scanForActivity(context);
        if (activityContext == null)
            return;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registrationUrl));
        activityContext.startActivity(browserIntent);
    }

    @Override
    protected void navigationDestinationFragment() {
        // The menu item is given a random id, and the main activity reads it from the "MenuKey"
        // extra to decide which screen to show.
        ActionMenuItem action = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.TEAM_FEEDS);
        Intent activityIntent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("MenuKey", action);
        activityIntent.putExtras(bundle);
        BaseActivity.getInstance().startActivity(activityIntent);
    }

    @Override
    protected int getContainerLayoutResId() {
        // Returns 0, since the container view is supplied through onCreateContainerView.
        return 0;
    }

    @Override
    protected int getVisibilityNavigation() {
        // View.INVISIBLE hides a view while keeping its layout space, unlike GONE.
        return View.INVISIBLE;
    }
}
