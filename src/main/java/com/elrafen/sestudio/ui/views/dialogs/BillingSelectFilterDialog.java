/*
 * Billing version of the shared filter dialog that fetches its categories remotely each time it
 * starts. A first request loads the filter categories into the categories field. If a sub-program
 * or class category is among them, a second request loads module data and fills in those
 * categories' values. Both requests use the same progress watcher from the current activity.
 * getLocalCategories hands the same field to the base class, so it stays null until the first
 * response arrives.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;
import com.elrafen.sestudio.entities.BillingFilterCategory;
import com.elrafen.sestudio.entities.RemoteFillterModuleData;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

public class BillingSelectFilterDialog extends SelectFilterDialog {

    /**
     * Shared between the two chained requests and the base class; replaced only by a non-empty
     * response.
     */
    private List<FilterCategory> categories = null;

    public BillingSelectFilterDialog() {
        super(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the dialog fetches the categories again.
        invokeLoadRemoteData();
    }

    private void invokeLoadRemoteData() {
        SEBillingDataManager.loadSEBillingSystemFilterData(new BaseDataManager.DataManagerListener<List<FilterCategory>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<FilterCategory> response) {
                // A null or empty response keeps any earlier categories and skips the module
                // request.
                if (response == null || response.isEmpty()) {
                    return;
                }
                // Must be stored before invokeLoadModuleData runs, because getFilterByFieldName
                // searches this field.
                categories = response;
                invokeLoadModuleData();
            }

            @Override
            public void onError(String error) {

            }
        }, getMainWatcher());
    }

    private void invokeLoadModuleData() {
        BillingFilterCategory subProgrameCategory = getFilterByFieldName("key__subProgram");
        BillingFilterCategory classCategory = getFilterByFieldName("key__class");
        // With neither category present there is nothing to fill, so the second request is not
        // sent.
        if (subProgrameCategory == null && classCategory == null) {
            return;
        }

        SEBillingDataManager.loadSEBillingSystemDataModule(new BaseDataManager.DataManagerListener<RemoteFillterModuleData>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(RemoteFillterModuleData response) {
                if (response == null) {
                    return;
                }
                // Each category is filled only if it exists and the matching map in the response
                // has entries; otherwise its current values stay.
                if (subProgrameCategory != null && !response.isSubProgOfProgMapEmpty()) {
                    subProgrameCategory.setValues(response.getAllSubPrograms());
                }

                if (classCategory != null && !response.isClassOfsubProgMapEmpty()) {
                    classCategory.setValues(response.getAllClassOfSubProgram());

                }
            }

            @Override
            public void onError(String error) {
                // Errors from the module request are shown to the user in an info dialog.
                DialogHelper.displayInfoDialog(BillingSelectFilterDialog.this.getActivity(), error);
            }
        }, getMainWatcher());
    }

    private IProgressWatcher getMainWatcher() {
        // Both requests show this loading message through the current activity's default progress
        // watcher.
        String prg_text = UIHelper.getResourceString(getContext(), R.string.message_loading_data);
        return CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(prg_text);
    }

    /**
     * Returns the first BillingFilterCategory whose field name matches, ignoring case; other
     * category types are skipped, and null is returned when nothing matches or no categories are
     * loaded yet.
     */
    private BillingFilterCategory getFilterByFieldName(String fieldName) {
        if (this.categories != null && !this.categories.isEmpty()) {
            for (FilterCategory item : this.categories) {
                if (item instanceof BillingFilterCategory) {
                    BillingFilterCategory billingFilterCategory = (BillingFilterCategory) item;
                    if (billingFilterCategory.getFieldName().equalsIgnoreCase(fieldName)) {
                        return billingFilterCategory;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected boolean shouldUseRemoteFilterData() {
        // Tells the base dialog to use the remotely loaded categories.
        return true;
    }

    @Override
    protected List<FilterCategory> getLocalCategories() {
        return this.categories;
    }

    @Override
    protected CustomizedFilter initSelectedCustomizedFilter() {
        // The default billing filter is marked as the default before it is handed to the base
        // class.
        CustomizedFilter filter = BillingCustomizedFilter.createDefaultFilter();
        filter.setDefault(true);
        return filter;
    }
}
