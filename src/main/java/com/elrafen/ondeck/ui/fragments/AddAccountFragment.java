/*
 * Drives a tabbed form that creates a new account. Each tab gets a PersonInfoView, built when the
 * tab is first opened and stacked inside ltContent under an Integer tag equal to the tab's index.
 * Switching tabs saves the outgoing view's edits and brings the chosen view to the front. Saving
 * reads every tab into a fresh Account and sends it to UserDataManager.saveAccount; on success it
 * posts an "ACCOUNT_EDITED" event and returns to the parent. Leaving with unsaved edits asks the
 * user to save or discard first.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAccountFragment extends BaseFragment {
    private RelativeLayout ltContent;
    private Account selectedPerson;
    private PersonInfoView currentView;
    private List<ODTabBarButton> tabButtons;
    /**
     * Tab shown on entry and after restore; its getValue() indexes both tabButtons and the tags of
     * the views in ltContent.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.ACCOUNT_INFO;
    private TextView txtTitle;
    private TextView txtUserEmail;

    public AddAccountFragment()
    {
        super();
        viewName = "AddAccountFragment";
        // Starts with an empty Account so that readPersonInfo and onTabChanged have a person to
        // read from and hand to new views before setSelectedPerson is ever called.
        selectedPerson = new Account();
    }

    /**
     * Snapshot taken in onSaveInstanceState and kept on the fragment object rather than in the
     * Bundle, so it is only restored when this same instance is reused.
     */
    private Account accountCacheAccount;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A forced read never switches tabs or returns null on invalid input, so a snapshot is
        // always produced.
        accountCacheAccount = readPersonInfo(true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(accountCacheAccount == null) return;
        Account copiedAccount = selectedPerson;
        // The snapshot is a newly built Account, so a non-empty local avatar path on the current
        // person is carried over before the snapshot replaces it.
        if(copiedAccount != null && copiedAccount.getLocalAvatarFile()!= null
                && !TextUtils.isEmpty(copiedAccount.getLocalAvatarFile())) {
            String localAvatarFile = selectedPerson.getLocalAvatarFile() + "";
            accountCacheAccount.setLocalAvatarFile(localAvatarFile);
        }
        setSelectedPerson(accountCacheAccount);
        onTabChanged(currentTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.add_account_fm, container, false);
        initUIControls(currentView);
        return currentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called; the save action lives in the toolbar
        // because the button row is hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(menu == null || inflater == null) return;
        inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar save and btnSave both lead to addNewAccount.
        if(itemId == R.id.action_menu_save)
        {
            addNewAccount();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUIControls(View currentView) {
        super.initUIControls(currentView);
        txtUserEmail = currentView.findViewById(R.id.txtUserEmail);
        txtTitle = currentView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.label_add_new_account));
        ltContent = (RelativeLayout) currentView.findViewById(R.id.ltContent);
        currentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDataChangedBeforeLeaving();
            }
        });
        currentView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewAccount();
            }
        });
        // The row holding btnSave and btnCancel is hidden, so users leave through back or up,
        // which handleBackPressed covers.
        currentView.findViewById(R.id.ltButtons).setVisibility(View.GONE);
        initTabButtons(currentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The signed-in user's name is written into txtUserEmail 3000 ms after each start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtUserEmail.setText(CacheDataManager.getCurrentUser().getUsername());
            }
        }, 3000);
        // On the first start no tab view exists yet, so this call builds the view for currentTab.
        onTabChanged(currentTab);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Linear scan of ltContent for the child whose tag matches; returns null for a tab never
     * opened. Every child must carry an Integer tag, as onTabChanged sets, or the unboxing fails.
     */
    private PersonInfoView getViewByTag(int tag)
    {
        for(int i = 0; i < ltContent.getChildCount(); i ++)
            if((Integer)ltContent.getChildAt(i).getTag() == tag)
                return (PersonInfoView)ltContent.getChildAt(i);
        return null;
    }

    private void onTabChanged(Constants.ACCOUNT_TABS tabId)
    {
        for(ODTabBarButton oneButton : tabButtons)
            oneButton.setStatus(false);
        // Relies on tabButtons being filled in enum value order, as done in initTabButtons.
        tabButtons.get(tabId.getValue()).setStatus(true);
        // Flushes the outgoing view's edits before another view takes its place.
        if(currentView != null)
            currentView.saveUpdatedInfo();
        //reuse the view already created for this tab, or create a new one.
        PersonInfoView infoView = getViewByTag(tabId.getValue());
        currentView = infoView;
        currentTab = tabId;
        // Views are never removed, only reordered, so every opened tab stays visible to
        // hasAnyModified and readPersonInfo.
        if(currentView != null) {
            ltContent.bringChildToFront(currentView);
        } else {
            currentView = UIHelper.getAccountInfoView(getActivity(), currentTab);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            currentView.setPerson(selectedPerson);
            currentView.setTag(currentTab.getValue());
            currentView.presetEditTextTagValues();
            ltContent.addView(currentView);
            // Touching the form's first child hides the keyboard for whichever child has focus;
            // returning false lets the touch carry on as usual.
            currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewGroup parent = (ViewGroup)v;
                    View childView = parent.getFocusedChild();
                    UIHelper.hideSoftKeyboard(childView);
                    return false;
                }
            });
        }
    }

    private void initTabButtons(View currentView) {
        ODTabBarButton.TabBarButtonListener buttonListener = new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton sender) {
                // Turns the Integer tag set below back into an enum value, e.g. tag 2 gives
                // ACCOUNT_TABS.values()[2].
                currentTab = Constants.ACCOUNT_TABS.values()[Integer.parseInt(sender.getTag().toString())];
                onTabChanged(currentTab);
            }
        };
        tabButtons = new ArrayList<ODTabBarButton>();
        ODTabBarButton btnTab = (ODTabBarButton)currentView.findViewById(R.id.tabContactInfo);
        // Buttons must be added in the same order as the enum values, because onTabChanged looks
        // them up by getValue().
        btnTab.setTag(ACCOUNT_TABS.ACCOUNT_INFO.getValue()); btnTab.setListener(buttonListener); tabButtons.add(btnTab);
        btnTab = (ODTabBarButton)currentView.findViewById(R.id.tabSettings);
        btnTab.setTag(ACCOUNT_TABS.ACCOUNT_SETTINGS.getValue()); btnTab.setListener(buttonListener); tabButtons.add(btnTab);
        btnTab = (ODTabBarButton)currentView.findViewById(R.id.tabGuardians);
        btnTab.setTag(ACCOUNT_TABS.ACCOUNT_GUARDIANS.getValue()); btnTab.setListener(buttonListener); tabButtons.add(btnTab);
        btnTab = (ODTabBarButton)currentView.findViewById(R.id.tabMedical);
        btnTab.setTag(ACCOUNT_TABS.ACCOUNT_MEDICAL.getValue()); btnTab.setListener(buttonListener); tabButtons.add(btnTab);
        btnTab = (ODTabBarButton)currentView.findViewById(R.id.tabNotes);
        btnTab.setTag(ACCOUNT_TABS.ACCOUNT_NOTES.getValue()); btnTab.setListener(buttonListener); tabButtons.add(btnTab);

        for(ODTabBarButton oneTabButton : tabButtons)
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)oneTabButton.getLayoutParams();
            // Every button gets an equal share of the width for the current button count.
            params.width = UIHelper.getTabButtonWidth(getContext(), tabButtons.size());
            oneTabButton.setLayoutParams(params);
        }
    }

    public void setSelectedPerson(Account pickedPerson)
    {
        selectedPerson = pickedPerson;
    }

    private Account readPersonInfo() {
        return readPersonInfo(false);
    }

    /**
     * Builds a new Account from selectedPerson's detail info plus each tab's view. With isForced
     * false, the first view whose read fails becomes the visible tab and null is returned. For
     * example, if the guardians tab (index 2) fails, tabs 0 and 1 have been read, tab 2 is shown
     * and nothing is saved.
     */
    private Account readPersonInfo(boolean isForced)
    {
        Account person = new Account();
        person.setDetailInfo(selectedPerson.getDetailInfo());
        // 5 matches the number of tab buttons set up in initTabButtons.
        for (int pos = 0; pos < 5; pos ++) {
            PersonInfoView infoView = getViewByTag(pos);
            // This local currentTab shadows the field and holds the tab for this loop step.
            ACCOUNT_TABS currentTab = ACCOUNT_TABS.values()[pos];
            // A tab never opened has no view, so its fields come straight from selectedPerson;
            // ACCOUNT_INFO falls to the default case and copies nothing here.
            if(infoView == null) {
                if(selectedPerson == null) continue;
                switch (currentTab) {
                    case ACCOUNT_SETTINGS:
                        person.getDetailInfo().setAdminType(selectedPerson.getDetailInfo().getAdminType());
                        person.getDetailInfo().setLessonAdmin(selectedPerson.getDetailInfo().getLessonAdmin());
                        person.getDetailInfo().setTouchpadAdmin(selectedPerson.getDetailInfo().getTouchpadAdmin());
                        person.getDetailInfo().setTumAdmin(selectedPerson.getDetailInfo().getTumAdmin());
                        person.getDetailInfo().setFinancialAdmin(selectedPerson.getDetailInfo().getFinancialAdmin());
                        person.getDetailInfo().setLessonAccountStatus(selectedPerson.getDetailInfo().getLessonAccountStatus());
                        break;
                    case ACCOUNT_GUARDIANS:
                        person.getDetailInfo().setGuardian1(selectedPerson.getDetailInfo().getGuardian1());
                        person.getDetailInfo().setGuardian2(selectedPerson.getDetailInfo().getGuardian2());
                        break;
                    case ACCOUNT_MEDICAL:
                        person.getDetailInfo().setMedicalCarrier(selectedPerson.getDetailInfo().getMedicalCarrier());
                        person.getDetailInfo().setMedicalPhone(selectedPerson.getDetailInfo().getMedicalPhone());
                        person.getDetailInfo().setEmergencyContact(selectedPerson.getDetailInfo().getEmergencyContact());
                        person.getDetailInfo().setEmergencyPhone(selectedPerson.getDetailInfo().getEmergencyPhone());
                        break;
                    case ACCOUNT_NOTES:
                        person.getDetailInfo().setNotes(selectedPerson.getDetailInfo().getNotes());
                        break;
                    default:
                        break;
                }
            } else {
                // Forced reads ignore the results, and the contact view is read with false as its
                // second argument.
                if(isForced) {
                    if(infoView instanceof AccountContactEditView) {
                        ((AccountContactEditView) infoView).readPersonInfo(person, false);
                    } else {
                        infoView.readPersonInfo(person);
                    }
                } else {
                    boolean result = infoView.readPersonInfo(person);
                    if (!result) {
                        onTabChanged(currentTab);
                        return null;
                    }
                }
            }
        }
        return person;
    }
    /**
     * Passes the created account to the contact info view, but only if that tab has been opened.
     */
    protected void doExtraAfterAccountCreated(Account swimmer) {
        AccountContactEditView contactInfoView = (AccountContactEditView) getViewByTag(ACCOUNT_TABS.ACCOUNT_INFO.getValue());
        if (contactInfoView != null) {
            contactInfoView.setPerson(swimmer);
            contactInfoView.doExtraAfterAccountCreated(swimmer);
        }
    }

    /**
     * Does nothing when readPersonInfo returns null, which leaves the failing tab in view.
     */
    private void addNewAccount() {
        final Account person = readPersonInfo();
        if(person != null) {
            AccountStatus activedAccountStatus = CacheDataManager.getSelectOptions().getActiveAccountStatus();
            final AccountDetail accountDetail = person.getDetailInfo();
            // A new account always starts with the active status from the cached select options,
            // and -1 ids mark the detail as not yet stored.
            accountDetail.setAccountStatusId(activedAccountStatus.getId());
            accountDetail.setId(-1);
            accountDetail.setAccountId(-1);
            UserDataManager.saveAccount(-1, accountDetail, new BaseDataManager.DataManagerListener<AccountDetail>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(AccountDetail detail) {
                    // A null detail leaves the screen open with no message.
                    if (detail != null) {
                        person.setId(detail.getId());
                        person.setDetailInfo(detail);
                        person.setLocalAvatarFile(detail.getPictureFile());
                        // Runs before the cache update and the event, so the contact view gets the
                        // account with its new id first.
                        doExtraAfterAccountCreated(person);
                        //Update the cached account if needed.
                        UserDataManager.updateCachedAccountIfNeed(person);
                        MessageEvent messageEvent = new MessageEvent("ACCOUNT_EDITED");
                        messageEvent.setExtraData(person);
                        EventBus.getDefault().post(messageEvent);
                        // Result code 200 tells the parent that an account was created. Cancel and
                        // discard return 202. Once the user has left the screen, no dialog is shown.
                        if (isAdded())
                            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_account_successfully),
                                    () -> getMainActivity().backToParent(getFragmentCodeRequest(), 200));
                    }
                }

                @Override
                public void onError(String message) {
                    // The server message is shown on a new line under the generic failure text.
                    if (isAdded())
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_account_fail) + "\r\n" + message);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
        }
    }

    /**
     * Only tabs that have been opened have a view, so only they are checked for changes.
     */
    private boolean hasAnyModified() {
        for(int i = 0; i < ltContent.getChildCount(); i ++) {
            View view = ltContent.getChildAt(i);
            if(view instanceof PersonInfoView && ((PersonInfoView) view).hasDataChanged()) return true;
        }
        return false;
    }

    /**
     * With nothing changed the user leaves at once with result 202.
     */
    private void confirmDataChangedBeforeLeaving() {
        if(hasAnyModified()) {
            displayConfirmSavingData();
        } else {
            getMainActivity().backToParent(getFragmentCodeRequest(), 202);
        }
    }

    private void displayConfirmSavingData() {
        // Save runs addNewAccount, so a failed validation keeps the user on the form; Cancel just
        // closes the dialog; Discard leaves with result 202.
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_add_new_account),
                "Save changes before leaving?",
                UIHelper.getResourceString(getContext(), R.string.label_save),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        addNewAccount();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                },
                UIHelper.getResourceString(getContext(), R.string.label_discard),
                new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 202);
                    }
                });
    }

    @Override
    public boolean handleBackPressed()
    {
        // Consumes the back press while the dialog is shown, so the screen is not left until the
        // user chooses.
        if(hasAnyModified()) {
            displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Shows the up arrow in the action bar for this screen.
        return true;
    }
}
