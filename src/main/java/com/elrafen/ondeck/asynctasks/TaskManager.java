/*
 * Starts an APITask after giving it a wrapper listener that forwards each event to the caller's
 * listener only when that listener is non-null. Tasks can therefore call their listener without
 * null checks, and callers may pass null.
 */
package com.elrafen.ondeck.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public class TaskManager {

	public static <Input> void invoke(Context context, APITask<Input> task,
			final APITask.APITaskListener listener, WaitingLayer.OnClickToCancel onCancel, Input... inputs) {
		
		// The wrapper's null checks let invoke accept a null listener while the task always gets a
		// non-null one.
		executeTask ( task, new APITask.APITaskListener() {
				@Override
				public void onPreExecute() {
					if (listener != null) {
						listener.onPreExecute();
					}
				}

				@Override
				public void onPostExecute(Response response) {
					if (listener != null) {
						listener.onPostExecute(response);
					}
				}

				@Override
				public void onError() {
					if (listener != null) {
						listener.onError();
					}
				}
			}, inputs);
	}

	private static <Input> void executeTask(final APITask<Input> task,
			final APITask.APITaskListener listener, Input... inputs) {
		// The listener is set before execution so the task's onPreExecute, run at the start, can
		// already reach it.
		task.setListener(listener);

		// From Honeycomb on, plain execute runs tasks one at a time on a single thread, so the
		// thread pool executor is chosen to let tasks run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputs);
		} else {
			task.execute(inputs);
		}
	}
}
