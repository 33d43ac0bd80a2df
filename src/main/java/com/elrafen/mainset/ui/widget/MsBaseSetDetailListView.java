/*
 * Abstract detail-list view declared over BaseSet types; T is not passed on to
 * MsBaseModelDetailListView, and the constructors only delegate to it.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.mainset.model.BaseSet;

public abstract class MsBaseSetDetailListView<T extends BaseSet> extends MsBaseModelDetailListView {

    public MsBaseSetDetailListView(Context context) {
        super(context);
    }

    public MsBaseSetDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsBaseSetDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
