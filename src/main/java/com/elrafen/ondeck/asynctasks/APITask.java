/*
 * Base for API calls that run in the background and yield a Response; subclasses implement all
 * three AsyncTask phases. The listener is protected so subclasses can report start, result and
 * error to whoever set it.
 */
package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;

import com.elrafen.ondeck.dataservices.responses.Response;

public abstract class APITask<Input> extends AsyncTask<Input, Void, Response> {

	protected APITaskListener listener;
	/**
	 * Starts as an empty string, not null, when no specific text is set.
	 */
	private String specificProgressContent = "";

	public String getSpecificProgressContent() {
		return specificProgressContent;
	}

	public void setSpecificProgressContent(String specificProgressContent) {
		this.specificProgressContent = specificProgressContent;
	}

	public APITaskListener getListener() {
		return listener;
	}

	public void setListener(APITaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected abstract void onPreExecute();

	@Override
	protected abstract void onPostExecute(Response response);

	@Override
	protected abstract Response doInBackground(Input... inputs);
	
	/**
	 * onError has no AsyncTask counterpart; each subclass decides when to call it.
	 */
	public static interface APITaskListener {
		public void onPreExecute();
		public void onPostExecute(Response response);
		public void onError();
	}

}
