/*
 * Holds the state of a compose-message screen: the recipients, the attachments and the chosen
 * delivery channels (email, SMS, push). When `persons` is assigned, each chosen channel's
 * recipients are split into ids that can be sent to and dialog items for those who can't.
 * `sendMessages` then starts one background request per channel that has recipients. Two maps
 * shared with the callbacks, `sendingMessages` (in-flight flags) and `sendingMessageResults`
 * (failure texts), let `onMessageSent` post a single summary once every channel has finished.
 * `setParams` must run before `persons` is set, because the setter reads the lateinit
 * `messageTypes`.
 */
package com.elrafen.core.ui.common.message

import android.content.ClipData
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.services.IAttndService
import com.elrafen.core.ui.common.message.model.Attachment
import com.elrafen.core.ui.common.message.model.FileDocument
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.utils.FileUtils
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.request.PostEntities
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.services.IEmailService
import com.elrafen.ondeck.services.IUserService
import com.elrafen.ondeck.ui.dialogs.InfoWithListDialog
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils

open class SendMessageViewModel: BaseParameterViewModel() {
    /**
     * The setter sorts the given list in place by lowercased `fullNameInList`, so the caller's
     * list is reordered too. It then rebuilds `deliverableMap`. A null value is treated as an
     * empty list, so each chosen channel still gets an entry with two empty lists.
     */
    var persons: ArrayList<Person>? = null
        set(value) {
            field = value
            if (value != null && value.size > 1) {
                value.sortBy { it.fullNameInList?.lowercase() }
            }
            // Reads `messageTypes`; if `setParams` has not run yet, Kotlin throws
            // `UninitializedPropertyAccessException` here.
            deliverableMap = validateDeliverableList(value ?: listOf())
        }

    /**
     * Receives the canned-message list from `loadCannedMessage` on success.
     */
    val onCannedMessageLoaded: MutableLiveData<List<CannedMessage>> by lazy {
        MutableLiveData<List<CannedMessage>>()
    }

