/*
 * Lets the user create a new account or edit an existing one across a set of tab views, then saves
 * it to the server. readArguments picks the account to edit, preferring a cached copy. onStart
 * builds the tab list and may load full details first. Each tab switch calls displayView, which
 * stores the open view's edits and brings that tab's PersonInfoView to the front, creating and
 * tagging it on its first visit. On save, readPersonInfo merges the input of opened tabs with the
 * selected person's values for unopened tabs, fillMoreData adds the id and status fields, and
 * requestToServerToEditAccount submits the result and posts an ACCOUNT_EDITED event on success.
 * The tab views share state through the selectedPerson field and the tagged children of ltContent.
 */
package com.elrafen.ondeck.ui.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.rits.cloning.Cloner;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.core.databinding.EditAccountFmBinding;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountNotesEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that adds or edits one account. As the notes view's listener, it sends rich text edit
 * requests to the main activity and passes the edited HTML back to the tab view through
 * updateRTEContent.
 */
public class EditAccountFragment extends BaseFragment implements AccountNotesEditView.AccountNotesEditViewListener {
    protected EditAccountFmBinding binding;
    /**
     * Tab whose view displayView shows. Tab navigation sets it, and readPersonInfo also sets it to
     * the tab that rejected its input.
     */
    protected Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.ACCOUNT_INFO;
    /**
     * Account being edited, or null when adding a new one. In the null case, fillMoreData makes
     * the first account read from the tabs the selected person.
     */
    protected Account selectedPerson = null;
    public static final String AccountKey = "Account";
    public static final String TabKey = "Tab";
    public static final String ACCOUNT_EDITED = "ACCOUNT_EDITED";
    /**
     * Argument key under which onSaveInstanceState stores the person's name. displayView prefers
     * that stored name over the current full name when logging.
     */
    private static String ACCOUNT_NAME = "account.name";
    /**
     * Holds oldEmail and newEmail across save attempts, so editAccount can tell whether the email
     * changed since editing began.
     */
    private final Map<String, String> emailAndNameMap = new HashMap<>();
    /**
     * Tab view shown last. displayView asks it to save its edits before it switches to another
     * tab.
     */
    private PersonInfoView currentView;
    SimpleNavigationView<Constants.ACCOUNT_TABS> tabNavigation;
    /**
     * Becomes true once onSaveInstanceState has folded unsaved edits into selectedPerson. After
     * that, hasAnyModified reports changes even when no view has any.
     */
    protected boolean isHasCacheAccount = false;
    /**
     * Never reassigned in this class, so the bottom buttons show unless a subclass overrides
     * isBottomControlVisible. When they are hidden, onCreate turns on the save menu instead.
     */
    private int bottomControlVisibility = View.VISIBLE;

    public EditAccountFragment() {
        viewName = "EditAccountFragment";
    }

