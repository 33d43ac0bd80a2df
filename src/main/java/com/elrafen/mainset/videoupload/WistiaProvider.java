/*
 * Uploads video files to Wistia one at a time, and looks up media info. uploadFile queues an
 * UploadTask, and pollTask starts the next task only while no HTTP call is in flight. uploadImpl
 * may first transcode a large file on a worker thread while blocking the caller, then posts a
 * multipart form asynchronously. Each call is tagged with the source file's absolute path;
 * callList and the task queue are the shared state that isUploadingFile and cancelUploadFile
 * search. Every finished or failed call is removed from callList before pollTask runs again, which
 * chains through the queue.
 */
package com.elrafen.mainset.videoupload;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.videotranscoder.MediaTranscoder;
import com.elrafen.videotranscoder.format.MediaFormatStrategyPresets;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WistiaProvider implements IMediaProvider {
    /**
     * Project hashed id and API password. Both go into every upload form, key is also the bearer
     * token for info lookups, and getId joins them, e.g. abc and k1 give abc#k1.
     */
    String projectId, key;
    private static final String URL = "https://upload.wistia.com/";
    private static final String MEDIA_GET_INFO_URL = "https://api.wistia.com/v1/medias/%s.json";
    public static final String TRANSCODED_MP4 ="_transcoded.mp4";
    /**
     * HTTP upload calls now in flight; when this is non-empty the provider counts as busy, so
     * pollTask starts nothing.
     */
    private List<Call> callList = new ArrayList<>();
    /**
     * Waiting tasks, capped at five; ArrayBlockingQueue.add throws IllegalStateException if a task
     * is added while five are already waiting.
     */
    private ArrayBlockingQueue<UploadTask> uploadTasksQueue = new ArrayBlockingQueue<UploadTask>(5) {};

    /**
     * A run that sets "teamserver.url" (the stand-in team server on this machine) uploads to the
     * stand-in media host at that address instead of the real one.
     */
    private static String mediaHost(String realUrl, String standInPath) {
        String standIn = System.getProperty("teamserver.url");
        // Example: with the property set to a base B, the upload URL becomes B followed by
        // /wistia/upload/.
        return standIn == null || standIn.isEmpty() ? realUrl : standIn + standInPath;
    }

    public WistiaProvider(String projectId, String key) {
        this.projectId = projectId;
        this.key = key;
    }

    /**
     * Always false here, so a plain instance never counts as reusable; MediaManager supplies a
     * subclass that compares its fields with the stored select options.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Tries the remote video service first and returns its answer only when isVideoReady holds.
     * Otherwise it fetches the media JSON directly, with the key as bearer token. Returns null for
     * a non-2xx status, for any exception, or for a body whose error says the media id was not
     * found.
     */
    public MediaInfo getVideoInfo(String wistiaId) {
        MediaInfo mediaInfo1 = null;
        try {
            mediaInfo1 = ServiceFactory.get(IVideoService.class).getWistiaVideoInfoById(wistiaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaInfo1 != null && mediaInfo1.isVideoReady()) {
            return mediaInfo1;
        }
        // The host is chosen before formatting, so each template must keep exactly one %s for the
        // id.
        final String url = String.format(mediaHost(MEDIA_GET_INFO_URL, "/wistia/v1/medias/%s.json"), wistiaId);
        LogUtil.d("Load video info from " + url);
        OkHttpClient httpClient = BaseHttpClientService.okHttpClient(true, null);

        Request.Builder reqBuilder = new Request.Builder()
                .url(url)
                .get();


        reqBuilder.addHeader("Authorization", "Bearer " + key);

        Call call = httpClient.newCall(reqBuilder.build());
        try {
            Response response = call.execute();
            if(response.code() >= 200 && response.code() < 300) {
                String json = response.body().string();
                // e.g. {"error":"Media with ID XXXXX not found."}
                WistiaVideoInfo tmp = RemoteInvocationHandler.createDeserializeGson().fromJson(json, WistiaVideoInfo.class);
                LogUtil.d("Json received " + json + "   error:" + tmp.getError());
                // Only this exact not-found message, compared ignoring case, maps to null; any
                // other error text is still returned inside the parsed object.
                if(!TextUtils.isEmpty(tmp.getError()) && String.format("Media with ID %s not found.", wistiaId).equalsIgnoreCase(tmp.getError())){
                    //not found
                    return null;
                }
                return tmp;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A path that is already in flight or queued is skipped, so duplicate requests for one file
     * are dropped without notice.
     */
    public void enqueued(UploadTask task){
        if(isUploadingFile(task.file)){
            LogUtil.d("File " + task.file + " is uploading... Skip enqueue");
            return;
        }
        uploadTasksQueue.add(task);
    }

    /**
     * Returns true when it started nothing (a call is in flight or the queue is empty) and false
     * after starting one task. uploadImpl runs on the calling thread until the HTTP call is
     * enqueued, so that thread also waits through any transcoding.
     */
    private boolean pollTask(){
        if(isUploading()){
            return true;
        }
        UploadTask task = uploadTasksQueue.poll();
        if(task == null){
            System.out.println("No upload task here to execute...");
            return true;
        }

        System.out.println("peeking upload task = " + task);
        uploadImpl(task);
        return false;
    }

    public String getId() {
        return projectId + "#" + key;
    }

    public boolean isUploading() {
        return callList != null && callList.size() > 0;
    }

    /**
     * In-flight calls match on their tag, which is the source file's absolute path set in
     * uploadImpl; queued tasks match on task.file as it was given.
     */
    public boolean isUploadingFile(String path) {
        for (Call call : callList) {
            String tag = (String) call.request().tag();
            if (tag.equals(path)) {
                return true;
            }
        }
        for(UploadTask task : uploadTasksQueue){
            if(task != null && task.file != null && task.file.equals(path)){
                LogUtil.d("Is uploading " + task.file + ", " + task.refVideo);
                return true;
            }
        }
        return false;
    }

    /**
     * A cancelled enqueued OkHttp call normally fails with an IOException, so its onFailure still
     * reports onError and polls again. Queued tasks for the path get onCancelled and leave the
     * queue; the queue's weakly consistent iterator allows removal during the loop. pollTask then
     * starts the next task if nothing is running.
     */
    public void cancelUploadFile(String path) {
        Call callToRemove = null;
        for (Call call : callList) {
            String tag = (String) call.request().tag();
            if (path.equals(tag)) {
                if (call.isCanceled()) {
                    continue;
                }
                LogUtil.d("Cancel call -- > " + call);
                call.cancel();
                callToRemove = call;
            }
        }

        if (callToRemove != null) {
            LogUtil.d("Remove item --> " + callList.remove(callToRemove));
        }

        for(UploadTask task : uploadTasksQueue){
            if(task != null && task.file != null && task.file.equals(path)){
                task.listener.onCancelled(task.file);
                uploadTasksQueue.remove(task);
            }
        }
        pollTask();
    }

    /**
     * Starts the task at once if nothing is uploading; otherwise it waits until an earlier call's
     * callback polls it.
     */
    public void uploadFile(UploadTask task) {
        enqueued(task);
        pollTask();
    }

    /**
     * Caps the width at 720 and scales the height by the same factor, then rewrites the
     * image_crop_resized=WxH parameter of a wistia.com URL. Example: 1440x810 has factor 2.0 and
     * becomes 720x405. Other URLs, or a non-positive size, come back unchanged.
     */
    public static String fixWistiaThumbnailURL(int width, int height, String originalURL) {
        //ensure that crop_resized <= 720
        if (width > 720) {
            height = Math.round(height / (width / 720f));
            width = 720;
        }
        if (originalURL != null && width > 0 && height > 0 && originalURL.contains("wistia.com")) {
            String pattern = "image_crop_resized=[0-9]+x[0-9]+";
            return originalURL.replaceAll(pattern, "image_crop_resized=" + width + "x" + height);
        }
        return originalURL;
    }

    /**
     * Never transcodes when the ALLOW_TRANSCODE_VIDEO setting reads false, when the path is
     * missing or a directory, or when the name already ends with TRANSCODED_MP4.
     */
    protected boolean needReduceVideoQuality(File file, final UploadTask task) {
        if(!PersistenceManager.getBoolean("ALLOW_TRANSCODE_VIDEO", true)){
            LogUtil.d("Transcode video was disabled");
            return false;
        }
        if(file == null || !file.exists() || file.isDirectory()){
            return false;
        }
        //check if transcoded filename. don't reduce video
        if(file.getName().endsWith(TRANSCODED_MP4)){
            return false;
        }
        // Missing or non-Integer metadata counts as 0, which makes the matching test below fail.
        SimpleArrayMap<Integer, Object> info = CommonUtil.getVideoInfoFrom(file);
        Object obj = info.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int width = obj instanceof Integer ?(Integer) obj : 0;
        obj = info.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int height = obj instanceof Integer ?(Integer) obj : 0;
        obj = info.get(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        int bitRate = obj instanceof Integer ?(Integer) obj : 0;
        LogUtil.d("Video info size: " + width + ", " + height + ", bitRate: " + bitRate + " FILE SIZE: " + file.length());
        //file larger than about 5MB and bitRate above about 3.6mbps
        if(file.length() > 5* 1024 * 1000 && bitRate > 3.6864002E6f){
            return true;
        }

        // Needs strictly more pixels than 1280x720 (921,600): 1920x1080 (2,073,600) is transcoded,
        // but 1280x720 itself is not.
        if((width * height) > 1280 * 720 ){
            return true;
        }
        return false;
    }


    /**
     * Transcodes into a partial_ file beside the source and renames it to the final name only on
     * success, so a non-empty final file is a finished earlier result and is returned at once. The
     * calling thread sleeps in 500 ms steps until the worker thread sets done. Returns null, after
     * deleting the partial file, when transcoding fails or is cancelled or the rename fails; it
     * also returns null when the parent folder fails validation.
     */
    private File reduceVideoQuality(File pFile, final UploadTask task) {
        String parentFolder = pFile.getParent();

        if(!Utils.validateFilePath(parentFolder)){
            return null;
        }
        final File localFile = pFile;
        final IUploadStatusListener uploadStatusListener = task.listener;
        String name = MediaTranscoder.getTranscodeFileName(localFile.getName());
        final String filePath = String.format("%s/%s", parentFolder, name);
        final File dstFile = Utils.getFileFromPath(filePath);
        final File tmpFile = new File(String.format("%s/partial_%s", parentFolder, name));
        if(dstFile != null && dstFile.exists() && dstFile.length() > 0){
            LogUtil.d("TRANSCODE FILE EXISTED " + dstFile.getAbsolutePath());
            return dstFile;
        }

        LogUtil.d("Transcode video to file: " + dstFile.getAbsolutePath());
        // Shared between the transcoding thread and this waiting thread; each listener outcome and
        // the catch set done, and only a successful rename sets ok.
        final ProcessResult processResult = new ProcessResult();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaTranscoder.getInstance().transcodeVideo(localFile.getAbsolutePath(), tmpFile.getAbsolutePath(), MediaFormatStrategyPresets.createSlomoAndroid720pStrategy(Integer.MIN_VALUE, 128000, 1, null, null), new MediaTranscoder.Listener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            if (uploadStatusListener != null) {
                                uploadStatusListener.onTranscoded(progress);
                            }
                        }

                        @Override
                        public void onTranscodeCompleted() {
                            processResult.ok = tmpFile.renameTo(dstFile);
                            processResult.done = true;
                        }

                        @Override
                        public void onTranscodeCanceled() {
                            processResult.done = true;
                        }

                        @Override
                        public void onTranscodeFailed(Exception exception) {
                            processResult.done = true;
                        }
                    });
                }catch (Exception ex){
                    processResult.done = true;
                    ex.printStackTrace();
                }
            }
        }).start();

        while(!processResult.done) {
            try {
                Thread.sleep(500);
                LogUtil.d("Waiting process video done...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("Process video done --> " + processResult.ok);
        if(processResult.ok){
            return dstFile;
        }
        tmpFile.delete();
        return null;
    }


    /**
     * Reports onBeginUpload, transcodes when needed, and falls back to the original file if
     * transcoding yields nothing. It then posts project_id, api_password and the file as a
     * multipart form, whose file part is a CountingFileRequestBody given the task's listener.
     */
    private void uploadImpl(final UploadTask task) {
        final long start = System.currentTimeMillis();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(300 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        final OkHttpClient client = builder.build();
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.addHeader("Connection", "Keep-Alive");
        final String uploadUrl = mediaHost(URL, "/wistia/upload/");
        reqBuilder.url(uploadUrl);
        LogUtil.d("wistia url = " + uploadUrl);
        final IUploadStatusListener listener = task.listener;

        final String path = task.file;
        final File f = Utils.getFileFromPath(path);
        if (f == null) {
            return;
        }

        try {
            if (listener != null) {
                listener.onBeginUpload(path);
            }

            final boolean needReduceVideo = needReduceVideoQuality(f, task);
            LogUtil.d("Need reduce video quality..." + needReduceVideo);
            File file = null;
            if(needReduceVideo){
                long t = System.currentTimeMillis();
                file = reduceVideoQuality(f, task);
                LogUtil.d("OPTIMIZE: Reduce time: " + (System.currentTimeMillis() - t) + "ms");
                if(file != null){
                    LogUtil.d("Reduce done.. Begin upload now" + file.getAbsolutePath());
                }else{
                    LogUtil.d("Can not reduce quality of video: " + f.getAbsolutePath());
                    file = f;
                }
            }else{
                file = f;
            }

            // The tag is the original file's absolute path even when a transcoded copy is sent, so
            // isUploadingFile and cancelUploadFile keep matching the source file, and release can
            // tell the copy apart.
            MultipartBody.Builder body = null;
            //use tag for get request path
            reqBuilder.tag(f.getAbsolutePath());

            body = new MultipartBody.Builder();
            body.setType(MultipartBody.FORM);
            body.addFormDataPart("project_id", this.projectId);
            body.addFormDataPart("api_password", this.key);

            final File finalPost = file;
            RequestBody requestBody = new CountingFileRequestBody(file, "video/mp4", listener);
            body.addFormDataPart("file", file.getName(), requestBody);
            reqBuilder.post(body.build());
            Call call = client.newCall(reqBuilder.build());

            // Registered before enqueue, so isUploading reports busy from here on and pollTask
            // starts no second upload.
            callList.add(call);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    String path = (String) call.request().tag();
                    if (listener != null) {
                        listener.onError(path, 0, e.getMessage());
                    }
                    // Removing the call before pollTask is what lets the next queued task start.
                    callList.remove(call);
                    pollTask();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("OPTIMIZE: Upload done time" + (System.currentTimeMillis() - start) + "ms");
                    String path = (String) call.request().tag();
                    try {
                        // Removed first, so the pollTask in finally sees no call in flight.
                        callList.remove(call);

                        Gson gson = RemoteInvocationHandler.createDeserializeGson();
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            try {
                                String res = responseBody.string();
                                System.out.println("Wistia responseBody = " + res);

                                MediaInfo info = gson.fromJson(res, MediaInfo.class);
                                if (listener != null) {
                                    listener.onFinish(info, finalPost);
                                }
                                release(path, finalPost);
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            String err;
                            int statusCode = response.code();
                            // A 400 body is parsed for its error field, falling back to the raw
                            // text; any other status passes the raw body as the error.
                            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                String raw = response.body().string();
                                MediaInfo info = null;
                                try {
                                    info = gson.fromJson(raw, MediaInfo.class);
                                } catch (JsonSyntaxException ex) {
                                    ex.printStackTrace();
                                }
                                err = info != null ? info.getError() : raw;
                            } else {
                                err = response.body().string();
                            }
                            path = (String) call.request().tag();
                            if (listener != null) {
                                listener.onError(path, statusCode, err);
                            }
                        }
                    }finally {
                        // Runs on every response outcome, including exceptions, so the queue keeps
                        // draining.
                        pollTask();
                    }
                }
            });

        } catch (Throwable ex) {
            // A failure before the call is enqueued, such as in the size check or while building
            // the form, is reported with code 0 and the queue moves on.
            ex.printStackTrace();
            if (listener != null) {
                listener.onError(path, 0, ex.getMessage());
            }
            pollTask();
        }
    }

    /**
     * originalFile is the request tag, the source's absolute path, so this comparison keeps the
     * source and deletes only a separate transcoded copy.
     */
    protected void release(String originalFile, File transcodeFile){
        if(transcodeFile != null && !transcodeFile.getAbsolutePath().equals(originalFile)){
            transcodeFile.delete();
        }
    }

    private class ProcessResult{
        boolean done;
        boolean ok;
    }
}
