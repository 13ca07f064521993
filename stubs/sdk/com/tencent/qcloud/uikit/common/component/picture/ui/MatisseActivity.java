/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: the gallery is the device's, so this picker
 * returns files it is handed instead.
 *
 * How a run hands it the files: put an ArrayList<String> of file paths under the extra
 * EXTRA_HANDED_PATHS ("handedPaths") of the Intent that starts this activity. Those whose extension
 * is one of the chosen media types are taken, in order, up to maxSelectable, and returned with
 * RESULT_OK: the paths for Matisse.obtainPathResult, and matching Items under "list". If none is
 * taken, RESULT_CANCELED, as when the user backs out.
 */
package com.tencent.qcloud.uikit.common.component.picture.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker screen started by SelectionCreator.forResult. Finishes at once with its result.
 */
public class MatisseActivity extends Activity {

    /** Extra of the starting Intent: ArrayList of the paths the run hands the picker. */
    public static final String EXTRA_HANDED_PATHS = "handedPaths";
    public static final String EXTRA_MIME_TYPES = "mimeTypes";
    public static final String EXTRA_MAX_SELECTABLE = "maxSelectable";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        List<MimeType> mimeTypes = (List<MimeType>) intent.getSerializableExtra(EXTRA_MIME_TYPES);
        int maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<String> handed = intent.getStringArrayListExtra(EXTRA_HANDED_PATHS);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Item> items = new ArrayList<>();
        if (handed != null) {
            for (String path : handed) {
                if (paths.size() < maxSelectable && isOfType(path, mimeTypes)) {
                    paths.add(path);
                    items.add(new Item(path));
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_ITEMS, items);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static boolean isOfType(String path, List<MimeType> mimeTypes) {
        for (MimeType type : mimeTypes) {
            if (type.matches(path)) {
                return true;
            }
        }
        return false;
    }
}
