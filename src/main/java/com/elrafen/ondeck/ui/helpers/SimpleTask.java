package com.elrafen.ondeck.ui.helpers;

import android.os.AsyncTask;

/**
 * Background task whose work is run(); onPostExecute is called on the UI thread afterwards with
 * a null result.
 */
public abstract class SimpleTask<T> extends AsyncTask<Void, Void, T> {

	public abstract void run();

	@Override
	protected T doInBackground(Void... params) {
		run();
		// The result is always null; T only shapes the signature of onPostExecute.
		return null;
	}
}
