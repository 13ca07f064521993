/*
 * Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss), whose Android SDK no registry serves and
 * whose server can't be had here. OSSClient puts the file into the stand-in server of stubs/server
 * (the "media.webapi" setting) under oss/BUCKET/KEY; without that setting, to the named endpoint.
 * Only the members that utils.OssService calls.
 */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Where the client takes its credentials from.
 */
public interface OSSCredentialProvider {
}
