/*
 * Drives the screen for viewing and editing the attendance of one class slot instance, keeping a
 * working copy and a deep-cloned original in SlotAttendanceDetailViewModel. Loading starts in
 * showAttendance, which either reuses preserved data or checks for a pending unsaved attendance
 * before requesting online or offline data. onSlotInstanceAttendancesLoaded then snapshots the
 * original, fills in default states and redraws the list. User actions arrive as EventBus events;
 * each one edits the working copy in place, raises the view model's changed notification and
 * refreshes the list. Saving goes online through the view model or, when offline attendance is
 * enabled and there is no network, into the offline cache. Back navigation, slot navigation and
 * checkUnsavedData all ask to save while there are unsaved edits.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.compatibility.IntentCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailFragment;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus;
import com.elrafen.gomotion.costume.utils.CostumeRouter;
import com.elrafen.gomotion.databinding.SlotAttendanceDetailFmBinding;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.ClassAttendance;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.Student;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.adapters.ClassAttendeeAdapter;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.sestudio.ui.views.dialogs.BulkAttendanceStatusDialog;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its detailViewModel is set in initViewModel to a SlotAttendanceDetailViewModel, which is why
 * slotDetailViewModel() can cast it.
 */
public class SlotAttendanceDetailFragment extends BaseAttendanceDetailFragment {
    /**
     * Created lazily in showNavigationHeader and reused on later calls; it stays null until then,
     * so displayClassAttendanceInfo and displayAttendanceUIDetailView check it first.
     */
    @Nullable protected ClassAttendanceHeaderView headerView;
    /**
     * Used to deep-clone the working attendance into the original snapshot, so later in-place
     * edits to attendees in the working copy do not reach the snapshot.
     */
    private Cloner cloner = Cloner.standard();

    /**
     * Last error dialog from runIfErrorData, kept so a repeated load failure does not stack
     * another dialog while one is still showing.
     */
    private AlertDialog dialog;
    /**
     * Read from the "AttendanceHistoryView" argument, false when absent, and passed both to the
     * list view and to the skills dialog.
     */
    private boolean isAttendanceHistory;

