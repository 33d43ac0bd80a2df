/*
 * Shows one account from a list of accounts: a navigator header at the top, tab buttons in a right
 * panel and the selected tab's content below. readArguments builds the view model from a bundle
 * held by CoreAppService, and viewFirstShown hands the account list to the navigator. Each
 * navigation either shows an account that is already fully loaded or asks the view model to load
 * it. The view model's loaded event then puts the fresh account back into the navigator and
 * navigates to it again. The view model is the shared state: it holds the list, the current
 * account, the current tab and a dirty flag that onStart uses to reload after an edit event, while
 * the options menu offers edit, message and delete according to the user's role.
 */
package com.elrafen.core.ui.membership.accounts.detail;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.utilities.LogUtils;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab content views get this fragment as their listener, so member selection, waiting-message and
 * billing callbacks from them arrive here.
 */
public class AccountDetailFragment extends BaseFragment implements AccountContactInfoView.AccountContactInfoListener {
    /**
     * Holds only the buttons that initUIControls left visible; it is filled during onCreateView
     * and must exist before onTabChanged or setTabButtonsStatus runs.
     */
    protected List<ODTabBarButton> tabButtons;
    private SimpleNavigationView<Account> accountNavigator;
    private ViewGroup ltContent;
    protected AccountDetailViewModel detailViewModel;
    /**
     * Stays false unless setOpenedInDialogMode is called; when true, selecting a member posts an
     * event instead of opening the member detail view.
     */
    private boolean openedInDialogMode;
    /**
     * Created the first time the header is built and null until then, which is why setIsUsesOndeck
     * and getAccountAvatar check it before use.
     */
    private AvatarImageGroupView avatarImageGroupView;

    private LinearLayout ltRightPanel;

    /**
     * Sets base-class fields; displayHomeAsUpEnabled set here is the default that
     * displayHomeAsUpEnabled() returns when the NAA self-view rule does not apply.
     */
    public AccountDetailFragment() {
        viewName = AccountDetailFragment.class.getSimpleName();
        displayHomeAsUpEnabled = true;
    }

    @Override
    public void readArguments() {
        // The bundle is keyed by the runtime class's simple name, so a subclass reads its own
        // bundle. With no bundle, a blank Account and an empty list are used instead.
        Bundle args = CoreAppService.getInstance().getBundle(getClass().getSimpleName());
        UIObjectList<Account> uiAccountList = null;
        if (args != null) {
            uiAccountList = (UIObjectList<Account>) args.getSerializable("KEY_ACCOUNTS");
        } else {
            Account account = new Account();
            uiAccountList = new UIObjectList<>(account, Collections.emptyList());
        }
        initViewModel(uiAccountList);
    }

    protected void initViewModel(UIObjectList<Account> accountList) {
        // The factory receives the starting account and the whole list. ViewModelProviders returns
        // the instance already kept for this fragment when one exists, and in that case these
        // arguments are not used.
        detailViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(accountList.getObject(), accountList.getObjects())).get(AccountDetailViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered here, after onCreateView has built the navigator, because the
        // loaded-account handler works on accountNavigator.
        observeViewModel(detailViewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // A freshly loaded account replaces the navigator's entry with its id (or the current
        // index) before navigating to it; onNavigateTo then sees the full-load flag set and shows
        // the data instead of loading again.
        detailViewModel.getOnAccountDetailLoaded().observe(getViewLifecycleOwner(), account -> {
            if (accountNavigator == null || accountNavigator.getItems() == null) {
                return;
            }
            // Example: navigator ids [5, 9, 12] at index 0 with a loaded account of id 9 gives
            // index 1, so slot 1 is replaced. With no id match, the slot at the current index is
            // overwritten.
            int index = accountNavigator.getCurrentIndex();
            List<Account> items = accountNavigator.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getId() == account.getId()) {
                    index = i;
                    break;
                }
            }
            accountNavigator.getItems().set(index, account);
            accountNavigator.navigateTo(account);
        });

