/*
 * Marker interface that adds nothing to IAction beyond its type parameter.
 */
package com.elrafen.mainset.ui.listener;

import com.vn.daltenor.iinterface.IAction;

public interface IActionListener<T> extends IAction<T> {

}
