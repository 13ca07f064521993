/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: the selection builder starts MatisseActivity,
 * which returns the files a run hands it (see there).
 */
package com.tencent.qcloud.uikit.common.component.picture;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

/**
 * Entry point of the media picker: from(activity).choose(types)... .forResult(code), then
 * obtainPathResult(data) in onActivityResult.
 */
public final class Matisse {

    /** Result extra: ArrayList of the picked paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /** Result extra: ArrayList of the picked Items, in the same order as the paths. */
    public static final String EXTRA_RESULT_ITEMS = "list";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Starts a selection of the given media types. The second argument (media type exclusive)
     * only matters to the real gallery screen.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    /**
     * The picked paths of a picker result.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
