/*
 * Stand-in for the AWS Mobile SDK's TransferUtility (S3 transfers; S3 cannot be had here). A
 * transfer stores or fetches the file's bytes on the app's stand-in server: upload PUTs them to
 * <endpoint>/S3/<bucket>/<key>, download GETs them back from the same address (each path segment
 * percent-encoded). It runs on its own thread and reports IN_PROGRESS, the bytes, then COMPLETED,
 * or onError and FAILED, to the observer's listener on the main looper.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;

import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    /** Base address of the stand-in server, e.g. "http://127.0.0.1:8080"; set by a run or test. */
    public static String endpoint;
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler mainHandler;

    public TransferUtility(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * The canned ACL is ignored and the bytes are PUT as they are, whereas the AWS SDK applies the
     * given access control list to the uploaded object.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        return start(bucket, key, file, true);
    }

    public TransferObserver download(String bucket, String key, File file) {
        return start(bucket, key, file, false);
    }

    private TransferObserver start(final String bucket, final String key, final File file, final boolean upload) {
        final TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(observer, TransferState.IN_PROGRESS, null, 0);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address(bucket, key)).openConnection();
                    long bytes = upload ? put(connection, file) : get(connection, file);
                    report(observer, TransferState.COMPLETED, null, bytes);
                } catch (IOException e) {
                    report(observer, TransferState.FAILED, e, 0);
                }
            }
        }).start();
        return observer;
    }

    private static String address(String bucket, String key) throws IOException {
        StringBuilder address = new StringBuilder(endpoint + "/S3");
        for (String segment : (bucket + "/" + key).split("/")) {
            address.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        return address.toString();
    }

    private static long put(HttpURLConnection connection, File file) throws IOException {
        byte[] bytes = read(new FileInputStream(file));
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        check(connection);
        connection.disconnect();
        return bytes.length;
    }

    private static long get(HttpURLConnection connection, File file) throws IOException {
        check(connection);
        byte[] bytes = read(connection.getInputStream());
        connection.disconnect();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes.length;
    }

    private static void check(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + connection.getURL());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void report(final TransferObserver observer, final TransferState state, final Exception error, final long bytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == TransferState.FAILED) {
                    observer.fail(error);
                    return;
                }
                if (state == TransferState.COMPLETED) {
                    observer.changeProgress(bytes, bytes);
                }
                observer.changeState(state);
            }
        });
    }
}
