/*
 * A progress watcher that also receives the finished operation's result as an Object.
 */
package com.elrafen.ondeck.iinterface;

import com.vn.daltenor.iinterface.IProgressWatcher;

public interface IExtendedProgressWatcher extends IProgressWatcher {
    void onResult(Object result);
}
