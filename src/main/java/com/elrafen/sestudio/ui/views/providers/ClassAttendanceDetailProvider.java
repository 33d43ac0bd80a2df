/*
 * Shows and edits attendance for one class slot instance, turning most toolbar actions and
 * list-row callbacks into AttendanceDetailEvent messages posted on the default EventBus. Toolbar
 * items are built from a snapshot of the current selection. Each bulk action first passes that
 * selection through a validate method, which stores the permitted attendees in the shared
 * availableAttendees field and may ask for confirmation; it then runs a continuation that posts
 * the event and clears that field. searchMember rebuilds the filtered list, restores the selection
 * from the adapter's selected ids and refreshes the counts and summary. Makeup students are
 * deep-cloned into visitor copies and added to the model directly.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.ui.adapters.ClassAttendeeAdapter;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassAttendanceDetailProvider extends BasePracticeAttendanceDetailViewProvider {
    /**
     * Shared hand-off between a validate method and its continuation: each validate call assigns a
     * new list, the continuation reads it, and it is cleared after the event is posted. It stays
     * null until the first validate call.
     */
    List<IAttendeeUIViewModel> availableAttendees;
    /**
     * Used by addMakeupsMember so that changing the visitor copy leaves the original makeup
     * attendee untouched.
     */
    private Cloner cloner = Cloner.standard();
    @Override
    public void setDataToView(Bundle bundle) {
        super.setDataToView(bundle);
    }

    @Override
    public int getViewResourceId() {
        return R.layout.class_attendance_detail_view;
    }

    @Override
    protected void initSummaryLayout(Context context, FrameLayout fmSummary) {
        // searchMember later calls displayTotalAttendance on this view, so it must be created
        // before the first search; it fills the width and wraps its content height.
        summaryView = new ClassAttendanceDetailSummaryView(context);
        FrameLayout.LayoutParams summaryViewParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        fmSummary.addView(summaryView, summaryViewParam);
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        // Taken once, when the items are built; every click handler below works on this snapshot,
        // not on the selection at click time.
        final List<IAttendeeUIViewModel> selectedAttendees = getSelectedAttendees();
        MsToolBar.ActionItem messageActivityItem = new MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon);
        messageActivityItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The first selected attendee is the event's primary attendee. This item is only
                // offered when hasAttendees is true, so get(0) has an element.
                AttendanceDetailEvent attendanceDetailEvent =
                        new AttendanceDetailEvent("ON_MESSAGE_TO_ATTENDEES", selectedAttendees.get(0), selectedAttendees);
                EventBus.getDefault().post(attendanceDetailEvent);
            }
        });

        MsToolBar.ActionItem attendanceItem = new MsToolBar.ActionItem(R.string.label_tab_attend, R.drawable.icn_attendance);
        attendanceItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The cast assumes every selected view model is an Attendee; attendees whose
                // status change is disabled are left out.
                List<IAttendeeUIViewModel> allowToChangeAttendees = new ArrayList<>();
                for (IAttendeeUIViewModel attendee : selectedAttendees) {
                    if (((Attendee)attendee).isChangeStatusDisabled()) {
                        continue;
                    }
                    allowToChangeAttendees.add(attendee);
                }
                if (allowToChangeAttendees.size() > 0) {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED", allowToChangeAttendees.get(0), allowToChangeAttendees);
                    // Extra data is true when some attendees were skipped. Example: 3 selected and
                    // 1 disabled gives 2 != 3, so true and the receiver knows the change was
                    // partial.
                    attendanceDetailEvent.setExtraData(allowToChangeAttendees.size() != selectedAttendees.size());
                    EventBus.getDefault().post(attendanceDetailEvent);
                } else {
                    // Every selected attendee was disabled, so nothing is posted and only a toast
                    // is shown.
                    UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.message_info_change_status_incomplete));
                }
            }
        });
        MsToolBar.ActionItem noteActivityItem = new MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon);
        noteActivityItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // The continuation runs at once, after a confirm, or never, as
                // validateTakeNotesSwimmers decides; it sends only the attendees allowed to take
                // notes.
                validateTakeNotesSwimmers(selectedAttendees, new Runnable() {
                    @Override
                    public void run() {
                        AttendanceDetailEvent attendanceDetailEvent =
                                new AttendanceDetailEvent("ON_NOTE_TO_ATTENDEES", availableAttendees.get(0), availableAttendees);
                        EventBus.getDefault().post(attendanceDetailEvent);

                        availableAttendees.clear();
                    }
                });

            }
        });
        MsToolBar.ActionItem removeActionItem = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
        removeActionItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                validateRemovingSwimmers(selectedAttendees, new Runnable() {
                    @Override
                    public void run() {
                        // Equal sizes mean no attendee was filtered out, so
                        // validateRemovingSwimmers showed no dialog and the removal is confirmed
                        // here. Unequal sizes mean its confirm dialog was already accepted, so the
                        // removal goes ahead without asking twice.
                        if (availableAttendees.size() == selectedAttendees.size()) {
                            GuiUtil.askAndExecute(getContext(),
                                    getContext().getString(R.string.remove_swimmers_title),
                                    getContext().getString(R.string.remove_swimmers_msg),
                                    getContext().getString(R.string.label_remove),
                                    getContext().getString(R.string.label_cancel),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            removeVisitorFromAttendanceList(availableAttendees);
                                            availableAttendees.clear();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                        } else {
                            removeVisitorFromAttendanceList(availableAttendees);
                            availableAttendees.clear();
                        }
                    }
                });

            }
        });
        MsToolBar.ActionItem assignSkillsItem = new MsToolBar.ActionItem(R.string.label_skills, R.drawable.ic_assign_skill);
        assignSkillsItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                validateAssigningSwimmers(selectedAttendees, new Runnable() {
                    @Override
                    public void run() {
                        AttendanceDetailEvent attendanceDetailEvent;
                        // With one assignable attendee, the event carries that attendee and every
                        // assignable attendee of the class, and extra data evaluates to false (1 >
                        // 1). With several, it carries only the allowed selection and extra data
                        // is true, for example 3 attendees gives true.
                        if (availableAttendees.size() == 1) {
                            attendanceDetailEvent =  new AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees.get(0), getAssignableSwimmers());
                            attendanceDetailEvent.setExtraData(availableAttendees.size() > 1);
                        } else {
                            attendanceDetailEvent =  new AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees.get(0), availableAttendees);
                            attendanceDetailEvent.setExtraData(true);
                        }
                        EventBus.getDefault().post(attendanceDetailEvent);

                        availableAttendees.clear();
                    }
                });


            }
        });
        MsToolBar.ActionItem recordItemAction = new MsToolBar.ActionItem(R.string.label_record, R.drawable.sb_ic_camera_action);
        recordItemAction.setClickHandler(() -> {
            // Recording has no per-attendee restriction: validateRecordingSwimmers copies the
            // whole selection and runs the continuation at once.
            validateRecordingSwimmers(selectedAttendees, new Runnable() {
                @Override
                public void run() {
                    AttendanceDetailEvent attendanceDetailEvent =
                            new AttendanceDetailEvent("ON_ATTENDEE_CAMERA", availableAttendees.get(0), availableAttendees);
                    EventBus.getDefault().post(attendanceDetailEvent);

                    availableAttendees.clear();
                }
            });
        });
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // With no selection the returned list is empty, so none of the handlers above can run with
        // an empty snapshot.
        boolean hasAttendees = selectedAttendees != null && selectedAttendees.size() > 0;
        if (hasAttendees) {
            actionItems.add(attendanceItem);

            actionItems.add(assignSkillsItem);

            // Recording needs the video feature and is hidden both for attendance history and
            // offline mode.
            if (TeamFeaturesManager.isVideoEnabled() && !isAttendanceHistory && !isOfflineMode) {
                actionItems.add(recordItemAction);
            }
            if (!isOfflineMode && ClassAccessLevelUtils.Companion.isAbleSendMessage()) {
                actionItems.add(messageActivityItem);
            }

            if (!isOfflineMode) {
                actionItems.add(noteActivityItem);
            }
            if (!isOfflineMode) {
                // The remove item appears only when at least one selected attendee is a visitor;
                // the loop keeps going after a match but the result is the same.
                boolean visitorSelected = false;
                for (IAttendeeUIViewModel attendee : selectedAttendees) {
                    if (attendee.isVisitor()) {
                        visitorSelected = true;
                    }
                }
                if (visitorSelected) {
                    actionItems.add(removeActionItem);
                }
            }
        }
        return actionItems;
    }

    @Override
    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter() {
        // A new adapter is built on every call. Its accept override returns true, so no member is
        // filtered out at the adapter level.
        ClassAttendeeAdapter adapter = new ClassAttendeeAdapter(getContext()) {
            @Override
            protected boolean accept(Member mb) {
                return true;
            }
        };
        adapter.setAttendanceHistory(isAttendanceHistory);
        adapter.setSlotInstanceAttendance(getAttendanceModel());
        return adapter;
    }
    @Override
    protected boolean isSwimmerAvailable(Member mb) {
        // Null or inactive members count as unavailable; every other member is available.
        if (mb == null) {
            return false;
        }
        if (!mb.isActive()) {
            return false;
        }
        return true;
    }

    @Override
    protected void initializeAdapter() {
        adapter = getAthleteAdapter();
        // Each row callback is turned into an event, except makeup additions and selection
        // changes, which are handled here.
        adapter.setListener(new ClassAttendeeAdapter.ClassAttendeeAdapterListener() {
            @Override
            public void onStudentSkillChanged(IAttendeeUIViewModel student) {
                // A skill change from one row carries that student plus every attendee in the
                // adapter, with extra data false to mark a single-student change.
                AttendanceDetailEvent attendanceDetailEvent = new AttendanceDetailEvent("ON_UPDATE_SKILLS", student
                        , adapter.getAllAttendees());
                attendanceDetailEvent.setExtraData(false);
                EventBus.getDefault().post(attendanceDetailEvent);
            }

            @Override
            public void onStudentStatusChanged(IAttendeeUIViewModel student, IAttendanceState attendanceType) {
                AttendanceDetailEvent attendanceDetailEvent =
                        new AttendanceDetailEvent("ON_ATTENDEE_STATUS_CHANGED", student, Arrays.asList(student));
                // The extra data carries the new attendance state chosen on the row.
                attendanceDetailEvent.setExtraData(attendanceType);
                EventBus.getDefault().post(attendanceDetailEvent);
            }

            @Override
            public void onAddMakeUpStudent(IAttendeeUIViewModel student) {
                addMakeupsMember(student);
            }

            @Override
            public void onAllMakeUpsCheckChanged(final List<IAttendeeUIViewModel> students, boolean isChecked) {
                // Checking adds each makeup student once, skipping any already selected.
                // Unchecking removes every makeup member of the model, whatever list was passed
                // in.
                if (isChecked) {
                    for (IAttendeeUIViewModel am : students) {
                        Attendee attendee = (Attendee) am;
                        if (!selectedPracticeAttendees.contains(attendee)) {
                            selectedPracticeAttendees.add(attendee);
                        }
                    }
                } else {
                    for (Attendee prac : getAttendanceModel().getMakeupMembers()) {
                        selectedPracticeAttendees.remove(prac);
                    }
                }
                changeSavingStatus();
            }

            @Override
            public void onCameraClicked(IAttendeeUIViewModel attendee) {
                AttendanceDetailEvent attendanceDetailEvent =
                        new AttendanceDetailEvent("ON_ATTENDEE_CAMERA", attendee, Arrays.asList(attendee));
                EventBus.getDefault().post(attendanceDetailEvent);
            }

            @Override
            public void onAthleteSelected(IAttendeeUIViewModel attendee) {
                // This event carries the member behind the row, not the attendee view model used
                // by the other row events.
                AttendanceDetailEvent attendanceDetailEvent =
                        new AttendanceDetailEvent("ON_ATTENDEE_SELECTED", attendee.getMember(), Arrays.asList(attendee.getMember()));
                EventBus.getDefault().post(attendanceDetailEvent);
            }

            @Override
            public void onAthleteCheckChanged(IAttendeeUIViewModel attendee, boolean isChecked) {
                if (isChecked) {
                    if (!selectedPracticeAttendees.contains(attendee)) {
                        selectedPracticeAttendees.add(attendee);
                    }
                } else {
                    // Unchecking any row means not everything is selected, so select-all is
                    // unchecked too.
                    chkSelectAll.setChecked(false);
                    selectedPracticeAttendees.remove(attendee);
                }
                changeSavingStatus();
            }

            @Override
            public void onAthleteAttendanceTypeChanged(Member swimmer, IAttendanceState attendanceType) {

            }
        });
    }
    @Override
    public void searchMember(String keyword) {
        // The selection is rebuilt from scratch, so after filtering only attendees still in the
        // filtered list remain selected.
        selectedPracticeAttendees.clear();
        filterAttendee(keyword);
        // On the first search the adapter is created and no previous selection is restored.
        if(this.adapter == null) {
            initializeAdapter();
        }else{
            List<String> selectedItems = adapter.getSelectedItems();
            if (selectedItems != null) {
                for (IAttendeeUIViewModel att : filteredAttendees) {
                    // A selected id string may match either the attendance id or the member id.
                    // Example: attendee id 7 with member id 42 is selected when the list holds "7"
                    // or "42".
                    boolean selected = selectedItems.contains(String.valueOf(att.getId()))
                            ||
                            selectedItems.contains(String.valueOf(att.getMemberId()));
                    if (selected) {
                        selectedPracticeAttendees.add(att);
                    }
                }

            }
            ((ClassAttendeeAdapter)adapter).setSlotInstanceAttendance(getAttendanceModel());
        }
        adapter.setOfflineMode(isOfflineMode);
        ((ClassAttendeeAdapter)adapter).setHeaderEnabled(CacheDataManager.isNAAUser()==false && getAttendanceModel().getMakeupMembers().size()>0 && !isOfflineMode);
        adapter.setKeywords(keyword);
        adapter.groupPracticeAttendances(filteredAttendees);

        // The adapter is re-attached and the count, header text, summary and saving status are
        // refreshed after every search.
        lstSwimmers.setAdapter(adapter);
        txtCount.setText(String.valueOf(filteredAttendees.size()));
        showHeaderTextCount(keyword, filteredAttendees.size());
        summaryView.displayTotalAttendance(getAttendanceModel());
        changeSavingStatus();
    }

    @Override
    protected void onSaveAttendance() {
        AttendanceDetailEvent attendanceDetailEvent = new AttendanceDetailEvent("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    @Override
    protected void onAddSwimmers() {
        AttendanceDetailEvent attendanceDetailEvent = new AttendanceDetailEvent("ON_ADD_ATTENDEE");
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    private void removeVisitorFromAttendanceList(List<IAttendeeUIViewModel> attendees) {
        AttendanceDetailEvent attendanceDetailEvent =
                new AttendanceDetailEvent("ON_REMOVE_VISITOR", attendees.get(0), attendees);
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    @Override
    protected void onAttendanceShown() {
        super.onAttendanceShown();
        // getAthleteAdapter builds a fresh adapter just to read isAllowToEdit. Select-all is
        // hidden when editing is not allowed, and the add button is hidden in that case or when
        // offline.
        chkSelectAll.setVisibility(getAthleteAdapter().isAllowToEdit() ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(isOfflineMode || !getAthleteAdapter().isAllowToEdit() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected SlotInstanceAttendance getAttendanceModel() {
        // The cast assumes the base class holds a SlotInstanceAttendance for this provider.
        return (SlotInstanceAttendance) attendanceModel;
    }

    @Override
    public void showData() {
        // The selection is cleared before the base class redraws, so each re-show starts with
        // nothing selected.
        clearSelectedAttendees();
        super.showData();
    }
    private void addMakeupsMember(IAttendeeUIViewModel attendee) {
        // The copy becomes a visitor of this class with its member id set to its own id, so the
        // original makeup record keeps its values.
        Attendee clonedAttendee = cloner.deepClone((Attendee) attendee);
        clonedAttendee.setVisitor(true);

        clonedAttendee.setVisitorClassId(getAttendanceModel().getClassId());
        clonedAttendee.setUnderMakeUp(false);
        clonedAttendee.setMemberId(clonedAttendee.getId());
        clonedAttendee.setState(1);
        // The makeup count drops by one but never below zero: 2 becomes 1, and 0 stays 0.
        if (clonedAttendee.getMakeups() > 0) {
            clonedAttendee.setMakeups(clonedAttendee.getMakeups() - 1);
        }

        getAttendanceModel().addMakeupMemberToAttendanceList(clonedAttendee);
        // The list is redrawn, which clears the selection, before the addition is announced.
        showData();
        AttendanceDetailEvent attendanceDetailEvent =
                new AttendanceDetailEvent("ON_MAKEUPS_STUDENT_ADDED", clonedAttendee);
        EventBus.getDefault().post(attendanceDetailEvent);
    }

    /**
     * There are three outcomes. If every attendee is allowed, the job runs at once. If only some
     * are, a confirm dialog runs it on OK and cancel does nothing. If none are, a warning is shown
     * and the job never runs.
     */
    private void validateRemovingSwimmers(List<IAttendeeUIViewModel> attendees, Runnable continueJob) {
        availableAttendees = new ArrayList<IAttendeeUIViewModel>();
        for (IAttendeeUIViewModel attendee : attendees) {
            if (((Attendee)attendee).isRemoveDisabled()) {
                continue;
            }
            availableAttendees.add(attendee);
        }
        if (availableAttendees.size() != attendees.size()) {
            if (availableAttendees.size() > 0) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_remove_other_attendees),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_remove_makeup_attendees));
            }
            return;
        }
        continueJob.run();
    }

    /**
     * Scans every attendee of the model, not the selection, skipping those whose skill assignment
     * is disabled for this class.
     */
    private List<IAttendeeUIViewModel> getAssignableSwimmers() {
        List<IAttendeeUIViewModel> assignableSwimmers = new ArrayList<IAttendeeUIViewModel>();
        for (Attendee attendee : getAttendanceModel().getAttendees()) {
            if (attendee.isAssigningSkillDisabled(getAttendanceModel().getClassId())) {
                continue;
            }
            assignableSwimmers.add(attendee);
        }
        return assignableSwimmers;
    }

    /**
     * Same three outcomes as validateRemovingSwimmers, but filtered by whether skill assignment is
     * disabled for this class id.
     */
    private void validateAssigningSwimmers(List<IAttendeeUIViewModel> attendees, Runnable continueJob) {
        availableAttendees = new ArrayList<IAttendeeUIViewModel>();
        for (IAttendeeUIViewModel attendee : attendees) {
            if (((Attendee)attendee).isAssigningSkillDisabled(getAttendanceModel().getClassId())) {
                continue;
            }
            availableAttendees.add(attendee);
        }
        if (availableAttendees.size() != attendees.size()) {
            if (availableAttendees.size() > 0) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_assign_skills_other_attendees), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_unable_assign_skills));
            }
            return;
        }
        continueJob.run();
    }

    private void validateRecordingSwimmers(List<IAttendeeUIViewModel> attendees, Runnable continueJob) {
        // A copy, so clearing availableAttendees after posting leaves the captured selection
        // snapshot intact.
        availableAttendees = new ArrayList<IAttendeeUIViewModel>(attendees);
        continueJob.run();
    }

    /**
     * Same three outcomes as validateRemovingSwimmers, but filtered by whether note taking is
     * disabled for this class id.
     */
    private void validateTakeNotesSwimmers(List<IAttendeeUIViewModel> attendees, Runnable continueJob) {
        availableAttendees = new ArrayList<IAttendeeUIViewModel>();
        for (IAttendeeUIViewModel attendee : attendees) {
            if (((Attendee)attendee).isTakeNotesDisabled(getAttendanceModel().getClassId())) {
                continue;
            }
            availableAttendees.add(attendee);
        }
        if (availableAttendees.size() != attendees.size()) {
            if (availableAttendees.size() > 0) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_take_notes_other_attendees),new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_unable_take_notes));
            }
            return;
        }
        continueJob.run();
    }

    @Override
    protected void showAttendanceInfo() {
        //do nothing
    }
}
