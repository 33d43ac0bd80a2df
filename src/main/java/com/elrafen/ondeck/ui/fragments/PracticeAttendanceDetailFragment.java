/*
 * Runs the screen for taking or editing attendance for one practice, chosen from a list of
 * practices or from rosters built on deck. Arguments fill the practice list and the current
 * practice. A header navigation view then moves between practices, and each step loads attendees
 * from the server, the offline store or a pending unsaved copy before the detail view shows them.
 * Event-bus events from the detail view edit workouts, lanes, statuses, notes and visitors on the
 * current practice, and each edit sets the unsaved-changes flag. Back navigation and switching
 * practice check that flag and offer to save, discard or cancel. Saving goes to one of three
 * stores, chosen by network state and whether the practice is a mainset one.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.asynctasks.UploadPracticeVoiceNoteTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stays registered on the default EventBus from onCreate on, and reacts to AttendanceDetailEvent
 * ids unless setHidden(true) was called.
 */
public class PracticeAttendanceDetailFragment extends BaseFragment {
	/**
	 * Bundle keys read by readArguments; a roster index of zero or more also switches the screen
	 * into on-deck attendance mode.
	 */
	public final static String RosterIndexKey = "RosterIndexKey";
	public final static String EditModeKey = "EditModeKey";
	public static final String RostersKey = "RostersKey";
	public static final String PracticeAttendancesKey = "PracticeAttendances";
	/**
	 * When set and not empty, replaces the edit/take attendance title in setFragmentTitle.
	 */
	private String customTitle = null;
	/**
	 * The practice on screen. Navigation, loaders and initPracticeAttendance replace it often, so
	 * code that holds an older reference does not see later edits.
	 */
	PracticeAttendance practiceAttendance;
	/**
	 * Rosters from the arguments; each one becomes a default practice in practiceAttendanceList.
	 */
	private List<AttendanceLocationRoster> rosters;
	private List<PracticeAttendance> practiceAttendanceList;
	/**
	 * Full mainset practice from the last server or offline load; isMemberAddedAsVisitor reads its
	 * location, roster group and start date.
	 */
	private Practice mainsetPractice;
	/**
	 * Edit mode chooses update over create when saving, and keeps all attendees rather than only
	 * active ones when loading.
	 */
	private boolean isInEditMode;
	private boolean isTakingOnDeckAttendance;
	/**
	 * Set when the user resumes a pending unsaved copy, so setAthleteAttendanceStatus leaves the
	 * restored statuses alone.
	 */
	private boolean isResumeEditingAttendance;
	private boolean isSingleViewMode;
	/**
	 * Unsaved-changes flag. Set it through setPracticeInfoStatusChanged so the options menu is
	 * rebuilt too.
	 */
	private boolean isPracticeInfoChanged;
	/**
	 * Set after a save when the review prompt must wait until the activity stops.
	 */
	private boolean isShowReview;
	private PracticeAttendanceDetailView practiceAttendanceDetailView;
	private SimpleNavigationView<PracticeAttendance> simpleNavigationView;
	private PracticeDetailHeaderView practiceHeaderNavView;
	/**
	 * While true, events and menu creation are ignored, and openSettings skips refreshing the
	 * view.
	 */
	private boolean isHidden;
	/**
	 * Last error dialog from runIfErrorData, kept so a second load failure does not stack another
	 * dialog.
	 */
	private AlertDialog dialog;

	public PracticeAttendanceDetailFragment() {
		viewName = PracticeAttendanceDetailFragment.class.getSimpleName();
	}

	/**
	 * Same as the default constructor, but the given title replaces the computed one in
	 * setFragmentTitle.
	 */
	public PracticeAttendanceDetailFragment(String title) {
		viewName = PracticeAttendanceDetailFragment.class.getSimpleName();
		customTitle = title;
	}
	@Override
	public void readArguments() {

		// Arguments come from a bundle that CoreAppService keeps under this class's simple name,
		// not from Fragment.getArguments; a missing bundle becomes an empty one, so every flag
		// falls back to false.
		Bundle args = CoreAppService.getInstance().getBundle(this.getClass().getSimpleName());
		if (args == null)
			args = new Bundle();
		isSingleViewMode = args.getBoolean("AttendanceSingleView", false);
		isInEditMode = args.getBoolean(EditModeKey, false);
		// Single view mode keeps no list and hides the navigation header; the practice arrives
		// later through showAttendance.
		if (isSingleViewMode)
			return;

		UIObjectList<PracticeAttendance> practiceAttendancesModel = (UIObjectList<PracticeAttendance>) args
				.getSerializable(PracticeAttendancesKey);

		UIObjectList<AttendanceLocationRoster> uirosters = (UIObjectList<AttendanceLocationRoster>) args
				.getSerializable(RostersKey);

		int rosterIndex = args.getInt(RosterIndexKey, -1);

		// A prepared practice list takes precedence over rosters; the list is copied so later
		// changes to it do not touch the argument object.
		if (practiceAttendancesModel != null && practiceAttendancesModel.getObject() != null) {
			this.practiceAttendance = practiceAttendancesModel.getObject();
			this.practiceAttendanceList = new ArrayList<PracticeAttendance>(practiceAttendancesModel.getObjects());
		} else if (uirosters != null) {
			this.rosters = new ArrayList<>(uirosters.getObjects());
			initPracticeFromRoster(rosters, rosterIndex);
		}

		// Any roster index of zero or more turns on on-deck mode, even when a practice list was
		// supplied instead of rosters.
		isTakingOnDeckAttendance = (rosterIndex >= 0);
	}

	/**
	 * Builds one new default practice per roster, dated now, and picks the current one by index.
	 * An index out of range falls back to the first, e.g. index 5 with 3 rosters, or index -1,
	 * both select element 0. An empty roster list makes the final get throw.
	 */
	private void initPracticeFromRoster(List<AttendanceLocationRoster> rosters, int rosterIndex) {
		if (rosters == null)
			return;
		practiceAttendanceList = new ArrayList<>();
		for (AttendanceLocationRoster roster : rosters) {
			PracticeAttendance practiceAttendance = AttendanceDataManager
					.createDefaultPractice(roster.getRosterGroup().getId(), roster.getLocation().getId());

			practiceAttendance.setRosterGroupName(roster.getRosterGroup().getName());
			practiceAttendance.setLocationName(roster.getLocation().getName());
			practiceAttendance.setMainSetPractice(roster.isMainSetGroupAttendance());
			practiceAttendance.setDate(Calendar.getInstance().getTime());
			practiceAttendance.setStartDate(Calendar.getInstance().getTime());
			practiceAttendance.refresh();
			practiceAttendanceList.add(practiceAttendance);
		}
		practiceAttendance = practiceAttendanceList.get(rosterIndex >= practiceAttendanceList.size() || rosterIndex < 0 ? 0 : rosterIndex);
	}