    /**
     * Carries the final summary text built by `onMessageSent`: either "Message sent" or the joined
     * failure texts.
     */
    val onMessageSent: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }

    /**
     * May hold both `FileDocument` entries (picked files) and `BaseVideo` entries. The getters
     * below filter by type to separate them.
     */
    val attachments: ArrayList<Attachment> = ArrayList()

    val waitingDialogInfo: ArrayList<MessageType> by lazy {
        ArrayList()
    }

    /**
     * Per channel, set to true just before its request starts and to false when it ends, whether
     * it succeeded or failed. The map is cleared at the start of each send.
     */
    private val sendingMessages: HashMap<MessageType, Boolean> by lazy {
        HashMap()
    }
    /**
     * Only failures add an entry, so an empty map after all channels finish means every request
     * succeeded.
     */
    private val sendingMessageResults: HashMap<MessageType, String> by lazy {
        HashMap()
    }
    lateinit var messageTypes: List<MessageType>
    var messageRecipients: RecipientMessageType = RecipientMessageType.USERS

    /**
     * For each chosen channel, `first` holds the ids to send to and `second` holds the list items
     * describing recipients that channel cannot reach.
     */
    private var deliverableMap: HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>>? = null

    fun getDeliverableMap() = deliverableMap

    fun setDeliverableMap(value: HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>>?) {
        deliverableMap = value
    }

    val sendEmail: Boolean
        get() {
            return messageTypes.contains(MessageType.EMAIL)
        }

    val sendSMS: Boolean
        get() {
            return messageTypes.contains(MessageType.SMS)
        }

    val pushNotification: Boolean
        get() {
            return messageTypes.contains(MessageType.PUSH)
        }

    /**
     * Only `FileDocument` sizes are counted, so videos add 0. For example, files of 1,000 and
     * 2,500 bytes plus one video give 3,500.
     */
    val attachmentSize: Long
        get() {
            var totalSize = 0L
            attachments.forEach {
                totalSize += (it.media as? FileDocument)?.fileSize ?: 0L
            }
            return totalSize
        }

    /**
     * Open hook that returns an empty list unless a subclass overrides it.
     */
    open fun coachOrInstructorAccounts(): List<Person> {
        return listOf()
    }

    open fun getAttendees(): List<Person> {
        return listOf()
    }

    fun remove(attachment: Attachment) {
        attachments.remove(attachment)
    }

    /**
     * Attachments are only allowed when the team has main set enabled, the recipients are users
     * and email is one of the chosen channels.
     */
    fun getCanAddAttachment(): Boolean {
        return CacheDataManager.isMainSetEnabledTeam()
                && messageRecipients == RecipientMessageType.USERS
                && sendEmail
    }

    fun isAttachmentVideoEnabled(): Boolean {
        return TeamFeaturesManager.isVideoEnabled()
    }

    fun isAttachmentFileEnabled(): Boolean {
        return !CacheDataManager.isNAAUser()
    }

    /**
     * Video attachments are sent by id. File attachments go as URIs through `getUris`, which
     * `sendEmailMessage` uses for its multipart parts.
     */
    fun getVideoIds(): List<Int> {
        return attachments.filter {
            it.media is BaseVideo
        }.map {
            (it.media as BaseVideo).id
        }
    }

    fun getUris(): List<Uri> {
        return attachments.filter {
            it.media is FileDocument
        }.map {
            (it.media as FileDocument).uri
        }
    }

    /**
     * Adds every item in the clip as its own file attachment. Each one gets an id from the hash of
     * a random UUID string, and its name and size are read through `FileUtils`.
     */
    fun add(context: Context, clipData: ClipData) {
        val count = clipData.itemCount
        if (count > 0) {
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val fileDocument = FileDocument(UUID.randomUUID().toString().hashCode(), item.uri, FileUtils.getFileName(context, item.uri), FileUtils.getFileSize(context, item.uri))
                attachments.add(Attachment(fileDocument))
            }
        }
    }

    fun getSupportedImageMimeType(): Array<String> {
        return arrayOf("image/*")
    }

    fun getSupportedDocumentMimeTypes(): Array<String> {
        return arrayOf("image/*", "text/*", "application/*")
    }

    fun add(context: Context, uri: Uri) {
        val fileDocument = FileDocument(UUID.randomUUID().toString().hashCode(), uri, FileUtils.getFileName(context, uri), FileUtils.getFileSize(context, uri))
        attachments.add(Attachment(fileDocument))
    }
    
    fun add(videos: List<BaseVideo>){
        attachments.addAll(videos.map {
            Attachment(it)
        })
    }

    /**
     * Only channels in `messageTypes` get an entry. `sendMessageToUser` treats a missing entry the
     * same as an empty list.
     */
    private fun validateDeliverableList(persons: List<Person>) : HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>> {
        val validList = HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>>()
        messageTypes.forEach { messageType ->
            when (messageType) {
                MessageType.EMAIL -> {
                    validList[messageType] = validateDeliverableEmailList(persons) }
                MessageType.SMS -> {
                    validList[messageType] = validateDeliverableSMSList(persons)
                }
                MessageType.PUSH -> {
                    validList[messageType] = validateDeliverablePushList(persons)
                }
            }
        }

        return validList
    }

    /**
     * When `Constants.EMAIL_NEEDS_TO_BE_CHECKED` is false, every person counts as deliverable and
     * the list of unreachable items stays empty.
     */
    private fun validateDeliverableEmailList(persons: List<Person>) : Pair<List<Int>, List<InfoWithListDialog.ListItem>> {
        val invalids = arrayListOf<InfoWithListDialog.ListItem>()
        val validIds = arrayListOf<Int>()
        if (Constants.EMAIL_NEEDS_TO_BE_CHECKED) {
            persons.forEach {person ->
                if (person.isEmailDeliverable) {
                    validIds.add(person.id)
                } else {
                    val info = InfoWithListDialog.ListItem()
                    info.title = person.fullName
                    info.description = person.emailAddress
                    invalids.add(info)
                }
            }
        } else {
            validIds.addAll(persons.map { it.id })
        }

        return Pair(validIds, invalids)
    }

    /**
     * Works like the email check but uses `isSMSDeliverable` and the `SMS_NEEDS_TO_BE_CHECKED`
     * flag. Deliverable entries are still the persons' own ids.
     */
    private fun validateDeliverableSMSList(persons: List<Person>) : Pair<List<Int>, List<InfoWithListDialog.ListItem>> {
        val invalids = arrayListOf<InfoWithListDialog.ListItem>()
        val validIds = arrayListOf<Int>()
        if (Constants.SMS_NEEDS_TO_BE_CHECKED) {
            persons.forEach {person ->
                if (person.isSMSDeliverable) {
                    validIds.add(person.id)
                } else {
                    val invalidAccount = InfoWithListDialog.ListItem()
                    invalidAccount.title = person.fullName
                    invalidAccount.description = person.emailAddress
                    invalids.add(invalidAccount)
                }
            }
        } else {
            validIds.addAll(persons.map { it.id })
        }

        return Pair(validIds, invalids)
    }

    /**
     * There is no switch to turn this check off. Only persons with `isAccountOnDeckUser` are
     * deliverable.
     */
    private fun validateDeliverablePushList(persons: List<Person>) : Pair<List<Int>, List<InfoWithListDialog.ListItem>> {
        val invalids = arrayListOf<InfoWithListDialog.ListItem>()
        val validIds = arrayListOf<Int>()

        persons.forEach {person ->
            if (person.isAccountOnDeckUser) {
                // A `Member` is replaced by its account id, looked up from the cache, so the push
                // receiver list mixes account ids and the ids of other person types.
                if (person is Member) {
                    validIds.add(CacheDataManager.getMemberById(person.id).accountId)
                } else {
                    validIds.add(person.id)
                }

            } else {
                val invalid = InfoWithListDialog.ListItem()
                invalid.title = person.fullName
                invalid.description = person.smsPhoneNumber
                invalids.add(invalid)
            }
        }

        return Pair(validIds, invalids)
    }

    /**
     * The waiting indicator is turned off in both `onResponse` and `onError`. `onPrepare` does
     * nothing.
     */
    fun loadCannedMessage() {
        showWaitingProgress.value = true
        UserDataManager.getListCannedMessage(object : BaseDataManager.DataManagerListener<List<CannedMessage>> {
            override fun onResponse(response: List<CannedMessage>) {
                showWaitingProgress.value = false
                onCannedMessageLoaded.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false

                showToastMessage.value = message
            }

            override fun onPrepare() {
            }

        }, null)
    }

    /**
     * Open entry point that subclasses may override. By default it sends to users.
     */
    open fun sendMessages(messageBody: JsonObject) {

        sendMessageToUser(messageBody)
    }

    /**
     * Must be called on the main thread, because it sets LiveData `.value`. Since the result
     * callbacks run their bookkeeping through `withContext(Dispatchers.Main)`, none of them can
     * run until this loop has set every flag. This keeps `onMessageSent` from seeing an empty set
     * of flags too early.
     */
    private fun sendMessageToUser(messageBody: JsonObject) {
        showWaitingMessage.value = "Sending message"

        sendingMessages.clear()
        sendingMessageResults.clear()

        // A chosen channel whose deliverable id list is empty is skipped. It gets no flag and no
        // result, so it does not affect the summary.
        messageTypes.forEach { messageType ->
            val deliverableList = deliverableMap?.get(messageType)?.first ?: listOf()
            if (deliverableList.isNotEmpty()) {
                when (messageType) {
                    MessageType.EMAIL -> {
                        sendingMessages[messageType] = true
                        sendEmailMessage(deliverableList, messageBody, getUris())
                    }
                    MessageType.SMS -> {
                        sendingMessages[messageType] = true
                        // `messageBody` must hold a string under `KEY_MESSAGE_CONTENT`. SMS and
                        // push send only that text, while email sends the whole JSON body.
                        val message = messageBody.get(KEY_MESSAGE_CONTENT).asString
                        sendSMSMessage(deliverableList, message)
                    }
                    MessageType.PUSH -> {
                        sendingMessages[messageType] = true
                        val message = messageBody.get(KEY_MESSAGE_CONTENT).asString
                        sendPushMessage(deliverableList, message)
                    }
                }
            }
        }

        // When no channel had anyone to send to, nothing will call back, so settle the result now.
        if (sendingMessages.isEmpty()) {
            onMessageSent()
        }
    }

    /**
     * Chooses "account" or "member" from the type of the first person only.
     */
    private fun sendEmailMessage(deliverableList: List<Int>, messageBody: JsonObject, uris: List<Uri>) {
        val userType = if (persons?.get(0) is Account) "account" else "member"

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val files = arrayListOf<MultipartBinaryData>()
                uris.forEachIndexed { index, uri ->
                    val multipartBinaryData = MultipartBinaryData("files@$index", uri)
                    files.add(multipartBinaryData)
                }
                // NAA users who can take attendance send through `IAttndService` with a mutable
                // copy of the ids. Everyone else sends through `IEmailService`. Both get the
                // channel and user type as quoted strings.
                if (CacheDataManager.isNAAUser() && ClassAccessLevelUtils.isAbleTakeAttendance()) {
                    ServiceFactory.get(IAttndService::class.java).sendMessage(
                        "\"email\"",
                        "\"${userType}\"",
                        deliverableList.toMutableList(),
                        messageBody,
                        files
                    )
                }else{
                    ServiceFactory.get(IEmailService::class.java).sendMessage(
                        "\"email\"",
                        "\"${userType}\"",
                        deliverableList,
                        messageBody,
                        files)
                }


                // Shared state is changed only on the main thread, so the flag updates from
                // several channels never run at the same time.
                withContext(Dispatchers.Main) {
                    trackSendMessage("email", deliverableList)
                    sendingMessages[MessageType.EMAIL] = false
                    onMessageSent()
                }

            } catch (e: Exception) {
                // A failure still clears the flag and calls `onMessageSent`, so the other channels
                // can finish and a summary is still posted. The exception's text is also shown as
                // a toast.
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.EMAIL] = false
                    sendingMessageResults[MessageType.EMAIL] = "Email failed to send"
                    showToastMessage.value = e.localizedMessage

                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    private fun sendSMSMessage(deliverableList: List<Int>, message: String) {
        // Account recipients go to the accounts endpoint and all others to the members endpoint.
        // In both cases the ids are passed as `accountIds`.
        val isFromAccount = this.persons?.get(0) is Account
        val userService = ServiceFactory.get(IUserService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (isFromAccount) {
                    userService.sendSMSMessageToAccounts(JSONStringParam(PostEntities.SendSMSMessage(
                            strMessage = message,
                            accountIds = deliverableList
                    )))
                } else {
                    userService.sendSMSMessageToMembers(JSONStringParam(PostEntities.SendSMSMessage(
                            strMessage = message,
                            accountIds = deliverableList
                    )))
                }


                withContext(Dispatchers.Main) {
                    trackSendMessage("sms", deliverableList)
                    sendingMessages[MessageType.SMS] = false
                    onMessageSent()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.SMS] = false
                    sendingMessageResults[MessageType.SMS] = "SMS failed to send"
                    showToastMessage.value = e.localizedMessage

                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * The receivers are the ids from `validateDeliverablePushList`, so members appear here as
     * account ids.
     */
    private fun sendPushMessage(deliverableList: List<Int>, message: String) {
        val userService = ServiceFactory.get(IUserService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userService.sendPushMessage(JSONStringParam(PostEntities.SendPushMessage(
                        strMessage = message,
                        strReceivers = deliverableList
                )))

                withContext(Dispatchers.Main) {
                    trackSendMessage("push", deliverableList)
                    sendingMessages[MessageType.PUSH] = false
                    onMessageSent()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.PUSH] = false
                    sendingMessageResults[MessageType.PUSH] = "Notification failed to send"
                    showToastMessage.value = e.localizedMessage

                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing while any flag is still true. The last channel to finish posts the result.
     */
    private fun onMessageSent() {
        val allDone = !sendingMessages.values.any {
            it
        }

        if (allDone) {
            showWaitingMessage.value = null
            // Example: email succeeds and SMS fails, so the results hold only "SMS failed to send"
            // and that text is posted. If both fail, both texts are joined by newlines in
            // `HashMap` iteration order.
            val sendingSuccess = !sendingMessageResults.values.any {
                !it.isNullOrEmpty()
            }

            if (sendingSuccess) {
                onMessageSent.postValue("Message sent")
            } else {
                onMessageSent.postValue(sendingMessageResults.values.joinToString("\n"))
            }
        }
    }



    /**
     * Sends analytics only when there are attachments: three events under a category picked from
     * `messageRecipients`, each with the number of persons as its value. The third event's label
     * is the chosen channels joined with "+".
     */
    fun trackSendMessage() {
        if (attachments.isNotEmpty()) {
            val category = if (messageRecipients == RecipientMessageType.USERS) "ama_message" else if (messageRecipients == RecipientMessageType.ATTENDEES) "attendance_member" else "attendance_coach"
            val attachmentType = if (messageRecipients == RecipientMessageType.USERS) "attach_video" else "video"
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category,
                    "send",
                    attachmentType,
                    persons?.size?.toLong() ?: 0L)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category,
                    "send_email_message",
                    "",
                    persons?.size?.toLong() ?: 0L)

            val type = StringUtils.join(messageTypes, "+")
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category,
                    "send",
                    type,
                    persons?.size?.toLong() ?: 0L)
        }
    }

    /**
     * Records one event per successful channel, using the number of ids actually sent to as the
     * value.
     */
    private fun trackSendMessage(messageType: String, deliverableList: List<Int>) {
        val category = if (messageRecipients == RecipientMessageType.USERS) "ama_message" else if (messageRecipients == RecipientMessageType.ATTENDEES) "attendance_member" else "attendance_coach"
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category,
                "send",
                messageType,
                deliverableList.size.toLong())
    }

    /**
     * `params[0]` must be a `RecipientMessageType` and `params[1]` a `List<MessageType>`. The
     * casts are unchecked, and this call must come before `persons` is assigned.
     */
    override fun setParams(params: List<Any>) {
        this.messageRecipients = params[0] as RecipientMessageType
        this.messageTypes = params[1] as List<MessageType>
    }

    /**
     * Exposes `SIZE_MAX_LENGTH` to callers.
     */
    fun getMaxSizeLength() = SIZE_MAX_LENGTH

    companion object {
        const val KEY_MESSAGE_CONTENT = "message"
        const val KEY_MESSAGE_SUBJECT = "subject"
        const val KEY_MESSAGE_EXTRA_RECIPIENTS = "extraRecipients"
        const val KEY_MESSAGE_VIDEO_IDS = "videoIds"
        const val KEY_MESSAGE_EXTRA_STYLES = "extraStyles"

        const val SIZE_MAX_LENGTH = 146

        const val ATTACHMENT_MAX_SIZE_LIMIT = 5000000
    }
}
