package com.elrafen.ondeck.businesses;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AthleteTopTime;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.entities.ResponseContactUs;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.model.CardInfo;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDataManager {
    private static ClientModuleData clientModuleData;
    public static void setNotificationSettings(
            final NotificationSetting notiSetting,
            final BaseDataManager.DataManagerListener<NotificationSetting> multiType,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NotificationSetting>() {

            @Override
            public NotificationSetting operate(Void... voids) throws Exception {

                NotificationSetting result = ServiceFactory.get(IOptionService.class).setNotificationSettings(notiSetting);
                return result;
            }

            @Override
            public void updateUI(NotificationSetting result) {
                // A null result is treated as failure and sent through handleErrorInUI, so the
                // listener sees onError rather than a null response.
                if (result != null) {
                    multiType.onResponse(result);

                } else {
                    handleErrorInUI(new Throwable("Response Error."));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                multiType.onError(error.getMessage());
                // Unlike most tasks here, this defers to the base handling after notifying the
                // listener instead of returning true.
                return super.handleErrorInUI(error);
            }

            @Override
            protected void onTaskCanceled() {
                multiType.onError("Request Canceled");
            }
        }, progressWatcher);
    }


    public static void submitContactUs(
            final ContactUs contactUs,
            final BaseDataManager.DataManagerListener<ResponseContactUs> multiType,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ResponseContactUs>() {

            @Override
            public ResponseContactUs operate(Void... voids) throws Exception {
                ResponseContactUs result = ServiceFactory.get(IOptionService.class).submitContactUs(contactUs);
                return result;
            }

            @Override
            public void updateUI(ResponseContactUs result) {
                if(result != null){
                    LogUtils.i("contactus/submit/ : " + result.isSuccessful());
                    multiType.onResponse(result);
                }
                else{
                    // A null response goes to the error path, which logs and notifies the
                    // listener.
                    handleErrorInUI(new Throwable("contactus/submit/ error"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                LogUtils.i("contactus/submit/ : " + error.getMessage());
                multiType.onError(error.getMessage());
                return super.handleErrorInUI(error);
            }

        }, progressWatcher);
    }

    /**
     * get all of best time event
     */
    public static void getBestTimeEvents(final BaseDataManager.DataManagerListener<java.util.List<BestTimeEvent>> handler, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, java.util.List<BestTimeEvent>>() {
            @Override
            public java.util.List<BestTimeEvent> operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).getBestTimeEvents();

            }

            @Override
            public void updateUI(java.util.List<BestTimeEvent> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                // Returning true marks the error as handled here, stopping any default error
                // handling from the base Task.
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * get best time event swimmers for the given distance, stroke and course
     */
    public static void getBestTimeEventSwimmers(final int distance, final int stroke, final int course,
                                                final BaseDataManager.DataManagerListener<java.util.List<BestTimeSwimmer>> handler, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, java.util.List<BestTimeSwimmer>>() {
            @Override
            public java.util.List<BestTimeSwimmer> operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).getBestTimeEventSwimmers(distance,stroke, course);

            }

            @Override
            public void updateUI(java.util.List<BestTimeSwimmer> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Get swimmer top times
     */
    public static void getSwimmerTopTimes(final String swimmerOrgId, final int distance, final int stroke,
                                          final int course,
                                          final BaseDataManager.DataManagerListener<java.util.List<AthleteTopTime>> handler, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, java.util.List<AthleteTopTime>>() {
            @Override
            public java.util.List<AthleteTopTime> operate(Void... params) throws Exception {
                // The service takes stroke before distance, the reverse of this method's own
                // parameter order; keep the swap when touching either signature.
                return ServiceFactory.get(IUserService.class).getSwimmerTopTimes(swimmerOrgId, stroke, distance, course);

            }

            @Override
            public void updateUI(java.util.List<AthleteTopTime> response) {
                if (handler != null) {
                    handler.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }


    /**
     * Send an email verification code to a member or an account
     */
    public static void sendEmailVerificationCode(final String personId, final int pos, final boolean isMember) {
        // Fire-and-forget: nothing is reported back, and failures go only to the default task
        // error handling.
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                if(isMember) {
                    userService.sendMemberEmailVerificationCode(personId);
                }else{
                    // The account variant needs the position sent as text; the member variant
                    // ignores pos.
                    userService.sendAccountEmailVerificationCode(personId, String.valueOf(pos));
                }
                return null;
            }

            @Override
            public void updateUI(Void response) {

            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher());
    }



    /**
     * Update USAS certification for members
     */
    public static void updateUSASMemberCertifications(final List<Member> members,
                                                      final BaseDataManager.DataManagerListener<List<Member>> handler,
                                                      IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<PostEntities.USASMemberCertification>>() {
            @Override
            public List<PostEntities.USASMemberCertification> operate(Void... params) throws Exception {
                // One certification entry is built per member, in list order; an empty list sends
                // an empty array.
                PostEntities.USASMemberCertification[] memberCerts =
                        new PostEntities.USASMemberCertification[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    memberCerts[i] = new PostEntities.USASMemberCertification(members.get(i));
                }

                return ServiceFactory.get(IUserService.class).updateUSASCertification(memberCerts);

            }

            @Override
            public void updateUI(List<PostEntities.USASMemberCertification> response) {
                // Only members found in the member cache are updated; unknown ids from the
                // response are skipped silently. The handler receives the original input list,
                // whose entries may be the same objects just updated.
                if (response != null) {
                    for (PostEntities.USASMemberCertification memberCertification : response) {
                        Member member = CacheDataManager.getMemberById(memberCertification.getMemberId(),
                                true);
                        if (member != null) {
                            member.setForwardStartCertDate(memberCertification.getForwardStartCertDate());
                            member.setForwardStartCompletedStep(memberCertification.getForwardStartCompletedStep());
                            member.setBackwardStartCertDate(memberCertification.getBackwardStartCertDate());
                            member.setBackwardStartNoLedgeCertDate(memberCertification.getBackwardStartNoLedgeCertDate());
                        }
                    }
                    if (handler != null) {
                        handler.onResponse(members);
                    }
                } else {
                    // A null response is routed through the error path so the handler always gets
                    // exactly one of onResponse or onError.
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }


            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (handler != null) {
                    handler.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (handler != null) {
                    handler.onPrepare();
                }
            }
        }, watcher);
    }


    public static void getAMASpecification(final BaseDataManager.DataManagerListener<DataTableViewSpecification> callback, IProgressWatcher watcher) {
        // Spec id shared with getAllSavedViews and getDataViewAccounts; all three must stay in
        // step.
        DataViewManager.getSpecification("ama-accounts", callback, watcher);

    }

    public static void getAllSavedViews(final BaseDataManager.DataManagerListener<List<SavedView>> callback, IProgressWatcher watcher) {
        DataViewManager.getAllSavedViewsBySpecification("ama-accounts", callback, watcher);
    }

    public static void getDataViewAccounts(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>> callback, IProgressWatcher watcher) {
        // Mutates the caller's SavedView so the response always carries these two columns; the
        // contains check keeps repeated calls from adding duplicates. The column list must be
        // modifiable or add throws.
        if (!savedView.getColumns().contains("ondeckLastIn")) {
            savedView.getColumns().add("ondeckLastIn");
        }

        if (!savedView.getColumns().contains("ondeckInstalled")) {
            savedView.getColumns().add("ondeckInstalled");
        }
        // Adapter from the extended paginated response to the plain one the caller expects; every
        // event is forwarded only when a callback is set.
        DataViewManager.getDataList("ama-accounts", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);
    }

    /**
     * Blocking variant: runs the service call on the calling thread, so it must not be called from
     * the UI thread. Unlike the callback variant it does not add the two extra columns to the
     * view.
     */
    public static PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> getDataViewAccounts(SavedView savedView, int fromIndex, int pageSize) {
        // Arrays.asList wraps the sort array; a null getSortedBy result would make this throw
        // before any request is sent.
        return ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    public static void getDataViewAccountById(int accountId, final BaseDataManager.DataManagerListener<AccountDetail> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, AccountDetail>() {

            @Override
            public AccountDetail operate(Void... params) throws Exception {
                AccountDetail account = ServiceFactory.get(IAMAService.class).getAccountById(accountId);
                return account;
            }

            @Override
            public void updateUI(AccountDetail response) {
                // A null account is turned into an error so the callback never receives null.
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            // Does not call super.onPrepare, unlike the best-time tasks, so only the callback is
            // told the load is starting.
            @Override
            public void onPrepare() {
                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    public static void listAllIds(SavedView savedView, final BaseDataManager.DataManagerListener<List<Long>> callback, IProgressWatcher watcher) {
       DataViewManager.listAllIds(savedView, callback, watcher);
    }

    public static void getSavedCreditCards(final int accountId, final BaseDataManager.DataManagerListener<List<CardInfo>> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<CardInfo>>() {

            @Override
            public List<CardInfo> operate(Void... params) throws Exception {
                List<CardInfo> cards = ServiceFactory.get(IUserService.class).getSavedCreditCards(accountId);
                return cards;
            }

            @Override
            public void updateUI(List<CardInfo> response) {
                // With no callback the result is dropped; otherwise a null list is reported as an
                // error rather than passed on.
                if(callback == null){
                    return;
                }

                if (response != null) {
                    callback.onResponse(response);
                } else {
                    callback.onError("Cannot get previous cards");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    // Prefixes the service message so the callback text matches the null-response
                    // case.
                    callback.onError("Cannot get previous cards: " + error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    public static void getDataViewMembers(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>> callback, IProgressWatcher watcher) {
        // Same forwarding as the accounts list, but the saved view is sent unchanged.
        DataViewManager.getDataList("ama-members", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);

    }

    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> getDataViewMembers(SavedView savedView, int fromIndex, int pageSize) {
        return ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    public static void getDataViewMemberById(int memberId, final BaseDataManager.DataManagerListener<MemberDetail> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, MemberDetail>() {
            @Override
            public MemberDetail operate(Void... params) throws Exception {
                MemberDetail memberDetail = ServiceFactory.get(IAMAService.class).getMemberById(memberId);
                return memberDetail;
            }

            @Override
            public void updateUI(MemberDetail response) {
                // A null member detail is turned into an error message for the callback.
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading member failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    public static void getDataViewMembersByAccountId(int accountId, final BaseDataManager.DataManagerListener<List<MemberDetail>> callback, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<MemberDetail>>() {
            @Override
            public List<MemberDetail> operate(Void... params) throws Exception {
                List<MemberDetail> members = ServiceFactory.get(IAMAService.class).getMembersByAccountId(accountId);
                return members;
            }

            @Override
            public void updateUI(List<MemberDetail> response) {
                // A null list is an error here, but an empty list is passed on as a normal
                // response.
                if (response != null) {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading members failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (callback != null) {
                    callback.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Shared across all callers and views; it is filled from both the callback and the blocking
     * paths, which can run on different threads, and the plain ArrayList does no locking of its
     * own.
     */
    private static List<DataViewMemberRegistration> memberRegistrationList = new ArrayList<>();

    public static void getDataViewMemberRegistrations(SavedView savedView, int fromIndex, int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>> callback, IProgressWatcher watcher) {
        // Forwards events like the other lists, and also fills the registration cache on each
        // successful page.
        DataViewManager.getDataList("ama-member-registration", savedView, fromIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult>>() {
            @Override
            public void onPrepare() {

                if (callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> response) {
                // The cache is updated before the caller is notified, so the callback can already
                // look up rows from this page.
                List<DataViewMemberRegistration> members = response.getItems(ApplicationDataManager.createGson(),
                        new TypeToken<List<DataViewMemberRegistration>>() {
                        }.getType());
                appendCachedDataViewMemberRegistrations(members);

                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }, watcher);

    }

    /**
     * Blocking variant that also merges the fetched page into the registration cache before
     * returning. Run it off the UI thread.
     */
    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> getDataViewMemberRegistrations(SavedView savedView, int fromIndex, int pageSize) {
        PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> response = ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(),  fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
        // The TypeToken carries the generic element type through erasure so Gson builds
        // DataViewMemberRegistration objects rather than maps.
        List<DataViewMemberRegistration> members = response.getItems(ApplicationDataManager.createGson(),
                new TypeToken<List<DataViewMemberRegistration>>() {
                }.getType());
        appendCachedDataViewMemberRegistrations(members);

        return response;
    }

    /**
     * Merges a page of registrations into the static cache: an entry equal to one already cached
     * (by equals, as indexOf uses it) replaces it in place, otherwise it is appended. Entries are
     * never removed, so the cache grows across pages and saved views for the life of the process.
     * A null list throws here.
     */
    private static void appendCachedDataViewMemberRegistrations(List<DataViewMemberRegistration> members) {
        for (DataViewMemberRegistration m : members) {
            // Linear scan per item, so merging n new items into a cache of m costs about n times m
            // comparisons; 50 items into 1,000 cached is about 50,000 equals calls.
            int idx = memberRegistrationList.indexOf(m);
            if (idx >= 0) {
                memberRegistrationList.set(idx, m);
            } else {
                memberRegistrationList.add(m);

            }
        }
    }

    /**
     * Returns the first cached registration whose id matches, or null when no loaded page
     * contained it. Only rows already merged by a fetch can be found.
     */
    private static DataViewMemberRegistration getDataViewMemberRegistrationById(int memberId) {
        for (DataViewMemberRegistration m : memberRegistrationList) {
            if (m.getId() == memberId) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the static field as is; nothing here assigns it, so it stays null unless set
     * elsewhere.
     */
    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

}
