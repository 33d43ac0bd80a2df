/*
 * Wraps one calendar fetch in an Invoker task whose handlers map each outcome to the listener: a
 * calendar goes to onSuccess, while a null reply, a timeout or a thrown error goes to onError as
 * SERVICE_ERROR or TIME_OUT. No progress watcher is attached.
 */
package com.elrafen.mainset.service.impl;

import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

/**
 * Async wrappers of IPracticeService: each call runs in an Invoker Task and reports back to the
 * listener.
 */
public class PracticeService {

    /**
     * Loads the practice calendar of the date range; onSuccess gets the PracticeCalendar.
     */
    public static void listPracticeCalendar(final DateRageParam param, final IServiceListener listener) {
        Task<Void, PracticeCalendar> task = new Task<Void, PracticeCalendar>() {
            @Override
            public PracticeCalendar operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPracticeService.class).listPracticeCalendar(param);
            }

            @Override
            public void updateUI(PracticeCalendar result) {
                // With no listener the result is dropped; nothing is cached here.
                if (listener == null) return;
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // A null calendar is reported with the same code as a thrown failure, but with
                    // a null Throwable.
                    listener.onError(ServiceError.SERVICE_ERROR, null);
                }
            }

            @Override
            public void handleTimeout() {
                if (listener != null) listener.onError(ServiceError.TIME_OUT, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(ServiceError.SERVICE_ERROR, error);
                // Returns true even when there is no listener, unlike the tag loader, which
                // returns false in that case.
                return true;
            }
        };
        // The cast fixes the parameter type of the null argument.
        Invoker.invoke(task, (com.vn.daltenor.iinterface.IProgressWatcher) null);
    }
}
