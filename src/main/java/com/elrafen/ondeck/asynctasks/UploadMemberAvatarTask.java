/*
 * Compresses a bitmap to JPEG in memory and POSTs it to the member photo endpoint with the auth
 * token, reporting through UploadListener. doInBackground returns null on a successful response
 * and "FAILED" on an unsuccessful status or any exception, and onPostExecute forwards that value.
 * member and bitmap are read on the background thread, so they must be set before execute.
 */
package com.elrafen.ondeck.asynctasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.ConfigParams;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.conn.ConnectTimeoutException;

public class UploadMemberAvatarTask extends AsyncTask<Void, Float, String>{
    private UploadListener uploadListener;
    private String filePath;
    private Member member;
    /**
     * Default size of 400 by 400, sent to the server as the w and h query parameters.
     */
    private int imageWidth = 400;
    private int imageHeight = 400;
    private Bitmap bitmap;

    @Override
    protected void onProgressUpdate(Float... progress) {
        // Only the first value passed to publishProgress is forwarded.
        float currentPercent = progress[0];
        if(uploadListener != null) {
            uploadListener.onProgressUpdate(currentPercent);
        }
    }
    @Override
    protected void onCancelled(String s) {
        // AsyncTask's default onCancelled(Result) calls onCancelled(), so the listener receives
        // onCancelled() and then onCancelled(s).
        super.onCancelled(s);
        if(uploadListener != null) {
            uploadListener.onCancelled(s);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(uploadListener != null) {
            uploadListener.onCancelled();
        }
    }

    @Override
    protected void onPreExecute() {
        if(uploadListener != null) {
            uploadListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String message) {
        if(uploadListener != null) {
            uploadListener.onPostExecute(message);
        }
    }

    @Override
    protected String doInBackground(Void... values) {
        // The domain is concatenated directly, so it must end with a slash; e.g. member id 12 with
        // default sizes gives "<domain>member/photo/12?w=400&h=400".
        String uploadURL = String.format("%smember/photo/%d?w=%d&h=%d",
                ConfigParams.getServerDomain(), member.getId(), imageWidth, imageHeight);
        LogUtils.i("ondeck-uploadurl="+uploadURL);
        OkHttpClient client = BaseHttpClientService.okHttpClient();

        ByteArrayOutputStream bos = null;
        BufferedOutputStream bfos = null;
        try {
            // 10240 is only the starting capacity; the stream grows to fit the compressed image.
            bos = new ByteArrayOutputStream(10240);
            bfos = new BufferedOutputStream(bos);
            // The buffered stream is flushed before toByteArray, so bytes held in its
            // buffer are included in the array.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bfos);
            bfos.flush();
            byte[] bytes = bos.toByteArray();
            // The human-readable size is used only for the log line.
            String sizeString = FileUtils.byteCountToDisplaySize(bytes.length);
            System.out.println("sending file with length = " + sizeString);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploadURL);
            requestBuilder.addHeader("Accept", "image/jpeg");
            requestBuilder.addHeader("Content-Type", "image/jpeg");
            requestBuilder.addHeader("X-Auth-Token", BaseHttpClientService.provideToken());

            // The raw JPEG bytes form the body, typed image/jpeg.
            RequestBody requestBody = FormBody.create(MediaType.parse("image/jpeg"), bytes);
            requestBuilder.post(requestBody);

            Response response = client.newCall(requestBuilder.build()).execute();
            int statusCode = response.code();
            System.out.println("statusCode = " + statusCode);
            // The body is read in full for logging before the status is checked.
            String respBody = response.body().string();
            LogUtils.e("ondeck-upload resp ="+respBody);
            // isSuccessful means a 200–299 status; null signals success to the listener.
            if(response.isSuccessful()){
                return null;
            } else {
                return "FAILED";
            }
        } catch (ConnectTimeoutException cte) {
            LogUtils.e("ondeck-upload TIMEOUT");
            cte.printStackTrace();
        } catch (UnknownHostException uhe) {
            LogUtils.e("ondeck-upload UnknownHostException");
            uhe.printStackTrace();
        } catch (SocketException se) {
            LogUtils.e("ondeck-upload SocketException");
            se.printStackTrace();
        } catch (Exception e) {
            LogUtils.e("ondeck-upload Exception");
            e.printStackTrace();
        } finally {
            // closeQuietly ignores close errors, so cleanup cannot replace the value being
            // returned.
            if(bfos != null){
                IOUtils.closeQuietly(bfos);
            }
            if(bos != null) {
                IOUtils.closeQuietly(bos);
            }
        }
        return "FAILED";
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * onCancelled(String) receives the background result when the task was cancelled.
     */
    public interface UploadListener{
        public void onPreExecute();
        public void onPostExecute(String message);
        public void onProgressUpdate(float percentage);
        public void onCancelled();
        public void onCancelled(String message);

    }
}
