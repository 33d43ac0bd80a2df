/*
 * Base for the app's view models; it hands out progress watchers by asking the current
 * BaseActivity singleton for them.
 */
package com.elrafen.ondeck.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.iinterface.IProgressWatcher;

public class BaseViewModel extends ViewModel {
    public IProgressWatcher getDefaultProgressWatcher(String message) {
        return BaseActivity.getInstance().getDefaultProgressWatcher(message);
    }
}
