// Part of the stand-in for Dhaval2404 ImagePicker v2 (see ImagePicker): the screen-less activity
// that opens the camera or the gallery, turns the picked image into the result file and returns it.
// Needs in the manifest: <activity android:name="com.imagepicker.ImagePickerActivity"
// android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
package com.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.imagepicker.constant.ImageProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Opens the camera or the gallery, then decodes, turns upright, crops, scales and JPEG-compresses
 * the picked image into a new file whose Uri it returns; any failure comes back as RESULT_ERROR
 * with a message.
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_GALLERY = 4261;
    private static final int REQUEST_CAMERA = 4262;
    private static final int REQUEST_CAMERA_PERMISSION = 4263;
    private static final String STATE_CAMERA_FILE = "state.camera_file";

    /** Where the camera writes the photo, until it is turned into the result file. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path != null ? new File(path) : null;
            return;
        }
        ImageProvider provider = ImageProvider.valueOf(getIntent().getStringExtra(ImagePicker.EXTRA_IMAGE_PROVIDER));
        if (provider == ImageProvider.CAMERA) {
            if (needsCameraPermission()) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                startCamera();
            }
        } else {
            startGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void startGallery() {
        String[] mimeTypes = getIntent().getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mimeTypes != null && mimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            finishWithError("No gallery app found");
        }
    }

    /**
     * A camera is only usable with the CAMERA permission when the app declares that permission
     * (Android refuses the capture intent otherwise).
     */
    private boolean needsCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finishWithError("Camera permission denied");
            }
        }
    }

    private void startCamera() {
        File dir = ImagePickerFileProvider.cameraDir(this);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finishWithError("Cannot create " + dir);
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = ImagePickerFileProvider.getUriForFile(this, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            finishWithError("No camera app found");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            deleteCameraFile();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data != null ? data.getData() : null;
        if (source == null) {
            finishWithError("No image was picked");
            return;
        }
        try {
            File result = process(source);
            deleteCameraFile();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(result)));
            finish();
        } catch (IOException | RuntimeException e) {
            deleteCameraFile();
            finishWithError("Failed to process the image: " + e.getMessage());
        }
    }

    /** Decodes, turns upright, crops, scales and compresses the image into the result file. */
    private File process(Uri source) throws IOException {
        Intent extras = getIntent();
        int maxWidth = extras.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = extras.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);

        Bitmap bitmap = decode(source, maxWidth, maxHeight);
        bitmap = rotateUpright(source, bitmap);

        float cropX = extras.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f);
        float cropY = extras.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f);
        // Unlike the library, which opens a uCrop screen for the user, this cuts the centre at the
        // given ratio with no screen; a crop without a ratio leaves the image whole.
        if (extras.getBooleanExtra(ImagePicker.EXTRA_CROP, false) && cropX > 0 && cropY > 0) {
            bitmap = centreCrop(bitmap, cropX / cropY);
        }
        if (maxWidth > 0 && maxHeight > 0
                && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        long maxSize = extras.getLongExtra(ImagePicker.EXTRA_IMAGE_MAX_SIZE, 0L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }

        String saveDir = extras.getStringExtra(ImagePicker.EXTRA_SAVE_DIRECTORY);
        File dir = saveDir != null ? new File(saveDir) : getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(getFilesDir(), "ImagePicker");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    /** Decodes the image, skipping pixels (a power of two) where it is far larger than needed. */
    private Bitmap decode(Uri source, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
        }
        in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** Applies the EXIF orientation that cameras write instead of turning the pixels. */
    private Bitmap rotateUpright(Uri source, Bitmap bitmap) {
        int orientation;
        try {
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                return bitmap;
            }
            try {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return bitmap;
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap centreCrop(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private void deleteCameraFile() {
        if (cameraFile != null) {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private void finishWithError(String message) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, message));
        finish();
    }
}
