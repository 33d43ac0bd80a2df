/*
 * An optional interface an editor implements to report whether its overlay title is enabled.
 */
package com.elrafen.mainset.ui.views.editor;

public interface IOverlayTitleEditor {
    boolean overlayEnabled();
}
