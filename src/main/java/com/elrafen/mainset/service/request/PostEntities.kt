package com.elrafen.mainset.service.request

import com.elrafen.ondeck.entities.AccountBillingItem
import com.elrafen.ondeck.entities.Invoice
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Payment
import com.elrafen.ondeck.entities.Team
import java.util.Date

/**
 * Outgoing request bodies built from the app's entities; the property names are the posted JSON
 * keys.
 */
class PostEntities {

    /** A team whose agreement the account accepts. */
    class AcceptanceTeam(team: Team, val accountId: Int) {
        val teamId: Int = team.teamId
        val alias: String? = team.alias
    }

    /** An invoice or a payment of an account. */
    class Billing(item: AccountBillingItem) {
        val id: Int = item.id
        val accountID: Int = item.accountID
        /**
         * amount is the only property that can still be changed after construction.
         */
        var amount: Float = item.amount
        val description: String? = item.description
        val postDate: String? = item.postDate
        /**
         * Both the text post date and the Date are sent, each under its own key.
         */
        val postISODate: Date? = item.postISODate
        val transMessage: String? = item.transMessage
        /**
         * These are filled only for an Invoice or a Payment. Any other item leaves all of them
         * null.
         */
        val categoryID: Int? = (item as? Invoice)?.categoryID
        val paymentType: Int? = (item as? Payment)?.paymentType
        val bucket: Float? = (item as? Payment)?.bucket
        val isRefund: Boolean? = (item as? Payment)?.isRefund
        val transactionId: String? = (item as? Payment)?.transactionId
        val refundTransactionId: String? = (item as? Payment)?.refundTransactionId
    }

    /** A volunteer job of an event. */
    class Job(job: com.elrafen.ondeck.entities.Job) {
        val id: Int = job.id
        val eventId: Int = job.eventId
        val name: String? = job.name
        val notes: String? = job.notes
        /**
         * The key is "enabled", taken from the property name, not the job's isEnabled.
         */
        val enabled: Boolean = job.isEnabled
        val hideTime: Boolean = job.hideTime
        val startDate: Date? = job.startDate
        val endDate: Date? = job.endDate
        /**
         * This property keeps its name, so its key is "isSelfAssigned"; likewise in Period.
         */
        val isSelfAssigned: Boolean = job.isSelfAssigned
        val selfSignUpTimes: Int = job.selfSignUpTimes
        /**
         * A null list stays null rather than becoming an empty list.
         */
        val periods: List<Period>? = job.periods?.map { Period(it) }
    }

    /** A time slot of a job. */
    class Period(period: com.elrafen.ondeck.entities.Period) {
        val id: Int = period.id
        val eventId: Int = period.eventId
        val jobId: Int = period.jobId
        val points: Float = period.points
        val slots: Int = period.slots
        val start: Date? = period.start
        val end: Date? = period.end
        val isSelfAssigned: Boolean = period.isSelfAssigned
    }

    /** An account signed up for a period. */
    class Volunteer(volunteer: com.elrafen.ondeck.entities.Volunteer) {
        val id: Int = volunteer.id
        val accountID: Int = volunteer.accountID
        val periodId: Int = volunteer.periodId
        val slot: Int = volunteer.slot
        val checkedIn: Boolean = volunteer.checkedIn
        val extraInfo: String? = volunteer.extraInfo
    }

    /** Registration form asked for the given members. */
    class USASRegForm(form: com.elrafen.ondeck.entities.USASRegForm) {
        val mailAndSendTo: String? = form.mailAndSendTo
        val payableTo: String? = form.payableTo
        val year: Int = form.year
        val lscFee: Float = form.lscFee
        val usaFee: Float = form.usaFee
        val memberIds: List<String>? = form.memberIds
    }

    /** Start certification dates of a member. */
    class USASMemberCertification(member: Member) {
        val memberId: Int = member.id
        val forwardStartCertDate: String? = member.forwardStartCertDate
        val forwardStartCompletedStep: Int = member.forwardStartCompletedStep
        val backwardStartCertDate: String? = member.backwardStartCertDate
        val backwardStartNoLedgeCertDate: String? = member.backwardStartNoLedgeCertDate
    }

    /** Results of a timed test set. */
    class TestSetResult(result: com.elrafen.mainset.model.TestSetResult) {
        val id: Int = result.id
        /**
         * The ids are Long and their keys camelCase, unlike TestSetResultParam's int fields under
         * snake_case names.
         */
        val practiceScheduleId: Long = result.practiceScheduleId
        val practiceId: Long = result.practiceId
        val workoutId: Long = result.workoutId
        val setSwimsId: Long = result.setSwimsId
        val orderInWorkout: Int = result.orderInWorkout
        val takenDate: Date? = result.takenDate
        val locationId: Int = result.locationId
        val rosterId: Int = result.rosterId
        /**
         * The key is "forceOverwrite", taken from the property name, not isForceOverwrite.
         */
        val forceOverwrite: Boolean = result.isForceOverwrite
        /**
         * These are the model's own objects, posted with whatever fields they carry.
         */
        val swimResults = result.swimResults
        val swimmerInfo = result.swimmerInfo
    }

    /** An e-mail to accounts or members, with videos attached by id. */
    class SendEmailMessage(val strMessage: String?, val strSubject: String?, val actionType: Int,
                           val accountIds: List<Int>?, val videoIds: List<Int>?)

    /** A text message to accounts or members. */
    class SendSMSMessage(val strMessage: String?, val accountIds: List<Int>?)

    /** A push notification to accounts. */
    class SendPushMessage(val strMessage: String?, val strReceivers: List<Int>?)
}
