/*
 * Photo item view with captions turned off: the parent gets an empty caption, and supportCaption
 * reports false.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;

public class StickerContentItemView extends PhotoContentItemView implements IMediaItemClickAware {
    public StickerContentItemView(Context context) {
        super(context);
    }

    @Override
    protected String getCaption(){
        return "";
    }
    @Override
    protected boolean supportCaption(){
        return false;
    }
}
