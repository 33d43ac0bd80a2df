/*
 * Base screen for one attendance record's details. A member-list adapter's callbacks keep a shared
 * selection list in the view model and post AttendanceDetailEvent objects on the default EventBus.
 * Three view-model streams are observed once the view exists. Toolbar actions are built from the
 * current selection. The view model must be assigned in initViewModel, which readArguments calls
 * before onViewCreated reads it.
 */
package com.elrafen.core.ui.takeattendance.detail

import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.dialogs.CreateMessageDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.fragments.BaseFragment
import org.greenrobot.eventbus.EventBus

abstract class BaseAttendanceDetailFragment : BaseFragment() {
    lateinit var detailViewModel: BaseAttendanceDetailViewModel
        protected set
    var hidden = false
    /**
     * Each read builds a new adapter. Its accept returns the negation of
     * notifyIfIsMainsetPractice, so members are accepted unless a subclass reports that actions
     * must be skipped.
     */
    protected open val athleteAdapter: CommonAttendanceDetailMembersAdapter
        get() = object : CommonAttendanceDetailMembersAdapter(context) {
            override fun accept(cachedMember: Member): Boolean {
                return !notifyIfIsMainsetPractice()
            }
        }

    override fun readArguments() {
        super.readArguments()
        // This runs before onViewCreated, so detailViewModel is set before observers and adapter
        // callbacks touch it; reading the lateinit field earlier would throw.
        initViewModel()
    }

    fun initializeAdapter(): CommonAttendanceDetailMembersAdapter {
        // The getter is read once, so this one instance gets the listener and is returned.
        val adapter = athleteAdapter
        adapter.setListener(object : CommonAttendanceDetailMembersAdapter.BaseAthleteAdapterListener {
            override fun onAthleteSelected(attendee: IAttendeeUIViewModel) {
                // A null member list becomes an empty list in the event.
                val allMembers = detailViewModel.members as List<Member>?
                val data = AttendanceDetailEvent("ON_ATTENDEE_SELECTED", attendee.member, allMembers ?: emptyList())
                EventBus.getDefault().post(data)
            }

            override fun onAthleteCheckChanged(attendee: IAttendeeUIViewModel, isChecked: Boolean) {
                if (isChecked) {
                    // The contains check keeps each attendee in the selection at most once.
                    // Unchecking removes it, and either way changeSavingStatus lets a subclass
                    // react.
                    if (!detailViewModel.selectedAttendees.contains(attendee)) {
                        detailViewModel.selectedAttendees.add(attendee)
                    }
                } else {
                    detailViewModel.selectedAttendees.remove(attendee)
                }
                changeSavingStatus()
            }

            override fun onAthleteAttendanceTypeChanged(member: Member, type: IAttendanceState) {
                val data = AttendanceDetailEvent("ON_ATTENDEE_STATUS_CHANGED", member)
                data.extraData = type
                EventBus.getDefault().post(data)
            }
        })
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeAdapter()
        observeViewModel(detailViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // These observers are bound to viewLifecycleOwner, so they stop when the fragment's view
        // is destroyed.
        detailViewModel.onBalanceValidationChecked.observe(viewLifecycleOwner) { model ->
            displayAttendanceUIDetailView(model)
        }
        detailViewModel.onAttendanceChanged.observe(viewLifecycleOwner) { b: Boolean? ->
            if (isAdded && activity != null) {
                requireActivity().invalidateOptionsMenu()
            }
        }
        detailViewModel.onRecipientListLoaded.observe(viewLifecycleOwner) { recipients ->
            if (recipients != null && recipients.size > 0) {
                CreateMessageDialog.show(recipients, recipients[0] is Member)
            }
        }
    }

    fun getAttendanceAccountOutstandingBalances(accountIds: List<Int>, attendanceUIModel: IAttendanceUIViewModel) {
        detailViewModel.getAttendanceAccountOutstandingBalances(accountIds, attendanceUIModel)
    }

    /**
     * Shows the attendance detail once the balance validation has been checked.
     * @param attendanceUIModel is attendance Model
     */
    abstract fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel)

    abstract fun initViewModel()

    protected open fun changeSavingStatus() {}
    protected open fun removeVisitorFromAttendanceList() {}
    protected open fun initToolbarItems() {}
    protected open val toolbarActionItems: List<MsToolBar.ActionItem>
        get() {
            val sendMesasgeItem = MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon)
            sendMesasgeItem.setClickHandler {
                // The first selected attendee is the event's primary item and the whole selection
                // is passed along. This item is only added when the selection is non-empty, so
                // get(0) has an element.
                val data = AttendanceDetailEvent("ON_MESSAGE_TO_ATTENDEES", detailViewModel.selectedAttendees.get(0), detailViewModel.selectedAttendees)
                EventBus.getDefault().post(data)
                return@setClickHandler
            }
            val markAsItem = MsToolBar.ActionItem(R.string.action_attendance, R.drawable.icn_attendance)
            markAsItem.setClickHandler {
                // The mark, note and remove actions do nothing when notifyIfIsMainsetPractice
                // returns true.
                if (notifyIfIsMainsetPractice()) return@setClickHandler
                val data = AttendanceDetailEvent("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED", detailViewModel.selectedAttendees.get(0), detailViewModel.selectedAttendees)
                EventBus.getDefault().post(data)
            }
            val noteToAttendeesItem = MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon)
            noteToAttendeesItem.setClickHandler {
                if (notifyIfIsMainsetPractice()) return@setClickHandler
                val data = AttendanceDetailEvent("ON_NOTE_TO_ATTENDEES", detailViewModel.selectedAttendees.get(0), detailViewModel.selectedAttendees)
                EventBus.getDefault().post(data)
            }
            val removeItem = MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white)
            removeItem.setClickHandler {
                if (notifyIfIsMainsetPractice()) return@setClickHandler
                // Removal runs only if the user confirms; the cancel action is empty.
                GuiUtil.askAndExecute(context, requireContext().getString(R.string.remove_swimmers_title), requireContext().getString(R.string.remove_swimmers_msg), requireContext().getString(R.string.label_remove), requireContext().getString(R.string.label_cancel), { removeVisitorFromAttendanceList() }, { })
            }
            val items: MutableList<MsToolBar.ActionItem> = ArrayList()
            // Example: two selected attendees, online mode, one of them a visitor gives mark,
            // message, note, remove. The same selection offline with no visitor gives mark, note.
            // An empty selection gives no items.
            if (detailViewModel.selectedAttendees.size > 0) {
                items.add(markAsItem)
                if (!detailViewModel.isOfflineMode) {
                    items.add(sendMesasgeItem)
                }
                items.add(noteToAttendeesItem)

                /// Remove button is shown only when the selection contains a visitor
                for (item in detailViewModel.selectedAttendees) {
                    if (item is IAttendeeUIViewModel) {
                        if (item.isVisitor) {
                            items.add(removeItem)
                            return items
                        }
                    }
                }
            }
            return items
        }

    /**
     * Checked by the athlete adapter and the toolbar actions before they act.
     * @return `true` if the action must be skipped
     */
    open fun notifyIfIsMainsetPractice(): Boolean {
        return false
    }

    /**
     * By default the runnable runs at once; index and data are ignored.
     */
    open fun prepareToNavigate(index: Int, data: IAttendanceUIViewModel?, runnable: Runnable) {
        runnable.run()
    }
}
