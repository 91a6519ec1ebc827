package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for ImagePicker (com.github.dhaval2404:imagepicker), which Maven Central does not
 * serve. A small working replacement: start() opens ImagePickerActivity for the caller's request
 * code; that activity runs the camera or gallery intent and hands back, as the result's data
 * Uri, a file:// Uri of a JPEG in the app's cache (RESULT_OK), or RESULT_CANCELED, or
 * RESULT_ERROR with a message that getError() reads. ImagePickerActivity must be declared in the
 * app's manifest.
 */
public final class ImagePicker {
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_CAMERA_ONLY = "extra.camera_only";
    static final String EXTRA_MAX_SIZE_KB = "extra.max_size_kb";
    static final String EXTRA_ERROR = "extra.error";

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The message of a RESULT_ERROR result.
     */
    public static String getError(Intent data) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        return error != null ? error : "Unknown Error!";
    }

    public static final class Builder {
        private final Activity mActivity;
        private boolean mCameraOnly;
        private int mMaxSizeKb;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder cameraOnly() {
            mCameraOnly = true;
            return this;
        }

        public Builder galleryOnly() {
            mCameraOnly = false;
            return this;
        }

        /**
         * Accepted; the stand-in has no crop screen, so the picture comes back whole.
         */
        public Builder crop() {
            return this;
        }

        /**
         * Re-encodes the picture until it is at most this many kilobytes (or at lowest quality).
         */
        public Builder compress(int maxSizeKb) {
            mMaxSizeKb = maxSizeKb;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(mActivity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_CAMERA_ONLY, mCameraOnly);
            intent.putExtra(EXTRA_MAX_SIZE_KB, mMaxSizeKb);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
