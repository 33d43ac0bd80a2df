/*
 * Builds billing data-view requests through static factories that fill a new parameter object with
 * a specification id or module name, paging bounds, sort orders and filters.
 * createGetInvoiceBalancesParams starts from the specification factory and adds a full-range page
 * plus a default sort. listAccountInvoiceItemsParams takes its paging from the caller and its sort
 * and filter from a saved view.
 */
package com.elrafen.sestudio.services.models;

import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.service.request.BaseParam;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;

import java.util.Map;

public class BillingFilterParam extends BaseParam{
    public static final transient String KEY_SPEC_ID = "specId";
    public static final transient String KEY_MODULE_NAME = "moduleName";
    public static final transient String KEY_FILTER = "filters";
    /**
     * KEY_DV_ODERS and KEY_ODERS share the wire key orders; the default sort is stored as an
     * OrderParam[] and a saved-view sort as an Order[], both under that one key.
     */
    public static final transient String KEY_DV_ODERS = "orders";
    public static final transient String KEY_ODERS = "orders";
    public static final transient String KEY_START = "start";
    public static final transient String KEY_COUNT = "count";
    public static final transient String SPEC_ID_ISBIS_OVERVIEW = "ibis-overview";
    public static final transient String MODULE_NAME_ISBIS = "ibis";

    static {
        appendSupportKey(KEY_SPEC_ID, String.class);
        appendSupportKey(KEY_MODULE_NAME, String.class);
        appendSupportKey(KEY_FILTER, Map.class);
        appendSupportKey(KEY_DV_ODERS, OrderParam[].class);
        appendSupportKey(KEY_ODERS, Order[].class);
        appendSupportKey(KEY_START, Integer.class);
        appendSupportKey(KEY_COUNT, Integer.class);
    }

    public static BillingFilterParam getSpecificationParams(){
        BillingFilterParam billingFilterParam = new BillingFilterParam();
        billingFilterParam.put(KEY_SPEC_ID, SPEC_ID_ISBIS_OVERVIEW);
        return billingFilterParam;
    }

    public static BillingFilterParam getModuleDataParams() {
        BillingFilterParam billingFilterParam = new BillingFilterParam();
        billingFilterParam.put(KEY_MODULE_NAME, MODULE_NAME_ISBIS);
        return billingFilterParam;
    }

    public static BillingFilterParam createGetInvoiceBalancesParams(){
        BillingFilterParam billingFilterParam = getSpecificationParams();
        billingFilterParam.put(KEY_START, 0);
        // Start 0 with a count of Integer.MAX_VALUE asks for every row in a single page rather
        // than a window of rows.
        billingFilterParam.put(KEY_COUNT, Integer.MAX_VALUE);
        billingFilterParam.putInitialOrderParam();
        return billingFilterParam;
    }

    /**
     * The filter must be non-null, because its map is read straight away.
     */
    public void setFilterParam(BillingCustomizedFilter filterParam) {
        put(KEY_FILTER, filterParam.getFilterAsMap());
    }

    private void putInitialOrderParam(){
        OrderParam[] order = new OrderParam[]{new OrderParam()};
        put(KEY_ODERS, order);
    }

    /**
     * Holds the default sort, set in the constructor: ascending by accountName, with nullSide
     * false.
     */
    private class OrderParam{
        private String name;
        private boolean asc;
        private boolean nullSide;

        public OrderParam(){
            super();
            name = "accountName";
            asc = true;
            nullSide = false;
        }
    }

    /**
     * savedView must be non-null; its single sort order is wrapped in a one-element array, and its
     * optimized filter map becomes the filters value.
     */
    public static BillingFilterParam listAccountInvoiceItemsParams(int start, int count, SavedView savedView){
        BillingFilterParam param = new BillingFilterParam();
        param.put(KEY_SPEC_ID, SPEC_ID_ISBIS_OVERVIEW);
        param.put(KEY_START, start);
        param.put(KEY_COUNT, count);

        param.put(KEY_ODERS, new Order[]{savedView.getSortedBy()});
        param.put(KEY_FILTER, savedView.getOptimizedFilterMap());

        return param;
    }
}
