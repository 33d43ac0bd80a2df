package com.vn.daltenor.iinterface;

import android.view.View;

/**
 * Decorates a view for a bean, given an action code and a header flag.
 */
public interface ItemDecoration<T> {
	void decorate(View view, int action, T bean, boolean isHeader);
}