    @Override
    public void readArguments() {
        // Without an Account argument, selectedPerson stays null and the fragment works in add-new
        // mode.
        Account account = BundleCompat.Companion.getSerializable(getArguments(), AccountKey, Account.class);
        if (account == null) return;

        // A cached copy of the same account, if there is one, takes precedence over the passed
        // object.
        Account cachedAccount = CacheDataManager.getAccountById(account.getId(), true);
        if (cachedAccount == null) {
            // Working on a deep clone from the Cloner library keeps later edits off both the
            // argument object and the cache entry.
            selectedPerson = Cloner.shared().deepClone(account);
        } else {
            selectedPerson = Cloner.shared().deepClone(cachedAccount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save action is offered either in the bottom bar or as a menu item, never in both.
        setHasOptionsMenu(!isBottomControlVisible());
    }

    @Override
    public void onDestroy() {
        // Drops the view binding reference when the fragment is destroyed.
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // Reuses the Save button's click handler, so the menu item and the button share the
            // editAccount path.
            binding.btnSave.performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        SpannableString content;
        String notesPrefix = getResources().getString(R.string.label_notes_short);
        // indexOf finds the first asterisk in the notes label, and the span colors only that one
        // character red.
        int index = notesPrefix.indexOf("*");
        content = new SpannableString(notesPrefix);
        content.setSpan(
                new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                index,
                index + 1, 0
        );
        // A null selectedPerson means a new account is being added, so the title says so.
        if (selectedPerson == null) {
            binding.txtTitle.setText(getString(R.string.label_add_new_account));
        } else {
            binding.txtTitle.setText(getString(R.string.label_edit_account));
        }

        // Cancel asks before it discards edits. Save runs editAccount.
        binding.btnCancel.setOnClickListener(view1 -> confirmDataChangedBeforeLeaving());
        binding.btnSave.setOnClickListener(view1 -> editAccount());
        showBottomControls();
        // Tab bar whose items are set in onStart. Selecting a tab records it in currentTab and
        // shows its view.
        tabNavigation = new SimpleNavigationView<Constants.ACCOUNT_TABS>(getContext()) {
            @Override
            protected NavigationMode getNavigationMode() {
                return NavigationMode.TabMode;
            }

            @Override
            protected void onTabChange(TabLayout.Tab tab, boolean isSelected) {
                // A selected tab tints its icon and title blue, and the other tabs use black.
                // SRC_IN keeps the icon's shape and replaces its color.
                ImageView icon = tab.getCustomView().findViewById(R.id.icon);
                TextView title = tab.getCustomView().findViewById(R.id.title);
                Drawable iconWrapper = DrawableCompat.wrap(icon.getDrawable());
                DrawableCompat.setTint(
                        iconWrapper,
                        UIHelper.getResourceColor(isSelected ? R.color.primary_blue : R.color.primary_black));
                DrawableCompat.setTintMode(iconWrapper, PorterDuff.Mode.SRC_IN);
                title.setTextColor(UIHelper.getResourceColor(isSelected ? R.color.primary_blue : R.color.primary_black));
            }

            @Override
            protected LinearLayout.LayoutParams getTabLayoutParam() {
                // -1 is MATCH_PARENT for both width and height.
                return new LinearLayout.LayoutParams(-1, -1);
            }

            @Override
            protected int getTabCustomViewLayoutId() {
                return R.layout.simple_tab_custom_view;
            }

            @Override
            protected int getTabBackgroundResId() {
                return R.drawable.tab_background;
            }

            @Override
            protected int getTabIconResId(Constants.ACCOUNT_TABS item) {
                // Any tab not listed falls back to 0, meaning no icon resource.
                switch (item) {
                    case ACCOUNT_INFO:
                        return R.drawable.user_icon;
                    case ACCOUNT_SETTINGS:
                        return R.drawable.ic_settings_icon_black;
                    case ACCOUNT_MEDICAL:
                        return R.drawable.medical;
                    case ACCOUNT_NOTES:
                        return R.drawable.ic_note_new;
                    case ACCOUNT_GUARDIANS:
                        return R.drawable.guardian;
                }
                return 0;
            }

            @Override
            protected String getDisplayText(Constants.ACCOUNT_TABS item) {
                // Labels are literal strings rather than string resources. Any tab not listed gets
                // an empty label.
                switch (item) {
                    case ACCOUNT_INFO:
                        return "Profile";
                    case ACCOUNT_SETTINGS:
                        return "Setting";
                    case ACCOUNT_MEDICAL:
                        return "Medical";
                    case ACCOUNT_NOTES:
                        return "Notes";
                    case ACCOUNT_GUARDIANS:
                        return "Guardians";
                }
                return "";
            }

            @Override
            protected void onNavigateTo(int index, Constants.ACCOUNT_TABS data) {
                // Every selected tab goes through displayView, which first stores the previous
                // view's edits.
                currentTab = data;
                displayView();
            }

            @Override
            protected boolean hasTabIndicator() {
                return false;
            }

            @Override
            protected void showHeaderContentView(Constants.ACCOUNT_TABS data, LinearLayout ltContainer) {

            }
        };

        ViewGroup vgNavigationContainer = view.findViewById(R.id.ltNavigation);
        // The tab bar is attached only if the layout has an ltNavigation container.
        if (vgNavigationContainer != null) {
            vgNavigationContainer.addView(tabNavigation, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initUIControls, which reads its views. attachToParent is
        // false because the fragment manager adds the returned root itself.
        binding = EditAccountFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * Checks each tab view created so far for unsaved changes; a tab never opened has no view and
     * so no changes. Falls back to isHasCacheAccount, so edits stored in selectedPerson by
     * onSaveInstanceState still count.
     */
    private boolean hasAnyModified() {
        for (int i = 0; i < binding.ltContent.getChildCount(); i++) {
            View current = binding.ltContent.getChildAt(i);
            if (current instanceof PersonInfoView) {
                if (((PersonInfoView) current).hasDataChanged()) {
                    return true;
                }
            }
        }
        return isHasCacheAccount;
    }

    @Override
    public boolean handleBackPressed() {
        // Returns to the profile tab first. When that runs displayView, the open tab's edits are
        // saved before the check below.
        tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        if (hasAnyModified()) {
            // Returning true consumes the back press while the save/discard dialog is shown.
            displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unsaved edits are folded into selectedPerson so they survive recreation, and
        // isHasCacheAccount keeps them counted as modified afterwards.
        if (hasAnyModified()) {
            if (!isHasCacheAccount) {
                // Only on the first such save is the person's current full name put into the
                // arguments under ACCOUNT_NAME.
                Bundle b = getArguments();
                if (b == null) {
                    b = new Bundle();
                }
                b.putString(ACCOUNT_NAME, selectedPerson == null ? null : selectedPerson.getFullName());
            }
            // If a tab rejects its input, readPersonInfo shows that tab and returns null, and
            // nothing is stored.
            Account account = readPersonInfo();
            if (account == null) return;
            fillMoreData(account);
            // Marks the detail as fully loaded. onStart reloads from the server only when
            // isFullLoad is false, so this keeps the stored edits from being replaced.
            account.getDetailInfo().fullLoaded();
            setSelectedPerson(account);
            isHasCacheAccount = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean needToRefresh = false;
        // The instanceof test also works as a null check, so a new account never triggers a load.
        if (selectedPerson instanceof Account) {
            // A reload is needed only when the detail is not yet fully loaded.
            needToRefresh = !selectedPerson.getDetailInfo().isFullLoad() || !selectedPerson.getDetailInfo().isFullLoad();
        }
        if (needToRefresh) {
            loadPersonDetailInfo();
        }
        if (tabNavigation != null) {
            // Tab order is profile, settings (super users only), guardians, medical, notes (super
            // users only). With at most five entries, the size test picks the fixed tab mode.
            List<Constants.ACCOUNT_TABS> tabs = new ArrayList<>();
            tabs.add(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
            if (CacheDataManager.isSuperUser()) {
                tabs.add(Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS);
            }
            tabs.add(Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS);
            tabs.add(Constants.ACCOUNT_TABS.ACCOUNT_MEDICAL);
            if (CacheDataManager.isSuperUser()) {
                tabs.add(Constants.ACCOUNT_TABS.ACCOUNT_NOTES);
            }
            tabNavigation.setTabMode(tabs.size() > 5 ? tabNavigation.MODE_SCROLLABLE : tabNavigation.MODE_FIXED);
            tabNavigation.setItems(tabs);
            // When a reload is pending, loadPersonDetailInfo navigates to the profile tab once the
            // data arrives, so no view is built here from partial data.
            if (!needToRefresh) {
                tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
            }
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // With no account to edit, the main activity's showAccountView is called with null.
        if (selectedPerson == null) {
            getMainActivity().showAccountView(null);
        }
    }

    private void loadPersonDetailInfo() {
        if (selectedPerson instanceof Account) {
            // Hides the info area while loading. On success it replaces selectedPerson with the
            // loaded account and redisplays the profile tab with it.
            ApplicationDataManager.loadFullAccountDetail(selectedPerson.getId(), new ApplicationDataManager.ApplicationDataManagerListener<Account>() {
                @Override
                public void loadDataOnPrepare() {
                    binding.infoContainer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void loadDataOnFinish(Account person) {
                    // A null result leaves the info container invisible, and errors are shown
                    // to the user in a dialog.
                    if (person != null) {
                        binding.infoContainer.setVisibility(View.VISIBLE);
                        selectedPerson = person;
                        tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
                    }
                }

                @Override
                public void loadDataOnError(String code, String message) {
                    DialogHelper.displayInfoDialog(getActivity(), message);
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Returns to the profile tab when stopping. This matches onStart, which also opens on that
        // tab when no reload is pending.
        if (tabNavigation != null) {
            tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        }
        super.onStop();
    }

    /**
     * Finds the created view whose tag equals the given value; displayView tags each child of
     * ltContent with currentTab.getValue(). Returns null for a tab that has not been opened yet.
     */
    private PersonInfoView getViewByTag(int tag) {
        for (int i = 0; i < binding.ltContent.getChildCount(); i++) {
            int viewTag = (int) binding.ltContent.getChildAt(i).getTag();
            if (viewTag == tag) {
                return (PersonInfoView) binding.ltContent.getChildAt(i);
            }
        }
        return null;
    }

    protected void displayView() {
        // The name is only logged. A name stored in the arguments by onSaveInstanceState takes
        // precedence over the current full name.
        Bundle arguments = getArguments();
        // A new account (no selected person) has no name yet.
        String fullName = selectedPerson == null ? null : selectedPerson.getFullName();
        String name;
        if (arguments == null) {
            name = fullName;
        } else {
            name = arguments.getString(ACCOUNT_NAME, fullName);
        }
        LogUtils.d("ACCOUNT NAME: " + name);
        // Stores the outgoing view's edits before the switch, so input on one tab survives moving
        // to another.
        if (currentView != null) currentView.saveUpdatedInfo();
        // Each tab keeps a single view that is reused on every return, which keeps the unsaved
        // input of the other tabs alive.
        currentView = getViewByTag(currentTab.getValue());
        if (currentView != null) {
            currentView.setPerson(selectedPerson);
            // bringChildToFront moves the view to the last child position of ltContent, and
            // invalidate redraws the container.
            binding.ltContent.bringChildToFront(currentView);
            binding.ltContent.invalidate();
        } else {
            // First visit to this tab: the view comes from the overridable factory, fills its
            // parent, and is tagged with the tab value so getViewByTag finds it later.
            currentView = getPersonalViewByTab(currentTab);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            currentView.setPerson(selectedPerson);
            currentView.setTag(currentTab.getValue());
            binding.ltContent.addView(currentView);

            // Touching the view's first child hides the soft keyboard for that child's focused
            // view. Returning false lets the touch continue to its normal handling.
            currentView.getChildAt(0).setOnTouchListener((v, event) -> {
                UIHelper.hideSoftKeyboard(((ViewGroup) v).getFocusedChild());
                return false;
            });
        }
        // Listener, customization and show run on every display, for new and reused views alike.
        currentView.setListener(this);
        currentView.customizeUIControls();
        currentView.show();
    }

    /**
     * Subclasses can override this to supply different views per tab.
     */
    protected PersonInfoView getPersonalViewByTab(Constants.ACCOUNT_TABS tab) {
        return UIHelper.getAccountInfoView(getActivity(), tab);
    }

    public void setSelectedPerson(Account selectedPerson) {
        this.selectedPerson = selectedPerson;
    }

    /**
     * Returns null as soon as any created tab view rejects its input; otherwise it returns the
     * merged account.
     */
    private Account readPersonInfo() {
        Account account = new Account();
        account.setDetailInfo(selectedPerson == null ? new AccountDetail() : selectedPerson.getDetailInfo());
        // Tags 0 to 4 are read in order, so a failing earlier tab wins over a later one. When
        // editing, the account shares selectedPerson's detail object, so values copied below write
        // into that same instance; a new account starts from an empty detail.
        for (int i = 0; i < 5; i++) {
            // The same i serves as the view tag and as the index into ACCOUNT_TABS.values() that
            // selects the failing tab below.
            PersonInfoView v = getViewByTag(i);
            if (v == null) {
                // Tabs whose view was never opened keep the values of the selected person
                if (selectedPerson != null) {
                    // Each case copies one group of fields: names, emails, phones and address;
                    // admin and coach settings; guardians; medical and emergency data; notes.
                    switch (i) {
                        case 0:
                            account.setFirstName(selectedPerson.getFirstName());
                            account.getDetailInfo().setFirstName(selectedPerson.getFirstName());
                            account.setLastName(selectedPerson.getLastName());
                            account.getDetailInfo().setLastName(selectedPerson.getLastName());
                            account.getDetailInfo().setEmail(selectedPerson.getDetailInfo().getEmail());
                            account.getDetailInfo().setAlternateEmail1(selectedPerson.getDetailInfo().getAlternateEmail1());
                            account.getDetailInfo().setAlternateEmail2(selectedPerson.getDetailInfo().getAlternateEmail2());
                            account.getDetailInfo().setAlternateEmail3(selectedPerson.getDetailInfo().getAlternateEmail3());
                            account.getDetailInfo().setSms1(selectedPerson.getDetailInfo().getSms1());
                            account.getDetailInfo().setSms2(selectedPerson.getDetailInfo().getSms2());
                            account.getDetailInfo().setAddress(selectedPerson.getDetailInfo().getAddress());
                            account.getDetailInfo().setAddress2(selectedPerson.getDetailInfo().getAddress2());
                            account.getDetailInfo().setCity(selectedPerson.getDetailInfo().getCity());
                            account.getDetailInfo().setState(selectedPerson.getDetailInfo().getState());
                            account.getDetailInfo().setZip(selectedPerson.getDetailInfo().getZip());
                            account.getDetailInfo().setPhoneHome(selectedPerson.getDetailInfo().getPhoneHome());
                            account.getDetailInfo().setPhoneWork(selectedPerson.getDetailInfo().getPhoneWork());
                            account.getDetailInfo().setSms1Carrier(selectedPerson.getDetailInfo().getSms1Carrier());
                            account.getDetailInfo().setSms2Carrier(selectedPerson.getDetailInfo().getSms2Carrier());
                            account.getDetailInfo().setEmailValid(selectedPerson.getDetailInfo().isEmailValid());
                            account.getDetailInfo().setAlternateEmail1Valid(selectedPerson.getDetailInfo().isAlternateEmail1Valid());
                            account.getDetailInfo().setAlternateEmail2Valid(selectedPerson.getDetailInfo().isAlternateEmail2Valid());
                            account.getDetailInfo().setAlternateEmail3Valid(selectedPerson.getDetailInfo().isAlternateEmail3Valid());
                            account.getDetailInfo().setSms1Valid(selectedPerson.getDetailInfo().isSms1Valid());
                            account.getDetailInfo().setSms2Valid(selectedPerson.getDetailInfo().isSms2Valid());
                            account.getDetailInfo().setCustomField(selectedPerson.getDetailInfo().getCustomField());
                            break;
                        case 1:
                            account.getDetailInfo().setAdminType(selectedPerson.getDetailInfo().getAdminType());
                            account.getDetailInfo().setLessonAdmin(selectedPerson.getDetailInfo().getLessonAdmin());
                            account.getDetailInfo().setTouchpadAdmin(selectedPerson.getDetailInfo().getTouchpadAdmin());
                            account.getDetailInfo().setTumAdmin(selectedPerson.getDetailInfo().getTumAdmin());
                            account.getDetailInfo().setFinancialAdmin(selectedPerson.getDetailInfo().getFinancialAdmin());
                            account.getDetailInfo().setLessonAccountStatus(selectedPerson.getDetailInfo().getLessonAccountStatus());
                            account.getDetailInfo().setCoachType(selectedPerson.getDetailInfo().getCoachType());
                            break;
                        case 2:
                            account.getDetailInfo().setGuardian1(selectedPerson.getDetailInfo().getGuardian1());
                            account.getDetailInfo().setGuardian2(selectedPerson.getDetailInfo().getGuardian2());
                            break;
                        case 3:
                            account.getDetailInfo().setMedicalCarrier(selectedPerson.getDetailInfo().getMedicalCarrier());
                            account.getDetailInfo().setMedicalPhone(selectedPerson.getDetailInfo().getMedicalPhone());
                            account.getDetailInfo().setEmergencyContact(selectedPerson.getDetailInfo().getEmergencyContact());
                            account.getDetailInfo().setEmergencyPhone(selectedPerson.getDetailInfo().getEmergencyPhone());
                            break;
                        case 4:
                            account.getDetailInfo().setNotes(selectedPerson.getDetailInfo().getNotes());
                            break;
                    }
                }

            } else {
                // An opened view writes its own fields into the account and returns false when its
                // input is invalid.
                if (!v.readPersonInfo(account)) {
                    // Switches to the failing tab and shows it, so the user sees where input is
                    // missing. No later tab is read.
                    currentTab = Constants.ACCOUNT_TABS.values()[i];
                    displayView();
                    return null;
                }
            }
        }
        return account;
    }

    private void fillMoreData(Account account) {
        // For a new account, the read account becomes selectedPerson, and no id, status or picture
        // is copied.
        if (selectedPerson == null) {
            selectedPerson = account;
            return;
        }
        // Status and picture, which no tab edits, come from the selected person. Copying the id
        // makes the save target the existing account.
        account.getDetailInfo().setAccountStatusId(selectedPerson.getDetailInfo().getAccountStatusId());
        account.getDetailInfo().setPictureFile(selectedPerson.getDetailInfo().getPictureFile());
        account.setId(selectedPerson.getId());
    }

    private void editAccount() {
        // The old email is taken from the selected person only while none is stored yet.
        if (selectedPerson != null && StringUtils.isEmpty(emailAndNameMap.get("oldEmail"))) {
            emailAndNameMap.put("oldEmail", selectedPerson.getDetailInfo().getEmail());
        }
        // The tracking action is sent before the tabs are read, so it is recorded even when a tab
        // rejects input.
        sendGoogleAnalyticsActionTracking("Accounts", "edit");

        final Account account = readPersonInfo();
        if (account == null) return;
        emailAndNameMap.put("newEmail", account.getDetailInfo().getEmail());

        // The old email is captured only once, on the first save attempt. Retries after a failed
        // save therefore still compare against the email the account had when editing began. If
        // the person had no email, or is a new account, oldEmail stays null and is compared as
        // null.
        boolean isEmailChanged = !StringUtils.equals(emailAndNameMap.get("oldEmail"), emailAndNameMap.get("newEmail"));
        // A confirmation is needed only when all three hold: the detail has a non-empty SEUUID,
        // the team has SSO enabled, and the email changed. For example, if only the email changes
        // on a team without SSO, the save goes straight to the server.
        boolean isNeedToCheckName = !TextUtils.isEmpty(account.getDetailInfo().getSEUUID()) && CacheDataManager.teamHasSSOEnabled() && isEmailChanged;

        if (isNeedToCheckName) {
            // Cancelling the dialog abandons this save attempt, and the fragment stays open for
            // further edits.
            showChangedEmailOrNameConfirmDialog(isOK -> {
                if(!isOK) return;
                requestToServerToEditAccount(account);
            });
        } else {
            requestToServerToEditAccount(account);
        }
    }

    private void requestToServerToEditAccount(Account account) {
        // fillMoreData runs here, after any confirmation, so the submitted account carries the
        // existing id and status fields.
        fillMoreData(account);
        final AccountDetail detail = account.getDetailInfo();
        // Hook that lets subclasses adjust the detail before it is sent. It is empty in this
        // class.
        buildDataToSubmit(detail);
        // The default progress watcher shows a saving message while the request runs. The stored
        // detail arrives in onResponse.
        UserDataManager.saveAccount(account.getId(), detail, new BaseDataManager.DataManagerListener<AccountDetail>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onError(String errorMessage) {
                // The error dialog is shown only while the fragment is still attached to an
                // activity.
                if (isAdded())
                    DialogHelper.displayInfoDialog(getActivity(), errorMessage);
            }

            @Override
            public void onResponse(AccountDetail oAccountsResponse) {
                // The server's returned detail replaces the local one, so the event below carries
                // the stored state.
                account.setDetailInfo(oAccountsResponse);
                // Result code 200 tells the parent the edit succeeded, and 202 is used when
                // leaving without saving. The ACCOUNT_EDITED event carries the updated account.
                // Once the user has left the screen, no dialog is shown.
                if (isAdded())
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_edit_account_successfully), () -> getMainActivity().backToParent(getFragmentCodeRequest(), 200));
                // Refreshes the SMS validity of the cached list entry from the response, if that
                // entry exists.
                DataViewAccountInfo cache = UserDataManager.getCachedAccountById(account.getId());
                if (cache != null) {
                    cache.setValidSMS(oAccountsResponse.hasValidSms());
                }
                // Posted whether or not the fragment is still attached, so other screens update
                // even after the user has left.
                MessageEvent event = new MessageEvent(ACCOUNT_EDITED);
                event.setExtraData(account);
                EventBus.getDefault().post(event);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    @Override
    public void onRichTextEditorClicked(String htmlContent) {
        // Opens the rich text editor. The edited HTML comes back through updateRTEContent.
        getMainActivity().showRichEditorView(htmlContent);
    }

    @Override
    public void updateRTEContent(String html) {
        // The edited HTML goes to currentView, the tab view shown last.
        currentView.updateRichTextContent(html);
    }

    private void confirmDataChangedBeforeLeaving() {
        // With edits, the user chooses between save, discard and cancel. Without edits, the
        // fragment leaves with result code 202.
        if (hasAnyModified()) {
            displayConfirmSavingData();
        } else {
            getMainActivity().backToParent(getFragmentCodeRequest(), 202);
        }
    }

    /**
     * Turns the dialog's two buttons into a single callback: true for Continue and false for
     * Cancel.
     */
    public void showChangedEmailOrNameConfirmDialog(OnSaveAccount listener) {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_confirm),
                UIHelper.getResourceString(getContext(), R.string.content_email_changed_dialog),
                UIHelper.getResourceString(getContext(), R.string.label_continue),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        listener.onSave(true);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        listener.onSave(false);
                    }
                });
    }

    /**
     * Three choices: Save runs editAccount, which leaves the screen only after a successful save;
     * Discard returns with code 202; Cancel closes the dialog and stays.
     */
    private void displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_edit_account), "Save changes before leaving?",
                UIHelper.getResourceString(getContext(), R.string.label_save),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        editAccount();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }, UIHelper.getResourceString(getContext(), R.string.label_discard), new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 202);
                    }
                });
    }

    protected void showBottomControls() {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        binding.ltButtons.setVisibility(isBottomControlVisible() ? View.VISIBLE : View.GONE);
    }

    protected boolean isBottomControlVisible() {
        return bottomControlVisibility == View.VISIBLE;
    }

    /**
     * Empty by default. Subclasses may add data to the detail here before it is sent.
     */
    protected void buildDataToSubmit(final AccountDetail detail) {
    }

    /**
     * Empty overrides, so this fragment displays no waiting message of its own through these two
     * methods.
     */
    @Override
    public void dismissWaitingMessage() {}

    @Override
    public void displayWaitingMessage(String message) {}

    /**
     * Callback for showChangedEmailOrNameConfirmDialog. shouldSave is true only when the user
     * chose Continue.
     */
    interface OnSaveAccount {
        void onSave(boolean shouldSave);
    }
}
