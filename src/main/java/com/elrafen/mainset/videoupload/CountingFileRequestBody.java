package com.elrafen.mainset.videoupload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body that streams a file and reports how many bytes were sent so far.
 */
public class CountingFileRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 2048;

    /**
     * Bytes sent so far out of the total.
     */
    public interface ProgressListener {
        void transferred(long bytesSent, long totalLength);
    }

    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public CountingFileRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once up front, so every callback reports against the file's size when
        // sending began.
        long total = contentLength();
        Source source = null;
        try {
            source = Okio.source(file);
            long sent = 0;
            long read;
            // Each pass moves at most SEGMENT_SIZE (2048) bytes into the sink's buffer; a
            // 5000-byte file reports 2048, 4096 and then 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                sent += read;
                // Flushing per segment makes the reported count follow bytes handed on by the sink
                // rather than bytes still waiting in its buffer.
                sink.flush();
                if (listener != null) listener.transferred(sent, total);
            }
        } finally {
            // Closed even when reading or the listener throws.
            if (source != null) source.close();
        }
    }
}