	/**
	 * Shows a single-choice workout picker and assigns the chosen workout to the given attendees
	 * on the current practice. The picker is skipped when the practice has neither workouts nor
	 * workout ids.
	 */
	private void assignWorkoutToAttendees(final List<PracticeAttendee> attendees){
		boolean hasWorkouts = false;
		if((practiceAttendance.getWorkouts() != null && practiceAttendance.getWorkouts().length > 0)
				|| (practiceAttendance.getWorkoutIds() != null && practiceAttendance.getWorkoutIds().length > 0)){
			hasWorkouts = true;
		}
		if(attendees == null || !hasWorkouts) return;

		List<Workout> workoutChoices =  new ArrayList<>();
		// Full workout objects are used when present; otherwise each id becomes a new Workout with
		// only its id set.
		if (practiceAttendance.getWorkouts() != null && practiceAttendance.getWorkouts().length > 0){
			List<Workout> list = Arrays.asList(practiceAttendance.getWorkouts());
			workoutChoices.addAll(list);
		} else if (practiceAttendance.getWorkoutIds() != null && practiceAttendance.getWorkoutIds().length > 0){
			for (Integer workoutId:practiceAttendance.getWorkoutIds()){
				Workout item = new Workout();
				item.setId(workoutId);
				workoutChoices.add(item);
			}
		}

		// Preselects the first distinct workout already held by an attendee, else the first
		// choice. Distinctness follows Workout.equals.
		List<Workout> workoutsOfAttendees = new ArrayList<>();
		for(PracticeAttendee attendee:attendees){
			if(attendee.getWorkout() != null)
				if(!workoutsOfAttendees.contains(attendee.getWorkout()))
					workoutsOfAttendees.add(attendee.getWorkout());
		}
		Workout selectedItem = null;
		if(workoutsOfAttendees.size() > 0)
			selectedItem = workoutsOfAttendees.get(0);
		else if (workoutChoices.size() > 0)
			selectedItem = workoutChoices.get(0);
		GuiUtil.showExclusiveSelection(getContext(),
				getResources().getString(R.string.title_assign_workout),
				workoutChoices,
				selectedItem,
				getResources().getString(R.string.label_done),
				getResources().getString(R.string.label_cancel),
				new ItemDecoration<Workout>() {
					@Override
					public void decorate(View v, int index, Workout item, boolean isSelected) {
						// The row view may be the TextView itself or a layout that contains
						// titleTextView.
						TextView titleTextView = (v instanceof TextView) ? (TextView)v : (TextView)v.findViewById(R.id.titleTextView);
						if(titleTextView != null)
							titleTextView.setText(item.getName());
					}
				},
				new IActionListener<List<Workout>>() {
					@Override
					public boolean onAct(int result, List<Workout> data) {
						// -1: the dialog was confirmed
						if (result != -1) return false;
						if(attendees == null) return false;
						Workout selectedItem = (data != null && data.size() > 0) ? data.get(0) : null;
						// Walks the practice's own attendee list and uses indexOf on the event
						// list, so matching follows PracticeAttendee.equals and only objects on
						// the practice are changed. A null choice clears the workout and sets
						// workout id 0.
						for(PracticeAttendee attendee:practiceAttendance.getAttendanceList()){
							if(attendees.indexOf(attendee) >= 0){
								attendee.setWorkout(selectedItem);
								attendee.setWorkoutId(selectedItem != null ? selectedItem.getId() : 0);
							}
						}
						setPracticeInfoStatusChanged(true);
						practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
						practiceAttendanceDetailView.refreshViews();

						return false;
					}
				});

	}
	/**
	 * Opens a LaneEditor for the given attendees. It starts at the current lane when exactly one
	 * attendee is chosen and at 0 for two or more. The confirmed value is written to each matching
	 * attendee, with null stored as lane 0.
	 */
	private void assignLaneToAttendees(final List<PracticeAttendee> attendees){
		Long value = 0L;
		if(attendees != null && attendees.size() == 1){
			PracticeAttendee attendee = attendees.get(0);
			value = (long)attendee.getLaneValue();
		}
		IActionListener<Long> resultListener = new IActionListener<Long>() {
			@Override
			public boolean onAct(int result, Long lanes) {
				// -1: the editor was confirmed
				if (result != -1) return false;
				if(attendees == null) return false;
				for(PracticeAttendee attendee:practiceAttendance.getAttendanceList()){
					if(attendees.indexOf(attendee) >= 0){
						attendee.setLane(lanes != null ? lanes.intValue() : 0);
					}
				}
				setPracticeInfoStatusChanged(true);
				practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
				practiceAttendanceDetailView.refreshViews();
				return false;
			}
		};

		String drawDelegate = null;
		GuiUtil.show(getContext(),
				new LaneEditor(),
				getResources().getString(R.string.title_assign_lane),
				getResources().getString(R.string.label_done),
				getResources().getString(R.string.label_cancel),
				drawDelegate,
				value,
				resultListener);
	}

