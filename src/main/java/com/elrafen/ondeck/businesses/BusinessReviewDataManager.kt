/*
 * Runs each business-review service call in the background through CoroutineInvoker and reports
 * the outcome to an optional DataManagerListener and an optional IProgressWatcher. Every method
 * passes four lambdas in the same order: the call on the IBusinessReviewService from
 * ServiceFactory, a success handler, an error handler that logs and forwards the failure, and a
 * start handler. Three methods also cache flags in shared companion state and post a
 * "PROVIDE_FEEDBACK" MessageEvent so subscribers can re-read isProvideFeedbackEnabled.
 * checkBusinessReviewEnabled starts the contact and prompting checks only after the service
 * reports the feature enabled.
 */
package com.elrafen.ondeck.businesses

import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.AssociatedContact
import com.elrafen.ondeck.entities.BusinessReview
import com.elrafen.ondeck.entities.BusinessReviewContact
import com.elrafen.ondeck.entities.ReviewPrompt
import com.elrafen.ondeck.services.IBusinessReviewService
import com.elrafen.ondeck.utilities.CoroutineInvoker
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import org.greenrobot.eventbus.EventBus

class BusinessReviewDataManager {

    companion object {

        /**
         * Holds the last checkBusinessReviewEnabled answer; a null response counts as false, and a
         * failed call leaves the previous value.
         */
        var isBusinessReviewEnabled : Boolean = false

        /**
         * Written only by getAssociatedContacts, so it reflects the last contact list fetched,
         * even one fetched before the feature was disabled.
         */
        var hasSocialNetworkConnection : Boolean = false

        /**
         * Written from the checkPromptingForFeedback response, with null mapped to false.
         */
        var isPromptingForFeedback : Boolean = false

        fun isProvideFeedbackEnabled() : Boolean {
            // Both flags come from separate asynchronous calls, so this reads false until both
            // responses arrive. For example, enabled true with an empty contact list still gives
            // false.
            return isBusinessReviewEnabled&&hasSocialNetworkConnection
        }

        /**
         * The listener receives the raw service value (possibly null), while the cached flag
         * stores the null-safe boolean.
         */
        fun checkBusinessReviewEnabled(listener: BaseDataManager.DataManagerListener<Boolean>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Boolean?>({
                ServiceFactory.get(IBusinessReviewService::class.java).isBusinessReviewEnabled()
            }, {
                // Comparing with true maps a null response to false instead of throwing.
                isBusinessReviewEnabled = (it==true)
                if(isBusinessReviewEnabled){
                    // Fire-and-forget follow-ups that finish independently of this listener, so
                    // onResponse below usually runs before either flag is refreshed. Each one
                    // posts its own "PROVIDE_FEEDBACK" event when it succeeds.
                    getAssociatedContacts(null)
                    // Runs with no listener or watcher; the caller receives the enabled flag here.
                    checkPromptingForFeedback(null)
                    listener?.onResponse(it)
                    watcher?.onTaskEnds()
                }else {
                    // No follow-up call runs in this branch, so the event is posted here to let
                    // subscribers see that feedback is now off.
                    EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))
                    listener?.onResponse(it)
                    watcher?.onTaskEnds()
                }
            },{
                LogUtils.i("Error: "+it+"?")
                // The error path also notifies subscribers, and they re-read the unchanged cached
                // flags.
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                // The start handler receives the job id; a cancelable watcher stores it before
                // onTaskBegins so the running task can later be cancelled through that watcher.
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Besides being called directly, this runs with no listener as a follow-up of
         * checkBusinessReviewEnabled.
         */
        fun checkPromptingForFeedback(listener: BaseDataManager.DataManagerListener<Boolean>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Boolean?>({
                ServiceFactory.get(IBusinessReviewService::class.java).isPromptingForFeedback()
            }, {
                isPromptingForFeedback = (it==true)
                // Posted only on success, after the flag is written, so subscribers read the new
                // value. A failure keeps the old flag and posts nothing.
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Passes the service result, which may be null, straight to the listener without caching
         * anything.
         */
        fun makeSatisfiedReview(contactInfoId: Int, listener: BaseDataManager.DataManagerListener<BusinessReview?>?, watcher: IProgressWatcher? = null) {
            CoroutineInvoker.invoke<BusinessReview?>({
                ServiceFactory.get(IBusinessReviewService::class.java).makeSatisfiedReview(contactInfoId)
            }, {
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Pure pass-through: the contact for the given id goes to the listener as returned, null
         * included.
         */
        fun getContactInfo(contactInfoId: Int, listener: BaseDataManager.DataManagerListener<BusinessReviewContact?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<BusinessReviewContact?>({
                ServiceFactory.get(IBusinessReviewService::class.java).getContactInfo(contactInfoId)
            }, {
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Pure pass-through of the service's ReviewPrompt; nothing is cached here.
         */
        fun getLastPromptingItem(listener: BaseDataManager.DataManagerListener<ReviewPrompt?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<ReviewPrompt?>({
                ServiceFactory.get(IBusinessReviewService::class.java).getLastPromptingItem()
            }, {
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Also runs with no listener as a follow-up of checkBusinessReviewEnabled, and that path
         * is what keeps hasSocialNetworkConnection current.
         */
        fun getAssociatedContacts(listener: BaseDataManager.DataManagerListener<List<AssociatedContact>?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<List<AssociatedContact>?>({
                ServiceFactory.get(IBusinessReviewService::class.java).getAssociatedContacts()
            }, {
                // Null and empty lists both give false. For example, a list of two contacts gives
                // true and an empty list gives false.
                hasSocialNetworkConnection = (it!=null&&it!!.size>0)
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * The service call yields Unit while the listener is typed Void?, so a successful send
         * always reports null.
         */
        fun sendFeedback(reviewId: Long, content: String, listener: BaseDataManager.DataManagerListener<Void?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Unit?>({
                ServiceFactory.get(IBusinessReviewService::class.java).sendFeedback(reviewId, content)
            }, {
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Same pattern as sendFeedback: success is signalled by onResponse(null), failure by
         * onError.
         */
        fun leaveReviewForService(reviewId: Long, actedServiceType: String, listener: BaseDataManager.DataManagerListener<Void?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Unit?>({
                ServiceFactory.get(IBusinessReviewService::class.java).leaveReviewForService(reviewId, actedServiceType)
            }, {
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * The Boolean? result is forwarded unchanged, so a listener must handle null as well as
         * true and false.
         */
        fun isShowedPublicSharingFacebookHint(listener: BaseDataManager.DataManagerListener<Boolean?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Boolean?>({
                ServiceFactory.get(IBusinessReviewService::class.java).isShowedPublicSharingFacebookHint()
            }, {
                listener?.onResponse(it)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Nothing is cached locally after marking, so isShowedPublicSharingFacebookHint has to
         * query the service again to see the change.
         */
        fun markShowedPublicSharingFacebookHint(listener: BaseDataManager.DataManagerListener<Void?>?, watcher: IProgressWatcher? = null){
            CoroutineInvoker.invoke<Unit?>({
                ServiceFactory.get(IBusinessReviewService::class.java).markShowedPublicSharingFacebookHint()
            }, {
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            },{
                LogUtils.i("Error: "+it+"?")
                listener?.onError(it)
                watcher?.onTaskEnds()
            },{
                if(watcher!=null){
                    if (watcher is Invoker.ProgressWatcherCancelable)
                        watcher.jobId = it
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

    }
}
