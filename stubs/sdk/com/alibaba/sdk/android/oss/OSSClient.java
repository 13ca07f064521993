/*
 * Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss), whose Android SDK no registry serves and
 * whose server can't be had here. OSSClient puts the file into the stand-in server of stubs/server
 * (the "media.webapi" setting) under oss/BUCKET/KEY; without that setting, to the named endpoint.
 * Only the members that utils.OssService calls.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The OSS client: uploads run on a thread of their own and report to the callbacks there.
 */
public class OSSClient {

    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    /**
     * PUTs the request's file, reporting progress as it is sent, then success or failure.
     */
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = put(request);
                    if (status / 100 == 2) {
                        callback.onSuccess(request, new PutObjectResult());
                    } else {
                        callback.onFailure(request, null, new ServiceException(status, "HTTP " + status));
                    }
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e), null);
                }
            }
        }, "oss-upload").start();
    }

    private int put(PutObjectRequest request) throws IOException {
        String key = URLEncoder.encode(request.getObjectKey(), "UTF-8");
        String server = System.getProperty("media.webapi");
        String url = server != null
                ? server + "oss/" + request.getBucketName() + "/" + key
                : endpoint.replaceFirst("^(https?://)(.*?)/?$", "$1" + request.getBucketName() + ".$2/") + key;
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, sent, total);
                }
            }
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }
}
