/*
 * Runs the tag fetch as an Invoker task whose result handler stores the list in the shared
 * LocalDataManager and then tells the listener, so the cache is updated even when no listener is
 * given. Timeouts and thrown errors reach only the listener, as TIME_OUT or SERVICE_ERROR.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Async wrappers of ICommonService.
 */
public class CommonService {

    /**
     * Loads the team's tags into LocalDataManager; onSuccess gets the list.
     */
    public static void loadAvailableTags(final IServiceListener<List<Tag>> listener, final Context context,
                                         IProgressWatcher progressWatcher) {
        Task<Void, List<Tag>> task = new Task<Void, List<Tag>>() {
            @Override
            public List<Tag> operate(Void... voids) throws Exception {
                List<Tag> tags = ServiceFactory.get(ICommonService.class).getAvailableTags();
                // A null reply becomes an empty list, so neither the cache nor onSuccess ever gets
                // null.
                return tags == null ? new ArrayList<Tag>() : tags;
            }

            @Override
            public void updateUI(List<Tag> result) {
                LocalDataManager.getInstance().setAvailableTags(result);
                // The cache is set first, so a listener that reads LocalDataManager inside
                // onSuccess already sees the new tags.
                if (listener != null) listener.onSuccess(result);
            }

            @Override
            public void handleTimeout() {
                if (listener != null) listener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(ServiceError.SERVICE_ERROR, error);
                // Returns true only when a listener was told of the error.
                return listener != null;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }
}
