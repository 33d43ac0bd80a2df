/*
 * Turns navigation requests into Android screen changes on a BaseActivity: fragment replacements,
 * dialog fragments, an activity launch and a few view lookups. Most show methods pack their data
 * into a Bundle, often a UIObjectList that pairs a selected object with its list, and pass it to
 * openFragment, which replaces the activity's fragment container and reports the change back to
 * the activity. displayFragment and displayDialogFragment create the fragment from its class by
 * reflection first, and when the screen already exists displayFragment pops the back stack to it
 * instead. Bundles given to openFragment, and the one for meet entry management, are also kept in
 * CoreAppService under a string key. meetEntriesNavigation dispatches meet entry actions to the
 * other show methods and to private handlers.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ama.edit.EditMemberFragment;
import com.elrafen.attendance.history.members.detail.SwimmerDetailFragment;
import com.elrafen.attendance.history.naa.PracticeHistoryFragment;
import com.elrafen.attendance.home.SyncAttendanceDataFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.practice.editor.PracticeEditor;
import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesDeclareFragment;
import com.elrafen.core.ui.meets.declares.approval.MeetEntriesSwimmerApprovedEventsFragment;
import com.elrafen.core.ui.meets.declares.commitment.MeetEntriesEditCommitmentFragment;
import com.elrafen.core.ui.meets.entries.MeetEntryManagementActivity;
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.activity.CameraActivity;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.dialogs.UploadAvatarDialog;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.BillingsFragment;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.views.AccountGuardiansView;
import com.elrafen.ondeck.ui.views.AccountMedicalView;
import com.elrafen.ondeck.ui.views.AccountMembersView;
import com.elrafen.ondeck.ui.views.AccountNotesView;
import com.elrafen.ondeck.ui.views.MemberApparelView;
import com.elrafen.ondeck.ui.views.MemberBioNotesView;
import com.elrafen.ondeck.ui.views.MemberMedicalView;
import com.elrafen.ondeck.ui.views.MemberMoveUpView;
import com.elrafen.ondeck.ui.views.MemberNotesView;
import com.elrafen.ondeck.ui.views.MemberProfileView;
import com.elrafen.ondeck.ui.views.MemberUSASORMView;
import com.elrafen.ondeck.ui.views.MemberUSASView;
import com.elrafen.ondeck.ui.views.MemberVideosView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ViewNavigationImpl implements IViewNavigation {
    @Override
    public void showSwimmerIntensityReportView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showMeetEntriesView(Context context, boolean isFragmentExisting, Bundle bundle) {
        // With isFragmentExisting set, displayFragment pops the back stack to the entry named
        // after MeetEventsFragment's simple class name, and the bundle and title are not used.
        displayFragment(context, isFragmentExisting, bundle, UIHelper.getResourceString(R.string.title_header_meet_home),
                MeetEventsFragment.class);
    }

    @Override
    public void showBillingsView(boolean isFragmentExisting, Bundle bundle) {
        // No caller context is given, so the activity comes from CoreAppService; openFragment
        // later casts it to BaseActivity, so the current activity must be one.
        Context context = CoreAppService.getInstance().getCurrentActivity();
        displayFragment(context, isFragmentExisting, bundle, UIHelper.getResourceString(R.string.title_menu_billing),
                BillingsFragment.class);
    }

    @Override
    public void showClassCalendarView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showSwimmerBestTimeEventDetailView(Bundle bundle, Member swimmer, SwimmerBestTime bestTime, List<SwimmerBestTime> bestTimes) {
    }

    @Override
    public void showSwimmerDetailView(Context context, Member swimmer, List<Member> accountSwimmers, DateRange dateRange) {
        // This breadcrumb item for the attendance menu reaches the activity through
        // onFragmentTransitionCompleted once the transaction is committed.
        ActionMenuItem breadCrumbItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_attendance),
                Constants.MENU_ITEMS.ATTENDANCE);
        SwimmerDetailFragment swimmerDetailFragment = new SwimmerDetailFragment();
        Bundle args = new Bundle();
        // Pairs the chosen swimmer with the account's swimmers so both travel under one
        // Serializable argument.
        UIObjectList<Member> swimmers = new UIObjectList<>(swimmer, accountSwimmers);
        args.putSerializable("MembersKey", swimmers);
        args.putSerializable("MembersDateRangeKey", dateRange);
        // args is never null here, so openFragment also stores it in CoreAppService under
        // SwimmerDetailFragment's simple class name.
        openFragment(context, args, swimmerDetailFragment, true, breadCrumbItem);
    }

    @Override
    public void showEventResultsView(Context context, Bundle bundle, Meet meet, MeetEvent event, List<MeetEvent> meetEvents) {
    }

    @Override
    public void showView(Context context, Fragment fragment) {
        // A null bundle makes openFragment give the fragment a new empty Bundle and store nothing
        // in CoreAppService.
        this.showView(context, null, fragment);
    }

    @Override
    public void showView(Context context, Bundle bundle, Fragment fragment) {
        // Pushes the fragment onto the back stack and passes no breadcrumb item.
        openFragment(context, bundle, fragment, true, null);
    }

    @Override
    public void openFragment(Context context, Bundle bundle, final Fragment fragment, boolean addToBackStack, ActionMenuItem actionMenuItem) {
        // The context must resolve to a BaseActivity, because the result is cast and used at once;
        // a destroyed activity makes the call return before any fragment transaction starts.
        BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(context);
        if (baseActivity.isDestroyed()) {
            return;
        }

        /*an editor requested from a dialog is shown as an editor instead of replacing the current fragment*/
        if (fragment instanceof IEditor && bundle != null && bundle.getBoolean("parentIsDialog", false)) {
            // This path returns before the bundle is stored and before setArguments, so an editor
            // shown from a dialog gets neither.
            LogUtil.d("Open editor ... " + fragment);
            GuiUtil.show(baseActivity, (IEditor) fragment);
            return;
        }
        // Opening any fragment other than the placeholder first removes the placeholder found
        // under its key; opening a placeholder leaves an existing one where it is.
        if (!(fragment instanceof PlaceHolderFragment)) {
            Fragment holder = baseActivity.getSupportFragmentManager().findFragmentByTag(baseActivity
                    .makeKey(PlaceHolderFragment.class));
            baseActivity.removeFragment(holder);
        }
        Bundle arguments;
        if (bundle != null) {
            // Keep the bundle globally, keyed by the fragment's class name
            CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), bundle);
            // The stored bundle and the fragment's arguments are the same Bundle object, so a
            // later change to one shows in the other.
            arguments = bundle;
        } else {
            // An empty Bundle means the fragment never sees null from getArguments on this path.
            arguments = new Bundle();
        }
        fragment.setArguments(arguments);

        // The same key is both the fragment tag and the back-stack entry name, and
        // popBackStackToFragment looks up entries by that name.
        String TAG = baseActivity.makeKey(fragment);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // replace removes the fragments in the container before adding this one.
        transaction.replace(baseActivity.getFragmentContainerResourceId(), fragment, TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        LogUtil.d(String.format("openFragment, addToBackStack: %s, fragment: %s", addToBackStack, fragment));
        if (addToBackStack) {
            transaction.addToBackStack(TAG);
        }
        // commitAllowingStateLoss lets the commit go ahead after the activity has saved its state,
        // and that change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        // The toolbar is invalidated only when nothing is pushed on the back stack.
        if (!addToBackStack) {
            baseActivity.invalidateToolbar();
        }
        // commit only schedules the transaction, so the activity is told about the transition and
        // the new current fragment before the fragment is attached.
        baseActivity.onFragmentTransitionCompleted(bundle, fragment, addToBackStack, actionMenuItem);
        baseActivity.setCurrentFragment(fragment);
    }

    @Override
    public boolean popBackStackToFragment(String fragmentTag) {
        // Uses the static BaseActivity instance and resets its result code to RESULT_CANCELED and
        // its request code to 0 before popping.
        BaseActivity baseActivity = BaseActivity.getInstance();
        baseActivity.setResultCode(Activity.RESULT_CANCELED);
        baseActivity.setRequestCode(0);
        // With flags 0, every entry above the latest one named fragmentTag is popped and that
        // entry stays; if no entry has the name, nothing is popped and false is returned.
        return baseActivity.getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0);
    }

    @Override
    public <T extends BaseFragment> void displayFragment(Context context, boolean isFragmentExisting, Bundle bundle, String title, Class<T> fragmentClazz) {
        if (isFragmentExisting) {
            // The boolean result of the pop is ignored, so a missing back-stack entry changes
            // nothing on screen.
            popBackStackToFragment(fragmentClazz.getSimpleName());
        } else {
            BaseFragment fragment = null;
            try {
                // newInstance needs an accessible no-argument constructor; an
                // InstantiationException or IllegalAccessException is only printed, and no screen
                // opens.
                fragment = fragmentClazz.newInstance();
                // The request code comes from "RequestCode" and falls back to RESULT_CANCELED, 0,
                // when the bundle is null or lacks the key; a bundle holding RequestCode 7 gives
                // the fragment 7.
                fragment.setFragmentCodeRequest(bundle != null
                        ? bundle.getInt("RequestCode", Activity.RESULT_CANCELED) : Activity.RESULT_CANCELED);
                // A null or empty title becomes "".
                fragment.setTitle(TextUtils.isEmpty(title) ? "" : title);
                showView(context, bundle, fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T extends DialogFragment> T displayDialogFragment(Context context, Bundle bundle, String title, Class<T> fragmentClazz) {
        T fragment = null;
        try {
            // Same reflective creation as displayFragment; if it fails, fragment stays null and
            // null is returned.
            fragment = fragmentClazz.newInstance();

            // A null bundle leaves the dialog fragment with null arguments, since no empty Bundle
            // is put in its place here.
            fragment.setArguments(bundle);
            BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(context);
            // show commits a transaction that adds the dialog under the activity's key for this
            // fragment, so the returned instance may not be attached yet.
            fragment.show(baseActivity.getSupportFragmentManager(), baseActivity.makeKey(fragment));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> practices, Bundle bundle, ActionMenuItem actionMenuItem) {
        PracticeDetailFragment practiceDetailFragment = new PracticeDetailFragment();
        // The practice list is set on the fragment directly instead of being put into the bundle.
        practiceDetailFragment.setDataList(practices);
        if (bundle != null) {
            // The flag is read under "fireContentModificationEven" with a default of false; with a
            // null bundle the fragment keeps its own default.
            practiceDetailFragment.setFireContentModificationEvent(bundle.getBoolean("fireContentModificationEven", false));
        }

        // A null bundle here is replaced by an empty one in openFragment.
        openFragment(context, bundle, practiceDetailFragment, true, actionMenuItem);
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> practices, Bundle bundle, ActionMenuItem actionMenuItem) {
        // Builds and opens a PracticeDetailFragment with the same steps as
        // showPracticeDetailFragment.
        PracticeDetailFragment practiceDetailFragment = new PracticeDetailFragment();
        practiceDetailFragment.setDataList(practices);
        if (bundle != null) {
            practiceDetailFragment.setFireContentModificationEvent(bundle.getBoolean("fireContentModificationEven", false));
        }
        openFragment(context, bundle, practiceDetailFragment, true, actionMenuItem);
    }

    @Override
    public void showMemberDetailView(Context context, Member member, List<Member> members, Constants.ACCOUNT_TABS tab) {
        // Passes a null bundle, so the overload below creates a new one.
        showMemberDetailView(context, member, members, tab, null);
    }

    @Override
    public void showMemberDetailView(Context context, Member member, List<Member> members,
                                     Constants.ACCOUNT_TABS tab, Bundle bundle) {
        // A bundle from the caller is reused and changed in place.
        Bundle args = bundle == null ? new Bundle() : bundle;
        // Only ids are stored: the member's id as the selected value and the members' ids, taken
        // through Collections.transfer, as the list; member must be non-null.
        args.putSerializable("Member", new UIObjectList<>(member.getId(),
                Collections.transfer(members, listMember -> listMember.getId())));
        // The tab travels as its int value under "Tab".
        args.putInt("Tab", tab.getValue());
        ActionMenuItem breadCrumbItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_accounts),
                Constants.MENU_ITEMS.ACCOUNT);
        String title = UIHelper.getResourceString(R.string.title_header_member_detail);
        // The title is set on the fragment itself, while its arguments are set later by
        // openFragment.
        MemberDetailFragment memberDetailFragment = new com.elrafen.mainset.ui.fragments.MemberDetailFragment();
        memberDetailFragment.setTitle(title);
        openFragment(context, args, memberDetailFragment, true, breadCrumbItem);
    }

    @Override
    public void showPracticeHistoryFragment(Context context, boolean isFragmentExisting, Bundle bundle) {
        displayFragment(context, isFragmentExisting, bundle, UIHelper.getResourceString(R.string.title_member_practice),
                PracticeHistoryFragment.class);
    }

    @Override
    public void showMeetEntryManagementActivity(Bundle args) {
        // The static BaseActivity instance is used only to build the Intent; the main activity's
        // provide() result starts it.
        Context context = BaseActivity.getInstance();
        Class<?> targetActivityClazz = MeetEntryManagementActivity.class;
        Intent intent = new Intent(context, targetActivityClazz);
        // The arguments are not put on the Intent; they are stored in CoreAppService under this
        // key before the activity starts, so they are there when it runs.
        CoreAppService.getInstance().putBundle("MeetEntryManagementActivity", args);
        CoreAppService.getInstance().getMainActivity().provide().startActivity(intent);
    }

    @Override
    public void showPracticeDetailView(Context context, Bundle bundle) {
    }

    @Override
    public void showAttendanceDetailView(Context context, Bundle args) {
        // Without an "Attendances" entry the method returns with no message.
        if (args == null || args.getSerializable("Attendances") == null)
            return;

        final BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(context);
        // Unchecked cast: the entry must be a UIObjectList of IAttendanceUIViewModel.
        final UIObjectList<IAttendanceUIViewModel> value = (UIObjectList<IAttendanceUIViewModel>)
                args.getSerializable("Attendances");
        final List<IAttendanceUIViewModel> practiceAttendanceList = value.getObjects();
        final IAttendanceUIViewModel selectedItem = value.getObject();
        // startPos is the selected item's index found by indexOf, 0 when the item or list is null
        // and -1 when the item is not in the list; for [a, b, c] with b selected it is 1.
        final int startPos = (selectedItem != null && practiceAttendanceList != null) ? practiceAttendanceList.indexOf(selectedItem) : 0;

        // The Task object holds two flags that operate sets while it builds the list and updateUI
        // reads, and the activity's default progress watcher goes with it.
        Invoker.invoke(new Task<Void, List<PracticeAttendance>>() {
                           // isInEditMode starts false and isAbleToTakeAttendance starts true;
                           // only the NAA branch changes either one.
                           boolean isInEditMode = false;
                           boolean isAbleToTakeAttendance = true;

                           @Override
                           public List<PracticeAttendance> operate(Void... voids) throws Exception {
                               List<PracticeAttendance> alxotAttendances = new ArrayList<>();
                               for (IAttendanceUIViewModel item : practiceAttendanceList) {
                                   // For NAA users every item is reloaded as a full practice and
                                   // converted, and for other users each item is cast to
                                   // PracticeAttendance and used as it is.
                                   if (CacheDataManager.isNAAUser()) {
                                       // Only the item that matches the selected one by both id
                                       // and schedule id can set the edit-mode flag.
                                       boolean checkInEdit = (selectedItem != null && item.getId() == selectedItem.getId() && item.getScheduleId() == selectedItem.getScheduleId());
                                       IPracticeService service = ServiceFactory.get(IPracticeService.class);
                                       Practice fullPractice = null;
                                       // A main-set practice is loaded by its schedule id, any
                                       // other by its item id.
                                       if (((PracticeAttendance) item).isMainSetPractice()) {
                                           fullPractice = service.getFullPracticeById(item.getScheduleId());
                                       } else {
                                           fullPractice = service.getFullPracticeOnDeckById(item.getId());
                                       }
                                       // A practice the service does not return is left out of the
                                       // results and does not touch either flag, so the results
                                       // can hold fewer entries than the input.
                                       if (fullPractice != null) {
                                           // fullLoaded and setMainset run before convert, so the
                                           // converted attendance is built from the loaded
                                           // practice with its main-set flag set.
                                           fullPractice.fullLoaded();
                                           fullPractice.setMainset(((PracticeAttendance) item).isMainSetPractice());
                                           alxotAttendances.add(fullPractice.convert());
                                           if (checkInEdit) {
                                               isInEditMode = fullPractice.isPracticeUnderEditing();
                                           }
                                           // After one practice reports false the flag stays false
                                           // and later practices are not asked; for practices
                                           // giving true, false, true the result is false.
                                           if (isAbleToTakeAttendance) {
                                               isAbleToTakeAttendance = fullPractice.isAbleToTakeAttendance();
                                           }
                                       }
                                   } else {
                                       alxotAttendances.add((PracticeAttendance) item);
                                   }
                               }

                               return alxotAttendances;
                           }

                           @Override
                           public void updateUI(List<PracticeAttendance> results) {
                               // The detail view opens only when no practice denied attendance.
                               // The flag is only lowered on the NAA path, so other users always
                               // get the detail view.
                               // results.get(startPos) assumes startPos is within the results
                               // list.
                               if (isAbleToTakeAttendance) {
                                   showMainSetPracticeAttendanceView(context, results.get(startPos), results, isInEditMode);
                               } else {
                                   // Instead of navigating, an info dialog states that the user
                                   // lacks permission to take attendance.
                                   String title = UIHelper.getResourceString(R.string.dialog_title_info);
                                   String message = UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance);
                                   GuiUtil.showInfoDialog(context, title, message, null);
                               }
                           }

                       }, baseActivity.getDefaultProgressWatcher()
        );
    }

    @Override
    public void showOldOnDeckPracticeAttendanceView(Context context, int startPos, List<AttendanceLocationRoster> locationRosters) {
    }

    @Override
    public void showUSASCertificationView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showFindMeetsView(boolean isFragmentExisting, Bundle bundle) {

    }

    @Override
    public void showMemberDetailDialog(Context context, Member member, List<Member> members, Constants.ACCOUNT_TABS tab, Bundle arg) {
        // A null bundle is replaced; a bundle from the caller is changed in place.
        if (arg == null)
            arg = new Bundle();
        // Puts in the same id-only "Member" and "Tab" arguments as showMemberDetailView, but the
        // screen opens as a dialog fragment instead of in the container.
        arg.putSerializable("Member", new UIObjectList<>(member.getId(),
                Collections.transfer(members, listMember -> listMember.getId())));
        arg.putInt("Tab", tab.getValue());
        displayDialogFragment(context, arg, UIHelper.getResourceString(context, R.string.title_header_member_detail),
                MemberDetailDialog.class);
    }

    @Override
    public void showEditMemberView(Context context, Bundle bundle, Member member) {
        // Uses the accounts breadcrumb, like the member detail screen.
        ActionMenuItem breadCrumbItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_accounts),
                Constants.MENU_ITEMS.ACCOUNT);

        EditMemberFragment fragment = new EditMemberFragment();
        String title = com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString(R.string.label_edit_member);
        fragment.setTitle(title);
        // The caller's bundle goes through unchanged and may be null, in which case openFragment
        // supplies an empty one.
        openFragment(context, bundle, fragment, true, breadCrumbItem);
    }

    @Override
    public void showMeetEntriesAllMeetEventsView(Context context, boolean isFragmentExisting, MEMeet meet) {
    }

    @Override
    public void showMeetEntriesDeclareMeetEventsView(Context context, boolean isFragmentExisting, MEMeet meet, List<MEMeet> meets) {
        Bundle args = new Bundle();
        // The selected meet and its list go under "Meets", and the cached logged-in account goes
        // under "Account".
        UIObjectList<MEMeet> meetUIObject = new UIObjectList<>(meet, meets);
        args.putSerializable("Meets", meetUIObject);
        args.putSerializable("Account", CacheDataManager.getCurrentLoggedInAccount());
        // If the fragment already exists, displayFragment only pops back to it, so these new
        // arguments are not applied.
        displayFragment(context, isFragmentExisting, args, UIHelper.getResourceString(R.string.title_header_meet_signup),
                MeetEntriesDeclareFragment.class);
        // The meet sign-up breadcrumb is added whether a fragment was created or popped back to,
        // and only when the current activity is a MainActivity.
        BaseActivity currentActivity = CoreAppService.getInstance().getCurrentActivity();
        if (currentActivity instanceof MainActivity) {
            String text = UIHelper.getResourceString(R.string.title_header_meet_signup);
            ((MainActivity) currentActivity).addMenuBreadcrum(
                    text, Constants.MENU_ITEMS.MEETS_ENTRIES);
        }
    }

    @Override
    public <T, K extends Serializable> void showMeetEntriesSwimmerApprovedEventsView(Context context, K meet, T swimmer, List<T> swimmers) {
        Bundle arguments = new Bundle();
        UIObjectList<T> swimmerObj = new UIObjectList<>(swimmer, swimmers);
        // The meet is wrapped with a one-element list made from itself, giving the fragment the
        // same UIObjectList shape as the swimmers.
        UIObjectList<K> meetObj = new UIObjectList<>(meet, Arrays.asList(meet));
        arguments.putSerializable(MeetEntriesSwimmerApprovedEventsFragment.SWIMMER_KEY, swimmerObj);
        arguments.putSerializable(MeetEntriesSwimmerApprovedEventsFragment.MEET_KEY, meetObj);
        ActionMenuItem breadCrumbItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_swim_meets_entries),
                Constants.MENU_ITEMS.MEETS_ENTRIES);
        MeetEntriesSwimmerApprovedEventsFragment swimmerApprovedEventsFragment = new MeetEntriesSwimmerApprovedEventsFragment();
        // The request code is read from the bundle built just above and falls back to
        // RESULT_CANCELED.
        swimmerApprovedEventsFragment.setFragmentCodeRequest(arguments.getInt("RequestCode", Activity.RESULT_CANCELED));
        openFragment(context, arguments, swimmerApprovedEventsFragment, true, breadCrumbItem);
    }

    @Override
    public <T, K extends Serializable> void showMeetEntriesEditCommitmentView(Context context, K meet, T swimmer, List<T> swimmers) {
        Bundle arguments = new Bundle();
        // Builds the same swimmer and meet pairs as the approved-events screen, under the
        // commitment fragment's own key constants.
        UIObjectList<T> swimmerObj = new UIObjectList<>(swimmer, swimmers);
        UIObjectList<K> meetObj = new UIObjectList<>(meet, Arrays.asList(meet));
        arguments.putSerializable(MeetEntriesEditCommitmentFragment.SWIMMER_KEY, swimmerObj);
        arguments.putSerializable(MeetEntriesEditCommitmentFragment.MEET_KEY, meetObj);
        ActionMenuItem breadCrumbItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_swim_meets_entries),
                Constants.MENU_ITEMS.MEETS_ENTRIES);
        MeetEntriesEditCommitmentFragment editCommitmentFragment = new MeetEntriesEditCommitmentFragment();
        // Same request-code lookup as the approved-events screen, with RESULT_CANCELED as the
        // fallback.
        editCommitmentFragment.setFragmentCodeRequest(arguments.getInt("RequestCode", Activity.RESULT_CANCELED));
        openFragment(context, arguments, editCommitmentFragment, true, breadCrumbItem);
    }

    @Override
    public void showMeetResultsView(Meet meet, List<Meet> meets) {
    }

    @Override
    public void showSyncAttendancesView(Context context, boolean isFragmentExisting, Bundle bundle) {
        // Goes through the navigation object that CoreAppService's view helper returns, not
        // straight to this class's displayFragment.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(context,
                isFragmentExisting, bundle, UIHelper.getResourceString(R.string.title_fg_sync_data_off_attendance),
                SyncAttendanceDataFragment.class);
    }

    @Override
    public void showWorkoutView(boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showBestTimesView(boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showKioskView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showReportView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void showHistoryClassAttendanceView(Context context, boolean isFragmentExisting, Bundle bundle) {
    }

    @Override
    public void displayUploadAvatarDialog(Bundle bundle, AvatarImageGroupView.IAvatarProvider imageProiver) {
        // Any exception while creating or showing the dialog is printed and swallowed, so the
        // caller gets no sign of failure.
        try {
            UploadAvatarDialog uploadAvatarDialog = new UploadAvatarDialog();
            // The avatar provider is set before show, so the dialog has it when it is added.
            uploadAvatarDialog.setAvatarProvider(imageProiver);
            uploadAvatarDialog.setArguments(bundle);
            // The dialog is shown on the static BaseActivity instance, not on an activity found
            // from a context.
            BaseActivity baseActivity = BaseActivity.getInstance();
            uploadAvatarDialog.show(baseActivity.getSupportFragmentManager(), baseActivity.makeKey(uploadAvatarDialog));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void showMainSetPracticeAttendanceView(Context context, PracticeAttendance practiceAttendance,
                                                  List<PracticeAttendance> practiceAttendances,
                                                  boolean isInEditMode) {
        // Posts an event on the default EventBus so its subscribers can update the breadcrumb to
        // the attendance menu before the fragment is shown.
        EventBus.getDefault().post(new HomeMenuEvent(Constants.MENU_ITEMS.ATTENDANCE, HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb));
        UIObjectList<PracticeAttendance> uiObject = new UIObjectList<>(practiceAttendance, practiceAttendances);
        // The fragment gets the list pair and the edit flag through its constructor, and
        // getArguments returns whatever that constructor set.
        PracticeAttendanceDetailFragment fragment = new PracticeAttendanceDetailFragment(uiObject, isInEditMode);
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        // When the context does not lead to a BaseActivity, the main activity from CoreAppService
        // shows the fragment.
        if (activity != null) {
            activity.showView(fragment.getArguments(), fragment);
        } else {
            CoreAppService.getInstance().getMainActivity().showView(fragment.getArguments(), fragment);
        }
    }

    @Override
    public void showAttendanceDetailDialog(Context context, Bundle bundle, final String breadcrumText) {
    }

    @Override
    public DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> oldWorkouts, List<Workout> allWorkouts, boolean isAllowMultipleSelect, int courseFilter,
                                                    final String title, final boolean hasCreateWorkoutAction, IAction<List<Workout>> onDismissAction) {
        return null;
    }

    @Override
    public SelectedObjectDataViewDialog showAdditionalObjectPicker(String specId, List<Integer> selectedIds, SelectedObjectDataViewDialog.IPickingObjectListener listener) {
        return null;
    }

    @Override
    public <T extends Activity> Class<T> getCameraActivity() {
        // The cast through the raw Class type lets CameraActivity.class be returned as Class<T>;
        // because of erasure the caller's T is not checked at run time.
        return (Class<T>) (Class) CameraActivity.class;
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        // Some views are created by the view helper, looked up by name
        switch (tab) {
            case ACCOUNT_SETTINGS:
                // These lookups by name return the view helper's view cast to PersonInfoView, so
                // that view must be a PersonInfoView.
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("AccountSettingsView", context);
            case ACCOUNT_GUARDIANS:
                return new AccountGuardiansView(context);
            case ACCOUNT_MEDICAL:
                return new AccountMedicalView(context);
            case ACCOUNT_NOTES:
                return new AccountNotesView(context);
            case MEMBER_PROFILE:
                return new MemberProfileView(context);
            case ACCOUNT_MEMBERS:
                return new AccountMembersView(context);
            case MEMBER_ATTENDANCE:
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("MemberAttendanceView", context);
            case MEMBER_MOVE_UP:
                return new MemberMoveUpView(context);
            case MEMBER_APPAREL:
                return new MemberApparelView(context);
            case MEMBER_MEDICAL:
                return new MemberMedicalView(context);
            case MEMBER_BIO_NOTES:
                return new MemberBioNotesView(context);
            case MEMBER_USAS:
                // The USAS tab gives the ORM variant when the cache reports that connection, and
                // the plain USAS view otherwise.
                if (CacheDataManager.isUSASOMRConnected()) {
                    return new MemberUSASORMView(context);
                }
                return new MemberUSASView(context);
            case MEMBER_NOTE:
                return new MemberNotesView(context);
            case MEMBER_VIDEOS:
                return new MemberVideosView(context);
            default:
                // Any tab not listed above, including the contact info tab, gets the account
                // contact info view from the view helper.
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("AccountContactInfoView", context);
        }
    }

    @Override
    public <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment() {
        return null;
    }

    @Override
    public boolean useNativeCameraForVideoProducer() {
        // Returns true in every case.
        return true;
    }

    @Override
    public void showEditPracticeDialog(Context context, Practice practice) {
        PracticeEditor practiceEditor = new PracticeEditor();
        // A new PracticeEditor is made for each call and handed to the static helper along with
        // the practice.
        PracticeEditor.showEditPracticeDialog(context, practice, practiceEditor);
    }

    @Override
    public void openRelaySwimmers(Context context, Bundle args) {
    }

    @Override
    public void openRelaySwimmerSubstitution(Context context, Bundle args) {
    }

    @Override
    public void openRelayBuilder(Context context, Bundle args) {
    }

    private void onRSVPButtonClicked(final Context context, final Fragment fragment, MEMeet meet, List<MEMeet> meets) {
        // The analytics action is sent only when the request comes from the home dashboard
        // fragment.
        if (fragment instanceof HomeFragmentDashboard) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_upcoming_events", "view_events_rsvp");
        }

        // NAA users go to the declare screen, always as a new fragment; other users get the meet
        // entry management activity with the RSVP title.
        if (CacheDataManager.isNAAUser()) {
            // Open RSVP page
            showMeetEntriesDeclareMeetEventsView(context, false, meet, meets);
        } else {
            // Mobile management
            Bundle bundle = new Bundle();
            // From the constructor order used further down, the two zeros are the preferred tab
            // index and the selected button index.
            UIMeetDetailInfo meetDetailInfo = new UIMeetDetailInfo(meet, meets, 0, 0);
            bundle.putSerializable("UIMeetDetailInfo", meetDetailInfo);
            String title = UIHelper.getResourceString(context, R.string.title_header_manage_rsvp);
            bundle.putString("title", title);
            showMeetEntryManagementActivity(bundle);
        }
    }

    private void onEditCommitmentButtonClicked(final Context context, MEMeet meet, List<MEMeet> meets) {
        // Sends an analytics action, then opens the same declare screen as the NAA RSVP path.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "declare", "edit");
        showMeetEntriesDeclareMeetEventsView(context, false, meet, meets);
    }

    private void gotoMeetEntryManagementScreen(final Context context, MEMeet meet, List<MEMeet> meets, int selectedButtonIndex, int perferredTabIndex, final Constants.ME_DISPLAY_MODE displayMode) {
        // Only the UPCOMING mode opens the management activity; any other mode, including null,
        // shows an info dialog, and for that the context must be a FragmentActivity.
        if (displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            Bundle bundle = new Bundle();
            // The constructor takes the preferred tab index before the selected button index, the
            // reverse of this method's parameter order.
            UIMeetDetailInfo meetDetailInfo = new UIMeetDetailInfo(meet, meets, perferredTabIndex, selectedButtonIndex);

            bundle.putSerializable("UIMeetDetailInfo", meetDetailInfo);
            String title = UIHelper.getResourceString(context, R.string.title_header_manage_meet_entries);
            bundle.putString("title", title);
            showMeetEntryManagementActivity(bundle);
        } else {
            DialogHelper.displayInfoDialog((FragmentActivity) context, "Coming soon");
        }
    }

    private void onJobsButtonClicked(final Fragment fragment, final MEMeet meetInfo) {
        if (fragment instanceof HomeFragmentDashboard) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_upcoming_events", "view_events_jobs");
        }
        MeetDataManager.getAllEventType(meetInfo.getId(), null); //make sure allEventType is fully loaded
        // If the meet's events are not fully loaded yet, the main activity reloads them; otherwise
        // it opens the job manager, and in both cases it must be a MainActivity.
        if (!CacheDataManager.isEventFullyLoaded(meetInfo.getId())) {
            ((MainActivity) CoreAppService.getInstance().getMainActivity()).reloadAllEvents(meetInfo.getId());
        } else {
            ((MainActivity) CoreAppService.getInstance().getMainActivity()).gotoJobManagerScreen(meetInfo.getId());
        }
    }

    @Override
    public void meetEntriesNavigation(final Context context, final MeetEntriesMessageAction messageAction, final Fragment fragment) {
        // An action with no meet is ignored.
        if (messageAction.getMeet() == null)
            return;
        MEMeet meet = messageAction.getMeet();

        // The cast runs for every action, so getExtraData must return null or a display mode even
        // when only MANAGE_ENTRIES uses it.
        Constants.ME_DISPLAY_MODE displayMode = (Constants.ME_DISPLAY_MODE) messageAction.getExtraData();

        switch (messageAction.getMeetFuntion()) {
            // DECLARE and VIEW_COMMITMENT both open the declare screen as a new fragment.
            case DECLARE:
            case VIEW_COMMITMENT:

                showMeetEntriesDeclareMeetEventsView(context, false, meet, messageAction.getMeets());
                break;

            case MEET_RESULTS:
                // The results screen gets a Meet that carries only the result meet id from the
                // entry, with an empty meet list.
                Meet m = new Meet();
                m.setId(meet.getMeetResultMeetId());

                showMeetResultsView(m, new ArrayList<Meet>());
                break;
            case RUNMEET:
                ((MainActivity) CoreAppService.getInstance().getMainActivity()).gotoRunMeetScreen(meet, messageAction.getMeets());
                break;
            case RSVP:
                onRSVPButtonClicked(context, fragment, meet, messageAction.getMeets());
                break;
            case EDIT_COMMITMENT:
                onEditCommitmentButtonClicked(context, meet, messageAction.getMeets());
                break;
            case MANAGE_ENTRIES:
                // Opens management with button index 0 and tab index 0, in the given display mode.
                gotoMeetEntryManagementScreen(context, meet, messageAction.getMeets(), 0, 0, displayMode);
                break;
            // Every function not listed above goes to job handling, which needs the meet's id.
            default:
                onJobsButtonClicked(fragment, meet);
                break;
        }
    }
}
