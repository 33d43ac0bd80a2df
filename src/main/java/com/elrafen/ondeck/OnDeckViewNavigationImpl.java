/*
 * Maps the app's navigation requests to concrete screens: most methods build a fragment, fill its
 * arguments and hand it to the inherited openFragment, displayFragment or displayDialogFragment,
 * while a few start activities through intents or show a selection dialog. The class keeps no
 * fields of its own. The screen to act on comes either from the passed context, resolved with
 * UIUtil.scanForActivity, or from the current or main activity held by the CoreAppService
 * singleton. Several methods also ask the main activity for an ActionMenuItem and pass it along
 * with the fragment, so the shown screen is tied to a menu entry such as Accounts, Best Times or
 * Meet Results.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.VideoProducerCameraActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.attendance.takeattendance.OldOnDeckPracticeAttendanceDetailFragment;
import com.elrafen.ondeck.ui.calendar.practice.OnDeckPracticeEditor;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckBillingsFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckEditMemberFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckMemberDetailFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.meets.OnDeckMeetEventsFragment;
import com.elrafen.ondeck.ui.views.OnDeckMemberProfileView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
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
import com.elrafen.swimcore.ui.meets.results.MeetResultsFragment;
import com.elrafen.swimcore.ui.practice.run.SwimPracticePreviewDetailFragment;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;
import com.elrafen.swimcore.ui.views.MemberFutureMeetsView;
import com.elrafen.swimcore.ui.views.MemberMeetResultsView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * OnDeck-specific overrides of the base navigation, choosing the OnDeck and swim-core fragments
 * and activities for each request.
 */
public class OnDeckViewNavigationImpl extends ViewNavigationImpl {

