/*
 * Hosts three tabs over one content area: accounts and members lists that share
 * accountsMembersView, and a USA Swimming registration table that is built on demand and laid over
 * that list. Switching tabs sets displayMode and pushes it into displayModeLiveData, whose
 * switchMap picks that tab's SavedView LiveData; onLiveSavedViewSwitched then reloads the
 * data-view specification, and onAllSavedViewsLoaded or onAllSavedViewsMissing choose a saved view
 * and call showData. Bulk edit, delete, message and swimmer-ID actions call UserDataManager with
 * listeners that report results in dialogs. The registration package flow chains a year dialog,
 * server generation, optional downloads and one email with attachments.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.ama.usasregistration.view.USASBaseRegistrationsView;
import com.elrafen.ama.usasregistration.view.USASOMRRegistrationsView;
import com.elrafen.ama.usasregistration.view.USASRegistrationView2;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog;
import com.elrafen.ondeck.ui.dialogs.MemberMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountsMembersView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.PDFWriterHelper;
import com.elrafen.ondeck.utilities.Utils;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the listener of accountsMembersView in initUIControls and of each registration
 * table view when it is built, so selections and bulk actions from both views come back into this
 * fragment.
 */
public class AccountsFragment extends BaseFragment
        implements AccountsMembersView.AccountsMembersViewListener,
        USASBaseRegistrationsView.USASRegistrationViewListener {

    /**
     * Only ACCOUNTS, MEMBERS and USA_SWIMMINGS get their own handling here; displayAMAViews sends
     * any other mode to the USAS view, and the switchMap in initLiveDataViewModel maps any mode
     * other than USA_SWIMMINGS and MEMBERS to the accounts saved view.
     */
    public enum DISPLAY_MODE {
        ACCOUNTS, MEMBERS, USA_SWIMMINGS, HELP, USA_MEMBER, USA_MEMBER_ARCHIVED
    }

    /**
     * Argument key written by makeInitialTabBundle and read back in readArguments to choose the
     * first tab.
     */
    private static final String KEY_INITIAL_TAB = "KEY_INITIAL_TAB";
    /**
     * Current tab; showData, getSortBy, setSortBy, the toolbar button set and the delete and edit
     * dialogs all branch on it, so it must be set before any of them runs.
     */
    protected DISPLAY_MODE displayMode = DISPLAY_MODE.ACCOUNTS;
    protected RelativeLayout ltMainContent;
    protected AccountsMembersView accountsMembersView;
    protected TextView txtCount;
    protected ODCompoundButton btnAccount, btnMember, btnRegister;
    protected String searchAccountKeyword, searchMemberKeyword,
            searchUsasMemberKeyword;

    private CheckBox chkAll;
    protected View llDataViewSearch;
    protected TextView btnCancelSearch;
    protected ODIconButton btnToggle;

    /**
     * Obtained in readArguments; it receives the joined and enrolled date filters from the
     * arguments and, in onAllSavedViewsLoaded, can supply a saved view built from a custom filter.
     */
    private AMAMembershipViewModel membershipViewModel;

    protected View btnArchive;
    protected View ltUSASButtons;
    protected RelativeLayout ltDataViewToolbar;
    protected RelativeLayout ltUSASExport;
    protected TextView txtFillForm;
    protected TextView txtRegPackage;
    /**
     * Built lazily by initUSASRegistrationViewIfNeeded and detached and set to null by
     * removeUSASView whenever the accounts or members tab is shown, so it is null outside the USAS
     * tab.
     */
    protected USASBaseRegistrationsView usasRegistrionTableView;
    protected Account selectedAccount;
    protected Member selectedMember;
    /**
     * Remembered from onUSASMemberSelected when a row of the registration table is picked.
     */
    protected Member selectedUSASMember;
    protected boolean isRefreshingData;
    protected boolean isUpdatedDataRetrieving;
    /**
     * Each list tab keeps its own sort choice; getSortBy and setSortBy pick the field that matches
     * displayMode, and the USAS tab has none.
     */
    protected Constants.ACCOUNT_SORT_BY sortAccountBy = Constants.ACCOUNT_SORT_BY.ALPHABET;
    protected Constants.ACCOUNT_SORT_BY sortMemberBy = Constants.ACCOUNT_SORT_BY.ALPHABET;

    /**
     * One LiveData per tab, each seeded with an empty SavedView for its spec id in
     * initLiveDataViewModel; only the one chosen by displayModeLiveData drives
     * onLiveSavedViewSwitched.
     */
    private MutableLiveData<SavedView> accountsLiveData;
    private MutableLiveData<SavedView> membersLiveData;
    private MutableLiveData<SavedView> usasLiveData;
    /**
     * Stays without a value until the first display method runs, so no tab's saved view is
     * switched in before then.
     */
    private MutableLiveData<DISPLAY_MODE> displayModeLiveData;
    /**
     * The saved view in effect for the current tab; updateLiveSavedView, postLiveSavedView and
     * getLiveSavedView read and write this field instead of a LiveData, and it is null until the
     * first switch.
     */
    private SavedView currentSavedView;

    public AccountsFragment() {
        super();
        viewName = "AccountsFragment";
    }

    @Override
    protected void onActivityLifecycleResumed() {
        LogUtils.i("OnDeck - Host Activity Resumed");
    }

    @Override
    protected void onActivityLifecyclePaused() {
        LogUtils.i("OnDeck - Host Activity Paused");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Runs before the views are built; reads the optional initial tab and the two optional date
     * filters from the arguments, and leaves the defaults when the bundle or a key is absent.
     */
    @Override
    public void readArguments() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // comes back for the fragment's lifetime, including across configuration changes.
        membershipViewModel = ViewModelProviders.of(this).get(AMAMembershipViewModel.class);
        if(this.getArguments() != null && getArguments().containsKey(KEY_INITIAL_TAB))
            displayMode = (DISPLAY_MODE) this.getArguments().getSerializable(KEY_INITIAL_TAB);
        if(getArguments() != null && getArguments().containsKey("KEY_FILTER_JOINED_DATE")) {
            // The argument holds an int that dateRangeByOrdinal turns back into a DATE_RANGE
            // constant.
            Constants.DATE_RANGE range = Constants.DATE_RANGE.dateRangeByOrdinal(getArguments().getInt("KEY_FILTER_JOINED_DATE"));
            membershipViewModel.setJoinedDateFilter(range);
        }
        if(getArguments() != null && getArguments().containsKey("KEY_FILTER_ENROLLED_DATE")) {
            Constants.DATE_RANGE range = Constants.DATE_RANGE.dateRangeByOrdinal(getArguments().getInt("KEY_FILTER_ENROLLED_DATE"));
            membershipViewModel.setEnrolledDateFilter(range);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; the controls are looked up at once so listeners exist before the first display.
        View rootView = inflater.inflate(R.layout.account_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Binds the tab buttons, the USAS export panel and its actions; the toolbar controls (chkAll,
     * search box, toggle) are bound later in onDataViewProviderInitialized because they live
     * inside the data-view toolbar.
     */
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        ltUSASButtons = rootView.findViewById(R.id.ltUSASButtons);

        ltMainContent = rootView.findViewById(R.id.ltMainContent);
        accountsMembersView = rootView.findViewById(R.id.accountsMembersView);
        accountsMembersView.setListener(this);
        // The list view is told not to offer per-person edit or delete; bulk actions go through
        // the AML_ callbacks instead.
        accountsMembersView.setAllowEditDeletePerson(false);
        txtCount = rootView.findViewById(R.id.txtCount);

        btnAccount = rootView.findViewById(R.id.btnAccount);
        btnMember = rootView.findViewById(R.id.btnMember);
        btnRegister = rootView.findViewById(R.id.btnRegister);
        btnAccount.setCaptionCenter();
        btnRegister
                .setLeftImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.usa_swimming));
        // When checkMissingUserInfo returns true the tab does not change, but the list's action
        // buttons are hidden either way.
        btnAccount.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayAccountView();
            }
            accountsMembersView.hideActionButtons();
        });
        btnMember.setCaptionCenter();
        btnMember.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayMemberView();
            }
            accountsMembersView.hideActionButtons();
        });
        btnRegister.setCaptionCenter();
        btnRegister.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayUSASView();
            }
            accountsMembersView.hideActionButtons();
        });
        // Reloads the registration table with the current saved view; the reload button sits in
        // the USAS button area.
        rootView.findViewById(R.id.btnReload).setOnClickListener(
                clickedView -> {
                    usasRegistrionTableView.loadData(getLiveSavedView());
                });
        btnArchive = rootView.findViewById(R.id.btnArchive);
        // Opens the registration packages screen; null means no arguments are passed.
        btnArchive.setOnClickListener(
                clickedView -> {
                    getMainActivity().showRegistrationPackagesView(null);
                });

        ltDataViewToolbar = rootView.findViewById(R.id.ltDataViewToolbar);
        ltUSASExport = rootView.findViewById(R.id.ltUSASExport);

        txtFillForm = (TextView) rootView.findViewById(R.id.txtFillForm);
        txtRegPackage = (TextView) rootView.findViewById(R.id.txtRegPackage);

        // Closes the export choice panel first, then asks for a year and generates the
        // registration package for the selected members.
        txtRegPackage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ltUSASExport.setVisibility(View.GONE);
                        showRegPackageDialog();
                    }
                });

        // Closes the export choice panel, then opens the form dialog; the chosen form is filled
        // for whatever the table reports as selected.
        txtFillForm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ltUSASExport.setVisibility(View.GONE);

                        DialogHelper.displayFillUSASwimmingFormDialog(AccountsFragment.this.getActivity(),
                                new FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener() {

                                    @Override
                                    public void onDoneButtonClicked(final USASRegForm regForm) {
                                        // handleAction on the table supplies the selected member
                                        // ids to the runnable, which getList returns inside run.
                                        AccountsFragment.this.usasRegistrionTableView.handleAction(
                                                new ThreadRunSelectedAll<String>("FillForm") {
                                                    @Override
                                                    public void run() {
                                                        // The member ids must be on the form before it goes
                                                        // to the server in fillUSASMemberSwimmingForm.
                                                        regForm.setMemberIds(getList());
                                                        AccountsFragment.this.fillUSASMemberSwimmingForm(regForm);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });

                    }
                });

        // Escape simply hides the export choice panel without starting anything.
        rootView.findViewById(R.id.btnUSASExportEscape).setOnClickListener(
                clickedView -> {
                    ltUSASExport.setVisibility(View.GONE);
                });
        // When the specification, the saved view and the provider already exist at this point,
        // data is shown 300 ms later on the main thread instead of waiting for the saved views to
        // load again.
        if (getDataTableViewSpecification() != null
                && getLiveSavedView() != null && dataViewProvider != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> showData(), 300);
        }
    }

    /**
     * Asks for a registration year; on done, the table supplies the selected member ids and
     * generateUSASMemberRegPackage runs with that year and list. Cancel does nothing.
     */
    private void showRegPackageDialog() {
        DialogHelper.displayGenerateRegPackageDialog(this.getActivity(), new GenerateRegistrationPackageDialog
                .GenerateRegistrationPackageDialogListener() {

            @Override
            public void onDoneButtonClicked(final int year) {
                AccountsFragment.this.usasRegistrionTableView.handleAction(
                        new ThreadRunSelectedAll<String>("RegPackage") {
                            @Override
                            public void run() {
                                AccountsFragment.this.generateUSASMemberRegPackage(year, getList());
                            }
                        });
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    /**
     * Any EBSignal re-checks whether the current user may see the USA Swimming tab button;
     * delivery needs the EventBus registration made in viewFirstShown.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(final EBSignal eventBusSignal) {
        setUSASwimmingButtonMode();
    }

    /**
     * Handles two message types after the base class: a finished system load restores this
     * screen's state only while it is the activity's current view, and a data-loaded message
     * carries the total row count of the current tab.
     */
    @Override
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
        if (messageEvent.isMe("system_load_done")) {
            if (CoreAppService.getInstance().getCurrentActivity().getCurrentView() instanceof AccountsFragment) {
                restoreViewState();
            }
        } else if (messageEvent.isMe("AMA2_DATA_LOADED")) {
            // The extra data must be an Integer; it is unboxed here and shown both in txtCount and
            // on the current tab's button, so a count of 12 on the members tab sets txtCount to
            // "12" and btnMember's count to 12.
            int totalItems = (int) messageEvent.getExtraData();
            txtCount.setText(String.valueOf(totalItems));
            if (displayMode == DISPLAY_MODE.ACCOUNTS) {
                btnAccount.setCount(totalItems);
            } else if (displayMode == DISPLAY_MODE.MEMBERS) {
                btnMember.setCount(totalItems);
            } else if (displayMode == DISPLAY_MODE.USA_SWIMMINGS) {
                btnRegister.setCount(totalItems);
            }
        }
    }

    /**
     * A changed data view may carry a new sort column, so the sort choice is derived again before
     * the data is reloaded.
     */
    @Override
    protected void onDataViewChanged() {
        updateSortByValue();
        showData();
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_ama;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in viewFirstShown; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-evaluated on every start because the user's permissions in the cache may have changed
        // while the fragment was stopped.
        setUSASwimmingButtonMode();
    }

    /**
     * Subscribes to EventBus, starts loading account balances and the chart of accounts with no
     * listeners, then shows the tab held in displayMode.
     */
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        EventBus.getDefault().register(this);

        ApplicationDataManager.getAccountBalances(null, null);
        ApplicationDataManager.getChartOfAccounts(null);

        displayAMAViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the current tab again after a successful result and re-adds the toolbar 100 ms later,
     * once the tab switch has set displayMode for the toolbar's button set.
     */
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        displayAMAViews();
        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }

    /**
     * Same sequence as viewWithSuccessResult: show the current tab, then re-attach the data-view
     * toolbar after 100 ms.
     */
    @Override
    public void restoreViewState() {
        super.restoreViewState();
        displayAMAViews();

        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }

    /**
     * Maps displayMode to its display method; HELP, USA_MEMBER and USA_MEMBER_ARCHIVED fall into
     * the USAS branch, which resets displayMode to USA_SWIMMINGS.
     */
    private void displayAMAViews() {
        if (displayMode == DISPLAY_MODE.ACCOUNTS) {
            displayAccountView();
        } else if (displayMode == DISPLAY_MODE.MEMBERS) {
            displayMemberView();
        } else {
            displayUSASView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops a registration view left from an earlier view hierarchy; on a first creation the
        // field is null and nothing happens.
        removeUSASView();
    }

    /**
     * Returns false when every member has a swimmer org id. Otherwise it builds a plural message
     * from the count, appends the names one per line, colors the appended part blue and shows it
     * in an info dialog, returning true.
     */
    private boolean checkAndShowEmptyIDCardMembers(List<Member> members) {
        List<String> memberNames = new ArrayList<>(members.size());
        for (Member member : members) {
            // TextUtils.isEmpty treats both null and "" as missing, so members with either value
            // are listed.
            if (TextUtils.isEmpty(member.getSwimmerOrgId())) {
                memberNames.add(member.getFullNameInList());
            }
        }
        if (memberNames.isEmpty())
            return false;
        // For three members without an id, namesCount is 3, and the plural resource is asked for
        // its quantity-3 form with 3 as the format argument.
        int namesCount = memberNames.size();
        String message = getResources().getQuantityString(R.plurals.message_export_generate_reg_package_empty_id_card,
                namesCount, namesCount);
        // Length of the plain message before the names; the span below starts here, so it covers
        // the leading line break and every name after it.
        int normalMessageLength = message.length();
        String nameListJoined = StringUtils.join(memberNames, "\n");
        message += "\n" + nameListJoined;
        SpannableString spannableMessage = new SpannableString(message);
        spannableMessage.setSpan(new ForegroundColorSpan(
                        UIHelper.getResourceColor(getContext(), R.color.primary_blue)
                ), normalMessageLength, message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.label_title_generate_reg_package), spannableMessage, -2);
        return true;
    }

    /**
     * Tracks the screen view, then opens the message dialog; the second argument is true on the
     * members and USAS tabs and false on the accounts tab.
     */
    protected void messageSelectedPeople(final List<String> finalPersonIds) {
        AnalyticsService.INSTANCE.trackScreenView("Create message AMA");
        DialogHelper.displaySendingMessageDialog(finalPersonIds,
                displayMode == DISPLAY_MODE.MEMBERS || displayMode == DISPLAY_MODE.USA_SWIMMINGS);
    }

    /**
     * Applies a changed sort direction to the live saved view: ascending is the opposite of the
     * current getSortBy().isDesc(). The view is stored under savedViewSpecId, handed to the
     * provider and the data is shown again.
     */
    protected void onSortByChanged() {
        SavedView savedView = getLiveSavedView();
        savedView.getSortedBy().setAsc(!getSortBy().isDesc());
        // A default saved view is first marked as newly created, so the change is kept as a new
        // saved view rather than on the default one.
        if(savedView.isDefaultSavedView()) {
            savedView.markAsNewCreated();
        }
        savedView.setHasUnsavedChanges(true);
        DataViewManager.appendSavedView(savedViewSpecId, savedView);

        dataViewProvider.setSavedView(getLiveSavedView());
        showData();
    }

    @Override
    protected void onDataViewSortByChanged() {
    }

    /**
     * Deletes accounts on the server with a waiting message; success calls
     * onDeleteAccountsFinished with the same ids, failure shows the server's message in a warning
     * dialog.
     */
    protected void deleteAccounts(final List<String> personIds) {

        UserDataManager.deleteAccounts(personIds,
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String response) {
                        onDeleteAccountsFinished(personIds);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(AccountsFragment.this.getActivity(), errorMessage);
                    }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),
                        R.string.message_waiting)));
    }

    /**
     * Called after a successful account delete; it does nothing in this class, and subclasses can
     * override it to refresh their lists.
     */
    protected void onDeleteAccountsFinished(List<String> personIds) {

    }

    /**
     * Same pattern as deleteAccounts, for members, with a deleting-member progress message and the
     * onDeleteMembersFinished hook on success.
     */
    protected void deleteMembers(final List<String> personIds) {
        UserDataManager.deleteMembers(personIds,
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(String response) {
                        onDeleteMembersFinished(personIds);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(AccountsFragment.this.getActivity(), errorMessage);
                    }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),
                        R.string.message_deleting_member)));

    }

    protected void onDeleteMembersFinished(List<String> personIds) {

    }

    /**
     * Loads the detail for one person and passes it on to onMemberDetailInfoLoaded; errors and the
     * prepare step are ignored, so a failed load leaves the selection unchanged.
     */
    protected void loadMemberDetailInfo(final Person person, final List<Member> accountMembers) {
        ApplicationDataManager.loadMemberDetail(person.getId(),
                new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                    @Override
                    public void loadDataOnFinish(MemberDetail memberDetail) {
                        onMemberDetailInfoLoaded(person, memberDetail, accountMembers);
                    }

                    @Override
                    public void loadDataOnError(String errorCode, String errorMessage) {
                    }

                    @Override
                    public void loadDataOnPrepare() {
                    }
                }, null);
    }

    /**
     * A member found in the cache is used as-is and does not receive the loaded detail; only when
     * the cache has no member with this id is the person itself used and given the detail.
     */
    protected void onMemberDetailInfoLoaded(Person selectedPerson, MemberDetail memberDetail, List<Member> accountMembers) {
        selectedMember = CacheDataManager.getMemberById(selectedPerson
                .getId());
        if (selectedMember == null) {
            // The person must be a Member here, or this cast throws ClassCastException.
            selectedMember = (Member) selectedPerson;
            selectedMember.setMemberDetailInfo(memberDetail);
        }
    }

    /**
     * Null Boolean and Integer arguments, and 0 for formId or locationId, mean that field is not
     * changed; AML_MultipleEditSelectedPeople checks that at least one field is set before
     * calling. Success reloads the members tab.
     */
    protected void memberMultipleEdit(List<String> personIds, Boolean isHideMember, Integer status, int formId, int locationId) {

        UserDataManager.membersMultipleEdit(personIds, isHideMember, status, formId, locationId,
                new BaseDataManager.DataManagerListener<Response>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(Response response) {
                        DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                                AccountsFragment.this.getString(R.string.message_members_multiple_edit_success));
                        AccountsFragment.this.displayMemberView();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(AccountsFragment.this.getActivity(),
                                AccountsFragment.this.getString(R.string.message_members_multiple_edit_failed), null);
                    }


                }, getDefaultProgressWatcher(getString(R.string.message_saving_data)));
    }

    /**
     * Generates the package on the server for the given year and member ids; a generation error in
     * the result is shown and stops the flow, otherwise the send dialog lets the user pick which
     * files to download and email.
     */
    protected void generateUSASMemberRegPackage(final int year, final List<String> memberIds) {
        UserDataManager.generateUSASMemberPackage(year, memberIds, new BaseDataManager.DataManagerListener<USASRegPackage>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(USASRegPackage regPackage) {
                // A null package yields no error message here, so the flow continues to the send
                // dialog with null.
                String errorMessage = regPackage == null ? null : regPackage.getGenerationError();
                if (!TextUtils.isEmpty(errorMessage)) {
                    DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(), AccountsFragment.this
                            .getString(R.string.label_title_generate_reg_package), errorMessage);
                    return;
                }
                DialogHelper.displayGenerateRegPackageSendDialog(regPackage, AccountsFragment.this.getActivity(),
                        new GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener() {

                            @Override
                            public void onDoneButtonClicked(USASRegPackage regPackage, boolean isDownloadZip,
                                                            boolean isDownloadPDF, boolean isDownloadCostTables) {
                                // The choices from the send dialog are passed through unchanged to
                                // decide which downloads run before the email.
                                AccountsFragment.this.downloadRegistrationPackageFiles(regPackage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                        AccountsFragment.this.getString(R.string.message_generating_usas_reg_package_failed));
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_generating_usas_reg_package)));
    }

    /**
     * Sends the form, which already carries the selected member ids, to the server; the returned
     * form names the zip file and the recipient used by the email step.
     */
    protected void fillUSASMemberSwimmingForm(USASRegForm regPackage) {
        UserDataManager.generateUSASMemberForm(regPackage, new BaseDataManager.DataManagerListener<USASRegForm>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(USASRegForm regForm) {
                AccountsFragment.this.fillUSASMemberSwimmingFormSuccess(regForm);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                        AccountsFragment.this.getString(R.string.message_generating_usa_swimming_form_failed));
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_generating_usa_swimming_form)));
    }

    /**
     * Shows the zip name and, on confirmation, downloads that zip and emails it to the form's
     * recipient; cancel does nothing.
     */
    protected void fillUSASMemberSwimmingFormSuccess(final USASRegForm regForm) {
        DialogHelper.displayUSASwimmingSendEmailDialog(this.getActivity(), regForm.getZipFileName(),
                new USASwimmingSendEmailDialog.USASwimmingSendEmailDialogListener() {

                    @Override
                    public void onDoneButtonClicked() {
                        AccountsFragment.this.sendEmailWithZipFile(regForm.getMailAndSendTo(), regForm.getZipFileName());
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }

                });
    }

    /**
     * Downloads the zip from the server into a local file, keeping a waiting screen up for the
     * whole download, and only emails it when a local path comes back.
     */
    protected void sendEmailWithZipFile(final String mailTo, String zipFileName) {
        DownloadFileTask downloadFileTask = new DownloadFileTask();
        // The URL is the server URL, a slash and the relative file name, so a server URL S and a
        // file a.zip give S/a.zip; the local path is derived from that same URL.
        String pdfPath = URLConfiguration.Companion.getServerUrl() + "/" + zipFileName;
        downloadFileTask.setFileUrl(pdfPath);
        downloadFileTask.setFilePath(Utils.getUSASFilePath(getActivity(), pdfPath));
        // The saved file takes the name the server sends in its response rather than one derived
        // from the URL.
        downloadFileTask.useResponseFileName(true);
        downloadFileTask.setDownloadListener(new DownloadFileTask.DownloadListener() {

            @Override
            public void onPreExecute() {
                AccountsFragment.this.displayWaitingScreen(AccountsFragment.this.getString(R.string.message_waiting));
            }

            @Override
            public void onProgressUpdate(float percent) {
            }

            @Override
            public void onPostExecute(String filePath) {
                AccountsFragment.this.dismissWaitingScreen();

                // An empty path from the task means the download produced no file, so a failure
                // dialog replaces the email.
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                            AccountsFragment.this.getString(R.string.message_download_usas_form_failed));
                } else {
                    File pdfFile = Utils.getFileFromPath(filePath);
                    AccountsFragment.this.sendEmail(mailTo,
                            AccountsFragment.this.getString(R.string.message_download_usas_form_email_subject),
                            AccountsFragment.this.getString(R.string.message_download_usas_form_email_content), pdfFile);
                }
            }

            @Override
            public void onCancelled(String filePath) {
                AccountsFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onCancelled() {
                AccountsFragment.this.dismissWaitingScreen();
            }
        });

        downloadFileTask.execute();
    }

    /**
     * Removes the logged-in account's id from the caller's list before sending, so the list passed
     * in is changed; note the manager call takes status and admin type before the hidden flag.
     */
    protected void multipleAccountsEdit(List<String> personIds, Boolean isHideAccount, Integer accountStatus, Integer adminType) {
        // The cached account id is compared as a string, matching how the selected ids are held.
        String currentAccountId = String.valueOf(CacheDataManager.getCurrentLoggedInAccountId());
        personIds.remove(currentAccountId);
        UserDataManager.accountsMultipleEdit(personIds, accountStatus, adminType, isHideAccount, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Response response) {
                DialogHelper.displayInfoDialog(AccountsFragment.this.getContext(),
                        AccountsFragment.this.getString(R.string.message_accounts_multiple_edit_success));
                AccountsFragment.this.displayAccountView();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(AccountsFragment.this.getContext(), errorMessage);
            }


        }, getDefaultProgressWatcher(getString(R.string.message_updating_data)));
    }

    /**
     * Always reports the back press as handled after asking the main activity to go back.
     */
    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    @Override
    public void notifyAllAccountsLoaded() {
        dismissWaitingScreen();
    }

    /**
     * On the members tab, the first finished member load also triggers a USAS member filter when
     * none are cached yet, so that list is ready before the USAS tab is opened.
     */
    @Override
    public void notifyAllMembersLoaded() {
        dismissWaitingScreen();
        if (displayMode == DISPLAY_MODE.MEMBERS) {
            if (UserDataManager.getCachedUSASMembers().size() == 0) {
                UserDataManager.filterUSASMembers(null, true, null, null);
            }
        }
    }

    protected CustomizedFilter getSelectedFilter(Constants.FILTER_TYPE type) {
        return CacheDataManager.getUserCustomizedSelectedFilter(type);
    }

    /**
     * Shows the cancel-search button only on the USAS tab and hides the search summary there; the
     * provider and toolbar checks let this run before the data view exists.
     */
    protected void renderUIForDisplayMode() {
        UIHelper.setGoneView(btnCancelSearch,
                displayMode != DISPLAY_MODE.USA_SWIMMINGS);
        boolean isMemberOrAccounts = displayMode == DISPLAY_MODE.MEMBERS
                || displayMode == DISPLAY_MODE.ACCOUNTS;
        if (dataViewProvider != null
                && dataViewProvider.getDataViewToolbar() != null)
            dataViewProvider.getDataViewToolbar()
                    .setSearchSummaryHidden(!isMemberOrAccounts);
    }

    /**
     * Detaching and clearing the reference means the next USAS display builds a new view, choosing
     * OMR or legacy again from the current connection state.
     */
    protected void removeUSASView() {
        if (usasRegistrionTableView != null) {
            ltMainContent.removeView(usasRegistrionTableView);
            usasRegistrionTableView = null;
        }
    }

    /**
     * Clears the registration table, sets the tab and pushes it to displayModeLiveData; that
     * switch loads the accounts spec through onLiveSavedViewSwitched, then the select-all box and
     * search are shown again.
     */
    protected void displayAccountView() {
        startGoogleAnalyticsScreenTracking("Accounts");
        dismissSoftKeyboard();
        removeUSASView();
        displayMode = DISPLAY_MODE.ACCOUNTS;
        renderUIForDisplayMode();
        // displayModeLiveData is created in initLiveDataViewModel, which must have run before any
        // display method. Transformations.switchMap ignores a mode that maps to the LiveData
        // already in use, so repeating ACCOUNTS does not reload the spec.
        displayModeLiveData.setValue(DISPLAY_MODE.ACCOUNTS);

        UIHelper.setGoneView(chkAll, false);
        UIHelper.setGoneView(llDataViewSearch, false);
    }

    /**
     * Same steps as displayAccountView for the members tab; here the mode is pushed to the
     * LiveData before the UI is rendered.
     */
    protected void displayMemberView() {
        startGoogleAnalyticsScreenTracking("Members");
        dismissSoftKeyboard();
        removeUSASView();
        displayMode = DISPLAY_MODE.MEMBERS;
        displayModeLiveData.setValue(DISPLAY_MODE.MEMBERS);
        renderUIForDisplayMode();

        UIHelper.setGoneView(chkAll, false);
        UIHelper.setGoneView(llDataViewSearch, false);
    }

    /**
     * Returns the remembered sort of the current list tab; the USAS tab and every other mode get
     * ALPHABET.
     */
    protected Constants.ACCOUNT_SORT_BY getSortBy() {
        if (displayMode == DISPLAY_MODE.ACCOUNTS)
            return sortAccountBy;

        if (displayMode == DISPLAY_MODE.MEMBERS) {
            return sortMemberBy;
        }
        return Constants.ACCOUNT_SORT_BY.ALPHABET;
    }

    /**
     * Only the accounts and members tabs store a sort; on any other mode the value is dropped.
     */
    protected void setSortBy(Constants.ACCOUNT_SORT_BY sortBy) {
        if (displayMode == DISPLAY_MODE.ACCOUNTS)
            sortAccountBy = sortBy;
        else if (displayMode == DISPLAY_MODE.MEMBERS) {
            sortMemberBy = sortBy;
        }
    }

    /**
     * Opens the member detail screen on its profile tab, passing the whole list so the detail
     * screen can move through it.
     */
    protected void displayMemberInfo(Member accountMember,
                                     List<Member> accountMembers) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), accountMember, accountMembers, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
    }

    // USAS Members
    protected void setUSASViewMode() {
        displayMode = DISPLAY_MODE.USA_SWIMMINGS;
        displayModeLiveData.setValue(DISPLAY_MODE.USA_SWIMMINGS);
        renderUIForDisplayMode();
    }

    // USAS Members
    protected void displayUSASView() {
        setUSASViewMode();

        startGoogleAnalyticsScreenTracking("USASReg");
        dismissSoftKeyboard();
        setUSASViewMode();
        initUSASRegistrationViewIfNeeded();
        // Bringing the table to the front covers accountsMembersView, which stays in the layout
        // underneath.
        ltMainContent.bringChildToFront(usasRegistrionTableView);
        usasRegistrionTableView.setVisibility(View.VISIBLE);
        UIHelper.setGoneView(chkAll, true);
        UIHelper.setGoneView(llDataViewSearch, true);
    }

    /**
     * Builds the registration table once, filling ltMainContent and aligned to its top; later
     * calls return at once while the field is set.
     */
    private void initUSASRegistrationViewIfNeeded() {
        if (usasRegistrionTableView != null) {
            return;
        }
        usasRegistrionTableView = initRegistrationView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        ltMainContent.addView(usasRegistrionTableView, lp);
    }

    protected void dismissSoftKeyboard() {
        // Before the data-view provider exists there is no toolbar, so nothing is hidden.
        if(dataViewProvider != null)
            dataViewProvider.getDataViewToolbar().hideKeyboard();
    }

    /**
     * Runs the chosen files as a chain ending in one email: cost table first, then zip, then PDF.
     * With zip and PDF but no cost table, the zip download leads to the PDF download, which leads
     * to the email. With all three flags false nothing is built or sent.
     */
    protected void downloadRegistrationPackageFiles(final USASRegPackage regPakage, final boolean isDownloadZip,
                                                    final boolean isDownloadPDF, final boolean isDownloadCostTables) {
        if (isDownloadCostTables) {
            createCostTableFile(regPakage);
            // When only the cost table is wanted no download follows, so the email is sent right
            // after the table is built.
            if (!isDownloadZip && !isDownloadPDF) {
                // Only the cost table is attached
                sendUSASRegistrationPackageEmail(regPakage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
            }
        }
        if (isDownloadZip) {
            downloadUSASRegistrationFile(regPakage.getZipFile(), new DownloadFileTask.DownloadListener() {

                @Override
                public void onPreExecute() {
                    AccountsFragment.this.displayWaitingScreen(AccountsFragment.this.getString(R.string.message_waiting));
                }

                @Override
                public void onProgressUpdate(float percent) {
                }

                @Override
                public void onPostExecute(String filePath) {
                    AccountsFragment.this.dismissWaitingScreen();
                    if (TextUtils.isEmpty(filePath)) {
                        DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                                AccountsFragment.this.getString(R.string.message_download_usas_registration_package_failed));
                    } else {
                        // After the zip succeeds, the PDF download is chained when it is wanted;
                        // its own success sends the email, so the email goes out only once.
                        if (isDownloadPDF) {
                            AccountsFragment.this.downloadRegistrationPackagePDFFile(regPakage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
                        } else {
                            AccountsFragment.this.sendUSASRegistrationPackageEmail(regPakage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
                        }
                    }
                }

                @Override
                public void onCancelled(String filePath) {
                    AccountsFragment.this.dismissWaitingScreen();
                }

                @Override
                public void onCancelled() {
                    AccountsFragment.this.dismissWaitingScreen();
                }
            });
        } else if (isDownloadPDF) {
            // Without a zip, the PDF download starts directly and sends the email itself when
            // done.
            downloadRegistrationPackagePDFFile(regPakage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
        }
    }

    /**
     * Downloads the package PDF; success sends the email with the same flags, failure shows a
     * dialog and sends nothing.
     */
    protected void downloadRegistrationPackagePDFFile(final USASRegPackage regPakage, final boolean isDownloadZip,
                                                      final boolean isDownloadPDF, final boolean isDownloadCostTables) {
        downloadUSASRegistrationFile(regPakage.getPdfFile(), new DownloadFileTask.DownloadListener() {


            @Override
            public void onPreExecute() {
                AccountsFragment.this.displayWaitingScreen(AccountsFragment.this.getString(R.string.message_waiting));
            }

            @Override
            public void onProgressUpdate(float percent) {
            }

            @Override
            public void onPostExecute(String filePath) {
                AccountsFragment.this.dismissWaitingScreen();
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(AccountsFragment.this.getActivity(),
                            AccountsFragment.this.getString(R.string.message_download_usas_registration_package_failed));
                } else {
                    AccountsFragment.this.sendUSASRegistrationPackageEmail(regPakage, isDownloadZip, isDownloadPDF, isDownloadCostTables);
                }
            }

            @Override
            public void onCancelled(String filePath) {
                AccountsFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onCancelled() {
                AccountsFragment.this.dismissWaitingScreen();
            }

        });
    }

    /**
     * Builds the download URL from the server URL and the package's relative file name and saves
     * it where getUSASRegistrationPackageFilePath maps that URL; sendUSASRegistrationPackageEmail
     * rebuilds the same path to attach it.
     */
    protected void downloadUSASRegistrationFile(String pdfFile, DownloadFileTask.DownloadListener downloadListener) {
        DownloadFileTask downloadFileTask = new DownloadFileTask();
        String pdfPath = URLConfiguration.Companion.getServerUrl() + "/" + pdfFile;
        downloadFileTask.setFileUrl(pdfPath);
        downloadFileTask.setFilePath(Utils.getUSASRegistrationPackageFilePath(getActivity(), pdfPath));
        downloadFileTask.setDownloadListener(downloadListener);
        downloadFileTask.execute();
    }

    /**
     * Builds the cost table on the calling thread: the package is turned into HTML and then
     * written as a PDF with ISO-8859-1 encoding, with the waiting screen shown around the work.
     */
    protected void createCostTableFile(final USASRegPackage regPakage) {
        displayWaitingScreen(getString(R.string.message_waiting));
        String htmlContent = PDFWriterHelper.generateUSASRegistrationPackageContent(regPakage);
        PDFWriterHelper.createPDFFile(getContext(), htmlContent, "ISO-8859-1");
        dismissWaitingScreen();
    }

    /**
     * Attaches only the files whose flags are set, in the order PDF, zip, cost table, and sends
     * them with the package subject and an empty body.
     */
    protected void sendUSASRegistrationPackageEmail(final USASRegPackage regPakage, final boolean isDownloadZip,
                                                    final boolean isDownloadPDF, final boolean isDownloadCostTables) {
        // These paths must be built exactly as downloadUSASRegistrationFile built them, from the
        // server URL, a slash and the package's file name, or the attachment would point at a file
        // that was never written.
        File pdfFile = new File(Utils.getUSASRegistrationPackageFilePath(getActivity(), URLConfiguration.Companion.getServerUrl() + "/" + regPakage.getPdfFile()));
        File zipFile = new File(Utils.getUSASRegistrationPackageFilePath(getActivity(), URLConfiguration.Companion.getServerUrl() + "/" + regPakage.getZipFile()));
        File costTableFile = Utils.getUSASRegistrationPackageCostTableFilePath(getContext());

        List<File> attachmentFils = new ArrayList<File>();
        if (isDownloadPDF) {
            attachmentFils.add(pdfFile);
        }
        if (isDownloadZip) {
            attachmentFils.add(zipFile);
        }
        if (isDownloadCostTables) {
            attachmentFils.add(costTableFile);
        }

        sendEmail(getString(R.string.message_usas_registration_package_email_subject),
                "", attachmentFils);
    }

    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The table hands over a list typed to Member subclasses; it is cast unchecked to List<Member>
     * for the detail view.
     */
    @Override
    public void onUSASMemberSelected(Member member, List<? extends Member> members) {
        selectedUSASMember = member;
        displayUSASMemberDetailView(member, (List<Member>) members);
    }

    /**
     * In this class opening a registration member only hides the keyboard; subclasses can override
     * it to show the detail.
     */
    protected void displayUSASMemberDetailView(Member member,
                                               List<Member> usasRegistrationMemberList) {
        dismissSoftKeyboard();
    }

    @Override
    public void onMultipleMemberEdit(List<String> memberIds) {
        getMainActivity().showUSASwimmerMultipleEditView(
                Constants.USAS_MULTIPLE_EDIT_MEMBER_CODE, memberIds);
    }

    @Override
    public void onMultipleMemberMessage(List<String> memberIds) {
        messageSelectedPeople(memberIds);
    }

    @Override
    public void onMultipleMemberRemove(List<String> memberIds) {
        deleteMembers(memberIds);
    }

    @Override
    public void onMultipleMemberRebuildID(List<String> memberIds) {
        buildSwimmerId(memberIds);
    }

    /**
     * Export shows the panel offering the fill-form and registration-package actions wired in
     * initUIControls.
     */
    @Override
    public void onMultipleMemberExport() {
        ltUSASExport.setVisibility(View.VISIBLE);
    }

    @Override
    public void AML_MessageSelectedPeople(List<String> finalPersonIds) {
        messageSelectedPeople(finalPersonIds);
    }

    /**
     * On the accounts tab, a selection that includes the logged-in account is refused with a
     * warning; otherwise the account edit dialog opens. Any other tab opens the member edit
     * dialog.
     */
    @Override
    public void AML_MultipleEditSelectedPeople(final List<String> finalSelectedIds) {
        if (displayMode == DISPLAY_MODE.ACCOUNTS) {
            if(checkCurrentAccountWasSelected(finalSelectedIds))
                return;
            DialogHelper.displayAccountMultipleEditDialog(this.getActivity(),
                    finalSelectedIds, new AccountMultipleEditDialog.AccountMultipleEditDialogListener() {

                        @Override
                        public void onDoneButtonClicked(Boolean isHidden, Integer status, Integer role) {
                            // Null values from the dialog mean the field was left alone, so all
                            // three null means nothing changed and only a warning is shown.
                            if (status != null || role != null || isHidden != null) {
                                // The edit is sent only while the list still reports a selection.
                                if (AccountsFragment.this.accountsMembersView.getSelectedPersons() != null) {
                                    multipleAccountsEdit(finalSelectedIds, isHidden, status, role);
                                }
                            }
                            else {
                                DialogHelper.displayWarningDialog(AccountsFragment.this.getActivity(),
                                        UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
        } else {
            DialogHelper.displayMemberMultipleEditDialog(this.getActivity(), finalSelectedIds,
                    new MemberMultipleEditDialog.MemberMultipleEditDialogListener() {
                        @Override
                        public void onDoneButtonClicked(Boolean isHidden, Boolean isRegister, Integer status, int formId, int locationId) {

                            // formId and locationId use 0 for no change, unlike the nullable
                            // status and hidden flag; the dialog's register flag is not used.
                            if (status != null || isHidden != null || formId != 0 || locationId != 0) {
                                AccountsFragment.this.memberMultipleEdit(finalSelectedIds, isHidden, status, formId, locationId);
                            } else {
                                DialogHelper.displayWarningDialog(AccountsFragment.this.getActivity(),
                                        UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        }
    }

    /**
     * Confirms, then deletes members on the members tab and accounts on any other tab.
     */
    @Override
    public void AML_RemoveSelectedPeople(final List<String> finalSelectedIds) {
        String baseMessage = getString(R.string.message_confirm_delete_account);
        if (displayMode == DISPLAY_MODE.MEMBERS) {
            baseMessage = getString(R.string.message_confirm_delete_member);
        }
        // The message is pluralized by appending text: three selected ids give the base message
        // plus "s?", one gives the base message plus "?".
        String confirmMessage = finalSelectedIds.size() > 1 ? baseMessage + "s?"
                : baseMessage + "?";
        DialogHelper.displayConfirmDialog(getActivity(), confirmMessage, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                if (displayMode == DISPLAY_MODE.MEMBERS)
                    deleteMembers(finalSelectedIds);
                else
                    deleteAccounts(finalSelectedIds);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    public void AML_OnPeopleItemClicked(Person selectedPerson,
                                        List<Person> allFilteredPeople) {
        displayAccountMemberDetailView(selectedPerson, allFilteredPeople);
    }

    protected void displayAccountMemberDetailView(Person selectedPerson,
                                                  List<Person> allFilteredPeople) {
        dismissSoftKeyboard();
    }

    @Override
    public void AML_onListCheckAllChanged(boolean listChecked) {
        // Keeps the toolbar's select-all box in step when the list's checked state changes.
        chkAll.setChecked(listChecked);
    }

    @Override
    public void AML_VisibilityBtnToggle(boolean isHide) {
        // The list decides whether the toggle is hidden; the button starts hidden in
        // onDataViewProviderInitialized.
        btnToggle.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true, and has already removed the id and shown a warning, when the logged-in account
     * is among the selected ids; the caller then stops.
     */
    private boolean checkCurrentAccountWasSelected(List<String> finalSelectedIds) {
        String currentAccountId = String.valueOf(CacheDataManager.getCurrentLoggedInAccountId());
        // List.remove with an object drops only the first matching entry and reports whether one
        // was found.
        boolean wasSelected = finalSelectedIds.remove(currentAccountId);
        if(wasSelected) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_current_account_in_multiple_edit));
        }
        return wasSelected;
    }

    /**
     * The USA Swimming tab button is shown only when the cache allows USAS member info and the
     * user is a super user.
     */
    private void setUSASwimmingButtonMode() {
        boolean isShowButton = isAllowDisplayingUSASMemberInfo();
        UIHelper.setGoneView(btnRegister, !isShowButton);
    }

    /**
     * Picks the saved view for the current tab: the first favorite, replaced by one built from the
     * view model's custom filter when it has one, else the default. The choice is recorded, the
     * toolbar bound, the sort derived, the data shown and the cache load started.
     */
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        // This local shadows the currentSavedView field; the field is only written through
        // updateLiveSavedView.
        SavedView currentSavedView = null;
        for (SavedView savedView : savedViews) {
            if (savedView.isFavorite()) {
                currentSavedView = savedView;
                updateLiveSavedView(currentSavedView);
                break;
            }
        }
        // A custom filter passed in through the arguments wins over a favorite saved view.
        if(membershipViewModel.getHasCustomFilter())
            currentSavedView = membershipViewModel.createSavedViewWithCustomFilter(savedViewSpecId);
        updateLiveSavedView(currentSavedView != null ? currentSavedView : getDefaultSavedView());
        // The selected filter id is recorded under this view's key, with 0 standing for the
        // default saved view.
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(),
                getLiveSavedView().isDefaultSavedView() ? 0
                        : getLiveSavedView().getFilterId());
        // Run before binding the toolbar so it and showData see the optimized value map and
        // columns.
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        updateSortByValue();
        showData();
        loadAMACache();
    }

    /**
     * Called once the provider exists, so the toolbar is added and its controls looked up here;
     * select-all forwards to the list, and the toggle opens or closes the list view.
     */
    @Override
    protected void onDataViewProviderInitialized() {
        addDataViewToolbar();

        chkAll = (CheckBox) dataViewProvider.getDataViewToolbar().findViewById(
                R.id.chkAll);
        llDataViewSearch = dataViewProvider.getDataViewToolbar().findViewById(
                R.id.llSearch);
        btnCancelSearch = (TextView) dataViewProvider.getDataViewToolbar()
                .findViewById(R.id.btnCancelSearch);
        // Reads the box state after the click has toggled it and applies it to every row.
        chkAll.setOnClickListener(view -> {
            boolean isChecked = chkAll.isChecked();
            accountsMembersView.setCheckAll(isChecked);
        });
        btnToggle = dataViewProvider.getDataViewToolbar().findViewById(
                R.id.btnToggle);
        // Hidden until the list asks for it through AML_VisibilityBtnToggle.
        btnToggle.setVisibility(View.GONE);
        // toggleListView returns the new open state, and the icon is set from that: collapse-more
        // when open, collapse-less when closed.
        btnToggle.setListener(() -> {
            boolean isOpen = accountsMembersView.toggleListView();
            if (isOpen) {
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            } else {
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });
    }

    /**
     * The accounts tab caches accounts; the members tab and every other mode cache members.
     */
    private void loadAMACache() {
        if (displayMode == DISPLAY_MODE.ACCOUNTS) {
            UserDataManager.getAccountsForCachingUsage(null, null);
        } else {
            UserDataManager.getMembersForCachingUsage(null, null);
        }
    }

    /**
     * Without any saved views the tab falls back to its default view; no favorite or custom filter
     * is applied and no selection is recorded.
     */
    @Override
    protected void onAllSavedViewsMissing(String errorMessage) {
        super.onAllSavedViewsMissing(errorMessage);

        updateLiveSavedView(getDefaultSavedView());

        this.dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        showData();
        loadAMACache();
    }

    /**
     * Moves the shared data-view toolbar into ltDataViewToolbar with the buttons for the current
     * tab; it does nothing until the provider exists.
     */
    private void addDataViewToolbar() {
        if (dataViewProvider != null) {
            // A view can have only one parent, so the toolbar is first removed from its old parent
            // by clearing that parent, which also removes anything else it held.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent())
                        .removeAllViews();
            }
            // The USAS tab gets filter, search and column settings; the lists get filter and sort.
            dataViewProvider.getDataViewToolbar()
                    .setDisplayButtons(
                            Arrays.asList(displayMode == DISPLAY_MODE.USA_SWIMMINGS ? new DataViewToolbar.ButtonType[]{
                                            DataViewToolbar.ButtonType.FILTER,
                                            DataViewToolbar.ButtonType.SEARCH,
                                            DataViewToolbar.ButtonType.COLUMNS_SETTINGS} :
                                            new DataViewToolbar.ButtonType[]{
                                                    DataViewToolbar.ButtonType.FILTER,
                                                    DataViewToolbar.ButtonType.SORT}
                                    )
                    );

            if (this.ltDataViewToolbar != null) {
                this.ltDataViewToolbar.removeAllViews();
                this.ltDataViewToolbar.addView(dataViewProvider
                        .getDataViewToolbar());
            }
        }
    }

    /**
     * On the USAS tab, makes sure the table exists and is on top, then loads it with the live
     * saved view; otherwise loads the list with the current sort and a descending flag that is the
     * opposite of the saved view's ascending flag.
     */
    protected void showData() {
        if (displayMode == DISPLAY_MODE.USA_SWIMMINGS) {
            dismissSoftKeyboard();
            setUSASViewMode();
            displayModeLiveData.setValue(DISPLAY_MODE.USA_SWIMMINGS);
            initUSASRegistrationViewIfNeeded();
            ltMainContent.bringChildToFront(usasRegistrionTableView);
            usasRegistrionTableView.setVisibility(View.VISIBLE);
            usasRegistrionTableView.loadData(getLiveSavedView());
        } else {
            accountsMembersView.loadData(getLiveSavedView(), getSortBy(),
                    !getLiveSavedView().getSortedBy().isAsc());
        }
    }

    /**
     * A reloaded filter re-runs the tab display, which pushes the mode into displayModeLiveData
     * again.
     */
    @Override
    protected void onFilterReloaded() {
        displayAMAViews();
    }

    /**
     * Creates one LiveData per tab with an empty SavedView for its spec id and routes all three to
     * onLiveSavedViewChanged; displayModeLiveData drives a switchMap that picks the tab's LiveData
     * and feeds onLiveSavedViewSwitched.
     */
    @Override
    protected void initLiveDataViewModel() {
        Observer<SavedView> savedViewObserver = this::onLiveSavedViewChanged;
        accountsLiveData = new MutableLiveData<>();
        accountsLiveData.setValue(new SavedView("ama-accounts"));
        membersLiveData = new MutableLiveData<>();
        membersLiveData.setValue(new SavedView("ama-members"));
        usasLiveData = new MutableLiveData<>();
        // The registration spec id is chosen now from the OMR connection state, so it stays fixed
        // for this fragment even if the table view is later rebuilt with the other kind.
        usasLiveData.setValue(new SavedView(getRegistrationSpecId()));

        accountsLiveData.observe(this, savedViewObserver);
        membersLiveData.observe(this, savedViewObserver);
        usasLiveData.observe(this, savedViewObserver);
        displayModeLiveData = new MutableLiveData<>();

        LiveData<SavedView> switchedLiveData = Transformations
                .switchMap(displayModeLiveData, mode -> {
                    LogUtils.i("AMA switch: " + String.valueOf(mode));
                    switch (mode) {
                        case USA_SWIMMINGS:
                            return usasLiveData;
                        case MEMBERS:
                            return membersLiveData;
                        default:
                            return accountsLiveData;
                    }
                });
        // When the mode changes to another tab, switchMap delivers that tab's current SavedView
        // here, which restarts spec loading for that tab.
        switchedLiveData.observe(this, this::onLiveSavedViewSwitched);
    }

    /**
     * Replaces the base class's LiveData update: the saved view is only kept in the field.
     */
    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        currentSavedView = savedView;
    }

    @Override
    protected void postLiveSavedView(SavedView savedView) {
        currentSavedView = savedView;
    }

    @Override
    protected SavedView getLiveSavedView() {
        return currentSavedView;
    }

    /**
     * Ignores saved-view updates until a tab has been switched in, because currentSavedView is
     * null until onLiveSavedViewSwitched sets it; after that any of the three LiveData can replace
     * it.
     */
    @Override
    protected void onLiveSavedViewChanged(final SavedView liveData) {
        super.onLiveSavedViewChanged(liveData);
        if(currentSavedView == null)
            return;
        currentSavedView = liveData;
    }

    /**
     * Makes the switched-in saved view current and takes the spec id from it; clearing the
     * specification and rebuilding the provider forces loadSpecification to fetch the new tab's
     * columns.
     */
    protected void onLiveSavedViewSwitched(final SavedView liveData) {
        currentSavedView = liveData;

        savedViewSpecId = liveData.getSpecId();
        dataTableViewSpecification = null;

        initDataViewProvider();
        loadSpecification();
    }

    /**
     * Does nothing here; spec loading starts from onLiveSavedViewSwitched instead.
     */
    @Override
    protected void loadSpecificationAndSavedViews() {
    }

    protected void setSortButtonStatus(SortValue sortValue) {

    }

    /**
     * Maps a sort choice to a field name and asks the spec for that column; a sortable column
     * supplies its own sort field, otherwise a warning is shown and "last_name" is used. GENDER
     * looks up "sex"; anything unlisted, such as ALPHABET, goes straight to "last_name".
     */
    protected String getSortFieldName(Constants.ACCOUNT_SORT_BY sortBy) {
        String fieldName;
        switch (sortBy) {
            case LAST_IN:
                fieldName = "ondeckLastIn";
                break;
            case ONDECK_USERS:
                fieldName = "ondeckInstalled";
                break;
            case GENDER:
                fieldName = "sex";
                break;
            case AGE_RANGE:
                fieldName = "age";
                break;
            case LOCATION:
                fieldName = "locationName";
                break;
            case ROSTER_GROUP:
                fieldName = "rosterGroupName";
                break;
            default:
                fieldName = "last_name";
        }
        // Needs the specification loaded; the column's sort field can differ from the field name
        // used to find it.
        TableColumn column = getDataTableViewSpecification().getColumnsByFieldName(fieldName);
        if (column != null && column.isSortable()) {
            fieldName = column.getSortFieldName();
        } else {
            // The warning names the constant with underscores turned into spaces, so AGE_RANGE
            // reads as "AGE RANGE".
            DialogHelper.displayWarningDialog(getActivity(),
                    String.format("%s is unable to sort. Currently sort by alphabet.", sortBy.toString().replace("_", " ")));
            fieldName = "last_name";
        }
        return fieldName;
    }

    /**
     * Derives the sort choice back from the saved view's sort column by case-insensitive substring
     * tests in a fixed order, first match wins: "locationName" gives LOCATION, "dt_dob" gives
     * AGE_RANGE, and an unmatched name keeps ALPHABET.
     */
    protected void updateSortByValue() {
        Constants.ACCOUNT_SORT_BY sortBy = Constants.ACCOUNT_SORT_BY.ALPHABET;
        if (getLiveSavedView().getSortedBy().getName().toLowerCase().contains("ondecklastin".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.LAST_IN;
        } else if (getLiveSavedView().getSortedBy().getName().toLowerCase()
                .contains("ondeckinstalled".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.ONDECK_USERS;
        } else if (getLiveSavedView().getSortedBy().getName().toLowerCase()
                .contains("sex".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.GENDER;
        } else if (getLiveSavedView().getSortedBy().getName().toLowerCase()
                .contains("dt_dob".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.AGE_RANGE;
        } else if (getLiveSavedView().getSortedBy().getName().toLowerCase()
                .contains("location".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.LOCATION;
        } else if (getLiveSavedView().getSortedBy().getName().toLowerCase()
                .contains("roster".toLowerCase())) {
            sortBy = Constants.ACCOUNT_SORT_BY.ROSTER_GROUP;
        }
        // The order is stored on the enum constant itself, so it is shared by every use of that
        // constant; true means descending.
        sortBy.setOrder(!getLiveSavedView().getSortedBy().isAsc());
        setSortBy(sortBy);
    }

    /**
     * Asks the server to build swimmer ids for the selected members; the returned map of member id
     * to new id updates the caches before the success dialog is shown on the main activity.
     */
    protected void buildSwimmerId(List<String> finalSelectedIds) {
        UserDataManager.buildSwimmerId(finalSelectedIds,
                new BaseDataManager.DataManagerListener<Map<Integer, String>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Map<Integer, String> swimmerIdMap) {
                        updateSwimmerId(swimmerIdMap);
                        DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                                UIHelper.getResourceString(requireContext(), R.string.message_build_member_id_successfully));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                                UIHelper.getResourceString(getContext(), R.string.message_build_member_id_failed));
                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    /**
     * Writes each returned swimmer id into the cached member, its detail and the cached USAS
     * member's detail; a null or empty map does nothing. A map holding 42 to X1 sets member 42's
     * org id and both detail swimmer ids to X1.
     */
    private void updateSwimmerId(Map<Integer, String> swimmerIdMap){
        if(swimmerIdMap == null || swimmerIdMap.size() < 1){
            return;
        }
        Set<Map.Entry<Integer, String>> entrySet = swimmerIdMap.entrySet();
        for(Map.Entry<Integer, String> entry: entrySet){
            Integer memberId = entry.getKey();
            // A null key cannot match a cached member, so that entry is skipped.
            if(memberId == null){
                continue;
            }
            Member cacheMember = CacheDataManager.getMemberById(memberId);
            if(cacheMember != null){
                cacheMember.setSwimmerOrgId(entry.getValue());
                MemberDetail memberDetail = cacheMember.getMemberDetailInfo();
                if(memberDetail != null){
                    memberDetail.setSwimmerId(entry.getValue());
                }
            }
            // The USAS cache is checked even when the main member cache has no entry for this id.
            Member cacheUsasMember = UserDataManager.getUSASMemberByMemberId(entry.getKey());
            MemberDetail usasMemberDetail = cacheUsasMember == null? null:cacheUsasMember.getMemberDetailInfo();
            if(usasMemberDetail != null){
                usasMemberDetail.setSwimmerId(entry.getValue());
            }
        }
    }

    /**
     * Opens the add-account screen with the request code 100 in its bundle.
     */
    protected void onButtonAddAccountClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode",
                100);
        getMainActivity().showAddAccountView(bundle);
    }

    protected void onRefreshingDataFinished() {
        isRefreshingData = false;
    }

    /**
     * The spec id follows the OMR connection: connected uses the OMR registration spec, otherwise
     * the member registration spec.
     */
    private String getRegistrationSpecId() {
        return currentOMRRegistration() ? "usas-omr-registration" : "ama-member-registration";
    }

    /**
     * Chooses the same way as getRegistrationSpecId, but at build time, so the view kind can
     * change between rebuilds.
     */
    private USASBaseRegistrationsView initRegistrationView() {
        return currentOMRRegistration() ? initUSASOMRegistrationView() : initLegacyRegistrationsView();
    }

    /**
     * The OMR table reports loading and errors through its handler, which this fragment routes to
     * its waiting screen and showError.
     */
    private USASOMRRegistrationsView initUSASOMRegistrationView() {
        USASOMRRegistrationsView registrationsView = new USASOMRRegistrationsView(getContext());
        registrationsView.setListener(this);
        registrationsView.setCommonFunHandler(new USASOMRRegistrationsView.ICommonFunHandler() {
            @Override
            public void showLoading(boolean show, String message) {
                if (show) {
                    AccountsFragment.this.displayWaitingMessage(message);
                } else {
                    AccountsFragment.this.dismissWaitingMessage();
                }
            }

            @Override
            public void showError(String errorMessage) {
                AccountsFragment.this.showError(errorMessage);
            }
        });
        return registrationsView;
    }

    /**
     * The legacy table only needs the listener; it has no loading or error handler.
     */
    private USASRegistrationView2 initLegacyRegistrationsView() {
        USASRegistrationView2 registrationsView = new USASRegistrationView2(getContext());
        registrationsView.setListener(this);
        return registrationsView;
    }

    private boolean isAllowDisplayingUSASMemberInfo() {
        // Both the cache setting and super-user status are required; either one false hides the
        // tab button.
        return CacheDataManager.allowDisplayingUSASMemberInfo() && CacheDataManager.isSuperUser();
    }

    private boolean currentOMRRegistration() {
        return CacheDataManager.isUSASOMRConnected();
    }

    /**
     * Builds the arguments that open this fragment on a given tab; readArguments reads the value
     * back under the same key.
     */
    public static Bundle makeInitialTabBundle(DISPLAY_MODE displayMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INITIAL_TAB, displayMode);
        return bundle;
    }
}
