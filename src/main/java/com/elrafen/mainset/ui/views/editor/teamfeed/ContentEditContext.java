/*
 * Bundles an Android context with a progress watcher for content editing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;

import com.vn.daltenor.iinterface.IProgressWatcher;

public class ContentEditContext {
    public Context androidContext;
    public IProgressWatcher watcher;
}
