/*
 * An item-decoration item contract, extended with a factory for its header view.
 */
package com.elrafen.ondeck.iinterface;

import android.view.View;

import com.vn.daltenor.iinterface.IExtendedItemDecorationItem;

public interface IHeaderExtendedDecorationItem<T> extends IExtendedItemDecorationItem<T> {
    View createHeaderView();
}
