/*
 * Customized filter for billing lists. It starts from an Account Status = Active default and can
 * flatten its selections into a map of string arrays keyed by category alias.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RemoteFilterOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingCustomizedFilter extends CustomizedFilter {

    public BillingCustomizedFilter() {
    }

    /**
     * Returns null when no category exists. Otherwise it maps each category alias to its option
     * ids as strings and skips categories with no options, so the map can be empty. Example:
     * Account Status with option 20 gives {"key__accountStatusId": ["20"]}.
     */
    public Map<String, String[]> getFilterAsMap() {
        Map<String, String[]> filter = null;

        Set<FilterCategory> categories = getFilters().keySet();

        // store filter data
        if (categories.size() > 0) {
            filter = new HashMap<>();
        }
        for (FilterCategory cate : categories) {
            List<FilterOption> options = getEntryFilters(cate.getAlias());
            if (options.size() == 0) {
                continue;
            }
            String[] strOptions = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                strOptions[i] = options.get(i).getId() + "";
            }
            filter.put(cate.getAlias(), strOptions);
        }
        return filter;
    }

    public static BillingCustomizedFilter createDefaultFilter() {
        BillingCustomizedFilter filter = new BillingCustomizedFilter();
        FilterCategory accountStatusCategory
                = new BillingFilterCategory("Account Status", BillingFilterCategory.KEY_FILTER_ACCOUNTSTATUS);
        FilterOption status = new RemoteFilterOption(20, "Active"); // hard code option Id = 20
        filter.addFilter(accountStatusCategory, status);
        return filter;
    }

    @Override
    public CustomizedFilter cleanSelected() {
        // Resets by building a fresh default filter that keeps this filter's id and is flagged as
        // default; this object is left unchanged.
        BillingCustomizedFilter tmp = BillingCustomizedFilter.createDefaultFilter();
        tmp.setId(this.getId());
        tmp.setDefault(true);
        return tmp;
    }
}
