/*
 * Shows one account's details inside a navigator that pages through a static list of accounts. A
 * tab bar on the right picks which person-info view fills the content area. The arguments seed the
 * list and the current account, and the first show or a view-state restore hands the list to the
 * navigator and navigates to the current account. Navigating to an account that is not fully
 * loaded, or that is marked in reloadingAccountId, starts a remote load. The result replaces the
 * matching list slot and navigates again, which renders through showData and onTabChanged. The
 * options menu offers edit, message, remove and settings according to the user's role.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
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

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountDetailMore;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PreferedNameSettingDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailFragment extends BaseFragment implements AccountContactInfoView.AccountContactInfoListener{
    /**
     * The account being shown. Navigation, load responses and cache lookups replace it, and the
     * menu, tab and command code read it without a null check, so it must be set before they run.
     */
    protected Account currentAccount;
    private ViewGroup ltContent;

    /**
     * Static, so it is shared by every instance and outlives the fragment. readArguments calls
     * contains and add on it, so it must already be non-null; isMissingData treats null as nothing
     * to show.
     */
    public static List<Account> accountList;
    public static final String AccountsKey = "Accounts";
    private SimpleNavigationView<Account> accountNavigator;
    private LinearLayout ltRightPanel;
    /**
     * Id of an account whose detail must be fetched again even if it is already fully loaded; 0
     * means none. The initial display, viewWithSuccessResult and the next/previous buttons set it,
     * and a load response clears it.
     */
    private int reloadingAccountId = 0;
    @Override
    public void readArguments() {
        // Only the single object held by the UIObjectList stored under AccountsKey is used here.
        UIObjectList arrAccounts = (UIObjectList) getArguments().getSerializable(AccountsKey);

        currentAccount = (Account) arrAccounts.getObject();
        // A new current account goes to index 0 so the navigator starts from it; one that is
        // already present keeps its position. contains uses Account equality.
        if (currentAccount != null && !accountList.contains(currentAccount)) {
            accountList.add(0, currentAccount);
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // The up arrow is hidden when an NAA user views their own account, meaning its id equals
        // the logged-in account id. Otherwise the base flag is returned, which the constructor
        // sets to true.
        if (CacheDataManager.isNAAUser()
                && currentAccount != null
                && currentAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId()) {
            return false;
        }
        return displayHomeAsUpEnabled;
    }
    public AccountDetailFragment() {
        viewName = AccountDetailFragment.class.getSimpleName();
        displayHomeAsUpEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_detail_fm, container, false);
        initUIControls(view);

        // NAA users get the "my account" title; everyone else gets the account detail title.
        int titleId = CacheDataManager.isNAAUser() ? R.string.title_menu_my_account : R.string.title_header_account_detail;
        setTitle(UIHelper.getResourceString(getContext(), titleId));
        return view;
    }

    private void onEditActionClick() {
        // Passes currentTab so the edit screen receives the tab currently shown, together with
        // EDIT_ACCOUNT_REQUEST_CODE.
        getMainActivity().showEditAccountView(Constants.EDIT_ACCOUNT_REQUEST_CODE, currentAccount, currentTab);
    }

    private void onRemoveActionClick() {
        // Deletion runs only on OK; cancel does nothing. The id is wrapped in a one-element string
        // list because deleteAccounts takes a list.
        ConfirmDialog.ConfirmDialogListener confirmDialogListener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                List<String> idList = new ArrayList<>();
                idList.add(String.valueOf(currentAccount.getId()));

                deleteAccounts(idList);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        };

        // A question mark is appended to the resource message to form the prompt.
        DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_account) + "?", confirmDialogListener);
    }
    private void onMessageActionClick() {
        List<String> idList = new ArrayList<>();
        idList.add(String.valueOf(currentAccount.getId()));
        // Builds the same one-element id list as removal and hands it to the message dialog.
        messageSelectedPeople(idList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu == null || inflater == null) return;
        inflater.inflate(R.menu.account_view_menu, menu);
        MenuItem menuEdit = menu.findItem(R.id.action_edit);
        MenuItem menuMessager = menu.findItem(R.id.action_messager);
        menu.findItem(R.id.action_remove);
        MenuItem menuMore = menu.findItem(R.id.action_menu_more);

        boolean isSuperUser = CacheDataManager.isSuperUser();
        // Edit is shown to super users or when the current team's authorized account id equals the
        // shown account's id. Message is shown to super users or when edit is hidden, so a
        // non-super user sees exactly one of the two. Example: a non-super user on their own
        // account gets edit true and message false; on another account, edit false and message
        // true. This line needs a current team and a non-null currentAccount.
        boolean isVisibleMenuEdit = isSuperUser || CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == currentAccount.getId();
        boolean isVisibleMenuMessage = CacheDataManager.isSuperUser() || !isVisibleMenuEdit;

        menuEdit.setVisible(isVisibleMenuEdit);
        menuMessager.setVisible(isVisibleMenuMessage);
        // The overflow "more" item is shown only to super users.
        menuMore.setVisible(CacheDataManager.isSuperUser());

        MenuItem menuSettings = menu.findItem(R.id.action_settings);
        boolean visibleSettingsMenu = false;
        // Uses the same condition as displayHomeAsUpEnabled: settings appear only for an NAA user
        // on their own account.
        if (CacheDataManager.isNAAUser() && currentAccount != null && currentAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId()) {
            visibleSettingsMenu = true;
        }
        menuSettings.setVisible(visibleSettingsMenu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // A deleted account gets a warning dialog instead of the edit screen, and the item
            // still counts as handled.
            if(currentAccount.isDeleted()) {
                GuiUtil.showInfoDialog(getContext(),
                        UIHelper.getResourceString(R.string.dialog_title_warning)
                        , UIHelper.getResourceString(R.string.you_cant_not_edit_delete_account), null);
                return true;
            }
            onEditActionClick();
            return true;
        }

        if (item.getItemId() == R.id.action_messager) {
            onMessageActionClick();
            return true;
        }

        if (item.getItemId() == R.id.action_remove) {
            onRemoveActionClick();
            return true;
        }

        if (item.getItemId() == R.id.action_settings) {
            // After the preferred-name setting is applied, every AccountContactInfoView currently
            // in the content area is redrawn through show(). Other tab views are left as they are.
            PreferedNameSettingDialog.PreferedNameSettingDialogListener preferedNameSettingDialogListener = setting -> {
                for (int i = 0; i < ltContent.getChildCount(); i++) {
                    View view = ltContent.getChildAt(i);
                    if (view instanceof AccountContactInfoView) {
                        ((AccountContactInfoView) view).show();
                    }
                }
            };
            DialogHelper.displayPreferredNameSettringDlg(getActivity(), preferedNameSettingDialogListener);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        // The finance section of this layout is always hidden on this screen.
        View financeView = view.findViewById(R.id.financeView);
        financeView.setVisibility(View.GONE);

        // An anonymous navigator subclass builds the header once and caches the inflated views in
        // its own fields. Later navigations only refresh the name and the avatar.
        accountNavigator = new SimpleNavigationView<Account>(getContext()) {
            AvatarImageGroupView avatarImageGroupView;
            ViewGroup accountInfoView = null;
            TextView memberNameTextView;

            @Override
            protected void showHeaderContentView(Account navigatedObject, LinearLayout headerView) {
                ViewGroup headerContentView = headerView.findViewById(R.id.middleContentView);
                // The accountInfoView check inflates the header on the first call only. The middle
                // slot is cleared first, so this view ends up its only child.
                if(accountInfoView == null && headerContentView != null) {
                    headerContentView.removeAllViews();

                    // The layout comes from getMemberInfoViewResource so subclasses can replace
                    // it. The two member panels in it are hidden when present.
                    accountInfoView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getMemberInfoViewResource(), null);

                    ViewGroup panel1 = accountInfoView.findViewById(R.id.memberInfoPanel1);
                    if(panel1 != null) {
                        panel1.setVisibility(View.GONE);
                    }

                    ViewGroup panel2 = accountInfoView.findViewById(R.id.memberInfoPanel2);
                    if(panel2 != null) {
                        panel2.setVisibility(View.GONE);
                    }

                    memberNameTextView = accountInfoView.findViewById(R.id.txtMemberName);

                    RelativeLayout ltAvatar = accountInfoView.findViewById(R.id.ltAvatar);

                    // When the layout has ltAvatar, the avatar view goes at index 0, vertically
                    // centred. Without it avatarImageGroupView stays null and getAccountAvatar
                    // returns early.
                    if(ltAvatar != null) {
                        avatarImageGroupView = new AvatarImageGroupView(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        ltAvatar.addView(avatarImageGroupView, 0, layoutParams);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    headerContentView.addView(accountInfoView, layoutParams);
                }

                // Name and avatar are set only once the account's detail reports fully loaded;
                // before that the header keeps its previous values. The subclass hook runs on
                // every call, even with null.
                if(navigatedObject != null && navigatedObject.getDetailInfo().isFullLoad()) {
                    memberNameTextView.setText(navigatedObject.getFullName());
                    getAccountAvatar(navigatedObject);
                }
                additionalSetupInfoView(navigatedObject, accountInfoView);
            }

            @Override
            protected void onNavigateTo(int position, Account selectedObject) {
                // Fast path: a fully loaded account that is not marked for reload is shown from
                // memory. Otherwise a waiting screen appears and the detail is fetched, and the
                // response navigates again. Example: with reloadingAccountId 42, selecting 42
                // loads; the response sets the mark to 0 and navigates to the loaded 42, which
                // then takes this path if its detail is full.
                if (reloadingAccountId != selectedObject.getId()
                        && selectedObject != null && selectedObject.getDetailInfo().isFullLoad()) {
                    currentAccount = selectedObject;
                    showData();
                    dismissWaitingScreen();
                    return;
                }

                displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
                loadAccountDetailInfo(selectedObject.getId(), true);
            }

            @Override
            protected void onNextButtonClicked(Account object) {
                // Marks the passed account for reloading, so onNavigateTo takes the load path for
                // that id instead of the in-memory one.
                reloadingAccountId = object.getId();

            }

            @Override
            protected void onPreviousButtonClicked(Account object) {
                // Same marking as the next button, for the account passed on previous.
                reloadingAccountId = object.getId();
            }

            private void getAccountAvatar(final Account item) {
                if(avatarImageGroupView == null) return;

                // Simplifies to super user, or not NAA with the shown current account equal to the
                // logged-in account. The check reads currentAccount, not item. The same flag
                // drives both edit-mode settings below.
                boolean showAvatarAfterClick = CacheDataManager.isSuperUser() || !(CacheDataManager.isNAAUser() || currentAccount.getId() != CacheDataManager.getCurrentLoggedInAccountId());
                // The avatar URL is requested as a square of the account_avatar_size dimension in
                // pixels.
                int size = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);
                avatarImageGroupView.setRelatedId(item.getId());
                avatarImageGroupView.setEditModeFireWhenClickOnAvatar(showAvatarAfterClick);
                avatarImageGroupView.setEditMode(showAvatarAfterClick);
                avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {
                    @Override
                    public String avatarUrl() {
                        return AvatarImageGroupView.getAvatarUrlById(size, size, item.getId(), true);
                    }

                    @Override
                    public void removeAvatar() {
                        // Removal and upload go to the media service keyed by the navigated item's
                        // id, not currentAccount.
                        ServiceFactory.get(IMediaService.class).deleteAccountAvatar(item.getId());
                    }

                    @Override
                    public String uploadAvatar(File file) {
                        ServiceFactory.get(IMediaService.class).uploadAccountAvatar(item.getId(), file);
                        // After the upload call, returns the same URL that avatarUrl builds for
                        // this item.
                        return avatarUrl();
                    }

                    @Override
                    public Uri originalBitmap() {
                        return null;
                    }
                });
            }
        };

        ViewGroup navigationLayout = view.findViewById(R.id.ltNavigation);
        // The navigator fills the width of ltNavigation and wraps its height.
        navigationLayout.addView(accountNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        ltContent = view.findViewById(R.id.ltContent);
        ltRightPanel = view.findViewById(R.id.ltRightPanel);
        // initTabButtons walks ltRightPanel itself, so it must be assigned just above before this
        // call.
        initTabButtons(ltRightPanel);
    }

    @Override
    public boolean isMissingData() {
        // With no list there is nothing to page through, so the screen goes back and reports data
        // as missing.
        if (null == accountList)  {
            getHostActivity().onBackPressed();
            return true;
        }
        return false;
    }

    private void displayAccountDetailView() {
        // NAA users always see their own account. currentAccount becomes a new Account carrying
        // the logged-in id, appended to the list when absent; a non-positive id leaves the new
        // Account's id unset.
        if(CacheDataManager.isNAAUser()) {
            currentAccount = new Account();
            int currentLoggedInAccountId = CacheDataManager.getCurrentLoggedInAccountId();
            if(currentLoggedInAccountId > 0) {
                currentAccount.setId(currentLoggedInAccountId);
                if(accountList != null && !accountList.contains(currentAccount)) {
                    accountList.add(currentAccount);
                }
            }
        }

        // Marks the current account for reload so the first navigation always fetches fresh
        // detail.
        reloadingAccountId = currentAccount.getId();

        // The navigator exists only after initUIControls has run.
        if(accountNavigator != null) {
            accountNavigator.setItems(accountList);
            accountNavigator.navigateTo(currentAccount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The first show and a view-state restore both go through the same list setup and
        // navigation.
        displayAccountDetailView();
    }

    @Override
    public void restoreViewState() {
        displayAccountDetailView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(accountNavigator != null) {
            // Copies the navigator's list back into the static field so a recreated fragment still
            // finds it.
            accountList = accountNavigator.getItems();
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        // Drops the current account's cached detail by giving it empty detail objects. It writes
        // the account back at its index and marks it for reload, so navigateTo fetches fresh data.
        // currentAccount must be in accountList, since indexOf feeds set.
        if(accountNavigator == null || accountList == null) return;

        int selectedIndex = accountList.indexOf(currentAccount);
        //Reset data
        currentAccount.setAccountDetailInfoMore(new AccountDetailMore());
        currentAccount.setAccountDetailInfo(new AccountDetail());
        accountList.set(selectedIndex, currentAccount);
        accountNavigator.setItems(accountList);

        reloadingAccountId = currentAccount.getId();
        accountNavigator.navigateTo(currentAccount);
    }

    /*************************************************************************
     * Commands region
     *************************************************************************/
    private void deleteAccounts(List<String> idList) {
        UserDataManager.deleteAccounts(idList, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(String responseData) {
                // The screen is left only when the deleted ids include the shown account. Errors
                // appear as a warning dialog, and the progress watcher shows the waiting message
                // meanwhile.
                if (idList.contains(String.valueOf(currentAccount.getId()))) {
                    getMainActivity().backToParent();
                }
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    private void messageSelectedPeople(List<String> idList) {
        DialogHelper.displaySendingMessageDialog(idList, false);
    }

    /*************************************************************************
     * Business region
     *************************************************************************/
    protected void loadAccountDetailInfo(final int id, final boolean needWaiting) {
        // An account detail load needs the "ama-accounts" specification in DataViewManager's map.
        // Without it, the specification is fetched and this method is called again with the same
        // arguments.
        if(DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-accounts")) {
            UserDataManager.loadAccountDetailInfo(id, new BaseDataManager.DataManagerListener<Account>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(Account data) {
                    // When currentAccount is missing or has another id, it is resolved from the
                    // cache. Its classes are then copied onto the loaded object.
                    if(currentAccount == null || currentAccount.getId() != id) {
                        currentAccount = CacheDataManager.getAccountById(id);
                    }
                    data.setClasses(currentAccount.getClasses());
                    // If the loaded account is the team's authorized account and its admin type is
                    // 0, the loaded object becomes current, its detail is cached as the current
                    // user's, and it is added to the cached accounts if absent. Otherwise the
                    // cached Account, or a new bare one with the id, keeps its identity and takes
                    // only the new detail info.
                    if(currentAccount.getId() == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() && data.getDetailInfo().getAdminType() == 0){
                        currentAccount = data;
                        CacheDataManager.setCurrentUserAccountDetail(currentAccount.getDetailInfo());
                        if(!CacheDataManager.getAccounts().contains(currentAccount)) {
                            CacheDataManager.getAccounts().add(currentAccount);
                        }
                    }
                    else {
                        currentAccount = CacheDataManager.getAccountById(id);
                        if(currentAccount == null) {
                            currentAccount = new Account();
                            currentAccount.setId(id);
                        }
                        currentAccount.setDetailInfo(data.getDetailInfo());
                    }

                    // The mark is cleared before navigateTo so onNavigateTo shows this id from
                    // memory instead of loading again.
                    reloadingAccountId = 0;
                    if(accountNavigator == null || accountNavigator.getItems() == null) {
                        return;
                    }
                    // The loaded object replaces the slot holding the requested id, falling back
                    // to the navigator's current index when no such slot exists.
                    int currentIndex = accountNavigator.getCurrentIndex();
                    List<Account> items = accountNavigator.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null && items.get(i).getId() == id) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // The list slot and the navigation always use the freshly loaded object, even
                    // when currentAccount was set to the cached one. showData then resolves
                    // currentAccount from the cache again.
                    accountNavigator.getItems().set(currentIndex, data);
                    accountNavigator.navigateTo(data);
                }

                @Override
                public void onError(String error) {
                    // Clears the waiting screen that onNavigateTo displayed before the load.
                    dismissWaitingScreen();
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            // Load the data view specification first, then retry
            DataViewManager.getSpecification("ama-accounts", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {}

                @Override
                public void onResponse(DataTableViewSpecification data) {
                    // needWaiting is passed on unchanged.
                    loadAccountDetailInfo(id, needWaiting);
                }

                @Override
                public void onError(String error) {
                    dismissWaitingScreen();
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }

    /**********************************************************************************************
     * Views Config Region
     *********************************************************************************************/
    private void displayAccountDetailView(boolean canShowNextItem, boolean canShowPreviousItem) {
        // With no current account a warning appears and nothing is rendered. Otherwise the menu is
        // refreshed and the view always resets to the ACCOUNT_INFO tab.
        if(currentAccount == null) {
            DialogHelper.displayWarningDialog(getActivity(), "Account not found!");
            return;
        }

        setButtonStatusForAccountRole();
        onTabChanged(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
    }

    /*************************************************************************
     * Display data region
     *************************************************************************/
    protected void showData() {
        boolean canShowNextItem, canShowPreviousItem;

        int currentIndex;
        // With no current account, the first list entry is used. An empty or null list hands off
        // to showAccountView(null).
        if(currentAccount == null) {
            if(accountList == null || accountList.size() == 0) {
                getMainActivity().showAccountView(null);
                return;
            }
            currentAccount = accountList.get(0);
            currentIndex = 0;
        } else {
            // The cached copy replaces currentAccount when the cache has one. The index is found
            // by equality and is -1 when absent.
            Account account = CacheDataManager.getAccountById(currentAccount.getId(), true);
            if (account != null) {
                currentAccount = account;
            }
            currentIndex = accountList.indexOf(currentAccount);
        }

        // An NAA user's detail is marked fully loaded so the header shows it without waiting for a
        // load.
        if(CacheDataManager.isNAAUser() && currentAccount.getDetailInfo() != null) {
            currentAccount.getDetailInfo().fullLoaded();
        }

        // Example: with 3 accounts, index 2 gives next false and previous true; index -1 gives
        // next true and previous false.
        canShowNextItem = currentIndex < accountList.size() - 1;
        canShowPreviousItem = currentIndex > 0;

        displayAccountDetailView(canShowNextItem, canShowPreviousItem);
    }

    private List<ODTabBarButton> tabButtons;
    protected void initTabButtons(View parentView) {
        // A tab button's tag is a string whose integer indexes ACCOUNT_TABS.values(), and the
        // listener parses it on each click. Children that are not tab buttons or have no String
        // tag are hidden.
        ODTabBarButton.TabBarButtonListener tabButtonListener = button -> onTabChanged(Constants.ACCOUNT_TABS.values()[Integer.parseInt(button.getTag().toString())]);
        tabButtons = new ArrayList<>();
        for(int i = 0; i < ltRightPanel.getChildCount(); i ++) {
            View view = ltRightPanel.getChildAt(i);
            if(!(view instanceof ODTabBarButton) || !(view.getTag() instanceof String)) {
                view.setVisibility(View.GONE);
                continue;
            }
            ODTabBarButton button = (ODTabBarButton) view;

            // Visibility comes from looking the tag's integer up through getCaseByValue and
            // checking it against visibleTabs. Only visible buttons are kept and wired.
            boolean visible = checkVisibleTab(Constants.ACCOUNT_TABS.getCaseByValue(Integer.valueOf((String) view.getTag())));
            UIHelper.setGoneView(button, !visible);
            if (visible) {
                tabButtons.add(button);
            }
        }
        for(ODTabBarButton button : tabButtons) {
            additionalSetupTabView(button);
            button.setListener(tabButtonListener);

            LinearLayout.LayoutParams tabButtonLayoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
        }
    }

    private Constants.ACCOUNT_TABS currentTab;
    private boolean openedInDialogMode;

    /**
     * The content area is emptied before the new view is added, so only one tab view is ever
     * shown.
     */
    private void onTabChanged(Constants.ACCOUNT_TABS tab) {
        currentTab = tab;

        setTabButtonsStatus(tab);

        ltContent.removeAllViews();
        showTabView(tab);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the fragment is reattached with a tab already chosen, that tab's view is built
        // again.
        if(currentTab != null) {
            showTabView(currentTab);
        }
    }

    private void showTabView(Constants.ACCOUNT_TABS tab) {
        currentTab = tab;
        // The tab is recorded even when the fragment is not added, so onAttach can show it later.
        if(!isAdded()) {
            return;
        }
        PersonInfoView newContentView = getPersonContentByTab(tab);
        newContentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        newContentView.setPerson(currentAccount);
        // The fragment receives member selection, billing clicks and waiting-message requests from
        // the tab view.
        newContentView.setListener(this);

        ltContent.addView(newContentView);
        newContentView.show();
        didShowTabContentView(newContentView);
    }

    protected PersonInfoView getPersonContentByTab(Constants.ACCOUNT_TABS tab) {
        return UIHelper.getPersonInfoView(getActivity(), tab);
    }

    protected Constants.ACCOUNT_TABS[] visibleTabs() {
        // NAA users get only the info and members tabs; the tabs they may not see are null
        // entries.
        final boolean isNAA = CacheDataManager.isNAAUser();
        return new Constants.ACCOUNT_TABS[] {
                Constants.ACCOUNT_TABS.ACCOUNT_INFO,
                isNAA ? null : Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS,
                Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS,
                isNAA ? null : Constants.ACCOUNT_TABS.ACCOUNT_NOTES
        };
    }
    private boolean checkVisibleTab(Constants.ACCOUNT_TABS tab) {
        Constants.ACCOUNT_TABS[] visibleTabs = visibleTabs();
        return Arrays.asList(visibleTabs).contains(tab);
    }

    private void setTabButtonsStatus(Constants.ACCOUNT_TABS tab) {
        // Every button is switched off first, then only the selected tab's button is switched on.
        final boolean status = false;
        for(ODTabBarButton tabBarButton : tabButtons) {
            tabBarButton.setStatus(status);
        }

        ODTabBarButton button = getTabButtonByTag(String.valueOf(tab.getValue()));
        button.setStatus(!status);
    }

    private ODTabBarButton createTabButtonWithTag(String tag) {
        ODTabBarButton tabButton = new ODTabBarButton(getContext());
        tabButton.setTag(tag);
        tabButton.setListener(button -> {});

        return tabButton;
    }
    /**
     * Buttons match when the tag string equals the tab's value. If none matches, a new button is
     * returned so setStatus has a target; it is not added to any layout or to tabButtons.
     */
    private ODTabBarButton getTabButtonByTag(String tag) {
        ODTabBarButton foundButton = null;
        for(ODTabBarButton button : tabButtons) {
            if(button.getTag().toString().equals(tag)) {
                foundButton = button;
                break;
            }
        }

        if(foundButton == null) {
            foundButton = createTabButtonWithTag(tag);
        }

        return foundButton;
    }

    private void displayMemberInfo(Member member, List<Member> memberList) {
        // A null or empty list becomes a one-element list holding the member, so the detail view
        // always has a list to page through.
        if(memberList == null || memberList.size() == 0) {
            memberList =  Arrays.asList(new Member[]{member});
        }
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), member, memberList, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
    }

    /*************************************************************************
     * Protocol implementation region
     *************************************************************************/
    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onMemberSelected(Member member) {
        // Inside MainActivity and not in dialog mode, the member detail opens directly. Otherwise
        // an EventBus event carrying the member is posted for a subscriber to show a popup.
        if (BaseActivity.getInstance() instanceof MainActivity && !openedInDialogMode) {
            displayMemberInfo(member, currentAccount.getDetailInfo().getMemberList());
        } else {
            MessageEvent messageEvent = new MessageEvent("AMA_SHOW_MEMBER_DETAIL_POPUP");
            messageEvent.setExtraData(member);
            EventBus.getDefault().post(messageEvent);
        }
    }

    @Override
    public void onButtonBillingDetailClicked(Account account) {
        // The billing detail is opened for the given account with an empty list.
        getMainActivity().showAccountBillingDetailView(account, new ArrayList<>());
    }

    /*************************************************************************
     * Others region
     *************************************************************************/
    private void setButtonStatusForAccountRole() {
        // With no current team, the host activity is asked to check the missing user info.
        // Otherwise the options menu is invalidated so onCreateOptionsMenu runs again for the
        // current account.
        if (null == CacheDataManager.getCurrentTeam()) {
            getHostActivity().checkMissingUserInfo();
            return;
        }

        ActivityCompat.invalidateOptionsMenu(BaseActivity.getInstance());
    }

    /**
     * Decides how onMemberSelected routes a member click.
     */
    public void setOpenedInDialogMode(boolean openedInDialogMode) {
        this.openedInDialogMode = openedInDialogMode;
    }

    /**
     * Empty hooks by default; subclasses can adjust the header, each tab button and each shown tab
     * view.
     */
    protected void additionalSetupInfoView(Account item, View showedView) {}
    protected void additionalSetupTabView(ODTabBarButton tabButton) {}
    protected void didShowTabContentView(PersonInfoView contentView) {}

    /**
     * Default header layout; the header code expects the memberInfoPanel1, memberInfoPanel2,
     * txtMemberName and ltAvatar ids when present.
     */
    protected int getMemberInfoViewResource() {
        return R.layout.member_detail_info_item;
    }
}
