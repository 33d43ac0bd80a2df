/*
 * Presents a member's details in a dialog by hosting a MemberDetailFragment as a child fragment,
 * which receives this dialog's arguments and does the member-specific work. Option menu items are
 * forwarded to that child, and the menu itself is only requested when the HAS_MEMBER_OPTIONS
 * argument is true. While registered, the dialog listens on the default EventBus for requests to
 * open an attendance or account detail. If a request points back to the record this dialog was
 * opened from, the dialog closes instead of opening another copy. onDestroy unregisters and posts
 * an ON_INVALIDATE_SCREEN event.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberDetailDialog extends BaseDialogFragment {
    public static final String HAS_MEMBER_OPTIONS = "isHasMemberOptionsMenu";
    private MemberDetailFragment childFragment;
    /**
     * Set from the HAS_MEMBER_OPTIONS argument, and false when there are no arguments.
     * onCreateView passes it to setHasOptionsMenu.
     */
    private boolean isHasOptionMenus = false;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        isHasOptionMenus = false;
        if(getArguments() != null) {
            isHasOptionMenus = getArguments().getBoolean(HAS_MEMBER_OPTIONS, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(isHasOptionMenus);
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_detail));
        // Registration here is paired with unregister in onDestroy; creating the view twice
        // without destroying keeps the first registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.member_detail_dialog, container, false);
        // After a configuration change the child fragment manager restores the existing child.
        // Looking it up first prevents adding a second MemberDetailFragment to the container.
        childFragment = (MemberDetailFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (childFragment == null)
            addChildFragments();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu drops items added before this call, so only this dialog's menu
        // resource appears.
        if (inflater != null) {
            menu.clear();
            inflater.inflate(R.menu.member_detail_dlg_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // childFragment is set in onCreateView, either found or newly added, so these calls depend
        // on the view having been created.
        if (item.getItemId() == R.id.action_messager) {
            childFragment.actMessageMember();
            return true;
        }

        if(item.getItemId() == R.id.action_remove) {
            childFragment.actRemoveMember();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_detail));
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregistering first means the event posted below cannot be delivered back to this
        // instance.
        EventBus.getDefault().unregister(this);
        AttendanceDetailEvent<? extends IAttendanceUIViewModel> event =
                new AttendanceDetailEvent<>(
                        "ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    private void addChildFragments() {
        FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();

        MemberDetailFragment f = getMemberFragment();
        Bundle args = getArguments();
        // The child gets this dialog's arguments, so keys such as FromAccountID and
        // FromAttendanceID are seen by both.
        f.setArguments(args);
        f.setFragmentCodeRequest(0);
        f.setDisplayHomeAsUpEnabled(false);//we must hide back icon on member detail dialog
        f.setOpenedInDialogMode(true);
        childFragment = f;
        fTrans.add(R.id.fragment_container, f).commit();
    }

    /**
     * This method is protected so a subclass can supply a different MemberDetailFragment instance.
     */
    protected MemberDetailFragment getMemberFragment() {
        return CoreAppService.getInstance().getTUViewHelper().getClassInstance(MemberDetailFragment.class);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // A hidden dialog ignores every event, including the handling in super.onEvent.
        if (!isVisible()) {
            return;
        }
        if (messageEvent.isMe("VIEW_ATTENDANCE_FROM_MEMBER")) {
            Bundle bundle = (Bundle) messageEvent.getExtraData();
            IAttendanceUIViewModel attendance = (IAttendanceUIViewModel) bundle.getSerializable(
                    "Attendances");

            // Suppose the dialog was opened with FromAttendanceID 12. An event for attendance 12
            // just closes this dialog, which returns to that attendance. An event for attendance
            // 15 opens an attendance detail holding a one-item list, with FromMemberID taken from
            // the event bundle's Member value. getArguments() must be non-null here.
            if (getArguments().getInt("FromAttendanceID", 0)
                    == attendance.getModelInstanceId()) {
                dismiss();
            } else {
                UIObjectList<IAttendanceUIViewModel> attendances = new UIObjectList<>(attendance,
                        Arrays.asList(attendance));
                Bundle args = new Bundle();
                args.putInt("FromMemberID",
                        bundle.getInt("Member", 0));
                args.putSerializable("Attendances", attendances);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailDialog(
                        getContext(), args, "Class Attendance");
            }

            // Returning here keeps attendance events from reaching super.onEvent, while the
            // account branch below falls through to it.
            return;
        } else if (messageEvent.isMe("AMA_SHOW_ACCOUNT_DETAIL_POPUP")) {
            Member member = (Member) messageEvent.getExtraData();
            if (member.getAccountId() == getArguments().getInt("FromAccountID", 0)) {
                dismissAllowingStateLoss();
            } else {
                // If the account is not cached, a new Account carrying only the member's account
                // id is sent, so the detail dialog receives at least the id.
                Account account = UserDataManager.getCachedAccountById(member.getAccountId());
                if (account == null) {
                    account = new Account();
                    account.setId(member.getAccountId());
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ACCOUNTS",
                        new UIObjectList<>(account, Arrays.<Person>asList(account)));
                // Passes this member's id as FromMemberID, the same kind of origin key that this
                // dialog reads as FromAccountID and FromAttendanceID.
                bundle.putInt("FromMemberID", member.getId());
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                        getContext(), bundle,
                        UIHelper.getResourceString(R.string.title_header_account_detail),
                        AccountDetailDialog.class);
            }
        }
        super.onEvent(messageEvent);
    }

    @Override
    public boolean handleBackPressed() {
        // The child back stack is popped synchronously before dismissing, and returning true
        // reports the back press as handled.
        getChildFragmentManager().popBackStackImmediate();
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }
    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
