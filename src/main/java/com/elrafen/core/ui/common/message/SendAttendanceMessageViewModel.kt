/*
 * Builds the recipient lists and sends a message for a selected set of calendar events. The
 * mentors and the attendee accounts of the events in attendances fill the coach and attendee
 * lists, each sorted by name. On send, each event is sorted into practice, class or booking ids,
 * and one messaging call is made per non-empty group. The audience comes from messageRecipients.
 * On success a tracking event is recorded and onMessageSent is posted. The waiting indicator is
 * set before the work starts and cleared when it ends.
 */
package com.elrafen.core.ui.common.message

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.services.IAttndMessagingService
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.Person
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils

class SendAttendanceMessageViewModel : SendMessageViewModel() {
    /**
     * Must be set before sendMessages runs, because the send path dereferences it with !!. The two
     * list getters return empty lists while it is null or empty.
     */
    var attendances: List<ICalendarUIModel>? = null

    /**
     * Mentors are concatenated across events without removing duplicates, so a mentor on two
     * events appears twice.
     */
    override fun coachOrInstructorAccounts(): List<Person> {
        if(attendances.isNullOrEmpty()) return emptyList()
        val coaches = ArrayList<Person>()
        attendances.orEmpty().forEach {
            coaches.addAll(it.mentors)
        }
        if(coaches.size > 1) {
            // Names are compared in lower case with Locale.ROOT, so "adam" and "Bob" sort as a, b.
            // Entries with a null fullNameInList sort first.
            coaches.sortBy { it.fullNameInList?.lowercase(Locale.ROOT) }
        }
        return coaches
    }

    override fun getAttendees(): List<Person> {
        if(attendances.isNullOrEmpty()) return emptyList()
        val parents = ArrayList<Person>()
        attendances.orEmpty().forEach {
            it.listMemberOfCalendar?.forEach { member ->
                val account = AttendanceUtils.accountForMessage(member.accountId)
                account?.let {parents.add(it)}
            }
        }
        if(parents.size > 1) {
            parents.sortBy { it.fullNameInList?.lowercase(Locale.ROOT) }
        }
        return parents
    }

    override fun sendMessages(messageBody: JsonObject) {
        sendMessageToAttendance(messageBody)
    }

    private fun sendMessageToAttendance(messageBody: JsonObject){
        // This is set on the calling thread before the coroutine starts, so the indicator shows at
        // once.
        showWaitingMessage.value = "Sending message"
        val subject = messageBody["subject"]?.asString.orEmpty()
        val message = messageBody["message"]?.asString.orEmpty()
        val service = ServiceFactory.get(IAttndMessagingService::class.java)
        viewModelScope.launch (Dispatchers.IO){
            try {
                val practiceClassIds = ArrayList<Long>()
                val classIds = ArrayList<Long>()
                val bookingIds = ArrayList<Long>()
                // Each selected type is sent by its enum name in lower case.
                val messageTypeNames = messageTypes.map { it.name.lowercase(Locale.ROOT) }
                var deliverableCount = 0
                // Only events that have a recipient for the selected audience are counted as deliverable
                attendances!!.forEach {model->
                    val coaches = model.mentors
                    // The checks run in order, so a model flagged both as practice and as class is
                    // only sent as practice. A model with none of the three flags is skipped. For
                    // the coach audience, a class event with no mentors is skipped and not
                    // counted, while for attendees it is always counted.
                    if(model.isPracticeType){
                        if(messageRecipients == RecipientMessageType.ATTENDEES || coaches.isNotEmpty()) {
                            practiceClassIds.add(model.modelScheduleId.toLong())
                        }else return@forEach
                    } else if(model.isClassEvent){
                        if(messageRecipients == RecipientMessageType.ATTENDEES || coaches.isNotEmpty()) {
                            classIds.add(model.modelInstanceId.toLong())
                        }else return@forEach
                    }
                    else if(model.isBookingEvent) {
                        if(messageRecipients == RecipientMessageType.ATTENDEES || coaches.isNotEmpty()) {
                            bookingIds.add(model.modelInstanceId.toLong())
                        }else return@forEach
                    } else return@forEach
                    deliverableCount++
                }
                // The calls run in sequence. If one throws, the earlier sends have already gone
                // out, and the later sends and the tracking do not run.
                with(service) {
                    if(messageRecipients == RecipientMessageType.ATTENDEES) {
                        if(practiceClassIds.size > 0) {
                            sendToPracticeMembers(practiceClassIds, emptyList(), subject, message, messageTypeNames)
                        }
                        if(classIds.size > 0) {
                            sendToClassMembers(classIds, emptyList(), subject, message, messageTypeNames)
                        }
                        if(bookingIds.isNotEmpty()) {
                            sendToBookingMembers(bookingIds, subject, message, messageTypeNames)
                        }
                    }
                    else {
                        if (practiceClassIds.size > 0) {
                            sendToPracticeCoaches(practiceClassIds, emptyList(), subject, message, messageTypeNames)
                        }
                        if (classIds.size > 0) {
                            sendToClassInstructors(classIds, emptyList(), subject, message, messageTypeNames)
                        }
                        if (bookingIds.isNotEmpty()) {
                            sendToBookingInstructors(bookingIds, subject, message, messageTypeNames)
                        }
                    }
                }
                // Runs only when every send call returned without throwing.
                trackSendRecipientTypes(deliverableCount)
                withContext(Dispatchers.Main){
                    onMessageSent.postValue("Message sent")
                }
            }catch (ex: Exception){
                withContext(Dispatchers.Main){
                    // Failures surface the exception's localized message instead of the sent
                    // notice.
                    showError.value = ex.localizedMessage
                }
            } finally {
                // Clears the indicator on both the success path and the failure path.
                withContext(Dispatchers.Main){
                    showWaitingMessage.value = null
                }
            }
        }
    }

    private fun trackSendRecipientTypes(deliverableCount: Int){
        val trackingName = when{
            // Any audience other than ATTENDEES is tracked as coach.
            messageRecipients == RecipientMessageType.ATTENDEES -> "attendance_member"
            else -> "attendance_coach"
        }
        // The label joins messageTypes with "+", and the value is the deliverable count, for
        // example 3 events kept out of 4.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(trackingName,"send", StringUtils.join(messageTypes, "+"), deliverableCount.toLong())
        // The extra booking event fires whenever any model is a booking event. It does not depend
        // on the audience or on whether that booking was counted as deliverable.
        val bookingEvent = attendances?.firstOrNull { it.isBookingEvent }
        if(bookingEvent!=null) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance_booking_instructor","send", StringUtils.join(messageTypes, "+"), deliverableCount.toLong())
        }
    }
}
