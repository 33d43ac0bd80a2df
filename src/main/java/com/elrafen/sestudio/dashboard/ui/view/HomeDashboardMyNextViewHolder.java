/*
 * Builds the dashboard card for the user's upcoming class. The card offers a calendar-subscribe
 * action, a register button and a list of active members. The constructor repurposes the
 * navigation icon in itemView as the subscribe trigger and appends a "Subscribe" label beside it.
 * Each bind then hides that label, because getVisibilityNavigation reports GONE. setInfoContainer
 * fills the body: the register button shows only for registrable classes and opens the class
 * registration URL in a browser, and the members from GMDashboardManager are shown sorted by full
 * name, with a welcome block in their place when there are none.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.KCalendarSubscribeDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyNext;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HomeDashboardMyNextViewHolder extends HomeDashboardViewHolder<HomeDashboardMyNext> {
    private ImageView imgNavigation;
    private TextView tvSubscribe;

    public HomeDashboardMyNextViewHolder(Context context) {
        super(context);
        this.imgNavigation = itemView.findViewById(R.id.navigation);
        // The icon's click opens the subscribe dialog, so it no longer acts as navigation for this
        // card.
        imgNavigation.setOnClickListener(this::handleSubcribeClicked);
        imgNavigation.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_subscribe_white));

        // The cast requires the icon's parent to be a LinearLayout; the label is appended after
        // the icon in that same row and fills the row's height.
        LinearLayout parentIcon = (LinearLayout) imgNavigation.getParent();
        tvSubscribe = (TextView) initTextView("Subscribe");
        tvSubscribe.setOnClickListener(this::handleSubcribeClicked);
        parentIcon.addView(tvSubscribe, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_classes_item;
    }

    /**
     * A new dialog is built per click and shown through the fragment manager of
     * BaseActivity.getInstance(), not of this holder's context.
     */
    private void handleSubcribeClicked(View view){
        KCalendarSubscribeDialog subcribeDialog=new KCalendarSubscribeDialog();
        subcribeDialog.setTitle("SUBSCRIBE CALENDAR");
        BaseActivity activity=BaseActivity.getInstance();
        subcribeDialog.show(activity.getSupportFragmentManager(),activity.makeKey(subcribeDialog));
    }

    @Override
    public void initData(HomeDashboardMyNext obj) {
        super.initData(obj);
        // The label takes the value from getVisibilityNavigation, which is GONE for this card, so
        // it is hidden after every bind.
        tvSubscribe.setVisibility(getVisibilityNavigation());
    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardMyNext obj) {
        return true;
    }

    @Override
    protected void setInfoContainer(View viewContainer, HomeDashboardMyNext obj) {
        super.setInfoContainer(viewContainer, obj);
        HomeDashboardMyNextMemberListView memberListView = viewContainer.findViewById(R.id.listMember);
        memberListView.addItemDecoration(new SimpleDividerItemDecoration(context));

        LinearLayout llWelcome = viewContainer.findViewById(R.id.llWelcome);
        LinearLayout llViewMore = viewContainer.findViewById(R.id.llViewMore);
        Button btnRegister = viewContainer.findViewById(R.id.btnRegister);
        // The button shows only when the class is registrable; its click reads the registration
        // URL at click time from the same bound object.
        btnRegister.setVisibility(obj.getClasses().isRegistrable() ? View.VISIBLE : View.GONE);
        btnRegister.setOnClickListener(v -> {
            showClassSignUp(obj.getClasses().getRegistrationUrl());
        });
        // The "view more" row is never shown on this card.
        llViewMore.setVisibility(View.GONE);
        List<Member> members = GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers();
        // CollectionUtils.isEmpty treats null and an empty list alike, and both show the welcome
        // block instead of the list.
        if (CollectionUtils.isEmpty(members)) {
            llWelcome.setVisibility(View.VISIBLE);
            memberListView.setVisibility(View.GONE);
        } else {
            llWelcome.setVisibility(View.GONE);
            memberListView.setVisibility(View.VISIBLE);
        }
        // Collections.sort reorders the list object returned by the dashboard data itself, using
        // SortUtil's string comparison on full names.
        Collections.sort(members, (e1, e2) -> SortUtil.compareString(e1.getFullName(), e2.getFullName()));
        memberListView.setItems(members);
    }

    @Override
    protected int getVisibilityNavigation() {
        return View.GONE;
    }

    private void showClassSignUp(String registrationUrl) {
        // The event action depends on the active member count at click time: for example, 3
        // members gives "register_class_member" and 0 gives "register_class_no_member".
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_classes",
                GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers().size() > 0
                        ? "register_class_member" : "register_class_no_member",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
        );
        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(context);
        // When the context is not inside a BaseActivity, the event is still sent but no browser is
        // opened.
        if (activity == null) return;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registrationUrl));
        activity.startActivity(browserIntent);
    }

    /**
     * The label's size comes from a dimension already in pixels, so COMPLEX_UNIT_PX keeps it from
     * being scaled a second time.
     */
    private View initTextView(String txt) {
        ODTextView tv = new ODTextView(BaseActivity.getInstance());
        tv.setText(txt);
        tv.setTextColor(UIHelper.getResourceColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }
}
