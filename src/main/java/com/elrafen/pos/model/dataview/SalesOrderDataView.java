package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.elrafen.pos.model.SaleOrder;

import java.io.Serializable;

public class SalesOrderDataView extends SaleOrder implements Serializable {

    /**
     * Shortens to first name plus last initial, e.g. "Jane Doe Smith" gives "Jane D."; a single
     * word gets a trailing period. Leading, trailing and repeated spaces are ignored when splitting.
     */
    public String getSortCreateByAccountName() {
        String ret = "";
        String createByName = getCreatedByAccountName();
        if(TextUtils.isEmpty(createByName))
            return "";

        String[] names = createByName.trim().split("\\s+");
        if(names.length == 1)
            ret = getCreatedByAccountName() + ".";
        else{
            ret = names[0] + " " + names[1].toCharArray()[0] + ".";
        }
        return ret;
    }

    @Override
    public Comparable getFieldDataBy(String fieldname) {
        // Sorting and lookup by creator use the short form, not the full name.
        if (fieldname.equalsIgnoreCase("createdByAccountName")) {
            return getSortCreateByAccountName();
        }

        return super.getFieldDataBy(fieldname);
    }
}