        // Deleting the account on screen leaves this view and goes back to the parent screen.
        detailViewModel.getOnCurrentAccountDeleted().observe(getViewLifecycleOwner(), v -> {
            getMainActivity().backToParent();
        });
    }


    @Override
    public boolean displayHomeAsUpEnabled() {
        // An NAA user looking at their own account gets no up arrow; in every other case the
        // constructor's default is used.
        if (CacheDataManager.isNAAUser() && detailViewModel.isMe()) {
            return  false;
        }
        return  displayHomeAsUpEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout comes from getFmResourceId so subclasses can swap it. initUIControls runs
        // before returning, so the navigator and tab buttons exist before viewFirstShown uses
        // them.
        View view = inflater.inflate(getFmResourceId(), container, false);
        initUIControls(view);
        setTitle(UIHelper.getResourceString(getContext(),
                CacheDataManager.isNAAUser() ? R.string.title_menu_my_account : R.string.title_header_account_detail));
        return view;
    }

    protected int getFmResourceId(){
        return R.layout.account_detail_fm;
    }

    //listener
    private void onEditActionClick() {
        // The edit screen receives the account and the tab that is showing now, together with the
        // number 102.
        getMainActivity().showEditAccountView(
                102,
                detailViewModel.getCurrentAccount(),
                detailViewModel.getCurrentTab());
    }

    private void onRemoveActionClick() {
        // A question mark is appended to the confirm message. Deletion runs only on OK, with the
        // one account id wrapped in a list as deleteAccounts expects; cancel does nothing.
        String content = getString(R.string.message_confirm_delete_account) + "?";
        DialogHelper.displayConfirmDialog(getActivity(),
                content, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        List<String> ids = new ArrayList<>();
                        ids.add(String.valueOf(detailViewModel.getAccountId()));
                        deleteAccounts(ids);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void onMessageActionClick() {
        // The single account id is wrapped in a list because messageSelectedPeople takes a list of
        // string ids.
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(detailViewModel.getAccountId()));
        messageSelectedPeople(ids);
    }

    //region Option menu
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null && inflater != null) {
            inflater.inflate(R.menu.account_view_menu, menu);
            MenuItem editMenuItem = menu.findItem(R.id.action_edit);
            MenuItem messageItem = menu.findItem(R.id.action_messager);
            MenuItem removeItem = menu.findItem(R.id.action_remove);
            MenuItem moreItem = menu.findItem(R.id.action_menu_more);

            // A super user sees edit, message and more. Any other user sees edit only on their own
            // account and message only on other accounts. removeItem is looked up but its
            // visibility is not changed here.
            boolean isEdit = false;
            if (CacheDataManager.isSuperUser() || detailViewModel.isMe()) {
                isEdit = true;
            }

            boolean isMessage = CacheDataManager.isSuperUser() || !isEdit;
            editMenuItem.setVisible(isEdit);
            messageItem.setVisible(isMessage);
            moreItem.setVisible(CacheDataManager.isSuperUser());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // A deleted account cannot be edited: a warning is shown and the click is still
            // reported as handled.
            if (detailViewModel.getCurrentAccount().isDeleted()) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning),
                        UIHelper.getResourceString(R.string.you_cant_not_edit_delete_account), null);
                return true;
            }

            onEditActionClick();
            return true;

        } else if (item.getItemId() == R.id.action_messager) {
            onMessageActionClick();
            return true;
        } else if (item.getItemId() == R.id.action_remove) {
            onRemoveActionClick();
            return true;
        }
        // Items other than edit, message and remove fall through to the base class.
        return super.onOptionsItemSelected(item);
    }
    //endregion Option menu

    private void setIsUsesOndeck(Account data) {
        // Shows or hides the avatar token according to the detail info's isHasOndeck flag; before
        // the header has created the avatar view this does nothing.
        if (avatarImageGroupView != null)
            avatarImageGroupView.setTokenView(0, data.getDetailInfo().isHasOndeck() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initUIControls(View fmView) {
        super.initUIControls(fmView);
        // The finance view in the layout is always hidden on this screen.
        fmView.findViewById(R.id.financeView).setVisibility(View.GONE);
        // The header's account info view and name text view are created once on the first header
        // show and reused for every later account.
        accountNavigator = new SimpleNavigationView<Account>(getContext()) {
            ViewGroup accountInfoView = null;
            TextView memberNameTextView;

            @Override
            protected void showHeaderContentView(final Account data, LinearLayout headerContentView) {
                ViewGroup middleContentView = headerContentView.findViewById(R.id.middleContentView);
                // Only the first call with a middle content area builds the header; later calls
                // skip straight to rebinding it.
                if (accountInfoView == null && middleContentView != null) {
                    middleContentView.removeAllViews();
                    //InflaterView
                    accountInfoView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getMemberInfoViewResource(), null);
                    View memberInfoPanel1 = accountInfoView.findViewById(R.id.memberInfoPanel1);
                    // Both member info panels are hidden in this header.
                    if (memberInfoPanel1 != null)
                        memberInfoPanel1.setVisibility(View.GONE);
                    View memberInfoPanel2 = accountInfoView.findViewById(R.id.memberInfoPanel2);
                    if (memberInfoPanel2 != null)
                        memberInfoPanel2.setVisibility(View.GONE);
                    memberNameTextView = accountInfoView.findViewById(R.id.txtMemberName);

                    RelativeLayout ltAvatar = accountInfoView.findViewById(R.id.ltAvatar);
                    if (ltAvatar != null) {
                        // The avatar is 55 dp square with an 18 dp token, added at position 0 of
                        // ltAvatar and centered vertically.
                        avatarImageGroupView = new AvatarImageGroupView(AccountDetailFragment.this.getActivity());
                        int avatarSize = (int) UIHelper.dpToPixel(55);
                        avatarImageGroupView.setImageSize(avatarSize, avatarSize);
                        int tokenSize = (int) UIHelper.dpToPixel(18);
                        avatarImageGroupView.setTokenSize(tokenSize, tokenSize);
                        avatarImageGroupView.setTokenView(R.drawable.ic_installed_app, View.GONE);
                        LinearLayout.LayoutParams avatarLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        avatarLayoutParam.gravity = Gravity.CENTER_VERTICAL;
                        ltAvatar.addView(avatarImageGroupView, 0, avatarLayoutParam);
                    }

                    middleContentView.addView(accountInfoView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Name and avatar are bound only for a fully loaded account; a partial one leaves
                // the previous values. additionalSetupInfoView runs on every call, even for a null
                // or partial account.
                if (data != null && data.getDetailInfo().isFullLoad()) {
                    memberNameTextView.setText(data.getFullName());
                    getAccountAvatar(data);
                }
                additionalSetupInfoView(data, accountInfoView);
            }

            @Override
            protected void onNavigateTo(int index, Account data) {
                // The full-load flag picks the branch. A loaded account becomes current and is
                // shown. Otherwise a waiting screen appears and a load starts; the loaded-account
                // observer then navigates again with the full account, which lands in the first
                // branch.
                if (data.getDetailInfo().isFullLoad()) {
                    setIsUsesOndeck(data);
                    detailViewModel.setCurrentAccount(data);
                    showData();
                    dismissWaitingScreen();
                } else {
                    displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
                    loadAccountDetailInfo(data.getId());
                }
            }

            // Next and previous add nothing here; the result of moving is handled in onNavigateTo.
            @Override
            protected void onNextButtonClicked(Account data) {

            }

            @Override
            protected void onPreviousButtonClicked(Account data) {

            }

            private void getAccountAvatar(final Account account) {
                if (avatarImageGroupView != null) {
                    // A super user can always edit the avatar; anyone else only on their own
                    // account, and never as an NAA user.
                    boolean canEdit = CacheDataManager.isSuperUser() || (
                            !CacheDataManager.isNAAUser() && detailViewModel.isMe());
                    final int avatarSize = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);

                    avatarImageGroupView.setRelatedId(account.getId());
                    avatarImageGroupView.setEditMode(canEdit);
                    avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {

                        @Override
                        public String avatarUrl() {
                            // The URL is built from the account id, with the account_avatar_size
                            // dimension used for both width and height.
                            return AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, account.getId(), true);
                        }

                        @Override
                        public void removeAvatar() {
                            ServiceFactory.get(IMediaService.class).deleteAccountAvatar(account.getId());
                        }

                        @Override
                        public String uploadAvatar(File resizeImage) {
                            // After uploading, the same URL as avatarUrl() is returned.
                            ServiceFactory.get(IMediaService.class).uploadAccountAvatar(account.getId(), resizeImage);
                            return avatarUrl();
                        }

                        @Override
                        public Uri originalBitmap() {
                            // No original image is offered.
                            return null;
                        }

                    });
                }
            }
        };
        ViewGroup ltNavigation = fmView.findViewById(R.id.ltNavigation);
        // The navigator is added full width to the ltNavigation container.
        ltNavigation.addView(accountNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ltContent = fmView.findViewById(R.id.ltContent);

        ltRightPanel = fmView.findViewById(R.id.ltRightPanel);
        // initTabButtons reads ltRightPanel, so that field must be assigned first.
        initTabButtons();
    }

    /**
     * Subclass hook, called on every header refresh with an account that may be null or only
     * partly loaded.
     */
    protected void additionalSetupInfoView(Account account, View accountInfoView) {}

    @Override
    public boolean isMissingData() {
        // An empty account list sends the host back and reports the data as missing.
        if (detailViewModel.getAccountList().size() == 0) {
            getHostActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The first show gives the list to the navigator and navigates to the current account,
        // starting the show-or-load cycle.
        displayAccountDetailView();
    }

    private void displayAccountDetailView() {
        if (accountNavigator != null) {
            accountNavigator.setItems(detailViewModel.getAccountList());
            accountNavigator.navigateTo(detailViewModel.getCurrentAccount());
        }
    }

    //region Event Handlers
    @Override
    public void restoreViewState() {
        // Rebuilds the current tab's content without navigating again; it assumes onCreateView has
        // already created the navigator.
        accountNavigator.setItems(detailViewModel.getAccountList());
        onTabChanged(detailViewModel.getCurrentTab());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if (accountNavigator != null && detailViewModel.getAccountList() != null) {
            // The current account's slot is found with indexOf, which compares by Account.equals.
            // The current instance is written back there and navigated to, so the navigator shows
            // that instance.
            int accountIndex = detailViewModel.getAccountList().indexOf(detailViewModel.getCurrentAccount());
            detailViewModel.getAccountList().set(accountIndex, detailViewModel.getCurrentAccount());
            accountNavigator.setItems(detailViewModel.getAccountList());
            accountNavigator.navigateTo(detailViewModel.getCurrentAccount());
        }
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // An edit event only marks the model dirty; the reload waits for onStart. Other events
        // reach the base class only while this view is visible and the host has no open dialogs.
        if (event.isMe("ACCOUNT_EDITED")) {
            detailViewModel.setDirty(true);
            return;
        }

        if (isVisible() && !getHostActivity().hasOpenedDialogs()) {
            super.onEvent(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before reloading so that one edit causes exactly one reload.
        if (detailViewModel.isDirty()) {
            detailViewModel.setDirty(false);
            loadAccountDetailInfo(detailViewModel.getAccountId());
        }
    }

    private void deleteAccounts(final List<String> listAccountIds) {
        // The view model runs the deletion with a progress watcher that shows the waiting message.
        detailViewModel.deleteAccounts(
                listAccountIds,
                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }


    private void messageSelectedPeople(final List<String> listAccountIds) {
        DialogHelper.displaySendingMessageDialog(listAccountIds, false);
    }

    protected void loadAccountDetailInfo(int accountId) {
        // When no data view specification is registered under "ama-accounts", the specification
        // load runs instead of the detail load. Both get the same loading-data progress watcher.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-accounts")) {
            detailViewModel.loadAMASpecification(accountId, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            detailViewModel.loadAccountDetail(accountId, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }
    @Override
    protected void finalize() throws Throwable {
        // Logs the class name when the garbage collector finalizes this fragment.
        LogUtils.dLog(String.format("END_ME %s", getClass().getSimpleName()));
    }

    protected void showData() {
        // With no current account, an empty list opens the account view with null and stops;
        // otherwise the first listed account becomes current. With a current account, a cached
        // account of the same id replaces it when getAccountById finds one.
        if (this.detailViewModel.getCurrentAccount() == null) {
            if (this.detailViewModel.getAccountList().size() == 0) {
                getMainActivity().showAccountView(null);
                return;
            }

            this.detailViewModel.setCurrentAccount(this.detailViewModel.getAccountList().get(0));
        } else {
            Account account = CacheDataManager.getAccountById(this.detailViewModel.getAccountId(), true);
            if (account != null) {
                this.detailViewModel.setCurrentAccount(account);
            }
        }

        // For NAA users the current account's detail info is marked fully loaded before binding.
        if (CacheDataManager.isNAAUser() && this.detailViewModel.getCurrentAccount().getDetailInfo() != null) {
            this.detailViewModel.getCurrentAccount().getDetailInfo().fullLoaded();
        }

        bindAccountDetailUI();
    }

    protected void bindAccountDetailUI() {
        // A null current account shows a warning. Otherwise the options menu is refreshed for the
        // account's role and the tab content is built.
        if (detailViewModel.getCurrentAccount() == null) {
            DialogHelper.displayWarningDialog(getActivity(), "Account not found!");
        } else {
            setButtonStatusForAccountRole();
            setCurrentTab();
        }
    }

    protected void setCurrentTab() {
        // Every bind returns to ACCOUNT_INFO; subclasses may override this to choose another tab.
        onTabChanged(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
    }

    protected void initTabButtons() {
        ODTabBarButton.TabBarButtonListener listener = tabButton -> {
            // On click, the tag is parsed as an index into ACCOUNT_TABS.values(); for example, tag
            // "2" selects the third constant.
            onTabChanged(Constants.ACCOUNT_TABS.values()[Integer.parseInt(tabButton.getTag().toString())]);
        };
        tabButtons = new ArrayList<>();
        // An ODTabBarButton with a String tag stays only if getCaseByValue of its tag is in
        // visibleTabs(). Every other child is hidden. A tag that is not a whole number makes
        // Integer.valueOf throw.
        for (int i = 0; i < ltRightPanel.getChildCount(); i++) {
            View child = ltRightPanel.getChildAt(i);
            if (child instanceof ODTabBarButton && child.getTag() instanceof  String) {
                ODTabBarButton tabButton = (ODTabBarButton) child;
                boolean visible = checkVisibleTab(Constants.ACCOUNT_TABS.getCaseByValue(Integer.valueOf((String) child.getTag())));
                UIHelper.setGoneView(tabButton, !visible);
                if (visible)
                    tabButtons.add(tabButton);
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // Only the kept buttons get the subclass setup and the shared click listener.
        for (ODTabBarButton button : tabButtons) {
            additionalSetupTabView(button);
            button.setListener(listener);
            final LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        }
    }

    /**
     * Subclass hook for each visible tab button; empty here.
     */
    protected  void additionalSetupTabView(ODTabBarButton tabButton) {

    }

    /**
     * Order: record the tab, update button states, clear the content area, then add the new
     * content. Clearing first keeps only one content view in ltContent.
     */
    protected void onTabChanged(Constants.ACCOUNT_TABS accountTab) {
        detailViewModel.setCurrentTab(accountTab);
        setTabButtonsStatus(accountTab);
        ltContent.removeAllViews();
        showTabView(accountTab);
    }

    private void showTabView(Constants.ACCOUNT_TABS accountTab) {
        // A detached fragment adds nothing, so the content area that onTabChanged cleared stays
        // empty.
        if (!isAdded())
            return;
        detailViewModel.setCurrentTab(accountTab);
        // The tab's content view gets the current account and this fragment as listener before it
        // is added to ltContent.
        PersonInfoView contentView = getPersonContentByTab(accountTab);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setPerson(detailViewModel.getCurrentAccount());
        contentView.setListener(this);
        ltContent.addView(contentView);
        didShowTabContentView(contentView);
    }

    protected PersonInfoView getPersonContentByTab(Constants.ACCOUNT_TABS accountTab) {
        return UIHelper.getPersonInfoView(getActivity(), accountTab);
    }

    protected  void didShowTabContentView(PersonInfoView accountContactInfoView) {
    }

    protected Constants.ACCOUNT_TABS[] visibleTabs() {
        boolean isNAAUser = CacheDataManager.isNAAUser();
        // For NAA users, null takes the place of settings and notes, so those tabs fail
        // checkVisibleTab; the array always has four entries.
        return new Constants.ACCOUNT_TABS[]{
                Constants.ACCOUNT_TABS.ACCOUNT_INFO,
                isNAAUser ? null : Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS,
                Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS,
                isNAAUser ? null : Constants.ACCOUNT_TABS.ACCOUNT_NOTES,
        };
    }

    private boolean checkVisibleTab(Constants.ACCOUNT_TABS accountTABS) {
        // Membership check over the visibleTabs() array, nulls included.
        return Arrays.asList(visibleTabs()).contains(accountTABS);
    }
    protected void setTabButtonsStatus(Constants.ACCOUNT_TABS accountTab) {
        // All buttons are switched off, then the one whose tag equals the tab's value is switched
        // on.
        for (ODTabBarButton button : tabButtons) {
            button.setStatus(false);
        }

        // If no kept button has that tag, getTabButtonByTag returns a new button that is not on
        // screen, so nothing visible turns on.
        ODTabBarButton currentButton = getTabButtonByTag(String.valueOf(accountTab.getValue()));
        currentButton.setStatus(true);
    }

    private ODTabBarButton createTabButtonWithTag(String tag) {
        // The new button is added to neither a layout nor tabButtons, and its listener is empty.
        ODTabBarButton tabButton = new ODTabBarButton(getContext());
        tabButton.setTag(tag);
        tabButton.setListener(tabButton1 -> {
        });
        return tabButton;
    }

    private ODTabBarButton getTabButtonByTag(String tag) {
        for (ODTabBarButton odTabBarButton : tabButtons) {
            if (odTabBarButton.getTag().toString().equals(tag)) {
                return odTabBarButton;
            }
        }
        return createTabButtonWithTag(tag);
    }

    //region account person info view listener
    private void displayMemberInfo(Member memberProfile, List<Member> memberList) {
        // A null or empty member list becomes a one-item list holding the selected member, so the
        // member detail view always receives a non-empty list.
        if (memberList == null || memberList.size() == 0) {
            memberList = Arrays.asList(new Member[]{memberProfile});
        }

        // The member detail view opens on the MEMBER_PROFILE tab.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), memberProfile, memberList, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
    }

    @Override
    public void displayWaitingMessage(String s) {
        displayWaitingScreen(s);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onMemberSelected(Member member) {
        // Inside MainActivity and outside dialog mode the member detail view opens directly.
        // Otherwise an AMA_SHOW_MEMBER_DETAIL_POPUP event carrying the member is posted on the
        // default EventBus.
        if (BaseActivity.getInstance() instanceof MainActivity && !openedInDialogMode) {
            displayMemberInfo(member, detailViewModel.getCurrentAccount().getDetailInfo().getMemberList());
        } else {
            MessageEvent evt = new MessageEvent("AMA_SHOW_MEMBER_DETAIL_POPUP");
            evt.setExtraData(member);

            EventBus.getDefault().post(evt);
        }
    }

    @Override
    public void onButtonBillingDetailClicked(Account account) {
        // The billing detail view gets the account and an empty list.
        getMainActivity().showAccountBillingDetailView(account, new ArrayList<>());
    }

    private void setButtonStatusForAccountRole() {
        // Without a current team, the host is asked to check for missing user info and the menu is
        // not refreshed.
        if (CacheDataManager.getCurrentTeam() == null) {
            getHostActivity().checkMissingUserInfo();
            return;
        }

        // Invalidating the menu makes onCreateOptionsMenu run again, so the role-based item
        // visibility is recomputed for the account now shown.
        ActivityCompat.invalidateOptionsMenu(BaseActivity.getInstance());
    }
    //endregion

    protected int getMemberInfoViewResource() {
        // Layout for the header's account info view; subclasses override it to use another layout.
        return R.layout.account_member_info_item;
    }

    public void setOpenedInDialogMode(boolean openedInDialogMode) {
        // Call this before members can be selected; the value is read only in onMemberSelected.
        this.openedInDialogMode = openedInDialogMode;
    }
}
