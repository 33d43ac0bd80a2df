/*
 * Fetches BPI data through IBPIService and hands each result to a
 * BaseDataManager.DataManagerListener, and keeps the BPI client module data in one static field.
 * Each fetch method builds an Invoker Task with three parts: operate calls the service, updateUI
 * forwards the result, and handleErrorInUI forwards the exception message. Every listener callback
 * is guarded against a null listener, and the watcher is passed straight to Invoker. isBPIEnabled
 * reads the cached module data, which only the two loaders and setClientModuleData write.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;
import com.elrafen.ondeck.services.IBPIService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;
import java.util.Objects;

public class BPIDataManager {
    /**
     * Shared by all callers. It stays null until a loader or setClientModuleData stores a value,
     * and isBPIEnabled treats null as enabled.
     */
    private static ClientModuleData clientModuleData;

    /**
     * Loads through the Kotlin companion and caches the result without notifying any caller.
     * Objects.requireNonNull throws NullPointerException before any load if the module's
     * serialized name is null; the listener overload below makes no such check.
     */
    public static void loadClientModuleData() {
        KApplicationDataManager.Companion.loadClientModuleData(Objects.requireNonNull(Constants.ClientModuleNames.BPI.getSerializedName()), clientModuleData -> {
            BPIDataManager.clientModuleData = clientModuleData;
            // Returns null only because the callback type requires a return value.
            return null;
        });
    }

    /**
     * Loads the module data through ApplicationDataManager and caches it before notifying the
     * caller. A null listener still updates the cache.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher watcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.BPI.getSerializedName(), new BaseDataManager.DataManagerListener<ClientModuleData>() {
            // The caller's onPrepare is not forwarded here, so only onResponse or onError reach
            // it.
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClientModuleData response) {
                // The data is cached first, so a listener that calls isBPIEnabled from onResponse
                // already sees the new data.
                BPIDataManager.clientModuleData = response;
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onError(String message) {
                // On error the earlier cached value, possibly null, is kept.
                if (listener != null) {
                    listener.onError(message);
                }
            }
        }, watcher);
    }

    /**
     * Asks the service whether the BPI team is active. The result is passed to the listener and
     * not cached.
     */
    public static void isBPITeamActive(final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                // ServiceFactory.get is called inside each task rather than held in a field, as in
                // every task in this class.
                return ServiceFactory.get(IBPIService.class).isBPITeamActive();
            }

            @Override
            public void updateUI(Boolean response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    // Throwable.getMessage can return null, so listeners may receive a null
                    // message. The same holds for every task below.
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    public static boolean isBPIEnabled() {
        // Defaults to true when nothing is cached. For example, a call made before
        // loadClientModuleData has stored anything returns true; once data is cached, the module's
        // own flag decides.
        if (BPIDataManager.clientModuleData == null) {
            return true;
        }

        return clientModuleData.isBPIEnabled();
    }

    /**
     * Replaces the cache directly. Passing null restores the default of true from isBPIEnabled.
     */
    public static void setClientModuleData(ClientModuleData clientModuleData) {
        BPIDataManager.clientModuleData = clientModuleData;
    }

    /**
     * Fetches the publishing targets linked to a contact.
     */
    public static void getAssociatedContactTargets(int contactInfoId, BaseDataManager.DataManagerListener<List<ServicePublishingTarget>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, PaginatedList<ServicePublishingTarget>>() {

            @Override
            public PaginatedList<ServicePublishingTarget> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IBPIService.class).getAssociatedContactTargets(contactInfoId);
            }

            @Override
            public void updateUI(PaginatedList<ServicePublishingTarget> paginatedList) {
                if (listener != null) {
                    // Only the result list is forwarded and the rest of the PaginatedList is
                    // dropped, which matches the listener's List type.
                    listener.onResponse(paginatedList.getResult());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    public static void getContactBusinessReview(int servicePublishingTargetId, BaseDataManager.DataManagerListener<BusinessReviewInfo> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, BusinessReviewInfo>() {

            @Override
            public BusinessReviewInfo operate(Void... voids) throws Exception {
                // The last three arguments are fixed at two empty strings and 1 on every call, so
                // only the target id varies.
                return ServiceFactory.get(IBPIService.class).getContactBusinessReview(servicePublishingTargetId, "", "", 1);
            }

            @Override
            public void updateUI(BusinessReviewInfo businessReviewInfo) {
                if (listener != null) {
                    listener.onResponse(businessReviewInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Unlike getAssociatedContactTargets, the service already returns a plain list, which is
     * forwarded unchanged.
     */
    public static void getContactBusinessPerformances(int contactInfoId, BaseDataManager.DataManagerListener<List<BusinessPerformanceInfo>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<BusinessPerformanceInfo>>() {

            @Override
            public List<BusinessPerformanceInfo> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IBPIService.class).getContactBusinessPerformances(contactInfoId);
            }

            @Override
            public void updateUI(List<BusinessPerformanceInfo> performanceInfos) {
                if (listener != null) {
                    listener.onResponse(performanceInfos);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Deletes a reply to a review. Success is reported through onResponse, whose Void argument
     * carries no data.
     */
    public static void deleteBusinessReplyReview(long publishingTargetId, String serviceType, String reviewId, BaseDataManager.DataManagerListener<Void> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... voids) throws Exception {
                return ServiceFactory.get(IBPIService.class).deleteBusinessReplyReview(publishingTargetId, serviceType, reviewId);
            }

            @Override
            public void updateUI(Void result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Posts reviewText as a reply to the given review and forwards the reply object the service
     * returns.
     */
    public static void replyBusinessReview(long publishingTargetId,
                                           String reviewId,
                                           String reviewText,
                                           BaseDataManager.DataManagerListener<ServicePublishingReviewInfo.ReviewReply> listener,
                                           IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, ServicePublishingReviewInfo.ReviewReply>() {

            @Override
            public ServicePublishingReviewInfo.ReviewReply operate(Void... voids) throws Exception {
                return ServiceFactory.get(IBPIService.class).replyBusinessReview(publishingTargetId, reviewId, reviewText);
            }

            @Override
            public void updateUI(ServicePublishingReviewInfo.ReviewReply result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }
}