    /**
     * Valid only between onCreateView and onDestroyView, where it is cleared.
     */
    protected SlotAttendanceDetailFmBinding binding;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; it is launched from the costume sizing event.
     */
    private ActivityResultLauncher<Intent> sizingWizardLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.displayHomeAsUpEnabled = true;
        setHasOptionsMenu(true);
        // Registering here lets both onEvent subscribers receive AttendanceDetailEvent and
        // CostumeEventBus posts from this point on.
        EventBus.getDefault().register(this);
        sizingWizardLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result carrying data is used; if the attendee extra is missing,
                    // the null attendee makes refreshView redraw the whole list instead of one
                    // row.
                    if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Attendee attendee = IntentCompat.Companion.getSerializableExtra(result.getData(), "KEY_ATTENDANCE_ATTENDEE", Attendee.class);
                        refreshView(attendee);
                    }
                }
        );
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        binding = SlotAttendanceDetailFmBinding.inflate(inflater, container, false);
        setTitle("Attendance Detail");
        // The layout's own navigation header is hidden here; the class header is placed into a
        // parent-supplied container by showNavigationHeader instead.
        binding.headerNavigation.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * The working copy being edited, held by the view model; it is nullable, so the menu and
     * navigation code check it for null before reading it.
     */
    @Nullable
    protected ClassAttendance classAttendance() {
        return (ClassAttendance) this.slotDetailViewModel().getSlotClassAttendance();
    }

    /**
     * Snapshot taken in onSlotInstanceAttendancesLoaded; onVisitorsRemoved reads its makeup
     * members to decide which removed visitors get their makeup credit back.
     */
    @Nullable
    private ClassAttendance originalClassAttendance() {
        return (ClassAttendance) this.slotDetailViewModel().getOriginalClassAttendance();
    }


    /**
     * When the activity asked to preserve data and the same attendance is shown again, the flag is
     * consumed and the already loaded working copy is reprocessed rather than fetched again; every
     * other case goes through the pending-attendance check.
     */
    public void showAttendance(IAttendanceUIViewModel attendanceModel) {
        if (AttendanceDetailActivity.shouldPreserveData && classAttendance() != null
                && classAttendance().equals(attendanceModel)) {
            AttendanceDetailActivity.shouldPreserveData = false;
            onSlotInstanceAttendancesLoaded();
            return;
        }

        checkPendingAttendanceInternal(attendanceModel);
    }

    public void showNavigationHeader(IAttendanceUIViewModel attendanceModel, LinearLayout parentView) {
        // The model is stored before the header is built, so later readers of
        // detailViewModel.getAttendance(), such as openAttendeeCamera, see it.
        detailViewModel.setAttendance(attendanceModel);
        ViewGroup middleContentView = (ViewGroup) parentView.findViewById(R.id.middleContentView);
        if (middleContentView != null) {
            if(headerView == null) {
                headerView = new ClassAttendanceHeaderView<SlotInstanceAttendance>(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.primary_black;
                    }
                };
            }
            // The container is replaced only when its first child is not already a header view, so
            // repeated calls add no duplicates; an empty container has no child at index 0 and is
            // filled.
            if(!(middleContentView.getChildAt(0) instanceof  ClassAttendanceHeaderView)) {
                middleContentView.removeAllViews();
                middleContentView.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void prepareToNavigate(int direction, IAttendanceUIViewModel nextModel, final Runnable process) {
        // With unsaved edits, a three-way prompt appears: Save hands process to
        // saveClassAttendance as its follow-up with the offline dialog off, Discard runs process
        // at once, and Cancel (null) stays on this attendance. With no edits, or no attendance
        // loaded, process runs immediately.
        if (classAttendance() != null && slotDetailViewModel().isAttendanceChanged()) {
            GuiUtil.askAndExecute(this.getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    () -> saveClassAttendance((SlotInstanceAttendance) classAttendance(), () -> process.run(), false),
                    null, () -> process.run(), null, null, null,
                    "Save Attendance?");
        } else {
            process.run();
        }
    }

    private boolean isAllowToEdit() {
        return ClassAccessLevelUtils.Companion.isAbleTakeAttendance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A hidden fragment adds no items, so only the visible detail page owns the save action.
        if (this.isHidden()) return;
        inflater.inflate(R.menu.class_attendance_menu, menu);
        // Save is shown only to users allowed to take attendance, and then only when there are
        // unsaved edits or the attendance has never been taken; for example, a fresh attendance
        // with no edits still offers Save.
        menu.findItem(R.id.action_menu_save).setVisible(isAllowToEdit()
                && (slotDetailViewModel().isAttendanceChanged() || (classAttendance() != null && !classAttendance().isTakenAttendance())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // The menu save is the path that shows the offline confirmation; its follow-up shows
            // the review prompt once an offline save completes.
            saveClassAttendance((SlotInstanceAttendance) classAttendance(), () ->getHostActivity().showReviewPromptDialog(), true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();
        isAttendanceHistory = this.getArguments().getBoolean("AttendanceHistoryView", false);
    }

    /**
     * Declared without a thread mode, so greenrobot EventBus calls it on the thread that posted
     * the event; it dispatches on the event key to the editing helpers below.
     */
    @Subscribe
    public void onEvent(AttendanceDetailEvent evt){
        // Hidden instances ignore every event, so only the displayed page reacts to list actions.
        if(this.isHidden()) return;
        // ON_ATTENDANCE_DISPLAYED is deliberately skipped; any other key is matched against the
        // branches below, and unknown keys do nothing.
        if(!evt.isMe("ON_ATTENDANCE_DISPLAYED")){
            if(evt.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")){
                // The extra data only decides whether an informational toast follows the bulk
                // change.
                changeAttendanceStatuses(evt.getAttendees(), (Boolean)evt.getExtraData());
            }
            else if(evt.isMe("ON_MESSAGE_TO_ATTENDEES")){
                slotDetailViewModel().sendMessageToAttendees(evt.getAttendees());
            }
            else if(evt.isMe("ON_NOTE_TO_ATTENDEES")){
                sendNoteToAttendees(evt.getAttendees());
            }
            else if(evt.isMe("ON_REMOVE_VISITOR")){
                onVisitorsRemoved(evt.getAttendees());
            }
            else if (evt.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
                onSwimmerAttendanceTypeChanged((Attendee) evt.getAttendee(), (IAttendanceState) evt.getExtraData());
            } else if(evt.isMe("ON_UPDATE_SKILLS")){
                openSkillSetDialog((Boolean)evt.getExtraData(), (IAttendeeUIViewModel)evt.getAttendee(), evt.getAttendees());
            }
            else if(evt.isMe("ON_ADD_ATTENDEE")){
                openAddStudentsDialog();
            }
            else if(evt.isMe("ON_ATTENDEES_PICKED_UP")){
                onStudentsAdded(evt.getAttendees());
            }
            else if(evt.isMe("ON_SKILLS_ASSIGNED")){
                onSkillsUpdated((Map<Attendee, List<Integer>>) evt.getExtraData());
            }
            else if(evt.isMe("ON_MAKEUPS_STUDENT_ADDED")) {
                ((SlotInstanceAttendance) classAttendance()).addMakeupMemberToAttendanceList((Attendee) evt.getAttendee());
                // The makeup attendee is added to the working copy, then only the changed
                // notification is raised; the list is not redrawn here.
                onAttendanceInfoChanged();
            } else if (evt.isMe("ON_ATTENDEE_CAMERA")) {
                openAttendeeCamera((IAttendeeUIViewModel)evt.getAttendee(), evt.getAttendees());
            } else if(evt.isMe("INTERNET_DISCONNECTED")) {
                // The offline warning appears only while this page is visible; pressing OK records
                // that the user continued offline.
                if(this.isVisible()){
                    final InfoDialog.InfoDialogListener listener = new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            AnalyticsService.INSTANCE.trackAction("Attendance","continueOffline");
                        }
                    };
                    DialogHelper.displayWarningDialog(requireContext(),
                            UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                            UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                            listener);
                }
            }
        }
    }

    /**
     * MAIN thread mode lets the handler launch the sizing wizard directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CostumeEventBus costumeEvent) {
        // Only the sizing event is handled; it opens the wizard for that single attendee, and the
        // edited attendee comes back through sizingWizardLauncher.
        if (costumeEvent.isMe(CostumeEventBus.CostumeEventType.COSTUME_SIZING_ATTENDANCE.name())) {
            Attendee attendee = (Attendee) costumeEvent.getData();
            List<Integer> studentLst = new ArrayList<>();
            studentLst.add(attendee.getMemberId());
            Intent sizingNextStep = CostumeRouter.Companion.createSizingWizardIntent(getContext(),
                    new UIObjectList(attendee.getMemberId(), studentLst),
                    attendee,
                    false);
            sizingWizardLauncher.launch(sizingNextStep);
            // The reported count is the size of the one-element list, so it is always 1 here.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "add_sizes", "", studentLst.size());
        }
    }

    private void onAttendanceInfoChanged(){
        // Each in-place edit below ends here, setting the view model's change notification to
        // true.
        this.slotDetailViewModel().getOnAttendanceChanged().setValue(true);
    }

    private void changeAttendanceStatuses(final List<Attendee> attendeeList, final boolean hasNonAvailableState) {
        BulkAttendanceStatusDialog f = new BulkAttendanceStatusDialog();
        // An empty selection stays "all visitors" and so gets the restricted state set.
        boolean isAllVisitor = true;
        for(Attendee attendee : attendeeList){
            if(!attendee.isVisitor()){
                isAllVisitor = false;
                break;
            }
        }
        // Selections made only of visitors are offered the subset that
        // ClassDataManager.getAttendState derives from all states; one regular member in the
        // selection opens the full set.
        if(isAllVisitor){
            f.setAttendanceTypes(ClassDataManager.getAttendState(ClassDataManager.getAllAttendancesState()));
        }
        else{
            f.setAttendanceTypes(ClassDataManager.getAllAttendancesState());
        }
        f.setListener(state -> {
            for (Attendee someAttendee : attendeeList) {
                // If any selected visitor would receive a non-attendance state, the whole change
                // is refused before any attendee is touched. Returning false keeps the dialog open.
                if(!state.isAttendance() && someAttendee.isVisitor()){
                    DialogHelper.displayInfoDialog(this.getActivity(), "Unable to set Unavailable status to make-up members");
                    return false;
                }
            }
            // The second pass applies the chosen state to matching entries in the working copy,
            // found by equals; attendees no longer in the list are skipped.
            for (Attendee someAttendee : attendeeList) {
                int idx = classAttendance().getAttendanceList().indexOf(someAttendee);
                if(idx >= 0) {
                    ((Attendee) classAttendance().getAttendanceList().get(idx)).setState(state.getId());
                }
            }
            onAttendanceInfoChanged();
            // Redraws without restoring the scroll position, unlike refreshView().
            cleanRefreshView();
            if (hasNonAvailableState)
                UIUtil.toast(getContext(), UIHelper.getResourceString(R.string.message_info_change_status_other_attendees));
            return true;
        });
        f.show(this.getActivity().getSupportFragmentManager(), f.getClass().getName());
    }

    private void sendNoteToAttendees(final List<Attendee> attendeeList) {
        DialogHelper.displayPickNotesDialog(this.getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_edit_student_note),
                new PickNotesDialog.PickNotesDialogListener() {
                    @Override
                    public void onDoneButtonClicked(String result) {
                        // Every selected attendee found in the working copy gets the same note
                        // text, replacing any note it had.
                        for (Attendee someAttendee : attendeeList) {
                            int idx = classAttendance().getAttendanceList().indexOf(someAttendee);
                            if(idx >= 0) {
                                ((Attendee) classAttendance().getAttendanceList().get(idx)).setNote(result);
                            }
                        }
                        // The analytics value is the class's total attendances, not the number of
                        // notes edited.
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "class_notes", "", classAttendance().getTotalAttendances());
                        onAttendanceInfoChanged();
                        refreshView();
                    }

                    // Cancelling leaves the notes and the changed notification untouched.
                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void onVisitorsRemoved(List<Attendee> attendeeList){
        // Only visitors who were makeup members in the original snapshot get their makeup credit
        // restored; visitors added during this session are simply removed.
        List<Attendee> originMemberLst = ((SlotInstanceAttendance) originalClassAttendance()).getMakeupMembers();
        for(Attendee removedStudent : attendeeList){
            if(originMemberLst.contains(removedStudent)){
                Attendee restoredStudent = removedStudent;
                // restoredStudent is the same object as removedStudent, so the increment applies
                // to the removed attendee itself; for example, makeups 2 becomes 3, mirroring the
                // decrement onStudentsAdded makes.
                restoredStudent.setMakeups(removedStudent.getMakeups() + 1);
                restoredStudent.setUnderMakeUp(true);
                ((SlotInstanceAttendance) classAttendance()).getMakeupMembers().add(removedStudent);
            }
            // Every given attendee is removed from the attendance list, whether or not its credit
            // was restored.
            classAttendance().getAttendanceList().remove(removedStudent);
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    /**
     * This function will be invoked when a student change his status.
     */
    protected void onSwimmerAttendanceTypeChanged(Attendee studentInfo, IAttendanceState studentAttendanceType) {
        // The lookup uses equals on the working list; an attendee that is not found is ignored,
        // apart from the display-info refresh at the end.
        int idx = classAttendance().getAttendanceList().indexOf(studentInfo);
        if(idx >= 0){
            Attendee updatedAttendee = (Attendee) classAttendance().getAttendanceList().get(idx);
            updatedAttendee.setState(studentAttendanceType.getId());
            // The percentage is recomputed over all attendees after each single change and cast to
            // int, dropping any fraction.
            classAttendance().setAttendancePercentage((int)ClassDataManager.calculateAttendancePercentage(((SlotInstanceAttendance) classAttendance()).getAttendees()));
            onAttendanceInfoChanged();
            // Only that attendee's row is redrawn, not the whole list.
            refreshView(updatedAttendee);
        }
        // Runs whether or not the attendee was found.
        binding.classAttendanceView.showAttendanceDisplayInfo();
    }

    private void onSlotInstanceAttendancesLoaded() {
        if (!this.isVisible() || this.getContext() == null) { // check null to prevent NPE
            return;
        }
        // Republishes the current changed state so observers match the freshly loaded data.
        super.detailViewModel.getOnAttendanceChanged().setValue(super.detailViewModel.isAttendanceChanged());

        // The snapshot is cloned before the defaults below are filled in, so those defaults exist
        // only in the working copy.
        this.slotDetailViewModel().setOriginalClassAttendance(cloner.deepClone(classAttendance()));
        ((SlotInstanceAttendance) this.originalClassAttendance()).setTakenDate(((SlotInstanceAttendance) this.classAttendance()).getTakenDate());
        // Taken date and event start are copied from the working copy onto the snapshot after
        // cloning, so both copies carry the same values for them.
        this.originalClassAttendance().setEventStart(this.classAttendance().getEventStart());

        //add takenAt value for studentAttendance in originalClass
        for (Attendee originalStudentAtt : ((SlotInstanceAttendance) this.originalClassAttendance()).getAttendees()) {
            // Attendees are matched by member id in a nested scan, and takenAt, takenDate and
            // birthday are copied from the working copy into the snapshot; snapshot attendees with
            // no match keep their cloned values.
            for (Attendee studentAtt : ((SlotInstanceAttendance) this.classAttendance()).getAttendees()) {
                if (originalStudentAtt.getMemberId() == studentAtt.getMemberId()) {
                    originalStudentAtt.setTakenAt(studentAtt.getTakenAt());
                    originalStudentAtt.setTakenDate(studentAtt.getTakenDate());
                    originalStudentAtt.setBirthDay(studentAtt.getBirthDay());
                    break;
                }
            }
        }

        // By operator precedence this reads (no network and offline enabled) or already taken; in
        // either case the empty branch leaves the states as loaded.
        if(!ConnectionManager.hasUsableNetworkConnection(this.getContext()) &&
                CoreAppService.getInstance().isEnableOfflineAttendance() ||
                this.classAttendance().isTakenAttendance()) {

        }
        else{
            //update default state for students without previous data
            IAttendanceState defaultState = ClassDataManager.getDefaultClassAttendanceStateOnRef();
            // For a new online attendance, attendees with attendance id 0 get the configured
            // default state, except visitors, who are set to PRESENT; attendees with a nonzero id
            // keep their state.
            for (Attendee student : ((SlotInstanceAttendance) this.classAttendance()).getAttendees()) {
                if (student.getAttendanceId() == 0) {
                    student.setState(defaultState.getId());
                    if (student.isVisitor()) {
                        student.setState(ClassAttendanceType.Type.PRESENT.getId());
                    }
                }
            }
        }

        //update into current attendance under makeup list
        for (Attendee m : ((SlotInstanceAttendance) this.classAttendance()).getMakeupMembers()) {
            // Every makeup member is flagged as under makeup, whichever branch ran above.
            m.setUnderMakeUp(true);
        }
        for (Attendee student : ((SlotInstanceAttendance) this.classAttendance()).getAttendees()){
            // In an attendance already taken, any attendee with attendance id 0 is given the
            // REMOVED state.
            boolean isStudentRemoved = this.classAttendance().isTakenAttendance() && student.getAttendanceId() == 0;
            if(isStudentRemoved) {
                student.setState(ClassAttendanceType.Type.REMOVED.getId());
            }
        }
        refreshView();
    }

    private void loadSlotInstanceAttendances(ClassAttendance attendanceUIModel) {
        // Unlike onSlotInstanceAttendancesLoaded, this only requires the fragment to be added, not
        // visible.
        if (!this.isAdded() || this.getContext() == null) { // check null to prevent NPE
            return;
        }
        // When offline attendance applies, the offline load is requested first and the regular
        // load is still requested right after; failures of both are observed in observeViewModel.
        boolean isUsableForOffline = !ConnectionManager.hasUsableNetworkConnection(this.getContext()) && CoreAppService.getInstance().isEnableOfflineAttendance();
        if (isUsableForOffline) {
            this.slotDetailViewModel().loadOfflineSlotInstanceAttendances();
        }
        this.slotDetailViewModel().loadSlotInstanceAttendances(attendanceUIModel);
    }

    /**
     * Shows an error dialog when data could not be loaded from the server, unless one is already showing.
     */
    private void runIfErrorData() {
        if (dialog != null && dialog.isShowing()) return;

        // Pressing OK leaves the screen through a back press, and the dialog cannot be dismissed
        // by touching outside it.
        dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
            public void run() {
                SlotAttendanceDetailFragment.this.getActivity().onBackPressed();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    private void refreshView(Attendee item) {
        // A null item means redraw everything.
        boolean isNotifyDataChanged = item == null;
        if (item != null) {
            RecyclerView lv = (binding.classAttendanceView.getListView() == null) ? null : binding.classAttendanceView.getListView();
            if (lv != null && lv.getAdapter() != null) {
                CommonAttendanceDetailMembersAdapter adapter = (CommonAttendanceDetailMembersAdapter) lv.getAdapter();
                // Single-row updates happen only with a ClassAttendeeAdapter; with another adapter
                // or no list view, nothing is refreshed.
                if (adapter instanceof ClassAttendeeAdapter) {
                    List<Attendee> lst = ((ClassAttendeeAdapter) adapter).getSlotInstanceAttendance().getAttendanceList();
                    int idx = lst.indexOf(item);
                    if (idx >= 0) {
                        // The row is replaced in the adapter's own list, found by equals, and only
                        // that position is notified; an item missing from that list falls back to
                        // a full redraw.
                        lst.set(idx, item);
                        adapter.notifyItemChanged(idx);
                    } else {
                        isNotifyDataChanged = true;
                    }
                }
            }
        }

        if (isNotifyDataChanged) refreshView();
    }

    private void refreshView() {
        //preserveScrollPosition
        RecyclerView lv = (binding.classAttendanceView.getListView() == null) ? null : binding.classAttendanceView.getListView();
        // The layout manager state is saved before the model is reset, so the scroll position
        // survives the redraw.
        Parcelable rvStatus = (lv == null) ? null : lv.getLayoutManager().onSaveInstanceState();

        binding.classAttendanceView.setAttendanceModel(classAttendance(), isAttendanceHistory);
        if(rvStatus != null){
            final RecyclerView finalLv = lv;
            final Parcelable finalRvStatus = rvStatus;
            // Restored in a posted runnable so that it runs after the list has taken the new data
            // rather than before.
            lv.post(() -> {
                finalLv.getLayoutManager().onRestoreInstanceState(finalRvStatus);
            });
        }
    }

    private void cleanRefreshView() {
        // Same redraw as refreshView() but without saving and restoring the scroll state.
        binding.classAttendanceView.setAttendanceModel(classAttendance(), isAttendanceHistory);
    }

    private void openAddStudentsDialog(){
        Bundle data = new Bundle();
        // The whole working copy is passed to the add-students dialog under the "ClassAttendance"
        // key.
        data.putSerializable("ClassAttendance", classAttendance());
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), data,"AddStudents", ClassAttendanceAddStudentsFragment.class);
    }

    private void openSkillSetDialog(boolean isMulti, IAttendeeUIViewModel initSelectedStudent, List<IAttendeeUIViewModel> students) {
        Bundle data = new Bundle();
        data.putBoolean("BunchSkills", isMulti);
        data.putSerializable("ClassInfo", classAttendance());
        data.putBoolean("AttendanceHistoryView", isAttendanceHistory);

        List<IAttendeeUIViewModel> filteredStudentList = new ArrayList<>();
        // Students whose skill assignment is disabled for this class are dropped, but the
        // initially selected student is passed as is, even when it was filtered out of the list.
        for (int k = 0; k < students.size(); k++) {
            if (!((Attendee) students.get(k)).isAssigningSkillDisabled(classAttendance().getClassId())) {
                filteredStudentList.add(students.get(k));
            }
        }
        UIObjectList<IAttendeeUIViewModel> uiObjectList = new UIObjectList(initSelectedStudent, filteredStudentList);
        data.putSerializable("SelectedStudents", uiObjectList);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), data,"Select Skills",
                        ClassAttendanceSkillsFragment.class);
    }

    private void onStudentsAdded(List<Student> studentsAdded) {
        for (Student student : studentsAdded) {
            // Each picked student becomes a new Attendee for this class and slot instance.
            Attendee attendee = student.toAttendee(classAttendance().getClassId());
            attendee.setState(1);// all set to Attendance
            attendee.setSlotInstanceId(classAttendance().getModelInstanceId());
            // A student with remaining makeups uses one, for example 2 becomes 1; a count of 0
            // stays 0 instead of going negative.
            if (attendee.getMakeups() > 0) {
                attendee.setMakeups(attendee.getMakeups() - 1);
            }
            ((SlotInstanceAttendance) classAttendance()).getAttendees().add(attendee);
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void onSkillsUpdated(Map<Attendee, List<Integer>> assignedMap) {
        for (Map.Entry<Attendee, List<Integer>> entry : assignedMap.entrySet()) {
            // Entries whose attendee is no longer in the working list are skipped; matched
            // attendees have their passed skills replaced, not merged.
            int idx = classAttendance().getAttendanceList().indexOf(entry.getKey());
            if (idx >= 0) {
                ((Attendee) classAttendance().getAttendanceList().get(idx)).setPassedSkills(entry.getValue());
            }
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void openAttendeeCamera(IAttendeeUIViewModel selectedAttendee, List<IAttendeeUIViewModel> attendeeList) {
        int[] memberIds = new int[attendeeList.size()];
        for (int i = 0; i < attendeeList.size(); i++) {
            // Member ids keep the order of the given list.
            memberIds[i] = attendeeList.get(i).getMemberId();
        }
        int visibilityId = -1;
        // The visibility id is taken from the first option whose lowercased name contains
        // "swimmers" or "members"; -1 is passed when none matches.
        for (BaseOption vi : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
            if (vi.getName().toLowerCase().contains("swimmers")
                    || vi.getName().toLowerCase().contains("members")) {
                visibilityId = vi.getId();
                break;
            }
        }

        Bundle extras = new Bundle();
        // The class id and title are attached only when the view model's attendance is a
        // ClassAttendance; otherwise the extras stay empty.
        if(detailViewModel.getAttendance() != null && detailViewModel.getAttendance() instanceof ClassAttendance) {
            ClassAttendance classInstance = (ClassAttendance) detailViewModel.getAttendance();
            ClassVideoInfo classInfo = new ClassVideoInfo();
            classInfo.setId(classInstance.getClassId());
            classInfo.setClassName(classInstance.getClassTitle());
            extras.putSerializable("CLASS_VIDEO_INFO_KEY", classInfo);
        }

        VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.Classes, memberIds, visibilityId, extras);
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance","add_video","",attendeeList.size());
    }

    private void saveClassAttendanceOffline(final SlotInstanceAttendance classAttendance, final Runnable action){
        // The taken flag and total are set only the first time; for example, 12 entries give a
        // total of 12, and a later re-save keeps the earlier total.
        if (!classAttendance.isTakenAttendance()) {
            classAttendance.setTakenAttendance(true);
            classAttendance.setTotalAttendances(classAttendance.getAttendanceList().size());
        }
        DataManagerFactory.getOfflineService().cacheOfflineAttendance(classAttendance);
        // Posts a "load_practice_list" MessageEvent on the default bus for any subscriber that
        // lists attendances.
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        UIUtil.toast(getContext(), "Attendance is saved offline successfully");
        // The changed notification is cleared before the follow-up action runs.
        this.slotDetailViewModel().getOnAttendanceChanged().setValue(false);
        action.run();
    }

    private void saveClassAttendance(final SlotInstanceAttendance classAttendance, final Runnable action, final boolean showOfflineNotifyDlg){
        // An attendance with no attendees is never saved; a warning is shown and action does not
        // run.
        if (classAttendance.getAttendees().size() == 0) {
            DialogHelper.displayWarningDialog(this.getActivity(), "There is no students in this attendance! ");
            return;
        }

        // The online save is used when the network is usable or offline attendance is disabled, so
        // with no network and offline disabled the online save is still attempted.
        if (ConnectionManager.hasUsableNetworkConnection() ||
                !CoreAppService.getInstance().isEnableOfflineAttendance()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance",
                    (classAttendance.getModelInstanceId() > 0)? "saveEdit" : "saveNew", "", classAttendance.getAllAttendees().size());
            this.slotDetailViewModel().saveClassAttendance(UIHelper.getResourceString(R.string.message_saving_data));
        }
        else {
            // Here showOfflineNotifyDlg is true only from the menu save; the leave and navigate
            // prompts pass false and save offline directly.
            if(showOfflineNotifyDlg){
                final ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        saveClassAttendanceOffline(classAttendance, action);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Declining the offline save saves nothing and does not run action. A null
                        // action closes the activity.
                        if(action == null){
                            getActivity().finish();
                        }
                    }
                };
                DialogHelper.displayConfirmDialog(this.getActivity(), "Offline Attendance",
                        "Do you want to save this attendance?", "Save", "No", listener);
            }
            else{
                saveClassAttendanceOffline(classAttendance, action);
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // With unsaved edits, back is consumed and the save prompt is shown, carrying an action
        // that returns the current activity to its parent.
        if(slotDetailViewModel().isAttendanceChanged()){
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    CoreAppService.getInstance().getCurrentActivity().backToParent(0, 0, new Bundle());
                }
            };
            confirmSaveBeforeQuit(action);
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Returns whether unsaved edits exist: true means a prompt was shown and action runs only
     * through it, while false means nothing was shown and the caller proceeds itself.
     */
    public boolean checkUnsavedData(final Runnable action){
        if(slotDetailViewModel().isAttendanceChanged()){
            confirmSaveBeforeQuit(new Runnable() {
                @Override
                public void run() {
                    action.run();
                }
            });
        }
        return slotDetailViewModel().isAttendanceChanged();
    }

    public void confirmSaveBeforeQuit(final Runnable action){
        // The same three-way prompt as prepareToNavigate, with the leaving-class message: Save
        // passes action to saveClassAttendance with the offline dialog off, Discard runs it at
        // once, and Cancel does nothing.
        GuiUtil.askAndExecute(this.getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_class_attendance),
                getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel),
                getResources().getString(R.string.label_discard),
                () -> saveClassAttendance((SlotInstanceAttendance) classAttendance(), () -> action.run(), false),
                null, () -> action.run(), null, null, null,
                "Save Attendance?");
    }

    public void checkPendingAttendanceInternal(IAttendanceUIViewModel _attendanceModel) {
        // Asks AttendanceDataManager for a stored unsaved attendance for this model; null means
        // there is none and a normal load follows.
        final IAttendanceUIViewModel tempModel = AttendanceDataManager.restorePendingAttendanceInformation(_attendanceModel);
        if (tempModel != null) {
            DialogHelper.displayConfirmDialog(this.getActivity(), "Pending Attendance",
                    "There was a pending attendance for this class which you have not saved yet. Do you want to resume editing it?",
                    getString(R.string.label_button_resume), "Take New",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // Resume runs the post-load processing on classAttendance() instead of
                            // reloading, then shows the header and republishes the changed state.
                            onSlotInstanceAttendancesLoaded();
                            displayAttendanceUIDetailView(SlotAttendanceDetailFragment.this.classAttendance());
                            detailViewModel.getOnAttendanceChanged().setValue(detailViewModel.isAttendanceChanged());
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            // Take New deletes the pending data before loading fresh attendance.
                            AttendanceDataManager.clearPendingAttendanceInformation(tempModel);
                            loadSlotInstanceAttendances((ClassAttendance) _attendanceModel);
                        }
                    }
            );
        } else {
            loadSlotInstanceAttendances((ClassAttendance) _attendanceModel);
        }
    }

    protected void displayClassAttendanceInfo(){
        if(headerView != null) {
            headerView.onShow(this.classAttendance());
        }
    }

    protected SlotAttendanceDetailViewModel slotDetailViewModel() {
        // The cast holds because initViewModel here creates a SlotAttendanceDetailViewModel.
        return (SlotAttendanceDetailViewModel) this.detailViewModel;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the working copy and snapshot survive configuration changes
        // but are not shared with other fragments.
        this.detailViewModel = ViewModelProviders.of(this).get(SlotAttendanceDetailViewModel.class);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        SlotAttendanceDetailViewModel slotAttendanceDetailViewModel = (SlotAttendanceDetailViewModel) this.detailViewModel;
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        slotAttendanceDetailViewModel.getOnLoadAttendanceFailed().observe(this.getViewLifecycleOwner(), errorMessage ->
        {
            // Only the message "400:Bad Request", in any letter case, opens the error dialog;
            // empty and other messages are ignored.
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.equalsIgnoreCase("400:Bad Request"))
            {
                runIfErrorData();
            }
        });

        slotAttendanceDetailViewModel.getOnLoadOfflineAttendanceFailed().observe(this.getViewLifecycleOwner(), errorMessage -> {
            // Any offline load failure shows the no-connection dialog and closes the activity.
            DialogHelper.displayNoConnectionDlg(this.getContext());
            this.getActivity().finish();
        });
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared because its views are gone; onCreateView creates a new one.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayAttendanceUIDetailView(IAttendanceUIViewModel classAttendanceUIModel) {
        // Post-load processing runs before the header update, so the header shows the processed
        // working copy.
        onSlotInstanceAttendancesLoaded();
        if(this.headerView != null){
            this.headerView.onShow(this.classAttendance());
        }
    }
}
