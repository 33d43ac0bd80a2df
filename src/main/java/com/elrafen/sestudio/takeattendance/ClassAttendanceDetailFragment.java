/*
 * Shows one class session's attendance and lets the user edit it. Several sessions can be paged
 * through with a navigator, and the user can change statuses, notes, skills and visitors, add
 * students, then save online or offline. Edits arrive as AttendanceDetailEvent posts on EventBus;
 * each handler changes the view model's current session, marks it changed through
 * onAttendanceInfoChanged and redraws the list. Loading and saving go through
 * ClassAttendanceDetailViewModel, whose LiveData results, observed in observeViewModel, redraw the
 * screen and then run the caller's Runnable. Moving to another session, pressing back or leaving
 * while edits are pending first raises a Save/Cancel/Discard prompt. readArguments must have run
 * before onCreateView, because the view model it creates is read there.
 */
package com.elrafen.sestudio.takeattendance;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.SlotAttendanceDetailFmBinding;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.BaseCalendarAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.Student;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.sestudio.ui.views.dialogs.BulkAttendanceStatusDialog;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceDetailFragment extends BaseDialogFragment {
  /**
   * Last load-failure dialog, kept so that repeated failures while it is showing do not stack
   * further dialogs.
   */
  private AlertDialog dialog;
  private SimpleNavigationView<BaseCalendarAttendance> simpleNavigationView;
  /**
   * Created lazily in showNavigationHeader and reused across navigations; onNavigateTo refreshes
   * it with each newly loaded session.
   */
  private ClassAttendanceHeaderView headerView;
  /**
   * Created in readArguments; holds the session list, the current session, the single-view and
   * history flags, the changed flag and the load/save result streams.
   */
  private ClassAttendanceDetailViewModel detailViewModel;
  private Cloner cloner = Cloner.standard();
  /**
   * Non-null only between onCreateView and onDestroyView; refreshView dereferences it, so it must
   * not run outside that window.
   */
  private SlotAttendanceDetailFmBinding binding;
  /**
   * Set through setHidden; while true the options menu is left empty and every EventBus event is
   * ignored.
   */
  private boolean isHidden;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Registered here and unregistered in onDestroy, so the subscription outlives the view;
    // onEvent drops events whenever the fragment is not visible.
    EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    setTitle("Class Attendance");
    binding = SlotAttendanceDetailFmBinding.inflate(inflater, container, false);
    // The navigator delegates header drawing, loading and the unsaved-change guard back to this
    // fragment's methods.
    simpleNavigationView = new SimpleNavigationView<BaseCalendarAttendance>(getContext()) {
      @Override
      protected void showHeaderContentView(BaseCalendarAttendance data, LinearLayout middleContentView) {
        showNavigationHeader(data, middleContentView);
      }

      @Override
      protected void onNavigateTo(int selectedIndex, BaseCalendarAttendance data) {
        // The picked session becomes current before loading; the header is refreshed only in the
        // callback, which the load observer runs after the list has been redrawn.
        detailViewModel.setClassAttendance(data);
        loadSlotInstanceAttendances(new Runnable() {
          @Override
          public void run() {
            headerView.onShow(detailViewModel.getClassAttendance());
          }
        });
      }

      @Override
      protected void onPrepareToNavigate(int oldIndex, BaseCalendarAttendance data, Runnable goToDataAction) {
        prepareToNavigate(oldIndex, data, goToDataAction);
      }
    };
    binding.headerNavigation.addView(simpleNavigationView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // Single-view mode shows one session with no navigator.
    binding.headerNavigation.setVisibility(detailViewModel.isSingleViewMode() ? View.GONE : View.VISIBLE);
    AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    observeViewModel(detailViewModel);
  }

  @Override
  protected void observeViewModel(@NonNull BaseViewModel viewModel) {
    super.observeViewModel(viewModel);
    // Shows at most one error dialog at a time; it cannot be dismissed by an outside touch, and
    // acknowledging it presses back to leave the screen.
    detailViewModel.getOnSlotInstanceLoadFailed().observe(this, object -> {
      if (dialog == null || !dialog.isShowing()) {
        dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server),
                new Runnable() {
                  @Override
                  public void run() {
                    getActivity().onBackPressed();
                  }
                });
        dialog.setCanceledOnTouchOutside(false);
      }
    });
    // Order matters: the list is redrawn, then the caller's follow-up (header update or success
    // toast) runs, then the menu is rebuilt so Save visibility reflects the freshly loaded
    // taken-attendance state.
    detailViewModel.getOnSlotInstanceLoaded().observe(this, runAfterLoaded -> {
      refreshView();
      runAfterLoaded.run();
      requireActivity().invalidateOptionsMenu();
    });
    // Offline with nothing cached for this session: the no-connection dialog is shown and the host
    // activity is finished.
    detailViewModel.getOnNoOfflineAttendanceFound().observe(this, notFound -> {
      DialogHelper.displayNoConnectionDlg(getContext());
      getActivity().finish();
    });
    detailViewModel.getOnSlotInstanceSaved().observe(this, runAfterLoaded -> {
      if (runAfterLoaded != null) {
        runAfterLoaded.run();
      }
    });
  }

  /**
   * Keeps a single header view and puts it into the navigator's middle slot only when that slot's
   * first child is not already a header view, so repeated navigation does not re-add it.
   */
  public void showNavigationHeader(IAttendanceUIViewModel data, LinearLayout middleContentView) {
    ViewGroup contentView = (ViewGroup) middleContentView.findViewById(R.id.middleContentView);
    if (contentView != null) {
      if (headerView == null)
        headerView = new ClassAttendanceHeaderView<SlotInstanceAttendance>(getContext()) {
          @Override
          protected Integer getTitleColorId() {
            return R.color.primary_black;
          }
        };
      if (!(contentView.getChildAt(0) instanceof ClassAttendanceHeaderView)) {
        contentView.removeAllViews();
        contentView.addView(headerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
      }
    }
  }

  /**
   * Navigates at once when there is no current session or nothing changed. Otherwise Save saves
   * without the offline confirmation and navigates only after the save's callback runs. Discard
   * navigates and drops the edits, and Cancel (null action) stays put. A save refused because the
   * session has no attendees never calls goToData, so the user stays on the current session.
   */
  public void prepareToNavigate(int oldIndex, BaseCalendarAttendance data, Runnable goToData) {
    if (detailViewModel.getClassAttendance() == null || !detailViewModel.isClassInfoChanged()) {
      goToData.run();
      return;
    }

    GuiUtil.askAndExecute(getContext(),
            UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
            getResources().getString(R.string.label_save),
            getResources().getString(R.string.label_cancel),
            getResources().getString(R.string.label_discard),
            new Runnable() {
              @Override
              public void run() {
                saveClassAttendance(new Runnable() {
                  @Override
                  public void run() {
                    goToData.run();
                  }
                }, false);
              }
            },
            null,
            new Runnable() {
              @Override
              public void run() {
                goToData.run();
              }
            },
            null, null, null, "Save Attendance?"
    );
  }

  /**
   * Sets the title on both the fragment and the host toolbar; the cast requires the host to be a
   * BaseActivity.
   */
  @Override
  public void onStart() {
    setTitle("Class Attendance");
    ((BaseActivity) getActivity()).invalidateToolbarSingleFragment("Class Attendance");
    super.onStart();
    // In multi-session mode, makes the first session current when none is set, then asks the
    // navigator to show the current session.
    if (!detailViewModel.isSingleViewMode() && simpleNavigationView != null && detailViewModel.getClassAttendanceList().size() > 0) {
      if (detailViewModel.getClassAttendance() == null) {
        detailViewModel.setClassAttendance(detailViewModel.classAttendanceList.get(0));
      }
      int itemsSize = detailViewModel.classAttendanceList.size();
      // Items are replaced only when the navigator is empty or its count differs, e.g. navigator
      // has 5 and the list has 6 → reset; both 6 → the navigator keeps its items.
      if (itemsSize > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || itemsSize != simpleNavigationView.getItems().size())) {
        simpleNavigationView.setItems(detailViewModel.getClassAttendanceList());
      }
      simpleNavigationView.navigateTo(detailViewModel.getClassAttendance());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // A hidden instance contributes no menu items.
    if (isHidden) return;
    inflater.inflate(R.menu.class_attendance_menu, menu);
    MenuItem saveMenu = menu.findItem(R.id.action_menu_save);
    // Save shows for users other than NAA users when edits are pending, or when the current
    // session has not been taken yet. For example, an untouched session already taken → hidden; an
    // untouched fresh session → shown.
    saveMenu.setVisible(!CacheDataManager.isNAAUser() && (detailViewModel.isClassInfoChanged() ||
            (detailViewModel.getClassAttendance() != null && !detailViewModel.getClassAttendance().isTakenAttendance())));
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_menu_save) {
      // Menu save is cancellable, so offline it asks first; after a save it shows the review
      // prompt, reloads the session and toasts once the reload finishes.
      saveClassAttendance(new Runnable() {
        @Override
        public void run() {
          getMainActivity().showReviewPromptDialog();
          loadSlotInstanceAttendances(new Runnable() {
            @Override
            public void run() {
              UIUtil.toast(getContext(), "Class Attendance saved successfully!");
            }
          });
        }
      }, true);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * In single-view mode no list or starting session is read from the arguments, so the current
   * session is set to null here. Otherwise the "Attendances" argument supplies both the starting
   * session (its object) and the full list (its objects, copied into a new list).
   * ViewModelProviders returns an already existing view model for this fragment, in which case the
   * factory's arguments are not used.
   */
  @Override
  public void readArguments() {
    boolean hasSingleView = requireArguments().getBoolean("AttendanceSingleView", false);
    boolean isHistoryView = requireArguments().getBoolean("AttendanceHistoryView", false);
    BaseCalendarAttendance attendance = null;
    List<BaseCalendarAttendance> attendanceList = new ArrayList<>();
    if (!hasSingleView) {
      @SuppressWarnings("unchecked")
      UIObjectList<BaseCalendarAttendance> value = BundleCompat.Companion.getSerializable(requireArguments(), "Attendances", UIObjectList.class);
      attendance = value.getObject();
      attendanceList = new ArrayList<>(value.getObjects());
    }
    detailViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(hasSingleView, isHistoryView, attendanceList)).get(ClassAttendanceDetailViewModel.class);
    detailViewModel.setClassAttendance(attendance);
  }

  @Subscribe
  public void onEvent(AttendanceDetailEvent event) {
    // Hidden or invisible instances ignore every event, and ON_ATTENDANCE_DISPLAYED is always
    // ignored here.
    if (isHidden) return;
    if (!isVisible() || event.isMe("ON_ATTENDANCE_DISPLAYED"))
      return;

    // Dispatches on the event key; the casts on getAttendee and getExtraData rely on each poster
    // sending the matching type for that key.
    if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
      changeAttendanceStatuses(event.getAttendees(), (Boolean) event.getExtraData());
    } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
      messageToAttendees(event.getAttendees());
    } else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
      sendNoteToAttendees(event.getAttendees());
    } else if (event.isMe("ON_REMOVE_VISITOR")) {
      onVisitorsRemoved(event.getAttendees());
    } else if (event.isMe("ON_ATTENDEE_SELECTED")) {
      onSwimmerSelected((Member) event.getAttendee(), event.getAttendees());
    } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
      onSwimmerAttendanceTypeChanged((Attendee) event.getAttendee(), (Boolean) event.getExtraData());
    } else if (event.isMe("ON_UPDATE_SKILLS"))
      openSkillSetDialog((Boolean) event.getExtraData(), (IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
    else if (event.isMe("ON_ADD_ATTENDEE")) {
      openAddStudentsDialog();
    }
    else if (event.isMe("ON_ATTENDEES_PICKED_UP")) {
      onStudentsAdded(event.getAttendees());
    } else if (event.isMe("ON_SKILLS_ASSIGNED")) {
      onSkillsUpdated((Map<Attendee, List<Integer>>) event.getExtraData());
    } else if (event.isMe("ON_MAKEUPS_STUDENT_ADDED")) {
      ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).addMakeupMemberToAttendanceList((Attendee) event.getAttendee());
      onAttendanceInfoChanged();
    } else if (event.isMe("ON_ATTENDEE_CAMERA")) {
      openAttendeeCamera((IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
    } else if (event.isMe("INTERNET_DISCONNECTED") && isVisible()) {
      DialogHelper.displayWarningDialog(requireContext(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
              UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
              () -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline");
              });
    }
  }

  /**
   * Every edit path ends here; the changed flag drives Save visibility and the leave prompts, and
   * invalidating the menu re-runs onCreateOptionsMenu so Save appears at once.
   */
  private void onAttendanceInfoChanged() {
    detailViewModel.setClassInfoChanged(true);
    requireActivity().invalidateOptionsMenu();
  }

  /**
   * The dialog listener returns true to close after applying the picked state to every selected
   * attendee found in the current session; returning false keeps it open. If hasUnavailableStatus
   * is true, a toast after the change explains that some selected attendees were handled
   * differently.
   */
  private void changeAttendanceStatuses(final List<Attendee> attendees, final boolean hasUnavailableStatus) {
    BulkAttendanceStatusDialog dialog = new BulkAttendanceStatusDialog();
    dialog.setListener(state -> {
      final boolean isAttendance = state.isAttendance();
      for (Attendee attendee : attendees) {
        // If any selected attendee is a visitor while the chosen state is an attendance state, the
        // whole bulk change is refused before any attendee is changed and the dialog stays open.
        if (isAttendance && attendee.isVisitor()) {
          DialogHelper.displayInfoDialog(getActivity(), "Unable to set Remove status to make-up members");
          return false;
        }
      }
      for (Attendee attendee : attendees) {
        // indexOf matches by equals, so the event's attendee objects map to the session's own
        // instances; attendees no longer in the session are skipped.
        int index = detailViewModel.getClassAttendance().getAttendanceList().indexOf(attendee);
        if (index < 0) continue;
        ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(index)).setState(state.getId());
      }

      onAttendanceInfoChanged();
      refreshView();
      if (hasUnavailableStatus) {
        UIUtil.toast(getContext(), UIHelper.getResourceString(R.string.message_info_change_status_other_attendees));
      }
      return true;
    });
    dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
  }

  /**
   * Null entries are skipped and member ids are sent as strings, e.g. members 12 and 40 → ["12",
   * "40"].
   */
  private void messageToAttendees(List<Attendee> attendeeList) {
    List<String> memberIds = new ArrayList<>();
    for (Attendee member : attendeeList) {
      if (member == null) continue;
      memberIds.add(String.valueOf(member.getMemberId()));
    }
    DialogHelper.displaySendingMessageDialog(memberIds, true);
  }

  /**
   * The same note text overwrites the note of every selected attendee still in the session;
   * cancelling changes nothing and does not mark the session changed.
   */
  private void sendNoteToAttendees(final List<Attendee> attendeeList) {
    DialogHelper.displayPickNotesDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_edit_student_note),
            new PickNotesDialog.PickNotesDialogListener() {
              @Override
              public void onDoneButtonClicked(String notes) {
                for (Attendee attendee : attendeeList) {
                  int index = detailViewModel.getClassAttendance().getAttendanceList().indexOf(attendee);
                  if (index < 0) continue;
                  ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(index)).setNote(notes);
                }
                onAttendanceInfoChanged();
                refreshView();
              }

              @Override
              public void onCancelButtonClicked() {

              }
            });
  }


  /**
   * Each removed attendee that was a make-up member in the original session gets its make-up
   * credit back (e.g. makeups 2 → 3) and is flagged as under make-up. It is then put back in the
   * current session's make-up list. Every passed attendee is then removed from the attendance
   * list, make-up or not.
   */
  private void onVisitorsRemoved(List<Attendee> attendeeList) {
    List<Attendee> makeupAttendees = ((SlotInstanceAttendance) detailViewModel.getOriginalClassAttendance()).getMakeupMembers();
    for (Attendee attendee : attendeeList) {
      if (makeupAttendees.contains(attendee)) {
        attendee.setMakeups(attendee.getMakeups() + 1);
        attendee.setUnderMakeUp(true);
        ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).getMakeupMembers().add(attendee);
      }
      detailViewModel.getClassAttendance().getAttendanceList().remove(attendee);
    }
    onAttendanceInfoChanged();
    refreshView();
  }

  private void onSwimmerSelected(Member member, List<Member> members) {
    // If this screen was opened from the tapped member's own detail, it is dismissed to return
    // there instead of stacking another detail; an absent FromMemberID reads as 0.
    if (getArguments().getInt("FromMemberID", 0) == member.getId()) {
      dismiss();
    } else {
      // Otherwise the member detail opens on its attendance tab, carrying this session's instance
      // id and the member as a one-element id list.
      Bundle memberBundle = new Bundle();
      UIObjectList selectedMemberIds = new UIObjectList<>(member.getId(), Arrays.asList(new Integer[]{member.getId()}));
      memberBundle.putInt("FromAttendanceID", detailViewModel.getClassAttendance().getModelInstanceId());
      memberBundle.putSerializable("Member", selectedMemberIds);
      memberBundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
      memberBundle.putBoolean("isHasMemberOptionsMenu", true);
      CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), memberBundle, UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.title_header_member_detail), MemberDetailDialog.class);
    }
  }

  /**
   * State 1 marks attended and 0 not attended; an attendee not in the session is ignored.
   */
  private void onSwimmerAttendanceTypeChanged(Attendee student, boolean isAttended) {
    int index = detailViewModel.getClassAttendance().getAttendanceList().indexOf(student);
    if (index < 0) return;
    ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(index)).setState(isAttended ? 1 : 0);

    // The percentage is recomputed from all attendees and the int cast drops any fraction, e.g. 2
    // of 3 attended gives 66.
    detailViewModel.getClassAttendance().setAttendancePercentage((int)
            ClassDataManager.calculateAttendancePercentage(((SlotInstanceAttendance) detailViewModel.getClassAttendance()).getAttendees()));
    onAttendanceInfoChanged();
    // Only the changed row is redrawn, unless the adapter no longer holds it.
    refreshView((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(index));
  }

  /**
   * The offline load is used only when there is no usable network and offline attendance is
   * enabled; in every other case the view model's normal load runs.
   */
  private void loadSlotInstanceAttendances(Runnable runAfterLoadingData) {
    if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
      detailViewModel.loadOfflineSlotInstanceAttendances(runAfterLoadingData);
      return;
    }

    detailViewModel.loadSlotInstanceAttendances(runAfterLoadingData);
  }

  /**
   * A null model triggers a full redraw. A model found in the adapter's list is replaced in place
   * and only that row is notified; one that is not found falls back to a full redraw.
   */
  private void refreshView(Attendee model) {
    boolean refreshView = model == null;
    if (model != null) {
      RecyclerView listRecyclerView = binding.classAttendanceView.getListView() == null ? null : binding.classAttendanceView.getListView();
      // Without a list or adapter there is nothing to update in place
      if (listRecyclerView != null && listRecyclerView.getAdapter() != null) {
        CommonAttendanceDetailMembersAdapter listAdapter = (CommonAttendanceDetailMembersAdapter) listRecyclerView.getAdapter();
        List<IAttendeeUIViewModel> listViewModels = listAdapter.getUIModels();
        int index = listViewModels.indexOf(model);
        if (index < 0) {
          refreshView = true;
        } else {
          listViewModels.set(index, model);
          listAdapter.notifyItemChanged(index);
        }
      }
    }
    if (refreshView) {
      refreshView();
    }

  }

  /**
   * Saves the list's scroll state before rebinding the whole model, so the user keeps their
   * position after any edit.
   */
  private void refreshView() {
    RecyclerView listRecyclerView = binding.classAttendanceView.getListView() == null ? null : binding.classAttendanceView.getListView();
    Parcelable savedState = null;
    if (listRecyclerView != null) {
      savedState = listRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    binding.classAttendanceView.setAttendanceModel(detailViewModel.getClassAttendance(), detailViewModel.isAttendanceHistory());

    // No list yet means no saved scroll state to restore.
    if (savedState == null) return;
    final Parcelable saveState = savedState;
    final RecyclerView listView = listRecyclerView;
    if (listView != null) {
        // Restoring is posted so it runs after the list has taken in the newly bound data.
        listView.post(new Runnable() {
          @Override
          public void run() {
            listView.getLayoutManager().onRestoreInstanceState(saveState);
          }
        });
      }
    }

  /**
   * The current session is passed serialized, so the add-students screen works on a copy rather
   * than on this session object.
   */
  private void openAddStudentsDialog() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("ClassAttendance", detailViewModel.getClassAttendance());
    CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayDialogFragment(getContext(), bundle, "AddStudents", ClassAttendanceAddStudentsFragment.class);
  }

  /**
   * Only attendees allowed to receive skills for this class are offered; the selected swimmer is
   * passed as the list's object even when the filter left it out of the list.
   */
  private void openSkillSetDialog(boolean isBunchAssign, IAttendeeUIViewModel selectedSwimmer, List<IAttendeeUIViewModel> attendees) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("BunchSkills", isBunchAssign);
    bundle.putSerializable("ClassInfo", detailViewModel.getClassAttendance());
    bundle.putBoolean("AttendanceHistoryView", detailViewModel.isAttendanceHistory());
    List<IAttendeeUIViewModel> enabledAssignSkillStudents = new ArrayList<>();
    for (int i = 0; i < attendees.size(); i++) {
      // Every UI model passed in must be an Attendee, or this cast fails.
      Attendee attendee = (Attendee) attendees.get(i);
      if (!attendee.isAssigningSkillDisabled(detailViewModel.getClassAttendance().getClassId())) {
        enabledAssignSkillStudents.add(attendee);
      }
    }
    bundle.putSerializable("SelectedStudents", new UIObjectList<IAttendeeUIViewModel>(selectedSwimmer, enabledAssignSkillStudents));
    CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .displayDialogFragment(getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
  }

  /**
   * Each picked student is converted for this class, marked present (state 1) and tied to this
   * session instance. One make-up credit is used when available, e.g. 3 → 2, while 0 stays 0.
   */
  private void onStudentsAdded(List<Student> students) {
    for (Student std : students) {
      Attendee s = std.toAttendee(detailViewModel.getClassAttendance().getClassId());
      s.setState(1);
      s.setSlotInstanceId(detailViewModel.getClassAttendance().getModelInstanceId());
      if (s.getMakeups() > 0)
        s.setMakeups(s.getMakeups() - 1);
      ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).getAttendees().add(s);
    }
    onAttendanceInfoChanged();
    refreshView();
  }

  /**
   * Passed skills replace each matched attendee's previous list rather than merging; attendees not
   * found by equals are skipped.
   */
  private void onSkillsUpdated(Map<Attendee, List<Integer>> assignedSkills) {
    for (Map.Entry<Attendee, List<Integer>> entry : assignedSkills.entrySet()) {
      int index = detailViewModel.getClassAttendance().getAttendanceList().indexOf(entry.getKey());
      if (index < 0) continue;
      ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(index)).setPassedSkills(entry.getValue());
    }
    onAttendanceInfoChanged();
    refreshView();
  }

  private void openAttendeeCamera(IAttendeeUIViewModel clicked, List<IAttendeeUIViewModel> attendees) {
    // Member ids keep the order of the attendee list.
    int[] ids = new int[attendees.size()];
    for (int i = 0; i < attendees.size(); i++) {
      ids[i] = (attendees.get(i)).getMemberId();
    }

    // Uses the first visibility option whose name contains "swimmer" or "member",
    // case-insensitively, and -1 when none matches.
    int visibilityOptionId = -1;

    for (BaseOption visibilityOption : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
      if (visibilityOption.getName().toLowerCase().contains("swimmer") || visibilityOption.getName().toLowerCase().contains("member")) {
        visibilityOptionId = visibilityOption.getId();
        break;
      }
    }

    VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.General, ids, visibilityOptionId);
  }

  /**
   * The first offline save marks the session taken and records the current list size as its total,
   * e.g. 12 attendees → 12; later offline saves keep those values. It then caches the session and
   * asks listeners to reload the practice list. Clearing the changed flag comes before the
   * callback runs; callback must not be null because it is always invoked.
   */
  private void saveClassAttendanceOffline(final SlotInstanceAttendance slotInstanceAttendance, final Runnable callback) {
    if (!slotInstanceAttendance.isTakenAttendance()) {
      slotInstanceAttendance.setTakenAttendance(true);
      slotInstanceAttendance.setTotalAttendances(slotInstanceAttendance.getAttendanceList().size());
    }
    DataManagerFactory.getOfflineService().cacheOfflineAttendance(slotInstanceAttendance);
    EventBus.getDefault().post(new MessageEvent("load_practice_list"));
    UIUtil.toast(getContext(), "Attendance is saved offline successfully");
    detailViewModel.setClassInfoChanged(false);
    callback.run();
  }

  private void saveClassAttendance(final Runnable callback, final boolean cancellable) {
    final SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) detailViewModel.getClassAttendance();
    // An empty session is refused with a warning and the callback never runs, so any pending
    // navigation or leave is abandoned.
    if (slotInstanceAttendance.getAttendees().size() == 0) {
      DialogHelper.displayWarningDialog(getContext(), "There is no students in this attendance! ");
      return;
    }
    if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
      // Only the menu save asks for confirmation offline; declining saves nothing and does not run
      // the callback, and finishes the activity when there is none.
      if (cancellable) {
        DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance", "Do you want to save this attendance?", "Save", "No", new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void onOKButtonClicked() {
            saveClassAttendanceOffline(slotInstanceAttendance, callback);
          }

          @Override
          public void onCancelButtonClicked() {
            if (callback == null) {
              getActivity().finish();
            }
          }
        });
      } else {
        saveClassAttendanceOffline(slotInstanceAttendance, callback);
      }
      return;
    }

    // Online saving is handed to the view model with a progress message; the saved observer runs
    // the Runnable it delivers, skipping null.
    detailViewModel.saveClassAttendance(callback, UIHelper.getResourceString(getContext(), R.string.message_saving_data));
  }

  @Override
  public boolean handleBackPressed() {
    if (detailViewModel.isClassInfoChanged()) {
      confirmSaveBeforeQuit(new Runnable() {
        @Override
        public void run() {
          CoreAppService.getInstance().getCurrentActivity().backToParent(0, 0, new Bundle());
        }
      });
      return true;
    } else {
      dismissAllowingStateLoss();
    }
    return true;
  }

  /**
   * Returns whether a leave prompt was shown; callback runs only through that prompt, so a caller
   * should proceed on its own when this returns false.
   */
  public boolean checkUnsavedData(final Runnable callback) {
    if (detailViewModel.isClassInfoChanged()) {
      confirmSaveBeforeQuit(new Runnable() {
        @Override
        public void run() {
          callback.run();
        }
      });
    }
    return detailViewModel.isClassInfoChanged();
  }

  /**
   * The same three-way prompt as prepareToNavigate with a leave message: Save runs the callback
   * only after a successful save path, Discard runs it at once, Cancel does nothing.
   */
  public void confirmSaveBeforeQuit(final Runnable callback) {
    GuiUtil.askAndExecute(getContext(),
            UIHelper.getResourceString(R.string.message_confirm_leaving_class_attendance),
            getResources().getString(R.string.label_save),
            getResources().getString(R.string.label_cancel),
            getResources().getString(R.string.label_discard),
            new Runnable() {
              @Override
              public void run() {
                saveClassAttendance(new Runnable() {
                  @Override
                  public void run() {
                    callback.run();
                  }
                }, false);
              }
            },
            null,
            new Runnable() {
              @Override
              public void run() {
                callback.run();
              }
            },
            null, null, null, "Save Attendance?"
    );
  }

  public void setHidden(boolean hidden) {
    isHidden = hidden;
  }

  @Override
  protected boolean showAsActivity() {
    return true;
  }

  @Override
  public boolean hasUpNav() {
    return true;
  }

  @Override
  public void onDestroy() {
    // Unregistering first means this fragment never receives its own ON_INVALIDATE_SCREEN event,
    // which goes only to the other subscribers.
    EventBus.getDefault().unregister(this);
    AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
    EventBus.getDefault().post(event);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Drops the binding so the destroyed view hierarchy is not held; the fragment instance and its
    // view model may outlive the view.
    binding = null;
    super.onDestroyView();
  }
}
