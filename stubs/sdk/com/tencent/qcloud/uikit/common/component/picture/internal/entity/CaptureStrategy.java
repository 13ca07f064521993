/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: where camera shots would be stored. The camera is
 * a device, so the picker never takes one.
 */
package com.tencent.qcloud.uikit.common.component.picture.internal.entity;

/**
 * Storage of camera shots: public or app-private folder, and the FileProvider authority.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
