/*
 * Shows the job-assignment editor for one event, along with the people being assigned, and
 * switches its list between collapsed and expanded modes. readArguments copies the event id and
 * the job map from a UIJobAssignments argument, and initUIControls passes them to AssignJobView.
 * onStart then fills the name line and shows the data. The isCollapseMode flag is shared by the
 * options-menu toggle and the in-layout toggle button, and each start reapplies it to the view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.entities.UIJobAssignments;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AssignJobView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards the view's waiting-message requests to the base fragment's waiting screen.
 */
public class AssignJobsFragment extends BaseFragment implements AssignJobView.AssignJobViewListener {
    public static final String AssignmentsKey = "Assignments";
    private AssignJobView assignJobView;
    private ODIconButton btnToggle;
    private ViewGroup ltInfo;
    /**
     * A new HashMap of the argument's entries, so adding or removing keys here leaves the
     * argument's map unchanged.
     */
    private Map<Integer, List<Period>> accounts;
    private int eventId;
    private TextView txtPeopleNames;
    private TextView txtTitle;
    private View icnArrow;
    /**
     * False until a toggle is pressed; it is read when the menu is built and on each start.
     */
    private boolean isCollapseMode;

    public AssignJobsFragment() {
        displayHomeAsUpEnabled = true;
        viewName = "AssignJobsFragment";
    }

    @Override
    public void readArguments() {
        UIJobAssignments uiJobAssignments = (UIJobAssignments) getArguments().getSerializable(AssignmentsKey);
        eventId = uiJobAssignments.getEventId();
        accounts = new HashMap<>(uiJobAssignments.getJobAssignments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assign_job_fm, container, false);

        initUIControls(view);
        // initUIControls must run first, because the title counts the accounts the view received
        // through initData.
        setTitle("Assign Jobs (" + assignJobView.getAssigningAccounts().size() + ")");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_detail_menu, menu);

        // The shared menu's add item is hidden, and the toggle icon mirrors isCollapseMode.
        menu.findItem(R.id.action_menu_add).setVisible(false);
        if(isCollapseMode) {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp);
        } else {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_toggle) {
            isCollapseMode = !isCollapseMode;
            if(isCollapseMode) {
                btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
            } else {
                btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
            }
            assignJobView.toggleListMode(isCollapseMode);
            // Rebuilds the menu so onCreateOptionsMenu picks the icon for the new mode.
            getActivity().invalidateOptionsMenu();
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
        assignJobView = (AssignJobView) view.findViewById(R.id.assignJobView);
        // initData must come before showData in onStart and before the title count in
        // onCreateView.
        assignJobView.initData(eventId, accounts);
        assignJobView.setListener(this);
        txtPeopleNames = (TextView) view.findViewById(R.id.txtPeopleNames);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        ODIconButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                getMainActivity().back();
            }
        });
        icnArrow = view.findViewById(R.id.icnArrow);
        ltInfo = (ViewGroup) view.findViewById(R.id.ltInfo);
        TextView txtTapInfo = (TextView) view.findViewById(R.id.txtTapInfo);
        // Tapping the hint expands the info panel with its arrow and collapses it again three
        // seconds later; each tap posts its own delayed collapse.
        txtTapInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.expand(ltInfo);
                icnArrow.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        icnArrow.setVisibility(View.GONE);
                        UIHelper.collapse(ltInfo);
                    }
                }, 3000);
            }
        });
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        // Does the same flip as the menu toggle but does not rebuild the menu, so the menu icon is
        // not refreshed here.
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapseMode = !isCollapseMode;
                if(isCollapseMode) {
                    btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
                }
                assignJobView.toggleListMode(isCollapseMode);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Joins full names with ", "; for Ann and Bob this gives "Ann, Bob, " before trimming.
        StringBuilder strBuilder = new StringBuilder();
        for(Account account : assignJobView.getAssigningAccounts()) {
            strBuilder.append(account.getFullName() + ", ");
        }
        String strNames = strBuilder.toString();
        // Drops the trailing ", " left after the last name. With an empty account list the string
        // is empty and is left as it is.
        if (strNames.length() >= 2) {
            strNames = strNames.substring(0, strNames.length() - 2);
        }
        txtPeopleNames.setText(strNames);

        // Shows the data and then reapplies the stored mode, so a restarted screen keeps the last
        // toggle.
        assignJobView.showData();
        assignJobView.toggleListMode(isCollapseMode);
    }

    /**
     * Always leaves through the main activity's back and consumes the press.
     */
    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    /**
     * The base header is off; this layout supplies its own back button.
     */
    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }
}
