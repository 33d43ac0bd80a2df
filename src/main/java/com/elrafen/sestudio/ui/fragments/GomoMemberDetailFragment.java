/*
 * Shows a member's details with its own layout and tab bar. Tabs are built from the children of
 * ltRightPanel whose tag is a numeric string that maps to an account tab. The member-note tab is
 * shown only to super users; the team feature manager decides every other tab. After the base
 * shows a member, the gender text is cut to its first character and the member id goes to the view
 * model. On teams with costume management, a sizing-status request sets a red dot on the sizes
 * tab.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.costume.models.MemberSizingStatus;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.MemberClassesView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GomoMemberDetailFragment extends MemberDetailFragment implements MemberClassesView.MemberClassesViewListener {
    private ODTabBarButton tabSizes;
    private GomoMemberDetailViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created in onCreate so it exists before onViewCreated observes it and
        // showMember sets its member id.
        viewModel = ViewModelProviders.of(this).get(GomoMemberDetailViewModel.class);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        observeViewModel(viewModel);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.ses_member_detail_fm;
    }

    @Override
    protected List<ODTabBarButton> initTabButtonsImpl(View mainView){
        tabUSAS = mainView.findViewById(R.id.tabUSAS);
        tabSizes = mainView.findViewById(R.id.tabSizes);
        List<ODTabBarButton> tabButtons = new ArrayList<>();
        ViewGroup parentView = mainView.findViewById(R.id.ltRightPanel);
        // A missing panel yields no tabs.
        final int numOfChildren = parentView != null ? parentView.getChildCount() : 0;
        for (int i = 0; i < numOfChildren; i++) {
            View child = parentView.getChildAt(i);
            // Children that are not tab buttons, or that lack a String tag, are hidden and
            // skipped.
            if (!(child instanceof ODTabBarButton) || (!(child.getTag() instanceof String))) {
                child.setVisibility(View.GONE);
                continue;
            }
            final ODTabBarButton tabBarButton = (ODTabBarButton) child;
            // The tag is parsed with Integer.parseInt, so a non-numeric String tag throws
            // NumberFormatException.
            boolean visibleTab = checkVisibleTab(Constants.ACCOUNT_TABS.getCaseByValue(
                    Integer.parseInt((String) child.getTag())));
            UIHelper.setGoneView(tabBarButton, !visibleTab);
            // Only visible tabs get the listener and join the list, so the list follows the layout
            // order of the visible buttons.
            if (visibleTab) {
                tabButtons.add(tabBarButton);
                tabBarButton.setListener(tabBarButtonListener);
            }
        }

        return tabButtons;
    }

    protected boolean checkVisibleTab(Constants.ACCOUNT_TABS tab) {
        if (tab == Constants.ACCOUNT_TABS.MEMBER_NOTE) {
            return CacheDataManager.isSuperUser();
        }
        return TeamFeaturesManager.isVisibleAccountTab(tab);
    }

    @Override
    public void openMemberAttendance() {
        onTabChanged(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE);
    }

    @Override
    protected void showMember() {
        super.showMember();
        ODTextView txtGender = getView().findViewById(R.id.txtGender);
        // Example: "Female" becomes "F". This runs only when the view reports a displayed value.
        if (hasDisplayedValue(txtGender)) {
            CharSequence gender = txtGender.getText();
            gender = gender.subSequence(0, 1);
            txtGender.setText(gender);
        }

        viewModel.setMemberId(member.getId());
        displayRedDotForSizesTab(member.getId());
    }

    private void displayRedDotForSizesTab(int memberId) {
        // Without costume management, no request is made and the red dot is left as it is.
        if (!TeamFeaturesManager.isCostumeManagementEnabled()) {
            return;
        }
        CostumeManager.Companion.getStatusAndParentToolEnabled(memberId, new BaseDataManager.DataManagerListener<Map<String, Object>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Map<String, Object> response) {
                // The status id defaults to 0 when the response lacks the key.
                int statusId = 0;
                if (response.containsKey("costume_member_status_check")) {
                    // The cast requires the value to be an Integer.
                    statusId = (Integer) response.get("costume_member_status_check");
                }
                MemberSizingStatus status = CostumeManager.Companion.getSizingStatusById(statusId);
                boolean canEditSize = CostumeManager.Companion.checkPermissionToEditMemberSize(memberId).canEditSize();
                // The red dot needs both edit permission for this member and a status of
                // NOT_COMPLETED or NOT_SIZED.
                tabSizes.setHasRedDot(canEditSize && (status == MemberSizingStatus.NOT_COMPLETED || status == MemberSizingStatus.NOT_SIZED));
            }

            @Override
            public void onError(String message) {
                showError(message);
            }
        });
    }

    @Override
    protected void additionalSetupMemberView(View layoutRoot, Member memberInfo){
        View contactInfoPanel = layoutRoot.findViewById(R.id.memberInfoPanel2);
        // The second member info panel is always made visible, whatever the member.
        contactInfoPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<Constants.ACCOUNT_TABS> getUneditableTabs() {
        List<Constants.ACCOUNT_TABS> uneditableTabs = new ArrayList<>();
        // Copies the base list into a new one, so adding the sizes tab leaves the base list
        // unchanged.
        uneditableTabs.addAll(super.getUneditableTabs());
        uneditableTabs.add(Constants.ACCOUNT_TABS.MEMBER_SIZES);
        return uneditableTabs;
    }

    @Override
    protected void onTabChanged(Constants.ACCOUNT_TABS tab) {
        // Tapping the current tab again, while its content is a PersonInfoView, re-shows the
        // member in that view instead of rebuilding it through super.
        if(currentTab == tab && ltContent.getChildAt(0) instanceof PersonInfoView){
            (( PersonInfoView) ltContent.getChildAt(0)).showPerson(member);
            return;
        }
        super.onTabChanged(tab);
    }
}
