/*
 * Lets the user enter a new member for a parent account across several tabbed edit views and
 * submit it. Tab buttons call onTabChanged, which saves the outgoing view and then reuses or
 * creates one PersonInfoView per tab inside ltContent, keyed by the tab value stored as its tag.
 * Saving, from the menu or from the leave-confirmation dialog, runs readPersonInfo over those
 * cached views to fill a Member. UserDataManager.addNewMember then sends it, and the result dialog
 * returns to the parent screen. readArguments must supply parentAccount before a save or a
 * getAccountId call.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberBioNotesEditView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.views.MemberUSASEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for the profile, USAS and bio-notes edit views, which call back here for
 * date pickers, the account id, waiting screens and the rich text editor.
 */
public class AddMemberFragment extends BaseFragment implements  MemberProfileEditView.MemberProfileEditViewListener,
         MemberUSASEditView.MemberUSASEditViewListener, MemberBioNotesEditView.MemberBioNotesEditViewListener {
    /**
     * Argument key under which the caller stores the serialized parent Account that readArguments
     * reads.
     */
    public static final  String AccountKey = "Account";
    /**
     * Edit view of the selected tab; it stays null until onTabChanged first runs from onStart.
     */
    private PersonInfoView currentView;
    /**
     * Starts on the profile tab, so the first onStart creates the profile view.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;
    /**
     * Holds only the visible, wired buttons; hidden USAS and notes buttons are left out, so
     * onTabChanged never toggles them.
     */
    private List<ODTabBarButton> tabButtons;
    /**
     * Holds every tab view created so far, stacked; the front child is the one shown.
     */
    private RelativeLayout ltContent;
    private Account parentAccount;
    private TextView txtTitle;
    private TextView txtMemberName;
    private TextView txtUserEmail;

    public AddMemberFragment() {
        viewName = "AddMemberFragment";
    }

    @Override
    public void readArguments() {
        // addNewMember and getAccountId both dereference this account, so it must be read before
        // either runs.
        parentAccount = (Account) getArguments().getSerializable(AccountKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(inflater != null) {
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_save) {
            addNewMember();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_member_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        txtUserEmail = (TextView) view.findViewById(R.id.txtUserEmail);

        txtTitle = view.findViewById(R.id.txtTitle);
        txtMemberName = view.findViewById(R.id.txtMemberName);
        txtTitle.setText(getString(R.string.label_add_new_member));
        txtMemberName.setVisibility(View.GONE);

        ltContent = (RelativeLayout) view.findViewById(R.id.ltContent);

        initTabButtons(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fills in the user's email three seconds after start rather than at once; the runnable
        // goes to a new Handler on the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtUserEmail.setText(CacheDataManager.getCurrentUser().getUsername());
            }
        }, 3000);

        // Reshows the stored tab on every start; the first start creates the profile view, and
        // later starts first save the current view's data.
        onTabChanged(currentTab);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the cached tab view whose tag equals the given tab value, or null if that tab was
     * never opened. Each child's tag is unboxed as an Integer, which is how onTabChanged sets it.
     */
    private PersonInfoView getViewByTag(int tag) {
        PersonInfoView view = null;
        for(int i=0;i<ltContent.getChildCount();i++) {
            if((Integer) ltContent.getChildAt(i).getTag() == tag) {
                view = (PersonInfoView) ltContent.getChildAt(i);
                break;
            }
        }
        return view;
    }

    private void onTabChanged(Constants.ACCOUNT_TABS tab) {
        for(ODTabBarButton tabButton : tabButtons) {
            if((Integer) tabButton.getTag() == tab.getValue()) {
                tabButton.setStatus(true);
            } else {
                tabButton.setStatus(false);
            }
        }

        // Saves the outgoing view's edits before switching; that view stays in ltContent and is
        // reused on return, so its data survives.
        if(currentView != null) {
            currentView.saveUpdatedInfo();
        }
        currentView = getViewByTag(tab.getValue());
        currentTab = tab;

        // An existing view is moved to the top of the RelativeLayout stack instead of being
        // rebuilt, which keeps its entered data.
        if(currentView != null) {
            ltContent.bringChildToFront(currentView);
        } else {
            currentView = UIHelper.getMemberInfoView(getActivity(), tab);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The tag lets getViewByTag, readPersonInfo and hasAnyModified find this view later.
            currentView.setTag(tab.getValue());
            currentView.presetEditTextTagValues();
            ltContent.addView(currentView);

            // Touching the view's first child hides the soft keyboard of its focused child;
            // returning false leaves the touch to normal handling.
            currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    UIHelper.hideSoftKeyboard(((ViewGroup)v).getFocusedChild());
                    return false;
                }
            });
        }

        // The listener and show run for reused and new views alike.
        currentView.setListener(this);
        currentView.show();
    }

    private void initTabButtons(View parentView) {
        ODTabBarButton.TabBarButtonListener buttonListener = new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton sender) {
                // Maps the button's tag back to a tab by position in values(), so each tab's
                // getValue must equal its ordinal; for example, a tag of 2 selects values()[2].
                currentTab = Constants.ACCOUNT_TABS.values()[Integer.parseInt(sender.getTag().toString())];
                onTabChanged(currentTab);
            }
        };

        tabButtons = new ArrayList<>();
        ODTabBarButton tabButton;
        tabButton = parentView.findViewById(R.id.tabProfile);
        tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        tabButton.setListener(buttonListener);
        tabButtons.add(tabButton);
        tabButton = parentView.findViewById(R.id.tabMoveUp);
        tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        tabButton.setListener(buttonListener);
        tabButtons.add(tabButton);
        tabButton = parentView.findViewById(R.id.tabApparel);
        tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        tabButton.setListener(buttonListener);
        tabButtons.add(tabButton);
        tabButton = parentView.findViewById(R.id.tabMemberMedical);
        tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        tabButton.setListener(buttonListener);
        tabButtons.add(tabButton);
        tabButton = parentView.findViewById(R.id.tabBioNotes);
        tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        tabButton.setListener(buttonListener);
        tabButtons.add(tabButton);

        tabButton = parentView.findViewById(R.id.tabUSAS);
        // The USAS tab shows only when USAS member info may be displayed, the user is not an NAA
        // user and no USAS OMR connection exists.
        if(CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isNAAUser() && !CacheDataManager.isUSASOMRConnected()) {
            tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
            tabButton.setListener(buttonListener);
            tabButtons.add(tabButton);
        } else {
            tabButton.setVisibility(View.GONE);
        }
        tabButton = parentView.findViewById(R.id.tabNotes);
        // The notes tab shows only for super users.
        if(CacheDataManager.isSuperUser()) {
            tabButton.setVisibility(View.VISIBLE);
            tabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
            tabButton.setListener(buttonListener);
            tabButtons.add(tabButton);
        }else{
            tabButton.setVisibility(View.GONE);
        }
        // UIHelper supplies the width for the buttons kept in tabButtons; hidden buttons are
        // skipped.
        for(ODTabBarButton tBtn : tabButtons){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tBtn.getLayoutParams();
            layoutParams.width = UIHelper.getTabButtonWidth(getContext(),5);
            tBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the Member by letting each opened tab view write into it in tab order, and returns
     * null to stop the save. It returns null when the profile tab was never opened, when the
     * move-up tab was never opened outside the SeStudio module, or when a view rejects its data;
     * in each case it first switches to that tab.
     */
    private Member readPersonInfo() {
        Member member = initMember();
        Constants.ACCOUNT_TABS currentTab;
        PersonInfoView currentTabView;

        // Walks tab values from profile to notes and looks each one up with values()[i], so values
        // and ordinals must match here too.
        for(int i = Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); i<= Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); i++){
            currentTab = Constants.ACCOUNT_TABS.values()[i];
            // These four tabs are never read into the new member.
            if(currentTab == Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE
                    || currentTab == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES
                    || currentTab == Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS
                    || currentTab == Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS) {
                continue;
            }

            currentTabView = getViewByTag(i);
            // A tab that was never opened has no view; unopened tabs other than the two required
            // ones are skipped.
            if(currentTabView == null) {
                //Check some requirement.
                if(currentTab == Constants.ACCOUNT_TABS.MEMBER_PROFILE) {
                    DialogHelper.displayWarningDialog(getActivity(),getResources().getString(R.string.message_firstname_required));
                    onTabChanged(currentTab);
                    return null;
                } else if(currentTab == Constants.ACCOUNT_TABS.MEMBER_MOVE_UP && !Constants.isSeStudioModule() ) {
                    DialogHelper.displayWarningDialog(getActivity(),getResources().getString(R.string.message_select_billing_group));
                    onTabChanged(currentTab);
                    return null;
                }
                continue;
            }

            // A false result means the view refused its input, so the user is moved to that tab.
            if(!currentTabView.readPersonInfo(member)) {
                onTabChanged(currentTab);
                return null;
            }
        }

        return member;
    }

    /**
     * Starts a Member with the default member status id, set on both the member and its detail
     * info when that detail object exists.
     */
    private Member initMember() {
        int defaultMemberStatusId = UserDataManager.getDefaultMemberStatus().getId();
        Member member = new Member();
        member.setStatus(defaultMemberStatusId);
        if(member.getMemberDetailInfo() != null) {
            member.getMemberDetailInfo().setMemberStatusId(defaultMemberStatusId);
        }

        return member;
    }

    private void addNewMember() {
        Member addedMember = readPersonInfo();
        // A null result means readPersonInfo already moved to the tab that failed, so nothing is
        // sent.
        if(addedMember == null) {
            return;
        }

        // Links the member to the account from readArguments before sending.
        addedMember.getMemberDetailInfo().setAccountId(parentAccount.getId());

        // On success an info dialog appears, and its OK returns to the parent screen with result
        // 200. On error the failure text and the server message are shown on separate lines, and
        // the screen stays open.
        UserDataManager.addNewMember(addedMember, new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Member response) {
                //Display successfully message
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_member_successfully), new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 200);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_member_fail) + "\r\n" + errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));

    }

    /**
     * The chosen date goes to whichever tab view is current when Select is pressed.
     */
    private void displayDatePickerDialog(Date selectedDate) {
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date date) {
                currentView.setDate(date);
            }
        }, selectedDate);
    }


    @Override
    public void displaySimpleDatePickerView(Date currentDate) {
        displayDatePickerDialog(currentDate);
    }

    /**
     * Gives the edit views the parent account id.
     */
    @Override
    public int getAccountId() {
        return parentAccount.getId();
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Returns true as soon as any cached tab view reports changed data; children that are not
     * PersonInfoView are ignored.
     */
    private boolean hasAnyModified() {
        for(int i=0;i<ltContent.getChildCount();i++) {
            View view = ltContent.getChildAt(i);
            if(!(view instanceof PersonInfoView)) continue;

            if(((PersonInfoView) view).hasDataChanged()){
                LogUtil.d("VIEW CHILD TEST:" + view.getClass().getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Save runs the normal save path, Cancel stays on the screen, and Discard returns to the
     * parent with result 202 without saving.
     */
    private void displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_add_new_member),
                "Save changes before leaving?", UIHelper.getResourceString(getContext(), R.string.label_save), UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        addNewMember();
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

    /**
     * Returns true so the base back handling is skipped while the dialog is up; with no changes
     * the base class decides.
     */
    @Override
    public boolean handleBackPressed() {
        if(hasAnyModified()) {
            displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onRichTextEditorClicked(String originalContent) {
        getMainActivity().showRichEditorView(originalContent);
    }

    /**
     * Receives the edited rich text and hands it to the current tab view; it is ignored before any
     * tab view exists.
     */
    @Override
    public void updateRTEContent(String content) {
        if(currentView == null){
            return;
        }
        currentView.updateRichTextContent(content);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
