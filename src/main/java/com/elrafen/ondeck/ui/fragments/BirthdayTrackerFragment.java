/*
 * Lists members for a birthday view in an ExpandableListView with three modes: ALL groups by name,
 * ROSTER groups by roster and SEARCH shows members whose full name contains the typed keyword.
 * loadSavedView passes an empty list to onAllSavedViewsLoaded, which fetches members through
 * UserDataManager. From the response it keeps members whose "dt_dob" field is not hidden in
 * visibleMembers, then displayBirthdayTrackers refills the adapter for the current displayMode.
 * Checking accounts in the adapter shows or hides an action bar whose message button addresses
 * every selected account. Tapping one account messages only that member.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.BirthdayTrackerAdapter;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.List;

public class BirthdayTrackerFragment extends BaseFragment {

    private ODIconButton btnToggleAll;
    private ODIconButton btnToggleRoster;
    private ODCompoundCenterButton btnAll;
    private ODCompoundCenterButton btnRoster;
    private ODCompoundCenterButton btnSearch;
    private ViewGroup ltAction;
    private ViewGroup btnMessage;

    private ExpandableListView lstTracker;
    private BirthdayTrackerAdapter birthdayTrackerAdapter;
    /**
     * Replaced on each member response; all three display modes read from it.
     */
    private List<DataViewMemberInfo> visibleMembers;
    private ODSearchView searchView;
    private String keyword = "";
    private List<DataViewMemberInfo> filteredMembers;
    /**
     * When true, toggleListView expands every group and shows the "less" icon; when false it
     * collapses them. Switching to ALL or ROSTER resets it to false.
     */
    private boolean isCollapseMode;
    private BirthdayTrackerAdapter.DISPLAY_MODE displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL;

    public BirthdayTrackerFragment() {
        viewName = BirthdayTrackerFragment.class.getSimpleName();
        savedViewSpecId = "ama-members";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.birthday_tracker_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        lstTracker = rootView.findViewById(R.id.lstTracker);
        btnToggleAll = rootView.findViewById(R.id.btnToggleAll);
        btnToggleRoster = rootView.findViewById(R.id.btnToggleRoster);
        btnAll = rootView.findViewById(R.id.btnAll);
        btnRoster = rootView.findViewById(R.id.btnRoster);
        btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.hideCaption();

        // Only one toggle button is visible at a time: btnToggleAll in ALL mode and
        // btnToggleRoster in ROSTER mode. Each passes itself so its own icon changes.
        btnToggleAll.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView(!isCollapseMode, lstTracker, birthdayTrackerAdapter, btnToggleAll);
            }
        });

        btnToggleRoster.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView(!isCollapseMode, lstTracker, birthdayTrackerAdapter, btnToggleRoster);
            }
        });

        btnAll.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                // displayBirthdayTrackers reads displayMode, so the mode is assigned before the
                // list is rebuilt.
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL;
                ltAction.setVisibility(View.GONE);
                displayBirthdayTrackers();
                resetButtonStatus();
                btnAll.setStatus(true);
                btnToggleAll.setVisibility(View.VISIBLE);
                btnToggleRoster.setVisibility(View.GONE);
                isCollapseMode = false;
                btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                searchView.setVisibility(View.GONE);
            }
        });

        btnRoster.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER;
                ltAction.setVisibility(View.GONE);
                resetButtonStatus();
                btnRoster.setStatus(true);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.VISIBLE);
                isCollapseMode = false;
                btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                searchView.setVisibility(View.GONE);
                displayBirthdayTrackers();
            }
        });

        btnSearch.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                // The adapter is still null until the first member response, hence the check
                // before expanding its groups.
                if (birthdayTrackerAdapter != null) expandAllHeader();
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH;
                ltAction.setVisibility(View.GONE);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnSearch.setStatus(true);
                searchView.setVisibility(View.VISIBLE);
                // The keyword is cleared before setText, so a query callback carrying empty text
                // returns early at the equality check. With a blank keyword, filterMembers yields
                // an empty result, so search mode starts with no rows.
                keyword = "";
                searchView.setText(keyword);
                displayBirthdayTrackers();
            }
        });

        // ltAction is looked up after the listeners above are set; they only read it when clicked,
        // by which time it is assigned.
        ltAction = rootView.findViewById(R.id.ltAction);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is not a member id, so messageSelectedVolunteers sends to the adapter's
                // checked accounts.
                messageSelectedVolunteers(-1);
            }
        });

        lstTracker.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
        lstTracker.setDividerHeight(2);
        lstTracker.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Toggling by hand and returning true consumes the click, so the default handler
                // does not toggle the group a second time.
                if (lstTracker.isGroupExpanded(groupPosition)) {
                    lstTracker.collapseGroup(groupPosition);
                } else {
                    lstTracker.expandGroup(groupPosition);
                }
                return true;
            }
        });

        searchView = rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Skips refiltering when the query text has not changed.
                if (keyword.equals(query)) {
                    return;
                }
                keyword = query;
                filterMembers();
            }
        });
        // Allocated once and reused: filterMembers clears and refills this same list before giving
        // it to the adapter.
        filteredMembers = new ArrayList<DataViewMemberInfo>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("BirthdayTracker");
    }

    private void expandAllHeader() {
        // Needs birthdayTrackerAdapter to be non-null.
        for (int i = 0; i < birthdayTrackerAdapter.getGroupCount(); i++) lstTracker.expandGroup(i);
    }

    private void initAdapter() {
        // The adapter and its listener are created once. Later calls reset its data instead, and
        // it is set on the list again in both cases.
        if (birthdayTrackerAdapter == null) {
            birthdayTrackerAdapter = new BirthdayTrackerAdapter(getActivity());
            birthdayTrackerAdapter.setListener(new BirthdayTrackerAdapter.BirthdayTrackerInterface() {
                @Override
                public void onAllAccountCheckChanged(boolean isChecked) {
                    // Any check change re-evaluates whether the action bar with the message button
                    // should show.
                    changeSavingStatus();
                }

                @Override
                public void onAccountCheckChanged(int position, boolean isChecked) {
                    changeSavingStatus();
                }

                @Override
                public void onAccountSelected(int membershipId) {
                    // A tap on one account messages that member alone, bypassing the checked
                    // selection.
                    messageSelectedVolunteers(membershipId);
                }
            });

        } else {
            birthdayTrackerAdapter.resetData();
        }

        lstTracker.setAdapter(birthdayTrackerAdapter);
    }

    public void displayBirthdayTrackers() {
        initAdapter();
        if (displayMode == BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER) {
            birthdayTrackerAdapter.groupMemberByRoster(visibleMembers);
        } else if (displayMode == BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
            // In SEARCH mode filterMembers expands all groups itself, so the loop below runs only
            // for ALL and ROSTER.
            filterMembers();
        } else {
            birthdayTrackerAdapter.groupMemberByName(visibleMembers);
        }
        if (displayMode != BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
            for (int i = 0; i < birthdayTrackerAdapter.getGroupCount(); i++) {
                lstTracker.expandGroup(i);
            }
        }
    }

    /**
     * Stores the flag for the next click, swaps the button icon, then expands or collapses every
     * group of the given adapter.
     */
    public void toggleListView(boolean isCollapseMode, ExpandableListView listView, BirthdayTrackerAdapter adapter, ODIconButton btnCollapse) {
        this.isCollapseMode = isCollapseMode;
        if (isCollapseMode) {
            btnCollapse.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        } else {
            btnCollapse.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        }

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (isCollapseMode) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
    }

    private void changeSavingStatus() {
        // With one or more checked accounts the action bar expands; with none it collapses.
        if (birthdayTrackerAdapter.getSelectedAccounts().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void messageSelectedVolunteers(int membershipId) {
        List<String> selectedUserIds = birthdayTrackerAdapter.getSelectedAccounts();
        Member recipientUserInfo = null;
        // A positive id means a single recipient. For example, 42 sends to ["42"] with its cached
        // Member, while -1 keeps the adapter's selection and a null recipient.
        if (membershipId > 0) {
            recipientUserInfo = UserDataManager.getCachedMemberById(membershipId);
            selectedUserIds = new ArrayList<>();
            selectedUserIds.add(String.valueOf(membershipId));
        }

        DialogHelper.displaySendingHeaderMessageDialog(selectedUserIds, recipientUserInfo);
    }

    private void filterMembers() {
        filteredMembers.clear();
        // The match is a case-insensitive substring test on the full name with the keyword
        // trimmed. For example, "  Ann " becomes "ann" and matches "Joanne Smith". A keyword that
        // is blank after trimming returns no members, not all of them.
        if (!TextUtils.isEmpty(keyword.trim())) {
            for (DataViewMemberInfo member : visibleMembers) {
                if (member.getFullName().toLowerCase().contains(keyword.toLowerCase().trim())) {
                    filteredMembers.add(member);
                }
            }
        }
        birthdayTrackerAdapter.searchResults(filteredMembers);
        expandAllHeader();
    }

    private void resetButtonStatus() {
        btnRoster.setStatus(false);
        btnSearch.setStatus(false);
        btnAll.setStatus(false);
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list goes straight to the loaded handler.
        List<SavedView> savedViews = new ArrayList<>();
        onAllSavedViewsLoaded(savedViews);
    }
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        loadMembersAndDisplayBirthdayTracker();
    }

    private void loadMembersAndDisplayBirthdayTracker() {
        UserDataManager.getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<DataViewMemberInfo> response) {
                // A null response leaves visibleMembers unchanged and still displays. An empty
                // response displays an empty list. If a non-empty response has every member's
                // "dt_dob" hidden, for example 5 members and 0 visible, canDisplay becomes false
                // and the info dialog is shown.
                boolean canDisplay = true;
                if (response != null) {
                    visibleMembers = new ArrayList<>();
                    if (response.size() > 0){
                        for(DataViewMemberInfo member : response){
                            if(!member.isHiddenField2("dt_dob")){
                                visibleMembers.add(member);
                            }
                        }
                        canDisplay = visibleMembers.size() > 0 || response.size() == 0;
                    }
                }

                if (canDisplay) {
                    displayBirthdayTrackers();
                } else {
                    // Both confirming and dismissing the dialog navigate back, so this screen is
                    // never left open with the hidden data.
                    DialogHelper.displayInfoDialog(BirthdayTrackerFragment.this.getActivity(), "Membership Hidden Info", "You are not allowed to view the Date Of Birth of members at this time. Please contact your admin for more information!", "OK", new InfoDialog.NewInfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            BirthdayTrackerFragment.this.getMainActivity().back();
                        }

                        @Override
                        public void onDiscard() {
                            BirthdayTrackerFragment.this.getMainActivity().back();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }
}
