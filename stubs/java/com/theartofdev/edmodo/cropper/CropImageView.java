/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which Maven Central does not
 * serve. Own code written from the callers: CropImage.activity(uri)...start(activity) opens
 * CropImageActivity on the image, whose result comes back to onActivityResult under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE and is read with CropImage.getActivityResult. The screen keeps
 * the whole image (no crop frame is drawn). CropImageActivity must be declared in the manifest.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /**
     * When crop guidelines are drawn; this screen draws no crop frame.
     */
    public enum Guidelines {
        ON
    }
}
