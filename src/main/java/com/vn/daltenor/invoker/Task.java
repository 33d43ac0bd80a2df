/*
 * Base type for work run by Invoker: operate does the work on the async task's background path and
 * updateUI receives its result, with overridable hooks for preparation, description, timeout,
 * cancel support and error handling. SimpleTask fits Void-typed work to two parameterless methods.
 */
package com.vn.daltenor.invoker;

public abstract class Task<Input, Output> {

	public static abstract class SimpleTask extends Task<Void, Void> {
		@Override
		public final Void operate(Void... params) throws Exception {
			operateImpl();
			return null;
		}

		@Override
		public final void updateUI(Void param) {
			updateUIImpl();
		}

		protected abstract void operateImpl() throws Exception;

		protected abstract void updateUIImpl();
	}

	/**
	 * Set by the InternalAsyncTask constructor; until then publishProgress does nothing and
	 * isCancelled returns false.
	 */
	private Invoker.InternalAsyncTask asyncTask;

	public void setAsyncTask(Invoker.InternalAsyncTask asyncTask) {
		this.asyncTask = asyncTask;
	}

	public abstract Output operate(Input... args) throws Exception;

	public abstract void updateUI(Output output);

	public void handleTimeout() {
		// to be overridden
	}

	public boolean handleErrorInUI(Throwable e) {
		return false;
	}

	public void publishProgress(Runnable runnable) {
		if (asyncTask != null) {
			asyncTask.publish(runnable);
		}
	}

	public boolean isCancelled() {
		if (asyncTask != null) {
			return asyncTask.isCancelled();
		}
		return false;
	}

	public String getDescription() {
		return null;
	}

	public void onPrepare() {
		// to be overridden
	}

	// timeout in milliseconds, zero or less means no timeout
	public long getTimeoutMs() {
		// A default of 60000 ms means the Invoker watchdog cancels unfinished work after one
		// minute.
		return 60000;
	}

	public boolean supportCancel() {
		return true;
	}

	protected void onTaskCanceled() {

	}
}
