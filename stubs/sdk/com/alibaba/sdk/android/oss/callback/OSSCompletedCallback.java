/*
 * Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss), whose Android SDK no registry serves and
 * whose server can't be had here. OSSClient puts the file into the stand-in server of stubs/server
 * (the "media.webapi" setting) under oss/BUCKET/KEY; without that setting, to the named endpoint.
 * Only the members that utils.OssService calls.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * The end of an upload, on the upload's own thread.
 */
public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
