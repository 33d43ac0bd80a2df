/*
 * Runs Task objects asynchronously through a JavaAsyncTask subclass and reports progress, timeouts
 * and errors. invoke with a Context wraps the Activity in a ProgressWatcher that shows a single
 * shared progress dialog, then calls the watcher-based invoke. That method calls onPrepare and
 * onTaskBegins before the work, runs operate in doInBackground with an optional watchdog timeout,
 * and then passes the result to updateUI or routes the error to handleErrorInUI or the global
 * IErrorHandle. The dialog and error handler are static, so all invocations share them and a new
 * dialog replaces the previous one.
 */
package com.vn.daltenor.invoker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vn.daltenor.R;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Invoker {
	private static IErrorHandle errorHandle;
	/**
	 * The one dialog on screen; every show first dismisses it through dismissDialog, and
	 * dismissDialog sets it back to null.
	 */
	private static ProgressDialog currentProgressDialog;
	/**
	 * Each timeout watchdog sleeps on a thread from this pool.
	 */
	private static ExecutorService timeoutExecutor = Executors
			.newCachedThreadPool();

	public static void setErrorHandle(IErrorHandle errorHandle) {
		Invoker.errorHandle = errorHandle;
	}

	/**
	 * Does nothing when no dialog is showing or it has no standard message TextView; the text
	 * update is posted to the activity's UI thread.
	 */
	public static void publishMessage(final String text, Activity activity) {
		if (currentProgressDialog == null) {
			return;
		}

		final TextView message = (TextView) currentProgressDialog
				.findViewById(android.R.id.message);
		if (message == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				message.setText(text);
			}
		});
	}

	public static <Input, Output> ICancelableTask invoke(
			final Task<Input, Output> operateTask, final Context context,
			Input... args) {
		// The context must be an Activity or this cast throws ClassCastException.
		final Activity activity = (Activity) context;
		ProgressWatcher watcher = new ProgressWatcher(operateTask, activity);

		ICancelableTask cancelTask = Invoker.invoke(operateTask, watcher, args);
		// The cancelable handle is set after invoke returns, so if the dialog's cancel listener
		// fires before that, the null check there skips cancellation and only the dialog closes.
		watcher.setCancelableTask(cancelTask);

		return cancelTask;
	}

	private static class ProgressWatcher implements IProgressWatcher {
		Task<?, ?> task;
		ICancelableTask cancelableTask;
		Activity activity;

		public ProgressWatcher(Task<?, ?> task, Activity activity) {
			super();
			this.task = task;
			this.activity = activity;
		}

		public void setCancelableTask(ICancelableTask cancelableTask) {
			this.cancelableTask = cancelableTask;
		}

		@Override
		public void onInfo(float progress, String info) {
		}

		@Override
		public void onTaskBegins() {
			// Closes any dialog from an earlier task first, since there is only one shared slot.
			Invoker.dismissDialog();

			if (activity == null) {
				return;
			}

			final DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// The task is cancelled only when it allows cancel, its handle is known and it
					// has not finished; in every case the dialog is dismissed.
					if (ProgressWatcher.this.task.supportCancel()
							&& ProgressWatcher.this.cancelableTask != null
							&& !ProgressWatcher.this.cancelableTask.finish()) {
						ProgressWatcher.this.cancelableTask.cancel();
					}
					Invoker.dismissDialog();
				}
			};

			String message = task.getDescription();
			if (message == null) {
				message = activity.getString(R.string.loading);
			}
			if (activity.isFinishing()) {
				return;
			}
			try {
				// An empty description means no dialog at all, while a null one falls back to the
				// loading string; show errors are ignored.
				if (message != null && message.length() == 0) {
					return;
				}
				currentProgressDialog = ProgressDialog.show(activity, null,
						message, true, task.supportCancel(), onCancel);
			} catch (Throwable ignored) {
			}
		}

		@Override
		public void onTaskEnds() {
			Invoker.dismissDialog();
		}
	}

	private static void dismissDialog() {
		if (currentProgressDialog != null) {
			try {
				currentProgressDialog.dismiss();
			} catch (Exception ignored) {
			}
			currentProgressDialog = null;
		}
	}

	protected static <Input, Output> void setTimeout(
			final InternalAsyncTask<Input, Runnable, Output> asyncTask,
			final long timeoutMs, final IProgressWatcher watcher) {
		// The watchdog sleeps for timeoutMs, then acts only if the task has not finished. It ends
		// the watcher and sets isTimeout before cancel(true), so an exception raised by the
		// interrupted work is not recorded as an error. handleTimeout runs on this pool thread.
		Runnable longRunning = new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(timeoutMs);
					if (!asyncTask.isFinished()) {
						if (watcher != null) {
							watcher.onTaskEnds();
						}
						asyncTask.isTimeout = true;
						asyncTask.cancel(true);
						asyncTask.operateTask.handleTimeout();
					}
				} catch (Throwable ignored) {
				}
			}
		};

		timeoutExecutor.execute(longRunning);
	}

	/**
	 * Runs the task on the calling thread; any exception is printed and turned into null, so a
	 * null result can mean either a failure or a real null.
	 */
	public static <Input, Output> Output make(Task<Input, Output> task,
			Input... args) {
		try {
			return task.operate(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <Input, Output> ICancelableTask invoke(
			final Task<Input, Output> task, final IProgressWatcher watcher,
			Input... args) {
		final InternalAsyncTask<Input, Runnable, Output> asyncTask = new InternalAsyncTask<Input, Runnable, Output>(
				task) {
			@Override
			protected void onPreExecute() {
				if (task != null) {
					task.onPrepare();
				}
				if (watcher != null) {
					watcher.onTaskBegins();
				}
			}

			@Override
			protected Output doInBackground(Input... params) {
				try {
					if (this.isCancelled()) {
						return null;
					}
					// The watchdog starts when background work begins; a timeout of 0 or less
					// starts none.
					long timeoutMs = operateTask.getTimeoutMs();
					if (timeoutMs > 0) {
						Invoker.setTimeout(this, timeoutMs, watcher);
					}

					return operateTask.operate(params);
				} catch (Throwable e) {
					// After a timeout, exceptions from the interrupted work are dropped so
					// onPostExecute does not report them.
					if (!isTimeout) {
						error = e;
						System.out.println("doInBackground " + error);
					}

					return null;
				}
			}

			@Override
			protected void onPostExecute(Output result) {
				if (watcher != null) {
					watcher.onTaskEnds();
				}
				if (error != null) {
					// UndeclaredThrowableException is replaced with a generic connection message
					// before it is passed on.
					if (error instanceof UndeclaredThrowableException) {
						error.printStackTrace();
						error = new Exception("Cannot connect to server!");
					}
					// The global handler is used only when the task declines the error and a
					// handler is set; otherwise the stack trace is printed, even if the task
					// handled it. The error is cleared afterwards either way.
					if (operateTask.handleErrorInUI(error) == false
							&& errorHandle != null) {
						errorHandle.handle(error);
					} else {
						error.printStackTrace();
					}
					error = null;
				} else {
					operateTask.updateUI(result);
				}
			}

			@Override
			protected void onProgressUpdate(Runnable... updateRunnables) {
				if (updateRunnables == null) {
					return;
				}

				for (Runnable runnable : updateRunnables) {
					runnable.run();
				}
			};

			@Override
			protected void onCancelled(Output result) {
				super.onCancelled(result);

				// A cancelled run drops any recorded error and ends the watcher, so no error
				// handler is called.
				error = null;
				if (watcher != null) {
					watcher.onTaskEnds();
				}
			};
		};

		ICancelableTask cancelableTask = new ICancelableTask() {
			private boolean cancel;

			@SuppressWarnings("rawtypes")
			private InternalAsyncTask task = asyncTask;

			@Override
			public boolean finish() {
				return asyncTask.isFinished();
			}

			@Override
			public void cancel() {
				// cancel(true) is tried only on unfinished work, but onTaskCanceled is called on
				// the task every time.
				cancel = this.finish() == false && asyncTask.cancel(true);

				task.operateTask.onTaskCanceled();
			}

			@Override
			public boolean isCancelled() {
				return asyncTask.isCancelled();
			}
		};

		// ProgressWatcherCancelable receives the task and handle before execute, so both are set
		// by the time onTaskBegins runs.
		if (watcher instanceof ProgressWatcherCancelable) {
			ProgressWatcherCancelable watcher2 = (ProgressWatcherCancelable) watcher;

			watcher2.setOriginalTask(task);
			watcher2.setCancelableTask(cancelableTask);
		}

		execute(asyncTask, args);

		return cancelableTask;
	}

	private static <Input> void execute(
			JavaAsyncTask<Input, ?, ?> concurrentAsyncTask, Input... args) {
		if (concurrentAsyncTask == null) {
			return;
		}

		concurrentAsyncTask.execute(args);
	}

	abstract static class InternalAsyncTask<Input, T extends Runnable, Output>
			extends JavaAsyncTask<Input, T, Output> {
		Task<Input, Output> operateTask;
		Throwable error;
		boolean isTimeout;

		@SuppressWarnings("unchecked")
		public InternalAsyncTask(final Task<Input, Output> operateTask) {
			super();
			this.operateTask = operateTask;
			// Registers itself on the task, so Task.publishProgress and isCancelled reach this
			// run. A Task invoked again points to its latest run, and operateTask must not be
			// null.
			this.operateTask.setAsyncTask(this);
		}

		public void publish(T t) {
			super.publishProgress(t);
		}
	}

	public interface IErrorHandle {
		public void handle(Throwable error);
	}

	/**
	 * A watcher with no behaviour; it only holds the task, the cancel handle and a job id for
	 * callers to read back.
	 */
	public static class ProgressWatcherCancelable implements IProgressWatcher {
		ICancelableTask cancelableTask;
		Task originalTask;
		String jobId;

		public ProgressWatcherCancelable() {
		}

		public void setCancelableTask(ICancelableTask cancelableTask) {
			this.cancelableTask = cancelableTask;
		}

		public void setOriginalTask(Task originalTask) {
			this.originalTask = originalTask;
		}

		public String getJobId() {
			return jobId;
		}

		public void setJobId(String jobId) {
			this.jobId = jobId;
		}

		public Task getOriginalTask() {
			return originalTask;
		}

		public ICancelableTask getCancelableTask() {
			return cancelableTask;
		}

		@Override
		public void onTaskBegins() {
		}

		@Override
		public void onInfo(float progress, String description) {
		}

		@Override
		public void onTaskEnds() {
		}
	}
}
