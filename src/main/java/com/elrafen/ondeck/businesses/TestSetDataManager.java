/*
 * Keeps test set results not yet accepted by the server in a pending collection, persisting that
 * collection through ApplicationDataManager after each change, and uploads or fetches results
 * through ITestSetService. Process-wide static fields hold the pending collection and the timing
 * data; each is created on first access and dropped by clearData. Each save, delete and fetch
 * method wraps its work in an Invoker Task: onPrepare is forwarded to the optional listener,
 * operate does the service or storage calls, and updateUI or handleErrorInUI reports the outcome.
 * A successful upload removes the result from pending, while a failed one is stored back unless
 * the server's error code marks it a duplicate.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.TestSetParam;
import com.elrafen.ondeck.entities.PendingTestSetResultsCollection;
import com.elrafen.ondeck.services.ITestSetService;
import com.elrafen.ondeck.ui.entities.UITestSetTimingData;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestSetDataManager {
    /**
     * Compared case-insensitively with String.valueOf(getErrorCode()), so only an error code whose
     * string form is "2" counts as a duplicate and skips storing the result back as pending.
     */
    public static final String DUPLICATE_RESULT_ERROR_CODE = "2";
    /**
     * Both fields are null until first read through their getters, and again after clearData.
     */
    private static UITestSetTimingData testSetTimingData;
    private static PendingTestSetResultsCollection pendingTestSetResultsCollection;

    /**
     * After this call the next getter access builds empty timing data and restores the pending
     * collection from storage again.
     */
    public static void clearData() {
        testSetTimingData = null;
        pendingTestSetResultsCollection = null;
    }

    public static UITestSetTimingData getTestSetTimingData() {
        if (testSetTimingData == null) {
            testSetTimingData = new UITestSetTimingData();
        }
        return testSetTimingData;
    }

    public static void setTestSetTimingData(UITestSetTimingData testSetTimingData) {
        TestSetDataManager.testSetTimingData = testSetTimingData;
    }

    public static void setPendingTestSetResultsCollection(PendingTestSetResultsCollection pendingTestSetResultsCollection) {
        TestSetDataManager.pendingTestSetResultsCollection = pendingTestSetResultsCollection;
    }

    public static void appendPendingTestSetResultsInfoList(TestSetResult testSetResult) {
        // The caller's object is flagged as not uploaded before it is stored, so the persisted
        // copy records it as still pending.
        testSetResult.setUploadedSuccessfully(false);
        getPendingTestSetResultsCollection().appendTestSetResult(testSetResult);
        ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
    }

    public static void replacePendingTestSetResultsInfoList(TestSetResult testSetResult) {
        // The same flagging as in the append path; replaceTestSetResult decides how the entry is
        // matched.
        testSetResult.setUploadedSuccessfully(false);
        getPendingTestSetResultsCollection().replaceTestSetResult(testSetResult);
        ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
    }

    public static void removePendingTestSetResultsInfoList(TestSetResult testSetResult) {
        // Storage is written only when removeTestSetResult reports a change, so removing a result
        // that is not pending costs no write.
        if (getPendingTestSetResultsCollection().removeTestSetResult(testSetResult)) {
            ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
        }
    }

    /**
     * The three overloads query the collection in different ways: by a result, by schedule id
     * alone, or by the schedule, workout and set swim id triple.
     */
    public static boolean hasPendingTestSetResult(TestSetResult testSetResult) {
        return getPendingTestSetResultsCollection().hasPreviousTestSetResult(testSetResult);
    }

    public static boolean hasPendingTestSetResult(long practiceScheduleId) {
        return getPendingTestSetResultsCollection().hasPendingTestSetResult(practiceScheduleId);
    }

    public static boolean hasPendingTestSetResult(long practiceScheduleId, long workoutId, long setSwimId) {
        return getPendingTestSetResultsCollection().getPendingTestSetResult(practiceScheduleId, workoutId, setSwimId) != null;
    }

    public static TestSetResult getPendingTestSetResult(TestSetResult testSetResult) {
        return getPendingTestSetResultsCollection().getPendingTestSetResult(testSetResult);
    }

    public static void forceSavingPendingTestSetResults() {
        forceSavingPendingTestSetResults(false);
    }

    /**
     * Starts one separate saveTestSetResult task per pending result, with no watcher. When
     * needsNotification is true, each outcome posts a TestSetMessageEvent on the default EventBus:
     * success carries the server's response, failure carries the local result. A duplicate reply
     * also reaches onError through updateUI, so it posts the failure event too.
     */
    public static void forceSavingPendingTestSetResults(final boolean needsNotification) {
        List<TestSetResult> pendingTestSetResults = getPendingTestSetResultsCollection().getPendingTestSetResults();
        LogUtils.i("OnDeck TestSet Pending Results = " + pendingTestSetResults.size());
        // With nothing pending, nothing is uploaded and no event is posted, even when
        // needsNotification is true.
        if (pendingTestSetResults.isEmpty()) {
            return;
        }

        for (final TestSetResult result : pendingTestSetResults) {
            saveTestSetResult(result, new BaseDataManager.DataManagerListener<TestSetResult>() {
                @Override
                public void onResponse(TestSetResult response) {
                    if (needsNotification) {
                        TestSetMessageEvent testSetMessageEvent = new TestSetMessageEvent("testset_uploaded_success");
                        testSetMessageEvent.setExtraData(response);
                        EventBus.getDefault().post(testSetMessageEvent);
                    }
                }

                @Override
                public void onError(String message) {
                    if (needsNotification) {
                        TestSetMessageEvent testSetMessageEvent = new TestSetMessageEvent("testset_uploaded_failed");
                        testSetMessageEvent.setExtraData(result);
                        EventBus.getDefault().post(testSetMessageEvent);
                    }
                }

                @Override
                public void onPrepare() {

                }
            }, null);
        }
    }

    /**
     * The first call loads the collection from storage; later calls reuse the cached instance
     * until clearData or the setter replaces it.
     */
    public static PendingTestSetResultsCollection getPendingTestSetResultsCollection() {
        if (pendingTestSetResultsCollection == null) {
            pendingTestSetResultsCollection = ApplicationDataManager.restorePendingTestSetResultsCollection();
        }

        return pendingTestSetResultsCollection;
    }

    public static void saveTestSetResult(final TestSetResult testSetResult,
                                         final BaseDataManager.DataManagerListener<TestSetResult> listener,
                                         final IProgressWatcher watcher) {

        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... params) throws Exception {
                ITestSetService service = ServiceFactory.get(ITestSetService.class);
                PostEntities.TestSetResult postTestSetResult = new PostEntities.TestSetResult(testSetResult);

                // A result without an existing server record is sent with id -1; the id is
                // narrowed to int for the service call.
                long id = testSetResult.isExistingTestSetResult() ? testSetResult.getId() : -1;

                TestSetResult result = service.saveTestSetResult((int) id, postTestSetResult);
                if (result.isSuccess()) {
                    // Removal uses the server's returned result, not the local object, so it
                    // relies on whatever fields removeTestSetResult compares being present in the
                    // reply.
                    removePendingTestSetResultsInfoList(result);
                } else {
                    // A duplicate result is not kept as pending
                    if (!DUPLICATE_RESULT_ERROR_CODE.equalsIgnoreCase(String.valueOf(result.getErrorCode()))) {
                        // Any non-duplicate rejection stores the local copy back as pending,
                        // flagged not uploaded, so a later forced save retries it.
                        replacePendingTestSetResultsInfoList(testSetResult);
                    }
                }

                return result;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TestSetResult output) {
                // A null output reaches the listener neither as success nor as error.
                if (listener != null && output != null) {
                    if (output.isSuccess()) {
                        listener.onResponse(output);
                    } else {
                        // The listener gets the error code as text, for example "2" for a
                        // duplicate.
                        listener.onError(String.valueOf(output.getErrorCode()));
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // On an exception from operate, the result is stored as pending whatever the
                // cause, with no duplicate check, because no server reply is available.
                replacePendingTestSetResultsInfoList(testSetResult);

                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Uploads every result in order inside one task and returns only the results the server
     * rejected as duplicates. Successes are removed from pending; other rejections are neither
     * stored back nor reported. An exception stops the loop: earlier successes stay removed, later
     * results are not sent, and the listener receives the exception message.
     */
    public static void saveMultipleTestSetResult(final List<TestSetResult> testSetResults,
                                         final BaseDataManager.DataManagerListener<List<TestSetResult>> listener,
                                         final IProgressWatcher watcher) {

        Invoker.invoke(new Task<Void, List<TestSetResult>>() {
            @Override
            public List<TestSetResult> operate(Void... params) throws Exception {
                // Collects the results the server rejected as duplicates
                List<TestSetResult> splittedTestsetResult = new ArrayList<>();
                // Example: for three results where the first succeeds, the second gets code "2"
                // and the third gets another code, the first leaves pending and the output holds
                // only the second.
                for(TestSetResult testSetResult : testSetResults) {
                    ITestSetService service = ServiceFactory.get(ITestSetService.class);
                    PostEntities.TestSetResult postTestSetResult = new PostEntities.TestSetResult(testSetResult);

                    long id = testSetResult.isExistingTestSetResult() ? testSetResult.getId() : -1;

                    TestSetResult result = service.saveTestSetResult((int) id, postTestSetResult);
                    if (result.isSuccess()) {
                        removePendingTestSetResultsInfoList(result);
                    } else if (DUPLICATE_RESULT_ERROR_CODE.equalsIgnoreCase(String.valueOf(result.getErrorCode()))) {
                        splittedTestsetResult.add(testSetResult);
                    }
                }
                return splittedTestsetResult;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<TestSetResult> output) {
                if (listener == null) return;

                // The listener receives the duplicate list, which is empty when no result was
                // rejected as a duplicate.
                listener.onResponse(output);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Saves only to local storage: no service call is made, and the result is stored as pending
     * and flagged not uploaded so a later forced save can upload it.
     */
    public static void saveTestSetResultToLocalStorage(final TestSetResult testSetResult,
                                                       final BaseDataManager.DataManagerListener<TestSetResult> listener,
                                                       final IProgressWatcher watcher) {

        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... params) throws Exception {
                replacePendingTestSetResultsInfoList(testSetResult);

                // The same object, now flagged not uploaded, is handed to the listener.
                return testSetResult;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TestSetResult output) {
                if (listener == null) return;

                listener.onResponse(output);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void deleteTestSetResultFromLocalStorage(final TestSetResult testSetResult,
                                                           final BaseDataManager.DataManagerListener<Boolean> listener,
                                                           final IProgressWatcher watcher) {
        // A single result is wrapped in a one-element list and handled by the list overload.
        deleteTestSetResultFromLocalStorage(Arrays.asList(testSetResult), listener, watcher);
    }

    public static void deleteTestSetResultFromLocalStorage(final List<TestSetResult> testSetResults,
                                                           final BaseDataManager.DataManagerListener<Boolean> listener,
                                                           final IProgressWatcher watcher) {

        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                for (TestSetResult testSetResult : testSetResults) {
                    // Each removal persists on its own, so storage is written once per result that
                    // was actually pending.
                    removePendingTestSetResultsInfoList(testSetResult);
                }

                return null;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Void output) {
                if (listener == null) return;

                // Reports true once every result was processed, whether or not any of them was
                // pending.
                listener.onResponse(true);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * The four string arguments are sent unchanged as query parameters; their order here differs
     * from the order the map is filled, so callers must match arguments by name.
     */
    public static void getTestSetResult(final String orderInWorkout,
                                        final String practiceScheduleId,
                                        final String setSwimsId,
                                        final String workoutId,
                                        final BaseDataManager.DataManagerListener<TestSetResult> listener) {
        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... params) throws Exception {

                TestSetParam param = new TestSetParam();
                param.put("order_in_workout", orderInWorkout);
                param.put("practice_schedule_id", practiceScheduleId);
                param.put("set_swims_id", setSwimsId);
                param.put("workout_id", workoutId);

                // The service reply is returned as is; updateUI passes it to the listener even
                // when it is null.
                return ServiceFactory.get(ITestSetService.class).getTestSetResult(param);
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TestSetResult output) {
                if (listener == null) return;

                listener.onResponse(output);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }
}
