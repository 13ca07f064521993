/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: the selection options. The media types and the
 * most selectable count limit what MatisseActivity returns; the others only shape the real gallery
 * screen (grid, counters, camera, original-size switch) and are accepted without effect.
 */
package com.tencent.qcloud.uikit.common.component.picture;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.uikit.common.component.picture.engine.ImageEngine;
import com.tencent.qcloud.uikit.common.component.picture.filter.Filter;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;
import com.tencent.qcloud.uikit.common.component.picture.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Options of one picker start, ended by forResult.
 */
public final class SelectionCreator {

    private final Activity activity;
    private final ArrayList<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = new ArrayList<>(mimeTypes);
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    /**
     * Opens the picker; its result comes back to the activity's onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }
}
