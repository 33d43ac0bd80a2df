package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.LogUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Creates (id 0) or updates a news item: the news as JSON plus its local images and voice note
 * in one multipart request. The result is the server's response body, or null when it failed.
 */
public class CreateEditNewsTask extends AsyncTask<Void, Float, String> {
    private final News news;
    private final UploadListener uploadListener;

    public CreateEditNewsTask(News news, UploadListener uploadListener) {
        this.news = news;
        this.uploadListener = uploadListener;
    }

    @Override
    protected void onPreExecute() {
        if (uploadListener != null) {
            uploadListener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        if (uploadListener != null) {
            uploadListener.onProgressUpdate(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (uploadListener != null) {
            uploadListener.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
        if (uploadListener != null) {
            uploadListener.onCancelled(result);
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
        // the server the app's services are called on (ServiceFactory.URL, no trailing slash)
        String url = news.getId() > 0
                ? String.format("%s/rest/news/%d", URLConfiguration.Companion.getServerUrl(), news.getId())
                : String.format("%s/rest/news", URLConfiguration.Companion.getServerUrl());
        OkHttpClient client = BaseHttpClientService.okHttpClient();
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            body.addFormDataPart("news", CommonHelper.getGson().toJson(news));
            if (news.getImageLocalFilePaths() != null) {
                int index = 0;
                for (String path : news.getImageLocalFilePaths()) {
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        File file = new File(path);
                        body.addFormDataPart("image" + index, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                    }
                    index++;
                }
            }
            String voiceNote = news.getVoiceNoteLocalFilePath();
            if (!TextUtils.isEmpty(voiceNote) && new File(voiceNote).exists()) {
                File file = new File(voiceNote);
                body.addFormDataPart("voicenote", file.getName(), RequestBody.create(MediaType.parse("audio/wav"), file));
            }
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("X-Auth-Token", BaseHttpClientService.provideToken())
                    .post(body.build())
                    .build();
            Response response = client.newCall(request).execute();
            String respBody = response.body() != null ? response.body().string() : "";
            LogUtils.i("ondeck-news resp =" + respBody);
            return response.isSuccessful() ? respBody : null;
        } catch (Exception e) {
            LogUtils.e("ondeck-news Exception " + e.getMessage());
            return null;
        }
    }

    public interface UploadListener {
        public void onPreExecute();
        public void onPostExecute(String result);
        public void onProgressUpdate(float percentage);
        public void onCancelled();
        public void onCancelled(String result);
    }
}
