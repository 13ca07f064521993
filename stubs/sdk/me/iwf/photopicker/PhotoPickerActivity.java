/*
 * Stand-in for me.iwf.photopicker, a gallery photo picker, which no registry serves here: the
 * gallery and camera are the device's, so this picker returns files it is handed instead.
 *
 * How a run hands it the files: put an ArrayList<String> of file paths under the extra
 * EXTRA_HANDED_PATHS ("handedPaths") of the Intent that starts this activity. They are added after
 * the already selected photos, up to the photo count, and returned with RESULT_OK under
 * PhotoPicker.KEY_SELECTED_PHOTOS. With crop on, the first handed photo is centre-cropped to the
 * crop ratio into a JPEG in the cache folder, whose path comes back under "CAMEAR_PATH". No handed
 * file gives RESULT_CANCELED, as when the user backs out.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picker screen started by PhotoPicker.PhotoPickerBuilder. Finishes at once with its result.
 */
public class PhotoPickerActivity extends Activity {

    /** Extra of the starting Intent: ArrayList of the paths the run hands the picker. */
    public static final String EXTRA_HANDED_PATHS = "handedPaths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> handed = intent.getStringArrayListExtra(EXTRA_HANDED_PATHS);
        if (handed == null || handed.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int photoCount = intent.getIntExtra(PhotoPicker.EXTRA_PHOTO_COUNT, 9);
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> selected = intent.getStringArrayListExtra(PhotoPicker.EXTRA_SELECTED);
        if (selected != null) {
            photos.addAll(selected);
        }
        for (String path : handed) {
            if (photos.size() < photoCount && !photos.contains(path)) {
                photos.add(path);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        if (intent.getBooleanExtra(PhotoPicker.EXTRA_CROP, false)) {
            try {
                data.putExtra(PhotoPicker.KEY_CAMERA_PATH, crop(handed.get(0),
                        intent.getIntExtra(PhotoPicker.EXTRA_CROP_X, 1),
                        intent.getIntExtra(PhotoPicker.EXTRA_CROP_Y, 1)));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Cuts the largest centred x:y part of the photo and saves it as a JPEG; returns its path.
     */
    private String crop(String path, int x, int y) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        int width = source.getWidth();
        int height = source.getHeight();
        if (width * y > height * x) {
            width = height * x / y;
        } else {
            height = width * y / x;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File file = new File(getCacheDir(), "photopicker_crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
