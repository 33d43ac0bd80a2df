/*
 * Specialises the accounts screen inherited from AccountsFragment for one layout by adjusting its
 * three mode buttons, an add-account button and a USAS button row whenever the display mode is
 * rendered. The add button is looked up from the data view toolbar once the provider is
 * initialized, so rendering before that point has to tolerate it being null. After deletions it
 * drops the selected account or member if it was removed, re-sorts and hides the action buttons.
 * Detail requests are routed to the main activity or the shared view navigation, and the sort menu
 * is rebuilt from the current display mode on each request.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Inherits the selection fields, display mode, data view provider and button views from
 * AccountsFragment and only overrides how they are presented.
 */
public class AccountsHandsetFragment extends AccountsFragment {
    /**
     * Stays null until onDataViewProviderInitialized assigns it from the toolbar, which is why
     * renderUIForDisplayMode checks it before use.
     */
    protected View btnAddAccount;

    public AccountsHandsetFragment() {
        super();
        // Overwrites the inherited viewName with this subclass's simple name,
        // "AccountsHandsetFragment".
        viewName = AccountsHandsetFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(final View parentView) {
        super.initUIControls(parentView);
        // Forty-five dp are converted to pixels and truncated by the int cast, and the same width
        // is applied to all three mode buttons.
        btnAccount.setLayoutCountBackgroundWidth((int) UIHelper.dpToPixel(45));
        btnMember.setLayoutCountBackgroundWidth((int)UIHelper.dpToPixel(45));
        btnRegister.setLayoutCountBackgroundWidth((int) UIHelper.dpToPixel(45));
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }


    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    protected void renderUIForDisplayMode() {
        super.renderUIForDisplayMode();
        // Each button's status is true only when displayMode equals the mode that button stands
        // for.
        btnAccount.setStatus(super.displayMode == AccountsFragment.DISPLAY_MODE.ACCOUNTS);
        btnMember.setStatus(super.displayMode == AccountsFragment.DISPLAY_MODE.MEMBERS);
        btnRegister.setStatus(super.displayMode == AccountsFragment.DISPLAY_MODE.USA_SWIMMINGS);

        // The matching button gets weight 0.5 and the others 0.33; in MEMBERS mode the weights are
        // 0.33, 0.5 and 0.33, so the total is 1.16.
        btnAccount.setButtonWeight(super.displayMode == AccountsFragment.DISPLAY_MODE.ACCOUNTS ? 0.5f : 0.33f);
        btnMember.setButtonWeight(super.displayMode == AccountsFragment.DISPLAY_MODE.MEMBERS ? 0.5f : 0.33f);
        btnRegister.setButtonWeight(super.displayMode == AccountsFragment.DISPLAY_MODE.USA_SWIMMINGS ? 0.5f : 0.33f);
        // Rendering can run before onDataViewProviderInitialized, while this field is still null.
        // The button shows only in ACCOUNTS mode and only for a super user.
        if(btnAddAccount != null) {
            btnAddAccount.setVisibility(super.displayMode == AccountsFragment.DISPLAY_MODE.ACCOUNTS && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        }
         // The USAS button row is visible only in USA_SWIMMINGS mode and is removed from the
         // layout in every other mode.
         ltUSASButtons.setVisibility(super.displayMode != AccountsFragment.DISPLAY_MODE.USA_SWIMMINGS ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDeleteAccountsFinished(List<String> deletedIds) {
        // Ids arrive as strings, so the selected id is converted before the check; an account with
        // id 42 matches "42". Clearing the selection keeps it from referring to a removed record.
        if (Objects.nonNull(this.selectedAccount) && deletedIds.contains(String.valueOf(this.selectedAccount.getId()))) {
            this.selectedAccount = null;
        }
        // The list is re-sorted before the action buttons are hidden, and the member branch below
        // follows the same order.
        onSortByChanged();
        accountsMembersView.hideActionButtons();
    }

    @Override
    protected void onDeleteMembersFinished(List<String> deletedIds) {
        if (Objects.nonNull(this.selectedMember) && deletedIds.contains(String.valueOf(this.selectedMember.getId()))) {
            this.selectedMember = null;
        }
        onSortByChanged();
        accountsMembersView.hideActionButtons();
    }

    @Override
    protected void onMemberDetailInfoLoaded(final Person owner, final MemberDetail defaultTab, final List<Member> ownerMembers) {
        super.onMemberDetailInfoLoaded(owner, defaultTab, ownerMembers);
        // Shows the currently selected member, not the owner, together with the owner's members
        // once the parent has handled the loaded data.
        displayMemberInfo(this.selectedMember, ownerMembers);
    }

    @Override
    protected void displayUSASMemberDetailView(final Member member, final List<Member> ownerMembers) {
        super.displayUSASMemberDetailView(member, ownerMembers);
        // Opens the member detail through the shared navigation with the MEMBER_USAS tab
        // preselected.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), member, ownerMembers, Constants.ACCOUNT_TABS.MEMBER_USAS);
    }

    @Override
    protected void displayAccountMemberDetailView(final Person person, final List<Person> accountMembers) {
        super.displayAccountMemberDetailView(person, accountMembers);
        // The element type is chosen from the clicked person, and every entry in accountMembers is
        // cast to that same type; a mixed list would throw ClassCastException during the copy.
        if (person instanceof Account) {
            List<Account> otherAccounts = new ArrayList<>();
            for (int i = 0; i < accountMembers.size(); i++) {
                otherAccounts.add((Account) accountMembers.get(i));
            }
            getMainActivity().showASAccountDetailView((Account) person, new ArrayList<>(otherAccounts));
        } else if (person instanceof Member) {
            List<Member> otherMembers = new ArrayList<>();
            for (int i = 0; i < accountMembers.size(); i++) {
                otherMembers.add((Member) accountMembers.get(i));
            }
            displayMemberInfo((Member) person, otherMembers);
        }
    }

    @Override
    protected void setSortButtonStatus(SortValue sortValue) {
        super.setSortButtonStatus(sortValue);
    }

    @Override
    protected void showData() {
        // The live saved view is handed to the provider before the parent shows data, and the
        // toolbar is refreshed from it afterwards.
        dataViewProvider.setSavedView(getLiveSavedView());
        super.showData();
        dataViewProvider.updateToolbar(getLiveSavedView());
    }
    @Override
    protected void onDataViewProviderInitialized(){
        super.onDataViewProviderInitialized();
        // The button is found in the provider's toolbar rather than in this fragment's layout. Its
        // visibility is set immediately because an earlier render would have skipped it while the
        // field was null.
        btnAddAccount = dataViewProvider.getDataViewToolbar().findViewById(R.id.btnAdd);
        btnAddAccount.setOnClickListener(v -> onButtonAddAccountClicked());
        btnAddAccount.setVisibility(super.displayMode == AccountsFragment.DISPLAY_MODE.ACCOUNTS && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sortValues = new ArrayList<>();
        if (super.displayMode == AccountsFragment.DISPLAY_MODE.MEMBERS) {
            SortValue SV1 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET), false);
            SV1.setTitle("Name (A-Z)");
            sortValues.add(SV1);

            SortValue SV2 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET), true);
            SV2.setTitle("Name (Z-A)");
            sortValues.add(SV2);

            SortValue SV3 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.AGE_RANGE), false);
            SV3.setTitle("Age Range (A-Z)");
            sortValues.add(SV3);

            SortValue SV4 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.AGE_RANGE), true);
            SV4.setTitle("Age Range (Z-A)");
            sortValues.add(SV4);

            SortValue SV5 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.GENDER), false);
            SV5.setTitle("Gender (A-Z)");
            sortValues.add(SV5);

            SortValue SV6 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.GENDER), true);
            SV6.setTitle("Gender (Z-A)");
            sortValues.add(SV6);

            SortValue SV7 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ROSTER_GROUP), false);
            // The roster label comes from a string resource, while most other member titles are
            // literal strings.
            SV7.setTitle(UIHelper.getResourceString(R.string.roster) + " (A-Z)");
            sortValues.add(SV7);

            SortValue SV8 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ROSTER_GROUP), true);
            SV8.setTitle(UIHelper.getResourceString(R.string.roster) + " (Z-A)");
            sortValues.add(SV8);

            SortValue SV9 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.LOCATION), false);
            SV9.setTitle("Location (A-Z)");
            sortValues.add(SV9);

            SortValue SV10 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.LOCATION), true);
            SV10.setTitle("Location (Z-A)");
            sortValues.add(SV10);


        } else {
            // This branch covers every mode other than MEMBERS, including USA_SWIMMINGS.
            SortValue sortValue1 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET), false);
            sortValue1.setTitle(UIHelper.getResourceString(R.string.label_alphabetically) + " (A-Z)");
            sortValues.add(sortValue1);

            SortValue sortValue2 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET), true);
            sortValue2.setTitle(UIHelper.getResourceString(R.string.label_alphabetically) + " (Z-A)");
            sortValues.add(sortValue2);

            // For LAST_IN the true flag, "Newest - Oldest", is listed first, which reverses the
            // false-then-true order used by the other pairs.
            SortValue sortValue3 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.LAST_IN), true);
            sortValue3.setTitle("Last In (Newest - Oldest)");
            sortValues.add(sortValue3);

            SortValue sortValue4 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.LAST_IN), false);
            sortValue4.setTitle("Last In (Oldest - Newest)");
            sortValues.add(sortValue4);

            // The false flag is titled "Others - Mobile" and the true flag "Mobile - Others".
            SortValue sortValue5 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ONDECK_USERS), false);
            sortValue5.setTitle(UIHelper.getResourceString(R.string.label_mobile_users) + " (Others - Mobile)");
            sortValues.add(sortValue5);

            SortValue sortValue6 = new SortValue(getSortFieldName(Constants.ACCOUNT_SORT_BY.ONDECK_USERS), true);
            sortValue6.setTitle(UIHelper.getResourceString(R.string.label_mobile_users) + " (Mobile - Others)");
            sortValues.add(sortValue6);
        }
        return sortValues;
    }

}
