/*
 * Routes navigation requests from the shared UI layer to swimming-specific fragments, dialogs and
 * activities by overriding SESViewNavigationImpl. Most methods build a Bundle of arguments, pick a
 * fragment class and a title from string resources, and pass them to inherited helpers such as
 * displayFragment, openFragment, showView or displayDialogFragment. When isBack is set, the
 * workout and class calendar screens instead pop the back stack to a fragment named by string.
 * Detail screens receive a UIObjectList holding the current item together with the displayed list,
 * and are opened with an ActionMenuItem created by the main activity obtained from CoreAppService.
 * The meet entry management and relay builder screens start activities instead of fragments.
 */
package com.elrafen.ui.customization;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.elrafen.ama.edit.EditMemberFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.editor.PracticeEditor;
import com.elrafen.fragment.SwimmingEditMemberFragment;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.fragment.SwimmingMemberProfileView;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.ui.customization.SESViewNavigationImpl;
import com.elrafen.sestudio.ui.views.GMMemberMoveUpView;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity;
import com.elrafen.swimcore.meet.results.events.EventResultsFragment;
import com.elrafen.swimcore.ui.fragments.BestTimesFragment;
import com.elrafen.ondeck.ui.fragments.RelaySelectSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimeEventDetailFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.ui.fragments.USASCertificationFragment;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutFragment;
import com.elrafen.swimcore.ui.meet.MeetEntriesAllMeetEventsFragment;
import com.elrafen.swimcore.ui.meet.results.FindMeetsFragment;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;
import com.elrafen.swimcore.ui.views.MemberFutureMeetsView;
import com.elrafen.swimcore.ui.views.MemberMeetResultsView;
import com.elrafen.swimmotion.R;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.practice.SwimOnDemandPracticeEditor;
import com.elrafen.swimmotion.ui.calendar.practice.SwimPracticeEditor;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Overrides only the screens that differ for swimming; every navigation call not overridden here
 * keeps the SESViewNavigationImpl behavior.
 */
public class SwimGoViewNavigationImpl extends SESViewNavigationImpl {

