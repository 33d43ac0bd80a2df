/*
 * Billing data loading for this app, built on BillingDataManager. Most static loaders wrap one or
 * more calls to ISEBiilingServices, IClassAdminService or IFinanceStatusService in an Invoker
 * Task, hand the result to an optional listener from updateUI, and report failures from
 * handleErrorInUI. The instance overrides let the base class's account-balance flow use
 * BillingCustomizedFilter: a filter is chosen, turned into BillingFilterParam, loaded through
 * loadSEAccountInvoices, and the balances are reduced to Accounts for the base listener. Shared
 * state is the account-balance cache in CacheDataManager, which loadSEAccountInvoices writes, and
 * the static hasFinanceLayerEngine flag.
 */
package com.elrafen.sestudio.managers;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.configs.ListItem;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.RemoteFilterOption;
import com.elrafen.ondeck.services.IFinanceStatusService;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;
import com.elrafen.sestudio.entities.BillingFilterCategory;
import com.elrafen.sestudio.entities.PaymentPlanProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.RemoteFillterModuleData;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.services.IClassAdminService;
import com.elrafen.sestudio.services.ISEBiilingServices;
import com.elrafen.sestudio.services.models.BillingFilterParam;
import com.elrafen.sestudio.ui.views.dialogs.BillingSelectFilterDialog;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class SEBillingDataManager extends BillingDataManager {
    public static void loadSEBillingSystemFilterData(final BaseDataManager.DataManagerListener<List<FilterCategory>> listener, IProgressWatcher watcher) {
        final boolean isCallbackAvailable = listener != null;
        Invoker.invoke(new Task<Void, Void>() {
            // Holds the result between operate and updateUI, because this task's result type is
            // Void; operate fills it and updateUI passes it to the listener.
            List<FilterCategory> validFilters = null;

            @Override
            public Void operate(Void... voids) throws Exception {
                DataTableViewSpecification specification = ServiceFactory.get(ISEBiilingServices.class).loadSpecification(BillingFilterParam.getSpecificationParams());
                validFilters = new ArrayList<>();
                for (Filter filter : specification.getFilters()) {
                    // Filters whose field name is in exceptedItems are dropped entirely and never
                    // reach the listener.
                    if (BillingFilterCategory.exceptedItems.contains(filter.getFieldName())) {
                        continue;
                    }
                    // Each remaining filter becomes a category that carries its name, field name,
                    // title and visibility, plus its item values as options.
                    BillingFilterCategory category = new BillingFilterCategory(filter.getName(), filter.getFieldName());
                    category.setFieldName(filter.getFieldName());
                    category.setTitle(filter.getTitle());
                    category.setVisible(filter.isVisible());

                    List<RemoteFilterOption> options = new ArrayList<>();
                    for (ListItem listItem : filter.getFilterItemValues()) {
                        // Each option key is parsed as an int, so a key that is not a number
                        // throws NumberFormatException out of operate and abandons the whole list
                        // instead of skipping that option.
                        RemoteFilterOption remoteFilterOption = new RemoteFilterOption(Integer.parseInt(listItem.getKey()), listItem.getValue());
                        options.add(remoteFilterOption);
                    }
                    category.setValues(options);
                    validFilters.add(category);
                }
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
                if (isCallbackAvailable) {
                    listener.onResponse(validFilters);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (isCallbackAvailable) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void loadSEBillingSystemDataModule(final BaseDataManager.DataManagerListener<RemoteFillterModuleData> listener, IProgressWatcher watcher) {
        final boolean isCallbackAvailable = listener != null;
        Invoker.invoke(new Task<Void, RemoteFillterModuleData>() {
            @Override
            public RemoteFillterModuleData operate(Void... voids) throws Exception {
                RemoteFillterModuleData remoteFillterModuleData = ServiceFactory.get(ISEBiilingServices.class).loadBISModuleData(BillingFilterParam.getModuleDataParams());
                if (isCallbackAvailable) {
                    if (remoteFillterModuleData != null) {
                        listener.onResponse(remoteFillterModuleData);
                    } else {
                        listener.onError("Falure during load data");
                    }
                }

                return null;
            }

            @Override
            public void updateUI(RemoteFillterModuleData aVoid) {
                if (isCallbackAvailable) {
                    listener.onResponse(aVoid);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (isCallbackAvailable) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void loadSEAccountInvoices(final BillingFilterParam param, final BaseDataManager.DataManagerListener<List<SEAccountBalance>> listener, IProgressWatcher watcher) {
        final boolean isCallbackAvailable = listener != null;
        Invoker.invoke(new Task<Void, List<SEAccountBalance>>() {
            @Override
            public List<SEAccountBalance> operate(Void... voids) throws Exception {
                // The caller's param is sent unchanged; the returned list is both cached and
                // handed on to updateUI.
                List<SEAccountBalance> data = ServiceFactory.get(ISEBiilingServices.class).loadAccountInvoicesData(param);
                // Stores a shallow copy, so adding or removing entries in the list the listener
                // receives leaves the cached balances as they are; the cache is replaced only when
                // the service call returned without throwing.
                CacheDataManager.setAccountBalances(new ArrayList<>(data));
                return data;
            }

            @Override
            public void updateUI(List<SEAccountBalance> result) {
                if (isCallbackAvailable) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (isCallbackAvailable) {
                    listener.onError(t.getMessage());
                }
                return false;
            }
        }, watcher);
    }

    @Override
    public void getAccountBalances(boolean isUserFilter, CustomizedFilter filter, final BillingLoadingListener listener, IProgressWatcher watcher) {
        // The passed filter is kept if it is already a BillingCustomizedFilter, if there is no
        // listener, or if it is not a default filter; otherwise getSelectedFilter() is used. For
        // example, a plain default CustomizedFilter with a listener is replaced by the stored
        // billing filter, or by a freshly built default one.
        BillingCustomizedFilter selectedFilter = (BillingCustomizedFilter) ((filter instanceof BillingCustomizedFilter || (listener == null) || !filter.isDefault()) ? filter : getSelectedFilter());
        // With no filter chosen, nothing is requested and the listener is never called.
        if (selectedFilter != null) {
            // Fresh invoice-balance params are built on each call and narrowed by the chosen
            // filter.
            BillingFilterParam params = BillingFilterParam.createGetInvoiceBalancesParams();
            params.setFilterParam(selectedFilter);
            loadSEAccountInvoices(params, new BaseDataManager.DataManagerListener<List<SEAccountBalance>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<SEAccountBalance> result) {
                    // Each SEAccountBalance is reduced to its associated Account, keeping order,
                    // because onDidLoadAccountBalances takes Accounts.
                    List<Account> accounts = new ArrayList<>();
                    for (SEAccountBalance seAccountBalance : result) {
                        accounts.add(seAccountBalance.getAssociateAccount());
                    }
                    if (listener != null) {
                        listener.onDidLoadAccountBalances(accounts);
                    }
                }

                @Override
                public void onError(String message) {
                    if (listener != null) {
                        listener.onFailLoadData(message);
                    }
                }
            }, watcher);
        }
    }

    @Override
    public CustomizedFilter getSelectedFilter() {
        // A stored filter is reused only if it is a BillingCustomizedFilter. Otherwise, including
        // when none is stored, a new default filter is built on every call, so successive calls
        // return different objects.
        CustomizedFilter selectedFilter = super.getSelectedFilter();
        if (selectedFilter != null && selectedFilter instanceof BillingCustomizedFilter) {
            return selectedFilter;
        }
        return  createDefaultFilter();
    }

    @Override
    public SelectFilterDialog createFilterDialog() {
        return new BillingSelectFilterDialog();
    }

    private BillingCustomizedFilter createDefaultFilter(){
        BillingCustomizedFilter defaultFilter = BillingCustomizedFilter.createDefaultFilter();
        // The fresh filter is marked both selected and default and is named from the
        // label_default_filter string, so isDefault tells it apart from filters built elsewhere.
        defaultFilter.setSelected(true);
        defaultFilter.setDefault(true);
        defaultFilter.setName(UIHelper.getResourceString(R.string.label_default_filter));
        return defaultFilter;
    }

    public static void getBillingAccounts(final SavedView view, final int fromIndex, final int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse<SEAccountBalance>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse<SEAccountBalance>>() {

            @Override
            public PaginatedResponse<SEAccountBalance> operate(Void... voids) throws Exception {
                // fromIndex, pageSize and the saved view go straight into the request params; the
                // page comes back as received, with its items not decoded here.
                PaginatedResponse<SEAccountBalance> response = ServiceFactory.get(ISEBiilingServices.class).listAccountInvoiceItems(BillingFilterParam.listAccountInvoiceItemsParams(fromIndex, pageSize, view));
                return response;
            }

            @Override
            public void updateUI(PaginatedResponse<SEAccountBalance> response) {
                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }
        }, watcher);
    }

    public static PaginatedResponse<SEAccountBalance> getBillingAccounts(SavedView view, int fromIndex, int pageSize) {
        // Blocking variant: it calls the service directly on the calling thread without a Task or
        // listener, so any exception reaches the caller.
        return ServiceFactory.get(ISEBiilingServices.class).listAccountInvoiceItems(BillingFilterParam.listAccountInvoiceItemsParams(fromIndex, pageSize, view));
    }

    public static void getAllBillingAccount(final SavedView view, final BaseDataManager.DataManagerListener<List<SEAccountBalance>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<SEAccountBalance>>() {

            @Override
            public List<SEAccountBalance> operate(Void... voids) throws Exception {
                ISEBiilingServices service = ServiceFactory.get(ISEBiilingServices.class);
                List<SEAccountBalance> data = new ArrayList<>();
                // Pages of 100 are requested until the next start index reaches the reported
                // count. For a count of 250: start 0 moves index to 100, start 100 moves it to
                // 200, and start 200 moves it to 300, ending after three requests. A count of 0
                // still makes one request.
                int index = 0;
                int pageSize = 100;
                PaginatedResponse<SEAccountBalance> paginatedResponse ;
                do {
                    paginatedResponse = service.listAccountInvoiceItems(BillingFilterParam.listAccountInvoiceItemsParams(index, pageSize, view));
                    // Items are decoded with the application Gson; the anonymous TypeToken
                    // subclass keeps the generic List<SEAccountBalance> type available at runtime.
                    data.addAll(paginatedResponse.getItems(ApplicationDataManager.createGson(), new TypeToken<List<SEAccountBalance>>(){}.getType()));
                    index += pageSize;

                } while (paginatedResponse.getCount() > index);

                return data;
            }

            @Override
            public void updateUI(List<SEAccountBalance> dataResponse) {
                if (listener != null)
                    listener.onResponse(dataResponse);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public long getTimeoutMs() {
                // Allows 100000 ms (100 s), since one task may issue many page requests in its
                // loop.
                return 100000;
            }
        }, watcher);
    }

    /**
     * Last known result of IFinanceStatusService.isActive(). It is false until a response arrives,
     * set from updateUI, and forced back to false on any error.
     */
    public static boolean hasFinanceLayerEngine;
    public static void getFinanceLayerSupport(final BaseDataManager.DataManagerListener<Boolean> listener){
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                return ServiceFactory.get(IFinanceStatusService.class).isActive();
            }

            @Override
            public void updateUI(Boolean response) {
                hasFinanceLayerEngine = response;
                if(listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                hasFinanceLayerEngine = false;
                // The listener is told of the failure without the throwable's message.
                if(listener != null) listener.onError("");
                return true;
            }
        }, (IProgressWatcher) null);
    }

    public static void loadPaymentPlan(final int classId,
                                       final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                       IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... voids) throws Exception {
                // Only the class id is sent, wrapped in a ProjectedInfo.
                return ServiceFactory.get(IClassAdminService.class)
                        .projectMultiItemsForRegistration(new ProjectedInfo(classId));
            }

            @Override
            public void updateUI(List<ProjectedPaymentPlanItem> response) {
                if(listener!= null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener!= null) listener.onError(t.getMessage());
                return true;
            }
        }, watcher);
    }

    public static void loadPaymentPlanForNewRegistrations(final long classId,
                                                          final long selectedMemberId,
                                                          final long paymentPlanId,
                                                          final Integer needSelectMonthInstallment,
                                                          final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                                          IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... voids) throws Exception {
                // All four values go into one PaymentPlanProjectedInfo; needSelectMonthInstallment
                // is passed through unchanged, null included.
                return ServiceFactory.get(IClassAdminService.class).projectPaymentPlanForNewRegistrations(
                        new PaymentPlanProjectedInfo(classId, selectedMemberId, paymentPlanId, needSelectMonthInstallment));
            }

            @Override
            public void updateUI(List<ProjectedPaymentPlanItem> response) {
                if(listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null) listener.onError(t.getMessage());
                return true;
            }
        }, watcher);
    }
}
