/*
 * Lets the user write a message with a subject and body, attach files or videos, and send it to
 * recipients passed in through the intent. Callers build the intent with one of the companion
 * factories. readArguments turns its extras into a SendMessageViewModel or
 * SendAttendanceMessageViewModel, and onCreate then wires the observers, the UI and the result
 * launchers. The view model holds the recipients, the channel flags, the attachments and
 * waitingDialogInfo, the message types whose deliverability dialog is still open. Sending runs
 * through validate, an attachment size check, an optional attachment notice and per-type
 * deliverability dialogs before viewModel.sendMessages receives the JSON from createEmailParam.
 */
package com.elrafen.core.ui.common.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ActivitySendMessageBinding
import com.elrafen.core.ui.common.message.model.Attachment
import com.elrafen.core.utilities.RuntimePermissionUtil
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.adapters.ODSwipeUndoAdapter
import com.elrafen.ondeck.ui.adapters.UserMessageAdapter
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Also serves as the swipe-to-delete callback of ODSwipeUndoAdapter, so swiping a recipient row
 * ends in deleteItem.
 */
class SendMessageActivity : BaseActivity(), ContextualUndoAdapter.DeleteItemCallback {
    companion object {
        /**
         * Extra keys shared by the factories and readArguments; an enum is stored by its
         * toString() and read back through RecipientMessageType.recipientMessageType or
         * MessageType.messageType.
         */
        private const val KEY_RECIPIENT_MESSAGE_TYPE = "KEY_RECIPIENT_MESSAGE_TYPE"
        private const val KEY_MESSAGE_TYPES = "KEY_MESSAGE_TYPES"
        private const val KEY_PERSONS = "KEY_PERSONS"
        private const val KEY_ATTENDANCES = "KEY_ATTENDANCES"

        /**
         * Builds the intent for messaging people. persons must not be empty, because
         * persons.first() throws NoSuchElementException on an empty list.
         */
        fun createSendMessageToRecipientsIntent(
                context: Context,
                recipientMessageType: RecipientMessageType,
                persons: List<Person>,
                messageTypes: List<MessageType>
        ): Intent {
            val intent = Intent(context, SendMessageActivity::class.java)
            val bundle = Bundle()
            // UIObjectList is put in the bundle with putSerializable, so it and every Person in it
            // must be Serializable or writing the extras fails.
            val accountObjectList = UIObjectList<Person>(persons.first(), persons)
            bundle.putString(KEY_RECIPIENT_MESSAGE_TYPE, recipientMessageType.toString())
            bundle.putSerializable(KEY_PERSONS, accountObjectList)
            // Message types travel as a String array, one entry per type, e.g. [EMAIL, SMS]
            // becomes ["EMAIL", "SMS"] if toString returns the enum name.
            bundle.putStringArray(
                    KEY_MESSAGE_TYPES,
                    messageTypes.run { map { it.toString() } }.toTypedArray()
            )
            intent.putExtras(bundle)

            return intent
        }

        /**
         * Same as the recipients factory, but it stores calendar attendances under
         * KEY_ATTENDANCES, which makes readArguments choose SendAttendanceMessageViewModel.
         * attendances must not be empty.
         */
        fun createSendMessageToAttendancesIntent(
                context: Context,
                attendances: List<ICalendarUIModel>,
                recipientsMessageType: RecipientMessageType,
                messageTypes: List<MessageType>
        ): Intent {
            val intent = Intent(context, SendMessageActivity::class.java)
            val bundle = Bundle()
            val accountObjectList =
                    UIObjectList<ICalendarUIModel>(attendances.first(), attendances)
            bundle.putString(KEY_RECIPIENT_MESSAGE_TYPE, recipientsMessageType.toString())
            bundle.putSerializable(KEY_ATTENDANCES, accountObjectList)
            bundle.putStringArray(
                    KEY_MESSAGE_TYPES,
                    messageTypes.run { map { it.toString() } }.toTypedArray()
            )
            intent.putExtras(bundle)

            return intent
        }
    }

