/*
 * Stand-in for me.iwf.photopicker, a gallery photo picker, which no registry serves here: the
 * builder starts PhotoPickerActivity, which returns the files a run hands it (see there).
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Entry point of the photo picker. Results come back to onActivityResult: the picked paths under
 * KEY_SELECTED_PHOTOS, and with crop on, the cropped file under "CAMEAR_PATH".
 */
public class PhotoPicker {

    /** Request code used by PhotoPickerBuilder.start(Activity). */
    public static final int REQUEST_CODE = 101;
    /** Result extra: ArrayList of the picked paths. */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /** Result extra: path of the cropped photo (spelled as the callers read it). */
    public static final String KEY_CAMERA_PATH = "CAMEAR_PATH";

    static final String EXTRA_PHOTO_COUNT = "photoCount";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_CROP_X = "cropX";
    static final String EXTRA_CROP_Y = "cropY";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    /**
     * Collects the picker options. Camera and preview options only shape the real gallery screen
     * and are accepted without effect.
     */
    public static class PhotoPickerBuilder {

        private final Intent intent = new Intent();

        /** Most photos that can be picked. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
            return this;
        }

        /** Photos already picked; they stay picked and come back at the front of the result. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
            return this;
        }

        /** Crops the picked photo and returns it under "CAMEAR_PATH". */
        public PhotoPickerBuilder setCrop(boolean crop) {
            intent.putExtra(EXTRA_CROP, crop);
            return this;
        }

        /** Aspect ratio of the crop, width to height. */
        public PhotoPickerBuilder setCropXY(int x, int y) {
            intent.putExtra(EXTRA_CROP_X, x);
            intent.putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setOpenCamera(boolean openCamera) {
            return this;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
