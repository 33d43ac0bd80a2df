/*
 * Shows one account's job assignments, taking the Account from the fragment arguments under
 * AccountKey. JobAccountDetailView renders the account on every onStart and calls back into this
 * fragment through its listener for waiting messages, navigation back and assigning jobs. These
 * callbacks are forwarded to the main activity. Both the toolbar menu item and btnToggle flip the
 * shared isCollapseMode flag and pass it to the view.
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
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.JobAccountDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;
import java.util.Map;

public class JobAccountDetailFragment extends BaseFragment implements JobAccountDetailView.JobAccountDetailViewListener{
    public static final String AccountKey = "Account";
    private Account account;
    private JobAccountDetailView jobAccountDetailView;
    private ODIconButton btnToggle;
    private TextView memberNameTextView;
    private AvatarImageGroupView avatar;
    /**
     * Starts collapsed. The menu item and btnToggle both flip this one flag, but each control
     * updates only its own icon.
     */
    private boolean isCollapseMode = true;
    public JobAccountDetailFragment() {
        super();
        viewName = "JobAccountDetailFragment";
    }

    @Override
    public void readArguments() {
        // Throws if the arguments Bundle is missing. A missing key yields a null account, which
        // isMissingData then handles.
        account = (Account)getArguments().getSerializable(AccountKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.job_account_detail_fm, container, false);
        setTitle(getResources().getString(R.string.title_menu_job_manager));
        initUIControls(view);

        return view;
    }

    @Override
    public void onCreate(Bundle instate){
        super.onCreate(instate);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_detail_menu, menu);
        // The shared event detail menu is reused with its add action hidden. The toggle icon is
        // chosen from isCollapseMode each time the menu is rebuilt.
        menu.findItem(R.id.action_menu_add).setVisible(false);
        if (isCollapseMode) {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp);
        } else {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_menu_toggle) {
            isCollapseMode = !isCollapseMode;
            jobAccountDetailView.toggleListView(isCollapseMode);
            // Rebuilding the menu calls onCreateOptionsMenu again, which swaps the toggle icon to
            // match the new mode.
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        this.jobAccountDetailView = view.findViewById(R.id.jobAccountDetailView);
        this.jobAccountDetailView.setListener(this);

        this.btnToggle = view.findViewById(R.id.btnToggle);
        this.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapseMode = !isCollapseMode;
                if(isCollapseMode) {
                    btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
                }else {
                    btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
                }
                jobAccountDetailView.toggleListView(isCollapseMode);
            }
        });

        this.memberNameTextView = view.findViewById(R.id.txtMemberName);
        // Dereferences account, so a null account fails here.
        memberNameTextView.setText(account.getFullName());
        avatar = view.findViewById(R.id.avatar);
        if(avatar != null) {
            // The avatar token is 18dp square, converted to pixels for the current screen density.
            int avatarTokenSize = (int) UIHelper.dpToPixel(18);
            avatar.setTokenSize(avatarTokenSize, avatarTokenSize);
            avatar.setTokenView(R.drawable.ic_installed_app, 8);
            loadAvatar();
            avatar.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public boolean isMissingData() {
        // When no account was passed, the fragment navigates back and reports the data as missing.
        if (account == null) {
            getMainActivity().back();
            return true;
        }
        return false;
    }

    @Override
    public void onStart(){
        super.onStart();

        setTitle(getResources().getString(R.string.title_menu_job_manager));

        // Runs on every start, so the view is refilled after returning to this screen.
        this.jobAccountDetailView.showData(account);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void backToEventScreen() {
        getMainActivity().back();
    }

    /**
     * Forwards the event id and the chosen periods, grouped by integer key, to the main activity's
     * assign-job screen.
     */
    @Override
    public void onAssignJobs(int eventId, Map<Integer, List<Period>> selectedAssignments) {
        getMainActivity().showAssignJobView(eventId, selectedAssignments);
    }
    private void loadAvatar() {
        int dimen = getResources().getDimensionPixelSize(R.dimen.home_dashboard_avatar_size);
        int accountId = account.getId();
        // The token view is set again 800 ms later on a Handler tied to the current thread's
        // looper.
        new Handler().postDelayed(() -> {
            avatar.setTokenView(R.drawable.ic_installed_app, 8);
        }, 800);

        // An id of 0 leaves the avatar without a URL; otherwise the image URL is built from the
        // account id at the dashboard avatar pixel size.
        if (accountId == 0) return;
        avatar.setUrlImagegroupView(AvatarImageGroupView.getAvatarUrlById(dimen, dimen, accountId), R.color.teamfeed_list_media_bg);
    }
}
