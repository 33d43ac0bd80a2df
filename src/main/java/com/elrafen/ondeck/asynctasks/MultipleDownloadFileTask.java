package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;

import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads several files one after the other, then calls onDownloadComplete with the items on
 * the UI thread. An item whose download failed keeps no file at its getFullFileName.
 */
public class MultipleDownloadFileTask extends AsyncTask<Void, Float, List<MultipleDownloadFileTask.DownloadItem>> {
    private List<DownloadItem> downloadItems = new ArrayList<>();
    private IProgressWatcher progressWatcher;

    /**
     * A file to download: url, local base file name and extension. The local file is the base
     * name, "_", the last part of the url without its extension, and the extension.
     */
    public static class DownloadItem {
        private final String url;
        private final String fileName;
        private final String extension;

        public DownloadItem(String url, String fileName, String extension) {
            this.url = url;
            this.fileName = fileName;
            this.extension = extension;
        }

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }

        public String getExtension() {
            return extension;
        }

        public String getFullFileName() {
            // Example: url "files/photo.jpg?v=2", fileName "img" and extension ".png" give
            // "img_photo.png". A null url gives "img_.png". The extension is appended as given, so
            // it must carry its own dot.
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps a name that only starts with a dot, such as ".cfg", whole.
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            return fileName + "_" + name + (extension == null ? "" : extension);
        }
    }

    public void setDownloadItems(ArrayList<DownloadItem> downloadItems) {
        this.downloadItems = downloadItems;
    }

    public List<DownloadItem> getDownloadItems() {
        return downloadItems;
    }

    /**
     * Starts the downloads, reporting begin and end to progressWatcher.
     */
    public void startTask(IProgressWatcher progressWatcher) {
        this.progressWatcher = progressWatcher;
        // An AsyncTask executes once, so calling startTask twice on the same instance throws
        // IllegalStateException.
        execute();
    }

    @Override
    protected void onPreExecute() {
        if (progressWatcher != null) {
            progressWatcher.onTaskBegins();
        }
    }

    @Override
    protected List<DownloadItem> doInBackground(Void... voids) {
        DownloadFileTask downloader = new DownloadFileTask();
        // Items download one at a time on one downloader. Cancellation is checked only between
        // items, so the current download is not interrupted here.
        for (int i = 0; i < downloadItems.size(); i++) {
            if (isCancelled()) {
                break;
            }
            DownloadItem item = downloadItems.get(i);
            downloader.download(item.getUrl(), item.getFullFileName());
            // This is the percent of items done: with 3 items it is 33.3, 66.7, then 100. An empty
            // list publishes nothing and returns at once.
            publishProgress((i + 1) * 100f / downloadItems.size());
        }
        return downloadItems;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        if (progressWatcher != null) {
            progressWatcher.onInfo(values[0], null);
        }
    }

    @Override
    protected void onPostExecute(List<DownloadItem> items) {
        if (progressWatcher != null) {
            progressWatcher.onTaskEnds();
        }
        // This runs after onTaskEnds. After cancel, AsyncTask calls onCancelled instead, so
        // neither of them runs.
        onDownloadComplete(items);
    }

    protected void onDownloadComplete(List<DownloadItem> downloadItems) {
    }
}
