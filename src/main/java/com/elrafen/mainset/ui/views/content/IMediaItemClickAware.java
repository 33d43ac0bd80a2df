/*
 * Lets a view accept a listener for clicks on its media items.
 */
package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.iiterface.MediaItemClickListener;

public interface IMediaItemClickAware {
    void setMediaItemClickListener(MediaItemClickListener listener);
}
