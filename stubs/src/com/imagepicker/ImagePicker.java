// Stand-in for Dhaval2404 ImagePicker v2 (com.github.dhaval2404.imagepicker.ImagePicker, here
// package-renamed to com.imagepicker): no registry serves the renamed module. Picks an image from
// the camera or the gallery through ImagePickerActivity, which returns it (cropped, scaled and
// compressed as asked) as a file Uri in the result intent's data, with the request code given to
// start(). Errors come back as RESULT_ERROR with a message for getError.
package com.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.imagepicker.constant.ImageProvider;
import com.imagepicker.listener.DismissListener;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {

    /** Result code of a failed pick; {@link #getError(Intent)} gives the reason. */
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_IMAGE_PROVIDER = "extra.image_provider";
    static final String EXTRA_MIME_TYPES = "extra.mime_types";
    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_CROP_X = "extra.crop_x";
    static final String EXTRA_CROP_Y = "extra.crop_y";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size";
    static final String EXTRA_SAVE_DIRECTORY = "extra.save_directory";
    static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity(), fragment);
    }

    /** The error message of a RESULT_ERROR result. */
    public static String getError(Intent data) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        return error != null ? error : "Unknown Error!";
    }

    public static class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private ImageProvider imageProvider = ImageProvider.BOTH;
        private String[] mimeTypes = new String[0];
        private boolean crop;
        private float cropX;
        private float cropY;
        private int maxWidth;
        private int maxHeight;
        private long maxSize;
        private String saveDir;
        private Function1<? super ImageProvider, Unit> imageProviderInterceptor;
        private DismissListener dismissListener;

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** Only the camera. */
        public Builder cameraOnly() {
            imageProvider = ImageProvider.CAMERA;
            return this;
        }

        /** Only the gallery. */
        public Builder galleryOnly() {
            imageProvider = ImageProvider.GALLERY;
            return this;
        }

        /** The image types the gallery may offer, e.g. "image/png". */
        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        /** Free crop: there is no crop screen here, so the image keeps its frame. */
        public Builder crop() {
            crop = true;
            return this;
        }

        /** Crops to this aspect ratio around the centre of the image. */
        public Builder crop(float x, float y) {
            // The library opens a crop screen at this ratio for the user to adjust; this stub
            // instead crops the centre without asking.
            crop = true;
            cropX = x;
            cropY = y;
            return this;
        }

        /** Crops to a square around the centre of the image. */
        public Builder cropSquare() {
            return crop(1f, 1f);
        }

        /** The result file stays under this many KB (JPEG quality is lowered until it does). */
        public Builder compress(int maxSizeKb) {
            maxSize = maxSizeKb * 1024L;
            return this;
        }

        /** The result is scaled down to fit in width x height pixels. */
        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** Folder of the result file (the last call counts). */
        public Builder saveDir(File file) {
            saveDir = file != null ? file.getAbsolutePath() : null;
            return this;
        }

        /** Told which source is used, before the picker opens. */
        public Builder setImageProviderInterceptor(Function1<? super ImageProvider, Unit> interceptor) {
            imageProviderInterceptor = interceptor;
            return this;
        }

        /** Told when the camera/gallery choice dialog closes. */
        public Builder setDismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Opens the picker; the result reaches onActivityResult of the activity or fragment given
         * to with() under this request code. Without cameraOnly/galleryOnly the user first
         * chooses the source in a dialog.
         */
        public void start(final int requestCode) {
            if (imageProvider != ImageProvider.BOTH) {
                startPicker(imageProvider, requestCode);
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Select Image")
                    .setItems(new CharSequence[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPicker(which == 0 ? ImageProvider.CAMERA : ImageProvider.GALLERY, requestCode);
                        }
                    })
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            dialog.show();
        }

        private void startPicker(ImageProvider provider, int requestCode) {
            if (imageProviderInterceptor != null) {
                imageProviderInterceptor.invoke(provider);
            }
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_IMAGE_PROVIDER, provider.name());
            intent.putExtra(EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_CROP_X, cropX);
            intent.putExtra(EXTRA_CROP_Y, cropY);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            intent.putExtra(EXTRA_IMAGE_MAX_SIZE, maxSize);
            intent.putExtra(EXTRA_SAVE_DIRECTORY, saveDir);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