	@Override
	public void openRelayBuilder(Context context, final Bundle bundle) {
		// The cast assumes the context resolves to a BaseActivity, since that activity both starts
		// the intent and receives the result.
		final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
		// A null bundle becomes an empty one, so the ACTIVITY_BUNDLE_PARAMETERS extra is always
		// present for the started activity.
		final Bundle params = bundle == null ? new Bundle() : bundle;
		final Intent intent = new Intent(activity, MeetEntriesRelayEventTeamsActivity.class);
		intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, params);
		// The result returns to this same activity under REQUEST_REFRESH_RELAY.
		activity.startActivityForResult(intent, Constants.REQUEST_REFRESH_RELAY);
	}

	@Override
	public void showOldOnDeckPracticeAttendanceView(Context context, int fragmentCodeRequest,
			List<AttendanceLocationRoster> attendanceLocationRosters) {
		// The breadcrumb event for the Attendance menu item is posted on the default EventBus
		// before the fragment is built or shown.
		EventBus.getDefault().post(new HomeMenuEvent(Constants.MENU_ITEMS.ATTENDANCE, HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb));
		// The roster list is wrapped with a null current item, and the fragment's own arguments
		// are what get passed to showView.
		final OldOnDeckPracticeAttendanceDetailFragment oldOnDeckPracticeAttendanceDetailFragment =
				new OldOnDeckPracticeAttendanceDetailFragment(new UIObjectList<>(null, attendanceLocationRosters), fragmentCodeRequest);
		((BaseActivity) UIUtil.scanForActivity(context)).showView(
				oldOnDeckPracticeAttendanceDetailFragment.getArguments(), oldOnDeckPracticeAttendanceDetailFragment);
	}

	@Override
	public void showPracticeDetailFragment(Context context, List<Practice> practiceList, Bundle arguments, ActionMenuItem item) {
		final OnDeckPracticeDetailFragment practiceDetailFragment = new OnDeckPracticeDetailFragment();
		practiceDetailFragment.setDataList(practiceList);
		if (arguments != null) {
			// The key is read exactly as spelled here and defaults to false when absent; with null
			// arguments the flag is not set at all.
			practiceDetailFragment.setFireContentModificationEvent(arguments.getBoolean("fireContentModificationEven", false));
		}
		openFragment(context, arguments, practiceDetailFragment, true, item);
	}

	@Override
	public void showPracticePreviewDetailFragment(Context context, List<Practice> practiceList, Bundle arguments, ActionMenuItem item) {
		// Same flow as showPracticeDetailFragment, but it instantiates the preview subclass behind
		// the detail fragment's type.
		OnDeckPracticeDetailFragment practiceDetailFragment = new SwimPracticePreviewDetailFragment();
		practiceDetailFragment.setDataList(practiceList);
		if (arguments != null) {
			practiceDetailFragment.setFireContentModificationEvent(arguments.getBoolean("fireContentModificationEven", false));
		}
		openFragment(context, arguments, practiceDetailFragment, true, item);
	}

	@Override
	public void openRelaySwimmers(Context context, Bundle bundle) {
		// The bundle must be non-null, because it is written to directly, and the caller's bundle
		// is changed in place. The action is stored as the enum's ordinal, so the value depends on
		// the declaration order of SWIMMERS_ACTION.
		bundle.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.ALTERNATE.ordinal());
		displayDialogFragment(context, bundle, UIHelper.getResourceString(R.string.title_relay_select_members), RelaySelectSwimmersFragment.class);
	}

	@Override
	public void openRelaySwimmerSubstitution(Context context, Bundle bundle) {
		// Same dialog as openRelaySwimmers, differing only in the REPLACE ordinal and the title.
		bundle.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.REPLACE.ordinal());
		displayDialogFragment(context, bundle, UIHelper.getResourceString(R.string.title_relay_builder_replace_members), RelaySelectSwimmersFragment.class);
	}

	@Override
	public void showMeetEntriesView(Context context, boolean existing, Bundle bundle) {
		// The existing flag and bundle are passed straight to displayFragment; only the title and
		// fragment class vary among these display methods.
		displayFragment(context, existing, bundle,
				UIHelper.getResourceString(R.string.title_header_meet_home), OnDeckMeetEventsFragment.class);
	}

	@Override
	public void showUSASCertificationView(Context context, boolean existing, Bundle bundle) {
		displayFragment(context, existing, bundle,
				UIHelper.getResourceString(R.string.title_usas_certifications), USASCertificationFragment.class);
	}

	@Override
	public void showSwimmerIntensityReportView(Context context, boolean existing, Bundle bundle) {
		displayFragment(context, existing, bundle,
				UIHelper.getResourceString(R.string.title_header_member_intensity), SwimmerIntensityReportFragment.class);
	}

	@Override
	public void showReportView(Context context, boolean existing, Bundle bundle) {
		displayFragment(context, existing, bundle,
				UIHelper.getResourceString(R.string.title_menu_reports), ReportsFragment.class);
	}

	@Override
	public void showWorkoutView(boolean existing, Bundle bundle) {
		// When existing is true, no new fragment is created and the back stack is popped to the
		// entry tagged "WorkoutFragment".
		if (existing) {
			popBackStackToFragment("WorkoutFragment");
		} else {
			WorkoutFragment fragment = new WorkoutFragment();
			fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_workouts));
			// With no context parameter, the fragment opens on the CoreAppService current
			// activity, with no arguments and no menu item.
			openFragment(CoreAppService.getInstance().getCurrentActivity(), null, fragment, true, null);
		}
	}

	@Override
	public void showMeetEntriesAllMeetEventsView(Context context, boolean existing, MEMeet meet) {
		Bundle bundle = new Bundle();
		// The single meet is wrapped in a one-element list and is also the list's current item,
		// stored under "Meets".
		List<MEMeet> meets = new ArrayList<>();
		meets.add(meet);
		bundle.putSerializable("Meets", new UIObjectList<MEMeet>(meet, meets));
		displayFragment(context, existing,bundle,
				UIHelper.getResourceString(R.string.title_menu_swim_meets_entries), MeetEntriesAllMeetEventsFragment.class);
	}

	@Override
	public DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> selectedWorkouts,
																 List<Workout> allWorkouts,
																 boolean exclusiveSelection, int courseId, String dialogTitle,
																 final boolean supportCreateWorkout,
																 final IAction<List<Workout>> action
	) {
		// Builds a WorkoutFragment as dialog content, seeds its arguments, optionally hooks
		// workout creation into those arguments, then shows it with a positive button that checks
		// the selection before calling the caller's action.
		final Context finalContext = context;

		WorkoutFragment workoutSelectedTagsFragment = new WorkoutFragment();
		// The scroll target is the last selected workout. For example, with selected ids [7, 12],
		// "scroll.to.item" becomes 12; with a null or empty list it is 0.
		Workout workout = CollectionUtils.isEmpty(selectedWorkouts) ? null : selectedWorkouts.get(selectedWorkouts.size()-1);
		Bundle bundle = new Bundle();
		bundle.putInt("course.id", courseId);
		bundle.putBoolean("showDraft",false);
		bundle.putBoolean("support_add_new_model", true);
		bundle.putBoolean("exclusiveSelection", exclusiveSelection);
		bundle.putInt("scroll.to.item", workout != null ? workout.getId() : 0);
		// The fragment receives its own ArrayList of allWorkouts, so later changes made through
		// the fragment do not touch the caller's list.
		workoutSelectedTagsFragment.setExtraWorkouts(new ArrayList<>(allWorkouts));
		workoutSelectedTagsFragment.setArguments(bundle);
		if(supportCreateWorkout) {
			// Registered only when supportCreateWorkout is true; otherwise newly created workouts
			// never reach the arguments through this handler.
			workoutSelectedTagsFragment.setWorkoutIHandler(new IHandler<BaseSet>() {
				@Override
				public void handle(BaseSet data) {
					LogUtil.d("Received workout " + data.getId());
					// The data is cast to Workout, so the handler assumes only workouts arrive.
					// Draft workouts leave the arguments unchanged.
					if(!((Workout) data).isDraft()) {
						// The current arguments are reused when present so the existing keys, such
						// as "course.id" and "exclusiveSelection", survive the update.
						Bundle bundle = workoutSelectedTagsFragment.getArguments() == null ? new Bundle():workoutSelectedTagsFragment.getArguments();
						List filterItemIds = bundle.getIntegerArrayList("filterItemIds");
						if (filterItemIds == null) {
							filterItemIds = new ArrayList();
						} else {
							filterItemIds = bundle.getIntegerArrayList("filterItemIds");
						}
						// The id goes through String and Integer.parseInt to become an Integer for
						// the integer list. An id outside the int range throws
						// NumberFormatException here.
						filterItemIds.add(Integer.parseInt(String.valueOf(data.getId())));
						// The id is appended to "filterItemIds" and also becomes the scroll
						// target. For example, a new workout with id 31 added to [7] gives [7, 31]
						// and sets "scroll.to.item" to 31.
						bundle.putIntegerArrayList("filterItemIds", (ArrayList<Integer>) filterItemIds);
						bundle.putInt("scroll.to.item", data.getId());

						workoutSelectedTagsFragment.setArguments(bundle);
					}
				}
			});
		}
		// StringUtils.isEmpty treats both null and "" as empty, so either one falls back to the
		// label_selected_workout title.
		GuiUtil.show(finalContext, workoutSelectedTagsFragment,
				StringUtils.isEmpty(dialogTitle)? UIHelper.getResourceString(R.string.label_selected_workout): dialogTitle,
				UIHelper.getResourceString(R.string.label_button_add_workout_to_practice_with_count),
				UIHelper.getResourceString(R.string.label_cancel),
				null, selectedWorkouts, new IActionListener<List<Workout>>() {
					@Override
					public boolean onAct(int action1, List<Workout> data) {
						switch (action1) {
							// positive button
							case DialogInterface.BUTTON_POSITIVE:
								// The warning applies only when exclusiveSelection is true. In
								// that case an empty or null selection returns true without
								// calling the caller's action.
								if (CollectionUtils.isEmpty(data) && exclusiveSelection) {
									GuiUtil.showInfoDialog(finalContext, UIHelper.getResourceString(R.string.dialog_title_warning), "Please select workout!", null);
									return true;
								}
								// Otherwise, the caller's action decides the result; any other
								// button returns false without reaching it.
								return action.onAct(action1, data);
							default:
								return false;
						}
					}
				});

		// The same instance that the creation handler updates is returned, so the caller can keep
		// a reference to the shown dialog content.
		return workoutSelectedTagsFragment;
	}

	@Override
	public void showSwimmerBestTimeEventDetailView(Bundle bundle, final Member swimmer,
																	SwimmerBestTime currentBestTimeEvent, List<SwimmerBestTime> bestTimeEvents) {
		// A null bundle becomes an empty one, which then carries the best-time list and the single
		// swimmer, each wrapped as a UIObjectList with its current item.
		final Bundle params = bundle == null? new Bundle():bundle;
		final UIObjectList<SwimmerBestTime> bestTimes = new UIObjectList<>(currentBestTimeEvent, bestTimeEvents);
		final List<Member> swimmers = new ArrayList<>();
		swimmers.add(swimmer);
		final UIObjectList<Member> memberUIObjectList = new UIObjectList<>(swimmer, swimmers);
		params.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_EVENT_KEY, bestTimes);
		params.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_MEMBER_KEY, memberUIObjectList);
		ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
				UIHelper.getResourceString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);
		final SwimmerBestTimeEventDetailFragment swimmerBestTimeTypeFragment = new SwimmerBestTimeEventDetailFragment();
		// The fragment opens on the CoreAppService current activity rather than a passed context,
		// under the Best Times menu item.
		openFragment(CoreAppService.getInstance().getCurrentActivity(), params, swimmerBestTimeTypeFragment, true, menuItem);
	}



	@Override
	public void showBestTimesView(boolean existing, Bundle bundle) {
		displayFragment(CoreAppService.getInstance().getCurrentActivity(), existing, bundle,
				UIHelper.getResourceString(R.string.title_menu_best_times), BestTimesFragment.class);
	}

	@Override
	public void showMemberDetailView(final Context context, Member selectedMember, List<Member> members, Constants.ACCOUNT_TABS activeTab) {
		final Bundle bundle = new Bundle();
		// Only ids are stored: the selected member's id as the current item and the list mapped to
		// ids. selectedMember, members and activeTab must all be non-null.
		bundle.putSerializable("Member", new UIObjectList<>(selectedMember.getId(),
				Collections.transfer(members, member -> member.getId())));
		// The tab is stored as its getValue() number, not as the enum itself.
		bundle.putInt("Tab", activeTab.getValue());
		ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
				UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
		final OnDeckMemberDetailFragment memberDetailFragment = new OnDeckMemberDetailFragment();
		memberDetailFragment.setTitle(UIHelper.getResourceString(R.string.title_header_member_detail));
		openFragment(context, bundle, memberDetailFragment, true, menuItem);
	}

	@Override
	public void showMeetResultsView(Meet meet, List<Meet> meets) {
		ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
				UIHelper.getResourceString(R.string.title_menu_swim_meet_results), Constants.MENU_ITEMS.MEETS_RESULTS);
		// The meet data goes into the fragment's constructor, and the fragment's own arguments are
		// then passed to openFragment.
		BaseFragment meetResultsFragment = new MeetResultsFragment(meet, meets);
		meetResultsFragment.setFragmentCodeRequest(0);
		meetResultsFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_meet_results));
		openFragment(CoreAppService.getInstance().getCurrentActivity(), meetResultsFragment.getArguments(), meetResultsFragment, true, menuItem);
	}

	@Override
	public void showFindMeetsView(boolean existing, Bundle bundle) {
		displayFragment(CoreAppService.getInstance().getCurrentActivity(), existing, bundle,
				UIHelper.getResourceString(R.string.title_header_find_meets), FindMeetsFragment.class);
	}

	@Override
	public void showEventResultsView(Context context, Bundle bundle, Meet meet, MeetEvent meetEvent, List<MeetEvent> meetEvents) {
		ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
				UIHelper.getResourceString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);
		BaseFragment resultDetailFragment = new EventResultsFragment(meet, meetEvent, meetEvents);
		// The request code comes from "RequestCode" and is 0 when the key is absent or the bundle
		// is null.
		resultDetailFragment.setFragmentCodeRequest(bundle==null? 0: bundle.getInt("RequestCode",0));
		resultDetailFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_event_results));
		openFragment(context, bundle, resultDetailFragment, true, menuItem);
	}

	@Override
	public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS accountTab) {
		// Four tabs get views built here; every other tab is resolved by the parent class.
		switch (accountTab) {
			case MEMBER_PROFILE:
				return new OnDeckMemberProfileView(context);
			case MEMBER_BEST_TIMES:
				return new MemberBestTimesView(context);
			case MEMBER_MEET_RESULTS:
				return new MemberMeetResultsView(context);
			case MEMBER_FUTURE_MEETS:
				return new MemberFutureMeetsView(context);
			default:
				return super.getPersonInfoView(context, accountTab);
		}
	}

	@Override
	public void showMeetEntryManagementActivity(Bundle bundle) {
	    // The bundle is not attached to the intent. Instead it is stored in CoreAppService under
	    // "MeetEntryManagementActivity", and the activity is started from the main activity's
	    // provide() result.
	    Intent intent = new Intent(BaseActivity.getInstance(), SwimmingMeetEntryManagementActivity.class);
		CoreAppService.getInstance().putBundle("MeetEntryManagementActivity", bundle);
		CoreAppService.getInstance().getMainActivity().provide().startActivity(intent);
	}

	@Override
	public void showEditMemberView(Context context, Bundle bundle, Member selectedMember) {
		ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
				UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
		final OnDeckEditMemberFragment onDeckEditMemberFragment = new OnDeckEditMemberFragment();
		onDeckEditMemberFragment.setTitle(UIHelper.getResourceString(R.string.label_edit_member));
		openFragment(context, bundle, onDeckEditMemberFragment, true, menuItem);
	}

	@Override
	public <T extends Activity> Class<T> getCameraActivity() {
		// Unchecked cast: the caller's T must be a type that VideoProducerCameraActivity
		// satisfies, or a later use of the class fails.
		return (Class<T>) VideoProducerCameraActivity.class;
	}

	@Override
	public void showBillingsView(boolean existing, Bundle bundle) {
		displayFragment(CoreAppService.getInstance().getCurrentActivity(), existing, bundle,
				UIHelper.getResourceString(R.string.title_menu_billing), OnDeckBillingsFragment.class);
	}

	@Override
	public void showEditPracticeDialog(Context context, Practice editPractice) {
		// Delegates entirely to the static editor helper, with no extra arguments or menu item.
		OnDeckPracticeEditor.showEditPracticeDialog(context, editPractice);
	}

	@Override
	public boolean useNativeCameraForVideoProducer() {
		// Fixed at false for this implementation, regardless of context or state.
		return false;
	}
}
