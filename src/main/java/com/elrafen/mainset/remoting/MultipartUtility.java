/*
 * Builds a multipart/form-data request body in memory as an ordered list of parts, then streams it
 * over an HttpURLConnection. Text pieces such as part headers, field values and delimiters are
 * encoded in the given charset as soon as they are added, while files and content Uris are kept as
 * references and read only when finish runs. Each add method also adds to a running byte total,
 * which finish sends as Content-Length and uses as the denominator for progress callbacks. Parts
 * must be added, and any progress watcher set, before finish, which appends the closing delimiter
 * and writes everything out.
 */
package com.elrafen.mainset.remoting;

import android.net.Uri;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomocomponents.utils.FileUtils;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartUtility {
    private final String boundary;
    private static final String LINE_FEED = "\r\n";
    private HttpURLConnection httpConn;
    private String charset;
    private OutputStream outputStream;
    /**
     * Sum of the byte sizes of all queued parts; it becomes Content-Length and the divisor for
     * progress.
     */
    private long length = 0;
    /**
     * Parts in body order: byte[] for encoded text, File, or Uri; finish chooses how to write each
     * one by these three types.
     */
    List<Object> objects = new ArrayList<>();
    /**
     * Optional; while null, finish neither flushes per file chunk nor reports progress.
     */
    private RemoteInvocationHandler.IProgressWatcher progressWatcher = null;

    public MultipartUtility(HttpURLConnection httpConnection, String charset) throws IOException {
        this.charset = charset;
        this.httpConn = httpConnection;
        // The boundary is "Boundary+" followed by the first 16 hex digits of a random UUID with
        // its dashes removed, upper-cased.
        this.boundary = "Boundary+" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase().substring(0, 16);
    }

    /**
     * Queues the text in its encoded form and adds its encoded byte count, not its char count, to
     * length. If the charset name is unsupported, the text is dropped and only a stack trace is
     * printed, so the list and length stay in step.
     */
    private void appendBuffer(StringBuffer buffer) {
        try {
            byte[] arr = buffer.toString().getBytes(charset);
            objects.add(arr);
            length += arr.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setProgressWatcher(RemoteInvocationHandler.IProgressWatcher progressWatcher) {
        this.progressWatcher = progressWatcher;
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        StringBuffer sb = new StringBuffer();
        // For name a and value 1 this yields the delimiter line, then Content-Disposition:
        // form-data; name="a", a blank line, then 1, with each line ending in CRLF.
        sb.append("--" + boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_FEED).append(LINE_FEED)
                .append(value).append(LINE_FEED);

        appendBuffer(sb);
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();

        StringBuffer sb = new StringBuffer();
        sb.append("--" + boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED)
                .append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                .append(LINE_FEED)
                .append("Content-Transfer-Encoding: binary").append(LINE_FEED)
                .append(LINE_FEED);
        appendBuffer(sb);

        // The file is queued rather than read now, and its current size is counted so that
        // Content-Length covers the raw bytes that finish copies later.
        long fileLength = uploadFile.length();
        objects.add(uploadFile);
        length += fileLength;


        // This CRLF ends the file content before the next delimiter and is counted like the other
        // text.
        appendBuffer(new StringBuffer().append(LINE_FEED));
    }

    public void addFilePart(String fieldName, Uri fileUri) throws IOException {
        // The display name and the size both come from FileUtils with the application context; the
        // content itself is opened later through the content resolver.
        String fileName = FileUtils.Companion.getFileName(CoreAppService.getInstance().getApplicationContext(), fileUri);

        StringBuffer sb = new StringBuffer();
        sb.append("--" + boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED)
                .append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                .append(LINE_FEED)
                .append("Content-Transfer-Encoding: binary").append(LINE_FEED)
                .append(LINE_FEED);
        appendBuffer(sb);

        long fileLength = FileUtils.Companion.getFileSize(CoreAppService.getInstance().getApplicationContext(), fileUri);
        objects.add(fileUri);
        length += fileLength;

        appendBuffer(new StringBuffer().append(LINE_FEED));
    }

    /**
     * Adds a header field to the request.
     *
     * @param name  - name of the header field
     * @param value - value of the header field
     */
    public void addHeaderField(String name, String value) {
        StringBuffer sb = new StringBuffer();
        // Writes a "name: value" line into the body at the current position, not onto the
        // connection's request headers, and it counts toward length like any other text.
        sb.append(name + ": " + value).append(LINE_FEED);
        appendBuffer(sb);
    }

    /**
     * Completes the request and writes the collected parts to the server.
     *
     * @throws IOException
     */
    public void finish() throws IOException {
        StringBuffer sb = new StringBuffer();

        // The closing delimiter is the boundary followed by two dashes; it is added here so that
        // it is counted in length before Content-Length is set.
        sb.append("--" + boundary + "--").append(
                LINE_FEED);
        appendBuffer(sb);

        httpConn.setUseCaches(false);
        httpConn.setDefaultUseCaches(false);
        httpConn.setDoOutput(true);
        // Content-Length is the precomputed total, so the sizes counted when parts were added must
        // match what is read below.
        httpConn.setRequestProperty("Content-Length", "" + length);
        httpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        httpConn.connect();
        outputStream = httpConn.getOutputStream();
        // Bytes written so far, kept as a double so the division is fractional; for example, 200
        // of 1000 bytes reports 0.2, reaching 1.0 once every counted byte is written.
        double progress = 0;
        for (Object object : objects) {
            if (object instanceof byte[]) {
                byte[] bytes = (byte[]) object;
                outputStream.write(bytes);
                outputStream.flush();

                progress += bytes.length;
                if (progressWatcher != null)
                    progressWatcher.progressed((float) (progress / length));
            } else if (object instanceof File) {
                File uploadFile = (File) object;
                FileInputStream inputStream = new FileInputStream(uploadFile);
                // Files are copied in 4096-byte chunks; each chunk is flushed only when a watcher
                // is attached, and progress is reported after every chunk.
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    if (progressWatcher != null)
                        outputStream.flush();

                    progress += bytesRead;
                    if (progressWatcher != null)
                        progressWatcher.progressed((float) (progress / length));
                }
                inputStream.close();
            } else if (object instanceof Uri) {
                // Uri content is read through the application's content resolver and copied in the
                // same chunked way as files.
                InputStream inputStream = CoreAppService.getInstance().getApplicationContext().getContentResolver().openInputStream((Uri) object);
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    if (progressWatcher != null)
                        outputStream.flush();

                    progress += bytesRead;
                    if (progressWatcher != null)
                        progressWatcher.progressed((float) (progress / length));
                }
                inputStream.close();
            }
        }

        outputStream.flush();
        outputStream.close();
    }
}
