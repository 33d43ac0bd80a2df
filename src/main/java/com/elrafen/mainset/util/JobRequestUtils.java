/*
 * Starts a server-side job on a background task, then polls its status every second until it
 * finishes, reporting progress and outcome on the Handler's thread. Each public entry point runs
 * the caller's Callable to get a job id. In updateUI it passes that id to sendJobRequest, which
 * schedules a RunnableJobRequest on a shared pool and stores the resulting future in futureMap
 * under the job id. Each poll posts a Message coded RUNNING, DONE or FAILED. For DONE or FAILED
 * the Handler looks up and cancels the stored future, which ends polling.
 */
package com.elrafen.mainset.util;

import android.os.Handler;
import android.os.Message;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.dataservices.responses.JobExecutionResponse;
import com.elrafen.ondeck.services.IJobExecutionService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class JobRequestUtils {
    /**
     * Message.what codes, set by RunnableJobRequest.run and switched on by the Handlers below.
     */
    private static final int RUNNING = 0;
    private static final int FAILED = 1;
    private static final int DONE = 2;
    /**
     * Shared by every poll; its thread count equals the number of available processors.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * Maps a job id to its polling future; sendJobRequest writes it and the Handlers read it to
     * stop polling. A second request with the same id replaces the stored entry.
     */
    private static Map<String, ScheduledFuture> futureMap = new HashMap<>();

    /**
     * Returns at once, doing nothing, when any argument is null. The listener receives the
     * finished job's data parsed into its declared type, and the watcher gets begin, percentage
     * and end callbacks.
     */
    public static <D> void sendJobRequestWaitDataResult(Callable<String> callable, BaseDataManager.DataTypeManagerListener<D> listener,
                                                        IProgressWatcher watcher) {
        if (callable == null || listener == null || watcher == null) {
            return;
        }

        // Read up front so the poller can parse the finished job's data into D.
        Type type = listener.getType();
        // No watcher is passed to Invoker; this method drives the watcher directly in onPrepare
        // and in the Handler.
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                watcher.onTaskBegins();
                watcher.onInfo(0, "Processing");
            }

            @Override
            public String operate(Void... input) throws Exception {
                return callable.call();
            }

            @Override
            public void updateUI(final String jobId) {
                // new Handler() binds to the Looper of the thread running updateUI, so these
                // callbacks run on that thread rather than on the polling pool.
                sendJobRequest(jobId, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case RUNNING:
                                // The fraction is computed in RunnableJobRequest as processed
                                // divided by total.
                                float percent = (float) msg.obj;
                                watcher.onInfo(percent, "Processing");
                                break;
                            case DONE:
                                ScheduledFuture future = futureMap.get(jobId);
                                // Cancelling the fixed-rate future is what ends polling; otherwise
                                // the job would keep being queried every second.
                                future.cancel(true);
                                // Unchecked cast. msg.obj holds the Gson-parsed data when a type
                                // was given, or the raw getData() value otherwise.
                                listener.onResponse((D) msg.obj);
                                watcher.onTaskEnds();
                                break;
                            case FAILED:
                                ScheduledFuture scheduledFuture = futureMap.get(jobId);
                                scheduledFuture.cancel(true);
                                listener.onError((String) msg.obj);
                                watcher.onTaskEnds();
                                break;
                        }
                    }
                }, type);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Only the error's message text reaches the listener, and the watcher is closed.
                listener.onError(error.getMessage());
                watcher.onTaskEnds();
                return true;
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Returns early only for a null callable. Job status goes to the listener as plain strings,
     * or, when receiveStatusViaEventBus is true, out as MessageEvents on the default EventBus.
     * Progress percentages are ignored.
     */
    public static void sendJobRequestReceiveStatus(Callable<String> callable, BaseDataManager.DataManagerListener<String> listener,
                                                   IProgressWatcher watcher, boolean receiveStatusViaEventBus) {
        if (callable == null) {
            return;
        }
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String operate(Void... input) throws Exception {
                return callable.call();
            }

            @Override
            public void updateUI(final String jobId) {

                // In EventBus mode the listener gets the job id as soon as it is known, so a
                // receiver can match it against the later event's extra data.
                if(receiveStatusViaEventBus) {
                    listener.onResponse(jobId);
                }

                // A null type makes RunnableJobRequest keep the raw data, which this Handler never
                // reads.
                sendJobRequest(jobId, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case DONE:
                                ScheduledFuture future = futureMap.get(jobId);
                                future.cancel(true);

                                // Example: when job "42" finishes in EventBus mode, an
                                // EXECUTION_JOB_DONE event is posted with extra data "42";
                                // otherwise the listener receives the string EXECUTION_JOB_DONE.
                                if (receiveStatusViaEventBus) {
                                    MessageEvent event = new MessageEvent("EXECUTION_JOB_DONE");
                                    event.setExtraData(jobId);
                                    EventBus.getDefault().post(event);
                                } else {
                                    listener.onResponse("EXECUTION_JOB_DONE");
                                }

                                break;
                            case FAILED:
                                ScheduledFuture scheduledFuture = futureMap.get(jobId);
                                scheduledFuture.cancel(true);

                                if (receiveStatusViaEventBus) {
                                    MessageEvent event = new MessageEvent("EXECUTION_JOB_FAILED");
                                    event.setExtraData(jobId);
                                    EventBus.getDefault().post(event);
                                } else {
                                    listener.onResponse("EXECUTION_JOB_FAILED");
                                }

                                break;
                            // Progress messages still arrive every second but are dropped here.
                            case RUNNING:
                            default:
                                break;
                        }
                    }
                }, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(error.getMessage());
                return true;
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, watcher);
    }

    /**
     * The first poll runs after 100 ms, then one every 1000 ms until the future is cancelled.
     */
    private static <D> void sendJobRequest(final String jobId, Handler handler, Type type) {
        RunnableJobRequest<D> runnableJobRequest = new RunnableJobRequest<>(jobId, handler, type);
        ScheduledFuture future = executor.scheduleAtFixedRate(runnableJobRequest, 100, 1000, TimeUnit.MILLISECONDS);
        futureMap.put(jobId, future);
    }

    /**
     * One poll of the job execution service for a job id, turned into a Message sent to the owning
     * Handler.
     */
    private static class RunnableJobRequest<D> implements Runnable {
        private Handler handler;
        private String jobId;
        private Type type;

        public RunnableJobRequest(final String jobId, Handler handler, Type type) {
            this.jobId = jobId;
            this.handler = handler;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                // Runs on a pool thread, so the service call does not block the Handler's thread.
                JobExecutionResponse response = ServiceFactory.get(IJobExecutionService.class).getJobExecutionResult(jobId);
                Message message = new Message();
                if (response.isRunning()) {
                    message.what = RUNNING;
                    message.obj = (float) (response.getProcessed() / response.getTotal());
                } else if (response.isDone()) {
                    message.what = DONE;
                    // Decodes with the Gson from ApplicationDataManager.createGson when a target
                    // type was given.
                    message.obj = this.type != null ? response.getData(ApplicationDataManager.createGson(), this.type) : response.getData();
                } else {
                    // Any state that is neither running nor done is reported as a failure,
                    // carrying the response's error message.
                    message.what = FAILED;
                    message.obj = response.getErrorMessage();
                }
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
