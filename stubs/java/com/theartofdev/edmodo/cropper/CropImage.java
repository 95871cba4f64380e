// Stand-in for the image cropper library (not served): the user picks an image, which comes back uncropped.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The picked image in the picker's result, or null without one. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null) return null;
        return new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private ActivityBuilder() {
        }

        /** Aspect ratio; nothing is cropped here, so it is not used. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            return this;
        }

        /** Starts the image picker; its result comes back with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The picked image. */
        public Uri getUri() {
            return uri;
        }
    }
}
