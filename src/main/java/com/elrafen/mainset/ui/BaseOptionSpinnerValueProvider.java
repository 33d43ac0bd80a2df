package com.elrafen.mainset.ui;

import com.elrafen.mainset.model.BaseOption;
import com.vn.daltenor.widget.Spinner;

/**
 * Spinner texts of BaseOptions: the option's name, in the list and as the selection.
 */
public class BaseOptionSpinnerValueProvider implements Spinner.IValueProvider {

    @Override
    public String provide(int index, Object item) {
        // Any item that is not a BaseOption, null included, shows as an empty text instead of
        // failing.
        return item instanceof BaseOption ? ((BaseOption) item).getName() : "";
    }

    @Override
    public String provideSelected(int index, Object item) {
        return provide(index, item);
    }
}
