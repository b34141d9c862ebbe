package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Screen with up to ten file or image attachment slots, amount and number inputs, and a balance
 * label. Each slot x has a preview ImageView fieldx_file, a name label showfieldx_file and its
 * encoded content in fieldx_file_base64.
 */
public class DyanmicActivity extends AppCompatActivity implements  View.OnClickListener, RechargeListener, RequestListener, PinListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public TextView balance, showfield1_file;
    public EditText mnno, mnlabel, inputAmount;
    public Button recharge;
    public TextView errormnno, errormnlabel, errorinputAmount;
    public String Type = "Recharge";
    public SessionManager session;
    public View view;
    public ImageView field1_file, field2_file, field3_file, field4_file, field5_file, field6_file, field7_file, field8_file, field9_file, field10_file;
    public TextView showfield2_file, showfield3_file, showfield4_file, showfield5_file, showfield6_file, showfield7_file, showfield8_file, showfield9_file, showfield10_file;

    /**
     * Each of these stays null until a pick for its slot succeeds. It becomes "" when encoding
     * fails or the bitmap is null, so null and empty mean different things here.
     */
    public String field1_file_base64 = null;
    public String field2_file_base64 = null;
    public String field3_file_base64 = null;
    public String field4_file_base64 = null;
    public String field5_file_base64 = null;
    public String field6_file_base64 = null;
    public String field7_file_base64 = null;
    public String field8_file_base64 = null;
    public String field9_file_base64 = null;
    public String field10_file_base64 = null;


    public void pickCameraImage(int i) {
        try {
            // The request code i passed to start() is the code onActivityResult later receives, so
            // it must follow the 10x / 11x scheme described there. The image is cropped and
            // limited to 1080x1080 before it comes back.
            ImagePicker.with(this).crop().cameraOnly()
                    .compress(1024).maxResultSize(1080, 1080).saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker")).saveDir(new File(getFilesDir(), "ImagePicker")).start(i);

        } catch (Exception e) {
            // Failures are logged and reported to Crashlytics only, so the user sees no picker and
            // gets no message.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Request codes 10x (1010 for field 10) carry a camera image for field x,
    // 11x (1110 for field 10) a picked file for field x.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled pick leaves the slot's previous name,
        // preview and base64 untouched.
        if (resultCode == RESULT_OK) {
            Uri fileUri = data.getData();
            super.onActivityResult(requestCode, resultCode, data);
            // Each slot has its own if / else-if pair, so a request code matches at most one
            // branch in the whole method.
            if (requestCode == 101) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield1_file.setText(ImgName);
                    // The preview must be set before the next line, because the bitmap is read
                    // back from the ImageView's drawable rather than decoded from the URI.
                    field1_file.setImageURI(fileUri);
                    // This cast needs setImageURI to have produced a BitmapDrawable. Otherwise the
                    // exception is caught below, and the name label is already updated while
                    // field1_file_base64 keeps its old value.
                    Bitmap bitmap = ((BitmapDrawable) field1_file.getDrawable()).getBitmap();
                    field1_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 111) {
                if (resultCode == RESULT_OK) {
                    String ImgName = null;
                    try {
                        ImgName = getFileName(fileUri);
                        showfield1_file.setText(ImgName);
                        // File picks are encoded from their raw bytes at the URI's path, not
                        // recompressed to JPEG like camera images. Nothing is shown in the
                        // preview.
                        field1_file_base64 = getBase64FromFilePath(fileUri.getPath());
                        // The toast repeats the resolved file name as a confirmation. It is empty
                        // when getFileName could not resolve one.
                        Toast.makeText(this, showfield1_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
            if (requestCode == 102) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield2_file.setText(ImgName);
                    field2_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field2_file.getDrawable()).getBitmap();
                    field2_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 112) {

                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield2_file.setText(ImgName);
                    field2_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield2_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 103) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield3_file.setText(ImgName);
                    field3_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field3_file.getDrawable()).getBitmap();
                    field3_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 113) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield3_file.setText(ImgName);
                    field3_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield3_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 104) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield4_file.setText(ImgName);
                    field4_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field4_file.getDrawable()).getBitmap();
                    field4_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 114) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield4_file.setText(ImgName);
                    field4_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield4_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 105) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield5_file.setText(ImgName);
                    field5_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field5_file.getDrawable()).getBitmap();
                    field5_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 115) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield5_file.setText(ImgName);
                    field5_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield5_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 106) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield6_file.setText(ImgName);
                    field6_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field6_file.getDrawable()).getBitmap();
                    field6_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 116) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield6_file.setText(ImgName);
                    field6_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield6_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 107) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield7_file.setText(ImgName);
                    field7_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field7_file.getDrawable()).getBitmap();
                    field7_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 117) {

                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield7_file.setText(ImgName);
                    field7_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield7_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 108) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield8_file.setText(ImgName);
                    field8_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field8_file.getDrawable()).getBitmap();
                    field8_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 118) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield8_file.setText(ImgName);
                    field8_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield8_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 109) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield9_file.setText(ImgName);
                    field9_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field9_file.getDrawable()).getBitmap();
                    field9_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 119) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield9_file.setText(ImgName);
                    field9_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield9_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            if (requestCode == 1010) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield10_file.setText(ImgName);
                    field10_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field10_file.getDrawable()).getBitmap();
                    field10_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 1110) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield10_file.setText(ImgName);
                    field10_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield10_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        }
    }

    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        try {
            String result = "";
            String fileNameWithPath = uri.toString();
            File file = new File(fileNameWithPath);
            // Content URIs carry no usable name in their path, so the name is asked from the
            // provider. Only the first row is used.
            if (fileNameWithPath.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally so it is released even when the column
                    // lookup throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (fileNameWithPath.startsWith("file://")) {
                result = URLDecoder.decode(file.getName(), "UTF-8");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Returns the file's bytes as one Base64 line, or "" when opening or reading throws
     * IOException.
     */
    public static String getBase64FromFilePath(String filePath) {
        String base64 = "";
        try {
            File file = new File(filePath);
            // The buffer has 100 bytes of headroom over the reported length. Only the bytes
            // actually returned by this single read are encoded.
            byte[] buffer = new byte[(int) file.length() + 100];
            try (FileInputStream inputStream = new FileInputStream(file)) {
                int length = inputStream.read(buffer);
                // NO_WRAP keeps the output on one line with no newline characters.
                base64 = Base64.encodeToString(buffer, 0, length,
                        Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Returns "" for a null bitmap or any compression failure, never null.
     */
    public String getStringImage(Bitmap bmp) {
        try {
            if (bmp != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 80 JPEG, so the encoded size depends on the picture content, not only on
                // its pixel dimensions.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                return Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    @Override
    public void PinAuth(SessionManager sessionManager, String userpin, String pintype, Map<String, String> keymap) {
        try {
            reloadBalance();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows either the main wallet or the separate DMR balance. Which one depends on the provider
     * type entry whose type equals Type, which defaults to "Recharge".
     */
    public void reloadBalance() {
        try {
            // When provider types are loaded they decide the wallet. Otherwise the session's
            // separate-DMR preference decides.
            if (Constant.PROVIDER_TYPES != null && Constant.PROVIDER_TYPES.size() > 0) {
                for (int i = 0; i < Constant.PROVIDER_TYPES.size(); i++) {

                    // Every matching entry sets the label, so with duplicate types the last match
                    // wins.
                    if (Constant.PROVIDER_TYPES.get(i).getProvidertype().equals(Type)) {
                        if (Constant.PROVIDER_TYPES.get(i).getUsemainwallet().equals("true")) {
                            // Going through Double normalises the text, for example a stored "150"
                            // is shown as "150.0" after AppConfig.RUPEE_SIGN.
                            Double db = Double.valueOf(session.getUSER_BALANCE());
                            balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                        } else {
                            Double db = Double.valueOf(session.getDMRBAL());
                            balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                        }
                    }
                }
            } else {
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    Double db = Double.valueOf(session.getDMRBAL());
                    balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                } else {
                    Double db = Double.valueOf(session.getUSER_BALANCE());
                    balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                }
            }

        } catch (Exception e) {
            // A missing or non-numeric stored balance is swallowed, and the label keeps whatever
            // it showed before.
            e.printStackTrace();
        }

    }

    /**
     * One watcher instance per input. The view given to it picks the validation that runs on each
     * change.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                // For the amount field the pay button text tracks the amount entered. An empty
                // field hides the amount error and restores the plain button label.
                case R.id_2.input_amount:
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone "0" is cleared at once. That change fires this watcher again with
                        // empty text, which takes the empty branch and resets the button.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            // For example an amount of "250" gives the button the rech_pay string,
                            // two spaces, AppConfig.RUPEE_SIGN and "250".
                            recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.rech_pay));
                    }
                    break;
                case R.id_2.mnlabel:
                    // Validation errors are reported to Crashlytics instead of reaching the
                    // text-change callback. The break in both paths stops fall-through into the
                    // next case.
                    try {
                        if (!mnlabel.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            // Clearing the field hides the label error rather than showing a
                            // validation message for empty input.
                            errormnlabel.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        break;
                    }
                case R.id_2.mnno:
                    try {
                        if (!mnno.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            // Clearing the field hides the number error rather than showing a
                            // validation message for empty input.
                            errormnno.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        break;
                    }

            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

}