    /**
     * Internal rather than private, so code in the same module can reach the views.
     */
    internal lateinit var binding: ActivitySendMessageBinding
    private lateinit var viewModel: SendMessageViewModel
    /**
     * Created only when the view model allows attachments; otherwise it stays null and the safe
     * calls below do nothing.
     */
    private var videoChooserListView: MediaChooserListView? = null
    /**
     * Started in openSelectVideoDialog and ended by onEvent when the video library reports that
     * its data is loaded.
     */
    private var videoProgressWatcher: IProgressWatcher? = null

    private lateinit var adapter: UserMessageAdapter
    private lateinit var animationAdapter: ODSwipeUndoAdapter
    /**
     * Both launchers are registered in onCreate, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Shared by openMediaStorage and openDocumentStorage, so images and documents return through
     * the same result callback.
     */
    private lateinit var filePicker: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendMessageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // viewModel is lateinit and is assigned in readArguments, which must already have run at
        // this point, or this access throws UninitializedPropertyAccessException.
        observeViewModel(viewModel)
        initToolBar()
        invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_create_message))
        initUIControls()

        requestPermissionLauncher =
                registerForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions()
                ) { permissions ->
                    if (permissions.values.all { it }) {
                        // Called only if every requested permission was granted; one denial leads
                        // to the error dialog instead.
                        openMediaStorage()
                    }
                    else {
                        GuiUtil.showErrorDialog(
                                this,
                                "To access media storage, please open Settings app to turn it on"
                        )
                    }
                }

        // A multi-select result arrives as clipData and a single pick as data, so clipData is
        // checked first.
        filePicker =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == RESULT_OK) {
                        val clipData = result.data?.clipData
                        if (clipData != null && clipData.itemCount > 0) {
                            viewModel.add(this, clipData)
                            videoChooserListView?.setItems(viewModel.attachments)
                            updateAttachmentSection()
                            // Returns here so that a result carrying both clipData and data does
                            // not add the first file twice.
                            return@registerForActivityResult
                        }

                        val fileUri = result.data?.data
                        if (fileUri != null) {
                            viewModel.add(this, fileUri)
                            videoChooserListView?.setItems(viewModel.attachments)
                            updateAttachmentSection()
                        }
                    }
                }
    }

    /**
     * Reads the recipient type and the message types (EMAIL if the extra is missing), then creates
     * the view model. The `as?` casts check only that the objects are a List, because generic
     * types are erased at runtime.
     */
    override fun readArguments() {
        super.readArguments()
        val extras = intent.extras
        val recipientMessageType =
                RecipientMessageType.recipientMessageType(
                        extras?.getString(KEY_RECIPIENT_MESSAGE_TYPE)
                )
        val messageTypes =
                intent.getStringArrayExtra(KEY_MESSAGE_TYPES)?.run { map { MessageType.messageType(it) } }
                        ?: listOf(MessageType.EMAIL)
        val personsObjectList =
                IntentCompat.getSerializableExtra(
                        intent,
                        KEY_PERSONS,
                        UIObjectList::class.java
                )
        val persons = personsObjectList?.objects as? List<Person>
        // Creates the default view model so that persons can be set on it.
        viewModel =
                ViewModelProviders.of(
                                this,
                                ParameterViewModelProviderFactory(recipientMessageType, messageTypes)
                        )
                        .get(SendMessageViewModel::class.java)
        // ViewModelProviders caches by class, so the plain SendMessageViewModel obtained again
        // below is this same instance and keeps these persons.
        if (!persons.isNullOrEmpty()) viewModel.persons = ArrayList(persons)

        val attendancesObjectList =
                IntentCompat.getSerializableExtra(
                        intent,
                        KEY_ATTENDANCES,
                        UIObjectList::class.java
                )
        val attendances = attendancesObjectList?.objects as? List<ICalendarUIModel>
        val viewModelProviderFactory =
                ParameterViewModelProviderFactory(recipientMessageType, messageTypes)
        // When attendances are present, a SendAttendanceMessageViewModel is requested and replaces
        // the default model as viewModel, and the attendances are handed to it.
        viewModel =
                if (attendances.isNullOrEmpty())
                        ViewModelProviders.of(this, viewModelProviderFactory)
                                .get(SendMessageViewModel::class.java)
                else
                        ViewModelProviders.of(this, viewModelProviderFactory)
                                .get(SendAttendanceMessageViewModel::class.java)
                                .apply { this.attendances = attendances }
    }

    /**
     * Relies on viewModel, so it has to run after readArguments. The recipient list is drawn at
     * the end, once adapter exists.
     */
    override fun initUIControls() {
        super.initUIControls()

        binding.icnAttachVideo.setOnClickListener { openSelectVideoDialog() }
        binding.icnAttachPhoto.setOnClickListener { validateStoragePermission() }
        binding.icnAttachDocument.setOnClickListener { openDocumentStorage() }
        binding.btnDone.setOnClickListener { sendMessage() }
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnCannedMessage.setOnClickListener { viewModel.loadCannedMessage() }

        // The photo and document buttons both depend on isAttachmentFileEnabled; only the video
        // button has its own flag.
        binding.icnAttachVideo.visibility =
                if (viewModel.isAttachmentVideoEnabled()) View.VISIBLE else View.GONE
        binding.icnAttachDocument.visibility =
                if (viewModel.isAttachmentFileEnabled()) View.VISIBLE else View.GONE
        binding.icnAttachPhoto.visibility =
                if (viewModel.isAttachmentFileEnabled()) View.VISIBLE else View.GONE

        // The character counter is used only when SMS or push is enabled. LengthFilter caps typed
        // and pasted text at getMaxSizeLength(), e.g. a limit of 160 shows "0/160" at the start.
        if (viewModel.sendSMS || viewModel.pushNotification) {
            binding.tvMax.text = "/${viewModel.getMaxSizeLength()}"
            binding.tvInput.text = "0"
            binding.txtMessage.filters = arrayOf(InputFilter.LengthFilter(viewModel.getMaxSizeLength()))
        } else {
            binding.tvMax.visibility = View.GONE
            binding.tvInput.visibility = View.GONE
        }

        // Sets the initial Done state before any text changes; with empty fields the button starts
        // disabled.
        validate()
        binding.txtMessage.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {}

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Refreshes the counter on every edit and then enables or disables Done
                        // through validate.
                        binding.tvInput.text = s?.toString()?.length?.toString() ?: "0"
                        validate()
                    }
                }
        )

        binding.txtSubject.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {}

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {}

                    override fun afterTextChanged(s: Editable?) {
                        validate()
                    }
                }
        )

        // The adapter receives the three channel flags once; later changes to them are not passed
        // on to it.
        adapter =
                UserMessageAdapter(
                        this,
                        viewModel.sendEmail,
                        viewModel.sendSMS,
                        viewModel.pushNotification
                )
        // Wraps the adapter so swiped rows go through the undo row and end in deleteItem on this
        // activity.
        animationAdapter = ODSwipeUndoAdapter(adapter, R.layout.undo_row, R.id.buttonUndo, this)
        animationAdapter.apply { absListView = binding.lstAccounts }
        binding.lstAccounts.adapter = animationAdapter
        // Stops the surrounding ScrollView from taking the gesture while a finger is on the list,
        // so the list can handle its own scrolling and swipes.
        binding.lstAccounts.setOnTouchListener { _, event ->
                binding.scrollview.requestDisallowInterceptTouchEvent(true)
                // Hands touch handling back to the ScrollView once the finger lifts.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    binding.scrollview.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the list still process the event itself.
                false
            }

        // The chooser view is added only when attachments are allowed. Removing an item there also
        // removes it from the view model.
        if (viewModel.getCanAddAttachment()) {
            videoChooserListView =
                    MediaChooserListView(
                            this,
                            object : MediaChooserListView.MediaChooserListener {
                                override fun onVideoRemoved(attachment: Attachment) {
                                    viewModel.remove(attachment)
                                    updateAttachmentSection()
                                }
                            }
                    )

            binding.ltAttachedVideos.addView(videoChooserListView)
        }

        // Called after the chooser is set up so the hint reflects the current attachments.
        updateAttachmentSection()

        // Each recipient type fills the list from a different source; any other type leaves the
        // list empty.
        when (viewModel.messageRecipients) {
            RecipientMessageType.USERS -> displayPersonMessages()
            RecipientMessageType.MENTORS -> displayMentorMessages()
            RecipientMessageType.ATTENDEES -> displayAttendeesMessages()
            else -> {}
        }
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
     */
    override fun observeViewModel(baseviewModel: BaseViewModel) {
        super.observeViewModel(baseviewModel)

        // A null message falls back to a default toast; the screen closes after every successful
        // send.
        viewModel.onMessageSent.observe(this) { message ->
            UIUtil.toast(this, message ?: "Message sent")
            finish()
        }

        // The loaded canned messages are shown in a picker, and the chosen text replaces the body.
        viewModel.onCannedMessageLoaded.observe(this) {
            DialogHelper.displayCannedMess(
                    this,
                    it,
                    object : CannedMessageDialog.CannedMessSelectedInterface {
                        override fun messageSelect(cannedMessage: CannedMessage) {
                            // Clearing and then appending fires afterTextChanged, so the counter
                            // and Done state update. The length filter still applies, so an
                            // overlong canned text is cut at the limit.
                            binding.txtMessage.setText("")
                            binding.txtMessage.append(cannedMessage.message)
                        }

                        override fun closePopupMessage() {}
                    }
            )
        }
    }

    /**
     * Shows the attachment block only when attachments are allowed, and shows the hint label only
     * while no attachment has been added yet.
     */
    private fun updateAttachmentSection() {
        binding.llAttachment.visibility =
                if (viewModel.getCanAddAttachment()) View.VISIBLE else View.GONE
        binding.lblAttachVideoInfo.visibility =
                if (viewModel.attachments.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Has three outcomes: open the picker if access is granted; show the settings hint if the
     * permission was asked before; otherwise ask now. The launcher callback then opens the picker
     * on success.
     */
    private fun validateStoragePermission() {
        // The "asked before" state comes from a flag saved by RuntimePermissionUtil, not from the
        // system, so a user who denied once is not prompted again.
        if (RuntimePermissionUtil.isPermissionAccessImagesAllowed(this)) {
            openMediaStorage()
        } else if (RuntimePermissionUtil.didAskPermissions(
                        RuntimePermissionUtil.imagesPermissions()
                )
        ) {
            GuiUtil.showErrorDialog(
                    this,
                    UIHelper.getResourceString(
                            R.string.permission_runtime_images_photos_denied_message
                    )
            )
        } else {
            // requestPermissionLauncher is set in onCreate, so the safe call does nothing only if
            // this runs before that.
            requestPermissionLauncher?.launch(
                    RuntimePermissionUtil.imagesPermissions().toTypedArray()
            )
            // Recorded right after launching, before the user answers, so the next tap takes the
            // denied-message branch unless access was granted.
            RuntimePermissionUtil.savePermissionsAsked(
                    RuntimePermissionUtil.imagesPermissions(),
                    true
            )
        }
    }

    /**
     * Opens the device content picker for the supported image MIME types; the chosen items come
     * back through filePicker.
     */
    private fun openMediaStorage() {
        NavRouter.getContentOnDevice(
                viewModel.getSupportedImageMimeType(),
                true,
                UIHelper.getResourceString(R.string.label_select_images_to_email_to_the_lsc),
                filePicker
        )
    }

    private fun openDocumentStorage() {
        NavRouter.getContentOnDevice(
                viewModel.getSupportedDocumentMimeTypes(),
                true,
                UIHelper.getResourceString(R.string.label_select_files_to_email_to_the_lsc),
                filePicker
        )
    }

    /**
     * Shows the video library as a picker. A progress indicator runs until the library signals
     * through EventBus that its data is ready.
     */
    private fun openSelectVideoDialog() {
        // The fragment may be null, and every later use is a safe call, so a null instance means
        // nothing is shown.
        val videoLibrary =
                CoreAppService.getInstance()
                        .tuViewHelper
                        .getClassInstance(VideoLibraryFragment::class.java)
        val argument =
                bundleOf(
                        Pair("remove.home", true),
                        Pair("import.video", true),
                        Pair("select.video", true),
                        Pair("exclusiveSelection", false),
                        Pair("pos", 1),
                        Pair("hide.not.yet.uploaded.videos", true),
                        Pair("select.mode.only", "ATTACH VIDEO TO MESSAGE"),
                        Pair("title", true)
                )
        // These flags configure the library for attaching videos to a message; their keys must
        // match what VideoLibraryFragment reads.
        videoLibrary?.arguments = argument
        videoLibrary?.setActionListener(
                object : IActionListener<List<BaseVideo>> {
                    override fun onAct(actionId: Int, videos: List<BaseVideo>?): Boolean {
                        // Only action id -1 is handled; any other id falls through and returns
                        // false.
                        when (actionId) {
                            -1 -> {
                                // An empty or null selection shows a notice and returns true,
                                // without touching the attachments.
                                if (videos.isNullOrEmpty()) {
                                    GuiUtil.showInfoDialog(
                                            this@SendMessageActivity,
                                            "Info",
                                            "Please select a video to add",
                                            null
                                    )
                                    return true
                                }

                                // The videos are stored in the view model first, and the chooser
                                // is then refreshed from viewModel.attachments. The `!!` requires
                                // that the chooser was created in initUIControls.
                                viewModel.add(videos)
                                videoChooserListView!!.setItems(viewModel.attachments)
                                updateAttachmentSection()
                            }
                        }

                        return false
                    }
                }
        )
        videoProgressWatcher = getDefaultProgressWatcher("Loading videos")
        videoProgressWatcher?.onTaskBegins()
        // Shown on the main thread after a delay of 1000 ms; the progress watcher started above
        // covers that wait.
        Handler(Looper.getMainLooper())
                .postDelayed(
                        { videoLibrary?.show(supportFragmentManager, VideoLibraryFragment::class.simpleName) },
                        1000
                )
    }

    /**
     * Fills the list and the counter from the view model's attendees. Both branches give the count
     * as text, e.g. 3 attendees shows "3".
     */
    private fun displayAttendeesMessages() {
        val attendees = viewModel.getAttendees()
        binding.counterTextView.text = if (attendees.isEmpty()) "0" else attendees.size.toString()

        adapter.setRecipients(attendees)

        // Disable SwipeToDelete when they send one message only
        if (attendees.size == 1) disableSwipeToDelete()
    }

    /**
     * If persons was never set, the method returns early and leaves the counter and the list
     * untouched.
     */
    private fun displayPersonMessages() {
        val persons = viewModel.persons ?: return
        binding.counterTextView.text = if (persons.isEmpty()) "0" else persons.size.toString()

        adapter.setRecipients(persons)

        // Disable SwipeToDelete when they send one message only
        if (persons.size == 1) disableSwipeToDelete()
    }

    private fun displayMentorMessages() {
        val mentors = viewModel.coachOrInstructorAccounts()
        binding.counterTextView.text = if (mentors.isEmpty()) "0" else mentors.size.toString()

        adapter.setRecipients(mentors)

        // Disable SwipeToDelete when they send one message only
        if (mentors.size == 1) disableSwipeToDelete()
    }

    /**
     * The steps run in this order: a valid subject and body, then the attachment size, then the
     * per-recipient-type flow. Any failed check stops the send.
     */
    private fun sendMessage() {
        if (!validate()) {
            return
        }

        // Sending is refused when the total attachment size, as reported by the view model, is
        // above 5000000.
        if (viewModel.attachmentSize > 5000000L) {
            GuiUtil.showErrorDialog(
                    this,
                    UIHelper.getResourceString(
                            R.string.message_attachment_exceed_max_size_limit
                    )
            )

            return
        }

        when (viewModel.messageRecipients) {
            RecipientMessageType.USERS -> {
                // For users with SMS or push, a notice about attachments is shown first if any are
                // in the chooser. Both of its buttons continue the send, so it informs but never
                // cancels.
                if (viewModel.sendSMS || viewModel.pushNotification) {
                    if ((videoChooserListView?.items?.size ?: 0) > 0) {
                        DialogHelper.displayInfoDialog(
                                this,
                                UIHelper.getResourceString(
                                        R.string.message_attachment_sent_email_account
                                ),
                                object : InfoDialog.NewInfoDialogListener {
                                    override fun onDiscard() {
                                        proceedSendMessage()
                                    }

                                    override fun onOKButtonClicked() {
                                        proceedSendMessage()
                                    }
                                }
                        )

                        return
                    }
                }

                // Non-user recipients take the branch below, which sends directly, without
                // tracking or the deliverability dialogs.
                proceedSendMessage()
            }
            else -> viewModel.sendMessages(createEmailParam())
        }
    }

    /**
     * Records the send, checks deliverability for each message type, and sends only when no dialog
     * is left waiting.
     */
    private fun proceedSendMessage() {
        viewModel.trackSendMessage()

        // The channel and wording are picked by the flags in the order push, email, SMS. The flags
        // are the same on every pass, so only messageType changes between iterations.
        viewModel.messageTypes.forEach {
            if (viewModel.pushNotification) {
                validateDeliverableList(
                        "No Messages sent.",
                        it,
                        R.plurals.message_push_notification_undeliverable
                )
            }
            else if (viewModel.sendEmail) {
                validateDeliverableList(
                        "No Emails sent.",
                        it,
                        R.plurals.message_send_email_undeliverable
                )
            } else if (viewModel.sendSMS) {
                validateDeliverableList(
                        "No SMSs sent.",
                        it,
                        R.plurals.message_send_sms_undeliverable
                )
            }
        }

        // Sends right away if no dialog was opened. Otherwise each dialog's listener calls
        // didValidateDeliverableList again, e.g. with two dialogs the send happens only after the
        // second one is closed.
        didValidateDeliverableList()
    }

    /**
     * The single point where the deliverability flow triggers the actual send. It runs only once
     * waitingDialogInfo is empty.
     */
    private fun didValidateDeliverableList() {
        if (viewModel.waitingDialogInfo.isEmpty()) {
            viewModel.sendMessages(createEmailParam())
        }
    }

    /**
     * Returns true only when both the subject and the body contain something besides whitespace
     * and control characters. It also sets the Done button to match, so callers use it for its
     * side effect too.
     */
    fun validate(): Boolean {
        // trim with `it <= ' '` removes spaces and control characters, e.g. "  \n" becomes "",
        // which is blank and fails the check.
        if (binding.txtSubject.text != null &&
                binding.txtSubject.text.toString().trim { it <= ' ' }.isNotBlank()
        ) {
            if (binding.txtMessage.text != null &&
                    binding.txtMessage.text.toString().trim { it <= ' ' }.isNotBlank()
            ) {
                binding.btnDone.isEnabled = true
                return true
            }
        }

        binding.btnDone.isEnabled = false
        return false
    }

    /**
     * Builds the request body from the trimmed subject and body, fixed empty extraStyles and
     * extraRecipients, and the attached video ids.
     */
    private fun createEmailParam(): JsonObject {
        val emailParam = JsonObject()
        emailParam.addProperty("subject", binding.txtSubject.text.toString().trim { it <= ' ' })
        emailParam.addProperty("message", binding.txtMessage.text.toString().trim { it <= ' ' })
        emailParam.addProperty("extraStyles", "")
        emailParam.add("extraRecipients", JsonArray())
        val videoIdsArray = JsonArray()
        // Each id from getVideoIds is converted with toInt before it is added.
        viewModel.getVideoIds().forEach { videoIdsArray.add(it.toInt()) }
        emailParam.add("videoIds", videoIdsArray)

        return emailParam
    }

    /**
     * Reads a pair of lists for messageType, where first holds the deliverable recipients and
     * second the undeliverable ones. A missing map or entry counts as two empty lists.
     */
    private fun validateDeliverableList(
            emptyDeliverableListMessage: String,
            messageType: MessageType,
            pluralMessageRes: Int
    ) {
        val undeliverableList = viewModel.getDeliverableMap()?.get(messageType)?.second ?: listOf()
        val deliverableList = viewModel.getDeliverableMap()?.get(messageType)?.first ?: listOf()

        // Two empty lists mean there is nothing to report for this type, so no toast and no dialog
        // are shown.
        if (deliverableList.isEmpty() && undeliverableList.isEmpty()) {
            return
        }

        // With no deliverable recipients at all, only the "no messages sent" toast for this type
        // is shown.
        if (deliverableList.isEmpty()) {
            cancelSendMessage(emptyDeliverableListMessage)
        } else if (undeliverableList.isNotEmpty()) {
            // When some recipients can't be reached, the listener, on close, removes this type
            // from the waiting set and tries to send again.
            val listener =
                    InfoDialog.InfoDialogListener {
                        viewModel.waitingDialogInfo.remove(messageType)
                        didValidateDeliverableList()
                    }

            DialogHelper.displayInfoWithListDialog(
                    this,
                    messageType.toString(),
                    resources.getQuantityString(
                            pluralMessageRes,
                            undeliverableList.size,
                            undeliverableList.size
                    ),
                    undeliverableList,
                    listener
            )

            // Added after the dialog is shown. The dialog can only close later, through user
            // input, so its listener never runs before this add.
            viewModel.waitingDialogInfo.add(messageType)
        }
    }

    /**
     * Registration follows the visible lifecycle and is paired with onStop, since EventBus throws
     * when the same subscriber is registered twice.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows only a toast and does not change waitingDialogInfo.
     */
    private fun cancelSendMessage(message: String) {
        UIUtil.toast(this, message)
    }

    // Handle swipe to delete row except the last person
    override fun deleteItem(position: Int) {
        // Attendees and mentors are messaged through their events, so their swiped row is only
        // shown again. The users list assumes viewModel.persons is set, and throws otherwise.
        when (viewModel.messageRecipients) {
            RecipientMessageType.MENTORS -> return displayMentorMessages()
            RecipientMessageType.ATTENDEES -> return displayAttendeesMessages()
            else -> {}
        }
        // Only the users list is shrunk. E.g. with 3 persons a swipe at position 1 leaves 2;
        // another swipe leaves 1, and swiping is then disabled.
        val persons = viewModel.persons!!
        // The last remaining person can't be removed; the adapter is refreshed so the swiped row
        // appears again.
        if (persons.size <= 1) {
            adapter.setRecipients(viewModel.persons)
            return
        }

        // Remove the item which the user want removed
        persons.removeAt(position)

        // Refresh the adapter
        adapter.setRecipients(viewModel.persons)

        // Disable SwipeToDelete when they send one message only
        if (viewModel.persons!!.size == 1) disableSwipeToDelete()
    }

    /**
     * Replaces the scroll-handoff listener set in initUIControls.
     */
    private fun disableSwipeToDelete() {
        // Returning true consumes every touch, so the list gets no gestures at all, not only
        // swipes.
        binding.lstAccounts.setOnTouchListener { _, _ -> true }
    }

    // Ends the video loading progress once the video library has its data
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        // Only this event id ends the progress. The watcher is then cleared, so a later event with
        // the same id does nothing.
        if (messageEvent.isMe("VIDEO_LIBRARY_ON_GOT_DATA")) {
            videoProgressWatcher?.onTaskEnds()
            videoProgressWatcher = null
        }
    }
}
