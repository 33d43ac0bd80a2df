/*
 * Lets a view be handed the MsTabLayout it belongs to.
 */
package com.elrafen.mainset.ui.widget;

public interface ITabLayoutAware {
    void setTabLayout(MsTabLayout msTabLayout);
}
