/*
 * Shows account details full-screen by hosting an AccountDetailFragment as a child fragment inside
 * this dialog. The dialog subscribes to the default EventBus in onCreateView and unsubscribes in
 * onDestroy. While it is visible, it handles a member-detail request in one of two ways. If the
 * member is the one the dialog was opened from, it closes itself. Otherwise it opens a
 * MemberDetailDialog on that member's profile tab, built from the account stored in its own
 * arguments.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountDetailDialog extends BaseDialogFragment {

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(R.string.title_header_account_detail));
        // Greenrobot EventBus throws if the same subscriber registers twice, and onCreateView can
        // run again on this instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.account_detail_dialog, container, false);
        // A restored child fragment is already in the container after recreation, so adding again
        // would stack a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null)
            addChildFragments();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(UIHelper.getResourceString(R.string.title_header_account_detail));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void addChildFragments() {
        FragmentManager childFragment = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragment.beginTransaction();

        AccountDetailFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(AccountDetailFragment.class);
        fragment.setFragmentCodeRequest(0);
        fragment.setDisplayHomeAsUpEnabled(false);
        fragment.setOpenedInDialogMode(true);
        // The arguments go through CoreAppService under the fragment's simple class name rather
        // than setArguments, so that key has to match the name the fragment reads.
        CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), getArguments());
        fragmentTransaction.add(R.id.fragment_container, fragment).commit();
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Hidden instances, such as one under another dialog, ignore the event, so only the
        // visible dialog reacts.
        if(!isVisible())
            return;

        if (messageEvent.isMe("AMA_SHOW_MEMBER_DETAIL_POPUP")) {
            int memberID = ((Member) messageEvent.getExtraData()).getId();
            // Defaults to 0 when the dialog was not opened from a member. For example,
            // FromMemberID 12 with an event for member 12 dismisses; an event for member 15 opens
            // the detail for 15.
            Integer currentMemberID = getArguments().getInt("FromMemberID", 0);
            if (currentMemberID == memberID) {
                dismissAllowingStateLoss();
            } else {
                // Expects the arguments to hold the selected account under KEY_ACCOUNTS; its id
                // becomes FromAccountID for the new dialog.
                UIObjectList<Person> selectedAccounts = (UIObjectList<Person>) getArguments().getSerializable("KEY_ACCOUNTS");
                Bundle bundle = new Bundle();
                UIObjectList<Integer> memberSelectedItems = new UIObjectList<>(memberID, Arrays.asList(memberID));
                bundle.putSerializable("FromAccountID", selectedAccounts.getObject().getId());
                bundle.putSerializable("Member", memberSelectedItems);
                bundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(this.getContext(), bundle, UIHelper.getResourceString(getContext(), R.string.title_header_member_detail), MemberDetailDialog.class);
            }
        }
        // The base class still receives every event, including the one handled above.
        super.onEvent(messageEvent);
    }
}
