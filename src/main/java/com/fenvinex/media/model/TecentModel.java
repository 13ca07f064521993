package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * Third-party SDK and OSS configuration from obtainTecent. Serializable because it is cached
 * with SPManager.saveObject under "control_version".
 */
public class TecentModel implements Serializable {

    private String sdkAppId;
    private String ossEndpoint;
    private String ossBucket;
    private String qqAppId;
    private String weiboAppId;

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public String getOssBucket() {
        return ossBucket;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboAppId() {
        return weiboAppId;
    }
}
