/*
 * Runs a swimmer-list request through Invoker. The anonymous Task builds a SwimmerBrowseParam from
 * amount and offset and calls ISwimmerService.list on the proxy from ServiceFactory. Its outcome
 * reaches the listener as onSuccess with the list, onError TIME_OUT, or onError SERVICE_ERROR with
 * the thrown error.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.core.R;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.SwimmerBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Async wrappers of ISwimmerService.
 */
public class SwimmerService {

    /**
     * Loads a page of the team's swimmers (amount -1: all of them); onSuccess gets the list,
     * empty when the server sends none.
     */
    public static void listSwimmer(final int amount, final int offset, final IServiceListener<List<Swimmer>> listener,
                                   final Context context, IProgressWatcher progressWatcher) {
        Task<Void, List<Swimmer>> task = new Task<Void, List<Swimmer>>() {
            @Override
            public String getDescription() {
                // A null context gives an empty progress text instead of reading resources from
                // null.
                return context == null ? "" : context.getResources().getString(R.string.message_loading_data);
            }

            @Override
            public List<Swimmer> operate(Void... voids) throws Exception {
                // The param is built inside operate, so amount and offset are the values captured
                // when listSwimmer was called.
                SwimmerBrowseParam param = new SwimmerBrowseParam();
                param.setAmount(amount);
                param.setOffset(offset);
                Response<Swimmer> response = ServiceFactory.get(ISwimmerService.class).list(param);
                // A null response and a response with null items both become a new empty list, so
                // operate never returns null.
                return response == null || response.getItems() == null ? new ArrayList<Swimmer>() : response.getItems();
            }

            @Override
            public void updateUI(List<Swimmer> result) {
                // The listener is optional; with none, results and errors are dropped.
                if (listener != null) listener.onSuccess(result);
            }

            @Override
            public void handleTimeout() {
                if (listener != null) listener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(ServiceError.SERVICE_ERROR, error);
                // Returns true whether or not a listener was there to receive the error.
                return true;
            }
        };
        // The task does nothing until it is handed to Invoker together with the progress watcher.
        Invoker.invoke(task, progressWatcher);
    }
}
