/*
 * Shows a screen that adds or edits a member, split into tabs whose editor views are created on
 * demand and stacked in one content container. readArguments puts the member and the starting tab
 * into an EditMemberViewModel. initUIControls builds the header and tab bar, and each tab switch
 * goes through displayView, which keeps one view per tab alive so edits survive switching. Saving
 * reads and validates every created tab view, copies their values into the selected member and
 * sends it through UserDataManager.editMember. The save menu, back presses and state saving all
 * rely on hasAnyModified, and unsaved edits lead to a save, cancel or discard prompt.
 */
package com.elrafen.ama.edit;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.core.databinding.EditMemberFmBinding;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberBioNotesEditView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class EditMemberFragment extends BaseFragment
        implements MemberBioNotesEditView.MemberBioNotesEditViewListener,
        MemberProfileEditView.MemberProfileEditViewListener {
    /**
     * Tab to show. It is set from the arguments, by tab navigation, and by readPersonInfo when a
     * tab's input is rejected, and onStart shows it again on each start.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;
    protected SimpleNavigationView<Constants.ACCOUNT_TABS> tabNavigationView;
    /**
     * Holds the selected member. A null member means the screen adds a new member instead of
     * editing one.
     */
    protected EditMemberViewModel viewModel;
    /**
     * View of the tab now shown. Date picker and rich text results go to it, so they land on
     * whichever tab is current when they arrive.
     */
    private PersonInfoView currentView;
    /**
     * Set once onSaveInstanceState has copied edits into the selected member. From then on
     * hasAnyModified reports true and showSummary looks the member up in CacheDataManager by id.
     */
    private boolean isHasCacheMember = false;

    /**
     * viewName is the name this fragment reports to BaseFragment.
     */
    public EditMemberFragment() {
        super();
        viewName = "EditMemberFragment";
    }

    /**
     * Argument keys read by readArguments: the Serializable member, the tab index and the tab
     * name.
     */
    public static final String MemberKey = "Member";
    public static final String TabKey = "Tab";
    public static final String TabName = "TabName";

    @Override
    public void readArguments() {
        // The view model is created here, so readArguments must run before onCreateView, whose
        // initUIControls reads the selected member from it.
        Member selectedMember = BundleCompat.Companion.getSerializable(getArguments(), MemberKey, Member.class);
        viewModel = ViewModelProviders.of(this).get(EditMemberViewModel.class);
        viewModel.setSelectedMember(selectedMember);
        // The index is used as a position in ACCOUNT_TABS.values(). Values below MEMBER_MOVE_UP's
        // value keep the profile tab. For example, passing MEMBER_MEDICAL.getValue() with no
        // TabName selects the medical tab.
        int currentTabIndex = getArguments().getInt(TabKey, Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        if (currentTabIndex >= Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue())
            currentTab = Constants.ACCOUNT_TABS.values()[currentTabIndex];

        // A missing name defaults to the profile name and returns at once, so the index choice
        // stands. Any other name overrides the index, and a name that matches no tab leaves the
        // index choice in place.
        String currentTabName = getArguments().getString(TabName, Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString());
        if (currentTabName.equalsIgnoreCase(Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString())
        )
            return; //default
        else {
            // The loop has no break, so if several tabs matched the name, the last one would win.
            for (Constants.ACCOUNT_TABS tabs : Constants.ACCOUNT_TABS.values()) {
                if (tabs.toString().equalsIgnoreCase(currentTabName)) {
                    currentTab = tabs;
                }

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Edits are copied from the tab views into the selected member before the state is kept,
        // and the flag keeps the screen marked as modified afterwards.
        if (hasAnyModified()) {
            updateMemberInfo();
            isHasCacheMember = true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Without an inflater no save item is added, and the menu keeps only what the superclass
        // put there.
        if (inflater != null)
            inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // The save item runs the same save path that the Save button of the leave prompt runs.
            editMember();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options menu callbacks are not made, and the save item never
        // appears.
        setHasOptionsMenu(true);
    }

    private EditMemberFmBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = EditMemberFmBinding.inflate(inflater, container, false);
        // initUIControls needs binding to be set first, because it adds views to the binding's
        // containers.
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.loadAMAMemberService();
    }

    private MemberDetailInfoView memberDetailInfoView;
    @Override
    protected void initUIControls(View layoutView) {
        super.initUIControls(layoutView);
        // The header view is built in code and added to headerContainer. showSummary later fills
        // it in edit mode.
        memberDetailInfoView = new MemberDetailInfoView(getContext());
        binding.headerContainer.addView(memberDetailInfoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // No selected member means add mode: the add title is shown and the summary area is
        // hidden.
        if (this.viewModel.getSelectedMember() == null) {
            binding.txtTitle.setText(getString(R.string.label_add_new_member));
            binding.ltSummaryInfo.setVisibility(View.GONE);
        } else {
            binding.txtTitle.setText(getString(R.string.label_edit_member));
            binding.ltSummaryInfo.setVisibility(View.VISIBLE);
            memberDetailInfoView.displayMember(this.viewModel.getSelectedMember());
        }
        // Tab bar over ACCOUNT_TABS values. It draws each tab from the overrides below and reports
        // each selection to onNavigateTo.
        tabNavigationView = new SimpleNavigationView<Constants.ACCOUNT_TABS>(getContext()) {
            @Override
            protected NavigationMode getNavigationMode() {
                return NavigationMode.TabMode;
            }

            @Override
            protected void onTabChange(TabLayout.Tab tab, boolean selected) {
                // Styles a tab when its selection changes. When the bar's current item is the USAS
                // tab, the selected tab gets the dark red background with white text. Otherwise
                // the tab keeps the plain background, and its text and icon turn blue when
                // selected and black when not.
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.icon);
                TextView tabText = tab.getCustomView().findViewById(R.id.title);
                if (getCurrentItem() == Constants.ACCOUNT_TABS.MEMBER_USAS) {
                    ((ViewGroup) tab.getCustomView().getParent()).setBackgroundResource(selected ? R.drawable.button_bgcolor_dark_red_selector : getTabBackgroundResId());
                    tabText.setTextColor(UIHelper.getResourceColor(selected ? R.color.primary_white : R.color.primary_black));
                } else {
                    ((ViewGroup) tab.getCustomView().getParent()).setBackgroundResource(getTabBackgroundResId());
                    tabText.setTextColor(UIHelper.getResourceColor(selected ? R.color.primary_blue : R.color.primary_black));
                    // The icon drawable is wrapped before tinting, and SRC_IN fills the icon's
                    // opaque pixels with the tint color while leaving transparent pixels clear.
                    Drawable wrapDrawable = DrawableCompat.wrap(tabIcon.getDrawable());
                    DrawableCompat.setTint(wrapDrawable, UIHelper.getResourceColor(selected ? R.color.primary_blue : R.color.primary_black));
                    DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            protected LinearLayout.LayoutParams getTabLayoutParam() {
                // Each tab's view fills the space the tab gives it.
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            protected int getTabMode() {
                // NAA users lose the move-up tab (see getTabButtons), and their bar uses fixed tab
                // widths. All other users get a scrolling bar.
                return CacheDataManager.isNAAUser() ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE;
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
            protected int getTabIconResId(Constants.ACCOUNT_TABS data) {
                // Any tab not listed here gets icon id 0.
                switch (data) {
                    case MEMBER_PROFILE:
                        return UIHelper.getDrawableId(R.drawable.ic_brand_member_small);
                    case MEMBER_MOVE_UP:
                        return R.drawable.ic_settings_icon_black;
                    case MEMBER_APPAREL:
                        return R.drawable.apparel;
                    case MEMBER_MEDICAL:
                        return R.drawable.medical;
                    case MEMBER_BIO_NOTES:
                        return R.drawable.notes_icon_black;
                    case MEMBER_USAS:
                        return R.drawable.usa_swimming;
                    case MEMBER_NOTE:
                        return R.drawable.ic_note_new;
                }
                return 0;
            }

            @Override
            protected String getDisplayText(Constants.ACCOUNT_TABS data) {
                // Any tab not listed here gets an empty label.
                switch (data) {
                    case MEMBER_PROFILE:
                        return UIHelper.getResourceString(R.string.label_tab_profile);
                    case MEMBER_MOVE_UP:
                        return UIHelper.getResourceString(R.string.label_tab_move_up);
                    case MEMBER_APPAREL:
                        return UIHelper.getResourceString(R.string.label_tab_apparel);
                    case MEMBER_MEDICAL:
                        return UIHelper.getResourceString(R.string.label_tab_medical);
                    case MEMBER_BIO_NOTES:
                        return UIHelper.getResourceString(R.string.label_tab_bio_notes);
                    case MEMBER_USAS:
                        return UIHelper.getResourceString(R.string.label_tab_usas);
                    case MEMBER_NOTE:
                        return UIHelper.getResourceString(R.string.label_tab_notes);
                    default:
                        return "";
                }
            }

            @Override
            protected void onNavigateTo(int position, Constants.ACCOUNT_TABS data) {
                // Each tab selection records the tab and swaps the content view. displayView also
                // saves the edits of the tab being left.
                currentTab = data;
                displayView();
            }

            @Override
            protected boolean hasTabIndicator() {
                return false;
            }

            @Override
            protected void showHeaderContentView(Constants.ACCOUNT_TABS data, LinearLayout ltHeader) {

            }
        };

        // Tabs appear on the bar in the order getTabButtons returns them.
        tabNavigationView.setItems(getTabButtons());

        ViewGroup ltTabNavigation = layoutView.findViewById(R.id.tabNavigation);
        ltTabNavigation.addView(tabNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected List<Constants.ACCOUNT_TABS> getTabButtons() {
        // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
        // throws UnsupportedOperationException on remove. For an NAA user who is not a super user,
        // the result is profile, apparel, medical and bio notes.
        List<Constants.ACCOUNT_TABS> tabs = new ArrayList<>(Arrays.asList(Constants.ACCOUNT_TABS.MEMBER_PROFILE,
                Constants.ACCOUNT_TABS.MEMBER_MOVE_UP,
                Constants.ACCOUNT_TABS.MEMBER_APPAREL,
                Constants.ACCOUNT_TABS.MEMBER_MEDICAL,
                Constants.ACCOUNT_TABS.MEMBER_NOTE,
                Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES));
        if (CacheDataManager.isNAAUser())
            tabs.remove(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP);
        if (!CacheDataManager.isSuperUser())
            tabs.remove(Constants.ACCOUNT_TABS.MEMBER_NOTE);
        return tabs;
    }

    @Override
    public boolean handleBackPressed() {
        // Unsaved changes consume the back press and show the save prompt instead of leaving.
        if (hasAnyModified()) {
            displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        showSummary();
        if (tabNavigationView != null) {
            // Each start shows the current tab: the one picked from the arguments, or the one
            // last shown before the fragment was stopped. A tab this screen lacks shows the
            // profile tab.
            tabNavigationView.navigateTo(tabNavigationView.getItems().contains(currentTab)
                    ? currentTab : Constants.ACCOUNT_TABS.MEMBER_PROFILE);
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // In add mode, restoring the view state sends the main activity to the account view with
        // no account.
        if (this.viewModel.getSelectedMember() == null)
            getMainActivity().showAccountView(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private PersonInfoView getViewByTag(int tag) {
        // Children are matched by their Integer tag, which displayView sets to the tab value, so
        // each child of ltContent must carry one. Returns null when the tab's view was never
        // created.
        for (int i = 0; i < binding.ltContent.getChildCount(); i++)
            if ((int) binding.ltContent.getChildAt(i).getTag() == tag)
                return (PersonInfoView) binding.ltContent.getChildAt(i);
        return null;
    }

    private void displayView() {
        // Saving before the switch keeps the edits of the tab being left inside its view, which
        // stays in ltContent.
        if (currentView != null) {//save any modified data from current view
            currentView.saveUpdatedInfo();
        }

        // ltContent keeps one view per tab. An existing view is brought to the front instead of
        // being rebuilt, so its fields keep their state.
        currentView = getViewByTag(currentTab.getValue());
        if (currentView != null) {
            binding.ltContent.bringChildToFront(currentView);
            binding.ltContent.invalidate();
        } else {
            currentView = UIHelper.getMemberInfoView(getActivity(), currentTab);

            currentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            currentView.setTag(currentTab.getValue());
            binding.ltContent.addView(currentView);
            // Touching the tab's first child hides the soft keyboard for the focused field.
            // Returning false lets the touch go on to normal handling, such as scrolling.
            currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ViewGroup scrollView = (ViewGroup) view;
                    View scrollViewChild = scrollView.getFocusedChild();
                    UIHelper.hideSoftKeyboard(scrollViewChild);
                    return false;
                }
            });
        }
        // New and reused views alike get the member and this fragment as listener again before
        // being shown.
        currentView.setPerson(viewModel.getSelectedMember());
        currentView.setListener(this);
        currentView.customizeUIControls();
        currentView.show();
    }

    private void showSummary() {
        Member member = viewModel.getSelectedMember();
        // After a state save, the member to summarize comes from CacheDataManager by the selected
        // member's id instead of from the view model.
        Member selectedMember = isHasCacheMember ? CacheDataManager.getMemberById(viewModel.getSelectedMember().getId()) : member;
        memberDetailInfoView.setEditMode(true, true);
        memberDetailInfoView.displayAMA(selectedMember);
    }

    /**
     * Fills person with the selected member's stored values for one tab. readPersonInfo calls it
     * when that tab's view was never created, so the tab's fields are still carried. Tabs not
     * listed fall to default and copy nothing.
     */
    protected void readPersonInfoImpl(Constants.ACCOUNT_TABS currentTab, Member person) {
        Member selectedMember = viewModel.getSelectedMember();

        switch (currentTab) {
            case MEMBER_PROFILE:
                person.getMemberDetailInfo().setSmsCarrierId(selectedMember.getMemberDetailInfo().getSmsCarrierId());
                Gender gender = null;

                // The gender shown in the header is matched against each sex code's short label.
                // The first match sets the sex code and, through the select options, the gender
                // id. With no mapping list or no match, the gender fields are left unset.
                List<SexCode> mappingSexCodes = CacheDataManager.getAdditionalSelectOptions().getSexCodes();
                if (mappingSexCodes != null) {
                    for (SexCode item : mappingSexCodes) {
                        if (item != null && item.getShortLabel().equals(memberDetailInfoView.getGender())) {
                            gender = CacheDataManager.getSelectOptions().getGenderBySexCode(item.getCode());
                            person.setSexCode(item.getCode());
                            break;
                        }
                    }

                    if (gender != null) {
                        person.getMemberDetailInfo().setGenderId(gender.getId());
                        person.setGender(gender.getId());
                    }
                }

                // The full name is cleared, and the display name is rebuilt as the first and last
                // names joined by one space.
                person.setFullName("");

                person.setFirstName(selectedMember.getFirstName());
                person.getMemberDetailInfo().setFirstName(selectedMember.getFirstName());
                person.setLastName(selectedMember.getLastName());
                person.setValidSMS(selectedMember.hasValidSMS());
                person.getMemberDetailInfo().setLastName(selectedMember.getLastName());
                person.getMemberDetailInfo().setMiddleName(selectedMember.getMemberDetailInfo().getMiddleName());
                person.getMemberDetailInfo().setPreferredName(selectedMember.getMemberDetailInfo().getPreferredName());
                person.setName(selectedMember.getFirstName() + " " + selectedMember.getLastName());
                person.getMemberDetailInfo().setCustomFieldValue(selectedMember.getMemberDetailInfo().getCustomFieldValue());

                person.getMemberDetailInfo().setDob(selectedMember.getMemberDetailInfo().getDob());
                person.getMemberDetailInfo().setEmail(selectedMember.getMemberDetailInfo().getEmail());
                person.getMemberDetailInfo().setPhone(selectedMember.getMemberDetailInfo().getPhone());
                person.getMemberDetailInfo().setSms(selectedMember.getMemberDetailInfo().getSms());

                person.getMemberDetailInfo().setJoinedDate(selectedMember.getMemberDetailInfo().getJoinedDate());
                person.getMemberDetailInfo().setInactiveDate(selectedMember.getMemberDetailInfo().getInactiveDate());
                person.getMemberDetailInfo().setAttachDate(selectedMember.getMemberDetailInfo().getAttachDate());
                person.getMemberDetailInfo().setRscDate(selectedMember.getMemberDetailInfo().getRscDate());
                break;
            case MEMBER_MOVE_UP:
                person.getMemberDetailInfo().setRosterGroupId(selectedMember.getMemberDetailInfo().getRosterGroupId());
                person.getMemberDetailInfo().setLocationId(selectedMember.getMemberDetailInfo().getLocationId());
                person.getMemberDetailInfo().setBillingGroupId(selectedMember.getMemberDetailInfo().getBillingGroupId());
                person.getMemberDetailInfo().setSubBillingGroupId(selectedMember.getMemberDetailInfo().getSubBillingGroupId());
                person.getMemberDetailInfo().setMemberStatusId(selectedMember.getMemberDetailInfo().getMemberStatusId());
                person.getMemberDetailInfo().setHideFromSearch(selectedMember.getMemberDetailInfo().isHideFromSearch());
                person.getMemberDetailInfo().setCitizen(selectedMember.getMemberDetailInfo().getCitizen());
                break;
            case MEMBER_APPAREL:
                person.getMemberDetailInfo().setSwimsuitSizeId(selectedMember.getMemberDetailInfo().getSwimsuitSizeId());
                person.getMemberDetailInfo().setShirtSizeId(selectedMember.getMemberDetailInfo().getShirtSizeId());
                person.getMemberDetailInfo().setJacketSize(selectedMember.getMemberDetailInfo().getJacketSize());
                person.getMemberDetailInfo().setPantSize(selectedMember.getMemberDetailInfo().getPantSize());
                break;
            case MEMBER_MEDICAL:
                person.getMemberDetailInfo().setMedicalDoctorName(selectedMember.getMemberDetailInfo().getMedicalDoctorName());
                person.getMemberDetailInfo().setMedicalDoctorPhone(selectedMember.getMemberDetailInfo().getMedicalDoctorPhone());
                person.getMemberDetailInfo().setMedicalNotes(selectedMember.getMemberDetailInfo().getMedicalNotes());
                person.getMemberDetailInfo().setMedication(selectedMember.getMemberDetailInfo().getMedication());
                break;
            case MEMBER_BIO_NOTES:
                person.getMemberDetailInfo().setBio(selectedMember.getMemberDetailInfo().getBio());
                // falls through: bio notes also carry the note
            case MEMBER_NOTE:
                person.getMemberDetailInfo().setNote(selectedMember.getMemberDetailInfo().getNote());
                break;
            default:
                break;
        }
    }

    private Member readPersonInfo() {
        Member person = new Member();
        if (viewModel.getSelectedMember() != null)//edit mode
        {
            // Walks tab values from profile to note inclusive, using each value as an index into
            // ACCOUNT_TABS.values(). The four tabs checked next are skipped and never read.
            for (int i = Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); i <= Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); i++) {
                Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.values()[i];
                if (currentTab == Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE ||
                        currentTab == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES ||
                        currentTab == Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS ||
                        currentTab == Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS
                )
                    continue;
                // A created view reads its fields into person and returns false when it rejects
                // its input. That tab is then made current and shown, and the null result tells
                // editMember to stop.
                PersonInfoView viewByTag = getViewByTag(i);
                if (viewByTag == null)//case tab not init yet
                {
                    readPersonInfoImpl(currentTab, person);
                } else {
                    if (!viewByTag.readPersonInfo(person)) {
                        this.currentTab = currentTab;
                        displayView();
                        return null;
                    }
                }
            }
        }
        // In add mode an empty Member comes back, so editMember never stops at its null check.
        return person;
    }

    private void updateMemberInfo() {
        // Uses the same tab walk as readPersonInfo, but each created view writes straight into the
        // selected member and its result is not checked. Tabs without a view leave the member's
        // values unchanged.
        for (int i = Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); i <= Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); i++) {
            Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.values()[i];
            if (currentTab == Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE ||
                    currentTab == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES ||
                    currentTab == Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS ||
                    currentTab == Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS
            )
                continue;
            PersonInfoView viewByTag = getViewByTag(i);
            if (viewByTag != null) {
                viewByTag.readPersonInfo(viewModel.getSelectedMember());
            }
        }
    }

    private void editMember() {
        sendGoogleAnalyticsActionTracking("Members", "edit");
        // A null result means a tab rejected its input and is now shown, so nothing is sent.
        Member person = readPersonInfo();
        if (person == null)
            return;
        // copy the edited field values into the selected member
        updateMemberInfo();

        // The selected member, now holding the edits, is sent, and the progress watcher shows the
        // saving message while the request runs.
        UserDataManager.editMember(viewModel.getSelectedMember(), new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onResponse(Member results) {
                // On success the member detail is updated from the sent member. Dismissing the
                // message returns to the parent with code 200.
                UserDataManager.updateMemberWithDetail(viewModel.getSelectedMember());
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_edit_member_successfully), new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 200);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the member's detail is requested again by id, and the error text is
                // shown on a new line after the failure message.
                ApplicationDataManager.loadMemberDetail(viewModel.getSelectedMember().getId(), null);
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_edit_member_fail) + "\r\n" + errorMessage);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    @Override
    public void displayWaitingMessage(String message) {
        // Waiting requests from the tab views are shown with the fragment's own waiting screen.
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onRichTextEditorClicked(String htmlContent) {
        // The rich text editor opens in the main activity, and its result comes back through
        // updateRTEContent.
        getMainActivity().showRichEditorView(htmlContent);
    }

    @Override
    public void displaySimpleDatePickerView(Date selectedDate) {
        displayDatePickerDialog(selectedDate);
    }

    @Override
    public int getAccountId() {
        return viewModel.getSelectedMember().getAccountId();
    }

    @Override
    public void updateRTEContent(String html) {
        // Edited rich text goes to the current tab's view.
        currentView.updateRichTextContent(html);
    }

    public void setDate(Date date) {
        // The picked date goes to the current tab's view, which is the one that asked for the
        // picker.
        currentView.setDate(date);
    }

    private void displayDatePickerDialog(Date selectedDate) {
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date dueDate) {
                setDate(dueDate);
            }
        }, selectedDate);
    }

    //region check data modified
    private boolean hasAnyModified() {
        // Any created tab view that reports changed data counts. Otherwise the flag set by
        // onSaveInstanceState decides, so edits copied at a state save keep counting.
        for(int i=0;i< binding.ltContent.getChildCount();i++){
            View view = binding.ltContent.getChildAt(i);
            if(view instanceof PersonInfoView){
                if(((PersonInfoView) view).hasDataChanged())
                    return true;
            }
        }
        return isHasCacheMember;
    }

    private void confirmDataChangedBeforeLeaving() {
        if (hasAnyModified()) {
            displayConfirmSavingData();
        } else {
            getMainActivity().backToParent(getFragmentCodeRequest(), 202);
        }
    }

    private void displayConfirmSavingData() {
        // Offers three choices. Save runs editMember, cancel keeps the user on the screen, and
        // discard returns to the parent with code 202 without sending anything.
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(),R.string.label_edit_member), "Save changes before leaving?",
                UIHelper.getResourceString(getContext(),R.string.label_save),
                UIHelper.getResourceString(getContext(),R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // update
                        editMember();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                }, UIHelper.getResourceString(getContext(),R.string.label_discard), new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), 202);
                    }
                });

    }

    //endregion

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean showHeader() {
        return false;
    }
}