    @Override
    public void openRelaySwimmerSubstitution(Context context, Bundle bundle) {
        // RelaySelectSwimmersFragment reads "RelaySwimmersAction" as an enum ordinal, so this
        // method and openRelaySwimmers differ only in that int and the dialog title; the caller's
        // bundle is written into directly and must not be null.
        bundle.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.REPLACE.ordinal());
        displayDialogFragment(context, bundle, UIHelper.getResourceString(R.string.title_relay_builder_replace_members), RelaySelectSwimmersFragment.class);
    }

    @Override
    public void openRelaySwimmers(Context context, Bundle bundle) {
        bundle.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.ALTERNATE.ordinal());
        displayDialogFragment(context, bundle, UIHelper.getResourceString(R.string.title_relay_select_members), RelaySelectSwimmersFragment.class);
    }

    @Override
    public void showMemberDetailView(final Context context, Member currentMemberItem, List<Member> displayedMemberItems, Constants.ACCOUNT_TABS selectedTab) {
        // Passes null params so the five-argument overload creates a fresh Bundle.
        showMemberDetailView(context, currentMemberItem, displayedMemberItems, selectedTab, null);
    }

    @Override
    public void showMemberDetailView(final Context context, Member currentMemberItem, List<Member> displayedMemberItems,
                                     Constants.ACCOUNT_TABS selectedTab, Bundle params) {
        // A caller-supplied bundle is reused and gains the "Member" and "Tab" entries.
        if(params == null)
            params = new Bundle();
        // Members travel as ids, not objects: the current member's id plus the ids mapped from
        // displayedMemberItems through Collections.transfer, so currentMemberItem must not be
        // null.
        params.putSerializable("Member",
                new UIObjectList<>(currentMemberItem.getId(),
                        Collections.transfer(displayedMemberItems, Member::getId)));
        params.putInt("Tab", selectedTab.getValue());
        // The menu item ties the member detail screen to the ACCOUNT menu entry, titled from the
        // gomotion string resources.
        ActionMenuItem item = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);

        BaseFragment detailFragment = new SwimmingMemberDetailFragment();
        detailFragment.setTitle(UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_header_member_detail));
        openFragment(context, params, detailFragment, true, item);
    }

    @Override
    public void showWorkoutView(boolean isBack, Bundle bundle) {
        // Going back returns to the existing "WorkoutFragment" entry instead of creating a new
        // one; the bundle is ignored on both paths.
        if(isBack){
            this.popBackStackToFragment("WorkoutFragment");
            return;
        }
        WorkoutFragment workoutFragment = new WorkoutFragment();
        workoutFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_workouts));
        // The fragment opens on the current activity with null arguments.
        openFragment(CoreAppService.getInstance().getCurrentActivity(), null, workoutFragment, true, null);
    }

    @Override
    public void showReportView(Context context , boolean isBack, Bundle bundle) {
        displayFragment(context, isBack, bundle, UIHelper.getResourceString(R.string.title_menu_reports), ReportsFragment.class);
    }

    @Override
    public void showBestTimesView(boolean isBack, Bundle bundle) {
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), isBack, bundle, UIHelper.getResourceString(R.string.title_menu_best_times), BestTimesFragment.class);
    }


    @Override
    public void showSwimmerBestTimeEventDetailView(Bundle bundle, Member displayingItem, SwimmerBestTime currentItem,
                                                   List<SwimmerBestTime> displayedItems) {
        // The caller's bundle is reused when present, so both serialized lists are added to it.
        Bundle memberProfileParams = bundle;
        if(memberProfileParams == null)
            memberProfileParams = new Bundle();

        // The best times travel as full objects, and the member is wrapped in a one-element list
        // so the fragment receives both under its own keys.
        UIObjectList<SwimmerBestTime> paramBestTimes = new UIObjectList<SwimmerBestTime>(currentItem, displayedItems);
        List<Member> dataMembers = new ArrayList<Member>();
        dataMembers.add(displayingItem);
        UIObjectList<Member> paramMembers = new UIObjectList<Member>(displayingItem, dataMembers);

        memberProfileParams.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_EVENT_KEY, paramBestTimes);
        memberProfileParams.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_MEMBER_KEY, paramMembers);

        ActionMenuItem item = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);

        SwimmerBestTimeEventDetailFragment eventDetailFragment = new SwimmerBestTimeEventDetailFragment();
        openFragment(CoreAppService.getInstance().getCurrentActivity(),  memberProfileParams, eventDetailFragment, true, item);

    }

    @Override
    public void showFindMeetsView(boolean isBack,  Bundle bundle) {
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), isBack, bundle, UIHelper.getResourceString(R.string.title_header_find_meets), FindMeetsFragment.class);
    }

    @Override
    public void showUSASCertificationView(Context context, boolean isBack, Bundle bundle) {
        displayFragment(context, isBack, bundle, UIHelper.getResourceString(R.string.title_usas_certifications), USASCertificationFragment.class);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab) {

        // Tabs not listed here, including any new ones, fall through to the superclass view.
        switch (tab){
            case MEMBER_BEST_TIMES:{
                return new MemberBestTimesView(context);
            }
            case MEMBER_MEET_RESULTS:{
                return new MemberMeetResultsView(context);
            }
            case MEMBER_FUTURE_MEETS:{
                return new MemberFutureMeetsView(context);
            }
            case MEMBER_MOVE_UP:{
                return new GMMemberMoveUpView(context);
            }
            case MEMBER_PROFILE:{
                return new SwimmingMemberProfileView(context);
            }
        }
        return super.getPersonInfoView(context, tab);
    }

    @Override
    public void showSwimmerIntensityReportView(Context context, boolean isBack, Bundle bundle) {
        displayFragment(context, isBack, bundle, UIHelper.getResourceString(R.string.title_header_member_intensity), SwimmerIntensityReportFragment.class);
    }

    @Override
    public void showClassCalendarView(Context context, boolean isBack, Bundle bundle) {
        // Going back returns to the existing "SwimmingGomoCalendarFragment" entry; the bundle is
        // only used when a new calendar is shown.
        if(isBack) {
            this.popBackStackToFragment("SwimmingGomoCalendarFragment");
        }else {
            SwimmingGomoCalendarFragment cal = new SwimmingGomoCalendarFragment();
            boolean isSwimmer = CacheDataManager.isNAAUser();
            // The settings menu appears only for head or assistant coaches who are not NAA users;
            // an NAA user who is also a head coach gets no settings menu.
            cal.setHasSettingsMenu(!isSwimmer && CacheDataManager.isHeadOrAssistantCoach());
            showView(context, bundle, cal);
        }
    }

    @Override
    public DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> existedWorkouts, List<Workout> extraWorkouts, final boolean  exclusiveSelection, int courseId, String title, boolean handleWorkoutChanged, IAction<List<Workout>> receiveAction) {
        final WorkoutFragment workoutFragment = new WorkoutFragment();
        // The last element of existedWorkouts becomes the scroll target, and "scroll.to.item" is 0
        // when that list is null or empty.
        Workout lastWorkout = CollectionUtils.isEmpty(existedWorkouts) ? null : existedWorkouts.get(existedWorkouts.size() -1);
        Bundle args = new Bundle();
        args.putInt("course.id", courseId);
        args.putBoolean("showDraft", false);
        args.putBoolean("support_add_new_model", true);
        args.putBoolean("exclusiveSelection", exclusiveSelection);
        args.putInt("scroll.to.item", lastWorkout != null ? lastWorkout.getId() : 0);
        // extraWorkouts is copied into a new list, so it must not be null.
        workoutFragment.setExtraWorkouts(new ArrayList<>(extraWorkouts));
        workoutFragment.setArguments(args);
        // The handler is only installed when handleWorkoutChanged is true; otherwise workout
        // changes leave the fragment arguments untouched.
        if(handleWorkoutChanged) {
            workoutFragment.setWorkoutIHandler(new IHandler<BaseSet>() {
                @Override
                public void handle(BaseSet data) {
                    LogUtil.d("Received workout " + data.getId());
                    // Draft workouts are ignored. A non-draft workout's id is appended to
                    // "filterItemIds" and becomes the scroll target; for example, stored ids [3]
                    // and received workout 7 give [3, 7] with a scroll to 7.
                    if(!((Workout)data).isDraft()) {
                        Bundle workoutGetParams = new Bundle();
                        // Reusing the fragment's own arguments keeps "course.id",
                        // "exclusiveSelection" and the other flags set earlier.
                        if(workoutFragment.getArguments() != null){
                            workoutGetParams = workoutFragment.getArguments();
                        }
                        List<Integer> addedIds = workoutGetParams.getIntegerArrayList("filterItemIds");
                        if(addedIds == null){
                            addedIds = new ArrayList<>();
                        }
                        addedIds.add(Integer.parseInt(String.valueOf(data.getId())));
                        // The cast holds because addedIds comes either from getIntegerArrayList or
                        // from a new ArrayList.
                        workoutGetParams.putIntegerArrayList("filterItemIds", (ArrayList<Integer>) addedIds);
                        workoutGetParams.putInt("scroll.to.item", data.getId());
                        workoutFragment.setArguments(workoutGetParams);
                    }
                }
            });
        }
        // The dialog title falls back to label_selected_workout when title is null or empty;
        // existedWorkouts is handed to GuiUtil.show together with the button labels.
        GuiUtil.show(context, workoutFragment,
                (TextUtils.isEmpty(title)? UIHelper.getResourceString(R.string.label_selected_workout) : title),
                UIHelper.getResourceString(R.string.label_button_add_workout_to_practice_with_count),
                UIHelper.getResourceString(R.string.label_cancel), null,existedWorkouts,  new IActionListener<List<Workout>>() {
                    @Override
                    public boolean onAct(int which, List<Workout> values) {
                        // Only the positive button is handled; every other button returns false.
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            // With exclusiveSelection and nothing selected, a warning is shown and
                            // true is returned without calling receiveAction; otherwise
                            // receiveAction's own result is returned.
                            if(CollectionUtils.isEmpty(values) && exclusiveSelection){
                                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_warning), "Please select workout!", null);
                                return true;
                            }
                            return receiveAction.onAct(which, values);
                        }
                        return  false;
                    }
                });
        // The fragment is returned so the caller can keep working with the open dialog's content.
        return workoutFragment;
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> dataList, Bundle argument, ActionMenuItem menuItem) {
        OnDeckPracticeDetailFragment detailFragment = new OnDeckPracticeDetailFragment();
        detailFragment.setDataList(dataList);
        // The "fireContentModificationEven" flag defaults to false and is only read when argument
        // is non-null.
        if(argument != null)
            detailFragment.setFireContentModificationEvent(argument.getBoolean("fireContentModificationEven", false));
        openFragment(context, argument,detailFragment, true, menuItem);
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> dataList, Bundle argument, ActionMenuItem menuItem) {
        // The preview uses the same detail screen as showPracticeDetailFragment.
        showPracticeDetailFragment(context, dataList, argument, menuItem);
    }

    @Override
    public void showEditPracticeDialog(Context context, Practice practice) {
        // On-demand practices get SwimOnDemandPracticeEditor; a null practice takes the else
        // branch and gets SwimPracticeEditor.
        if(practice != null && practice.isOnDemand()){
            PracticeEditor.showEditPracticeDialog(context, practice, new SwimOnDemandPracticeEditor());
        }else {
            PracticeEditor.showEditPracticeDialog(context, practice, new SwimPracticeEditor());
        }
    }

    @Override
    public void showMeetEntriesAllMeetEventsView(Context context, boolean isBack, MEMeet currentItem) {
        Bundle paramValues = new Bundle();
        // The meet is wrapped in a one-element list so the fragment receives the same UIObjectList
        // shape as the other detail screens.
        List<MEMeet> dataMeets = new ArrayList<>();
        dataMeets.add(currentItem);
        UIObjectList<MEMeet> paramMeets = new UIObjectList<>(currentItem, dataMeets);
        paramValues.putSerializable("Meets", paramMeets);
        displayFragment(context, isBack, paramValues, UIHelper.getResourceString(R.string.title_menu_swim_meets_entries), MeetEntriesAllMeetEventsFragment.class);
    }

    @Override
    public void showMeetEntryManagementActivity(Bundle bundle) {
        // The bundle is not put on the intent; it is stored in CoreAppService under
        // "MeetEntryManagementActivity", and the intent is built from BaseActivity.getInstance()
        // but started from the main activity's provide().
        Intent activityIntent = new Intent(BaseActivity.getInstance(), SwimmingMeetEntryManagementActivity.class);
        CoreAppService.getInstance().putBundle("MeetEntryManagementActivity", bundle);
        CoreAppService.getInstance().getMainActivity().provide().startActivity(activityIntent);
    }

    @Override
    public void openRelayBuilder(Context context, Bundle bundle) {
        // The activity found for the context is cast to BaseActivity, so the context must lead to
        // one.
        BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(context);
        // A null bundle is replaced with an empty one so the intent extra is always present.
        Bundle parameters = bundle==null?new Bundle(): bundle;
        Intent relayBuilderActivity = new Intent(baseActivity, MeetEntriesRelayEventTeamsActivity.class);
        relayBuilderActivity.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, parameters);
        // The activity is started for a result under REQUEST_REFRESH_RELAY, so the BaseActivity
        // that started it receives the result.
        baseActivity.startActivityForResult(relayBuilderActivity, Constants.REQUEST_REFRESH_RELAY);
    }

    @Override
    public void showEventResultsView(Context context, Bundle params, Meet currentItem, MeetEvent currentEvent, List<MeetEvent> displayedEvents) {
        ActionMenuItem childMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);

        EventResultsFragment eventResultsFragment = new EventResultsFragment(currentItem, currentEvent, displayedEvents);
        // The request code is 0 when params is null or holds no "RequestCode".
        int requestCode = params!=null?params.getInt("RequestCode", 0 ):0;
        eventResultsFragment.setFragmentCodeRequest(requestCode);
        eventResultsFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_event_results));
        openFragment(context, params, eventResultsFragment, true, childMenuItem);
    }

    @Override
    public void showEditMemberView(Context context, Bundle params, Member member) {
        // The menu item and title come from the core string resources, with the ACCOUNT menu entry
        // as in showMemberDetailView.
        ActionMenuItem childItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(com.elrafen.core.R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);

        EditMemberFragment fragment = new SwimmingEditMemberFragment();
        fragment.setTitle(UIHelper.getResourceString(com.elrafen.core.R.string.label_edit_member));
        openFragment(context, params, fragment, true, childItem);
    }
}
