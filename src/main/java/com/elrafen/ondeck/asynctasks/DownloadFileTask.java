/*
 * Downloads a URL to a local file on AsyncTask's background thread and hands the resulting path to
 * an optional DownloadListener. doInBackground passes the fileUrl and filePath fields to download,
 * which sends a request with the stored auth token, streams the body to disk in 8 KB chunks and
 * publishes percentages. The AsyncTask callbacks then forward each stage to the listener on the
 * main thread. The URL, path, listener and useResponseFileName must be set before execute, since
 * they are read only once the task runs.
 */
package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.utilities.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

/**
 * Downloads fileUrl to filePath. The result is the local path of the file, or null when the
 * download failed. With useResponseFileName the file keeps the name the server gives in its
 * Content-Disposition header, in the folder of filePath.
 */
public class DownloadFileTask extends AsyncTask<Void, Float, String> {
    /**
     * Optional; every callback checks it for null, so the task also runs with no listener.
     */
    private DownloadListener downloadListener;
    private String fileUrl;
    private String filePath;
    private boolean useResponseFileName = false;

    /**
     * Leaves the URL and path null; unless setFileUrl and setFilePath are called before execute,
     * download returns null at once.
     */
    public DownloadFileTask() {
    }

    public DownloadFileTask(String fileUrl, String filePath) {
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    @Override
    protected void onPreExecute() {
        if (downloadListener != null) {
            downloadListener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        if (downloadListener != null) {
            // publishProgress always passes a single percentage, so only the first element is
            // read.
            downloadListener.onProgressUpdate(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (downloadListener != null) {
            downloadListener.onPostExecute(filePath);
        }
    }

    @Override
    protected void onCancelled(String filePath) {
        // The AsyncTask base implementation calls onCancelled(), so one cancellation reaches the
        // listener through both onCancelled methods. filePath is the doInBackground result, which
        // is null when the read loop stopped on cancellation.
        super.onCancelled(filePath);
        if (downloadListener != null) {
            downloadListener.onCancelled(filePath);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (downloadListener != null) {
            downloadListener.onCancelled();
        }
    }

    @Override
    protected String doInBackground(Void... values) {
        return download(fileUrl, filePath);
    }

    /**
     * Runs the download on the calling thread; progress goes to onProgressUpdate.
     */
    protected String download(String url, String path) {
        // An empty or null URL or path fails without sending any request.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        OkHttpClient client = BaseHttpClientService.okHttpClient();
        InputStream input = null;
        OutputStream output = null;
        File outputFile = null;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            String token = BaseHttpClientService.provideToken();
            // The X-Auth-Token header is sent only when a token is present; otherwise the request
            // goes without it.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.addHeader("X-Auth-Token", token);
            }
            Response response = client.newCall(requestBuilder.build()).execute();
            // Any non-2xx status counts as a failure; the response is closed here because its body
            // is never read on this path.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.e("ondeck-download failed: " + response.code() + " " + url);
                response.close();
                return null;
            }
            File file = new File(path);
            if (useResponseFileName) {
                String name = responseFileName(response.header("Content-Disposition"));
                if (!TextUtils.isEmpty(name)) {
                    // Only the last path segment of the server's name is kept, and "." or ".." are
                    // rejected below, so the file stays in the folder of path; e.g. "x/../b.pdf"
                    // becomes "b.pdf". An empty or missing name keeps the file name of path.
                    name = new File(name).getName();
                }
                if (!TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)) {
                    file = new File(file.getParentFile(), name);
                }
            }
            // Missing folders are created first so the FileOutputStream can open the file.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // contentLength is -1 when the server sends no length, and then no progress is
            // published.
            long total = response.body().contentLength();
            input = response.body().byteStream();
            output = new FileOutputStream(file);
            // Set only once the stream is open, so a failure before that point never deletes an
            // existing file at the target path.
            outputFile = file;
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                output.write(buffer, 0, count);
                downloaded += count;
                if (total > 0) {
                    // Percent of bytes written so far; e.g. 8192 of 20000 bytes gives 40.96.
                    publishProgress(downloaded * 100f / total);
                }
            }
            output.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("ondeck-download Exception " + e.getMessage());
            if (outputFile != null) {
                // The stream is closed before the delete so the partial file is no longer held
                // open; closing it again in the finally block has no further effect.
                IOUtils.closeQuietly(output);
                outputFile.delete();
            }
            return null;
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * The filename of a Content-Disposition header ("attachment; filename=\"a.zip\"").
     */
    private static String responseFileName(String contentDisposition) {
        if (TextUtils.isEmpty(contentDisposition)) {
            return null;
        }
        // The search runs on a lowercased copy, so "FileName=" also matches, while the name itself
        // is cut from the original text with its case kept.
        int index = contentDisposition.toLowerCase().indexOf("filename=");
        if (index < 0) {
            return null;
        }
        String name = contentDisposition.substring(index + "filename=".length()).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // Example: for attachment; filename="a.zip"; size=10 the text after "filename=" is cut at
        // the semicolon to "a.zip" in quotes, and the quotes are then removed to give a.zip.
        return name.replace("\"", "").trim();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * With true, a usable name from the Content-Disposition header replaces the file name of
     * filePath in download.
     */
    public void useResponseFileName(boolean useResponseFileName) {
        this.useResponseFileName = useResponseFileName;
    }

    public interface DownloadListener {
        public void onPreExecute();
        public void onPostExecute(String filePath);
        public void onProgressUpdate(float percentage);
        public void onCancelled();
        public void onCancelled(String filePath);
    }
}
