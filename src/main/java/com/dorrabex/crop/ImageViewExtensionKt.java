package com.dorrabex.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;

/**
 * Helpers that put a picked/captured image or a drawable into an ImageView, optionally cropped to
 * a circle (profile photos).
 */
public final class ImageViewExtensionKt {

    /**
     * Static helpers only; never instantiated.
     */
    private ImageViewExtensionKt() {
    }

    /**
     * Shows the image at uri (file:// or content://). With circleCrop the image is drawn as a
     * centred circle; otherwise as it is. An unreadable uri leaves the view unchanged.
     */
    public static void setLocalImage(ImageView imageView, Uri uri, boolean circleCrop) {
        if (imageView == null || uri == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // A missing file or a denied uri throws and is caught below. A null stream is skipped.
            InputStream in = imageView.getContext().getContentResolver().openInputStream(uri);
            if (in != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closed in finally, so the stream is released even when decoding throws.
                    in.close();
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal, and the view keeps its old
            // image.
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        setBitmap(imageView, bitmap, circleCrop);
    }

    /** Shows a drawable resource, optionally as a circle. */
    public static void setDrawableImage(ImageView imageView, int resource, boolean circleCrop) {
        if (imageView == null) {
            return;
        }
        if (circleCrop) {
            // decodeResource gives null for non-bitmap resources, which then fall through and are
            // shown without the circle.
            Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), resource);
            if (bitmap != null) {
                setBitmap(imageView, bitmap, true);
                return;
            }
        }
        // Vector drawables cannot be decoded to a bitmap here, so they are shown as they are.
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resource));
    }

    private static void setBitmap(ImageView imageView, Bitmap bitmap, boolean circleCrop) {
        if (circleCrop) {
            // Takes the centred square of the shorter side: 400x300 gives size 300 at offset (50,
            // 0).
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(imageView.getResources(), square);
            // The circle is inscribed in the square, so no part of it is stretched.
            round.setCircular(true);
            imageView.setImageDrawable(round);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
