package com.vn.daltenor.iinterface;

import android.view.View;

/**
 * Item decoration with an extra postSetup step on the view and bean.
 */
public interface IExtendedItemDecorationItem<T> extends ItemDecoration<T> {
	void postSetup(View view, T bean);
}
