// Stand-in for the alexbbb upload service library: only the members this app calls.
package com.alexbbb.uploadservice;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs an UploadRequest on a background thread: a multipart/form-data POST of its files over
 * HttpURLConnection. Progress, error and completion go out as broadcasts that
 * AbstractUploadServiceReceiver picks up.
 */
public class UploadService {

    static final String BROADCAST_ACTION = "com.alexbbb.uploadservice.broadcast.status";
    static final String UPLOAD_ID = "id";
    static final String STATUS = "status";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;
    static final String PROGRESS = "progress";
    static final String ERROR_EXCEPTION = "errorException";
    static final String SERVER_RESPONSE_CODE = "serverResponseCode";
    static final String SERVER_RESPONSE_MESSAGE = "serverResponseMessage";

    private static final String LINE_END = "\r\n";

    /** Checks the request, then starts the upload; a request it cannot send throws at once. */
    public static void startUpload(final UploadRequest request) throws IllegalArgumentException, IOException {
        if (request.files.isEmpty()) {
            throw new IllegalArgumentException("You have to add at least one file to upload");
        }
        String protocol = new URL(request.url).getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new IllegalArgumentException("Only http and https urls can be used: " + request.url);
        }
        for (UploadRequest.FileToUpload file : request.files) {
            if (!new File(file.path).isFile()) {
                throw new IllegalArgumentException("No file at " + file.path);
            }
        }
        // This stub runs the upload on a plain thread of the calling process, unlike the library,
        // where UploadService is an Android IntentService and startUpload hands the request to it
        // with startService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(request);
                } catch (Exception e) {
                    Intent intent = statusIntent(request, STATUS_ERROR);
                    intent.putExtra(ERROR_EXCEPTION, e);
                    request.context.sendBroadcast(intent);
                }
            }
        }, "UploadService-" + request.uploadId).start();
    }

    private static void upload(UploadRequest request) throws IOException {
        String boundary = "-------UploadService" + System.currentTimeMillis();
        long total = 0;
        for (UploadRequest.FileToUpload file : request.files) {
            total += new File(file.path).length();
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setChunkedStreamingMode(0);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            long sent = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[4096];
            for (UploadRequest.FileToUpload file : request.files) {
                out.writeBytes("--" + boundary + LINE_END);
                out.write(("Content-Disposition: form-data; name=\"" + file.parameterName
                        + "\"; filename=\"" + file.fileName + "\"" + LINE_END).getBytes("UTF-8"));
                out.writeBytes("Content-Type: " + file.contentType + LINE_END + LINE_END);
                InputStream in = new FileInputStream(file.path);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sent += read;
                        int progress = total > 0 ? (int) (sent * 100 / total) : 100;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            Intent intent = statusIntent(request, STATUS_IN_PROGRESS);
                            intent.putExtra(PROGRESS, progress);
                            request.context.sendBroadcast(intent);
                        }
                    }
                } finally {
                    in.close();
                }
                out.writeBytes(LINE_END);
            }
            out.writeBytes("--" + boundary + "--" + LINE_END);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (body != null) {
                int read;
                while ((read = body.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
                body.close();
            }
            Intent intent = statusIntent(request, STATUS_COMPLETED);
            intent.putExtra(SERVER_RESPONSE_CODE, code);
            intent.putExtra(SERVER_RESPONSE_MESSAGE, answer.toString("UTF-8"));
            request.context.sendBroadcast(intent);
        } finally {
            conn.disconnect();
        }
    }

    private static Intent statusIntent(UploadRequest request, int status) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.setPackage(request.context.getPackageName());
        intent.putExtra(UPLOAD_ID, request.uploadId);
        intent.putExtra(STATUS, status);
        return intent;
    }
}