	/**
	 * Dispatches detail-view events by their string id. Attendee collections are copied into a
	 * fixed-size list before being passed on, so handlers cannot resize the event's collection.
	 */
	@Subscribe
	public void onEvent(final AttendanceDetailEvent event){
		if(isHidden) return;
		if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
			ActivityCompat.invalidateOptionsMenu(getActivity());
		} else if (event.isMe("ON_ATTENDEE_WORKOUT_CHANGED")) {
			assignWorkoutToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_ATTENDEE_LANE_CHANGED")) {
			assignLaneToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_ADD_SWIMMER")) {
			addSwimmersToAttendance();
		} else if (event.isMe("ON_SAVE_ATTENDANCE")) {
			savePracticeAttendance((PracticeAttendance) event.getAttendee(), new Runnable() {
				@Override
				public void run() {
					goBackToPracticeListAndForceReloadPractices();
				}
			}, true);
		} else if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
			changeAttendanceStatuses(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
			messageToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
			sendNoteToAttendees(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_REMOVE_VISITOR")) {
			onVisitorsRemoved(Arrays.asList((PracticeAttendee[]) event.getAttendees().toArray(new PracticeAttendee[0])));
		} else if (event.isMe("ON_ATTENDEE_SELECTED")) {
			onSwimmerSelected((Member) event.getAttendee(), event.getAttendees());
		} else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
			onSwimmerAttendanceTypeChanged((Member) event.getAttendee(), (AttendanceType) event.getExtraData());
		} else if (event.isMe("ON_ATTENDANCE_LOST")) {
			onPracticeLost();
		} else if (event.isMe("ON_SWIMMERS_PICKED_UP")) {
			onAddSwimmersFinished((Bundle) event.getExtraData());
		}
		else if(event.isMe("INTERNET_DISCONNECTED")){
			// The offline warning is shown only while the fragment is visible, but the menu is
			// rebuilt either way so network-dependent items update.
			if(isVisible()) {
				DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode), UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode), new InfoDialog.InfoDialogListener() {
					@Override
					public void onOKButtonClicked() {
						CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline");
					}
				});
			}

			getActivity().invalidateOptionsMenu();
		}
		else if(event.isMe("INTERNET_RECONNECTED")){
			getActivity().invalidateOptionsMenu();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Registration happens once per fragment instance; onEvent then receives events posted by
		// the detail view and dialogs.
		EventBus.getDefault().register(this);
		this.isShowReview = false;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// A hidden instance adds no menu items, so only the visible attendance screen owns the
		// toolbar actions.
		if(isHidden) return;
		inflater.inflate(R.menu.practice_detail_menu, menu);
		MenuItem editMenu = menu.findItem(R.id.action_menu_edit);
		// Edit is offered only for non-mainset practices. Viewing the practice needs the SeStudio
		// module, a mainset practice and a usable network, so the menu is rebuilt on connection
		// events.
		editMenu.setVisible(practiceAttendance != null && !practiceAttendance.isMainSetPractice());
		MenuItem seStudioAttendance = menu.findItem(R.id.action_view_practice);
		seStudioAttendance.setVisible(Constants.isSeStudioModule() && practiceAttendance != null && practiceAttendance.isMainSetPractice() && ConnectionManager.hasUsableNetworkConnection(getContext()));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the three handled items and leaves any other item to the base class.
		if (item.getItemId() == R.id.action_menu_edit) {
			openEdit();
		}else if (item.getItemId() == R.id.action_view_practice) {
			openViewPractice();
		}else if (item.getItemId() == R.id.action_menu_settings) {
			openSettings();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.practice_attendance_detail_fm, container, false);
		initUIControls(mainView);
		return mainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Looks up the detail view and inner edit button, then builds the navigation header whose
	 * callbacks drive loading as the user moves between practices.
	 */
	@Override
	protected void initUIControls(View mainView) {
		super.initUIControls(mainView);
		practiceAttendanceDetailView = (PracticeAttendanceDetailView) mainView.findViewById(R.id.practiceDetailView);
		ODIconButton btnEditInnerButton = (ODIconButton) mainView.findViewById(R.id.btnEdit);
		btnEditInnerButton.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				openEdit();
			}
		});
		simpleNavigationView = new SimpleNavigationView<PracticeAttendance>(getContext()) {
			@Override
			protected void showHeaderContentView(PracticeAttendance item, LinearLayout contentHolderView) {
				showNavigationHeader(item, contentHolderView);
			}

			@Override
			protected void onNavigateTo(int position, final PracticeAttendance item) {
				practiceAttendance = item;
				if (practiceAttendance == null || !practiceAttendance.isFullLoad()) {
					PracticeAttendance practiceAttendance = item.dolly();
					practiceAttendance.setDate(item.getDate());
					practiceAttendance.setStartDate(item.getStartDate());
					practiceAttendance.setEndDate(item.getEndDate());
					if (isTakingOnDeckAttendance) {
						loadRosterPractices(practiceAttendance);
					} else {
						loadPracticeAttendance(practiceAttendance);
					}
				} else {
					if (isTakingOnDeckAttendance) {
						displayPracticeDetailView(practiceAttendance);
						return;
					}
					checkPendingAttendanceInternal(practiceAttendance, new Runnable() {
						@Override
						public void run() {
							loadPracticeAttendance(practiceAttendance);
						}
					});
				}
			}

			@Override
			protected void onPrepareToNavigate(int currentPosition, PracticeAttendance currentItem, Runnable navigationJob) {
				prepareToNavigate(currentPosition, currentItem, navigationJob);
			}
		};

		final ViewGroup practiceHeaderContainerView = (ViewGroup) mainView.findViewById(R.id.header_navigation);
		if (practiceHeaderContainerView != null) {
			practiceHeaderContainerView.addView(simpleNavigationView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Single view mode hides the navigation header entirely.
			practiceHeaderContainerView.setVisibility(isSingleViewMode ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Loads the full mainset practice by schedule id with the Invoker and copies its workouts,
	 * swimmers, visitors, distance, dates, names and ids into the current practice. Outside edit
	 * mode only active attendees are kept. Every attendee gets the practice's last-modified
	 * details. The result is stored for offline use before display.
	 */
	private void loadPracticeDetail(IAttendanceUIViewModel model) {
		final int scheduleId = model.getScheduleId();
		Task<Void, Practice> loadPracticeTask = new Task<Void, Practice>() {
			@Override
			public Practice operate(Void... params) throws Exception {
				IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
				return practiceService.getFullPracticeById(scheduleId);
			}

			@Override
			public void updateUI(Practice practice) {
				PracticeAttendanceDetailFragment.this.isInEditMode = practice.isPracticeUnderEditing();
				PracticeAttendanceDetailFragment.this.mainsetPractice = practice;
				practiceAttendance.setWorkouts(practice.getWorkouts());
				// The attendee list is cleared before appending, so swimmers and visitors from the
				// server replace the earlier list instead of being added to it.
				practiceAttendance.getAttendanceList().clear();
				practiceAttendance.appendSwimmers(practice.getAttendanceList());
				practiceAttendance.appendVisitors(practice.getVisitorList());
				practiceAttendance.setDistance((float)practice.getPracticeDistance());
				practiceAttendance.setDate(practice.getStartDate());
				practiceAttendance.setStartDate(practice.getStartDate());
				practiceAttendance.setEndDate(practice.getEndDate());
				practiceAttendance.setPracticeName(practice.getTitle());
				practiceAttendance.setLocationId(practice.getLocationId());
				practiceAttendance.setLocationName(practice.getLocationName());
				practiceAttendance.setRosterGroupName(practice.getRosterGroupName());
				practiceAttendance.setGroupId(practice.getRosterGroupId());

				practiceAttendance.setDuration(practice.getDuration());

				List<PracticeAttendee> attendanceList = new ArrayList<>(practiceAttendance.getAttendanceList());
				List<PracticeAttendee> orderedAttendees = new ArrayList<>();

				for (PracticeAttendee attendee : attendanceList) {
					attendee.setLastModifiedBy(practice.getLastModifiedBy());
					attendee.setLastModifiedByAccountId(practice.getLastModifiedByAccountId());
					attendee.setLastModifiedOn(practice.getLastModifiedOn());
					if (isInEditMode) {
						orderedAttendees.add(attendee);

					} else {
						if (attendee.isActiveAttendee()) {
							orderedAttendees.add(attendee);
						}
					}
				}
				practiceAttendance.setAttendanceList(orderedAttendees);
				practiceAttendance.setPractice(practice);
				// Preserved here so loadOfflinePracticeInstanceAttendances can restore this
				// practice when the network is gone later.
				DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance);
				if (practiceHeaderNavView != null)
					practiceHeaderNavView.onShow(PracticeAttendanceDetailFragment.this.practiceAttendance);
				displayPracticeDetailView(PracticeAttendanceDetailFragment.this.practiceAttendance);
			}

			@Override
			public String getDescription() {
				return getString(R.string.message_loading_data);
			}
		};

		// Assumes the context resolves to a BaseActivity; the cast throws otherwise.
		IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher();
		Invoker.invoke(loadPracticeTask, progressWatcher);
	}
	/**
	 * Entry point for single view mode. It marks the model as a mainset practice and loads it from
	 * the offline store when offline attendance applies, or from the server after the
	 * pending-attendance check. The model is cast to PracticeAttendance, so other view-model types
	 * fail here.
	 */
	public void showAttendance(IAttendanceUIViewModel model) {
		this.practiceAttendance = (PracticeAttendance)model;
		this.practiceAttendance.setMainSetPractice(true);
		if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
			loadOfflinePracticeInstanceAttendances(this.practiceAttendance, new BaseDataManager.DataManagerListener<PracticeAttendance>() {
				@Override
				public void onResponse(PracticeAttendance obj) {
					practiceAttendance = obj;
					if (practiceHeaderNavView != null)
						practiceHeaderNavView.onShow(practiceAttendance);
					displayPracticeDetailView(practiceAttendance);
				}

				@Override
				public void onError(String message) {

				}

				@Override
				public void onPrepare() {

				}
			});
		} else {
			this.checkPendingAttendanceInternal(model, new Runnable() {
				@Override
				public void run() {
					loadPracticeDetail(model);
				}
			});
		}
	}


	/**
	 * Puts the shared header view into the header's middle slot, creating it when onStop has
	 * cleared it, and adds it only when it is not already the first child. The final onShow runs
	 * even when the slot is missing, which needs a header view made by an earlier call.
	 */
	public void showNavigationHeader(IAttendanceUIViewModel model, LinearLayout headerContentView) {
		ViewGroup headerContainerView = headerContentView.findViewById(R.id.middleContentView);
		if (headerContainerView != null) {
			if (practiceHeaderNavView == null) {
				practiceHeaderNavView = new PracticeDetailHeaderView(getContext()){
					@Override
					protected Integer getTitleColorId() {
						return R.color.primary_black;
					}
				};
			}
			if(!(headerContainerView.getChildAt(0) instanceof PracticeDetailHeaderView)) {
				headerContainerView.removeAllViews();
				headerContainerView.addView(practiceHeaderNavView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		practiceHeaderNavView.onShow(practiceAttendance);
	}

	public void prepareToNavigate(final int currentPosition, final PracticeAttendance currentPracticeAttendance, final Runnable navigationJob) {
		// With unsaved changes, Save saves and then moves on, Discard moves on directly, and
		// Cancel (null) stays put. Both ways forward clear the current practice and the flag
		// before the move.
		if (practiceAttendance != null && isPracticeInfoChanged) {
			GuiUtil.askAndExecute(getContext(),
					UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
					getResources().getString(R.string.label_save),
					getResources().getString(R.string.label_cancel),
					getResources().getString(R.string.label_discard),
					new Runnable() {
						@Override
						public void run() {
							savePracticeAttendance(practiceAttendance, new Runnable() {
								@Override
								public void run() {
									practiceAttendance = null;
									setPracticeInfoStatusChanged(false);
									navigationJob.run();
								}
							}, false);
						}
					},
					null,
					new Runnable() {
						@Override
						public void run() {
							practiceAttendance = null;
							setPracticeInfoStatusChanged(false);
							navigationJob.run();
						}
					},
					null, null, null, "Save Attendance?");
		} else {
			setPracticeInfoStatusChanged(false);
			navigationJob.run();
		}
	}
	/**
	 * Edit goes through the main activity with a request code, and viewWithSuccessResult picks up
	 * the edited values when it returns.
	 */
	private void openEdit() {
		if(this.practiceAttendanceDetailView.notifyIfIsMainsetPractice()) return;
		getMainActivity().showPracticeEditView(Constants.PRACTICE_EDIT_REQUEST_CODE, this.practiceAttendance);
	}
	
	/**
	 * Builds a stub mainset practice that holds only the schedule id, used as both id and schedule
	 * id, and asks the navigation helper to load its full detail.
	 */
	private void openViewPractice() {
		Bundle args = new Bundle();
		
		Practice practice =  new Practice();
		practice.setScheduleId(this.practiceAttendance.getScheduleId());
		practice.setId(this.practiceAttendance.getScheduleId());
		practice.setMainset(true);
		args.putInt("position", 0);
		
		args.putSerializable("Practices", new UIObjectList<Practice>(practice, Arrays.asList(practice)));
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailView(getContext(), args);
	}
	/**
	 * Returning true tells the caller data is missing and sends the user back to the attendances
	 * list. Outside on-deck mode a missing current practice falls back to the first item of the
	 * list.
	 */
	@Override
	public boolean isMissingData() {
		if (isSingleViewMode) return false;
		if (isTakingOnDeckAttendance) {
			if (this.rosters == null) {
				getMainActivity().showAttendancesView(null);
				return true;
			}
		} else {
			if (this.practiceAttendance == null) {
				if (practiceAttendanceList == null || practiceAttendanceList.size() == 0) {
					getMainActivity().showAttendancesView(null);
					return true;
				}
				practiceAttendance = practiceAttendanceList.get(0);
			}
		}
		return false;
	}
	/**
	 * A custom title wins; otherwise the title depends on edit mode, so it is set again after
	 * loads that change isInEditMode.
	 */
	private void setFragmentTitle(){
		if(!StringUtils.isEmpty(this.customTitle)){
			setTitle(this.customTitle);
		}else {
			setTitle(getString(isInEditMode ? R.string.label_button_edit_attendance : R.string.title_header_take_attendance));
		}
		getHostActivity().invalidateToolbar();
	}
	@Override
	public void onStart() {
		super.onStart();
		this.setFragmentTitle();
		if (!isSingleViewMode && simpleNavigationView != null) {
			if (practiceAttendanceList != null) {
				if (practiceAttendance == null && practiceAttendanceList.size() > 0) {
					practiceAttendance = practiceAttendanceList.get(0);
				}
				int itemCount = CollectionUtils.isEmpty(practiceAttendanceList) ? 0 : practiceAttendanceList.size();
				// E.g. a list of 3 against 3 items already in the view is left alone, so the
				// current position survives a restart; 4 against 3 replaces the items.
				if (itemCount > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || itemCount != simpleNavigationView.getItems().size())) {
					simpleNavigationView.setItems(practiceAttendanceList);
				}
				simpleNavigationView.navigateTo(practiceAttendance);
			}
		}
		ActivityCompat.invalidateOptionsMenu(getActivity());
	}
	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		startGoogleAnalyticsScreenTracking("AttendanceDetail");
	}

	@Override
	public void onStop() {
		// Cleared so a later start builds a fresh header view bound to the new layout;
		// notifyFinishLoadPractice and the refresh step check it for null.
		practiceHeaderNavView = null;
		super.onStop();
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
		if(simpleNavigationView != null) {
			simpleNavigationView.setItems(practiceAttendanceList);
		}
		if (getFragmentCodeRequest() == Constants.PRACTICE_EDIT_REQUEST_CODE) {
			onPracticeInfoChanged();
		}
		setFragmentCodeRequest(0);
		setFragmentCodeResult(0);
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
	}

	/**
	 * Removes the locally recorded voice note file for this practice id, if any, before it is
	 * loaded again.
	 */
	private void removePracticeCachedInfo(PracticeAttendance practiceAttendance){
		if(practiceAttendance != null){
			String voiceNoteFilename = Utils.getPracticeVoiceNoteFilePath(getContext(), practiceAttendance.getId());
			Utils.deleteFile(voiceNoteFilename);
		}
	}

	/**
	 * Loads a practice without the network. Attendance created offline comes from the offline
	 * cache; other practices come from the copy that preserveAttendanceInfo stored. When nothing
	 * usable comes back, a no-connection dialog is shown and the user leaves the screen.
	 */
	private void loadOfflinePracticeInstanceAttendances(final PracticeAttendance currentPracticeAttendance, final BaseDataManager.DataManagerListener<PracticeAttendance> listener) {
		Task<Void, PracticeAttendance> loadPracticeTask = new Task<Void, PracticeAttendance>() {
			@Override
			public PracticeAttendance operate(Void... params) throws Exception {
				if (currentPracticeAttendance.isOfflineAttendance()) {
					return DataManagerFactory.getOfflineService().getOfflineAttendance(currentPracticeAttendance);
				} else {
					return DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(currentPracticeAttendance);
				}
			}

			@Override
			public void updateUI(PracticeAttendance practiceAttendance) {
				// A result that has no practice attached counts as missing too, because
				// mainsetPractice must be set for the visitor checks.
				if (practiceAttendance == null || practiceAttendance.getPractice() == null) {
					DialogHelper.displayNoConnectionDlg(getContext());
					BaseActivity activity = BaseActivity.getInstance();
					if(activity instanceof  MainActivity)
						activity.backToParent(0,0, new Bundle());
					else
						activity.finish();
				} else {
					// Offline data is always treated as edit mode, so a later save updates rather
					// than creates.
					isInEditMode = true;
					mainsetPractice = practiceAttendance.getPractice();
					listener.onResponse(practiceAttendance);
				}
			}

			@Override
			public String getDescription() {
				return getString(R.string.loading);
			}
		};

		IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher();
		Invoker.invoke(loadPracticeTask, progressWatcher);
	}
	/**
	 * Loads attendees for the given attendance. Non-mainset attendance fetches workout attendances
	 * only in edit mode, sorted by cached member full name; members missing from the cache sort
	 * after the cached ones. Non-mainset attendance not in edit mode is shown as is. Mainset attendance loads
	 * from the offline store or the server.
	 */
	private void loadPracticeAttendance(final PracticeAttendance practiceAttendance) {
		if (practiceAttendance == null) {
			System.out.println("Load loadPracticeAttendance failed due to practiceAttendance is null");
			return;
		}

		System.out.println("PracticeId --> " + practiceAttendance.getId());
		System.out.println("WorkoutId --> " + practiceAttendance.getWorkoutId());
		System.out.println("IsMainset practiceAttendance --> " + practiceAttendance.isMainSetPractice());

		// Shared by every load path. Outside edit mode only active attendees are kept, and the
		// result is sent through notifyFinishLoadPractice.
		final BaseDataManager.DataManagerListener<PracticeAttendance> listener = new BaseDataManager.DataManagerListener<PracticeAttendance>() {
			@Override
			public void onResponse(PracticeAttendance attendance) {
				List<PracticeAttendee> activeAttendances = new ArrayList<>();
				if (isInEditMode) {
					activeAttendances.addAll(attendance.getAttendanceList());
				} else {
					for (int index = 0; index < attendance.getAttendanceList().size(); ++index) {
						if (attendance.getAttendanceList().get(index).isActiveAttendee()) {
							activeAttendances.add(attendance.getAttendanceList().get(index));
						}
					}
				}
				practiceAttendance.setAttendanceList(activeAttendances);
				notifyFinishLoadPractice(practiceAttendance);
				dismissWaitingScreen();
			}

			@Override
			public void onError(String message) {
				dismissWaitingScreen();
			}

			@Override
			public void onPrepare() {
				displayWaitingScreen(getString(R.string.message_loading_data));
			}
		};

		// Uses the current activity's progress watcher, so the wait indicator follows whichever
		// activity is on top.
		IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity()
				.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
		if (!practiceAttendance.isMainSetPractice()) {
			if (isInEditMode) {
				AsyncTask<Void, Void, List<PracticeAttendee>> task = new AsyncTask<Void, Void, List<PracticeAttendee>>() {
					@Override
					protected void onPreExecute() {
						progressWatcher.onTaskBegins();
					}

					@Override
					protected List<PracticeAttendee> doInBackground(Void... params) {
						List<PracticeAttendee> workoutAttendances = ServiceFactory.get(IWorkoutService.class)
								.getWorkoutAttendances(String.valueOf(practiceAttendance.getId()), false);
						if (workoutAttendances != null && workoutAttendances.size() > 1) {
							// Sorts by cached member full name. A member missing from the cache
							// sorts after present ones: o1 missing with o2 cached gives 1, o1
							// cached with o2 missing gives -1, and both missing gives 0.
							Collections.sort(workoutAttendances, (PracticeAttendee o1, PracticeAttendee o2) -> {
								Member member1 = UserDataManager.getCachedMemberById(o1.getMemberId());
								Member member2 = UserDataManager.getCachedMemberById(o2.getMemberId());
								if (member1 != null && member2 != null) {
									return member1.getFullName().compareTo(member2.getFullName());
								}
								return member1 == null ? (member2 == null ? 0 : 1) : -1;
							});
						}
						return workoutAttendances;
					}

					@Override
					protected void onPostExecute(List<PracticeAttendee> workoutAttendances) {
						practiceAttendance.setAttendanceList(workoutAttendances);
						listener.onResponse(practiceAttendance);
						progressWatcher.onTaskEnds();
					}
				};
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Non-mainset attendance outside edit mode already holds its attendees, so it is
				// shown without a fetch.
				notifyFinishLoadPractice(practiceAttendance);
				dismissWaitingScreen();
			}
		} else {
			if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
				loadOfflinePracticeInstanceAttendances(practiceAttendance, listener);
			} else {
				AsyncTask<Void, Void, Practice> task = new AsyncTask<Void, Void, Practice>() {
					@Override
					protected void onPreExecute() {
						progressWatcher.onTaskBegins();
					}

					@Override
					protected Practice doInBackground(Void... params) {
						IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
						return practiceService.getFullPracticeById(practiceAttendance.getScheduleId());
					}

					@Override
					protected void onPostExecute(Practice practice) {
						// A negative id marks a failed server load and brings up the error dialog
						// instead of the data.
						if (practice.getId() < 0) {
							runIfErrorData();
						} else {
							PracticeAttendanceDetailFragment.this.isInEditMode = practice.isPracticeUnderEditing();
							PracticeAttendanceDetailFragment.this.mainsetPractice = practice;
							practiceAttendance.setPractice(practice);
							practiceAttendance.setWorkouts(practice.getWorkouts());
							practiceAttendance.getAttendanceList().clear();
							practiceAttendance.appendSwimmers(practice.getAttendanceList());
							practiceAttendance.appendVisitors(practice.getVisitorList());
							practiceAttendance.setDistance((float) practice.getPracticeDistance());
							Date startDate = practice.getStartDate();
							if (startDate != null) {
								practiceAttendance.setDate(startDate);
								Calendar endDate = Calendar.getInstance();
								// Duration is added as seconds: a start at 18:00 with a duration
								// of 5400 gives an end date of 19:30.
								endDate.setTimeInMillis(startDate.getTime() + practice.getDuration() * 1000);
								practiceAttendance.setEndDate(endDate.getTime());
							}
							DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance);
							listener.onResponse(practiceAttendance);
						}
						progressWatcher.onTaskEnds();
					}
				};
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
	/**
	 * Shows the load error once; pressing its button leaves via the activity's back handling.
	 * Touching outside does not close it, so the user must press the button.
	 */
	private void runIfErrorData() {
		if (dialog == null || !dialog.isShowing()) {
			dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
				@Override
				public void run() {
					getActivity().onBackPressed();
				}
			});
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Swaps in the cached member for each attendee. With no cached member, only the id of the
	 * existing member object is set, which needs that object to be non-null.
	 */
	private void updateMemberDetailInfo() {
		for (PracticeAttendee athleteAttendance : practiceAttendance.getAttendanceList()) {
			Member currentMember = CacheDataManager.getMemberById(athleteAttendance.getMemberId(), true);
			if (currentMember != null) {
				athleteAttendance.setMember(currentMember);
			} else {
				athleteAttendance.getMember().setId(athleteAttendance.getMemberId());
			}
		}
	}

	/**
	 * Rebuilds the working copy, attaches cached members, then refreshes the detail view and
	 * header. When financial notifications are on, the refresh waits for the balances request. The
	 * refresh is skipped if the fragment has been detached by then.
	 */
	private void displayPracticeDetailView(PracticeAttendance practiceAttendance) {
		setFragmentTitle();
		initPracticeAttendance(practiceAttendance);
		updateMemberDetailInfo();

		final Runnable refreshPracticeDetailView = new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					PracticeAttendanceDetailFragment.this.practiceAttendanceDetailView.setAttendanceModel(PracticeAttendanceDetailFragment.this.practiceAttendance);
					// Without the header view, the navigation view redraws its header, which
					// builds a header view again through showNavigationHeader.
					if (practiceHeaderNavView == null) {
						simpleNavigationView.refreshHeaderContentView(PracticeAttendanceDetailFragment.this.practiceAttendance);
					} else {
						practiceHeaderNavView.onShow(PracticeAttendanceDetailFragment.this.practiceAttendance);
					}
				}
			}
		};

		if (CacheDataManager.getTeamOptions().hasAttendanceFinancialNotification()) {
			getAttendanceAccountOutstandingBalances(refreshPracticeDetailView);
		} else {
			refreshPracticeDetailView.run();
		}
	}

	/**
	 * Collects one account id per attendee: the attendee's own id if positive, else the member's
	 * account id, else getAccountIdByMember. E.g. attendee 0 with member 42 gives 42, and ids of 0
	 * or below are dropped. The callback runs whether the request succeeds or fails and ignores
	 * the balances.
	 */
	private void getAttendanceAccountOutstandingBalances(final Runnable callback) {
		List<Integer> accountIds = new ArrayList<Integer>();
		for (PracticeAttendee attendee : practiceAttendance.getAttendanceList()) {
			int accountId = 0;
			if (attendee.getAccountId() > 0) {
				accountId = attendee.getAccountId();
			} else {
				accountId =
						(attendee.getMember().getAccountId() > 0)
								? attendee.getMember().getAccountId()
								: attendee.getMember().getAccountIdByMember();
			}
			if (accountId > 0) {
				accountIds.add(accountId);
			}
		}

		if (accountIds.size() > 0) {
			AttendanceDataManager.getAttendanceAccountOutstandingBalances(accountIds, new BaseDataManager.DataManagerListener<List<AccountOutstandingBalance>>() {
				@Override
				public void onResponse(List<AccountOutstandingBalance> balances) {
					callback.run();
				}

				@Override
				public void onError(String error) {
					// Failed to get account outstanding balances.
					callback.run();
				}

				@Override
				public void onPrepare() {

				}
			}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
		} else {
			callback.run();
		}
	}

	/**
	 * For a fresh take, with nothing unsaved and not in edit mode, it builds a new practice from
	 * the source's ids, workouts, names and dates, applies defaults and default statuses.
	 * Otherwise it copies the source with the copy constructor, so edits and statuses stay as they
	 * are. Either way the field ends up a new object, not the one passed in.
	 */
	private void initPracticeAttendance(final PracticeAttendance practiceAttendance) {
		if (!isPracticeInfoChanged && !isInEditMode) {
			this.practiceAttendance = new PracticeAttendance();
			this.practiceAttendance.setLocationId(practiceAttendance.getLocationId());
			this.practiceAttendance.setGroupId(practiceAttendance.getGroupId());
			this.practiceAttendance.setScheduleId(practiceAttendance.getScheduleId());
			this.practiceAttendance.setWorkouts(practiceAttendance.getWorkouts());
			this.practiceAttendance.setWorkoutIds(practiceAttendance.getWorkoutIds());
			this.practiceAttendance.setWorkoutId(practiceAttendance.getWorkoutId());
			this.practiceAttendance.setDefaultValues();
			this.practiceAttendance.setMainSetPractice(practiceAttendance.isMainSetPractice());
			// Mainset practices also carry distance, distance type, date and the multiple-workouts
			// flag. The list is cleared before appendSwimmers so setDefaultValues leaves no
			// attendees behind.
			if (practiceAttendance.isMainSetPractice()) {
				this.practiceAttendance.getAttendanceList().clear();
				this.practiceAttendance.setDistance(practiceAttendance.getDistance());
				this.practiceAttendance.setDistanceType(practiceAttendance.getDistanceType());
				this.practiceAttendance.setDate(practiceAttendance.getDate());
				this.practiceAttendance.setMultipleMainsetWorkouts(practiceAttendance.isMultipleMainsetWorkouts());
			}
			this.practiceAttendance.setLocationName(practiceAttendance.getLocationName());
			this.practiceAttendance.setRosterGroupName(practiceAttendance.getRosterGroupName());
			this.practiceAttendance.appendSwimmers(practiceAttendance.getAttendanceList());
			this.practiceAttendance.setDefaultWorkoutForSwimmers();
			this.practiceAttendance.setPracticeName(practiceAttendance.getPracticeName());
			this.practiceAttendance.setStartDate(practiceAttendance.getStartDate());
			this.practiceAttendance.setEndDate(practiceAttendance.getEndDate());
			setAthleteAttendanceStatus();
		} else {
			this.practiceAttendance = new PracticeAttendance(practiceAttendance);
		}
	}

	/**
	 * Sets every attendee to the user's default status from settings, as both state id and display
	 * name. A resumed pending copy keeps its own statuses.
	 */
	private void setAthleteAttendanceStatus() {
		if (isResumeEditingAttendance) return;

		AttendanceType.ATTENDANCE_TYPE defaultAttendanceStatus = ((AttendanceType) ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(false)).getType();
		AttendanceType attendanceStatus = CacheDataManager.getAttendanceTypeByType(defaultAttendanceStatus);
		for (int i = 0; i < (practiceAttendance.getAttendanceList().size()); i++) {
			practiceAttendance.getAttendanceList().get(i).setState(CacheDataManager.getMSAttendanceState(defaultAttendanceStatus).getId());
			practiceAttendance.getAttendanceList().get(i)
					.setAttendance(attendanceStatus.getName());
		}
	}

	/**
	 * Non-mainset: a member is a visitor when their location or roster group differs from the
	 * practice's. Mainset: a member from another location or group is always a visitor. A member
	 * of the same location and group is one only in edit mode or once the practice start has
	 * passed. E.g. same group with a start tomorrow and not editing gives false.
	 */
	private boolean isMemberAddedAsVisitor(Member member) {
		if (!practiceAttendance.isMainSetPractice()) {
			return (member.getLocationID() != practiceAttendance.getLocationId())
					|| (member.getRosterGroupID() != practiceAttendance.getGroupId());
		}

		// Reads mainsetPractice, so a mainset practice must have been loaded or restored before
		// members are added.
		Practice currentPractice = mainsetPractice;
		if (member.getLocationID() == currentPractice.getLocationId()
				&& member.getRosterGroupID() == currentPractice.getRosterGroupId()) {
			return isInEditMode || currentPractice.getStartDate().compareTo(Calendar.getInstance().getTime()) < 0 ? true : false;
		}
		return true;
	}

	/**
	 * Merges swimmers returned by the add-swimmers dialog. Active attendees with no workout get
	 * the practice's first workout, with its test-set flag cleared. Cached members not already on
	 * the practice are added with the visitor flag and the default status. The practice is then
	 * marked full and shown again.
	 */
	private void onAddSwimmersFinished(final Bundle bundle) {
		if (bundle == null) return;
		sendGoogleAnalyticsActionTracking("Attendance", "addSwimmer");
		PracticeAttendance practice = (PracticeAttendance) bundle.getSerializable("PracticeAttendance");
		if (practice != null) {
			AttendanceType.ATTENDANCE_TYPE defaultAttendanceStatus = ((AttendanceType) ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(false)).getType();
			AttendanceType attendanceStatus = CacheDataManager.getAttendanceTypeByType(defaultAttendanceStatus);
			for (PracticeAttendee athleteAttendance : practice.getAttendanceList()) {
				Workout[] practiceWorkouts = this.practiceAttendance.getWorkouts();
				Member swimmer = UserDataManager.getCachedMemberById(athleteAttendance.getMemberId());
				// The test uses List.contains and so follows PracticeAttendee.equals; attendees
				// already on the practice are skipped, not duplicated.
				boolean isViagrant = practiceAttendance.getAttendanceList().contains(athleteAttendance);
				Workout firstPracticeWorkout = null;
				if (practiceWorkouts != null && practiceWorkouts.length > 0) {
					firstPracticeWorkout = practiceWorkouts[0];
				}
				if (firstPracticeWorkout != null && athleteAttendance.isActiveAttendee()
						&& (athleteAttendance.getWorkout() == null || athleteAttendance.getWorkoutId() == 0)) {
					athleteAttendance.setWorkoutId(firstPracticeWorkout.getId());
					athleteAttendance.setWorkout(firstPracticeWorkout);
					athleteAttendance.getWorkout().setHasTestSet(false);
				}
				if (swimmer != null && !isViagrant) {
					athleteAttendance.setVisitor(isMemberAddedAsVisitor(swimmer));
					athleteAttendance.setState(CacheDataManager.getMSAttendanceState(defaultAttendanceStatus).getId());
					athleteAttendance.setAttendance(attendanceStatus.getName());
					LogUtils.d("Swimmer:" + athleteAttendance.getVisitor());
					this.practiceAttendance.getAttendanceList().add(athleteAttendance);
				}
			}
			setPracticeInfoStatusChanged(true);
		}
		practiceAttendance.fullLoad();
		displayPracticeDetailView(practiceAttendance);
	}

	/**
	 * Applies the values returned by the edit screen to the current practice, including note,
	 * type, dates, distance and voice note, then marks it changed. A deletion instead leaves for
	 * the practice list with a forced reload.
	 */
	private void onPracticeInfoChanged() {
		Bundle bundle = this.getMainActivity().getResultBundle();
		if(bundle == null) return;
		System.out.println("bundle = "+bundle);
		boolean isDeleted = bundle.getBoolean("isDeleted",false);
		if (isDeleted){
			System.out.println("isDeleted = "+isDeleted);
			goBackToPracticeListAndForceReloadPractices();
			return;
		}
		PracticeAttendance practice = (PracticeAttendance) bundle.getSerializable("PracticeAttendance");
		if (practice == null){
			System.out.println("edit practiceAttendance is null");
			return;
		}
		practiceAttendance.setNote(practice.getNote());
		practiceAttendance.setPracticeType(practice.getPracticeType());
		practiceAttendance.setDate(practice.getDate());
		practiceAttendance.setStartDate(practice.getStartDate());
		practiceAttendance.setEndDate(practice.getEndDate());
		practiceAttendance.setDistance(practice.getDistance());
		practiceAttendance.setDistanceType(practice.getDistanceType());
		practiceAttendance.setVoiceNoteURL(practice.getVoiceNoteURL());
		practiceAttendance.setVoiceNoteLocalFilePath(practice.getVoiceNoteLocalFilePath());
		setPracticeInfoStatusChanged(true);
		this.practiceAttendance.fullLoad();
		// Navigating to the same practice runs onNavigateTo again; fullLoad just before makes that
		// path show the edited object rather than load it again.
		simpleNavigationView.navigateTo(this.practiceAttendance);
	}



	/**
	 * Uploads the practice's voice note. Success clears the changed flag and runs runWhenDone. On
	 * failure a warning is shown and, once dismissed, the practice is marked changed again so the
	 * unsaved-data prompts still appear. runWhenDone does not run on failure or cancel.
	 */
	private void saveVoiceNote(final PracticeAttendance practiceAttendance, final Runnable runWhenDone) {
		IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(
				getContext(), R.string.message_saving_practice_attendance));
		UploadPracticeVoiceNoteTask uploadTask = new UploadPracticeVoiceNoteTask();
		uploadTask.setUploadListener(new UploadPracticeVoiceNoteTask.UploadListener() {
			@Override
			public void onPreExecute() {
				progressWatcher.onTaskBegins();
			}

			@Override
			public void onProgressUpdate(float percent) {

			}

			@Override
			public void onPostExecute(String errorMessage) {
				progressWatcher.onTaskEnds();
				if (TextUtils.isEmpty(errorMessage)) {
					notifySaveDone(runWhenDone);
				} else {
					DialogHelper.displayWarningDialog(getActivity(), "Voice note was not saved!", new InfoDialog.InfoDialogListener() {
						@Override
						public void onOKButtonClicked() {
							setPracticeInfoStatusChanged(true);
						}
					});
				}
			}

			@Override
			public void onCancelled(String message) {
				progressWatcher.onTaskEnds();
			}

			@Override
			public void onCancelled() {
				progressWatcher.onTaskEnds();
			}
		});
		uploadTask.setPracticeAttendance(practiceAttendance);
		uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Stores the attendance in the offline cache and asks the practice list to reload through the
	 * event bus; runWhenDone runs right away, since nothing is sent to the server.
	 */
	private void savePracticeAttendanceOffline(final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone) {
		DataManagerFactory.getOfflineService().cacheOfflineAttendance(editPracticeAttendance);
		EventBus.getDefault().post(new MessageEvent("load_practice_list"));
		UIUtil.toast(getContext(),"Attendance is saved offline successfully");

		if (runWhenDone != null)
			runWhenDone.run();
	}
	/**
	 * Chooses the save target. When offline attendance applies it goes to the offline cache,
	 * asking first if requested; declining runs runWhenDone or finishes the activity. Online,
	 * mainset practices go through CalendarDataManger, update in edit mode and create otherwise,
	 * and other practices through AttendanceDataManager.
	 */
	private void savePracticeAttendance(final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone, boolean shouldConfirmOfflineAttendance) {
		if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
			if(shouldConfirmOfflineAttendance) {
				DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance", "Do you want to save this attendance?", "Save", "No", new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
					}

					@Override
					public void onCancelButtonClicked() {
						if (runWhenDone != null)
							runWhenDone.run();
						else
							getActivity().finish();
					}
				});
			}else{
				savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
			}
			return;
		}
		System.out.println("Saving PracticeAttendance with schedule id --> " + editPracticeAttendance.getScheduleId());
		if (isInEditMode){
			if(this.notifyIfIsMainsetPractice()) return;

		} else {
			editPracticeAttendance.setId(0);
			editPracticeAttendance.setWorkoutId(0);
		}
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "saveNew", "", CacheDataManager.getCurrentAccountMemberCount());

		if (editPracticeAttendance.isMainSetPractice()) {
			BaseActivity bAtc = (BaseActivity) GuiUtil.scanForActivity(getContext());
			final IProgressWatcher progressWatcher = bAtc.getDefaultProgressWatcher(
					UIHelper.getResourceString(getContext(), R.string.message_saving_practice_attendance));
			IServiceListener serviceListener = new IServiceListener() {
				@Override
				public void onSuccess(Object data) {
					if (data != null) {
						Practice practice = (Practice)data;
						PracticeDetailFragment.PRACTICE_UPDATED = true;
						Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();
						// The saved practice is converted back to attendance form and given the
						// schedule id as its id before the shared completion step. Other screens
						// learn of the change through the static flag and a practice_changed
						// event.
						PracticeAttendance attendance = practice.convert();
						attendance.setId(practice.getScheduleId());
						onSaveDone(attendance, editPracticeAttendance, runWhenDone);
						MessageEvent messageEvent = new MessageEvent("practice_changed");
						messageEvent.setExtraData(data);
						EventBus.getDefault().post(messageEvent);
					} else {
						onError(ServiceError.SERVICE_ERROR, new Throwable("Date null."));
					}
				}

				@Override
				public void onError(ServiceError errorId, Throwable throwable) {
					onSaveDone(null, practiceAttendance, runWhenDone);
				}
			};
			if (isInEditMode) {
				CalendarDataManger.updatePracticeAttendance(getContext(), editPracticeAttendance, progressWatcher,
						serviceListener);
			} else {
				CalendarDataManger.createPracticeAttendance(getContext(), editPracticeAttendance, progressWatcher,
						serviceListener);
			}
		} else {
			AttendanceDataManager.appendPracticeAttendance(editPracticeAttendance, new BaseDataManager.DataManagerListener<PracticeAttendance>() {
				@Override
				public void onResponse(PracticeAttendance obj) {
					Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();
					onSaveDone(obj, editPracticeAttendance, runWhenDone);
				}

				@Override
				public void onError(String message) {

				}

				@Override
				public void onPrepare() {

				}
			}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_practice_attendance)));
		}
	}
	/**
	 * Completes a save. A null result shows the retry message. Otherwise the cached practice is
	 * updated and visitors' cached practices are cleared. Non-mainset practices may then upload a
	 * voice note before runWhenDone runs. The pending copy is removed and the view is shown again
	 * in edit mode.
	 */
	private void onSaveDone(final PracticeAttendance practiceAttendance, final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone) {
		if (practiceAttendance != null) {
			// Reads isInEditMode before this method sets it to true, so the event tells a first
			// save from an edit.
			sendGoogleAnalyticsActionTracking("Attendance", (isInEditMode
					? "saveEdit"
					: "saveNew"));
			AttendanceDataManager.updatePracticeInMap(practiceAttendance);
			List<PracticeAttendee> athleteAttendances = editPracticeAttendance.getAttendanceList();
			if (athleteAttendances != null) {
				for (PracticeAttendee attendance : athleteAttendances) {
					if (attendance.getVisitor()) {
						AttendanceDataManager.clearSwimmerPracticeFromMap(attendance.getMemberId());
					}
				}
			}
			editPracticeAttendance.setId(practiceAttendance.getId());
			editPracticeAttendance.setWorkoutId(practiceAttendance.getWorkoutId());
			// Voice note order: a new save with no local file just finishes. An edit with no local
			// file uploads with an empty path. A local file path is copied over and uploaded. Each
			// upload finishes through saveVoiceNote.
			if (!editPracticeAttendance.isMainSetPractice()) {
				if (TextUtils.isEmpty(editPracticeAttendance.getVoiceNoteLocalFilePath())){
					if (!isInEditMode){
						isInEditMode = true;
						notifySaveDone(runWhenDone);
					}
					else{
						practiceAttendance.setVoiceNoteLocalFilePath("");
						saveVoiceNote(practiceAttendance, runWhenDone);
					}
				}else{
					practiceAttendance.setVoiceNoteLocalFilePath(editPracticeAttendance.getVoiceNoteLocalFilePath());
					saveVoiceNote(practiceAttendance, runWhenDone);
				}
			}
			else{
				notifySaveDone(runWhenDone);
			}

			AttendanceDataManager.clearPendingAttendanceInformation(editPracticeAttendance);
			isInEditMode = true;
			isShowReview = true;
			displayPracticeDetailView(editPracticeAttendance);
			// Outside the SeStudio module the review prompt is shown now; otherwise isShowReview
			// stays set and onActivityLifecycleStopped shows it later.
			if(!Constants.isSeStudioModule()) {
				getHostActivity().showReviewPromptDialog();
				isShowReview = false;
			}
		} else {
			DialogHelper.displayInfoDialog(getActivity(), "Practice Attendance cannot be saved. Please try again!");
		}
	}
	/**
	 * Clears the changed flag before running the follow-up, so navigation started by it is not
	 * stopped by the unsaved-changes check.
	 */
	private void notifySaveDone(final Runnable runWhenDone){
		setPracticeInfoStatusChanged(false);
		if (runWhenDone != null) runWhenDone.run();
	}
	private void addSwimmersToAttendance() {
		if(this.notifyIfIsMainsetPractice()) return;

		Bundle bundle = new Bundle();
		// Passes a copy so the dialog can change its list freely; its result returns through the
		// ON_SWIMMERS_PICKED_UP event.
		bundle.putSerializable("PracticeAttendance", new PracticeAttendance(practiceAttendance));
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, UIHelper.getResourceString(getContext(),
				R.string.title_header_add_swimmers), PracticeAddSwimmersFragment.class);
	}

	private void changeAttendanceStatuses(final List<PracticeAttendee> attendees) {
		if(this.notifyIfIsMainsetPractice()) return;

		DialogHelper.displayPickAttendanceDialog(getActivity(), new PickAttendanceDialog.PickAttendanceDialogListener() {
			@Override
			public void onCancelButtonClicked() {

			}

			@Override
			public void onDoneButtonClicked(IAttendanceState attendanceType) {
				onBulkAttendanceTypeChanged(attendees, (AttendanceType) attendanceType);
			}
		});
	}
    /**
     * Applies one status to the chosen attendees, matched by member id on the practice's list.
     * Excused or Out cannot go to attendees whose workout cannot change; one info dialog reports
     * them and they are skipped, but the rest are still updated. The percentage and view are
     * refreshed only when something changed.
     */
    public void onBulkAttendanceTypeChanged(final List<PracticeAttendee> attendees, AttendanceType attendanceType) {
		boolean forbiddenStatusEvent = false;
		for (PracticeAttendee attendee : attendees) {
			if ((attendanceType.getType() == AttendanceType.ATTENDANCE_TYPE.EXCUSED || attendanceType.getType() == AttendanceType.ATTENDANCE_TYPE.OUT)
					&& !attendee.isWorkoutChangeable()) {
				forbiddenStatusEvent = true;
				break;
			}
		}
		if (forbiddenStatusEvent) {
			DialogHelper.displayInfoDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(), R.string.label_info), UIHelper.getResourceString(getContext(), R.string.message_cannot_change_status_for_attendees));
		}

		boolean hasChanged = false;
		for (PracticeAttendee checkedAttendee : attendees) {
			if ((attendanceType.getType() == AttendanceType.ATTENDANCE_TYPE.EXCUSED || attendanceType.getType() == AttendanceType.ATTENDANCE_TYPE.OUT)
					&& !checkedAttendee.isWorkoutChangeable()) {
				continue;
			}
			for (PracticeAttendee selectedAthleteAttendee : practiceAttendance.getAttendanceList()) {
				if (checkedAttendee.getMemberId() == selectedAthleteAttendee.getMemberId()) {
					selectedAthleteAttendee.setState(CacheDataManager.getMSAttendanceState(attendanceType.getType()).getId());
					selectedAthleteAttendee.setAttendance(attendanceType.getName());
					hasChanged = true;
					break;
				}
			}
		}

		if (hasChanged) {
			setPracticeInfoStatusChanged(true);
			practiceAttendance.calculateAttendancePercentage();
			practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
			practiceAttendanceDetailView.showMemberList();
		}
    }
	/**
	 * Gathers member ids as strings for the message dialog, skipping null entries. A cached member
	 * whose account id is 0 is given the attendee's account id first.
	 */
	private void messageToAttendees(final List<PracticeAttendee> attendees) {
        List<String> memberIds = new ArrayList<String>();
        for (PracticeAttendee athleteAttendance : attendees){
			if(athleteAttendance == null) continue;
            memberIds.add(String.valueOf(athleteAttendance.getMemberId()));
			Member member = CacheDataManager.getMemberById(athleteAttendance.getMemberId(), true);
			if(member != null && member.getAccountIdByMember() == 0) {
				member.setAccountIdByMember(athleteAttendance.getAccountId());
			}
        }
		DialogHelper.displaySendingMessageDialog(memberIds, true);
	}
	/**
	 * Writes the picked note to each chosen attendee, matched by member id, then marks the
	 * practice changed and shows the member list again.
	 */
	private void sendNoteToAttendees(final List<PracticeAttendee> attendees) {
		if(this.notifyIfIsMainsetPractice()) return;

		DialogHelper.displayPickNotesDialog(getActivity(), new PickNotesDialog.PickNotesDialogListener() {
			@Override
			public void onCancelButtonClicked() {

			}

			@Override
			public void onDoneButtonClicked(String note) {
				for (PracticeAttendee checkedAttendee : attendees) {
					for (PracticeAttendee selectedAthleteAttendee : practiceAttendance.getAttendanceList()) {
						if (checkedAttendee.getMemberId() == selectedAthleteAttendee.getMemberId()) {
							selectedAthleteAttendee.setNote(note);
							break;
						}
					}
				}
				setPracticeInfoStatusChanged(true);
				practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
				practiceAttendanceDetailView.showMemberList();
			}
		});
	}
	
	/**
	 * Only marks the practice changed; the removal itself is expected to have happened on the
	 * shared practice model.
	 */
	private void onVisitorsRemoved(final List<PracticeAttendee> attendees) {
		setPracticeInfoStatusChanged(true);
	}

    /**
     * Opens the swimmer detail over the full date range, only in the SeStudio module; elsewhere
     * selection does nothing.
     */
    private void onSwimmerSelected(Member member, List<Member> swimmers) {
        if(!Constants.isSeStudioModule())
            return;
        if (member == null) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
            return;
        }
		DateRange dateRange = new DateRange();
		dateRange.setDateRange(Constants.DATE_RANGE.ALL);
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showSwimmerDetailView(getContext(), member, swimmers, dateRange);
    }

	/**
	 * Sets the new status on the first attendee with the member's id, then recalculates the
	 * percentage and refreshes only the attendance info. An unknown member shows a not-found
	 * warning.
	 */
	private void onSwimmerAttendanceTypeChanged(Member m, AttendanceType attendanceType) {
		if (m == null) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
		} else {
			for (PracticeAttendee athleteAttendance : practiceAttendance.getAttendanceList()) {
				if (m.getId() == athleteAttendance.getMemberId()) {
					athleteAttendance.setAttendance(attendanceType.getName());
					athleteAttendance.setState(CacheDataManager.getMSAttendanceState(attendanceType.getType()).getId());
					setPracticeInfoStatusChanged(true);
					practiceAttendance.calculateAttendancePercentage();
					this.practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
					practiceAttendanceDetailView.showAttendanceDisplayInfo();
					break;
				}
			}
		}
	}

	/**
	 * Reloads after the current practice was lost. On deck it reloads the roster practice.
	 * Otherwise it shows the practice if it still has attendees, else a pending copy, else loads a
	 * copy from its source.
	 */
	private void onPracticeLost() {
		if (isTakingOnDeckAttendance) {
			loadRosterPractices();
		} else {
			if (practiceAttendance == null) {
				if (practiceAttendanceList == null || practiceAttendanceList.size() == 0) {
					getMainActivity().showAttendancesView(null);
					return;
				}
				practiceAttendance = practiceAttendanceList.get(0);
			}
			removePracticeCachedInfo(practiceAttendance);
			if (practiceAttendance.getAttendanceList().size() > 0) {
				displayPracticeDetailView(practiceAttendance);
			} else {
				PracticeAttendance practice = (PracticeAttendance)AttendanceDataManager.restorePendingAttendanceInformation(practiceAttendance);
				if (practice == null) {
					loadPracticeAttendance(new PracticeAttendance(practiceAttendance));
				} else {
					notifyFinishLoadPractice(practice);
				}
			}
		}
	}

	@Override
	public boolean hasNotSavingDataConfirmation(final Runnable job) {
		if(isPracticeInfoChanged){
			Context activity = getContext();
			// Falls back to the main activity's context when the fragment is detached, so the
			// warning can still be shown.
			if(activity == null) activity = (Context) CoreAppService.getInstance().getMainActivity().provide();

			GuiUtil.showWarningDialog(activity,
					UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
					new Runnable() {
						@Override
						public void run() {
							savePracticeAttendance(practiceAttendance, new Runnable() {
								@Override
								public void run() {
									if(job != null) job.run();
									else {
										setPracticeInfoStatusChanged(false);
										goBackToPracticeListAndForceReloadPractices();
									}

								}
							}, false);
						}
					},
					new Runnable() {
						@Override
						public void run() {
							if(job != null){
								job.run();
							}
							else {
								setPracticeInfoStatusChanged(false);
								goBackToPracticeListAndForceReloadPractices();
							}
						}
					}
			);
		}
		return isPracticeInfoChanged;
	}
	@Override
	public boolean handleBackPressed() {
		if (isPracticeInfoChanged) {
			checkUnsavedData(new Runnable() {
				@Override
				public void run() {
					goBackToPracticeListAndForceReloadPractices();
				}
			});
		}
		return isPracticeInfoChanged;
	}
	/**
	 * Save, Cancel or Discard for unsaved changes; runnable runs after a successful save path or
	 * on discard, and not on cancel. The return value is the changed flag at call time.
	 */
	public boolean checkUnsavedData(final Runnable runnable){
		if (isPracticeInfoChanged) {
			GuiUtil.askAndExecute(getContext(),
					UIHelper.getResourceString(R.string.message_confirm_accounts_multiple_edit),
					getResources().getString(R.string.label_save),
					getResources().getString(R.string.label_cancel),
					getResources().getString(R.string.label_discard),
					new Runnable() {
						@Override
						public void run() {
							savePracticeAttendance(practiceAttendance, new Runnable() {
								@Override
								public void run() {
									runnable.run();
								}
							}, false);
						}
					},
					null,
					new Runnable() {
						@Override
						public void run() {
							runnable.run();
						}
					},
					null, null, null,
					UIHelper.getResourceString(R.string.label_warning));
		}
		return isPracticeInfoChanged;
	}
	/**
	 * Resets the roster practices in AttendanceDataManager so the list screen loads fresh data.
	 */
	private void goBackToPracticeListAndForceReloadPractices() {
		AttendanceDataManager.resetRosterPractices();
		getHostActivity().backToParent(0,0,null);
	}
	/**
	 * Deletes any local voice note file first, then fetches attendees if the practice has none, or
	 * shows it directly.
	 */
	private void showPracticeDetailView(final PracticeAttendance practiceAttendance) {
		removePracticeCachedInfo(practiceAttendance);
		if (practiceAttendance.getAttendanceList().size() <= 0) {
			loadPracticeAttendance(practiceAttendance);
		} else {
			notifyFinishLoadPractice(practiceAttendance);
		}
	}
	/**
	 * Reloads the navigation view's current practice; does nothing when there is none.
	 */
	private void loadRosterPractices() {
		if (simpleNavigationView.getCurrentItem() == null) return;
		loadRosterPractices(simpleNavigationView.getCurrentItem());
	}

	/**
	 * Marks the practice fully loaded and shows it. With a live header view it displays directly;
	 * otherwise it navigates, and onNavigateTo then displays it on the fully loaded path.
	 */
	private void notifyFinishLoadPractice(PracticeAttendance practice) {
		practiceAttendance = practice;
		practiceAttendance.fullLoad();
		if(practiceHeaderNavView != null) {
			practiceHeaderNavView.onShow(practiceAttendance);
			displayPracticeDetailView(practiceAttendance);
		}
		else{
			simpleNavigationView.navigateTo(practiceAttendance);
		}
	}
	/**
	 * Fetches the group's practices at the location and works on a copy of the first. If it is
	 * dated less than an hour ago the user picks Create, a new take, or Resume, edit mode. An
	 * older one is redated to now and shown as new. An empty result shows the given practice.
	 */
	private void loadRosterPractices(final PracticeAttendance practice) {
		if (practice == null) return;
		AttendanceDataManager.getGroupPractices(practice.getGroupId(), practice.getLocationId(), new BaseDataManager.DataManagerListener<List<PracticeAttendance>>() {
			@Override
			public void onResponse(List<PracticeAttendance> practiceAttendances) {
				dismissWaitingScreen();
				setPracticeInfoStatusChanged(false);
				isInEditMode = false;

				if (!CollectionUtils.isEmpty(practiceAttendances)) {
					final PracticeAttendance currentPractice = new PracticeAttendance(practiceAttendances.get(0));
					currentPractice.setMainSetPractice(practice.isMainSetPractice());

					currentPractice.setLocationName(practice.getLocationName());
					currentPractice.setRosterGroupName(practice.getRosterGroupName());
					// A practice dated less than an hour ago can be resumed instead of creating a new one
					if ((Calendar.getInstance().getTimeInMillis() - currentPractice.getDate().getTime()) < 3600000L) {
						RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(practice.getGroupId());
						// An unknown roster group falls back to an unspecified group for the
						// dialog text; the location lookup has no such fallback.
						if (rosterGroup == null) rosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
						Location location = CacheDataManager.getSelectOptions().getLocationById(practice.getLocationId());
						DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.label_title_create_new_practice),
								String.format(getString(R.string.message_practice_needs_resume), rosterGroup.getName(), location.getName(),
										Utils.dateToTimeString(currentPractice.getDate()), 2),
								getString(R.string.label_button_create), getString(R.string.label_button_resume), new ConfirmDialog.ConfirmDialogListener() {
									@Override
									public void onOKButtonClicked() {
										showPracticeDetailView(currentPractice);
									}

									@Override
									public void onCancelButtonClicked() {
										isInEditMode = true;
										showPracticeDetailView(currentPractice);
									}
								});
					} else {
						currentPractice.setDate(Calendar.getInstance().getTime());
						currentPractice.setStartDate(Calendar.getInstance().getTime());
						showPracticeDetailView(currentPractice);
					}
				} else {
					showPracticeDetailView(practice);
				}
			}

			@Override
			public void onError(String message) {
				dismissWaitingScreen();
			}

			@Override
			public void onPrepare() {
				displayWaitingScreen(getString(R.string.message_loading_data));
			}
		});

	}
	private void openSettings() {
		// Only Apply matters here: it redraws the attendance info with the new settings, unless
		// the fragment is hidden.
		DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
			@Override
			public void displayWaitingMessage(String message) {

			}

			@Override
			public void dismissWaitingMessage() {

			}

			@Override
			public void onApplyButtonClicked() {
				if (practiceAttendanceDetailView != null && !isHidden) {
					practiceAttendanceDetailView.showAttendanceDisplayInfo();
				}
			}
		});
	}
	/**
	 * Keeps the changed flag and the options menu together; set changes through here.
	 */
	public void setPracticeInfoStatusChanged(final boolean changed){
		isPracticeInfoChanged = changed;
		ActivityCompat.invalidateOptionsMenu(getActivity());
	}
	@Override
	public boolean displayHomeAsUpEnabled() {
		return true;
	}

	public void setHidden(boolean hidden) {
		isHidden = hidden;
	}


	/**
	 * Guard used before edit actions and edit-mode saves. It returns false in this class, so those
	 * actions go ahead unless a subclass overrides it.
	 */
	protected boolean notifyIfIsMainsetPractice(){
		return false;
	}

	@Override
	protected void onActivityLifecycleStopped() {
		if (isShowReview) {
			getHostActivity().showReviewPromptDialog();
			isShowReview = false;
		}
	}

	/**
	 * Looks for an unsaved pending copy of the practice and makes the given model the current
	 * practice. Resume loads the pending copy with its statuses kept. Take New deletes it and runs
	 * runnable. With no pending copy it loads through loadPracticeAttendance directly and does not
	 * run runnable.
	 */
	public void checkPendingAttendanceInternal(final IAttendanceUIViewModel practiceAttendance, final Runnable runnable) {
		isResumeEditingAttendance = false;
		final IAttendanceUIViewModel tempModel = AttendanceDataManager.restorePendingAttendanceInformation(practiceAttendance);
		this.practiceAttendance = (PracticeAttendance)practiceAttendance;
		if (tempModel != null) {
			DialogHelper.displayConfirmDialog(getActivity(), "Pending Attendance",
					"There was a pending attendance for this practice which you have not saved yet. Do you want to resume editing it?", getString(R.string.label_button_resume), "Take New",
					new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onOKButtonClicked() {
							isResumeEditingAttendance = true;
							notifyFinishLoadPractice((PracticeAttendance) tempModel);
						}

						@Override
						public void onCancelButtonClicked() {
							AttendanceDataManager.clearPendingAttendanceInformation(tempModel);
							runnable.run();
						}
					});
		} else {
			loadPracticeAttendance((PracticeAttendance) practiceAttendance);
		}

	}
}
