package com.dorrabex.qrcodescanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorrabex.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner screen started for result (ScanPayActivity). The user takes a photo of the code with
 * the camera app or picks a picture that shows it; the image is decoded with zxing.
 * Result: RESULT_OK with the decoded text in GOT_RESULT, or RESULT_CANCELED with
 * ERROR_DECODING_IMAGE when no code could be read. Backing out gives RESULT_CANCELED without data.
 */
public class QrCodeActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "QrCodeActivity";
    public static final String GOT_RESULT = "got_qr_scan_relult";
    public static final String ERROR_DECODING_IMAGE = "error_decoding_image";
    public static final int REQUEST_CAMERA_IMAGE = 1;
    public static final int REQUEST_PICK_IMAGE = 2;
    /** Larger pictures are scaled down to about this many pixels on their longer side. */
    public static final int MAX_DECODE_SIDE = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodescanner);
        Toolbar toolbar = findViewById(R.id.qr_toolbar);
        toolbar.setTitle(getString(R.string.components_qr_title));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.qr_camera).setOnClickListener(this);
        findViewById(R.id.qr_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.qr_camera) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA_IMAGE);
            } else if (view.getId() == R.id.qr_gallery) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.components_qr_no_app), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick keeps the screen open so the user can try again.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA_IMAGE) {
            // Without EXTRA_OUTPUT the camera app returns the picture in the "data" extra.
            Object extra = data.getExtras() != null ? data.getExtras().get("data") : null;
            if (extra instanceof Bitmap) {
                bitmap = (Bitmap) extra;
            } else if (data.getData() != null) {
                bitmap = loadBitmap(data.getData());
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (data.getData() != null) {
                bitmap = loadBitmap(data.getData());
            }
        } else {
            return;
        }

        String text = bitmap != null ? decode(bitmap) : null;
        Intent result = new Intent();
        if (text != null) {
            result.putExtra(GOT_RESULT, text);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra(ERROR_DECODING_IMAGE, getString(R.string.components_qr_error));
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    /** Reads the picture at uri, scaled down when it is much larger than MAX_DECODE_SIDE. */
    public Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read image " + uri + ": " + e);
            return null;
        }
    }

    /**
     * Looks for a QR code in the bitmap, first with the local-contrast binarizer and then with
     * the global histogram one.
     *
     * @return the decoded text, or null when no code was found
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);

        BinaryBitmap[] attempts = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))
        };
        for (BinaryBitmap binaryBitmap : attempts) {
            try {
                Result result = reader.decodeWithState(binaryBitmap);
                return result.getText();
            } catch (Exception e) {
                // not found with this binarizer; try the next one
            } finally {
                reader.reset();
            }
        }
        return null;
    }
}
