/*
 * Runs the voice note upload off the UI thread and forwards each of AsyncTask's lifecycle
 * callbacks to an optional UploadListener. A caller sets the attendance and the listener, then
 * calls execute. doInBackground takes the local file path and the id from the attendance, posts
 * the file with the shared OkHttp client and the session token, and returns a string.
 * onPostExecute passes that string to the listener unchanged, on the UI thread.
 */
package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.ConfigParams;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.utilities.LogUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the local voice note of a practice attendance as audio/wav. A result of null means
 * success (or nothing to upload); "FAILED" means an HTTP error or any exception. The practice
 * attendance must be set before execute.
 */
public class UploadPracticeVoiceNoteTask extends AsyncTask<Void, Float, String> {
    /**
     * Optional: every callback checks it for null, so the upload runs the same without a listener.
     */
    private UploadListener uploadListener;
    private PracticeAttendance practiceAttendance;

    @Override
    protected void onPreExecute() {
        if (uploadListener != null) {
            uploadListener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        if (uploadListener != null) {
            // Only the first value of each progress update reaches the listener.
            uploadListener.onProgressUpdate(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(String message) {
        if (uploadListener != null) {
            uploadListener.onPostExecute(message);
        }
    }

    @Override
    protected void onCancelled(String s) {
        // AsyncTask's default onCancelled(Result) calls onCancelled(), which is overridden below.
        // On cancellation the listener therefore first gets onCancelled() and then onCancelled(s).
        super.onCancelled(s);
        if (uploadListener != null) {
            uploadListener.onCancelled(s);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (uploadListener != null) {
            uploadListener.onCancelled();
        }
    }

    @Override
    protected String doInBackground(Void... values) {
        String localPath = practiceAttendance.getVoiceNoteLocalFilePath();
        // An empty path, or a file that no longer exists, means there is nothing to upload. It
        // returns null, the same result a successful upload gives.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            return null;
        }
        // The path is appended right after the domain with no separator, so the domain must end
        // with a slash. For example, id 42 gives "<domain>rest/practices/42/voicenote".
        String uploadURL = String.format("%srest/practices/%d/voicenote",
                ConfigParams.getVoiceNoteDomain(), practiceAttendance.getId());
        LogUtils.i("ondeck-uploadurl=" + uploadURL);
        // The shared client is built on first use with 60-second connect, read and write timeouts,
        // so a stalled upload fails after that time rather than hanging.
        OkHttpClient client = BaseHttpClientService.okHttpClient();
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploadURL);
            requestBuilder.addHeader("Content-Type", "audio/wav");
            // The token comes from the cache and is "" when nobody is signed in; the request is
            // still sent in that case.
            requestBuilder.addHeader("X-Auth-Token", BaseHttpClientService.provideToken());
            requestBuilder.post(RequestBody.create(MediaType.parse("audio/wav"), new File(localPath)));
            Response response = client.newCall(requestBuilder.build()).execute();
            // The body is read only so it can be logged. Reading it in full also releases the
            // response.
            String respBody = response.body() != null ? response.body().string() : "";
            LogUtils.i("ondeck-upload resp =" + respBody);
            // Any status outside 200–299 maps to "FAILED". The server's body text is not passed on
            // to the listener.
            return response.isSuccessful() ? null : "FAILED";
        } catch (Exception e) {
            LogUtils.e("ondeck-upload Exception " + e.getMessage());
            return "FAILED";
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public PracticeAttendance getPracticeAttendance() {
        return practiceAttendance;
    }

    public void setPracticeAttendance(PracticeAttendance practiceAttendance) {
        this.practiceAttendance = practiceAttendance;
    }

    /**
     * AsyncTask calls the matching task callbacks on the UI thread, so every listener method runs
     * there. onPostExecute receives null for success or nothing to upload, and "FAILED" otherwise.
     */
    public interface UploadListener {
        public void onPreExecute();
        public void onPostExecute(String message);
        public void onProgressUpdate(float percentage);
        public void onCancelled();
        public void onCancelled(String message);
    }
}
