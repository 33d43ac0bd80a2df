package com.elrafen.ondeck.businesses;

import android.content.Intent;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {
    private static List<USASMember> cachedUSASMembers = null;
    private static final String[] DEFAULT_MEMBER_COLUMNS = new String[]{
            "id", "first_name", "last_name", "orgSwimmerId", "sex", "age", "dt_dob", "mi", "prefer", "member_status_id", "rosterGroupName", "locationName"
    };

    private static final String[] DEFAULT_ACCOUNT_COLUMNS = new String[]{
            "id", "first_name", "last_name", "account_status_id", "pay_method", "dt_lastsignedon", "memberCount", "account_balance"
            , "admin_type", "coachType", "ondeckLastIn", "ondeckInstalled", "accountPin", "tum_admin"
    };


    /**
     * Loads USAS members for the current filter and reports them through the listener, sorted by
     * name. onPrepare is always called first, even when the call ends early with an empty list or
     * the cached list.
     */
    public static void filterUSASMembers(final CustomizedFilter customizedFilter, boolean isFromImport, final BaseDataManager.DataManagerListener<List<USASMember>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        // Users without admin access get an empty list and no service call is made.
        if (!CacheDataManager.isAllowedGettingAdminInfo()) {
            if (listener != null) listener.onResponse(new ArrayList<USASMember>());
            return;
        }
        // An import with an unsaved filter (id zero or below) reuses the list stored by the last
        // unfiltered or unsaved-filter load. No request is sent, so the result is only as fresh as
        // that load.
        if (isFromImport && customizedFilter != null && customizedFilter.getId() <= 0 && listener != null) {
            listener.onResponse(getCachedUSASMembers());
            return;
        }
        // With no filter given, the default USAS filter from the cache is used, so the service
        // always receives a filter object.
        final JSONObject filterJSONObject = customizedFilter != null ? buildFilterJSONValue(customizedFilter) : buildFilterJSONValue(CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.USAS_FILTER));
        Invoker.invoke(new Task<Void, List<USASMember>>() {
            @Override
            public List<USASMember> operate(Void... inputs) throws Exception {
                return ServiceFactory.get(IUserService.class).filterUSASMembers(new FilterParam(filterJSONObject));
            }

            @Override
            public void updateUI(List<USASMember> result) {
                // Each USAS entry takes its account link and contact and status flags from the
                // locally cached member with the same id. Entries with no cached member keep
                // whatever the service returned.
                if (result != null) {
                    for (USASMember m : result) {
                        Member member = CacheDataManager.getMemberById(m.getId());
                        if (member != null) {
                            m.setAccountIdByMember(member.getAccountId());
                            m.setValidEmail(member.hasValidEmail());
                            m.setValidSMS(member.hasValidSMS());
                            m.setValidAccountEmail(member.hasValidAccountEmail());
                            m.setValidAccountSMS(member.hasValidAccountSMS());
                            m.isAccountOnDeckUser(member.isAccountOnDeckUser());
                            m.setInactiveDate(member.getInactiveDate());
                            m.setUSASAthlete(member.isUSASAthlete());
                            m.setDeletedRecord(member.isDeletedRecord());
                            m.setHiddenFromSearch(member.isHiddenFromSearch());
                        }
                    }
                }

                // The ordering is descending: last name Z to A, then first name Z to A for equal
                // last names. The equality check is case-sensitive, so last names differing only
                // in case are ordered by last name alone.
                Collections.sort(result, new Comparator<USASMember>() {
                    @Override
                    public int compare(USASMember c1, USASMember c2) {
                        if (c2.getLastName().equals(c1.getLastName())) {
                            return c2.getFirstName().compareToIgnoreCase(c1.getFirstName());
                        }
                        return c2.getLastName().compareToIgnoreCase(c1.getLastName());
                    }
                });
                // Only results for no filter or an unsaved filter are cached, because the import
                // shortcut above reads exactly those.
                if (customizedFilter == null || customizedFilter.getId() <= 0) {
                    cachedUSASMembers = result;
                }
                if (listener != null) {
                    listener.onResponse(result);
                }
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
     * Set to true only after a full member load has been delivered to the listener.
     */
    private static boolean isFinishLoadedMembers;

    public static boolean isFinishLoadedMembers() {
        return isFinishLoadedMembers;
    }

    public static void setIsFinishLoadedMembers(boolean isFinishLoadedMembers) {
        UserDataManager.isFinishLoadedMembers = isFinishLoadedMembers;
    }

    public static void getAllMembers(final BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        if (CacheDataManager.isAllowedGettingAdminInfo()) {
            // Members are taken from the caching loader and handed on as Member objects.
            getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }

                @Override
                public void onResponse(List<DataViewMemberInfo> result) {
                    if (listener != null) {
                        // Copying into a Member array requires every DataViewMemberInfo to be a
                        // Member. The list from Arrays.asList is fixed-size, so receivers cannot
                        // add to or remove from it.
                        listener.onResponse(Arrays.asList(result.toArray(new Member[0])));
                    }
                    // The loaded broadcast goes out after the listener has the data.
                    sendAllMembersLoadedBroadcast();
                    isFinishLoadedMembers = true;
                }

                @Override
                public void onError(String errorMessage) {
                    if (listener != null) listener.onError(errorMessage);
                }
            }, watcher);
        } else {
            if (listener != null) listener.onResponse(new ArrayList<Member>());
        }
    }

    public static void filterMembers(final CustomizedFilter filter, final BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        // These users do not query the server. Their own account's members are filtered locally,
        // and every option of the filter must match.
        if (CacheDataManager.isNAAUser()) {
            List<Member> list = new ArrayList<>();
            // With no account detail cached, the result is an empty list rather than an error.
            if (CacheDataManager.getCurrentUserAccountDetail() != null) {
                for (Member m : CacheDataManager.getCurrentUserAccountDetail().getMemberList()) {
                    if (filter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(filter, m)) {
                        continue;
                    }
                    list.add(m);
                }
            }
            if (listener != null) listener.onResponse(list);
        } else {
            // The saved view asks only for the default member columns, which keeps each page
            // small.
            final SavedView savedView = new SavedView("ama-members");
            savedView.setColumns(Arrays.asList(DEFAULT_MEMBER_COLUMNS));
            final List<DataViewMemberInfo> list = new ArrayList<>();
            Invoker.invoke(new Task<Void, Void>() {
                @Override
                public Void operate(Void... inputs) throws Exception {
                    // The view specification is fetched once and kept in the shared map. Later
                    // calls for the same view skip that request, and if the fetch returns null
                    // nothing is stored, so it is retried next time.
                    if (DataViewManager.getDataTableViewSpecificationMap().get("ama-members") == null) {
                        DataTableViewSpecification spec = ServiceFactory.get(IDataViewService.class).getSpecification("ama-members");
                        if (spec != null) {
                            DataViewManager.getDataTableViewSpecificationMap().put("ama-members", spec);
                        }
                    }
                    // A given filter becomes the view's value map. Without one, the view's own
                    // defaults are optimized instead.
                    if (filter != null) {
                        savedView.setValueMap(FilterHelper.toValueMap(filter, "ama-members"));
                    } else {
                        savedView.optimizeValueMapAndColumns();
                    }
                    Set<String> excludedFields = savedView.getExcludedFieldNames();
                    List<Order> orders = Arrays.asList(savedView.getSortedBy());
                    Map<String, Object> filterParam = savedView.getOptimizedFilterMap();
                    IDataViewService dataViewService = ServiceFactory.get(IDataViewService.class);
                    // Results are paged 300 at a time. The first page also reports the total: with
                    // a total of 750 the loop asks for skips of 300 and 600, three requests in
                    // all. With 300 or fewer only the first request is made.
                    int takeCount = 300;
                    PaginatedResponse.PaginatedExtraResponse response = dataViewService.list("ama-members", filterParam, 0, takeCount, orders, excludedFields);
                    list.addAll(response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
                    }.getType()));
                    int total = response.getCount();
                    // Pages are appended in request order, so the list keeps the server's sort
                    // from getSortedBy.
                    for (int skipCount = takeCount; skipCount < total; skipCount += takeCount) {
                        PaginatedResponse.PaginatedExtraResponse response1 = dataViewService.list("ama-members", filterParam, skipCount, takeCount, orders, excludedFields);
                        list.addAll(response1.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
                        }.getType()));
                    }
                    return null;
                }

                @Override
                public void updateUI(Void result) {
                    // The list is filled on the worker thread and handed over only here, after
                    // every page has arrived.
                    if (listener != null) listener.onResponse(Arrays.asList(list.toArray(new Member[0])));
                }

                @Override
                public boolean handleErrorInUI(Throwable error) {
                    if (listener != null) {
                        listener.onError(error.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }
            }, watcher);
        }
    }

    /**
     * Loads all accounts through the caching loader. Users without admin access get an empty list.
     */
    public static void getAllAccounts(final BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher watcher) {
        if (CacheDataManager.isAllowedGettingAdminInfo()) {
            getAccountsForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewAccountInfo>>() {
                @Override
                public void onPrepare() {
                    if (listener != null) listener.onPrepare();
                }

                @Override
                public void onResponse(List<DataViewAccountInfo> result) {
                    List<Account> list = Arrays.asList(result.toArray(new Account[0]));
                    // The people data is rebuilt before the listener and the broadcast run, so
                    // both see it already initialized.
                    CacheDataManager.initPeopleData();
                    if (listener != null) listener.onResponse(list);
                    sendAllAccountsLoadedBroadcast();
                }

                @Override
                public void onError(String errorMessage) {
                    if (listener != null) listener.onError(errorMessage);
                }
            }, watcher);
        } else {
            if (listener != null) listener.onResponse(new ArrayList<Account>());
        }
    }

    public static void filterAccounts(final CustomizedFilter filter, final BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher watcher) {
        // Works like filterMembers for the accounts view, except there is no local path for any
        // user type.
        final SavedView savedView = new SavedView("ama-accounts");
        savedView.setColumns(Arrays.asList(DEFAULT_ACCOUNT_COLUMNS));
        final List<DataViewAccountInfo> list = new ArrayList<>();
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... inputs) throws Exception {
                if (DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts") == null) {
                    DataTableViewSpecification spec = ServiceFactory.get(IDataViewService.class).getSpecification("ama-accounts");
                    if (spec != null) {
                        DataViewManager.getDataTableViewSpecificationMap().put("ama-accounts", spec);
                    }
                }
                if (filter != null) {
                    savedView.setValueMap(FilterHelper.toValueMap(filter, "ama-accounts"));
                } else {
                    savedView.optimizeValueMapAndColumns();
                }
                Set<String> excludedFields = savedView.getExcludedFieldNames();
                List<Order> orders = Arrays.asList(savedView.getSortedBy());
                Map<String, Object> filterParam = savedView.getOptimizedFilterMap();
                IDataViewService dataViewService = ServiceFactory.get(IDataViewService.class);
                int takeCount = 300;
                PaginatedResponse.PaginatedExtraResponse response = dataViewService.list("ama-accounts", filterParam, 0, takeCount, orders, excludedFields);
                list.addAll(response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                }.getType()));
                int total = response.getCount();
                for (int skipCount = takeCount; skipCount < total; skipCount += takeCount) {
                    PaginatedResponse.PaginatedExtraResponse response1 = dataViewService.list("ama-accounts", filterParam, skipCount, takeCount, orders, excludedFields);
                    list.addAll(response1.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                    }.getType()));
                }
                return null;
            }

            @Override
            public void updateUI(Void result) {
                if (listener != null) listener.onResponse(Arrays.asList(list.toArray(new Account[0])));
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) listener.onPrepare();
            }
        }, watcher);
    }

    private static String buildFilterStringValue(CustomizedFilter customizedFilter) {
        JSONObject jsonValue = buildFilterJSONValue(customizedFilter);
        String filterStringValue = jsonValue.toString();
        if (filterStringValue.equalsIgnoreCase("{}")) {
            filterStringValue = "\"includeDeleted\":[0],\"accountStatus\":[20]";
        } else {
            if (filterStringValue.indexOf("includeDeleted") < 0) {
                filterStringValue = filterStringValue.replace("}", ", \"includeDeleted\":false}");
            }
        }
        return filterStringValue;
    }

    public static JSONObject buildFilterJSONValue(CustomizedFilter customizedFilter) {
        JSONObject jsonObject = new JSONObject();
        if (customizedFilter != null) {
            try {
                // Each category becomes one key under its alias. Categories with no options are
                // left out entirely.
                for (Map.Entry<FilterCategory, List<FilterOption>> kv : customizedFilter.getFilters().entrySet()) {
                    if (kv.getValue().size() == 0) continue;
                    // Range categories use only their first option. A negative bound means that
                    // side is open and is not sent.
                    if (kv.getKey().isIntegerRangeFilterCategory()) {
                        List<FilterOption> filterOptions = kv.getValue();
                        JSONObject subObj = new JSONObject();
                        IntegerRange oldRange = (IntegerRange) filterOptions.get(0);
                        if (oldRange.getFrom() >= 0)
                            subObj.put("from", oldRange.getFrom());
                        if (oldRange.getTo() >= 0)
                            subObj.put("to", oldRange.getTo() > 150 ? 150 : oldRange.getTo());
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    } else if (kv.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                        List<FilterOption> filterOptions = kv.getValue();
                        JSONObject subObj = new JSONObject();
                        DateRange dateRange = (DateRange) filterOptions.get(0);
                        if (dateRange.getFrom() != null) {
                            subObj.put("fromDate", Utils.dateToShortDateSlashString(dateRange.getFrom(), false));
                        }
                        if (dateRange.getTo() != null) {
                            subObj.put("toDate", Utils.dateToShortDateSlashString(dateRange.getTo(), false));
                        }
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    } else if (kv.getValue().size() == 2 && (kv.getValue().get(0) instanceof YesNo || kv.getValue().get(0) instanceof Gender)) {
                        // a yes/no or gender category holding two options is left out
                    } else {
                        // Any other category is sent as an array of the option values, in the
                        // order the options are held.
                        JSONArray subObj = new JSONArray();
                        for (int i = 0; i < kv.getValue().size(); i++) {
                            subObj.put(kv.getValue().get(i).getOptionValue());
                        }
                        jsonObject.put(kv.getKey().getAlias(), subObj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.length() == 0) {
            JSONArray includeDeletedJSONArray = new JSONArray();
            includeDeletedJSONArray.put(0);
            try {
                new JSONObject().put("includeDeleted", includeDeletedJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray accountStatusJSONArray = new JSONArray();
            accountStatusJSONArray.put(20);
            try {
                new JSONObject().put("accountStatus", accountStatusJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!jsonObject.has("includeDeleted")) {
                JSONArray includeDeletedJSONArray = new JSONArray();
                includeDeletedJSONArray.put(0);
                try {
                    new JSONObject().put("includeDeleted", includeDeletedJSONArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private static void sendAllMembersLoadedBroadcast() {
        sendBroadcast("202", "Members Loaded");
    }

    private static void sendAllAccountsLoadedBroadcast() {
        sendBroadcast("205", "Accounts Loaded");
    }

    /**
     * The same code reaches two kinds of receivers: Android broadcast receivers for the data
     * loading action, with code and message as extras, and EventBus subscribers, which get a
     * MessageEvent carrying the code only.
     */
    private static void sendBroadcast(String code, String message) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.setAction("com.ondeck.dataLoadingAction");
        CoreAppService.getInstance().getApplicationContext().sendBroadcast(intent);

        EventBus.getDefault().post(new MessageEvent(code));
    }
}
