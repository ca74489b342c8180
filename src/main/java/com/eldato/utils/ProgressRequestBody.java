/*
 * Streams a file into an OkHttp request body in 2048-byte chunks. After each chunk it posts the
 * share written so far, as a whole percentage, to the main thread, where the optional listener
 * receives it. The percentage is measured against the file length read once, when writing starts.
 */
package com.eldato.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports how much of the file has been written.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private final File file;
    private final UploadCallbacks listener;
    /**
     * Bound to the main looper, so the listener runs there whatever thread calls writeTo.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives the upload progress on the main thread.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    /**
     * listener may be null.
     */
    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        FileInputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The long arithmetic rounds down, so a 5000-byte file posts 40, 81 and 100. An
                // empty file posts nothing, because its first read ends the loop.
                postProgress(fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100);
            }
        } finally {
            in.close();
        }
    }

    private void postProgress(final int percentage) {
        if (listener == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(percentage);
            }
        });
    }
}
