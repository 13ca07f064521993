/*
 * Keeps one upload's outcome in mSucceeded, which is shared between the caller's thread and the
 * OSS SDK's callback thread. A result is null while an upload is running, then true or false once
 * it ends. Call initOSSClient before beginupload, and call setModel before initOSSClient so the
 * new endpoint is used. Both end and setmUploadSuccess lock the instance, so whichever of the two
 * runs second calls report.
 */
package com.fenvinex.media.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvinex.media.model.TecentModel;

/**
 * Uploads a local file to Aliyun OSS. The bucket and endpoint given at construction are replaced
 * by those of the stored TecentModel (setModel), then initOSSClient builds the client and
 * beginupload puts the file under the object name. Progress (0 to 100) and the end are reported
 * on the upload's own thread; an end that comes before setmUploadSuccess is kept and reported
 * there, since the screens start the upload before they set the listener.
 */
public class OssService {

    private final Context mContext;
    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    /**
     * Endpoint and bucket are not final because setModel replaces them after construction.
     */
    private String mEndPoint;
    private String mBucketName;
    private OSSClient mOss;
    private ProgressCallback mProgressCallback;
    private UploadSuccess mUploadSuccess;
    /**
     * Boxed so that null can mean "no result yet". It is cleared at each beginupload and set by
     * end.
     */
    private Boolean mSucceeded;

    public OssService(Context context, String accessKeyId, String accessKeySecret, String endPoint, String bucketName) {
        mContext = context;
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
        mEndPoint = endPoint;
        mBucketName = bucketName;
    }

    /**
     * The bucket is read when beginupload builds its request, but the endpoint is only read by
     * initOSSClient, so a later setModel does not move an existing client.
     */
    public void setModel(TecentModel model) {
        mEndPoint = model.getOssEndpoint();
        mBucketName = model.getOssBucket();
    }

    public void initOSSClient() {
        // The stored endpoint gets a scheme prefixed here, so it is expected to be a bare host
        // name without a scheme.
        mOss = new OSSClient(mContext, "http://" + mEndPoint,
                new OSSPlainTextAKSKCredentialProvider(mAccessKeyId, mAccessKeySecret));
    }

    public void beginupload(Context context, String objectName, String filePath) {
        synchronized (this) {
            // Clears the last upload's result under the lock, so a listener set during this upload
            // is not given the previous upload's outcome.
            mSucceeded = null;
        }
        PutObjectRequest request = new PutObjectRequest(mBucketName, objectName, filePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (mProgressCallback != null) {
                    // 100d forces floating-point division: 1 of 3 bytes gives 33.33 rather than
                    // the 0 that long division would give, and 2048 of 2048 gives 100.0.
                    mProgressCallback.onProgressCallback(currentSize * 100d / totalSize);
                }
            }
        });
        mOss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                end(true);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e("OssService", "upload of " + request.getObjectKey() + " failed",
                        clientException != null ? clientException : serviceException);
                end(false);
            }
        });
    }

    /**
     * Storing the result and checking for a listener happen under the same lock as
     * setmUploadSuccess, so the two cannot both miss each other.
     */
    private synchronized void end(boolean succeeded) {
        mSucceeded = succeeded;
        if (mUploadSuccess != null) {
            report();
        }
    }

    /**
     * Callers hold the lock and have set mSucceeded and mUploadSuccess first; the Boolean unboxes
     * here.
     */
    private void report() {
        if (mSucceeded) {
            mUploadSuccess.onSuccess();
        } else {
            mUploadSuccess.onFailed();
        }
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        mProgressCallback = progressCallback;
    }

    public synchronized void setmUploadSuccess(UploadSuccess uploadSuccess) {
        mUploadSuccess = uploadSuccess;
        // A listener set after the upload ended gets the stored result at once. Passing null only
        // clears the listener.
        if (mSucceeded != null && uploadSuccess != null) {
            report();
        }
    }

    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }

    public interface UploadSuccess {
        void onSuccess();

        void onFailed();
    }
}
