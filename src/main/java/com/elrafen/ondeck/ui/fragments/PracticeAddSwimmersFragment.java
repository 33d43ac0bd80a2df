/*
 * Lets the user pick swimmers and adds them to a practice attendance, shown as a dialog fragment.
 * The attendance comes from the arguments and is passed to PracticeAddSwimmersListView. Four mode
 * buttons switch that list between alphabet, roster-group and search groupings, and two toggle
 * buttons collapse or expand it. Each check change copies the list view's selected ids into
 * selectedMemberIds, and each regrouping pushes them back first so the new grouping starts with
 * the current checks. Finishing turns every selected id into a PracticeAttendee, appends it to the
 * attendance and posts the attendance on EventBus; destruction always posts an invalidate event.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PracticeAddSwimmersListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class PracticeAddSwimmersFragment extends BaseDialogFragment implements PracticeAddSwimmersListView.PracticeAddSwimmersListener {
    /**
     * Records which mode button is active; toggleMemberList acts only in ALL and ROSTER, and
     * SEARCH and HELP hide both toggle buttons.
     */
    public enum LIST_MODE { ALL, ROSTER, SEARCH, HELP };
    /**
     * The same key reads the incoming attendance from the arguments and carries the result in the
     * bundle that is posted or returned.
     */
    public static final String PracticeAttendanceKey = "PracticeAttendance";
    /**
     * Each grouping has its own collapse flag; the flag is reset to false (expanded) whenever that
     * grouping is drawn again.
     */
    private boolean isAllMemberCollapsed, isRosterMemberCollapsed;
    private ODIconButton btnToggleAll, btnToggleRoster;
    private ODCompoundCenterButton btnHelp, btnAll, btnRoster, btnSearch;
    private ODButton btnAddSelectedSwimmers, btnCancel;
    private PracticeAddSwimmersListView addSwimmersListView;
    /**
     * Ids are kept as strings and parsed with Integer.parseInt when finishing, so a non-numeric id
     * throws NumberFormatException there. After the first check change this holds whatever list
     * the list view returns.
     */
    private List<String> selectedMemberIds;
    private PracticeAttendance currentPracticeAttendance;
    /**
     * The grouping last passed to showData.
     */
    private Constants.SWIMMERS_GROUP_BY groupSwimmersBy;
    private String viewName = "PracticeAddSwimmersFragment";
    /**
     * Starts at ALL, which matches onStart drawing the alphabet grouping.
     */
    private LIST_MODE mode = LIST_MODE.ALL;

    @Override
    protected void readArguments() {
        // The arguments must hold a PracticeAttendance under PracticeAttendanceKey, because the
        // value is cast straight from getSerializable.
        setCurrentPracticeAttendance((PracticeAttendance)getArguments().getSerializable(PracticeAttendanceKey));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_add_members));
        // Without this call onCreateOptionsMenu is never invoked, and the add action never reaches
        // the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.at_add_swimmers_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu action and the btnAddSwimmer view both lead to finishAddingSwimmers, so they
        // behave the same.
        if(item.getItemId() == R.id.action_menu_add){
            finishAddingSwimmers();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_add_swimmer_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Must run before onStart, because groupAllSwimmers uses addSwimmersListView and btnToggleAll.
     * currentPracticeAttendance should already be set, since it is handed to the list view here.
     */
    protected void initUIControls(View view) {

        ODTextView headerView = view.findViewById(R.id.tvAddMembers);
        headerView.setText(UIHelper.getResourceString(requireContext(), R.string.title_header_add_members));

        addSwimmersListView = (PracticeAddSwimmersListView)view.findViewById(R.id.addSwimmersListView);
        addSwimmersListView.setCurrentPracticeAttendance(currentPracticeAttendance);
        addSwimmersListView.setListener(this);
        btnToggleAll = (ODIconButton)view.findViewById(R.id.btnToggleAll);
        btnToggleRoster = (ODIconButton)view.findViewById(R.id.btnToggleRoster);

        btnHelp = (ODCompoundCenterButton)view.findViewById(R.id.btnHelp);
        btnAll = (ODCompoundCenterButton)view.findViewById(R.id.btnAll);
        btnRoster = (ODCompoundCenterButton)view.findViewById(R.id.btnRoster);
        btnRoster.setButtonCaption(UIHelper.getResourceString(R.string.label_member_2));
        btnSearch = (ODCompoundCenterButton)view.findViewById(R.id.btnSearch);

        // The flag for the current mode is flipped first, and the icon is chosen from the new
        // value: the "more" icon when collapsed, the "less" icon when expanded.
        btnToggleAll.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleMemberList();
                if(isAllMemberCollapsed)
                    btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                else
                    btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });
        btnToggleRoster.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleMemberList();
                if(isRosterMemberCollapsed)
                    btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                else
                    btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });

        // Help mode only updates the button states and hides the toggles. It does not call
        // showData, so the list keeps its previous grouping.
        btnHelp.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.HELP;
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnHelp.setStatus(true);
            }
        });
        // The mode is set before grouping so that a later toggle press reaches
        // toggleAllMemberList.
        btnAll.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.ALL;
                resetButtonStatus();
                btnAll.setStatus(true);
                btnToggleAll.setVisibility(View.VISIBLE);
                btnToggleRoster.setVisibility(View.GONE);
                groupAllSwimmers();
            }
        });
        // Shows only btnToggleRoster, so toggles in this mode go to the roster collapse flag.
        btnRoster.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.ROSTER;
                resetButtonStatus();
                btnRoster.setStatus(true);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.VISIBLE);
                groupSwimmersByRosters();
            }
        });
        // Search hides both toggles, which matches toggleMemberList doing nothing in SEARCH mode.
        btnSearch.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.SEARCH;
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnSearch.setStatus(true);
                searchSwimmers();
            }
        });

        btnSearch.hideCaption();
        view.findViewById(R.id.btnAddSwimmer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAddingSwimmers();
            }
        });

        // Starts empty each time the view is built. Finishing with no checks therefore posts a
        // null attendance.
        selectedMemberIds = new ArrayList<>();
    }
    @Override
    public boolean handleBackPressed() {
        // Back is always consumed. It returns a null attendance to the parent through backToParent
        // instead of posting an EventBus event.
        cancelAddingSwimmers();
        return true;
    }
    /**
     * Clears all four buttons; each caller then sets its own button, so one mode button at a time
     * shows as active.
     */
    private void resetButtonStatus(){
        btnRoster.setStatus(false);
        btnSearch.setStatus(false);
        btnHelp.setStatus(false);
        btnAll.setStatus(false);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Every start redraws the alphabet grouping with the current selections.
        groupAllSwimmers();
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, whether the user finished or cancelled, so listeners refresh in
        // both cases.
        AttendanceDetailEvent<String> event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    /**
     * Resets the collapse flag and the icon to expanded so they match the freshly drawn list.
     */
    private void groupAllSwimmers() {
        isAllMemberCollapsed = false;
        btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    private void groupSwimmersByRosters() {
        isRosterMemberCollapsed = false;
        btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ROSTER_GROUP;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    private void searchSwimmers() {
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.SEARCH;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    /**
     * SEARCH and HELP have no case and do nothing.
     */
    private void toggleMemberList() {
        switch (mode) {
            case ALL: toggleAllMemberList(); break;
            case ROSTER: toggleRosterMemberList(); break;
        }
    }

    /**
     * Both branches pass an empty list; only the collapse boolean differs.
     */
    private void toggleAllMemberList() {
        isAllMemberCollapsed = !isAllMemberCollapsed;

        if (isAllMemberCollapsed) {
            addSwimmersListView.toggleListView(true, new ArrayList<>());
        } else {
            addSwimmersListView.toggleListView(false, new ArrayList<>());
        }
    }

    private void toggleRosterMemberList() {
        isRosterMemberCollapsed = !isRosterMemberCollapsed;
        if (isRosterMemberCollapsed) {
            addSwimmersListView.toggleListView(true, new ArrayList<>());
        } else {
            addSwimmersListView.toggleListView(false, new ArrayList<>());
        }
    }

    /**
     * Example: with selected ids "12" and "40", two attendees are appended, each with id and
     * memberId set to the parsed number, hasTestSetResult false, and names taken from the cached
     * member. The held attendance list is changed in place before it is posted.
     */
    private void finishAddingSwimmers() {
        Bundle bundle = new Bundle();
        if (!CollectionUtils.isEmpty(selectedMemberIds)) {

            for (String memberId : selectedMemberIds) {
                int idAsInt = Integer.parseInt(memberId);
                PracticeAttendee practiceAttendee = new PracticeAttendee();
                practiceAttendee.setId(idAsInt);
                practiceAttendee.setMemberId(idAsInt);
                practiceAttendee.setHasTestSetResult(false);
                // Names come only from UserDataManager's cache, so the member must already be
                // cached.
                Member selectedMember = UserDataManager.getCachedMemberById(idAsInt);
                practiceAttendee.setFirstName(selectedMember.getFirstName());
                practiceAttendee.setLastName(selectedMember.getLastName());
                currentPracticeAttendance.getAttendanceList().add(practiceAttendee);
            }
            bundle.putSerializable(PracticeAttendanceKey, currentPracticeAttendance);
        }
        else{
            // An empty or null selection posts a null attendance under the key, so the receiver
            // can tell that no swimmers were picked.
            bundle.putSerializable(PracticeAttendanceKey, null);
        }
        AttendanceDetailEvent<String> event = new AttendanceDetailEvent<>("ON_SWIMMERS_PICKED_UP");
        event.setExtraData(bundle);
        EventBus.getDefault().post(event);
        // Dismissed only after the event is posted.
        this.dismiss();
    }

    private void cancelAddingSwimmers() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PracticeAttendanceKey, null);
        // The request code and success code let the parent match this result to the add-swimmers
        // screen.
        getMainActivity().backToParent(Constants.PRACTICE_ADD_SWIMMERS_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, bundle);
    }

    public PracticeAttendance getCurrentPracticeAttendance() {
        return currentPracticeAttendance;
    }

    public void setCurrentPracticeAttendance(PracticeAttendance currentPracticeAttendance) {
        this.currentPracticeAttendance = currentPracticeAttendance;
    }

    @Override
    public void PAS_OnItemClicked(Member member) {

    }

    @Override
    public void PAS_OnMemberCheckChanged(Member member, boolean isChecked) {
        // Replaces the whole selection with the list view's current list; the member and isChecked
        // arguments are not used.
        selectedMemberIds = addSwimmersListView.getSelectedMemberIds();
    }

    @Override
    public void displayWaitingMessage(String message) {
        // The waiting screen belongs to the activity that CoreAppService reports as current, not
        // to this dialog.
        CoreAppService.getInstance().getCurrentActivity().displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        CoreAppService.getInstance().getCurrentActivity().dismissWaitingScreen();
    }
    @Override
    protected boolean showAsActivity(){
        return true;
    }
    @Override
    public boolean hasUpNav() {
        return true;
    }
}
